/*
 * Runs the update site client against an HttpServer on this machine whose three handlers answer
 * metadata, search and download requests, echoing their query values back so the results can be
 * traced. startSite starts the server once for the class and then mocks ConfigManager.getInstance
 * to return a ConfigManager whose aru_url points at it. Each test gets a client from
 * loggedInClient, which puts its token into the shared ARUOAuthObject singleton before login. The
 * handlers answer 200 only for that one token, so the token a test passes decides whether the site
 * accepts or refuses it. stopSite stops the server and expires the singleton's token.
 */
package oracle.sysman.core.patch.aru;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClientFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.mos.model.oauth.ARUOAuthObject;
import oracle.sysman.emSDK.core.mos.model.oauth.MOSARUOAuthSession;
import oracle.sysman.emSDK.core.mos.model.oauth.OAuthObject;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The update site client that ARUClientFactory loads, as the proxy settings' connection test runs
 * it (login, search of the OPatch patch, download of its zip), against an update site on this
 * machine that the server's aru_url property points at.
 */
public class ARUClientTest
{
  /**
   * One server serves every test of the class: it is created in startSite and stopped in stopSite.
   */
  private HttpServer m_site;

  @BeforeClass
  public void startSite() throws Exception
  {
    // Port 0 lets the operating system pick a free port, which is read back for aru_url; backlog 0
    // takes the system default.
    m_site = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    // Wraps whatever the table parameter holds in a table element under results.
    m_site.createContext("/Orion/Services/metadata", exchange -> answer(exchange,
        "<results><table>" + query(exchange).get("table") + "</table></results>"));
    m_site.createContext("/Orion/Services/search", exchange -> {
      Map<String, String> query = query(exchange);
      String bug = query.get("bug");
      // Bug "0" gets an error element with id 10-007, which the search must turn into a failure.
      // Any other bug gets one patch whose request_id is bug-platform: for bug 6880880 and
      // platform 226 that is 6880880-226, with download_url /Orion/Download/p6880880_226.zip.
      answer(exchange, "0".equals(bug)
          ? "<results><error><id>10-007</id><message>No such bug</message></error></results>"
          : "<results><patch><request_id>" + bug + "-" + query.get("platform") + "</request_id>"
            + "<bug><number>" + bug + "</number><abstract>patch " + bug + "</abstract></bug>"
            + "<platform id=\"" + query.get("platform") + "\">platform</platform>"
            + "<files><file><name>p" + bug + ".zip</name><size>4</size>"
            + "<download_url>/Orion/Download/p" + bug + "_" + query.get("platform") + ".zip</download_url>"
            + "</file></files></patch></results>");
    });
    // Answers "zip of " plus the path after the prefix, for example "zip of p6880880_226.zip".
    // This shows the client followed the download_url from the search result.
    m_site.createContext("/Orion/Download/", exchange -> answer(exchange,
        "zip of " + exchange.getRequestURI().getPath().substring("/Orion/Download/".length())));
    m_site.start();

    final ConfigManager config = new ConfigManager();
    // The property is set before the mock is installed; from then on every
    // ConfigManager.getInstance call returns this instance.
    config.setProperty("oracle.sysman.core.patch.aru_url", "http://localhost:" + m_site.getAddress().getPort());
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }
    };
  }

  @AfterClass
  public void stopSite()
  {
    m_site.stop(0);
    // The token lives in a singleton that outlives this class, so it is expired here.
    ARUOAuthObject.getInstance().expire();
  }

  /** The site answers only requests that carry the update site's token. */
  private static void answer(HttpExchange exchange, String body) throws java.io.IOException
  {
    // Only the exact header "Bearer token-1" passes; with "token-2" every path answers 401 and
    // "denied".
    boolean authorized = "Bearer token-1".equals(exchange.getRequestHeaders().getFirst("Authorization"));
    byte[] bytes = (authorized ? body : "denied").getBytes(StandardCharsets.UTF_8);
    // The length sent is the count of UTF-8 bytes, not of characters.
    exchange.sendResponseHeaders(authorized ? 200 : 401, bytes.length);
    try (OutputStream out = exchange.getResponseBody())
    {
      out.write(bytes);
    }
  }

  private static Map<String, String> query(HttpExchange exchange) throws java.io.IOException
  {
    Map<String, String> params = new HashMap<String, String>();
    // Splits the raw query on "&" and each pair on its first "="; only values are URL-decoded. A
    // pair without "=" maps to "", and a repeated name keeps its last value. For example,
    // "bug=6880880&platform=226" gives bug=6880880 and platform=226.
    for (String pair: exchange.getRequestURI().getRawQuery().split("&"))
    {
      String[] nameValue = pair.split("=", 2);
      params.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
    }
    return params;
  }

  private static ARUClient loggedInClient(String token) throws Exception
  {
    // The cast selects the PatchContext constructor that takes a Connection.
    ARUClient client = ARUClientFactory.instance().createARUClient(new PatchContext((Connection) null));
    OAuthObject aru = new OAuthObject();
    aru.setToken_type("Bearer");
    aru.setAccess_token(token);
    MOSSession session = new MOSSession(new Object(), "user@example.com", "secret".toCharArray());
    // As the login helper stores a fetched token: in the user's cached update site token.
    ARUOAuthObject.getInstance().setAuth(aru);
    // The auth session wraps the same singleton that was just filled, so login sends the token set
    // above.
    session.setAuthSession(new MOSARUOAuthSession(null, ARUOAuthObject.getInstance()));
    client.login(session, null);
    return client;
  }

  @Test
  public void searchAndDownloadOPatch() throws Exception
  {
    ARUClient client = loggedInClient("token-1");
    // Bug 6880880 on platform 226; the search handler echoes both into the answer.
    List<Patch> patches = client.searchPatches(new PatchSearchCriteria("6880880", "226", null));

    Assert.assertEquals(patches.size(), 1);
    Patch opatch = patches.get(0);
    Assert.assertEquals(opatch.getPatchID(), "6880880");
    // The unique ID is the echoed request_id, bug and platform joined by "-".
    Assert.assertEquals(opatch.getUniquePatchID(), "6880880-226");
    Assert.assertEquals(opatch.getPlatformID(), "226");

    // The download fills the patch's zip files from the site's download_url.
    client.downloadPatch(opatch);
    try (InputStream zip = opatch.getZipFiles().get(0).getInputStream())
    {
      Assert.assertEquals(new String(zip.readAllBytes(), StandardCharsets.UTF_8), "zip of p6880880_226.zip");
    }
  }

  @Test
  public void loginWithRefusedTokenFails() throws Exception
  {
    try
    {
      loggedInClient("token-2");
      Assert.fail("the site refused the token and the login went through");
    }
    catch (ARUException e)
    {
      Assert.assertTrue(e.getExternalMessage().contains("aru_languages"), e.getExternalMessage());
    }
  }

  @Test
  public void siteErrorAnswerFailsTheSearch() throws Exception
  {
    try
    {
      // token-1 passes the site's check, so only the error element for bug 0 can fail this search.
      loggedInClient("token-1").searchPatches(new PatchSearchCriteria("0", "226", null));
      Assert.fail("the site's error answer was read as a result");
    }
    catch (ARUException e)
    {
      Assert.assertTrue(e.getExternalMessage().contains("10-007: No such bug"), e.getExternalMessage());
    }
  }
}
