/*
 * Backs the agent home page in an ADF/JSF application. initializeData runs after construction and
 * loads everything in a fixed order. prepGeneralData reads the agent's status, metric errors and
 * name-value details from the repository, fills genData and dataMap, and opens the TMClient. Next
 * come the failover agents query and the view objects. Last, the live agent calls read config
 * properties, the collections state, suspended metrics and rolled-up collections. The order
 * matters: prepGeneralData sets emdUrl, hostPingStatus and m_tmClient, and initializeMonitoringVO
 * fills _monitoredTgtsDataMap, which both filters and labels the later agent results. The
 * filter-index fields pick which column set, table instance and data subset each tab shows.
 */
package oracle.sysman.core.agentmgmt.ui;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.annotation.PostConstruct;
import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.agentmgmt.uimodel.view.MonitoredTgtsVORowImpl;
import oracle.sysman.emInternalSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMConfigProperty;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.target.TargetConstants;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.admin.rep.AdminBadAgentsBean;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;
import oracle.sysman.eml.admin.rep.emdConfig.EmdUploadOpCallable;
import oracle.sysman.eml.health.HealthUtil;
import oracle.sysman.eml.health.data.OmsToAgentCallJobCommand;
import oracle.sysman.resources.MntrResourceBundle;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * getTargetName, getTargetType, getConnection and getLocale are inherited rather than declared
 * here. Almost every loader depends on getTargetName returning the agent target; initializeData
 * stops early when it is null.
 */
public class AgentHomeBean extends EMObject
{
  // Constructor
  public AgentHomeBean()
  {
    //initialize arrays and lists
    columnsArrayForTab1 = new String[] { TAB1_COL_TGT_NAME,
                                         TAB1_COL_TGT_TYPE,
                                         TAB1_COL_STATUS,
                                         TAB1_COL_HOST_NAME,
                                         TAB1_COL_BROKEN,
                                         TAB1_COL_BROKEN_REASON,
                                         TAB1_COL_UPLOADING,
                                         TAB1_COL_ON_REMOTE_HOST,
                                         TAB1_COL_LAST_UPLOAD_TIME };

    // Field initializers run before this constructor body, so the TAB1_COL_* ids and the three-row
    // columnIdsForTab1Filters array already exist here. Each row lists the columns shown for one
    // filter and is indexed by FILTER_ALL_INDEX, FILTER_BROKEN_INDEX or
    // FILTER_NOT_UPLOADING_INDEX.
    columnIdsForTab1Filters[FILTER_ALL_INDEX] =  new String[] { TAB1_COL_TGT_NAME,
                                                                TAB1_COL_TGT_TYPE,
                                                                TAB1_COL_STATUS,
                                                                TAB1_COL_HOST_NAME,
                                                                TAB1_COL_BROKEN,
                                                                TAB1_COL_UPLOADING,
                                                                TAB1_COL_ON_REMOTE_HOST };

    // The broken filter swaps the Broken, Uploading and OnRemoteHost columns for BrokenReason.
    // Every row of the monitored-targets table under this filter is already broken, so only the
    // reason is shown.
    columnIdsForTab1Filters[FILTER_BROKEN_INDEX] =  new String[] { TAB1_COL_TGT_NAME,
                                                                   TAB1_COL_TGT_TYPE,
                                                                   TAB1_COL_STATUS,
                                                                   TAB1_COL_HOST_NAME,
                                                                   TAB1_COL_BROKEN_REASON };

    // The not-uploading filter shows LastUploadTime in place of the flag columns.
    columnIdsForTab1Filters[FILTER_NOT_UPLOADING_INDEX] =  new String[] { TAB1_COL_TGT_NAME,
                                                                           TAB1_COL_TGT_TYPE,
                                                                           TAB1_COL_STATUS,
                                                                           TAB1_COL_HOST_NAME,
                                                                           TAB1_COL_LAST_UPLOAD_TIME};

    // Holds one slot per filter so the page can bind a separate table instance for each filter by
    // index.
    tab1TableCollection = new ArrayList<RichTable>();
    
    // The slots are filled with nulls and the index list gets 0..2 so that
    // tab1TableCollection.get(monitoredTgtsFilterIndex) never goes out of range, even before the
    // page binds any table. The page iterates tab1IndexForJsp to render one table per filter.
    for(int i=0; i < columnIdsForTab1Filters.length; i++)
    {
      tab1TableCollection.add(null);
      tab1IndexForJsp.add(i);
    }

    //Intializing constants for Tab 2 Metric Issues
    FILTER_METRIC_ERRORS = 0;
    // Both metric-issue filter ids are blank finals, so this constructor must assign each of them
    // exactly once. They double as row indexes into columnIdsForTab2Filters,
    // metricIssuesToolbarList and tab2TableCollection, so they must stay 0 and 1.
    FILTER_SUSPENDED_METRICS = 1;
    // The metric issues tab opens on the errors filter.
    metricIssuesFilterIndex = 0;
    
    TAB2_COL_TGT_NAME = "TargetName";
    TAB2_COL_TGT_TYPE = "TargetType";
    TAB2_COL_METRIC_NAME = "MetricName";
    TAB2_COL_IN_ERROR = "InError";
    TAB2_COL_ERR_MSG = "ErrorMessage";
    TAB2_COL_SUSPEND = "Suspended";
    TAB2_COL_SUSP_UNTIL = "SuspendedUntil";
    
    // The map is keyed by the TAB2_COL_* ids and read by the page to decide which Tab 2 columns
    // render. setTab2ColumnsForCurrentFilter fills it.
    renderTab2ColumnMap = new HashMap<String, Boolean>();
    // The array has two rows, one for each metric-issue filter constant.
    columnIdsForTab2Filters = new String[2][];
    columnsArrayForTab2=null;
    // This is the full set of Tab 2 columns. setTab2ColumnsForCurrentFilter first sets every id in
    // it to hidden.
    columnsArrayForTab2 = new String[] { TAB2_COL_TGT_NAME,
                                         TAB2_COL_TGT_TYPE,
                                         TAB2_COL_METRIC_NAME,
                                         TAB2_COL_IN_ERROR,
                                         TAB2_COL_ERR_MSG,
                                         TAB2_COL_SUSPEND,
                                         TAB2_COL_SUSP_UNTIL};
                                         
    // The errors filter shows the error message and whether the metric is also suspended.
    columnIdsForTab2Filters[FILTER_METRIC_ERRORS] =  new String[] { TAB2_COL_TGT_NAME,
                                                                    TAB2_COL_TGT_TYPE,
                                                                    TAB2_COL_METRIC_NAME,
                                                                    TAB2_COL_ERR_MSG,
                                                                    TAB2_COL_SUSPEND };

    // The suspended filter shows whether the metric is also in error and until when it is
    // suspended.
    columnIdsForTab2Filters[FILTER_SUSPENDED_METRICS] =  new String[] { TAB2_COL_TGT_NAME,
                                                                        TAB2_COL_TGT_TYPE,
                                                                        TAB2_COL_METRIC_NAME,
                                                                        TAB2_COL_IN_ERROR,
                                                                        TAB2_COL_SUSP_UNTIL};
                                                                        
    // Toolbars and tables are kept per filter, as on Tab 1, so rowSelectionListenerForMetricIssues
    // can repaint the toolbar of the visible filter only.
    metricIssuesToolbarList = new ArrayList<RichToolbar>();
    tab2TableCollection = new ArrayList<RichTable>();
    
    // The null slots make get(metricIssuesFilterIndex) legal before the page binds the components.
    for(int i=0; i < columnIdsForTab2Filters.length; i++)
    {
      metricIssuesToolbarList.add(null);      
      tab2TableCollection.add(null);
      tab2IndexForJsp.add(i);
    }


                                                                        
    // The map is keyed by getKeyForMonitoredTgtsMap ("name--type"). It is filled once per
    // initializeData from the MonitoredTgts1 view object, and agent data is filtered against its
    // keys.
    _monitoredTgtsDataMap = new HashMap<String, MetricMonitroingData>();
    _metricErrorsDataSource = new ArrayList<MetricMonitroingData>();
    // The map is keyed by "name--type--metric" so that getMetricIssuesListConsolidated can match
    // error rows against suspended rows.
    _suspendedMetricsDataSourceMap = new HashMap<String, MetricMonitroingData>();
    _metricErrorsConsolidatedDataSource = new ArrayList<MetricMonitroingData>();
    
    // metricIssuesData and expensiveCollectionData are the lists bound to the tables. The
    // underscore-prefixed lists keep the unfiltered sources that table filters start from.
    metricIssuesData = new ArrayList<MetricMonitroingData>();
    _expensiveCollectionDataSource = new ArrayList<MetricMonitroingData>();
    expensiveCollectionData = new ArrayList<MetricMonitroingData>();
    
    failoverAgentsData = new ArrayList<FailoverAgentsData>();
    
    // Both descriptors are replaced with fresh CustomQueryDescriptor instances in initializeData.
    _expCollectionDescriptor = null;
    enableUnsuspendMetric = false;
    
    _metricIssuesDescriptor = null;
    emdUrl = null;
    uploadIntValue = null;
    repositoryUrlInAgent = null;
    displayAgentDownErr = false;
    agentErrorMsg = null;
    // The ping status comes from the host_ping_status cursor column. Only the values 1 and 2
    // select the host-specific error and ping messages; 0 selects neither.
    hostPingStatus = 0;
    lastHpSuccessTS = null;
    // The labels stay empty until prepGeneralData loads them from the bundle, so any code that
    // runs before it shows blank text.
    unavail = "";
    yesLabel = "";
    noLabel = "";
    _allTgtsCount = 0;
    _brokenTgtsCount = 0;
    _notUploadingTgtsCount = 0;
    _notUploadingTgts_NA_count = 0;
    // The values "1" and "2" are compared in metIssuesOptChangeListener. "1" means the
    // suspended-metric data is not loaded.
    metricIssuesViewOption = "1";
    // The flag prevents initializeMonitoringVO from executing the filtered query a second time in
    // the same load.
    monitoringTableLoaded = false;
    m_availStateObj = null;
    _errInLogMsg = null;
  }

  /**
   * Creating the collaborators at field level means genData and metData are never null, even when
   * initializeData returns early.
   */
  private static final Logger mLog = Logger.getLogger(AgentHomeBean.class);
  private AgntHomeGeneralData genData = new AgntHomeGeneralData();
  private AgentHomeMetricData metData = new AgentHomeMetricData();


  /**
   * This PL/SQL call returns the agent status cursor into parameter 1 and takes the agent target
   * name as parameter 2. It returns a name-value array into parameter 3 and a metric-errors cursor
   * into parameter 4. prepGeneralData registers the out parameters in that order.
   */
  private static final String get_agent_info = "begin ? := mgmt_admin_data.get_agent_info(?,?,?); end; ";
  
  private String targetName;
  
  /**
   * The metric browser flags are derived from the agent's _enableMetricBrowser property. PropSet
   * tells whether the agent had an explicit true or false value.
   */
  private boolean isMetricBrowserEnabled;
  private boolean isMetricBrowserPropSet;
  
  /**
   * The client for live agent calls is created in prepGeneralData from emdUrl. It stays null when
   * the URL is missing or the connection fails, and every live call checks for that.
   */
  private TMClient m_tmClient;
  private EMDClient emdClient;

  /**
   * These are disclosure indexes used by selectCurrentMonitoringTab. selectedMonitoringTab holds
   * one of them.
   */
  private final int MONITORING_TAB_MONITORED_TGTS = 0;
  private final int MONITORING_TAB_METRIC_ISSUES = 1;
  private final int MONITORING_TAB_COLLECTION_ISSUES = 2;
  private final int MONITORING_FAILOVER_AGENTS = 3;
  
  /**
   * Each filter index is also a row index into columnIdsForTab1Filters and tab1TableCollection, so
   * the values must stay within 0..2.
   */
  private final int FILTER_ALL_INDEX = 0;
  private final int FILTER_BROKEN_INDEX = 1;
  private final int FILTER_NOT_UPLOADING_INDEX =2;
  private boolean monitorNodeExpanded = false;
  private int monitoredTgtsFilterIndex = FILTER_ALL_INDEX;
  /**
   * These are bind values passed to the MonitoredTgts1 view object as isBroken and isUploading.
   * setMonitoredTgtsFilterIndex sets broken to 1 for the broken filter and uploading to 0 for the
   * not-uploading filter, and leaves both null otherwise.
   */
  private Number broken;
  private Number uploading;
  private int selectedMonitoringTab =  MONITORING_TAB_MONITORED_TGTS;

  /**
   * Each entry is one status group of the monitored-targets summary, built by
   * getTargetStatusDataList.
   */
  private ArrayList<TargetStatusData> targetsStatusList = new ArrayList<TargetStatusData>();
  /**
   * String flags and counts read by the page, such as counts, version flags, button states and
   * symptom name. The map is cleared at the start of every initializeData.
   */
  private HashMap<String, String> dataMap = new HashMap<String, String>();

  /**
   * These ids are the keys of renderTab1ColumnMap and must match the column ids the page checks.
   */
  private String TAB1_COL_TGT_NAME = "TargetName";
  private String TAB1_COL_TGT_TYPE = "TargetType";
  private String TAB1_COL_STATUS = "Status";
  private String TAB1_COL_HOST_NAME = "AgentHostName";
  private String TAB1_COL_BROKEN = "Broken";
  private String TAB1_COL_BROKEN_REASON="BrokenReason";
  private String TAB1_COL_UPLOADING="Uploading";
  private String TAB1_COL_LAST_UPLOAD_TIME="LastUploadTime";
  private String TAB1_COL_ON_REMOTE_HOST="OnRemoteHost";


  /**
   * Maps a Tab 1 column id to whether it renders under the current filter.
   */
  private HashMap<String, Boolean> renderTab1ColumnMap = new HashMap<String, Boolean>();
  private String[][] columnIdsForTab1Filters = new String[3][];
  private String[] columnsArrayForTab1 = null;
  /**
   * The index lists hold 0..n-1 so the page can iterate one table per filter.
   */
  private ArrayList<Integer> tab1IndexForJsp = new ArrayList<Integer>();
  private ArrayList<Integer> tab2IndexForJsp = new ArrayList<Integer>();
  private ArrayList<RichTable> tab1TableCollection;

  /**
   * Assigned in the constructor.
   */
  private final int FILTER_METRIC_ERRORS;
  private final int FILTER_SUSPENDED_METRICS;

  private int metricIssuesFilterIndex;

  private String TAB2_COL_TGT_NAME;
  private String TAB2_COL_TGT_TYPE;
  private String TAB2_COL_METRIC_NAME;
  private String TAB2_COL_IN_ERROR;
  private String TAB2_COL_ERR_MSG;
  private String TAB2_COL_SUSPEND;
  private String TAB2_COL_SUSP_UNTIL;

  private HashMap<String, Boolean> renderTab2ColumnMap;
  private String[][] columnIdsForTab2Filters;
  private String[] columnsArrayForTab2;
  
  private ArrayList<RichToolbar> metricIssuesToolbarList;
  private ArrayList<RichTable> tab2TableCollection;

  /**
   * This is the set of monitored targets: keyed by name--type, with display name, localized type
   * and time zone per target.
   */
  private HashMap<String, MetricMonitroingData> _monitoredTgtsDataMap;
  /**
   * Holds the metric-error rows from cursor 4 of get_agent_info. Each row is marked inError 1 and
   * suspension unknown (2).
   */
  private ArrayList<MetricMonitroingData> _metricErrorsDataSource;
  private HashMap<String, MetricMonitroingData> _suspendedMetricsDataSourceMap;
  /**
   * Holds the merge of error rows and suspended rows from getMetricIssuesListConsolidated. Filter
   * changes rebuild metricIssuesData from this list.
   */
  private ArrayList<MetricMonitroingData> _metricErrorsConsolidatedDataSource; 
  private ArrayList<MetricMonitroingData> metricIssuesData;

  /**
   * The unfiltered rolled-up collection rows. processExpCollTableFilter always starts from this
   * list.
   */
  private ArrayList<MetricMonitroingData> _expensiveCollectionDataSource;
  private ArrayList<MetricMonitroingData> expensiveCollectionData;
  
  /**
   * One entry per agent returned by get_failover_agents_data.
   */
  private ArrayList<FailoverAgentsData> failoverAgentsData;

  /**
   * True once suspended-metric data has been fetched from the agent. It is set by choosing view
   * option "2" and cleared by option "1". While it is true, error rows without a suspended match
   * count as not suspended (0) rather than unknown (2).
   */
  private boolean loadMetricErrorsData;
  /**
   * Toggled by loadRealTimeData. initializeData does not reset it, so a reload fetches
   * expensive-collection data again whenever it is still on.
   */
  private boolean loadExpensiveCollectionData;

  /**
   * The table's query descriptor, returned by getExpCollQueryDescriptor. _expCollQryDesc is the
   * descriptor received in the last filter event, kept so refreshExpensiveCollectionData can clear
   * its criteria.
   */
  private CustomQueryDescriptor _expCollectionDescriptor;
  private FilterableQueryDescriptor _expCollQryDesc;
  /**
   * The last monitored-targets filter descriptor and source component.
   * clearFiltersOnMonitoredTgtsTable needs both to replay an empty filter.
   */
  private FilterableQueryDescriptor _monitoredTgtsQryDesc;
  private UIComponent _monitoredTgtsUIComp;
  private boolean enableUnsuspendMetric;
  /**
   * The agent's time zone region, taken from the status cursor and then from the agent's own row
   * in the monitored-targets view. It is used to format suspended-until times.
   */
  private String agentTimezoneRegion;
  //Filter related variable for Metric Issues tab
  private CustomQueryDescriptor _metricIssuesDescriptor;
  private FilterableQueryDescriptor _metricIssuesQryDesc;
  private UIComponent _metricIssuesUIComp;
  
