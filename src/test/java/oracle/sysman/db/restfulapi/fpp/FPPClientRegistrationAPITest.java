/*
 * Posts a registration with only a serverName to the running console's fppClients resource and
 * expects a 400 whose body carries the clientName message.
 */
package oracle.sysman.db.restfulapi.fpp;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class FPPClientRegistrationAPITest
{
  /**
   * The running console's FPP registration below /em/api: registering \"fpp_srv\"}:a client without its cluster name is a
   * validation error (400) before the repository is asked.
   */
  @Test
  public void missingClientNameIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/fppClients");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      // serverName is the only field sent, so clientName is absent.
      out.write("{\"serverName\":\"fpp_srv\"}".getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    // For 400 and above the body is on the error stream; getInputStream would throw.
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    // The exact message text is matched, so rewording it breaks the test.
    assertTrue(body.contains("clientName cannot be null or empty"), body);
  }
}
