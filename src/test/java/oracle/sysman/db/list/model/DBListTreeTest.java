/*
 * Loads an H2 in-memory table with every column DBListTree reads: a pluggable database row placed
 * before its container, and one standalone database. The H2 connection is wrapped with PlainJdbc
 * so the query result can be handed to addDBRows as an OracleResultSet. After fixupParentChild
 * links the rows, the test checks the visible roots and their children.
 */
package oracle.sysman.db.list.model;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.driver.PlainJdbc;

import org.testng.annotations.Test;

public class DBListTreeTest
{
    /**
     * Thirty-three columns, in exactly the order of the values row() produces; the INSERT relies
     * on the two matching position by position.
     */
    private static final String COLUMNS = "TARGETGUID, TARGETNAME, TARGETTYPE, TARGETDISPLAYNAME, STATUS, "
        + "CURRENT_SUB_STATUS, BROWNOUT_STATUS, DEPARTMENT, DEPLOYMENT_TYPE, LIFECYCLE_STATUS, LINE_OF_BUSINESS, "
        + "LOCATION, TARGET_VERSION, OPERATING_SYSTEM, PLATFORM, SITE, USER_COMMENT, CONTACT, COST_CENTER, CSI, "
        + "DATA_GUARD_STATUS, IS_SHARD, IS_DEDICATED, CDB_STATUS, WARNING_COUNT, CRITICAL_COUNT, FATAL_COUNT, "
        + "AVG_COMPLIANCE_SCORE, PARENT_GUID, REMOTE_DEST, IS_APP_ROOT, IS_APP_PDB, APP_ROOT_NAME";

    /**
     * Display name repeats the name. STATUS is 1, the three counts are 0, IS_SHARD and
     * IS_DEDICATED are 'NO', and the rest are null. A null parent becomes SQL null; otherwise the
     * guid is quoted. For example, row("G1","cdb1",...,null) ends in ",null,null,null,null,null)".
     * Values are spliced in unescaped, so they must not contain apostrophes.
     */
    private static String row(String guid, String name, String type, String version, String parent)
    {
        return "('" + guid + "','" + name + "','" + type + "','" + name + "',1,0,0,null,null,null,null,null,'"
            + version + "',null,null,null,null,null,null,null,null,'NO','NO',null,0,0,0,null,"
            + (parent == null ? "null" : "'" + parent + "'") + ",null,null,null,null)";
    }

    /**
     * The summary rows build the list's tree: a member read before its container still lands
     * under it, only rows without a parent are roots, and without a find every row is visible.
     */
    @Test
    public void membersJoinTheirContainerWhateverTheOrder() throws Exception
    {
        // The named in-memory database exists only while a connection to it is open; the try
        // closes it at the end.
        try (Connection h2 = DriverManager.getConnection("jdbc:h2:mem:dblist"))
        {
            try (Statement s = h2.createStatement())
            {
                s.execute("CREATE TABLE SUMMARY (TARGETGUID VARCHAR(32), TARGETNAME VARCHAR(64), TARGETTYPE VARCHAR(64), "
                          + "TARGETDISPLAYNAME VARCHAR(64), STATUS INT, CURRENT_SUB_STATUS INT, BROWNOUT_STATUS INT, "
                          + "DEPARTMENT VARCHAR(64), DEPLOYMENT_TYPE VARCHAR(64), LIFECYCLE_STATUS VARCHAR(64), "
                          + "LINE_OF_BUSINESS VARCHAR(64), LOCATION VARCHAR(64), TARGET_VERSION VARCHAR(64), "
                          + "OPERATING_SYSTEM VARCHAR(64), PLATFORM VARCHAR(64), SITE VARCHAR(64), USER_COMMENT VARCHAR(64), "
                          + "CONTACT VARCHAR(64), COST_CENTER VARCHAR(64), CSI VARCHAR(64), DATA_GUARD_STATUS VARCHAR(64), "
                          + "IS_SHARD VARCHAR(8), IS_DEDICATED VARCHAR(8), CDB_STATUS VARCHAR(64), WARNING_COUNT INT, "
                          + "CRITICAL_COUNT INT, FATAL_COUNT INT, AVG_COMPLIANCE_SCORE INT, PARENT_GUID VARCHAR(32), "
                          + "REMOTE_DEST VARCHAR(64), IS_APP_ROOT VARCHAR(8), IS_APP_PDB VARCHAR(8), APP_ROOT_NAME VARCHAR(64))");
                // pdb1 (G2, parent G1) is inserted before its container cdb1 (G1); orcl (G3) has
                // no parent.
                s.execute("INSERT INTO SUMMARY (" + COLUMNS + ") VALUES "
                          + row("G2", "pdb1", "oracle_pdb", "19.3.0.0.0", "G1") + ","
                          + row("G1", "cdb1", "oracle_database", "19.3.0.0.0", null) + ","
                          + row("G3", "orcl", "oracle_database", "12.1.0.2.0", null));
            }
            // The cast to OracleResultSet below holds only if statements from this wrapped
            // connection return one.
            OracleConnection conn = PlainJdbc.connection(h2, new Properties(), null);
            DBListTree tree = new DBListTree();
            try (Statement s = conn.createStatement())
            {
                // The rows are consumed here, before the statement is closed.
                tree.addDBRows((OracleResultSet) s.executeQuery("SELECT " + COLUMNS + " FROM SUMMARY"));
            }
            // Called once all rows are in, so pdb1, read before cdb1, can still be joined to it.
            tree.fixupParentChild();

            // G2 has a parent and so is no root; cdb1 and orcl remain, in that order.
            List<DBRow> roots = tree.getVisibleRootrows();
            assertEquals(roots.size(), 2);
            DBRow cdb = roots.get(0);
            assertEquals(cdb.getTargetName(), "cdb1");
            assertEquals(cdb.getChildren().size(), 1);
            assertEquals(cdb.getChildren().get(0).getTargetName(), "pdb1");
            assertEquals(roots.get(1).getTargetName(), "orcl");
            // orcl has no rows pointing to it as a parent.
            assertTrue(roots.get(1).getChildren().isEmpty());
        }
    }
}
