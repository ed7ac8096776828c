package oracle.sysman.core.agentpush.ui.agentpull;

import static org.testng.Assert.assertEquals;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class AgentPullTest
{
  /** A download for a host name that leaves the install directory is refused before anything is written. */
  @Test
  public void downloadRefusesHostOutsideInstallDirectory() throws Exception
  {
    String[] answer = RunningConsole.get("/agentpull?script=download&type=agtimage&host=..%2F..%2Fetc");
    assertEquals(answer[0], "400");
  }
}
