/*
 * Resolves a navigation request, described by a params map, into a JSF outcome, a page path or a
 * URL, and when navigate is true also redirects or queues a script alert. The activity type in the
 * params picks the path: a registered ActivityTypeOutcomeManager supplies an OutcomePreparer that
 * computes the outcome, and otherwise the IntegrationManager's page URLGenerator builds a legacy
 * page URL. For target home page managers, the target and type are first pushed into the ADF
 * request scope and any earlier dashboard customization there is cleared. Both paths read the
 * current FacesContext or ADFContext, so calls must run inside a JSF request.
 */
package oracle.sysman.core.navigation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.ADFContext;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.ActivityTypeOutcomeManager;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.app.viewpublishing.OldPageNavigationPreparer;
import oracle.sysman.emSDK.app.viewpublishing.OutcomePreparer;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class NavigateToLogicalActivityImpl
{

    public static final String SDK_NAVIGATE_LOGICAL_OUTCOME         = "navigateToLogicalActivity";
    public static final String SDK_ACTIVITY_TYPE_TARGET_HOME        = "TARGET_HOME";
    public static final String SDK_ACTIVITY_TYPE_OLD_PAGE           = "OLD_PAGE";
    public static final String SDK_ACTIVITY_TYPE_EXTERNAL_URL       = "EXTERNAL_URL";
    public static final String SDK_NAVI_PARAM_ACTIVITY_TYPE         = "sdk_navi_param_activity_type";

    public static final String DASHBOARD_CUSTOMIZATION_CLASS_VALUE  = "DASHBOARD_CUSTOMIZATION_CLASS_VALUE";
    
    private static final Log4jLogger log = Log4jLogger.getLogger(NavigateToLogicalActivityImpl.class);




    /**
     * Same as getNavigationResult with navigate set to true, so redirects and alerts happen as
     * side effects and the returned outcome is what remains for JSF to follow.
     */
    public static String navigate(Map params) throws Exception
    {
    	return getNavigationResult(params, true);
    }


    /**
     * With navigate false nothing is redirected or scripted: the method only reports where
     * navigation would go, and in the legacy branch it returns the page name rather than a URL. It
     * returns null when the preparer gives no outcome, when the target is not ready, or when no
     * URL can be built.
     */
    public static String getNavigationResult(Map params, boolean navigate) throws Exception
    {
        String outcome = null;

        // throw invalid argument exception if params are not there.
        if (params == null) {
            throw new IllegalArgumentException(
                    "navigateToLogicalActivity method call activity expects a non-null params Map in the sdk_ipmbean. " +
                    "But a null value is found.");
        }

        // throw invalid argument exception if sdk_navi_param_activity_type is not present in params
        String activityType = (String) params.get(SDK_NAVI_PARAM_ACTIVITY_TYPE);
        // The activity type is read before the strip below, which removes this key from the map
        // that is passed on.
        if (activityType == null) {
            throw new IllegalArgumentException(
                    "navigateToLogicalActivity method call activity expects a non-null value for " +
                    "sdk_navi_param_activity_type parameter to be present in params Map of sdk_ipmbean." +
                    " But a null value is found.");
        }


        // strip the keys before setting it back to itself.
        ArrayList<String> keysToStrip = new ArrayList<String>();
        // These two keys are kept away from the preparers and URL generators; every later step
        // uses the map that stripKeys returns.
        keysToStrip.add(SDK_NAVI_PARAM_ACTIVITY_TYPE);
        keysToStrip.add("EM_TRAIN_LAUNCH_PAGE_URL");
        params = NavigationUtil.stripKeys(params, keysToStrip);


        // get appManager instance
        ApplicationManager am = ApplicationManager.getInstance();

        // now get ActivityManager for the type returned.
        ActivityTypeOutcomeManager activityTypeOutcomeManager = am.getActivityTypeOutcomeManager(activityType);

        // A null manager means the activity type has no registered manager, so control falls to
        // the legacy page branch further down.
        if (activityTypeOutcomeManager != null) {

            // Context push code start here

            applyInstanceHomeContextHack(activityTypeOutcomeManager, params); // does nothing for other than instance home.

            // context push code ends here


            // Obtain the OutcomePreparer instance from the ActivTyTypeManager.
            OutcomePreparer outcomePreparer = activityTypeOutcomeManager.getOutcomePreparer(params);

            // throw exception if null
            if (outcomePreparer == null) {
                // By this point the request-scope context push has already run, so the scope may
                // hold the target and type even though this exception aborts navigation.
                throw new IllegalArgumentException(
                        "ActivityTypeOutcomeManager for type " + activityType + " and params " +
                        params + "returns a null Outcome Preparer");
            }

            // when only resolving the outcome, these target types skip the license check
            String type = (String)params.get("type");
            // The shortcut holds only when resolving without navigating; for example, type "host"
            // with navigate false yields "/skipLicenseCheck" and the preparer is never asked.
            if ( type != null && !navigate ) {
              if ( type.equals("oracle_si_virtual_platform_map") ||
                   type.equals("weblogic_domain")  || 
                   type.equals("weblogic_j2eeserver") || 
                   type.equals("oracle_apache") ||
                   type.equals("oracle_si_zpool")  ||
                   type.equals("oracle_si_server_map")  ||
                   type.equals("host") || 
                   type.equals("oracle_si_host_remote") ) {
                outcome = "/skipLicenseCheck";
              } else {
                outcome = outcomePreparer.getOutcome(params);
              }
            } else {
              outcome = outcomePreparer.getOutcome(params);
            }
            
            // A null outcome ends the call before any redirect or outcome mapping.
            if(outcome == null)
            {
            	return null;
            }
            else if("TARGET_NOT_READY".equals(outcome))
            {
            	//if navigate is true then execute the js alert
            	if(navigate)
            	{
            	    FacesContext fContext = FacesContext.getCurrentInstance();
            	    HttpServletRequest request = (HttpServletRequest)fContext.getExternalContext().getRequest();
            	    // The alert text comes from the SDKUIMsg bundle, localized for the current
            	    // request.
            	    ResourceBundle sdkRB = NLSUtil.getBundle(SDKUIMsg.class.getName(),request);
            	    String targetNotReady = sdkRB.getString("TARGET_NOT_READY");
            	    
            	    AdfUtil.addScript("alert('"+ targetNotReady+"')");
            	}
            	//return null at any case
            	return null;
            }

            // if it is a page id, redirect to it.
            if (outcome.startsWith("/") && navigate) {
                // Outcomes starting with "/" are view paths. CoexistUtil may map one to an action
                // outcome, which replaces it; if it gives none, the browser is redirected and the
                // path itself is still returned. When navigate is false, paths such as
                // "/skipLicenseCheck" come back unchanged.
                String navOutcome = CoexistUtil.getActionOutcome(outcome);
                // if navOutcome is null then give it to redirectToPage method
                if(navOutcome == null)
                {
                	NavigationUtil.redirectToPage(outcome);
                }
                else
                {
                	//set the navOutcome in outcome
                	outcome = navOutcome;
                }
            }
        }
        else {

            String url = null;

            // get required stuff from jsf
            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletRequest sRequest = (ServletRequest)fContext.getExternalContext().getRequest();
            ServletContext sContext = (ServletContext)fContext.getExternalContext().getContext();

            // naivgate to the legacy page
            Map parametersMap   = (Map)params.get(OldPageNavigationPreparer.SDK_NAVI_PARAM_QUERY_PARAMS);
            // Only String-to-String query parameters survive this conversion, and a missing query
            // map gives a null list.
            ArrayList parametersList = mapToList(parametersMap);
            Map properties    = NavigationUtil.stripSDKkeys(params);
            IntegrationManager im = IntegrationManager.getInstance(sContext);
            // The generator is chosen by activity type, using the properties left after SDK keys
            // are stripped.
            URLGenerator ug = im.getPageURLGenerator(sContext, sRequest, activityType, properties);
            
            // If ug is null while navigate is false, control goes to the else branch, url stays
            // null and the method returns null.
            if(!navigate && ug != null)
            {
            	//we just need to return the page name and return
            	String pageName = ug.getPageName();
            	return pageName;
            	
            }
            else
            {
            	//get the url
            	if(ug != null) 
            		url             = ug.getURL(sContext, sRequest, properties, parametersList);

            	if (url != null) {
            		// Unlike the managed branch, a URL that maps to no action outcome leaves
            		// outcome null after the redirect, so null is returned.
            		outcome = CoexistUtil.getActionOutcome(url);
            		if(outcome == null)
            		{
            			NavigationUtil.redirectToPage(url);
            		}
            	}
            } // End ELSE            		
        }

        return  outcome;
    }

    /**
     * Turns the map into two-element key/value String arrays in the map's key iteration order;
     * pairs whose key or value is not a String are dropped, so {"a":"1","b":2} gives [["a","1"]].
     */
    private static ArrayList mapToList(Map parametersMap)
    {
        if (parametersMap == null) {
            return null;
        }

        ArrayList parametersList = new ArrayList();
        Iterator iterator = parametersMap.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            Object value = parametersMap.get(key);
            if ((key instanceof String) && (value instanceof String)) {
                String[] onePair = new String[2];
                onePair[0] = (String)key;
                onePair[1] = (String)value;
                parametersList.add(onePair);
            }
        }

        return parametersList;
    }

    /**
     * Acts only on TargetHomepageViewActivityManager instances. Any exception is logged and
     * swallowed, so a failed context push never stops navigation.
     */
    private static void applyInstanceHomeContextHack(ActivityTypeOutcomeManager activityTypeOutcomeManager, Map params)
    {
        try
        {
            // context push code start here
            if (activityTypeOutcomeManager instanceof TargetHomepageViewActivityManager)
            {
                ADFContext ctx = ADFContext.getCurrent();
                Map map = ctx.getRequestScope();
                map.put(INSTANCE_TARGET_MAP_KEY, params.get("target"));
                map.put(INSTANCE_TYPE_MAP_KEY, params.get("type"));

                // Clear any customization that may have already been done in the request scope
                clearPreviousCustomization();
            }
            // context push code ends here
        }
        catch (Exception e)
        {
        	log.error("", e);
        }
    }

    /**
     * Removes only the dashboard customization entry from the current request scope; other
     * entries, including the instance home keys, stay.
     */
    public static void clearPreviousCustomization()
    {
        ADFContext ctx = ADFContext.getCurrent();
        Map map = ctx.getRequestScope();
        map.remove(DASHBOARD_CUSTOMIZATION_CLASS_VALUE);
    }

    
    /**
     * Request-scope keys under which the target name and target type are stored before a target
     * home page is prepared.
     */
    public static final String INSTANCE_TARGET_MAP_KEY = "instance.home.target";
    public static final String INSTANCE_TYPE_MAP_KEY   = "instance.home.type";

}
