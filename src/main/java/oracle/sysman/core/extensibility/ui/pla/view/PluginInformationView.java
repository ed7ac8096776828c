/*
 * Holds the event handlers and drop-down item getters for a plug-in information page, all working
 * on the shared plug-in information model that PLAUtils returns. Value-change handlers set cached
 * lists in that model to null, so the data for the previous choice is no longer held. Action
 * handlers copy a component attribute into the model and then open a popup that reads it.
 */
package oracle.sysman.core.extensibility.ui.pla.view;

import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.core.common.extensibility.plugin.EMPluginDependencies;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.goldimage.EMPluginGoldImage;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginNode;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;

public class PluginInformationView
{


  /**
   * A version change clears target types, hosts, certified OS and dependencies in both directions.
   * Agent version and discovery changes clear only the host list.
   */
  public void versionChange(ValueChangeEvent valueChangeEvent)
  {
    PLAUtils.getPluginInformationModel().setTargetTypeList(null);
    PLAUtils.getPluginInformationModel().setHostInfoList(null);

    PLAUtils.getPluginInformationModel().setPluginCertifiedOS(null);
    PLAUtils.getPluginInformationModel().setPluginDependencies(null);
    PLAUtils.getPluginInformationModel().setPluginDependsOnCurrent(null);
  }

  public void agentVersionChange(ValueChangeEvent valueChangeEvent)
  {
    PLAUtils.getPluginInformationModel().setHostInfoList(null);

  }

  public void showDiscoveryAgents(ValueChangeEvent valueChangeEvent)
  {
    PLAUtils.getPluginInformationModel().setHostInfoList(null);
  }

  public void launchPatchInfoDialog(ActionEvent event)
  {
    Map<String, Object> map = event.getComponent().getAttributes();
    // The PLUGIN_DEPENDENCIES attribute is stored before popup emT:pisv1:patp11 opens, because the
    // popup reads it from the model.
    EMPluginDependencies pluginDep = (EMPluginDependencies) map.get("PLUGIN_DEPENDENCIES");//NO x18n

    PLAUtils.getPluginInformationModel().setSelectedPluginDep(pluginDep);
    PLAUtils.launchPopupDialog("emT:pisv1:patp11");

  }

  public void launchProfilePatchDialog(ActionEvent event)
  {
    Map<String, Object> map = event.getComponent().getAttributes();
    EMPluginGoldImage profile = (EMPluginGoldImage) map.get("SELECTED_PROFILE");//NO x18n

    PLAUtils.getPluginInformationModel().setSelectedProfile(profile);
    PLAUtils.launchPopupDialog("emT:pisv1:pigp1");
  }

  public List<SelectItem> getVersionInfoSelectItems()
  {

    // Requires a plug-in node in the information model, since the node is dereferenced without a
    // null check.
    PluginNode pluginNode = PLAUtils.getPluginInformationModel().getPluginNode();

    List<SelectItem> selectItems = PLAUtils.getVersionInfoSelectItems(pluginNode.getPluginInfo().getAllVersionInfoList());

    return selectItems;
  }

  public List<SelectItem> getAgentVersionSelectItems()
  {
    PluginNode pluginNode = PLAUtils.getPluginInformationModel().getPluginNode();

    List<SelectItem> selectItems = PLAUtils.getVersionInfoSelectItems(pluginNode.getPluginInfo().getAllVersionInfoList());
    EMPluginVersionInfo emptyVerInfo = PLAUtils.EMPTY_VERSION_INFO;
    // Puts an "all" entry at index 0 whose value is EMPTY_VERSION_INFO. This needs the list
    // returned by PLAUtils to be modifiable.
    selectItems.add(0, new SelectItem(emptyVerInfo, PLAUtils.getResourceString("PLA_ALL"))); //NO x18n

    return selectItems;
  }

}
