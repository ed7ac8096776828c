package oracle.sysman.bda.discovery.rest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class BdaDiscoveryApiTest
{
  /** The big data discovery resource of the running console greets in JSON. */
  @Test
  public void hello() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/bda/discovery/hello");
    assertEquals(answer[0], "200", answer[1]);
    assertEquals(answer[1].trim(), "\"Hello welcome to /BDA REST endpoints... \"");
  }

  /** A software-only discovery with two credentials loads its messages and starts. */
  @Test
  public void softwareOnlyStarts() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/bda/discovery/softwareonly?hostname=cm.example.com"
                                         + "&host_credential=HOSTCRED&cloudera_credential=CMCRED");
    assertEquals(answer[0], "200", answer[1]);
    assertTrue(answer[1].contains("FAILURE: ") && !answer[1].contains("Can't find bundle"), answer[1]);
  }
}
