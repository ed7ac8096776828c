/*
 * Holds the state of a page that turns the granted system privileges, object privileges and roles
 * of a selected policy into revoke and re-grant SQL scripts. initializeData creates a
 * PolicyService for the target, loads the policy list, selects its first policy and loads the
 * users and roles involved in that policy's capture. initializePrivilegesToBeRevoked then fills
 * the three grant lists by handing this model to the service. Each loaded item carries a revoke
 * flag that the select-all and select-none methods set in place, and the script and selection
 * getters rebuild their lists from those flags on every call. saveRevokeScripts passes the whole
 * model to the service.
 */
package oracle.sysman.db.pa.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.pa.bean.GranteeInfo;
import oracle.sysman.db.pa.bean.ObjectPrivDetail;
import oracle.sysman.db.pa.bean.RoleInfo;
import oracle.sysman.db.pa.bean.SysPrivDetail;
import oracle.sysman.db.pa.service.PolicyService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.EMObject;

/**
 * PrivilegeAndRoleRevokeScriptModel is the model class for managing 
 * Policy privilege and role revoke script information involving 
 * page elements like Form Fields, Selectboxes and Tables etc.
 *
 */
public class PrivilegeAndRoleRevokeScriptModel extends EMObject
{
  /** The Log4jLogger object */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(
      PrivilegeAndRoleRevokeScriptModel.class);

  /* Selected Policy Name */
  private String policyName;
  /**
   * Created in initializeData from the target name and type; initializeFilters,
   * initializePrivilegesToBeRevoked and saveRevokeScripts all call through it, so initializeData
   * or setPaPolicyService must run first or those calls throw NullPointerException.
   */
  private PolicyService paPolicyService = null;
  
  private List<String> policyList = null;
  /**
   * Source rows for the three tables; the revoke flag on each element decides whether it appears
   * in the scripts and selections. initializeData only replaces null lists with empty ones, so
   * lists already loaded keep their rows and flags.
   */
  private List<SysPrivDetail> directlyGrantedSysPrivs = null;;
  private List<RoleInfo> directlyGrantedRoles  = null;
  private List<ObjectPrivDetail> directlyGrantedObjectPrivs  = null;
  /**
   * These selection fields are reassigned by their getters from the revoke flags, so a value given
   * to a setter lasts only until the next get.
   */
  private List<SysPrivDetail> selectedSysPrivsForRevoke  = null;
  private List<RoleInfo> selectedRolesForRevoke  = null;
  private List<ObjectPrivDetail> selectedObjectPrivsForRevoke  = null;
  private List<String> selectedUsersForRevoke  = null;
  private List<String> selectedGranteeRolesForRevoke  = null;
  
  /**
   * The is-getters for these flags compute their answer from the capture lists, so the values
   * stored here are not what they return.
   */
  private boolean showGranteeUsers = false;
  private boolean showGranteeRoles = false;
 
  //Constants for filter options: All, Few, None for each type of privs
  public static final String INCLUDE_ALL = "ALL";
  public static final String INCLUDE_NONE = "NONE";
  public static final String INCLUDE_FEW = "FEW";
  
  /**
   * Filter options, meant to hold INCLUDE_ALL, INCLUDE_NONE or INCLUDE_FEW; each starts at
   * INCLUDE_ALL and initializeData resets all four to it.
   */
  private String granteeOption = INCLUDE_ALL;
  private String sysPrivOption = INCLUDE_ALL;
  private String objPrivOption = INCLUDE_ALL;
  private String grantedRoleOption = INCLUDE_ALL;
  /**
   * Users and roles involved in the selected policy's capture, loaded by initializeFilters; null
   * until loaded or when the load fails, which the select and show methods treat the same as
   * empty.
   */
  private List<GranteeInfo> availableUsersInCapture = null;
  private List<GranteeInfo> availableRolesInCapture = null;
  
  //Declare revoke script lists
  List<String> sysPrivRevokeScriptList = null;
  /**
   * Like sysPrivRevokeScriptList, this field and roleRevokeScriptList are reassigned with a
   * freshly built list by their getters, so a list passed to a setter is kept only until the next
   * get.
   */
  List<String> objPrivRevokeScriptList = null;
  List<String> roleRevokeScriptList = null;
 
