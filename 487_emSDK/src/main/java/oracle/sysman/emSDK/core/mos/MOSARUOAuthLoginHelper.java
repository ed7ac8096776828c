/*
 * Fetches OAuth access tokens with the password grant from a configurable token endpoint, for two
 * scopes named MOS and ARU. createSession reuses the tokens held in the MOSOAuthObject and
 * ARUOAuthObject singletons and logs in again for any that has expired or whenever the client
 * loader asks for a reload, then pairs both tokens in a session. The doLogin overloads fill in
 * defaults step by step: the OAuth client from the loader, the configured login URL and a proxy
 * read from the repository database, before posting with up to three attempts. Helpers also merge
 * HTTP headers and match a host against configured URLs.
 */
package oracle.sysman.emSDK.core.mos;

import HTTPClient.HTTPConnection;
import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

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
import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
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

public class MOSARUOAuthLoginHelper {

  private static final Logger s_log = Logger.getLogger(MOSARUOAuthLoginHelper.class);

  /**
   * Property names with their default hosts; the defaults have no scheme, and compareProperty adds
   * one before parsing.
   */
  private static final String PROP_NAME_ARU_URL     = "oracle.sysman.core.patch.aru_url";
  private static final String PROP_NAME_MOS_URL     = "oracle.sysman.emSDK.core.mos.mos_url";
  private static final String PROP_DEFAULT_ARU_URL = "updates.oracle.com";
  private static final String PROP_DEFAULT_MOS_URL = "support.oracle.com";
  private static final String PROP_NAME_OAUTH_LOGIN_URL         = "oracle.sysman.emSDK.core.mos.oam_url"; 
  private static final String PROP_DEFAULT_OAUTH_LOGIN_URL      = "https://login-ext.identity.oraclecloud.com";
  /**
   * Posted to on whatever login URL is in use; unlike the host, this path is not read from
   * configuration.
   */
  private static final String PROP_DEFAULT_OAUTH_LOGIN_PATH      = "/oauth2/v1/token";
  
  private final static String PARAM_OAUTH_GRANT_TYPE = "grant_type";
  private final static String PARAM_OAUTH_SCOPE = "scope";
  private final static String PARAM_USERNAME = "username";
  private final static String PARAM_PASSWORD = "password";

  private final static String OAUTH_GRANT_TYPE_PWD = "password";
  private final static String OAUTH_SCOPE_ARU = "updates.rest.services.idcs";
  private final static String OAUTH_SCOPE_MOS = "em.mos.ext.services.idcs";

  public static final String LOGIN_TYPE_ARU = "ARU";
  public static final String LOGIN_TYPE_MOS = "MOS";
  
  
  /**
   * The shorter overloads pass null for the client and the proxy, and doLogin later replaces these
   * with the loader's client and the saved proxy.
   */
  public static MOSARUOAuthSession createSession(String user, char[] password, IOAuthClient client) throws MOSException {
    return createSession(user, password, client, null);
  }
  
  /**
   * The two tokens are refreshed separately: an expired MOS token next to a valid ARU token
   * triggers only the MOS login, while a reload request forces both. Each new token is stored back
   * in its singleton before the session is built, so later calls reuse it.
   */
  public static MOSARUOAuthSession createSession(String user, char[] password, IOAuthClient client, Proxy proxy) throws MOSException {
    OAuthObject mos = MOSOAuthObject.getInstance();
    boolean doReload = getClientLoader().doReload();
    if(mos.isExpired() || doReload) {
      mos = doMOSLogin(user, password, client, proxy);
      MOSOAuthObject.getInstance().setAuth(mos);
    }

    OAuthObject aru = ARUOAuthObject.getInstance();
    if(aru.isExpired() || doReload) {
      aru = doARULogin(user, password, client, proxy);
      ARUOAuthObject.getInstance().setAuth(aru);
    }
    MOSARUOAuthSession session = new MOSARUOAuthSession(mos, aru);
    return session;
  }

  public static MOSARUOAuthSession createSession(String user, char[] password) throws MOSException {
    return createSession(user, password, null);
  }
  
