package oracle.sysman.am.restfulapi.service.archivalbackup;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class AmArchivalBackupApiTest
{
  /**
   * The attribute sets of a Recovery Appliance, asked of the running console: the request fails
   * and is answered with the JSON error payload of a server error.
   */
  @Test
  public void attributeSetsAnswerJsonError() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/zdlra/RA1/attributeSets");
    assertEquals(answer[0], "500", answer[1]);
    assertTrue(answer[2].startsWith("application/json"), answer[2]);
    assertTrue(answer[1].contains("\"code\" : \"RAERR_REST_003\""), answer[1]);
  }
}
