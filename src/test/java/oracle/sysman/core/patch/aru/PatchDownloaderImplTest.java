/*
 * Downloads a patch into the software library without a repository. An HttpServer on this machine
 * plays the update site, and aru_url points at it through a mocked ConfigManager.getInstance.
 * ComponentUtil's component search and creation are mocked over m_library, so every library lookup
 * and write the downloader makes happens in memory. Download requests are recorded in m_downloads,
 * and both collections are cleared before every test. The search returns patch 123 unless the
 * query holds bug=404. The tests cover storing a new patch, skipping a patch already in the
 * library, and failing with nothing stored when the site has no such patch.
 */
package oracle.sysman.core.patch.aru;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.patch.swlib.ComponentUtil;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClientFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.PatchDownloader;
import oracle.sysman.emInternalSDK.core.patch.aru.PatchDownloaderFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.mos.model.oauth.ARUOAuthObject;
import oracle.sysman.emSDK.core.mos.model.oauth.MOSARUOAuthSession;
import oracle.sysman.emSDK.core.mos.model.oauth.OAuthObject;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * A patch downloaded into the software library as PatchDownload does it, from PatchDownloaderFactory
 * through the update site's download plug-in and the patch store, from an update site on this
 * machine that the server's aru_url property points at. The software library's components, which
 * live in the repository, are held in a map here: ComponentUtil's search and creation are replaced.
 */
public class PatchDownloaderImplTest
{
  private HttpServer m_site;
  /**
   * Path of each download request, in the order received; an empty list proves nothing was
   * fetched.
   */
  private final List<String> m_downloads = new ArrayList<String>();
  /** The library: component name to its properties and the text of its files. */
  private final Map<String, Map<String, String>> m_library = new HashMap<String, Map<String, String>>();

