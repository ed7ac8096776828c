package oracle.sysman.core.api;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class SSACloudMetricsAPITest
{
  /**
   * The self service cloud metrics resource, asked of the running console below websvcs/restful:
   * the captured path goes to the REST core, whose failure is answered with the core's error
   * status and its error map as pretty-printed JSON.
   */
  @Test
  public void metricsRequestAnswersTheCoreErrorMap() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/extws/cloudservices/metrics/opc/nosuchresource");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestProperty("Accept", "application/json");
    int status = conn.getResponseCode();
    String body;
    try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream())
    {
      body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    assertEquals(status, 400, body + RunningConsole.log());
    assertTrue(body.trim().startsWith("{"), body);
  }

  /** The metrics of the core, asked without credentials: the caller is refused before the core is asked. */
  @Test
  public void metricsRequestWithoutCredentialsIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/extws/cloudservices/metrics/opc/tas");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestProperty("Accept", "application/json");
    int status = conn.getResponseCode();
    String body;
    try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream())
    {
      body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    assertEquals(status, 400, body);
    assertTrue(body.contains("Could not find header 'authorization'"), body);
  }
}
