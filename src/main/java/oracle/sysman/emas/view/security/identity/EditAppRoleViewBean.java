/*
 * Backs the ADF page that creates or edits an application role, turning button clicks, table
 * selections, value changes and dialog results into calls on a view-scoped page model and a
 * view-scoped dialog bean, then marking components for partial refresh. Apply and cancel both copy
 * the app stripe and role selection into page flow scope and navigate to the main roles page.
 * Principal search and role deletion share one confirmation dialog, which calls back
 * handleConfirmation through BEAN_NAME. The page model's searchSelected and roleSelected flags
 * record which of the two the yes button should run, so they must be set before the dialog is
 * shown. validateAppRole checks a new role name's format, whether it already exists in the
 * selected stripe, and two reserved names.
 */
package oracle.sysman.emas.view.security.identity;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.model.security.EditAppRolesAdminBean;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.pagemodel.security.identity.EditAppRolePageModel;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
* EditAppRoleViewBean : view bean for editing application roles page
*/
public class EditAppRoleViewBean implements ConfirmationDlgListener
{
  /**
   * Passed to ConfirmationDlgUtil.showConfirmationDlg so the dialog reports back to this bean's
   * handleConfirmation; the search and delete confirmations both depend on it.
   */
  public static final String BEAN_NAME = "emas_view_security_EditAppRole";
  private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");

