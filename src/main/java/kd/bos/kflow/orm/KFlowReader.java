/*
 * Reads flow instances and references, building each entity type from its annotated class on first
 * use and keeping it in a static field. Whole entities come back through BusinessDataReader by id.
 * Raw SQL, routed by the type's DB route key, finds an instance by number, counts references per
 * instance, and checks whether any reference is enabled.
 */
package kd.bos.kflow.orm;

import java.util.HashMap;
import java.util.Map;

import kd.bos.data.BusinessDataReader;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.SqlBuilder;

public class KFlowReader {
    public KFlowReader() {

    }

    /**
     * Builds the type from KFlowInstance's annotations on the first call and returns the stored
     * one after that.
     */
    private static IDataEntityType getKflowInstanceType() {
        if (kflowInstanceType != null) {
            return kflowInstanceType;
        }

        kflowInstanceType = OrmUtils.getDataEntityType(KFlowInstance.class);
        return kflowInstanceType;
    }

    private static IDataEntityType getKflowReferenceType() {
        if (kflowReferenceType != null) {
            return kflowReferenceType;
        }

        kflowReferenceType = OrmUtils.getDataEntityType(KFlowReference.class);
        return kflowReferenceType;
    }

    public KFlowReference loadReference(long id) {

        return (KFlowReference)
            BusinessDataReader.read(id, getKflowReferenceType(), false);
    }

    public KFlowInstance loadInstance(long id) {
        return (KFlowInstance)
            BusinessDataReader.read(id, getKflowInstanceType(), false);
    }

    /**
     * Works in two steps: it finds fid by fnumber, then reads the full entity by that id; it
     * returns null when no row matches, and if several match it uses only the first.
     */
    public KFlowInstance loadInstanceByNumber(String number) {
        String dbRoute = getKflowInstanceType().getDBRouteKey();

        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.append("select fid from t_kf_instance where ");
        sqlBuilder.appendIn("fnumber", new String[]{number});

        Long id = DB.query(DBRoute.of(dbRoute), sqlBuilder, rs -> {
            if (rs.next()) {
                return rs.getLong("fid");
            }

            return null;
        });

        if (id == null) {
            return null;
        }

        return (KFlowInstance) BusinessDataReader.read(id, OrmUtils.getDataEntityType(KFlowInstance.class), false);
    }

    /**
     * Groups reference rows by fkfid, so rows with fkfid 5, 5 and 7 give {5=2, 7=1}, and instances
     * with no references are absent from the map.
     */
    public Map<Long, Integer> getInsRefCount() {
        String dbRoute = getKflowReferenceType().getDBRouteKey();
        String sql = "select fkfid ,count(*) from t_kf_reference group by fkfid";
        return DB.query(DBRoute.of(dbRoute), sql, null, rs -> {
            Map<Long, Integer> refCount = new HashMap<>(10);
            while (rs.next()) {
                refCount.put(rs.getLong(1), rs.getInt(2));
            }
            return refCount;
        });
    }

    public boolean isEnable(Long instanceId) {
        String dbRoute = getKflowReferenceType().getDBRouteKey();
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.append("select fenabled from t_kf_reference where ");
        sqlBuilder.appendIn("fkfid", new Long[]{instanceId});
        // true only when no enabled reference points to the instance
        return DB.query(DBRoute.of(dbRoute), sqlBuilder, rs -> {
            boolean flag = true;
            while (rs.next()) {
                // Stops at the first row read as true; with rows '0' then '1' the result is false.
                if (rs.getBoolean("fenabled")) {
                    flag = false;
                    break;
                }
            }
            return flag;
        });
    }

    /**
     * Shared by every reader in the process and null until the first lookup fills it.
     */
    private static IDataEntityType kflowInstanceType = null;

    private static IDataEntityType kflowReferenceType = null;
}
