/*
 * Runs one full pass against the sys route. It creates the tables from the classpath schema
 * script, saves instance 900001 with two locale rows and four references (one of them enabled),
 * and prints the instance as loaded both by id and by number. It then prints the reference counts,
 * the enabled check and the generated insert script with its XML files. The steps depend on each
 * other in order: the loads, counts and script read what the saves wrote, and the final load runs
 * after the deletes.
 */
package kd.bos.kflow.orm.example;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.kflow.orm.KFlowDataScriptBuilder;
import kd.bos.kflow.orm.KFlowInstance;
import kd.bos.kflow.orm.KFlowInstanceL;
import kd.bos.kflow.orm.KFlowReader;
import kd.bos.kflow.orm.KFlowReference;
import kd.bos.kflow.orm.KFlowWriter;

/** Saves a flow instance with its rows and references, reads them back, prints its data script, then deletes it. */
public class KFlowExample {
    public static void main(String[] args) throws Exception {
        DBRoute route = DBRoute.of("sys");
        // The schema script runs first, as a single statement string, because every later call
        // needs its tables. getResourceAsStream gives null when the resource is missing, and that
        // would fail at readAllBytes.
        try (InputStream schema = KFlowExample.class.getResourceAsStream("/kflow-schema.sql")) {
            DB.execute(route, new String(schema.readAllBytes(), StandardCharsets.UTF_8), null);
        }
        KFlowWriter writer = new KFlowWriter();
        KFlowReader reader = new KFlowReader();

        KFlowInstance instance = new KFlowInstance();
        instance.setId(900001L);
        instance.setNumber("kf_example");
        instance.setName("Expense approval");
        // The value is 6 + 150 × 7 + 7 = 1063 characters. That is longer than the 1013-character
        // value that the builder test sees moved out of the SQL into an XML file.
        instance.setData("<flow>" + "<node/>".repeat(150) + "</flow>");
        instance.setEnable(true);
        instance.setVersion(1);
        instance.setCreateDate(new Date());
        for (String locale : new String[] { "zh_CN", "en_US" }) {
            KFlowInstanceL row = new KFlowInstanceL();
            // Each locale row's key joins the instance id and the locale, for example
            // 900001_zh_CN, so the two rows get distinct keys.
            row.setPkId("900001_" + locale);
            row.setLocaleId(locale);
            row.setName("Expense approval " + locale);
            instance.getLocaleCollection().add(row);
        }
        // The flag is true here, the form the persistence test uses when it re-saves an instance
        // to replace it and its locale rows.
        writer.save(instance, true);
        // Only reference 900011 is enabled; the other three are saved disabled.
        writer.save(reference(900011L, true));
        writer.save(reference(900012L, false));
        writer.batchSaveReference(List.of(reference(900013L, false), reference(900014L, false)));

        // Both loads should print the same instance, once fetched by id and once by its number
        // kf_example.
        for (KFlowInstance loaded : new KFlowInstance[] { reader.loadInstance(900001L),
                reader.loadInstanceByNumber("kf_example") }) {
            System.out.printf("instance %d %s '%s' enabled=%s version=%d created=%s data=%d chars%n", loaded.getId(),
                    loaded.getNumber(), loaded.getName(), loaded.isEnable(), loaded.getVersion(),
                    loaded.getCreateDate(), loaded.getData().length());
            for (KFlowInstanceL row : loaded.getLocaleCollection()) {
                System.out.printf("  %s %s '%s'%n", row.getPkId(), row.getLocaleId(), row.getName());
            }
        }
        // The count maps each instance id to its number of references. 900001 shows the four saved
        // above, plus any rows an earlier run left in the table.
        System.out.println("references per instance: " + reader.getInsRefCount());
        // This prints false, because the enabled reference 900011 points to 900001. The
        // persistence test shows the answer stays true while only disabled references exist.
        System.out.println("free of enabled references: " + reader.isEnable(900001L));

        // The arguments are the route, the table, the column list, the WHERE condition, the key
        // column and a label. The result holds the SQL text under "sql" and the XML documents
        // under "xml".
        Map<String, Object> script = new KFlowDataScriptBuilder().genInsertSQLScript(route, "t_kf_instance",
                "fid, fnumber, fname, fdata, fenabled, fcreatedate", "fid = 900001", "fid", "kflow example");
        System.out.println(script.get("sql"));
        @SuppressWarnings("unchecked")
        Map<String, Object> xml = (Map<String, Object>) script.get("xml");
        // Each key of the map is an XML file name, and its value is that file's document.
        xml.forEach((fileName, content) -> System.out.println(fileName + System.lineSeparator() + content));

        // The references are removed before the instance they point to.
        writer.deleteReference(new Object[] { 900011L, 900012L, 900013L, 900014L });
        writer.deleteInstance(new Object[] { 900001L });
        // After the deletes, the load prints null, as the persistence test expects for a deleted
        // instance.
        System.out.println("deleted; loadInstance gives " + reader.loadInstance(900001L));
    }

    /**
     * Every reference built here points to instance 900001, so the counts and the enabled check
     * above all concern that one instance.
     */
    private static KFlowReference reference(long id, boolean enable) {
        KFlowReference reference = new KFlowReference();
        reference.setId(id);
        reference.setKfId(900001L);
        reference.setAppId("bos");
        reference.setResourceId("expense_bill");
        reference.setEnable(enable);
        reference.setCreateTime(new Date());
        return reference;
    }
}