  @BeforeClass
  public void startSite() throws Exception
  {
    m_site = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    // The metadata answer is always an empty results element.
    m_site.createContext("/Orion/Services/metadata", exchange -> answer(exchange, "<results/>"));
    m_site.createContext("/Orion/Services/search", exchange -> {
      // Matching is on the decoded query as a substring, so any query containing "bug=404",
      // "bug=4040" included, gets empty results.
      String query = exchange.getRequestURI().getQuery();
      answer(exchange, query.contains("bug=404")
          ? "<results/>"
          : "<results><patch><request_id>77</request_id><bug><number>123</number><abstract>fix</abstract></bug>"
            + "<product id=\"9480\">Database</product><release id=\"80112\" name=\"11.2.0.1\"/>"
            + "<platform id=\"226\">Linux x86-64</platform><language id=\"0\">American English</language>"
            + "<type>Patch</type><files><file><name>p123_112010_Linux-x86-64.zip</name><size>8</size>"
            + "<download_url>/Orion/Download/p123.zip</download_url></file></files></patch></results>");
    });
    m_site.createContext("/Orion/Download/", exchange -> {
      // The path is recorded before answering, so even a failed answer counts as a download.
      m_downloads.add(exchange.getRequestURI().getPath());
      answer(exchange, "zip data");
    });
    m_site.start();

    final ConfigManager config = new ConfigManager();
    config.setProperty("oracle.sysman.core.patch.aru_url", "http://localhost:" + m_site.getAddress().getPort());
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }
    };
    new MockUp<ComponentUtil>()
    {
      @Mock
      Component[] findPatchComponents(String patchId, String type, String product, String release, String platform,
                                      String language, boolean includeSubPatch)
      {
        // The key is the composite ID's string form built from patch, release, platform and
        // language. The type, product and includeSubPatch arguments play no part in the match. A
        // miss returns an empty array, not null.
        String name = new PatchCompositeID(patchId, release, platform, language).toString();
        return m_library.containsKey(name) ? new Component[] { component(name) } : new Component[0];
      }

      @Mock
      Component createPatchSWLibComponent(String name, String type, String desc, String parentCategory,
                                          Map<String, String> props, Map<String, FileEntryStreamUploadInfo> streams)
        throws IOException
      {
        // Copies the properties and adds the parent category under "category"; the test expects
        // that to be the platform's text, not its id.
        Map<String, String> stored = new HashMap<String, String>(props);
        stored.put("category", parentCategory);
        // Each file stream is read in full as UTF-8 text and stored under its file key, which is
        // how the zip and the metadata XML can be compared as strings.
        for (Map.Entry<String, FileEntryStreamUploadInfo> file: streams.entrySet())
        {
          try (InputStream in = file.getValue().getInputStream())
          {
            stored.put(file.getKey(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
          }
        }
        // A component with the same name replaces the earlier one.
        m_library.put(name, stored);
        return component(name);
      }
    };
  }

  @AfterClass
  public void stopSite()
  {
    m_site.stop(0);
    ARUOAuthObject.getInstance().expire();
  }

  @BeforeMethod
  public void emptyLibrary()
  {
    // TestNG runs every test on one instance, so these fields would otherwise carry over between
    // tests and make results depend on order.
    m_library.clear();
    m_downloads.clear();
  }

  private static Component component(final String name)
  {
    // The stub component answers getDisplayName with its name, any method returning boolean with
    // false, and every other method with null.
    return (Component) Proxy.newProxyInstance(Component.class.getClassLoader(), new Class[] { Component.class },
      (proxy, method, args) -> "getDisplayName".equals(method.getName()) ? name
                               : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
  }

  private static void answer(HttpExchange exchange, String body) throws IOException
  {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    // Unlike the site in ARUClientTest, this one checks no token and answers every request with
    // 200.
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody())
    {
      out.write(bytes);
    }
  }

  private static ARUClient loggedInClient(PatchContext context) throws Exception
  {
    ARUClient client = ARUClientFactory.instance().createARUClient(context);
    OAuthObject aru = new OAuthObject();
    aru.setToken_type("Bearer");
    aru.setAccess_token("token");
    // Any token works here because answer doesn't look at the Authorization header.
    ARUOAuthObject.getInstance().setAuth(aru);
    MOSSession session = new MOSSession(new Object(), "user@example.com", "secret".toCharArray());
    session.setAuthSession(new MOSARUOAuthSession(null, ARUOAuthObject.getInstance()));
    client.login(session, null);
    return client;
  }

  @Test
  public void patchFromTheSiteIsStoredInTheLibrary() throws Exception
  {
    // The downloader and the client share this one context.
    PatchContext context = new PatchContext((Connection) null, "sysman");
    PatchDownloader downloader = PatchDownloaderFactory.instance().createPatchDownloader(context);
    PatchCompositeID cid = new PatchCompositeID("123", "80112", "226", "0");
    // The library was emptied before the test, so the mocked search finds nothing yet.
    Assert.assertFalse(downloader.isPatchPresentInLibrary(cid));

    // With true, the call returns the patch it stored. The second test passes false for a patch
    // already stored and expects null.
    Patch patch = downloader.findAndDownloadToLibrary(loggedInClient(context), cid, true);

    Assert.assertEquals(patch.getPatchCompositeID(), cid);
    // Looked up by the same string key that the mocked search builds.
    Map<String, String> stored = m_library.get(cid.toString());
    Assert.assertNotNull(stored, "no component named by the patch: " + m_library.keySet());
    Assert.assertEquals(stored.get("p123_112010_Linux-x86-64.zip"), "zip data");
    // The metadata file is stored under the composite ID plus "M.xml" and holds the search XML,
    // including request_id 77.
    Assert.assertTrue(stored.get(cid + "M.xml").contains("<request_id>77</request_id>"), stored.toString());
    Assert.assertEquals(stored.get("PatchNumber"), "123");
    Assert.assertEquals(stored.get("Release"), "80112");
    Assert.assertEquals(stored.get("Platform"), "226");
    // Product 9480 comes from the product element's id attribute, and PatchSize 8 from the file's
    // size element.
    Assert.assertEquals(stored.get("Product"), "9480");
    Assert.assertEquals(stored.get("PatchSize"), "8");
    Assert.assertEquals(stored.get("category"), "Linux x86-64");
    // True now because the mocked creation put the component into m_library.
    Assert.assertTrue(downloader.isPatchPresentInLibrary(cid));
  }

  @Test
  public void patchInTheLibraryIsNotDownloadedAgain() throws Exception
  {
    PatchContext context = new PatchContext((Connection) null, "sysman");
    PatchCompositeID cid = new PatchCompositeID("123", "80112", "226", "0");
    // An empty property map is enough, since the mocked search checks only the key.
    m_library.put(cid.toString(), new HashMap<String, String>());

    Assert.assertNull(PatchDownloaderFactory.instance().createPatchDownloader(context)
                        .findAndDownloadToLibrary(loggedInClient(context), cid, false));
    // No request reached the download handler.
    Assert.assertTrue(m_downloads.isEmpty(), m_downloads.toString());
  }

  @Test
  public void patchMissingOnTheSiteFails() throws Exception
  {
    PatchContext context = new PatchContext((Connection) null, "sysman");
    try
    {
      // Bug 404 gets empty results from the site, so there is nothing to download.
      PatchDownloaderFactory.instance().createPatchDownloader(context)
        .findAndDownloadToLibrary(loggedInClient(context), new PatchCompositeID("404", "80112", "226", "0"), true);
      Assert.fail("a patch that the site doesn't have was downloaded");
    }
    catch (PatchDownloadException e)
    {
      // A failed download must leave no component behind.
      Assert.assertTrue(m_library.isEmpty(), m_library.toString());
    }
  }
}
