package oracle.sysman.emo.util.rec;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

public class RecUtilsTest
{
  /**
   * The support site's proxy is the HTTPS proxy row marked for it (not an agent's proxy) of the
   * execution context's repository, as host:port, or the host alone; none when no row is marked.
   */
  @Test
  public void mosProxyIsTheMarkedHttpsRow() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:recutils"))
    {
      EMExecutionContext ctx = new EMExecutionContext();
      ctx.setConnection(conn);
      EMExecutionContext.setExecutionContext(ctx);
      Statement st = conn.createStatement();
      st.execute("CREATE TABLE MGMT_URL_PROXY (PROTOCOL VARCHAR(10), HOST_NAME VARCHAR(64), PORT_NUMBER INT, FOR_METALINK VARCHAR(3))");
      st.execute("INSERT INTO MGMT_URL_PROXY VALUES ('HTTPS', 'agentproxy', 3128, 'NO')");
      st.execute("INSERT INTO MGMT_URL_PROXY VALUES ('HTTP', 'plainproxy', 80, 'YES')");
      assertNull(RecUtils.getMOSProxy());
      st.execute("INSERT INTO MGMT_URL_PROXY VALUES ('HTTPS', 'mosproxy', 8080, 'YES')");
      assertEquals(RecUtils.getMOSProxy(), "mosproxy:8080");
      st.execute("UPDATE MGMT_URL_PROXY SET PORT_NUMBER = NULL WHERE HOST_NAME = 'mosproxy'");
      assertEquals(RecUtils.getMOSProxy(), "mosproxy");
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }

  /** A value put in a Perl double-quoted string stays literal: \\, ", $ and @ are escaped. */
  @Test
  public void perlEscapingAndLastSeparator()
  {
    assertEquals(RecUtils.getEscapedOutputForPerl("C:\\app\\\"$HOME\"@x"), "C:\\\\app\\\\\\\"\\$HOME\\\"\\@x");
    assertEquals(RecUtils.findLastSeparator("C:\\app/db\\home"), 9);
    assertEquals(RecUtils.findLastSeparator("home"), -1);
  }

  /** The media management parameters are the text of the SBT channel's PARMS, unquoted. */
  @Test
  public void mmvIsTheChannelsParms()
  {
    assertEquals(RecUtils.processMMV("DEVICE TYPE 'SBT_TAPE' PARMS 'SBT_LIBRARY=/u01/libra.so, ENV=(RA_WALLET=x)'"),
                 "SBT_LIBRARY=/u01/libra.so, ENV=(RA_WALLET=x)");
    assertEquals(RecUtils.processMMV("DEVICE TYPE 'SBT_TAPE' FORMAT '%U'"), "DEVICE TYPE 'SBT_TAPE' FORMAT '%U'");
    assertNull(RecUtils.processMMV(null));
  }

  /** Each target's current availability stands at its index; an unknown target's is null. */
  @Test
  public void availabilityByTargetIndex() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:recutilsavail"))
    {
      Statement st = conn.createStatement();
      st.execute("CREATE TABLE mgmt$availability_current (target_name VARCHAR(64), target_type VARCHAR(64), availability_status VARCHAR(32))");
      st.execute("INSERT INTO mgmt$availability_current VALUES ('db1', 'oracle_database', 'Target Up')");
      st.execute("INSERT INTO mgmt$availability_current VALUES ('db1', 'rac_database', 'Target Down')");
      assertEquals(RecUtils.getAvailabilityForTargets(conn, Arrays.asList("db1", "db2", "db1"),
                                                      Arrays.asList("oracle_database", "oracle_database", "rac_database")),
                   Arrays.asList("Target Up", null, "Target Down"));
    }
  }
}
