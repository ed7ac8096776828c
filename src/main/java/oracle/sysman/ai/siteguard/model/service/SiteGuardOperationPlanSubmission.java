package oracle.sysman.ai.siteguard.model.service;

import oracle.sysman.ai.siteguard.pojo.plan.OperationSubmissionOptions;

/**
 * The Interface SiteGuardOperationPlanSubmission.
 */
public interface SiteGuardOperationPlanSubmission {

	/**
	 * Submit operation plan.
	 * 
	 * @param planName the plan name
	 * @param submissionOptions the submission options
	 * @return the string (jobId and operationId)
	 */
	public String[] submitOperationPlan(String planName, OperationSubmissionOptions submissionOptions) throws Exception;
}
