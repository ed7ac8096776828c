package oracle.sysman.core.jobs.monitoring.controller;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The job service's monitoring statistics of the running console, below
 * /em/websvcs/restful/emws/emcore/jobService/monitoring, asked with no signed-in super user.
 */
public class MonitoringControllerTest
{
  @Test
  public void retriedStepsWithoutSuperUser() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/emws/emcore/jobService/monitoring/steps/retries/count");
    assertEquals(answer[0], "500", answer[1]);
    assertTrue(answer[1].contains("\"code\":\"InternalServerError\""), answer[1]);
  }
}
