/*
 * Backs a guided discovery page for one plugin's discovery module by exposing bean properties that
 * the page reads. Plugin id, module name, page id, table id and return id are stored by their
 * setters. The other properties are derived on each read from the current JSF request, HTTP
 * session, EM security context, accessibility settings or integration registry, and their setters
 * ignore the value. getMpcuiURL and getSwf combine these properties into loader URLs through
 * addProp, which URL-encodes each non-empty value. getFunctionHeader queries the module's display
 * name once and caches the localized title, and every derived getter needs a current FacesContext.
 */
package oracle.sysman.core.mpcustom.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.view.ada.ADAObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emx.mds.MpCuiHomeManager;
import oracle.sysman.emx.mds.MpCuiUtil;
import oracle.sysman.emx.service.sec.SecTokenManager;

/**
 * Backing object for Fusion UI Discovery Context Walkthrough.
 **/
public class MpCustomDiscoveryView
{

  /**
   * Stored by setReturnId and sent as the returnId parameter of getMpcuiURL.
   */
  private String m_returnId;
  private String m_pluginId;
  private String m_moduleName;
  private String m_pageId;
  private String m_tableId;
  /**
   * Cache for getFunctionHeader; once set, later calls return it without touching the database.
   */
  private String m_functionHeader;
  /**
   * Overwritten on every getIntegrationType call with the registered metadata type, or null when
   * the plugin has no registration.
   */
  private String m_integrationType;
  private String m_pluginVersion;
  
  public void setAuthToken(String authtoken) {
    // Do nothing
  }
  /**
   * Reads the security token bound to the current HTTP session; getSession() creates a session if
   * the request has none. The token is sent as the authtoken parameter by getMpcuiURL.
   */
  public String getAuthToken() {
    HttpServletRequest httpRequest =
      (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    HttpSession httpSession = httpRequest.getSession();
    String authtoken = SecTokenManager.getManager().getToken(httpSession);
    return authtoken;
  }
  
  public void setFunctionHeader(String fh) {

  }
  
  /**
   * Takes the module name as its single bind parameter; columns are read by position as nlsid,
   * bundle name and default text.
   */
  private static String GET_DISC_MODULE = "select name_display_nlsid, resource_bundle, name_display_default from em_disc_modules where name = ?";
  
  public String getFunctionHeader() {
    // Once computed, the header is returned from the cache, including when the lookup failed and
    // the name was empty.
    if (m_functionHeader != null)
    {
      return m_functionHeader;
    }
    // Read the discovery module info to populate the function header property
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = GET_DISC_MODULE;
    String nlsid = null;
    String resourceBundleName = null;
    String defaultValue = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, getModuleName());
      rs = ps.executeQuery();
      // If several rows match, each overwrites the previous one, so the last row's values are
      // used; with no rows all three stay null.
      while (rs.next())
      {
        nlsid = rs.getString(1);
        resourceBundleName = rs.getString(2);
        defaultValue = rs.getString(3);
      }
    }
    catch(Exception e)
    {
      // A failure in the query is shown to the user as an error message instead of being thrown,
      // and the header is then built from an empty name.
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    finally
    {
      // Runs after both success and failure, closing the connection, statement and result set
      // together.
      JDBCUtil.close(conn, ps, rs);

    }
    String result = "";
    // Default text takes precedence over the raw nlsid; e.g. default "Oracle DB" with nlsid
    // "DB_NAME" gives "Oracle DB" unless the bundle lookup below succeeds.
    if (defaultValue != null || nlsid != null)
    {
      result = (defaultValue != null) ? defaultValue : nlsid;
      // A translation found in the named bundle replaces whichever value was chosen above; a
      // missing key or any other lookup error leaves that choice in place.
      if (nlsid != null && resourceBundleName != null)
      {
        // Use translated value for nlsid
        try
        {
          Locale locale =
            EMExecutionContext.getExecutionContext().getLocale();
          ResourceBundle resourceBundle =
            NLSUtil.getBundle(locale, resourceBundleName);
          result = resourceBundle.getString(nlsid);
        }
        catch(MissingResourceException mre)
        {
        }
        catch(Exception te)
        {
        }
      }
    }
    // The chosen name becomes argument {0} of the GUIDED_DISCOVERY_TITLE pattern from the EmxMsg
    // bundle, read in the execution context locale.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle bundle =
      ResourceBundle.getBundle("oracle.sysman.emx.EmxMsg", locale);

    Object[] args = { result };

    m_functionHeader =
        MessageFormat.format(bundle.getString("GUIDED_DISCOVERY_TITLE"),
                             args);

    return m_functionHeader;
  }
  
