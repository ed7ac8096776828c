/*
 * Builds request URLs for the update site's search and metadata services, runs them as HTTP GETs,
 * and turns search answers into Patch lists through the ARU manager's XML parser. The base URL is
 * fixed at construction. The session and proxy are kept in fields set by login, and each request
 * reads them when it is made. Login must therefore come before any request that needs the OAuth
 * header. Streams from doGetAsInputStream, downloadTableData and the zip-file methods stay open
 * for the caller to close, while doGet and the searchPatches methods close theirs.
 */
package oracle.sysman.core.patch.aru;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import HTTPClient.NVPair;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUTableName;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emSDK.core.mos.MOSARUOAuthLoginHelper;
import oracle.sysman.emSDK.core.mos.model.oauth.MOSARUOAuthSession;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.mos.model.util.ConfigWorker;

/**
 * The ARUClient that ARUClientFactory loads by name: talks to the update site, at the URL of the
 * server's property oracle.sysman.core.patch.aru_url, through its Orion services (search,
 * metadata, download), each request carrying the session's OAuth token for the update site.
 */
public class ARUClientImpl implements ARUClient
{
  /**
   * Used only to log failures when closing streams.
   */
  private static final Logger LOGGER = Logger.getLogger(ARUClientImpl.class);

  private static final String ORION_ROOT = "/Orion/Services";
  /**
   * The path already carries a query parameter, so append can always prefix each further parameter
   * with '&'.
   */
  private static final String SEARCH_PATH = ORION_ROOT + "/search?get_downloads_count=false";
  private static final String METADATA_PATH = ORION_ROOT + "/metadata?table=";

  /**
   * Base against which doGetAsInputStream resolves relative URLs.
   */
  private final URL m_aruURL;
  /**
   * Session whose tokens go on every request; null before login, after logout, and after a failed
   * login check.
   */
  private MOSSession m_mosSession;
  /**
   * Proxy from the last login(session, proxy); null means requests connect directly.
   */
  private Proxy m_proxy;

  public ARUClientImpl(PatchContext context) throws MOSException
  {
    m_aruURL = ConfigWorker.getARUURL(context.getConnection());
  }

  public MOSSession login() throws ARUException
  {
    // The no-argument login can only repeat a login that already set a session.
    if (m_mosSession == null)
      throw new ARUException("ARU_ERR_NOT_LOGGED_IN", "No My Oracle Support session to log in with");
    return login(m_mosSession, m_proxy);
  }

  /** Gives another session of the logged-in user the tokens of the current one. */
  public MOSSession login(MOSSession anotherMosSession) throws ARUException
  {
    // With no current session, this falls through to a full login that uses the remembered proxy.
    if (m_mosSession == null)
      return login(anotherMosSession, m_proxy);
    // The other session receives the same auth-session object, not a fresh token fetch.
    anotherMosSession.setAuthSession(m_mosSession.getAuthSession());
    return anotherMosSession;
  }

  /**
   * Takes the session's OAuth tokens, or fetches them for its user, and checks them by reading the
   * update site's language table.
   */
  public MOSSession login(MOSSession oMOSSession, Proxy proxy) throws ARUException
  {
    // The proxy is stored before tokens are fetched, so even a failed login changes the proxy for
    // later requests.
    m_proxy = proxy;
    if (oMOSSession.getAuthSession() == null)
    {
      try
      {
        oMOSSession.setAuthSession(MOSARUOAuthLoginHelper.createSession(oMOSSession.getMOSLoginId(),
                                                                        oMOSSession.getMOSPassword(), null, proxy));
      }
      catch (MOSException e)
      {
        throw new ARUException(e);
      }
    }
    // Set before the check because downloadTableData reads m_mosSession to add the Authorization
    // header.
    m_mosSession = oMOSSession;
    try
    {
      // Only success matters here, so the stream is closed at once; a non-200 answer throws
      // ARUException, while a failing close is merely logged and login still succeeds.
      downloadTableData(ARUTableName.aru_languages).close();
    }
    catch (IOException e)
    {
      LOGGER.severe(e.getMessage(), e);
    }
    catch (ARUException e)
    {
      // Clearing the session makes a rejected token leave the client logged out.
      m_mosSession = null;
      throw e;
    }
    return oMOSSession;
  }

  public MOSSession getMOSSession()
  {
    return m_mosSession;
  }

