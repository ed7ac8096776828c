package oracle.sysman.cfw.cloudapi.pojo.batchop;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTSummaryItem;

/**
 * A batch operation as the batch operations listing shows it: its name and GUID, when it began and
 * ended, who owns it, the action it runs, and how many of its instances are in each status.
 */
@JsonPropertyOrder({"executionName", "batchOpGuid", "actionType", "owner", "beginDate", "endDate", "statusSummary"})
public class BatchOperationEntity {
	private String executionName;
	private String batchOpGuid;
	private String beginDate;
	private String endDate;
	private String owner;
	private String actionType;
	private List<CfwRESTSummaryItem> statusSummary;

	public void setExecutionName(String executionName) {
		this.executionName = executionName;
	}

	public String getExecutionName() {
		return executionName;
	}

	public void setBatchOpGuid(String batchOpGuid) {
		this.batchOpGuid = batchOpGuid;
	}

	public String getBatchOpGuid() {
		return batchOpGuid;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getActionType() {
		return actionType;
	}

	public void setStatusSummary(List<CfwRESTSummaryItem> statusSummary) {
		this.statusSummary = statusSummary;
	}

	public List<CfwRESTSummaryItem> getStatusSummary() {
		return statusSummary;
	}
}
