package oracle.sysman.core.event.console.model;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import javax.faces.model.SelectItem;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.event.console.pojo.SearchFilter;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewSectionsVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewVORowImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

// Model class behind the Incident Console page. Holds the data values needed to refresh the UI.
public class IncidentConsole extends EMObject
{

  private TimeZone defaultTZ;
  private String displayDefaultTZLong;

  private String mInputTargetName; // The target name entered on the input criteria
  private String mInputTargetType; // The target type of the input target
  private String mInputIncludeTargetMembers; // The types of target members to include, in targetScope
    
  private String searchTargetName; // The parameter specifies the target name entered for
  // search purpose
  
  private String searchSourceName; // The parameter specifies the source name entered
  // for search purpose
  
  private String searchSourceOwner; // The parameter specifies the source Owner entered
  // for search purpose
  
  private boolean searchOpenEvents; // The parameter specifies whether search result
  // should display open events.
  
  private boolean searchOpenIssues; // The parameter specifies whether search result
  // should display open issues.
  
  private boolean searchClosedEventsAndIssues; // The parameter specifies whether search result
  // should display closed events and issues.
  
  private boolean searchClosedEvents; // The parameter specifies whether search result
  // should display closed events
  
  private boolean searchAllEvents; // The parameter specifies whether search result
  // should display all events
  
  private boolean searchAllIssues; // The parameter specifies whether search result
  // should display all issues
  
  private boolean searchSpecifiedResStates; // The parameter specifies whether search result
  // should display events and issues with configured resolution states.
  
  private String selectedSearchIssueTypes; // To store the issue types from the issuetype
  // drop down

  private int intSelSearchIssueTypes; // To store the issue types from the issuetype
  // drop down

  private String maxRowsToFetch; // The parameter specifies the rows to fetch.
  private int maxRowsToFetchInt = 2000; // The parameter specifies the rows to fetch.
  private boolean maxRowsReached = false; // The parameter specifies whether maxRows
  // are reached or not

  private boolean searchMode = false; // will be true if search has been clicked        
  private boolean createMode = false;
  private boolean createLikeMode = false;
  private boolean editMode = false;

  private boolean mSearchStatDataInit = false; //This variable is just to add a guard for running the method - initStaticModelData().

  private boolean mAdvancedSearchMode;

  // Stores all the metadata for severities, ecm type and privileges
  private EventMetadataManager eventMetadataManager = EventMetadataManager.getInstance();

  private static int maxRowsToFetchLimit = 2000; // The parameter specifies the maximum rows to fetch.

  private boolean searchLastUpdatedByDateRange; // The parameter specifies when the search filter is clicked based on Last Updated Within
  // option.

  // default selected for now is period
  private boolean searchEventTriggeredByPeriod = true; // The parameter specifies when the search filter is clicked
  // based on event triggered Period or not.

  private HashMap<String, List> mAttribOptions = new HashMap<String, List>();

  private SearchFilter activeFilter = new SearchFilter();
  private SearchFilter createFilter = new SearchFilter();
  private SearchFilter createLikeFilter = new SearchFilter();
  private SearchFilter editFilter = new SearchFilter();

  private SearchFilter emptyFilter = new SearchFilter();
  List<String> etList;

  private CustomViewVORowImpl currentView;
  private String filterName;
  private String filterBucketName;
  private boolean shareFilter = false;

  private Logger mLogger = Logger.getLogger(IncidentConsole.class.getName());

  private List<SelectItem> mIncidentResStatesForBulkUpdate;
  private List<SelectItem> mProblemResStatesForBulkUpdate;
  
