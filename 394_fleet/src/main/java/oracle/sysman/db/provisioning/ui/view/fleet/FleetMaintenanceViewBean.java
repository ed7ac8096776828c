/*
 * Supplies a JSF view with values for embedding the fleet maintenance page: a link to a JET page
 * that carries the client locale, the client locale tag itself, a configuration switch for the hub
 * menu, and a facet name taken from the current request's path info. The locale methods query
 * NLSUtil on each call. The facet method reaches the servlet request through the current
 * FacesContext, so it works only during an active JSF request.
 */
package oracle.sysman.db.provisioning.ui.view.fleet;

import java.util.HashMap;
import java.util.Locale;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetMaintenanceViewBean
{

  private static String JET_ACTIVITY_URI = "/em/db/app/fleet/index.html";
  private static final Logger s_log = Logger.getLogger(FleetMaintenanceViewBean.class);

  
  private static String MENU_CONTROL_PROPERTY_NAME = "oracle.sysman.db.fleetmaint_hub_menu_enabled";
  
  public FleetMaintenanceViewBean()
  {
  }
  
  private static String EXADATA_FACET = "exadata";
  private static String DBGI_FACET = "dbgi";
  
  public String getJetUrl() 
  {
    String localString = null;
    Locale locale = NLSUtil.getClientLocale();
    if (locale != null)
    {
      localString = locale.toLanguageTag();
    }
    // The locale entry goes into the map passed to URLUtil.getURL only when a locale is known, for
    // example "fr-CA"; otherwise the map stays empty.
    HashMap<String, String> props = new HashMap<String, String>();
    if (localString != null) {
      props.put("locale", localString);
    }
    return URLUtil.getURL(JET_ACTIVITY_URI, props); 
  }
  
  public String getClientLocale() 
  {
    String localString = null;
    Locale locale = NLSUtil.getClientLocale();
    if (locale != null)
    {
      localString = locale.toLanguageTag();
    }
    // This is a BCP 47 tag, or null when no client locale is available.
    return localString; 
  }
         
  
  
  public boolean isFleetMaintenanceHubEnabled()  
  {
    boolean show;
    try {
      ConfigManager mgr = ConfigManager.getInstance();
      // An unset property defaults to true, which shows the menu.
      show = mgr.getBooleanProperty(MENU_CONTROL_PROPERTY_NAME, true);      
    }
    catch (Throwable e) {
      s_log.severe("Exception occurred while getting isFleetMaintenanceHubEnabled flag. Default to false", e);
      return false;
    }
    return show;
  }
  
  
  
  public static FacesContext getFacesContext()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    return context;
  }
  
  public static HttpServletRequest getRequest()
  {
    FacesContext fc = getFacesContext();
    ExternalContext extContext = fc.getExternalContext();
    return (HttpServletRequest) extContext.getRequest();
  }
  
  
  public String getCurrentContext()
  {
    String facet = DBGI_FACET;
    HttpServletRequest req = getRequest();
    String pathInfo = req.getPathInfo();
         
    
    // For null path info, "".equals(null) is false, so no exception occurs; null, empty and dbList
    // paths all keep dbgi.
    if(pathInfo == null | "".equals(pathInfo))
    {
      // no path info: keep the default facet
    }
    else if(pathInfo.contains("db-list-dbList"))
    {
      facet = DBGI_FACET;
    }
    else if(pathInfo.contains("db-dbmachine-allDbmachines"))
    {
      // For example, path info "/db-dbmachine-allDbmachines" yields "exadata".
      facet = EXADATA_FACET;
    }    
    return facet;
  }
  
}
