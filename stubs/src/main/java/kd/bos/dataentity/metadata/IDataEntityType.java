// Stand-in for the BOS platform interface kd.bos.dataentity.metadata.IDataEntityType: an entity class and its table.
package kd.bos.dataentity.metadata;

import java.util.List;

public interface IDataEntityType {
    String getDBRouteKey();

    /** The table's name. */
    String getAlias();

    IDataEntityProperty getPrimaryKey();

    List<IDataEntityProperty> getProperties();

    Object createInstance();
}
