package oracle.sysman.db.restfulapi.paf;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.db.restfulapi.perf.PerfRequests;

import org.testng.annotations.Test;

public class ProcedureManagerApiTest
{
  /**
   * The procedure executions resource of the running console (/em/api/emws/paf): a request with an
   * unknown action and no execution GUIDs is refused with 400 and both reasons, before any lookup.
   */
  @Test
  public void unknownActionWithoutGuidsIsRefusedWithBothReasons() throws Exception
  {
    String[] answer = PerfRequests.call("POST", "/emws/paf/procedureExecutions", "{\"action\":\"LIST\"}");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("\"Invalid action specified. Allowed values: GET_EXECUTIONS\""), answer[1]);
    assertTrue(answer[1].contains("\"Mandatory input 'executionGuidList' not specified.\""), answer[1]);
  }
}
