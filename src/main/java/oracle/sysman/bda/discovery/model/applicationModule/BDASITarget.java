/*
 * Holds the registration data for one discovered target: name, type, host, agent host, monitoring
 * and backup agent URLs, credential status and an error record, and serves as the base for the PDU
 * target. Its ManageableEntity is created by the three-argument constructor or lazily on first
 * request, and keeps the type and name of that moment. createManageableEntity fills in the display
 * name and agents and registers the entity with EntityManager. Any failure is recorded in
 * m_hasError and m_msgBuf instead of thrown, so failures are seen only through those fields.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class BDASITarget {
    
    protected String m_targetName;
    protected String m_targetType;
    /**
     * Empty rather than null by default, so getUsername returns "" until a setter or subclass
     * assigns a value.
     */
    protected String m_username = "";
    protected String m_bdaname;
    protected boolean m_credsValidated = false;

    public void setCredsValidated(boolean credsValidated) {
        m_credsValidated = credsValidated;
    }

    public boolean isCredsValidated() {
        return m_credsValidated;
    }

    private String m_hostName;
    private boolean m_isExistingTarget = false;  // true if we reuse it, false otherwise
    private boolean m_autoSelect = false;
    private String m_agentHost;

    protected String m_discAgentUrl;
    
    protected ManageableEntity m_manageableEntity;
    private String m_monitoringAgentUrl;   // agent used to monitor the target
    private String m_backupAgentUrl;   // if monitoring agent is down automatically fail it over
    
    /**
     * Accumulates the message of every exception caught in createManageableEntity, with no
     * separator and no reset.
     */
    protected StringBuffer m_msgBuf = new StringBuffer();
    
    /**
     * Set to true by createManageableEntity on failure; this class never clears it.
     */
    protected boolean m_hasError = false;
    protected String m_authStatus ="";
    protected String m_credsStrRep = ""; // preferred credentials string representation
    public static final String TARGET_CREATION_STATUS_MSG_ID = "TARGET_CREATION_STATUS";

   
    public BDASITarget() {
    }
    
    /**
     * The entity is created here from the given type and name; later setTargetType or
     * setTargetName calls leave it unchanged.
     */
    public BDASITarget(String emdUrl, String targetName, String targetType) {
       m_targetType = targetType;
       m_targetName = targetName;
       m_discAgentUrl = emdUrl;

       m_manageableEntity = new ManageableEntity(m_targetType, m_targetName);
    }
    
    public void setTargetType(String targetType) {
        m_targetType = targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setIsExistingTarget(boolean isExistingTarget) {
        m_isExistingTarget = isExistingTarget;
    }

    public boolean isExistingTarget() {
        return m_isExistingTarget;
    }

    public void setAutoSelect(boolean autoSelect) {
        m_autoSelect = autoSelect;
    }

    public boolean isAutoSelect() {
        return m_autoSelect;
    }

    public void setMonitoringAgentUrl(String url) {
        m_monitoringAgentUrl = url;
    }

    public String getMonitoringAgentUrl() {
        return m_monitoringAgentUrl;
    }

    public void setBackupAgentUrl(String url) {
        m_backupAgentUrl = url;
    }

    public String getBackupAgentUrl() {
        return m_backupAgentUrl;
    }

    /**
     * Builds the entity only if absent. For example, with the no-argument constructor followed by
     * setTargetType then setTargetName, the first call yields an entity of that type and name, and
     * later calls return the same object even if the type is changed again.
     */
    public ManageableEntity getManageableEntity() {
        if (m_manageableEntity == null) {
            m_manageableEntity = 
                         new ManageableEntity(getTargetType(), getTargetName());
        }
        return m_manageableEntity;
    }

    /**
     * Setting null lets the next getManageableEntity or createManageableEntity rebuild from the
     * current type and name.
     */
    public void setManageableEntity(ManageableEntity me) {
        m_manageableEntity = me;
    }
    
    public void setCredsStrRep(String credsStrRep) {
      m_credsStrRep = credsStrRep;
    }
    
    public void setAgentHost(String agentHost){
      m_agentHost = agentHost;
    }
    
    public String getAgentHost(){
     return m_agentHost;
    }

    /**
    * creates the manageable entity with its monitoring and backup agents; errors are recorded
     * @param conn - db connection
     */
    public void createManageableEntity(EMConnection conn) {
        // Every exception is caught and recorded in the error flag and message buffer.
        try {
            // Covers the no-argument constructor case, where no entity exists yet.
            if (m_manageableEntity == null) {
                 m_manageableEntity = new ManageableEntity(getTargetType(), 
                                                           getTargetName());
            }

            m_manageableEntity.setDisplayName(getTargetName());
            // The monitoring agent URL is passed as is, null included when setMonitoringAgentUrl
            // was never called.
            m_manageableEntity.setAgent(getMonitoringAgentUrl());
            // Example: monitoring agent A and backup agent B give B as slave agent; a backup that
            // is null or equal to A adds none.
            if ((getBackupAgentUrl() != null) && 
                !getBackupAgentUrl().equals(getMonitoringAgentUrl())) {
                 m_manageableEntity.setSlaveAgent(getBackupAgentUrl());
            }

            EntityManager mgr = EntityManager.instance();
            // Registers only this one entity; any exception from EntityManager is caught below.
            mgr.createEntities(conn, new ManageableEntity[] { m_manageableEntity 
                                             }, true);

        } catch (Exception e) {
            m_hasError = true;
            // An exception without a message appends the text null.
            m_msgBuf.append(e.getMessage());
        }
    }
    
    public void setHostName(String hostname) {
       m_hostName = hostname;
    }

    public String getHostName() {
        return m_hostName;
    }
    public void setAuthStatus(String authStatus) {
	m_authStatus = authStatus;
    }
    public String getAuthStatus() {
	return m_authStatus;
    }

    public String getUsername() {
	return m_username;
    }

    public void setUsername(String m_username) {
	this.m_username = m_username;
    }

    public void setBdaname(String m_bdaname) {
	this.m_bdaname = m_bdaname;
    }

    public String getBdaname() {
	return m_bdaname;
    }
}
