/*
 * Provides package-level steps for reaching the support site over HTTP. It reads the base URL from
 * configuration with a built-in default, opens an EMHTTPConnection with credentials and a cookie
 * store id, applies proxy settings read from the database, and issues GET requests. The methods
 * share no state: a connection built from getMOSURL's result is the one addProxySupport configures
 * and doGetString uses. Failures to build the URL or the connection, and SQL errors while reading
 * proxy settings, are rethrown as MOSException.
 */
package oracle.sysman.emSDK.core.mos;

import HTTPClient.AuthorizationInfo;
import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;
import oracle.sysman.emSDK.util.http.EMHTTPException;

/**
 * Helper methods to connect to My Oracle Support web site.
 *
 */
public class MOSConnectivityWorker
{
  /**
   * Configuration property names paired with their defaults; getMOSURL reads the first pair
   * through getPropertyValue.
   */
  private final static String PROP_NAME_MOS_URL         = "oracle.sysman.emSDK.core.mos.mos_url";
  private final static String PROP_DEFAULT_MOS_URL      = "https://support.oracle.com";

  private final static String PROP_NAME_MOS_LOGOUT_URL      = "oracle.sysman.emSDK.core.mos.mos_logout_url";
  private final static String PROP_DEFAULT_MOS_LOGOUT_URL   = "https://login.oracle.com/pls/orasso/orasso.wwsso_app_admin.ls_logout";
  /**
   * Performs a GET request on the given connection and returns the response as a string.
   */
  String doGetString(EMHTTPConnection httpConn, String url,  Map paramsMap, Map headersMap) throws EMHTTPException
  {
    String strResponse = httpConn.doGet(url, paramsMap, headersMap);
    return strResponse;    
  }
  
  /**
   * Only ProtocolNotSuppException is converted, to MOSException code 8001 carrying the URL; other
   * failures from the constructor propagate unchanged.
   */
  EMHTTPConnection createEMHTTPConnection(URL url, String userName, char[] password, Object cookieStoreId) throws MOSException
  {
    try
    {
    EMHTTPConnection httpConn = new EMHTTPConnection(url, userName, password, cookieStoreId);
    return httpConn;
    }
    catch(ProtocolNotSuppException e)
    {
      throw new MOSException("8001", "Unable to create EMHTTPConnection: " + url, e);
    }
  }
  
  void addProxySupport(Connection dbConn, EMHTTPConnection httpConn) throws MOSException
  {
    try
    {
      ProxyHelper proxyHelper = PatchHelperFactory.getProxyHelper();
      // The proxy is looked up by the connection's protocol. For https with no match, the http
      // proxy is tried next, so an http-only proxy setting also serves https.
      Proxy proxy = proxyHelper.fetchMOSProxy(dbConn, httpConn.getProtocol());
      
      // if can't find proxy setting for "https" then try "http"
      if ("https".equalsIgnoreCase(httpConn.getProtocol()) && (proxy == null))
      {
        proxy = proxyHelper.fetchMOSProxy(dbConn, "http");
      }
      
      if(proxy != null)
      {
        String proxyHost = proxy.getHost();
        int proxyPort = proxy.getPort();
        // The proxy is used for routing even when realm, user or password is missing; credentials
        // are added only when all three are non-null.
        httpConn.setCurrentProxy(proxyHost, proxyPort);
        
        // Set proxy DefaultHeaders
        // Pass username/password to the proxy for authentication (if necessary)
        if(proxy.getProxyRealm() != null &&
           proxy.getProxyUser() != null &&
           proxy.getProxyPasswd() != null)
        {
          // Proxy-Authorization header
          NVPair ba = new NVPair("Proxy-Authorization",
            "Basic " + MOSARUOAuthLoginHelper.getBasicAuth(proxy.getProxyUser(), 
            proxy.getProxyPasswd()));
          // The proxy header is appended after any existing default headers instead of replacing
          // them. For example, two existing headers give a three-element array with
          // Proxy-Authorization last.
          NVPair[] defHeaders = httpConn.getDefaultHeaders();
          if (defHeaders != null && defHeaders.length > 0) {
              int dLen = defHeaders.length;
              NVPair[] headers = new NVPair[dLen+1];
              System.arraycopy(defHeaders, 0, headers, 0, dLen);
              headers[dLen] = ba;
              httpConn.setDefaultHeaders(headers);
          }
          else {
              httpConn.setDefaultHeaders(new NVPair[] {ba} );
          }

            
          // Set the Authorization info in the HTTP context for the Proxy
          AuthorizationInfo.addBasicAuthorization(proxy.getHost(),
                                                  proxy.getPort(),
                                                  proxy.getProxyRealm(),
                                                  proxy.getProxyUser(),
                                                  proxy.getProxyPasswd(),
                                                  httpConn.getContext());
        }
      }
    }
    catch(SQLException e)
    {
      // Only SQL errors from reading proxy settings are wrapped here, with an empty code and the
      // original exception as the cause.
      throw new MOSException("", "Unable to configure proxy for EMHTTPConnection: " + e.getMessage(), e);
    }
  }
  
  /**
   * conn is not used; the URL comes from ConfigManager alone. A malformed configured value yields
   * MOSException code 8002 carrying the bad string.
   */
  URL getMOSURL(Connection conn) throws MOSException
  {
    /* Either get the URL from cfg or use the default one */
    String strUrl = getPropertyValue(PROP_NAME_MOS_URL, PROP_DEFAULT_MOS_URL);
    
    try
    {
      URL url = new URL(strUrl);
      return url;
    }
    catch(MalformedURLException e)
    {
      throw new MOSException("8002", "Unable to get MOS URL: " + strUrl, e);
    }
  }
  
  /**
   * Reads the property through the ConfigManager singleton and passes defaultValue for it to use
   * as a fallback.
   */
  String getPropertyValue(String propertyName, String defaultValue)
  {
    ConfigManager configManager = ConfigManager.getInstance();
    String value = configManager.getProperty(propertyName, defaultValue);
    return value;
  }
}
