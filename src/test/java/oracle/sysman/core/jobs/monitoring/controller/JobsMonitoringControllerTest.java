package oracle.sysman.core.jobs.monitoring.controller;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The job system's monitoring API of the running console, /em/api/jobQueues, asked with no signed-in
 * super user: the access check fails and the controller answers with its JSON error.
 */
public class JobsMonitoringControllerTest
{
  @Test
  public void jobQueuesWithoutSuperUser() throws Exception
  {
    String[] answer = RunningConsole.get("/api/jobQueues");
    assertEquals(answer[0], "500", answer[1]);
    assertTrue(answer[1].contains("\"code\":\"InternalServerError\""), answer[1]);
  }
}