   /**
    * Default to empty strings; they are only stored and returned here and play no part in building
    * the statements.
    */
   private String scriptName = "";
   private String scriptDescription = "";
   
   /**
    * Object privilege names compared exactly, case included, by the object-privilege script
    * builders to route a row to a DBMS_WM workspace procedure call instead of a plain REVOKE or
    * GRANT.
    */
   private static final String ACCESS_WKSPC = "ACCESS_WORKSPACE";
  private static final String CREATE_WKSPC = "CREATE_WORKSPACE";
  private static final String REMOVE_WKSPC = "REMOVE_WORKSPACE";
  private static final String ROLLBACK_WKSPC = "ROLLBACK_WORKSPACE";
  private static final String MERGE_WKSPC = "MERGE_WORKSPACE";
  private static final String FREEZE_WKSPC = "FREEZE_WORKSPACE";
  
  /**
   * Queue privilege names, compared exactly; a match routes the row to a dbms_aqadm procedure call
   * that names the queue as owner.name.
   */
  private static final String QPRIV_ENQUEUE = "ENQUEUE";
  private static final String QPRIV_DEQUEUE = "DEQUEUE";
  /**
   * Default Constructor.
   */
  public PrivilegeAndRoleRevokeScriptModel() {
    super();
  }

  /**
   * Sets paPolicyService, loads the policy list and picks its first entry, makes sure the three
   * grant lists are non-null, loads the capture users and roles for the chosen policy, and finally
   * resets all options to INCLUDE_ALL.
   */
  public void initializeData() {
    paPolicyService = PolicyService.getInstance(getTargetName(), getTargetType());
    try
    {
      //set policies
      policyList = paPolicyService.getPolicyList();
      // With a null or empty list, or after a SQLException, policyName keeps its previous value
      // (null on a new model), and initializeFilters below runs with that value.
      if ((policyList != null) && (policyList.size() > 0))
      {
        policyName = policyList.get(0);
      }
    }
    catch (SQLException e)
    {
      // The failure is only logged and the method goes on, so policyList may remain null
      // afterwards.
      s_log.error("Unable to initialize policyList :" + e.getMessage());
    }              
    if (directlyGrantedSysPrivs == null)
    {
      directlyGrantedSysPrivs  = new ArrayList<SysPrivDetail>();
    }
    if(directlyGrantedRoles == null)
    {
      directlyGrantedRoles = new ArrayList<RoleInfo>();      
    }
    if(directlyGrantedObjectPrivs == null)
    {
      directlyGrantedObjectPrivs = new ArrayList<ObjectPrivDetail>();      
    }
    // Runs after policyName is chosen above so the loaded users and roles belong to the selected
    // policy.
    initializeFilters();
    granteeOption = INCLUDE_ALL;
    sysPrivOption = INCLUDE_ALL;
    objPrivOption = INCLUDE_ALL;
    grantedRoleOption = INCLUDE_ALL;
  }

  /**
   * Reloads the capture users and roles for the current policyName; call it again after
   * setPolicyName to refresh them. Each query has its own try, so one failure still lets the other
   * load, and a failed query leaves its field at the previous value.
   */
  public void initializeFilters()
  {
    try
    {
      availableUsersInCapture = paPolicyService.getUsersInvolvedInCapture(policyName);
    }
    catch (SQLException e)
    {
      s_log.error("Unable to initialize availableUsersInCapture :" + e.getMessage()); 
    }
    try
    {
      availableRolesInCapture = paPolicyService.getRolesInvolvedInCapture(policyName);
    }
    catch (SQLException e)
    {
      s_log.error("Unable to initialize availableRolesInCapture :" + e.getMessage()); 
    }    
  }
  
