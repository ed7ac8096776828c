package oracle.sysman.cfw.cloudapi.ssa;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ServicesAPITest
{
  /** The self-service offerings: their template manager is not in the build, which the answer says. */
  @Test
  public void servicesNeedTheServiceTemplateManager() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/ssa/cfw/v2/services");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("No manager oracle.sysman.cfw.core.model.impl.servicetemplate.ServiceTemplateManagerImpl"), answer[1]);
  }
}
