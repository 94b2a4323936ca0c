/*
 * Saves flow instances and references by deleting the stored entity with the same id and then
 * saving the given object, so each save replaces the whole record. For an instance, the caller can
 * ask first to drop its localized rows with raw SQL. The delete and the save are separate calls
 * made in that order. A batch of references is handled with one delete and one save for the whole
 * list.
 */
package kd.bos.kflow.orm;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.SqlParameter;
import kd.bos.orm.util.CollectionUtils;

public class KFlowWriter {

    public void save(KFlowInstance flowInstance, boolean isUpdateMul) {
        // When true, all t_kf_instance_l rows whose fid equals the instance id are removed first,
        // whatever their locale.
        if (isUpdateMul) {
            // drop existing multilingual rows of the instance before re-saving
            long id = flowInstance.getId();
            String deleteSql = "delete from t_kf_instance_l where fid =  ? ";
            SqlParameter[] deleteParams = new SqlParameter[1];
            deleteParams[0] = new SqlParameter(":fid", Types.BIGINT, id);
            DB.execute(DBRoute.basedata, deleteSql, deleteParams);
        }
        // Removing the stored instance by id first lets the following save write it anew rather
        // than update it.
        BusinessDataWriter.delete(OrmUtils.getDataEntityType(KFlowInstance.class),
                new Long[]{flowInstance.getId()});
        
        BusinessDataWriter.save(
            OrmUtils.getDataEntityType(KFlowInstance.class),
            new Object[]{flowInstance});
    }

    /**
     * The ids go to BusinessDataWriter as given, with no check for empty or missing ids.
     */
    public void deleteInstance(Object[] ids) {
        BusinessDataWriter.delete(OrmUtils.getDataEntityType(KFlowInstance.class), ids);
    }

    public void save(KFlowReference reference) {
        BusinessDataWriter.delete(OrmUtils.getDataEntityType(KFlowReference.class),
                new Long[]{reference.getId()});
        BusinessDataWriter.save(OrmUtils.getDataEntityType(KFlowReference.class),
                new Object[]{reference});
    }

    /**
     * Returns without touching the database when the list is empty.
     */
    public void batchSaveReference(List<KFlowReference> referenceList) {
        if (CollectionUtils.isEmpty(referenceList)) {
            return;
        }

        // Ids are gathered in list order, so three references give one delete of three ids
        // followed by one save of three objects.
        int size = referenceList.size();
        List<Long> referenceIds = new ArrayList<>(size);
        for (KFlowReference reference : referenceList) {
            referenceIds.add(reference.getId());
        }

        BusinessDataWriter.delete(OrmUtils.getDataEntityType(KFlowReference.class),
                referenceIds.toArray(new Long[size]));
        BusinessDataWriter.save(OrmUtils.getDataEntityType(KFlowReference.class),
                referenceList.toArray(new Object[size]));
    }

    /**
     * Like deleteInstance, this passes the ids straight through.
     */
    public void deleteReference(Object[] ids) {
        BusinessDataWriter.delete(OrmUtils.getDataEntityType(KFlowReference.class), ids);
    }
}
