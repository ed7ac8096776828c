/*
 * Interface through which code running inside a procedure execution sees where it stands: the
 * current procedure, step, target and step state. It also gives access to the submitted
 * configuration data, the execution data and the execution GUID, and lets the code write to the
 * execution log. It extends CommandManager, so the same object also serves as that manager.
 */
package oracle.sysman.emSDK.core.job.procedure.execution;

import java.util.logging.Level;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.job.CommandManager;

public interface ExecutionContext extends CommandManager
{
  Procedure getCurrentProcedure();

  Step getCurrentStep();

  Target getCurrentTarget();

  ConfigData getSubmissionData();

  ExecutionData getExecutionData();

  String getExecutionGUID();

  void writeToLog(Level logLevel, String logMsg);

  void writeToLog(Level logLevel, String logMsg, Throwable e);
  
  StepState getCurrentState();

  TargetList getFailedTargets();

  /**
   * Same as the no-argument form, but narrowed to the step whose id is given.
   */
  TargetList getFailedTargets(String stepId);
}
