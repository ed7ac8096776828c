/*
 * Mutable holder for values a user enters in the WebSphere discovery flow: host, SOAP port,
 * WebSphere version, credentials, home directory, trust key store, the agent's display name and
 * URL, and a cell flag. Setters store each value exactly as given, with no checks, so any field
 * may be null or blank.
 */
package oracle.sysman.as.websphere.uimodel.discovery;

public class WebsphereDiscoveryInput
{

    /* Contains inputs from user for discovery flow.*/

    private String m_hostname;
    /**
     * The port is kept as text; callers must parse it where a number is needed, and nothing here
     * rejects a value that is not numeric.
     */
    private String m_soapPort;
    private String m_wasVersion;
    private String m_username;
    private String m_password;
    private String m_homeDir;
    private String m_trustKeyStore;
    private String m_agentDisplayName;
    private String m_agentURL;
    /**
     * Defaults to false until setRefCell is called; every String field starts as null.
     */
    private boolean m_refCell = false;

    public void setHostname( String m_hostname )
    {
        this.m_hostname = m_hostname;
    }

    public String getHostname()
    {
        return m_hostname;
    }

    public void setSoapPort( String m_soapPort )
    {
        this.m_soapPort = m_soapPort;
    }

    public String getSoapPort()
    {
        return m_soapPort;
    }

    public void setWasVersion( String m_wasVersion )
    {
        this.m_wasVersion = m_wasVersion;
    }

    public String getWasVersion()
    {
        return m_wasVersion;
    }

    public void setUsername( String m_username )
    {
        this.m_username = m_username;
    }

    public String getUsername()
    {
        return m_username;
    }

    public void setPassword( String m_password )
    {
        this.m_password = m_password;
    }

    public String getPassword()
    {
        return m_password;
    }

    public void setHomeDir( String m_homeDir )
    {
        this.m_homeDir = m_homeDir;
    }

    public String getHomeDir()
    {
        return m_homeDir;
    }

    public void setTrustKeyStore( String m_trustKeyStore )
    {
        this.m_trustKeyStore = m_trustKeyStore;
    }

    public String getTrustKeyStore()
    {
        return m_trustKeyStore;
    }

    public void setAgentDisplayName( String m_agentDisplayName )
    {
        this.m_agentDisplayName = m_agentDisplayName;
    }

    public String getAgentDisplayName()
    {
        return m_agentDisplayName;
    }

    public void setAgentURL( String m_agentURL )
    {
        this.m_agentURL = m_agentURL;
    }

    public String getAgentURL()
    {
        return m_agentURL;
    }

    public void setRefCell( boolean m_refCell )
    {
        this.m_refCell = m_refCell;
    }

    public boolean isRefCell()
    {
        return m_refCell;
    }


}