  /**
   * initializeData increments this counter. Automatic selection of the broken or not-uploading
   * filter happens only when it equals 1, so only the first load switches the filter by itself.
   */
  private int _initializeDataInvokeCounter=0;
  // Metric Issues data fields index
  private static final int METRIC_DATA_TGT_NAME_FIELD =1;
  private static final int METRIC_DATA_TGT_TYPE_FIELD =2;
  private static final int METRIC_DATA_COLL_NAME_FIELD =3;
  private static final int METRIC_DATA_MET_NAME_FIELD =4;
  private static final int METRIC_DATA_ERR_MSG_FIELD =5;
  private static final int METRIC_DATA_IN_ERROR_FIELD =6;
  private static final int METRIC_DATA_IS_SUSP_FIELD =7;
  public static final String ENABLE_METRIC_BROWSER_PROPERTY_NAME = "_enableMetricBrowser";
  
  public static final String UPLOAD_INTERVAL="UploadInterval";
  
  /**
   * The request and servlet context are captured in initializeData and reused by later handlers
   * for locale, bundle and URL lookups.
   */
  private HttpServletRequest request;
  private ServletContext servletContext;
  
  /**
   * These bundles are static, so every instance shares whichever bundles the most recent
   * initializeData loaded for its request's locale.
   */
  private static ResourceBundle bundle;
  private static ResourceBundle adminBundle;
  private static ResourceBundle mntrBundle;
  
  /**
   * The agent's URL from the emd_url column. It is used to create the TMClient, to decide the
   * secure label, and by the upload task.
   */
  private String emdUrl;
  private String uploadIntValue;
  private String repositoryUrlInAgent;
  private boolean displayAgentDownErr;
  private String agentErrorMsg;
  private int hostPingStatus;
  /**
   * The time of the last successful host ping. It is formatted into the message used when
   * hostPingStatus is 2.
   */
  private Timestamp lastHpSuccessTS;
  private RichTable metricExt;
  private String unavail;
  private String yesLabel;
  private String noLabel;
  private String tab1FilterIndex;
  private String tab2FilterIndex;

  private int _allTgtsCount;
  private int _brokenTgtsCount;

  /**
   * The count of targets whose IsUploading is "0". _notUploadingTgts_NA_count counts "2", and when
   * it equals the total the not-uploading count is hidden.
   */
  private int _notUploadingTgtsCount;

  private int _notUploadingTgts_NA_count;
  private String metricIssuesViewOption;
  private boolean monitoringTableLoaded;
  /**
   * The availability state built from status and sub-status in prepGeneralData. initializeData
   * reads its reason to decide whether to show the agent-down dialog.
   */
  private AvailState m_availStateObj;

  private String _errInLogMsg;

  /**
   * The query returns every failover target mapped to the named agent, with its current status,
   * sub-status and a computed base status. The computed status is null when the current status is
   * null. The single bind variable is the agent target name.
   */
  private static final String get_failover_agents_data =
        " SELECT mgt.target_name, current_status, current_sub_status,        decode(current_status,null,null,EM_TARGET_DIAG.get_computed_base_status(current_status,current_sub_status)) tgt_computed_status " +
        "   FROM em_agent_failover_map failmap, mgmt_targets mgt, mgmt_targets mgt2, mgmt_current_availability mca " +
        " WHERE failmap.AGENT_TARGET_GUID =  mgt2.target_guid " +
        "    AND mgt2.target_name =  ? " +
        "    AND failmap.FAILOVER_TARGET_GUID = mgt.target_guid " +
        "    AND mca.target_guid = mgt.target_guid";

  /**
   * Reads the two repository parameters used to fill testSymptomName and testEnableDiag.
   */
  private static final String get_test_diag_info = "select t.parameter_name, t.parameter_value from mgmt_parameters t where parameter_name IN ('SYMPTOM_NAME','ENABLE_DIAG')";

  /**
   * The parameters passed to the config handler's delete URL. They are rebuilt on each
   * handleRemove.
   */
  private HashMap deletePageParams;
  
  /**
   * Resets all per-page state and then reloads it in dependency order: diagnostics, general data,
   * failover agents, view objects, then the live agent properties. It returns early with empty
   * lists when there is no target name or when prepGeneralData reports that the agent target does
   * not exist (0). Any other return value, including -1 after a SQL error, continues.
   */
  @PostConstruct
  public void initializeData()
  {
    dataMap.clear();
    // The target name is stored in a field because SQL binding and URL building use the field,
    // while other code calls getTargetName again.
    targetName = getTargetName();
    // The counter grows on every call, so the automatic filter selection in initializeMonitoringVO
    // fires only on the first load.
    _initializeDataInvokeCounter++;
    monitoringTableLoaded = false;
    setDisplayAgentDownErr(false);
    setAgentErrorMsg(null);
    dataMap.put("TARGET_NAME", targetName);
    dataMap.put("TARGET_TYPE", "oracle_emd");
    // The request and context are refreshed on every load so bundle lookups and formatted dates
    // follow the current request's locale.
    request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    servletContext = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
    bundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), request);
    adminBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
    // This localized prefix is put in front of every error shown through
    // addErrorMsgInFacesContext.
    _errInLogMsg = bundle.getString("ERROR_IN_DEL"); 

    // The clients and availability state are cleared so that a failed connection in this load
    // cannot fall back to an earlier client.
    m_tmClient = null;
    emdClient = null;
    m_availStateObj = null;
    
    targetsStatusList.clear();
    _monitoredTgtsDataMap.clear();
    _metricErrorsDataSource.clear();
    _suspendedMetricsDataSourceMap.clear();
    _metricErrorsConsolidatedDataSource.clear();

    metricIssuesData.clear();
    
    _expensiveCollectionDataSource.clear();
    expensiveCollectionData.clear();
    // New descriptors drop any filter text the tables held before the reload.
    _expCollectionDescriptor = new CustomQueryDescriptor();
    _metricIssuesDescriptor = new CustomQueryDescriptor();
    
    failoverAgentsData.clear();

    // The component is nulled first so the following clear only empties the criteria and selection
    // and does not replay a query event into the binding.
    _monitoredTgtsUIComp = null;
    clearFiltersOnMonitoredTgtsTable();
    
    
    //check if user has a valid targetName
    if (targetName == null)
    {
      return;
    }
    
    //populate the test data
    populateDiagTestData();
    
    
    // This call must come before the loaders below, because it sets emdUrl, hostPingStatus,
    // agentTimezoneRegion and m_tmClient.
    int agentExistsVal = prepGeneralData();
    
    if (agentExistsVal == 0)
    {
      return;
    }

    // initializeMonitoringVO must run before the agent calls, because it fills
    // _monitoredTgtsDataMap, which filters and labels the agent rows.
    populateFailoverAgentsData();
    initializeMonitoringVO();
    initializeMetricExtensionVO();


    setIsMetricBrowserPropSet(false);
    setIsMetricBrowserEnabled(false);

    // The values are reset so that a failed agent call leaves them null, and the code after the
    // try then shows the unavailable label.
    uploadIntValue = null;
    repositoryUrlInAgent = null;

    //fetch data from agent 
    if (m_tmClient != null)
    {
      try
      {
        boolean metricValueFound = false;
        boolean uploadIntValFound = false;
        String metBrowValue = null;
        
        // All three properties are requested in one round trip to the agent.
        List<String> propNameList = new ArrayList<String>();
        propNameList.add(ENABLE_METRIC_BROWSER_PROPERTY_NAME);
        propNameList.add(UPLOAD_INTERVAL);
        propNameList.add("REPOSITORY_URL");
        Collection<TMConfigProperty> propdataList = m_tmClient.getConfigPropertyValues(propNameList);
        
        // This may throw TMExchangeException or TMCommException. These are caught below, so a
        // failure here also skips the data refreshes that follow.
        loadUIDataForEnableDisableColls(m_tmClient);
        
        
        if (loadExpensiveCollectionData)
        {
          
          refreshExpensiveCollectionData();

        }
        
        if (loadMetricErrorsData)
        {
          // Suspended metrics are fetched again only when the user had turned that option on. The
          // selection is reset so that the unsuspend button cannot act on a stale row.
          refreshSuspendedMetricsDataSource();
          
          resetMetricIssuesTableRowSelection();
        }
        
        
        // Property names are matched without regard to case. When the upload interval has no
        // value, its default value is used.
        for(TMConfigProperty propObj : propdataList)
        {          
            
          if(propObj.getName().equalsIgnoreCase(ENABLE_METRIC_BROWSER_PROPERTY_NAME))
          {
            metricValueFound =  true;
            metBrowValue=propObj.getValue();

          }
          
       else if (propObj.getName().equalsIgnoreCase("REPOSITORY_URL"))
       {
          repositoryUrlInAgent = propObj.getValue();
       }
          
          else
           if(propObj.getName().equalsIgnoreCase(UPLOAD_INTERVAL))
            {
              uploadIntValFound = true;
              uploadIntValue = propObj.getValue();
              if(uploadIntValue==null)
                {
                  uploadIntValue = propObj.getDefaultValue();
                }
            } 
          
        }
        if (mLog.isFineEnabled())
        {
          mLog.fine("metric browser value: " + metBrowValue);
        }
        // Only a literal true or false, in any case, marks the property as set. Any other non-null
        // value leaves both flags false, as they were reset above.
        if (metBrowValue != null)
        {
          metBrowValue = metBrowValue.toLowerCase(Locale.US);
          if (metBrowValue.equals("true") || metBrowValue.equals("false"))
          {
            setIsMetricBrowserPropSet(true);
            setIsMetricBrowserEnabled(new Boolean(metBrowValue));
          }
        }
        else
        {
          setIsMetricBrowserPropSet(false);
          setIsMetricBrowserEnabled(false);
        }
      }
      catch (TMCommException e)
      {
        // When the agent does not respond, the message depends on the host ping. Value 1 names the
        // host, value 2 also gives the time of the last successful ping, and any other value shows
        // the exception text.
        if (mLog.isFineEnabled())
        {
          mLog.fine("Communication with agent failed:  " + e.getMessage());

        }
        setDisplayAgentDownErr(true);
        if (hostPingStatus == 1)
        {
          setAgentErrorMsg(MessageFormat.format(bundle.getString("AGENT_UNRCH_HOST_RCH"), new String[] {genData.getHostName()}));

        }
        else if (hostPingStatus == 2)
        {
          setAgentErrorMsg(MessageFormat.format(bundle.getString("AGENT_UNRCH_HOST_UNRCH"), new String[] {genData.getHostName(), NLSUtil.getFormattedDate(NLSUtil.getClientLocale(request), lastHpSuccessTS)}));
        }
        else
        {
          setAgentErrorMsg(MessageFormat.format(bundle.getString("AGT_DOWN_ERR"), new String[] {e.getMessage()}));
          }

      }
      catch (Exception e) 
      {
        // Other failures are logged and shown as a page message, but they do not set the
        // agent-down flag.
        mLog.severe("Error while fetching properties from agent:" + getTargetName() + ". "+ e.getMessage(), e);
        addErrorMsgInFacesContext(_errInLogMsg + " Error: " + e.getMessage());
      }
    }

    // Consolidation runs even without a client, so the stored metric errors still show, with
    // suspension marked unknown.
    _metricErrorsConsolidatedDataSource.addAll(getMetricIssuesListConsolidated());
    
    metricIssuesData.addAll(getFilteredDataOnConsolidatedList(_metricErrorsConsolidatedDataSource));
    
    // With no interval from the agent, the page shows the unavailable label.
    if( uploadIntValue==null)
     {     
       genData.setUploadInterval(unavail);

     }
    else
      {
      genData.setUploadInterval(uploadIntValue);
      }
    
    // The heartbeat value comes from the agent's REPOSITORY_URL property. The repository target
    // name is used for the view-permission check.
    setHeartBeatUrlData(repositoryUrlInAgent, genData.getMsName());

    String errMsg = null;
    // A localized availability reason is shown only when the English reason is not "N/A". For
    // example, the reason "N/A" yields no message, so the check falls through to agentErrorMsg.
    if (m_availStateObj != null)
    {
      errMsg = (m_availStateObj.hasReason())?m_availStateObj.getLocalizedReason():null;
      String reason_enLocale = (m_availStateObj.hasReason())?m_availStateObj.getReason():null;
      if ((errMsg != null) && (errMsg.trim().length() > 0) && (reason_enLocale != null) && (reason_enLocale.equalsIgnoreCase("N/A")))
      {
        errMsg = null;
      }

      if (errMsg != null && errMsg.trim().length() > 0)
      {
        setDisplayAgentDownErr(true);
      }
    }
    if (errMsg == null || errMsg.trim().length() <= 0)
    {
      errMsg = getagentErrorMsg();
    }


    // A blocked agent with no other message still gets an error dialog, using the blocked-agent
    // text.
    if ( (errMsg == null || errMsg.trim().length() <= 0) && genData.isAgntBlocked())
    {
      setDisplayAgentDownErr(true);
      errMsg = adminBundle.getString("BLK_AGENT_ERROR");

    }

    // The dialog is anchored in the inline message layout of the page.
    if (getDisplayAgentDownErr() && errMsg != null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bundle.getString("ERROR"), errMsg, true, "emT:inlineMsgParentLayout");

    }
    
  }

  public ArrayList<Integer> getTab1IndexForJsp()
  {
    return tab1IndexForJsp;
  }
  public ArrayList<Integer> getTab2IndexForJsp()
  {
    return tab2IndexForJsp;
  }
  /**
   * A null destination does nothing. A failed redirect is logged and reported on the page.
   */
  private void redirectTo(String pageToRedirect)
  {
    if (pageToRedirect != null)
    {
      try
      {
        FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
      }
      catch (IOException e)
      {
        mLog.severe("Redirect failed:  "+ e.getMessage(), e);
        addErrorMsgInFacesContext(_errInLogMsg + " Error: " + e.getMessage());
      }
    }
    return;
  }
  
  
  /**
   * Starts a progress dialog whose task is uploadMetricTask, invoked through the view-scope EL
   * expression. The method returns null so JSF stays on the same page.
   */
  public String handleUploadMetricButton() 
  {
    
      ProgressHandler ph = new ProgressHandler();
      ph.setMethod("#{viewScope.core_agentmgmt_homebean.uploadMetricTask}");
      ph.setValue(-1);
      ph.setMaximum(-1);
      ph.setTaskName(bundle.getString("UPLOAD_METRIC_TASK"));
      ph.launchProgress();

    return null;
  }

  
  /**
   * Runs the upload on its own thread and polls isDone. It sleeps 5000 ms between checks and gives
   * up after 300 seconds. For example, an upload that finishes after 12 s is seen at the 15 s
   * check. An upload still running at 300 s marks the progress as FAILED, while the thread keeps
   * running.
   */
  public void uploadMetricTask()
  {      
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
      EmdUploadOpCallable callObj = new EmdUploadOpCallable(emdUrl, bundle, adminBundle);
      Thread uploadThread = new Thread(callObj, "AgentHome_UploadDataThread");
      uploadThread.start();

      int secondsToSleep = 5000;
      long startTime = new Date().getTime();
      long currentTime = 0;
      long secondsPassed=0;
      int minsToWait = 5;
      int secondsToWait = minsToWait*60;
      boolean uploadIncomplete = false;

      // An interrupted sleep is only logged, so the loop keeps polling until the upload is done or
      // the time limit is reached.
      while (!callObj.isDone())
      {

          try
          {
            currentTime=new Date().getTime();
            secondsPassed= (currentTime - startTime)/1000;
          
            if (secondsPassed < secondsToWait)
            {
                Thread.sleep(secondsToSleep);
            }
            else
            {       
              uploadIncomplete=true;
              break;

            }
          }
           catch (InterruptedException e)
          {
             if (mLog.isFineEnabled())
             {
              mLog.fine("Interrupted exception when uploading data: "+ e.getMessage(), e);
             }
           }
      }
      if (uploadIncomplete)
      {
          ph.setCurrentMessage(bundle.getString("DATA_UPLOAD_NOT_RETURN"));
          ph.setValue(0);
          ph.setStatus(ProgressHandler.Status.FAILED);

      }
      else
      {
          // The callable returns a map with uploadMsg and uploadMsgType. Only the type "info" (any
          // case) counts as success; any other type, including null, becomes a failure message
          // with COMPLETED status.
          HashMap result = (HashMap)callObj.result();
          String msg = (String)result.get("uploadMsg");
          String msgType = (String)result.get("uploadMsgType");
          if (msgType!=null && msgType.equalsIgnoreCase("info"))
          {
            ph.setSuccessMessage(msg);
          }
          else
          {
            ph.setFailureMessage(msg);
          }
          ph.setCurrentMessage(msg);
          ph.setValue(0);
          ph.setStatus(ProgressHandler.Status.COMPLETED);
        }



  }

  /**
   * Reads the name and type from the selected rows of the table for the current filter. When
   * several rows are selected, the last one wins. Redirects to that type's modify page, with a
   * return URL to this agent's home.
   */
  public void handleConfigure(ActionEvent event)
  {
    String name="";
    String type="";
    setMonitoredTgtsTbl();
    RowKeySet rowKeySet = monTgtsTable.getSelectedRowKeys();
    CollectionModel cm = (CollectionModel)monTgtsTable.getValue();
    for (Object facesTreeRowKey : rowKeySet)  
        {

        cm.setRowKey(facesTreeRowKey); 
        //Returns current row data
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) cm.getRowData();   
         name = (String)rowData.getRow().getAttribute("TargetName"); 
         type = (String)rowData.getRow().getAttribute("TargetType"); 
       }
    
    HashMap properties = new HashMap();    
       
    String returnUrl = HealthUtil.getTargetHomeURL(getTargetName(), "oracle_emd", servletContext, request); 

    properties.put("target", name);
    properties.put("type", type);
    properties.put("returnUrl", returnUrl);
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(servletContext);
    // The config handler is looked up by the target type of the selected row. The modify URL
    // therefore depends on the registration for that type.
    TargetConfigHandler handler = chm.getConfigHandler(type);
    String dest = handler.getModifyURL(servletContext, request, properties);
     
    redirectTo(dest);
    return;
  }

   /**
    * The three link handlers redirect only when prepGeneralData built the matching URL.
    */
   public void handleAvailLink(ActionEvent actionEvent)
  {
    if (genData.getAvailPctURL() != null)
    {
      redirectTo(genData.getAvailPctURL());
    }
    return;
  }

  public void handleHostLink(ActionEvent actionEvent)
  {

    if (genData.getHostURL() != null)
    {
      redirectTo(genData.getHostURL());
    }
    return;
  }

  public void handleNumRestartLink(ActionEvent actionEvent)
  {
    if (genData.getNumRestartURL() != null)
    {
      redirectTo(genData.getNumRestartURL());
    }
    return;
  }
 
  public void setGenData(AgntHomeGeneralData genData)
  {
    this.genData = genData;
  }

  public AgntHomeGeneralData getGenData()
  {
    return genData;
  }

  public void setIsMetricBrowserEnabled(boolean isMetricBrowserEnabled)
  {
    this.isMetricBrowserEnabled = isMetricBrowserEnabled;
  }

  public boolean isIsMetricBrowserEnabled()
  {
    return isMetricBrowserEnabled;
  }

  /**
   * Creates the remote EMD client and keeps it in emdClient as a side effect. It returns null on
   * any failure. A communication failure also sets the agent-down flag and a message chosen by
   * hostPingStatus, as in initializeData.
   */
  private TMClient getTMClient(String pEmdUrl)
  {
    TMClient l_tmClient = null;
    try
    {
      emdClient = EMDClient.createRemoteEMDClient(pEmdUrl);
      l_tmClient = emdClient.getTMClient();

    }
    catch (TMCommException e)
    {
      setDisplayAgentDownErr(true);
      if (hostPingStatus == 1)
      {
        setAgentErrorMsg(MessageFormat.format(bundle.getString("AGENT_UNRCH_HOST_RCH"), new String[] {genData.getHostName()}));

      }
      else if (hostPingStatus == 2)
      {
        setAgentErrorMsg(MessageFormat.format(bundle.getString("AGENT_UNRCH_HOST_UNRCH"), new String[] {genData.getHostName(), NLSUtil.getFormattedDate(NLSUtil.getClientLocale(request), lastHpSuccessTS)}));
      }
      else
      {
        setAgentErrorMsg(MessageFormat.format(bundle.getString("AGT_DOWN_ERR"), new String[] {e.getMessage()}));
      }

    }
    catch (Exception ex)
    {
      mLog.severe("Error in getting TMClient of agent: "+ ex.getMessage(), ex);
      addErrorMsgInFacesContext(_errInLogMsg + " Error: " + ex.getMessage());

    }
    return l_tmClient;
  }

  public void setIsMetricBrowserPropSet(boolean isMetricBrowserPropSet)
  {
    this.isMetricBrowserPropSet = isMetricBrowserPropSet;
  }

  public boolean isIsMetricBrowserPropSet()
  {
    return isMetricBrowserPropSet;
  }

  public void setMetData(AgentHomeMetricData metData)
  {
    this.metData = metData;
  }

  public AgentHomeMetricData getMetData()
  {
    return metData;
  }

  private RichTable monTgtsTable;

  public void setMonTgtsTable(RichTable monTgtsTable)
  {
    this.monTgtsTable = monTgtsTable;
  }

  public RichTable getMonTgtsTable()
  {
    return monTgtsTable;
  }



  public void setDisplayAgentDownErr(boolean displayAgentDownErr)
  {
    this.displayAgentDownErr = displayAgentDownErr;
  }

  public boolean getDisplayAgentDownErr()
  {
    return displayAgentDownErr;
  }

  public void setAgentErrorMsg(String agentErrorMsg)
  {
    this.agentErrorMsg = agentErrorMsg;
  }

  public String getagentErrorMsg()
  {
    return agentErrorMsg;
  }

  public void setMetricExt(RichTable metricExt)
  {
    this.metricExt = metricExt;
  }

  public RichTable getMetricExt()
  {
    return metricExt;
  }
  
  public void setBroken(Number broken)
  {
    this.broken = broken;
  }

  public Number getBroken()
  {
    return broken;
  }

  public void setUploading(Number uploading)
  {
    this.uploading = uploading;
  }

  public Number getUploading()
  {
    return uploading;
  }
  
  
  /**
   * Empties the stored filter criteria and the current table's selection. When a component was
   * captured from an earlier filter event, it replays an empty filter through
   * processMonitoredTgtsTableFilter so the view object query drops the old filter text.
   */
  private void clearFiltersOnMonitoredTgtsTable()
  {
    if(_monitoredTgtsQryDesc!=null && 
      _monitoredTgtsQryDesc.getFilterCriteria()!=null)
      {
        _monitoredTgtsQryDesc.getFilterCriteria().clear();
      }
      
      resetMonitoredTgtsTableRowSelection();
      
      if(_monitoredTgtsUIComp!=null)
      {
        this.processMonitoredTgtsTableFilter(new QueryEvent(_monitoredTgtsUIComp, _monitoredTgtsQryDesc)); 
      }
  }
  /**
   * Unlike the monitored-targets version, nothing is replayed here. Callers rebuild
   * metricIssuesData themselves.
   */
  private void clearFiltersOnMetricIssuesTable()
  {
    if(_metricIssuesQryDesc!=null && 
      _metricIssuesQryDesc.getFilterCriteria()!=null)
      {
        _metricIssuesQryDesc.getFilterCriteria().clear();
      }
      
      resetMetricIssuesTableRowSelection();
  }
  /**
   * Switches the monitored-targets filter. The old filter's criteria and selection are cleared
   * before the index changes, so the reset applies to the table that was showing. Valid values are
   * 0..2, because setTab1ColumnsForCurrentFilter indexes the three-row column array. The broken
   * and uploading bind values set here are applied to the view object by initializeMonitoringVO.
   */
  public void setMonitoredTgtsFilterIndex(int monitoredTgtsFilterIndex)
  {
    clearFiltersOnMonitoredTgtsTable();
    // Remove and Configure stay disabled until a new row is selected in the newly shown table.
    this.setEnableMoniRemove(false);
    this.setEnableMoniConfigure(false);
    this.monitoredTgtsFilterIndex = monitoredTgtsFilterIndex;
    switch (monitoredTgtsFilterIndex)
    {
      case FILTER_ALL_INDEX:
      {
        setBroken(null);
        setUploading(null);
        break;
      }
      case FILTER_BROKEN_INDEX:
      {
        setBroken(1);
        setUploading(null);
        break;
      }
      case FILTER_NOT_UPLOADING_INDEX:
      {
        setBroken(null);
        setUploading(0);
        break;
      }
      default:
      {
        break;
      }
    }
    // A filter change also brings the monitored targets tab to the front.
    // selectCurrentMonitoringTab reads this value.
    selectedMonitoringTab = MONITORING_TAB_MONITORED_TGTS;
    setTab1ColumnsForCurrentFilter();
    resetMetricIssuesTableRowSelection();
    if(monitoredTgtsContainer!=null)
    {
      AdfUtil.addPartialTarget(monitoredTgtsContainer);
    }
  }

  public int getMonitoredTgtsFilterIndex()
  {
    return monitoredTgtsFilterIndex;
  }
  
  public void setMonitorNodeExpanded(boolean monitorNodeExpanded)
  {
    this.monitorNodeExpanded = monitorNodeExpanded;
  }

  public boolean isMonitorNodeExpanded()
  {
    return monitorNodeExpanded;
  }
  
  /**
   * Reloads the monitored-targets data when the node opens. Because the data map is already
   * filled, the call only rebinds the filter parameters and runs the query if the table has not
   * been loaded yet.
   */
  public void monNodeExpansionListener(DisclosureEvent disclosureEvent)
  {
    monitorNodeExpanded = disclosureEvent.isExpanded();
    if(monitorNodeExpanded)
    {
      initializeMonitoringVO();
    }
  }
  /**
   * Parses a "code:count;" list into one status entry per code. For example, "1:3;500:2;" gives
   * two entries, because String.split drops the trailing empty piece. Code 500 is the value
   * initializeMonitoringVO uses for a null computed status, and it gets no icon and the text
   * "n/a".
   */
  private ArrayList<TargetStatusData> getTargetStatusDataList(String tgtCount_N_Avail_String)
  {
    ArrayList<TargetStatusData> tgtStatusDataList = new ArrayList<TargetStatusData>();
    String tgtStatusTxt = tgtCount_N_Avail_String;
    TargetStatusData statusDataObj = null; 
    
    String[] tmpArray = null;
    String[] tmpArray2 = null;
    int statusInt = 0;

    String statusImgUrl = null;
    String statusImgDesc = null;

    if (tgtStatusTxt != null)
    {
      tmpArray = tgtStatusTxt.split(";");
    }

    for (int i = 0; tmpArray != null && i < tmpArray.length; i++)
    {
      tmpArray2 = tmpArray[i].split(":");
      statusInt = Integer.parseInt(tmpArray2[0]);
      if (statusInt == 500)
      {
        statusImgUrl = null;
        statusImgDesc = "n/a";
      }
      else
      {
        statusImgUrl = MetricUtil.getAvailShortIconSource(statusInt);
        statusImgDesc = MetricUtil.getAvailabilityLabel(request, statusInt);
      }

    statusDataObj = new TargetStatusData();
    statusDataObj.setStatusTxt(statusImgDesc);
    statusDataObj.setStatusCode(tmpArray2[0]);
    statusDataObj.setTargetCount(tmpArray2[1]);
    statusDataObj.setStatusImgUrl(statusImgUrl);
    tgtStatusDataList.add(statusDataObj);
    }

    return tgtStatusDataList;
  }
 
