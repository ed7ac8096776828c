/*
 * Request body for queryTargetOperations: an execution id and an optional list of names that
 * filters what the query returns.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request;

import java.util.List;

/**
 * Details of QueryTargetOperations
 */
public class QueryTargetOperationsDetails {
	private String executionId;
	private List<String> includeList;

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getExecutionId() {
		return executionId;
	}

	/**
	 * The list is kept by reference, not copied, so later changes made by the caller show through
	 * the getter.
	 */
	public void setIncludeList(List<String> includeList) {
		this.includeList = includeList;
	}

	public List<String> getIncludeList() {
		return includeList;
	}
}
