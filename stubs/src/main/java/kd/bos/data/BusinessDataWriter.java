// Stand-in for the BOS platform class kd.bos.data.BusinessDataWriter: writes entities to the tables of their type.
// The rows of a collection go to the item type's table, linked to the parent by the column named like the parent's
// primary key.
package kd.bos.data;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.SqlBuilder;
import kd.bos.db.SqlParameter;

public final class BusinessDataWriter {
    private BusinessDataWriter() {
    }

    public static void save(IDataEntityType type, Object[] dataEntities) {
        for (Object dataEntity : dataEntities) {
            List<String> columns = new ArrayList<>();
            List<SqlParameter> values = new ArrayList<>();
            for (IDataEntityProperty property : type.getProperties()) {
                if (property.getItemType() == null) {
                    columns.add(property.getAlias());
                    values.add(new SqlParameter(property.getAlias(), Types.OTHER, property.getValue(dataEntity)));
                }
            }
            // This stub always writes a plain INSERT, so saving an id that already exists raises a
            // SQL error here. The platform writer instead chooses between insert and update from
            // the entity's state.
            DB.execute(DBRoute.of(type.getDBRouteKey()), "INSERT INTO " + type.getAlias() + "(" + String.join(", ", columns)
                    + ") VALUES (" + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")",
                    values.toArray(new SqlParameter[0]));

            Object id = type.getPrimaryKey().getValue(dataEntity);
            for (IDataEntityProperty property : type.getProperties()) {
                if (property.getItemType() != null) {
                    Collection<?> items = (Collection<?>) property.getValue(dataEntity);
                    IDataEntityProperty link = linkProperty(property.getItemType(), type);
                    for (Object item : items) {
                        link.setValue(item, id);
                    }
                    save(property.getItemType(), items.toArray());
                }
            }
        }
    }

    public static void delete(IDataEntityType type, Object[] ids) {
        String pkColumn = type.getPrimaryKey().getAlias();
        for (IDataEntityProperty property : type.getProperties()) {
            if (property.getItemType() != null) {
                delete(property.getItemType(), pkColumn, ids);
            }
        }
        delete(type, pkColumn, ids);
    }

    private static void delete(IDataEntityType type, String column, Object[] ids) {
        SqlBuilder sql = new SqlBuilder();
        sql.append("DELETE FROM " + type.getAlias() + " WHERE ");
        sql.appendIn(column, ids);
        DB.execute(DBRoute.of(type.getDBRouteKey()), sql.getSql(), sql.getParams());
    }

    /** The item's property whose column is named like the parent's primary key. */
    private static IDataEntityProperty linkProperty(IDataEntityType itemType, IDataEntityType parentType) {
        for (IDataEntityProperty property : itemType.getProperties()) {
            if (parentType.getPrimaryKey().getAlias().equalsIgnoreCase(property.getAlias())) {
                return property;
            }
        }
        throw new IllegalArgumentException(itemType.getAlias() + " has no column " + parentType.getPrimaryKey().getAlias());
    }
}
