/*
 * Drives the create and edit policy pages and their popups. Each handler looks up the view-scoped
 * page model (viewScope.emas_pagemodel_security_EditPolicy) and dialog model
 * (viewScope.emas_model_security_dialog) by name and hands data changes to them. It then changes
 * visibility or enabled state on components found by client id and registers those ids as partial
 * targets, so the client refreshes them. The Add Permission popup works as a two-step wizard: its
 * fetch listener resets it to the first step, continue moves it to the second, back returns, and
 * select or OK adds the permission and closes it. A principal search with more than 1000 matches
 * waits for a confirmation, which comes back through handleConfirmation; apply and cancel write
 * page-flow-scope values and return the navigation outcome.
 */
package oracle.sysman.emas.view.security.policy;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.DataAdminBean;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.policy.PermissionInfo;
import oracle.sysman.emas.model.security.policy.Policy;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.model.security.policy.ResourceInfo;
import oracle.sysman.emas.pagemodel.security.policy.EditPolicyPageModel;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Controller class for Edit Policy creation pages.
 */
public class EditPolicyViewBean implements ConfirmationDlgListener
{
  /**
   * Class-wide logger the handlers use to record missing model objects, pattern-matching errors
   * and failed policy saves.
   */
  private static Logger       s_log    = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");
  /**
   * Holds the same text as the literal listener name passed to showConfirmationDlg in
   * searchPrincipal_action, which is how this bean receives handleConfirmation callbacks.
   */
  public static final String  BEAN_NAME = "emas_view_security_EditPolicy";

