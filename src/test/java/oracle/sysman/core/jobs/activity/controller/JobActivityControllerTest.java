/*
 * Sends GET requests to the running console's job activity API with filter values it cannot
 * accept, and expects HTTP 400 with a JSON error body. RunningConsole.get gives the status at
 * index 0 and the body at index 1. The body is also each assertion's message, so a failure shows
 * what came back.
 */
package oracle.sysman.core.jobs.activity.controller;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The job activity API of the running console, /em/api/jobs: its filters are checked before the
 * repository is asked.
 */
public class JobActivityControllerTest
{
  @Test
  public void aStatusThatIsNoNumberIsRefused() throws Exception
  {
    String[] answer = RunningConsole.get("/api/jobs?status=running");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("\"code\":\"InvalidParameter\""), answer[1]);
    assertTrue(answer[1].contains("Paramater status value is not a number"), answer[1]);
  }

  @Test
  public void anUnknownExpansionIsRefused() throws Exception
  {
    String[] answer = RunningConsole.get("/api/jobs/0123456789ABCDEF0123456789ABCDEF?expand=steps");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("Wrong expand value"), answer[1]);
  }
}
