/*
 * Declares how a built ProcedureConfiguration, with its procedure data and an operation type
 * string, is submitted for execution. The result is the ExecutionInstance used afterwards to track
 * the run; a failed submission raises SubmitFailedException.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

public interface SubmitProcedure
{
    public ExecutionInstance submitProcedureForExecution(ProcedureData procData
                                    ,ProcedureConfiguration procConfig
                                    ,String operationType)
                            throws SubmitFailedException;
}