  /**
   * Marks both cached tokens expired, so the next createSession logs in again for each scope.
   */
  public static void invalidateCache() {
    MOSOAuthObject.getInstance().expire();
    ARUOAuthObject.getInstance().expire();
  }
  
  public static OAuthObject doARULogin(String username, char[] password) throws MOSException {
    return doARULogin(username, password, null);
  }

  public static OAuthObject doARULogin(String username, char[] password, IOAuthClient client) throws MOSException {
      return doARULogin(username, password, client, null);
  }
  
  /**
   * ARU and MOS logins differ only in the scope they request.
   */
  public static OAuthObject doARULogin(String username, char[] password, IOAuthClient client, Proxy proxy) throws MOSException {
    return doLogin(username, password, getScope(LOGIN_TYPE_ARU), client, proxy);
  }

  public static OAuthObject doMOSLogin(String username, char[] password) throws MOSException {
    return  doMOSLogin(username, password, null);
  }

  public static OAuthObject doMOSLogin(String username, char[] password, IOAuthClient client) throws MOSException {
      return doMOSLogin(username, password, client, null);
  }

  public static OAuthObject doMOSLogin(String username, char[] password, IOAuthClient client, Proxy proxy) throws MOSException {
    return doLogin(username, password, getScope(LOGIN_TYPE_MOS), client, proxy);
  }
  
  public static OAuthObject doLogin(String username, char[] password, String scope, IOAuthClient client) throws MOSException {
      return doLogin(username, password, scope, client, (Proxy)null);
  }
  
  public static OAuthObject doLogin(String username, char[] password, String scope, IOAuthClient client, Proxy proxy) throws MOSException {
    return doLogin(username, password, scope, client, getOAuthLoginURL(), proxy);
  }
  
  public static OAuthObject doLogin(String username, char[] password, String scope, IOAuthClient client, URL loginURL) throws MOSException {      
      return doLogin(username, password, scope, client, loginURL, null);
  }
  
  public static OAuthObject doLogin(String username, char[] password, String scope, IOAuthClient client, URL loginURL, Proxy proxy) throws MOSException {
    try
    {
      // A caller-supplied proxy skips the database lookup; a null client or proxy falls back to
      // the loader's client and the saved proxy.
      if(client == null) 
        client = getClient();
  
      EMHTTPConnection httpConn = new EMHTTPConnection(loginURL);
      
      if(proxy == null) {
          proxy = getSavedProxy();
      }
      
      if(proxy != null && s_log.isFineEnabled()) {
          s_log.fine("Request OAuth token using proxy: " + proxy.getHost() + ":" + proxy.getPort());
      }
      
      configureProxy(httpConn, proxy);
  
      Map<String, String> params = new HashMap<String, String>();
      params.put(PARAM_OAUTH_GRANT_TYPE, OAUTH_GRANT_TYPE_PWD);
      params.put(PARAM_OAUTH_SCOPE, scope);
      params.put(PARAM_USERNAME, username);
      // The form body carries the grant type, the scope and the user's credentials, while the
      // OAuth client itself authenticates through the Basic header built by getHeaders.
      params.put(PARAM_PASSWORD, new String(password));

      // Each attempt repeats the whole POST. Failures on attempts 1 and 2 are only logged at fine
      // level, and the third is turned into the invalidCredentials MOSException whatever its
      // cause, network and JSON errors included.
      int retryCount = 3;
      for(int i=1; i<=retryCount; i++) {
          try {
              InputStream is = httpConn.doPostAsInputStream(PROP_DEFAULT_OAUTH_LOGIN_PATH, params, getHeaders(client.getBasicAuth()));
              InputStreamReader isr = new InputStreamReader(is, "UTF-8");
              int pushBackBufferSize = 4096;
              // The response is read as UTF-8 and mapped straight into an OAuthObject by a mapper
              // that ignores unknown fields.
              PushbackReader pbr = new PushbackReader(isr, pushBackBufferSize);
              if(s_log.isFineEnabled()) {
                  s_log.fine("New OAuth token acquired for scope: " + scope);
              }
              ObjectMapper mapper = MOSARUOAuthLoginHelper.createResponseMapper();
              return mapper.readValue(pbr, OAuthObject.class); 
          } catch(EMHTTPException ehe) {
              if(s_log.isFineEnabled()) {
                  s_log.fine("Encountered [" + ehe.getMessage() + "] on " + i + " attempt");
              }
              if(i == retryCount) {
                  s_log.severe("Exception during OAuth login" + ehe.getMessage());
                  throw getMOSException("Authentication Error:  Please check your credentials", ehe);
              }
          } catch(Exception ee) {
              if(s_log.isFineEnabled()) {
                  s_log.fine("Encountered [" + ee.getMessage() + "] on " + i + " attempt");
              }
              if(i == retryCount) {
                  s_log.severe("Exception during OAuth login" + ee.getMessage());
                  throw getMOSException("Authentication Error:  Please check your credentials", ee);
              }
          }
      }
    } catch (ProtocolNotSuppException e) {
      s_log.severe("Exception connecting to OAuth host" + e.getMessage());
      throw getMOSException("Authentication Error:  Please check your credentials", e);
    }
    return null;
  }

  
  private static MOSException getMOSException(String msg, Exception e) {
      // Every failure that passes through here gets the code invalidCredentials; the external
      // message leaves out the cause's text, while the internal message appends it.
      MOSException me = new MOSException("invalidCredentials", msg + ": " + e.getMessage(), e);
      me.setExternalMessage(msg);
      return me;
  }

