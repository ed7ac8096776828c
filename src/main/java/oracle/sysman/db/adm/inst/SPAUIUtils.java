/*
 * Static helpers for the SPA and WLA pages. shouldRenderFeature checks a feature name against a
 * configured list of enabled features. generateSPAJETUIURL builds the JET frame URL with the
 * target context taken either from the request or from a backURL that points to an spaReport page.
 * getParameterByNameFromUrl and getQueryParams read query values, but only from spaReport URLs.
 * shouldCleanPDBCache reports whether the current target is a CDB root.
 */
package oracle.sysman.db.adm.inst;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

public class SPAUIUtils

{
    private static Category s_log = Category.getInstance("em.db.perf.spa_utils");
    public static final String SPA_OLD_URL        = "database/instance/SPIASummary";
    public static final String SPA_JET_URL        = "/em/faces/db-spa-JETFrame";
    public static final String SPA_HOME_FEATURE   = "SPA_HOME";
    public static final String WLA_HOME_FEATURE   = "WLA_HOME";
    public static final String WLA_TASK_RESULT_FEATURE = "WLA_TASK_RESULTS";
    public static final String SPA_TASK_ID_URL_PARAM = "taskId";
    public static final String SPA_CONTEXT = "spa";
    public static final String WLA_CONTEXT = "wla";

    /**
     * Computes whether or not the given feature exists in the list provided
     * by the oracle.sysman.db.features.enableFeatures property and returns
     * the result.  This is used to determine if the current component should
     * be rendered or not.
     *
     * @param feature       The string to search for in the list.
     * @return boolean      Whether or not the string exists in the list,
     *                      false if the string or property can not be found
     *                      or if there was an error returning the property
     */
    public static boolean shouldRenderFeature(String feature)
    {
        // A null feature returns false before the configuration is read.
        if(feature == null)
        {
            s_log.warn("SPAUIUtils.shouldRenderFeature, returning false (feature parameter must not be null)");
            return false;
        }

        try
        {
            ConfigManager configManager = ConfigManager.getInstance();
            String emctlPropertyFeaturesName = "oracle.sysman.db.features.enableFeatures";
            // The property value can be null; isFeatureEnabled then returns false.
            String enabledFeaturesString = configManager.getPropertyValue(emctlPropertyFeaturesName);
            return isFeatureEnabled(feature, enabledFeaturesString);
        }
        catch(InvalidPropertyInstanceException e)
        {
            s_log.warn("SPAUIUtils.shouldRenderFeature, returning null (Invalid property name, " + feature + ")");
            // A failed property lookup gives false once unboxed.
            return Boolean.FALSE;
        }
    }

    public static boolean isSPAURL(String url){
        if(url == null){
            s_log.warn("SPAUIUtils.isSPAURL, returning false (url cannot be null)");
        return false;
        }
        // Matches any URL containing "SPA_HOME", "SPIASummary" or lowercase "spa" anywhere, so
        // "/em/faces/db-spa-JETFrame" counts but "/em/SPA_TASK" does not.
        return (url.contains(SPA_HOME_FEATURE) || url.contains("SPIASummary") || url.indexOf("spa")>-1);
    }

    private static boolean isFeatureEnabled(String feature, String allEnabledFeaturesString)
    {
        if(allEnabledFeaturesString != null && feature != null)
        {
            // Splits on each single space or comma and matches whole tokens, case-sensitively. For
            // example "SPA_HOME, WLA_HOME" gives "SPA_HOME", "", "WLA_HOME", so "WLA_HOME" matches
            // but "WLA" does not.
            return Arrays.asList(allEnabledFeaturesString.split("[\\s,]")).contains(feature);
        }
        s_log.warn("SPAUIUtils.isFeatureEnabled, returning false (feature and allEnabledFeaturesString must not be null)");
        return false;
    }

