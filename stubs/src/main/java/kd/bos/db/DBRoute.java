// Stand-in for the BOS platform class kd.bos.db.DBRoute: names a database; every route reaches the one database
// of the settings (see DB).
package kd.bos.db;

public final class DBRoute {
    public static final DBRoute basedata = of("basedata");

    private final String routeKey;

    private DBRoute(String routeKey) {
        this.routeKey = routeKey;
    }

    public static DBRoute of(String routeKey) {
        return new DBRoute(routeKey);
    }

    public String getRouteKey() {
        return routeKey;
    }
}
