/*
 * Runs the self update's download code against a small HTTP server on this machine and feeds its
 * catalog parser literal replies. Before the class's tests, ConfigManager.getInstance is
 * redirected to one plain instance and the server is started; after them it is stopped. The server
 * answers every path below /Orion/Services/download/ with status 200, either archive bytes or an
 * HTML login page depending on how the path ends. Two tests pass getURL's address to
 * downloadWithRetry and check the saved file or the exception, and two give MOSXmlParser a reply
 * and check the AruData or the error.
 */
package oracle.sysman.core.selfupdate;

import HTTPClient.HTTPConnection;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.sysman.core.selfupdate.model.AruData;
import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.selfupdate.util.MOSXmlParser;
import oracle.sysman.emSDK.conf.ConfigManager;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Downloads of the self update's archives from an updates site on this machine, and the reading
 * of the site's catalog reply.
 */
public class DownloadUpdateTest
{
  private HttpServer m_server;
  private String m_base;

  @BeforeClass
  public void startSite() throws Exception
  {
    final ConfigManager config = new ConfigManager();
    // JMockit replaces getInstance so the download code gets this locally built ConfigManager
    // instead of looking one up in an installed environment.
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }
    };
    // Port 0 lets the operating system pick a free port, and backlog 0 takes the system default,
    // so parallel runs do not collide.
    m_server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    m_server.createContext("/Orion/Services/download/", exchange -> {
      // Only a path ending in plugin.zip counts as an archive; readme.zip, for example, gets the
      // HTML page with text/html, still with status 200.
      boolean archive = exchange.getRequestURI().getPath().endsWith("plugin.zip");
      byte[] body = (archive ? "archive bytes" : "<html>Login required</html>").getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", archive ? "application/zip" : "text/html");
      // Headers must go out before the body, and passing the exact length sends a fixed
      // Content-Length.
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody())
      {
        out.write(body);
      }
    });
    m_server.start();
    // The base URL is built from the port actually bound, since it is not known until the server
    // is created.
    m_base = "http://localhost:" + m_server.getAddress().getPort();
  }

  @AfterClass
  public void stopSite()
  {
    m_server.stop(0);
  }

  @Test
  public void archiveIsDownloaded() throws Exception
  {
    URL url = new URL(DownloadUpdate.getURL(m_base, "4711", "plugin.zip"));
    File dest = File.createTempFile("plugin", ".zip");
    dest.deleteOnExit();

    DownloadUpdate.downloadWithRetry(new HTTPConnection(url), url, dest, 3);

    Assert.assertEquals(new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8), "archive bytes");
  }

  @Test
  public void pageInPlaceOfArchiveFails() throws Exception
  {
    // The site answers this name with a 200 HTML page, so only the content check in
    // downloadWithRetry can stop the page from being saved as the archive.
    URL url = new URL(DownloadUpdate.getURL(m_base, "4711", "readme.zip"));
    File dest = File.createTempFile("readme", ".zip");
    dest.deleteOnExit();
    try
    {
      DownloadUpdate.downloadWithRetry(new HTTPConnection(url), url, dest, 3);
      Assert.fail("an HTML page was taken for the archive");
    }
    catch (SelfUpdateException e)
    {
      Assert.assertTrue(e.getMessage().contains("Server returned invalid response"), e.getMessage());
    }
  }

  @Test
  public void catalogReplyIsRead() throws Exception
  {
    // The file carries two digests; the expected checksum is the SHA-1 value abc, not the MD5
    // value m, and size 2048 is read as a long.
    AruData data = new MOSXmlParser("<results><patch><request_id>123</request_id><bug><number>9348486</number></bug>"
        + "<files><file><name>p9348486_112000_Generic.zip</name><download_url>/Orion/Download/p.zip</download_url>"
        + "<digest type=\"MD5\">m</digest><digest type=\"SHA-1\">abc</digest><size>2048</size></file></files>"
        + "</patch></results>").getMetaBugAruDetails();

    Assert.assertEquals(data.getAruId(), "123");
    Assert.assertEquals(data.getBugNumber(), "9348486");
    Assert.assertEquals(data.getAruUrl(), "/Orion/Download/p.zip");
    Assert.assertEquals(data.getChecksum(), "abc");
    Assert.assertEquals(data.getSize(), 2048L);
  }

  /**
   * The pattern needs both the error id and its message text, in that order, somewhere in the
   * exception message.
   */
  @Test(expectedExceptions = SelfUpdateException.class, expectedExceptionsMessageRegExp = ".*10-001.*denied.*")
  public void catalogErrorReplyFails() throws Exception
  {
    new MOSXmlParser("<results><error><id>10-001</id><message>denied</message></error></results>").getMetaBugAruDetails();
  }
}
