package oracle.sysman.core.cloudapi;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class CloudMetricsAPITest
{
  /**
   * The cloud metrics resource, asked of the running console below websvcs/restful: a target
   * metrics request without its time range is refused before any query, with the resource's own
   * error entity (500) that carries the texts of its message bundle.
   */
  @Test
  public void targetMetricsWithoutTimeRangeAnswersItsError() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/extws/cloudservices/metrics/target");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/xml");
    conn.setRequestProperty("Accept", "application/json");
    String request = "<RequestTargetMetrics><TargetRequestMetaData/><TargetMetrics/></RequestTargetMetrics>";
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(request.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    String body;
    try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream())
    {
      body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    assertEquals(status, 500, body + RunningConsole.log());
    assertTrue(body.contains("/extws/cloudservices/metrics/target"), body);
    assertTrue(body.contains("Error processing the target metrics request.")
               && body.contains("The request time range is missing or incomplete."), body);
  }
}
