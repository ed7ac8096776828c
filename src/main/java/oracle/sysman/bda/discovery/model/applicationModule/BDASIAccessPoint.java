/*
 * Holds the discovery-time description of one target to be registered: its name and type, the host
 * and agent it is reached through, the monitoring and backup agent URLs, the credential status and
 * an error record. The ManageableEntity is built either by the three-argument constructor or
 * lazily by getManageableEntity. From then on it keeps the type and name it was built with, and
 * later setTargetType or setTargetName calls do not reach it. createManageableEntity completes
 * that entity with display name and agents, then registers it through EntityManager; any failure
 * becomes m_hasError and text in m_msgBuf rather than an exception.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;

public class BDASIAccessPoint {

	protected String m_targetName;
	protected String m_targetType;
	/**
	 * Starts as an empty string, so getUsername returns "" rather than null until a setter or a
	 * subclass copies a username in.
	 */
	protected String m_username = "";
	protected String m_bdaname;
	/**
	 * False until setCredsValidated(true) is called; nothing in this class checks credentials
	 * itself.
	 */
	protected boolean m_credsValidated = false;

	public void setCredsValidated(boolean credsValidated) {
		m_credsValidated = credsValidated;
	}

	public boolean isCredsValidated() {
		return m_credsValidated;
	}

	private String m_hostName;
	private boolean m_isExistingTarget = false; // true if we reuse it, false otherwise
	private boolean m_autoSelect = false;

       private String m_agentHost;
       protected String m_discAgentUrl;

    private BDASIMapTarget m_parentTarget;

	protected ManageableEntity m_manageableEntity;
	private String m_monitoringAgentUrl; // agent used to monitor the target
	private String m_backupAgentUrl; // if monitoring agent is down automatically fail it over

	/**
	 * Receives the message of each exception caught in createManageableEntity; it is never cleared
	 * here, so several failures are joined with no separator.
	 */
	protected StringBuffer m_msgBuf = new StringBuffer();

	/**
	 * Becomes true on the first failure in createManageableEntity and is never reset by this
	 * class.
	 */
	protected boolean m_hasError = false;
	protected String m_authStatus ="";
    protected String m_credsStrRep = ""; // preferred credentials string representation

	/**
	 * Message keys for status and error texts; only TARGET_CREATION_STATUS_MSG_ID is visible
	 * outside this class.
	 */
	private static final String DISC_ERROR_MSG_ID = "DISC_ERROR";
	private static final String SUCCESSFUL_MSG_ID = "SUCCESSFUL";
	private static final String FAILED_MSG_ID = "FAILED";
	private static final String REASON_MSG_ID = "REASON_MESSAGE";
	public static final String TARGET_CREATION_STATUS_MSG_ID = "TARGET_CREATION_STATUS";
	private static final String DISC_EXCEPTION_DETAIL_MSG_ID = "DISC_EXCEPTION_DETAIL";
	private static final String SSH_SETUP_STATUS_MSG_ID = "SSH_SETUP_STATUS";
	private static final String SNMP_SETUP_STATUS_MSG_ID = "SNMP_SETUP_STATUS";
	private static final String SNMP_SETUP_LIMIT_ERROR_MSG_ID = "SNMP_SETUP_LIMIT_ERROR";
	private static final Logger m_log = Logger.getLogger(BDASIAccessPoint.class);

	public BDASIAccessPoint() {
	}

	/**
	 * Builds the entity at once from targetType and targetName, so a type set afterwards is not
	 * seen by it unless setManageableEntity replaces it.
	 */
	public BDASIAccessPoint(String emdUrl, String targetName, String targetType) {
		m_targetName = targetName;
		m_targetType = targetType;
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

	public void setMonitoringAgentUrl(String monitoringAgentUrl) {
		m_monitoringAgentUrl = monitoringAgentUrl;
	}

	public String getMonitoringAgentUrl() {
		return m_monitoringAgentUrl;
	}

	public void setBackupAgentUrl(String backupAgentUrl) {
		m_backupAgentUrl = backupAgentUrl;
	}

	public String getBackupAgentUrl() {
		return m_backupAgentUrl;
	}

	/**
	 * Creates the entity only when none exists, using the type and name current at that moment.
	 * For example, after the no-argument constructor and setTargetType("x"), the first call builds
	 * an entity of type x, and every later call returns that same instance.
	 */
	public ManageableEntity getManageableEntity() {
		if (m_manageableEntity == null) {
			m_manageableEntity = new ManageableEntity(getTargetType(), getTargetName());
		}
		return m_manageableEntity;
	}

	/**
	 * Passing null makes the next getManageableEntity or createManageableEntity build a fresh
	 * entity from the current type and name.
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
	 * 
	 * @param conn -
	 *            db connection
	 */
	public void createManageableEntity(EMConnection conn) {
		// Any failure, including one from createEntities, is caught and recorded in the error flag
		// and message buffer.
		try {
			// Reuses an entity built earlier, so its type and name are the ones in force when it
			// was first created.
			if (m_manageableEntity == null) {
				m_manageableEntity = new ManageableEntity(getTargetType(), getTargetName());
			}

			m_manageableEntity.setDisplayName(getTargetName());
			m_manageableEntity.setAgent(getMonitoringAgentUrl());
			// A backup agent is attached only when it is set and differs from the monitoring
			// agent; with both set to the same URL, the entity gets no slave agent.
			if ((getBackupAgentUrl() != null) && !getBackupAgentUrl().equals(getMonitoringAgentUrl())) {
				m_manageableEntity.setSlaveAgent(getBackupAgentUrl());
			}

			EntityManager mgr = EntityManager.instance();
			// The entity is registered as a one-element array; any exception from here lands in
			// the catch below.
			mgr.createEntities(conn, new ManageableEntity[] { m_manageableEntity }, true);

		} catch (Exception e) {
			m_hasError = true;
			// When the exception has no message, StringBuffer.append writes the four characters
			// null.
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

    public void setParentTarget(BDASIMapTarget parentTarget){
        this.m_parentTarget = parentTarget;
    }
    public BDASIMapTarget getParentTarget(){
        return this.m_parentTarget;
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
