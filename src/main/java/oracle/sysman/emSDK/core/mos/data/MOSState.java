package oracle.sysman.emSDK.core.mos.data;

import oracle.sysman.emSDK.core.mos.model.data.MOSSession;

/**
 * The state that the support-site pages keep for a signed-in session: what they need of the
 * session to reach the site again.
 */
public class MOSState
{
    private final MOSSession m_session;

    public MOSState(MOSSession session)
    {
        m_session = session;
    }

    public Object getCookieStoreId()
    {
        return m_session.getCookieStoreId();
    }

    public String getMosLoginId()
    {
        return m_session.getMOSLoginId();
    }

    public char[] getMosPassword()
    {
        return m_session.getMOSPassword();
    }

    /** The signed-in support-site account, with what it may do. */
    public MOSUser getMosUser()
    {
        return m_session.getMOSUser();
    }

    public boolean isCookieCachedinHttpSession()
    {
        return m_session.isCookieCachedinHttpSession();
    }
}
