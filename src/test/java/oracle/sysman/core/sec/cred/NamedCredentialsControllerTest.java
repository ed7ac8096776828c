package oracle.sysman.core.sec.cred;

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
 * The named credentials API of the running console, GET /em/api/namedCredentials: a page token
 * carries the whole query, so it is refused next to any other parameter, and a token that does not
 * decode is an invalid parameter. Setting a monitoring credential names its targets either by a GUID
 * or by type and names, never both.
 */
public class NamedCredentialsControllerTest
{
  private static String[] get(String query) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/namedCredentials?" + query);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    return new String[] { String.valueOf(status), new String(in.readAllBytes(), StandardCharsets.UTF_8) };
  }

  private static String[] post(String action, String json) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/namedCredentials/actions/" + action);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(json.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    return new String[] { String.valueOf(status), new String(in.readAllBytes(), StandardCharsets.UTF_8) };
  }

  @Test
  public void aMonitoringCredentialForATargetGuidAndTargetNamesIsRefused() throws Exception
  {
    String[] answer = post("setMonitoringCredential", "{\"setName\":\"DBCredsMonitoring\",\"credentialType\":\"DBCreds\","
        + "\"attributes\":{\"DBUserName\":\"dbsnmp\"},\"targetGuid\":\"0123456789ABCDEF0123456789ABCDEF\","
        + "\"targetNames\":[\"db1\",\"db2\"]}");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("cannot be passed with targetGuid"), answer[1]);
  }

  @Test
  public void aPageTokenWithAnotherParameterIsRefused() throws Exception
  {
    String[] answer = get("page=abc&limit=5");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("Parameter page cannot be used together with any other query parameter"), answer[1]);
  }

  @Test
  public void aPageTokenThatDoesNotDecodeIsRefused() throws Exception
  {
    String[] answer = get("page=%25%25");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("\"code\":400"), answer[1]);
  }
}
