package oracle.sysman.emas.model.diagagent.agent;

/**
 * 
 *
 * Base Model Interface for JVM Diagnostic and ADP Agent 
 *
 */
public interface  DiagnosticAgentBase
{
    /**
     * Sets the type of the target.
     * @param m_targetType
     */
    public void setTargetType(String m_targetType);

    /**
     * Gives the type of the target
     * @return String
     */
    public String getTargetType();

    /**
     * Sets  the name of the  agent target.
     * @param m_targetName
     */
    public void setTargetName(String m_targetName);

    /**
     * 
     * @return the  name of the  agent target.
     */
    public String getTargetName();

    /**
     * Sets version of the Diagnostic Agent.
     * @param m_version.
     */
    public void setVersion(String m_version);
    /**
     * 
     * @return String version of DiagnosticAgent.
     */
    public String getVersion();

    /**
     * Set Status
     * @param m_status
     */
    public void setStatus(String m_status);
    
    /**
     * 
     * @return:String value of Status.
     *  
     */
    public String getStatus();

    /**
     * 
     * @param m_supported: Boolean, whether agent is supported
     */
    public void setSupported(boolean m_supported);
    /**
     * 
     * @return Boolean. If the agent is supported
     */
    public boolean isSupported();

    /**
     * Sets an attr of model - ServerDetail
     * @param ServerDetail
     */
    public void setServerDetail(ServerDetail serverDetail);

    /**
     * @return Object serverDetail 
     * Attr of type ServerDetail added to DiagnosticAgent model
     */
    public ServerDetail getServerDetail();

    /**
     * Sets the agent guid
     * @param m_targetGuid
     */
    public void setTargetGuid(String m_targetGuid);
    /**
     * @return String targetGUID : Diagnostic Agent Guid.
     */
    public String getTargetGuid();

    /**
     * Set EngineId. 
     * @param m_engineId
     */
    public void setEngineId(String m_engineId);
    /**
     * @return String. EngineId
     */
    public String getEngineId();

    /** 
     * Fetch the relation - server guid for the Diagnostic Agent
     * 
     * @returns Guid of the server of the diagnostic agent
     */
    public String getServerGuid();

    /**
     * Mark if agent can be upgraded to the desired version
     * @param upgrade   Mark if agent can be upgraded to the desired version
     */
    public void setUpgradeAvailable(boolean upgrade);
    
    /*
     * Return if agent has available reachable version to be upgraded to
     * 
     * @return true if available version to which the agent may be upgraded exists
     */
    public boolean isUpgradeAvailable();
}
