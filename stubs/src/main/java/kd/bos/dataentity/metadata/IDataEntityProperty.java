// Stand-in for the BOS platform interface kd.bos.dataentity.metadata.IDataEntityProperty: a column or a collection of child rows.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {
    /** The column's name; null for a collection. */
    String getAlias();

    Class<?> getPropertyType();

    /** The type of the child rows of a collection; null for a column. */
    IDataEntityType getItemType();

    Object getValue(Object dataEntity);

    void setValue(Object dataEntity, Object value);
}