  public URL getARUURL()
  {
    return m_aruURL;
  }

  public EMHTTPConnection getHTTPConnection() throws ARUException
  {
    return connectionTo(m_aruURL);
  }

  public Proxy getProxy()
  {
    return m_proxy;
  }

  public List<Patch> searchPatches(PatchSearchCriteria patchSrchCrteria) throws ARUException
  {
    return parse(doGetAsInputStream(getPatchSearchURL(patchSrchCrteria)));
  }

  /** Searches with the given parameters as the search's query parameters. */
  public List<Patch> searchPatches(Map<String, String> params) throws ARUException
  {
    // Parameters follow the map's iteration order, and entries with null or empty values are
    // dropped by append.
    StringBuilder url = new StringBuilder(siteURL()).append(SEARCH_PATH);
    for (Map.Entry<String, String> param: params.entrySet())
      append(url, param.getKey(), param.getValue());
    return parse(doGetAsInputStream(url.toString()));
  }

  public String getPatchSearchURL(PatchSearchCriteria multiPatchSearchCriteria) throws ARUException
  {
    StringBuilder url = new StringBuilder(siteURL()).append(SEARCH_PATH);
    // With patch name "123" and product "9", the result is siteURL +
    // "/Orion/Services/search?get_downloads_count=false&bug=123&product=9"; criteria that are null
    // or empty are left out.
    append(url, "bug", multiPatchSearchCriteria.getPatchName());
    append(url, "product", multiPatchSearchCriteria.getProductID());
    append(url, "release", multiPatchSearchCriteria.getReleaseID());
    append(url, "platform", multiPatchSearchCriteria.getPlatformID());
    append(url, "language", multiPatchSearchCriteria.getLanguageID());
    append(url, "patch_type", multiPatchSearchCriteria.getType());
    return url.toString();
  }

  public InputStream getPatchSearchResultAsInputStream(PatchCompositeID patchCompositeID) throws ARUException
  {
    return doGetAsInputStream(searchURL(patchCompositeID));
  }

  public String getPatchSearchResultAsText(PatchCompositeID patchCompositeID) throws ARUException
  {
    return doGet(searchURL(patchCompositeID));
  }

  /** The zip file's download URL, relative to the update site unless it is a full URL. */
  public InputStream getPatchZipFileStream(Patch.PatchZipFile multiZipFile, Patch patch) throws ARUException
  {
    return doGetAsInputStream(multiZipFile.getDownloadUrl());
  }

  /** Opens the download of each of the patch's zip files into the zip file's stream. */
  public void downloadPatch(Patch patch) throws ARUException
  {
    // Each stream is left open on its zip file for the caller to read and close.
    for (Patch.PatchZipFile zipFile: patch.getZipFiles())
      zipFile.setInputStream(getPatchZipFileStream(zipFile, patch));
  }

  public InputStream downloadTableData(ARUTableName tableName) throws ARUException
  {
    // The table's enum name is appended as-is, so aru_languages gives
    // ".../Orion/Services/metadata?table=aru_languages".
    return doGetAsInputStream(siteURL() + METADATA_PATH + tableName.name());
  }

