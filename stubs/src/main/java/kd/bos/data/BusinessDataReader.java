// Stand-in for the BOS platform class kd.bos.data.BusinessDataReader: builds an entity through its setters from its
// row, and its collections from their tables (see BusinessDataWriter). Column values are turned into the setter's
// type: '1' into true, a number into a long or an int, a timestamp into a java.util.Date.
package kd.bos.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.SqlBuilder;

public final class BusinessDataReader {
    private BusinessDataReader() {
    }

    /** The entity whose primary key is pk, or null. */
    public static Object read(Object pk, IDataEntityType type, boolean loadReferenceData) {
        List<Object> dataEntities = read(type, type.getPrimaryKey().getAlias(), pk);
        return dataEntities.isEmpty() ? null : dataEntities.get(0);
    }

    private static List<Object> read(IDataEntityType type, String column, Object value) {
        SqlBuilder sql = new SqlBuilder();
        sql.append("SELECT * FROM " + type.getAlias() + " WHERE ");
        sql.appendIn(column, new Object[] { value });
        sql.append(" ORDER BY " + type.getPrimaryKey().getAlias());
        List<Object> dataEntities = DB.query(DBRoute.of(type.getDBRouteKey()), sql, rs -> {
            List<Object> rows = new ArrayList<>();
            while (rs.next()) {
                Object dataEntity = type.createInstance();
                for (IDataEntityProperty property : type.getProperties()) {
                    Object columnValue = property.getItemType() == null ? rs.getObject(property.getAlias()) : null;
                    if (columnValue != null) {
                        property.setValue(dataEntity, toPropertyType(columnValue, property.getPropertyType()));
                    }
                }
                rows.add(dataEntity);
            }
            return rows;
        });
        for (Object dataEntity : dataEntities) {
            for (IDataEntityProperty property : type.getProperties()) {
                if (property.getItemType() != null) {
                    property.setValue(dataEntity, read(property.getItemType(), type.getPrimaryKey().getAlias(),
                            type.getPrimaryKey().getValue(dataEntity)));
                }
            }
        }
        return dataEntities;
    }

    private static Object toPropertyType(Object value, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return "1".equals(value.toString());
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }
}
