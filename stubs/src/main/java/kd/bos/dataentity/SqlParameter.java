// Stand-in for the BOS platform class kd.bos.dataentity.SqlParameter: a parameter of a statement. kd.bos.db.DB binds
// parameters in order by their Java value, so the name and the type are not kept.
package kd.bos.dataentity;

public class SqlParameter {
    private final Object value;

    public SqlParameter(String name, int dbType, Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
