package oracle.sysman.db.gefcore.pojo.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Locale;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

/**
 * The main extract job of an analytic type, as scheduleExtract looks it up before submitting one:
 * only the job named after that analytic type counts. The analytic type's row comes from a
 * repository package, which is not run here.
 */
public class GEFJobUtilsTest
{
  @Mocked
  EMExecutionContext execution;

  @Test
  public void scheduledExtractIsTheMainJobOfThatAnalyticTypeOnly() throws Exception
  {
    new Expectations()
    {{
      execution.getLocale(); result = Locale.US; minTimes = 0;
    }};
    new MockUp<GefDbApi>()
    {
      @Mock
      GefAnalytics getAnalyticInfo(Connection conn, String analyticId)
      {
        GefAnalytics analytics = new GefAnalytics();
        analytics.setAnalyticTypeName("1".equals(analyticId) ? "Perf Hub" : "Perf Hub Plus");
        return analytics;
      }
    };
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:gefjobs" + System.nanoTime() + ";MODE=Oracle"))
    {
      Statement s = conn.createStatement();
      s.execute("CREATE TABLE mgmt$job_execution_history (execution_id VARCHAR(32), job_type VARCHAR(32), status VARCHAR(32), job_name VARCHAR(64))");
      s.execute("INSERT INTO mgmt$job_execution_history VALUES ('E2', 'dbGEFExtract', 'Scheduled', 'GEF_EXTRACT_MAIN_PERF_HUB_PLUS')");

      assertNull(GEFJobUtils.getScheduledExtract(conn, "1"));
      assertEquals(GEFJobUtils.getScheduledExtract(conn, "2"), "E2");
    }
  }
}
