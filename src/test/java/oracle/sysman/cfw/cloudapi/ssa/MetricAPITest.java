package oracle.sysman.cfw.cloudapi.ssa;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class MetricAPITest
{
  /**
   * The metrics of a service type, asked outside the cloud framework's context: the user check
   * can't be made, so it answers an error with why.
   */
  @Test
  public void serviceMetricsNeedTheUserCheck() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/ssa/cfw/v2/metrics/services/x");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("Context is not set"), answer[1]);
  }
}
