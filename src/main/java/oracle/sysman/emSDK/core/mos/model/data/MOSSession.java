package oracle.sysman.emSDK.core.mos.model.data;

import oracle.sysman.emSDK.core.mos.model.oauth.MOSARUOAuthSession;

/**
 * A signed-in session on the support site: the id under which its cookies are kept, the account
 * and password it signed in with, whether its cookies are kept in the HTTP session, and the
 * account's details once read.
 */
public class MOSSession
{
    private final Object m_cookieStoreId;
    private final String m_mosLoginId;
    private final char[] m_mosPassword;
    private final boolean m_cookieCachedinHttpSession;
    private MOSUser m_mosUser;
    private MOSARUOAuthSession m_authSession;

    public MOSSession(Object cookieStoreId, String mosLoginId, char[] mosPassword)
    {
        this(cookieStoreId, mosLoginId, mosPassword, false);
    }

    public MOSSession(Object cookieStoreId, String mosLoginId, char[] mosPassword, boolean cookieCachedinHttpSession)
    {
        m_cookieStoreId = cookieStoreId;
        m_mosLoginId = mosLoginId;
        m_mosPassword = mosPassword;
        m_cookieCachedinHttpSession = cookieCachedinHttpSession;
    }

    public Object getCookieStoreId()
    {
        return m_cookieStoreId;
    }

    public String getMOSLoginId()
    {
        return m_mosLoginId;
    }

    public char[] getMOSPassword()
    {
        return m_mosPassword;
    }

    public boolean isCookieCachedinHttpSession()
    {
        return m_cookieCachedinHttpSession;
    }

    public MOSUser getMOSUser()
    {
        return m_mosUser;
    }

    public void setMOSUser(MOSUser mosUser)
    {
        m_mosUser = mosUser;
    }

    /** The session's OAuth tokens for the support and patch sites. */
    public void setAuthSession(MOSARUOAuthSession authSession)
    {
        m_authSession = authSession;
    }

    public MOSARUOAuthSession getAuthSession()
    {
        return m_authSession;
    }
}
