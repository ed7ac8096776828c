package oracle.sysman.cfw.cloudapi.ssa;

import static org.testng.Assert.assertFalse;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class OSBDbaasServiceInstanceEndpointTest
{
  /** Provisioning an instance id that the lookup doesn't know: it isn't refused as already there. */
  @Test
  public void provisioningAnUnknownInstanceIsNotRefusedAsExisting() throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + RunningConsole.port()
      + "/em/websvcs/restful/extws/cloudservices/osb/cfw/v2/service_instances/x?accepts_incomplete=true").openConnection();
    conn.setRequestMethod("PUT");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    conn.getOutputStream().write("{\"plan_id\":\"p\",\"service_id\":\"s\",\"parameters\":{}}".getBytes(StandardCharsets.UTF_8));
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertFalse(body.contains("already exists"), status + " " + body);
  }
}
