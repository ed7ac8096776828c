package oracle.sysman.am.restfulapi.service.replication;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class AmReplicationApiTest
{
  /**
   * Adding a protection policy to a replication server of a Recovery Appliance that the running
   * console has no repository to look up: the JSON error payload of a server error.
   */
  @Test
  public void addPolicyWithoutRepository() throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + RunningConsole.port()
      + "/em/websvcs/restful/zdlra/RA1/replicationServers/RS1/protectionPolicies/P1").openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write("{}".getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, HttpURLConnection.HTTP_INTERNAL_ERROR, body);
    assertTrue(body.contains("\"code\" : \"RAERR_REST_003\""), body);
  }
}
