package oracle.sysman.emfed.resources.outbound;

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
 * The federation's outbound resources in the running console, below /em/websvcs/restful/fed. The
 * console is no federation's master EM (oracle.sysman.federation.masterEM is not set) and its
 * caller has not logged in.
 */
public class FederationResourcesTest
{
  private static final String FED = "/websvcs/restful/fed";

  /** Sends the JSON body with the method to the path below /em; returns the status code and the body. */
  private static String[] send(String method, String path, String json) throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + RunningConsole.port() + "/em" + path).openConnection();
    conn.setRequestMethod(method);
    conn.setRequestProperty("Content-Type", "application/json");
    conn.setDoOutput(true);
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(json.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    return new String[] { String.valueOf(status), in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8) };
  }

  /**
   * The valid sites are the master EM's: elsewhere none are listed; a site's URL must be http(s),
   * and only a super administrator adds one.
   */
  @Test
  public void sitesOnlyOnTheMasterAndBySuperAdministrators() throws Exception
  {
    assertEquals(RunningConsole.get(FED + "/emSites")[0], "404");
    String[] answer = send("POST", FED + "/emSites", "{\"siteURL\":\"ftp://site.example:7799\"}");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("INVALID_SITE_URL_FORMAT_ERROR") && answer[1].contains("not an http or https URL"), answer[1]);
    answer = send("POST", FED + "/emSites", "{\"siteURL\":\"https://site.example:7799\"}");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("NOT_SUPER_USER_ERROR"), answer[1]);
  }

  /** The groups are the master EM's too. */
  @Test
  public void groupsOnlyOnTheMaster() throws Exception
  {
    String[] answer = RunningConsole.get(FED + "/composites");
    assertEquals(answer[0], "404", answer[1]);
    assertTrue(answer[1].contains("MASTER_EM_FLAG_NOT_SET"), answer[1]);
  }

  /** A site credential needs both a user name and a password. */
  @Test
  public void credentialNeedsUserAndPassword() throws Exception
  {
    String[] answer = send("POST", FED + "/credentials", "{\"userName\":\"u1\",\"password\":\"\"}");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("USERNAME_OR_PASSWORD_EMPTY_ERROR"), answer[1]);
  }

  /** A site without the caller's credential map is not found; a map names a credential. */
  @Test
  public void credentialMapOfASite() throws Exception
  {
    assertEquals(RunningConsole.get(FED + "/emSites/F4A8/credential")[0], "404");
    String[] answer = send("POST", FED + "/emSites/F4A8/credential", "{}");
    assertEquals(answer[0], "400", answer[1]);
  }

  /** The versions' cache is refreshed on the master only. */
  @Test
  public void versionRefreshOnlyOnTheMaster() throws Exception
  {
    String[] answer = RunningConsole.get(FED + "/prodversionrefresh");
    assertEquals(answer[0], "404", answer[1]);
    assertTrue(answer[1].contains("NotAuthorizedOrNotFound"), answer[1]);
  }

  /** The incidents, problems, job status and target status summaries are gathered by the master only. */
  @Test
  public void summariesOnlyOnTheMaster() throws Exception
  {
    for (String path : new String[] { "/incidents", "/problems", "/jobStatusSummary", "/targetStatus" })
    {
      String[] answer = RunningConsole.get(FED + path);
      assertEquals(answer[0], "200", path + " " + answer[1]);
      assertTrue(answer[1].contains("MASTER_EM_FLAG_NOT_SET"), path + " " + answer[1]);
    }
  }

  /** A free form query needs its payload; named queries run as free form ones only where oracle.sysman.federation.namedToFreeSqDisabled is false. */
  @Test
  public void queriesNeedPayload() throws Exception
  {
    String[] answer = send("POST", FED + "/freeFormQueries/actions/query", "");
    assertEquals(answer[0], "400", answer[1]);
    assertEquals(send("POST", FED + "/namedToFreeFormQueries/actions/query", "{}")[0], "404");
  }
}
