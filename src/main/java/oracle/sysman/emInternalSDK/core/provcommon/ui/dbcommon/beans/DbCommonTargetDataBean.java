/*
 * Carries the inputs a user gives for one database target: host names, Oracle user and password,
 * Oracle base and home, a working directory, agent user and password. Next to the inputs it keeps
 * a validation message for each of seven of them and three credential references. Every field
 * starts null and is read and written only through plain accessors, with no checks. clearErrMsgs
 * resets the messages alone, so the values entered survive a new round of validation.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.dbcommon.beans;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class DbCommonTargetDataBean {

	/**
	 * Entered values are stored exactly as given; passwords are kept as plain Strings.
	 */
	private String orclUserName = null;
	private String orclPassword = null;
	private String hostName = null;
	private String oracleHomeName = null;
	private String custHostName = null;
	private String orclBase = null;
	private String orclHome = null;
	private String workingDirectory = null;
	private String agentUserName = null;
	private String agentPassword = null;

	/**
	 * These are error texts that pair one-to-one with the inputs above. orclPwdMsg is the
	 * password's message despite its different naming. hostName, oracleHomeName and custHostName
	 * have no message field.
	 */
	private String orclUsrErrMsg = null;
	private String orclPwdMsg = null;
	private String orclBaseErrMsg = null;
	private String orclHomeErrMsg = null;
	private String workDirErrMsg = null;
	private String agentUsrErrMsg = null;
	private String agentPwdErrMsg = null;
	/**
	 * These are credential references held alongside the plain user and password fields; nothing
	 * in this class relates the two forms.
	 */
	private EMCredentialReference ohCred = null;
	private EMCredentialReference agCred = null;
	private EMCredentialReference rootCred = null;

	public EMCredentialReference getOhCred() {
		return ohCred;
	}

	public void setOhCred(EMCredentialReference ohCred) {
		this.ohCred = ohCred;
	}

	public EMCredentialReference getAgCred() {
		return agCred;
	}

	public void setAgCred(EMCredentialReference agCred) {
		this.agCred = agCred;
	}

	public EMCredentialReference getRootCred() {
		return rootCred;
	}

	public void setRootCred(EMCredentialReference rootCred) {
		this.rootCred = rootCred;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getOrclPassword() {
		return orclPassword;
	}

	public void setOrclPassword(String orclPassword) {
		this.orclPassword = orclPassword;
	}

	public String getOrclUserName() {
		return orclUserName;
	}

	public void setOrclUserName(String orclUserName) {
		this.orclUserName = orclUserName;
	}

	public String getOrclBase() {
		return orclBase;
	}

	public void setOrclBase(String orclBase) {
		this.orclBase = orclBase;
	}

	public String getOrclHome() {
		return orclHome;
	}

	public void setOrclHome(String orclHome) {
		this.orclHome = orclHome;
	}

	public String getWorkingDirectory() {
		return workingDirectory;
	}

	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	public String getAgentPassword() {
		return agentPassword;
	}

	public void setAgentPassword(String agentPassword) {
		this.agentPassword = agentPassword;
	}

	public String getAgentUserName() {
		return agentUserName;
	}

	public void setAgentUserName(String agentUserName) {
		this.agentUserName = agentUserName;
	}

	public String getAgentPwdErrMsg() {
		return agentPwdErrMsg;
	}

	public void setAgentPwdErrMsg(String agentPwdErrMsg) {
		this.agentPwdErrMsg = agentPwdErrMsg;
	}

	public String getAgentUsrErrMsg() {
		return agentUsrErrMsg;
	}

	public void setAgentUsrErrMsg(String agentUsrErrMsg) {
		this.agentUsrErrMsg = agentUsrErrMsg;
	}

	public String getOrclBaseErrMsg() {
		return orclBaseErrMsg;
	}

	public void setOrclBaseErrMsg(String orclBaseErrMsg) {
		this.orclBaseErrMsg = orclBaseErrMsg;
	}

	public String getOrclHomeErrMsg() {
		return orclHomeErrMsg;
	}

	public void setOrclHomeErrMsg(String orclHomeErrMsg) {
		this.orclHomeErrMsg = orclHomeErrMsg;
	}

	public String getOrclPwdMsg() {
		return orclPwdMsg;
	}

	public void setOrclPwdMsg(String orclPwdMsg) {
		this.orclPwdMsg = orclPwdMsg;
	}

	public String getOrclUsrErrMsg() {
		return orclUsrErrMsg;
	}

	public void setOrclUsrErrMsg(String orclUsrErrMsg) {
		this.orclUsrErrMsg = orclUsrErrMsg;
	}

	public String getWorkDirErrMsg() {
		return workDirErrMsg;
	}

	public void setWorkDirErrMsg(String workDirErrMsg) {
		this.workDirErrMsg = workDirErrMsg;
	}

	/**
	 * Nulls all seven message fields and leaves the inputs and credential references untouched.
	 * Call it before validating again so messages from an earlier pass do not linger.
	 */
	public void clearErrMsgs() {
		orclUsrErrMsg = null;
		orclPwdMsg = null;
		orclBaseErrMsg = null;
		orclHomeErrMsg = null;
		workDirErrMsg = null;
		agentUsrErrMsg = null;
		agentPwdErrMsg = null;
	}

	/**
	 * @return Returns the oracleHomeName.
	 */
	public String getOracleHomeName() {
		return oracleHomeName;
	}

	/**
	 * @param oracleHomeName
	 *            The oracleHomeName to set.
	 */
	public void setOracleHomeName(String oracleHomeName) {
		this.oracleHomeName = oracleHomeName;
	}

	/**
	 * custHostName is stored separately from hostName, and neither setter changes the other.
	 */
	public String getCustHostName() {
		return custHostName;
	}

	public void setCustHostName(String custHostName) {
		this.custHostName = custHostName;
	}

}
