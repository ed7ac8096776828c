package oracle.sysman.cat.cpa.view;

import java.io.Serializable;

import oracle.sysman.core.navigation.AdfNavUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ConsoleContextBean : holds the current console context type.
 */
public class ConsoleContextBean implements Serializable
{
    /**
     * Fixed serial version; changing the fields may break restoring serialized beans.
     */
    private static final long serialVersionUID = 1L;

    private static Logger s_log = Logger.getLogger(ConsoleContextBean.class);

    public static final String CTX_TYPE_HOST = "host";
    public static final String CTX_TYPE_DB = "db";

    private String m_contextType;
    private boolean m_contextChanged;

    private static final String MSG_BUNDLE = "oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg";
    private static final String URL_NOT_FOUND_ID = "URL_NOT_FOUND";

    public ConsoleContextBean()
    {
        s_log.fine("ConsoleContextBean c'tor");
    }

    /**
     * @param contextType
     *            the contextType to set
     */
    public void setContextType(String contextType)
    {

        // Only the DB context is supported; any other type goes to the error page
        if (!contextType.equals(CTX_TYPE_DB))
        {
            // The redirect does not end this method, so return here; a non-DB type never becomes
            // the current context. A null contextType throws before reaching
            // here.
            AdfNavUtil.redirectToGenericErrorPage(MSG_BUNDLE, URL_NOT_FOUND_ID, null, null);
            return;
        }

        // The first type ever set is never flagged as a change; only a later, different value sets
        // the flag.
        if (m_contextType != null && !m_contextType.equals(contextType))
        {
            // The flag stays set until resetContextChanged is called, even if the type is later
            // set back.
            m_contextChanged = true;
        }

        this.m_contextType = contextType;
    }

    /**
     * @return the contextType
     */
    public String getContextType()
    {
        return m_contextType;
    }

    /**
     * @return the contextChanged
     */
    public boolean isContextChanged()
    {
        return m_contextChanged;
    }

    /**
     * Reset contextChanged
     */
    public void resetContextChanged()
    {
        m_contextChanged = false;
    }

    /**
     * Checks if we are in Host context
     * 
     * @return boolean <BR>
     *         true it we are in Host context <BR>
     *         otherwise false
     * 
     */
    public boolean isHostCpa()
    {
        // Constant-first equals returns false while no type has been set yet.
        if (CTX_TYPE_HOST.equals(getContextType()))
        {
            return true;
        }
        return false;
    }

    /**
     * Checks if we are in DB context
     * 
     * @return boolean <BR>
     *         true it we are in DB context <BR>
     *         otherwise false
     * 
     */
    public boolean isDbCpa()
    {
        if (CTX_TYPE_DB.equals(getContextType()))
        {
            return true;
        }
        return false;
    }
}
