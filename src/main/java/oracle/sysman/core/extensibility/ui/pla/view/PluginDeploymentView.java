/*
 * Handles actions and selection events on a plug-in tree table page. Each handler reads the page
 * model and the deployment model through PLAUtils, puts data for a task flow into request scope
 * (deployBeanList, pluginNode, agentInfoMap) and returns that task flow's navigation outcome. The
 * selected plug-in is not held here: getSelectedPlugin and setSelectedPlugin pass through to the
 * model, so the tree table selection listener has to run before the dialog launchers and the
 * info-page methods can find a node. A launcher facing a bad selection shows an error and returns
 * "" so that no navigation happens. returnFromTaskflow removes and reads the page flow scope keys
 * that a finished task flow leaves behind.
 */
package oracle.sysman.core.extensibility.ui.pla.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.core.common.extensibility.plugin.EMAgentHostInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.goldimage.EMPluginGoldImage;
import oracle.sysman.core.extensibility.ui.pla.model.PluginDeploymentModel;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.DeployServerBean;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginNode;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class PluginDeploymentView
{

  public PluginDeploymentView()
  {
  }

  /**
   *  Method Opens a Popup window "Select Plugin to deploy on OMS".
   *
   *
   */
  public String launchMultiPluginDeployServer()
  {
    String outcome = "";
    TreeModel treeModel = PLAUtils.getPageModel().getTreeModel();
    // The wrapped data is the top-level row list, and the cast assumes every row is a PluginNode.
    List<PluginNode> treeNodeList = (List<PluginNode>) treeModel.getWrappedData();
    // An empty catalog goes to the else branch, which shows NO_SELECTED_PLUGIN and returns "".
    if (treeNodeList.size() > 0)
    {
      List<PluginNode> allPluginList = new ArrayList<PluginNode>(treeNodeList.size());
      // Flattens one level only: a parent row adds its children and any other row adds itself.
      // Grandchildren are not visited.
      for (PluginNode pluginNode : treeNodeList)
      {
        if (PluginNode.NodeType.PARENT_TYPE == pluginNode.getNodeType())
        {
          PluginNode parentNode = pluginNode;
          allPluginList.addAll(parentNode.getChildren());
        }
        else
        {
          allPluginList.add(pluginNode);
        }
      }

      // Only plug-ins whose latest-downloaded icon flag is set become candidates for the deploy
      // list.
      List<PluginNode> deployablePluginList = new ArrayList<PluginNode>(allPluginList.size());
      for (PluginNode pluginNode : allPluginList)
      {
        if (pluginNode.getPluginInfo().getDisplayLatestDownloadedIcon())
        {
          deployablePluginList.add(pluginNode);
        }

      }

      RichTreeTable treeTable = PLAUtils.getPageModel().getPluginTreeTable();
      List<PluginNode> selectedPluginList = PLAUtils.getSelectedPlugins(treeTable);
      
      PluginDeploymentModel model = PLAUtils.getModel();
      Map<String, DeployServerBean> beanMap = new HashMap<String, DeployServerBean>();
      // Each selected non-parent row gets a bean that holds its latest deployable version and is
      // marked for deploy. Beans are keyed by plug-in id, so a second row with the same id
      // replaces the first.
      for (PluginNode pluginNode : selectedPluginList)
      {
        if (PluginNode.NodeType.PARENT_TYPE != pluginNode.getNodeType())
        {
          DeployServerBean bean = new DeployServerBean(pluginNode.getPluginInfo());
          List<EMPluginVersionInfo> allDeployableVers;

          // Built-in target type plug-ins get an empty version list here, so they never receive a
          // pre-selected bean.
          if (pluginNode.getPluginInfo().getCurrentVersion() != null && EMPluginType.BUILT_IN_TARGET_TYPE.equals(pluginNode
                                                                                                                  .getPluginInfo()
                                                                                                                  .getCurrentVersion()
                                                                                                                  .getPluginType()))
          {
            //for Agent type plugin deploy option should not be displayed.
            allDeployableVers = Collections.emptyList();
          }
          else
          {
            allDeployableVers = PLAUtils.getDeployableOnOMSVersionList(bean.getPlugin(), model.getConnection());
          }

          // A selected plug-in with no deployable version gets no bean in this loop. It can still
          // be added unselected in the next loop if it is a candidate.
          if (!allDeployableVers.isEmpty())
          {
            bean.setAllDeployableVersions(allDeployableVers);
            // Collections.max picks the greatest entry by EMPluginVersionInfo's own compareTo
            // ordering.
            EMPluginVersionInfo latestVerInfo = Collections.max(allDeployableVers);

            PLAUtils.setDeployBeanAttributes(bean, latestVerInfo, model.getOmsList(), model.getConnection());
            bean.setSelectedForDeploy(true);
            beanMap.put(pluginNode.getPluginInfo().getPluginId().getId(), bean);
          }
        }
      }

      // Candidates that were not selected are added as bare beans, with no version data and no
      // deploy flag. The containsKey check keeps the prepared beans for selected plug-ins from
      // being overwritten.
      for (PluginNode pluginNode : deployablePluginList)
      {
        if (!beanMap.containsKey(pluginNode.getPluginInfo().getPluginId().getId()))
        {
          // plugin not selected
          DeployServerBean bean = new DeployServerBean(pluginNode.getPluginInfo());
          beanMap.put(pluginNode.getPluginInfo().getPluginId().getId(), bean);
        }
      }

      // The list follows HashMap iteration order, not the order of rows in the tree.
      List<DeployServerBean> beanList = new ArrayList<DeployServerBean>(beanMap.values());
      // The task flow named by the returned outcome reads this request-scope list.
      PLAUtils.setValueToExpression("#{requestScope.deployBeanList}", List.class, beanList);

      outcome = "launchMultiPluginDeployServerTF";
    }
    else
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", PLAUtils.getResourceString("NO_SELECTED_PLUGIN"), true, "emT:inlineMsgParentLayout"); //NO x18n

    }

    return outcome;
  }

  /**
   *  Method launches "Select Agents to Deploy Plugin" dialog.
   *
   *
   */
  public String launchDeployOnHostDialog()
  {
    String outcome = "";
    // Opens the dialog only for a PLUGIN_TYPE node. A null node or a parent node shows an error
    // and refreshes component f1 instead.
    PluginNode pluginNode = this.getSelectedPlugin();
    if ((null != pluginNode) && (pluginNode.getNodeType() == PluginNode.NodeType.PLUGIN_TYPE))
    {
      // The node is shared through the model, so its host details are emptied first. Otherwise the
      // dialog would start with entries left on the node from an earlier use.
      pluginNode.getManagedHostDetails().clear();
      PLAUtils.setValueToExpression("#{requestScope.pluginNode}", PluginNode.class, pluginNode);
      outcome = "launchDeployPluginHostTF";
    }
    else
    {
      // Please select a Plug-in from the catalog.
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, "", PLAUtils.getResourceString("NO_SELECTED_PLUGIN"), true);
      PLAUtils.refreshUIComponent(PLAUtils.findUIComponent("f1"));
    }

    return outcome;
  }

  /**
   * Method launches "Choose Plugin to undeploy from the OMS" dialog.
   */

  public String launchUnDeployServerDialog()
  {
    String outcome = "";
    PluginNode pluginNode = this.getSelectedPlugin();
    if ((null != pluginNode) && (pluginNode.getNodeType() == PluginNode.NodeType.PLUGIN_TYPE))
    {
      // Clears the password and sets the admin user to SYS each time, before the undeploy dialog
      // reads these values.
      pluginNode.setSysPassword(null);
      pluginNode.setAdminUser("SYS");//NO x18n

      EMPluginVersionInfo l_verInfo = null;
      // The assignment inside the condition captures the current version. A restart message is set
      // only when plug-in info and a current version both exist.
      if ((pluginNode.getPluginInfo() != null) && ((l_verInfo = pluginNode.getPluginInfo().getCurrentVersion()) != null))
      {
        EMPluginVersion l_emPluginVersion = l_verInfo.getPluginVersion();
        EMPluginRevision l_emPluginRevision = l_verInfo.getPluginRevision();
        PLAUtils.setRestartMessage(pluginNode, PLAUtils.getModel().getConnection(), l_emPluginVersion, l_emPluginRevision, true); // forOMS 
      }

      PLAUtils.setValueToExpression("#{requestScope.pluginNode}", PluginNode.class, pluginNode);
      outcome = "launchUndeployPluginServerTf";//NO x18n
    }
    else
    {
      // Please select a Plug-in from the catalog.
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, "", PLAUtils.getResourceString("NO_SELECTED_PLUGIN"), true);
      PLAUtils.refreshUIComponent(PLAUtils.findUIComponent("f1"));
    }

    return outcome;
  }

  /**
   *  Method launches "Select Agents to Undeploy Plugin" dialog.
   *
   *
   */

  public String launchUnDeployHostDialog() //Shows U.I for Undeploy on all agents
  {
    String outcome = "";
    PluginNode pluginNode = this.getSelectedPlugin();
    if ((null != pluginNode) && (pluginNode.getNodeType() == PluginNode.NodeType.PLUGIN_TYPE))
    {
      pluginNode.getManagedHostDetails().clear();
      PLAUtils.setValueToExpression("#{requestScope.pluginNode}", PluginNode.class, pluginNode);

      // The agent host map from the model is put into request scope next to the node for the
      // undeploy-from-agents flow.
      Map<String, EMAgentHostInfo> agentInfoMap = PLAUtils.getModel().getAgentHostInfoMap();
      PLAUtils.setValueToExpression("#{requestScope.agentInfoMap}", Map.class, agentInfoMap);

      outcome = "launchUndeployPluginHostTf";

    }
    else
    {
      // Please select a Plug-in from the catalog.
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, "", PLAUtils.getResourceString("NO_SELECTED_PLUGIN"), true);
      PLAUtils.refreshUIComponent(PLAUtils.findUIComponent("f1"));
    }

    return outcome;
  }

  /**
   * Builds a deploy list with one bean for the plug-in passed as the SELECTED_PLUGIN component
   * attribute, marked for deploy. Built-in target type plug-ins are not excluded here. When no
   * version is deployable, the bean keeps its deploy flag but gets no version data.
   */
  public void resumeMultiPluginDeployServer(ActionEvent event)
  {
    EMPluginInfo pluginInfo = (EMPluginInfo) event.getComponent().getAttributes().get("SELECTED_PLUGIN");//NO x18n
    DeployServerBean deployBean = new DeployServerBean(pluginInfo);
    deployBean.setSelectedForDeploy(true);

    PluginDeploymentModel model = PLAUtils.getModel();
    List<EMPluginVersionInfo> allDeployableVers = PLAUtils.getDeployableOnOMSVersionList(deployBean.getPlugin(), model.getConnection());

    if (!allDeployableVers.isEmpty())
    {
      deployBean.setAllDeployableVersions(allDeployableVers);
      EMPluginVersionInfo latestVerInfo = Collections.max(allDeployableVers);

      PLAUtils.setDeployBeanAttributes(deployBean, latestVerInfo, model.getOmsList(), model.getConnection());

    }
    List<DeployServerBean> beanList = new ArrayList<DeployServerBean>();
    beanList.add(deployBean);
    PLAUtils.setValueToExpression("#{requestScope.deployBeanList}", List.class, beanList);

  }

  /**
   * Removing each key both reads it and clears it from page flow scope. Only RA_CANCEL skips all
   * work, so a missing returnAction is handled like a completed flow.
   */
  public void returnFromTaskflow(ReturnEvent e)
  {
    String returnAction = (String) PLAUtils.removePageFlowScopeKey("returnAction");//NO x18n
    if (!"RA_CANCEL".equals(returnAction))
    {
      String destinationPage = (String) PLAUtils.removePageFlowScopeKey("destinationPage");//NO x18n
      Integer deploymentId = (Integer) PLAUtils.removePageFlowScopeKey("deploymentId");//NO x18n
      // The deployment id becomes a navigation parameter only when the task flow supplied one.
      if (deploymentId != null)
        PLAUtils.setValueToExpression("#{sdk_ipmbean.params.deploymentId}", Integer.class, deploymentId);//NO x18n
      // A non-empty destination navigates away carrying the plug-in id. Otherwise the model is
      // reset, the tree selection is cleared and panel emT:ps1 is refreshed.
      if (destinationPage != null && !destinationPage.equals(""))
      {
        // Requires a selected plug-in in the model, because getSelectedPlugin is dereferenced
        // without a null check.
        String pluginId = getSelectedPlugin().getPluginInfo().getPluginId().getId();//NO x18n
        PLAUtils.setValueToExpression("#{sdk_ipmbean.params.pluginId}", String.class, pluginId);
        PLAUtils.handleNavigation(destinationPage);
      }
      else
      {
        PLAUtils.getModel().reset();
        PLAUtils.clearTreeTableSelection("emT:pmpc1:pmtt1");//NO x18n
        PLAUtils.refreshUIComponent(PLAUtils.findUIComponent("emT:ps1"));//NO x18n
      }
    }
  }

  /**
   * Only the first key the selection iterator yields is used, so with several rows selected the
   * others are not stored as the selected plug-in.
   */
  public void treeTableSelectionListener(SelectionEvent selectionEvent)
  {
    RichTreeTable treeTable = (RichTreeTable) selectionEvent.getSource();

    RowKeySet selectedRowKeys = treeTable.getSelectedRowKeys();
    if (selectedRowKeys.iterator().hasNext())
    {
      Object rowKey = selectedRowKeys.iterator().next();

      // Setting the row key makes getRowData return the node for that row.
      treeTable.setRowKey(rowKey);
      PluginNode node = (PluginNode) treeTable.getRowData();

      setSelectedPlugin(node);
      // Recent activities are set to null so the model no longer holds those of the previously
      // selected plug-in.
      PLAUtils.getModel().setRecentActivities(null);
    }
  }

  /**
   * Stores the gold image profile passed as the SELECTED_PROFILE attribute before opening popup
   * emT:pmigp1, which reads it from the model.
   */
  public void launchProfilePatchDialog(ActionEvent event)
  {
    Map<String, Object> map = event.getComponent().getAttributes();
    EMPluginGoldImage profile = (EMPluginGoldImage) map.get("SELECTED_PROFILE");//NO x18n

    PLAUtils.getModel().setSelectedProfile(profile);
    PLAUtils.launchPopupDialog("emT:pmigp1");
  }

  /**
   * Returns false when the selected plug-in has no current version. Requires a selected plug-in.
   */
  public boolean getCanDisplayVersionOnAgentTable()
  {
    boolean canDisplay = false;

    EMPluginInfo emPluginInfo = getSelectedPlugin().getPluginInfo();
    EMPluginVersionInfo emVerInfo = emPluginInfo.getCurrentVersion();

    if (emVerInfo != null)
    {
      canDisplay = emVerInfo.getIsAgentContentApplicable();
    }
    return canDisplay;
  }

  public void setSelectedPlugin(PluginNode selectedPlugin)
  {
    PLAUtils.getModel().setSelectedPlugin(selectedPlugin);
  }

  public PluginNode getSelectedPlugin()
  {
    return PLAUtils.getModel().getSelectedPlugin();
  }

  public List<Map<String, Object>> getVersionInfoListForAgent()
  {
    return PLAUtils.getVersionInfoForAgentList(this.getSelectedPlugin());
  }

  /**
   * Always returns goto_plugininfo. putAll overwrites model entries whose keys match the node's
   * agent content types and keeps all others.
   */
  public String switchToInfoPage()
  {
    String outcome = "goto_plugininfo";
    PluginNode pluginNode = this.getSelectedPlugin();

    PluginDeploymentModel model = PLAUtils.getModel();

    model.getAgentContentTypeMap().putAll(pluginNode.getAgentContentTypeMap());
    PLAUtils.addManagedHostDetails(pluginNode, model);

    return outcome;
  }

}
