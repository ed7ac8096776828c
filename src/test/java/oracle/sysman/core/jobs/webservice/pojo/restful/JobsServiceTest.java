/*
 * Sends PUT requests to the running console's jobstep endpoint and returns the status and body as
 * a two-element array. Both cases expect HTTP 200, with the outcome reported in the JSON body. An
 * unsupported action gets an error message and status -1. An execute that fails gets the
 * exception's class.
 */
package oracle.sysman.core.jobs.webservice.pojo.restful;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class JobsServiceTest
{
  private static String[] put(String query) throws Exception
  {
    // The port comes from the running console; all parameters go in the query string and no body
    // is sent.
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/emws/emcore/jobservice/jobstep?" + query);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("PUT");
    int status = conn.getResponseCode();
    // For codes of 400 and above, HttpURLConnection throws from getInputStream, so the body is
    // read from the error stream instead.
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    return new String[] { String.valueOf(status), new String(in.readAllBytes(), StandardCharsets.UTF_8) };
  }

  /** The running console's job service runs no step for an action other than execute. */
  @Test
  public void unsupportedActionIsRefused() throws Exception
  {
    String[] answer = put("stepId=7&outputLimit=100&action=status");
    assertEquals(answer[0], "200");
    assertTrue(answer[1].contains("\"errorMessage\":\"Action: status not supported\""), answer[1]);
    assertTrue(answer[1].contains("\"status\":-1"), answer[1]);
  }

  /** A step that can't be loaded is answered with the failure, not an HTTP error. */
  @Test
  public void executeWithoutRepositoryReportsTheFailure() throws Exception
  {
    String[] answer = put("stepId=7&outputLimit=100&action=execute");
    assertEquals(answer[0], "200");
    assertTrue(answer[1].contains("\"exceptionClass\":\""), answer[1]);
  }
}
