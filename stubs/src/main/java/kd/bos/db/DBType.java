// Stand-in for the BOS platform enum kd.bos.db.DBType: the kinds of database that the module tells apart.
package kd.bos.db;

public enum DBType {
    SQLServer, DM, PostgreSQL
}
