package oracle.sysman.core.uifwk.mobile.ws.service;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class TargetServiceTest
{
  private static final String TARGETS = "/websvcs/restful/emws/emcore/mobile/tgtsvc/v1/targets";

  /** The target listing refuses, with 406 and the reason, a page or an order it cannot give. */
  @Test
  public void targetsRefuseIllegalPagingAndOrder() throws Exception
  {
    String[] r = RunningConsole.get(TARGETS + "?startIndex=-1");
    assertEquals(r[0], "406", r[1]);
    assertTrue(r[1].contains("Illegal startIndex: -1."), r[1]);
    r = RunningConsole.get(TARGETS + "?fetchSize=many");
    assertEquals(r[0], "406", r[1]);
    assertTrue(r[1].contains("Illegal fetchSize: many."), r[1]);
    r = RunningConsole.get(TARGETS + "?sortDir=UP");
    assertEquals(r[0], "406", r[1]);
    assertTrue(r[1].contains("Illegal sortDir: UP."), r[1]);
  }

  /** A group status request names each target; one without a name is refused. */
  @Test
  public void groupStatusRefusesATargetWithoutName() throws Exception
  {
    String[] r = MobileServiceCalls.post("/emws/emcore/mobile/tgtsvc/targetGroupStatus",
                                         "{\"targets\":[{\"targetType\":\"host\"}]}");
    assertEquals(r[0], "400", r[1]);
    assertTrue(r[1].contains("targetName must be specified."), r[1]);
  }
}
