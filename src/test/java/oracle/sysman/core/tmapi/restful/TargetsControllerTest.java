package oracle.sysman.core.tmapi.restful;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class TargetsControllerTest
{
  /**
   * The running console's targets below /em/api: a target's status history is asked for either by
   * a page token or by the query's own parameters, so both at once are refused before anything is read.
   */
  @Test
  public void statusHistoryPageTokenWithLimitIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/targets/0123456789ABCDEF/statusHistory?page=e30&limit=3");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertTrue(body.contains("Parameter page can not be used together with any other query parameter"), body);
  }
}
