/*
 * Holds the state of the security dialogs that pick principals (application roles, groups, users)
 * and permissions, and runs their searches against the policy store over an MBean server
 * connection. initializeData must run first: it loads the message bundle, settles dialogMode and
 * fills the combo lists that later searches read from. Each search action reads the bound fields
 * (search strings, criteria, selected role type, stripe id), queries through JpsMXBeanUtil,
 * UserRoleUtil or ResourceAdminBean, and writes the results back into list fields the page
 * renders. The dialog mode decides whether global system policy or the application policy of
 * selectedAppStripeId is queried, and which principal types are offered. Permission fields are
 * filled either from a picked search result or from a resource type's matcher class and actions.
 */
package oracle.sysman.emas.model.security;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.policy.PermissionInfo;
import oracle.sysman.emas.model.security.policy.Policy;
import oracle.sysman.emas.model.security.policy.Policy.PolicyType;
import oracle.sysman.emas.model.security.policy.PolicyFilter;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.model.security.policy.Principal.PrincipalType;
import oracle.sysman.emas.model.security.policy.ResourceAdminBean;
import oracle.sysman.emas.model.security.policy.ResourceInfo;
import oracle.sysman.emas.model.security.policy.ResourceTypeInfo;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * The connection, target name and type, resource bundle loading and exception raising used
 * throughout come from EMJpsASObject, not from this class.
 */
public class DialogAdminBean extends EMJpsASObject
{
  /**
   * Log calls pass message codes such as EM-01051, which this logger resolves through the
   * SecurityLogMsg bundle.
   */
  private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");
  /**
   * Resolves to "viewScope.emas_model_security_dialog".
   */
  public static final String BEAN_NAME = "viewScope"+".emas_model_security_dialog";
  /**
   * Only read and written through its accessors; no logic here consults it.
   */
  private boolean noAppRole;
  // combobox list of application role/ent role/ group/ user types
  private List<LabelValuePair> roleTypeList;
  /**
   * Offers only group and user types, never application roles, whatever the mode.
   */
  private List<LabelValuePair> advroleTypeList;
  // user selected type of application role/ent role/ group/ user
  private String selectedRoleType;
  // selected role type label to display back on to the search fields lable
  private String selectedRoleTypeLabel;
  // search string for search criteria combo box
  private List<LabelValuePair> searchCriteriaList;
  // user selected search criteria
  private String selectedNameCriteria;
  // search string for search display name criteria combo box
  private List<LabelValuePair> searchDispNameCriteriaList;
  // user selected display name search criteria
  private String selectedDispNameCriteria;
  // Search Display name supported in this mode or not
  private boolean dispNameSearchSupported;
  /* boolean check to decide rendering of the application selection */
  private boolean appRoleTypeSelected;

  /**
   * Results of the last principal search, replaced by each search and cleared when the principal
   * type changes.
   */
  private List<Principal> principalNameList;

  private List<Principal> selectedPrincipalNameList;

  /* selected role name to be searched under given role type */
  private List<LabelValuePair> roleNameList;
  /**
   * Shares its storage with the setSelectedRoleNameList1 and getSelectedRoleNameList1 accessors.
   */
  private List<String> selectedRoleNameList;
  /* partial role name to be searched under given role type */
  private String searchRoleName;
  /* partial display name to be searched under given role type */
  private String searchDisplayName;

  /* used in search result style */
  private List<LabelValuePair> permissionNameList;
  private String selectedPermissionName;
  private String searchPermissionResource;
  /**
   * Filled by searchPolicyPermissions and emptied by resetPermDialog.
   */
  private List<PermissionInfo> searchResultPermissionList;
  private PermissionInfo selectedPermissionInfo;

  /**
   * The three permission fields start as empty strings and are trimmed by their setters, so a
   * bound value never carries outer whitespace.
   */
  private String permissionClassName = "";
  private String permissionResource = "";
  /**
   * Set from a picked search result or a resource type, and cleared to empty only by the
   * constructor.
   */
  private String permissionResourceType;
  private String permissionActions = "";

  /**
   * Starts empty and is replaced only through its setter.
   */
  private List<String> selectedPermissionActionsList;
  /**
   * Replaced by parsing in setPermissionActions or by a resource type's action list.
   */
  private List<String> permissionActionsList;

  /* User selected resource Name search criteria */
  private List<LabelValuePair> searchResourceNameCriteriaList;
  private String selectedResourceNameCriteria;

  /**
   * The edit fields mirror the permission fields for editing an existing permission; their setters
   * trim in the same way.
   */
  private String editPermissionClassName;
  private String editPermissionResource;
  private String editPermissionActions;
  private String editPermissionResourceType;
  /**
   * Only read and written through its accessors.
   */
  private boolean editPermResExists;

  /**
   * Set true on construction and on each resetPermDialog; otherwise changed only by its setter.
   */
  private boolean firstStep;
  /**
   * True once a permission or resource has filled the permission fields; cleared when a new
   * resource search starts or the dialog resets.
   */
  private boolean itemSelected;
  private boolean resourceTypeSelected;
  private boolean useResourceTypeSelection;
  /**
   * Defaults to true in the constructor; nothing here changes it except its setter.
   */
  private boolean useCustomPermission;
  /**
   * Turned on when the selected stripe has resource types, and passed into application permission
   * searches.
   */
  private boolean useResourceTypes;
  /**
   * Either a resource type name or, when none exist, the localized no-resource-types message, so
   * it is not always a real type name.
   */
  private String selectedResourceType;
  private List<ResourceTypeInfo> resourceTypesList;
  private String selectedResourceSearchCriteria;
  private List<LabelValuePair> searchResourceCriteriaList;
  private String searchResourceNameString;
  private List<ResourceInfo> searchedResourcesList;
  private ResourceInfo selectedSearchedResource;

  /**
   * Loaded in initializeData; most methods read labels from it, so they expect initializeData to
   * have run.
   */
  private ResourceBundle rscBundle;

  /* For the select stripe dialog */
  private String selectedAppStripeId;

  /* This mode is used to find out from the caller page about which mode has called the dialog */
  private String dialogMode;
  /**
   * Mode names compared with equals against dialogMode; APP_MODE and FARM_APP_MODE both select
   * application policy, the others select system policy.
   */
  public static final String APPROLE_MODE = "APPROLE_MODE";
  public static final String GROUP_MODE = "GROUP_MODE";
  public static final String APP_MODE = "APP_MODE";
  public static final String FARM_APP_MODE= "FARM_APP_MODE";
  public static final String SYSTEM_MODE = "SYSTEM_MODE";

  /**
   * Only replaced by a value that is a Policy; see setSelectedPolicyInfo.
   */
  private Policy selectedPolicyInfo;

  /* Use in code based policy manage page */
  private String searchPolicyType;
  private List<LabelValuePair> policyTypeList;
  private String searchPermission;
  private String searchGrantee;
  private List<Policy> policyList;

  private Policy selectedSysPolicy;
  private String selectedSysPolPerms;
  private String selectedSysPolName;

  /**
   * Only read and written through its accessors.
   */
  private boolean enterNewSysPerm;
  /**
   * Separator for resource names; comes from the current resource type, but setPermissionActions
   * sets it back to a comma.
   */
  private String delimiter;
  private String advPrinName;
  private String advPrinDispName;
  private String selectedAdvRoleType;
  private boolean useAdvanced;

  /**
   * When true, resetPermDialog leaves searchPolicyType as the caller set it instead of forcing
   * CODEBASE.
   */
  private boolean sysPolicyType;

