/*
 * Binding step plus the SDK JobStep, with a setter for the job type.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.JobStep;

public interface IJobStep extends IBindingStep,JobStep {

	void setJobType(String jobType);


}
