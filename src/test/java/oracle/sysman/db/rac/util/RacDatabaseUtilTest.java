package oracle.sysman.db.rac.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Hashtable;

import org.testng.annotations.Test;

/**
 * A cluster database's instances as the repository holds them, and their state as srvctl
 * reports it.
 */
public class RacDatabaseUtilTest
{
  @Test
  public void instancesBySidAndTheMasterAgentsInstance() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:racdbutil"))
    {
      try (Statement s = conn.createStatement())
      {
        s.execute("CREATE TABLE MGMT$TARGET_MEMBERS (AGGREGATE_TARGET_NAME VARCHAR(64), AGGREGATE_TARGET_TYPE VARCHAR(64),"
                  + " MEMBER_TARGET_NAME VARCHAR(64), MEMBER_TARGET_TYPE VARCHAR(64))");
        s.execute("CREATE TABLE MGMT$TARGET_PROPERTIES (TARGET_NAME VARCHAR(64), TARGET_TYPE VARCHAR(64),"
                  + " PROPERTY_NAME VARCHAR(64), PROPERTY_VALUE VARCHAR(64))");
        s.execute("CREATE TABLE MGMT_TARGETS (TARGET_NAME VARCHAR(64), TARGET_TYPE VARCHAR(64), EMD_URL VARCHAR(64))");
        s.execute("INSERT INTO MGMT$TARGET_MEMBERS VALUES ('rac', 'rac_database', 'rac_i1', 'oracle_database'),"
                  + " ('rac', 'rac_database', 'rac_i2', 'oracle_database'), ('rac', 'rac_database', 'lsnr', 'oracle_listener'),"
                  + " ('other', 'rac_database', 'other_i1', 'oracle_database')");
        s.execute("INSERT INTO MGMT$TARGET_PROPERTIES VALUES ('rac_i1', 'oracle_database', 'SID', 'orcl1'),"
                  + " ('rac_i2', 'oracle_database', 'SID', 'orcl2'), ('other_i1', 'oracle_database', 'SID', 'oth1'),"
                  + " ('rac_i2', 'oracle_database', 'Port', '1521')");
        s.execute("INSERT INTO MGMT_TARGETS VALUES ('rac', 'rac_database', 'https://n2:3872/emd/main/'),"
                  + " ('rac_i1', 'oracle_database', 'https://n1:3872/emd/main/'),"
                  + " ('rac_i2', 'oracle_database', 'https://n2:3872/emd/main/')");
      }
      Hashtable<String, String> bySid = RacDatabaseUtil.getInstNamesMap(conn, "rac", "rac_database");
      assertEquals(bySid.size(), 2);
      assertEquals(bySid.get("orcl1"), "rac_i1");
      assertEquals(bySid.get("orcl2"), "rac_i2");

      assertEquals(RacDatabaseUtil.getInstOnMasterAgent(conn, "rac"), "rac_i2");
      assertNull(RacDatabaseUtil.getInstOnMasterAgent(conn, "other"));

      assertTrue(RacDatabaseUtil.isTargetDiscoveredCompletely(conn, "rac", "rac_database"));
      assertFalse(RacDatabaseUtil.isTargetDiscoveredCompletely(conn, "other", "rac_database"));
    }
  }

  @Test
  public void srvctlStatusTellsStartedAndStoppedInstances()
  {
    SrvctlDatabaseInfo info = new SrvctlDatabaseInfo("Instance orcl1 is running on node n1\n"
                                                     + "Instance orcl2 is not running on node n2\n");
    assertEquals(info.getNumInstances(), 2);
    assertTrue(info.isInstStarted(0));
    assertFalse(info.isInstStarted(1));
    assertFalse(info.isInstStopped("orcl1"));
    assertTrue(info.isInstStopped("orcl2"));
    assertFalse(info.isInstStopped("orcl3"));
  }
}
