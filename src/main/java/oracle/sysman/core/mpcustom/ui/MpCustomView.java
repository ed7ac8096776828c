/*
 * Backs a plugin's custom target home page, holding the target type and name set by the page plus
 * the previous target that MpCustomMethod.navigate reads and updates. Most other properties are
 * derived on each read from the current JSF request, HTTP session, EM security context,
 * accessibility settings or the integration registry keyed by target type, and their setters
 * ignore the value. getMpcuiURL gathers them into a URL-encoded loader query through addProp.
 * Building it also stores the current view id in the session cache as a side effect of getRootURL.
 * Every derived getter needs a current FacesContext.
 */
package oracle.sysman.core.mpcustom.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.view.ada.ADAObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emx.mds.MpCuiHomeManager;
import oracle.sysman.emx.mds.MpCuiUtil;
import oracle.sysman.emx.service.sec.SecTokenManager;

/**
 * Backing bean for Management Pack Custom View.
 **/
 
public class MpCustomView
{
  private String m_targetType;
  private String m_targetName;
  /**
   * Target last handed to the loaded UI; MpCustomMethod.navigate compares the new target with it,
   * falling back to the current target when both previous fields are null, and then overwrites it.
   */
  private String m_previousTargetType;
  private String m_previousTargetName;  
  private String m_pageId;
  private String m_tableId;
  /**
   * Overwritten on every getIntegrationType call with the registered metadata type, or null when
   * the target type has no registration.
   */
  private String m_integrationType;
  private String m_pluginVersion;
  /**
   * Set by setMpcuiVersion; when non-empty it overrides the mpcuiVersion request parameter.
   */
  private String m_mpcuiVersion;

