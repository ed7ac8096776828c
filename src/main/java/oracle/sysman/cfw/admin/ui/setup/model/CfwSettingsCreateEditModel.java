/*
 * Backs a page that creates or edits request settings for a role and the selected service.
 * initializeData runs the base init, sets the CFW context from the execution context, creates a
 * request settings model if none exists, then loads the service tree and picks a default service.
 * processSave stores the edited settings through the setting manager for the role and the current
 * service. rolesAdded takes the role chosen in a dialog and refreshes the role field and save
 * button. Handlers are looked up by the request setting entity type and the service name.
 */
package oracle.sysman.cfw.admin.ui.setup.model;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.impl.setting.GeneralSettingsImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.setting.RequestSettings;
import oracle.sysman.emInternalSDK.cfw.core.setting.SettingManager;
import oracle.sysman.emInternalSDK.cfw.core.setting.SettingManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.setting.handler.AbstractSettingHandler;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Model of Settings Create|Edit Page
 */
public class CfwSettingsCreateEditModel extends CfwReqSettingsBaseModel {
  /**
   * Compared with "edit" by isEdit, so it must be set before that call.
   */
  private String actionType;
  private static Logger logger = Logger.getLogger(CfwSettingsCreateEditModel.class);
  /**
   * Roles held for the role picker; this class only stores and returns them.
   */
  private List<Role> excludeList;
  /**
   * Bound page components, redrawn through partial targets after a role is picked.
   */
  private RichInputText roleUI;
  private RichCommandButton saveButtonUI;
  public CfwSettingsCreateEditModel() {
    super();
  }

  @Override
  public void initializeData() {
    try{
      // An SQLException here is logged and shown in an error dialog, and loading then continues.
      // Any other exception stops the rest of the load and is only logged.
      try {
        super.init();
        //Set current CFW Context
        CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                              EMExecutionContext.getExecutionContext().getLocale(),
                              EMExecutionContext.getExecutionContext().getEMUser());
      } catch (SQLException e) {
        logger.severe(e.getMessage(), e);
        String errMsg = CfwAdminUiUtil.getResourceString("CFW_SETUP_ERR");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);
      }
      // Runs before loadServices, so getCurrentService inside initCreate sees whatever node was
      // selected before this load, or null.
      initCreate();
      loadServices();
      setDefaultServiceType();
    } catch (Exception exp) {
      logger.severe("Unexpected error while processing settings", exp);
    }
  }

  //============================================================
  //Creates the CfwRequestSettingsModel and sets it as current model
  //============================================================
  public void initCreate() throws CfwException {

    // An existing request settings model is kept as it is.
    if (getRequestSettingsModel() == null) {
      Map<String, RequestSettings.RequestPolicy> approvalPolicies = null;
      String serviceType = null;
      // Approval policies and the service type are fetched only when request approval is used;
      // otherwise the model is built with both null.
      if (isUseReqApproval()) {
        serviceType = getCurrentService();
        SettingManager mgr = SettingManagerFactory.getFactoryInstance().getSettingManager(CfwContext.getContext());
        approvalPolicies = mgr.getReqApprovalSettings(null, serviceType);
      }
      GeneralSettingsImpl gs = new GeneralSettingsImpl();
      gs.getRequestSettings().setRequestApprovalPolicies(approvalPolicies);
      setRequestSettingsModel(new CfwRequestSettingsModel(null, gs, serviceType));

    }
  }

  //============================================================
  //This method saves all changes made for a given service type.
  //============================================================
  public void processSave() throws CfwException {
    // Calls saveRequestSettings on the model before passing its general settings to the manager.
    // isServiceType is true only for a type node and false for a family node, and a node must be
    // selected.
    SettingManager mgr = SettingManagerFactory.getFactoryInstance().getSettingManager(CfwContext.getContext());
    String roleName  = getRequestSettingsModel().getRoleName();
    getRequestSettingsModel().saveRequestSettings();
    boolean isServiceType = this.getServiceNodeSelected().getType().equals("CFW_SERVICE_TYPES");
    mgr.saveSettings(roleName, getCurrentService(), isServiceType, getRequestSettingsModel().getGeneralSettings(), null, null);

  }

  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  public String getActionType() {
    return actionType;
  }

  public boolean isEdit(){
    // actionType must be set first, because a null value cannot be compared.
    return getActionType().equals("edit");
  }

  public List<Role> getExcludeList() {
    return excludeList;
  }

  public void setExcludeList(List<Role> list) {
    this.excludeList = list;
  }

  public void rolesAdded(ReturnEvent re) {
    // A null return value changes nothing; otherwise only the first selected role is used, and its
    // display name becomes the role name.
    List<Role> selection = (List) re.getReturnValue();
    if (selection == null) {
      return;
    }
    Role role = selection.get(0);
    getRequestSettingsModel().setRoleName(role.getDisplayName());
    AdfUtil.addPartialTarget(getRoleUI());
    AdfUtil.addPartialTarget(getSaveButtonUI());
  }

  public void setRoleUI(RichInputText roleUI) {
    this.roleUI = roleUI;
  }

  public RichInputText getRoleUI() {
    return roleUI;
  }

  public void setSaveButtonUI(RichCommandButton saveButtonUI) {
    this.saveButtonUI = saveButtonUI;
  }

  public RichCommandButton getSaveButtonUI() {
    return saveButtonUI;
  }

  @Override
  public CfwEntityType getHandlerEntityType() {
    return CfwEntityType.REQUEST_SETTING;
  }

  @Override
  public AbstractSettingHandler getHandler(String service) {
    // Returns null when the lookup throws or the result is not an AbstractSettingHandler; the
    // failure is logged only at fine level.
    AbstractSettingHandler handler = null;
    try{
      handler =
          (AbstractSettingHandler)HandlerManager.getHandler(new HandlerType(getHandlerEntityType(), service));
    } catch(Exception e){
      logger.fine("No Request Settings Handler for " + service, e);
    }
    return handler;
  }
}
