/*
 * Defines a fixed set of procedure property names, and one method that turns a deployment option
 * and a target-to-patches map into String values keyed by those names.
 */
package oracle.sysman.emInternalSDK.core.patch.dpGenerator;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;

/**
 * 
 * Populates the default input values to procedure
 *
 */
public interface ProcInputPopulator
{
  /**
   * Every property, whatever its meaning, is carried as a String, so consumers must parse values
   * such as modes or flags themselves.
   */
  public enum PropertyName
  {
    STAGE_LOCATION, PROCEDURE_PREFIX, PROCEDURE_DISP_NAME, PROCEDURE_NAME, OUT_OF_PLACE, PARALLEL_MODE, PROCEDURE_DESC, PREDEPLOY_DONE, FIRST_HOME_TYPE, SECOND_HOME_TYPE, HOST_CMD_SHELL, 
    ROOT_DISPATCHER_SCRIPT, DISPATCHER_DIR, TARGET_BASED_DP, EM_TARGET_TYPE, DEFAULT_NORMAL_HOST_CREDSET_NAME, DEFAULT_PRIV_HOST_CREDSET_NAME, 
    TARGET_LOGS_DIR, TARGET_LOGS_FILES, IS_ESCAPING_NEEDED_FOR_OPLAN_COMMANDS, IS_OPLAN_GENERATING_JAVA_COMMANDS, 
    TARGET_BASED_DP_REQUIRES_HOST_AS_PHASE_TARGET, DEF_EM_TARGET_TYPE, OPLAN_TARGET_TYPE
  }

  /**
   * The returned map has exactly the type of the properties argument of
   * ProcedureGenerator.buildProcedureAndConfig, so it can be passed straight to it.
   */
  public Map<ProcInputPopulator.PropertyName, String> getInputValues(DeploymentOption deploymentOption,
                                                                     Map<Target, List<Patch>> targetToPatches);
}
