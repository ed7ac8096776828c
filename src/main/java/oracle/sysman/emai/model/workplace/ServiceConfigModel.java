package oracle.sysman.emai.model.workplace;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emSDK.model.corrChart.StateAttributes;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;
import oracle.sysman.emas.sdk.rsc.EMASMsg;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import org.apache.myfaces.trinidad.context.RequestContext;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emas.sdk.rsc.EMASErr;
import java.util.Iterator;
import javax.management.ObjectName;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import java.util.Calendar;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import javax.management.MBeanServerConnection;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.TabularDataSupport;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.eml.SDKUIMsg;

public class ServiceConfigModel extends EMASObject {
    
    protected static final String STATUS_UP = "/images/up.gif";     // NOI18N
    protected static final String STATUS_DOWN = "/images/down.gif"; // NOI18N
    
    protected static final String PREFIX = "WebCenter: "; // i18n_acceptable
    
    protected static final String WEBCENTER_PLATFORM_PROPERTY = "serverType"; // i18n_acceptable
    protected static final String WEBLOGIC="weblogic"; // i18n_acceptable

    // Communities Metrics
    protected List<WebCenterSpaceInfo> mCommunityiMetricList = null;
    protected List<String[]> mTopCommunityNames = null;
    protected List<String[]> mTopCommunityPageNames = null;
    protected Integer mTotalAccessedGroupSpaces = 0;
    protected Integer mTotalRecentlyAccessedGroupSpaces = 0;
    
    // Community Page Metrics
    protected List<WebCenterSpacePageInfo> mCommunityPageMetricList = null;
    protected List<Map<String, Object>> mCommunityPageMetricData = null;
    
    // Communities Performance Metrics
    protected List<WebCenterSpaceInfo> mCommunityPerfList = null;
    
    // WebCenterServices Performance Metrics
    protected List<PerfData> mServicePerfMetricsList;
    
    // Spaces Performance Metrics 
    protected List<PerfData> mSpacePerfMetricsList;
    
    // Community Page Top-N Metrics
    protected ArrayList<Object[]> mCommunityTopNPageCount;

    // Community Page Top-N Avg Time Metrics
    protected ArrayList<Object[]> mCommunityTopNAvgPageTime;

    // Community Page Top-N Error Metrics
    protected ArrayList<Object[]> mCommunityTopNErrorCount;

    // Community Page Top-N Throughput Metrics
    protected ArrayList<Object[]> mCommunityTopNThroughput;

    protected List<String> mSelectedCommunitiesForDetailView = null;
    protected List<String> mSelectedCommunityPagesForDetailView = null;
    
    protected List<Map<String, Object>> mLifecycleMetricTable            = null;    
    protected List<Map<String, Object>> mWorklistMetricTable             = null;
    protected List<Map<String, Object>> mTasksMetricTable             = null;
    protected List<Map<String, Object>> mNotesMetricTable             = null;
    protected List<Map<String, Object>> mPageMetricTable             = null;
    protected List<Map<String, Object>> mSearchTop5MetricTable             = null;
    protected List<Map<String, Object>> mSearchMetricTable             = null;
    protected List<Map<String, Object>> mRssMetricTable             = null;
    protected List<Map<String, Object>> mPortletsTop5MetricTable             = null;
    protected List<Map<String, Object>> mPortletsMetricTable             = null;
    protected List<Map<String, Object>> mProducersMetricTable             = null;
    protected List<Map<String, Object>> mEventsMetricTable = null;
    protected List<Map<String, Object>> mListsMetricTable = null;    
    protected List<Map<String, Object>> mImpMetricTable = null;    
    protected List<Map<String, Object>> mForumMetricTable = null;
    protected List<Map<String, Object>> mMailMetricTable = null;    
    protected List<Map<String, Object>> mExtAppMetricTable = null;
    protected List<Map<String, Object>> mExtAppAggMetricTable = null;
    protected List<Map<String, Object>> mExtAppNamesMetricTable = null;
    protected List<Map<String, Object>> mDocLibMetricTable = null;
    protected List<Map<String, Object>> mDocLibAggMetricTable = null;
    protected List<Map<String, Object>> mAnnouncementMetricTable = null;
    protected List<Map<String, Object>> mRecentActivityMetricTable = null;
    protected List<Map<String, Object>> mEventsAggMetricTable = null;
    protected List<Map<String, Object>> mPollsMetricTable = null;
    protected List<Map<String, Object>> mPeopleConnectionMetricTable = null;

    // Community Aggregate Metrics
    protected WebCenterSpaceInfo mCommunityAggMetricTable = null;
    
    protected String serviceID = null;
    protected String serviceName;
    protected String mostActiveGroupSpaceText;
    protected String slowestGroupSpaceText;
    protected String mostErrorsGroupSpaceText;
    
    protected String recentMostActiveGroupSpaceText;
    protected String recentSlowestGroupSpaceText;
    protected String recentMostErrorsGroupSpaceText;

    /**
     * Defaults to weblogic until a platform type is set.
     */
    protected String mPlatformType =WEBLOGIC;
    
    // recent health
    // recent weblogic health
    private List<PerfData> mRecentWlsHealth = null;

    // recent page health
    private List<PerfData> mRecentPageHealth = null;
    
    // recent portlet health
    private List<PerfData> mRecentPortletHealth = null;
    
    // recent document upload health
    private List<PerfData> mRecentDocumentUploadHealth = null;
    
    // recent document download health
    private List<PerfData> mRecentDocumentDownloadHealth = null;
    
    /**
     * Selects which measure a performance value refers to. Each constant must keep a distinct
     * value.
     */
    protected static final int TYPE_INVOCATIONS = 0;
    protected static final int TYPE_AVG_PROC_TIME = 1;
    protected static final int TYPE_PAGE_THROUGHPUT = 2;
    protected static final int TYPE_ERRORS = 3;
    protected static final int TYPE_PARTIAL_AVG_PROC_TIME = 4;

    protected static final String PERSONAL_SPACE = "PersonalSpace";
    protected static final String IS_DRILL_DOWN = "isDrillDown";

    /**
     * Sort criteria are kept as numeric strings rather than ints, so comparisons against them must
     * use string equality.
     */
    protected static final String SORT_CRIT_MOST_ACCESSED = "6";
    protected static final String SORT_CRIT_LEAST_PERF = "7";
    protected static final String SORT_CRIT_MOST_ERRORS = "8";

    /**
     * Timeline choices: sort on figures counted since startup, or on recent figures only.
     */
    protected static final String SORT_TIME_STARTUP = "0";
    protected static final String SORT_TIME_RECENT = "1";

    protected static final String SEARCH_NAME_ALL = "ALL";
    /**
     * A row count of zero means no limit, so every row is shown.
     */
    protected static final int SHOW_ALL_ROWS = 0;
    
    /**
     * Status codes for the health bar chart. Up, down and unknown line up with the three status
     * bar images below.
     */
    private static final int HEALTH_BAR_CHART_STATUS_UP = 0;
    private static final int HEALTH_BAR_CHART_STATUS_DOWN = 1;
    private static final int HEALTH_BAR_CHART_STATUS_UNKNOWN = 2;
    private static final String STATUS_BAR_IMAGE_UP = "/sdk/images/status_bar_up.png";
    private static final String STATUS_BAR_IMAGE_DOWN = "/sdk/images/status_bar_down.png";
    private static final String STATUS_BAR_IMAGE_UNKNOWN = "/sdk/images/status_bar_unknown.png";

    /**
     * Initial capacities for lists and maps. They only size the first allocation and do not cap
     * how many entries can be added.
     */
    protected static final int SPACES_METRICS_INITIAL_ARRAY_SIZE = 7;
    protected static final int SERVICES_METRICS_INITIAL_ARRAY_SIZE = 19;
    protected static final int COMMUNITY_METRICS_INITIAL_ARRAY_SIZE = 50;
    protected static final int COMMUNITY_DELTA_METRICS_INITIAL_ARRAY_SIZE = 20;
    protected static final int MASTER_PAGE_NAME_INITIAL_ARRAY_SIZE = 5;

    public static final String BEAN_NAME = "viewScope.webcenter_service_config_model";
    
    // WebCenter Performance and Throughput Metrics
    protected List<PerfData> webcenterConfigData = null;

    public static final String TOPOLOGY_NODE_ID_PROPERTY = "topologyNodeID";
    
    /**
     * Built per instance from the locale this object reports, while emasBundle below is fixed once
     * per class from the client locale. The two bundles can therefore resolve messages in
     * different languages.
     */
    protected ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), this.getLocale());
    
    public static final String WEBCENTER_SYSTEM_MANAGER_MBEAN = "oracle.webcenter.framework.management:name=SystemManager,type=SystemManager";
    
    /**
     * The pattern has no decimal places, so values are rounded to whole numbers with no grouping
     * separator. For example 1234.6 prints as 1235.
     */
    NumberFormat formatter = new DecimalFormat("#");
    // Get a Logger for writing messages to log files
    protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

  private static final String CLASS_NAME = ServiceConfigModel.class.getName();
  /**
   * Static, so the client locale is read only once, when the class loads. Later sessions reuse the
   * bundle from that first locale.
   */
  private static ResourceBundle emasBundle = ResourceBundle.getBundle(EMASMsg.class.getName(), NLSUtil.getClientLocale()); //i18n_acceptable


    /**
     * Both views start sorted by most accessed over the time since startup, with no name filter
     * applied.
     */
    protected String mPageSortCriteria = SORT_CRIT_MOST_ACCESSED;
    protected String mSpacesSortCriteria = SORT_CRIT_MOST_ACCESSED;
    
    protected String mPageSortTimeline = SORT_TIME_STARTUP;
    protected String mSpacesSortTimeline = SORT_TIME_STARTUP;

    protected String mSearchPageName = SEARCH_NAME_ALL;
    protected String mSearchGroupSpaceName = SEARCH_NAME_ALL;
    protected String mSearchSpacesName=SEARCH_NAME_ALL;
    
    protected int mPageDisplayNumRows = SHOW_ALL_ROWS;
    protected int mSpacesDisplayNumRows = SHOW_ALL_ROWS;

    
    /**
     * Looked up by the displayed service name, so a key must match the label exactly, case
     * included. The initial capacity is the services constant of 19, while 21 names are put below,
     * so the map resizes once as it fills.
     */
    protected static Map<String, String> sServiceNameToIdentifierMap =
        new HashMap<String, String>(SERVICES_METRICS_INITIAL_ARRAY_SIZE);

    // Maps the displayed service names to their identifiers
    static {
        sServiceNameToIdentifierMap.put("Services Summary", "SUMMARY_ID");
        sServiceNameToIdentifierMap.put("Announcements", "ANNOUNCEMENT_ID");
        sServiceNameToIdentifierMap.put("BPEL Worklists", "WORKLISTS_ID");
        sServiceNameToIdentifierMap.put("Content Repositories", "DOCLIB_ID");
        sServiceNameToIdentifierMap.put("Discussion Forums", "DF_ID");
        sServiceNameToIdentifierMap.put("Events", "EVENTS_ID");
        sServiceNameToIdentifierMap.put("External Applications", "EXT_APP_ID");
        sServiceNameToIdentifierMap.put("Instant Messaging and Presence", "IMP_ID");
        sServiceNameToIdentifierMap.put("Import/Export", "LIFECYCLE_ID");
        sServiceNameToIdentifierMap.put("Lists", "LIST_ID");
        sServiceNameToIdentifierMap.put("Mail", "MAIL_ID");
        sServiceNameToIdentifierMap.put("Notes", "NOTES_SVC_ID");
        sServiceNameToIdentifierMap.put("Pages", "PAGE_SVC_ID");
        sServiceNameToIdentifierMap.put("Polls", "POLL_ID");
        sServiceNameToIdentifierMap.put("People Connections", "PEOPLE_ID");
        sServiceNameToIdentifierMap.put("Recent Activity", "RECENTACTIVITY_ID");
        sServiceNameToIdentifierMap.put("RSS News Feeds", "RSS_ID");
        sServiceNameToIdentifierMap.put("Search", "SEARCH_ID");
        sServiceNameToIdentifierMap.put("Tasks", "TASKS_ID");
        sServiceNameToIdentifierMap.put("Portlet Producers", "PTL_PRODUCER_ID");
        sServiceNameToIdentifierMap.put("Portlets", "PORTLETS_ID");
    }

    protected String mFilterByPortlet;
    protected String mFilterByGroupSpace;
    protected boolean mShowSelectedRows;
    
    protected List<PerfData>mPortalMetricsSelectedRow;
    
    protected MetricBatchProvider metricBatchProvider;

    
    /**
     * Groups the column names of one metric: float-valued columns, string-valued columns and key
     * column names. Instances are kept per metric name in mMetricColNames.
     */
    protected static class MetricColNamesHolder {
        protected String  [] floatMetricColNames;
        protected String  [] stringMetricColNames;
        protected String  [] keyNames;
        protected String  [] keys;

        /**
         * Leaves all four arrays null, unlike the three-argument constructor, which at least sets
         * keys to an empty array.
         */
        protected MetricColNamesHolder() { 
        }
        
        /**
         * The arrays are stored by reference, not copied. keys always starts as an empty array
         * rather than null, so callers can read its length without a null check.
         */
        protected MetricColNamesHolder(String  [] floatMetricColNames,
                                       String  [] stringMetricColNames,
                                       String  [] keyNames) {
            this.floatMetricColNames  = floatMetricColNames;
            this.stringMetricColNames = stringMetricColNames;
            this.keyNames = keyNames;
            this.keys = new String [0];
         }
    }
    
    /**
     * Filled during class initialization by calling initializeMetricColNames, and shared by every
     * instance. It is never reassigned here, so every later lookup sees only the entries added at
     * that point.
     */
    protected static Map<String, MetricColNamesHolder> mMetricColNames = 
        initializeMetricColNames();

    /**
     * Built once per class from initializeReposDerivedColNames and shared across instances like
     * the column-name map above.
     */
    protected static Map<String, String[]> mDerivedColNames = 
        initializeReposDerivedColNames();

    private StateAttributes mStateAttrs;
    private StateAttributes mWebCenterStateAttrs;
    
    private TimeZone mTimeZone;


    /**
     * Non-repository names are added before repository names. Both write into the same map, so if
     * a metric name appears in both sets, the repository entry replaces the non-repository one.
     */
    protected static Map<String, MetricColNamesHolder> initializeMetricColNames() {

        Map<String, MetricColNamesHolder> metricColNames = new HashMap<String, MetricColNamesHolder>();
        
        initializeNonReposColNames(metricColNames);

        initializeReposColNames(metricColNames);

        return metricColNames;
    }


  /**
   * Fills the given map with one holder per metric name for the non-repository metrics. It only
   * adds entries and removes none. Map.put replaces any holder already stored under the same name,
   * so calling it again, or calling it after other code has stored one of these names, leaves
   * these definitions in place. The map must not be null, and it must accept writes; an
   * unmodifiable map makes the first put throw.
   */
  protected static void initializeNonReposColNames(Map<String, MetricColNamesHolder> metricColNamesMap)
  {

    //////////////////////////////
    // metric targets
    //////////////////////////////

    metricColNamesMap.put("webcenter_community_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "pageThroughput", "processingTime.avg", "processingTime.minTime" ,"processingTime.maxTime", "Availability.delta", "invocations.delta", "pageThroughput.delta", "processingTime.avg.delta", "errors", "errors.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    // The top5 variant repeats the full column list of the plain rollup above it, with the same
    // key. If one list changes, the other has to be edited by hand to stay in step.
    metricColNamesMap.put("webcenter_community_rollup_top5", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "pageThroughput", "processingTime.avg", "processingTime.minTime" ,"processingTime.maxTime", "Availability.delta", "invocations.delta", "pageThroughput.delta", "processingTime.avg.delta", "errors", "errors.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    metricColNamesMap.put("webcenter_lifecycle_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.minTime" ,"processingTime.maxTime", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    metricColNamesMap.put("webcenter_worklist_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.minTime" ,"processingTime.maxTime", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    // This entry and several below it list numeric columns but no key columns. A holder with an
    // empty keyNames array identifies no row key of its own.
    metricColNamesMap.put("webcenter_tasks_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" ,"WSCreateTask.minTime" ,"WSGet.minTime" ,"WSUpdateTask.minTime" ,"WSSearch.minTime" ,"WSDelete.minTime" ,"WSPurge.minTime" ,"WSUpdateStatus.minTime" ,"WSToggle.minTime" , "WSCreateTask.maxTime" ,"WSGet.maxTime" ,"WSUpdateTask.maxTime" ,"WSSearch.maxTime" ,"WSDelete.maxTime" ,"WSPurge.maxTime" ,"WSUpdateStatus.maxTime" ,"WSToggle.maxTime" , "WSCreateTask.avg" ,"WSGet.avg" ,"WSUpdateTask.avg" ,"WSSearch.avg" ,"WSDelete.avg" ,"WSPurge.avg" ,"WSUpdateStatus.avg" ,"WSToggle.avg" ,
              "WSCreateTask.completed" ,"WSGet.completed" ,"WSUpdateTask.completed" ,"WSSearch.completed" ,"WSDelete.completed" ,"WSPurge.completed" ,"WSUpdateStatus.completed" ,"WSToggle.completed" , "WSCreateTask.avg.delta" ,"WSGet.avg.delta" ,"WSUpdateTask.avg.delta" ,"WSSearch.avg.delta" ,"WSDelete.avg.delta" ,"WSPurge.avg.delta" ,"WSUpdateStatus.avg.delta" ,"WSToggle.avg.delta" ,
              "WSCreateTask.completed.delta" ,"WSGet.completed.delta" ,"WSUpdateTask.completed.delta" ,"WSSearch.completed.delta" ,"WSDelete.completed.delta" ,"WSPurge.completed.delta" ,"WSUpdateStatus.completed.delta" ,"WSToggle.completed.delta"},
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_page_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" ,"createPage.minTime" ,"updatePage.minTime" ,"copyPage.minTime" ,"deletePage.minTime" ,"searchPage.minTime" , "createPage.maxTime" ,"updatePage.maxTime" ,"copyPage.maxTime" ,"deletePage.maxTime" ,"searchPage.maxTime" , "createPage.avg" ,"updatePage.avg" ,"copyPage.avg" ,"deletePage.avg" ,"searchPage.avg" ,
                    "createPage.completed" ,"updatePage.completed" ,"copyPage.completed" ,"deletePage.completed" ,"searchPage.completed" , "createPage.avg.delta" ,"updatePage.avg.delta" ,"copyPage.avg.delta" ,"deletePage.avg.delta" ,"searchPage.avg.delta" ,
                    "createPage.completed.delta" ,"updatePage.completed.delta" ,"copyPage.completed.delta" ,"deletePage.completed.delta" ,"searchPage.completed.delta" },
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_notes_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" ,"createNote.avg" ,"updateNote.avg" ,"saveChanges.avg" ,"findNote.avg" ,"deleteNote.avg", "createNote.completed" ,"updateNote.completed" , "saveChanges.completed" ,"findNote.completed" , "deleteNote.completed" , "createNote.minTime" , "updateNote.minTime" , "saveChanges.minTime" , "findNote.minTime" , "deleteNote.minTime" , "createNote.maxTime" , "updateNote.maxTime" , "saveChanges.maxTime" , "findNote.maxTime" , "deleteNote.maxTime" , "createNote.avg.delta" , "updateNote.avg.delta" , "saveChanges.avg.delta" , "findNote.avg.delta" , "deleteNote.avg.delta" , "createNote.completed.delta" , "updateNote.completed.delta" , "saveChanges.completed.delta" , "findNote.completed.delta" , "deleteNote.completed.delta"},
        new String[] {},
        new String[] {}
      ));

    // Only two numeric columns, and no Status or Availability, even though it keeps the same Name
    // key as the full search repository rollup below.
    metricColNamesMap.put("webcenter_search_repository_rollup_top5", new MetricColNamesHolder(
        new String[] { "processingTime.avg" , "invocations"},
        new String[] {},
        new String[] {"Name"}
      ));

    metricColNamesMap.put("webcenter_search_repository_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "queryThroughput", "Availability.delta", "invocations.delta", "processingTime.avg.delta", "queryThroughput.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    metricColNamesMap.put("webcenter_rss_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta"},
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_recentactivity_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.minTime" ,"processingTime.maxTime", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta"},
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_announcement_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "createAnnouncement.completed" , "listAnnouncements.completed" , "search.completed" , "login.completed" , "logout.completed" , "createAnnouncement.minTime" , "listAnnouncements.minTime" , "search.minTime" , "login.minTime" , "logout.minTime" , "createAnnouncement.maxTime" , "listAnnouncements.maxTime" , "search.maxTime" , "login.maxTime" , "logout.maxTime" , "createAnnouncement.avg" , "listAnnouncements.avg" , "search.avg" , "login.avg" , "logout.avg" , "createAnnouncement.completed.delta" , "listAnnouncements.completed.delta" , "search.completed.delta" , "login.completed.delta" , "logout.completed.delta" , "createAnnouncement.avg.delta" , "listAnnouncements.avg.delta" , "search.avg.delta" , "login.avg.delta" , "logout.avg.delta"},
        new String[] {},
        new String[] {}
      ));

    // Carries only per-operation averages and completion counts, with no delta columns and no key.
    // Unlike webcenter_doclib_rollup it has no Status, Availability or timing-range columns.
    metricColNamesMap.put("webcenter_agg_doclib", new MetricColNamesHolder(
        new String[] { "download.avg", "upload.avg", "search.avg", "login.avg", "delete.avg", "download.completed", "upload.completed", "search.completed", "login.completed", "delete.completed"},
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_doclib_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "download.completed", "upload.completed", "search.completed", "login.completed", "delete.completed", "download.minTime", "upload.minTime", "search.minTime", "login.minTime", "delete.minTime", "download.maxTime", "upload.maxTime", "search.maxTime", "login.maxTime", "delete.maxTime", "download.avg", "upload.avg", "search.avg", "login.avg", "delete.avg", "downloadSize.value", "downloadThroughput", "uploadSize.value", "uploadThroughput", "Availability.delta", "invocations.delta", "processingTime.avg.delta", "download.completed.delta", "upload.completed.delta", "search.completed.delta", "login.completed.delta", "delete.completed.delta", "download.avg.delta" ,"upload.avg.delta" ,"search.avg.delta" ,"login.avg.delta" ,"delete.avg.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    // Only invocation counts, keyed by Name. No status or timing columns are declared for this
    // entry.
    metricColNamesMap.put("webcenter_extapp_connection_rollup", new MetricColNamesHolder(
        new String[] { "invocations", "invocations.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    metricColNamesMap.put("webcenter_extapp_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "fetchCredentials.completed" , "storeCredentials.completed" , "fetchExtApp.completed" , "automateLogin.completed" , "fetchCredentials.maxTime" , "storeCredentials.maxTime" , "fetchExtApp.maxTime" , "automateLogin.maxTime" , "fetchCredentials.minTime" , "storeCredentials.minTime" , "fetchExtApp.minTime" , "automateLogin.minTime" , "fetchCredentials.avg" , "storeCredentials.avg" , "fetchExtApp.avg" , "automateLogin.avg" , "fetchCredentials.completed.delta" , "storeCredentials.completed.delta" , "fetchExtApp.completed.delta" , "automateLogin.completed.delta" , "fetchCredentials.avg.delta" , "storeCredentials.avg.delta" , "fetchExtApp.avg.delta" , "automateLogin.avg.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    // Same numeric columns as webcenter_extapp_rollup, but it adds the string column ServiceName
    // and declares no key columns.
    metricColNamesMap.put("webcenter_agg_extapp", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "fetchCredentials.completed" , "storeCredentials.completed" , "fetchExtApp.completed" , "automateLogin.completed" , "fetchCredentials.maxTime" , "storeCredentials.maxTime" , "fetchExtApp.maxTime" , "automateLogin.maxTime" , "fetchCredentials.minTime" , "storeCredentials.minTime" , "fetchExtApp.minTime" , "automateLogin.minTime" , "fetchCredentials.avg" , "storeCredentials.avg" , "fetchExtApp.avg" , "automateLogin.avg" , "fetchCredentials.completed.delta" , "storeCredentials.completed.delta" , "fetchExtApp.completed.delta" , "automateLogin.completed.delta" , "fetchCredentials.avg.delta" , "storeCredentials.avg.delta" , "fetchExtApp.avg.delta" , "automateLogin.avg.delta"},
        new String[] {"ServiceName"},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_mail_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "getMessages.minTime" , "sendMessage.minTime" , "search.minTime" , "login.minTime" , "logout.minTime" , "getMessages.maxTime" , "sendMessage.maxTime" , "search.maxTime" , "login.maxTime" , "logout.maxTime" , "getMessages.avg" , "sendMessage.avg" , "search.avg" , "login.avg" , "logout.avg" , "getMessages.completed" , "sendMessage.completed" , "search.completed" , "login.completed" , "logout.completed", "getMessages.avg.delta" , "sendMessage.avg.delta" , "search.avg.delta" , "login.avg.delta" , "logout.avg.delta" , "getMessages.completed.delta", "sendMessage.completed.delta" , "search.completed.delta" , "login.completed.delta" , "logout.completed.delta"},
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_forum_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "login.completed" , "createForum.completed" , "createTopic.completed" , "listForums.completed" , "listTopics.completed" , "replyTopic.completed" , "search.completed" , "logout.completed" , "login.minTime" , "createForum.minTime" , "createTopic.minTime" , "listForums.minTime" , "listTopics.minTime" , "replyTopic.minTime" , "search.minTime" , "logout.minTime" , "login.maxTime" , "createForum.maxTime" , "createTopic.maxTime" , "listForums.maxTime" , "listTopics.maxTime" , "replyTopic.maxTime" , "search.maxTime" , "logout.maxTime" , "login.avg" , "createForum.avg" , "createTopic.avg" , "listForums.avg" , "listTopics.avg" , "replyTopic.avg" , "search.avg" , "logout.avg" , "login.completed.delta" , "createForum.completed.delta" , "createTopic.completed.delta" , "listForums.completed.delta" , "listTopics.completed.delta" , "replyTopic.completed.delta" , "search.completed.delta" , "logout.completed.delta" , "login.avg.delta" , "createForum.avg.delta" , "createTopic.avg.delta" , "listForums.avg.delta" , "listTopics.avg.delta" , "replyTopic.avg.delta" , "search.avg.delta" , "logout.avg.delta"},
        new String[] {},
        new String[] {}
      ));

    metricColNamesMap.put("webcenter_rtc_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "getPresence.completed" , "login.completed" , "logout.completed" , "getPresence.minTime" , "login.minTime" , "logout.minTime" , "getPresence.maxTime" , "login.maxTime" , "logout.maxTime" , "getPresence.avg" , "login.avg" , "logout.avg" , "getPresence.completed.delta" , "login.completed.delta" , "logout.completed.delta", "getPresence.avg.delta" , "login.avg.delta" , "logout.avg.delta"},
        new String[] {},
        new String[] {"Name"}
      ));

    // The maxTime group names operations that do not appear in the avg and completed groups of
    // this same list. Count and order therefore differ from group to group here.
    metricColNamesMap.put("webcenter_list_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta" , "createListType.avg" , "copyListType.avg" , "deleteListType.avg" , "createList.avg" , "copyList.avg" , "deleteList.avg" , "insertRow.avg" , "copyRows.avg" , "deleteRow.avg" , "updateRow.avg" , "queries.avg" , "saves.avg" , "retrieveRows.avg" , "createListType.completed" , "copyListType.completed" , "deleteListType.completed" , "createList.completed" , "copyList.completed" , "deleteList.completed" , "insertRow.completed" , "copyRows.completed" , "deleteRow.completed" , "updateRow.completed" , "queries.completed" , "saves.completed" , "retrieveRows.completed" , "createListType.maxTime" , "copyListType.maxTime" , "deleteListType.maxTime" , "createList.maxTime" , "copyList.maxTime" , "deleteList.maxTime" , "insertRow.maxTime" , "copyRows.maxTime" , "deleteRow.maxTime" , "updateRow.maxTime" , "executeDataQuery.maxTime" , "executeListQuery.maxTime" , "findAllLists.maxTime" , "findAllTemplates.maxTime" , "findListById.maxTime" , "findListRows.maxTime" , "findListTypeById.maxTime" , "findListsByListTypeId.maxTime" , "saveChanges.maxTime" , "saveDataChanges.maxTime" , "createListType.avg.delta" , "copyListType.avg.delta" , "deleteListType.avg.delta" , "createList.avg.delta" , "copyList.avg.delta" , "deleteList.avg.delta" , "insertRow.avg.delta" , "copyRows.avg.delta" , "deleteRow.avg.delta" , "updateRow.avg.delta" , "queries.avg.delta" , "saves.avg.delta" , "retrieveRows.avg.delta" , "createListType.completed.delta" , "copyListType.completed.delta" , "deleteListType.completed.delta" , "createList.completed.delta" , "copyList.completed.delta" , "deleteList.completed.delta" , "insertRow.completed.delta" , "copyRows.completed.delta" , "deleteRow.completed.delta" , "updateRow.completed.delta" , "queries.completed.delta" , "saves.completed.delta" , "retrieveRows.completed.delta"},
        new String[] {},
        new String[] {}
      ));

    // The avg.delta group does not mirror the avg group one for one: getPollById is left out and
    // closePoll is added. The lists are not derived from each other, so each entry has to be
    // checked on its own.
    metricColNamesMap.put("webcenter_poll_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta","createPoll.completed" ,"editPoll.completed" ,"getPollById.completed" ,"createResponse.completed" ,"analyzePoll.completed" ,"deletePoll.completed" ,"getPollResponse.completed", "createPoll.completed.delta" ,"editPoll.completed.delta" ,"getPollById.completed.delta" ,"createResponse.completed.delta" ,"analyzePoll.completed.delta" ,"deletePoll.completed.delta" ,"getPollResponse.completed.delta", "createPoll.maxTime" ,"editPoll.maxTime" ,"getPollById.maxTime" ,"createResponse.maxTime" ,"analyzePoll.maxTime" ,"deletePoll.maxTime" ,"getPollResponse.maxTime", "createPoll.avg" ,"editPoll.avg" ,"getPollById.avg" ,"createResponse.avg" ,"analyzePoll.avg" ,"deletePoll.avg" ,"getPollResponse.avg", "createPoll.avg.delta" ,"editPoll.avg.delta" ,"createResponse.avg.delta" , "analyzePoll.avg.delta" ,"deletePoll.avg.delta" ,"closePoll.avg.delta" ,"getPollResponse.avg.delta"},
        new String[] {},
        new String[] {}
      ));

    // Besides the usual suffixes, this entry uses a ".time" suffix that no other entry here uses.
    metricColNamesMap.put("webcenter_people_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta","sendInvitation.completed" ,"listInvitation.completed" ,"respondInvitation.completed" ,"queryProfile.completed" ,"viewProfile.completed" ,"editProfile.completed" ,"updateProfileStatus.completed","listMessage.completed" ,"addMessage.completed" ,"listFeedbacks.completed" ,"sendFeedbacks.completed" , "listActivities.completed" , "addComment.completed" , "removeComment.completed" , "listComments.completed" ,"sendInvitation.time" ,"listInvitation.time" ,"respondInvitation.time" , "queryProfile.time" , "viewProfile.time" ,"editProfile.time" , "updateProfileStatus.time" , "listMessage.time" , "addMessage.time" , "listFeedbacks.time" ,"sendFeedbacks.time" , "listActivities.time" , "addComment.time" , "removeComment.time" ,"listComments.time" ,"sendInvitation.avg" ,"listInvitation.avg" ,"respondInvitation.avg" , "queryProfile.avg" , "viewProfile.avg" ,"editProfile.avg" , "updateProfileStatus.avg" , "listMessage.avg" , "addMessage.avg" , "listFeedbacks.avg" ,"sendFeedbacks.avg" , "listActivities.avg" , "addComment.avg" , "removeComment.avg" ,"listComments.avg" ,"sendInvitation.maxTime" ,"listInvitation.maxTime" ,"respondInvitation.maxTime" , "queryProfile.maxTime" , "viewProfile.maxTime" ,"editProfile.maxTime" , "updateProfileStatus.maxTime" , "listMessage.maxTime" , "addMessage.maxTime" , "listFeedbacks.maxTime" ,"sendFeedbacks.maxTime" , "listActivities.maxTime" , "addComment.maxTime" , "removeComment.maxTime" ,"listComments.maxTime" ,"sendInvitation.completed.delta" ,"listInvitation.completed.delta" ,"respondInvitation.completed.delta" , "queryProfile.completed.delta" , "viewProfile.completed.delta" , "editProfile.completed.delta" , "updateProfileStatus.completed.delta","listMessage.completed.delta" , "addMessage.completed.delta" , "listFeedbacks.completed.delta" , "sendFeedbacks.completed.delta" ,"listActivities.completed.delta" , "addComment.completed.delta" , "removeComment.completed.delta" ,"listComments.completed.delta" ,"sendInvitation.avg.delta" ,"listInvitation.avg.delta" ,"respondInvitation.avg.delta" , "queryProfile.avg.delta" , "viewProfile.avg.delta" , "editProfile.avg.delta" , "updateProfileStatus.avg.delta","listMessage.avg.delta" , "addMessage.avg.delta" , "listFeedbacks.avg.delta" , "sendFeedbacks.avg.delta" ,"listActivities.avg.delta" , "addComment.avg.delta" , "removeComment.avg.delta" ,"listComments.avg.delta"},
        new String[] {},
        new String[] {}
      ));

    // Has no Status or Availability columns, only invocations, processingTime.avg and the
    // per-operation metrics with their deltas, and no key columns.
    metricColNamesMap.put("webcenter_agg_events", new MetricColNamesHolder(
        new String[] { "invocations", "processingTime.avg", "createEventTime.completed", "updateEventTime.completed", "listEventTime.completed", "deleteEventTime.completed", "searchEventTime.completed", "createEventTime.minTime", "updateEventTime.minTime", "listEventTime.minTime", "deleteEventTime.minTime", "searchEventTime.minTime", "createEventTime.maxTime", "updateEventTime.maxTime", "listEventTime.maxTime", "deleteEventTime.maxTime", "searchEventTime.maxTime", "createEventTime.avg", "updateEventTime.avg", "listEventTime.avg", "deleteEventTime.avg", "searchEventTime.avg", "invocations.delta", "processingTime.avg.delta", "createEventTime.completed.delta", "updateEventTime.completed.delta", "listEventTime.completed.delta", "deleteEventTime.completed.delta", "searchEventTime.completed.delta", "createEventTime.avg.delta", "updateEventTime.avg.delta", "listEventTime.avg.delta", "deleteEventTime.avg.delta", "searchEventTime.avg.delta"},
        new String[] {},
        new String[] {}
    ));

    metricColNamesMap.put("webcenter_events_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "createEventTime.completed", "updateEventTime.completed", "listEventTime.completed", "deleteEventTime.completed", "searchEventTime.completed", "createEventTime.minTime", "updateEventTime.minTime", "listEventTime.minTime", "deleteEventTime.minTime", "searchEventTime.minTime", "createEventTime.maxTime", "updateEventTime.maxTime", "listEventTime.maxTime", "deleteEventTime.maxTime", "searchEventTime.maxTime", "createEventTime.avg", "updateEventTime.avg", "listEventTime.avg", "deleteEventTime.avg", "searchEventTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta"},
        new String[] {},
        new String[] {"Name"}
    ));

    // all_producers carries the producer type as a string column
    metricColNamesMap.put("webcenter_all_producers", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg",  "http2xx.completed" ,"http3xx.completed" ,"http4xx.completed" ,"http5xx.completed" , "http2xx.minTime" ,"http3xx.minTime" ,"http4xx.minTime" ,"http5xx.minTime" , "http2xx.maxTime" ,"http3xx.maxTime" ,"http4xx.maxTime" ,"http5xx.maxTime" ,"http2xx.avg" ,"http3xx.avg" ,"http4xx.avg" ,"http5xx.avg" , "Availability.delta" , "invocations.delta", "processingTime.avg.delta", "http2xx.completed.delta","http3xx.completed.delta","http4xx.completed.delta","http5xx.completed.delta", "http2xx.avg.delta" ,"http3xx.avg.delta" ,"http4xx.avg.delta" ,"http5xx.avg.delta"},
        new String[] {"ProducerType"},
        new String[] {"Producer"}
      ));

    // Same columns and key as webcenter_all_producers; the top5 name is a separate map key, and
    // each entry gets its own holder instance.
    metricColNamesMap.put("webcenter_all_producers_top5", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg",  "http2xx.completed" ,"http3xx.completed" ,"http4xx.completed" ,"http5xx.completed" , "http2xx.minTime" ,"http3xx.minTime" ,"http4xx.minTime" ,"http5xx.minTime" , "http2xx.maxTime" ,"http3xx.maxTime" ,"http4xx.maxTime" ,"http5xx.maxTime" ,"http2xx.avg" ,"http3xx.avg" ,"http4xx.avg" ,"http5xx.avg" , "Availability.delta" , "invocations.delta", "processingTime.avg.delta", "http2xx.completed.delta","http3xx.completed.delta","http4xx.completed.delta","http5xx.completed.delta", "http2xx.avg.delta" ,"http3xx.avg.delta" ,"http4xx.avg.delta" ,"http5xx.avg.delta"},
        new String[] {"ProducerType"},
        new String[] {"Producer"}
      ));

    // all_portlets carries the producer type as a string column
    metricColNamesMap.put("webcenter_all_portlets", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg",  "http2xx.completed" ,"http3xx.completed" ,"http4xx.completed" ,"http5xx.completed" , "http2xx.minTime" ,"http3xx.minTime" ,"http4xx.minTime" ,"http5xx.minTime" , "http2xx.maxTime" ,"http3xx.maxTime" ,"http4xx.maxTime" ,"http5xx.maxTime" ,"http2xx.avg" ,"http3xx.avg" ,"http4xx.avg" ,"http5xx.avg" , "Availability.delta" , "invocations.delta", "processingTime.avg.delta", "http2xx.completed.delta","http3xx.completed.delta","http4xx.completed.delta","http5xx.completed.delta", "http2xx.avg.delta" ,"http3xx.avg.delta" ,"http4xx.avg.delta" ,"http5xx.avg.delta"},
        new String[] {"ProducerType"},
        new String[] {"Name","Producer"}
      ));

    // The two-part key "Name","Producer" separates portlets that share a name across producers.
    // Its top5 twin repeats it exactly.
    metricColNamesMap.put("webcenter_all_portlets_top5", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg",  "http2xx.completed" ,"http3xx.completed" ,"http4xx.completed" ,"http5xx.completed" , "http2xx.minTime" ,"http3xx.minTime" ,"http4xx.minTime" ,"http5xx.minTime" , "http2xx.maxTime" ,"http3xx.maxTime" ,"http4xx.maxTime" ,"http5xx.maxTime" ,"http2xx.avg" ,"http3xx.avg" ,"http4xx.avg" ,"http5xx.avg" , "Availability.delta" , "invocations.delta", "processingTime.avg.delta", "http2xx.completed.delta","http3xx.completed.delta","http4xx.completed.delta","http5xx.completed.delta", "http2xx.avg.delta" ,"http3xx.avg.delta" ,"http4xx.avg.delta" ,"http5xx.avg.delta"},
        new String[] {"ProducerType"},
        new String[] {"Name","Producer"}
      ));

    // The plain seven-column layout (status, availability, invocations, average time, and their
    // deltas), keyed by Name.
    metricColNamesMap.put("webcenter_agg_services", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "processingTime.avg", "Availability.delta", "invocations.delta", "processingTime.avg.delta"},
        new String[] {},
        new String[] {"Name"}
    ));

    // Keyed by the pair GroupSpaceName and Name, the only entry here with that composite key. It
    // is also the only entry with the ppr columns; pprProcessingTime.maxTime has no matching
    // minTime column.
    metricColNamesMap.put("webcenter_gspages_rollup", new MetricColNamesHolder(
        new String[] { "Status", "Availability", "invocations", "pprInvocations", "processingTime.completed", "pageThroughput", "processingTime.avg", "processingTime.minTime" ,"processingTime.maxTime", "Availability.delta", "invocations.delta", "pprInvocations.delta", "processingTime.completed.delta", "pageThroughput.delta", "processingTime.avg.delta", "errors", "errors.delta", "pprProcessingTime.completed", "pprProcessingTime.completed.delta" ,"pprProcessingTime.avg", "pprProcessingTime.avg.delta" ,"pprProcessingTime.maxTime"},
        new String[] {},
        new String[] {"GroupSpaceName", "Name"}
      ));

  }

  /**
   * Initialize repository Metric Column Names.<p>
   * 
   * Fills the map with the numeric metric column names, the String metric column names and the key names
   * of each metric table, keyed by the name of the table.
   * 
   * @param metricColNames - Map holding String and Float metric column names
   */
  protected static void initializeReposColNames(final Map<String, MetricColNamesHolder> metricColNames) {
    // Map.put replaces any existing entry with the same table name, so each name must appear only
    // once in this method. A repeated name would silently drop the earlier definition. The map is
    // filled in place, so the caller owns it and decides whether it starts empty.
    metricColNames.put("webcenter_community_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta", "errors.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { },
                       // names of keys
                       new String[] { "Name" }));
    // This is the only table with two key columns, "GroupSpaceName" and "Name". A row is
    // identified by the pair of values, not by "Name" alone. It is also the only table that
    // carries the ppr* counters.
    metricColNames.put("webcenter_gspages_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "pprInvocations.emgcDelta", "pprProcessingTime.time.emgcDelta", "errors.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "GroupSpaceName", "Name" }));
    // Most "agg" tables follow this shape: "ServiceName" is read as a string column and the key
    // array is empty. Most "rollup" tables listed with no string column instead use "Name" as
    // their key. Keep to whichever shape the table really has, because a column in the wrong array
    // is read with the wrong type.
    metricColNames.put("webcenter_agg_community_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    // webcenter_agg_services_emgcDelta
    metricColNames.put("webcenter_agg_services_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    metricColNames.put("webcenter_agg_lifecycle_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    // webcenter_lifecycle_rollup_emgcDelta
    metricColNames.put("webcenter_lifecycle_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] { "Name" }));
    // This table carries the longest numeric list. Each operation has a ".completed" count
    // followed later by a matching ".time" entry in the same order. When you add an operation, add
    // both names to keep the two halves aligned.
    metricColNames.put("webcenter_list_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "createListType.completed.emgcDelta",
                           "copyListType.completed.emgcDelta", "deleteListType.completed.emgcDelta",
                           "createList.completed.emgcDelta", "copyList.completed.emgcDelta", "deleteList.completed.emgcDelta",
                           "insertRow.completed.emgcDelta", "copyRows.completed.emgcDelta", "deleteRow.completed.emgcDelta",
                           "updateRow.completed.emgcDelta", "queries.completed.emgcDelta",
                           "retrieveRows.completed.emgcDelta", "saves.completed.emgcDelta",
                           "createListType.time.emgcDelta", "copyListType.time.emgcDelta",
                           "deleteListType.time.emgcDelta", "createList.time.emgcDelta", "copyList.time.emgcDelta",
                           "deleteList.time.emgcDelta", "insertRow.time.emgcDelta", "copyRows.time.emgcDelta",
                           "deleteRow.time.emgcDelta", "updateRow.time.emgcDelta", "queries.time.emgcDelta",
                           "retrieveRows.time.emgcDelta", "saves.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    // Here "successes.emgcDelta" comes before "invocations.emgcDelta", which is the reverse of
    // most other tables. The people table below does the same. Column order is therefore not the
    // same across tables, and a reader must look columns up by name, not by array position.
    metricColNames.put("webcenter_poll_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "successes.emgcDelta", "invocations.emgcDelta",
                           "processingTime.time.emgcDelta", "createPoll.completed.emgcDelta",
                           "editPoll.completed.emgcDelta", "getPollById.completed.emgcDelta",
                           "createResponse.completed.emgcDelta", "analyzePoll.completed.emgcDelta",
                           "deletePoll.completed.emgcDelta", "getPollResponse.completed.emgcDelta",
                           "createPoll.time.emgcDelta", "editPoll.time.emgcDelta", "getPollById.time.emgcDelta",
                           "createResponse.time.emgcDelta", "analyzePoll.time.emgcDelta", "deletePoll.time.emgcDelta",
                           "getPollResponse.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // The same successes-before-invocations order as the poll table appears here.
    metricColNames.put("webcenter_people_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "successes.emgcDelta", "invocations.emgcDelta",
                           "processingTime.time.emgcDelta", "retrieveProfile.completed.emgcDelta",
                           "retrieveActivities.completed.emgcDelta", "publishActivity.completed.emgcDelta",
                           "retrieveMessages.completed.emgcDelta", "retrieveKudos.completed.emgcDelta",
                           "retrieveConnections.completed.emgcDelta",
                           "retrieveProfile.time.emgcDelta", "retrieveActivities.time.emgcDelta",
                           "publishActivity.time.emgcDelta", "retrieveMessages.time.emgcDelta",
                           "retrieveKudos.time.emgcDelta", "retrieveConnections.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    metricColNames.put("webcenter_notes_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "createNote.completed.emgcDelta",
                           "updateNote.completed.emgcDelta", "saveChanges.completed.emgcDelta",
                           "deleteNote.completed.emgcDelta", "findNote.completed.emgcDelta",
                           "createNote.time.emgcDelta", "updateNote.time.emgcDelta",
                           "saveChanges.time.emgcDelta", "deleteNote.time.emgcDelta", "findNote.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_agg_events_emgcDelta
    metricColNames.put("webcenter_agg_events_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "createEventTime.completed.emgcDelta",
                           "updateEventTime.completed.emgcDelta", "deleteEventTime.completed.emgcDelta",
                           "listEventTime.completed.emgcDelta", "searchEventTime.completed.emgcDelta",
                           "createEventTime.time.emgcDelta", "updateEventTime.time.emgcDelta",
                           "deleteEventTime.time.emgcDelta", "listEventTime.time.emgcDelta",
                           "searchEventTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // This table has only the four common numeric columns, keyed by "Name". Its agg counterpart
    // below has the same numbers but uses "ServiceName".
    metricColNames.put("webcenter_worklist_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    
    metricColNames.put("webcenter_agg_worklist_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_page_rollup_emgcDelta
    metricColNames.put("webcenter_page_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "createPage.completed.emgcDelta",
                           "updatePage.completed.emgcDelta", "deletePage.completed.emgcDelta",
                           "copyPage.completed.emgcDelta", "searchPage.completed.emgcDelta",
                           "createPage.time.emgcDelta", "updatePage.time.emgcDelta", "deletePage.time.emgcDelta",
                           "copyPage.time.emgcDelta", "searchPage.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_search_repository_rollup_emgcDelta
    metricColNames.put("webcenter_search_repository_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    
    metricColNames.put("webcenter_agg_search_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_rss_rollup_emgcDelta
    metricColNames.put("webcenter_rss_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    metricColNames.put("webcenter_recentactivity_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_announcement_rollup_emgcDelta
    metricColNames.put("webcenter_announcement_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "login.completed.emgcDelta",
                           "createAnnouncement.completed.emgcDelta", "listAnnouncements.completed.emgcDelta",
                           "search.completed.emgcDelta", "logout.completed.emgcDelta",
                           "login.time.emgcDelta", "createAnnouncement.time.emgcDelta",
                           "listAnnouncements.time.emgcDelta", "search.time.emgcDelta", "logout.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_doclib_rollup_emgcDelta
    metricColNames.put("webcenter_doclib_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "downloadSize.value.emgcDelta", "uploadSize.value.emgcDelta",
                           "download.completed.emgcDelta", "upload.completed.emgcDelta", "search.completed.emgcDelta",
                           "delete.completed.emgcDelta", "login.completed.emgcDelta",
                           "download.time.emgcDelta", "upload.time.emgcDelta", "search.time.emgcDelta",
                           "delete.time.emgcDelta", "login.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    
    // This table uses the doclib operation columns without the two size columns, and takes
    // "ServiceName" as a string column in place of a "Name" key.
    metricColNames.put("webcenter_agg_doclib_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "download.completed.emgcDelta", "upload.completed.emgcDelta",
                           "search.completed.emgcDelta", "delete.completed.emgcDelta", "login.completed.emgcDelta",
                           "download.time.emgcDelta", "upload.time.emgcDelta", "search.time.emgcDelta",
                           "delete.time.emgcDelta", "login.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_extapp_connection_rollup_emgcDelta
    metricColNames.put("webcenter_extapp_connection_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "invocations.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    
    // webcenter_extapp_rollup_emgcDelta
    metricColNames.put("webcenter_extapp_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "fetchCredentials.completed.emgcDelta",
                           "storeCredentials.completed.emgcDelta", "fetchExtApp.completed.emgcDelta",
                           "automateLogin.completed.emgcDelta",
                           "fetchCredentials.time.emgcDelta", "storeCredentials.time.emgcDelta",
                           "fetchExtApp.time.emgcDelta", "automateLogin.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    
    // This table has the same numeric list as webcenter_extapp_rollup_emgcDelta. The only
    // difference is "ServiceName" as a string column instead of the "Name" key.
    metricColNames.put("webcenter_agg_extapp_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "fetchCredentials.completed.emgcDelta",
                           "storeCredentials.completed.emgcDelta", "fetchExtApp.completed.emgcDelta",
                           "automateLogin.completed.emgcDelta",
                           "fetchCredentials.time.emgcDelta", "storeCredentials.time.emgcDelta",
                           "fetchExtApp.time.emgcDelta", "automateLogin.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // Operation counters come first as ".completed" columns, then as ".time" columns, in the same
    // operation order.
    metricColNames.put("webcenter_mail_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "getMessages.completed.emgcDelta",
                           "sendMessage.completed.emgcDelta", "search.completed.emgcDelta",
                           "login.completed.emgcDelta", "logout.completed.emgcDelta",
                           "getMessages.time.emgcDelta", "sendMessage.time.emgcDelta", "search.time.emgcDelta",
                           "login.time.emgcDelta", "logout.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // As in the other operation tables, each ".completed" name has a matching ".time" name in the
    // same position within its half of the list.
    metricColNames.put("webcenter_forum_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "login.completed.emgcDelta",
                           "createForum.completed.emgcDelta", "createTopic.completed.emgcDelta",
                           "listForums.completed.emgcDelta", "listTopics.completed.emgcDelta",
                           "replyTopic.completed.emgcDelta", "search.completed.emgcDelta",
                           "logout.completed.emgcDelta",
                           "login.time.emgcDelta", "createForum.time.emgcDelta", "createTopic.time.emgcDelta",
                           "listForums.time.emgcDelta", "listTopics.time.emgcDelta", "replyTopic.time.emgcDelta",
                           "search.time.emgcDelta", "logout.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_rtc_rollup_emgcDelta
    metricColNames.put("webcenter_rtc_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "getPresence.completed.emgcDelta",
                           "login.completed.emgcDelta", "logout.completed.emgcDelta",
                           "getPresence.time.emgcDelta", "login.time.emgcDelta", "logout.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    // webcenter_events_rollup_emgcDelta
    metricColNames.put("webcenter_events_rollup_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "createEventTime.completed.emgcDelta",
                           "updateEventTime.completed.emgcDelta", "deleteEventTime.completed.emgcDelta",
                           "listEventTime.completed.emgcDelta", "searchEventTime.completed.emgcDelta",
                           "createEventTime.time.emgcDelta", "updateEventTime.time.emgcDelta",
                           "deleteEventTime.time.emgcDelta", "listEventTime.time.emgcDelta",
                           "searchEventTime.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name" }));
    
    // webcenter_all_portlets_emgcDelta
    metricColNames.put("webcenter_all_portlets_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "http2xx.completed.emgcDelta", "http3xx.completed.emgcDelta",
                           "http4xx.completed.emgcDelta", "http5xx.completed.emgcDelta",
                           "http2xx.time.emgcDelta", "http3xx.time.emgcDelta", "http4xx.time.emgcDelta",
                           "http5xx.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "Name", "ProducerType", "Producer" }));
    
    // webcenter_all_producers_emgcDelta
    metricColNames.put("webcenter_all_producers_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "http2xx.completed.emgcDelta", "http3xx.completed.emgcDelta",
                           "http4xx.completed.emgcDelta", "http5xx.completed.emgcDelta",
                           "http2xx.time.emgcDelta", "http3xx.time.emgcDelta", "http4xx.time.emgcDelta",
                           "http5xx.time.emgcDelta" },
                       // string metric column names
                       new String[] {},
                       // names of keys
                       new String[] { "ProducerType", "Producer" }));
    
    // This table and the agg portlet table below share the http status-class columns with the two
    // tables above, but they are identified by "ServiceName" and have no keys.
    metricColNames.put("webcenter_agg_producer_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "http2xx.completed.emgcDelta", "http3xx.completed.emgcDelta",
                           "http4xx.completed.emgcDelta", "http5xx.completed.emgcDelta",
                           "http2xx.time.emgcDelta", "http3xx.time.emgcDelta", "http4xx.time.emgcDelta",
                           "http5xx.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
    
    metricColNames.put("webcenter_agg_portlet_emgcDelta", 
                       new MetricColNamesHolder(
                       // numeric metric column names
                       new String[] { "Status", "invocations.emgcDelta", "successes.emgcDelta",
                           "processingTime.time.emgcDelta", "http2xx.completed.emgcDelta", "http3xx.completed.emgcDelta",
                           "http4xx.completed.emgcDelta", "http5xx.completed.emgcDelta",
                           "http2xx.time.emgcDelta", "http3xx.time.emgcDelta", "http4xx.time.emgcDelta",
                           "http5xx.time.emgcDelta" },
                       // string metric column names
                       new String[] { "ServiceName" },
                       // names of keys
                       new String[] {}));
  }


  /**
   * Builds a new map on each call, keyed by repository metric name, giving the column names read
   * for that metric. Callers get their own map and can change it without affecting other callers.
   * An empty array, as for the external application connection metric, means that metric supplies
   * no derived columns.
   */
  protected static Map<String, String[]> initializeReposDerivedColNames() {
    Map<String, String[]> metricColNames = new HashMap<>();

    //webcenter_community_rollup_emgcDelta
      metricColNames.put("webcenter_community_rollup_emgcDelta", 
                       new String[] { "Availability", 
                                      "pageThroughput", 
                                      "processingTime.avg" });

    //webcenter_gspages_rollup_emgcDelta
    metricColNames.put("webcenter_gspages_rollup_emgcDelta", new String[] { "Availability", 
                                                                            "pageThroughput", 
                                                                            "processingTime.avg",
                                                                            "pprProcessingTime.avg" });
    
    //webcenter_agg_community_emgcDelta
    metricColNames.put("webcenter_agg_community_emgcDelta", new String[] { "Availability", 
                                                                            "pageThroughput", 
                                                                            "processingTime.avg" });
    //webcenter_community_rollup_top5_emgcDelta
    metricColNames.put("webcenter_community_rollup_top5_emgcDelta", new String[] { "Availability", 
                                                                            "pageThroughput", 
                                                                            "processingTime.avg" });

    //webcenter_lifecycle_rollup_emgcDelta
    metricColNames.put("webcenter_lifecycle_rollup_emgcDelta", new String[] { "Availability", 
                                                                              "processingTime.avg" });
      
    //webcenter_worklist_rollup_emgcDelta
    metricColNames.put("webcenter_worklist_rollup_emgcDelta", new String[] { "Availability", 
                                                                             "processingTime.avg" });

    //webcenter_tasks_rollup_emgcDelta
    metricColNames.put("webcenter_tasks_rollup_emgcDelta", new String[] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "WSCreateTask.avg",
                                                                            "WSGet.avg",
                                                                            "WSUpdateTask.avg",
                                                                            "WSSearch.avg",
                                                                            "WSDelete.avg",
                                                                            "WSPurge.avg",
                                                                            "WSUpdateStatus.avg",
                                                                            "WSToggle.avg" });

    //webcenter_page_rollup_emgcDelta
    metricColNames.put("webcenter_page_rollup_emgcDelta", new String[] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "processingTime.avg.delta",
                                                                            "createPage.avg",
                                                                            "updatePage.avg",
                                                                            "copyPage.avg",
                                                                            "deletePage.avg",
                                                                            "searchPage.avg" });

    //webcenter_notes_rollup_emgcDelta             
    metricColNames.put("webcenter_notes_rollup_emgcDelta", new String[] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "processingTime.avg.delta",
                                                                            "createNote.avg",
                                                                            "updateNote.avg",
                                                                            "saveChanges.avg",
                                                                            "findNote.avg",
                                                                            "deleteNote.avg" });

    //webcenter_search_repository_rollup_top5_emgcDelta             
    metricColNames.put("webcenter_search_repository_rollup_top5_emgcDelta", new String[] { "processingTime.avg" });

    //webcenter_search_repository_rollup_emgcDelta        
    metricColNames.put("webcenter_search_repository_rollup_emgcDelta", new String[] { "Availability", 
                                                                                      "processingTime.avg",
                                                                                      "queryThroughput" });

    //webcenter_rss_rollup_emgcDelta     
    metricColNames.put("webcenter_rss_rollup_emgcDelta", new String[] { "Availability", 
                                                                                      "processingTime.avg" });
 
    //webcenter_recentactivity_rollup_emgcDelta     
    metricColNames.put("webcenter_recentactivity_rollup_emgcDelta", new String[] { "Availability", 
                                                                                      "processingTime.avg" });

    //webcenter_announcement_rollup_emgcDelta     
    metricColNames.put("webcenter_announcement_rollup_emgcDelta", new String[] { "Availability", 
                                                                                  "processingTime.avg",
                                                                                  "createAnnouncement.avg",
                                                                                  "listAnnouncements.avg",
                                                                                  "search.avg",
                                                                                  "login.avg",
                                                                                  "logout.avg" });

    //webcenter_agg_doclib_emgcDelta          
    metricColNames.put("webcenter_agg_doclib_emgcDelta", new String[] {  
                                                                              "download.avg",
																              "upload.avg",
                                                                              "search.avg",
                                                                              "login.avg",
                                                                              "delete.avg" });

    //webcenter_doclib_rollup_emgcDelta     
    metricColNames.put("webcenter_doclib_rollup_emgcDelta", new String[] { "Availability", 
                                                                              "processingTime.avg",
                                                                              "download.avg",
                                                                              "upload.avg",
                                                                              "search.avg",
                                                                              "login.avg",
                                                                              "delete.avg",
                                                                              "downloadThroughput",
                                                                              "uploadThroughput" });

    //webcenter_extapp_connection_rollup_emgcDelta             
    metricColNames.put("webcenter_extapp_connection_rollup_emgcDelta", new String [] {      });

    //webcenter_extapp_rollup_emgcDelta             
    metricColNames.put("webcenter_extapp_rollup_emgcDelta", new String [] { "Availability" ,
                                                                            "processingTime.avg", 
                                                                            "fetchCredentials.avg",
                                                                            "storeCredentials.avg",
                                                                            "fetchExtApp.avg",
                                                                            "automateLogin.avg"});

    //webcenter_agg_extapp_emgcDelta             
    metricColNames.put("webcenter_agg_extapp_emgcDelta", new String [] { "Availability" ,
                                                                         "processingTime.avg", 
                                                                          "fetchCredentials.avg",
                                                                          "storeCredentials.avg",
                                                                          "fetchExtApp.avg",
                                                                          "automateLogin.avg"
                                                                        });

    //webcenter_mail_rollup_emgcDelta             
    metricColNames.put("webcenter_mail_rollup_emgcDelta", new String [] { "Availability" ,
                                                                          "processingTime.avg", 
                                                                          "getMessages.avg",
                                                                          "sendMessage.avg",
                                                                          "search.avg",
                                                                          "login.avg",
                                                                          "logout.avg"  });

    //webcenter_forum_rollup_emgcDelta             
    metricColNames.put("webcenter_forum_rollup_emgcDelta", new String [] {  "Availability", 
                                                                            "processingTime.avg",
                                                                            "login.avg",
                                                                            "createForum.avg",
                                                                            "createTopic.avg",
                                                                            "listForums.avg",
                                                                            "listTopics.avg",
                                                                            "replyTopic.avg",
                                                                            "search.avg",
                                                                            "logout.avg" });

    //webcenter_rtc_rollup_emgcDelta             
    metricColNames.put("webcenter_rtc_rollup_emgcDelta", new String [] {   "Availability" , 
                                                                          "processingTime.avg", 
                                                                          "getPresence.avg",
                                                                          "login.avg",
                                                                          "logout.avg" });

    //webcenter_list_rollup_emgcDelta             
    metricColNames.put("webcenter_list_rollup_emgcDelta", new String [] { "Availability" , 
                                                                          "processingTime.avg", 
                                                                          "createListType.avg",
                                                                          "copyListType.avg",
                                                                          "deleteListType.avg",
                                                                          "createList.avg",
                                                                          "copyList.avg",
                                                                          "deleteList.avg",
                                                                          "insertRow.avg",
                                                                          "copyRows.avg",
                                                                          "deleteRow.avg",
                                                                          "updateRow.avg",
                                                                          "queries.avg",
                                                                          "saves.avg",
                                                                          "retrieveRows.avg" });

    //webcenter_poll_rollup_emgcDelta             
    metricColNames.put("webcenter_poll_rollup_emgcDelta", new String [] { "Availability", 
                                                                          "processingTime.avg",
                                                                          "createPoll.avg",
                                                                          "editPoll.avg",
                                                                          "getPollById.avg",
                                                                          "createResponse.avg",
                                                                          "analyzePoll.avg",
                                                                          "deletePoll.avg",
                                                                          "getPollResponse.avg" });

    //webcenter_people_rollup_emgcDelta             
    metricColNames.put("webcenter_people_rollup_emgcDelta", new String [] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "retrieveProfile.avg",
                                                                            "retrieveActivities.avg",
                                                                            "publishActivity.avg",
                                                                            "retrieveMessages.avg",
                                                                            "retrieveKudos.avg",
                                                                            "retrieveConnections.avg" } );

    //webcenter_agg_events_emgcDelta             
    metricColNames.put("webcenter_agg_events_emgcDelta", new String [] { "processingTime.avg",
                                                                              "createEventTime.avg",
                                                                              "updateEventTime.avg",
                                                                              "listEventTime.avg",
                                                                              "deleteEventTime.avg",
                                                                              "searchEventTime.avg" });

    //webcenter_events_rollup_emgcDelta             
    metricColNames.put("webcenter_events_rollup_emgcDelta", new String [] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "createEventTime.avg",
                                                                            "updateEventTime.avg",
                                                                            "listEventTime.avg",
                                                                            "deleteEventTime.avg",
                                                                            "searchEventTime.avg" });

    //webcenter_all_producers_emgcDelta
    metricColNames.put("webcenter_all_producers_emgcDelta", new String [] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "http2xx.avg",
                                                                            "http3xx.avg",
                                                                            "http4xx.avg",
                                                                            "http5xx.avg" });

    //webcenter_all_portlets_emgcDelta
    metricColNames.put("webcenter_all_portlets_emgcDelta", new String [] { "Availability", 
                                                                            "processingTime.avg",
                                                                            "http2xx.avg",
                                                                            "http3xx.avg",
                                                                            "http4xx.avg",
                                                                            "http5xx.avg" });

    //webcenter_agg_services_emgcDelta
    metricColNames.put("webcenter_agg_services_emgcDelta", new String [] { "Availability", 
                                                                            "processingTime.avg" });
    // Several metrics share the same column list, for example the community rollup, the aggregated
    // community and the top-5 community metrics. Each still gets its own array, so changing one
    // entry does not change the others.
    return metricColNames;
  }


  public void setPortalMetricsSelectedRow(List<PerfData> selectedRowsData)
  {
      mPortalMetricsSelectedRow = selectedRowsData;
  }


  public void setFilterByPortlet(String filterByPortlet)
  {
      mFilterByPortlet = filterByPortlet;
  }


  public String getFilterByPortlet()
  {
      return mFilterByPortlet;
  }


  public void setShowSelectedRows(boolean showSelectedRows)
  {
      mShowSelectedRows = showSelectedRows;
  }


  public boolean isShowSelectedRows()
  {
      return mShowSelectedRows;
  }


    /**
   * Initializes (populates) the data model for this class.
   */
  @Override
  public void initializeData()
  {
    // The superclass state is set up first. The member reset and target lookup below depend on the
    // target name and type it provides.
    super.initializeData();
    // Cached metric data from any earlier collection is cleared before the new collection, so
    // stale tables are not shown.
    resetMembersToNull();
    try
    {
      String targetName = getTargetName();
      String targetType = getTargetType();
      TargetManager targetManager = TargetManager.getInstance();
      TargetInstance targetInstance = targetManager.getTargetInstance(targetName, targetType);
      // The platform type comes from the target's "serverType" property.
      mPlatformType = targetInstance.getProperty("serverType");
      // A target without this property is treated as WebLogic, so mPlatformType is never left null
      // by this method.
      if (mPlatformType == null)
        mPlatformType = "weblogic";
    }
    catch (Exception ex) {
      // On any failure, mPlatformType keeps its previous value, which is the "weblogic" field
      // default if it was never set. The model still initializes, but the platform may be reported
      // wrongly.
      s_log.severe("EM-02016", ex);
    }
  }


  /**
   *  @return boolean TRUE if this is WebLogic false otherwise.
   */
  public boolean getPlatformIsWebLogic()
  {
    // Only the exact lowercase value "weblogic" counts as WebLogic.
    return mPlatformType.equals("weblogic");
  }

  
  /**
   * 
   * @see oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject#reset()
   */
  @Override
  public void reset()
  {
    // Clears the superclass state first, then this class's cached data, in the same order as
    // initializeData.
    super.reset();
    resetMembersToNull();
  }


  /**
   * Resets the Java members in this class to their "null" value.  This post data collection
   * model method is called from both the initializeData and reset methods.
   */
  protected void resetMembersToNull() {
    // Only collected data and derived texts are cleared here. Sort criteria, timelines, search
    // names, row counts, the portlet filter, detail-view selections, serviceName and mPlatformType
    // keep their values across a reset.
    mCommunityPerfList = null;
    mCommunityiMetricList= null;
    mTopCommunityNames= null;
    mTopCommunityPageNames= null;
    mCommunityPageMetricList= null;
    mCommunityPageMetricData= null;
    mServicePerfMetricsList=null;
    mSpacePerfMetricsList = null;
    mLifecycleMetricTable =null;
    mWorklistMetricTable =null;
    mTasksMetricTable =null ;
    mNotesMetricTable=null;
    mPageMetricTable=null;
    mSearchTop5MetricTable =null;
    mSearchMetricTable=null;
    mRssMetricTable =null ;
    mPortletsTop5MetricTable =null;
    mPortletsMetricTable=null;
    mProducersMetricTable=null;
    mEventsMetricTable =null;
    mListsMetricTable=null;
    mImpMetricTable =null;
    mForumMetricTable=null;
    mMailMetricTable=null;
    mExtAppMetricTable = null;  
    mExtAppAggMetricTable = null;
    mExtAppNamesMetricTable = null;
    mDocLibMetricTable = null;  
    mDocLibAggMetricTable = null;
    mAnnouncementMetricTable =  null;
    mRecentActivityMetricTable =  null;
    mEventsAggMetricTable = null;
    mCommunityTopNPageCount = null;
    mCommunityTopNAvgPageTime = null;
    mCommunityTopNErrorCount = null;
    mCommunityTopNThroughput = null;
    // The batch provider is dropped along with the tables, so a new one must be obtained before
    // the next data access.
    metricBatchProvider = null;
    mPollsMetricTable = null;
    mPeopleConnectionMetricTable = null;

    mRecentWlsHealth = null;
    mRecentPageHealth = null;
    mRecentPortletHealth = null;
    mRecentDocumentUploadHealth = null;
    mRecentDocumentDownloadHealth = null;


    mostActiveGroupSpaceText = null;
    slowestGroupSpaceText = null;
    mostErrorsGroupSpaceText = null;

    recentMostActiveGroupSpaceText = null;
    recentSlowestGroupSpaceText = null;
    recentMostErrorsGroupSpaceText = null;

  }


  /**
   * The list is stored as passed, so later changes by the caller are seen here. The timeline,
   * sort, row-count and search setters for spaces set this back to null.
   */
  public void setSelectedCommunitiesForDetailedView(List<String> communities)
  {
    mSelectedCommunitiesForDetailView = communities;
  }


  public void setSelectedCommunityPagesForDetailedView(List<String> communityPages)
  {
    // The list is stored as passed. The page timeline, sort, row-count and search setters set this
    // back to null.
    mSelectedCommunityPagesForDetailView = communityPages;
  }


  public String getServiceName()
  {
    return serviceName;
  }


  public void setServiceName(String name)
  {
    serviceName = name;
  }


  public String getSpacesSortTimeline()
  {
    return mSpacesSortTimeline;
  }


  /**
   * 
   * @param timeline - the selected timeline for the spaces table(s)
   */
  public void setSpacesSortTimeline(String timeline)
  {
    // A new timeline makes the cached space list, the top-space names and the selected spaces out
    // of date. Clearing them makes the next read rebuild them.
    mSpacesSortTimeline = timeline;
    mCommunityiMetricList = null;
    mTopCommunityNames= null;
    mSelectedCommunitiesForDetailView = null;
  }


  public String getPageSortTimeline()
  {
    return mPageSortTimeline;
  }


  /**
   * 
   * @param timeline - the selected timeline for the page table(s)
   */
  public void setPageSortTimeline(String timeline)
  {
    // A new timeline makes the cached page list, the top-page names and the selected pages out of
    // date, so they are cleared for a rebuild.
    mPageSortTimeline = timeline;
    mCommunityPageMetricList = null;
    mTopCommunityPageNames = null;
    mSelectedCommunityPagesForDetailView = null;
  }


  public String getPageSortCriteria()
  {
    return mPageSortCriteria;
  }

  
  /**
   * Sets the criteria by which the page table(s) are sorted by
   * 
   * @param criteria - number indicating which (metric) column to sort by.
   */
  public void setPageSortCriteria(String criteria)
  {
    // Re-sorting changes which pages are on top, so the page caches and the page selection are
    // cleared.
    mPageSortCriteria = criteria;
    mCommunityPageMetricList = null;
    mTopCommunityPageNames = null;
    mSelectedCommunityPagesForDetailView = null;
  }

  
  public String getSpacesSortCriteria()
  {
    return mSpacesSortCriteria;
  }

  
  /**
   * Sets the criteria by which the spaces table(s) are sorted by
   * 
   * @param criteria - number indicating which (metric) column to sort by.
   */
  public void setSpacesSortCriteria(String criteria)
  {
    // Re-sorting changes which spaces are on top, so the space caches and the space selection are
    // cleared.
    mSpacesSortCriteria = criteria;
    mCommunityiMetricList= null;
    mTopCommunityNames= null;
    mSelectedCommunitiesForDetailView = null;
  }

  
  public int getPageDisplayNumRows()
  {
    return mPageDisplayNumRows;
  }


  /**
   * 
   * @param num - number of rows to display
   */
  public void setPageDisplayNumRows(String num)
  {
    // Input that is not a number, including null, falls back to 0 rows instead of throwing.
    try {
      mPageDisplayNumRows = Integer.parseInt(num);
    }
    catch (Exception ex)
    {
      mPageDisplayNumRows = 0;
    }
    // The caches are cleared whether or not parsing succeeded.
    mCommunityPageMetricList = null;
    mTopCommunityPageNames = null;
    mSelectedCommunityPagesForDetailView = null;
  }


  public int getSpacesDisplayNumRows()
  {
    return mSpacesDisplayNumRows;
  }

  
  /**
   * 
   * @param num - number of rows to display
   */
  public void setSpacesDisplayNumRows(String num)
  {
    // Input that is not a number, including null, falls back to 0 rows.
    try {
      mSpacesDisplayNumRows = Integer.parseInt(num);
    }
    catch (Exception ex)
    {
      mSpacesDisplayNumRows = 0;
    }
    mCommunityiMetricList= null;
    mTopCommunityNames= null;
    mSelectedCommunitiesForDetailView = null;
  }


  public String getSearchPageName()
  {
    return mSearchPageName;
  }


  public void setSearchPageName(String pagename)
  {
    mSearchPageName = pagename;
    // A new page search makes the cached page results and the page selection out of date.
    mCommunityPageMetricList = null;
    mTopCommunityPageNames = null;
    mSelectedCommunityPagesForDetailView = null;
  }


  public String getSearchGroupSpaceName()
  {
    // For a "j2ee_application" target, a fixed display label is returned whatever was stored.
    if (getTargetType().equals("j2ee_application"))
      return "Custom Application";
    else
      return mSearchGroupSpaceName;
  }


  public void setSearchGroupSpaceName(String groupspacename)
  {
    // For a "j2ee_application" target, the argument is ignored and the fixed token "_custom_app_"
    // is stored instead. This token differs from the label the getter returns.
    if (getTargetType().equals("j2ee_application"))
      mSearchGroupSpaceName = "_custom_app_";
    else
      mSearchGroupSpaceName = groupspacename;
    mCommunityPageMetricList = null;
    mTopCommunityPageNames = null;
    mSelectedCommunityPagesForDetailView = null;
  }


  public String getSearchSpacesName()
  {
    return mSearchSpacesName;
  }


  public void setSearchSpacesName(String groupspacename)
  {
    // Unlike the group space setter, this one stores the value for every target type and clears
    // only the space caches.
    mSearchSpacesName = groupspacename;
    mCommunityiMetricList= null;
    mTopCommunityNames= null;
    mSelectedCommunitiesForDetailView = null;
  }


    /**
     * Reads dependency rows from a properties file. Row i, column j is stored under the key
     * "DEPENDENCY" followed by i and then j. For example, row 2, column 3 is "DEPENDENCY23". At
     * most 7 rows of 5 values each are read.
     */
    public List<PerfData> getDependencyInfo()
  {
    s_log.fine("getDependencyInfo()");
    ArrayList<PerfData> dependencyInfo = new ArrayList<>();
    // This is a fixed file path. If the file is missing or unreadable, the IOException handler
    // below returns an empty list.
    String fileLocation = "/tmp/jmxurls.properties";
    Properties props = new Properties();
    boolean done = false;
    try
    {
      s_log.fine("Opening "+fileLocation);
      // try-with-resources closes the stream even when load throws, and that IOException reaches
      // the handler below.
      try (FileInputStream in = new FileInputStream(fileLocation))
      {
        props.load(in);
      }

      // Rows are numbered from 1 to 7. Reading stops at the first row whose first key is absent,
      // so a gap in the numbering hides every later row.
      for ( int i=1; i< 8; i++ )
      {

          PerfData perfInfo = new PerfData();
          int j = 1;

          // Columns run from 1 to 5. The first absent or empty value ends the row, so later
          // columns in that row are ignored even if they are present.
          for ( j = 1; j < 6; j++ )
          {
            s_log.fine("Getting DEPENDENCY"+i+j);
            // The string key is built by concatenation, not addition. With i=1 and j=1 the key is
            // "DEPENDENCY11", not "DEPENDENCY2".
            String strVal = (String)props.get("DEPENDENCY" + i+j);

            // An empty value is treated the same as a missing key.
            if (strVal == null || strVal.equals(""))
              break;

            s_log.fine("DEPENDENCY"+i+j+"="+strVal);

            if ( j == 1 )
              perfInfo.setParamOne(strVal);
            else if ( j == 2 )
              perfInfo.setParamTwo(strVal);
            else if ( j == 3 )
              perfInfo.setParamThree(strVal);
            else if ( j == 4 )
              perfInfo.setParamFour(strVal);
            else if ( j == 5)
              perfInfo.setParamFive(strVal);
            else
              perfInfo.setParamSix(strVal);
          }
          // A j still equal to 1 means the row's first value was missing. That ends the whole
          // scan, and the rows gathered so far are returned without this one.
          if (j == 1) // no entries found
            return dependencyInfo;
          dependencyInfo.add(perfInfo);
      }
    }
    catch ( IOException e )
    {
      // Rows added before the failure stay in the returned list. An exception while opening or
      // loading the file leaves the list empty.
      s_log.severe("EM-02024", new Object[]{fileLocation, "getDependencyInfo" }, e );
    }

    return dependencyInfo;
  }


  /**
   * Returns the navigation rule passed in the inter-page parameters,
   * or the service metrics page when none is given.
   */

  public String navigateToDetailPage()
  {
    // This default is used when no inter-page bean, no parameter map or no "wpNavigationRule"
    // entry is present.
    String navigateTo = "goto_ai/cat1/webcenter/serviceMetrics";

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if (ipmBean == null)
      return navigateTo;
    Map params = ipmBean.getParams();
    if (params == null)
      return navigateTo;

    // The entry is cast to String, so a value of another type throws ClassCastException.
    String currentSelection = (String)params.get("wpNavigationRule");
    if (currentSelection != null)
      navigateTo = currentSelection;

    return navigateTo;
  }


  /**
   * Comparator class for comparing Metrics List.
   */
  protected static class MetricsMapInvocationComparator implements Comparator
  {
    public MetricsMapInvocationComparator()
    {
    }

    /**
     * The compare implementation for sorting the metrics records by
     * the invocations, make sure nulls are accounted for
     */
    @Override
    public int compare(Object o1 ,Object o2)
    {
      // Rows are Maps, and missing invocations count as 0. The order is descending, so 12 sorts
      // before 3, and two rows without invocations compare equal.
      Map<String, Object> mp1 = (Map)o1;
      Map<String, Object> mp2 = (Map)o2;

      Float mp1Inv = ServiceConfigModel.GetFloatMetric(mp1, "invocations");
      Float mp2Inv = ServiceConfigModel.GetFloatMetric(mp2, "invocations");
      mp1Inv = (mp1Inv == null) ? 0f : mp1Inv.floatValue();
      mp2Inv = (mp2Inv == null) ? 0f : mp2Inv.floatValue();
      if (mp1Inv > mp2Inv)
        return -1;
      else if (mp1Inv < mp2Inv)
        return 1;
      return 0;
    }

    /**
     * overriding parent equals method
     */
    @Override
    public boolean equals(Object obj)
    {
      // Any non-Comparator is unequal. Otherwise Object identity decides.
      if (!(obj instanceof Comparator))
        return false;

      return super.equals(obj);

    }
  }


  /**
   * Builds the performance rows for WebCenter Spaces.
   */
  public List<PerfData> getSpacePerformanceMetrics()
  {
    // The Spaces rows are built once per instance and cached. Later calls return the same list
    // without recomputing.
    if (mSpacePerfMetricsList != null)
    {
      s_log.info("getSpacePerformanceMetrics - cached ADML value. Metric row count for is " +
                 mSpacePerfMetricsList.size(),
                 new Object[] {  });
      return mSpacePerfMetricsList;
    }

    mSpacePerfMetricsList = new ArrayList<PerfData>(7);
    String rowTitle       = WorkplaceJMXUtil.getTranslatedMessage("MOST_ACTIVE_GROUP_SPACE_STAT_LABEL");
    PerfData perfData     = new PerfData();
    perfData.setParamOne(rowTitle);
    perfData.setParamTwo(getMostActiveGroupSpaceText());
    perfData.setParamThree(getRecentMostActiveGroupSpaceText());
    mSpacePerfMetricsList.add(perfData);

    rowTitle = WorkplaceJMXUtil.getTranslatedMessage("SLOWEST_GROUP_SPACE_STAT_LABEL");
    perfData = new PerfData();
    perfData.setParamOne(rowTitle);
    perfData.setParamTwo(getSlowestGroupSpaceText());
    perfData.setParamThree(getRecentSlowestGroupSpaceText());
    mSpacePerfMetricsList.add(perfData);

    rowTitle = WorkplaceJMXUtil.getTranslatedMessage("MOST_ERRORS_GROUP_SPACE_STAT_LABEL");
    perfData = new PerfData();
    perfData.setParamOne(rowTitle);
    perfData.setParamTwo(getMostErrorsGroupSpaceText());
    perfData.setParamThree(getRecentMostErrorsGroupSpaceText());
    mSpacePerfMetricsList.add(perfData);

    rowTitle = WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_COUNT_STAT_LABEL");
    perfData = new PerfData();
    perfData.setParamOne(rowTitle);
    perfData.setParamTwo("" + getTotalAccessedGroupSpaces());
    perfData.setParamThree("" + getTotalRecentlyAccessedGroupSpaces());
    mSpacePerfMetricsList.add(perfData);

    int invocationCount       = 0;
    int deltaInvocationCount  = 0;
    int availability          = 0;
    int deltaAvailability     = 0;
    float avgPageResponseTime = 0;
    float deltaAvgPageResponseTime = 0;

    // Without aggregate community data, page count, average time and availability all show zero
    // for both columns.
    WebCenterSpaceInfo aggCommData = getAggCommunityMetricsData();
    if (aggCommData != null)
    {
      invocationCount       = aggCommData.getInvocationCount();
      deltaInvocationCount  = aggCommData.getDeltaInvocationCount();
      availability          = aggCommData.getAvailability();
      deltaAvailability     = aggCommData.getDeltaAvailability();
      avgPageResponseTime   = aggCommData.getAvgPageResponseTime();
      deltaAvgPageResponseTime = aggCommData.getDeltaAvgPageResponseTime();
    }

    rowTitle = WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_PAGE_COUNT_STAT_LABEL");
    perfData = new PerfData();
    perfData.setParamOne(rowTitle);
    perfData.setParamTwo(Integer.toString(invocationCount));
    perfData.setParamThree(Integer.toString(deltaInvocationCount));
    mSpacePerfMetricsList.add(perfData);

    rowTitle = WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_PAGE_AVERAGE_PROCESSING_TIME_STAT_LABEL");
    perfData = new PerfData();
    perfData.setParamOne(rowTitle);
    // The same pattern formats both the overall and the recent value, so both columns share one
    // unit and format.
    String avgPageResponseTimeString =
      MessageFormat.format(WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_PAGE_AVERAGE_PROCESSING_TIME_STAT"),
                           avgPageResponseTime);
    String deltaAvgPageResponseTimeString =
      MessageFormat.format(WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_PAGE_AVERAGE_PROCESSING_TIME_STAT"),
                           deltaAvgPageResponseTime);
    perfData.setParamTwo(avgPageResponseTimeString);
    perfData.setParamThree(deltaAvgPageResponseTimeString);
    mSpacePerfMetricsList.add(perfData);

    rowTitle = WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_AVAILABILITY_STAT_LABEL");
    String availabilityString =
      MessageFormat.format(WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_AVAILABILITY_STAT"),
                           availability);
    String deltaAvailabilityString =
      MessageFormat.format(WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_AVAILABILITY_STAT"),
                           deltaAvailability);
    perfData = new PerfData();
    perfData.setParamOne(rowTitle);
    perfData.setParamTwo(availabilityString);
    perfData.setParamThree(deltaAvailabilityString);
    mSpacePerfMetricsList.add(perfData);

    return mSpacePerfMetricsList;
  }


  public List<PerfData> getServicePerformanceMetrics(String targetName,
                                                     String targetType)
  {
    // Target name and type are filled from the arguments only when unset. A value set earlier wins
    // over what the caller passes. The empty check compares references, so an empty string built
    // at runtime does not count as unset.
    if ((getTargetName() == null) || (getTargetName() == ""))
      setTargetName(targetName);
    if ((getTargetType() == null) || (getTargetType() == ""))
      setTargetType(targetType);

    return getServicePerformanceMetrics();
  }


  /**
   * Builds the performance rows for WebCenter Services.
   */
  public List<PerfData> getServicePerformanceMetrics()
  {
    // The list is built once per model instance and reused on later calls. The selection is
    // refreshed from the page flow scope every time.
    if (mServicePerfMetricsList != null)
    {
      s_log.info("getServicePerformanceMetrics - cached ADML value. Metric row count for is " +
                 mServicePerfMetricsList.size(),
                 new Object[] {  });
      //return the previously obtained metric list
      selectServiceMetric();
      return mServicePerfMetricsList;
    }
    mServicePerfMetricsList = new ArrayList<PerfData>(19);
    double dblVal = 0;
    int intVal = 0;
    Float floatVal = 0f;
    String strVal = "";
    String svcName = "";
    String navigationCase = "";
    String appName = "";
  
    s_log.fine("getServicePerformanceMetrics() doing ADML query");
    try
    {
      List<Map<String, Object>> metricRows = MyGetMetrics("webcenter_agg_services"); 
      for (Map<String, Object> metricRow : metricRows)
      {
        s_log.fine("Metric row = " + metricRow);
        int invocations = GetIntMetric(metricRow, "invocations");
        // Services with no invocations get no row at all.
        if (invocations > 0)
        {
          PerfData perfInfo = new PerfData();

          svcName = GetStringMetric(metricRow, "Name");
          navigationCase = "goto_ai/cat1/webcenter/serviceMetrics";
          // Services missing from the name-to-identifier map link to the application home with an
          // empty identifier and keep their raw name as the label. Mapped services link to the
          // service metrics page and show the translated label.
          String serviceIdentifier = sServiceNameToIdentifierMap.get(svcName);
          if(serviceIdentifier == null)
          {
            serviceIdentifier = "";
            navigationCase = "goto_workplace/menu/appHome";
          }
          perfInfo.setParamNineteen(navigationCase);
          perfInfo.setParamTwenty(serviceIdentifier);
          if(serviceIdentifier != null && serviceIdentifier != "")
            svcName = WorkplaceJMXUtil.getTranslatedMessage(serviceIdentifier);
          perfInfo.setParamOne(svcName);
          intVal          = GetIntMetric(metricRow, "Status");
          strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
          perfInfo.setParamTwo(strVal);

          String statusTooltip =
            (intVal > 0) ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP") :
            WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
          perfInfo.setParamThree(statusTooltip);


          intVal          = GetIntMetric(metricRow, "Availability");
          perfInfo.setParamIntTwo(intVal);

          intVal          = GetIntMetric(metricRow, "invocations");
          perfInfo.setParamIntThree(intVal);

          floatVal          = GetFloatMetric(metricRow, "processingTime.avg" );
          perfInfo.setParamFloatOne(floatVal);

          intVal          = GetIntMetric(metricRow, "Availability.delta");
          perfInfo.setParamIntFour(intVal);

          intVal          = GetIntMetric(metricRow, "invocations.delta" );
          perfInfo.setParamIntFive(intVal);

          floatVal          = GetFloatMetric(metricRow, "processingTime.avg.delta" );
          perfInfo.setParamFloatSix(floatVal);

          mServicePerfMetricsList.add(perfInfo);

          // The Portlet Producers row is followed by a second "Portlets" row built from the same
          // metric values. This check runs after translation, so it matches only when the
          // translated label is exactly "Portlet Producers". The identifier of the Portlets row
          // comes straight from the map and may be null.
          if (svcName.equals("Portlet Producers"))
          {
            perfInfo = new PerfData();
            strVal = "Portlets";
            perfInfo.setParamOne(strVal);

            navigationCase = "goto_ai/cat1/webcenter/serviceMetrics";
            serviceIdentifier = sServiceNameToIdentifierMap.get(strVal);
            
            perfInfo.setParamNineteen(navigationCase);
            perfInfo.setParamTwenty(serviceIdentifier);
            
            intVal          = GetIntMetric(metricRow, "Status");
            strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
            perfInfo.setParamTwo(strVal);
            
            statusTooltip =
              (intVal > 0) ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP") :
              WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
            perfInfo.setParamThree(statusTooltip);      

            intVal          = GetIntMetric(metricRow, "Availability");
            perfInfo.setParamIntTwo(intVal);

            intVal          = GetIntMetric(metricRow, "invocations");
            perfInfo.setParamIntThree(intVal);
            
            floatVal          = GetFloatMetric(metricRow, "processingTime.avg" );
            perfInfo.setParamFloatOne(floatVal);

            intVal          = GetIntMetric(metricRow, "Availability.delta");
            perfInfo.setParamIntFour(intVal);

            intVal          = GetIntMetric(metricRow, "invocations.delta" );
            perfInfo.setParamIntFive(intVal);

            floatVal          = GetFloatMetric(metricRow, "processingTime.avg.delta" );
            perfInfo.setParamFloatSix(floatVal);
            
            mServicePerfMetricsList.add(perfInfo);
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.severe("EM-02001", e);
    }

    if (mServicePerfMetricsList != null && !mServicePerfMetricsList.isEmpty())
    {
      // The sort uses PerfData's natural ordering. It runs before selectServiceMetric so that the
      // default selection is the first row after sorting.
      Collections.sort(mServicePerfMetricsList);
      selectServiceMetric();
      return mServicePerfMetricsList;
    }
    s_log.fine("Exiting with no rows...");
    // An empty result returns a fresh immutable empty list. mServicePerfMetricsList stays as an
    // empty cache, so later calls skip the query and return that cached empty list.
    return Collections.emptyList();
  }


  protected void selectServiceMetric()
  {
    Map pageFlow =
      RequestContext.getCurrentInstance().getPageFlowScope();
    // The selection lives in the page flow scope, so it persists across requests of the same flow.
    // This needs an active Trinidad request context.
    serviceID = (String)pageFlow.get("SELECTED_METRICS_ID");

    // If no selected service then select the first one and cache it in pageflow scope
    if((serviceID == null || serviceID.length() <= 0) &&
        mServicePerfMetricsList.size()>0)
    {
      PerfData selectedMetric = mServicePerfMetricsList.get(0);
      pageFlow.put("SELECTED_METRICS_ID", selectedMetric.getParamTwenty());
      pageFlow.put("SELECTED_METRICS_LABEL", selectedMetric.getParamOne());
      serviceID = selectedMetric.getParamTwenty();
    }
    s_log.info("SERVICE ID FROM PAGE FLOW SCOPE " + serviceID,
               new Object[] {  });
  }


  protected static String ConvertSearchRepositoryName(String repName)
  {
    // Order matters here: "oracle.webcenter.tagging:1" must be tested before the broader
    // "oracle.webcenter.tagging" prefix. Names that match no prefix are returned unchanged.
    if (repName.startsWith("oracle.webcenter.collab.announcement"))
      return WorkplaceJMXUtil.getTranslatedMessage("ANNOUNCEMENTS");
    if (repName.startsWith("oracle.webcenter.collab.calendar.personal"))
      return WorkplaceJMXUtil.getTranslatedMessage("PERSONAL_EVENTS");
    if (repName.startsWith("oracle.webcenter.collab.calendar.community"))
      return WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_EVENTS");
    if (repName.startsWith("oracle.webcenter.collab.forum"))
      return WorkplaceJMXUtil.getTranslatedMessage("METRIC_DISCUSSION_FORUMS");
    if (repName.startsWith("oracle.webcenter.collab.tasks"))
      return WorkplaceJMXUtil.getTranslatedMessage("TASKS");
    if (repName.startsWith("oracle.webcenter.community"))
      return WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACES");
    if (repName.startsWith("oracle.webcenter.list"))
      return WorkplaceJMXUtil.getTranslatedMessage("LISTS");
    if (repName.startsWith("oracle.webcenter.note"))
      return WorkplaceJMXUtil.getTranslatedMessage("NOTES");
    if (repName.startsWith("oracle.webcenter.page"))
      return WorkplaceJMXUtil.getTranslatedMessage("PAGES");
    if (repName.startsWith("oracle.webcenter.search.ses"))
      return WorkplaceJMXUtil.getTranslatedMessage("ORCL_SECURE_ENTERPRISE_SEARCH");
    if (repName.startsWith("oracle.webcenter.tagging:1"))
      return WorkplaceJMXUtil.getTranslatedMessage("TAGS");
    if (repName.startsWith("oracle.webcenter.tagging"))
      return WorkplaceJMXUtil.getTranslatedMessage("TAGGED_ITEMS");
    if (repName.startsWith("oracle.webcenter.people"))
      return WorkplaceJMXUtil.getTranslatedMessage("PEOPLE_CONNECTIONS");
    if (repName.startsWith("oracle.webcenter.poll"))
      return WorkplaceJMXUtil.getTranslatedMessage("POLLS");
    if (repName.startsWith("oracle.webcenter.doclib"))
    {
      // For document libraries, the remainder after the prefix is kept, with a leading ':' turned
      // into '-'. For example "oracle.webcenter.doclib:abc" becomes the translated DOCUMENTS text
      // followed by "-abc".
      repName = repName.substring("oracle.webcenter.doclib".length());

      if (repName.startsWith(":"))
        repName = "-" + repName.substring(1);

      return WorkplaceJMXUtil.getTranslatedMessage("DOCUMENTS") + repName;
    }
    if (repName.startsWith("oracle.webcenter.wclinks"))
      return WorkplaceJMXUtil.getTranslatedMessage("LINKS");

    return repName;
  }


  protected String ConvertEventName(String name)
  {
    if (name.startsWith("personal"))
      return WorkplaceJMXUtil.getTranslatedMessage("PERSONAL_EVENTS");
    if (name.startsWith("community"))
      return WorkplaceJMXUtil.getTranslatedMessage("GROUP_SPACE_EVENTS");

    return name;
  }


  protected Date getCurrentDate()
  {
    // Formatting and then parsing back truncates the current time to the minute, so 10:42:37
    // becomes 10:42:00. Null is returned if parsing fails.
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", NLSUtil.getClientLocale());
    Date curDate = new Date();
    String curDateStr = dateFormat.format(curDate);
    try
    {
      return dateFormat.parse(curDateStr);
    }
    catch (Exception e)
    {
      return null;
    }
  }


  protected static MetricBatchProvider getBatchMetrics(EMASObject emasObj,
                                                       List<QueryMetricObj>metricQueries )
  {
    MetricBatchProvider mbp = null;
    try
    {
      // On failure the exception is logged and the provider is returned, possibly null or with
      // only part of its queries added. Callers must handle both.
      mbp     = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);
      for(QueryMetricObj metricQuery:metricQueries)
      {
        mbp.addMetricParams(new MetricQueryInput(metricQuery.getMetricName(),
                                                 metricQuery.getAllColumnNames(),
                                                 metricQuery.getKeyCols()
        ));
      }
      mbp.queryMetrics();

    }
    catch(Exception e)
    {
      logException(e,"Get batch metrics failed");
    }

    return mbp;
  }


  /**
   * Returns the metrics on the basis of the metric table name and metric column names for one day.
   * @param metricTableName
   * @param mHolder
   */
  protected List<Map<String, Object>> getSelectedDurationMetricRows(String metricTableName,
                                                                    MetricColNamesHolder mHolder)
  {
    List<Map<String, Object>> durationMetrics = new ArrayList<Map<String, Object>>();
    logBeginString("Duration Metrics");
    // Duration rows are summed over one day. The recent query below uses the home page default
    // range with no explicit computation.
    durationMetrics = MetricUtil.getMetrics(this, metricTableName, mHolder.floatMetricColNames,
                                            mHolder.stringMetricColNames, mHolder.keyNames,
                                            mHolder.keys, MetricUtil.Duration.ONE_DAY,
                                            MetricUtil.ValueComputation.SUM);
    logEndString("Duration Metrics");
    return durationMetrics;
  }



  /**
   * Returns the metrics on the basis of the metric table name and metric column names for
   * default home page historical time range.
   * @param metricTableName
   * @param mHolder
   */
  protected List<Map<String, Object>> getRecentMetricRows(String metricTableName,
                                                          MetricColNamesHolder mHolder)
  {
    List<Map<String, Object>> recentMetrics = new ArrayList<Map<String, Object>>();
    logBeginString("Recent History Metrics");
    recentMetrics = MetricUtil.getMetrics(this, metricTableName, mHolder.floatMetricColNames,
                                          mHolder.stringMetricColNames, mHolder.keyNames,
                                          mHolder.keys, MetricUtil.Duration.HOME_PAGE_DEFAULT);
    logEndString("Recent History Metrics");
    return recentMetrics;
  }


  /**
   * This method loops through the input map and appends the derived columns for each of the entry in
   * the input metric rows map.
   * @param metricTableName
   * @param metricRows
   */
  protected void appendDerivedMetricColumns(String metricTableName,
                                            List<Map<String, Object>> metricRows)
  {
    logBeginString("Appending Derived Columns");
    for (int i = 0; i < metricRows.size(); i++)
    {
      Map<String, Object> metricRow = metricRows.get(i);
      putDerivedMetricsMapEntries(metricTableName, metricRow);
      // The set call writes back the same map that putDerivedMetricsMapEntries modified in place,
      // so the row's list position is unchanged.
      metricRows.set(i, metricRow);
    }
    logEndString("Appending Derived Columns");
  }


  /**
   * This method merges the input duration rows with recent rows.
   * When getTop5 is set, only the five duration rows with the most invocations are kept.
   * @param durationMetrics
   * @param recentMetrics
   * @throws SQLException
   */
  protected List<Map<String, Object>> mergeDurationRecentMetricRows(String metricTableName,
                                                                    List<Map<String, Object>> durationMetrics,
                                                                    List<Map<String, Object>> recentMetrics,
                                                                    boolean getTop5) throws
    SQLException
  {
    logBeginString("mergeDurationRecentMetricRows");
    List<Map<String, Object>> metrics = new ArrayList<Map<String, Object>>();

    boolean foundMatch = false;

    boolean hasStatus = false;
    boolean hasName = false;
    boolean hasAppName = false;
    boolean hasServiceName = false;
    boolean hasProducer = false;

    try
    {
      // Presence of the key columns is judged only from the first duration row, so every row is
      // assumed to share that row's column set.
      if (durationMetrics.size() > 0)
      {
        hasStatus = durationMetrics.get(0).containsKey("Status");
        hasName = durationMetrics.get(0).containsKey("Name");
        hasServiceName = durationMetrics.get(0).containsKey("ServiceName");
        hasProducer = durationMetrics.get(0).containsKey("Producer");
      }
      if (getTop5)
      {
        // This null check comes after durationMetrics.size() has already been called, so a null
        // list throws first and reaches the catch, which returns an empty list.
        if (durationMetrics != null)
        {
          Collections.sort(durationMetrics, new MetricsMapInvocationComparator());
          // Make sure there is only top 5 elements in the list
          if (durationMetrics.size() > 5)
            durationMetrics = durationMetrics.subList(0, 5);
        }
        else
        {
          logMsgString("Null Top5 Metrics");
        }
      }

      // Every duration row ends up in the result exactly once: either merged with the first
      // matching recent row, or padded with zero deltas when no recent row matches. Recent rows
      // with no duration counterpart never appear.
      for (Map<String, Object> finalMetricRow : durationMetrics)
      {
        foundMatch = false;
        Map<String, Object> updatedRecentMetricRow = new HashMap<String, Object>();
        for (Map<String, Object> recentMetricRow : recentMetrics)
        {
          // match on name and producer
          if ((hasName && !(recentMetricRow.get("Name").equals(finalMetricRow.get("Name")))) ||
              (hasProducer && !(recentMetricRow.get("Producer").equals(finalMetricRow.get("Producer")))))
          {
            continue;
          }
          else
          {
            for (Map.Entry<String, Object> recentColEntry : recentMetricRow.entrySet())
            {
              String recentColKey = recentColEntry.getKey();

              if (recentColKey.equals("Status") || recentColKey.equals("Name") ||
                  recentColKey.equals("ServiceName") || recentColKey.equals("Producer"))
              {
                // Identity columns from the recent row overwrite the duration row's values. Status
                // therefore reflects the recent window whenever a match is found.
                updatedRecentMetricRow.put(recentColKey, recentColEntry.getValue());
              }
              else
              {
                // Every other recent column is renamed, so a recent column such as
                // "invocations.emgcDelta" is stored as "invocations.delta.emgcDelta" in the
                // duration row. This keeps it apart from the duration value of the same column.
                recentColKey = extractString(recentColKey, ".emgcDelta") + ".delta.emgcDelta";
                updatedRecentMetricRow.put(recentColKey, recentColEntry.getValue());
              }
            }

            // The duration map is updated in place, so the caller's list entries are changed as
            // well as the returned list.
            finalMetricRow.putAll(updatedRecentMetricRow);
            metrics.add(finalMetricRow);
            foundMatch = true;
            break;
          }
        }
        //If no recent metric matches to the duration metric, set all the recent values to 0.
        if (!foundMatch)
        {
          for (Map.Entry<String, Object> durColEntry : finalMetricRow.entrySet())
          {
            String durColKey = durColEntry.getKey();
            if (durColKey.equals("Status") || durColKey.equals("Name") ||
                durColKey.equals("ServiceName") || durColKey.equals("Producer"))
            {
              // With no recent data, the status is reported as 1f and every numeric delta as 0f.
              // Name, ServiceName and Producer keep their duration values.
              if (durColKey.equals("Status"))
                updatedRecentMetricRow.put(durColKey, 1f);
              else
                continue;
            }
            else
            {
              durColKey = extractString(durColKey, ".emgcDelta") + ".delta.emgcDelta";
              updatedRecentMetricRow.put(durColKey, 0f);
            }
          }
          finalMetricRow.putAll(updatedRecentMetricRow);
          metrics.add(finalMetricRow);
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    logEndString("mergeDurationRecentMetricRows");
    return metrics;
  }


    public List<String> getStatusUsingSql(String metricName) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        List<String> statusList = new ArrayList<String>();
        // For each key, finds the latest collection in the last day of the given metric's Status
        // column for this target. Only keys whose latest value is 0 are returned, ordered by key.
        String query = "select key_value GROUP_SPACE, value UP_DOWN from gc_metric_values, (select groupspace,  mm, to_date(max(accessed),'DD-MON-YYYY HH24:MI:SS') maxaxed from (SELECT  mt.key_value Groupspace,  mt.value status, mt.metric_guid mm, TO_CHAR(mt.collection_timestamp,'DD-MON-YYYY HH24:MI:SS') accessed FROM mgmt_targets t, gc_metric_values mt, gc_metric_columns  m WHERE mt.target_guid = t.target_guid " + "      AND m.metric_guid = mt.metric_guid" + "      AND m.metric_name = ?" + "      and m.metric_column=\'Status\'" + "      AND m.type_meta_ver = t.type_meta_ver" + "      AND m.target_type = t.target_type" + "      AND t.target_type = ?" + "      AND t.target_name = ?" + "      AND mt.collection_timestamp > (sysdate -1) GROUP BY mt.key_value,  mt.value, mt.metric_guid, mt.collection_timestamp order by mt.key_value, mt.collection_timestamp) group by groupspace,mm ) where key_value=groupspace and collection_timestamp=maxaxed and metric_guid=mm and value=0 order by key_value";

        logMsgString("WEBCENTER ADMIN:Start SQL Query");

        Connection myConn;
        try {
            myConn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException ex) {
            LocalizedMessage conciseMsg = new LocalizedMessage(EMASErr.class.getName(), "OBTAIN_REPOS_CONN_FAILED");
            throw new EMSystemException(MessageType.ERROR, conciseMsg,
                                        null, ex);
        }
        try {
            // The query binds the metric name, target type and target name as parameters 1 to 3,
            // in that order.
            stmt = myConn.prepareCall(query);
            // bound values: metric name, target type, target name
            stmt.setString(1, metricName);
            stmt.setString(2, getTargetType());
            stmt.setString(3, getTargetName());
            resultSet = stmt.executeQuery();
            while (resultSet.next()) {
                String str1 = resultSet.getString(1);
                logMsgString("GET STATUS KEY " + str1);
                statusList.add(str1);
            }

        } catch (Exception ex) {
            Object[] args = new String[] { getTargetType() };
            LocalizedMessage conciseMsg = new LocalizedMessage(EMASErr.class.getName(), "GET_REPOS_COLTYPES_FAILED", args);
            throw new EMSystemException(MessageType.ERROR, conciseMsg,  null, ex);
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }
        logMsgString("WEBCENTER ADMIN:End SQL Query");
        return statusList;
    }


    public List<Map<String, Object>> getProducerStatusUsingSql(String metricName) throws SQLException {


        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        List<Map<String, Object>> statusList = new ArrayList<Map<String, Object>>();
        // Same latest-Status-is-0 rule as getStatusUsingSql, but keys are split into two composite
        // key parts. These are returned as ProducerType and Producer.
        String query =
            "SELECT key1,        key2,    value  status, TO_CHAR(maxaxed,'DD-MON-YYYY HH24:MI:SS')\n" +
            "from gc_metric_values, (SELECT key1, key2, mm, mk, max(accessed) maxaxed\n" +
            "                        FROM (SELECT ck.key_part1_value key1, \n" +
            "                                     ck.key_part2_value key2,  \n" +
            "                                     m.metric_column, \n" +
            "                                     mt.value status, \n" +
            "                                     mt.metric_guid mm,\n" +
            "                                     mt.key_value mk,\n" +
            "                                     mt.collection_timestamp accessed\n" +
            "                              FROM   mgmt_targets t, gc_metric_values mt, gc_metric_columns  m, gc_composite_keys ck\n" +
            "                              WHERE  ck.target_guid = t.target_guid\n" +
            "                              AND mt.key_value = ck.composite_key\n" +
            "                              AND mt.target_guid = t.target_guid AND     m.metric_guid = mt.metric_guid\n" +
            "                              AND m.metric_name = ?\n" +
            "                              AND m.type_meta_ver = t.type_meta_ver\n" +
            "                              AND m.target_type = t.target_type\n" +
            "                              AND t.target_type = ?\n" +
            "                              AND t.target_name = ?\n" +
            "                              AND m.metric_column='Status'\n" +
            "                              AND mt.collection_timestamp > (sysdate -1)\n" +
            "                              ORDER BY ck.key_part1_value, ck.key_part2_value, mt.collection_timestamp)\n" +
            "                        GROUP BY key1, key2, mm, mk)\n" +
            "WHERE key_value=mk and metric_guid=mm and collection_timestamp=maxaxed and value=0\n" +
            "order by  key1,        key2 ";

        logMsgString("WEBCENTER ADMIN:Start SQL Query");

        Connection myConn;
        try {
            myConn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException ex) {
            LocalizedMessage conciseMsg = new LocalizedMessage(EMASErr.class.getName(), "OBTAIN_REPOS_CONN_FAILED");
            throw new EMSystemException(MessageType.ERROR, conciseMsg,
                                        null, ex);
        }
        try {
            stmt = myConn.prepareCall(query);
            // bound values: metric name, target type, target name
            stmt.setString(1, metricName);
            stmt.setString(2, getTargetType());
            stmt.setString(3, getTargetName());
            resultSet = stmt.executeQuery();
            while (resultSet.next()) {
                Map<String, Object> map1 = new HashMap<String, Object>();
                String str1 = resultSet.getString(1);
                map1.put("ProducerType", str1);
                String str2 = resultSet.getString(2);
                map1.put("Producer", str2);
                statusList.add(map1);
                logMsgString("GET PRODUCER STATUS KEYS " + str1 + " " + str2);
            }

        } catch (Exception ex) {
            Object[] args = new String[] { getTargetType() };
            LocalizedMessage conciseMsg = new LocalizedMessage(EMASErr.class.getName(), "GET_REPOS_COLTYPES_FAILED", args);
            throw new EMSystemException(MessageType.ERROR, conciseMsg,  null, ex);
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }
        logMsgString("WEBCENTER ADMIN:End SQL Query");
        return statusList;

    }


    // CHECK if we are running this offline or online

    protected List<Map<String, Object>> MyGetMetrics(String metricTableName) {
        List<Map<String, Object>> metrics = null;
        try {
            if (EMServletUtil.isEMRepositoryless()) {
                logMsgString("AS: MyGetMetrics of: " + metricTableName);
                // Throws NullPointerException if no holder is registered for the table, and the
                // catch below logs it.
                MetricColNamesHolder mHolder = mMetricColNames.get(metricTableName);
                    metrics = MetricUtil.getMetrics(this, metricTableName, mHolder.floatMetricColNames, mHolder.stringMetricColNames, mHolder.keyNames, mHolder.keys, MetricUtil.Duration.REALTIME);
            } else {
                boolean getTop5 = false;
                // A "_top5" request reads the base table and later keeps only the five rows with
                // the most invocations.
                if (metricTableName.endsWith("_top5")) {
                    metricTableName = extractString(metricTableName, "_top5");
                    getTop5 = true;
                }
                // Repository mode always reads the "_emgcDelta" variant. Column names and
                // derived-column lookups are keyed by this full name.
                metricTableName = metricTableName + "_emgcDelta";
                logMsgString("EMGC: MyGetMetrics of: " + metricTableName);
                MetricColNamesHolder mHolder = mMetricColNames.get(metricTableName);
                List<Map<String, Object>> durationMetrics = getSelectedDurationMetricRows(metricTableName, mHolder);
                // Print the durationMetrics table to the log
                logMetrics("RAW DURATION ", durationMetrics);
                appendDerivedMetricColumns(metricTableName, durationMetrics);
                logMetrics("COMPLETE DURATION ", durationMetrics);
                boolean usesName = true;
                // Whether rows are keyed by Name is taken from the first duration row. It defaults
                // to true when there are no rows.
                if (durationMetrics.size() > 0) {
                    usesName = durationMetrics.get(0).containsKey("Name");
                }
                List<Map<String, Object>> recentMetrics = getRecentMetricRows(metricTableName, mHolder);
                // Print the recentMetrics table to the log
                logMetrics("RAW RECENT ", recentMetrics);
                appendDerivedMetricColumns(metricTableName, recentMetrics);
                logMetrics("COMPLETE RECENT ", recentMetrics);
                metrics = new ArrayList<Map<String, Object>>();
                // The list created on the line above is replaced here, so the final list is
                // whatever the merge returns.
                metrics = mergeDurationRecentMetricRows(metricTableName, durationMetrics, recentMetrics, getTop5);
                logMetrics("FINAL METRICS ", metrics);
                if (getTop5) {
                    if (metrics != null) {
                        // sort the ArrayList metrics by invocations
                        Collections.sort(metrics, new ServiceConfigModel.MetricsMapInvocationComparator());
                        // get the top5 elements
                        if (metrics.size() > 5) {
                            // subList is a view backed by the sorted list, not a separate copy.
                            metrics = metrics.subList(0, 5);
                        }
                    } else
                        logMsgString("Null Top5 Metrics");
                }
                // Throws NullPointerException if the merge returned null, and the catch below then
                // logs it. The status injection is skipped in that case.
                logMsgString("Metric row count for " + metricTableName + " is " +
                              metrics.size());
            }
            // Runs in both modes. The name is only suffixed in repository mode, so the injection
            // tables only ever match there.
            if (!metricTableName.equals("webcenter_gspages_rollup_emgcDelta"))
                injectStatusColumn(metricTableName, metrics);
        } catch (Exception e) {
            logException(e, "Get metrics failed for " + metricTableName);
        }

        return metrics;
    }



    protected List<Map<String, Object>> MyGetMetrics(EMASObject emasObj, String metricTableName,
                                        String[] FloatColNames, String[] KeyColNames, String[] KeyValues,
                                        boolean realTime) {
        List<Map<String, Object>> metrics = null;
        try {
                // The realTime flag is ignored, and the duration is always REALTIME.
                metrics = MetricUtil.getMetrics(emasObj, metricTableName, FloatColNames, KeyColNames, KeyValues, MetricUtil.Duration.REALTIME);
                if (s_log.isFineEnabled()) {
                    if (metrics == null)
                        s_log.fine("MetricUtil.getMetrics returned null. metricTableName = " + metricTableName +
                                   ", floatMetricColNames = " + FloatColNames +
                                   ", keyNames = " + KeyColNames);
                    else
                        s_log.fine("Metric row count for " + metricTableName + " is " +
                                   metrics.size());
                }
        } catch (Exception e) {
            logException(e, "Get metrics failed for " + metricTableName);
        }
        return metrics;
    }


    protected void injectStatusColumn(String metricTableName, List<Map<String, Object>> metrics) throws SQLException {
        //List of metrics where status variable is not provided, so it needs to be determined

        if ((metricTableName.equals("webcenter_community_rollup_emgcDelta")) ||
             (metricTableName.equals("webcenter_agg_services_emgcDelta")) ||
             (metricTableName.equals("webcenter_doclib_rollup_emgcDelta")) ||
             (metricTableName.equals("webcenter_worklist_rollup_emgcDelta")) ||
             (metricTableName.equals("webcenter_events_rollup_emgcDelta"))) {
            // The table name is passed as the metric name bound in the query. A row gets Status 0
            // when its Name is among the keys whose latest Status value in the past day is 0.
            List<String> statusList = getStatusUsingSql(metricTableName);
            String metricKey;
            for (Map<String, Object> map : metrics) {
                metricKey = GetStringMetric(map, "Name");
                if (statusList.contains(metricKey)) {
                    map.put("Status", 0.0f);
                }
            }
        } else if (metricTableName.equals("webcenter_all_producers_emgcDelta")) {
            // Rows are matched on both ProducerType and Producer. A null ProducerType in a metric
            // row throws NullPointerException.
            List<Map<String, Object>> statusList = getProducerStatusUsingSql(metricTableName);
            for (Map<String, Object> map : metrics) {
                for (Map<String, Object> map2 : statusList) {
                    if ((GetStringMetric(map, "ProducerType").equals(GetStringMetric(map2, "ProducerType"))) &&
                         (GetStringMetric(map, "Producer").equals(GetStringMetric(map2,"Producer")))) {
                        map.put("Status", 0.0f);
                    }
                }
            }

        }
    }


    /**
     * Copies every entry into newMap with the ".emgcDelta" suffix stripped from the key. Keys that
     * differ only by that suffix collide, and the later entry wins.
     */
    protected static void removeEmgcDelta(Map<String, Object> newMap, Map<String, Object> metricRow) {
        for (Map.Entry<String, Object> onedayEntry : metricRow.entrySet()) {
            String newCol = extractString(onedayEntry.getKey(), ".emgcDelta");
            newMap.put(newCol, onedayEntry.getValue());
        }
    }


    protected static void putDeltaMapEntries(String metricTableName, List<Map<String, Object>> deltaMetrics,
                                       boolean usesName, Map<String, Object> metricRow, Map<String, Object> newMap) {

        Map<String, Object> newDeltaMap = new HashMap<String, Object>();
        for (Map<String, Object> metricRowDelta : deltaMetrics) {
            // A delta row matches by Name when rows carry one. Without names, a match happens only
            // when there is exactly one delta row. A delta row lacking Name throws
            // NullPointerException here.
            if ((usesName && metricRowDelta.get("Name").equals(metricRow.get("Name"))) ||
                (!usesName && (deltaMetrics.size() == 1))) {
                // if usesName use Name to match else if there is only one entry
                for (Map.Entry<String, Object> col : metricRowDelta.entrySet()) {
                    String newColName = col.getKey();
                    if (newColName.equals("Status") || newColName.equals("Name") || newColName.equals("ServiceName"))
                        newDeltaMap.put(newColName, col.getValue());
                    else {
                        Object val = col.getValue();
                        newDeltaMap.put(newColName + ".delta",
                                        val == null ? 0.0f : val);
                    }
                }
                putDerivedMetricsMapEntries(metricTableName, newDeltaMap);
                newMap.putAll(newDeltaMap);
                // Only the first matching delta row is merged.
                return;
            }
        }
        if (!newDeltaMap.isEmpty() && (newDeltaMap.size() > 0))
            return;
        // With no matching delta row, every metric column of this row gets a ".delta" entry of
        // 0.0f. This keeps the set of keys the same as when a match is found.
        for (Map.Entry<String, Object> col : metricRow.entrySet()) {
            String newColName = col.getKey();
            if (newColName.equals("Status") || newColName.equals("Name") || newColName.equals("ServiceName"))
                newDeltaMap.put(newColName, col.getValue());
            else {
                newDeltaMap.put(newColName + ".delta",
                                0.0f);
            }
        }
        putDerivedMetricsMapEntries(metricTableName, newDeltaMap);
        newMap.putAll(newDeltaMap);
    }


    protected static void putDerivedMetricsMapEntries(String metricTableName, Map<String, Object> newMap) {

        String[] derivedCols = mDerivedColNames.get(metricTableName);
        logBeginString("Derive columns for " + metricTableName);
        if (derivedCols == null) {
            // No Derived columns for this metric table type
            logMetricRow("Final Derived Table", newMap);
            logEndString("No Derived columns for " + metricTableName);
            return;
        }
        for (String colName : derivedCols) {
            float availability = 0.0f;
            float throughput = 0.0f;
            float avg = 0.0f;
            float multiplier = 0.0f;

            Object colValue = null;
            logMsgString(metricTableName + " Col: " + (colName !=
                                                       null ? colName :
                                                       "NULL"));
            if (colName.equals("Availability")) {
                float invocations = extractMetricValue(newMap, "invocations");
                float successes = 0.0f;
                if (metricTableName.equals("webcenter_community_rollup_emgcDelta"))
                    successes = invocations - extractMetricValue(newMap, "errors");
                else
                    successes = extractMetricValue(newMap, "successes");
                // Worked example: 200 invocations with 190 successes give 95.0. Zero invocations
                // give 0 instead of dividing by zero. For the community rollup table, successes
                // are invocations minus errors, since that table is read without a successes
                // column.
                availability =
                        (invocations == 0 ? 0.0f : (successes * 100) / invocations);
                colValue = availability;
                logMsgString(metricTableName + " Derivation: availability: " +
                             availability + ";  successes: " + successes +
                             ";  invocations: " + invocations + "; ");
            } else if (colName.endsWith(".avg")) {
                String invocationsStr = null;
                String timeStr = null;
                if (colName.equals("processingTime.avg")) {
                    invocationsStr = "invocations";
                    timeStr = "processingTime.time";
                } else {
                    String base = extractString(colName, ".avg");
                    invocationsStr = base + ".completed";
                    timeStr = base + ".time";
                }
                if ((invocationsStr != null) && (timeStr != null)) {
                    logMsgString(metricTableName + " .avg Strings: " +
                                 invocationsStr + ": " + timeStr + ": ");

                    float count = extractMetricValue(newMap, invocationsStr);
                    float time = extractMetricValue(newMap, timeStr);
                    // Worked example: processingTime.time 500 over 20 invocations gives an average
                    // of 25. A zero count gives 0.
                    avg = (count == 0.0 ? 0.0f : time / count);
                    colValue = avg;
                    logMsgString(metricTableName + " Derivation: " +
                                 invocationsStr + ": " + count + "; " +
                                 timeStr + ": " + time + "; " + colName +
                                 ": " + avg + "; ");
                } else {
                    if (invocationsStr == null)
                        logMsgString(metricTableName + " " + colName +
                                     " invocationStr is Null");
                    if (timeStr == null)
                        logMsgString(metricTableName + " " + colName +
                                     " timeStr is Null");
                    colValue = 0.0f;
                }
            } else if (colName.endsWith("Throughput")) {
                String numeratorCol = null;
                String denominatorCol = null;
                multiplier = 60000.0f;
                if (metricTableName.contains("doclib")) {
                    multiplier = 1000.0f;
                    numeratorCol = extractString(colName, "Throughput") + "Size.value";
                    denominatorCol = extractString(colName, "Throughput") + ".time";
                } else {
                    numeratorCol = "invocations";
                    denominatorCol = "processingTime.time";
                }
                logMsgString(metricTableName + " Throughput Strings: " +
                             numeratorCol + ": " + denominatorCol + ": ");
                if ((numeratorCol != null) && (denominatorCol != null)) {
                    float numerator = extractMetricValue(newMap, numeratorCol);
                    float denominator =
                        extractMetricValue(newMap, denominatorCol);
                    // Worked example outside doclib: 30 invocations over 60000 of processing time
                    // times 60000 gives 30 per minute of processing time. For doclib the
                    // multiplier is 1000, so size per 1000 time units. A zero denominator gives 0.
                    throughput =
                            (denominator == 0.0 ? 0.0f : (numerator * multiplier) / denominator);
                    colValue = throughput;
                    logMsgString(metricTableName + " Derivation: multiplier: " +
                                 multiplier + "; " + numeratorCol + ": " +
                                 numerator + "; " + denominatorCol + ": " +
                                 denominator + ";  throughput: " +
                                 throughput);
                } else {
                    if (numeratorCol == null)
                        logMsgString(metricTableName + " " + colName +
                                     " numeratorCol is Null");
                    if (denominatorCol == null)
                        logMsgString(metricTableName + " " + colName +
                                     " denominatorCol is Null");
                    colValue = 0.0f;
                }
            }
            // Every derived column is always written with the ".emgcDelta" suffix, so
            // extractMetricValue and GetFloatMetric can read it back. A null result falls back to
            // 0.0f.
            if (colValue != null)
                newMap.put(colName + ".emgcDelta",
                           colValue);
            else {
                logMsgString(metricTableName + " " + colName + " The Final Col Value is Null");
                newMap.put(colName + ".emgcDelta",
                           0.0f);
            }
            logMsgString(metricTableName + " " + colName + " : " + colValue);
        }
        logEndString("Derive columns for " + metricTableName);
        logMetricRow("Final Derived Table", newMap);
    }



    protected static Float extractMetricValue(Map<String, Object> newMap,
                                                String colName) {
        // Only suffixed names are looked up. A missing column returns 0, which the derivations
        // above rely on for their zero guards. A non-Float value would throw ClassCastException.
        colName = colName + ".emgcDelta";
        Float val = (Float) newMap.get(colName);
        return (val == null ? 0.0f : val.floatValue());
    }



    protected static String nameIsDelta(boolean isRecent, String colName) {
        return isRecent ? colName + ".delta" : colName;
    }


    /**
     * Strips the suffix only when the name ends with it. indexOf finds the first occurrence, so a
     * name where the suffix also appears earlier is cut at that earlier point. For example,
     * "a_top5x_top5" becomes "a".
     */
    protected static String extractString(String colName, String endsWith) {
        if (colName.endsWith(endsWith)) {
            Integer i = colName.indexOf(endsWith);
            String newColName = colName.substring(0, i.intValue());
            return newColName;
        } else
            return colName;
    }


    /**
     * Rounds to one decimal and clamps negatives to zero, so a stored 3.46 is returned as 3.5 and
     * -2.0 as 0.0. A missing value returns 0.0. Outside repositoryless mode the name gets the
     * ".emgcDelta" suffix before lookup.
     */
    protected static Float GetFloatMetric(Map<String, Object> metricRow, String colName) {
        if (!EMServletUtil.isEMRepositoryless())
            colName = colName + ".emgcDelta";
        Float floatVal = (Float) metricRow.get(colName);
        if (floatVal == null)
            return 0.0f;
        else {
            floatVal = Math.round(floatVal * 10.0f) / 10.0f;
            s_log.fine("webcenter_debug " + colName + "=" + floatVal);
            if (floatVal < 0)
                floatVal = 0.0f;
            return floatVal;
        }
    }


    protected static int GetIntMetric(Map<String, Object> metricRow, String colName) {
        // "Status" is never suffixed, and a missing Status returns 1 while any other missing
        // column returns 0. injectStatusColumn only ever writes 0.0f for Status, so a row it
        // leaves alone reads as 1. Values are truncated toward zero, and negatives are clamped to
        // 0.
        if (!EMServletUtil.isEMRepositoryless() && !colName.equals("Status"))
            colName = colName + ".emgcDelta";
        Float floatVal = (Float) metricRow.get(colName);
        if (floatVal == null)
            if (colName.equals("Status"))
                return 1;
            else
                return 0;
        else {
            int intVal = floatVal.intValue();
            s_log.fine("webcenter_debug " + colName + "=" + intVal);
            if (intVal < 0)
                intVal = 0;
            return intVal;
        }
    }


    protected static String GetStringMetric(Map<String, Object> metricRow, String colName) {
        String strVal = (String) metricRow.get(colName);
        s_log.fine("webcenter_debug " + colName + "=" + strVal);
        return strVal;
    }


    /**
     * Each stack frame is indented one dash deeper than the one before it.
     */
    protected static void logException(Exception ex, String caller) {
        String errStack = "";
        StackTraceElement[] stackElements = ex.getStackTrace();
        String treeDepth = "-";
        for (int lcv = 0; lcv < stackElements.length; lcv++) {
            treeDepth += "-";
            errStack += treeDepth + " " + stackElements[lcv].toString() +
                "\n";
        }
        s_log.severe("EM-02014",
                     new Object[] { caller, errStack }, ex);
    }


    protected static void logMsgString(String Msg) {
        // Logging failures are caught so that a log call never breaks metric processing.
        try {
            s_log.fine("WebCenter: " +
                       (Msg != null ? Msg : ""));
        } catch (Exception e) {
            logException(e, "WebCenter: logMsgString");
        }
    }


    protected static void logBeginString(String BeginMsg) {
        try {
            logMsgString((BeginMsg != null ?
                          BeginMsg : "") + " BEGIN");
        } catch (Exception e) {
            logException(e, "WebCenter: logBeginString");
        }
    }


    protected static void logEndString(String EndMsg) {
        try {
            logMsgString((EndMsg != null ?
                          EndMsg : "") + " END");
        } catch (Exception e) {
            logException(e, "WebCenter: logEndString");
        }
    }


    protected static void logMetrics(String prefix,
                                 List<Map<String, Object>> metrics) {
        if (metrics == null)
            logMsgString("logMetrics: Null Metrics");
        else
            try {
                logMsgString("logMetrics: List length = " + metrics.size());
                int i = 0;
                for (Map<String, Object> metricRow : metrics) {
                    s_log.fine((prefix !=
                                null ? prefix : "") + "Row(" + i + ") = " +
                               metricRow);
                    i++;
                }
            } catch (Exception e) {
                logException(e, "Exception logMetrics");
            }
    }


    protected static void logMetrics(List<Map<String, Object>> metrics)
    {
        logMetrics("WebCenter: ", metrics);
    }


    protected static void logMetricRow(String prefix,Map<String, Object> metricRow) {
        if(metricRow==null)
       {   logMsgString("logMetricRow: Null MetricRow");
           return;
       }
       try {
            s_log.fine( (prefix != null ? prefix : "") +  " " + metricRow);
        }catch (Exception e) {
	        logException(e, "Exception logMetricRow");
        }
    }


    protected static void logMetricRow(Map<String, Object> metricRow)
    {
        logMetricRow("WebCenter: ", metricRow);
    }


    /**
     * The passed target name and type are used only when no non-empty values are set already.
     * Existing values are never overwritten.
     */
    public List<WebCenterSpaceInfo> getAllCommunityMetricsData(String targetName, String targetType){
        
        if(getTargetName()== null||getTargetName().isEmpty())
            setTargetName(targetName);
        
        if(getTargetType()== null||getTargetType().isEmpty())
            setTargetType(targetType);
        
        return getAllCommunityMetricsData();
    }


    public List<WebCenterSpaceInfo> getAllCommunityMetricsData()
    {
        s_log.fine("ServiceConfigModel:getAllCommunityMetricsData: entered.");
        WebCenterSpaceInfo infoObj=null;
        
        // The result is cached for the lifetime of this object. Filter, sort and row-limit
        // settings changed after the first call have no effect until mCommunityiMetricList is
        // reset to null.
        if ((mCommunityiMetricList != null))
        {
            s_log.fine("getAllCommunityMetricsData() - cached ADML value. Metric row count is " + mCommunityiMetricList.size());
            return mCommunityiMetricList;
        }
        
        // The list is cached before the query runs, so a failing query is not repeated on later
        // calls.
        mCommunityiMetricList = new ArrayList<WebCenterSpaceInfo>(50);
        s_log.fine("getAllCommunityMetricsData() doing ADML query");

        try
        {    
            int invocations;
            int status;
            int pageThroughput;
            int availability;
            Float avg;
            Float errors;
            Float max;
            Float min;
    
            List<Map<String, Object>> metricRows;
           
            //Community metrics
            metricRows = MyGetMetrics("webcenter_community_rollup");

            for (Map<String, Object> metricRow: metricRows)
            {
                invocations = GetIntMetric(metricRow, "invocations");
                 // Only spaces with at least one invocation are listed, so idle spaces never
                 // appear, even when they are down.
                 if(invocations > 0) {
       
                    infoObj = new WebCenterSpaceInfo();
      
                    String name = GetStringMetric(metricRow, "Name");
                    // Rows named PersonalSpace are always excluded, before the name search filter
                    // is applied. Here the name is dereferenced without a null check, so a row
                    // with no Name ends the loop through the catch below.
                    if(name.equals("PersonalSpace")){
                        continue;
                    }else {
                        //filter by SearchSpacesName
                        String tSearchSpacesName = getSearchSpacesName();
                        // The search is a case-insensitive substring match. Null or "ALL" disables
                        // it; for example, "sal" matches "Sales".
                        if (tSearchSpacesName != null && !tSearchSpacesName.equals("ALL") &&
                            name.toLowerCase().indexOf(tSearchSpacesName.toLowerCase()) < 0)
                            continue;
                    }

                    infoObj.setCommunityName(name);
                    
                    status = GetIntMetric(metricRow, "Status");
                    infoObj.setState((status>0)?"/images/up.gif":"/images/down.gif");
                    infoObj.setStatusHint((status>0)?WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP"):
                        WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN"));
  
                    availability = GetIntMetric(metricRow, "Availability");
                    infoObj.setAvailability(availability);
  
                    infoObj.setInvocationCount(invocations);
                    pageThroughput = GetIntMetric(metricRow, "pageThroughput");
                    infoObj.setPageThroughput(pageThroughput);
                    avg = GetFloatMetric(metricRow, "processingTime.avg");
                    infoObj.setAvgPageResponseTime(avg);
                    // Minimum and maximum response times are set only when running
                    // repository-less; otherwise they are left as WebCenterSpaceInfo defaults.
                    if (EMServletUtil.isEMRepositoryless()) {
                        max = GetFloatMetric(metricRow, "processingTime.maxTime");
                        infoObj.setMaxPageResponseTime(max);
                        min = GetFloatMetric(metricRow, "processingTime.minTime");
                        infoObj.setMinPageResponseTime(min);
                    }
                    availability = GetIntMetric(metricRow, "Availability.delta");
                    infoObj.setDeltaAvailability(availability);
                    invocations = GetIntMetric(metricRow, "invocations.delta");
                    infoObj.setDeltaInvocationCount(invocations);
                    pageThroughput = GetIntMetric(metricRow, "pageThroughput.delta");
                    infoObj.setDeltaPageThroughput(pageThroughput);
                    avg = GetFloatMetric(metricRow, "processingTime.avg.delta");
                    infoObj.setDeltaAvgPageResponseTime(avg);
                    errors = GetFloatMetric(metricRow, "errors");
                    // The error metrics are read as Float and truncated to int, so 2.9 errors
                    // becomes 2.
                    infoObj.setErrorCount(errors.intValue());
                    errors = GetFloatMetric(metricRow, "errors.delta");
                    infoObj.setDeltaErrorCount(errors.intValue());

                    // The index is 1-based and is assigned before sorting, so it records the order
                    // in which rows were fetched, not their rank after drillDownSorting.
                    infoObj.setIndex(mCommunityiMetricList.size()+1);
                    mCommunityiMetricList.add(infoObj);
                }
            }
            
        } catch (Exception e)
        {
            logException(e,"ServiceConfigModel:getAllCommunityMetricsData");
        }
        // An exception partway through the loop still leaves the rows added so far cached. An
        // empty result is cached as an empty list, so the query is not retried, but callers
        // receive a fresh empty list rather than the cached one.
        if(mCommunityiMetricList == null || mCommunityiMetricList.isEmpty())
        {
            s_log.fine("Exiting with no rows...");
            return Collections.<WebCenterSpaceInfo>emptyList();
        }
        s_log.fine("ServiceConfigModel:getAllCommunityMetricsData: Exited.");
        drillDownSorting();
        // The cap runs after sorting, so the first mSpacesDisplayNumRows rows are the top ones by
        // the chosen comparator; zero or a value at or above the list size keeps every row. With
        // 12 rows and a limit of 5, rows 1 to 5 of the sorted list remain.
        if( (mSpacesDisplayNumRows>0) && (mSpacesDisplayNumRows < mCommunityiMetricList.size()) ){
            // subList returns a view backed by the cached list, so the cache now holds only the
            // capped rows; a later change to the row limit cannot bring back rows dropped here
            // until the cache is cleared.
            mCommunityiMetricList = mCommunityiMetricList.subList(0,mSpacesDisplayNumRows);
        }
        return mCommunityiMetricList;
    }


    /**
     * Returns the first row of the aggregate metric, or null when there are no rows or the query
     * fails. A null result is not cached, so the query runs again on the next call.
     */
    public WebCenterSpaceInfo getAggCommunityMetricsData()
    {
        s_log.fine("ServiceConfigModel:getAggCommunityMetricsData: entered.");
       
        if ((mCommunityAggMetricTable != null))
        {
            // This cache-hit message is logged at info level, unlike the list methods' fine level.
            s_log.info("getAggCommunityMetricsData() - cached ADML value.", new Object[0]);
            return mCommunityAggMetricTable;
        }
        
        s_log.fine("getAggCommunityMetricsData() doing ADML query");
        try
        {    
            int invocations;
            int pageThroughput;
            int availability;
            Float avg;
            Float errors;
            WebCenterSpaceInfo infoObj=null;
                
            List<Map<String, Object>> metricRows;
            
            //Agg Community metrics
           
           metricRows = MyGetMetrics("webcenter_agg_community");
            
            // Only the first row is read; any further rows are ignored.
            if(metricRows.size() > 0 )
            {
                Map<String, Object> metricRow=metricRows.get(0);
                infoObj= new WebCenterSpaceInfo();
                invocations = GetIntMetric(metricRow, "invocations");
                infoObj.setInvocationCount(invocations);
                availability = GetIntMetric(metricRow, "Availability");
                infoObj.setAvailability(availability);
                pageThroughput = GetIntMetric(metricRow, "pageThroughput");
                infoObj.setPageThroughput(pageThroughput);
                avg = GetFloatMetric(metricRow, "processingTime.avg");
                infoObj.setAvgPageResponseTime(avg);
        
                availability = GetIntMetric(metricRow, "Availability.delta");
                infoObj.setDeltaAvailability(availability);
                invocations = GetIntMetric(metricRow, "invocations.delta");
                infoObj.setDeltaInvocationCount(invocations);
                pageThroughput = GetIntMetric(metricRow, "pageThroughput.delta");
                infoObj.setDeltaPageThroughput(pageThroughput);
                avg = GetFloatMetric(metricRow, "processingTime.avg.delta");
                infoObj.setDeltaAvgPageResponseTime(avg);
                errors = GetFloatMetric(metricRow, "errors");
                infoObj.setErrorCount(errors.intValue());
                errors = GetFloatMetric(metricRow, "errors.delta");
                infoObj.setDeltaErrorCount(errors.intValue());
                //Now add the agg object to cached object.
                mCommunityAggMetricTable = infoObj;
            }
         
        } catch (Exception e)
        {
            logException(e,"ServiceConfigModel:getAggCommunityMetricsData");
        }
        if(mCommunityAggMetricTable == null )
        {
            s_log.fine("Exiting with no rows...");
            return null;
        }
        s_log.fine("ServiceConfigModel:getAllCommunityMetricsData: Exited.");
        return mCommunityAggMetricTable;
    }


    /**
     * This forces the space list to load. The count reflects the search filter and the display-row
     * cap, so with a cap of 5 it never exceeds 5.
     */
    public Integer getTotalAccessedGroupSpaces()
    {
        List<WebCenterSpaceInfo> wcInfoList = getAllCommunityMetricsData();
        if(wcInfoList != null){
            mTotalAccessedGroupSpaces = wcInfoList.size();
        }
        return mTotalAccessedGroupSpaces;
    }


    /**
     * Counts the spaces in the capped and filtered list whose invocation delta is positive, so
     * spaces beyond the display limit are not counted.
     */
    public Integer getTotalRecentlyAccessedGroupSpaces()
    {
        List<WebCenterSpaceInfo> wcInfoList = getAllCommunityMetricsData();
        int count=0;
        if(wcInfoList != null){
            for( WebCenterSpaceInfo wcInfo:wcInfoList){
                if(wcInfo.getDeltaInvocationCount() > 0)
                    ++count;
            }
        }
        mTotalRecentlyAccessedGroupSpaces = count;
        return mTotalRecentlyAccessedGroupSpaces;
    }

    
    /**
     * The batch provider is created lazily on first use and then reused. When it cannot be
     * created, callers receive an empty list instead of null.
     */
    protected List<Map<String, Object>> getWCMetricRows(String metricName)
    {
        if (metricBatchProvider == null)
        {
            metricBatchProvider = initializeMetricsDataBatchQuery();
        }
        List<Map<String, Object>> metricRows = new ArrayList<Map<String, Object>>();
        if (metricBatchProvider != null)
        {
            metricRows = metricBatchProvider.getMetricRows(metricName);
        }
        
        return metricRows;
    }


    /**
     * Creates one query per entry in the static mMetricColNames map, so that map must be populated
     * before the first metric fetch. A null map throws here.
     */
    protected MetricBatchProvider initializeMetricsDataBatchQuery()
    {
        List<QueryMetricObj> queryList = new ArrayList<QueryMetricObj>();

        for (Map.Entry<String, MetricColNamesHolder> entry: mMetricColNames.entrySet())
        {
            queryList.add(new QueryMetricObj(
                entry.getKey(),
                entry.getValue().floatMetricColNames,
                entry.getValue().stringMetricColNames,
                entry.getValue().keyNames));
        }
        
        MetricBatchProvider mbp = getBatchMetrics(this, queryList);
        return mbp;
    }


    public List<WebCenterSpacePageInfo> getAllCommunityPageMetricsTable(String targetName, String targetType)
    {  
        if(getTargetName()== null||getTargetName().isEmpty())
            setTargetName(targetName);
        
        if(getTargetType()== null||getTargetType().isEmpty())
            setTargetType(targetType);
        
       return getAllCommunityPageMetricsTable();
    }

    
    /**
     * Builds the page table from the shared raw page rows. Rows are filtered by page name, space
     * name and mFilterByGroupSpace, then sorted and capped. Like the space list, the result is
     * cached until it is reset to null.
     */
    public List<WebCenterSpacePageInfo> getAllCommunityPageMetricsTable()
    {
        s_log.fine("ServiceConfigModel:getAllCommunityPageMetricsTable: entered.");
      
        Float avg;
        Float ppravg;
        Float errors;
        Float max;
        Float min;
        Float pprmax;
        int invocations;
        int pprinvocations;
        int status;
        int pageThroughput;
        int availability;
        
        if (mCommunityPageMetricList != null)
        {
            s_log.info("getAllCommunityPageMetricsTable() - cached ADML value. Metric row count is " + mCommunityPageMetricList.size(), new Object[0]);
            return mCommunityPageMetricList;
        }
       
        mCommunityPageMetricList = new ArrayList<WebCenterSpacePageInfo>(50);

        try
        {   
            List<Map<String, Object>> metricRows = getAllCommunityPageMetricsData();
        
            if(metricRows != null)
                logMsgString("ServiceConfigModel:metricRows rows: " + metricRows.size());

            // When metricRows is null, this loop throws and the catch leaves an empty cached list.
            for (Map<String, Object> metricRow: metricRows)
            {   
                WebCenterSpacePageInfo infoObj;
                invocations = GetIntMetric(metricRow, "invocations");
                pprinvocations = GetIntMetric(metricRow, "pprInvocations");
                // A page is kept if it had either full or partial page request invocations.
                if( invocations > 0 || pprinvocations > 0)
                {
                    infoObj = new WebCenterSpacePageInfo();
   
                    String  groupSpaceName   = GetStringMetric(metricRow, "GroupSpaceName");
                    String  pageName    = GetStringMetric(metricRow, "Name");

                    // skip personal spaces and service pages
                    if(groupSpaceName.equals("PersonalSpace") || 
                        ((pageName!=null) && pageName.endsWith("_wc_service_page_"))){
                        continue;
                    }else //filter by search page name, search group space name and group space filter
                    {  
                        // The search filters are case-insensitive substring matches that are off
                        // when null or "ALL". mFilterByGroupSpace, by contrast, requires an exact,
                        // case-sensitive space name match.
                        if( (mSearchPageName != null && !mSearchPageName.equals("ALL") && pageName.toLowerCase().indexOf(mSearchPageName.toLowerCase()) < 0) ||
                            (mSearchGroupSpaceName != null && !mSearchGroupSpaceName.equals("ALL") && groupSpaceName.toLowerCase().indexOf(mSearchGroupSpaceName.toLowerCase()) < 0) 
                            || ((mFilterByGroupSpace != null) && !mFilterByGroupSpace.equals(groupSpaceName))
                            )
                         continue;
                    }
                   
                    infoObj.setCommunityName(groupSpaceName);
                    infoObj.setCommunityPageName(pageName);

                    status = GetIntMetric(metricRow, "Status");
                    infoObj.setState((status>0)?"/images/up.gif":"/images/down.gif");
  
                    availability = GetIntMetric(metricRow, "Availability");
                    infoObj.setAvailability(availability);
  
                    infoObj.setInvocationCount(invocations);
                    infoObj.setPprInvocationCount(pprinvocations);
                    pageThroughput = GetIntMetric(metricRow, "pageThroughput");
                    infoObj.setPageThroughput(pageThroughput);
                    avg = GetFloatMetric(metricRow, "processingTime.avg");
                    infoObj.setAvgPageResponseTime(avg);
                    // Maximum and minimum page times and the maximum partial-request time are set
                    // only in repository-less mode; the partial-request average is always set.
                    if (EMServletUtil.isEMRepositoryless()) {
                        max = GetFloatMetric(metricRow, "processingTime.maxTime");
                        infoObj.setMaxPageResponseTime(max);
                        min = GetFloatMetric(metricRow, "processingTime.minTime");
                        infoObj.setMinPageResponseTime(min);
                        pprmax = GetFloatMetric(metricRow, "pprProcessingTime.maxTime");
                        infoObj.setMaxPprResponseTime(pprmax);
                    }
                    ppravg = GetFloatMetric(metricRow, "pprProcessingTime.avg");
                    infoObj.setAvgPprResponseTime(ppravg);

                    availability = GetIntMetric(metricRow, "Availability.delta");
                    infoObj.setDeltaAvailability(availability);
                    invocations = GetIntMetric(metricRow, "invocations.delta");
                    infoObj.setDeltaInvocationCount(invocations);
                    pprinvocations = GetIntMetric(metricRow, "pprInvocations.delta");
                    infoObj.setDeltaPprInvocationCount(pprinvocations);
                    pageThroughput = GetIntMetric(metricRow, "pageThroughput.delta");
                    infoObj.setDeltaPageThroughput(pageThroughput);
                    avg = GetFloatMetric(metricRow, "processingTime.avg.delta");
                    infoObj.setDeltaAvgPageResponseTime(avg);
                    ppravg = GetFloatMetric(metricRow, "pprProcessingTime.avg.delta");
                    infoObj.setDeltaAvgPprResponseTime(ppravg);
        
                    errors = GetFloatMetric(metricRow, "errors");
                    infoObj.setErrorCount(errors.intValue());
                    errors = GetFloatMetric(metricRow, "errors.delta");
                    infoObj.setDeltaErrorCount(errors.intValue());
                    mCommunityPageMetricList.add(infoObj);
                }
            }
        } catch (Exception e)
        {
            logException(e,"ServiceConfigModel:getAllCommunityPageMetricsTable");
        }

        if(mCommunityPageMetricList  != null)
            logMsgString("ServiceConfigModel:getAllCommunityPageMetricsTable rows: " + mCommunityPageMetricList.size());
        if(mCommunityPageMetricList == null || mCommunityPageMetricList.isEmpty())
        {
            s_log.fine("getAllCommunityPageMetricsTable: Exiting with no rows...");
            return Collections.<WebCenterSpacePageInfo>emptyList();
        }
        s_log.fine("ServiceConfigModel:getAllCommunityPageMetricsTable: Exited.");

        drillDownPgSorting();
         // As with spaces, the cap is applied after sorting and leaves the cached list as a
         // subList view of the sorted rows.
         if( (mPageDisplayNumRows>0) && (mPageDisplayNumRows < mCommunityPageMetricList.size()) ){
            mCommunityPageMetricList = mCommunityPageMetricList.subList(0,mPageDisplayNumRows);
        }
        return mCommunityPageMetricList;
    }


    /**
     * The raw rows are cached unfiltered, so filter changes only need the page table cache reset,
     * not this one.
     */
    public List<Map<String, Object>> getAllCommunityPageMetricsData()
    {
        s_log.fine("ServiceConfigModel:getAllCommunityPageMetricsData: entered.");
       
        if (mCommunityPageMetricData != null)
        {
            s_log.info("getAllCommunityPageMetricsData() - cached ADML value. Metric row count is " + mCommunityPageMetricData.size(), new Object[0]);
            return mCommunityPageMetricData;
        }
        
        final String[] NO_KEYS = {};
        
        s_log.fine("getAllCommunityPageMetricsData() doing ADML query");
        
        mCommunityPageMetricData = MyGetMetrics("webcenter_gspages_rollup");
        // This dereferences the result of MyGetMetrics without a null check.
        logMsgString("getAllCommunityPageMetricsData: Metric row count for webcenter_gspages_rollup is " + mCommunityPageMetricData.size());
        return mCommunityPageMetricData;
   }

    
    /**
     * Uses the comparator chosen from the page parameters, falling back to invocation-count order
     * when none is chosen.
     */
    protected void drillDownSorting(){
        Comparator<WebCenterSpaceInfo> comparator = getDrillDownComparator();
        if(null == comparator)
            comparator = new WCSpacesInvocationComparator();
        Collections.sort(mCommunityiMetricList, comparator);
    }

    
    protected void drillDownPgSorting(){
        Comparator<WebCenterSpacePageInfo> comparator = getDrillDownPgComparator();
        if(null == comparator)
            comparator = new WCSpacesPgInvocationComparator(false);
        Collections.sort(mCommunityPageMetricList, comparator);
    }


    protected Map getPageParams() {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map result = null;
        if(ipmBean != null) {
            result = ipmBean.getParams();
            }
        return result;
    }

    
    
    protected Comparator<WebCenterSpaceInfo> getDrillDownComparator(){
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Comparator<WebCenterSpaceInfo> comparator = null;
        String criteria;
        String timeline;
        if(ipmBean != null){
            Map params = ipmBean.getParams();
            if(params != null){
                // An explicit drill-down criterion takes precedence over the spaces sort settings.
                // Any value other than the two named ones sorts by error count.
                criteria = (String)params.get("drillDownSortCriteria");
                // timeline is dereferenced only in the branch for the sort settings, which
                // requires it to be non-null whenever the criterion is "6", "7" or "8".
                timeline = getSpacesSortTimeline();
                if(null != criteria){
                    if(criteria.equals("invocationCount")){
                        comparator = new WCSpacesInvocationComparator() ;
                    }else if(criteria.equals("avgPageResponseTime")){
                       comparator = new WCSpacesAvgProcessingComparator() ;
                    }else{
                       comparator = new WCSpacesErrorCountComparator() ;
                    }
                }else{ //no drill-down criteria: use the spaces sort settings
                    // In the saved sort settings, "6", "7" and "8" select invocation, average
                    // processing and error-count order. Any other value leaves the comparator
                    // null.
                    criteria = getSpacesSortCriteria();
                    if(null != criteria){
                        if(criteria.equals("6")){
                            comparator = new WCSpacesInvocationComparator(timeline.equals("1")) ;
                        }else if(criteria.equals("7")){
                            comparator = new WCSpacesAvgProcessingComparator(timeline.equals("1")) ;
                        }else if(criteria.equals("8")){
                            comparator = new WCSpacesErrorCountComparator(timeline.equals("1")) ;
                        }
                    }
                }
            }
        }
        return comparator;
    }

    
    /**
     * Unlike the spaces comparator, this ignores page parameters and uses only the page sort
     * settings. When the criterion is "6", "7" or "8", the timeline must be non-null.
     */
    protected Comparator<WebCenterSpacePageInfo> getDrillDownPgComparator(){
        Comparator<WebCenterSpacePageInfo> comparator = null;
        String criteria;
        String timeline;
        timeline = getPageSortTimeline();
         criteria = getPageSortCriteria();
         if(null != criteria){
             if(criteria.equals("6")){
                 comparator = new WCSpacesPgInvocationComparator(timeline.equals("1")) ;
             }else if(criteria.equals("7")){
                 comparator = new WCSpacesPgAvgProcessingComparator(timeline.equals("1")) ;
             }else if(criteria.equals("8")){
                 comparator = new WCSpacesPgErrorCountComparator(timeline.equals("1")) ;
             }
         }
        return comparator;
    }


    protected List<WebCenterSpaceInfo> getWCCommunitDeltaTableData() {
        // This cache is returned before logging, and it is never refreshed while the field is
        // non-null.
        if (mCommunityPerfList != null) {
            return mCommunityPerfList;
        }
        
        s_log.fine("ServiceConfigModel:getWCCommunitDeltaTableData: entered.");
        WebCenterSpaceInfo wcSpaceInfo;
        List<Map<String, Object>> metricTable;
        int invocations = 0;
        Float processingTime = 0.0f;
        int pageThroughput = 0;
        String keyVal = "";
        mCommunityPerfList = new ArrayList<WebCenterSpaceInfo>(20);
        // When spaces are selected for the detail view, the full rollup is queried; otherwise, the
        // top-5 rollup is used. The selection list itself is never read here.
        String metricTableName = ( mSelectedCommunitiesForDetailView != null )
            ? "webcenter_community_rollup"
            : "webcenter_community_rollup_top5";
        
        s_log.fine("getWCCommunitDeltaTableData() ADML query for " + metricTableName);
        try {
            metricTable = MyGetMetrics(metricTableName);
        
            if (metricTable != null) {
                for (Map<String, Object> metricRow: metricTable) {
                    s_log.fine("Metric row = "+metricRow);
                    invocations = GetIntMetric(metricRow, "invocations");
                    if(invocations > 0) {
                        wcSpaceInfo = new WebCenterSpaceInfo();
                        keyVal = GetStringMetric(metricRow, "Name");
                        wcSpaceInfo.setCommunityName(keyVal);
                        wcSpaceInfo.setInvocationCount(invocations);
                        processingTime = GetFloatMetric(metricRow, "processingTime.avg");
                        wcSpaceInfo.setAvgPageResponseTime(processingTime);
                        pageThroughput = GetIntMetric(metricRow, "pageThroughput");
                        wcSpaceInfo.setPageThroughput(pageThroughput);
                        mCommunityPerfList.add(wcSpaceInfo);
                    }
                }
            }
        } catch (Exception e) {
            // errors are ignored; whatever rows were collected are returned
        }
        
        // An empty result stays cached as an empty list, so later calls return it without running
        // the query again.
        if(mCommunityPerfList == null || mCommunityPerfList.isEmpty())
        {
            s_log.fine("Exiting with no rows...");
            return Collections.<WebCenterSpaceInfo>emptyList();
        }
        s_log.fine("ServiceConfigModel:getWCCommunitDeltaTableData: Exited");
        return mCommunityPerfList;
    }

    
    public void setFilterByGroupSpace(String mFilterByGroupSpace)
    {
        this.mFilterByGroupSpace = mFilterByGroupSpace;
    }


    public String getFilterByGroupSpace()
    {
        return mFilterByGroupSpace;
    }


  /**
   * Orders WebCenterSpaceInfo items by descending count. With isRecent set it uses the delta
   * invocation count, otherwise the total. Any other element type fails with ClassCastException.
   */
  protected static class WCSpacesInvocationComparator
    implements Comparator
  {
    protected boolean isRecent = false;

    public WCSpacesInvocationComparator(boolean recent) {
      this.isRecent = recent; }

    public WCSpacesInvocationComparator() {
      this.isRecent = false;
    }
    public int compare(Object o1, Object o2) {
      WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (this.isRecent) {
        if (wsi1.getDeltaInvocationCount() > wsi2.getDeltaInvocationCount())
          return -1;
        if (wsi1.getDeltaInvocationCount() < wsi2.getDeltaInvocationCount()) {
          return 1;
        }
        return 0;
      }

      if (wsi1.getInvocationCount() > wsi2.getInvocationCount()) {
        return -1;
      }
      if (wsi1.getInvocationCount() < wsi2.getInvocationCount()) {
        return 1;
      }
      return 0;
    }

    /**
     * A non-Comparator argument gives false; any other object falls through to identity equality.
     */
    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }


  /**
   * Always sorts by delta invocation count, whatever isRecent says, because compare is overridden.
   */
  protected static class WCSpacesDeltaInvocationComparator extends ServiceConfigModel.WCSpacesInvocationComparator
  {
    public WCSpacesDeltaInvocationComparator()
    {
    }

    public int compare(Object o1, Object o2)
    {
      WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (wsi1.getDeltaInvocationCount() > wsi2.getDeltaInvocationCount())
        return -1;
      if (wsi1.getDeltaInvocationCount() < wsi2.getDeltaInvocationCount()) {
        return 1;
      }
      return 0;
    }
  }


  /**
   * The same descending order as WCSpacesInvocationComparator, but for WebCenterSpacePageInfo
   * items. It has no no-arg constructor, so the caller must pick total or recent.
   */
  protected class WCSpacesPgInvocationComparator
    implements Comparator
  {
    protected boolean isRecent = false;

    public WCSpacesPgInvocationComparator(boolean recent)
    {
      this.isRecent = recent;
    }

    public int compare(Object o1, Object o2) {
      WebCenterSpacePageInfo wsi1 = (WebCenterSpacePageInfo)o1;
      WebCenterSpacePageInfo wsi2 = (WebCenterSpacePageInfo)o2;
      if (this.isRecent) {
        if (wsi1.getDeltaInvocationCount() > wsi2.getDeltaInvocationCount())
          return -1;
        if (wsi1.getDeltaInvocationCount() < wsi2.getDeltaInvocationCount()) {
          return 1;
        }
        return 0;
      }

      if (wsi1.getInvocationCount() > wsi2.getInvocationCount()) {
        return -1;
      }
      if (wsi1.getInvocationCount() < wsi2.getInvocationCount()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }


  /**
   * Sorts PerfData items by descending getParamIntFour().
   */
  protected static class PortletInvocationComparator
    implements Comparator
  {
    public PortletInvocationComparator()
    {
    }

    public int compare(Object o1, Object o2) {
      PerfData wsi1 = (PerfData)o1;
      PerfData wsi2 = (PerfData)o2;
      if (wsi1.getParamIntFour() > wsi2.getParamIntFour()) {
        return -1;
      }
      if (wsi1.getParamIntFour() < wsi2.getParamIntFour()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj) {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }


  public ArrayList getCommunityTopNPageCount()
  {
    int count;
    // The first result is cached and returned on every later call, even when it is empty, so a
    // changed selection or fresh metrics data does not show until this field is set back to null.
    if (this.mCommunityTopNPageCount != null) {
      return this.mCommunityTopNPageCount;
    }

    s_log.fine("getCommunityTopNPageCount()");
    this.mCommunityTopNPageCount = new ArrayList();
    List communities = getAllCommunityMetricsData();
    if (communities != null) {
      // The sort reorders the list returned by getAllCommunityMetricsData in place. Later getters
      // sort the same data by another key, so nothing may rely on its order being kept between
      // calls.
      Collections.sort(communities, new WCSpacesInvocationComparator());

      count = 0;
      for (Iterator i = communities.iterator(); i.hasNext(); ) {
        WebCenterSpaceInfo community = 
          (WebCenterSpaceInfo)i.next();
        // Only communities in mSelectedCommunitiesForDetailView are listed when that list is set;
        // a null list means every community qualifies. Five rows at most are kept, counted only
        // over the communities that qualify.
        String communityName = community.getCommunityName();

        if ((this.mSelectedCommunitiesForDetailView == null) || 
          (this.mSelectedCommunitiesForDetailView.contains(communityName))) {
          // Each row is {current date, community name, invocation count}. With counts 40, 90 and
          // 10 and no selection, the rows come out in the order 90, 40, 10.
          this.mCommunityTopNPageCount.add(new Object[] { getCurrentDate(), 
            communityName, 
            Integer.valueOf(community.getInvocationCount()) });

          if (++count >= 5)
          {
            break;
          }
        }
      }
    }
    return this.mCommunityTopNPageCount;
  }


  protected WebCenterSpaceInfo getGroupSpace(Comparator comparator)
  {
    List wcInfo = getAllCommunityMetricsData();
    WebCenterSpaceInfo topGS = null;
    // An empty or null list gives null; otherwise the first element after a descending sort, so
    // ties keep whichever element the stable sort leaves first.
    if ((wcInfo != null) && (wcInfo.size() > 0)) {
      Collections.sort(wcInfo, comparator);
      topGS = (WebCenterSpaceInfo)wcInfo.get(0);
    }
    return topGS;
  }


  protected WebCenterSpaceInfo getMostActiveGroupSpace() {
    Comparator comparator = new WCSpacesInvocationComparator();
    return getGroupSpace(comparator);
  }


  protected WebCenterSpaceInfo getSlowestGroupSpace()
  {
    Comparator comparator = new WCSpacesAvgProcessingComparator();
    return getGroupSpace(comparator);
  }


  protected WebCenterSpaceInfo getMostErrorsGroupSpace() {
    Comparator comparator = new WCSpacesErrorCountComparator();
    return getGroupSpace(comparator);
  }


  protected WebCenterSpaceInfo getRecentMostActiveGroupSpace() {
    Comparator comparator = new WCSpacesDeltaInvocationComparator();
    return getGroupSpace(comparator);
  }


  protected WebCenterSpaceInfo getRecentSlowestGroupSpace() {
    Comparator comparator = new WCSpacesDeltaAvgProcessingComparator();
    return getGroupSpace(comparator);
  }


  protected WebCenterSpaceInfo getRecentMostErrorsGroupSpace() {
    Comparator comparator = new WCSpacesDeltaErrorCountComparator();
    return getGroupSpace(comparator);
  }

  public String getMostActiveGroupSpaceText() {
    if (this.mostActiveGroupSpaceText != null) {
      return this.mostActiveGroupSpaceText;
    }
    WebCenterSpaceInfo wcInfo = getMostActiveGroupSpace();
    // A null result or a zero count falls back to NOT_AVAILABLE. That fallback is not cached, so
    // the lookup and sort run again on every call until some space has a positive count.
    if ((wcInfo == null) || (wcInfo.getInvocationCount() <= 0)) {
      return this.rb.getString("NOT_AVAILABLE");
    }
    this.mostActiveGroupSpaceText = MessageFormat.format(this.rb.getString("MOST_ACTIVE_GROUP_SPACE_STAT"), 
      wcInfo.getCommunityName(), 
      Integer.valueOf(wcInfo.getInvocationCount()));
    return this.mostActiveGroupSpaceText;
  }


  public String getSlowestGroupSpaceText() {
    if (this.slowestGroupSpaceText != null) {
      return this.slowestGroupSpaceText;
    }
    WebCenterSpaceInfo wcInfo = getSlowestGroupSpace();
    // Both a positive invocation count and a positive average time are needed; a space that was
    // never called shows NOT_AVAILABLE instead of an average of zero.
    if ((wcInfo == null) || (wcInfo.getInvocationCount() <= 0) || (wcInfo.getAvgPageResponseTime() <= 0.0F)) {
      return this.rb.getString("NOT_AVAILABLE");
    }
    this.slowestGroupSpaceText = MessageFormat.format(this.rb.getString("SLOWEST_GROUP_SPACE_STAT"), 
      wcInfo.getCommunityName(), 
      wcInfo.getAvgPageResponseTime());

    return this.slowestGroupSpaceText;
  }


  public String getMostErrorsGroupSpaceText() {
    if (this.mostErrorsGroupSpaceText != null) {
      return this.mostErrorsGroupSpaceText;
    }
    WebCenterSpaceInfo wcInfo = getMostErrorsGroupSpace();
    // The space with the most errors is shown only if it has at least one error, so a run with no
    // errors shows NOT_AVAILABLE rather than a count of zero.
    if ((wcInfo == null) || (wcInfo.getInvocationCount() <= 0) || (wcInfo.getErrorCount() <= 0)) {
      return this.rb.getString("NOT_AVAILABLE");
    }
    this.mostErrorsGroupSpaceText = MessageFormat.format(this.rb.getString("MOST_ERRORS_GROUP_SPACE_STAT"), 
      wcInfo.getCommunityName(), 
      Integer.valueOf(wcInfo.getErrorCount()));

    return this.mostErrorsGroupSpaceText;
  }


  public String getRecentMostActiveGroupSpaceText()
  {
    if (this.recentMostActiveGroupSpaceText != null) {
      return this.recentMostActiveGroupSpaceText;
    }
    WebCenterSpaceInfo wcInfo = getRecentMostActiveGroupSpace();
    // Uses the delta count and not the total, so a space busy overall but idle lately shows
    // NOT_AVAILABLE here.
    if ((wcInfo == null) || (wcInfo.getDeltaInvocationCount() <= 0)) {
      return this.rb.getString("NOT_AVAILABLE");
    }
    // The recent texts reuse the message keys of the overall texts; only the figure passed in
    // differs.
    this.recentMostActiveGroupSpaceText = MessageFormat.format(this.rb.getString("MOST_ACTIVE_GROUP_SPACE_STAT"), 
      wcInfo.getCommunityName(), 
      Integer.valueOf(wcInfo.getDeltaInvocationCount()));

    return this.recentMostActiveGroupSpaceText;
  }


  public String getRecentSlowestGroupSpaceText() {
    if (this.recentSlowestGroupSpaceText != null) {
      return this.recentSlowestGroupSpaceText;
    }
    WebCenterSpaceInfo wcInfo = getRecentSlowestGroupSpace();
    // Delta invocation count and delta average time must both be positive before the recent
    // slowest space is reported.
    if ((wcInfo == null) || (wcInfo.getDeltaInvocationCount() <= 0) || (wcInfo.getDeltaAvgPageResponseTime() <= 0.0F)) {
      return this.rb.getString("NOT_AVAILABLE");
    }
    this.recentSlowestGroupSpaceText = MessageFormat.format(this.rb.getString("SLOWEST_GROUP_SPACE_STAT"), 
      wcInfo.getCommunityName(), 
      wcInfo.getDeltaAvgPageResponseTime());

    return this.recentSlowestGroupSpaceText;
  }


  public String getRecentMostErrorsGroupSpaceText() {
    if (this.recentMostErrorsGroupSpaceText != null) {
      return this.recentMostErrorsGroupSpaceText;
    }
    WebCenterSpaceInfo wcInfo = getRecentMostErrorsGroupSpace();
    // Delta invocation count and delta error count must both be positive before the recent error
    // text is built.
    if ((wcInfo == null) || (wcInfo.getDeltaInvocationCount() <= 0) || (wcInfo.getDeltaErrorCount() <= 0)) {
      return this.rb.getString("NOT_AVAILABLE");
    }
    this.recentMostErrorsGroupSpaceText = MessageFormat.format(this.rb.getString("MOST_ERRORS_GROUP_SPACE_STAT"), 
      wcInfo.getCommunityName(), 
      Integer.valueOf(wcInfo.getDeltaErrorCount()));

    return this.recentMostErrorsGroupSpaceText;
  }


  /**
   * Orders by descending average page response time, so the slowest comes first. Values are
   * compared as floats with > and <, so NaN compares equal to everything.
   */
  protected static class WCSpacesAvgProcessingComparator
    implements Comparator
  {
    protected boolean isRecent = false;

    public WCSpacesAvgProcessingComparator(boolean recent) {
      this.isRecent = recent; }

    public WCSpacesAvgProcessingComparator() {
      this.isRecent = false; } 
    public int compare(Object o1, Object o2) { WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (this.isRecent) {
        if (wsi1.getDeltaAvgPageResponseTime() > wsi2.getDeltaAvgPageResponseTime())
          return -1;
        if (wsi1.getDeltaAvgPageResponseTime() < wsi2.getDeltaAvgPageResponseTime()) {
          return 1;
        }
        return 0;
      }

      if (wsi1.getAvgPageResponseTime() > wsi2.getAvgPageResponseTime()) {
        return -1;
      }
      if (wsi1.getAvgPageResponseTime() < wsi2.getAvgPageResponseTime()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }


  /**
   * Always uses the delta average time.
   */
  protected static class WCSpacesDeltaAvgProcessingComparator extends ServiceConfigModel.WCSpacesAvgProcessingComparator
  {
    public WCSpacesDeltaAvgProcessingComparator()
    {
    }

    public int compare(Object o1, Object o2)
    {
      WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (wsi1.getDeltaAvgPageResponseTime() > wsi2.getDeltaAvgPageResponseTime())
        return -1;
      if (wsi1.getDeltaAvgPageResponseTime() < wsi2.getDeltaAvgPageResponseTime()) {
        return 1;
      }
      return 0;
    }
  }


  /**
   * Page-level version of the average-time order; isRecent chooses the delta value.
   */
  protected class WCSpacesPgAvgProcessingComparator
    implements Comparator
  {
    protected boolean isRecent = false;

    public WCSpacesPgAvgProcessingComparator(boolean recent)
    {
      this.isRecent = recent;
    }

    public int compare(Object o1, Object o2) {
      WebCenterSpacePageInfo wsi1 = (WebCenterSpacePageInfo)o1;
      WebCenterSpacePageInfo wsi2 = (WebCenterSpacePageInfo)o2;
      if (this.isRecent) {
        if (wsi1.getDeltaAvgPageResponseTime() > wsi2.getDeltaAvgPageResponseTime())
          return -1;
        if (wsi1.getDeltaAvgPageResponseTime() < wsi2.getDeltaAvgPageResponseTime()) {
          return 1;
        }
        return 0;
      }

      if (wsi1.getAvgPageResponseTime() > wsi2.getAvgPageResponseTime()) {
        return -1;
      }
      if (wsi1.getAvgPageResponseTime() < wsi2.getAvgPageResponseTime()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }


  public ArrayList getCommunityTopNAvgPageTime()
  {
    int count;
    if (this.mCommunityTopNAvgPageTime != null) {
      return this.mCommunityTopNAvgPageTime;
    }

    this.mCommunityTopNAvgPageTime = new ArrayList();
    List communities = getAllCommunityMetricsData();
    if (communities != null) {
      Collections.sort(communities, new WCSpacesAvgProcessingComparator());

      count = 0;
      for (Iterator i = communities.iterator(); i.hasNext(); ) {
        WebCenterSpaceInfo community = 
          (WebCenterSpaceInfo)i.next();
        String communityName = community.getCommunityName();

        if ((this.mSelectedCommunitiesForDetailView == null) || 
          (this.mSelectedCommunitiesForDetailView.contains(communityName))) {
          // Each row is {date, name, average time as Float}, for at most five qualifying
          // communities with the slowest first.
          this.mCommunityTopNAvgPageTime.add(new Object[] { getCurrentDate(), 
            communityName, 
            new Float(community.getAvgPageResponseTime()) });

          if (++count >= 5)
          {
            break;
          }
        }
      }
    }
    return this.mCommunityTopNAvgPageTime;
  }


  /**
   * Descending error count, total or delta; this is an inner class, so it needs an enclosing
   * ServiceConfigModel instance.
   */
  protected class WCSpacesErrorCountComparator
    implements Comparator
  {
    protected boolean isRecent = false;

    public WCSpacesErrorCountComparator(boolean recent) {
      this.isRecent = recent; }

    public WCSpacesErrorCountComparator() {
      this.isRecent = false;
    }
    public int compare(Object o1, Object o2) {
      WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (this.isRecent) {
        if (wsi1.getDeltaErrorCount() > wsi2.getDeltaErrorCount())
          return -1;
        if (wsi1.getDeltaErrorCount() < wsi2.getDeltaErrorCount()) {
          return 1;
        }
        return 0;
      }

      if (wsi1.getErrorCount() > wsi2.getErrorCount()) {
        return -1;
      }
      if (wsi1.getErrorCount() < wsi2.getErrorCount()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }


  /**
   * Always uses the delta error count.
   */
  protected class WCSpacesDeltaErrorCountComparator extends ServiceConfigModel.WCSpacesErrorCountComparator
  {
    public WCSpacesDeltaErrorCountComparator()
    {
      super();
    }

    public int compare(Object o1, Object o2)
    {
      WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (wsi1.getDeltaErrorCount() > wsi2.getDeltaErrorCount())
        return -1;
      if (wsi1.getDeltaErrorCount() < wsi2.getDeltaErrorCount()) {
        return 1;
      }
      return 0;
    }
  }


  /**
   * Page-level version of the error-count order.
   */
  protected class WCSpacesPgErrorCountComparator
    implements Comparator
  {
    protected boolean isRecent = false;

    public WCSpacesPgErrorCountComparator(boolean recent) {
      this.isRecent = recent; }

    public int compare(Object o1, Object o2) {
      WebCenterSpacePageInfo wsi1 = (WebCenterSpacePageInfo)o1;
      WebCenterSpacePageInfo wsi2 = (WebCenterSpacePageInfo)o2;
      if (this.isRecent) {
        if (wsi1.getDeltaErrorCount() > wsi2.getDeltaErrorCount())
          return -1;
        if (wsi1.getDeltaErrorCount() < wsi2.getDeltaErrorCount()) {
          return 1;
        }
        return 0;
      }

      if (wsi1.getErrorCount() > wsi2.getErrorCount()) {
        return -1;
      }
      if (wsi1.getErrorCount() < wsi2.getErrorCount()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }


  public ArrayList getCommunityTopNErrorCount()
  {
    int count;
    if (this.mCommunityTopNErrorCount != null) {
      return this.mCommunityTopNErrorCount;
    }

    this.mCommunityTopNErrorCount = new ArrayList();
    List communities = getAllCommunityMetricsData();
    if (communities != null) {
      Collections.sort(communities, new WCSpacesErrorCountComparator());

      count = 0;
      for (Iterator i = communities.iterator(); i.hasNext(); ) {
        WebCenterSpaceInfo community = 
          (WebCenterSpaceInfo)i.next();
        String communityName = community.getCommunityName();

        if ((this.mSelectedCommunitiesForDetailView == null) || 
          (this.mSelectedCommunitiesForDetailView.contains(communityName))) {
          int err_count = community.getErrorCount();
          // A qualifying community with no errors still uses up one of the five slots, so this
          // list can hold fewer than five rows even when more communities with errors come later
          // in the sorted order.
          if (err_count > 0) {
            this.mCommunityTopNErrorCount.add(new Object[] { getCurrentDate(), 
              communityName, 
              Integer.valueOf(community.getErrorCount()) });
          }
          if (++count >= 5)
          {
            break;
          }
        }
      }
    }
    return this.mCommunityTopNErrorCount;
  }


  /**
   * Descending page throughput.
   */
  protected class ThroughputComparator
    implements Comparator
  {
    public ThroughputComparator()
    {
    }

    public int compare(Object o1, Object o2)
    {
      WebCenterSpaceInfo wsi1 = (WebCenterSpaceInfo)o1;
      WebCenterSpaceInfo wsi2 = (WebCenterSpaceInfo)o2;
      if (wsi1.getPageThroughput() > wsi2.getPageThroughput()) {
        return -1;
      }
      if (wsi1.getPageThroughput() < wsi2.getPageThroughput()) {
        return 1;
      }
      return 0;
    }

    public boolean equals(Object obj) {
      if (!(obj instanceof Comparator)) {
        return false;
      }
      return super.equals(obj);
    }
  }


  public ArrayList getCommunityTopNThroughput()
  {
    int count;
    if (this.mCommunityTopNThroughput != null) {
      return this.mCommunityTopNThroughput;
    }

    this.mCommunityTopNThroughput = new ArrayList();
    List communities = getAllCommunityMetricsData();
    if (communities != null) {
      Collections.sort(communities, new ThroughputComparator());

      count = 0;
      for (Iterator i = communities.iterator(); i.hasNext(); ) {
        WebCenterSpaceInfo community = 
          (WebCenterSpaceInfo)i.next();
        String communityName = community.getCommunityName();

        if ((this.mSelectedCommunitiesForDetailView == null) || 
          (this.mSelectedCommunitiesForDetailView.contains(communityName))) {
          // Each row is {date, name, throughput as Integer}, for at most five qualifying
          // communities with the highest throughput first.
          this.mCommunityTopNThroughput.add(new Object[] { getCurrentDate(), 
            communityName, 
            new Integer(community.getPageThroughput()) });

          if (++count >= 5)
          {
            break;
          }
        }
      }
    }
    return this.mCommunityTopNThroughput;
  }


    /**
     * Builds one row per community metric row: name, availability, invocations, average processing
     * time and page throughput. This query is not gated on the selected fragment and is not
     * cached, so every call runs it again.
     */
    public List<PerfData> getCommunityMetricTable() {
        String strVal = "";
        Float floatVal = 0.0f;
        int intVal = 0;

        ArrayList<PerfData> CommunityPerf = new ArrayList<PerfData>();

        s_log.fine("getCommunityMetricTable() doing ADML query");

        // Any exception stops the loop, and the rows already added are still returned. A failure
        // partway through gives a partial list instead of an error.
        try {
            final List<Map<String, Object>> metricTable = MyGetMetrics("webcenter_community_rollup");

            if (metricTable != null) {
                for (Map<String, Object> metricRow : metricTable) {
                    s_log.fine("Metric row = " + metricRow);
                    PerfData perfInfo = new PerfData();
                    strVal = GetStringMetric(metricRow, "Name");
                    perfInfo.setParamOne(strVal);

                    intVal = GetIntMetric(metricRow, "Availability");
                    perfInfo.setParamIntTwo(intVal);

                    intVal = GetIntMetric(metricRow, "invocations");
                    perfInfo.setParamIntThree(intVal);

                    // Here the average processing time is read as an int, while the other tables
                    // read it as a float.
                    intVal = GetIntMetric(metricRow, "processingTime.avg");
                    perfInfo.setParamIntFour(intVal);

                    intVal = GetIntMetric(metricRow, "pageThroughput");
                    perfInfo.setParamIntFive(intVal);

                    CommunityPerf.add(perfInfo);
                }
            }
        } catch (Exception e) {
            //do nothing
        }

        // An empty result becomes Collections.emptyList(), which is immutable. Callers must not
        // add to it.
        if (CommunityPerf == null || CommunityPerf.isEmpty()) {
            s_log.fine("Exiting with no rows...");
            return Collections.emptyList();
        }

        return CommunityPerf;
    }

    
    public List<Map<String, Object>> getLifecycleMetricTableData() {
        // When the lifecycle fragment is not the selected one, a fresh empty list is returned and
        // the cached table is neither read nor filled.
        if ( notSelectedFragment("LIFECYCLE_ID") ) {
            return new ArrayList<Map<String, Object>>();
        }

        // A non-null table is reused for the life of this object, so a later call never queries
        // again. A query that throws leaves the field null, and the next call retries it.
        if ( mLifecycleMetricTable != null ) {
        	s_log.info ( "getLifecycleMetricTableData() - cached ADML value. Metric row count is " + mLifecycleMetricTable.size(), new Object[]{} );
            return mLifecycleMetricTable;
        }
 
        s_log.fine("getLifecycleMetricTableData() doing ADML query");
        
        try { 
            mLifecycleMetricTable = MyGetMetrics("webcenter_lifecycle_rollup");
        } catch (Exception e)
        { logException (e, "getLifecycleMetricTableData()" ); }

        return mLifecycleMetricTable;
    }

    
    public List<PerfData> getLifecycleMetricTable() {
        String strVal = "";
        Float floatVal = 0.0f;
        int intVal = 0;

        ArrayList<PerfData> LifecyclePerf = new ArrayList<PerfData>();
        
        // Checking the fragment here avoids building translated labels when the lifecycle view is
        // not shown. The data getter makes the same check again.
        if ( notSelectedFragment("LIFECYCLE_ID") ) {
        	return LifecyclePerf;
        }
        
        s_log.fine("getLifecycleMetricTable()");

        try {
            final List<Map<String, Object>> metricTable = getLifecycleMetricTableData();

            if (metricTable != null) {
                for (Map<String, Object> metricRow : metricTable) {
                    s_log.fine("Metric row = " + metricRow);
                    PerfData perfInfo = null;

                    strVal = GetStringMetric (metricRow, "Name");
                    if (strVal.equals("export")) {
                        perfInfo = new PerfData();
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("PERF_EXPORT"));
                        
                        intVal = GetIntMetric (metricRow, "Availability");
                        perfInfo.setParamIntTwo(intVal);

                        int invocations = GetIntMetric (metricRow, "invocations");
                        perfInfo.setParamIntThree(invocations);
                        
                        floatVal = GetFloatMetric (metricRow, "processingTime.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        // Min and max processing times are read only when EM runs without a
                        // repository. Otherwise ParamFloatFour and ParamFloatSeven are left at
                        // whatever PerfData starts with.
                        if ( EMServletUtil.isEMRepositoryless() ) {
                            floatVal = GetFloatMetric (metricRow, "processingTime.minTime");
                            perfInfo.setParamFloatFour(floatVal);
                            floatVal = GetFloatMetric (metricRow, "processingTime.maxTime");
                            perfInfo.setParamFloatSeven(floatVal);
                        }

                        intVal = GetIntMetric (metricRow, "Availability.delta");
                        perfInfo.setParamIntTen(intVal);
                        
                        intVal = GetIntMetric (metricRow, "invocations.delta");
                        perfInfo.setParamIntEleven(intVal);
                        
                        floatVal = GetFloatMetric (metricRow, "processingTime.avg.delta");
                        perfInfo.setParamFloatTwelve(floatVal);
                       
                        LifecyclePerf.add(perfInfo);
                    }
                    strVal = GetStringMetric (metricRow, "Name");
                    if (strVal.equals("import")) {
                        perfInfo = new PerfData();
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("PERF_IMPORT"));
                        intVal = GetIntMetric (metricRow, "Availability");
                        perfInfo.setParamIntTwo(intVal);

                        int invocations = GetIntMetric (metricRow, "invocations");
                        perfInfo.setParamIntThree(invocations);
                        
                        floatVal = GetFloatMetric (metricRow, "processingTime.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        if ( EMServletUtil.isEMRepositoryless() ) {
                            floatVal = GetFloatMetric (metricRow, "processingTime.minTime");
                            perfInfo.setParamFloatFour(floatVal);
                            floatVal = GetFloatMetric (metricRow, "processingTime.maxTime");
                            perfInfo.setParamFloatSeven(floatVal);
                        }

                        intVal = GetIntMetric (metricRow, "Availability.delta");
                        perfInfo.setParamIntTen(intVal);
                        
                        intVal = GetIntMetric (metricRow, "invocations.delta");
                        perfInfo.setParamIntEleven(intVal);
                        
                        floatVal = GetFloatMetric (metricRow, "processingTime.avg.delta");
                        perfInfo.setParamFloatTwelve(floatVal);
                       
                        LifecyclePerf.add(perfInfo);
                    }
                }
            }
        } catch (Exception e) {
            //do nothing
        }
        
        // Returns the immutable empty list when no export or import row was found or the query
        // failed.
        if ( LifecyclePerf == null || LifecyclePerf.isEmpty() ) 
        {
        	s_log.fine("Exiting with no rows...");
            return Collections.emptyList();
        }
        
        return LifecyclePerf;
    }

    
    /**
     * Same caching rule as the lifecycle table: the first non-null result from
     * webcenter_worklist_rollup is kept on this object and returned by every later call.
     */
    public List<Map<String, Object>> getWorklistMetricTableData() {
        if ( notSelectedFragment("WORKLISTS_ID") ) {
            return new ArrayList<Map<String, Object>>();
        }

        if ( mWorklistMetricTable != null ) {
        	s_log.info ( "getWorklistMetricTableData() - cached ADML value. Metric row count is " + mWorklistMetricTable.size(), new Object[]{} );
            return mWorklistMetricTable;
        }
 
        s_log.fine("getWorklistMetricTableData() doing ADML query");

        try { 
            mWorklistMetricTable = MyGetMetrics("webcenter_worklist_rollup");
        } catch (Exception e)
        { logException (e, "getWorklistMetricTableData()" ); }

        return mWorklistMetricTable;
    }

    
    /**
     * Each chart point is {current date, name, invocations}. Every point is stamped with the time
     * of this call, not with a time taken from the metric row.
     */
    public ArrayList getWorklistUsageCount() {
        int intVal = 0;
        String keyVal = "";

        ArrayList<Object[]> WorklistPerf = new ArrayList<Object[]>();

        if ( notSelectedFragment("WORKLISTS_ID") ) {
            return WorklistPerf;
        }
        
        s_log.fine("getWorklistUsageCount()");
        final List<Map<String, Object>> metricTable = getWorklistMetricTableData();
        if ( metricTable != null )
        {
	        for(Map<String, Object> metricRow : metricTable){
	        	s_log.fine("Metric row = " + metricRow);
	        	
	        	// The try sits inside the loop, so a row that fails to parse is logged and skipped
	        	// while the remaining rows are still charted.
	        	try {
	         		PerfData perfInfo = new PerfData();
	                keyVal = GetStringMetric (metricRow, "Name");
	                intVal = GetIntMetric (metricRow, "invocations");
	                WorklistPerf.add(new Object[]{getCurrentDate (), keyVal, intVal});
	        	} catch (Exception ex)
	        	{ logException (ex, "getWorklistUsageCount()"); }
	        }
        }
        return WorklistPerf;
    }

    /**
     * Returns true when the caller should skip its work. It reads SELECTED_METRICS_ID from the
     * page flow scope and stores it in serviceID as a side effect. A missing selection counts as
     * not selected. A selected PTL_PRODUCER_ID also counts as a match for PORTLETS_ID. Any other
     * value must equal currServiceID exactly.
     */
    protected boolean notSelectedFragment(String currServiceID) {
        // First figure out which fragment the user has selected.
        RequestContext rc = RequestContext.getCurrentInstance();
        // RequestContext.getCurrentInstance() is only available during a Trinidad request, so this
        // method cannot be called outside one.
        Map pageFlow = rc.getPageFlowScope();
        serviceID = (String) pageFlow.get("SELECTED_METRICS_ID");

        // no service selected yet, do not process
        if(serviceID == null) return true;
        
        //Special case for PTL_PRODUCER 
        if(serviceID.equals("PTL_PRODUCER_ID") && currServiceID.equals("PORTLETS_ID")){
        	return false;
        }

        // if the charts service id is not equal to current selected service id, do not process
        if(!serviceID.equals(currServiceID)){ return true;}
        
        // the charts service id is equal to current selected service id, process
        else{  return false; }
    }


    public ArrayList getWorklistAvgProcessingTime() {
        Float floatVal = 0.0f;
        String keyVal = "";

        ArrayList<Object[]> WorklistPerf = new ArrayList<Object[]>();

        if ( notSelectedFragment("WORKLISTS_ID") ) {
            return WorklistPerf;
        }

        s_log.fine("getWorklistAvgProcessingTime()");
        final List<Map<String, Object>> metricTable = getWorklistMetricTableData();
        if ( metricTable != null )
        {
	        for(Map<String, Object> metricRow : metricTable){
                s_log.fine("Metric row = " + metricRow);
                
	        	try {
	         		PerfData perfInfo = new PerfData();
                    keyVal = GetStringMetric (metricRow, "Name");
                    floatVal = GetFloatMetric (metricRow, "processingTime.avg");
                    WorklistPerf.add(new Object[]{getCurrentDate (), keyVal, floatVal});
	        	} catch (Exception ex)
	        	{ logException (ex, "getWorklistAvgProcessingTime()"); }
	        }
        }
        return WorklistPerf;
    }

 
    
    /**
     * This table never checks the selected fragment. It relies on getWorklistMetricTableData
     * returning an empty list when WORKLISTS_ID is not selected.
     */
    public List<PerfData> getWorklistMetricTable() {
        Float floatVal = 0.0f;
        int intVal = 0;
        String strVal = "";

        ArrayList<PerfData> WorklistPerf = new ArrayList<PerfData>();

        s_log.fine("getWorklistMetricTable()");

        try {
            final List<Map<String, Object>> metricTable = getWorklistMetricTableData();

            if (metricTable != null) {
                for (Map<String, Object> metricRow : metricTable) {
                    s_log.fine("Metric row = " + metricRow);

                    // Invocations are read first because rows with zero or fewer invocations are
                    // dropped before any other metric is read.
                    int invocations = GetIntMetric (metricRow, "invocations");
                    // show the item only if there have been some 'invocations'
                    if (invocations > 0) {
                        PerfData perfInfo = new PerfData();
                        strVal = GetStringMetric (metricRow, "Name");
                        perfInfo.setParamOne(strVal);
                    
                        intVal = GetIntMetric (metricRow, "Status");
                        // A Status of 1 or more shows the up icon and matching tooltip. Zero or a
                        // negative value shows down.
                        strVal = ( intVal > 0 ) ? "/images/up.gif" : "/images/down.gif";
                        perfInfo.setParamTwo(strVal);
                    
                        String statusTooltip = ( intVal > 0 ) ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP") : WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
                        perfInfo.setParamThree(statusTooltip );
                    
                        intVal = GetIntMetric (metricRow, "Availability");
                        perfInfo.setParamIntThree(intVal);
                    
                        perfInfo.setParamIntFour(invocations);
                    
                        floatVal = GetFloatMetric (metricRow, "processingTime.avg");
                        perfInfo.setParamFloatSeven(floatVal);
                    
                        // Min and max times are filled only for repository-less EM, the same rule
                        // as the lifecycle table.
                        if ( EMServletUtil.isEMRepositoryless() ) {
                            floatVal = GetFloatMetric (metricRow, "processingTime.minTime");
                            perfInfo.setParamFloatEight(floatVal);
                        
                            floatVal = GetFloatMetric (metricRow, "processingTime.maxTime");
                            perfInfo.setParamFloatNine(floatVal);
                        }

                        intVal = GetIntMetric (metricRow, "Availability.delta");
                        perfInfo.setParamIntFive(intVal);
                    
                        intVal = GetIntMetric (metricRow, "invocations.delta");
                        perfInfo.setParamIntSix(intVal);
                    
                        floatVal = GetFloatMetric (metricRow, "processingTime.avg.delta");
                        perfInfo.setParamFloatTen(floatVal);
                    
                        WorklistPerf.add(perfInfo);
                    }
                }
            }
        } catch (Exception e) {
            //do nothing
        }

        // Returns the immutable empty list when every row had zero invocations or the table could
        // not be read.
        if ( WorklistPerf == null || WorklistPerf.isEmpty() ) 
        {
        	s_log.fine("Exiting with no rows...");
            return Collections.emptyList();
        }
        
        return WorklistPerf;
    }

    
    /**
     * Caches the tasks rollup the same way as the other tables. All three tasks charts and the
     * summary share this one query.
     */
    public List<Map<String, Object>> getTasksMetricTableData() {
        if ( notSelectedFragment("TASKS_ID") ) {
            return new ArrayList<Map<String, Object>>();
        }

        if ( mTasksMetricTable != null ) {
        	s_log.info ( "getTasksMetricTableData() - cached ADML value. Metric row count is " + mTasksMetricTable.size(), new Object[]{} );
            return mTasksMetricTable;
        }
 
        s_log.fine("getTasksMetricTableData() doing ADML query");

        try { 
            mTasksMetricTable = MyGetMetrics("webcenter_tasks_rollup");
        } catch (Exception e)
        { logException (e, "getTasksMetricTableData()" ); }

        return mTasksMetricTable;
    }

    
    /**
     * Adds one point per task operation whose completed count is above zero. For example, a row
     * with WSCreateTask.completed = 3 and WSGet.completed = 0 yields only a CREATE point with
     * value 3. Operations appear in a fixed order: create, get, update, search, delete, purge,
     * update status, toggle.
     */
    public ArrayList getTasksUsageCount() {
        Float floatVal = 0.0f;
        int intVal = 0;
        String keyVal = "";

        ArrayList<Object[]> TasksPerf = new ArrayList<Object[]>();

        if ( notSelectedFragment("TASKS_ID") ) {
            return TasksPerf;
        }
        
        s_log.fine("getTasksUsageCount()");
        final List<Map<String, Object>> metricTable = getTasksMetricTableData();
        if ( metricTable != null )
        {
	        for(Map<String, Object> metricRow : metricTable){
	        	s_log.fine("Metric row = " + metricRow);
	        	
	        	// A failure on any operation drops the rest of that row's operations. Points
	        	// already added for the row stay in the list.
	        	try {
	        		PerfData perfInfo = new PerfData();
	                intVal = GetIntMetric (metricRow, "WSCreateTask.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("CREATE"), intVal}); }

	                intVal = GetIntMetric (metricRow, "WSGet.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("GET"), intVal}); }

                    intVal = GetIntMetric (metricRow, "WSUpdateTask.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("UPDATE"), intVal}); }

                    intVal = GetIntMetric (metricRow, "WSSearch.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), intVal}); }

                    intVal = GetIntMetric (metricRow, "WSDelete.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("DELETE"), intVal}); }

                    intVal = GetIntMetric (metricRow, "WSPurge.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("PURGE"), intVal}); }

                    intVal = GetIntMetric (metricRow, "WSUpdateStatus.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("UPDATE_STATUS"), intVal}); }

                    intVal = GetIntMetric (metricRow, "WSToggle.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("TOGGLE"), intVal}); }
	                       	         		
	        	} catch (Exception ex)
	        	{ logException (ex, "getTasksUsageCount()"); }
	        }
        }
        return TasksPerf;
    }


    /**
     * The average time for an operation is read only when its completed count is positive. This
     * keeps never-run operations, whose averages carry no meaning, off the chart.
     */
    public ArrayList getTasksAvgProcessingTime() {
        Float floatVal = 0.0f;
        String keyVal = "";

        ArrayList<Object[]> TasksPerf = new ArrayList<Object[]>();

        if ( notSelectedFragment("TASKS_ID") ) {
            return TasksPerf;
        }
        
        s_log.fine("getTasksAvgProcessingTime()");
        final List<Map<String, Object>> metricTable = getTasksMetricTableData();
        if ( metricTable != null )
        {
    	    for(Map<String, Object> metricRow : metricTable){ 
    	    	s_log.fine("Metric row = " + metricRow);
	        	
	        	try {
	        		PerfData perfInfo = new PerfData();
	        		
                    if ( GetIntMetric (metricRow, "WSCreateTask.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSCreateTask.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("CREATE"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSGet.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSGet.avg");                        
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("GET"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSUpdateTask.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSUpdateTask.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("UPDATE"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSSearch.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSSearch.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSDelete.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSDelete.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("DELETE"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSPurge.completed") > 0 ) 
                    {
                        floatVal = GetFloatMetric (metricRow, "WSPurge.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("PURGE"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSUpdateStatus.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSUpdateStatus.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("UPDATE_STATUS"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSToggle.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSToggle.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("TOGGLE"), floatVal});
                    }
                                         		
	        	} catch (Exception ex)
	        	{ logException (ex, "getTasksAvgProcessingTime()"); }
	        }
    	}
    	return TasksPerf;
    }

    
    /**
     * One summary row per tasks metric row that has more than zero invocations: status icon,
     * availability, invocations, average time and the three delta values. Unlike the worklist
     * table, the status icon goes into ParamOne and no name is set.
     */
    public List<PerfData> getTasksMetricTableSummary() {
        Float floatVal = 0.0f;
        int intVal = 0;
        String strVal = "";   
        
        ArrayList<PerfData> TasksPerf = new ArrayList<PerfData>();

        if ( notSelectedFragment("TASKS_ID") ) {
            return TasksPerf;
        }
        
        s_log.fine("getTasksMetricTableSummary()");

        try {
            final List<Map<String, Object>> metricTable = getTasksMetricTableData();

    	    if ( metricTable != null ) {
                for(Map<String, Object> metricRow : metricTable){ 
                    s_log.fine("Metric row = " + metricRow);

                    int invocations = GetIntMetric (metricRow, "invocations");
                	//show this row only if there have been some invocations
                	if ( invocations > 0 ) {
                    	PerfData perfInfo = new PerfData();
                    	intVal = GetIntMetric (metricRow, "Status");
                        strVal = ( intVal > 0 ) ? "/images/up.gif" : "/images/down.gif";
                        perfInfo.setParamOne(strVal);
                    
                    intVal = GetIntMetric (metricRow, "Availability");
                    perfInfo.setParamIntTwo(intVal);
                    
                		perfInfo.setParamIntThree(invocations);
                   
                    floatVal = GetFloatMetric (metricRow, "processingTime.avg");
                   	perfInfo.setParamFloatOne (floatVal);
                   	
                    intVal = GetIntMetric (metricRow, "Availability.delta");
                    perfInfo.setParamIntFour(intVal);
                   
                    intVal = GetIntMetric (metricRow, "invocations.delta");
                    perfInfo.setParamIntFive(intVal);
                   
                    floatVal = GetFloatMetric (metricRow, "processingTime.avg.delta");
                    perfInfo.setParamFloatTwo(floatVal);
                    
                   	TasksPerf.add(perfInfo);
               	}
    	    }
        }
        } catch (Exception e) {
            // do nothing
        }
        
	    // When nothing qualifies, the method returns an immutable empty list. When the fragment
	    // check fails earlier, it returns the mutable empty TasksPerf instead.
	    if ( TasksPerf == null || TasksPerf.isEmpty() ) 
	    {
	    	s_log.fine("Exiting with no rows...");
	        return Collections.emptyList();
	    }

    	return TasksPerf;
    }


  // *** Tasks Service Statistics Metrics ***
  
  public List<PerfData> getTasksMetricTableOperations() {
    Float floatVal = 0.0f;
    int intVal = 0;
    ArrayList<PerfData> TasksPerf = new ArrayList<PerfData>();;
    // Returns before any logging or metric fetch when the tasks fragment is not selected, so the
    // remaining code runs only for the tasks view.
    if (notSelectedFragment("TASKS_ID"))
      return TasksPerf;
    s_log.fine("getTasksMetricTableOperations()");
    // The whole loop is inside one try. An exception raised while reading any row ends the loop,
    // and only the entries built before that point are returned.
    try
    {
      // A null table is treated like an empty one and ends in the shared empty list below.
      List<Map<String, Object>> metricTable = getTasksMetricTableData();
      if (metricTable != null)
      {
        // Each metric row is checked against the same seven task operations in a fixed order
        // (create, get, update, search, delete, purge, update status, toggle), so the output order
        // follows the row order first and the operation order second.
        for (Iterator it = metricTable.iterator(); it.hasNext();)
        {
          Map metricRow = (Map)it.next();
          s_log.fine("Metric row = " + metricRow);
          {
            // An operation gets an entry only when its completed count is above zero, so
            // operations with no calls never appear. With three rows where each has
            // WSGet.completed=4 and everything else zero, the list holds three GET entries, one
            // per row.
            intVal = GetIntMetric(metricRow,"WSCreateTask.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSCreateTask.avg");
              perfInfo.setParamFloatOne(floatVal); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              // Min and max times are read only in repositoryless mode. Otherwise paramFloatTwo
              // and paramFloatThree are left as PerfData initialises them, so display code must
              // not expect them to be set.
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSCreateTask.minTime");
                perfInfo.setParamFloatTwo(floatVal); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSCreateTask.maxTime");
                perfInfo.setParamFloatThree(floatVal); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              // The label is the translated text for the operation key, so its content depends on
              // the locale and must not be used as a lookup key.
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE")); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              // The delta values are read directly from the row alongside the current totals; this
              // method does not compute them.
              intVal = GetIntMetric(metricRow,"WSCreateTask.completed.delta");
              perfInfo.setParamIntFour(intVal); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSCreateTask.avg.delta");
              perfInfo.setParamFloatFive(floatVal); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSGet.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSGet.avg");
              perfInfo.setParamFloatOne(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSGet.minTime");
                perfInfo.setParamFloatTwo(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSGet.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("GET"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSGet.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSGet.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSUpdateTask.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);    // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSUpdateTask.avg");
              perfInfo.setParamFloatOne(floatVal);    // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSUpdateTask.minTime");
                perfInfo.setParamFloatTwo(floatVal);    // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSUpdateTask.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("UPDATE"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSUpdateTask.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSUpdateTask.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSSearch.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSSearch.avg");
              perfInfo.setParamFloatOne(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSSearch.minTime");
                perfInfo.setParamFloatTwo(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSSearch.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SEARCH"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSSearch.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSSearch.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSDelete.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSDelete.avg");
              perfInfo.setParamFloatOne(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSDelete.minTime");
                perfInfo.setParamFloatTwo(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSDelete.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSDelete.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSDelete.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSPurge.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSPurge.avg");
              perfInfo.setParamFloatOne(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSPurge.minTime");
                perfInfo.setParamFloatTwo(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSPurge.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("PURGE"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSPurge.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSPurge.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSUpdateStatus.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSUpdateStatus.avg");
              perfInfo.setParamFloatOne(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSUpdateStatus.minTime");
                perfInfo.setParamFloatTwo(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSUpdateStatus.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("UPDATE_STATUS"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSUpdateStatus.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSUpdateStatus.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSToggle.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSToggle.avg");
              perfInfo.setParamFloatOne(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSToggle.minTime");
                perfInfo.setParamFloatTwo(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSToggle.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("TOGGLE"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSToggle.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSToggle.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
          }
        }
      }
    }
    catch (Exception ex)
    {
    }

    // An empty result is returned as the shared immutable empty list, while the early return for
    // an unselected fragment hands back a new mutable ArrayList. Callers must not add to the list
    // they receive.
    if (TasksPerf == null || TasksPerf.isEmpty())
    {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
    }

    return TasksPerf;

  }



  // *** Page Service Statistics Metrics ***


  /*
    The ADML aggregate result set is returned for the current fragement.
    The value is cached to support multiple calls from the strongly typed getters
  */
  public List<Map<String, Object>> getPageMetricTableData() {
    // When the page fragment is not selected, a fresh empty list is returned and nothing is
    // cached, so selecting the fragment later still triggers a real fetch.
    if (notSelectedFragment("PAGE_SVC_ID")) {
      return new ArrayList();
    }
    // The result is cached only once it is non-null, so a fetch that threw leaves the field null
    // and the next call tries the fetch again. An empty list is cached like any other result.
    if (mPageMetricTable != null) {

      s_log.info("getPageMetricTableData() - cached ADML value. Metric row count is " + mPageMetricTable.size(),
          new Object[0]);
      return mPageMetricTable;
    }

    s_log.fine("getPageMetricTableData()");
    try {
      // Every strongly typed page getter reads through this method, so within one model instance
      // the rollup is fetched at most once after a successful call and all getters see the same
      // rows.
      mPageMetricTable = MyGetMetrics("webcenter_page_rollup");
    }
    catch (Exception ex)
    {
        logException(ex, "getPageMetricTableData()");
    }
    return mPageMetricTable;
  }



  /**
   * Returns a raw list of Object arrays holding date, translated operation label and completed
   * count for each page operation that had calls.
   */
  public ArrayList getPageAggregatedOperationCount() {
    int intVal = 0;
    String keyVal="";
    ArrayList<Object[]> PagePerf = new ArrayList<Object[]>();

    // An unselected page fragment gives a mutable empty list. Unlike the tasks method, an empty
    // result here is also returned as the same mutable ArrayList.
    if (notSelectedFragment("PAGE_SVC_ID"))
      return PagePerf;

    s_log.fine("getPageAggregatedOperationCount()");
    // Shares the cached page rollup with the other page getters, so calling several of them in one
    // request fetches the metrics only once.
    List<Map<String,Object>> metricTable = getPageMetricTableData();
    if (metricTable != null)
    {
      for (Iterator it = metricTable.iterator(); it.hasNext();)
      {
        Map metricRow = (Map)it.next();
        s_log.fine("Metric row = " + metricRow);
        // The try is placed inside the loop, so one bad row is logged and skipped while the rows
        // after it are still processed, unlike the tasks and summary methods.
        try
        {
          PerfData perfInfo = new PerfData();


          // Each row can contribute up to five triples of {current date, translated label, count}.
          // Only counts above zero are added. A row with createPage.completed=2 and
          // searchPage.completed=5 yields two triples in create-then-search order.
          intVal = GetIntMetric(metricRow,"createPage.completed");
          if (intVal > 0) {
            PagePerf.add(new Object[]{getCurrentDate(),  WorkplaceJMXUtil.getTranslatedMessage("CREATE"), intVal});
          }

          intVal = GetIntMetric(metricRow,"updatePage.completed");
          if (intVal > 0) {
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("UPDATE_PROPERTIES"), intVal});
          }

          intVal = GetIntMetric(metricRow,"copyPage.completed");
          if (intVal > 0) {
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("COPY"), intVal});
          }

          intVal = GetIntMetric(metricRow,"deletePage.completed");
          if (intVal > 0) {
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("DELETE"), intVal});
          }


          intVal = GetIntMetric(metricRow,"searchPage.completed");
          if (intVal > 0) {
            PagePerf.add(new Object[]{getCurrentDate(),  WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), intVal});
          }


        }
        catch (Exception ex) {
          logException(ex, "getPageAggregatedOperationCount()");
        }
      }
    }

    return PagePerf;

  }



  /**
   * Returns a raw list of Object arrays holding date, translated operation label and average time,
   * one for each page operation with a positive completed count.
   */
  public ArrayList getPageAggregatedOperationAvgTime() {
    Float floatVal = 0.0f;
    String keyVal="";
    ArrayList<Object[]> PagePerf = new ArrayList<Object[]>();
    if (notSelectedFragment("PAGE_SVC_ID"))
      return PagePerf;

    s_log.fine("getPageAggregatedOperationAvgTime()");
    List<Map<String,Object>> metricTable = getPageMetricTableData();
    if (metricTable != null)
    {
      for (Iterator it = metricTable.iterator(); it.hasNext();)
      {
        Map metricRow = (Map)it.next();
        s_log.fine("Metric row = " + metricRow);
        try
        {
          PerfData perfInfo = new PerfData();



          // The average is reported only when the completed count for the same operation is above
          // zero. This keeps the entries aligned with those from getPageAggregatedOperationCount,
          // and an operation with no completions contributes no average.
          if (GetIntMetric(metricRow,"createPage.completed") > 0) {
            floatVal = GetFloatMetric(metricRow,"createPage.avg");
            // Entries use the same {date, label, value} layout as the count method, with a Float
            // in the third slot instead of an int.
            PagePerf.add(new Object[]{getCurrentDate(),  WorkplaceJMXUtil.getTranslatedMessage("CREATE"), floatVal});
          }
          if (GetIntMetric(metricRow,"updatePage.completed") > 0) {
            floatVal = GetFloatMetric(metricRow,"updatePage.avg");
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("UPDATE_PROPERTIES"), floatVal});
          }
          if (GetIntMetric(metricRow,"copyPage.completed") > 0) {
            floatVal = GetFloatMetric(metricRow,"copyPage.avg");
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("COPY"), floatVal});
          }
          if (GetIntMetric(metricRow,"deletePage.completed") > 0) {
            floatVal = GetFloatMetric(metricRow,"deletePage.avg");
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("DELETE"), floatVal});
          }
          if (GetIntMetric(metricRow,"searchPage.completed") > 0) {
            floatVal = GetFloatMetric(metricRow,"searchPage.avg");
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), floatVal});
          }

        }
        catch (Exception ex) {
          logException(ex, "getPageAggregatedOperationAvgTime()");
        }
      }
    }

    return PagePerf;

  }



  /**
   * Builds one availability summary per rollup row that has invocations. It holds a status image
   * path, availability, invocation count, average processing time and the three matching deltas.
   */
  public List<PerfData> getPageMetricTableSummary() {
    Float floatVal = 0.0f;
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> PagePerf = new ArrayList<PerfData>();;
    if (notSelectedFragment("PAGE_SVC_ID"))
      return PagePerf;

    s_log.fine("getPageMetricTableSummary()");
    // As in the tasks method, one try covers all rows, so an exception stops the summary at the
    // failing row and the rows built before it are kept.
    try
    {
      List<Map<String,Object>> metricTable = getPageMetricTableData();
      if (metricTable != null)
      {
        for (Iterator it = metricTable.iterator(); it.hasNext();)
        {
          Map metricRow = (Map)it.next();
          s_log.fine("Metric row = " + metricRow);
          // A row is summarised only when its invocation count is above zero. Rows with no
          // invocations are dropped completely, including their availability and deltas.
          int invocations = GetIntMetric(metricRow,"invocations");
          if (invocations > 0) {
            PerfData perfInfo = new PerfData();

             intVal = GetIntMetric(metricRow,"Status");
            // Any Status above zero maps to the up image; zero or a negative value maps to the
            // down image. For example, Status=1 gives "/images/up.gif" and Status=0 gives
            // "/images/down.gif".
            strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
            perfInfo.setParamOne(strVal); // Availability Metric: String paramOne;: status (URL)

            intVal = GetIntMetric(metricRow,"Availability");
            perfInfo.setParamIntTwo(intVal); // Availability Metric: int paramIntTwo;: percent

            perfInfo.setParamIntThree(invocations); // Availability Metric: int paramIntThree;: invocations

            floatVal = GetFloatMetric(metricRow,"processingTime.avg");
            perfInfo.setParamFloatOne(floatVal); // Availability Metric: float paramFloatOne;: avg processing time

        // Below are the deltas.

            intVal = GetIntMetric(metricRow,"Availability.delta");
            // The deltas go into different slots from the current values: the availability delta
            // goes to paramIntFour, the invocations delta to paramIntFive, and the processing time
            // delta to paramFloatTwo. Callers must read them from these slots.
            perfInfo.setParamIntFour(intVal);

            intVal = GetIntMetric(metricRow,"invocations.delta");
            perfInfo.setParamIntFive(intVal);

            floatVal = GetFloatMetric(metricRow,"processingTime.avg.delta");
            perfInfo.setParamFloatTwo(floatVal);

            PagePerf.add(perfInfo);

          }
        }
      }
    }
    catch (Exception ex)
    {
    }

    // With no usable rows the method returns the shared immutable empty list instead of the
    // ArrayList built above.
    if (PagePerf == null || PagePerf.isEmpty())
    {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
    }

    return PagePerf;

  }

 // MetricsMapInvocationComparator

  /**
   * Writes operation performance Info to an array list of PerfData objects
   */
  public List<PerfData> getPageMetricTableOperations() {
    Float floatVal = 0F;
    int intVal = 0;

    ArrayList<PerfData> PagePerf = new ArrayList();

    // If the fragment is not selected, this returns an empty modifiable list at once, before any
    // logging or query.
    if (notSelectedFragment("PAGE_SVC_ID")) {
      return PagePerf;
    }

    s_log.fine("getPageMetricTableOperations()");
    // One try covers the whole loop. Any exception stops processing of all remaining rows, but
    // entries already added are still returned.
    try {
      List<Map<String, Object>> metricTable = getPageMetricTableData();
      if (metricTable != null) {
        for (Map<String, Object> metricRow : metricTable) {
          s_log.fine("Metric row = " + metricRow);
          intVal = GetIntMetric(metricRow, "createPage.completed");
          // An operation row is built only when its completed count is above 0. A zero or negative
          // count adds nothing for that operation.
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "createPage.avg");
            perfInfo.setParamFloatOne(floatVal);

            // Min and max times are filled only in repositoryless mode. In other modes those two
            // fields are not set here.
            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "createPage.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "createPage.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            // The label is looked up by message key, so the shown text depends on the locale's
            // message resources.
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE"));

            intVal = GetIntMetric(metricRow, "createPage.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "createPage.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            PagePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "updatePage.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "updatePage.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "updatePage.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "updatePage.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil
                .getTranslatedMessage("UPDATE_PROPERTIES"));
            intVal = GetIntMetric(metricRow, "updatePage.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "updatePage.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            PagePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "copyPage.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "copyPage.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "copyPage.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "copyPage.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("COPY"));

            intVal = GetIntMetric(metricRow, "copyPage.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "copyPage.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            PagePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "deletePage.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "deletePage.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "deletePage.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "deletePage.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE"));

            intVal = GetIntMetric(metricRow, "deletePage.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "deletePage.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            PagePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "searchPage.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "searchPage.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "searchPage.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "searchPage.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SEARCH"));

            intVal = GetIntMetric(metricRow, "searchPage.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "searchPage.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            PagePerf.add(perfInfo);
          }
        } // for
      } // if metricTable != null
    } catch (Exception e) {
    }

    // When nothing was collected, an immutable empty list is returned here, unlike the modifiable
    // list returned by the fragment check.
    if (PagePerf != null && !PagePerf.isEmpty()) {
      return PagePerf;
    }
    s_log.fine("Exiting with no rows...");
    return java.util.Collections.emptyList();
  }


  /**
   * Get the Notes metrics by executing an ADML query
   * 
   * @return List of ADML Query results
   */
  public List<Map<String, Object>> getNotesMetricTableData() {
    // If the fragment is not selected, this returns a new empty list each time, and the cached
    // table is neither read nor filled.
    if (notSelectedFragment("NOTES_SVC_ID"))
    {
      return new ArrayList();
    }

    // Cached after the first query that sets the field. If the query throws, the field stays null,
    // null is returned, and the next call retries.
    if (mNotesMetricTable != null) {
      s_log.info("getNotesMetricTableData() - cached ADML value. Metric row count is "
          + mNotesMetricTable.size(), new Object[0]);
      return mNotesMetricTable;
    }

    s_log.fine("getNotesMetricTableData() doing ADML query");
    try {
      mNotesMetricTable = MyGetMetrics("webcenter_notes_rollup");
    } catch (Exception e) {
      logException(e, "getNotesMetricTableData()");
    }

    return mNotesMetricTable;

  }

 // getNotesMetricTableData

  /**
   * Get Notes Services aggregated data
   * 
   * @return A computed summary of the aggregated data values returned in getNotesMetricTableData
   */
  public ArrayList getNoteAggregatedOperationCount() {

    int intVal = 0;
    String strVal = "";
    String keyVal = "";

    // Each entry is an Object[] of {current date, translated operation label, Integer completed
    // count}.
    ArrayList<Object[]> NotePerf = new ArrayList();

    if (notSelectedFragment("NOTES_SVC_ID") ) {
      return NotePerf;
    }


    s_log.fine("getNoteAggregatedOperationCount()");

    List<Map<String, Object>> metricTable = getNotesMetricTableData();
    if (metricTable != null) {
      for (Map<String, Object> metricRow : metricTable) {
        s_log.fine("Metric row = " + metricRow);
        // The try is inside the loop, so an exception skips the rest of the current row only, and
        // later rows are still processed.
        try {
          PerfData perfInfo = new PerfData();

          intVal = GetIntMetric(metricRow, "createNote.completed");
          if (intVal > 0) {
            // getCurrentDate() is called for each entry, so entries in one result can carry
            // different dates.
            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("CREATE"),
                Integer.valueOf(intVal) });
          }

          intVal = GetIntMetric(metricRow, "updateNote.completed");
          if (intVal > 0) {
            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("UPDATE"),
                Integer.valueOf(intVal) });

          }

          intVal = GetIntMetric(metricRow, "saveChanges.completed");
          if (intVal > 0) {
            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("SAVE"),
                Integer.valueOf(intVal) });
          }

          intVal = GetIntMetric(metricRow, "findNote.completed");
          if (intVal > 0) {
            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("FIND"),
                Integer.valueOf(intVal) });
          }

          intVal = GetIntMetric(metricRow, "deleteNote.completed");
          if (intVal > 0) {
            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("DELETE"),
                Integer.valueOf(intVal) });
          }

        } catch (Exception ex) {
          logException(ex, "getNoteAggregatedOperationCount()");

        }
      }
    }

    return NotePerf;

  }


  /**
   * Get Notes services aggregated data
   * 
   * @return A computed summary of the aggregated data values returned in getNotesMetricTableData
   */
  public ArrayList getNoteAggregatedOperationAvgTime() {

    Float floatVal = 0F;
    String keyVal = "";

    // Each entry is an Object[] of {current date, translated operation label, Float average}.
    ArrayList<Object[]> NotePerf = new ArrayList();

    if (notSelectedFragment("NOTES_SVC_ID") ) {
      return NotePerf;
    }

    s_log.fine("getNoteAggregatedOperationAvgTime()");

    List<Map<String, Object>> metricTable = getNotesMetricTableData();
    if (metricTable != null) {
      for (Map<String, Object> metricRow : metricTable) {
        s_log.fine("Metric row = " + metricRow);
        // As in the count method, a failure skips only the rest of the current row.
        try {
          PerfData perfInfo = new PerfData();

          // An average is reported only when the matching completed count is above 0, so
          // operations that never ran add no entry.
          if (GetIntMetric(metricRow, "createNote.completed") > 0) {
            floatVal = GetFloatMetric(metricRow, "createNote.avg");

            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("CREATE"), floatVal });
          }

          if (GetIntMetric(metricRow, "updateNote.completed") > 0) {
            floatVal = GetFloatMetric(metricRow, "updateNote.avg");

            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("UPDATE"), floatVal });

          }

          if (GetIntMetric(metricRow, "saveChanges.completed") > 0) {
            floatVal = GetFloatMetric(metricRow, "saveChanges.avg");

            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("SAVE"), floatVal });
          }

          if (GetIntMetric(metricRow, "findNote.completed") > 0) {
            floatVal = GetFloatMetric(metricRow, "findNote.avg");

            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("FIND"), floatVal });
          }

          if (GetIntMetric(metricRow, "deleteNote.completed") > 0) {
            floatVal = GetFloatMetric(metricRow, "deleteNote.avg");

            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("DELETE"), floatVal });
          }

        } catch (Exception ex) {
          logException(ex, "getNoteAggregatedOperationAvgTime()");

        }
      }
    }

    return NotePerf;

  }


  /**
   * Summarizes data about entire group of services
   * 
   * @return One PerfData summary per metric row with invocations
   */
  public List<PerfData> getNoteMetricTableSummary() {
    Float floatVal = 0F;
    int intVal = 0;
    String strVal = "";

    s_log.fine("getNoteMetricTableSummary()");

    ArrayList<PerfData> NotePerf = new ArrayList();

    if (notSelectedFragment("NOTES_SVC_ID") ) {
      return NotePerf;
    }

    // One try covers the loop. An exception ends the summary with the rows gathered so far.
    try {
      List<Map<String, Object>> metricTable = getNotesMetricTableData();
      if (metricTable != null) {
        for (Map<String, Object> metricRow : metricTable) {
          s_log.fine("Metric row = " + metricRow);
          int invocations = GetIntMetric(metricRow, "invocations");

          // Rows with no invocations, zero or below, produce no summary entry.
          if (invocations > 0) {
            PerfData perfInfo = new PerfData();

            intVal = GetIntMetric(metricRow, "Status");
            // A Status above 0 picks the up image. Zero, a negative value, or whatever
            // GetIntMetric returns for a missing value picks the down image.
            strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
            perfInfo.setParamOne(strVal);

            intVal = GetIntMetric(metricRow, "Availability");
            perfInfo.setParamIntTwo(intVal);

            // The invocation count goes into slot three. Availability goes into slot two, and the
            // deltas go into slots four and five.
            perfInfo.setParamIntThree(invocations);

            floatVal = GetFloatMetric(metricRow, "processingTime.avg");
            perfInfo.setParamFloatOne(floatVal);

            intVal = GetIntMetric(metricRow, "Availability.delta");
            perfInfo.setParamIntFour(intVal);

            intVal = GetIntMetric(metricRow, "invocations.delta");
            perfInfo.setParamIntFive(intVal);

            floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
            perfInfo.setParamFloatTwo(floatVal);

            NotePerf.add(perfInfo);

          }
        } // for
      } // if metricTable != null

    } catch (Exception e) {
    }


    // An empty result becomes an immutable empty list here, while the early fragment return gives
    // a modifiable one.
    if (NotePerf != null && !NotePerf.isEmpty()) {
      return NotePerf;
    }

    s_log.fine("Exiting with no rows...");
    return java.util.Collections.emptyList();

  }


  /**
   * Writes operation performance Info to an array list of PerfData objects
   */
  public List<PerfData> getNoteMetricTableOperations() {
    Float floatVal = 0F;
    int intVal = 0;

    ArrayList<PerfData> NotePerf = new ArrayList();


    if (notSelectedFragment("NOTES_SVC_ID") ) {
      return NotePerf;
    }
    s_log.fine("getNoteMetricTableOperations()");
    // Same layout as the page operations: count in IntOne, average in FloatOne, min and max in
    // FloatTwo and FloatThree, count delta in IntFour, average delta in FloatFive.
    try {
      List<Map<String, Object>> metricTable = getNotesMetricTableData();
      if (metricTable != null) {
        for (Map<String, Object> metricRow : metricTable) {
          s_log.fine("Metric row = " + metricRow);
          intVal = GetIntMetric(metricRow, "createNote.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "createNote.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "createNote.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "createNote.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE"));

            intVal = GetIntMetric(metricRow, "createNote.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "createNote.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            NotePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "updateNote.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "updateNote.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "updateNote.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "updateNote.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            // This uses the "UPDATE" message key. The page operations use "UPDATE_PROPERTIES" for
            // their update row.
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("UPDATE"));

            intVal = GetIntMetric(metricRow, "updateNote.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "updateNote.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            NotePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "saveChanges.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "saveChanges.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "saveChanges.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "saveChanges.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SAVE"));

            intVal = GetIntMetric(metricRow, "saveChanges.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "saveChanges.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            NotePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "findNote.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "findNote.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "findNote.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "findNote.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("FIND"));

            intVal = GetIntMetric(metricRow, "findNote.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "findNote.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            NotePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "deleteNote.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "deleteNote.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "deleteNote.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "deleteNote.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE"));

            intVal = GetIntMetric(metricRow, "deleteNote.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "deleteNote.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            NotePerf.add(perfInfo);
          }

        } // for
      } // if metricTable != null
    } catch (Exception e) {
    }

    // When nothing was collected, this returns an immutable empty list.
    if (NotePerf != null && !NotePerf.isEmpty())
      return NotePerf;
    s_log.fine("Exiting with no rows...");
    return java.util.Collections.emptyList();
  }


  /**
   * Get the SearchMetrics table, sorted (top-down) on the Invocation value. We will show the top5
   * invocations
   * 
   * @return List of data from SearchMetric table
   */
  public List<Map<String, Object>> getSearchTop5MetricTableData() {
    // If the fragment is not selected, this returns a new modifiable empty list and does not touch
    // the cache.
    if (notSelectedFragment("SEARCH_ID")) {
      return new ArrayList();
    }

    // Once the table is set, later calls return the same list and run no query. If the query threw
    // and left the field null, the next call queries again.
    if (mSearchTop5MetricTable != null) {
      s_log.info("getSearchTop5MetricTableData() - cached ADML value. Metric row count is "
          + mSearchTop5MetricTable.size(), new Object[0]);
      return mSearchTop5MetricTable;
    }

    s_log.fine("getSearchTop5MetricTableData() doing ADML query");
    try {
      // In repositoryless mode the query result is used exactly as returned. Otherwise the full
      // Search table is sorted and cut here.
      if (EMServletUtil.isEMRepositoryless()) {
        mSearchTop5MetricTable = MyGetMetrics("webcenter_search_repository_rollup_top5");
      } else {
        mSearchTop5MetricTable = getSearchMetricTableData();
        // This sorts the list returned by getSearchMetricTableData() in place, so that list is
        // reordered by descending invocations.
        Collections.sort(mSearchTop5MetricTable, new MetricsMapInvocationComparator());
        // Only the first five rows after sorting are kept. With 8 rows, indices 0 to 4 remain.
        // subList is a view of the sorted list, not a separate copy.
        if (mSearchTop5MetricTable.size() > 5) {
          mSearchTop5MetricTable = mSearchTop5MetricTable.subList(0, 5);
        }
      }
    } catch (Exception e) {
      logException(e, "getSearchTop5MetricTableData()");
    }

    return mSearchTop5MetricTable;
  }


   /**
    * Returns one row per search repository with a positive invocation count, as date, converted
    * repository name and count; a row that fails to read is logged and skipped, and the remaining
    * rows are still processed.
    */
   public ArrayList getSearchUsageCount() {
      int intVal = 0;
      String keyVal = "";
      ArrayList<Object[]> SearchPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("SEARCH_ID"))
         return SearchPerf;
      
      s_log.fine("getSearchUsageCount()");
      // This reads the top-5 data, not the cached full table from getSearchMetricTableData.
      List<Map<String, Object>> metricTable = getSearchTop5MetricTableData();
      
      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);

            try {
               intVal = GetIntMetric(metricRow, "invocations");
               if (intVal > 0) {
                  PerfData perfInfo = new PerfData();
                  keyVal = GetStringMetric(metricRow, "Name");
                  keyVal = ConvertSearchRepositoryName(keyVal);
                  SearchPerf.add(new Object[] { getCurrentDate(), keyVal, Integer.valueOf(intVal) });
               }
            } catch (Exception ex) {
               logException(ex, "getSearchUsageCount()");
            }
         }
      }
      return SearchPerf;
   }


   /**
    * Same rows as getSearchUsageCount, but the third element is the average processing time as a
    * Float; repositories with zero invocations are left out even though they could carry an
    * average.
    */
   public ArrayList getSearchAvgTime() {
      Float floatVal = 0.0F;
      String keyVal = "";
      ArrayList<Object[]> SearchPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("SEARCH_ID")) {
         return SearchPerf;
      }
      s_log.fine("getSearchAvgTime()");
      List<Map<String, Object>> metricTable = getSearchTop5MetricTableData();
    
      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);

            try {
               if (GetIntMetric(metricRow, "invocations") > 0) {
                  PerfData perfInfo = new PerfData();
                  keyVal = GetStringMetric(metricRow, "Name");
                  keyVal = ConvertSearchRepositoryName(keyVal);
                  floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                  SearchPerf.add(new Object[] { getCurrentDate(), keyVal, floatVal });
               }
            } catch (Exception ex) {
               logException(ex, "getSearchAvgTime()");
            }
         }
      }
      return SearchPerf;
   }


   public List<Map<String, Object>> getSearchMetricTableData() {
      if (notSelectedFragment("SEARCH_ID")) {
         return new ArrayList<Map<String, Object>>();
      }
      // Once loaded, the search rows are reused for the life of this object, so later calls never
      // query again; if the query threw, the field stays null and the next call retries.
      if (mSearchMetricTable != null) {
         s_log.info("getSearchMetricTableData() - cached ADML value. Metric row count is " + mSearchMetricTable.size(),
                  new Object[0]);
         return mSearchMetricTable;
      }
      s_log.fine("getSearchMetricTableData() doing ADML query");
      try {
         // When MyGetMetrics throws, the exception is logged and this method returns null rather
         // than an empty list, so every caller must null-check the result.
         mSearchMetricTable = MyGetMetrics("webcenter_search_repository_rollup");
      } catch (Exception e) {
         logException(e, "getSearchMetricTableData()");
      }
      return mSearchMetricTable;
   }


   /**
    * Builds the search status table; only rows with invocations above zero are kept. Status above
    * zero maps to the up image and tooltip, zero or below maps to down.
    */
   public List<PerfData> getSearchMetricTable() {
      Float floatVal = 0.0F;
      int intVal = 0;
      String strVal = "";
      ArrayList<PerfData> SearchPerf = new ArrayList<PerfData>();
      if (notSelectedFragment("SEARCH_ID")) {
         return SearchPerf;
      }

      s_log.fine("getSearchMetricTable()");
      
      try {
      List<Map<String, Object>> metricTable = getSearchMetricTableData();

      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);

            int invocations = GetIntMetric(metricRow, "invocations");
            if (invocations > 0) {
               PerfData perfInfo = new PerfData();
               strVal = GetStringMetric(metricRow, "Name");
               strVal = ConvertSearchRepositoryName(strVal);
               // Unlike the RSS and recent-activity tables, the name goes in slot one and the
               // status image in slot two, so the page bindings for this table differ from theirs.
               perfInfo.setParamOne(strVal);

               intVal = GetIntMetric(metricRow, "Status");
               strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
               perfInfo.setParamTwo(strVal);

               String statusTooltip = intVal > 0 ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP")
                        : WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
               perfInfo.setParamThree(statusTooltip);

               intVal = GetIntMetric(metricRow, "Availability");
               perfInfo.setParamIntThree(intVal);

               perfInfo.setParamIntFour(invocations);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg");
               perfInfo.setParamFloatOne(floatVal);

               intVal = GetIntMetric(metricRow, "queryThroughput");
               perfInfo.setParamIntSix(intVal);

               intVal = GetIntMetric(metricRow, "Availability.delta");
               perfInfo.setParamIntSeven(intVal);

               intVal = GetIntMetric(metricRow, "invocations.delta");
               perfInfo.setParamIntEight(intVal);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
               perfInfo.setParamFloatTwo(floatVal);

               intVal = GetIntMetric(metricRow, "queryThroughput.delta");
               perfInfo.setParamIntNine(intVal);
               SearchPerf.add(perfInfo);
            }
         }
      }
      } catch (Exception e){}

      // Every failure inside the try above is swallowed silently, so a row that throws part way
      // through drops that row and all later rows, and the caller sees only the rows built before
      // it; an empty result here is returned as the shared immutable empty list, not the fresh
      // ArrayList.
      if ((SearchPerf == null) || (SearchPerf.isEmpty())) {
         s_log.fine("Exiting with no rows...");
         return Collections.emptyList();
      }
      // Sorting relies on PerfData's natural ordering; only the search table is sorted, the RSS,
      // recent-activity and announcement tables keep the row order of the metric data.
      Collections.sort(SearchPerf);
      return SearchPerf;
   }


   /**
    * Same caching rule as the search data: a cached list is returned as is, and a failed query
    * leaves the field null, returns null and is retried next time.
    */
   public List<Map<String, Object>> getRssMetricTableData() {
      if (notSelectedFragment("RSS_ID")) {
         return new ArrayList<Map<String, Object>>();
      }
      if (mRssMetricTable != null) {
         s_log.info("getRssMetricTableData() - cached ADML value. Metric row count is " + mRssMetricTable.size(),
                  new Object[0]);
         return mRssMetricTable;
      }
      s_log.fine("getRssMetricTableData() doing ADML query");
      try {
         mRssMetricTable = MyGetMetrics("webcenter_rss_rollup");
      } catch (Exception e) {
         logException(e, "getRssMetricTableData()");
      }
      return mRssMetricTable;
   }


   /**
    * Builds the RSS status table; slot one holds the status image and there is no name column, so
    * availability and invocations move to int slots two and three.
    */
   public List<PerfData> getRssMetricTable() {
      Float floatVal = 0.0F;
      int intVal = 0;
      String strVal = "";
      ArrayList<PerfData> RssPerf = new ArrayList<PerfData>();

      if (notSelectedFragment("RSS_ID")) {
         return RssPerf;
      }
      s_log.fine("getRssMetricTable()");

      try {

      List<Map<String, Object>> metricTable = getRssMetricTableData();

      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);

            int invocations = GetIntMetric(metricRow, "invocations");
            if (invocations > 0) {
               PerfData perfInfo = new PerfData();

               intVal = GetIntMetric(metricRow, "Status");
               strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
               perfInfo.setParamOne(strVal);

               String statusTooltip = intVal > 0 ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP")
                        : WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
               perfInfo.setParamThree(statusTooltip);

               intVal = GetIntMetric(metricRow, "Availability");
               perfInfo.setParamIntTwo(intVal);

              perfInfo.setParamIntThree(invocations);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg");
               perfInfo.setParamFloatOne(floatVal);

               intVal = GetIntMetric(metricRow, "Availability.delta");
               perfInfo.setParamIntFour(intVal);

               intVal = GetIntMetric(metricRow, "invocations.delta");
               perfInfo.setParamIntFive(intVal);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
               perfInfo.setParamFloatTwo(floatVal);
               RssPerf.add(perfInfo);
            }
         }
      }
      } catch (Exception e){}

      if ((RssPerf == null) || (RssPerf.isEmpty())) {
         s_log.fine("Exiting with no rows...");
         return Collections.emptyList();
      }
      return RssPerf;
   }


   /**
    * Same caching and null-on-failure rule as the other Data getters, for the recent-activity
    * rollup.
    */
   public List<Map<String, Object>> getRecentActivityMetricTableData() {
      if (notSelectedFragment("RECENTACTIVITY_ID")) {
         return new ArrayList<Map<String, Object>>();
      }
      if (mRecentActivityMetricTable != null) {
         s_log.info("getRecentActivityMetricTableData() - cached ADML value. Metric row count is " + mRecentActivityMetricTable.size(),
                  new Object[0]);
         return mRecentActivityMetricTable;
      }
      s_log.fine("getRecentActivityMetricTableData() doing ADML query");
      try {
         mRecentActivityMetricTable = MyGetMetrics("webcenter_recentactivity_rollup");
      } catch (Exception e) {
         logException(e, "getRecentActivityMetricTableData()");
      }
      return mRecentActivityMetricTable;
   }


   /**
    * The trace line is written before the fragment check here, so it appears even when the
    * fragment is not selected.
    */
   public List<PerfData> getRecentActivityMetricTable() {
      Float floatVal = 0.0F;
      int intVal = 0;
      String strVal = "";
      s_log.fine("getRecentActivityMetricTable()");
      ArrayList<PerfData> RecentActivityPerf = new ArrayList<PerfData>();
      if (notSelectedFragment("RECENTACTIVITY_ID")) {
         return RecentActivityPerf;
      }
      try {
      List<Map<String, Object>> metricTable = getRecentActivityMetricTableData();

      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);

            int invocations = GetIntMetric(metricRow, "invocations");
            if (invocations > 0) {
               PerfData perfInfo = new PerfData();

               intVal = GetIntMetric(metricRow, "Status");
               strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
               perfInfo.setParamOne(strVal);

               String statusTooltip = intVal > 0 ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP")
                        : WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
               perfInfo.setParamThree(statusTooltip);

               intVal = GetIntMetric(metricRow, "Availability");
               perfInfo.setParamIntTwo(intVal);

               perfInfo.setParamIntThree(invocations);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg");
               perfInfo.setParamFloatOne(floatVal);

               // min/max times are only read without an EM repository
               if (EMServletUtil.isEMRepositoryless()) {
                  floatVal = GetFloatMetric(metricRow, "processingTime.minTime");
                  perfInfo.setParamFloatTwo(floatVal);

                  floatVal = GetFloatMetric(metricRow, "processingTime.maxTime");
                  perfInfo.setParamFloatThree(floatVal);
               }

               intVal = GetIntMetric(metricRow, "Availability.delta");
               perfInfo.setParamIntFour(intVal);

               intVal = GetIntMetric(metricRow, "invocations.delta");
               perfInfo.setParamIntFive(intVal);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
               perfInfo.setParamFloatSix(floatVal);
               RecentActivityPerf.add(perfInfo);
            }
         }
      }
      } catch (Exception e){}

      if ((RecentActivityPerf == null) || (RecentActivityPerf.isEmpty())) {
         s_log.fine("Exiting with no rows...");
         return Collections.emptyList();
      }
      return RecentActivityPerf;
   }


   /**
    * Same caching and null-on-failure rule, for the announcement rollup.
    */
   public List<Map<String, Object>> getAnnouncementMetricTableData() {
      if (notSelectedFragment("ANNOUNCEMENT_ID")) {
         return new ArrayList<Map<String, Object>>();
      }
      if (mAnnouncementMetricTable != null) {
         s_log.info("getAnnouncementMetricTableData() - cached ADML value. Metric row count is "
                  + mAnnouncementMetricTable.size(), new Object[0]);
         return mAnnouncementMetricTable;
      }
      s_log.fine("getAnnouncementMetricTableData() doing ADML query");
      try {
         mAnnouncementMetricTable = MyGetMetrics("webcenter_announcement_rollup");
      } catch (Exception e) {
         logException(e, "getAnnouncementMetricTableData()");
      }
      return mAnnouncementMetricTable;
   }


   /**
    * Each metric row can add up to five entries, one for each operation whose completed count is
    * above zero, so the result size is not the row count: a row with create 3 and login 1 and the
    * rest zero adds two entries.
    */
   public ArrayList getAnnouncementAggregatedOperationCount() {
      int intVal = 0;
      String keyVal = "";
      ArrayList<Object[]> AnnouncementPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("ANNOUNCEMENT_ID")) {
         return AnnouncementPerf;
      }
      s_log.fine("getAnnouncementAggregatedOperationCount()");
      List<Map<String, Object>> metricTable = getAnnouncementMetricTableData();
      
      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);
            try {
               // An exception on any operation ends that row early; entries already added for
               // earlier operations in the same row remain.
               PerfData perfInfo = new PerfData();
               intVal = GetIntMetric(metricRow, "createAnnouncement.completed");
               if (intVal > 0)
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE"),
                           Integer.valueOf(intVal) });
               intVal = GetIntMetric(metricRow, "listAnnouncements.completed");
               if (intVal > 0)
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LIST"),
                           Integer.valueOf(intVal) });
               intVal = GetIntMetric(metricRow, "search.completed");
               if (intVal > 0)
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"),
                           Integer.valueOf(intVal) });
               intVal = GetIntMetric(metricRow, "login.completed");
               if (intVal > 0)
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),
                           Integer.valueOf(intVal) });
               intVal = GetIntMetric(metricRow, "logout.completed");
               if (intVal > 0)
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"),
                           Integer.valueOf(intVal) });
            } catch (Exception ex) {
               logException(ex, "getAnnouncementAggregatedOperationCount()");
            }
         }
      }
      return AnnouncementPerf;
   }


   /**
    * Mirrors the count method: an operation's average is listed only when its completed count is
    * above zero, under the same translated label, so the two charts line up entry for entry.
    */
   public ArrayList getAnnouncementAggregatedOperationAvgTime() {
      Float floatVal = 0.0F;
      String keyVal = "";
      ArrayList<Object[]> AnnouncementPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("ANNOUNCEMENT_ID")) {
         return AnnouncementPerf;
      }
      s_log.fine("getAnnouncementAggregatedOperationAvgTime()");
      List<Map<String, Object>> metricTable = getAnnouncementMetricTableData();

      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);
            try {
               PerfData perfInfo = new PerfData();
               if (GetIntMetric(metricRow, "createAnnouncement.completed") > 0) {
                  floatVal = GetFloatMetric(metricRow, "createAnnouncement.avg");
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE"),
                           floatVal });
               }
               if (GetIntMetric(metricRow, "listAnnouncements.completed") > 0) {
                  floatVal = GetFloatMetric(metricRow, "listAnnouncements.avg");
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LIST"),
                           floatVal });
               }
               if (GetIntMetric(metricRow, "search.completed") > 0) {
                  floatVal = GetFloatMetric(metricRow, "search.avg");
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"),
                           floatVal });
               }
               if (GetIntMetric(metricRow, "login.completed") > 0) {
                  floatVal = GetFloatMetric(metricRow, "login.avg");
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),
                           floatVal });
               }
               if (GetIntMetric(metricRow, "logout.completed") > 0) {
                  floatVal = GetFloatMetric(metricRow, "logout.avg");
                  AnnouncementPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"),
                           floatVal });
               }
            } catch (Exception ex) {
               logException(ex, "getAnnouncementAggregatedOperationAvgTime()");
            }
         }
      }
      return AnnouncementPerf;
   }


   /**
    * Unlike every other getter, this one has no fragment check; it relies on
    * getAnnouncementMetricTableData returning an empty list when the fragment is not selected, so
    * the result is then the immutable empty list.
    */
   public List<PerfData> getAnnouncementMetricTableSummary() {
      Float floatVal = 0.0F;
      int intVal = 0;
      String strVal = "";
      ArrayList<PerfData> AnnouncementPerf = new ArrayList<PerfData>();
      s_log.fine("getAnnouncementMetricTableSummary()");

      try {
      List<Map<String, Object>> metricTable = getAnnouncementMetricTableData();

      if (metricTable != null) {
         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);

            int invocations = GetIntMetric(metricRow, "invocations");
            if (invocations > 0) {
               PerfData perfInfo = new PerfData();
               // The raw name is used here; only search names go through
               // ConvertSearchRepositoryName.
               strVal = GetStringMetric(metricRow, "Name");
               perfInfo.setParamOne(strVal);

               intVal = GetIntMetric(metricRow, "Status");
               // No tooltip is set for this table, so slot three stays unset.
               strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
               perfInfo.setParamTwo(strVal);

               intVal = GetIntMetric(metricRow, "Availability");
               perfInfo.setParamIntThree(intVal);

               perfInfo.setParamIntFour(invocations);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg");
               perfInfo.setParamFloatOne(floatVal);

               intVal = GetIntMetric(metricRow, "Availability.delta");
               perfInfo.setParamIntFive(intVal);

               intVal = GetIntMetric(metricRow, "invocations.delta");
               perfInfo.setParamIntSix(intVal);

               floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
               perfInfo.setParamFloatTwo(floatVal);
               AnnouncementPerf.add(perfInfo);
            }
         }
      }
      } catch (Exception e){}

      if ((AnnouncementPerf == null) || (AnnouncementPerf.isEmpty())) {
         s_log.fine("Exiting with no rows...");
         return Collections.emptyList();
      }
      return AnnouncementPerf;
   }


	/**
	 * Builds one PerfData per announcement operation (create, list, search, login, logout) for
	 * each metric row. An operation appears only when its completed count is above zero.
	 * paramIntOne holds the count, paramFloatSeven the average, paramIntTwo and paramFloatTen the
	 * deltas, and paramOne the translated label. When no operation qualifies, the caller gets an
	 * immutable empty list rather than null.
	 */
	public List<PerfData> getAnnouncementMetricTableOperations() {

		Float floatVal = 0.0f;
		int intVal = 0;
		ArrayList<PerfData> AnnouncementPerf = new ArrayList<PerfData>();
		PerfData perfInfo;
		s_log.fine("getAnnouncementMetricTableOperations()");
		try {
			// A single try wraps the whole loop. An exception in any row stops processing of the
			// remaining rows, but the PerfData already added are still returned.
			List<Map<String, Object>> metricTable = getAnnouncementMetricTableData();

			if (metricTable != null) {
				for (Map<String, Object> metricRow : metricTable) {
					s_log.fine("Metric row = " + metricRow);
					// Process each metric

					intVal = GetIntMetric(metricRow, "createAnnouncement.completed");
					if (intVal > 0) {
						perfInfo = new PerfData();
						perfInfo.setParamIntOne(intVal);
						floatVal = GetFloatMetric(metricRow, "createAnnouncement.avg");
						perfInfo.setParamFloatSeven(floatVal);
                        // Min and max times are read only in repositoryless mode. Otherwise
                        // paramFloatEight and paramFloatNine are left unset on the PerfData.
                        if(EMServletUtil.isEMRepositoryless()){
                            floatVal = GetFloatMetric(metricRow, "createAnnouncement.minTime");
                            perfInfo.setParamFloatEight(floatVal);

                            floatVal = GetFloatMetric(metricRow, "createAnnouncement.maxTime");
                            perfInfo.setParamFloatNine(floatVal);
                        }
						perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE"));
						// intVal is reused here for the delta. The count was already stored in
						// paramIntOne above, so overwriting it is harmless.
						intVal = GetIntMetric(metricRow, "createAnnouncement.completed.delta");
						perfInfo.setParamIntTwo(intVal);
						floatVal = GetFloatMetric(metricRow, "createAnnouncement.avg.delta");
						perfInfo.setParamFloatTen(floatVal);
						AnnouncementPerf.add(perfInfo);
					}

					intVal = GetIntMetric(metricRow, "listAnnouncements.completed");
					if (intVal > 0) {
						perfInfo = new PerfData();
						perfInfo.setParamIntOne(intVal);
						floatVal = GetFloatMetric(metricRow, "listAnnouncements.avg");
						perfInfo.setParamFloatSeven(floatVal);
                        if(EMServletUtil.isEMRepositoryless()){
                            floatVal = GetFloatMetric(metricRow, "listAnnouncements.minTime");
                            perfInfo.setParamFloatEight(floatVal);

                            floatVal = GetFloatMetric(metricRow, "listAnnouncements.maxTime");
                            perfInfo.setParamFloatNine(floatVal);
                        }
						perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("LIST"));
						intVal = GetIntMetric(metricRow, "listAnnouncements.completed.delta");
						perfInfo.setParamIntTwo(intVal);
						floatVal = GetFloatMetric(metricRow, "listAnnouncements.avg.delta");
						perfInfo.setParamFloatTen(floatVal);
						AnnouncementPerf.add(perfInfo);
					}

					intVal = GetIntMetric(metricRow, "search.completed");
					if (intVal > 0) {
						perfInfo = new PerfData();
						perfInfo.setParamIntOne(intVal);
						floatVal = GetFloatMetric(metricRow, "search.avg");
						perfInfo.setParamFloatSeven(floatVal);
                        if(EMServletUtil.isEMRepositoryless()){
                            floatVal = GetFloatMetric(metricRow, "search.minTime");
                            perfInfo.setParamFloatEight(floatVal);

                            floatVal = GetFloatMetric(metricRow, "search.maxTime");
                            perfInfo.setParamFloatNine(floatVal);
                        }
						perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SEARCH"));
						intVal = GetIntMetric(metricRow, "search.completed.delta");
						perfInfo.setParamIntTwo(intVal);
						floatVal = GetFloatMetric(metricRow, "search.avg.delta");
						perfInfo.setParamFloatTen(floatVal);
						AnnouncementPerf.add(perfInfo);
					}

					intVal = GetIntMetric(metricRow, "login.completed");
					if (intVal > 0) {
						perfInfo = new PerfData();
						perfInfo.setParamIntOne(intVal);
						floatVal = GetFloatMetric(metricRow, "login.avg");
						perfInfo.setParamFloatSeven(floatVal);
                        if(EMServletUtil.isEMRepositoryless()){
                            floatVal = GetFloatMetric(metricRow, "login.minTime");
                            perfInfo.setParamFloatEight(floatVal);

                            floatVal = GetFloatMetric(metricRow, "login.maxTime");
                            perfInfo.setParamFloatNine(floatVal);
                        }
						perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("LOGIN"));
						intVal = GetIntMetric(metricRow, "login.completed.delta");
						perfInfo.setParamIntTwo(intVal);
						floatVal = GetFloatMetric(metricRow, "login.avg.delta");
						perfInfo.setParamFloatTen(floatVal);
						AnnouncementPerf.add(perfInfo);
					}

					intVal = GetIntMetric(metricRow, "logout.completed");
					if (intVal > 0) {
						perfInfo = new PerfData();
						perfInfo.setParamIntOne(intVal);
						floatVal = GetFloatMetric(metricRow, "logout.avg");
						perfInfo.setParamFloatSeven(floatVal);
                        if(EMServletUtil.isEMRepositoryless()){
                            floatVal = GetFloatMetric(metricRow, "logout.minTime");
                            perfInfo.setParamFloatEight(floatVal);

                            floatVal = GetFloatMetric(metricRow, "logout.maxTime");
                            perfInfo.setParamFloatNine(floatVal);
                        }
						perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"));
						intVal = GetIntMetric(metricRow, "logout.completed.delta");
						perfInfo.setParamIntTwo(intVal);
						floatVal = GetFloatMetric(metricRow, "logout.avg.delta");
						perfInfo.setParamFloatTen(floatVal);
						AnnouncementPerf.add(perfInfo);
					}
				}// end iterator
			}
		} catch (Exception e) {
		}
		// AnnouncementPerf is never null at this point. Only the empty check can pass.
		if (AnnouncementPerf == null || AnnouncementPerf.isEmpty()) {
			s_log.fine("Exiting with no rows...");
			return Collections.emptyList();

		} else {
			return AnnouncementPerf;
		}
	}


	/**
	 * Returns the aggregated document library rows, fetching them once and caching them. If the
	 * DOCLIB_ID fragment is not selected, a new empty list is returned and nothing is cached. If
	 * the fetch throws, the exception is logged and null is returned, so callers must check for
	 * null.
	 */
	public List<Map<String, Object>> getDocLibAggMetricTableData() {
		if (notSelectedFragment("DOCLIB_ID"))
			return new ArrayList<Map<String, Object>>();
		if (mDocLibAggMetricTable != null) {
			s_log.info("getDocLibAggMetricTableData() - cached ADML value. Metric row count is " + mDocLibAggMetricTable.size());
		} else {
			s_log.fine("getDocLibAggMetricTableData() doing ADML query");
			try {
				// 1st arg = ADML table to fetch
				mDocLibAggMetricTable = MyGetMetrics("webcenter_agg_doclib");
			} catch (Exception e) {
				logException(e, "getDocLibAggMetricTableData()");
			}
		}
		return mDocLibAggMetricTable;
	}


	/**
	 * Returns one {date, translated operation label, Integer count} row for each operation with a
	 * count above zero. Each metric row can add up to seven entries, in a fixed order: download,
	 * upload, search, login, delete, list folders, get item. For example, download=3 and delete=1
	 * produce two entries, download first.
	 */
	public ArrayList getContentRepositoryAggregatedOperationCount() {
		int intVal = 0;
		String keyVal = "";
		ArrayList<Object[]> ContentRepositoryPerf = new ArrayList<Object[]>();
		if (notSelectedFragment("DOCLIB_ID"))
			return ContentRepositoryPerf;
		s_log.fine("getContentRepositoryAggregatedOperationCount()");
		// This may be null after a failed fetch, which is why it is checked before the loop.
		List<Map<String, Object>> metricTable = getDocLibAggMetricTableData();
		if (metricTable != null) {
			for (Map<String, Object> metricRow : metricTable) {
				s_log.fine("Metric row = " + metricRow);
				// Process each metric
				try {
					new PerfData();

					intVal = GetIntMetric(metricRow, "download.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("DOWNLOAD"),
								Integer.valueOf(intVal) });
					}

					intVal = GetIntMetric(metricRow, "upload.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("UPLOAD"),
								Integer.valueOf(intVal) });
					}

					intVal = GetIntMetric(metricRow, "search.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("SEARCH"),
								Integer.valueOf(intVal) });
					}

					intVal = GetIntMetric(metricRow, "login.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),
								Integer.valueOf(intVal) });
					}

					intVal = GetIntMetric(metricRow, "delete.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("DELETE"),
								Integer.valueOf(intVal) });
					}

					intVal = GetIntMetric(metricRow, "listFolder.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil
										.getTranslatedMessage("LIST_FOLDERS"),
								Integer.valueOf(intVal) });
					}

					intVal = GetIntMetric(metricRow, "getItem.completed");
					if (intVal > 0) {
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("GET_ITEM"),
								Integer.valueOf(intVal) });
					}

				} catch (Exception ex) {
					logException(ex, "getContentRepositoryAggregatedOperationCount()");
				}
			} // end iterator
		}// end not null
		return ContentRepositoryPerf;
	}


	/**
	 * This is the same shape as the count method, but the third element is the Float average for
	 * the operation. An average is read only when that operation's completed count is above zero,
	 * so operations with no completions never contribute a zero average.
	 */
	public ArrayList getContentRepositoryAggregatedOperationAvgTime() {
		Float floatVal = 0.0f;
		int intVal = 0;
		String keyVal = "";
		ArrayList<Object[]> ContentRepositoryPerf = new ArrayList<Object[]>();
		if (notSelectedFragment("DOCLIB_ID"))
			return ContentRepositoryPerf;
		s_log.fine("getContentRepositoryAggregatedOperationAvgTime()");
		List<Map<String, Object>> metricTable = getDocLibAggMetricTableData();
		if (metricTable != null) {
			for (Map<String, Object> metricRow : metricTable) {
				s_log.fine("Metric row = " + metricRow);
				// Process each metric
				try {
					new PerfData();

					intVal = GetIntMetric(metricRow, "download.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "download.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("DOWNLOAD"),
								floatVal });
					}

					intVal = GetIntMetric(metricRow, "upload.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "upload.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("UPLOAD"),
								floatVal });
					}

					intVal = GetIntMetric(metricRow, "search.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "search.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("SEARCH"),
								floatVal });
					}

					intVal = GetIntMetric(metricRow, "login.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "login.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),
								floatVal });
					}

					intVal = GetIntMetric(metricRow, "delete.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "delete.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("DELETE"),
								floatVal });
					}

					intVal = GetIntMetric(metricRow, "listFolder.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "listFolder.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil
										.getTranslatedMessage("LIST_FOLDERS"),
								floatVal });
					}

					intVal = GetIntMetric(metricRow, "getItem.completed");
					if (intVal > 0) {
						floatVal = GetFloatMetric(metricRow, "getItem.avg");
						ContentRepositoryPerf.add(new Object[] {
								getCurrentDate(),
								WorkplaceJMXUtil.getTranslatedMessage("GET_ITEM"),
								floatVal });
					}

				} catch (Exception ex) {
					logException(ex, "getContentRepositoryAggregatedOperationAvgTime()");
				}
			} // end iterator
		}// end not null

		return ContentRepositoryPerf;
	}


	/**
	 * Returns the per-item document library rollup rows, with the same caching rules as the
	 * aggregated table. Null means the fetch failed and will be retried on the next call.
	 */
	public List<Map<String, Object>> getDocLibMetricTableData() {
		if (notSelectedFragment("DOCLIB_ID"))
			return new ArrayList<Map<String, Object>>();
		if (mDocLibMetricTable != null) {
			s_log.info("getDocLibMetricTableData() - cached ADML value. Metric row count is " + mDocLibMetricTable.size());
		} else {
			s_log.fine("getDocLibMetricTableData() doing ADML query");
			try {
				// 1st arg = ADML table to fetch
				mDocLibMetricTable = MyGetMetrics("webcenter_doclib_rollup");
			} catch (Exception e) {
				logException(e, "getDocLibMetricTableData()");
			}
		}
		return mDocLibMetricTable;
	}


	/**
	 * Returns one {date, Name, Integer download throughput} row per metric row whose invocation
	 * count is above zero. Rows with no invocations are left out entirely, not reported as zero
	 * throughput.
	 */
	public ArrayList getContentRepositoryDownloadThroughput() {
		Float floatVal = 0.0f;
		int intVal = 0;
		String keyVal = "";
		ArrayList<Object[]> ContentRepositoryPerf = new ArrayList<Object[]>();

		if (notSelectedFragment("DOCLIB_ID"))
			return ContentRepositoryPerf;
		s_log.fine("getContentRepositoryDownloadThroughput()");

		List<Map<String, Object>> metricTable = getDocLibMetricTableData();

		if (metricTable != null) {
			for (Map<String, Object> metricRow : metricTable) {
				s_log.fine("Metric row = " + metricRow);
				// Process each metric
				try {
					// The invocations count only gates the row. intVal is then overwritten with
					// the throughput value that is actually returned.
					intVal = GetIntMetric(metricRow, "invocations");
					if (intVal > 0) {
						new PerfData();
						keyVal = GetStringMetric(metricRow, "Name");
						intVal = GetIntMetric(metricRow, "downloadThroughput");
						ContentRepositoryPerf.add(new Object[] { getCurrentDate(),
								keyVal, Integer.valueOf(intVal) });
					}
				} catch (Exception ex) {
					logException(ex, "getContentRepositoryDownloadThroughput()");
				}
			} // end iterator
		}// end not null

		return ContentRepositoryPerf;
	}


	/**
	 * This mirrors the download throughput method but reads "uploadThroughput". Rows with zero
	 * invocations are skipped in the same way.
	 */
	public ArrayList getContentRepositoryUploadThroughput() {
		Float floatVal = 0.0f;
		int intVal = 0;
		String keyVal = "";
		ArrayList<Object[]> ContentRepositoryPerf = new ArrayList<Object[]>();

		if (notSelectedFragment("DOCLIB_ID"))
			return ContentRepositoryPerf;
		s_log.fine("getContentRepositoryUploadThroughput()");

		List<Map<String, Object>> metricTable = getDocLibMetricTableData();

		if (metricTable != null) {
			for (Map<String, Object> metricRow : metricTable) {
				s_log.fine("Metric row = " + metricRow);
				// Process each metric
				try {
					intVal = GetIntMetric(metricRow, "invocations");
					if (intVal > 0) {
						new PerfData();
						keyVal = GetStringMetric(metricRow, "Name");
						intVal = GetIntMetric(metricRow, "uploadThroughput");
						ContentRepositoryPerf.add(new Object[] { getCurrentDate(),
								keyVal, Integer.valueOf(intVal) });
					}
				} catch (Exception ex) {
					logException(ex, "getContentRepositoryUploadThroughput()");
				}
			} // end iterator
		}// end not null

		return ContentRepositoryPerf;
	}


	/**
	 * Returns one {date, Name, Integer download size} row per metric row with invocations above
	 * zero. Unlike the throughput methods, there is no try around the row work, so an exception
	 * while reading a row leaves this method and no partial list is returned.
	 */
	public ArrayList getContentRepositoryDownloadSize() {
		Float floatVal = 0.0f;
		int intVal = 0;
		String keyVal = "";
		ArrayList<Object[]> ContentRepositoryPerf = new ArrayList<Object[]>();
		if (notSelectedFragment("DOCLIB_ID"))
			return ContentRepositoryPerf;
		s_log.fine("getContentRepositoryDownloadSize()");

		List<Map<String, Object>> metricTable = getDocLibMetricTableData();

		if (metricTable != null) {
			for (Map<String, Object> metricRow : metricTable) {
				s_log.fine("Metric row = " + metricRow);
				// Process each metric
				intVal = GetIntMetric(metricRow, "invocations");
				if (intVal > 0) {
					new PerfData();
					keyVal = GetStringMetric(metricRow, "Name");
					// The size comes from the "downloadSize.value" column, not from a column named
					// "downloadSize".
					intVal = GetIntMetric(metricRow, "downloadSize.value");
					ContentRepositoryPerf.add(new Object[] { getCurrentDate(),
							keyVal, Integer.valueOf(intVal) });
				}
			} // end iterator
		}// end not null

		return ContentRepositoryPerf;
	}


	/**
	 * This mirrors the download size method but reads "uploadSize.value". It also has no per-row
	 * exception handling, so any exception reaches the caller.
	 */
	public ArrayList getContentRepositoryUploadSize() {
		Float floatVal = 0.0f;
		int intVal = 0;
		String keyVal = "";
		ArrayList<Object[]> ContentRepositoryPerf = new ArrayList<Object[]>();
		if (notSelectedFragment("DOCLIB_ID"))
			return ContentRepositoryPerf;
		s_log.fine("getContentRepositoryUploadSize()");

		List<Map<String, Object>> metricTable = getDocLibMetricTableData();

		if (metricTable != null) {
			for (Map<String, Object> metricRow : metricTable) {
				s_log.fine("Metric row = " + metricRow);
				// Process each metric
				intVal = GetIntMetric(metricRow, "invocations");
				if (intVal > 0) {
					new PerfData();
					keyVal = GetStringMetric(metricRow, "Name");
					intVal = GetIntMetric(metricRow, "uploadSize.value");
					ContentRepositoryPerf.add(new Object[] { getCurrentDate(),
							keyVal, Integer.valueOf(intVal) });
				}
			} // end iterator
		}// end not null

		return ContentRepositoryPerf;
	}

  // Cached metric tables - END


  /**
   * Populate the Table Metric Operations for Content Repository
   *
   */
  public List<PerfData> getContentRepositoryMetricTableOperations() {

      // These holders are reused across every operation and row. Each PerfData must read its
      // values right after they are fetched, before the next GetIntMetric or GetFloatMetric call
      // overwrites them.
      Float floatVal = 0.0f;
      int intVal = 0;
      String strVal = "";
      ArrayList<PerfData> DoclibPerf = new ArrayList<PerfData>();
      s_log.fine("getContentRepositoryMetricTableOperations()");

      // Any exception thrown while reading a row is swallowed without logging. The rows built
      // before the failure are still returned, and all later rows and operations are dropped.
      try {
          List<Map<String, Object>> metricTable = getDocLibMetricTableData();
          if (metricTable != null) {
              for (Map<String, Object> metricRow : metricTable ) {
                  s_log.fine("Metric row = " + metricRow);

                  // download operation
                  intVal = GetIntMetric(metricRow, "download.completed");
                  // Each operation yields a row only when its completed count is positive. One
                  // metric row can therefore produce between zero and seven PerfData entries,
                  // always in the order download, upload, search, login, delete, list folder, get
                  // item.
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "download.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	// ParamFloatThree is set only in repository-less mode. Otherwise it keeps
                      	// whatever default PerfData gives it, so consumers must not assume it
                      	// holds a max time.
                      	floatVal = GetFloatMetric(metricRow, "download.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);
                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("DOWNLOAD");
                      perfInfo.setParamOne(strVal);

                      // intVal is reused here. ParamIntOne was already set from the completed
                      // count, and this value goes only into ParamIntFour.
                      intVal = GetIntMetric(metricRow, "download.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "download.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // download operation

                  // upload operation
                  intVal = GetIntMetric(metricRow, "upload.completed");
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "upload.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	floatVal = GetFloatMetric(metricRow, "upload.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);

                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("UPLOAD");
                      perfInfo.setParamOne(strVal);

                      intVal = GetIntMetric(metricRow, "upload.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "upload.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // upload operation

                  // search operation
                  intVal = GetIntMetric(metricRow, "search.completed");
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "search.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	floatVal = GetFloatMetric(metricRow, "search.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);
                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("SEARCH");
                      perfInfo.setParamOne(strVal);

                      intVal = GetIntMetric(metricRow, "search.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "search.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // search operation

                  // login operation
                  intVal = GetIntMetric(metricRow, "login.completed");
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "login.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	floatVal = GetFloatMetric(metricRow, "login.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);
                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("LOGIN");
                      perfInfo.setParamOne(strVal);

                      intVal = GetIntMetric(metricRow, "login.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "login.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // login operation

                  // delete operation
                  intVal = GetIntMetric(metricRow, "delete.completed");
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "delete.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	floatVal = GetFloatMetric(metricRow, "delete.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);
                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("DELETE");
                      perfInfo.setParamOne(strVal);

                      intVal = GetIntMetric(metricRow, "delete.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "delete.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // delete operation

                  // list folder operation
                  intVal = GetIntMetric(metricRow, "listFolder.completed");
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "listFolder.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	floatVal = GetFloatMetric(metricRow, "listFolder.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);
                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("LIST_FOLDERS");
                      perfInfo.setParamOne(strVal);

                      intVal = GetIntMetric(metricRow, "listFolder.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "listFolder.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // list folder operation

                  // get item operation
                  intVal = GetIntMetric(metricRow, "getItem.completed");
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "getItem.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	floatVal = GetFloatMetric(metricRow, "getItem.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);
                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("GET_ITEM");
                      perfInfo.setParamOne(strVal);

                      intVal = GetIntMetric(metricRow, "getItem.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "getItem.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // get item operation
              }
          }
      }
      catch (Exception e)
      {
          // Do nothing
      }

      // DoclibPerf is created non-null and is never reassigned, so only the isEmpty test can be
      // true here. With no qualifying rows, an exception, or a null table, the caller gets an
      // immutable empty list, and adding to it throws UnsupportedOperationException.
      if ((DoclibPerf==null) || (DoclibPerf.isEmpty()))
      {
          s_log.fine("Exiting with no rows...");
          return Collections.emptyList();
      }
      else
      {
          return DoclibPerf;
      }
  }

                       

    /**
     *
     * Returns content repository performance metric table
     *
     */
    public List<PerfData> getContentRepositoryMetricTable()
    {

      Float floatVal = 0.0f;
      int intVal = 0;
      String strVal = "";
      ArrayList<PerfData> ContentRepositoryPerf = new ArrayList<PerfData>();
      
      //Apply fragment
      if (notSelectedFragment("DOCLIB_ID")) {
          return ContentRepositoryPerf;
      }

      s_log.fine("getContentRepositoryMetricTable()");

      try
      {
          List<Map<String, Object>> metricTable = getDocLibMetricTableData();
          if (metricTable != null)
          {
              for (Map<String, Object> metricRow : metricTable)
              {
                  s_log.fine("Metric row = " + metricRow);

                  // The invocations value is read once, then used both as the filter and as
                  // ParamIntFour, so the stored value is always greater than zero.
                  int invocations = GetIntMetric(metricRow, "invocations");
                  if (invocations > 0)
                  {
                      PerfData perfInfo = new PerfData();

                      strVal = GetStringMetric(metricRow, "Name");
                      perfInfo.setParamOne(strVal);

                      // Any Status above zero shows the up icon and the up tooltip. Zero, a
                      // negative value, or whatever GetIntMetric returns for a missing entry shows
                      // down.
                      intVal = GetIntMetric(metricRow, "Status");
                      
                      // status icon direction
                      strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
                      perfInfo.setParamTwo(strVal);
                      // status icon direction

                      String statusTooltip = (intVal > 0 ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP") : WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN"));
                      perfInfo.setParamThree(statusTooltip);

                      intVal = GetIntMetric(metricRow, "Availability");
                      perfInfo.setParamIntThree(intVal);

                      perfInfo.setParamIntFour(invocations);

                      floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // download operation - number of operations
                      intVal = GetIntMetric(metricRow, "download.completed");
                      perfInfo.setParamIntSix(intVal);

                      // upload operation - number of operations
                      intVal = GetIntMetric(metricRow, "upload.completed");
                      perfInfo.setParamIntSeven(intVal);

                      // search operation - number of operations
                      intVal = GetIntMetric(metricRow, "search.completed");
                      perfInfo.setParamIntEight(intVal);

                      // login operation - number of operations
                      intVal = GetIntMetric(metricRow, "login.completed");
                      perfInfo.setParamIntNine(intVal);

                      // delete operation - number of operations
                      intVal = GetIntMetric(metricRow, "delete.completed");
                      perfInfo.setParamIntTen(intVal);

                      // list folder operation - number of operations
                      intVal = GetIntMetric(metricRow, "listFolder.completed");
                      perfInfo.setParamIntTwenty(intVal);

                      // get item operation - number of operations
                      intVal = GetIntMetric(metricRow, "getItem.completed");
                      perfInfo.setParamIntTwentyTwo(intVal);

                      // download operation - average time.
                      floatVal = GetFloatMetric(metricRow, "download.avg");
                      perfInfo.setParamFloatTwo(floatVal);

                      // upload operation - average time.
                      floatVal = GetFloatMetric(metricRow, "upload.avg");
                      perfInfo.setParamFloatThree(floatVal);

                      // search operation - average time.
                      floatVal = GetFloatMetric(metricRow, "search.avg");
                      perfInfo.setParamFloatFour(floatVal);

                      // login operation - average time.
                      floatVal = GetFloatMetric(metricRow, "login.avg");
                      perfInfo.setParamFloatFive(floatVal);

                      // delete operation - average time.
                      floatVal = GetFloatMetric(metricRow, "delete.avg");
                      perfInfo.setParamFloatSix(floatVal);

                      // list folder operation - average time.
                      floatVal = GetFloatMetric(metricRow, "listFolder.avg");
                      perfInfo.setParamFloatEighteen(floatVal);

                      // get item operation - average time.
                      floatVal = GetFloatMetric(metricRow, "getItem.avg");
                      perfInfo.setParamFloatTwentyOne(floatVal);

                      // download operation - total size.
                      intVal = GetIntMetric(metricRow, "downloadSize.value");
                      perfInfo.setParamIntSixteen(intVal);

                      // download operation - Download Throughput.
                      intVal = GetIntMetric(metricRow, "downloadThroughput");
                      perfInfo.setParamIntSeventeen(intVal);

                      // upload operation - total size.
                      intVal = GetIntMetric(metricRow, "uploadSize.value");
                      perfInfo.setParamIntEighteen(intVal);

                      // upload operation - Upload Throughput.
                      intVal = GetIntMetric(metricRow, "uploadThroughput");
                      perfInfo.setParamIntNineteen(intVal);

                      // The seven max-time floats are filled only in repository-less mode. In
                      // other modes those parameters are left untouched.
                      if (EMServletUtil.isEMRepositoryless()) {
                        
                        // download operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "download.maxTime");
                        perfInfo.setParamFloatTwelve(floatVal);

                        // upload operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "upload.maxTime");
                        perfInfo.setParamFloatThirteen(floatVal);

                        // search operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "search.maxTime");
                        perfInfo.setParamFloatFourteen(floatVal);

                        // login operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "login.maxTime");
                        perfInfo.setParamFloatFifteen(floatVal);

                        // delete operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "delete.maxTime");
                        perfInfo.setParamFloatSixteen(floatVal);

                        // list folder operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "listFolder.maxTime");
                        perfInfo.setParamFloatNineteen(floatVal);

                        // get item operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "getItem.maxTime");
                        perfInfo.setParamFloatTwentyTwo(floatVal);
                      }

                      // Availability
                      intVal = GetIntMetric(metricRow, "Availability.delta");
                      perfInfo.setParamIntEleven(intVal);

                      // Invocations
                      intVal = GetIntMetric(metricRow, "invocations.delta");
                      perfInfo.setParamIntTwelve(intVal);

                      // Average time delta
                      floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
                      perfInfo.setParamFloatSeventeen(floatVal);

                      // download operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "download.completed.delta");
                      perfInfo.setParamIntThirteen(intVal);

                      // upload operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "upload.completed.delta");
                      perfInfo.setParamIntFourteen(intVal);

                      // search operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "search.completed.delta");
                      perfInfo.setParamIntFifteen(intVal);

                      // login operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "login.completed.delta");
                      // The login and delete completed deltas are stored in ParamIntOne and
                      // ParamIntTwo. No other field is written into those slots in this method, so
                      // the mapping must stay aligned with whatever reads these rows.
                      perfInfo.setParamIntOne(intVal);

                      // delete operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "delete.completed.delta");
                      perfInfo.setParamIntTwo(intVal);

                      // list folder operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "listFolder.completed.delta");
                      perfInfo.setParamIntTwentyOne(intVal);

                      // get item operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "getItem.completed.delta");
                      perfInfo.setParamIntTwentyThree(intVal);

                      // download operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "download.avg.delta");
                      perfInfo.setParamFloatSeven(floatVal);

                      // upload operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "upload.avg.delta");
                      perfInfo.setParamFloatEight(floatVal);

                      // search operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "search.avg.delta");
                      perfInfo.setParamFloatNine(floatVal);

                      // login operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "login.avg.delta");
                      perfInfo.setParamFloatTen(floatVal);

                      // delete operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "delete.avg.delta");
                      perfInfo.setParamFloatEleven(floatVal);

                      // list folder operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "listFolder.avg.delta");
                      perfInfo.setParamFloatTwenty(floatVal);

                      // get item operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "getItem.avg.delta");
                      perfInfo.setParamFloatTwentyThree(floatVal);

                      ContentRepositoryPerf.add(perfInfo);
                  }
              }
          }
      }
      catch (Exception e)
      {
          // Do nothing
      }

      // ContentRepositoryPerf is never null at this point. Only emptiness can route to the
      // immutable empty list.
      if ((ContentRepositoryPerf == null) || (ContentRepositoryPerf.isEmpty()))
      {
          s_log.fine("Exiting with no rows...");
          return Collections.emptyList();
      }
      else
      {
          return ContentRepositoryPerf;
      }
     
    }


    /*
     * Returns the external application connection metric table, cached after the first query
     */
    public List<Map<String, Object>> getExtAppNamesMetricTableData()
    {
        // Apply fragment filter
        if (notSelectedFragment("EXT_APP_ID")) {
            return new ArrayList<Map<String, Object>>();
        }

        List<Map<String, Object>> retVal;

        if (mExtAppNamesMetricTable != null)
        {
            retVal = mExtAppNamesMetricTable;
            // A cached table is returned as the same list object, so changes a caller makes to it
            // are seen by every later caller on this model.
            s_log.info("getExtAppNamesMetricTableData() - cached ADML value. Metric row count is "  +
                       retVal.size(), new Object[] {});
        }
        else
        {
            s_log.fine("getExtAppNamesMetricTableData() doing ADML query");
            try {
                mExtAppNamesMetricTable =
                    MyGetMetrics("webcenter_extapp_connection_rollup");
            } catch (Exception e) {
                // After a failure, retVal is the still-null field, so callers must handle a null
                // return.
                logException(e, "getExtAppNamesMetricTableData()");
            }
            // The return is read from the field after the try block, so a successful query is both
            // cached and returned by this single read.
            retVal = mExtAppNamesMetricTable;
        }

        return retVal;
    }


    /**
     * Returns External Application Popular ExtApp Chart
     *
     */
    public java.util.ArrayList getExternalAppPopularExtApp()
    {
        int intVal = 0;
        String keyVal = "";
        ArrayList<Object[]>  ExternalAppPerf = new ArrayList<Object[]>();
        
        //Apply fragment
        if (notSelectedFragment("EXT_APP_ID")) {
            return ExternalAppPerf;
        }

        s_log.fine("getExternalAppPopularExtApp()");
        // If the fragment is selected but the query failed, metricTable is null and the result is
        // an empty list.
        List<Map<String, Object>> metricTable = getExtAppNamesMetricTableData();

        if (metricTable != null) {
            for (Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = " + metricRow);
                // Exceptions are caught per row, so one bad row is logged and skipped while the
                // remaining rows are still processed.
                try {
                    // This perfInfo is never used. Each chart entry is an Object[] of the current
                    // date, the name and a positive invocation count.
                    PerfData perfInfo = new PerfData();
                    keyVal = GetStringMetric(metricRow, "Name");
                    intVal = GetIntMetric(metricRow, "invocations");
                    if (intVal > 0) {
                        // Every row calls getCurrentDate() on its own, so entries built within one
                        // call are not guaranteed to share the same date value.
                        ExternalAppPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
                    }
                }
                catch(Exception ex) {
                    logException(ex, "getExternalAppPopularExtApp()");
                }
            }
        }
        return ExternalAppPerf;

    }


    /**
     * Returns External Application Popular ExtApp table details
     *
     */
    public java.util.ArrayList getExternalAppPopularExtAppTable()
    {
        int intVal = 0;
        String keyVal = "";
        ArrayList<PerfData>  ExternalAppPerf = new ArrayList<PerfData>();
        
        //Apply fragment
        if (notSelectedFragment("EXT_APP_ID")) {
            return ExternalAppPerf;
        }
        
        s_log.fine("getExternalAppPopularExtAppTable()");
        List<Map<String, Object>> metricTable = getExtAppNamesMetricTableData();

        if (metricTable != null) {
            for (Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = " + metricRow);
                try {
                    PerfData perfInfo = new PerfData();
                    intVal = GetIntMetric(metricRow, "invocations");
                    // Only rows with positive invocations are added. ParamIntOne holds the count,
                    // ParamOne the name, and ParamIntTwo the invocations delta.
                    if (intVal > 0) {
                        perfInfo.setParamIntOne(intVal);
                        keyVal = GetStringMetric(metricRow, "Name");
                        perfInfo.setParamOne(keyVal);
                        intVal = GetIntMetric(metricRow, "invocations.delta");
                        perfInfo.setParamIntTwo(intVal);
                        ExternalAppPerf.add(perfInfo);
                    }
                }
                catch(Exception ex) {
                    logException(ex, "getExternalAppPopularExtAppTable()");
                }
            }
        }
        return ExternalAppPerf;

    }


    /*
     * Returns the external application rollup metric table, cached after the first query
     */
    public List<Map<String, Object>> getExtAppMetricTableData()
    {
        // Apply fragment filter
        if (notSelectedFragment("EXT_APP_ID")) {
            return new ArrayList<Map<String, Object>>();
        }

        List<Map<String, Object>> retVal;

        if (mExtAppMetricTable != null)
        {
            retVal = mExtAppMetricTable;
            s_log.info("getExtAppMetricTableData() - cached ADML value. Metric row count is "  +
                       retVal.size(), new Object[] {});
        }
        else
        {
            s_log.fine("getExtAppMetricTableData() doing ADML query");
            try {
                mExtAppMetricTable =
                    MyGetMetrics("webcenter_extapp_rollup");
            } catch (Exception e) {
                logException(e, "getExtAppMetricTableData()");
            }
            retVal = mExtAppMetricTable;
        }

        return retVal;
    }

    
    /**
     * Returns the External Application Aggregated Table
     *
     */
    public List<Map<String, Object>> getExtAppAggMetricTableData()
    {
        // Apply fragment filter
        if (notSelectedFragment("EXT_APP_ID")) {
            return new ArrayList<Map<String, Object>>();
        }

        List<Map<String, Object>> retVal;

        // This cache works like the other two: it is filled only on success and shared by
        // reference after that.
        if (mExtAppAggMetricTable != null)
        {
            retVal = mExtAppAggMetricTable;
            s_log.info("getExtAppAggMetricTableData() - cached ADML value. Metric row count is "  +
                       retVal.size(), new Object[] {});
        }
        else
        {
            s_log.fine("getExtAppAggMetricTableData() doing ADML query");
            try {
                mExtAppAggMetricTable =
                    MyGetMetrics("webcenter_agg_extapp");
            } catch (Exception e) {
                logException(e, "getExtAppAggMetricTableData()");
            }
            retVal = mExtAppAggMetricTable;
        }

        return retVal;
    }


    /**
     * Returns the External Application Aggregated Operation Count
     *
     */
    public java.util.ArrayList getExternalAppAggregatedOperationCount() {
        
        int intVal = 0;
        String keyVal = "";
        ArrayList<Object[]> ExternalAppPerf = new ArrayList<Object[]>();
        
        //Apply fragment
        if (notSelectedFragment("EXT_APP_ID")) {
            return ExternalAppPerf;
        }
        
        s_log.fine("getExternalAppAggregatedOperationCount()");
        List<Map<String, Object>> metricTable = getExtAppAggMetricTableData();

        if (metricTable != null) {
            for (Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = " + metricRow);
                try {
                    // This perfInfo is never read. The method produces only Object[] chart
                    // entries.
                    PerfData perfInfo = new PerfData();
                    
                    // The four operations are checked on their own, so one row adds between zero
                    // and four entries, each with a positive count. If one operation throws, the
                    // later operations in that same row are lost.
                    intVal = GetIntMetric(metricRow, "fetchCredentials.completed");
                    if(intVal > 0){
                        // The label is the translated message, so the text of the entry depends on
                        // locale. Code that groups or matches entries should not compare these
                        // labels against fixed strings.
                        keyVal = WorkplaceJMXUtil.getTranslatedMessage("FETCH_CREDENTIALS");
                        ExternalAppPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
                    }
                    
                    intVal = GetIntMetric(metricRow, "storeCredentials.completed");
                    if(intVal > 0){
                        keyVal = WorkplaceJMXUtil.getTranslatedMessage("STORE_CREDENTIALS");
                        ExternalAppPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
                    }
                    
                    intVal = GetIntMetric(metricRow, "fetchExtApp.completed");
                    if(intVal > 0){
                        keyVal = WorkplaceJMXUtil.getTranslatedMessage("FETCH_EXTERNAL_APP");
                        ExternalAppPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
                    }
                    
                    intVal = GetIntMetric(metricRow, "automateLogin.completed");
                    if(intVal > 0){
                        keyVal = WorkplaceJMXUtil.getTranslatedMessage("AUTOMATED_LOGINS");
                        ExternalAppPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
                    }
                } catch(Exception ex) {
                    logException(ex, "getExternalAppAggregatedOperationCount()");
                }
            }
        }
        return ExternalAppPerf;
    }


  /**
   * One row is added per operation whose completed count is above zero. Each row holds the current
   * date, a translated operation label and that operation's average time. With
   * fetchCredentials.completed = 3 and fetchCredentials.avg = 12.5, the result gets {now,
   * FETCH_CREDENTIALS label, 12.5}.
   */
  public ArrayList getExternalAppAggregatedOperationAvgTime()
  {
    Float floatVal = 0f;
    String paramOne = "";
    ArrayList ExternalAppPerf = new ArrayList();

    // When the external app fragment is not selected, the method returns at once with an empty
    // mutable list and runs no metric query.
    if (notSelectedFragment("EXT_APP_ID"))
    {
      return ExternalAppPerf;
    }

    s_log.fine("getExternalAppAggregatedOperationAvgTime()");
    List<Map<String,Object>> metricTable = getExtAppAggMetricTableData();
    if (metricTable != null)
    {
      for ( Map<String,Object> metricRow :  metricTable )
      {
        s_log.fine("Metric row = " + metricRow);
        // The try is inside the loop, so an exception on one row is logged and the remaining rows
        // are still processed. Entries already added for the failing row stay in the result.
        try
        {
          PerfData keySet = new PerfData();
          if (GetIntMetric(metricRow, "fetchCredentials.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "fetchCredentials.avg");
            ExternalAppPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("FETCH_CREDENTIALS"),
                                         floatVal });
          }
          if (GetIntMetric(metricRow, "storeCredentials.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "storeCredentials.avg");
            ExternalAppPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("STORE_CREDENTIALS"),
                                          floatVal });
          }
          if (GetIntMetric(metricRow, "fetchExtApp.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "fetchExtApp.avg");
            ExternalAppPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("FETCH_EXTERNAL_APP"),
                                          floatVal });
          }
          if (GetIntMetric(metricRow, "automateLogin.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "automateLogin.avg");
            ExternalAppPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("AUTOMATED_LOGINS"),
                                          floatVal });
          }
        }
        catch (Exception ex)
        {
          logException(ex, "getExternalAppAggregatedOperationAvgTime()");
        }
      }
    }
    return ExternalAppPerf;
  }


  /**
   * One PerfData is built for each metric row with invocations above zero. Status above zero
   * selects the up image and anything else selects the down image. The delta values sit in their
   * own fields next to the current values.
   */
  public List<PerfData> getExternalAppMetricTableSummary()
  {
    Float floatVal = 0f;
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> ExternalAppPerf = new ArrayList<PerfData>();
    
    if (notSelectedFragment("EXT_APP_ID"))
    {
      return ExternalAppPerf;
    }

    s_log.fine("getExternalAppMetricTableSummary()");
    try
    {
      List<Map<String, Object>> metricTable = getExtAppMetricTableData();
      if (metricTable != null)
      {
        for (Map<String, Object> metricRow : metricTable)
        {
          s_log.fine("Metric row = " + metricRow);

          // A row with zero or negative invocations is skipped, so a row with no traffic adds no
          // entry to the summary.
          int invocations = GetIntMetric(metricRow, "invocations");
          if (invocations > 0)
          {
            PerfData perfInfo = new PerfData();
            intVal = GetIntMetric(metricRow, "Status");
            strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
            perfInfo.setParamOne(strVal);
            intVal = GetIntMetric(metricRow, "Availability");
            perfInfo.setParamIntTwo(intVal);
            perfInfo.setParamIntThree(invocations);
            floatVal = GetFloatMetric(metricRow, "processingTime.avg");
            perfInfo.setParamFloatOne(floatVal);
            intVal = GetIntMetric(metricRow, "Availability.delta");
            perfInfo.setParamIntFour(intVal);
            intVal = GetIntMetric(metricRow, "invocations.delta");
            perfInfo.setParamIntFive(intVal);
            floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
            perfInfo.setParamFloatTwo(floatVal);
            ExternalAppPerf.add(perfInfo);
          }
        }
      }

    }
    catch (Exception e)
    {
    }

    if((ExternalAppPerf != null) && (!ExternalAppPerf.isEmpty()))
      return ExternalAppPerf;
    else
    {
      s_log.fine("Exiting with no rows...");
      // Collections.emptyList() is immutable, so callers that get no rows here cannot add to the
      // result, unlike the early return for an unselected fragment, which hands back a new
      // ArrayList.
      return Collections.emptyList();
    }

  }


  /**
   * One PerfData is added for each operation in each row whose completed count is above zero. A
   * single row can add up to four entries, one each for fetch credentials, store credentials,
   * fetch external app and automated login.
   */
  public List<PerfData> getExternalAppMetricTableOperations()
  {
    Float floatVal = 0f;
    int intVal = 0;
    String strVal = "";

    ArrayList<PerfData> ExternalAppPerf = new ArrayList<PerfData>();
    if (notSelectedFragment("EXT_APP_ID"))
    {
      return ExternalAppPerf;
    }

    s_log.fine("getExternalAppMetricTableOperations()");
    try
    {
      List<Map<String, Object>> metricTable = getExtAppMetricTableData();
      if (metricTable != null)
      {
        for ( Map<String, Object> metricRow :  metricTable )
        {
          s_log.fine("Metric row = " + metricRow);
          // intVal is reused. It first holds the completed count that gates this block, then it is
          // overwritten by the delta just before setParamIntTwo.
          intVal = GetIntMetric(metricRow, "fetchCredentials.completed");
          if (intVal > 0)
          {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);
            floatVal = GetFloatMetric(metricRow, "fetchCredentials.avg");
            perfInfo.setParamFloatSeven(floatVal);
            // The min and max times are only read when there is no repository. Otherwise
            // ParamFloatEight and ParamFloatNine keep whatever defaults PerfData gives them.
            if(EMServletUtil.isEMRepositoryless())
            {
              floatVal = GetFloatMetric(metricRow, "fetchCredentials.minTime");
              perfInfo.setParamFloatEight(floatVal);
              floatVal = GetFloatMetric(metricRow, "fetchCredentials.maxTime");
              perfInfo.setParamFloatNine(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("FETCH_CREDENTIALS"));
            intVal = GetIntMetric(metricRow, "fetchCredentials.completed.delta");
            perfInfo.setParamIntTwo(intVal);
            floatVal = GetFloatMetric(metricRow, "fetchCredentials.avg.delta");
            perfInfo.setParamFloatTen(floatVal);
            ExternalAppPerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "storeCredentials.completed");
          if (intVal > 0)
          {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);
            floatVal = GetFloatMetric(metricRow, "storeCredentials.avg");
            perfInfo.setParamFloatSeven(floatVal);
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("STORE_CREDENTIALS"));

            if(EMServletUtil.isEMRepositoryless())
            {
              floatVal = GetFloatMetric(metricRow, "storeCredentials.minTime");
              perfInfo.setParamFloatEight(floatVal);
              floatVal = GetFloatMetric(metricRow, "storeCredentials.maxTime");
              perfInfo.setParamFloatNine(floatVal);
            }
            intVal = GetIntMetric(metricRow, "storeCredentials.completed.delta");
            perfInfo.setParamIntTwo(intVal);
            floatVal = GetFloatMetric(metricRow, "storeCredentials.avg.delta");
            perfInfo.setParamFloatTen(floatVal);
            ExternalAppPerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "fetchExtApp.completed");
          if (intVal > 0)
          {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);
            floatVal = GetFloatMetric(metricRow, "fetchExtApp.avg");
            perfInfo.setParamFloatSeven(floatVal);
            if(EMServletUtil.isEMRepositoryless())
            {
              floatVal = GetFloatMetric(metricRow, "fetchExtApp.minTime");
              perfInfo.setParamFloatEight(floatVal);
              floatVal = GetFloatMetric(metricRow, "fetchExtApp.maxTime");
              perfInfo.setParamFloatNine(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("FETCH_EXTERNAL_APP"));
            intVal = GetIntMetric(metricRow, "fetchExtApp.completed.delta");
            perfInfo.setParamIntTwo(intVal);
            floatVal = GetFloatMetric(metricRow, "fetchExtApp.avg.delta");
            perfInfo.setParamFloatTen(floatVal);
            ExternalAppPerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "automateLogin.completed");
          if (intVal > 0)
          {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);
            floatVal = GetFloatMetric(metricRow, "automateLogin.avg");
            perfInfo.setParamFloatSeven(floatVal);
            if(EMServletUtil.isEMRepositoryless())
            {
              floatVal = GetFloatMetric(metricRow, "automateLogin.minTime");
              perfInfo.setParamFloatEight(floatVal);
              floatVal = GetFloatMetric(metricRow, "automateLogin.maxTime");
              perfInfo.setParamFloatNine(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("AUTOMATED_LOGINS"));
            intVal = GetIntMetric(metricRow, "automateLogin.completed.delta");
            perfInfo.setParamIntTwo(intVal);
            floatVal = GetFloatMetric(metricRow, "automateLogin.avg.delta");
            perfInfo.setParamFloatTen(floatVal);
            ExternalAppPerf.add(perfInfo);
          }

        }
      }
    }
    catch (Exception e)
    {
    }
    if((ExternalAppPerf != null) && (!ExternalAppPerf.isEmpty()))
      return ExternalAppPerf;
    else
    {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
    }
  }


  public List<Map<String, Object>> getMailMetricTableData()
  {
    // When the mail fragment is not selected, a new empty list is returned and the cache is never
    // read or filled.
    if (notSelectedFragment("MAIL_ID"))
    {
      return new ArrayList<Map<String, Object>>();
    }

    // The first successful query result is cached for the life of this object and returned on
    // every later call, even when it is an empty list. A null result from a failed query is not
    // cached, so the next call queries again.
    if (mMailMetricTable != null)
    {
      s_log.info("getMailMetricTableData() - cached ADML value. Metric row count is " + mMailMetricTable.size(), new Object[] {});
      return mMailMetricTable;
    }
    s_log.fine("getMailMetricTableData() doing ADML query");
    try
    {
      mMailMetricTable = MyGetMetrics("webcenter_mail_rollup");
    }
    catch (Exception e)
    {
      // On failure mMailMetricTable keeps its previous value, so callers must handle a null
      // return. Every caller here checks for null before iterating.
      logException(e, "getMailMetricTableData()");
    }
    return mMailMetricTable;


  }


  /**
   * This works like the average-time method but carries the completed count in the third slot. For
   * example, sendMessage.completed = 7 adds {now, SEND label, 7}. Operations with a count of zero
   * or below are left out.
   */
  public ArrayList getMailAggregatedOperationCount()
  {
    int intVal = 0;
    String strVal = "";
    String paramOne = "";
    ArrayList MailPerf = new ArrayList();

    if (notSelectedFragment("MAIL_ID"))
    {
      return MailPerf;
    }

    s_log.fine("getMailAggregatedOperationCount()");
    List<Map<String, Object>> metricTable = getMailMetricTableData();
    if (metricTable != null)
    {
      for ( Map<String, Object> metricRow :  metricTable )
      {
        s_log.fine("Metric row = " + metricRow);
        try
        {
          PerfData keySet = new PerfData();
          intVal = GetIntMetric(metricRow, "getMessages.completed");
          if (intVal > 0)
          {
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("RECEIVE"), intVal });
          }
          intVal = GetIntMetric(metricRow, "sendMessage.completed");
          if (intVal > 0)
          {
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEND"), intVal });
          }
          intVal = GetIntMetric(metricRow, "search.completed");
          if (intVal > 0)
          {
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), intVal });
          }
          intVal = GetIntMetric(metricRow, "login.completed");
          if (intVal > 0)
          {
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGIN"), intVal });
          }
          intVal = GetIntMetric(metricRow, "logout.completed");
          if (intVal > 0)
          {
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"), intVal });
          }

        }
        catch (Exception ex)
        {
          logException(ex, "getMailAggregatedOperationCount()");
        }

      }
    }

    return MailPerf;
  }


  /**
   * The completed count only gates each entry. The value stored in the entry is the operation's
   * average time, not the count.
   */
  public ArrayList getMailAggregatedOperationAvgTime()
  {
    Float floatVal = 0f;
    String strVal = "";
    String paramOne = "";
    ArrayList MailPerf = new ArrayList();

    if (notSelectedFragment("MAIL_ID"))
    {
      return MailPerf;
    }

    s_log.fine("getMailAggregatedOperationAvgTime()");
    List<Map<String, Object>> metricTable = getMailMetricTableData();
    if (metricTable != null)
    {
      for (Map<String, Object> metricRow : metricTable)
      {
        s_log.fine("Metric row = " + metricRow);
        try
        {
          PerfData keySet = new PerfData();
          if (GetIntMetric(metricRow, "getMessages.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "getMessages.avg");
            MailPerf.add(new Object[] {
                         getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("RECEIVE"), floatVal });
          }
          if (GetIntMetric(metricRow, "sendMessage.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "sendMessage.avg");
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEND"), floatVal });
          }
          if (GetIntMetric(metricRow, "search.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "search.avg");
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), floatVal });
          }
          if (GetIntMetric(metricRow, "login.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "login.avg");
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGIN"), floatVal });
          }
          if (GetIntMetric(metricRow, "logout.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "logout.avg");
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"), floatVal });
          }
        }
        catch (Exception ex)
        {
          logException(ex, "getMailAggregatedOperationAvgTime()");
        }
      }
    }
    return MailPerf;
  }


  /**
   * The mail summary fills different PerfData slots from the external app summary: ParamTwo holds
   * the status image and ParamIntThree through ParamIntSix hold the integers. Views reading these
   * objects must use the matching getters.
   */
  public List<PerfData> getMailMetricTableSummary()
  {
    Float floatVal = 0f;
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> MailPerf = new ArrayList<PerfData>();

    if (notSelectedFragment("MAIL_ID"))
    {
      return MailPerf;
    }

    s_log.fine("getMailMetricTableSummary()");
    try
    {
      List<Map<String, Object>> metricTable = getMailMetricTableData();
      if (metricTable != null)
      {
        for (Map<String, Object> metricRow : metricTable)
        {

          s_log.fine("Metric row = " + metricRow);
          int invocations = GetIntMetric(metricRow, "invocations");
          if (invocations > 0)
          {
            PerfData perfInfo = new PerfData();
            intVal = GetIntMetric(metricRow, "Status");
            // Status above zero shows the up image. Zero or a negative value shows the down image.
            strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
            perfInfo.setParamTwo(strVal);
            intVal = GetIntMetric(metricRow, "Availability");
            perfInfo.setParamIntThree(intVal);
            perfInfo.setParamIntFour(invocations);
            floatVal = GetFloatMetric(metricRow, "processingTime.avg");
            perfInfo.setParamFloatOne(floatVal);
            intVal = GetIntMetric(metricRow, "Availability.delta");
            perfInfo.setParamIntFive(intVal);
            intVal = GetIntMetric(metricRow, "invocations.delta");
            perfInfo.setParamIntSix(intVal);
            floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
            perfInfo.setParamFloatTwo(floatVal);
            MailPerf.add(perfInfo);
          }
        }
      }
    }
    catch (Exception e)
    {
      
    }
    if((MailPerf != null) && (!MailPerf.isEmpty()))
      return MailPerf;
    else
    {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
    }

  }

  /**
   *  Return a list of mail performance entries for the selected mail service, one per
   *  message operation (receive, send, search, login, logout) that has completed calls.
   */
  public List<PerfData>   getMailMetricTableOperations()
  {
    Float floatVal = new Float(0.0);
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> MailPerf = new ArrayList<PerfData>(); 
    
    // When the mail fragment is not selected, this returns the new, modifiable list. The path
    // below returns an immutable empty list instead, so callers must not add to either result.
    if ( notSelectedFragment("MAIL_ID") == true) 
      return MailPerf;

    s_log.fine("getMailMetricTableOperations()");
    try {
      List<Map<String, Object>> metricTable =  getMailMetricTableData();
      if( metricTable != null ) {
        for( Map<String, Object> metricRow : metricTable ) {
          s_log.fine( "Metric row = " + metricRow );
  
        intVal  = GetIntMetric(metricRow,"getMessages.completed");
          // An operation gets an entry only when its completed count is positive. Each row
          // therefore yields between zero and five entries, always in the order receive, send,
          // search, login, logout.
          if(intVal >0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);  
            floatVal = GetFloatMetric(metricRow, "getMessages.avg");
            perfInfo.setParamFloatOne(floatVal);
            // Min and max times are filled only in repository-less mode. Otherwise those two
            // fields keep whatever PerfData starts with.
            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "getMessages.minTime");
              perfInfo.setParamFloatTwo(floatVal);
              floatVal = GetFloatMetric(metricRow, "getMessages.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("RECEIVE"));
            
            // The delta values are read only after the completed check passes. A delta of zero or
            // below is copied as it is.
            intVal  = GetIntMetric(metricRow,"getMessages.completed.delta");
            perfInfo.setParamIntFour(intVal);   
             
            floatVal  = GetFloatMetric(metricRow,"getMessages.avg.delta");
            perfInfo.setParamFloatFive(floatVal); 
            MailPerf.add(perfInfo);
          }// if a successful receive message count > 0
          
          intVal  = GetIntMetric(metricRow,"sendMessage.completed");
          if(intVal >0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);  
            floatVal = GetFloatMetric(metricRow, "sendMessage.avg");
            perfInfo.setParamFloatOne(floatVal);
            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "sendMessage.minTime");
              perfInfo.setParamFloatTwo(floatVal);
              floatVal = GetFloatMetric(metricRow, "sendMessage.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SEND"));
            
            intVal  = GetIntMetric(metricRow,"sendMessage.completed.delta");
            perfInfo.setParamIntFour(intVal);   
             
            floatVal  = GetFloatMetric(metricRow,"sendMessage.avg.delta");
            perfInfo.setParamFloatFive(floatVal); 
            MailPerf.add(perfInfo);
          }// if a successful sendMessage count > 0
         
          intVal  = GetIntMetric(metricRow,"search.completed");
          if(intVal >0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);  
            floatVal = GetFloatMetric(metricRow, "search.avg");
            perfInfo.setParamFloatOne(floatVal);
            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "search.minTime");
              perfInfo.setParamFloatTwo(floatVal);
              floatVal = GetFloatMetric(metricRow, "search.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SEARCH"));
            
            intVal  = GetIntMetric(metricRow,"search.completed.delta");
            perfInfo.setParamIntFour(intVal);   
             
            floatVal  = GetFloatMetric(metricRow,"search.avg.delta");
            perfInfo.setParamFloatFive(floatVal); 
            MailPerf.add(perfInfo);
          } // if a successful search query count > 0
          
          intVal  = GetIntMetric(metricRow,"login.completed");
          if(intVal >0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);  
            floatVal = GetFloatMetric(metricRow, "login.avg");
            perfInfo.setParamFloatOne(floatVal);
            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "login.minTime");
              perfInfo.setParamFloatTwo(floatVal);
              floatVal = GetFloatMetric(metricRow, "login.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("LOGIN"));
            
            intVal  = GetIntMetric(metricRow,"login.completed.delta");
            perfInfo.setParamIntFour(intVal);   
             
            floatVal  = GetFloatMetric(metricRow,"login.avg.delta");
            perfInfo.setParamFloatFive(floatVal); 
            MailPerf.add(perfInfo);
          }  //if a login count > 0

          intVal  = GetIntMetric(metricRow,"logout.completed");
          if(intVal >0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);  
            floatVal = GetFloatMetric(metricRow, "logout.avg");
            perfInfo.setParamFloatOne(floatVal);
            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "logout.minTime");
              perfInfo.setParamFloatTwo(floatVal);
              floatVal = GetFloatMetric(metricRow, "logout.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"));
            
            intVal  = GetIntMetric(metricRow,"logout.completed.delta");
            perfInfo.setParamIntFour(intVal);   
             
            floatVal  = GetFloatMetric(metricRow,"logout.avg.delta");
            perfInfo.setParamFloatFive(floatVal); 
            MailPerf.add(perfInfo);
          } // if a logout count > 0
        } // for each row
      } // if rows exist
    } // try
    catch (Exception e) {}
    
    // Any exception in the loop ends all processing. Entries added before the failure are still
    // returned, so the list can hold only some operations or rows.
    if ( ( MailPerf == null ) || MailPerf.isEmpty() ) {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList(); // empty list means no rows detected
    }

    return MailPerf;
  }


  /**
   * Returns the forum metric rows. The rows are cached per instance, and the same list object is
   * handed to every caller.
   */
  public List<Map<String, Object>> getForumMetricTableData()
  {
    // Returns a new empty list without touching the cache, so selecting the fragment later still
    // triggers the query.
    if (notSelectedFragment("DF_ID")) {
      return new ArrayList<Map<String, Object>>();
    }

    // A cached empty list counts as a hit and is not queried again. Only null leads to a new
    // query.
    if (mForumMetricTable != null)
    {
      s_log.info("getForumMetricTableData() - cached ADML value. Metric row count is " + mForumMetricTable.size(), new Object[0]);
      return mForumMetricTable;
    }
    s_log.fine("getForumMetricTableData() doing ADML query");
    try
    {
      this.mForumMetricTable = MyGetMetrics("webcenter_forum_rollup");
    }
    catch (Exception e) {
      // After a failed query the field stays null and this method returns null. The next call
      // tries the query again.
      logException(e, "getForumMetricTableData()");
    }

    return this.mForumMetricTable;
  }

  /**
   * Builds one row per forum operation with a positive completed count. Each row is an Object[] of
   * current date, translated operation label and count.
   */
  public ArrayList getForumAggregatedOperationCount()
  {
    int intVal = 0;
    String strVal = "";
    String keyVal = "";
    ArrayList<Object[]> ForumPerf = new ArrayList<Object[]>(); 
    if ( notSelectedFragment("DF_ID") == true) 
      return ForumPerf;

    s_log.fine("getForumAggregatedOperationCount()");
    List<Map<String, Object>> metricTable =  getForumMetricTableData();
    if( metricTable != null ) 
    {
      for( Map<String, Object> metricRow : metricTable ) 
      {
        s_log.fine( "Metric row = " + metricRow );
        // The try sits inside the loop. A failure in one metric row drops the rest of that row's
        // operations but keeps its earlier entries, and the loop moves on to the next row.
        try{
          PerfData perfInfo = new PerfData();
          intVal = GetIntMetric(metricRow,"login.completed");
          if(intVal >0 ) {
           // getCurrentDate is called for every entry, so entries from one row may carry different
           // dates if the call falls across a boundary.
           ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGIN"), intVal});
          } 

          intVal = GetIntMetric(metricRow,"createForum.completed");
          if(intVal >0) {
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_FORUM"), intVal});
          }
          intVal = GetIntMetric(metricRow,"createTopic.completed");
          if(intVal >0) {
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_TOPIC"), intVal});
          }
          intVal = GetIntMetric(metricRow,"listForums.completed");
          if(intVal >0) {
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LIST_FORUMS"), intVal});
          }
          intVal = GetIntMetric(metricRow,"listTopics.completed");
          if(intVal >0){
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LIST_TOPICS"), intVal});
          }
          intVal = GetIntMetric(metricRow,"replyTopic.completed");
          if(intVal >0){
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("REPLY"), intVal});
          }
          intVal = GetIntMetric(metricRow,"search.completed");
          if(intVal >0){
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), intVal});
          }
          intVal = GetIntMetric(metricRow,"logout.completed");
          if(intVal >0) {
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"), intVal});
          }
        }
        catch (Exception ex) {
          logException(ex, "getForumAggregatedOperationCount()");
        } 
      }//for
    }//metricTable
    return  ForumPerf;
  }

  /**
   * Same shape as the count rows, with the average time in place of the count. Operation order
   * matches getForumAggregatedOperationCount.
   */
  public ArrayList getForumAggregatedOperationAvgTime()
  {
    Float floatVal = new Float(0.0);

    String strVal = "";
    String keyVal = "";
    ArrayList<Object[]> ForumPerf = new ArrayList<Object[]>(); 
    if ( notSelectedFragment("DF_ID") == true) 
      return ForumPerf;

    s_log.fine("getForumAggregatedOperationAvgTime()");
    List<Map<String, Object>> metricTable =  getForumMetricTableData();
    if( metricTable != null ) 
    {
      for( Map<String, Object> metricRow : metricTable ) 
      {
        s_log.fine( "Metric row = " + metricRow );
        try{
          PerfData perfInfo = new PerfData();
          // The average is reported under the same completed > 0 rule as the count rows. For each
          // metric row, both lists then cover the same operations.
          if(GetIntMetric(metricRow,"login.completed")>0)
          {
            floatVal = GetFloatMetric(metricRow, "login.avg");
            ForumPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),floatVal});
          }
          if(GetIntMetric(metricRow,"createForum.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "createForum.avg");
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_FORUM"), floatVal});         
          }
          if(GetIntMetric(metricRow,"createTopic.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "createTopic.avg");
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_TOPIC"), floatVal});
          }
          if(GetIntMetric(metricRow,"listForums.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "listForums.avg");
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LIST_FORUMS"), floatVal});
          }
          if(GetIntMetric(metricRow,"listTopics.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "listTopics.avg");
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LIST_TOPICS"), floatVal});
          }
          if(GetIntMetric(metricRow,"replyTopic.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "replyTopic.avg");
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("REPLY"), floatVal});
          }
          if(GetIntMetric(metricRow,"search.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "search.avg");
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), floatVal});  
          }
          if(GetIntMetric(metricRow,"logout.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "logout.avg");
           ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"), floatVal});
          }
        }
        catch (Exception ex) {
          logException(ex, "getForumAggregatedOperationAvgTime()");
        } 
      }//for
    }//metricTable
    return  ForumPerf;
  }

  
  
  /**
   * One summary entry per forum row that has invocations. The fields are name, status image,
   * availability, invocations, average processing time and their deltas.
   */
  public List<PerfData>  getForumMetricTableSummary()
  {
    Float floatVal = new Float(0.0);
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> ForumPerf = new ArrayList<PerfData>(); 
    if ( notSelectedFragment("DF_ID") == true) 
      return ForumPerf;

    s_log.fine("getForumMetricTableSummary()");
    try {
      List<Map<String, Object>> metricTable =  getForumMetricTableData();
      if( metricTable != null ) {
        for( Map<String, Object> metricRow : metricTable )
        {
          s_log.fine( "Metric row = " + metricRow );
          // Rows with no invocations are skipped entirely, even when Status or Availability hold
          // values.
          int invocations = GetIntMetric(metricRow,"invocations");
          if(invocations >0) {
            PerfData perfInfo = new PerfData();
            strVal = GetStringMetric(metricRow,"Name");
            perfInfo.setParamOne(strVal);   // Operation
            intVal = GetIntMetric(metricRow,"Status");
            // Any positive Status shows the up image. Zero or a negative value shows the down
            // image.
            strVal= ((intVal >0)?"/images/up.gif":"/images/down.gif");
            perfInfo.setParamTwo(strVal);
            intVal  = GetIntMetric(metricRow,"Availability");
            perfInfo.setParamIntThree(intVal);
            perfInfo.setParamIntFour(invocations);
            floatVal = GetFloatMetric(metricRow, "processingTime.avg");
            perfInfo.setParamFloatOne(floatVal); // Response Time
            
            intVal  = GetIntMetric(metricRow,"Availability.delta");
            perfInfo.setParamIntFive(intVal);
             
            intVal  = GetIntMetric(metricRow,"invocations.delta");
            perfInfo.setParamIntSix(intVal);   
             
            floatVal  = GetFloatMetric(metricRow,"processingTime.avg.delta");
            perfInfo.setParamFloatTwo(floatVal); // Response Time Delta 
    
            ForumPerf.add(perfInfo); 
          }// if invocations > 0
        
          
        } // for each row
      } // if rows exist
    } // try
    catch (Exception e) {}
    
    // An empty result comes back as the shared immutable empty list. This happens when no row
    // passed the invocations check or when the first row failed.
    if ( ( ForumPerf == null ) || ForumPerf.isEmpty() ) {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList(); // empty list means no rows detected
    }
    
    
    return ForumPerf;
  }


    /**
     * Builds one PerfData row per forum operation whose "<op>.completed" count is above zero in
     * each metric row. Operations appear in a fixed order: login, createForum, createTopic,
     * listForums, listTopics, replyTopic, search, logout. If the fragment is not selected, the
     * result is a mutable empty list. If no rows are built, it is the immutable
     * Collections.emptyList(), so callers must not add to that result.
     */
    public List<PerfData> getForumMetricTableOperations()
    {
        Float floatVal = 0f;
        int intVal = 0;
        String strVal = "";

        ArrayList<PerfData> ForumPerf = new ArrayList<PerfData>();
        // Checked before anything is logged or queried, so an unselected fragment costs no metric
        // lookup.
        if ( notSelectedFragment( "DF_ID" ))
        {
            return ForumPerf;
        }
        s_log.fine( "getForumMetricTableOperations()" );


        try
        {
            // Any exception from here down is caught below. Rows already added to ForumPerf are
            // kept, and the remaining operations and metric rows are skipped.
            List<Map<String,Object>> metricTable = getForumMetricTableData();

            if (metricTable != null)
            {
                for ( Map<String,Object > metricRow  : metricTable )
                {
                    s_log.fine("Metric row = " + metricRow );

                    // Add rows for each metric we care about. Only add rows when number of invocations > 0. Else skip...

                    intVal = GetIntMetric( metricRow , "login.completed" );
                    // A count of zero or less means the operation is left out entirely. A row with
                    // only its delta set never appears.
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        // Slot mapping shared by every operation row: paramOne is the translated
                        // name, paramIntOne the completed count, paramFloatOne the average,
                        // paramFloatTwo and Three the min and max, paramIntFour the completed
                        // delta, paramFloatFive the average delta.
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "login.avg" );
                        perfInfo.setParamFloatOne( floatVal );


                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "login.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "login.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "LOGIN" );
                        perfInfo.setParamOne( operationName );

                        // intVal is reused here. The completed count was already stored in
                        // paramIntOne, so overwriting it with the delta does not affect the row.
                        intVal = GetIntMetric( metricRow , "login.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "login.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "createForum.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "createForum.avg" );
                        perfInfo.setParamFloatOne( floatVal );


                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "createForum.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "createForum.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "CREATE_FORUM" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "createForum.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "createForum.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "createTopic.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "createTopic.avg" );
                        perfInfo.setParamFloatOne( floatVal );


                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "createTopic.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "createTopic.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "CREATE_TOPIC" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "createTopic.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "createTopic.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }


                    intVal = GetIntMetric( metricRow , "listForums.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "listForums.avg" );
                        perfInfo.setParamFloatOne( floatVal );


                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "listForums.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "listForums.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "LIST_FORUMS" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "listForums.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "listForums.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "listTopics.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "listTopics.avg" );
                        perfInfo.setParamFloatOne( floatVal );


                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "listTopics.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "listTopics.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "LIST_TOPICS" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "listTopics.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "listTopics.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "replyTopic.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "replyTopic.avg" );
                        perfInfo.setParamFloatOne( floatVal );

                        // Unlike the other forum operations, replyTopic reads min and max times
                        // whatever the repository mode.
                        floatVal = GetFloatMetric( metricRow , "replyTopic.minTime" );
                        perfInfo.setParamFloatTwo( floatVal );

                        floatVal = GetFloatMetric( metricRow , "replyTopic.maxTime" );
                        perfInfo.setParamFloatThree( floatVal );

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "REPLY_TOPIC" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "replyTopic.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "replyTopic.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "search.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "search.avg" );
                        perfInfo.setParamFloatOne( floatVal );

                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "search.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric(metricRow, "search.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "SEARCH" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "search.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "search.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }


                    intVal = GetIntMetric( metricRow , "logout.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "logout.avg" );
                        perfInfo.setParamFloatOne( floatVal );


                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "logout.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "logout.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "LOGOUT" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "logout.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "logout.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ForumPerf.add( perfInfo );
                    }

                } // foreach complete
            }
        }
        catch(Exception e)
        {
            // Errors are ignored; rows built so far are kept
        }

        // ForumPerf is never null at this point. In practice the test only separates a non-empty
        // result from the empty-list return.
        if ((ForumPerf!=null) && (!ForumPerf.isEmpty()))
            return ForumPerf;
        else
        {
            s_log.fine("Exiting with no rows..." );
            // The typed emptyList call keeps the return type List<PerfData> without an unchecked
            // cast.
            return Collections.<PerfData>emptyList();
        }
    }



    /**
     * Returns the rollup rows for the "IMP_ID" fragment and caches them in mImpMetricTable. The
     * fragment check comes before the cache check, so an unselected fragment always gets a fresh
     * empty mutable list, even when rows are already cached.
     */
    public List<Map<String,Object>> getImpMetricTableData()
    {
        if ( notSelectedFragment( "IMP_ID" ))
        {
            return new ArrayList<Map<String,Object>>();
        }


        // Only a null field counts as "not cached". An empty list from a successful query is
        // cached and returned as is. After a failed query the field stays null, so the next call
        // queries again.
        if( mImpMetricTable != null)
        {
            s_log.fine( "getImpMetricTableData() - cached ADML value. Metric row count is " + mImpMetricTable.size());
            return mImpMetricTable;
        }
        else
        {
            s_log.fine( "getImpMetricTableData() doing ADML query" );
            try
            {
                // If this throws, the exception is logged and the method returns whatever
                // mImpMetricTable already held, which is null on a first call. Callers must handle
                // a null result.
                mImpMetricTable = MyGetMetrics( "webcenter_rtc_rollup" );
            }
            catch (Exception e)
            {
                logException( e , "getImpMetricTableData()");
            }
        }

        return mImpMetricTable;
    }



    /**
     * Returns one Object[] of {current date, translated operation name, Integer count} for each of
     * getPresence, login and logout whose completed count is above zero, repeated for every metric
     * row. Two metric rows with counts for all three operations give six entries. The result is
     * always a mutable list, never null.
     */
    public ArrayList getImpAggregatedOperationCount()
    {
        int intVal = 0;
        String strVal = "";
        String keyVal = "";

        ArrayList<Object[]> ImpPerf = new ArrayList<Object[]>();
        if ( notSelectedFragment( "IMP_ID" ))
        {
            return ImpPerf;
        }
        s_log.fine( "getImpAggregatedOperationCount()" );

        List<Map<String,Object>> metricTable = getImpMetricTableData();

        if (metricTable != null)
        {

            for ( Map<String,Object> metricRow  : metricTable )
            {
                s_log.fine("Metric row = " + metricRow );

                // The try is inside the loop, so a failing metric row is logged and the next row
                // is still processed. Entries added for the failing row before the exception
                // remain in the list.
                try
                {
                    PerfData perfInfo = new PerfData();

                    intVal = GetIntMetric( metricRow , "getPresence.completed" );
                    if ( intVal>0)
                    {
                        // getCurrentDate() is called for each entry, so entries in one call may
                        // carry different timestamps.
                        ImpPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("GET_PRESENCE"),Integer.valueOf(intVal)});
                    }

                    intVal = GetIntMetric( metricRow , "login.completed" );
                    if ( intVal>0)
                    {
                        ImpPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),Integer.valueOf(intVal)});
                    }

                    intVal = GetIntMetric( metricRow , "logout.completed" );
                    if ( intVal>0)
                    {
                        ImpPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"),Integer.valueOf(intVal)});
                    }



                }
                catch (Exception ex)
                {
                    logException(ex,"getImpAggregatedOperationCount()");
                }
            }
        }

        return ImpPerf;

    }



    /**
     * Same shape as getImpAggregatedOperationCount, but the third element is the Float average
     * time. An average is reported only when the matching completed count is above zero, so
     * operations that never ran produce no entry.
     */
    public ArrayList getImpAggregatedOperationAvgTime()
    {
        Float floatVal = 0f;
        String strVal = "";
        String keyVal = "";

        ArrayList<Object[]> ImpPerf = new ArrayList<Object[]>();
        if ( notSelectedFragment( "IMP_ID" ))
        {
            return ImpPerf;
        }
        s_log.fine( "getImpAggregatedOperationAvgTime()" );

        List<Map<String,Object>> metricTable = getImpMetricTableData();

        if (metricTable != null)
        {

            for ( Map<String,Object> metricRow  : metricTable )
            {
                s_log.fine("Metric row = " + metricRow );

                try
                {

                    PerfData perfInfo = new PerfData();
                    // The count decides inclusion; the average is read only after it.
                    if ( GetIntMetric( metricRow , "getPresence.completed" ) > 0)
                    {
                        floatVal = GetFloatMetric( metricRow , "getPresence.avg" );
                        ImpPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("GET_PRESENCE"),floatVal});
                    }

                    if ( GetIntMetric( metricRow , "login.completed" ) > 0)
                    {
                        floatVal = GetFloatMetric( metricRow , "login.avg" );
                        ImpPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),floatVal});
                    }


                    if ( GetIntMetric( metricRow , "logout.completed" ) > 0)
                    {
                        floatVal = GetFloatMetric( metricRow , "logout.avg" );
                        ImpPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"),floatVal});
                    }

                }
                catch (Exception ex)
                {
                    logException(ex , "getImpAggregatedOperationAvgTime()");
                }
            }
        }

        return ImpPerf;

    }




    /**
     * Builds one summary row per metric row whose "invocations" value is above zero. Rows with
     * zero or negative invocations are dropped. The return rules match
     * getForumMetricTableOperations: a mutable empty list for an unselected fragment, and the
     * immutable Collections.emptyList() when nothing qualifies.
     */
    public  List<PerfData> getImpMetricTableSummary()
    {
        Float floatVal = 0f;
        int intVal = 0;
        String strVal = "";

        ArrayList<PerfData> ImpPerf = new ArrayList<PerfData>();
        if ( notSelectedFragment( "IMP_ID" ))
        {
            return ImpPerf;
        }
        s_log.fine( "getImpMetricTableSummary()" );


        try
        {
            List<Map<String,Object>> metricTable = getImpMetricTableData();

            if (metricTable != null)
            {

                for ( Map<String,Object> metricRow  : metricTable )
                {
                    s_log.fine("Metric row = " + metricRow );

                    // Kept in its own variable because intVal is reused for Status, Availability
                    // and the deltas before invocations is stored in column 4.
                    int invocations = GetIntMetric( metricRow , "invocations" );
                    if (invocations > 0 )
                    {
                        PerfData perfInfo = new PerfData();

                        // The first column takes the row's "Name" text, as returned by
                        // GetStringMetric.
                        strVal = GetStringMetric( metricRow , "Name");
                        perfInfo.setParamOne( strVal );

                        intVal = GetIntMetric( metricRow , "Status" );
                        // Any Status above zero shows the up image. Zero, negative or missing
                        // values show the down image.
                        strVal = (intVal>0) ? "/images/up.gif" : "/images/down.gif";
                        perfInfo.setParamTwo( strVal );

                        // Column 3 is availability
                        intVal = GetIntMetric( metricRow , "Availability" );
                        perfInfo.setParamIntThree( intVal );

                        // Column 4 is invocations
                        perfInfo.setParamIntFour( invocations );

                        // Column 5 is average processing time
                        floatVal = GetFloatMetric( metricRow , "processingTime.avg" );
                        perfInfo.setParamFloatOne( floatVal );

                        // Column 6 is availability delta
                        intVal = GetIntMetric( metricRow , "Availability.delta" );
                        perfInfo.setParamIntFive( intVal );

                        // Column 7 is invocations delta
                        intVal = GetIntMetric( metricRow , "invocations.delta" );
                        perfInfo.setParamIntSix( intVal );

                        // Column 8 is average processing time delta
                        floatVal = GetFloatMetric( metricRow , "processingTime.avg.delta" );
                        perfInfo.setParamFloatTwo( floatVal );

                        ImpPerf.add( perfInfo );
                    }
                }
            }

        }
        catch (Exception e)
        {
            // Errors are ignored; rows built so far are kept
        }

        if ((ImpPerf!=null) && (!ImpPerf.isEmpty()))
            return ImpPerf;
        else
        {
            s_log.fine("Exiting with no rows..." );
            // Also reached when the query failed and getImpMetricTableData returned null.
            return Collections.<PerfData>emptyList();
        }
    }



    /**
     * IMP counterpart of getForumMetricTableOperations, covering getPresence, login and logout in
     * that order. It uses the same slot mapping, the same repository-mode gate on min and max, and
     * the same empty-result rules.
     */
    public List<PerfData> getImpMetricTableOperations()
    {
        Float floatVal = 0f;
        int intVal = 0;
        String strVal = "";

        ArrayList<PerfData> ImpPerf = new ArrayList<PerfData>();
        if ( notSelectedFragment( "IMP_ID" ))
        {
            return ImpPerf;
        }
        s_log.fine( "getImpMetricTableOperations()" );


        // A single try wraps the whole loop. One failing lookup therefore ends processing of all
        // later metric rows, unlike the per-row try in the aggregated methods.
        try
        {
            List<Map<String,Object>> metricTable = getImpMetricTableData();

            if (metricTable != null)
            {
                for ( Map<String,Object > metricRow  : metricTable )
                {
                    s_log.fine("Metric row = " + metricRow );

                    // Add rows for each metric we care about. Only add rows when number of invocations > 0. Else skip...

                    intVal = GetIntMetric( metricRow , "getPresence.completed" );
                    // Rows are added only for operations invoked at least once in this metric row.
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "getPresence.avg" );
                        perfInfo.setParamFloatOne( floatVal );

                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "getPresence.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "getPresence.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "GET_PRESENCE" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "getPresence.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "getPresence.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ImpPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "login.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "login.avg" );
                        perfInfo.setParamFloatOne( floatVal );

                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "login.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "login.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "LOGIN" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "login.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "login.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ImpPerf.add( perfInfo );
                    }

                    intVal = GetIntMetric( metricRow , "logout.completed" );
                    if ( intVal>0)
                    {
                        PerfData perfInfo = new PerfData();
                        perfInfo.setParamIntOne( intVal );

                        floatVal = GetFloatMetric( metricRow , "logout.avg" );
                        perfInfo.setParamFloatOne( floatVal );

                        // minTime and maxTime are only read when EM runs without a repository
                        if(EMServletUtil.isEMRepositoryless())
                        {
                            floatVal = GetFloatMetric( metricRow , "logout.minTime" );
                            perfInfo.setParamFloatTwo( floatVal );

                            floatVal = GetFloatMetric( metricRow , "logout.maxTime" );
                            perfInfo.setParamFloatThree( floatVal );
                        }

                        String operationName = WorkplaceJMXUtil.getTranslatedMessage( "LOGOUT" );
                        perfInfo.setParamOne( operationName );

                        intVal = GetIntMetric( metricRow , "logout.completed.delta" );
                        perfInfo.setParamIntFour( intVal );

                        floatVal = GetFloatMetric( metricRow , "logout.avg.delta" );
                        perfInfo.setParamFloatFive( floatVal );

                        ImpPerf.add( perfInfo );
                    }

                } // foreach complete
            }
        }
        catch(Exception e)
        {
            // Errors are ignored; rows built so far are kept
        }

        // An empty result becomes the immutable Collections.emptyList() instead of the ArrayList
        // built above.
        if ((ImpPerf!=null) && (!ImpPerf.isEmpty()))
            return ImpPerf;
        else
        {
            s_log.fine("Exiting with no rows..." );
            return Collections.<PerfData>emptyList();
        }
    }




    /**
     * Same caching rule as getImpMetricTableData, but for the "LIST_ID" fragment and the
     * "webcenter_list_rollup" metric. A null field means the query runs again; an empty list stays
     * cached.
     */
    public List<Map<String,Object>> getListsMetricTableData()
    {
        if ( notSelectedFragment( "LIST_ID" ))
        {
            return new ArrayList<Map<String,Object>>();
        }


        if( mListsMetricTable != null)
        {
            // Logged at info level, unlike the fine level used for the IMP cache hit.
            s_log.info( "getListsMetricTableData() - cached ADML value. Metric row count is " + mListsMetricTable.size(), new Object[0]);
            return mListsMetricTable;
        }
        else
        {
            s_log.fine( "getListsMetricTableData() doing ADML query" );
            try
            {
                mListsMetricTable = MyGetMetrics( "webcenter_list_rollup" );
            }
            catch (Exception e)
            {
                logException( e , "getListsMetricTableData()");
            }
        }

        return mListsMetricTable;
    }


    /**
     * Returns one {date, translated operation label, completed count} array per operation with a
     * positive count, for each metric row. Operations with zero completions are left out, so the
     * list can hold fewer than twelve entries per row. With two metric rows the same label can
     * appear twice.
     */
    public ArrayList getListAggregatedOperationCount() {
        Float floatVal = (float) 0;
        int intVal = 0;
        String strVal = "";
        String keyVal = "";

        ArrayList<Object[]> ListPerf = new ArrayList<Object[]>();

        // Returns before any metric data is read, so an unselected fragment costs no metric
        // lookup.
        if (notSelectedFragment("LIST_ID")) {
            return ListPerf;
        }

        s_log.fine("getListAggregatedOperationCount()");

        List<Map<String, Object>> metricTable = this.getListsMetricTableData();
        if (metricTable != null) {
            // Retrieve the metric rows
            for (Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = " + metricRow);

                // The try sits inside the loop. A row that throws is logged and skipped, and the
                // remaining rows are still processed. Entries already added for the failing row
                // stay in the list.
                try {
                    PerfData perfInfo = new PerfData();

                    // Each operation is read from "<operation>.completed". The label keys used
                    // below must stay in step with getListAggregatedOperationAvgTime so that the
                    // count and average charts show the same operations.
                    intVal = GetIntMetric(metricRow, "createListType.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("CREATE_LIST_TYPE"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "copyListType.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("COPY_LIST_TYPE"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "deleteListType.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("DELETE_LIST_TYPE"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "createList.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("CREATE_LIST"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "copyList.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("COPY_LIST"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "deleteList.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("DELETE_LIST"), intVal });
                    }

                    // The metric name for this operation is "insertRow", but its label is
                    // CREATE_ROW. The same label is used in the average-time method.
                    intVal = GetIntMetric(metricRow, "insertRow.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("CREATE_ROW"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "copyRows.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("COPY_ROW"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "deleteRow.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("DELETE_ROW"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "updateRow.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("UPDATE_ROW"), intVal });
                    }

                    // The "queries" metric is shown under the SEARCH label.
                    intVal = GetIntMetric(metricRow, "queries.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "retrieveRows.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("RETRIEVE_ROWS"), intVal });
                    }

                    intVal = GetIntMetric(metricRow, "saves.completed");
                    if (intVal > 0) {
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("SAVE_DATA"), intVal });
                    }

                } catch (Exception ex) {
                    this.logException(ex, "getListAggregatedOperationCount()");
                }
            }
        }

        return ListPerf;
    }


    /**
     * Returns one {date, translated label, average time} array per operation. An operation is
     * included only when its "<operation>.completed" count is positive, so an ".avg" value is not
     * reported for an operation that never completed.
     */
    public ArrayList getListAggregatedOperationAvgTime() {
        Float floatVal = 0.0f;
        String strVal = "";
        String keyVal = "";

        ArrayList<Object[]> ListPerf = new ArrayList<Object[]>();

        if (notSelectedFragment("LIST_ID")) {
            return ListPerf;
        }

        s_log.fine("getListAggregatedOperationAvgTime()");

        List<Map<String, Object>> metricTable = this.getListsMetricTableData();
        if (metricTable != null) {
            // Retrieve the metric rows
            for (Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = " + metricRow);

                try {
                    PerfData perfInfo = new PerfData();

                    // The completed count is checked before the ".avg" metric is read. The same
                    // operations are therefore skipped here as in getListAggregatedOperationCount.
                    if (GetIntMetric(metricRow, "createListType.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "createListType.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("CREATE_LIST_TYPE"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "copyListType.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "copyListType.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("COPY_LIST_TYPE"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "deleteListType.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "deleteListType.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("DELETE_LIST_TYPE"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "createList.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "createList.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("CREATE_LIST"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "copyList.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "copyList.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("COPY_LIST"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "deleteList.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "deleteList.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("DELETE_LIST"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "insertRow.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "insertRow.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("CREATE_ROW"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "copyRows.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "copyRows.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("COPY_ROW"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "deleteRow.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "deleteRow.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("DELETE_ROW"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "updateRow.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "updateRow.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("UPDATE_ROW"), floatVal });
                    }

                    // The count is kept in a local, but it is used only for this check. The same
                    // applies to retrieveInv below.
                    int searchInv = GetIntMetric(metricRow, "queries.completed");
                    if (searchInv > 0) {
                        floatVal = GetFloatMetric(metricRow, "queries.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), floatVal });
                    }

                    int retrieveInv = GetIntMetric(metricRow, "retrieveRows.completed");
                    if (retrieveInv > 0) {
                        floatVal = GetFloatMetric(metricRow, "retrieveRows.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("RETRIEVE_ROWS"), floatVal });
                    }

                    if (GetIntMetric(metricRow, "saves.completed") > 0) {
                        floatVal = GetFloatMetric(metricRow, "saves.avg");
                        ListPerf.add(new Object[] { this.getCurrentDate(),
                                WorkplaceJMXUtil.getTranslatedMessage("SAVE_DATA"), floatVal });
                    }

                } catch (Exception ex) {
                    this.logException(ex, "getListAggregatedOperationAvgTime()");
                }
            }
        }

        return ListPerf;
    }


    /**
     * Returns one PerfData summary per metric row whose "invocations" count is positive. Rows with
     * no invocations are left out of the summary entirely.
     */
    public List<PerfData> getListMetricTableSummary() {
        Float floatVal = (float) 0;
        int intVal = 0;
        String strVal = "";

        ArrayList<PerfData> ListPerf = new ArrayList<PerfData>();

        if (notSelectedFragment("LIST_ID")) {
            return ListPerf;
        }

        s_log.fine("getListMetricTableSummary()");
        // This try wraps the whole loop, unlike the per-row try in the two methods above. The
        // first row that throws ends the loop, and the exception is not logged. Rows collected
        // before the failure are still returned.
        try {
            List<Map<String, Object>> metricTable = this.getListsMetricTableData();
            if (metricTable != null) {
                for (Map<String, Object> metricRow : metricTable) {
                    s_log.fine("Metric row = " + metricRow);

                    int invocations = GetIntMetric(metricRow, "invocations");

                    // Only rows with a positive invocation count are summarised.
                    if (invocations > 0) {
                        PerfData perfInfo = new PerfData();

                        // Status
                        intVal = GetIntMetric(metricRow, "Status");
                        // Any positive Status shows the up image. Zero or a negative value shows
                        // the down image.
                        strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
                        perfInfo.setParamOne(strVal);

                        // Availability
                        intVal = GetIntMetric(metricRow, "Availability");
                        perfInfo.setParamIntTwo(intVal);

                        // Request Count
                        perfInfo.setParamIntThree(invocations);

                        // Average Processing Time
                        floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                        perfInfo.setParamFloatOne(floatVal);

                        // Availability Delta
                        intVal = GetIntMetric(metricRow, "Availability.delta");
                        perfInfo.setParamIntFour(intVal);

                        // Requests Delta
                        intVal = GetIntMetric(metricRow, "invocations.delta");
                        perfInfo.setParamIntFive(intVal);

                        // Avg Processing Time Delta
                        floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
                        perfInfo.setParamFloatSix(floatVal);

                        ListPerf.add(perfInfo);
                    }
                }
            }
        } catch (Exception e) {

        }

        // ListPerf is never null at this point. An empty result is replaced by
        // Collections.emptyList(), which is immutable, so callers must not add to the list
        // returned in that case. A non-empty result is the mutable ArrayList.
        if ((ListPerf == null) || (ListPerf.isEmpty())) {
            // No rows were collected.
            s_log.fine("Exiting with no rows...");
            return Collections.emptyList();
        } else {
            return ListPerf;
        }
    }


    /**
         * Table model for the portal Metrics - Polls
         * poll
         * number of invocations per operation
         */
    public ArrayList getPollAggregatedOperationCount() {
        // These locals are initialised here but not read before they are assigned later in the
        // method.
        Float floatVal = 0F;
        int intVal = 0;
        String strVal = "";
        String keyVal = "";

        PerfData perfInfo;
        ArrayList<Object[]> PollPerf = new ArrayList<>();

        // Return empty data if the fragment is not selected
        if (notSelectedFragment("POLL_ID")) {
            // The same empty check is made in the poll data method, so this early return only
            // avoids the logging and the loop.
            return PollPerf;
        }
        
        s_log.fine("getPollAggregatedOperationCount()");
        
        // Reads the cached or newly queried poll rows, so calling both poll table methods runs at
        // most one query.
        List<Map<String, Object>> metricTable =getPollsMetricTableData();
        if ( metricTable != null ) {
            // Each metric row can add up to eight table rows, and they always follow the same
            // operation order.
            for(Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = "+metricRow);
                // An exception stops the rest of this metric row, but the rows already added are
                // kept and the loop goes on to the next metric row.
                try {
                    perfInfo = new PerfData();

                    // Each operation reuses intVal, so each value has to be read just before its
                    // own check.
                    intVal = GetIntMetric(metricRow, "createPoll.completed");

                    // A count of zero or less means the operation did not run in the period, so no
                    // row is added for it.
                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_POLL"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "editPoll.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("EDIT_POLL"), intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "getPollById.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("POLL_BY_ID"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "createResponse.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_RESPONSE"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "analyzePoll.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("ANALYZE_POLL"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "deletePoll.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("DELETE_POLL"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "getPollResponse.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CLOSE_POLL"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "getPolls.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("GET_POLLS"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                } catch (Exception e) {
                    // Logs the failure and carries on, so one bad metric row does not empty the
                    // whole table.
                    ServiceConfigModel.logException(e, "getPollAggregatedOperationCount()");
                }
            }
        }

        // Returns the built list directly, so it may be empty but never null.
        return PollPerf;
    }


    /**
     * Table model for the portal Metrics - Polls
     * poll
     * average processing time per operation
     */
    public ArrayList getPollAggregatedOperationAvgTime() {
        Float floatVal = 0F;

        String strVal = "";
        String keyVal = "";

        ArrayList<Object[]> PollPerf = new ArrayList<>();

        // Return empty data if the fragment is not selected
        if (notSelectedFragment("POLL_ID")) {
            // Like the count table, this returns an empty modifiable list when the poll fragment
            // is not selected.
            return PollPerf;
        }
        
        s_log.fine("getPollAggregatedOperationAvgTime()");
        
        // Shares the cached poll rows with the count table, so both tables show the same data.
        List<Map<String, Object>> metricTable = getPollsMetricTableData();
        if ( metricTable != null ) {
            for(Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = "+metricRow);
                try {
                    // Creates an object that is never used; the rows built below are plain arrays.
                    new PerfData();

                    int createPollCount = GetIntMetric(metricRow, "createPoll.completed");
                    // The average is read only after the count check, so an operation that never
                    // ran does not show an average of zero.
                    if (createPollCount > 0) {
                        // floatVal is reused for each operation and assigned again before it is
                        // used.
                        floatVal = GetFloatMetric(metricRow, "createPoll.avg");
                        
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_POLL"), floatVal };
                        PollPerf.add(OperObject);
                    }

                    int editPollCount = GetIntMetric(metricRow, "editPoll.completed");
                    if (editPollCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "editPoll.avg");

                        Object[] OperObject2 =new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("EDIT_POLL"), floatVal };
                        PollPerf.add(OperObject2);                                                               
                    }

                    int getPollByIdCount = GetIntMetric(metricRow, "getPollById.completed");
                    if (getPollByIdCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "getPollById.avg");                                
                        Object[] OperObject3 =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("POLL_BY_ID"), floatVal };
                        PollPerf.add(OperObject3);        
                    }

                    int createCount = GetIntMetric(metricRow, "createResponse.completed");
                    if (createCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "createResponse.avg");                                
                        Object[] OperObject4 =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_RESPONSE"), floatVal };
                        PollPerf.add(OperObject4);        
                    }

                    int analyzeVoteCount = GetIntMetric(metricRow, "analyzePoll.completed");
                    if (analyzeVoteCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "analyzePoll.avg");                                
                        Object[] OperObject5 =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("ANALYZE_POLL"), floatVal };
                        PollPerf.add(OperObject5);        
                    }

                    int deletePollCount = GetIntMetric(metricRow, "deletePoll.completed");
                    if (deletePollCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "deletePoll.avg");                                
                        Object[] OperObject6 =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("DELETE_POLL"), floatVal };
                        PollPerf.add(OperObject6);        
                    }

                    int getPollResponseCount = GetIntMetric(metricRow, "getPollResponse.completed");
                    if (getPollResponseCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "getPollResponse.avg");                                
                        Object[] OperObject7 =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CLOSE_POLL"), floatVal };
                        PollPerf.add(OperObject7);        
                    }

                    int getPollsCount = GetIntMetric(metricRow, "getPolls.completed");
                    if (getPollsCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "getPolls.avg");                                
                        Object[] OperObject8 =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("GET_POLLS"), floatVal };
                        PollPerf.add(OperObject8);        
                    }
                } catch (Exception e) {
                    // Logs the failure and goes on to the next metric row; rows added before the
                    // failure stay in the result.
                    ServiceConfigModel.logException(e, "getPollAggregatedOperationAvgTime()");
                }
            }
        }

        // May be empty when no operation has completions, but never null.
        return PollPerf;
    }


    /**
     * Table model for the WebCenter Metrics - Portal -Lists
     * list
     * number of invocations, average processing time, maximum processing time and their deltas
     */
    public List<PerfData> getListMetricTableOperations() {
        Float floatVal = 0F;
        int intVal = 0;
        String strVal = "";
        PerfData perfInfo;
        ArrayList<PerfData> ListPerf = new ArrayList<>();

        // Return empty data if the fragment is not selected
        if (notSelectedFragment("LIST_ID")) {
            return ListPerf;
        }
        
        s_log.fine("getListMetricTableOperations()");
        // A single try covers the whole loop, so an exception ends all further rows, and the rows
        // already added are still returned.
        try {
            
            // The rows are read on every call; unlike the poll data they are not cached in this
            // class.
            List<Map<String, Object>> metricTable =getListsMetricTableData();
            if ( metricTable != null ) {
                for(Map<String, Object> metricRow : metricTable) {
                    s_log.fine("Metric row = "+metricRow);
                    intVal = GetIntMetric(metricRow, "createListType.completed");

                    // Operations with no completions in the period produce no row, so the table
                    // can have fewer than twelve rows for each metric row.
                    if (intVal > 0) {
                        // Each operation gets a new PerfData so that rows do not share fields.
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "createListType.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        // The maximum time is filled in only when there is no repository;
                        // otherwise that field keeps its default value.
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "createListType.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                        }
                        // Labels are looked up through the translated message keys; the table
                        // shows the text that comes back.
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE_LIST_TYPE"));
                        
                        // The delta values are read only for operations that pass the count check,
                        // and they are stored in separate fields from the totals.
                        intVal = GetIntMetric(metricRow, "createListType.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        floatVal = GetFloatMetric(metricRow, "createListType.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        // The object is added only after all its fields are set.
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "copyListType.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "copyListType.avg");                    
                        perfInfo.setParamFloatOne(floatVal);
                                              
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "copyListType.maxTime");                            
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }

                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("COPY_LIST_TYPE"));
                        
                        intVal = GetIntMetric(metricRow, "copyListType.completed.delta");
                        
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "copyListType.avg.delta");                                        
                        perfInfo.setParamFloatFive(floatVal);
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "deleteListType.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "deleteListType.avg");                                
                        perfInfo.setParamFloatOne(floatVal);
                                               
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "deleteListType.maxTime");                                
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE_LIST_TYPE"));
                        
                        intVal = GetIntMetric(metricRow, "deleteListType.completed.delta");                        
                        perfInfo.setParamIntFour(intVal);
                        floatVal = GetFloatMetric(metricRow, "deleteListType.avg.delta");                                
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "createList.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "createList.avg");
                        perfInfo.setParamFloatOne(floatVal);
                                               
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "createList.maxTime");                                
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE_LIST"));
                        
                        intVal = GetIntMetric(metricRow, "createList.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        floatVal = GetFloatMetric(metricRow, "createList.avg.delta");                                
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "copyList.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "copyList.avg");     
                                          
                        perfInfo.setParamFloatOne(floatVal);

                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "copyList.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("COPY_LIST"));
                        
                        intVal = GetIntMetric(metricRow, "copyList.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "copyList.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "deleteList.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "deleteList.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "deleteList.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE_LIST"));
                        
                        intVal = GetIntMetric(metricRow, "deleteList.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "deleteList.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "insertRow.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "insertRow.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "insertRow.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE_ROW"));
                        
                        intVal = GetIntMetric(metricRow, "insertRow.completed.delta");
                        
                        perfInfo.setParamIntFour(intVal);
                        floatVal = GetFloatMetric(metricRow, "insertRow.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "copyRows.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "copyRows.avg");
                        
                        perfInfo.setParamFloatOne(floatVal);
                        
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "copyRows.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("COPY_ROWS"));
                        
                        intVal =GetIntMetric(metricRow, "copyRows.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "copyRows.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "deleteRow.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "deleteRow.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "deleteRow.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE_ROW"));
                        intVal = GetIntMetric(metricRow, "deleteRow.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "deleteRow.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "updateRow.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "updateRow.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "updateRow.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("UPDATE_ROW"));
                        
                        intVal = GetIntMetric(metricRow, "updateRow.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "updateRow.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "queries.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "queries.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        // The search row takes its count and average from the queries metrics but
                        // its maximum from the list query metric.
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "executeListQuery.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SEARCH"));
                        
                        intVal = GetIntMetric(metricRow, "queries.completed.delta");
                        perfInfo.setParamIntFour(intVal);                       
                        floatVal = GetFloatMetric(metricRow, "queries.avg.delta");                   
                        perfInfo.setParamFloatFive(floatVal);
                       
                         ListPerf.add(perfInfo);
                    }                

                    intVal = GetIntMetric(metricRow, "retrieveRows.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "retrieveRows.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        // The retrieve-rows row takes its maximum from the data query metric,
                        // while its count and average come from the retrieveRows metrics.
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "executeDataQuery.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("RETRIEVE_ROWS"));
                        
                        intVal = GetIntMetric(metricRow, "retrieveRows.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "retrieveRows.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }
                    
                    intVal = GetIntMetric(metricRow, "saves.completed");

                    // The save row combines two sources: its count and average come from saves,
                    // and its maximum from the two save-changes metrics.
                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "saves.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        if (EMServletUtil.isEMRepositoryless()) {
                            // Maximum time is the larger of the list and data save maxima
                            floatVal = GetFloatMetric(metricRow, "saveChanges.maxTime");
                            
                            Float floatVal2 = GetFloatMetric(metricRow, "saveDataChanges.maxTime");
                            // Uses the larger of the list save maximum and the data save maximum,
                            // so a row with 120.0 and 340.0 reports 340.0 as its maximum time.
                            floatVal = java.lang.Math.max(floatVal.floatValue(), floatVal2.floatValue());
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SAVE_DATA"));
                        
                        intVal = GetIntMetric(metricRow, "saves.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "saves.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }                       
                    
                    
                }            
            }
        }catch(Exception e){
            
        }

        // An empty result becomes an immutable empty list, so callers must not add to the list
        // this method returns.
        if ((ListPerf == null) || ListPerf.isEmpty()) {
            s_log.fine("Exiting with no rows...");
            return Collections.emptyList();
        }
        // The rows are in the order the operations are checked for each metric row, from list
        // types to lists, then rows, search, retrieval and saves.
        return ListPerf;
    }

    /**
     * Get the poll metric rows, cached after the first query
     * @return the mPollsMetricTable
     */
    public List<Map<String, Object>> getPollsMetricTableData() {

        // If the fragment is not selected, return empty rows
        if (notSelectedFragment("POLL_ID")) {
            // Returns a fresh modifiable list on each call rather than null, so callers can
            // iterate over it without a null check.
            return new ArrayList<>();
        }

        // Once a query has filled the cache, every later call returns the same list object without
        // querying again, even if the metrics have changed since.
        if (mPollsMetricTable != null) {
            // The log line reports the size of the cache, which tells whether a cached result or a
            // new query is in use.
            s_log.info("getPollsMetricTableData() - cached ADML value. Metric row count is " +
                       mPollsMetricTable.size(), new Object[0]);
            return mPollsMetricTable;
        }

        // These are the column names asked for when there is no repository; a metric not listed
        // here is not requested.
        String[] floatMetricColNames = new String[] {
            // ADML metric action table columns
            "Status",
            "Availability",
            "invocations",
            "processingTime.avg",

            // ADML metric action table delta columns
            "Availability.delta",
            "invocations.delta",
            "processingTime.avg.delta",

            // Poll operation columns
            "createPoll.completed",
            "editPoll.completed",
            "getPollById.completed",

            "createResponse.completed",
            "analyzePoll.completed",
            "deletePoll.completed",
            "getPollResponse.completed",
            "createPoll.completed.delta",
            "editPoll.completed.delta",
            "getPollById.completed.delta",

            "createResponse.completed.delta",
            "analyzePoll.completed.delta",
            "deletePoll.completed.delta",
            "getPollResponse.completed.delta",
            "createPoll.maxTime",
            "editPoll.maxTime",
            "getPollById.maxTime",
            "createResponse.maxTime",
            "analyzePoll.maxTime",
            "deletePoll.maxTime",
            "getPollResponse.maxTime",

            "createPoll.avg",
            "editPoll.avg",
            "getPollById.avg",

            "createResponse.avg",
            "analyzePoll.avg",
            "deletePoll.avg",
            "getPollResponse.avg",
            "createPoll.avg.delta",
            "editPoll.avg.delta",
            "getPollById.avg.delta",
           
            "createResponse.avg.delta",
            "analyzePoll.avg.delta",
            "deletePoll.avg.delta",           
            "getPollResponse.avg.delta" };

        // No string columns are requested, so every column comes back through the numeric reader.
        String[] stringMetricColNames = new String[] {

        };



        // An empty key list is passed, so the query is not limited to any key.
        String[] NO_KEYS = new String[] {};
        // Logged only when the cache is empty and the fragment is selected, so it marks a real
        // query.
        s_log.fine("getPollsMetricTableData() doing ADML query");
        try {
          
            // The branch decides the data source: with no repository the rollup is read through
            // the column-list query; otherwise only the rollup name is passed.
            if (EMServletUtil.isEMRepositoryless()) {

                // Get values from ADML interface
                mPollsMetricTable =
                        MyGetMetrics(this, "webcenter_poll_rollup", floatMetricColNames, stringMetricColNames, NO_KEYS,
                                     true);
            } else {
                // With a repository only the rollup name is given, so the result holds whatever
                // columns that query returns.
                mPollsMetricTable = MyGetMetrics("webcenter_poll_rollup");
            }
        } catch (Exception me) {

            // A failed query leaves the cache as it was, so the method returns null when nothing
            // was cached before, and the next call tries the query again.
            logException(me, "getPollsMetricTableData()");
        }
        // May be null; callers in this class check for null before iterating over the rows.
        return mPollsMetricTable;

    }


  /**
   * getPollMetricTableSummary();
   *
   * Builds the poll summary rows from the poll metric table.
   **/
  public List<PerfData> getPollMetricTableSummary() {
    Float floatVal = 0.0f;
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> PollPerf = new ArrayList<PerfData>();
    
    // Don't bother doing this work if we're not using this fragment
    if (notSelectedFragment("POLL_ID")) {
      // This early return hands back the empty, modifiable ArrayList. The empty result at the end
      // is instead the immutable Collections.emptyList().
      return PollPerf;
    }
    
    
    s_log.fine("getPollMetricTableSummary()");
    // A single try wraps the whole loop. An exception in one row stops all later rows, but rows
    // already added are kept and returned.
    try {
        List<Map<String, Object>> metricTable = getPollsMetricTableData();
        if (metricTable != null) {
          for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);
            // filter out any rows with no invocations
            int invocations = GetIntMetric(metricRow, "invocations");
            // Rows with zero or negative invocations produce no summary line at all, even if they
            // carry status or availability values.
            if (invocations <= 0)
              continue;
            PerfData perfInfo = new PerfData();
            intVal = GetIntMetric(metricRow, "Status");
            // Any status above zero shows the up icon. Zero or negative shows the down icon.
            strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
            perfInfo.setParamOne(strVal);
            intVal = GetIntMetric(metricRow, "Availability");
            perfInfo.setParamIntTwo(intVal);
            // The invocation count read for the filter is reused here, so the filter and the shown
            // value can never disagree.
            perfInfo.setParamIntThree(invocations);

            floatVal = GetFloatMetric(metricRow, "processingTime.avg");
            perfInfo.setParamFloatOne(floatVal);
            intVal = GetIntMetric(metricRow, "Availability.delta");
            perfInfo.setParamIntFour(intVal);
            intVal = GetIntMetric(metricRow, "invocations.delta");
            perfInfo.setParamIntFive(intVal);
            floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
            perfInfo.setParamFloatSix(floatVal);
            PollPerf.add(perfInfo);
          }
        }

    } catch (Exception e) {
        // rows gathered so far are still returned
    }
    // an empty result is returned as Collections.emptyList() rather than the empty ArrayList
    if((PollPerf == null) || (PollPerf.isEmpty())) {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
    } else {
      return PollPerf;
    }
  }

  
   /**
   * getPollMetricTableOperations();
   *
   * Builds the per-operation poll rows from the poll metric table.
   **/
  public List<PerfData> getPollMetricTableOperations() {
    Float floatVal = 0.0f;
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> PollPerf = new ArrayList<PerfData>();

    // Don't bother doing this work if we're not using this fragment
    if (notSelectedFragment("POLL_ID")) {
      return PollPerf;
    }

    s_log.fine("getPollMetricTableOperations()");
    // As in the summary method, one failing row ends the loop, and the operations collected so far
    // are still returned.
    try {
        List<Map<String, Object>> metricTable = getPollsMetricTableData();
        if (metricTable != null) {
          for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);
            // create Poll
            intVal = GetIntMetric(metricRow, "createPoll.completed");
            // Operations with a zero count are left out entirely, so the number and order of
            // entries depend on which operations ran.
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "createPoll.avg");
              perfInfo.setParamFloatOne(floatVal);
              // The max time is read only in repositoryless mode. Otherwise ParamFloatThree stays
              // at whatever PerfData defaults to.
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "createPoll.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              // The labels go through translation, so the text shown depends on the message
              // bundle, not on the key passed here.
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE_POLL"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "createPoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "createPoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // edit Poll
            intVal = GetIntMetric(metricRow, "editPoll.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "editPoll.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "editPoll.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("EDIT_POLL"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "editPoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "editPoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // get Poll by Id
            intVal = GetIntMetric(metricRow, "getPollById.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "getPollById.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "getPollById.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("POLL_BY_ID"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("USER"));
              
              intVal = GetIntMetric(metricRow, "getPollById.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "getPollById.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // create Response
            intVal = GetIntMetric(metricRow, "createResponse.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "createResponse.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "createResponse.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE_RESPONSE"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("USER"));
              
              intVal = GetIntMetric(metricRow, "createResponse.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "createResponse.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // analyze Poll
            intVal = GetIntMetric(metricRow, "analyzePoll.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "analyzePoll.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "analyzePoll.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("ANALYZE_POLL"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "analyzePoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "analyzePoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // delete Poll
            intVal = GetIntMetric(metricRow, "deletePoll.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "deletePoll.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "deletePoll.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE_POLL"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "deletePoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "deletePoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // get Poll Response
            intVal = GetIntMetric(metricRow, "getPollResponse.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "getPollResponse.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "getPollResponse.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("ANALYZE_POLL"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "analyzePoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "analyzePoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // delete Poll
            intVal = GetIntMetric(metricRow, "deletePoll.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "deletePoll.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "deletePoll.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "deletePoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "deletePoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // close Poll
            intVal = GetIntMetric(metricRow, "closePoll.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "closePoll.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "closePoll.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CLOSE_POLL"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "closePoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "closePoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // get Polls
            intVal = GetIntMetric(metricRow, "getPolls.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "getPolls.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "getPolls.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("GET_POLLS"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "getPolls.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "getPolls.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }
            
          }
        }

    } catch (Exception e) {
      // rows gathered so far are still returned
    }
    
    
    // An empty result becomes the immutable Collections.emptyList(), so callers must not add to
    // it.
    if((PollPerf == null) || (PollPerf.isEmpty())) {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
    } else {
      return PollPerf;
    }
  }

    
  /**
   * Return a list of the service metrics for the "People Connections" service
   * as a list of (unordered) key/value pairs. The result of the first query
   * is cached and returned on later calls.
   */
  public List<Map<String, Object>> getPeopleConnectionMetricTableData() {
    if (notSelectedFragment("PEOPLE_ID")) {
      // A fresh empty list is returned and nothing is cached. The fragment check therefore never
      // leaves an empty table behind for a later call where the fragment is selected.
      return new ArrayList<Map<String, Object>>();
    }
    // A cached table is returned as is, so both aggregated People methods in one request share a
    // single query instead of each running its own.
    if (mPeopleConnectionMetricTable != null) {
      s_log.info("getPeopleConnectionMetricTableData() - cached ADML value. Metric row count is "
                 + mPeopleConnectionMetricTable.size(), new Object[] { });
      return mPeopleConnectionMetricTable;
    }

    // Each name here is a key that the People methods later pass to GetIntMetric or
    // GetFloatMetric. A key dropped from this list is simply absent from the row in repositoryless
    // mode.
    final String[] floatMetricColNames =
      new String[] {"Status",
                    "Availability",
                    "invocations",
                    "processingTime.avg",
                    "Availability.delta",
                    "invocations.delta",
                    "processingTime.avg.delta", 
                    "publishActivity.completed",
                    "retrieveActivities.completed",
                    "retrieveProfile.completed",
                    "retrieveConnections.completed",
                    "retrieveKudos.completed",
                    "retrieveMessages.completed", 
                    "publishActivity.time",
                    "retrieveActivities.time",
                    "retrieveProfile.time",
                    "retrieveConnections.time",
                    "retrieveKudos.time",
                    "retrieveMessages.time",
                    "publishActivity.avg",
                    "retrieveActivities.avg",
                    "retrieveProfile.avg",
                    "retrieveConnections.avg",
                    "retrieveKudos.avg",
                    "retrieveMessages.avg",
                    "publishActivity.maxTime",
                    "retrieveActivities.maxTime",
                    "retrieveProfile.maxTime",
                    "retrieveConnections.maxTime",
                    "retrieveKudos.maxTime",
                    "retrieveMessages.maxTime",
                    "publishActivity.completed.delta",
                    "retrieveActivities.completed.delta",
                    "retrieveProfile.completed.delta",
                    "retrieveConnections.completed.delta",
                    "retrieveKudos.completed.delta",
                    "retrieveMessages.completed.delta", 
                    "publishActivity.avg.delta",
                    "retrieveActivities.avg.delta",
                    "retrieveProfile.avg.delta",
                    "retrieveConnections.avg.delta",
                    "retrieveKudos.avg.delta",
                    "retrieveMessages.avg.delta"
                   
      };
    final String[] stringMetricColNames = new String[] {};
    final String[] NO_KEYS = new String[] {};

    s_log.fine("getPeopleConnectionMetricTableData() doing ADML query");
    try {
        // In repositoryless mode every column must be named up front and read as a float.
        // Otherwise the metric is fetched by name alone, and the column list above goes unused.
        if (EMServletUtil.isEMRepositoryless()) {
          mPeopleConnectionMetricTable =
              MyGetMetrics(this, "webcenter_people_rollup", floatMetricColNames, 
                           stringMetricColNames, NO_KEYS, true);
        } else {          
          mPeopleConnectionMetricTable = MyGetMetrics("webcenter_people_rollup");
        }
    } catch(Exception e) {
        // On failure the field stays null, so the next call runs the query again rather than
        // serving a cached error.
        logException(e, "getPeopleConnectionMetricTableData()");
    }
    // This can be null when the query threw, so callers must null-check, as the aggregated methods
    // below do.
    return mPeopleConnectionMetricTable;
  }


  /**
   * Returns a ArrayList of aggregated operation counts.
   *
   * @return list of Object[]  Date, operation, invocation count
   */
  public ArrayList getPeopleConnectionAggregatedOperationCount() {
    Float floatVal = 0.0f;
    int intVal = 0;
    String strVal = "", keyVal = "";
    ArrayList<Object[]> PeoplePerf = new ArrayList<Object[]>();
    // Don't bother doing all this work if we're not using this fragment
    if (notSelectedFragment("PEOPLE_ID")) {
      return PeoplePerf;
    }
    s_log.fine("getPeopleConnectionAggregatedOperationCount()");
    // This goes through the cached table, so it shares the query with the average-time method.
    List<Map<String, Object>> metricTable = getPeopleConnectionMetricTableData();
    if (metricTable != null) {
      for (Map<String, Object> metricRow : metricTable) {
        s_log.fine("Metric row = " + metricRow);
        // The try sits inside the loop. A failure in one row is logged and only the rest of that
        // row is skipped. Entries already added from that row stay, and later rows are still
        // processed.
        try {
            PerfData perfInfo = new PerfData();
            // retrieve profiles
            intVal = GetIntMetric(metricRow, "retrieveProfile.completed");
            // A count of zero or less adds no entry for that operation.
            if (intVal > 0)
              PeoplePerf.add(new Object[] { getCurrentDate(), 
                                            WorkplaceJMXUtil.getTranslatedMessage("QUERY_PROFILE"), Integer.valueOf(intVal) });

            
            // retrieve activities
            intVal = GetIntMetric(metricRow, "retrieveActivities.completed");
            if (intVal > 0)
              PeoplePerf.add(new Object[] { getCurrentDate(), 
                                            WorkplaceJMXUtil.getTranslatedMessage("LIST_ACTIVITIES"), Integer.valueOf(intVal) });
                      
            // Publish Activities
            intVal = GetIntMetric(metricRow, "publishActivity.completed");
            if (intVal > 0)
              PeoplePerf.add(new Object[] { getCurrentDate(), 
                                            WorkplaceJMXUtil.getTranslatedMessage("PUBLISH_ACTIVITY"), Integer.valueOf(intVal) });
            
            // retrieve Messages
            intVal = GetIntMetric(metricRow, "retrieveMessages.completed");
            if (intVal > 0)
              PeoplePerf.add(new Object[] { getCurrentDate(), 
                                            WorkplaceJMXUtil.getTranslatedMessage("LIST_MESSAGE"), Integer.valueOf(intVal) });
            
            // retrieve Kudos
            intVal = GetIntMetric(metricRow, "retrieveKudos.completed");
            if (intVal > 0)
              PeoplePerf.add(new Object[] { getCurrentDate(), 
                                            WorkplaceJMXUtil.getTranslatedMessage("LIST_FEEDBACK"), Integer.valueOf(intVal) });

            // retrieve Connections
            intVal = GetIntMetric(metricRow, "retrieveConnections.completed");
            if (intVal > 0)
              PeoplePerf.add(new Object[] { getCurrentDate(), 
                                            WorkplaceJMXUtil.getTranslatedMessage("LIST_CONNECTIONS"), Integer.valueOf(intVal) });
            
        } 
        catch (Exception ex) {
            logException(ex, "getPeopleConnectionAggregatedOperationCount()");
        }
      }
    }
    return PeoplePerf; 
  }


  /**
   * Returns a ArrayList of aggregated operation avg time.  
   *
   * @return list of Object[]  Date, operation, avg time
   */
  public ArrayList getPeopleConnectionAggregatedOperationAvgTime() {
    Float floatVal = 0.0f;
    String strVal = "", keyVal = "";
    ArrayList<Object[]> PeoplePerf = new ArrayList<Object[]>();
    // Don't bother doing all this work if we're not using this fragment
    if (notSelectedFragment("PEOPLE_ID")) {
      return PeoplePerf;
    }
    s_log.fine("getPeopleConnectionAggregatedOperationAvgTime()");
    List<Map<String, Object>> metricTable = getPeopleConnectionMetricTableData();
    if (metricTable != null) {
      for (Map<String, Object> metricRow : metricTable) {
        s_log.fine("Metric row = " + metricRow);
        // A failure inside one row is logged. Entries already added from that row remain, and
        // processing moves on to the next row.
        try {
            PerfData perfInfo = new PerfData();
            // retrieve profiles
            if (GetIntMetric(metricRow, "retrieveProfile.completed") > 0)
            {
                // The value is boxed as a Float into the Object[], so consumers must cast the
                // third element to Float, not to Integer as in the count list.
                floatVal = GetFloatMetric(metricRow, "retrieveProfile.avg");
                PeoplePerf.add(new Object[] { getCurrentDate(), 
                                              WorkplaceJMXUtil.getTranslatedMessage("QUERY_PROFILE"), floatVal });
            }
            
            // retrieve activities
            if (GetIntMetric(metricRow, "retrieveActivities.completed") > 0)
            {
                floatVal = GetFloatMetric(metricRow, "retrieveActivities.avg");
                PeoplePerf.add(new Object[] { getCurrentDate(), 
                                              WorkplaceJMXUtil.getTranslatedMessage("LIST_ACTIVITIES"), floatVal });
            }
                      
            // Publish Activities
            if (GetIntMetric(metricRow, "publishActivity.completed") > 0)
            {
                floatVal = GetFloatMetric(metricRow, "publishActivity.avg");
                PeoplePerf.add(new Object[] { getCurrentDate(), 
                                              WorkplaceJMXUtil.getTranslatedMessage("PUBLISH_ACTIVITY"), floatVal });
            }           
            // retrieve Messages
            if (GetIntMetric(metricRow, "retrieveMessages.completed") > 0)
            {
                floatVal = GetFloatMetric(metricRow, "retrieveMessages.avg");
                PeoplePerf.add(new Object[] { getCurrentDate(), 
                                              WorkplaceJMXUtil.getTranslatedMessage("LIST_MESSAGE"), floatVal });
            }

            // retrieve Kudos
            if (GetIntMetric(metricRow, "retrieveKudos.completed") > 0)
            {
                floatVal = GetFloatMetric(metricRow, "retrieveKudos.avg");
                PeoplePerf.add(new Object[] { getCurrentDate(), 
                                              WorkplaceJMXUtil.getTranslatedMessage("LIST_FEEDBACK"), floatVal });
            }

            // retrieve Connections
            if (GetIntMetric(metricRow, "retrieveConnections.completed") > 0)
            {
                floatVal = GetFloatMetric(metricRow, "retrieveConnections.avg");
                PeoplePerf.add(new Object[] { getCurrentDate(), 
                                              WorkplaceJMXUtil.getTranslatedMessage("LIST_CONNECTIONS"), floatVal });
            }
        } 
        catch (Exception ex) {
            logException(ex, "getPeopleConnectionAggregatedOperationAvgTime()");
        }
      }
    }
    return PeoplePerf; 
  }


	/**
	 * Returns one PerfData per metric row that has at least one invocation. The slots are filled
	 * as follows: ParamOne holds the status icon path, IntTwo availability, IntThree invocations,
	 * FloatOne average processing time, and IntFour, IntFive and FloatSix the matching deltas.
	 */
	public List<PerfData> getPeopleConnectionMetricTableSummary(){
   		Float floatVal  = 0.0f;
   		int   intVal    = 0;
   		String strVal    = "";
   		
   		ArrayList<PerfData> PeoplePerf = new ArrayList<PerfData>();
   		
		// This returns a new mutable list. The no-rows path further down returns the immutable
		// Collections.emptyList(), so callers must not add to either result.
		if (notSelectedFragment("PEOPLE_ID")) return  PeoplePerf;  // short circuit if the fragment was not selected

   		s_log.fine("getPeopleConnectionMetricTableSummary()");
   		// An exception anywhere in the loop ends processing of all later rows. The rows built
   		// before it are still returned.
   		try {
  			List<Map<String, Object>> metricTable = getPeopleConnectionMetricTableData();
   			if (metricTable != null){
   				for ( Map<String, Object> metricRow : metricTable ){
   					s_log.fine("Metric row = " + metricRow);
   					// Rows with zero or negative invocations are skipped entirely, so an idle row
   					// produces no entry rather than an entry of zeros.
   					int   invocations = GetIntMetric(metricRow, "invocations");
   				
   					if (invocations > 0){
   						PerfData perfInfo = new PerfData();
  
   						intVal = GetIntMetric(metricRow, "Status");
   						// Any positive status shows the up icon. Zero or a negative value shows
   						// the down icon.
   						strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
   						perfInfo.setParamOne(strVal);   						
 						intVal = GetIntMetric(metricRow, "Availability");
   						perfInfo.setParamIntTwo(intVal);
   						perfInfo.setParamIntThree(invocations);
   						
   						floatVal = GetFloatMetric(metricRow,"processingTime.avg");
   						perfInfo.setParamFloatOne(floatVal);
   						
   						// deltas
   						intVal = GetIntMetric(metricRow,"Availability.delta");
   						perfInfo.setParamIntFour(intVal);
   						intVal = GetIntMetric(metricRow,"invocations.delta");
   						perfInfo.setParamIntFive(intVal);

    					// average time
   						floatVal = GetFloatMetric(metricRow,"processingTime.avg.delta");
    					perfInfo.setParamFloatSix(floatVal);
    					
  				   		PeoplePerf.add(perfInfo);
   					}				
   				}
   			}
    	}
    	catch (Exception e) {}
		
		// An empty result is always replaced by the shared immutable empty list.
		if (PeoplePerf != null && !PeoplePerf.isEmpty()) {
			return PeoplePerf;
		}
		s_log.fine("Exiting with no rows...");
		return Collections.emptyList();
   }

 
  // Returns a collection of people connection performance metrics
   public List<PerfData> getPeopleConnectionMetricTableOperations(){
   		Float floatVal  = 0.0f;
   		int   intVal    = 0;
   		String strVal    = "";
   		
   		ArrayList<PerfData> PeoplePerf = new ArrayList<PerfData>();
   		
		if (notSelectedFragment("PEOPLE_ID")) return  PeoplePerf;  // short circuit if the fragment was not selected
		
   		s_log.fine("getPeopleConnectionMetricTableOperations()");
   		// A failure on any row stops the whole scan, including rows not yet reached. Entries
   		// already added are kept.
   		try {
  			List<Map<String, Object>> metricTable = getPeopleConnectionMetricTableData();
   			if (metricTable != null){
   				for ( Map<String, Object> metricRow : metricTable ){
   					s_log.fine("Metric row = " + metricRow);
   				
   					//Get profile stats
   					intVal = GetIntMetric(metricRow, "retrieveProfile.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "retrieveProfile.avg");
   						perfInfo.setParamFloatOne(floatVal);
   						
                        // The maximum time is read only in repositoryless mode. In other modes
                        // ParamFloatThree keeps whatever default PerfData gives it.
                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "retrieveProfile.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}
                        
   						strVal = WorkplaceJMXUtil.getTranslatedMessage("QUERY_PROFILE");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"retrieveProfile.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"retrieveProfile.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
   				       	PeoplePerf.add(perfInfo);
   					}  
   					
   					// List Activities
   					intVal = GetIntMetric(metricRow, "retrieveActivities.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "retrieveActivities.avg");
   						perfInfo.setParamFloatOne(floatVal);

                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "retrieveActivities.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}
                        
   						strVal = WorkplaceJMXUtil.getTranslatedMessage("LIST_ACTIVITIES");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"retrieveActivities.completed.delta");
   						perfInfo.setParamIntFour(intVal);
        				floatVal = GetFloatMetric(metricRow,"retrieveActivities.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	PeoplePerf.add(perfInfo);
   					}   					
  
   					// publishActivity
   					intVal = GetIntMetric(metricRow, "publishActivity.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "publishActivity.avg");
   						perfInfo.setParamFloatOne(floatVal);


                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "publishActivity.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}

   						strVal = WorkplaceJMXUtil.getTranslatedMessage("PUBLISH_ACTIVITY");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"publishActivity.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"publishActivity.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	PeoplePerf.add(perfInfo);
   					}   					
  

   					// retrieveMessages
   					intVal = GetIntMetric(metricRow, "retrieveMessages.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "retrieveMessages.avg");
   						perfInfo.setParamFloatOne(floatVal);


                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "retrieveMessages.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}

   						strVal = WorkplaceJMXUtil.getTranslatedMessage("LIST_MESSAGE");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"retrieveMessages.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"retrieveMessages.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	PeoplePerf.add(perfInfo);
   					}   					
  
   					// retrieveKudos
   					intVal = GetIntMetric(metricRow, "retrieveKudos.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "retrieveKudos.avg");
   						perfInfo.setParamFloatOne(floatVal);


                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "retrieveKudos.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}


   						strVal = WorkplaceJMXUtil.getTranslatedMessage("LIST_FEEDBACK");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"retrieveKudos.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"retrieveKudos.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
   					    					
  				       	PeoplePerf.add(perfInfo);
   					}   					
  
   					// retrieveConnections
   					intVal = GetIntMetric(metricRow, "retrieveConnections.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "retrieveConnections.avg");
   						perfInfo.setParamFloatOne(floatVal);

                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "retrieveConnections.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}

   						strVal = WorkplaceJMXUtil.getTranslatedMessage("LIST_CONNECTIONS");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"retrieveConnections.completed.delta");
   						perfInfo.setParamIntFour(intVal);
               			floatVal = GetFloatMetric(metricRow,"retrieveConnections.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
					    					
  				       	PeoplePerf.add(perfInfo);
   					}   					
  				}
   			}
    	}
    	catch (Exception e) {}
		
		// An empty result is always replaced by the shared immutable empty list.
		if (PeoplePerf != null && !PeoplePerf.isEmpty()) {
			return PeoplePerf;
		}
		s_log.fine("Exiting with no rows...");
		return Collections.emptyList();
   }


	/**
	 * Gets Events service's aggregated ADML metric table info
	 * Note that caller does not need to close result
	 * 
	 * @return rows of the ADML metric table
	 */
	public List<Map<String, Object>> getEventsAggMetricTableData() {

		// short circuit if the fragment was not selected
		if (notSelectedFragment("EVENTS_ID")) return new ArrayList<Map<String, Object>>();

		// reuse the cached ADML metric table if one already exists
		if (mEventsAggMetricTable != null) {
			// Served from the cache, so repeated callers in one request share the same list
			// instance. Changes made by one caller are visible to the others.
			s_log.info("getEventsAggMetricTableData() - cached ADML value. Metric row count is "
				+ mEventsAggMetricTable.size(), new Object[0]);
			return mEventsAggMetricTable; // return cached ADML metric table
		}

		s_log.fine( "getEventsAggMetricTableData() doing ADML query");

		// Get ADML metric data
		try {

			// If this throws, the field stays null and null is returned. The next call will then
			// query again instead of reading from the cache.
			mEventsAggMetricTable = MyGetMetrics( "webcenter_agg_events" );

		} catch (Exception e) {
			logException(e, "getEventsAggMetricTableData()");
		}

		return mEventsAggMetricTable;
	}


  // Returns (date, operation, count) rows of Events metrics
   public ArrayList getEventsAggregatedOperationCount(){
    	int   intVal    = 0;
		String strVal     = "";
		String   keyVal   = "";

		ArrayList<Object[]> EventsPerf = new ArrayList<Object[]>();
		if (notSelectedFragment("EVENTS_ID")) return EventsPerf;  // short circuit if the fragment was not selected

		s_log.fine("getEventsAggregatedOperationCount()");
		// This may be null if the aggregated query failed, and the null check below covers that
		// case.
		List<Map<String, Object>> metricTable = getEventsAggMetricTableData();
   		if (metricTable != null){
   			for ( Map<String, Object> metricRow : metricTable ){
   				s_log.fine("Metric row = " + metricRow);
   				// The try is per row, so a bad row is logged and skipped. Remaining rows are still
   				// processed, and entries already added from the failing row stay in the list.
   				try {
	   				new PerfData();
	
	   				intVal = GetIntMetric(metricRow, "createEventTime.completed");
	   				// Only positive counts are reported, so operations with no completions produce
	   				// no entry.
	   				if (intVal > 0) EventsPerf.add (new Object[]{getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage( "CREATE"),intVal} ) ;
	   				
	   				intVal = GetIntMetric(metricRow, "updateEventTime.completed");
	   				if (intVal > 0) EventsPerf.add (new Object[]{getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage( "UPDATE"),intVal} ) ;
	   				
	   				intVal = GetIntMetric(metricRow, "listEventTime.completed");
	   				if (intVal > 0) EventsPerf.add (new Object[]{getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage( "LIST"),intVal} ) ;
	   				
	   				intVal = GetIntMetric(metricRow, "deleteEventTime.completed");
	   				if (intVal > 0) EventsPerf.add (new Object[]{getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage( "DELETE"),intVal} ) ;
	   				
	   				intVal = GetIntMetric(metricRow, "searchEventTime.completed");
	   				if (intVal > 0) EventsPerf.add (new Object[]{getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage( "SEARCH"),intVal} ) ;
	   				
   				}
		    	catch (Exception ex) {
					logException(ex, "getEventsAggregatedOperationCount()");
				}
   			}
   		}
		
   		return EventsPerf;
	}


   
   // Returns (date, operation, average time) rows of Events metrics
   public ArrayList getEventsAggregatedOperationAvgTime(){
   		Float floatVal  = 0.0f;
		String strVal     = "";
		String   keyVal   = "";

		ArrayList<Object[]> EventsPerf = new ArrayList<Object[]>();
		if (notSelectedFragment("EVENTS_ID")) return EventsPerf;  // short circuit if the fragment was not selected

		s_log.fine("getEventsAggregatedOperationAvgTime()");
		List<Map<String, Object>> metricTable = getEventsAggMetricTableData();
   		if (metricTable != null){
   			for ( Map<String, Object> metricRow : metricTable ){
   				s_log.fine("Metric row = " + metricRow);
   				// As with the counts, failures are isolated per row and logged.
   				try {
	   				new PerfData();
	   				String tmp;
	   				if (GetIntMetric(metricRow, "createEventTime.completed") > 0){
	   					tmp= WorkplaceJMXUtil.getTranslatedMessage( "CREATE");
	   					floatVal = GetFloatMetric(metricRow, "createEventTime.avg");
	   					EventsPerf.add (new Object[]{getCurrentDate(),tmp,floatVal} ) ;
	   				}
	    		
	   				if (GetIntMetric(metricRow, "updateEventTime.completed") > 0){
	   					tmp= WorkplaceJMXUtil.getTranslatedMessage( "UPDATE");
	   					floatVal = GetFloatMetric(metricRow, "updateEventTime.avg");
	   					EventsPerf.add (new Object[]{getCurrentDate(),tmp,floatVal}) ;
	   				}
	    		
	   				if (GetIntMetric(metricRow, "listEventTime.completed") > 0){
	   					tmp= WorkplaceJMXUtil.getTranslatedMessage("LIST");
	   					floatVal = GetFloatMetric(metricRow, "listEventTime.avg");
					    EventsPerf.add (new Object[]{getCurrentDate(),tmp,floatVal}) ;
	   				}
	    		
	   				if (GetIntMetric(metricRow, "deleteEventTime.completed") > 0){
	    				tmp= WorkplaceJMXUtil.getTranslatedMessage( "DELETE");
	   					floatVal = GetFloatMetric(metricRow, "deleteEventTime.avg");
	   					EventsPerf.add (new Object[]{getCurrentDate(),tmp,floatVal} ) ;
	   				}
	
	   				if (GetIntMetric(metricRow, "searchEventTime.completed") > 0){
	    				tmp= WorkplaceJMXUtil.getTranslatedMessage( "SEARCH");
	   					floatVal = GetFloatMetric(metricRow, "searchEventTime.avg");
	    				EventsPerf.add (new Object[]{getCurrentDate(),tmp,floatVal} ) ;
	    			}
   				}
				catch (Exception ex) {
					logException(ex, "getEventsAggregatedOperationAvgTime()");
				}            				
   			}
   		}
		
   		return EventsPerf;
	}

   
 
   // Returns a collection of events performance metrics
   public List<PerfData> getEventsAggregatedMetricTable(){
   		Float floatVal  = 0.0f;
   		int   intVal    = 0;
   		String strVal    = "";
   		
   		ArrayList<PerfData> EventsPerf = new ArrayList<PerfData>();
   		
		if (notSelectedFragment("EVENTS_ID")) return EventsPerf;  // short circuit if the fragment was not selected
		
   		s_log.fine("getEventsAggregatedMetricTable()");
   		// A single exception abandons all remaining rows. Nothing is logged, and entries built so
   		// far are returned.
   		try {
  			List<Map<String, Object>> metricTable = getEventsAggMetricTableData();
   			if (metricTable != null){
   				for ( Map<String, Object> metricRow : metricTable ){
   					s_log.fine("Metric row = " + metricRow);
   				
   					//create stats
   					intVal = GetIntMetric(metricRow, "createEventTime.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "createEventTime.avg");
   						perfInfo.setParamFloatOne(floatVal);
   						

                        // The minimum and maximum are read only in repositoryless mode. Otherwise
                        // FloatTwo and FloatThree are left at their PerfData defaults.
                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "createEventTime.minTime");
                        perfInfo.setParamFloatTwo(floatVal);

                        floatVal = GetFloatMetric(metricRow, "createEventTime.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}

   						strVal = WorkplaceJMXUtil.getTranslatedMessage("CREATE_EVENT");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"createEventTime.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"createEventTime.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	EventsPerf.add(perfInfo);
   					}   					
   				
   					//update stats
   					intVal = GetIntMetric(metricRow, "updateEventTime.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "updateEventTime.avg");
   						perfInfo.setParamFloatOne(floatVal);

   						
                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "updateEventTime.minTime");
                        perfInfo.setParamFloatTwo(floatVal);

                        floatVal = GetFloatMetric(metricRow, "updateEventTime.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}


                        strVal = WorkplaceJMXUtil.getTranslatedMessage("UPDATE_EVENT");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"updateEventTime.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"updateEventTime.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	EventsPerf.add(perfInfo);
   					}   					
  
   					//list stats
   					intVal = GetIntMetric(metricRow, "listEventTime.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "listEventTime.avg");
   						perfInfo.setParamFloatOne(floatVal);

                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "listEventTime.minTime");
                        perfInfo.setParamFloatTwo(floatVal);

                        floatVal = GetFloatMetric(metricRow, "listEventTime.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}


                        strVal = WorkplaceJMXUtil.getTranslatedMessage("LIST_EVENT");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"listEventTime.completed.delta");
   						perfInfo.setParamIntFour(intVal);

   						floatVal = GetFloatMetric(metricRow,"listEventTime.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	EventsPerf.add(perfInfo);
   					}   					
  
   					//delete stats
   					intVal = GetIntMetric(metricRow, "deleteEventTime.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "deleteEventTime.avg");
   						perfInfo.setParamFloatOne(floatVal);

                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "deleteEventTime.minTime");
                        perfInfo.setParamFloatTwo(floatVal);

                        floatVal = GetFloatMetric(metricRow, "deleteEventTime.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}


                        strVal = WorkplaceJMXUtil.getTranslatedMessage("DELETE_EVENT");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"deleteEventTime.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"deleteEventTime.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	EventsPerf.add(perfInfo);
   					}   					
  
   					//search stats
   					intVal = GetIntMetric(metricRow, "searchEventTime.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "searchEventTime.avg");
   						perfInfo.setParamFloatOne(floatVal);


                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "searchEventTime.minTime");
                        perfInfo.setParamFloatTwo(floatVal);

                        floatVal = GetFloatMetric(metricRow, "searchEventTime.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}


                        strVal = WorkplaceJMXUtil.getTranslatedMessage("SEARCH_EVENT");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"searchEventTime.completed.delta");
   						perfInfo.setParamIntFour(intVal);

   						floatVal = GetFloatMetric(metricRow,"searchEventTime.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	EventsPerf.add(perfInfo);
   					}
  				}
   			}
    	}
    	catch (Exception e) {}
		
		// An empty result becomes the immutable empty list, while the fragment short circuit above
		// returns a mutable one.
		if (EventsPerf != null && !EventsPerf.isEmpty()) {
			return EventsPerf;
		}
		s_log.fine("Exiting with no rows...");
		return Collections.emptyList();
   }


	/**
	 * Gets Events service's ADML metric table info
	 * Note that caller does not need to close result
	 * 
	 * @return rows of the ADML metric table
	 */
	public List<Map<String, Object>> getEventsMetricTableData() {

		// short circuit if the fragment was not selected
		if (notSelectedFragment("EVENTS_ID")) return new ArrayList<Map<String, Object>>();

		// reuse the cached ADML metric table if one already exists
		if (mEventsMetricTable != null) {
			s_log.info("getEventsMetricTableData() - cached ADML value. Metric row count is "
			+ mEventsMetricTable.size(), new Object[0]);
			return mEventsMetricTable; // return cached ADML metric table
		}

		s_log.fine( "getEventsMetricTableData() doing ADML query");

		// Get ADML metric data
		try {

			// A failed query leaves the field null. Callers then receive null, and the next call
			// retries the query.
			mEventsMetricTable = MyGetMetrics( "webcenter_events_rollup");

		} catch (Exception e) {
			logException(e, "getEventsMetricTableData()");
		}

		return mEventsMetricTable;
	}

  
   /**
    * Each event row with a positive invocation count becomes one PerfData. Rows with zero or
    * missing invocations are skipped. Any exception ends the loop silently, keeping whatever rows
    * were already built.
    */
   public List<PerfData> getEventsMetricTable() {
      List<PerfData>       EventsPerf = new ArrayList<PerfData>();
      if (notSelectedFragment("EVENTS_ID")) return EventsPerf;
      s_log.fine("getEventsMetricTable()");
      List<Map<String, Object>> metricTable = null;
      String strVal = "";
      int intVal = 0;
      Float floatVal = 0F;

      try {
         metricTable = getEventsMetricTableData();

         if (metricTable != null) {

            for (Map<String, Object> metricRow : metricTable) {
               s_log.fine("Metric row = " + metricRow);

               int invocations = GetIntMetric(metricRow, "invocations");
            
               // Only events that were actually invoked are shown, so an idle event produces no
               // row.
               if( invocations > 0) {
                  PerfData perfInfo = new PerfData();
                  
                  strVal = ConvertEventName( GetStringMetric(metricRow, "Name") );
                  perfInfo.setParamOne(strVal);
                  
                  intVal = GetIntMetric(metricRow, "Status");
                  // Any Status above 0 counts as up; 0, negative or a missing value shows the down
                  // icon.
                  strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
                  perfInfo.setParamTwo(strVal);
                  
                  String statusTooltip = (intVal > 0) ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP") : 
                     WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
                  perfInfo.setParamThree(statusTooltip);

                  intVal = GetIntMetric(metricRow, "Availability");
                  perfInfo.setParamIntTwo(intVal);
               
                  perfInfo.setParamIntThree(invocations);

                  floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                  perfInfo.setParamFloatOne(floatVal);
                  
                  intVal = GetIntMetric(metricRow, "createEventTime.completed");
                  perfInfo.setParamIntFive(intVal);
               
                  intVal = GetIntMetric(metricRow, "updateEventTime.completed");
                  perfInfo.setParamIntSix(intVal);
               
                  intVal = GetIntMetric(metricRow, "listEventTime.completed");
                  perfInfo.setParamIntSeven(intVal);
               
                  intVal = GetIntMetric(metricRow, "deleteEventTime.completed");
                  perfInfo.setParamIntEight(intVal);
               
                  intVal = GetIntMetric(metricRow, "searchEventTime.completed");
                  perfInfo.setParamIntNine(intVal);

                  floatVal = GetFloatMetric(metricRow, "createEventTime.avg");
                  perfInfo.setParamFloatTwo(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "updateEventTime.avg");
                  perfInfo.setParamFloatThree(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "listEventTime.avg");
                  perfInfo.setParamFloatFour(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "deleteEventTime.avg");
                  perfInfo.setParamFloatFive(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "searchEventTime.avg");
                  perfInfo.setParamFloatSix(floatVal);

                  // Min and max times are filled only in repository-less mode. Otherwise those
                  // PerfData fields stay at their defaults.
                  if(EMServletUtil.isEMRepositoryless()) 
                  {
                     floatVal = GetFloatMetric(metricRow, "createEventTime.minTime");
                     perfInfo.setParamFloatSeven(floatVal);
                     floatVal = GetFloatMetric(metricRow, "updateEventTime.minTime");
                     perfInfo.setParamFloatEight(floatVal);
                     floatVal = GetFloatMetric(metricRow, "listEventTime.minTime");
                     perfInfo.setParamFloatNine(floatVal);
                     floatVal = GetFloatMetric(metricRow, "deleteEventTime.minTime");
                     perfInfo.setParamFloatTen(floatVal);
                     floatVal = GetFloatMetric(metricRow, "searchEventTime.minTime");
                     perfInfo.setParamFloatEleven(floatVal);

                     floatVal = GetFloatMetric(metricRow, "createEventTime.maxTime");
                     perfInfo.setParamFloatTwelve(floatVal);
                     floatVal = GetFloatMetric(metricRow, "updateEventTime.maxTime");
                     perfInfo.setParamFloatThirteen(floatVal);
                     floatVal = GetFloatMetric(metricRow, "listEventTime.maxTime");
                     perfInfo.setParamFloatFourteen(floatVal);
                     // With a single portlet filter, the list is sorted by invocation count only
                     // when it has more than five rows, and only the first five are charted. Five
                     // or fewer rows keep their incoming order.
                     floatVal = GetFloatMetric(metricRow, "deleteEventTime.maxTime");
                     perfInfo.setParamFloatFifteen(floatVal);
                     floatVal = GetFloatMetric(metricRow, "searchEventTime.maxTime");
                     perfInfo.setParamFloatSixteen(floatVal); 
                  }
                  
                  intVal = GetIntMetric(metricRow, "Availability.delta");
                  perfInfo.setParamIntTen(intVal);
               
                  intVal = GetIntMetric(metricRow, "invocations.delta");
                  perfInfo.setParamIntEleven(intVal);
                  
                  floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
                  perfInfo.setParamFloatSeventeen(floatVal);
                  
                  EventsPerf.add(perfInfo);
               }
            }
         }
      }
      catch (Exception e) {}

      // An empty result is returned as the shared immutable empty list, so callers must not add to
      // it.
      if ( (EventsPerf != null) && (!EventsPerf.isEmpty())) return EventsPerf;
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
   }



   public List<Map<String, Object>> getProducersMetricTableData() {
      // When the producer fragment is not selected, a fresh empty list is returned and nothing is
      // cached.
      if (notSelectedFragment("PTL_PRODUCER_ID")) return new ArrayList<Map<String,Object>>();
      // Once a non-null result is stored, it is reused for the life of this object. An empty list
      // counts as a cached value, so the query does not run again; a failed query leaves the field
      // null, so the next call retries.
      if (mProducersMetricTable != null) {
         s_log.info("getProducersMetricTableData() - cached ADML value. Metric row count is " + mProducersMetricTable.size());
         return mProducersMetricTable;
      }

      s_log.fine("getProducersMetricTableData() doing ADML query");
      try {
         mProducersMetricTable = MyGetMetrics("webcenter_all_producers");
      }
      catch (Exception e) {
         logException(e, "getProducersMetricTableData()");
      }
      return mProducersMetricTable;
   }



   /**
    * This returns one {date, producer, invocations} entry per top producer with invocations above
    * 0. A failure on one row is logged, and the remaining rows are still processed.
    */
   public ArrayList getProducerTopNCount() {
      ArrayList<Object[]>       ProducerPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("PTL_PRODUCER_ID")) return ProducerPerf;
      s_log.fine("getProducerTopNCount()");
      List<Map<String, Object>> metricTable = null;
      String strVal = "";
      String keyVal = "";
      int intVal = 0;

      try {
         // The argument is only overwritten. getProducerTopNList ignores the value passed in.
         metricTable = getProducerTopNList(metricTable);
      }
      catch (Exception e) {
         logException(e, "getProducerTopNCount()");
      }

      if (metricTable != null) {

         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);
            try {
               intVal = GetIntMetric(metricRow, "invocations");
               if (intVal > 0) {
                  PerfData producerInfo = new PerfData();

                  keyVal = GetStringMetric(metricRow, "Producer");

                  ProducerPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
               }
            }
            catch (Exception ex) {
               logException(ex, "getProducerTopNCount()");
            }
         }
      }

      return ProducerPerf;
   }



   protected List<Map<String, Object>> getProducerTopNList(List<Map<String, Object>> metricTable) {
      if (notSelectedFragment("PTL_PRODUCER_ID")) return new ArrayList<Map<String,Object>>();

      // In repository-less mode a dedicated top-5 query does the ranking. Otherwise the full
      // producer table is ranked here and cut to at most five rows.
      if (EMServletUtil.isEMRepositoryless()) {
         metricTable = MyGetMetrics("webcenter_all_producers_top5");
         return metricTable;
      }
      else {
         metricTable = getProducersMetricTableData();
         // This sorts the cached mProducersMetricTable itself, so every caller of
         // getProducersMetricTableData gets rows in descending invocation order from here on. If
         // the query failed and left the cache null, this line throws, and the TopN callers catch
         // and log it.
         Collections.sort(metricTable, new MetricsMapInvocationComparator());
         // subList returns a view backed by the sorted cached table, not a copy. Because
         // getProducersMetricTableData sorted that cached list in place, later callers see it
         // already in descending invocation order.
         if (metricTable.size() > 5) {
            metricTable = metricTable.subList(0, 5);
         }
      }
      return metricTable;
   }



   /**
    * This matches getProducerTopNCount, but the third element is the average processing time as a
    * Float.
    */
   public ArrayList getProducerTopNAvgTime() {
      ArrayList<Object[]>       ProducerPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("PTL_PRODUCER_ID")) return ProducerPerf;
      s_log.fine("getProducerTopNAvgTime()");

      List<Map<String, Object>> metricTable = null;
      String strVal = "";
      Float floatVal = 0F;
      String keyVal = "";

      try {
         metricTable = getProducerTopNList(metricTable);
      }
      catch (Exception e) {
         logException(e, "getProducerTopNAvgTime()");
      }

      if (metricTable != null) {

         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);
            try {
               if (GetIntMetric(metricRow, "invocations") > 0) {
                  PerfData producerInfo = new PerfData();

                  keyVal = GetStringMetric(metricRow, "Producer");

                  floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                  ProducerPerf.add(new Object[] {getCurrentDate(), keyVal, floatVal});
               }
            }
            catch (Exception ex) {
               logException(ex, "getProducerTopNAvgTime()");
            }
         }
      }

      return ProducerPerf;
   }



   /**
    * This builds one PerfData per producer with invocations above 0. Invocations are stored in
    * ParamIntFour, which PortletInvocationComparator sorts on.
    */
   public List<PerfData> getProducerMetricTable() {
      List<PerfData>       ProducerPerf = new ArrayList<PerfData>();
      if (notSelectedFragment("PTL_PRODUCER_ID")) return ProducerPerf;
      s_log.fine("getProducerMetricTable()");

      List<Map<String, Object>> metricTable = null;
      String strVal = "";
      int intVal = 0;
      Float floatVal = 0F;

      try {
         metricTable = getProducersMetricTableData();

         if (metricTable != null) {

            for (Map<String, Object> metricRow : metricTable) {
               s_log.fine("Metric row = " + metricRow);

               int invocations = GetIntMetric(metricRow, "invocations");
            
               if( invocations > 0) {
                  PerfData perfInfo = new PerfData();
                  
                  strVal = GetStringMetric(metricRow, "Producer");
                  perfInfo.setParamOne(strVal);
                  
                  strVal = GetStringMetric(metricRow, "ProducerType");
                  perfInfo.setParamTwo(strVal);
                  
                  intVal = GetIntMetric(metricRow, "Status");
                  strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
                  perfInfo.setParamThree(strVal);
                  
                  String statusTooltip = (intVal > 0) ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP") : 
                     WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
                  perfInfo.setParamFour(statusTooltip);

                  intVal = GetIntMetric(metricRow, "Availability");
                  perfInfo.setParamIntThree(intVal);
               
                  // This reads invocations a second time. The value is the same as the count
                  // checked above.
                  intVal = GetIntMetric(metricRow, "invocations");
                  perfInfo.setParamIntFour(intVal);

                  floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                  perfInfo.setParamFloatOne(floatVal);
               
                  
                  intVal = GetIntMetric(metricRow, "http2xx.completed");
                  perfInfo.setParamIntSix(intVal);
               
                  intVal = GetIntMetric(metricRow, "http3xx.completed");
                  perfInfo.setParamIntSeven(intVal);
               
                  intVal = GetIntMetric(metricRow, "http4xx.completed");
                  perfInfo.setParamIntEight(intVal);
               
                  intVal = GetIntMetric(metricRow, "http5xx.completed");
                  perfInfo.setParamIntNine(intVal);

                  floatVal = GetFloatMetric(metricRow, "http2xx.avg");
                  perfInfo.setParamFloatTwo(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "http3xx.avg");
                  perfInfo.setParamFloatThree(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "http4xx.avg");
                  perfInfo.setParamFloatFour(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "http5xx.avg");
                  perfInfo.setParamFloatFive(floatVal);
                  // The min and max fields are filled only in repository-less mode, as in
                  // getEventsMetricTable.
                  if(EMServletUtil.isEMRepositoryless()) 
                  {
                     floatVal = GetFloatMetric(metricRow, "http2xx.minTime");
                     perfInfo.setParamFloatSix(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http3xx.minTime");
                     perfInfo.setParamFloatSeven(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http4xx.minTime");
                     perfInfo.setParamFloatEight(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http5xx.minTime");
                     perfInfo.setParamFloatNine(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http2xx.maxTime");
                     perfInfo.setParamFloatTen(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http3xx.maxTime");
                     perfInfo.setParamFloatEleven(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http4xx.maxTime");
                     perfInfo.setParamFloatTwelve(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http5xx.maxTime");
                     perfInfo.setParamFloatThirteen(floatVal);
          
                  }
                  
                  
                  intVal = GetIntMetric(metricRow, "Availability.delta");
                  perfInfo.setParamIntTen(intVal);
               
                  intVal = GetIntMetric(metricRow, "invocations.delta");
                  perfInfo.setParamIntEleven(intVal);
                  
                  floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
                  perfInfo.setParamFloatFourteen(floatVal);
               
                  intVal = GetIntMetric(metricRow, "http2xx.completed.delta");
                  perfInfo.setParamIntTwelve(intVal);
               
                  intVal = GetIntMetric(metricRow, "http3xx.completed.delta");
                  perfInfo.setParamIntThirteen(intVal);
               
                  intVal = GetIntMetric(metricRow, "http4xx.completed.delta");
                  perfInfo.setParamIntFourteen(intVal);
               
                  intVal = GetIntMetric(metricRow, "http5xx.completed.delta");
                  perfInfo.setParamIntFifteen(intVal);

                  floatVal = GetFloatMetric(metricRow, "http2xx.avg.delta");
                  perfInfo.setParamFloatFifteen(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "http3xx.avg.delta");
                  perfInfo.setParamFloatSixteen(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "http4xx.avg.delta");
                  perfInfo.setParamFloatSeventeen(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "http5xx.avg.delta");
                  perfInfo.setParamFloatEighteen(floatVal);
                  
                  ProducerPerf.add(perfInfo);
               }
            }
         }
      }
      catch (Exception e) {}

      if ( (ProducerPerf != null) && (!ProducerPerf.isEmpty())) return ProducerPerf;
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
   }



   /**
    * There are three modes, checked in order: explicitly selected rows (all of them, no top-5
    * cut), a producer filter (top five by invocations), or every portlet row with invocations
    * above 0.
    */
   public ArrayList getPortletTopNCount() {
      ArrayList<Object[]>       PortletPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("PORTLETS_ID")) return PortletPerf;

      //Just the selected rows 
      if( mShowSelectedRows ) { 
         if (mPortalMetricsSelectedRow != null && !mPortalMetricsSelectedRow.isEmpty()) {
            getPortletTopNCountPerfData(PortletPerf, mPortalMetricsSelectedRow, false);
         }
      }
      else if (mFilterByPortlet != null && mFilterByPortlet.length() > 0) {
         List<PerfData> metricsData = getPortletMetricTable();
         if (metricsData != null) {
            if (metricsData.size() > 5) {
               Collections.sort(metricsData, new PortletInvocationComparator());
            }
            getPortletTopNCountPerfData(PortletPerf, metricsData, true);
         }
      }
      else {
         List<Map<String, Object>> metricTable = null;
         String strVal = "";
         String keyVal = "";
         int intVal = 0;
         String portletName = "";

         s_log.fine("getPortletTopNCount()");
         metricTable = getPortletsMetricTableData(true);

         if (metricTable != null) {
            Map<String, Integer> portletSet = metricTablePortletNameCount(metricTable);

            for (Map<String, Object> metricRow : metricTable) {
               s_log.fine("Metric row = " + metricRow);
               try {
                  intVal = GetIntMetric(metricRow, "invocations");
                  if (intVal > 0) {
                     strVal = GetStringMetric(metricRow, "Producer");
                     // Rows whose producer differs from a non-null filter are skipped. The filter
                     // branch above already covers non-empty filters, so this only acts when the
                     // filter is an empty string, which then matches no producer except "".
                     if (mFilterByPortlet != null && !mFilterByPortlet.equals(strVal)) continue;
                     keyVal = GetStringMetric(metricRow, "Name");
                     if (portletSet.containsKey(keyVal) && strVal != null) {
                        // Portlet names that appear more than once get the producer appended, for
                        // example "Search(prodA)", so chart labels stay distinct. The count covers
                        // all rows, including those with zero invocations.
                        if (portletSet.get(keyVal) > 1) keyVal = keyVal + "(" + strVal + ")"; 
                     }
                     PortletPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
                  }
               } 
               catch (Exception ex) {
                  logException(ex, "getPortletTopNCount()");
               }
            }
         }
      }
      return PortletPerf;
   }



   /**
    * This appends {date, label, invocations} entries to PortletPerf. With top5 set it stops after
    * five rows; otherwise every row is added. Duplicated names get "(producer)" appended, as in
    * getPortletTopNCount.
    */
   protected void getPortletTopNCountPerfData(ArrayList<Object[]> PortletPerf, List<PerfData> metricsData, boolean top5) {
      int counter = 0;
      Map<String, Integer> portletSet = perfDataPortletNameCount(metricsData);
      for (PerfData row : metricsData) { 
         String portletName = row.getParamOne();
         String producerName = row.getParamTwo();
         if (portletSet.containsKey(portletName) && producerName != null) {
            if (portletSet.get(portletName) > 1) portletName = portletName + "(" + producerName + ")"; 
         }
         PortletPerf.add(new Object[] {getCurrentDate(), portletName, row.getParamIntFour()});
         counter++;
         if (counter == 5 && top5) break;
      }
   }



   /**
    * This counts how many rows share each portlet Name, ignoring null names. The "" check compares
    * references, so an empty string built at runtime is still counted.
    */
   protected Map<String, Integer> metricTablePortletNameCount(List<Map<String, Object>> metricTable) {
      Map<String, Integer> portletSet = new HashMap<String, Integer>(); 
      for (Map<String, Object> nameRow : metricTable) {
         String portletName = GetStringMetric(nameRow, "Name");
         if (portletName != "" && portletName != null) {
            if (portletSet.containsKey(portletName)) {
               portletSet.put(portletName, portletSet.get(portletName) + 1);
            }
            else {
               portletSet.put(portletName, 1);
            }
         }
      }
      return portletSet;
   }

   
   
   /**
    * This is the PerfData counterpart, keyed on getParamOne, which holds the portlet name.
    */
   protected Map<String, Integer> perfDataPortletNameCount(List<PerfData> metricsData) {
      Map<String, Integer> portletSet = new HashMap<String, Integer>(); 
      for (PerfData nameRow : metricsData) {
         String portletName = nameRow.getParamOne();
        if (portletName != "" && portletName != null) {
            if (portletSet.containsKey(portletName)) {
               portletSet.put(portletName, portletSet.get(portletName) + 1);
            }
            else {
               portletSet.put(portletName, 1);
            }
         }
      }
      return portletSet;
   }

   


   /**
    * This uses the same three modes and the same de-duplicated labels as getPortletTopNCount, but
    * the third element is the average processing time.
    */
   public ArrayList getPortletTopNAvgTime() {
      ArrayList<Object[]>       PortletPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("PORTLETS_ID")) return PortletPerf;

      if( mShowSelectedRows ) { //Just the selected rows 
         if (mPortalMetricsSelectedRow != null && !mPortalMetricsSelectedRow.isEmpty()) {
            getPortletTopNAvgTimePerfData(PortletPerf, mPortalMetricsSelectedRow, false);
         }
      }
      else if (mFilterByPortlet != null && mFilterByPortlet.length() > 0) {
         List<PerfData> metricsData = getPortletMetricTable();
         if (metricsData != null) {
            if (metricsData.size() > 5) {
               Collections.sort(metricsData, new PortletInvocationComparator());
            }
            getPortletTopNAvgTimePerfData(PortletPerf, metricsData, true);
         }
      }
      else {
         List<Map<String, Object>> metricTable = null;
         String strVal = "";
         Float floatVal = 0F;
         String keyVal = "";

         s_log.fine("getPortletTopNAvgTime()");
         metricTable = getPortletsMetricTableData(true);

         if (metricTable != null) {
            Map<String, Integer> portletSet = metricTablePortletNameCount(metricTable);
            for (Map<String, Object> metricRow : metricTable) {
               s_log.fine("Metric row = " + metricRow);
               try {
                  if (GetIntMetric(metricRow, "invocations") > 0) {
                     strVal = GetStringMetric(metricRow, "Producer");
                     // This applies the same producer filter as getPortletTopNCount. It only takes
                     // effect for an empty-string filter, because a non-empty one was handled
                     // above.
                     if (mFilterByPortlet != null && !mFilterByPortlet.equals(strVal)) continue;
                     keyVal = GetStringMetric(metricRow, "Name");
                     if (portletSet.containsKey(keyVal) && strVal != null) {
                        if (portletSet.get(keyVal) > 1) keyVal = keyVal + "(" + strVal + ")"; 
                     }
                     floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                     PortletPerf.add(new Object[] {getCurrentDate(), keyVal, floatVal});
                  }
               }
               catch (Exception e) {
                  logException(e, "getPortletTopNAvgTime()");
               }
            }
         }
      }
      return PortletPerf;
   }

  /*
   * Adds rows to input arraylist with metrics for each portlet.
   * Each row has an array with timestamp, name and avg processing time.
   * Portlet names that occur more than once get their producer name appended.
   */
  protected void getPortletTopNAvgTimePerfData(ArrayList<Object[]> PortletPerf,
                                               List<PerfData> metricsData,
                                               boolean top5)
  {
    String portletName, producerName;
    int counter = 0;

    Map<String, Integer> portletSet = perfDataPortletNameCount(metricsData);

    for(PerfData row : metricsData)
    {
      portletName = row.getParamOne();
      producerName = row.getParamTwo();
      // The suffix is only added when the name occurs more than once in metricsData and the
      // producer is non-null. For example, "Sales" from producers A and B becomes "Sales(A)" and
      // "Sales(B)", while a name seen once stays plain.
      if (portletSet.containsKey(portletName) &&
          producerName != null && portletSet.get(portletName) > 1)
      {
          portletName = portletName + "(" + producerName + ")";
      }
      PortletPerf.add(new Object[]{getCurrentDate(), portletName, row.getParamFloatOne()});
      // The counter is incremented on every row, but it only stops the loop when top5 is set. With
      // top5 the loop ends right after the fifth row is added.
      if (++counter == 5 && top5)
      {
        break; // only do top5
      }
    }
  }

  /*
   * Custom metric table queried for _all_ portlet resources.
   * Results are cached in the model once queried.
   */
  public List<Map<String, Object>> getPortletsMetricTableData(
    boolean bTop5  // input: top 5 if true; else all
    )
  {
    // A fresh empty list is returned and nothing is cached, so a later call after the fragment is
    // selected still runs the query.
    if (notSelectedFragment("PORTLETS_ID"))
    {
      return new ArrayList<Map<String, Object>>(); // return empty if another dashboard pg fragment selected; performance
    }
    // The two caches are checked separately because in repository-less mode either one can be
    // filled while the other is still null.
    if( ! bTop5 && mPortletsMetricTable != null)
    {
      s_log.info("getPortletsMetricTableData() - cached ADML value. Metric row count is " +
        mPortletsMetricTable.size());
      return mPortletsMetricTable;
    }
    if( bTop5 && mPortletsTop5MetricTable != null)
    {
      s_log.info("getPortletsMetricTableData() Top5 - cached ADML value. Metric row count is " +
          mPortletsTop5MetricTable.size());
      return mPortletsTop5MetricTable;
    }
    s_log.fine("getPortletsMetricTableData() doing ADML query");

    try
    {
      // In repository-less mode each call fills only the cache for the requested size, and "top5"
      // uses its own metric query. Otherwise one full query fills both caches at once.
      if ( EMServletUtil.isEMRepositoryless())
      {
        if ( ! bTop5)
        {
          mPortletsMetricTable = MyGetMetrics("webcenter_all_portlets");
        }
        else
        {
          mPortletsTop5MetricTable = MyGetMetrics("webcenter_all_portlets_top5");
        }
      }
      else
      {
        mPortletsMetricTable = MyGetMetrics("webcenter_all_portlets");

        // The list is sorted in place, so the cached full table also ends up ordered by descending
        // invocations, with rows missing that metric counted as zero.
        Collections.sort(mPortletsMetricTable, new MetricsMapInvocationComparator());
        // top 5 only:
        if (mPortletsMetricTable.size() > 5)
        {
          // subList returns a view backed by mPortletsMetricTable, so the top-5 cache shares rows
          // with the full cache. Any structural change to the full list invalidates this view.
          mPortletsTop5MetricTable = mPortletsMetricTable.subList(0, 5);
        }
        else
        {
          mPortletsTop5MetricTable = mPortletsMetricTable;
        }
      }

    }
    catch(Exception e)
    {
      logException(e, "getPortletsMetricTableData()");
    }
    // If the query threw, this returns whatever the cache held before, which can be null. Callers
    // must null-check the result, as getPortletMetricTable does.
    return bTop5 ? mPortletsTop5MetricTable : mPortletsMetricTable;
  }


  /*
   * Provides  arraylist of columnar data for the Portlet detail table
   *
   * dependency: getPortletsMetricTableData() input row to return metrics table
   */
  public List<PerfData> getPortletMetricTable()
  {
    final String[] NO_KEYS = {};
    String strVal = "";
    int intVal = 0;
    Float floatVal = 0.0f;

    ArrayList<PerfData> PortletPerf = new ArrayList<PerfData>();

    // if another dashboard pages is selected, do not get these metrics values:
    if (notSelectedFragment("PORTLETS_ID"))
    {
      return PortletPerf;
    }
    s_log.fine("getPortletMetricTable()");
    try
    {
        List<Map<String, Object>> metricTable = getPortletsMetricTableData(false);
        if (metricTable != null)
      {
        for (final Map<String, Object> metricRow  : metricTable)
        {
          s_log.fine("Metric row = " + metricRow);
          int invocations =  GetIntMetric(metricRow, "invocations" );
          // Rows with zero or negative invocations are skipped entirely and never reach the table.
          if (invocations > 0)
          {
            PerfData perfInfo = new PerfData();
            strVal = GetStringMetric(metricRow, "Name"); //Column 0 - Portlet
            perfInfo.setParamOne(strVal);

            strVal = GetStringMetric(metricRow, "Producer"); //Column 1 - Remote Producer Name
            perfInfo.setParamTwo(strVal);

            // At this point strVal still holds the "Producer" value, so mFilterByPortlet is
            // matched against the producer name of the row. A null filter keeps every row.
            if (mFilterByPortlet == null ||
              mFilterByPortlet.equals(strVal))
            {

              strVal = GetStringMetric(metricRow, "ProducerType"); //Column 2 - Remote Producer Type
              perfInfo.setParamThree(strVal);

              intVal = GetIntMetric(metricRow, "Status");
              strVal = intVal > 0? "/images/up.gif": "/images/down.gif"; //Column 3 - individual portlet or remote producer status
              perfInfo.setParamFour(strVal);

              intVal = GetIntMetric(metricRow, "Availability"); //Column 4 - portlet or remote producer availability
              perfInfo.setParamIntThree(intVal);

              intVal = GetIntMetric(metricRow, "invocations"); //Column 5 - portlet or remote producer invocations
              perfInfo.setParamIntFour(intVal);

              floatVal = GetFloatMetric(metricRow, "processingTime.avg"); //Column 6 Avg Processing Time - portlet or remote producer
              perfInfo.setParamFloatOne(floatVal);

              intVal = GetIntMetric(metricRow, "http2xx.completed"); //Column 7 - portlet or remote producer invocations http2xx completed
              perfInfo.setParamIntSix(intVal);

              intVal = GetIntMetric(metricRow, "http3xx.completed"); //Column 8 - portlet or remote producer invocations http3xx completed
              perfInfo.setParamIntSeven(intVal);

              intVal = GetIntMetric(metricRow, "http4xx.completed"); //Column 9 - portlet or remote producer invocations http4xx completed
              perfInfo.setParamIntEight(intVal);

              intVal = GetIntMetric(metricRow, "http5xx.completed"); //Column 10 - portlet or remote producer invocations http5xx completed
              perfInfo.setParamIntNine(intVal);

              floatVal = GetFloatMetric(metricRow, "http2xx.avg"); //Column 11 - portlet or remote producer invocations http2xx Avg Time
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "http3xx.avg"); //Column 12 - portlet or remote producer invocations http3xx Avg Time
              perfInfo.setParamFloatThree(floatVal);

              floatVal = GetFloatMetric(metricRow, "http4xx.avg"); //Column 13 - portlet or remote producer invocations http4xx Avg Time
              perfInfo.setParamFloatFour(floatVal);

              floatVal = GetFloatMetric(metricRow, "http5xx.avg"); //Column 14 - portlet or remote producer invocations http5xx Avg Time
              perfInfo.setParamFloatFive(floatVal);

              // The min and max time columns are only set in repository-less mode. In the other
              // mode those PerfData fields keep whatever PerfData defaults them to.
              if(EMServletUtil.isEMRepositoryless())
              {
                floatVal = GetFloatMetric(metricRow, "http2xx.minTime"); //Column 15 - portlet or remote producer invocations http2xx Min Time
                perfInfo.setParamFloatSix(floatVal);

                floatVal = GetFloatMetric(metricRow, "http3xx.minTime"); //Column 16 - portlet or remote producer invocations http3xx Min Time
                perfInfo.setParamFloatSeven(floatVal);

                floatVal = GetFloatMetric(metricRow, "http4xx.minTime"); //Column 17 - portlet or remote producer invocations http4xx Min Time
                perfInfo.setParamFloatEight(floatVal);

                floatVal = GetFloatMetric(metricRow, "http5xx.minTime"); //Column 18 - portlet or remote producer invocations http5xx Min Time
                perfInfo.setParamFloatNine(floatVal);

                floatVal = GetFloatMetric(metricRow, "http2xx.maxTime"); //Column 19 - portlet or remote producer invocations http2xx Max Time
                perfInfo.setParamFloatTen(floatVal);

                floatVal = GetFloatMetric(metricRow, "http3xx.maxTime"); //Column 20 - portlet or remote producer invocations http3xx Max Time
                perfInfo.setParamFloatEleven(floatVal);

                floatVal = GetFloatMetric(metricRow, "http4xx.maxTime"); //Column 21 - portlet or remote producer invocations http4xx Max Time
                perfInfo.setParamFloatTwelve(floatVal);

                floatVal = GetFloatMetric(metricRow, "http5xx.maxTime"); //Column 22 - portlet or remote producer invocations http5xx Max Time
                perfInfo.setParamFloatThirteen(floatVal);
              }

              //For Conditional coloring
              intVal = GetIntMetric(metricRow, "Availability.delta"); //Column 23 - portlet or remote producer Availability - For Conditional coloring
              perfInfo.setParamIntTen(intVal);

              intVal = GetIntMetric(metricRow, "invocations.delta"); //Column 24 - portlet or remote producer invocations - For Conditional coloring
              perfInfo.setParamIntEleven(intVal);

              floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta"); //Column 25 Avg Processing Time - For Conditional coloring
              perfInfo.setParamFloatFourteen(floatVal);

              intVal = GetIntMetric(metricRow, "http2xx.completed.delta"); //Column 26 - portlet or remote producer invocations http2xx completed - For Conditional coloring
              perfInfo.setParamIntTwelve(intVal);

              intVal = GetIntMetric(metricRow, "http3xx.completed.delta"); //Column 27 - portlet or remote producer invocations http3xx completed - For Conditional coloring
              perfInfo.setParamIntThirteen(intVal);

              intVal = GetIntMetric(metricRow, "http4xx.completed.delta"); //Column 28 - portlet or remote producer invocations http4xx completed - For Conditional coloring
              perfInfo.setParamIntFourteen(intVal);

              intVal = GetIntMetric(metricRow, "http5xx.completed.delta"); //Column 29 - portlet or remote producer invocations http5xx completed - For Conditional coloring
              perfInfo.setParamIntFifteen(intVal);

              floatVal = GetFloatMetric(metricRow, "http2xx.avg.delta"); //Column 30 - portlet or remote producer http2xx Avg Time - For Conditional coloring
              perfInfo.setParamFloatFifteen(floatVal);

              floatVal = GetFloatMetric(metricRow, "http3xx.avg.delta"); //Column 31 - portlet or remote producer http3xx Avg Time - For Conditional coloring
              perfInfo.setParamFloatSixteen(floatVal);

              floatVal = GetFloatMetric(metricRow, "http4xx.avg.delta"); //Column 32 - portlet or remote producer http4xx Avg Time - For Conditional coloring
              perfInfo.setParamFloatSeventeen(floatVal);

              floatVal = GetFloatMetric(metricRow, "http5xx.avg.delta"); //Column 33 - portlet or remote producer http5xx Avg Time - For Conditional coloring
              perfInfo.setParamFloatEighteen(floatVal);

              PortletPerf.add(perfInfo);
            }
          }
        }
      }
    }
    catch (Exception e) {}

    // Any exception inside the loop is dropped, so rows built before it are still returned.
    if ((PortletPerf == null) || (PortletPerf.isEmpty()))
    {
      s_log.fine("Exiting with no rows...");
      // An empty result is returned as Collections.emptyList(), which is immutable, rather than as
      // the local list.
      return Collections.emptyList();
    }
    return PortletPerf;
  }


  /*
   * Builds the JMX object name from the target's "ObjectName" property
   */
  protected static ObjectName getObjectName(String targetName, String targetType) throws Exception
  {
    TargetManager targetManager = TargetManager.getInstance();
    TargetInstance targetInstance = targetManager.getTargetInstance(targetName, targetType);
    TargetProperties targetProps = targetInstance.getProperties();
    String objectNameStr = targetProps.getValue("ObjectName");
    // A missing "ObjectName" property or a badly formed value makes the ObjectName constructor
    // throw, and that exception goes to the caller.
    return new ObjectName(objectNameStr);
  }


  /*
   * Provides "Group Space" metrics for detail page charts. Dependency: getAllCommunityMetricsData()
   */
  public ArrayList getGroupSpaceChartMetrics(
    int chartType /*0 means invocations,  1 means processing time, 2 means page throughput, 3 means error count   */)
  {
    s_log.fine("getGroupSpaceChartMetrics()");

    // This must run before the selection filter below, so that a drill-down request clears any
    // earlier community selection.
    resetPageParams();

    ArrayList<Object[]> result = new ArrayList<Object[]>();

    //Handling Selected communities
    List<WebCenterSpaceInfo> communities = getAllCommunityMetricsData();
    int errorCount = 0;
    Comparator<WebCenterSpaceInfo> comparator = getDrillDownComparator();

    if ( (communities != null) && (!communities.isEmpty()) ) {
      if ( comparator != null ) {
        // The list from getAllCommunityMetricsData() is sorted in place, so the order chosen here
        // also applies to whoever else holds that list.
        Collections.sort(communities, comparator);
      }

      int count = 0;
      for ( WebCenterSpaceInfo community : communities ) {
        String communityName = community.getCommunityName();

        // A null selection means every community is shown, up to the limit of five.
        if ( (mSelectedCommunitiesForDetailView != null) &&
             (!mSelectedCommunitiesForDetailView.contains(communityName)) ) {
          continue;
        }

        Object metricValue = null;

        // Any chartType outside 0 to 3 still adds a row, with a null metric value.
        switch ( chartType ) {
        case 0:
          metricValue = community.getInvocationCount();
          break;

        case 1:
          metricValue = community.getAvgPageResponseTime();
          break;

        case 2:
          metricValue = community.getPageThroughput();
          break;

        case 3:
          int value = community.getErrorCount();
          errorCount = errorCount + value;
          metricValue = value;
          break;
        }

        result.add(new Object[] { getCurrentDate(), communityName, metricValue });
        // Only rows actually added count toward the limit, so up to five selected communities are
        // charted.
        if ( ++count >= 5 ) {
          break;
        }
      }
    }
    // no errors at all: show an empty error chart
    if ( (chartType == 3) && (errorCount == 0) ) {
      result.clear();
    }

    return result;
  }


  protected void resetPageParams() {
    Map params = getPageParams();

    if ( params != null ) {
      String s = (String)params.get("isDrillDown");

      if ( s != null ) {
        // Boolean.valueOf ignores case, so "TRUE" also counts. The flag is removed afterwards so
        // the reset happens only once per drill-down.
        if ( Boolean.valueOf(s) ) {
          mSelectedCommunitiesForDetailView = null;
          params.remove("isDrillDown");
        }
      }
    }
  }

   public ArrayList getGroupSpaceInvocations()
  {
    return getGroupSpaceChartMetrics(0);
  }


  public ArrayList getGroupSpaceErrors()
  {
    return getGroupSpaceChartMetrics(3);
  }


  public ArrayList getGroupSpacePageThroughput()
  {
    return getGroupSpaceChartMetrics(2);
  }


  public ArrayList getGroupSpaceAvgProcessingTime()
  {
    return getGroupSpaceChartMetrics(1);
  }


  protected void resetPgPageParams() {
    Map params = getPageParams();

    if ( params != null ) {
      String s = (String)params.get("isDrillDown");

      if ( s != null ) {
        if ( Boolean.valueOf(s) ) {
          mSelectedCommunityPagesForDetailView = null;
          params.remove("isDrillDown");
        }
      }
    }
  }

  /*
   * Returns metrics for detailed Group Space Page Invocations charts
   */
  public ArrayList getGroupSpacePageChartMetrics(
    int chartType /*0 means invocations,  1 means processing time, 2 means page throughput, 3 means error count, 4 means ppr avg response time   */)
  {
    s_log.fine("getGroupSpacePageChartMetrics()");
    // This runs first so a drill-down request clears the page selection before filtering.
    resetPgPageParams();

    ArrayList<Object[]> result = new ArrayList<Object[]>();
    List<String> masterPageNameList = new ArrayList(5);
    //Handling Selected communities
    List<WebCenterSpacePageInfo> communityPages = getAllCommunityPageMetricsTable();
    int errorCount = 0;
    Comparator<WebCenterSpacePageInfo> comparator = getDrillDownPgComparator();

    if ( (communityPages != null) && (!communityPages.isEmpty()) ) {
      if ( comparator != null ) {
        Collections.sort(communityPages, comparator);
      }

      int count = 0;
      for ( WebCenterSpacePageInfo communityPage : communityPages ) {
        String communityName = communityPage.getCommunityName();
        String communityPageName = communityPage.getCommunityPageName();
        // selected pages win over the group space filter
        if ( (mSelectedCommunityPagesForDetailView != null) ?
             (!mSelectedCommunityPagesForDetailView.contains(communityName + "_" +
                                                             communityPageName)) :
             ( (mFilterByGroupSpace != null) &&
               (!mFilterByGroupSpace.equals(communityName)) ) ) {
          continue;
        }

        Object metricValue = null;
        // Any chartType outside 0 to 4 adds a row with a null metric value.
        switch ( chartType ) {
        case 0:
          metricValue = communityPage.getInvocationCount();
          break;

        case 1:
          metricValue = communityPage.getAvgPageResponseTime();
          break;

        case 2:
          metricValue = communityPage.getPageThroughput();
          break;

        case 3:
          int value = communityPage.getErrorCount();
          errorCount = errorCount + value;
          metricValue = value;
          break;
        case 4:
          metricValue = communityPage.getAvgPprResponseTime();
          break;
        }
        // A page name that was already charted gets "_" plus its community appended. For example,
        // "Home" in S1 and then "Home" in S2 become "Home" and "Home_S2".
        if ( masterPageNameList.contains(communityPageName) ) {
          result.add(new Object[] { getCurrentDate(),
                                    (communityPageName + "_" + communityName),
                                    metricValue });
        } else {
          result.add(new Object[] { getCurrentDate(), communityPageName,
                                    metricValue });
          masterPageNameList.add(communityPageName);
        }
        // The limit counts only rows that passed the filters, so at most five pages are charted.
        if ( ++count >= 5 ) {
          break;
        }
      }
    }


    // no errors at all: show an empty error chart
    if ( (chartType == 3) && (errorCount == 0) ) {
      result.clear();
    }
    return result;
  }

  public ArrayList getGroupSpacePageInvocations()
  {
    return getGroupSpacePageChartMetrics(0);
  }


  public ArrayList getGroupSpacePageErrors()
  {
    return getGroupSpacePageChartMetrics(3);
  }


  public ArrayList getGroupSpacePagePageThroughput()
  {
    return getGroupSpacePageChartMetrics(2);
  }


  public ArrayList getGroupSpacePageAvgProcessingTime()
  {
    return getGroupSpacePageChartMetrics(1);
  }

  public ArrayList getGroupSpacePprAvgProcessingTime()
  {
    return getGroupSpacePageChartMetrics(4);
  }


	//Sort with latest metric appearing first
	private class HealthDataComparator implements Comparator {
		/**
		 * Orders by collection time, newest first. A sample with a null time sorts after every
		 * sample that has a time, and two null times compare as equal.
		 */
		@Override
		public int compare(Object o1, Object o2) {
			PerfData d1 = (PerfData)o1;
			PerfData d2 = (PerfData)o2;
			Date t1 = d1.getCollectionTime();
			Date t2 = d2.getCollectionTime();
			if (t1 == null && t2 == null)
				return 0;
			if (t1 == null)
				return 1;
			if (t2 == null)
				return -1;
			if (t1.after(t2))
				return -1;
			if (t1.before(t2))
				return 1;
			return 0;
		}
	}


	/**
	 * Get metrics for WebLogic server health gadgets
	 *
	 * @return list of PerfData instances for each metric
	 */
	public List<PerfData> getRecentWlsHealthMetrics() {
		final String METHOD_NAME = "getRecentWlsHealthMetrics";
		s_log.entering(CLASS_NAME,METHOD_NAME);
		// The cached list is replaced before the query runs. If the query fails, the caller gets
		// an empty list or a partly filled one, never the previous contents.
		mRecentWlsHealth = new ArrayList();

		//Get metrics from webcenter_portal_health_history table
		String [] floatMetricColNames ={
			"wlsServerHealth", "wlsThreadHealth", "wlsJdbcHealth", "wlsCpuUsage", 
			"wlsCpuUsageOutOfBounds", "wlsHeapSizeCurrent",
			"wlsHeapSizeCurrentOutOfBounds", "wlsGcTime", "wlsGcTimeOutOfBounds",
			"wlsGcInvPerMin", "wlsGcInvPerMinOutOfBounds", 
			"wlsActiveSessions", "wlsActiveSessionsOutOfBounds",
			"wlsActiveExecuteThreads", "wlsActiveExecuteThreadsOutOfBounds",
			"wlsExecuteIdleThreadCount", "wlsExecuteIdleThreadCountOutOfBounds",
			"wlsHoggingThreadCount", "wlsHoggingThreadCountOutOfBounds",
			"wlsOpenJdbcConn", "wlsOpenJdbcConnOutOfBounds",
			"wlsHeapFreeCurrent", "wlsThreadCount",
			"wlsThreadCountOutOfBounds"};
		String [] stringMetricColNames = {"timestamp"};
		String [] NO_KEYS = new String [] {};
		
    try 	{
			s_log.finer("About to get metrics from webcenter_portal_health_history");
			List<Map<String, Object>> metricTable =
				MyGetMetrics(this, "webcenter_portal_health_history", floatMetricColNames,
						stringMetricColNames, NO_KEYS, true);
			if (metricTable != null) {
				if (s_log.isFinerEnabled())
					s_log.finer("webcenter_portal_health_history table size is: "+metricTable.size());
			}
			else {
				s_log.finer("webcenter_portal_health_history returned null metricTable");
			}

			//Copy metrics from webcenter_portal_health_history (SP Model) to local list
			for (Map<String, Object> metricRow : metricTable) {

				//Get the metric values
				Float wlsCpuUsage = GetFloatMetric(metricRow, "wlsCpuUsage");
				Float wlsHeapSizeCurrent =
					GetFloatMetric(metricRow, "wlsHeapSizeCurrent");
				Float wlsGcTime = GetFloatMetric(metricRow, "wlsGcTime");
				Float wlsGcInvPerMin =
					GetFloatMetric(metricRow, "wlsGcInvPerMin");
				// The thread count is read but not stored in the PerfData.
				GetFloatMetric(metricRow, "wlsThreadCount");
				Float wlsActiveSessions =
					GetFloatMetric(metricRow, "wlsActiveSessions");
				Float wlsActiveExecuteThreads =
					GetFloatMetric(metricRow, "wlsActiveExecuteThreads");
				Float wlsExecuteIdleThreadCount =
					GetFloatMetric(metricRow, "wlsExecuteIdleThreadCount");
				Float wlsHoggingThreadCount =
					GetFloatMetric(metricRow, "wlsHoggingThreadCount");
				Float wlsOpenJdbcConn =
					GetFloatMetric(metricRow, "wlsOpenJdbcConn");

				//Get out-of-bounds values
				int wlsCpuUsageOutOfBounds =
					GetIntMetric(metricRow, "wlsCpuUsageOutOfBounds");
				int wlsHeapSizeCurrentOutOfBounds =
					GetIntMetric(metricRow, "wlsHeapSizeCurrentOutOfBounds");
				int wlsGcTimeOutOfBounds =
					GetIntMetric(metricRow, "wlsGcTimeOutOfBounds");
				int wlsGcInvMinOutOfBounds =
					GetIntMetric(metricRow, "wlsGcInvPerMinOutOfBounds");
				GetIntMetric(metricRow, "wlsThreadCountOutOfBounds");
				int wlsActiveSessionsOutOfBounds =
					GetIntMetric(metricRow, "wlsActiveSessionsOutOfBounds");
				int wlsActiveExecuteThreadsOutOfBounds =
					GetIntMetric(metricRow, "wlsActiveExecuteThreadsOutOfBounds");
				int wlsExecuteIdleThreadCountOutOfBounds =
					GetIntMetric(metricRow, "wlsExecuteIdleThreadCountOutOfBounds");
				int wlsHoggingThreadCountOutOfBounds =
					GetIntMetric(metricRow, "wlsHoggingThreadCountOutOfBounds");
				int wlsOpenJdbcConnOutOfBounds =
					GetIntMetric(metricRow, "wlsOpenJdbcConnOutOfBounds");
				
				String timestamp = GetStringMetric(metricRow, "timestamp");
				
				//Create concise holder instance with these metric values
        PerfData datum = new PerfData();
        datum.setCollectionTime(timestamp);
				// ParamOne holds the display form of the collection time, which is parsed from the
				// timestamp string on the line above.
				datum.setParamOne(reformatTimestamp(datum.getCollectionTime()));
				int wlsServerHealth = GetIntMetric(metricRow, "wlsServerHealth");
				int wlsThreadHealth = GetIntMetric(metricRow, "wlsThreadHealth");
				int wlsJdbcHealth = GetIntMetric(metricRow, "wlsJdbcHealth");
				// The health values are stored twice: the raw int in ParamIntTwo to ParamIntFour
				// and a display string in ParamTwo to ParamFour. The state-change charts read the
				// raw ints.
				datum.setParamIntTwo(wlsServerHealth);
				datum.setParamTwo(mapWlsHealthStateToString(wlsServerHealth));
				datum.setParamIntThree(wlsThreadHealth);
				datum.setParamThree(mapWlsHealthStateToString(wlsThreadHealth));
				datum.setParamIntFour(wlsJdbcHealth);
				datum.setParamFour(mapWlsHealthStateToString(wlsJdbcHealth));
				datum.setParamFloatFive(wlsCpuUsage);
				datum.setParamFloatSix(wlsHeapSizeCurrent);
				datum.setParamFloatSeven(wlsGcTime);
				datum.setParamFloatEight(wlsGcInvPerMin);
				datum.setParamFloatNine(wlsActiveSessions);
				datum.setParamFloatTen(wlsActiveExecuteThreads);
				datum.setParamFloatEleven(wlsExecuteIdleThreadCount);
				datum.setParamFloatTwelve(wlsHoggingThreadCount);
				datum.setParamFloatThirteen(wlsOpenJdbcConn);
				//Set out-of-bounds values
				datum.setParamIntFive(wlsCpuUsageOutOfBounds);
				datum.setParamIntSix(wlsHeapSizeCurrentOutOfBounds);
				datum.setParamIntSeven(wlsGcTimeOutOfBounds);
				datum.setParamIntEight(wlsGcInvMinOutOfBounds);
				datum.setParamIntNine(wlsActiveSessionsOutOfBounds);
				datum.setParamIntTen(wlsActiveExecuteThreadsOutOfBounds);
				datum.setParamIntEleven(wlsExecuteIdleThreadCountOutOfBounds);
				datum.setParamIntTwelve(wlsHoggingThreadCountOutOfBounds);
				datum.setParamIntThirteen(wlsOpenJdbcConnOutOfBounds);

				//Add the concise holder instance to my list.
				mRecentWlsHealth.add(datum);
			} // end metricTable loop

			//Time to sort the health data
			Collections.sort(mRecentWlsHealth, new HealthDataComparator());
		}
		catch(Exception e) {
      //Error getting data
      s_log.severe("EM-02031", new Object[]{"webcenter_portal_health_history"}, e); 
		}

		s_log.exiting(CLASS_NAME,METHOD_NAME);
		return mRecentWlsHealth;
	}


	
	/**
	 * Get recent WebLogic CPU and Memory utilization, formatted for graphing
	 * @return list of arrays: N tuples of [Date, Metric, Value]
	 */
	public ArrayList getRecentCpuMemoryData() {

		//Make sure there's some data
		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();
		if (mRecentWlsHealth == null)
			return new ArrayList();
		
		ArrayList cpuMemoryData = new ArrayList();
		
		String cpuSeriesTitle = WorkplaceJMXUtil.getTranslatedMessage("CPU_USAGE");
		String heapSeriesTitle =
			WorkplaceJMXUtil.getTranslatedMessage("HEAP_USAGE");
		PerfData dataPoint;
		int length = mRecentWlsHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getRecentCpuMemoryData, length of data is: "+length);

		//Copy to my own local list, but go from oldest to newest
		//because Charts don't draw correctly if time goes backwards
		for (int i=length-1; i>=0; i--) {
			dataPoint = mRecentWlsHealth.get(i);
			// This assumes every cached sample has a non-null CPU value; a null in
			// getParamFloatFive would throw here, and likewise for the other float getters in
			// these chart methods.
			Double cpu = new Double(dataPoint.getParamFloatFive().floatValue());
			cpuMemoryData.add(new Object [] { dataPoint.getCollectionTime(),
																				cpuSeriesTitle, cpu});
			Double heap = new Double(dataPoint.getParamFloatSix().floatValue());
			cpuMemoryData.add(new Object [] { dataPoint.getCollectionTime(),
																				heapSeriesTitle, heap});
		}
																				
		return cpuMemoryData;
	}


	/**
	 * Get recent WebLogic Session and Thread count, formatted for graphing
	 * @return list of arrays: N tuples of [Date, Metric, Value]
	 */
	public ArrayList getRecentSessionThreadData() {

		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();
		if (mRecentWlsHealth == null)
			return new ArrayList();
		
		ArrayList stData = new ArrayList();
		
		String sessionSeriesTitle = WorkplaceJMXUtil.getTranslatedMessage("ACTIVE_SESSIONS");
		String threadSeriesTitle =
			WorkplaceJMXUtil.getTranslatedMessage("ACTIVE_THREADS");
		PerfData dataPoint;
		int length = mRecentWlsHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getRecentSessionThreadData, length of data is: "+length);

		//Copy to my own local list, but go from oldest to newest
		//because Charts don't draw correctly if time goes backwards
		for (int i=length-1; i>=0; i--) {
			dataPoint = mRecentWlsHealth.get(i);
			Double session = new Double(dataPoint.getParamFloatNine().floatValue());
			stData.add(new Object [] { dataPoint.getCollectionTime(),
																				sessionSeriesTitle, session});
			Double thread = new Double(dataPoint.getParamFloatTen().floatValue());
			stData.add(new Object [] { dataPoint.getCollectionTime(),
																				threadSeriesTitle, thread});
		}
																				
		return stData;
	}


	/**
	 * Get recent WebLogic JDBC Session count, formatted for graphing
	 * @return list of arrays: N tuples of [Date, Metric, Value]
	 */
	public ArrayList getRecentSessionJdbcData() {

		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();
		if (mRecentWlsHealth == null)
			return new ArrayList();
		
		ArrayList sessionJdbcData = new ArrayList();
		
		String jdbcSeriesTitle = WorkplaceJMXUtil.getTranslatedMessage("JDBC_SESSIONS");
		PerfData dataPoint;
		int length = mRecentWlsHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getRecentSessionJdbcData, length of data is: "+length);

		//Copy to my own local list, but go from oldest to newest
		//because Charts don't draw correctly if time goes backwards
		for (int i=length-1; i>=0; i--) {
			dataPoint = mRecentWlsHealth.get(i);
			Double jdbc = new Double(dataPoint.getParamFloatThirteen().floatValue());
			sessionJdbcData.add(new Object [] { dataPoint.getCollectionTime(),
																				jdbcSeriesTitle, jdbc});
		}
																				
		return sessionJdbcData;
	}


	/**
	 * Get WebLogic Health behavior, formatted for use by a State Behavior Chart.
	 * @return list of states in chronological order
	 */
	public List<StateChange> getWlsStateChanges() {

		//Make sure there's some data
		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();

		List<StateChange> stateChanges = new ArrayList();

		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			return stateChanges; // return empty list
		
		int length = mRecentWlsHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getWlsStateChanges, length of data is: "+length);

		// Each sample becomes one StateChange at its collection time, with no merging of repeated
		// states, so a run of equal states still gives one entry per sample.
		for (int i=length-1; i>=0; i--) {//Start at oldest
			PerfData dataPoint = mRecentWlsHealth.get(i);
			// The overall server health is read from ParamIntTwo, as set in
			// getRecentWlsHealthMetrics.
			int state = dataPoint.getParamIntTwo();
			Date startTime = dataPoint.getCollectionTime();
			stateChanges.add(new StateChange(startTime, state));
		} // end metricTable loop
		return stateChanges;
	}


	/**
	 * Get WebLogic Thread Health behavior, formatted for use by a State Behavior Chart.
	 * @return list of states in chronological order
	 */
	public List<StateChange> getThreadStateChanges() {

		//Make sure there's some data
		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();

		List<StateChange> stateChanges = new ArrayList();

		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			return stateChanges; // return empty list
		
		int length = mRecentWlsHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getThreadStateChanges, length of data is: "+length);

		for (int i=length-1; i>=0; i--) {//Start at oldest
			PerfData dataPoint = mRecentWlsHealth.get(i);
			// The thread health is read from ParamIntThree.
			int state = dataPoint.getParamIntThree();
			Date startTime = dataPoint.getCollectionTime();
			stateChanges.add(new StateChange(startTime, state));
		} // end metricTable loop
		return stateChanges;
	}


	/**
	 * Get WebLogic JDBC Health behavior, formatted for use by a State Behavior Chart.
	 * @return list of states in chronological order
	 */
	public List<StateChange> getJdbcStateChanges() {

		//Make sure there's some data
		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();

		List<StateChange> stateChanges = new ArrayList();

		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			return stateChanges; // return empty list
		
		int length = mRecentWlsHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getJdbcStateChanges, length of data is: "+length);

		for (int i=length-1; i>=0; i--) {//Start at oldest
			PerfData dataPoint = mRecentWlsHealth.get(i);
			// The JDBC health is read from ParamIntFour.
			int state = dataPoint.getParamIntFour();
			Date startTime = dataPoint.getCollectionTime();
			stateChanges.add(new StateChange(startTime, state));
		} // end metricTable loop
		return stateChanges;
	}


	/**
	 * Get the time range of WebLogic Health data
	 * @return a TimeRangeModel containing start and end time of data
	 */
	public DefaultTimeRangeModel getWlsTimeRange() {

		//Make sure there's some data
		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();

		List<PerfData> healthDataSeries = mRecentWlsHealth;
		
		//If we found no WebLogic data, fall back to the page data
		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0) {
			// When there is no WebLogic data, this falls back to the page list as it already
			// stands; the page list is never fetched here, so it is only used if page metrics were
			// loaded earlier.
			healthDataSeries = mRecentPageHealth;
			
			//But if we REALLY have no data, just return an empty range
			if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
				return new DefaultTimeRangeModel();
		}

		// The cached list is sorted newest first, so index 0 holds the latest collection time and
		// the last index holds the oldest.
		Date endDate = healthDataSeries.get(0).getCollectionTime();

		//This forces the DefaultTimeRangeModel to show the current time
		//until the data series extends to the current time,
		//thereby showing a "hole" until the next metrics arrive
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		Date currentTime = cal.getTime();
		// If the newest sample is older than now, the range is stretched to the current time, so
		// the chart shows a gap with no data instead of ending at the last sample.
		if (endDate.before(currentTime)) {
			if (s_log.isFinerEnabled())
				s_log.finer("endDate ("+endDate+") is before current time ("+currentTime+", will use current time as end time");
			endDate=currentTime;
		}

		Date startDate = healthDataSeries.get(healthDataSeries.size()-1).getCollectionTime();
		DefaultTimeRangeModel model =
			new DefaultTimeRangeModel(startDate,endDate);

		return model;
	}



	/**
	 * Get metrics for WebCenter Portals Page gadgets
	 *
	 * @return list containing N PerfData instances
	 *         for each metric
	 */
	public List<PerfData> getRecentPageMetrics() {
		final String METHOD_NAME = "getRecentPageMetrics";
		s_log.entering(CLASS_NAME,METHOD_NAME);
		// As with the WebLogic list, the cache is replaced before querying, so a failure leaves it
		// empty or partly filled.
		mRecentPageHealth = new ArrayList();

		//Get rows from webcenter_portal_lastn_pages_history

		String [] floatMetricColNames ={
			"pageResponseTime", "pageResponseTimeOutOfBounds",
			"pageStatus", "pagePPR"};
		String [] stringMetricColNames = { "timestamp","pageName","spaceName" };
		String [] NO_KEYS = new String [] {};
		try 	{
			s_log.finer("About to get metrics from webcenter_portal_lastn_pages_history");
			List<Map<String, Object>> metricTable =
				MyGetMetrics(this, "webcenter_portal_lastn_pages_history",
						floatMetricColNames, stringMetricColNames, NO_KEYS, true);
			if (metricTable != null) {
				if (s_log.isFinerEnabled())
					s_log.finer("webcenter_portal_lastn_pages_history table size is: "+metricTable.size());
			}
			else {
				s_log.finer("webcenter_portal_lastn_pages_history returned null metricTable");
			}

			//Copy my metric rows from webcenter_portal_lastn_pages_history to local list
			for (Map<String, Object> metricRow : metricTable) {

				//Get the metric values
				Float pageResponseTime =
					GetFloatMetric(metricRow, "pageResponseTime");
				int pageResponseTimeOutOfBounds =
					GetIntMetric(metricRow, "pageResponseTimeOutOfBounds");
				int pageStatus = GetIntMetric(metricRow, "pageStatus");
				int pagePPR = GetIntMetric(metricRow, "pagePPR");


				String timestamp = GetStringMetric(metricRow, "timestamp"); 
				String pageName = GetStringMetric(metricRow, "pageName"); 
				String spaceName = GetStringMetric(metricRow, "spaceName"); 

				//Create concise holder instance with these metric values
        PerfData datum = new PerfData();
        datum.setCollectionTime(timestamp);
				datum.setParamOne(reformatTimestamp(datum.getCollectionTime()));
				datum.setParamTwo(pageName);
				datum.setParamThree(spaceName);
				// ParamFour holds the status as display text and ParamIntFour holds the raw value,
				// which getPageStateChanges maps to a chart state.
				datum.setParamFour(mapDmsStatusToString(pageStatus));
				datum.setParamIntFour(pageStatus);
				datum.setParamFloatFive(pageResponseTime);
				datum.setParamIntFive(pageResponseTimeOutOfBounds);
				// ParamSix holds the PPR flag as the string "true" when pagePPR is 1 and "false"
				// for any other value.
				datum.setParamSix(""+(pagePPR==1));

				//Add to my master list
				mRecentPageHealth.add(datum);
			} // end metricTable loop

			//Time to sort the health data
			Collections.sort(mRecentPageHealth, new HealthDataComparator());
		}
		catch(Exception e) {
      //Error getting data
      s_log.severe("EM-02031", new Object[]{"webcenter_portal_lastn_pages_history"}, e);
		}

		s_log.exiting(CLASS_NAME,METHOD_NAME);
		return mRecentPageHealth;
	}


	/**
	 * Get Page Status State Changes
	 * @return list of state changes in chronological ordering,
	 *         each is a [collectTime, state] pair
	 */
	public List<StateChange> getPageStateChanges() {

		//Make sure there's some data
		if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
			getRecentPageMetrics();
		
		List<StateChange> stateChanges = new ArrayList();
		
		if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
			return stateChanges; // return empty list
		
		PerfData dataPoint;
		
		int length = mRecentPageHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getPageStateChanges, length of data is: "+length);

		Date lastEndTime=null;
		for (int i=length-1; i>=0; i--) { //Start at oldest
			dataPoint = mRecentPageHealth.get(i);
			int state = dataPoint.getParamIntFour();
			// The page status is converted with mapDmsStatusToChartStatus before it is added,
			// unlike the WebLogic state charts, which pass the raw value.
			int chartState = mapDmsStatusToChartStatus(state);
			Date collectionTime = dataPoint.getCollectionTime();
			stateChanges.add(new StateChange(collectionTime, chartState));
		}
		return stateChanges;
	}


	/**
	 * Get Page Performance State Changes
	 * @return list of state changes in chronological ordering,
	 *         each is a [collectTime, state] pair
	 */
	public List<StateChange> getPagePerfChanges() {

		//Make sure there's some data
		if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
			getRecentPageMetrics();
		
		List<StateChange> stateChanges = new ArrayList();
		
		if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
			return stateChanges; // return empty list
		
		PerfData dataPoint;
		
		int length = mRecentPageHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getPagePerfChanges, length of data is: "+length);

		Date lastEndTime=null;
		for (int i=length-1; i>=0; i--) { //Start at oldest
			dataPoint = mRecentPageHealth.get(i);
			// The performance state is the response-time out-of-bounds value from ParamIntFive,
			// passed through unmapped.
			int state = dataPoint.getParamIntFive();
			Date collectionTime = dataPoint.getCollectionTime();
			stateChanges.add(new StateChange(collectionTime, state));
		}
		return stateChanges;
	}



	/**
	 * Get recent page metrics formatted for use by a Time-Series Chart
	 * @return list of arrays: N tuples of [Date, Metric, Value]
	 */
	public ArrayList getRecentPageMetricsData() {

		//Nothing loaded yet
		if (mRecentPageHealth == null)
			return null;
			
		ArrayList responseTimeData = new ArrayList();
		
		String pageSeriesTitle = "Response Time (ms)";
		PerfData dataPoint;

		//Make data from oldest to newest because if the
		//data punches a "hole" and needs to come back,
		//we need the "hole" data to be ordered first
		Date endTime = null;
		int length = mRecentPageHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getRecentPageMetricsData, length of data is: "+length);
		// The list is held newest first, so it is walked backwards here; when i reaches 0 the
		// newest sample is reached, and that time becomes endTime.
		for (int i=length-1; i>=0; i--) {
			dataPoint = mRecentPageHealth.get(i);
			Double responseTime =
				new Double(dataPoint.getParamFloatFive().floatValue());
			responseTimeData.add(new Object [] { dataPoint.getCollectionTime(),
																					 pageSeriesTitle, responseTime});
			//Set endTime to the latest collection time
			if (i == 0)
				endTime = dataPoint.getCollectionTime();
		}

		//Leave a "hole" 500 milliseconds after the endTime
		Double responseTime = new Double(0.0);
		Calendar cal = Calendar.getInstance();
		// When the list is empty, endTime stays null and only the current-time point is returned.
		if (endTime != null) {
			cal.setTime(endTime); //Start with the last known collection time
			cal.add(Calendar.MILLISECOND, 500);
			Date extraTime = cal.getTime();
			responseTimeData.add(new Object [] { extraTime, pageSeriesTitle,
																						responseTime});
		}
		//Now add the current time, so that the pages chart
		//will have its to-date range extend to right now
		cal.setTimeInMillis(System.currentTimeMillis());
		Date currentTime = cal.getTime();
		responseTimeData.add(new Object [] { currentTime, pageSeriesTitle,
																					responseTime});

		return responseTimeData;
	}


	/**
	 * Get the time range of Page Performance data
	 * @return a TimeRangeModel containing start and end time of data
	 */
	public DefaultTimeRangeModel getPageTimeRange() {

		//Make sure there's some data
		if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
			getRecentPageMetrics();
		if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
			return new DefaultTimeRangeModel();

		// Because the list is newest first, index 0 gives the end of the range; unlike
		// getWlsTimeRange, the end is not stretched to the current time.
		Date endDate =
			mRecentPageHealth.get(0).getCollectionTime();
		Date startDate =
			mRecentPageHealth.get(mRecentPageHealth.size()-1).getCollectionTime();
		DefaultTimeRangeModel model =
			new DefaultTimeRangeModel(startDate,endDate);

		return model;
	}


    // ----------------------------------------
    // Portlet Metrics 
    // ----------------------------------------
    public List<PerfData> getRecentPortletMetrics() {
        final String METHOD_NAME = "getRecentPortletMetrics";
        s_log.entering(CLASS_NAME, METHOD_NAME);

        // The field is reset here rather than appended to, so repeated calls never duplicate rows.
        mRecentPortletHealth = new ArrayList<PerfData>();
        // These names must match the column names read back from each row below. The numeric
        // columns are fetched as floats and narrowed with GetIntMetric where an int is needed.
        String[] floatMetricColNames = { "portletResponseTime",
                                         "portletResponseTimeOutOfBounds",
                                         "portletStatus",
                                         "portletStatusCode"
        };
        String[] stringMetricColNames = { "timestamp",
                                          "portletName",
                                          "producerName",
                                          "producerType"
        };

        String[] NO_KEYS = new String[0];

        try {
            s_log.finer("About to get metrics from webcenter_portal_lastn_portlets_history");
            List<Map<String, Object>> metricTable =
                this.MyGetMetrics(this, "webcenter_portal_lastn_portlets_history", floatMetricColNames,
                                  stringMetricColNames, NO_KEYS, true);
            if (metricTable != null) {
                if (s_log.isFinerEnabled())
                    s_log.finer("webcenter_portal_lastn_portlets_history table size is: " + metricTable.size());
            }
            else
                s_log.finer("webcenter_portal_lastn_portlets_history returned null metricTable");
            for (Map<String, Object> metricRow : metricTable) {

                Float portletResponseTime = GetFloatMetric(metricRow, "portletResponseTime");
                int portletResponseTimeOutOfBounds = GetIntMetric(metricRow, "portletResponseTimeOutOfBounds");
                int portletStatus = GetIntMetric(metricRow, "portletStatus");
                int portletStatusCode = GetIntMetric(metricRow, "portletStatusCode");
                String timestamp = GetStringMetric(metricRow, "timestamp");
                String portletName = GetStringMetric(metricRow, "portletName");
                String producerName = GetStringMetric(metricRow, "producerName");
                String producerType = GetStringMetric(metricRow, "producerType");

                PerfData datum = new PerfData();

                // Store the obtained data   
                datum.setCollectionTime(timestamp);
                // paramOne is derived from the collection time parsed just above, so
                // setCollectionTime must run first.
                datum.setParamOne(reformatTimestamp(datum.getCollectionTime()));
                datum.setParamTwo(portletName);
                datum.setParamThree(producerName);
                // paramFour keeps the display text for the status, while paramIntFour below keeps
                // the raw value. getPortletStateChanges reads only the int form.
                datum.setParamFour(this.mapDmsStatusToString(portletStatus));
                
                // In addition to the chart display String parameter, 
                // also save the int status to the numeric parameter position for use by the availability chart.                 
                datum.setParamIntFour(portletStatus);

                datum.setParamFloatFive(portletResponseTime);
                // paramIntFive holds the out-of-bounds flag that getPortletPerfChanges feeds
                // straight to the chart.
                datum.setParamIntFive(portletResponseTimeOutOfBounds);
                // The status code is stored as text; an int of 200 becomes the string "200".
                datum.setParamSix(portletStatusCode + "");
                datum.setParamSeven(producerType);

                mRecentPortletHealth.add(datum);
            }

            // Sort the data so it shows up in chart by date
            Collections.sort(mRecentPortletHealth, new HealthDataComparator());
        } catch (Exception e) {
            // Don't propagate; the page shouldn't fail if the metrics can't be fetched
            s_log.severe("EM-02031",
                         new Object[] { "webcenter_portal_lastn_portlets_history" },
                         e);
        }
        s_log.exiting(CLASS_NAME, METHOD_NAME);
        return mRecentPortletHealth;
    }


    /**
     * Map state change data to a format the corrChart API can understand.
     * @return list of state change data
     */
    public List<StateChange> getPortletStateChanges() {
        if (mRecentPortletHealth == null || mRecentPortletHealth.size() == 0)
            this.getRecentPortletMetrics();
        List<StateChange> stateChanges = new ArrayList<StateChange>();
        if (mRecentPortletHealth == null || mRecentPortletHealth.size() == 0)
            return stateChanges;
        int length = mRecentPortletHealth.size();
        if (s_log.isFinerEnabled())
            s_log.finer("In getPortletStateChanges, length of data is: " + length);
        Date lastEndTime = null;
        // Walks from the last index to the first. Because the list is newest first, the returned
        // changes run oldest to newest, in time order for the chart.
        for (int i = length - 1; i >= 0; i--) {
            PerfData dataPoint = mRecentPortletHealth.get(i);
            int state = dataPoint.getParamIntFour();
            // The stored DMS status is converted to the chart's status scale here. The performance
            // variant passes its value through unconverted.
            int chartState = this.mapDmsStatusToChartStatus(state);
            Date collectionTime = dataPoint.getCollectionTime();
            stateChanges.add(new StateChange(collectionTime, chartState));
        }
        return stateChanges;
    }


    /**
     * Map performance change data to a format the corrChart API can understand.
     * @return list of performance change data
     */
    public List<StateChange> getPortletPerfChanges() {
        if (mRecentPortletHealth == null || mRecentPortletHealth.size() == 0)
            this.getRecentPortletMetrics();
        List<StateChange> stateChanges = new ArrayList<StateChange>();
        if (mRecentPortletHealth == null || mRecentPortletHealth.size() == 0)
            return stateChanges;
        int length = mRecentPortletHealth.size();
        if (s_log.isFinerEnabled())
            s_log.finer("In getPortletPerfChanges, length of data is: " + length);
        Date lastEndTime = null;
        for (int i = length - 1; i >= 0; i--) {
            PerfData dataPoint = mRecentPortletHealth.get(i);
            int state = dataPoint.getParamIntFive();
            Date collectionTime = dataPoint.getCollectionTime();
            stateChanges.add(new StateChange(collectionTime, state));
        }
        return stateChanges;
    }


    /**
     * @return actual time range for the data
     */
    public DefaultTimeRangeModel getPortletTimeRange() {
        if (mRecentPortletHealth == null || mRecentPortletHealth.size() == 0)
            this.getRecentPortletMetrics();
        if (mRecentPortletHealth == null || mRecentPortletHealth.size() == 0)
            return new DefaultTimeRangeModel();

        // Index 0 is the newest sample, so it marks the end of the range, and the last index marks
        // the start. If the oldest entry has no timestamp, it sorts last and startDate is null.
        Date endDate = mRecentPortletHealth.get(0).getCollectionTime();
        Date startDate = mRecentPortletHealth.get(mRecentPortletHealth.size() - 1).getCollectionTime();
        DefaultTimeRangeModel model = new DefaultTimeRangeModel(startDate, endDate);
        return model;
    }


    // ----------------------------------------
    // Document Download Metrics 
    // ----------------------------------------
    public List<PerfData> getRecentDocumentDownloadMetrics() {
        final String METHOD_NAME = "getRecentDocumentDownloadMetrics";
        s_log.entering(CLASS_NAME, METHOD_NAME);

        mRecentDocumentDownloadHealth = new ArrayList<PerfData>();
        // downloadStatus and downloadThroughputOutOfBounds are fetched as float columns and read
        // back as ints below.
        String[] floatMetricColNames =
        { "documentSize", "downloadStatus", "downloadTime", "downloadThroughput", "downloadThroughputOutOfBounds" };
        String[] stringMetricColNames = { "timestamp", "documentName" };

        String[] NO_KEYS = new String[0];

        try {
            s_log.finer("About to get metrics from webcenter_portal_lastn_document_downloads_history");
            List<Map<String, Object>> metricTable =
                this.MyGetMetrics(this, "webcenter_portal_lastn_document_downloads_history", floatMetricColNames,
                                  stringMetricColNames, NO_KEYS, true);
            if (metricTable != null) {
                if (s_log.isFinerEnabled())
                    s_log.finer("webcenter_portal_lastn_document_downloads_history table size is: " + metricTable.size());
            }
            else
                s_log.finer("webcenter_portal_lastn_document_downloads_history returned null metricTable");
            for (Map<String, Object> metricRow : metricTable) {

                Float documentSize = GetFloatMetric(metricRow, "documentSize");
                Float downloadTime = GetFloatMetric(metricRow, "downloadTime");
                Float downloadThroughput = GetFloatMetric(metricRow, "downloadThroughput");
                int downloadThroughputOutOfBounds = GetIntMetric(metricRow, "downloadThroughputOutOfBounds");
                int downloadStatus = GetIntMetric(metricRow, "downloadStatus");
                String timestamp = GetStringMetric(metricRow, "timestamp");
                String documentName = GetStringMetric(metricRow, "documentName");

                PerfData datum = new PerfData();

                // Store the obtained data   
                datum.setCollectionTime(timestamp);
                // paramOne depends on the collection time set on the previous line, so the order
                // must stay.
                datum.setParamOne(reformatTimestamp(datum.getCollectionTime()));
                datum.setParamTwo(documentName);
                
                // In addition to the chart display String parameter,
                // also save the int status to the numeric parameter position for use by the availability chart.
                datum.setParamIntFour(downloadStatus);
                datum.setParamFour(this.mapDmsStatusToString(downloadStatus));
                
                
                datum.setParamFloatFive(documentSize);
                datum.setParamFloatSix(downloadThroughput);
                // paramIntSix holds the throughput out-of-bounds flag that
                // getDocumentDownloadPerfChanges charts. Document rows use slot six, not slot five
                // as portlet rows do.
                datum.setParamIntSix(downloadThroughputOutOfBounds);
                datum.setParamFloatSeven(downloadTime);

                mRecentDocumentDownloadHealth.add(datum);
            }

            // Sort the data so it shows up in chart by date
            Collections.sort(mRecentDocumentDownloadHealth, new HealthDataComparator());
        } catch (Exception e) {
            // Don't propagate; the page shouldn't fail if the metrics can't be fetched
            s_log.severe("EM-02031",
                         new Object[] { "webcenter_portal_lastn_document_downloads_history" },
                         e);
        }
        s_log.exiting(CLASS_NAME, METHOD_NAME);
        return mRecentDocumentDownloadHealth;
    }


    /**
     * Map state change data to a format the corrChart API can understand.
     * @return list of state change data
     */
    public List<StateChange> getDocumentDownloadStateChanges() {
        if (mRecentDocumentDownloadHealth == null || mRecentDocumentDownloadHealth.size() == 0)
            this.getRecentDocumentDownloadMetrics();
        List<StateChange> stateChanges = new ArrayList<StateChange>();
        if (mRecentDocumentDownloadHealth == null || mRecentDocumentDownloadHealth.size() == 0)
            return stateChanges;
        int length = mRecentDocumentDownloadHealth.size();
        if (s_log.isFinerEnabled())
            s_log.finer("In getDocumentStateChanges, length of data is: " + length);
        Date lastEndTime = null;
        for (int i = length - 1; i >= 0; i--) {
            PerfData dataPoint = mRecentDocumentDownloadHealth.get(i);
            int state = dataPoint.getParamIntFour();
            int chartState = this.mapDmsStatusToChartStatus(state);
            Date collectionTime = dataPoint.getCollectionTime();
            stateChanges.add(new StateChange(collectionTime, chartState));
        }
        return stateChanges;
    }


    /**
     * Map performance change data to a format the corrChart API can understand.
     * @return list of performance data points
     */
    public List<StateChange> getDocumentDownloadPerfChanges() {
        if (mRecentDocumentDownloadHealth == null || mRecentDocumentDownloadHealth.size() == 0)
            this.getRecentDocumentDownloadMetrics();
        List<StateChange> stateChanges = new ArrayList<StateChange>();
        if (mRecentDocumentDownloadHealth == null || mRecentDocumentDownloadHealth.size() == 0)
            return stateChanges;
        int length = mRecentDocumentDownloadHealth.size();
        if (s_log.isFinerEnabled())
            s_log.finer("In getDocumentPerfChanges, length of data is: " + length);
        Date lastEndTime = null;
        for (int i = length - 1; i >= 0; i--) {
            PerfData dataPoint = mRecentDocumentDownloadHealth.get(i);
            int state = dataPoint.getParamIntSix();
            Date collectionTime = dataPoint.getCollectionTime();
            stateChanges.add(new StateChange(collectionTime, state));
        }
        return stateChanges;
    }


    /**
     * @return the actual time range for data points shown
     */
    public DefaultTimeRangeModel getDocumentDownloadTimeRange() {
        if (mRecentDocumentDownloadHealth == null || mRecentDocumentDownloadHealth.size() == 0)
            this.getRecentDocumentDownloadMetrics();
        if (mRecentDocumentDownloadHealth == null || mRecentDocumentDownloadHealth.size() == 0)
            return new DefaultTimeRangeModel();

        Date endDate = mRecentDocumentDownloadHealth.get(0).getCollectionTime();
        Date startDate = mRecentDocumentDownloadHealth.get(mRecentDocumentDownloadHealth.size() - 1).getCollectionTime();
        DefaultTimeRangeModel model = new DefaultTimeRangeModel(startDate, endDate);
        return model;
    }


    // --------------------------------------------------
    // DocumentUploadPerformance Metrics 
    // --------------------------------------------------
    public List<PerfData> getRecentDocumentUploadMetrics() {
        final String METHOD_NAME = "getRecentDocumentUploadMetrics";
        s_log.entering(CLASS_NAME, METHOD_NAME);

        // The field is replaced before fetching, so a failed fetch leaves it empty or partial. The
        // lazy getters will then try again on their next call.
        mRecentDocumentUploadHealth = new ArrayList<PerfData>();
        String[] floatMetricColNames =
        { "documentSize", "uploadStatus", "uploadTime", "uploadThroughput", "uploadThroughputOutOfBounds" };
        String[] stringMetricColNames = { "timestamp", "documentName" };

        String[] NO_KEYS = new String[0];

        try {
            s_log.finer("About to get metrics from webcenter_portal_lastn_document_uploads_history");
            List<Map<String, Object>> metricTable =
                this.MyGetMetrics(this, "webcenter_portal_lastn_document_uploads_history", floatMetricColNames,
                                  stringMetricColNames, NO_KEYS, true);
            if (metricTable != null) {
                if (s_log.isFinerEnabled())
                    s_log.finer("webcenter_portal_lastn_document_uploads_history table size is: " + metricTable.size());
            }
            else
                s_log.finer("webcenter_portal_lastn_document_uploads_history returned null metricTable");
            for (Map<String, Object> metricRow : metricTable) {

                Float documentSize = GetFloatMetric(metricRow, "documentSize");
                Float uploadTime = GetFloatMetric(metricRow, "uploadTime");
                Float uploadThroughput = GetFloatMetric(metricRow, "uploadThroughput");
                int uploadThroughputOutOfBounds = GetIntMetric(metricRow, "uploadThroughputOutOfBounds");
                int uploadStatus = GetIntMetric(metricRow, "uploadStatus");
                String timestamp = GetStringMetric(metricRow, "timestamp");
                String documentName = GetStringMetric(metricRow, "documentName");


                PerfData datum = new PerfData();

                // Store the obtained data   
                datum.setCollectionTime(timestamp);
                // paramOne is derived from the collection time, so it must come after
                // setCollectionTime.
                datum.setParamOne(reformatTimestamp(datum.getCollectionTime()));
                datum.setParamTwo(documentName);
                
                // In addition to the chart display String parameter,
                // also save the int status to the numeric parameter position for use by the availability chart.
                datum.setParamIntFour(uploadStatus);                                    
                datum.setParamFour(this.mapDmsStatusToString(uploadStatus));                
                
                datum.setParamFloatFive(documentSize);
                datum.setParamFloatSix(uploadThroughput);
                // The upload throughput out-of-bounds flag goes in slot six, matching the download
                // layout.
                datum.setParamIntSix(uploadThroughputOutOfBounds);
                datum.setParamFloatSeven(uploadTime);

                mRecentDocumentUploadHealth.add(datum);
            }

            // Sort the data so it shows up in chart by date
            Collections.sort(mRecentDocumentUploadHealth, new HealthDataComparator());
        } catch (Exception e) {
            // Don't propagate; the page shouldn't fail if the metrics can't be fetched
            s_log.severe("EM-02031",
                         new Object[] { "webcenter_portal_lastn_document_uploads_history" },
                         e);
        }
        s_log.exiting(CLASS_NAME, METHOD_NAME);
        return mRecentDocumentUploadHealth;
    }


    /**
     * Map state change data to a format the corrChart API can understand.
     * @return list of state change data
     */
    public List<StateChange> getDocumentUploadStateChanges() {
        if (mRecentDocumentUploadHealth == null || mRecentDocumentUploadHealth.size() == 0)
            this.getRecentDocumentUploadMetrics();
        List<StateChange> stateChanges = new ArrayList<StateChange>();
        if (mRecentDocumentUploadHealth == null || mRecentDocumentUploadHealth.size() == 0)
            return stateChanges;
        int length = mRecentDocumentUploadHealth.size();
        if (s_log.isFinerEnabled())
            s_log.finer("In getDocumentStateChanges, length of data is: " + length);
        Date lastEndTime = null;
        for (int i = length - 1; i >= 0; i--) {
            PerfData dataPoint = mRecentDocumentUploadHealth.get(i);
            int state = dataPoint.getParamIntFour();
            int chartState = this.mapDmsStatusToChartStatus(state);
            Date collectionTime = dataPoint.getCollectionTime();
            stateChanges.add(new StateChange(collectionTime, chartState));
        }
        return stateChanges;
    }


    /**
     * Map performance change data to a format the corrChart API can understand.
     * @return list of performance change data
     */
    public List<StateChange> getDocumentUploadPerfChanges() {
        if (mRecentDocumentUploadHealth == null || mRecentDocumentUploadHealth.size() == 0)
            this.getRecentDocumentUploadMetrics();
        List<StateChange> stateChanges = new ArrayList<StateChange>();
        if (mRecentDocumentUploadHealth == null || mRecentDocumentUploadHealth.size() == 0)
            return stateChanges;
        int length = mRecentDocumentUploadHealth.size();
        if (s_log.isFinerEnabled())
            s_log.finer("In getDocumentPerfChanges, length of data is: " + length);
        Date lastEndTime = null;
        for (int i = length - 1; i >= 0; i--) {
            PerfData dataPoint = mRecentDocumentUploadHealth.get(i);
            int state = dataPoint.getParamIntSix();
            Date collectionTime = dataPoint.getCollectionTime();
            stateChanges.add(new StateChange(collectionTime, state));
        }
        return stateChanges;
    }


    /**
     * @return actual time range for the data
     */
    public DefaultTimeRangeModel getDocumentUploadTimeRange() {
        if (mRecentDocumentUploadHealth == null || mRecentDocumentUploadHealth.size() == 0)
            this.getRecentDocumentUploadMetrics();
        if (mRecentDocumentUploadHealth == null || mRecentDocumentUploadHealth.size() == 0)
            return new DefaultTimeRangeModel();

        Date endDate = mRecentDocumentUploadHealth.get(0).getCollectionTime();
        Date startDate = mRecentDocumentUploadHealth.get(mRecentDocumentUploadHealth.size() - 1).getCollectionTime();
        DefaultTimeRangeModel model = new DefaultTimeRangeModel(startDate, endDate);
        return model;
    }


    // --------------------------------------------------
    // Security Metrics 
    // --------------------------------------------------
    public List<PerfData> getSecurityMetrics() {

        final String METHOD_NAME = "getSecurityMetrics";
        s_log.entering(CLASS_NAME, METHOD_NAME);

        String[] floatMetricColNames =
        { "ldapCacheHitRatio", "ldapCacheHitRatio.delta", "totalLDAPLookups.completed", "totalLDAPLookups.completed.delta",
          "totalLDAPLookups.avg", "totalLDAPLookups.avg.delta", "totalUserLookups.completed",
          "totalUserLookups.completed.delta", "findGroupsForUser.avg", "findGroupsForUser.avg.delta",
          "findGroupsForUser.completed", "findGroupsForUser.completed.delta" };
        // The rollup table has no string columns, so an empty array is passed.
        String[] stringMetricColNames = {};
        String[] NO_KEYS = new String[0];

        List<PerfData> retList = new ArrayList<PerfData>();
        try {
            s_log.finer("About to get metrics from webcenter_security_idm_rollup");
            List<Map<String, Object>> metricTable = MyGetMetrics(this,
                                                                 "webcenter_security_idm_rollup",
                                                                 floatMetricColNames,
                                                                 stringMetricColNames,
                                                                 NO_KEYS,
                                                                 true);
            if (metricTable != null) {
                if (s_log.isFinerEnabled())
                    s_log.finer("webcenter_security_idm_rollup table size is: " + metricTable.size());
                // Only the first row of the rollup is read. An empty table throws here, which the
                // catch below logs, and an empty list is returned.
                Map<String, Object> metricRow = metricTable.get(0);

                Float cacheHitRatio = GetFloatMetric(metricRow, "ldapCacheHitRatio");
                Float cacheHitRatioRecent = GetFloatMetric(metricRow, "ldapCacheHitRatio.delta");
                // The int results are boxed to Integer so they can be passed as message arguments
                // below.
                Integer totalLDAPLookupCount = GetIntMetric(metricRow, "totalLDAPLookups.completed");
                Integer totalLCAPLookupRecentCount = GetIntMetric(metricRow, "totalLDAPLookups.completed.delta");
                Float ldapLookupAvgTime = GetFloatMetric(metricRow, "totalLDAPLookups.avg");
                Float ldapLookupRecentAvgTime = GetFloatMetric(metricRow, "totalLDAPLookups.avg.delta");
                Integer totalUserLookupCount = GetIntMetric(metricRow, "totalUserLookups.completed");
                Integer totalUserLookupRecentCount = GetIntMetric(metricRow, "totalUserLookups.completed.delta");

                Float findGroupAvgTime = GetFloatMetric(metricRow, "totalLDAPLookups.avg");
                Float findGroupRecentAvgTime = GetFloatMetric(metricRow, "totalLDAPLookups.avg.delta");

                // Cache Hit Ratio
                PerfData datum0 = new PerfData();
                datum0.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("LDAP_CACHE_HIT_RATIO"));
                datum0.setParamFloatTwo(cacheHitRatio);
                // The same message key formats both the all-time and the recent pair, each as a
                // ratio with its lookup count.
                String allHit =
                    WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(), "LDAP_CACHE_HIT_AND_INVOCATION",
                                                          new Object[] { cacheHitRatio, totalUserLookupCount }, null);
                datum0.setParamTwo(allHit);
                datum0.setParamFloatThree(cacheHitRatioRecent);
                String recentHit =
                    WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(), "LDAP_CACHE_HIT_AND_INVOCATION",
                                                          new Object[] { cacheHitRatioRecent, totalUserLookupRecentCount },
                                                          null);
                datum0.setParamThree(recentHit);
                retList.add(datum0);

                // LDAP Lookup Average Time
                PerfData datum1 = new PerfData();
                datum1.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("AVERAGE_LDAP_LOOKUP_TIME"));
                datum1.setParamFloatTwo(ldapLookupAvgTime);
                // Numeric values are also stored as text, so a null Float shows as the string
                // "null".
                datum1.setParamTwo(ldapLookupAvgTime + "");
                datum1.setParamFloatThree(ldapLookupRecentAvgTime);
                datum1.setParamThree(ldapLookupRecentAvgTime + "");
                retList.add(datum1);

            }
            else
                s_log.finer("webcenter_security_idm_rollup returned null metricTable");
        } catch (Exception e) {
            // Don't propagate; the page shouldn't fail if the metrics can't be fetched
            s_log.severe("EM-02031",
                         new Object[] { "webcenter_security_idm_rollup" },
                         e);
        }
        s_log.exiting(CLASS_NAME, METHOD_NAME);
        return retList;
    }


    /** return the latest WLS health metrics.
     */
    public PerfData getLatestWlsHealthMetrics ()
    {
        final String METHOD_NAME = "getLatestWlsHealthMetrics";
        s_log.entering (CLASS_NAME, "getLatestWlsHealthMetrics", new Object[0]);
        
        PerfData datum = new PerfData();
        String[] floatMetricColNames = new String[] {"wlsServerHealthAvailability",
                            "wlsThreadHealthAvailability", "wlsJdbcHealthAvailability",
                            "wlsIncidents"};
        String[] stringMetricColNames = new String [0];
        final String[] NO_KEYS = new String[0];

        s_log.finer ("About to get metrics from webcenter_portal_health_latest");
        try 
        {
            List<Map<String, Object>> metricTable =
                MyGetMetrics(this, "webcenter_portal_health_latest",
                floatMetricColNames, stringMetricColNames, NO_KEYS, true);
            // A null table is only logged, so callers always receive a PerfData, possibly with no
            // fields set.
            if (metricTable != null)
            {
                if (s_log.isFinerEnabled ())
                    s_log.finer ("webcenter_portal_health_latest table size is: " +
                        metricTable.size());
                // Only the first row is used. An empty table throws here, and a missing column
                // makes the unboxing below throw. Both are caught and logged, and the PerfData is
                // returned without health values.
                Map<String, Object> metricRow = metricTable.get(0);
                Float wlsHealth = GetFloatMetric (metricRow, "wlsServerHealthAvailability");
                Float threadHealth = GetFloatMetric(metricRow, "wlsThreadHealthAvailability");
                Float jdbcHealth = GetFloatMetric(metricRow, "wlsJdbcHealthAvailability");
                Integer incidents = GetIntMetric (metricRow, "wlsIncidents");
                // The collected values are percentages and are stored as fractions, so 95 becomes
                // 0.95. The incident count is passed through unscaled.
                datum.setParamFloatOne (new Float (wlsHealth.floatValue ()/ 100.0));
                datum.setParamFloatTwo (new Float (threadHealth.floatValue ()/ 100.0));
                datum.setParamFloatThree (new Float (jdbcHealth.floatValue ()/ 100.0));
                datum.setParamIntFour (incidents);
            }
            else
                s_log.finer ("webcenter_portal_health_latest returned null metricTable");
        }
        catch (Exception e)
        {
            s_log.severe ("EM-02031", new Object [] {"webcenter_portal_health_latest"}, e);
        }        

        s_log.exiting (CLASS_NAME, "getLatestWlsHealthMetrics");
        return datum;
    }


    /** return the latest Page metrics.
     */
    public PerfData getLatestPageMetrics ()
    {
        final String METHOD_NAME = "getLatestPageMetrics";
        s_log.entering (CLASS_NAME, "getLatestPageMetrics", new Object[0]);
        
        PerfData datum = new PerfData();
        String[] floatMetricColNames = new String[] {"pageAvailability", "pagePerformance",
                            "pageIncidents", "pageStatus"};
        String[] stringMetricColNames = new String [0];
        final String[] NO_KEYS = new String[0];

        try
        {
            s_log.finer ("About to get metrics from webcenter_portal_lastn_pages_latest");
            List<Map<String, Object>> metricTable =
                MyGetMetrics(this, "webcenter_portal_lastn_pages_latest",
                floatMetricColNames, stringMetricColNames, NO_KEYS, true);
            if (metricTable != null)
            {
                if (s_log.isFinerEnabled ())
                    s_log.finer ("webcenter_portal_lastn_pages_latest table size is: " +
                        metricTable.size());
                // Only availability and performance are read, although status and incidents are
                // also requested. They are stored as fractions in slots six and seven, so 80
                // becomes 0.8.
                Map<String, Object> metricRow = metricTable.get(0);
                Float pageAvailability = GetFloatMetric (metricRow, "pageAvailability");
                datum.setParamFloatSix(new Float(pageAvailability.floatValue () / 100.0));
                Float pagePerformance = GetFloatMetric (metricRow, "pagePerformance");
                datum.setParamFloatSeven(new Float(pagePerformance.floatValue () / 100.0));
            }
            else
                s_log.finer ("webcenter_portal_lastn_pages_latest returned null metricTable");
        }
        catch (Exception e)
        {
            s_log.severe ("EM-02031", new Object [] {"webcenter_portal_lastn_pages_latest"}, e);
        }        

        s_log.exiting (CLASS_NAME, "getLatestPageMetrics");
        return datum;
    }


    /** return the latest Portlet metrics.
     */
    public PerfData getLatestPortletMetrics ()
    {
        final String METHOD_NAME = "getLatestPortletMetrics";
        s_log.entering (CLASS_NAME, "getLatestPortletMetrics", new Object[0]);

        PerfData datum = new PerfData();
        String[] floatMetricColNames = new String[] {"portletAvailability",
            "portletPerformance", "portletIncidents", "portletStatus"};
        String[] stringMetricColNames = new String [0];
        final String[] NO_KEYS = new String[0];

        try
        {
            s_log.finer ("About to get metrics from webcenter_portal_lastn_portlets_latest");
            List<Map<String, Object>> metricTable =
                MyGetMetrics(this, "webcenter_portal_lastn_portlets_latest",
                floatMetricColNames, stringMetricColNames, NO_KEYS, true);
            if (metricTable != null)
            {
                if (s_log.isFinerEnabled ())
                    s_log.finer ("webcenter_portal_lastn_portlets_latest table size is: " +
                        metricTable.size());
                // This uses the same slots six and seven as the page metrics, so callers tell the
                // two apart only by which method they called.
                Map<String, Object> metricRow = metricTable.get(0);
                Float portletAvailability = GetFloatMetric (metricRow, "portletAvailability");
                datum.setParamFloatSix(new Float(portletAvailability.floatValue () / 100.0));
                Float portletPerformance = GetFloatMetric(metricRow, "portletPerformance");
                datum.setParamFloatSeven(new Float(portletPerformance.floatValue () / 100.0));
            }
            else
                s_log.finer ("webcenter_portal_lastn_portlets_latest returned null metricTable");
        }
        catch (Exception e)
        {
            s_log.severe ("EM-02031", new Object [] {"webcenter_portal_lastn_portlets_latest"}, e);
        }        

        s_log.exiting (CLASS_NAME, "getLatestPortletMetrics");
        return datum;
    }


    /** return the latest Document Download metrics.
     */
    public PerfData getLatestDocumentDownloadMetrics ()
    {
        final String METHOD_NAME = "getLatestDocumentDownloadMetrics";
        s_log.entering (CLASS_NAME, "getLatestDocumentDownloadMetrics", new Object[0]);
        
        PerfData datum = new PerfData();
        String[] floatMetricColNames = new String[] {"downloadStatus", "downloadAvailability",
                            "downloadPerformance"};
        String[] stringMetricColNames = new String [0];
        final String[] NO_KEYS = new String[0];

        try
        {
            s_log.finer ("About to get metrics from webcenter_portal_lastn_document_downloads_latest");
            List<Map<String, Object>> metricTable =
                MyGetMetrics(this, "webcenter_portal_lastn_document_downloads_latest",
                floatMetricColNames, stringMetricColNames, NO_KEYS, true);
            if (metricTable != null)
            {
                if (s_log.isFinerEnabled ())
                    s_log.finer ("webcenter_portal_lastn_document_downloads_latest table size is: " +
                         metricTable.size());
                // Status is requested but not stored. Availability and performance become
                // fractions, for example 100 becomes 1.0.
                Map<String, Object> metricRow = metricTable.get(0);
                Float downloadAvailability = GetFloatMetric(metricRow, "downloadAvailability");
                datum.setParamFloatSix(new Float(downloadAvailability.floatValue () / 100.0));
                Float downloadPerformance = GetFloatMetric(metricRow, "downloadPerformance");
                datum.setParamFloatSeven(new Float(downloadPerformance.floatValue () / 100.0));
            }
            else
                s_log.finer ("webcenter_portal_lastn_document_downloads_latest returned null metricTable");
        }
        catch (Exception e)
        {
            s_log.severe ("EM-02031", new Object [] {"webcenter_portal_lastn_document_downloads_latest"}, e);
        }        

        s_log.exiting (CLASS_NAME, "getLatestDocumentDownloadMetrics");
        return datum;
    }


    /** return the latest Document Upload metrics .
     */
    public PerfData getLatestDocumentUploadMetrics ()
    {
        final String METHOD_NAME = "getLatestDocumentUploadMetrics";
        s_log.entering (CLASS_NAME, "getLatestDocumentUploadMetrics", new Object[0]);
        
        PerfData datum = new PerfData();
        String[] floatMetricColNames = new String[] {"uploadStatus", "uploadAvailability",
            "uploadPerformance"};
        String[] stringMetricColNames = new String [0];
        final String[] NO_KEYS = new String[0];

        try
        {
            s_log.finer ("About to get metrics from webcenter_portal_lastn_document_uploads_latest");
            List<Map<String, Object>> metricTable =
                MyGetMetrics(this, "webcenter_portal_lastn_document_uploads_latest",
                floatMetricColNames, stringMetricColNames, NO_KEYS, true);
            if (metricTable != null)
            {
                if (s_log.isFinerEnabled ())
                    s_log.finer ("webcenter_portal_lastn_document_uploads_latest table size is: " +
                        metricTable.size());
                // Stored the same way as downloads: 50 becomes 0.5 in slot six.
                Map<String, Object> metricRow = metricTable.get(0);
                Float uploadAvailability = GetFloatMetric(metricRow, "uploadAvailability");
                datum.setParamFloatSix(new Float(uploadAvailability.floatValue () / 100.0));
                Float uploadPerformance = GetFloatMetric(metricRow, "uploadPerformance");
                datum.setParamFloatSeven(new Float(uploadPerformance.floatValue () / 100.0));
            }
            else
                s_log.finer ("webcenter_portal_lastn_document_uploads_latest returned null metricTable");
        }
        catch (Exception e)
        {
            s_log.severe ("EM-02031", new Object [] {"webcenter_portal_lastn_document_uploads_latest"}, e);
        }        

        s_log.exiting (CLASS_NAME, "getLatestDocumentUploadMetrics");
        return datum;
        
    }



    /** return the WLS metrics as PerfData.
     */
    public PerfData getLiveWlsMetrics ()
    {
        final String METHOD_NAME = "getLiveWlsMetrics";
        s_log.entering (CLASS_NAME, "getLiveWlsMetrics", new Object[0]);
        PerfData datum = new PerfData();
                
        try
        {
            MBeanServerConnection mbsc = getMasConn();
            StringBuffer mbeanName = new StringBuffer();
            mbeanName.append
                ("oracle.webcenter.framework.management:name=SystemManager,type=SystemManager");
            // The location and application attributes select the SystemManager MBean of this
            // target's deployment. Without them the name would not be specific to one target.
            mbeanName.append
                (WorkplaceJMXUtil.appendLocationAndApplicationAttr(getTargetName(), 
                                getTargetType()));
            if (s_log.isFinerEnabled ())
                s_log.finer ("SystemManager mbeanName = " + mbeanName);
            ObjectName mbeanOjbName = ObjectName.getInstance (mbeanName.toString());
            if (s_log.isFinerEnabled ())
                s_log.finer("SystemManager mbean object name is: " + mbeanOjbName);
            Object retVal = mbsc.invoke(mbeanOjbName, "fetchWlsLiveMetrics", null, null);
            // The cast fails if the operation returns anything other than TabularDataSupport. The
            // failure is logged under EM-02030 and the datum is returned unfilled.
            TabularDataSupport val = (TabularDataSupport) retVal;
        
            if (val != null)
            {
                Set entrySet = val.entrySet();
                Iterator iter = entrySet.iterator();
                while (iter.hasNext())
                {
                    Map.Entry entry = (Map.Entry)iter.next();
                    // The row key is not used; each row carries its own "key" and "value" columns,
                    // which are read below.
                    entry.getKey();
                    Object value = entry.getValue();
                    CompositeDataSupport rowData = (CompositeDataSupport)value;
                    
                    /* Each row holds a key column and a value column. */
                    String keyStr = (String) rowData.get("key");
                    String valStr = (String) rowData.get("value");                        
                    
                    // keyStr is dereferenced without a null check. A row without a "key" throws,
                    // the exception is caught below, and every row after it is skipped, leaving
                    // only the fields set so far.
                    if (keyStr.equals("wlsUpSince"))
                        datum.setParamOne(valStr);
                    else if (keyStr.equals("wlsState"))
                        datum.setParamTwo(valStr);
                    else if (keyStr.equals("wlsServerHealth"))
                    {                                                       /* int, mapped to string */
                        // The parse result is stored only when it succeeds. A null or non-numeric
                        // value leaves ParamThree unset, and the 3 assigned here is never used.
                        int valInt = 3;
                        if (valStr != null)
                        {
                            try
                            {
                                valInt = Integer.parseInt(valStr);
                                // Numbers outside the s_healthStates range fall back to the label
                                // at index 3, so any integer produces a label.
                                datum.setParamThree(mapWlsHealthStateToString(valInt));
                            }
                            catch (Throwable t)
                            {
                            }
                        }
                    }
                    else if (keyStr.equals("wlsJdkVendor"))
                        datum.setParamFour(valStr);
                    else if (keyStr.equals("wlsJdkVersion"))
                        datum.setParamFive(valStr);
                    else if (keyStr.equals("wlsCpuUsage"))
                    {                                                       /* float */
                        if (valStr != null)
                        {
                            try
                            {
                                float valf = Float.parseFloat(valStr);
                                datum.setParamFloatFive (valf);
                            }
                            catch (Throwable t)
                            {
                            }
                        }
                    }
                    else if (keyStr.equals("wlsCpuUsageOutOfBounds"))
                        datum.setParamSix(valStr);
                    else if (keyStr.equals("wlsHeapSizeCurrent"))
                    {                                                       /* float, bytes -> MB */
                        if (valStr != null)
                        {
                            try
                            {
                                float valf = Float.parseFloat(valStr);
                                // This divides by 1048576 (2^20). For example, 52428800 bytes
                                // becomes 50.0 MB.
                                datum.setParamFloatSeven (new Float (valf / 1048576.0));
                            }
                            catch (Throwable t)
                            {
                            }
                        }
                    }
                    else if (keyStr.equals("wlsHeapSizeCurrentOutOfBounds"))
                        datum.setParamEight(valStr);
                    else if (keyStr.equals("wlsGcInvPerMin"))
                    {                                                               /* float */
                        if (valStr != null)
                        {
                            try
                            {
                                float valf = Float.parseFloat(valStr);
                                datum.setParamFloatNine (valf);
                            }
                            catch (Throwable t)
                            {
                            }
                        }
                    }
                    else if (keyStr.equals("wlsGcInvPerMinOutOfBounds"))
                        datum.setParamTen(valStr);
                    else if (keyStr.equals("wlsGcTime"))
                        datum.setParamEleven(valStr);
                    else if (keyStr.equals("wlsGcTimeOutOfBounds"))
                        datum.setParamTwelve(valStr);
                    else if (keyStr.equals("wlsActiveExecuteThreads"))
                        datum.setParamThirteen(valStr);
                    else if (keyStr.equals("wlsActiveExecuteThreadsOutOfBounds"))
                        datum.setParamFourteen(valStr);
                    else if (keyStr.equals("wlsExecuteIdleThreadCount"))
                        datum.setParamFifteen(valStr);
                    else if (keyStr.equals("wlsExecuteIdleThreadCountOutOfBounds"))
                        datum.setParamSixteen(valStr);
                    else if (keyStr.equals("wlsHoggingThreadCount"))
                        datum.setParamSeventeen(valStr);
                    else if (keyStr.equals("wlsHoggingThreadCountOutOfBounds"))
                        datum.setParamEighteen(valStr);
                    else if (keyStr.equals("wlsActiveSessions"))
                        datum.setParamNineteen(valStr);
                    else if (keyStr.equals("wlsActiveSessionsOutOfBounds"))
                        datum.setParamTwenty(valStr);
                    else if (keyStr.equals("wlsOpenJdbcConn"))
                        datum.setParamTwentyOne(valStr);
                    else if (keyStr.equals("wlsOpenJdbcConnOutOfBounds"))
                        datum.setParamTwentyTwo(valStr);
                }
            }
        }
        catch (Exception e)
        {
            s_log.severe ("EM-02030", new Object [] 
                {"fetchWlsLiveMetrics", "oracle.webcenter.framework.management:name=SystemManager,type=SystemManager"},
                e);
        }
            
        s_log.exiting (CLASS_NAME, "getLiveWlsMetrics");
        return datum;
    }




    /** determines if this app is an spaces app or not.
     */
    public boolean isSpacesApp ()
    {
        String targetType = getTargetType();
        if (s_log.isFinerEnabled ())
            s_log.finer ("In isSpacesApp, targetType = " + targetType);
        // Only the exact type string "oracle_webcenter" counts; a null type is false.
        if (targetType != null && targetType.equals("oracle_webcenter"))
            return true;
        else
            return false;
    }



    /**
     * Returns state attributes of Wls Target. 
     * 
     * @return state attributes of Wls Target.
     */
    public StateAttributes getWlsStateAttributes ()
    {
        // A new instance is created on every call, and the field keeps only the most recent one.
        mStateAttrs = new WlsStateAttributes();
        return mStateAttrs;
    }

    
    
    /**
     * Returns state attributes of Webcenter Target. 
     * 
     * @return state attributes of Webcenter Target.
     */
    public StateAttributes getWebCenterStateAttributes ()
    {
        mWebCenterStateAttrs = new WebCenterStateAttributes();
        return mWebCenterStateAttrs;
    }



    private static class WlsStateAttributes extends StateAttributes
    {
        WlsStateAttributes()
        {
            ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                        NLSUtil.getClientLocale());

            // The order of the labels fixes the meaning of the state index used by getStateLabel
            // and getStateImage. The locally loaded SDKUIMsg bundle is not used for them.
            m_stateLabels = new String[]{
                    emasBundle.getString("HEALTH_OK"),
                    emasBundle.getString("OBSOLETE"),
                    emasBundle.getString("HEALTH_CRITICAL"),
                    emasBundle.getString("HEALTH_FAILED"),
                    emasBundle.getString("HEALTH_OVERLOADED")
                    };  
        }
        
        public String getStateLabel(int state)
        {           
            // Any out-of-range state, negative or too large, shows the last label rather than
            // throwing.
            if ((state < 0) || (state >= m_stateLabels.length)) 
                state = (m_stateLabels.length - 1);
            return m_stateLabels[state];
        }
        
        public String getStateImage(int state)
        {           
            String image = null;
            // States 1 to 3 share the down image and everything else shows unknown. The images are
            // therefore independent of the label fallback above.
            switch (state)
            {
                case 0:
                    image = "/sdk/images/status_bar_up.png";
                    break;
                case 1:
                case 2:
                case 3:
                    image = "/sdk/images/status_bar_down.png";
                    break;
                default:
                    image = "/sdk/images/status_bar_unknown.png";
            }
            return image;
        }

        private String[] m_stateLabels;
        private static final long serialVersionUID = 0L;
    }

    
    private static class WebCenterStateAttributes extends StateAttributes
    {
        WebCenterStateAttributes()
        {
            // The index order is fixed: 0 up, 1 down, 2 unknown. getStateImage depends on it.
            m_stateLabels = new String[] {
                    WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP"),
                    WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN"),
                    WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UNKNOWN")};
        }
        
        public String getStateLabel(int state)
        {
            // Like the WLS version, out-of-range states show the last label, here
            // HEALTH_STATUS_UNKNOWN.
            if ((state < 0) || (state >= m_stateLabels.length))
            {
                state = m_stateLabels.length - 1;
            }
            return m_stateLabels[state];
        }
        
        public String getStateImage(int state)
        {
            String image = null;
            switch (state)
            {
                case 0:
                    image = "/sdk/images/status_bar_up.png";
                    break;
                case 1:
                    image = "/sdk/images/status_bar_down.png";
                    break;
                default:
                    image = "/sdk/images/status_bar_unknown.png";
            }
            return image;
        }
        
        private String[] m_stateLabels;
        private static final long serialVersionUID = 0L;
    }


    private static String mapWlsHealthStateToString(int state)
    {
        // Out-of-range states fall back to index 3 of s_healthStates. This assumes that array has
        // at least four entries.
        if ((state >= 0) && (state < WLSUtils.s_healthStates.length))
        {
            return emasBundle.getString(WLSUtils.s_healthStates[state]);
        }
        else
        {
            return emasBundle.getString(WLSUtils.s_healthStates[3]);
        }
    }



    /**
     * Only 0 and 1 are known DMS results; every other value maps to the unknown message.
     */
    private static String mapDmsStatusToString(int status)
    {
        if (status == 0)
            return WorkplaceJMXUtil.getTranslatedMessage("DMS_STATUS_FAILURE");
        else if (status == 1)
            return WorkplaceJMXUtil.getTranslatedMessage("DMS_STATUS_SUCCESS");
        else
            return WorkplaceJMXUtil.getTranslatedMessage("DMS_STATUS_UNKNOWN");
    }


    /* Maps a DMS status to a chart status:
       0 (failure) -> 1 (error), 1 (success) -> 0 (normal), anything else -> 2 (warning).
    */
    private static int mapDmsStatusToChartStatus(int dmsStatus)
    {
        final int CHART_NORMAL_SEVERITY = 0;
        final int CHART_ERROR_SEVERITY = 1;
        final int CHART_WARNING_SEVERITY = 2;
        
        // Warning is the default, so any status other than 0 or 1 is charted as a warning rather
        // than as normal.
        int chartStatus = CHART_WARNING_SEVERITY;
        
        if (dmsStatus == 0)
            chartStatus = CHART_ERROR_SEVERITY;
        else if (dmsStatus == 1)
            chartStatus = CHART_NORMAL_SEVERITY;
        
        return chartStatus;
    }

    
    /**
     * Sets the user's time zone.
     */
    public void setTimeZone(TimeZone tz)
    {
        mTimeZone = tz;
    }


    /**
     * Takes a timestamp and reformats it.
     */
    private String reformatTimestamp(Date time)
    {
        // A null date yields null rather than an empty string.
        if (time == null)
            return null;
        
        Locale locale = NLSUtil.getClientLocale();
        
        // A new formatter is built on each call, so the client locale and time zone are picked up
        // every time.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
        
        // Without a time zone set through setTimeZone, the formatter keeps the JVM default zone.
        if (mTimeZone != null)
            dateFormat.setTimeZone(mTimeZone);
        
        String dateString = dateFormat.format(time);
        
        return dateString;
    }


    /**
     * Determines whether or not to show portlet, page, and document metrics, depending 
     * on the application version of the target.
     * @return should page metrics be shown or not
     */
    public boolean getShowPageMetrics ()
    {
        try
        {
            String targetName = getTargetName ();
            String targetType = getTargetType ();
            TargetManager targetManager = TargetManager.getInstance();
            TargetInstance  targetInstance =
                targetManager.getTargetInstance(targetName, targetType);
            // The property is read before the type test, so a target that TargetManager cannot
            // find fails here. The failure is logged and false is returned even for
            // j2ee_application.
            String versionProperty = targetInstance.getProperty ("appVersion");
            
            //j2ee_application targets always show page metrics.
            if(targetType != null && targetType.equals("j2ee_application"))
                return true;
            
            return (checkIfShowPageMetrics (versionProperty));
        }
        catch (Exception ex)
        {
            s_log.severe ("EM-02016", ex);
            return false;
        }
    }

    
    private boolean checkIfShowPageMetrics (String appVersion)
    {
        if(appVersion == null || appVersion.trim().equals("")){
            return false;
        }
        else
        {
            try{
                StringTokenizer st = new StringTokenizer (appVersion, ".");
                int count = st.countTokens();
                int ver1;
                int ver2;
                int ver3;
                int ver4;
                
                //appVersion is dot separated with at least four numbers;
                //only the first four are checked, and at least 11.1.1.4 is required
                if(count < 4)
                    return false;
                else
                {
                    ver1 = Integer.valueOf(st.nextToken());
                    if(ver1 > 11)
                        return true;
                    else if(ver1 < 11)
                        return false; 
                    else
                    {
                        ver2 = Integer.valueOf(st.nextToken());
                        if(ver2 > 1)
                            return true;
                        else if(ver2 < 1)
                            return false;
                        else 
                        {           
                            ver3 = Integer.valueOf(st.nextToken());
                            if(ver3 > 1)
                                return true;
                            else if(ver3 < 1)
                                return false;
                            else 
                            {
                                ver4 = Integer.valueOf(st.nextToken());
                                // Tokens after the fourth are ignored, so "11.1.1.4.99" and
                                // "11.1.1.4.0" give the same result.
                                if(ver4 < 4)
                                    return false;
                                else return true;
                            }
                        }
                    }
                }
            }
            catch(NoSuchElementException nse)
            {
                return false;
            }
            catch(NumberFormatException e) 
            {
                //in case of invalid input
                return false;
            }
        }
    }
}
