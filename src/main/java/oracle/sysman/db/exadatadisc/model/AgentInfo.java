package oracle.sysman.db.exadatadisc.model;

import java.text.MessageFormat;
import java.util.Locale;

import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.bda.discovery.model.applicationModule.TestDiscoveryTargetCreds;

/**
 * This class represents an <code>AgentInfo</code> Object. It encapsulates
 * information that is related with the agent of the target Dbm discovery
 * system.
 * 
 */

public class AgentInfo {
	// The EMD URL
	private String emdUrl;
	// Indicator that this agent is the master agent
	private boolean isMasterAgent;
	// Indicator that this agent encountered some error during discovery
	private boolean hasError;
	// Buffer stores the error message
	private StringBuffer msgBuf = new StringBuffer();
	// Credentials of the agent.
	private String agentUser;
	private String agentUserPassword;
	// Number of targets discovered by this agent.
    private int numTargets;
    private TMSSHKeysAuthScheme sshKeyAuthScheme;
	private String authStatus   = "";
	private int credType;
	private String credential;
	
	private Locale locale;

	/**
	 * constructor
	 * 
	 * @param emdUrl
	 * @param locale 
	 */
	public AgentInfo(String emdUrl, Locale locale) {
		// numTargets starts at 0 and isMasterAgent at false, the same as with the other single-URL
		// constructor.
		this.emdUrl = emdUrl;
		this.locale = locale;
	}

	public AgentInfo(String emdUrl, boolean isMasterAgent, Locale locale) {
		this.emdUrl = emdUrl;
		this.setMasterAgent(isMasterAgent);
		this.locale = locale;
	}

	/**
	 * constructor
	 * 
	 * @param url
	 * @param numTargets
	 * @param locale 
	 */
	public AgentInfo(String url, int numTargets, Locale locale) {
		this.emdUrl = url;
		// This seeds the count that incrNumTargets later adds to.
		this.numTargets = numTargets;
		this.locale = locale;
	}

	/**
	 * get the EMD URL
	 * 
	 * @return String
	 */
	public String getEmdUrl() {
		return emdUrl;
	}

	/**
	 * get the msgBuf
	 * 
	 * @return StringBuffer
	 */
	public StringBuffer getMsgBuf() {
		// This returns the live buffer, not a copy, so callers append error text directly to this
		// agent's message.
		return msgBuf;
	}

	/**
	 * set master agent indicator
	 * 
	 * @param master
	 */
	public void setMasterAgent(boolean master) {
		this.isMasterAgent = master;
	}

	/**
	 * get the master agent indicator
	 * 
	 * @return true if this is the master agent.
	 */
	public boolean isMasterAgent() {
		return isMasterAgent;
	}

	/**
	 * @param emdUrl
	 *            The emdUrl to set.
	 */
	public void setEmdUrl(String emdUrl) {
		this.emdUrl = emdUrl;
	}

	/**
	 * @param hasError
	 *            The hasError to set.
	 */
	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	/**
	 * @return true if this agent encountered some error during discovery,
	 *         otherwise return false.
	 */
	public boolean isHasError() {
		return hasError;
	}

	/**
	 * @param msgBuf
	 *            The msgBuf to set.
	 */
	public void setMsgBuf(StringBuffer msgBuf) {
		// This replaces the buffer entirely. Text appended to the old one is no longer reachable
		// through this object.
		this.msgBuf = msgBuf;
	}

	/**
	 * @param agentUser
	 * 
	 * Set the agent user
	 */
	public void setAgentUser(String agentUser) {
		this.agentUser = agentUser;
	}

	/**
	 * @return Agent user
	 */
	public String getAgentUser() {
		return agentUser;
	}

	/**
	 * @param agentUserPassword
	 * 
	 * Set the agent user password.
	 */
	public void setAgentUserPassword(String agentUserPassword) {
		this.agentUserPassword = agentUserPassword;
	}

	/**
	 * @return the agent user password.
	 */
	public String getAgentUserPassword() {
		return agentUserPassword;
	}

	/**
	 * Increment the number of targets on the agent.
	 */
	public void incrNumTargets() {
		this.numTargets++;
	}

