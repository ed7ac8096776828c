/*
 * Extends the internal configuration manager without adding members.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emInternalSDK.job.procedure.ProcConfigurationManager;

public interface IProcedureConfigurationManager extends ProcConfigurationManager 
{
 
}
