package oracle.sysman.core.proxy.uimodel.dao;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;

import java.io.IOException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import oracle.sysman.core.proxy.uimodel.exception.ProxyException;
import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClientFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUManager;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper;
import oracle.sysman.emSDK.core.mos.MOSARUOAuthLoginHelper;
import oracle.sysman.emSDK.core.mos.model.oauth.MOSARUOAuthSession;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.mos.model.util.ConfigWorker;

/**
 *
 * A backend data access object for the My Oracle Support proxy setup.
 */
public class ProxyDao
{
  private static final Logger LOGGER = Logger.getLogger(ProxyDao.class);
  public static final String HTTPS_PROT="https";

  private static ProxyDao instance = new ProxyDao();

  /**
   * Never assigned in the code shown, so configureTimeout always reads the timeout property.
   */
  private float readTimeout = -1;
  private final String PROP_NAME_READ_TIMEOUT = "oracle.sysman.emmos.read_timeout";
 
  private ProxyHelper proxyHelper = PatchHelperFactory.getProxyHelper();
  
  //SSL Protocols
  private static final String SSL_PROTOCOL = "SSL";
  /**
   * Asked for first; the plain "SSL" protocol is the fallback when the provider has no context for
   * this name.
   */
  private static final String SSL_TLS_PROTOCOL = "SSL_TLS"; //i.e. SSL_TLS
  
  public static ProxyDao instance()
  {
    return instance;
  }
  
  private ProxyDao()
  {    
  }
  
  /**
   * Check if the direct connection is set up for MOS connection.
   * 
   * @param conn A database connection.
   * @return Return true if it is direct connection; return false if it is not.
   * 
   * @throws ProxyException If error occurs.
   */
  public boolean isDirect(Connection conn) throws ProxyException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    boolean isDirect = true;
    
