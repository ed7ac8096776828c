package oracle.sysman.core.event.console.model;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.faces.model.SelectItem;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.event.console.pojo.Duration;
import oracle.sysman.core.event.console.pojo.SearchFilter;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;

/**
 * The managed bean that represents the IncidentConsole task flow.
 */
public class IncidentConsole extends EMObject
{
  private String mCurrSelViewID;
  private String mCurrViewID;
  private String headerViewLabel;
  private String selectedDateOptionLastUpd;
  private String selectedDateOptionEventTriggered;
  private boolean searchOwnerIsMe;
  private boolean searchOwnerUnassigned;
  private boolean searchOwnerSpecified;
  private int intSelSearchIssueTypes;
  private boolean searchMode = false;
  private boolean mSearchEscalated;
  private boolean mSearchEvtAssocToInc = true;
  private boolean searchLastUpdatedByPeriod = true;
  private boolean searchLastUpdatedByDateRange;
  private boolean searchEventTriggeredByPeriod = true;
  private boolean searchEventTriggeredByDateRange;

  private Date searchLastUpdatedStartDate;
  private Date searchLastUpdatedEndDate;
  private Date searchEventTriggeredStartDate;
  private Date searchEventTriggeredEndDate;
  private HashMap<String, String> mDetailedAttributesShown = new HashMap<String, String>();
  private HashMap<String, List> mAttribOptions = new HashMap<String, List>();
  private boolean searchCriteriaModified = true;
  private SearchFilter activeFilter = new SearchFilter();
  private Locale locale;
  private SearchManager mSearchMgr = SearchManager.getInstance();
  private List<SelectItem> mListOfAttrValues;
  private List<SelectItem> mListofGraphSubType;

  /**
   * Sets the owner search flags from the owner criteria enabled in the active filter.
   */
  public void syncOwnerStatusFromFilter()
  {
    //Sync owner is me
    if (!this.searchOwnerSpecified && !this.searchOwnerUnassigned && activeFilter.getEnabledCriteria(this.intSelSearchIssueTypes).get(5))
    {
      setSearchOwnerIsMe(true);
    }
    //Sync owner is unassigned
    if (!this.searchOwnerSpecified && !this.searchOwnerIsMe && activeFilter.getEnabledCriteria(this.intSelSearchIssueTypes).get(6))
    {
      setSearchOwnerUnassigned(true);
    }
    //Sync Owner is specified
    if (!this.searchOwnerIsMe && !this.searchOwnerUnassigned && activeFilter.getEnabledCriteria(this.intSelSearchIssueTypes).get(4))
    {
      setSearchOwnerSpecified(true);
    }
    //Clear all owner flags when no owner criterion is enabled
    if (!activeFilter.getEnabledCriteria(this.intSelSearchIssueTypes).get(5)
        && !activeFilter.getEnabledCriteria(this.intSelSearchIssueTypes).get(6)
        && !activeFilter.getEnabledCriteria(this.intSelSearchIssueTypes).get(4))
    {
      this.searchOwnerIsMe = false;
      this.searchOwnerUnassigned = false;
      this.searchOwnerSpecified = false;
    }
  }

  /**
   * Returns the owners set in the active filter
   * @return null if no owner is specified
   */
  public String getSelectedOwnerName()
  {
    String str = null;
    if (activeFilter != null)
    {
      if (activeFilter.isEnabled(4))
      {
        List<String> listOfSelectedOwner = activeFilter.getEventOwner();
        str = getUsersFromList(listOfSelectedOwner);
      }
    }
    return str;
  }

  public void setSelectedOwnerName(String ownername)
  {
    int curIssueTY = this.intSelSearchIssueTypes;
    if (activeFilter != null)
    {
      // Returning on null leaves criterion 4 in its current state.
      if (ownername == null)
        return;
      activeFilter.enableCriteria(4, curIssueTY);
      List<String> listOwners = new ArrayList<String>();
      // Names are semicolon separated and trimmed. Empty entries, as from "a;;b", are kept as
      // empty strings because split never yields null elements.
      String[] names = ownername.split(";");
      int n = names.length;
      for (int j = 0; j < n; j++)
      {
        if (names[j] != null)
        {
          listOwners.add(names[j].trim());
        }
      }
      activeFilter.setEventOwner(listOwners, curIssueTY);
    }
  }

