/*
 * Sends requests to the running console for the unknown database id 0A0B0C and checks each status
 * and error body. open builds the URL and sets the authorization header, body reads the reply, and
 * assertNotFound combines the two for the GET cases. The purge test posts JSON through the same
 * helpers.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall;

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
 * The SQL Firewall resources of the running console below /em/api/databases/{id}: a database id
 * that the repository doesn't hold is answered with the API's not-found error before any target
 * is reached.
 */
public class DBSqlFirewallAPITest
{
  /**
   * The four GET tests differ only in the resource path below the database.
   */
  @Test
  public void statusOfUnknownDatabaseIsNotFound() throws Exception
  {
    assertNotFound("sqlFirewallStatus");
  }

  @Test
  public void allowListsOfUnknownDatabaseAreNotFound() throws Exception
  {
    assertNotFound("sqlFirewallAllowLists");
  }

  @Test
  public void capturesOfUnknownDatabaseAreNotFound() throws Exception
  {
    assertNotFound("sqlFirewallCaptures");
  }

  @Test
  public void usersOfUnknownDatabaseAreNotFound() throws Exception
  {
    assertNotFound("sqlFirewallUsers");
  }

  /** An unknown key of the violation purge is refused before a connection is opened. */
  @Test
  public void purgeOfViolationsRefusesUnknownKey() throws Exception
  {
    HttpURLConnection conn = open("sqlFirewallViolations/actions/purgeViolationLogs");
    conn.setRequestMethod("POST");
    // setDoOutput must be set before getOutputStream, which opens the request body.
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      // The key is sent as username, and the refusal must mention userName, which differs from it
      // only in case.
      out.write("{\"username\":\"SCOTT\"}".getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    String body = body(conn, status);
    assertEquals(status, 400, body);
    assertTrue(body.contains("userName"), body);
  }

  private static void assertNotFound(String resource) throws Exception
  {
    HttpURLConnection conn = open(resource);
    int status = conn.getResponseCode();
    String body = body(conn, status);
    assertEquals(status, 404, body);
    assertTrue(body.contains("NotAuthorizedOrNotFound"), body);
  }

  private static HttpURLConnection open(String resource) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/databases/0A0B0C/" + resource);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    // Every request, GET or POST, carries the target authorization header naming a credential.
    conn.setRequestProperty("ORCL-EM-DBTARGET-AUTHORIZATION", "NAMED:FW_CRED");
    return conn;
  }

  private static String body(HttpURLConnection conn, int status) throws Exception
  {
    // HttpURLConnection gives a reply with status 400 and above through getErrorStream, and
    // getInputStream would throw there. The error stream can be null, which yields an empty body.
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
  }
}
