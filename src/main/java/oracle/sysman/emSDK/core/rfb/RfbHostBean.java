package oracle.sysman.emSDK.core.rfb;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * HostBean class handles credential reference for host.
 * 
 */
public class RfbHostBean
{
    private String m_host                             = null;
    private String m_startingPath                     = null;
    /**
     * Defaults to true, so browsing stays restricted to the starting path unless a caller turns it
     * off.
     */
    private boolean m_restrictToStartingPath          = true;
    private EMCredentialReference m_credentialReference  = null;
    private boolean m_alwaysSaveNewCred               = false; 

    /**
     * Starting path and credential reference stay null until set separately.
     */
    public RfbHostBean(String host)
    {
        m_host = host;
    }
    
    public void setHost(String host)
    {
        // Changing the host keeps the existing starting path and credential reference.
        m_host = host;
    }

    public String getHost()
    {
        return m_host;
    }

    /**
     * Sets starting root for files browser. Null or empty paths are ignored.
     */
    public void setStartingPath(String path)
    {
        // Null or empty input keeps the earlier value, so once a path is set this setter cannot
        // clear it back to null.
        if (path != null && path.length() > 0) m_startingPath = path;
    }
    
    /**
     * Gets starting path.
     */
    public String getStartingPath()
    {
        return m_startingPath;
    }


    /**
     * Sets credential reference object
     */
    public void setCredentialReference(EMCredentialReference credentialReference)
    {
        m_credentialReference = credentialReference;
    }
    
    /*
     * Gets files credential reference
     */
    public EMCredentialReference getCredentialReference()
    {
        return m_credentialReference;
    }
    
    /**
     * Sets whether the starting path is a root
     */
    public void setRestrictToStartingPath(boolean restrictToStartingPath)
    {
        m_restrictToStartingPath = restrictToStartingPath;
    }

    /*
     * Is starting path as root
     */
    public boolean isRestrictToStartingPath()
    {
        return m_restrictToStartingPath;
    }

    /**
     * Sets flag to always save new credentials from remote file browser
     */
    public void setAlwaysSaveNewCred(boolean alwaysSaveNewCred)
    {
        m_alwaysSaveNewCred = alwaysSaveNewCred;
    }

    /*
     * Is new credentials always saved
     */
    public boolean isAlwaysSaveNewCred()
    {
        return m_alwaysSaveNewCred;
    }
    
}