  private static Map<String, String> getHeaders(String auth) {
    Map<String, String> headers = new HashMap<String, String>();
    // The value is sent as given after "Basic ", so auth must already be the encoded client
    // credentials, as getBasicAuth produces.
    headers.put("Authorization", "Basic " + auth);
    headers.put("accept", "application/json");
    headers.put("content-type", "application/x-www-form-urlencoded");
    return headers;
  }

  private static String getScope(String resource) {
    // Any value other than LOGIN_TYPE_MOS, unknown ones included, yields the ARU scope.
    if(resource.equals(LOGIN_TYPE_MOS))
      return OAUTH_SCOPE_MOS;
    else
      return OAUTH_SCOPE_ARU;
  }

  public static URL getOAuthLoginURL() throws MOSException {
      try {
          ConfigManager configManager = ConfigManager.getInstance();
          // A malformed configured URL becomes a MOSException rather than falling back to the
          // default.
          String strUrl = configManager.getProperty(PROP_NAME_OAUTH_LOGIN_URL, PROP_DEFAULT_OAUTH_LOGIN_URL);
          return new URL(strUrl);
      } catch(MalformedURLException e) {
          throw getMOSException("Unable to retrieve OAuth login URL", e);
      }
  }

  /**
   * Unlike createResponseMapper, this mapper also writes and expects type information, as a
   * property, for Object-typed and non-concrete fields.
   */
  public static ObjectMapper createMapper() {
    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    mapper.configure(MapperFeature.USE_GETTERS_AS_SETTERS, true);
    mapper.enableDefaultTyping(ObjectMapper.DefaultTyping.OBJECT_AND_NON_CONCRETE, JsonTypeInfo.As.PROPERTY);
    return mapper;
  }

  private static ObjectMapper createResponseMapper() {
    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    mapper.configure(MapperFeature.USE_GETTERS_AS_SETTERS, true);
    return mapper;
  }

  private static IOAuthClientLoader getClientLoader() {
      return OAuthClientLoaderFactory.getInstance().getClientLoader();
  }
  
  public static IOAuthClient getClient() throws MOSException {
      try {
          IOAuthClientLoader cl = getClientLoader();
          return cl.getClient();
      } catch(IOException ie) {
          throw getMOSException("Unable to retrieve OAuth client", ie);
      } catch(OracleSecretStoreException se) {
          throw getMOSException("Unable to retrieve OAuth client", se);
      }
  }

  public static boolean isARUUrl(String url) {
      return compareProperty(PROP_NAME_ARU_URL, url, PROP_DEFAULT_ARU_URL);
  }
  
  public static boolean isMOSUrl(String url) {
      return compareProperty(PROP_NAME_MOS_URL, url, PROP_DEFAULT_MOS_URL);
  }
  
