package oracle.sysman.cfw.cloudapi.ssa;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class CatalogAPITest
{
  /**
   * The self service catalog, asked outside the cloud framework's context: the user check can't
   * be made, so it answers an error with why.
   */
  @Test
  public void selfServiceCatalogNeedsTheUserCheck() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/ssa/cfw/v2/api");
    assertEquals(answer[0], "500", answer[1]);
    assertTrue(answer[1].contains("Context is not set"), answer[1]);
  }

  /** The actions of a service type: their manager is not in the build, which the answer says. */
  @Test
  public void serviceTypeActionsNeedTheRequestManager() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/ssa/cfw/v2/servicetypes/x/actions");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("No manager oracle.sysman.cfw.core.model.impl.request.RequestManagerImpl"), answer[1]);
  }
}
