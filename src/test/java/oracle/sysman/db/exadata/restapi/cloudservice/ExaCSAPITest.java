/*
 * Starts the console web application under Jetty in a separate JVM and checks one REST call over
 * HTTP. A temporary directory receives a copy of src/main/resources/oms and serves as both
 * INSTANCE_HOME and ORACLE_HOME. The JVM's output goes to console.out in that directory, and that
 * output is attached to failed assertions.
 */
package oracle.sysman.db.exadata.restapi.cloudservice;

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

public class ExaCSAPITest
{
  /**
   * The console web application, started as the README starts it, serves the cloud-service
   * resource below websvcs/restful: a target details call without a target is answered in JSON
   * with the resource's own error result.
   */
  @Test
  public void targetDetailsWithoutTargetAnswersItsError() throws Exception
  {
    Path home = Files.createTempDirectory("oms");
    Path source = Paths.get("src/main/resources/oms");
    try (Stream<Path> files = Files.walk(source))
    {
      // Files.walk lists each directory before its contents, so directories exist before files are
      // copied into them. The source root maps to home, which already exists, hence
      // REPLACE_EXISTING.
      for (Path f : (Iterable<Path>) files::iterator)
        Files.copy(f, home.resolve(source.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
    }
    int port;
    // Binding port 0 and closing the socket yields a free port, which is passed to Jetty as
    // jetty.http.port.
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    File log = home.resolve("console.out").toFile();
    String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    // surefire.test.class.path is used when set, otherwise java.class.path.
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Process console = new ProcessBuilder(java, "-DINSTANCE_HOME=" + home, "-DORACLE_HOME=" + home, "-cp", cp,
                                         "org.eclipse.jetty.xml.XmlConfiguration", "jetty.http.port=" + port,
                                         "src/main/webapp/WEB-INF/jetty-console.xml")
      .redirectErrorStream(true).redirectOutput(log).start();
    try
    {
      URL url = new URL("http://localhost:" + port + "/em/websvcs/restful/exa/cloudservice/targetdetails?type=oracle_dbmachine");
      HttpURLConnection conn = null;
      // Polls every 500 ms for up to 120 s while the process is alive. A refused connection or a
      // 503 during startup both mean try again.
      for (long end = System.currentTimeMillis() + 120000; conn == null && console.isAlive(); Thread.sleep(500))
      {
        try
        {
          conn = (HttpURLConnection) url.openConnection();
          if (conn.getResponseCode() == 503)
            conn = null;
        }
        catch (java.io.IOException e)
        {
          conn = null;
        }
        assertTrue(System.currentTimeMillis() < end, "the console did not answer");
      }
      String out = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
      // If the loop ended because the process exited, conn is still null and this check fails with
      // the console output.
      assertTrue(conn != null, out);
      assertEquals(conn.getResponseCode(), 200, out);
      assertEquals(conn.getContentType(), "application/json");
      try (InputStream in = conn.getInputStream())
      {
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body.contains("\"result\":\"ERROR: targetName or targetType are invalid or empty!!\""), body);
        assertTrue(body.contains("\"status\":null"), body);
      }
    }
    finally
    {
      console.destroy();
      console.waitFor();
    }
  }
}
