package oracle.sysman.core.event.console.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.event.common.uimodel.fwk.GraphAttributesObject;
import oracle.sysman.core.event.console.pojo.SearchFilter;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewVORowImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateStatus;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Session-level backing state for the incident console and dashboard pages: search inputs, the
 * active and edit filters, the selected view and the dashboard chart settings. initializeData()
 * fills it according to the page being rendered.
 */
public class IncidentConsole extends EMObject
{

  // *********************************** Private variables ************************************ //

  // Time zone info
  private TimeZone defaultTZ;

  private String displayDefaultTZLong;

  private String mCurrSelViewID;
  private String mCurrViewID;

  // ================================================ Constants ======================
  private static final String OWNER_ME = "owner_is_me";
  private static final String OWNER_UNASSIGNED = "owner_unassigned";
  private static final String OWNER_LIST = "owner_specified";
  private static final String LAST_UPDATED = "LAST_UPDATED";

  public static final String ZERO = "0";
  public static final String ONE = "1";
  private static final String TWO = "2";
  /**
   * MULTIPLE and TWO hold the same string value.
   */
  private static final String MULTIPLE = "2";

  private static final String USER_SEP = "/#/";
  private static final String SEARCH_USER_SEP = ";";

  // MDS Customization constants
  private static final String CUSTMZN_KEY = "core-event-console";
  private static final String CUSTMZN_SEL_USERS_KEY = "MRU_USERS";
  private static final String CUSTMZN_VIEW_ID_KEY = "MRU_VIEW";
  private static final String CUSTMZN_REFRESH_TIME_INTERVAL = "INC_DASHBOARD_REFRESH_TIME_INTERVAL";
  private static final String CUSTMZN_IS_DASHBOARD = "INC_DASHBOARD_IS_DASHBOARD";
  /**
   * At most this many recently used users are kept in the MDS customization.
   */
  private static final int CUSTMZN_MAX_SEL_USERS = 10;
  private static final String DEFAULT_VIEW_ID = "5";

  // Session variables
  private static final String IncMgr_Session_Search_Filter_Key = "Search_Filter";
  private static final String IncMgr_Session_View_Search_Key = "View_Search";
  private static final String IncMgr_Session_Search = "search";
  private static final String IncMgr_Session_View = "view";

  private static final int INC_DELTA_TIME_INTERVAL = 5;

  private boolean mSearchStatDataInit = false;

  private String mDetailTaskFlowId;
  private String mIssueType;
  private String mIssueId;
  private String headerViewLabel;
  private String mInputTargetName;
  private String mInputTargetType;
  private String mInputIncludeTargetMembers;
  private String mInputSeverity;
  private String mInputEsc;
  private String mInputIssueType;
  private String mInputCategory;
  private String mInputCategoryExcluded;
  private String mInputTargetTypeExcluded;
  private String mInputEventWithoutInc;
  private String mInputProbHasSR;
  private String mInputTimePeriodType;
  private String mInputTimePeriodUnits;
  private String mInputTimePeriodValue;
  private String mInputTimePeriodStart;
  private String mInputTimePeriodEnd;
  private String mInputFilterTargetType;
  private String mInputShowADR;
  private String mInputEventClass;
  private String mSelectedIssueID;

  private boolean mHasInputSearchParams;

  private int mCurrentVisibleIssueType;

  private String mCurrentVisibleTable;

  private String searchTargetName;
  private int searchTargetMembers;
  private boolean includeTargetMembers;
  private String searchSourceName;
  private String searchSourceOwner;
  private String selectedDateOptionLastUpd;
  private String selectedDateOptionEventTriggered;
  private boolean selectedEscalationState;
  /**
   * The ADR and RCA selections are stored as strings, starting at "0".
   */
  private String selectedADRAware = Integer.toString(0);
  private String selectedRCAStatus = Integer.toString(0);
  private String searchMessage;
  private String selectedMessageComparisonType;
  private String searchEventName;
  private String selectedEventNameComparisonType;
  private String searchIssueID;

  private String searchTicketID;
  private String searchTicketType;

  private boolean mSearchAck;
  private boolean mSearchNotAck;

  private boolean searchOwnerIsMe;
  private boolean searchOwnerUnassigned;
  private boolean searchOwnerSpecified;
  private boolean searchOpenEvents;
  private boolean searchOpenIssues;
  private boolean searchClosedEventsAndIssues;
  private boolean searchClosedEvents;
  private boolean searchAllEvents;
  private boolean searchAllIssues;

