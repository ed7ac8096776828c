/*
 * Runs the proxy service against an in-memory H2 repository holding MGMT_URL_PROXY and a preloaded
 * agent proxy row with FOR_METALINK 'NO'. Both the EM_CRYPTO.ENCRYPT and DECRYPT aliases call
 * encrypt, which reverses a string, so a stored password reads back unchanged. The first test
 * stores a proxy and reads it back through the settings page model. The second stores a proxy that
 * points at an HttpServer on this machine acting as the proxy, then runs the connection test,
 * which must retry with Basic credentials and report the site's 503.
 */
package oracle.sysman.core.patch.proxy;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.proxy.ui.pagemodel.ProxyForMOSPageModel;
import oracle.sysman.core.proxy.uimodel.exception.ProxyException;
import oracle.sysman.core.proxy.uimodel.service.ProxyService;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emSDK.conf.ConfigManager;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The proxy helper that PatchHelperFactory loads, as the proxy settings page runs it: the proxy
 * that the page stores is read back from the repository, and the page's connection test goes
 * through it, signed in.
 */
public class ProxyHelperImplTest
{
  /** The repository's encryption, as a reversible test function. */
  public static String encrypt(String value)
  {
    // Reversal is its own inverse: "pw1" is stored as "1wp" and reads back as "pw1". Null passes
    // through unchanged.
    return value == null ? null : new StringBuilder(value).reverse().toString();
  }

  private static Connection repository(String name) throws Exception
  {
    // BUILTIN_ALIAS_OVERRIDE=TRUE lets the DECRYPT alias replace H2's built-in DECRYPT function.
    // Each name gives a separate database.
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:" + name + ";BUILTIN_ALIAS_OVERRIDE=TRUE");
    Statement st = conn.createStatement();
    st.execute("CREATE TABLE MGMT_URL_PROXY (PROTOCOL VARCHAR(10), HOST_NAME VARCHAR(64), PORT_NUMBER INT, "
               + "LOCAL_HOST VARCHAR(64), IS_DEFAULT VARCHAR(3), DONT_PROXY_FOR VARCHAR(256), PROXY_REALM VARCHAR(64), "
               + "PROXY_USER VARCHAR(64), PROXY_PASSWORD VARCHAR(64), FOR_METALINK VARCHAR(3), AUTHENTICATION_TYPE VARCHAR(16))");
    st.execute("CREATE SCHEMA EM_CRYPTO");
    // Both aliases point at the static encrypt method by class name; only ENCRYPT is qualified
    // with the EM_CRYPTO schema.
    st.execute("CREATE ALIAS EM_CRYPTO.ENCRYPT FOR \"" + ProxyHelperImplTest.class.getName() + ".encrypt\"");
    st.execute("CREATE ALIAS DECRYPT FOR \"" + ProxyHelperImplTest.class.getName() + ".encrypt\"");
    // An agent's proxy, which the support site's settings must not show.
    st.execute("INSERT INTO MGMT_URL_PROXY (PROTOCOL, HOST_NAME, PORT_NUMBER, IS_DEFAULT, FOR_METALINK) "
               + "VALUES ('HTTPS', 'agentproxy', 3128, 'YES', 'NO')");
    return conn;
  }

  @Test
  public void storedProxyShowsOnThePage() throws Exception
  {
    try (Connection conn = repository("proxyhelperpage"))
    {
      ProxyService.instance().insertMOSProxy(conn, new Proxy("mosproxy", 8080, "localhost", "corp", "jo", "pw1"));

      ProxyForMOSPageModel page = new ProxyForMOSPageModel();
      page.loadProxySetting(conn);
      // Only the support site's proxy shows; the agent proxy row is skipped even though it is the
      // default.
      Assert.assertEquals(page.getHostInput(), "mosproxy");
      Assert.assertEquals(page.getPortInput(), "8080");
      Assert.assertEquals(page.getUserInput(), "jo");
      // The password made the round trip through both reversing aliases.
      Assert.assertEquals(page.getPasswdInput(), "pw1");
      Assert.assertTrue(page.isDetailedSetMode());
    }
  }

  @Test
  public void connectionTestGoesThroughTheProxySignedIn() throws Exception
  {
    final List<String> seen = new ArrayList<String>();
    // The header value the proxy accepts: "Basic " plus the Base64 of "jo:pw1".
    final String expected = "Basic " + Base64.getEncoder().encodeToString("jo:pw1".getBytes(StandardCharsets.UTF_8));
    HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    proxy.createContext("/", exchange -> {
      String auth = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
      // Records every request, the first one without credentials included, as its URI and header.
      seen.add(exchange.getRequestURI() + " " + auth);
      // Signed in, the proxy answers that the site is down, which ends the test at its first step.
      int status = expected.equals(auth) ? 503 : 407;
      // 407 with a Basic challenge for realm "corp" asks the client to send credentials.
      if (status == 407)
        exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"corp\"");
      byte[] body = "proxy".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(status, body.length);
      try (OutputStream out = exchange.getResponseBody())
      {
        out.write(body);
      }
    });
    proxy.start();
    final ConfigManager config = new ConfigManager();
    // The support site's host is never contacted directly; requests reach it only through the
    // proxy.
    config.setProperty("oracle.sysman.emSDK.core.mos.mos_url", "http://support.example.test/portal/");
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }
    };
    try (Connection conn = repository("proxyhelpertest"))
    {
      // Unlike the first test, this stores null for the third constructor argument.
      ProxyService.instance().insertMOSProxy(conn, new Proxy("localhost", proxy.getAddress().getPort(), null, "corp", "jo", "pw1"));
      Proxy stored = ProxyService.instance().fetchMOSProxy(conn);
      ProxyService.instance().testMOSProxy(conn, stored);
      Assert.fail("the site's answer through the proxy was taken as reachable");
    }
    catch (ProxyException e)
    {
      // The proxy's 503 must surface as a ProxyException naming Service Unavailable.
      Assert.assertTrue(e.getMessage().contains("Service Unavailable"), e.getMessage());
      // The proxy saw the absolute URI, with port 80 made explicit, together with the expected
      // credentials.
      Assert.assertTrue(seen.contains("http://support.example.test:80/portal/ " + expected), seen.toString());
    }
    finally
    {
      // The server is stopped whether the test passes or fails.
      proxy.stop(0);
    }
  }
}
