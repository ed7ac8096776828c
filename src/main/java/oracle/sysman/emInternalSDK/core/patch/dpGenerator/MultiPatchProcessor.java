/*
 * Declares the step that processes an OPlan SystemInstance against a map from each target to its
 * patch list, given an OPlanAccess, a deployment option and an operation type.
 */
package oracle.sysman.emInternalSDK.core.patch.dpGenerator;

import java.util.List;
import java.util.Map;

import model.SystemInstance;

import oracle.oplan.sdk.OPlanAccess;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emSDK.swlib.component.ComponentException;

/**
 * Processes the given {@link SystemInstance} for the given targets and their patches.
 */
public interface MultiPatchProcessor
{
  /**
   * The throws clause includes Exception, so callers must handle every checked exception; the
   * SystemInstanceProcessor arrives as an argument rather than being held by the implementer.
   */
  void process(SystemInstance si, Map<Target, List<Patch>> targetToPatches, OPlanAccess oPlanAccess,
               DeploymentOption deploymentOption, OptionData.OperationType operationType, SystemInstanceProcessor siProcessor)
                 throws java.sql.SQLException, ComponentException, Exception;
}
