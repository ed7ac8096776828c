/*
 * Starts the console web application in a JVM of its own on a free port and polls its redirect
 * servlet until it answers, the process dies, or two minutes pass. It then checks the startup log
 * and the status and Location header of the redirect. The captured process output serves as the
 * assertion message, so a failed start shows the console's own log. The child process is destroyed
 * and awaited whether the checks pass or fail.
 */
package oracle.sysman.eml.app;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class ContextInitializerTest
{
  /**
   * The console web application, started as the README starts it (Jetty's XmlConfiguration on
   * WEB-INF/jetty-console.xml, in a JVM of its own, with the instance home of
   * src/main/resources/oms), brings the console server to INITIALIZED, and its redirect servlet
   * answers a request behind the console's filters.
   */
  @Test
  public void consoleStartsAndAnswers() throws Exception
  {
    // The instance home is copied into a fresh temporary directory, so the console writes its
    // output (console.out) there and not into the source tree.
    Path home = Files.createTempDirectory("oms");
    Path source = Paths.get("src/main/resources/oms");
    try (Stream<Path> files = Files.walk(source))
    {
      // Files.walk yields the root first and every directory before its contents, so each
      // directory exists before its files are copied in; the root resolves to the temporary
      // directory itself, which already exists, hence REPLACE_EXISTING.
      for (Path f : (Iterable<Path>) files::iterator)
        Files.copy(f, home.resolve(source.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
    }
    int port;
    // Binding port 0 lets the operating system pick a free port, which is read and then released
    // for the console to bind.
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    File log = home.resolve("console.out").toFile();
    String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Process console = new ProcessBuilder(java, "-DINSTANCE_HOME=" + home, "-DORACLE_HOME=" + home, "-cp", cp,
                                         "org.eclipse.jetty.xml.XmlConfiguration", "jetty.http.port=" + port,
                                         "src/main/webapp/WEB-INF/jetty-console.xml")
      .redirectErrorStream(true).redirectOutput(log).start();
    try
    {
      HttpURLConnection conn = null;
      // The loop stops once a connection has answered or the console process has exited; each
      // refused attempt waits 500 ms, and the check in the catch fails the test after 120000 ms,
      // two minutes.
      for (long end = System.currentTimeMillis() + 120000; conn == null && console.isAlive(); Thread.sleep(500))
      {
        try
        {
          conn = (HttpURLConnection) new URL("http://localhost:" + port + "/em/redirect?mobile=true").openConnection();
          // Redirects are not followed, so the 302 and its Location header are seen exactly as the
          // servlet sent them.
          conn.setInstanceFollowRedirects(false);
          conn.getResponseCode();
        }
        catch (java.io.IOException e)
        {
          conn = null;
          assertTrue(System.currentTimeMillis() < end, "the console did not answer");
        }
      }
      String out = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
      // conn is still null here only when the console exited before it ever answered.
      assertTrue(conn != null, out);
      assertTrue(out.contains("EMConsoleServer State:INITIALIZED"), out);
      assertEquals(conn.getResponseCode(), HttpURLConnection.HTTP_MOVED_TEMP);
      // The Location carries the request URL percent-encoded as the context parameter: ":" becomes
      // %3A, "/" %2F, "?" %3F and "=" %3D.
      assertEquals(conn.getHeaderField("Location"),
                   "emmobile://launch?context=http%3A%2F%2Flocalhost%3A" + port + "%2Fem%2Fredirect%3Fmobile%3Dtrue");
    }
    finally
    {
      // waitFor after destroy makes sure the child JVM has ended before the test returns.
      console.destroy();
      console.waitFor();
    }
  }
}
