package oracle.sysman.cfw.cloudapi.ssa;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class OSBDbaasServiceInstanceBindingEndpointTest
{
  /** The last operation of a binding whose instance the lookup doesn't know: not found, not succeeded. */
  @Test
  public void lastOperationOfAnUnknownInstanceIsNotFound() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/osb/cfw/v2/service_instances/x/service_bindings/y/last_operation?service_id=s&plan_id=p");
    assertEquals(answer[0], "404", answer[1]);
    assertTrue(answer[1].contains("Service Instance not found."), answer[1]);
  }
}
