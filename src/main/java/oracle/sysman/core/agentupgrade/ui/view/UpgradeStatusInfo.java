/*
 * Holds one agent's row for the status table: agent name, GUID, submission time and status, all as
 * plain strings, filled either by the four-argument constructor or by the empty constructor
 * followed by setters.
 */
package oracle.sysman.core.agentupgrade.ui.view;

import oracle.sysman.core.agentupgrade.ui.util.AgentupgradeUtil;

/**
 * This object holds the Job status details for a specific agent for Status Table
 */
public class UpgradeStatusInfo {
	
	private String agentName;
	
	private String agentGuid;
	
	/**
	 * Stored as the string passed in; nothing in this class parses or formats it.
	 */
	private String timeSubmitted;
	
	private String status;
	
	public UpgradeStatusInfo(String agentName,
			String agentGuid,
			String timeSubmitted,
			String status)
	{
		this.agentName = agentName;
		this.agentGuid = agentGuid;
		this.timeSubmitted = timeSubmitted;
		this.status = status;
	}
	
	/**
	 * Leaves the four status fields null until their setters are called.
	 */
	public UpgradeStatusInfo(){
	}
	
	 private AgentupgradeUtil utility = new AgentupgradeUtil();

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentGuid(String agentGuid) {
		this.agentGuid = agentGuid;
	}

	public String getAgentGuid() {
		return agentGuid;
	}

	public void setTimeSubmitted(String timeSubmitted) {
		this.timeSubmitted = timeSubmitted;
	}

	public String getTimeSubmitted() {
		return timeSubmitted;
	}

	 private void printMsg(String str) {
            System.out.println(utility.currentTime()+ " UpgradeStatusInfo : "+str);
        }
	
	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
