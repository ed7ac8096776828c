/*
 * Starts an embedded Jetty server with the engine's web application and checks what the manager
 * and comm servlets did or answer. The server is started once before the tests and stopped after
 * them even when a test fails. The static Jam fields are read directly once startup is done, and
 * the servlets are called through plain HTTP GETs.
 */
package oracle.sysman.e2e.model.ad4j.remote.servlet;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.e2e.model.ad4j.remote.Jam;

import org.eclipse.jetty.ee8.webapp.WebAppContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

/**
 * The JVM diagnostics engine's web application (src/main/jvmd-webapp at /jamservlet): the engine
 * starts from AD4JManagerServlet's settings, and AD4JCommServlet answers the agents at /comm.
 */
public class AD4JServletsTest
{
  private Server server;
  private int port;

  @BeforeClass
  public void start() throws Exception
  {
    // Set before the web application starts, so the later check that the timeout is 300 shows the
    // manager servlet overwrote it from its own settings.
    Jam.setTimeout(1);
    server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("localhost");
    server.addConnector(connector);
    WebAppContext webapp = new WebAppContext();
    webapp.setContextPath("/jamservlet");
    webapp.setWar("src/main/jvmd-webapp");
    // The parent class loader is asked first, so the web application uses the same Jam class, and
    // the same static fields, that the tests read.
    webapp.setParentLoaderPriority(true);
    server.setHandler(webapp);
    server.start();
    // No port was set on the connector, so the port actually used is known only after start.
    port = connector.getLocalPort();
  }

  @AfterClass(alwaysRun = true)
  public void stop() throws Exception
  {
    server.stop();
  }

  private String[] get(String path) throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + port + "/jamservlet" + path).openConnection();
    int status = conn.getResponseCode();
    // A status of 400 or more keeps its body in the error stream. A null stream becomes an empty
    // body.
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    return new String[] { String.valueOf(status), body };
  }

  @Test
  public void managerServletStartsTheEngineWithItsSettings()
  {
    assertTrue(Jam.isMgrReady);
    assertEquals(Jam.getTimeout(), 300);
    assertEquals(Jam.jamport, "3800");
    assertFalse(Jam.secureCommunication);
  }

  /** A request without an agent id is answered at once; a forwarder with an unknown key is refused. */
  @Test
  public void commServletAnswersAgentsAndForwarders() throws Exception
  {
    String[] answer = get("/comm");
    assertEquals(answer[0], "200");
    assertTrue(answer[1].startsWith("Reply to empty request: "), answer[1]);
    // The key is the URL-encoded form of '<nokey>', and the 403 body has to show it HTML-escaped.
    answer = get("/comm/whitelist?forwarder-key=%3Cnokey%3E");
    assertEquals(answer[0], "403");
    assertTrue(answer[1].contains("&lt;nokey&gt;"), answer[1]);
  }
}
