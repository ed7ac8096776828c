/*
 * Backs the replay directory section of the page by reading the region model from page flow scope
 * on every call and deriving rendering flags and localized title and instruction text from it. It
 * also handles the host target selector round trip. launchReplayStorageHostTargetSelector opens
 * the selector limited to host targets. returnFromReplayStorageHostTargetSelector writes the first
 * chosen host into the host name, location bean and credential bean that the model's current
 * access mode selects, then repaints the host input and the directory panel. Both components are
 * held through references set by the page bindings, which the return handler needs for its partial
 * refresh.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class ConsolidatedDirectoryPageSectionView
{

  private static final Logger logger = Logger.getLogger(ConsolidatedDirectoryPageSectionView.class);

  private ComponentReference<RichInputText> hostInputRef;
  private ComponentReference<RichPanelGroupLayout> replayDirectoryPanelGroupLayoutRef;

  /**
   * The directory panel content shows whenever copying to a new directory is chosen; in reference
   * mode it shows only when the task already has a replay storage location.
   */
  public boolean isReplayDirectoryPanelGroupLayoutSectionContentRendered()
  {
    ConsolidatedDirectoryRegionModel regionModel = getRegionModel();

    return regionModel.isCopyDirectoryMode() || regionModel.isReplayDirectoryDefined();
  }

  public boolean isWorkloadAccessRendered()
  {
    ConsolidatedDirectoryRegionModel regionModel = getRegionModel();
    return regionModel.isReplayDirectoryDefined();
  }

  /**
   * Single-workload mode picks the single-workload resource string and any other state picks the
   * consolidated one; the instruction getter below follows the same rule.
   */
  public String getWorkloadReplayDeirectoryTitle()
  {
    ConsolidatedDirectoryRegionModel regionModel = getRegionModel();
    return regionModel.isSingleWorkloadMode() ?
        DbreplayUiUtil.getString("SINGLE_WORKLOAD_REPLAY_DIRECTORY") :
        DbreplayUiUtil.getString("CONSOLIDATED_REPLAY_DIRECTORY");

  }

  public String getWorkloadReplayDeirectoryInstruction()
  {
    ConsolidatedDirectoryRegionModel regionModel = getRegionModel();
    return regionModel.isSingleWorkloadMode() ?
        DbreplayUiUtil.getString("SINGLE_WORKLOAD_DIRECTORY_INST") :
        DbreplayUiUtil.getString("CONSOLIDATED_DIRECTORY_INST");

  }


  /**
   * Launches the target selector for the Host.
   *
   * @param actionEvent the {@link ActionEvent}
   */
  public void launchReplayStorageHostTargetSelector(ActionEvent actionEvent)
  {
    // Limiting the selector to the "host" type means only host targets come back to the return
    // handler.
    String[] types = { "host" };
    DbreplayUiUtil.launchTargetSelector(types);
  }

  /**
   * Gets the target selected from the target selector popup.
   *
   * @param returnEvent the {@link ReturnEvent}
   */
  public void returnFromReplayStorageHostTargetSelector(ReturnEvent returnEvent)
  {
    ConsolidatedDirectoryRegionModel regionModel = getRegionModel();

    TargetSelectorUIBean targetSelector = (TargetSelectorUIBean)returnEvent.getReturnValue();
    List<TargetSelectorTarget> targets = targetSelector.getSelectedTargets();
    // An empty or missing selection leaves the model unchanged, but the partial refresh at the end
    // still runs.
    if (targets != null && !targets.isEmpty())
    {
      // Only the first selected target is used; any further selections are ignored.
      TargetSelectorTarget hostTarget = targets.get(0);
      String host = hostTarget.getTargetName();
      String hostType = hostTarget.getTargetType();
      // The model stores this as the new or the existing host name depending on the access mode,
      // and the location bean for the same mode gets the name too.
      regionModel.setSelectedAccessModeConsolidatedStorageHostName(host);
      regionModel.getSelectedAccessModeConsolidatedLocViewBean().setHostName(host);
      try
      {
        // The typed null local is passed as the credential reference GUID, so the credential bean
        // is updated for the host without a stored credential reference.
        String NULL = null;
        DbreplayUiUtil.updateEditCredentialBean(regionModel.getSelectedAccessModeConsolidatedStorageHostCredBean(),
                                                host,
                                                hostType,
                                                NULL,
                                                hostType,
                                                host);
      }
      catch (EMCredentialException e)
      {
        // A credential failure is only logged at FINER, and the location bean below still receives
        // the mode's credential bean.
        DbreplayUiUtil.log(logger, Level.FINER, "Error updating host credential bean.", e);
      }
      // Reattaching the mode's credential bean keeps the location bean paired with the credentials
      // for the host just chosen.
      regionModel.getSelectedAccessModeConsolidatedLocViewBean().setCredBean(regionModel.getSelectedAccessModeConsolidatedStorageHostCredBean());
    }

    // Adding both components as partial targets re-renders the host field and the directory panel
    // with the new host without a full page refresh.
    AdfUtil.addPartialTarget(getHostInput());
    AdfUtil.addPartialTarget(getReplayDirectoryPanelGroupLayout());
  }

  public void setHostInput(RichInputText hostInput)
  {
    // The component is wrapped via DbreplayUiUtil together with the current reference, and
    // getHostInput resolves it back for the partial refresh.
    this.hostInputRef = DbreplayUiUtil.createComponentReference(hostInput, this.hostInputRef);
  }

  public RichInputText getHostInput()
  {
    return DbreplayUiUtil.getComponent(this.hostInputRef);
  }

  public void setReplayDirectoryPanelGroupLayout(RichPanelGroupLayout replayDirectoryPanelGroupLayout)
  {
    this.replayDirectoryPanelGroupLayoutRef =
        DbreplayUiUtil.createComponentReference(replayDirectoryPanelGroupLayout, this.replayDirectoryPanelGroupLayoutRef);
  }

  public RichPanelGroupLayout getReplayDirectoryPanelGroupLayout()
  {
    return DbreplayUiUtil.getComponent(this.replayDirectoryPanelGroupLayoutRef);
  }

  private ConsolidatedDirectoryRegionModel getRegionModel()
  {
    // The model is looked up under pageFlowScope.consolidatedRegionModel on each call, and every
    // caller above uses the result without a null check.
    return (ConsolidatedDirectoryRegionModel)AdfUtil.resolveVariable("pageFlowScope.consolidatedRegionModel");
  }
}
