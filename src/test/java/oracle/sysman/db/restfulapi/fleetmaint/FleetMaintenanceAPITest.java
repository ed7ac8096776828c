/*
 * Posts a JSON body without targetGuid to the running console's getTargetInformation resource and
 * checks that it is refused with the message naming that field.
 */
package oracle.sysman.db.restfulapi.fleetmaint;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class FleetMaintenanceAPITest
{
  /**
   * The running console's fleet maintenance resource below /em/api: asking for a target's
   * information without its GUID is refused (400) with the message naming it, before any lookup.
   */
  @Test
  public void targetInformationNeedsTargetGuid() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/emws/db/fleetmaintenance/getTargetInformation");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      // isCDB is the only field sent, so targetGuid is absent.
      out.write("{\"isCDB\":\"true\"}".getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    // For 400 and above the body is on the error stream; getInputStream would throw.
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    // The console log is appended to the failure message, so a wrong status also shows what the
    // server logged.
    assertEquals(status, 400, body + RunningConsole.log());
    // The exact text, including its period, is matched, so rewording the message breaks this test.
    assertTrue(body.contains("targetGuid is mandatory."), body);
  }
}
