/*
 * Binding step combined with the SDK DirectiveStep, adding no members.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.DirectiveStep;

public interface IDirectiveStep extends IBaseEntityStep,DirectiveStep {
  
}
