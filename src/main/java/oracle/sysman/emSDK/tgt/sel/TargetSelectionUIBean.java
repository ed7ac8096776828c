package oracle.sysman.emSDK.tgt.sel;

import java.util.ArrayList;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
*
* A UIBean class to communicate between the initializer of target selection framework and Target Selection framework.
* This bean communicates filtering parameters, display parameters, search parameters, etc.
* from the initializer to the target selection framework.
* 
* Initializer populates this class and sends it to target selection
* framework by using em message mechanism.
* 
**/
@SuppressWarnings({"unchecked"})
public class TargetSelectionUIBean 
{
  // Search type
  public final static String ADVANCE_SEARCH  = "ADVANCE_SEARCH";
  public final static String SIMPLE_SEARCH   = "SIMPLE_SEARCH";
  // Comma-joined value meaning both search modes, e.g. "SIMPLE_SEARCH,ADVANCE_SEARCH".
  public final static String SIMPLE_AND_ADVANCE = SIMPLE_SEARCH + "," + ADVANCE_SEARCH;
  
  // Column names
  public final static String CURRENT_STATUS  = "CURRENT_STATUS";
  public final static String DISPLAY_NAME    = "DISPLAY_NAME";
  public final static String DISPLAY_TYPE    = "DISPLAY_TYPE";
  public final static String TARGET_GUID     = "TARGET_GUID";
  public final static String TARGET_NAME     = "TARGET_NAME";
  public final static String TARGET_TYPE     = "TARGET_TYPE";
  public final static String LOAD_TIMESTAMP  = "LOAD_TIMESTAMP";
  public final static String TIMEZONE_DELTA  = "TIMEZONE_DELTA";
  public final static String TIMEZONE_REGION = "TIMEZONE_REGION";
  public final static String TYPE_DISPLAY_NAME = "TYPE_DISPLAY_NAME";
  public final static String SERVICE_TYPE    = "SERVICE_TYPE";
  public final static String HOST_NAME       = "HOST_NAME";

  public final static String EMD_URL         = "EMD_URL";
  public final static String LAST_LOAD_TIME  = "LAST_LOAD_TIME";
  public final static String IS_GROUP        = "IS_GROUP";
  public final static String BROKEN_STR      = "BROKEN_STR";
  public final static String BROKEN_REASON   = "BROKEN_REASON";
  public final static String LAST_RT_LOAD_TIME   = "LAST_RT_LOAD_TIME";
  public final static String CUR_STATUS      = "CUR_STATUS";
  public final static String TIMEZONE        = "TIMEZONE";
  public final static String GROUP_NAME      = "GROUP_NAME";

  // Return URL
  private String returnURL;

  // Should the target selection be single select or multi select ?
  private boolean allowOnlySingleSelection;
  
  // Target privilege level. This is used for filtering targets which user has permission
  private String targetPrivilege;
  
  // Filtering targets based on target types.  
  // It holds list of target types that will be used to filter targets.
  private TargetTypesOption targetTypesOption;
  
  private TargetTypesOption parentTypesOption;

  // Filtering targets based on target types.  
  private TargetTypesOption childTypesOption;
  
  // Filtering targets based on membership.
  private boolean showByNone;
  private boolean showByMembership;
  private boolean showByMembers;
  private boolean showByHosts;
  private String[] applicableLicensePacks;
  // end membership
    
  // Filtering targets based on hosts.
  private boolean showOnHost;
  // end target types filtering  
    
  // It holds list of target types that will be used to filter targets.
  private String[] targetTypes;
  
  // Filtering Parents 
  private String[] parentTypes;
  
  // Filtering Children 
  private String[] childTypes;
  
  // Filtering based on associations
  private String[] associationTypes;
  
  private String[] excludedTargetTypes;
  
  // To preset search values and to show search result in case of advanced search
  private SearchParamBean searchParamBean;
  
  // flag to indicate whether to search on load 
  private boolean searchOnLoad;
  private boolean showChild;
  private boolean showAssociation;
  private boolean showParents;
  private String[] excludedParentTypes;
  private boolean isSelectClicked;
  private String searchType;
  private String[] tableColumns;

  private ArrayList selectedTargets;
   
  private boolean preSelectOn;
  private boolean showClear;
  // Targets selection page header
  private String targetSelectionPageHeader;
  
  // Types of targets listed for selection
  private String targetTypesForSelection[];
  
  // Single selection for target types listed for selection
  private boolean singleSelectionForTargetTypesForSelection;
  
  // Show as popup
  private boolean showAsPopup;
  
  // Keep previous selection
  private boolean keepPreviousSelection;

  // Show All Target Type
  private boolean showAllTargetType;

  // Show All Child Type
  private boolean showAllChildType;
  
  // Show Select All option
  private boolean showSelectAllTargets;

  private String sqlQuery = null;
  
  // Included Target Guids
  private String includedTargetGuids[];
  
