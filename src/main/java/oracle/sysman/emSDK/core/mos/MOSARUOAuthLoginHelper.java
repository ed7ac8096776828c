package oracle.sysman.emSDK.core.mos;

import HTTPClient.HTTPConnection;
import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.security.pki.OracleSecretStoreException;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.mos.model.oauth.ARUOAuthObject;
import oracle.sysman.emSDK.core.mos.model.oauth.MOSARUOAuthSession;
import oracle.sysman.emSDK.core.mos.model.oauth.MOSOAuthObject;
import oracle.sysman.emSDK.core.mos.model.oauth.OAuthObject;
import oracle.sysman.emSDK.core.mos.model.oauth.client.IOAuthClient;
import oracle.sysman.emSDK.core.mos.model.oauth.client.IOAuthClientLoader;
import oracle.sysman.emSDK.core.mos.model.oauth.client.OAuthClientLoaderFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;
import oracle.sysman.emSDK.util.http.EMHTTPException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This class is used to login to MOS / ARU for
 * obtaining a new Auth object that will be stored for the session to
 * access MOS / ARU Services.
 *
 */
public class MOSARUOAuthLoginHelper
{
  private static final Logger s_log = Logger.getLogger(MOSARUOAuthLoginHelper.class);

  /**
   * Name of property for ARU URL.  Used to get the host.
   */
  private static final String PROP_NAME_ARU_URL = "oracle.sysman.core.patch.aru_url";

  /**
   * Name of property for MOS URL.  Used to get the host.
   */
  private static final String PROP_NAME_MOS_URL = "oracle.sysman.emSDK.core.mos.mos_url";
  private static final String PROP_DEFAULT_ARU_URL = "updates.oracle.com";
  private static final String PROP_DEFAULT_MOS_URL = "support.oracle.com";

  /**
   * Name of property for OAuth server login URL
   */
  private static final String PROP_NAME_OAUTH_LOGIN_URL = "oracle.sysman.emSDK.core.mos.oam_url";
  private static final String PROP_DEFAULT_OAUTH_LOGIN_URL = "https://oauth-e.oracle.com";

  private static final String PROP_DEFAULT_OAUTH_LOGIN_PATH = "/ms_oauth/oauth2/endpoints/oauthservice/tokens";

  // Parameters for login process
  private static final String PARAM_OAUTH_GRANT_TYPE = "grant_type";
  private static final String PARAM_OAUTH_SCOPE = "scope";
  private static final String PARAM_USERNAME = "username";
  private static final String PARAM_PASSWORD = "password";
  private static final String OAUTH_GRANT_TYPE_PWD = "password";
  private static final String OAUTH_SCOPE_ARU = "updates.rest.services";
  private static final String OAUTH_SCOPE_MOS = "mos.ext.services";

  public static final String LOGIN_TYPE_ARU = "ARU";
  public static final String LOGIN_TYPE_MOS = "MOS";

