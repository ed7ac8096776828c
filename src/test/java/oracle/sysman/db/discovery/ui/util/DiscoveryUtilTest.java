package oracle.sysman.db.discovery.ui.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.testng.annotations.Test;

/**
 * The discovery pages' connection test, run as a task on its own thread against a database on
 * this machine (the driver stand-in's in-memory database, one per SID): the monitoring user's
 * session privileges and roles decide between success and the list of what is missing.
 */
public class DiscoveryUtilTest
{
  @Test(timeOut = 120000)
  public void aMonitoringUserWithTheNeededGrantsPassesAndOneWithoutIsToldWhatIsMissing() throws Exception
  {
    // The databases of this machine, not one that another test names through oracle.jdbc.url.
    String reposUrl = System.getProperty("oracle.jdbc.url");
    System.clearProperty("oracle.jdbc.url");
    try
    {
      String ok = "discok" + System.nanoTime();
      grant(ok, "'CREATE SESSION'), ('SELECT ANY DICTIONARY'", "'OEM_MONITOR'");
      assertEquals(DiscoveryUtil.testConnection(ok, credential(ok)), "success");

      String low = "disclow" + System.nanoTime();
      grant(low, "'CREATE SESSION'", "'CONNECT'");
      assertRefused(DiscoveryUtil.testConnection(low, credential(low)));
    }
    finally
    {
      if (reposUrl != null)
        System.setProperty("oracle.jdbc.url", reposUrl);
    }
  }

  private static void assertRefused(String refused)
  {
    assertTrue(refused.startsWith("The user dbsnmp lacks these privileges that monitoring needs: "), refused);
    assertTrue(refused.contains("<li>SELECT ANY DICTIONARY</li>") && refused.contains("<li>OEM_MONITOR</li>")
               && !refused.contains("CREATE SESSION"), refused);
  }

  private static MonitorCredential credential(String sid) throws Exception
  {
    DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
    builder.addListener("localhost", "1521", "TCP");
    builder.setSid(sid);
    return new MonitorCredential("dbsnmp", "secret", "NORMAL", builder.getConnectDescriptor(), null, null, builder);
  }

  /** The session privileges and roles that the database of the SID gives its users. */
  private static void grant(String sid, String privileges, String roles) throws Exception
  {
    Class.forName("oracle.jdbc.driver.OracleDriver");
    try (Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:" + sid, "dbsnmp", "secret");
         Statement stmt = conn.createStatement())
    {
      stmt.executeUpdate("CREATE TABLE SESSION_PRIVS (PRIVILEGE VARCHAR(128))");
      stmt.executeUpdate("INSERT INTO SESSION_PRIVS VALUES (" + privileges + ")");
      stmt.executeUpdate("CREATE TABLE SESSION_ROLES (ROLE VARCHAR(128))");
      stmt.executeUpdate("INSERT INTO SESSION_ROLES VALUES (" + roles + ")");
    }
  }
}