  /**
   * get page model
   *
   * @return - EditAppRolePageModel object
   */
  private EditAppRolePageModel getPageModelObject()
  {
    // Looked up from view scope on every call instead of being kept in a field, so each handler
    // works on the current view's page model; callers treat null as the model being unavailable.
    return (EditAppRolePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_EditAppRole");
  }

  /**
   * handle apply button clicked
   *
   * @return - outcome
   */
  public String applyCommand_action()
  {
    EditAppRolePageModel pagemodel = getPageModelObject();
    if (pagemodel != null)
    {
      try
      {
        boolean bEdit = pagemodel.isBEdit();
        String roleName = pagemodel.getRoleName();
        pagemodel.applyChanges();
        ResourceBundle rsc = pagemodel.getRsc();
        // bEdit picks the message key, "updated" for an existing role or "new role added"
        // otherwise, and the role name captured before applyChanges fills the format placeholder.
        String msg = String.format(rsc.getString(bEdit ? "INFO_MSG_APPROLE_UPDATED" : "INFO_MSG_NEW_APPROLE_ADDED"), roleName);
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
        // cancelCommand_action writes the same four entries, so the target page gets the same
        // stripe and role selection whether the user applied or cancelled.
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("bShowResults", Boolean.valueOf(true));
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("bUseAppStripe", Boolean.valueOf(pagemodel.isBUseAppStripe()));
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedAppStripeId", pagemodel.getSelectedAppStripeId());
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedAppRole", pagemodel.getRoleNameParam());
        return "go_appRolesMain";
      }
      catch (EMSystemException e)
      {
        // A failed save shows the error in a dialog and returns an empty outcome instead of
        // go_appRolesMain.
        RichTableUtil.showMessageDialog(e);
        return "";
      }
    }
    else
    {
      // A missing page model only produces a log entry; the user sees no message and the empty
      // outcome is returned.
      ResourceBundle rb = ResourceBundle.getBundle(SecurityMsg.class.getName(), AdfUtil.getClientLocale());
      String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), EditAppRolePageModel.class.getName());
      s_log.severe(msg);
    }
    return "";

  }

  /**
   * handle cancel action
   *
   * @return - outcome
   */
  public String cancelCommand_action()
  {
    EditAppRolePageModel pagemodel = getPageModelObject();
    if (pagemodel == null)
    {
      // Without a page model no scope entries are written and no navigation outcome is returned.
      return "";
    }
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put("bShowResults", Boolean.valueOf(true));
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put("bUseAppStripe", Boolean.valueOf(pagemodel.isBUseAppStripe()));
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedAppStripeId", pagemodel.getSelectedAppStripeId());
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put("selectedAppRole", pagemodel.getRoleNameParam());
    return "go_appRolesMain";
  }

  /**
   * handle search principals clicked
   *
   * @param ev - action event object
   */
  public void searchPrincipal_action(ActionEvent ev)
  {
    EditAppRolePageModel pagemodel = getPageModelObject();
    // Set before the count check so that, if the confirmation dialog is shown, handleConfirmation
    // sees this flag and runs the search rather than a delete.
    pagemodel.setSearchSelected(true);
    int prinNumber = pagemodel.fetchPrincipalListNumber();
    String prinString = Integer.toString(prinNumber);
    ResourceBundle rsc = pagemodel.getRsc();
    // Only counts above 1000 ask for confirmation: 1000 principals search at once, while 1001
    // opens the dialog with "1001" formatted into the detail text.
    if (prinNumber > 1000)
    {
      String msgDetail = String.format(rsc.getString("PRINCIPALS_MSG"), prinString);
      ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                                   SecurityMsg.class.getName(),
                                                   "SELECT_PRINCIPALS",
                                                   "PRINCIPALS_MSG",
                                                   AdfUtil.getClientLocale());
      data.setPostQuestionText(msgDetail);
      ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
    }
    else
    {
      // Result sets at or below the threshold are searched directly with no dialog.
      pagemodel.searchPrincipal();
    }
  }

  /**
   * handle selection of source table
   *
   * @param ev selectionEvent
   */
  public void principalTable_selectionListener(SelectionEvent ev)
  {
    // A null result means no principal row is selected, which drives the disable branch below.
    Principal selectedObject = RichTableUtil.getSelectedPrincipalObject(ev);

    EditAppRolePageModel pagemodel = getPageModelObject();
    if (pagemodel != null)
    {

      FacesContext context = FacesContext.getCurrentInstance();
      // Found by its full client id; if the id does not resolve, the button is left as it is.
      RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:eAR367:toolbar_delete_role");

      if (selectedObject != null)
      {
        pagemodel.setSelectedRole(selectedObject);
        // remove button
        if (removeButton != null && removeButton.isDisabled())
        {
          // Enabling only happens when the button is currently disabled, so repeated selections do
          // not reset its icons.
          removeButton.setDisabled(false);
          removeButton.setIcon("/images/delete_ena.png");
          removeButton.setHoverIcon("/images/delete_ovr.png");
          removeButton.setDepressedIcon("/images/delete_dwn_2.png");
        }
      }
      else
      {
        if (removeButton != null && !removeButton.isDisabled())
        {
          // Disabling swaps in the disabled icon; the hover and depressed icons are the same in
          // both states.
          removeButton.setDisabled(true);
          removeButton.setIcon("/images/delete_dis.png");
          removeButton.setHoverIcon("/images/delete_ovr.png");
          removeButton.setDepressedIcon("/images/delete_dwn_2.png");
        }
      }
    }
    else
    {
      ResourceBundle rb = ResourceBundle.getBundle(SecurityMsg.class.getName(), AdfUtil.getClientLocale());
      String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), EditAppRolePageModel.class.getName());
      s_log.severe(msg);
    }
    // The edit toolbar is refreshed whether or not the page model was found.
    AdfUtil.addPartialTarget("emT:eAR367:toolbar_edit_role_");
  }

  /**
   * True only when the role table resolves, has at least one selected row, and the page model's
   * roleSelected flag is set; any missing piece gives false.
   */
  public boolean getRoleSelected()
  {
    EditAppRolePageModel pagemodel = getPageModelObject();
    if (pagemodel != null)
    {
      FacesContext context = FacesContext.getCurrentInstance();
      RichTable principalTable = (RichTable) context.getViewRoot().findComponent("emT:eAR367:tbledRl");
      if (principalTable != null && TableUtilBean.getSelectedRowData(principalTable).size() > 0 && pagemodel.isRoleSelected())
      {
        return true;
      }
    }
    return false;
  }

  /**
   * When principal type changed, clear role table selection
   *
   * @param event
   */
  public void principalTypeChange_listener(ValueChangeEvent event)
  {

    String newValue = (String) event.getNewValue();

    DialogAdminBean dialogModel =
      (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

    if ((dialogModel == null) || (dialogModel == null))
    {
      return;
    }

    // The dialog bean is told about the new type before the advanced section and table selection
    // are adjusted.
    dialogModel.principalTypeChanged(newValue);
    //if the principalType has been changed,
    //update the ADVANCED section.
    /* Only show the advanced section when we have a user or group */

    String user = "WLS_USER";
    String group = "WLS_GROUP";
    FacesContext context = FacesContext.getCurrentInstance();
    RichShowDetailHeader permTable =
      (RichShowDetailHeader) context.getViewRoot().findComponent("emT:adv_roles_header");

    // Only WLS_USER or WLS_GROUP show the advanced header, and it is also expanded; any other
    // value, including null, hides it.
    if (group.equals(newValue) || user.equals(newValue))
    {
      permTable.setDisclosed(true);
      permTable.setVisible(true);
    }
    else
    {
      permTable.setVisible(false);
    }

    AdfUtil.addPartialTarget("emT:adv_roles_header");
    AdfUtil.addPartialTarget("emT:tbprsch");
    AdfUtil.addPartialTarget("emT:editPolicy575");

    // Clears the delete button state and the search table selection made under the previous
    // principal type.
    resetRoleTableSelection();
  }

  /**
   * reset advanced search panel when dialog launched
   *
   * @param event
   */
  public void addPrincipal_fetchListener(PopupFetchEvent event)
  {

    FacesContext context = FacesContext.getCurrentInstance();
    RichDialog popup =
      (RichDialog) context.getViewRoot().findComponent("emT:editAppRole314");
    RichShowDetailHeader permTable =
      (RichShowDetailHeader) context.getViewRoot().findComponent("emT:adv_roles_header");
    // The advanced header starts hidden each time the dialog opens, whatever type was chosen last
    // time.
    permTable.setVisible(false);
    AdfUtil.addPartialTarget("emT:adv_roles_header");

    DialogAdminBean dialogModel =
      (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

    if (dialogModel != null)
    {
      // Turns advanced mode off and blanks both advanced principal name fields so nothing carries
      // over from the previous opening.
      dialogModel.setUseAdvanced(false);
      dialogModel.setAdvPrinDispName("");
      dialogModel.setAdvPrinName("");
    }

    AdfUtil.addPartialTarget("emT:useAdv");
    AdfUtil.addPartialTarget("emT:advPolicy868");
    AdfUtil.addPartialTarget("emT:advPolicy869");
    AdfUtil.addPartialTarget("emT:rolesAdvPanel");
    // The search name, selected roles, mode and principal list are reset only when the dialog
    // component itself is found.
    if (popup != null)
    {
      DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
      if (dialogAdmin != null)
      {
        dialogAdmin.setSearchRoleName("");
        dialogAdmin.clearSelectedRoles();
        dialogAdmin.setDialogMode("APPROLE_MODE");
        dialogAdmin.setPrincipalNameList(new ArrayList<>());

        EditAppRolePageModel pagemodel = getPageModelObject();
        // Copies the stripe id of the role being edited so the dialog's search works within that
        // same stripe.
        dialogAdmin.setSelectedAppStripeId(pagemodel.getSelectedAppStripeId());
      }
      // Finally clears stale component values held by the popup through RichTableUtil.
      RichTableUtil.resetStaleValues(popup);
    }
  }

  /**
   * Handles the close of the add-principal dialog: only the ok outcome adds a principal, but every
   * outcome clears the dialog's selected roles and resets searchSelected.
   */
  public void createPrincipal_dialogListener(DialogEvent event)
  {
    if (event == null)
    {
      return;
    }

    EditAppRolePageModel pagemodel = getPageModelObject();

    // DialogEvent outcome names are lowercase, so "ok" matches the OK button and every other
    // outcome skips the add.
    String outcome = event.getOutcome().name();

    if (outcome.equals("ok"))
    {
      if (pagemodel != null)
      {
        pagemodel.addNewRole();
        FacesContext context = FacesContext.getCurrentInstance();
        RichTable principalTable =
          (RichTable) context.getViewRoot().findComponent("emT:eAR367:tbledRl");
        if (principalTable != null &&
            TableUtilBean.getSelectedRowData(principalTable).size() > 0)
        {
          // After the add, roleSelected mirrors whether the role table still has a selected row,
          // keeping getRoleSelected consistent.
          pagemodel.setRoleSelected(true);
        }
        else
        {
          pagemodel.setRoleSelected(false);
        }
      }

      else
      {
        ResourceBundle rb = ResourceBundle.getBundle(SecurityMsg.class.getName(), AdfUtil.getClientLocale());
        String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), EditAppRolePageModel.class.getName());
        s_log.severe(msg);
      }

      // The dialog is hidden from the client side only after an ok outcome.
      hidePopup("emT:addNewPrincipalDialog");
      AdfUtil.addPartialTarget("emT:eAR367:tbledRl");
      AdfUtil.addPartialTarget("emT:eAR367:toolbar_edit_role_");
    }

    DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (dialogAdmin != null)
    {
      dialogAdmin.clearSelectedRoles();
      AdfUtil.addPartialTarget("emT:addNewPrincipalDialog");
    }
    // Cleared so that a later yes in the confirmation dialog is treated as a delete rather than a
    // search.
    pagemodel.setSearchSelected(false);

  }

  //Listener for role source table when principal type is changed.
  public void valueChangedListener_roleType(ValueChangeEvent event)
  {
    // A null event leaves the dialog state untouched.
    if (event == null)
    {
      return;
    }

    DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

    if (dialogAdmin != null)
    {
      dialogAdmin.clearSelectedRoles();
      // Reset selected principal names
      dialogAdmin.setPrincipalNameList(new ArrayList<>());
      EditAppRolePageModel pagemodel = getPageModelObject();
      if (pagemodel != null)
      {
        // Reapplies the stripe id so the refreshed role list stays within the role's stripe.
        dialogAdmin.setSelectedAppStripeId(pagemodel.getSelectedAppStripeId());
      }
      AdfUtil.addPartialTarget("emT:editAppRole323");
      AdfUtil.addPartialTarget("emT:editrole_shuttle");
    }
  }

  /**
   * hidePopup
   *
   * @param popupid - dailog id
   */
  private void hidePopup(String popupid)
  {
    // Builds client-side script that looks the popup up by id and hides it only if it is visible,
    // so calling this for a closed popup does nothing.
    FacesContext context = FacesContext.getCurrentInstance();
    StringBuilder script = new StringBuilder();
    script.append("var popup = AdfPage.PAGE.findComponent('");
    // The id is placed inside single quotes without escaping, so it must be a plain component id
    // with no quote characters.
    script.append(popupid);
    script.append("');");
    script.append("if (popup.isPopupVisible()) { popup.hide(); }");

    // The script is queued on the render kit's extended service and runs in the browser when the
    // response is processed.
    ExtendedRenderKitService etks =
      (ExtendedRenderKitService) Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
    etks.addScript(context, script.toString());
  }

  /**
   * Puts the delete button back into its disabled state and empties the search table selection;
   * the page model flags are not changed here.
   */
  private void resetRoleTableSelection()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    RichCommandToolbarButton removeButton =
      (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:eAR367:toolbar_delete_role");

    if (removeButton != null && (!removeButton.isDisabled()))
    {
      removeButton.setDisabled(true);
      removeButton.setIcon("/images/delete_dis.png");
      removeButton.setHoverIcon("/images/delete_ovr.png");
      removeButton.setDepressedIcon("/images/delete_dwn_2.png");
    }

    // The principal search table; if it is not found, only the button reset takes effect.
    UIComponent polTable = context.getViewRoot().findComponent("emT:tbprsch");
    if (polTable != null) //clear the current selection
    {
      RichTable table = (RichTable) polTable;
      RowKeySet keySet = table.getSelectedRowKeys();
      if (keySet != null)
      {
        // Clearing the selected row key set empties the table's selection in place.
        keySet.clear();
      }
    }

  }

  /**
   * handle delete role request
   *
   * @param event actionListener
   */
  public void deleteRole_actionListener(ActionEvent event)
  {
    EditAppRolePageModel pageModel = getPageModelObject();
    if (pageModel != null)
    {
      ResourceBundle rsc = pageModel.getRsc();
      // With no role selected, no confirmation is shown and nothing is deleted.
      if (pageModel.getSelectedRole() == null)
      {
        return;
      }
      String msgDetail =
        String.format(rsc.getString("DIALOG_CONFIRMREMOVE_ROLE_FROM_APPROLE_DETAIL"),
                      pageModel.getSelectedRole().getPrincipalName());
      ConfirmationData data =
        new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SecurityMsg.class.getName(),
                             "DIALOG_CONFIRMREMOVE_ROLE_FROM_APPROLE_SHORT",
                             "DIALOG_CONFIRMREMOVE_ROLE_FROM_APPROLE_DETAIL", AdfUtil.getClientLocale());
      data.setPostQuestionText(msgDetail);
      // roleSelected marks the pending action as a delete, but handleConfirmation checks
      // searchSelected first, so the delete only runs once that flag has been cleared.
      pageModel.setRoleSelected(true);
      ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
    }
  }

  /**
   * Listener for confirmation interaction - YES or No
   *
   * @param event
   */
  public void handleConfirmation(ActionEvent event)
  {
    if (event == null)
      return;
    // Only the yes button, by its component id, triggers an action; any other button leaves
    // everything unchanged.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      //on confirm YES run the pending search or delete the selected role
      EditAppRolePageModel pageModel = getPageModelObject();
      if (pageModel != null)
      {
        // When both flags are set, the search wins and no delete runs.
        if (pageModel.isSearchSelected())
        {
          pageModel.searchPrincipal();
          AdfUtil.addPartialTarget("emT:tbprsch");
        }
       else{
        if (pageModel.isRoleSelected())
        {
          pageModel.deleteRole();
          FacesContext context = FacesContext.getCurrentInstance();
          RichTable principalTable =
            (RichTable) context.getViewRoot().findComponent("emT:eAR367:tbledRl");
          // roleSelected is worked out again from the table after the delete, so it stays true
          // only if a selected row remains.
          if (principalTable != null && TableUtilBean.getSelectedRowData(principalTable).size() > 0)
          {
            pageModel.setRoleSelected(true);
          }
          else
          {
            pageModel.setRoleSelected(false);
          }
          
        }
        // The role table and edit toolbar are refreshed in the non-search branch even when
        // roleSelected was false and nothing was deleted.
        AdfUtil.addPartialTarget("emT:eAR367:tbledRl");
        AdfUtil.addPartialTarget("emT:eAR367:toolbar_edit_role_");
       }
      }
      else
      {
        ResourceBundle rb = ResourceBundle.getBundle(SecurityMsg.class.getName(), AdfUtil.getClientLocale());
        String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), EditAppRolePageModel.class.getName());
        s_log.severe(msg);
      }
    }
  }

  /**
   * @param facesContext
   * @param uiComponent
   * @param value
   */
  public void validateAppRole(FacesContext facesContext, UIComponent uiComponent,
                               Object value)
  {
    // JSF validator for the role name field; rejections are reported by throwing
    // ValidatorException with a warning-level message.
    String roleName = (String) value;
    EditAppRolePageModel pagemodel = getPageModelObject();
    if (pagemodel != null)
    {
      EditAppRolesAdminBean model =
        (EditAppRolesAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_EditAppRole");
      // A null or empty name, or a missing page model or admin bean, passes with no checks at all.
      if (model != null && roleName != null && roleName.length() > 0)
      {
        // The trimmed name is what all following checks and messages use.
        roleName = roleName.trim();
        /**
         * Validation for role name with combinations of Unicode chars, digits and characters 
         * ( - _ . # <WhiteSpace> ).
         */
        boolean matched = false;
        // If compiling or matching throws, matched stays false and the name is rejected as badly
        // formatted.
        try
        {
          final String ROLENAME_REGEX_MATCHPATTERN = "[\\p{L}\\p{N}-_.# ]+";
          Pattern pat = Pattern.compile(ROLENAME_REGEX_MATCHPATTERN);
          Matcher m = pat.matcher(roleName.trim());
          matched = m.matches();
        }
        catch (Exception e)
        {
          s_log.severe("Error occurred during app role name pattern matching.", e);
        }
        ResourceBundle rb = pagemodel.getRsc();
        // Format is checked first, so a name that is both badly formatted and already taken
        // reports only the format error.
        if (!matched)
        {
          String msgDetail =
            String.format(rb.getString("MSG_INVALID_ROLENAME_FORMAT_DETAIL"),
                          roleName);
          FacesMessage message = new FacesMessage();          
          message.setDetail(msgDetail);
          message.setSummary(rb.getString("MSG_INVALID_ROLENAME_FORMAT_SHORT"));
          message.setSeverity(FacesMessage.SEVERITY_WARN);
          throw new ValidatorException(message);
        }      
        String appStripeId = pagemodel.getSelectedAppStripeId();
        // The existence check is scoped to the selected app stripe, so the same name may pass in a
        // different stripe.
        boolean bExist = model.containsAppRole(roleName, appStripeId);
        if (bExist)
        {
          String msgDetail =
            String.format(rb.getString("MSG_ROLENAME_EXIST_DETAIL"),
                          roleName);
          FacesMessage message = new FacesMessage();          
          message.setDetail(msgDetail);
          message.setSummary(rb.getString("MSG_ROLENAME_EXIST_SHORT"));
          message.setSeverity(FacesMessage.SEVERITY_WARN);
          throw new ValidatorException(message);
        }
        // The two reserved names are checked after existence, so if one is already present the
        // "exists" message appears instead; this message has a summary and no detail.
        if (roleName.equals("anonymous-role") ||
            roleName.equals("authenticated-role"))
        {
          FacesMessage message = new FacesMessage();
          message.setDetail(null);
          message.setSummary(rb.getString("MSG_INVALID_CUSTOM_ROLENAME"));
          message.setSeverity(FacesMessage.SEVERITY_WARN);
          throw new ValidatorException(message);
        }
      }
    }
    
  }

    /**
   * resets value of adv panel if principal type changed
   *
   * @param valueChangeEvent
   */
  public void addPrincipal_advChangeListener(ValueChangeEvent valueChangeEvent)
  {
    // Blanks both advanced principal fields whenever the advanced principal type changes, then
    // refreshes the advanced panel's components.
    DialogAdminBean dialogModel =
      (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

    dialogModel.setAdvPrinDispName("");
    dialogModel.setAdvPrinName("");

    AdfUtil.addPartialTarget("emT:useAdv");
    AdfUtil.addPartialTarget("emT:advPolicy868");
    AdfUtil.addPartialTarget("emT:advPolicy869");
    AdfUtil.addPartialTarget("emT:rolesAdvPanel");
  }

  /**
   * refresh the adv panel when useAdvanced is set or unset
   *
   * @param valueChangeEvent
   */
  public void useAdvListener(ValueChangeEvent valueChangeEvent)
  {
    // Only re-renders the advanced panel; no model state is changed here.
    AdfUtil.addPartialTarget("emT:rolesAdvPanel");
  }
 
  
}
