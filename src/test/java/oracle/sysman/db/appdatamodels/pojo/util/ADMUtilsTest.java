/*
 * Exercises export and import of application data models against a throwaway H2 database in Oracle
 * mode that holds model 1 with content and an empty model 2. Each test builds its own repository,
 * calls ADMUtils, then reads tables back through rows() as flattened text for comparison. The
 * tests cover a full round trip from model 1 to model 2, the refusal of rows aimed at non-content
 * tables or unknown columns, and adding a sensitive column together with its table.
 */
package oracle.sysman.db.appdatamodels.pojo.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveInfoBean;

import org.testng.annotations.Test;

/**
 * An application data model's export and import: the export of one model, imported into another,
 * gives it the same rows (times included); an import takes only the model's content tables and
 * their own columns, and reports each row that it refuses.
 */
public class ADMUtilsTest
{
    /**
     * Builds a fresh repository on each call; the nanoTime suffix gives each test its own
     * in-memory database, so rows left by one test never reach another.
     */
    private static Connection repository() throws Exception
    {
        Connection conn = DriverManager.getConnection("jdbc:h2:mem:adm" + System.nanoTime() + ";MODE=Oracle");
        Statement s = conn.createStatement();
        s.execute("CREATE TABLE db_ddrm_defs (ddrm_id VARCHAR(16), name VARCHAR(64), appsuite_name VARCHAR(64))");
        s.execute("CREATE TABLE db_ddrm_appls (ddrm_id VARCHAR(16), appl_name VARCHAR(64), appl_short_name VARCHAR(64), "
                  + "ops_name VARCHAR(32), user_comment VARCHAR(128))");
        s.execute("CREATE TABLE db_ddrm_tables (ddrm_id VARCHAR(16), as_name VARCHAR(64), table_name VARCHAR(64), "
                  + "ops_name VARCHAR(32), mtime TIMESTAMP)");
        // Each remaining content table gets only a ddrm_id column, which is enough for export and
        // import to query it. The two tables created above are skipped because creating them again
        // would fail on the existing name.
        for (String table : ADMUtils.ADM_CONTENT_TABLES)
            if (!table.equals("DB_DDRM_APPLS") && !table.equals("DB_DDRM_TABLES"))
                s.execute("CREATE TABLE " + table + " (ddrm_id VARCHAR(16))");
        // gc_users is not a content table; it exists so the refusal test can show that an import
        // leaves it empty.
        s.execute("CREATE TABLE gc_users (ddrm_id VARCHAR(16), user_name VARCHAR(64))");
        s.execute("INSERT INTO db_ddrm_defs VALUES ('1', 'HR model', 'Custom'), ('2', 'Imported', 'Unknown')");
        // The comment holds XML special characters, so the round trip shows they survive export
        // and import.
        s.execute("INSERT INTO db_ddrm_appls VALUES ('1', 'Human Resources', 'HR', 'USER_DEFINED', 'a <b> & c')");
        // A fixed timestamp lets the round trip compare mtime exactly.
        s.execute("INSERT INTO db_ddrm_tables VALUES ('1', 'HR', 'EMPLOYEES', 'USER_DEFINED', TIMESTAMP '2024-05-06 07:08:09')");
        return conn;
    }

    /**
     * Flattens a query result to text: columns are joined by '|', each row ends with ';', a SQL
     * NULL is appended as "null", and no rows give an empty string. For example, two rows of one
     * column holding A and B give "A;B;".
     */
    private static String rows(Connection conn, String sql) throws Exception
    {
        StringBuilder sb = new StringBuilder();
        try (ResultSet rs = conn.createStatement().executeQuery(sql))
        {
            while (rs.next())
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    sb.append(rs.getString(i)).append(i == rs.getMetaData().getColumnCount() ? ";" : "|");
        }
        return sb.toString();
    }

