/*
 * Checks the mobile ping service of the running console through RunningConsole.get, which gives
 * back the status code and the body as a two-element array. Each assertion passes the body as its
 * failure message, so a failed check shows what the server sent.
 */
package oracle.sysman.core.uifwk.mobile.ws.service;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class UtilServiceTest
{
  /** The mobile ping of the running console checks the client's version against its minimum. */
  @Test
  public void pingComparesClientVersion() throws Exception
  {
    // 1.6 lies above the reported minimum 1.5.3, so the answer is 200 with supported true.
    String[] newer = RunningConsole.get("/websvcs/restful/emws/emcore/mobile/utlsvc/v1/ping?clientVersion=1.6");
    assertEquals(newer[0], "200", newer[1]);
    assertTrue(newer[1].contains("\"minClientVersion\":\"1.5.3\""), newer[1]);
    assertTrue(newer[1].contains("\"supported\":true"), newer[1]);
    // 1.5 lies below 1.5.3, so supported is false. This call's status code is not checked, only
    // the flag.
    String[] older = RunningConsole.get("/websvcs/restful/emws/emcore/mobile/utlsvc/v1/ping?clientVersion=1.5");
    assertTrue(older[1].contains("\"supported\":false"), older[1]);
  }

  /** A version that is no number, or none, is refused with its message. */
  @Test
  public void pingRefusesMalformedVersion() throws Exception
  {
    String[] bad = RunningConsole.get("/websvcs/restful/emws/emcore/mobile/utlsvc/v1/ping?clientVersion=1.x");
    assertEquals(bad[0], "400", bad[1]);
    assertTrue(bad[1].contains("Malformed clientVersion 1.x."), bad[1]);
    // With no clientVersion parameter at all, the refusal has its own text, not the malformed one.
    String[] none = RunningConsole.get("/websvcs/restful/emws/emcore/mobile/utlsvc/v1/ping");
    assertEquals(none[0], "400", none[1]);
    assertTrue(none[1].contains("The clientVersion is undefined."), none[1]);
  }
}