  public void setAuthToken(String authtoken) {
    // Do nothing
  }
  /**
   * Reads the security token bound to the current HTTP session, creating the session if needed;
   * sent as authtoken by getMpcuiURL.
   */
  public String getAuthToken() {
    HttpServletRequest httpRequest =
      (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    HttpSession httpSession = httpRequest.getSession();
    String authtoken = SecTokenManager.getManager().getToken(httpSession);
    return authtoken;
  }

  public void setDesc(String desc) {
  
  }
  
  public String getDesc() {
    // TODO: Convert to resource
    return "JavaScript-based homepage content";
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
    // Flags are ordered screen reader, high contrast, large font; e.g. with only large font on the
    // result is "F.F.T".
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
  
  public String getTestName() {
    // Request parameter value, or null when absent; loglevel, runMode and traceEnabled are read
    // the same way.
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
  
  public String getLocale() {
    // Client locale in Locale.toString form, e.g. "en_US".
    Locale locale = AdfUtil.getClientLocale();
    return locale.toString();
  }
 
  public void setTargetType(String m_targetType) {
    this.m_targetType = m_targetType;
  }

  public String getTargetType() {
    return m_targetType;
  }

  public void setTargetName(String m_targetName) {
    this.m_targetName = m_targetName;
  }

  public String getTargetName() {
    return m_targetName;
  }
  
  public void setPreviousTargetType(String targetType) {
    m_previousTargetType = targetType;
  }
  
  public String getPreviousTargetType() {
    return m_previousTargetType;
  }
  
  public void setPreviousTargetName(String targetName) {
      m_previousTargetName = targetName;
  }
  
  public String getPreviousTargetName() {
    return m_previousTargetName;
  }
  
  public void setSwf(String m_swf) {
  }
  
  public String getSwf() {
    // With type "host" and target "a b" this yields "/em/mpcuiswf/loader?type=host&target=a+b";
    // null or empty values are dropped.
    return "/em/mpcuiswf/loader?" + addProp(addProp("", "type", getTargetType()),
            "target", getTargetName());
  }

  public void setWeb(String web) {
   // Do Nothing
  }
  
  public String getWeb() {
    // Return relative path to MPCUI Web services   
    return "websvcs/mpws/";
  }

  public void setRestfulWeb(String restfulWeb) {
    
   }
  
  public String getRestfulWeb() {
    // Return relative path to MPCUI Webservices - restful web services.
    return "websvcs/restful/mpws/";
  }
  
  public void setRootURL(String m_rootURL) {
        
  }

  // Remember the current view id in the session cache
  private void cacheViewId() {
    // Stores the JSF view id under session key "_mpCuiViewId" through the CacheManager service
    // found in the servlet context; each call replaces the previously cached value.
    FacesContext facesContext = FacesContext.getCurrentInstance();

    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().
                  getRequest();
    HttpSession session = request.getSession();

    ServletContext context = (ServletContext) 
                             FacesContext.getCurrentInstance().getExternalContext().getContext();

    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,  
           "oracle.sysman.emSDK.svc.cache.CacheManager"); 


    String viewId = facesContext.getViewRoot().getViewId();
    cacheMgr.setCachedObject( session, "_mpCuiViewId", viewId); 
  }

  public String getRootURL() {
    // Called first, so every root URL request, including each getMpcuiURL build, refreshes the
    // cached view id.
    cacheViewId();
    HttpServletRequest request =
      (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    String url = request.getRequestURL().toString();
    int urlend = url.indexOf("/", url.indexOf("//") + 2);
    String parsedURL = url.substring(0, urlend + 1);
    return parsedURL;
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

  public void setProperties(String props) {
    
  }
  
  public String getProperties() {    
    
    HttpServletRequest request =
      (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();

   request.getQueryString();
   request.getAttributeNames();
   request.getParameterMap();
   FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
   
    // Returns the current request's raw query string, or null when there is none.
    return request.getQueryString();
  }

  public void setIntegrationType(String m_integrationType) {
    // do nothing
  }
  
  public String getIntegrationType() {
    // The registration is looked up by target type; only metadata type "INTEGRATIONJS" selects
    // "JS", and MpCustomMethod.navigate uses that result to choose which script function to call.
    MpCuiHomeManager.IntegrationContext intg =
      MpCuiUtil.getHomepageManager().getIntegrationRegistration(getTargetType());
    m_integrationType = (intg==null) ? null : intg.getMetadataType();
    if (m_integrationType != null && m_integrationType.equals("INTEGRATIONJS")) {
      // Use JavaScript-based mashups
      return "JS";
    }
    // Use SWF
    return "SWF";
  }
  
  public void setPluginVersion(String m_integrationType) {
    // do nothing
  }

  public String getPluginVersion() {
    MpCuiHomeManager.IntegrationContext intg =
      MpCuiUtil.getHomepageManager().getIntegrationRegistration(getTargetType());
    // Null when the target type has no registration, and addProp then leaves pluginVersion out of
    // the URL.
    m_pluginVersion = (intg==null) ? null : intg.getVersion();
    return m_pluginVersion;
  }

  public void setMpcuiVersion(String m_ver) {
    m_mpcuiVersion = m_ver;
  }

  public String getMpcuiVersion() {
    // An explicitly set non-empty version wins; otherwise the mpcuiVersion request parameter is
    // returned, which may be null.
    if(m_mpcuiVersion != null && !m_mpcuiVersion.isEmpty())  return m_mpcuiVersion;

    String mVer = 
          FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().
                                    get("mpcuiVersion");
          return mVer;
  }

  public void setMpcuiURL(String m_url) {
    // do nothing
  }
  
  public String getMpcuiURL() {
    // Every getter runs on each call and in this order; null or empty values are omitted. Unlike
    // the discovery URL, this one carries type and target instead of plugin and module, and has no
    // pageProperties or returnId.
    String url = "/em/mpcuiswf/loader";
    String queryString = "";
      
    queryString = addProp(queryString, "mType", "mpcui_html");
    queryString = addProp(queryString, "type", getTargetType());
    queryString = addProp(queryString, "target", getTargetName());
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
    queryString = addProp(queryString, "pluginVersion", getPluginVersion());
    queryString = addProp(queryString, "mpcuiVersion", getMpcuiVersion());
    
    return url + "?" + queryString;
    
  }

  /**
   * Appends propName=encoded value, with "&" only when text is already present; e.g. ("type=host",
   * "target", "a&b") returns "type=host&target=a%26b", and a null or empty value returns the input
   * unchanged.
   */
  private String addProp(String queryString, String propName, String propValue) {
    if (propValue == null || propValue.length() <= 0) 
      return queryString;
    if (queryString.trim().length() > 0)
      queryString += "&";
    try {
      queryString += propName + "=" + URLEncoder.encode(propValue, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is a charset every JVM must support, so this only wraps the checked exception as an
      // unchecked one.
      throw new IllegalStateException(e);
    }
    return queryString;
  }
}