  /**
   * A GET of the URL, relative to the update site unless it is a full URL, through the proxy and
   * with the session's token; any answer but 200 fails.
   */
  public InputStream doGetAsInputStream(final String inputURL) throws ARUException
  {
    URL url = null;
    try
    {
      // When the string is a full URL it replaces the base; when it is relative, it is resolved
      // against m_aruURL.
      url = new URL(m_aruURL, inputURL);
      HttpURLConnection conn = (HttpURLConnection) (m_proxy == null
          ? url.openConnection()
          : url.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP,
                                                  new InetSocketAddress(m_proxy.getHost(), m_proxy.getPort()))));
      // Proxy credentials travel as a Basic header of "user:password" encoded in UTF-8 and then
      // Base64.
      if (m_proxy != null && m_proxy.getProxyUser() != null)
        conn.setRequestProperty("Proxy-Authorization", "Basic " + Base64.getEncoder().encodeToString(
            (m_proxy.getProxyUser() + ":" + m_proxy.getProxyPasswd()).getBytes(StandardCharsets.UTF_8)));
      // With no session or no ARU OAuth token, the request goes out without an Authorization
      // header.
      MOSARUOAuthSession auth = m_mosSession == null ? null : m_mosSession.getAuthSession();
      if (auth != null && auth.getARUOAuth() != null)
        conn.setRequestProperty("Authorization", auth.getARUOAuth().getHeader());
      // Reading the status code sends the request.
      int status = conn.getResponseCode();
      // Any status other than 200, even another 2xx, becomes an IOException so the catch below
      // wraps it.
      if (status != HttpURLConnection.HTTP_OK)
      {
        conn.disconnect();
        throw new IOException("HTTP Response Error [" + status + "]: " + conn.getResponseMessage());
      }
      return conn.getInputStream();
    }
    catch (IOException e)
    {
      // The error names the resolved URL when one was built, and otherwise the raw string.
      throw new ARUException("ARU_ERR_REQUEST", new Object[] { url == null ? inputURL : url, e.getMessage() },
                             e.getMessage(), e);
    }
  }

  public String doGet(final String inputURL) throws ARUException
  {
    InputStream in = doGetAsInputStream(inputURL);
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      // Reading stops when read returns -1 at end of stream.
      for (int n; (n = in.read(buffer)) > 0; )
        out.write(buffer, 0, n);
      // The whole body is decoded as UTF-8 in one step, after all bytes are gathered.
      return out.toString("UTF-8");
    }
    catch (IOException e)
    {
      throw new ARUException("ARU_ERR_REQUEST", new Object[] { inputURL, e.getMessage() }, e.getMessage(), e);
    }
    finally
    {
      try
      {
        // The stream is closed whether reading succeeded or failed.
        in.close();
      }
      catch (IOException e)
      {
        LOGGER.severe(e.getMessage(), e);
      }
    }
  }

  public void logout()
  {
    // Only the session is dropped; the proxy stays for the next login.
    m_mosSession = null;
  }

  /** A connection to the URL's host through the proxy, carrying the session's token. */
  private EMHTTPConnection connectionTo(URL url) throws ARUException
  {
    try
    {
      EMHTTPConnection conn = new EMHTTPConnection(url);
      // The proxy is applied through the patch proxy helper rather than a java.net.Proxy.
      if (m_proxy != null)
        PatchHelperFactory.getProxyHelper().setProxyForHTTPConnection(m_proxy, conn);
      MOSARUOAuthSession auth = m_mosSession == null ? null : m_mosSession.getAuthSession();
      // Adding the token to the default headers makes every request sent on this connection carry
      // it.
      if (auth != null && auth.getARUOAuth() != null)
        MOSARUOAuthLoginHelper.addToDefaultHeaders(conn, new NVPair[] {
            new NVPair("Authorization", auth.getARUOAuth().getHeader()) });
      return conn;
    }
    catch (Exception e)
    {
      throw new ARUException("ARU_ERR_REQUEST", new Object[] { url, e.getMessage() }, e.getMessage(), e);
    }
  }

  private String searchURL(PatchCompositeID id) throws ARUException
  {
    // Unlike getPatchSearchURL, this search leaves out product and patch type.
    StringBuilder url = new StringBuilder(siteURL()).append(SEARCH_PATH);
    append(url, "bug", id.getPatchID());
    append(url, "release", id.getReleaseID());
    append(url, "platform", id.getPlatformID());
    append(url, "language", id.getLanguageID());
    return url.toString();
  }

  private String siteURL()
  {
    String url = m_aruURL.toString();
    while (url.endsWith("/"))
      url = url.substring(0, url.length() - 1);
    return url;
  }

  private static void append(StringBuilder url, String name, String value) throws ARUException
  {
    // Null or empty values add nothing to the URL.
    if (value == null || value.isEmpty())
      return;
    try
    {
      // Only the value is URL-encoded, not the name; "a b" becomes "a+b".
      url.append('&').append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      throw new ARUException("ARU_ERR_REQUEST", new Object[] { name, e.getMessage() }, e.getMessage(), e);
    }
  }

  private static List<Patch> parse(InputStream result) throws ARUException
  {
    try
    {
      // A new ARU manager is created for each parse, and the finally block closes the stream
      // whether parsing returns or throws.
      return ARUManagerFactory.instance().createARUManager().parsePatchSearchResultXML(result);
    }
    finally
    {
      try
      {
        result.close();
      }
      catch (IOException e)
      {
        LOGGER.severe(e.getMessage(), e);
      }
    }
  }
}
