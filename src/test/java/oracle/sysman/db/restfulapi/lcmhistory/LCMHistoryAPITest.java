/*
 * Posts a lifecycle history query to the running console whose target type list holds only a
 * non-database type, and checks for a 400 with the invalid-type message. Like the other HTTP tests
 * here, it needs the console already running and takes the port from RunningConsole.
 */
package oracle.sysman.db.restfulapi.lcmhistory;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class LCMHistoryAPITest
{
  /**
   * The running console's lifecycle history below /em/api: a target type outside the database
   * ones is a validation error (400) before any history is read.
   */
  @Test
  public void unknownTargetTypeIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/lcmOperations/actions/getLcmHistory");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      // targetType is sent as a JSON array, here with a single entry.
      out.write("{\"targetType\":[\"weblogic_j2eeserver\"]}".getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    // Answers of 400 and above come only through the error stream, because getInputStream throws
    // on them.
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertTrue(body.contains("Invalid target type"), body);
  }
}
