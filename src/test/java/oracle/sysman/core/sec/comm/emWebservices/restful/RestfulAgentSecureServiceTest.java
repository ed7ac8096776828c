/*
 * Posts validity values to the token endpoint of the shared running console and tells apart the
 * two 500 answers by their body text: a range refusal, or a failure after the range check when the
 * token is made in the repository. post sends a bodiless POST and returns the status and body as
 * two strings.
 */
package oracle.sysman.core.sec.comm.emWebservices.restful;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The one-time agent registration token of the running console,
 * POST /em/websvcs/restful/emws/emcore/secure/agent/v1/onetimeRegToken?validity=MINUTES: a validity
 * of 1 to 720 minutes is taken, and the token is made in the repository, which is not here.
 */
public class RestfulAgentSecureServiceTest
{
  private static String[] post(String validity) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/emws/emcore/secure/agent/v1/onetimeRegToken?validity=" + validity);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    int status = conn.getResponseCode();
    // HttpURLConnection throws from getInputStream for statuses of 400 and above, so error bodies
    // have to be read from getErrorStream.
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    return new String[] { String.valueOf(status), new String(in.readAllBytes(), StandardCharsets.UTF_8) };
  }

  @Test
  public void validityOverTwelveHoursIsRefused() throws Exception
  {
    // 721 minutes is one past the upper bound of 720 (twelve hours), so the range check refuses it
    // before the repository is reached.
    String[] answer = post("721");
    assertEquals(answer[0], "500");
    assertTrue(answer[1].startsWith("Invalid validity specified"), answer[1]);
  }

  @Test
  public void validityOfTwelveHoursGoesToTheRepository() throws Exception
  {
    String[] answer = post("720");
    // 720 is still inside the range, so this 500 comes from the missing repository; only the
    // absence of the range message tells it apart from the case above.
    assertEquals(answer[0], "500");
    assertTrue(answer[1].startsWith("Error: "), answer[1]);
    assertFalse(answer[1].contains("Invalid validity"), answer[1]);
  }
}
