/*
 * Checks the data script builder against a live database. The generated SQL deletes and then
 * reinserts each selected row, and it quotes strings and timestamps inline. Long text and
 * xml-typed columns are moved out into one XML document per row, keyed by the row's primary key.
 * The first test runs the script after deleting the rows, which shows that the short values come
 * back from the SQL alone. The last test covers refusals: a null or blank route, a table without a
 * primary key, and invalid column, table or text type names.
 */
package kd.bos.kflow.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.exception.KDException;

class KFlowDataScriptBuilderTest extends KFlowDatabaseTest {
    private final KFlowDataScriptBuilder builder = new KFlowDataScriptBuilder();

    @Test
    void scriptRestoresRowsAndCarriesLongTextAsXml() {
        // The value is 6 + 1000 + 7 = 1013 characters, which makes it long text. The short value
        // of row 6001 contains an apostrophe, so the test also covers quoting.
        String longText = "<flow>" + "x".repeat(1000) + "</flow>";
        writer.save(instance(6001, "it's short"), false);
        writer.save(instance(6002, longText), false);

        Map<String, Object> script = builder.genInsertSQLScript(ROUTE, "t_kf_instance",
                "fid, fnumber, fdata, fenabled, fcreatedate, fdesc  as fname", "fid in (6001, 6002)", "fid", "kflow");
        String sql = (String) script.get("sql");
        assertTrue(sql.contains("DELETE FROM t_kf_instance WHERE fid = 6001;"), sql);
        // The apostrophe appears doubled inside the quotes, and the dates are written as JDBC
        // {ts'...'} escapes.
        assertTrue(sql.contains("'it''s short'") && sql.contains("'desc 6001'") && sql.contains("{ts'"), sql);
        assertFalse(sql.contains(longText), sql);

        @SuppressWarnings("unchecked")
        Map<String, Object> xml = (Map<String, Object>) script.get("xml");
        assertEquals(1, xml.size());
        String fileName = xml.keySet().iterator().next();
        // The file name is kd_1.0. plus three or four digits, then the table, then the row's key
        // value 6002, then .xml.
        assertTrue(fileName.matches("kd_1\\.0\\.\\d{3,4}_t_kf_instance\\.6002\\.xml"), fileName);
        String document = xml.get(fileName).toString();
        // The pkcol entry records the key's name, its value and type 11. The text itself is stored
        // escaped, with < and > written as &lt; and &gt;.
        assertTrue(document.contains("<xmldata><longtextdata dbkey=\"sys\" tablename=\"t_kf_instance\" colname=\"fdata\""
                + " texttype=\"nclob\"><pkcols><pkcol value=\"6002\" name=\"fid\" type=\"11\"/></pkcols><data>"
                + longText.replace("<", "&lt;").replace(">", "&gt;") + "</data></longtextdata></xmldata>"), document);

        writer.deleteInstance(new Object[] { 6001L, 6002L });
        // The script runs only after the rows are deleted, because each row's INSERT is preceded
        // by its own DELETE.
        DB.execute(ROUTE, sql, null);
        KFlowInstance restored = reader.loadInstance(6001);
        assertEquals("it's short", restored.getData());
        assertEquals("desc 6001", restored.getName());
        assertEquals(instance(6001, null).getCreateDate(), restored.getCreateDate());
        assertTrue(restored.isEnable());
        // Row 6002 comes back with a single space in place of its long text, because that text
        // lives only in the XML file, which is not applied here.
        assertEquals(" ", reader.loadInstance(6002).getData());
        // Without long text in the selected columns, and with null key and label, the result has
        // no "xml" entry at all.
        assertFalse(builder.genInsertSQLScript(ROUTE, "t_kf_instance", "fid, fdata", "fid = 6001", null, null)
                .containsKey("xml"));
    }

    @Test
    void xmlColumnGoesToTheXmlFileAndItsScriptRuns() {
        DB.execute(ROUTE, "CREATE TABLE IF NOT EXISTS t_kf_xmltest (fid bigint PRIMARY KEY, fdata xml);"
                + "TRUNCATE t_kf_xmltest; INSERT INTO t_kf_xmltest VALUES (1, '<flow/>')", null);
        // A null condition selects every row. The xml-typed column goes to the XML file even
        // though its value, <flow/>, is short.
        Map<String, Object> script = builder.genInsertSQLScript(ROUTE, "t_kf_xmltest", "fdata", null, null, null);
        String document = ((Map<?, ?>) script.get("xml")).values().iterator().next().toString();
        assertTrue(document.contains("<data>&lt;flow/&gt;</data>"), document);
        DB.execute(ROUTE, (String) script.get("sql"), null);
    }

    @Test
    void refusesMissingRouteTableWithoutKeyAndInvalidNames() {
        assertThrows(KDException.class, () -> builder.genInsertSQLScript(null, "t_kf_instance", "fid", null, null, null));
        KDException blankRoute = assertThrows(KDException.class,
                () -> builder.genInsertSQLScript(DBRoute.of(" "), "t_kf_instance", "fid", null, null, null));
        assertTrue(blankRoute.getMessage().contains("DBRoute 不能为空"), blankRoute.getMessage());
        DB.execute(ROUTE, "CREATE TABLE IF NOT EXISTS t_kf_nokey (fid bigint)", null);
        KDException noKey = assertThrows(KDException.class,
                () -> builder.genInsertSQLScript(ROUTE, "t_kf_nokey", "fid", null, null, null));
        assertTrue(noKey.getMessage().contains("表未定义主键"), noKey.getMessage());

        // A name containing a space is refused, and the message quotes the bad name.
        KDException badName = assertThrows(KDException.class, () -> new Column().setName("f id"));
        assertTrue(badName.getMessage().contains("f id"), badName.getMessage());
        KFlowLongTextData data = new KFlowLongTextData();
        assertThrows(KDException.class, () -> data.setTable("t-kf"));
        // The text type "clob" is refused while "BLOB" is taken and maps to column type 6.
        assertThrows(KDException.class, () -> data.setTexttype("clob"));
        data.setTexttype("BLOB");
        assertEquals(6, data.getColType());
    }
}
