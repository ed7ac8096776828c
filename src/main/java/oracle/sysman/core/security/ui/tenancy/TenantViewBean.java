/*
 * Backs the tenant list page and the create/manage tenant page, with nearly all tenant state held
 * in the shared TenantModelBean obtained through getInstance. Row selection stores the chosen
 * tenant key in the model and refreshes its quota bean. The toolbar listeners clear the table
 * selection and repaint the table and buttons through partial targets. createTenantAction branches
 * on the model's create or manage mode: it validates input, calls the model, saves quota data over
 * a security-context connection and shows a confirmation, then removes the page-flow keys and
 * returns a navigation outcome. Several getters fall back to the selected tenant's values while
 * their own field is still null.
 */
package oracle.sysman.core.security.ui.tenancy;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.core.sec.tenancy.enums.EMUserType;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.core.sec.quota.AssigneeQuotaBean;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Represents the UI layer View Bean for Tenancy feature
 */
public class TenantViewBean {

  //~ Instance Fields ----------------------------------------------------------------------------

  private RichTable allTenantsTable;

  /**
   * Shared by all instances and used for the info, fine and fatal messages written by the
   * listeners and actions.
   */
  private static final Logger log = LoggingService.getLogger(TenantViewBean.class);

  /**
   * Bound toolbar button; resetTableActions adds it as a partial target so it is repainted after
   * the selection is cleared.
   */
  private RichCommandToolbarButton quotaButton;

  /**
   * Bound toolbar button, repainted in resetTableActions together with the quota button and the
   * table.
   */
  private RichCommandToolbarButton deleteButton;

  /**
   * Name typed on the create page; while it is null, getTenantName shows the selected tenant's
   * name instead.
   */
  private String tenantName;

  /**
   * Local description; setTenantdesc also copies each value into the selected tenant, if there is
   * one.
   */
  private String tenantdesc;

  /**
   * Owner typed or bound on the page; while it is null, getOwnerName falls back to the selected
   * tenant's owner.
   */
  private String ownerName;

  /**
   * Returned by getNameLength only when no EMUserType matches the model's owner user type.
   */
  private Integer nameLength;

  /**
   * Passed into the EMTenant built in create mode; it is reset to an empty string after validation
   * or save failures.
   */
  private String ownerPassword;

  /**
   * Confirmation value that checkErrors compares with the password held in the EMTenant.
   */
  private String ownerPassword2;

  /**
   * Bound panel component, exposed only through its getter and setter here.
   */
  private RichPanelLabelAndMessage password;

  private RichPanelLabelAndMessage password2;

  //~ Methods ------------------------------------------------------------------------------------

  /**
   * Listener invoked on Row Selection in the Tenant Table
   * 
   * @param selectionEvent
   */
  public void tenantSelector(final SelectionEvent selectionEvent) {
    // The event source must be a RichTable, or the cast throws ClassCastException.
    RichTable richTable = (RichTable) selectionEvent.getSource();

    // Raw set of row keys; its elements are cast to Integer below.
    Set selectedRows = richTable.getSelectedRowKeys();

    // An empty or null selection is treated as an error, not ignored, so this listener expects a
    // row to be chosen.
    if ((selectedRows == null) || selectedRows.isEmpty()) {
      throw new RuntimeException("No Selected rows for tenant table ");
    }

    // Only the first key from the iterator is used below, so with several rows selected the tenant
    // chosen depends on the set's iteration order.
    log.info(String.format("Selection Listener: Tenant is selected for index(s) : %s ",
                           selectedRows));

    // Set Tenant Key
    getModelBean().setSelectedTenantKey((Integer) selectedRows.iterator().next());

    // Resets the principal type to -1 and clears the search name before the quota refresh, so the
    // new tenant does not carry over the previous tenant's filter values.
    getModelBean().setSelectedPrincipalType(-1);

    // Set search string as null
    getModelBean().setSearchPrincipalName(null);

    // Updating the Quota bean
    getModelBean().updateQuotaBean();

  }

