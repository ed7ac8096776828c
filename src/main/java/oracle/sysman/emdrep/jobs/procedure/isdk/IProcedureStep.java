/*
 * Binding step combined with the SDK ProcedureStep, adding no members.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.ProcedureStep;

public interface IProcedureStep extends IBindingStep, ProcedureStep
{

  
}
