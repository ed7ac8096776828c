/*
 * Phase that is also a step and can insert a named step at a position.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.Phase;

public interface IPhase extends IStep, Phase {

	public void insertStep(String newStepName, int position, IStep step);

	 

}
