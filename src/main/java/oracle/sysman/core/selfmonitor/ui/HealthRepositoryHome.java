/*
 * Backs a repository health page. It calls repository PL/SQL procedures and views over JDBC
 * connections from EMExecutionContext, and turns the returned name/value arrays and cursors into
 * maps, lists and nested row objects for page components. Edits to purge policies, partition
 * retention, rollup degree, collection workers and job schedules go back the same way.
 * initializeData must run first, because it sets the resource bundle and number format that many
 * other methods read. Lazy getters load a list on first read, and selection listeners store the
 * row that later dialog handlers act on. Caught failures are shown as faces error messages.
 */
package oracle.sysman.core.selfmonitor.ui;

import java.io.IOException;
import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.dss.util.ComponentInfo;
import oracle.dss.util.DataComponentInfo;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.health.HealthUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * getTargetName, getTargetType and getLocale are called here but not declared in this class, so
 * they are inherited through EMObject. The remaining public getters, setters and listeners are the
 * bean's surface for the page.
 */
public class HealthRepositoryHome extends EMObject {
   //*************************************************************************************************
   // Data Members
   //*************************************************************************************************
   private HashMap<String,String> dataMap                     = new HashMap<String,String>();
   /**
    * Every job row from the last repository load. getReposJobsData returns this list directly only
    * when the status filter is not Down, and the restart and reschedule handlers read rows
    * selected from whichever list was shown.
    */
   private ArrayList<ReposJobData> reposJobsData              = new ArrayList<ReposJobData>();
   /**
    * Filtered copies holding only jobs with status "0". copyReposJobData replaces this list with a
    * new one on every read in the Down view, so row objects here are not the ones in
    * reposJobsData.
    */
   private ArrayList<ReposJobData> reposDownJobsData          = new ArrayList<ReposJobData>();
   private ArrayList<ReposAQData>  reposAQData                = new ArrayList<ReposAQData>();

   /**
    * Static maps filled once by the static block and shared by every instance. Keys are job and
    * subsystem names exactly as the repository reports them, and values are resource bundle keys
    * looked up in the current locale.
    */
   private static HashMap<String, String>  sJobNLSMap         = new HashMap<String, String>();
   private static HashMap<String, String>  sSubSystemNLSMap   = new HashMap<String, String>();
   /**
    * Job name used as the key value by the throughput and processing-time redirects. While it is
    * null, both redirect handlers do nothing.
    */
   private String                          currentJobName;
   /**
    * Host and database target names split from "<sp>"-separated strings. The first database name
    * is the target placed in the HA console, backup and segment advisor URLs.
    */
   private ArrayList<String>               hostList           = new ArrayList<String>();
   private ArrayList<String>               dbList             = new ArrayList<String>();
   /**
    * Connection rows per subsystem, rebuilt by getConnectionsForSubSystem. The last row added is
    * always the derived "other connections" row.
    */
   private List<SubSystemConnections>      subSystemConsList  = new ArrayList<SubSystemConnections>();
   /**
    * Total repository connections as reported by the last connections call. It is not reset
    * between loads, so a load without a total_connections pair reuses the previous value.
    */
   private int                             totalConnections;
   private String                          aqDown;
   /**
    * Caches availability labels by status code, which populateDataFromRepository only ever sets to
    * 0 or 1. The label lookup therefore runs at most twice per bean.
    */
   private HashMap<Integer,String>         availStatus        = new HashMap<Integer,String>();
   private String                          workerType;
   /**
    * Null until first read; getTopNCollErr then stores 10 here, and setTopNCollErr replaces it
    * with the page's choice and reloads the chart.
    */
   private Integer                         topNCollErr;
   /**
    * Starts at 25 rows for the top data-loading metrics chart. getTopNDataLoadMetrics substitutes
    * 10 only when it has been set to null.
    */
   private Integer                         topNDataLoadMetrics = 25;
   private static final String             PIPE_TEXT            = "|";
   /**
    * Worker type labels; getWorkerType returns SHORT_RUNNING while no worker type has been set,
    * and getLongRunningStr exposes the other value to the page.
    */
   private static final String             SHORT_RUNNING        = "Short Running";
   private static final String             LONG_RUNNING         = "Long Running";
   /**
    * Data-load chart contexts. Target Type aggregates across all target types, and Metric drills
    * into the one selected type. Sum and Avg pick the measure and are sent upper-cased to the
    * procedure.
    */
   private static final String             CONTEXT_TGTTYPE      = "Target Type";
   private static final String             CONTEXT_VIEWBY_SUM   = "Sum";
   private static final String             CONTEXT_VIEWBY_AVG   = "Avg";
   private static final String             CONTEXT_TARGET       = "Target";
   private static final String             CONTEXT_METRIC       = "Metric";
   /**
    * Quarantine timeline values. Current reads the mgmt$ views, and any other value reads the
    * history join queries.
    */
   private static final String             QUAR_CURRENT         = "Current";
   private static final String             QUAR_HISTORICAL      = "Historical";
   /**
    * Choices in the modify-purge dialog for a policy that takes its retention from a group: change
    * only this policy, or change its whole retention group.
    */
   private static final String             MODIFY_POLICY        = "Policy";
   private static final String             MODIFY_GROUP         = "Group";
   /**
    * These are not final. initializeData overwrites them from the bundle for the current user's
    * locale, and because they are static the most recently initialized instance sets them for
    * every instance.
    */
   private static       String             YES_TXT              =  null;
   private static       String             NO_TXT               =  null;
   private static       String             BIG_OBJ_TYPE_TXT     =  null;
   private static       String             MONTHS_TXT           =   null;
   private static       String             DAYS_TXT             =   null;
   private static       String             HOURS_TXT            =   null;

   /**
    * Partition size codes as stored in the repository. PartitionData maps M, D and 1 to month, day
    * and hour labels, and any other code gives null labels.
    */
   private static final String             PARTITION_MONTHS_VAL = "M";
   private static final String             PARTITION_DAYS_VAL   = "D";
   private static final String             PARTITION_HOURS_VAL  = "1";
   /**
    * Repeat frequency codes and the fixed English labels that RepoCollConfig.getRepeatFreqStr
    * shows for them. Any other code gives a null label.
    */
   private static final String             FREQ_MINUTE_TXT      = "Minute(s)";
   private static final String             FREQ_HOURS_TXT       = "Hour(s)";
   private static final String             FREQ_MINUTE_VAL      = "MINUTELY";
   private static final String             FREQ_HOURS_VAL       = "HOURLY";

   /**
    * Full client ids of page components, used for partial-page refresh, component lookup and popup
    * launching. They must match the ids in the page definition, including the "emT:" prefix, or
    * the refresh or popup silently targets nothing.
    */
   private static final String             DATALOAD_CHARTID           = "emT:bg1";
   private static final String             DATALOAD_REGIONID          = "emT:pgl15";
   private static final String             DATALOAD_GROUPBY           = "emT:pgl16";
   private static final String             DATALOAD_VIEWBY            = "emT:pgl161";
   private static final String             TBLSPC_REGIONID            = "emT:panel31";
   private static final String             MODIFYPOLICY_BUTTONID      = "emT:cmd4";
   private static final String             RESTARTJOB_BUTTONID        = "emT:cmd7";
   private static final String             MODIFYPARTITION_BUTTONID   = "emT:cmd5";
   private static final String             INITPARAMS_REGIONID        = "emT:panel13";
   private static final String             JOB_REGIONID               = "emT:panel14";
   private static final String             TOTAL_WORKER_TEXTID        = "emT:ins6";
   private static final String             NEXT_RUNTIME_HRID          = "emT:startTimeHr";
   private static final String             NEXT_RUNTIME_MINID         = "emT:startTimeMin";
   private static final String             JOBS_TABLEID               = "emT:t1";

   private static final String             PURGE_REGIONID             = "emT:panel34";
   private static final String             COLLERR_REGIONID           = "emT:panel24";
   private static final String             DATALOADING_METRICS_REGIONID  = "emT:panel22";
   private static final String             DATALOADING_TARGETTYPES_REGIONID  = "emT:panel21";
   private static final String             METRIC_ALERTS_PER_DAY_REGIONID = "emT:panel23";
   private static final String             PARTITION_REGIONID         = "emT:panel35";
   private static final String             CONFIG_ERRORMSGID          = "emT:conferr";
   private static final String             QUAR_TABLE_VIEW_ID         = "emT:pgld431";
   private static final String             QUAR_TABLE_POPUP_ID        = "emT:quarTablePopup";

   /**
    * Configuration property key read by getQuarantineTabVisible. When the property is absent or
    * false the quarantine tab stays hidden regardless of counts.
    */
   private static final String             SHOW_QUARANTINE_CHARTS       = "oracle.sysman.core.pbs.metric.metadata.MetricFactory.metricload.enablemetricquarantine";
   private static final String             JOB_EDIT_POPUP_ID          = "emT:p3";
   private static final String             MODIFY_PURGE_POLICY_POPUP_ID = "emT:p4";
   private static final String             VIEW_PURGE_POLICY_POPUP_ID = "emT:p9";
   private static final String             MODIFY_PARTITION_POPUP_ID  = "emT:p5";

   /**
    * Default init-parameter table mode. In this mode getSelectedInstInitParamData returns only
    * violated parameters for the selected instance.
    */
   private static final String             INIT_PARAM_CONTEXT_NON_COMPLIANT = "Non compliant";
   /**
    * Default job status filter, so the jobs table first lists only jobs whose status is "0".
    */
   private static final String             SCHEDULAR_JOB_STATUS_DOWN = "Down";

   /**
    * Open collection error count from the last getMetricCollErrorsData call. It stays null until
    * that call succeeds, and the getter then returns null text.
    */
   private Integer                         currOpenCollError       = null;
   /**
    * Both chart contexts are null until their getters store the defaults, target type and sum.
    */
   private String                          dataLoadContext;
   private String                          viewByDataLoadContext;
   /**
    * Raw target type names in chart row order, rebuilt on each target-type query.
    * onDataLoadBubbleClick maps a clicked row index back to a type through this list.
    */
   private ArrayList<String>               listTargetTypes          = new ArrayList<String>();
   /**
    * Raw target type name chosen by drill-down. The metric query sends this raw name, while
    * getSelectedTargetType returns its localized label instead.
    */
   private String                          selectedTargetType;

   /**
    * Tablespace whose growth chart and big-object table are shown. getTablespaceUsageData sets it
    * to the first returned name only while it is null.
    */
   private String                          selectedTablespace; 
   /**
    * Table components bound from the page. The purge and partition save handlers clear their row
    * selection after a write so stale selections do not carry over.
    */
   private RichTable                       purgePolicyTable;
   private RichTable                       partitionTable;
   /**
    * Popups bound from the page. The reschedule and worker handlers hide or cancel them directly,
    * so they must be bound before those actions run.
    */
   private RichPopup                       popupJobEdit;
   private RichPopup                       popupConfigWorker;
   /**
    * Set when user-started workers exceed the maximum on save, and cleared on the next successful
    * config fetch. isConfigError exposes it for the error region.
    */
   boolean                                 configError = false;

   /**
    * Row lists for the storage section. They are null until first loaded, and each load replaces
    * them with new lists.
    */
   private ArrayList<FragmentedTableData>  fragTableRows;
   private ArrayList<PurgePolicyData>      purgePolicyRows;
   private ArrayList<PartitionData>        partitionDataRows;
   private ArrayList<BigObjTableData>      bigobjTableRows;
   /**
    * Growth chart rows of (day, series label, size in MB), two rows per day.
    */
   private ArrayList<Object []>            tblspcChartData;
   /**
    * Tablespace choices, cleared and refilled on each successful getTablespaceUsageData call.
    */
   private ArrayList<SelectItem>           tblspcList  = new ArrayList<SelectItem>();
   /**
    * Raw retention text from the tablespace growth call. getGrowthRetention splits it as days, a
    * space, then hours before a colon.
    */
   private String                          retention;
   /**
    * Rollup degree value and description, read when the configure popup opens. The value is edited
    * as text and sent back unchanged by onSetRollupDegree.
    */
   private String                          rollupDegreeDesc;
   private String                          rollupDegreeVal;

   /**
    * Instance whose init parameters are shown. getInitParamsData sets it to the first instance
    * name returned only while it is null.
    */
   private String                          selectedInstance; 
   /**
    * Init parameters grouped by instance name. The non-compliant map holds copies of only the
    * violated ones and is rebuilt on each read.
    */
   private HashMap<String,ArrayList<InitParamData>>  initParamDataMap = new HashMap<String,ArrayList<InitParamData>>();
   private HashMap<String,ArrayList<InitParamData>>  nonComplaintInitParamDataMap = new HashMap<String,ArrayList<InitParamData>>();

   private boolean                         isShowNonComplaintInitParam = true;    
   private String                          initParamTableContext = INIT_PARAM_CONTEXT_NON_COMPLIANT;    
   private String                          schedularJobStatus = SCHEDULAR_JOB_STATUS_DOWN;
   /**
    * Distinct instance names in first-seen order, cleared on each init parameter load.
    */
   private ArrayList<SelectItem>           instanceNameList = new ArrayList<SelectItem>();

   /**
    * Rows of the quarantine table for the current context and timeline. The two counts below
    * decide whether the quarantine tab is shown.
    */
   private ArrayList<QuarantineTarget>     quarTableRows;
   private int                             quarTargetsCount;
   private int                             quarMetricsCount;

   /**
    * Rows last selected in the jobs, purge policy and partition tables. The dialog handlers read
    * these and expect them to be set.
    */
   private ReposJobData                    selectedJob;
   private PurgePolicyData                 selectedPolicy;
   /**
    * Names of member policies listed for the selected group, filled by onModifyPurgePolicyFetch
    * and kept from the previous fetch for a plain policy.
    */
   ArrayList<String>                       affectedPolicies;
   /**
    * Dialog choice between MODIFY_POLICY and MODIFY_GROUP. The getter stores MODIFY_POLICY when it
    * is null.
    */
   private String                          selectedPolicyModify;
   private PartitionData                   selectedPartitionTable;
   /**
    * Repository collection settings loaded by onRepoCollConfigFetch and edited in place by the
    * worker popup before save.
    */
   private RepoCollConfig                  repoCollConfig;
   /**
    * Hour (1 to 12), minute and AM/PM flag entered in the reschedule popup. onJobEdit resets them
    * to null, null and AM each time the popup opens.
    */
   private Integer                         nextRunHr;
   private Integer                         nextRunMin;
   private String                          nextRunDiv;
   /**
    * AM/PM flags for nextRunDiv. Any value other than TIME_AM is handled as PM by
    * onRescheduleJobOK.
    */
   private static final String             TIME_AM             = "1";
   private static final String             TIME_PM             = "2";
   private static final String             TIME_DELIMETER      = ":";
   /**
    * Two zeros used both as the seconds part and as the hour written for 12 AM.
    */
   private static final String             TIME_SEC            = "00";
   private static final String             TIME_HR_TOKEN       = "0";
   /**
    * Durations arrive as days, a space, then hh:mm:ss. parseJobDuration splits on these delimiters
    * and appends " s" to the formatted total.
    */
   private static final String             DURATION_STR_DELIMETER = " ";
   private static final String             DURATION_SEC_TOKEN  = " s";

   /**
    * Values edited in the purge-policy and partition popups. Each is preloaded from the selected
    * row before its popup opens and unboxed when saved.
    */
   private Integer                         retentionHours;
   private Integer                         partitionsRet;

   /**
    * Anonymous PL/SQL blocks whose placeholders are bound by position. Each method's
    * registerOutParameter and set calls must stay in the procedure's parameter order, or values
    * land in the wrong arguments.
    */
   private String                          reposHomeDataSql              = "begin em_mtm_pkg.get_repos_home_data(?,?,?,?,?); end;";
   private String                          connectionsSql                = "begin em_mtm_pkg.get_con_sub_system_data(?); end;";
   private String                          dataLoadingMetricsSql         = "begin em_mtm_repos.get_top_data_loading_metrics(?,?,?); end;";
   private String                          metricsCollErrorsSql          = "begin em_mtm_repos.get_metric_collection_errors(?,?,?,?,?); end;";
   private String                          metricsDataLoadSql            = "begin em_mtm_repos.get_metric_dataload_chartdata(?,?,?,?,?); end;";
   private String                          tablespaceDataSql             = "begin em_mtm_repos.get_tblspc_fragmentedtbl_data(?,?,?,?); end;";
   private String                          selTablespaceDataSql          = "begin em_mtm_repos.get_tblspc_growth_and_big_obj(?,?,?,?); end;";
   private String                          setPartitionGroupRetentionSql = "begin gc_interval_partition_mgr.set_group_retention(?,?,?); end;";
   private String                          setPartitionRetentionSql      = "begin gc_interval_partition_mgr.set_retention(?,?,?); end;";
   private String                          modifyPurgePolicyGroupSql     = "begin em_purge.modify_purge_policy_group(?,?,?); end;";
   private String                          getAffectedPurgePoliciesSql   = "begin em_purge.get_policies_in_group(?,?); end;";
   private String                          modifyPurgePolicySql          = "begin em_purge.modify_purge_policy(?,?); end;";
   private String                          initParamDataSql              = "begin em_mtm_repos.get_init_param_violations(?,?,?,?,?,?); end;";
   private String                          getRollupDegreeSql            = "begin em_rollup.get_rollup_degree(?,?,?); end;";
   private String                          setRollupDegreeSql            = "begin em_rollup.set_rollup_degree(?); end;";
   private String                          getRepoCollConfigSql          = "begin em_repo_collection_mgr.get_configurations(?); end;";
   private String                          setRepoCollConfigSql          = "begin em_repo_collection_mgr.set_configurations(?,?,?,?,?,?); end;";
   private String                          rescheduleJobSql              = "begin gc_sched_job_registrar.set_next_job_run_time(?,?); end;";
   private String                          reStartDownJobSql             = "begin emd_maintenance.resubmit_em_dbms_job(?); end;";

   /**
    * Plain queries run through prepareCall. The current views and the history joins must return
    * the column names that loadQuarTableData reads.
    */
   private String                          quarantineTableTargetSql      = "select * from mgmt$quarantined_targets";
   private String                          quarantineTableMetricSql      = "select * from mgmt$quarantined_metrics";
   private String                          quarantineTargetCountSql      = "select count(*) from mgmt$quarantined_targets";
   private String                          quarantineMetricCountSql      = "select count(*) from mgmt$quarantined_metrics";
   /**
    * Target history rows are those with metric_group_id 0, joined to mgmt_targets for target name
    * and type.
    */
   private String                          quarantineHistoryTableTargetSql  = "SELECT t.target_name, t.target_type, t.target_guid, \n" +
                                                                             "b.start_date AS blacklisted_date, b.end_date AS whitelisted_date, \nb.message, b.count_of_collections, b.count_of_rows, b.count_of_bytes\n" + 
     "FROM em_metric_load_blacklist_hist b, mgmt_targets t\n" +
     "WHERE t.target_guid = b.target_guid\n" +
     "AND b.metric_group_id =0";
   /**
    * Metric history rows have metric_group_id above 0 and are joined to em_metric_groups for
    * labels. They carry no target name or GUID.
    */
   private String                          quarantineHistoryTableMetricSql = "SELECT g.target_type, g.metric_group_name,g.metric_group_label,g.metric_group_label_nlsid,\n" +
     "b.start_date AS blacklisted_date, b.end_date AS whitelisted_date, \nb.message, b.count_of_collections, b.count_of_rows, b.count_of_bytes\n" + 
     "FROM em_metric_load_blacklist_hist b, em_metric_groups g\n" +
     "WHERE b.metric_group_id = g.metric_group_id\n" +
     "AND b.metric_group_id > 0";

   /**
    * Upper limits exposed to the page for the worker and rollup degree inputs. The rollup limit
    * also fills the tip message.
    */
   private final int                       maxWorkerMaxVal    = 5;
   private final int                       rollupDegreeMaxVal = 5;

   /**
    * Day windows for each chart, defaulting to 30. The setters reload the matching chart, and the
    * getters restore 30 if a value was set to null.
    */
   private Integer                         dataForNDaysDLMetrics        = 30;
   private Integer                         dataForNDaysDLTargetTypes    = 30;
   private Integer                         dataForNDaysCollErrors       = 30;
   private Integer                         dataForNDaysAlerts           = 30;

