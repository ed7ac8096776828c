/*
 * Posts an empty JSON object to the chargeAssociations search action of the console that
 * RunningConsole reports on localhost. It expects status 200 and an empty chargeEntityAssociations
 * array.
 */
package oracle.sysman.cat.cb.webservices.restful.association;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ChargeAssociationApiTest
{
  /**
   * A search of the running console's chargeback associations that names no entity queries
   * nothing and answers an empty list.
   */
  @Test
  public void searchWithoutEntitiesAnswersNoAssociations() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/chargeAssociations/actions/search");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write("{}".getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    // HttpURLConnection's getInputStream throws for status 400 and above, so the error stream is
    // read then, and the body can appear in the assertion message.
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 200, body);
    // The exact spacing " : [ ]" ties the check to the server's pretty-printed JSON.
    assertTrue(body.contains("\"chargeEntityAssociations\" : [ ]"), body);
  }
}
