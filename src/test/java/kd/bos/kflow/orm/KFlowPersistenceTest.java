/*
 * Round-trips the kflow entities through KFlowWriter and KFlowReader on the tables that are reset
 * before each test. The instance tests cover save, re-save and delete, together with the locale
 * rows. The reference tests cover save, batch save, per-instance counts, deletion and the enabled
 * check. The last test writes the custom parameter type link directly with the platform writer and
 * reads it back with the platform reader.
 */
package kd.bos.kflow.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.data.BusinessDataReader;
import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.db.DB;

class KFlowPersistenceTest extends KFlowDatabaseTest {
    @Test
    void savesInstanceAndLoadsItByIdAndNumber() throws Exception {
        KFlowInstance saved = instance(1001, "<flow/>", "zh_CN", "en_US");
        writer.save(saved, false);

        KFlowInstance loaded = reader.loadInstance(1001);
        assertSameFields(saved, loaded);
        assertEquals(2, loaded.getLocaleCollection().size());
        // The rows load as en_US then zh_CN, the reverse of the save order. This matches an
        // ordering by their keys, 1001_en_US before 1001_zh_CN.
        assertSameFields(saved.getLocaleCollection().get(1), loaded.getLocaleCollection().get(0));
        assertSameFields(saved.getLocaleCollection().get(0), loaded.getLocaleCollection().get(1));
        assertEquals(1001, reader.loadInstanceByNumber("kf_1001").getId());
        // A number that matches no instance gives null rather than an exception.
        assertNull(reader.loadInstanceByNumber("kf_none"));
    }

    @Test
    void resavingInstanceReplacesItAndItsMultilingualRows() throws Exception {
        writer.save(instance(1002, "<old/>", "zh_CN", "en_US"), false);
        KFlowInstance changed = instance(1002, "<new/>", "zh_TW");
        // Re-saving with the flag true replaces the row and drops the old zh_CN and en_US locale
        // rows, leaving only zh_TW.
        writer.save(changed, true);

        KFlowInstance loaded = reader.loadInstance(1002);
        assertEquals("<new/>", loaded.getData());
        assertEquals(1, loaded.getLocaleCollection().size());
        assertSameFields(changed.getLocaleCollection().get(0), loaded.getLocaleCollection().get(0));
    }

    @Test
    void deletesInstancesWithTheirMultilingualRows() {
        writer.save(instance(1003, "<a/>", "zh_CN"), false);
        writer.save(instance(1004, "<b/>", "zh_CN"), false);
        writer.deleteInstance(new Object[] { 1003L, 1004L });

        assertNull(reader.loadInstance(1003));
        assertNull(reader.loadInstance(1004));
        // The locale table holds no rows at all afterwards, so deleting an instance also removed
        // its locale rows.
        assertEquals(0L, (long) DB.query(ROUTE, "select count(*) from t_kf_instance_l", null, rs -> {
            rs.next();
            return rs.getLong(1);
        }));
    }

    @Test
    void savesLoadsCountsAndDeletesReferences() throws Exception {
        KFlowReference saved = reference(2001, 3001, true);
        writer.save(saved);
        saved.setScene("changed");
        // Saving the same id a second time does not fail, and the loaded reference shows the
        // changed scene.
        writer.save(saved);
        assertSameFields(saved, reader.loadReference(2001));

        writer.batchSaveReference(List.of(reference(2002, 3001, false), reference(2003, 3002, true)));
        // An empty list and a null list are both accepted without writing anything.
        writer.batchSaveReference(Collections.emptyList());
        writer.batchSaveReference(null);
        // Instance 3001 counts references 2001 and 2002, and 3002 counts 2003. The disabled
        // reference 2002 is counted too.
        assertEquals(Map.of(3001L, 2, 3002L, 1), reader.getInsRefCount());

        writer.deleteReference(new Object[] { 2001L, 2003L });
        assertNull(reader.loadReference(2001));
        assertNull(reader.loadReference(2003));
        // Instance 3002 has no references left and drops out of the map, rather than appearing
        // with a count of 0.
        assertEquals(Map.of(3001L, 1), reader.getInsRefCount());
    }

    @Test
    void instanceIsFreeUntilAnEnabledReferencePointsToIt() {
        // An instance with no references counts as free, and a disabled reference does not change
        // that. Only the enabled reference 2102 makes the check false.
        assertTrue(reader.isEnable(4001L));
        writer.save(reference(2101, 4001, false));
        assertTrue(reader.isEnable(4001L));
        writer.save(reference(2102, 4001, true));
        assertFalse(reader.isEnable(4001L));
    }

    @Test
    void customParameterTypeLinkRoundTrips() throws Exception {
        KFlowCusTypeRef link = new KFlowCusTypeRef();
        link.setId(5001);
        link.setInsNumber("kf_1001");
        link.setCptNumber("cpt_1");
        IDataEntityType type = OrmUtils.getDataEntityType(KFlowCusTypeRef.class);
        // The entity type is read from the class's annotations, and the link is saved through the
        // platform writer rather than through KFlowWriter.
        BusinessDataWriter.save(type, new Object[] { link });

        assertSameFields(link, BusinessDataReader.read(5001L, type, false));
    }
}
