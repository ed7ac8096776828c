/*
 * Describes one capture filter field for a response: its name, display text, and the
 * FilterOperator entries it accepts. The constructor stores the list it is given without copying
 * it, so later changes to the caller's list show here.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

/**
 * A field that a capture filter can test, with its operators.
 */
public class WorkloadAnalysisCaptureFilterFieldSummary {

	String name;

	String displayName;

	List<FilterOperator> operators;

	public WorkloadAnalysisCaptureFilterFieldSummary() {
	}

	public WorkloadAnalysisCaptureFilterFieldSummary(String name, String displayName, List<FilterOperator> operators) {
		this.name = name;
		this.displayName = displayName;
		this.operators = operators;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setOperators(List<FilterOperator> operators) {
		this.operators = operators;
	}

	public List<FilterOperator> getOperators() {
		return operators;
	}
}
