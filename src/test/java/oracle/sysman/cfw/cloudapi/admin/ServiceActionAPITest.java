package oracle.sysman.cfw.cloudapi.admin;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ServiceActionAPITest
{
  /** The summary of an action's executions needs the action's name: without it the answer says so. */
  @Test
  public void actionSummaryNeedsTheActionName() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/admin/cfw/v2/actions/actionsummary");
    assertEquals(answer[0], "500", answer[1]);
    assertTrue(answer[1].contains("The action name is missing."), answer[1]);
  }
}
