package oracle.sysman.core.agentpush.ui.agentpull;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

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

  /** A delete whose login fails is not carried out: neither its success nor its own error is answered. */
  @Test
  public void deleteWithFailedLoginIsNotCarriedOut() throws Exception
  {
    String[] answer = RunningConsole.get("/agentpull?script=download&type=delete&host=nosuchhost&user=nobody&password=wrong");
    assertFalse(answer[1].contains("SUCCESS") || answer[1].contains("dest dir"), answer[1]);
  }
}