  /**
   * Create Tenant Button Listener
   * 
   * @param actionEvent
   */
  public void createTenantListner(final ActionEvent actionEvent) {
    // Clears the component's selection and repaints first, then clears the model's selection, so
    // both the UI and the model start with no tenant chosen.
    resetTableActions();

    getModelBean().resetTableSelection();
  }

  /**
   * Delete Tenant Button Listener
   * 
   * @param actionEvent
   */
  public void deleteTenantListner(final ActionEvent actionEvent) {
    // Only the UI selection is reset here; the model's selection is left in place, and the
    // deletion itself happens in deleteTenantAction.
    resetTableActions();
  }

  /**
   * Search Tenant Button Listener
   * 
   * @param actionEvent
   */
  public void searchTenantListner(final ActionEvent actionEvent) {
    // Same two steps as the create listener: clear and repaint the table, then clear the model's
    // selection.
    resetTableActions();

    getModelBean().resetTableSelection();
  }

  /**
   * Search Principal Button Listener
   * 
   * @param actionEvent
   */
  public void searchPrincipal(final ActionEvent actionEvent) {
  }

  /**
   * Returns the Tenant Model Bean
   * 
   * @return Tenant Model Bean Instance
   */
  private TenantModelBean getModelBean() {
    // Every call goes through the model's getInstance, so all methods here share whatever instance
    // it returns.
    return TenantModelBean.getInstance();
  }

  /**
   * Returns if the button is disabled or not
   * 
   * @return true / false
   */
  public boolean isButtonDisabled() {
    // Disabled exactly when the model has no selected tenant, so the actions that need a tenant
    // can only run after a row selection.
    return getModelBean().getSelectedTenant() == null;
  }

  /**
   * Clears the table selection and refreshes the buttons and the table
   */
  private void resetTableActions() {

    log.fine(" Initializing again the tenant table data");

    // Clearing the key set in place changes the table's selection directly, with no new set
    // created.
    getAllTenantsTable().getSelectedRowKeys().clear();

    // Passes the same component back to the setter, which leaves the binding unchanged.
    setAllTenantsTable(getAllTenantsTable());
    // Partial targets make ADF re-render only these components in the response, so the buttons
    // pick up the new disabled state from isButtonDisabled.
    AdfFacesContext.getCurrentInstance().addPartialTarget(getDeleteButton());

    AdfFacesContext.getCurrentInstance().addPartialTarget(getQuotaButton());

    AdfFacesContext.getCurrentInstance().addPartialTarget(getAllTenantsTable());

    log.fine(" Done : Initializing again the tenant table data");
  }

  /**
   * @return the tenantName
   */
  public String getTenantName() {
    // A non-null local name wins; otherwise the selected tenant's name is shown, and null is
    // returned when neither exists.
    if (tenantName == null) {
      EMTenant emtenant = getModelBean().getSelectedTenant();
      if (emtenant != null) {
        return emtenant.getName();
      }
    }
    return tenantName;
  }

  /**
   * @param tenantdesc
   *          the tenantdesc to set
   */
  public void setTenantdesc(final String tenantdesc) {
    // Writing into the selected tenant means manage mode later reads the edited description from
    // the tenant itself, not from this field.
    EMTenant emtenant = getModelBean().getSelectedTenant();
    if (emtenant != null) {
      emtenant.setDescription(tenantdesc);
    }
    this.tenantdesc = tenantdesc;
  }

  /**
   * @return the tenantdesc
   */
  public String getTenantdesc() {
    // Same fallback as getTenantName: the local value first, then the selected tenant's
    // description.
    if (tenantdesc == null) {
      EMTenant emtenant = getModelBean().getSelectedTenant();
      if (emtenant != null) {
        return emtenant.getDescription();
      }
    }
    return tenantdesc;
  }

  /**
   * @return the ownerName
   */
  public String getOwnerName() {
    // The selected tenant's owner is used until a local owner name is set;
    // returnTenantOwnerListener updates that tenant, so the change shows here while the field
    // stays null.
    if (ownerName == null) {
      EMTenant emtenant = getModelBean().getSelectedTenant();
      if (emtenant != null) {
        return emtenant.getTenantOwner();
      }
    }
    return ownerName;
  }