  /**
   * Only stores the name; nothing is reloaded until initializeFilters or
   * initializePrivilegesToBeRevoked is called.
   */
  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }


  public String getPolicyName()
  {
    return policyName;
  }
  
  public void setDirectlyGrantedSysPrivs(List<SysPrivDetail> directlyGrantedSysPrivs)
  {
    this.directlyGrantedSysPrivs = directlyGrantedSysPrivs;
  }

  public List<SysPrivDetail> getDirectlyGrantedSysPrivs()
  {
    return directlyGrantedSysPrivs;
  }

  public void setDirectlyGrantedRoles(List<RoleInfo> directlyGrantedRoles)
  {
    this.directlyGrantedRoles = directlyGrantedRoles;
  }

  public List<RoleInfo> getDirectlyGrantedRoles()
  {
    return directlyGrantedRoles;
  }
  
  public void setDirectlyGrantedObjectPrivs(List<ObjectPrivDetail> directlyGrantedObjectPrivs)
  {
    this.directlyGrantedObjectPrivs = directlyGrantedObjectPrivs;
  }

  public List<ObjectPrivDetail> getDirectlyGrantedObjectPrivs()
  {
    return directlyGrantedObjectPrivs;
  }

  public void setPaPolicyService(PolicyService paPolicyService)
  {
    this.paPolicyService = paPolicyService;
  }

  public PolicyService getPaPolicyService()
  {
    return paPolicyService;
  }

  public void setScriptName(String scriptName)
  {
    this.scriptName = scriptName;
  }

  public String getScriptName()
  {
    return scriptName;
  }

  public void setScriptDescription(String scriptDescription)
  {
    this.scriptDescription = scriptDescription;
  }

  public String getScriptDescription()
  {
    return scriptDescription;
  }
  
  public void setSysPrivRevokeScriptList(List<String> sysPrivRevokeScriptList)
  {
    this.sysPrivRevokeScriptList = sysPrivRevokeScriptList;
  }
  
  /**
   * Builds a new list with one GRANT per flagged system privilege, in list order, and stores
   * nothing. Example: privilege CREATE SESSION, grantee APP_USER, admin option set gives "GRANT
   * CREATE SESSION TO APP_USER WITH ADMIN OPTION ;". A null or empty source list gives an empty
   * result.
   */
  public List<String> getSysPrivReGrantScriptList()
  {
    List<String> sysPrivReGrantScriptList = new ArrayList<String>();
    if(directlyGrantedSysPrivs != null  && directlyGrantedSysPrivs.size() > 0)
    {
      for(int i=0; i < directlyGrantedSysPrivs.size(); i++)
      {
        SysPrivDetail sysPriv = directlyGrantedSysPrivs.get(i);
        if(sysPriv.isRevoke())
        {
          sysPrivReGrantScriptList.add("GRANT " + sysPriv.getPrivilege() + " TO " + sysPriv.getGranteeName()+ (sysPriv.isAdminOption() ? " WITH ADMIN OPTION " : "") + ";");  
        }
      }
    }
    return sysPrivReGrantScriptList;
  }
  
  /**
   * Reassigns sysPrivRevokeScriptList on every call with one REVOKE per flagged privilege in list
   * order, e.g. "REVOKE CREATE SESSION FROM APP_USER;"; the admin option does not change the
   * revoke text.
   */
  public List<String> getSysPrivRevokeScriptList()
  {
    sysPrivRevokeScriptList = new ArrayList<String>();
    if(directlyGrantedSysPrivs != null  && directlyGrantedSysPrivs.size() > 0)
    {
      for(int i=0; i < directlyGrantedSysPrivs.size(); i++)
      {
        SysPrivDetail sysPriv = directlyGrantedSysPrivs.get(i);
        if(sysPriv.isRevoke())
        {
          sysPrivRevokeScriptList.add("REVOKE " + sysPriv.getPrivilege() + " FROM " + sysPriv.getGranteeName() + ";");  
        }
      }
    }
    return sysPrivRevokeScriptList;
  }
  
  public void setObjPrivRevokeScriptList(List<String> objPrivRevokeScriptList)
  {
    this.objPrivRevokeScriptList = objPrivRevokeScriptList;
  }
  
  /**
   * Reassigns objPrivRevokeScriptList on every call. Each flagged row takes one of four forms
   * chosen by privilege name, checked in this order: queue privileges, workspace privileges, READ
   * or WRITE, then everything else.
   */
  public List<String> getObjPrivRevokeScriptList()
  {
    objPrivRevokeScriptList = new ArrayList<String>();
    if(directlyGrantedObjectPrivs != null  && directlyGrantedObjectPrivs.size() > 0)
    {
      for(int k=0; k < directlyGrantedObjectPrivs.size(); k++)
      {
        ObjectPrivDetail objPriv = directlyGrantedObjectPrivs.get(k);
        if(objPriv.isRevoke())
        {
          // The privilege name is compared with equals, so it must be non-null and exactly ENQUEUE
          // or DEQUEUE. Example: ENQUEUE on owner QOWN, object ORDERS_Q, grantee APP_USER gives
          // "BEGIN dbms_aqadm.revoke_queue_privilege( privilege=> 'ENQUEUE',
          // queue_name=>'QOWN.ORDERS_Q', grantee=>'APP_USER'); COMMIT; END; ".
          if(objPriv.getObjectPrivilege().equals(QPRIV_ENQUEUE) || objPriv.getObjectPrivilege().equals(QPRIV_DEQUEUE))
          {
            objPrivRevokeScriptList.add( "BEGIN dbms_aqadm.revoke_queue_privilege( privilege=> '" + objPriv.getObjectPrivilege() + "', queue_name=>'" + objPriv.getObjectOwner() + "." + objPriv.getObjectName() + "', grantee=>'" + objPriv.getGranteeName() + "'); COMMIT; END; "); 
          }
          else if (objPriv.getObjectPrivilege().equals(CREATE_WKSPC) 
              || objPriv.getObjectPrivilege().equals(REMOVE_WKSPC) || objPriv.getObjectPrivilege().equals(ROLLBACK_WKSPC)
              || objPriv.getObjectPrivilege().equals(MERGE_WKSPC) || objPriv.getObjectPrivilege().equals(FREEZE_WKSPC)
              || objPriv.getObjectPrivilege().equals(ACCESS_WKSPC))    
          {
            // The workspace call takes privilege, workspace name and grantee only; the object
            // owner is not included.
            objPrivRevokeScriptList.add( "BEGIN DBMS_WM.RevokeWorkspacePriv('" + objPriv.getObjectPrivilege() + "', '" + objPriv.getObjectName() + "', '" + objPriv.getGranteeName() + "'); END; ");
          }
          else
          {
            // READ and WRITE match in any case and are written as directory privileges without an
            // owner, e.g. READ on DATA_DIR gives "REVOKE READ ON DIRECTORY DATA_DIR FROM
            // APP_USER;".
            if(objPriv.getObjectPrivilege().equalsIgnoreCase("READ") || objPriv.getObjectPrivilege().equalsIgnoreCase("WRITE"))
              objPrivRevokeScriptList.add("REVOKE " + objPriv.getObjectPrivilege() + " ON DIRECTORY " + objPriv.getObjectName() +  " FROM " + objPriv.getGranteeName() + ";");
            else{
              // Any other privilege is revoked on owner.object, e.g. SELECT on APP_OWN.ORDERS
              // gives "REVOKE SELECT ON APP_OWN.ORDERS FROM APP_USER;".
              objPrivRevokeScriptList.add("REVOKE " + objPriv.getObjectPrivilege() + " ON " + objPriv.getObjectOwner() + "." + objPriv.getObjectName() +  " FROM " + objPriv.getGranteeName() + ";");
            }
          }
        }  
      }
    }
    return objPrivRevokeScriptList;
  }
  
  /**
   * Follows getObjPrivRevokeScriptList branch for branch but emits grants into a new local list
   * and stores nothing. The admin option flag becomes grant_option=>true or false for queues,
   * 'YES' or 'NO' for workspaces, and a trailing WITH GRANT OPTION for directory and ordinary
   * object grants.
   */
  public List<String> getObjPrivReGrantScriptList()
  {
    List<String> objPrivReGrantScriptList = new ArrayList<String>();
    if(directlyGrantedObjectPrivs != null && directlyGrantedObjectPrivs.size() > 0)
    {
      for(int k=0; k < directlyGrantedObjectPrivs.size(); k++)
      {
        ObjectPrivDetail objPriv = directlyGrantedObjectPrivs.get(k);
        if(objPriv.isRevoke())
        {
          if(objPriv.getObjectPrivilege().equals(QPRIV_ENQUEUE) || objPriv.getObjectPrivilege().equals(QPRIV_DEQUEUE))
          {
            // Example: ENQUEUE on QOWN.ORDERS_Q for APP_USER with the admin option set ends
            // "grantee=>'APP_USER', grant_option=>true); COMMIT; END; ".
            objPrivReGrantScriptList.add("BEGIN dbms_aqadm.grant_queue_privilege( privilege=> '" + objPriv.getObjectPrivilege() + "', queue_name=>'" + objPriv.getObjectOwner() + "." + objPriv.getObjectName() + "', grantee=>'" + objPriv.getGranteeName() + "', grant_option=>" + ((objPriv.isAdminOption() ? "true" : "false")) + "); COMMIT; END; ");
          }
          else if (objPriv.getObjectPrivilege().equals(CREATE_WKSPC) 
            || objPriv.getObjectPrivilege().equals(REMOVE_WKSPC) || objPriv.getObjectPrivilege().equals(ROLLBACK_WKSPC)
            || objPriv.getObjectPrivilege().equals(MERGE_WKSPC) || objPriv.getObjectPrivilege().equals(FREEZE_WKSPC)
            || objPriv.getObjectPrivilege().equals(ACCESS_WKSPC))
            {
              objPrivReGrantScriptList.add( "BEGIN DBMS_WM.GrantWorkspacePriv('" + objPriv.getObjectPrivilege() + "', '" + objPriv.getObjectName() + "', '" + objPriv.getGranteeName() + "', " + ((objPriv.isAdminOption() ? "'YES'" : "'NO'")) + "); END; ");
            }
          else
          {
            if(objPriv.getObjectPrivilege().equalsIgnoreCase("READ") || objPriv.getObjectPrivilege().equalsIgnoreCase("WRITE"))
              objPrivReGrantScriptList.add("GRANT " + objPriv.getObjectPrivilege() + " ON DIRECTORY " + objPriv.getObjectName() +  " TO " + objPriv.getGranteeName() + (objPriv.isAdminOption() ? " WITH GRANT OPTION " : "") + ";");
            else
              objPrivReGrantScriptList.add("GRANT " + objPriv.getObjectPrivilege() + " ON " + objPriv.getObjectOwner() + "." + objPriv.getObjectName() +  " TO " + objPriv.getGranteeName() + (objPriv.isAdminOption() ? " WITH GRANT OPTION " : "") + ";");
          }
         }  
        }
      }
    return objPrivReGrantScriptList;
  }
  
  public void setRoleRevokeScriptList(List<String> roleRevokeScriptList)
  {
    this.roleRevokeScriptList = roleRevokeScriptList;
  }
  
  /**
   * One GRANT per flagged role in list order, adding WITH ADMIN OPTION when the row's admin option
   * is set; returns a new list and stores nothing.
   */
  public List<String> getRoleReGrantScriptList()
  {
    List<String> roleReGrantScriptList = new ArrayList<String>();
    if(directlyGrantedRoles != null && directlyGrantedRoles.size() > 0)
    {
      for(int j=0; j < directlyGrantedRoles.size(); j++)
      {
        RoleInfo roleInfo = directlyGrantedRoles.get(j);
        if(roleInfo.isRevoke())
        {
          roleReGrantScriptList.add("GRANT  " + roleInfo.getRoleName() + " TO " + roleInfo.getGranteeName()+ (roleInfo.isAdminOption() ? " WITH ADMIN OPTION " : "") + ";");  
        }
      }
    }
    return roleReGrantScriptList;
  }
  
  /**
   * Reassigns roleRevokeScriptList on every call, e.g. role REPORT_ROLE held by APP_USER gives
   * "REVOKE REPORT_ROLE FROM APP_USER;".
   */
  public List<String> getRoleRevokeScriptList()
  {
    roleRevokeScriptList = new ArrayList<String>();
    if(directlyGrantedRoles != null && directlyGrantedRoles.size() > 0)
    {
      for(int j=0; j < directlyGrantedRoles.size(); j++)
      {
        RoleInfo roleInfo = directlyGrantedRoles.get(j);
        if(roleInfo.isRevoke())
        {
          roleRevokeScriptList.add( "REVOKE " + roleInfo.getRoleName() + " FROM " + roleInfo.getGranteeName() + ";");  
        }
      }
    }
    return roleRevokeScriptList;
  }

  public void setPolicyList(List<String> policyList)
  {
    this.policyList = policyList;
  }

  public List<String> getPolicyList()
  {
    return policyList;
  }

  /**
   * Hands the whole model to the service and lets a SQLException propagate to the caller, unlike
   * the loading methods, which only log.
   */
  public void saveRevokeScripts() throws SQLException
  {
    paPolicyService.saveRevokeScripts(this);    
  }

  public void setSelectedSysPrivsForRevoke(List<SysPrivDetail> selectedSysPrivsForRevoke)
  {
    this.selectedSysPrivsForRevoke = selectedSysPrivsForRevoke;
  }

  /**
   * Rebuilds the selection from the revoke flags and returns the same SysPrivDetail objects, not
   * copies, so changes to them show in directlyGrantedSysPrivs. Null entries are skipped.
   */
  public List<SysPrivDetail> getSelectedSysPrivsForRevoke()
  {
    selectedSysPrivsForRevoke = new ArrayList<SysPrivDetail>();
    if(directlyGrantedSysPrivs != null && directlyGrantedSysPrivs.size() > 0)
    {
      for(int i=0; i < directlyGrantedSysPrivs.size(); i++)
      {
        SysPrivDetail sysPriv = directlyGrantedSysPrivs.get(i);
        if(sysPriv != null && sysPriv.isRevoke())
        {
          selectedSysPrivsForRevoke.add(sysPriv);
        }
      }
    }
    return selectedSysPrivsForRevoke;
  }

  public void setSelectedRolesForRevoke(List<RoleInfo> selectedRolesForRevoke)
  {
    this.selectedRolesForRevoke = selectedRolesForRevoke;
  }

  /**
   * Returns the flagged RoleInfo objects themselves, in list order; empty when
   * directlyGrantedRoles is null or empty.
   */
  public List<RoleInfo> getSelectedRolesForRevoke()
  {
    selectedRolesForRevoke = new ArrayList<RoleInfo>();
    if(directlyGrantedRoles != null && directlyGrantedRoles.size() > 0)
    {
      for(int i=0; i < directlyGrantedRoles.size(); i++)
      {
        RoleInfo roleInfo = directlyGrantedRoles.get(i);
        if(roleInfo.isRevoke())
        {
          selectedRolesForRevoke.add(roleInfo);
        }          
      }
    }
    return selectedRolesForRevoke;
  }
  
  
  public void setSelectedObjectPrivsForRevoke(List<ObjectPrivDetail> selectedObjectPrivsForRevoke)
  {
    this.selectedObjectPrivsForRevoke = selectedObjectPrivsForRevoke;
  }

  /**
   * Same rule for object privileges: the flagged ObjectPrivDetail objects in list order.
   */
  public List<ObjectPrivDetail> getSelectedObjectPrivsForRevoke()
  {
    selectedObjectPrivsForRevoke = new ArrayList<ObjectPrivDetail>();
    if(directlyGrantedObjectPrivs != null && directlyGrantedObjectPrivs.size() > 0)
    {
      for(int i=0; i < directlyGrantedObjectPrivs.size(); i++)
      {
        ObjectPrivDetail objPriv = directlyGrantedObjectPrivs.get(i);
        if(objPriv.isRevoke())
        {
          selectedObjectPrivsForRevoke.add(objPriv);
        }          
      }
    }
    return selectedObjectPrivsForRevoke;
  }
  
  public void setSelectedUsersForRevoke(List<String> selectedUsersForRevoke)
  {
    this.selectedUsersForRevoke = selectedUsersForRevoke;
  }

  /**
   * Collects the names, not the GranteeInfo objects, of flagged capture users; empty when
   * availableUsersInCapture is null or empty.
   */
  public List<String> getSelectedUsersForRevoke()
  {
    selectedUsersForRevoke = new ArrayList<String>();
    if (availableUsersInCapture != null && availableUsersInCapture.size() > 0)
    {
      for (int i=0; i < availableUsersInCapture.size(); i++)
      {
        GranteeInfo user = availableUsersInCapture.get(i);
        if (user.isRevoke())
        {
           selectedUsersForRevoke.add(user.getName());
        }
      }
    }
    return selectedUsersForRevoke;
  }
  
  public void setSelectedGranteeRolesForRevoke(List<String> selectedGranteeRolesForRevoke)
  {
    this.selectedGranteeRolesForRevoke = selectedGranteeRolesForRevoke;
  }

  /**
   * Collects the names of flagged capture roles from availableRolesInCapture, in list order.
   */
  public List<String> getSelectedGranteeRolesForRevoke()
  {
    selectedGranteeRolesForRevoke = new ArrayList<String>();
    if (availableRolesInCapture != null && availableRolesInCapture.size() > 0)
    {
      for (int i=0; i < availableRolesInCapture.size(); i++)
      {
        GranteeInfo role = availableRolesInCapture.get(i);
        if (role.isRevoke())
        {
           selectedGranteeRolesForRevoke.add(role.getName());
        }
      }
    }
    return selectedGranteeRolesForRevoke;
  }
  
  public void setAvailableUsersInCapture(List<GranteeInfo> availableUsersInCapture)
  {
    this.availableUsersInCapture = availableUsersInCapture;
  }

  public List<GranteeInfo> getAvailableUsersInCapture()
  {
    return availableUsersInCapture;
  }
  
  public void setAvailableRolesInCapture(List<GranteeInfo> availableRolesInCapture)
  {
    this.availableRolesInCapture = availableRolesInCapture;
  }

  public List<GranteeInfo> getAvailableRolesInCapture()
  {
    return availableRolesInCapture;
  }
  
  /**
   * Replaces the three grant lists with whatever the service returns for this model, so policyName
   * and paPolicyService should be set first. Each load has its own try; on SQLException that list
   * keeps its previous contents and the error is only logged.
   */
  public void initializePrivilegesToBeRevoked()
  {
    try
    {
      // Initialize with unused directly granted privileges only.
      setDirectlyGrantedSysPrivs(getPaPolicyService().getUnusedDirectlyGrantedSystemPrivileges(this));
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get directly granted system privileges for policy " +
        getPolicyName() + " due to :" + e.getMessage());
    }
    try
    {
      setDirectlyGrantedObjectPrivs(getPaPolicyService().getUnusedDirectlyGrantedObjectPrivileges(this));
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get directly granted system privileges for policy " +
        getPolicyName() + " due to :" + e.getMessage());
    }
    
    try
    {
      setDirectlyGrantedRoles(getPaPolicyService().getUnusedDirectlyGrantedRoles(this));
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get directly granted roles for policy " +
        getPolicyName() + " due to :" + e.getMessage());
    }
  }

  /**
   * Stores the value as given, with no check against the INCLUDE constants; the other option
   * setters below behave the same.
   */
  public void setGranteeOption(String granteeOption)
  {
    this.granteeOption = granteeOption;
  }

  public String getGranteeOption()
  {
    return granteeOption;
  }

  public void setSysPrivOption(String sysPrivOption)
  {
    this.sysPrivOption = sysPrivOption;
  }

  public String getSysPrivOption()
  {
    return sysPrivOption;
  }

  public void setObjPrivOption(String objPrivOption)
  {
    this.objPrivOption = objPrivOption;
  }

  public String getObjPrivOption()
  {
    return objPrivOption;
  }

  public void setGrantedRoleOption(String grantedRoleOption)
  {
    this.grantedRoleOption = grantedRoleOption;
  }

  public String getGrantedRoleOption()
  {
    return grantedRoleOption;
  }
  /**
   * Sets the revoke flag on every loaded capture user in place, so the next
   * getSelectedUsersForRevoke returns all their names; a null or empty list is left alone.
   */
  public void selectAllUsers()
  {
    if (availableUsersInCapture != null && availableUsersInCapture.size() > 0)
    {
      for (int i=0; i < availableUsersInCapture.size(); i++)
      {
        GranteeInfo grantee = availableUsersInCapture.get(i);
        grantee.setRevoke(true);
      }
    }
  }
  
  /**
   * Clears every capture user's flag, so getSelectedUsersForRevoke then returns an empty list.
   */
  public void selectNoneUsers()
  {
    if (availableUsersInCapture != null && availableUsersInCapture.size() > 0)
    {
      for (int i=0; i < availableUsersInCapture.size(); i++)
      {
        GranteeInfo grantee = availableUsersInCapture.get(i);
        grantee.setRevoke(false);
      }
    }
  }
  
  /**
   * Flags every capture role, so getSelectedGranteeRolesForRevoke then returns all role names.
   */
  public void selectAllRoles()
  {
    if (availableRolesInCapture != null && availableRolesInCapture.size() > 0)
    {
      for (int i=0; i < availableRolesInCapture.size(); i++)
      {
        GranteeInfo grantee = availableRolesInCapture.get(i);
        grantee.setRevoke(true);
      }
    }
  }
  
  /**
   * Clears every capture role's flag, leaving that selection empty.
   */
  public void selectNoneRoles()
  {
    if (availableRolesInCapture != null && availableRolesInCapture.size() > 0)
    {
      for (int i=0; i < availableRolesInCapture.size(); i++)
      {
        GranteeInfo grantee = availableRolesInCapture.get(i);
        grantee.setRevoke(false);
      }
    }
  }
  
  /**
   * Flags every system privilege, so the next revoke and re-grant script getters emit a statement
   * for each row.
   */
  public void selectAllSystemPrivileges()
  {
    if(directlyGrantedSysPrivs != null && directlyGrantedSysPrivs.size() > 0)
    {
      for(int i=0; i < directlyGrantedSysPrivs.size(); i++)
      {
        SysPrivDetail syspriv = directlyGrantedSysPrivs.get(i);
        syspriv.setRevoke(true);
      }
    }
  }
  
  /**
   * Clears every system privilege flag, so both system privilege script lists come back empty.
   */
  public void selectNoneSystemPrivileges()
  {
    if(directlyGrantedSysPrivs != null && directlyGrantedSysPrivs.size() > 0)
    {
      for(int i=0; i < directlyGrantedSysPrivs.size(); i++)
      {
        SysPrivDetail syspriv = directlyGrantedSysPrivs.get(i);
        syspriv.setRevoke(false);
      }
    }
  }
  
  /**
   * Flags every object privilege row for both object privilege script getters.
   */
  public void selectAllObjectPrivileges()
  {
    if(directlyGrantedObjectPrivs != null && directlyGrantedObjectPrivs.size() > 0)
    {
      for(int i=0; i < directlyGrantedObjectPrivs.size(); i++)
      {
        ObjectPrivDetail objpriv = directlyGrantedObjectPrivs.get(i);
        objpriv.setRevoke(true);
      }
    }
  }
  
  /**
   * Clears every object privilege flag, emptying both object privilege scripts.
   */
  public void selectNoneObjectPrivileges()
  {
    if(directlyGrantedObjectPrivs != null && directlyGrantedObjectPrivs.size() > 0)
    {
      for(int i=0; i < directlyGrantedObjectPrivs.size(); i++)
      {
        ObjectPrivDetail objpriv = directlyGrantedObjectPrivs.get(i);
        objpriv.setRevoke(false);
      }
    }
  }
  
  /**
   * Flags every granted role, so each appears in the role revoke and re-grant scripts.
   */
  public void selectAllGrantedRoles()
  {
    if(directlyGrantedRoles != null && directlyGrantedRoles.size() > 0)
    {
      for(int i=0; i < directlyGrantedRoles.size(); i++)
      {
        RoleInfo roleInfo = directlyGrantedRoles.get(i);
        roleInfo.setRevoke(true);          
      }
    }
  }
  
  /**
   * Clears every granted role flag, emptying both role scripts.
   */
  public void selectNoneGrantedRoles()
  {
    if(directlyGrantedRoles != null && directlyGrantedRoles.size() > 0)
    {
      for(int i=0; i < directlyGrantedRoles.size(); i++)
      {
        RoleInfo roleInfo = directlyGrantedRoles.get(i);
        roleInfo.setRevoke(false);          
      }
    }
  }
  
  /**
   * The stored flag is not read by isShowGranteeUsers, which looks only at
   * availableUsersInCapture.
   */
  public void setShowGranteeUsers(boolean showGranteeUsers)
  {
    this.showGranteeUsers = showGranteeUsers;
  }

  /**
   * True only when capture users were loaded and at least one exists; false after a failed load or
   * an empty capture.
   */
  public boolean isShowGranteeUsers()
  {
    return (availableUsersInCapture != null && availableUsersInCapture.size() > 0);
  }
  
  public void setShowGranteeRoles(boolean showGranteeRoles)
  {
    this.showGranteeRoles = showGranteeRoles;
  }

  /**
   * True only when availableRolesInCapture holds at least one role; the value stored by
   * setShowGranteeRoles does not affect it.
   */
  public boolean isShowGranteeRoles()
  {
    return (availableRolesInCapture != null && availableRolesInCapture.size() > 0);
  }

}
