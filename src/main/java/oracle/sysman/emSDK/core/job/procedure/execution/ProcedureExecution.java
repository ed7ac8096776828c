/*
 * Full view of one procedure execution. It extends the ProcedureExecutionInfo summary and
 * CustomAttributeOwner. It adds the root StepState of the step tree, the submitted and execution
 * data, and the states recorded for a given Step. It also gives the executions related to this one
 * by BlockType and this execution's own BlockType.
 */
package oracle.sysman.emSDK.core.job.procedure.execution;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.CustomAttributeOwner;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public interface ProcedureExecution extends ProcedureExecutionInfo, CustomAttributeOwner
{
  StepState getExecutionRoot();

  ProcedureExecutionInfo getInfo();

  ConfigData getSubmissionData();

  ExecutionData getExecutionData();

  List<StepState> getStepStates(Step step);

  List<ProcedureExecution> getRelatedExecutions(BlockType blockType);

  BlockType getExecutionType();
  
  public String getSubmissionGUID();
  
  public boolean isDeleted();
}
