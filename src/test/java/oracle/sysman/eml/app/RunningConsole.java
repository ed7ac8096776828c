package oracle.sysman.eml.app;

import java.io.File;
import java.io.IOException;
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

/**
 * The console web application started once for the tests of its servlets, as the README starts
 * it (Jetty's XmlConfiguration on WEB-INF/jetty-console.xml, in a JVM of its own, on a copy of the
 * instance home src/main/resources/oms); it stops when the tests' JVM ends.
 */
public final class RunningConsole
{
  private static int s_port;

  private static File s_log;

  private RunningConsole()
  {
  }

  /** Starts the console unless it runs, and waits until it answers; returns its port. */
  public static synchronized int port() throws Exception
  {
    if (s_port != 0)
      return s_port;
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
    final Process console = new ProcessBuilder(java, "-DINSTANCE_HOME=" + home, "-DORACLE_HOME=" + home, "-cp", cp,
                                               "org.eclipse.jetty.xml.XmlConfiguration", "jetty.http.port=" + port,
                                               "src/main/webapp/WEB-INF/jetty-console.xml")
      .redirectErrorStream(true).redirectOutput(log).start();
    Runtime.getRuntime().addShutdownHook(new Thread(console::destroy));
    for (long end = System.currentTimeMillis() + 120000; ; Thread.sleep(500))
    {
      try
      {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + port + "/em/redirect").openConnection();
        conn.setInstanceFollowRedirects(false);
        conn.getResponseCode();
        break;
      }
      catch (IOException e)
      {
        if (!console.isAlive() || System.currentTimeMillis() > end)
          throw new IllegalStateException(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8), e);
      }
    }
    s_port = port;
    s_log = log;
    return port;
  }

  /** What the running console has written so far (its standard output and error). */
  public static String log() throws Exception
  {
    port();
    return new String(Files.readAllBytes(s_log.toPath()), StandardCharsets.UTF_8);
  }

  /** GETs the path below /em; returns the status code and the body. */
  public static String[] get(String path) throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + port() + "/em" + path).openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    return new String[] { String.valueOf(status), body, conn.getContentType() };
  }
}
