package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionProcessor;

/**
 * This class translates the deployment options of PC into option data
 * consumed by the DP integrator.
 *
 * @see   oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionProcessor
 *
 */
public class OptionProcessorImpl
  implements OptionProcessor
{
  /**
     * Creates OptionData object thats required by DP integrator
     *
     * @param   deployOpts    Deployment object to access options data
     *
     */
  @Override
  public OptionData processOptions(
    Map<Target, List<Patch>> targetPatchMap, DeploymentOption deployOpts,
    OptionData.OperationType operationType)
  {
    // targetPatchMap is not used; only the deployment options and the operation type reach
    // OptionData.
    OptionData optionData =
      new OptionData(getAllDeploymentOptions(deployOpts), operationType);

    return optionData;
  }


  /**
     * Collects the common and custom options of the deployment object
     *
     * @return                Map of option names & values
     *
     */
  protected Map<String, String> getAllDeploymentOptions(DeploymentOption deployOpts)
  {
    List<Option> commonOptions = deployOpts.getCommonOptions();
    List<Option> customOptions = deployOpts.getCustomOptions();
    // Custom options are copied after common ones, so a custom option with the same name overrides
    // the common value.
    Map<String, String> options = new HashMap<String, String>();
    Option deplProcOption = null;

    for (int i = 0; i < commonOptions.size(); i++)
    {
      Option commonOption = commonOptions.get(i);
      String optionName = commonOption.getName();
      String optionValue = commonOption.getValue();

      // Options with a null or empty name are dropped; a null value is still stored.
      if ((optionName != null) && (optionName.length() > 0))
      {
        options.put(optionName, optionValue);
      }
    }

    for (int i = 0; i < customOptions.size(); i++)
    {
      Option customOption = customOptions.get(i);
      String optionName = customOption.getName();
      String optionValue = customOption.getValue();

      if ((optionName != null) && (optionName.length() > 0))
      {
        options.put(optionName, optionValue);
      }

      // The matched "deploymentProcedure" option is held in deplProcOption but never reaches the
      // returned map beyond the normal copy.
      if ((optionName != null) && optionName.equalsIgnoreCase("deploymentProcedure"))
      {
        deplProcOption = customOption;
      }
    }

    return options;
  }
}
