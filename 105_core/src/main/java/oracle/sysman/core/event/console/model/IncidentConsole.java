/*
 * Holds the per-user state behind the incident manager console page and its dashboard page, and
 * turns user choices into a shared SearchFilter. initializeData looks at the JSF view id and
 * either builds a filter from input parameters, replays a search kept in the session, or loads the
 * most recently used view from the customization store. Every path installs the result as
 * activeFilter through setActiveFilter. The advanced-search getters and setters all read and write
 * that one filter, using intSelSearchIssueTypes as the issue-type bucket, so the issue type has to
 * be chosen before criteria are set. The dashboard part turns persisted view sections into
 * ChartObject lists, asks the application module for counts, assigns series colors and keeps a
 * short history of headline counts in the session. The bulk-update helpers sort the selected
 * issues into skipped and to-be-done entries and build the summary messages.
 */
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
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.LinkedList;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.event.console.uimodel.view.CustomViewSectionsVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewVOImpl;
import oracle.sysman.core.event.console.uimodel.view.EventListVORowImpl;
import oracle.sysman.core.event.console.uimodel.view.IssueListVOImpl;
import oracle.sysman.core.event.console.uimodel.view.IssueListVORowImpl;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.util.jdbc.JDBCUtil;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import java.util.BitSet;
import java.util.Calendar;
import java.util.ResourceBundle;
import oracle.sysman.core.event.console.pojo.Duration;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.jbo.NameValuePairs;
import oracle.jbo.RowSet;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import java.util.Collection;
import java.util.Iterator;
import oracle.jbo.ViewObject;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;
import java.util.Properties;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.cust.EMCustomizationControl;
import oracle.sysman.core.event.common.uimodel.fwk.ComparableChoiceItem;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.view.util.AdfUtil;
import java.util.Map;
import javax.faces.event.ActionEvent;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.core.events.ErrorInstance;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.core.events.Status;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import java.util.ArrayList;
import oracle.sysman.core.event.console.uimodel.view.NonOobViewSectionsImpl;
import oracle.sysman.core.event.console.uimodel.view.NonOobViewSectionsRowImpl;
import java.util.Collections;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.sysman.core.event.common.uimodel.fwk.DualKeyItem;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;
import java.util.HashSet;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.jbo.domain.Number;

/**
 * One instance carries console state across requests. Most members assume initializeData has
 * already run, because that call sets the locale, the option lists, the activeFilter and, on the
 * dashboard page, the label, order and color maps.
 */
public class IncidentConsole extends EMObject
{

  // *********************************** Private variables ************************************ //

  // Time zone info
  private TimeZone defaultTZ;

  /**
   * The long display name of the JVM default time zone. initStaticModelData computes it from
   * defaultTZ.
   */
  private String displayDefaultTZLong;

  /**
   * The id of the selected view. setCurrentViewID sets it and mCurrViewID to the same id, and a
   * null id clears both together with currentView.
   */
  private String mCurrSelViewID;
  private String mCurrViewID;

  // ================================================ Constants ======================
  private static final String OWNER_ME = "owner_is_me";
  /**
   * Owner mode keys. The owner setters below use the boolean fields rather than these strings.
   */
  private static final String OWNER_UNASSIGNED = "owner_unassigned";
  private static final String OWNER_LIST = "owner_specified";
  private static final String LAST_UPDATED = "LAST_UPDATED";

  /**
   * These are public string forms of small selector values. The getters in this code return
   * literal "0", "1" and "2" rather than these constants.
   */
  public static final String ZERO = "0";
  public static final String ONE = "1";
  private static final String TWO = "2";
  private static final String MULTIPLE = "2";

  /**
   * The owner helpers below split and join owner lists with a literal ";", the same text as
   * SEARCH_USER_SEP.
   */
  private static final String USER_SEP = "/#/";
  private static final String SEARCH_USER_SEP = ";";

  // MDS Customization constants
  private static final String CUSTMZN_KEY = "core-event-console";
  /**
   * These are the keys of the per-user customization store. getViewFromMDS, saveViewToMDS and the
   * refresh and dashboard helpers use the same text as literals, so renaming a constant here does
   * not change those calls.
   */
  private static final String CUSTMZN_SEL_USERS_KEY = "MRU_USERS";
  private static final String CUSTMZN_VIEW_ID_KEY = "MRU_VIEW";
  private static final String CUSTMZN_REFRESH_TIME_INTERVAL = "INC_DASHBOARD_REFRESH_TIME_INTERVAL";
  private static final String CUSTMZN_IS_DASHBOARD = "INC_DASHBOARD_IS_DASHBOARD";
  private static final int CUSTMZN_MAX_SEL_USERS = 10;
  /**
   * The view shown when no usable most-recently-used view exists. Several methods also pass the
   * literal "5".
   */
  private static final String DEFAULT_VIEW_ID = "5";

  // Session variables
  private static final String IncMgr_Session_Search_Filter_Key = "Search_Filter";
  /**
   * doSearch writes "search" and setCurrentViewID writes "view" under the "View_Search" session
   * variable. initializeData reads it to decide whether to replay the last search. "Search_Filter"
   * holds that search's SearchFilter.
   */
  private static final String IncMgr_Session_View_Search_Key = "View_Search";
  private static final String IncMgr_Session_Search = "search";
  private static final String IncMgr_Session_View = "view";

  private static final int INC_DELTA_TIME_INTERVAL = 5;

  /**
   * initStaticModelData sets this to true once the option lists and bulk-update states are built.
   */
  private boolean mSearchStatDataInit = false;

  /**
   * The "path#id" of the detail task flow. setTF picks one of the three ids declared further down.
   */
  private String mDetailTaskFlowId;
  /**
   * Holds either a word such as "EVENT", as set by the constructor, or a numeric string taken from
   * the session. getIssueTypeForDetail parses it as a number.
   */
  private String mIssueType;
  /**
   * The single selected issue id, or "MULTIPLE" when more than one row is selected.
   */
  private String mIssueId;
  private String headerViewLabel;
  /**
   * The values from here to mInputEventClass are input parameters given to the page through the
   * public setters. checkHasInitialInputSearchParams and constructInputSearchFilter read them.
   * setTargetScope() overwrites the target name and type from the page context.
   */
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
  /**
   * This is stored by setSelectedIssueID. getSelectedIssueID reads the binding iterator instead of
   * this field.
   */
  private String mSelectedIssueID;

  /**
   * When true, input parameters drive the search. setCurrentViewID clears it whenever a view is
   * chosen, and setAdvancedSearchMode(true) sets it.
   */
  private boolean mHasInputSearchParams;

  /**
   * The issue type of the view or search on display. setCurrentVisibleIssueType derives
   * mCurrentVisibleTable from it.
   */
  private int mCurrentVisibleIssueType;

  /**
   * Either "ISSUE" or "EVENT". It names which list table is visible and defaults to "ISSUE" in its
   * getter.
   */
  private String mCurrentVisibleTable;

  /**
   * The search* fields are local mirrors of filter values used by the search panel.
   * cleanUpLocalSearchCriteria resets them without touching any filter.
   */
  private String searchTargetName;
  private int searchTargetMembers;
  private boolean includeTargetMembers;
  private String searchSourceName;
  private String searchSourceOwner;
  private String selectedDateOptionLastUpd;
  private String selectedDateOptionEventTriggered;
  private boolean selectedEscalationState;
  /**
   * Kept as text because the panel binds a choice list to it. "0" is the reset value used here and
   * by cleanUpLocalSearchCriteria.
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

  /**
   * The three owner flags are meant to be mutually exclusive. The owner setters clear the other
   * owner criteria in the filter, and syncOwnerStatusFromFilter rebuilds the flags from the
   * enabled criteria.
   */
  private boolean searchOwnerIsMe;
  private boolean searchOwnerUnassigned;
  private boolean searchOwnerSpecified;
  /**
   * Two radio groups live here: open/closed/all for events, and open/closed/specified/all for
   * issues. Each setter that turns one flag on turns its siblings off.
   */
  private boolean searchOpenEvents;
  private boolean searchOpenIssues;
  private boolean searchClosedEventsAndIssues;
  private boolean searchClosedEvents;
  private boolean searchAllEvents;
  private boolean searchAllIssues;

  private boolean searchSpecifiedResStates;
  private String selectedSearchIssueTypes;
  /**
   * The numeric issue type passed as the bucket argument to nearly every SearchFilter setter.
   * setSelectedSearchIssueTypes parses it from selectedSearchIssueTypes, and setEditMode assigns
   * it directly.
   */
  private int intSelSearchIssueTypes;

  /**
   * The text typed by the user. It only takes effect when changeMaxRowsToFetch parses it into
   * maxRowsToFetchInt.
   */
  private String maxRowsToFetch;
  private int maxRowsToFetchInt = 2000; // default value
  private boolean maxRowsReached = false;

  /**
   * Only one mode is meant to be active at a time. resetAllModes clears all of them together with
   * mAdvancedSearchMode.
   */
  private boolean searchMode = false;
  private boolean createMode = false;
  private boolean createLikeMode = false;
  private boolean editMode = false; // edit issue mode

  private String mMode;

  /**
   * setTargetScope(boolean) sets this flag. When it is true, setActiveFilter and doSearch force
   * the input target into the filter.
   */
  private boolean mTargetScope; // true: target scoped, false: enterprise scope
  /**
   * Computed by a database call only while target scope is on. When it is true, views are loaded
   * with a member-scope argument of 0.
   */
  private boolean mAggregateTargetScope; // true when the target scope is an aggregate
  private boolean mAdvancedSearchMode; // indicate if we entering search modes

  private boolean mToRefresh;
  private boolean mToRefreshDetail;

  private boolean mSearchEscalated;

  /**
   * This local flag is the inverse of what the filter stores. setSearchEvtAssocToInc passes !value
   * to setEventAssocToInc.
   */
  private boolean mSearchEvtAssocToInc = true; // by default include
                                               // Events associated
                                               // with Incidents

  private EventMetadataManager eventMetadataManager = EventMetadataManager.getInstance();

  /**
   * A static cap shown by getMaxRowsToFetchLimit. It is separate from the 2000 literal used by the
   * row-count methods.
   */
  private static int maxRowsToFetchLimit = 2000;

  /**
   * The period and date-range flags are kept as complements by their setters. Choosing a period
   * clears the stored dates, and choosing a range clears the period option.
   */
  private boolean searchLastUpdatedByPeriod = true;
  private boolean searchLastUpdatedByDateRange = false;

  private boolean searchEventTriggeredByPeriod = true;
  private boolean searchEventTriggeredByDateRange = false;

  /**
   * These are only meaningful in date-range mode. setSearchDuration copies them into the filter's
   * Duration as epoch milliseconds, with 0 for a missing date.
   */
  private Date searchLastUpdatedStartDate;
  private Date searchLastUpdatedEndDate;

  private Date searchEventTriggeredStartDate;
  private Date searchEventTriggeredEndDate;

  /**
   * The getter rebuilds this list from mDetailedAttributesShown on every call, so additions made
   * here are lost on the next read.
   */
  private List<String> mNamesOfSelectedCriteria = new ArrayList(); // keys of
                                                        // the selected
                                                        // search criteria
  private HashMap<String, String> mDetailedAttributesShown = new HashMap<String, String>();

  /**
   * Choice lists keyed by attribute name, such as "sys_severity". initStaticModelData fills them
   * once per initialization.
   */
  private HashMap<String, List> mAttribOptions = new HashMap<String, List>();

  /**
   * The ids behind the current detail state. setState stores a given list as is, or wraps a single
   * id in a new one-element list.
   */
  private List<String> mSelectedIssueIDs = new ArrayList<String>();
  private String mUpdCountInstruction;

  /**
   * setSearchCriteriaModified empties the search results before storing this flag, so stale
   * results are not shown for edited criteria.
   */
  private boolean searchCriteriaModified = true;

  // search filters
  private SearchFilter searchFilter = new SearchFilter();
  /**
   * All panel getters and setters work on activeFilter. editFilter is rebuilt from the edited
   * view. emptyFilter is compared by identity in getEmptyCriteria and setActiveFilter.
   */
  private SearchFilter activeFilter = new SearchFilter(); // last launched filter
  private SearchFilter createFilter = new SearchFilter();
  private SearchFilter createLikeFilter = new SearchFilter();
  private SearchFilter editFilter = new SearchFilter();
  private SearchFilter emptyFilter = new SearchFilter();

  /**
   * These lists collect the target names and types that fall outside a "Top 20" dashboard filter
   * group. When the "other" child is applied, they become the filter's target list. The valid
   * flags stop getFilterNodes from rebuilding them while that filter is in force.
   */
  private List<String> mTargetNameOtherFilter;
  private List<String> mTargetTypeOtherFilter;
  private boolean mTargetTypeFilterValid = false;
  private boolean mTargetNameFilterValid = false;

  /**
   * The event class names, cached on first use by getEventTypesCount.
   */
  List<String> etList;
  
  /**
   * Set from the execution context in initializeData. setSearchMode, getSearchOptions and the
   * translation helpers need it, so those calls must come after initialization.
   */
  private Locale locale;

  /**
   * The view row that setCurrentViewID loaded. setEditMode and setSelViewDetails read its name,
   * label, id and issue type.
   */
  private CustomViewVORowImpl currentView;
  private CustomViewVORowImpl editView;
  private String filterName;
  private String filterBucketName;

  private boolean shareFilter = false;
  /**
   * The row count from the last getEventCappedRowCount call. getEventCountDisplay shows it unless
   * the exceeded flag is set.
   */
  private int filterResultSize = 0;
  private boolean filterResultSizeExceedsMax = false;
  /**
   * These are the date-type selectors used by setFilterDatesByPeriod, setSearchDuration and
   * readLastXDateFilter. The methods pass the literals 10 and 20 directly.
   */
  private static final int DATE_LAST_UPDATED = 10;
  private static final int DATE_EVENT_TRIGGERED = 20;
  /**
   * The task flow ids are built from this prefix. DEFAULT_DETAIL_TF_ID is the event detail flow.
   */
  private String PREFIX_TF = "/WEB-INF/core/event/console/";
  private String EVENT_DETAIL_TF_ID = PREFIX_TF + "event-details-task-flow-definition.xml#event-details-task-flow";
  private String ISSUE_DETAIL_TF_ID = PREFIX_TF + "issue-details-task-flow.xml#issue-details-task-flow";
  private String DEFAULT_DETAIL_TF_ID = EVENT_DETAIL_TF_ID;

  /**
   * The shared registry that maps issue types and criterion indices to SearchAttribute
   * definitions.
   */
  private SearchManager mSearchMgr = SearchManager.getInstance();

  /**
   * A PL/SQL block whose out parameter 1 is set from the call with the target type bound at index
   * 2. setTargetScope(boolean) treats a result of 1 as an aggregate scope.
   */
  private static String AGGREGATE_TGT_QUERY = "begin ? := mgmt_target.is_group_or_system(?); end;";

  private Logger mLogger = Logger.getLogger(IncidentConsole.class.getName());

  /**
   * Bulk-update state keyed by issue number. The setters fill it, checkValidityForUpdate rewrites
   * each entry's status, and the summary methods count statuses.
   */
  private HashMap<String, EventUpdateStatus> issuesToUpdate;
  /**
   * Choice lists for bulk resolution updates, rebuilt by setResStatesForBulkUpdate.
   */
  private List<SelectItem> mIncidentResStatesForBulkUpdate;
  private List<SelectItem> mProblemResStatesForBulkUpdate;
  /**
   * The number of still-valid events among the restored selection, recorded by
   * checkIfSelectionIsStillValid for event views only.
   */
  private int mNumEvtToUpdate;
  /**
   * initializeData sets this to true as its last step.
   */
  private boolean dataInitialized;

  // dashboard data
  private String mSelectedViewLabel;
  /**
   * The dashboard refresh interval in minutes, kept as text. It comes from the customization store
   * and falls back to "1".
   */
  private String mSelectedRefreshTimeInterval;
  private List<SelectItem> mListOfAttrValues;
  private List<SelectItem> mListOfGraphSections;
  private List<SelectItem> mListofGraphSubType;
  /**
   * Dashboard attribute key to localized label. It is null until the dashboard branch of
   * initializeData runs.
   */
  private HashMap<String, String> mapAttributeNames;
  /**
   * Dashboard attribute key to a sort rank from 1 to 12, used when building filter tree nodes.
   */
  private HashMap<String, Integer> mapAttributeOrder;
  /**
   * Attribute key to (attribute value to fixed Color). Only Severity, IncidentStatus and
   * Assignment have entries. Other attributes use mDefaultColors.
   */
  private HashMap<String, HashMap<String, Color>> mAttribColorMap;
  /**
   * A palette of 15 colors used in rotation, with index modulo 15, for series without a fixed
   * color.
   */
  private ArrayList<Color> mDefaultColors;
  private boolean customizeEnabled;
  /**
   * True when the current user is a super user or the owner of the loaded view.
   * initializeGraphDataFromDB computes it.
   */
  private boolean mEntitlement;
  /**
   * Set once initializeGraphDataFromDB has computed mEntitlement. Until then isEntitlement calls
   * initializeData.
   */
  private boolean mEntitlementUpdated;
  /**
   * When true, the next reset keeps the session history of headline counts so deltas can be
   * computed. reset then clears the flag.
   */
  private boolean mAutoRefresh;

  /**
   * Fixed series colors for known attribute values, placed into mAttribColorMap by initializeData.
   */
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
   * Component ids of the event list table and the incident/problem list table.
   */
  private static final String EVENT_LIST_TABLE = "t1";
  private static final String INC_PRB_LIST_TABLE = "t2";

  /**
   * mGraphAttributesList mirrors the GraphAttributesObject of each entry in mChartList. Several
   * methods rebuild it from mChartList before calling the application module.
   */
  public List<GraphAttributesObject> mGraphAttributesList;
  public List<ChartObject> mChartList;
  /**
   * The chart attributes being added or edited in the dashboard dialog. The getter creates an
   * empty one on demand.
   */
  public GraphAttributesObject mGraphAttributesObject;
  public ChartObject mAddNEditChartObject;
  /**
   * Options for copying a chart from another view, built by getListOfOobSections.
   */
  private ArrayList<SelectItem> mListOfOobSections;
  /**
   * Maps a section title followed by a view id to a copy of that chart's attributes. The keys
   * match the values of mListOfOobSections.
   */
  private HashMap<String, GraphAttributesObject> allReplicableCharts;
  private String mSelectedAttributesFromNonOobGraph;
  /**
   * The chart order chosen in the reorder dialog. doReordering applies it.
   */
  private List<Object> mSelectedGraphSection;

  // ====================================Methods===================================//

  public IncidentConsole()
  {
    // A new bean starts with the event detail flow, until a selection sets a different issue type.
    mIssueType = "EVENT"; // default it to event detail
    setDetailTaskFlowId(EVENT_DETAIL_TF_ID);

  }

