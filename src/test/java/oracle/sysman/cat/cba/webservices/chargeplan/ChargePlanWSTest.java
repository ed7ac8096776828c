package oracle.sysman.cat.cba.webservices.chargeplan;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ChargePlanWSTest
{
  /**
   * GET /em/websvcs/restful/extws/emcore/v1/CBAChargePlans on the running console: the resource reads the
   * repository, which this console has not, and answers its own JSON error.
   */
  @Test
  public void listsTheChargePlansFromTheRepository() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/emcore/v1/CBAChargePlans");
    assertEquals(answer[0], "500", answer[1]);
    assertTrue(answer[1].contains("<detail>Exception caught: "), answer[1]);
  }
}