  private boolean searchSpecifiedResStates;
  private String selectedSearchIssueTypes;
  private int intSelSearchIssueTypes;

  private String maxRowsToFetch;
  /**
   * The default row cap per fetch, equal to maxRowsToFetchLimit.
   */
  private int maxRowsToFetchInt = 2000; // default value
  private boolean maxRowsReached = false;

  private boolean searchMode = false;
  private boolean createMode = false;
  private boolean createLikeMode = false;
  private boolean editMode = false; // edit issue mode

  private String mMode;

  private boolean mTargetScope; // true: target scoped, false: enterprise scope
  private boolean mAggregateTargetScope; // true when the target scope is an aggregate
  private boolean mAdvancedSearchMode; // indicate if we entering search modes

  private boolean mToRefresh;
  private boolean mToRefreshDetail;

  private boolean mSearchEscalated;

  private boolean mSearchEvtAssocToInc = true; // by default include
                                               // Events associated
                                               // with Incidents

  private EventMetadataManager eventMetadataManager = EventMetadataManager.getInstance();

  private static int maxRowsToFetchLimit = 2000;

  private boolean searchLastUpdatedByPeriod = true;
  private boolean searchLastUpdatedByDateRange = false;

  private boolean searchEventTriggeredByPeriod = true;
  private boolean searchEventTriggeredByDateRange = false;

  private Date searchLastUpdatedStartDate;
  private Date searchLastUpdatedEndDate;

  private Date searchEventTriggeredStartDate;
  private Date searchEventTriggeredEndDate;

  /**
   * The raw ArrayList is assigned to a List of String, so only strings should be added.
   */
  private List<String> mNamesOfSelectedCriteria = new ArrayList(); // keys of
                                                        // the selected
                                                        // search criteria
  private HashMap<String, String> mDetailedAttributesShown = new HashMap<String, String>();

  private HashMap<String, List> mAttribOptions = new HashMap<String, List>();

  private List<String> mSelectedIssueIDs = new ArrayList<String>();
  private String mUpdCountInstruction;

  private boolean searchCriteriaModified = true;

  // search filters
  private SearchFilter searchFilter = new SearchFilter();
  private SearchFilter activeFilter = new SearchFilter(); // last launched filter
  private SearchFilter createFilter = new SearchFilter();
  private SearchFilter createLikeFilter = new SearchFilter();
  private SearchFilter editFilter = new SearchFilter();
  private SearchFilter emptyFilter = new SearchFilter();

  private List<String> mTargetNameOtherFilter;
  private List<String> mTargetTypeOtherFilter;
  private boolean mTargetTypeFilterValid = false;
  private boolean mTargetNameFilterValid = false;

  List<String> etList;
  
  private Locale locale;

  private CustomViewVORowImpl currentView;
  private CustomViewVORowImpl editView;
  private String filterName;
  private String filterBucketName;

  private boolean shareFilter = false;
  private int filterResultSize = 0;
  private boolean filterResultSizeExceedsMax = false;
  private static final int DATE_LAST_UPDATED = 10;
  private static final int DATE_EVENT_TRIGGERED = 20;
  /**
   * The detail task flow ids below are built by prefixing this path.
   */
  private String PREFIX_TF = "/WEB-INF/core/event/console/";
  private String EVENT_DETAIL_TF_ID = PREFIX_TF + "event-details-task-flow-definition.xml#event-details-task-flow";
  private String ISSUE_DETAIL_TF_ID = PREFIX_TF + "issue-details-task-flow.xml#issue-details-task-flow";
  /**
   * Detail task flow ids have the form "<task flow file path>#<task flow id>". The event details
   * flow is the default.
   */
  private String DEFAULT_DETAIL_TF_ID = EVENT_DETAIL_TF_ID;

  private SearchManager mSearchMgr = SearchManager.getInstance();

  /**
   * A callable statement with one output bind and one input bind, in that order.
   */
  private static String AGGREGATE_TGT_QUERY = "begin ? := mgmt_target.is_group_or_system(?); end;";

  private Logger mLogger = Logger.getLogger(IncidentConsole.class.getName());

  private HashMap<String, EventUpdateStatus> issuesToUpdate;
  private List<SelectItem> mIncidentResStatesForBulkUpdate;
  private List<SelectItem> mProblemResStatesForBulkUpdate;
  private int mNumEvtToUpdate;
  private boolean dataInitialized;