    @Test
    public void anExportImportsAsTheSameContent() throws Exception
    {
        try (Connection conn = repository())
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Model 1 is written into memory and then fed back as the import source for model 2.
            ADMUtils.exportADM(conn, 1, out);
            // The buffer collects one line for each refused row; it is also the assertion message,
            // so a failure shows why.
            StringBuffer errors = new StringBuffer();
            assertTrue(ADMUtils.importADM(conn, "2", new ByteArrayInputStream(out.toByteArray()), errors, true),
                       errors.toString());
            assertEquals(errors.length(), 0);
            assertEquals(rows(conn, "SELECT appl_name, appl_short_name, ops_name, user_comment FROM db_ddrm_appls WHERE ddrm_id = '2'"),
                         "Human Resources|HR|USER_DEFINED|a <b> & c;");
            // Comparing model 2 with model 1, rather than with a literal, checks that mtime is
            // copied and not reset.
            assertEquals(rows(conn, "SELECT as_name, table_name, mtime FROM db_ddrm_tables WHERE ddrm_id = '2'"),
                         rows(conn, "SELECT as_name, table_name, mtime FROM db_ddrm_tables WHERE ddrm_id = '1'"));
        }
    }

    @Test
    public void anImportRefusesOtherTablesAndColumns() throws Exception
    {
        try (Connection conn = repository())
        {
            // Three rows: one for a table outside the content set, one with a column the APPLS
            // table lacks, and one valid row.
            String xml = "<DDRM NAME=\"x\"><ROW TABLE=\"GC_USERS\"><COL NAME=\"USER_NAME\">SYSMAN</COL></ROW>"
                         + "<ROW TABLE=\"DB_DDRM_APPLS\"><COL NAME=\"PASSWORD\">p</COL></ROW>"
                         + "<ROW TABLE=\"DB_DDRM_APPLS\"><COL NAME=\"APPL_SHORT_NAME\">FIN</COL></ROW></DDRM>";
            StringBuffer errors = new StringBuffer();
            assertFalse(ADMUtils.importADM(conn, "2", new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
                                           errors, true));
            // The first two rows are each reported, which gives exactly two lines.
            assertEquals(errors.toString().split("\n").length, 2, errors.toString());
            assertEquals(rows(conn, "SELECT COUNT(*) FROM gc_users"), "0;");
            // The valid row is still stored, even though the import as a whole returns false.
            assertEquals(rows(conn, "SELECT appl_short_name FROM db_ddrm_appls WHERE ddrm_id = '2'"), "FIN;");
            // A document whose root is not DDRM is refused outright.
            assertFalse(ADMUtils.importADM(conn, "2", new ByteArrayInputStream("<ADM/>".getBytes(StandardCharsets.UTF_8)),
                                           new StringBuffer(), true));
        }
    }

    @Test
    public void aSensitiveColumnIsAddedWithItsTableOnce() throws Exception
    {
        try (Connection conn = repository())
        {
            Statement s = conn.createStatement();
            // The loop in repository() gave this table only ddrm_id, so it is recreated with the
            // columns an insert writes and with column_id as primary key.
            s.execute("DROP TABLE db_ddrm_sensitive_info");
            s.execute("CREATE TABLE db_ddrm_sensitive_info (ddrm_id VARCHAR(16), column_id VARCHAR(32) PRIMARY KEY, "
                      + "as_name VARCHAR(64), object_name VARCHAR(64), object_type VARCHAR(16), column_name VARCHAR(128), "
                      + "type_id VARCHAR(16), status VARCHAR(4), user_comment VARCHAR(128), ops_name VARCHAR(32))");
            SensitiveInfoBean bean = new SensitiveInfoBean();
            bean.setShortName("HR");
            bean.setTableName("SALARIES");
            bean.addColumn("IBAN");
            bean.setType("7");
            // The status constant is stored as "1", as the query below expects.
            bean.setStatus(SensitiveInfoBean.STATUS_SENSITIVE);
            bean.setSourceOfData("USER_DEFINED");
            String columnId = ADMUtils.insertSensitiveInfo(conn, bean, "1", true, null, false);
            // This second, identical insert must not add a second SALARIES row to db_ddrm_tables,
            // as the count below checks.
            ADMUtils.insertSensitiveInfo(conn, bean, "1", true, null, false);
            // The object type TABLE is filled in by the insert, not taken from the bean.
            assertEquals(rows(conn, "SELECT as_name, object_name, object_type, column_name, type_id, status FROM "
                                    + "db_ddrm_sensitive_info WHERE column_id = '" + columnId + "'"), "HR|SALARIES|TABLE|IBAN|7|1;");
            assertEquals(rows(conn, "SELECT COUNT(*) FROM db_ddrm_tables WHERE ddrm_id = '1' AND table_name = 'SALARIES'"), "1;");
            // Dropping the table makes the next insert fail, so the test can show how the failure
            // is reported.
            s.execute("DROP TABLE db_ddrm_sensitive_info");
            StringBuffer errors = new StringBuffer();
            // On failure the call returns null and writes a message that names the column as
            // quoted schema, table and column; note the double space in the expected prefix.
            assertEquals(ADMUtils.insertSensitiveInfo(conn, bean, "1", false, errors, false), null);
            assertTrue(errors.toString().startsWith("Sensitive column  \"HR\".\"SALARIES\".\"IBAN\""), errors.toString());
        }
    }
}
