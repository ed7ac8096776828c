/*
 * Backs a page where a super user or the current owner of a management extension group changes
 * which users and roles hold edit or full privilege on it, and who owns it. initialize loads the
 * group's guid and owner, checks access and turns a flat list of strings from an operation into
 * MextUserPrivilege rows. The add selector, the owner selector and the table's remove action
 * change only the in-memory lists and fields. Nothing reaches the repository until onSubmitAction
 * issues the grant, revoke and owner-update operations. m_initialized must be true before either
 * selector can be prepared.
 */
package oracle.sysman.core.mext.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.domain.Number;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.mext.uimodel.applicationModule.MextUiAMImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryGroupsVOImpl;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.core.mext.util.MextUserPrivilege;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Page-scoped state for one extension, identified by targetType and mextName, which must be set
 * before the post-construct callback runs because every lookup is keyed on them.
 */
public class GrantPrivsBean {
  public GrantPrivsBean() {
    super();
  }

  private String targetType = null;
  private String mextName = null;
  private String mextDisplayName = null;
  private Number mextIsRepository = null;
  private String mextGroupGuid = null;
  private String mextOwner = null;

  private UserRoleSelectorBean m_UserRoleSelectorBean;
  private UserRoleSelectorBean m_UserRoleSelectorBeanOwner;

  private boolean m_initialized = false;

  /**
   * Result codes of validateUser; any caller treats USER_NO_MATCH as "skip this principal".
   */
  private final int USER_NO_MATCH = 0;
  private final int USER_USER = 1;
  private final int USER_ROLE = 2;

  /**
   * Stays null until initialize passes the access check; afterwards it holds every grantee and the
   * privilege level each will end up with on submit.
   */
  private List<MextUserPrivilege> m_selectedUsers = null;
  /**
   * Rows taken off the table; they are revoked only when onSubmitAction runs, so a cancel leaves
   * the repository untouched.
   */
  private List<MextUserPrivilege> m_removedUsers = null;
  private RichTable tableSelectedUsers;

  private static Logger m_log = Logger.getLogger(GrantPrivsBean.class);

  /**
   * Set only when the owner selector returns a different valid user; it makes onSubmitAction run
   * updateMextOwner even when both lists are empty.
   */
  private boolean ownerUpdated;
  private boolean rowSelected = false;

