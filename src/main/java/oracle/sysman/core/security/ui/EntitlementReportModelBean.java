package oracle.sysman.core.security.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.sec.authz.ui.ObjectPrivController;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Category;

/**
 * Model bean holding the entitlement report (roles, privileges and owned targets) of a user.
 */
public class EntitlementReportModelBean extends EMObject {

  private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.USER, EntitlementReportModelBean.class);

  public static final int NORMAL_USER = 1;

  public static final int SUPER_USER = 2;

  public static final String OUT_OF_BOX_ROLE_TYPE = "2";

  public static final String SELECTED_ROLE_GRANTS_KEY = "selectedRoleGrants";

  public static final String OWNED_PRIVATE_ROLES_KEY = "ownedPrivateRoles";

  private EMUserPrivileges m_userPrivileges;

  private String m_userName;

  private List<AccessPolicyProperties> m_selectedRoles;

  private List<AccessPolicyProperties> m_ownedPrivateRoles;

  private List<AccessPolicyProperties> m_systemPrivileges;

  private List<AccessPolicyProperties> m_targetPrivileges;

  private Map<String, ResourcePrivileges> m_resourcePrivilegesMap;

  private EMUserProperties m_userInfo;

  private List<SecureResourceSummary> m_secureResourceSummaryList;

  private String m_selectedResourceName;

  private List<AccessPolicyProperties> m_ownedTargets;

  public EMUserPrivileges getEMUserPrivileges()
  {
    return this.m_userPrivileges;
  }

  public void setUserPrivilege(EMUserPrivileges argUserPrivileges)
  {
    this.m_userPrivileges = argUserPrivileges;
  }

  /**
   * Initialize data based on passed in username
   * - For normal user - will load target privileges and system privileges
   * - All user - will load all secure classes  
   */
  public void initializeData()
  {
    m_log.debug("Report bean is about to initialized");
    // Everything below depends on m_userInfo and m_userPrivileges, so this must run first;
    // getUserName() falls back to the logged-in user when no name was set.
    m_userInfo = EntitlementReportUtil.getUserProperties(getUserName());

    m_userPrivileges = new EMUserPrivileges(m_userInfo.getUserName());

    // Always reset to new lists, so a super user gets empty system-privilege and target-privilege
    // lists rather than stale data; both are only filled for a normal user.
    m_systemPrivileges = new ArrayList<AccessPolicyProperties>();
    m_targetPrivileges = new ArrayList<AccessPolicyProperties>();
    // GET ALL POLICIES CONFIGURED ON SYSTEM PRIVS
    if (!m_userInfo.isSuperUser()) {
      List<EMAccessPolicy> policies = getEMUserPrivileges().getResourceTypePolicies("TARGET");

      for (EMAccessPolicy policy : policies) {
        m_systemPrivileges.add(new AccessPolicyProperties(policy, getLocale(), null));
      }

      //  GET ALL POLICIES CONFIGURED ON TARGET PRIVS
      m_targetPrivileges = new ArrayList<AccessPolicyProperties>();
      List<EMAccessPolicy> targetPolicies = getEMUserPrivileges().getResourceObjectPolicies("TARGET");

      // Propagation flag of group target privileges, keyed by "name,type"
      Map<String, EntitlementReportUtil.PRIVILIGE_PROPGATION_FLAG> groupTargetPrivMapValues = EntitlementReportUtil.getGroupPropagatingFlag(targetPolicies);
      for (EMAccessPolicy policy : targetPolicies) {
        // Lookup key is name and type joined by a comma, e.g. name "db1" and type
        // "oracle_database" give "db1,oracle_database"; it must match the key format of
        // getGroupPropagatingFlag or every lookup returns null.
        String key = StringUtils.join(new String[] { policy.getObjectName(), policy.getObjectType() }, ",");
        // Null when the target is not a group with a propagation flag; the null is passed on
        // unchanged.
        EntitlementReportUtil.PRIVILIGE_PROPGATION_FLAG isPropagating = groupTargetPrivMapValues.get(key);
        AccessPolicyProperties accessPolicyProperties = new AccessPolicyProperties(policy, getLocale(), getEMUserPrivileges().getResourceTypeInfo(), isPropagating);
        m_targetPrivileges.add(accessPolicyProperties);
      }
    }

    // Owned targets are loaded for every user, super user or not.
    m_ownedTargets = new ArrayList<AccessPolicyProperties>();
    List<EMAccessPolicy> targetPolicies = getEMUserPrivileges().getResourceOwnedPolicies("TARGET");
    // Propagation flag of group target privileges, keyed by "name,type"
    Map<String, EntitlementReportUtil.PRIVILIGE_PROPGATION_FLAG> groupTargetPrivMapValues = EntitlementReportUtil.getGroupPropagatingFlag(targetPolicies);
    for (EMAccessPolicy policy : targetPolicies) {
      String key = StringUtils.join(new String[] { policy.getObjectName(), policy.getObjectType() }, ",");
      EntitlementReportUtil.PRIVILIGE_PROPGATION_FLAG isPropagating = groupTargetPrivMapValues.get(key);
      AccessPolicyProperties accessPolicyProperties = new AccessPolicyProperties(policy, getLocale(), getEMUserPrivileges().getResourceTypeInfo(), isPropagating);
      m_ownedTargets.add(accessPolicyProperties);
    }
    // GET ALL SELECTED ROLES
    m_selectedRoles = getAllSelectedRoles().get(SELECTED_ROLE_GRANTS_KEY);

    // GET ALL ROLES CREATED BY USER
    m_ownedPrivateRoles = getAllSelectedRoles().get(OWNED_PRIVATE_ROLES_KEY);

    //  GET ALL POLICIES CONFIGURED ON EACH CLASS
    initializeResourcePrivilegesMap();
    Map<String, ResourcePrivileges> resourcePrivsMap = this.m_resourcePrivilegesMap;
    // Sized to the number of secure classes; only classes with class or object scopes to show are
    // added below.
    List<SecureResourceSummary> summaryList = new ArrayList<SecureResourceSummary>(resourcePrivsMap.keySet().size());
    // Iterates a HashMap, so summary order is not stable between runs.
    for (String resource : resourcePrivsMap.keySet()) {
      ResourcePrivileges resourcePrivs = resourcePrivsMap.get(resource);
      //only show classes that have privileges configured for that class
      if (resourcePrivs.isShowClassScopes() || resourcePrivs.isShowObjectScopes()) {
        summaryList.add(resourcePrivs.getResourceSummary());
      }
    }
    this.m_secureResourceSummaryList = summaryList;
    m_log.debug("Report bean initialization is done");
  }

  public List<AccessPolicyProperties> getSystemPrivileges()
  {
    return m_systemPrivileges;
  }

  public List<AccessPolicyProperties> getTargetPrivileges()
  {
    String searchName = this.getSearchBean().getSearchTarget();
    return this.getSearchBean().getMatchingPoliciesByTargetName(this.m_targetPrivileges, searchName);
  }

  public List<AccessPolicyProperties> getOwnedTargets()
  {
    String searchName = this.getSearchBean().getSearchOwnedTarget();
    return this.getSearchBean().getMatchingPoliciesByTargetName(this.m_ownedTargets, searchName);
  }

  public EMUserProperties getUserInfo()
  {
    return m_userInfo;
  }

  /**
   * Method to get all roles "granted to user" and "created by user" 
   * 
   * @return - Map containing both roles and "selected roles" and "roles created by user" 
   */
  private Map<String, List<AccessPolicyProperties>> getAllSelectedRoles()
  {
    List<AccessPolicyProperties> selectedRoleGrants = new ArrayList<AccessPolicyProperties>();
    Map<String, List<AccessPolicyProperties>> rolesMap = new HashMap<String, List<AccessPolicyProperties>>();
    List<AccessPolicyProperties> createdPrivateRoles = new ArrayList<AccessPolicyProperties>();
    Map<String, String[]/*role details*/> ootbRolesPropsMap = EntitlementReportUtil.getAvailableRolesMap();
    List<String[]> selectedRoles = EntitlementReportUtil.getSelectedRoles(this.getUserName());
    for (String[] selectedRole : selectedRoles) {
      // Row layout read here: 0 name, 1 description, 2 private flag ("1" means private), 3
      // admin-grant flag, 4 creator.
      String roleName = selectedRole[0];
      String roleDesc = selectedRole[1];
      String roleCreator = selectedRole[4];
      boolean isPrivateRole = String.valueOf(1).equals(selectedRole[2]);
      // Compares with NORMAL_USER only because its value is 1; the flag is "1" for a grant with
      // admin option.
      boolean isWithAdminGrant = String.valueOf(NORMAL_USER).equals(selectedRole[3]);
      // For out-of-box roles the description is replaced by the localized text from the role's
      // registered bundle; roleProps 4 is the bundle name, 3 the key and 1 the fallback text.
      if (ootbRolesPropsMap.containsKey(roleName)) {
        String/*role props*/[] roleProps = ootbRolesPropsMap.get(roleName);
        ResourceBundle rb = null;
        try {
          rb = NLSUtil.getBundle(getLocale(), roleProps[4]);
          roleDesc = ObjectPrivController.getStringFromResourceBundle(rb, roleProps[3], roleProps[1]);
        } catch (Exception e) {
          // A missing bundle is logged and the role keeps the description from the user's role row
          // instead of failing the report.
          m_log.error("Registered resource bundle is missing " + roleProps[4] + "for role" + roleName, e);
        }
      }
      AccessPolicyProperties policy = new AccessPolicyProperties(roleName, roleDesc, isPrivateRole, isWithAdminGrant);
      // A private role created by this user goes only to the owned list and is never repeated
      // among selected grants.
      if (isPrivateRole && getUserName().equals(roleCreator)) {
        createdPrivateRoles.add(policy);
        continue;
      } else if (getUserInfo().isSuperUser() && !isPrivateRole) {
        continue;
      }

      selectedRoleGrants.add(policy);
    }
    rolesMap.put(OWNED_PRIVATE_ROLES_KEY, createdPrivateRoles);
    rolesMap.put(SELECTED_ROLE_GRANTS_KEY, selectedRoleGrants);
    return rolesMap;
  }

  /**
   * Get SelectedRoles, e.g. firmwide roles to user - excludes private roles owned by user
   * 
   * @return - List of all out of the box roles - select role to user and all private roles granted to this user
   *           Excluding roles created by logged in user
   */
  public List<AccessPolicyProperties> getSelectedRoles()
  {
    List<AccessPolicyProperties> list = new ArrayList<AccessPolicyProperties>();
    String searchName = this.getSearchBean().getSearchRole();
    // The new list above is discarded; the search bean may return m_selectedRoles itself, or an
    // empty list when it is null.
    list = this.getSearchBean().getMatchingPoliciesByRole(this.m_selectedRoles, searchName);
    return list;
  }

  /**
   * @return - List of all roles owned(created) by logged in user
   */
  public List<AccessPolicyProperties> getOwnedPrivateRoles()
  {
    List<AccessPolicyProperties> list = new ArrayList<AccessPolicyProperties>();
    String searchName = this.getSearchBean().getSearchPrivateRole();
    // Same as above: may return m_ownedPrivateRoles itself when no search text is set.
    list = this.getSearchBean().getMatchingPoliciesByRole(this.m_ownedPrivateRoles, searchName);
    return list;
  }

  public SecurityClassMetadataManager getMetadataManager()
  {
    return EMSecurityContext.getSecClassManager();
  }

  public List<SecureResourceSummary> getSecureResourceSummaryList()
  {
    return this.m_secureResourceSummaryList;
  }

  /**
   * This method internalize the role , secure class supporting privileges in the user display bean
   */
  private void initializeResourcePrivilegesMap()
  {
    Locale locale = getLocale();

    // Entries are created lazily per secure class, so a class with an empty policy list gets no
    // entry and no summary.
    Map<String, ResourcePrivileges> resourcePrivsMap = new HashMap<String, ResourcePrivileges>();
    Map<String /*secure class names*/, List<EMAccessPolicy>> securePrivsMap = getEMUserPrivileges().getAllSecureResourcePrivilegesMap();
    for (String secClassName : securePrivsMap.keySet()) {
      for (EMAccessPolicy policy : securePrivsMap.get(secClassName)) {
        ResourcePrivileges resourcePrivs = resourcePrivsMap.get(secClassName);
        if (resourcePrivs == null) {
          resourcePrivs = new ResourcePrivileges(secClassName, locale);
          resourcePrivsMap.put(secClassName, resourcePrivs);
        }
        resourcePrivs.addAccessPolicy(policy, getEMUserPrivileges().getResourceTypeInfo());
      }
    }
    this.m_resourcePrivilegesMap = resourcePrivsMap;
  }

  /**
   * @return entitlement report model bean - stored in pageFlowScope - beanScope is core_security_catelogue_PrivilegeCatelogueModelBean
   */
  public static EntitlementReportModelBean getInstance()
  {
    // The bean lives in pageFlowScope under this name; it must match the page flow's managed-bean
    // name or the cast gets null.
    return (EntitlementReportModelBean) AdfUtil.resolveVariable("pageFlowScope.core_security_catelogue_PrivilegeCatelogueModelBean");
  }

  protected EntitlementReportSearchBean getSearchBean()
  {
    return EntitlementReportSearchBean.getInstance();
  }

  /**
   * @param argUesrName - Set user name, i.e. user whose entitlement report is loaded is Privilege report bean
   */
  public void setUserName(String argUesrName)
  {
    this.m_userName = argUesrName;
  }

  /**
   * @return- User Name for which entitlements are displayed
   */
  public String getUserName()
  {
    // Defaults lazily to the logged-in user, so setUserName(null) reverts the report to the
    // current user on the next read.
    if (this.m_userName == null) {
      String/*user name*/loggedInUserName = EMSecurityContext.getSecurityContext().getEMUser();
      setUserName(loggedInUserName);
    }
    return this.m_userName;
  }

  /**
   * @return - super user is logged in
   */
  public boolean isSuperLoggedIn()
  {
    // Checks the logged-in user, not the user whose report is shown; see
    // getUserInfo().isSuperUser() for the latter.
    return EMSecurityContext.getSecurityContext().isSuperUser();
  }

  public void setSelectedRoles(List<AccessPolicyProperties> selectedRoles)
  {
    this.m_selectedRoles = selectedRoles;
  }

  public void setSystemPrivileges(List<AccessPolicyProperties> systemPrivileges)
  {
    this.m_systemPrivileges = systemPrivileges;
  }

  public void setTargetPrivileges(List<AccessPolicyProperties> targetPrivileges)
  {
    this.m_targetPrivileges = targetPrivileges;
  }

  public void setResourcePrivilegesMap(Map<String, ResourcePrivileges> resourcePrivilegesMap)
  {
    this.m_resourcePrivilegesMap = resourcePrivilegesMap;
  }

  public void setUserInfo(EMUserProperties userInfo)
  {
    this.m_userInfo = userInfo;
  }

  public void setSecureResourceSummaryList(List<SecureResourceSummary> secureResourceSummaryList)
  {
    this.m_secureResourceSummaryList = secureResourceSummaryList;
  }

  public void setSelectedResourceName(String selectedResourceName)
  {
    this.m_selectedResourceName = selectedResourceName;
  }

  public String getSelectedResourceName()
  {
    return m_selectedResourceName;
  }

  public void setOwnedTargets(List<AccessPolicyProperties> ownedTargets)
  {
    this.m_ownedTargets = ownedTargets;
  }

  /**
   * @return - A Map containing details of ScopeBased Resource Privileges
   */
  public Map<String, ResourcePrivileges> getResourcePrivilegesMap()
  {
    return m_resourcePrivilegesMap;
  }
}
