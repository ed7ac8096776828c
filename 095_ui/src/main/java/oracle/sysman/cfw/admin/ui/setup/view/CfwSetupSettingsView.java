package oracle.sysman.cfw.admin.ui.setup.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.cfw.admin.ui.setup.model.CfwServiceTreeModel;
import oracle.sysman.cfw.admin.ui.setup.model.CfwSetupSettingsModel;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * View for the global and role settings of the setup page. This View also provides the common Save and
 * Cancel(Revert) actions.
 */
public class CfwSetupSettingsView extends CfwServiceTreeView implements AdvConfirmationDlgListener {
  private final String BEAN_NAME = "viewScope.cfw_admin_setupsettings_view";

  private static Logger logger = Logger.getLogger(CfwSetupSettingsView.class);
  private String CLASS_NAME = CfwSetupSettingsView.class.getName();

  private ComponentReference<UIComponent> m_toolBarPanelComponent;

  private ComponentReference<RichTable> m_settingsTableComponent;

  /**
   * Gets Confirmation Message which user needs to confirm while saving data
   * 
   * @return Configuration Dialog Message
   */
  public String getConfirmationMsg() {
    CfwSetupSettingsModel model = getModel();
    if (model != null) {
      return CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_SAVE_CONFIRM_MSG", model
          .getSelectedServiceTypeDisplayName());
    } else {
      // Without a model there is no service type to name, so a generic error text is returned in
      // place of the confirmation.
      return CfwAdminUiUtil.getResourceString("CFW_SETUP_ERR");
    }

  }

  /**
   * Gets Global Settings Tip Message. This message is set as Label for Global Settings Panel
   * 
   * @return Global Settings Tip Message
   */
  public String getGlobalSettingsTip() {
    CfwSetupSettingsModel model = getModel();
    if (model != null) {
      // The tip names the selected service node; with no model the plain panel title is used.
      return CfwAdminUiUtil.getResourceString("CFW_GLOBAL_SETTING_TIP", model.getServiceNodeSelectedName());
    }
    return CfwAdminUiUtil.getResourceString("GLOBAL_SETTINGS");
  }

  /**
   * Gets Role Settings Tip Message. This message is set as Label for Role Settings Panel
   * 
   * @return Role Settings Tip Message
   */
  public String getRoleSettingsTip() {
    CfwSetupSettingsModel model = getModel();
    if (model != null) {
      // Same fallback as the global tip: the node name is inserted only when a model exists.
      return CfwAdminUiUtil.getResourceString("CFW_ROLE_SETTING_TIP", model.getServiceNodeSelectedName());
    }
    return CfwAdminUiUtil.getResourceString("ROLE_SETTINGS");
  }

  /**
   * Save All User Setup Settings
   * 
   * @param ae
   *          the action event
   */
  public void handleApply(ActionEvent ae) {
    logger.entering(CLASS_NAME, "handleApply():", new Object[] {});
    CfwSetupSettingsModel model = getModel();

    try {
      // The framework context must be bound to this request's connection, locale and user before
      // the model writes, because processApply reads it rather than taking parameters.
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext
          .getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
      model.processApply();

      String message = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_SUCCESS");
      // The success dialog is inline under the named layout so the page remains usable, unlike the
      // modal error dialogs below.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, true,
          "emT:inlineMsgParentLayout");

    } catch (SQLException e) {
      logger.warning(e.getMessage(), e);
      String errMsg = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_EXCP");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);

    } catch (CfwValidationException exp) {

      logger.warning(CfwAdminUiUtil.getResourceString("CFW_SETUP_VLDTN_EXCP"), exp);
      // Only the first message of the validation list is shown, so a save with several rule
      // violations surfaces one at a time; an empty list would throw here instead of showing a
      // dialog.
      String errMsg = ((LocalizableString) exp.getLocalizableMessageList().get(0)).getLocalizedString();

      // Show the first validation message as an error.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
    } catch (CfwException exp) {
      // The exception text is folded into the localized message, so one string serves both the log
      // and the dialog.
      String error = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_EXCP", exp.getLocalizedMessage());
      logger.severe(error, new Object[] {});
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error, error);
      logger.exiting(CLASS_NAME, "handleApply():");
    }

  }

  /**
   * Revert all the changes done by user since last save.
   * 
   * @param ae
   *          the action event
   */
  public void handleRevert(ActionEvent ae) {
    logger.entering(CLASS_NAME, "handleRevert():", new Object[] {});
    // Reload the model data, keeping the selected service type
    CfwSetupSettingsModel model = getModel();
    // initializeData reloads everything and would lose the current choice, so the selected service
    // type is captured first and restored afterwards.
    String selected = model.getServiceTypeSelected();

    model.initializeData();
    model.setServiceTypeSelected(selected);

    logger.exiting(CLASS_NAME, "handleRevert():");

    String message = CfwAdminUiUtil.getResourceString("CFW_SETUP_REVERT_SUCCESS");
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, true, "emT:inlineMsgParentLayout");

    // A full page refresh is needed so every panel rebinds to the freshly loaded model rather than
    // showing the discarded edits.
    RefreshBean.refreshPage();
  }

  /**
   * Handles the Confirmation Dialog for Save Operation. If the user clicks Yes then the page is refreshed.
   * 
   * @param event
   *          the action event of the dialog button
   * @param confirmInputData
   *          the dialog input data
   * @return always null
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) {
    // Only the Yes button refreshes; any other dialog button leaves the page as it is.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
      refreshPage();
    }
    return null;
  }

  /**
   * Returns the EM Model Object which represents the data model for Global and Role Settings.
   * 
   * @return Service Tree Model Object
   */
  @Override
  protected CfwSetupSettingsModel getModel() {

    CfwSetupSettingsModel model = null;
    // The model is looked up as an EM object first and, if absent, resolved as a view-scope EL
    // variable, which may create it; callers still check for null.
    model = (CfwSetupSettingsModel) EMObjectUtil.getEMObject("viewScope.cfw_admin_setupsettings_model");
    if (model == null) {
      model = (CfwSetupSettingsModel) AdfUtil.resolveVariable("viewScope.cfw_admin_setupsettings_model");
    }
    return model;
  }

  /**
   * Refreshes the whole page.
   */
  @Override
  public void refreshPage() {
    // Delegates to the service tree view; kept as an override so the confirmation handler
    // refreshes through this class.
    super.refreshPage();

  }

  /**
   * Returns the message displayed to the user when there is no role setting or global setting for the selected
   * service.
   * 
   * @return No Settings Message
   */
  public String getNoSettingsMsg() {
    CfwServiceTreeModel model = getModel();
    // Both the model and a selected node are required to name the service; otherwise a neutral
    // message is returned.
    if (model != null && model.getServiceNodeSelected() != null) {
      String name = model.getServiceNodeSelected().getLabel();
      return CfwAdminUiUtil.getResourceString("CFW_NO_SETTINGS_SEL", name);
    }
    return CfwAdminUiUtil.getResourceString("CFW_NO_SETTINGS");
  }
  
  /**
   * Saves the cloud settings, but only for a selected cloud target and a user with full privileges
   * on it.
   */
  public void handleApplyCloud(ActionEvent ae) {
    CfwSetupSettingsModel model = getModel();
    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      CfwContext.setContext(conn, EMExecutionContext.getExecutionContext().getLocale(),
          EMExecutionContext.getExecutionContext().getEMUser());
      // When no cloud target is selected the method returns silently, with neither a save nor a
      // message.
      if(model.isCloudTargetSelected()) {
        // A super user skips the privilege query; everyone else needs FULL_TARGET on the
        // oracle_cloud target named Cloud before anything is written.
        if (EMSecurityContext.getSecurityContext().isSuperUser()
            || PrivilegesUtil.checkPrivilegeOnTarget(conn, "Cloud", "oracle_cloud", 
                                                     "FULL_TARGET")) {
          model.processApplyCloud();
          String message = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_SUCCESS");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, true,
              "emT:inlineMsgParentLayout");
          // The refresh happens only after a successful save, so an error leaves the user's edits
          // on screen.
          RefreshBean.refreshPage();
        } else {
          String errMsg = CfwAdminUiUtil.getResourceString("CFW_CLD_SETTINGS_PRIV_ERR");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);          
        }
      }
    } catch (Exception e) {
      logger.warning(e.getMessage(), e);
      String errMsg = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_EXCP", e);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);
    }
  }

  public String getSettingsHeader() {
    CfwServiceTreeModel model = getModel();
    // Falls back to the generic title until a service node is selected.
    if (model != null && model.getServiceNodeSelected() != null) {
      String name = model.getServiceNodeSelected().getLabel();
      return CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_HDR", name);
    }
    return CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_TITLE");
  }
}
