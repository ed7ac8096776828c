/*
 * Serves user lookups for the authorization layer: user lists, a single user with optional role
 * and privilege grants, deletion status, active sessions, owned objects, owned resource types and
 * owned resources, and the data used for superuser validation. Database work goes through the one
 * UserRepository held in repository. Each public method copies or builds query criteria, adds the
 * caller's USER_MGMT result where needed, and calls the repository. The listing methods then
 * filter, sort and page the rows in memory. Those methods also record the pre-paging total in an
 * instance field, so a count getter returns the total from the most recent matching listing call
 * on the same instance.
 */
package oracle.sysman.core.sec.authz;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.core.sec.authz.filters.PrivGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.filters.ResourceSubtypeQueryCriteria;
import oracle.sysman.core.sec.authz.filters.RoleGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.UserQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.ActiveSessionModel;
import oracle.sysman.core.sec.authz.pojos.DeleteUserTask;
import oracle.sysman.core.sec.authz.pojos.PrivilegeGrantModel;
import oracle.sysman.core.sec.authz.pojos.RoleGrantModel;
import oracle.sysman.core.sec.authz.pojos.SecResourceModel;
import oracle.sysman.core.sec.authz.pojos.UserDataForValidation;
import oracle.sysman.core.sec.authz.pojos.UserModel;
import oracle.sysman.core.sec.authz.pojos.UserOwnedObjectModel;
import oracle.sysman.core.sec.authz.pojos.UserOwnedResourceTypeModel;
import oracle.sysman.core.sec.authz.ui.SecureResource;
import oracle.sysman.core.sec.authz.ui.SecureResourceModel;
import oracle.sysman.core.sec.authz.ui.SecureResourcePermission;
import oracle.sysman.core.sec.authz.ui.SecureResourceTypeInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;

/**
 * UserService/EM Service which does the necessary handling of User resource.
 * This has the steps necessary to get the user details, search for users with
 * criteria, and some other user specific operations.
 */
public class UserService
{
  /**
   * Pre-paging total of resources found by getSecureResourcesForPriv and read by
   * getTotalResourceCountOfUser. It is assigned only when the user is found and at least one
   * resource matches.
   */
  private int m_totalResourceCountOfUser;
  
  /**
   * Numeric user-type codes placed in UserQueryCriteria. getUsers and getUser both pass all four
   * codes.
   */
  public static enum UserType {
    EM_USER(0),
    SYSTEM_USER(1),
    SSO_USER(2),
    ENTERPRISE_USER(3);

    private int value;
    /**
     * Raw map from numeric code to constant. The static block below fills it, and that block runs
     * after all four constants exist.
     */
    private static Map map = new HashMap<>();

    private UserType(int value) {
        this.value = value;
    }

    /**
     * Overloads the generated valueOf(String) with a lookup by code. Any code not declared, such
     * as 7, returns null.
     */
    public static UserType valueOf(int userType) {
        return (UserType)map.get(userType);
    }

    public int getValue() {
        return value;
    }
    
    /**
     * Maps each constant to its ordinal, not to its value field. With the declared order the two
     * match, so {EM_USER, SSO_USER} gives [0, 2]. The EnumSet stream yields declaration order.
     */
    public static List<Integer> toList(EnumSet<UserType> userTypes) {
      List<Integer> typeList = userTypes.stream()
                                        .map(e -> new Integer(e.ordinal()))
                                        .collect(Collectors.toList());
      return typeList;
    }
    
    static {
        for (UserType userType : UserType.values()) {
            map.put(userType.value, userType);
        }
    }
  };

  /**
   * Sub-resource names that getUser recognizes in the include list of UserQueryCriteria.
   */
  public static enum UserSubResourceTypes {

    roleGrants ("roleGrants"),
    privilegeGrants ("privilegeGrants");

    public final String subResource;
    /**
     * Keyed by toString(), which for these constants is the constant name, so each key equals the
     * matching subResource string.
     */
    private static HashMap<String,UserSubResourceTypes> rsrcMap = new HashMap<>();
    
    private UserSubResourceTypes(String subResource) {
      this.subResource = subResource;
    }
    
    public static List<Integer> toList(EnumSet<UserSubResourceTypes> subResources) {
      List<Integer> typeList = subResources.stream()
                                           .map(e -> new Integer(e.ordinal()))
                                           .collect(Collectors.toList());
      return typeList;
    }

    /**
     * The lookup is case-sensitive, so "RoleGrants" returns null and only "roleGrants" or
     * "privilegeGrants" match.
     */
    public static UserSubResourceTypes getObject(String inputStr) {
      return rsrcMap.get(inputStr);
    }

    static {
        for (UserSubResourceTypes subRsrc : UserSubResourceTypes.values()) {
            rsrcMap.put(subRsrc.toString(), subRsrc);
        }
    }

  }
  /**
   * Performs every database read in this class. It is created once per service instance.
   */
  private UserRepository repository = new UserRepository();
  /**
   * Pre-paging total from the last getUserOwnedObjects call, returned by getUserOwnedObjectsCount.
   */
  private int m_totalUserOwnedObjectsCount;
  /**
   * Pre-paging total from the last getUserOwnedResTypes call, returned by
   * getUserOwnedResourceTypesCount.
   */
  private int m_totalUserOwnedResourceTypesCount;
  /**
   * Pre-paging total from the last getUserOwnedResources call, returned by
   * getUserOwnedResourceCount.
   */
  private int m_totalUserOwnedResourceCount;

