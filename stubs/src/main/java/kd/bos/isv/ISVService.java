// Stand-in for the BOS platform class kd.bos.isv.ISVService: the environment's developer, from the setting kflow.isv.id.
package kd.bos.isv;

public final class ISVService {
    private ISVService() {
    }

    public static ISVInfo getISVInfo() {
        return new ISVInfo(System.getProperty("kflow.isv.id", "kingdee"));
    }
}
