/*
 * Holds the fields of one access point overview row: its name, type, localized display type,
 * availability status, broken string and agent name, as filled by ApOverviewModel.fillDetails.
 */
package oracle.sysman.core.multiaccess.model;

public class ApOverviewRowData {
	private String apName;
	private String apType;
	private String apDisplayType;
	/**
	 * Copied from the current_status column; it is 0 until set.
	 */
	private int status;
	private String brokenReason;
	private String agentName;
	

	public ApOverviewRowData() {
		super();
	}

	public void setApName(String apName) {
		this.apName = apName;
	}

	public String getApName() {
		return apName;
	}

	public void setApType(String apType) {
		this.apType = apType;
	}

	public String getApType() {
		return apType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setBrokenReason(String brokenReason) {
		this.brokenReason = brokenReason;
	}

	public String getBrokenReason() {
		return brokenReason;
	}

	public void setApDisplayType(String apDisplayType) {
		this.apDisplayType = apDisplayType;
	}

	public String getApDisplayType() {
		return apDisplayType;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAgentName() {
		return agentName;
	}
}
