/*
 * Records one run of a step: the component, its rerun number, status with display name and
 * message, start and end times as strings, the batch number and name it ran under, plus additional
 * data. StepMetadata holds a list of these under each step, and toString gives a one-line log
 * form.
 */
package oracle.sysman.core.mtmomspatcher.schema;

public class StepExecution {

	private String stepComponent;
	/**
	 * Integer rather than int, so an absent rerun number stays null instead of reading as zero.
	 */
	private Integer stepRerunNumber;
	private String stepStatus;
	private String stepStatusDisplayName;
	private String stepStatusMessage;
	private String stepStartedAtUtc;
	private String stepEndedAtUtc;
	private Integer omsBatchNumber;
	private String omsName;
	private String stepForComponent;
	/**
	 * Kept as an opaque string; this class never parses it.
	 */
	private String stepAdditionalData;

	public StepExecution() {
	}

	public void setStepComponent(String stepComponent) {
		this.stepComponent = stepComponent;
	}

	public String getStepComponent() {
		return stepComponent;
	}

	public void setStepRerunNumber(Integer stepRerunNumber) {
		this.stepRerunNumber = stepRerunNumber;
	}

	public Integer getStepRerunNumber() {
		return stepRerunNumber;
	}

	public void setStepStatus(String stepStatus) {
		this.stepStatus = stepStatus;
	}

	public String getStepStatus() {
		return stepStatus;
	}

	public void setStepStatusDisplayName(String stepStatusDisplayName) {
		this.stepStatusDisplayName = stepStatusDisplayName;
	}

	public String getStepStatusDisplayName() {
		return stepStatusDisplayName;
	}

	public void setStepStatusMessage(String stepStatusMessage) {
		this.stepStatusMessage = stepStatusMessage;
	}

	public String getStepStatusMessage() {
		return stepStatusMessage;
	}

	public void setStepStartedAtUtc(String stepStartedAtUtc) {
		this.stepStartedAtUtc = stepStartedAtUtc;
	}

	public String getStepStartedAtUtc() {
		return stepStartedAtUtc;
	}

	public void setStepEndedAtUtc(String stepEndedAtUtc) {
		this.stepEndedAtUtc = stepEndedAtUtc;
	}

	public String getStepEndedAtUtc() {
		return stepEndedAtUtc;
	}

	public void setOmsBatchNumber(Integer omsBatchNumber) {
		this.omsBatchNumber = omsBatchNumber;
	}

	public Integer getOmsBatchNumber() {
		return omsBatchNumber;
	}

	public void setOmsName(String omsName) {
		this.omsName = omsName;
	}

	public String getOmsName() {
		return omsName;
	}

	public void setStepForComponent(String stepForComponent) {
		this.stepForComponent = stepForComponent;
	}

	public String getStepForComponent() {
		return stepForComponent;
	}

	public void setStepAdditionalData(String stepAdditionalData) {
		this.stepAdditionalData = stepAdditionalData;
	}

	public String getStepAdditionalData() {
		return stepAdditionalData;
	}

	@Override
	public String toString() {
		// Prints only part of the state: the status display name, status message, stepForComponent
		// and stepAdditionalData are left out, so logs from it do not show them.
		return "StepExecution={" + stepComponent + " ; " + stepRerunNumber + " ; " + stepStatus + " ; "
				+ stepStartedAtUtc + " ; " + stepComponent + " ; " + stepEndedAtUtc + " ; " + omsBatchNumber + " ; "
				+ omsName + "}";
	}
}
