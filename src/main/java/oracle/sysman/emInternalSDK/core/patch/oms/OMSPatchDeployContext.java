/*
 * Carries the inputs for one OMS patch deployment: the patches, whether to deploy or roll back,
 * optional named options and an analyze-only flag. Four constructors cover each combination of
 * options and flag. When the options are omitted they stay null, and when the flag is omitted it
 * stays false. The getters return the stored list and map references as passed, so the caller and
 * this object share them.
 */
package oracle.sysman.emInternalSDK.core.patch.oms;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;

public class OMSPatchDeployContext
{
  private List<PatchCompositeID>   patchCompositeIDs;
  /**
   * Null when built by either constructor that takes no options map, so callers of
   * getDeployOptions must null-check.
   */
  private Map<OptionName, Object>  deployOptions;
  private Action                   action;
  private boolean                  analyzeOnly = false;

  public enum Action{DEPLOY, ROLLBACK};
  
  /**
   * The values are typed as Object, so whoever reads an option must know what was stored under it
   * and cast it.
   */
  public enum OptionName{SYSMAN_PWD};
  
  public OMSPatchDeployContext(List<PatchCompositeID> patchCompositeIDs, 
                               Action action) {
    this.patchCompositeIDs = patchCompositeIDs;
    this.action            = action;
  }
  
  public OMSPatchDeployContext(List<PatchCompositeID> patchCompositeIDs, 
                               Action action, boolean analyzeOnly) {
    this.patchCompositeIDs = patchCompositeIDs;
    this.action            = action;
    this.analyzeOnly       = analyzeOnly;
  }
  
  public OMSPatchDeployContext(List<PatchCompositeID> patchCompositeIDs, 
                               Map<OptionName, Object> deployOptions,
                               Action action) {
    this.patchCompositeIDs = patchCompositeIDs;
    this.deployOptions     = deployOptions;
    this.action            = action;
  }
  
  public OMSPatchDeployContext(List<PatchCompositeID> patchCompositeIDs, 
                               Map<OptionName, Object> deployOptions,
                               Action action, boolean analyzeOnly) {
    this.patchCompositeIDs = patchCompositeIDs;
    this.deployOptions     = deployOptions;
    this.action            = action;
    this.analyzeOnly       = analyzeOnly;
  }
  
  public List<PatchCompositeID> getPatchCompositeIDs() {
    return patchCompositeIDs;
  }
  
  public Map<OptionName, Object> getDeployOptions() {
    return deployOptions;
  }
  
  public Action getAction() {
    return action;
  }
  
  public boolean isAnalyzeOnly() {
    return analyzeOnly;
  }
  
  /**
   * A null options map prints as null. Otherwise only the key set is shown, e.g. [SYSMAN_PWD], so
   * option values never appear in the string.
   */
  public String toString() {
    return "OMS Patch Deploy Contex = [Patches to Deploy = "
               + patchCompositeIDs + ", Deploy Options = "
               + (deployOptions == null ? null : deployOptions.keySet())
               + ", action = " + action + ", analyzeOnly = " + (analyzeOnly ? "true" : "false")  + "]";
  }
}
