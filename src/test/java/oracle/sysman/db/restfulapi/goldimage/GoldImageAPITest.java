package oracle.sysman.db.restfulapi.goldimage;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class GoldImageAPITest
{
  /**
   * The running console's gold images below /em/api: creating a gold image from a body that is no
   * JSON object is refused (400) before any service is chosen.
   */
  @Test
  public void createFromMalformedBodyIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/goldImages");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write("[\"not an object\"]".getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertTrue(body.contains("INVALID_JSON_PAYLOAD") && body.contains("Invalid JSON payload!"), body);
  }
}