  public void setDesc(String desc) {
    
  }
  
  public String getDesc() {
    // TODO: Convert to resource
    return "JavaScript-based discovery content";
  }
  
  public void setEmUser(String emUser) {
    // Do Nothing
  }
  
  public String getEmUser() {
    return EMSecurityContext.getSecurityContext().getEMUser();
  }
  
  public void setAccSettings(String acc) {
    
  }
  
  /**
   * Return period delimited list of accessibility settings
   */ 
  public String getAccSettings() {
    // Three flags joined by periods, in the order screen reader, high contrast, large font; e.g.
    // with only high contrast on the result is "F.T.F".
    ADAObject adaSettings = ADAObject.getInstance();    
    return 
      (adaSettings.getScreenReaderEnabled()?"T":"F")
      + "."
      + (adaSettings.getHighContrastEnabled()?"T":"F")
      + "."
      + (adaSettings.getLargeFontEnabled()?"T":"F");
  }
  
  public void setTestName(String testname) {
    // Do Nothing
  }
  
  /**
   * Returns the raw "test" request parameter, or null when the request lacks it; loglevel,
   * runMode, traceEnabled and mpcuiVersion below are read the same way.
   */
  public String getTestName() {
    String testname = 
      FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().
                          get("test");
        return testname;
 }
  
  public void setLogLevel(String logLevel) {
    // Do Nothing    
  }
  
  public String getLogLevel() {
    String loglevel = 
      FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().
                          get("loglevel");
        return loglevel;
  }
 
  public void setRunMode(String runMode) {
    // Do Nothing     
  }
  
  public String getRunMode() {
    String runMode = 
          FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().
                              get("runMode");
            return runMode;
  }
 
  public void setTraceEnabled(String traceEnabled) {
    // Do Nothing     
  }
  
  public String getTraceEnabled() {
    return FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().
                                get("traceEnabled");    
  }

  public void setLocale(String locale) {
  }
  
  /**
   * Client locale in Locale.toString form, e.g. "en_US".
   */
  public String getLocale() {
    Locale locale = AdfUtil.getClientLocale();
    return locale.toString();
  }  

  public void setReturnId(String id)
  {
    m_returnId = id;
  }

  public String getReturnId()
  {
    return m_returnId;
  }

  public void setPluginId(String id)
  {
    m_pluginId = id;
  }

  public String getPluginId()
  {
    return m_pluginId;
  }

  public void setModuleName(String moduleName)
  {
    m_moduleName = moduleName;
  }

  public String getModuleName()
  {
    return m_moduleName;
  }

  public void setPageId(String m_pageId) {
    this.m_pageId = m_pageId;
  }

  public String getPageId() {
    return m_pageId;
  }

  public void setTableId(String m_tableId) {
    this.m_tableId = m_tableId;
  }

  public String getTableId() {
    return m_tableId;
  }
  

  public void setSwf(String m_swf) {
  }
  
  public String getSwf() {
    // With pluginId "p1" and moduleName "m 1" this yields
    // "/em/mpcuiswf/loader?pluginId=p1&moduleName=m+1"; null or empty values are dropped, so with
    // neither set only the "?" follows the path.
    return "/em/mpcuiswf/loader?" + addProp(addProp("", "pluginId", getPluginId()),
           "moduleName", getModuleName());
  }

  public void setWeb(String web) {
   // Do Nothing
  }
  
  public String getWeb() {
    // Return relative path to MPCUI Web services   
    return "websvcs/mpws/";
  }
  
  public void setRootURL(String m_rootURL) {
        
  }
  