  @PostConstruct
  public void initialize() {
    MextUiAMImpl am = (MextUiAMImpl)AdfUtil.resolveVariable("data.MextUiAMDataControl.dataProvider");
    EmMextLibraryGroupsVOImpl groupsVO = am.getEmMextLibraryGroupsVO();

    // Returning here leaves both lists null and m_initialized false, so the selector-preparation
    // methods do nothing for an unknown extension.
    if (groupsVO == null || groupsVO.findByPrimaryKey(targetType, mextName) == null) {
      return;
    }

    mextGroupGuid = groupsVO.findByPrimaryKey(targetType, mextName).getMextGroupGuid().stringValue();
    mextOwner = groupsVO.findByPrimaryKey(targetType, mextName).getOwner();
    ownerUpdated = false;

    // Anyone who is not a super user must be the recorded owner; a null owner therefore denies
    // everyone except super users.
    if (!EMSecurityContext.getSecurityContext().isSuperUser() &&
        (mextOwner == null ||
         !EMExecutionContext.getExecutionContext().getEMUser().equals(mextOwner))) {
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage msg =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                         MextUiUtil.resolveString(true, "GRANT_PRIVS_DENIED", null));
      context.addMessage(null, msg);
      return;
    } else {
      m_selectedUsers = new ArrayList();
      m_removedUsers = new ArrayList();

      Map<String, Object> params = new HashMap<String, Object>();
      params.put("groupid", mextGroupGuid);
      params.put("targettype", targetType);
      params.put("mextname", mextName);

      // The operation returns one flat list of strings rather than objects; an empty or null
      // result still counts as initialized, with no grantees.
      List<String> privUsers =
        (List<String>)MextUiUtil.executeOperation("listUserPrivsOnMext", params);

      if (privUsers == null || privUsers.size() == 0) {
        m_initialized = true;
        return;
      } else {
        String userType = null;
        // Each user occupies four entries: name, type, description, privilege
        for (int i = 0; i < privUsers.size(); i++) {
          MextUserPrivilege uP = new MextUserPrivilege();

          uP.setUserName(privUsers.get(i++));
          userType = privUsers.get(i++);
          if (userType != null && userType.equals(EMPrincipalType.ROLE)) {
            uP.setUserType(MextUserPrivilege.userType_role);
          } else {
            uP.setUserType(MextUserPrivilege.userType_administrator);
          }
          uP.setUserDescription(privUsers.get(i++));
          // Any value other than EDIT_MEXT in the fourth slot is treated as full privilege.
          if (privUsers.get(i).equals("EDIT_MEXT")) {
            uP.setEditPriv();
          } else {
            uP.setFullPriv();
          }
          // When an equal entry is already listed, the later record replaces it, so the last
          // record for a user decides its privilege.
          if (m_selectedUsers.contains(uP)) {
            m_selectedUsers.set(m_selectedUsers.indexOf(uP), uP);

          } else {
            m_selectedUsers.add(uP);
          }
        }
        m_initialized = true;
      }
    }

  }

  /**
   * Moves the selected table rows into m_removedUsers and out of m_selectedUsers; it does nothing
   * before a successful initialize.
   */
  public void onRmUsers(ActionEvent actionEvent) {
    if (m_selectedUsers == null) {
      return;
    }

    RichTable table = getTableSelectedUsers();

    // The table's row keys are cast to Integer, which matches a table bound to the m_selectedUsers
    // list.
    Iterator selection = table.getSelectedRowKeys().iterator();
    boolean refresh = false;

    while (selection.hasNext()) {
      refresh = true;
      Integer rowKey = (Integer)selection.next();
      table.setRowKey(rowKey);
      MextUserPrivilege row = (MextUserPrivilege)table.getRowData();
      m_removedUsers.add(row);

    }

    // This loops over every removed row so far, not just this click's; rows already gone from
    // m_selectedUsers make remove a no-op.
    for (MextUserPrivilege row : m_removedUsers) {
      m_selectedUsers.remove(row);
    }
    // Clearing the selection stops the same keys from being reused against a shorter list on the
    // next click.
    table.getSelectedRowKeys().clear();

    if (refresh) {
      AdfUtil.addPartialTarget(getTableSelectedUsers());
      // This also repaints the component refreshed by processSelection, so its state follows the
      // new row count.
      AdfUtil.addPartialTarget("emT:pc1:ctb2");
    }
  }

  /**
   * Revokes the privilege each removed row held, choosing the revoke operation by whether the row
   * carried edit privilege; the owner is skipped.
   */
  private void removeAction() {
    if (m_removedUsers == null || m_removedUsers.size() == 0) {
      return;
    }

    for (int i = 0; i < m_removedUsers.size(); i++) {
      // Objects.equals lets this compare safely when either the row's name or the owner is null.
      if (Objects.equals(m_removedUsers.get(i).getUserName(), mextOwner)) {
        // Cannot remove Owner
      } else {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupid", mextGroupGuid);
        params.put("targettype", targetType);
        params.put("mextname", mextName);
        params.put("name", m_removedUsers.get(i).getUserName());

        if (m_removedUsers.get(i).hasEditPriv()) {
          MextUiUtil.executeOperation("revokeEditOnMext", params);
        } else {
          MextUiUtil.executeOperation("revokeFullOnMext", params);
        }
      }
    }

  }

  /**
   * Configures the multi-select user and role selector so that it hides principals already granted
   * and the owner.
   */
  public void prepareUserSelector(ActionEvent ae) {
    if (!m_initialized) {
      return;
    }

    // The owner is added only for the duration of the exclusion list and removed again below, so
    // it is never granted on submit.
    MextUserPrivilege owner = new MextUserPrivilege();

    boolean addOwner = false;
    owner.setUserName(mextOwner);
    owner.setOwnerPriv();
    if (!m_selectedUsers.contains(owner)) {
      m_selectedUsers.add(owner);
      addOwner = true;
    }

    m_UserRoleSelectorBean = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    m_UserRoleSelectorBean.setSelectionMode(UserRoleSelectorBean.SelectionMode.MULTIPLE);
    // mextIsRepository must be set before this runs. A value of 1 makes the selector filter by
    // CREATE_REPO_MEXT, and any other value filters by CREATE_MEXT.
    if (this.mextIsRepository.intValue() == 1) {
      m_UserRoleSelectorBean.setPrivName("CREATE_REPO_MEXT");
    } else {
      m_UserRoleSelectorBean.setPrivName("CREATE_MEXT");
    }
    m_UserRoleSelectorBean.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER_ROLE);
    m_UserRoleSelectorBean.showSuperAdmin(false);
    m_UserRoleSelectorBean.setUserSelectorPageTitle(MextUiUtil.resolveString(true,
                                                                             "ACCESS_USER_SELECTOR_TITLE",
                                                                             null));
    // The exclusion list is a new list built from the current grantees, so removing the owner
    // afterwards does not shrink what the selector excludes.
    m_UserRoleSelectorBean.setExcludePrincipals(
      new ArrayList<oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal>(m_selectedUsers));
    UserRoleSelectorUtils.setUserSelectorParameters(m_UserRoleSelectorBean);

    if (addOwner) {
      m_selectedUsers.remove(owner);
    }
  }

  /**
   * Adds each valid returned principal with edit privilege, and repaints the table only if
   * something changed.
   */
  public void returnFromUserSelector(ReturnEvent re) {
    UserRoleSelectorBean bean = (UserRoleSelectorBean)re.getReturnValue();
    if (bean == null) {
      return;
    }

    boolean refresh = false;
    List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();

    if (principals == null || principals.size() == 0) {
      return;
    }

    for (EMUserRolePrincipal User : principals) {
      String userName = User.getPrincipalName();

      // validateUser queues an error message itself for blank or unknown names, so skipped
      // principals still give the user feedback.
      int userOrRole = validateUser(userName);

      if (userOrRole == USER_NO_MATCH) {
        continue;
      } else {
        MextUserPrivilege uP = new MextUserPrivilege();
        uP.setUserName(userName);

        // The user or role type comes from the principal returned by the selector, not from the
        // validateUser result.
        if (User.getPrincipalType().equals(EMPrincipalType.USER)) {
          uP.setUserType(MextUserPrivilege.userType_administrator);
        } else {
          uP.setUserType(MextUserPrivilege.userType_role);
        }
        uP.setUserDescription(User.getPrincipalDescription());

        // Newly added principals always start at edit privilege; an existing entry keeps its
        // current level because contains stops the new row from being added.
        uP.setEditPriv();

        if (!m_selectedUsers.contains(uP)) {
          m_selectedUsers.add(uP);
          refresh = true;

        }

        // Re-adding a principal that was removed in this session cancels the pending revoke.
        if (m_removedUsers.contains(uP)) {
          m_removedUsers.remove(uP);
          refresh = true;
        }

      } // userOrRole
    }

    if (refresh) {
      AdfUtil.addPartialTarget(getTableSelectedUsers());
    }

  }

  /**
   * Prepares a single-select, users-only selector that shows super administrators and excludes
   * only the current owner.
   */
  public void prepareUserSelectorOwner(ActionEvent ae) {
    if (!m_initialized) {
      return;
    }

    List<MextUserPrivilege> m_owner = new ArrayList<MextUserPrivilege>();
    MextUserPrivilege owner = new MextUserPrivilege();

    owner.setUserName(mextOwner);
    owner.setOwnerPriv();
    m_owner.add(owner);

    m_UserRoleSelectorBeanOwner = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    m_UserRoleSelectorBeanOwner.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);
    m_UserRoleSelectorBeanOwner.setPrivName("CREATE_MEXT");
    m_UserRoleSelectorBeanOwner.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);
    m_UserRoleSelectorBeanOwner.setUserSelectorPageTitle(MextUiUtil.resolveString(true,
                                                                                 "OWNERSHIP_USER_SELECTOR_TITLE",
                                                                                 null));
    m_UserRoleSelectorBeanOwner.showSuperAdmin(true);
    m_UserRoleSelectorBeanOwner.setExcludePrincipals(new ArrayList(m_owner));
    UserRoleSelectorUtils.setUserSelectorParameters(m_UserRoleSelectorBeanOwner);
  }

  public void returnFromUserSelectorOwner(ReturnEvent re) {
    UserRoleSelectorBean bean = (UserRoleSelectorBean)re.getReturnValue();
    if (bean == null) {
      return;
    }

    boolean refresh = false;
    List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();

    if (principals == null || principals.size() == 0) {
      return;
    }

    // When several principals come back, the last valid one becomes the owner.
    for (EMUserRolePrincipal User : principals) {
      String userName = User.getPrincipalName();

      int userOrRole = validateUser(userName);
      if (userOrRole == USER_NO_MATCH || userName == mextOwner) {
        continue;
      } else {
        // The new owner is held only in this field; the repository changes on submit.
        mextOwner = userName;
        refresh = true;
        ownerUpdated = true;
      }
    }

    if (refresh) {
      AdfUtil.addPartialTarget("emT:ot5");
    }
  }

  /**
   * Returns null, which keeps the page, with an error when there are no grantees, no removals and
   * no owner change; otherwise it applies everything and navigates back to the library.
   */
  public String onSubmitAction() {
    if ((m_selectedUsers == null || m_selectedUsers.size() == 0) &&
        (m_removedUsers == null || m_removedUsers.size() == 0) && !ownerUpdated) {
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage msg =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                         MextUiUtil.resolveString(true, "GRANT_PRIVS_SELECT", null));
      context.addMessage(null, msg);
      return null;
    } else {

      // For each non-owner row, the other privilege level is revoked before the chosen one is
      // granted, so the grantee ends with exactly one level. A row with neither level is left
      // alone. The owner row only produces an info message.
      for (int i = 0; i < m_selectedUsers.size(); i++) {
        if (m_selectedUsers.get(i).getUserName().equals(mextOwner)) {
          FacesContext context = FacesContext.getCurrentInstance();
          FacesMessage msg =
            new FacesMessage(FacesMessage.SEVERITY_INFO, null,
                             MextUiUtil.resolveString(true, "GRANT_PRIVS_OWNER_INFO",
                                                      new Object[] { mextOwner, mextOwner }));
          context.addMessage(null, msg);
        } else {
          Map<String, Object> params = new HashMap<String, Object>();
          params.put("groupid", mextGroupGuid);
          params.put("targettype", targetType);
          params.put("mextname", mextName);
          params.put("name", m_selectedUsers.get(i).getUserName());

          if (m_selectedUsers.get(i).hasEditPriv()) {
            MextUiUtil.executeOperation("revokeFullOnMext", params);
            MextUiUtil.executeOperation("grantEditOnMext", params);
          } else if (m_selectedUsers.get(i).hasFullPriv()) {
            MextUiUtil.executeOperation("revokeEditOnMext", params);
            MextUiUtil.executeOperation("grantFullOnMext", params);
          }

        }
      } //for loop

      // Revocations run after grants. A principal that is in both lists because it was removed
      // without being re-added is granted first and then revoked.
      removeAction(); //only invoked on submit

      //Change the mext owner if required
      if (ownerUpdated) {
        // After ownership moves, both explicit privileges are revoked from the new owner, so it is
        // not also listed as an ordinary grantee.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupid", mextGroupGuid);
        params.put("targettype", targetType);
        params.put("mextname", mextName);
        params.put("name", mextOwner);
        MextUiUtil.executeOperation("updateMextOwner", params);
        MextUiUtil.executeOperation("revokeFullOnMext", params);
        MextUiUtil.executeOperation("revokeEditOnMext", params);

      }

      // The confirmation is queued after all operations have been called, whichever branch ran
      // above.
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Confirmation",
                          MextUiUtil.resolveString(true, "MANAGE_ACCESS_CONFIRMATION",
                                                   new Object[] { mextName }), true);

    }
    return "goto_core-mext-library";
  }

  /**
   * A null outcome redisplays the current view, and the pending lists are left as they are.
   */
  public String onCancelAction() {
    return null;

  }

  /**
   @return Returns 0 if UserName is Invalid, 1 if User, and 2 if Role
   */
  public int validateUser(String userString) {
    // Returns USER_USER when both checks would pass, because the user check runs first.
    int userMatch = USER_NO_MATCH;

    FacesContext context;
    FacesMessage msg;

    if (userString == null || userString.trim().length() == 0) {
      context = FacesContext.getCurrentInstance();
      msg =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, null, MextUiUtil.resolveString(true, "NO_USER_SPECIFIED",
                                                                                     null));
      context.addMessage(null, msg);
      return userMatch;
    }

    // Check if user is a valid user in EM
    if (isValidEmUser(userString.toUpperCase(Locale.US))) {
      userMatch = USER_USER;
    } else if (isValidEmRole(userString.toUpperCase(Locale.US))) {
      userMatch = USER_ROLE;
    } else {
      context = FacesContext.getCurrentInstance();
      msg =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, null, MextUiUtil.resolveString(true, "INVALID_USER_OR_ROLE",
                                                                                     null));
      context.addMessage(null, msg);
    }
    return userMatch;

  }

  /**
   * The PL/SQL call is expected to raise an error for an unknown user. Any SQLException, including
   * connection or parse failures, is logged and reported as not valid. Only the statement is
   * closed; the connection belongs to the execution context.
   */
  public static boolean isValidEmUser(String user) {
    boolean valid = false;
    OracleCallableStatement stmt = null;

    OracleConnection conn = null;
    try {
      conn =
          (OracleConnection)(OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      String query = "BEGIN  mgmt_user.check_user_exists(?); END;";
      stmt = (OracleCallableStatement)conn.prepareCall(query);
      stmt.setString(1, user);
      stmt.execute();
      valid = true;
    } catch (SQLException e) {
      valid = false;
      m_log.severe("Failed to get information to validate current user " + user, e);
    } finally {
      JDBCUtil.close(stmt);
    }

    return valid;
  }
  /**
   * Parameter 1 is the function's return value and parameter 2 the name. A positive integer means
   * a role, and zero, a negative value or an SQLException means not a role.
   */
  public static boolean isValidEmRole(String user) {
    boolean valid = false;
    OracleCallableStatement stmt = null;

    OracleConnection conn = null;

    try {
      conn =
          (OracleConnection)(OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      String query = "BEGIN ? := mgmt_user.is_role(?); END;";
      stmt = (OracleCallableStatement)conn.prepareCall(query);
      stmt.setString(2, user);
      stmt.registerOutParameter(1, java.sql.Types.INTEGER);
      stmt.execute();
      int isRole = stmt.getInt(1);
      if (isRole > 0)
        valid = true;
    } catch (SQLException e) {
      valid = false;
      m_log.severe("Failed to get information to validate current user " + user, e);
    } finally {
      JDBCUtil.close(stmt);
    }

    return valid;
  }

  /**
   * Marks that a row has been chosen and repaints the dependent component, so it can react to the
   * selection.
   */
  public void processSelection(SelectionEvent selEvent) {
    rowSelected = true;
    AdfUtil.addPartialTarget("emT:pc1:ctb2");
  }

  /**
   * Once rowSelected becomes true, it stays true for the bean's lifetime; a non-empty table alone
   * is enough to set it.
   */
  public boolean isRowSelected() {
    RichTable table = getTableSelectedUsers();
    if (table.getRowCount() > 0) {
      rowSelected = true;
    }
    return rowSelected;
  }

  public void setSelectedUsers(List<MextUserPrivilege> selectedUsers) {
    this.m_selectedUsers = selectedUsers;
  }

  public List<MextUserPrivilege> getSelectedUsers() {
    return m_selectedUsers;
  }

  public void setTableSelectedUsers(RichTable tableSelectedUsers) {
    this.tableSelectedUsers = tableSelectedUsers;
  }

  public RichTable getTableSelectedUsers() {
    return tableSelectedUsers;
  }

  public void setMextOwner(String newMextOwner) {
    this.mextOwner = newMextOwner;
  }

  public String getMextOwner() {
    return mextOwner;
  }

  /**
   * For a display name "Web Apps" and name "webapps", this gives "Web Apps (webapps)".
   */
  public String getMextHeader() {
    return getMextDisplayName() + " (" + getMextName() + ")";
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setMextName(String mextName) {
    this.mextName = mextName;
  }

  public String getMextName() {
    return mextName;
  }

  public void setMextDisplayName(String mextDisplayName) {
    this.mextDisplayName = mextDisplayName;
  }

  public String getMextDisplayName() {
    return mextDisplayName;
  }

  /**
   * Read by the page to tell whether the access check and load in initialize completed.
   */
  public boolean getInitialized() {
    return this.m_initialized;
  }

  /**
   * Writes the message line before and after the user's name, type and privilege, so the block is
   * easy to find in the log.
   */
  private void printUser(MextUserPrivilege user, String message) {

    m_log.info("Privilege Update: " + message, new Object[] { });
    m_log.info("Grant Privileges: User Name is " + user.getUserName(), new Object[] { });
    m_log.info("Grant Privileges: User Type is " + user.getUserType(), new Object[] { });
    m_log.info("Grant Privileges: User Priv is " + user.getUserPriv(), new Object[] { });
    m_log.info("Privilege Update: " + message, new Object[] { });
  }

  /**
   * Read by prepareUserSelector, where 1 selects the repository privilege filter.
   */
  public void setMextIsRepository(Number mextIsRepository) {
    this.mextIsRepository = mextIsRepository;
  }

  public Number getMextIsRepository() {
    return mextIsRepository;
  }
}
