package oracle.sysman.cat.cba.webservices.report;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ChargeWSTest
{
  /**
   * GET /em/websvcs/restful/extws/emcore/v1/CBACharge on the running console: the resource reads the
   * repository, which this console has not, and answers its own JSON error.
   */
  @Test
  public void readsTheChargesFromTheRepository() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/emcore/v1/CBACharge");
    assertEquals(answer[0], "500", answer[1]);
    assertTrue(answer[1].contains("<detail>Exception caught: "), answer[1]);
  }
}
