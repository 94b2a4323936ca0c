// Stand-in for the BOS platform class kd.bos.dataentity.utils.OrmUtils: reads an entity type from the annotations
// on the getters of its class. A property marked isDbIgnore has no column and is left out.
package kd.bos.dataentity.utils;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;

public final class OrmUtils {
    private OrmUtils() {
    }

    public static IDataEntityType getDataEntityType(Class<?> type) {
        DataEntityTypeAttribute table = type.getAnnotation(DataEntityTypeAttribute.class);
        List<IDataEntityProperty> properties = new ArrayList<>();
        IDataEntityProperty primaryKey = null;
        try {
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(type, Object.class).getPropertyDescriptors()) {
                SimplePropertyAttribute simple = descriptor.getReadMethod().getAnnotation(SimplePropertyAttribute.class);
                CollectionPropertyAttribute collection = descriptor.getReadMethod().getAnnotation(CollectionPropertyAttribute.class);
                if (simple != null && !simple.isDbIgnore()) {
                    IDataEntityProperty property = new Property(simple.alias(), descriptor, null);
                    properties.add(property);
                    if (simple.isPrimaryKey()) {
                        primaryKey = property;
                    }
                } else if (collection != null) {
                    properties.add(new Property(null, descriptor,
                            getDataEntityType(collection.collectionItemPropertyType())));
                }
            }
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e);
        }
        return new EntityType(type, table, primaryKey, properties);
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class EntityType implements IDataEntityType {
        private final Class<?> type;
        private final DataEntityTypeAttribute table;
        private final IDataEntityProperty primaryKey;
        private final List<IDataEntityProperty> properties;

        EntityType(Class<?> type, DataEntityTypeAttribute table, IDataEntityProperty primaryKey,
                List<IDataEntityProperty> properties) {
            this.type = type;
            this.table = table;
            this.primaryKey = primaryKey;
            this.properties = properties;
        }

        public String getDBRouteKey() {
            return table.dbRouteKey();
        }

        public String getAlias() {
            return table.tableName();
        }

        public IDataEntityProperty getPrimaryKey() {
            return primaryKey;
        }

        public List<IDataEntityProperty> getProperties() {
            return properties;
        }

        public Object createInstance() {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class Property implements IDataEntityProperty {
        private final String alias;
        private final PropertyDescriptor descriptor;
        private final IDataEntityType itemType;

        Property(String alias, PropertyDescriptor descriptor, IDataEntityType itemType) {
            this.alias = alias;
            this.descriptor = descriptor;
            this.itemType = itemType;
        }

        public String getAlias() {
            return alias;
        }

        public Class<?> getPropertyType() {
            return descriptor.getPropertyType();
        }

        public IDataEntityType getItemType() {
            return itemType;
        }

        public Object getValue(Object dataEntity) {
            return invoke(descriptor.getReadMethod(), dataEntity);
        }

        public void setValue(Object dataEntity, Object value) {
            invoke(descriptor.getWriteMethod(), dataEntity, value);
        }
    }
}
