/*
 * Tests the filter in two ways. The first copies the configuration tree into a temporary
 * directory, starts Jetty in a child process on a free port, polls the upload URL until it
 * answers, and checks the refusal header and body. The second runs a fresh filter against
 * dynamic-proxy servlet objects whose context attributes the test supplies, and reads back the
 * headers, body and chain flag that an Outcome collects. The child process is destroyed and
 * awaited in the finally block whether the assertions pass or not.
 */
package oracle.sysman.core.pbs.app;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

public class ContextInitFilterTest
{
  /**
   * The upload application at /empbs, started with the console as the README starts it, refuses
   * an upload through its ContextInitFilter while no server has reported its state.
   */
  @Test
  public void uploadApplicationRefusesUntilInitialized() throws Exception
  {
    // The temporary directory serves as both INSTANCE_HOME and ORACLE_HOME, so the server reads
    // and writes copies and never the source tree.
    Path home = Files.createTempDirectory("oms");
    Path source = Paths.get("src/main/resources/oms");
    try (Stream<Path> files = Files.walk(source))
    {
      // Files.walk yields each directory before its contents, so every directory is created before
      // its files are copied into it; the root maps onto home itself, which already exists, and
      // REPLACE_EXISTING keeps that first copy from failing.
      for (Path f : (Iterable<Path>) files::iterator)
        Files.copy(f, home.resolve(source.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
    }
    int port;
    // Binding port 0 lets the operating system pick a free port, and the socket is closed again so
    // that Jetty can bind that port.
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    File log = home.resolve("console.out").toFile();
    String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    // Under Maven Surefire the test class path comes from its own property, and java.class.path is
    // the fallback elsewhere.
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    // Runs Jetty's XmlConfiguration main class with the chosen port and the console XML, merging
    // stderr into stdout so that console.out holds everything the server printed.
    Process server = new ProcessBuilder(java, "-DINSTANCE_HOME=" + home, "-DORACLE_HOME=" + home, "-cp", cp,
                                        "org.eclipse.jetty.xml.XmlConfiguration", "jetty.http.port=" + port,
                                        "src/main/webapp/WEB-INF/jetty-console.xml")
      .redirectErrorStream(true).redirectOutput(log).start();
    try
    {
      HttpURLConnection conn = null;
      // Polls every 500 ms until a request gets a response code, the server process dies, or 120
      // seconds pass; the sleep is the loop's update step, so it runs after each pass.
      for (long end = System.currentTimeMillis() + 120000; conn == null && server.isAlive(); Thread.sleep(500))
      {
        try
        {
          conn = (HttpURLConnection) new URL("http://localhost:" + port + "/empbs/upload").openConnection();
          // getResponseCode forces the request to be sent, and an IOException here means nothing
          // is answering on the port yet.
          conn.getResponseCode();
        }
        catch (java.io.IOException e)
        {
          // Resetting conn keeps the loop going, and the assertion ends the test once the deadline
          // has passed.
          conn = null;
          assertTrue(System.currentTimeMillis() < end, "the upload application did not answer");
        }
      }
      // conn is null only when the server exited before it ever answered; the failure message is
      // then the console log.
      assertTrue(conn != null, new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
      assertEquals(conn.getHeaderField("STATUS-OMS"), ContextInitFilter.INCOMPLETE_CONTEXT_INIT);
      // HttpURLConnection.getInputStream throws for status codes of 400 and above, so this read
      // only succeeds if the refusal is sent with a lower status.
      String body = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(body.contains("Context not fully initialized - rejecting request"), body);
    }
    finally
    {
      server.destroy();
      server.waitFor();
    }
  }

  /** What one request through the filter left: its headers, its body, and whether the chain ran. */
  private static class Outcome
  {
    /**
     * Headers are keyed by name, so a second addHeader of the same name keeps only the last value.
     */
    final Map<String, String> headers = new HashMap<String, String>();
    final StringWriter body = new StringWriter();
    boolean chained;
  }

  /**
   * Nearly every proxy method returns null, so any call on them whose return type is primitive
   * would throw NullPointerException; the context answers only getAttribute, looking the name up
   * in the given map.
   */
  private static Outcome filter(Map<String, Object> contextAttributes) throws Exception
  {
    final Outcome outcome = new Outcome();
    ClassLoader cl = ContextInitFilterTest.class.getClassLoader();
    final ServletContext ctxt = (ServletContext) Proxy.newProxyInstance(cl, new Class[] { ServletContext.class },
      (p, m, a) -> "getAttribute".equals(m.getName()) ? contextAttributes.get(a[0]) : null);
    FilterConfig config = (FilterConfig) Proxy.newProxyInstance(cl, new Class[] { FilterConfig.class },
      (p, m, a) -> "getServletContext".equals(m.getName()) ? ctxt : null);
    // The request answers only its URL, URI and context path; every other getter yields null.
    HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(cl, new Class[] { HttpServletRequest.class },
      (p, m, a) -> {
        switch (m.getName())
        {
          case "getRequestURL": return new StringBuffer("http://localhost/empbs/status");
          case "getRequestURI": return "/empbs/status";
          case "getContextPath": return "/empbs";
          default: return null;
        }
      });
    // Autoflush is on and the writer wraps the Outcome's StringWriter, so whatever the filter
    // prints can be read after it returns.
    final PrintWriter writer = new PrintWriter(outcome.body, true);
    // Only addHeader is recorded, not setHeader, and getWriter returns the shared writer.
    HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(cl, new Class[] { HttpServletResponse.class },
      (p, m, a) -> {
        if ("addHeader".equals(m.getName()))
          outcome.headers.put((String) a[0], (String) a[1]);
        return "getWriter".equals(m.getName()) ? writer : null;
      });
    ContextInitFilter filter = new ContextInitFilter();
    filter.init(config);
    // The chain only flips the flag, so chained is true exactly when the filter passed the request
    // on.
    filter.doFilter(req, res, (rq, rs) -> outcome.chained = true);
    return outcome;
  }

  /**
   * The status that the server's start recorded decides: a failed PBS checkpoint and missing
   * repository credentials are refused with their own STATUS-OMS codes, a plug-in deployment in
   * progress makes the container answer 503, and a connection service that has recovered lets the
   * request through, marking the context as merely incomplete.
   */
  @Test
  public void recordedStatusDecides() throws Exception
  {
    Map<String, Object> attrs = new HashMap<String, Object>();
    // The same attrs map is reused below; each case overwrites the status key, and the reason code
    // stays set until it is replaced.
    attrs.put("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "3");
    Outcome checkpoint = filter(attrs);
    assertFalse(checkpoint.chained);
    assertEquals(checkpoint.headers.get("STATUS-OMS"), ContextInitFilter.STATUS_OMS_PBS_FAIL_CHKPT);
    assertTrue(checkpoint.body.toString().contains("error at checkpoint"));

    attrs.put("oracle.sysman.emSDK.svlt.ConsoleInitStatus", ContextInitFilter.INVALID_REPOS_VER);
    // The reason code is expected back as the decimal text of the Integer, 16 giving header "16".
    attrs.put("STATUS_OMS_FAILURE_REASON_CODE", Integer.valueOf(16));
    Outcome noCreds = filter(attrs);
    assertFalse(noCreds.chained);
    assertEquals(noCreds.headers.get("STATUS-OMS"), "16");

    attrs.put("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "PLUGIN_DEPLOY_IN_PROGRESS");
    try
    {
      filter(attrs);
      fail("a deployment in progress must make the request unavailable");
    }
    catch (UnavailableException e)
    {
      assertTrue(e.getMessage().contains("deployment is in progress"));
    }

    attrs.put("oracle.sysman.emSDK.svlt.ConsoleInitStatus", ContextInitFilter.INVALID_REPOS_VER);
    // With reason code 0 the same status no longer refuses, and the request reaches the chain.
    attrs.put("STATUS_OMS_FAILURE_REASON_CODE", Integer.valueOf(0));
    assertTrue(filter(attrs).chained);
  }
}
