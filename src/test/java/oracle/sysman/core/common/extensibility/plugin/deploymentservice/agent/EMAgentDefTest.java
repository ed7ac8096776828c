/*
 * Builds three repository tables in an in-memory H2 database in Oracle mode, with two agents whose
 * OracleHome property is the same location. It then checks the category and master URL that
 * EMAgentDef gives each agent.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.testng.annotations.Test;

/**
 * Shared (NFS) agents as the repository (an H2 database) shows them: two agents of one Oracle
 * home, read-write for the master, read-only for the shared agent.
 */
public class EMAgentDefTest
{
  private static final String MASTER = "https://host1:3872/emd/main/";

  private static final String SHARED = "https://host2:3872/emd/main/";

  @Test
  public void sharedAgentHasTheReadWriteAgentOfItsHomeAsMaster() throws Exception
  {
    // A named in-memory database, which stays available while this connection is open.
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:emagentdef;MODE=Oracle");
    try (Statement stmt = conn.createStatement())
    {
      stmt.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(32), target_name VARCHAR(64), target_type VARCHAR(32), emd_url VARCHAR(128))");
      stmt.execute("CREATE TABLE mgmt_target_properties (target_guid VARCHAR(32), property_name VARCHAR(32), property_value VARCHAR(128))");
      stmt.execute("CREATE TABLE mgmt$oh_home_info (emd_url VARCHAR(128), home_location VARCHAR(128), home_rw_status VARCHAR(4), oui_home_guid VARCHAR(32))");
      stmt.execute("INSERT INTO mgmt_targets VALUES ('G1', 'host1:3872', 'oracle_emd', '" + MASTER + "')");
      stmt.execute("INSERT INTO mgmt_targets VALUES ('G2', 'host2:3872', 'oracle_emd', '" + SHARED + "')");
      stmt.execute("INSERT INTO mgmt_target_properties VALUES ('G1', 'OracleHome', '/nfs/agent_13.5')");
      stmt.execute("INSERT INTO mgmt_target_properties VALUES ('G2', 'OracleHome', '/nfs/agent_13.5')");
      // Same location and home GUID H1 for both agents: the master has RW, and the shared agent
      // only R.
      stmt.execute("INSERT INTO mgmt$oh_home_info VALUES ('" + MASTER + "', '/nfs/agent_13.5', 'RW', 'H1')");
      stmt.execute("INSERT INTO mgmt$oh_home_info VALUES ('" + SHARED + "', '/nfs/agent_13.5', 'R', 'H1')");
      // The shared agent's RW row for a different home (H2) does not stop it from being
      // NFS_SHARED.
      stmt.execute("INSERT INTO mgmt$oh_home_info VALUES ('" + SHARED + "', '/u01/db_home', 'RW', 'H2')");
    }

    EMAgentDef shared = new EMAgentDef(SHARED, conn);
    assertEquals(shared.getAgtCat(), EMAgentCategory.NFS_SHARED);
    // The master is the agent that has RW on the shared agent's home.
    assertEquals(shared.getMasterEmdUrl(), MASTER);

    EMAgentDef master = new EMAgentDef(MASTER, conn);
    // With RW on its own home, the master counts as stand-alone and has no master URL.
    assertEquals(master.getAgtCat(), EMAgentCategory.STAND_ALONE);
    assertNull(master.getMasterEmdUrl());
  }
}
