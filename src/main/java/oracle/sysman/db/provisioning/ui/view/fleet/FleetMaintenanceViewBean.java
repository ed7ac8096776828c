/*
 * Supplies a JSF page with the values it needs to embed the fleet maintenance web app. These are a
 * URL to the app's entry page carrying the client locale, the locale tag alone, whether the hub
 * menu is shown, and which facet fits the current request path. Each getter reads live per-request
 * state or the shared ConfigManager, and nothing is cached between calls.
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

/**
 * Fleet Maintenance View Bean
 */
public class FleetMaintenanceViewBean
{
    private static String JET_ACTIVITY_URI = "/em/db/app/fleet/index.html";
    private static final Logger s_log = Logger.getLogger(FleetMaintenanceViewBean.class);
    
    private static String MENU_CONTROL_PROPERTY_NAME = "oracle.sysman.db.fleetmaint_hub_menu_enabled";
    
    private static String EXADATA_FACET = "exadata";
    
    private static String DBGI_FACET = "dbgi";
    
    public String getJetUrl()
    {
        String localString = null;
        Locale locale = NLSUtil.getClientLocale();

        if (locale != null)
        {
            // Yields a BCP 47 tag, so a French-Canadian client locale gives "fr-CA".
            localString = locale.toLanguageTag();
        }

        HashMap<String, String> props = new HashMap<String, String>();
        // When the client locale is unknown, no locale parameter is added to the URL.
        if (localString != null)
        {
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

        return localString;
    }
    
    public boolean isFleetMaintenanceHubEnabled()
    { 
        try
        { 
           ConfigManager mgr = ConfigManager.getInstance();
           // Defaults to true, so the hub is shown when the property is unset.
           boolean show = mgr.getBooleanProperty(MENU_CONTROL_PROPERTY_NAME, true);
           return show;
        }
        catch(Throwable e)
        {
            // Any failure, Errors included, hides the hub rather than propagating.
            s_log.severe("Exception occurred while getting isFleetMaintenanceHubEnabled flag. Default to false", e);
            return false;
        }
    }
 

    public static FacesContext getFacesContext()
    {
        return FacesContext.getCurrentInstance();
    }

    public static HttpServletRequest getRequest()
    {
        FacesContext fc = getFacesContext();
        // Outside a JSF request getCurrentInstance returns null, so this line throws
        // NullPointerException.
        ExternalContext extContext = fc.getExternalContext();
        return (HttpServletRequest)extContext.getRequest();
    }
    
    public String getCurrentContext()
    {
        String facet = DBGI_FACET;
        HttpServletRequest req = getRequest();
        String pathInfo = req.getPathInfo();
        
        // Only the machine-list fragment switches to the exadata facet; a null, empty or
        // unrecognized path leaves dbgi.
        if (pathInfo != null && !("".equals(pathInfo)))
        {
            if (pathInfo.contains("db-list-dbList"))
            {
                facet = DBGI_FACET;
            }
            else if (pathInfo.contains("db-dbmachine-allDbmachines"))
            {
                facet = EXADATA_FACET;
            }
        }
        return facet;
    }

    public String getUniversalLinkDBProv()
    {
        // A fixed documentation link that uses no request or locale data.
        return "https://www.oracle.com/pls/topic/lookup?ctx=en/enterprise-manager&id=database_provisioning_241";
    }
}