  public void appendSelectedOwnerName(String ownername)
  {
    int curIssueTY = this.intSelSearchIssueTypes;
    if (activeFilter != null)
    {
      if (ownername == null)
        return;
      activeFilter.enableCriteria(4, curIssueTY);
      List<String> listOwners = new ArrayList<String>();

      if (activeFilter.getEventOwner() != null)
      {
        // Appends to the list the filter returns rather than a copy, then stores it back.
        // Duplicates are not removed.
        listOwners = activeFilter.getEventOwner();
      }
      String[] names = ownername.split(";");
      int n = names.length;
      for (int j = 0; j < n; j++)
      {
        if (names[j] != null)
        {
          listOwners.add(names[j].trim());
        }
      }
      activeFilter.setEventOwner(listOwners, curIssueTY);
    }
  }


  public HashMap<String, String> getDetailedAttributesShown()
  {
    return mDetailedAttributesShown;
  }

  private void resetDetailedAttributesShownToActiveFilter()
  {
    mDetailedAttributesShown = new HashMap<String, String>();
    int curIssueType = activeFilter.getIssueType();
    BitSet bsCrit = activeFilter.getEnabledCriteria(curIssueType);
    // Iterate over all enabled search criteria in the active filter, pick out their search attributes and add to the detailed attributes shown
    for (int critNo = bsCrit.nextSetBit(0); critNo >= 0; critNo = bsCrit.nextSetBit(critNo + 1))
    {
      SearchAttribute sa = this.mSearchMgr.getSearchAttribute(critNo, curIssueType);
      String saName = sa.getName();
      if (!this.mDetailedAttributesShown.containsKey(saName))
        this.addToDetailedAttribsAndSelectedCriteria(saName);
    }
    print("DetailedAttributesShown after reset", mDetailedAttributesShown);
  }

  public void setDetailedAttributesShown(HashMap<String, String> detAttribs)
  {
    mDetailedAttributesShown = detAttribs;
  }

  public boolean setSearchCriteriaModified(boolean searchCriteriaModified)
  {
    //Empty out search results so that any changes done to the criteria do not show
    emptyOutSearchResults();
    this.searchCriteriaModified = searchCriteriaModified;
    return searchCriteriaModified;
  }

  public boolean getSearchCriteriaModified()
  {
    return searchCriteriaModified;
  }

  public SearchFilter getActiveFilter()
  {
    return activeFilter;
  }

  public void setSearchMode()
  {
    // Entering search mode clears other modes and drops the saved filter's name, sharing and
    // bucket, so a later save creates a new filter.
    resetAllModes();
    ResourceBundle rb;
    rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
    setHeaderViewLabel(getDisplayHeader(rb.getString("SEARCH")));
    setFilterName(null);
    setShareFilter(false);
    setFilterBucketName(null);
    searchMode = true;
  }

  public boolean isSearchMode()
  {
    return searchMode;
  }


  public void setCurrentViewID(String id, String mode)
  {
    // -1 is passed as the third argument when the caller supplies none.
    setCurrentViewID(id, mode, -1);
  }

  public String getCurrentSelViewID()
  {
    return this.mCurrSelViewID;
  }

  public String getCurrentViewID()
  {
    return this.mCurrViewID;
  }

  public String getHeaderViewLabel()
  {
    return this.headerViewLabel;
  }

  public boolean getDashboardVisiblity()
  {
    // The dashboard appears only for issue types 2, 4 and 6, and only outside advanced search and
    // edit modes.
    if (activeFilter != null && (activeFilter.getIssueType() == 2 || activeFilter.getIssueType() == 4 || activeFilter.getIssueType() == 6))
      if (!isAdvancedSearchMode() && !isEditMode())
        return true;
    return false;
  }

  public List<SelectItem> getListOfAttrValues()
  {
    return mListOfAttrValues;
  }

  public List<SelectItem> getListofGraphSubType()
  {
    return mListofGraphSubType;
  }

