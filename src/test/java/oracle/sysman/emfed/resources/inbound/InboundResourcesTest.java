package oracle.sysman.emfed.resources.inbound;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.Path;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The paths that the inbound client interfaces call on another site, called on the running console as
 * that site: its mobile services answer them below /em/websvcs/restful (without a repository, with
 * their own error answer).
 */
public class InboundResourcesTest
{
  @Test
  public void jobStatusSummaryIsAnsweredByTheJobService() throws Exception
  {
    String[] r = get(EMJobResource.class, "getJobSummary", "");
    assertEquals(r[0], "400", r[1]);
    assertTrue(r[1].startsWith("{\"code\":\"BadRequest\""), r[1]);
  }

  @Test
  public void targetStatusIsAnsweredByTheTargetService() throws Exception
  {
    String[] r = get(EMTargetStatusResource.class, "getTargetStatusSummary", "?grpType=composite");
    assertEquals(r[0], "400", r[1]);
    assertTrue(r[1].contains("Error getting target status counts."), r[1]);
  }

  @Test
  public void incidentSummariesAreAnsweredByTheEventService() throws Exception
  {
    String[] r = get(EMEventResource.class, "getIncidentsSummary", "?noOfHours=24");
    assertEquals(r[0], "400", r[1]);
    assertTrue(r[1].startsWith("{\"code\":\"BadRequest\""), r[1]);
    r = get(EMEventResource.class, "getProblemsSummary", "?noOfHours=24");
    assertEquals(r[0], "400", r[1]);
    assertTrue(r[1].startsWith("{\"code\":\"BadRequest\""), r[1]);
  }

  /** GETs the path of the client interface's method on this site; returns the status and the body. */
  private static String[] get(Class<?> client, String method, String query) throws Exception
  {
    String path = client.getAnnotation(Path.class).value();
    for (Method m : client.getMethods())
      if (m.getName().equals(method))
        path += m.getAnnotation(Path.class).value();
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/websvcs/restful" + path + query);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    return new String[] { String.valueOf(status), body };
  }
}
