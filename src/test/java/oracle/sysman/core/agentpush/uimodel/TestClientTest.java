package oracle.sysman.core.agentpush.uimodel;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class TestClientTest
{
  /**
   * Run as bin/run runs it, the agent push test client gets its application module, but the
   * business components runtime that would build the module's view objects is not in the build:
   * the module has no RemoteAgentPushSession1, and the client ends there with the error.
   */
  @Test
  public void stopsAtTheApplicationModule() throws Exception
  {
    ProgramRun run = ProgramRun.run(TestClient.class, Collections.<String, String>emptyMap());
    assertEquals(run.exitCode, 1, run.output);
    assertTrue(run.output.contains("NullPointerException") && run.output.contains("\"vo\" is null"), run.output);
  }
}
