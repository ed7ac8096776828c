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

  /**
   * The instance lookup, with its Authorization header, goes to this console itself (which
   * doesn't know the instance), not to the host that the request's Host header names.
   */
  @Test
  public void instanceLookupGoesToThisServerNotToTheHostHeader() throws Exception
  {
    String[] answer = OSBDbaasServiceInstanceEndpointTest.getNamingAnotherHost("/websvcs/restful/extws/cloudservices/osb/cfw/v2/service_instances/x/service_bindings/y/last_operation?service_id=s&plan_id=p");
    assertEquals(answer[1], "", answer[0]);
    assertTrue(answer[0].startsWith("HTTP/1.1 404") && answer[0].contains("Service Instance not found."), answer[0]);
  }

  /** The last operation of a binding whose instance id has a space: not found, rather than a server error. */
  @Test
  public void instanceIdWithASpaceIsNotFound() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/osb/cfw/v2/service_instances/a%20b/service_bindings/y/last_operation?service_id=s&plan_id=p");
    assertEquals(answer[0], "404", answer[1]);
    assertTrue(answer[1].contains("Service Instance not found."), answer[1]);
  }
}
