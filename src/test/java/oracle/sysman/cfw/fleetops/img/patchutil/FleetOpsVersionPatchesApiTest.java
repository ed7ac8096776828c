package oracle.sysman.cfw.fleetops.img.patchutil;

import static org.testng.Assert.assertEquals;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class FleetOpsVersionPatchesApiTest
{
  /**
   * The patches of an image version, asked outside the cloud framework's context: the self
   * service administrator check can't be made, so the resource answers a bad request with why.
   */
  @Test
  public void versionDetailsNeedTheAdministratorCheck() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/image/patches/versionId=1");
    assertEquals(answer[0], "400", answer[1]);
    assertEquals(answer[1], "Context is not set");
  }
}