   private boolean                         isQuarantineTabVisible = false;
   /**
    * Quarantine table context and timeline. The two prep methods reset them to their defaults
    * before opening the popup.
    */
   private String                          qurtTableContext       = CONTEXT_TARGET;
   private String                          quarTimeline           = QUAR_CURRENT;
   /**
    * Each entry pairs a day count with a bundle key. getTimeRangeList formats the key's message
    * with the count to build one drop-down choice.
    */
   private static final Object[][]         timeRanges=
   {
        {7 ,"LAST_N_DAYS"},
        {14,"LAST_N_DAYS"},
        {21,"LAST_N_DAYS"},
        {30,"LAST_N_DAYS"},
   };

   /**
    * Built lazily by getTimeRangeList and then kept for the life of the bean.
    */
   private ArrayList<SelectItem>           timeRangeList = new ArrayList<SelectItem>();

   //*************************************************************************************************
   // Static data members initialization
   //*************************************************************************************************
    static
    {
       // Maps subsystem names in the connections array to bundle keys. getConnectionsForSubSystem
       // needs an entry for every name the repository returns other than total_connections.
       sSubSystemNLSMap.put("Availability","AVAILABILITY_1");
       sSubSystemNLSMap.put("Config Change Console","CONFIG_CHANGE_CONSOLE");
       sSubSystemNLSMap.put("Connector Framework","CONNECTOR_FRATEWORK");
       sSubSystemNLSMap.put("Core","CORE");
       sSubSystemNLSMap.put("Event System","EVENT_SYSTEM");
       sSubSystemNLSMap.put("Console","CONSOLE_2");
       sSubSystemNLSMap.put("Job System","JOB_SYSTEM");
       sSubSystemNLSMap.put("Loader","LOADER");
       sSubSystemNLSMap.put("Reporting Framework","REPORTING_FRAMEWORK");
       sSubSystemNLSMap.put("Metadata Service","METADATA_SERVICE");
       sSubSystemNLSMap.put("Oracle Platform Security Service","ORACLE_PLATFORM_SECUTIRY_SERVICE");
       sSubSystemNLSMap.put("Application Policy Manager","APPLICATION_POLICY_MANAGER");
       sSubSystemNLSMap.put("Oracle Webservice Manager","ORACLE_WEBSERVICE_MANAGER");

       // Maps job "what" values to bundle keys. populateDataFromRepository uses it only for jobs
       // whose job_display_nlsid is null.
       sJobNLSMap.put("Rollup","ROLLUP");
       sJobNLSMap.put("RTBOOTSTRAPROLLUP","PERF_ROLLUP");
       sJobNLSMap.put("Set Adaptive Metric Thresholds","SET_ADAPTIVE_THRESHOLDS");
       sJobNLSMap.put("Compute Metric Baseline Statistics","COMPUTE_METRIC_BASELINE_STATISTICS");
       sJobNLSMap.put("Beacon Service Availablity","BCN_AVAIL");
       sJobNLSMap.put("End User Performance Rollup","RTROLLUP");
       sJobNLSMap.put("Repository Metrics","EMD_COLLECTION");
       sJobNLSMap.put("Repos Collection Failed Task Resubmit","EMD_TASK");
       sJobNLSMap.put("Notification Check","EMD_NOTIFICATION_SEVERITIES");
       sJobNLSMap.put("Severity Evaluation Sub system","SEV_EVAL");
       sJobNLSMap.put("EM General Purge Policies ","PURGE_POLICIES");
       sJobNLSMap.put("End-To-End Trace Rollup","END_TO_END");
       sJobNLSMap.put("RCA Purge","RCA_PURGE");
       sJobNLSMap.put("Audit System Externalize Process","EM_AUDIT_SERVICE");
       sJobNLSMap.put("Clear Expired Suppressions","CLEAR_EXPIRED_SUPPRESSIONS");
       sJobNLSMap.put("SQL Evaluation","SQL_EVAL");
       sJobNLSMap.put("Agent Ping","AGENT_STATUS_MARKER");
       sJobNLSMap.put("Job System Purge","JOB_PURGE");
       sJobNLSMap.put("Compute Adaptive Threshold Statistics","EM_BSLN_COMPUTE_STATS");
       sJobNLSMap.put("EM Daily Maintenance","EM_DAILY_MAINTENANCE");
       sJobNLSMap.put("SLM Calendar Update","EM_SLM_CALENDAR");
       sJobNLSMap.put("SLM Computation","EM_SLM_COMPUTATION");
       sJobNLSMap.put("Job Step Scheduler","EM_JOB_STEP_SCHEDULER");
       sJobNLSMap.put("CBO Statistic Collection","OPTIMIZER_STAT_GATHERING");
       sJobNLSMap.put("Feature Usage Statistics Collection","FEATURE_USE_STAT_COLLECT");
       sJobNLSMap.put("Retry Derived Associations Computation","DERIVED_ASSOC_COMP_RETRY");
       sJobNLSMap.put("System Membership Maintenance","SYSTEM_MEMBERSHIP_MAINT");
       sJobNLSMap.put("Target Availability Status Fix","TGT_AVAIL_STATUS_FIX");
       sJobNLSMap.put("VM Licensing CPU Hourly Rollup","VM_LIC_CPU_HOUR_ROLLUP");
    }

   private static Log4jLogger mLog = Log4jLogger.getLogger(HealthRepositoryHome.class);

  /**
   * Null until initializeData. Methods that call getString on it must not run before that.
   */
  private ResourceBundle rscBundle      = null;
  /**
   * Locale number format for sizes, throughput and durations, set by initializeData.
   * parseJobDuration later caps its fraction digits on this shared instance.
   */
  private NumberFormat   numFormat;

  //*************************************************************************************************
  //                                     Public Methods
  //*************************************************************************************************
   public void initializeData()
   {
      printMsg("initializeData...target " + getTargetName());
      // These statics are shared by all instances and are overwritten with this user's locale on
      // each initialization. The nested data classes load their labels for the current locale.
      rscBundle    = ResourceBundle.getBundle(
                       "oracle.sysman.resources.health.HealthResourceBundle",
                       getLocale());
      numFormat    = NumberFormat.getNumberInstance(getLocale());
      // At least two decimals are always shown; parseJobDuration later caps the maximum at two as
      // well.
      numFormat.setMinimumFractionDigits(2);
      // HOURS_TXT is read from the HOURS key rather than a HOURS_TXT key, the same key
      // PartitionData uses for the hour code.
      YES_TXT              = rscBundle.getString("YES_TXT");
      NO_TXT               = rscBundle.getString("NO_TXT");
      BIG_OBJ_TYPE_TXT     = rscBundle.getString("BIG_OBJ_TYPE_TXT");
      MONTHS_TXT           = rscBundle.getString("MONTHS_TXT");
      DAYS_TXT             = rscBundle.getString("DAYS_TXT");
      HOURS_TXT            = rscBundle.getString("HOURS");
   
      // Loads the summary, jobs and then subsystem connections in one pass. It must follow the
      // bundle and format setup above, because it formats numbers and looks up labels.
      populateDataFromRepository();

      // Init params and quarantine counts load after the repository data, on their own
      // connections. A failure in one does not stop the others.
      getInitParamsData();
      loadQuarCount();
      loadQuarTableData();
   }

   /**
    * Rebuilds the summary map, jobs, host and DB lists from a single package call. The call has
    * two name/value arrays and two cursors: jobs and job metrics.
    */
   public void populateDataFromRepository()
   {
      printMsg("inside populateDataFromRepository");
      // All lists are emptied first, so a failed call leaves empty lists rather than stale rows.
      // Clearing dataMap here also removes emSize until getInitParamsData runs again.
      dataMap.clear();
      reposJobsData.clear();
      dbList.clear();
      hostList.clear();
      reposAQData.clear();

      OracleCallableStatement stmt   = null;
      OracleConnection        dbConn = null;

      ResultSet               result       = null;
      ResultSet               jobDataResult       = null;

      // Maps job key name to its row, so the metrics cursor can attach throughput and processing
      // time to the same objects already added to reposJobsData.
      HashMap<String, ReposJobData> jobObjMap = new HashMap<String, ReposJobData>();
      // Raw name/value pairs from out-parameter 1. Keys such as emrep_tz, db_host_tgts and
      // repos_used_space are looked up from it below.
      HashMap infoMap              = new HashMap();

      String                        jobName;
      long                          diffInMins              = 0l;
      String                        dataStr;
      String                        emrepTZ = null;

      // The servlet context supplies the connect descriptor attribute, and the request is passed
      // to the availability label lookup.
      FacesContext                  fContext           = FacesContext.getCurrentInstance();
      ServletContext                context            = (ServletContext)fContext.getExternalContext().getContext();
      HttpServletRequest            request            = (HttpServletRequest)fContext.getExternalContext().getRequest();

      try
      {
         dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();

         // Out-parameters 1, 4 and 5 are name/value arrays, and 2 and 3 are the jobs cursor and
         // the job metrics cursor. Only 1, 2 and 3 are read below.
         stmt = (OracleCallableStatement)dbConn.prepareCall(reposHomeDataSql);
         stmt.clearParameters();

         // register out parameters
         stmt.registerOutParameter(1, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
         stmt.registerOutParameter(2, OracleTypes.CURSOR);
         stmt.registerOutParameter(3, OracleTypes.CURSOR);
         stmt.registerOutParameter(4, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
         stmt.registerOutParameter(5, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
         
         stmt.execute();

         ARRAY dataArray = (ARRAY)stmt.getARRAY(1);
         if (dataArray != null)
         {
            // Each element is a STRUCT whose first two attributes are the name and the value.
            // Later pairs with the same name overwrite earlier ones in infoMap.
            Object[] nvPairArray = (Object[])dataArray.getArray();

            for (int index=0; index < nvPairArray.length; index++)
            {
               Object[] nvPair = ((oracle.sql.STRUCT)nvPairArray[index]).getAttributes();
               infoMap.put(nvPair[0], nvPair[1]);
            }
         }

         // Both cursors are fetched right after the array is read, and both are closed in the
         // finally block.
         result = (ResultSet)stmt.getCursor(2);
         jobDataResult = (ResultSet)stmt.getCursor(3);

         // Repository time zone id used for every formatted date below. It stays null if the
         // procedure does not return the pair.
         emrepTZ = (String)infoMap.get("emrep_tz");
         
         dataStr = (String)infoMap.get("db_host_tgts");
         if (dataStr != null)
         {
            // Example: "h1<sp>h2" gives hostList [h1, h2]. An empty string gives a single empty
            // entry, because split returns one empty element for it.
            String[] hosts = dataStr.split("<sp>");

            for (String host : hosts)
               hostList.add(host);
         }

         dataStr = (String)infoMap.get("repos_db_tgts");
         if (dataStr != null)
         {
            String[] dbs = dataStr.split("<sp>");

            for (String db : dbs)
               dbList.add(db);
         }

         // populate dataMap
         dataMap.put("dbVersion",(String)infoMap.get("db_tgt_version"));
         // The version is wrapped in parentheses for display, so a missing version shows as
         // "(null)" rather than being left out.
         dataMap.put("dbVersionText","("+ (String)infoMap.get("db_tgt_version") +")");
         dataMap.put("isRAC",(String)infoMap.get("is_rac_repos"));
         dataMap.put("dbType",(String)infoMap.get("db_tgt_type"));
         
         // The connect descriptor comes from a servlet context attribute, not from the procedure.
         dataStr = (String)context.getAttribute("oracle.sysman.eml.mntr.emdRepConnectDescriptor");
         
         if (dataStr != null)
         {
            // Normalises spacing around '=' to exactly " = ". The first two passes strip existing
            // spaces so the third does not double them.
            dataStr = dataStr.replaceAll("= ", "=");
            dataStr = dataStr.replaceAll(" =", "=");
            // Example: "(HOST =x)" becomes "(HOST=x)" after the second pass and "(HOST = x)" after
            // this one.
            dataStr = dataStr.replaceAll("=", " = ");
         }

         dataMap.put("connectDescriptor",dataStr);
         
         dataStr = (String)infoMap.get("repos_used_space");
         
         // Space is now been calculated in MB. Based on if the number is greater than 1024
         // show it in GB.
         String spaceUnit        = "MB";
         // Used and total stay in raw MB for the bar widths. Only the displayed values are scaled
         // to GB.
         double usedSpaceInDouble           = 0;
         double totalSpaceInDouble          = 0;
         double spaceInDouble = 0;

         if (dataStr != null)
         {
         	usedSpaceInDouble = Double.parseDouble(dataStr);
                spaceInDouble = usedSpaceInDouble;
            dataMap.put("usedSpaceUnit","MB");
            
            // Values above 1024 MB are shown in GB. For example, 2048 MB is shown as 2.00 GB, and
            // the total below is scaled with the same unit.
            if (usedSpaceInDouble > 1024)
            {
                spaceInDouble = (usedSpaceInDouble/1024);
                spaceUnit = "GB";
            }
            
            dataMap.put("usedSpace",numFormat.format(spaceInDouble));
         }
         
            // This put runs outside the null check, so the unit is MB whenever used space is
            // missing.
            dataMap.put("usedSpaceUnit",spaceUnit);

         // Now create the cigar used for showing used space in Db attribute region
         // beside used space value
         dataStr = (String)infoMap.get("repos_total_space");
         
         if (dataStr != null)
         {
         	totalSpaceInDouble = Double.parseDouble(dataStr);
                spaceInDouble = totalSpaceInDouble;
            // The total follows the unit chosen for used space, so both numbers share a unit. A
            // total over 1024 MB therefore stays in MB when used space is 1024 MB or less.
            if (spaceUnit.equals("GB"))
                spaceInDouble = (totalSpaceInDouble/1024);
            
            dataMap.put("totalSpace",numFormat.format(spaceInDouble));
         }

         int usedWidth = 0;

         // The bar is 150 wide in total. Example: 300 MB used of 1200 MB gives 300*150/1200 =
         // 37.5, cut to 37 used and 113 empty. A zero or missing total gives 0 used and 150 empty.
         if (totalSpaceInDouble > 0)
            usedWidth = (int) ((usedSpaceInDouble*150)/totalSpaceInDouble);

         int notUsedWidth = 150 - usedWidth;

         // store cigar image data
         dataMap.put("cigarHeight","15");
         dataMap.put("usedSpaceCigarWidth",usedWidth+"");
         dataMap.put("totalSpaceCigarWidth",notUsedWidth+"");
         dataMap.put("usedSpaceCigarImage","/images/bar_neutral_border.png");
         dataMap.put("totalSpaceCigarImage","/images/bar_empty_border.png");

         dataMap.put("resyncAgentsCount",(String)infoMap.get("resyncAgentsCount"));

         dataStr = (String)infoMap.get("repLastBackup");
         
         if (dataStr != null)
         {
            // The "HH" pattern is a 24-hour field, so the backup time string must match that
            // layout. A parse failure keeps the raw string and reports the error.
            SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            
            try
            {
                // On success the raw backup text is replaced by a date formatted in the user's
                // locale and the repository time zone.
                dataStr = NLSUtil.getFormattedDateWithTZ(getLocale(),dtFormat.parse(dataStr), emrepTZ);
            }
            catch(ParseException pe) 
            {
                addErrorMsgInFacesContext(pe.getMessage());
                pe.printStackTrace();
            }
            
            dataMap.put("repLastBackup",dataStr);
         }
         
         dataStr = (String)infoMap.get("repos_session_count");
         dataMap.put("reposSessionCount",dataStr);

         dataStr = (String)infoMap.get("archive_mode");
         dataMap.put("archiveMode",dataStr);
         
         dataStr = (String)infoMap.get("flashback_mode");
         dataMap.put("flashbackMode",dataStr);

         ReposJobData                  jobData                 = null;
         String                        status                  = null;
         String                        statusIcon              = null;
         int                           statusCode              = 0;
         String                        jobDisplayNlsid         = null;
         int                           clientData              = 0;
         int                           processTimeSeverityCode = 15;
         Calendar                      cal                     = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
         java.sql.Timestamp            timestamp               = null;
         String                        taskClassList           = null;
         // One ReposJobData per jobs-cursor row. The display name is resolved in three ways:
         // job_display_nlsid plus task_class_list, then sJobNLSMap by the "what" value, then a
         // bundle key equal to job_name.
         while(result != null && result.next())
         {
            jobData = new ReposJobData();

            jobName = result.getString("what");
            jobData.setJobName(jobName);

            // The internal name drives the restart and reschedule calls. It stays null if the
            // column is null.
            String jobInternalName = result.getString("job_name");
            if (jobInternalName != null)
               jobData.setJobInternalName(jobInternalName);

            // Try to get NLS name from properties file
            jobDisplayNlsid = result.getString("job_display_nlsid");
            if (jobDisplayNlsid != null)
            {
               try
               {
                  // A client_data of 0, which getInt also returns for SQL NULL, leaves the job
                  // name unchanged.
                  clientData = result.getInt("client_data");
                  if(clientData != 0){
                    // Appending client_data to the job name keeps entries with the same "what"
                    // distinct as keys in jobObjMap.
                    jobData.setJobName(jobName + " " + clientData);
                  }
                  taskClassList = result.getString("task_class_list");
                  // If task_class_list is null, this throws. The catch below then falls back to
                  // the raw job name.
                  if(taskClassList.equals("NONE")){
                    // With task_class_list NONE only the job's label is shown. Otherwise the task
                    // class label, also looked up in the bundle, is appended in parentheses.
                    jobData.setJobDisplayName(rscBundle.getString(jobDisplayNlsid));
                  }else{
                jobData.setJobDisplayName(rscBundle.getString(jobDisplayNlsid) + " (" + rscBundle.getString(taskClassList) + ")");
              }
               }
               catch(Exception e)
               {
                  // Any lookup failure, including a missing bundle key, falls back to the
                  // unsuffixed "what" value as the display name.
                  printMsg("NLS name not found for job="+jobName);
                  jobData.setJobDisplayName(jobName);
               }
            }
            else if(sJobNLSMap.containsKey(jobName))
              {
                // Here client_data goes into both the display name and the key name. Example:
                // "Rollup" with client_data 2 becomes key "Rollup 2" and shows the ROLLUP label
                // followed by " 2".
                clientData = result.getInt("client_data");
                if(clientData != 0){
                  jobData.setJobDisplayName(rscBundle.getString(sJobNLSMap.get(jobName)) + " " + clientData);
                  jobData.setJobName(jobName + " " + clientData);
                }else{
                  jobData.setJobDisplayName(rscBundle.getString(sJobNLSMap.get(jobName)));
              }
              }
            else
            {
               // Job names and NLS names of EM  jobs are also stored in the properties file.
               // Try to get it from the below properties and use that for the job name.
               String jobDispName;
               try
               {
                  // Bundle lookup keyed by job_name. A null name or a missing key throws, and the
                  // catch treats that the same as not found.
                  jobDispName = rscBundle.getString(jobInternalName);
               }
               catch(Exception e)
               {
                  jobDispName = "";
               }

               if (!jobDispName.equals(""))
               {
                  jobData.setJobDisplayName(jobDispName);
               }
               else
               {
                  printMsg("NLS name not found for job="+jobName);
                  jobData.setJobDisplayName(jobName);
               }
            }

            // Status icon and its description
            status = result.getString("broken");
            if (status != null)
            {
               // Any value other than "up", compared without regard to case, becomes status 0.
               // copyReposJobData and isRestartJobDisabled rely on this "0"/"1" encoding.
               statusCode = status.equalsIgnoreCase("up") ? 1 : 0;
               jobData.setStatus(statusCode+"");
               // The icon and its label both come from MetricUtil for the computed code.
               jobData.setStatusIcon(MetricUtil.getAvailShortIconSource(statusCode));

               // Availability labels are cached per status code in availStatus, so the lookup runs
               // at most once per code for the life of this bean.
               if (availStatus.get(statusCode) == null)
               {
                  String statusLbl = MetricUtil.getAvailabilityLabel(request, statusCode);
                  availStatus.put(statusCode, statusLbl);
               }
               
               jobData.setStatusIconDesc(availStatus.get(statusCode));
            }

            // The timestamp is read through a UTC calendar, so the stored value is treated as UTC
            // before being formatted into the repository time zone.
            timestamp = result.getTimestamp("next_time",cal);
            jobData.setNextRunTime(timestamp);
            if (timestamp != null)
            {
               // The short and long formats use the same repository time zone. The long form
               // carries the zone text that getSchdTZ later parses.
               jobData.setNextScheduleRun(NLSUtil.getFormattedDateWithTZ(getLocale(),timestamp,emrepTZ));
               jobData.setScheduleRunWithLongTz(NLSUtil.getFormattedDateWithTZ(getLocale(),timestamp,emrepTZ, DateFormat.LONG, true));
            }

            // invalid schedule beyond 2 hours from current time
            diffInMins =  result.getLong("diff_in_mins");

            // A next run more than 120 minutes ahead, or more than 525600 minutes (one year) in
            // the past, marks the schedule invalid.
            if (diffInMins > 120 || diffInMins < -525600)
            {
               jobData.setInvalidSchedule(true);
            }

            timestamp = result.getTimestamp("last_time",cal);
            jobData.setLastRunTime(timestamp);
            if (timestamp != null)
            {
               jobData.setLastScheduleRun(NLSUtil.getFormattedDateWithTZ(getLocale(),timestamp,emrepTZ));
               // This overwrites the long-format text set from next_time with the last_time text.
               // getSchdTZ later reads its zone from this last-written value.
               jobData.setScheduleRunWithLongTz(NLSUtil.getFormattedDateWithTZ(getLocale(),timestamp,emrepTZ, DateFormat.LONG, true));
            }

            // parseJobDuration returns null for null input, and both duration fields are set only
            // when a duration exists.
            String duration = result.getString("last_run_duration");
            String durationTxt = parseJobDuration(duration);
            if (duration != null)
            {
              jobData.setDuration(duration);
              jobData.setDurationTxt(durationTxt);
            }
            
            // Only Y, in any case, marks the job modifiable. A null or empty value leaves the
            // default false.
            String isModifiable = result.getString("is_job_modifiable");
            if (isModifiable != null && !isModifiable.isEmpty())
            {
              boolean modifiable = isModifiable.equalsIgnoreCase("Y") ? true: false;
              jobData.setModifiable(modifiable);
            }
            
            reposJobsData.add(jobData);
            // Jobs are keyed by the possibly suffixed job name. The second cursor's job_name is
            // matched against this key, and rows with no match are skipped.
            jobObjMap.put(jobData.getJobName(),jobData);
         }

         double throughputVal     = 0;
         double processingTimeVal = 0;

         while(jobDataResult != null && jobDataResult.next())
         {
            // Metric rows are matched by job_name against the keys built from "what" plus any
            // client_data suffix.
            jobName = jobDataResult.getString("job_name");


            jobData = jobObjMap.get(jobName);

            if (jobData != null)
            {
               // Throughput and processing time are stored both as numbers for sorting and as
               // locale-formatted text for display.
               throughputVal = jobDataResult.getDouble("job_throughput");
               jobData.setThroughput(throughputVal);
               jobData.setThroughputTxt(numFormat.format(throughputVal));

               processingTimeVal = jobDataResult.getDouble("job_processing");
               jobData.setProcessingTime(processingTimeVal);
               jobData.setProcessingTimeTxt(numFormat.format(processingTimeVal));

               processTimeSeverityCode = jobDataResult.getInt("severity_code");
               jobData.setProcessingTimeSeverityIcon(MetricUtil.getSeverityIconSource(processTimeSeverityCode));
            }
         }
      }
      catch(SQLException e)
      {
         // Errors are logged, shown as a faces message and printed. The lists keep whatever rows
         // were added before the failure.
         printMsg(e.getMessage());
         addErrorMsgInFacesContext(e.getMessage());
         e.printStackTrace();
      }
      catch(Exception e)
      {
         printMsg(e.getMessage());
         addErrorMsgInFacesContext(e.getMessage());
         e.printStackTrace();
      }
      finally
      {
         // The jobs cursor closes with the connection and statement, and the metrics cursor is
         // closed separately afterwards.
         JDBCUtil.close(dbConn,stmt,result);
         JDBCUtil.close(jobDataResult);
      }

      // now get the connections for each sub system
      getConnectionsForSubSystem();
      printMsg("dataMap..." + dataMap);
   }

   /**
    * Builds the top data-loading metrics chart. One call with the day window and row limit returns
    * a cursor, and each row becomes a series named "metric label(target type label)".
    */
   public ArrayList<Object []> getTopLoadingMetricsData()
   {
      // colLabels[i] titles values.get(i). Index 0 holds collection counts, 1 rows uploaded and 2
      // MB loaded.
      ArrayList<Object []> relRows       = new ArrayList<Object []>();
      String[] colLabels                 = new String[] {rscBundle.getString("DATALOAD_CHART_X_TITLE"),
                                                         rscBundle.getString("DATALOAD_CHART_Y_TITLE"),
                                                         rscBundle.getString("DATALOAD_CHART_Z_TITLE")};
      ArrayList<String> rowLabels        = new ArrayList<String>();
      ArrayList<ArrayList<Double>> values = new ArrayList<ArrayList<Double>>();
      for(int i = 0; i < 3; i++)
      {
        values.add(new ArrayList<Double>());
      }

      OracleCallableStatement stmt    = null;
      OracleConnection        dbConn  = null;
      ResultSet               topMetrics   = null;

      try
      {
         dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
         stmt = (OracleCallableStatement)dbConn.prepareCall(dataLoadingMetricsSql);
         stmt.clearParameters();

         int col = 0;
         // Binds the day window as parameter 1 and the top-N count as parameter 2, then registers
         // the result cursor as parameter 3.
         stmt.setInt(++col, dataForNDaysDLMetrics);
         stmt.setInt(++col, getTopNDataLoadMetrics());
         stmt.registerOutParameter(++col,OracleTypes.CURSOR);

         stmt.execute();
         topMetrics = stmt.getCursor(3);

         while(topMetrics != null && topMetrics.next())
         {
           topMetrics.getDouble("data_load_in_mb");
           String metricName = topMetrics.getString("metric_name");
           String metricNameNls = topMetrics.getString("metric_group_label_nlsid");
           String targetType = topMetrics.getString("target_type");
           // Target type and metric labels are localized through TargetMetricUtil, using the
           // metric group label nlsid when one is given.
           String targetTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType); 
           String metricDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricName, metricNameNls);
           String seriesName = metricDisplayName + 
                         "(" + targetTypeDisplayName + ")";
           rscBundle.getString("DATALOADING_METRIC_CHART_GROUPNAME");
           rowLabels.add(seriesName);
           Double numBytesMb = topMetrics.getDouble("data_load_in_mb");
           Double rowsUploaded = topMetrics.getDouble("rows_uploaded");
           Double numColls = topMetrics.getDouble("num_colls");
          values.get(0).add(numColls);
          values.get(1).add(rowsUploaded);
          values.get(2).add(numBytesMb);
         }
         // The chart data is flattened to rows of (series title, metric label, value), ordered by
         // measure first and then by metric. The index r lines up with rowLabels because all three
         // value lists grow together.
         for(int c = 0; c < colLabels.length; c++)
         {
           for(int r=0;r < rowLabels.size(); r++)
           {
             // Example: with metrics A and B the rows come out as (X,A,colls), (X,B,colls),
             // (Y,A,rows), (Y,B,rows), (Z,A,MB), (Z,B,MB), where X, Y and Z are the three titles.
             relRows.add(new Object[] {colLabels[c], rowLabels.get(r), values.get(c).get(r)});
           } 
         }
      }
      catch(Exception e)
      {
         // On failure the list is returned as it stands, normally empty because rows are only
         // added after the cursor loop finishes.
         addErrorMsgInFacesContext(e.getMessage());
      }
      finally
      {
         JDBCUtil.close(dbConn, stmt, topMetrics);
      }

      return relRows;
   }

   /**
    * Builds the collection errors chart as rows of (target type label, open or closed group label,
    * count), with all open rows before the closed ones.
    */
   public ArrayList<Object []> getMetricCollErrorsData()
   {
      ArrayList<Object []> relRows       = new ArrayList<Object []>();

      OracleCallableStatement stmt    = null;
      OracleConnection        dbConn  = null;
      ResultSet               closedMetricErrors = null;
      ResultSet               openMetricErrors = null;
      Integer                  currentOpenErrors = null;

      try
      {
         dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
         stmt = (OracleCallableStatement)dbConn.prepareCall(metricsCollErrorsSql);
         stmt.clearParameters();

         // Parameter order: 1 day window, 2 open error total out, 3 open cursor, 4 closed cursor,
         // 5 top-N. The fifth is bound after the out-parameters, but the positions still match.
         int col = 0;
         stmt.setInt(++col, dataForNDaysCollErrors);
         stmt.registerOutParameter(++col,OracleTypes.INTEGER);
         stmt.registerOutParameter(++col,OracleTypes.CURSOR);
         stmt.registerOutParameter(++col,OracleTypes.CURSOR);
         stmt.setInt(++col, getTopNCollErr());

         stmt.execute();
         // getInt returns 0 when the out value is SQL NULL, so the count then shows as 0 rather
         // than being hidden.
         currentOpenErrors = stmt.getInt(2);
         setCurrOpenCollError(currentOpenErrors);

         openMetricErrors = stmt.getCursor(3);
         closedMetricErrors = stmt.getCursor(4);

         while(openMetricErrors != null && openMetricErrors.next())
         {
           int errorCount = openMetricErrors.getInt("error_count");
           String targetType = openMetricErrors.getString("target_type");
           String targetTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType); 
           // The group label is looked up in the bundle for each row.
           String groupName = rscBundle.getString("OPEN_METRIC_ERRORS");

           relRows.add(new Object[] {targetTypeDisplayName, 
                                     groupName,
                                     errorCount});
         }
         while(closedMetricErrors != null && closedMetricErrors.next())
         {
           int errorCount = closedMetricErrors.getInt("error_count");
           String targetType = closedMetricErrors.getString("target_type");
           String targetTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType); 
           String groupName = rscBundle.getString("CLOSED_METRIC_ERRORS");
           relRows.add(new Object[] {targetTypeDisplayName, 
                                     groupName,
                                     errorCount});
         }
      }
      catch(Exception e)
      {
         addErrorMsgInFacesContext(e.getMessage());
      }
      finally
      {
         // Both closes pass the same connection and statement. The second call receives ones that
         // were already closed.
         JDBCUtil.close(dbConn, stmt, openMetricErrors);
         JDBCUtil.close(dbConn, stmt, closedMetricErrors);
      }