  // dashboard data
  private String mSelectedViewLabel;
  private String mSelectedRefreshTimeInterval;
  private List<SelectItem> mListOfAttrValues;
  private List<SelectItem> mListOfGraphSections;
  private List<SelectItem> mListofGraphSubType;
  private HashMap<String, String> mapAttributeNames;
  private HashMap<String, Integer> mapAttributeOrder;
  private HashMap<String, HashMap<String, Color>> mAttribColorMap;
  private ArrayList<Color> mDefaultColors;
  private boolean customizeEnabled;
  private boolean mEntitlement;
  private boolean mEntitlementUpdated;
  private boolean mAutoRefresh;

  private final Color SEVERITY_FATAL_COLOR = new Color(171, 173, 175);
  private final Color SEVERITY_CRITICAL_COLOR = new Color(208, 65, 66);
  private final Color SEVERITY_ADVISORY_COLOR = new Color(250, 254, 1);
  private final Color SEVERITY_WARNING_COLOR = new Color(251, 206, 74);
  private final Color SEVERITY_CLEAR_COLOR = new Color(113, 216, 94);
  private final Color STATUS_CLOSED_COLOR = new Color(103, 180, 96);
  private final Color STATUS_NEW_COLOR = new Color(202, 227, 254);
  private final Color STATUS_WIP_COLOR = new Color(153, 204, 0);
  private final Color STATUS_RESOLVED_COLOR = new Color(255, 109, 30);
  private final Color STATUS_UNASSIGNED_COLOR = new Color(208, 65, 66);
  private final Color ASSIGNMENT_AA_COLOR = new Color(153, 204, 0);
  private final Color ASSIGNMENT_UNACK_COLOR = new Color(255, 109, 30);
  private final Color ASSIGNMENT_UNASSIGNED_COLOR = new Color(208, 65, 66);

  /**
   * Component ids of the event list table and the incident/problem list table, compared against
   * the currently visible table.
   */
  private static final String EVENT_LIST_TABLE = "t1";
  private static final String INC_PRB_LIST_TABLE = "t2";

  public List<GraphAttributesObject> mGraphAttributesList;
  public List<ChartObject> mChartList;
  public GraphAttributesObject mGraphAttributesObject;
  public ChartObject mAddNEditChartObject;
  private ArrayList<SelectItem> mListOfOobSections;
  private HashMap<String, GraphAttributesObject> allReplicableCharts;
  private String mSelectedAttributesFromNonOobGraph;
  private List<Object> mSelectedGraphSection;

  // ====================================Methods===================================//

  public IncidentConsole()
  {
    // A new console defaults to event details until an issue type and task flow are chosen.
    mIssueType = "EVENT"; // default it to event detail
    setDetailTaskFlowId(EVENT_DETAIL_TF_ID);

  }

  public void initializeData()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    String pageViewId = facesContext.getViewRoot().getViewId();
    this.locale = EMExecutionContext.getExecutionContext().getLocale();
    initStaticModelData();
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();

    // Target scope needs both the target type and the name. A name without a type, or a type
    // without a name, leaves the console at enterprise scope.
    if (isNotEmpty(mInputTargetType) && isNotEmpty(mInputTargetName))
    {
      setTargetScope(true);
    }
    else
    {
      setTargetScope(false);
    }

    checkHasInitialInputSearchParams();

