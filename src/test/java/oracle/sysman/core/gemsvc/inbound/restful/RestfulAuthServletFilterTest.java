/*
 * Starts the console in its own Jetty process on a free port, with a temporary copy of the oms
 * resources as its home, and probes the REST services over HTTP. It also checks which values of
 * the filter's authentication parameter init accepts. The process test polls until the server
 * answers, checks the statuses and always stops the process.
 */
package oracle.sysman.core.gemsvc.inbound.restful;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.stream.Stream;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

public class RestfulAuthServletFilterTest
{
  /**
   * The federation service application, started with the console as the README starts it, lets
   * no request reach its REST web services without an EM login: none without credentials, none
   * with credentials that can't be checked (no repository); paths outside them are not filtered.
   */
  @Test
  public void restfulServicesNeedALogin() throws Exception
  {
    Path home = Files.createTempDirectory("oms");
    Path source = Paths.get("src/main/resources/oms");
    // Files.walk lists the root before its contents and each directory before its files, and
    // copying a directory creates an empty one. So each target directory exists before its files
    // land in it, and the root maps onto the empty home itself.
    try (Stream<Path> files = Files.walk(source))
    {
      for (Path f : (Iterable<Path>) files::iterator)
        Files.copy(f, home.resolve(source.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
    }
    int port;
    // Port 0 lets the system pick a free port, and the socket is closed at once so Jetty can bind
    // that port.
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    File log = home.resolve("console.out").toFile();
    String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    // Under Surefire the test class path is in its own property; otherwise the JVM's class path is
    // used.
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Process server = new ProcessBuilder(java, "-DINSTANCE_HOME=" + home, "-DORACLE_HOME=" + home, "-cp", cp,
                                        "org.eclipse.jetty.xml.XmlConfiguration", "jetty.http.port=" + port,
                                        "src/main/webapp/WEB-INF/jetty-console.xml")
      .redirectErrorStream(true).redirectOutput(log).start();
    try
    {
      String base = "http://localhost:" + port + "/gemsvc";
      int status = -1;
      // Retries every half second until any status arrives, the process dies or 120 seconds pass;
      // a dead process leaves the status at -1.
      for (long end = System.currentTimeMillis() + 120000; status < 0 && server.isAlive(); Thread.sleep(500))
      {
        try
        {
          status = get(base + "/emws/emws/gemfwk/setup", null);
        }
        catch (java.io.IOException e)
        {
          // A refused connection means the server is not listening yet, and once the deadline has
          // passed it fails the test.
          assertTrue(System.currentTimeMillis() < end, "the server did not answer");
        }
      }
      String out = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
      // The server output is the failure message, so a failed start shows its log.
      assertEquals(status, 401, out);
      String basic = "Basic " + Base64.getEncoder().encodeToString("sysman:secret".getBytes(StandardCharsets.UTF_8));
      // Credentials are sent, but there is no repository to check them against, so the status is
      // still 401.
      assertEquals(get(base + "/emws/emws/gemfwk/setup", basic), 401);
      assertEquals(get(base + "/other", null), 404);
    }
    finally
    {
      // Stops the server and waits for it, so the process and port are released even when an
      // assertion fails.
      server.destroy();
      server.waitFor();
    }
  }

  /** Basic is the only authentication method that the filter's "use" parameter may name. */
  @Test
  public void onlyBasicAuthenticationIsAccepted() throws Exception
  {
    new RestfulAuthServletFilter().init(config(null));
    // A null parameter is accepted, and so are spaces around entries and a repeated Basic.
    new RestfulAuthServletFilter().init(config(" Basic : Basic"));
    // Digest is another method, and the double colon leaves an empty entry; both must throw
    // ServletException.
    for (String use : new String[] { "Digest", "Basic::Basic" })
    {
      try
      {
        new RestfulAuthServletFilter().init(config(use));
        fail("accepted " + use);
      }
      catch (ServletException expected)
      {
      }
    }
  }

  private static int get(String url, String authorization) throws java.io.IOException
  {
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    if (authorization != null)
      conn.setRequestProperty("Authorization", authorization);
    // getResponseCode returns 4xx statuses without throwing; only a connection failure throws
    // IOException, which the poll loop relies on.
    return conn.getResponseCode();
  }

  private static FilterConfig config(final String use)
  {
    return new FilterConfig()
    {
      public String getFilterName()
      {
        return "RestfulAuthServletFilter";
      }

      public ServletContext getServletContext()
      {
        // There is no servlet context, so init must work from the init parameter alone.
        return null;
      }

      public String getInitParameter(String name)
      {
        return RestfulAuthServletFilter.INIT_PARAM_USE_AUTHENTICATION.equals(name) ? use : null;
      }

      public Enumeration<String> getInitParameterNames()
      {
        return Collections.emptyEnumeration();
      }
    };
  }
}
