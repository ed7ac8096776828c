package oracle.sysman.eml.ip.render.util;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ip.IPConstants;

/**
 * URL of an information publisher report, found by its title and owner: the console's report
 * renderer (reports/render) generating it, with the context as page properties and the parameters
 * as query parameters.
 */
public class IPReportURL
{
    public static String getURLForName(ServletContext sc, ServletRequest request, String reportName,
                                       String reportOwner, Map context, Map parameters)
    {
        // The target of the report is bound when it is shown, unless the context names it.
        return getURLForName(sc, request, reportName, reportOwner, context, parameters, true);
    }

    public static String getURLForName(ServletContext sc, ServletRequest request, String reportName,
                                       String reportOwner, Map context, Map parameters,
                                       boolean lateTargetBindingUrl)
    {
        return getURLForName(sc, request, reportName, reportOwner, context, parameters,
                             lateTargetBindingUrl, false, false);
    }

    public static String getURLForName(ServletContext sc, ServletRequest request, String reportName,
                                       String reportOwner, Map context, Map parameters,
                                       boolean lateTargetBindingUrl, boolean bPlatformAbsoluteURL)
    {
        return getURLForName(sc, request, reportName, reportOwner, context, parameters,
                             lateTargetBindingUrl, bPlatformAbsoluteURL, false);
    }

    /**
     * bPlatformAbsoluteURL is set when creating absolute URLs: the request's scheme, host and port
     * come first.
     */
    public static String getURLForName(ServletContext sc, ServletRequest request, String reportName,
                                       String reportOwner, Map context, Map parameters,
                                       boolean lateTargetBindingUrl, boolean bPlatformAbsoluteURL,
                                       boolean bFromHomePage)
    {
        Map props = new HashMap();
        props.put(IPConstants.REPORT_TITLE_PARAM, reportName);
        if (reportOwner != null)
            props.put(IPConstants.REPORT_OWNER_PARAM, reportOwner);
        return getURL(sc, request, props, context, parameters, bPlatformAbsoluteURL);
    }

    public static String getURLForID(ServletContext sc, ServletRequest request, String reportID,
                                     Map context, Map parameters)
    {
        return getURLForID(sc, request, reportID, context, parameters, true);
    }

    public static String getURLForID(ServletContext sc, ServletRequest request, String reportID,
                                     Map context, Map parameters, boolean lateTargetBindingUrl)
    {
        return getURLForID(sc, request, reportID, context, parameters, lateTargetBindingUrl, false);
    }

    /** URL of the report of the given ID (its GUID). */
    public static String getURLForID(ServletContext sc, ServletRequest request, String reportID,
                                     Map context, Map parameters, boolean lateTargetBindingUrl,
                                     boolean bPlatformAbsoluteURL)
    {
        Map props = new HashMap();
        props.put(IPConstants.REPORT_GUID_PARAM, reportID);
        return getURL(sc, request, props, context, parameters, bPlatformAbsoluteURL);
    }

    private static String getURL(ServletContext sc, ServletRequest request, Map reportProps,
                                 Map context, Map parameters, boolean bPlatformAbsoluteURL)
    {
        Map props = new HashMap();
        if (context != null)
            props.putAll(context);
        props.put(IPConstants.REPORT_ACTION_PARAM, IPConstants.REPORT_ACTION_GEN_PARAM);
        props.putAll(reportProps);

        String path = EMServletUtil.getConsoleServletPath(sc) + "/reports/render";
        if (bPlatformAbsoluteURL)
            path = request.getScheme() + "://" + request.getServerName() + ":"
                   + request.getServerPort() + path;
        return URLUtil.getURL(path, props, parameters);
    }
}
