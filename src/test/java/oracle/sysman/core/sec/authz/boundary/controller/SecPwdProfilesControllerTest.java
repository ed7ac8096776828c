package oracle.sysman.core.sec.authz.boundary.controller;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class SecPwdProfilesControllerTest
{
  /**
   * The running console's password profiles below /em/api: the user management privilege is checked
   * before anything is read; the console here has no repository to answer that check, so the
   * resource ends in its processing error (500) and hands out no profiles.
   */
  @Test
  public void privilegeThatCannotBeCheckedGivesNoProfiles() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/securePasswordProfiles");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("GET");
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 500, body);
    assertTrue(body.contains("\"code\":\"500\""), body);
  }
}
