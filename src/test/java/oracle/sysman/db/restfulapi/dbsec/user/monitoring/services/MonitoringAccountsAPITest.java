/*
 * Posts payloads to the monitoring account resources of the running console and checks the status
 * and a text that the body must contain. post builds each request under /em/api with a JSON
 * content type and the inline target authorization header, and assertError reads the reply and
 * compares it. Four cases expect 400 with InvalidParameter. Two expect 500 and are matched on
 * parts of the generic internal error message, since they carry no error code.
 */
package oracle.sysman.db.restfulapi.dbsec.user.monitoring.services;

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
 * The monitoring account resources of the running console below /em/api/databases: a payload that
 * is no JSON, a role other than NORMAL or SYSDG, and a connect descriptor that is missing or
 * malformed are refused before the database is looked up or any target is reached.
 */
public class MonitoringAccountsAPITest
{
  /**
   * ACCOUNT is well-formed JSON with role NORMAL, so in its test the refusal must come from the
   * path, which has no database id and so no descriptor.
   */
  private static final String ACCOUNT =
    "{\"monitoringUserName\":\"C##MON\",\"monitoringPassword\":\"secret\",\"monitoringRole\":\"NORMAL\","
    + "\"tablespaceName\":\"USERS\",\"tempTablespaceName\":\"TEMP\",\"profile\":\"DEFAULT\"}";

  @Test
  public void monitoringAccountPayloadThatIsNoJsonIsInvalid() throws Exception
  {
    // Form-style text is sent under a JSON content type.
    assertError(post("databases/0A0B0C/monitoringAccounts", "monitoringUserName=C##MON"), 400, "InvalidParameter");
  }

  @Test
  public void grantOfUnknownRoleIsInvalid() throws Exception
  {
    // SYSDBA is neither NORMAL nor SYSDG, the two roles the grant takes.
    assertError(post("databases/0A0B0C/accounts/5/actions/grantMonitoringPrivileges", "{\"monitoringRole\":\"SYSDBA\"}"),
                400, "InvalidParameter");
  }

  @Test
  public void accountOfDatabaseWithoutDescriptorIsInvalid() throws Exception
  {
    assertError(post("databases/monitoringAccounts", ACCOUNT), 400, "InvalidParameter");
  }

  @Test
  public void grantOnMalformedDescriptorIsInvalid() throws Exception
  {
    // A descriptor in the //host:port/service form is expected to be refused as malformed.
    assertError(post("databases/accounts/5/actions/grantDatabaseMonitoringPrivileges",
                     "{\"monitoringRole\":\"NORMAL\",\"connectDescriptor\":\"//dbhost:1521/TESTDB\"}"),
                400, "InvalidParameter");
  }

  /** The console has no repository to look the database up in: each action's own internal error. */
  @Test
  public void migrationWithoutRepositoryIsInternalError() throws Exception
  {
    // The database id is well formed, so the request passes validation and fails only at the
    // repository lookup.
    assertError(post("databases/0A0B0C/actions/migrateMonitoringSchema", "{\"fromSchema\":\"DBSNMP\",\"toSchema\":\"C##MON\"}"),
                500, "No additional information was found.");
  }

  @Test
  public void credentialsUpdateWithoutRepositoryIsInternalError() throws Exception
  {
    // This case matches a different part of the same generic message than the migration case.
    assertError(post("databases/0A0B0C/actions/updateMonitoringCredentials", "{\"userName\":\"C##MON\"}"),
                500, "may be available in the server error log.");
  }

  private static void assertError(HttpURLConnection conn, int expectedStatus, String errorCode) throws Exception
  {
    int status = conn.getResponseCode();
    // Replies with status 400 and above are read from getErrorStream, and a null stream gives an
    // empty body.
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, expectedStatus, body);
    assertTrue(body.contains(errorCode), body);
  }

  private static HttpURLConnection post(String resource, String payload) throws Exception
  {
    // resource is relative to /em/api, so two of the paths start at databases with no id.
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/" + resource);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    conn.setRequestProperty("ORCL-EM-DBTARGET-AUTHORIZATION", "INLINE:U1lTOnNlY3JldDpTWVNEQkE=");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(payload.getBytes(StandardCharsets.UTF_8));
    }
    return conn;
  }
}
