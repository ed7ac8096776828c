package oracle.sysman.am.restfulapi.service.internal.replication.addPolicyWizard;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class AddPolicyWizardApiTest
{
  /**
   * The wizard's protection policies of a Recovery Appliance, asked without the appliance's
   * credential header: a bad request, whose JSON error names the missing header.
   */
  @Test
  public void policiesWithoutCredentialHeader() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/zdlra/internal/RA1/protectionPolicies?raDbName=zdlra1&raDbType=view");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("\"code\":\"MissingParameter\""), answer[1]);
    assertTrue(answer[1].contains("ORCL-EM-ZDLRATARGET-AUTHORIZATION"), answer[1]);
  }
}