  /**
   * Builds all page state for the page being rendered. Each dashboard-only map is created only on
   * the dashboard page.
   */
  public void initializeData()
  {
    // The view id chooses between the console branch ("/core-event-console") and the dashboard
    // branch ("/core-event-console-dashboard"). Any other view only gets the static data and the
    // scope flags.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    String pageViewId = facesContext.getViewRoot().getViewId();
    this.locale = EMExecutionContext.getExecutionContext().getLocale();
    // This must run first because it sets the choice lists and bulk states that the panels read.
    initStaticModelData();
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();

    // Target scope needs both an input type and an input name. setTargetScope(true) also runs the
    // aggregate check against the database.
    if (isNotEmpty(mInputTargetType) && isNotEmpty(mInputTargetName))
    {
      setTargetScope(true);
    }
    else
    {
      setTargetScope(false);
    }

    // This runs after the scope is known because in target scope the severity, escalation and
    // member inputs also count as search inputs.
    checkHasInitialInputSearchParams();

    if ("/core-event-console".equalsIgnoreCase(pageViewId))
    {
      // Reads whether the last action in this session was a saved view or an ad-hoc search.
      String Session_Search_View = ConsoleUtil.getSessionVar(IncMgr_Session_View_Search_Key);
      Boolean isSessionHasView = false;
      Boolean isSessionHasSearch = false;
      if (isNotEmpty(Session_Search_View))
      {
      	  isSessionHasView = IncMgr_Session_View.equals(Session_Search_View);
      	  isSessionHasSearch = IncMgr_Session_Search.equals(Session_Search_View);
      }
      String viewID = DEFAULT_VIEW_ID;
      
      // The branches are tried in order: explicit input parameters first, then target scope, then
      // a search replayed from the session, then the most recently used view.
      if (hasSearchInputs())
      {
        // search inputs were passed in: populate the search result
        viewID = null;
        // Search mode clears every other mode before the filter built from the inputs is installed
        // and run.
        setSearchMode();
        SearchFilter inputSearchFilter = constructInputSearchFilter();
        setActiveFilter(inputSearchFilter);
        am.populateSearchResults(inputSearchFilter);
        // The visible table follows the input issue type. For example, EVENT maps to type 1, which
        // shows the event table.
        setCurrentVisibleIssueType(inputSearchFilter.getIssueType());
      }
      else if (isTargetScope() && !hasSearchInputs())
      {
        // In target scope the view currently shown is kept. If none is shown, the default view is
        // used.
        String currentViewID = getCurrentViewID();
        viewID = (currentViewID != null) ? currentViewID : DEFAULT_VIEW_ID;
        // For an aggregate target the view is loaded with member scope 0.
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
        // This replays the last ad-hoc search. Nothing happens when the session holds no filter,
        // and viewID is still cleared.
        setSearchMode();
        SearchFilter inputSearchFilter = (SearchFilter) ConsoleUtil.getSessionObject(IncMgr_Session_Search_Filter_Key);
        if (inputSearchFilter != null)
        {
          setActiveFilter(inputSearchFilter);
          // The shown criteria are rebuilt from the restored filter's enabled criteria.
          resetDetailedAttributesShownToActiveFilter();
          // setSearchMode, called just after, clears mAdvancedSearchMode. updateAdvSearchCriteria
          // sets it back to true, so this order leaves the panel in advanced mode.
          setAdvancedSearchMode(true);
          setSearchMode();
          // In search mode this wipes the local search fields and installs the session filter
          // again, which passes it through setActiveFilter a second time.
          updateActiveFilter();
          // This also copies the filter's issue type into the panel selection through
          // setSelectedSearchIssueTypes.
          updateAdvSearchCriteria();
          am.populateSearchResults(inputSearchFilter);
          setCurrentVisibleIssueType(inputSearchFilter.getIssueType());
        }
      }
      else if (!isTargetScope() && !hasSearchInputs())
      {
        // Takes the most recently used view id from the customization store. If the stored view is
        // not in the user's context, or the check throws, the default view is used.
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
      // The selection is restored only when the stored ids still appear in the refreshed list of
      // the matching table.
      String issueType = ConsoleUtil.getSessionVar("Issue_Type");
      String currentVisibleTable = this.getCurrentVisibleTable();
      String issueId = null;
      List<String> mValidSelIssueIDs = null;
      
      //check if the IDs stored in session are valid with current Issue Type
      if (selIssueIDs != null && selIssueIDs.size() > 0 && isNotEmpty(issueType))
      {
        // Returns an empty list when the stored type does not match the visible table, for example
        // type "3" while the "ISSUE" table is shown.
        mValidSelIssueIDs = checkIfSelectionIsStillValid(selIssueIDs, issueType, currentVisibleTable);
      }
      
      // One remaining id selects that row. Several remaining ids put the detail area into the
      // "MULTIPLE" state with the whole list.
      if (mValidSelIssueIDs != null && mValidSelIssueIDs.size() > 0 
          && mValidSelIssueIDs != null && mValidSelIssueIDs.size() > 0)
      {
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
      // On the dashboard the most recently used view always decides, even in target scope.
      String viewID = getViewFromMDS(DEFAULT_VIEW_ID);
      // An aggregate target loads the view with member scope 0.
      if (isTargetScope() && !hasSearchInputs() && isAggregateTargetScope())
      {
        setCurrentViewID(viewID, null, 0);
      }
      else
      {
        setCurrentViewID(viewID, null);
      }
      // The dashboard's view selector and refresh selector start from the stored values.
      mSelectedViewLabel = viewID;
      mSelectedRefreshTimeInterval = getRefreshTimeIntervalMDS();

      // Labels for the twelve dashboard attribute keys. The keys must match what the section rows
      // store as primary and secondary attributes.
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

      // Sort ranks that getFilterNodes passes to each FilterTreeNode.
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

      // The attribute choice list for chart dialogs. The final item has an empty value and a
      // "None" label so a chart can have no second attribute.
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
      mListOfAttrValues.add(new SelectItem("", ConsoleUtil.getUiMessage("NONE_LABEL")));

      //initialize color
      mAttribColorMap = new HashMap<String, HashMap<String, Color>>();  //<Attribute_Name,<Attrib_Value,Color>>
      // Colors are looked up by the attribute key and then by the value as text. Severity uses
      // each SeverityCode's internal value converted to a string.
      mAttribColorMap.put("Severity", new HashMap<String, Color>());
      mAttribColorMap.put("IncidentStatus", new HashMap<String, Color>());
      mAttribColorMap.put("Assignment", new HashMap<String, Color>());

      mAttribColorMap.get("Severity").put(SeverityCode.FATAL.getInternalValue() + "", SEVERITY_FATAL_COLOR);
      mAttribColorMap.get("Severity").put(SeverityCode.CRITICAL.getInternalValue() + "", SEVERITY_CRITICAL_COLOR);
      mAttribColorMap.get("Severity").put(SeverityCode.WARNING.getInternalValue() + "", SEVERITY_WARNING_COLOR);
      mAttribColorMap.get("Severity").put(SeverityCode.MINOR_WARNING.getInternalValue() + "", SEVERITY_ADVISORY_COLOR);
      mAttribColorMap.get("Severity").put(SeverityCode.INFORMATIONAL.getInternalValue() + "", SEVERITY_ADVISORY_COLOR);
      mAttribColorMap.get("Severity").put(SeverityCode.CLEAR.getInternalValue() + "", SEVERITY_CLEAR_COLOR);
      mAttribColorMap.get("IncidentStatus").put("closed", STATUS_CLOSED_COLOR);
      mAttribColorMap.get("IncidentStatus").put("new", STATUS_NEW_COLOR);
      mAttribColorMap.get("IncidentStatus").put("work_in_progress", STATUS_WIP_COLOR);
      mAttribColorMap.get("IncidentStatus").put("resolved", STATUS_RESOLVED_COLOR);
      mAttribColorMap.get("IncidentStatus").put("UNASSIGNED", STATUS_UNASSIGNED_COLOR);
      mAttribColorMap.get("Assignment").put("ASSIGNED_AND_ACKNOWLEDGED", ASSIGNMENT_AA_COLOR);
      mAttribColorMap.get("Assignment").put("UNACKNOWLEDGED", ASSIGNMENT_UNACK_COLOR);
      mAttribColorMap.get("Assignment").put("UNASSIGNED", ASSIGNMENT_UNASSIGNED_COLOR);

      // Fifteen colors. getDataPointsForAttributesList picks index % 15, so the 16th series reuses
      // the first color.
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

      // The count history is cleared before the graphs load, so the first delta is computed from
      // fresh data.
      ConsoleUtil.removeSessionObject("DashboardTimedData");
      initializeGraphDataFromDB();
      
    }

    // Marked only after the branch has run. Views other than the two handled pages still get this
    // flag.
    dataInitialized = true;

  }

    // This method gets the OOB view from MDS and stores the attributes in ArrayList of mGraphAttributesList
    // Later these values are used to retrieve the data for graphs
    public void initializeGraphDataFromDB() {
        // Get the view from MDS
        String viewID = getViewFromMDS("5");
        // Loads the most recently used view, default "5", and turns every section row under it
        // into one GraphAttributesObject wrapped in a ChartObject, in query order.
        IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
        CustomViewVOImpl vo = (CustomViewVOImpl)am.getCustomView();
        vo.setviewID(viewID);
        vo.executeQuery();

        // Both lists are replaced, so charts added earlier in the session are dropped.
        mGraphAttributesList = new ArrayList<GraphAttributesObject>();
        mChartList = new ArrayList<ChartObject>();

        // If the query returns several view rows, the entitlement of the last row processed is the
        // one kept.
        while (vo.hasNext()){
            CustomViewVORowImpl row = (CustomViewVORowImpl)vo.next();
            String userName = row.getUserName();
            // A row without a user name gives no entitlement. Otherwise the owner name is compared
            // case-insensitively with the current user.
            mEntitlement =false;
            if(isNotEmpty(userName)){
                mEntitlement = (am.isSuperUser() || userName.equalsIgnoreCase(am.getEMUser()));
            }
            mEntitlementUpdated = true;
            // The row becomes the VO's current row before its sections accessor is read.
            vo.setCurrentRow(row);
            RowIterator rowIter = row.getCustomViewSections();
            while(rowIter.hasNext()){
                CustomViewSectionsVORowImpl rowGraph = (CustomViewSectionsVORowImpl)rowIter.next();
                ChartObject chartObj = new ChartObject();
                GraphAttributesObject graphAttrs = new GraphAttributesObject();

                // A stored "NONE" in any letter case becomes a null attribute, and no label is set
                // for it.
                String attribute1 = rowGraph.getPrimaryAttr();
                if (!"NONE".equalsIgnoreCase(attribute1)){
                    graphAttrs.setAttribute1(attribute1);
                    graphAttrs.setAttribute1Label(mapAttributeNames.get(attribute1));
                }else {
                    graphAttrs.setAttribute1(null);
                }

                String attribute2 = rowGraph.getSecondaryAttr();
                if (!"NONE".equalsIgnoreCase(attribute2)){
                    graphAttrs.setAttribute2(attribute2);
                    graphAttrs.setAttribute2Label(mapAttributeNames.get(attribute2));
                }else {
                    graphAttrs.setAttribute2(null);
                }

                // The section type is copied as is. The subtype is set only when it is not "NONE",
                // so otherwise the object keeps its default.
                graphAttrs.setGraphType(rowGraph.getSectionType());
                String graphSubtype = rowGraph.getSectionSubtype();
                if (!"NONE".equalsIgnoreCase(graphSubtype)){
                    graphAttrs.setGraphSubType(graphSubtype);
                }
                graphAttrs.setGraphTitle(rowGraph.getSectionTitle());

                graphAttrs.setGraphOrder(rowGraph.getSectionOrder());
                // The stored out-of-box marker is copied. refreshListener sets 0 for sections the
                // user adds.
                graphAttrs.setOobGraph(rowGraph.getOobSection());
                // Now attach this set of attributes of a graph to its chart

                chartObj.setGraphAttributesObject(graphAttrs);
                // Both lists get the same object, so later edits through either list affect both.
                mGraphAttributesList.add(graphAttrs);
                mChartList.add(chartObj);
            }
        }
        // Now retrieve the initial data based on graph attributes
        setDataForGraphs();
    }

    /**
     * This map is null until the dashboard branch of initializeData has run.
     */
    public HashMap<String, String> getMapAttributeNames(){
        return mapAttributeNames;
    }

    /**
     * On the console page this rebuilds everything through initializeData. On the dashboard it
     * reruns the active filter and regenerates the chart data.
     */
    public void reset() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        String pageViewId = facesContext.getViewRoot().getViewId();
        if("/core-event-console".equalsIgnoreCase(pageViewId)){
            initializeData();
        }
        else if("/core-event-console-dashboard".equalsIgnoreCase(pageViewId)){
            // Dropping the cached dashboard data makes the lazy getters reload it.
            setDashboardData(null);
            // The count history survives only a refresh made while auto refresh is on, so deltas
            // still have a previous value. The flag is then cleared, so it covers one reset only.
            if(mAutoRefresh == false){
                ConsoleUtil.removeSessionObject("DashboardTimedData");
            }   
            setAutoRefresh(false);
            IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
            am.populateSearchResults(activeFilter);
            setDataForGraphs();
        }
    }

    public String getSelectedViewLabel() {
        return mSelectedViewLabel;
    }

    public void setSelectedViewLabel(String value) {
        mSelectedViewLabel = value;
    }

    /**
     * Returns the stored ids that still exist in the refreshed list. selIssueType is a numeric
     * string ("1" for incidents, "3" for events, as the checks here show), and a non-numeric value
     * throws NumberFormatException. The ids are pushed onto a stack, so they are checked and
     * returned in reverse order. For example, ["10","20"] with both rows present gives
     * ["20","10"]. Each id costs a full scan of the view object.
     */
    private List<String> checkIfSelectionIsStillValid( List<String> selIssueIDs, String selIssueType, String currentVisibleTable) {
            // if issue table is visible and the selection is not an incident
        if( ("ISSUE".equals(currentVisibleTable)) &&
            (1 != (Integer.parseInt(selIssueType)) ) ) {
            // An incident selection is only valid while the issue table is visible.
            return new ArrayList<String>();
        }
 
            // if event table is visible and the selection is not an event
        if (("EVENT".equals(currentVisibleTable)) &&
            (3 != Integer.parseInt(selIssueType))) {
            // An event selection is only valid while the event table is visible.
            return new ArrayList<String>();
        }

            //First refresh the vo.
            //This takes care of the odd case where the same issues get selected
            //and table refreshes, but th previous selection is wrong
        int viewType = (new Integer(selIssueType)).intValue();

        // Only the valid list below is filled and returned.
        List<String> tempValidIDs = new ArrayList<String>();
        List<String> tempInvalidIDs = new ArrayList<String>();

        // push adds at the head, so pop later returns the most recently added id first.
        LinkedList<String> oldIssueIDs = new LinkedList<String>();
        for(String id : selIssueIDs){
         oldIssueIDs.push(id);
        }
        //refresh the vo
        IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
        ViewObjectImpl voImpl = null;

        RowKeySetImpl currentSet = new RowKeySetImpl();

        List<IssueListVORowImpl> rows = new ArrayList<IssueListVORowImpl>();
        Object eventList;

            // Refreshing the matching list first means the check sees current rows, not the rows
            // present when the selection was saved.
            if (viewType == 3) {
                ConsoleUtil.refreshEventListVO(true);
                eventList = am.getEventList();

            } else {
                ConsoleUtil.refreshIssueListVO(true, viewType);
                eventList = (IssueListVOImpl)am.getIssueList();
            }
            List<String> mValidSelIssueIDs = new ArrayList<String>();
            // grab both set of selected ids and new ids, and do an intersection
            while (oldIssueIDs.iterator().hasNext()){
                ((ViewObjectImpl)eventList).reset();
                // The view object is reset before each id (the call just above), so every id is
                // compared against a full scan from the first row.
                EventListVORowImpl eRow = null;
                IssueListVORowImpl iRow = null;
                String voIssueId = null;
                // pop empties the stack one id per pass, which ends the outer loop.
                String anOldId = oldIssueIDs.pop();
                while (((ViewObjectImpl)eventList).hasNext()) {
                    ((ViewObjectImpl)eventList).next();
                    Row currentRow = ((ViewObjectImpl)eventList).getCurrentRow();
                    if (viewType == 3) {
                      eRow = (EventListVORowImpl)currentRow;
                      // Rows without an event sequence id are skipped. An id that appears in more
                      // than one row is added once per matching row.
                      if( (eRow != null) && (eRow.getEventSeqId() != null)) {
                        voIssueId = (eRow.getEventSeqId()).stringValue();
                              //see if the id is still valid
                              if(voIssueId.equals(anOldId)){
                                mValidSelIssueIDs.add(anOldId);
                              }
                        } else continue;
                    } else {
                      iRow =(IssueListVORowImpl)currentRow;
                      if ((iRow != null) && (iRow.getIssueId() != null)) {
                        voIssueId = (iRow.getIssueId()).stringValue();
                        //see if the id is still valid
                        if(voIssueId.equals(anOldId)){
                          mValidSelIssueIDs.add(anOldId);
                        }
                      } else continue;
                    }
                }
            }
            // Only event views record the count, which the bulk-update page shows for events.
            if (viewType == 3) {
              setNumEvtToUpdate(mValidSelIssueIDs.size());
            }
                return( mValidSelIssueIDs);
    }
 // end checkIfSelectionIsStillValid() function

    public int getNumEvtToUpdate() {
        return this.mNumEvtToUpdate;

    }
 // end getNumEvtToUpdate() function

    public void setNumEvtToUpdate(int noOfEvents) {
        this.mNumEvtToUpdate = noOfEvents;
    }

    public String getUpdateCountInstruction() {
        return this.mUpdCountInstruction;
    }
 // end getUpdateCountInstruction() function

    //setState method when multiple events/Incidents selected from left hand table view.
    public void setState(String issueType, List<String> issueIds, String mode) {
        // The list is stored as given and the mode argument is ignored. The detail state gets the
        // id "MULTIPLE" and a null mode.
        mSelectedIssueIDs=issueIds;
        setInternalState(issueType, "MULTIPLE", null);
    }
 // end setState(List<string..) function

    //setState method when a single event/Incident is selected from left hand table view.
    public void setState(String issueType, String issueId, String mode) {
        // A fresh one-element list, so getCountSelected returns 1 for a single selection.
        mSelectedIssueIDs = new ArrayList<String>();
        mSelectedIssueIDs.add(issueId);
        setInternalState(issueType, issueId, mode);
    }
 // end setState(string..) function

    public int getCountSelected() {
        // Returns 0 before any selection has been made.
        if (mSelectedIssueIDs == null) {
            return 0;
        } else {
            return mSelectedIssueIDs.size();
        }
    }
 // end getCountSelected() function

    public List<SelectItem>getProblemResStatesForBulkUpdate() { 
        // Problem resolution states other than closed and new, built by setResStatesForBulkUpdate.
        return this.mProblemResStatesForBulkUpdate;
    }
 

    public List<SelectItem>getResStatesForBulkUpdate() { 
        // Incident resolution states that problems also have, other than closed and new.
        return this.mIncidentResStatesForBulkUpdate;
    }
 

    /**
     * After the fields are set, the detail task flow is chosen from mIssueType, and the target
     * fields and scope are refreshed from the page context. That refresh can run the aggregate
     * database check.
     */
    private void setInternalState(String issueType, String issueId, String mode) {
        mIssueType = issueType;
        mIssueId = issueId;
        mMode = mode;
        setTF();
        setTargetScope();
    }
 // end setInternalState(String..) function

    private void setUpdateInstructions() {
        // count stays null when nothing is selected. The message is set only for mIssueType
        // "EVENT" or "INCIDENTS". Any other value leaves the instruction null.
        String msg = null;
        String nlsid = null;
        String count = null; 
        if(mSelectedIssueIDs != null) {
          count = Integer.toString(mSelectedIssueIDs.size());
        } // end if(selectedIssue..) block
        if ("EVENT".equals(mIssueType)) {
            msg = ConsoleUtil.getUiMessage("COUNT_EVENTS", new String[] { count });
        } else if ("INCIDENTS".equals(mIssueType)) {
            msg = ConsoleUtil.getUiMessage("COUNT_INCIDENTS", new String[] { count });
        }
        this.mUpdCountInstruction = msg;
    }
 // end setUpdateInstructions() function

    private void setTF() {
        // "EVENT" selects the event detail flow. "INCIDENT", "PROBLEM" and "ISSUE" select the
        // issue detail flow. Any other value, including the numeric strings restored from the
        // session, gets the default event flow.
        if ("EVENT".equals(mIssueType)) //EVENTS
        {
            setDetailTaskFlowId(this.EVENT_DETAIL_TF_ID);
        } else if ("INCIDENT".equals(mIssueType) || 
                  ("PROBLEM".equals(mIssueType)) ||
                  ("ISSUE".equals(mIssueType))) {
            setDetailTaskFlowId(this.ISSUE_DETAIL_TF_ID); 
        } else {
            setDetailTaskFlowId(this.DEFAULT_DETAIL_TF_ID); 
        }
    }
 // end setTF() function

    private void setTargetScope() {
        //Check if incoming context is target scoped
        EMContext emContext = EMContext.getCurrentEMContext();
        // The page context's type and name replace any input target set earlier through the
        // setters. Scope is on only when both are non-empty.
        ContextObject pageContext = emContext.getPageContext();
        this.mInputTargetType = pageContext.getType();
        this.mInputTargetName = pageContext.getName();
        if (isNotEmpty(this.mInputTargetType) && isNotEmpty(this.mInputTargetName)) {
            setTargetScope(true);
        } else {
            setTargetScope(false);
        }
    }

    private void setDetailTaskFlowId(String detailTaskFlowId) {
        this.mDetailTaskFlowId = detailTaskFlowId;
    }
 // end setDetailTaskFlowId() function

    public String getDetailTaskFlowId() {
        return mDetailTaskFlowId;
    }
 // end getDetailTaskFlowId() function

    public String getIssueTypeForDetail() {
        // Gives a detail type name. A "MULTIPLE" id takes precedence. Otherwise the numeric issue
        // type is mapped: 1 gives INCIDENT, 2 gives PROBLEM, 3 gives EVENT. A non-numeric value
        // such as "EVENT" fails the parse, leaves 0 and so gives "NONE". A null type also gives
        // "NONE".
        String detType=null;
        int intType = 0;
        if("MULTIPLE".equals(getIssueId()) ) {
          detType = "MULTIPLE";
        } else {
          if(mIssueType != null) { 
            try {
              intType =  Integer.parseInt(mIssueType);
              }catch(NumberFormatException nfe) {
              }
            switch(intType) {
            case 1:
              detType = "INCIDENT";
              break;
            case 2:
              detType = "PROBLEM";
              break;
            case 3:
              detType = "EVENT";
              break;
            default:
              detType = "NONE";
            }
          } else {
            detType = "NONE";
          }
        }
        return detType;
    }
  // end getIssueTypeForDetail() function

    public String getIssueType() {
        return mIssueType;
    }
 // end getIssueType() function

    public String getIssueId() {
        return mIssueId;
    }
 // end getIssueId() function

    public String getMode() {
        return mMode;
    }
 // end getMode() function

    private void setTargetScope(boolean tgtScope) {
        // Turning scope on asks the database whether the input target type is aggregate. Turning
        // it off leaves mAggregateTargetScope at its last value.
        this.mTargetScope = tgtScope;

        if (mTargetScope == true) {
            // The flag is reset to false first, so any failure below leaves a non-aggregate scope.
            this.mAggregateTargetScope = false;

            OracleCallableStatement stmt = null;
            ResultSet result = null;
            Connection conn = null;

            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                // Only parameter 2 (the type) is bound. The result comes back in out parameter 1
                // as an integer.
                stmt = (OracleCallableStatement)conn.prepareCall(this.AGGREGATE_TGT_QUERY);
                stmt.clearParameters();
                stmt.setString(2, this.mInputTargetType);
                stmt.registerOutParameter(1, Types.INTEGER);
                stmt.execute();

                int aggScope = stmt.getInt(1);
                this.mAggregateTargetScope = (aggScope == 1) ? true : false;
            } catch (SQLException se) {
                // A SQL failure is logged and treated as non-aggregate. It is not passed on to the
                // caller.
                mLogger.severe("Failed to get connection." + se.getMessage(), se);
                this.mAggregateTargetScope = false;
            } finally {
                // The statement is closed here. The connection comes from the execution context
                // and is not closed by this method.
                JDBCUtil.close(stmt, result);
            }
        }
    }
 // end setTargetScope(boolean..) function

    public boolean isAggregateTargetScope() {
        return this.mAggregateTargetScope;
    }
 // end isAggregateTargetScope() function

    public boolean isTargetScope() {
        return this.mTargetScope;
    }
 // end isTargetScope() function

    public void setAdvancedSearchMode(boolean advancedSearchMode) {
       // Entering advanced mode marks search inputs as present. With inputs present,
       // setActiveFilter stops seeding member scope from the input parameter.
       this.mAdvancedSearchMode = advancedSearchMode;
       if(advancedSearchMode) {
         setSearchInputs(true);
       }
    }

    public boolean isAdvancedSearchMode() {
        return this.mAdvancedSearchMode;
    }

  //Methods used in the Advanced search panel.

  public List<String> getSelectedPriorities() {

      // Returns each priority's internal value as text, for the multi-select, but only while
      // criterion 8, which setSelectedPriorities enables, is on.
      List<String> selectedPriorities = new ArrayList<String>();
      List<PriorityCode> filterPri =  new ArrayList<PriorityCode> ();

      if (activeFilter != null && activeFilter.isEnabled(8)) {
          filterPri = activeFilter.getPriority();
          // A null list in the filter gives a fresh empty list, so the UI never receives null.
          if(  filterPri == null ) {
            return new ArrayList<String>();
          }
          for(PriorityCode pri: filterPri ) {
            selectedPriorities.add(""+pri.getInternalValue());
          }
       }
          return selectedPriorities;
    }

    public List<String> getSelectedSeverities() {

      // Severities are returned as internal-value strings when criterion 3, which
      // setSelectedSeverities enables, is on. Otherwise the list is empty.
      List<String>  selectedSevCodes = new ArrayList<String>();
      List<SeverityCode> filterSev =  new ArrayList<SeverityCode>();

      if (activeFilter != null && activeFilter.isEnabled(3)) {
            filterSev = activeFilter.getSeverity();
            if( filterSev == null ) {
            return new ArrayList<String>();
          }
          for(SeverityCode sev: filterSev ) {
          selectedSevCodes.add(""+sev.getInternalValue());
          }
        }

      return selectedSevCodes;
    }

  /**
   * An empty or null selection returns without disabling criterion 3, so the previous severity
   * filter stays. Each value is parsed with parseInt, and a non-numeric value throws
   * NumberFormatException.
   */
  public void setSelectedSeverities(List<String> valueOfSelSev) {

      // valueOfSelSev should be a list of severity numbers
      if(valueOfSelSev == null || valueOfSelSev.size() == 0) return;
      List<SeverityCode> selSev = new ArrayList<SeverityCode>();

      // generate a severity code list to be sent to activeFilter
      int intSev = 0;

      for(String val : valueOfSelSev) {
        intSev = Integer.parseInt(val);
      selSev.add( SeverityCode.getSeverityCode(intSev) );
      }

    // The values go into the bucket of the issue type selected in the panel, not necessarily the
    // filter's own issue type.
    int issueType= this.intSelSearchIssueTypes;
    activeFilter.enableCriteria(3, issueType);
    activeFilter.setSeverity(selSev, issueType);

    }


    /**
     * Returns category numbers as strings while criterion 21 is on. Otherwise the list is empty.
     */
    public List<String> getSelectedCateg(){

      List<String> selectedSevCodes = new ArrayList<String>();
      List<Integer> filterCat =  new ArrayList<Integer>();

      if (activeFilter != null && activeFilter.isEnabled(21)) {
          filterCat = activeFilter.getCategories();

          if( filterCat == null ) {
            return new ArrayList<String>();
          }
          for(Integer categ: filterCat ) {
            selectedSevCodes.add(""+categ);
          }
        }

    return selectedSevCodes;
    }

    /**
     * Empty input leaves the categories unchanged. Otherwise criterion 21 is enabled and each
     * value is converted with new Integer, so a non-numeric value throws NumberFormatException.
     */
    public void setSelectedCateg(List<String> valueOfSelCateg) {

      if(valueOfSelCateg == null || valueOfSelCateg.size() == 0)return;
        List<Integer> selCat = new ArrayList<Integer>();

      int issueType= this.intSelSearchIssueTypes;
      activeFilter.enableCriteria(21, issueType);
      for(String val : valueOfSelCateg) {
      selCat.add(new Integer(val));
      }
      activeFilter.setCategories(selCat, issueType);
    }

  /**
   * Puts the panel into advanced mode and copies the filter's issue type into the selection.
   * Through setSelectedSearchIssueTypes this also carries over the enabled criteria and drops any
   * the type does not support.
   */
  public void updateAdvSearchCriteria() {

    mAdvancedSearchMode=true;
    setToRefresh(false);
    if(activeFilter != null) {
      setSelectedSearchIssueTypes(""+activeFilter.getIssueType());
    }
  }
//end updateAdvSearchCriteria()

    private void addToDetailedAttribsAndSelectedCriteria(String attribName) {
        // The name is added to the list only once, but it is marked as shown every time.
        if (!mNamesOfSelectedCriteria.contains(attribName)) {
            mNamesOfSelectedCriteria.add(attribName);
        }
        addToDetailedAttributesShown(attribName);
    }

    private void addToDetailedAttributesShown(String attribName){
        mDetailedAttributesShown.put(attribName, "1");
    }

    /**
     * Only marks the attribute as hidden with "0". getNamesOfSelectedCriteria rebuilds its list
     * from these marks, so the name disappears from the panel on the next read.
     */
    private void delFromDetailedAttribsAndSelectedCriteria(String attribName){
        mDetailedAttributesShown.put(attribName, "0");
    }

    //getter and setter methods for various detailed search criteria options defined below.

    public String getSelectedAcknowledgedState() {

      // With criterion 14 on, the filter's acknowledged flag gives "1" or "0". The matching setter
      // is also called, which writes the same value back into the filter's current bucket. With
      // the criterion off the result is "2".
      if(activeFilter != null && activeFilter.isEnabled( 14 ) ) {
        if(activeFilter.getIsAcknowledged())  {
          setSelectedAcknowledgedState("1");
        return "1";
        } else {
          setSelectedAcknowledgedState("0");
          return "0";
        }
    }

    else if(!activeFilter.isEnabled( 14 ) ) {
      return "2";
    }

  return "2";
    }

    /**
     * "1" and "0" set the acknowledged flag. Any other non-empty value, such as "2", and any empty
     * or null value disable criterion 14.
     */
    public void setSelectedAcknowledgedState(String valueOfSelStates) {
      int issueType= this.intSelSearchIssueTypes;
      if (valueOfSelStates != null && !"".equals(valueOfSelStates)) {
        if(valueOfSelStates.equals("1")) {
            activeFilter.setIsAcknowledged(true, issueType);
       } else if(valueOfSelStates.equals("0")) {
            activeFilter.setIsAcknowledged(false, issueType);
       } 
      else activeFilter.disableCriteria( 14, issueType);
    }
    else {
      activeFilter.disableCriteria( 14, issueType);
    }
    }

    public void setSelectedEscalationState(String valueOfSelStates) {
      // "1" and "0" set escalation on or off. Every other value, including empty and null,
      // disables criterion 12.
      int issueType = this.intSelSearchIssueTypes;
      if (valueOfSelStates != null && !"".equals(valueOfSelStates)) {
        if(valueOfSelStates.equals("1")) {
            activeFilter.setIsEscalated(Boolean.TRUE, issueType);
         }
        else if(valueOfSelStates.equals("0")) {
            activeFilter.setIsEscalated(Boolean.FALSE, issueType);
        }
        else {
         activeFilter.disableCriteria( 12, issueType);
        }
      }
      else {
        activeFilter.disableCriteria( 12, issueType);
      }
    }

  public void setToRefresh(boolean toRefresh) {
    this.mToRefresh = toRefresh;
  }
  public boolean isToRefresh() {
    return this.mToRefresh;
  }

  //Set methods for searchCriteria.
  public void setSearchOwnerIsMe(boolean param) {
  // Criterion 5 is enabled even when param is false, and assigned-to-me is first cleared to null.
  // Only a true value then sets it, and also clears the owner list and the unassigned flag, so
  // only one owner mode stays in the filter.
  int issueType= this.intSelSearchIssueTypes;
  searchOwnerIsMe = param;
  activeFilter.enableCriteria(5, issueType);
  activeFilter.setAssignedToMe(null,issueType);
  if(searchOwnerIsMe == true) {
    activeFilter.setAssignedToMe(true, issueType);
    activeFilter.setEventOwner(null, issueType);
    activeFilter.setIsUnassigned(null, issueType);
  }
  }

  public boolean getSearchOwnerIsMe() {
  // Reading the flag first re-derives the three owner flags from the enabled criteria.
  syncOwnerStatusFromFilter(); //sync internal model values with activeFilter values 
    return searchOwnerIsMe;
  }

    public void setSearchOwnerUnassigned(boolean param) {
      // Unlike the other two owner setters, this one enables no criterion itself. Turning it on
      // clears assigned-to-me and the owner list.
      int issueType= this.intSelSearchIssueTypes;
    searchOwnerUnassigned = param;
    activeFilter.setIsUnassigned(null,issueType);
    if(searchOwnerUnassigned) {
      activeFilter.setIsUnassigned(true, issueType);
      activeFilter.setAssignedToMe(null, issueType);
      activeFilter.setEventOwner(null, issueType);
    }
  }

  public boolean getSearchOwnerUnassigned() {
    syncOwnerStatusFromFilter(); //sync internal model values with activeFilter values 
    return searchOwnerUnassigned;
  }

  public void setSearchOwnerSpecified(boolean param) {
    // Enables criterion 4 and, when on, clears the other two owner modes. The owner names are set
    // separately through setSelectedOwnerName.
    int issueType= this.intSelSearchIssueTypes;
    searchOwnerSpecified = param;
    activeFilter.enableCriteria(4, issueType);
    if(searchOwnerSpecified) {
      activeFilter.setAssignedToMe(null, issueType);
      activeFilter.setIsUnassigned(null, issueType);
    }
  }

  public boolean getSearchOwnerSpecified() {
    syncOwnerStatusFromFilter(); //sync internal model values with activeFilter values 
    return searchOwnerSpecified;
  }

