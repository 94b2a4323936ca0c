// Stand-in for the BOS platform annotation kd.bos.dataentity.entity.DataEntityTypeAttribute: the table of an entity class.
package kd.bos.dataentity.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataEntityTypeAttribute {
    String tableName();

    String dbRouteKey();
}
