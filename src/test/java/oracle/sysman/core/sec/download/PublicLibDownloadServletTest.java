/*
 * Starts a console of its own in a separate JVM instead of the shared one. It copies
 * src/main/resources/oms into a temporary home, adds one kit jar and picks a free port. It then
 * launches Jetty's XmlConfiguration with jetty-console.xml and polls until the server answers.
 * Finally it checks the installed kit, a listed kit that is absent, and an unlisted name, and
 * kills the process in finally.
 */
package oracle.sysman.core.sec.download;

import java.io.File;
import java.io.InputStream;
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

public class PublicLibDownloadServletTest
{
  /**
   * The console, started as the README starts it with a kit in ORACLE_HOME/sysman/jlib, hands out
   * that kit at its public URL, and answers 404 for a listed kit that is not installed and for a
   * path that is not listed.
   */
  @Test
  public void consoleServesInstalledKitsOnly() throws Exception
  {
    Path home = Files.createTempDirectory("oms");
    Path source = Paths.get("src/main/resources/oms");
    try (Stream<Path> files = Files.walk(source))
    {
      // Files.walk yields the root first and each directory before its entries, so parent
      // directories exist before files are copied into them. REPLACE_EXISTING covers the root,
      // which maps onto the existing, still empty, temporary home.
      for (Path f : (Iterable<Path>) files::iterator)
        Files.copy(f, home.resolve(source.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
    }
    Files.createDirectories(home.resolve("sysman/jlib"));
    Files.write(home.resolve("sysman/jlib/emclikit.jar"), "the kit".getBytes(StandardCharsets.UTF_8));
    int port;
    // Binding port 0 lets the system pick a free port. The socket is closed at once so the console
    // can bind that port itself.
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    File log = home.resolve("console.out").toFile();
    String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    // Under Surefire the test class path is in surefire.test.class.path. Otherwise the JVM's own
    // java.class.path is used.
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Process console = new ProcessBuilder(java, "-DINSTANCE_HOME=" + home, "-DORACLE_HOME=" + home, "-cp", cp,
                                         "org.eclipse.jetty.xml.XmlConfiguration", "jetty.http.port=" + port,
                                         "src/main/webapp/WEB-INF/jetty-console.xml")
      .redirectErrorStream(true).redirectOutput(log).start();
    String base = "http://localhost:" + port + "/em/public_lib_download/emcli/kit/";
    try
    {
      HttpURLConnection conn = null;
      for (long end = System.currentTimeMillis() + 120000; conn == null && console.isAlive(); Thread.sleep(500))
      {
        try
        {
          conn = (HttpURLConnection) new URL(base + "emclikit.jar").openConnection();
          conn.getResponseCode();
        }
        catch (java.io.IOException e)
        {
          conn = null;
          assertTrue(System.currentTimeMillis() < end, "the console did not answer");
        }
      }
      assertTrue(conn != null, new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
      assertEquals(conn.getResponseCode(), 200);
      assertEquals(conn.getHeaderField("Content-Disposition"), "attachment; filename=emclikit.jar");
      try (InputStream in = conn.getInputStream())
      {
        assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), "the kit");
      }
      assertEquals(((HttpURLConnection) new URL(base + "emcliadvancedkit.jar").openConnection()).getResponseCode(), 404);
      assertEquals(((HttpURLConnection) new URL(base + "other.jar").openConnection()).getResponseCode(), 404);
    }
    finally
    {
      // waitFor makes sure the child JVM has exited and released its port before the test returns.
      console.destroy();
      console.waitFor();
    }
  }
}
