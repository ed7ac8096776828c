package oracle.sysman.core.omsproperties.controller;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class OmsPropertiesControllerTest
{
  /**
   * One OMS property of the running console below websvcs/restful, asked for without a signed-in
   * user: refused for the missing VIEW privilege before the id is looked at.
   */
  @Test
  public void propertyWithoutPrivilegeIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/omsProperties/ABCD");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 403, body);
    assertTrue(body.contains("\"name\":\"VIEW_ANY_OMS_PROPERTY\""), body);
  }
}
