package oracle.sysman.cfw.cloudapi.admin;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class CatalogAPITest
{
  /**
   * The administrative catalog, asked outside the cloud framework's context: the administrator
   * check can't be made, so it answers an error with why.
   */
  @Test
  public void adminCatalogNeedsTheAdministratorCheck() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/admin/cfw/v2/api");
    assertEquals(answer[0], "500", answer[1]);
    assertTrue(answer[1].contains("Context is not set"), answer[1]);
  }

  /** The administrative service types: their manager is not in the build, which the answer says. */
  @Test
  public void adminServiceTypesNeedTheRequestManager() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/admin/cfw/v2/servicetypes");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("No manager oracle.sysman.cfw.core.model.impl.request.RequestManagerImpl"), answer[1]);
  }
}
