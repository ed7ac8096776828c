package oracle.sysman.emInternalSDK.job.procedure;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;

/**
 * Execution manager interface needed by
 * EM Product to be called by em sdk
 */

public interface ProcExecutionManager
     extends ProcedureExecutionManager
{
        /**
         * API to fetch runtime data for a runtime id
         * @param executionId runtime ID of job
         * @return runtime data
         * @throws PAFException runtime data could not be fetched,
         * root cause wraps the real exception.
        */
   public ExecutionData getRuntimeData(String executionId)
                        throws PAFException;
   
        /**
         * API to save runtime data for a runtime id
         * @param executionId runtime ID of job
         * @param data input data to be saved
         * @throws PAFException runtime data could not be saved,
         * root cause wraps the real exception.
         */
   public void saveRuntimeData(String executionId,
                               ExecutionData data)
                     throws PAFException;
}
