package oracle.sysman.emai.view.sca.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class SessionTimeoutFilterTest
{
  private static HttpURLConnection request(String path) throws Exception
  {
    HttpURLConnection conn =
      (HttpURLConnection) new URL("http://localhost:" + RunningConsole.port() + "/em" + path).openConnection();
    conn.setInstanceFollowRedirects(false);
    // a session of the client that the console no longer holds
    conn.setRequestProperty("Cookie", "JSESSIONID=expired0123456789");
    return conn;
  }

  /**
   * A page request that carries ADF control state in a timed-out session is sent to the SOA farm
   * home page; the same request without that state is not.
   */
  @Test
  public void staleAdfStateGoesToTheFarmHomePage() throws Exception
  {
    HttpURLConnection stale = request("/faces/ai/soa/composite?_adf.ctrl-state=abc_4");
    assertEquals(stale.getResponseCode(), 302);
    assertTrue(stale.getHeaderField("Location").endsWith("/SOAConsole/faces/ai/soa/farmHomeReDirect"),
               stale.getHeaderField("Location"));

    HttpURLConnection plain = request("/faces/ai/soa/composite?target=x");
    String location = plain.getHeaderField("Location");
    assertTrue(location == null || !location.endsWith("farmHomeReDirect"), location);
  }
}