  /**
   * @return the nameLength
   */
  public Integer getNameLength() {
    // Scans the enum for the entry whose numeric user type equals the model's owner user type and
    // returns that entry's maximum length. getOwnerUserType must be non-null, or intValue throws.
    for (EMUserType element : EMUserType.values()) {
      if (element.getUserType() == getModelBean().getOwnerUserType().intValue()) {
        log.info(String.format("Selected user Type : %s, Max length : %s", element,
                               element.getMaxLength()));
        return element.getMaxLength();
      }
    }
    return nameLength;
  }

  /**
   * <b>Tenant Owner Manipulation:</b> In case external authentication is not enabled, the
   * tenant owner type cannot be changed.
   * 
   * @return true if the User Type cannot be altered to anything else than Repository.
   */
  public boolean isUserTypeDisabled() {
    // Without external authentication only the repository user type is available, so the selector
    // is disabled.
    return !getModelBean().isExternalAuthenticationEnabled();
  }

  /**
   * Gets the error message information from the exception and displays in the UI.
   * 
   * @param e
   */
  private void addErrorMessage(final EMSecLocalizedException e) {
    // The message is localized with the model's locale; a null client id makes it a page-level
    // message, not tied to a field.
    String message = e.getMessage(getModelBean().getLocale());
    FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error", message);
    FacesContext.getCurrentInstance().addMessage(null, facesMessage);
  }

  private void addErrorMessage(final String message, final String uiIdName) {
    // The id attaches the message to a component, such as "name" or "pass"; null makes it
    // page-level.
    FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error", message);
    FacesContext.getCurrentInstance().addMessage(uiIdName, facesMessage);
  }

  /**
   * Checks every rule without stopping at the first failure, so all messages are queued together
   * and true is returned if any was added.
   */
  private boolean checkErrors(final EMTenant emtenant) {

    boolean bErrorsFound = false;

    // Only the name is trimmed: a name of three spaces fails, while a description or owner made
    // only of spaces passes.
    if ((emtenant.getName() == null) || (emtenant.getName().trim().length() == 0)) {
      addErrorMessage(TenantModelBean.getNLS("TENANT_NAME_BLANK"), "name");
      bErrorsFound = true;
    }
    if ((emtenant.getDescription() == null) || (emtenant.getDescription().length() == 0)) {
      addErrorMessage(TenantModelBean.getNLS("TENANT_DESC_BLANK"), "desc");
      bErrorsFound = true;
    }
    if ((emtenant.getTenantOwner() == null) || (emtenant.getTenantOwner().length() == 0)) {
      addErrorMessage(TenantModelBean.getNLS("TENANT_OWNER_BLANK"), "owner");
      bErrorsFound = true;
    }
    // Passwords are checked only for EM_USER owners. For example, "abc" with confirmation "abd"
    // queues the mismatch message; an empty password queues the blank message and skips the
    // comparison.
    if (EMUserType.EM_USER == emtenant.getTenantOwnerType()) {
      if ((emtenant.getTenantOwnerPassword() == null)
          || (emtenant.getTenantOwnerPassword().length() == 0)) {
        addErrorMessage(TenantModelBean.getNLS("TENANT_OWNER_PASS_BLANK"), "pass");
        bErrorsFound = true;
      } else {
        if (!emtenant.getTenantOwnerPassword().equals(getOwnerPassword2())) {
          addErrorMessage(TenantModelBean.getNLS("TENANT_OWNER_PASS_MISMATCH"), "pass");
          bErrorsFound = true;
        }
      }
    }
    return bErrorsFound;
  }

