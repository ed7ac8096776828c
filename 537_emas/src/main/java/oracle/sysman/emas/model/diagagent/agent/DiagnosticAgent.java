package oracle.sysman.emas.model.diagagent.agent;

/**
 * Diagnostic Agent Model abstract class, which includes the common agent properties 
 */
public abstract class DiagnosticAgent implements DiagnosticAgentBase
{

    /**
     * Fields are package-private so the subclass constructors in this package can assign them
     * directly.
     */
    String              m_targetType;
    String              m_targetName;
    String              m_targetGuid;
    String              m_version;
    String              m_status;

    ServerDetail        m_serverDetail;

    //for checking supported  or not supported
    boolean             m_supported;

    String              m_engineId;

    //Mark true if the agent can be upgraded to the desired version
    boolean             upgradeAvailable = false;

    /**
     * 
     * @param m_targetType String
     *  Set the type of the target
     */
    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }
    /**
     * Gives the type of the target
     * @return String
     */
    public String getTargetType()
    {
        return m_targetType;
    }
    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }
    public String getTargetName()
    {
        return m_targetName;
    }
    public void setVersion(String m_version)
    {
        this.m_version = m_version;
    }
    public String getVersion()
    {
        return m_version;
    }
    /**
     * Sets the Status of ADP/JVMDiagnosticAgent. 
     *
     *
     * @param      :String value of Status. 
     *
     */
    public void setStatus(String m_status)
    {
        this.m_status = m_status;
    }
    /**
     * Gives the Status of ADP/DiagnosticAgent. 
     *
     *
     * @return     :String value of Status. 
     *
     */
    public String getStatus()
    {
        return m_status;
    }
    
    /* 
     * Set if this agent is supported
     * @param supported Should this agent be considered as supported?
    */
    public void setSupported(boolean m_supported)
    {
        this.m_supported = m_supported;
    }

    /* 
     * Return if agent is supported
     *
     * @return True if agent is supported for current operation
    */
    public boolean isSupported()
    {
        return m_supported;
    }

    public void setServerDetail(ServerDetail serverDetail)
    {
        m_serverDetail = serverDetail;
    }
    public ServerDetail getServerDetail()
    {
        return m_serverDetail;
    }
    public void setTargetGuid(String m_targetGuid)
    {
        this.m_targetGuid = m_targetGuid;
    }

    /**
     * Returns the agent GUID.
     *
     * @return String agentGuid (targetGuid)
     *
     */
    public String getTargetGuid()
    {
        return m_targetGuid;
    }
    public void setEngineId(String m_engineId)
    {
        this.m_engineId = m_engineId;
    }
    public String getEngineId()
    {
        return m_engineId;
    }

    /** Get agent host server's GUID */
    public String getServerGuid()
    {
        String serverGuid = "";
        if (m_serverDetail != null)
        {
            serverGuid = m_serverDetail.getTargetGuid();
        }
        return serverGuid;
    }

    /**
     * 
     * @param upgrade   Mark if agent can be upgraded to the desired version
     */
    public void setUpgradeAvailable(boolean upgrade)
    {
    	upgradeAvailable = upgrade;
    }
    
    /*
     * Return if agent has available reachable version to be upgraded to
     * 
     * @return true if available version to which the agent may be upgraded exists
     */
    public boolean isUpgradeAvailable()
    {
    	return upgradeAvailable;
    }
    
}
