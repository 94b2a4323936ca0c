// Stand-in for the BOS platform annotation kd.bos.dataentity.entity.SimplePropertyAttribute: the column of a getter.
package kd.bos.dataentity.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SimplePropertyAttribute {
    String alias();

    boolean isPrimaryKey() default false;

    int dbType();

    boolean isDbIgnore() default false;
}
