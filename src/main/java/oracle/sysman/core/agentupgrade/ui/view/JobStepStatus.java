package oracle.sysman.core.agentupgrade.ui.view;

import oracle.sysman.core.agentupgrade.ui.util.AgentupgradeUtil;

public class JobStepStatus {
	private String jobStepName;
	private String jobStepId;
	private String error;
	private String recommendation;
	private String stepStatus;
	private AgentupgradeUtil utility  = new AgentupgradeUtil();

	public JobStepStatus() {

	}

	/**
	 * Argument order differs from field order: id, status, error, recommendation, then name last.
	 * Callers must pass values in this positional order.
	 */
	public JobStepStatus(String jobStepId, String jobStepStatus, String error,
			String recommendation, String jobStepName) {
		super();
		this.jobStepName = jobStepName;
		this.error = error;
		this.recommendation = recommendation;
		this.stepStatus = jobStepStatus;
		this.jobStepId = jobStepId;
	}

	/**
	 * @param jobStepName the jobStepName to set
	 */
	public void setJobStepName(String jobStepName) {
		this.jobStepName = jobStepName;
	}

	/**
	 * @return the jobStepName
	 */
	public String getJobStepName() {
		return jobStepName;
	}

	/**
	 * @param error the error to set
	 */
	public void setError(String error) {
		this.error = error;
	}

	/**
	 * @return the error
	 */
	public String getError() {
		return error;
	}

	/**
	 * @param recommendation the recommendation to set
	 */
	public void setRecommendation(String recommendation) {
		this.recommendation = recommendation;
	}

	/**
	 * @return the recommendation
	 */
	public String getRecommendation() {
		return recommendation;
	}

	/**
	 * @param stepStatus the stepStatus to set
	 */
	public void setStepStatus(String stepStatus) {
		this.stepStatus = stepStatus;
	}

	/**
	 * @return the stepStatus
	 */
	public String getStepStatus() {
		return stepStatus;
	}

	/**
	 * @param jobStepId the jobStepId to set
	 */
	public void setJobStepId(String jobStepId) {
		this.jobStepId = jobStepId;
	}

	/**
	 * @return the jobStepId
	 */
	public String getJobStepId() {
		return jobStepId;
	}

	/**
	 * Writes one line to standard output; a null field prints as the text "null", so a step with
	 * no error shows "null" in that slot.
	 */
	public void printSteps() {
		printMsg("\nStep :" + getJobStepName() + " " + getStepStatus() + " "
				+ getError() + " " + getRecommendation());
	}


	/**
	 * Each message is prefixed with the utility's current time and the class name, so lines from
	 * several steps can be ordered in the log.
	 */
	private void printMsg(String message){
		System.out.println("\n"+utility.currentTime()+"JobStepStatus : "+message);
	}

}