  private static boolean compareProperty(String prop, String url, String defaultPropValue) {
      try {
          ConfigManager configManager = ConfigManager.getInstance();
          String strUrl = configManager.getProperty(prop, defaultPropValue);
          // Adds an https scheme only when the setting has none, so that URL can parse a bare
          // host; e.g. a setting of "host.example" yields host "host.example", and the check
          // passes only if url is exactly that string, with no port or scheme.
          URL pUrl = new URL(strUrl.contains("://") ? strUrl : "https://" + strUrl);
          String host = pUrl.getHost();
          return host.equals(url);
      }
      catch(MalformedURLException e) {
          // A setting that cannot be parsed counts as no match instead of an error.
          return false;
      }
  }
    
    
  
  public static String getBasicAuth(String user, String pwd) {
    String creds = user + ":" + pwd;
    // getBytes() encodes the user:pwd text with the platform default charset before the Base64
    // step.
    return Base64.getEncoder().encodeToString(creds.getBytes());
    }
    
    
    public static NVPair[] combineHeaders(NVPair[] n1, NVPair[] n2) {
	    // Keys by header name, so a name in n2 replaces the same name from n1, and a repeated name
	    // within one array keeps its last entry. E.g. n1 {A=1, B=2} and n2 {B=3} give A=1 and B=3,
	    // returned in HashMap order rather than input order.
	    Map<String, NVPair> combined = new HashMap<String, NVPair>();
	    if(n1 != null)
	        for(int i=0; i<n1.length; i++)
	        	combined.put(n1[i].getName(), n1[i]);
	    if(n2 != null) 
	        for(int j=0; j<n2.length; j++)
	        	combined.put(n2[j].getName(), n2[j]);
	    return combined.values().toArray(new NVPair[combined.size()]);
    }
    
    /**
     * Turns the map into NVPairs and merges them over the connection's current defaults; a null or
     * empty map leaves the connection unchanged.
     */
    public static void addToDefaultHeaders(HTTPConnection conn, Map<String, String> hdrs) {
    	if (hdrs != null && hdrs.size() > 0) {
	    	NVPair[] nvPairs = new NVPair[hdrs.size()];
	    	Iterator<Map.Entry<String, String>> pIter = hdrs.entrySet().iterator();
	    	int pos = 0;
	    	while(pIter.hasNext()) {
	    		Map.Entry<String, String> entry = pIter.next();
	    		nvPairs[pos++] = new NVPair(entry.getKey(), entry.getValue());
	    	}
	    	addToDefaultHeaders(conn, nvPairs);
    	}
    }
        
    public static void addToDefaultHeaders(HTTPConnection conn, NVPair[] hdrs) {
    	// The given headers win over existing defaults with the same name.
    	NVPair[] combinedHeaders = combineHeaders(conn.getDefaultHeaders(), hdrs);
    	conn.setDefaultHeaders(combinedHeaders);
    }

    private static void configureProxy(EMHTTPConnection httpConn, Proxy proxy) {
        ProxyHelper proxyHelper = PatchHelperFactory.getProxyHelper();
        proxyHelper.setProxyForHTTPConnection(proxy, httpConn);
    }
    
    /**
     * Any failure while reading the proxy is logged and yields null, so doLogin goes on with a
     * null proxy; the database connection is closed in every case.
     */
    private static Proxy getSavedProxy() {
        Connection dbConn = null;
        try {
            dbConn = getPrivateConnection();
            ProxyHelper proxyHelper = PatchHelperFactory.getProxyHelper();
            return proxyHelper.getProxyForMOS(dbConn);
        }catch(Exception e) {
            s_log.severe(e.getMessage()); 
        }finally {
            JDBCUtil.close(dbConn);
        }
        return null;
    }
    
    /**
     * Wraps the SQLException in a MOSException, which getSavedProxy then logs and absorbs like its
     * other failures.
     */
    private static Connection getPrivateConnection() throws MOSException {
        ConnectionService connSvc = ConnectionService.getInstance();
        try {
            Connection dbConn = connSvc.getPrivateConnection();
            return dbConn;
        } catch(SQLException e) {
            throw getMOSException("Unable to get SQLConnection: " + e.getMessage(), e);
        }
    }
}
