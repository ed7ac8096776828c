/*
 * Builds a small H2 repository that links a database to a Recovery Appliance target, then checks
 * that the HA navigation menu command finds the appliance. The command is given its connection and
 * user through a static execution context, so the test installs one first and clears it at the
 * end.
 */
package oracle.sysman.db.common.pojo.menu;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

import org.testng.annotations.Test;

public class HADBNavigationMenuCommandTest
{
  /** A database that backs up to an RA but has no time zone in the repository still takes the RA flow. */
  @Test
  public void raDetailsWithoutTimeZoneSelectTheRaFlow() throws Exception
  {
    // NON_KEYWORDS=VALUE lets H2 accept a column named value, which the RMAN config table uses.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:hadbmenu;NON_KEYWORDS=VALUE"))
    {
      EMExecutionContext ctx = new EMExecutionContext();
      ctx.setConnection(conn);
      ctx.setEMUser("sysman");
      // The context is set before getRADetails runs so the command can reach this connection and
      // user.
      EMExecutionContext.setExecutionContext(ctx);
      Statement st = conn.createStatement();
      st.execute("CREATE TABLE mgmt_targets (target_name VARCHAR(64), target_type VARCHAR(64), target_guid VARCHAR(8), timezone_region VARCHAR(64))");
      st.execute("CREATE TABLE MGMT$HA_RMAN_CONFIG (target_guid VARCHAR(8), name VARCHAR(64), value VARCHAR(256))");
      st.execute("CREATE TABLE gp_db_ha_rcvcat_repos (target_guid VARCHAR(8), use_rcvcat VARCHAR(3), em_user VARCHAR(64), rcvcat_guid VARCHAR(8))");
      st.execute("CREATE TABLE gp_db_ha_rcvcat_config (rcvcat_guid VARCHAR(8), rcvcat_username VARCHAR(64), target_guid VARCHAR(8))");
      st.execute("CREATE TABLE gc$assoc_instances (source_me_guid VARCHAR(8), dest_me_guid VARCHAR(8), assoc_type VARCHAR(64))");
      // timezone_region is NULL for both targets, which is the case under test.
      st.execute("INSERT INTO mgmt_targets VALUES ('db1', 'oracle_database', 'D', NULL), ('ra1', 'oracle_dblra', 'R', NULL)");
      // The database's RMAN channel setting points at an SBT library.
      st.execute("INSERT INTO MGMT$HA_RMAN_CONFIG VALUES ('D', 'CHANNEL', 'SBT_LIBRARY=/u01/lib/libra.so')");
      // Database D uses recovery catalog C for user SYSMAN, and C's config row points at target
      // CT.
      st.execute("INSERT INTO gp_db_ha_rcvcat_repos VALUES ('D', 'YES', 'SYSMAN', 'C')");
      st.execute("INSERT INTO gp_db_ha_rcvcat_config VALUES ('C', 'vpc1', 'CT')");
      // These two associations chain ra1 (R) to S and S to the catalog target CT, which completes
      // the path from db1 to ra1.
      st.execute("INSERT INTO gc$assoc_instances VALUES ('S', 'CT', 'relies_on_key_component'), ('R', 'S', 'relies_on_key_component')");
      ContextObject page = new ContextObject();
      page.setName("db1");
      page.setType("oracle_database");
      EMContext context = new EMContext();
      context.setPageContext(page);

      HADBNavigationMenuCommand command = new HADBNavigationMenuCommand();
      assertTrue(command.getRADetails(context));
      assertEquals(command.getAmTarget(), "ra1");
      // With no time zone in the repository, the expected delta is "0".
      assertEquals(command.getDbTimeZoneDelta(), "0");
    }
    finally
    {
      // Clearing the static context keeps it from leaking into later tests on this thread, and it
      // runs even if an assertion fails.
      EMExecutionContext.clearExecutionContext();
    }
  }
}
