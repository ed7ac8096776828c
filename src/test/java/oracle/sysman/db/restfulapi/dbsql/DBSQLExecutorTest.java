/*
 * Drives the console's SQL execution endpoint over real HTTP with form-encoded bodies and checks
 * the status and body text of refused requests. Each test builds its form, sends it through post,
 * then reads the answer through body, which picks the error stream for statuses of 400 and above.
 * The console must already be listening on the port RunningConsole reports.
 */
package oracle.sysman.db.restfulapi.dbsql;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The SQL execution resource of the running console,
 * POST /em/api/emws/oracle.sysman.db/{version}/dbsql/executeSQL.
 */
public class DBSQLExecutorTest
{
  /** A request without the user, password and role is refused, naming what it lacks. */
  @Test
  public void missingLoginIsRefused() throws Exception
  {
    // The form carries the target and the SQL but none of the three login fields.
    HttpURLConnection conn = post("target_name=DB1&target_type=oracle_database&sql=" + enc("select 1 from dual"));
    // Asking for the status sends the request and must come before body, which chooses its stream
    // by this status.
    int status = conn.getResponseCode();
    String body = body(conn, status);
    assertEquals(status, 400, body);
    assertTrue(body.contains("user_name") && body.contains("password") && body.contains("role"), body);
    // target_name was supplied, so the message must list only the fields that are actually absent.
    assertTrue(!body.contains("target_name"), body);
  }

  /**
   * A target whose address can't be read from the repository can't be reached: the error comes
   * back as the answer.
   */
  @Test
  public void unknownTargetIsAnError() throws Exception
  {
    // The single STRING parameter binds the one ? placeholder, so the request is complete and can
    // fail only when the target is looked up.
    HttpURLConnection conn = post("target_name=NO_SUCH_DB&target_type=oracle_database&user_name=scott"
                                  + "&password=tiger&role=NORMAL&sql_type=SQL&sql_params=" + enc("STRING:x")
                                  + "&sql=" + enc("select ? from dual"));
    int status = conn.getResponseCode();
    String body = body(conn, status);
    // 500 rather than 400: validation passed, and the lookup failure comes back as the answer.
    assertEquals(status, 500, body);
    assertTrue(body.contains("target"), body);
  }

  /**
   * UTF-8 form encoding, which turns spaces into plus signs; the charset-name overload is why this
   * throws a checked exception.
   */
  private static String enc(String s) throws Exception
  {
    return URLEncoder.encode(s, "UTF-8");
  }

  private static HttpURLConnection post(String form) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/emws/oracle.sysman.db/v1/dbsql/executeSQL");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    // Without setDoOutput, getOutputStream throws instead of opening the request body.
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    // Closing the stream finishes the body; the caller reads the answer afterwards.
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(form.getBytes(StandardCharsets.UTF_8));
    }
    return conn;
  }

  private static String body(HttpURLConnection conn, int status) throws Exception
  {
    // For 400 and above getInputStream throws, so the error stream is read instead.
    try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream())
    {
      // getErrorStream can return null when no body was sent; an empty string lets the assertions
      // report that instead of throwing.
      return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
