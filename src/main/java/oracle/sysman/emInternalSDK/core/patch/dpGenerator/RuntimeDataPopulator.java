/*
 * Declares one conversion that fills a ProcedureConfiguration with runtime data for a
 * target-to-patches map, a deployment option and an operation type.
 */
package oracle.sysman.emInternalSDK.core.patch.dpGenerator;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

/**
 * Creates a runtime configuration compatible with EM-procedure.
 */
public interface RuntimeDataPopulator
{
  /**
   * The patch map uses the same Target and Patch types as ProcInputPopulator and
   * MultiPatchProcessor, and the only checked failure is SubmitFailedException.
   */
  public ProcedureConfiguration populateRuntimeData(Map<Target, List<Patch>> targetToOrderedPatches,
                                                    ProcedureConfiguration procedureConfig,
                                                    DeploymentOption deploymentOption, OptionData.OperationType operationType)
                                                     throws SubmitFailedException;
}
