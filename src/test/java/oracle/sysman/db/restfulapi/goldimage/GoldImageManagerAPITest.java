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

public class GoldImageManagerAPITest
{
  /**
   * The running console's gold image manager below /em/api/emws/db/goldimage: checking the
   * applicability of an image to targets without naming the image is refused (400) before any
   * repository work.
   */
  @Test
  public void checkApplicabilityNeedsImageId() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/emws/db/goldimage/checkapplicability");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write("{\"targetList\":\"db1\",\"targetType\":\"oracle_database\"}"
                .getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertTrue(body.contains("Image Id cannot be null or empty"), body);
  }
}