      return relRows;
   }

   /**
    * Builds the data-load chart for the current context: by target type across all types, or by
    * metric within selectedTargetType. Rows use the same (measure title, label, value) layout as
    * the top metrics chart.
    */
   public ArrayList<Object []> getMetricDataLoad()
   {
      ArrayList<Object []> relRows       = new ArrayList<Object []>();
      String[] colLabels                 = new String[] {rscBundle.getString("DATALOAD_CHART_X_TITLE"),
                                                         rscBundle.getString("DATALOAD_CHART_Y_TITLE"),
                                                         rscBundle.getString("DATALOAD_CHART_Z_TITLE")};
      ArrayList<String> rowLabels        = new ArrayList<String>();
      ArrayList<ArrayList<Double>> values = new ArrayList<ArrayList<Double>>();
      for(int i = 0; i < 3; i++)
      {
        values.add(new ArrayList<Double>());
      }

      OracleCallableStatement stmt    = null;
      OracleConnection        dbConn  = null;
      ResultSet               metricDataLoad   = null;

      // Both contexts are read once through their getters, which store the target-type and sum
      // defaults when null.
      String context = this.getDataLoadContext();
      String viewByContext = this.getViewByDataLoadContext();
      try
      {
         dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
         stmt = (OracleCallableStatement)dbConn.prepareCall(metricsDataLoadSql);
         stmt.clearParameters();

         int col = 0;
         // Parameter order: 1 days, 2 context, 3 target type or null, 4 result cursor, 5 SUM or
         // AVG.
         stmt.setInt(++col, this.dataForNDaysDLTargetTypes);
         stmt.setString(++col, context);
         // In the target-type context the type argument is null and listTargetTypes is rebuilt
         // from the rows. Row i of the chart then maps to listTargetTypes.get(i) for drill-down.
         if(context.equals(CONTEXT_TGTTYPE))
         {
           listTargetTypes.clear();
           stmt.setString(++col, null);
         }else{
           // In the metric context nothing can be queried until a target type has been chosen, so
           // an empty list is returned.
           if(selectedTargetType == null)
             return relRows;
           stmt.setString(++col, selectedTargetType);
         }
         stmt.registerOutParameter(++col,OracleTypes.CURSOR);
         // Any view-by value other than Sum is sent as AVG.
         if(viewByContext.equals(CONTEXT_VIEWBY_SUM))
           stmt.setString(++col, CONTEXT_VIEWBY_SUM.toUpperCase());
         else
           stmt.setString(++col, CONTEXT_VIEWBY_AVG.toUpperCase());
         stmt.execute();
         metricDataLoad = stmt.getCursor(4);

         while(metricDataLoad != null && metricDataLoad.next())
         {
           String displayName = null;
           // The label source depends on the context: the localized target type, the localized
           // metric label for the selected type, or the raw name for any other context.
           if(getDataLoadContext().equals(CONTEXT_TGTTYPE))
           {
             String targetType = metricDataLoad.getString("name");
             listTargetTypes.add(targetType);
             displayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType); 
           }else if(getDataLoadContext().equals(CONTEXT_METRIC))
           {
             String metricDefaultLabel = metricDataLoad.getString("name");
             String nlsid = metricDataLoad.getString("name_nlsid");
             displayName = TargetMetricUtil.getLocalizedDisplayLabel(selectedTargetType, metricDefaultLabel, nlsid);
           }else{
             displayName = metricDataLoad.getString("name");
           }
           rowLabels.add(displayName);
           Double numBytesMb = null;
           Double rowsUploaded = null;
           Double numColls = null;
           // Average columns are read only for the target-type view with the average setting.
           // Every other combination reads the sum columns.
           if(context.equals(CONTEXT_TGTTYPE) && viewByContext.equals(CONTEXT_VIEWBY_AVG))
           {
              numBytesMb = metricDataLoad.getDouble("avg_num_bytes_mb");
              rowsUploaded = metricDataLoad.getDouble("avg_rows_uploaded");
              numColls = metricDataLoad.getDouble("avg_num_colls");
           }else{
              numBytesMb = metricDataLoad.getDouble("num_bytes_mb");
              rowsUploaded = metricDataLoad.getDouble("rows_uploaded");
              numColls = metricDataLoad.getDouble("num_colls");
           }
           values.get(0).add(numColls);
           values.get(1).add(rowsUploaded);
           values.get(2).add(numBytesMb);
         }
         for(int c = 0; c < colLabels.length; c++)
         {
           for(int r=0;r < rowLabels.size(); r++)
           {
             relRows.add(new Object[] {colLabels[c], rowLabels.get(r), values.get(c).get(r)});
           } 
         }
      }
      catch(Exception e)
      {
         addErrorMsgInFacesContext(e.getMessage());
      }
      finally
      {
         JDBCUtil.close(dbConn, stmt, metricDataLoad);
      }

      return relRows;
   }

   public void onDataLoadBubbleClick(ClickEvent clickEvent) 
   {
     // Drill-down is allowed only from the target-type view showing sums. listTargetTypes is
     // index-aligned with that chart's rows.
     if(!(getViewByDataLoadContext().equals(CONTEXT_VIEWBY_SUM) && getDataLoadContext().equals(CONTEXT_TGTTYPE)))
       return;
     ComponentInfo info = clickEvent.getComponentHandle().getComponentInfo();
     if(info instanceof DataComponentInfo)
     {
       // Example: clicking the third bubble gives row 2, so drill-down uses
       // listTargetTypes.get(2).
       int row = ((DataComponentInfo)info).getRow();
       // drill down to metric context
       selectedTargetType = listTargetTypes.get(row);
       // Setting the metric context also refreshes the chart and both switch controls. The whole
       // region is refreshed here as well.
       setDataLoadContext(CONTEXT_METRIC);
       AdfUtil.addPartialTarget(DATALOAD_CHARTID);
       AdfUtil.addPartialTarget(DATALOAD_REGIONID);
      
     }
   }

   /**
    * Returns the chart to the target-type view. selectedTargetType keeps its value until the next
    * drill-down.
    */
   public void dataLoadResetContext(ActionEvent event) 
   {
      setDataLoadContext(CONTEXT_TGTTYPE);
   }

   /**
    * One call fills the tablespace list, fragmented tables, purge policies and partitions from
    * four cursors.
    */
   public void getTablespaceUsageData()
   {
      // get tablespace names here and show fragmental table values
        OracleCallableStatement stmt    = null;
        OracleConnection        dbConn  = null;
        ResultSet               tableSpaceData   = null;
        ResultSet               fragmentedTableData = null;
        ResultSet               purgePoliciesData = null;  
        ResultSet               partitionPurgesData = null; 
        // New lists are created before the call. A failure leaves them empty but not null, so the
        // lazy getters do not retry.
        fragTableRows = new ArrayList<FragmentedTableData>();
        purgePolicyRows  = new ArrayList<PurgePolicyData>();
        partitionDataRows  = new ArrayList<PartitionData>();
        FragmentedTableData fragTableData = null;
        PurgePolicyData purgepolicyData  = null;
        PartitionData partitionData  = null;
        try
        {
            dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement)dbConn.prepareCall(tablespaceDataSql);
            stmt.clearParameters();
            int col = 0;
            // Four cursors in order: tablespaces, fragmented tables, purge policies, partitions.
            stmt.registerOutParameter(++col,OracleTypes.CURSOR);
            stmt.registerOutParameter(++col,OracleTypes.CURSOR);
            stmt.registerOutParameter(++col,OracleTypes.CURSOR);
            stmt.registerOutParameter(++col,OracleTypes.CURSOR);
            stmt.execute();
            tableSpaceData = stmt.getCursor(1);
            // The list is cleared only after execute succeeds, so a failed call keeps the previous
            // tablespace choices.
            tblspcList.clear();
            while(tableSpaceData != null && tableSpaceData.next())
            {
                String tblSpcName = tableSpaceData.getString("tablespace_name");
                tblspcList.add(new SelectItem(tblSpcName));
                // The first tablespace returned becomes the default selection, but only when none
                // is selected yet.
                if(selectedTablespace == null)
                    selectedTablespace = tblSpcName;
            }
            fragmentedTableData = stmt.getCursor(2);
            while(fragmentedTableData != null && fragmentedTableData.next())
            {
                String tableName = fragmentedTableData.getString("table_name");
                double totalSize = fragmentedTableData.getDouble("total_size_mb");
                double usedSize = fragmentedTableData.getDouble("actual_data_mb");
                double unusedSize = fragmentedTableData.getDouble("fragmented_space_mb");
                // All three sizes are in MB.
                fragTableData =  new FragmentedTableData(tableName, totalSize, usedSize, unusedSize);
                fragTableRows.add(fragTableData);      
            } 
            purgePoliciesData = stmt.getCursor(3);
            while(purgePoliciesData != null && purgePoliciesData.next())
            {
                String policyName = purgePoliciesData.getString("policy_name");
                String policyDesc = purgePoliciesData.getString("policy_description");
                // Retention is in hours, and the retention group name may be null for a plain
                // policy.
                int retHrs = purgePoliciesData.getInt("policy_retention_hours");
                String retGrpName = purgePoliciesData.getString("retention_group_name");  
                // Flags arrive as integers, and only 1 means true.
                boolean isEnabled = (purgePoliciesData.getInt("is_enabled") == 1);
                boolean isGroup = (purgePoliciesData.getInt("is_group") == 1);
                boolean isBasedOnGrp = (purgePoliciesData.getInt("based_on_group_retention") == 1);
                purgepolicyData =  new PurgePolicyData(policyName, policyDesc, retHrs, retGrpName, isEnabled,isGroup,isBasedOnGrp);
                purgePolicyRows.add(purgepolicyData);
            }
	     partitionPurgesData = stmt.getCursor(4);
            while(partitionPurgesData != null && partitionPurgesData.next())
            {
                String schemaName = partitionPurgesData.getString("schema_name");
                String tableName = partitionPurgesData.getString("table_name");
                // This local shadows the field of the same name. The field is only set by
                // onModifyPartitionFetch.
                int partitionsRet  = partitionPurgesData.getInt("partitions_retained");
                String partitionSize = partitionPurgesData.getString("partition_size");
                // A null array leaves the table list null, which the view treats as "no members".
                Array tablesInGroupArray = partitionPurgesData.getArray("tables_in_group"); 
                List<String> tablesInGroupList = null;
                if(tablesInGroupArray != null)
                {
                   // Assumes the SQL array maps to String[] and keeps a fixed-size list view of
                   // it.
                   String[] tablesInGroup  = (String[])tablesInGroupArray.getArray();
                   tablesInGroupList = Arrays.asList(tablesInGroup);
                }
                boolean isGroup = (partitionPurgesData.getInt("is_group") == 1 );
                partitionData =  new PartitionData(schemaName, tableName, partitionsRet, partitionSize,tablesInGroupList,isGroup);
                partitionDataRows.add(partitionData);
            }
       }
       catch(Exception e)
       {
            addErrorMsgInFacesContext(e.getMessage());
       }
       finally
       {
            // Each close passes the same connection and statement; only the cursor differs.
            JDBCUtil.close(dbConn, stmt, tableSpaceData);
            JDBCUtil.close(dbConn, stmt, fragmentedTableData);
            JDBCUtil.close(dbConn, stmt, purgePoliciesData);
	     JDBCUtil.close(dbConn, stmt, partitionPurgesData);
       }
    }

    /**
     * Stores the selected purge policy row and refreshes the modify button, whose disabled state
     * depends on it.
     */
    public void purgePolicySelectionListener(SelectionEvent event) 
   	{
   		RichTable richTable = (RichTable) event.getSource();
   		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
   		Iterator i = selectedRowKeys.iterator();
   		
   		// With multiple selected rows, the last one iterated wins. Only one policy is kept.
   		while (i.hasNext()) 
   		{
   			Object rowKey = i.next();
   			// setRowKey makes the selected row the table's current row, so getRowData returns its
   			// object.
   			richTable.setRowKey(rowKey);
            PurgePolicyData data = (PurgePolicyData)richTable.getRowData();
            selectedPolicy  = data;
   		}
   		
   		
        AdfUtil.addPartialTarget(MODIFYPOLICY_BUTTONID);
   	}

    /**
     * Loads the retention hours and affected members, then opens the editable popup.
     */
    public void onModifyPurgePolicyBtnClick(ActionEvent event) 
    {
        onModifyPurgePolicyFetch();
        launchPopupDialog(MODIFY_PURGE_POLICY_POPUP_ID);
    }
	
	/**
	 * Same preload as the button, but it opens the view-only popup.
	 */
	public void onModifyPurgePolicyImgClick(ActionEvent event) 
    {
        onModifyPurgePolicyFetch();
        launchPopupDialog(VIEW_PURGE_POLICY_POPUP_ID);
    }

    /**
     * Preloads the retention hours and, for groups, the affected member policies. A null
     * selectedPolicy throws into the catch.
     */
    public void onModifyPurgePolicyFetch()
    {
        OracleCallableStatement stmt    = null;
        OracleConnection        dbConn  = null;
        ARRAY                   arrayValues   = null;

        try 
        {
            int retHrs = selectedPolicy.getPolicyRetHrs();
            // Preloads the popup's retention field with the row's current hours.
            setRetentionHours(retHrs);
            String  group = null;
            HashMap infoMap = null;
            boolean isBasedOnGroup = selectedPolicy.getIsBasedOnGroup();
            boolean isGroup = selectedPolicy.getIsGroup();
            // The connection is opened even for a plain policy, where no statement runs, and is
            // closed in finally.
            dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
            // Only group-related policies look up their group's members. For a plain policy,
            // affectedPolicies keeps its previous value.
            if(isBasedOnGroup ||  isGroup)
            {
                // A member policy looks up its retention group's members. A group looks up its own
                // members by its own name.
                if(isBasedOnGroup)
                {
                    group = selectedPolicy.getPolicyRetGrpName();
                }else
                {
                    group = selectedPolicy.getPolicyName();
                }
                stmt = (OracleCallableStatement)dbConn.prepareCall(getAffectedPurgePoliciesSql);
                stmt.clearParameters();
                int col = 0;
                stmt.setString(++col, group);
                // Out-parameter 2 holds member name to value pairs.
                stmt.registerOutParameter(++col, OracleTypes.ARRAY, "MGMT_NAMEVALUE_ARRAY");
                stmt.execute();
                arrayValues = (ARRAY)stmt.getARRAY(2);
                infoMap = new HashMap();

                if (arrayValues != null)
                {
                    Object[] nvPairArray = (Object[])arrayValues.getArray();

                    for (int index=0; index < nvPairArray.length; index++)
                    {
                        Object[] nvPair = ((oracle.sql.STRUCT)nvPairArray[index]).getAttributes();
                        infoMap.put(nvPair[0], nvPair[1]);
                    }
                }

                affectedPolicies = new ArrayList<String>();
                String policyName;
                Integer policyRet;
                // Example: pairs {A:"0", B:"1"} give affectedPolicies [A]. Order follows HashMap
                // iteration, not the repository's order.
                Set<String> policyNames = infoMap.keySet();

                for(String policyName_iter : policyNames){
                    policyName = policyName_iter;
                    // Only members whose value in the name/value pair parses to 0 are listed as
                    // affected. A value that does not parse aborts the loop through the catch.
                    policyRet  =  Integer.parseInt((String)infoMap.get(policyName));
                    if(policyRet.intValue() == 0)
                    {
                        affectedPolicies.add(policyName);
                    }
                }
            }
        }
        catch (Exception e)
        {
            addErrorMsgInFacesContext(e.getMessage());
        }
        finally
        {
            JDBCUtil.close(dbConn, stmt);
        }
    }

    public void onModifyPurgePolicySave(DialogEvent dialogEvent) 
    {
        // Only the OK outcome writes. Cancelling leaves the data and the selections untouched.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) 
        {
            OracleCallableStatement stmt    = null;
            OracleConnection        dbConn  = null;
            try 
            {
                dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
                boolean basedOnGroup = selectedPolicy.getIsBasedOnGroup();
                boolean isGroup = selectedPolicy.getIsGroup();
                boolean modifyGroup = false;
                String  policyToBeModified = null;
                // The hours come from the popup field as an Integer that is unboxed here, so a
                // cleared field throws into the catch.
                int retHrs = getRetentionHours();

                // Decides which target to change: a group member, when chosen as "Policy", changes
                // only itself. Otherwise the whole retention group is changed. A group row always
                // changes the group.
                if(basedOnGroup)
                {
                    if(selectedPolicyModify != null && selectedPolicyModify.equals(MODIFY_POLICY))
                    {
                        policyToBeModified = selectedPolicy.getPolicyName();
                    }else{
                        policyToBeModified = selectedPolicy.getPolicyRetGrpName();
                        modifyGroup = true;
                    }
                }else if(isGroup)
                {
                    policyToBeModified = selectedPolicy.getPolicyName();
                    modifyGroup = true;
                }else{
                    policyToBeModified = selectedPolicy.getPolicyName();
                }
                if(modifyGroup)
                {
                    // The group procedure takes the group name, null for its second argument, and
                    // the hours.
                    stmt = (OracleCallableStatement)dbConn.prepareCall(modifyPurgePolicyGroupSql);
                    stmt.clearParameters();
                    int col = 0;
                    stmt.setString(++col, policyToBeModified);
                    stmt.setString(++col, null);
                    stmt.setInt(++col, retHrs);
                    stmt.execute();
                }else{
                    stmt = (OracleCallableStatement)dbConn.prepareCall(modifyPurgePolicySql);
                    stmt.clearParameters();
                    int col = 0;
                    stmt.setString(++col, policyToBeModified);
                    stmt.setInt(++col, retHrs);
                    stmt.execute();
                }
                // Selections are cleared before the reload so the buttons and popups do not keep
                // pointing at stale rows from the previous fetch.
                if(purgePolicyTable != null && purgePolicyTable.getSelectedRowKeys() != null)
                {
                    //set selected policy to null and deselect UI table selection
                    purgePolicyTable.getSelectedRowKeys().clear();
                    selectedPolicy = null;
                }
                if(partitionTable != null && partitionTable.getSelectedRowKeys() != null)
                {
                    //set selected partition table to null and deselect UI table selection
                    partitionTable.getSelectedRowKeys().clear();
                    selectedPartitionTable = null;
                }
                
                // The reload recreates all storage lists, so the purge and partition tables show
                // the new retention.
                getTablespaceUsageData();
                AdfUtil.addPartialTarget(PURGE_REGIONID);
		 AdfUtil.addPartialTarget(PARTITION_REGIONID);

                String confirmationMsg = rscBundle.getString("CONFIRMATION_MSG");
                String successMsg = null;
                if(modifyGroup)
                {
                   successMsg = MessageFormat.format(rscBundle.getString("PURGE_GROUP_MODIFY_SUCCESS_MSG"), 
                                                            policyToBeModified);
                }else{
                   successMsg = MessageFormat.format(rscBundle.getString("PURGE_POLICY_MODIFY_SUCCESS_MSG"), 
                                                            policyToBeModified);
                }

                // The confirmation is shown inline under the given parent layout id.
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION,  confirmationMsg, successMsg, true, "emT:inlineMsgParentLayout");
            }
            catch (Exception e)
            {
                addErrorMsgInFacesContext(e.getMessage());
            }
            finally
            {
                JDBCUtil.close(dbConn, stmt);
            }
        }
    }

    /**
     * Enabled only for super users with a selected policy.
     */
    public boolean isModifyPolicyDisabled()
    {
        boolean hasPriv = getHasPrivs();
    	if (selectedPolicy != null && hasPriv)
    		return false;
    	else
    		return true;
    }

	/**
	 * Enabled only for super users with a selected partition row.
	 */
	public boolean isModifyPartitionDisabled()
    {
        boolean hasPriv = getHasPrivs();
    	if (selectedPartitionTable != null && hasPriv)
    		return false;
    	else
    		return true;
    }

   /**
    * Same pattern as the purge selection: the last selected row wins, and the modify-partition
    * button is refreshed.
    */
   public void partitionTableSelectionListener(SelectionEvent event) 
   {
   		RichTable richTable = (RichTable) event.getSource();
   		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
   		Iterator i = selectedRowKeys.iterator();
   		
   		while (i.hasNext()) 
   		{
   			Object rowKey = i.next();
   			richTable.setRowKey(rowKey);
            PartitionData data = (PartitionData)richTable.getRowData();
            selectedPartitionTable  = data;
   		}
   		
   		
        AdfUtil.addPartialTarget(MODIFYPARTITION_BUTTONID);
   	}


   public void onModifyPartitionFetch(ActionEvent event) 
   {
       // Assumes a partition row is selected, which the modify button's disabled state enforces.
       int retained = selectedPartitionTable.getPartitionsRetained();
       // Preloads the popup's retention field before it opens.
       setPartitionsRet(retained);
       launchPopupDialog(MODIFY_PARTITION_POPUP_ID);
   }
   
   public void onModifyPartition(DialogEvent dialogEvent) 
   {
       if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) 
       {
           OracleCallableStatement stmt    = null;
           OracleConnection        dbConn  = null;
           // Groups are updated by name and partition size. Single tables are updated by schema
           // and table.
           try 
           {
               boolean modifyGroup = selectedPartitionTable.getIsGroup();
               String  name = selectedPartitionTable.getTableName();
               // getPartitionsRet is unboxed to int, so an empty field throws into the catch.
               int partitionsRet = getPartitionsRet();

               dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
               if(modifyGroup)
               {    
                   stmt = (OracleCallableStatement)dbConn.prepareCall(setPartitionGroupRetentionSql);
                   stmt.clearParameters();
                   int col = 0;
                   // For a group, the table_name value serves as the group name and is sent with
                   // the partition size code.
                   stmt.setString(++col, name);
                   stmt.setString(++col, selectedPartitionTable.getPartitionSize());
                   stmt.setInt(++col, partitionsRet);
                   stmt.execute();            
               }else{
                   stmt = (OracleCallableStatement)dbConn.prepareCall(setPartitionRetentionSql);
                   stmt.clearParameters();
                   int col = 0;
                   stmt.setString(++col, selectedPartitionTable.getSchemaName());
                   stmt.setString(++col, name);
                   stmt.setInt(++col, partitionsRet);
                   stmt.execute();  
               }
                // Both selections are cleared, as in the purge save, so the modify buttons disable
                // until a new row is chosen.
                if(purgePolicyTable != null && purgePolicyTable.getSelectedRowKeys() != null)
                {
                    //set selected policy to null and deselect UI table selection
                    purgePolicyTable.getSelectedRowKeys().clear();
                    selectedPolicy = null;
                }
                if(partitionTable != null && partitionTable.getSelectedRowKeys() != null)
                {
                    //set selected partition table to null and deselect UI table selection
                    partitionTable.getSelectedRowKeys().clear();
                    selectedPartitionTable = null;
                }
               getTablespaceUsageData();
               AdfUtil.addPartialTarget(PURGE_REGIONID);
		 AdfUtil.addPartialTarget(PARTITION_REGIONID);
               String confirmationMsg = rscBundle.getString("CONFIRMATION_MSG");
               String successMsg = null;
               if(modifyGroup)
               {
                   successMsg = MessageFormat.format(rscBundle.getString("PARTITION_MODIFY_GROUP_SUCCESS_MSG"), 
                                                             name);
               
               }else{
                   successMsg = MessageFormat.format(rscBundle.getString("PARTITION_RETENTION_MODIFY_SUCCESS_MSG"), 
                                                             name);
               }
               AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION,  confirmationMsg, successMsg, true, "emT:inlineMsgParentLayout");
           }
           catch (Exception e)
           {
               addErrorMsgInFacesContext(e.getMessage());
           }
           finally
           {
               JDBCUtil.close(dbConn, stmt);
           }
       }
    }

   public void getSelectedTablespaceData()
   {
       // If no tablespace is selected yet, a full load runs first so that the first tablespace
       // becomes the default.
       if(selectedTablespace == null)
           getTablespaceUsageData();
       OracleCallableStatement stmt    = null;
       OracleConnection        dbConn  = null;
       ResultSet               tablespGrowthData   = null;
       ResultSet               bigObjs = null;
       // A UTC calendar, so day values are read as UTC dates.
       Calendar                cal    = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
       // New lists are created first, so the lazy getters see non-null results even after a
       // failure.
       tblspcChartData  = new ArrayList<Object []>();
       bigobjTableRows = new ArrayList<BigObjTableData>();
       BigObjTableData tableRow = null;

       try
       {
            dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement)dbConn.prepareCall(selTablespaceDataSql);
            stmt.clearParameters();
            int col = 0;
            // Parameter order: 1 tablespace, 2 retention text out, 3 growth cursor, 4 big-objects
            // cursor.
            stmt.setString(++col, selectedTablespace);
            stmt.registerOutParameter(++col,OracleTypes.NVARCHAR);
            stmt.registerOutParameter(++col,OracleTypes.CURSOR);
            stmt.registerOutParameter(++col,OracleTypes.CURSOR);
            
            stmt.execute();
		
            retention = stmt.getString(2);
            tablespGrowthData = stmt.getCursor(3);
            while(tablespGrowthData != null && tablespGrowthData.next())
            {
                Date days = tablespGrowthData.getDate("days", cal);
                double curSize = tablespGrowthData.getDouble("cur_size_MB");
                double usedSize = tablespGrowthData.getDouble("usedsize_MB");
                String groupName1 = rscBundle.getString("GROWTH_RATE_CHART_SERIES1");
                String groupName2 = rscBundle.getString("GROWTH_RATE_CHART_SERIES2");
                // Each day adds two rows, current size then used size. Example: a day with 500 and
                // 320 MB adds (day, series 1, 500.0) and (day, series 2, 320.0).
                tblspcChartData.add(new Object[] {days, groupName1, new Double(curSize)});
                tblspcChartData.add(new Object[] {days, groupName2, new Double(usedSize)});
            }
            bigObjs = stmt.getCursor(4);
            while(bigObjs != null && bigObjs.next())
            {
                String objectName = bigObjs.getString("object_name");
                String objectType = bigObjs.getString("object_type");
                double allocatedSpace = bigObjs.getDouble("allocated_space_mb");
                tableRow = new BigObjTableData(objectName, objectType  , allocatedSpace);
                bigobjTableRows.add(tableRow);
            }
       }
       catch (Exception e)
       {
           addErrorMsgInFacesContext(e.getMessage());
       }
       finally 
       {
            JDBCUtil.close(dbConn, stmt, tablespGrowthData);
            JDBCUtil.close(dbConn, stmt, bigObjs);
       }

   }

    public void getInitParamsData()
    {
       OracleCallableStatement stmt    = null;
       OracleConnection        dbConn  = null;
       ARRAY                   arrayValues   = null;
       InitParamData paramData = null;

       // Five parallel string arrays: instance, parameter, current value, recommended value and
       // violation flag. Entry i of each describes one parameter on one instance.
       String[] instNames = null;
       HashSet<String> uniqueInstNames = new HashSet<String>();
       String[] paramNames = null;
       String[] currValues = null;
       String[] recoValues = null;
       String[] violations = null;
      
       // Only the instance list and the full map are cleared. selectedInstance is kept, so a
       // chosen instance survives reloads.
       instanceNameList.clear();
       initParamDataMap.clear();

       try
       {
            dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement)dbConn.prepareCall(initParamDataSql);
            stmt.clearParameters();
            int col = 0;
            stmt.registerOutParameter(++col,OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");
            stmt.registerOutParameter(++col,OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");
            stmt.registerOutParameter(++col,OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");
            stmt.registerOutParameter(++col,OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");
            stmt.registerOutParameter(++col,OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");
            stmt.registerOutParameter(++col, OracleTypes.ARRAY, "MGMT_NAMEVALUE_ARRAY");
            stmt.execute();
            // An array that is null or empty leaves its variable null.
            arrayValues = (ARRAY)stmt.getArray(1);
            if(arrayValues != null && arrayValues.length() > 0)
            {
                instNames = (String[])arrayValues.getArray();
                for (String instName : instNames) 
                {
                    // Instance names repeat once per parameter. The set keeps each one in the
                    // drop-down only once, while the first name read becomes the default.
                    if(!uniqueInstNames.contains(instName))
                    {
                        uniqueInstNames.add(instName);
                        instanceNameList.add(new SelectItem(instName));
                    }
                    if(selectedInstance == null)
                        selectedInstance = instName;
                }
            }
            arrayValues = (ARRAY)stmt.getArray(2);
            if(arrayValues != null && arrayValues.length() > 0)
            {
                paramNames = (String[])arrayValues.getArray();
            }
            arrayValues = (ARRAY)stmt.getArray(3);
            if(arrayValues != null && arrayValues.length() > 0)
            {
                currValues = (String[])arrayValues.getArray();
            }
            arrayValues = (ARRAY)stmt.getArray(4);
            if(arrayValues != null && arrayValues.length() > 0)
            {
                recoValues = (String[])arrayValues.getArray();
            }
            arrayValues = (ARRAY)stmt.getArray(5);
            if(arrayValues != null && arrayValues.length() > 0)
            {
                violations = (String[])arrayValues.getArray();
            }
            arrayValues = (ARRAY) stmt.getARRAY(6);
            HashMap infoMap = new HashMap();
            if (arrayValues != null)
            {
                Object[] nvPairArray = (Object[])arrayValues.getArray();
    
                for (int index=0; index < nvPairArray.length; index++)
                {
                    Object[] nvPair = ((oracle.sql.STRUCT)nvPairArray[index]).getAttributes();
                    infoMap.put(nvPair[0], nvPair[1]);
                }
            }
            // EM Size is the only pair read from the sixth array.
            String dataStr  = (String)infoMap.get("EM Size");
            dataMap.put("emSize",dataStr);
            // The parallel arrays from out-params 1 to 5 are assumed to have equal length and to
            // be index-aligned. If no parameters come back, paramNames stays null and the loop
            // throws.
            int count = paramNames.length;
            for(int i = 0; i< count; i++)
            {
                // Only the exact value Y marks a violation.
                boolean isViolated = violations[i].equals("Y");
                // Current and recommended values must parse as numbers, e.g. "1024" becomes
                // 1024.0. A non-numeric value throws and stops the loop, keeping the rows built so
                // far.
                paramData = new InitParamData(paramNames[i],
                                              new Double(currValues[i]).doubleValue(),
                                              new Double(recoValues[i]).doubleValue(),
                                              isViolated);
                // Rows are grouped by instance in array order. Example: instances [i1, i1, i2]
                // give i1 two rows and i2 one.
                if(initParamDataMap.get(instNames[i]) == null)
                {
                    initParamDataMap.put(instNames[i],new ArrayList<InitParamData>());
                }
                initParamDataMap.get(instNames[i]).add(paramData);
            }
       }
       catch (Exception e)
       {
            addErrorMsgInFacesContext(e.getMessage());
       }
       finally 
       {
           JDBCUtil.close(dbConn, stmt);
       }
    } 
    
    /**
     * Runs when the rollup popup is fetched. It reads the current degree value and its description
     * into the fields the popup binds to.
     */
    public void onConfigure(PopupFetchEvent popupFetchEvent) 
    {
        OracleCallableStatement stmt    = null;
        OracleConnection        dbConn  = null;

        try 
        {
            dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement)dbConn.prepareCall(getRollupDegreeSql);

            stmt.clearParameters();
            int col = 0;
            // Three NVARCHAR out-parameters; only positions 1 and 2 are stored.
            stmt.registerOutParameter(++col, OracleTypes.NVARCHAR);
            stmt.registerOutParameter(++col, OracleTypes.NVARCHAR);
            stmt.registerOutParameter(++col, OracleTypes.NVARCHAR);
            stmt.execute();
            rollupDegreeVal = stmt.getString(1);
            rollupDegreeDesc = stmt.getString(2);
            stmt.getString(3);
        }
        catch (Exception e)
        {
            addErrorMsgInFacesContext(e.getMessage());
        }
        finally
        {
            JDBCUtil.close(dbConn, stmt);
        }
    }
    
    /**
     * On OK, sends the edited degree text as the only argument and shows a confirmation. Nothing
     * is reloaded afterwards.
     */
    public void onSetRollupDegree(DialogEvent dialogEvent) 
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) 
        {
            OracleCallableStatement stmt    = null;
            OracleConnection        dbConn  = null;
    
            try 
            {
                dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
                stmt = (OracleCallableStatement)dbConn.prepareCall(setRollupDegreeSql);

                stmt.clearParameters();
                int col = 0;
                stmt.setString(++col, rollupDegreeVal);
                stmt.execute();            

                String confirmationMsg = rscBundle.getString("CONFIRMATION_MSG");
                String successMsg = rscBundle.getString("ROLLUP_CONFIGURE_SUCCESS_MSG");

                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION,  confirmationMsg, successMsg, true, "emT:inlineMsgParentLayout");
            }
            catch (Exception e)
            {
                addErrorMsgInFacesContext(e.getMessage());
            }   
            finally
            {
                JDBCUtil.close(dbConn, stmt);
            }
        }
    }
    
    /**
     * Runs when the worker popup is fetched and rebuilds repoCollConfig from the returned
     * name/value pairs.
     */
    public void onRepoCollConfigFetch(PopupFetchEvent popupFetchEvent) 
    {
        OracleCallableStatement stmt    = null;
        OracleConnection        dbConn  = null;

        try 
        {
           dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
           stmt = (OracleCallableStatement)dbConn.prepareCall(getRepoCollConfigSql);

           stmt.clearParameters();
           int col = 0;
           stmt.registerOutParameter(++col, OracleTypes.ARRAY, "MGMT_NAMEVALUE_ARRAY");
           stmt.execute();
           ARRAY arrayValues = (ARRAY)stmt.getARRAY(1);
           HashMap infoMap = new HashMap();

           if (arrayValues != null)
           {
               Object[] nvPairArray = (Object[])arrayValues.getArray();
               for (int index=0; index < nvPairArray.length; index++)
               {
                   Object[] nvPair = ((oracle.sql.STRUCT)nvPairArray[index]).getAttributes();
                   infoMap.put(nvPair[0], nvPair[1]);
               }
           }
           // All these keys must be present and numeric. A missing or bad value leaves
           // repoCollConfig unchanged and only reports the error.
           Integer enabled = Integer.parseInt((String)infoMap.get("Repository Collection Manager"));
           // Only 1 means the manager is enabled.
           boolean isEnabled = (enabled.intValue() == 1);
           Integer repeatInt = Integer.parseInt((String)infoMap.get("Repository Collection Manager Interval"));
           // The frequency stays a code and is shown through getRepeatFreqStr.
           String repeatFreq = (String)infoMap.get("Repository Collection Manager Frequency");
           Integer maxAllowedWorkers = Integer.parseInt((String)infoMap.get("Maximum Allowed Workers"));
           Integer backlogPercent = Integer.parseInt((String)infoMap.get("Allowed Backlog Percentage"));
           Integer userInitWorkers = Integer.parseInt((String)infoMap.get("Number User Inititaled Workers"));
           Integer totWorkers = Integer.parseInt((String)infoMap.get("Total Number Of Workers"));
           // A new object replaces the old one, which drops unsaved edits from an earlier opening.
           repoCollConfig = new RepoCollConfig(isEnabled,repeatInt,repeatFreq,maxAllowedWorkers,
                                               backlogPercent,userInitWorkers,totWorkers);
           // Clears any earlier validation error now that fresh values are shown.
           configError = false;
        }
        catch (Exception e)
        {
            addErrorMsgInFacesContext(e.getMessage());
        }
        finally
        {
            JDBCUtil.close(dbConn, stmt);
        }
    }
    
    
    public void onRepoCollConfigSave(ActionEvent actionEvent) 
    {
       // Expects onRepoCollConfigFetch to have set repoCollConfig. These reads run before the try
       // block.
       int userWorkers = repoCollConfig.getUserInitWorkers();
       int maxWorkers = repoCollConfig.getMaxWorkers();
       // The save is refused while user-started workers exceed the maximum. The popup stays open
       // with the error region refreshed.
       if(userWorkers > maxWorkers)
       {
            // number of user initiated workers cannot be more that MAX_WORKERS
            configError = true;
            AdfUtil.addPartialTarget(CONFIG_ERRORMSGID);
            return;
       }
       OracleCallableStatement stmt    = null;
       OracleConnection        dbConn  = null;
       try 
       {
          dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
          stmt = (OracleCallableStatement)dbConn.prepareCall(setRepoCollConfigSql);

          stmt.clearParameters();
          int col = 0;
          // Parameter order: enabled flag as 1 or 0, interval, frequency code, max workers,
          // backlog percent, user workers. The total is derived and not sent.
          int enabled = (repoCollConfig.getEnabledManager() ? 1:0);
          stmt.setInt(++col, enabled);
          stmt.setInt(++col, repoCollConfig.getRepeatInt());
          stmt.setString(++col, repoCollConfig.getRepeatFreq());
          stmt.setInt(++col, repoCollConfig.getMaxWorkers());
          stmt.setInt(++col, repoCollConfig.getBacklog());
          stmt.setInt(++col, repoCollConfig.getUserInitWorkers());
          stmt.execute();            

          String confirmationMsg = rscBundle.getString("CONFIRMATION_MSG");
          String successMsg = rscBundle.getString("WORKER_CONFIGURE_SUCCESS_MSG");

          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION,  confirmationMsg, successMsg, true, "emT:inlineMsgParentLayout");
       }
       catch (Exception e)
       {
           addErrorMsgInFacesContext(e.getMessage());
       }
       finally
       {
           JDBCUtil.close(dbConn, stmt);
       }
       // The popup is hidden even when the save failed; the error is then shown as a faces
       // message.
       getPopupConfigWorker().hide();
    }

    /**
     * cancel closes the popup. Edits stay in repoCollConfig until the next fetch replaces it.
     */
    public void onRepoCollConfigCancel(ActionEvent actionEvent) 
    {
       RichPopup popup = getPopupConfigWorker();
       popup.cancel();
    }

    /**
     * The privilege check used by all three disable methods: true only for super users.
     */
    public boolean getHasPrivs()
    {
        boolean hasPriv = EMSecurityContext.getSecurityContext().isSuperUser();
        return hasPriv;
    }



   /**
    * Stores the selected job for restart and reschedule, and refreshes the restart button.
    */
   public void reposJobSelectionListener(SelectionEvent event) 
   {
   		RichTable richTable = (RichTable) event.getSource();
   		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
   		Iterator i = selectedRowKeys.iterator();
   		
   		while (i.hasNext()) 
   		{
   			Object rowKey = i.next();
   			richTable.setRowKey(rowKey);
            ReposJobData job = (ReposJobData)richTable.getRowData();
            selectedJob=  job;
   		}
   		
   		
        AdfUtil.addPartialTarget(RESTARTJOB_BUTTONID);
   	}

   public boolean isRestartJobDisabled()
   {
       boolean hasPriv = getHasPrivs();
       // Restart is offered only to super users, and only for a selected job whose status is not
       // "1" (up).
       if (selectedJob != null  && hasPriv && !selectedJob.getStatus().equals("1"))
           return false;
       else
           return true;
   }

   public void onRestartJob(DialogEvent dialogEvent) 
   {
       // This dialog uses a Yes outcome, while the other dialogs check for OK.
       if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) 
       {
           OracleCallableStatement stmt    = null;
           OracleConnection        dbConn  = null;
           try 
           {
               dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
               // The display name is captured for the success message before the call.
               String jobDispName = selectedJob.getJobDisplayName();
               stmt = (OracleCallableStatement)dbConn.prepareCall(reStartDownJobSql);
               stmt.clearParameters();
               int col = 0;
               // The resubmit procedure takes the internal job name.
               stmt.setString(++col, selectedJob.getJobInternalName());
               stmt.execute();            
               String confirmationMsg = rscBundle.getString("CONFIRMATION_MSG");
               String successMsg = MessageFormat.format(rscBundle.getString("JOB_RESTART_SUC_MSG"), 
                                                             jobDispName);

               AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION,  confirmationMsg, successMsg, true, "emT:inlineMsgParentLayout");
               // The data is reloaded after the confirmation dialog is queued, so the table shows
               // the restarted job's new status.
               populateDataFromRepository();
               AdfUtil.addPartialTarget(JOBS_TABLEID);
               AdfUtil.addPartialTarget(RESTARTJOB_BUTTONID);
               AdfUtil.addPartialTarget(JOB_REGIONID);
           }
           catch (Exception e)
           {
               addErrorMsgInFacesContext(e.getMessage());
           }
           finally
           {
               JDBCUtil.close(dbConn, stmt);
           }
       }
    }

    public void onRescheduleJobCancel(ActionEvent actionEvent) 
    {
       RichPopup popup = getPopupJobEdit();
       popup.cancel();
    }

    public void onRescheduleJobOK(ActionEvent actionEvent) 
    {
       String errorMessage       = null;
       FacesMessage message      = null;

       // Take the current next run time, change the hour and minutes and save it
       if (nextRunHr != null && nextRunMin != null)
       {
            // The zone defaults to UTC. When long-format schedule text exists, the zone id parsed
            // from it is used instead.
            String timeZone = "UTC";
            if((selectedJob.getScheduleRunWithLongTz()!= null) && (selectedJob.getScheduleRunWithLongTz().length() >0) ){
              timeZone = getSchdTZ(selectedJob.getScheduleRunWithLongTz().toString());
            }
            Calendar cal           = new GregorianCalendar(TimeZone.getTimeZone(timeZone), Locale.US);
            String jobDispName     = selectedJob.getJobDisplayName();
            String jobIntName      = selectedJob.getJobInternalName();
            Timestamp nextRunTime = selectedJob.getNextRunTime();
            // Timestamp.toString yields "yyyy-mm-dd hh:mm:ss.fffffffff". Splitting on the space
            // and on ':' gives the date, hour, minute and second pieces. A null next run time
            // throws here, before the try block.
            String nextRunTimeStr = nextRunTime.toString(); 
 
            String date = null;
            String hhmmss, hh, mm, ss;
            Integer hr, min;
            // Example: a value ending in " 09:30:00.0" gives hh "09", mm "30" and ss "00.0", since
            // the fraction stays in the last piece.
            String tokens[] = nextRunTimeStr.split(" ");
            date = tokens[0];
            hhmmss = tokens[1];
            tokens = hhmmss.split(TIME_DELIMETER);
            hh = tokens[0];
            mm = tokens[1];
            ss = tokens[2];
            hr = Integer.valueOf(Integer.parseInt(hh));
            min = Integer.valueOf(Integer.parseInt(mm));
            // Only the date part of the existing next run is kept. The new clock time comes from
            // the popup fields.
            StringBuffer startTime = new StringBuffer(date);
            startTime.append(" ");

            // Builds an "HH:" prefix from a 12-hour clock value. For AM, hour 12 is written as
            // "00" and hours 1 to 9 are zero-padded. For PM, 12 is kept and every other hour gets
            // 12 added, so 3 PM becomes "15:".
            if (nextRunDiv.equals(TIME_AM))
            {
              if (nextRunHr.intValue() == 12)
                startTime.append(TIME_SEC).append(TIME_DELIMETER);
            else if(nextRunHr.intValue() < 10)
            startTime.append("0").append(nextRunHr).append(TIME_DELIMETER);
              else
            startTime.append(nextRunHr).append(TIME_DELIMETER);
            }
            else
            {
                // convert to 24 hour time format
              if(nextRunHr.intValue() == 12)
                  startTime.append(nextRunHr).append(TIME_DELIMETER);
              else
                startTime.append(nextRunHr.intValue() + 12).append(TIME_DELIMETER);
            }

            // minutes
            if(nextRunMin.intValue() < 10)
                startTime.append("0").append(nextRunMin).append(TIME_DELIMETER);
            else
                startTime.append(nextRunMin).append(TIME_DELIMETER);

            // secs
            startTime.append(TIME_SEC);
            // Timestamp.valueOf needs the form "yyyy-mm-dd hh:mm:ss". The date part is taken from
            // the job's current next run time, so only the clock time changes. Example:
            // "2020-01-05" with 3, 7 and PM gives "2020-01-05 15:07:00".
            Timestamp newNextRunTime = Timestamp.valueOf(startTime.toString());
            // If the built text is not a valid timestamp, valueOf above throws
            // IllegalArgumentException out of the method before any connection is taken.
            OracleCallableStatement stmt    = null;
            OracleConnection        dbConn  = null;
            try 
            {
               dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
               stmt = (OracleCallableStatement)dbConn.prepareCall(rescheduleJobSql);

               stmt.clearParameters();
               int col = 0;
               // Parameter order: internal job name, then the new run time.
               stmt.setString(++col, jobIntName);
               // The calendar carries the zone read from the long-format schedule text, falling
               // back to UTC. The wall-clock value is therefore interpreted in that zone.
               stmt.setTimestamp(++col, newNextRunTime,cal);
               stmt.execute();

               String confirmationMsg = rscBundle.getString("CONFIRMATION_MSG");
               String successMsg = MessageFormat.format(rscBundle.getString("JOB_EDIT_SUCCESS_MSG"), 
                                                             jobDispName);

               AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION,  confirmationMsg, successMsg, true, "emT:inlineMsgParentLayout");
               // update the ui 
               populateDataFromRepository();
            }
            catch (Exception e)
            {
               addErrorMsgInFacesContext(e.getMessage());
            }
            finally
            {
               JDBCUtil.close(dbConn, stmt);
            }
            // The popup is hidden and the jobs table refreshed whether or not the call succeeded.
            getPopupJobEdit().hide();
            AdfUtil.addPartialTarget(JOBS_TABLEID);
       }
       else
       {
           FacesContext fccontext  = FacesContext.getCurrentInstance();
           UIComponent component   = null;

           // When either field is missing, the message is attached to the first empty spinbox and
           // that spinbox is marked invalid.
           if (nextRunHr == null)
           {
              errorMessage = rscBundle.getString("NEXT_RUNTIME_ERROR1");
              component = AdfUtil.findComponent(NEXT_RUNTIME_HRID); 
           }
           else if (nextRunMin == null)
           {
              errorMessage = rscBundle.getString("NEXT_RUNTIME_ERROR2");
              component = AdfUtil.findComponent(NEXT_RUNTIME_MINID); 
           }

           // The bundle text is the message summary. The detail is left null.
           message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, null);
           // The message is bound to the spinbox's client id so it shows beside that field.
           fccontext.addMessage(component.getClientId(fccontext), message);
           ((RichInputNumberSpinbox)component).setValid(false);
       }
    }

  /**
   * Takes the text after the first ") " up to the next space as the zone id. This depends on the
   * layout of the long-format date string stored in scheduleRunWithLongTz. If either marker is
   * missing, substring throws.
   */
  private String getSchdTZ (String schdDateTime) {
    String timeZone;
    
    // Example: for the text "x) Zone rest" this step gives "Zone rest", and the next step gives
    // "Zone".
    schdDateTime = schdDateTime.substring(schdDateTime.indexOf(") ") + 2);
    schdDateTime = schdDateTime.substring(0, schdDateTime.indexOf(" "));
    timeZone = schdDateTime;
    
    return timeZone;
  }
  
   //*************************************************************************************************
   //                                   Private Methods
   //*************************************************************************************************

   private void printMsg(String msg)
   {
      System.out.println("HealthRepositoryHome..." + msg);
   }

   private void addErrorMsgInFacesContext(String msg)
   {
      // Adds a global message, using a null client id, with an empty summary and the text as its
      // detail.
      FacesContext fContext = FacesContext.getCurrentInstance();
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,"", msg);
      fContext.addMessage(null, message);
   }

   private static String getLocalizedText(String key)
   {
      // Static so the nested row classes can call it. It resolves the bundle for the execution
      // context's locale on every call.
      return ResourceBundle.getBundle("oracle.sysman.resources.health.HealthResourceBundle",
                                      EMExecutionContext.getExecutionContext().getLocale()).getString(key);
   }

   //*************************************************************************************************
   //                                   Getters/Setters
   //*************************************************************************************************

   public void setDataMap(HashMap dataMap){
      this.dataMap = dataMap;
   }

   public HashMap getDataMap(){
      return dataMap;
   }

   public void setReposJobsData(ArrayList<ReposJobData> reposJobsData){
      this.reposJobsData = reposJobsData;
   }

   public ArrayList<ReposJobData> getReposJobsData(){
      // In the "Down" view, a fresh filtered copy of jobs with status "0" is built on every call.
      // The master list is never changed.
      if(schedularJobStatus.equals(SCHEDULAR_JOB_STATUS_DOWN))
      {
        copyReposJobData();
        return this.reposDownJobsData;
      }
      return reposJobsData;
   }
   
   /**
    * Every field except scheduleRunWithLongTz is copied into a new object.
    */
   private void copyReposJobData()
   {
      this.reposDownJobsData = new ArrayList<ReposJobData>();
      for(ReposJobData curReposJobData : reposJobsData)
      {
         // A row is copied when its status is exactly "0" after trimming. Every row needs a
         // non-null status here.
         if(curReposJobData.getStatus().trim().equals("0"))
         {
				ReposJobData reposJobData = new ReposJobData();

				reposJobData.setJobName(curReposJobData.getJobName());
				reposJobData
						.setJobDisplayName(curReposJobData.getJobDisplayName());
				reposJobData.setJobInternalName(curReposJobData
						.getJobInternalName());
				reposJobData.setStatus(curReposJobData.getStatus());
				reposJobData.setStatusIcon(curReposJobData.getStatusIcon());
				reposJobData
						.setStatusIconDesc(curReposJobData.getStatusIconDesc());
				reposJobData.setNextScheduleRun(curReposJobData
						.getNextScheduleRun());
				reposJobData.setLastScheduleRun(curReposJobData
						.getLastScheduleRun());
				reposJobData.setDuration(curReposJobData.getDuration());
				reposJobData.setDurationTxt(curReposJobData.getDurationTxt());
				reposJobData.setNextRunTime(curReposJobData.getNextRunTime());
				reposJobData.setLastRunTime(curReposJobData.getLastRunTime());
				reposJobData.setThroughput(curReposJobData.getThroughput());
				reposJobData.setThroughputTxt(curReposJobData.getThroughputTxt());
				reposJobData.setProcessingTime(curReposJobData
						.getProcessingTime());
				reposJobData.setProcessingTimeTxt(curReposJobData
						.getProcessingTimeTxt());
				reposJobData.setInvalidSchedule(curReposJobData
						.getInvalidSchedule());
				reposJobData
						.setProcessingTimeSeverityIcon(curReposJobData
								.getProcessingTimeSeverityIcon());
				reposJobData.setModifiable(curReposJobData.getModifiable());
            this.reposDownJobsData.add(reposJobData);
         }
      }
   }

   public void setReposAQData(ArrayList<ReposAQData> reposAQData){
      this.reposAQData = reposAQData;
   }

   public ArrayList<ReposAQData> getReposAQData(){
      return reposAQData;
   }

   public void setCurrentJobName(String currentJobName){
      this.currentJobName = currentJobName;
   }

   public String getCurrentJobName(){
      return currentJobName;
   }

   public void setAqDown(String aqDown){
      this.aqDown = aqDown;
   }

   public String getAqDown(){
      return aqDown;
   }

   /**
    * Redirects to the metric details page for the current job's throughput on the current target.
    * Nothing happens without a current job name.
    */
   public void gotoJobThroughputDetails(ActionEvent actionEvent){
      if(currentJobName != null)
      {
         // redirect the user to the job throughput metric details page
         FacesContext                  fContext = FacesContext.getCurrentInstance();
         ServletContext                context = (ServletContext)fContext.getExternalContext().getContext();
         HttpServletRequest            request = (HttpServletRequest)fContext.getExternalContext().getRequest();

         // HealthUtil builds the URL from the metric and column names, the target and the jobName
         // key. A null URL makes redirectTo do nothing.
         redirectTo(HealthUtil.getMetricDetailsURL("DBMS_Job_Status", "jobthroughput",
                    getTargetName(), getTargetType(), "jobName", currentJobName, context, request));
      }
   }

   public void gotoJobProcessingTimeDetails(ActionEvent actionEvent){
      if(currentJobName != null)
      {
         // redirect the user to the job processing time metric details page
         FacesContext                  fContext = FacesContext.getCurrentInstance();
         ServletContext                context = (ServletContext)fContext.getExternalContext().getContext();
         HttpServletRequest            request = (HttpServletRequest)fContext.getExternalContext().getRequest();

         redirectTo(HealthUtil.getMetricDetailsURL("DBMS_Job_Status", "jobprocessing",
                    getTargetName(), getTargetType(), "jobName", currentJobName, context, request));
      }
   }

   /**
    * Redirects to the used repository space metric, with no key column.
    */
   public void gotoUsedSpace(ActionEvent actionEvent){
       FacesContext                  fContext = FacesContext.getCurrentInstance();
       ServletContext                context = (ServletContext)fContext.getExternalContext().getContext();
       HttpServletRequest            request = (HttpServletRequest)fContext.getExternalContext().getRequest();

       redirectTo(HealthUtil.getMetricDetailsURL("Configuration", "usedRepSpace",
                  getTargetName(), getTargetType(), null, null, context, request));
   }

   /**
    * Redirects to the total repository space metric, with no key column.
    */
   public void gotoTotalSpace(ActionEvent actionEvent){
       FacesContext                  fContext = FacesContext.getCurrentInstance();
       ServletContext                context = (ServletContext)fContext.getExternalContext().getContext();
       HttpServletRequest            request = (HttpServletRequest)fContext.getExternalContext().getRequest();

       redirectTo(HealthUtil.getMetricDetailsURL("Configuration", "totalRepSpace",
                  getTargetName(), getTargetType(), null, null, context, request));
   }

   /**
    * A null page is ignored, and an IOException from the redirect is shown as a faces message.
    */
   private void redirectTo(String pageToRedirect)
   {
      if(pageToRedirect != null)
      {
         try
         {
            FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
         }
         catch(IOException ioe){
            addErrorMsgInFacesContext(ioe.getMessage());
         }
      }
   }

   /**
    * Builds the resync page path from the console servlet path, with the target name and type
    * appended as query values.
    */
   public void gotoReposResyncPage(ActionEvent actionEvent){
      FacesContext                  fContext = FacesContext.getCurrentInstance();
      ServletContext                context = (ServletContext)fContext.getExternalContext().getContext();
      redirectTo(EMServletUtil.getConsoleServletPath(context)+ "/resync/stateResync?target=" +
                                                          getTargetName()+ "&type="+ getTargetType());
   }

   /**
    * Uses the first repository database target. When there is none, no redirect happens.
    */
   public void gotoHaConsolePage(ActionEvent actionEvent){
      FacesContext                  fContext = FacesContext.getCurrentInstance();
      ServletContext                context = (ServletContext)fContext.getExternalContext().getContext();
      if(dbList != null && dbList.size() > 0)
      {
         redirectTo(EMServletUtil.getConsoleServletPath(context)+ "/database/haConsole?target=" + dbList.get(0)+
                                                              "&type=" + dataMap.get("dbType"));
      }
   }

   /**
    * Same rule as the HA console link: it redirects only when a first database target exists.
    */
   public void gotoBackupPage(ActionEvent actionEvent){
      FacesContext                  fContext = FacesContext.getCurrentInstance();
      ServletContext                context = (ServletContext)fContext.getExternalContext().getContext();
      if(dbList != null && dbList.size() > 0){
      redirectTo(EMServletUtil.getConsoleServletPath(context)+ "/database/rec/backup?event=start" + "&target=" + dbList.get(0)+
                                                           "&type=" + dataMap.get("dbType"));
      }
   }

   public void gotoSegmentAdvPage(ActionEvent actionEvent){
      FacesContext                  fContext = FacesContext.getCurrentInstance();
      String                        url      = null;
      ServletContext                context  = (ServletContext)fContext.getExternalContext().getContext();
      
      // This throws if isRAC was not returned. The URL also assumes dbList is not empty, a check
      // only done by isShowSegAdvLink.
      if(dataMap.get("isRAC").trim().equals("1"))
      {
         // The advisory URL path differs for isRAC "1" and for any other value. Both forms append
         // the target and type pairs twice.
         url = EMServletUtil.getConsoleServletPath(context)+ "/database/shrinkAdv/shrinkAdv?event=start&advisoryCentralURL=" +
                             "/em/console/rac/racAdvisorTasks?target=" + dbList.get(0)+
                             "&type=" + dataMap.get("dbType")+ "&target=" + dbList.get(0)+
                             "&type=" + dataMap.get("dbType");
      }
      else
      {
         url = EMServletUtil.getConsoleServletPath(context)+ "/database/shrinkAdv/shrinkAdv?event=start&advisoryCentralURL=" +
                             "/em/console/database/instance/advisorTasks?target=" + dbList.get(0)+
                             "&type=" + dataMap.get("dbType")+ "&target=" + dbList.get(0)+
                             "&type=" + dataMap.get("dbType");
      }

      redirectTo(url);
   }

   /**
    * True only when a first database target exists and is not null.
    */
   public boolean isShowSegAdvLink()
   {
      if(dbList != null && dbList.size() > 0 && dbList.get(0) != null)
         return true;
      else
         return false;
   }

   public void setHostList(ArrayList<String> hostList){
      this.hostList = hostList;
   }

   public ArrayList<String> getHostList(){
      return hostList;
   }

   public void setDbList(ArrayList<String> dbList){
      this.dbList = dbList;
   }

   public ArrayList<String> getDbList(){
      return dbList;
   }

   public List<SubSystemConnections> getSubSystemConsList() {
      return this.subSystemConsList;
   }

   public void setSubSystemConsList(List<SubSystemConnections> subSystemConsList) {
      this.subSystemConsList = subSystemConsList;
   }

   public void setTotalConnections(int totalConnections){
      this.totalConnections = totalConnections;
   }

   public int getTotalConnections(){
      return this.totalConnections;
   }

   /**
    * Reads name/value pairs. The "total_connections" pair sets the total and every other pair
    * becomes one subsystem row.
    */
   private void getConnectionsForSubSystem()
   {
		printMsg("getConnectionsForSubSystem:Begin");
      // The list is cleared first, so a failure leaves it empty or partly filled.
      this.subSystemConsList.clear();
      OracleConnection dbConn = null;
      OracleCallableStatement stmt = null;
      ResultSet result = null;
      SubSystemConnections conObj = null;
      // The sum of the named subsystem counts, used to derive the "other" row.
      int subSystemConnCount = 0;
      try
      {
       dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
       stmt = (OracleCallableStatement)dbConn.prepareCall(connectionsSql);
       stmt.clearParameters();
       stmt.registerOutParameter(1,OracleTypes.ARRAY,"SMP_EMD_NVPAIR_ARRAY");
       stmt.execute();

       ARRAY dataArray = (ARRAY)stmt.getARRAY(1);

       if(dataArray != null)
       {
          Object[] nvPairArray = (Object[])dataArray.getArray();

          for (int index=0; index < nvPairArray.length; index++)
          {
             Object[] nvPair = ((STRUCT)nvPairArray[index]).getAttributes();
             // Both attributes are converted with toString, so a null name or count throws here.
             String subSystem = nvPair[0].toString();
             String connections = nvPair[1].toString();
             printMsg("Name : count   "+ subSystem + " : "+ connections);
             if(!subSystem.equalsIgnoreCase("total_connections")) 
             {
                // Counts must parse as integers. The text is kept for display and the number for
                // the sum.
                int conn = Integer.parseInt(connections);
                subSystemConnCount += conn; 
                // Every subsystem name returned must have an entry in sSubSystemNLSMap. Otherwise
                // a null key reaches getString and throws a NullPointerException, which the
                // SQLException catch does not handle.
                conObj = new SubSystemConnections(rscBundle.getString(sSubSystemNLSMap.get(subSystem)),
                                                  connections, conn );
                this.subSystemConsList.add(conObj);
             }else
             {
                this.setTotalConnections(Integer.parseInt(connections));
             }
          }
       }
       // "Other" connections are the reported total minus the sum over the named subsystems. If no
       // total_connections pair arrives, the previous total is used.
       int otherConnections = this.getTotalConnections() - subSystemConnCount;
       printMsg("TotalConnections: SubSystem Connections: Other Connections:  "+ 
                this.getTotalConnections() + " : " +
                subSystemConnCount + " : " +
                otherConnections);
       // Example: a total of 120 with Loader 30 and Core 50 gives an "other" row of 40.
       conObj = new SubSystemConnections(rscBundle.getString("OTHER_CONNECTIONS"),
                                         new Integer(otherConnections).toString(), otherConnections);
       this.subSystemConsList.add(conObj);
      }
      catch(SQLException e)
      {
        addErrorMsgInFacesContext(e.getMessage());
        e.printStackTrace();
      }
      finally
      {
        JDBCUtil.close(dbConn, stmt, result);
      }

	  printMsg("getConnectionsForSubSystem:End");
   }

   /**
    * A read-only row for the connections table; connections holds the text and conn the number.
    */
   public static class SubSystemConnections
   {
     private String subSystem;
     private String connections;
     private int conn;

     public SubSystemConnections(String subSystem, String connections, int conn)
     {
       this.subSystem = subSystem;
       this.connections = connections;
       this.conn = conn;
     }

     public String getSubSystem()
     {
       return this.subSystem;
     }

     public String getConnections()
     {
       return this.connections;
     }

     public int getConn()
     {
       return this.conn;
     } 
   }

   /**
    * A row in the jobs table. Name keys the metrics join, the internal name drives restart and
    * reschedule, and status is "1" for up and "0" for down.
    */
   public static class ReposJobData
   {
      private String jobName;
      private String jobDisplayName;
      private String jobInternalName;
      private String status;
      private String statusIcon;
      private String statusIconDesc;
      private String nextScheduleRun;
      private String lastScheduleRun;
      private String scheduleRunWithLongTz;

      /**
       * Raw duration text as returned (days, then hh:mm:ss) and its formatted seconds form from
       * parseJobDuration.
       */
      private String duration;
      private String durationTxt;
      private Timestamp nextRunTime;
      private Timestamp lastRunTime;
      private double   throughput;
      private String   throughputTxt;
      private double   processingTime;
      private String   processingTimeTxt;
      private boolean  invalidSchedule;
      private String   processingTimeSeverityIcon;
      private boolean   modifiable;
      public ReposJobData(){

      }

      public void setJobName(String jobName){
         this.jobName = jobName;
      }

      public String getJobName(){
         return this.jobName;
      }

      public void setJobDisplayName(String jobDisplayName){
         this.jobDisplayName = jobDisplayName;
      }

      public String getJobDisplayName(){
         return this.jobDisplayName;
      }

      public void setStatusIcon(String statusIcon){
         this.statusIcon = statusIcon;
      }

      public String getStatusIcon(){
         return this.statusIcon;
      }

      public void setStatusIconDesc(String statusIconDesc){
         this.statusIconDesc = statusIconDesc;
      }

      public String getStatusIconDesc(){
         return this.statusIconDesc;
      }

      public void setNextScheduleRun(String nextScheduleRun){
         this.nextScheduleRun = nextScheduleRun;
      }

      public String getNextScheduleRun(){
         return this.nextScheduleRun;
      }

      public void setLastScheduleRun(String lastScheduleRun){
         this.lastScheduleRun = lastScheduleRun;
      }

      public String getLastScheduleRun(){
         return this.lastScheduleRun;
      }
      
      public void setScheduleRunWithLongTz(String scheduleRunWithLongTz){
         this.scheduleRunWithLongTz = scheduleRunWithLongTz;
      }

      public String getScheduleRunWithLongTz(){
         return this.scheduleRunWithLongTz;
      }

      public void setStatus(String status){
         this.status = status;
      }

      public String getStatus(){
         return this.status;
      }

      public void setNextRunTime(Timestamp nextRunTime){
         this.nextRunTime = nextRunTime;
      }

      public Timestamp getNextRunTime(){
         return this.nextRunTime;
      }

      public void setLastRunTime(Timestamp lastRunTime){
         this.lastRunTime = lastRunTime;
      }

      public Timestamp getLastRunTime(){
         return this.lastRunTime;
      }

      public void setThroughput(double throughput){
         this.throughput = throughput;
      }

      public double getThroughput(){
         return this.throughput;
      }

      public void setProcessingTime(double processingTime){
         this.processingTime = processingTime;
      }

      public double getProcessingTime(){
         return this.processingTime;
      }

      public boolean getInvalidSchedule(){
         return this.invalidSchedule;
      }

      public void setInvalidSchedule(boolean invalidSchedule){
         this.invalidSchedule = invalidSchedule;
      }

      public boolean isInvalidSchedule(){
         return this.invalidSchedule;
      }

      public void setProcessingTimeSeverityIcon(String processingTimeSeverityIcon){
         this.processingTimeSeverityIcon = processingTimeSeverityIcon;
      }

      public String getProcessingTimeSeverityIcon(){
         return this.processingTimeSeverityIcon;
      }

      public void setThroughputTxt(String throughputTxt){
         this.throughputTxt = throughputTxt;
      }

      public String getThroughputTxt(){
         return this.throughputTxt;
      }

      public void setProcessingTimeTxt(String processingTimeTxt){
         this.processingTimeTxt = processingTimeTxt;
      }

      public String getProcessingTimeTxt(){
         return this.processingTimeTxt;
      }

      public void setJobInternalName(String jobInternalName)
      {
         this.jobInternalName = jobInternalName;
      }

      public String getJobInternalName()
      {
         return this.jobInternalName;
      }

      public void setDuration(String duration)
      {
         this.duration = duration;
      }

      public String getDuration()
      {
         return this.duration;
      }
      
      public String getDurationTxt() {
         return this.durationTxt;
      }

      public void setDurationTxt(String durationTxt) {
         this.durationTxt = durationTxt;
      }
      
      public boolean isModifiable()
      {
        return this.modifiable;
      }

      public void setModifiable(boolean modifiable)
      {
        this.modifiable = modifiable;
      }

      public boolean getModifiable()
      {
        return this.modifiable;
      }

   }

   public static class ReposAQData
   {
      private String metricValName;
      private String enqStatus;
      private String deqStatus;
      private String enqStatusIcon;
      private String enqStatusIconDesc;
      private String deqStatusIcon;
      private String deqStatusIconDesc;

      public ReposAQData(){

      }

      public void setMetricValName(String metricValName){
         this.metricValName = metricValName;
      }

      public String getMetricValName(){
         return this.metricValName;
      }

      public void setEnqStatus(String enqStatus){
         this.enqStatus = enqStatus;
      }

      public String getEnqStatus(){
         return this.enqStatus;
      }

      public void setEnqStatusIcon(String enqStatusIcon){
         this.enqStatusIcon = enqStatusIcon;
      }

      public String getEnqStatusIcon(){
         return this.enqStatusIcon;
      }

      public void setEnqStatusIconDesc(String enqStatusIconDesc){
         this.enqStatusIconDesc = enqStatusIconDesc;
      }

      public String getEnqStatusIconDesc(){
         return this.enqStatusIconDesc;
      }

      public void setDeqStatus(String deqStatus){
         this.deqStatus = deqStatus;
      }

      public String getDeqStatus(){
         return this.deqStatus;
      }

      public void setDeqStatusIcon(String deqStatusIcon){
         this.deqStatusIcon = deqStatusIcon;
      }

      public String getDeqStatusIcon(){
         return this.deqStatusIcon;
      }

      public void setDeqStatusIconDesc(String deqStatusIconDesc){
         this.deqStatusIconDesc = deqStatusIconDesc;
      }

      public String getDeqStatusIconDesc(){
         return this.deqStatusIconDesc;
      }
   }

  public void setWorkerType(String workerType)
  {
    this.workerType = workerType;
  }

  /**
   * With no choice made, the worker type defaults to Short Running.
   */
  public String getWorkerType()
  {
    if(this.workerType == null)
      return SHORT_RUNNING;
    return this.workerType;
  }

  public void setCurrOpenCollError(Integer currErr)
  {
    this.currOpenCollError = currErr;
  }

  /**
   * Returns null until a collection-error fetch has set the count.
   */
  public String getCurrOpenCollError()
  {
    String currOpenCollError = null;
    if(this.currOpenCollError != null)
      currOpenCollError = rscBundle.getString("METRIC_COLLERR_TEXT") + this.currOpenCollError;
    return currOpenCollError;
  }

  /**
   * Changing the context refreshes the chart and both switch controls.
   */
  public void setDataLoadContext(String context)
  {
    this.dataLoadContext = context;
    AdfUtil.addPartialTarget(DATALOAD_CHARTID);
    AdfUtil.addPartialTarget(DATALOAD_GROUPBY);
    AdfUtil.addPartialTarget(DATALOAD_VIEWBY);
    
  }

  public String getDataLoadContext()
  {
    // A null value is replaced by the target-type context and stored.
    if(this.dataLoadContext == null)
    {
      this.dataLoadContext = CONTEXT_TGTTYPE;
    }
    return this.dataLoadContext;
  }

  public String getViewByDataLoadContext()
  {
    if(this.viewByDataLoadContext == null)
    {
      // A null value is replaced by the sum view and stored.
      this.viewByDataLoadContext = CONTEXT_VIEWBY_SUM;
    }
    return this.viewByDataLoadContext;
  }

  public void setViewByDataLoadContext(String context)
  {
    this.viewByDataLoadContext = context;
    AdfUtil.addPartialTarget(DATALOAD_CHARTID);
    AdfUtil.addPartialTarget(DATALOAD_GROUPBY);
    AdfUtil.addPartialTarget(DATALOAD_VIEWBY);
  }

  public Boolean getShowSwitchOptions()
  {
     // Hidden in the target-type context and shown in any other context.
     if(this.getDataLoadContext().equals(CONTEXT_TGTTYPE))
        return false;
     return true;
  }

  public String getSelectedTargetType()
  {
    String targetTypeLabel = null;
    // Returns null until a drill-down has chosen a type.
    if(this.selectedTargetType != null)
      targetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(this.selectedTargetType);
    return targetTypeLabel;
  }

  public String getPipeText()
  {
    return PIPE_TEXT;
  }

  /**
   * Builds the chart marker text. SERIES_LABEL, NEW_LINE and X/Y/Z_VALUE are kept as literal
   * tokens, with the localized measure titles placed between them.
   */
  public String getMarketTemplate()
  {
    StringBuffer markerTemplate = new StringBuffer();
    markerTemplate.append("SERIES_LABEL NEW_LINE ");
    markerTemplate.append(rscBundle.getString("DATALOAD_CHART_X_TITLE"));
    markerTemplate.append(" : X_VALUE NEW_LINE ");
    markerTemplate.append(rscBundle.getString("DATALOAD_CHART_Y_TITLE"));
    markerTemplate.append(" : Y_VALUE NEW_LINE ");
    markerTemplate.append(rscBundle.getString("DATALOAD_CHART_Z_TITLE"));
    markerTemplate.append(" : Z_VALUE");
    return markerTemplate.toString();
  }

  /**
   * Loads the storage data on first read. After any load attempt the list is non-null, so later
   * reads return it without reloading.
   */
  public ArrayList<FragmentedTableData> getFragTableData(){
    if(fragTableRows == null)
      getTablespaceUsageData();
    return fragTableRows;
  }

  /**
   * The big objects and the growth chart load for the selected tablespace.
   * getSelectedTablespaceData loads the tablespace list first if none is selected yet.
   */
  public ArrayList<BigObjTableData>  getBigObjData(){
    if(bigobjTableRows == null)
      getSelectedTablespaceData();
    return bigobjTableRows;
  }

  public ArrayList<PurgePolicyData>  getPurgePolicyData(){
    if(purgePolicyRows == null)
      getTablespaceUsageData();
    return purgePolicyRows;
  }

  public ArrayList<PartitionData> getPartitionsData(){
    if(partitionDataRows == null)
      getTablespaceUsageData();
    return partitionDataRows;
  }
  
  public ArrayList<Object []> getTblspcGrowthRateData(){
    if(tblspcChartData == null)
      getSelectedTablespaceData();
    return tblspcChartData;
  }

  
    public ArrayList<InitParamData> getSelectedInstInitParamData(){
        // An instance with no violations has no entry in the non-compliant map, so null is
        // returned for it.
        if(selectedInstance == null)
            getInitParamsData();
        
        // The non-compliant map is rebuilt per instance from initParamDataMap on each call.
        if(initParamTableContext.equals(INIT_PARAM_CONTEXT_NON_COMPLIANT)){
            copyNonComplaintInitParam();
            return nonComplaintInitParamDataMap.get(selectedInstance);
        } 
        
        return initParamDataMap.get(selectedInstance);
    }

    private void copyNonComplaintInitParam(){
    
        nonComplaintInitParamDataMap.clear();
        String paramKey;
        ArrayList<InitParamData> currInitParamDataList;
        ArrayList<InitParamData> initParamDataList;
        
        Iterator it = initParamDataMap.keySet().iterator();
         while (it.hasNext()) {
             paramKey = (String)it.next();
             currInitParamDataList = initParamDataMap.get(paramKey);
             initParamDataList = new ArrayList<InitParamData>();
             // Violated rows are copied into new objects. Fields are read directly because the
             // nested class's private members are visible to the outer class.
             for(int i = 0; i < currInitParamDataList.size(); i++){
                 InitParamData currInitParamData = currInitParamDataList.get(i);
                 if(currInitParamData.isViolated()){
                     InitParamData initParamData = new InitParamData(currInitParamData.getParamName(), 
                                                                     currInitParamData.m_curr_val, 
                                                                     currInitParamData.m_reco_val, 
                                                                     currInitParamData.isViolated());
                     initParamDataList.add(initParamData);
                 }
             }
             // Instances without violations get no key.
             if(initParamDataList.size()>0){
                nonComplaintInitParamDataMap.put(paramKey, initParamDataList);
             }
        }
    }

  public String getTablespGrowthTitle()
  {
     // Loads the tablespace list first so the title has a name to fill in.
     if(selectedTablespace == null)
         getTablespaceUsageData();
     String tablespGrowthTitle = MessageFormat.format(rscBundle.getString("TBLSPC_GROWTH_CHART_TITLE"), 
                                                      this.selectedTablespace);
     return tablespGrowthTitle;
  }

  public String getTablespBigobjTitle()
  {
     String tablespBigobjTitle = null;
     if(selectedTablespace != null)
        tablespBigobjTitle = MessageFormat.format(rscBundle.getString("TBLSPC_BIGOBJ_TABLE_TITLE"), 
                                                 this.selectedTablespace);
     return tablespBigobjTitle;
  }

  public String getGrowthRetention()
  {
    String retentionStr = null;
    if(retention == null)
        getSelectedTablespaceData();
    if(retention != null)
    {
        String hhmmss, hh;
        Integer days, hours;
        // retention is read as "D HH:..."; only days and hours are shown. If both are 0 the result
        // stays null.
        String tokens[] = retention.split(" ");
        String dd = tokens[0];
        hhmmss = tokens[1];
        tokens = hhmmss.split(TIME_DELIMETER);
        hh = tokens[0];
        // Example: "3 05:00:00" gives 3 days and 5 hours and uses RETENTION_STR1. "0 05:00:00"
        // gives only hours and uses RETENTION_STR3.
        days= Integer.parseInt(dd);
        hours = Integer.parseInt(hh);
        if(days.intValue() > 0 && hours.intValue() > 0)
            retentionStr = MessageFormat.format(rscBundle.getString("RETENTION_STR1"),
                                                  days, hours); 
        else if(days.intValue() > 0)
            retentionStr = MessageFormat.format(rscBundle.getString("RETENTION_STR2"), 
                                                  days); 
        else if(hours.intValue() > 0)
            retentionStr = MessageFormat.format(rscBundle.getString("RETENTION_STR3"), hours); 
    }
    return retentionStr;
  }

  public List<SelectItem> getTblSpaceList()
  {
     // Reloads whenever the list is empty, so an empty result triggers a new call on every read.
     if(tblspcList == null || tblspcList.isEmpty())
     {
         getTablespaceUsageData();
     }
     return tblspcList;
  }
  
  // should always be called after numFormat is initialized 
  public String parseJobDuration(String duration)
  {
    // Example: "1 02:03:04.5" gives 86400 + 7200 + 180 + 4.5 = 93784.5. With two fraction digits
    // this is "93,784.50 s" in a US English locale.
    String durationStr  = null;
    if(duration == null)
        return null;

    String hhmmss, hh, mm, ss;
    Integer days, hours, mins;
    Double secs;
    // A duration without a space, or with fewer than three time parts, throws. The catch in
    // populateDataFromRepository then ends the job load.
    String tokens[] = duration.split(DURATION_STR_DELIMETER);
    String dd = tokens[0];
    hhmmss = tokens[1];
    tokens = hhmmss.split(TIME_DELIMETER);
    hh = tokens[0];
    mm = tokens[1];
    ss = tokens[2];
    days= Integer.parseInt(dd);
    hours = Integer.parseInt(hh);
    mins = Integer.parseInt(mm);
    secs = Double.parseDouble(ss);
    // This changes the shared numFormat, so later uses of it are also capped at two fraction
    // digits.
    numFormat.setMaximumFractionDigits(2);
    // The arithmetic is done in int before being added to secs. A days value of about 24855 or
    // more would overflow.
    Double durationInSecs = (double)(secs + mins*60 + hours*60*60 + days*24*60*60);
    durationStr  = numFormat.format(durationInSecs) + DURATION_SEC_TOKEN;
    return durationStr;
  }

  public void setSelectedTablespace(String selectedTablespace){
    // Setting the tablespace reloads its growth data and big objects at once and refreshes the
    // region.
    this.selectedTablespace = selectedTablespace;
    getSelectedTablespaceData();
    AdfUtil.addPartialTarget(TBLSPC_REGIONID);
  }

  public String getSelectedTablespace(){
    
    // A null or empty selection triggers a full load, which picks the first tablespace as the
    // default.
    if(this.selectedTablespace == null || this.selectedTablespace.isEmpty())
        getTablespaceUsageData();
    return this.selectedTablespace;
  }

  public String getRollupDegreeTip()
  {
    String rollupDegreeTip = null;
    // The maximum of 5 fills the tip message.
    rollupDegreeTip = MessageFormat.format(rscBundle.getString("ROLLUP_DEGREE_TIP"), rollupDegreeMaxVal);
    return rollupDegreeTip;
  }

  public String getJobRescheduleTitle()
  {
    String jobRescheduleTitle = null;
    if(selectedJob != null)
        jobRescheduleTitle = MessageFormat.format(rscBundle.getString("JOB_RESCHEDULE_TITLE"), 
                                                  selectedJob.getJobDisplayName());
    return jobRescheduleTitle;
  }

  public void onJobEdit(ActionEvent event) 
  {
    // Clears the time fields and defaults to AM, so each opening starts blank.
    nextRunHr  = null;
    nextRunMin = null;
    nextRunDiv = TIME_AM;
    launchPopupDialog(JOB_EDIT_POPUP_ID);
  }

  public String getRollupDegreeDesc() {
      return rollupDegreeDesc;
  }

  public String getRollupDegreeVal() {
      return rollupDegreeVal;
  }

  public void setRollupDegreeVal(String rollupDegreeVal) {
        this.rollupDegreeVal = rollupDegreeVal;
  }

  public int getRollupDegreeMaxVal() {
        return rollupDegreeMaxVal;
  }

  public int getMaxWorkerMaxVal() {
        return maxWorkerMaxVal;
  }

  public ReposJobData getSelectedJob() {
        return selectedJob;
  }

  public void setSelectedJob(ReposJobData selectedJob) {
        this.selectedJob = selectedJob;
  }

  public void setNextRunHr(Integer nextRunHr) {
        this.nextRunHr = nextRunHr;
  }

  public Integer getNextRunHr() {
        return nextRunHr;
  }

  public void setNextRunMin(Integer nextRunMin) {
        this.nextRunMin = nextRunMin;
  }

  public Integer getNextRunMin() {
        return nextRunMin;
  }

  public void setNextRunDiv(String nextRunDiv) {
        this.nextRunDiv = nextRunDiv;
  }

  public String getNextRunDiv() {
        return nextRunDiv;
  }

  public String getSelectedInstance() {
      return selectedInstance;
  }

  public ArrayList<SelectItem> getInstanceNameList() {
     // An empty list triggers a reload on every read.
     if(this.instanceNameList == null || this.instanceNameList.isEmpty())
     {
         this.getInitParamsData();
     }

     return instanceNameList;
  }

  public void setSelectedInstance(String selectedInstance){
    // Changing the instance reloads all init parameters and then refreshes the region.
    // getInitParamsData keeps the new selection, because it only sets it when null.
    this.selectedInstance = selectedInstance;
    getInitParamsData();
    AdfUtil.addPartialTarget(INITPARAMS_REGIONID);
  }

  public String getInitParamsTitle()
  {
     String initParamsTitle = null;
     // Loads init parameters first so the title has an instance to fill in.
     if(this.selectedInstance == null)
         this.getInitParamsData();
     initParamsTitle = MessageFormat.format(rscBundle.getString("INIT_PARAMS_TITLE"), 
                                                      this.selectedInstance);
     return initParamsTitle;
  }

  public int getModifyPurgePopupHeight()
  {
     // A plain policy gets 50 high by 300 wide, a group member 250 by 400, and a group 200 by 400.
     // A row with both flags gets the group height because that check runs last.
     int height = 50;
     if(selectedPolicy != null && selectedPolicy.getIsBasedOnGroup())
        height = 250;
     if(selectedPolicy != null && selectedPolicy.getIsGroup())
        height = 200;
     return height;
  }

  public int getModifyPurgePopupWidth()
  {
     int width = 300;
     if(selectedPolicy != null && selectedPolicy.getIsBasedOnGroup())
        width = 400;
     if(selectedPolicy != null && selectedPolicy.getIsGroup())
        width = 400;
     return width;
  }

  public int getModifyPartitionPopupWidth()
  {
     // A group row gets 400 wide and 200 high, and a single table gets 300 by 50.
     int width = 300;
     if(selectedPartitionTable != null && selectedPartitionTable.getIsGroup())
        width = 400;
     return width;
  }

  public int getModifyPartitionPopupHeight()
  {
     int height = 50;
     if(selectedPartitionTable != null && selectedPartitionTable.getIsGroup())
        height = 200;
     return height;
  }


  public String getModifyPolicyTitle()
  {
    String modifyPolicyTitle = null;
    if(selectedPolicy != null)
        modifyPolicyTitle = MessageFormat.format(rscBundle.getString("MODIFY_POLICY_TITLE"), 
                                                 this.selectedPolicy.getPolicyName());
    return modifyPolicyTitle;
  }
  
   public String getModifyPartitionTitle()
  {
    String modifyPartitionTitle = null;
    if(selectedPartitionTable != null)
        modifyPartitionTitle = MessageFormat.format(rscBundle.getString("MODIFY_PARTITION_TITLE"), 
                                                 this.selectedPartitionTable.getTableName());
    return modifyPartitionTitle;
  }

  public String getPolicyGroupMembersTitle()
  {
    String modifyPolicyTitle = null;
    if(selectedPolicy != null)
        modifyPolicyTitle = MessageFormat.format(rscBundle.getString("GRP_MEM_TITLE"), 
                                                 this.selectedPolicy.getPolicyName());
    return modifyPolicyTitle;
  }

  public String getPartitionGroupMembersTitle()
  {
    String modifyPartitionTitle = null;
    if(selectedPartitionTable != null)
        modifyPartitionTitle = MessageFormat.format(rscBundle.getString("GRP_MEM_TITLE"), 
                                                 this.selectedPartitionTable.getTableName());
    return modifyPartitionTitle;
  }


  
  public PurgePolicyData getSelectedPolicy() {
        return selectedPolicy;
  }

  public void setSelectedPolicy(PurgePolicyData selectedPolicy) {
        this.selectedPolicy = selectedPolicy;
  }
  
  public PartitionData getSelectedPartitionTable() {
        return selectedPartitionTable;
  }

  public void setSelectedPartitionTable(PartitionData selectedPartitionTable) {
        this.selectedPartitionTable = selectedPartitionTable;
  }
 
  public RepoCollConfig getRepoCollConfig()
  {
    return this.repoCollConfig;
  }

  public String getLongRunningStr()
  {
    return LONG_RUNNING; 
  }

  public ArrayList<String> getAffectedPolicies()
  {
    // An empty list is turned into null, presumably so the view can check for null alone.
    if(affectedPolicies != null && affectedPolicies.size() == 0)
        affectedPolicies = null;
    return affectedPolicies; 
  }

  public void setSelectedPolicyModify(String modify)
  {
     this.selectedPolicyModify = modify;
  }

  public String getSelectedPolicyModify()
  {
     if(selectedPolicyModify == null)
        selectedPolicyModify = MODIFY_POLICY;
     return selectedPolicyModify; 
  }

   public void setTopNCollErr(Integer value)
   {
     // Runs the query right away, which also updates the open error count, then refreshes the
     // region.
     this.topNCollErr = value;
     getMetricCollErrorsData();
     AdfUtil.addPartialTarget(COLLERR_REGIONID);
   }

   public Integer getTopNCollErr()
   {
     // The top-N defaults to 10 when unset. topNDataLoadMetrics starts at 25 and falls back to 10
     // only if set to null.
     if(this.topNCollErr == null)
     {
       this.topNCollErr = 10; 
     }
     return this.topNCollErr;
   }

   public String getCollErrTitle()
   {
     return MessageFormat.format(rscBundle.getString("METRIC_COLLERR_CHART_TITLE"), getTopNCollErr());
   }
 
  public void setTopNDataLoadMetrics(Integer value)
  {
    // Runs the chart query right away and then refreshes the metrics region.
    this.topNDataLoadMetrics = value;
    getTopLoadingMetricsData();
    AdfUtil.addPartialTarget(DATALOADING_METRICS_REGIONID);
  }

  public Integer getTopNDataLoadMetrics()
  {
    if(this.topNDataLoadMetrics == null)
      this.topNDataLoadMetrics = 10;
   return this.topNDataLoadMetrics;
  }

  public String getDataLoadMetricsTitle()
  {
    return MessageFormat.format(rscBundle.getString("DATALOADING_METRIC_CHART_TITLE"), getTopNDataLoadMetrics());
  }

  public void setPurgePolicyTable(RichTable purgePolicyTable) {
        this.purgePolicyTable = purgePolicyTable;
  }

  public RichTable getPurgePolicyTable() {
        return purgePolicyTable;
  }
  
  public void setPartitionTable(RichTable partitionTable) {
        this.partitionTable = partitionTable;
  }

  public RichTable getPartitionTable() {
        return partitionTable;
  }
  
  public void setPopupJobEdit(RichPopup popupJobEdit) {
        this.popupJobEdit = popupJobEdit;
  }

  public RichPopup getPopupJobEdit() {
        return popupJobEdit;
  }

  public void setPopupConfigWorker(RichPopup popupJobEdit) {
        this.popupConfigWorker = popupJobEdit;
  }

  public RichPopup getPopupConfigWorker() {
        return popupConfigWorker;
  }

  public boolean isConfigError()
  {
      return configError;
  }

  public void setRetentionHours(Integer retentionHours)
  {
    this.retentionHours = retentionHours;
  }

  public Integer getRetentionHours()
  {
    return retentionHours;
  }

  public void setPartitionsRet(Integer retained)
  {
    this.partitionsRet = retained;
  }

  public Integer getPartitionsRet()
  {
    return partitionsRet;
  }

  // this is static list of values which will not change too often
  public ArrayList<SelectItem> getTimeRangeList(){
    // The list is built once per bean, from the locale bundle active on the first call.
    if(timeRangeList.size() == 0)
    {
      for(int i = 0; i< timeRanges.length; i++)
      {
        Integer value = (Integer)timeRanges[i][0];
        // Example: the entry (7, LAST_N_DAYS) gives value 7 and the LAST_N_DAYS message with "7"
        // filled in.
        String label = MessageFormat.format(rscBundle.getString((String)timeRanges[i][1]), String.valueOf(value));
        SelectItem selectItem = new SelectItem(value, label);
        timeRangeList.add(selectItem);
      }
    }
    return timeRangeList;
  }

 public void setDataForNDaysDLMetrics(Integer value)
 {
   // Runs the chart query right away with the new window and then refreshes its region.
   this.dataForNDaysDLMetrics = value;
   getTopLoadingMetricsData();
   AdfUtil.addPartialTarget(DATALOADING_METRICS_REGIONID);
 }

 public Integer getDataForNDaysDLMetrics()
 {
   if(this.dataForNDaysDLMetrics == null)
   {
     this.dataForNDaysDLMetrics = 30; 
   }
   return this.dataForNDaysDLMetrics;
 }

 public void setDataForNDaysDLTargetTypes(Integer value)
 {
   // Runs the data-load chart query right away with the new window and then refreshes its region.
   this.dataForNDaysDLTargetTypes = value;
   this.getMetricDataLoad();
   AdfUtil.addPartialTarget(DATALOADING_TARGETTYPES_REGIONID);
 }

 public Integer getDataForNDaysDLTargetTypes()
 {
   if(this.dataForNDaysDLTargetTypes == null)
   {
     this.dataForNDaysDLTargetTypes = 30; 
   }
   return this.dataForNDaysDLTargetTypes;
 }

 public void setDataForNDaysCollErrors(Integer value)
 {
   this.dataForNDaysCollErrors = value;
   this.getMetricCollErrorsData();
   AdfUtil.addPartialTarget(COLLERR_REGIONID);
 }

 public Integer getDataForNDaysCollErrors()
 {
   if(this.dataForNDaysCollErrors == null)
   {
     this.dataForNDaysCollErrors = 30; 
   }
   return this.dataForNDaysCollErrors;
 }

 public void setDataForNDaysAlerts(Integer value)
 {
   // Only refreshes the alerts region; no query runs here.
   this.dataForNDaysAlerts = value;
   AdfUtil.addPartialTarget(METRIC_ALERTS_PER_DAY_REGIONID);
 }

 public Integer getDataForNDaysAlerts()
 {
   if(this.dataForNDaysAlerts == null)
   {
     this.dataForNDaysAlerts = 30; 
   }
   return this.dataForNDaysAlerts;
 }