public void setTargetsStatusList(ArrayList<TargetStatusData> targetsStatusList)
{
  this.targetsStatusList = targetsStatusList;
}

public ArrayList<TargetStatusData> getTargetsStatusList()
{
  return targetsStatusList;
}

public void setDataMap(HashMap<String, String> dataMap)
{
  this.dataMap = dataMap;
}

public HashMap<String, String> getDataMap()
{
  return dataMap;
}

public void setRenderTab1ColumnMap(HashMap<String, Boolean> renderTab1ColumnMap)
{
  this.renderTab1ColumnMap = renderTab1ColumnMap;
}

public HashMap<String, Boolean> getRenderTab1ColumnMap()
{
  return renderTab1ColumnMap;
}
  
/**
 * Hides every Tab 1 column, then shows those listed for the current filter. For the broken filter,
 * nine ids are set false and then five are set true, so Broken, Uploading, OnRemoteHost and
 * LastUploadTime stay hidden.
 */
private void setTab1ColumnsForCurrentFilter()
{
  String[] columnIdsArry = null;
  
  for(int colArryIndx=0; colArryIndx < columnsArrayForTab1.length;
   colArryIndx++)
  {
    renderTab1ColumnMap.put(columnsArrayForTab1[colArryIndx], Boolean.FALSE);
  }
  columnIdsArry = columnIdsForTab1Filters[monitoredTgtsFilterIndex];
  for(int i=0; i < columnIdsArry.length; i++)
  {
    renderTab1ColumnMap.put(columnIdsArry[i], Boolean.TRUE);
  }
}

/**
 * Works the same way for Tab 2. Under the suspended filter, ErrorMessage and Suspended stay
 * hidden.
 */
private void setTab2ColumnsForCurrentFilter()
{
  String[] columnIdsArry = null;
  
  for(int colArryIndx=0; colArryIndx < columnsArrayForTab2.length;
   colArryIndx++)
  {
    renderTab2ColumnMap.put(columnsArrayForTab2[colArryIndx], Boolean.FALSE);
    
  }
  columnIdsArry = columnIdsForTab2Filters[metricIssuesFilterIndex];
  
  for(int i=0; i < columnIdsArry.length; i++)
  {
    renderTab2ColumnMap.put(columnIdsArry[i], Boolean.TRUE);
  }
}

/**
 * Points monTgtsTable at the table bound for the current filter, so selection handlers read the
 * table the user is looking at.
 */
private void setMonitoredTgtsTbl()
{
  if(tab1TableCollection!=null)
  {
    setMonTgtsTable(tab1TableCollection.get(monitoredTgtsFilterIndex));
  }
}
public void setTab1TableCollection(ArrayList<RichTable> tab1TableCollection)
{
  //ignore null collections so the existing table list is kept
  if(tab1TableCollection!=null)
  {
    this.tab1TableCollection = tab1TableCollection;
  }
}

