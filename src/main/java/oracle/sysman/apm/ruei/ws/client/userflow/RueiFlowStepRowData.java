/*
 * Holds one step of a user flow for display. max is filled by convertToRowData with the flow's
 * completed-plus-stopped total, so every step of one flow shares the same max and its counts can
 * be drawn against that total.
 */
package oracle.sysman.apm.ruei.ws.client.userflow;

public class RueiFlowStepRowData {
	
	private int stepId;
	private String name;
	private int completed;
	private int max;
	private int stopped;
	private int violations;
	
	/**
	 * Leaves every count at 0 and the name null until the setters are called.
	 */
	public RueiFlowStepRowData() {
	}
	
	public RueiFlowStepRowData( int stepId, String name, int completed, int max, int stopped, int violations ) {
		this.stepId = stepId;
		this.name = name;
		this.completed = completed;
		this.max = max;
		this.stopped = stopped;
		this.violations = violations;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setCompleted(int completed) {
		this.completed = completed;
	}
	public int getCompleted() {
		return completed;
	}
	public void setMax(int max) {
		this.max = max;
	}
	public int getMax() {
		return max;
	}
	public void setStopped(int stopped) {
		this.stopped = stopped;
	}
	public int getStopped() {
		return stopped;
	}

	public void setStepId(int stepId) {
		this.stepId = stepId;
	}

	public int getStepId() {
		return stepId;
	}

	public void setViolations(int violations) {
		this.violations = violations;
	}

	public int getViolations() {
		return violations;
	}
}
