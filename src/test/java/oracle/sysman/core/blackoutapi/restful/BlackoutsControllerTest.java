package oracle.sysman.core.blackoutapi.restful;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class BlackoutsControllerTest
{
  /**
   * The running console's blackouts below /em/api: a page token carries the whole search, so one
   * given with a filter is refused with the blackout messages' own text before anything is read.
   */
  @Test
  public void pageTokenWithFilterIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/blackouts?page=e30&status=STARTED");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertTrue(body.contains("page token can only be used without any other query parameter"), body);
  }
}
