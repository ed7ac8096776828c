/*
 * Holds the page-flow state for listing, creating, editing and deleting user profiles within a
 * tenant, and hands that state to the user profile manager service. The mode string ("list",
 * "create" or "edit") selects the titles, whether the quota is editable and how the quota bean is
 * built. Create and edit build an EMUserProfile from the name and description fields plus a set of
 * user names, then call the manager with a Connection the caller supplies. initializeData clears
 * the cached profile view rows and rebuilds the quota bean.
 */
package oracle.sysman.core.security.ui.tenancy.userprofile;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.beans.EMUserProfile;
import oracle.sysman.core.sec.tenancy.enums.EMProfileQuotaEnforcementType;
import oracle.sysman.core.sec.tenancy.services.IEMUserProfileMgr;
import oracle.sysman.core.sec.usermodel.beans.User;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.core.security.uimodel.view.EmUserProfilesROVOImpl;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.core.sec.quota.AssigneeQuotaBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class UserProfileModelBean extends EMObject
{
  /**
   * Finds the application module through the ADF binding context so the read-only profiles view is
   * re-queried on next access, then resets the quota bean from the current mode.
   */
  public void initializeData()
  {
    // Clear the cache and force refetch of user profiles
    BindingContext bindingContext = BindingContext.getCurrent();
    DCDataControl dc =
        bindingContext.findDataControl("CoreSecurityAppModuleAMDataControl");
    CoreSecurityAppModuleAMImpl appModule =
        (CoreSecurityAppModuleAMImpl) dc.getDataProvider();
    EmUserProfilesROVOImpl vo = appModule.getEmUserProfilesRO2();
    vo.clearCache();
    // Both arguments are null here, so create mode yields a "TO_BE_CREATED" bean with a null
    // tenant, and any other mode yields a bean with a null profile name.
    updateQuotaBean(null,null);
  }

  /**
   * The cast throws ClassCastException if something other than this bean is stored under that
   * pageFlowScope key.
   */
  public static UserProfileModelBean getInstance()
  {
    return (UserProfileModelBean) AdfUtil.resolveVariable("pageFlowScope."
        + "core_security_tenant_userProfileModelBean");

  }

  public UserProfileModelBean()
  {

  }

  public void setProfileName(String m_profileName)
  {
    this.m_profileName = m_profileName;
  }

  public String getProfileName()
  {
    return m_profileName;
  }
  
  public void setDeletedProfileName(String m_deletedProfileName)
  {
    this.m_deletedProfileName = m_deletedProfileName;
  }

  public String getDeletedProfileName()
  {
    return m_deletedProfileName;
  }

  public List<User> getUsersSelected()
  {
    return m_userSelected;
  }
  
  public void setUsersSelected(List<User> m_userSelected)
  {
    this.m_userSelected = m_userSelected;
  }

  public void setProfileDescription(String m_profileDescription)
  {
    this.m_profileDescription = m_profileDescription;
  }

  public String getProfileDescription()
  {
    return m_profileDescription;
  }

  public void setMode(String m_mode)
  {
    this.m_mode = m_mode;
  }

  public String getMode()
  {
    return m_mode;
  }

  public String getTitle()
  {
    String nlsid = "EDIT_PROFILE_TITLE";
    // Any mode other than "edit", including the default "list", gets the create title; a null mode
    // throws NullPointerException.
    if (!getMode().equals("edit"))
      nlsid = "CREATE_PROFILE_TITLE";

    return CredentialUIUtils.getNLS(nlsid);
  }

  public String getTitleHelp()
  {
    String nlsid = "EDIT_PROFILE_TITLE_HELP";
    if (!getMode().equals("edit"))
      nlsid = "CREATE_PROFILE_TITLE_HELP";

    return CredentialUIUtils.getNLS(nlsid);
  }

  public String getDetailsTitle()
  {
    // m_profileName starts as "", so this early return happens only after setProfileName(null);
    // otherwise the heading comes from the ProfileName binding and stays empty when that binding
    // is null.
    if (m_profileName == null)
    {
      return "";
    }
    String msg = "";
    String cname = (String) AdfUtil.resolveVariable("bindings.ProfileName.inputValue");
    if (cname != null)
    {
      Object[] args = {cname};
      msg =
          EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui."
              + "CoreSecurityUiMsg", "PROFILE_DETAILS", args,
              "PROFILE_DETAILS");
    }
    
    return msg;
  }

  public boolean isRootTenant()
  {

    boolean result = false;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    String tenantName = sc.getUserTenant();
    // True only when the signed-in user's tenant is exactly "EM_ROOT_TENANT"; a null or empty
    // tenant gives false.
    if ((tenantName != null && tenantName.length() > 0) &&
        tenantName.equals("EM_ROOT_TENANT"))
    {
      result = true;
    }

    return result;
  }

  public boolean isEdit()
  {
    // Unlike isManageMode, this calls equals on the mode itself, so a null mode throws here.
    if (!getMode().equals("edit"))
      return false;
    else
      return true;
  }
  public boolean isDefaultProfile()
  {
    // A missing IsDefault binding value counts as default (true); otherwise 0 means not default
    // and any other integer means default.
    if (AdfUtil.resolveVariable("bindings.IsDefault.inputValue") != null)
    {
      int isDefault =
        (Integer) AdfUtil.resolveVariable("bindings.IsDefault.inputValue");
      if (isDefault == 0)
        return false;
      else
        return true;
    }
    return true;
  }

  /**
   * User names go into a set, so two selected User objects with the same name produce a single
   * member.
   */
  public void doCreateUserProfile(String tenantName,Connection con) throws EMSecLocalizedException
  {

    EMSecurityContext.getSecurityContext();

    Set<String> usersSet = new HashSet<String>();
    
    EMUserProfile emUserProfile =
      new EMUserProfile(m_profileName, m_profileDescription);
    emUserProfile.setTenantName(tenantName);
    
    for(User user: m_userSelected){
      usersSet.add(user.getUserName());
    }
    
    emUserProfile.setUsers(usersSet);
    // New profiles always get PROPAGATING quota enforcement.
    emUserProfile.setQuotaEnforcementType(EMProfileQuotaEnforcementType.PROPAGATING);
    userProfileMgr.createEMUserProfile(emUserProfile,con);

  }
  
  /**
   * The profile object carries m_profileDescription, while the description argument is passed to
   * editProfile separately.
   */
  public void doEditUserProfile(String tenantName,List<String> newUsers,String description,Connection con) throws EMSecLocalizedException
  {
    // Copying into a HashSet drops duplicate names; a null newUsers list throws
    // NullPointerException.
    Set<String> usersSet = new HashSet<String>(newUsers);
    EMUserProfile emUserProfile = new EMUserProfile(m_profileName, m_profileDescription);    
    emUserProfile.setTenantName(tenantName);
    
    
    emUserProfile.setUsers(usersSet);      
    userProfileMgr.editProfile(usersSet,description,emUserProfile,con);
    
  }

