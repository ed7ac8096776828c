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

public class FleetOperationsAPITest
{
  /**
   * The running console's fleet operations below /em/api: asking for a fleet operation's targets
   * without its execution id is a validation error (400) naming the missing field, before any
   * lookup.
   */
  @Test
  public void queryTargetOperationsNeedsExecutionId() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/fleetOperations/actions/queryTargetOperations");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write("{}".getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertTrue(body.contains("Mandatory inputs validation failed") && body.contains("executionId"), body);
  }
}
