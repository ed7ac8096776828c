/*
 * Execution-time ConfigData that can supply a nested ExecutionData for a given StepState.
 */
package oracle.sysman.emSDK.core.job.procedure.execution;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public interface ExecutionData extends ConfigData
{
  ExecutionData getInnerExecutionData(StepState inStepState);
}
