/*
 * Backs the pages that list, create, edit and delete user profiles, and that add users to a
 * profile or remove them from it. Every handler works through one UserProfileModelBean kept in
 * page flow scope, so the mode, profile fields and selected users set by one request are still
 * there for the next. The edit and create actions fill the model, the user selector dialog adds
 * users to its list, and revoke removes them. doSave then writes the profile and its quota through
 * one JDBC connection and commits. If any step fails, the finally block rolls the transaction
 * back, so the profile and its quota are saved together or not at all.
 */
package oracle.sysman.core.security.ui.tenancy.userprofile;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.beans.EMUserProfile;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.core.sec.usermodel.beans.User;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class UserProfileViewBean {
  private RichTable userProfileTemplatesTableUI;

  private RichTable profileUsersTableUI;

  /**
   * Created eagerly so the handlers that read or clear its selected row keys have a component even
   * before the page binds its own table.
   */
  private RichTable assigneedUsersTableUI = new RichTable();
  /**
   * Count of selected rows in the assigned-users table, refreshed only by
   * disassociateRowSelection.
   */
  private int rowsSelected = 0;

  private static final String QUOTA_ADMINISTRATION = "QUOTA_ADMINISTRATION";
  private static final String QUOTA_SEC_CLASS = "QUOTA";

  /**
   * Computed once in the constructor, so a change to the user's permissions is not seen by an
   * existing bean instance.
   */
  private boolean hasQuotaPriv;

  private static final Category m_log =
      LoggerUtil.getCategory(LoggerUtil.SubComponent.USER, UserProfileViewBean.class);

  private UserProfileModelBean userProfileModelBean = null;


  public UserProfileViewBean() {
    // Asks the authorization service whether the current user holds the QUOTA_ADMINISTRATION
    // permission on the QUOTA security class.
    this.setHasQuotaPriv(EMAuthzService.checkEMPermission(QUOTA_SEC_CLASS,
                                                          QUOTA_ADMINISTRATION));
  }


  public void setUserProfileTemplatesTableUI(RichTable userProfileTemplatesTableUI) {
    this.userProfileTemplatesTableUI = userProfileTemplatesTableUI;
  }

  public RichTable getUserProfileTemplatesTableUI() {
    return userProfileTemplatesTableUI;
  }

  public void setAssigneedUsersTableUI(RichTable assigneedUsersTableUI) {
    this.assigneedUsersTableUI = assigneedUsersTableUI;
  }

  public RichTable getAssigneedUsersTableUI() {
    return assigneedUsersTableUI;
  }

  public void setProfileUsersTableUI(RichTable profileUsersTableUI) {
    this.profileUsersTableUI = profileUsersTableUI;
  }

  public RichTable getProfileUsersTableUI() {
    return profileUsersTableUI;
  }

  /**
   * Makes the selected profile row current and refreshes the quota bean
   * for that profile.
   * 
   * @param event the table selection event
   */
  public void selectCurrentProfile(SelectionEvent event) {
    //invoke makecurrent
    AdfUtil.invokeEL("#{bindings.EmUserProfilesRO2.collectionModel.makeCurrent}",
                     new Class[] { SelectionEvent.class }, new Object[] { event });
    // makeCurrent has already moved the iterator to the clicked row, so the iterator's current row
    // is the selected profile.
    Row row = getSelectedRows(userProfileTemplatesTableUI, "EmUserProfilesRO2Iterator");
    String profileName = (String) row.getAttribute("ProfileName");
    String tenantName = (String) row.getAttribute("TenantName");
    // Loads the quota settings of the selected profile into the model so the quota region shows
    // that profile.
    getUserProfileModelBeanInstance().updateQuotaBean(profileName, tenantName);
  }

  public String doCancel() {
    userProfileModelBean = getUserProfileModelBeanInstance();
    // Switching to list mode makes the next doSave follow the create branch unless edit mode is
    // set again.
    userProfileModelBean.setMode("list");

    if (assigneedUsersTableUI.getSelectedRowKeys() != null)
      assigneedUsersTableUI.getSelectedRowKeys().clear();

    return "goto_myuserprofile";
  }

  public String doSave() {
    // Stays empty unless the description really changed. With old "Dev" and new "Dev team" it
    // becomes "Dev team", but with an empty or null old description it stays "". Create mode sets
    // the old description to "", so creating a profile never fills it.
    String userDescription = "";
    userProfileModelBean = getUserProfileModelBeanInstance();
    String description = userProfileModelBean.getProfileDescription();
    boolean commitDone = false;
    Connection conn = null;
    if ((userProfileModelBean.getOldDescription() != null) && (description != null) &&
        (userProfileModelBean.getOldDescription().length() > 0) &&
        (!description.equals(userProfileModelBean.getOldDescription())))
      userDescription = description;
    List<User> currentUsers = userProfileModelBean.getUsersSelected();
    List<String> currentUserList = new ArrayList<String>();
    for (User user : currentUsers)
      currentUserList.add(user.getUserName());
    // Edit mode hands off entirely to doEditSave with the user names of the current selection.
    // Every other mode creates a new profile.
    if (userProfileModelBean.getMode().equals("edit")) {
      return doEditSave(currentUserList, userDescription);
    } else {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      // A new profile belongs to the tenant of the logged-in user, not to any tenant held in the
      // model.
      String tenantName = sc.getUserTenant();
      try {
        conn = EMSecurityContext.getConnection();
        // A true result means the profile name is missing. The empty outcome keeps the page open,
        // and the finally block rolls back and closes the connection that is already open.
        if (entryValidation() == true)
          return "";
        userProfileModelBean.doCreateUserProfile(tenantName, conn);

        // The quota is stored against the profile name with assignee type USER_PROFILE. It uses
        // the same connection, so it commits or rolls back together with the profile.
        userProfileModelBean.getQuotaBean().setAssigneeName(userProfileModelBean.getProfileName());
        userProfileModelBean.getQuotaBean().setAssigneeType("USER_PROFILE");
        userProfileModelBean.getQuotaBean().setTenant(tenantName);
        userProfileModelBean.getQuotaBean().saveAll(conn);

        conn.commit();
        // Marks success so the finally block does not roll back work that is already committed.
        commitDone = true;

        // Reloads the model data so the list page shows the new profile.
        this.getUserProfileModelBeanInstance().initializeData();

        String saveMsg =
          CredentialUIUtils.getNLS("PROFILE_SAVED", new String[] { userProfileModelBean.getProfileName().toUpperCase() });
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info",
                                  saveMsg, true, "emT:inlineMsgParentLayout");

        return "goto_myuserprofile";
      } catch (EMSecLocalizedException e) {
        if (m_log.isDebugEnabled())
          m_log.debug("Create profile: Exception", e);
        EMExecutionContext ctxt = EMExecutionContext.getExecutionContext();
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage(ctxt.getLocale()));
        FacesContext.getCurrentInstance().addMessage(null, message);
      } catch (SQLException e) {
        if (m_log.isDebugEnabled())
          m_log.debug("Create profile: Exception", e);
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
        FacesContext.getCurrentInstance().addMessage(null, message);
      } finally {
        // A rollback runs on every path that did not reach the commit, then the connection is
        // closed and the assigned-users selection is cleared, whether the save succeeded or not.
        if (commitDone == false)
          JDBCUtil.forceTransactionRollback(conn);
        JDBCUtil.close(conn);
        if (assigneedUsersTableUI.getSelectedRowKeys() != null)
          assigneedUsersTableUI.getSelectedRowKeys().clear();
      }
    }
    return "";
  }

  /**
   * Saves edits to the profile that profileEditSelected loaded. It sends the full list of user
   * names and a description that is empty unless it changed, so the model decides what to add,
   * remove or update. The quota is saved on the same connection and the whole change is committed
   * once.
   */
  public String doEditSave(List<String> newusers, String userDescription) {
    userProfileModelBean = getUserProfileModelBeanInstance();
    EMSecurityContext.getSecurityContext();
    // The tenant comes from the selected profile row, stored by profileEditSelected, so this works
    // for a profile of any tenant shown in the list.
    String tenantName = userProfileModelBean.getTenantName();
    boolean commitDone = false;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();
      userProfileModelBean.doEditUserProfile(tenantName, newusers,
                                             userDescription, conn);

      userProfileModelBean.getQuotaBean().setAssigneeName(userProfileModelBean.getProfileName());
      userProfileModelBean.getQuotaBean().setAssigneeType("USER_PROFILE");
      userProfileModelBean.getQuotaBean().setTenant(userProfileModelBean.getTenantName());
      userProfileModelBean.getQuotaBean().saveAll(conn);
      conn.commit();
      commitDone = true;

      String editMsg =
        CredentialUIUtils.getNLS("PROFILE_MODIFIED", new String[] { (userProfileModelBean.getProfileName().toUpperCase().equals("DEFAULT_PROFILE") ?
                                                                     "DEFAULT" :
                                                                     userProfileModelBean.getProfileName().toUpperCase()) });
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info",
                                editMsg, true, "emT:inlineMsgParentLayout");

      // Marks the assigned-users table for partial page refresh so its new contents are redrawn.
      AdfUtil.addPartialTarget(assigneedUsersTableUI);
      this.getUserProfileModelBeanInstance().initializeData();
      return "goto_myuserprofile";
    } catch (EMSecLocalizedException e) {
      if (m_log.isDebugEnabled())
        m_log.debug("Create profile: Exception", e);
      EMExecutionContext ctxt = EMExecutionContext.getExecutionContext();
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage(ctxt.getLocale()));
      FacesContext.getCurrentInstance().addMessage(null, message);
    } catch (SQLException e) {
      if (m_log.isDebugEnabled())
        m_log.debug("Create profile: Exception", e);
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext.getCurrentInstance().addMessage(null, message);
    } finally {
      // Same cleanup as in doSave: roll back unless committed, close, and clear the assigned-users
      // selection.
      if (commitDone == false)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(conn);
      if (assigneedUsersTableUI.getSelectedRowKeys() != null)
        assigneedUsersTableUI.getSelectedRowKeys().clear();
    }
    return "";
  }

  public void deleteProfileActionListener(ActionEvent actionEvent) {
    // Reads the iterator's current row, which stands for the table selection. It is null when no
    // profile is selected, and then the connection opens and closes without any change.
    Row row =
      getSelectedRows(userProfileTemplatesTableUI, "EmUserProfilesRO2Iterator");
    Connection conn = null;
    EMSecurityContext.getSecurityContext();
    boolean commitDone = false;
    try {
      conn = EMSecurityContext.getConnection();
      if (row != null) {
        String profileName = (String) row.getAttribute("ProfileName");
        String tenantName = (String) row.getAttribute("TenantName");
        // The deleted name is stored in the model before the delete runs, so it is set even when
        // the delete fails.
        getUserProfileModelBeanInstance().setDeletedProfileName(profileName);
        // Only the name and tenant identify the profile to delete, so the description is passed
        // empty.
        EMUserProfile profile = new EMUserProfile(profileName, "");
        profile.setTenantName(tenantName);
        getUserProfileModelBeanInstance().deleteProfile(profile, conn);
        conn.commit();
        commitDone = true;
        this.getUserProfileModelBeanInstance().initializeData();

      }
    } catch (EMSecLocalizedException e) {
      if (m_log.isDebugEnabled())
        m_log.debug("Delete profile: Exception", e);
      FacesMessage message = null;
      {
        // Unlike the other handlers, a localized delete failure is shown as an informational
        // message in the default locale.
        message =
            new FacesMessage(FacesMessage.SEVERITY_INFO, null, e.getMessage());
      }
      FacesContext.getCurrentInstance().addMessage(null, message);
    } catch (SQLException e) {
      if (m_log.isDebugEnabled())
        m_log.debug("Delete profile: Exception", e);
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext.getCurrentInstance().addMessage(null, message);
    } finally {
      if (commitDone == false)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(conn);
    }
    // Redraws the profile table by its fixed client id on every outcome, so the list reflects the
    // delete or stays as it was.
    AdfUtil.addPartialTarget("emT:tbmd1:pc1:t1");
  }

  public boolean isUsersSelectedEmpty() {
    userProfileModelBean = getUserProfileModelBeanInstance();
    List<User> l = userProfileModelBean.getUsersSelected();
    // True when the model's list of users has no entries.
    return l.size() <= 0 ? true : false;
  }

  public boolean isDisassociate() {
    userProfileModelBean = getUserProfileModelBeanInstance();
    RowKeySet rowKeys = assigneedUsersTableUI.getSelectedRowKeys();
    // Returns false when at least one assigned user is selected and true otherwise, including when
    // the selection set is null.
    return ((rowKeys != null) && (rowKeys.getSize() > 0)) ? false : true;
  }

  public String getDeleteMsg() {
    if (getUserProfileModelBeanInstance().getProfileName() == null)
      return "";
    String deleteMsgWarn = "";
    String cname =
      (String) AdfUtil.resolveVariable("bindings.ProfileName.inputValue");
    if ((cname != null) && (cname.length() > 0))
      deleteMsgWarn =
          CredentialUIUtils.getNLS("DELETE_PROFILE_MESSAGE", new String[] { cname.toUpperCase() });
    return deleteMsgWarn;
  }

  public String getRevokeMsg() {
    String editMsg = CredentialUIUtils.getNLS("PROFILE_DISSOCIATE_MSG");
    return editMsg;
  }

  /**
   * Removes the users picked in the assigned-users table from the model's list of users. It
   * changes only the in-memory list, and the database is updated when doSave runs.
   */
  public void revokeUsersAction(ActionEvent actionEvent) throws EMSecLocalizedException {
    userProfileModelBean = getUserProfileModelBeanInstance();
    List<User> usersListRemoved = new ArrayList<User>();
    List<User> usersList = userProfileModelBean.getUsersSelected();
    RowKeySet rowKeys = assigneedUsersTableUI.getSelectedRowKeys();
    Iterator rowIter = rowKeys.iterator();
    Set<String> usersToRevoke = new HashSet<String>();
    while (rowIter.hasNext()) {
      Object key = rowIter.next();
      // Pointing the table at each selected key makes getRowData return the User of that row. Keys
      // that resolve to no row are skipped.
      assigneedUsersTableUI.setRowKey(key);
      User user = (User) assigneedUsersTableUI.getRowData();
      if (user != null) {
        usersToRevoke.add(user.getUserName());
        usersListRemoved.add(user);
      }
    }
    usersList.removeAll(usersListRemoved);
    // Keeps the list in the natural order of User after removal, as the other handlers that change
    // it do.
    Collections.sort(usersList);
  }

  /**
   * Returns the current row of the named iterator binding when the table has at least one selected
   * key, and null when it has none or the table is null. It relies on the iterator's current row
   * following the table selection.
   */
  public Row getSelectedRows(RichTable tableUI, String iterator) {
    Row rowSelected = null;
    if (tableUI != null) {
      RowKeySet rowKeySet = tableUI.getSelectedRowKeys();
      if (rowKeySet != null && rowKeySet.size() > 0) {
        DCBindingContainer bindings =
          (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding bindIter = bindings.findIteratorBinding(iterator);
        rowSelected = bindIter.getCurrentRow();
      }
    }
    return rowSelected;
  }


  /**
   * Gets the model ready to edit the selected profile. It copies the profile's fields, records
   * which users it already had, selects every row of the profile's users table, and rebuilds the
   * model's user list from those rows, so the edit page starts with all current members listed and
   * selected.
   */
  public void profileEditSelected(ActionEvent actionEvent) {
    userProfileModelBean = getUserProfileModelBeanInstance();

    Row row =
      getSelectedRows(userProfileTemplatesTableUI, "EmUserProfilesRO2Iterator");
    if (row != null) {
      String profileName = (String) row.getAttribute("ProfileName");
      String profileDesc = (String) row.getAttribute("ProfileDescription");
      String tenantName = (String) row.getAttribute("TenantName");
      userProfileModelBean.setProfileName(profileName);
      userProfileModelBean.setProfileDescription(profileDesc);
      userProfileModelBean.setTenantName(tenantName);
      // The old description is what doSave compares against to decide whether the description
      // changed.
      userProfileModelBean.setOldDescription(profileDesc);
      userProfileModelBean.setMode("edit");
    }

    // Read before setUsersSelected replaces the list below, so the names saved as already-added
    // users are those of the list held at this moment.
    List<User> originalUsers = userProfileModelBean.getUsersSelected();
    List<String> originalUsersList = new ArrayList<String>();
    for (User user : originalUsers) {
      originalUsersList.add(user.getUserName());
    }
    userProfileModelBean.setAlreadyAddedUsers(originalUsersList);

    // Selects every row of the profile's users table. For a model with 3 rows, indexes 0 to 2 are
    // visited and their 3 keys are added.
    RowKeySet rks = new RowKeySetImpl();
    CollectionModel model = (CollectionModel) profileUsersTableUI.getValue();
    int rowcount = model.getRowCount();
    for (int i = 0; i < rowcount; i++) {
      model.setRowIndex(i);
      Object key = model.getRowKey();
      rks.add(key);
    }
    profileUsersTableUI.setSelectedRowKeys(rks);
    // Both tables share the same key set, so the assigned-users table starts with all the
    // profile's users selected.
    assigneedUsersTableUI.setSelectedRowKeys(rks);


    RowKeySet rSet = profileUsersTableUI.getSelectedRowKeys();
    Iterator allProfileIter = rSet.iterator();

    DCBindingContainer bindings =
      (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIteratorBindings =
      bindings.findIteratorBinding("EmUserProfileUsersRO2Iterator");


    RowSetIterator rsiSelectedRows = dcIteratorBindings.getRowSetIterator();
    List<User> userSelected = new ArrayList<User>();
    while (allProfileIter.hasNext()) {
      // Each row key here is a list whose first element is the jbo Key, which is used to fetch the
      // matching row of the profile users iterator.
      Key key = (Key) ((List) allProfileIter.next()).get(0);
      Row myRow = rsiSelectedRows.getRow(key);
      User user = new User((String) myRow.getAttribute("UserName"));
      user.setUserDescription((String) myRow.getAttribute("UserDescription"));
      userSelected.add(user);
    }
    Collections.sort(userSelected);
    userProfileModelBean.setUsersSelected(userSelected);
    userProfileModelBean.setDisassociateDisabled(false);
    // Clearing the active row keys stops either table from keeping a highlighted row from an
    // earlier view.
    profileUsersTableUI.setActiveRowKey(null);
    assigneedUsersTableUI.setActiveRowKey(null);
    userProfileModelBean.updateQuotaBean(userProfileModelBean.getProfileName(),
                                         userProfileModelBean.getTenantName());


    FacesContext fc = FacesContext.getCurrentInstance();
    // Jumps straight to rendering so the updated model and selections are drawn in this request.
    fc.renderResponse();

  }


  /**
   * Resets the model for a new profile: empty name and description, the logged-in user's tenant,
   * create mode, and no users. It clears the existing lists in place rather than replacing them,
   * and resets the quota bean to blank keys.
   */
  public void profileCreateSelected(ActionEvent actionEvent) {
    userProfileModelBean = getUserProfileModelBeanInstance();
    userProfileModelBean.setProfileName("");
    userProfileModelBean.setProfileDescription("");
    userProfileModelBean.setTenantName(EMSecurityContext.getSecurityContext().getUserTenant());
    userProfileModelBean.setOldDescription("");
    userProfileModelBean.setMode("create");

    if (userProfileModelBean.getAlreadyAddedUsers() != null)
      userProfileModelBean.getAlreadyAddedUsers().clear();
    if (userProfileModelBean.getUsersSelected() != null)
      userProfileModelBean.getUsersSelected().clear();
    userProfileModelBean.updateQuotaBean("", "");
  }

  /**
   * Returns the model bean shared through page flow scope under a fixed key. If none is there yet,
   * it creates one and stores it, so every handler in the same page flow works on one instance. It
   * also overwrites this bean's field on each call.
   */
  public UserProfileModelBean getUserProfileModelBeanInstance() {
    RequestContext requestContext = RequestContext.getCurrentInstance();
    userProfileModelBean =
        (UserProfileModelBean) requestContext.getPageFlowScope().get("core_security_tenant_userProfileModelBean");
    if (userProfileModelBean == null) {
      userProfileModelBean = new UserProfileModelBean();
      requestContext.getPageFlowScope().put("core_security_tenant_userProfileModelBean",
                                            userProfileModelBean);
    }
    return userProfileModelBean;
  }

  public void profileEditReturnListener(ReturnEvent returnEvent) {
    String result = (String) returnEvent.getReturnValue();
    // Shows the value returned from the edit dialog as a confirmation only when it is a non-empty
    // string.
    if ((result != null) && (!result.equals("")))
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info",
                                result, true, "emT:inlineMsgParentLayout");
  }

  /**
   * Handles the return from the user selector dialog. If the dialog returns no bean or no
   * principals, the model is left unchanged. Otherwise each chosen principal is added as a User to
   * the model's own list, which is then sorted and the assigned-users table redrawn.
   */
  public void returnFromUserSelector(ReturnEvent re) {
    UserRoleSelectorBean bean =
      (UserRoleSelectorBean) re.getReturnValue();
    userProfileModelBean = getUserProfileModelBeanInstance();

    List<User> usersList = userProfileModelBean.getUsersSelected();
    List<String> addedUserNames = new ArrayList<String>();
    for (User user : usersList)
      addedUserNames.add(user.getUserName());
    if (bean == null)
      return;
    List<EMUserRolePrincipal> principals =
      bean.getSelectedPrincipals();


    if (principals == null || principals.size() == 0) {

      return;
    }

    for (EMUserRolePrincipal principal : principals) {
      {
        User user = new User(principal.getPrincipalName());
        user.setUserDescription(principal.getPrincipalDescription());
        // Adds to the list object the model holds, so the change is visible without calling
        // setUsersSelected.
        usersList.add(user);
      }
    }
    Collections.sort(usersList);
    AdfUtil.addPartialTarget(assigneedUsersTableUI);

  }


  /**
   * Sets up the user selector dialog before it opens: users only, multiple selection, with the
   * profile's current users both listed as excluded and removed from the candidate list.
   * Candidates are all users of the model's tenant. A lookup failure is logged and rethrown as a
   * RuntimeException, which stops the dialog from opening.
   */
  public void prepareUserSelector(ActionEvent ae) {
    IEMTenantMgr tenantMgr =
      (IEMTenantMgr) GenericBeanFactory.getImpl(IEMTenantMgr.class);
    UserRoleSelectorBean userSelector =
      EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    userProfileModelBean = getUserProfileModelBeanInstance();
    userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);
    userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.MULTIPLE);
    List<EMUserRolePrincipal> excludedPrincipals =
      new ArrayList<EMUserRolePrincipal>();
    List<User> usersList = userProfileModelBean.getUsersSelected();
    for (User user : usersList) {
      excludedPrincipals.add(EMUserRoleObjectFactory.createUserPrincipal(user.getUserName(),
                                                                         user.getUserDescription(),
                                                                         EMPrincipalType.USER));
    }

    userSelector.setExcludePrincipals(excludedPrincipals);
    String tenantName = userProfileModelBean.getTenantName();
    List<EMUserRolePrincipal> allUsers = null;
    try {
      allUsers = tenantMgr.getUserPrincipals(tenantName);
    } catch (EMSecLocalizedException e) {
      m_log.error("Error while getting users for tenant name : " + tenantName,
                  e);
      throw new RuntimeException("Error while getting users for tenant name : " +
                                 tenantName, e);
    }
    //remove already assigned users
    for (Iterator<EMUserRolePrincipal> iterator = allUsers.iterator();
         iterator.hasNext(); ) {
      EMUserRolePrincipal selectPrincipal = iterator.next();
      for (User excludedUser : usersList) {
        if (excludedUser.getUserName().equals(selectPrincipal.getPrincipalName()))
          iterator.remove();
      }
      userSelector.setAllPrinicipals(allUsers);
    }
    // Hands the configured selector to the utility that stores it for the dialog, so this must run
    // after every selector setting above.
    UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
    AdfUtil.addPartialTarget(assigneedUsersTableUI);
  }


  /**
   * Returns true when input is bad, meaning the profile name is null or empty, and queues an error
   * message on the page. For example, a name of "" gives true, while "ops" gives false with no
   * message.
   */
  public boolean entryValidation() {
    boolean badInput = false;
    userProfileModelBean = getUserProfileModelBeanInstance();
    String profileName = userProfileModelBean.getProfileName();
    userProfileModelBean.getProfileDescription();
    if (profileName == null ||
        (profileName != null && profileName.length() == 0)) {
      String msg = CredentialUIUtils.getNLS("EMPTY_PROFILE_NAME");
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msg);
      FacesContext.getCurrentInstance().addMessage(null, message);
      badInput = true;
    }
    return badInput;
  }

  public boolean editValidation() {
    boolean badInput = false;
    userProfileModelBean = getUserProfileModelBeanInstance();
    // Also follows the true-means-bad convention: an empty description queues an error and returns
    // true.
    if (userProfileModelBean.getProfileDescription().length() == 0) {
      String msg = CredentialUIUtils.getNLS("EMPTY_PROFILE_DESC");
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msg);
      FacesContext.getCurrentInstance().addMessage(null, message);
      badInput = true;
    }
    return badInput;
  }

  public void profileUsersTableSelection(SelectionEvent selectionEvent) {
  }

  public void disassociateRowSelection(SelectionEvent selectionEvent) {
    userProfileModelBean = getUserProfileModelBeanInstance();
    RowKeySet rowKeys = assigneedUsersTableUI.getSelectedRowKeys();
    // Stores how many assigned users are selected so the page can read it through getRowsSelected.
    rowsSelected = rowKeys.getSize();
  }

  public void setHasQuotaPriv(boolean hasQuotaPriv) {
    this.hasQuotaPriv = hasQuotaPriv;
  }

  public boolean isHasQuotaPriv() {
    return hasQuotaPriv;
  }

  public void setRowsSelected(int rowsSelected) {
    this.rowsSelected = rowsSelected;
  }

  public int getRowsSelected() {
    return rowsSelected;
  }
}
