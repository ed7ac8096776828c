package oracle.sysman.core.jobs.configuration.controller;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The job system's configuration API of the running console, whose jobs configuration service
 * can't start without a repository: the contexts are answered with that failure, as a JSON error.
 */
public class JobsConfigurationControllerTest
{
  @Test
  public void contextsWithoutConfigurationService() throws Exception
  {
    String[] answer = RunningConsole.get("/api/jobServiceConfigurationContexts");
    assertEquals(answer[0], "500", answer[1]);
    assertTrue(answer[1].contains("\"message\":\"Unable to obtain Job Config Service instance\""), answer[1]);
  }
}