  /**
   * Handles the changes of the selectPermissionRadio/selectResourceTypeRadio value.
   * 
   * @param event
   */
  public void selectPermViewBy_listener(ValueChangeEvent event)
  {
    // Fetched before the branch but used only in the resource-type branch, where it is not checked
    // for null.
    DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    FacesContext context = FacesContext.getCurrentInstance();
    String id = event.getComponent().getId();   
    
    RichPanelFormLayout viewByPermissionSearchLayout = (RichPanelFormLayout) context.getViewRoot().findComponent("emT:form_search_perm");
    RichPanelFormLayout viewByResTypeSearchLayout = (RichPanelFormLayout) context.getViewRoot().findComponent("emT:editPolicy980");
    RichTable searchedPermsTable = (RichTable) context.getViewRoot().findComponent("emT:tbSRP");
    RichTable resourcesTable = (RichTable) context.getViewRoot().findComponent("emT:tblSRRM");
    // Both old and new values are unboxed to boolean, so the radio bindings must deliver non-null
    // Boolean values.
    boolean newValue = (Boolean)event.getNewValue();
    boolean oldValue = (Boolean)event.getOldValue();
    // The permission view is shown when the permission radio turns on, or when the resource-type
    // radio turns off. For example, choosing Resource Type fires selectResourceTypeRadio with
    // newValue true and takes the else-if. Choosing Permission can arrive either as
    // selectPermissionRadio going true or as selectResourceTypeRadio going false, and both reach
    // this branch.
    if ((id != null && id.equals("selectPermissionRadio") && newValue)
        || (id != null && id.equals("selectResourceTypeRadio") && oldValue)) {
      // case - selectPermissionRadio
      if (viewByPermissionSearchLayout != null) {
        viewByPermissionSearchLayout.setVisible(true);
      }
      if (viewByResTypeSearchLayout != null) {
        viewByResTypeSearchLayout.setVisible(false);
      }
      if (searchedPermsTable != null) {
        searchedPermsTable.setVisible(true);
        // Visibility changed on the server reaches the client only for components registered as
        // partial targets, so each table changed here is added.
        AdfUtil.addPartialTarget("emT:tbSRP");
      }
      if (resourcesTable != null) {
        resourcesTable.setVisible(false);
        AdfUtil.addPartialTarget("emT:tblSRRM");
      }
      // The continue button and both search layouts are refreshed every time, because their
      // visibility or state depends on which view is active.
      AdfUtil.addPartialTarget("emT:button_continue");
      AdfUtil.addPartialTarget("emT:form_search_perm");
      AdfUtil.addPartialTarget("emT:editPolicy980");

    } else if ((id != null && id.equals("selectResourceTypeRadio") && newValue)) {
      // case - selectResourceTypeRadio
      if (viewByPermissionSearchLayout != null) {
        viewByPermissionSearchLayout.setVisible(false);
      }
      if (viewByResTypeSearchLayout != null) {
        viewByResTypeSearchLayout.setVisible(true);
      }
      if (searchedPermsTable != null) {
        searchedPermsTable.setVisible(false);
        AdfUtil.addPartialTarget("emT:tbSRP");
      }
      if (resourcesTable != null) {
        resourcesTable.setVisible(true);
        AdfUtil.addPartialTarget("emT:tblSRRM");
      }

      // With no resource types available, the selection is marked as not made and the localized
      // no-types message is stored as the selected type text. resourceTypeChanged_action later
      // recognizes that text by its prefix.
      if (dialogAdmin.getResourceTypesList().size() == 0) {
        EditPolicyPageModel pagemodel = (EditPolicyPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
        ResourceBundle rsc = pagemodel.getRscBundle();
        dialogAdmin.setResourceTypeSelected(false);
        dialogAdmin.setSelectedResourceType(rsc.getString("MSG_NO_RESOURCE_TYPES"));
      } else {
        dialogAdmin.setResourceTypeSelected(true);
      }
      // Refreshes the resource-type field so it shows either the no-types message or the current
      // selection.
      AdfUtil.addPartialTarget("emT:defrestype");
      AdfUtil.addPartialTarget("emT:button_continue");
      AdfUtil.addPartialTarget("emT:form_search_perm");
      AdfUtil.addPartialTarget("emT:editPolicy980");
    }
  }

  /**
   * Handles the continue command action: moves the add permission dialog to its second step.
   * @param event
   */
  public void continueButton_listener(ActionEvent event)
  {
    DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (dialogAdmin != null) {
      // leave the first step of the dialog
      dialogAdmin.setFirstStep(false);
      try {
        // setAllValues runs after the first-step flag is cleared. If it throws, the catch shows
        // the exception in a dialog and the panel swap below is skipped, so the first-step panel
        // stays visible.
        dialogAdmin.setAllValues();

        FacesContext context = FacesContext.getCurrentInstance();
        // refresh the dialog button bar
        RichPanelGroupLayout buttonBar = (RichPanelGroupLayout) context.getViewRoot().findComponent("emT:dialogButtonBar");
        if (buttonBar != null) {
          // The button bar is re-rendered after the step flag changes; backButton_listener does
          // the same when going the other way.
          AdfUtil.addPartialTarget("emT:dialogButtonBar");
        }

        // hide first step panel, show second step panel
        RichPanelGroupLayout firstStepPanel = (RichPanelGroupLayout) context.getViewRoot().findComponent("emT:permPanelFirstStep");
        if (firstStepPanel != null) {
          firstStepPanel.setVisible(false);
          AdfUtil.addPartialTarget("emT:permPanelFirstStep");
        }
        RichPanelGroupLayout secondStepPanel = (RichPanelGroupLayout) context.getViewRoot().findComponent("emT:permPanelSecondStep");
        if (secondStepPanel != null) {
          secondStepPanel.setVisible(true);
          AdfUtil.addPartialTarget("emT:permPanelSecondStep");
          AdfUtil.addPartialTarget("emT:add_permission_help1");

          // resetValue discards any submitted or local value held by each input, so the
          // second-step fields re-read their bound values instead of showing what was typed
          // before. These four inputs are looked up under the emTemplate prefix.
          RichInputText resType = (RichInputText) context.getViewRoot().findComponent("emTemplate:_addResourceType");
          if (resType != null) {
            resType.resetValue();
          }
          RichInputText resName = (RichInputText) context.getViewRoot().findComponent("emTemplate:_addResource");
          if (resName != null) {
            resName.resetValue();
          }
          RichInputText permName = (RichInputText) context.getViewRoot().findComponent("emTemplate:_addPermission");
          if (permName != null) {
            permName.resetValue();
          }
          RichInputText actions = (RichInputText) context.getViewRoot().findComponent("emTemplate:_addUrl");
          if (actions != null) {
            actions.resetValue();
          }

          // The customize-permission header is refreshed only when the second-step panel exists,
          // alongside the help text above.
          AdfUtil.addPartialTarget("emT:customize_permission_header");
        }
      } catch (Exception e) {
        RichTableUtil.showMessageDialog(e);
      }
    }
  }

  /**
   * Searches principals, asking for confirmation first when the number of matches is large.
   * @param ev
   */
  public void searchPrincipal_action(ActionEvent ev)
  {
    EditPolicyPageModel pagemodel = (EditPolicyPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
    // Counts the matching principals before any list is fetched, so the size can be checked first.
    int prinNumber = pagemodel.fetchPrincipalListNumber();
    String prinString = Integer.toString(prinNumber);
    
    ResourceBundle rsc = pagemodel.getRscBundle();

    // The threshold is strict: a count of 1000 searches at once, while 1001 first shows a
    // confirmation whose detail text has the count formatted into the PRINCIPALS_MSG pattern.
    if (prinNumber > 1000) {
      String msgDetail = String.format(rsc.getString("PRINCIPALS_MSG"), prinString);
      ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SecurityMsg.class.getName(), "SELECT_PRINCIPALS", "PRINCIPALS_MSG", AdfUtil.getClientLocale()); 
      data.setPostQuestionText(msgDetail);
      // The confirmation dialog calls back into handleConfirmation on the bean registered under
      // this name; the search itself runs only there.
      ConfirmationDlgUtil.showConfirmationDlg(data, "emas_view_security_EditPolicy");// BEAN_NAME   
    } else{
      pagemodel.searchRole_action();
    }
  }

  /**
   * Handles the back command action.
   * @param event
   */
  public void backButton_listener(ActionEvent event)
  {
    DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (dialogAdmin != null) {
      // Setting the flag back to true makes the button bar render its first-step state again,
      // mirroring continueButton_listener.
      dialogAdmin.setFirstStep(true);
      FacesContext context = FacesContext.getCurrentInstance();

      // refresh the dialog button bar
      RichPanelGroupLayout buttonBar = (RichPanelGroupLayout) context.getViewRoot().findComponent("emT:dialogButtonBar");
      if (buttonBar != null) {
        AdfUtil.addPartialTarget("emT:dialogButtonBar");
      }

      // show first step panel, hide second step panel
      RichPanelGroupLayout secondStepPanel = (RichPanelGroupLayout) context.getViewRoot().findComponent("emT:permPanelSecondStep");
      if (secondStepPanel != null) {
        secondStepPanel.setVisible(false);
        AdfUtil.addPartialTarget("emT:permPanelSecondStep");
      }
      RichPanelGroupLayout firstStepPanel = (RichPanelGroupLayout) context.getViewRoot().findComponent("emT:permPanelFirstStep");
      if (firstStepPanel != null) {
        firstStepPanel.setVisible(true);
        AdfUtil.addPartialTarget("emT:permPanelFirstStep");
        AdfUtil.addPartialTarget("emT:customize_permission_header");
      }
      // The help text is refreshed even if neither panel is found.
      AdfUtil.addPartialTarget("emT:add_permission_help1");
    }
  }

  public void selectButton_listener(ActionEvent event)
  {
    DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

    // A null event returns before any model or popup work, so the dialog stays open.
    if (null == event) {
      return;
    }

    EditPolicyPageModel pageModel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
    if (pageModel != null && dialogAdmin != null) {
      ResourceBundle rb = pageModel.getRscBundle();

      // A null, empty or whitespace-only class name counts as no permission chosen; the warning is
      // shown and the method returns with the popup still open.
      if (dialogAdmin.getPermissionClassName() == null || dialogAdmin.getPermissionClassName().trim().equals("")) {
        //notify the user that he needs to select a permission
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, rb.getString("MSG_SELECT_PERMISSION_SHORT"),
            rb.getString("MSG_SELECT_PERMISSION_DETAIL"), false, null);

        return;
      }
      // addNewPermission returns false for a duplicate. The warning fills class, resource and
      // actions into MSG_PERMISSION_DUPLICATED and returns before the popup closes, so the user
      // can change the entry.
      if (!pageModel.addNewPermission()) {
        // the permission is duplicated...
        String msgDetail = String.format(rb.getString("MSG_PERMISSION_DUPLICATED"),
            dialogAdmin.getPermissionClassName(), dialogAdmin.getPermissionResource(), dialogAdmin.getPermissionActions());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, rb.getString("MSG_PERMISSION_DUPLICATED_SHORT"), msgDetail,
            false, null);
        return;
      }
    } else {
      // When either model is missing, the failure is only logged and control falls through to
      // close the popup anyway.
      s_log.severe("Failed to get the EditPolicyPageModel object..", new Object[0]);
    }
    //continue with normal flow - the dialog is closed.