  public void updateListofGraphSubType()
  {

    mListofGraphSubType = new ArrayList<SelectItem>();
    // Horizontal bar graphs offer stacked and clustered subtypes, vertical bar graphs offer
    // stacked only, and every other graph type gets an empty list.
    if ("TYPE_HORIZONTAL_BARGRAPH".equalsIgnoreCase(getGraphAttributesObject().getGraphType()))
    {
      mListofGraphSubType.add(new SelectItem("BAR_HORIZ_STACK", ConsoleUtil.getUiMessage("GRAPH_HORIZONTAL_STACK")));
      mListofGraphSubType.add(new SelectItem("BAR_HORIZ_CLUST", ConsoleUtil.getUiMessage("GRAPH_HORIZONTAL_CLUSTER")));
    }
    else if ("TYPE_BARGRAPH".equalsIgnoreCase(getGraphAttributesObject().getGraphType()))
    {
      mListofGraphSubType.add(new SelectItem("BAR_VERT_STACK", ConsoleUtil.getUiMessage("GRAPH_VERTICAL_STACK")));
    }
  }

  public void setHeaderViewLabel(String label)
  {
    this.headerViewLabel = label;
  }

  public void setSearchLastUpdatedByPeriod(boolean param)
  {
    searchLastUpdatedByPeriod = param;
    searchLastUpdatedByDateRange = !param;
    if (param)
    {
      // Clearing the dates goes through the setters, which re-apply the period duration to the
      // filter while period mode is on.
      setSearchLastUpdatedStartDate(null);
      setSearchLastUpdatedEndDate(null);
    }
  }

  public boolean getSearchLastUpdatedByPeriod()
  {
    boolean modDateEnabled = isLastModDateEnabledForSearch();
    // The getter re-derives the flag from the filter: condition type 0 forces period mode on. It
    // never turns the flag off, so a stale true can remain.
    if (activeFilter != null && modDateEnabled && activeFilter.getLastUpdatedDuration() != null && activeFilter.getLastUpdatedDuration().getCondType() == 0)
      searchLastUpdatedByPeriod = true;
    return searchLastUpdatedByPeriod;
  }

  public void setSearchLastUpdatedByDateRange(boolean param)
  {
    searchLastUpdatedByDateRange = param;
    searchLastUpdatedByPeriod = !param;
    // Deselecting the range does not reset the filter's duration. The null passed to
    // setSelectedDateOptionLastUpd is ignored, so the previous period option is kept.
    if (param == false)
    {
      setSelectedDateOptionLastUpd(null);
    }
    else
    {
      // When no duration exists, the new one ends now and has start 0, so only the end date gets
      // populated below. Condition type 1 marks the filter as a date range, which
      // getSearchLastUpdatedByDateRange reads back.
      Duration d = activeFilter.getLastUpdatedDuration();
      if (d == null)
      {
        d = new Duration();
        d.setEndTime((new Date()).getTime());
      }
      d.setCondType(1);
      activeFilter.setLastUpdatedDuration(d, intSelSearchIssueTypes);
      // A value of 0 means the bound is unset, so the cached date is kept rather than overwritten
      // with the epoch.
      if (activeFilter.getLastUpdatedDuration().getStartTime() != 0)
        searchLastUpdatedStartDate = new Date(activeFilter.getLastUpdatedDuration().getStartTime());
      if (activeFilter.getLastUpdatedDuration().getEndTime() != 0)
        searchLastUpdatedEndDate = new Date(activeFilter.getLastUpdatedDuration().getEndTime());
    }
  }

  public boolean getSearchLastUpdatedByDateRange()
  {
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
    // Called only for its effect on the active filter before reading the date criterion. The
    // returned list is not used.
    am.getSearchIssueTypesAsList(this.activeFilter);
    boolean modDateEnabled = isLastModDateEnabledForSearch();
    if (activeFilter != null && modDateEnabled && activeFilter.getLastUpdatedDuration() != null && activeFilter.getLastUpdatedDuration().getCondType() == 1)
      searchLastUpdatedByDateRange = true;
    return searchLastUpdatedByDateRange;
  }

  public void setSearchEventTriggeredByPeriod(boolean param)
  {
    searchEventTriggeredByPeriod = param;
    searchEventTriggeredByDateRange = !param;
  }

  public boolean getSearchEventTriggeredByPeriod()
  {
    return searchEventTriggeredByPeriod;
  }

  public void setSearchEventTriggeredByDateRange(boolean param)
  {
    searchEventTriggeredByDateRange = param;
    searchEventTriggeredByPeriod = !param;
    if (param == false)
    {
      setSelectedDateOptionEventTriggered(null);
    }
  }

  public boolean getSearchEventTriggeredByDateRange()
  {
    return searchEventTriggeredByDateRange;
  }

