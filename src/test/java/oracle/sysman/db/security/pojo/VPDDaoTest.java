/*
 * Builds DBA_POLICIES and DBA_OBJECTS in a fresh in-memory H2 database and reads them through
 * VPDDao. One enabled dynamic policy sits on SH.SALES, while DBA_OBJECTS holds three rows for that
 * table: the table itself and two partitions.
 */
package oracle.sysman.db.security.pojo;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.testng.annotations.Test;

/**
 * The VPD policies of a database, each listed once with the type of the object that it protects.
 */
public class VPDDaoTest
{
    @Test
    public void aPolicyOnAPartitionedTableIsListedOnce() throws Exception
    {
        // The nanoTime suffix keeps each run's tables apart from those of any other run.
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:vpd" + System.nanoTime() + ";MODE=Oracle"))
        {
            Statement s = conn.createStatement();
            s.execute("CREATE TABLE DBA_POLICIES (OBJECT_OWNER VARCHAR(30), OBJECT_NAME VARCHAR(30), POLICY_GROUP VARCHAR(30),"
                      + " POLICY_NAME VARCHAR(30), POLICY_TYPE VARCHAR(30), ENABLE VARCHAR(3))");
            s.execute("CREATE TABLE DBA_OBJECTS (OWNER VARCHAR(30), OBJECT_NAME VARCHAR(30), SUBOBJECT_NAME VARCHAR(30), OBJECT_TYPE VARCHAR(30))");
            s.execute("INSERT INTO DBA_POLICIES VALUES ('SH', 'SALES', 'SYS_DEFAULT', 'SALES_BY_REGION', 'DYNAMIC', 'YES')");
            // The partition rows share OWNER and OBJECT_NAME with the table row, so matching on
            // those two columns alone would give three rows for the one policy.
            s.execute("INSERT INTO DBA_OBJECTS VALUES ('SH', 'SALES', NULL, 'TABLE'), ('SH', 'SALES', 'Q1', 'TABLE PARTITION'),"
                      + " ('SH', 'SALES', 'Q2', 'TABLE PARTITION')");

            VPDDao dao = new VPDDao(conn);
            // The single policy must appear once, not once for each DBA_OBJECTS row.
            assertEquals(dao.getVPDPoliciesEnabled().size(), 1);
            assertEquals(dao.getNoOfUserDefinedPoliciesEnabled(), 1);
            // The partitioned table counts as one protected table.
            assertEquals(dao.getNoOfUserDefinedProtectedTables(), 1);
        }
    }
}