    RichTableUtil.hidePopup("emT:addPermissionDialog");
    // After the popup closes, the permission table selection and its edit and remove buttons are
    // reset, so nothing points at a row of the changed table.
    resetPermTableSelection();
    AdfUtil.addPartialTarget("emT:eP563:toolbar_perms_");
    AdfUtil.addPartialTarget("emT:eP563:tblEdPm");
  }
 
  public void resourceTypeChanged_action(ValueChangeEvent event)
  {
    DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

    EditPolicyPageModel pageModel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
    if (pageModel != null && dialogAdmin != null) {
      ResourceBundle rb = pageModel.getRscBundle();

      if (dialogAdmin != null && event.getNewValue() != null) {
        dialogAdmin.setSelectedResourceType((String) event.getNewValue());
        
        // A resource type counts as selected only if the new value does not start with the
        // localized no-types message and the type list is not empty. For example, with an empty
        // list even a real type name yields false.
        if (!((String)event.getNewValue()).startsWith(rb.getString("MSG_NO_RESOURCE_TYPES")) && dialogAdmin.getResourceTypesList().size() != 0){
          dialogAdmin.setResourceTypeSelected(true);
        } else {
          dialogAdmin.setResourceTypeSelected(false);
        }
        // Clears the previous search results so resources of the old type do not remain listed
        // under the new type.
        dialogAdmin.setSearchedResourcesList(new ArrayList<>());
        dialogAdmin.setSearchedResourcesList(new ArrayList<>());

        FacesContext context = FacesContext.getCurrentInstance();
        RichTable resourcesTable = (RichTable) context.getViewRoot().findComponent("emT:tblSRRM");
        if (resourcesTable != null) {
          AdfUtil.addPartialTarget("emT:tblSRRM");
        }
        // The continue button is refreshed because whether it is enabled can follow the
        // resource-type-selected flag set above.
        AdfUtil.addPartialTarget("emT:button_continue");
      }
     
    } 
  }

  /**
   * Handles the Submit button click in the Search Resource panel of the Add Permission popup
   * @param event
   */
  public void submitSearchResources_action(ActionEvent event)
  {
    DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (dialogAdmin != null) {
      // the actual search for resources of the selected type starts here
      dialogAdmin.findResourcesForSelectedType();
    } 
    FacesContext context = FacesContext.getCurrentInstance();
    // The resources table is refreshed even when the dialog model was not found, so it shows
    // whatever list the model now holds.
    RichTable resourcesTable = (RichTable) context.getViewRoot().findComponent("emT:tblSRRM");
    if (resourcesTable != null) {
      AdfUtil.addPartialTarget("emT:tblSRRM");
    }
  }
  /**
   * Handles role search from Application Role panel.
   * @param event
   */
  public void searchRole_action(ActionEvent event)
  {
    EditPolicyPageModel pageModel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
    if (pageModel != null) {
      // Runs the principal search right away, with no size check or confirmation, unlike
      // searchPrincipal_action.
      pageModel.searchRole_action();
    }
  }

  /**
   * Handles the action task flow click on the Create button.
   */
  public String applyCommand_action()
  {
    // Every early exit returns an empty outcome instead of go_appPoliciesMain, so the flow does
    // not navigate away from the page.
    EditPolicyPageModel pageModel = getPageModel();
    if (pageModel == null) {
      return "";
    }
    List<PermissionInfo> perms = pageModel.getPermissionList();
    // A policy needs at least one permission. getBEdit picks the edit or create message key, and
    // the same key is passed as both summary and detail.
    if (perms == null || perms.size() <= 0) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, SecurityMsg.class.getName(),
          pageModel.getBEdit() ? "MSG_EDITPOLICY_REQUIRE_PERMISSION_INFO"
              : "MSG_POLICY_REQUIRE_PERMISSION_INFO",
          pageModel.getBEdit() ? "MSG_EDITPOLICY_REQUIRE_PERMISSION_INFO"
              : "MSG_POLICY_REQUIRE_PERMISSION_INFO", false);
      return "";
    }

    List<Principal> prins = pageModel.getPrincipalsList();
    // The same rule applies to principals; this check runs only after the permission check has
    // passed.
    if (prins == null || prins.size() <= 0) {
      AdfUtil
          .showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, SecurityMsg.class.getName(), pageModel.getBEdit() ? "MSG_EDITPOLICY_REQUIRE_PRINCIPAL_INFO"
              : "MSG_POLICY_REQUIRE_PRINCIPAL_INFO",
              pageModel.getBEdit() ? "MSG_EDITPOLICY_REQUIRE_PRINCIPAL_INFO"
                  : "MSG_POLICY_REQUIRE_PRINCIPAL_INFO", false);
      return "";
    }

    try {
      // Saving may throw. The catch shows the exception, logs it and returns an empty outcome, so
      // the page-flow values below are set only after a successful save.
      pageModel.applyUserPolicyChanges();

      // show a global pop-up message on the next page
      ResourceBundle rsc = pageModel.getRscBundle();

      String msg = String.format(rsc
          .getString(pageModel.getBEdit() ? "INFO_MSG_POLICY_UPDATED"
              : "INFO_MSG_NEW_POLICY_ADDED"));
      // The success text is chosen the same way as the errors above: updated for edit mode, added
      // for create mode.
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);

    } catch (Exception e) {
      RichTableUtil.showMessageDialog(e);
      s_log.severe("Error occurred while create a security grant", e);

      return "";
    }

    // bShowResults is true only when the page model holds a selected policy. The principal entry
    // is cleared on apply, whereas cancelCommand_action sets it to the selected policy info.
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put("bShowResults", pageModel.getSelectedPolicyInfo() != null);
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedAppStripeId", pageModel.getSelectedAppStripeId());
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedPolicyPrincipal", null);
    DataAdminBean d = getDataBean();
    // A non-negative system-policy index is reset to 0; a negative value such as -1 is left
    // unchanged.
    if (d != null && d.getSelectedSysPolicyIndex() >= 0) {
      d.setSelectedSysPolicyIndex(0);
    }

    return "go_appPoliciesMain";
  }

  /**
   * Returns the data model bean.
   * @return
   */
  public DataAdminBean getDataBean() {
    Object obj = null;
    FacesContext context = FacesContext.getCurrentInstance();
    ExpressionFactory ef = context.getApplication().getExpressionFactory();
    // Resolves the data model bean by EL on each call rather than caching it in this bean.
    ValueExpression ve = ef.createValueExpression(context.getELContext(), "#{emas_model_security_data_model}", Object.class);

    if (ve == null) {
      // Fails fast with a message naming the expression if the factory returns no expression.
      throw new NullPointerException("ValueExpression for #{emas_model_security_data_model} is null");
    }

    try {
      obj = ve.getValue(context.getELContext());
    } catch (RuntimeException rte) {
      // Wraps evaluation failures so the stack trace names the expression that could not be
      // resolved.
      throw new RuntimeException("Unable to evaluate #{emas_model_security_data_model}", rte);
    }

    // The cast throws ClassCastException if the resolved object is not a DataAdminBean.
    return (DataAdminBean) obj;
  }
  
  /**
   * Handles the action task flow click on the Cancel button.
   */
  public String cancelCommand_action()
  {
    EditPolicyPageModel pageModel = getPageModel();
    if (pageModel == null) {
      return "";
    }

    // Unlike applyCommand_action, cancel passes the selected policy info back as
    // selectedPolicyPrincipal, so the main page can return to the same policy.
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put("bShowResults", pageModel.getSelectedPolicyInfo() != null);
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedAppStripeId", pageModel.getSelectedAppStripeId());
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedPolicyPrincipal", pageModel.getSelectedPolicyInfo());

    // Clears row selection in both the permission and principal tables before leaving, so neither
    // table keeps a selected row.
    resetTableSelection("emT:eP563:tblEdPm");
    resetTableSelection("emT:eP550:tblEdPr");
    return "go_appPoliciesMain";
  }

  public EditPolicyPageModel getPageModel()
  {
    // Same view-scope lookup that many handlers in this class also write inline; returns null when
    // the bean cannot be resolved.
    return (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
  }

  public void addPrincipalTable_selectionListener(SelectionEvent selectionEvent)
  {
    // The selected rows are read as a list, so a multi-row selection passes every chosen principal
    // to the dialog model.
    List<Principal> selectedObject = (List<Principal>) TableUtilBean.getSelectedRowData(selectionEvent);

    DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (dialogAdmin != null) {
      dialogAdmin.setSelectedPrincipalNameList(selectedObject);
    }
  }

  public void permissionTable_selectionListener(SelectionEvent selectionEvent)
  {
    // A null result means no row is selected, which leads to the disable branch below.
    PermissionInfo selectedObject = RichTableUtil.getSelectedPermissionObject(selectionEvent);

    EditPolicyPageModel pageModel = getPageModel();
    if (pageModel != null) {
      pageModel.setSelectedPermissionObject(selectedObject);
    } else {
      s_log.severe("Failed to get the EditPolicyPageModel object.", new Object[0]);
    }

    FacesContext context = FacesContext.getCurrentInstance();
    RichCommandToolbarButton editButton, removeButton;

    editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:eP563:editPermissionButton");
    removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:eP563:removePermission");
    // Button state is changed only if both toolbar buttons are found.
    if (removeButton != null && editButton != null) {
      if (selectedObject != null) {

        // Each button is changed only when its disabled state differs from the target, so repeated
        // selections do not reset the icons. Enabling sets the normal, hover and pressed icons;
        // disabling sets only the disabled icon.
        if (removeButton.isDisabled()) {
          removeButton.setDisabled(false);
          removeButton.setIcon("/images/delete_ena.png");
          removeButton.setHoverIcon("/images/delete_ovr.png");
          removeButton.setDepressedIcon("/images/delete_dwn_2.png");
        }
        if (editButton.isDisabled()) {
          editButton.setDisabled(false);
          editButton.setIcon("/images/update_ena.png");
          editButton.setHoverIcon("/images/update_ovr.png");
          editButton.setDepressedIcon("/images/update_dwn.png");
        }
      } else {
        if (!removeButton.isDisabled()) {
          removeButton.setDisabled(true);
          removeButton.setIcon("/images/delete_dis.png");
        }
        if (!editButton.isDisabled()) {
          editButton.setDisabled(true);
          editButton.setIcon("/images/update_dis.png");
        }
      }
    }

    // The whole permissions toolbar is refreshed so both buttons show their new state and icons.
    AdfUtil.addPartialTarget("emT:eP563:toolbar_perms_");
  }

  public void principalTable_selectionListener(SelectionEvent selectionEvent)
  {
    // Same pattern as the permission table, but only the remove button depends on the selection.
    Principal selectedObject = RichTableUtil.getSelectedPrincipalObject(selectionEvent);
    EditPolicyPageModel pageModel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
    if (pageModel != null) {
      pageModel.setSelectedPrincipalObject(selectedObject);
    } else {
      s_log.severe("Failed to get the EditPolicyPageModel object..", new Object[0]);
    }

    FacesContext context = FacesContext.getCurrentInstance();
    RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
        "emT:eP550:toolbar_remove_usersroles_");
    if (removeButton != null) {
      if (selectedObject != null) {
        if (removeButton.isDisabled()) {
          removeButton.setDisabled(false);
          removeButton.setIcon("/images/delete_ena.png");
          removeButton.setHoverIcon("/images/delete_ovr.png");
          removeButton.setDepressedIcon("/images/delete_dwn_2.png");
        }
      } else {
        if (!removeButton.isDisabled()) {
          removeButton.setDisabled(true);
          removeButton.setIcon("/images/delete_dis.png");
        }
      }
    }

    // The principal toolbar is refreshed as a whole, which covers the remove button looked up
    // above.
    AdfUtil.addPartialTarget("emT:eP550:toolbar_principal_");
  }

  /**
   * Prepares the create role popup when it is fetched.
   * @param event
   */
  public void createRole_fetchListener(PopupFetchEvent event)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    // All preparation runs only when the dialog component is found.
    RichDialog popup = (RichDialog) context.getViewRoot().findComponent("emT:editPolicy571");
    if (popup != null) {
      
      DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
      if (dialogAdmin != null) {
        // Each fetch starts from an empty role selection and principal list, in app-role mode.
        dialogAdmin.clearSelectedRoles();

        dialogAdmin.setDialogMode("APPROLE_MODE");
        dialogAdmin.setPrincipalNameList(new ArrayList<>());
      }
      // Drops submitted values held by the popup's input components, so values from an earlier
      // opening are not shown again.
      RichTableUtil.resetStaleValues(popup);
    }    
  }

  /**
   * Handles the create role popup dialog listener.
   * @param event
   */
  public void createPrincipal_dialogListener(DialogEvent event)
  {
    if (null == event) {
      return;
    }

    // The outcome enum's name is compared with "ok", so any other outcome, such as cancel, skips
    // role creation.
    String outcome = event.getOutcome().name();
    if (outcome.equals("ok")) {
      EditPolicyPageModel pageModel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
      if (pageModel != null) {
        pageModel.createRole();
      } else {
        s_log.severe("Failed to get the EditPolicyPageModel object..", new Object[0]);
      }
      // After a role is created, the principal selection and remove button are reset and the table
      // is refreshed to show the new list.
      resetPrincipalTableSelection();
      AdfUtil.addPartialTarget("emT:eP550:toolbar_principal_");
      AdfUtil.addPartialTarget("emT:eP550:tblEdPr");
    }
    // Selected roles are cleared for every outcome, so the next opening starts empty even after a
    // cancel.
    DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (dialogAdmin != null) {
      dialogAdmin.clearSelectedRoles();
    }
  }

  // Runs the principal search once the user confirms the large search
  public void handleConfirmation(ActionEvent event)
  { 
    if (event == null) {
      return;
    }
    // Only the confirmation's yes button, with id sdk_cnf_yes_id, runs the search; any other
    // button returns without doing anything.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
      EditPolicyPageModel pageModel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
      if (pageModel != null) {  
        pageModel.searchRole_action();
        // Refreshes the principal search results table after the deferred search.
        AdfUtil.addPartialTarget("emT:tbprsch");  
      } else {
        // With no page model available to supply its bundle, the error text is loaded from
        // SecurityMsg for the client locale and logged.
        ResourceBundle rb = ResourceBundle.getBundle(SecurityMsg.class.getName(), AdfUtil.getClientLocale());     
        String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), EditPolicyPageModel.class.getName());
        s_log.severe(msg, new Object[0]);
      }
    }
  }
   
  /**
   * Handles the delete role popup dialog listener.
   * @param event
   */
  public void deletePrincipal_dialogListener(DialogEvent event)
  {
    if (null == event) {
      return;
    }

    String outcome = event.getOutcome().name();
    if (outcome.equals("ok")) {
      EditPolicyPageModel pageModel = getPageModel();
      if (pageModel != null) {
        // Once the principal is removed, the sort criteria of the principal table are cleared.
        pageModel.deletePrincipal();
        
        FacesContext context = FacesContext.getCurrentInstance();
        // This looks up the principal table with the same "eP550" segment that the other
        // principal-table lookups use. Sort criteria are cleared only if a component with this id is found.
        RichTable table = (RichTable) context.getViewRoot().findComponent("emT:eP550:tblEdPr");
        if (table != null){
          table.setSortCriteria(null);
        }
      } else {
        s_log.severe("Failed to get the EditPolicyPageModel object..", new Object[0]);
      }
      // Selection and the remove button are reset even if the page model was missing, keeping
      // toolbar and table consistent.
      resetPrincipalTableSelection();
      AdfUtil.addPartialTarget("emT:eP550:tblEdPr");
      AdfUtil.addPartialTarget("emT:eP550:toolbar_principal_");
    }
  }

  private void resetPrincipalTableSelection()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
        "emT:eP550:toolbar_remove_usersroles_");
    // The button is disabled and its disabled icon set only if it is currently enabled; hover and
    // pressed icons are also reassigned here.
    if (removeButton != null && !removeButton.isDisabled()) {
      removeButton.setDisabled(true);
      removeButton.setIcon("/images/delete_dis.png");
      removeButton.setHoverIcon("/images/delete_ovr.png");
      removeButton.setDepressedIcon("/images/delete_dwn_2.png");
    }
    UIComponent prinTable = context.getViewRoot().findComponent("emT:eP550:tblEdPr");
    if (prinTable != null) {
      RichTable table = (RichTable) prinTable;
      RowKeySet keySet = table.getSelectedRowKeys();
      // Clears the selected row keys in place, so no row remains selected against the changed
      // principal list.
      keySet.clear();
    }
  }
  /**
   * Handles delete permission popup dialog listener.
   * @param event
   */
  public void deletePermission_dialogListener(DialogEvent event)
  {
    if (null == event) {
      return;
    }
    String outcome = event.getOutcome().name();
    // Only the ok outcome deletes; the confirmation popup is hidden explicitly afterward and the
    // table is refreshed.
    if (outcome.equals("ok")) {
      EditPolicyPageModel pageModel = getPageModel();
      if (pageModel != null) {
        pageModel.deletePermission();
      } else {
        s_log.severe("Failed to get the EditPolicyPageModel object..", new Object[0]);
      }
      RichTableUtil.hidePopup("emT:confirmRemovePermissionDialog");
      resetPermTableSelection();
      AdfUtil.addPartialTarget("emT:eP563:toolbar_perms_");
      AdfUtil.addPartialTarget("emT:eP563:tblEdPm");
    }
  }
  /**
   * Puts the permission toolbar into its no-selection state and clears the permission table's
   * selected rows; called after every add, edit or delete so the buttons match the cleared
   * selection.
   */
  private void resetPermTableSelection()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
        "emT:eP563:removePermission");
    if (removeButton != null && !removeButton.isDisabled()) {
      removeButton.setDisabled(true);
      removeButton.setIcon("/images/delete_dis.png");
    }
    RichCommandToolbarButton editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent(
        "emT:eP563:editPermissionButton");
    if (editButton != null && !editButton.isDisabled()) {
      editButton.setDisabled(true);
      editButton.setIcon("/images/update_dis.png");
    }
    UIComponent permTable = context.getViewRoot().findComponent("emT:eP563:tblEdPm");
    if (permTable != null) {
      RichTable table = (RichTable) permTable;
      RowKeySet keySet = table.getSelectedRowKeys();
      keySet.clear();
    }
  }

  /**
   * Handles the Edit Permission dialog close.
   * @param event
   */
  public void editPermission_dialogListener(DialogEvent event)
  {
    if (null == event) {
      return;
    }

    String outcome = event.getOutcome().name();
    if (outcome.equals("ok")) {
      EditPolicyPageModel pageModel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
      DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
      if (pageModel != null && dialogAdmin != null) {
        // editPermission returns false when the edited values duplicate an existing permission;
        // the warning then uses the edit fields, not the add fields.
        if (!pageModel.editPermission()) {
          // the permission is duplicated...
          ResourceBundle rb = pageModel.getRscBundle();

          String msgDetail = String.format(rb.getString("MSG_PERMISSION_DUPLICATED"),
              dialogAdmin.getEditPermissionClassName(), dialogAdmin.getEditPermissionResource(), dialogAdmin.getEditPermissionActions());
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, rb.getString("MSG_PERMISSION_DUPLICATED_SHORT"), msgDetail,
              false, null);
          // Returning here keeps the edit dialog open so the user can correct the duplicate.
          return;
        }
      } else {
        s_log.severe("Failed to get the EditPolicyPageModel object..", new Object[0]);
      }

      // Reached on success or when a model is missing; hides the dialog, resets selection and
      // refreshes the table.
      RichTableUtil.hidePopup("emT:editPermissionDialog");
      resetPermTableSelection();
      AdfUtil.addPartialTarget("emT:eP563:toolbar_perms_");
      AdfUtil.addPartialTarget("emT:eP563:tblEdPm");
    }
  }

  /**
   * Handles the create permission dialog close.
   * @param event
   */

  public void createPermission_dialogListener(DialogEvent event)
  {
    if (null == event) {
      return;
    }

    String outcome = event.getOutcome().name();
    // Same checks as selectButton_listener, but reached through the dialog's ok outcome; other
    // outcomes do nothing.
    if (outcome.equals("ok")) {
      EditPolicyPageModel pageModel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
      DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
      if (pageModel != null && dialogAdmin != null) {
        ResourceBundle rb = pageModel.getRscBundle();
        // A blank class name shows the select-permission warning and keeps the dialog open.
        if (dialogAdmin.getPermissionClassName() == null || dialogAdmin.getPermissionClassName().trim().equals("")) {
          //notify the user that he needs to select a permission
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, rb.getString("MSG_SELECT_PERMISSION_SHORT"),
              rb.getString("MSG_SELECT_PERMISSION_DETAIL"), false, null);

          return;
        }

        // A duplicate shows the warning with class, resource and actions, and returns before the
        // dialog is hidden.
        if (!pageModel.addNewPermission()) {
          // the permission is duplicated...
          String msgDetail = String.format(rb.getString("MSG_PERMISSION_DUPLICATED"),
              dialogAdmin.getPermissionClassName(), dialogAdmin.getPermissionResource(), dialogAdmin.getPermissionActions());
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, rb.getString("MSG_PERMISSION_DUPLICATED_SHORT"), msgDetail,
              false, null);
          return;
        }
      } else {
        s_log.severe("Failed to get the EditPolicyPageModel object..", new Object[0]);
      }

      // The success path hides the add dialog, resets permission selection and refreshes the
      // permission toolbar and table.
      RichTableUtil.hidePopup("emT:addPermissionDialog");
      resetPermTableSelection();
      AdfUtil.addPartialTarget("emT:eP563:toolbar_perms_");
      AdfUtil.addPartialTarget("emT:eP563:tblEdPm");
    }
  }

  /**
   * Handles the roleType change event in the popup dialog.
   * 
   * @param valueChangeEvent
   */
  public void addRoleDialog_valueChanged_roleType(ValueChangeEvent valueChangeEvent)
  {
    if (valueChangeEvent != null && valueChangeEvent.getNewValue() != null) {
      // The role type is an app role only when the new value equals the APP_ROLE enum name
      // exactly.
      boolean bAppRole = ((String) valueChangeEvent.getNewValue()).equals(Principal.PrincipalType.APP_ROLE.name());

      EditPolicyPageModel pagemodel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
      DialogAdminBean modelObject = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
      if (modelObject == null || pagemodel == null) {
        s_log.severe("Failed to get the DialogAdminBean object..", new Object[0]);
      } else {
        // setting new values:           
        modelObject.setAppRoleTypeSelected(bAppRole);
        // Changing the type drops earlier selections and the principal list, so principals of the
        // old type cannot be carried over.
        modelObject.clearSelectedRoles();
        modelObject.setPrincipalNameList(new ArrayList<>());
        modelObject.setSelectedRoleType((String) valueChangeEvent.getNewValue());
        // Refreshes the dialog area and the role shuttle so they show the new type's empty lists.
        AdfUtil.addPartialTarget("emT:editPolicy580");
        AdfUtil.addPartialTarget("emT:manyRoleShuttle");
      }
    }
  }

 
  /**
   * validate the keyword in Search keyword field in Permission Search for Add permission function.
   * @param facesContext
   * @param uiComponent
   * @param value
   */
  public void validateSearchKeyword(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    // any search keyword is accepted
  }
  /**
   * validate the permission in Permission field in Customize Permission section for Add permission function.
   * @param facesContext
   * @param uiComponent
   * @param value
   */
  public void validatePermission(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    // Validator signature required by JSF; throwing ValidatorException marks the input invalid and
    // shows the message.
    String permission = (String) value;
    EditPolicyPageModel pagemodel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
    // Null or empty values, or a missing page model, pass without checks.
    if (pagemodel != null && permission != null && (permission.length() > 0)) {
      boolean matched = false;

      try {
        // The value must start with an ASCII letter or digit; later characters come from a
        // restricted punctuation set. For example, _perm is rejected at its first character, and a
        // value with an internal space such as a b is rejected.
        Pattern pat = Pattern.compile("[ ]*[a-zA-Z0-9][a-zA-Z0-9-_.,]*[ ]*");
        // Trimming first means leading and trailing spaces never cause a rejection.
        Matcher m = pat.matcher(permission.trim());
        matched = m.matches();
      } catch (Exception e) {
        // If compiling or matching throws, matched stays false and the value is rejected.
        s_log.severe("Error occurred during permission pattern matching.", e);
      }
      ResourceBundle rb = pagemodel.getRscBundle();

      if (!matched) {
        // The detail message shows the value as entered, before trimming.
        String msgDetail = String.format(rb.getString("MSG_INVALID_PERMISSION_FORMAT_DETAIL"), permission);
        FacesMessage message = new FacesMessage();
        message.setDetail(msgDetail);
        message.setSummary(rb.getString("MSG_INVALID_PERMISSION_FORMAT_SHORT"));
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        throw new ValidatorException(message);
      }
    }

  }

  /**
   * validate the action in actions field in Customize Permission section for Add permission function.
   * @param facesContext
   * @param uiComponent
   * @param value
   */
  public void validateActions(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    String actions = (String) value;
    EditPolicyPageModel pagemodel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
    // Like validatePermission, empty or null input and a missing page model skip validation.
    if (pagemodel != null && actions != null && (actions.length() > 0)) {
      boolean matched = false;

      try {
        // The first character must be a letter, underscore or asterisk, so a value such as 1read
        // is rejected at its first character. Later characters may include letters, digits, spaces
        // and listed punctuation.
        Pattern pat = Pattern.compile("[\\p{L}_*][\\p{L}\\p{N}-_.,:* ]*");
        Matcher m = pat.matcher(actions.trim());
        matched = m.matches();
      } catch (Exception e) {
        // Any exception from compiling or matching leaves matched false, so the action text is
        // rejected with a warning.
        s_log.severe("Error occurred during action pattern matching.", e);
      }
      ResourceBundle rb = pagemodel.getRscBundle();

      if (!matched) {
        String msgDetail = String.format(rb.getString("MSG_INVALID_ACTION_FORMAT_DETAIL"), actions);
        FacesMessage message = new FacesMessage();
        message.setDetail(msgDetail);
        message.setSummary(rb.getString("MSG_INVALID_ACTION_FORMAT_SHORT"));
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        throw new ValidatorException(message);
      }
    }
  }

  /**
   * Resets the Add Principal popup state when it is fetched.
   * @param event
   */
  public void addPrincipal_fetchListener(PopupFetchEvent event)
  {
    EditPolicyPageModel pageModel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
    DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    // hide the advanced roles header first
    FacesContext context = FacesContext.getCurrentInstance();
    // The advanced roles header is hidden on every fetch; principalTypeChange_listener shows it
    // again for user or group types.
    RichShowDetailHeader permTable = (RichShowDetailHeader) context.getViewRoot().findComponent("emT:adv_roles_header");
    permTable.setVisible(false);
    AdfUtil.addPartialTarget("emT:adv_roles_header");    
    if (dialogModel != null)
    {
      // Turns off advanced mode and blanks both advanced name fields, so the popup opens without
      // earlier advanced input.
      dialogModel.setUseAdvanced(false);
      dialogModel.setAdvPrinDispName("");
      dialogModel.setAdvPrinName("");
    }
    AdfUtil.addPartialTarget("emT:useAdv");
    AdfUtil.addPartialTarget("emT:advPolicy868");
    AdfUtil.addPartialTarget("emT:advPolicy869");
    AdfUtil.addPartialTarget("emT:rolesAdvPanel");
    AdfUtil.addPartialTarget("emT:prinSearchPanel");
  
    // domain targets use the farm dialog mode
    if (dialogModel != null && pageModel != null) {
      // Domain targets use FARM_APP_MODE and other targets use APP_MODE, the same rule as
      // addPermission_FetchListener.
      if (JpsMXBeanUtil.isDomainTarget(pageModel.getTargetType())) {
        dialogModel.setDialogMode("FARM_APP_MODE");
      } else {
        dialogModel.setDialogMode("APP_MODE");
      }
      // Resets the dialog's permission state after the mode is set.
      dialogModel.resetPermDialog();
    }
  }

  /**
   * Handles action when clicking Submit in the 1st step of the dialog for creating a permission.
   */
  public void submitSearchAddPermission_action(ActionEvent event)
  {
    DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

    if (dialogModel != null) {
      // Runs the search first, then clears the old row selection so it cannot apply to the new
      // result rows.
      dialogModel.searchPolicyPermissions();
      // reset selected row in permission table before displaying new content
      resetTableSelection("emT:tbSRP");
      // Both the results table and the customize header are refreshed, since the header shows
      // details of the selected permission.
      AdfUtil.addPartialTarget("emT:tbSRP");
      AdfUtil.addPartialTarget("emT:customize_permission_header");
    }
  }

  /**
   * Handle SearchCodebasePermission event for CodeBase policy in create code based permission dialog.
   * @param event
   */
  public void submitSearchAddCodebasePermission_action(ActionEvent event)
  {
    DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

    if (dialogModel != null) {
      // Only the codebase search results table is refreshed; row selection is not reset here.
      dialogModel.searchCodebasePolicyPermissions();
      AdfUtil.addPartialTarget("emT:searchResultCodebasePermissionTable");      
    }
  }

  /**
   * Handles the selection event in the addPermission popup dialog. Store the selected permission object within the
   * {@link DialogAdminBean}.
   * @param selectionEvent
   */
  public void addPermissionTable_selectionListener(SelectionEvent selectionEvent)
  {
    PermissionInfo selectedObject = RichTableUtil.getSelectedPermissionObject(selectionEvent);
    DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    // Stores the chosen permission so the customize section can show it. A null selection also
    // takes the logging branch.
    if (dialogModel != null && selectedObject != null) {
      dialogModel.setSelectedPermissionInfo(selectedObject);
      AdfUtil.addPartialTarget("emT:customize_permission_header");
    } else {
      s_log.severe("Failed to get the DialogAdminBean object.", new Object[0]);
    }
  }

  /**
   * Handles the selection event in the Resource table of the addPermission dialog.
   * Store the selected resource object within the {@link DialogAdminBean}.
   * 
   * @param selectionEvent
   */
  public void addResourceTable_selectionListener(SelectionEvent selectionEvent)
  {
    List<ResourceInfo> selectedObjects = (List<ResourceInfo>) TableUtilBean.getSelectedRowData(selectionEvent);
    DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    // Only the first selected resource is kept; an empty or null selection takes the logging
    // branch.
    if (dialogModel != null && selectedObjects != null && !selectedObjects.isEmpty()) {
      dialogModel.setSelectedSearchedResource(selectedObjects.get(0));
      AdfUtil.addPartialTarget("emT:customize_permission_header");
    } else {
      s_log.severe("Failed to get the DialogAdminBean object.", new Object[0]);
    }
  }

  /**
   * Handle selected Codebase policy in system panel for CodeBase policy in create code based permission dialog.
   * @param selectionEvent
   */
  public void addCodebasePermissionTable_selectionListener(SelectionEvent selectionEvent)
  {
    // Only the first selected policy is used, and only when the selection is non-empty.
    ArrayList<Policy> selectedObjects = (ArrayList<Policy>) TableUtilBean.getSelectedRowData(selectionEvent);

    DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (dialogModel != null && selectedObjects != null && selectedObjects.size() > 0) {
      dialogModel.setSelectedSysPolicy(selectedObjects.get(0));
      // For CODEBASE policies the displayed name is the codebase; for other types it is the
      // policy's principal list.
      dialogModel.setSelectedSysPolName(selectedObjects.get(0).getPolicyType().equals(Policy.PolicyType.CODEBASE) ? selectedObjects.get(0)
          .getCodebase() : selectedObjects.get(0).getPrincipalList());
      dialogModel.setSelectedSysPolPerms(selectedObjects.get(0).getPermissionList());
    }
  }

  public void principalTypeChange_listener(ValueChangeEvent event)
  {
    // Passes the new type to the dialog model before changing header visibility.
    String newValue = (String) event.getNewValue();

    DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (dialogModel != null && dialogModel != null) {
      dialogModel.principalTypeChanged(newValue);

      String user = "WLS_USER";
      String group = "WLS_GROUP";
      FacesContext context = FacesContext.getCurrentInstance();
      RichShowDetailHeader permTable = (RichShowDetailHeader) context.getViewRoot().findComponent("emT:adv_roles_header");
      // Only WLS_USER or WLS_GROUP shows the advanced roles header, and disclosed; any other type
      // hides it.
      if (group.equals(newValue) || user.equals(newValue)) {
        permTable.setDisclosed(true);
        permTable.setVisible(true);
      } else {
        permTable.setVisible(false);
      }
      
      AdfUtil.addPartialTarget("emT:adv_roles_header");      
      AdfUtil.addPartialTarget("emT:tbprsch");

      AdfUtil.addPartialTarget("emT:editPolicy575");
      // Clears the principal search selection so rows picked under the previous type are not kept.
      resetTableSelection("emT:tbprsch");
    }
  }

  public void sysPrincipalTypeChange_listener(ValueChangeEvent event)
  {
    String newValue = (String) event.getNewValue();

    DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (dialogModel != null && dialogModel != null) {
      // Same as principalTypeChange_listener for the system policy dialog, but without the
      // advanced roles header handling.
      dialogModel.principalTypeChanged(newValue);

      AdfUtil.addPartialTarget("emT:tbprsch");
      AdfUtil.addPartialTarget("emT:editSysPolicy575");
      resetTableSelection("emT:tbprsch");
    }
  }

  /**
   * Handle the Enter New Permission checkbox change in dialog: shows or hides the new permission form layout.
   * @param event
   */
  public void enterNewPerm_Listener(ValueChangeEvent event)
  {
    // The checkbox value is unboxed, so it must be a non-null Boolean.
    boolean newValue = (Boolean) event.getNewValue();

    EditPolicyPageModel pageModel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
    DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (null != pageModel && null != dialogModel) {
      FacesContext context = FacesContext.getCurrentInstance();
      // The new-permission form's visibility follows the checkbox: checked shows it, unchecked
      // hides it.
      RichPanelFormLayout layout = (RichPanelFormLayout) context.getViewRoot().findComponent("emT:editPolicy609-1");
      if (layout != null) {
        layout.setVisible(newValue);
      }
      AdfUtil.addPartialTarget("emT:editPolicy609-1");
    }
  }

  /**
   * Resets the Add Permission popup to its first step when it is fetched.
   * @param event
   */
  public void addPermission_FetchListener(PopupFetchEvent event)
  {
    EditPolicyPageModel pageModel = (EditPolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditPolicy");
    DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

    event.getComponent().getId();
    FacesContext context = FacesContext.getCurrentInstance();
    
    RichPanelFormLayout viewByPermissionSearchLayout = (RichPanelFormLayout) context.getViewRoot().findComponent("emT:form_search_perm");
    RichPanelFormLayout viewByResTypeSearchLayout = (RichPanelFormLayout) context.getViewRoot().findComponent("emT:editPolicy980");
    RichTable searchedPermsTable = (RichTable) context.getViewRoot().findComponent("emT:tbSRP");
    RichTable resourcesTable = (RichTable) context.getViewRoot().findComponent("emT:tblSRRM");
    if (pageModel != null && dialogModel != null) {
      //always open dialog with "Select Permission" radio button in Search Criteria selected and view by panel displayed
      dialogModel.setUseCustomPermission(true);
      // The permission-search layout and table are shown and the resource-type layout and table
      // hidden, matching the permission branch of selectPermViewBy_listener.
      dialogModel.setUseResourceTypeSelection(false);

      if (viewByPermissionSearchLayout != null) {
        viewByPermissionSearchLayout.setVisible(true);
      }

      if (viewByResTypeSearchLayout != null) {
        viewByResTypeSearchLayout.setVisible(false);
      }

      if (searchedPermsTable != null) {
        searchedPermsTable.setVisible(true);
        AdfUtil.addPartialTarget("emT:tbSRP");
      }

      if (resourcesTable != null) {
        resourcesTable.setVisible(false);
        AdfUtil.addPartialTarget("emT:tblSRRM");
      }
      AdfUtil.addPartialTarget("emT:button_continue");
      AdfUtil.addPartialTarget("emT:form_search_perm");
      AdfUtil.addPartialTarget("emT:editPolicy980");

      // Dialog mode depends on the target: FARM_APP_MODE for domain targets, APP_MODE otherwise.
      if (JpsMXBeanUtil.isDomainTarget(pageModel.getTargetType())) {
        dialogModel.setDialogMode("FARM_APP_MODE");
      } else {
        dialogModel.setDialogMode("APP_MODE");
      }
      // reset selected rows in permission table
      resetTableSelection("emT:tbSRP");

      // Resets dialog state, then drops stale submitted values from the popup's inputs so fields
      // show the reset model values.
      dialogModel.resetPermDialog();
      RichPopup popup = (RichPopup) context.getViewRoot().findComponent("emT:addPermissionDialog");
      if (popup != null) {
        RichTableUtil.resetStaleValues(popup);
      }
      // Returns the wizard to its first step: the first-step panel is shown and the second hidden,
      // undoing any earlier continue.
      RichPanelGroupLayout firstStepPanel = (RichPanelGroupLayout) context.getViewRoot().findComponent("emT:permPanelFirstStep");
      if (firstStepPanel != null) {
        firstStepPanel.setVisible(true);
      }

      RichPanelGroupLayout secondStepPanel = (RichPanelGroupLayout) context.getViewRoot().findComponent("emT:permPanelSecondStep");
      if (secondStepPanel != null) {
        secondStepPanel.setVisible(false);
      }
    }
    // The continue button is refreshed even when a model is missing.
    AdfUtil.addPartialTarget("emT:button_continue");
  }
 
  // Reset selected rows inside the selection table
  private void resetTableSelection(String compId)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent permTable = context.getViewRoot().findComponent(compId);
    if (permTable != null) {
      RichTable table = (RichTable) permTable;
      RowKeySet keySet = table.getSelectedRowKeys();
      // Null-safe helper used for tables that may have no selection set; finding no component does
      // nothing.
      if (keySet != null) {
        keySet.clear();
      }
    }
   
  }
  
  public void addPrincipal_advChangeListener(ValueChangeEvent valueChangeEvent)
  {    
    // Each toggle of the advanced option blanks both advanced name fields; the dialog model is not
    // checked for null here.
    DialogAdminBean dialogModel = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");      
    dialogModel.setAdvPrinDispName("");
    dialogModel.setAdvPrinName("");
    AdfUtil.addPartialTarget("emT:useAdv");
    AdfUtil.addPartialTarget("emT:advPolicy868");
    AdfUtil.addPartialTarget("emT:advPolicy869");
    AdfUtil.addPartialTarget("emT:rolesAdvPanel");
  }
  public void useAdvListener(ValueChangeEvent valueChangeEvent){
    // Only refreshes the advanced roles panel; all state lives in the value binding.
    AdfUtil.addPartialTarget("emT:rolesAdvPanel");
  }
}
