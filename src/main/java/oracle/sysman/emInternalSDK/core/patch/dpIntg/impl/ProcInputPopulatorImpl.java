package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcInputPopulator;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;

/**
 * This class make consumers of PC to populate runtime data
 * <p>
 * When a DP is being deployed (executed) it has to be fed with runtime data
 * like credentials, patches and options. This class collects these data as
 * name value pairs.
 *
 */
public abstract class ProcInputPopulatorImpl implements ProcInputPopulator {

  /**
   * Builds the procedure input values from common and target specific properties
   *
   * @param  options        DeploymentOption object
   * @param  targetToPatch  map of target:list of patches
   *
   * @return  map of prop name:prop values
   */
  @Override
  public Map<PropertyName,
      String> getInputValues(DeploymentOption options,
        Map<Target, List<Patch>> targetToPatch)
  {
    Map<PropertyName, String> inputValues = new HashMap<PropertyName, String>();
    // Common properties go in first; target specific values written afterwards replace any with
    // the same key.
    populateCommonProperty(targetToPatch, inputValues);
    populateTISpecificProperty(options, targetToPatch, inputValues);

    return inputValues;
  }

  protected void populateCommonProperty(Map<Target, List<Patch>> targetToPatch,
                                        Map<PropertyName,
                                            String> inputValues)
  {
    // The shell is chosen from the first target's platform only; an empty map throws
    // NoSuchElementException.
    Target   target   = targetToPatch.keySet().iterator().next();
    String   platform = target.getPlatform();
    boolean onWindows = PCUtilities.isOnWindows(platform);

    if (!onWindows)
    {
      inputValues.put(PropertyName.HOST_CMD_SHELL, "/bin/bash");
    }
    else
    {
      // Windows targets get an empty shell value rather than no entry, so the key is always
      // present.
      inputValues.put(PropertyName.HOST_CMD_SHELL, "");
    }
  }

  protected abstract void populateTISpecificProperty(DeploymentOption options,
                                                     Map<Target, List<Patch>> targetToPatch,
                                                     Map<PropertyName,
                                                     String> inputValues);
}