  /**
   * Loads the option lists for the search attributes once; mSearchStatDataInit marks that this has
   * run.
   */
  private void initStaticModelData()
  {
    defaultTZ = TimeZone.getDefault();
    displayDefaultTZLong = defaultTZ.getDisplayName(true, TimeZone.LONG);

    //Save this for later retrieval.    
    mAttribOptions.put("sys_priority", ConsoleUtil.initAllPriorities());
    mAttribOptions.put("sys_severity", ConsoleUtil.getSearchableSeverities());
    mAttribOptions.put("sys_resolution_state", ConsoleUtil.getAllSearchableStates());
    mAttribOptions.put("sys_category", ConsoleUtil.getAllCategories());
    mAttribOptions.put("sys_escalation_level", ConsoleUtil.getAllEscLevels());
    mAttribOptions.put("date_choices", ConsoleUtil.getAllDateChoices());
    mAttribOptions.put("issueType_choices", ConsoleUtil.getSearchableIssueTypes());
    mAttribOptions.put("sys_event_class", ConsoleUtil.getAllEventClassNames());
    mAttribOptions.put("sys_target_type", ConsoleUtil.getAllTargetTypes());
    mAttribOptions.put("sys_source_obj_type", ConsoleUtil.getAllSourceTypes());
    mAttribOptions.put("sys_target_lifecycle_status", ConsoleUtil.getAllTargetLifeCycleStatus());

    // The time zone is read again after the option lists are built and before the display name is
    // taken, so both fields reflect the same default zone.
    defaultTZ = TimeZone.getDefault();
    
    setResStatesForBulkUpdate();

    displayDefaultTZLong = defaultTZ.getDisplayName(true, TimeZone.LONG);
    
    mSearchStatDataInit = true;
  }

  /**
   * Builds the resolution states offered for bulk updates. The incident list holds the
   * incident states that problems also have; the problem list holds all problem states.
   * The "closed" and "new" states are left out of both lists.
   */
  public void setResStatesForBulkUpdate() 
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    EventMetadataManager eMetaMgr = EventMetadataManager.getInstance();

    // Clear the list
    if (this.mIncidentResStatesForBulkUpdate == null) 
    {
      // The lists are reused and cleared rather than replaced, so any component holding them sees
      // the rebuilt contents.
      mIncidentResStatesForBulkUpdate = new ArrayList<SelectItem>();
    } 
    else {
      mIncidentResStatesForBulkUpdate.clear();
    }

    // Clear the list
    if (this.mProblemResStatesForBulkUpdate == null) 
    {
      this.mProblemResStatesForBulkUpdate = new ArrayList<SelectItem>();
    }
    else {
      mProblemResStatesForBulkUpdate.clear();
    }

    List<ResolutionState> allRsInc = eMetaMgr.getIncidentResolutionStates();
    List<ResolutionState> allRsPbm = eMetaMgr.getProblemResolutionStates();

    // An incident state is offered only if problems also have a state with the same value, so a
    // bulk update can apply it to both kinds of issue. Each match adds one entry, so duplicate
    // problem values would add duplicates.
    for (ResolutionState rsInc : allRsInc) // For every state of Incident
    {
      // closed/new are skipped

      String rsVal = rsInc.getValue();
      if ("closed".equals(rsVal) || "new".equals(rsVal)) {
        continue;
      }

      for (ResolutionState rsPbm : allRsPbm) // Go through all states of problems
      {
        if (rsPbm.getValue().equals(rsVal)) // If we find a match
        {
          //Add this state as a status common to incidents and problems
          this.mIncidentResStatesForBulkUpdate.add(new SelectItem(rsVal, rsInc.getLabel(locale)));
        }
      }
    }

