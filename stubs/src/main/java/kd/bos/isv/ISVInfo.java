// Stand-in for the BOS platform class kd.bos.isv.ISVInfo: a developer's id.
package kd.bos.isv;

public class ISVInfo {
    private final String id;

    public ISVInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