  public String getSelectedDateOptionLastUpd()
  {
    boolean modDateEnabled = isLastModDateEnabledForSearch();
    if (activeFilter != null && modDateEnabled && activeFilter.getLastUpdatedDuration() != null)
    {
      if (activeFilter != null && modDateEnabled && activeFilter.getLastUpdatedDuration() != null && activeFilter.getLastUpdatedDuration().getCondType() == 0)
      {
        // Refreshes the selected option from the filter's relative window. 10 identifies the
        // last-updated date and 20 the event-triggered date.
        readLastXDateFilter(10);
      }
    }
    else
    {
      //default value is the last day
      selectedDateOptionLastUpd = "2";
    }
    return selectedDateOptionLastUpd;
  }

  public void setSelectedDateOptionLastUpd(String value)
  {
    // Ignore null, which arrives when the time period option is deselected
    if (value == null)
    {
      return;
    }
    selectedDateOptionLastUpd = value;
    setFilterDatesByPeriod(10);
  }

  public String getSelectedDateOptionEventTriggered()
  {
    boolean evtTrigDateEnabled = isEventTriggeredDateEnabledForSearch();
    if (activeFilter != null && evtTrigDateEnabled && activeFilter.getTriggeredDuration() != null)
    {
      if (activeFilter != null && evtTrigDateEnabled && activeFilter.getTriggeredDuration() != null && activeFilter.getTriggeredDuration().getCondType() == 0)
      {
        readLastXDateFilter(20);
      }
    }
    else
    {
      selectedDateOptionEventTriggered = "2";//default value is the last day
    }
    return selectedDateOptionEventTriggered;
  }

  public void setSelectedDateOptionEventTriggered(String value)
  {
    // Ignore null, which arrives when the time period option is deselected
    if (value == null)
    {
      return;
    }
    selectedDateOptionEventTriggered = value;
    setFilterDatesByPeriod(20);
  }

  private void setFilterDatesByPeriod(int dateType)
  {
    int curIssueType = this.intSelSearchIssueTypes;
    Duration durn = new Duration();
    switch (dateType)
    {
    case 10:
      // Only applies a period when the period radio is selected. An empty option leaves the
      // filter's existing duration untouched.
      if (selectedDateOptionLastUpd != null && !"".equals(selectedDateOptionLastUpd) && searchLastUpdatedByPeriod)
      {
        durn = getDuration(selectedDateOptionLastUpd);
        activeFilter.setLastUpdatedDuration(durn, curIssueType);
      }
      break;
    case 20:
      if (selectedDateOptionEventTriggered != null && !"".equals(selectedDateOptionEventTriggered) && searchEventTriggeredByPeriod)
      {
        durn = getDuration(selectedDateOptionEventTriggered);
        activeFilter.setTriggeredDuration(durn, curIssueType);
      }
      break;
    default:
      break;
    }
  }

  private Duration getDuration(String durationType)
  {
    Duration durn = new Duration();
    if (durationType != null && !durationType.equals(""))
    {
      // Maps the UI period codes to a relative window. For example, "12" gives the last 2 hours
      // and "27" the last 7 days. An unknown non-empty code returns a Duration with no units set,
      // while null or empty returns null.
      if (durationType.equals("1"))
      {
        durn.setLastXUnits("HOURS");
        durn.setLastXValue(1);
      }
      else if (durationType.equals("12"))
      {
        durn.setLastXUnits("HOURS");
        durn.setLastXValue(2);
      }
      else if (durationType.equals("2"))
      {
        durn.setLastXUnits("DAYS");
        durn.setLastXValue(1);
      }
      else if (durationType.equals("27"))
      {
        durn.setLastXUnits("DAYS");
        durn.setLastXValue(7);
      }
      else if (durationType.equals("3"))
      {
        durn.setLastXUnits("MONTHS");
        durn.setLastXValue(1);
      }
    }
    else
    {
      durn = null;
    }
    return durn;
  }

  public List<String> getSelectedResolutionStates()
  {
    // Calls activeFilter before the null check below, so a null filter throws here.
    boolean isEnabled = activeFilter.isEnabled(2);
    List<String> selectedStates = new ArrayList<String>();
    if (activeFilter != null && isEnabled)
    {
      selectedStates = activeFilter.getEventStatus();
    }
    return selectedStates;
  }

