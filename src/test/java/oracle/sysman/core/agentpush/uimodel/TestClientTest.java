package oracle.sysman.core.agentpush.uimodel;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class TestClientTest
{
  /**
   * Run as bin/run runs it, the agent push test client asks for its application module, whose
   * class and business components runtime are not in the build, and ends there with the error.
   */
  @Test
  public void stopsAtTheApplicationModule() throws Exception
  {
    ProgramRun run = ProgramRun.run(TestClient.class, Collections.<String, String>emptyMap());
    assertEquals(run.exitCode, 1, run.output);
    assertTrue(run.output.contains("ClassNotFoundException: oracle.sysman.core.agentpush.uimodel.view.AgentPushAppModuleAMImpl"),
               run.output);
  }
}