    // Add every problem resolution state except closed/new
    for (ResolutionState rsPbm : allRsPbm) {
      String rsVal = rsPbm.getValue();
      if ("closed".equals(rsVal) || "new".equals(rsVal)) {
        continue;
      }
      mProblemResStatesForBulkUpdate.add(new SelectItem(rsVal, rsPbm.getLabel(locale)));
    }
  }

 

  public String getHintForDate()
  {
    return "";
  }

  /**
   * Sets the search target name. If the target name is not null adds/updates the
   * target name in filter object
   * 
   * @param targetName
   *          the new search target name
   */
  public void setSearchTargetName(String targetName)
  {
    // Every filter change is recorded against the issue type currently chosen in the drop down.
    int issueType = intSelSearchIssueTypes;
    this.searchTargetName = targetName;
    // A null name leaves the filter untouched, so clearing the field does not remove a target name
    // already in the filter.
    if (searchTargetName != null)
    {
      if (!activeFilter.isEnabled(1))
        activeFilter.enableCriteria(1, issueType);

      activeFilter.setTargetName(this.searchTargetName, issueType);
    }
  }

  public String getSearchTargetName()
  {
    // In target scope the input target is shown.
    if (this.isTargetScope())
      this.searchTargetName = mInputTargetName;
    else if (activeFilter.isEnabled(1))
      this.searchTargetName = activeFilter.getTargetName();

    return searchTargetName;
  }

  /**
   * Sets the search source name.
   * 
   * @param sourceName
   *          the new search source name
   */
  public void setSearchSourceName(String sourceName)
  {
    int issueType = intSelSearchIssueTypes;
    this.searchSourceName = sourceName;
    activeFilter.setSourceObjectName(this.searchSourceName, issueType);
  }

  /**
   * Gets the search source name.
   * 
   * @return the search source name
   */
  public String getSearchSourceName()
  {
    return this.searchSourceName;
  }

  /**
   * Gets the event types count.
   * 
   * @return the event types count
   */
  private int getEventTypesCount()
  {
    if (etList == null)
    {
      etList = eventMetadataManager.getEventClassNames();
    }
    return etList.size();
  }

  /**
   * Sets the search closed events and issues.
   * 
   * @param searchClosed
   *          the new search closed events and issues
   */
  public void setSearchClosedEventsAndIssues(boolean searchClosed)
  {
    // Closed, open, specified and all issue statuses are mutually exclusive: choosing one writes
    // its open code to the filter and clears the others. Each cleared setter is called with false,
    // so the clearing does not cascade back.
    int issueType = intSelSearchIssueTypes;
    this.searchClosedEventsAndIssues = searchClosed;
    if (this.searchClosedEventsAndIssues)
    {
      activeFilter.setOpen(0, issueType);
      this.setSearchOpenIssues(false);
      this.setSearchSpecifiedResStates(false);
      this.setSearchAllIssues(false);
    }
  }

  /**
   * Gets the search closed events and issues.
   * 
   * @return the search closed events and issues
   */
  public boolean getSearchClosedEventsAndIssues()
  {
    this.syncIssuesStatusFromFilter();
    return searchClosedEventsAndIssues;
  }

  /**
   * Sets the search specified resolution states.
   * 
   * @param searchSpResStates
   *          the new search specified resolution states
   */
  public void setSearchSpecifiedResStates(boolean searchSpResStates)
  {
    int issueType = intSelSearchIssueTypes;
    this.searchSpecifiedResStates = searchSpResStates;
    // Open-issue code 1 is shared with the open-issues option; only this option keeps a list of
    // chosen resolution states, which is dropped when it is switched off.
    if (this.searchSpecifiedResStates)
    {
      activeFilter.setOpen(1, issueType);
      this.setSearchClosedEventsAndIssues(false);
      this.setSearchOpenIssues(false);
      this.setSearchAllIssues(false);
    }
    else
    {
      this.setSelectedResolutionStates(null);
    }
  }

  /**
   * Gets the search specified resolution states.
   * 
   * @return the search specified resolution states
   */
  public boolean getSearchSpecifiedResStates()
  {
    return searchSpecifiedResStates;
  }

  /**
   * Sets the search open issues.
   * 
   * @param openIssues
   *          the new search open issues
   */
  public void setSearchOpenIssues(boolean openIssues)
  {
    int issueType = intSelSearchIssueTypes;
    this.searchOpenIssues = openIssues;
    if (this.searchOpenIssues)
    {
      activeFilter.setOpen(1, issueType);
      this.setSearchClosedEventsAndIssues(false);
      this.setSearchSpecifiedResStates(false);
      this.setSearchAllIssues(false);
    }
  }

  /**
   * Gets the search open issues.
   * 
   * @return the search open issues
   */
  public boolean getSearchOpenIssues()
  {
    this.syncIssuesStatusFromFilter();
    return searchOpenIssues;
  }

  /**
   * Gets the search all issues.
   * 
   * @return the search all issues
   */
  public boolean getSearchAllIssues()
  {
    this.syncIssuesStatusFromFilter();
    return searchAllIssues;
  }

  /**
   * Sets the search all issues.
   * 
   * @param allIssues
   *          the new search all issues
   */
  public void setSearchAllIssues(boolean allIssues)
  {
    // Open code 3 selects all issues regardless of state, matching the code read back by
    // syncIssuesStatusFromFilter.
    int issueType = intSelSearchIssueTypes;
    this.searchAllIssues = allIssues;
    if (this.searchAllIssues)
    {
      activeFilter.setOpen(3, issueType);
      this.setSearchClosedEventsAndIssues(false);
      this.setSearchSpecifiedResStates(false);
      this.setSearchOpenIssues(false);
    }
  }

  /**
   * Sync issues status from filter.
   */
  private void syncIssuesStatusFromFilter()
  {
    // The enabled check reads activeFilter before the null test on the next line, so a null filter
    // throws here rather than being skipped.
    boolean isEnabled = activeFilter.isEnabled(19);
    if (activeFilter != null && isEnabled)
    {
      int openStatus = activeFilter.getOpen();
      if (openStatus == 1)
        this.searchOpenIssues = true;
      else if (openStatus == 0)
        this.searchClosedEventsAndIssues = true;
      else if (openStatus == 3)
        this.searchAllIssues = true;
    }
    // Open issues is the fallback: if neither the filter nor an earlier setter chose an issue
    // status, the model reports open issues as selected.
    if (!this.searchOpenIssues && !this.searchClosedEventsAndIssues && !this.searchAllIssues)
    {
      this.searchOpenIssues = true;
    }
  }

  /**
   * Sets the search closed events.
   * 
   * @param searchClosed
   *          the new search closed events
   */
  public void setSearchClosedEvents(boolean searchClosed)
  {
    // Closed, open and all events are mutually exclusive and write open codes 0, 1 and 3
    // respectively to the active filter.
    int issueType = intSelSearchIssueTypes;
    this.searchClosedEvents = searchClosed;
    if (this.searchClosedEvents)
    {
      activeFilter.setOpen(0, issueType);
      this.setSearchOpenEvents(false);
      this.setSearchAllEvents(false);
    }
  }

  /**
   * Gets the search closed events.
   * 
   * @return the search closed events
   */
  public boolean getSearchClosedEvents()
  {
    this.syncEventStatusFromFilter();
    return searchClosedEvents;
  }

  /**
   * Sets the search all events.
   * 
   * @param searchAll
   *          the new search all events
   */
  public void setSearchAllEvents(boolean searchAll)
  {
    int issueType = intSelSearchIssueTypes;
    this.searchAllEvents = searchAll;
    if (this.searchAllEvents)
    {
      activeFilter.setOpen(3, issueType);
      this.setSearchOpenEvents(false);
      this.setSearchClosedEvents(false);
    }
  }

  /**
   * Gets the search all events.
   * 
   * @return the search all events
   */
  public boolean getSearchAllEvents()
  {
    this.syncEventStatusFromFilter();
    return searchAllEvents;
  }

  /**
   * Sets the search open events.
   * 
   * @param openEvents
   *          the new search open events
   */
  public void setSearchOpenEvents(boolean openEvents)
  {
    int issueType = intSelSearchIssueTypes;
    this.searchOpenEvents = openEvents;
    if (this.searchOpenEvents)
    {
      activeFilter.setOpen(1, issueType);
      this.setSearchClosedEvents(false);
      this.setSearchAllEvents(false);
    }
  }

  /**
   * Gets the search open events.
   * 
   * @return the search open events
   */
  public boolean getSearchOpenEvents()
  {
    this.syncEventStatusFromFilter();
    return searchOpenEvents;
  }

  /**
   * Sync event status from filter.
   */
  private void syncEventStatusFromFilter()
  {
    // The enabled check reads activeFilter before the null test on the next line, so a null filter
    // throws here rather than being skipped.
    boolean isEnabled = activeFilter.isEnabled(19);
    if (activeFilter != null && isEnabled)
    {
      int openStatus = activeFilter.getOpen();
      if (openStatus == 1)
        this.searchOpenEvents = true;
      else if (openStatus == 0)
        this.searchClosedEvents = true;
      else if (openStatus == 3)
        this.searchAllEvents = true;
    }
    // Open events is the fallback when none of the three event status flags is set, so some event
    // status is always reported as selected.
    if (!this.searchOpenEvents && !this.searchClosedEvents && !this.searchAllEvents)
    {
      this.searchOpenEvents = true;
    }
  }

  /**
   * Gets the selected target lifecycle statuses.
   * 
   * @return the selected target lifecycle statuses
   */
  public List<String> getSelectedTargetLifeCycleStatus()
  {
    List<String> selectedTypes = new ArrayList<String>();

    // Returns a fresh empty list when the criterion is off, so callers never receive null from
    // that path; the stored property value itself may still be null.
    if (activeFilter != null && activeFilter.isEnabled(38) && activeFilter.getTargetProperties() != null)
      selectedTypes = (List)activeFilter.getTargetProperties().get("sys_target_lifecycle_status");

    return selectedTypes;
  }

  /**
   * Sets the selected target lifecycle statuses.
   * 
   * @param valueOfSelTypes
   *          the new selected target lifecycle statuses
   */
  public void setSelectedTargetLifeCycleStatus(List<String> valueOfSelTypes)
  {
    int issueType = intSelSearchIssueTypes;
    // Lifecycle statuses are stored as a target property; an empty selection removes the property
    // but leaves criterion 38 as it was.
    if (valueOfSelTypes != null && valueOfSelTypes.size() != 0)
    {
      activeFilter.addTargetProperty("sys_target_lifecycle_status", valueOfSelTypes, issueType);
      activeFilter.enableCriteria(38, issueType);
    }
    else
    {
      activeFilter.removeTargetProperty("sys_target_lifecycle_status", issueType);
    }
  }

  /**
   * Gets the selected target types.
   * 
   * @return the selected target types
   */
  public List<String> getSelectedTargetTypes()
  {
    List<String> selectedTypes = new ArrayList<String>();

    if (activeFilter != null && activeFilter.isEnabled(0))
      selectedTypes = activeFilter.getTargetType();

    return selectedTypes;
  }

  /**
   * Sets the selected target types.
   * 
   * @param valueOfSelTypes
   *          the new selected target types
   */
  public void setSelectedTargetTypes(List<String> valueOfSelTypes)
  {
    int issueType = intSelSearchIssueTypes;
    // An empty or null selection clears the target types and turns the criterion off instead of
    // storing an empty list.
    if (valueOfSelTypes == null || valueOfSelTypes.size() == 0)
    {
      activeFilter.setIncludeAllTargetTypes(false);
      activeFilter.setTargetType(null, issueType);
      activeFilter.disableCriteria(0, issueType);
      return;
    }

    activeFilter.setIncludeAllTargetTypes(false);
    activeFilter.enableCriteria(0, issueType);
    activeFilter.setTargetType(valueOfSelTypes, issueType);
  }

  /**
   * Sets the selected search suppression states.
   * 
   * @param valueOfSelStates
   *          the new selected search suppression states
   */
  public void setSelectedSuppressionState(String valueOfSelStates)
  {
    int issueType = intSelSearchIssueTypes;
    // Input is "0" for not suppressed, "1" for suppressed; empty, null or any other value turns
    // the suppression criterion off.
    if (valueOfSelStates == null || "".equals(valueOfSelStates))
    {
      activeFilter.disableCriteria(13, issueType);
      return;
    }

    activeFilter.enableCriteria(13, issueType);

    if (valueOfSelStates.equals("0"))
      activeFilter.setIsSuppressed(false, issueType);
    else if (valueOfSelStates.equals("1"))
      activeFilter.setIsSuppressed(true, issueType);
    else
      activeFilter.disableCriteria(13, issueType);
  }

  /**
   * Gets the selected search suppression states.
   * 
   * @return the selected search suppression states
   */
  public String getSelectedSuppressionState()
  {
    // Mirror of setSelectedSuppressionState: "1" or "0" when the criterion is on, otherwise "2".
    if (activeFilter != null && activeFilter.isEnabled(13))
    {
      if (activeFilter.getIsSuppressed())
        return "1";
      else
        return "0";
    }
    else if (!activeFilter.isEnabled(13))
      return "2";
    return "2";
  }

  /**
   * Sets the search source owner
   * 
   * @param sourceOwner
   *          the new search source owner
   */
  public void setSearchSourceOwner(String sourceOwner)
  {
    int issueType = intSelSearchIssueTypes;
    this.searchSourceOwner = sourceOwner;
    if (sourceOwner == null || activeFilter == null)
      return;
    List<String> owners = new ArrayList<String>();
    // Owners arrive as one semicolon separated string; blank entries are dropped but kept entries
    // are not trimmed. For example "a;;b; " becomes [a, b].
    String strArr[] = sourceOwner.split(";");
    for (String s : strArr)
    {
      if (s != null && s.trim().length() != 0)
      {
         owners.add(s);
      } 
    }

    activeFilter.setSourceObjectOwner(owners, issueType);
  }

  /**
   * Gets the search source owner
   * 
   * @return the search source owner
   */
  public String getSearchSourceOwner()
  {
    if (activeFilter != null && activeFilter.isEnabled(18))
      this.searchSourceOwner = getUsersFromList(activeFilter.getSourceObjectOwner());
    return this.searchSourceOwner;
  }

  /**
   * Gets the users from list.
   * 
   * @param listOwners
   *          the list of users
   * @return the users from list
   */
  private String getUsersFromList(List<String> listOwners)
  {
    // Joins owners with ";" so the result round trips through setSearchSourceOwner, e.g. [a, b]
    // becomes "a;b".
    if (listOwners == null)
      return null;
    StringBuffer owners = new StringBuffer("");
    int i = 0;
    for (String owner : listOwners)
    {
      if (i > 0)
        owners.append(";");
      owners.append(owner);
      i++;
    }
    return owners.toString();
  }

  /**
   * Checks if is edits the mode.
   * 
   * @return true, if is edits the mode
   */
  public boolean isEditMode()
  {
    return editMode;
  }

  /**
   * Reset all modes.
   */
  public void resetAllModes()
  {
    editMode = false;
    createMode = false;
    createLikeMode = false;
    searchMode = false;
    mAdvancedSearchMode = false;
  }

  /**
   * Update active filter.
   */
  public void updateActiveFilter()
  {
    // In search mode the filter saved in the session takes precedence over the default search
    // filter.
    if (isSearchMode())
    {
      cleanUpLocalSearchCriteria();
      // Use the search filter stored in the session, if any
      SearchFilter defaultFilter = (SearchFilter)ConsoleUtil.getSessionObject("Search_Filter");
      if (defaultFilter != null)
        setActiveFilter(defaultFilter);
      else
        setActiveFilter(getDefaultSearchFilter());
    }
    else
    {
      // Modes are checked in the order create, create like, edit; with no mode set the empty
      // filter is used, which getEmptyCriteria detects by identity.
      if (isCreateMode())
        setActiveFilter(createFilter);
      else if (isCreateLikeMode())
        setActiveFilter(createLikeFilter);
      else if (isEditMode())
        setActiveFilter(editFilter);
      else
        // No mode is active: keep the search bar blank.
        setActiveFilter(emptyFilter);
    }
  }

  /**
   * Gets the empty criteria.
   * 
   * @return the empty criteria
   */
  public boolean getEmptyCriteria()
  {
    return getActiveFilter() == emptyFilter;
  }

  public void setCreateMode()
  {
  }

  /**
   * Checks if is creates the mode.
   * 
   * @return true, if is creates the mode
   */
  public boolean isCreateMode()
  {
    return this.createMode;
  }

  public void setCreateLikeMode(String selectedViewId) throws EventManagerException
  {
  }

  /**
   * Checks if is creates the like mode.
   * 
   * @return true, if is creates the like mode
   */
  public boolean isCreateLikeMode()
  {
    return this.createLikeMode;
  }

  public void setEditMode(String selectedViewId) throws EventManagerException
  {
    editMode = true;

    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
    // The current view must be set first because the filter below is converted from currentView.
    this.setCurrentViewID(selectedViewId, "EDIT");

    // Populate filters for edit
    editFilter = am.convertToSearchSQLGenerator(currentView);

    am.populateSearchResults(editFilter);

    // The edit filter is made active before the issue type is copied, so setActiveFilter sees the
    // filter's own issue type in target scope.
    updateActiveFilter();

    this.selectedSearchIssueTypes = editFilter.getIssueType() + "";
    this.intSelSearchIssueTypes = editFilter.getIssueType();

    this.filterName = currentView.getViewName();
    this.filterBucketName = currentView.getViewLabelNlsid();
    this.populateSearchDisplayModel();
    this.showEventRowCapMessage();
  }

  private void populateSearchDisplayModel()
  {
  }

  /**
   * Sets the active filter.
   * 
   * @param filter
   *          the new active filter
   */
  private void setActiveFilter(SearchFilter filter)
  {
    activeFilter = filter;

    // The empty filter is never seeded, so the blank search bar stays blank even in target scope.
    if (this.isTargetScope() && activeFilter != null && activeFilter != emptyFilter)
    {
      // In target scope, seed the filter with the input target.
      int issueT = activeFilter.getIssueType();

      activeFilter.setTargetName(this.mInputTargetName, issueT);

      List<String> tgtTypesForTgtScope = new ArrayList<String>();
      tgtTypesForTgtScope.add(this.mInputTargetType);

      activeFilter.setTargetType(tgtTypesForTgtScope, issueT);

      // Member scope is seeded from the input only when the user has not entered search inputs, so
      // their own choice is not overwritten.
      if (!hasSearchInputs()) // Without search inputs, seed the member scope from the input
      {
        int seedTgtScope = SearchFilter.getTgtMembersIncludeVal(this.mInputIncludeTargetMembers);
        activeFilter.setIncludeMemberTargets(seedTgtScope, issueT);
      }
    }
    // Both refreshes run after the swap so the displayed attributes and the period or date range
    // choice follow the new filter.
    this.resetDetailedAttributesShownToActiveFilter();
    this.syncModelWithFilterOnEvtTriggeredOptions();
  }

  /**
   * Sets the max rows to fetch.
   * 
   * @param maxRows
   *          the new max rows to fetch
   */
  public void setMaxRowsToFetch(String maxRows)
  {
    maxRowsToFetch = maxRows;
  }

  /**
   * Gets the max rows to fetch.
   * 
   * @return the max rows to fetch
   */
  public String getMaxRowsToFetch()
  {
    return maxRowsToFetchInt + "";
  }

  /**
   * Checks if is changes the max rows to fetch.
   * 
   * @return 1
   */
  public int changeMaxRowsToFetch()
  {
    // The typed value takes effect only here; a non-numeric value makes Integer.parseInt throw
    // NumberFormatException. The method always returns 1.
    if (maxRowsToFetch != null)
      maxRowsToFetchInt = Integer.parseInt(maxRowsToFetch);
    return 1;
  }

  /**
   * Gets the max rows to fetch limit.
   * 
   * @return the max rows to fetch limit
   */
  public String getMaxRowsToFetchLimit()
  {
    return maxRowsToFetchLimit + "";
  }

  /**
   * Checks if is max rows reached.
   * 
   * @return true, if is max rows reached
   */
  public boolean isMaxRowsReached()
  {
    return maxRowsReached;
  }

  /**
   * Synchronise model with filter on event triggered options.
   */
  private void syncModelWithFilterOnEvtTriggeredOptions()
  {
    // Condition type 0 selects period and 1 selects date range; any other type leaves both flags
    // unchanged.
    if (activeFilter != null && activeFilter.isEnabled(9)
        && activeFilter.getTriggeredDuration() != null && activeFilter.getTriggeredDuration().getCondType() == 0)
    {
      this.searchEventTriggeredByPeriod = true;
      this.searchLastUpdatedByDateRange = false;
    }
    if (activeFilter != null && activeFilter.isEnabled(9)
        && activeFilter.getTriggeredDuration() != null && activeFilter.getTriggeredDuration().getCondType() == 1)
    {
      this.searchEventTriggeredByPeriod = false;
      this.searchLastUpdatedByDateRange = true;
    }
  }

  /**
   * Gets the all target types.
   * 
   * @return the all target types
   */
  private List<SelectItem> getAllTargetTypes()
  {
    List<SelectItem> allTgtTypes = RulesUtil.getAllTgtTypes();
    return allTgtTypes;
  }
  
  

  /**
   * Save view.
   */
  public void saveView() throws EventManagerException
  {
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
    try
    {
      boolean isShared = shareFilter;
      String filterBucket = filterBucketName;
      List<NameValuePairs> nvpList = null;
      List<String> vList = new ArrayList<String>();

      // When editing, the old view is found by name, its sections are copied and its id is queued
      // for deletion, so the saved view replaces it with the same sections and sharing flag.
      if (isEditMode())
      {
        Row row = am.getManageCustomViewList().getCurrentRow();
        String origName = (String)row.getAttribute("ViewName");
        isShared = (Boolean)row.getAttribute("IsSharedBoolean");
         
        RowSet rs = am.getCustomView().getRowSet();
        while (rs.hasNext())
        {
          Row cRow = rs.next();
          String name = (String)cRow.getAttribute("ViewName");
          if (name.equals(origName))
          {
            CustomViewVORowImpl cRowDup = (CustomViewVORowImpl)cRow;
            RowIterator rowIter = cRowDup.getCustomViewSections();
            nvpList = new ArrayList<NameValuePairs>();

            while (rowIter.hasNext())
            {
              CustomViewSectionsVORowImpl rowGraph = (CustomViewSectionsVORowImpl)rowIter.next();
              NameValuePairs nvp = new NameValuePairs();
              nvp.setAttribute("PrimaryAttr", rowGraph.getPrimaryAttr());
              nvp.setAttribute("SecondaryAttr", rowGraph.getSecondaryAttr());
              nvp.setAttribute("SectionType", rowGraph.getSectionType());
              nvp.setAttribute("SectionSubtype", rowGraph.getSectionSubtype());
              nvp.setAttribute("SectionTitle", rowGraph.getSectionTitle());
              nvp.setAttribute("SectionOrder", rowGraph.getSectionOrder());
              nvp.setAttribute("OobSection", rowGraph.getOobSection());
              nvpList.add(nvp);
            }
            int oldId = ((oracle.jbo.domain.Number)cRow.getAttribute("ViewId")).intValue();
            vList.add(oldId + "");
          }
        }
      }
      // With an empty list nothing is deleted, which is the path for a new view.
      deleteView(vList);
      SearchFilter sf = getActiveFilter();
      int viewid = am.createView(filterName, sf, isShared, nvpList, filterBucket);
      // The view lists are re-queried after the insert so the new view shows up in the page
      // refreshed by the next call.
      am.getBucketList().executeQuery();
      am.getCustomViewList().executeQuery();
      am.getSharedView().executeQuery();
      ConsoleUtil.pprIncMgrPage();
      this.setCurrentViewID((viewid + ""), null);
      this.setHeaderViewLabel(getDisplayHeader(filterName));
      this.saveViewToMDS(viewid + "", sf.getIssueType());
    }
    catch (Exception ex)
    {
      mLogger.severe(" ERROR saving user-defined custom view " + filterName, ex);
    }
  }

  /**
   * Delete view.
   * 
   * @param views
   *          the views
   * @param isForEdit
   *          the is for edit
   */
  public void deleteView(List<String> views, boolean isForEdit) throws EventManagerException
  {
    // Outside an edit, the current view falls back to view id 5 after deletion.
    this.deleteView(views);
    if (!isForEdit)
      this.setCurrentViewID("5", null);
  }
}