  public String getRootURL() {
    HttpServletRequest request =
      (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    String url = request.getRequestURL().toString();
    int urlend = url.indexOf("/", url.indexOf("//") + 2);
    String parsedURL = url.substring(0, urlend +1);
    return parsedURL;
  }
  
  public void setIntegrationType(String m_integrationType) {
    // do nothing
  }
  
  /**
   * Looks up the integration registration by plugin id; only metadata type
   * "DISCOVERY_INTEGRATIONJS" selects "JS", while a missing registration or any other type gives
   * "SWF".
   */
  public String getIntegrationType() {
    MpCuiHomeManager.IntegrationContext intg =
      MpCuiUtil.getHomepageManager().getIntegrationRegistrationPid(getPluginId());
    m_integrationType = (intg==null) ? null : intg.getMetadataType();
    if (m_integrationType != null && m_integrationType.equals("DISCOVERY_INTEGRATIONJS")) {
      // Use JavaScript-based mashups
      return "JS";
    }
    // Use SWF
    return "SWF";
  }
  
  public void setPluginVersion(String m_integrationType) {
    // do nothing
  }

  // Returns the version of the plugin's registered integration.
  public String getPluginVersion() {
    // Null when the plugin id has no registration, in which case addProp leaves pluginVersion out
    // of the URL.
    MpCuiHomeManager.IntegrationContext intg
      = MpCuiUtil.getHomepageManager().getIntegrationRegistrationPid(getPluginId());  
    m_pluginVersion = (intg==null) ? null : intg.getVersion();
    return m_pluginVersion;
  }

  public void setMpcuiVersion(String m_ver) {
     // Do Nothing
  }

  public String getMpcuiVersion() {
     String mVer = 
      FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().
                                get("mpcuiVersion");
      return mVer;
  }

  public void setMpcuiURL(String m_url) {
    // do nothing
  }
  
  public String getMpcuiURL() {
    // Each getter runs on every call, so the token, user, locale and request parameters reflect
    // the current request; parameters whose value is null or empty are omitted and the rest keep
    // this order.
    String url = "/em/mpcuiswf/loader";
    String queryString = "";
      
    queryString = addProp(queryString, "mType", "mpcui_html");
    queryString = addProp(queryString, "pluginId", getPluginId());
    queryString = addProp(queryString, "moduleName", getModuleName());
    // The module name is sent twice, once as moduleName and once as discoveryModule.
    queryString = addProp(queryString, "discoveryModule", getModuleName());
    queryString = addProp(queryString, "rooturl", getRootURL());
    queryString = addProp(queryString, "wsPrefix", getRestfulWeb());
    queryString = addProp(queryString, "loglevel", getLogLevel());
    queryString = addProp(queryString, "runMode", getRunMode());
    queryString = addProp(queryString, "authtoken", getAuthToken());
    queryString = addProp(queryString, "emUser", getEmUser());
    queryString = addProp(queryString, "accMode", getAccSettings());
    queryString = addProp(queryString, "traceEnabled", getTraceEnabled());
    queryString = addProp(queryString, "pageId", getPageId());
    queryString = addProp(queryString, "locale", getLocale());
    queryString = addProp(queryString, "tableId", getTableId());
    // The current request's whole query string is encoded as one value, so its own "&" and "="
    // become %26 and %3D.
    queryString = addProp(queryString, "pageProperties", getProperties());
    queryString = addProp(queryString, "pluginVersion", getPluginVersion());
    queryString = addProp(queryString, "returnId", getReturnId());
    queryString = addProp(queryString, "mpcuiVersion", getMpcuiVersion());
    
    return url + "?" + queryString;
    
  }

  /**
   * Appends propName=encoded value, adding "&" only when queryString already holds text; e.g.
   * ("a=1", "b", "x y") returns "a=1&b=x+y", while a null or empty value returns queryString
   * unchanged.
   */
  private String addProp(String queryString, String propName, String propValue)
  {
    if (propValue == null || propValue.length() <= 0) 
      return queryString;
    if (queryString.trim().length() > 0) {
      queryString += "&";
    }
    try {
      queryString += propName + "=" + URLEncoder.encode(propValue, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is a charset every JVM must support, so this only wraps the checked exception as an
      // unchecked one.
      throw new IllegalStateException(e);
    }
    return queryString;
  }

  public void setRestfulWeb(String restfulWeb) {
    
   }
  
  public String getRestfulWeb() {
    // Return relative path to MPCUI Webservices - restful web services.
    return "websvcs/restful/mpws/";
  }

  public void setProperties(String props) {
    
  }
  
  /**
   * Returns the raw query string of the current request, or null when its URL has none.
   */
  public String getProperties() {    
    
    HttpServletRequest request =
      (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();

   request.getQueryString();
   request.getAttributeNames();
   request.getParameterMap();
   FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
   
    return request.getQueryString();
  }
}
