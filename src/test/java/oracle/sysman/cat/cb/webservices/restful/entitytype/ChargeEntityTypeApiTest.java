package oracle.sysman.cat.cb.webservices.restful.entitytype;

import static org.testng.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ChargeEntityTypeApiTest
{
  /**
   * The chargeback entity types' item search, posted to the running console below
   * websvcs/restful: a period that starts after it ends is refused before the repository is asked,
   * with the resource's own 400 answer.
   */
  @Test
  public void itemSearchRefusesAPeriodThatEndsBeforeItStarts() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/chargeEntityTypes/host/items/actions/search");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write("{\"startDate\":\"202402\",\"endDate\":\"202401\"}".getBytes(StandardCharsets.UTF_8));
    }
    assertEquals(conn.getResponseCode(), 400);
    String body = new String(conn.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(body, "{\"code\":\"INVALID_REQUEST\",\"message\":\"startDate should be less than or equal to endDate.\"}");
  }
}
