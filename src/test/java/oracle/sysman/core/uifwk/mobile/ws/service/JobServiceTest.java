package oracle.sysman.core.uifwk.mobile.ws.service;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class JobServiceTest
{
  /** The jobs' group summary needs each target's type, but for the "*" of all targets. */
  @Test
  public void groupSummaryNeedsEachTargetsType() throws Exception
  {
    String[] r = MobileServiceCalls.post("/emws/emcore/mobile/jobsvc/jobGroupStatusSummary",
                                         "{\"targets\":[{\"targetName\":\"db1\"}]}");
    assertEquals(r[0], "400", r[1]);
    assertTrue(r[1].contains("targetType must be specified for db1."), r[1]);
  }
}
