/*
 * Holds the per-row state of one cell target: its selection flag, name, type, availability,
 * monitoring agent, credential beans and the CLI commands to run on it. Setting the cell
 * credential bean also derives a masked display string from the credential's user name. getCmd
 * turns either a single command or a command list into one string for execution.
 */
package oracle.sysman.db.exadata.model.admin.model;

import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

public class ExaCell {

	private boolean m_checkBoxVal = false;
	private String m_targetName;
	private String m_targetType;
	private int m_targetAvail;
	private EMCredsSegmentBean  m_exaCredsSegmentBean;
	private String  m_exaCredsToDisp;
	private String m_monitoringAgent;
	private EMCredsSegmentBean m_agentCredsSegmentBean;
	String m_cliCmd = null;
	List<String> m_cliCmds = null;
	/**
	 * Joins several commands in getCmd into one string.
	 */
	private static final String MULTIPLE_CMD_SEPERATOR = "/=SEP=/";

	private final static Logger m_log = Logger.getLogger(ExaCell.class.getName());
	public ExaCell(String targetName, String targetType) {
		this.m_targetName = targetName;
		this.m_targetType = targetType;
	}

	public void setTargetName(String mTargetName) {
		this.m_targetName = mTargetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setCheckBoxVal(boolean mCheckBoxVal) {
		this.m_checkBoxVal = mCheckBoxVal;
	}

	public boolean isCheckBoxVal() {
		return m_checkBoxVal;
	}

	public void setTargetType(String mTargetType) {
		this.m_targetType = mTargetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setTargetAvail(int mTargetAvail) {
		this.m_targetAvail = mTargetAvail;
	}

	public int getTargetAvail() {
		return m_targetAvail;
	}
	public void setMonitoringAgent(String mMonitoringAgent) {
		this.m_monitoringAgent = mMonitoringAgent;
	}

	public String getMonitoringAgent() {
		return m_monitoringAgent;
	}
	public void setExaCredsToDisp(String mExaCredsToDisp) {
		this.m_exaCredsToDisp = mExaCredsToDisp;
	}

	public String getExaCredsToDisp() {
		return m_exaCredsToDisp;
	}
	public void setExaCredsSegmentBean(EMCredsSegmentBean mExaCredsSegmentBean) {
		this.m_exaCredsSegmentBean = mExaCredsSegmentBean;
		if (m_exaCredsSegmentBean != null) {
			EMCredentialReference emref;
			try {
				emref = m_exaCredsSegmentBean.getCredentialReference();
				EMCredential cred = emref.getCredential();
				this.m_exaCredsToDisp = cred.getTargetUsername() + "/*****";
			} catch (EMCredentialException emce) {
				m_log.severe("Exception occurred while setting exaCredsSegmentBean",emce);
			}
		}
	}

	public EMCredsSegmentBean getExaCredsSegmentBean() {
		return m_exaCredsSegmentBean;
	}
	public void setAgentCredsSegmentBean(EMCredsSegmentBean mAgentCredsSegmentBean) {
		this.m_agentCredsSegmentBean = mAgentCredsSegmentBean;
	}

	public EMCredsSegmentBean getAgentCredsSegmentBean() {
		return m_agentCredsSegmentBean;
	}
	public void setCliCmd(String mCliCmd) {
		this.m_cliCmd = mCliCmd;
	}

	public String getCliCmd() {
		return m_cliCmd;
	}

	public void setCliCmds(List<String> mCliCmds) {
		this.m_cliCmds = mCliCmds;
	}

	public List<String> getCliCmds() {
		return m_cliCmds;
	}

	/**
	 * The single command wins when it is non-empty. Otherwise the list must be non-null, or the
	 * loop throws NullPointerException. For example, ["list cell", "list griddisk"] gives "list
	 * cell/=SEP=/list griddisk", and an empty list gives "".
	 */
	public String getCmd() {
		StringBuilder cmds = new StringBuilder();

		if (!TextUtil.isNullOrEmpty(m_cliCmd)) {
			return m_cliCmd;
		}

		String seperator = "";
		// The separator stays empty for the first command, so none is placed before it.
		for (String cmd: m_cliCmds) {
			cmds.append(seperator + cmd);
			//Multiple commands are separated by /=SEP=/
			seperator = MULTIPLE_CMD_SEPERATOR;
		}

		return cmds.toString();
	}

	/**
	 * Returns "22" whatever the target.
	 */
	public String getSSHPort() {
		// The port is hardcoded
		return "22";
	}


}
