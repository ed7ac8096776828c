package oracle.sysman.am.restfulapi.service.protectionpolicy;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.core.Response;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class AmProtectionPolicyApiTest
{
  /**
   * The protection policies of a Recovery Appliance, asked of the running console: the request
   * fails and is answered with the JSON error payload of a server error.
   */
  @Test
  public void policiesAnswerJsonError() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/zdlra/RA1/protectionPolicies");
    assertEquals(answer[0], "500", answer[1]);
    assertTrue(answer[2].startsWith("application/json"), answer[2]);
    assertTrue(answer[1].contains("\"code\" : \"RAERR_REST_003\""), answer[1]);
  }

  /**
   * The fleet's bulk creation of protection policies, through the operation factory that the action
   * names, with a payload that names no Recovery Appliance: a bad request, refused by the create
   * operation's validation before any appliance is reached.
   */
  @Test
  public void fleetCreateAnswersJsonError() throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + RunningConsole.port()
      + "/em/websvcs/restful/zdlra/actions/bulkCreateProtectionPolicies").openConnection();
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
    assertEquals(status, HttpURLConnection.HTTP_BAD_REQUEST, body);
    assertTrue(body.contains("\"code\" : \"RAERR_REST_032\""), body);
  }

  /**
   * The fleet's bulk creation of protection policies when the service itself fails: the resource
   * answers with the JSON error payload of a server error instead of letting the exception out.
   */
  @Test
  public void fleetCreateWhenServiceFails()
  {
    new MockUp<AmProtectionPolicyService>()
    {
      @Mock
      String createProtectionPolicy(String input)
      {
        throw new IllegalStateException("payload not serializable");
      }
    };
    Response answer = new AmFleetProtectionPolicyApi().bulkCreateProtectionPolicies("{}");
    assertEquals(answer.getStatus(), 500);
    assertTrue(((String) answer.getEntity()).contains("\"code\" : \"RAERR_REST_003\""), (String) answer.getEntity());
  }
}
