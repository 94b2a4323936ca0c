// Stand-in for the BOS platform interface kd.bos.db.ResultSetHandler: turns a query's rows into a result.
package kd.bos.db;

import java.sql.ResultSet;
import java.sql.SQLException;

@FunctionalInterface
public interface ResultSetHandler<T> {
    T handle(ResultSet rs) throws SQLException;
}
