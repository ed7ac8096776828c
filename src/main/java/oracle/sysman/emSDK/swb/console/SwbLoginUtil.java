package oracle.sysman.emSDK.swb.console;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.creds.CredsBean;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/*
 * 
 * A collection of utility methods that help in getting/setting
 * session attribute values related to credentials.
 * 
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class SwbLoginUtil
{
    // ----------------------- CONSTANTS --------------------------------------------
    // session attribute names
    private static String LOGIN_SUCCESS_URL_ATTR_NAME = "swbLoginSuccessUrl";

    private static String IS_LOGGED_IN_ATTR_BASE_ = "loginSuccess_";
    private static String CREDS_BEAN_ATTR_NAME_BASE = "swbCredsBean_";

    // ----------------------- UTILITY METHODS --------------------------------------------
    public static boolean isLoggedIn(HttpServletRequest servletRequest)
    {
        // These overloads read the target from the "type" and "target" request parameters, so they
        // only work on requests that carry both.
        String targetType = servletRequest.getParameter("type");
        String targetName = servletRequest.getParameter("target");

        return isLoggedIn(servletRequest, targetType, targetName);
    }

    public static boolean isLoggedIn(HttpServletRequest servletRequest, String targetType, String targetName)
    {
        // A missing attribute and a stored false both read as not logged in.
        String isLoggedInAttrName = getIsLoggedInAttrName(targetType, targetName);

        Boolean isLoggedIn = null;

        // this may be a new session so the session might not yet be 
        // be valid
        if (servletRequest.getSession() != null)
        {
            // getSession() creates a session when none exists, so this lookup on a fresh session
            // finds nothing and returns false.
            isLoggedIn = (Boolean) servletRequest.getSession().getAttribute(isLoggedInAttrName);
        }

        // A null attribute means no login was recorded for this target, so false is returned.
        return (isLoggedIn != null) ? isLoggedIn.booleanValue() : false;
    }

    /**
     * Marks the session as logged in for the target given by the request's
     * "type" and "target" parameters.
     * 
     * @param servletRequest
     */
    public static void setLoggedIn(HttpServletRequest servletRequest)
    {
        String targetType = servletRequest.getParameter("type");
        String targetName = servletRequest.getParameter("target");

        // The key must match the one built in isLoggedIn, or the mark is never seen.
        String isLoggedInAttrName = getIsLoggedInAttrName(targetType, targetName);

        // mark this session as a valid session
        servletRequest.getSession().setAttribute(isLoggedInAttrName, true);
    }

    public static CredsBean getCredsBean(HttpServletRequest servletRequest)
    {
        String targetType = servletRequest.getParameter("type");
        String targetName = servletRequest.getParameter("target");

        return getCredsBean(servletRequest.getSession(), targetType, targetName);
    }

    public static CredsBean getCredsBean(HttpServletRequest servletRequest, String targetType, String targetName)
    {
        // The key built here is not used; the session overload builds the same key itself.
        String attrName = getCredsBeanAttrName(targetType, targetName);

        return getCredsBean(servletRequest.getSession(), targetType, targetName);
    }

    public static CredsBean getCredsBean(HttpSession session, String targetType, String targetName)
    {
        String attrName = getCredsBeanAttrName(targetType, targetName);
        // Returns null when no bean was stored for this target in the session.
        return (CredsBean) session.getAttribute(attrName);
    }

    public static void setCredsBean(HttpServletRequest servletRequest, CredsBean credsBean)
    {
        String targetType = servletRequest.getParameter("type");
        String targetName = servletRequest.getParameter("target");

        setCredsBean(servletRequest.getSession(), credsBean, targetType, targetName);
    }

    public static void setCredsBean(HttpServletRequest servletRequest, CredsBean credsBean, String targetType,
            String targetName)
    {
        setCredsBean(servletRequest.getSession(), credsBean, targetType, targetName);
    }

    public static void setCredsBean(HttpSession session, CredsBean credsBean, String targetType, String targetName)
    {
        String attrName = getCredsBeanAttrName(targetType, targetName);

        // A later bean for the same target replaces the earlier one.
        session.setAttribute(attrName, credsBean);
    }

    // Set the URL that the user will be redirected to after a successful login occurs
    public static void setSuccessUrlFromRequestUri(HttpServletRequest servletRequest)
    {
        // This attribute name has the same value as the one in SwbLoginHelper, so the two classes
        // read and write the same session slot.
        String successUrl = URLUtil.appendQueryParams(servletRequest.getRequestURI(), servletRequest.getParameterMap());
        servletRequest.getSession().setAttribute(LOGIN_SUCCESS_URL_ATTR_NAME, successUrl);
    }

    // Return the URL that the user will be redirected to after a successful login occurs
    public static String getLoginSuccessUrl(HttpServletRequest servletRequest)
    {
        return (String) servletRequest.getSession().getAttribute(LOGIN_SUCCESS_URL_ATTR_NAME);
    }

    private static String getIsLoggedInAttrName(String targetType, String targetName)
    {
        // The name comes before the type here, the reverse of SwbLoginHelper's formats, so keys
        // from the two classes never coincide. For name "db1" and type "host" this gives
        // "loginSuccess_db1.host".
        return IS_LOGGED_IN_ATTR_BASE_ + targetName + "." + targetType;
    }

    private static String getCredsBeanAttrName(String targetType, String targetName)
    {
        // Same layout as the login key, with a different prefix so the two values never share a
        // slot.
        return CREDS_BEAN_ATTR_NAME_BASE + targetName + "." + targetType;
    }
}
