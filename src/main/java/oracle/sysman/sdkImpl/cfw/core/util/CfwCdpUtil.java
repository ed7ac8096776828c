package oracle.sysman.sdkImpl.cfw.core.util;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;

/**
 * The deployment procedures that the cloud framework runs for its requests.
 */
public final class CfwCdpUtil
{
  private CfwCdpUtil()
  {
  }

  /**
   * The steps of a procedure's execution that run the primary (embedded) execution of the
   * procedure, depth first; empty when none does.
   */
  public static List<StepState> fetchPrimaryExecutionSteps(StepState stepRoot)
  {
    List<StepState> steps = new ArrayList<StepState>();
    collectPrimaryExecutionSteps(stepRoot, steps);
    return steps;
  }

  /**
   * Sets the value of a scalar variable of a procedure's configuration; a variable that the
   * procedure doesn't define, or that has no value object, is left as it is.
   */
  public static void setDPVariableValue(ConfigData configData, String varName, String value)
    throws LockedVariableException
  {
    if (configData == null)
      return;
    Variable var = configData.getVar(varName);
    if (var != null && var.getValue() instanceof ScalarValue)
      ((ScalarValue) var.getValue()).setActualValue(value);
  }

  private static void collectPrimaryExecutionSteps(StepState step, List<StepState> steps)
  {
    if (step == null)
      return;
    if (step.getEmbeddedExecutionGUID() != null)
      steps.add(step);
    if (step.getChildren() != null)
    {
      for (StepState child : step.getChildren())
        collectPrimaryExecutionSteps(child, steps);
    }
  }
}
