/*
 * Step plus the SDK ManualStep, with a setter for its text.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.ManualStep;

public interface IManualStep extends IStep,ManualStep {

	void setText(String text);

}