  /**
   * Retrieves a new ARUOAuthSession.  The auth tokens will be retrieved from the server and the result
   * will be stored in the origin session.  If a token exists in the session and it is not expired
   * then that token will be used instead.  Only tokens that are expired will be sent to the server
   * to retrieve a new token.
   *
   * @param username  The login name
   * @param password  The password
   * @param client    The OAuth client to use in acquiring the auth tokens
   * @return          The ARUOAuthSession containing the tokens
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */
  public static MOSARUOAuthSession createSession(String username, char[] password, IOAuthClient client)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    return createSession(username, password, client, (Proxy) null);
  }

  /**
   * Retrieves a new ARUOAuthSession.  The auth tokens will be retrieved from the server and the result
   * will be stored in the origin session.  If a token exists in the session and it is not expired
   * then that token will be used instead.  Only tokens that are expired will be sent to the server
   * to retrieve a new token.
   *
   * @param username  The login name
   * @param password  The password
   * @param client    The OAuth client to use in acquiring the auth tokens
   * @param proxy     The proxy if needed
   * @return          The ARUOAuthSession containing the tokens
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */
  public static MOSARUOAuthSession createSession(String username, char[] password, IOAuthClient client, Proxy proxy)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    OAuthObject mos;
    OAuthObject aru;
    // MOS side
    mos = MOSOAuthObject.getInstance();

    // A reload of the client forces a new login for both MOS and ARU
    boolean doReload = getClientLoader().doReload();
    // A reload forces a fresh login even when the cached token has not expired.
    if (mos.isExpired() || doReload) {
      mos = doMOSLogin(username, password, client, proxy);
      // The new token is stored in the shared singleton, so later callers reuse it until it
      // expires.
      MOSOAuthObject.getInstance().setAuth(mos);
    }

    // And now do the ARU side
    aru = ARUOAuthObject.getInstance();
    if (aru.isExpired() || doReload) {
      aru = doARULogin(username, password, client, proxy);
      ARUOAuthObject.getInstance().setAuth(aru);
    }

    // Each side is refreshed on its own, so the session may pair a reused token with a new one.
    return new MOSARUOAuthSession(mos, aru);
  }

  /**
   * Retrieves a new MOSARUOAuthSession using the default OAuth client.  Tokens that exist in the
   * session and are not expired will be reused.
   *
   * @param username  The login name
   * @param password  The password
   * @return          The MOSARUOAuthSession containing the tokens
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */
  public static MOSARUOAuthSession createSession(String username, char[] password)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    // A null client makes doLogin fetch the default client through the loader.
    return createSession(username, password, null);
  }
  
  /**
   * Invalidates the cached sessions
   */
  public static void invalidateCache() {
	  // Both tokens are expired so the next createSession logs in again for MOS and ARU.
	  MOSOAuthObject.getInstance().expire();
	  ARUOAuthObject.getInstance().expire();
  }

  /**
   * Logs the user into ARU using OAuth.  This will retrieve a new Auth
   * object for ARU.  The client information will be retrieved
   * from the default accessor.
   *
   * @param username  The user name
   * @param password  The password
   * @return          The Auth object
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */
  public static OAuthObject doARULogin(String username, char[] password)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    return doARULogin(username, password, null);
  }

  /**
   * Logs the user into ARU using OAuth.  This will retrieve a new Auth
   * object for ARU.
   *
   * @param username  The user name
   * @param password  The password
   * @param client  The client to use to retrieve the token
   * @return          The Auth object
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */
  public static OAuthObject doARULogin(String username, char[] password, IOAuthClient client)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    return doARULogin(username, password, client, (Proxy) null);
  }

  /**
   * Logs the user into ARU using OAuth.  This will retrieve a new Auth
   * object for ARU.
   *
   * @param username  The user name
   * @param password  The password
   * @param client  The client to use to retrieve the token
   * @param proxy     The proxy if needed
   * @return          The Auth object
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */
  public static OAuthObject doARULogin(String username, char[] password, IOAuthClient client, Proxy proxy)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    // Do the login process
    return doLogin(username, password, getScope(LOGIN_TYPE_ARU), client, proxy);
  }


  /**
   * Logs the user into MOS using OAuth.  This will retrieve a new Auth
   * object for MOS.  Client data will be acquired from the default accessor.
   *
   * @param username  The user name
   * @param password  The password
   * @return          The new Auth object
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */

  public static OAuthObject doMOSLogin(String username, char[] password)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    return doMOSLogin(username, password, null);
  }

  /**
   * Logs the user into MOS using OAuth.  This will retrieve a new Auth
   * object for MOS.
   *
   * @param username  The user name
   * @param password  The password
   * @param client  The client to use to retrieve the token
   * @return          The new Auth object
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */

  public static OAuthObject doMOSLogin(String username, char[] password, IOAuthClient client)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    return doMOSLogin(username, password, client, (Proxy) null);
  }

  /**
   * Logs the user into MOS using OAuth.  This will retrieve a new Auth
   * object for MOS.
   *
   * @param username  The user name
   * @param password  The password
   * @param client  The client to use to retrieve the token
   * @param proxy     The proxy if needed
   * @return          The new Auth object
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */

  public static OAuthObject doMOSLogin(String username, char[] password, IOAuthClient client, Proxy proxy)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    return doLogin(username, password, getScope(LOGIN_TYPE_MOS), client, proxy);
  }

  /**
   * Performs an HTTP login to OAuth and returns the auth object.
   * The client information will be retrieved from the default
   * accessor.  This uses the default OAuth endpoint from
   * {@link #getOAuthLoginURL() getOAuthLoginURL()}.  That resolves to
   * {@link #PROP_DEFAULT_OAUTH_LOGIN_URL PROP_DEFAULT_OAUTH_LOGIN_URL}
   * if no value has been configured in the properties (under the property
   * {@link #PROP_NAME_OAUTH_LOGIN_URL PROP_NAME_OAUTH_LOGIN_URL})
   *
   * @param username  The user name
   * @param password  The password
   * @param scope     The scope of the auth token
   * @return          The resulting auth object
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */
  public static OAuthObject doLogin(String username, char[] password, String scope, IOAuthClient client)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    // Saved proxy is used
    return doLogin(username, password, scope, client, (Proxy) null);
  }

  /**
   * Performs an HTTP login to OAuth and returns the auth object.
   * The client information will be retrieved from the default
   * accessor.
   *
   * @param username  The user name
   * @param password  The password
   * @param scope     The scope of the auth token
   * @param proxy     The proxy if needed
   * @return          The resulting auth object
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */
  public static OAuthObject doLogin(String username, char[] password, String scope, IOAuthClient client, Proxy proxy)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    // Default login URL
    return doLogin(username, password, scope, client, getOAuthLoginURL(), proxy);
  }

  /**
   * Performs an HTTP login to OAuth and returns the auth object.
   * The client information will be retrieved from the default
   * accessor.
   *
   * @param username  The user name
   * @param password  The password
   * @param scope     The scope of the auth token
   * @param loginURL  The URL to login at
   * @return          The resulting auth object
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */
  public static OAuthObject doLogin(String username, char[] password, String scope, IOAuthClient client, URL loginURL)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    // Saved proxy is used
    return doLogin(username, password, scope, client, loginURL, null);
  }

  /**
   * Performs an HTTP login to OAuth and returns the auth object.
   * The client information will be retrieved from the default
   * accessor.
   *
   * @param username  The user name
   * @param password  The password
   * @param scope     The scope of the auth token
   * @param loginURL  The URL to login at
   * @param proxy     The proxy to use
   * @return          The resulting auth object
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If anything goes wrong with login
   */
  public static OAuthObject doLogin(String username, char[] password, String scope, IOAuthClient client, URL loginURL, Proxy proxy)
    throws oracle.sysman.emInternalSDK.core.mos.model.MOSException
  {
    try {
      // Get client info for basic auth
      if (client==null) {
        // A loader failure comes out as a MOSException with the "invalidCredentials" key.
        client = getClient();
      }
      // Hook up proxy if needed
      EMHTTPConnection httpConn = new EMHTTPConnection(loginURL);
      if (proxy==null) {
        // With no proxy given, the one saved in the repository is used; if that lookup fails it
        // yields null and the request goes direct.
        proxy = getSavedProxy();
      }
      if (null!=proxy && s_log.isFineEnabled()) {
        s_log.fine("Request OAuth token using proxy: " + proxy.getHost() + ":" + proxy.getPort());
      }
      configureProxy(httpConn, proxy);

      Map<String,String> params = new HashMap<String,String>();
      params.put(PARAM_OAUTH_GRANT_TYPE, OAUTH_GRANT_TYPE_PWD);
      params.put(PARAM_OAUTH_SCOPE, scope);
      params.put(PARAM_USERNAME, username);
      // The char array is copied into an immutable String here, since the form parameters are a
      // String map.
      params.put(PARAM_PASSWORD, new String(password));

      // Up to 3 attempts; failures on attempts 1 and 2 are only logged at fine level and the
      // request is posted again.
      int retryCount = 3;
      for (int i=1;i<=retryCount;i++) {
        try {
          // Do the post of the parameters
          InputStream is = httpConn.doPostAsInputStream(PROP_DEFAULT_OAUTH_LOGIN_PATH, params, getHeaders(client.getBasicAuth()));
          InputStreamReader isr = new InputStreamReader(is, "UTF-8");
          // Not sure what the length of the token will be -- the default PushbackReader requires a size
          // so defining the max size fixes that
          int pushBackBufferSize = 4096;
          // Read through a pushback reader with a 4096-char buffer; the response is parsed as JSON
          // into an OAuthObject.
          PushbackReader pbr = new PushbackReader(isr, pushBackBufferSize);

          if (s_log.isFineEnabled()) {
            s_log.fine("New OAuth token acquired for scope: " + scope);
          }
          // The response mapper has no default typing, so type properties in the server's reply
          // cannot choose which class is created.
          ObjectMapper mapper = createResponseMapper();
          return mapper.readValue(pbr, OAuthObject.class);
        } catch (EMHTTPException ehe) {
          if (s_log.isFineEnabled()) {
            s_log.fine("Encountered [" + ehe.getMessage() + "] on " + i + " attempt");
          }
          if(i==retryCount) {
            s_log.severe("Exception during OAuth login" + ehe.getMessage());
            // On the last attempt the failure becomes a MOSException whose external message asks
            // the user to check credentials.
            throw getMOSException("Authentication Error:  Please check your credentials", ehe);
          }
        } catch (Exception ee) {
          if (s_log.isFineEnabled()) {
            s_log.fine("Encountered [" + ee.getMessage() + "] on " + i + " attempt");
          }
          if(i==retryCount) {
            s_log.severe("Exception during OAuth login" + ee.getMessage());
            throw getMOSException("Authentication Error:  Please check your credentials", ee);
          }
        }
      }

      // Not reached while retryCount is at least 1, because the last failed attempt always throws.
      return null;
    } catch (ProtocolNotSuppException pnse) {
      s_log.severe("Exception connecting to OAuth host" + pnse.getMessage());
      throw getMOSException("Authentication Error:  Please check your credentials", pnse);
    }
  }


  /**
   * Creates a new MOSException.  This will set an external message, as well as
   * use the specified message and exception to build the internal exception.
   *
   * @param msg The message to use (both internal and external would use same message)
   * @param ex  The exception that caused the exception
   * @return    The newly created MOSException object
   */
  private static oracle.sysman.emInternalSDK.core.mos.model.MOSException getMOSException(String msg, Exception ex) {
    oracle.sysman.emInternalSDK.core.mos.model.MOSException me = new oracle.sysman.emInternalSDK.core.mos.model.MOSException(
      "invalidCredentials", msg + ": " + ex.getMessage(), ex);
    me.setExternalMessage(msg);
    return me;
  }

  /**
   * Gets the headers to use for OAuth call
   * @param auth The Auth string
   * @return     The headers
   */
  private static Map<String,String> getHeaders(String auth)
  {
    Map<String,String> headers = new HashMap<String, String>();
    // auth must already be Base64 of "client:secret", for example as getBasicAuth builds it.
    headers.put("Authorization", "Basic " + auth);
    headers.put("accept", "application/json");
    headers.put("content-type", "application/x-www-form-urlencoded");

    return headers;
  }

  /**
   * Translates the login type to a scope at the server
   * @param resource The resource that is being logged into
   * @return         The scope to use for scope param
   *
   */
  private static String getScope(String resource)
  {
    // Any value other than "MOS", including "ARU" or an unknown type, maps to the ARU scope; a
    // null resource throws NullPointerException.
    if (resource.equals(LOGIN_TYPE_MOS)) {
      return OAUTH_SCOPE_MOS;
    } else {
      return OAUTH_SCOPE_ARU;
    }
  }

  /**
   * Returns the configured OAuth login endpoint.
   *
   * @return      The URL to login at
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException If we have a malformed URL in config file
   */
  public static URL getOAuthLoginURL() throws oracle.sysman.emInternalSDK.core.mos.model.MOSException {
    try {
      ConfigManager configManager = ConfigManager.getInstance();
      // A configured value overrides the default and must be a full URL with a scheme.
      String strUrl = configManager.getProperty(PROP_NAME_OAUTH_LOGIN_URL, PROP_DEFAULT_OAUTH_LOGIN_URL);

      return new URL(strUrl);
    } catch (MalformedURLException mue) {
      throw getMOSException("Unable to retrieve OAuth login URL", mue);
    }
  }

  /**
   * Creates an instance of the Jackson ObjectMapper that ignores unknown
   * properties and adds type information for non-concrete types.
   *
   * @return a new ObjectMapper
   */
  public static ObjectMapper createMapper() {
    ObjectMapper mapper = new ObjectMapper();

    // Ignore unknown properties and add type information for non-concrete types
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    mapper.configure(DeserializationConfig.Feature.USE_GETTERS_AS_SETTERS, true);
    // Default typing makes JSON type properties choose classes for Object and non-concrete fields,
    // so this mapper is not used for the token response.
    mapper.enableDefaultTyping(ObjectMapper.DefaultTyping.OBJECT_AND_NON_CONCRETE, JsonTypeInfo.As.PROPERTY);

    return mapper;
  }

  /**
   * Creates an instance of the Jackson ObjectMapper for reading OAuth token
   * responses. Unknown properties are ignored; type information in the
   * response is not used to select classes.
   *
   * @return a new ObjectMapper
   */
  private static ObjectMapper createResponseMapper() {
    ObjectMapper mapper = new ObjectMapper();

    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    mapper.configure(DeserializationConfig.Feature.USE_GETTERS_AS_SETTERS, true);

    return mapper;
  }

  /**
   * Gets the client loader
   * @return The loader
   */
  private static IOAuthClientLoader getClientLoader() {
    return OAuthClientLoaderFactory.getInstance().getClientLoader();
  }

  /**
   * Gets the client
   * @return The client
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException if anything goes wrong if retrieving the auth object
   */
  public static IOAuthClient getClient() throws oracle.sysman.emInternalSDK.core.mos.model.MOSException {
    try {
      IOAuthClientLoader cl = getClientLoader();
      return cl.getClient();
    } catch (IOException ie) {
      throw getMOSException("Unable to retrieve OAuth client", ie);
    } catch (OracleSecretStoreException se) {
      throw getMOSException("Unable to retrieve OAuth client", se);
    }
  }

  /**
   * Matches the given host, not a full URL, against the host of the configured ARU URL.
   */
  public static boolean isARUUrl(String url)
  {
    return compareProperty(PROP_NAME_ARU_URL, url, PROP_DEFAULT_ARU_URL);
  }

  public static boolean isMOSUrl(String url)
  {
    return compareProperty(PROP_NAME_MOS_URL,url, PROP_DEFAULT_MOS_URL);
  }

  private static boolean compareProperty(String prop, String url, String defaultPropValue)
  {
    try {
      ConfigManager configManager = ConfigManager.getInstance();
      String strUrl = configManager.getProperty(prop, defaultPropValue);
      // The defaults have no scheme, so a scheme is added before parsing to read the host.
      URL pUrl = new URL(strUrl.contains("://") ? strUrl : "https://" + strUrl);
      // Compare only the hosts to verify we will send the credentials to the right place.
      String host = pUrl.getHost();
      // Exact, case-sensitive match; a null url always gives false.
      return host.equals(url);
    } catch (MalformedURLException e) {
      return false;
    }
  }

  public static String getBasicAuth(String username, String password) {
    String creds = username + ":" + password;
    // getBytes uses the platform charset, so non-ASCII credentials encode differently per
    // platform. Example: "a:b" becomes "YTpi".
    return Base64.getEncoder().encodeToString(creds.getBytes());
  }

  public static NVPair[] combineHeaders(NVPair[] n1, NVPair[] n2) {
    Map<String,NVPair> combined = new HashMap<String,NVPair>();
    if (n1!=null) {
      for (int i=0;i<n1.length;i++) {
        // Keyed by exact header name, so a name differing only in case is kept as a separate
        // entry.
        combined.put(n1[i].getName(), n1[i]);
      }
    }
    if (n2 != null) {
      for (int i=0;i<n2.length;i++) {
        // n2 goes in after n1, so on the same name n2 wins.
        combined.put(n2[i].getName(), n2[i]);
      }
    }

    // Built from a HashMap, so the output order does not follow the input order.
    return combined.values().toArray(new NVPair[combined.size()]);
  }

  public static void addToDefaultHeaders(HTTPConnection conn, Map<String, String> hdrs) {
    // A null or empty map leaves the connection headers untouched.
    if (hdrs!=null && hdrs.size()>0) {
      NVPair[] nvPairs = new NVPair[hdrs.size()];
      int pos = 0;
      for (Iterator pIter = hdrs.entrySet().iterator(); pIter.hasNext();) {
        Map.Entry entry = (Map.Entry) pIter.next();
        nvPairs[pos++] = new NVPair((String) entry.getKey(), (String) entry.getValue());
      }
      addToDefaultHeaders(conn, nvPairs);
    }
  }

  public static void addToDefaultHeaders(HTTPConnection conn, NVPair[] hdrs) {
    // Combine the old with the new; new headers override old ones with the same name
    NVPair[] combinedHeaders = combineHeaders(conn.getDefaultHeaders(), hdrs);
    conn.setDefaultHeaders(combinedHeaders);
  }

  /**
   * Sets up the proxy for the specified HTTPConnection.
   *
   * @param httpConn the HTTPConnection that will use the proxy credentials
   * @param proxy    the proxy to use
   */
  private static void configureProxy(EMHTTPConnection httpConn, Proxy proxy)
  {
    ProxyHelper proxyHelper = PatchHelperFactory.getProxyHelper();
    proxyHelper.setProxyForHTTPConnection(proxy, httpConn);
  }

  private static Proxy getSavedProxy()
  {
    Connection dbConn = null;
    try {
      dbConn = getPrivateConnection();
      ProxyHelper proxyHelper = PatchHelperFactory.getProxyHelper();
      // Each call opens and closes its own private connection.
      return proxyHelper.getProxyForMOS(dbConn);
    } catch (Exception e) {
      // Log it out for now
      s_log.severe(e.getMessage());
      return null;
    } finally {
      JDBCUtil.close(dbConn);
    }
  }

  /**
   * Returns a private Jdbc connection from the connection service.
   *
   * @return the connection
   * @throws oracle.sysman.emInternalSDK.core.mos.model.MOSException if anything goes wrong while retrieving connection
   */
  private static Connection getPrivateConnection() throws oracle.sysman.emInternalSDK.core.mos.model.MOSException {
    ConnectionService connSvc = ConnectionService.getInstance();
    try {
      Connection dbConn = connSvc.getPrivateConnection();
      return dbConn;
    } catch (SQLException sqe) {
      throw getMOSException("Unable to get SQLConnection: " + sqe.getMessage(), sqe);
    }
  }

}
