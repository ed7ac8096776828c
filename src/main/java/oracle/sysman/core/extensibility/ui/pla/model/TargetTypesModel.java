/*
 * Backs a view that compares the target types of two plugin versions, the selected one and the
 * current one. Both versions are set first. The comparison list is then built through PLAUtils,
 * using this object's connection, on the first read and cached.
 */
package oracle.sysman.core.extensibility.ui.pla.model;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.model.EMObject;

public class TargetTypesModel extends EMObject
{
  public static final String BEAN_NAME = "targetTypesModel";
  private EMPluginVersionInfo selectedVerInfo;
  private EMPluginVersionInfo currentVerInfo;
  private List<Map<String, String>> targetTypeInfoList;

  public void setSelectedVerInfo(EMPluginVersionInfo selectedVerInfo)
  {
    this.selectedVerInfo = selectedVerInfo;
  }

  public EMPluginVersionInfo getSelectedVerInfo() {
    return this.selectedVerInfo;
  }

  public void setCurrentVerInfo(EMPluginVersionInfo currentVerInfo) {
    this.currentVerInfo = currentVerInfo;
  }

  public EMPluginVersionInfo getCurrentVerInfo() {
    return this.currentVerInfo;
  }

  /**
   * Built only once. Changing either version after the first call does not rebuild the list, so
   * both must be set before this getter is first used.
   */
  public List<Map<String, String>> getComparedTargetTypeInfoList()
  {
    if (this.targetTypeInfoList == null) {
      this.targetTypeInfoList = PLAUtils.getComparedTargetTypeInfoList(this.selectedVerInfo, this.currentVerInfo, getConnection());
    }

    return this.targetTypeInfoList;
  }
}
