// Stand-in for the BOS platform class kd.bos.entity.DBVersion: the data version, from the setting kflow.data.version.
package kd.bos.entity;

public final class DBVersion {
    private DBVersion() {
    }

    public static String getVer() {
        return System.getProperty("kflow.data.version", "1.0");
    }
}
