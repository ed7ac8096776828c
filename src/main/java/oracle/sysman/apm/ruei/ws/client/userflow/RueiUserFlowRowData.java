/*
 * Holds the summary row for one user flow as filled by convertToRowData. It carries the flow's
 * counts, its completion percentage, its step rows, and the step that had the most stops.
 */
package oracle.sysman.apm.ruei.ws.client.userflow;

import java.util.List;

public class RueiUserFlowRowData {
	
	private int userFlowId;
	private String userFlowName;
	private int completed;
	private int stopped;
	/**
	 * Share of flow ends that completed, from 0 to 100; it is 0.0 when the flow had no ends.
	 */
	private double completedPercent;
	/**
	 * This field and the two below stay 0, 0 and null when no step recorded a stop or the flow had
	 * no ends.
	 */
	private double highestStoppedPercent;
	/**
	 * Holds the step's own step number as reported by the service, not its index in steps.
	 */
	private int highestStoppedNr;
	private String highestStoppedName;
	private List<RueiFlowStepRowData> steps;
	
	public void setUserFlowName(String userFlowName) {
		this.userFlowName = userFlowName;
	}
	public String getUserFlowName() {
		return userFlowName;
	}
	public void setCompleted(int completed) {
		this.completed = completed;
	}
	public int getCompleted() {
		return completed;
	}
	public void setStopped(int stopped) {
		this.stopped = stopped;
	}
	public int getStopped() {
		return stopped;
	}
	public void setCompletedPercent(double completedPercent) {
		this.completedPercent = completedPercent;
	}
	public double getCompletedPercent() {
		return completedPercent;
	}
	public void setHighestStoppedPercent(double highestStoppedPercent) {
		this.highestStoppedPercent = highestStoppedPercent;
	}
	public double getHighestStoppedPercent() {
		return highestStoppedPercent;
	}
	public void setHighestStoppedNr(int highestStoppedNr) {
		this.highestStoppedNr = highestStoppedNr;
	}
	public int getHighestStoppedNr() {
		return highestStoppedNr;
	}
	public void setHighestStoppedName(String highestStoppedName) {
		this.highestStoppedName = highestStoppedName;
	}
	public String getHighestStoppedName() {
		return highestStoppedName;
	}
	public List<RueiFlowStepRowData> getSteps() {
		return steps;
	}
	/**
	 * Stores the given list itself, so later changes to that list show through getSteps.
	 */
	public void setSteps(List<RueiFlowStepRowData> steps) {
		this.steps = steps;
	}
	
	
	public void setUserFlowId(int userFlowId) {
		this.userFlowId = userFlowId;
	}
	public int getUserFlowId() {
		return userFlowId;
	}
}