  /**
   * Sets the owner search flags from the owner criteria enabled in the active filter.
   */
  public void syncOwnerStatusFromFilter()
  {
    //Sync owner is me
    if (!this.searchOwnerSpecified && !this.searchOwnerUnassigned && activeFilter.getEnabledCriteria(this.intSelSearchIssueTypes).get(5))
    {
      // The checks run in order: is-me (criterion 5), unassigned (6), specified (4). Each one
      // calls a setter that writes back into the filter. For example, with criteria 5 and 6 both
      // on and no flag set yet, is-me becomes true first, so the unassigned check fails because
      // searchOwnerIsMe is now true.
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
      // With none of criteria 4, 5 or 6 on, all three flags are cleared, so a filter without an
      // owner criterion shows no owner mode.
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
    // Joins the owner list with ";", as "alice;bob". It returns null when criterion 4 is off or
    // the list is null.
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

  /**
   * Replaces the owner list. The text is split on ";" and each name is trimmed, so "a; b" gives
   * ["a","b"]. A null name changes nothing. An empty string gives a list with one empty name.
   */
  public void setSelectedOwnerName(String ownername)
  {
    int curIssueTY = this.intSelSearchIssueTypes;
    if (activeFilter != null)
    {
      if (ownername == null)
        return;
      activeFilter.enableCriteria(4, curIssueTY);
      List<String> listOwners = new ArrayList<String>();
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

  /**
   * Adds names to the filter's existing list object when one exists. Otherwise a new list is used.
   * Duplicates are not removed.
   */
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

  /**
   * Rebuilds the shown-attribute map from scratch. Each enabled criterion index of the filter's
   * own issue type is looked up in the search registry, and that attribute is marked shown. For
   * example, enabled criteria {3, 21} mark the two attributes registered for those indices.
   */
  private void resetDetailedAttributesShownToActiveFilter()
  {
    mDetailedAttributesShown = new HashMap<String, String>();
    int curIssueType = activeFilter.getIssueType();
    BitSet bsCrit = activeFilter.getEnabledCriteria(curIssueType);
    // Iterate over all enabled search criteria in the active filter, pick out their search attributes and add to the detailed attributes shown
    for (int critNo = bsCrit.nextSetBit(0); critNo >= 0; critNo = bsCrit.nextSetBit(critNo + 1))
    {
      // The loop steps with nextSetBit, so only set bits are visited, in ascending order.
      SearchAttribute sa = this.mSearchMgr.getSearchAttribute(critNo, curIssueType);
      String saName = sa.getName();
      if (!this.mDetailedAttributesShown.containsKey(saName))
        this.addToDetailedAttribsAndSelectedCriteria(saName);
    }
    // Logs the resulting map at fine level only.
    print("DetailedAttributesShown after reset", mDetailedAttributesShown);
  }

  public void setDetailedAttributesShown(HashMap<String, String> detAttribs)
  {
    mDetailedAttributesShown = detAttribs;
  }

  /**
   * Results are emptied before the flag is stored. The argument is returned unchanged.
   */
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

  /**
   * Clears every mode, including advanced search, and then sets search mode on. It also drops the
   * view name, sharing and bucket so a later save starts clean.
   */
  public void setSearchMode()
  {
    resetAllModes();
    ResourceBundle rb;
    // Requires locale to be set, which initializeData does. The header text is the localized
    // "SEARCH" string placed in the console header message.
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


  /**
   * -1 means the view is loaded without a member-scope override.
   */
  public void setCurrentViewID(String id, String mode)
  {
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

  /**
   * Returns true only for issue types 2, 4 and 6, and only when neither advanced search nor edit
   * mode is active.
   */
  public boolean getDashboardVisiblity()
  {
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

  /**
   * Rebuilds the subtype choices for the chart being edited. Horizontal bars offer stacked or
   * clustered. Vertical bars offer stacked only. Any other graph type gets an empty list.
   */
  public void updateListofGraphSubType()
  {

    mListofGraphSubType = new ArrayList<SelectItem>();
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

  /**
   * The two flags are kept as complements. Choosing a period clears both stored dates, and each
   * clear also recomputes the period duration through setFilterDatesByPeriod(10).
   */
  public void setSearchLastUpdatedByPeriod(boolean param)
  {
    searchLastUpdatedByPeriod = param;
    searchLastUpdatedByDateRange = !param;
    if (param)
    {
      setSearchLastUpdatedStartDate(null);
      setSearchLastUpdatedEndDate(null);
    }
  }

  /**
   * A last-updated duration with condition type 0 forces period mode on. Nothing here turns it
   * off.
   */
  public boolean getSearchLastUpdatedByPeriod()
  {
    boolean modDateEnabled = isLastModDateEnabledForSearch();
    if (activeFilter != null && modDateEnabled && activeFilter.getLastUpdatedDuration() != null && activeFilter.getLastUpdatedDuration().getCondType() == 0)
      searchLastUpdatedByPeriod = true;
    return searchLastUpdatedByPeriod;
  }

  /**
   * Range mode reuses the filter's duration, or creates one ending now. It marks the duration with
   * condition type 1 and copies any non-zero start and end times into the date fields. Turning
   * range mode off passes null to the option setter, which ignores null.
   */
  public void setSearchLastUpdatedByDateRange(boolean param)
  {
    searchLastUpdatedByDateRange = param;
    searchLastUpdatedByPeriod = !param;
    if (param == false)
    {
      setSelectedDateOptionLastUpd(null);
    }
    else
    {
      // A new duration gets only an end time. Its start stays 0, so the start date field is left
      // unchanged.
      Duration d = activeFilter.getLastUpdatedDuration();
      if (d == null)
      {
        d = new Duration();
        d.setEndTime((new Date()).getTime());
      }
      d.setCondType(1);
      activeFilter.setLastUpdatedDuration(d, intSelSearchIssueTypes);
      if (activeFilter.getLastUpdatedDuration().getStartTime() != 0)
        searchLastUpdatedStartDate = new Date(activeFilter.getLastUpdatedDuration().getStartTime());
      if (activeFilter.getLastUpdatedDuration().getEndTime() != 0)
        searchLastUpdatedEndDate = new Date(activeFilter.getLastUpdatedDuration().getEndTime());
    }
  }

  /**
   * A last-updated duration with condition type 1 forces range mode on. Nothing here turns it off.
   */
  public boolean getSearchLastUpdatedByDateRange()
  {
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
    am.getSearchIssueTypesAsList(this.activeFilter);
    boolean modDateEnabled = isLastModDateEnabledForSearch();
    if (activeFilter != null && modDateEnabled && activeFilter.getLastUpdatedDuration() != null && activeFilter.getLastUpdatedDuration().getCondType() == 1)
      searchLastUpdatedByDateRange = true;
    return searchLastUpdatedByDateRange;
  }

  /**
   * Only the local flags change here. The filter's triggered duration is updated by the date or
   * option setters.
   */
  public void setSearchEventTriggeredByPeriod(boolean param)
  {
    searchEventTriggeredByPeriod = param;
    searchEventTriggeredByDateRange = !param;
  }

  public boolean getSearchEventTriggeredByPeriod()
  {
    return searchEventTriggeredByPeriod;
  }

  /**
   * Turning range mode off passes null to the option setter, which ignores null, so the previous
   * period option stays.
   */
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

  /**
   * While a last-updated duration is enabled for issue types 1, 2 or 4 and uses condition type 0,
   * the option is read back from that duration. With no such duration the option defaults to "2",
   * the one-day code used by getDuration.
   */
  public String getSelectedDateOptionLastUpd()
  {
    boolean modDateEnabled = isLastModDateEnabledForSearch();
    if (activeFilter != null && modDateEnabled && activeFilter.getLastUpdatedDuration() != null)
    {
      if (activeFilter != null && modDateEnabled && activeFilter.getLastUpdatedDuration() != null && activeFilter.getLastUpdatedDuration().getCondType() == 0)
      {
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

  /**
   * Null is ignored. Any other code is stored and turned into a last-updated duration, but only
   * while period mode is on.
   */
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

  /**
   * dateType 10 writes the last-updated duration and 20 writes the triggered duration. Each is
   * written only when its option is non-empty and its period mode is on.
   */
  private void setFilterDatesByPeriod(int dateType)
  {
    int curIssueType = this.intSelSearchIssueTypes;
    Duration durn = new Duration();
    switch (dateType)
    {
    // getDuration returns null for an empty code. The non-empty check here means a null duration
    // is never stored.
    case 10:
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

  /**
   * Maps option codes to "last X" durations: "1" gives 1 HOURS, "12" gives 2 HOURS, "2" gives 1
   * DAYS, "27" gives 7 DAYS, "3" gives 1 MONTHS. Any other non-empty code gives a Duration with no
   * last-X values set. Null or empty gives null.
   */
  private Duration getDuration(String durationType)
  {
    Duration durn = new Duration();
    if (durationType != null && !durationType.equals(""))
    {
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

  /**
   * Returns the filter's own status list while criterion 2 is on. Otherwise it returns an empty
   * list.
   */
  public List<String> getSelectedResolutionStates()
  {
    boolean isEnabled = activeFilter.isEnabled(2);
    List<String> selectedStates = new ArrayList<String>();
    if (activeFilter != null && isEnabled)
    {
      selectedStates = activeFilter.getEventStatus();
    }
    return selectedStates;
  }

  /**
   * An empty or null selection disables criterion 2. setSearchSpecifiedResStates(false) relies on
   * this to clear the states.
   */
  public void setSelectedResolutionStates(List<String> valueOfSelStates)
  {
    int curIssueType = this.intSelSearchIssueTypes;
    if ((valueOfSelStates == null) || (valueOfSelStates.size() == 0))
    {
      activeFilter.disableCriteria(2, curIssueType);
      return;
    }
    activeFilter.enableCriteria(2, curIssueType);
    activeFilter.setEventStatus(valueOfSelStates, curIssueType);
  }

  /**
   * An empty selection leaves the priorities unchanged. Each value is parsed with parseInt and
   * converted by PriorityCode.getPriorityCode.
   */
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
      intPriority = Integer.parseInt(val);
      selPC.add(PriorityCode.getPriorityCode(intPriority));
    }
    activeFilter.enableCriteria(8, curIssueType);
    activeFilter.setPriority(selPC, curIssueType);
  }

  /**
   * Returns the filter's own event type list while criterion 7 is on.
   */
  public List<String> getSelectedEventClasses()
  {
    List<String> selectedTypes = new ArrayList<String>();
    if (activeFilter != null && activeFilter.isEnabled(7))
      selectedTypes = activeFilter.getEventType();
    return selectedTypes;
  }

  public void setSelectedEventClasses(List<String> valueOfSelEventTypes)
  {
    // Event classes are always written to bucket 1, whatever issue type is selected in the panel.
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

  /**
   * In period mode a date change only recomputes the period duration. In range mode both current
   * dates are written into the filter.
   */
  public void setSearchLastUpdatedStartDate(Date param)
  {
    searchLastUpdatedStartDate = param;
    if (searchLastUpdatedByPeriod)
      setFilterDatesByPeriod(10);
    else if (searchLastUpdatedByDateRange)
      setSearchDuration(searchLastUpdatedStartDate, searchLastUpdatedEndDate, 10);
  }

  /**
   * The value returned is the local field, not a value read from the filter.
   */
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

  /**
   * Turns the dates into epoch milliseconds, using 0 for null. An existing duration is updated in
   * place. Otherwise a new Duration is created from the two times and stored in the current
   * bucket. searchDateType 10 is last updated and 20 is event triggered.
   */
  private void setSearchDuration(Date startDate, Date endDate, int searchDateType)
  {
    int curIssueType = this.intSelSearchIssueTypes;
    long startTime = 0;
    long endTime = 0;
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
        // The first constructor argument is passed through unchanged. The two times come from the
        // dates above.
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

  /**
   * Returns null outside range mode. In range mode a missing end date is shown as the current time
   * from a locale-based Calendar, but that time is not stored.
   */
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

  /**
   * true stores open value 1 and false stores 0, in the panel's current bucket. A null filter is
   * ignored.
   */
  public void setSelectedClosedState(boolean toSearchClosed)
  {
    int curIssueType = this.intSelSearchIssueTypes;
    if (activeFilter == null)
    {
      return;
    }
    int searchOpen = (toSearchClosed) ? 1 : 0;
    activeFilter.setOpen(searchOpen, curIssueType);
  }

  /**
   * While criterion 19 is on, open values 0, 1 and 2 come back as text. Any other open value, and
   * a disabled criterion, give "2".
   */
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

  /**
   * Writes the escalation flag into the filter's current bucket as well as the local flag.
   */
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

  /**
   * The filter stores the inverse. Including events linked to incidents (true) sets the filter's
   * event-association flag to false.
   */
  public void setSearchEvtAssocToInc(boolean val)
  {
    this.mSearchEvtAssocToInc = val;
    if (activeFilter != null)
    {
      activeFilter.setEventAssocToInc(!this.mSearchEvtAssocToInc);
    }
  }

  /**
   * With criterion 46 on, true gives "1" and false gives "2". Without it the result is "0".
   */
  public String getSearchCreatedDuringBlackout()
  {
    if (activeFilter != null && activeFilter.isEnabled(46))
    {
      return (activeFilter.getCreatedDuringBlackout()) ? "1" : "2";
    }
    return "0";
  }

  /**
   * "1" and "2" set the blackout flag. Anything else disables criterion 46, and only in bucket 1.
   */
  public void setSearchCreatedDuringBlackout(String value)
  {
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
  
  /**
   * Fills the option lists and bulk-update states. The time zone fields are read once at the start
   * and again later, and both reads give the same JVM default.
   */
  private void initStaticModelData()
  {
    defaultTZ = TimeZone.getDefault();
    displayDefaultTZLong = defaultTZ.getDisplayName(true, TimeZone.LONG);

    //Save this for later retrieval.    
    mAttribOptions.put("sys_priority", ConsoleUtil.initAllPriorities());
    // Each entry is a list of choices computed by ConsoleUtil, keyed by the attribute name the
    // panel binds to.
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

    defaultTZ = TimeZone.getDefault();
    
    // Rebuilds the bulk-update state lists using the execution context's locale.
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
    // The two lists are cleared in place when they exist, so pages bound to them keep the same
    // list objects.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    EventMetadataManager eMetaMgr = EventMetadataManager.getInstance();

    // Clear the list
    if (this.mIncidentResStatesForBulkUpdate == null) 
    {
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

    // For every incident state other than closed and new, one item is added for each problem state
    // with the same value. For example, incident states [new, work_in_progress, resolved, closed]
    // and problem states [new, work_in_progress, closed] give [work_in_progress].
    for (ResolutionState rsInc : allRsInc) // For every state of Incident
    {
      // closed/new are skipped

      String rsVal = rsInc.getValue();
      if ("closed".equals(rsVal) || "new".equals(rsVal)) {
        continue;
      }

      // Labels come from the incident state. A value repeated in the problem states would add the
      // item more than once.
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
      // The problem list keeps every problem state except closed and new, in metadata order.
      String rsVal = rsPbm.getValue();
      if ("closed".equals(rsVal) || "new".equals(rsVal)) {
        continue;
      }
      mProblemResStatesForBulkUpdate.add(new SelectItem(rsVal, rsPbm.getLabel(locale)));
    }
  }

 

  /**
   * Always the empty string.
   */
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
    // A null name leaves the filter unchanged. Otherwise criterion 1 is enabled if needed, and the
    // name is written into the current bucket.
    int issueType = intSelSearchIssueTypes;
    this.searchTargetName = targetName;
    if (searchTargetName != null)
    {
      if (!activeFilter.isEnabled(1))
        activeFilter.enableCriteria(1, issueType);

      activeFilter.setTargetName(this.searchTargetName, issueType);
    }
  }

  /**
   * In target scope the input target name is always shown. Otherwise the filter's name is shown
   * while criterion 1 is on. If neither applies, the last value set here is returned.
   */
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
    // The name is written without enabling any criterion. Null is passed through to the filter as
    // well.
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
    // The event class names are loaded once and then reused. setSelectedEventClasses compares a
    // selection's size with this count.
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
    // Closed (open value 0) is one choice in a radio group with open, specified states and all.
    // Turning it on turns the others off. setSearchSpecifiedResStates(false) also clears the
    // selected resolution states.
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
    // The flags are re-derived from the filter's open value before being read.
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
    // Specified states also store open value 1, like open issues. Turning this off clears the
    // resolution states and disables criterion 2.
    int issueType = intSelSearchIssueTypes;
    this.searchSpecifiedResStates = searchSpResStates;
    if (this.searchSpecifiedResStates)
    {
      activeFilter.setOpen(1, issueType);
      this.setSearchClosedEventsAndIssues(false);
      this.setSearchOpenIssues(false);
      this.setSearchAllIssues(false);
    }
    else
    {
      // Clearing passes null, which disables criterion 2 in the current bucket.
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
    // Open issues use open value 1. Turning it on turns the closed, specified and all choices off.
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
    // "All" is open value 3. Turning it on turns the other three choices off.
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
    // While criterion 19 is on, open value 1 sets the open flag, 0 sets the closed flag and 3 sets
    // the all flag. Other flags are never cleared here. If none of the three flags is set
    // afterwards, open issues is chosen, so the radio group always has a selection.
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
    // Events have their own group: closed (0), all (3) and open (1). Turning one on turns the
    // other two off.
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
    // The same derivation as for issues, using the event flags. When nothing is set, open events
    // becomes the default.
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
    // Returns the "sys_target_lifecycle_status" entry of the target property map while criterion
    // 38 is on. If the map has no such key, this returns null.
    List<String> selectedTypes = new ArrayList<String>();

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
    // A non-empty list stores the property and enables criterion 38. An empty or null list removes
    // the property but does not disable the criterion.
    int issueType = intSelSearchIssueTypes;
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
    // Returns the filter's own target type list while criterion 0 is on.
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
    // Both paths clear the include-all-types flag. An empty selection also clears the types and
    // disables criterion 0.
    int issueType = intSelSearchIssueTypes;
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
    // "0" and "1" set suppression off or on under criterion 13. An empty, null or any other value
    // disables the criterion.
    int issueType = intSelSearchIssueTypes;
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
    // Enabled criterion 13 gives "1" or "0" from the suppression flag. Otherwise the result is
    // "2".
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
    // The local value is always stored. The filter gets the non-blank parts split on ";",
    // untrimmed, so "a;;b " gives ["a","b "]. A null owner or a null filter leaves the filter
    // unchanged.
    int issueType = intSelSearchIssueTypes;
    this.searchSourceOwner = sourceOwner;
    if (sourceOwner == null || activeFilter == null)
      return;
    List<String> owners = new ArrayList<String>();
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
    // While criterion 18 is on, the filter's owners replace the local text as a ";" list.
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
    // Joins with ";" and no trailing separator: ["a","b"] gives "a;b". An empty list gives "" and
    // null gives null.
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
    // Advanced search mode is cleared here too, so any caller that needs it must set it again
    // afterwards.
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
    // Search mode wipes the local search fields and uses the session's last search filter, or a
    // fresh default filter if there is none. Each other mode uses its own stored filter. With no
    // mode active, emptyFilter is installed so the search bar stays blank.
    if (isSearchMode())
    {
      cleanUpLocalSearchCriteria();
      // Use the search filter stored in the session, if any
      SearchFilter defaultFilter = (SearchFilter)ConsoleUtil.getSessionObject("Search_Filter");
      // The session filter object itself is installed, so later panel edits change the session
      // copy too.
      if (defaultFilter != null)
        setActiveFilter(defaultFilter);
      else
        setActiveFilter(getDefaultSearchFilter());
    }
    else
    {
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
    // Compares identity, so only the emptyFilter instance counts as empty. A new filter with no
    // criteria does not.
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
    // Edit mode is set first, so setSelViewDetails, called with mode "EDIT", does not clear it.
    editMode = true;

    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
    // Loading the view also installs its filter and sets the header, the visible type and
    // currentView, which the steps below read.
    this.setCurrentViewID(selectedViewId, "EDIT");

    // Populate filters for edit
    editFilter = am.convertToSearchSQLGenerator(currentView);

    // The edit filter is converted again from the loaded view, then searched and installed as the
    // active filter through the edit-mode branch of updateActiveFilter.
    am.populateSearchResults(editFilter);

    updateActiveFilter();

    // The issue type is assigned directly rather than through setSelectedSearchIssueTypes, so no
    // criteria are copied or removed.
    this.selectedSearchIssueTypes = editFilter.getIssueType() + "";
    this.intSelSearchIssueTypes = editFilter.getIssueType();

    // The dialog starts with the view's own name and bucket label.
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
    // Installs a filter and brings the panel state in line with it. In target scope, any real
    // filter (not emptyFilter) is forced to the input target name and type, in the filter's own
    // issue-type bucket.
    activeFilter = filter;

    if (this.isTargetScope() && activeFilter != null && activeFilter != emptyFilter)
    {
      // In target scope, seed the filter with the input target.
      int issueT = activeFilter.getIssueType();

      activeFilter.setTargetName(this.mInputTargetName, issueT);

      List<String> tgtTypesForTgtScope = new ArrayList<String>();
      tgtTypesForTgtScope.add(this.mInputTargetType);

      activeFilter.setTargetType(tgtTypesForTgtScope, issueT);

      // Member scope is seeded from the input parameter only when no search inputs are active, so
      // a search built from inputs keeps its own member setting.
      if (!hasSearchInputs()) // Without search inputs, seed the member scope from the input
      {
        int seedTgtScope = SearchFilter.getTgtMembersIncludeVal(this.mInputIncludeTargetMembers);
        activeFilter.setIncludeMemberTargets(seedTgtScope, issueT);
      }
    }
    // Runs for every filter, including emptyFilter. It rebuilds the shown attributes and the
    // event-triggered mode flags.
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
    // Only stored. changeMaxRowsToFetch must be called for the value to apply.
    maxRowsToFetch = maxRows;
  }

  /**
   * Gets the max rows to fetch.
   * 
   * @return the max rows to fetch
   */
  public String getMaxRowsToFetch()
  {
    // Shows the applied value, 2000 unless changed, not the text last typed.
    return maxRowsToFetchInt + "";
  }

  /**
   * Checks if is changes the max rows to fetch.
   * 
   * @return 1
   */
  public int changeMaxRowsToFetch()
  {
    // Parses the typed text when present. Non-numeric text throws NumberFormatException. The
    // return value is always 1.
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
    // A triggered duration under criterion 9 with condition type 0 selects period mode, and
    // condition type 1 selects range mode. Any other state leaves both flags as they were.
    if (activeFilter != null && activeFilter.isEnabled(9)
        && activeFilter.getTriggeredDuration() != null && activeFilter.getTriggeredDuration().getCondType() == 0)
    {
      this.searchEventTriggeredByPeriod = true;
      this.searchEventTriggeredByDateRange = false;
    }
    if (activeFilter != null && activeFilter.isEnabled(9)
        && activeFilter.getTriggeredDuration() != null && activeFilter.getTriggeredDuration().getCondType() == 1)
    {
      this.searchEventTriggeredByPeriod = false;
      this.searchEventTriggeredByDateRange = true;
    }
  }

  /**
   * Gets the all target types.
   * 
   * @return the all target types
   */
  private List<SelectItem> getAllTargetTypes()
  {
    // Delegates to the rules utility's list of all target types.
    List<SelectItem> allTgtTypes = RulesUtil.getAllTgtTypes();
    return allTgtTypes;
  }
  
  

  /**
   * Save view.
   */
  public void saveView() throws EventManagerException
  {
    // Saves the active filter as a named view. In edit mode it first collects the sections and id
    // of every custom view with the edited view's original name. Those views are deleted, and a
    // new view is created that carries their sections over. Lists are re-queried and the new view
    // becomes current and most recently used. Any failure is logged and rethrown as
    // EventManagerException.
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
    try
    {
      boolean isShared = shareFilter;
      String filterBucket = filterBucketName;
      List<NameValuePairs> nvpList = null;
      List<String> vList = new ArrayList<String>();

      // Outside edit mode, vList stays empty and nvpList stays null, so the new view is created
      // with no copied sections.
      if (isEditMode())
      {
        Row row = am.getManageCustomViewList().getCurrentRow();
        String origName = (String)row.getAttribute("ViewName");
        // When editing, the share flag comes from the managed row and overrides the dialog's
        // shareFilter.
        isShared = (Boolean)row.getAttribute("IsSharedBoolean");
         
        RowSet rs = am.getCustomView().getRowSet();
        while (rs.hasNext())
        {
          Row cRow = rs.next();
          String name = (String)cRow.getAttribute("ViewName");
          // Views are matched by name, so every view with that name has its sections collected and
          // its id scheduled for deletion. nvpList holds the sections of the last match only.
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
      // deleteView also stores "5" as the most recently used view. The save at the end of this
      // method overwrites it with the new id.
      deleteView(vList);
      SearchFilter sf = getActiveFilter();
      // Returns the new view id, which is used below as text.
      int viewid = am.createView(filterName, sf, isShared, nvpList, filterBucket);
      am.getBucketList().executeQuery();
      am.getCustomViewList().executeQuery();
      am.getSharedView().executeQuery();
      ConsoleUtil.pprIncMgrPage();
      // Switching to the new view reloads its results and installs its filter.
      this.setCurrentViewID((viewid + ""), null);
      this.setHeaderViewLabel(getDisplayHeader(filterName));
      this.saveViewToMDS(viewid + "", sf.getIssueType());
    }
    catch (Exception ex)
    {
      mLogger.severe(" ERROR saving user-defined custom view " + filterName, ex);
      throw new EventManagerException(new ExceptionMessage("Error in saving views"), ex);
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
    // After an ordinary delete the console falls back to view "5". An edit-driven delete keeps the
    // current view.
    this.deleteView(views);
    if (!isForEdit)
      this.setCurrentViewID("5", null);
  }

    
  /**
   * Shares the view
   * @param listOfViews
   * @param share
   * @throws EventManagerException
   */
  public void shareView(List<String> listOfViews, boolean share) throws EventManagerException
  {
    // Updates the sharing state, re-queries the custom view list and refreshes the page. Failures
    // are wrapped in EventManagerException.
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();

    try
    {
      am.shareView(listOfViews,share);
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
    // Deletes the views, re-queries the three view lists and resets the most recently used view to
    // "5". Failures are logged and wrapped.
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();

    try
    {
      am.deleteView(listOfViews);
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
    // Unlike setSelectedSearchIssueTypes alone, this also turns on the default criteria of the new
    // type.
    setSelectedSearchIssueTypes(selectedSearchIssueTypes);
    enableDefaultCrit(intSelSearchIssueTypes);
  }
  
  /**
   *
   * Sets the type of issue (incident, problem, enterprise issue) to be selected for the view
   *
   */
  public void setSelectedSearchIssueTypes(String selectedSearchIssueTypes)
  {
    // Parses the type, so non-numeric text throws NumberFormatException. The enabled criteria of
    // the old type's bucket are copied into the filter before the type changes, so they carry
    // over, and then the criteria the new type does not support are disabled. For example,
    // switching from 2 to 1 keeps criteria such as 3 only if type 1 supports them.
    this.selectedSearchIssueTypes = selectedSearchIssueTypes;
    
    // Convert Str to int
    intSelSearchIssueTypes = Integer.parseInt(this.selectedSearchIssueTypes);
    
    // The old type must be read before setIssueType below changes it.
    int oldSelSearchIssueTypes = activeFilter.getIssueType();
    
    activeFilter.setEnabledCriteria(activeFilter.getEnabledCriteria(oldSelSearchIssueTypes));
    activeFilter.setIssueType(intSelSearchIssueTypes);
    
    removeUnsupportedCriteria(intSelSearchIssueTypes);
  }
  
  
  /**
   * Enables the criteria shown by default for the given issue type and
   * syncs the detailed attributes shown with the enabled criteria.
   */
  private void enableDefaultCrit(int filterIssueType)
  {
    // For every searchable attribute of the type: attributes shown by default are enabled and
    // marked shown, attributes already enabled are marked shown, and all others are marked hidden.
    // Afterwards the suppression flag is forced to false if criterion 13 is on, and ADR is reset
    // to 0 when the filter includes an incident search.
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
        // The check runs once for each search index of the attribute, so an attribute with several
        // indices is marked once per index. The last index decides its shown state.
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
      // Only the flag is reset. Criterion 13 stays enabled.
      activeFilter.setIsSuppressed(false,filterIssueType);
    }

    // ADR - not show by default
    if (activeFilter.hasIncSearch())
    {
      
      // ADR criteria is reset to 0
      activeFilter.setIsADRAware(0,filterIssueType);
    }
  }
  
  /**
   * Disables every search index of the attribute in the panel's current bucket and hides it. A
   * null filter or attribute does nothing.
   */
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
    // Disables each search index of every attribute the type does not support, and hides the
    // attribute registered for that index.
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
    // The lookup uses issue type 0. An unknown index gives the empty string, which is then marked
    // hidden as a key of its own.
    String attrName = "";
    SearchManager sMgr = SearchManager.getInstance();     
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
    // A missing or "0" selection becomes "2" through the setter, which also changes the filter's
    // issue type and removes unsupported criteria. The getter therefore changes the filter.
    if ((this.selectedSearchIssueTypes == null) || ("0".equals(this.selectedSearchIssueTypes)))
    {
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
    // The reverse of getDuration. The duration type picks the unit, then units and value pick the
    // option code: type 1 HOURS 1 gives "1" and 2 gives "12", type 2 DAYS 1 gives "2" and 7 gives
    // "27", type 3 MONTHS 1 gives "3". For example, type 2, DAYS, 7 sets "27". Combinations that
    // do not match leave the previous option unchanged.
    String lastXUnits;
    int lastXValue;
      
    Duration dur;
    if (searchDateType == 10)
    {
      dur = this.activeFilter.getLastUpdatedDuration();          
    }
    else
    {
      dur = this.activeFilter.getTriggeredDuration();          
    }
    // Callers check that the duration exists before calling. A null duration or null units would
    // throw here.
    lastXUnits = dur.getLastXUnits();
    lastXValue = dur.getLastXValue();
    int durnType = dur.getType();
    
    if (searchDateType == 10)
    {
      // searchDateType 10 fills the last-updated option. Any other value fills the event-triggered
      // option.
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
    // An incident or problem search shows the issue table. Every other type shows the event table.
    mCurrentVisibleIssueType = currVisibleIssueType;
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

  /**
   * Only the visible issue type is saved with a view, as text.
   */
  public String getSelectedIssueTypeForView()
  {
    //get only the selected issue type to be saved to view.
    return mCurrentVisibleIssueType+"";
  }
  
  /**
   * Null is ignored, so the field never becomes null through this setter.
   */
  public void setNamesOfSelectedCriteria(List<String> namesOfSelectedCriteria)
  {
    if (namesOfSelectedCriteria != null)
    {
      this.mNamesOfSelectedCriteria = namesOfSelectedCriteria;
    }
  }

  public List<String> getNamesOfSelectedCriteria()
  {
    // Rebuilt on every call from the entries marked "1". The order follows HashMap iteration, not
    // the order in which attributes were added.
    mNamesOfSelectedCriteria = new ArrayList<String>(); 
    
    // showing selected attributes in the search panel 
    Collection shownAtt = mDetailedAttributesShown.keySet();
    Iterator shownItr = shownAtt.iterator();
    while (shownItr.hasNext())
    {
      String strAtt = (String)shownItr.next();
      if ("1".equals(mDetailedAttributesShown.get(strAtt)))
        mNamesOfSelectedCriteria.add(strAtt);
    }
    return mNamesOfSelectedCriteria;
  }


/**
 * @return the visible table, "ISSUE" by default
 */
public String getCurrentVisibleTable()
{
  // "ISSUE" is the default until a view or search sets the visible type.
  if (this.mCurrentVisibleTable == null)
  {
    this.mCurrentVisibleTable = "ISSUE";
  }
  
  return this.mCurrentVisibleTable;  
}


public List<String> getTranslatedEnabledCriteria()
{
  // Localized descriptions of the active filter's enabled criteria, from the core event UI message
  // bundle.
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
    // True when criterion 10 is enabled in the buckets for issue types 1, 2 or 4. Other buckets
    // are not checked.
    boolean modDateEnabled = this.activeFilter.getEnabledCriteria(1).get(10)
      || this.activeFilter.getEnabledCriteria(2).get(10)
      || this.activeFilter.getEnabledCriteria(4).get(10);

    return modDateEnabled;
  }
  
  private boolean isEventTriggeredDateEnabledForSearch() 
  {
    // The same check for criterion 9 in buckets 1, 2 and 4.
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
    // Marks each chosen field as shown and enables all its search indices in the current bucket.
    // Every name must exist in the type's search map. Date fields then get default durations: "2"
    // (one day) for last updated and "3" (one month) for event triggered, unless an option was
    // already read from a saved filter.
    if (userSelectedFields == null) return;

    int issueType = this.intSelSearchIssueTypes;
    BitSet enabledCrit = activeFilter.getEnabledCriteria(issueType);
    HashMap<String,SearchAttribute> hashSupp = mSearchMgr.getSearchMap(issueType);
    
    // enabledCriteria[crit] = true (for all min crit selected)
    for (String selField : userSelectedFields)
    {
      // The name is looked up in the search map for the current issue type. A name missing from
      // the map leaves sa null.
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
      
      // Last updated is enabled when it was chosen now or was already enabled before this call.
      activeFilter.enableCriteria( 10,issueType);
              
      // A default period is written only when no duration exists yet and period mode is on, so a
      // saved range or period is kept.
      Duration duration = activeFilter.getLastUpdatedDuration();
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
      // The same defaulting for the creation date, using criterion 9 and the triggered duration.
      activeFilter.enableCriteria( 9,issueType);
      this.addToDetailedAttributesShown("sys_creation_date");
      
      // An existing triggered duration is left as it is. Only a missing one gets the period
      // default.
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
    // An empty or null message disables criterion 31. Otherwise the criterion is enabled and the
    // text is stored in the current bucket.
    this.searchMessage = msg;

  int issueType = this.intSelSearchIssueTypes;
  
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
    if (activeFilter.isEnabled(31))
    {
      searchMessage = activeFilter.getMessage();
    }
    
    return searchMessage;
  }

  public void setSearchIssueID(String incID)
  {
    // The same pattern for the issue id under criterion 32.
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
    // The same pattern for the ticket id under criterion 43.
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
    // The same pattern for the ticket type under criterion 44.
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
    // Parses the comparison code, so null or non-numeric text throws NumberFormatException. The
    // code is stored without an issue-type bucket.
    this.selectedMessageComparisonType = compareType;
    activeFilter.setMessageComparisonType(Integer.parseInt(this.selectedMessageComparisonType));
  }
    
    
  public String getSelectedMessageComparisonType()
  {
    // While criterion 31 is on, the filter's comparison code is shown. Otherwise "2" is the
    // default.
    if (activeFilter.isEnabled(31))
    {
      return activeFilter.getMessageComparisonType()+"";
    }
    return  (String)"2"; 
  }

  public void setSelectedIncTgtMembers(String tgtMbrs)
  {
    // Converts the member option text with SearchFilter's helper, turns on
    // include-all-target-types, and stores the member scope in the current bucket.
    this.searchTargetMembers = SearchFilter.getTgtMembersIncludeVal(tgtMbrs);
    activeFilter.setIncludeAllTargetTypes( true);
    activeFilter.setIncludeMemberTargets(this.searchTargetMembers, intSelSearchIssueTypes);
  }
  
  public String getSelectedIncTgtMembers()
  {
    // While criterion 26 is on, the filter's member scope is returned as text. Otherwise "1" is
    // the default.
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
    // Only a non-empty name enables criterion 22 and is stored. An empty or null name leaves the
    // filter's previous name in place.
    this.searchEventName = searchString;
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
    // Parses the code, so non-numeric text throws NumberFormatException. The code is stored
    // without a bucket.
    this.selectedEventNameComparisonType = compareType;
    activeFilter.setEventNameComparisonType(Integer.parseInt(this.selectedEventNameComparisonType));
  }
  public String getSelectedEventNameComparisonType()
  {
    // Shows the filter's code while criterion 22 is on. Otherwise "2" is the default.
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
    // Writes the flag straight into the current bucket, whatever value the escalation criterion
    // had before.
    this.selectedEscalationState = isEscalated;
    activeFilter.setIsEscalated(isEscalated,intSelSearchIssueTypes);
  }
  
  /**
   * @return the escalation state of the filter, false if the criterion is not enabled
   */
  public boolean getSelectedEscalationState()
  {
    // Returns false while criterion 12 is off, whatever flag the filter holds.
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
    // Non-numeric input is logged and replaced by 2, and the local text is corrected to "2". For
    // example, "x" stores ADR value 2.
    this.selectedADRAware = isADRAware;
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
    // Returns the filter's ADR value while criterion 15 is on. Otherwise it returns "0".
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
    // Non-numeric input falls back to 2 and is logged, as for ADR.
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
    // With criterion 42 off, the filter's RCA status is first reset to 0 through the setter. The
    // returned value is always read back from the filter.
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

    // Runs the active filter as an ad-hoc search. In target scope the filter is forced to the
    // input target and the current member option. The filter is stored in the session so
    // initializeData can replay it, the saved row selection is dropped, the results are populated,
    // and the row-cap message is shown if needed.
    SearchFilter filter = this.getActiveFilter();

    // Apply the input target when in target scope
    if (this.isTargetScope()&&(filter != null))
    {
      // All three target values go into the filter's own issue-type bucket, not the panel's
      // selected type.
      filter.setTargetName(this.getInputTargetName(), filter.getIssueType());
      List tgtTypesForTgtScope = new ArrayList();
      tgtTypesForTgtScope.add(this.getInputTargetType());
      filter.setTargetType(tgtTypesForTgtScope, filter.getIssueType());
      // The member option is read from the same filter (criterion 26) and written back, so it
      // keeps what the panel shows, with "1" as the default.
      int tgtIncMem = SearchFilter.getTgtMembersIncludeVal(this.getSelectedIncTgtMembers());
      filter.setIncludeMemberTargets(tgtIncMem, filter.getIssueType());
    }

    // sql search session var = search
    ConsoleUtil.setSessionVar("View_Search", "search");
    
    // Search Filter object
    if (filter != null)
    {
      // A null filter is not stored, but it is still passed to the search below.
      ConsoleUtil.setSessionObject("Search_Filter", filter);
    }
    
    // clear the selected row key set
    ConsoleUtil.removeSessionObject("Row_Key_Set");

    // Clearing "Row_Key_Set" just above stops an old selection from carrying over to new rows.
    IncMgrAMImpl am = (IncMgrAMImpl) ConsoleUtil.getConsoleAM();
    am.populateSearchResults(filter);
    
    showEventRowCapMessage();
    
  }
 // end of doSearch
  

  /** Flag : Max row size or not */
  public boolean isFilterResultSizeExceedsMax()
  {
    return filterResultSizeExceedsMax;
  }

  /** displays the number of rows for the result set as a message in the context area */
  public String getEventCountDisplay()
  {
    // Shows "exceeds 2000" when the last capped count went over the cap. Otherwise it shows the
    // count recorded by getEventCappedRowCount, so that method must run first.
    String msg = null;
    String nlsid = null;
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
      params = new String[]{Integer.toString(this.filterResultSize)};
    }
    
    return ConsoleUtil.getUiMessage(nlsid, params);
  }
  
  /** returns the number of rows for the result set, capped at the max of 2000 */
  public int getEventCappedRowCount()
  {
    // Asks the event list for a row count capped at 2000 and records it. A result above 2000 or
    // below 0 is treated as exceeding the cap.
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
    ViewObject vo = am.getEventList();
    long longCount = vo.getCappedRowCount(2000L);
    // The long is narrowed to int. The cap keeps it within int range in normal use.
    int numRows = (int)longCount;
    
    this.filterResultSize = numRows;
    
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

    private void showEventRowCapMessage() {
        // Only searches that include events are counted. Issue-only searches never show this
        // message.
        SearchFilter searchFilter = getActiveFilter();
        // Counting sets the exceeded flag that the next check reads.
        if (searchFilter.hasEventSearch()) {
            getEventCappedRowCount();
            if (isFilterResultSizeExceedsMax()) {
                String[] params = { Integer.toString(2000) };
                String msg = ConsoleUtil.getUiMessage("RESULTS_EXCEED_MAX_ROWS_3", params);
                ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null);
            }
        }
    }

    /**
     * Fine-level logging only.
     */
    private void logDebug(String msg) {
        mLogger.fine(msg);
    }

    private void logError(Exception e, String msg) {
        mLogger.severe(msg + " : " + e.getMessage(), e);
    }

    /**
     * Reads "MRU_VIEW" from the per-user customizer and returns defaultView when the key is
     * missing.
     */
    private String getViewFromMDS(String defaultView) {
        EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
        Properties val = cust.getCustomizer("core-event-console");
        return val.getProperty("MRU_VIEW", defaultView);
    }

    /**
     * The issue type argument is ignored. Only the view id is stored.
     */
    private void saveViewToMDS(String currViewID, int issueType) {
        saveViewToMDS(currViewID);
    }

    /**
     * Sets the property without calling EMCustomizationControl.write(), while the refresh-interval
     * and dashboard setters below do call write().
     */
    private void saveViewToMDS(String currViewID) {
        EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
        Properties val = cust.getCustomizer("core-event-console");
        val.setProperty("MRU_VIEW", currViewID);
    }

    /**
     * Stores and writes the interval, then applies it to the current selection.
     */
    public void setRefreshTimeIntervalMDS(String value) {
        EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
        Properties val = cust.getCustomizer("core-event-console");
        val.setProperty("INC_DASHBOARD_REFRESH_TIME_INTERVAL", value);
        // Persists the customization change immediately.
        EMCustomizationControl.write();
        mSelectedRefreshTimeInterval = value;
    }

    /**
     * A missing or empty stored interval defaults to "1" minute.
     */
    public String getRefreshTimeIntervalMDS() {
        String value = null;
        EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
        Properties val = cust.getCustomizer("core-event-console");
        value = val.getProperty("INC_DASHBOARD_REFRESH_TIME_INTERVAL", value);
        if (value == null || "".equals(value)) {
            value = "1";
        }
        return value;
    }

    public void setSelectedRefreshTimeInterval(String value) {
        mSelectedRefreshTimeInterval = value;
    }

    public String getSelectedRefreshTimeInterval() {
        return mSelectedRefreshTimeInterval;
    }

    /**
     * Uses the selected interval, or the stored one if none is selected. Non-numeric text throws
     * NumberFormatException. For example, "2" gives 2.
     */
    public int getRefreshTimeInterval() {
        String strTimeInMin = null;
        if (mSelectedRefreshTimeInterval != null && !"".equals(mSelectedRefreshTimeInterval)) {
            strTimeInMin = mSelectedRefreshTimeInterval;
        } else {
            strTimeInMin = getRefreshTimeIntervalMDS();
        }
        int timeInMin = Integer.parseInt(strTimeInMin);
        return timeInMin;
    }

    /**
     * Converts minutes to milliseconds: 2 minutes gives 2 × 60 × 1000 = 120000.
     */
    public int getRefreshTimeIntervalInMS() {
        return getRefreshTimeInterval() * 60 * 1000;
    }

    /**
     * Stores the flag as "true" or "false" text and writes it immediately.
     */
    public void saveIsDashboard(boolean value) {
        EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
        Properties val = cust.getCustomizer("core-event-console");
        val.setProperty("INC_DASHBOARD_IS_DASHBOARD", value + "");
        EMCustomizationControl.write();
    }

    /**
     * Any stored value other than "false", compared without case, counts as true. A missing value
     * counts as false.
     */
    public boolean getIsDashboard() {
        String value = null;
        EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
        Properties val = cust.getCustomizer("core-event-console");
        value = val.getProperty("INC_DASHBOARD_IS_DASHBOARD", value);
        if (value != null && !"false".equalsIgnoreCase(value)) {
            return true;
        }
        return false;
    }

    /**
     * A fixed list of 1, 2 and 5 minute choices. The labels are not localized.
     */
    public List<SelectItem> getRefreshTimeIntervals() {
        List<SelectItem> allRefreshValues = new ArrayList<SelectItem>();
        allRefreshValues.add(new SelectItem("1", "1 min"));
        allRefreshValues.add(new SelectItem("2", "2 min"));
        allRefreshValues.add(new SelectItem("5", "5 min"));
        return allRefreshValues;
    }

    
    /**
     * One choice for each searchable attribute of the panel's issue type, labeled in the current
     * locale. An attribute is disabled when one of its search indices is already enabled, so it
     * cannot be added twice.
     */
    public List<SelectItem> getSearchOptions() {
        List<SelectItem> searchOptions = new ArrayList<SelectItem>();
        HashMap<String, SearchAttribute> supp = mSearchMgr.getSearchMap(intSelSearchIssueTypes);
        // Enabled criteria as a list of indices, matched against each attribute's search indices.
        List<Integer> enabledCritInt = activeFilter.getEnabledCriteriaAsList(intSelSearchIssueTypes);

        for (String attr : supp.keySet()) {
            SearchAttribute sa = supp.get(attr);
            SelectItem si = new SelectItem(sa.getName(), sa.getLocalizedLabel(locale));
            List<Integer> saSearchIdx = sa.getSearchIndex();
            for (Integer intIdx : saSearchIdx) {
                if (enabledCritInt.contains(intIdx)) {
                    si.setDisabled(true);
                } else {
                    si.setDisabled(false);
                }
            }
            searchOptions.add(si);
        }
        return searchOptions;
    }

    /**
     * Copies the loaded view's label into the header, sets the visible issue type and, when no
     * mode was given, clears all modes. The view is stored as most recently used only outside
     * target scope.
     */
    private void setSelViewDetails(String mode) {
        if (currentView != null) {
            String lViewLabel = currentView.getViewDisplayLabel();
            String lViewID = currentView.getViewId().stringValue();
            setHeaderViewLabel(getDisplayHeader(lViewLabel));
            int lIssTypes = currentView.getIssueType().intValue();
            setCurrentVisibleIssueType(lIssTypes);
            // A null mode means plain browsing, so create, edit and search modes are cleared.
            // setEditMode passes "EDIT" to keep its mode.
            if (mode == null) {
                resetAllModes();
            }
            
            // Don't want to set anything in case of targetScope
            if (!isTargetScope()) {
                // In target scope the most recently used view is not saved, so the enterprise
                // console keeps its own choice.
                saveViewToMDS(lViewID, lIssTypes);
            }
            
        }
    }

    /**
     * Localizes from the SDK regions bundle, falling back to defMsg.
     */
    private String getTranslatedSDKString(String nlsID, String defMsg, String[] params) {
        String rscBundle =
            "oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg";
        return EventMessageUtil.getLocalizedLabel(locale, nlsID, rscBundle, params, defMsg);
    }

    /**
     * Localizes from the core event UI bundle, falling back to defMsg.
     */
    private String getTranslatedString(String nlsID, String defMsg, String[] params) {
        String rscBundle = "oracle.sysman.core.event.ui.CoreEventUiMsg";
        return EventMessageUtil.getLocalizedLabel(locale, nlsID, rscBundle, params, defMsg);
    }

    private String getTranslatedViewCritieriaForSearchTargetProperty(String propName,
                                                                    List<String> propVals) {
        // Builds a label such as "location: a,b" for a target property criterion. Values are
        // de-duplicated by a substring check on the text built so far. The message key is chosen
        // by property name. Lifecycle values are replaced by their localized labels. An unknown
        // property uses an empty key and falls back to "name:values". A null or empty name gives
        // null.
        if (propName != null && !propName.isEmpty()) {
            String nlsID = "";
            String rscBundle = "oracle.sysman.core.event.ui.CoreEventUiMsg";
            StringBuffer sb = new StringBuffer();
            // Skips a value already contained in the buffer. The check is by substring, so "a" is
            // skipped after "ab," has been added.
            for (String val : propVals) {
                if (sb.indexOf(val) < 0) {
                    sb.append(val + ",");
                }
            }
            String displayPropVal = removeLastComma(sb.toString());
            String[] params = { displayPropVal };
            if (propName.equals("sys_target_comment")) {
                nlsID = "VWCR_TGT_COMMENT";
            } else if (propName.equals("sys_target_contact")) {
                nlsID = "VWCR_TGT_CONTACT";
            } else if (propName.equals("sys_target_cost_center")) {
                nlsID = "VWCR_TGT_COST_CENTER";
            } else if (propName.equals("sys_target_csi")) {
                nlsID = "VWCR_TGT_CSI";
            } else if (propName.equals("sys_target_department")) {
                nlsID = "VWCR_TGT_DEPARTMENT";
            } else if (propName.equals("sys_target_lifecycle_status")) {
                nlsID = "VWCR_TGT_LIFECYCLE_STATUS";
                // Lifecycle values are mapped to labels from the metadata list before they are
                // joined. A value with no label contributes the text "null".
                List<ComparableChoiceItem> list =
                    MetadataUtil.getTargetLifeCycleStatusList();
                HashMap<String, String> hmLifeCycle = new HashMap<String, String>();
                for (ComparableChoiceItem item : list) {
                    hmLifeCycle.put((String)item.getValue(), item.getLabel());
                }
                sb = new StringBuffer();
                for (String val : propVals) {
                    if (sb.indexOf(hmLifeCycle.get(val)) < 0) {
                        sb.append(hmLifeCycle.get(val) + ",");
                    }
                }
                params = new String[] { removeLastComma(sb.toString()) };
            } else if (propName.equals("sys_target_line_of_business")) {
                nlsID = "VWCR_TGT_LINE_OF_BUSINESS";
            } else if (propName.equals("sys_target_location")) {
                nlsID = "VWCR_TGT_LOCATION";
            } else if (propName.equals("sys_target_version")) {
                nlsID = "VWCR_TGT_VERSION";
            }
            // The fallback text uses the raw joined values, not the lifecycle labels.
            String defMsg = propName + ":" + displayPropVal;
            return EventMessageUtil.getLocalizedLabel(locale, nlsID, rscBundle, params,
                                                      defMsg);
        } else {
            return null;
        }
    }

    /**
     * Input parameter setters and getters. They only store values, which the search-input checks
     * read during initializeData.
     */
    public void setInputIncludeTargetMembers(String mInputIncludeTargetMembers) {
        this.mInputIncludeTargetMembers = mInputIncludeTargetMembers;
    }

    public String getInputIncludeTargetMembers() {
        return mInputIncludeTargetMembers;
    }

    public void setInputSeverity(String mInputSeverity) {
        this.mInputSeverity = mInputSeverity;
    }

    public String getInputSeverity() {
        return mInputSeverity;
    }

    public void setInputEsc(String mInputEsc) {
        this.mInputEsc = mInputEsc;
    }

    public String getInputEsc() {
        return mInputEsc;
    }

    public void setInputIssueType(String mInputIssueType) {
        this.mInputIssueType = mInputIssueType;
    }

    public String getInputIssueType() {
        return mInputIssueType;
    }

    public void setInputCategory(String category) {
        this.mInputCategory = category;
    }

    public String getInputCategory() {
        return this.mInputCategory;
    }

    public void setInputCategoryExcluded(String isExcluded) {
        this.mInputCategoryExcluded = isExcluded;
    }

    public String getInputCategoryExcluded() {
        return this.mInputCategoryExcluded;
    }

    public void setInputTargetTypeExcluded(String isExcluded) {
        this.mInputTargetTypeExcluded = isExcluded;
    }

    public String getInputTargetTypeExcluded() {
        return this.mInputTargetTypeExcluded;
    }

    public void setInputEventWithoutInc(String val) {
        this.mInputEventWithoutInc = val;
    }

    public String getInputEventWithoutInc() {
        return this.mInputEventWithoutInc;
    }

    public void setInputProbHasSR(String val) {
        this.mInputProbHasSR = val;
    }

    public String getInputProbHasSR() {
        return this.mInputProbHasSR;
    }

    public void setInputTimePeriodType(String val) {
        this.mInputTimePeriodType = val;
    }

    public String getInputTimePeriodType() {
        return this.mInputTimePeriodType;
    }

    public void setInputTimePeriodUnits(String val) {
        this.mInputTimePeriodUnits = val;
    }

    public String getInputTimePeriodUnits() {
        return this.mInputTimePeriodUnits;
    }

    public void setInputTimePeriodValue(String val) {
        this.mInputTimePeriodValue = val;
    }

    public String getInputTimePeriodValue() {
        return this.mInputTimePeriodValue;
    }

    public void setInputTimePeriodStart(String val) {
        this.mInputTimePeriodStart = val;
    }

    public String getInputTimePeriodStart() {
        return this.mInputTimePeriodStart;
    }

    public void setInputTimePeriodEnd(String val) {
        this.mInputTimePeriodEnd = val;
    }

    public String getInputTimePeriodEnd() {
        return this.mInputTimePeriodEnd;
    }

    public void setInputFilterTargetType(String val) {
        this.mInputFilterTargetType = val;
    }

    public String getInputFilterTargetType() {
        return this.mInputFilterTargetType;
    }

    public void setInputShowADR(String val) {
        this.mInputShowADR = val;
    }

    public String getInputShowADR() {
        return this.mInputShowADR;
    }

    public void setInputEventClass(String val) {
        this.mInputEventClass = val;
    }

    public String getInputEventClass() {
        return this.mInputEventClass;
    }

    /**
     * Setting this is the only way search inputs take effect. setCurrentViewID clears it and
     * setAdvancedSearchMode(true) sets it.
     */
    private void setSearchInputs(boolean val) {
        mHasInputSearchParams = val;
    }

    private boolean hasSearchInputs() {
        return mHasInputSearchParams;
    }

    /**
     * Decides whether the input parameters should drive the first search. An issue type input is
     * always enough. In target scope a severity, escalation or member input is also enough. Every
     * other input, such as category, counts only together with an issue type.
     */
    private void checkHasInitialInputSearchParams() {
        mLogger.finest("Search Inputs :" + "category = " + mInputCategory + "category Excluded" +
                        mInputCategoryExcluded);
        if (mInputIssueType != null) {
            setSearchInputs(true);
        } else {
            if (isTargetScope()) {
                if (mInputSeverity != null || mInputEsc != null ||
                        mInputIncludeTargetMembers != null) {
                    setSearchInputs(true);
                } else {
                    setSearchInputs(false);
                }
            } else {
                setSearchInputs(false);
            }
        }
    }

    /**
     * The filter a new ad-hoc search starts from: issue type 6, not suppressed, open, ADR 0, and a
     * last-updated duration. In target scope it targets the input target. For an aggregate target
     * it sets member scope 1. Outside target scope the target type and name criteria (0 and 1) are
     * simply enabled.
     */
    private SearchFilter getDefaultSearchFilter() {
        SearchFilter defaultFilter = new SearchFilter();

        // Every value below goes into bucket 6.
        int searchIssueType = 6;
        defaultFilter.setIssueType(searchIssueType);
        // isSupp = false
        defaultFilter.setIsSuppressed(false, searchIssueType);
        // status = OPEN
        defaultFilter.setOpen(1, searchIssueType);
        // isADR = 0
        defaultFilter.setIsADRAware(0,searchIssueType);
        // Last Updated in last 3 months
        Duration lastUpdated = new Duration(3,"MONTHS",
                                            1);
        // The duration is built from type 3, unit "MONTHS" and value 1, the same combination
        // readLastXDateFilter maps to option "3".
        defaultFilter.setLastUpdatedDuration(lastUpdated, searchIssueType);
        if (isTargetScope()) {
            defaultFilter.setTargetName(mInputTargetName, searchIssueType);
            List<String> types = new ArrayList<String>();
            // The input type is split on commas, so "a,b" becomes two target types.
            types = getList(mInputTargetType, ",");
            defaultFilter.setTargetType(types, searchIssueType);
            if (isAggregateTargetScope()) {
                defaultFilter.setIncludeMemberTargets(1,
                                                      searchIssueType);
            }
        } else {
            defaultFilter.enableCriteria(0, searchIssueType);
            defaultFilter.enableCriteria(1, searchIssueType);
        }
        return defaultFilter;
    }
    
    /**
     * Builds a filter from the input parameters alone. The issue type words map as INCIDENT or
     * empty to 2, PROBLEM to 4, EVENT to 1 and INC_OR_PRB to 6. Any other word keeps the default
     * 2. Each input applies only when non-empty, and the result is always open and not suppressed.
     */
    private SearchFilter constructInputSearchFilter() {
        SearchFilter inputSearchFilter = new SearchFilter();
        // Default Search Issue Types is Incidents
        int searchIssueType = 2;
        // A null issue type also keeps the default 2.
        if (mInputIssueType != null) {
            if (mInputIssueType.equals("INCIDENT") || mInputIssueType.isEmpty()) {
                searchIssueType = 2;
            } else if (mInputIssueType.equals("PROBLEM")) {
                searchIssueType = 4;
            } else if (mInputIssueType.equals("EVENT")) {
                searchIssueType = 1;
            } else if (mInputIssueType.equals("INC_OR_PRB")) {
                searchIssueType = 6;                
            }
        }
        // The type is set before the criteria, so each setter below writes into the same bucket.
        inputSearchFilter.setIssueType(searchIssueType);
        // Filter for target and target type when they are passed in as inputs
        if (isNotEmpty(mInputTargetName)) {
            // The input target name and type are applied even outside target scope, when only one
            // of them is given.
            inputSearchFilter.setTargetName(mInputTargetName, searchIssueType);
        }
        if (isNotEmpty(mInputTargetType)) {
            List<String> tgtTypesForTgtScope = new ArrayList<String>();
            tgtTypesForTgtScope.add(mInputTargetType);
            inputSearchFilter.setTargetType(tgtTypesForTgtScope, searchIssueType);
        }
        // Filter for include target members if passed in as input
        if (isNotEmpty(mInputIncludeTargetMembers)) {
            // An explicit member input wins. Without one, an aggregate target in scope uses member
            // scope 0.
            int tgtCompare = SearchFilter.getTgtMembersIncludeVal(mInputIncludeTargetMembers);
            inputSearchFilter.setIncludeMemberTargets(tgtCompare, searchIssueType);
        } else if (isTargetScope() && isAggregateTargetScope()) {
            inputSearchFilter.setIncludeMemberTargets(0,
                                                      searchIssueType);
        }
        // Filter for severity if passed in as input
        if (isNotEmpty(mInputSeverity)) {
            // Only the CRITICAL, WARNING and FATAL short names are recognized. Any other text
            // still sets severity, with an empty list.
            List<SeverityCode> selSev = new ArrayList<SeverityCode>();
            if (mInputSeverity.equals(SeverityCode.CRITICAL.getShortName())) {
                selSev.add(SeverityCode.CRITICAL);
            } else if (mInputSeverity.equals(SeverityCode.WARNING.getShortName())) {
                selSev.add(SeverityCode.WARNING);
            } else if (mInputSeverity.equals(SeverityCode.FATAL.getShortName())) {
                selSev.add(SeverityCode.FATAL);
            }
            inputSearchFilter.setSeverity(selSev, searchIssueType);
        }
        // Filter for escalated if passed in as input
        if (isNotEmpty(mInputEsc) && (mInputEsc.equals("1"))) {
            // Only "1" turns on escalation. Other values leave it unset.
            inputSearchFilter.setIsEscalated(true, searchIssueType);
        }
        // Filter for Incident Category
        if (isNotEmpty(mInputCategory)) {
            // Comma-separated numbers. Bad entries are logged and skipped, so "1,x,3" gives [1,3].
            List<Integer> searchCat = new ArrayList<Integer>();
            String[] givenSearchCat = mInputCategory.split(","); 
            int numGivenCat = givenSearchCat.length;
            int j = 0;
            while(j < numGivenCat) {
                try {
                    searchCat.add(new Integer(givenSearchCat[j]));
                } catch (NumberFormatException nfe) {
                    mLogger.severe("Invalid category value " + givenSearchCat[j] +
                                   " received for Incident Manager search", nfe);
                }
                j++;
            }
            inputSearchFilter.setCategories(searchCat, searchIssueType);
            // Exclusion is applied only when categories were given and the excluded input is "1".
            if("1".equals(mInputCategoryExcluded)){
                inputSearchFilter.setCategoriesExcluded(true, searchIssueType);
            }            
        }
        // Filter for events without incidents    
        if (isNotEmpty(mInputEventWithoutInc) && (mInputEventWithoutInc.equals("1"))) {                    
            // "1" restricts the search to events without incidents.
            inputSearchFilter.setEventAssocToInc(false);
        }        
        // Filter for Problems with OracleSR Id
        if (isNotEmpty(mInputProbHasSR) && (mInputProbHasSR.equals("0"))) {                    
            // "0" restricts problems to those without a support request id.
            inputSearchFilter.setORCLSRId(false, searchIssueType);
        }
        // Filter for Time if it is passed in as input
        if (isNotEmpty(mInputTimePeriodType) && isNotEmpty(mInputTimePeriodValue)) {
            Duration d = new Duration();
            // Only type "LAST" is used. The units are taken as given, and a non-numeric value
            // falls back to 24 HOURS with a warning.
            if (mInputTimePeriodType.equals("LAST")) {
                d.setType(0);
                if (isNotEmpty(mInputTimePeriodUnits)) {
                    d.setLastXUnits(mInputTimePeriodUnits);
                }
                if (isNotEmpty(mInputTimePeriodValue)) {
                    try {
                        int timePeriod = Integer.parseInt(mInputTimePeriodValue);
                        d.setLastXValue(timePeriod);
                    } catch (NumberFormatException nfe) {
                        // Default time period
                        d.setLastXValue(24);
                        d.setLastXUnits("HOURS");
                        mLogger.warning("Unexpected search inputs for date.  time value = " +
                                        mInputTimePeriodValue + " time units = " +
                                        mInputTimePeriodUnits, nfe);
                    }
                } else {
                    // Default time period
                    d.setLastXValue(24);
                    d.setLastXUnits("HOURS");                        
                }
                // The duration is stored as the last-updated window.
                inputSearchFilter.setLastUpdatedDuration(d, searchIssueType);
            }
        }
        // filter for target type if passed in as input
        if (isNotEmpty(mInputFilterTargetType)) {
            // In target scope the list narrows the types within the target. Outside it, the list
            // replaces the target types.
            List<String> filterTgtTypes = getList(mInputFilterTargetType, ",");
            if (isTargetScope()) {
                inputSearchFilter.setFilterTargetType(filterTgtTypes, searchIssueType);
            } else {
                inputSearchFilter.setTargetType(filterTgtTypes, searchIssueType);
            }
        }
        // filter for target type excluded if passed in as input
        if (isNotEmpty(mInputTargetTypeExcluded) && "1".equals(mInputTargetTypeExcluded)){
            // Only "1" marks the target types as excluded.
            inputSearchFilter.setTargetTypeExcluded(true);
        }

        // Filter for ADR if passed in as input
        if (isNotEmpty(mInputShowADR)) {
            // Non-numeric ADR input is logged and becomes 2.
            int inputADR = 2;
            try {
                inputADR = Integer.parseInt(mInputShowADR.trim());
            } catch (NumberFormatException nfe) {
                mLogger.warning("Got invalid inputs for ADR :" + mInputShowADR, nfe);
            }
            inputSearchFilter.setIsADRAware(inputADR, searchIssueType); 
        }
        // Filter for event class if passed in as input
        if (isNotEmpty(mInputEventClass)) {
            // The single input class becomes a one-element event type list.
            List<String> eventClassList = new ArrayList<String>();
            eventClassList.add(mInputEventClass);
            inputSearchFilter.setEventType(eventClassList, searchIssueType);             
        }
        // status = OPEN
        inputSearchFilter.setOpen(1, searchIssueType);
        // Search when isSupp is false
        inputSearchFilter.setIsSuppressed(false, searchIssueType);        
        // The result is later installed through setActiveFilter, which re-applies the target in
        // target scope.
        return inputSearchFilter;
    }
    
    public void emptyOutSearchResults() {
        // Delegates to the application module.
        IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
        am.emptyOutSearchResults();
    }

    public String getSelectedIssueID() {
        // The issue id, from the current row of the "IssueList1Iterator" binding. Events return
        // null without reading the binding. A missing row or id also gives null.
        String selectedIssueId = null;
        getIssueId();
        String modelIssueType = getIssueType();
        String issueType = null;
        
        // For events the selected issue is not taken from the issue list
        if (modelIssueType == null || !modelIssueType.equals("EVENT")) {
            // Reads the page's current binding container, so this works only during a request that
            // has bindings.
            DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding iter = bc.findIteratorBinding("IssueList1Iterator");
            Row rw = iter.getCurrentRow();
            if (rw != null) {
                // The issue type is read together with the id but is not returned.
                Object rowIssueID = rw.getAttribute("IssueId");
                Object rowIssueType = rw.getAttribute("IssueType");
                if (rowIssueID != null) {
                    selectedIssueId = rowIssueID.toString();
                    issueType = rowIssueType.toString();
                }
            }
        }
        return selectedIssueId;
    }

	public void setSelectedIssueID(String mSelectedIssueID) {
		this.mSelectedIssueID = mSelectedIssueID;
	}

	/**
	 * In target scope the header label is returned. Otherwise the result is empty.
	 */
	public String getMasterDetailHeader() {
		if (isTargetScope()) {
			return getHeaderViewLabel();
		}
		return "";
	}

	/**
	 * Wraps a view name in the localized "INCIDENT_MANAGER_WITH_CONTEXT" message.
	 */
	private String getDisplayHeader(String viewname) {
		String[] nlsParams = { viewname };

		return ConsoleUtil.getUiMessage("INCIDENT_MANAGER_WITH_CONTEXT", nlsParams);
    }

	/**
	 * Reads the user list from a cursor returned in out parameter 1 and then returns false. SQL
	 * errors are logged.
	 */
	private boolean computeAggregateTargetScope() {
		OracleCallableStatement stmt = null;
		OracleConnection conn = null;
		try {
			conn = (OracleConnection) ConsoleUtil.getConn();
			String query = "BEGIN  mgmt_user.GET_USERS_DBCONSOLE(?); END;";
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			// -10 is the Oracle cursor type
			stmt.registerOutParameter(1, ((-10)));
			stmt.execute();

			ResultSet result = (ResultSet) stmt.getObject(1);

			// The user names are read but not used; the scope is always reported as non-aggregate.
			while (result.next()) {
				 String userName = result.getString(1);
			}
		} catch (SQLException e) {
			mLogger.severe("Failed to get em user list ", e);
		} finally {
			JDBCUtil.close(stmt);
		}
		return false;
	}

	// ---------------------------------------------------
	// View related methods
	// ---------------------------------------------------

	public void setCurrentViewID(String id, String mode, String viewType) {
		// Standard views shown for an aggregate target load with member scope 0. Every other case
		// uses -1, meaning no override.
		int lTgtScope = -1;
		if ("STANDARD".equals(viewType) && isAggregateTargetScope()) {
			lTgtScope = 0;
		}
   		setCurrentViewID(id, mode, lTgtScope);
   	}

    /**
     * Loads a view and makes it current. A null id clears the view state and logs an error.
     * Otherwise the session is marked as "view", search inputs are cleared, the view's results are
     * populated, and its filter, header and row-cap message are applied. "CUSTOMIZE_VIEWS" only
     * records the id and returns.
     */
    private void setCurrentViewID(String id, String mode, int tgtMemScope) {

    	// The exception is created only so the log shows a stack trace of the caller.
    	if (id == null) {
    		mCurrViewID = null;
    		mCurrSelViewID = null;
    		currentView = null;

    		mLogger.severe("Received null view ID", new Exception(""));
    		return;
    	}

    	// Recorded before the id is checked, so initializeData will not replay an older search.
    	ConsoleUtil.setSessionVar("View_Search", "view");

    	mCurrViewID = id;

    	// A view replaces any input-driven search from this point on.
    	setSearchInputs(false);

    	int lViewId = 0;
    	// A non-numeric id is logged and loaded as view 0.
    	try {
    		lViewId = Integer.parseInt(mCurrViewID);
    	} catch (NumberFormatException nfe) {
    		mLogger.severe("Received invalid view ID : " + id, new Exception(""));
    	}
    	// Both ids hold the raw id text, including "CUSTOMIZE_VIEWS".
    	mCurrSelViewID = id; // Call this once lViewId is determined.

    	// No action to be taken here, get the user to
    	// customize views page.
    	if (id.equals("CUSTOMIZE_VIEWS")) {
    		return;
    	}

    	mCurrViewID = id;

    	IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();

    	// Get all information necessary from view VO
    	if (tgtMemScope == -1) {
    		// -1 loads the view with its own member setting. Any other value is passed as the
    		// member scope.
    		currentView = am.populateSearchResults(lViewId, mInputTargetName, mInputTargetType);
    	} else {
    		currentView = am.populateSearchResults(lViewId, mInputTargetName, mInputTargetType, tgtMemScope);
    	}

    	// The loaded view row is converted to a filter, which setActiveFilter then aligns with
    	// target scope.
    	SearchFilter eFilter = am.convertToSearchSQLGenerator(currentView);

		setActiveFilter(eFilter);
		// Called after the filter is installed, because setSelViewDetails may clear modes and
		// store the view as most recently used.
		setSelViewDetails(mode);
		showEventRowCapMessage();
	}

	// Debugging help.
	private void print(String msg, HashMap<String, String> h) {
		// Logs the message and every map entry at fine level.
		mLogger.fine(msg);
		for (Map.Entry me : h.entrySet()) {
			String key = (String) me.getKey();
			String val = (String) me.getValue();
			mLogger.fine("HM: " + key + " , " + val);
		}
	}

	/**
	 * Null and "" count as empty. Whitespace counts as content.
	 */
	private boolean isNotEmpty(String val) {
		if (val == null || val.isEmpty()) {
			return false;
		}
		return true;
	}

	// split a string into a list by the given separator
	private List<String> getList(String str, String separator) {
		// split takes a regular expression, so the separator must be regex-safe, as "," is. For
		// example, "a,b" gives [a,b]. Trailing empty parts are dropped by split.
		String arr[] = str.split(separator);
		List<String> list = new ArrayList<String>(arr.length);
		for (String s : arr)
			list.add(s);
		return list;
	}

	/**
	 * Trims and removes every trailing comma. For example, " a, b,," becomes "a, b". Null and ""
	 * are returned unchanged.
	 */
	private String removeLastComma(String label) {
		if (label != null && label.length() > 0) {
			label = label.trim();
			// Each pass cuts at the last comma and trims again, so spaces between trailing commas
			// are removed as well.
			while (label.endsWith(",")) {
				label = label.substring(0, label.lastIndexOf(",")).trim();
			}
		}
		return label;
	}

	// ---------------------------------------------
	// Date formatting methods
	// ---------------------------------------------
	private String getFormattedDate(long time) {
		// A time of 0 means no date and returns null. Other times are formatted in the JVM default
		// zone.
		if (time == 0) {
			return null;
		}

		Date date = new Date(time);
		// Use the time zone for rendering.
		String displayTz = getDisplayTz();
		// The locale field must be set, which initializeData does.
		return NLSUtil.getFormattedDateWithTZ(locale, date, displayTz);
	}
	
	private String getDisplayTz() {
		return TimeZone.getDefault().getID();
	}

	/**
	 * Replaces each type key with its localized label when one exists and joins them with ", ".
	 * For example, ["host"] without a label gives "host". An empty or null list gives "".
	 */
	private String getFormattedTgtTypeNames(List<String> values) {
		if (values == null || values.size() == 0) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		// The label map is fetched once per call.
		HashMap allLabels = TargetMetricUtil.getLocalizedTargetTypeLabelMap();

		for (String val : values) {
			String label = (String) allLabels.get(val);
			// Each part starts with a space and ends with a comma, and removeLastComma trims both
			// ends.
			sb.append(" " + ((label != null && !label.isEmpty()) ? label : val) + ",");
		}

		return removeLastComma(sb.toString());
	}

	// Prepares the "user selector"
	public void prepareUserSelector(ActionEvent ae) {
		// Sets up the shared user selector before it opens. A null event does nothing.
		if (ae == null) {
			return;
		}
		// The component's "actionContext" attribute decides the mode: bulk updates allow one user,
		// and search allows several.
		UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
		UIXComponent actionItem = (UIXComponent) ae.getSource();
		Map attribs = actionItem.getAttributes();

		Object oContext = attribs.get("actionContext");
		// The attribute value is cast to String, so it must be text when present.
		if (oContext != null && "BULK_UPDATE".equals((String) oContext)) {
			userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);
		} else {
			userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.MULTIPLE);
		}

		// Only users are listed, not roles.
		userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);
		UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
	}

	// On return from the user selection dialog, appends the selected users to the owner list
	public void returnFromUserSelector(ReturnEvent re) {
		// Adds the users picked in the selector to the owner criterion. A null result or an empty
		// selection changes nothing. Bulk-update returns are ignored.
		UserRoleSelectorBean bean = (UserRoleSelectorBean) re.getReturnValue();
		if (bean == null) {
			return;
		}

		// Nothing is done when the selector returns no principals.
		List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
		if (principals == null || principals.size() == 0) {
			return;
		}

		UIXComponent actionItem = (UIXComponent) re.getSource();
		Map attribs = actionItem.getAttributes();

		Object oContext = attribs.get("actionContext");
		if (oContext != null && "BULK_UPDATE".equals((String) oContext)) {
			// As of now, no more actions
		} else {

			// The new names are appended after the current source-owner text, then everything is
			// added to the owner list. For example, "a" plus picks b and c gives "a;b;c".
			String owners = this.getSearchSourceOwner();

			// A null source owner starts the text empty, and an existing one gets a ";" before the
			// new names.
			if (owners == null) {
				owners = "";
			} else {
				owners = owners + ";";
			}

			// Get all principals and append to the owner list
			int i = 0;
			// Names are joined with ";" and no trailing separator.
			for (EMUserRolePrincipal cUser : principals) {
				if (i > 0) {
					owners = owners + ";";
				}
				i++;
				owners = owners + cUser.getPrincipalName();
			}
			// Appends to the existing owner list and enables criterion 4. Names already in the
			// list are added again.
			appendSelectedOwnerName(owners);
		}
	}

	public HashMap<String, EventUpdateStatus> getIssuesToUpdate() {
		return issuesToUpdate;
	}

	/**
	 * Copies the entries into a new map, so later changes to the caller's map do not affect this
	 * state. A null map throws.
	 */
	public void setIssuesToUpdate(HashMap<String, EventUpdateStatus> issues) {
		issuesToUpdate = new HashMap<String, EventUpdateStatus>();

		Iterator<String> issueKeys = issues.keySet().iterator();
		while (issueKeys.hasNext()) {
			String key = issueKeys.next();
			EventUpdateStatus oneEus = issues.get(key);

			issuesToUpdate.put(key, oneEus);
		}
	}

	/**
	 * Starts a bulk update. Each issue is keyed by its issue number with status UNKNOWN, and a
	 * repeated number keeps the last issue. A null or empty list returns early and leaves the
	 * previous map untouched.
	 */
	public void setIssuesToUpdate(List<IssueSummary> issues, String commandName) {
		if (issues == null || issues.isEmpty()) {
			return;
		}

		// The previous map is replaced, not merged.
		issuesToUpdate = new HashMap<String, EventUpdateStatus>();

		int loop = 1;
		// The command name is not used when building the entries.
		for (IssueSummary issue : issues) {
			String key = issue.getIssueNum();
			EventUpdateStatus status = new EventUpdateStatus(issue, Status.UNKNOWN, null);
			issuesToUpdate.put(key, status);
		}
	}

	/**
	 * Only updates an existing, non-empty map, so a key cannot be added before setIssuesToUpdate
	 * has run.
	 */
	public void setIssueToUpdate(String key, EventUpdateStatus status) {
		if (issuesToUpdate == null || issuesToUpdate.isEmpty()) {
			return;
		}

		issuesToUpdate.put(key, status);
	}

	/**
	 * Decides for each pending issue whether the command can apply. BULK_ISSUE_CLEAR skips closed
	 * issues (-102), auto-clear issues (-101) and ADR events (-106) or incidents (-105).
	 * BULK_ACKNOWLEDGE skips already acknowledged issues (-100). Skipped issues get UPDATE_SKIPPED
	 * with the code and a message, and all others get UPDATE_TO_BE_DONE. Each map entry is
	 * replaced and the new statuses are returned. The map must be set first.
	 */
	public List<EventUpdateStatus> checkValidityForUpdate(String commandName) {
		Status status = Status.UPDATE_ERROR;

		List<EventUpdateStatus> allStatus = new ArrayList<EventUpdateStatus>();
		boolean hasAtLeastOneError = false;
		List<ErrorInstance> allErrors = new ArrayList<ErrorInstance>();

		// Replacing the value of a key while iterating over the key set does not change the set's
		// structure.
		Iterator iter = issuesToUpdate.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();

			EventUpdateStatus oneEus = issuesToUpdate.get(key);
			IssueSummary currIssue = oneEus.getIssue();
			ErrorInstance error = null;
			EventUpdateStatus eus = new EventUpdateStatus(currIssue, Status.UNKNOWN, null);
			String currIssId = currIssue.getIssueNum();
			int currIssType = currIssue.getIssueType();

			String preProcMsgDetail = null;
			ExceptionMessage exMsg = null;
			int errCode = 0;

			boolean toBeSkipped = false;
			// The checks run in order and the first match wins, so a closed auto-clear issue is
			// reported as closed.
			if ("BULK_ISSUE_CLEAR".equals(commandName)) {
				// [TODO]: When we need to show each error, set it in
				// issue and keep same status.

				if (!currIssue.isOpen()) {
					// The closed message names the issue by its id, while the other messages use
					// the issue number.
					errCode = -102;
					toBeSkipped = true;
					exMsg = getIssueClosedMessage(currIssue);
				} else if (currIssue.isAutoClear()) {

					// issue types: 1 incident, 2 problem, 3 event
					switch (currIssType) {
					// The switch has no default. Another issue type leaves the message detail
					// null.
					case 3:
						preProcMsgDetail = "Event cannot be manually cleared.\n";
						break;
					case 1:
						preProcMsgDetail = "Incident ID : " + currIssId + " cannot be manually cleared.\n";
						break;

					case 2:
						preProcMsgDetail = "Problem ID : " + currIssId + " cannot be manually cleared.\n";
						break;
					}
					// The auto-clear code applies whichever type branch ran.
					errCode = -101;
					toBeSkipped = true;
					exMsg = new ExceptionMessage(preProcMsgDetail);
				}
				// validation for ADR issue
				else if ((currIssue.getIssueType() != 2) && currIssue.isADRIssue()
						&& (currIssType != 2)) {
					// The ADR branch runs only for non-problem issues. Only events (-106) and
					// incidents (-105) set a code.
					switch (currIssType) {
					case 3:
						preProcMsgDetail = "Event for ADR incident cannot be cleared manually. Clear respective problem which in turn will clear the incidents and events in the hierarchy.\n";
						errCode = -106;
						break;
					case 1:
						preProcMsgDetail = "ADR incident ID : " + currIssId + " can not be cleared manually. Clear respective problem which in turn will clear the incidents and events in the hierarchy.\n";
						errCode = -105;

						break;

					}
					toBeSkipped = true;
					exMsg = new ExceptionMessage(preProcMsgDetail);
				}
			}

			// This block runs separately from the clear checks, since the command name matches
			// only one of them.
			if ("BULK_ACKNOWLEDGE".equals(commandName)) {
				// Only incidents and problems get a detail text. For an event the message detail
				// stays null.
				if (currIssue.isAcknowledged()) {
					switch (currIssue.getIssueType()) {
					case 1:
						preProcMsgDetail = "Incident ID : " + currIssId + " is already acknowledged.\n";
						break;

					case 2:
						preProcMsgDetail = "Problem ID : " + currIssId + " is already acknowledged.\n";
						break;
					}
					errCode = -100;
					toBeSkipped = true;
					exMsg = new ExceptionMessage(preProcMsgDetail);
				}
			}

			// The single skip flag decides the status for every command.
			Status validStatus = toBeSkipped ? Status.UPDATE_SKIPPED : Status.UPDATE_TO_BE_DONE;

			// Errors are collected locally. The caller sees them only through the statuses
			// returned.
			if (toBeSkipped) {
				ErrorInstance err = new ErrorInstance(currIssue.getIssueId(), errCode, exMsg);
				allErrors.add(err);
				hasAtLeastOneError = true;

				eus = new EventUpdateStatus(currIssue, validStatus, errCode, exMsg);
			} else {
				eus = new EventUpdateStatus(currIssue, Status.UPDATE_TO_BE_DONE, null);
			}

			// The map now holds the validated statuses, which the summary methods count.
			this.issuesToUpdate.put(key, eus);
			allStatus.add(eus);
		}

		return allStatus;
	}

	/**
	 * Builds the "closed" message by issue type: 3 event, 1 incident, 2 problem. Other types give
	 * a null detail.
	 */
	private ExceptionMessage getIssueClosedMessage(IssueSummary issue) {
		String preProcMsgDetail = null;
		String id = issue.getIssueId();

		switch (issue.getIssueType()) {
		case 3:
			preProcMsgDetail = "Event cannot be updated, as it is closed.";
			break;
		case 1:
			preProcMsgDetail = "Incident ID : " + id + " cannot be updated, as it is closed.";
			break;

		case 2:
			preProcMsgDetail = "Problem ID : " + id + " cannot be updated, as it is closed.";
			break;
		}
		return new ExceptionMessage(preProcMsgDetail);
	}

	// Display BULK_SUMMARY_ERROR
	public String getFormattedBulkUpdateSummaryOfErrors() {
		// Joins the error lines with line breaks.
		return UIUtils.getFormattedMsg(getBulkUpdateSummaryOfErrors(), "\n");
	}

	/**
	 * Returns one formatted line for each UPDATE_ERROR entry, or the localized "NO_ERR" line when
	 * there are none. Returns null when no bulk update is in progress.
	 */
	public List<String> getBulkUpdateSummaryOfErrors() {
		if (issuesToUpdate == null || issuesToUpdate.isEmpty()) {
			return null;
		}

		List<String> messages = new ArrayList<String>();
		int numUpdFailed = 0;

		// Step1: Details of events for which can not be updated
		Iterator iter = issuesToUpdate.keySet().iterator();
		// The order follows HashMap iteration, so lines are not sorted by issue.
		while (iter.hasNext()) {
			String key = (String) iter.next();

			EventUpdateStatus oneEus = issuesToUpdate.get(key);
			Status currStatus = oneEus.getStatus();

			// getFormattedErrorMessage returns null for an entry without an exception, and null is
			// added as is.
			if (currStatus.equals(Status.UPDATE_ERROR)) {
				messages.add(getFormattedErrorMessage(oneEus));
				numUpdFailed++;
			}
		}
		
		// A successful run still produces one line.
		if (numUpdFailed == 0) {
			messages.add(ConsoleUtil.getUiMessage("NO_ERR"));
		}

		return messages;
	}

	/**
	 * Counts entries per status and builds the summary lines. For example, five issues with 3
	 * successes, 1 skip and 1 to-be-done give "3 of 5 succeeded", a skipped line for 1 and a
	 * not-processed line for 1. Returns null when no update is in progress.
	 */
	public List<String> getIssueUpdateSummaryMessages() {
		if (issuesToUpdate == null || issuesToUpdate.isEmpty()) {
			return null;
		}

		List<String> messages = new ArrayList<String>();

		int numToUpdate = this.issuesToUpdate.size();
		int numUpdSuccess = 0;
		int numUpdFailed = 0;
		int numUpdSkipped = 0;
		int numUpdNotProcessed = 0;

		// Step1: Count the issues per update status
		Iterator iter = issuesToUpdate.keySet().iterator();
		// Every status that is not success, skipped, unknown or to-be-done counts as failed.
		while (iter.hasNext()) {
			String key = (String) iter.next();

			EventUpdateStatus oneEus = issuesToUpdate.get(key);
			Status currStatus = oneEus.getStatus();

			if (currStatus.equals(Status.UPDATE_SUCCESS)) {
				numUpdSuccess++;
			} else if (currStatus.equals(Status.UPDATE_SKIPPED)) {
				numUpdSkipped++;
			} else if (currStatus.equals(Status.UNKNOWN) || currStatus.equals(Status.UPDATE_TO_BE_DONE)) {
				// UNKNOWN and UPDATE_TO_BE_DONE both count as not processed.
				numUpdNotProcessed++;
			} else {
				numUpdFailed++;
			}
		}

		// Every line reports against the total number of entries.
		String numSel = Integer.toString(numToUpdate);

		// The success line is always added. The others are added only when their count is above
		// zero.
		String okMsg = ConsoleUtil.getUiMessage("BULK_SUMMARY_SUCCESS", new String[] { "" + numUpdSuccess, numSel });
		messages.add(okMsg);

		if (numUpdFailed > 0) {
			String errMsg = ConsoleUtil.getUiMessage("BULK_SUMMARY_ERROR",
					new String[] { Integer.toString(numUpdFailed), numSel });

			messages.add(errMsg);
		}
		if (numUpdSkipped > 0) {
			String skippedMsg = ConsoleUtil.getUiMessage("BULK_SUMMARY_SKIPPED",
					new String[] { Integer.toString(numUpdSkipped), numSel });

			messages.add(skippedMsg);
		}
		if (numUpdNotProcessed > 0) {
			String notProcMsg = ConsoleUtil.getUiMessage("BULK_SUMMARY_NOT_PROCESSED", 
					new String[] { Integer.toString(numUpdNotProcessed), numSel });

			messages.add(notProcMsg);
		}

		return messages;
	}

	/**
	 * Delegates with large-group formatting off.
	 */
	public String getStatusMessage(EventUpdateStatus issueStatus, String commandName) {
		return getStatusMessage(issueStatus, commandName, false);
	}

	/**
	 * A success gets the command's success text from UIUtils. Any other status gets the formatted
	 * error line, which is null when the status has no exception. A null status gives null.
	 */
	public String getStatusMessage(EventUpdateStatus issueStatus, String commandName,
			boolean isGroupLargeNumberOfEvents) {
		if (issueStatus == null) {
			return null;
		}

		String formattedMsg = null;
		IssueSummary issue = issueStatus.getIssue();
		if (issueStatus.getStatus() == Status.UPDATE_SUCCESS) {
			formattedMsg = UIUtils.getSuccessUpdateMessage(commandName, issue, isGroupLargeNumberOfEvents);
		} else {
			formattedMsg = getFormattedErrorMessage(issueStatus);
		}

		return formattedMsg;
	}

	// For each of the results display value.
	public String getFormattedIssueUpdateAnalysis() {

		// Groups skipped entries by error code and builds a message: one localized heading per
		// code, followed by a summary line per issue. With nothing skipped, only the success text
		// is returned. The map must be set.
		boolean allCanBeUpdated = true;
		String formattedMsg = null;
		List<String> msgs = new ArrayList<String>();

		// 1. Get all skipped items per error code
		Iterator procIssueIter = issuesToUpdate.values().iterator();
		// Error code as text mapped to the skipped statuses that have it.
		HashMap<String, List<EventUpdateStatus>> skippedMsgs = new HashMap<String, List<EventUpdateStatus>>();
		List<EventUpdateStatus> skippedStatus = new ArrayList<EventUpdateStatus>();

		while (procIssueIter.hasNext()) {
			EventUpdateStatus currIssueStatus = (EventUpdateStatus) procIssueIter.next();
			IssueSummary currIssue = currIssueStatus.getIssue();
			Status currStatus = currIssueStatus.getStatus();

			// Only skipped entries matter here. Failed and successful entries are ignored.
			if (currStatus.equals(Status.UPDATE_SKIPPED)) {
				allCanBeUpdated = false;
				String errCode = Integer.toString(currIssueStatus.getErrCode());
				// contains avoids listing the same status object twice under one code.
				if (skippedMsgs.containsKey(errCode)) {
					skippedStatus = skippedMsgs.get(errCode);
					if (!skippedStatus.contains(currIssueStatus)) {
						skippedStatus.add(currIssueStatus);
					}
				} else {
					skippedStatus = new ArrayList<EventUpdateStatus>();
					skippedStatus.add(currIssueStatus);
				}
				// The list is put back each time, which also stores a newly created list.
				skippedMsgs.put(errCode, skippedStatus);
			}
		}

		if (allCanBeUpdated) {
			formattedMsg = ConsoleUtil.getUiMessage("BULK_UPD_STEP2_ANALYSIS_SUCCESS");
		} else {
			// Get unique list, display unique errors by code
			Iterator errorKeys = skippedMsgs.keySet().iterator();

			// The count of distinct codes is computed but not passed into the heading.
			String[] numSkip = { Integer.toString(skippedMsgs.size()) };
			String valdnErr = ConsoleUtil.getUiMessage("BULK_UPD_STEP2_ANALYSIS_SKIP");
			msgs.add(valdnErr);

			while (errorKeys.hasNext()) {
				String strCode = (String) errorKeys.next();
				String errNlsId = null;

				try {
					// Each code is mapped to its heading key. A code without a case leaves the key
					// null, and that null key is still passed to getUiMessage.
					int errCode = Integer.parseInt(strCode);
					switch (errCode) {
					case -102:
						errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_CLOSED";
						break;
					case -101:
						errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_AUTO_CLEAR";
						break;
					case -100:
						errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_ACK";
						break;
					case -105:
						errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_ADR_INC";
						break;
					case -106:
						errNlsId = "BULK_UPD_STEP2_ANALYSIS_SKIP_EVT_INC";
						break;

					}

					// The code heading comes first, then one summary line for each issue skipped
					// with that code.
					msgs.add(ConsoleUtil.getUiMessage(errNlsId));
					appendIssueMsgsForErrCode(msgs, skippedMsgs, strCode);
				} catch (NumberFormatException nfe) {
					mLogger.warning("Invalid error code " + strCode + " for issue update", nfe);
				}
			}

			// All headings and lines are joined with line breaks.
			formattedMsg = UIUtils.getFormattedMsg(msgs, "\n");
		}

		return formattedMsg;
	}

	private void appendIssueMsgsForErrCode(List<String> msgs, HashMap<String, List<EventUpdateStatus>> skippedMsgs,
			String errorCode) {

		// The list always exists here because the caller iterates over the map's own keys.
		List<EventUpdateStatus> errors = skippedMsgs.get(errorCode);

		for (EventUpdateStatus issueStatus : errors) {
			// The issue has high level details which can be sent for display.
			msgs.add(getHighLevelSummaryForDisplay(issueStatus.getIssue()));
		}
	}

  /**
   * Builds one display line from the issue's number, message and, for target-based issues, target
   * name. The key depends on type (1 incident, 2 problem, 3 event) and on whether the issue has a
   * target. Events leave out the number. Other types give null.
   */
  private String getHighLevelSummaryForDisplay(IssueSummary issue)
  {
    if (issue == null)
    {
      return null;
    }

    String formattedMsg = null;

    int issueType = issue.getIssueType();
    String issNum = issue.getIssueNum();
    String issMsg = issue.getLocalizedMsg();
    // Issues without a target get an empty target name, so the parameter array never holds null
    // for that position.
    String issTgt = issue.isTargetBased() ? issue.getTargetName() : "";

    String[] issueParamsWithTgt =
    { issNum, issMsg, issTgt };

    String[] issueParamsNoTgt =
    { issNum, issMsg };

    // Only a starting value. Every case below sets its own key.
    String nlsid = "INC_WITH_TGT";

    switch (issueType)
    {
      case 1: // incident
        if (issue.isTargetBased())
        {
          nlsid = "INC_WITH_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsWithTgt);
        }
        else
        {
          nlsid = "INC_NO_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsNoTgt);
        }

        break;
      case 2: // problem
        if (issue.isTargetBased())
        {
          nlsid = "PBM_WITH_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsWithTgt);
        }
        else
        {
          nlsid = "PBM_NO_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsNoTgt);
        }
        break;
      // Event lines have no issue number: the message and target, or the message alone.
      case 3: // event
        if (issue.isTargetBased())
        {
          nlsid = "EVT_WITH_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, new String[]
          { issMsg, issTgt });
        }
        else
        {
          formattedMsg = ConsoleUtil.getUiMessage("EVT_NO_TGT", new String[]
          { issMsg });
        }
        break;
    }
    return formattedMsg;
  }

  /**
   * Builds the failure line for one status: the issue line chosen by type and target, then a
   * newline, a tab and the exception's localized message. It returns null when the status, issue
   * or exception is missing.
   */
  private String getFormattedErrorMessage(EventUpdateStatus eus)
  {
    if (eus == null)
    {
      return null;
    }

    IssueSummary issue = eus.getIssue();
    // Without an exception there is nothing to explain, so such entries give null.
    EventManagerException eme = eus.getException();
    if (issue == null || eme == null)
      return null;

    String formattedMsg = null;

    int issueType = issue.getIssueType();
    String issNum = issue.getIssueNum();
    String issMsg = issue.getLocalizedMsg();
    // The target name is read without checking isTargetBased. Only the target-based keys use it.
    String issTgt = issue.getTargetName();

    String[] issueParamsWithTgt =
    { issNum, issMsg, issTgt };

    String[] issueParamsNoTgt =
    { issNum, issMsg };

    String nlsid = "ERR_UPD_ONE_INC";

    switch (issueType)
    {
      case 1: // incident
        if (issue.isTargetBased())
        {
          nlsid = "ERR_UPD_ONE_INC";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsWithTgt);
        }
        else
        {
          nlsid = "ERR_UPD_ONE_INC_NO_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsNoTgt);
        }

        break;
      case 2: // problem
        if (issue.isTargetBased())
        {
          nlsid = "ERR_UPD_ONE_PBM";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsWithTgt);
        }
        else
        {
          nlsid = "ERR_UPD_ONE_PBM_NO_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, issueParamsNoTgt);
        }
        break;
      case 3: // event
        if (issue.isTargetBased())
        {
          nlsid = "ERR_UPD_ONE_EVT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, new String[]
          { issMsg, issTgt });
        }
        else
        {
          nlsid = "ERR_UPD_ONE_EVT_NO_TGT";
          formattedMsg = ConsoleUtil.getUiMessage(nlsid, new String[]
          { issMsg });
        }
        break;
    }
    // Another issue type leaves formattedMsg null, which appears as the text "null" before the
    // exception message.
    return formattedMsg + "\n" + "\t" + eme.getLocalizedMessage();
  }

  /**
   * Resets the panel's local mirrors to their defaults so a new search starts blank. No filter is
   * changed. Comparison types go back to 2, member scope to 1, and ADR and RCA to "0".
   */
  private void cleanUpLocalSearchCriteria()
  {
    // The same default comparison code that the comparison getters return when their criterion is
    // off.
    String defaultCompareType = Integer.toString(2);

    searchTargetName = null;
    searchTargetMembers = 1;
    searchSourceName = null;
    searchSourceOwner = null;

    selectedDateOptionLastUpd = null;
    selectedDateOptionEventTriggered = null;

    selectedEscalationState = false;
    selectedADRAware = Integer.toString(0);
    selectedRCAStatus = Integer.toString(0);
    searchMessage = null;

    selectedMessageComparisonType = defaultCompareType;
    mSearchEvtAssocToInc = true;

    searchEventName = null;
    selectedEventNameComparisonType = defaultCompareType;
    searchIssueID = null;
    mSearchAck = false;
    mSearchNotAck = false;

    searchOwnerIsMe = false;
    searchOwnerUnassigned = false;
    searchOwnerSpecified = false;

    searchOpenEvents = false;
    searchClosedEventsAndIssues = false;
    searchSpecifiedResStates = false;
  }

  /**
   * Written only by getEventCappedRowCount.
   */
  private void setFilterResultSizeExceedsMax(boolean exceedsMax)
  {
    this.filterResultSizeExceedsMax = exceedsMax;
  }

  /**
   * Removes duplicates while keeping first-seen order and joins the rest with commas. For example,
   * ["a","b","a"] gives "a, b".
   */
  private String format(List<String> values)
  {
    List<String> uniqueStrings = new ArrayList<String>();
    // contains on a list makes this quadratic, which is fine for the short lists it receives.
    for (String value : values)
    {
      if (!uniqueStrings.contains(value))
        uniqueStrings.add(value);
    }
    // Each value gets a leading space and a trailing comma, which removeLastComma then trims away.
    StringBuffer label = new StringBuffer();
    for (String uniqueString : uniqueStrings)
    {
      label.append(" " + uniqueString + ",");
    }
    return removeLastComma(label.toString());
  }

  /**
   * The share choice from the save-view dialog. In edit mode saveView uses the edited row's flag
   * instead.
   */
  public void setShareFilter(boolean shareFilter)
  {
      this.shareFilter = shareFilter;
  }

  public boolean isShareFilter()
  {
      return shareFilter;
  }

  /**
   * Set by the edit and copy dialogs. refreshListener sets it to null after adding a chart.
   */
  public void setGraphAttributesObject(GraphAttributesObject graphAttributesObject)
  {
        mGraphAttributesObject = graphAttributesObject;
  }

  /**
   * Creates an empty object on demand, so dialog bindings never see null.
   */
  public GraphAttributesObject getGraphAttributesObject()
  {
        if (mGraphAttributesObject == null )
            mGraphAttributesObject = new GraphAttributesObject();
        return mGraphAttributesObject;
  }

  public void setAddNEditChartObject(ChartObject addNEditChartObject)
  {
      mAddNEditChartObject = addNEditChartObject;
  }

  /**
   * A new chart object is built around the current attributes object. Both therefore hold the same
   * attributes instance.
   */
  public ChartObject getAddNEditChartObject()
  {
      if (mAddNEditChartObject == null)
      {
          mAddNEditChartObject = new ChartObject();
          mAddNEditChartObject.setGraphAttributesObject(getGraphAttributesObject());
      }
      return mAddNEditChartObject;
  }

  /**
   * Rebuilt on every call, with one item per chart whose value is the ChartObject itself and whose
   * label is the chart's title.
   */
  public List<SelectItem> getListOfGraphSections()
  {
      mListOfGraphSections = new ArrayList<SelectItem>();
      if(mChartList != null)
      {
          for (int i=0; i < mChartList.size(); i++ )
          {
              ChartObject co = mChartList.get(i);
              mListOfGraphSections.add(new SelectItem(co,co.getGraphAttributesObject().getGraphTitle()));
          }
      }
      return mListOfGraphSections;
  }

  /**
   * Holds the key of the chart chosen for copying, in the title-plus-view-id form used by
   * allReplicableCharts.
   */
  public void setSelectedAttributesFromNonOobGraph(String selectedAttributesFromNonOobGraph)
  {
      mSelectedAttributesFromNonOobGraph = selectedAttributesFromNonOobGraph;
  }


  public String getSelectedAttributesFromNonOobGraph()
  {
      return mSelectedAttributesFromNonOobGraph;
  }

  /**
   * Lists charts that can be copied into the current view. These are sections of other views the
   * user may see, plus default charts that the current view lacks. Each item's key is the title
   * followed by a view id, and the same key maps to its attributes in allReplicableCharts. Returns
   * null when there is nothing to offer.
   */
  public List<SelectItem> getListOfOobSections()
  {
      String currentViewID = "";
      mListOfOobSections = new ArrayList<SelectItem>();

      IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
      // The current view is the most recently used one, default "5", the same one the dashboard
      // shows.
      currentViewID = getViewFromMDS("5");

      // The seven default charts, used at the end to offer any the current view is missing.
      List<ChartObject> defaultChartObjects = createDefaultAttributeObjects();
      String currentViewDisplayLabel="";

      List<GraphAttributesObject> currentViewOobCharts = new ArrayList<GraphAttributesObject>();
      // The map is cleared in place, so any older keys become invalid.
      if (allReplicableCharts != null)
      {
        allReplicableCharts.clear();
      }
      else
      {
        allReplicableCharts =  new HashMap<String, GraphAttributesObject>();
      }
      // The query returns section rows for the current view and others, filtered by the current
      // view id parameter.
      NonOobViewSectionsImpl nonOobViewSectionsImpl = am.getNonOobViewSections1();
      nonOobViewSectionsImpl.setcurrentViewId(currentViewID);
      nonOobViewSectionsImpl.executeQuery();
      // Super users see every row. Other users see only rows owned by them, compared
      // case-insensitively.
      while (nonOobViewSectionsImpl.hasNext())
      {
          NonOobViewSectionsRowImpl row = (NonOobViewSectionsRowImpl)nonOobViewSectionsImpl.next();
          String userName = row.getUserName();
          String viewID = row.getViewId().toString();

          // Only super users see the sections of every user; others see their own
          if ( (am.isSuperUser()) || (isNotEmpty(userName) && userName.equalsIgnoreCase(am.getEMUser())) )
          {

              // Rows of other views become copy options. Rows of the current view are only
              // collected, to check which defaults are already present.
              if (!currentViewID.equalsIgnoreCase(viewID))
              {
                  GraphAttributesObject gnew = new GraphAttributesObject();

                  // A stored "None", in any letter case, becomes "" here rather than null, so the
                  // equality checks below compare text.
                  String attribute1 = row.getPrimaryAttr() ;
                  if ( !"None".equalsIgnoreCase(attribute1) )
                  {
                      gnew.setAttribute1(attribute1);
                  }
                  else
                  {
                    gnew.setAttribute1("");
                  }

                  String attribute2 = row.getSecondaryAttr();
                  if (!"None".equalsIgnoreCase(attribute2))
                  {
                       gnew.setAttribute2(attribute2);
                  }
                  else
                  {
                     gnew.setAttribute2("");
                  }
                  String graphType = row.getSectionType();
                  gnew.setGraphType(graphType);
                  String graphSubtype = row.getSectionSubtype();
                  if (!"None".equalsIgnoreCase(graphSubtype)) {
                      gnew.setGraphSubType(graphSubtype);
                  }
                  gnew.setGraphTitle(row.getSectionTitle());
                  gnew.setGraphOrder(row.getSectionOrder());
                  gnew.setOobGraph(row.getOobSection());

                  // The option label combines the section title and the label of the view it comes
                  // from.
                  String formatedTitle[] = {row.getSectionTitle(),row.getViewDisplayLabel()};
                  String formattedTitle = ConsoleUtil.getUiMessage("NON_OOB_CHART_NAME_WITH_VIEW",formatedTitle);
                  // Title plus view id keeps same-titled sections from different views apart. For
                  // example, "Severity" in view 12 gets the key "Severity12".
                  SelectItem si = new SelectItem(row.getSectionTitle()+row.getViewId().toString(),formattedTitle );
                  allReplicableCharts.put(row.getSectionTitle()+row.getViewId().toString(),gnew );
                  mListOfOobSections.add(si);
              }
              else
              {
                // Sections of the current view are not offered for copying. They are only used to
                // remove defaults the view already has.
                GraphAttributesObject gnew = new GraphAttributesObject();

                String attribute1 = row.getPrimaryAttr() ;
                if ( !"None".equalsIgnoreCase(attribute1) )
                {
                    gnew.setAttribute1(attribute1);
                }
                else
                {
                  gnew.setAttribute1("");
                }

                String attribute2 = row.getSecondaryAttr();
                if (!"None".equalsIgnoreCase(attribute2))
                {
                     gnew.setAttribute2(attribute2);
                }
                else
                {
                   gnew.setAttribute2("");
                }
                String graphType = row.getSectionType();
                gnew.setGraphType(graphType);
                String graphSubtype = row.getSectionSubtype();
                if (!"None".equalsIgnoreCase(graphSubtype)) {
                    gnew.setGraphSubType(graphSubtype);
                }
                gnew.setGraphTitle(row.getSectionTitle());
                gnew.setGraphOrder(row.getSectionOrder());
                gnew.setOobGraph(row.getOobSection());

                // The last current-view row processed gives the view label used for the missing
                // defaults.
                currentViewOobCharts.add(gnew);
                currentViewDisplayLabel = row.getViewDisplayLabel();
              }
          }
      }
      boolean found = false;
      // Defaults are offered only when the current view has at least one section the user may see.
      if (currentViewOobCharts.size() > 0 )
      {
        // Charts that are defined as default but not added to the Current View should be added to the List
        for (ChartObject co: defaultChartObjects)
        {
            for(GraphAttributesObject gao: currentViewOobCharts)
            {
                // A default counts as present when both attributes match, ignoring case, whatever
                // its title or type. Defaults have a second attribute of "" where the view stores
                // "None".
                if ((co.getGraphAttributesObject().getAttribute1().equalsIgnoreCase(gao.getAttribute1())) &&
                    (co.getGraphAttributesObject().getAttribute2().equalsIgnoreCase(gao.getAttribute2())) )
                    {
                      found = true;
                      break;
                    }
            }
            // A missing default is keyed by its title plus the current view id.
            if (!found)
            {
                String formatedTitle[] = {co.getGraphAttributesObject().getGraphTitle(),currentViewDisplayLabel};
                String formattedTitle = ConsoleUtil.getUiMessage("NON_OOB_CHART_NAME_WITH_VIEW",formatedTitle);
                SelectItem si = new SelectItem(co.getGraphAttributesObject().getGraphTitle()+currentViewID,formattedTitle );
                allReplicableCharts.put(co.getGraphAttributesObject().getGraphTitle()+currentViewID, co.getGraphAttributesObject());
                mListOfOobSections.add(si);

            }
            // found is reset for the next default.
            found = false;
        }
      }

      // null rather than an empty list, so the page can test for no options.
      return (mListOfOobSections.size() > 0 ? mListOfOobSections : null);
  }

  /**
   * Loads the chosen chart's attributes into the dialog. An unknown key sets the dialog object to
   * null, which the getter then replaces with an empty one.
   */
  public void setGraphAttributesObjectFromNonOobGraph(String replicableChartString)
  {
        if (allReplicableCharts != null)
        {
            setGraphAttributesObject(allReplicableCharts.get(replicableChartString));
        }
  }

  /**
   *  Helper method to get the selected graph sections
   */
  public List<Object> getSelectedGraphSections()
  {
      // Returns every chart in its current order as the preselected reorder list.
      // getListOfGraphSections is called first only to build the options when they are missing.
      mSelectedGraphSection = new ArrayList<Object>();
      if (mListOfGraphSections == null)
      {
          mListOfGraphSections = getListOfGraphSections();
      }
      if(mChartList != null)
      {
          for (int i=0; i < mChartList.size(); i++ )
          {
              ChartObject co = mChartList.get(i);
              mSelectedGraphSection.add(co);
          }
      }
      return mSelectedGraphSection;
  }

  /**
   * Set by the reorder dialog and applied by doReordering.
   */
  public void setSelectedGraphSections(List<Object> selectedGraphSection)
  {
        mSelectedGraphSection = selectedGraphSection;
  }

  /**
   * Builds the seven charts every view starts with, all marked out of the box (1), with orders 1,
   * 3, 4, 5, 6, 7 and 8. Titles and labels come from the UI message bundle. Each second attribute
   * is either "" or an attribute key.
   */
  public List<ChartObject> createDefaultAttributeObjects()
  {
      ChartObject co1 = new ChartObject();
      GraphAttributesObject ga1 = new GraphAttributesObject();
      ga1.setAttribute1("Severity");
      ga1.setAttribute2("");
      ga1.setAttribute1Label(ConsoleUtil.getUiMessage("SEVERITY_LABEL"));
      ga1.setGraphType("TYPE_PIEGRAPH");
      ga1.setGraphTitle(ConsoleUtil.getUiMessage("SEVERITY_LABEL"));
      ga1.setGraphOrder(new oracle.jbo.domain.Number(1));
      ga1.setOobGraph(new oracle.jbo.domain.Number(1));
      co1.setGraphAttributesObject(ga1);

      ChartObject co2 = new ChartObject();
      GraphAttributesObject ga2 = new GraphAttributesObject();
      ga2.setAttribute1("Severity");
      ga2.setAttribute2("Category");
      ga2.setAttribute1Label(ConsoleUtil.getUiMessage("SEVERITY_LABEL"));
      ga2.setAttribute2Label(ConsoleUtil.getUiMessage("CATEGORY_LABEL"));
      ga2.setGraphType("TYPE_HORIZONTAL_BARGRAPH");
      ga2.setGraphSubType("BAR_HORIZ_STACK");
      ga2.setGraphTitle(ConsoleUtil.getUiMessage("CATEGORY_VS_SEVERITY"));
      ga2.setGraphOrder(new oracle.jbo.domain.Number(3));
      ga2.setOobGraph(new oracle.jbo.domain.Number(1));
      co2.setGraphAttributesObject(ga2);

      ChartObject co3 = new ChartObject();
      GraphAttributesObject ga3 = new GraphAttributesObject();
      ga3.setAttribute1("Severity");
      ga3.setAttribute2("TargetLifeCycle");
      ga3.setAttribute1Label(ConsoleUtil.getUiMessage("SEVERITY_LABEL"));
      ga3.setAttribute2Label(ConsoleUtil.getUiMessage("TARGET_LIFECYCLE_LABEL"));
      ga3.setGraphType("TYPE_HORIZONTAL_BARGRAPH");
      ga3.setGraphSubType("BAR_HORIZ_STACK");
      ga3.setGraphTitle(ConsoleUtil.getUiMessage("TARGET_LIFECYCLE_VS_SEVERITY"));
      ga3.setGraphOrder(new oracle.jbo.domain.Number(4));
      ga3.setOobGraph(new oracle.jbo.domain.Number(1));
      co3.setGraphAttributesObject(ga3);

      ChartObject co4 = new ChartObject();
      GraphAttributesObject ga4 = new GraphAttributesObject();
      ga4.setAttribute1("IncidentStatus");
      ga4.setAttribute2("Escalation");
      ga4.setAttribute1Label(ConsoleUtil.getUiMessage("INCIDENT_STATUS_LABEL"));
      ga4.setAttribute2Label(ConsoleUtil.getUiMessage("ESCALATION_LABEL"));
      ga4.setGraphType("TYPE_HORIZONTAL_BARGRAPH");
      ga4.setGraphSubType("BAR_HORIZ_STACK");
      ga4.setGraphTitle(ConsoleUtil.getUiMessage("ESCALATION_VS_INCIDENT_STATUS"));
      ga4.setGraphOrder(new oracle.jbo.domain.Number(5));
      ga4.setOobGraph(new oracle.jbo.domain.Number(1));
      co4.setGraphAttributesObject(ga4);

      ChartObject co5 = new ChartObject();
      GraphAttributesObject ga5 = new GraphAttributesObject();
      ga5.setAttribute1("IncidentStatus");
      ga5.setAttribute2("Age");
      ga5.setAttribute1Label(ConsoleUtil.getUiMessage("INCIDENT_STATUS_LABEL"));
      ga5.setAttribute2Label(ConsoleUtil.getUiMessage("AGE_LABEL"));
      ga5.setGraphType("TYPE_BARGRAPH");
      ga5.setGraphTitle(ConsoleUtil.getUiMessage("AGE_VS_INCIDENT_STATUS"));
      ga5.setGraphOrder(new oracle.jbo.domain.Number(6));
      ga5.setOobGraph(new oracle.jbo.domain.Number(1));
      co5.setGraphAttributesObject(ga5);

      ChartObject co6 = new ChartObject();
      GraphAttributesObject ga6 = new GraphAttributesObject();
      ga6.setAttribute1("Assignment");
      ga6.setAttribute2("IncidentStatus");
      ga6.setAttribute1Label(ConsoleUtil.getUiMessage("ASSIGNMENT_LABEL"));
      ga6.setAttribute2Label(ConsoleUtil.getUiMessage("INCIDENT_STATUS_LABEL"));
      ga6.setGraphType("TYPE_BARGRAPH");
      ga6.setGraphSubType("BAR_VERT_STACK");
      ga6.setGraphTitle(ConsoleUtil.getUiMessage("INCIDENT_STATUS_VS_ACKNOWLEDGEMENT"));
      ga6.setGraphOrder(new oracle.jbo.domain.Number(7));
      ga6.setOobGraph(new oracle.jbo.domain.Number(1));
      co6.setGraphAttributesObject(ga6);

      ChartObject co7 = new ChartObject();
      GraphAttributesObject ga7 = new GraphAttributesObject();
      ga7.setAttribute1("Assignment");
      ga7.setAttribute2("Assignee");
      ga7.setAttribute1Label(ConsoleUtil.getUiMessage("ASSIGNMENT_LABEL"));
      ga7.setAttribute2Label(ConsoleUtil.getUiMessage("ASSIGNEE_LABEL"));
      ga7.setGraphType("TYPE_BARGRAPH");
      ga7.setGraphSubType("BAR_VERT_STACK");
      ga7.setGraphTitle(ConsoleUtil.getUiMessage("OWNER_VS_ACKNOWLEDGEMENT"));
      ga7.setGraphOrder(new oracle.jbo.domain.Number(8));
      ga7.setOobGraph(new oracle.jbo.domain.Number(1));
      co7.setGraphAttributesObject(ga7);

      // The list follows construction order, which matches their order values.
      List<ChartObject> chartList = new ArrayList<ChartObject>();

      chartList.add(co1);
      chartList.add(co2);
      chartList.add(co3);
      chartList.add(co4);
      chartList.add(co5);
      chartList.add(co6);
      chartList.add(co7);

      return chartList;
  }

  /**
   * Replaces the chart list with fresh defaults and rebuilds the attribute list to match.
   */
  public void getGraphAttributeObjects()
  {
        mChartList = createDefaultAttributeObjects();
        mGraphAttributesList = new ArrayList<GraphAttributesObject>();
        for (ChartObject o:mChartList)
        {
            mGraphAttributesList.add(o.getGraphAttributesObject());
        }

  }

  /**
   * Set when the user removes the last chart, so the empty list is kept instead of being reloaded.
   */
  private boolean mAllsectionsCleared = false;

  /**
   * Reloads everything through initializeData when there are no charts, unless the user cleared
   * them on purpose.
   */
  public List<ChartObject> getElements()
  {
      // initializeData reloads charts only on the dashboard page. On other pages mChartList can
      // still be null after this call.
      if (mChartList == null || (mChartList.size()==0 && !mAllsectionsCleared))
      {
          initializeData();
      }
      return mChartList;
  }

  /**
   * Uses the same reload rule as getElements. The result is true only when more than seven charts
   * exist.
   */
  public boolean isAddChartVisibility()
  {
      if (mChartList == null || mChartList.size() == 0 && !mAllsectionsCleared)
      {
          initializeData();
      }
      // The list must be non-null after the reload above.
      return mChartList.size() > 7;
  }

  /**
   * True when no chart is left.
   */
  public boolean isSaveCustomization()
  {
      return (mChartList.size() < 1);
  }
  /**
   * Splits the charts into rows of at most four. For example, six charts give [0,1,2,3] and [4,5].
   * Only up to three rows are built, so charts past the twelfth are left out.
   */
  public List<List<ChartObject>> getOrderedElements ()
  {
    int list_size = this.getElements().size();
    int index = 0;
    // The row count is fixed first. index continues across rows, so each chart lands in exactly
    // one row.
    int max_rows = this.getNumPieRows();

    List<List<ChartObject>> list_to_return= new ArrayList<List<ChartObject>> ();

    // A chart list with no entries still produces one empty row.
    for (int i = 0; i < max_rows; i++)
    {
      List<ChartObject> row = new ArrayList<ChartObject> ();

      // Row i takes indexes up to (i + 1) × 4, for example 4 to 7 in the second row.
      for (; index < ((i+1)*m_numPieColumns) && index < list_size; index++)
      {
        row.add(this.getElements().get(index));
      }
 
      list_to_return.add(row);
    }

    return list_to_return;
  }

  /**
   * Up to four charts give 1 row, up to eight give 2, and more give 3. The grid therefore holds at
   * most 12 charts.
   */
  public int getNumPieRows()
  {
    int size = this.getElements().size();

    if (size <= m_numPieColumns)
      return 1;
    else if (size <= (2 * m_numPieColumns))
      return 2;
    else
      return 3; // will never create more than 12 charts.
  }

  /**
   * The chart grid width. m_numPieColumns starts at this value.
   */
  private final int MAX_PIE_COLUMNS = 4;
  private int m_numPieColumns = MAX_PIE_COLUMNS;

  /**
   * The last counts from the application module, keyed by names such as "OpenIssCount" and
   * "BasicParameterCounts". Null means it must be loaded again.
   */
  private HashMap<String, Object> mDashboardData;
  /**
   * The dashboard filter tree roots, rebuilt by getFilterNodes.
   */
  private List<FilterTreeNode> mFilterNodes;
  /**
   * The tree model bound to the filter panel, wrapping mFilterNodes.
   */
  private TreeModel m_searchTree;
  /**
   * The attribute/value pairs chosen as dashboard filters, de-duplicated in addFiltersOnView.
   */
  List<FilterItem> mFiltersOnView;
  
  /**
   * Fills in default charts when there are none, fetches counts and chart data for every chart,
   * and rebuilds the filter tree from the new counts.
   */
  public void getDataPoints()
  {
    // Only an empty or null list is replaced with defaults. An existing list keeps its charts.
    if(mChartList == null || mChartList.size() == 0)
    {
        getGraphAttributeObjects();
    }
    
    // setDashboardData also adds the headline counts to the session history, so each call counts
    // as one refresh cycle.
    setDashboardData(this.getDataPointsForAttributesList(mChartList));
    getFilterNodes();
  }
  
  /**
   * Sends the charts' attributes to the application module for counts, then turns each chart's
   * data items into rows of {key2, key1, count}. Each distinct key1 gets a series color and each
   * key's display value is remembered. Empty color or value maps are stored as null. The module's
   * returned map is passed back as is.
   */
  public HashMap<String, Object> getDataPointsForAttributesList (List<ChartObject> chartList)
  {
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
    
    // The shared attribute list is refilled from the charts in their current order before the
    // query.
    mGraphAttributesList.clear();
    for(int i=0;i<chartList.size();i++)
    {
        mGraphAttributesList.add(((ChartObject)chartList.get(i)).getGraphAttributesObject());
    }

    // The chart data items read below come from the same GraphAttributesObject instances that were
    // passed here.
    HashMap<String, Object> dashboardData = am.getIncidentDashboardData(mGraphAttributesList);
    
    //for each of the GraphObjects get its graph dataPoints
    HashMap<String,String> supportMap = new HashMap<String, String>();
    
    // Each chart's rows, colors and key map are rebuilt here.
    for(int i=0;i<chartList.size();i++)
    {
        GraphAttributesObject g = ((ChartObject)chartList.get(i)).getGraphAttributesObject();
        ChartObject chObj = chartList.get(i);
        // An existing row list is cleared in place and reused.
        List <Object[]> tempObjects = chObj.getGraphData();
        if(tempObjects == null)
        {
            tempObjects = new LinkedList(); ;
        }
        else 
        {
            tempObjects.clear();
        }
        chObj.setGraphData(tempObjects);
        // DualKeyItem entries give the two keys, their underlying values and a count.
        List<DualKeyItem> data = g.getGraphData();
        String attribute1 = g.getAttribute1();
        // The color map is chosen by the chart's first attribute. It is null for attributes
        // without fixed colors.
        HashMap<String,Color> colorMap = mAttribColorMap.get(attribute1);
        HashMap<Integer, Series> seriesColorMap= chObj.getGraphSeriesColors();
        
        if(seriesColorMap == null)
        {
            seriesColorMap = new HashMap();
        }
        // Tracks which key1 values already have a series for this chart.
        supportMap.clear();
        // Series indexes count only key1 values that received a color, starting at 0 for each
        // chart.
        int index = 0;
        HashMap<String, Object> internalValueMap = chObj.getGraphKeyValue();
        if(internalValueMap == null)
        {
            internalValueMap = new HashMap();
        }
        if(data != null){
            // Null keys are treated as "" so map keys and rows never hold null.
            for(DualKeyItem key : data){
                String key1 = key.getKey1();
                if(key1 == null)
                {
                    key1="";   
                }
                String key2 = key.getKey2();
                if(key2 == null)
                {
                    key2="";
                }
                // Maps each display key to its underlying value, so a clicked label can be turned
                // back into a filter value.
                internalValueMap.put(key1,key.getKey1Value());
                internalValueMap.put(key2,key.getKey2Value());

                List <Object []> GraphData= chObj.getGraphData();
                // Rows are stored as {key2, key1, count}, with the second attribute first.
                GraphData.add(new Object[]{key2,key1,key.getCount()});
                chObj.setGraphData(GraphData);
                // Only the first occurrence of a key1 value creates a series.
                if(supportMap.get(key1)==null)
                {
                    //new color needs to be added
                    if(colorMap!=null && key.getKey1Value() != null){
                        // With a fixed color map, a value without a color gets no series and the
                        // index does not advance.
                        Color color = colorMap.get(key.getKey1Value().toString());
                        
                        if(color != null){
                                Series series = new Series();
                                series.setIndex(index);
                                series.setColor(color);
                                seriesColorMap.put(index, series);
                                supportMap.put(key1,"True");
                                index = index+1;    
                        }
                        
                    }else {
                        // Without a fixed map, or when the value is null, colors rotate through
                        // the palette. For example, the 16th series uses index 15 % 15 = 0.
                        Color color = mDefaultColors.get(index%15);
                        Series series = new Series();
                        series.setIndex(index);
                        series.setColor(color);
                        seriesColorMap.put(index, series);
                        supportMap.put(key1,"True");
                        index = index+1;
                    }
                }
            }
        }
        // An empty series map is stored as null, so the chart uses its own colors.
        if(seriesColorMap != null && seriesColorMap.size() ==0)
        {
            seriesColorMap = null;
        }
        chObj.setGraphSeriesColors(seriesColorMap);
        // An empty value map is likewise stored as null.
        if(internalValueMap !=null && internalValueMap.size() == 0)
        {
            internalValueMap= null;
        }
        chObj.setGraphKeyValue(internalValueMap);
    }
    
    return dashboardData;
  }
  
  /**
   * Empties both lists so getDataPoints loads the seven defaults, then saves them as the
   * customization of the most recently used view.
   */
  public void resetCustomizationToDefault(){
    mGraphAttributesList = new ArrayList();
    mChartList        = new ArrayList();
    getDataPoints();
    //save to MDS

    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole(); 
    // The list saved is the one getDataPoints just refilled from the default charts.
    am.saveCustomizationForDashboard(getViewFromMDS("5"),mGraphAttributesList);
    
  }

  /**
   * The change between the last two recorded counts. For example, [5,7] gives 2 and [3,1] gives
   * -2. Fewer than two counts, or no change, gives null, so the page shows nothing.
   */
  private Integer deltaInLastCycles(ArrayList<Integer> issueCounts)
  {
    int delta = 0;
    // The list must be non-null. The callers pass the entry for a count name that setDashboardData
    // has recorded.
    if(issueCounts.size() > 1)
    {
        delta=issueCounts.get(issueCounts.size()-1) - issueCounts.get(issueCounts.size()-2);
    }
    // A change of 0 is reported as null, the same as having no history.
    if(delta == 0)
    {
        return null;
    }
    return delta;
    
  }

  /**
   * Loads the counts if needed, then reports the change in open issues from the session history.
   * It is null without history or when the interval is -1.
   */
  public Integer getOpenIssCountDelta()
  {
    if(mDashboardData == null)
{
        setDataForGraphs();
    }

    // The history lives in the session under "DashboardTimedData", and preInitializeFilters,
    // initializeData and reset can remove it.
    HashMap<String,ArrayList<Integer>> dashboardTimedData = 
      (HashMap <String,ArrayList<Integer>>)ConsoleUtil.getSessionObject("DashboardTimedData");

    // An interval of -1 turns off delta reporting. Any other value, parsed from the stored text,
    // allows it.
    if(dashboardTimedData != null && getRefreshTimeInterval() != -1)
    {
        ArrayList<Integer> openIssueCounts = dashboardTimedData.get("OpenIssCount");
        return deltaInLastCycles(openIssueCounts);
    }

    return null;
  }

  /**
   * The same delta logic applied to the fatal issue count history.
   */
  public Integer getFatalIssCountDelta()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }

    HashMap<String,ArrayList<Integer>> dashboardTimedData = 
      (HashMap <String,ArrayList<Integer>>)ConsoleUtil.getSessionObject("DashboardTimedData");

      if(dashboardTimedData != null && getRefreshTimeInterval() != -1)
      {
        ArrayList<Integer> fatalIssueCounts= dashboardTimedData.get("FatalIssCount");
        return deltaInLastCycles(fatalIssueCounts);
      }

      return null;

  }

  /**
   * The same delta logic applied to the escalated issue count history.
   */
  public Integer getEscIssCountDelta()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }

    HashMap<String,ArrayList<Integer>> dashboardTimedData = 
      (HashMap <String,ArrayList<Integer>>)ConsoleUtil.getSessionObject("DashboardTimedData");

    if(dashboardTimedData != null && getRefreshTimeInterval() != -1)
    {
       ArrayList<Integer> escIssueCounts= dashboardTimedData.get("EscIssCount");
       return deltaInLastCycles(escIssueCounts);
    }

    return null;

  }

  /**
   * The same delta logic applied to the unassigned issue count history.
   */
  public Integer getUnAssignedIssCountDelta()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }

    HashMap<String,ArrayList<Integer>> dashboardTimedData = 
      (HashMap <String,ArrayList<Integer>>)ConsoleUtil.getSessionObject("DashboardTimedData");

    if(dashboardTimedData != null && getRefreshTimeInterval() != -1)
    {
        ArrayList<Integer> unAssignedIssueCounts= dashboardTimedData.get("UnAssignedIssCount");
        return deltaInLastCycles(unAssignedIssueCounts);
    }

    return null;
  }

  /**
   * The same delta logic applied to the unacknowledged issue count history.
   */
  public Integer getUnAcknowledgedIssCountDelta()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }

    HashMap<String,ArrayList<Integer>> dashboardTimedData = 
      (HashMap <String,ArrayList<Integer>>)ConsoleUtil.getSessionObject("DashboardTimedData");

    if(dashboardTimedData != null && getRefreshTimeInterval() != -1)
    {
        ArrayList<Integer> unAckIssueCounts= dashboardTimedData.get("UnAcknowledgedIssCount");
        return deltaInLastCycles(unAckIssueCounts);
    }

    return null;
   }

  /**
   * The headline getters load the dashboard data on first use and then read a single count from
   * it.
   */
  public Integer getOpenIssCount()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    // The value is cast to Integer, so the module must store these counts as Integer.
    return (Integer)mDashboardData.get("OpenIssCount");
  }

  public Integer getEscIssCount()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    return (Integer)mDashboardData.get("EscIssCount");
  }

  public Integer getFatalIssCount()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    return (Integer)mDashboardData.get("FatalIssCount");
  }
  
  /**
   * The week-age count is shown but not added to the history, so it has no delta.
   */
  public Integer getAgeIssWeekCount()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    return (Integer)mDashboardData.get("AgeIssWeekCount");
  }
  
  public Integer getUnAssignedIssCount()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    return (Integer)mDashboardData.get("UnAssignedIssCount");
  }
  
  public Integer getUnAcknowledgedIssCount()
  {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    return (Integer)mDashboardData.get("UnAcknowledgedIssCount");
  }

  /**
   * Builds the dashboard filter tree from "BasicParameterCounts". There is one parent per
   * attribute, with its localized label and rank, and one child per value with its count. A child
   * is disabled when that value is already filtered. TargetName and TargetType groups with more
   * than 20 values get a "Top 20" label, and their values are collected as "other" lists for later
   * use. Children and parents are sorted with NODE_COMPARATOR.
   */
  public void getFilterNodes()
  {
      // The existing list is cleared in place, so the old tree model sees the same list object.
      if(mFilterNodes != null && mFilterNodes.size() > 0)
      {
          mFilterNodes.clear();
      }
      else {
        mFilterNodes = new ArrayList<FilterTreeNode>();
      }
      
      // Attribute key to (value key to DualKeyItem). mDashboardData must already be loaded.
      HashMap<String, HashMap<String, DualKeyItem>> basicParamsCount = (HashMap <String, HashMap<String, DualKeyItem>>)mDashboardData.get("BasicParameterCounts");
     
      
      // for all the primary elements of the filter
      for(String basicAttribute : basicParamsCount.keySet())
      {
          HashMap <String, DualKeyItem> primaryCounts = basicParamsCount.get(basicAttribute);
          Integer basicAttributeOrder = mapAttributeOrder.get(basicAttribute);
          String basicAttributeLabel  = mapAttributeNames.get(basicAttribute);
          FilterItem pfi = null;
          FilterTreeNode primaryTreeNode = null;
          // More than 20 distinct values counts as large. For example, 21 target names give a "Top
          // 20" parent.
          boolean targetMoreThan20 = ((primaryCounts.keySet().size()>20)?true:false);
          if("TargetName".equalsIgnoreCase(basicAttribute) && targetMoreThan20)
          {
              //add Top 20 to the label
            basicAttributeLabel =basicAttributeLabel+" "+ConsoleUtil.getUiMessage("TOP_20");
            pfi = new FilterItem(basicAttribute, basicAttributeLabel, basicAttribute, basicAttributeLabel);
            primaryTreeNode = new FilterTreeNode(pfi, true, 0,basicAttributeOrder);
            // A fresh "other" list is started only while no "other" filter is applied, so an
            // applied filter keeps the list it was built with.
            if(!mTargetNameFilterValid)
            {
                mTargetNameOtherFilter = new ArrayList<String>();
            }
          }else
          if("TargetType".equalsIgnoreCase(basicAttribute) && targetMoreThan20)
          {
              //add Top 20 to the label
              basicAttributeLabel =basicAttributeLabel+" "+ConsoleUtil.getUiMessage("TOP_20");
            pfi = new FilterItem(basicAttribute, basicAttributeLabel, basicAttribute, basicAttributeLabel);
            primaryTreeNode = new FilterTreeNode(pfi, true, 0,basicAttributeOrder);
              if(!mTargetTypeFilterValid)
            {
                mTargetTypeOtherFilter = new ArrayList<String>();
            }
          } else 
          {
            pfi = new FilterItem(basicAttribute, basicAttributeLabel, basicAttribute, basicAttributeLabel);
            primaryTreeNode = new FilterTreeNode(pfi, true, 0,basicAttributeOrder);
          }
          String paramValue = null;
          String paramLabel = null;
          for(String keyPrimaryParam : primaryCounts.keySet())
          {
              // adding the children nodes based on the primary nodes
              DualKeyItem dki = primaryCounts.get(keyPrimaryParam);
              // Every value's underlying value is recorded for the "other" list. A null value
              // would throw on toString here.
              if("TargetType".equalsIgnoreCase(basicAttribute) && (!mTargetTypeFilterValid) && targetMoreThan20 )
              {
                  mTargetTypeOtherFilter.add(dki.getKey1Value().toString());
              }else 
              if("TargetName".equalsIgnoreCase(basicAttribute) && (!mTargetNameFilterValid) && targetMoreThan20 )
              {
                  mTargetNameOtherFilter.add(dki.getKey1Value().toString());
              }
              
              
              // A missing count is shown as 0.
              Integer childCount = primaryCounts.get(keyPrimaryParam).getCount();
              if(childCount ==  null)
              {
                  childCount = 0;
              }

              // The child stores the underlying value as its filter value and the display key as
              // its label. Nulls become "".
              paramValue = (dki.getKey1Value() != null)?dki.getKey1Value().toString():"";
              paramLabel = (dki.getKey1() != null)?dki.getKey1():"";
              
              FilterItem cfi = new FilterItem(basicAttribute, basicAttributeLabel, paramValue, paramLabel);
              
              FilterTreeNode childTreeNode = new FilterTreeNode(cfi, false, childCount,basicAttributeOrder);

              // A value that is already an active filter is disabled so it cannot be chosen twice.
              if(mFiltersOnView != null){
                for(FilterItem fi : mFiltersOnView)
                {
                  if(fi.getAttribute().equalsIgnoreCase(basicAttribute) && fi.getValue().equalsIgnoreCase(dki.getKey1Value().toString())){
                    childTreeNode.setDisabled(true);
                  }
                }
              }
              
              primaryTreeNode.addChild(childTreeNode);
          }
          
          // Children are sorted within each parent, and then the parents are sorted by rank.
          Collections.sort(primaryTreeNode.getChildren(),FilterTreeNode.NODE_COMPARATOR);
          mFilterNodes.add(primaryTreeNode);
      }
      
      // setting the mFilterNodes for the searchTreeModel
      Collections.sort(mFilterNodes,FilterTreeNode.NODE_COMPARATOR);
      // The tree model reads child nodes from each node's "children" property.
      setSearchTreeModel( new ChildPropertyTreeModel(mFilterNodes, "children"));
  }
  
  /**
   * Loads the data, and with it the tree, on first use.
   */
  public TreeModel getSearchTree() {
    if(mDashboardData == null)
    {
        setDataForGraphs();
    }
    
    return m_searchTree;
  }

  public void setSearchTreeModel(TreeModel searchTree)
  {
    this.m_searchTree = searchTree;
  }

  /**
   * Stores the new counts and, when they are non-null, appends the five headline counts to their
   * session histories. Each history keeps the six most recent values, so a seventh refresh drops
   * the oldest. The updated map is written back to the session.
   */
  public void setDashboardData(HashMap<String, Object> mDashboardData_)
  {
    this.mDashboardData = mDashboardData_;

    // Null data, as set by reset, only clears the cache and records nothing.
    if(mDashboardData != null)
    {
        HashMap<String,ArrayList<Integer>> dashboardTimedData = 
          (HashMap <String,ArrayList<Integer>>)ConsoleUtil.getSessionObject("DashboardTimedData");

        if(dashboardTimedData == null)
        {
            dashboardTimedData =new HashMap<String,ArrayList<Integer>>();
        }
     
        // Each history list is created on first use. The value added is whatever the module
        // returned, possibly null.
        ArrayList<Integer> openIssCount = dashboardTimedData.get("OpenIssCount");
        if(openIssCount == null)
        {
            openIssCount =new ArrayList<Integer>();
        }
        openIssCount.add((Integer)mDashboardData.get("OpenIssCount"));
        // The list is capped at six entries by removing the first, which is the oldest.
        if(openIssCount.size()> 6)
        {
            openIssCount.remove(0) ;
        }
        dashboardTimedData.put("OpenIssCount", openIssCount);

        ArrayList<Integer> escIssCount = dashboardTimedData.get("EscIssCount");
        if(escIssCount == null)
        {
            escIssCount =new ArrayList<Integer>();
        }
        escIssCount.add((Integer)mDashboardData.get("EscIssCount"));
        if(escIssCount.size()> 6)
        {
            escIssCount.remove(0) ;
        }
        dashboardTimedData.put("EscIssCount", escIssCount);

        ArrayList<Integer> fatalIssCount = dashboardTimedData.get("FatalIssCount");
        if(fatalIssCount == null)
        {
            fatalIssCount =new ArrayList<Integer>();
        }
        fatalIssCount.add((Integer)mDashboardData.get("FatalIssCount"));
        if(fatalIssCount.size()> 6)
        {
              fatalIssCount.remove(0) ;
        }
        dashboardTimedData.put("FatalIssCount", fatalIssCount);

        ArrayList<Integer> unAssignedIssCount = dashboardTimedData.get("UnAssignedIssCount");
        if(unAssignedIssCount == null)
        {
            unAssignedIssCount =new ArrayList<Integer>();
        }
        unAssignedIssCount.add((Integer)mDashboardData.get("UnAssignedIssCount"));
        if(unAssignedIssCount.size()> 6)
        {
              unAssignedIssCount.remove(0) ;
        }
        dashboardTimedData.put("UnAssignedIssCount", unAssignedIssCount);

        ArrayList<Integer> unAcknowledgedIssCount = dashboardTimedData.get("UnAcknowledgedIssCount");
        if(unAcknowledgedIssCount == null)
        {
            unAcknowledgedIssCount =new ArrayList<Integer>();
        }
        unAcknowledgedIssCount.add((Integer)mDashboardData.get("UnAcknowledgedIssCount"));
        if(unAcknowledgedIssCount.size()> 6)
        {
              unAcknowledgedIssCount.remove(0) ;
        }
        dashboardTimedData.put("UnAcknowledgedIssCount", unAcknowledgedIssCount);
        // Storing the map again makes sure a newly created history reaches the session.
        ConsoleUtil.setSessionObject("DashboardTimedData",dashboardTimedData);


    }
  }

  /**
   * Checks whether filters are there to be applied on dashboard.
   * @return true if at least value from one attribute needs to be applied*/

  public boolean getFilterCriteriaCheck()
  {
    // True when at least one filter item is chosen. A null or empty list gives false.
    if(getFiltersOnView() != null && getFiltersOnView().size() > 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Rebuilds the active filter from the saved view and then applies every chosen dashboard filter
   * item by attribute before rerunning the search and redrawing the charts. Each item writes into
   * the filter's own issue-type bucket. Numeric attributes parse their value, so a non-numeric
   * value throws NumberFormatException.
   */
  public void applyFilterOnView()
  {
    // Starting from the saved view means removed items no longer affect the filter.
    preInitializeFilters();

    // mFiltersOnView must be non-null. The page calls this after addFiltersOnView.
    for (int i = 0; i < mFiltersOnView.size(); i++)
    {

      String attribName = mFiltersOnView.get(i).getAttribute();

      String attribValue = mFiltersOnView.get(i).getValue();

      if ("Severity".equalsIgnoreCase(attribName))
      {

        // The severity value is an internal severity number as text, such as the keys used in the
        // severity color map.
        Integer intSev = Integer.valueOf(attribValue); // converting from
                                                       // string to int later
                                                       // to be converted into
                                                       // enum

        if (intSev != null)
        {

          List<SeverityCode> selSev = new ArrayList<SeverityCode>();

          selSev.add(SeverityCode.getSeverityCode(intSev.intValue()));

          // Each severity item replaces the severity list, so with two severity items only the
          // last one stays.
          activeFilter.enableCriteria(3, activeFilter.getIssueType());
          activeFilter.setSeverity(selSev, activeFilter.getIssueType());
        }

      }
      else if ("Category".equalsIgnoreCase(attribName))
      {

        // The category criterion is enabled even for a null value. Only a value sets an exact
        // category match.
        List<Integer> selCat = new ArrayList<Integer>();
        activeFilter.enableCriteria(21, activeFilter.getIssueType());

        if (attribValue != null)
        {

          Integer intCat = Integer.valueOf(attribValue);

          selCat.add(intCat);
          activeFilter.setCategories(selCat, activeFilter.getIssueType());
          // An exact match is required for dashboard clicks.
          activeFilter.setCategoryExact(true);
        }
      }
      else if ("TargetLifeCycle".equalsIgnoreCase(attribName))
      {
        // A null value removes the lifecycle property but leaves criterion 38 as it was.
        if (attribValue == null)
        {
          activeFilter.removeTargetProperty("sys_target_lifecycle_status",
            activeFilter.getIssueType());
        }
        else
        {
          List<String> targetValues = new ArrayList<String>();
          // "NO_STATUS_ASSIGNED" asks for targets with no lifecycle status, so an empty list is
          // stored together with the null-lifecycle flag.
          if (!"NO_STATUS_ASSIGNED".equalsIgnoreCase(attribValue))
          {
            targetValues.add(attribValue);
          }
          else
          {
            // With the flag set, the empty list added below still enables criterion 38.
            activeFilter.setTargetLifeCycleAsNull(true,
              activeFilter.getIssueType());
          }
          activeFilter.addTargetProperty("sys_target_lifecycle_status",
            targetValues, activeFilter.getIssueType());
          activeFilter.enableCriteria(38, activeFilter.getIssueType());

        }
      }
      else if ("Escalation".equalsIgnoreCase(attribName))
      {
        // Criterion 27 is enabled for every escalation value.
        activeFilter.enableCriteria(27, activeFilter.getIssueType());
        List<Integer> escLevels = new ArrayList<Integer>();
        // This value filters to escalated records. Any other value must be a numeric escalation
        // level.
        if ("ESCALATED_RECORDS_ONLY".equalsIgnoreCase(attribValue))
        {
          activeFilter.setIsEscalated(true, activeFilter.getIssueType());
        }
        else
        {
          Integer intEsc = Integer.valueOf(attribValue);
          escLevels.add(intEsc);
          activeFilter.setEscLevel(escLevels, activeFilter.getIssueType());
          
        }
      }
      else if ("IncidentStatus".equalsIgnoreCase(attribName))
      {
        // A null status disables criterion 2 and returns at once, so later items are not applied
        // and the search is not rerun.
        if(attribValue == null){
          activeFilter.disableCriteria(2, activeFilter.getIssueType());
          return;
        }
        
        // A status value is stored without enabling criterion 2 here. The value comes from the
        // view's filter.
        List<String> statusValues = new ArrayList<String>();
        statusValues.add(attribValue);
        activeFilter.setEventStatus(statusValues, activeFilter.getIssueType());

      }
      else if ("Assignment".equalsIgnoreCase(attribName))
      {
        if(attribValue !=null){
        
          // Assignment values map to owner and acknowledgment flags: UNASSIGNED, UNACKNOWLEDGED
          // (assigned, not acknowledged), ASSIGNED_AND_ACKNOWLEDGED, and the plain YES and NO
          // acknowledgment values.
          if ("UNASSIGNED".equalsIgnoreCase(attribValue))
          {
            activeFilter.setIsUnassigned(true, activeFilter.getIssueType());
            activeFilter.setAssignedToMe(null, activeFilter.getIssueType());
            activeFilter.setEventOwner(null, activeFilter.getIssueType());
  
          }
          else if ("UNACKNOWLEDGED".equalsIgnoreCase(attribValue))
          {
            activeFilter.setIsUnassigned(false, activeFilter.getIssueType());
            activeFilter.setAssignedToMe(null, activeFilter.getIssueType());
            activeFilter.setEventOwner(null, activeFilter.getIssueType());
            activeFilter.setIsAcknowledged(false, activeFilter.getIssueType());
  
          }
          else if ("ASSIGNED_AND_ACKNOWLEDGED".equalsIgnoreCase(attribValue))
          {
            activeFilter.setIsUnassigned(false, activeFilter.getIssueType());
            activeFilter.setAssignedToMe(null, activeFilter.getIssueType());
            activeFilter.setEventOwner(null, activeFilter.getIssueType());
            activeFilter.setIsAcknowledged(true, activeFilter.getIssueType());
  
          }
          else if ("YES".equalsIgnoreCase(attribValue))
          {
  
            // YES and NO change only the acknowledgment flag and leave the owner settings
            // unchanged.
            activeFilter.setIsAcknowledged(true, activeFilter.getIssueType());
          }
          else if ("NO".equalsIgnoreCase(attribValue))
          {
            activeFilter.setIsAcknowledged(false, activeFilter.getIssueType());
          }
       }
      }
      else if ("Assignee".equalsIgnoreCase(attribName))
      {
        // "-" stands for no owner and is treated as unassigned. Any other value becomes a single
        // owner.
        if (!("-".equalsIgnoreCase(attribValue)))
        {
          List<String> owners = new ArrayList<String>();
          owners.add(attribValue);
          activeFilter.setEventOwner(owners, activeFilter.getIssueType());
        }
        else
        {
          activeFilter.setIsUnassigned(true, activeFilter.getIssueType());
          activeFilter.setAssignedToMe(null, activeFilter.getIssueType());
          activeFilter.setEventOwner(null, activeFilter.getIssueType());
        }
      }
      else if ("Age".equalsIgnoreCase(attribName))
      {
        // Every age bucket becomes a creation-date range on criterion 9. The stored period option
        // is applied first, then overwritten by the explicit range.
        activeFilter.enableCriteria(9, activeFilter.getIssueType());
        Date tempDate = new Date();
        // Age buckets are computed back from the current time: under a day, 1 to 7 days, 8 to 30
        // days, and 30 days to a year.
        if ("LESS_THAN_A_DAY".equalsIgnoreCase(attribValue))
        {
          setFilterDatesByPeriod(20);

          // One day is 24 × 3600 × 1000 = 86400000 ms, so the window runs from now minus a day to
          // now.
          Date startDate = new Date(tempDate.getTime() - (24 * 3600 * 1000L));
          Date endDate = new Date();

          setSearchDuration(startDate, endDate, 20);

        }
        else if ("IN_BETWEEN_1_7_DAYS".equalsIgnoreCase(attribValue))
        {
          setFilterDatesByPeriod(20);

          // Seven days is 604800000 ms. This window runs from seven days ago to one day ago.
          Date startDate = new Date(tempDate.getTime() - (7 * 24 * 3600 * 1000L));

          Date endDate = new Date(tempDate.getTime() - (24 * 3600 * 1000L));

          setSearchDuration(startDate, endDate, 20);
        }

        else if ("IN_BETWEEN_8_30_DAYS".equalsIgnoreCase(attribValue))
        {
          setFilterDatesByPeriod(20);

          // Thirty days is 2592000000 ms. The long suffix keeps this product from overflowing int.
          Date startDate = new Date(tempDate.getTime() - (30 * 24 * 3600 * 1000L));

          Date endDate = new Date(tempDate.getTime() - (7 * 24 * 3600 * 1000L));

          setSearchDuration(startDate, endDate, 20);
        }
        else if ("GREATER_THAN_30_DAYS".equalsIgnoreCase(attribValue))
        {
          setFilterDatesByPeriod(20);

          // The "over 30 days" bucket is bounded at 365 days ago, not left open.
          Date startDate = new Date(tempDate.getTime() - (365 * 24 * 3600 * 1000L));

          Date endDate = new Date(tempDate.getTime() - (30 * 24 * 3600 * 1000L));

          setSearchDuration(startDate, endDate, 20);
        }

      }

      else if ("Priority".equalsIgnoreCase(attribName))
      {
        // A single priority, parsed and converted with PriorityCode.getPriorityCode.
        List<PriorityCode> eventPriority = new ArrayList<PriorityCode>();
        activeFilter.enableCriteria(8, activeFilter.getIssueType());
        Integer intPri = Integer.valueOf(attribValue);

        eventPriority.add(PriorityCode.getPriorityCode(intPri.intValue()));
        activeFilter.setPriority(eventPriority, activeFilter.getIssueType());

      }
      else if ("TargetName".equalsIgnoreCase(attribName))
      { 
        // "other" matches the names collected outside the Top 20. It uses comparison type 4 with
        // that list, and marks the list as applied so getFilterNodes keeps it.
        if ("other".equalsIgnoreCase(attribValue))
        {
         
          // The comparison type and list are set before the name. The name itself is stored as
          // "other".
          activeFilter.setTargetNameComparisonType(4);
          activeFilter.setFilterTargetName(mTargetNameOtherFilter, activeFilter.getIssueType());
          activeFilter.setTargetName(attribValue, activeFilter.getIssueType());
           
          mTargetNameFilterValid = true;
        }
        else
           if("multiple".equalsIgnoreCase(attribValue))
           {
          
              // "multiple" only enables criterion 47. No name is stored.
              activeFilter.enableCriteria(47, activeFilter.getIssueType());
           }
           
           else
           {
         
            // A single name enables criterion 1 and replaces the target name.
            activeFilter.enableCriteria(1, activeFilter.getIssueType());
            activeFilter.setTargetName(attribValue, activeFilter.getIssueType());
           }
      }
      else if ("TargetType".equalsIgnoreCase(attribName))
      {
        // "other" target types use the collected list with comparison type 4, and the list is
        // marked as applied.
        if ("other".equalsIgnoreCase(attribValue))
        {
          activeFilter.enableCriteria(0, activeFilter.getIssueType());
          // The list must have been collected by getFilterNodes, or a null list is stored.
          activeFilter.setTargetType(mTargetTypeOtherFilter, activeFilter.getIssueType());
          activeFilter.setTargetTypeComparisonType(4);
          mTargetTypeFilterValid = true;
        }
        else
          if("multiple".equalsIgnoreCase(attribValue))
          {
            
            activeFilter.enableCriteria(47, activeFilter.getIssueType());
            
          }
        else 
        {
         
          activeFilter.enableCriteria(0, activeFilter.getIssueType());
          List<String> targetTypes = new ArrayList<String>();
          targetTypes.add(attribValue);
          activeFilter.setTargetType(targetTypes , activeFilter.getIssueType());
        }
      }
      else if ("AutoClear".equalsIgnoreCase(attribName))
      {
         // The auto-clear value is numeric text.
         activeFilter.enableCriteria(45, activeFilter.getIssueType());
         Integer intAutoClear = Integer.valueOf(attribValue);
         activeFilter.setAutoClear(intAutoClear, activeFilter.getIssueType());
      }
      else if ("OpenStatus".equalsIgnoreCase(attribName))
      {
        // An open-status item forces open value 1 under criterion 19.
        activeFilter.enableCriteria(19, activeFilter.getIssueType());
        activeFilter.setOpen(1, activeFilter.getIssueType());

     }

    }
    // Runs the rebuilt filter and redraws the charts and headline counts.
    populateDashboardSearchResults();

  }

  /**
   * Clears all dashboard filters. The view's filter is reloaded, the "other" lists and their
   * applied flags are dropped, the chosen items are emptied, and the search is rerun.
   */
  public void resetFilter(ActionEvent actionEvent)
  {
    preInitializeFilters();
    // These fields are cleared after the reload, so the next tree build collects new "other"
    // lists.
    mTargetNameOtherFilter = null;
    mTargetNameFilterValid = false;
    mTargetTypeOtherFilter = null;
    mTargetTypeFilterValid = false;
    // The list is cleared in place, so the page keeps the same list object.
    if(mFiltersOnView != null)
      mFiltersOnView.clear();
    populateDashboardSearchResults();
  }


  /**
   * Reloads the active filter from the saved most-recently-used view, loads an aggregate target
   * with member scope 0 when no search inputs are active, and drops the count history. The stored
   * view id must be numeric or parseInt throws.
   */
  public void preInitializeFilters()
  {
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();

    // The dashboard always works from the most recently used view.
    String viewID = this.getViewFromMDS("5");
    int lViewId = Integer.parseInt(viewID);

    // The new filter passes through setActiveFilter, which applies target scope and resets the
    // shown attributes.
    this.setActiveFilter(am.populateSearchFilter(lViewId));
    // Only the aggregate target case changes member scope. Other scopes keep the view's own
    // setting.
    if (isTargetScope() && !hasSearchInputs()  && isAggregateTargetScope())  
    {
      // get rid of composites
      activeFilter.setIncludeMemberTargets(0, activeFilter.getIssueType());
    }
    
    // Deltas restart after filters change, because the counts before and after are not comparable.
    ConsoleUtil.removeSessionObject("DashboardTimedData");

  }

  /**
   * Runs the active filter, recomputes every chart and the tree, and refreshes the page.
   */
  public void populateDashboardSearchResults()
  {
    IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
    // The search must run before the chart data is rebuilt.
    am.populateSearchResults(activeFilter);
    this.setDataForGraphs();
    ConsoleUtil.pprIncMgrPage();
  }

  /**
   *  Event listener that removes a section from the dashboard
   *  */
      public void attributeChangePopupListener(ActionEvent ae)
      {
        // Removes the chart stored in the button's "attributeObject" attribute, together with its
        // attributes. Removing the last chart sets the cleared flag so the defaults are not
        // reloaded.
        UIXComponent actionItem = (UIXComponent) ae.getSource();
      
        Map attribs = actionItem.getAttributes();
        ChartObject attributeObject = (ChartObject) attribs.get("attributeObject");
        // Removal relies on equals for both lists. The chart is not saved until saveCustomization
        // runs.
        mChartList.remove(attributeObject);
        mGraphAttributesList.remove(attributeObject.getGraphAttributesObject());
        // Without this flag, getElements would load the charts again as soon as the list became
        // empty.
        if(mChartList.size()==0)
          mAllsectionsCleared = true;
      }

      /**
       * Event listener to edit the section
       * @param ae
       */
      public void editSectionInDashboard(ActionEvent ae)
      {
        // Loads the clicked chart into the edit dialog, using the same attributes object, and
        // fills the subtype choices for its graph type.
        UIXComponent actionItem = (UIXComponent) ae.getSource();
        Map attribs = actionItem.getAttributes();
        ChartObject attributeObject =(ChartObject)attribs.get("attributeObject");
        setAddNEditChartObject(attributeObject);
        setGraphAttributesObject(attributeObject.getGraphAttributesObject());
        // Must run after the attributes object is set, because it reads the graph type from it.
        updateListofGraphSubType();
      }
  
      /**
       * Saves the current charts in their current order as the customization of the most recently
       * used view.
       */
      public void saveCustomization(){
        
        IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
        // The attribute list is rebuilt so that its order matches mChartList.
        this.mGraphAttributesList.clear();
        for(int i=0;i<mChartList.size();i++){
          mGraphAttributesList.add(mChartList.get(i).getGraphAttributesObject());
        }
        am.saveCustomizationForDashboard(this.getViewFromMDS("5"), this.mGraphAttributesList);
        
      }
      
      /**
       * Applies the order chosen in the dialog. Order values are renumbered 0, 1, 2 and so on, and
       * charts missing from the selection are dropped. The chart data is then regenerated.
       */
      public void doReordering(){
        List<ChartObject> newList = new ArrayList<ChartObject>();
        if(mSelectedGraphSection != null)
        {
          // A null selection produces an empty chart list.
          for(int i = 0; i < mSelectedGraphSection.size(); i++)
          {
            ChartObject co = (ChartObject)mSelectedGraphSection.get(i);
            co.getGraphAttributesObject().setGraphOrder(new Number(i));
            newList.add(co);
          }
        }
        // The new list replaces the old one. It is not saved until saveCustomization runs.
        mChartList = newList;
        setDataForGraphs();
      }
      
      /**
       * Add the current GraphAttributesObject as a new chart section
       */
      public void refreshListener()
      {
        // Adds the chart from the dialog as a new user section (out-of-box marker 0). Its order is
        // the last chart's order plus one, or 0 for an empty dashboard. Labels are looked up from
        // mapAttributeNames, and then all chart data is regenerated.
        GraphAttributesObject gNew = getGraphAttributesObject();
        // Marks the chart as user-added, as opposed to the defaults, which use 1.
        gNew.setOobGraph(new Number(0));
        ChartObject aNew = new ChartObject();
        // The dialog field is cleared, so the next dialog starts from a fresh object while this
        // one is kept by the new chart.
        setGraphAttributesObject(null);
        aNew.setGraphAttributesObject(gNew);

        // place the new section after the last one
        Number graphOrder = new Number(0);
        // The order follows the last chart in the list. For example, a last order of 8 gives 9.
        if (!mChartList.isEmpty())
        {
          GraphAttributesObject lastGobject = 
            this.mChartList.get(mChartList.size()-1).getGraphAttributesObject();
          graphOrder = lastGobject.getGraphOrder();
          graphOrder = graphOrder.add(1);
        }
        gNew.setGraphOrder(graphOrder);
        
        // An empty second attribute has no label, so the label becomes null.
        gNew.setAttribute1Label(this.mapAttributeNames.get(gNew.getAttribute1()));
        gNew.setAttribute2Label(this.mapAttributeNames.get(gNew.getAttribute2()));
        
        
        // The chart is added only in memory. saveCustomization stores it.
        mChartList.add(aNew);
        setDataForGraphs();
        
      }
      
      /**
       * Clears each chart's intermediate data (an empty map is created when missing) so that
       * counts are not added on top of the previous run, then fetches new data points.
       */
      public void setDataForGraphs(){
        // A null or empty chart list skips the clearing, and getDataPoints then loads the
        // defaults.
        if(this.mChartList!= null && this.mChartList.size() >0)
        {
          for(int i=0;i<mChartList.size();i++)
          {
              GraphAttributesObject g = mChartList.get(i).getGraphAttributesObject();
              HashMap<String, DualKeyItem> hashInterMap = g.getIntermediateData();
              if(hashInterMap!=null)
              {
                hashInterMap.clear();
              }else
              {
                hashInterMap = new HashMap<String, DualKeyItem> ();
              }
            g.setIntermediateData(hashInterMap);
          }
        }
        // This also records a history entry and rebuilds the filter tree.
        this.getDataPoints();
        
      }
      
      /**
       * Closing a popup without saving reloads the charts from the current in-memory state.
       */
      public void refreshDataListener(PopupCanceledEvent popupCanceledEvent)
      {
        this.setDataForGraphs();
      }

      /**
       * Stored for the page only. Nothing in this code reads it except the getter.
       */
      public void setCustomizeEnabled(boolean customizeEnabled)
      {
        this.customizeEnabled = customizeEnabled;
      }

      public boolean isCustomizeEnabled()
      {
        return customizeEnabled;
      }

      public void setEntitlement(boolean mEntitlement)
      {
        this.mEntitlement = mEntitlement;
      }

      public boolean isEntitlement()
      {
        // Until the dashboard has loaded its view once, asking for entitlement runs
        // initializeData. On other pages the flag is never set, so initializeData runs on each
        // call.
        if (!mEntitlementUpdated)
        {
          initializeData();
        }
        return mEntitlement;
      }

      public void setAutoRefresh(boolean mAutoRefresh)
      {
        this.mAutoRefresh = mAutoRefresh;
      }

      /**
       * A title is invalid when another chart already uses it, ignoring case. The chart being
       * edited is skipped through equals, so saving it without renaming it passes.
       */
      public boolean validateGraphSectionTitle(String graphTitle)
      {
        boolean valid = true;
        if(this.mChartList!= null && this.mChartList.size() >0)
        {
           for(int i=0; i< this.mChartList.size(); i++)
           {
             GraphAttributesObject g = this.mChartList.get(i).getGraphAttributesObject();
             if(g.getGraphTitle().equalsIgnoreCase(graphTitle))
             {
               // Only a match on a different chart makes the title invalid.
               if(!(g.equals(this.getGraphAttributesObject()))){
                 valid = false;
                 break;
               }
             }
           }
        }
        
        return valid;
      }

      
      /**
       * A section is invalid when another chart has the same title, type, subtype and both
       * attributes, all compared ignoring case. The comparisons call methods on each graph's
       * values, so those values must be non-null.
       */
      public boolean validateGraphSection()
      {
        boolean valid = true;
        // The check uses the attribute list, which reflects the charts as of the last rebuild.
        if(this.mGraphAttributesList!= null && this.mGraphAttributesList.size() >0)
        {
           for(int i=0; i< this.mGraphAttributesList.size(); i++)
           {
             GraphAttributesObject g = this.mGraphAttributesList.get(i);
             if(!(g.equals(this.getGraphAttributesObject())))
             {
               if(g.getGraphTitle().equalsIgnoreCase(this.getGraphAttributesObject().getGraphTitle()))
               {
                 if(g.getGraphType().equalsIgnoreCase(this.getGraphAttributesObject().getGraphType()))
                 {
                   if(g.getGraphSubType().equalsIgnoreCase(this.getGraphAttributesObject().getGraphSubType()))
                   {
                     if(g.getAttribute1().equalsIgnoreCase(this.getGraphAttributesObject().getAttribute1()))
                     {
                       if(g.getAttribute2().equalsIgnoreCase(this.getGraphAttributesObject().getAttribute2()))
                       {
                         valid = false;
                         break;
                       }
                     }
                   }
                 }
               }
             }
           }
        }
        return valid;
      }
      
      
      
      
      /**
       * A chart cannot use the same attribute on both axes. For example, "Severity" against
       * "severity" is invalid.
       */
      public boolean validateAggregateAttribute()
      {
          boolean valid = true;
          if(this.getGraphAttributesObject().getAttribute1().equalsIgnoreCase(this.getGraphAttributesObject().getAttribute2()))
          {
            valid = false; 
          }
          
          return valid;
      }
   
      /**
       * May be null before any filter has been added.
       */
      public List<FilterItem> getFiltersOnView()
      {
        return mFiltersOnView;
      }
    
      /**
       * Adds the items and removes duplicates through a HashSet. This relies on FilterItem's
       * equals and hashCode and does not keep the original order.
       */
      public void addFiltersOnView(List<FilterItem> filtersOnView)
      {
        if(this.mFiltersOnView == null)
        {
          this.mFiltersOnView = new ArrayList<FilterItem>();
        }
        this.mFiltersOnView.addAll(filtersOnView);
        // A new list replaces the old one, so anyone holding the previous list does not see the
        // change.
        List<FilterItem> list2 = new ArrayList<FilterItem>(new HashSet<FilterItem>(mFiltersOnView));
        mFiltersOnView = list2;
       
      }
    
    /**
     * Removes each item by equals. Removing a TargetName or TargetType value other than "other"
     * first drops the collected "other" list.
     */
    public void removeFiltersOnView(List<FilterItem> filterToRemove)
    {
      if(this.mFiltersOnView != null)
      { 
        for(FilterItem fi : filterToRemove)
        { 
            // Called before the removal so that the item's attribute and value are still
            // available.
            resetOtherOptionInFilter(fi);
            this.mFiltersOnView.remove(fi);
        }
      }
    }

   /**
    * Removing a specific target name or type resets that attribute's "other" list and its applied
    * flag, so getFilterNodes collects it again. Removing "other" itself keeps the list.
    */
   public void resetOtherOptionInFilter(FilterItem fi)
   {
     if("TargetName".equalsIgnoreCase(fi.getAttribute()))
     {
       // equalsIgnoreCase on a null value returns false, so a null value also resets the list.
       if(!"other".equalsIgnoreCase((fi.getValue())))
       {
         mTargetNameOtherFilter = null;
         mTargetNameFilterValid =  false;
       }
     }
     else
       if("TargetType".equalsIgnoreCase(fi.getAttribute()))
       {
         if(!"other".equalsIgnoreCase((fi.getValue())))
         {
           mTargetTypeOtherFilter = null;
           mTargetTypeFilterValid =  false;
         }
       }
   }
}
