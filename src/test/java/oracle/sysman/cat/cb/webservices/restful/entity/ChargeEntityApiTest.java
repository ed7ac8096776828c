package oracle.sysman.cat.cb.webservices.restful.entity;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ChargeEntityApiTest
{
  /**
   * The chargeback entities of the running console below websvcs/restful, with data=dummy: the
   * resource builds its sample page from the page token and the limit.
   */
  @Test
  public void dummyEntitiesStartAtThePageTokensOffset() throws Exception
  {
    String page = java.util.Base64.getEncoder().encodeToString("offset:3".getBytes(StandardCharsets.UTF_8));
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/chargeEntities?data=dummy&limit=2&page=" + page);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 200, body);
    assertTrue(body.contains("\"entityId\" : \"3\"") && body.contains("\"entityId\" : \"4\""), body);
    assertTrue(body.contains("\"count\" : 2"), body);
    assertTrue(body.contains("page=b2Zmc2V0OjU"), body); // next page: offset:5
  }
}