  public void setSelectedResolutionStates(List<String> valueOfSelStates)
  {
    int curIssueType = this.intSelSearchIssueTypes;
    // An empty selection disables the resolution state criterion instead of storing an empty list.
    if ((valueOfSelStates == null) || (valueOfSelStates.size() == 0))
    {
      activeFilter.disableCriteria(2, curIssueType);
      return;
    }
    activeFilter.enableCriteria(2, curIssueType);
    activeFilter.setEventStatus(valueOfSelStates, curIssueType);
  }

  public void setSelectedPriorities(List<String> valueOfSelPrior)
  {
    int curIssueType = this.intSelSearchIssueTypes;
    if ((valueOfSelPrior == null) || (valueOfSelPrior.size() == 0))
    {
      return;
    }
    List<PriorityCode> selPC = new ArrayList<PriorityCode>();
    int intPriority = 0;
    for (String val : valueOfSelPrior)
    {
      // Each value must be an integer priority code, otherwise parseInt throws and the filter is
      // left unchanged. An empty or null selection leaves criterion 8 as it was.
      intPriority = Integer.parseInt(val);
      selPC.add(PriorityCode.getPriorityCode(intPriority));
    }
    activeFilter.enableCriteria(8, curIssueType);
    activeFilter.setPriority(selPC, curIssueType);
  }

  public List<String> getSelectedEventClasses()
  {
    List<String> selectedTypes = new ArrayList<String>();
    if (activeFilter != null && activeFilter.isEnabled(7))
      selectedTypes = activeFilter.getEventType();
    return selectedTypes;
  }

  public void setSelectedEventClasses(List<String> valueOfSelEventTypes)
  {
    // Unlike the sibling setters, this one ignores intSelSearchIssueTypes and always writes the
    // event type criterion for issue type 1.
    int curIssueType = 1;
    if ((valueOfSelEventTypes == null) || (valueOfSelEventTypes.size() == 0) || getEventTypesCount() == valueOfSelEventTypes.size())
    {
      //If the user has selected all event classes, then all event classses are the same as no event classes
      activeFilter.disableCriteria(7, curIssueType);
      //Now set the event types anyways for caching those selected event classes
      activeFilter.setEventType(valueOfSelEventTypes, curIssueType);
      return;
    }
    activeFilter.enableCriteria(7, curIssueType);
    activeFilter.setEventType(valueOfSelEventTypes, curIssueType);
  }

  public void setSearchLastUpdatedStartDate(Date param)
  {
    searchLastUpdatedStartDate = param;
    // Period mode recomputes the duration from the selected option and ignores the date. Range
    // mode writes both cached bounds into the filter.
    if (searchLastUpdatedByPeriod)
      setFilterDatesByPeriod(10);
    else if (searchLastUpdatedByDateRange)
      setSearchDuration(searchLastUpdatedStartDate, searchLastUpdatedEndDate, 10);
  }

  public Date getSearchLastUpdatedStartDate()
  {
    if (activeFilter != null && activeFilter.isEnabled(10))
    {
    }
    return searchLastUpdatedStartDate;
  }

  public void setSearchLastUpdatedEndDate(Date param)
  {
    searchLastUpdatedEndDate = param;
    if (searchLastUpdatedByPeriod)
      setFilterDatesByPeriod(10);
    else if (searchLastUpdatedByDateRange)
      setSearchDuration(searchLastUpdatedStartDate, searchLastUpdatedEndDate, 10);
  }

  private void setSearchDuration(Date startDate, Date endDate, int searchDateType)
  {
    int curIssueType = this.intSelSearchIssueTypes;
    long startTime = 0;
    long endTime = 0;
    // Date never equals a String, so this test reduces to a null check. A null date is stored as
    // 0, which the date-range getters treat as unset.
    if (endDate != null && !"".equals(endDate))
      endTime = endDate.getTime();
    else
      endTime = 0;
    if (startDate != null && !"".equals(startDate))
      startTime = startDate.getTime();
    else
      startTime = 0;
    switch (searchDateType)
    {
    case 10:
      if (activeFilter.getLastUpdatedDuration() != null)
      {
        activeFilter.getLastUpdatedDuration().setStartTime(startTime);
        activeFilter.getLastUpdatedDuration().setEndTime(endTime);
      }
      else
      {
        // A new duration is created with the constructor's first argument 6 and the given times.
        // An existing duration is edited in place instead, so its condition type is preserved.
        Duration durn = new Duration(6, startTime, endTime);
        activeFilter.setLastUpdatedDuration(durn, curIssueType);
      }
      break;
    case 20:
      if (activeFilter.getTriggeredDuration() != null)
      {
        activeFilter.getTriggeredDuration().setStartTime(startTime);
        activeFilter.getTriggeredDuration().setEndTime(endTime);
      }
      else
      {
        Duration durn = new Duration(6, startTime, endTime);
        activeFilter.setTriggeredDuration(durn, curIssueType);
      }
      break;
    default:
      break;
    }
  }

