// Stand-in for the BOS platform class kd.bos.sqlscript.KSQLDataType: the KSQL type codes of java.sql.Types.
package kd.bos.sqlscript;

import java.sql.Types;

public final class KSQLDataType {
    private KSQLDataType() {
    }

    /** The KSQL code of a java.sql.Types code; -1, a value written as it is, for any type without one. */
    public static int javaSqlType2KSQLDataType(int javaSqlType) {
        switch (javaSqlType) {
            case Types.CHAR:
                return 0;
            case Types.VARCHAR:
                return 1;
            case Types.NVARCHAR:
                return 2;
            case Types.NCHAR:
                return 3;
            case Types.BLOB:
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
                return 6;
            case Types.CLOB:
            case Types.LONGVARCHAR:
                return 7;
            case Types.NCLOB:
            case Types.LONGNVARCHAR:
                return 8;
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.TINYINT:
                return 9;
            case Types.BIGINT:
                return 11;
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                return 12;
            case Types.DECIMAL:
            case Types.NUMERIC:
                return 14;
            case Types.SQLXML:
                return 15;
            default:
                return -1;
        }
    }
}
