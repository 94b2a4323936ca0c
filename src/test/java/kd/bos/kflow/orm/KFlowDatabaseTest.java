/*
 * Base for the database tests. Each subclass shares the sys route, a writer and a reader, and gets
 * the reset below before every test. The factories fill every field with fixed values, so a saved
 * bean and its reloaded copy can be compared with assertSameFields.
 */
package kd.bos.kflow.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/** Tests on the tables of the shipped schema, emptied before each test, and the rows that they make. */
abstract class KFlowDatabaseTest {
    static final DBRoute ROUTE = DBRoute.of("sys");

    final KFlowWriter writer = new KFlowWriter();
    final KFlowReader reader = new KFlowReader();

    @BeforeEach
    void resetTables() throws Exception {
        // Running the schema script also creates the tables on an empty database. The TRUNCATE is
        // appended directly, so it relies on the script ending its last statement with a
        // semicolon.
        try (InputStream schema = KFlowDatabaseTest.class.getResourceAsStream("/kflow-schema.sql")) {
            DB.execute(ROUTE, new String(schema.readAllBytes(), StandardCharsets.UTF_8)
                    + "TRUNCATE t_kf_instance, t_kf_instance_l, t_kf_reference, t_kf_cusparamtype_ref;", null);
        }
    }

    /**
     * Each locale given adds one row whose key is id_locale. With no locales, the instance has no
     * locale rows. The name contains an apostrophe so that quoting is exercised.
     */
    static KFlowInstance instance(long id, String data, String... locales) {
        KFlowInstance instance = new KFlowInstance();
        instance.setId(id);
        instance.setNumber("kf_" + id);
        instance.setGroupId(7);
        instance.setData(data);
        instance.setIsv("kingdee");
        instance.setVersion(3);
        instance.setAppId("bos");
        instance.setEnable(true);
        instance.setCreator(11);
        // The dates are fixed instants, so two calls with the same id give equal dates. The
        // builder test relies on this when it compares a restored creation date.
        instance.setCreateDate(new Date(1700000000000L));
        instance.setModifier(12);
        instance.setModifyDate(new Date(1700000060000L));
        instance.setName("O'Neil flow");
        instance.setDesc("desc " + id);
        for (String locale : locales) {
            KFlowInstanceL row = new KFlowInstanceL();
            row.setPkId(id + "_" + locale);
            row.setLocaleId(locale);
            row.setName("name " + locale);
            row.setDesc("desc " + locale);
            instance.getLocaleCollection().add(row);
        }
        return instance;
    }

    /**
     * The data field is a small JSON text that carries the reference's id, for example
     * {"id":2001}.
     */
    static KFlowReference reference(long id, long instanceId, boolean enable) {
        KFlowReference reference = new KFlowReference();
        reference.setId(id);
        reference.setKfId(instanceId);
        reference.setAppId("bos");
        reference.setResourceId("res_" + id);
        reference.setScene("save");
        reference.setDesc("desc " + id);
        reference.setData("{\"id\":" + id + "}");
        reference.setEnable(enable);
        reference.setCreator(21);
        reference.setCreateTime(new Date(1700000000000L));
        reference.setModifyTime(new Date(1700000120000L));
        reference.setModifier(22);
        reference.setTriggerTime("before");
        return reference;
    }

    /** Every bean property but the lists is equal. */
    static void assertSameFields(Object expected, Object actual) throws Exception {
        // Introspection stops at Object, so getClass is not compared. The properties come from
        // expected's class, so actual must have the same getters. Lists are skipped here and
        // checked by the tests one element at a time.
        for (PropertyDescriptor property : Introspector.getBeanInfo(expected.getClass(), Object.class)
                .getPropertyDescriptors()) {
            if (!List.class.isAssignableFrom(property.getPropertyType())) {
                assertEquals(property.getReadMethod().invoke(expected), property.getReadMethod().invoke(actual),
                        property.getName());
            }
        }
    }
}