  /**
   * Puts every search string in a blank, non-null state, because the search methods call trim on
   * them without a null check.
   */
  public DialogAdminBean()
  {
    this.permissionResourceType = "";
    this.editPermissionClassName = "";
    this.editPermissionResource = "";
    this.editPermissionResource = "";
    this.editPermissionActions = "";
    this.searchRoleName = "";
    this.searchDisplayName = "";
    this.selectedRoleType = "";
    this.noAppRole = false;
    this.selectedAppStripeId = "";
    this.firstStep = true;
    this.useResourceTypeSelection = false;
    // Custom permission entry is the default; resource type selection starts off.
    this.useCustomPermission = true;
    this.useResourceTypes = false;
    this.searchedResourcesList = new ArrayList<ResourceInfo>();
    this.selectedSearchedResource = null;

    this.permissionActionsList = new ArrayList<String>();
    this.selectedPermissionActionsList = new ArrayList<String>();
    // Comma is the default until a resource type supplies its own delimiter.
    this.delimiter = ",";

    this.roleNameList = new ArrayList<LabelValuePair>();
    this.selectedRoleNameList = new ArrayList<String>();

    this.itemSelected = false;
    this.editPermResExists = false;

    this.enterNewSysPerm = false;

    this.advPrinName = "";
    this.advPrinDispName = "";
    this.selectedAdvRoleType = "";
    this.useAdvanced = false;

    this.sysPolicyType = false;
  }

  /**
   * Wraps every step in one try block: any failure is logged as EM-01051 and raised again through
   * throwsEMSystemException with the localized message, so the page never sees a partly set up
   * bean without an error.
   */
  @Override
  public void initializeData()
  {
    try
    {
      // Loaded before anything else because every combo list below takes its labels from this
      // bundle.
      rscBundle = loadResourceBundle(SecurityMsg.class.getName());

      // A missing mode falls back to SYSTEM_MODE, so later equals calls on dialogMode have a value
      // to work on.
      if(this.dialogMode == null)
      {
        this.dialogMode = SYSTEM_MODE;
        this.dispNameSearchSupported = true;
      }
      // APP_MODE on a domain target becomes FARM_APP_MODE; both are later treated as application
      // policy mode, but the getters report the promoted name.
      if(this.dialogMode.equals(APP_MODE) && JpsMXBeanUtil.isDomainTarget(getTargetType()))
      {
        this.dialogMode = FARM_APP_MODE;
        this.dispNameSearchSupported = true;
      }
      if (dialogMode.equals(APPROLE_MODE))
        this.dispNameSearchSupported = true;

      // Search for criteria and role type fields default to the first record
      // on the list
      searchCriteriaList = initializeSearchCriteriaList(rscBundle);
      selectedNameCriteria = searchCriteriaList.get(0).getValue();

      searchDispNameCriteriaList = initializeSearchCriteriaList(rscBundle);
      selectedDispNameCriteria = searchDispNameCriteriaList.get(0).getValue();

      searchResourceNameCriteriaList = initializeSearchCriteriaList(rscBundle);
      selectedResourceNameCriteria = searchDispNameCriteriaList.get(0).getValue();

      searchResourceCriteriaList = initializeSearchCriteriaList(rscBundle);
      selectedResourceSearchCriteria = searchResourceCriteriaList.get(0).getValue();

      // Runs last because the role type lists depend on the final dialogMode chosen above.
      loadAllData();

    }
    catch(Exception e)
    {
      s_log.severe("EM-01051", e);
      ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
      throwsEMSystemException(rb.getString("EM-01051"), e);
    }

  }

  /**
   * Builds the role type lists for the current mode, selects the first entry of each and empties
   * all principal result lists. Example: in APPROLE_MODE the first role type is APP_ROLE; in
   * SYSTEM_MODE it is WLS_GROUP, since application roles are left out there.
   */
  private void loadAllData() 
  {
    roleTypeList = initializeRoleTypeList(rscBundle, this.dialogMode);
    advroleTypeList = initializeAdvRoleTypeList(rscBundle, this.dialogMode);
    selectedRoleType = roleTypeList.get(0).getValue();
    selectedAdvRoleType = advroleTypeList.get(0).getValue();
    principalNameList = new ArrayList<Principal>();
    roleNameList = new ArrayList<LabelValuePair>();
    selectedRoleNameList = new ArrayList<String>();
    selectedPrincipalNameList = new ArrayList<Principal>();
  }

  /**
   * Brings the permission dialog back to its start state before it is shown: reloads the
   * permission names for APP_MODE, FARM_APP_MODE and SYSTEM_MODE (other modes get an empty list),
   * picks the first name, and clears search fields, results and permission entry fields. It needs
   * rscBundle, so initializeData must have run.
   */
  public void resetPermDialog()
  {
    if (this.dialogMode != null && (this.dialogMode.equals(APP_MODE) || this.dialogMode.equals(FARM_APP_MODE) || this.dialogMode.equals(SYSTEM_MODE)))
    {
      // fetchPermissionNameList can also refresh resourceTypesList, selectedResourceType and
      // delimiter as a side effect in application modes.
      permissionNameList = fetchPermissionNameList();
    }
    else
    {
      permissionNameList = new ArrayList<LabelValuePair>();
    }

    if (permissionNameList != null && permissionNameList.size() > 0)
    {
      selectedPermissionName = permissionNameList.get(0).getValue();
    }
    roleTypeList = initializeRoleTypeList(rscBundle, this.dialogMode);
    if (roleTypeList != null)
    {
      // initializeRoleTypeList always returns at least the group and user entries, so index 0 is
      // present.
      selectedRoleType = roleTypeList.get(0).getValue();
    }
    searchResultPermissionList = new ArrayList<PermissionInfo>();

    // These must be non-null before searchCodebasePolicyPermissions runs, because it trims them
    // without a check.
    this.searchPermission = "";
    this.searchGrantee = "";
    this.policyTypeList = JpsOpenTypeUtil.fetchPolicyTypeList();

    if(!sysPolicyType)
      this.searchPolicyType = PolicyType.CODEBASE.name();
    this.policyList = new ArrayList<Policy>();

    this.permissionClassName = "";
    this.permissionResource = "";
    this.permissionActions = "";

    this.selectedSysPolPerms = "";
    this.selectedSysPolName = "";

    this.firstStep = true;
    this.itemSelected = false;

    this.searchedResourcesList = new ArrayList<ResourceInfo>();

    // When no resource types are known, the selector shows the localized message instead of a type
    // name and is marked as having no real selection.
    if (resourceTypesList == null || resourceTypesList.size() == 0)
    {
      this.selectedResourceType = rscBundle.getString("MSG_NO_RESOURCE_TYPES");
      this.resourceTypeSelected = false;
    }
  }