  /**
   * Method to list down all the users stored in the system/database.
   * @return QueryResultData 
   */
  public QueryResultData getUsers(UserQueryCriteria pUserQryCriteria) {
    // The setters below act on the object returned by copy(), not on the caller's criteria.
    UserQueryCriteria userQryCriteria = pUserQryCriteria.copy();

    // Whether the current user has the USER_MGMT privilege
    Boolean l_excludeSuperUser = userQryCriteria.getExecludeSuperUsers();
    // The flag is derived only when the caller left it null. A caller without USER_MGMT on the
    // SYSTEM class gets superusers excluded, and a caller with it does not. An explicit true or
    // false from the caller is used as given.
    if(l_excludeSuperUser == null) {
      String secClassName = "SYSTEM";
      String privName = "USER_MGMT";
  
      int l_userHavigManageUserPriv = EMAuthzService.checkEMPermission(secClassName,privName) ? 1 : 0;
      l_excludeSuperUser = (l_userHavigManageUserPriv == 0);
    }
    
    // Initialize all the User Types in a list
    Integer[] userTypes = {UserType.EM_USER.getValue(), UserType.SYSTEM_USER.getValue(), UserType.SSO_USER.getValue(), UserType.ENTERPRISE_USER.getValue()};
    
    userQryCriteria.setUserTypes(userTypes);
    userQryCriteria.setExecludeSuperUsers(l_excludeSuperUser);

    QueryResultData qryResultData = repository.list(userQryCriteria);
    return qryResultData;
  }
  
  /**
   * Method to get the status of user deletion.
   * @return DeleteUserTask
   */
  public DeleteUserTask getDeleteUserStatus(String pUserId) {
    // An empty map means the repository has no deletion record for this id. Otherwise the keys
    // JOB_STATUS, DELETE_START_TIME_UTC and DELETE_SUBMITTED_BY are read.
    Map<String, String> deleteUserInfoMap = repository.getUserDeletionStatus(pUserId);
    DeleteUserTask deleteUserTask = new DeleteUserTask();
    String status = null;
    String deleteStartedAtUtc = null;
    String deletedBy = null;
    
    // The record is reduced to three outcomes: no row gives NOT_FOUND, JOB_STATUS INVALID gives
    // NOT_APPLICABLE, and every other value, null included, gives IN_PROGRESS.
    if(deleteUserInfoMap.size() == 0) {
      status = "NOT_FOUND";
    } else {
      status = deleteUserInfoMap.get("JOB_STATUS");
      
      if ("INVALID".equals(status)) {
        status = "NOT_APPLICABLE";
      } else {
        status = "IN_PROGRESS";
        // Start time and submitter are filled only for IN_PROGRESS. In the other two cases they
        // stay null on the task.
        deleteStartedAtUtc = deleteUserInfoMap.get("DELETE_START_TIME_UTC");
        deletedBy = deleteUserInfoMap.get("DELETE_SUBMITTED_BY");
      }
    }

    deleteUserTask.setStatus(status);
    deleteUserTask.setTaskScheduledAt(deleteStartedAtUtc);
    deleteUserTask.setInitiatedBy(deletedBy);
    
    return deleteUserTask;
  }

  /**
   * Method to get user details.
   * @param pUserQueryCriteria @UserQueryCriteria
   * @return UserModel
   */
  public UserModel getUser(UserQueryCriteria pUserQueryCriteria) {
    UserQueryCriteria userQueryCriteria = pUserQueryCriteria.copy();

    // Whether the current user has the USER_MGMT privilege
    String secClassNameForPriv = "SYSTEM";
    String privName = "USER_MGMT";

    // Unlike getUsers, the flag is always derived from the caller's USER_MGMT privilege, so any
    // exclude value in the input criteria is overwritten.
    int l_userHavigManageUserPriv = EMAuthzService.checkEMPermission(secClassNameForPriv,privName) ? 1 : 0;
    Boolean l_excludeSuperUser = (l_userHavigManageUserPriv == 0);
    
    // Initialize all the User Types in a list
    Integer[] userTypes = {UserType.EM_USER.getValue(), UserType.SYSTEM_USER.getValue(), UserType.SSO_USER.getValue(), UserType.ENTERPRISE_USER.getValue()};
    userQueryCriteria.setUserTypes(userTypes);
    userQueryCriteria.setExecludeSuperUsers(l_excludeSuperUser);
    
    // A null user, which includes a superuser hidden from a caller without USER_MGMT, skips both
    // expansions below, and null is returned.
    UserModel user = repository.get(userQueryCriteria);
    List<String> subResources = userQueryCriteria.getIncludeSubResources();

    // Setting possible sub resources to false, so that we get them only if specified to do so!
    boolean expandGrantedRoles = false;
    boolean expandGrantedPermissions = false;

    // Initialize the sub-resources if any contained..
    if (subResources != null) {
      // The include list must hold the exact strings "roleGrants" or "privilegeGrants". Other
      // entries are ignored.
      expandGrantedRoles = subResources.contains(UserSubResourceTypes.roleGrants.name());
      expandGrantedPermissions = subResources.contains(UserSubResourceTypes.privilegeGrants.name());
    }
    
    if(expandGrantedRoles && user != null) {
      // Grants are looked up by the same id used for the user query, capped at DEFAULT_MAX_LIMIT
      // rows. Passing the loaded user spares getRoleGrants a second getUser call.
      RoleGrantQueryCriteria roleGrantQryCriteria = new RoleGrantQueryCriteria();
      roleGrantQryCriteria.setUserId(userQueryCriteria.getId());
      roleGrantQryCriteria.setLimit(RepositoryInterface.DEFAULT_MAX_LIMIT);

      QueryResultData qryResultData = getRoleGrants(roleGrantQryCriteria, user);
      @SuppressWarnings({ "unchecked", "unused" })
      List<RoleGrantModel> roleGrants = (List<RoleGrantModel>) qryResultData.getResultData();
      // A null result list is stored as an empty list, so callers that asked for role grants
      // always see a list.
      user.setRoleGrants(roleGrants == null ? new ArrayList<RoleGrantModel>() : roleGrants);
    }
    
    if(expandGrantedPermissions && user != null) {
      PrivGrantQueryCriteria privGrantQryCriteria = new PrivGrantQueryCriteria();
      privGrantQryCriteria.setUserId(userQueryCriteria.getId());
      privGrantQryCriteria.setLimit(RepositoryInterface.DEFAULT_MAX_LIMIT);
    
      // Uses the correlating variant, so each grant comes back with its resources and propagation
      // policies filled in.
      QueryResultData qryResultData = getPrivilegeGrants(privGrantQryCriteria, user);
      @SuppressWarnings({ "unchecked", "unused" })
      List<PrivilegeGrantModel> privGrants = (List<PrivilegeGrantModel>) qryResultData.getResultData();
      user.setPermissions(privGrants == null ? new ArrayList<PrivilegeGrantModel>() : privGrants);
    }

    return user;
  }

