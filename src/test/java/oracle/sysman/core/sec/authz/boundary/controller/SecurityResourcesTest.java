package oracle.sysman.core.sec.authz.boundary.controller;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The security resources below /em/api of the running console, beside roles and users: the security
 * configuration, privileges, the signed-in user's own grants and the external roles and users.
 */
public class SecurityResourcesTest
{
  private static String[] call(String method, String path, String body) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + path);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod(method);
    if (body != null)
    {
      conn.setDoOutput(true);
      conn.setRequestProperty("Content-Type", "application/json");
      conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    return new String[] { String.valueOf(status), new String(in.readAllBytes(), StandardCharsets.UTF_8) };
  }

  /** The configuration as the repository-less console holds it: repository users, no external sign-in. */
  @Test
  public void securityConfigurationIsRead() throws Exception
  {
    String[] r = call("GET", "/em/api/securityConfigurationProperties", null);
    assertEquals(r[0], "200", r[1]);
    assertTrue(r[1].contains("\"isExternalAuthEnabled\":false"), r[1]);
    assertTrue(r[1].contains("\"isReposUserCreationEnabled\":true"), r[1]);
  }

  /** A negative page size is refused before anything is read. */
  @Test
  public void privilegesRefuseANegativeLimit() throws Exception
  {
    String[] r = call("GET", "/em/api/privileges?limit=-1", null);
    assertEquals(r[0], "400", r[1]);
    assertTrue(r[1].contains("The value of limit must be between 1 and "), r[1]);
  }

  /** Checking the signed-in user's privileges needs a list of privileges to check. */
  @Test
  public void checkPrivilegesNeedsInput() throws Exception
  {
    String[] r = call("POST", "/em/api/me/actions/checkPrivileges", "{}");
    assertEquals(r[0], "400", r[1]);
    assertTrue(r[1].contains("No input was found."), r[1]);
  }

  /**
   * External roles and users are served; with no repository to read the caller's privileges from, the
   * privilege check fails and the answer is the resources' JSON error.
   */
  @Test
  public void externalRolesAndUsersAnswerTheirError() throws Exception
  {
    for (String path : new String[] { "/em/api/externalRoles", "/em/api/externalUsers" })
    {
      String[] r = call("GET", path, null);
      assertEquals(r[0], "500", path + " " + r[1]);
      assertTrue(r[1].contains("\"message\":\"Error processing the request.\""), path + " " + r[1]);
    }
  }
}
