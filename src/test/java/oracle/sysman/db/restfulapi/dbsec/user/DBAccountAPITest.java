/*
 * Sends a PUT whose body is not JSON to the accounts resource of an unknown database id, and
 * expects 400 with InvalidParameter. put writes the payload with a JSON content type and the
 * inline target authorization header. body reads the reply from whichever stream the status
 * selects.
 */
package oracle.sysman.db.restfulapi.dbsec.user;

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
 * The database accounts resource of the running console, PUT
 * /em/api/databases/{id}/accounts/{accountId}: the payload is read first, before the database is
 * looked up and any target is reached.
 */
public class DBAccountAPITest
{
  @Test
  public void payloadThatIsNoJsonIsInvalid() throws Exception
  {
    // accountStatus=LOCK is declared as application/json but cannot be parsed as JSON.
    HttpURLConnection conn = put("accountStatus=LOCK");
    int status = conn.getResponseCode();
    String body = body(conn, status);
    assertEquals(status, 400, body);
    assertTrue(body.contains("InvalidParameter"), body);
  }

  private static HttpURLConnection put(String payload) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/databases/0A0B0C/accounts/5");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("PUT");
    // Output must be enabled before getOutputStream. The request completes when getResponseCode is
    // first called.
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    conn.setRequestProperty("ORCL-EM-DBTARGET-AUTHORIZATION", "INLINE:U1lTOnNlY3JldDpTWVNEQkE=");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(payload.getBytes(StandardCharsets.UTF_8));
    }
    return conn;
  }

  private static String body(HttpURLConnection conn, int status) throws Exception
  {
    // For status 400 and above the reply comes from getErrorStream, which can be null, and then
    // the body is empty.
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
  }
}
