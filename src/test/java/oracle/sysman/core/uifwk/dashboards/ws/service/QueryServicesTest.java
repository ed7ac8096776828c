package oracle.sysman.core.uifwk.dashboards.ws.service;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The dashboards' query and dashboard services in the running console, below
 * /em/websvcs/restful, called by a caller that has not logged in.
 */
public class QueryServicesTest
{
  private static final String REST = "/websvcs/restful";

  /** POSTs the JSON body to the path below /em; returns the status code and the body. */
  private static String[] post(String path, String json) throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + RunningConsole.port() + "/em" + path).openConnection();
    conn.setRequestMethod("POST");
    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
    conn.setDoOutput(true);
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(json.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    return new String[] { String.valueOf(status), in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8) };
  }

  /** Each query service wants its JSON payload, and says so; a payload that is no JSON cannot be parsed. */
  @Test
  public void queriesNeedTheirPayload() throws Exception
  {
    for (String path : new String[] { "/freeFormQueries", "/internalNamedQueries", "/namedQueries", "/dashboards" })
    {
      String[] empty = post(REST + path + "/actions/query", "");
      assertEquals(empty[0], "400", path + " " + empty[1]);
      assertTrue(empty[1].contains("required"), path + " " + empty[1]);
    }
    String[] garbage = post(REST + "/freeFormQueries/actions/query", "{not json");
    assertEquals(garbage[0], "400", garbage[1]);
    assertTrue(garbage[1].contains("could not parse"), garbage[1]);
  }

  /** Only a user who may create dashboards creates one: a caller who has not logged in is refused. */
  @Test
  public void dashboardNeedsCreatePrivilege() throws Exception
  {
    String[] answer = post(REST + "/emws/emcore/dashboards", "{\"displayName\":\"d1\",\"providerId\":\"p1\"}");
    assertEquals(answer[0], "409", answer[1]);
  }
}