  private String tooltipForSQL;
  private boolean SQLforAggregateOnly;
  
  
  public TargetSelectionUIBean()
  {
    this.allowOnlySingleSelection   = false;
    // Default privilege used to filter targets; the getters restore it whenever it is cleared to
    // null or blank.
    this.targetPrivilege            = "MGMT_USER.VIEW_TARGET";
    this.targetTypesOption          = new TargetTypesOption();
    this.parentTypesOption          = new TargetTypesOption();
    this.childTypesOption           = new TargetTypesOption();
    
    // All membership filters start enabled; initializers turn off the ones they do not want.
    this.showByNone                 = true;
    this.showByMembership           = true;
    this.showByMembers              = true;
    this.showByHosts                = true;
    
    // Default result columns; these names match the TARGET_NAME, TARGET_TYPE, HOST_NAME and
    // CURRENT_STATUS constants above.
    String[] strTableColumns = {"TARGET_NAME", "TARGET_TYPE", "HOST_NAME", "CURRENT_STATUS"};
    this.tableColumns = strTableColumns;
    this.showOnHost = true;
    this.showAsPopup = true;
    // Simple search is the default; a caller sets ADVANCE_SEARCH or SIMPLE_AND_ADVANCE through
    // setSearchType.
    this.searchType = SIMPLE_SEARCH;
    this.showAllTargetType = true;
    this.showAllChildType = true;
    // Previous selections are dropped unless the initializer asks to keep them.
    this.keepPreviousSelection = false;  
  }
  
  public String[] getTableColumns()
  {
    return tableColumns;
  }

  
  public void setTableColumns( String[] tableColumns )
  {
    // The array is stored as given, not copied, so later changes by the caller show through.
    this.tableColumns = tableColumns;
  }
  
  public void setChildTypes(String[] childTypes)
  {
	  this.childTypes = childTypes;
  }
  
  public String[] getChildTypes()
  {
	  return this.childTypes;
  }
  
  public void setTargetTypes(String[] targetTypes)
  {
	  this.targetTypes = targetTypes;
  }
  
  public String[] getTargetTypes()
  {
	  return this.targetTypes;
  }
  
  // Lower-case "e" in the name as it stands; there is no matching getter here.
  public void setexcludedTargetTypes( String[] excludedTargetTypes )
  {
	  this.excludedTargetTypes = excludedTargetTypes;
  }
  
  public String getTargetSelectionPageHeader()
  {
    return targetSelectionPageHeader;
  }
  
  public void setTargetSelectionPageHeader(String targetSelectionPageHeader)
  {
    this.targetSelectionPageHeader = targetSelectionPageHeader;
  }

  public SearchParamBean getSearchParamBean()
  {
    return searchParamBean;
  }

  public void setSearchParamBean( SearchParamBean searchParamBean )
  {
    this.searchParamBean = searchParamBean;
  }
  
  public boolean isSearchOnLoad()
  {
     return this.searchOnLoad;
  }

  public void setSearchOnLoad(boolean searchOnLoad)
  {
     this.searchOnLoad = searchOnLoad;
  }

  public void setReturnURL( String returnURL)
  {
     this.returnURL = returnURL;
  }

  public String getReturnURL()
  {
     return this.returnURL;
  }

  public void setSearchType(String searchType)
  {
     this.searchType = searchType;
  }
  
  public void setShowOnHost(boolean showOnHost)
  {
	  this.showOnHost = showOnHost;
  }
  
  public boolean isShowOnHost()
  {
	  return this.showOnHost;
  }
  
  public void setShowParents(boolean showParents)
  {
	  this.showParents = showParents;
  }
  
  public boolean isShowParents()
  {
	  return this.showParents;
  }

  public String getSearchType()
  {
     return this.searchType;
  }

  public void setAllowOnlySingleSelection(boolean allowOnlySingleSelection)
  {
     this.allowOnlySingleSelection = allowOnlySingleSelection;
  }

  public boolean isAllowOnlySingleSelection()
  {
    return this.allowOnlySingleSelection;
  }
  
  public void setTargetPrivilege(String privLevel)
  {
    this.targetPrivilege = privLevel;
  }
  
  public String getTargetPrivilege()
  {
    // A null or whitespace-only value is replaced with the default and written back to the field,
    // so this getter never returns null or blank.
    if(targetPrivilege==null || targetPrivilege.trim().length()==0)
      this.targetPrivilege = "MGMT_USER.VIEW_TARGET";
    return targetPrivilege;
  }
  
