/*
 * Combines the binding-step contract with the SDK ComponentStep and adds no members.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.ComponentStep;

public interface IComponentStep extends IBaseEntityStep, ComponentStep  {

  
}
