package oracle.sysman.core.sec.authz.boundary.controller;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class SecResourcesControllerTest
{
  /**
   * The running console's secure resource subtypes below /em/api: a page size outside 1 to the
   * largest fetch is refused as invalid input (400) before anything is read, with the text of the
   * security message bundle.
   */
  @Test
  public void subtypesWithLimitZeroAreRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/secureResources/TARGET/secureResourceSubtypes?limit=0");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("GET");
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertTrue(body.contains("\"code\":\"400\""), body);
    assertTrue(body.contains("The value of limit must be between 1 and "), body);
  }
}
