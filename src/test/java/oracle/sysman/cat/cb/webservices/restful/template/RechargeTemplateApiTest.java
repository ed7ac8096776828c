package oracle.sysman.cat.cb.webservices.restful.template;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class RechargeTemplateApiTest
{
  /**
   * A recharge template asked of the running console below websvcs/restful, which runs without a
   * repository: the resource is reached and answers with its own JSON error, not the container's.
   */
  @Test
  public void templateLookupWithoutRepositoryGivesTheResourcesOwnError() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/rechargeTemplates/987654");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int code = conn.getResponseCode();
    String body = new String(conn.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(code, 500, body);
    assertEquals(conn.getContentType(), "application/json");
    assertTrue(body.contains("\"code\":\"InternalServerError\""), body);
  }
}