    try
    {
      // Direct mode means no HTTPS row is flagged for My Oracle Support; any matching row, even a
      // duplicate, makes this false.
      stmt = conn.prepareStatement("select 1 from MGMT_URL_PROXY WHERE FOR_METALINK= 'YES' AND PROTOCOL = 'HTTPS'");
      rs = stmt.executeQuery();
      
      if (rs.next())
      {
        isDirect = false;
      }
    }
    catch (SQLException e)
    {
      LOGGER.severe("ProxyDao.isDirect: Failed to execute the SQL statement \"select 1 from MGMT_URL_PROXY WHERE FOR_METALINK= 'YES' AND PROTOCOL = 'HTTPS'\".", e);
      throw new ProxyException("INTERNAL_ERROR", e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return isDirect;
  }

  /**
   * Check if offline mode is set.
   *
   * @param conn A database connection.
   * @return Return true if it is offline; return false if it is not.
   */
  public boolean isOffline(Connection conn)
  {
    IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
    boolean isOffline = !mosFacade.isOnlineMode(conn);

    return isOffline;
  }

  /**
   * Fetch the MOS proxy setup information from the database.
   *
   * @param conn A database connection.
   * @return Return the MOS proxy object.
   * 
   * @throws ProxyException If error occurs.
   */
  public Proxy fetchMOSProxy(Connection conn) throws ProxyException
  {
    try
    {
      return proxyHelper.getProxyForMOS(conn);
    }
    catch (SQLException e)
    {
      LOGGER.severe("ProxyDao.fetchMOSProxy: Failed to get to MOS proxy.", e);
      throw new ProxyException("INTERNAL_ERROR", e.getMessage(), e);
    }    
  }
  
  /**
   * Fetch the MOS URL string.
   *
   * @return Return the MOS URL string.
   *
   * @throws ProxyException If error occurs.
   */
  public String fetchMOSURL() throws ProxyException
  {
    String mosUrl = "";
    try
    {
      URL mosURL = ConfigWorker.getMOSURL();
      mosUrl = mosURL.toString();
      return mosUrl;
    }
    catch (MOSException e)
    {
      LOGGER.severe("ProxyDao.fetchMOSURL: Failed to get MOS URL.", e);
      throw new ProxyException("INTERNAL_ERROR", e.getMessage(), e);
    }
  }

  private void testConnectionWithProxy(String urlStr, Proxy proxy, String errorKey)
      throws ProxyException
  {
    testConnectionWithProxy(urlStr, proxy, errorKey, false);
  }

  private void testConnectionWithProxy(String urlStr, Proxy proxy, String errorKey, boolean returnCodeOnly)
    throws ProxyException
  {
    // Check the connection
    HTTPConnection conn =null;
    SSLContext ctx =null;
    URL url = null;
    Object[] args = new Object[]
    {urlStr };

    try
    {
      url = new URL(urlStr);
     Object context = new Object();
     conn = new HTTPConnection(url);
     conn.setContext(context);
     proxyHelper.setProxyForHTTPConnection(proxy, conn);
     conn.setAllowUserInteraction(false);
      if (url.getProtocol().equals(HTTPS_PROT))
      {
          ctx = getSSLContext();
          // A null key and trust manager make the context use the platform defaults; a null
          // context from getSSLContext fails here and is reported through the catch below.
          ctx.init(null, null, new SecureRandom());
          // Looked up at run time: the HTTP library in the build has no SSL members, and then https fails here.
          HTTPConnection.class.getMethod("setSSLSocketFactory", javax.net.ssl.SSLSocketFactory.class).invoke(conn, ctx.getSocketFactory());
      }
      configureTimeout(conn);
      HTTPResponse res = conn.Get(url.getFile());
      String internalMsg;
      // Stays -1 when no response object is returned, which makes the non-200 check below reject
      // the connection.
      int stsCode = -1;

      // Check if the requested URL is matching the server-effective URL
     if (res!=null)
     {
         URL requestedURL = res.getOriginalURI().toURL();
         URL fetchedURL   = res.getEffectiveURI().toURL();
         // The host test is a case-insensitive regex suffix match, so a redirect to a subdomain of
         // the requested host still counts as the same server; dots in the requested host act as
         // regex wildcards.
         boolean boolValue = ( ((requestedURL.getProtocol()).equals(fetchedURL.getProtocol())) && (fetchedURL.getHost().matches("(?i).*"+requestedURL.getHost())) && (fetchedURL.getPort()==requestedURL.getPort()) );
         if(returnCodeOnly) {
           /*
            * Assume the server connection to be successful if returnCodeOnly == true.
            * Ignore if the request and response URLs do not match.
            */
           boolValue = true;
         }
         stsCode = res.getStatusCode();
         // A mismatched URL fails only when the final status is 200; any other status falls
         // through to the generic non-200 check below.
         if((!(boolValue)) && (200 == stsCode))
         {
             internalMsg = stsCode+": Requested URL "+ requestedURL.toString()+", response received from URL "+fetchedURL.toString()+".";
             LOGGER.severe(internalMsg, new Object[] {});
             throw new ProxyException(errorKey, args, internalMsg);
         }
      }
      if (LOGGER.isFineEnabled())
      {
        Map headerMap = new HashMap();
        // Runs before the status check, so with fine logging on and a null response this throws,
        // and the catch turns it into the same errorKey failure.
        Enumeration theEnum = res.listHeaders();
        while (theEnum.hasMoreElements())
        {
          String header = (String) theEnum.nextElement();
          String value = res.getHeader(header);
          headerMap.put(header, value);
        }
        LOGGER.fine("The response header is: " + headerMap.toString());
      }

      if (200 != stsCode)
      {
        internalMsg = "HTTP Response Message: " + res.getReasonLine() + ".";
        LOGGER.severe(internalMsg, new Object[] {});
        throw new ProxyException(errorKey, args, internalMsg);
      }
    }
    catch (Exception e)
    {
      LOGGER.severe("Error occur in the method 'ProxyDao.testConnectionWithProxy'", e);
      throw new ProxyException(errorKey, args, e.getMessage(), e);
    }
  }


  /**
   * Test the access to the aru_languages table.
   *
   * @param aruClient    An ARU client.
   * @param mosSession   The MOS session.
   * @param proxy        The MOS proxy.
   *
   * @throws ProxyException If error occurs.
   */
  private void testDownloadARULanguageTable(ARUClient aruClient, MOSSession mosSession, Proxy proxy)
    throws ProxyException
  {
    try
    {
      aruClient.login(mosSession, proxy);
    }
    catch (ARUException e)
    {
      // Login is the only call here; the aru_languages URL below is built just to name the
      // resource in the error message.
      LOGGER.severe(e.getExternalMessage(), e);

      String aruURLStr = fetchARUURL();
      String xmlUrlStr = aruURLStr + "/Orion/Services/metadata?table=aru_languages";
      throw new ProxyException("FAILED_TO_GET_ARU_XML", new Object[] {xmlUrlStr}, e.getMessage(), e);
    }
  }

  /**
   * Test the access to the opatch from My Oracle Support.
   *
   * @param aruClient    An ARU client.
   *
   * @throws ProxyException If error occurs.
   */
  private void testDownloadOpatch(ARUClient aruClient)
    throws ProxyException
  {
    // Step 1. Look for the opatch patch
    Patch opatchToDownload = null;
    // Only the first match is downloaded, so the order of the search results decides which patch
    // is used.
    PatchSearchCriteria patchSearchCriteria =
        new PatchSearchCriteria("6880880", "226", null);

    String searchUrlStr = null;
    try
    {
      // Computed before the search so the failure message can show the URL even when the search
      // itself throws.
      searchUrlStr = aruClient.getPatchSearchURL(patchSearchCriteria);
      List<Patch> foundOPatchesInMOS = aruClient.searchPatches(patchSearchCriteria);
      
      if (foundOPatchesInMOS == null || foundOPatchesInMOS.isEmpty())
      {
        LOGGER.severe("No patch found from ARU via the search criteria \"" + patchSearchCriteria.toString() + "\"", new Object[]{});
        throw new ProxyException("FAILED_TO_SEARCH_OPATCH", new Object[] {searchUrlStr},
            "No patch found from ARU via the search criteria \"" + patchSearchCriteria.toString() + "\"");
      }
      opatchToDownload = foundOPatchesInMOS.get(0);
    }
    catch (ARUException e)
    {
      LOGGER.severe("Error occurred while searching opatch patch from My Oracle Support via the search criteria \"" + patchSearchCriteria.toString() + "\" : " + e.getExternalMessage(), e);
      throw new ProxyException("FAILED_TO_SEARCH_OPATCH", new Object[] {searchUrlStr}, e.getExternalMessage(), e);
    }

    // Step 2. Download the opatch as found in Step 1
    try
    {
      aruClient.downloadPatch(opatchToDownload);
    }
    catch (ARUException e)
    {
      LOGGER.severe("Error occurred while downloading opatch patch : " + e.getExternalMessage(), e);

      String aruURLStr = fetchARUURL();
      // Assumes the found patch has at least one zip file; an empty list throws
      // IndexOutOfBoundsException here, replacing the ARU error.
      String opatchURL = aruURLStr + opatchToDownload.getZipFiles().get(0).getDownloadUrl();
      throw new ProxyException("FAILED_TO_DOWNLOAD_OPATCH", new Object[] {opatchURL}, e.getExternalMessage(), e);
    }
    finally
    {
      // Tidy Up
      if (opatchToDownload != null)
      {
        List<Patch.PatchZipFile> zipFiles = opatchToDownload.getZipFiles();
        if (zipFiles != null && !zipFiles.isEmpty())
        {
          for (Patch.PatchZipFile zipFile : zipFiles)
          {
            if (zipFile.getInputStream() != null)
            {
              try
              {
                zipFile.getInputStream().close();
              }
              catch (IOException e)
              {
                LOGGER.severe("Error occurred on closing the input stream.", e);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Insert the MOS proxy setup into the database.
   * 
   * @param conn A database connection.
   * @param proxy The MOS proxy.
   * 
   * @throws ProxyException If error occurs.
   */
  public void insertMOSProxy(Connection conn, Proxy proxy) throws ProxyException
  {
    PreparedStatement stmt = null;
    
    try
    {
      // Auto-commit is switched off and left off after return; on SQLException there is no
      // rollback, so the uncommitted insert stays open on the connection.
      conn.setAutoCommit(false);
      stmt = conn.prepareStatement("INSERT INTO MGMT_URL_PROXY (PROTOCOL, HOST_NAME, PORT_NUMBER, LOCAL_HOST, "
          + "IS_DEFAULT, DONT_PROXY_FOR, PROXY_REALM, PROXY_USER, " + "PROXY_PASSWORD,FOR_METALINK) VALUES "
          + "('HTTPS',?,?,?,'YES',?,?,em_crypto.encrypt(?)," + "em_crypto.encrypt(?),'YES')");
      stmt.setString(1, proxy.getHost());
      stmt.setInt(2, proxy.getPort());
      stmt.setString(3, "NONE");
      stmt.setString(4, proxy.getDontProxyFor());
      stmt.setString(5, proxy.getProxyRealm());
      stmt.setString(6, proxy.getProxyUser());
      stmt.setString(7, proxy.getProxyPasswd());
      stmt.executeUpdate();
      conn.commit();
    }
    catch (SQLException e)
    {
      LOGGER.severe("ProxyDao.insertMOSProxy: failed to run the insert SQL statement.", e);
      throw new ProxyException("INTERNAL_ERROR", e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Delete the MOS proxy setup from the database.
   * 
   * @param conn A database connection.
   * 
   * @throws ProxyException If error occurs.
   */
  public void deleteMOSProxy(Connection conn) throws ProxyException
  {
    PreparedStatement stmt = null;

    try
    {
      // Auto-commit stays off after this call; with no rollback on failure, the caller owns the
      // open transaction.
      conn.setAutoCommit(false);
      stmt = conn.prepareStatement("DELETE FROM MGMT_URL_PROXY WHERE FOR_METALINK='YES' AND PROTOCOL='HTTPS'");
      stmt.executeUpdate();
      conn.commit();
    }
    catch (SQLException e)
    {
      LOGGER.severe("ProxyDao.deleteMOSProxy: failed to run the delete SQL statement.", e);
      throw new ProxyException("INTERNAL_ERROR", e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private Object[] getMOSCredentials(Connection conn) throws ProxyException
  {
    IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
    
    try
    {
      Object[] mosCredentials = mosFacade.getMOSPreferredCredentials(conn);
      return mosCredentials;
    }
    catch (MOSException e)
    {
      LOGGER.severe("ProxyDao.getMOSCredentials: Failed to get the Preferred My Oracle Support credential.", e);
      throw new ProxyException("INTERNAL_ERROR", e.getMessage(), e);
    }
  }

  /**
   * Test the My Oracle Support proxy connection and download opatch from ARU.
   * 
   * @param conn       A database connection.
   * @param proxy      The proxy setup for My Oracle Support.
   * 
   * @throws ProxyException If error occurs.
   */
  public void testMOSProxy(Connection conn, Proxy proxy) throws ProxyException
  {
    //Invalidate all the MOS ARU credentials cache
    MOSARUOAuthLoginHelper.invalidateCache();
    
    // Step 0. Testing if the MOS URL and ARU URL are valid and accessible.
    // There is no MOS session login required for the tests
    String mosURLStr = fetchMOSURL();
    // returnCodeOnly is true for both reachability probes, so a redirect to another host is
    // accepted as long as the final status is 200.
    testConnectionWithProxy(mosURLStr, proxy, "CONNECT_TO_MOS_URL_ERROR", true);
    String aruURLStr = fetchARUURL();
    // The ARU probe reuses the MOS error key; the failing URL is told apart only by the message
    // argument.
    testConnectionWithProxy(aruURLStr, proxy, "CONNECT_TO_MOS_URL_ERROR", true);

    // Step 1. Get the credentials
    Object[] credentials = getMOSCredentials(conn);
    if ((credentials == null) || (credentials.length == 0))
    {
      LOGGER.severe("ProxyDao.testMOSProxy: My Oracle Support Preferred Credentials are NOT set.", new Object[] {});
      throw new ProxyException("MOS_CREDS_NOT_SET", "My Oracle Support Preferred Credentials are NOT set.");
    }

    String username = null;
    char[] password = null;
    // Always true here, since null was rejected above; a one-element array still throws
    // ArrayIndexOutOfBoundsException on the password read, and that exception is not wrapped in
    // ProxyException.
    if (credentials != null)
    {
      username = (String) credentials[0];
      password = (char[]) credentials[1];
    }

    if ((username == null) || (username.isEmpty()))
    {
      LOGGER.severe("ProxyDao.testMOSProxy: My Oracle Support Preferred Credentials are invalid.", new Object[] {});
      throw new ProxyException("INVALID_CRED", "My Oracle Support Preferred Credentials are invalid.");
    }

    if (password == null || password.length == 0)
    {
      LOGGER.severe("ProxyDao.testMOSProxy: My Oracle Support Preferred Credentials are invalid.", new Object[] {});
      throw new ProxyException("INVALID_CRED", "My Oracle Support Preferred Credentials are invalid.");
    }
    // Step 2. Initialise the Patch client
    
    ARUClient aruClient = null;
    
    try
    {
      // ARUException and other runtime failures from these calls are not caught here; only
      // SQLException and MOSException are mapped to ProxyException.
      PatchContext context = new PatchContext(conn, PAUtils.getEMUser(conn));
      aruClient = ARUClientFactory.instance().createARUClient(context);
      
      // Step 3. Start testing using the ARU client
      MOSSession mosSession = new MOSSession(new Object(), username, password);
      // Fetch the OAuth token
      MOSARUOAuthSession sess = MOSARUOAuthLoginHelper.createSession(username, password, null, proxy);
      mosSession.setAuthSession(sess);
      
      // Test the access to the aru_languages table.
      testDownloadARULanguageTable(aruClient, mosSession, proxy);

      // Test the access to opatch binary from My Oracle Support.
      testDownloadOpatch(aruClient);
    }
    catch (SQLException e)
    {
     LOGGER.severe("Repository Access Error",e);
      throw new ProxyException("INTERNAL_ERROR", e.getMessage(), e);
    }
    catch (MOSException e)
    {
      LOGGER.severe("OAuth access token Error",e);
      // Any MOSException while fetching the OAuth token is reported to the user as invalid
      // credentials.
      throw new ProxyException("INVALID_CRED", "Invalid Client Credentials", e);
    }    
  }
  
  private String fetchARUURL()
  {
    ARUManager aruMgr = ARUManagerFactory.instance().createARUManager();
    String aruURLStr = aruMgr.getARUURL();
    while (aruURLStr.endsWith("/"))
    {
      aruURLStr = aruURLStr.substring(0, aruURLStr.length() - 1);
    }
    
    return aruURLStr;
  }

  private void configureTimeout(HTTPConnection httpConection)
  {
    // A negative field means no timeout was set on this object, so the configured property is read
    // on every call; if that is also negative, the connection keeps its own default timeout.
    if (readTimeout < 0)
    {
      float readTimeoutFloat = ((Float) ConfigWorker.getPropertyValueAsNumber(Float.TYPE, this.PROP_NAME_READ_TIMEOUT,
          -1.0F)).floatValue();
      if (readTimeoutFloat >= 0) {
        // The timeout is in milliseconds.
        httpConection.setTimeout(new Float(readTimeoutFloat * 1000).intValue());
      }
    }
    else
    {
      httpConection.setTimeout(new Float(readTimeout * 1000).intValue());
    }
  }
  
  /*
   * Attempt to get an instance of SSL_TLS SSLContext. If not available get an instance of SSL SSLContext.
   * Looking up for SSL_TLS is the preferred option. Returns null if no SSL context can be found.
   */
  private SSLContext getSSLContext() {
    SSLContext sslctx = null;
    try {
      try {
        sslctx = SSLContext.getInstance(SSL_TLS_PROTOCOL);
      } catch (NoSuchAlgorithmException firstException) {
        try {
          sslctx = SSLContext.getInstance(SSL_PROTOCOL);
        } catch (NoSuchAlgorithmException e) {
          // Ignore and return null. We might not find an SSLContext with any of the protocols.
        }
      }
    } catch (Throwable e) {
      // Ignore and return null. We might not find an SSLContext with any of the protocols.
    }
    return sslctx;
  }
}