  public Date getSearchLastUpdatedEndDate()
  {
    if (!searchLastUpdatedByDateRange)
      return null;
    if (searchLastUpdatedEndDate == null)
      return Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale()).getTime();
    return searchLastUpdatedEndDate;
  }

  public void setSearchEventTriggeredStartDate(Date param)
  {
    searchEventTriggeredStartDate = param;
    if (searchEventTriggeredByPeriod)
      setFilterDatesByPeriod(20);
    else if (searchEventTriggeredByDateRange)
      setSearchDuration(searchEventTriggeredStartDate, searchEventTriggeredEndDate, 20);
  }

  public Date getSearchEventTriggeredStartDate()
  {
    return searchEventTriggeredStartDate;
  }

  public void setSearchEventTriggeredEndDate(Date param)
  {
    searchEventTriggeredEndDate = param;
    if (searchEventTriggeredByPeriod)
      setFilterDatesByPeriod(20);
    else if (searchEventTriggeredByDateRange)
      setSearchDuration(searchEventTriggeredStartDate, searchEventTriggeredEndDate, 20);
  }

  public Date getSearchEventTriggeredEndDate()
  {
    if (!searchEventTriggeredByDateRange)
      return null;
    if (searchEventTriggeredEndDate == null)
      return Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale()).getTime();
    return searchEventTriggeredEndDate;
  }

  public void setSelectedClosedState(boolean toSearchClosed)
  {
    int curIssueType = this.intSelSearchIssueTypes;
    if (activeFilter == null)
    {
      return;
    }
    // A true argument stores 1 and false stores 0. getSelectedClosedState reports "2" whenever
    // criterion 19 is disabled, and this setter does not enable it.
    int searchOpen = (toSearchClosed) ? 1 : 0;
    activeFilter.setOpen(searchOpen, curIssueType);
  }

  public String getSelectedClosedState()
  {
    if (activeFilter != null && activeFilter.isEnabled(19))
    {
      if (activeFilter.getOpen() == 0)
        return "0";
      else if (activeFilter.getOpen() == 1)
        return "1";
      else if (activeFilter.getOpen() == 2)
        return "2";
    }
    else if (!activeFilter.isEnabled(19))
      return "2";
    return "2";
  }

  public boolean isSearchEscalated()
  {
    return mSearchEscalated;
  }

  public void setSearchEscalated(boolean val)
  {
    this.mSearchEscalated = val;
    if (activeFilter != null)
    {
      activeFilter.setIsEscalated(this.mSearchEscalated, intSelSearchIssueTypes);
    }
  }

  public boolean isSearchEvtAssocToInc()
  {
    return mSearchEvtAssocToInc;
  }

  public void setSearchEvtAssocToInc(boolean val)
  {
    this.mSearchEvtAssocToInc = val;
    if (activeFilter != null)
    {
      // The filter flag is the inverse of the bean flag, so checking "associated to incident"
      // stores false in the filter.
      activeFilter.setEventAssocToInc(!this.mSearchEvtAssocToInc);
    }
  }

  public String getSearchCreatedDuringBlackout()
  {
    if (activeFilter != null && activeFilter.isEnabled(46))
    {
      // Three-state mapping for the UI: "1" means created during blackout, "2" means not, and "0"
      // means criterion 46 is off.
      return (activeFilter.getCreatedDuringBlackout()) ? "1" : "2";
    }
    return "0";
  }

  public void setSearchCreatedDuringBlackout(String value)
  {
    // Any value other than "1" or "2", null included, disables criterion 46 for issue type 1.
    // Neither of the other two branches enables it.
    if ("1".equals(value))
      activeFilter.setCreatedDuringBlackout(true);
    else if ("2".equals(value))
      activeFilter.setCreatedDuringBlackout(false);
    else
      activeFilter.disableCriteria(46, 1);
  }

  public HashMap<String, List> getAttribOptions()
  {
    return this.mAttribOptions;
  }
}