/**
 * Delegates directly to the manager with the caller's connection.
 */
public void deleteProfile(EMUserProfile emUserProfile ,Connection con) throws EMSecLocalizedException
  {
   
    userProfileMgr.deleteEMUserProfile(emUserProfile,con);
  }


  public void setAlreadyAddedUsers(List<String> m_alreadyAddedUsers)
  {
    this.m_alreadyAddedUsers = m_alreadyAddedUsers;
    
  }
  
  public List<String> getAlreadyAddedUsers()
  {
    return m_alreadyAddedUsers;
  }

  public void setOldDescription(String m_oldDescription)
  {
    this.m_oldDescription = m_oldDescription;
    
  }

  public String getOldDescription()
  {
    return m_oldDescription;
    
  }

  public void setIs_assocateDisabled(boolean is_assocateDisabled)
  {
    this.is_assocateDisabled = is_assocateDisabled;
  }

  public boolean isIs_assocateDisabled()
  {
    return is_assocateDisabled;
  }


  public void setTenantName(String m_tenantName)
  {
    this.m_tenantName = m_tenantName;

  }

  public String getTenantName()
  {
    return m_tenantName;
  }

  public void setDisassociateDisabled(boolean  disassociateDisabled)
  {
    this.disassociateDisabled = disassociateDisabled;
  }
  
  public boolean isDisassociateDisabled()
  {
    return disassociateDisabled;
  }
  
  public void setQuotaBean(AssigneeQuotaBean quotaBean)
  {
    this.quotaBean = quotaBean;
  }

  public AssigneeQuotaBean getQuotaBean()
  {
    return quotaBean;
  }
  
  
  /**
   * Example: with mode "create" the assignee is the placeholder "TO_BE_CREATED"; with mode "list"
   * and profile "P1" the bean names P1 and is made read-only.
   */
  public void updateQuotaBean(String profileName, String tenantName)
  {
    AssigneeQuotaBean quotaBean=null;
    if(isCreateMode())
    {
      quotaBean = new AssigneeQuotaBean("TO_BE_CREATED",
          "USER_PROFILE", tenantName);
      quotaBean.setCreateMode(true);
    }
    else 
    {
     quotaBean = new AssigneeQuotaBean(profileName,
         "USER_PROFILE", tenantName);   

     // Only "edit" mode leaves the quota editable.
     if(!isManageMode())
     {
       quotaBean.setEditable(false);
     } 
    }
    
    setQuotaBean(quotaBean);
  }
  
  /**
   * Comparing the literal against m_mode keeps these checks null-safe.
   */
  public Boolean isCreateMode()
  {
    return "create".equals(m_mode);
  }

  public Boolean isManageMode()
  {
    return "edit".equals(m_mode);
  }
  
  /**
   * The empty-string defaults mean a create with no fields set sends empty name and description to
   * the manager.
   */
  private String m_profileName = "";

  private String m_profileDescription = "";
  
  private String m_deletedProfileName = "";  
  
  private String m_tenantName = ""; 

  private List<User> m_userSelected = new ArrayList<User>();

  private List<String> m_alreadyAddedUsers =  new ArrayList<String>();
  
  private String m_oldDescription = "";

  /**
   * The default "list" mode is neither create nor manage, so quota beans built before a mode is
   * set are read-only.
   */
  private String m_mode = "list";

  private boolean is_assocateDisabled = false;
  
  private boolean disassociateDisabled = false;
  
  private AssigneeQuotaBean quotaBean;

  /**
   * The manager implementation is fetched from the factory once for each bean instance and shared
   * by the create, edit and delete calls.
   */
  private final IEMUserProfileMgr userProfileMgr = GenericBeanFactory.getImpl( IEMUserProfileMgr.class );

  
}
