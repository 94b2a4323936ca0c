// Stand-in for the BOS platform class kd.bos.db.SqlBuilder: SQL text with its parameters.
package kd.bos.db;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SqlBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<SqlParameter> params = new ArrayList<>();

    public SqlBuilder append(String text) {
        sql.append(text);
        return this;
    }

    /** Appends {@code column IN (?, ...)} with one parameter a value. */
    public SqlBuilder appendIn(String column, Object[] values) {
        sql.append(column).append(" IN (").append(String.join(", ", Collections.nCopies(values.length, "?"))).append(')');
        for (Object value : values) {
            params.add(new SqlParameter(column, Types.OTHER, value));
        }
        return this;
    }

    public String getSql() {
        return sql.toString();
    }

    public SqlParameter[] getParams() {
        return params.toArray(new SqlParameter[0]);
    }
}