    /**
     * Returns an empty string when pageInfo is null or the feature is null or empty; otherwise it
     * returns SPA_JET_URL with target properties, the feature and, if the task id is positive, the
     * task id.
     */
    public static String generateSPAJETUIURL(PageInfo pageInfo, String feature, int taskId){
        String destUrl;
        if(pageInfo != null && feature != null && feature.length() > 0){
            Map<String,String> props = new HashMap<String,String>();
            HttpServletRequest request = pageInfo.getServletRequest();
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
            String pdbName = request.getParameter("pmeTarget");
            String pdbType = request.getParameter("pmeType");
            String cmeTarget = request.getParameter("cmeTarget");
            String cmeType = request.getParameter("cmeType");

            //when clicking from a spaReport link within spa, the targetname and targetype will contain the previous page info,
            //so the params should be pulled out of the backURL
            String backURL = request.getParameter("backURL");
            if(backURL != null && backURL.contains("db-spa-spaReport")){
                // The backURL is appended to the full request URL to give
                // getParameterByNameFromUrl an absolute URL to parse; the spaReport check above
                // makes its guard pass.
                String targetFromBackUrl =  getParameterByNameFromUrl(request.getRequestURL() + backURL, "target");
                if(targetFromBackUrl != null && targetFromBackUrl.equals(cmeTarget)){
                    //this scenario is for spa launched directly from a pdb
                    if("oracle_pdb".equals(cmeType)){
                        props.put("type", cmeType);
                        props.put("target", cmeTarget);
                        props.put("pmeTarget", targetName);
                        props.put("pmeType", targetType);
                    }
                    //this scenario is for spa launched directly from the cdbroot
                    else {
                        props.put("type", targetType);
                        props.put("target", targetName);
                        props.put("cmeTarget", pdbName);
                        props.put("cmeType", pdbType);
                    }
                }
                //otherwise take the target and type from the backURL
                else {
                    // The type is taken from the backURL even if it is absent there, so it can be
                    // put as null.
                    String targetTypeFromBackUrl = getParameterByNameFromUrl(request.getRequestURL() + backURL, "type");
                    props.put("type", targetTypeFromBackUrl);
                    props.put("target", targetFromBackUrl);
                }
            }
            //Scenario when spa is launched directly from other pages
            else {
                // Same role swap as in the backURL branch, applied to the request parameters
                // directly.
                if("oracle_pdb".equals(cmeType)){
                    props.put("type", cmeType);
                    props.put("target", cmeTarget);
                    props.put("pmeTarget", targetName);
                    props.put("pmeType", targetType);
                }
                else{
                    props.put("type", targetType);
                    props.put("target", targetName);
                    props.put("cmeTarget", pdbName);
                    props.put("cmeType", pdbType);
                }
            }
            destUrl = SPA_JET_URL;
            props.put("feature", feature);

            // Home URLs pass -1, so only task URLs get a taskId, and a task id of 0 is left out
            // too.
            if(taskId > 0){
                props.put(SPA_TASK_ID_URL_PARAM, taskId+"");
            }

            destUrl = URLUtil.getURL(destUrl, props, null, true);
            if(s_log.isDebugEnabled()){
                s_log.debug("SPAUIUtils, generateSPAJETUIURL. Generated URL ==> " + destUrl);
            }
        } else {
            s_log.warn("SPAUIUtils, pageInfo and feature contains invalid values");
            // Callers get an empty string, not null, on invalid input.
            destUrl = "";
        }
        return destUrl;
    }

    public static String generateSPAJETUIURLWithTaskId(PageInfo pageInfo, int taskId){
        return  generateSPAJETUIURL(pageInfo, "SPA_TASK", taskId);
    }

    public static String generateWLAJETUIURLWithTaskId(PageInfo pageInfo, int taskId){
        return  generateSPAJETUIURL(pageInfo, WLA_TASK_RESULT_FEATURE, taskId);
    }

    public static String generateSPAHOMEURL(PageInfo pageInfo){
        return generateSPAJETUIURL (pageInfo, SPA_HOME_FEATURE, -1);
    }

    public static String generateWLAHOMEURL(PageInfo pageInfo){
        return generateSPAJETUIURL (pageInfo, WLA_HOME_FEATURE, -1);
    }

    /**
     * Returns null unless the URL is an spaReport URL that mentions "context".
     */
    public static String getAppContext(String url){
        return getParameterByNameFromUrl(url, "context");
    }

    public static String getTargetParameter(String url){
        return getParameterByNameFromUrl(url, "target");
    }

    private static String getParameterByNameFromUrl(String url, String parameterName) {
        // The parameter test is a plain substring check on the whole URL; the real lookup is done
        // on the parsed query below.
        if(url == null || !url.contains("db-spa-spaReport") || !url.contains(parameterName)){
            return null;
        }

        try {
            // java.net.URL needs an absolute URL with a known protocol; a malformed one is logged
            // and null is returned.
            URL xUrl = new URL(url);
            String query = xUrl.getQuery();
            Map<String, String> parameters = getQueryParams(query);
            return parameters.get(parameterName);
        } catch (MalformedURLException e) {
            s_log.error ("SPAUIUtils, Not able to parse the url", e);
        }
        return null;
    }

    private static Map<String, String> getQueryParams(final String query) {
        Map<String, String> params = new HashMap<>();
        // A null or empty query gives an empty map, so the caller's lookup returns null.
        if (query == null || query.isEmpty()){
            return params;
        }
        String[] pairs = query.split("&");
        for (String pair: pairs) {
            // A limit of 2 keeps any further '=' in the value: "a=b=c" gives key "a" and value
            // "b=c". Pairs without '=' are dropped, a repeated key keeps its last value, and
            // values are not URL-decoded.
            String[] keyValue = pair.split("=", 2);
            String key = keyValue.length > 0 ? keyValue[0] : null;
            String value = keyValue.length > 1 ? keyValue[1] : null;
            if(key != null && value != null){
                params.put(key, value);
            }
        }
        return params;
    }

    /**
     * Returns true only when the target is both a CDB and a CDB root; a PDBException makes it
     * return false, and the target parameter is used only for logging.
     */
    public static boolean shouldCleanPDBCache (PageInfo pageInfo){
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");

        boolean shouldCleanCache = false;
        boolean isCDB = false;

        try {
            if(s_log.isDebugEnabled()){
                s_log.debug("Checking if the target should be cleaned: " + target );
                // These checks are repeated only when debug logging is on, to record each target
                // classification.
                s_log.debug("ISPDB ==> " + TargetUtils.isPDB(request));
                s_log.debug ("ISCDB ==> " + TargetUtils.isCDB(request));
                s_log.debug("ISCDBROOT ==> " + TargetUtils.isCDBRoot(request));
            }
            isCDB = TargetUtils.isCDB(request);

            if(isCDB && TargetUtils.isCDBRoot(request)){
                shouldCleanCache = true;
            }
        } catch (PDBException e) {
            s_log.warn("Not able to get the target type");
        }
        return shouldCleanCache;
    }


 }
