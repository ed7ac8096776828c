/*
 * Starts the engine's web application in an embedded Jetty server inside the single test. It
 * requests one REST path twice, before and after setting Jam.disableRest, and then a path outside
 * the REST APIs. The flag is a static field, so the change takes effect on the next request
 * without a restart. The finally block clears the flag and stops the server.
 */
package oracle.sysman.e2e.model.ad4j.rest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.e2e.model.ad4j.remote.Jam;

import org.eclipse.jetty.ee8.webapp.WebAppContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class RestFilterTest
{
  /**
   * Returns the status, the body and the content type. A status of 400 or more reads its body from
   * the error stream, and a null stream becomes an empty body.
   */
  private static String[] get(int port, String path) throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    return new String[] { String.valueOf(status), body, conn.getContentType() };
  }

  /**
   * In the engine's web application (src/main/jvmd-webapp, at /jamservlet) the REST requests pass
   * on to the engine's resources (no JVM 1 here: 500) while the REST APIs are on; while they are off, each is answered with the JSON
   * "Unsupported request".
   */
  @Test
  public void answersRestRequestsOnlyWhileTurnedOff() throws Exception
  {
    Server server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("localhost");
    server.addConnector(connector);
    WebAppContext webapp = new WebAppContext();
    webapp.setContextPath("/jamservlet");
    webapp.setWar("src/main/jvmd-webapp");
    // The parent class loader is asked first, so the web application sees the same static
    // Jam.disableRest that the test sets.
    webapp.setParentLoaderPriority(true);
    server.setHandler(webapp);
    server.start();
    try
    {
      // No port was set on the connector, so the port actually used is read only after start.
      int port = connector.getLocalPort();
      String[] answer = get(port, "/jamservlet/jvmd/jvm/1");
      assertEquals(answer[0], "500");

      Jam.disableRest = true;
      answer = get(port, "/jamservlet/jvmd/jvm/1");
      assertEquals(answer[1].trim(), "{\"message\":\"Unsupported request\"}");
      assertTrue(answer[2].startsWith("application/json"), answer[2]);
      // A path outside /jvmd still gives 404 while REST is off, so only the REST requests get the
      // JSON answer.
      assertEquals(get(port, "/jamservlet/other")[0], "404");
    }
    finally
    {
      // Cleared before stopping so that later tests in the same JVM find the REST APIs on.
      Jam.disableRest = false;
      server.stop();
    }
  }
}
