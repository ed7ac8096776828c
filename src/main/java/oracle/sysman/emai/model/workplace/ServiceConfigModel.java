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

}
