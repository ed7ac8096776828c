/*
 * Uses JMockit to mock the security context's static getConnection and the JDBC objects behind it.
 * The first call to getConnection throws, and the next returns a connection whose query yields one
 * row (Polling, PollingInterval, 10). getInstance is then called twice with the same ConnectorId:
 * the first lookup expects null and the second expects "10", so a failed load is not kept as the
 * result.
 */
package oracle.sysman.core.connector.common.data.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ConnectorConfigurationTest
{
  @Mocked
  EMSecurityContext sec;
  @Mocked
  Connection        conn;
  @Mocked
  PreparedStatement stmt;
  @Mocked
  ResultSet         rs;

  /**
   * The repository is unavailable on the first load of a connector's configuration: a later
   * lookup, once it is back, sees the stored values.
   */
  @Test
  public void testGetInstanceLoadsAgainAfterFailedLoad() throws Exception
  {
    new Expectations()
    {

      {
        EMSecurityContext.getConnection();
        // Results recorded in sequence are given out in order: the first call throws and the
        // second returns conn.
        result = new SQLException("repository unavailable");
        result = conn;
        conn.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
        rs.next();
        // One row, then the end of the result set.
        returns(true, false);
        rs.getString("cfn");
        result = "Polling";
        rs.getString("prn");
        result = "PollingInterval";
        rs.getString("val");
        result = "10";
      }
    };
    ConnectorId cid = new ConnectorId("C0FFEE01", "C0FFEE00", null, "connector");

    // This lookup comes right after the failed load, so no value is there yet.
    Assert.assertNull(ConnectorConfiguration.getInstance(cid).getProperty("Polling", "PollingInterval"));
    Assert.assertEquals(ConnectorConfiguration.getInstance(cid).getProperty("Polling", "PollingInterval"), "10");
  }
}
