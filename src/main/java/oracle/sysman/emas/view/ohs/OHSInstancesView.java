/*
 * Backs the OHS instances list page: it tracks which instance is selected and turns the delete
 * toolbar button on or off. It deletes an instance in two steps. deleteInstance rejects a running
 * instance and otherwise opens a confirmation dialog for this bean, and handleConfirmation deletes
 * on the yes button, clears the selection, drops cached WebLogic domain metadata and refreshes the
 * page. Each handler resolves the view-scoped model again rather than keeping one from
 * construction, and the selected instance name and row keys recorded on selection are what the
 * later steps act on.
 */
package oracle.sysman.emas.view.ohs;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.ohs.CreateInstanceModel;
import oracle.sysman.emas.model.ohs.OHSInstance;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class OHSInstancesView implements ConfirmationDlgListener {

  public static final String BEAN_NAME = "emas_view_ohs_OHSInstancesView";
  private CreateInstanceModel model;
  /**
   * Selection keys of the instances table, captured in instanceSelection and cleared after a
   * successful delete so no row stays selected.
   */
  private RowKeySet          keySet;

  public void setKeySet(RowKeySet keySet) {
    this.keySet = keySet;
  }

  public RowKeySet getKeySet() {
    return this.keySet;
  }

  public void deleteInstance(ActionEvent event) {

    // The instance name used below was stored by instanceSelection, so a row must have been
    // selected first.
    model = (CreateInstanceModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_CreateInstanceModel");
    // A running instance is refused with an error naming it, and no confirmation dialog is shown.
    if (model.isToBeDeletedInstanceUp()) {
      String sumMsg = OHSUtil.getMessage("DATA_SAVED");
      String detMsg = OHSUtil.getMessage("SHUTDOWN_BEFORE_DELETE", new Object[] { model.getDInstanceName() });
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg, true);

      return;
    }

    try {
      String text = OHSUtil.getMessage("OI_REMOVE_DIALOG_QUES_TEXT", new Object[] { model.getDInstanceName() });
      ConfirmationData data = new ConfirmationData("oracle.sysman.emas.rsc.ohs.OHSMsg", null, null, NLSUtil.getClientLocale());
      data.setQuestionText(text);
      // The dialog is tied to this bean's name, and this class implements ConfirmationDlgListener,
      // whose handleConfirmation acts on the answer.
      ConfirmationDlgUtil.showConfirmationDlg(data, this.BEAN_NAME);
    } catch (Exception ee) {
      // Any failure while building or showing the dialog is rethrown as an EMSystemException with
      // the DELETE_OHS_FAILED message.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("DELETE_OHS_FAILED"), null, ee);
    }
  }

  public void handleConfirmation(ActionEvent event) {
    // Only the yes button, matched by component id, triggers deletion; any other button does
    // nothing.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
      try {
        model = (CreateInstanceModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_CreateInstanceModel");
        model.deleteInstance();
        if (keySet != null) {
          keySet.clear();
        }

      } catch (Exception ee) {
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("DELETE_OHS_FAILED"), null, ee);
      }
      String sumMsg = OHSUtil.getMessage("DATA_SAVED");
      // The instance name is read from the model after deletion for the success message.
      String detMsg = OHSUtil.getMessage("INSTANCE_DELETION_SUCCESS", new Object[] { model.getDInstanceName() });
      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent vsRemBtn = context.getViewRoot().findComponent("emT:btnDelete");
      // The button is disabled and all three icons switched to the disabled image, since the
      // cleared selection leaves nothing to delete; an already disabled button is left alone.
      if (vsRemBtn != null) {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) vsRemBtn;
        if (!rb.isDisabled()) {
          rb.setDisabled(true);
          rb.setIcon("/images/delete_dis.png");
          rb.setHoverIcon("/images/delete_dis.png");
          rb.setDepressedIcon("/images/delete_dis.png");
        }
      }
      // Caches are cleared before the page refresh so the refreshed page refetches domain
      // metadata, and the information dialog comes last.
      refreshDomain();

      RefreshBean.refreshPage();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, sumMsg, detMsg, true);
    }
  }

  public void instanceSelection(SelectionEvent event) throws AbortProcessingException {
    model = (CreateInstanceModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_CreateInstanceModel");

    // Nothing happens unless editing is allowed; then the delete button is enabled even if no row
    // data was returned, while name and keys are recorded only for a real row.
    if (model.isEditEnabled()) {
      RichTable oiTable = (RichTable) event.getComponent();
      OHSInstance selectedRow = (OHSInstance) oiTable.getSelectedRowData();
      if (selectedRow != null) {
        model.setDInstanceName(selectedRow.getInstanceName());
        setKeySet(oiTable.getSelectedRowKeys());
      }

      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent oiRemBtn = context.getViewRoot().findComponent("emT:btnDelete");
      if (oiRemBtn != null) {
        RichCommandToolbarButton rcb = (RichCommandToolbarButton) oiRemBtn;
        if (rcb.isDisabled()) {
          rcb.setDisabled(false);
          rcb.setIcon("/images/delete_ena.png");
          rcb.setHoverIcon("/images/delete_ena.png");
          rcb.setDepressedIcon("/images/delete_ena.png");
        }
      }
    }
  }

  public String createOHSInstance() {
    model = (CreateInstanceModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_CreateInstanceModel");
    // Navigation to the create page needs a machine name in the domain; otherwise an error is
    // shown and null keeps the current page.
    if (model.getMachineName() != null) {
      return "goto_as-ohs-createInstance";
    }
    String sumMsg = OHSUtil.getMessage("DATA_SAVED");
    String detMsg = OHSUtil.getMessage("NO_MACHINE_IN_DOMAIN");
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg, true);
    return null;

  }

  private void disableDeleteButton() {
    model = (CreateInstanceModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_CreateInstanceModel");

    // Counterpart to instanceSelection: the button is forced off only when editing is not allowed.
    if (!model.isEditEnabled()) {
      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent oiRemBtn = context.getViewRoot().findComponent("emT:btnDelete");
      if (oiRemBtn != null) {
        RichCommandToolbarButton rcb = (RichCommandToolbarButton) oiRemBtn;
        if (!rcb.isDisabled()) {
          rcb.setDisabled(true);
          rcb.setIcon("/images/delete_dis.png");
          rcb.setHoverIcon("/images/delete_dis.png");
          rcb.setDepressedIcon("/images/delete_dis.png");
        }
      }
    }
  }

  private void refreshDomain() {

    // Destroy all the instances of WLTransientTarget.. forcing fetch of
    // new metadata.

    List<TargetInstance> allTargets = (ArrayList<TargetInstance>) TargetManager.getInstance().getTargets();

    for (TargetInstance instance : allTargets) {
      // Every registered target of type weblogic_domain has its transient cache cleared, not only
      // the domain that held the deleted instance.
      if ("weblogic_domain".equals(instance.getType())) {
        WLTransientTargetProvider.clearCache(instance.getName(), "weblogic_domain");
      }
    }

    this.disableDeleteButton();
  }
}
