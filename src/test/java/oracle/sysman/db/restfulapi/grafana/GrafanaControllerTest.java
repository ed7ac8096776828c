package oracle.sysman.db.restfulapi.grafana;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The Grafana API of the running console below /em/api/grafana: a request that its own checks
 * reject is answered 400 in the Grafana error format ({"message":..,"refId":"A"}); the test
 * console doesn't open the API (its OMS property is unset). The per-user throttle tells users by
 * their Grafana session cookie.
 */
public class GrafanaControllerTest
{
  /** A query of an API version later than the latest (v4) is refused. */
  @Test
  public void queryOfALaterVersionIsRefused() throws Exception
  {
    assertRefused("/v9/query", "{\"targets\":[]}", "Invalid version", true);
  }

  /** The targets can't be listed while the API is closed. */
  @Test
  public void targetsAreRefusedWhileTheApiIsClosed() throws Exception
  {
    assertRefused("/v1/targets", "{\"targetType\":\"oracle_database\"}", "is not enabled", true);
  }

  /** The throttle refuses a request without the Grafana session cookie before the API answers. */
  @Test
  public void requestWithoutTheSessionCookieIsThrottled() throws Exception
  {
    assertRefused("/v1/enablestatus", "{}", "Required cookie 'grafana_session' is missing", false);
  }

  private static void assertRefused(String path, String body, String message, boolean withSession) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/grafana" + path);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    if (withSession)
      conn.setRequestProperty("Cookie", "grafana_session=test-session");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(body.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, answer + RunningConsole.log());
    assertTrue(answer.contains(message) && answer.contains("\"refId\":\"A\""), answer);
  }
}