  /**
   * Clears the previous resource result, selection, resource string and itemSelected before
   * searching, so a failed or empty search leaves nothing stale behind. With no selected type it
   * returns right after clearing. Otherwise it queries all resources of selectedResourceType in
   * the selected stripe, filtered by the resource search criterion and name string.
   */
  public void findResourcesForSelectedType()
  {
    this.searchedResourcesList = new ArrayList<ResourceInfo>();
    this.selectedSearchedResource = null;
    permissionResource = "";
    this.itemSelected = false;

    if (selectedResourceType == null)
    { return; }
    MBeanServerConnection mbconn = getMasConn();
    ObjectName jpsAppPolObj = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, getTargetName(), getTargetType());
    searchedResourcesList = ResourceAdminBean.queryAllResources(getMasConn(), jpsAppPolObj, selectedAppStripeId, selectedResourceType,
        selectedResourceSearchCriteria, searchResourceNameString);
  }

  /**
   * Returns the permission class names offered in the permission combo. Modes other than APP_MODE
   * and FARM_APP_MODE read the global system policy; application modes read the application policy
   * of selectedAppStripeId and, when a stripe is set, also reload its resource types. An empty
   * result gets one placeholder entry with value "NoPermission", so the combo is never empty. Any
   * exception is logged and the method returns whatever ret held, possibly null.
   */
  public List<LabelValuePair> fetchPermissionNameList()
  {
    List<LabelValuePair> ret = null;
    MBeanServerConnection mbconn = getMasConn();
    try
    {
      if (!dialogMode.equals(APP_MODE) && !dialogMode.equals(FARM_APP_MODE))
      {
        ObjectName jpsSysPolObj = JpsMXBeanUtil.queryGlobalPolicyObjectName(mbconn, getTargetName(), getTargetType());
        ret = JpsMXBeanUtil.findSysPoliciesPermissionNames(mbconn, jpsSysPolObj);
      }
      else
      {
        ObjectName jpsAppPolObj = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, getTargetName(), getTargetType());
        if (jpsAppPolObj != null)
        {
          if (selectedAppStripeId != null && !selectedAppStripeId.equals(""))
            resourceTypesList = ResourceAdminBean.queryAllResourceTypes(mbconn, jpsAppPolObj, selectedAppStripeId);

          // The first resource type becomes the current one, and its delimiter replaces the comma
          // default. Example: types loaded in the order [A, B] make A selected and
          // useResourceTypes true.
          if (resourceTypesList != null && resourceTypesList.size() > 0)
          {
            this.selectedResourceType = resourceTypesList.get(0).getName();
            this.useResourceTypes = true;
            this.delimiter = resourceTypesList.get(0).getDelimiter();
            this.resourceTypeSelected = true;
          }
          else
          {
            this.selectedResourceType = rscBundle.getString("MSG_NO_RESOURCE_TYPES");
            this.resourceTypeSelected = false;
          }
          ret = JpsMXBeanUtil.findAppPoliciesPermissionNames(mbconn, jpsAppPolObj, selectedAppStripeId);
        }
        else
        {
          // No application policy object for the target: the result is an empty list, which the
          // step below turns into the placeholder entry.
          ret = new ArrayList<LabelValuePair>();
        }
      }
      if (ret.size() == 0)
      {
        LabelValuePair lvps = new LabelValuePair();
        lvps.setLabel(rscBundle.getString("NO_PERMISSION_FOUND"));
        lvps.setValue("NoPermission");
        ret.add(lvps);
      }
    }
    catch(Exception e)
    {
      // Logged, not rethrown: resetPermDialog keeps the previous selection when null is
      // returned, so the dialog still opens.
      s_log.severe("EM-01051", e);
    }
    return ret;
  }

  /**
   * Fills searchResultPermissionList with grants matching the selected permission class and the
   * resource name filter. System modes search the global policy; application modes search the
   * selected stripe and pass useResourceTypes so the lookup knows whether resource types apply. If
   * no application policy object is found, the previous results are kept unchanged.
   */
  public void searchPolicyPermissions()
  {
    MBeanServerConnection mbconn = getMasConn(); 
    if (!dialogMode.equals(APP_MODE) && !dialogMode.equals(FARM_APP_MODE))
    {
      ObjectName jpsSysPolObj = JpsMXBeanUtil.queryGlobalPolicyObjectName(mbconn, getTargetName(), getTargetType());
      searchResultPermissionList = JpsMXBeanUtil.findSysPoliciesPermissionInfos(mbconn, jpsSysPolObj, selectedPermissionName,
          selectedResourceNameCriteria, searchPermissionResource);
    }
    else
    {
      ObjectName jpsAppPolObj = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, getTargetName(), getTargetType());
      if (jpsAppPolObj != null)
        searchResultPermissionList = JpsMXBeanUtil.findAppPoliciesPermissionInfos(mbconn, jpsAppPolObj, selectedAppStripeId,
            selectedPermissionName, selectedResourceNameCriteria, searchPermissionResource, useResourceTypes);
    }
  }

  /**
   * Searches full system policies by permission, grantee and policy type; the two text fields are
   * trimmed and must be non-null, which resetPermDialog guarantees by setting them to empty. With
   * no global policy object the result is an empty list rather than the old one.
   */
  public void searchCodebasePolicyPermissions()
  {
    MBeanServerConnection mbconn = getMasConn();  
    PolicyFilter pFil = new PolicyFilter("", "", searchPermission.trim(), searchGrantee.trim(), (searchPolicyType));
    ObjectName objName = JpsMXBeanUtil.queryGlobalPolicyObjectName(mbconn, getTargetName(), getTargetType());
    if (objName != null)
      policyList = JpsMXBeanUtil.findSystemPoliciesFull(mbconn, objName, pFil);
    else
      policyList = new ArrayList<Policy>();
  }

  /**
   * Sets the role type the principal dialog opens on, from the mode: application modes and
   * APPROLE_MODE open on application roles with display name search enabled, GROUP_MODE opens on
   * groups. SYSTEM_MODE matches none of these branches and keeps the current selection. dialogMode
   * must be non-null whenever roleTypeList has entries.
   */
  public void resetDialog()
  {
    if (roleTypeList != null && roleTypeList.size() > 0)
    {
      if (this.dialogMode.equals(APP_MODE) || this.dialogMode.equals(FARM_APP_MODE))
      {
        this.selectedRoleType = PrincipalType.APP_ROLE.name();
        this.selectedRoleTypeLabel = rscBundle.getString("APPLICATION_ROLE");
        this.appRoleTypeSelected = true;
        this.dispNameSearchSupported = true;
      }
      else if (dialogMode.equals(APPROLE_MODE))
      {
        this.appRoleTypeSelected = true;
        this.selectedRoleTypeLabel = rscBundle.getString("APPLICATION_ROLE");
        this.selectedRoleType = PrincipalType.APP_ROLE.name();
        this.dispNameSearchSupported = true;
      }
      else if (this.dialogMode.equals(GROUP_MODE))
      {
        this.selectedRoleType = PrincipalType.WLS_GROUP.name();
        this.selectedRoleTypeLabel = rscBundle.getString("WLS_GROUP");
        this.appRoleTypeSelected = false;
      }
    }
    else
    {
      // With no role types loaded, the selection becomes empty rather than null.
      this.selectedRoleType = "";
    }
  }

  /**
   * Empties both the result and the chosen principal lists, so principals of the old type cannot
   * stay selected after the type changes.
   */
  public void principalTypeChanged(String newValue)
  {
    selectedRoleType = newValue;
    dispNameSearchSupported = true;
    principalNameList = new ArrayList<Principal>();
    selectedPrincipalNameList = new ArrayList<Principal>();
  }

  /**
   * Returns the current results without running a search; the exclusion map built here does not
   * affect what is returned. excludedRoles must be non-null because it is iterated.
   */
  public List<Principal> fetchPrincipals(List<Principal> excludedRoles)
  {
    Map<String, Principal> mapExcluded = new HashMap<String, Principal>();

    for (Principal pl : excludedRoles)
    {
      mapExcluded.put(pl.getPrincipalName(), pl);
    }
    return principalNameList;
  }

  /**
   * Runs a principal search with no stripe and no exclusions, then copies each result's name into
   * roleNameList as both label and value. Because the stripe is null, an application role search
   * returns nothing; only the group type yields results. Example: groups "dev" and "ops" give two
   * pairs, dev/dev and ops/ops.
   */
  public void searchRole()
  {
    principalNameList = fetchRoleList(null, this.selectedRoleType, searchRoleName.trim(), selectedNameCriteria, searchDisplayName.trim(),
        selectedDispNameCriteria, null);
    // fetchRoleList returns the list it built, so this check does not fail in practice;
    // roleNameList is rebuilt only when the list is there.
    if (principalNameList != null)
    {
      roleNameList = new ArrayList<LabelValuePair>();
      for (Principal principal : principalNameList)
      {
        LabelValuePair pair = new LabelValuePair();
        pair.setLabel(principal.getPrincipalName());
        pair.setValue(principal.getPrincipalName());
        roleNameList.add(pair);
      }
    }
  }

  /**
   * Searches principals of selectedRoleType, leaving out those already in excludedRoles, and
   * returns the results sorted by name without regard to case. Users come from the user store; any
   * other type goes through fetchRoleList, which picks groups or the stripe's application roles.
   * excludedRoles must be non-null.
   */
  public List<Principal> fetchPrincipals(String selectedAppStripeId, List<Principal> excludedRoles)
  {
    // stripe id specified, retrieve app/ent roles.
    Map<String, Principal> mapExcluded = new HashMap<String, Principal>();

    // Keyed by principal name, so two excluded entries with the same name keep only the later one;
    // each fetch then compares the type of that entry before excluding.
    for (Principal pl : excludedRoles)
    {
      mapExcluded.put(pl.getPrincipalName(), pl);
    }

    if ((this.selectedRoleType != null) && this.selectedRoleType.equals(PrincipalType.WLS_USER.name()))
    {
      principalNameList = fetchUserNameList(getMasConn(), searchRoleName.trim(), this.selectedNameCriteria, searchDisplayName.trim(),
          this.selectedDispNameCriteria, mapExcluded);
    }
    else
    {
      // resolve roles.
      principalNameList = fetchRoleList(selectedAppStripeId, this.selectedRoleType, searchRoleName.trim(), this.selectedNameCriteria,
          searchDisplayName.trim(), this.selectedDispNameCriteria, mapExcluded);
    }
    // sort the list of roles based on the principal name
    Collections.sort(principalNameList, new Comparator() 
    {
      public int compare(Object o1, Object o2) 
      {
        Principal p1 = (Principal) o1;
        Principal p2 = (Principal) o2;
        return p1.getPrincipalName().compareToIgnoreCase(p2.getPrincipalName());
      }
    });
    return principalNameList;
  }

  /**
   * Counts users when the type is WLS_USER; every other type, application role included, is
   * counted as groups. Uses the same name and display name filters as the search, so the count
   * matches a search with the same inputs.
   */
  public int fetchPrincipalCount()
  {
    int mNumber = 0;
    if ((this.selectedRoleType != null) && this.selectedRoleType.equals(PrincipalType.WLS_USER.name()))
    {
      mNumber = UserRoleUtil.fetchUserCountIGF(searchRoleName.trim(), this.selectedNameCriteria, searchDisplayName.trim(),
          this.selectedDispNameCriteria);
    }
    else
    {
      mNumber = UserRoleUtil.fetchGroupCountIGF(searchRoleName.trim(),this.selectedNameCriteria, searchDisplayName.trim(),
          this.selectedDispNameCriteria);
    }
    return mNumber;
  }

  /**
   * Also turns resource type selection off, so the next permission entry starts in custom mode.
   */
  public void clearPermissionInfo()
  {
    this.permissionClassName = "";
    this.permissionResource = "";
    this.permissionActions = "";
    this.useResourceTypeSelection = false;
  }

  /**
   * Clears the edit copies and turns resource type selection off, leaving the new permission
   * fields as they are.
   */
  public void clearEditPermissionInfo()
  {
    this.editPermissionClassName = "";
    this.editPermissionResource = "";
    this.editPermissionActions = "";
    this.useResourceTypeSelection = false;
  }

  /**
   * Turns null inputs into empty strings so the fetches below can call string methods on them.
   * WLS_GROUP goes to the group search; every other type, including an empty one, is treated as an
   * application role search.
   */
  private List<Principal> fetchRoleList(String appStripeId, String type, String name, String nameCriteria, String displayName,
      String dispNameCriteria, Map<String, Principal> mapExcluded)
  {
    if (name == null)
    {
      name = "";
    }
    if (displayName == null)
    {
      displayName = "";
    }
    if (type == null)
    {
      type = "";
    }
    if (type.equals(PrincipalType.WLS_GROUP.name()))
    {
      return fetchEntRoles(getMasConn(), name, nameCriteria, displayName, dispNameCriteria, mapExcluded);
    }
    // type= "App Role"
    return fetchAppRoles(getMasConn(), appStripeId, name, nameCriteria, displayName, dispNameCriteria, mapExcluded);
  }

  /**
   * Returns the application roles of the given stripe that match the name and display name
   * filters, plus the built-in authenticated-role and anonymous-role when they match. An empty or
   * null stripe returns an empty list without any remote call. If the application policy object is
   * missing, the event is logged as EM-01052 and the list is returned empty, without the built-in
   * roles either.
   */
  private List<Principal> fetchAppRoles(MBeanServerConnection mbconn, String appStripeId, String name, String nameCriteria, String displayName,
      String dispNameCriteria, Map<String, Principal> mapExcluded)
  {
    final String METHOD_NAME = "fetchAppRoles";
    if (s_log.isFinerEnabled())
    {
      s_log.entering(this.getClass().getName(), METHOD_NAME, new Object[]
      { mbconn, name, appStripeId, mapExcluded });
    }
    List<Principal> results = new ArrayList<Principal>();
    if ((appStripeId == null) || (appStripeId.equals("")))
    {
      return results;
    }
    ObjectName jpsAppObj = null;
    try
    {
      jpsAppObj = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, getTargetName(), getTargetType());
      if (jpsAppObj == null)
      {
        s_log.severe("EM-01052", new Object[0]);
      }
      else
      {
        CompositeData[] appRoles = null;
        // A failed getAllApplicationRoles call is treated like no roles at all, so the built-in
        // roles below can still be returned.
        try
        {
          appRoles = (CompositeData[]) mbconn.invoke(jpsAppObj, "getAllApplicationRoles", new Object[]
              { appStripeId }, new String[]
              { String.class.getName() });
        }
        catch(Exception e)
        {
          appRoles = null;
        }
        if (appRoles != null)
        {
        for (CompositeData appRoleId : appRoles)
        {
          // Reads the principalName, displayName and description items of each CompositeData role
          // entry.
          String prinName = (String) appRoleId.get("principalName");
          String prinDisplayName = (String) appRoleId.get("displayName");
          if (mapExcluded != null)
          {
            // roles already selected for adding are excluded from the results
            Principal pl = mapExcluded.get(prinName);
            // An excluded entry hides a role only if it is also an APP_ROLE; a group or user with
            // the same name does not hide it.
            if (((pl == null) || !pl.getPrincipalType().equals(PrincipalType.APP_ROLE))
                && JpsOpenTypeUtil.searchKeyword(prinName, nameCriteria, name)
                && JpsOpenTypeUtil.searchKeyword(prinDisplayName, dispNameCriteria, displayName))
            {
              Principal addPrin = new Principal();
              addPrin.setPrincipalName(prinName);
              addPrin.setDisplayName((String) appRoleId.get("displayName"));
              addPrin.setDescription((String) appRoleId.get("description"));
              addPrin.setPrincipalType(PrincipalType.APP_ROLE);
              addPrin.setPrincipalTypeDesc(rscBundle.getString("APPLICATION_ROLE"));
              results.add(addPrin);
            }
          }
        }
        }
        // add authenticated-role and anonymous-role for search if they are
        // missing
        Principal pl = null;
        if (mapExcluded != null)
        {
          pl = mapExcluded.get("authenticated-role");
        }
        if ((pl == null) || (!pl.getPrincipalType().equals(PrincipalType.AUTHENTICATED_ROLE)))
        {
          Principal p1 = new Principal();
          p1.setPrincipalName("authenticated-role");
          p1.setDisplayName(rscBundle.getString("AUTHENTICATED_ROLE"));
          p1.setPrincipalType(PrincipalType.AUTHENTICATED_ROLE);
          p1.setPrincipalTypeDesc(rscBundle.getString("AUTHENTICATED_ROLE"));
          // Adds a case-sensitive substring test on the name in front of the keyword filter.
          // Example: name "auth" passes it for authenticated-role, while "Auth" fails it whatever
          // the criterion.
          if ((name.equals("") || (p1.getPrincipalName().indexOf(name) > -1))
              && JpsOpenTypeUtil.searchKeyword(p1.getPrincipalName(), nameCriteria, name)
              && JpsOpenTypeUtil.searchKeyword(p1.getDisplayName(), dispNameCriteria, displayName))
          {
            results.add(p1);
          }
        }
        pl = null;
        if (mapExcluded != null)
        {
          pl = mapExcluded.get("anonymous-role");
        }
        if ((pl == null) || (!pl.getPrincipalType().equals(PrincipalType.ANONYMOUS_ROLE)))
        {
          Principal prin = new Principal();
          prin.setPrincipalName("anonymous-role");
          prin.setDisplayName(rscBundle.getString("ANONYMOUS_ROLE"));
          prin.setPrincipalType(PrincipalType.ANONYMOUS_ROLE);
          prin.setPrincipalTypeDesc(rscBundle.getString("ANONYMOUS_ROLE"));
          // Same filtering as for authenticated-role. Example: name "anon" passes the substring
          // test for anonymous-role.
          if ((name.equals("") || (prin.getPrincipalName().indexOf(name) > -1))
              && JpsOpenTypeUtil.searchKeyword(prin.getPrincipalName(), nameCriteria, name)
              && JpsOpenTypeUtil.searchKeyword(prin.getDisplayName(), dispNameCriteria, displayName))
          {
            results.add(prin);
          }
        }
      }
    }
    catch(Exception e)
    {
      // The localized message is filled in with the stripe id before it is logged and raised.
      String msg = String.format(rscBundle.getString("ERROR_MSG_RETRIEVE_APPROLES"), appStripeId);
      s_log.severe(msg, e);
      throwsEMSystemException(msg, e);
    }
    if (s_log.isFinerEnabled())
    {
      s_log.exiting(this.getClass().getName(), METHOD_NAME, new Object[]
      { results });
    }
    return results;
  }

  /**
   * Returns groups from UserRoleUtil matching the name and display name filters, each tagged
   * WLS_GROUP with the localized group label. A group is skipped when an excluded entry of the
   * same name is a WLS_GROUP or an ENT_ROLE. Any failure is logged and raised again with the
   * localized roles error message.
   */
  private List<Principal> fetchEntRoles(MBeanServerConnection mbconn, String name, String nameSearchCriteria, String dispName,
      String dispNameSearchCriteria, Map<String, Principal> mapExcluded)
  {
    final String METHOD_NAME = "fetchEntRoles";
    if (s_log.isFinerEnabled())
    {
      s_log.entering(this.getClass().getName(), METHOD_NAME, new Object[]
      { mbconn, name, mapExcluded });
    }
    if (name == null)
    {
      name = "";
    }
    List<Principal> results = new ArrayList<Principal>();
    try
    {
      List<UserInfo> groupList = null;
      // A null result from the lookup simply yields an empty list.
      groupList = UserRoleUtil.fetchGroupListIGF(name, nameSearchCriteria, dispName, dispNameSearchCriteria);
      if (groupList != null)
      {
        for (UserInfo ginfo : groupList)
        {
          if (mapExcluded != null)
          {
            Principal pl = mapExcluded.get(ginfo.getName());
            if ((pl != null)
                && (pl.getPrincipalType().equals(PrincipalType.WLS_GROUP) || pl.getPrincipalType().equals(PrincipalType.ENT_ROLE)))
            {
              continue;
            }
          }
          Principal gr = new Principal();
          gr.setPrincipalName(ginfo.getName());
          gr.setDisplayName(ginfo.getDisplayName());
          gr.setDescription(ginfo.getDescription());
          gr.setPrincipalType(PrincipalType.WLS_GROUP);
          // The principal class name is kept with each group entry.
          gr.setPrincipalClassName(ginfo.getPrincipalClassName());
          gr.setPrincipalTypeDesc(rscBundle.getString("WLS_GROUP"));
          results.add(gr);
        }
      }
    }
    catch(Exception e)
    {
      String msg = rscBundle.getString("ERROR_MSG_RETRIEVE_ROLES");
      s_log.severe(msg, e);
      throwsEMSystemException(msg, e);
    }
    if (s_log.isFinerEnabled())
    {
      s_log.exiting(this.getClass().getName(), METHOD_NAME, new Object[]
      { results });
    }
    return results;
  }

  /**
   * Returns users from UserRoleUtil matching the name and display name filters, each tagged
   * WLS_USER with the localized user label. A user is skipped when an excluded entry of the same
   * name is a WLS_USER or an ENT_USER. Any failure is logged and raised again with the localized
   * users error message.
   */
  private List<Principal> fetchUserNameList(MBeanServerConnection mbconn, String name, String nameSearchCriteria, String displayName, String dispNameSearchCriteria,
      Map<String, Principal> mapExcluded)
  {
    final String METHOD_NAME = "fetchUserNameList";
    if (s_log.isFinerEnabled())
    {
      s_log.entering(this.getClass().getName(), METHOD_NAME, new Object[]
      { mbconn, name, mapExcluded });
    }
    if (name == null)
    {
      name = "";
    }
    if (displayName == null)
    {
      displayName = "";
    }
    List<Principal> results = new ArrayList<Principal>();
    try
    {
      List<UserInfo> userList = null;
      userList = UserRoleUtil.fetchUserListIGF(name, nameSearchCriteria, displayName, dispNameSearchCriteria);
      if (userList != null)
      {
        for (UserInfo uinfo : userList)
        {
          if (mapExcluded != null)
          {
            Principal pl = mapExcluded.get(uinfo.getName());
            if ((pl != null) && (pl.getPrincipalType().equals(PrincipalType.WLS_USER) || pl.getPrincipalType().equals(PrincipalType.ENT_USER)))
            {
              continue;
            }
          }
          Principal usr = new Principal();
          usr.setPrincipalName(uinfo.getName());
          usr.setDisplayName(uinfo.getDisplayName());
          usr.setDescription(uinfo.getDescription());
          usr.setPrincipalType(PrincipalType.WLS_USER);
          usr.setPrincipalClassName(uinfo.getPrincipalClassName());
          usr.setPrincipalTypeDesc(rscBundle.getString("USER"));
          results.add(usr);
        }
      }
    }
    catch(Exception e)
    {
      String msg = rscBundle.getString("ERROR_MSG_RETRIEVE_USERS");
      s_log.severe(msg, e);
      throwsEMSystemException(msg, e);
    }
    if (s_log.isFinerEnabled())
    {
      s_log.exiting(this.getClass().getName(), METHOD_NAME, new Object[]
      { results });
    }
    return results;
  }

  /**
   * True when the application role type is chosen in a mode that is not an application mode, so
   * the user must pick a stripe; the output text getter below covers the other case, and both are
   * false when no application role type is chosen. dialogMode must be non-null.
   */
  public boolean getShowAppSelection()
  {
    return this.appRoleTypeSelected && !(dialogMode.equals(APP_MODE) || dialogMode.equals(FARM_APP_MODE));
  }

  /**
   * True in APP_MODE and FARM_APP_MODE with the application role type chosen, where the
   * application is fixed and only shown as text.
   */
  public boolean getShowAppOutputText()
  {
    return this.appRoleTypeSelected && (dialogMode.equals(APP_MODE) || dialogMode.equals(FARM_APP_MODE));
  }

  public void setRoleTypeList(List<LabelValuePair> roleTypeList)
  {
    this.roleTypeList = roleTypeList;
  }

  public List<LabelValuePair> getRoleTypeList()
  {
    return roleTypeList;
  }

  public void setSelectedRoleType(String selectedRoleType)
  {
    this.selectedRoleType = selectedRoleType;
  }

  public String getSelectedRoleType()
  {
    return selectedRoleType;
  }

  public String getSelectedRoleTypeLabel()
  {
    return selectedRoleTypeLabel;
  }

  public void setPrincipalNameList(List<Principal> roleNameList)
  {
    this.principalNameList = roleNameList;
  }

  public List<Principal> getPrincipalNameList()
  {
    return principalNameList;
  }

  public void setRoleNameList(List<LabelValuePair> roleNameList)
  {
    this.roleNameList = roleNameList;
  }

  public List<LabelValuePair> getRoleNameList()
  {
    return roleNameList;
  }

  public void setSearchRoleName(String searchRoleName)
  {
    this.searchRoleName = searchRoleName;
  }

  public String getSearchRoleName()
  {
    return searchRoleName;
  }

  /**
   * A null value is stored as null; any other value is stored trimmed.
   */
  public void setPermissionClassName(String permissionClassName)
  {
    this.permissionClassName = permissionClassName;
    if (permissionClassName != null)
    {
      this.permissionClassName = permissionClassName.trim();
    }
  }

  public String getPermissionClassName()
  {
    return permissionClassName;
  }

  public void setPermissionResource(String permissionResource)
  {
    this.permissionResource = permissionResource;
    if (permissionResource != null)
    {
      this.permissionResource = permissionResource.trim();
    }
  }

  public String getPermissionResource()
  {
    return permissionResource;
  }

  /**
   * Trims a non-empty value, sets the delimiter back to a comma, and rebuilds
   * permissionActionsList from the comma-separated parts. StringTokenizer drops empty parts and
   * keeps spaces inside parts: "read,,write" gives [read, write], and "read, write" gives [read, "
   * write"]. A null or empty value is stored as is and leaves the action list unchanged.
   */
  public void setPermissionActions(String permissionActions)
  {
    this.permissionActions = permissionActions;
    if ((permissionActions != null) && (permissionActions.length() > 0))
    {
      this.permissionActions = permissionActions.trim();
      this.permissionActionsList = new ArrayList<String>();
      this.delimiter = ",";
      StringTokenizer st = new StringTokenizer(this.permissionActions, this.delimiter);
      while (st.hasMoreTokens())
      {
        this.permissionActionsList.add(st.nextToken());
      }
    }
  }

  public String getPermissionActions()
  {
    return permissionActions;
  }

  public void setSelectedPrincipalNameList(List<Principal> selectedRoleNameList)
  {
    this.selectedPrincipalNameList = selectedRoleNameList;
  }

  public List<Principal> getSelectedPrincipalNameList()
  {
    return selectedPrincipalNameList;
  }

  public void setSelectedRoleNameList(List<String> selectedRoleNameList)
  {
    this.selectedRoleNameList = selectedRoleNameList;
  }

  public List<String> getSelectedRoleNameList()
  {
    return selectedRoleNameList;
  }

  public void setAppRoleTypeSelected(boolean appRoleTypeSelected)
  {
    this.appRoleTypeSelected = appRoleTypeSelected;
  }

  public boolean getAppRoleTypeSelected()
  {
    return appRoleTypeSelected;
  }

  public void setNoAppRole(boolean newnoAppRole)
  {
    this.noAppRole = newnoAppRole;
  }
  public boolean isNoAppRole()
  {
    return this.noAppRole;
  }

  public void setDialogMode(String newDialogMode)
  {
    this.dialogMode = newDialogMode;
  }
  public String getDialogMode()
  {
    return this.dialogMode;
  }

  /**
   * Takes Object so any bound value can be passed in; anything that is not a Policy, null
   * included, is ignored and the previous policy is kept.
   */
  public void setSelectedPolicyInfo(Object newSelectedPolicyInfo)
  {
    if ((newSelectedPolicyInfo != null) && (newSelectedPolicyInfo instanceof Policy))
    {
      this.selectedPolicyInfo = (Policy) newSelectedPolicyInfo;
    }
  }

  public Object getSelectedPolicyInfo()
  {
    return selectedPolicyInfo;
  }

  /**
   * Only the two search strings are cleared; result and selection lists are kept.
   */
  public void clearSelectedRoles()
  {
    this.searchRoleName = "";
    this.searchDisplayName = "";
  }

  public void setEditPermissionClassName(String editPermissionClassName)
  {
    this.editPermissionClassName = editPermissionClassName;
    if (editPermissionClassName != null)
    {
      this.editPermissionClassName = editPermissionClassName.trim();
    }
  }

  public String getEditPermissionClassName()
  {
    return editPermissionClassName;
  }

  public void setEditPermissionResource(String editPermissionResource)
  {
    this.editPermissionResource = editPermissionResource;
    if (editPermissionResource != null)
    {
      this.editPermissionResource = editPermissionResource.trim();
    }
  }

  public String getEditPermissionResource()
  {
    return editPermissionResource;
  }

  /**
   * A null value is stored as null; any other value is stored trimmed.
   */
  public void setEditPermissionActions(String editPermissionActions)
  {
    this.editPermissionActions = editPermissionActions;
    if (editPermissionActions != null)
    {
      this.editPermissionActions = editPermissionActions.trim();
    }
  }

  public String getEditPermissionActions()
  {
    return editPermissionActions;
  }

  public void setPermissionNameList(List<LabelValuePair> permissionNameList)
  {
    this.permissionNameList = permissionNameList;
  }

  public List<LabelValuePair> getPermissionNameList()
  {
    return permissionNameList;
  }

  public void setSelectedPermissionName(String selectedPermissionName)
  {
    this.selectedPermissionName = selectedPermissionName;
  }

  public String getSelectedPermissionName()
  {
    return selectedPermissionName;
  }

  public void setSearchPermissionResource(String searchPermissionResource)
  {
    this.searchPermissionResource = searchPermissionResource;
  }

  public String getSearchPermissionResource()
  {
    return searchPermissionResource;
  }

  public void setSearchResultPermissionList(List<PermissionInfo> searchResultPermissionList)
  {
    this.searchResultPermissionList = searchResultPermissionList;
  }

  public List<PermissionInfo> getSearchResultPermissionList()
  {
    return searchResultPermissionList;
  }

  /**
   * Copies a picked permission's class, actions, target and resource type into the permission
   * fields through their setters, so trimming and action parsing apply, then marks an item as
   * selected. A null pick is ignored and keeps the earlier selection.
   */
  public void setSelectedPermissionInfo(PermissionInfo selectedPermissionInfo)
  {
    if (selectedPermissionInfo == null)
    { return; }
    this.selectedPermissionInfo = selectedPermissionInfo;
    this.setPermissionClassName(selectedPermissionInfo.getPermissionClass());
    this.setPermissionActions(selectedPermissionInfo.getActions());
    this.setPermissionResource(selectedPermissionInfo.getTargetUrl());
    this.setPermissionResourceType(selectedPermissionInfo.getResourceType());
    this.itemSelected = true;
  }

  public PermissionInfo getSelectedPermissionInfo()
  {
    return this.selectedPermissionInfo;
  }

  public void setSearchPolicyType(String searchPolicyType)
  {
    this.searchPolicyType = searchPolicyType;
  }

  public String getSearchPolicyType()
  {
    return this.searchPolicyType;
  }

  public void setPolicyTypeList(List<LabelValuePair> policyTypeList)
  {
    this.policyTypeList = policyTypeList;
  }

  public List<LabelValuePair> getPolicyTypeList()
  {
    return this.policyTypeList;
  }

  public void setSearchPermission(String searchPermission)
  {
    this.searchPermission = searchPermission;
  }

  public String getSearchPermission()
  {
    return this.searchPermission;
  }

  public void setSearchGrantee(String searchGrantee)
  {
    this.searchGrantee = searchGrantee;
  }

  public String getSearchGrantee()
  {
    return this.searchGrantee;
  }

  public void setPolicyList(List<Policy> policyList)
  {
    this.policyList = policyList;
  }

  public List<Policy> getPolicyList()
  {
    return this.policyList;
  }

  public void setSelectedSysPolicy(Policy selectedSysPolicy)
  {
    this.selectedSysPolicy = selectedSysPolicy;
  }

  public Policy getSelectedSysPolicy()
  {
    return this.selectedSysPolicy;
  }

  public void setSelectedSysPolPerms(String selectedSysPolPerms)
  {
    this.selectedSysPolPerms = selectedSysPolPerms;
  }

  public String getSelectedSysPolPerms()
  {
    return this.selectedSysPolPerms;
  }

  public void setSelectedSysPolName(String selectedSysPolName)
  {
    this.selectedSysPolName = selectedSysPolName;
  }

  public String getSelectedSysPolName()
  {
    return this.selectedSysPolName;
  }

  // setter and getter for the application stripe id selected in the
  // select stripe dialog
  public void setSelectedAppStripeId(String selectedAppStripeId)
  {
    this.selectedAppStripeId = selectedAppStripeId;
  }

  public String getSelectedAppStripeId()
  {
    return this.selectedAppStripeId;
  }

  public void setEnterNewSysPerm(boolean enterNewSysPerm)
  {
    this.enterNewSysPerm = enterNewSysPerm;
  }

  public boolean isEnterNewSysPerm()
  {
    return this.enterNewSysPerm;
  }

  public void setSelectedRoleTypeLabel(String selectedRoleTypeLabel)
  {
    this.selectedRoleTypeLabel = selectedRoleTypeLabel;
  }

  public void setSearchDisplayName(String searchDisplayName)
  {
    this.searchDisplayName = searchDisplayName;
  }

  public String getSearchDisplayName()
  {
    return searchDisplayName;
  }

  public void setSelectedNameCriteria(String selectedNameCriteria)
  {
    this.selectedNameCriteria = selectedNameCriteria;
  }

  public String getSelectedNameCriteria()
  {
    return selectedNameCriteria;
  }

  public void setSelectedDispNameCriteria(String selectedDispNameCriteria)
  {
    this.selectedDispNameCriteria = selectedDispNameCriteria;
  }

  public String getSelectedDispNameCriteria()
  {
    return selectedDispNameCriteria;
  }

  public void setSearchDispNameCriteriaList(List<LabelValuePair> searchDispNameCriteriaList)
  {
    this.searchDispNameCriteriaList = searchDispNameCriteriaList;
  }

  public List<LabelValuePair> getSearchDispNameCriteriaList()
  {
    return searchDispNameCriteriaList;
  }

  public void setSearchCriteriaList(List<LabelValuePair> searchCriteriaList)
  {
    this.searchCriteriaList = searchCriteriaList;
  }

  public List<LabelValuePair> getSearchCriteriaList()
  {
    return searchCriteriaList;
  }

  /**
   * Builds the principal type combo for a mode. APP_ROLE comes first only when the mode is set and
   * is not SYSTEM_MODE; group and user are always present, so the list holds three or two entries.
   * Example: GROUP_MODE gives [APP_ROLE, WLS_GROUP, WLS_USER]; a null mode gives [WLS_GROUP,
   * WLS_USER].
   */
  public static List<LabelValuePair> initializeRoleTypeList(ResourceBundle rb, String dialogMode)
  {
    List<LabelValuePair> principalTypeList = new ArrayList<LabelValuePair>();
    LabelValuePair lv = null;
    if(dialogMode != null && !dialogMode.equals(SYSTEM_MODE))
    {
      lv = new LabelValuePair();
      lv.setValue(PrincipalType.APP_ROLE.name());
      lv.setLabel(rb.getString("APPLICATION_ROLE"));
      principalTypeList.add(lv);
    }
    lv = new LabelValuePair();
    lv.setValue(PrincipalType.WLS_GROUP.name());
    lv.setLabel(rb.getString("WLS_GROUP"));
    principalTypeList.add(lv);

    lv = new LabelValuePair();
    lv.setValue(PrincipalType.WLS_USER.name());
    lv.setLabel(rb.getString("USER"));
    principalTypeList.add(lv);

    return principalTypeList;
  }

  /**
   * Always returns group then user; the mode argument is not used.
   */
  private List<LabelValuePair> initializeAdvRoleTypeList(ResourceBundle rb, String dialogMode)
  {
    List<LabelValuePair> principalTypeList = new ArrayList<LabelValuePair>();
    LabelValuePair lv = null;

    lv = new LabelValuePair();
    lv.setValue(PrincipalType.WLS_GROUP.name());
    lv.setLabel(rb.getString("WLS_GROUP"));
    principalTypeList.add(lv);

    lv = new LabelValuePair();
    lv.setValue(PrincipalType.WLS_USER.name());
    lv.setLabel(rb.getString("USER"));
    principalTypeList.add(lv);

    return principalTypeList;
  }

  /**
   * Returns a new list each call with starts-with first and includes second; callers rely on index
   * 0 being starts-with as the default.
   */
  public static List<LabelValuePair> initializeSearchCriteriaList(ResourceBundle rb)
  {
    List<LabelValuePair> searchTypeList = new ArrayList<LabelValuePair>();
    LabelValuePair lv = new LabelValuePair();
    lv.setValue(PolicyFilter.SearchType.STARTS_WITH_STRING.name());
    lv.setLabel(rb.getString("SEARCH_STRING_STARTS_WITH"));
    searchTypeList.add(lv);

    lv = new LabelValuePair();
    lv.setValue(PolicyFilter.SearchType.INCLUDES_STRING.name());
    lv.setLabel(rb.getString("SEARCH_STRING_INCLUDES"));
    searchTypeList.add(lv);

    return searchTypeList;
  }

  public void setSearchResourceNameCriteriaList(List<LabelValuePair> searchResourceNameCriteriaList)
  {
    this.searchResourceNameCriteriaList = searchResourceNameCriteriaList;
  }

  public List<LabelValuePair> getSearchResourceNameCriteriaList()
  {
    return searchResourceNameCriteriaList;
  }

  public void setSelectedResourceNameCriteria(String selectedResourceNameCriteria)
  {
    this.selectedResourceNameCriteria = selectedResourceNameCriteria;
  }

  public String getSelectedResourceNameCriteria()
  {
    return selectedResourceNameCriteria;
  }

  public void setFirstStep(boolean firstStep)
  {
    this.firstStep = firstStep;
  }

  public boolean isFirstStep()
  {
    return this.firstStep;
  }

  public void setUseResourceTypeSelection(boolean useResourceType)
  {
    this.useResourceTypeSelection = useResourceType;
  }

  public boolean isUseResourceTypeSelection()
  {
    return this.useResourceTypeSelection;
  }

  public void setUseCustomPermission(boolean useCustomPermission)
  {
    this.useCustomPermission = useCustomPermission;
  }

  public boolean isUseCustomPermission()
  {
    return this.useCustomPermission;
  }

  public void setUseResourceTypes(boolean useResourceTypes)
  {
    this.useResourceTypes = useResourceTypes;
  }

  public boolean isUseResourceTypes()
  {
    return this.useResourceTypes;
  }

  public void setSelectedResourceType(String selectedResourceType)
  {
    this.selectedResourceType = selectedResourceType;
  }

  public String getSelectedResourceType()
  {
    return this.selectedResourceType;
  }

  /**
   * Sorts the caller's list in place by name without regard to case before storing it; the
   * argument must be non-null. Example: "b", "A", "c" become "A", "b", "c".
   */
  public void setResourceTypesList(List<ResourceTypeInfo> resourceTypesList)
  {
    // sort the resource types by name
    Collections.sort(resourceTypesList, new Comparator() 
    {
      public int compare(Object o1, Object o2) 
      {
        ResourceTypeInfo r1 = (ResourceTypeInfo) o1;
        ResourceTypeInfo r2 = (ResourceTypeInfo) o2;
        return r1.getName().compareToIgnoreCase(r2.getName());
      }
    });
    this.resourceTypesList = resourceTypesList;
  }

  public List<ResourceTypeInfo> getResourceTypesList()
  {
    return this.resourceTypesList;
  }

  public void setSelectedResourceSearchCriteria(String selectedResourceSearchCriteria)
  {
    this.selectedResourceSearchCriteria = selectedResourceSearchCriteria;
  }

  public String getSelectedResourceSearchCriteria()
  {
    return this.selectedResourceSearchCriteria;
  }

  public void setSearchResourceCriteriaList(List<LabelValuePair> searchResourceCriteriaList)
  {
    this.searchResourceCriteriaList = searchResourceCriteriaList;
  }

  public List<LabelValuePair> getSearchResourceCriteriaList()
  {
    return this.searchResourceCriteriaList;
  }

  public void setSearchResourceNameString(String searchResourceNameString)
  {
    this.searchResourceNameString = searchResourceNameString;
  }

  public String getSearchResourceNameString()
  {
    return this.searchResourceNameString;
  }

  public void setSearchedResourcesList(List<ResourceInfo> searchedResourcesList)
  {
    this.searchedResourcesList = searchedResourcesList;
  }

  public List<ResourceInfo> getSearchedResourcesList()
  {
    return this.searchedResourcesList;
  }

  /**
   * When a resource is picked, looks up its resource type in the selected stripe and takes the
   * delimiter, the matcher class as the permission class, the type's actions, the resource name
   * and the type from it, then marks an item as selected. A null pick is ignored. If the type
   * lookup returns null or fails, only selectedSearchedResource changes and itemSelected keeps its
   * value.
   */
  public void setSelectedSearchedResource(ResourceInfo selectedSearchedResource)
  {
    if (selectedSearchedResource != null)
    {
      this.selectedSearchedResource = selectedSearchedResource;
      MBeanServerConnection mbconn = getMasConn();
      ObjectName jpsAppObj = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, getTargetName(), getTargetType());
      String resType = selectedSearchedResource.getResourceType();
      try
      {
        ResourceTypeInfo resInfo = ResourceAdminBean.queryResourceTypeInfo(mbconn, jpsAppObj, selectedAppStripeId, resType);
        if (resInfo != null)
        {
          this.delimiter = resInfo.getDelimiter();
          setPermissionClassName(resInfo.getMatcherClass());
          this.permissionActionsList = resInfo.getActions();
          setPermissionResource(selectedSearchedResource.getName());
          setPermissionResourceType(resType);
          this.itemSelected = true;
        }
      }
      catch(Exception e)
      {
      }
    }
  }

  /**
   * Only acts when resource type selection is on: it copies the selected type's delimiter, matcher
   * class, actions and name into the permission fields. Unlike picking a resource, it leaves
   * permissionResource and itemSelected untouched. Lookup errors are passed to the caller.
   */
  public void setAllValues() throws Exception
  {
    MBeanServerConnection mbconn = getMasConn();
    ObjectName jpsAppObj = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, getTargetName(), getTargetType());
    if (this.useResourceTypeSelection)
    {
      String resType = this.selectedResourceType;
      ResourceTypeInfo resInfo = ResourceAdminBean.queryResourceTypeInfo(mbconn, jpsAppObj, selectedAppStripeId, resType);
      if (resInfo != null)
      {
        this.delimiter = resInfo.getDelimiter();
        setPermissionClassName(resInfo.getMatcherClass());
        this.permissionActionsList = resInfo.getActions();
        setPermissionResourceType(resType);
      }
    }
  }

  public ResourceInfo getSelectedSearchedResource()
  {
    return this.selectedSearchedResource;
  }

  public void setSelectedPermissionActionsList(List<String> selectedPermissionActionsList)
  {
    this.selectedPermissionActionsList = selectedPermissionActionsList;
  }

  public List<String> getSelectedPermissionActionsList()
  {
    return selectedPermissionActionsList;
  }

  public void setPermissionActionsList(List<String> permissionActionsList)
  {
    this.permissionActionsList = permissionActionsList;
  }

  public List<String> getPermissionActionsList()
  {
    return permissionActionsList;
  }

  public void setPermissionResourceType(String permissionResourceType)
  {
    this.permissionResourceType = permissionResourceType;
  }

  public String getPermissionResourceType()
  {
    return permissionResourceType;
  }

  /**
   * Either the comma default or the current resource type's delimiter, depending on which of the
   * above methods ran last.
   */
  public String getDelimiter()
  {
    return delimiter;
  }

  /**
   * Sets the same field as setSelectedRoleNameList, so either pair of accessors sees the other's
   * value.
   */
  public void setSelectedRoleNameList1(List<String> selectedRoleNameList)
  {
    this.selectedRoleNameList = selectedRoleNameList;
  }

  public List<String> getSelectedRoleNameList1()
  {
    return selectedRoleNameList;
  }

  public void setDispNameSearchSupported(boolean dispNameSearchSupported)
  {
    this.dispNameSearchSupported = dispNameSearchSupported;
  }

  public boolean isDispNameSearchSupported()
  {
    return this.dispNameSearchSupported;
  }

  public void setItemSelected(boolean itemSelected)
  {
    this.itemSelected = itemSelected;
  }

  public boolean isItemSelected()
  {
    return this.itemSelected;
  }

  public void setResourceTypeSelected(boolean resourceTypeSelected)
  {
    this.resourceTypeSelected = resourceTypeSelected;
  }

  public boolean isResourceTypeSelected()
  {
    return this.resourceTypeSelected;
  }

  public void setAdvroleTypeList(List<LabelValuePair> advroleTypeList)
  {
    this.advroleTypeList = advroleTypeList;
  }

  public List<LabelValuePair> getAdvroleTypeList()
  {
    return advroleTypeList;
  }

  public void setAdvPrinName(String advPrinName)
  {
    this.advPrinName = advPrinName;
  }

  public String getAdvPrinName()
  {
    return this.advPrinName;
  }

  public void setAdvPrinDispName(String advPrinDispName)
  {
    this.advPrinDispName = advPrinDispName;
  }

  public String getAdvPrinDispName()
  {
    return this.advPrinDispName;
  }

  public void setSelectedAdvRoleType(String selectedAdvRoleType)
  {
    this.selectedAdvRoleType = selectedAdvRoleType;
  }

  public String getSelectedAdvRoleType()
  {
    return this.selectedAdvRoleType;
  }

  public void setUseAdvanced(boolean useAdvanced)
  {
    this.useAdvanced = useAdvanced;
  }

  public boolean isUseAdvanced()
  {
    return this.useAdvanced;
  }

  public void setEditPermResExists(boolean editPermResExists)
  {
    this.editPermResExists = editPermResExists;
  }

  public boolean isEditPermResExists()
  {
    return this.editPermResExists;
  }

  public void setEditPermissionResourceType(String editPermissionResourceType)
  {
    this.editPermissionResourceType = editPermissionResourceType;
  }

  public String getEditPermissionResourceType()
  {
    return this.editPermissionResourceType;
  }

  public void setSysPolicyType(boolean sysPolicyType)
  {
    this.sysPolicyType = sysPolicyType;
  }

  public boolean isSysPolicyType()
  {
    return this.sysPolicyType;
  }
}
