package oracle.sysman.core.tmapi.restful;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class TargetTypesControllerTest
{
  /**
   * The running console's credential sets of a target type below /em/api: a page token carries
   * the whole query, so one given with a set name is refused as a bad parameter.
   */
  @Test
  public void pageTokenWithSetNameIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/targetTypes/host/credentialSets?page=b2Zmc2V0OjU&setName=HostCreds");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertTrue(body.contains("\"code\""), body);
  }
}