  /**
   * @deprecated since 12.1.0.1.0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setTargetPriveledge(String privLevel)
  {
    // Deprecated spelling; writes the same field as setTargetPrivilege.
    this.targetPrivilege = privLevel;
  }
  
  /**
   * @deprecated since 12.1.0.1.0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getTargetPriveledge()
  {
    // Same defaulting as getTargetPrivilege, kept for callers still using the old name.
    if(targetPrivilege==null || targetPrivilege.trim().length()==0)
      this.targetPrivilege = "MGMT_USER.VIEW_TARGET";
    return targetPrivilege;
  }
  
  public TargetTypesOption getTargetTypesOption()
  {
    return targetTypesOption;
  }

  public void setTargetTypesOption( TargetTypesOption targetTypesOption )
  {
    this.targetTypesOption = targetTypesOption;
  }

  public TargetTypesOption getParentTypesOption()
  {
	  return parentTypesOption;
  }

  public void setParentTypesOption( TargetTypesOption parentTypesOption )
  {
	  this.parentTypesOption = parentTypesOption;
  }

  public TargetTypesOption getChildTypesOption()
  {
    return childTypesOption;
  }

  public void setChildTypesOption( TargetTypesOption childTypesOption )
  {
    this.childTypesOption = childTypesOption;
  }
  
  public void setShowByNone(boolean showByNone)
  {
    this.showByNone = showByNone;
  }
  
  public boolean isShowByNone()
  {
    return showByNone;
  }
  
  public void setShowClear(boolean showClear)
  {
    this.showClear = showClear;
  }
  
  public boolean isShowClear()
  {
    return showClear;
  }
  
  public void setPreSelectOn(boolean preSelectOn)
  {
    this.preSelectOn = preSelectOn;
  }
  
  public boolean isPreSelectOn()
  {
    return preSelectOn;
  }
  
  public void setIsSelectClicked(boolean isSelectClicked)
  {
    this.isSelectClicked = isSelectClicked;
  }
  
  // Capitalised name, not the usual "is" prefix; callers must use it as spelled.
  public boolean IsSelectClicked()
  {
    return isSelectClicked;
  }
  
  public void setShowByMembership(boolean showByMembership)
  {
    this.showByMembership = showByMembership;
  }
  
  
  public boolean isShowByMembership()
  {
    return showByMembership;
  }
  
  public void setShowByMembers(boolean showByMembers)
  {
    this.showByMembers = showByMembers;
  }
  
  public boolean isShowByMembers()
  {
    return showByMembers;
  }
  
  public void setShowByHosts(boolean showByHosts)
  {
    this.showByHosts = showByHosts;
  }
  
  public boolean isShowByHosts()
  {
    return showByHosts;
  }

  public void setSelectedTargets(ArrayList selectedTargets)
  {
    // Holds the list the caller passes in; a null list is kept as null.
    this.selectedTargets = selectedTargets;
  }
  
  public ArrayList getSelectedTargets()
  {
    return selectedTargets;
  }
  
  // Sets the types offered for selection and whether only one of them may be picked, both
  // together.
  public void SetTargetSelectionTypes(String[] targetTypes, boolean IsSingleSelection)
  {
    this.targetTypesForSelection = targetTypes;
    this.singleSelectionForTargetTypesForSelection = IsSingleSelection;    
  }
  
  public void setKeepPreviousSelection(boolean keepPreviousSelection)
  {
    this.keepPreviousSelection = keepPreviousSelection;    
  }
  
  public boolean isKeepPreviousSelection()
  {
    return keepPreviousSelection;
  }
  
  /*
   * Sets whether the target selection is shown as a popup, default it is true
   */  
  public void setShowAsPopup(boolean showAsPopup)
  {
    this.showAsPopup = showAsPopup;
  }    
    
  public boolean isShowAsPopup()
  {
    return showAsPopup;
  }    
  
  
  public boolean isSingleSelectionForTargetTypesForSelection()
  {
    return singleSelectionForTargetTypesForSelection;
  }
  
  public String[] getTargetTypesForSelection()
  {
    return targetTypesForSelection;
  }
  
  // Whether the "All Types" option of the target type dropdown is shown.
  public void setShowAllTargetType(boolean showAllTargetType)
  {
    this.showAllTargetType = showAllTargetType;
  }    
    
  public boolean isShowAllTargetType()
  {
    return showAllTargetType;
  } 
  
  // Whether the "All Types" option of the child type dropdown is shown.
  public void setShowAllChildType(boolean showAllChildType)
  {
    this.showAllChildType = showAllChildType;
  }    
    
  public boolean isShowAllChildType()
  {
    return showAllChildType;
  } 
  
  public String getTooltipForSQL()
  {
    return tooltipForSQL;
  }
  
  public void setTooltipForSQL(String tooltipForSQL)
  {
    this.tooltipForSQL = tooltipForSQL;
  }
  
  public boolean isSQLforAggregateOnly()
  {
    return SQLforAggregateOnly;
  }
    
  public void setSQLforAggregateOnly(boolean SQLforAggregateOnly)
  {
    this.SQLforAggregateOnly = SQLforAggregateOnly;
  } 
  
  /**
   * @param showSelectAllTargets the showSelectAllTargets to set
   */
  public void setShowSelectAllTargets(boolean showSelectAllTargets)
  {
    this.showSelectAllTargets = showSelectAllTargets;
  }
  
  /**
   * @return the showSelectAllTargets
   */
  public boolean isShowSelectAllTargets()
  {
    return showSelectAllTargets;
  }
  
  public void setIncludedTargetGuids(String[] targetGuids)
  {
	  this.includedTargetGuids = targetGuids;
  }
  
  public String[] getIncludedTargetGuids()
  {
	  return this.includedTargetGuids;
  }
  
}
