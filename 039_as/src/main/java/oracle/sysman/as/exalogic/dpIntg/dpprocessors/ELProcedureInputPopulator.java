package oracle.sysman.as.exalogic.dpIntg.dpprocessors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.exalogic.dpIntg.common.ExalogicDeployerUtil;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcInputPopulator;

/**
 * This class implements ProcInputPopulator to provide
 * patching specific input values for generating a job during a patching
 * activity or config plan and getting a job.
 *
 */
public class ELProcedureInputPopulator implements ProcInputPopulator
{
  /**
   * This gets the input values (as a map of name-value pairs)
   * that will be used by Patching Central code for generating a job.
   * @param p_deploymentOption deployment options; stage options are added to it
   * @param p_targetToPatchMap map of targets and their respective patches
   * @return map of input values required for generating procedure
   */
  @Override
  public Map<PropertyName, String> getInputValues
    (DeploymentOption p_deploymentOption, Map<Target, List<Patch>> p_targetToPatchMap)
  {
    // p_deploymentOption is mutated here as well as read: custom StagePatches and StageLocation
    // options are added to it.
    Map<PropertyName, String> inputValues = new HashMap<PropertyName, String>();
    String l_targetType = ExalogicDeployerUtil.getTargetTypeFromDeploymentOptions(p_deploymentOption);
    // This is the procedure's stage location. The StageLocation custom option below instead copies
    // the common option, so the two may differ.
    inputValues.put(PropertyName.STAGE_LOCATION, "/opt/exalogic/tools/data/lifecycle/patching/patches");
    // The common StageLocation option must exist. Otherwise getCommonOption(...).getValue() throws
    // before the map is returned.
    p_deploymentOption.addCustomOption(new Option("StagePatches", "true"));
    //Copy the common stage location into the custom options
    p_deploymentOption.addCustomOption(new Option("StageLocation",
      p_deploymentOption.getCommonOption("StageLocation").getValue().toString()));
    inputValues.put(PropertyName.PROCEDURE_PREFIX, "EL_PATCHING_");
    inputValues.put(PropertyName.PROCEDURE_DESC, "Dynamically generated deployment procedure for patching Exalogic targets");
    inputValues.put(PropertyName.TARGET_BASED_DP, Boolean.TRUE.toString());
    inputValues.put(PropertyName.EM_TARGET_TYPE, l_targetType);
    // Normal and privileged host credentials both use the same set name, which matches the default
    // set name of HostCreds in the credentials metadata.
    inputValues.put(PropertyName.DEFAULT_NORMAL_HOST_CREDSET_NAME, "HostCreds");
    inputValues.put(PropertyName.DEFAULT_PRIV_HOST_CREDSET_NAME, "HostCreds");
    //Add logs location to procedure input
    inputValues.put(PropertyName.TARGET_LOGS_DIR, "/opt/exalogic/tools/data/lifecycle/logs/");
    return inputValues;
  }
}
