package oracle.sysman.sdkImpl.cfw.core.util;

import java.util.ArrayList;
import java.util.List;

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
