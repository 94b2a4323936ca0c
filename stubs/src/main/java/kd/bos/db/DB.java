// Stand-in for the BOS platform class kd.bos.db.DB: runs SQL over JDBC on the database that the settings name
// (kflow.db.url, kflow.db.user, kflow.db.password), whatever the route. Parameters are bound in order by their
// Java value: a boolean as '1' or '0', a java.util.Date as a timestamp.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;

public final class DB {
    private DB() {
    }

    public static <T> T query(DBRoute route, SqlBuilder sql, ResultSetHandler<T> handler) {
        return query(route, sql.getSql(), sql.getParams(), handler);
    }

    public static <T> T query(DBRoute route, String sql, kd.bos.dataentity.SqlParameter[] params,
            ResultSetHandler<T> handler) {
        try (Connection connection = connect(route);
                PreparedStatement statement = prepare(connection, sql, params);
                ResultSet rs = statement.executeQuery()) {
            return handler.handle(rs);
        } catch (SQLException e) {
            throw new KDException(e, BosErrorCode.sQL, e.getMessage());
        }
    }

    public static void execute(DBRoute route, String sql, kd.bos.dataentity.SqlParameter[] params) {
        try (Connection connection = connect(route); PreparedStatement statement = prepare(connection, sql, params)) {
            statement.execute();
        } catch (SQLException e) {
            throw new KDException(e, BosErrorCode.sQL, e.getMessage());
        }
    }

    public static List<String> getPrimaryKeys(DBRoute route, String tableName) {
        try (Connection connection = connect(route);
                ResultSet rs = connection.getMetaData().getPrimaryKeys(null, null, tableName)) {
            List<String> keys = new ArrayList<>();
            while (rs.next()) {
                keys.add(rs.getString("COLUMN_NAME"));
            }
            return keys;
        } catch (SQLException e) {
            throw new KDException(e, BosErrorCode.sQL, e.getMessage());
        }
    }

    /** The type that the settings' JDBC URL names: jdbc:sqlserver:, jdbc:dm: or jdbc:postgresql:. */
    public static DBType getDBType(DBRoute route) {
        for (DBType type : DBType.values()) {
            if (url().toLowerCase().startsWith("jdbc:" + type.name().toLowerCase() + ":")) {
                return type;
            }
        }
        return null;
    }

    private static String url() {
        return System.getProperty("kflow.db.url", "jdbc:postgresql://localhost:5432/test");
    }

    /**
     * Each call opens and closes its own connection, so separate statements never share a
     * transaction. The platform DB, by contrast, runs statements inside the current transaction
     * scope.
     */
    private static Connection connect(DBRoute route) throws SQLException {
        return DriverManager.getConnection(url(), System.getProperty("kflow.db.user", "postgres"),
                System.getProperty("kflow.db.password", ""));
    }

    private static PreparedStatement prepare(Connection connection, String sql, kd.bos.dataentity.SqlParameter[] params)
            throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; params != null && i < params.length; i++) {
            Object value = params[i].getValue();
            if (value instanceof Boolean) {
                value = (Boolean) value ? "1" : "0";
            } else if (value instanceof Date) {
                value = new Timestamp(((Date) value).getTime());
            }
            statement.setObject(i + 1, value);
        }
        return statement;
    }
}
