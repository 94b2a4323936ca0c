// Stand-in for the BOS platform annotation kd.bos.dataentity.entity.CollectionPropertyAttribute: a getter of child rows.
package kd.bos.dataentity.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CollectionPropertyAttribute {
    Class<?> collectionItemPropertyType();
}