  /**
   * Method to get user's role grant details.
   * @param pRoleGrantQryCriteria @RoleGrantQueryCriteria
   * @return QueryResultData
   */
  public QueryResultData getRoleGrants(RoleGrantQueryCriteria pRoleGrantQryCriteria, UserModel pUser) {
    
    // The repository receives this copy, so the caller's criteria object is left as passed.
    RoleGrantQueryCriteria roleGrantQryCriteria = pRoleGrantQryCriteria.copy();

    QueryResultData qryResultData = null;

    UserQueryCriteria userQryCriteria = new UserQueryCriteria();
    userQryCriteria.setId(roleGrantQryCriteria.getUserId());

    // With no user passed, the user is loaded by id through getUser, which applies the superuser
    // exclusion. If that yields null, no grants are queried and null is returned.
    UserModel user = (pUser == null) ? getUser(userQryCriteria) : pUser;

    if (user != null) {
      qryResultData = repository.listRoleGrants(roleGrantQryCriteria);
    }

    return qryResultData;
  }

  /**
   * Method to get user's permission details.
   * @param pPrivGrantQryCriteria @PrivGrantQueryCriteria
   * @return QueryResultData
   */
  @Deprecated
  public QueryResultData getPrivilegeGrants(PrivGrantQueryCriteria pPrivGrantQryCriteria, UserModel pUser) {
    // Loads the user's privilege grants, then attaches to each grant the secure resources it
    // covers, with display names. For target resources it also adds the propagation policy from
    // listApplyGrantOnInfo.
    PrivGrantQueryCriteria privGrantQryCriteria = pPrivGrantQryCriteria.copy();

    QueryResultData qryResultData = null;
    List<PrivilegeGrantModel> privGrants = null;

    UserQueryCriteria userQryCriteria = new UserQueryCriteria();
    userQryCriteria.setId(privGrantQryCriteria.getUserId());

    UserModel user = (pUser == null) ? getUser(userQryCriteria) : pUser;

    // When no user is found, qryResultData stays null, privGrants stays null, and the method
    // returns null.
    if (user != null) {
      qryResultData = repository.listPrivilegeGrants(privGrantQryCriteria);
      privGrants = (List<PrivilegeGrantModel>) qryResultData.getResultData();
    }

    // correlating the SEC_OBJECT for each priv grant.
    if (privGrants != null && privGrants.size() > 0) {

      // secClassNames removes duplicate resource types so each class is queried once.
      // perm_SecObjListMap collects resources per privilege id across all classes.
      HashSet<String> secClassNames = new HashSet<String>();
      HashMap<String, ArrayList<SecResourceModel>> perm_SecObjListMap = new HashMap<String, ArrayList<SecResourceModel>>();
      SecureResourceModel secModel = new SecureResourceModel();

      // Get Connection
      Connection conn = null;
      // A failure to get the connection is rethrown without the SQLException as cause.
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
      } catch (SQLException e) {
        throw new UserServiceException("Error getting Connection.");
      }

      for (PrivilegeGrantModel privGrant : privGrants) {
        secClassNames.add(privGrant.getResourceType());
      }

      // GUIDs of target resources, used to look up the applyGrantsOn info.
      ArrayList<String> tgtGuidsToGetApplyGrant = new ArrayList<String>();
      // Get Locale from EM Context
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      // The caller's locale is passed to getSecureResourcePermission as language and country
      // codes.
      HashMap<String, String> localeParams = new HashMap<String, String>();
      localeParams.put("LANG_CODE", locale.getLanguage());
      localeParams.put("COUNTRY_CODE", locale.getCountry());

      SecurityClassMetadataManager secMetadataMgr = SecurityClassMetadataManagerImpl.getInstance();
      
      // The finally block closes the connection after all classes are processed, including when a
      // clone fails or a lookup throws midway.
      try {
      for (String secClassName : secClassNames) {

        // Returns, for one security class, each resource on which the user's name holds
        // privileges, with the list of those privilege ids.
        SecureResourcePermission[] secResourcePermissionArr = secModel.getSecureResourcePermission(conn, secClassName, user.getName(),
                                                                                                localeParams);

        // Maps each internal object type of this class to its display name in the caller's locale.
        // It is rebuilt for every class.
        HashMap<String, String> internalName_DispNameMap = new HashMap<String, String>();

        // Get Resource Type Properties to retrieve the DisplayName
        List<SecureResourceTypeInfo> objTypePropsList = secMetadataMgr.getObjectTypeProperties(secClassName);

        if (objTypePropsList != null) {
          for (SecureResourceTypeInfo objTypeProps : objTypePropsList) {
            internalName_DispNameMap.put(objTypeProps.getObjectType(), objTypeProps.getObjectTypeNlsedDisplayName(locale));
          }
        }

        // A null array from the lookup is treated as no permissions for the class.
        for (int i = 0; secResourcePermissionArr != null && i < secResourcePermissionArr.length; i++) {
          SecureResource secureObject = secResourcePermissionArr[i].getSecureResource();
          ArrayList<String> objectPrivileges = secResourcePermissionArr[i].getObjectPrivileges();

          // Skip entries without privileges or without a secure resource.
          if(objectPrivileges != null && objectPrivileges.size() > 0 && secureObject != null) {
            String objectName = secureObject.getObjectName();
            
            // Resources with a null or blank name are left out of every grant's resource list.
            if(objectName == null || objectName.trim().isEmpty()) {
              // Drop any object without object name.
              continue;
            }
  
            String objectGuid = secureObject.getObjectGuid();
            String objectType = secureObject.getObjectType();
            // The raw object type is the fallback display name when the class metadata has no
            // entry for it.
            String objectTypeDiplayName = objectType;
            String objectOwner = secureObject.getObjectOwner();
  
            SecResourceModel secObjForUser = new SecResourceModel();
            secObjForUser.setId(objectGuid);
            secObjForUser.setName(objectName);
  
            if (internalName_DispNameMap.containsKey(objectType)) {
              objectTypeDiplayName = internalName_DispNameMap.get(objectType);
            }
            
            secObjForUser.setType(objectType);
            secObjForUser.setTypeDisplayName(objectTypeDiplayName);
            secObjForUser.setOwner(objectOwner);
  
            // Collect target GUIDs for the applyGrantsOn lookup.
            if ("TARGET".equals(secClassName) && !tgtGuidsToGetApplyGrant.contains(objectGuid)) {
              tgtGuidsToGetApplyGrant.add(objectGuid);
            }
  
            // Each privilege id gets a separate clone rather than the shared secObjForUser, so a
            // propagation policy set later on one grant's entry is held in that entry.
            for (String privId : objectPrivileges) {
              if (!perm_SecObjListMap.containsKey(privId)) {
                perm_SecObjListMap.put(privId, new ArrayList<SecResourceModel>());
              }

              ArrayList<SecResourceModel> tmpObjList = perm_SecObjListMap.get(privId);
              try {
                tmpObjList.add((SecResourceModel) secObjForUser.clone());
              } catch (CloneNotSupportedException e) {
                throw new UserServiceException("Error in cloning SecureObject.");
              }
            }// privId
          }
        }// secResourcPermissionArr
      }// secClass
      } finally {
        JDBCUtil.close(conn);
      }

      // Grants are matched to resources by name against privilege id. A grant with no collected
      // resources gets null.
      for (PrivilegeGrantModel privGrant : privGrants) {
        privGrant.setResources(perm_SecObjListMap.get(privGrant.getName()));
      }

      // get additional applyGrantsOn info and update the permission and object model.
      if (tgtGuidsToGetApplyGrant.size() > 0) {

        String[] guidsArr = new String[tgtGuidsToGetApplyGrant.size()];

        ArrayList<String> grantsInfoList = null;
        try {
          // Each returned string has three pipe-separated fields: privilege name, object GUID and
          // applyGrantsOn value.
          grantsInfoList = repository.listApplyGrantOnInfo(privGrantQryCriteria.getUserId(), tgtGuidsToGetApplyGrant.toArray(guidsArr));
        } catch (SQLException e) {
          throw new UserServiceException("Error getting applyGrantsOn info, error=" + e, e);
        }

        if (grantsInfoList != null && grantsInfoList.size() > 0) {

          // Gathers the resource lists of all grants that share a name. The entries are the same
          // objects held by the grants, so setting a policy here updates the grants.
          HashMap<String, ArrayList<SecResourceModel>> permNm_ObjListMap = new HashMap<String, ArrayList<SecResourceModel>>();
          List<SecResourceModel> tgtList = null;

          for (PrivilegeGrantModel permObj : privGrants) {
            String permNameInObj = permObj.getName();

            if (!permNm_ObjListMap.containsKey(permNameInObj)) {
              permNm_ObjListMap.put(permNameInObj, new ArrayList<SecResourceModel>());
            }

            ArrayList<SecResourceModel> tmpList = permNm_ObjListMap.get(permNameInObj);
            tgtList = permObj.getResources();
            if (tgtList != null && tgtList.size() > 0) {
              tmpList.addAll(tgtList);
            }
          }

          for (String permNmGuidApplyGrant : grantsInfoList) {
            // The regex [|] matches a literal pipe. For example, "P|G1|X" splits into ["P", "G1",
            // "X"].
            String[] permNmGuidApplyGrantArr = permNmGuidApplyGrant.split("[|]");// Splitting into 0- permNm,1-objGuid,2-applyGrantsOn

            tgtList = permNm_ObjListMap.get(permNmGuidApplyGrantArr[0]);

            if(tgtList != null) {
              // find Sec object
              for (SecResourceModel objResource : tgtList) {
                // Only the first entry with this GUID whose policy is still null gets updated. Two
                // rows for the same name and GUID therefore fill two separate entries in list
                // order, not one entry twice.
                if (objResource.getId().equals(permNmGuidApplyGrantArr[1]) && objResource.getPropagationPolicy() == null) {
                  // update propagationPolicy for this object
                  objResource.setPropagationPolicy(permNmGuidApplyGrantArr[2]);
                  break;
                }
              }
            }
          }
        }// grantsInfoList
      }// tgtGuidsToGetApplyGrant
    }// privGrants