	/**
	 * @return number of targets discovered on this agent.
	 */
	public int getNumTargets() {
		return this.numTargets;
    }

    
    public String getEmdHostName() {
        // Parsing is delegated to the static form, so both forms always agree.
        return getEmdHostName(this.emdUrl);
    }
    
    public String getEmdPort() {
        return getEmdPort(this.emdUrl);
    }
    
    public static String getEmdHostName(String emdUrl)
    {
    	String hostName = DbMachineUtil.getEmdHostName(emdUrl);

    	return hostName;
    }

    public static String getEmdPort(String emdUrl)
    {
    	String portNumber = DbMachineUtil.getEmdPort(emdUrl);

    	return portNumber;
     }

	/**
	 * @param status message to set for the auth status of the agent.
	 */
	public void setAuthStatus(String status) {
		// Initially "", and validateCreds overwrites it on every call. It holds the result of the
		// most recent check only.
		authStatus = status;
	}

	/**
	 * @return auth status of the agent.
	 */
	public String getAuthStatus() {
		return authStatus;
	}

	/**
	 * Check whether the agent credentials are valid or not.
	 * 
	 * @return validity of the agent credentials.
	 */
	public boolean validateCreds() {
		// A missing or empty user always fails here. A missing or empty password fails only when
		// no SSH key scheme is set, because the && binds tighter than the || around it. These
		// early returns happen before any remote call.
		boolean validCreds = false;

        // check user cred
        if ((agentUser == null) || ("".equals(agentUser)) || ((agentUserPassword == null) || ("".equals(agentUserPassword))) && (sshKeyAuthScheme == null) ) {
            authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("ENTER_CREDENTIALS");
            return validCreds;
        }

        String agentOwner = DbMachineUtil.getAgentOwner(emdUrl);
        // The user must exactly match the agent owner derived from the EMD URL (case-sensitive
        // equals). Otherwise the message names the expected owner and no remote test is run.
        if (!(agentOwner.equals(agentUser))) {
            authStatus = MessageFormat.format(TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("AGENT_USER_CRED_MSG"), agentOwner);
            return validCreds;
        }

		try {
			// Starts as FAIL, so a credType other than 0 (password) or 1 (SSH keys) is reported as
			// a failure without contacting the agent.
			TestDiscoveryTargetCreds.TestCredsOperationStatus status = TestDiscoveryTargetCreds.TestCredsOperationStatus.FAIL;

            //Check which type of credential to use
            if(this.credType == 0 ) {
                // use password to access the agent.
                status = TestDiscoveryTargetCreds.testCredsOnLocalHost(this.emdUrl, agentUser, agentUserPassword);
            }
            else if(this.credType == 1) {
                // use ssh keys to access the agent.
                status = TestDiscoveryTargetCreds.testCredsOnLocalHost(this.emdUrl, this.sshKeyAuthScheme);
            }
			
			// Only an explicit SUCCESS counts as valid. Every other status sets the localized FAIL
			// message.
			if (TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS == status) {
				authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("SUCCESS");
				validCreds = true;
			} else {
				authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("FAIL");
			}
		} catch (RemoteOperationException roe) {
			// This catch comes before the general one so the remote error text from getErrMsg is
			// kept. In both catches validCreds stays false.
			authStatus = roe.getErrMsg();
		} catch (Exception e) {
			authStatus = e.getMessage();
		}

		return validCreds;
    }
    
    
	/**
	 * @param credType
	 *  
	 * Type of credentials to use
	 */
	public void setCredType(int credType) {
		// validateCreds reads 0 as the password and 1 as SSH keys. Other values make the check
		// fail.
		this.credType = credType;
	}

	/**
	 * @return type of credentials to use
	 */
	public int getCredType() {
		return credType;
	}

	/**
	 * @param credential
	 * 
	 * Set the credential name
	 */
	public void setCredential(String credential) {
		this.credential = credential;
	}

	/**
	 * @return credential name
	 */
	public String getCredential() {
		return credential;
	}

	public void setSshKeyAuthScheme(TMSSHKeysAuthScheme authScheme) {
		this.sshKeyAuthScheme = authScheme;
	}

	public TMSSHKeysAuthScheme getSshKeyAuthScheme() {
		return this.sshKeyAuthScheme;
	}

}
