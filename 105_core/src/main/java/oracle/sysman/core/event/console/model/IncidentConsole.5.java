package oracle.sysman.core.event.console.model;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import oracle.jbo.ViewObject;
import oracle.sysman.core.event.console.pojo.Duration;
import oracle.sysman.core.event.console.pojo.SearchFilter;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class IncidentConsole extends EMObject
{

  /** Keeps track of selected target name for 'select target' widget of search field in search panel.
   *  The corresponding value in the SearchFilter can be overwritten. */
  private String mInputTargetName;

  /** Keeps track of selected target types for 'select target' widget of search field in search panel.
   *  The corresponding value in the SearchFilter can be overwritten. */
  private String mInputTargetType;

  /** Keeps track of selected issue type currently visible on the screen and search filter is applied to it.
   */
  private  int mCurrentVisibleIssueType;

  /**  Keeps track of selected table (issue/event) currently visible on the screen and search filter is applied to it
   */
  private String mCurrentVisibleTable;

  private int searchTargetMembers;

  /** search criteria : Last Updated */
  private String selectedDateOptionLastUpd;

  /** search criteria : Event Triggered */
  private String selectedDateOptionEventTriggered;

  private boolean selectedEscalationState;

  private String selectedADRAware = Integer.toString(0);

  private String selectedRCAStatus = Integer.toString(0);

  private String searchMessage;

  private String selectedMessageComparisonType;

  private String searchEventName;

  private String selectedEventNameComparisonType;

  private String searchIssueID;
    
  private String searchTicketID;

  private String searchTicketType;

  private String selectedSearchIssueTypes;
  
  private int intSelSearchIssueTypes;

  private boolean mToRefreshDetail;

  private List<String> mNamesOfSelectedCriteria = new ArrayList<String>();

  /** Detailed search attributes shown in the search panel, keyed by attribute name */
  private HashMap<String, String> mDetailedAttributesShown = new HashMap<String, String>();
  

  /** The search filter the search criteria are applied to */
  private SearchFilter activeFilter = new SearchFilter();
    
  /** filter name */
  private String filterName;
  
  /** filter bucket name */
  private String filterBucketName;
  
  /** Filter returned rowset size */
  private int filterResultSize = 0;
  
  /** Flag : Max row size or not */
  private boolean filterResultSizeExceedsMax = false;
    
  private SearchManager mSearchMgr = SearchManager.getInstance();

  private Logger mLogger = Logger.getLogger(IncidentConsole.class.getName());

    
  /**
   * Shares the view
   * @param listOfViews
   * @param share
   * @throws EventManagerException
   */
  public void shareView(List<String> listOfViews, boolean share) throws EventManagerException
  {
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();

    try
    {
      am.shareView(listOfViews,share);
      // The custom view list is requeried so the page refresh shows the new sharing state. Any
      // failure is wrapped in EventManagerException.
      am.getCustomViewList().executeQuery();      
      ConsoleUtil.pprIncMgrPage();
    }
    catch (Exception ex)
    {
      mLogger.severe(" ERROR sharing user-defined custom view "+ this.filterName, ex);
      EventManagerException evx= new EventManagerException( new ExceptionMessage("Error in sharing views"), ex );
      throw evx;
    }    
  }
  
  /**
   * Deletes the given view
   * @param listOfViews
   * @throws EventManagerException
   */
  private void deleteView(List<String> listOfViews) throws EventManagerException
  {
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();

    try
    {
      am.deleteView(listOfViews);
      // All three view lists are requeried before saving, since a deleted view may appear in any
      // of them.
      am.getCustomViewList().executeQuery();
      am.getSharedView().executeQuery();
      am.getBucketViewList().executeQuery();
      saveViewToMDS("5");
      ConsoleUtil.pprIncMgrPage();
    }
    catch (Exception ex)
    {
      mLogger.severe(" ERROR deleting user-defined custom view "+ this.filterName, ex);
      EventManagerException evx= new EventManagerException( new ExceptionMessage("Error in deleting views"), ex );
      throw evx;
    } 

  }

  /** calls both setSelectedSearchIssueTypes and enableDefaultCrit
   *
   * enableDefaultCrit is here because we want to call it from some outside entities
   * without resetting the issue type
   * For example: creating a new view via SEARCH CRITERIA on the "New View Name" dialog.

   */
  public void resetSelectedSearchIssueTypes(String selectedSearchIssueTypes)
  {
    setSelectedSearchIssueTypes(selectedSearchIssueTypes);
    // Uses the int parsed by the setter above, so the setter has to run first.
    enableDefaultCrit(intSelSearchIssueTypes);
  }
  
  /**
   *
   * Sets the type of issue (incident, problem, enterprise issue) to be selected for the view
   *
   */
  public void setSelectedSearchIssueTypes(String selectedSearchIssueTypes)
  {
    this.selectedSearchIssueTypes = selectedSearchIssueTypes;
    
    // Convert Str to int
    intSelSearchIssueTypes = Integer.parseInt(this.selectedSearchIssueTypes);
    
    int oldSelSearchIssueTypes = activeFilter.getIssueType();
    
    // The enabled criteria of the previous issue type are copied to the filter before the type
    // changes. Criteria carry over when switching types, and removeUnsupportedCriteria then drops
    // the ones the new type cannot use.
    activeFilter.setEnabledCriteria(activeFilter.getEnabledCriteria(oldSelSearchIssueTypes));
    activeFilter.setIssueType(intSelSearchIssueTypes);
    
    // This must run after setIssueType so criteria are disabled under the new type. The attribute
    // names are also removed from the detailed attributes shown.
    removeUnsupportedCriteria(intSelSearchIssueTypes);
  }
  
  
  /**
   * Enables the criteria shown by default for the given issue type and
   * syncs the detailed attributes shown with the enabled criteria.
   */
  private void enableDefaultCrit(int filterIssueType)
  {
    HashMap<String,SearchAttribute> h = this.mSearchMgr.getSearchMap(filterIssueType); 

    Iterator<String> unSuppAttrItr = h.keySet().iterator();
    while (unSuppAttrItr.hasNext())
    {
      String attr = unSuppAttrItr.next();
      SearchAttribute sa = h.get(attr);
      String attrName = sa.getName();
      
      // Get search index and enable/disable it
      List<Integer> supportedIndices = sa.getSearchIndex();
      Iterator<Integer> sIndexIterator = supportedIndices.iterator();
      while (sIndexIterator.hasNext())
      {
        int critIdx = sIndexIterator.next();
        // isShownByDefault depends only on the attribute, so an attribute with several search
        // indices is added or removed once per index. The result is the same each time, since the
        // detailed attributes map is keyed by name.
        if (sa.isShownByDefault(filterIssueType))
        {
          activeFilter.enableCriteria(critIdx,filterIssueType);
          this.addToDetailedAttribsAndSelectedCriteria(attrName);
        }
        else if (  activeFilter.getEnabledCriteria( filterIssueType ).get( critIdx ) )
        {
          //else - if it is enabled from somewhere else then add it to detailed attributes shown
          this.addToDetailedAttribsAndSelectedCriteria(attrName);
        }
        else
        {
          this.delFromDetailedAttribsAndSelectedCriteria(attrName);
        }
      }
    }

    // isSuppressed - if it is enabled, reset it to false
    if (activeFilter.isEnabled(13))
    {
      activeFilter.setIsSuppressed(false,filterIssueType);
    }

    // ADR - not show by default
    if (activeFilter.hasIncSearch())
    {
      
      // ADR criteria is reset to 0
      activeFilter.setIsADRAware(0,filterIssueType);
    }
  }
  
  public void removeSearchCriteria(SearchAttribute attrib)
  {
    if (activeFilter == null || attrib == null)
      return;
    String sAttribName = attrib.getName();  
    List<Integer> searchIndices = attrib.getSearchIndex();
    Iterator<Integer> sIndexIterator2 = searchIndices.iterator();
    while (sIndexIterator2.hasNext())
    {
      int attrIndex = sIndexIterator2.next();
      activeFilter.disableCriteria(attrIndex,intSelSearchIssueTypes);
    }    
    this.delFromDetailedAttribsAndSelectedCriteria(sAttribName);
  }

  /**
   * removeUnsupportedCriteria
   * This method disables all criteria that are not supported for the current Issue Type
   * and also removes their attributes from the list of selected attributes.
   * @param currentIssueType
   */
  private void removeUnsupportedCriteria(int currentIssueType)
  {
    HashMap<String,SearchAttribute> unSuppMap = this.mSearchMgr.getUnsupportedSearchMap(currentIssueType); 
    
    Iterator<String> unSuppAttrItr = unSuppMap.keySet().iterator();
    while (unSuppAttrItr.hasNext())
    {
      String attr = unSuppAttrItr.next();
      SearchAttribute sa = unSuppMap.get(attr);
      
      // Get search index and disable it
      List<Integer> sIndices = sa.getSearchIndex();
      Iterator<Integer> sIndexIterator = sIndices.iterator();
      while (sIndexIterator.hasNext())
      {
        int currCrit = sIndexIterator.next();
        activeFilter.disableCriteria(currCrit,currentIssueType);
        // The name is looked up again through issue type 0 rather than taken from sa. If no
        // attribute exists there, the lookup yields "", and "" is what gets removed.
        String attrName = this.getSearchAttribNameForCriteria(currCrit);
        this.delFromDetailedAttribsAndSelectedCriteria(attrName);
      }
    }
  }
  
  /**
   * getSearchAttribNameForCriteria
   * This method will return the name of the attribute as stored in the xml file
   * which is associated with this search criteria.
   * Simple 1 to 1 mapping for now but this method should keep abstraction between criteria and attribute.
   * @param criteria
   * @return the attribute name, or an empty string if there is none
   */  
  private String getSearchAttribNameForCriteria(int criteria)
  {
    String attrName = "";
    SearchManager sMgr = SearchManager.getInstance();     
    // Issue type 0 is passed regardless of the current type, so the mapping from criterion to name
    // does not depend on which type is selected.
    SearchAttribute sa = sMgr.getSearchAttribute(criteria,0);
    if (sa != null)
    {
      return sa.getName();
    }
    
    return attrName;
  }
  
  
  /*
  * getSelectedSearchIssueTypes - defaults the selected issue types to "2"
  * when none or "0" is selected
  * @return selectedSearchIssueTypes
  */
  public String getSelectedSearchIssueTypes()
  {
    if ((this.selectedSearchIssueTypes == null) || ("0".equals(this.selectedSearchIssueTypes)))
    {
      // Goes through the setter so the int field and the filter's issue type are updated too, not
      // only the string. For example, null or "0" becomes "2" everywhere.
      setSelectedSearchIssueTypes("2");
    }
    
    return this.selectedSearchIssueTypes;
  }

  public String getInputTargetName()
  {
    return mInputTargetName;
  }

  public String getInputTargetType()
  {
    return mInputTargetType;
  }

  public void setInputTargetName(String targetName)
  {
    this.mInputTargetName = targetName;
  }

  public void setInputTargetType(String targetType)
  {
    this.mInputTargetType = targetType;
  }

  /**
   * Maps the last-X duration of the filter to the selected date option
   * of the last updated date (10) or of the event triggered date.
   */
  private void readLastXDateFilter(int searchDateType)
  {
    String lastXUnits;
    int lastXValue;
      
    Duration dur;
    // 10 selects the last-updated duration; any other value selects the event-triggered duration.
    // dur must be non-null here.
    if (searchDateType == 10)
    {
      dur = this.activeFilter.getLastUpdatedDuration();          
    }
    else
    {
      dur = this.activeFilter.getTriggeredDuration();          
    }
    lastXUnits = dur.getLastXUnits();
    lastXValue = dur.getLastXValue();
    int durnType = dur.getType();
    
    if (searchDateType == 10)
    {
      // Only these combinations map to an option: 1 or 2 HOURS, 1 or 7 DAYS, 1 MONTHS. For
      // example, 7 DAYS maps to "27". Any other duration leaves the selected option unchanged.
      switch (durnType)
      {
        case 1:
          if (lastXUnits.equals("HOURS"))
          {
            if (lastXValue == 1)
            {
              this.selectedDateOptionLastUpd = "1";
            }
            else if (lastXValue == 2)
            {
              this.selectedDateOptionLastUpd = "12";
            }
          }
          break;
        case 2:
          if (lastXUnits.equals("DAYS"))
          {
            if (lastXValue == 1)
            {
              this.selectedDateOptionLastUpd ="2";
            }
            else if (lastXValue == 7)
            {
              this.selectedDateOptionLastUpd ="27";
            }
          }
          break;
        case 3:
          if (lastXUnits.equals("MONTHS"))
          {
            if (lastXValue == 1)
            {
              this.selectedDateOptionLastUpd ="3";
            }
          }
          break;

      
      }         
    }
    else
    {
        switch (durnType)
        {
          case 1:
            if (lastXUnits.equals("HOURS"))
            {
              if (lastXValue == 1)
              {
                this.selectedDateOptionEventTriggered = "1";
              }
              else if (lastXValue == 2)
              {
                this.selectedDateOptionEventTriggered = "12";
              }
            }
            break;
          case 2:
            if (lastXUnits.equals("DAYS"))
            {
              if (lastXValue == 1)
              {
                this.selectedDateOptionEventTriggered = "2";
              }
              else if (lastXValue == 7)
              {
                this.selectedDateOptionEventTriggered = "27";
              }
            }
            break;
          case 3:
            if (lastXUnits.equals("MONTHS"))
            {
              if (lastXValue == 1)
              {
                this.selectedDateOptionEventTriggered = "3";
              }
            }
            break;
            
            
        }        
    }

  }

  public void setCurrentVisibleIssueType(int currVisibleIssueType)
  {
    mCurrentVisibleIssueType = currVisibleIssueType;
    // The issue table is shown when the type includes incident or problem search; otherwise the
    // event table is shown.
    boolean showIssuesTable = (ConsoleUtil.hasIncSearch(mCurrentVisibleIssueType) ||
                               ConsoleUtil.hasProbSearch(mCurrentVisibleIssueType));
    if (showIssuesTable)
    {
      this.mCurrentVisibleTable = "ISSUE";
    }
    else
    {
      this.mCurrentVisibleTable = "EVENT";
    }
    
  }
  
  public int getCurrentVisibleIssueType()
  {
    return mCurrentVisibleIssueType;
  }

  public String getSelectedIssueTypeForView()
  {
    //get only the selected issue type to be saved to view.
    return mCurrentVisibleIssueType+"";
  }
  
  public void setNamesOfSelectedCriteria(List<String> namesOfSelectedCriteria)
  {
    if (namesOfSelectedCriteria != null)
    {
      this.mNamesOfSelectedCriteria = namesOfSelectedCriteria;
    }
  }

  public List<String> getNamesOfSelectedCriteria()
  {
    // The list is rebuilt on every call from the shown attributes, so a list passed to
    // setNamesOfSelectedCriteria is replaced on the next read. The order follows the HashMap's
    // iteration order.
    mNamesOfSelectedCriteria = new ArrayList<String>(); 
    
    // showing selected attributes in the search panel 
    Collection shownAtt = mDetailedAttributesShown.values();
    Iterator shownItr = shownAtt.iterator();
    while (shownItr.hasNext())
    {
      String strAtt = (String)shownItr.next();
      mNamesOfSelectedCriteria.add(strAtt);
    }
    return mNamesOfSelectedCriteria;
  }


/**
 * @return the visible table, "ISSUE" by default
 */
public String getCurrentVisibleTable()
{
  if (this.mCurrentVisibleTable == null)
  {
    this.mCurrentVisibleTable = "ISSUE";
  }
  
  return this.mCurrentVisibleTable;  
}


public List<String> getTranslatedEnabledCriteria()
{
  return this.activeFilter.getTranslatedEnabledCriteria(EMExecutionContext.getExecutionContext().getLocale(),
                                                        "oracle.sysman.core.event.ui.CoreEventUiMsg");
}

  public void setFilterName(String name)
  {
    this.filterName = name;
  }
  
  public String getFilterName()
  {
      return filterName;
  }

    public void setFilterBucketName(String filterBucketName)
    {
      this.filterBucketName = filterBucketName;
    }

    public String getFilterBucketName()
    {
      return filterBucketName;
    }

  private boolean isLastModDateEnabledForSearch() 
  {
    // A true result means the criterion is enabled under any of issue types 1, 2 or 4, not just
    // the current one.
    boolean modDateEnabled = this.activeFilter.getEnabledCriteria(1).get(10)
      || this.activeFilter.getEnabledCriteria(2).get(10)
      || this.activeFilter.getEnabledCriteria(4).get(10);

    return modDateEnabled;
  }
  
  private boolean isEventTriggeredDateEnabledForSearch() 
  {
    boolean eventTriggeredDateEnabled = this.activeFilter.getEnabledCriteria(1).get(9)
      || this.activeFilter.getEnabledCriteria(2).get(9)
      || this.activeFilter.getEnabledCriteria(4).get(9);

    return eventTriggeredDateEnabled;
  }

  /**
   *  When user selects search attributes on the UI and selects Show details
   *  Attributes saved on the UI, need to be added to BitSet of enabledCriteria and
   *  search attributes needs to be added to the view
   */
  public void showDetailsOfSelectedFields(List<String> userSelectedFields)
  {
    if (userSelectedFields == null) return;

    int issueType = this.intSelSearchIssueTypes;
    // This is read before the loop below enables any criteria. The date checks further down
    // therefore test this BitSet as the loop leaves it, assuming getEnabledCriteria returns the
    // live set rather than a copy.
    BitSet enabledCrit = activeFilter.getEnabledCriteria(issueType);
    HashMap<String,SearchAttribute> hashSupp = mSearchMgr.getSearchMap(issueType);
    
    // enabledCriteria[crit] = true (for all min crit selected)
    for (String selField : userSelectedFields)
    {
      // sa is null when a selected field is not in the search map of the current issue type, and
      // the next line then throws.
      SearchAttribute sa = hashSupp.get(selField);
      String attribName = sa.getName();
      
      // selected attributes
      this.addToDetailedAttribsAndSelectedCriteria(attribName);          

      // set criteria
      List<Integer> searchIdx = sa.getSearchIndex();
      Iterator<Integer> searchIter = searchIdx.iterator();
      while (searchIter.hasNext())
      {
        int idx = searchIter.next();
        activeFilter.enableCriteria(idx,issueType);
      }
      
    }
    
    // date filter - only last-updated and event-triggered
    if (  ( userSelectedFields.contains("LAST_UPDATED")
            || enabledCrit.get(10) )
        )
    {
      
      // Criterion 10 is last updated. It is enabled when the user picks it or when it was already
      // enabled.
      activeFilter.enableCriteria( 10,issueType);
              
      Duration duration = activeFilter.getLastUpdatedDuration();
      // A default period is only applied when the filter has no duration yet, so a duration from a
      // saved filter is kept.
      if ((duration == null )&& (this.getSearchLastUpdatedByPeriod() == true))
      {
        if ((this.selectedDateOptionLastUpd != null) && (!"".equals(this.selectedDateOptionLastUpd)))
        {
          //reading value from local variable we have already initialized from 
          //a saved search filter
        }
        else
        {
          //defaulting to 2 one day
          this.selectedDateOptionLastUpd ="2";
        }

        //either default 2 or value read in from saved search filter
        setFilterDatesByPeriod(10);
      }
      
      this.addToDetailedAttributesShown("LAST_UPDATED");
      
    }

    if ( userSelectedFields.contains("sys_creation_date")
          || enabledCrit.get(9) )
    {
      // Criterion 9 is event triggered. Unlike last updated, it is added to the detailed
      // attributes before its duration is handled.
      activeFilter.enableCriteria( 9,issueType);
      this.addToDetailedAttributesShown("sys_creation_date");
      
      Duration duration = activeFilter.getTriggeredDuration();
      if ((duration == null) && (this.getSearchEventTriggeredByPeriod() == true))
      {

        if ((this.selectedDateOptionEventTriggered != null) && (!"".equals(this.selectedDateOptionEventTriggered)))
        {
          //reading value from local variable we have already initialized from 
          //a saved search filter
        }
        else
        {
        //defaulting to 3 one month
          this.selectedDateOptionEventTriggered ="3";
        }

        //either default 3 or value read in from saved search filter
        setFilterDatesByPeriod(20);
      }
    }
  
  }
    
  
  public void setToRefreshDetail(boolean refreshDetail)
  {
      this.mToRefreshDetail = refreshDetail;
  }

  public boolean isToRefreshDetail()
  {
      return this.mToRefreshDetail;
  }
  
    
  public void setSearchMessage(String msg)
  {
    this.searchMessage = msg;

  int issueType = this.intSelSearchIssueTypes;
  
    // An empty or null message turns criterion 31 off instead of searching for an empty string.
    // The same rule holds for issue ID (32), ticket ID (43) and ticket type (44).
    if ((msg == null) || (msg.length() == 0))
    {
      activeFilter.disableCriteria(31,issueType);
    }
    else
    {
      activeFilter.enableCriteria(31,issueType);
      activeFilter.setMessage(searchMessage,issueType);
    }
  }

  public String getSearchMessage()
  {
    // The getter prefers the filter's value while the criterion is enabled, so a value loaded into
    // the filter overrides the local field.
    if (activeFilter.isEnabled(31))
    {
      searchMessage = activeFilter.getMessage();
    }
    
    return searchMessage;
  }

  public void setSearchIssueID(String incID)
  {
    this.searchIssueID = incID;
  int issueType = this.intSelSearchIssueTypes;
               
    if ((searchIssueID == null) || (searchIssueID.length() == 0))
    {
      activeFilter.disableCriteria(32,issueType);
    }
    else
    {
      activeFilter.enableCriteria(32,issueType);
      activeFilter.setIssueID(searchIssueID,issueType);
    }
  }

  public String getSearchIssueID()
  {
    if (activeFilter.isEnabled(32))
    {
      searchIssueID = activeFilter.getIssueID();
    }
    return searchIssueID;
  }
    
  public void setSearchTicketID(String ticketID)
  {
    this.searchTicketID = ticketID;
    int issueType = this.intSelSearchIssueTypes;
                 
    if ((searchTicketID == null) || (searchTicketID.length() == 0))
    {
      activeFilter.disableCriteria(43,issueType);
    }
    else
    {
      activeFilter.enableCriteria(43,issueType);
      activeFilter.setTicketID(this.searchTicketID,issueType);
    }
  }

  public String getSearchTicketID()
  {
    if (activeFilter.isEnabled(43))
    {
      searchTicketID = activeFilter.getTicketID();
    }
    
    return searchTicketID;
  }
  
  public void setSearchTicketType(String searchTicketType)
  {
    this.searchTicketType = searchTicketType;
    int issueType = this.intSelSearchIssueTypes;
                   
    if ((searchTicketType == null) || (searchTicketType.length() == 0))
    {
      activeFilter.disableCriteria(44,issueType);
    }
    else
    {
      activeFilter.enableCriteria(44,issueType);
      activeFilter.setTicketType(this.searchTicketType,issueType);
    }
  }

  public String getSearchTicketType()
  {
    if (activeFilter.isEnabled(44))
    {
      searchTicketType = activeFilter.getTicketType();
    }
    
    return searchTicketType;
  }
  
  public void setSelectedMessageComparisonType(String compareType)
  {
    this.selectedMessageComparisonType = compareType;
    // Throws NumberFormatException for a non-numeric value; the field is assigned before the
    // parse.
    activeFilter.setMessageComparisonType(Integer.parseInt(this.selectedMessageComparisonType));
  }
    
    
  public String getSelectedMessageComparisonType()
  {
    if (activeFilter.isEnabled(31))
    {
      return activeFilter.getMessageComparisonType()+"";
    }
    // The default is "2" when message search is off, matching the event name default below.
    return  (String)"2"; 
  }

  public void setSelectedIncTgtMembers(String tgtMbrs)
  {
    this.searchTargetMembers = SearchFilter.getTgtMembersIncludeVal(tgtMbrs);
    // Setting member inclusion also turns on all target types every time.
    activeFilter.setIncludeAllTargetTypes( true);
    activeFilter.setIncludeMemberTargets(this.searchTargetMembers, intSelSearchIssueTypes);
  }
  
  public String getSelectedIncTgtMembers()
  {
    if ((activeFilter != null) && (activeFilter.isEnabled(26)))
    {
      return activeFilter.getIncludeMemberTargets() + "";
    }
    else
    {
      return (String)"1" ;
    }

  }

  
  public void setSearchEventName(String searchString)
  {
    this.searchEventName = searchString;
    // Unlike the other text setters, an empty or null name does not disable criterion 22, so a
    // previous event name search stays enabled.
    if ((this.searchEventName  != null) && (this.searchEventName.length() != 0))
    {
      activeFilter.enableCriteria(22,intSelSearchIssueTypes);
      activeFilter.setEventName(this.searchEventName,intSelSearchIssueTypes);                    
    }
  }
  public String getSearchEventName()
  {
    if (activeFilter.isEnabled(22))
    {
      searchEventName = activeFilter.getEventName();
    }      
    
    return this.searchEventName;
  }
  
  public void setSelectedEventNameComparisonType(String compareType)
  {
    this.selectedEventNameComparisonType = compareType;
    activeFilter.setEventNameComparisonType(Integer.parseInt(this.selectedEventNameComparisonType));
  }
  public String getSelectedEventNameComparisonType()
  {
    if (activeFilter.isEnabled(22))
    {
      return activeFilter.getEventNameComparisonType() + "";
    }
    return (String)"2";
  }
  
  /**
   * @param isEscalated
   */
  public void setSelectedEscalationState(boolean isEscalated)
  {
    this.selectedEscalationState = isEscalated;
    activeFilter.setIsEscalated(isEscalated,intSelSearchIssueTypes);
  }
  
  /**
   * @return the escalation state of the filter, false if the criterion is not enabled
   */
  public boolean getSelectedEscalationState()
  {
    if (activeFilter.isEnabled(12))
    {
       return activeFilter.getIsEscalated();                    
    }
    return false;
    
  }

  /**
   * @param isADRAware
   */
  public void setSelectedADRAware(String isADRAware)
  {
    this.selectedADRAware = isADRAware;
    // A non-numeric value falls back to 2, and the field is rewritten to "2" so the UI and the
    // filter agree. The same fallback is used for RCA status.
    int adrVal = 2;
    try
    {
      adrVal = Integer.parseInt(this.selectedADRAware);
    }
    catch (NumberFormatException nfe)
    {
      adrVal = 2; 
      this.selectedADRAware =  Integer.toString(adrVal);
      this.mLogger.warning("Unexpected search criteria for ADR on Incident Manager: "+this.selectedADRAware, nfe);      
    }
    activeFilter.setIsADRAware(adrVal, intSelSearchIssueTypes);                    
  }
  
  /**
   * @return the ADR aware value of the filter, "0" if the criterion is not enabled
   */
  public String getSelectedADRAware()
  {
    if (activeFilter.isEnabled(15))
    {
      return Integer.toString(activeFilter.getIsADRAware());
    }
    return Integer.toString(0);
    
  }
  
  /**
   * @param pSelectedRCAStatus
   */
  public void setSelectedRCAStatus(String pSelectedRCAStatus)
  {
    this.selectedRCAStatus = pSelectedRCAStatus;
    int rcaVal = 2;
    try
    {
      rcaVal = Integer.parseInt(this.selectedRCAStatus);
    }
    catch (NumberFormatException nfe)
    {
      rcaVal = 2; 
      this.selectedRCAStatus =  Integer.toString(rcaVal);
      this.mLogger.warning("Unexpected search criteria for RCA status on Incident Manager: "+this.selectedRCAStatus, nfe);      
    }
    
    activeFilter.setRCAStatus(rcaVal, intSelSearchIssueTypes);                    
  }
  
  /**
   * @return the RCA status of the filter, reset to "0" if the criterion is not enabled
   */
  public String getSelectedRCAStatus()
  {
    // This getter has a side effect: when criterion 42 is off, it writes 0 into the filter before
    // reading it back.
    if (!activeFilter.isEnabled(42))
    {
      this.setSelectedRCAStatus(Integer.toString(0));
    }
    
    return Integer.toString(activeFilter.getRCAStatus());
  }

  
  /**
   * doSearch
   * Puts the active SearchFilter object into the session and populates the search results
   */
  public void doSearch()
  {

    SearchFilter filter = this.getActiveFilter();

    // Apply the input target when in target scope
    if (this.isTargetScope()&&(filter != null))
    {
      filter.setTargetName(this.getInputTargetName(), filter.getIssueType());
      List tgtTypesForTgtScope = new ArrayList();
      tgtTypesForTgtScope.add(this.getInputTargetType());
      filter.setTargetType(tgtTypesForTgtScope, filter.getIssueType());
      int tgtIncMem = SearchFilter.getTgtMembersIncludeVal(this.getSelectedIncTgtMembers());
      filter.setIncludeMemberTargets(tgtIncMem, filter.getIssueType());
    }

    // sql search session var = search
    ConsoleUtil.setSessionVar("View_Search", "search");
    
    // Search Filter object
    if (filter != null)
    {
      ConsoleUtil.setSessionObject("Search_Filter", filter);
    }
    
    // clear the selected row key set
    ConsoleUtil.removeSessionObject("Row_Key_Set");

    IncMgrAMImpl am = (IncMgrAMImpl) ConsoleUtil.getConsoleAM();
    // The filter can be null here, and it is passed on as is.
    am.populateSearchResults(filter);
    
    // Runs after populating, so the row cap message reflects the new results.
    showEventRowCapMessage();
    
  } // end of doSearch
  

  /** Flag : Max row size or not */
  public boolean isFilterResultSizeExceedsMax()
  {
    return filterResultSizeExceedsMax;
  }

  /** displays the number of rows for the result set as a message in the context area */
  public String getEventCountDisplay()
  {
    String msg = null;
    String nlsid = null;
    // The 2000 here must match the cap passed to getCappedRowCount in getEventCappedRowCount, or
    // the message shows a limit different from the one applied.
    String maxRowCount = Integer.toString(2000);
    String[] params = new String[0];
    
    if (isFilterResultSizeExceedsMax())
    {
      nlsid = "ROW_COUNT_NUM_EXCEEDS";
      params = new String[]{maxRowCount};
    }
    else
    {
      nlsid = "ROW_COUNT_NUM";
      // This uses whatever filterResultSize the last getEventCappedRowCount call stored, and 0 if
      // that method has not run yet.
      params = new String[]{Integer.toString(this.filterResultSize)};
    }
    
    return ConsoleUtil.getUiMessage(nlsid, params);
  }
  
  /** returns the number of rows for the result set, capped at the max of 2000 */
  public int getEventCappedRowCount()
  {
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
    ViewObject vo = am.getEventList();
    long longCount = vo.getCappedRowCount(2000L);
    // The long is narrowed to int. The cap keeps real counts small, but a negative result passes
    // through unchanged and is handled by the check below.
    int numRows = (int)longCount;
    
    this.filterResultSize = numRows;
    
    // getCappedRowCount(2000) stops counting at the cap, so any value past 2000 or a negative
    // value is treated as exceeding the maximum. The count is stored before the check, so a capped
    // value still lands in filterResultSize.
    if (  (numRows > 2000) || (numRows < 0) )
    {
      setFilterResultSizeExceedsMax( true );
    }
    else
    {
      setFilterResultSizeExceedsMax( false );
    }
    
    return numRows;
  }
  
    
}
