/*
 * A mutable holder for one step's name, status and output text. The constructor sets all three
 * together, and getters and setters read or replace them one at a time; no value is checked, so
 * any of them may be null.
 */
package oracle.sysman.emas.view.diagagent;

/***
 * Holds the name, status and output of a step
 */
public class StepDetails {
	private String stepName;
	private String stepStatus;
	private String stepOutput;

	public StepDetails(String stepName, String stepStatus, String stepOutput) {
		this.stepName = stepName;
		this.stepStatus = stepStatus;
		this.stepOutput = stepOutput;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepStatus(String stepStatus) {
		this.stepStatus = stepStatus;
	}

	public String getStepStatus() {
		return stepStatus;
	}

	public void setStepOutput(String StepOutput) {
		this.stepOutput = StepOutput;
	}

	public String getStepOutput() {
		return stepOutput;
	}
}