public String getDataForNDaysAlertsMs()
{
    // Multiplies the day count by the milliseconds in a day and returns the product as text.
    long timePeriodInMs = dataForNDaysAlerts.longValue() * 86400000L;
    // Example: 7 days gives "604800000". The field is read directly, not through its defaulting
    // getter.
    return Long.toString(timePeriodInMs);
}

  /**
   * A purge policy row. It can be a group, or take its retention from a named group.
   */
  public static class PurgePolicyData
  {
    private String m_name;
    private String m_desc;
    private int    m_ret_hours;
    private String m_ret_group_name;
    private boolean    m_is_enabled; 
    private boolean m_is_group;
    private boolean m_is_based_on_grp;

    public PurgePolicyData(String name, String desc, int retHours, String retGroupName,
                           boolean isEnabled, boolean isGroup, boolean isBasedOnGrp)
    {
        m_name = name;
        m_desc = desc;
        m_ret_hours = retHours;
        m_ret_group_name = retGroupName;
        m_is_enabled   = isEnabled;
        m_is_group = isGroup;
        m_is_based_on_grp = isBasedOnGrp;
    }

    public String getPolicyName()
    {
        return m_name;
    }

    public String getPolicyDesc()
    {
        return m_desc;
    }

    public int getPolicyRetHrs()
    {
        return m_ret_hours;
    }
    public void setPolicyRetHrs(int retHrs)
    {
        m_ret_hours = retHrs;
    }

    public String getPolicyRetGrpName()
    {
        return m_ret_group_name;
    }

    public boolean getIsEnabled()
    {
        return m_is_enabled;
    }
    
    public boolean getIsGroup(){
        return m_is_group;
    }
    
    /**
     * The YES/NO labels are resolved on each call for the execution context's locale.
     */
    public String getIsGroupStr(){
        if(m_is_group){
            return getLocalizedText("YES_TXT");
        }
        return getLocalizedText("NO_TXT");
    }
    
    public boolean getIsBasedOnGroup()
    {
        return m_is_based_on_grp;
    }
  }
 

  /**
   * A fragmented table row with total, actual data and fragmented space, all in MB.
   */
  public static class FragmentedTableData
  {
    private String m_name;
    private double m_total_space_mb;
    private double m_used_space_mb;
    private double m_unused_space_mb;

    public FragmentedTableData(String name, double total, double used, double unused)
    {
        m_name              = name;
        m_total_space_mb    = total;
        m_used_space_mb     = used;
        m_unused_space_mb   = unused;
    }

    public String getName()
    {
        return m_name;
    }

    public double getTotal()
    {
        return m_total_space_mb;
    }

    public double getUsed()
    {
        return m_used_space_mb;
    }

    public double getUnused()
    {
        return m_unused_space_mb;
    }

    
  }

  /**
   * A partition retention row. Partition size is coded M, D or 1, which maps to months, days or
   * hours.
   */
  public static class PartitionData
  {
    private String m_table_name;
    private String m_schema_name;
    private int    m_partitions_retained;
    private String m_partition_size;
    private List<String> m_tables_in_group;
    private boolean    m_is_group; 
    /**
     * Each row loads its own bundle using the execution context's locale. The class-level statics
     * (MONTHS_TXT etc.) come from initializeData.
     */
    private ResourceBundle rscBundle      = ResourceBundle.getBundle(
                       "oracle.sysman.resources.health.HealthResourceBundle",
                       EMExecutionContext.getExecutionContext().getLocale());

    public PartitionData(String schemaName, String tableName, int partitionsRet,String partitionSize, List<String> tablesInGroup, boolean isGroup)
    {
        m_schema_name = schemaName;
        m_table_name  = tableName;
        m_partitions_retained   = partitionsRet;
        m_partition_size        = partitionSize;
        m_tables_in_group   = tablesInGroup;
        m_is_group = isGroup;
    }

    public String getSchemaName()
    {
        return m_schema_name;
    }

    public String getTableName()
    {
        return m_table_name;
    }

    public int getPartitionsRetained()
    {
        return m_partitions_retained;
    }
    public void setPartitionsRetained(int partitionsRetained)
    {
        m_partitions_retained = partitionsRetained;
    }

    public String getPartitionSize()
    {
        return m_partition_size;
    }
    /**
     * Returns null for any code other than M, D or 1.
     */
    public String getPartitionSizeStr()
    {
        String partitionSize = null;
        if(m_partition_size  != null && m_partition_size.equals(PARTITION_MONTHS_VAL))
            partitionSize = rscBundle.getString("MONTHS_TXT");
        else if(m_partition_size  != null && m_partition_size.equals(PARTITION_DAYS_VAL))
            partitionSize = rscBundle.getString("DAYS_TXT");
        else if(m_partition_size  != null && m_partition_size.equals(PARTITION_HOURS_VAL))
            partitionSize = rscBundle.getString("HOURS");
        return partitionSize;
    }

    public boolean getIsGroup()
    {
        return m_is_group;
    }

    public String getIsGroupStr()
    {
        if(m_is_group)
        {
            return rscBundle.getString("YES_TXT");
        }
        return rscBundle.getString("NO_TXT");
    }

    public String getRetentionPeriod()
    {
        String retPeriod = null;
        // Example: code D with 30 retained formats DAYS_RETENTION with 30.
        if(m_partition_size  != null && m_partition_size.equals(PARTITION_MONTHS_VAL))
          retPeriod = MessageFormat.format(rscBundle.getString("MONTHS_RETENTION"), 
                                           m_partitions_retained);
        else if(m_partition_size  != null && m_partition_size.equals(PARTITION_DAYS_VAL))
          retPeriod = MessageFormat.format(rscBundle.getString("DAYS_RETENTION"), 
                                           m_partitions_retained);
        else if(m_partition_size  != null && m_partition_size.equals(PARTITION_HOURS_VAL))
          retPeriod = MessageFormat.format(rscBundle.getString("HOURS_RETENTION"), 
                                           m_partitions_retained);
        return retPeriod;
    }

    public List<String> getTablesInGroup()
    {
       // An empty group list is likewise reported as null.
       if(m_tables_in_group != null && m_tables_in_group.size() == 0)
           m_tables_in_group = null;
       return m_tables_in_group;
    }

    
  }


  /**
   * A large object row in the selected tablespace, with its allocated space in MB.
   */
  public static class BigObjTableData
  {
    private String m_object_name;
    private String m_object_type;
    private double m_allocated_space_mb;

    public BigObjTableData(String name, String type, double space)
    {
        m_object_name        = name;
        m_object_type        = type;
        m_allocated_space_mb = space;
    }

    public String getName()
    {
        return m_object_name;
    }

    public String getType()
    {
        // Always returns the localized label, not the object_type stored in this row.
        return getLocalizedText("BIG_OBJ_TYPE_TXT");
    }

    public double getSpace()
    {
        return m_allocated_space_mb;
    }
  }

  /**
   * Init parameter values are held as doubles with a flag for a violated recommendation.
   */
  public static class InitParamData
  {
    private String m_param_name;
    private double m_curr_val;
    private double m_reco_val;
    private boolean m_violated;

    public InitParamData(String paramName, double currVal, double recoVal, boolean violated)
    {
        m_param_name = paramName;
        m_curr_val = currVal;
        m_reco_val = recoVal;
        m_violated = violated;
    }

    public String getParamName()
    {
        return m_param_name;
    }

    public double getCurrVal()
    {
        return m_curr_val;
    }

    public double getRecoVal()
    {
        return m_reco_val;
    }

    public boolean isViolated()
    {
        return m_violated;
    }
  }

  /**
   * The repository collection settings are edited in the worker popup and saved in one call.
   */
  public static class RepoCollConfig
  {
    private boolean  m_enable_manager;
    private int      m_repeat_interval;
    private String   m_repeat_frequency;
    private int      m_max_allowed_workers;
    private int      m_backlog_percentage;
    private int      m_user_init_workers;
    private int      m_total_workers;

    /**
     * Values come from the fetched name/value pairs. setUserInitWorkers keeps the total in step
     * afterwards.
     */
    public RepoCollConfig(boolean enabled, int repeatInt, String repeatFreq, int maxAllowedWorkers,
                          int backlogPercent, int userInitWorkers, int totWorkers)
    {
        m_enable_manager = enabled; 
        m_repeat_interval = repeatInt;
        m_repeat_frequency = repeatFreq;
        m_max_allowed_workers = maxAllowedWorkers;
        m_backlog_percentage  = backlogPercent;
        m_user_init_workers = userInitWorkers;
        m_total_workers = totWorkers;
    }

    public boolean getEnabledManager()
    {
        return m_enable_manager;
    }

    public void setEnabledManager(boolean enabled)
    {
        m_enable_manager = enabled;
    }

    public int getRepeatInt()
    {
        return m_repeat_interval;
    }

    public void setRepeatInt(int repeatInt)
    {
        m_repeat_interval = repeatInt;
    }

    public String getRepeatFreq()
    {
        return m_repeat_frequency;
    }

    /**
     * Shows fixed English labels for the two codes and null for any other.
     */
    public String getRepeatFreqStr()
    {
        String repeatFreqStr = null;
        if(m_repeat_frequency  != null && m_repeat_frequency.equals(FREQ_MINUTE_VAL))
            repeatFreqStr = FREQ_MINUTE_TXT;
        else if(m_repeat_frequency  != null && m_repeat_frequency.equals(FREQ_HOURS_VAL))
            repeatFreqStr = FREQ_HOURS_TXT;
        return repeatFreqStr;
    }

    public void setRepeatFreq(String repeatFreq)
    {
        m_repeat_frequency = repeatFreq;
    }

    public int getMaxWorkers()
    {
        return m_max_allowed_workers;
    }

    public void setMaxWorkers(int maxAllowedWorkers)
    {
        m_max_allowed_workers = maxAllowedWorkers;
    }

    public int getBacklog()
    {
        return m_backlog_percentage;
    }

    public void setBacklog(int backlogPercent)
    {
        m_backlog_percentage = backlogPercent;
    }

    public int getUserInitWorkers()
    {
        return m_user_init_workers;
    }

    /**
     * Keeps the total equal to the other workers plus the user-started ones by applying only the
     * delta. For example, going from 2 to 4 user workers with a total of 5 gives a total of 7.
     */
    public void setUserInitWorkers(int userInitWorkers)
    {
        int diff = userInitWorkers - m_user_init_workers;
        m_user_init_workers = userInitWorkers;
        m_total_workers += diff;
        // Refreshes the total workers text so the page shows the new sum at once.
        AdfUtil.addPartialTarget(TOTAL_WORKER_TEXTID);
    }

    public int getTotalWorkers()
    {
        return m_total_workers;
    } 
  }
  
  public Boolean getQurtTableTargetContext()
  {
     // Each context getter is true only while the context holds its own value.
     return this.qurtTableContext.equals(CONTEXT_TARGET);
  }

  public Boolean getQurtTableMetricContext()
  {
     return this.qurtTableContext.equals(CONTEXT_METRIC);
  }

  public String getQurtTableContext()
  {
    return this.qurtTableContext; 
  }

  public void setQurtTableContext(String context)
  {
    this.qurtTableContext = context;
  }
  
  public Boolean getQuarTimelineCurrent()
  {
     return this.quarTimeline.equals(QUAR_CURRENT);
  }

  public Boolean getQuarTimelineHistorical()
  {
     return this.quarTimeline.equals(QUAR_HISTORICAL);
  }

  public String getQuarTimeline()
  {
    return this.quarTimeline;
  }

   public void setQuarTimeline(String timeLine)
  {
    this.quarTimeline = timeLine;
  }

  public void refreshQuarTimeline(ValueChangeEvent valueChangeEvent) 
  {
    // Any new value other than Current or Historical makes both timeline getters false, and the
    // query then uses the history branch.
    String newValue = valueChangeEvent.getNewValue().toString();
    this.quarTimeline = newValue;
    this.loadQuarTableData();
    // The refresh is queued only if the table component exists in the current view.
    if(AdfUtil.findComponent(QUAR_TABLE_VIEW_ID) != null)
      AdfUtil.addPartialTarget(QUAR_TABLE_VIEW_ID);
  }

  public ArrayList<QuarantineTarget> getQurtTableDataList()
  {
     return quarTableRows;
  }

  // function to get quarantine count
  public void loadQuarCount()
  {
    // Each count runs its own query and connection. A failed count becomes 0.
    this.quarMetricsCount = getQuarCount(this.quarantineMetricCountSql);
    this.quarTargetsCount = getQuarCount(this.quarantineTargetCountSql);
  }

  private int getQuarCount(String qry)
  {
    int cnt = 0;
    OracleCallableStatement stmt    = null;
    OracleConnection        dbConn  = null;
    ResultSet               rs   = null;

    try
    {
      dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      // The count query runs through prepareCall as a plain SELECT, and the first column of the
      // first row is read.
      stmt = (OracleCallableStatement)dbConn.prepareCall(qry);
      rs = stmt.executeQuery();

      if(rs.next())
      {
         cnt = rs.getInt(1);
      }
    }
    catch(Exception e)
    {
      addErrorMsgInFacesContext(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(dbConn, stmt, rs);
    }
    return cnt;
  }

  // for table view quarantine tables
  public void loadQuarTableData()
  {
     // A new list each time. On failure the table shows whatever rows loaded before it.
     quarTableRows = new ArrayList<QuarantineTarget>();
     OracleCallableStatement stmt    = null;
     OracleConnection        dbConn  = null;
     ResultSet               rs   = null;
     String targetType  = null;
     String metricGroupDisplayLabel = null;

     try
     {
       dbConn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
       // For the current timeline the count for the shown context is reset and recounted from the
       // loaded rows. This replaces the value from loadQuarCount.
       if(this.getQuarTimelineCurrent())
       {
         // current counts are recomputed from the loaded rows
         if(this.getQurtTableMetricContext())
         {
           stmt = (OracleCallableStatement)dbConn.prepareCall(quarantineTableMetricSql);
           quarMetricsCount=0;
         }
         else
         {
           stmt = (OracleCallableStatement)dbConn.prepareCall(quarantineTableTargetSql);
           quarTargetsCount=0;
         }
       }
       else
       {
         if(this.getQurtTableMetricContext())
           stmt = (OracleCallableStatement)dbConn.prepareCall(quarantineHistoryTableMetricSql);
         else
           stmt = (OracleCallableStatement)dbConn.prepareCall(quarantineHistoryTableTargetSql);
       }
       rs = stmt.executeQuery();
       while(rs != null && rs.next())
       {
         QuarantineTarget quarantineTarget = new QuarantineTarget();
         // The type is set twice: first raw, then replaced by the localized label. The raw value
         // stays in targetType for the metric label lookup.
         quarantineTarget.setTargetType(rs.getString("TARGET_TYPE"));
         targetType  = rs.getString("TARGET_TYPE");
         quarantineTarget.setTargetType(TargetMetricUtil.getLocalizedTargetTypeLabel(targetType));
         quarantineTarget.setBlacklistedDate(rs.getTimestamp("BLACKLISTED_DATE"));
         // Collection and row counts are read as int.
         quarantineTarget.setNoOfCollections(rs.getInt("COUNT_OF_COLLECTIONS"));
         quarantineTarget.setNoOfRows(rs.getInt("COUNT_OF_ROWS"));
         // Byte counts are read as int, so values above Integer.MAX_VALUE do not fit.
         quarantineTarget.setNoOfBytes(rs.getInt("COUNT_OF_BYTES"));
         quarantineTarget.setMessage(rs.getString("MESSAGE"));
         if(this.getQurtTableMetricContext())
         {
           quarantineTarget.setMetricGroupName(rs.getString("METRIC_GROUP_NAME"));
           quarantineTarget.setMetricGroupLabel(rs.getString("METRIC_GROUP_LABEL"));
           quarantineTarget.setMetricGroupLabelNLSID(rs.getString("METRIC_GROUP_LABEL_NLSID"));
           // Metric labels are localized from the raw target type, the group name and its nlsid.
           metricGroupDisplayLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType,
                                                                               quarantineTarget.getMetricGroupName(),
                                                                               quarantineTarget.getMetricGroupLabelNLSID());

           quarantineTarget.setMetricGroupDisplayLabel(metricGroupDisplayLabel);
           if(this.getQuarTimelineCurrent())
             ++quarMetricsCount;
         }
         else
         {
          // Target name and GUID are read only in the target context, which is the only context
          // whose queries return them.
          quarantineTarget.setTargetName(rs.getString("TARGET_NAME"));
          quarantineTarget.setTargetGuid(rs.getString("TARGET_GUID"));
          if(this.getQuarTimelineCurrent())
            ++quarTargetsCount;
         }
        // Only the history queries return WHITELISTED_DATE, so it is read only on that timeline.
        if(this.getQuarTimelineHistorical())
         quarantineTarget.setWhitelistedDate(rs.getTimestamp("WHITELISTED_DATE"));
        quarTableRows.add(quarantineTarget); 
      }
    }
    catch(Exception e)
    {
      addErrorMsgInFacesContext(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(dbConn, stmt, rs);
    }
  }

  public int getQuarTargetsCount()
  {
    return this.quarTargetsCount;
  }

  public int getQuarMetricsCount()
  {
    return this.quarMetricsCount;
  }

  public void refreshQuarTable(ValueChangeEvent valueChangeEvent) 
  {
    String newValue = valueChangeEvent.getNewValue().toString();
    this.qurtTableContext = newValue;
    // Context changes take effect before the reload, so the matching query and columns are read.
    this.setQurtTableContext(newValue);
    this.loadQuarTableData();
    if(AdfUtil.findComponent(QUAR_TABLE_VIEW_ID) != null)
       AdfUtil.addPartialTarget(QUAR_TABLE_VIEW_ID);
  }

  public void prepQuarMetricPopup(ActionEvent event) 
  {
    // Resets to the metric context and the current timeline, reloads, then opens the popup so it
    // starts on fresh rows.
    this.qurtTableContext = CONTEXT_METRIC;
    this.setQurtTableContext(this.qurtTableContext);
    this.setQuarTimeline(QUAR_CURRENT);
    this.loadQuarTableData();
    if(AdfUtil.findComponent(QUAR_TABLE_VIEW_ID) != null)
      AdfUtil.addPartialTarget(QUAR_TABLE_VIEW_ID);
    launchPopupDialog(QUAR_TABLE_POPUP_ID);
  }

  public void prepQuarTargetPopup(ActionEvent event) 
  {
    // Resets to the target context and the current timeline, reloads, then opens the popup.
    this.qurtTableContext = CONTEXT_TARGET;
    this.setQurtTableContext(this.qurtTableContext);
    this.quarTimeline = QUAR_CURRENT;
    this.setQuarTimeline(this.quarTimeline);
    this.loadQuarTableData();
    if(AdfUtil.findComponent(QUAR_TABLE_VIEW_ID) != null)
      AdfUtil.addPartialTarget(QUAR_TABLE_VIEW_ID);
    launchPopupDialog(QUAR_TABLE_POPUP_ID);
  }

  /**
   * Opens the popup by sending a client-side script. The id must be the full client id, as in the
   * "emT:" constants.
   */
  public static void launchPopupDialog(String componentId)
   {
     StringBuilder jsResponse = new StringBuilder();
     // Example: the id "emT:p3" produces AdfPage.PAGE.findComponent('emT:p3').show();
     jsResponse.append("AdfPage.PAGE.findComponent('");
     jsResponse.append(componentId);
     jsResponse.append("').show();");

     pushJavaScript(jsResponse.toString());
   }

   public static void pushJavaScript(String script) {
       // Queues the script through the Trinidad render kit service so it is sent to the client
       // with the current response.
       FacesContext fc = FacesContext.getCurrentInstance();
       ExtendedRenderKitService service =
       (ExtendedRenderKitService)Service.getRenderKitService(fc, ExtendedRenderKitService.class);
       service.addScript(fc, script);
   }

   public Boolean getQuarantineTabVisible()
   {
     // The property defaults to false when absent.
     boolean isQuarantineTabVisible = ConfigManager.getInstance().getBooleanProperty(SHOW_QUARANTINE_CHARTS, false);
     if(isQuarantineTabVisible)
     {
        // The tab shows only when the config flag is on and at least one target or metric is
        // quarantined.
        isQuarantineTabVisible =  (this.quarMetricsCount > 0 || this.quarTargetsCount > 0);
     }
     return isQuarantineTabVisible;
   }

   public String getInitParamTableContext()
   {
      return this.initParamTableContext; 
   }

   public void setInitParamTableContext(String context)
   {
     this.initParamTableContext = context;
   }

  public void refreshInitParamTable(ValueChangeEvent valueChangeEvent) 
  {
    // Only the context changes here. No reload is needed, because getSelectedInstInitParamData
    // filters on each read.
    String newValue = valueChangeEvent.getNewValue().toString();
    this.initParamTableContext = newValue;
    if(AdfUtil.findComponent("emT:pgl28") != null)
      AdfUtil.addPartialTarget("emT:pgl28");
  }

    public String getSchedularJobStatus()
    {
      return this.schedularJobStatus; 
    }
  
    public void setSchedularJobStatus(String schedularJobStatus)
    {
      this.schedularJobStatus = schedularJobStatus;
    }

    public void refreshSchdJobStatusTable(ValueChangeEvent valueChangeEvent) 
    {
      // Switching the filter needs no reload, because getReposJobsData filters the master list on
      // each read.
      String newValue = valueChangeEvent.getNewValue().toString();
      this.schedularJobStatus = newValue;
      if(AdfUtil.findComponent("emT:pgl33") != null)
      {
        AdfUtil.addPartialTarget("emT:pgl33");
      }
    }

    public String getJobStatusEmptyText()
    {
      // The empty-table text matches the filter: one message when no down jobs exist, another for
      // any other filter.
      if(this.schedularJobStatus.equals(SCHEDULAR_JOB_STATUS_DOWN))
      {
        return rscBundle.getString("NO_DOWN_STATUS_JOBS_FOUND");
      }
      return rscBundle.getString("NO_JOBS_FOUND");
    }
}