    // The page view id picks the branch. Any other page only gets the locale, the static model
    // data, the target scope flag and dataInitialized, with no view, search or chart setup.
    if ("/core-event-console".equalsIgnoreCase(pageViewId))
    {
      String Session_Search_View = ConsoleUtil.getSessionVar(IncMgr_Session_View_Search_Key);
      Boolean isSessionHasView = false;
      Boolean isSessionHasSearch = false;
      if (isNotEmpty(Session_Search_View))
      {
      	  isSessionHasView = IncMgr_Session_View.equals(Session_Search_View);
      	  isSessionHasSearch = IncMgr_Session_Search.equals(Session_Search_View);
      }
      String viewID = DEFAULT_VIEW_ID;
      
      // The branches run in priority order. Explicit search inputs win over target scope, target
      // scope wins over a search saved in the session, and only then is the most recently used
      // view read from MDS. Reordering them changes which result set a user lands on.
      if (hasSearchInputs())
      {
        // search inputs were passed in: populate the search result
        viewID = null;
        setSearchMode();
        SearchFilter inputSearchFilter = constructInputSearchFilter();
        setActiveFilter(inputSearchFilter);
        am.populateSearchResults(inputSearchFilter);
        setCurrentVisibleIssueType(inputSearchFilter.getIssueType());
      }
      else if (isTargetScope() && !hasSearchInputs())
      {
        String currentViewID = getCurrentViewID();
        viewID = (currentViewID != null) ? currentViewID : DEFAULT_VIEW_ID;
        // Aggregate targets such as groups or systems use the three-argument overload with 0.
        // Plain targets use the two-argument form.
        if (isAggregateTargetScope())
        {
          setCurrentViewID(viewID, null, 0);
        }
        else
        {
          setCurrentViewID(viewID, null);
        }
      }
      else if (!isTargetScope() && !hasSearchInputs() && isSessionHasSearch)
      {
    	// a search was done earlier in this session: redisplay the same result
        viewID = null;
        setSearchMode();
        // The saved filter can be absent even when the session flag says "search". In that case no
        // results are populated and viewID stays null, so no view is selected either.
        SearchFilter inputSearchFilter = (SearchFilter) ConsoleUtil.getSessionObject(IncMgr_Session_Search_Filter_Key);
        if (inputSearchFilter != null)
        {
          setActiveFilter(inputSearchFilter);
          // The shown attributes, active filter and advanced-search criteria are rebuilt from the
          // restored filter before querying. The search panel then matches the results that
          // populateSearchResults returns.
          resetDetailedAttributesShownToActiveFilter();
          setAdvancedSearchMode(true);
          setSearchMode();
          updateActiveFilter();
          updateAdvSearchCriteria();
          am.populateSearchResults(inputSearchFilter);
          setCurrentVisibleIssueType(inputSearchFilter.getIssueType());
        }
      }
      else if (!isTargetScope() && !hasSearchInputs())
      {
        // The stored MRU view may belong to a context the user no longer has. The default view is
        // used when it is not in the user context or when that check throws.
        viewID = getViewFromMDS(DEFAULT_VIEW_ID);
        try
        {
          if (!am.isViewInUserContext(viewID))
          {
            viewID = DEFAULT_VIEW_ID;
          }
        }
        catch (EventManagerException e)
        {
          viewID = DEFAULT_VIEW_ID;
        }
        setCurrentViewID(viewID, null);
      }
      // show a message when the fetched events reach the row cap
      showEventRowCapMessage();
      
      // restore the selection (Selected Issue/Event IDs) stored in session
      List<String> selIssueIDs = (List<String>) ConsoleUtil.getSessionObject("Issue_Id");
      String issueType = ConsoleUtil.getSessionVar("Issue_Type");
      String currentVisibleTable = this.getCurrentVisibleTable();
      String issueId = null;
      List<String> mValidSelIssueIDs = null;
      
      //check if the IDs stored in session are valid with current Issue Type
      if (selIssueIDs != null && selIssueIDs.size() > 0 && isNotEmpty(issueType))
      {
        mValidSelIssueIDs = checkIfSelectionIsStillValid(selIssueIDs, issueType, currentVisibleTable);
      }
      
      if (mValidSelIssueIDs != null && mValidSelIssueIDs.size() > 0 
          && mValidSelIssueIDs != null && mValidSelIssueIDs.size() > 0)
      {
        // More than one valid id sets the "MULTIPLE" marker and passes the whole list. A single id
        // is passed on its own. For example, ids [101, 102] give issueId "MULTIPLE", while [101]
        // gives issueId "101".
        if (mValidSelIssueIDs.size() > 1)
        {
          issueId = "MULTIPLE";
          setState(issueType, mValidSelIssueIDs,null);
        }
        else
        {
          issueId = mValidSelIssueIDs.get(0);
          setState(issueType, issueId,null);
        }
      }
    }
    else if ("/core-event-console-dashboard".equalsIgnoreCase(pageViewId))
    {
      // The dashboard always starts from the MDS view with DEFAULT_VIEW_ID as the fallback. Unlike
      // the console, it does not check the view against the user context.
      String viewID = getViewFromMDS(DEFAULT_VIEW_ID);
      if (isTargetScope() && !hasSearchInputs() && isAggregateTargetScope())
      {
        setCurrentViewID(viewID, null, 0);
      }
      else
      {
        setCurrentViewID(viewID, null);
      }
      // The selected view label holds the view id, not a display string.
      mSelectedViewLabel = viewID;
      mSelectedRefreshTimeInterval = getRefreshTimeIntervalMDS();

      mapAttributeNames = new HashMap<String, String>();
      mapAttributeNames.put("Severity", ConsoleUtil.getUiMessage("SEVERITY_LABEL"));
      mapAttributeNames.put("Category", ConsoleUtil.getUiMessage("CATEGORY_LABEL"));
      mapAttributeNames.put("TargetLifeCycle", ConsoleUtil.getUiMessage("TARGET_LIFECYCLE_LABEL"));
      mapAttributeNames.put("Escalation", ConsoleUtil.getUiMessage("ESCALATION_LABEL"));
      mapAttributeNames.put("IncidentStatus", ConsoleUtil.getUiMessage("INCIDENT_STATUS_LABEL"));
      mapAttributeNames.put("Assignment", ConsoleUtil.getUiMessage("ASSIGNMENT_LABEL"));
      mapAttributeNames.put("Assignee", ConsoleUtil.getUiMessage("ASSIGNEE_LABEL"));
      mapAttributeNames.put("Age", ConsoleUtil.getUiMessage("AGE_LABEL"));
      mapAttributeNames.put("Priority", ConsoleUtil.getUiMessage("PRIORITY_LABEL"));
      mapAttributeNames.put("TargetName", ConsoleUtil.getUiMessage("TARGET_NAME_LABEL"));
      mapAttributeNames.put("TargetType", ConsoleUtil.getUiMessage("TARGET_TYPE_LABEL"));
      mapAttributeNames.put("AutoClear", ConsoleUtil.getUiMessage("AUTO_CLEAR_LABEL"));

      // The order numbers follow the same sequence as mListOfAttrValues below. Keys must match
      // mapAttributeNames exactly, or lookups by attribute return null.
      mapAttributeOrder = new HashMap<String, Integer>();
      mapAttributeOrder.put("Severity", 1);
      mapAttributeOrder.put("Category", 2);
      mapAttributeOrder.put("TargetLifeCycle", 3);
      mapAttributeOrder.put("Escalation", 4);
      mapAttributeOrder.put("IncidentStatus", 5);
      mapAttributeOrder.put("Assignment", 6);
      mapAttributeOrder.put("Assignee", 7);
      mapAttributeOrder.put("Age", 8);
      mapAttributeOrder.put("Priority", 9);
      mapAttributeOrder.put("TargetName", 10);
      mapAttributeOrder.put("TargetType", 11);
      mapAttributeOrder.put("AutoClear", 12);

      mListOfAttrValues = new ArrayList();
      mListOfAttrValues.add(new SelectItem("Severity", ConsoleUtil.getUiMessage("SEVERITY_LABEL")));
      mListOfAttrValues.add(new SelectItem("Category", ConsoleUtil.getUiMessage("CATEGORY_LABEL")));
      mListOfAttrValues.add(new SelectItem("TargetLifeCycle", ConsoleUtil.getUiMessage("TARGET_LIFECYCLE_LABEL")));
      mListOfAttrValues.add(new SelectItem("Escalation", ConsoleUtil.getUiMessage("ESCALATION_LABEL")));
      mListOfAttrValues.add(new SelectItem("IncidentStatus", ConsoleUtil.getUiMessage("INCIDENT_STATUS_LABEL")));
      mListOfAttrValues.add(new SelectItem("Assignment", ConsoleUtil.getUiMessage("ASSIGNMENT_LABEL")));
      mListOfAttrValues.add(new SelectItem("Assignee", ConsoleUtil.getUiMessage("ASSIGNEE_LABEL")));
      mListOfAttrValues.add(new SelectItem("Age", ConsoleUtil.getUiMessage("AGE_LABEL")));
      mListOfAttrValues.add(new SelectItem("Priority", ConsoleUtil.getUiMessage("PRIORITY_LABEL")));
      mListOfAttrValues.add(new SelectItem("TargetName", ConsoleUtil.getUiMessage("TARGET_NAME_LABEL")));
      mListOfAttrValues.add(new SelectItem("TargetType", ConsoleUtil.getUiMessage("TARGET_TYPE_LABEL")));
      mListOfAttrValues.add(new SelectItem("AutoClear", ConsoleUtil.getUiMessage("AUTO_CLEAR_LABEL")));
      // The empty value is the "None" choice and is kept last in the list.
      mListOfAttrValues.add(new SelectItem("", ConsoleUtil.getUiMessage("NONE_LABEL")));

      //initialize color
      mAttribColorMap = new HashMap<String, HashMap<String, Color>>();  //<Attribute_Name,<Attrib_Value,Color>>
      mAttribColorMap.put("Severity", new HashMap<String, Color>());
      mAttribColorMap.put("IncidentStatus", new HashMap<String, Color>());
      mAttribColorMap.put("Assignment", new HashMap<String, Color>());

      // Severity keys are the internal severity codes turned into strings by concatenation.
      // Lookups must therefore use the same string form, not the numeric value.
      mAttribColorMap.get("Severity").put(SeverityCode.FATAL.getInternalValue() + "", SEVERITY_FATAL_COLOR);
      mAttribColorMap.get("Severity").put(SeverityCode.CRITICAL.getInternalValue() + "", SEVERITY_CRITICAL_COLOR);
      mAttribColorMap.get("Severity").put(SeverityCode.WARNING.getInternalValue() + "", SEVERITY_WARNING_COLOR);
      // Minor warning and informational severities share the advisory color.
      mAttribColorMap.get("Severity").put(SeverityCode.MINOR_WARNING.getInternalValue() + "", SEVERITY_ADVISORY_COLOR);
      mAttribColorMap.get("Severity").put(SeverityCode.INFORMATIONAL.getInternalValue() + "", SEVERITY_ADVISORY_COLOR);
      mAttribColorMap.get("Severity").put(SeverityCode.CLEAR.getInternalValue() + "", SEVERITY_CLEAR_COLOR);
      mAttribColorMap.get("IncidentStatus").put("closed", STATUS_CLOSED_COLOR);
      mAttribColorMap.get("IncidentStatus").put("new", STATUS_NEW_COLOR);
      mAttribColorMap.get("IncidentStatus").put("work_in_progress", STATUS_WIP_COLOR);
      mAttribColorMap.get("IncidentStatus").put("resolved", STATUS_RESOLVED_COLOR);
      // "UNASSIGNED" appears under both IncidentStatus and Assignment with the same color. The two
      // maps are keyed separately, so changing one does not change the other.
      mAttribColorMap.get("IncidentStatus").put("UNASSIGNED", STATUS_UNASSIGNED_COLOR);
      mAttribColorMap.get("Assignment").put("ASSIGNED_AND_ACKNOWLEDGED", ASSIGNMENT_AA_COLOR);
      mAttribColorMap.get("Assignment").put("UNACKNOWLEDGED", ASSIGNMENT_UNACK_COLOR);
      mAttribColorMap.get("Assignment").put("UNASSIGNED", ASSIGNMENT_UNASSIGNED_COLOR);

      // A fixed palette of 15 colors. Its order is the order in which the entries are stored.
      mDefaultColors = new ArrayList();
      mDefaultColors.add(new Color(61,116,149));
      mDefaultColors.add(new Color(242,185,150));
      mDefaultColors.add(new Color(69,181,188));
      mDefaultColors.add(new Color(159,73,118));
      mDefaultColors.add(new Color(153,192,156));
      mDefaultColors.add(new Color(158,139,178));
      mDefaultColors.add(new Color(229,187,130));
      mDefaultColors.add(new Color(201,156,187));
      mDefaultColors.add(new Color(94,153,207));
      mDefaultColors.add(new Color(236,165,150));
      mDefaultColors.add(new Color(237,187,204));
      mDefaultColors.add(new Color(153,147,187));
      mDefaultColors.add(new Color(210,176,167));
      mDefaultColors.add(new Color(171,173,175));
      mDefaultColors.add(new Color(250,218,198));

      // list of graph attribute objects, filled from the persisted data
      mGraphAttributesList = new ArrayList<GraphAttributesObject>();

      // list of charts displayed on the UI
      mChartList = new ArrayList<ChartObject>();

      // Timed dashboard data cached in the session is cleared before the charts are reloaded from
      // the database.
      ConsoleUtil.removeSessionObject("DashboardTimedData");
      initializeGraphDataFromDB();
      
    }

    // This is set at the end of every path, including pages that matched neither branch.
    dataInitialized = true;

  }
}
