package oracle.sysman.core.config.services.restful;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ConfigManagementRESTHttpTest
{
  /**
   * The configuration management resource, asked of the running console below websvcs/restful:
   * a context switch without its tab is refused with the resource's own error entity (500).
   */
  @Test
  public void contextSwitchWithoutTabAnswersItsError() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/extws/config/contextswitch?targetType=host");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestProperty("Accept", "application/json");
    int status = conn.getResponseCode();
    String body;
    try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream())
    {
      body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    assertEquals(status, 500, body + RunningConsole.log());
    assertTrue(body.contains("Exception caught"), body);
  }
}