public ArrayList<RichTable> getTab1TableCollection()
{
  return this.tab1TableCollection;
}


  /**
   * These containers are repainted with partial page rendering after filter changes.
   */
  private RichPanelGroupLayout monitoredTgtsContainer;
  //container for Tab2 
  private RichPanelGroupLayout metricIssuesContainer;
  
  private RichPanelTabbed monitoringTabs; 
  /**
   * Set by setTab2FilterIndex. While it is true, each tab binding setter calls
   * selectCurrentMonitoringTab. It turns false once the chosen tab's component has been disclosed.
   */
  private boolean _refreshMonitoringTabs = false; 
  /**
   * Cleared when a filter index arrives as a page parameter. This stops initializeMonitoringVO
   * from overriding the requested filter with the broken or not-uploading view.
   */
  private boolean _selectFilterWhenIssueFound = true;

  public void setMonitoredTgtsContainer(RichPanelGroupLayout monitoredTgtsContainer)
  {
    this.monitoredTgtsContainer = monitoredTgtsContainer;
  }

  public RichPanelGroupLayout getMonitoredTgtsContainer()
  {
    return monitoredTgtsContainer;
  }

  public void setMetricIssuesData(ArrayList<MetricMonitroingData> metricIssuesData)
  {
    this.metricIssuesData = metricIssuesData;
  }

  public ArrayList<MetricMonitroingData> getMetricIssuesData()
  {
    return metricIssuesData;
  }

  public void setMonitoringTabs(RichPanelTabbed monitoringTabs)
  {
    this.monitoringTabs = monitoringTabs;
  }

  public RichPanelTabbed getMonitoringTabs()
  {
    return monitoringTabs;
  }
  
  /**
   * Collapses all four tabs and then discloses the selected one. The refresh flag is cleared only
   * if the selected tab is bound, so a later tab setter can try again.
   */
  private void selectCurrentMonitoringTab()
  {
    if(monitoringTabs!=null)
    {
      if(monitoredTargetsTab!=null)
      {
        monitoredTargetsTab.setDisclosed(false);
      }
      if(metricIssuesTab!=null)
      {
        metricIssuesTab.setDisclosed(false);
      }
      if(expensiveCollectionsTab!=null)
      {
        expensiveCollectionsTab.setDisclosed(false);
      }
      if(failoverAgentsTab!=null)
      {
        failoverAgentsTab.setDisclosed(false);
      }
      switch(selectedMonitoringTab)
      {
        case MONITORING_TAB_MONITORED_TGTS:
        {
          if(monitoredTargetsTab!=null)
          {
            monitoredTargetsTab.setDisclosed(true);
            _refreshMonitoringTabs = false;
          }
          break;
        }
        case MONITORING_TAB_METRIC_ISSUES:
        {
          if(metricIssuesTab!=null)
          {
            metricIssuesTab.setDisclosed(true);
            _refreshMonitoringTabs = false;
          }
          break;
        }
        case MONITORING_TAB_COLLECTION_ISSUES:
        {
          if(expensiveCollectionsTab!=null)
          {
            expensiveCollectionsTab.setDisclosed(true);
            _refreshMonitoringTabs = false;
          }
          break;
        }
        case MONITORING_FAILOVER_AGENTS:
        {
          if(failoverAgentsTab!=null)
          {
            failoverAgentsTab.setDisclosed(true);
            _refreshMonitoringTabs = false;
          }
          break;
        }
        default:
        {
          break;
        }
      }
      
      AdfUtil.addPartialTarget(monitoringTabs);
    }
  }

  /**
   * Switches the metric-issues filter and rebuilds the visible list from the consolidated source.
   * The index is assigned first, so the filter clear and the selection reset act on the new
   * filter's table. Valid values are 0 and 1.
   */
  public void setMetricIssuesFilterIndex(int metricIssuesFilterIndex)
  {
    this.metricIssuesFilterIndex = metricIssuesFilterIndex;

    selectedMonitoringTab = MONITORING_TAB_METRIC_ISSUES;
    setTab2ColumnsForCurrentFilter();
    clearFiltersOnMetricIssuesTable();
    metricIssuesData.clear();
    metricIssuesData.addAll(getFilteredDataOnConsolidatedList(_metricErrorsConsolidatedDataSource));
    if(metricIssuesContainer!=null)
    {
      AdfUtil.addPartialTarget(metricIssuesContainer);
    }
    
  }

  public int getMetricIssuesFilterIndex()
  {
    return metricIssuesFilterIndex;
  }

  public void setMetricIssuesContainer(RichPanelGroupLayout metricIssuesContainer)
  {
    this.metricIssuesContainer = metricIssuesContainer;
  }

  public RichPanelGroupLayout getMetricIssuesContainer()
  {
    return metricIssuesContainer;
  }
  public void setLoadMetricErrorsData(boolean loadMetricErrorsData)
  {
    this.loadMetricErrorsData = loadMetricErrorsData;
  }

  public boolean isLoadMetricErrorsData()
  {
    return loadMetricErrorsData;
  }

  public void setLoadExpensiveCollectionData(boolean loadExpensiveCollectionData)
  {
    this.loadExpensiveCollectionData = loadExpensiveCollectionData;
  }

  public boolean isLoadExpensiveCollectionData()
  {
    return loadExpensiveCollectionData;
  }
  
  /**
   * Entry point for the real-time button. It passes the id of the clicked component as the action.
   */
  public void loadRealTimeData(ActionEvent actionEvent)
  {
    loadRealTimeData(actionEvent, null);
  }
  
  
  /**
   * Handles only "realTimeExpCollButton", which acts as a toggle. When the data is off and a
   * client exists, a successful fetch turns it on. When it is on, the lists are cleared and it
   * turns off. If the fetch fails, or there is no client while the data is off, the state stays
   * the same and nothing is repainted.
   */
  private void loadRealTimeData(ActionEvent actionEvent, String actionStr)
  {
    
    String actionString = null;
    if(actionEvent!=null)
    {
      actionString = actionEvent.getComponent().getId();
    }
    else
    {
      actionString = actionStr;
    }
    
    if(actionString!=null)
    {
      boolean refreshUI = false;
     
      if ("realTimeExpCollButton".equals(actionString))
      {
        if (m_tmClient != null && !loadExpensiveCollectionData)
        {
          if(refreshExpensiveCollectionData())
          {
            loadExpensiveCollectionData = !loadExpensiveCollectionData; 
            refreshUI=true;
          }
        }
        else 
        if(loadExpensiveCollectionData)
        {
          _expensiveCollectionDataSource.clear();
          expensiveCollectionData.clear();
          loadExpensiveCollectionData = !loadExpensiveCollectionData; 
          refreshUI=true;
        }
        
        if(refreshUI && expensiveCollectionsTab!=null)
        {
          AdfUtil.addPartialTarget(expensiveCollectionsTab);
        }
        
      }
    }
  }
  
  /**
   * Returns the rows that belong in the current filter: rows in error for the errors filter, rows
   * with isSuspended 1 for the suspended filter. Rows with suspension 0 or unknown (2) never
   * appear under the suspended filter. Any other index gives an empty list.
   */
  private ArrayList<MetricMonitroingData> 
  getFilteredDataOnConsolidatedList(ArrayList<MetricMonitroingData> consolidatedList)
  {
    ArrayList<MetricMonitroingData> tmpDataList = new ArrayList<MetricMonitroingData>();
    
  
    
    for(MetricMonitroingData obj: consolidatedList)
    {
      if(metricIssuesFilterIndex == FILTER_METRIC_ERRORS && obj.getInError()==1)
      {
        tmpDataList.add(obj);
      }
      else
      if( metricIssuesFilterIndex == FILTER_SUSPENDED_METRICS && obj.getIsSuspended()==1)
      {
        tmpDataList.add(obj);
      }
      
    }
    
    return tmpDataList;
  }
  
  /**
   * Keeps only rows whose name--type key is in _monitoredTgtsDataMap, that is, targets returned by
   * the monitored-targets view object. Rows for other targets are dropped, and a null input gives
   * an empty list.
   */
  private ArrayList<MetricMonitroingData> 
  getDataListByUserPrivTargets(ArrayList<MetricMonitroingData> dataList)
  {
    ArrayList<MetricMonitroingData> tmpDataList = new ArrayList<MetricMonitroingData>();
    
    if(dataList!=null)
    {
      String tmpKey = null;
      for(MetricMonitroingData dataObj : dataList)
      {
        tmpKey = getKeyForMonitoredTgtsMap(dataObj.getTargetName(), 
                                           dataObj.getTargetType());
                                           
        if(!_monitoredTgtsDataMap.containsKey(tmpKey))
        {
          continue;
        }
        tmpDataList.add(dataObj);
      }
    }
    return tmpDataList;
  }
 
  /**
   * Returns false and leaves both lists empty when the agent call fails (a null result). On
   * success, it also clears any stored filter criteria, so the table is not left showing filter
   * text that no longer matches its freshly filled list.
   */
  private boolean refreshExpensiveCollectionData()
  {
    _expensiveCollectionDataSource.clear();
    expensiveCollectionData.clear();
    boolean refreshDataFlag = false;
    ArrayList<MetricMonitroingData> tmpDataFromApi = 
      getMetricDataFromTMClient("v#RolledUpCollections", 
                                 m_tmClient,
                                 true);
    
    ArrayList<MetricMonitroingData> tmpData = new ArrayList<MetricMonitroingData>();
    
    if(tmpDataFromApi!=null)
    {
      tmpData.addAll(getDataListByUserPrivTargets(tmpDataFromApi));
      _expensiveCollectionDataSource.addAll(tmpData);
      expensiveCollectionData.addAll(_expensiveCollectionDataSource);
      //need to clear the filter on table - this may happen because the
      //filtered query was stored earlier
      if(_expCollQryDesc!=null &&_expCollQryDesc.getFilterCriteria()!=null)
      {
        _expCollQryDesc.getFilterCriteria().clear();
      }
      refreshDataFlag = true;
    }
    return refreshDataFlag;
  }
  
  /**
   * Rebuilds the suspended map from the agent and publishes the count of rows kept after the
   * target check. For example, 5 agent rows of which 2 belong to unlisted targets give
   * suspendedMetricCount "3". On failure, the map stays empty, the count is unchanged, and the
   * method returns false.
   */
  private boolean refreshSuspendedMetricsDataSource()
  {
    _suspendedMetricsDataSourceMap.clear();
    boolean refreshDataFlag = false;
    ArrayList<MetricMonitroingData> tmpDataFromApi = 
      getMetricDataFromTMClient("v#Suspended_Metrics", 
                                 m_tmClient,
                                 true);
    
    ArrayList<MetricMonitroingData> tmpData = new ArrayList<MetricMonitroingData>();
    int suspMetricsCount=0;

    if(tmpDataFromApi!=null)
    {
      
      tmpData.addAll(getDataListByUserPrivTargets(tmpDataFromApi));
      String keyForMap=null;
      for(MetricMonitroingData dataObj : tmpData)
      {
        suspMetricsCount++;
        keyForMap = getKeyForMetricIssuesMap(dataObj.getTargetName(), 
                                             dataObj.getTargetType(),
                                             dataObj.getMetricName());
        _suspendedMetricsDataSourceMap.put(keyForMap,dataObj);
      }
      
      dataMap.put("suspendedMetricCount", ""+suspMetricsCount);
      
      refreshDataFlag = true;
    }
    
    return refreshDataFlag;
  }
  
  /**
   * Builds the key that joins error rows and suspended rows. A metric that is both in error and
   * suspended yields the same key from both sources.
   */
  private final static String getKeyForMetricIssuesMap(String tgtName, String tgtType, String metName)
  {
    return tgtName+"--"+tgtType+"--"+metName;
  }
  
  private final static String getKeyForMonitoredTgtsMap(String tgtName, String tgtType)
  {
    return tgtName+"--"+tgtType;
  }

  /**
   * Merges error rows with suspended rows into new objects. For example, errors {A, B} and
   * suspended {B, C} give A (suspension 0 if loaded, else 2), B (error with suspension data copied
   * in), and C (copied from the map, inError left at 0). C therefore appears only under the
   * suspended filter.
   */
  private ArrayList<MetricMonitroingData> getMetricIssuesListConsolidated()
  {
    String keyFromList = null;
    ArrayList<MetricMonitroingData> consolidatedList = new ArrayList<MetricMonitroingData>();
    MetricMonitroingData objFromMap = null;
    MetricMonitroingData newObj = null;
    
    HashSet<String> foundKeys = new HashSet<String>();
    
    for(MetricMonitroingData objFromList : _metricErrorsDataSource)
    {
      keyFromList = getKeyForMetricIssuesMap(objFromList.getTargetName(), 
                                             objFromList.getTargetType(),
                                             objFromList.getMetricName());
      // Copying keeps the source rows unchanged, so a later rebuild starts from clean data.
      newObj = getNewObject(objFromList);                                             
      if(_suspendedMetricsDataSourceMap.containsKey(keyFromList) )
      {
        objFromMap = _suspendedMetricsDataSourceMap.get(keyFromList);
        newObj.setIsSuspended(objFromMap.getIsSuspended());
        newObj.setSuspendedUntilStr(objFromMap.getSuspendedUntilStr());
        
        foundKeys.add(keyFromList);
      }
      else
      {
        //if the suspended metrics data is loaded, the metric is not suspended (0),
        //otherwise its suspension state is unknown (2)
        newObj.setIsSuspended(loadMetricErrorsData?0:2);
      }
      consolidatedList.add(newObj);
    }
    
    // The second pass adds suspended metrics that had no error row, so a suspended metric without
    // an error is still listed.
    Iterator<String> keyIterator = _suspendedMetricsDataSourceMap.keySet().iterator();
    String keyStr = null;
    while(keyIterator.hasNext())
    {
      keyStr = keyIterator.next();
      if(!foundKeys.contains(keyStr))
      {
        //add these objects to the consolidated list
        objFromMap = _suspendedMetricsDataSourceMap.get(keyStr);
        newObj = getNewObject(objFromMap);
        consolidatedList.add(newObj);
      }
      
    }
    return consolidatedList;
    
  }
  
  /**
   * Copies every field one by one. Any field added to MetricMonitroingData must be added here too,
   * or consolidated rows will lose it.
   */
  private MetricMonitroingData getNewObject(MetricMonitroingData object)
  {

    MetricMonitroingData newObj = new MetricMonitroingData();
    newObj.setTargetName(object.getTargetName());
    newObj.setTargetType(object.getTargetType());
    newObj.setTargetDisplayName(object.getTargetDisplayName());
    newObj.setTargetTypeStr(object.getTargetTypeStr());
    newObj.setMetricName(object.getMetricName());
    newObj.setMetricNameNlsId(object.getMetricNameNlsId());
    newObj.setMetricNameStr(object.getMetricNameStr());
    newObj.setInError(object.getInError());
    newObj.setErrorMsg(object.getErrorMsg());
    newObj.setIsSuspended(object.getIsSuspended());
    newObj.setSuspendedUntil(object.getSuspendedUntil());
    newObj.setSuspendedUntilStr(object.getSuspendedUntilStr());
    newObj.setTzRegion(object.getTzRegion());
    newObj.setCollectionName(object.getCollectionName());
    newObj.setElapsedTimeMs(object.getElapsedTimeMs());
    newObj.setExecutions(object.getExecutions());
    
    return newObj;
  }

  private RichShowDetailItem metricIssuesTab;
  
  /**
   * Each tab binding setter tries to disclose the requested tab as soon as its component is bound.
   */
  public void setMetricIssuesTab(RichShowDetailItem metricIssuesTab)
  {
    this.metricIssuesTab = metricIssuesTab;
    if(_refreshMonitoringTabs)
    {
      selectCurrentMonitoringTab();
    }
  }

  public RichShowDetailItem getMetricIssuesTab()
  {
    return metricIssuesTab;
  }
  
  private RichShowDetailItem expensiveCollectionsTab;
  
  public void setExpensiveCollectionsTab(RichShowDetailItem expensiveCollectionsTab)
  {
    this.expensiveCollectionsTab = expensiveCollectionsTab;
    if(_refreshMonitoringTabs)
    {
      selectCurrentMonitoringTab();
    }
  }

  public RichShowDetailItem getExpensiveCollectionsTab()
  {
    return expensiveCollectionsTab;
  }


  public void setExpensiveCollectionData(ArrayList<MetricMonitroingData> expensiveCollectionData)
  {
    this.expensiveCollectionData = expensiveCollectionData;
  }

  public ArrayList<MetricMonitroingData> getExpensiveCollectionData()
  {
    return expensiveCollectionData;
  }
  
  /**
   * Reads one agent metric for this agent's target and maps each row by metric name.
   * v#RolledUpCollections fills the collection cost fields, v#Suspended_Metrics fills the
   * suspension fields, and EMDIdentity puts the username into metricNameStr. It returns an empty
   * list for no rows and null on any failure. A null client also ends in the generic catch, so it
   * returns null too.
   */
  private ArrayList<MetricMonitroingData> getMetricDataFromTMClient(String metricName, 
                                                                    TMClient pTMClient,
                                                                    boolean showErrorMsgInUI)
  {
    ArrayList<MetricMonitroingData> tmpDataList = new ArrayList<MetricMonitroingData>();
    MetricMonitroingData tmpData = null;
    MetricMonitroingData monitoredTgtData = null;
    MetricID metricID = MetricID.generateID(TargetID.generateID(getTargetType(), getTargetName()), metricName);
    if (metricID != null)
    {
      TMCollectionResult tmCollResult = null;
      try
      {
        tmCollResult = pTMClient.getMetricCollectionResult(metricID);
        Iterator<CollectionRow> rowIterator = tmCollResult.getRowIterator();
        while (rowIterator.hasNext())
        {
          tmpData = new MetricMonitroingData();
          CollectionRow row = (CollectionRow)rowIterator.next();
          CollectionValue collValue = null;

          if (metricName.equals("v#RolledUpCollections"))
          {
            collValue = tmCollResult.getColumnValue(row, "TargetName");
            tmpData.setTargetName(collValue.collectionStringValue());

            collValue =  tmCollResult.getColumnValue(row, "TargetType");
            tmpData.setTargetType(collValue.collectionStringValue());

            collValue =  tmCollResult.getColumnValue(row, "CollectionName");
            tmpData.setCollectionName(collValue.collectionStringValue());

            collValue =  tmCollResult.getColumnValue(row, "TotalElapsed[ms]");
            tmpData.setElapsedTimeMs(collValue.collectionNumberValue().longValue());

            collValue =  tmCollResult.getColumnValue(row, "ExecutionCount");
            tmpData.setExecutions(collValue.collectionNumberValue().longValue());

          }
          else
          if(metricName.equals("v#Suspended_Metrics"))
          {
            collValue = tmCollResult.getColumnValue(row, "TargetName");
            tmpData.setTargetName(collValue.collectionStringValue());

            collValue =  tmCollResult.getColumnValue(row, "TargetType");
            tmpData.setTargetType(collValue.collectionStringValue());

            collValue =  tmCollResult.getColumnValue(row, "CollectionName");
            tmpData.setCollectionName(collValue.collectionStringValue());

            collValue =  tmCollResult.getColumnValue(row, "MetricName");
            tmpData.setMetricName(collValue.collectionStringValue());
            tmpData.setMetricNameStr(collValue.collectionStringValue());



            collValue =  tmCollResult.getColumnValue(row, "SuspendedUntil");
            String dtString = collValue.collectionStringValue();

            String dtStringFormatted = null;
            Date dtObj = null;

            if (dtString != null)
            {
              // The agent sends a "yyyy-MM-dd HH:mm:ss" string, parsed with the US locale. The
              // shown text is formatted in the agent's time zone region for the user's locale. A
              // parse failure leaves both values null, but the row is still marked suspended.
              SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
              try
              {

                dtStringFormatted = NLSUtil.getFormattedDateWithTZ(getLocale(), dtFormat.parse(dtString), agentTimezoneRegion);
                dtObj = dtFormat.parse(dtString);
              }
              catch (ParseException pe)
              {
                mLog.severe("Error in parsing date string "+ dtString + ": "+ pe.getMessage(), pe);
                addErrorMsgInFacesContext(_errInLogMsg + " Error: " + pe.getMessage());

              }

            }
            tmpData.setSuspendedUntilStr(dtStringFormatted);
            tmpData.setSuspendedUntil(dtObj);
            // Every row of the suspended-metrics metric is suspended by definition, so the flag is
            // set without reading a column.
            tmpData.setIsSuspended(1);
          }
          else
          if (metricName.equals("EMDIdentity"))
          {
            collValue = tmCollResult.getColumnValue(row, "username");
            tmpData.setMetricNameStr(collValue.collectionStringValue());
          }

          // Known targets take their display name and localized type from the monitored-targets
          // map. Other rows fall back to the raw target name as the display name.
          monitoredTgtData =
            _monitoredTgtsDataMap.get(getKeyForMonitoredTgtsMap(tmpData.getTargetName(),
                                                                tmpData.getTargetType()));

          if (monitoredTgtData != null)
          {
            tmpData.setTargetDisplayName(monitoredTgtData.getTargetDisplayName());
            tmpData.setTargetTypeStr(monitoredTgtData.getTargetTypeStr());

          }
          else
          {
            tmpData.setTargetDisplayName(tmpData.getTargetName());
            tmpData.setTargetTypeStr(TargetMetricUtil.getLocalizedTargetTypeLabel(collValue.collectionStringValue()));
          }
          tmpDataList.add(tmpData);
        } //end while
      }
      catch (TMExchangeException tme)
      {
        // Every failure sets the result to null, which callers treat as "nothing loaded". The
        // message is shown only when the caller asks, so the username lookup in prepGeneralData
        // fails silently.
        if(showErrorMsgInUI)
        {
          String errMsg = bundle.getString("LOAD_REALTIME_DATA_FAILED");
          errMsg += ". "+tme.getMessage();
          addErrorMsgInFacesContext(errMsg);
        }
        tmpDataList = null;
      }
      catch (TMCommException tmce)
      {
        if(showErrorMsgInUI)
        {
          String errMsg = bundle.getString("LOAD_REALTIME_DATA_FAILED");
          errMsg += ". "+bundle.getString("EMD_CONNECTION_FAIL") +" "+tmce.getMessage();
          addErrorMsgInFacesContext(errMsg);
        }
        tmpDataList = null;
      }
      catch (Exception e)
      {
        if(showErrorMsgInUI)
        {
           String errMsg = bundle.getString("LOAD_REALTIME_DATA_FAILED");
           errMsg+=". "+e.getMessage();
           addErrorMsgInFacesContext(errMsg);
        }
        mLog.severe("Error getting metric data from agent: " + e.getMessage(), e);
        tmpDataList = null;
       
      }
    }
    return tmpDataList;
  }

    /**
     * Adds an error-severity message with no client id, so it shows as a page-level message.
     */
    private final void addErrorMsgInFacesContext(String msg)
    {
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "", msg);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    
  public QueryDescriptor getExpCollQueryDescriptor()
  {
    return  _expCollectionDescriptor;
  }
  
  /**
   * Stores the incoming descriptor so refreshExpensiveCollectionData can clear it later. Then it
   * applies each non-blank criterion in turn to the unfiltered source, so criteria combine with
   * AND. When the descriptor has no criteria map, the list stays empty and the table is emptied.
   */
  public void processExpCollTableFilter(QueryEvent event)
  {
      FilterableQueryDescriptor descriptor = 
        (FilterableQueryDescriptor)event.getDescriptor();
        _expCollQryDesc = descriptor;
        
      if(descriptor!=null)
      {
          Map<String, Object> qryMap = descriptor.getFilterCriteria();
          ArrayList<MetricMonitroingData> tmpDataList = new ArrayList<MetricMonitroingData>();
          if(qryMap!=null)
          {
            Iterator<String> keyIterator = qryMap.keySet().iterator();
            String name = null;
            String value = null;
            int fieldIndx = 0;
            tmpDataList.addAll(_expensiveCollectionDataSource);
            
            while(keyIterator.hasNext())
            {
              name = keyIterator.next();
              value = (String)qryMap.get(name);
              if(value!=null && value.trim().length() > 0)
              {
                fieldIndx=-1;

                // The attribute names map to the same field selectors as the METRIC_DATA_*
                // constants (1 target name, 2 target type, 3 collection name). Unknown names are
                // ignored.
                if("targetDisplayName".equals(name))
                {
                  fieldIndx=1;
                }
                else
                if("targetTypeStr".equals(name))
                {
                  fieldIndx=2;
                }
                else
                if("collectionName".equals(name))
                {
                  fieldIndx=3;
                }
                
              if(fieldIndx!=-1)
                {
                  tmpDataList = getFilteredMetricMonitroingData(tmpDataList, 
                                                              fieldIndx, 
                                                              value);
                }

               }
           }
            
          }
          expensiveCollectionData.clear();
          expensiveCollectionData.addAll(tmpDataList);
      }
  }
  
  public QueryDescriptor getMetIssuesQueryDescriptor()
  {
    return _metricIssuesDescriptor;
  }
  
  /**
   * Starts from the rows of the current metric-issues filter and narrows them with every non-blank
   * criterion, combined with AND. The descriptor and component are stored so that
   * clearFiltersOnMetricIssuesTable can empty the criteria later.
   */
  public void processMetIssuesTableFilter(QueryEvent event)
  {
    FilterableQueryDescriptor descriptor = 
    (FilterableQueryDescriptor)event.getDescriptor();
    
    _metricIssuesQryDesc = descriptor;
    _metricIssuesUIComp = event.getComponent();
    ArrayList<MetricMonitroingData> tmpDataList = new ArrayList<MetricMonitroingData>();
    tmpDataList.addAll(getFilteredDataOnConsolidatedList(_metricErrorsConsolidatedDataSource));

    if(descriptor!=null)
    {
      Map<String, Object> qryMap = descriptor.getFilterCriteria();
      if(qryMap!=null)
      {
        Iterator<String> keyIterator = qryMap.keySet().iterator();
        String name = null;
        String value = null;
        int fieldIndx = 0;
         while(keyIterator.hasNext())
        {
            name = keyIterator.next();
            value = (String)qryMap.get(name);
            if(value!=null && value.trim().length() > 0)
            {
                fieldIndx=-1;
                if("targetDisplayName".equals(name))
                {
                  fieldIndx= METRIC_DATA_TGT_NAME_FIELD;
                }
                else
                if("targetTypeStr".equals(name))
                {
                  fieldIndx=METRIC_DATA_TGT_TYPE_FIELD;
                }
                else
                if("metricNameStr".equals(name))
                {
                  fieldIndx=METRIC_DATA_MET_NAME_FIELD;
                }
                else
                if("errorMsg".equals(name))
                {
                  fieldIndx=METRIC_DATA_ERR_MSG_FIELD;
                }
                else
                if("inError".equals(name))
                {
                  // inError and isSuspended are matched exactly against their numeric text. For
                  // example, typing "2" in the suspended column keeps the rows whose suspension
                  // state is unknown.
                  fieldIndx=METRIC_DATA_IN_ERROR_FIELD;
                }
                else
                if("isSuspended".equals(name))
                {
                  fieldIndx=METRIC_DATA_IS_SUSP_FIELD;
                }
                if(fieldIndx!=-1)
                {
                  tmpDataList = getFilteredMetricMonitroingData(tmpDataList,
                                                                fieldIndx, 
                                                                value);
                                                                
                }
                
                
            }
        }

      }
      //update the object's list
      metricIssuesData.clear();
      metricIssuesData.addAll(tmpDataList);
    }
    
  }
  
  /**
   * Keeps the rows whose chosen field contains the search text, ignoring case in the page locale.
   * For example, "DB" matches the display name "prod db1". Rows whose field is null never match.
   * The two numeric fields use exact string equality instead of containment.
   */
  private ArrayList<MetricMonitroingData> 
    getFilteredMetricMonitroingData(ArrayList<MetricMonitroingData> inputData,
                                    int indexParam, 
                                    String searchStr)
  {
      ArrayList<MetricMonitroingData> tmpDataList = new ArrayList<MetricMonitroingData>();

      searchStr = searchStr.toLowerCase(getLocale());
      String fieldValue = null;
      
      for(MetricMonitroingData tmpData: inputData)
      {        
        if(indexParam == METRIC_DATA_TGT_NAME_FIELD)
        {
          fieldValue = tmpData.getTargetDisplayName();
          if(fieldValue!=null && 
              fieldValue.toLowerCase(getLocale()).indexOf(searchStr)>=0
              )
            {
              tmpDataList.add(tmpData);
            }
        }
        else
          if(indexParam == METRIC_DATA_TGT_TYPE_FIELD)
          {
            fieldValue = tmpData.getTargetTypeStr();
            if(fieldValue!=null && 
                fieldValue.toLowerCase(getLocale()).indexOf(searchStr)>=0
                )
              {
                tmpDataList.add(tmpData);
              }            
          }
          else
          if(indexParam == METRIC_DATA_COLL_NAME_FIELD)
          {
            fieldValue = tmpData.getCollectionName();
            if(fieldValue!=null && 
                fieldValue.toLowerCase(getLocale()).indexOf(searchStr)>=0
                )
              {
                tmpDataList.add(tmpData);
              }            
          }
          else
          if(indexParam == METRIC_DATA_MET_NAME_FIELD)
          {
            fieldValue = tmpData.getMetricNameStr();
            if(fieldValue!=null && 
                fieldValue.toLowerCase(getLocale()).indexOf(searchStr)>=0
                )
              {
                tmpDataList.add(tmpData);
              }            
          }
          else
          if(indexParam == METRIC_DATA_ERR_MSG_FIELD)
          {
            fieldValue = tmpData.getErrorMsg();
            if(fieldValue!=null && 
                fieldValue.toLowerCase(getLocale()).indexOf(searchStr)>=0
                )
              {
                tmpDataList.add(tmpData);
              }            
          }
          else
          if(indexParam == METRIC_DATA_IN_ERROR_FIELD)
          {
            
            fieldValue = tmpData.getInError()+"";
            if(fieldValue!=null && fieldValue.trim().length() > 0&&
              fieldValue.equals(searchStr)
                )
              {
                tmpDataList.add(tmpData);
              }            
          }
          else
          if(indexParam == METRIC_DATA_IS_SUSP_FIELD)
          {
            fieldValue = tmpData.getIsSuspended()+"";
            if(fieldValue!=null && fieldValue.trim().length() > 0 &&
              fieldValue.equals(searchStr)
                )
              {
                tmpDataList.add(tmpData);
              }            
          }
       
      }
    return tmpDataList;
  }
  
  /**
   * Stores the descriptor and component for clearFiltersOnMonitoredTgtsTable, then hands the event
   * to the ADF query binding. Filtering of this table therefore happens in the view object, not in
   * memory.
   */
  public void processMonitoredTgtsTableFilter(QueryEvent queryEvent)
  {
    FilterableQueryDescriptor descriptor = 
    (FilterableQueryDescriptor)queryEvent.getDescriptor();
    
    _monitoredTgtsQryDesc = descriptor;
    _monitoredTgtsUIComp = queryEvent.getComponent();
    
    invokeQueryEventMethodExpression("#{bindings.MonitoredTgts1Query.processQuery}", queryEvent);
   }
  
  /**
   * Builds a method expression that takes a single QueryEvent and invokes it with the event. The
   * expression must name a method with that signature.
   */
  private void invokeQueryEventMethodExpression(String expression, 
                                                QueryEvent queryEvent)
{
    FacesContext fctx = FacesContext.getCurrentInstance();
    ELContext elctx = fctx.getELContext();
    ExpressionFactory efactory = 
      fctx.getApplication().getExpressionFactory();
    MethodExpression me = efactory.createMethodExpression(elctx,
                                                          expression,
                                                          Object.class, 
                                                          new Class[] 
                                                          { QueryEvent.class });
    me.invoke(elctx, new Object[] { queryEvent });
}

  public void setTab2TableCollection(ArrayList<RichTable> tab2TableCollection)
  {
    this.tab2TableCollection = tab2TableCollection;
  }

  public ArrayList<RichTable> getTab2TableCollection()
  {
    return tab2TableCollection;
  }

  public void setRenderTab2ColumnMap(HashMap<String, Boolean> renderTab2ColumnMap)
  {
    this.renderTab2ColumnMap = renderTab2ColumnMap;
  }

  public HashMap<String, Boolean> getRenderTab2ColumnMap()
  {
    return renderTab2ColumnMap;
  }
  public void setEnableUnsuspendMetric(boolean enableUnsuspendMetric)
  {
    this.enableUnsuspendMetric = enableUnsuspendMetric;
  }

  public boolean isEnableUnsuspendMetric()
  {
    return enableUnsuspendMetric;
  }
  
  /**
   * Enables Unsuspend only when the selected row is suspended and the user holds a qualifying
   * privilege. Then it repaints just the toolbar of the current filter.
   */
  public void rowSelectionListenerForMetricIssues(SelectionEvent selectionEvent)
  {
    if(getSelectedRowDataForUnsuspending()!=null &&
      canUserUnsuspendMetric())
    {
      setEnableUnsuspendMetric(true);
    }
    else
    {
      setEnableUnsuspendMetric(false);
    }
    if(metricIssuesToolbarList!=null && 
      metricIssuesToolbarList.get(metricIssuesFilterIndex)!=null)
    {
        AdfUtil.addPartialTarget(metricIssuesToolbarList.get(metricIssuesFilterIndex));
    }
    
  }
  
  /**
   * Returns the selected row of the current filter's table, but only when it is suspended
   * (isSuspended 1). Otherwise, including when there is no table or no selection, it returns null.
   */
  private MetricMonitroingData getSelectedRowDataForUnsuspending()
  {
    RichTable currentTable = null;
    MetricMonitroingData dataForUnsuspendAction = null;
    if(tab2TableCollection!=null && tab2TableCollection.size() > 0)
    {
      currentTable = tab2TableCollection.get(metricIssuesFilterIndex);
      if(currentTable!=null)
      {
        MetricMonitroingData
          selectedRowObj =(MetricMonitroingData)currentTable.getSelectedRowData();
        
        if(selectedRowObj!=null && selectedRowObj.getIsSuspended()==1)
        {
          dataForUnsuspendAction = selectedRowObj;
        }
      }
    }
    
    return dataForUnsuspendAction;    
  }

  /**
   * Setting null as the selected keys clears the selection.
   */
  private void resetTableRowSelection(RichTable tbleObj)
  {
    if(tbleObj!=null)
    {
      tbleObj.setSelectedRowKeys(null);
    }
  }

  /**
   * The Unsuspend button is disabled together with the selection, so no stale row can be
   * unsuspended.
   */
  private void resetMetricIssuesTableRowSelection()
  {
    setEnableUnsuspendMetric(false);
    if(tab2TableCollection!=null)
    {
      resetTableRowSelection(tab2TableCollection.get(metricIssuesFilterIndex));
    }
  }

  private void resetMonitoredTgtsTableRowSelection()
  {

    if(tab1TableCollection!=null)
    {
      resetTableRowSelection(tab1TableCollection.get(monitoredTgtsFilterIndex));
    }
  }

  public void setMetricIssuesToolbarList(ArrayList<RichToolbar> metricIssuesToolbarList)
  {
    this.metricIssuesToolbarList = metricIssuesToolbarList;
  }

  public ArrayList<RichToolbar> getMetricIssuesToolbarList()
  {
    return metricIssuesToolbarList;
  }
  
  /**
   * Acts only on a "yes" outcome. After a successful reinstate, it reloads suspended metrics from
   * the agent and rebuilds the consolidated and visible lists, so the unsuspended metric leaves
   * the suspended view. A failure shows an error and leaves the data unchanged.
   */
  public void unsuspendMetricDialogListener(DialogEvent dialogEvent)
  {
      boolean noErrorFlag = true;
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
      {
          try
          {
            doUnsuspendMetric();
          }
          catch (TMCommException commEx)
          {
            String errMsg = bundle.getString("UNSUSP_METRIC_FAIL_MSG");
            errMsg += ". "+commEx.getMessage();
            addErrorMsgInFacesContext(errMsg);
            mLog.severe("Communication error when unsuspending metric: " + commEx.getMessage(), commEx);
            noErrorFlag = false;
          }
          catch (TMExchangeException exchageEx)
          {
            String errMsg = bundle.getString("UNSUSP_METRIC_FAIL_MSG");
            errMsg += ". "+exchageEx.getMessage();
            addErrorMsgInFacesContext(errMsg);
            mLog.severe("Exchange error when unsuspending metric: " + exchageEx.getMessage(), exchageEx);
            noErrorFlag = false;
          }
          catch (Exception e)
          {
            String errMsg = bundle.getString("UNSUSP_METRIC_FAIL_MSG");
            errMsg += ". "+e.getMessage();
            addErrorMsgInFacesContext(errMsg);
            mLog.severe("Error when unsuspending metric: " + e.getMessage(), e);
            noErrorFlag = false;
          }
        if(noErrorFlag)
        {
          String unsuspendConfirmMsg = bundle.getString("UNSUSP_METRIC_CONFIRM_MSG");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", unsuspendConfirmMsg, true, "emT:inlineMsgParentLayout");
          //need to refresh data - 1. Metric properties datasource 2. Metric issues list
          _suspendedMetricsDataSourceMap.clear();
          _metricErrorsConsolidatedDataSource.clear();
          
          metricIssuesData.clear();
          resetMetricIssuesTableRowSelection();
          refreshSuspendedMetricsDataSource();
          _metricErrorsConsolidatedDataSource.addAll(getMetricIssuesListConsolidated());
          metricIssuesData.addAll(getFilteredDataOnConsolidatedList(_metricErrorsConsolidatedDataSource));
        }
        
      }
  }
  
  /**
   * Reinstates the selected metric on the agent using its target, collection and metric name. It
   * does nothing when there is no client or no suspended row is selected.
   */
  private void doUnsuspendMetric() throws TMCommException,TMExchangeException 
  {  
    MetricMonitroingData metricToUnsuspend = getSelectedRowDataForUnsuspending();

      if (m_tmClient != null && metricToUnsuspend != null)
      {
        TargetID tgtID =TargetID.generateID(metricToUnsuspend.getTargetType(),
                                              metricToUnsuspend.getTargetName());
        m_tmClient.reinstateMetric(tgtID, metricToUnsuspend.getCollectionName(), metricToUnsuspend.getMetricName());
      }
    }
  
  /**
   * Applies a Tab 1 filter passed as a page parameter. The text must parse as an integer,
   * otherwise the Integer constructor throws NumberFormatException. It also opens the monitoring
   * node and stops automatic filter selection.
   */
  public void setTab1FilterIndex(String tab1FilterIndex)
  {
    if (tab1FilterIndex != null)
    {
      Integer intObj = new Integer(tab1FilterIndex);
      this.tab1FilterIndex = tab1FilterIndex;
      this.setMonitoredTgtsFilterIndex(intObj);
      monitorNodeExpanded = true;
      _selectFilterWhenIssueFound = false;
    }
    
  }

  public String getTab1FilterIndex()
  {
    return tab1FilterIndex;
  }

  /**
   * Like setTab1FilterIndex, but it also sets _refreshMonitoringTabs, so the tab setters disclose
   * the metric issues tab once the page binds it.
   */
  public void setTab2FilterIndex(String tab2FilterIndex)
  {
    if (tab2FilterIndex != null)
    {
      Integer intObj = new Integer(tab2FilterIndex);
      this.tab2FilterIndex = tab2FilterIndex;
      this.setMetricIssuesFilterIndex(intObj);
      monitorNodeExpanded = true;
      _refreshMonitoringTabs = true;
      _selectFilterWhenIssueFound = false;
    }
    this.tab2FilterIndex = tab2FilterIndex;
  }

  public String getTab2FilterIndex()
  {
    return tab2FilterIndex;
  }
  
  /**
   * Reads a map that must already be stored in the session under a key built from this agent's
   * name. Only the UserPrivilege values configure, operator or full allow unsuspending. A missing
   * map or entry gives false.
   */
  private boolean canUserUnsuspendMetric()
  {
    boolean privilegeToUnsuspendMetric = false;
       FacesContext fContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)fContext.getExternalContext().getRequest();
    HttpSession session = request.getSession(true);
    String sessionKey = "infoForAgentControlOpMenuItems::oracle_emd::"+getTargetName();
    HashMap agentInfoMap = (HashMap)session.getAttribute(sessionKey);
    if(agentInfoMap!=null && (agentInfoMap.get("UserPrivilege")!=null))
    {
        String userPriv = (String)agentInfoMap.get("UserPrivilege");
        userPriv = userPriv==null?"none":userPriv;
        if(userPriv.equals("configure") || userPriv.equals("operator") || userPriv.equals("full"))
          {
           privilegeToUnsuspendMetric = true; 
          }
    }
    return    privilegeToUnsuspendMetric;
  }
  
  /**
   * Works out the Remove and Configure states from the last selected row. Remove is never allowed
   * for agent or host targets, and otherwise needs FULL_TARGET. Configure needs FULL_TARGET or
   * CONFIGURE_TARGET. Both buttons are then repainted by their client ids.
   */
  public void moniTableSelListnr(SelectionEvent selEvent)
  {
    setMonitoredTgtsTbl();
    String name="";
    String type="";
    RowKeySet rks = monTgtsTable.getSelectedRowKeys();
    CollectionModel cm = (CollectionModel)monTgtsTable.getValue();
    for (Object facesTreeRowKey : rks)  {
      
        cm.setRowKey(facesTreeRowKey);
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) cm.getRowData();
        name = (String)rowData.getRow().getAttribute("TargetName");
        type = (String)rowData.getRow().getAttribute("TargetType");
        }
    
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();

    TargetPermission tgtFull = new TargetPermission(type, name, "FULL_TARGET");
    java.lang.Boolean fullPriv = authzSvc.checkEMPermission(tgtFull);
 
    TargetPermission tgtConfig = new TargetPermission(type, name, "CONFIGURE_TARGET");
     java.lang.Boolean configPriv = authzSvc.checkEMPermission(tgtConfig);     
   
    if (type.equals("oracle_emd") || type.equals("host"))
    {
      this.setEnableMoniRemove(false);
    }
    else
    {
      this.setEnableMoniRemove(fullPriv);
    }
    this.setEnableMoniConfigure(fullPriv || configPriv);
    if (AdfUtil.findComponent("emT:t10:ctb1") !=null)
    {
      AdfUtil.addPartialTarget(AdfUtil.findComponent("emT:t10:ctb1"));
    }
    if (AdfUtil.findComponent("emT:t10:ctb2") !=null)
    {        
      AdfUtil.addPartialTarget(AdfUtil.findComponent("emT:t10:ctb2"));
    }
    
  }
  
  private RichShowDetailItem monitoredTargetsTab;
  
  public void setMonitoredTargetsTab(RichShowDetailItem monitoredTargetsTab)
  {
    this.monitoredTargetsTab = monitoredTargetsTab;
    if(_refreshMonitoringTabs)
    {
      selectCurrentMonitoringTab();
    }
  }

  public RichShowDetailItem getMonitoredTargetsTab()
  {
    return monitoredTargetsTab;
  }

  public void setMetricIssuesViewOption(String metricIssuesViewOption)
  {
    this.metricIssuesViewOption = metricIssuesViewOption;
  }

  public String getMetricIssuesViewOption()
  {
    return metricIssuesViewOption;
  }
  
  /**
   * Option "2" fetches suspended metrics when they are not loaded yet. Option "1" drops them,
   * resets the count to "0" and switches back to the errors filter. Either change rebuilds the
   * consolidated and visible lists. Other transitions do nothing. The metric issues tab is cleared
   * of filters and repainted only when something changed.
   */
  public void metIssuesOptChangeListener(ValueChangeEvent valueChangeEvent)
  {
    boolean refreshUI = false;
    String optionValNew =(String)valueChangeEvent.getNewValue();
    
      //if existing option  value is error i.e. 1
      if (m_tmClient != null && !loadMetricErrorsData &&
        "2".equals(optionValNew))
      {
        if (refreshSuspendedMetricsDataSource()
          )
        {
          loadMetricErrorsData = !loadMetricErrorsData;
          refreshUI=true;
          metricIssuesData.clear();
          _metricErrorsConsolidatedDataSource.clear();
          _metricErrorsConsolidatedDataSource.addAll(getMetricIssuesListConsolidated());
          metricIssuesData.addAll(getFilteredDataOnConsolidatedList(_metricErrorsConsolidatedDataSource));
        }
      }
      else
      if(loadMetricErrorsData && 
        "1".equals(optionValNew))
      {
        //clear the option data
          loadMetricErrorsData = !loadMetricErrorsData;
        _suspendedMetricsDataSourceMap.clear();
        dataMap.put("suspendedMetricCount", "0");
        setMetricIssuesFilterIndex(0);

          refreshUI=true;
        metricIssuesData.clear();
        _metricErrorsConsolidatedDataSource.clear();
        _metricErrorsConsolidatedDataSource.addAll(getMetricIssuesListConsolidated());
        metricIssuesData.addAll(getFilteredDataOnConsolidatedList(_metricErrorsConsolidatedDataSource));
      }
    if(refreshUI && metricIssuesTab!=null)
    {
      
      this.clearFiltersOnMetricIssuesTable();
      AdfUtil.addPartialTarget(metricIssuesTab);
    }
    
  }

  /**
   * Loads expensive-collection data the first time the tab is expanded. Later expansions keep the
   * current data.
   */
  public void topCollectionsTabListener(DisclosureEvent disclosureEvent)
  {
    if(disclosureEvent!=null && disclosureEvent.isExpanded() && 
      !loadExpensiveCollectionData)
    {
      loadRealTimeData(null,"realTimeExpCollButton");
    }
  }

  /**
   * These flags drive the heartbeat link and the Remove and Configure buttons. moniTableSelListnr
   * and setHeartBeatUrlData set them.
   */
  private boolean enableHeartBeatUrl = false;
  private boolean enableMoniRemove = false;
  private boolean enableMoniConfigure = false;

    public void setEnableHeartBeatUrl(boolean enableHeartBeatUrl)
  {
    this.enableHeartBeatUrl = enableHeartBeatUrl;
  }
  
  public boolean isEnableHeartBeatUrl()
  {
    return enableHeartBeatUrl;
  }
  
  public void setEnableMoniRemove(boolean enableMoniRemove)
  {
    this.enableMoniRemove = enableMoniRemove;
  }
  
  public boolean isEnableMoniRemove()
  {
    return enableMoniRemove;
  }

  public void setEnableMoniConfigure(boolean enableMoniConfigure)
  {
    this.enableMoniConfigure = enableMoniConfigure;
  }
  
  public boolean isEnableMoniConfigure()
  {
    return enableMoniConfigure;
  }
  public String getAgentType()
  {
  return "oracle_emd";
  }
  
  //returns "1" if the agent version is older than the arg version, "0" otherwise
  private String isAgentPreviousToArgVersion(String currentVersion, String argVersion)
  {
    // A null version, or a comparison that throws, yields "1", so an unknown version is treated as
    // older. Only a compareVersion result of exactly -1 counts as older.
    String isAgPreToArgVersion = "1";
    if(currentVersion!=null)
    {
      try
      {
        isAgPreToArgVersion = ( VersionUtil.compareVersion(currentVersion, argVersion)==-1)?"1":"0";
      }
      catch(NumberFormatException nfe)
      {
       mLog.severe("Number format error in version comparison ("+currentVersion+","+argVersion+"): " + nfe.getMessage(), nfe);
       addErrorMsgInFacesContext(_errInLogMsg + " Error: " + nfe.getMessage());
      }
       catch (Exception e)
       {
         mLog.severe("Error in version comparison ("+currentVersion+","+argVersion+"): " + e.getMessage(), e);
         addErrorMsgInFacesContext(_errInLogMsg + " Error: " + e.getMessage());
       }
    }
    
    return isAgPreToArgVersion;   
  }
  
  /**
   * Sets the enable/disable collections button to hidden and disabled by default. Only when
   * isPre12104Agent is "0" and the user is a super user does it ask the agent whether collections
   * are disabled, show the button, and set its label. In that case it also replaces the collecting
   * flag that prepGeneralData took from the repository with the agent's live answer.
   */
  private void loadUIDataForEnableDisableColls(TMClient pTMClient)
  throws TMExchangeException, TMCommException
  {
       String isPre12104Agent =  dataMap.get("isPre12104Agent");
       dataMap.put("disableEnaDisaCollsButton", "1");
       dataMap.put("renderEnaDisaCollsButton", "0");
       EMSecurityContext securityCtx = EMSecurityContext.getSecurityContext();
       if(isPre12104Agent!=null && isPre12104Agent.equals("0") && 
          securityCtx!=null && securityCtx.isSuperUser())
       {
         boolean areCollectionsDisabled = pTMClient.areCollectionsDisabled("USER_SPECIFIED");
         dataMap.put("renderEnaDisaCollsButton","1");
         dataMap.put("areCollectionsDisabled",areCollectionsDisabled?"1":"0");
         dataMap.put("disableEnaDisaCollsButton", "0");
         dataMap.put("EnaDisaCollsButtonLabel", areCollectionsDisabled?bundle.getString("ENABLE_COLLECTIONS"):bundle.getString("DISABLE_COLLECTIONS"));

         if( areCollectionsDisabled)
           { 
             dataMap.put("EnaDisaCollsButtonLabel", bundle.getString("ENABLE_COLLECTIONS"));
             genData.setAgntColleting(false);
             genData.setAgntColletingLabel(noLabel);
             
           }
        else
           {
             dataMap.put("EnaDisaCollsButtonLabel", bundle.getString("DISABLE_COLLECTIONS"));
             genData.setAgntColleting(true);
             genData.setAgntColletingLabel(yesLabel);
           }

       }
  }
  
  /**
   * Forces the enable path by marking collections as disabled before delegating.
   */
  public void doCollectionsActionListener2(ActionEvent event)
  {
    dataMap.put("areCollectionsDisabled","1");
    doCollectionsActionListener(event);
  }
  
  /**
   * "1" enables collections and "0" disables them. The button state is then reloaded from the
   * agent and a confirmation is shown. Any other value skips both calls but still reloads and
   * confirms with the placeholder text. A null client ends in the generic catch.
   */
  public void doCollectionsActionListener(ActionEvent event)
  {    
    String areCollsDisabled = dataMap.get("areCollectionsDisabled");
    
    try
    {
      String confirmMsg = "MSG_IS_NOT_SET";
      if("1".equals(areCollsDisabled))
      {
        m_tmClient.enableCollections("USER_SPECIFIED");
        confirmMsg = bundle.getString("COLLECTIONS_ENABLED_SUCCESSFULLY");
      }
      else
      if("0".equals(areCollsDisabled))
      {
        m_tmClient.disableCollections("USER_SPECIFIED");        
        confirmMsg = bundle.getString("COLLECTIONS_DISABLED_SUCCESSFULLY");        
      }
      loadUIDataForEnableDisableColls(m_tmClient);
      if (AdfUtil.findComponent("emT:EDCoBu") !=null)
      {
        AdfUtil.addPartialTarget(AdfUtil.findComponent("emT:EDCoBu"));
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, bundle.getString("CONFIRMATION"), confirmMsg, true, "emT:inlineMsgParentLayout");
    }
    catch (TMExchangeException e)
    {
      mLog.severe("Exchange error when enabling/disabling collections: " + e.getMessage(), e);
      addErrorMsgInFacesContext(_errInLogMsg + " Error: " + e.getMessage());
    }
    catch (TMCommException e)
    {
      mLog.severe("Communication error when enabling/disabling collections: " + e.getMessage(), e);
      addErrorMsgInFacesContext(_errInLogMsg + " Error: " + e.getMessage());
    }
    catch (Exception e)
    {
      mLog.severe("Error when enabling/disabling collections: " + e.getMessage(), e);
      addErrorMsgInFacesContext(_errInLogMsg + " Error: " + e.getMessage());
      
    }
    
  }

  private RichShowDetailItem failoverAgentsTab;

  public void setFailoverAgentsTab(RichShowDetailItem failoverAgentsTab)
  {
    this.failoverAgentsTab = failoverAgentsTab;
  }

  public RichShowDetailItem getFailoverAgentsTab()
  {
    return failoverAgentsTab;
  }

  public void setFailoverAgentsData(ArrayList<FailoverAgentsData> failoverAgentsData)
  {
    this.failoverAgentsData = failoverAgentsData;
  }

  public ArrayList<FailoverAgentsData> getFailoverAgentsData()
  {
    return failoverAgentsData;
  }
  
  /**
   * Copies two repository parameters into dataMap. For ENABLE_DIAG, the value "0" (any case)
   * becomes "false" and any other value becomes "true". Failures are only logged, leaving the
   * entries unset.
   */
  void populateDiagTestData() 
  {
    Connection conn           = null;
    OraclePreparedStatement stmt           = null;
    ResultSet result           = null;
    try {
        conn           = getConnection();
        stmt           = (OraclePreparedStatement)conn.prepareStatement(get_test_diag_info);
        result           = stmt.executeQuery();
        while(result != null && result.next()) 
        {
          if (result.getString(1).equalsIgnoreCase("SYMPTOM_NAME"))
          {
            dataMap.put("testSymptomName", result.getString(2));
          }
          
          else if (result.getString(1).equalsIgnoreCase("ENABLE_DIAG"))
          {
            if (result.getString(2).equalsIgnoreCase("0"))
              dataMap.put("testEnableDiag", "false");
            else
              dataMap.put("testEnableDiag", "true");
          }
        }
    }
    catch(SQLException e) {
       mLog.severe(e.getMessage(), e);
       return;
    }
    catch (Exception e)
    {
      mLog.severe(e.getMessage(), e);
      return;
    }
    finally {
       // close the jdbc objects
        JDBCUtil.close(stmt, result);
    }
  }
 
  /**
   * Adds one entry per failover target. The JDBC getInt call returns 0 for SQL NULL, so a missing
   * status or sub-status shows as 0.
   */
  private void populateFailoverAgentsData()
  {
    Connection conn           = null;
    OraclePreparedStatement stmt           = null;
    ResultSet result           = null;
    try {
        conn           = getConnection();
        stmt           = (OraclePreparedStatement)conn.prepareStatement(get_failover_agents_data);
        stmt.setString(1, targetName);
        result           = stmt.executeQuery();
        while(result != null && result.next()) 
        {
          FailoverAgentsData e = new FailoverAgentsData();
          e.setTarget_name(result.getString("target_name"));
          e.setTarget_type("oracle_emd");
          e.setStatus(result.getInt("current_status"));
          e.setCurrent_sub_status(result.getInt("current_sub_status"));
          e.setCurrent_computed_status(result.getString("tgt_computed_status"));
          failoverAgentsData.add(e);

        }
    }
    catch(SQLException e) {
       mLog.severe(e.getMessage(), e);
       return;
    }
    catch (Exception e)
    {
      mLog.severe(e.getMessage(), e);
      return;
    }
    finally {
       // close the jdbc objects
        JDBCUtil.close(stmt, result);
    }
  }
  /**
   * Runs get_agent_info and fills dataMap, genData and the metric errors list. It returns 0 as
   * soon as the name-value array contains agent_target_exist, and -1 in every other case,
   * including after errors. The second try block runs even after a SQL failure, so genData is
   * still filled from the initial defaults (status -1).
   */
  int prepGeneralData()
  {
    if (mLog.isFineEnabled())
    {
      mLog.fine("prepGeneralData: Begin");
    }
    unavail = bundle.getString("UNAVAIL");

    yesLabel = bundle.getString("YES");
    noLabel = bundle.getString("NO"); 

    int status = -1;
    String hostName = "";
    String availPct = null;
    boolean isSecure = false;
    int numRestart = -1;
    String msName = null;
    long agntMSReponseTime = -1l;
    String version = null;
    String OSUserName = null;
    String agentType = null;
    String OracleHome = null;
    String agntStateDir = null;
    Timestamp lastUploadTime = null;
    int agntBlocked = -1;
    String agntBackoff = "-100";
    String agntPurge = "-100";
    int agntCollecting = -1;
    String heartBeatUrl = null;
    int current_sub_status = 0;
    Timestamp hostPingTimestamp = null;
    String hostPingErrMsg = "";
    String monitoredBy = null;
    String agent_guid = "";

    Connection conn           = null;
    OracleCallableStatement stmt =null;
    ResultSet result           = null;
    int agentExists = -1;
    ResultSet metErrResult     = null;
    HashMap infoMap = new HashMap();
    String nmoMessage=null;
    try 
    {
      conn           = getConnection();
      stmt           = (OracleCallableStatement)conn.prepareCall(get_agent_info);
      stmt.clearParameters();
      // Only the target name is an input. The other three parameters are outputs registered in the
      // order get_agent_info defines.
      stmt.setString(2, targetName);

      stmt.registerOutParameter(1, OracleTypes.CURSOR);
      stmt.registerOutParameter(3, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

      // Add output param for the metric errors cursor
      stmt.registerOutParameter(4, OracleTypes.CURSOR);

      stmt.execute();

      // Each array element is a STRUCT whose first attribute is the name and whose second is the
      // value. The pairs are collected into infoMap for the lookups below.
      ARRAY dataArray = stmt.getARRAY(3);
      if(dataArray!=null)
      {
        Object[] nvPairArray = (Object[])dataArray.getArray();
        Object[] nvPair;
  
        for(int index=0; index < nvPairArray.length; index++)
        {
          nvPair = ((STRUCT) nvPairArray[index]).getAttributes();
          infoMap.put(nvPair[0], nvPair[1]);
        }
      }

      // The return inside the try still runs the finally block, so the statement is closed.
      // Neither cursor is read.
      if(infoMap.containsKey("agent_target_exist")==true) 
      {
        agentExists = 0;
        return agentExists;
      }
      /* this fetches the Agent Status cursor */
      result           = (ResultSet)stmt.getCursor(1);
      // The status cursor is expected to hold one row. If it holds several, the values of the last
      // row remain.
      while(result != null && result.next()) 
      {
        status = result.getInt(result.findColumn("emd_status"));
        dataMap.put("agent_current_status", String.valueOf(status));
        agentTimezoneRegion = result.getString(result.findColumn("timezone_region"));
        hostName = result.getString(result.findColumn("host_name"));
        // The JDBC getDouble call returns 0 for SQL NULL, so a null value shows as 0.00. Only a
        // negative value shows as unavailable. For example, 99.5 becomes "99.50" in a US client
        // locale.
        Double availPctDouble = result.getDouble(result.findColumn("availPct"));
    
        if (availPctDouble < 0)
          availPct = unavail;
        else 
        {
          NumberFormat numForm = NumberFormat.getInstance(NLSUtil.getClientLocale(request));
          numForm.setMinimumFractionDigits(2);
          numForm.setMaximumFractionDigits(2);
          availPct = numForm.format(availPctDouble.doubleValue());
        }

        emdUrl = result.getString(result.findColumn("emd_url"));
        numRestart = result.getInt(result.findColumn("restart_count"));
        // Timestamps are read in the agent's time zone region, so upload and ping times are
        // interpreted in that zone.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(agentTimezoneRegion), Locale.US);
        lastUploadTime = result.getTimestamp(result.findColumn("last_load_time"), calendar);
        msName = result.getString(result.findColumn("ms_name"));
        version = result.getString(result.findColumn("emd_version"));
        if (result.wasNull())
          version = null;
        OSUserName = result.getString(result.findColumn("user_name"));
        agentType = result.getString(result.findColumn("agent_type"));
        // The agent type is shown only when remote host monitoring is enabled.
        agentType = AgentList.isRemoteHostMonitoringEnabled(mLog) ?agentType : null;
        OracleHome = result.getString(result.findColumn("oracle_home"));
        agntStateDir = result.getString(result.findColumn("agent_state_dir"));
        agntBlocked = result.getInt(result.findColumn("is_agent_blocked"));
        agntBackoff = result.getString(result.findColumn("agent_backoff"));
        agntPurge = result.getString(result.findColumn("agent_purge"));
        agntCollecting = result.getInt(result.findColumn("agent_collecting"));
        agntMSReponseTime = result.getInt(result.findColumn("agent2ms_response_time"));
        heartBeatUrl = result.getString(result.findColumn("heartbeat_url"));
        current_sub_status = result.getInt(result.findColumn("current_sub_status"));
        hostPingStatus = result.getInt(result.findColumn("host_ping_status"));
        hostPingTimestamp = result.getTimestamp(result.findColumn("last_ping_timestamp"), calendar);
        hostPingErrMsg = result.getString(result.findColumn("ping_err_msg"));
        lastHpSuccessTS = result.getTimestamp(result.findColumn("last_hp_success_ts"), calendar);
        monitoredBy = result.getString(result.findColumn("monitored_by"));
      }

      metErrResult           = (ResultSet)stmt.getCursor(4);
      MetricMonitroingData metErrObj = null;
      int metErrCount = 0;
      while(metErrResult!=null && 
          metErrResult.next())
      {
          metErrCount++;
          metErrObj = new MetricMonitroingData();
          metErrObj.setTargetName(metErrResult.getString(metErrResult.findColumn("target_name")));
          metErrObj.setTargetDisplayName(metErrResult.getString(metErrResult.findColumn("display_name")));
          metErrObj.setTargetType(metErrResult.getString(metErrResult.findColumn("target_type")));
          
          metErrObj.setTargetTypeStr(TargetMetricUtil.getLocalizedTargetTypeLabel(metErrObj.getTargetType()));
          metErrObj.setTzRegion(metErrResult.getString(metErrResult.findColumn("tz_region")));
          metErrObj.setMetricName(metErrResult.getString(metErrResult.findColumn("metric_name")));
          metErrObj.setMetricNameStr(metErrResult.getString(metErrResult.findColumn("metric_label")));
          metErrObj.setMetricNameNlsId(metErrResult.getString(metErrResult.findColumn("metric_nls_id")));
          // When an NLS id is present, the metric label is replaced with its localized form for
          // the target type.
          if(metErrObj.getMetricNameNlsId()!=null)
          {
            metErrObj.setMetricNameStr(TargetMetricUtil.getLocalizedLabel(request, 
                                                                          metErrObj.getTargetType(), 
                                                                          metErrResult.getString(metErrResult.findColumn("metric_label")), 
                                                                          metErrObj.getMetricNameNlsId()));
          }
          metErrObj.setCollectionName(metErrResult.getString(metErrResult.findColumn("coll_name")));
          metErrObj.setErrorMsg(metErrResult.getString(metErrResult.findColumn("err_msg")));
          // Every row of this cursor is in error. Its suspension is unknown (2) until suspended
          // metrics are loaded from the agent.
          metErrObj.setInError(1);
          metErrObj.setIsSuspended(2);
          
          _metricErrorsDataSource.add(metErrObj);
      }
      
      if(infoMap.containsKey("nmo_msg"))
      {
        nmoMessage=(String)infoMap.get("nmo_msg");
        // The warning dialog is skipped when an agent-down error is already set, so the user sees
        // at most one dialog from this step.
        if(nmoMessage!=null&& !getDisplayAgentDownErr())
        {
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, bundle.getString("WARNING"), nmoMessage, true, "emT:inlineMsgParentLayout"); 
        }
      }

      agent_guid = (String)infoMap.get("agent_guid");
      dataMap.put("metricErrorsCount", ""+metErrCount );
      dataMap.put("suspendedMetricCount", "0");
      HashMap<String, String> tmpStatusSympMap = HealthUtil.getAvailStatusNSymptomMap();
                  
      // Symptoms are looked up by "status_substatus". For example, status 1 with sub-status 0
      // looks up "1_0". A missing key stores a null symptom.
      if(tmpStatusSympMap.containsKey(status+"_"+current_sub_status))
       {
         dataMap.put("SYMPTOM_NAME", tmpStatusSympMap.get(status+"_"+current_sub_status));
       }
      else
      {
        dataMap.put("SYMPTOM_NAME", null);
      }

      // Both flags are "1" or "0". loadUIDataForEnableDisableColls requires isPre12104Agent to be
      // "0" before it shows the collections button.
      dataMap.put("isPre12102Agent",  isAgentPreviousToArgVersion(version, "12.1.0.2.0"));
      dataMap.put("isPre12104Agent",  isAgentPreviousToArgVersion(version, "12.1.0.4.0"));

      String osStrValue = null;
      // Builds text of the form "name (version)", or just the name when the version is absent.
      if(infoMap.get("os_name")!=null)
      {
        osStrValue = (String)infoMap.get("os_name");
        if(infoMap.get("os_version")!=null)
        {
          osStrValue = osStrValue+" ("+infoMap.get("os_version")+")";
        }
        
        dataMap.put("os_txt", osStrValue);
      }
      
      if(infoMap.get("os_platform")!=null)
      {
        dataMap.put("os_platform_txt", (String)infoMap.get("os_platform"));
      }
      
      // Either the NLS id or the raw message is enough to build the localized blocked reason.
      // BlockedCode is stored only in that case.
      if(infoMap.get("blocked_reason_nls_id")!=null || infoMap.get("blocked_reason_msg")!=null)
      {
        String nlsId = (String)infoMap.get("blocked_reason_nls_id");
        String msg = (String)infoMap.get("blocked_reason_msg");
        String msgParams = (String)infoMap.get("blocked_reason_msg_params");
        String finalMsg = AdminBadAgentsBean.getLocalizedBlockedReason(request,msg,nlsId,msgParams);
        dataMap.put("blocked_reason_txt", finalMsg);
        dataMap.put("BlockedCode",(String)infoMap.get("blocked_reason_code"));
      }
      
      if(infoMap.get("OracleHomeTargetName")!=null)
      {
        dataMap.put("OracleHomeTargetName", (String)infoMap.get("OracleHomeTargetName"));
      }

      if (mLog.isFineEnabled())
      {
        mLog.fine("status: "+status);
        mLog.fine("hostName: "+hostName);
        mLog.fine("availPct: "+availPct);
        mLog.fine("hostName: "+hostName);
        mLog.fine("emdUrl: "+emdUrl);
        mLog.fine("numRestart: "+numRestart);
        mLog.fine("lastUploadTime: "+lastUploadTime);
        mLog.fine("msName: "+msName);
        mLog.fine("version: "+version);
        mLog.fine("OSUserName: "+OSUserName);
        mLog.fine("agentType: "+agentType);
        mLog.fine("OracleHome: "+OracleHome);
        mLog.fine("agntStateDir: "+agntStateDir);
        mLog.fine("agntBlocked: "+agntBlocked);
        mLog.fine("agntBackoff: "+agntBackoff);
        mLog.fine("agntPurge: "+agntPurge);
        mLog.fine("agntCollecting: "+agntCollecting);
        mLog.fine("agntMSReponseTime: "+agntMSReponseTime);
        mLog.fine("heartBeatUrl: "+heartBeatUrl);
        mLog.fine("current_sub_status: "+current_sub_status);
        mLog.fine("hostPingStatus: "+hostPingStatus);
        mLog.fine("hostPingTimestamp: "+hostPingTimestamp);
        mLog.fine("hostPingErrMsg: "+hostPingErrMsg);
        mLog.fine("lastHpSuccessTS: "+lastHpSuccessTS);
      }
    }

    catch (SQLException sqle)
    {
      mLog.severe("SQL error in getting general data: " + sqle.getMessage(), sqle);
      addErrorMsgInFacesContext(_errInLogMsg + " Error: " + sqle.getMessage());
    }
    catch (Exception e)
    {
      mLog.severe("Error in getting general data:  "+ e.getMessage(), e);
      addErrorMsgInFacesContext(_errInLogMsg + " Error: " + e.getMessage());
      
    }
    finally
    {
      // close the jdbc objects
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(metErrResult);
    }
        
    try
    {
      m_availStateObj = AvailState.getAvailState(status, current_sub_status);

      genData.setStatus(m_availStateObj.getLocalizedStatus());
      // The enum ordinals are compared with the numeric status from the cursor, so the two must
      // stay aligned.
      int agtUnreachStatus = TargetConstants.AvailablityStates.AVAIL_UNREACHABLE.ordinal();
      int agtUPStatus = TargetConstants.AvailablityStates.AVAIL_UP.ordinal();
      int agtBlackStatus = TargetConstants.AvailablityStates.AVAIL_BLACKOUT.ordinal();

      // Unreachable status with sub-status 1 adds the pending-activation suffix next to the
      // status.
      if (status == agtUnreachStatus && current_sub_status == 1)
      {
        genData.setAgentUnderUpgrade("("+ mntrBundle.getString("PENDING_ACTIVATION") +")");
      }
      else
      {
        genData.setAgentUnderUpgrade(null);
      }

      if (status == agtUPStatus)
      {
        genData.setAgntUp(true);
        // The check runs only for an agent that is up. Any Throwable from the call is logged and
        // swallowed so it cannot stop the page from loading.
        boolean isCheckEnabled = OmsToAgentCallJobCommand.isOmsToAgentCallCheckEnabled(getConnection());
        if (isCheckEnabled)
        {
          String agentGuid = agent_guid;
          String agentUrl = emdUrl;
          String agentName = targetName;
          try
          {
            String currentOmsName = HealthUtil.getUIServingOmsName(servletContext);
            OmsToAgentCallJobCommand.callAndUpdate(agentGuid, agentUrl, agentName, currentOmsName, conn);
          }
          catch (Throwable t)
          {
            mLog.severe("Error in making OmsToAgentCall for Agent: " + agentName + ", Message=" + t, t);
          }
        }
      }
      else
      {
        genData.setAgntUp(false);
      }
      genData.setHostName(hostName);
      genData.setAvailPct(availPct);
      genData.setNumRestart(numRestart);
      genData.setAgntStateDir(agntStateDir);
      genData.setOracleHome(OracleHome);
      genData.setVersion(version);
      genData.setMsName(msName);
      if (lastUploadTime != null)
      {
        String lastSuccessfulUpld = NLSUtil.getFormattedDate(servletContext, request, new Date(lastUploadTime.getTime()));
        genData.setLastSuccessfulUpld(lastSuccessfulUpld);
      }
      else
      {
        genData.setLastSuccessfulUpld(unavail);
      }
      if (agntMSReponseTime<0)
      {
        genData.setAgntMSReponseTime(unavail);
        
      }
      else
      {
        genData.setAgntMSReponseTime(""+agntMSReponseTime);
      }
      if (agntBlocked > 0)
        genData.setAgntBlocked(true);
      else
        genData.setAgntBlocked(false);
      // "-100" is both the initial value and the marker for "not backing off" and "not purging".
      // If no status row was read, both stay false.
      if (agntBackoff.equals("-100"))
        genData.setAgntBackoff(false);
      else
        genData.setAgntBackoff(true);
      
      if (agntPurge.equals("-100"))
      {
        genData.setAgntPurging(false);
        genData.setAgntPurgingLabel(noLabel);
      }
      else
      {
        genData.setAgntPurging(true);
        genData.setAgntPurgingLabel(yesLabel);
      }
      if (agntCollecting == 0)
      {
        genData.setAgntColleting(false);
        genData.setAgntColletingLabel(noLabel);
      }
      else
      {
        genData.setAgntColleting(true);
        genData.setAgntColletingLabel(yesLabel);
      }
      // Collecting is meaningful only for an agent that is up or in blackout. Purging is
      // meaningful only for an agent that is up. Otherwise both show as unavailable.
      if(! (status == agtUPStatus || status == agtBlackStatus)) {
        genData.setAgntColletingLabel(unavail);
        genData.setAgntColleting(false);
      }

      if(! (status == agtUPStatus)) {
        genData.setAgntPurging(true);
        genData.setAgntPurgingLabel(unavail);
      }
      // The client is created only when the cursor returned a URL. Later code treats a null client
      // as "no live data".
      if (emdUrl != null)
      {
        m_tmClient = getTMClient(emdUrl);
      }

      // When the repository has no OS user, the agent's EMDIdentity metric is read instead, and
      // its username is accepted only when exactly one row comes back.
      if(OSUserName == null || OSUserName.trim().equals(""))
      {
        ArrayList<MetricMonitroingData> tmpDataFromApi = 
          getMetricDataFromTMClient("EMDIdentity", 
                                    m_tmClient,false);
     if(tmpDataFromApi!=null && tmpDataFromApi.size()==1)
     {
        for(MetricMonitroingData obj : tmpDataFromApi)
        {
          OSUserName = obj.getMetricNameStr();
        }
     }
      }
      if(OSUserName==null||OSUserName.trim().equals(""))
      {
        OSUserName = unavail;
      }
      genData.setOSUserName(OSUserName);
      genData.setAgentType(agentType);
      genData.setMonitoredBy(monitoredBy);

      // The secure label is derived from emdUrl. A URL starting with "http:" (case-sensitive) is
      // not secure, any other URL is secure, and agents that are neither up nor in blackout show
      // unavailable. Blackout also hides the response time.
      if (!((status == agtUPStatus) || (status == agtBlackStatus)))
      {
        genData.setIsSecure(false);
        genData.setSecureLabel(unavail);
        genData.setAgntMSReponseTime(unavail);
      }
      else
      {
        if (emdUrl != null)
        {
          genData.setSecureLabel(yesLabel);
          isSecure = true;
          if (emdUrl.startsWith("http:"))
          {
            isSecure = false;
            genData.setSecureLabel(noLabel);
          }

        }
        else
        {
          genData.setSecureLabel(unavail);
        }
        genData.setIsSecure(isSecure);
        if (status == agtBlackStatus)
        {
          genData.setAgntMSReponseTime(unavail);
          
        }

      }
      // The ping message is shown only for ping status 1 or 2. Status 2 also shows the time of the
      // last successful ping.
      if ( (hostPingStatus == 1) ||
               (hostPingStatus == 2) )
      {
        String hostPingTimestampStr = null;
        String lastHpSuccessTSStr = null;
        if (hostPingTimestamp != null)
        {
          hostPingTimestampStr = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(request), hostPingTimestamp);
        }
        if (lastHpSuccessTS != null)
        {
          lastHpSuccessTSStr = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(request), lastHpSuccessTS);
        }
        genData.setShowHostPingStatus(true);
        genData.setHostPingErrMsg(TargetMetricUtil.getLocalizedPingStatusStr(request, hostPingStatus, hostPingTimestampStr, hostPingErrMsg));
        if (hostPingStatus == 2)
        {
          genData.setShowLastHpSuccessTS(true);
          genData.setLastHpSuccessTS(lastHpSuccessTSStr);
        }
      }
      else
      {
        genData.setShowHostPingStatus(false);
        genData.setShowLastHpSuccessTS(false);

      }

      HashMap props = new HashMap();
      props.put("target", hostName);
      props.put("type", "host");
      String hostURL = IntegrationManager.getTargetHomepageURL(servletContext, request, "host", props);
      genData.setHostURL(hostURL);
      
      HashMap propsMapAvail= new HashMap(3);
      propsMapAvail.put("target", targetName);
      propsMapAvail.put("type", "oracle_emd");
      propsMapAvail.put("timePeriod", "byDay");
      String availPctURL = IntegrationManager.getPageURL(servletContext, request, "AVAILABILITY", propsMapAvail);
      genData.setAvailPctURL(availPctURL);

      // The restart-count link is built only when a repository target name is known.
      if ( msName!= null && msName.length() > 0) {
        String numRestartURL = HealthUtil.getMetricDetailsURL("Agent_Status", "restart_count", msName , "oracle_emrep", null, null, servletContext, request);
        
        genData.setNumRestartURL(numRestartURL);
      }
    }
    catch (Exception e)
    {
      mLog.severe("Error in setting number of restart URL: " + e.getMessage(), e);
      addErrorMsgInFacesContext(_errInLogMsg + " Error: " + e.getMessage());
      
    }
    if (mLog.isFineEnabled())
    {
      mLog.fine("prepGeneralData: End");
    }
    return agentExists;
  }

  /**
   * A value starting with http: or https: (after trimming, ignoring case) is parsed and shown as
   * host:port, and the link can be enabled. Any other value is shown as is, with the link off. The
   * link also needs VIEW_TARGET on the repository target named msName. A parse failure shows the
   * unavailable label.
   */
  private void setHeartBeatUrlData(String urlValue, String msName)
  {
    String heartBeatUrl = urlValue;
    if (heartBeatUrl == null)
    {
      genData.setHeartBeatUrl(unavail);
    }
    else
    {
      URL hrtbeat = null;
      try
      {
        String heartBeatUrlVal = null;
        String heartBeatUrlTmp =  heartBeatUrl.trim().toLowerCase();
        
        boolean validUrl = false;
        if(
          heartBeatUrlTmp.startsWith("http:")||heartBeatUrlTmp.startsWith("https:")
          )
          {
            hrtbeat = URLUtil.getURL(heartBeatUrl);
            heartBeatUrlVal = hrtbeat.getHost() + ":" + hrtbeat.getPort();
            validUrl = true;
          }
        else
          {
            heartBeatUrlVal = heartBeatUrl;
            validUrl = false;
          }
        genData.setHeartBeatUrl(heartBeatUrlVal);
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();

        TargetPermission tgtView = new TargetPermission("oracle_emrep", msName, "VIEW_TARGET");
        java.lang.Boolean viewPriv = authzSvc.checkEMPermission(tgtView);
                this.setEnableHeartBeatUrl(validUrl && viewPriv);
        }
      catch (MalformedURLException e)
      {
        mLog.severe("Error in getting heart beat URL: " + e.getMessage(), e);
        addErrorMsgInFacesContext(_errInLogMsg + " Error: " + e.getMessage());
        genData.setHeartBeatUrl(unavail);
      }
      catch (Exception ex)
      {
        mLog.severe("Error in getting heart beat URL: " + ex.getMessage(), ex);
        addErrorMsgInFacesContext(_errInLogMsg + " Error: " + ex.getMessage());
        genData.setHeartBeatUrl(unavail);
        
      }
     
     }
   }
  

  
  /**
   * Mirrors handleConfigure but asks the config handler for a delete URL. The last selected row is
   * used, and the request is refreshed before the URL is built.
   */
  public void handleRemove(ActionEvent actionEvent)
  {
    if (mLog.isFineEnabled())
    {
      mLog.fine("handleRemove:begin");
    }
    String name="";
    String type="";
    setMonitoredTgtsTbl();
    RowKeySet rowKeySet = monTgtsTable.getSelectedRowKeys();
    CollectionModel cm = (CollectionModel)monTgtsTable.getValue();
    for (Object facesTreeRowKey : rowKeySet)  
    {
        cm.setRowKey(facesTreeRowKey); 
        //Returns current row data
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) cm.getRowData();   
         name = (String)rowData.getRow().getAttribute("TargetName"); 
         type = (String)rowData.getRow().getAttribute("TargetType"); 
    }
    
   String returnUrl= HealthUtil.getTargetHomeURL(getTargetName(), "oracle_emd", servletContext, request);

    deletePageParams = new HashMap();
    deletePageParams.put("target", name);
    deletePageParams.put("type", type);
    deletePageParams.put("returnUrl", returnUrl);
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(servletContext);
    TargetConfigHandler handler = chm.getConfigHandler(type);
    request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();    
    String dest = handler.getDeleteURL(servletContext, request, deletePageParams);
    if (mLog.isFineEnabled())
    {
      mLog.fine("handleRemove:exit  "+dest);
    }
    redirectTo(dest);
    return;
  }
  
  /**
   * On the first pass of a load (empty map), runs the view object unfiltered to count all, broken
   * and not-uploading targets, build the status summary, and fill _monitoredTgtsDataMap. It then
   * binds the current filter values and re-executes only when the node is expanded and the table
   * is not yet loaded.
   */
  private void initializeMonitoringVO()
  {
    ViewObject vo = getViewObj("MonitoredTgts1");
    if(vo!= null)
    {
      _allTgtsCount = 0;
      _brokenTgtsCount =0;
      _notUploadingTgtsCount = 0;
      _notUploadingTgts_NA_count = 0;

      if(_monitoredTgtsDataMap.size() <=0)
      {
        vo.setNamedWhereClauseParam("targetName", getTargetName());
        vo.setNamedWhereClauseParam("targetType", getTargetType());
        vo.setNamedWhereClauseParam("isBroken", null);
        vo.setNamedWhereClauseParam("isUploading", null);
  
        // Removing any view criteria makes the counts cover every monitored target, not a filtered
        // subset.
        vo.applyViewCriteria(null);
        vo.executeQuery();

        MetricMonitroingData tmpData = null;

        RowSetIterator rowIterator = vo.createRowSetIterator(null);
        rowIterator.reset();


        String statusStr = null;
        HashMap<String, Integer> statusMap = new HashMap<String, Integer>();

        while(rowIterator.hasNext())
        {
          tmpData = new MetricMonitroingData();
          MonitoredTgtsVORowImpl row = (MonitoredTgtsVORowImpl)rowIterator.next(); 

          _allTgtsCount++;
          if(row.getIsBroken() != null && 
            "1".equals(row.getIsBroken().toString()))
            {
              _brokenTgtsCount++;
            }
          // IsUploading "0" counts as not uploading and "2" counts as not applicable. When every
          // target is not applicable, the page hides the not-uploading count.
          if(row.getIsUploading() != null)
          {
              if("0".equals(row.getIsUploading().toString()))
          {
            _notUploadingTgtsCount++;
          }
          else

            if("2".equals(row.getIsUploading().toString()))
            {
              _notUploadingTgts_NA_count++;
            }

          }

          // A null computed status is grouped under the "500" code, which getTargetStatusDataList
          // shows as n/a.
          if(row.getCurrentComputedStatus() == null)
          {
            statusStr = "500";
          }
          else
          {
            statusStr = row.getCurrentComputedStatus().toString();
          }
          
          if(statusMap.containsKey(statusStr))
          {
            statusMap.put(statusStr, statusMap.get(statusStr)+1 );
          }
          else
          {
            statusMap.put(statusStr, 1);
          }
          
          tmpData.setTargetName(row.getTargetName());
          tmpData.setTargetDisplayName(row.getDisplayName());
          tmpData.setTargetType(row.getTargetType());
          tmpData.setTargetTypeStr(row.getTargetTypeNLS());
          tmpData.setTzRegion(row.getTargetTimezone());

          // The agent's own row in the view provides its time zone region, replacing the value
          // taken from the status cursor.
          if(getTargetName().equals(row.getTargetName()) &&
           getTargetType().equals(row.getTargetType()))
           {
             agentTimezoneRegion = row.getTargetTimezone();
           }
           
          _monitoredTgtsDataMap.put(getKeyForMonitoredTgtsMap(row.getTargetName(),row.getTargetType()),
                                    tmpData);                     
        }
        
        rowIterator.closeRowSetIterator();

        statusStr = "";
        // Builds the summary text, for example {1:3, 500:2} becomes "1:3;500:2;". HashMap order is
        // not fixed, so the order of the groups may vary.
        for(String key : statusMap.keySet())
        {
          statusStr+=key+":"+statusMap.get(key)+";";
        }
        targetsStatusList.addAll(getTargetStatusDataList(statusStr));
        
        dataMap.put("allTgtsCount", _allTgtsCount+"");
        dataMap.put("brokenTgtsCount", _brokenTgtsCount+"");
        
        dataMap.put("showNotUploadingTgtsCount","1");
        
        if(_allTgtsCount==_notUploadingTgts_NA_count)
        {  
           dataMap.put("showNotUploadingTgtsCount","0");
        }

        dataMap.put("notUploadingTgtsCount", _notUploadingTgtsCount+"");
        // On the first load only, the page opens on broken targets if there are any, or else on
        // not-uploading ones. The setter call updates the broken and uploading values that the
        // binding below uses.
        if(_initializeDataInvokeCounter==1 && _brokenTgtsCount > 0 && _selectFilterWhenIssueFound)
        {
          monitorNodeExpanded =  true;
          setMonitoredTgtsFilterIndex(FILTER_BROKEN_INDEX);

        }
        else
        if(_initializeDataInvokeCounter==1 && _notUploadingTgtsCount > 0 && _selectFilterWhenIssueFound)
        {
          monitorNodeExpanded = true;
          setMonitoredTgtsFilterIndex(FILTER_NOT_UPLOADING_INDEX);

        }
        
      }
          
      vo.setNamedWhereClauseParam("targetName", getTargetName());
      vo.setNamedWhereClauseParam("targetType", getTargetType());
      vo.setNamedWhereClauseParam("isBroken", getBroken());
      vo.setNamedWhereClauseParam("isUploading", getUploading());

      // monitoringTableLoaded is reset in initializeData, so each load runs the filtered query at
      // most once.
      if(monitorNodeExpanded && !monitoringTableLoaded)
      {
        vo.executeQuery();
        monitoringTableLoaded =true;
      }
      
      setTab1ColumnsForCurrentFilter();
    
      setTab2ColumnsForCurrentFilter();
    
    }
    
  }
  
  /**
   * Binds this agent's name and type to the two metric-extension view objects and executes them. A
   * view object that is not found is skipped.
   */
  private void initializeMetricExtensionVO()
  {
    ViewObject vo1 = getViewObj("MEXT1");
    if(vo1 != null)
    {
      vo1.setNamedWhereClauseParam("tgtName", getTargetName());
      vo1.setNamedWhereClauseParam("tgtType", getTargetType());
      vo1.executeQuery();
    }
    ViewObject vo2 = getViewObj("AttachTgts1");
    if(vo2 != null)
    {
      vo2.setNamedWhereClauseParam("tgtName", getTargetName());
      vo2.setNamedWhereClauseParam("tgtType", getTargetType());
      vo2.executeQuery();
    }
  }

  /**
   * Resolves the view object through the #{data} binding context and the AgntHomeAMDataControl
   * data control. It returns null when the application module is missing or has no view object
   * with that name.
   */
  private ViewObject getViewObj(String voIdentifier)
  {
    ViewObject vo = null;
    FacesContext context =
    FacesContext.getCurrentInstance();
    ValueBinding vb = context.getApplication()
      .createValueBinding("#{data}");
    BindingContext bc = (BindingContext)vb.getValue(context);
  
    DCDataControl dc = (DCDataControl)bc.findDataControl("AgntHomeAMDataControl");
    ApplicationModuleImpl am = (ApplicationModuleImpl) dc.getDataProvider();
    if(am != null)
    {
      vo = am.findViewObject(voIdentifier); 
    }
    return vo;

  }
  
  /**
   * One summary entry per status group. statusCode and targetCount keep the text parsed from the
   * summary string.
   */
  public class TargetStatusData
  {
    private String statusTxt;
    private String statusCode;
    private String targetCount;
    private String statusImgUrl;
   
    public void setStatusTxt(String statusTxt)
    {
      this.statusTxt = statusTxt;
    }

    public String getStatusTxt()
    {
      return statusTxt;
    }

    public void setStatusCode(String statusCode)
    {
      this.statusCode = statusCode;
    }

    public String getStatusCode()
    {
      return statusCode;
    }

    public void setTargetCount(String targetCount)
    {
      this.targetCount = targetCount;
    }

    public String getTargetCount()
    {
      return targetCount;
    }

    public void setStatusImgUrl(String statusImgUrl)
    {
      this.statusImgUrl = statusImgUrl;
    }

    public String getStatusImgUrl()
    {
      return statusImgUrl;
    }
  }
  
  /**
   * The shared row type for metric errors, suspended metrics, rolled-up collections and monitored
   * targets. inError is 1 or 0. isSuspended is 1 for suspended, 0 for not suspended and 2 for
   * unknown.
   */
  public class MetricMonitroingData
  {
    private String targetType;
    private String targetName;
    private String targetDisplayName;
    private String targetTypeStr;
    private String metricName;
    private String metricNameNlsId;
    private String metricNameStr;
    private int inError;
    private String errorMsg;
    private int isSuspended;
    private Date suspendedUntil;
    private String suspendedUntilStr;
    private String tzRegion;
    private String collectionName;
    private long elapsedTimeMs;
    private long executions;

    public void setTargetType(String targetType)
    {
      this.targetType = targetType;
    }

    public String getTargetType()
    {
      return targetType;
    }


    public void setTargetName(String targetName)
    {
      this.targetName = targetName;
    }

    public String getTargetName()
    {
      return targetName;
    }

    public void setTargetDisplayName(String targetDisplayName)
    {
      this.targetDisplayName = targetDisplayName;
    }

    public String getTargetDisplayName()
    {
      return targetDisplayName;
    }


    public void setMetricName(String metricName)
    {
      this.metricName = metricName;
    }

    public String getMetricName()
    {
      return metricName;
    }

    public void setMetricNameNlsId(String metricNameNlsId)
    {
      this.metricNameNlsId = metricNameNlsId;
    }

    public String getMetricNameNlsId()
    {
      return metricNameNlsId;
    }

    public void setMetricNameStr(String metricNameStr)
    {
      this.metricNameStr = metricNameStr;
    }

    public String getMetricNameStr()
    {
      return metricNameStr;
    }

    public void setInError(int inError)
    {
      this.inError = inError;
    }

    public int getInError()
    {
      return inError;
    }

    public void setErrorMsg(String errorMsg)
    {
      this.errorMsg = errorMsg;
    }

    public String getErrorMsg()
    {
      return errorMsg;
    }

    public void setIsSuspended(int isSuspended)
    {
      this.isSuspended = isSuspended;
    }

    public int getIsSuspended()
    {
      return isSuspended;
    }

    public void setSuspendedUntil(Date suspendedUntil)
    {
      this.suspendedUntil = suspendedUntil;
    }

    public Date getSuspendedUntil()
    {
      return suspendedUntil;
    }

    public void setSuspendedUntilStr(String suspendedUntilStr)
    {
      this.suspendedUntilStr = suspendedUntilStr;
    }

    public String getSuspendedUntilStr()
    {
      return suspendedUntilStr;
    }

    public void setTzRegion(String tzRegion)
    {
      this.tzRegion = tzRegion;
    }

    public String getTzRegion()
    {
      return tzRegion;
    }

    public void setCollectionName(String collectionName)
    {
      this.collectionName = collectionName;
    }

    public String getCollectionName()
    {
      return collectionName;
    }

    public void setElapsedTimeMs(long elapsedTimeMs)
    {
      this.elapsedTimeMs = elapsedTimeMs;
    }

    public long getElapsedTimeMs()
    {
      return elapsedTimeMs;
    }

    public void setExecutions(long executions)
    {
      this.executions = executions;
    }

    public long getExecutions()
    {
      return executions;
    }


    public void setTargetTypeStr(String targetTypeStr)
    {
      this.targetTypeStr = targetTypeStr;
    }

    public String getTargetTypeStr()
    {
      return targetTypeStr;
    }
  }
  
  /**
   * Holds one failover agent row from get_failover_agents_data. The target type is always set to
   * oracle_emd.
   */
  public class FailoverAgentsData
  {
    String target_name;
    String target_type;
    int status;
    String current_computed_status;
    int current_sub_status;
    
    public void setTarget_name(String target_name)
    {
      this.target_name = target_name;
    }

    public String getTarget_name()
    {
      return target_name;
    }

    public void setTarget_type(String target_type)
    {
      this.target_type = target_type;
    }

    public String getTarget_type()
    {
      return target_type;
    }

    public void setStatus(int status)
    {
      this.status = status;
    }

    public int getStatus()
    {
      return status;
    }

    public void setCurrent_computed_status(String current_computed_status)
    {
      this.current_computed_status = current_computed_status;
    }

    public String getCurrent_computed_status()
    {
      return current_computed_status;
    }

    public void setCurrent_sub_status(int current_sub_status)
    {
      this.current_sub_status = current_sub_status;
    }

    public int getCurrent_sub_status()
    {
      return current_sub_status;
    }
  }
  
    /**
     * Only stores a filter criteria map, and every other override is empty or returns null. A new
     * instance returns a null map until setFilterCriteria is called, so callers must check for
     * null before clearing.
     */
    public class CustomQueryDescriptor extends FilterableQueryDescriptor
   {     
     
     Map<String, Object> _filterCriteria;

     @Override
     public Map<String, Object> getFilterCriteria()
     {
       return _filterCriteria;
     }

     @Override
     public void setFilterCriteria(Map<String, Object> filterCriteria)
     {
       _filterCriteria = filterCriteria;
     }
     
     @Override
     public void setCurrentCriterion(AttributeCriterion attrCriterion)
     {
     }
     @Override
     public AttributeCriterion getCurrentCriterion()
     {
       return null;
     }
     @Override
     public void removeCriterion(Criterion criterion)
     {
     }
     @Override
     public Map<String, Object> getUIHints()
     {
       return null;
     }
     @Override
     public String getName()
     {
       return null;
     }
     @Override
     public ConjunctionCriterion getConjunctionCriterion()
     {
       return null;
     }
     @Override
     public void changeMode(QueryDescriptor.QueryMode mode)
     {
     }
     @Override
     public void addCriterion(String name)
     {
     }
     
   } 
}