  /**
   * Manage/Create Tenant Listener
   * 
   * @return navigation outcome
   */
  public String createTenantAction() {
    // Create mode builds a fresh EMTenant from this bean's fields and the model's owner type and
    // state.
    if (getModelBean().isCreateMode()) {
      String name = getTenantName();
      String desc = getTenantdesc();
      // Turns the model's numeric owner type into the enum that checkErrors compares with EM_USER.
      EMUserType tenantOwnerType =
        EMUserType.getUserType(getModelBean().getOwnerUserType().intValue());
      EMTenant emtenant =
        new EMTenant(name, desc, getOwnerName(), getOwnerPassword(), tenantOwnerType);
      emtenant.setActive(getModelBean().isTenantState());
      // On validation failure both password fields are emptied and "" is returned, so the page
      // stays open and the user must re-enter the passwords.
      if (checkErrors(emtenant)) {
        setOwnerPassword("");
        setOwnerPassword2("");
        return "";
      }
      try {
        // The tenant is created before the table data is reloaded and before quota is saved, so a
        // failure here saves no quota and shows no confirmation.
        getModelBean().createEMTenant(emtenant);

        // Reinitializng the data present in tenant table
        getModelBean().initializeProfileData();

        // Saving Quota Information
        AssigneeQuotaBean quotaBean = getModelBean().getQuotaBean();
        if (quotaBean != null) {
          Connection conn = null;
          EMSecurityContext.getSecurityContext();
          // The connection from EMSecurityContext is handed to saveAll for writing the quota data.
          conn = EMSecurityContext.getConnection();
          // The assignee is set to the new tenant's name before saving, so the quota rows belong
          // to that tenant.
          quotaBean.setAssigneeName(name);
          quotaBean.saveAll(conn);

        }
        // The confirmation text is built from getTenantName, which returns the typed name in
        // create mode.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, " ",
                                  TenantModelBean.getNLS("TENANT_CREATE_SUC_MSG", getTenantName()),
                                  true);

      } catch (EMSecLocalizedException exp) {
        // Localized failures are logged with the tenant, owner and type, then shown with the
        // exception's own localized message.
        log.fatal("Error occured while creating tenant : " + emtenant.getName() + " : Owner name : "
                  + emtenant.getTenantOwner() + " : UserType : "
                  + emtenant.getTenantOwnerType());
        addErrorMessage(exp);
        setOwnerPassword("");
        setOwnerPassword2("");
        return "";
      } catch (SQLException sqlexp) {
        // SQL failures from saving quota get a fixed English message instead of a localized one.
        log.fatal("Error occured while creating tenant : " + emtenant.getName() + " : Owner name : "
                  + emtenant.getTenantOwner() + " : UserType : "
                  + emtenant.getTenantOwnerType());
        addErrorMessage("Internal error occured while creating tenant.", null);
        setOwnerPassword("");
        setOwnerPassword2("");
        return "";
      }
    }
    // Manage mode edits the selected tenant in place, so it must be non-null here, or
    // getDescription throws NullPointerException.
    if (getModelBean().isManageMode()) {
      String desc = getModelBean().getSelectedTenant().getDescription();
      // Only the description is checked, without trimming, because this page edits the description
      // while the owner changes through the selector.
      if ((desc == null) || (desc.length() == 0)) {
        addErrorMessage(TenantModelBean.getNLS("TENANT_DESC_BLANK"), "desc");
        return "";
      }
      try {
        // editTenant runs before quota saving; if it throws, no quota is saved.
        getModelBean().editTenant();

        // Saving Quota Information
        AssigneeQuotaBean quotaBean = getModelBean().getQuotaBean();
        if (quotaBean != null) {
          Connection conn = null;
          EMSecurityContext.getSecurityContext();
          conn = EMSecurityContext.getConnection();
          // No assignee name is set here, so the quota bean keeps the assignee it already holds
          // for the selected tenant.
          quotaBean.saveAll(conn);
        }
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, " ",
                                  TenantModelBean.getNLS("TENANT_EDIT_SUC_MSG",
                                                         getModelBean().getSelectedTenant()
                                                           .getName()),
                                  true);

      } catch (EMSecLocalizedException exp) {
        // The tenant is read again from the model to log which edit failed.
        EMTenant initial = getModelBean().getSelectedTenant();
        log.fatal("Error occured while editing tenant : " + initial.getName() + " : Owner name : "
                  + initial.getTenantOwner() + " : UserType : "
                  + initial.getTenantOwnerType());
        addErrorMessage(exp);
        return "";
      } catch (SQLException sqlexp) {
        EMTenant initial = getModelBean().getSelectedTenant();
        log.fatal("Error occured while creating tenant : " + initial.getName() + " : Owner name : "
                  + initial.getTenantOwner() + " : UserType : "
                  + initial.getTenantOwnerType());
        // Unlike the localized-error branch above, this branch also clears both password fields.
        addErrorMessage("Internal error occured while creating tenant.", null);
        setOwnerPassword("");
        setOwnerPassword2("");
        return "";
      }
    }

    // Reached after a successful create or edit, or when neither mode is set. It clears the same
    // page-flow keys as the cancel listener and returns to the tenants list.
    AdfUtil.pageFlowScope().remove("selectedTenant");
    AdfUtil.pageFlowScope().remove("tenantMode");
    return "goto_core_security_tenants";
  }

  /**
   * Delete Tenant Listener
   * 
   * @return navigation outcome
   */
  public String deleteTenantAction() {
    try {
      // The name is captured before deletion so the confirmation can still use it after the
      // selected tenant is removed.
      String tenantName = getModelBean().getSelectedTenant().getName();
      getModelBean().deleteSelectedTenant();

      // Refreshing selected Tenants
      getModelBean().initializeProfileData();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, " ",
                                TenantModelBean.getNLS("TENANT_DELETE_SUC_MSG", tenantName), true);

    } catch (EMSecLocalizedException exp) {
      // The catch reads the selected tenant again for the log, so that tenant must still be set.
      log.fatal("Error occured while deleting tenant : "
                + getModelBean().getSelectedTenant().getName(), exp);
      addErrorMessage(exp);
      // Returning "" keeps the current page so the queued error message is shown.
      return "";
    }
    return "goto_core_security_tenants";
  }

  /**
   * Returns true if owner is repository user and thus password can be entered
   * 
   */
  public boolean isReposOwner() {
    // True only when the owner type code equals EM_USER's; other types cannot enter a password.
    return getModelBean().getOwnerUserType().intValue() == EMUserType.EM_USER.getUserType();
  }

  /**
   * Title on the page
   * 
   */
  public String getPageTitle() {
    // Create mode takes precedence; the manage title includes the selected tenant's name, and with
    // neither mode set the title is empty.
    if (getModelBean().isCreateMode()) {
      return TenantModelBean.getNLS("CREATE_TENANT_TITLE");
    } else if (getModelBean().isManageMode()) {
      return TenantModelBean.getNLS("MANAGE_TENANT_TITLE",
                                    getModelBean().getSelectedTenant().getName());
    }

    return "";
  }

  /**
   * Opens the user selector to change the tenant owner
   * 
   * @param actionEvent
   * @throws EMSecLocalizedException
   */
  public void changeTenantOwnerListener(final ActionEvent actionEvent)
    throws EMSecLocalizedException {
    // Builds the selector's candidates from the selected tenant row's user principals, leaving out
    // the current owner by exact name match. If getOwnerName is null, equals never matches and
    // every principal stays.
    List<EMUserRolePrincipal> allPrinicipals =
      getModelBean().getSelectedTenantRow().getUserPrincipals();
    List<EMUserRolePrincipal> userPrincipals = new ArrayList<EMUserRolePrincipal>();
    // Removing current owner from principal
    for (EMUserRolePrincipal aprinciple : allPrinicipals) {
      if (!aprinciple.getPrincipalName().equals(getOwnerName())) {
        userPrincipals.add(aprinciple);
      }
    }
    // fetching user selector bean
    UserRoleSelectorBean userSelectorBean =
      EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    // setting the principals
    userSelectorBean.setAllPrinicipals(userPrincipals);

    // Selection mode
    userSelectorBean.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);

    // select only from EM USER principals
    userSelectorBean.setApplicablePrincipalTypes(
      Arrays.asList(new EMPrincipalTypeInfo[] { EMPrincipalTypeInfo.USER }));

    // Change the title of selector page
    String titleVal = TenantModelBean.getNLS("OWNER_CHANGE_TITLE", getTenantName());
    // The selector is limited to a single USER-type choice, with a title naming the tenant;
    // handing the bean to UserRoleSelectorUtils opens it, and the result arrives in
    // returnTenantOwnerListener.
    userSelectorBean.setUserSelectorPageTitle(titleVal);

    // setting the user selector bean
    UserRoleSelectorUtils.setUserSelectorParameters(userSelectorBean);

  }

  /**
   * Handles the selector's return: a null bean or an empty selection leaves the owner unchanged;
   * otherwise the first selected principal becomes the selected tenant's owner.
   */
  public void returnTenantOwnerListener(final ReturnEvent returnEvent) {
    // Retrieving user selector bean from the return event
    UserRoleSelectorBean userSelectorBean = (UserRoleSelectorBean) returnEvent.getReturnValue();
    if (userSelectorBean == null) {
      // if user selector bean is null then do not continue
      return;
    }
    List<EMUserRolePrincipal> selectedPrincipals = userSelectorBean.getSelectedPrincipals();
    if ((selectedPrincipals == null) || selectedPrincipals.isEmpty()) {
      return;
    }
    getModelBean().getSelectedTenant().setTenantOwner(selectedPrincipals.get(0).getPrincipalName());
  }

  /**
   * Listener to cancel button from tenant creation page.
   * 
   * @param actionEvent
   */
  public void cancelActionListener(final ActionEvent actionEvent) {
    // Removes the selected tenant and mode from page-flow scope so the next visit to the
    // create/manage page starts without them.
    AdfUtil.pageFlowScope().remove("selectedTenant");
    AdfUtil.pageFlowScope().remove("tenantMode");
  }

  /**
   * Setter for displaying in tables.
   * 
   * @param allTenantsTable
   */
  public void setAllTenantsTable(final RichTable allTenantsTable) {
    // Bound table component; resetTableActions reads it, so it must be bound before the create,
    // delete or search listeners run.
    this.allTenantsTable = allTenantsTable;
  }

  public RichTable getAllTenantsTable() {
    return this.allTenantsTable;
  }

  /**
   * @param quotaButton
   *          the quotaButton to set
   */
  public void setQuotaButton(final RichCommandToolbarButton quotaButton) {
    this.quotaButton = quotaButton;
  }

  /**
   * @return the quotaButton
   */
  public RichCommandToolbarButton getQuotaButton() {
    return this.quotaButton;
  }

  /**
   * @param deleteButton
   *          the deleteButton to set
   */
  public void setDeleteButton(final RichCommandToolbarButton deleteButton) {
    this.deleteButton = deleteButton;
  }

  /**
   * @return the deleteButton
   */
  public RichCommandToolbarButton getDeleteButton() {
    return this.deleteButton;
  }

  public void setTenantName(final String tenantName) {
    this.tenantName = tenantName;
  }

  public void setOwnerName(final String ownerName) {
    this.ownerName = ownerName;
  }

  public void setOwnerPassword(final String ownerPassword) {
    this.ownerPassword = ownerPassword;
  }

  public String getOwnerPassword() {
    return ownerPassword;
  }

  public void setOwnerPassword2(final String ownerPassword2) {
    this.ownerPassword2 = ownerPassword2;
  }

  public String getOwnerPassword2() {
    return ownerPassword2;
  }

  public void setPassword(final RichPanelLabelAndMessage password) {
    this.password = password;
  }

  public RichPanelLabelAndMessage getPassword() {
    return password;
  }

  public void setPassword2(final RichPanelLabelAndMessage password2) {
    this.password2 = password2;
  }

  public RichPanelLabelAndMessage getPassword2() {
    return password2;
  }
}
