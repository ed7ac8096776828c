/*
 * Joins IJobProducer with the SDK ComputationalStep and adds no members.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.ComputationalStep;

public interface IComputationalStep extends IJobProducer, ComputationalStep  {

  
}
