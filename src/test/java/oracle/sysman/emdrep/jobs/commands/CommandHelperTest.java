/*
 * Checks that collectSpecialParams, run against an H2 database in Oracle mode with a host and its
 * agent registered, returns the emd_root and perlbin parameters with null values when the agent
 * has no recorded properties.
 */
package oracle.sysman.emdrep.jobs.commands;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.emSDK.job.dtd.Parameter;

import org.testng.annotations.Test;

public class CommandHelperTest
{
  /**
   * An agent that records neither an OracleHome nor a PerlBin property gives no emd_root and no
   * perlbin, rather than failing while the special parameters are collected.
   */
  @Test
  public void specialParamsOfAnAgentWithoutOracleHome() throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:cmdhelpernohome;MODE=Oracle");
    try
    {
      Statement s = conn.createStatement();
      // The properties table stays empty, so neither an OracleHome nor a PerlBin row exists for
      // any target.
      s.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(32), target_name VARCHAR(64), target_type VARCHAR(64), emd_url VARCHAR(128))");
      s.execute("CREATE TABLE mgmt_target_properties (target_guid VARCHAR(32), property_name VARCHAR(64), property_value VARCHAR(256))");
      s.execute("INSERT INTO mgmt_targets VALUES ('H1', 'host1', 'host', 'https://host1:3872/emd/main/')");
      // The agent target shares the host's emd_url, which is the only value in these rows that
      // links the two.
      s.execute("INSERT INTO mgmt_targets VALUES ('A1', 'host1:3872', 'oracle_emd', 'https://host1:3872/emd/main/')");

      Parameter[] params = CommandHelper.collectSpecialParams(conn, "host1", "host");

      // The parameters come back in this order: emd_root first, then perlbin.
      assertEquals(params[0].getName(), "emd_root");
      assertNull(params[0].getScalarValue());
      assertEquals(params[1].getName(), "perlbin");
      assertNull(params[1].getScalarValue());
    }
    finally
    {
      conn.close();
    }
  }
}
