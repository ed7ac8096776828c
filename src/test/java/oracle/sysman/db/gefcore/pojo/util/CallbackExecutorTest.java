/*
 * Runs the sample visible callback through CallbackExecutor against an in-memory H2 database in
 * Oracle mode. It then checks that the post-upgrade error row for analytic A is gone.
 * EMSecurityContext.getConnection hands out a second connection to the same database, and
 * GefUtils.getEMId is redirected to return EM1.
 */
package oracle.sysman.db.gefcore.pojo.util;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.Locale;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.db.gefframework.pojo.impl.OMSSampleVisibleCallback;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.testng.annotations.Test;

/**
 * A callback run by its class name with the repository connection of the request: the sample
 * analytic's post-upgrade callback clears the post-upgrade error that the upgrade left. The
 * request's contexts come from the server's runtime, and the EM id from a repository package,
 * which are not run here.
 */
public class CallbackExecutorTest
{
  @Mocked
  EMSecurityContext security;

  @Mocked
  EMExecutionContext execution;

  @Test
  public void postUpgradeCallbackRecordsItsResultThroughTheHelpersConnection() throws Exception
  {
    // The nanoTime suffix gives each run its own named database. The check connection stays open
    // for the whole test, which keeps the in-memory database alive across both connections.
    String url = "jdbc:h2:mem:callback" + System.nanoTime() + ";MODE=Oracle";
    try (Connection check = DriverManager.getConnection(url))
    {
      Statement s = check.createStatement();
      s.execute("CREATE TABLE gef_analytic_type (analytic_id VARCHAR(32), analytic_type_name VARCHAR(64), analytic_type_desc VARCHAR(128))");
      s.execute("CREATE TABLE gef_errors (source_id VARCHAR(32), em_id VARCHAR(32), analytic_id VARCHAR(32), module VARCHAR(32), occur_date TIMESTAMP, error_msg VARCHAR(256), occur_timestamp TIMESTAMP)");
      s.execute("INSERT INTO gef_analytic_type VALUES ('A', 'demo', 'Demo warehouse')");
      s.execute("INSERT INTO gef_errors (analytic_id, module, error_msg) VALUES ('A', 'POST_UPGRADE', 'upgrade pending')");
      final Connection request = DriverManager.getConnection(url);
      new Expectations()
      {{
        EMSecurityContext.getConnection(); result = request;
        // minTimes = 0 lets the test pass whether or not the locale is read.
        execution.getLocale(); result = Locale.US; minTimes = 0;
      }};
      new MockUp<GefUtils>()
      {
        @Mock
        String getEMId(Connection conn) { return "EM1"; }
      };

      new CallbackExecutor("A", Collections.<String, Object>emptyMap(), "post_analytics_upgrade",
                           OMSSampleVisibleCallback.class.getName(), CallbackExecutor.CallbackType.POST,
                           CallbackExecutor.CallbackExecutesOn.UI).executeCallback();

      // The count is read through the check connection, not the request one, so the callback's
      // deletion must already be committed by then.
      ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM gef_errors WHERE analytic_id = 'A'");
      rs.next();
      assertEquals(rs.getInt(1), 0);
    }
  }
}
