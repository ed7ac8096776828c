package oracle.sysman.emSDK.swb.console;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/*
  Class containing various generic forms of login information
  and helper methods to retrieve this information
*/
public class SwbLoginHelper
{
    /**
     * @param servletRequest
     * @param targetType
     * @param targetName
     * @return the credential reference stored in the session for the given target, or null
     * @see #setHostCredentialReference(HttpServletRequest, EMCredentialReference, String, String)
     */
    public EMCredentialReference getHostCredentialReference(HttpServletRequest servletRequest, String targetType,
            String targetName)
    {
        // The key is built from type and name only, so the same target in one session always maps
        // to one slot; a null type or name becomes the text "null" in the key.
        String attrName = getHostCredRefAttrName(servletRequest, targetType, targetName);
        return (EMCredentialReference) servletRequest.getSession().getAttribute(attrName);
    }

    // use a session attribute to store the credential reference for the given target,
    // based on targetType & target name
    /**
     * Save this credential reference so we only have to ask the user the first
     * time for the username/password. This credential reference is used in various
     * places.
     * @param servletRequest
     * @param credentialReference
     * @param targetType
     * @param targetName
     * @see #getHostCredentialReference(HttpServletRequest, String, String)
     */
    public void setHostCredentialReference(HttpServletRequest servletRequest,
            EMCredentialReference credentialReference, String targetType, String targetName)
    {
        // Storing under an existing key replaces the earlier reference for that target; storing
        // null removes it, per the servlet session contract.
        String attrName = getHostCredRefAttrName(servletRequest, targetType, targetName);
        servletRequest.getSession().setAttribute(attrName, credentialReference);
    }

    /**
     * Session attribute used to store the host credential reference.
     * Append targettype and targetname to make the key unique per target.
     * @param servletRequest
     * @param targetType
     * @param targetName
     * @return the unique attribute name under which the credential reference
     * is stored
     */
    protected String getHostCredRefAttrName(HttpServletRequest servletRequest, String targetType, String targetName)
    {
        // For type "host" and name "db1" this gives "swbHostCredRef.host.db1".
        return String.format(HOST_CRED_REF_ATTR_FORMAT, targetType, targetName);
    }

    // Set the URL that the user will be redirected to after a successful credential reference based login occurs
    public void setSuccessUrlFromRequestUri(HttpServletRequest servletRequest)
    {
        // The stored URL keeps the original query parameters so the user returns to the same page
        // with the same arguments.
        String successUrl = URLUtil.appendQueryParams(servletRequest.getRequestURI(), servletRequest.getParameterMap());
        servletRequest.getSession().setAttribute(LOGIN_SUCCESS_URL_ATTR_NAME, successUrl);
    }

    // Return the URL that the user will be redirected to after a successful credential reference based login occurs
    public String getLoginSuccessUrl(HttpServletRequest servletRequest)
    {
        return (String) servletRequest.getSession().getAttribute(LOGIN_SUCCESS_URL_ATTR_NAME);
    }

    // call getInstance() to obtain an object of this class
    protected SwbLoginHelper()
    {
    }

    /**
     * Synchronized so two threads on first use cannot each create an instance; later calls return
     * the same object.
     */
    public static synchronized SwbLoginHelper getInstance()
    {
        if (m_instance == null)
        {
            m_instance = new SwbLoginHelper();
        }
        return m_instance;
    }

    public static final String LOGIN_SUCCESS_URL_ATTR_NAME = "swbLoginSuccessUrl";

    // prefix the session attribute names for target/host credentials references
    protected static final String IS_LOGGED_IN_ATTR_FORMAT = "swbLoginSuccess.%s.%s";
    /**
     * The first %s is the target type and the second the target name; the order must match the
     * arguments passed in getHostCredRefAttrName.
     */
    protected static final String HOST_CRED_REF_ATTR_FORMAT = "swbHostCredRef.%s.%s";

    /**
     * Names used in access checks; the values are the privilege strings compared against.
     */
    public static final String ADR_ACCESS_CHECK_PROP = "AdrAccessCheck";
    public static final String ADR_READ_PRIV = "READ";
    public static final String ADR_WRITE_PRIV = "WRITE";

    private static SwbLoginHelper m_instance;

    private static Logger s_logger = Logger.getLogger(SwbLoginHelper.class);
}
