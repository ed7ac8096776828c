package oracle.sysman.core.multiaccess.model;

/**
 * One row of the capability map: a capability of an access point, its type and priority, whether
 * it is the best implementation, its status and, when only best implementations are shown, the
 * dates of its period.
 */
public class CapMapRowData {
	private String accessPoint;
	private String capabilityName;
	private int priority;
	private int capabilityType;
	private String startDate;
	private String endDate;
	private boolean bestImp;
	private int status;
	private String statusStr;

	public CapMapRowData() {
		super();
	}

	public void setAccessPoint(String accessPoint) {
		this.accessPoint = accessPoint;
	}

	public String getAccessPoint() {
		return accessPoint;
	}

	public void setCapabilityName(String capabilityName) {
		this.capabilityName = capabilityName;
	}

	public String getCapabilityName() {
		return capabilityName;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}

	public void setCapabilityType(int capabilityType) {
		this.capabilityType = capabilityType;
	}

	public int getCapabilityType() {
		return capabilityType;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setBestImp(boolean bestImp) {
		this.bestImp = bestImp;
	}

	public boolean isBestImp() {
		return bestImp;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getStatusStr() {
		return statusStr;
	}
}
