/*
 * Creates collectors by reflection from class names, passing constructor arguments that match each
 * collector kind. A null or empty class name yields null instead of an error.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.lang.reflect.Constructor;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;

public final class CheckResultCollectorFactory
{

  /**
   * The cast is outside any try, so a class that is not a CheckResultCollector fails with an
   * unwrapped ClassCastException rather than CHK-013.
   */
  public static CheckResultCollector getCheckResultCollector(String collectorClassName)
      throws CheckCollectionException
  {
    Object collector = CheckCollectionUtils.newObject(collectorClassName);
    return (CheckResultCollector) collector;
  }

  /**
   * The class needs a public constructor taking StepState and the procedure-configuration Target,
   * in that order. Reflection and cast failures inside the try all become CHK-013.
   */
  public static DPStepCollector getDPStepCollector(String collectorClassName, StepState dpStep,
      oracle.sysman.emSDK.core.job.procedure.configuration.Target pafTarget)
      throws CheckCollectionException
  {
    if (collectorClassName != null && !collectorClassName.isEmpty()) {
      try {
        Class clazz = Class.forName(collectorClassName);
        Constructor constructor = clazz.getConstructor(StepState.class, Target.class);
        DPStepCollector collector = (DPStepCollector) constructor.newInstance(dpStep, pafTarget);
        return collector;
      }
      catch (Exception e) {
        throw new CheckCollectionException("CHK-013",
            new Object[] { collectorClassName }, e);
      }
    }
    return null;
  }

  public static DPPhaseCollector getDefaultDPPhaseStepCollector(StepState stepState,
      oracle.sysman.emSDK.core.job.procedure.configuration.Target pafTarget)
  {
    // No reflection here: it always builds a plain DPPhaseCollector from the given state and
    // target.
    return new DPPhaseCollector(stepState, pafTarget);
  }

  /**
   * The class needs a public constructor taking two Strings, which receive jobExecId and then
   * stepName.
   */
  public static JobStepCollector getJobStepCollector(String collectorClassName, String jobExecId,
      String stepName) throws CheckCollectionException
  {
    if (collectorClassName != null && !collectorClassName.isEmpty()) {
      try {
        Class clazz = Class.forName(collectorClassName);
        Constructor constructor = clazz.getConstructor(String.class, String.class);
        JobStepCollector collector = (JobStepCollector) constructor.newInstance(jobExecId, stepName);
        return collector;
      }
      catch (Exception e) {
        throw new CheckCollectionException("CHK-013",
            new Object[] { collectorClassName }, e);
      }
    }
    return null;
  }
}
