/*
 * Exposes ProcUIManager under this package's interfaces without adding any members.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emInternalSDK.job.procedure.ProcUIManager;

public interface IProcedureUIManager extends ProcUIManager
{
}
