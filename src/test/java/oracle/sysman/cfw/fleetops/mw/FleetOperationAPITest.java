package oracle.sysman.cfw.fleetops.mw;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class FleetOperationAPITest
{
  /**
   * The fleet operation definitions, asked outside the cloud framework's context: the
   * administrator check can't be made, so the resource answers a bad request with why.
   */
  @Test
  public void fleetOperationsNeedTheAdministratorCheck() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/fleet/fleetoperations");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("Context is not set"), answer[1]);
  }
}