    // Stores the enriched list back on the same result object.
    if (qryResultData != null) {
      qryResultData.setResultData(privGrants);
    }

    return qryResultData;
  }

  /**
   * Method to get user's permission details with resource as link.
   * @param pPrivGrantQryCriteria @PrivGrantQueryCriteria
   * @return QueryResultData
   */
  public QueryResultData getPrivilegeGrantsWithResourceLink(PrivGrantQueryCriteria pPrivGrantQryCriteria, UserModel pUser) {
    // Same lookup and null handling as getPrivilegeGrants, but without attaching resources or
    // propagation policies. Grants come back as the repository built them.
    PrivGrantQueryCriteria privGrantQryCriteria = pPrivGrantQryCriteria.copy();

    QueryResultData qryResultData = null;
    List<PrivilegeGrantModel> privGrants = null;

    UserQueryCriteria userQryCriteria = new UserQueryCriteria();
    userQryCriteria.setId(privGrantQryCriteria.getUserId());

    UserModel user = (pUser == null) ? getUser(userQryCriteria) : pUser;

    if (user != null) {
      qryResultData = repository.listPrivilegeGrants(privGrantQryCriteria);
      privGrants = (List<PrivilegeGrantModel>) qryResultData.getResultData();
    }

    if (qryResultData != null) {
      qryResultData.setResultData(privGrants);
    }

    return qryResultData;
  }
  
  /**
   * Method to get the secure resources on which the user holds the given privilege.
   * @param pUserId user id
   * @return List of SecResourceModel
   */
  public List<SecResourceModel> getSecureResourcesForPriv(String pUserId, String pPrivilegeName, ResourceQueryCriteria pResourceQueryCriteria) {
    // Stays empty when the user is not found or nothing matches. The list is never null.
    List<SecResourceModel> finalListOfResource = new ArrayList<SecResourceModel>();
    
    UserQueryCriteria userQryCriteria = new UserQueryCriteria();
    userQryCriteria.setId(pUserId);
  
    // The user is loaded through getUser, so a superuser hidden from a caller without USER_MGMT
    // yields an empty list.
    UserModel user = getUser(userQryCriteria);
    
    if (user != null) {
      String objNameCriteria = null;
      // An exact name takes precedence over nameLike. nameLike is wrapped as a contains pattern,
      // so "db" becomes "%db%".
      if( pResourceQueryCriteria.getName() != null && !pResourceQueryCriteria.getName().isEmpty() ) {
        objNameCriteria = pResourceQueryCriteria.getName();
      } else if( pResourceQueryCriteria.getNameLike() != null && !pResourceQueryCriteria.getNameLike().isEmpty() ) {
        objNameCriteria = "%" + pResourceQueryCriteria.getNameLike() + "%";
      }
      
      String objTypeCriteria = pResourceQueryCriteria.getSubtype();
      // No owner filter is applied here. The value is always null.
      String objOwnerCriteria = null;
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      
      List<SecResourceModel> secResourcesList =  repository.listPrivilegeGrantsForPriv(pPrivilegeName, user.getName(), objNameCriteria, objTypeCriteria, objOwnerCriteria, locale);
      int totalInstCount = secResourcesList != null ? secResourcesList.size() : 0;
            
      if (totalInstCount > 0) {
          List<SecResourceModel> objectResourceAfterSearch = secResourcesList;
                  
          // Each sortBy entry re-sorts the whole list. Collections.sort is stable, so the last
          // entry decides the order and earlier ones break ties. For example, ["owner:asc",
          // "name:asc"] orders by name, then by owner among equal names.
          List<String> l_SortByList = pResourceQueryCriteria.getSortBy();
          if( l_SortByList == null || l_SortByList.size() == 0 ) {
            l_SortByList = new ArrayList<String>();
            l_SortByList.add("name:asc"); // Default sort order always be by name
          }
          if( l_SortByList.size() > 0 ) {
            for (int i = 0 ; i < l_SortByList.size(); i ++ ) {
                // Entries take the form field:order. An unknown field or an order other than asc
                // or desc leaves the list as it is.
                String[] sortByNmOrder =  l_SortByList.get(i).split(":");
                
                if( "name".equals(sortByNmOrder[0])) {
                    if( "asc".equalsIgnoreCase(sortByNmOrder[1])) {
                      Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getName));
                    } else if( "desc".equalsIgnoreCase(sortByNmOrder[1])) {
                      Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getName).reversed());
                    }
                }

                if( "typeDisplayName".equals(sortByNmOrder[0])) {
                  if( "asc".equalsIgnoreCase(sortByNmOrder[1])) {
                    Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getTypeDisplayName));
                  } else if( "desc".equalsIgnoreCase(sortByNmOrder[1])) {
                    Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getTypeDisplayName).reversed());
                  }
                }
                
                if( "owner".equals(sortByNmOrder[0])) {
                  if( "asc".equalsIgnoreCase(sortByNmOrder[1])) {
                    Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getOwner));
                  } else if( "desc".equalsIgnoreCase(sortByNmOrder[1])) {
                    Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getOwner).reversed());
                  }
                }
            }
          }
          
          // The total is taken after sorting and before paging, so it counts every match, not just
          // the returned page.
          m_totalResourceCountOfUser = objectResourceAfterSearch.size();
          Integer pOffset = pResourceQueryCriteria.getOffSet();
          pOffset = pOffset == null ? 0 : pOffset;
          int pLimit = pResourceQueryCriteria.getLimit();

          int totalSize = m_totalResourceCountOfUser;
          if( totalSize > 0 ) {
            int startIndx = pOffset;
            // The page runs from offset through offset plus limit minus one, clipped to the last
            // index. Offset 10 with limit 5 over 12 items gives indexes 10 to 11. An offset at or
            // past the end gives start above end, and the loop adds nothing.
            int endIndx = pOffset + pLimit -1;
            endIndx = endIndx > (totalSize -1) ? totalSize -1 : endIndx;
          
            for (int i = startIndx; i<= endIndx; i++) {
              finalListOfResource.add(objectResourceAfterSearch.get(i));
            }
          }
      }
    }
    
    return finalListOfResource;
  }
  
  public HashMap<String,Integer> getUserActiveSessionCounts(String pUserId) {
    return repository.getUserActiveSessionCounts(pUserId);
  }

  public List<ActiveSessionModel> getUserActiveSessions(String pUserId) {
    return repository.getUserActiveSessions(pUserId);
  }

  /**
   * Delegates the existence check by name to the repository.
   */
  public boolean isUserExist(String pUserName) {
    boolean userFound = false;
    userFound = repository.isUserExist(pUserName);
    return userFound;
  }
  
  /**
   * Unlike the resource-type and resource listings, filtering is done here in memory after the
   * repository returns all of the user's objects.
   */
  public ArrayList<UserOwnedObjectModel> getUserOwnedObjects(String pUserId, ResourceSubtypeQueryCriteria pRsrcSubtypeQryCriteria) {
    
    ArrayList<UserOwnedObjectModel> finalListOfUserOwnedObjs = new ArrayList<UserOwnedObjectModel>();
    ArrayList<UserOwnedObjectModel> userOwnedObjs = new ArrayList<UserOwnedObjectModel>();
    
    userOwnedObjs = repository.getUserOwnedObjects(pUserId);
    
    String pNameContains = pRsrcSubtypeQryCriteria.getNameLike();
    String pName = pRsrcSubtypeQryCriteria.getName();
    // Null criteria become empty strings after trimming, and an empty string means no filter.
    pName = pName != null ? pName.trim() : "";
    pNameContains = pNameContains != null ? pNameContains.trim() : "";
    String pNameContainsLower = pNameContains.toLowerCase();

    ArrayList<UserOwnedObjectModel> objectsAfterSearch = null;
    
    if(pName.isEmpty() && pNameContains.isEmpty()) {
      objectsAfterSearch = userOwnedObjs;
    } else {
      objectsAfterSearch = new ArrayList<UserOwnedObjectModel>();
      
      for (UserOwnedObjectModel userOwned_Obj : userOwnedObjs) {
        // An object is kept only if it passes every filter that was given. The name must equal
        // pName ignoring case, and it must contain pNameContains ignoring case. With nameLike
        // "Db", "myDB" passes and "other" does not.
        if ((!pName.isEmpty() && !userOwned_Obj.getName().equalsIgnoreCase(pName)) || (!pNameContains.isEmpty() && !userOwned_Obj.getName().toLowerCase().contains(pNameContainsLower))) {
          continue;
        }
        objectsAfterSearch.add(userOwned_Obj);
      }
    }
    
    List<String> l_SortByList = pRsrcSubtypeQryCriteria.getSortBy();
    if( l_SortByList == null || l_SortByList.size() == 0 ) {
      l_SortByList = new ArrayList<String>();
        l_SortByList.add("name:asc"); // Default sort order always be by name
    }
    if( l_SortByList.size() > 0 ) {
      for (int i = 0 ; i < l_SortByList.size(); i ++ ) {
        String[] sortByNmOrder =  l_SortByList.get(i).split(":");
        
        if( "name".equals(sortByNmOrder[0])) {
          if( "asc".equalsIgnoreCase(sortByNmOrder[1])) {
            Collections.sort(objectsAfterSearch, Comparator.comparing(UserOwnedObjectModel::getName));
          } else if( "desc".equalsIgnoreCase(sortByNmOrder[1])) {
            Collections.sort(objectsAfterSearch, Comparator.comparing(UserOwnedObjectModel::getName).reversed());
          }
        }
      }
    }
    
    // Recorded before paging for getUserOwnedObjectsCount.
    m_totalUserOwnedObjectsCount = objectsAfterSearch.size();
    Integer pOffset = pRsrcSubtypeQryCriteria.getOffSet();
    pOffset = pOffset == null ? 0 : pOffset;
    int pLimit = pRsrcSubtypeQryCriteria.getLimit();

    int totalSize = m_totalUserOwnedObjectsCount;
    if( totalSize > 0 ) {
      int startIndx = pOffset;
      int endIndx = pOffset + pLimit -1;
      endIndx = endIndx > (totalSize -1) ? totalSize -1 : endIndx;
    
      for (int i = startIndx; i<= endIndx; i++) {
        finalListOfUserOwnedObjs.add(objectsAfterSearch.get(i));
      }
    }

    return finalListOfUserOwnedObjs;
  }
  
  /**
   * Returns the pre-paging total from the most recent getUserOwnedObjects call on this instance.
   * It stays zero until one runs.
   */
  public int getUserOwnedObjectsCount() {
    return m_totalUserOwnedObjectsCount;
  }
  
  /**
   * Normalizes the names before the repository query. Null lists give zero-length arrays,
   * privilege and role names are upper-cased, and null entries or a null user name become a single
   * space.
   */
  public HashMap<String, String> getDataForSuperUserValidation(String pUserName, ArrayList<String> pGivenPrivNames, ArrayList<String> pGivenRoleNames) {
    
    int privSize = pGivenPrivNames != null ? pGivenPrivNames.size() : 0;
    int roleSize = pGivenRoleNames != null ? pGivenRoleNames.size() : 0;
    
    String[] privNamesArr = new String[privSize];
    String[] roleNamesArr = new String[roleSize];

    if(privSize > 0) {
      for(int i = 0; i < privSize; i++) {
        String privName = pGivenPrivNames.get(i);
        privName = privName != null ? privName.toUpperCase() : " ";
        privNamesArr[i] = privName;
      }
    }
    
    if(roleSize > 0) {
      for(int i = 0; i < roleSize; i++) {
        String roleName = pGivenRoleNames.get(i);
        roleName = roleName != null ? roleName.toUpperCase() : " ";
        roleNamesArr[i] = roleName;
      }
    }
    
    String userName = pUserName == null ? " " : pUserName;
    HashMap<String, String> dataMap = null;
    
    try {
      dataMap = repository.getDataForSuperUserValidation(userName, privNamesArr, roleNamesArr);
    } catch (SQLException e) {
      // SQL failures are rethrown as UserServiceException with the user name and the original
      // exception as cause.
      throw new UserServiceException("Error getting SuperUser Validation Data for User " + userName + ", error=" + e, e);
    }
    
    return dataMap;
  }

  public String getUserName(String userId) {
    try {
      // Any exception, not only SQLException, is wrapped with the id and its cause.
      return repository.getUserName(userId);
    } catch (Exception e) {
      throw new UserServiceException("Error getting UserName for UserId=" + userId + ", error=" + e, e);
    }
  }

  public UserDataForValidation getUserDataForValidation(String userId, String secureResourceType) {
      try {
        return repository.getUserDataForValidation(userId, secureResourceType);
      } catch (Exception e) {
        // Any exception is wrapped, with both the id and the resource type in the message.
        throw new UserServiceException("Error getting Validation Data for UserId=" + userId + " and secureResourceType=" + secureResourceType + ", error=" + e, e);
      }
  }
  
  /**
   * Returns the total recorded by the last getSecureResourcesForPriv call that found matches on
   * this instance.
   */
  public int getTotalResourceCountOfUser() {
    return m_totalResourceCountOfUser;
  }
  
  /**
   * Name filtering is done by the repository with an exact name or a "%nameLike%" pattern, chosen
   * as in getSecureResourcesForPriv. Sorting supports only the name field.
   */
  public ArrayList<UserOwnedResourceTypeModel> getUserOwnedResTypes(String pUserId, ResourceSubtypeQueryCriteria pRsrcSubtypeQryCriteria) {
    
    ArrayList<UserOwnedResourceTypeModel> finalListOfUserOwnedResTypes = new ArrayList<UserOwnedResourceTypeModel>();
    ArrayList<UserOwnedResourceTypeModel> userOwnedResTypes = new ArrayList<UserOwnedResourceTypeModel>();
    
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    String objNameCriteria = null;
    if( pRsrcSubtypeQryCriteria.getName() != null && !pRsrcSubtypeQryCriteria.getName().isEmpty() ) {
      objNameCriteria = pRsrcSubtypeQryCriteria.getName();
    } else if( pRsrcSubtypeQryCriteria.getNameLike() != null && !pRsrcSubtypeQryCriteria.getNameLike().isEmpty() ) {
      objNameCriteria = "%" + pRsrcSubtypeQryCriteria.getNameLike() + "%";
    }

    userOwnedResTypes = repository.getUserOwnedResTypes(pUserId, locale, objNameCriteria);
    
    List<String> l_SortByList = pRsrcSubtypeQryCriteria.getSortBy();
    if( l_SortByList == null || l_SortByList.size() == 0 ) {
      l_SortByList = new ArrayList<String>();
      l_SortByList.add("name:asc"); // Default sort order always be by name
    }
    if( l_SortByList.size() > 0 ) {
      for (int i = 0 ; i < l_SortByList.size(); i ++ ) {
        String[] sortByNmOrder =  l_SortByList.get(i).split(":");
        
        if( "name".equals(sortByNmOrder[0])) {
          if( "asc".equalsIgnoreCase(sortByNmOrder[1])) {
            Collections.sort(userOwnedResTypes, Comparator.comparing(UserOwnedResourceTypeModel::getName));
          } else if( "desc".equalsIgnoreCase(sortByNmOrder[1])) {
            Collections.sort(userOwnedResTypes, Comparator.comparing(UserOwnedResourceTypeModel::getName).reversed());
          }
        }
      }
    }
    
    // Recorded before paging for getUserOwnedResourceTypesCount.
    m_totalUserOwnedResourceTypesCount = userOwnedResTypes.size();
    Integer pOffset = pRsrcSubtypeQryCriteria.getOffSet();
    pOffset = pOffset == null ? 0 : pOffset;
    int pLimit = pRsrcSubtypeQryCriteria.getLimit();

    int totalSize = m_totalUserOwnedResourceTypesCount;
    if( totalSize > 0 ) {
      int startIndx = pOffset;
      int endIndx = pOffset + pLimit -1;
      endIndx = endIndx > (totalSize -1) ? totalSize -1 : endIndx;
    
      for (int i = startIndx; i<= endIndx; i++) {
        finalListOfUserOwnedResTypes.add(userOwnedResTypes.get(i));
      }
    }
    
    return finalListOfUserOwnedResTypes;
  }
  
  /**
   * Lists the user's resources of one type, filtered by name in the repository, then sorted and
   * paged here.
   */
  public ArrayList<SecResourceModel> getUserOwnedResources(String pUserId, String resType, ResourceSubtypeQueryCriteria pRsrcSubtypeQryCriteria) {
    
    ArrayList<SecResourceModel> finalListOfUserOwnedResources = new ArrayList<SecResourceModel>();
    ArrayList<SecResourceModel> userOwnedResources = new ArrayList<SecResourceModel>();
    
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    String objNameCriteria = null;
    if( pRsrcSubtypeQryCriteria.getName() != null && !pRsrcSubtypeQryCriteria.getName().isEmpty() ) {
      objNameCriteria = pRsrcSubtypeQryCriteria.getName();
    } else if( pRsrcSubtypeQryCriteria.getNameLike() != null && !pRsrcSubtypeQryCriteria.getNameLike().isEmpty() ) {
      objNameCriteria = "%" + pRsrcSubtypeQryCriteria.getNameLike() + "%";
    }
    
    userOwnedResources = repository.getUserOwnedResources(pUserId, resType, locale, objNameCriteria);
    
    List<String> l_SortByList = pRsrcSubtypeQryCriteria.getSortBy();
    if( l_SortByList == null || l_SortByList.size() == 0 ) {
      l_SortByList = new ArrayList<String>();
      l_SortByList.add("name:asc"); // Default sort order always be by name
    }
    if( l_SortByList.size() > 0 ) {
      for (int i = 0 ; i < l_SortByList.size(); i ++ ) {
        String[] sortByNmOrder =  l_SortByList.get(i).split(":");
        
        if( "name".equals(sortByNmOrder[0])) {
          if( "asc".equalsIgnoreCase(sortByNmOrder[1])) {
            // A null name sorts first instead of throwing. nullsFirst wraps reverseOrder in the
            // desc branch, so nulls still lead there. For example, [b, null, a] gives [null, b,
            // a].
            userOwnedResources.sort(Comparator.comparing(SecResourceModel::getName, Comparator.nullsFirst(Comparator.naturalOrder())));
          } else if( "desc".equalsIgnoreCase(sortByNmOrder[1])) {
            userOwnedResources.sort(Comparator.comparing(SecResourceModel::getName, Comparator.nullsFirst(Comparator.reverseOrder())));
          }
        }
      }
    }
    
    // Recorded before paging for getUserOwnedResourceCount.
    m_totalUserOwnedResourceCount = userOwnedResources.size();
    Integer pOffset = pRsrcSubtypeQryCriteria.getOffSet();
    pOffset = pOffset == null ? 0 : pOffset;
    int pLimit = pRsrcSubtypeQryCriteria.getLimit();

    int totalSize = m_totalUserOwnedResourceCount;
    if( totalSize > 0 ) {
      int startIndx = pOffset;
      int endIndx = pOffset + pLimit -1;
      endIndx = endIndx > (totalSize -1) ? totalSize -1 : endIndx;
    
      for (int i = startIndx; i<= endIndx; i++) {
        finalListOfUserOwnedResources.add(userOwnedResources.get(i));
      }
    }
    
    return finalListOfUserOwnedResources;
  }
  
  /**
   * Returns the total from the most recent getUserOwnedResTypes call on this instance.
   */
  public int getUserOwnedResourceTypesCount() {
    return m_totalUserOwnedResourceTypesCount;
  }
  
  /**
   * Returns the total from the most recent getUserOwnedResources call on this instance.
   */
  public int getUserOwnedResourceCount() {
    return m_totalUserOwnedResourceCount;
  }
}
