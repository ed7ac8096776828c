package oracle.sysman.emSDK.sec.auth;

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

public class EMLoginServletTest
{
  /**
   * The console web application, started as the README starts it, registers EMLoginServlet as
   * its login adapter: the login filter sends the bare context root to the adapter's home URL
   * (the console home in repository-less mode), and the adapter's own URL refuses a POST.
   */
  @Test
  public void loginAdapterAnswers() throws Exception
  {
    Path home = Files.createTempDirectory("oms");
    Path source = Paths.get("src/main/resources/oms");
    try (Stream<Path> files = Files.walk(source))
    {
      for (Path f : (Iterable<Path>) files::iterator)
        Files.copy(f, home.resolve(source.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
    }
    int port;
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
      HttpURLConnection root = null;
      for (long end = System.currentTimeMillis() + 120000; root == null && console.isAlive(); Thread.sleep(500))
      {
        try
        {
          root = (HttpURLConnection) new URL("http://localhost:" + port + "/em/").openConnection();
          root.setInstanceFollowRedirects(false);
          root.getResponseCode();
        }
        catch (java.io.IOException e)
        {
          root = null;
          assertTrue(System.currentTimeMillis() < end, "the console did not answer");
        }
      }
      assertTrue(root != null, new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
      assertEquals(root.getResponseCode(), 302);
      assertEquals(root.getHeaderField("Location"), "/em/console/home");

      HttpURLConnection post = (HttpURLConnection) new URL("http://localhost:" + port + "/em/console/logon/logon").openConnection();
      post.setRequestMethod("POST");
      assertEquals(post.getResponseCode(), 500);
    }
    finally
    {
      console.destroy();
      console.waitFor();
    }
  }
}
