package oracle.sysman.core.jobs.monitoring.service.repository;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import javax.servlet.ServletContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerStatus;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobConnectionService;
import oracle.sysman.emdrep.jobs.config.api.JobsConfig;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;
import oracle.sysman.core.jobs.exceptions.JobServiceResourceException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.data.StepInfo;
import oracle.sysman.core.jobs.monitoring.data.StepLogInfo;
import oracle.sysman.core.jobs.monitoring.data.StepMetricInfo;
import oracle.sysman.core.jobs.monitoring.data.StepTraceInfo;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.HybridDBPagination;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import java.sql.Timestamp;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.core.jobs.monitoring.data.StepRetriedJobsInfo;
import oracle.sysman.core.jobs.monitoring.service.NLSUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.OffsetDBPagination;
import java.util.ArrayList;
import java.util.Collection;
import oracle.sysman.core.jobs.monitoring.data.JobInfo;
import oracle.sysman.core.jobs.monitoring.data.JobStatsInfo;
import oracle.sysman.core.jobs.monitoring.data.TargetInfo;
import oracle.sysman.core.jobs.monitoring.data.JobTypesInfo;
import oracle.sysman.core.jobs.monitoring.data.QueueDetailInfo;
import oracle.sysman.core.jobs.monitoring.data.QueueInfo;
import java.sql.Statement;
import java.util.Properties;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStats;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStatsDetail;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStatsHistory;
import oracle.sysman.core.jobs.monitoring.data.DispatcherStatusInfo;
import oracle.sysman.core.jobs.monitoring.data.EMJobMetric;
import oracle.sysman.core.jobs.monitoring.data.MetricCollection;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerCycle;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerSteps;
import oracle.sysman.core.jobs.configuration.data.Dispatcher;
import java.util.Optional;
import java.util.function.Supplier;
import oracle.sysman.core.jobs.monitoring.data.JobMetric;
import oracle.sysman.core.jobs.monitoring.data.ThreadPoolData;
import oracle.sysman.core.jobs.monitoring.data.ThreadPoolDetail;
import oracle.sysman.core.jobs.monitoring.data.ThreadPoolType;
import oracle.sysman.core.jobs.monitoring.data.DispatcherMetricCollection;
import oracle.sysman.core.jobs.monitoring.data.JobBookKeeper;
import oracle.sysman.core.jobs.monitoring.data.JobPurge;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicy;
import oracle.sysman.core.jobs.monitoring.data.JobQueue;
import oracle.sysman.core.jobs.monitoring.data.JobStepScheduler;
import java.util.Comparator;
import java.util.stream.Collectors;
import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
import oracle.sysman.core.jobs.monitoring.data.HeadStatusBucket;
import oracle.sysman.core.jobs.monitoring.data.JobExecutionStatus;
import oracle.sysman.core.jobs.monitoring.data.JobQueueHead;
import oracle.sysman.core.jobs.monitoring.data.JobQueueJobType;
import oracle.sysman.core.jobs.monitoring.data.JobQueueStatus;
import oracle.sysman.core.jobs.monitoring.data.JobQueueTarget;
import oracle.sysman.core.jobs.monitoring.data.JobStatus;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorPagination;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;
import java.sql.Array;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicyCriterion;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicyCriterionType;
import oracle.sysman.core.jobs.monitoring.data.JobType;
import oracle.sysman.core.jobs.monitoring.data.DispatcherStatus;

public class RepositoryServiceImpl implements RepositoryService {

    /**
     * Used by the static statement builders and row parsers as well as by instance methods, so SQL
     * text, bind values and fetched rows from both show up under this class's logger at fine and
     * finer levels.
     */
    private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

    private static final String GET_LOCAL_PROPERTIES =
            "select nvl(mopr.host_url,'ALL_OMS') oms_name, mopd.property_name name, nvl(mop.property_value, mopd.default_value) value from mgmt_oms_property_def mopd, mgmt_oms_property mop, mgmt_oms_parameters mopr where mopd.property_id = mop.property_id(+) and (mopd.property_name = 'oracle.sysman.core.jobs.disable' or mopd.property_name like '%job%Pool%') and mopr.name(+) = 'OMS_ID' and mop.oms_id = mopr.value(+) order by mopd.property_name";

    /*
     * PLSQL for getting step scheduler info
     */
    private static final String GET_FULL_STEP_SCHEDULER_STATUS =
            "BEGIN EM_JOB_METRIC.get_step_dispatcher_status(?); " +
                    " ? := EM_JOB_METRIC.get_scheduled_execs; END;";
    /**
     * Status-only form of the block above. It has a single out parameter, so it must be run
     * through executeGetStepSchedulerStatus with full set to false; with full set to true a second
     * out parameter would be registered that this block does not contain.
     */
    private static final String GET_STEP_SCHEDULER_STATUS =
            "BEGIN EM_JOB_METRIC.get_step_dispatcher_status(?); END;";

    private static final String GET_STEP_SCHEDULER_CYCLE =
            "select * from mgmt_job_cycle";

    private static final String GET_JOB_METRICS_LAST_DATE_1 =
            "SELECT m1.* FROM em_job_metrics m1 "
                    + "   JOIN (SELECT source, metric_name, max(log_timestamp) AS max_timestamp "
                    + "           FROM em_job_metrics "
                    + "          WHERE source = ? ";
    private static final String GET_JOB_METRICS_LAST_DATE_2 =
            "      GROUP BY source, metric_name) m2 "
                    + " ON (m1.source = m2.source AND m1.metric_name = m2.metric_name AND m1.log_timestamp = m2.max_timestamp) "
                    + "ORDER BY m1.log_timestamp DESC, m1.metric_name, m1.metric_qualifier";
    private static final String GET_EM_JOB_DISPATCHER_METRICS_1 =
            " WITH base_select AS (" +
                    "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value " +
                    "FROM em_job_metrics " +
                    "     WHERE source IN ";
    private static final String GET_EM_JOB_DISPATCHER_METRICS_2 =
            "      FETCH FIRST ? ROWS WITH TIES) SELECT * FROM base_select";
    private static final String GET_EM_JOB_METRICS_1 =
            " WITH base_select AS (" +
                    "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value " +
                    "FROM em_job_metrics " +
                    "     WHERE ( source IN ";

    private static final String GET_NEW_EM_JOB_METRICS_1 =
            "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value " +
                    "FROM em_job_metrics " +
                    "     WHERE ( source IN ";

    private static final String GET_EM_JOB_METRICS_2 =
            "      FETCH FIRST ? ROWS WITH TIES) SELECT * FROM base_select";


    private static final String GET_EM_JOB_METRICS_PREFIX =
            "SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM em_job_metrics WHERE source IN ";

    private static final String GET_EM_JOB_METRICS_COUNT_PREFIX =
            "SELECT count(*) as cnt FROM em_job_metrics WHERE source IN ";
    private static final String GET_EM_JOB_METRICS_COUNT_LOG_TIMESTAMP =
            "SELECT count(distinct log_timestamp) as cnt FROM em_job_metrics WHERE source IN ";
    private static final String GET_NEW_EM_JOB_METRICS_COUNT_LOG_TIMESTAMP =
            "SELECT count(distinct log_timestamp) as cnt FROM em_job_metrics WHERE ( source IN ";
    private static final String FILTER_BY_METRIC_NAME =
            " AND metric_name IN ";
    private static final String FILTER_BY_METRIC_QUALIFIER =
            " AND metric_qualifier IN ";
    private static final String FILTER_BY_SOURCE_PREFIX =
            " OR source LIKE ? ";
    private static final String OPEN_BRACKET =
            " ( ";
    private static final String CLOSE_BRACKET =
            " ) ";
    private static final String DATE_BEFORE =
            " AND log_timestamp < ?";
    private static final String DATE_AFTER =
            " AND log_timestamp > ?";
    private static final String ORDER_BY_LOG_TIMESTAMP =
            " ORDER BY log_timestamp, source, metric_name, metric_qualifier";
    private static final String ORDER_BY_LOG_TIMESTAMP_DESC =
            " ORDER BY log_timestamp DESC, source DESC, metric_name DESC, metric_qualifier DESC";
    private static final String ORDER_BY_LOG_TIMESTAMP_ONLY =
            " ORDER BY log_timestamp";
    private static final String ORDER_BY_LOG_TIMESTAMP_ONLY_DESC =
            " ORDER BY log_timestamp DESC";
    private static final String ORDER_DESC =
            " DESC";

    /**
     * Dispatcher metric names exactly as stored in em_job_metrics.metric_name. They are bound as
     * written, so the three lower-case miss counters further down must keep their case. All of
     * them make up DEFAULT_DISPATCHER_METRICS, which applies when a caller names no metrics.
     */
    private static final String DISPATCHER_CYCLES_METRIC_NAME = "DISP_CYCLES";
    private static final String DISPATCHER_STEPS_REQUESTED_METRIC_NAME = "DISP_REQ_STEPS";
    private static final String DISPATCHER_STEPS_RECEIVED_METRIC_NAME = "DISP_GOT_STEPS";
    private static final String DISPATCHER_LATENCY_METRIC_NAME = "DISP_LATENCY";
    private static final String DISPATCHER_PROC_TIME_METRIC_NAME = "DISP_PROC_TIME";
    private static final String DISPATCHER_TOTAL_STEPS_METRIC_NAME = "DISP_TOT_STEPS";
    /**
     * The four CONN_* names are also written out as literals in getConnectionPoolLatestStats and
     * parseConnectionPoolStatsResult, which route each one to a ConnectionPoolStatsHistory field.
     * Renaming a constant here does not change those branches, so both places have to be edited
     * together.
     */
    private static final String DISPATCHER_CONN_ACTIVE_METRIC_NAME = "CONN_ACTIVE";
    private static final String DISPATCHER_CONN_AVAIL_METRIC_NAME = "CONN_AVAIL";
    private static final String DISPATCHER_CONN_MAX_METRIC_NAME = "CONN_MAX";

    private static final String DISPATCHER_CONN_HIT_COUNT_METRIC_NAME = "CONN_HIT_CNT";
    /**
     * These three names are the only lower-case dispatcher metric names. They take part in the
     * default list like the others.
     */
    private static final String DISPATCHER_MISS_BUSY_COUNT_METRIC_NAME = "disp_miss_busy";
    private static final String DISPATCHER_MISS_FAILED_COUNT_METRIC_NAME = "disp_miss_failed";
    private static final String DISPATCHER_MISS_JT_LIMIT_COUNT_METRIC_NAME = "disp_miss_jt_limit";

    private static final String DISPATCHER_IN_METRICS =
            " AND metric_name IN ('DISP_CYCLES','DISP_REQ_STEPS','DISP_GOT_STEPS','DISP_LATENCY')";
    /*
     * BOOKEEPING METRIC NAME
     */
    private static final String STEPS_MARKED_READY_METRIC_NAME =
            "EM_jobs_steps_marked_ready";
    /**
     * Step scheduler metric names. Together with the marked-ready name above they form
     * DEFAULT_STEP_SCHEDULER_METRICS. The marked-ready name is also written out as a literal in
     * getStepSchedulerSteps, getStepSchedulerStepsLatest and parseStepSchedulerStepMetricResult.
     */
    private static final String STEPS_MARKED_READY_LATENCY_NAME =
            "EM_jobs_steps_ready_latency";
    private static final String STEPS_MARKED_READY_UPDATE_TIME_NAME =
            "EM_jobs_steps_sched_dur";
    /**
     * Bookkeeping metric names come in pairs for each task, one ending in _dur and one in _upd.
     * All of them, in declaration order, make up DEFAULT_BOOKKEEPER_METRICS. They are matched
     * against rows whose source is EM_jobs_bookkeeping_cycle.
     */
    private static final String RESUME_THREADS_ON_TIMEOUT_DURATION =
            "resume_threads_on_timeout_dur";
    private static final String RESUME_THREADS_ON_TIMEOUT_UPDATES =
            "resume_threads_on_timeout_upd";
    private static final String PROCESS_EMD_UPDOWN_DURATION =
            "process_emd_up_down_dur";
    private static final String PROCESS_EMD_UPDOWN_UPDATE =
            "process_emd_up_down_upd";
    /**
     * bookkeeping_task_dur is also written out as a literal, with metric_qualifier 0, in the
     * queries that give the last bookkeeping start date and duration, so those queries and this
     * name must agree.
     */
    private static final String BOOKKEEPING_TASK_DURATION =
            "bookkeeping_task_dur";
    private static final String BOOKKEEPING_TASK_UPDATE =
            "bookkeeping_task_upd";
    private static final String PROCESS_JOB_MODYFING_TARGETS_DURATION =
            "process_job_modify_targets_dur";
    private static final String PROCESS_JOB_MODYFING_TARGETS_UPDATE =
            "process_job_modify_targets_upd";
    private static final String PROCESS_DISPATCHER_DEATH_DURATION =
            "process_dispatcher_death_dur";
    private static final String PROCESS_DISPATCHER_DEATH_UPDATE =
            "process_dispatcher_death_upd";
    /**
     * Like every name in this group, the value must match the stored metric_name character for
     * character, because it is bound into an IN list without any normalisation.
     */
    private static final String PROCESS_MIGRATE_TARGETS_DURATION =
            "prcoess_migrated_targets_dur";
    private static final String PROCESS_MIGRATE_TARGETS_UPDATE =
            "prcoess_migrated_targets_upd";
    private static final String PROCESS_DELETED_JOBS_DURATION =
            "process_deleted_jobs_dur";
    private static final String PROCESS_DELETED_JOBS_UPDATE =
            "process_deleted_jobs_upd";
    private static final String PROCESS_EMD_BOUNCED_DURATION =
            "process_emd_bounced_dur";
    private static final String PROCESS_EMD_BOUNCED_UPDATE =
            "process_emd_bounced_upd";
    private static final String PROCESS_STATUS_CHANGES_DURATION =
            "process_status_changes_dur";
    private static final String PROCESS_STATUS_CHANGES_UPDATE =
            "process_status_changes_upd";
    private static final String PROCESS_DELETED_EXECS_DURATION =
            "process_deleted_execs_dur";
    private static final String PROCESS_DELETED_EXECS_UPDATE =
            "process_deleted_execs_upd";
    private static final String PROCESS_DELETED_TARGETS_DURATION =
            "process_deleted_targets_dur";
    private static final String PROCESS_DELETED_TARGETS_UPDATE =
            "process_deleted_targets_upd";
    private static final String PROCESS_GROUP_CHANGES_DURATION =
            "process_group_changes_dur";
    private static final String PROCESS_GROUP_CHANGES_UPDATE =
            "process_group_changes_upd";
    private static final String PROCESS_CLEANUP_TARGETS_DURATION =
            "process_cleanup_targets_dur";
    private static final String PROCESS_CLEANUP_TARGETS_UPDATE =
            "process_cleanup_targets_upd";
    private static final String PROCESS_UNREADY_TARGETS_DURATION =
            "process_unready_targets_dur";
    private static final String PROCESS_UNREADY_TARGETS_UPDATE =
            "process_unready_targets_upd";
    private static final String PROCESS_QUEUE_CLEANUP_DURATION =
            "process_queue_cleanup_dur";
    private static final String PROCESS_QUEUE_CLEANUP_UPDATE =
            "process_queue_cleanup_upd";
    private static final String RESUME_LOCKED_EXECUTIONS_DURATION =
            "resume_locked_executions_dur";
    private static final String RESUME_LOCKED_EXECUTIONS_UPDATE =
            "resume_locked_executions_upd";

    /*
     * PURGE METRIC NAME
     */
    private static final String PURGE_TIME = "PURGE_TIME";
    /**
     * Purge metric names. With PURGE_TIME above they make up DEFAULT_PURGE_METRICS, which
     * listPurgeMetricCollections uses when the caller gives no metric names.
     */
    private static final String PURGE_TOTAL_ROWS = "PURGE_TOTAL_ROWS";
    private static final String PURGE_FAILED_ROWS = "PURGE_FAILED_ROWS";
    private static final String PURGE_SNAPSHOT_ERROR_COUNT = "PURGE_SNAPSHOT_ERROR_COUNT";
    private static final String OLD_JOBS = "OLD_JOBS";
    private static final String DELETE_PENDING_JOBS = "DELETE_PENDING_JOBS";
    private static final String DELETE_PENDING_EXECS = "DELETE_PENDING_EXECS";
    /*
     * Config param
     */
    private static final String DISABLE_DISPATCHER = "oracle.sysman.core.jobs.disable";

    /**
     * This list is returned as-is by validateMetrics when no names are requested, so callers
     * receive this very instance. Arrays.asList gives a fixed-size list, so add or remove on the
     * returned list throws UnsupportedOperationException.
     */
    private static final List<String> DEFAULT_DISPATCHER_METRICS = Arrays.asList(
        DISPATCHER_CYCLES_METRIC_NAME,
        DISPATCHER_LATENCY_METRIC_NAME,
        DISPATCHER_STEPS_RECEIVED_METRIC_NAME,
        DISPATCHER_STEPS_REQUESTED_METRIC_NAME,
        DISPATCHER_PROC_TIME_METRIC_NAME,
        DISPATCHER_TOTAL_STEPS_METRIC_NAME,
        DISPATCHER_CONN_ACTIVE_METRIC_NAME,
        DISPATCHER_CONN_AVAIL_METRIC_NAME,
        DISPATCHER_CONN_MAX_METRIC_NAME,
        DISPATCHER_CONN_HIT_COUNT_METRIC_NAME,
        DISPATCHER_MISS_BUSY_COUNT_METRIC_NAME,
        DISPATCHER_MISS_FAILED_COUNT_METRIC_NAME,
        DISPATCHER_MISS_JT_LIMIT_COUNT_METRIC_NAME
    );

    /**
     * Default names for listStepSchedulerMetricCollections. The same sharing and fixed-size rules
     * apply as for the dispatcher list.
     */
    private static final List<String> DEFAULT_STEP_SCHEDULER_METRICS = Arrays.asList(
        STEPS_MARKED_READY_METRIC_NAME,
        STEPS_MARKED_READY_LATENCY_NAME,
        STEPS_MARKED_READY_UPDATE_TIME_NAME
    );
    /**
     * Default names for listBookKeeperMetricCollections: 32 entries, one _dur and one _upd for
     * each of 16 tasks.
     */
    private static final List<String> DEFAULT_BOOKKEEPER_METRICS = Arrays.asList(
        RESUME_THREADS_ON_TIMEOUT_DURATION ,
        RESUME_THREADS_ON_TIMEOUT_UPDATES ,
        PROCESS_EMD_UPDOWN_DURATION ,
        PROCESS_EMD_UPDOWN_UPDATE ,
        BOOKKEEPING_TASK_DURATION ,
        BOOKKEEPING_TASK_UPDATE ,
        PROCESS_JOB_MODYFING_TARGETS_DURATION ,
        PROCESS_JOB_MODYFING_TARGETS_UPDATE ,
        PROCESS_DISPATCHER_DEATH_DURATION ,
        PROCESS_DISPATCHER_DEATH_UPDATE ,
        PROCESS_MIGRATE_TARGETS_DURATION ,
        PROCESS_MIGRATE_TARGETS_UPDATE ,
        PROCESS_DELETED_JOBS_DURATION ,
        PROCESS_DELETED_JOBS_UPDATE ,
        PROCESS_EMD_BOUNCED_DURATION ,
        PROCESS_EMD_BOUNCED_UPDATE ,
        PROCESS_STATUS_CHANGES_DURATION ,
        PROCESS_STATUS_CHANGES_UPDATE ,
        PROCESS_DELETED_EXECS_DURATION ,
        PROCESS_DELETED_EXECS_UPDATE ,
        PROCESS_DELETED_TARGETS_DURATION ,
        PROCESS_DELETED_TARGETS_UPDATE ,
        PROCESS_GROUP_CHANGES_DURATION ,
        PROCESS_GROUP_CHANGES_UPDATE ,
        PROCESS_CLEANUP_TARGETS_DURATION ,
        PROCESS_CLEANUP_TARGETS_UPDATE ,
        PROCESS_UNREADY_TARGETS_DURATION ,
        PROCESS_UNREADY_TARGETS_UPDATE ,
        PROCESS_QUEUE_CLEANUP_DURATION ,
        PROCESS_QUEUE_CLEANUP_UPDATE ,
        RESUME_LOCKED_EXECUTIONS_DURATION ,
        RESUME_LOCKED_EXECUTIONS_UPDATE
    );

    /**
     * Default names for listPurgeMetricCollections. Only the metric-name filter defaults to this
     * list; sources come from the policy names.
     */
    private static final List<String> DEFAULT_PURGE_METRICS = Arrays.asList(
        PURGE_TIME ,
        PURGE_TOTAL_ROWS ,
        PURGE_FAILED_ROWS ,
        PURGE_SNAPSHOT_ERROR_COUNT ,
        OLD_JOBS ,
        DELETE_PENDING_JOBS ,
        DELETE_PENDING_EXECS
    );

    /**
     * Static but set from the constructor, so every instance shares whichever service was passed
     * in last. volatile makes that write visible to threads that are already running queries
     * through other instances.
     */
    private static volatile JobConnectionService connSvc = null;
    private ServletContext servletContext = null;
    /**
     * Source of dispatcher contexts and dispatcher parameters, for example the description that
     * getJobDispatcher reads.
     */
    private JobsConfig configurationService;

    /**
     * One UTC Calendar per thread, because Calendar is mutable and not thread-safe. Passing it to
     * setTimestamp and getTimestamp makes the driver read and write DATE and TIMESTAMP values as
     * UTC instead of in the JVM's default time zone.
     */
    private static final ThreadLocal<Calendar> UTC_CALENDAR =
        ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));


    /**
     * Stores the collaborators. The connection service goes into the static field, so creating a
     * second instance with another service also redirects the queries of earlier instances.
     */
    public RepositoryServiceImpl(ServletContext servletContext, JobsConfig jobsConfig, JobConnectionService connectionService) {
        this.servletContext = servletContext;
        setConfigurationService(jobsConfig);
        setConnectionService(connectionService);
    }


    /**
     * Full variant: runs the block that also assigns the scheduled-executions array to a second
     * out parameter, so the returned status includes the step backlog.
     */
    @Override
    public StepSchedulerStatus getStepSchedulerStatusDetails() {
       return getStepSchedulerStatus(GET_FULL_STEP_SCHEDULER_STATUS, true);
    }

    /**
     * Light variant: only the dispatcher status array is fetched and the step backlog is left
     * unset.
     */
    @Override
    public StepSchedulerStatus getStepSchedulerStatus() {
        return getStepSchedulerStatus(GET_STEP_SCHEDULER_STATUS, false);
     }

    /**
     * Shared by both variants. The connection is held only for this call, and SQLExceptions are
     * logged and rethrown wrapped in JobServiceSystemException.
     */
    private StepSchedulerStatus getStepSchedulerStatus(String statement, boolean full) {
         StepSchedulerStatus result = null;
        try  (Connection connection = getConnection()) {
            result = executeGetStepSchedulerStatus(connection, statement, full);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting scheduler status", exception);
            throw new JobServiceSystemException("Error getting scheduler status", exception);
        }
        return result;
    }

    /**
     * Casts the connection to OracleConnection because registering a named collection type as an
     * out parameter needs the Oracle callable statement.
     */
    private StepSchedulerStatus executeGetStepSchedulerStatus(Connection connection, String statement, boolean full) throws SQLException {
        OracleConnection oc = (OracleConnection) connection;
        OracleCallableStatement stmt = (OracleCallableStatement) oc.prepareCall(statement);
        // parameter index
        int queryIndex = 1;
        // Both positions start at 1. After the post-increment below queryIndex is 2, so in full
        // mode the backlog array is bound to position 2, the second ? of the full block. Without
        // full, backlogPosition keeps the value 1 and is never read.
        int statusPosition = queryIndex;
        int backlogPosition = queryIndex;
        // SMP_EMD_NVPAIR_ARRAY is the database collection type name. getNVList expects each
        // element to be a STRUCT whose first two attributes are a name string and a value string.
        stmt.registerOutParameter(queryIndex++,Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
        if (full) {
           backlogPosition = queryIndex;
           stmt.registerOutParameter(queryIndex,Types.ARRAY,"SMP_EMD_NVPAIR_ARRAY");
        }
        stmt.execute();
        // Both arrays are merged into one map. If a name occurs in both, the backlog array's value
        // wins because it is put second.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.putAll(getNVList(stmt, statusPosition));
        if ( full) {
            infoMap.putAll(getNVList(stmt, backlogPosition));
        }
        return getStepSchedulerStatusFromInfoMap(infoMap,  full);
    }
   /*
    * infoMap keys read here
    *  "JOB_SYSTEM_STATUS"
    *  "JOB_SYSTEM_MSG"
    *  "BROKEN_SYSTEM_JOBS"
    *  "SCHEDULED_STATUS_INTERVAL_IN_MIN_0"
    */
   private StepSchedulerStatus getStepSchedulerStatusFromInfoMap(Map<String,String> infoMap, boolean full) {
        // A missing key fails here. Integer.valueOf(null) and Integer.parseInt(null) throw
        // NumberFormatException, which is not a SQLException and so passes out of
        // getStepSchedulerStatus without being wrapped.
        StepSchedulerStatus status = new StepSchedulerStatus();
        status.setBrokenSystemJobs(Integer.valueOf(infoMap.get("BROKEN_SYSTEM_JOBS")));
        // JOB_SYSTEM_STATUS is 1-based. A value of 1 picks the first Status constant and 2 the
        // second; 0 or a value greater than the number of constants throws
        // ArrayIndexOutOfBoundsException.
        status.setStatus(StepSchedulerStatus.Status.values()[Integer.parseInt(infoMap.get("JOB_SYSTEM_STATUS"))- 1 ].name());
        status.setStatusMessage(infoMap.get("JOB_SYSTEM_MSG"));
        // SCHEDULED_STATUS_INTERVAL_IN_MIN_0 is present only when the second array was fetched, so
        // it is read only in full mode.
        if ( full ) {
         status.setStepBacklog(Integer.valueOf(infoMap.get("SCHEDULED_STATUS_INTERVAL_IN_MIN_0")));
        }

        return status;
    }

    /*
     * Get value map from struct at position  pos
     */
    private  Map<String,String> getNVList(OracleCallableStatement stmt, int pos) throws SQLException {
        // Returns an empty map for a null statement or a null out array, so a missing out value
        // gives no keys rather than an error. The caller then fails on the first required key.
        Map<String,String> infoMap = new HashMap<>();
        if (stmt == null) return infoMap;
        ARRAY dataArray =  stmt.getARRAY(pos);
        if ( dataArray != null) {
            Object[] nvPairArray = (Object[]) dataArray.getArray();
            for (int i=0; i< nvPairArray.length; i++ ) {
               // Each array element is cast to STRUCT. Attribute 0 becomes the key and attribute 1
               // the value, and a later pair with the same name overwrites an earlier one.
               Object [] nvPair =  ((STRUCT)nvPairArray[i]).getAttributes();
               infoMap.put((String)nvPair[0], (String)nvPair[1]);
            }
        }
        return  infoMap;
    }




    /**
     * Reads a step's output and error text and then its trace lines, all on one connection. Both
     * statements are prepared in the resource list, so they close with the connection even when a
     * query fails.
     */
    @Override
    public StepLogInfo getJobOutputErrorAndTraces(Long stepId) {
        logger.info("getJobOutputError called with step_id:"+stepId);
        try (Connection connection = getConnection();
                PreparedStatement stmtJobOutputError = connection.prepareStatement("SELECT MJOUTPUT.OUTPUT OUTPUT, MJERROR.OUTPUT ERROR "
                        + " FROM MGMT_JOB_EXECUTION MJE "
                        + "   LEFT JOIN MGMT_JOB_OUTPUT MJOUTPUT ON (MJE.OUTPUT_ID=MJOUTPUT.OUTPUT_ID) "
                        + "   LEFT JOIN MGMT_JOB_OUTPUT MJERROR ON (MJE.ERROR_ID=MJERROR.OUTPUT_ID) "
                        + " WHERE MJE.STEP_ID=?");
                PreparedStatement stmtJobTrace = connection.prepareStatement("SELECT LOG_TIMESTAMP,LOG_MESSAGE FROM EMDW_TRACE_DATA WHERE OBJ_NUM_DATA=?");) {
            StepLogInfo stepLogInfo = new StepLogInfo();
            // Same SQL text as the prepared statement above, kept only for the fine-level log.
            // Editing one without the other makes the log show a query that was not run.
            String query = "SELECT MJOUTPUT.OUTPUT OUTPUT, MJERROR.OUTPUT ERROR "
                    + " FROM MGMT_JOB_EXECUTION MJE "
                    + "   LEFT JOIN MGMT_JOB_OUTPUT MJOUTPUT ON (MJE.OUTPUT_ID=MJOUTPUT.OUTPUT_ID) "
                    + "   LEFT JOIN MGMT_JOB_OUTPUT MJERROR ON (MJE.ERROR_ID=MJERROR.OUTPUT_ID) "
                    + " WHERE MJE.STEP_ID=?";

            logger.fine("Executing query: " + query);
            // setLong unboxes stepId, so a null id throws NullPointerException before any query
            // runs.
            stmtJobOutputError.setLong(1, stepId);
            try (ResultSet resultSet = stmtJobOutputError.executeQuery()) {
                // A step with no execution row is reported as a resource error rather than as an
                // empty result. Only the first execution row is read.
                if (!resultSet.next()) {
                    throw new JobServiceResourceException("Step not found or not accessible: " + stepId);
                }
                // Both CLOB columns come from LEFT JOINs, so they are null when the execution has
                // no output or error row. In that case a warning is logged and the field stays
                // unset.
                Clob output = resultSet.getClob(1);
                if (output != null) {
                    stepLogInfo.setOutputInfo(getStringFromClob(output));
                } else {
                    logger.warning("output clob from MGMT_JOB_OUTPUT is null for step_id: " + stepId);
                }
                Clob error = resultSet.getClob(2);
                if (error != null) {
                    stepLogInfo.setErrorInfo(getStringFromClob(error));
                } else {
                    logger.warning("error clob from MGMT_JOB_OUTPUT is null for step_id: " + stepId);
                }
            }
            query = "SELECT LOG_TIMESTAMP,LOG_MESSAGE FROM EMDW_TRACE_DATA WHERE OBJ_NUM_DATA=?";
            logger.fine("Executing query: " + query);
            stmtJobTrace.setLong(1, stepId);
            // Trace rows are matched on OBJ_NUM_DATA equal to the step id. An empty result still
            // sets an empty list, so once this point is reached traceInfos is never left unset.
            try (ResultSet resultSetTrace = stmtJobTrace.executeQuery()) {
                List<StepTraceInfo> stepTraceInfos = new LinkedList<>();
                while (resultSetTrace.next()) {
                    StepTraceInfo stepTraceInfo =
                            new StepTraceInfo(DateTimeUtils.formatTimestamp(resultSetTrace.getTimestamp("LOG_TIMESTAMP", UTC_CALENDAR.get())), resultSetTrace.getString("LOG_MESSAGE"));
                    stepTraceInfos.add(stepTraceInfo);
                }
                stepLogInfo.setTraceInfos(stepTraceInfos);
            }

            logger.fine("fetched StepLogInfo:" + stepLogInfo);

            return stepLogInfo;
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error while executing db query", e);
            throw new JobServiceSystemException("Error while executing db query", e);
        }
    }

    /**
     * Returns at most the first 1000 characters of the CLOB. For example, 2500 characters give
     * characters 1 to 1000 followed by " [...]"; exactly 1000 characters are returned whole with
     * no marker; an empty CLOB gives the text "No Output".
     */
    private String getStringFromClob(Clob clob) throws SQLException {
        StringBuilder content = null;
        final long size = clob.length();
        logger.info("Clob size:"+size);
        if (size == 0) {
            return "No Output";
        }
        content = new StringBuilder();
        // CLOB positions are 1-based, so getSubString(1, n) reads the first n characters. The int
        // cast is safe because the count is capped at 1000.
        final long retrievalCount = Math.min(size, 1000); // fetch maximum 1000 chars from the clob
        String sampleContent = clob.getSubString(1, (int) retrievalCount);
        content.append(sampleContent);
        if (size > 1000) {
            content.append(" [...]"); //indicate that clob was truncated
        }
        return content.toString();
    }

    /**
     * Pages DISP_TOT_STEPS samples with a timestamp cursor. The builders capture the open
     * connection, so the pagination helper has to run them before the try block closes it, which
     * it does because getPaginatedResult is called inside the block.
     */
    @Override
    public PaginatedResourceListResult<StepMetricInfo> getTotalSteps(TimeParams interval, PaginationParams pagination) {
        CursorDBPagination dbPagination = new CursorDBPagination(pagination);

        try (Connection connection = getConnection()) {
            PaginatedResourceListResult<StepMetricInfo> paginatedResult = dbPagination.getPaginatedResult(dbpg -> getTotalStepsStatement(connection, interval, dbpg),
                    () -> getTotalStepsCountStatement(connection, interval),
                    RepositoryServiceImpl::parseStepMetricInfoResult,
                    StepMetricInfo::getTimestamp);

            return paginatedResult;

        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting step statistics", e);
            throw new JobServiceSystemException("Error getting step statistics");
        }
    }

    /**
     * The cursor narrows one side of the window. Going forward, the cursor replaces the upper
     * bound and rows come newest first. Going backward, it replaces the lower bound and rows come
     * oldest first. Example: interval 10:00 to 12:00 with forward cursor 11:30 gives log_timestamp
     * > 10:00 AND < 11:30, ordered descending.
     */
    static PreparedStatement getTotalStepsStatement(Connection connection, TimeParams interval, CursorDBPagination dbPagination) throws SQLException {
        boolean isForward = dbPagination.isForward();
        String pageTimestamp = dbPagination.getCursorKey();
        String timestampFrom = interval.getTimeFrom();
        String timestampTo = interval.getTimeTo();
        timestampTo = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampTo;
        timestampFrom = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampFrom;
        boolean timestampFromEmpty = LangUtil.isEmpty(timestampFrom);
        boolean timestampToEmpty = LangUtil.isEmpty(timestampTo);

        StringBuilder sb = new StringBuilder("SELECT log_timestamp AS time_stamp, metric_value  ");
        sb.append(" FROM em_job_metrics ");
        sb.append(" WHERE metric_name = 'DISP_TOT_STEPS'");

        // Clauses are appended in the order from, to, limit, and the binds below follow that same
        // order. A new optional clause needs its bind added at the matching place.
        if (!timestampFromEmpty) {
            sb.append(" AND log_timestamp > ?");
        }
        if (!timestampToEmpty) {
            sb.append(" AND log_timestamp < ?");
        }
        sb.append(isForward ? " ORDER BY log_timestamp DESC" : " ORDER BY log_timestamp");
        sb.append(" FETCH NEXT ? ROWS ONLY");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getTotalStepsStatement");

        // Bind positions depend on which bounds are present. Example: with both bounds, 1 is from,
        // 2 is to and 3 is the limit; with only the upper bound, 1 is to and 2 is the limit.
        int bindIndex = 0;
        if (!timestampFromEmpty) {
            // Both bounds are strict, so a sample whose timestamp equals the cursor is not
            // repeated on the next page.
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampFrom), UTC_CALENDAR.get());
            logger.finer("timestampFrom: " + timestampFrom);
        }
        if (!timestampToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampTo), UTC_CALENDAR.get());
            logger.finer("timestampTo: " + timestampTo);
        }
        stmt.setInt(++bindIndex, dbPagination.getLimit());
        return stmt;
    }

    /**
     * Counts over the caller's interval without the cursor, so the total covers the whole window
     * and not only what lies beyond the current page. CALL is used only as the label in the SQL
     * log.
     */
    static PreparedStatement getTotalStepsCountStatement(Connection connection, TimeParams interval) throws SQLException {
        final String CALL = "getTotalStepsCountStatemen";
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean timestampFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean timestampToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb = new StringBuilder("SELECT count(*) as cnt  ");
        sb.append(" FROM em_job_metrics ");
        sb.append(" WHERE metric_name = 'DISP_TOT_STEPS'");

        if (!timestampFromEmpty) {
            sb.append(" AND log_timestamp > ?");
        }
        if (!timestampToEmpty) {
            sb.append(" AND log_timestamp < ?");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, CALL);

        int bindIndex = 0;
        if (!timestampFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
            logger.finer("timestampFrom: " + timeFrom);
        }
        if (!timestampToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
            logger.finer("timestampTo: " + timeTo);
        }

        return stmt;
    }

    /**
     * Maps every returned row in order. time_stamp and metric_value are the aliases selected by
     * both getTotalStepsStatement and getStepsBacklogStatement, which is what lets one parser
     * serve both queries.
     */
    public static List<StepMetricInfo> parseStepMetricInfoResult(ResultSet resultSet, int limit) throws SQLException {
        List<StepMetricInfo> stepMetrics = new LinkedList<>();

        while (resultSet.next()) {
            StepMetricInfo step = new StepMetricInfo();
            step.setTimestamp(DateTimeUtils.formatTimestamp(resultSet.getTimestamp("time_stamp", UTC_CALENDAR.get())));
            // getInt converts the value to an int, and a NULL metric_value reads as 0.
            step.setValue(resultSet.getInt("metric_value"));
            logger.info("Fetched:" + step);
            stepMetrics.add(step);
        }

        return stepMetrics;
    }

    /**
     * Same paging shape as getTotalSteps, but the samples come from the repository backlog metric
     * in gc$metric_values instead of em_job_metrics.
     */
    @Override
    public PaginatedResourceListResult<StepMetricInfo> getStepsBacklog(TimeParams interval, PaginationParams pagination) {
        interval.getTimeFrom();
        interval.getTimeTo();

        CursorDBPagination dbPagination = new CursorDBPagination(pagination);

        try (Connection connection = getConnection()) {
            PaginatedResourceListResult<StepMetricInfo> paginatedResult = dbPagination.getPaginatedResult(dbpg -> getStepsBacklogStatement(connection, interval, dbpg),
                    () -> getStepsBacklogCountStatement(connection, interval),
                    RepositoryServiceImpl::parseStepMetricInfoResult,
                    StepMetricInfo::getTimestamp);

            return paginatedResult;

        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting step statistics", e);
            throw new JobServiceSystemException("Error getting step statistics");
        }
    }

    /**
     * Reads repository_job_backlog values for the fixed repository entity. The cursor handling
     * matches getTotalStepsStatement: forward replaces the upper bound and reads newest first,
     * backward replaces the lower bound.
     */
    static PreparedStatement getStepsBacklogStatement(Connection connection, TimeParams interval, CursorDBPagination dbPagination) throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();

        boolean isForward = dbPagination.isForward();
        String pageTime = dbPagination.getCursorKey();
        timeTo = isForward && !LangUtil.isEmpty(pageTime) ? pageTime : timeTo;
        timeFrom = !isForward && !LangUtil.isEmpty(pageTime) ? pageTime : timeFrom;
        boolean timeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean timeToEmpty = LangUtil.isEmpty(timeTo);

        // Aliased to time_stamp and metric_value so that parseStepMetricInfoResult can read these
        // rows with the same column names it uses for em_job_metrics.
        StringBuilder sb = new StringBuilder("SELECT collection_time_utc AS time_stamp, value AS metric_value  ");
        sb.append(" FROM gc$metric_values ");
        sb.append(" WHERE metric_group_name = 'Repository_Job_Dispatcher' ");
        sb.append("   AND metric_column_name = 'repository_job_backlog' ");
        sb.append("   AND entity_name = 'Management Services and Repository' ");
        sb.append("   AND entity_type = 'oracle_emrep' ");

        if (!timeFromEmpty) {
            // CAST(? AS DATE) drops fractional seconds from the bound timestamp, so the comparison
            // with collection_time_utc works to the whole second.
            sb.append(" AND collection_time_utc > CAST(? AS DATE) ");
        }
        if (!timeToEmpty) {
            sb.append(" AND collection_time_utc < CAST(? AS DATE) ");
        }
        // No leading space here: the text before this always ends in a space, either from the
        // entity_type line or from the CAST clauses, and that must stay true if the clauses
        // change.
        sb.append(isForward ? "ORDER BY collection_time_utc DESC" : "ORDER BY collection_time_utc");
        sb.append(" FETCH NEXT ? ROWS ONLY");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getStepsBacklogStatement");

        int bindIndex = 0;
        if (!timeFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
            logger.finer("timeFrom: " + timeFrom);
        }
        if (!timeToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
            logger.finer("timeTo: " + timeTo);
        }
        stmt.setInt(++bindIndex, dbPagination.getLimit());
        return stmt;
    }

    static PreparedStatement getStepsBacklogCountStatement(Connection connection, TimeParams interval) throws SQLException {
        final String CALL = "getStepsBacklogCountStatement";
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean timeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean timeToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb = new StringBuilder("SELECT count(*) as cnt  ");
        sb.append(" FROM gc$metric_values ");
        sb.append(" WHERE metric_group_name = 'Repository_Job_Dispatcher' ");
        sb.append("   AND metric_column_name = 'repository_job_backlog' ");
        sb.append("   AND entity_name = 'Management Services and Repository' ");
        sb.append("   AND entity_type = 'oracle_emrep' ");

        if (!timeFromEmpty) {
            sb.append(" AND collection_time_utc > CAST(? AS DATE) ");
        }
        if (!timeToEmpty) {
            sb.append(" AND collection_time_utc < CAST(? AS DATE) ");
        }

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, CALL);

        int bindIndex = 0;
        if (!timeFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
            logger.finer("timeFrom: " + timeFrom);
        }
        if (!timeToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
            logger.finer("timeTo: " + timeTo);
        }

        return stmt;
    }

    /**
     * Hybrid pagination: the statement builder receives both a cursor key and an offset, and step
     * rows are keyed by their start time.
     */
    @Override
    public PaginatedResourceListResult<StepInfo> getStepsStats(TimeParams interval, PaginationParams pagination) {
        HybridDBPagination dbPagination = new HybridDBPagination(pagination);

        try (Connection connection = getConnection()) {
            PaginatedResourceListResult<StepInfo> paginatedResult = dbPagination.getPaginatedResult(dbpg -> getStepsStatsQuery(connection, interval, dbpg),
                    () -> getStepsStatsCountStatement(connection, interval),
                    RepositoryServiceImpl::parseStepsStatsResult,
                    StepInfo::getTimeStart);

            return paginatedResult;

        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting step statistics", e);
            throw new JobServiceSystemException("Error getting step statistics");
        }
    }


    /**
     * Two-stage query. limit_query takes the first limit + offset rows by start_time WITH TIES, so
     * rows sharing the boundary start_time are all kept. The outer select then re-sorts with
     * job_name and step_name as tie-breakers and applies OFFSET and FETCH. Example: limit 10 and
     * offset 5 give an inner FETCH FIRST 15, then OFFSET 5 and FETCH NEXT 10 when going forward.
     */
    static PreparedStatement getStepsStatsQuery(Connection connection, TimeParams timeParams,
        HybridDBPagination dbPagination) throws SQLException {
        String timeFrom = timeParams.getTimeFrom();
        String timeTo = timeParams.getTimeTo();
        boolean isForward = dbPagination.isForward();
        long offset = dbPagination == null ? 0 : dbPagination.getOffset();
        String pageTimestamp = dbPagination.getCursorKey();
        int limit = dbPagination == null ? 0 : dbPagination.getLimit();
        // Here the upper bound is inclusive (<=) and the lower one exclusive (>). Going forward
        // with the cursor as the upper bound therefore includes rows at the cursor time again, and
        // in this statement only the offset can skip them.
        timeTo = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timeTo;
        timeFrom = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timeFrom;
        boolean timeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean timeToEmpty = LangUtil.isEmpty(timeTo);
        StringBuilder sb =
            new StringBuilder("WITH limit_query AS (" + "  SELECT step_name, step_status, job_name, job_type, " +
                "execution_id, step_id, start_time, end_time " +
                "    FROM mgmt_job_history JOIN mgmt_job USING(job_id)");
        // One WHERE clause holds either or both bounds. When neither is set, no WHERE is written,
        // and the builder then binds only the row cap and the paging values.
        if (!timeFromEmpty || !timeToEmpty) {
            sb.append(" WHERE");
            if (!timeFromEmpty && !timeToEmpty) {
                sb.append(" start_time > CAST(? AS DATE) AND start_time <= CAST(? AS DATE) ");
            } else if (!timeFromEmpty) {
                sb.append(" start_time > CAST(? AS DATE) ");
            } else {
                sb.append(" start_time <= CAST(? AS DATE) ");
            }
        }
        // Order by with ties to return all rows in case of matching
        // timestamps
        sb.append(isForward ? "    ORDER BY start_time DESC" : "    ORDER BY start_time ")
            .append("    FETCH FIRST ? ROWS WITH TIES)" + "  SELECT * FROM limit_query")
            .append(isForward ?
                "  ORDER BY start_time DESC, job_name, step_name" :
                "  ORDER BY start_time, job_name DESC, step_name DESC");
        // Add subsequent dbPagination if needed
        if (offset > 0) {
            sb.append(" OFFSET ? ROWS");
        }
        // Backward pages get no outer FETCH, so their size is bounded only by the inner WITH TIES
        // cap. When start_time ties cross the boundary, a backward page can hold more than limit
        // rows.
        if (isForward && limit > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getStepsStatsQuery");
        int bindIndex = 0;
        if (!timeFromEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }
        if (!timeToEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }
        // Row cap of limit_query, including the rows skipped by the offset
        bindIndex++;
        stmt.setLong(bindIndex, limit + offset);
        if (offset > 0) {
            bindIndex++;
            stmt.setLong(bindIndex, offset);
        }
        if (isForward && limit > 0) {
            bindIndex++;
            stmt.setInt(bindIndex, limit);
        }
        return stmt;
    }

    /**
     * Constructs a PreparedStatement to get total count of entries in
     * mgmt_job_history
     */
    static PreparedStatement getStepsStatsCountStatement(Connection connection, TimeParams timeParams)
        throws SQLException {
        String timeFrom = timeParams.getTimeFrom();
        String timeTo = timeParams.getTimeTo();
        boolean timeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean timeToEmpty = LangUtil.isEmpty(timeTo);
        // Counts mgmt_job_history alone, without the mgmt_job join used by the page query, over
        // the same interval. The cursor is not applied, so the total spans the whole interval.
        StringBuilder sb = new StringBuilder("SELECT count(*) as cnt FROM mgmt_job_history");
        // Create where condition if required
        if (!timeFromEmpty || !timeToEmpty) {
            sb.append(" WHERE");
            if (!timeFromEmpty && !timeToEmpty) {
                sb.append(" start_time > CAST(? AS DATE) AND start_time <= CAST(? AS DATE) ");
            } else if (!timeFromEmpty) {
                sb.append(" start_time > CAST(? AS DATE)");
            } else {
                sb.append(" start_time <= CAST(? AS DATE)");
            }
        }
        // Fill in statement
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getStepsStatsCountStatement");
        int bindIndex = 0;
        if (!timeFromEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }
        if (!timeToEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }
        return stmt;
    }

    /**
     * Status.get turns the numeric step_status into its display string. Start and end times are
     * formatted separately, and a duration is set only when both are present.
     */
    static List<StepInfo> parseStepsStatsResult(ResultSet resultSet, int limit)
        throws SQLException {
        List<StepInfo> stepStats = new LinkedList<>();
        while (resultSet.next()) {
            StepInfo step = new StepInfo();
            step.setStepName(resultSet.getString("step_name"));
            step.setStepStatus(Status.get(resultSet.getInt("step_status")).getString());
            step.setJobName(resultSet.getString("job_name"));
            step.setJobType(resultSet.getString("job_type"));
            step.setExecutionId(resultSet.getString("execution_id"));
            step.setStepId(resultSet.getString("step_id"));
            Timestamp startTime = resultSet.getTimestamp("start_time", UTC_CALENDAR.get());
            if (null != startTime) {
                step.setTimeStart(DateTimeUtils.formatDate(startTime));
            }
            Timestamp endTime = resultSet.getTimestamp("end_time", UTC_CALENDAR.get());
            if (null != endTime) {
                step.setTimeEnd(DateTimeUtils.formatDate(endTime));
                if (null != startTime) {
                    // Duration in milliseconds, because Timestamp.getTime returns epoch
                    // milliseconds. Example: start 10:00:00 and end 10:02:30 give 150000.
                    step.setExecDuration(endTime.getTime() - startTime.getTime());
                }
            }
            logger.info("Fetched:" + step);
            stepStats.add(step);
        }
        return stepStats;
    }

    /**
     * Constructs a PreparedStatement to get total count of retried steps
     */
    static PreparedStatement getRetriedStepsCountStatement(Connection connection, TimeParams timeParams)
        throws SQLException {
        String timeFrom = timeParams.getTimeFrom();
        String timeTo = timeParams.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);
        // Comma joins with the join conditions appended last, after the optional time filters.
        // Each filter therefore has to keep its own leading AND. scalar_value is cast to INT, so a
        // non-numeric value in a matching parameter row makes the whole query fail.
        StringBuilder sb = new StringBuilder(
            "SELECT COUNT(MJ.JOB_NAME)"
                + " FROM MGMT_JOB_PARAMETER MJP, MGMT_JOB MJ, mgmt_job_exec_summary mjes "
                + " WHERE MJP.PARAMETER_NAME " + "LIKE 'step$retry_count%' AND " + "CAST(MJP.SCALAR_VALUE AS INT) >= ? ");
        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        sb.append("AND MJP.JOB_ID=MJ.JOB_ID and mj.job_id = mjes.job_id and mjes.execution_id = mjp.execution_id");
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getRetriedStepsCountStatement");
        int bindIndex = 0;
        // Only steps retried at least twice are counted
        bindIndex++;
        stmt.setInt(bindIndex, 2);
        if (!isTimeFromEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }
        if (!isTimeToEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }
        return stmt;
    }

    /**
     * Returns the total count of retried steps in the given time interval.
     */
    @Override
    public Integer getRetriedStepsCount(TimeParams timeParams) {
        // Starts at 0 so that a missing result row yields zero. A SQL failure is logged and
        // rethrown wrapped rather than returned as 0.
        Integer retriedStepsJobCount = 0;
        try (Connection connection = getConnection();
            PreparedStatement getRetryCountStmt = getRetriedStepsCountStatement(
                connection,
                timeParams);
            ResultSet resultSet = getRetryCountStmt.executeQuery();) {
            if (resultSet.next()) {
                retriedStepsJobCount = resultSet.getInt(1);
            }
            logger.fine(" retriedStepsJobCount: " + retriedStepsJobCount);
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting retried steps count: ", e);
            throw new JobServiceSystemException("Error getting retried steps count: ", e);
        }
        return retriedStepsJobCount;
    }

    /**
     * Constructs a PreparedStatement to get a page of retried steps, ordered by
     * retry count
     */
    static PreparedStatement getRetriedStepsStatement(Connection connection, TimeParams timeParams,
        OffsetDBPagination dbPagination) throws SQLException {
        String timeFrom = timeParams.getTimeFrom();
        String timeTo = timeParams.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);
        // mjet reduces targets to one row per job and execution: MIN(target_guid) picks one
        // representative target and COUNT gives how many there are. The LEFT JOINs keep executions
        // that have no targets, with null target columns, and getInt later reads the null count as
        // 0.
        StringBuilder sb = new StringBuilder(
            "SELECT mjh.step_name, mjh.step_id,"
                + " mjh.start_time step_start_time, mjh.end_time step_end_time,"
                + " mj.job_id, mj.job_type, "
                + " mj.job_name, "
                + " mj.job_owner,"
                + " mt.target_guid, mt.target_name,"
                + " mt.target_type, mjet.target_count,"
                + " mjh.step_type, mjh.step_status,"
                + " mjp.execution_id job_execution_id, mjp.scalar_value retry_count,"
                + " ejts.step_nlsid,"
                + " ejts.step_default"
                + " FROM mgmt_job_parameter mjp LEFT JOIN (SELECT job_id, execution_id, MIN(target_guid) AS target_guid, COUNT(target_guid) AS target_count FROM mgmt_job_ext_targets GROUP BY job_id, execution_id) mjet"
                + " ON mjp.job_id = mjet.job_id AND mjp.execution_id = mjet.execution_id"
                + " LEFT JOIN mgmt_targets mt ON mjet.target_guid = mt.target_guid,"
                + " mgmt_job_exec_summary mjes,"
                + " mgmt_job_history mjh,"
                + " mgmt_job mj,"
                + " em_job_type_steps ejts"
                + " WHERE mjp.execution_id = mjes.execution_id AND mjp.job_id = mjes.job_id"
                + " AND mjp.job_id = mj.job_id AND mjp.execution_id = mjh.execution_id"
                + " AND mjp.job_id = mjh.job_id "
                + " AND mjp.parameter_name LIKE 'step$retry_count%' AND CAST(mjp.scalar_value AS INT) >= ? ");
        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        // The LIKE above only selects retry parameters in general. This equality ties each one to
        // its own history row by appending step_id, for example step 42 matches
        // 'step$retry_count$42', so a step is never paired with another step's retry count.
        sb.append("AND mjp.parameter_name = 'step$retry_count$' || mjh.step_id AND mjes.job_type_id = ejts.job_type_id AND mjh.step_name = ejts.step_name "
            + "ORDER BY CAST(retry_count AS INT) DESC, mj.job_name, mjh.step_name");
        // OFFSET and FETCH are appended only for positive values, and the binds below use the same
        // tests, so placeholders and bind positions stay in step.
        if (dbPagination.getOffset() > 0) {
            sb.append(" OFFSET ? ROWS");
        }
        if (dbPagination.getLimit() > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getRetriedStepsStatement");
        int bindIndex = 0;
        // Only steps retried at least twice are fetched
        bindIndex++;
        stmt.setInt(bindIndex, 2);
        if (!isTimeFromEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }
        if (!isTimeToEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }
        // Add subsequent dbPagination if needed
        if (dbPagination.getOffset() > 0) {
            bindIndex++;
            stmt.setLong(bindIndex, dbPagination.getOffset());
        }
        if (dbPagination.getLimit() > 0) {
            bindIndex++;
            stmt.setInt(bindIndex, dbPagination.getLimit());
        }
        return stmt;
    }

    /**
     * Converts the rows of the retried steps query into StepRetriedJobsInfo entries.
     */
    static List<StepRetriedJobsInfo> parseRetriedStepsInfoResult(NLSUtils nls, ResultSet resultSet, int limit)
        throws SQLException {
        // Builds one entry per row. The limit argument is not used to stop the loop; the
        // statement's FETCH clause caps the rows.
        List<StepRetriedJobsInfo> stepRetriedJobsInfos = new LinkedList<>();
        while (resultSet.next()) {
            StepRetriedJobsInfo stepRetriedJobsInfo = new StepRetriedJobsInfo();
            stepRetriedJobsInfo.setJobExecutionId(resultSet.getString("job_execution_id"));
            stepRetriedJobsInfo.setJobId(resultSet.getString("job_id"));
            stepRetriedJobsInfo.setRetryCount(resultSet.getString("retry_count"));
            stepRetriedJobsInfo.setStepId(resultSet.getLong("step_id"));
            stepRetriedJobsInfo.setStepStatus(resultSet.getInt("step_status"));
            String jobType = resultSet.getString("job_type");
            stepRetriedJobsInfo.setJobType(jobType);
            // User-friendly names come from NLSUtils, which is built from the HTTP request, so
            // they follow that request's language settings.
            stepRetriedJobsInfo.setJobTypeUFN(nls.getJobTypeUserFriendlyName(jobType));
            String stepName = resultSet.getString("step_name");
            stepRetriedJobsInfo.setStepName(stepName);
            stepRetriedJobsInfo.setStepNameUFN(
                nls.getStepUserFriendlyName(jobType, resultSet.getString("step_nlsid"),
                    resultSet.getString("step_default"), stepName));
            stepRetriedJobsInfo.setJobOwner(resultSet.getString("job_owner"));
            stepRetriedJobsInfo.setTargetName(resultSet.getString("target_name"));
            String targetType = resultSet.getString("target_type");
            stepRetriedJobsInfo.setTargetType(targetType);
            stepRetriedJobsInfo.setTargetTypeUFN(nls.getTargetTypeUserFriendlyName(targetType));
            stepRetriedJobsInfo.setTargetGuid(resultSet.getString("target_guid"));
            // target_count is null when mjet found no targets for the execution, and getInt reads
            // that as 0.
            stepRetriedJobsInfo.setTargetCount(resultSet.getInt("target_count"));
            Timestamp startTime = resultSet.getTimestamp("step_start_time", UTC_CALENDAR.get());
            if (null != startTime) {
                stepRetriedJobsInfo.setTimeStart(DateTimeUtils.formatDate(startTime));
            }
            Timestamp endTime = resultSet.getTimestamp("step_end_time", UTC_CALENDAR.get());
            if (null != endTime) {
                stepRetriedJobsInfo.setTimeEnd(DateTimeUtils.formatDate(endTime));
                if (null != startTime) {
                    stepRetriedJobsInfo.setExecDuration(endTime.getTime() - startTime.getTime());
                }
            }
            stepRetriedJobsInfo.setJobName(resultSet.getString("job_name"));
            logger.fine("Fetched:" + stepRetriedJobsInfo);
            stepRetriedJobsInfos.add(stepRetriedJobsInfo);
        }
        return stepRetriedJobsInfos;
    }

    /**
     * Returns a page of retried steps in the given time interval.
     */
    @Override
    public PaginatedResourceListResult<StepRetriedJobsInfo> getRetriedStepsInfo(HttpServletRequest request,
        TimeParams timeParams, PaginationParams pagination) {
        // Offset pagination: retried steps have no natural cursor column, since they are ordered
        // by retry count and then by name.
        OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);
        try (Connection connection = getConnection()) {
            // A new NLSUtils is created on each parser call from the request that was captured, so
            // the request must still be valid while the page is fetched.
            return dbPagination.getPaginatedResult(
                pg -> getRetriedStepsStatement(connection, timeParams, pg),
                () -> getRetriedStepsCountStatement(connection, timeParams),
                (rs, l) -> parseRetriedStepsInfoResult(new NLSUtils(request), rs, l));
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting retried steps: ", e);
            throw new JobServiceSystemException("Error getting retried steps: ", e);
        }
    }

    /**
     * Constructs a PreparedStatement to get total count of retried jobs
     */
    static PreparedStatement getRetriedJobsCountStatement(Connection connection, TimeParams timeParams)
        throws SQLException {
        String timeFrom = timeParams.getTimeFrom();
        String timeTo = timeParams.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);
        // Job-level counterpart of the retried-steps count. It matches parameters named
        // job$retry_count instead of step$retry_count and applies the same threshold and time
        // filters.
        StringBuilder sb = new StringBuilder(
            "SELECT COUNT(mj.job_name)"
                + " FROM mgmt_job_parameter mjp, mgmt_job mj, mgmt_job_exec_summary mjes "
                + "WHERE mjp.parameter_name " + "LIKE 'job$retry_count%' AND " + "CAST(mjp.scalar_value AS INT) >= ? ");
        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        sb.append("AND mjp.job_id=mj.job_id and mj.job_id = mjes.job_id and mjes.execution_id = mjp.execution_id");
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getRetriedJobsCountStatement");
        int bindIndex = 0;
        // Only jobs retried at least twice are counted
        bindIndex++;
        stmt.setInt(bindIndex, 2);
        if (!isTimeFromEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }
        if (!isTimeToEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }
        return stmt;
    }






  /**
   * Returns 0 when the count query yields no row. A SQL failure is logged and rethrown wrapped.
   */
  @Override
  public Integer getRetriedJobsCount(TimeParams interval) {
    Integer retriedJobsCount = 0;
    try (
        Connection connection = getConnection();
        PreparedStatement getRetryCountStmt = getRetriedJobsCountStatement(connection, interval);
    ) {
      try (ResultSet resultSet = getRetryCountStmt.executeQuery()) {
        if (resultSet.next()) {
          retriedJobsCount = resultSet.getInt(1);
        }
        logger.fine(" retriedJobsCount: " + retriedJobsCount);
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting retried jobs count: ", e);
      throw new JobServiceSystemException("Error getting retried jobs count: ", e);
    }
    return retriedJobsCount;
  }


  /**
   * Creates Retried Job Statistics prepare statement
   * @param connection to use
   * @param interval to use
   * @param dbPagination params for pagination
   * @return PreparedStatement
   * @throws java.sql.SQLException SQL specific exceptions
   */
  static PreparedStatement getRetriedJobsStatement(final Connection connection, final TimeParams interval, final OffsetDBPagination dbPagination) throws SQLException {

    final String timeFrom = interval.getTimeFrom();
    final String timeTo = interval.getTimeTo();

    final boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
    final boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

    // Mixes comma joins with ANSI LEFT JOINs. In Oracle the LEFT JOIN attaches to
    // mgmt_job_parameter mjp, the table written just before it, which is why its ON clause refers
    // only to mjp.
    final StringBuilder sb = new StringBuilder()
      .append("SELECT mj.job_name, mjes.status, mj.job_type, mjes.job_id, mjes.execution_id, mjp.scalar_value ")
      .append("retry_count, mjes.start_time, mjes.end_time, mt.target_guid, mt.target_name, mt.target_type, mjet.target_count ")
      .append("FROM mgmt_job mj, mgmt_job_exec_summary mjes, mgmt_job_parameter mjp ")
      .append("LEFT JOIN (SELECT job_id, execution_id, MIN(target_guid) AS target_guid, COUNT(target_guid) ")
      .append("AS target_count FROM mgmt_job_ext_targets GROUP BY job_id, execution_id) mjet ")
      .append("ON mjp.job_id = mjet.job_id AND mjp.execution_id = mjet.execution_id ")
      .append("LEFT JOIN mgmt_targets mt ON mjet.target_guid = mt.target_guid ")
      .append("WHERE mjp.parameter_name LIKE 'job$retry_count%' ")
      .append("AND CAST(mjp.scalar_value AS INT) >= ? ")
      .append("AND mjp.job_id = mj.job_id AND mj.job_id = mjes.job_id ")
      .append("AND mjes.execution_id = mjp.execution_id ");
    if(!isTimeFromEmpty) {
      sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
    }
    if(!isTimeToEmpty) {
      sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
    }
    // Orders only by the numeric retry count, highest first, and OFFSET and FETCH then cut the
    // page from that order.
    sb.append("ORDER BY CAST(retry_count AS INT ) DESC");
    if(dbPagination.getOffset() > 0) {
        sb.append(" OFFSET ? ROWS");
    }
    if(dbPagination.getLimit() > 0){
        sb.append(" FETCH NEXT ? ROWS ONLY");
    }

    final PreparedStatement stmt =
        getStatementFromStringBuilder(connection, sb, "getRetriedJobsStatement");
    int bindIndex = 0;
    stmt.setInt(++bindIndex, 2); //bind job$retry_count>=2
    if (!isTimeFromEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
    }
    if (!isTimeToEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
    }
    if (dbPagination.getOffset() > 0) {
      stmt.setLong(++bindIndex, dbPagination.getOffset());
    }
    if (dbPagination.getLimit() > 0) {
      stmt.setInt(++bindIndex, dbPagination.getLimit());
    }
    return stmt;
  }

  /**
   * Reads every row into a plain list with no paging. The target type display name comes from
   * NLSUtils.
   */
  static List<TargetInfo> parseExecutionTargetsResult(final NLSUtils nls, final ResultSet resultSet) throws SQLException {
    final List<TargetInfo> targetList = new ArrayList<>();
    while (resultSet.next()) {
      final TargetInfo targetInfo = new TargetInfo();
      targetInfo.setTargetGuid(resultSet.getString("target_guid"));
      targetInfo.setTargetName(resultSet.getString("target_name"));
      final String targetType = resultSet.getString("target_type");
      targetInfo.setTargetType(targetType);
      targetInfo.setTargetTypeUFN(nls.getTargetTypeUserFriendlyName(targetType));
      targetList.add(targetInfo);
    }
    return targetList;
  }

  static List<JobStatsInfo> parseRetriedJobsInfoResult(
        final NLSUtils nls
      , final ResultSet resultSet
      , final int limit) throws SQLException {
    // Each row becomes a JobInfo holding job and target fields, wrapped in a JobStatsInfo that
    // holds retry count, times and duration.
    final List<JobStatsInfo> jobRetriedInfos = new LinkedList<>();
    while (resultSet.next()) {

      final JobInfo jobInfo = new JobInfo();
      jobInfo.setJobName(resultSet.getString("job_name"));
      final String jobType = resultSet.getString("job_type");
      jobInfo.setJobType(jobType);
      jobInfo.setJobTypeUFN(nls.getJobTypeUserFriendlyName(jobType));
      jobInfo.setExecutionId(resultSet.getString("execution_id"));
      jobInfo.setJobId(resultSet.getString("job_id"));
      jobInfo.setJobStatus(Status.get(resultSet.getInt("status")).getString());

      jobInfo.setTargetGuid(resultSet.getString("target_guid"));
      jobInfo.setTargetName(resultSet.getString("target_name"));
      final String targetType = resultSet.getString("target_type");
      jobInfo.setTargetType(targetType);
      jobInfo.setTargetTypeUFN(nls.getTargetTypeUserFriendlyName(targetType));
      jobInfo.setTargetCount(resultSet.getInt("target_count"));

      final JobStatsInfo jobStatsInfo = new JobStatsInfo();
      jobStatsInfo.setJobInfo(jobInfo);

      // retry_count is a string column read with getInt, and the driver converts it. The query has
      // already cast the same value to INT in its filter, so rows that reach here hold numeric
      // text.
      jobStatsInfo.setRetryCount(resultSet.getInt("retry_count"));
      Timestamp startTime = resultSet.getTimestamp("start_time", UTC_CALENDAR.get());
      if (null != startTime) {
        jobStatsInfo.setTimeStart(DateTimeUtils.formatDate(startTime));
      }
      Timestamp endTime = resultSet.getTimestamp("end_time", UTC_CALENDAR.get());
      if (null != endTime) {
        jobStatsInfo.setTimeEnd(DateTimeUtils.formatDate(endTime));
        if (null != startTime) {
          jobStatsInfo.setExecDuration(endTime.getTime() - startTime.getTime());
        }
      }
      logger.info("Fetched:" + jobStatsInfo);
      jobRetriedInfos.add(jobStatsInfo);
    }
    return jobRetriedInfos;
  }


  /**
   * Same offset pagination and per-call NLSUtils pattern as getRetriedStepsInfo, applied to
   * job-level retries.
   */
  @Override
  public PaginatedResourceListResult<JobStatsInfo> getRetriedJobsInfo(final HttpServletRequest request, final TimeParams interval,
      final PaginationParams pagination) {

    final OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);

    try (final Connection connection = getConnection();) {
      return dbPagination.getPaginatedResult(
        pg -> getRetriedJobsStatement(connection, interval, pg)
      , () -> getRetriedJobsCountStatement(connection, interval)
      , (rs, l) -> parseRetriedJobsInfoResult(new NLSUtils(request), rs, l));

    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting retried jobs info: ", e);
      throw new JobServiceSystemException("Error getting retried jobs info: ", e);
    }
  }

  /**
   * Unlike most counts here, a SQL failure is only logged and 0 is returned, so no exception
   * reaches the caller.
   */
  @Override
  public Integer getJobsExecutionCount(final TimeParams interval) {
    int count = 0;
    try (
        Connection connection = getConnection();
        PreparedStatement getRetryCountStmt = getJobsExecutionCountStatement(connection, interval);
    ) {
      try (ResultSet resultSet = getRetryCountStmt.executeQuery()) {
        if (resultSet.next()) {
          count = resultSet.getInt(1);
        }
        logger.fine(" retriedJobsCount: " + count);
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting retried jobs", e);
    }
    return count;
  }


  /**
   * Hybrid pagination keyed by each row's formatted start time. A SQL failure is rethrown wrapped,
   * without its cause.
   */
  @Override
  public PaginatedResourceListResult<JobStatsInfo> getJobsExecutionDetails(final TimeParams interval,
      final PaginationParams pagination) {

    final HybridDBPagination dbPagination = new HybridDBPagination(pagination);

    try (final Connection connection = getConnection();) {
      return dbPagination.getPaginatedResult(
        dbpg -> getJobsExecutionDetailsStatement(connection, interval, dbpg)
      , () -> getJobsExecutionCountStatement(connection, interval)
      , RepositoryServiceImpl::parseJobsExecutionDetailsResult
      , JobStatsInfo::getTimeStart);

    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting step statistics", e);
      throw new JobServiceSystemException("Error getting step statistics");
    }
  }

  /**
   * Excludes executions whose status is 1, 17, 18 or 19. The details query uses the same list, so
   * the total and the pages describe the same rows.
   */
  static PreparedStatement getJobsExecutionCountStatement(final Connection connection, final TimeParams interval) throws SQLException {
    final String timeFrom = interval.getTimeFrom();
    final String timeTo = interval.getTimeTo();

    final boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
    final boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);


    final StringBuilder sb = new StringBuilder();
    sb.append("SELECT     count(1)");
    sb.append(" FROM       mgmt_job JOIN  mgmt_job_exec_summary MJES USING (job_id)");
    sb.append("WHERE      status NOT IN (1,17,18,19) ");
    if (!isTimeFromEmpty) {
      sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
    }
    if (!isTimeToEmpty) {
      sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
    }

    final PreparedStatement stmt =
        getStatementFromStringBuilder(connection, sb, "getJobsExecutionCountStatement");
    int bindIndex = 0;
    if (!isTimeFromEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
    }
    if (!isTimeToEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
    }
    return stmt;
  }

  /**
   * Same two-stage pattern as getStepsStatsQuery. The inner select keeps limit + offset rows by
   * start_time WITH TIES, and the outer one breaks ties by job_name and execution_id before OFFSET
   * and FETCH.
   */
  static PreparedStatement getJobsExecutionDetailsStatement(final Connection connection, final TimeParams interval,
      final HybridDBPagination dbPagination) throws SQLException {
    String timeFrom = interval.getTimeFrom();
    String timeTo = interval.getTimeTo();

    final boolean isForward = dbPagination.isForward();
    final long offset = dbPagination == null ? 0 : dbPagination.getOffset();
    final String pageTimestamp = dbPagination.getCursorKey();
    final int limit = dbPagination == null ? 0 : dbPagination.getLimit();

    timeTo = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timeTo;
    timeFrom = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timeFrom;


    final boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
    final boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);


    final StringBuilder sb = new StringBuilder();
    // base_select must keep its status filter and time bounds in step with
    // getJobsExecutionCountStatement, which counts the same executions without the cursor.
    sb.append(" WITH base_select AS (");
    sb.append("    SELECT job_name, status, job_type, job_id, execution_id, start_time, end_time");
    sb.append("      FROM mgmt_job");
    sb.append("      JOIN mgmt_job_exec_summary MJES USING (job_id)");
    sb.append("      WHERE status NOT IN (1,17,18,19)");
    if (!isTimeFromEmpty) {
      sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
    }
    if (!isTimeToEmpty) {
      sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
    }
    sb.append(isForward ? "    ORDER BY start_time DESC" : "    ORDER BY start_time ");
    sb.append("    FETCH FIRST ? ROWS WITH TIES)");
    sb.append(" SELECT * from base_select");
    sb.append(isForward ? "  ORDER BY start_time DESC, job_name, execution_id" : "  ORDER BY start_time, job_name DESC, execution_id DESC");

    if (offset > 0) {
      sb.append(" OFFSET ? ROWS");
    }
    if (isForward && limit > 0) {
      sb.append(" FETCH NEXT ? ROWS ONLY");
    }

    final PreparedStatement stmt =
        getStatementFromStringBuilder(connection, sb, "getJobsExecutionCountStatement");
    int bindIndex = 0;
    if (!isTimeFromEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
    }
    if (!isTimeToEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
    }

    // Binds the inner row cap as limit + offset. Example: limit 20 and offset 40 give FETCH FIRST
    // 60 ROWS WITH TIES, then OFFSET 40.
    stmt.setLong(++bindIndex, limit + offset);
    if (offset > 0) {
      stmt.setLong(++bindIndex, offset);
    }
    if (isForward && limit > 0) {
      stmt.setInt(++bindIndex, limit);

    }
    return stmt;
  }


  /**
   * Builds a JobInfo without target fields, because this query selects none. Duration is end minus
   * start in milliseconds when both times are present.
   */
  static List<JobStatsInfo> parseJobsExecutionDetailsResult(ResultSet resultSet, int limit) throws SQLException {
    final List<JobStatsInfo> jobStatsList = new LinkedList<>();
    while (resultSet.next()) {

      final JobInfo jobInfo = new JobInfo();
      jobInfo.setJobName(resultSet.getString("job_name"));
      jobInfo.setJobStatus(Status.get(resultSet.getInt("status")).getString());
      jobInfo.setJobType(resultSet.getString("job_type"));
      jobInfo.setJobId(resultSet.getString("job_id"));
      jobInfo.setExecutionId(resultSet.getString("execution_id"));

      final JobStatsInfo jobStatsInfo = new JobStatsInfo();
      jobStatsInfo.setJobInfo(jobInfo);

      Timestamp startTime = resultSet.getTimestamp("start_time", UTC_CALENDAR.get());
      if (null != startTime) {
        jobStatsInfo.setTimeStart(DateTimeUtils.formatDate(startTime));
      }
      Timestamp endTime = resultSet.getTimestamp("end_time", UTC_CALENDAR.get());
      if (null != endTime) {
        jobStatsInfo.setTimeEnd(DateTimeUtils.formatDate(endTime));
        if (null != startTime) {
          jobStatsInfo.setExecDuration(endTime.getTime() - startTime.getTime());
        }
      }

      jobStatsList.add(jobStatsInfo);
    }
    return jobStatsList;
  }

  /**
   * Targets of one execution, unpaged. The builder takes jobId before execId but binds execId to
   * the first placeholder, matching the SQL's execution_id-then-job_id order.
   */
  @Override
  public Collection<TargetInfo> getExecutionTargets(HttpServletRequest request, final String execId, final String jobId) {
    try (
        Connection connection = getConnection();
        PreparedStatement stmt = getExecutionTargetsStatement(connection, jobId, execId);
        ResultSet rs = stmt.executeQuery()) {
      return parseExecutionTargetsResult(new NLSUtils(request), rs);
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting execution targets: ", e);
      throw new JobServiceSystemException("Error getting execution targets: ", e);
    }
  }


    /**
     * A SQL failure is logged at SEVERE and 0 is returned, so callers get a count either way.
     */
    @Override
    public Integer getQueuedExecsCount(TimeParams interval) {
        Integer queuedExecsCount = 0;
        try (Connection connection = getConnection();
             PreparedStatement getQueuedJobsCountStmt = getQueuedExecsCountStatement(connection, interval)) {

            try (ResultSet resultSet = getQueuedJobsCountStmt.executeQuery()) {
                if (resultSet.next()) {
                    queuedExecsCount = resultSet.getInt(1);
                }
                logger.fine("queuedExecsCount: " + queuedExecsCount);
            }
        } catch (SQLException exception) {
            logger.log(Level.SEVERE, "Error while getting queued exec count", exception);
        }
        return queuedExecsCount;
    }

    /**
     * Offset pagination over queues ordered by how many pending executions they hold.
     */
    @Override
    public PaginatedResourceListResult<QueueInfo> getTopExecQueues(TimeParams interval, PaginationParams pagination) {
        OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);
        try (Connection connection = getConnection()) {
            return dbPagination
                    .getPaginatedResult(pg -> getQueuedExecsStatement(connection, interval, pg),
                                        () -> getQueuedExecsCountStatement(connection, interval),
                                        RepositoryServiceImpl::parseQueuedExecsQueryResult);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting dispatcher metrics", exception);
            throw new JobServiceSystemException("Error getting dispatcher metrics");
        }

    }

    // Counts the queues that hold pending executions in the given interval
    static PreparedStatement getQueuedExecsCountStatement(Connection connection,
                                                          TimeParams interval) throws SQLException
    {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();

        // top_qs keeps one row per queue with its lowest queue_index among executions whose status
        // is outside the excluded list. Joining back on (queue_id, queue_index) reaches that head
        // execution, so the count matches the rows the page query can return.
        StringBuilder sb = new StringBuilder()
                .append("WITH top_qs AS ")
                .append("(    SELECT queue_id, min(queue_index) as queue_index")
                .append("    FROM   MGMT_JOB_EXEC_SUMMARY mjes")
                .append("   WHERE  queue_id IS NOT NULL")
                .append("    AND    status").append("   NOT IN (3,4,5,8,18,19) ");

        if(!LangUtil.isEmpty(timeFrom)) {
        	sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }

        if(!LangUtil.isEmpty(timeTo)) {
        	sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }

        // The time bounds are appended inside top_qs, before GROUP BY, so they limit which
        // executions count towards each queue rather than filtering queues afterwards.
        sb.append("   GROUP  BY queue_id ) ")
                .append("SELECT count(*) ")
                .append("FROM   top_qs ")
                .append("JOIN   MGMT_JOB_QUEUES ")
                .append("      USING(queue_id) ")
                .append("JOIN   MGMT_JOB_EXEC_SUMMARY ")
                .append("USING(queue_id, queue_index)");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getQueuedExecsCountStatement");

        int bindIndex = 0;

        if(!LangUtil.isEmpty(timeFrom)) {
            bindIndex++;
        	stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        	logger.fine("timeFrom:"+ timeFrom);
        }
        if(!LangUtil.isEmpty(timeTo)) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
            logger.fine("timeTo:"+ timeTo);
        }
        return stmt;

    }
    /**
     * Paging happens inside top_qs. Queues are ordered by total_exec descending with queue_id
     * breaking ties, then cut by OFFSET and FETCH, and only the chosen page is joined to the queue
     * table and its head execution.
     */
    static PreparedStatement getQueuedExecsStatement(Connection connection,
                                                     TimeParams interval,
                                                     OffsetDBPagination dbPagination) throws SQLException
    {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        // sorted by total_exec(num of execs in the queue), descending order
        StringBuilder sb = new StringBuilder()
                .append("WITH top_qs AS ")
                .append("( SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec ")
                .append("FROM   MGMT_JOB_EXEC_SUMMARY mjes ")
                .append("WHERE  queue_id IS NOT NULL ")
                .append("AND    status").append("   NOT IN (3,4,5,8,18,19) ");

        if(!LangUtil.isEmpty(timeFrom)) {
        	sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if(!LangUtil.isEmpty(timeTo)) {
        	sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }

        // queue_id as the second sort key makes the order stable between pages when several queues
        // have the same execution count.
        sb.append("GROUP  BY queue_id ")
                .append("ORDER  BY total_exec DESC, queue_id ");

        if (dbPagination.getOffset() > 0) {
            sb.append(" OFFSET ? ROWS");
        }

        if (dbPagination.getLimit() > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }

        // The outer select adds no ORDER BY of its own; the page's membership was fixed inside
        // top_qs.
        sb.append(") SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_id, execution_id ")
                .append("FROM   top_qs ")
                .append("JOIN   MGMT_JOB_QUEUES ")
                .append("      USING(queue_id) ")
                .append("JOIN   MGMT_JOB_EXEC_SUMMARY ")
                .append("USING(queue_id, queue_index) ");
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getQueuedExecsStatement");

        int bindIndex = 0;
        if(!LangUtil.isEmpty(timeFrom)) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
            logger.fine("timeFrom:"+ timeFrom);
        }
        if(!LangUtil.isEmpty(timeTo)) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
            logger.fine("timeTo:"+ timeTo);
        }
        if (dbPagination.getOffset() > 0) {
            bindIndex++;
            stmt.setLong(bindIndex, dbPagination.getOffset());
            logger.fine("OFFSET:"+ dbPagination.getOffset());
        }
        if (dbPagination.getLimit() > 0) {
            bindIndex++;
            stmt.setInt(bindIndex, dbPagination.getLimit());
            logger.fine("LIMIT:"+ dbPagination.getLimit());
        }

        return stmt;
    }
    /**
     * One QueueInfo per row. The head of the queue is reduced to status, job id and execution id,
     * which are the head columns this query selects.
     */
    static List<QueueInfo> parseQueuedExecsQueryResult(ResultSet resultSet, int limit) throws SQLException {
        List<QueueInfo> queueList = new LinkedList<>();
        while (resultSet.next()) {
            QueueInfo item = new QueueInfo();
            item.setQueueName(resultSet.getString("queue_name"));
            item.setEnabled(resultSet.getBoolean("active"));
            item.setQueueIndex(resultSet.getInt("queue_index"));
            item.setTotalExecs(resultSet.getInt("total_exec"));
            item.setQueueId(resultSet.getString("queue_id"));
            // Status.get maps the numeric execution status of the head to its display string.
            JobInfo jobInfo = new JobInfo();
            jobInfo.setJobStatus(Status.get(resultSet.getInt("status")).getString());
            jobInfo.setJobId(resultSet.getString("job_id"));
            jobInfo.setExecutionId(resultSet.getString("execution_id"));
            item.setHeadOfQueue(jobInfo);
            queueList.add(item);
        }
        return queueList;
    }

    /**
     * Runs up to four queries in order: queue details with its head job, an existence check when
     * that returns nothing, the top five job types, and the first target. Each query failure is
     * wrapped in its own JobServiceSystemException.
     */
    @Override
    public QueueDetailInfo getQueueDetailInfo(String queueId) {
        QueueDetailInfo queueInfo = new QueueDetailInfo();

        // Each statement uses hextoraw(?), so queueId must be a hex string. A non-hex or
        // odd-length id makes the database reject the conversion, and that surfaces as a wrapped
        // SQL error.
        try (Connection connection = getConnection();
             PreparedStatement getTopJobTypesStmt = connection.prepareStatement( // Top job types in the Queue
                     "SELECT " +
                             "job_type, job_type_default, count(1) AS num_exec " +
                             "FROM " +
                             "MGMT_JOB_EXEC_SUMMARY " +
                             "JOIN " +
                             "MGMT_JOB_TYPE_INFO " +
                             "USING (job_type_id) " +
                             "WHERE " +
                             "queue_id = hextoraw( ? ) " +
                             "AND " +
                             "status NOT IN (3,4,5,8,18,19) " +
                             "GROUP BY job_type, job_type_default " +
                             "ORDER BY num_exec DESC " +
                             "FETCH  FIRST 5 ROWS ONLY");
             PreparedStatement getTargetInfoStmt = connection.prepareStatement(// Target details fetching
                     "SELECT " +
                             "display_name, type_display_name, manage_status, promote_status " +
                             "FROM " +
                             "MGMT_JOB_EXEC_SUMMARY " +
                             " LEFT OUTER JOIN " +
                             "MGMT_JOB_TARGET " +
                             "USING(execution_id) " +
                             "JOIN " +
                             "EM_TARGETS " +
                             "USING(target_guid) " +
                             "WHERE " +
                             "queue_id = hextoraw( ? ) " +
                             " GROUP BY " +
                             "display_name, type_display_name, manage_status, promote_status " +
                             "ORDER BY " +
                             "type_display_name, display_name ");
             PreparedStatement getQueueDetailStmt = connection.prepareStatement( // Queue details fetching
                     "WITH top_qs AS " +
                             "( SELECT " +
                             "queue_id, min(queue_index) as queue_index, count(1) as total_exec " +
                             "FROM" +
                             "   MGMT_JOB_EXEC_SUMMARY " +
                             "WHERE  " +
                             "queue_id = hextoraw( ? ) " +
                             "AND    status" + "   NOT IN (3,4,5,8,18,19) " +
                             "GROUP  BY queue_id ) " +
                             "SELECT " +
                             "queue_id, queue_name, active, queue_index, total_exec, status, job_name, job_type, execution_id " +
                             "FROM" +
                             "   top_qs " +
                             "JOIN" +
                             "   MGMT_JOB_QUEUES " +
                             "      USING(queue_id) " +
                             "JOIN" +
                             "   MGMT_JOB_EXEC_SUMMARY " +
                             "USING(queue_id, queue_index) " +
                             "JOIN" +
                             "   MGMT_JOB " +
                             "USING(job_id) ");
             PreparedStatement validateQueueIdStmt = connection.prepareStatement( // Queue existence check
                     "SELECT count(1) AS queue_exists " +
                             "FROM MGMT_JOB_QUEUES " +
                             "WHERE queue_id = hextoraw( ? )")
        ) {
            // Getting Queue details and head of the Queue Job details
            getQueueDetailStmt.setString(1, queueId);
            // Logs a copy of the query text, not the prepared statement itself, so this string
            // must be kept in step with the SQL above by hand.
            logger.fine("Executing query: WITH top_qs AS ( SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec FROM   MGMT_JOB_EXEC_SUMMARY WHERE  queue_id = hextoraw( ? ) AND    status   NOT IN (3,4,5,8,18,19) GROUP  BY queue_id ) SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_name, job_type, execution_id FROM   top_qs JOIN   MGMT_JOB_QUEUES       USING(queue_id) JOIN   MGMT_JOB_EXEC_SUMMARY USING(queue_id, queue_index) JOIN   MGMT_JOB USING(job_id) ");
            logger.fine("queueId:"+ queueId);
            QueueInfo queue = new QueueInfo();
            // Only the first row is used. The inner catch wraps SQL errors itself, and since
            // JobServiceSystemException is not a SQLException the outer catch does not wrap it
            // again.
            try (ResultSet resultSet = getQueueDetailStmt.executeQuery()) {
                if (resultSet.next()) {
                    queue.setQueueName(resultSet.getString("queue_name"));
                    queue.setEnabled(resultSet.getBoolean("active"));
                    queue.setTotalExecs(resultSet.getInt("total_exec"));
                    JobInfo job = new JobInfo();
                    job.setJobStatus(Status.get(resultSet.getInt("status")).getString());
                    job.setJobName(resultSet.getString("job_name"));
                    job.setJobType(resultSet.getString("job_type"));
                    job.setExecutionId(resultSet.getString("execution_id"));
                    queue.setHeadOfQueue(job);
                    queueInfo.setQueueInfo(queue);
                }
            } catch (SQLException exception) {
                logger.log(Level.SEVERE, "Error while getting Queue details and head of the Queue Job", exception);
                throw new JobServiceSystemException("Failed while executing db query", exception);
            }
            // Check if queue not found
            if(null == queue.getQueueName()) { // in case result set was empty
                // queueName serves as the found flag. A queue with no pending executions gives no
                // head row yet may still exist, so existence is checked separately. Only a count
                // of 0 throws; otherwise the method carries on with the queue details unset.
                logger.fine("Queue result is empty, Checking queueId = " + queueId + " validity.\nExecuting query: " + "SELECT count(1) AS queue_exists FROM MGMT_JOB_QUEUES WHERE queue_id = hextoraw( ? )");
                // validating queueId
                validateQueueIdStmt.setString(1, queueId);
                try (ResultSet resultSet = validateQueueIdStmt.executeQuery()) {
                    if (resultSet.next()) {
                        int count = resultSet.getInt("queue_exists");
                        // A count of 0 means the id matches no queue, and that becomes a
                        // resource-not-found error rather than an empty result.
                        if (count == 0) {
                            logger.log(Level.SEVERE, "Queue with Id {} doesn't exist", new Object[]{queueId});
                            throw new JobServiceResourceException("Queue not found or not accessible: " + queueId);
                        }
                    }
                } catch (SQLException exception) {
                    logger.log(Level.SEVERE, "Error while getting Queue details", exception);
                    throw new JobServiceSystemException("Failed while executing db query", exception);
                }
            }

            // Getting Top Job Types in Queue
            logger.fine("Executing query: SELECT job_type, job_type_default, count(1) AS num_exec FROM MGMT_JOB_EXEC_SUMMARY JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) WHERE queue_id = hextoraw( ? ) AND status NOT IN (3,4,5,8,18,19) GROUP BY job_type, job_type_default ORDER BY num_exec DESC FETCH  FIRST 5 ROWS ONLY");
            // Top job types are limited to five by the query and ordered by execution count,
            // highest first. An empty result still sets an empty list.
            getTopJobTypesStmt.setString(1, queueId);
            try (ResultSet resultSet = getTopJobTypesStmt.executeQuery()) {
                List<JobTypesInfo> topJobTypes = new ArrayList<>();
                while (resultSet.next()) {
                    JobTypesInfo item = new JobTypesInfo();
                    item.setJobType(resultSet.getString("job_type"));
                    item.setNumExecs(resultSet.getString("num_exec"));
                    topJobTypes.add(item);
                }
                queueInfo.setJobTypesInfoList(topJobTypes);
                logger.fine(" topJobTypes: " + topJobTypes);
            } catch (SQLException exception) {
                logger.log(Level.SEVERE, "Error while getting Top Job Types in Queue", exception);
                throw new JobServiceSystemException("Failed while executing db query", exception);
            }
            // Getting Target details
            logger.fine("Executing query: SELECT display_name, type_display_name, manage_status, promote_status FROM MGMT_JOB_EXEC_SUMMARY  LEFT OUTER JOIN MGMT_JOB_TARGET USING(execution_id) JOIN EM_TARGETS USING(target_guid) WHERE queue_id = hextoraw( ? )  GROUP BY display_name, type_display_name, manage_status, promote_status ORDER BY type_display_name, display_name ");
            getTargetInfoStmt.setString(1, queueId);
            try (ResultSet resultSet = getTargetInfoStmt.executeQuery()) {
                // Only the first target row is kept, after sorting by type display name and then
                // display name, so queueInfo gets at most one TargetInfo even when the queue's
                // executions touch several targets.
                if (resultSet.next()) {
                    TargetInfo target = new TargetInfo();
                    target.setTargetName(resultSet.getString("display_name"));
                    target.setTargetType(resultSet.getString("type_display_name"));
                    target.setManageStatus(TargetInfo.ManageStatus.getStatus(resultSet.getInt("manage_status")));
                    target.setPromoteStatus(TargetInfo.PromoteStatus.getStatus(resultSet.getInt("promote_status")));
                    queueInfo.setTargetInfo(target);
                }
                logger.fine(" queueInfo: " + queueInfo);
            } catch (SQLException exception) {
                logger.log(Level.SEVERE, "Error while getting Top Job Types in Queue", exception);
                throw new JobServiceSystemException("Failed while executing db query", exception);
            }
            logger.fine(" queueInfo: " + queueInfo);
        } catch (SQLException exception) {
            logger.log(Level.SEVERE, "Error while getting connection", exception);
            throw new JobServiceSystemException("Failed while executing db query", exception);
        }
        return queueInfo;
    }




  @Override
  public Double getLongestExecutionTimeJobs() {
    // Subtracting DATEs gives days, and multiplying by 24 * 60 gives minutes rounded to two
    // places; for example 0.0625 days becomes 90.00. Only executions that ended within one day of
    // em_job_scheduler.sysdate_utc count, rownum = 1 on the ordered view returns the largest, and
    // no rows gives 0.
    String longestExecQuery = "select      * from        (                 select      round ( ( ( mjes.end_time - mjes.start_time ) * 24 * 60 ), 2 ) time_taken                 from        mgmt_job mj, mgmt_job_exec_summary mjes                 where       mj.job_id = mjes.job_id                 and         ( ( em_job_scheduler.sysdate_utc - end_time )  ) <= 1                 order by    1 desc             ) where       rownum = 1";

    double time = 0;
    try (Connection connection = getConnection();
      Statement stmt = connection.createStatement();)
    {
      try (ResultSet result = stmt.executeQuery(longestExecQuery);)
      {
        logger.fine("Executing query: " + longestExecQuery);
        if (result.next())
        {
          time = result.getDouble(1);
        }
        logger.fine("Longest running execution in the last 1 day: " + time);
      }
    }
    catch (SQLException sqlException)
    {
      logger.log(Level.WARNING,
        "Error getting executions finished in last one day", sqlException);
      throw new JobServiceSystemException(
        "Failed while executing db query", sqlException);

    }
    return time;
  }

  /**
   * Hybrid pagination of raw dispatcher metric rows. nameToId supplies both the source filter,
   * through its keys, and the id written onto each parsed metric.
   */
  @Override
  public PaginatedResourceListResult<EMJobMetric> getDispatchersMetrics(
    Map<String, String> nameToId, List<String> metrics, TimestampParams interval, PaginationParams pagination)
  {
    HybridDBPagination dbPagination = new HybridDBPagination(pagination);
    try (Connection connection = getConnection();)
    {
      // The row parser ignores the limit argument and builds a fresh LinkedList each time; the
      // statement's FETCH clauses decide how many rows arrive.
      return dbPagination.getPaginatedResult(
        pg -> getDispatchersMetricsStatement(connection, nameToId, metrics, interval, pg),
        () -> getDispatchersMetricsCountStatement(connection, nameToId, metrics, interval),
        (result, limit) -> parseMetricsResult(LinkedList::new, result, nameToId),
        EMJobMetric::getTimestamp);
    }
    catch (SQLException sqlException)
    {
      logger.log(Level.WARNING, "Error getting dispatcher metrics",
        sqlException);
      throw new JobServiceSystemException("Error getting dispatcher metrics");
    }
  }

  /**
   * Runs one latest-snapshot query per dispatcher name on the same connection and collects every
   * row in one list.
   */
  @Override
  public List<EMJobMetric> getDispatchersMetricsLatest(Map<String, String> nameToId, List<String> metrics) {
    List<EMJobMetric> ret = new LinkedList<>();
    try (Connection connection = getConnection();)
    {
      // Results follow the iteration order of nameToId's key set, so a HashMap caller gets no
      // fixed dispatcher order.
      for(String dispatcherName : nameToId.keySet()) {
        try (PreparedStatement stmt = getMetricsLastSnapshotStatement(connection, dispatcherName, metrics)) {
          try (ResultSet result = stmt.executeQuery();) {
            // The supplier returns ret itself, so parseMetricsResult appends into the shared list
            // instead of starting a new one for each dispatcher.
            parseMetricsResult(() -> ret, result, nameToId);
          }
        }
      }
    }
    catch (SQLException sqlException)
    {
      logger.log(Level.WARNING, "Error getting dispatcher metrics",
        sqlException);
      throw new JobServiceSystemException("Error getting dispatcher metrics");
    }
    return ret;
  }

  /**
   * Reads mgmt_job_cycle. Returns null when the table is empty and otherwise the cycle built from
   * the last row read, because each row replaces the previous object.
   */
  @Override
  public StepSchedulerCycle getStepSchedulerCycles() {
    StepSchedulerCycle cycle = null;
    String getStepSchedulerCyclesQuery = "select * from " + "mgmt_job_cycle";
    try (Connection connection = getConnection();
      Statement stmt = connection.createStatement();)
    {
      try (ResultSet result = stmt.executeQuery(getStepSchedulerCyclesQuery);)
      {
        while (result.next())
        {
          cycle = new StepSchedulerCycle();
          Timestamp timeLastEnded = result.getTimestamp("end_prev_cycle",
            UTC_CALENDAR.get());
          cycle.setTimeLastCycleEnd(
            DateTimeUtils.formatDate(timeLastEnded));
          Timestamp timeLastStarted = result
            .getTimestamp("start_prev_cycle", UTC_CALENDAR.get());
          cycle.setTimeLastCycleStart(
            DateTimeUtils.formatDate(timeLastStarted));
          cycle.setTimeNextCycleStart(DateTimeUtils.formatDate(
            result.getTimestamp("start_next_cycle", UTC_CALENDAR.get())));
          // Duration in whole seconds between the previous cycle's start and end. Example: start
          // 10:00:00 and end 10:01:05 give 65.
          cycle.setDurationInSeconds((int) (timeLastEnded.toInstant()
            .getEpochSecond() - timeLastStarted.toInstant().getEpochSecond()));
        }
      }
    }
    catch (SQLException sqlException)
    {
      logger.log(Level.WARNING, "Error while executing db query", sqlException);
      throw new JobServiceSystemException(
        "SQL Error while executing db query", sqlException);
    }
    return cycle;
  }

  /**
   * Looks up the dispatcher's context by name, ignoring case, then reads its status from the
   * database as getJobDispatcherStatus does.
   */
  @Override
  public DispatcherStatusInfo getDispatcherStatus(String name)
  {
    return getJobDispatcherStatus(
      getJobDispatcherFromConfiguration(name));
  }

  /**
   * Groups rows into one Properties object per oms_name. On a SQL failure the error is logged and
   * whatever was collected so far is returned rather than thrown.
   */
  @Override
  public Map<String, Properties> getLocalProperties() {
    Map<String, Properties> ret = new HashMap<>();

    // The (+) markers are Oracle outer joins, so each matching property definition appears even
    // without a value row and then falls back to default_value. A row with no host_url match is
    // keyed as 'ALL_OMS'.
    String getLocalProperties = "select nvl(mopr.host_url,'ALL_OMS') oms_name, mopd.property_name name, "
      + "nvl(mop.property_value, mopd.default_value) value from mgmt_oms_property_def mopd, "
      + "mgmt_oms_property mop, mgmt_oms_parameters mopr "
      + "where mopd.property_id = mop.property_id(+) "
      + "and (mopd.property_name = 'oracle.sysman.core.jobs.disable' or mopd.property_name like '%job%Pool%') "
      + "and mopr.name(+) = 'OMS_ID' " + "and mop.oms_id = mopr.value(+) "
      + "order by mopd.property_name";

    String dispatcherName = null;
    String name = null;
    String value = null;
    Properties props = null;
    try (Connection connection = getConnection();
      Statement stmt = connection.createStatement();)
    {
      try (ResultSet result = stmt.executeQuery(getLocalProperties);)
      {
        while (result.next())
        {
          dispatcherName = result.getString("oms_name");
          name = result.getString("name");
          value = result.getString("value");

          // Creates the Properties object for a name the first time that name appears. Later rows
          // with the same name and property overwrite earlier values.
          props = ret.get(dispatcherName);
          if (props == null)
          {
            props = new Properties();
            ret.put(dispatcherName, props);
          }
          props.setProperty(name, value);
        }
      }
    }
    catch (SQLException sqlException)
    {
      logger.log(Level.WARNING, "Error getting local dispatcher properties",
        sqlException);
    }

    return ret;
  }

  /**
   * Reuses the dispatcher-metrics builders with one fixed source, 'Oemrep_Database' mapped to id
   * '0', and a single metric name. The parser keeps only marked-ready rows, one StepSchedulerSteps
   * per row.
   */
  @Override
  public PaginatedResourceListResult<StepSchedulerSteps> getStepSchedulerSteps(TimestampParams interval, PaginationParams pagination) {
    List<String> metrics = Arrays.asList(new String[]{"EM_jobs_steps_marked_ready",});
    Map<String, String> source = new HashMap<>();
    source.put("Oemrep_Database", "0");
    HybridDBPagination dbPagination = new HybridDBPagination(pagination);
    try (Connection connection = getConnection();)
    {
      return dbPagination.getPaginatedResult(
        dbpg -> getDispatchersMetricsStatement(connection, source, metrics, interval, dbpg),
        () -> getDispatchersMetricsCountStatement(connection, source, metrics, interval),
        (result, limit) -> parseStepSchedulerStepMetricResult(LinkedList::new, result),
        StepSchedulerSteps::getTimestamp);
    }
    catch (SQLException sqlException)
    {
      logger.log(Level.WARNING, "Error getting dispatcher metrics",
          sqlException);
      throw new JobServiceSystemException("Error getting step scheduler steps metrics");
    }
  }

  /**
   * Latest marked-ready snapshot for the fixed source. A SQL failure is logged and an empty list
   * is returned.
   */
  @Override
  public List<StepSchedulerSteps> getStepSchedulerStepsLatest(){
    List<StepSchedulerSteps> ret = new ArrayList<>();
    List<String> metrics = Arrays.asList(new String[]{"EM_jobs_steps_marked_ready"});
    try (Connection connection = getConnection();)
    {
      try (PreparedStatement statement = getMetricsLastSnapshotStatement(connection, "Oemrep_Database", metrics);
           ResultSet result = statement.executeQuery();) {
        parseStepSchedulerStepMetricResult(() -> ret, result);
      }

    }
    catch (SQLException sqlException)
    {
      logger.log(Level.WARNING, "Error getting dispatcher metrics",
          sqlException);
    }
    return ret;
  }

  /**
   * Qualifiers default to null, which leaves out the qualifier filter entirely. The paginator's
   * limit is passed on to parseMetricCollectionResult so that it stops at that many timestamps.
   */
  @Override
  public PaginatedResourceListResult<MetricCollection> listStepSchedulerMetricCollections(List<String> metricNames, List<String> metricQualifiers, TimestampParams period, PaginationParams pagination) {
    List<String> validatedMetricNames = validateMetrics(metricNames, DEFAULT_STEP_SCHEDULER_METRICS);
    List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);
    Collection<String> sources = new ArrayList<>();
    sources.add("Oemrep_Database");
    CursorDBPagination dbPagination = new CursorDBPagination(pagination);

    try(Connection connection = getConnection())
    {
      return dbPagination.getPaginatedResult(
          dbpg -> getMetricsStatement(connection, sources, null, validatedMetricNames, validatedMetricQualifiers, period, dbpg),
          () -> getMetricsCountStatement(connection, sources, null, validatedMetricNames, validatedMetricQualifiers, period),
          (rs, ps) -> parseMetricCollectionResult(LinkedList::new, rs, ps),
          MetricCollection::getTimestamp
      );
    }
    catch (SQLException sqlException)
    {
      logger.log(Level.WARNING, "Error getting step scheduler metrics",
          sqlException);
      throw new JobServiceSystemException("Error getting step scheduler steps metrics");
    }
  }

  /**
   * Builds the latest snapshot per connection pool for one server name, after reading configured
   * pool sizes for its id. omsId filters properties and omsName is the metric source; the two are
   * not interchangeable.
   */
  @Override
  public ConnectionPoolStats getConnectionPoolLatestStats(String omsId, String omsName) {
    ConnectionPoolStats poolStats = new ConnectionPoolStats(omsId, omsName);
    List<ConnectionPoolStatsDetail> connectionPools = poolStats.getConnectionPools();
    try(Connection connection = getConnection()) {
      // Sizes are set first, on the same connection, and that step throws the same SQLException
      // type that is wrapped below.
      setConnectionPoolSize(connection, omsId, poolStats);
      try(PreparedStatement stmt = getConnectionPoolLatestStatement(connection, omsName);
          ResultSet resultSet = stmt.executeQuery();)
      {
        Timestamp lastTimestamp = null;
        int lastPoolId = -1;
        ConnectionPoolStatsHistory stats = null;
        while(resultSet.next()) {
          Timestamp logTimestamp = resultSet.getTimestamp("log_timestamp", UTC_CALENDAR.get());
          int connectionPoolId = resultSet.getInt("metric_qualifier");
          String metricName = resultSet.getString("metric_name");
          int metricValue = resultSet.getInt("metric_value");

          // Rows come ordered by timestamp and then qualifier, and a new history starts whenever
          // either changes. logTimestamp.equals(null) is false, so the first row always starts
          // one. Example: (t1,0),(t1,0),(t1,1) give two histories, for pools 0 and 1.
          if(!(logTimestamp.equals(lastTimestamp)) || lastPoolId != connectionPoolId) {
            lastTimestamp = logTimestamp;
            lastPoolId = connectionPoolId;
            // The qualifier is used as an index into the pool list, so it must lie between 0 and
            // size - 1. Anything else is a resource error rather than a silent skip.
            if(connectionPoolId < 0 || connectionPoolId >= connectionPools.size()) {
              throw new JobServiceResourceException("Unexpected connection pool ID: " + connectionPoolId);
            }
            stats = new ConnectionPoolStatsHistory(DateTimeUtils.formatTimestamp(logTimestamp));
            connectionPools.get(connectionPoolId).setLatest(stats);
          }
          // Metric names other than the four CONN_* names leave the current history unchanged.
          if("CONN_ACTIVE".equals(metricName)) {
            stats.setActiveConnections(metricValue);
          }
          else if("CONN_AVAIL".equals(metricName)) {
            stats.setIdleConnections(metricValue);
          }
          else if ("CONN_MAX".equals(metricName)) {
            stats.setMaxConnections(metricValue);
          }
          else if ("CONN_HIT_CNT".equals(metricName)) {
            stats.setHitCount(metricValue);
          }
        }

      }
    }
    catch (SQLException sqlException) {
      logger.log(Level.WARNING, "Error getting Connection Pools stats", sqlException);
      throw new JobServiceSystemException("Cannot get Connection Pool statistics");
    }
    return poolStats;
  }




  /**
   * Pages one pool's history in whole snapshots, with each snapshot's timestamp as the cursor key.
   */
  @Override
  public PaginatedResourceListResult<ConnectionPoolStatsHistory> getConnectionPoolStats(String dispName, int poolId, TimestampParams interval, PaginationParams pagination) {
    // We create a new Pagination Object based on the PaginationParams
    CursorDBPagination dbPagination = new CursorDBPagination(pagination);

    try (Connection connection = getConnection()){
      return dbPagination.getPaginatedResult(
          (dbpg)-> getConnectionPoolStatsStatement(connection, dispName, poolId, interval, dbpg),
          ()-> getConnectionPoolStatsCountStatement(connection, dispName, poolId, interval),
          RepositoryServiceImpl::parseConnectionPoolStatsResult,
          ConnectionPoolStatsHistory::getTimestamp);
    } catch (SQLException e) {
      // To log the actual exception, we use .log. This will log trace and Caused By.
      logger.log(Level.WARNING, "Error getting step statistics", e);
      throw new JobServiceSystemException("Error getting step statistics");
    }
  }

  /**
   * ts_select picks up to limit distinct timestamps for this source and pool, counting only CONN%
   * metrics. The outer join then returns every CONN% row at those timestamps, so a page holds
   * limit snapshots, not limit rows. Example: limit 2 with four metrics each gives up to 8 rows.
   */
  static PreparedStatement getConnectionPoolStatsStatement(Connection connection, String dispName, int poolId, TimestampParams interval, CursorDBPagination dbPagination) throws SQLException {
    boolean isForward = dbPagination.isForward();
    String timestampFrom = interval.getTimestampFrom(), timestampTo = interval.getTimestampTo();
    String pageTimestamp = dbPagination.getCursorKey();
    // Forward moves the upper bound to the cursor and reads newest first; backward moves the lower
    // bound and reads oldest first. Both bounds are strict, so the cursor snapshot is not
    // repeated.
    timestampTo = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampTo;
    timestampFrom = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampFrom;
    boolean timestampFromEmpty = LangUtil.isEmpty(timestampFrom);
    boolean timestampToEmpty = LangUtil.isEmpty(timestampTo);
    // The source and qualifier filters appear twice, once in ts_select and once in the outer join,
    // so both values are bound twice below.
    StringBuilder sb
        = new StringBuilder("WITH ts_select AS (" +
            "     SELECT distinct(log_timestamp)" +
            "       FROM EM_JOB_METRICS" +
            "      WHERE source = ?" +
            "        AND metric_name like 'CONN%'" +
            "        AND metric_qualifier = ? ");
    if (!timestampFromEmpty) {
      sb.append(" AND log_timestamp > ?");
    }
    if (!timestampToEmpty) {
      sb.append(" AND log_timestamp < ?");
    }
    sb.append(isForward? "  ORDER BY log_timestamp DESC" : "  ORDER BY log_timestamp").append(
            "     FETCH FIRST ? ROWS ONLY)" +
            "  SELECT m1.log_timestamp, source, metric_name, metric_qualifier, metric_value" +
            "    FROM ts_select" +
            "    JOIN EM_JOB_METRICS m1 ON (" +
            "        ts_select.log_timestamp = m1.log_timestamp" +
            "     AND m1.source = ?" +
            "     AND m1.metric_name like 'CONN%'" +
            "     AND m1.metric_qualifier = ?) ")
        .append(isForward? "  ORDER BY log_timestamp DESC" : "  ORDER BY log_timestamp");

    PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getConnectionPoolStatsStatement");
    // Bind order: name and pool, then the optional bounds, then the limit, then name and pool
    // again for the outer join condition.
    int bindIndex = 0;
    stmt.setString(++bindIndex, dispName); logger.finer("dispName: " + dispName);
    stmt.setInt(++bindIndex, poolId); logger.finer("poolId: " + poolId);
    if (!timestampFromEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampFrom), UTC_CALENDAR.get()); logger.finer("timestampFrom: " + timestampFrom);
    }
    if (!timestampToEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampTo), UTC_CALENDAR.get()); logger.finer("timestampTo: " + timestampTo);
    }
    stmt.setInt(++bindIndex, dbPagination.getLimit());

    stmt.setString(++bindIndex, dispName);
    stmt.setInt(++bindIndex, poolId);

    return stmt;
  }

  /**
   * Counts distinct timestamps, the same unit a page is measured in, over the full interval
   * without the cursor.
   */
  static PreparedStatement getConnectionPoolStatsCountStatement(Connection connection, String dispName, int poolId, TimestampParams interval) throws SQLException {
    String timestampFrom = interval.getTimestampFrom(), timestampTo = interval.getTimestampTo();
    boolean timestampFromEmpty = LangUtil.isEmpty(timestampFrom);
    boolean timestampToEmpty = LangUtil.isEmpty(timestampTo);
    StringBuilder sb
        = new StringBuilder("SELECT count(distinct log_timestamp) as cnt FROM EM_JOB_METRICS WHERE metric_name like 'CONN%' AND source = ? AND metric_qualifier = ?");
    if (!timestampFromEmpty) {
      sb.append(" AND log_timestamp > ?");
    }
    if (!timestampToEmpty) {
      sb.append(" AND log_timestamp < ?");
    }
    PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getConnectionPoolStatsCountStatement");
    int bindIndex = 0;
    stmt.setString(++bindIndex, dispName); logger.finer("dispName: " + dispName);
    stmt.setInt(++bindIndex, poolId); logger.finer("poolId: " + poolId);
    if (!timestampFromEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampFrom), UTC_CALENDAR.get()); logger.finer("timestampFrom: " + timestampFrom);
    }
    if (!timestampToEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampTo), UTC_CALENDAR.get()); logger.finer("timestampTo: " + timestampTo);
    }

    return stmt;
  }

  /**
   * Groups consecutive rows that share a timestamp into one history. The statement's ORDER BY
   * keeps a snapshot's rows together, and if they were interleaved one snapshot would be split
   * into several entries.
   */
  static List<ConnectionPoolStatsHistory> parseConnectionPoolStatsResult(ResultSet resultSet, int limit) throws SQLException {
    List<ConnectionPoolStatsHistory> result = new LinkedList<>();
    Timestamp logTimestamp, lastTimestamp = null;
    String metricName;
    int metricValue;
    ConnectionPoolStatsHistory stats = null;
    while(resultSet.next()) {
      logTimestamp = resultSet.getTimestamp("log_timestamp", UTC_CALENDAR.get());
      metricName   = resultSet.getString("metric_name");
      metricValue  = resultSet.getInt("metric_value");
      // equals(null) is false for the first row, so a history is always created before any metric
      // is set on stats.
      if (!logTimestamp.equals(lastTimestamp)) {
        lastTimestamp = logTimestamp;
        stats = new ConnectionPoolStatsHistory(DateTimeUtils.formatTimestamp(logTimestamp));
        result.add(stats);
      }
      if ("CONN_ACTIVE".equals(metricName)) {
        stats.setActiveConnections(metricValue);
      } else if ("CONN_AVAIL".equals(metricName)) {
        stats.setIdleConnections(metricValue);
      } else if ("CONN_MAX".equals(metricName)) {
        stats.setMaxConnections(metricValue);
      } else if ("CONN_HIT_CNT".equals(metricName)) {
        stats.setHitCount(metricValue);
      }
    }

    return result;
  }

  /**
   * m2 finds each pool's latest timestamp for this source. The join back then returns every CONN%
   * row of that snapshot, so pools may show different timestamps. The source is bound twice, once
   * for m2 and once for the outer filter.
   */
  private static PreparedStatement getConnectionPoolLatestStatement(Connection connection, String omsName) throws SQLException {
    PreparedStatement stmt = connection.prepareStatement(
        "SELECT m1.log_timestamp, m1.source, m1.metric_name, m1.metric_qualifier, m1.metric_value" +
            " FROM EM_JOB_METRICS m1" +
            " JOIN (select metric_qualifier, max(log_timestamp) as current_timestamp" +
            "        from EM_JOB_METRICS " +
            "        WHERE metric_name like 'CONN%' AND source = ?" +
            "        GROUP BY metric_qualifier) m2" +
            "   ON (m1.log_timestamp = m2.current_timestamp AND m1.metric_qualifier = m2.metric_qualifier)" +
            " WHERE m1.metric_name like 'CONN%' AND m1.source = ?" +
            " ORDER BY m1.log_timestamp, m1.metric_qualifier");
    stmt.setString(1, omsName);
    stmt.setString(2, omsName);
    return stmt;
  }

  /**
   * COALESCE falls back to default_value and then to '-1', so a property with neither value sets
   * size -1. Rows match when oms_id is null, when it is -9999, or when it equals this id; with
   * several matches and no ORDER BY, the last row read wins.
   */
  private void setConnectionPoolSize(Connection connection, String omsId, ConnectionPoolStats result) throws SQLException {
    try (PreparedStatement stmt = connection.prepareStatement(
        "SELECT property_name, COALESCE(property_value, default_value, '-1') as prop_value" +
            "  FROM mgmt_oms_property_def" +
            "  LEFT JOIN mgmt_oms_property USING (property_id)" +
            "  WHERE property_name IN (" +
            "        'oracle.sysman.core.conn.maxConnForJobDispatcher'," +
            "        'oracle.sysman.core.conn.maxConnForJobWorkers'," +
            "        'core.sysman.core.conn.maxConnForDataLoad')" +
            "    AND (oms_id IS NULL OR oms_id = -9999 OR oms_id = ?)")) {
      stmt.setString(1, omsId);
      try (ResultSet resultSet = stmt.executeQuery()) {
        // type is set before the loop and not reset per row. A property name with no case keeps
        // the previous row's type, or 99 on the first row, when setSize is called.
        int type = 99; // just to make sure we won't use the wrong type in case we'll change the query and misassign the switch
        int size = -1;
        while (resultSet.next()) {
          String propertyName = resultSet.getString("property_name");
          // pool types: 0 = job workers, 1 = data load, 2 = job dispatcher
          switch (propertyName) {
            case "oracle.sysman.core.conn.maxConnForJobWorkers" :
              type = 0;
              break;
            case "core.sysman.core.conn.maxConnForDataLoad" :
              type = 1;
              break;
            case "oracle.sysman.core.conn.maxConnForJobDispatcher" :
              type = 2;
              break;
            default :
              // this can happen, if you'd add the property to the list but you didn't change the switch accordingly
              break;
          }
          String propertyValue = resultSet.getString("prop_value");
          try {
            size = Integer.parseInt(propertyValue);
            result.getConnectionPool(type).setSize(size);
          } catch (NumberFormatException ex) {
            // A value that is not an integer is logged, and that pool keeps the size it had
            // before.
            logger.warning("Incorrect value for property " + propertyName + ": " + propertyValue, ex);
          }
        }
      }
    }
  }

  private void setDispatcherDescription(Dispatcher dispatcher, String description) {
    dispatcher.getConfiguration().setProperty("jobservice.dispatcher.description", description);
  }

  private void setDispatcherIsRemote(Dispatcher dispatcher, boolean isRemote) {
    dispatcher.getConfiguration().setProperty("jobservice.dispatcher.remote", Boolean.toString(isRemote));
  }

  private void setDispatcherId(Dispatcher dispatcher, String id) {
    dispatcher.getConfiguration().setProperty("jobservice.dispatcher.id", id);
  }

  private void setDispatcherName(Dispatcher dispatcher, String name) {
    dispatcher.getConfiguration().setProperty("jobservice.dispatcher.name", name);
  }

  private void setDispatcherRegistrationDate(Dispatcher dispatcher, String name) {
    dispatcher.getConfiguration().setProperty("jobservice.dispatcher.registrationDate", name);
  }

  private void setDispatcherLastUpdateDate(Dispatcher dispatcher, String name) {
    dispatcher.getConfiguration().setProperty("jobservice.dispatcher.lastUpdateDate", name);
  }

  /**
   * In this builder the cursor moves the lower bound when going forward and reads oldest first,
   * the reverse of the step queries. Going backward it moves the upper bound and reads newest
   * first.
   */
  static PreparedStatement getDispatchersMetricsStatement(Connection connection,
                                                           Map<String, String> nameToId,
                                                           List<String> metrics, TimestampParams interval,
                                                           HybridDBPagination dbPagination) throws java.sql.SQLException {
    String timestampFrom = interval.getTimestampFrom(), timestampTo = interval.getTimestampTo();
    Collection<String> dispatcherNames = nameToId.keySet();
    // Preparing all the values for the main query
    boolean isForward = dbPagination.isForward();
    long offset = dbPagination == null ? 0 : dbPagination.getOffset();
    String pageTimestamp = dbPagination.getCursorKey();
    int limit = dbPagination == null ? 0 : dbPagination.getLimit();
    // Whenever processing a Forward pagination with a cursor timestamp, we force
    // the timestampFrom to be the cursorTimestamp
    timestampFrom = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampFrom;
    // Same when processing a Backward pagination with a cursor timestamp, we force
    // the timestampTo to be the cursorTimestamp
    timestampTo = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampTo;
    boolean timestampFromEmpty = LangUtil.isEmpty(timestampFrom);
    boolean timestampToEmpty = LangUtil.isEmpty(timestampTo);
    // Source names are bound as one collection through addArrayForTheInClause, so any number of
    // dispatchers needs a single placeholder. The cardinality hint tells the optimizer to expect
    // about 10 elements.
    StringBuilder sb =
        new StringBuilder(" WITH base_select AS (" +
                "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value" +
                " FROM em_job_metrics" +
                "      WHERE source IN ")
            .append(" (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ");
    // A null or empty metrics list leaves out the metric filter, so every metric of the chosen
    // sources is returned.
    if (metrics != null && !metrics.isEmpty()) {
      sb.append(" AND metric_name IN ")
          .append(" (SELECT /*+ cardinality(t2 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t2 ) ");
    }

    // The lower bound is inclusive (>=) here, so rows at the cursor timestamp can be read again;
    // the upper bound stays strict.
    if (!timestampFromEmpty) {
      sb.append(" AND log_timestamp >= ?");
    }
    if (!timestampToEmpty) {
      sb.append(" AND log_timestamp < ?");
    }
    // WITH TIES on log_timestamp keeps every row of a boundary timestamp in base_select. The outer
    // order then adds source, metric name and qualifier as tie-breakers for OFFSET and FETCH.
    sb.append(isForward? " ORDER BY log_timestamp" : " ORDER BY log_timestamp DESC").append(
            "      FETCH FIRST ? ROWS WITH TIES)" +
            " SELECT * FROM base_select")
        .append(isForward? " ORDER BY log_timestamp, source, metric_name, metric_qualifier" : " ORDER BY log_timestamp DESC, source DESC, metric_name DESC, metric_qualifier DESC");
    if (offset > 0) {
      sb.append(" OFFSET ? ROWS");
    }
    if (isForward && limit > 0) {
      sb.append(" FETCH NEXT ? ROWS ONLY");
    }

    PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getDispatchersMetricsStatement");
    int bindIndex = 0;
    // The first placeholder is always the source collection. The metrics collection, the bounds,
    // the row cap and the paging values follow in the order their clauses were appended.
    addArrayForTheInClause(connection, metricsStatement, ++bindIndex, dispatcherNames);
    if (metrics != null && !metrics.isEmpty()) {
      addArrayForTheInClause(connection, metricsStatement, ++bindIndex, metrics);
    }
    if (!LangUtil.isEmpty(timestampFrom)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampFrom), UTC_CALENDAR.get());
    }
    if (!LangUtil.isEmpty(timestampTo)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampTo), UTC_CALENDAR.get());
    }
    // Inner cap limit + offset, as in the other hybrid builders. Example: limit 50 and offset 100
    // give FETCH FIRST 150 ROWS WITH TIES, then OFFSET 100.
    metricsStatement.setLong(++bindIndex, limit + offset);
    if (offset > 0) {
      metricsStatement.setLong(++bindIndex, offset);
    }
    if (isForward && limit > 0) {
      metricsStatement.setInt(++bindIndex, limit);
    }
    return metricsStatement;
  }

  /**
   * Counts raw rows, not timestamps, over the whole interval without the cursor. Both bounds are
   * strict here.
   */
  static PreparedStatement getDispatchersMetricsCountStatement(Connection connection, Map<String, String> nameToId,
                                                               List<String> metrics, TimestampParams interval) throws java.sql.SQLException {
    String timeFrom = interval.getTimestampFrom(), timeTo = interval.getTimestampTo();
    Collection<String> dispatcherNames = nameToId.keySet();
    StringBuilder sb =
            new StringBuilder("SELECT count(*) as cnt FROM em_job_metrics")
                    .append(" WHERE source IN ")
                    .append(" (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ");
    if (metrics != null && !metrics.isEmpty()) {
      sb.append(" AND metric_name IN ")
              .append(" (SELECT /*+ cardinality(t2 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t2 ) ");
    }
    if (!LangUtil.isEmpty(timeFrom)) {
      sb.append(" AND log_timestamp > ?");
    }
    if (!LangUtil.isEmpty(timeTo)) {
      sb.append(" AND log_timestamp < ?");
    }
    PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getDispatchersMetricsCountStatement");
    int bindIndex = 0;
    addArrayForTheInClause(connection, metricsStatement, ++bindIndex, dispatcherNames);
    if (metrics != null && !metrics.isEmpty()) {
      addArrayForTheInClause(connection, metricsStatement, ++bindIndex, metrics);
    }
    if (!LangUtil.isEmpty(timeFrom)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
    }
    if (!LangUtil.isEmpty(timeTo)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
    }
    return metricsStatement;
  }




  /**
   * Fetches raw rows rather than collections. The FETCH cap is limit * 100 rows, which leaves room
   * for up to 100 metric rows per timestamp, and parseMetricCollectionResult then stops at limit
   * distinct timestamps. Example: limit 5 gives FETCH NEXT 500 ROWS ONLY.
   */
  static PreparedStatement getMetricsStatement(Connection connection, Collection<String> sources,
                                               String sourcePrefix,
                                               List<String> metricNames, List<String> metricQualifiers,
                                               TimestampParams interval,
                                               CursorDBPagination dbPagination) throws SQLException {
    String timestampGreaterThan = interval.getTimestampGreaterThan();
    String timestampLessThan = interval.getTimestampLessThan();

    final boolean isForward = dbPagination.isForward();
    String pageTimestamp = dbPagination.getCursorKey();
    final int limit = (dbPagination == null) ? 0 : dbPagination.getLimit();

    // Forward replaces the upper bound (log_timestamp < cursor) and reads newest first; backward
    // replaces the lower bound and reads oldest first. Both are strict, so the cursor timestamp is
    // not repeated.
    timestampGreaterThan = (!isForward && !LangUtil.isEmpty(pageTimestamp)) ? pageTimestamp : timestampGreaterThan;
    timestampLessThan = (isForward && !LangUtil.isEmpty(pageTimestamp)) ? pageTimestamp : timestampLessThan;

    String sql = "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value" +
                 " FROM em_job_metrics" +
                 "      WHERE ( source IN " +
                 " (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ";
    StringBuilder sb = new StringBuilder(sql);
    // The optional LIKE sits inside the parentheses opened with the source IN clause. The OR
    // therefore widens only the source test and cannot bypass the metric, qualifier and time
    // filters that follow.
    if (sourcePrefix != null) {
      sb.append(" OR source LIKE ? ");
    }
    sb.append(" ) ");
    if (metricNames != null && !metricNames.isEmpty()) {
      sb.append(" AND metric_name IN " +
              " (SELECT /*+ cardinality(t2 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t2 ) ");
    }
    if (metricQualifiers != null && !metricQualifiers.isEmpty()) {
      sb.append(" AND metric_qualifier IN " +
              " (SELECT /*+ cardinality(t3 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t3 ) ");
    }
    if (!LangUtil.isEmpty(timestampGreaterThan)) {
      sb.append(" AND log_timestamp > ?");
    }
    if (!LangUtil.isEmpty(timestampLessThan)) {
      sb.append(" AND log_timestamp < ?");
    }
    // The sort uses only log_timestamp, so rows within one timestamp may come in any order. The
    // collections group them by timestamp anyway.
    sb.append((isForward) ? " ORDER BY log_timestamp DESC" : " ORDER BY log_timestamp");
    if (limit > 0) {
      sb.append(" FETCH NEXT ? ROWS ONLY");
    }
    PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getMetricsStatement");

    int bindIndex = 0;
    addArrayForTheInClause(connection, metricsStatement, ++bindIndex, sources);
    if (sourcePrefix != null) {
      metricsStatement.setString(++bindIndex, sourcePrefix);
    }
    if (metricNames != null && !metricNames.isEmpty()) {
      addArrayForTheInClause(connection, metricsStatement, ++bindIndex, metricNames);
    }
    if (metricQualifiers != null && !metricQualifiers.isEmpty()) {
      addArrayForTheInClause(connection, metricsStatement, ++bindIndex, metricQualifiers);
    }

    if (!LangUtil.isEmpty(timestampGreaterThan)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampGreaterThan), UTC_CALENDAR.get());
    }
    if (!LangUtil.isEmpty(timestampLessThan)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampLessThan), UTC_CALENDAR.get());
    }
    if (limit > 0) {
      // Binds the row cap as limit * 100, matching the per-timestamp allowance described above.
      // With limit 0 no FETCH is added and no cap is bound.
      metricsStatement.setLong(++bindIndex, limit * 100);
    }
    return metricsStatement;
  }

  /**
   * Counts distinct timestamps, the unit a page of collections is measured in, using the same
   * source, prefix, metric and qualifier filters as the page query but without the cursor.
   */
  static PreparedStatement getMetricsCountStatement(Connection connection,
                                                    Collection<String> sources, String sourcePrefix,
                                                    List<String> metricNames, List<String> metricQualifiers,
                                                    TimestampParams interval) throws SQLException {
    String timeFrom = interval.getTimestampGreaterThan();
    String timeTo = interval.getTimestampLessThan();

    String sql = "SELECT count(distinct log_timestamp) as cnt FROM em_job_metrics" +
                 " WHERE ( source IN " +
                 " (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ";
    StringBuilder sb = new StringBuilder(sql);
    if (sourcePrefix != null) {
      sb.append(" OR source LIKE ? ");
    }
    sb.append(" ) ");
    if (metricNames != null && !metricNames.isEmpty()) {
      sb.append(" AND metric_name IN " +
              " (SELECT /*+ cardinality(t2 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t2 ) ");
    }
    if (metricQualifiers != null && !metricQualifiers.isEmpty()) {
      sb.append(" AND metric_qualifier IN " +
              " (SELECT /*+ cardinality(t3 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t3 ) ");
    }
    if (!LangUtil.isEmpty(timeFrom)) {
      sb.append(" AND log_timestamp > ?");
    }
    if (!LangUtil.isEmpty(timeTo)) {
      sb.append(" AND log_timestamp < ?");
    }

    PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getMetricsCountStatement");

    int bindIndex = 0;
    addArrayForTheInClause(connection, metricsStatement, ++bindIndex, sources);
    if (sourcePrefix != null) {
      metricsStatement.setString(++bindIndex, sourcePrefix);
    }
    if (metricNames != null && !metricNames.isEmpty()) {
      addArrayForTheInClause(connection, metricsStatement, ++bindIndex, metricNames);
    }
    if (metricQualifiers != null && !metricQualifiers.isEmpty()) {
      addArrayForTheInClause(connection, metricsStatement, ++bindIndex, metricQualifiers);
    }

    if (!LangUtil.isEmpty(timeFrom)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
    }
    if (!LangUtil.isEmpty(timeTo)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
    }
    return metricsStatement;
  }

  /**
   * Reads the four fixed dispatcher metrics used for thread-pool data for the given dispatchers.
   * Like the other metric builders it caps raw rows at limit * 100 so that whole timestamps can be
   * grouped later.
   */
  static PreparedStatement getThreadPoolMetricsStatement(Connection connection,
                                                         Map<String, String> nameToId,
                                                         TimeParams interval,
                                                         CursorDBPagination dbPagination) throws SQLException {
    String timeFrom = interval.getTimeFrom();
    String timeTo = interval.getTimeTo();

    final Collection<String> dispatcherNames = nameToId.keySet();

    final boolean isForward = dbPagination.isForward();
    final int limit = (dbPagination == null) ? 0 : dbPagination.getLimit();

    String pageTimestamp = dbPagination.getCursorKey();
    // Forward replaces the lower bound and reads oldest first; backward replaces the upper bound
    // and appends DESC.
    timeFrom = (isForward && !LangUtil.isEmpty(pageTimestamp)) ? pageTimestamp : timeFrom;
    timeTo = (!isForward && !LangUtil.isEmpty(pageTimestamp)) ? pageTimestamp : timeTo;

    final String sql = "SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value" +
                       " FROM em_job_metrics" +
                       " WHERE source IN " +
                       " (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) " +
                       " AND metric_name IN ('DISP_CYCLES','DISP_REQ_STEPS','DISP_GOT_STEPS','DISP_LATENCY')";
    StringBuilder sb = new StringBuilder(sql);

    if (!LangUtil.isEmpty(timeFrom)) {
      sb.append(" AND log_timestamp > ?");
    }

    if (!LangUtil.isEmpty(timeTo)) {
      sb.append(" AND log_timestamp < ?");
    }

    sb.append(" ORDER BY log_timestamp");
    if (!isForward) {
      sb.append(" DESC");
    }

    if (limit > 0) {
      sb.append(" FETCH NEXT ? ROWS ONLY");
    }

    PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getThreadPoolMetricsStatement");
    int bindIndex = 0;
    addArrayForTheInClause(connection, metricsStatement, ++bindIndex, dispatcherNames);

    if (!LangUtil.isEmpty(timeFrom)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
    }
    if (!LangUtil.isEmpty(timeTo)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
    }

    if (limit > 0) {
      // Bound with setInt, unlike setLong in getMetricsStatement. The value is still limit * 100.
      metricsStatement.setInt(++bindIndex, limit * 100);
    }
    return metricsStatement;
  }

  /**
   * Counts distinct timestamps for the same dispatchers and fixed metrics over the caller's
   * interval.
   */
  static PreparedStatement getThreadPoolMetricsCountStatement(Connection connection,
                                                              Map<String, String> nameToId,
                                                              TimeParams interval) throws SQLException {
    String timeFrom = interval.getTimeFrom();
    String timeTo = interval.getTimeTo();
    final Collection<String> dispatcherNames = nameToId.keySet();

    String sql = "SELECT count(distinct log_timestamp) as cnt FROM em_job_metrics" +
                 " WHERE source IN " +
                 " (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) " +
                 " AND metric_name IN ('DISP_CYCLES','DISP_REQ_STEPS','DISP_GOT_STEPS','DISP_LATENCY')";
    StringBuilder sb = new StringBuilder(sql);
    if (!LangUtil.isEmpty(timeFrom)) {
      sb.append(" AND log_timestamp > ?");
    }
    if (!LangUtil.isEmpty(timeTo)) {
      sb.append(" AND log_timestamp < ?");
    }

    PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getThreadPoolMetricsCountStatement");
    int bindIndex = 0;
    addArrayForTheInClause(connection, metricsStatement, ++bindIndex, dispatcherNames);
    if (!LangUtil.isEmpty(timeFrom)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
    }
    if (!LangUtil.isEmpty(timeTo)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
    }

    return metricsStatement;
  }

  /**
   * Every caller closes the returned connection with try-with-resources. The null argument is
   * passed straight to the connection service.
   */
  private Connection getConnection() throws SQLException {
    return getConnectionService().getWorkerConnection(null);
  }

  private void setConnectionService(JobConnectionService connectionService) {
    connSvc = connectionService;
  }

  private JobConnectionService getConnectionService() {
    return connSvc;
  }

  private ServletContext getServletContext() {
    return servletContext;
  }

  /**
   * The qualifier indexes the list from createDefaultThreadpools, which has one entry per
   * ThreadPoolType in declaration order. A qualifier outside that range throws
   * IndexOutOfBoundsException. Metric names other than the three cases leave the detail unchanged.
   */
  private static void parseDispatcherThreadPoolMetricResult(String name, int qualifier, long value,
                                                            ThreadPoolData status)
    throws SQLException
  {
    List<ThreadPoolDetail> threadpools = status.getThreadpools();
    ThreadPoolDetail detail = threadpools.get(qualifier);
    switch (name) {
      case "DISP_GOT_STEPS":
        detail.setDispatched(value);
        break;
      case "DISP_REQ_STEPS":
        detail.setRequested(value);
        break;
      case "DISP_LATENCY":
        detail.setLatency(value);
        break;
    }
    threadpools.set(qualifier, detail);
    status.setThreadpools(threadpools);
  }

  /**
   * Builds one empty ThreadPoolDetail per ThreadPoolType, in enum order, so a list position equals
   * the metric qualifier of that pool type.
   */
  private static List<ThreadPoolDetail> createDefaultThreadpools() {
    List<ThreadPoolDetail> threadpools = new ArrayList<>(ThreadPoolType.values().length);
    for (ThreadPoolType type : ThreadPoolType.values()) {
      ThreadPoolDetail detail = new ThreadPoolDetail();
      detail.setType(type);
      threadpools.add(detail);
    }
    return threadpools;
  }

  /**
   * Groups consecutive rows with the same timestamp into one ThreadPoolData. Example with limit 2
   * and timestamps t1,t1,t2,t3: t1 is added when t2 appears, t2 when t3 appears, the loop ends,
   * and t3 is dropped because cnt 2 is not below 2.
   */
  static List<ThreadPoolData> parseThreadPoolStatusMetricResult(Supplier<List<ThreadPoolData>> supplier,
                                                                Map<String, String> nameToId,
                                                                ResultSet result, final int limit)
    throws SQLException
  {
    int cnt = 0;
    // A negative limit means no limit. A limit of 0 breaks at the second timestamp and the final
    // check then adds nothing, so the result is empty.
    int newLimit = (limit < 0) ? Integer.MAX_VALUE : limit;
    List<ThreadPoolData> ret = supplier.get();
    Timestamp currentTimestamp = null;
    ThreadPoolData status = null;
    while (result.next()) {
      final Timestamp newRowTimestamp = result.getTimestamp("log_timestamp", UTC_CALENDAR.get());
      final String source = result.getString("source");
      final String metricName = result.getString("metric_name");
      final int qualifier = result.getInt("metric_qualifier");
      final long metricValue = result.getLong("metric_value");

      // A group is counted and added only when the next timestamp starts, so the group still being
      // built is handled after the loop.
      if (!newRowTimestamp.equals(currentTimestamp)) {
        currentTimestamp = newRowTimestamp;
        if (status != null) {
          cnt++;
          if (cnt > newLimit) {
            break;
          }
          ret.add(status);
        }
        status = new ThreadPoolData();
        status.setDispatcherId(nameToId.get(source));
        status.setDispatcherName(result.getString("source"));
        status.setTimestamp(DateTimeUtils.formatTimestamp(currentTimestamp));
        status.setThreadpools(createDefaultThreadpools());
      }

      if ("DISP_CYCLES".equals(metricName)) {
        status.setCycles(metricValue);
      }

      parseDispatcherThreadPoolMetricResult(metricName, qualifier, metricValue, status);
    }
    // Adds the last open group only while the count is below the limit, so the result never holds
    // more than limit groups.
    if (status != null && cnt < newLimit) {
      ret.add(status);
    }

    return ret;
  }

  /**
   * Groups the metric rows by log_timestamp, keeping at most limit distinct timestamps.
   */
  static List<MetricCollection> parseMetricCollectionResult(Supplier<List<MetricCollection>> supplier,
                                                            ResultSet result, int limit)
    throws SQLException
  {
    // A negative limit means no limit. Example with limit 2 and timestamps t3,t3,t2,t1: t3 opens a
    // collection (count 1), t2 opens one (count 2), and t1 would be the third, so the method
    // returns [t3, t2].
    int count = 0;
    if (limit < 0) {
      limit = Integer.MAX_VALUE;
    }
    List<MetricCollection> ret = supplier.get();
    while (result.next()) {
      String timestamp = DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp", UTC_CALENDAR.get()));
      // Searches the collections built so far for one with the same formatted timestamp, so rows
      // of one timestamp do not have to be adjacent. The search is linear for each row.
      Optional<MetricCollection> dmcOptional =
        ret.stream()
           .filter(x -> x.getTimestamp().equals(timestamp))
           .findAny();
      MetricCollection metricCollection;
      if (dmcOptional.isPresent()) {
        metricCollection = dmcOptional.get();
      } else {
        // Counts only new timestamps. When a new one would exceed the limit the method returns at
        // once and leaves the remaining rows unread.
        if (++count > limit) {
          return ret;
        }
        metricCollection = new MetricCollection(timestamp);
        ret.add(metricCollection);
      }
      JobMetric metric = new JobMetric();
      metric.setName(result.getString("metric_name"));
      metric.setValue(result.getString("metric_value"));
      metric.setQualifier(result.getString("metric_qualifier"));
      metric.setSource(result.getString("source"));
      metricCollection.getMetrics().add(metric);
    }
    return ret;
  }

  /**
   * Keeps only EM_jobs_steps_marked_ready rows, one entry per row, and skips other metric names.
   * The supplier decides whether a new list or a shared one is filled.
   */
  static List<StepSchedulerSteps> parseStepSchedulerStepMetricResult(Supplier<List<StepSchedulerSteps>> supplier,
                                                                     ResultSet result)
    throws SQLException
  {
    List<StepSchedulerSteps> ret = supplier.get();
    while (result.next()) {
      if ("EM_jobs_steps_marked_ready".equals(result.getString("metric_name"))) {
        StepSchedulerSteps step = new StepSchedulerSteps();
        step.setMarkedReady(result.getLong("metric_value"));
        step.setTimestamp(DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp", UTC_CALENDAR.get())));
        ret.add(step);
      }
    }
    return ret;
  }

  /**
   * m2 finds, for each metric name of the source, its latest log_timestamp. The join back returns
   * all rows at that moment for that name, one per qualifier, so different metrics may come from
   * different timestamps.
   */
  static PreparedStatement getMetricsLastSnapshotStatement(Connection connection, String source,
                                                           List<String> metrics) throws SQLException {
    boolean filterMetrics = (metrics != null && !metrics.isEmpty());
    StringBuilder sb = new StringBuilder("SELECT m1.* FROM em_job_metrics m1" +
                                         "    JOIN (SELECT source, metric_name, max(log_timestamp) AS max_timestamp" +
                                         "            FROM em_job_metrics" +
                                         "           WHERE source = ? ");
    if (filterMetrics) {
      sb.append(" AND metric_name IN " +
                " (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ");
    }
    sb.append("      GROUP BY source, metric_name) m2" +
              "  ON (m1.source = m2.source AND m1.metric_name = m2.metric_name AND m1.log_timestamp = m2.max_timestamp)" +
              " ORDER BY m1.log_timestamp DESC, m1.metric_name, m1.metric_qualifier");

    PreparedStatement statement = getStatementFromStringBuilder(connection, sb, "getMetricsLastSnapshotStatement");
    int bindIndex = 0;
    statement.setString(++bindIndex, source);
    if (filterMetrics) {
      addArrayForTheInClause(connection, statement, ++bindIndex, metrics);
    }
    return statement;
  }

  /**
   * Counts database sessions on all instances, through gv$session, whose action contains 'Job Step
   * -2'. A SQL failure is rethrown wrapped.
   */
  @Override
  public int getRunningBookKeepingTaskCount() {
    try (Connection connection = getConnection();
         PreparedStatement stmt = getRunningBookKeepingTaskCountStatement(connection);
         ResultSet result = stmt.executeQuery();) {
      return parseRunningBookKeepingTaskCountResult(result);
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting book keeping step count", e);
      throw new JobServiceSystemException("Failed while executing db query", e);
    }
  }




    /**
     * Start time of the newest bookkeeping_task_dur sample with qualifier 0 from the last day, as
     * computed by getLastBookKeepingTaskDateStatement.
     */
    @Override
    public String getLastBookKeepingTaskDate() {
        try (Connection connection = getConnection();
             PreparedStatement selectLastExec = getLastBookKeepingTaskDateStatement(
                     connection);
             ResultSet result = selectLastExec.executeQuery()) {
            return parseLastBookKeepingTaskDateResult(result);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting last execution date for book keeping step", exception);
            throw new JobServiceSystemException("Failed while executing db query", exception);
        }
    }

    /**
     * Duration of the same newest sample, multiplied by 24 * 60 * 60 in SQL. The result is 0 when
     * the last day holds no sample.
     */
    @Override
    public int getLastBookKeepingTaskDuration() {
        try (Connection connection = getConnection();
             PreparedStatement selectLastExec = getLastBookKeepingTaskDurationStatement(
                     connection);
             ResultSet result = selectLastExec.executeQuery()) {
            return parseLastBookKeepingTaskDurationResult(result);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting last execution date for book keeping step", exception);
            throw new JobServiceSystemException("Failed while executing db query", exception);
        }
    }

    /**
     * Start time of the execution row with step_id -2. Only the first row is read if there are
     * several.
     */
    @Override
    public String getNextBookKeepingTaskDate() {
        try (Connection connection = getConnection();
             PreparedStatement selectNextExec = getNextBookKeepingTaskDateStatement(
                     connection);
             ResultSet result = selectNextExec.executeQuery()) {
            return parseNextBookKeepingTaskDateResult(result);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting last execution date for book keeping step", exception);
            throw new JobServiceSystemException("Failed while executing db query", exception);
        }
    }

    /**
     * One EMJobMetric per row. The dispatcher id comes from nameToId by source name and is null
     * when the source is not a key; the name is copied from the row as it is.
     */
    static List<EMJobMetric> parseMetricsResult(Supplier<List<EMJobMetric>> supplier, ResultSet result,
                                                Map<String, String> nameToId) throws SQLException {
        List<EMJobMetric> ret = supplier.get();
        while (result.next()) {
            EMJobMetric metric = new EMJobMetric();
            String source = result.getString("source");
            metric.setDispatcherId(nameToId.get(source));
            metric.setDispatcherName(source);
            metric.setTimestamp(DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp", UTC_CALENDAR.get())));
            metric.setMetricName(result.getString("metric_name"));
            metric.setMetricValue(result.getString("metric_value"));
            metric.setMetricQualifier(result.getString("metric_qualifier"));
            ret.add(metric);
        }
        return ret;
    }

    /**
     * Groups rows into collections keyed by dispatcher name, ignoring case, and by formatted
     * timestamp. A negative limit means no limit, and reading stops as soon as a new key would
     * exceed the limit.
     */
    static List<DispatcherMetricCollection> parseDispatcherMetricsResult(
            Supplier<List<DispatcherMetricCollection>> supplier, ResultSet result, int limit) throws SQLException {
        int count = 0;
        if (limit < 0)
            limit = Integer.MAX_VALUE;
        List<DispatcherMetricCollection> ret = supplier.get();
        while (result.next()) {
            String dispatcherName = result.getString("source");
            String timestamp = DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp", UTC_CALENDAR.get()));
            // Case-insensitive name match. 'disp1' and 'DISP1' at the same timestamp share a
            // collection, which keeps the spelling of the first row seen.
            Optional<DispatcherMetricCollection> dmcOptional = ret.stream()
                                                                  .filter(
                                                                          x -> toUpperCase(x.getJobDispatcherName()).equals(
                                                                                  toUpperCase(
                                                                                          dispatcherName)) && x.getTimestamp().equals(
                                                                                  timestamp))
                                                                  .findAny();
            DispatcherMetricCollection dispatcherMetricCollection;
            if (dmcOptional.isPresent()) {
                dispatcherMetricCollection = dmcOptional.get();
            } else {
                if (++count > limit)
                    return ret;
                dispatcherMetricCollection = new DispatcherMetricCollection(dispatcherName, timestamp);
                ret.add(dispatcherMetricCollection);
            }
            JobMetric metric = new JobMetric();
            metric.setName(result.getString("metric_name"));
            metric.setValue(result.getString("metric_value"));
            metric.setQualifier(result.getString("metric_qualifier"));
            metric.setSource(dispatcherName);
            dispatcherMetricCollection.getMetrics().add(metric);
        }
        return ret;
    }

    /**
     * Uses the single fixed source EM_jobs_bookkeeping_cycle. With no metric names the full
     * bookkeeping list applies, and null qualifiers leave out that filter.
     */
    @Override
    public PaginatedResourceListResult<MetricCollection> listBookKeeperMetricCollections(List<String> metricNames,
                                                                                         List<String> metricQualifiers,
                                                                                         TimestampParams period,
                                                                                         PaginationParams pagination) {
        List<String> validatedMetricNames = validateMetrics(metricNames, DEFAULT_BOOKKEEPER_METRICS);
        List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);

        Collection<String> sources = new ArrayList<>();
        sources.add("EM_jobs_bookkeeping_cycle");
        CursorDBPagination dbPagination = new CursorDBPagination(pagination);
        try (Connection connection = getConnection()) {
            return dbPagination.getPaginatedResult(dbpg -> getMetricsStatement(connection, sources, null,
                    validatedMetricNames, validatedMetricQualifiers, period, dbpg),
                    () -> getMetricsCountStatement(connection, sources, null,
                            validatedMetricNames, validatedMetricQualifiers, period),
                    (result, limit) -> parseMetricCollectionResult(LinkedList::new, result, limit),
                    MetricCollection::getTimestamp);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting bookKeeper metrics", exception);
            throw new JobServiceSystemException("Error getting bookKeeper metrics");
        }
    }

    /**
     * With policies, each name becomes a source such as 'EM_JOB_PURGE_POLICY.A' and no prefix is
     * used. Without policies, the source is 'Oemrep_Database' together with the LIKE prefix
     * 'EM_JOB_PURGE%'.
     */
    @Override
    public PaginatedResourceListResult<MetricCollection> listPurgeMetricCollections(List<String> metricNames,
                                                                                    List<String> metricQualifiers,
                                                                                    List<String> policies,
                                                                                    TimestampParams period,
                                                                                    PaginationParams pagination) {
        List<String> validatedMetricNames = validateMetrics(metricNames, DEFAULT_PURGE_METRICS);
        List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);
        List<String> validatedPolicies = validatePolicies(policies);
        Collection<String> validatedSources = validateSources(validatedPolicies, "Oemrep_Database");
        // In LIKE the underscores in 'EM_JOB_PURGE%' are single-character wildcards, so the prefix
        // also matches names with any character in those places.
        String sourcePrefix = validatedSources.contains("Oemrep_Database") ?
                "EM_JOB_PURGE%" : null;
        CursorDBPagination dbPagination = new CursorDBPagination(pagination);
        try (Connection connection = getConnection()) {
            return dbPagination.getPaginatedResult(dbpg -> getMetricsStatement(connection, validatedSources, sourcePrefix,
                    validatedMetricNames, validatedMetricQualifiers, period, dbpg),
                    () -> getMetricsCountStatement(connection, validatedSources, sourcePrefix,
                            validatedMetricNames, validatedMetricQualifiers, period),
                    (result, limit) -> parseMetricCollectionResult(LinkedList::new, result, limit),
                    MetricCollection::getTimestamp);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting purge metrics", exception);
            throw new JobServiceSystemException("Error getting purge metrics");
        }
    }

    /**
     * Reads the last start, the next run and the last duration of the EM_JOB_PURGE_POLICIES
     * scheduler job. A missing row gives an empty JobPurge rather than an error.
     */
    @Override
    public JobPurge getJobPurge() {
        try (Connection connection = getConnection()){
            try (PreparedStatement getJobPurgeInformationStatement = getJobPurgeStatement(connection);
                 ResultSet resultSet = getJobPurgeInformationStatement.executeQuery()) {
                return parseJobPurgeResult(resultSet);
            }
        } catch (SQLException exception) {
            logger.log(Level.SEVERE, "Error while getting Job Purge information", exception);
            throw new JobServiceSystemException("Error while getting Job Purge information");
        }
    }

    @Override
    public JobPurgePolicy getJobPurgePolicy(String policyName, List<String> include) {
        // Criteria are loaded only when include names "criterions". A null or empty include skips
        // them.
        final boolean isCrit = include != null && !include.isEmpty() && include.contains("criterions");
        try(Connection connection = getConnection()){
            try(PreparedStatement getJobPurgePolicyInformationStatement = getJobPurgePolicyInformationStatement(connection, policyName);
                ResultSet resultSet = getJobPurgePolicyInformationStatement.executeQuery()){
                return parseJobPurgePolicyResult(policyName, isCrit, resultSet, connection);
            }
        } catch (SQLException e){
            logger.log(Level.SEVERE, "Error while getting Job Purge Policy information", e);
            throw new JobServiceSystemException("Error while getting Job Purge Policy information");
        }

    }

    @Override
    public PaginatedResourceListResult<JobPurgePolicy> listJobPurgePolicies(List<String> include, PaginationParams pagination){
        final CursorDBPagination dbPagination = new CursorDBPagination(pagination);
        try(Connection connection = getConnection()){
            // Cursor pagination over policy names. The parser can run extra criterion queries on
            // the same open connection for each policy.
            return dbPagination.getPaginatedResult(pg -> getListPurgePoliciesStatement(connection, pg),
                                                    () -> getListPurgePoliciesCountStatement(connection),
                                                    (r, l) -> parseListPurgePoliciesQueryResult(r, l, include, connection),
                                                    JobPurgePolicy::getPolicyName);
        } catch (SQLException e){
            logger.log(Level.WARNING, "Error getting Job Purge Policies", e);
            throw new JobServiceSystemException("Error getting Job Purge Policies");
        }
    }

    /**
     * Exact match on policy_name, so the case of the name matters as far as the column comparison
     * does.
     */
    public static PreparedStatement getJobPurgePolicyInformationStatement(Connection connection, String policyName) throws SQLException {
        PreparedStatement stmt = connection.prepareStatement(" select * from mgmt_job_purge_policies where policy_name = ? ");
        stmt.setString(1, policyName);
        return stmt;
    }

    @Override
    public JobStepScheduler getJobStepScheduler() {
        JobStepScheduler jobStepScheduler = new JobStepScheduler();
        // Status comes from whether the scheduler job is enabled. The backlog check that follows
        // can replace it with WARNING, so the two calls must stay in this order.
        StepSchedulerStatus status = isStepSchedulerRunning();
        jobStepScheduler.setStatus(status.getStatus());
        jobStepScheduler.setStatusMessage(status.getStatusMessage());
        // stores the backlog count on the scheduler object
        getStepSchedBacklogCount(jobStepScheduler);
        // Cycle times are copied from getStepSchedulerCycles, which returns null when
        // mgmt_job_cycle is empty.
        StepSchedulerCycle cycle = getStepSchedulerCycles();
        jobStepScheduler.setTimeStarted(cycle.getTimeLastCycleStart());
        jobStepScheduler.setTimeUpdated(cycle.getTimeLastCycleEnd());
        jobStepScheduler.setTimeNextScheduledStart(cycle.getTimeNextCycleStart());
        jobStepScheduler.setDurationInSeconds(cycle.getDurationInSeconds());
        return jobStepScheduler;
    }

    @Override
    public JobBookKeeper getJobBookKeeper() {
        JobBookKeeper jobBookKeeper = new JobBookKeeper();
        jobBookKeeper.setStepCount(getRunningBookKeepingTaskCount());
        // Fills start time and duration from the newest sample of the last day. On a SQL failure
        // both are left at their defaults.
        getLastBookKeepingTaskDateAndDuration(jobBookKeeper);
        // last update time is the start time plus the duration of the last run
        Timestamp updated = Timestamp.from(DateTimeUtils.parseDate(jobBookKeeper.getTimeStarted()).toInstant()
                .plusSeconds(jobBookKeeper.getDurationInSeconds()));
        // Example: a start of 10:00:00 with a duration of 125 seconds gives an update time of
        // 10:02:05.
        jobBookKeeper.setTimeUpdated(DateTimeUtils.formatDate(updated));
        jobBookKeeper.setTimeNextScheduledStart(getNextBookKeepingTaskDate());
        return jobBookKeeper;
    }

    /**
     * include is read without a null check, so callers must pass a list, which may be empty. Each
     * requested part runs its own query on the shared connection.
     */
    @Override
    public JobQueue getJobQueue(String jobQueueId, List<String> include) {
        try (Connection connection = getConnection()) {
            JobQueue jobQueue = new JobQueue(jobQueueId);
            jobQueue = getQueueInformation(connection, jobQueue);
            // Each helper fills the same JobQueue and returns it, and throws
            // JobServiceSystemException on SQL errors instead of a SQLException.
            if(include.contains("head")){
                jobQueue = getQueueHeadInformation(connection, jobQueue);
            }
            if(include.contains("targets")){
                jobQueue = getQueueTargetsInformation(connection, jobQueue);
            }
            if(include.contains("queueJobTypes")){
                jobQueue = getQueueJobTypesInformation(connection, jobQueue);
            }
            return jobQueue;
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting dispatcher metrics", exception);
            throw new JobServiceSystemException("Error getting dispatcher metrics");
        }
    }



  

  @Override
  public PaginatedResourceListResult<JobQueue> listJobQueues(PaginationParams pagination, String headStatusBucketMatches, Integer executionsCountGreaterThan) {

    List<String> include = pagination.getInclude();
    // An unknown bucket name becomes null, which means no status filter, and a warning is logged.
    HeadStatusBucket headStatusBucket = validateHeadStatusBucket(headStatusBucketMatches);

    CursorDBPagination dbPagination = new CursorDBPagination(pagination);
    try (Connection connection = getConnection()) {
      return dbPagination.getPaginatedResult(
          pg -> getListQueuesStatement(connection, pg, include, headStatusBucket, executionsCountGreaterThan),
          () -> getListQueuesCountStatement(connection, include, headStatusBucket, executionsCountGreaterThan), 
          (r, l) -> parseListQueuesQueryResult(r, l, include, connection),
          JobQueue::getId);
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting dispatcher metrics", e);
      throw new JobServiceSystemException("Error getting dispatcher metrics");
    }

  }

  
  /**
   * Builds the dispatcher from its configuration context, found by name ignoring case, plus one
   * status query and one registration-time query.
   */
  @Override
  public JobDispatcher getJobDispatcher(String dispatcherName) {
    ParameterContextDetails dispatcherConfiguration = getJobDispatcherFromConfiguration(dispatcherName);

    JobDispatcher dispatcher = new JobDispatcher(dispatcherName);
    // Remote and local dispatchers keep their registration time in different tables, so this flag
    // also picks the query used below.
    boolean isRemote = ParameterContext.Type.REMOTE_DISPATCHER == dispatcherConfiguration.getType();
    dispatcher.setId(String.valueOf(dispatcherConfiguration.getId()));
    dispatcher.setRemote(isRemote);
    dispatcher.setName(dispatcherName);
    // getParam(...).getValue() is dereferenced directly, so the parameter must exist with a value
    // for every dispatcher.
    dispatcher.setDescription(getConfigurationService().getParam(dispatcherName, "oracle.sysman.core.jobs.dispatcher.description", false).getValue().toString());
    dispatcher.setStatus(getJobDispatcherStatus(dispatcherConfiguration).getStatus());

    if (isRemote) {
      dispatcher.setTimeRegistered(getRemoteDispatcherRegistrationTime(dispatcherName));
    } else {
      dispatcher.setTimeRegistered(getLocalDispatcherRegistrationTime(dispatcherName));
    }
    return dispatcher;
  }

  /**
   * Pages an in-memory dispatcher list. Ids are parsed as integers and compared against the cursor
   * key: forward keeps the larger ids in ascending order, backward the smaller ones nearest the
   * cursor in descending order (the pagination reverses a backward page), and both are capped at
   * the page limit. With no cursor the first limit entries are returned.
   */
  static List<JobDispatcher> getJobDispatcherStatement(CursorDBPagination dbPagination, List<JobDispatcher> data) {
    boolean isForward = dbPagination.isForward();

    String dispatcherId = dbPagination.getCursorKey();
    // Integer.valueOf on each id throws NumberFormatException if a dispatcher id is not numeric.
    Comparator<JobDispatcher> byId = Comparator.comparing((JobDispatcher x) -> Integer.valueOf(x.getId()));
    // Sorts the list passed in, in place. getJobDispatchers passes its own freshly built list, so
    // nothing else sees the change.
    data.sort(byId);
    if (dispatcherId != null && !dispatcherId.isEmpty()) {
      int id = Integer.valueOf(dispatcherId);
      // Example with ids [1,3,5,7] and limit 2: forward from cursor 3 gives [5,7]; backward from
      // cursor 7 gives [5,3].
      data = isForward ? data.stream().filter(x -> Integer.valueOf(x.getId()) > id).limit(dbPagination.getLimit()).collect(Collectors.toList())
          : data.stream().filter(x -> Integer.valueOf(x.getId()) < id).sorted(byId.reversed()).limit(dbPagination.getLimit()).collect(Collectors.toList());
    } else {
      data = data.stream().limit(dbPagination.getLimit()).collect(Collectors.toList());
    }
    return data;
  }

  @Override
  public PaginatedResourceListResult<JobDispatcher> getJobDispatchers(PaginationParams pagination) {

    CursorPagination cPagination = new CursorPagination(pagination);

    List<JobDispatcher> dispatchers = new ArrayList<JobDispatcher>();

    // Calls getJobDispatcher for each non-global context, and each call opens its own connections.
    // The full list is built before paging.
    listJobDispatchersFromConfiguration().forEach(x -> dispatchers.add(getJobDispatcher(x.getName())));

    // The total is the full list size, and the cursor key of each item is its id.
    PaginatedResourceListResult<JobDispatcher> result = cPagination.getPaginatedResult(pag -> getJobDispatcherStatement(pag, dispatchers), dispatchers.size(), JobDispatcher::getId);

    return result;
  }

  /**
   * Keyset paging on (num_executions, queue_id). Forward is descending, and the cursor condition
   * keeps rows strictly after the cursor queue in that order, using that queue's num_executions
   * read by subquery. Example: cursor queue with 5 executions gives rows with fewer than 5, or
   * with 5 and a smaller queue_id.
   */
  static PreparedStatement getListQueuesStatement(Connection connection, CursorDBPagination pagination, List<String> include, HeadStatusBucket headStatusBucket, Integer executionsCountGreaterThan) throws SQLException {

    String pageQueueId = pagination.getCursorKey();
    boolean isForward = pagination.isForward();

    boolean isHead = include != null && !include.isEmpty() && include.contains("head");

    // The base select depends on whether the head was requested: per-queue counts from executions,
    // optionally filtered by status bucket, or the queue table on its own.
    StringBuilder sb = new StringBuilder(selectGetAllQueueInfoQuery(isHead, headStatusBucket));
    sb.append(executionsCountGreaterThan != null ? " WHERE num_executions > ? " : " ");
    if (pageQueueId != null && !pageQueueId.isEmpty()) {
      // the cursor condition joins the executions filter when that one already opened the WHERE clause
      sb.append(executionsCountGreaterThan != null ? " AND" : " WHERE");
      // The cursor id is used three times, twice to look up its execution count and once as the
      // tie-break on queue_id, which is why it is bound three times below.
      sb.append(isForward
          ? " (num_executions < (SELECT q.num_executions FROM MGMT_JOB_QUEUES q WHERE q.queue_id = ?) OR (num_executions = (SELECT q.num_executions FROM MGMT_JOB_QUEUES q WHERE q.queue_id = ?) AND queue_id < ?)) "
          : " (num_executions > (SELECT q.num_executions FROM MGMT_JOB_QUEUES q WHERE q.queue_id = ?) OR (num_executions = (SELECT q.num_executions FROM MGMT_JOB_QUEUES q WHERE q.queue_id = ?) AND queue_id > ?)) ");
    }
    // The sort direction must match the cursor condition above: descending with < when going
    // forward, ascending with > when going backward.
    sb.append(" ORDER BY num_executions ");
    sb.append(isForward ? " DESC " : " ");
    sb.append(" ,queue_id ");
    sb.append(isForward ? " DESC " : " ").append(" FETCH NEXT ? ROWS ONLY");
    PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getListQueuesStatement");

    int bindIndex = 0;
    if (executionsCountGreaterThan != null) {
      stmt.setInt(++bindIndex, executionsCountGreaterThan);
    }
    // Bind order is the execution threshold, then the cursor id three times, then the page limit.
    if (pageQueueId != null && !pageQueueId.isEmpty()) {
      stmt.setString(++bindIndex, pageQueueId);
      stmt.setString(++bindIndex, pageQueueId);
      stmt.setString(++bindIndex, pageQueueId);
    }
    stmt.setInt(++bindIndex, pagination.getLimit());
    return stmt;
  }

  /**
   * Joins external targets to target details by target_guid. Both ids are converted with HEXTORAW,
   * so they must be hex strings.
   */
  static PreparedStatement getExecutionTargetsStatement(Connection connection, String jobId, String execId) throws SQLException {

    PreparedStatement stmt = connection.prepareStatement("SELECT target_name, target_type, target_guid FROM mgmt_job_ext_targets JOIN mgmt_targets USING(target_guid) WHERE execution_id = HEXTORAW( ? ) AND job_id = HEXTORAW( ? )");
    logger.fine("Executing query getExecutionTargets: "+"SELECT target_name, target_type, target_guid FROM mgmt_job_ext_targets JOIN mgmt_targets USING(target_guid) WHERE execution_id = HEXTORAW( ? ) AND job_id = HEXTORAW( ? )");
    logger.fine("executionId: "+execId);
    logger.fine("jobId: "+jobId);
    stmt.setString(1, execId);
    stmt.setString(2, jobId);

    return stmt;
  }

  /**
   * Logs the final SQL at finer level together with the calling builder's name, then prepares it.
   * The caller owns the statement and must close it.
   */
  private static PreparedStatement getStatementFromStringBuilder(Connection connection, StringBuilder sb, String method) throws SQLException {
    String sql = sb.toString();
    logger.finer("About to invoke SQL from "+method+": "+sql);
    return connection.prepareStatement(sql);
  }

 

  /**
   * A null or empty list is replaced by the default, which may itself be null; downstream builders
   * treat null as no filter. A non-empty list is returned unchanged.
   */
  private List<String> validateMetrics(List<String> metrics, List<String> defaultMetrics) {
    if (metrics == null || metrics.isEmpty()) {
      metrics = defaultMetrics;
    }
    return metrics;
  }

  /**
   * Prefixes each policy name with 'EM_JOB_PURGE_POLICY.' to form the metric source name, for
   * example 'A' becomes 'EM_JOB_PURGE_POLICY.A'. It returns null when no policies are given.
   */
  private List<String> validatePolicies(List<String> policies){
    List<String> validatedPolicies = null;
    if (policies != null && !policies.isEmpty()) {
      validatedPolicies = policies.stream().map(x -> "EM_JOB_PURGE_POLICY." + x).collect(Collectors.toList());
    }
    return validatedPolicies;
  }
  /**
   * Uses the policy sources when there are any and otherwise a one-element list holding the
   * default source.
   */
  private Collection<String> validateSources(List<String> validatedPolicies, String defaultSource){
    Collection<String> sources = new ArrayList<>();
    if (validatedPolicies != null && !validatedPolicies.isEmpty()) {
      sources = validatedPolicies;
    } else {
      sources.add(defaultSource);
    }
	return sources;
  }

  
  
  /**
   * A missing queue leaves the JobQueue with only its id. The status is set only for active
   * queues, so an inactive queue keeps whatever status JobQueue starts with.
   */
  static JobQueue getQueueInformation(Connection connection, JobQueue jobQueue) {
    try (PreparedStatement getQueueInformationStatement = getQueueInformationStatement(connection, jobQueue.getId());
        ResultSet resultSet = getQueueInformationStatement.executeQuery()) {
      if (resultSet.next()) {
        jobQueue.setName(resultSet.getString("queue_name"));
        if (resultSet.getBoolean("active")) {
          jobQueue.setStatus(JobQueueStatus.ENABLED);
        }
        jobQueue.setExecutionsCount(resultSet.getInt("num_execs"));
      }
    } catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue information", exception);
      throw new JobServiceSystemException("Error while getting Queue information");
    }
    return jobQueue;
  }
  
  /**
   * Reads the first head row only, ordered by target type and display name, so a head execution
   * with several targets shows one of them.
   */
  static JobQueue getQueueHeadInformation(Connection connection, JobQueue jobQueue) {
    try (PreparedStatement getQueueInformationStatement = getQueueHeadInformationStatement(connection, jobQueue.getId());
        ResultSet resultSet = getQueueInformationStatement.executeQuery()) {
      if (resultSet.next()) {
        JobQueueHead head = new JobQueueHead();
        head.setExecutionId(resultSet.getString("execution_id"));
        int executionStatus = resultSet.getInt("status");
        head.setExecutionStatus(executionStatus);
        head.setExecutionStatusDisplayName(JobExecutionStatus.getJobExecutionStatus(executionStatus));
        head.setIndex(resultSet.getString("queue_index"));
        head.setJobId(resultSet.getString("job_id"));
        head.setJobName(resultSet.getString("job_name"));
        int jobStatus = resultSet.getInt("job_status");
        head.setJobStatus(jobStatus);
        // job_status is used as a 0-based index into the JobStatus constants, unlike the 1-based
        // scheduler status. A value at or above the constant count throws
        // ArrayIndexOutOfBoundsException.
        head.setJobStatusDisplayName(JobStatus.values()[jobStatus]);
        head.setJobType(resultSet.getString("job_type"));
        head.setTargetId(resultSet.getString("target_guid"));
        head.setTargetDisplayName(resultSet.getString("display_name"));
        head.setTargetTypeDisplayName(resultSet.getString("type_display_name"));

        jobQueue.setHead(head);
      }
    } catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Head information", exception);
      throw new JobServiceSystemException("Error while getting Queue Head information");
    }
    return jobQueue;
  }
  
  /**
   * Collects up to five job types with their pending-execution counts, as limited by the query.
   */
  static JobQueue getQueueJobTypesInformation(Connection connection, JobQueue jobQueue) {
    try (PreparedStatement getQueueInformationStatement = getQueueJobTypesInformationStatement(connection, jobQueue.getId());
        ResultSet resultSet = getQueueInformationStatement.executeQuery()) {
      Collection<JobQueueJobType> jobQueueJobType = new ArrayList<>();
      while (resultSet.next()) {
        JobQueueJobType queueJobType = new JobQueueJobType();
        queueJobType.setExecutionsCount(resultSet.getInt("num_exec"));
        queueJobType.setType(resultSet.getString("job_type"));
        queueJobType.setTypeDisplayName(resultSet.getString("job_type_default"));
        jobQueueJobType.add(queueJobType);
      }
      jobQueue.setQueueJobTypes(jobQueueJobType);
    } catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Job Types information", exception);
      throw new JobServiceSystemException("Error while getting Queue Job Types information");
    }
    return jobQueue;
  }
  
  static PreparedStatement getQueueInformationStatement(Connection connection, String id) throws SQLException {
    PreparedStatement stmt = connection.prepareStatement("SELECT queue_name, active, num_executions as num_execs FROM MGMT_JOB_QUEUES "
        + " WHERE queue_id = HEXTORAW( ? ) ");
    stmt.setString(1, id);
    return stmt;
  }
  
  static PreparedStatement getQueueHeadInformationStatement(Connection connection, String id) throws SQLException {
    // Unlike the head queries in getQueueDetailInfo and getQueuedExecsStatement, top_qs here takes
    // the lowest queue_index over executions of any status.
    PreparedStatement stmt = connection
        .prepareStatement("WITH top_qs AS ( SELECT queue_id, min(queue_index) as queue_index FROM   MGMT_JOB_EXEC_SUMMARY "
            + "WHERE  queue_id = hextoraw( ? ) " + "GROUP  BY queue_id ) " + " SELECT mjes.job_id, mj.job_name, mjes.queue_index, mj.job_status,  "
            + "mjes.status, mj.job_type , mjes.execution_id, et.target_guid, et.display_name, et.type_display_name "
            + " FROM top_qs " + " JOIN   MGMT_JOB_QUEUES mjq ON top_qs.queue_id = top_qs.queue_id "
            + " JOIN   MGMT_JOB_EXEC_SUMMARY mjes ON mjes.queue_id = top_qs.queue_id and mjes.queue_index = top_qs.queue_index "
            + " JOIN   MGMT_JOB mj ON mjes.job_id = mj.job_id " + "  LEFT OUTER " + " JOIN MGMT_JOB_TARGET mjt ON mjt.execution_id = mjes.execution_id "
            + " JOIN EM_TARGETS et ON et.target_guid = mjt.target_guid  " + " GROUP BY et.display_name, et.type_display_name, mjes.job_id, mj.job_name, mjes.queue_index, mj.job_status,  "
            + "mjes.status, mj.job_type , mjes.execution_id, et.target_guid " + " ORDER BY et.type_display_name, et.display_name ");

    stmt.setString(1, id);
    return stmt;
  }
  
  /**
   * Same top-five job type query that getQueueDetailInfo prepares inline, bound to one hex queue
   * id.
   */
  static PreparedStatement getQueueJobTypesInformationStatement(Connection connection, String id) throws SQLException {
    PreparedStatement stmt = connection
        .prepareStatement("SELECT job_type, job_type_default, count(1) AS num_exec FROM MGMT_JOB_EXEC_SUMMARY "
            + "JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) "
            + "WHERE queue_id = hextoraw( ? ) AND status NOT IN (3,4,5,8,18,19) "
            + "GROUP BY job_type, job_type_default "
            + "ORDER BY num_exec DESC "
            + "FETCH  FIRST 5 ROWS ONLY");
    stmt.setString(1, id);
    return stmt;
  }
  
  /**
   * Collects up to five targets, each with how many of the queue's pending executions use it.
   */
  static JobQueue getQueueTargetsInformation(Connection connection, JobQueue jobQueue) {
    try (PreparedStatement getQueueInformationStatement = getQueueTargetsInformationStatement(connection, jobQueue.getId());
        ResultSet resultSet = getQueueInformationStatement.executeQuery()) {
      Collection<JobQueueTarget> jobQueueTarget = new ArrayList<>();
      while (resultSet.next()) {
        JobQueueTarget queueTarget = new JobQueueTarget();
        queueTarget.setExecutionsCount(resultSet.getInt("num_exec"));
        queueTarget.setId(resultSet.getString("target_guid"));
        queueTarget.setName(resultSet.getString("target_name"));
        queueTarget.setType(resultSet.getString("target_type"));
        queueTarget.setTypeDisplayName(resultSet.getString("type_display_name"));
        jobQueueTarget.add(queueTarget);
      }
      jobQueue.setTargets(jobQueueTarget);
    } catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Targets information", exception);
      throw new JobServiceSystemException("Error while getting Queue Targets information");
    }
    return jobQueue;
  }
  
  /**
   * Counts pending executions per target through the external target table and keeps the five
   * busiest.
   */
  static PreparedStatement getQueueTargetsInformationStatement(Connection connection, String id) throws SQLException {
    PreparedStatement stmt = connection
        .prepareStatement("SELECT target_guid, target_name, target_type, type_display_name, count(1) AS num_exec FROM MGMT_JOB_EXEC_SUMMARY "
            + "JOIN MGMT_JOB_EXT_TARGETS USING (execution_id) "
            + "JOIN MGMT_TARGETS USING (target_guid) "
            + "WHERE queue_id = hextoraw( ? ) AND status NOT IN (3,4,5,8,18,19) "
            + "GROUP BY target_guid, target_name, target_type, type_display_name "
            + "ORDER BY num_exec DESC "
            + "FETCH  FIRST 5 ROWS ONLY");
    stmt.setString(1, id);
    return stmt;
  }

  /**
   * Count counterpart of getListQueuesStatement. It uses the same base and threshold but no
   * cursor, so the total covers every matching queue.
   */
  static PreparedStatement getListQueuesCountStatement(Connection connection, List<String> include, HeadStatusBucket headStatusBucket, Integer executionsCountGreaterThan)
      throws SQLException {
    boolean isHead = include != null && !include.isEmpty() && include.contains("head");

    StringBuilder sb = new StringBuilder(selectGetAllQueueInfoCountQuery(isHead, headStatusBucket));
    sb.append(executionsCountGreaterThan != null ? " WHERE num_executions > ? " : " ");

    PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getListQueuesCountStatement");

    if (executionsCountGreaterThan != null) {
      stmt.setInt(1, executionsCountGreaterThan);
    }
    return stmt;
  }


    /**
     * Builds queues from the page rows and then runs one more query per requested part for each
     * queue, on the same connection. A page of n queues with all parts requested runs 3n extra
     * queries.
     */
    static List<JobQueue> parseListQueuesQueryResult(ResultSet resultSet, int limit, List<String> include, Connection connection) throws
            SQLException
    {
        boolean isInclude = include != null && !include.isEmpty();
        List<JobQueue> ret = new ArrayList<>();
        while (resultSet.next())
        {
            JobQueue jobQueue = new JobQueue(resultSet.getString("queue_id"));
            jobQueue.setName(resultSet.getString("queue_name"));
            if (resultSet.getBoolean("active"))
            {
                jobQueue.setStatus(JobQueueStatus.ENABLED);
            }
            jobQueue.setExecutionsCount(resultSet.getInt("num_execs"));
            // The parts are filled in a different order than in getJobQueue, but each one sets a
            // separate field, so the order does not change the result.
            if (isInclude)
            {
                if (include.contains("head"))
                {
                    jobQueue = getQueueHeadInformation(connection, jobQueue);
                }
                if (include.contains("queueJobTypes"))
                {
                    jobQueue = getQueueJobTypesInformation(connection, jobQueue);
                }
                if (include.contains("targets"))
                {
                    jobQueue = getQueueTargetsInformation(connection, jobQueue);
                }
            }
            ret.add(jobQueue);
        }
        return ret;
    }

    /**
     * Loads the criteria of one policy. SQL errors are logged and rethrown as
     * JobServiceSystemException, so callers inside a parser do not see a SQLException.
     */
    public static Collection<JobPurgePolicyCriterion> getCriterionsForPolicy(Connection connection, String policyName)
    {
        try (PreparedStatement getJobPurgePolicyCriterionsInformationStatement = getJobPurgePolicyCriterionsInformationStatement(connection,
                                                                                                                                 policyName))
        {
            try (ResultSet resultSet = getJobPurgePolicyCriterionsInformationStatement.executeQuery())
            {
                return parseJobPolicyCriterionsResult(resultSet);
            }
        }
        catch (SQLException exception)
        {
            logger.log(Level.SEVERE, "Error while getting Job Purge Policy Criterions information", exception);
            throw new JobServiceSystemException("Error while getting Job Purge Policy Criterions information");
        }
    }

    /**
     * LEFT JOIN to the value table, so a criterion without values still gives one row, with a null
     * purge_value.
     */
    public static PreparedStatement getJobPurgePolicyCriterionsInformationStatement(Connection connection, String policyName) throws SQLException
    {
        PreparedStatement stmt = connection.prepareStatement(" select criterion_index, criterion_type, negated, purge_value from mgmt_job_purge_criteria " +
                                                             "left join " +
                                                             " mgmt_job_purge_values using(policy_name, criterion_index) where policy_name = ? ");
        stmt.setString(1, policyName);
        return stmt;
    }

    /**
     * Keyset paging on policy_name. Forward keeps names greater than the cursor in ascending
     * order; backward keeps smaller names in descending order.
     */
    private PreparedStatement getListPurgePoliciesStatement(Connection connection, CursorDBPagination pagination) throws SQLException
    {
        String pagePolicyName = pagination.getCursorKey();
        boolean isForward = pagination.isForward();

        StringBuilder sb = new StringBuilder(" select * from mgmt_job_purge_policies ");
        if (pagePolicyName != null && !pagePolicyName.isEmpty())
        {
            sb.append(isForward
                              ? " where policy_name > ? "
                              : " where policy_name < ? ");
        }

        sb.append(" order by policy_name ");
        sb.append(!isForward
                          ? " DESC "
                          : " ").append(" FETCH NEXT ? ROWS ONLY");

        PreparedStatement stmt = getStatementFromStringBuilder(connection,
                                                               sb,
                                                               "getTotalStepsStatement");

        int bindIndex = 0;
        if (pagePolicyName != null && !pagePolicyName.isEmpty())
        {
            stmt.setString(++bindIndex, pagePolicyName);
        }
        stmt.setInt(++bindIndex, pagination.getLimit());
        return stmt;
    }

    /**
     * Counts every policy, with no cursor, so the total spans the whole table.
     */
    private PreparedStatement getListPurgePoliciesCountStatement(Connection connection) throws SQLException
    {
        return connection.prepareStatement(" select count(policy_name) as cnt from mgmt_job_purge_policies ");
    }

    /**
     * Reads time_frame as the expiration in days. Criteria are fetched per policy only when
     * include names "criterions".
     */
    private List<JobPurgePolicy> parseListPurgePoliciesQueryResult(ResultSet resultSet, Integer limit, List<String> include, Connection connection) throws
            SQLException
    {
        boolean isCrit = include != null && !include.isEmpty() && include.contains("criterions");
        List<JobPurgePolicy> ret = new ArrayList<>();
        while (resultSet.next())
        {
            String policyName = resultSet.getString("policy_name");
            JobPurgePolicy policy = new JobPurgePolicy(policyName);
            policy.setExpirationTimeInDays(resultSet.getInt("time_frame"));
            if (isCrit)
            {
                policy.setCriterions(getCriterionsForPolicy(connection, policyName));
            }
            ret.add(policy);
        }
        return ret;
    }

    /**
     * The requested dispatcher names become the metric sources, and no prefix is used. The cursor
     * key getter is MetricCollection::getTimestamp, which applies to DispatcherMetricCollection
     * items through the subtype relation.
     */
    @Override
    public PaginatedResourceListResult<DispatcherMetricCollection> listDispatchersMetricCollections(
            Set<String> dispatcherNames,
            List<String> metricNames,
            List<String> metricQualifiers,
            TimestampParams interval,
            PaginationParams pagination)
    {
        CursorDBPagination dbPagination = new CursorDBPagination(pagination);
        List<String> validatedMetricNames = validateMetrics(metricNames, DEFAULT_DISPATCHER_METRICS);
        List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);

        try (Connection connection = getConnection())
        {
            // Grouping is by dispatcher and timestamp here, while the count statement counts
            // distinct timestamps only.
            PaginatedResourceListResult<DispatcherMetricCollection> paginatedResult = dbPagination.<DispatcherMetricCollection>getPaginatedResult(
                    pg -> getMetricsStatement(connection,
                                              dispatcherNames,
                                              null,
                                              validatedMetricNames,
                                              validatedMetricQualifiers,
                                              interval,
                                              pg),
                    () -> getMetricsCountStatement(connection,
                                                   dispatcherNames,
                                                   null,
                                                   validatedMetricNames,
                                                   validatedMetricQualifiers,
                                                   interval),
                    (result, limit) -> RepositoryServiceImpl.parseDispatcherMetricsResult(LinkedList::new,
                                                                                          result,
                                                                                          limit),
                    MetricCollection::getTimestamp
            );
            return paginatedResult;
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Error getting dispatcher metrics collections", e);
            throw new JobServiceSystemException("Error getting dispatcher metrics collections");
        }
    }

    /**
     * Multiplying the duration interval by 86400 turns each second into a day, so EXTRACT(DAY ...)
     * gives the whole number of seconds. Example: 2 minutes 5 seconds becomes 125.
     */
    public static PreparedStatement getJobPurgeStatement(Connection connection) throws SQLException
    {
        return connection.prepareStatement(" SELECT last_start_date, next_run_date, " +
                                           " (SELECT EXTRACT(DAY FROM last_run_duration*86400) FROM DUAL) as last_run_duration " +
                                           " FROM user_scheduler_jobs " +
                                           " WHERE job_name = 'EM_JOB_PURGE_POLICIES' ");
    }

    /**
     * Fills only from the first row. With no row the JobPurge is returned with nothing set.
     */
    public static JobPurge parseJobPurgeResult(ResultSet resultSet) throws SQLException
    {
        JobPurge purge = new JobPurge();

        if (resultSet.next())
        {
            int duration = resultSet.getInt("last_run_duration");
            purge.setDurationInSeconds(duration);
            Timestamp timeStarted = resultSet.getTimestamp("last_start_date", UTC_CALENDAR.get());
            purge.setTimeStarted(DateTimeUtils.formatTimestamp(timeStarted));
            purge.setTimeNextScheduledStart(DateTimeUtils.formatTimestamp(resultSet.getTimestamp("next_run_date", UTC_CALENDAR.get())));
            // The update time is the start plus the duration in seconds, formatted with the
            // timestamp formatter, and is set only when a start time exists.
            if (timeStarted != null)
            {
                purge.setTimeUpdated(DateTimeUtils.FORMATTER_TIMESTAMP.format(timeStarted.toInstant().plusSeconds(duration)));
            }
        }

        return purge;
    }

    /**
     * A policy name with no row gives a JobPurgePolicy with only its name, not an error.
     */
    public static JobPurgePolicy parseJobPurgePolicyResult(String policyName, boolean isCrit, ResultSet resultSet, Connection connection) throws SQLException
    {
        JobPurgePolicy policy = new JobPurgePolicy(policyName);

        if (resultSet.next())
        {
            policy.setExpirationTimeInDays(resultSet.getInt("time_frame"));
            if (isCrit)
            {
                policy.setCriterions(getCriterionsForPolicy(connection, policyName));
            }
        }

        return policy;
    }

    /**
     * Groups rows by criterion_index. The first row of an index sets negated and type, and every
     * row adds its purge_value. Example: rows (1,'a'),(1,'b'),(2,'c') give criterion 1 with [a,b]
     * and criterion 2 with [c].
     */
    public static Collection<JobPurgePolicyCriterion> parseJobPolicyCriterionsResult(ResultSet resultSet) throws SQLException
    {
        Collection<JobPurgePolicyCriterion> criterions = new ArrayList<>();
        while (resultSet.next())
        {

            int id = resultSet.getInt("criterion_index");

            // Linear search through the criteria built so far, so rows of one criterion do not
            // have to be adjacent.
            Optional<JobPurgePolicyCriterion> critOptional = criterions
                    .stream()
                    .filter(x -> x.getId() == id)
                    .findAny();

            JobPurgePolicyCriterion criterion;
            if (critOptional.isPresent())
            {
                criterion = critOptional.get();
            } else
            {
                criterion = new JobPurgePolicyCriterion();
                criterion.setId(id);
                criterion.setNegated(resultSet.getBoolean("negated"));
                criterion.setType(JobPurgePolicyCriterionType.getJobPurgePolicyCriterionType(resultSet.getInt("criterion_type")));

                Collection<String> values = new ArrayList<>();
                criterion.setValues(values);

                criterions.add(criterion);
            }
            // A criterion with no value rows adds one null value, coming from the LEFT JOIN.
            criterion.getValues().add(resultSet.getString("purge_value"));

        }
        return criterions;
    }

    /**
     * Offset pagination of job types. A new NLSUtils from the request resolves display names on
     * each parser call.
     */
    @Override
    public PaginatedResourceListResult<JobType> listJobTypes(HttpServletRequest request, PaginationParams pagination)
    {
        OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);

        try (Connection connection = getConnection())
        {
            PaginatedResourceListResult<JobType> paginatedResult = dbPagination.<JobType>getPaginatedResult(
                    pg -> RepositoryServiceImpl.getJobTypesStatement(connection, pg),
                    () -> RepositoryServiceImpl.getJobTypesCountStatement(connection),
                    (rs, l) -> parseJobTypesResult(new NLSUtils(request), rs, l)
            );
            return paginatedResult;
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Error getting retried steps: ", e);
            throw new JobServiceSystemException("Error getting retried steps: ", e);
        }
    }

    static PreparedStatement getJobTypesStatement(Connection connection, OffsetDBPagination dbPagination) throws SQLException
    {
        // Keeps job types at their highest major version and drops those with a JOB_TYPE_DISABLED
        // property. The parser reads columns by position, so their order here must not change.
        StringBuilder sb = new StringBuilder(
                " SELECT DISTINCT ji.job_type_id, ji.job_type, jdi.nls_bundle, ji.job_type_nlsid, ji.job_type_default, ji.JOB_TYPE_DESC_NLSID, ji.JOB_TYPE_DESCRIPTION "
                + " FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                + " WHERE jdi.job_type_id=ji.job_type_id "
                + " AND   ji.job_type_id=mv.job_type_id "
                + " AND   ji.job_type=mv.job_type "
                + " AND   mv.major_version = (SELECT MAX(major_version) "
                + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                + "                           WHERE job_type=ji.job_type) "
                + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' ) "
                + " ORDER BY ji.job_type");

        if (dbPagination.getOffset() > 0)
        {
            sb.append(" OFFSET ? ROWS");
        }
        if (dbPagination.getLimit() > 0)
        {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getJobTypesStatement");
        int bindIndex = 0;
        if (dbPagination.getOffset() > 0)
        {
            stmt.setLong(++bindIndex, dbPagination.getOffset());
        }
        if (dbPagination.getLimit() > 0)
        {
            stmt.setInt(++bindIndex, dbPagination.getLimit());
        }
        return stmt;
    }

    static PreparedStatement getJobTypesCountStatement(Connection connection) throws SQLException
    {
        // Logs a copy of the count SQL and not the statement itself, so the two strings must be
        // edited together.
        logger.finer("About to invoke SQL from getJobTypesCountStatement: "
                     + "SELECT count(*) as cnt "
                     + " FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                     + " WHERE jdi.job_type_id=ji.job_type_id "
                     + " AND   ji.job_type_id=mv.job_type_id "
                     + " AND   ji.job_type=mv.job_type "
                     + " AND   mv.major_version = (SELECT MAX(major_version) "
                     + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                     + "                           WHERE job_type=ji.job_type) "
                     + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' )");

        return connection.prepareStatement("SELECT count(*) as cnt "
                                           + " FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                                           + " WHERE jdi.job_type_id=ji.job_type_id "
                                           + " AND   ji.job_type_id=mv.job_type_id "
                                           + " AND   ji.job_type=mv.job_type "
                                           + " AND   mv.major_version = (SELECT MAX(major_version) "
                                           + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                                           + "                           WHERE job_type=ji.job_type) "
                                           + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' )");
    }

    static List<JobType> parseJobTypesResult(NLSUtils nls, ResultSet resultSet, int limit) throws SQLException
    {
        List<JobType> jobTypes = new LinkedList<>();

        while (resultSet.next())
        {
            // Columns are read by position 1 to 7, matching the select list of
            // getJobTypesStatement.
            int bindIndex = 0;
            String guid = resultSet.getString(++bindIndex);
            String jobType = resultSet.getString(++bindIndex);
            String nlsBundle = resultSet.getString(++bindIndex);
            String jobTypeNLSId = resultSet.getString(++bindIndex);
            String jobTypeDefault = resultSet.getString(++bindIndex);
            String jobTypeDescNLSId = resultSet.getString(++bindIndex);
            String jobTypeDescription = resultSet.getString(++bindIndex);
            String displayName = null;
            String description = null;

            if (nlsBundle != null)
            {
                try
                {
                    ResourceBundle rb = nls.getResourceBundle(nlsBundle);
                    if (rb != null)
                    {
                        // Without an NLS id the key is built as jobType + "_" + jobType; for
                        // example type "X" looks up "X_X".
                        String jobTypeBundleKey = jobTypeNLSId != null
                                ? jobTypeNLSId
                                : jobType + "_" + jobType;
                        displayName = rb.getString(jobTypeBundleKey);

                        // If the display name is found but the description key is missing, the
                        // exception skips only the description, and the display name is kept.
                        if (jobTypeDescNLSId != null)
                        {
                            description = rb.getString(jobTypeDescNLSId);
                        }
                    }
                }
                catch (MissingResourceException e)
                {
                    // fall back to the default display name and description below
                }
            }
            // Falls back to the stored default name and description when the bundle is missing,
            // the key is missing, or there is no bundle name.
            if (displayName == null)
            {
                displayName = jobTypeDefault;
            }
            if (description == null)
            {
                description = jobTypeDescription;
            }
            jobTypes.add(new JobType(guid, jobType, displayName, description));
        }
        return jobTypes;
    }

    /**
     * Counts sessions on every instance whose action text contains 'Job Step -2'.
     */
    public static PreparedStatement getRunningBookKeepingTaskCountStatement(Connection connection) throws SQLException
    {
        return connection.prepareStatement("select      count(*) " +
                                           "from        gv$session " +
                                           "where       action like '%Job Step -2%'");
    }

    /**
     * Reads the single count and returns 0 when there is no row.
     */
    public static int parseRunningBookKeepingTaskCountResult(ResultSet result) throws SQLException
    {
        int count = 0;

        if (result.next())
        {
            count = result.getInt(1);
        }

        return count;
    }

    /**
     * rownum = 1 applied to the ordered inline view returns the newest sample from the last day,
     * counted from SYSDATE. Casting to DATE drops fractional seconds.
     */
    public static PreparedStatement getLastBookKeepingTaskDateStatement(Connection connection) throws SQLException
    {
        return connection.prepareStatement("select      start_date " +
                                           "from        ( " +
                                           "            select      cast ( log_timestamp as date ) start_date " +
                                           "            from        em_job_metrics " +
                                           "            where       source = 'EM_jobs_bookkeeping_cycle' " +
                                           "            and         metric_name = 'bookkeeping_task_dur' " +
                                           "            and         metric_qualifier = 0 " +
                                           "            and         log_timestamp > SYSDATE - 1 " +
                                           "            order by    log_timestamp desc ) " +
                                           "where       rownum = 1");
    }

    public static String parseLastBookKeepingTaskDateResult(ResultSet result) throws SQLException
    {
        Timestamp lastDate = null;

        if (result.next())
        {
            lastDate = result.getTimestamp(1, UTC_CALENDAR.get());
        }

        return DateTimeUtils.formatDate(lastDate);
    }

    /**
     * Multiplies the newest sample's value by 86400 (24 * 60 * 60). Example: a value of 0.5
     * becomes 43200.
     */
    public static PreparedStatement getLastBookKeepingTaskDurationStatement(Connection connection) throws SQLException
    {
        return connection.prepareStatement("select      metric_value * 24 * 60 * 60 " +
                                           "from        ( " +
                                           "            select      metric_value " +
                                           "            from        em_job_metrics " +
                                           "            where       source = 'EM_jobs_bookkeeping_cycle' " +
                                           "            and         metric_name = 'bookkeeping_task_dur' " +
                                           "            and         metric_qualifier = 0 " +
                                           "            and         log_timestamp > SYSDATE - 1 " +
                                           "            order by    log_timestamp desc ) " +
                                           "where       rownum = 1");

    }

    /**
     * Returns 0 when no sample exists for the last day.
     */
    public static int parseLastBookKeepingTaskDurationResult(ResultSet result) throws SQLException
    {
        int duration = 0;

        if (result.next())
        {
            duration = result.getInt(1);
        }

        return duration;
    }

    /**
     * Selects every execution row with step_id -2, with no ordering.
     */
    public static PreparedStatement getNextBookKeepingTaskDateStatement(Connection connection) throws SQLException
    {
        return connection.prepareStatement("select      start_time " +
                                           "from        mgmt_job_execution " +
                                           "where       step_id = -2 ");

    }

    /**
     * Takes the first row's start time read in UTC. With no row, null is passed to the formatter.
     */
    public static String parseNextBookKeepingTaskDateResult(ResultSet result) throws SQLException
    {
        Timestamp nextDate = null;

        if (result.next())
        {
            nextDate = result.getTimestamp(1, UTC_CALENDAR.get());
        }

        return DateTimeUtils.formatDate(nextDate);
    }

    /**
     * The connection must really be an OracleConnection, since createOracleArray is used. The
     * items become a MGMT_MEDIUM_STRING_ARRAY, so a single placeholder carries any number of
     * values.
     */
    private static void addArrayForTheInClause(Connection connection, PreparedStatement stmt, int position, Collection<String> items) throws SQLException
    {
        // An empty collection binds an empty array, and the IN subquery then matches nothing.
        Array array = ((OracleConnection) connection).createOracleArray("MGMT_MEDIUM_STRING_ARRAY", items.toArray());
        stmt.setArray(position, array);
    }




  /**
   * Get back log for steps scheduled in the past and not invoked by the Step Scheduler
   */
  private int getStepSchedBacklogCount(JobStepScheduler jobStepScheduler) {
    int ret = 0;
    // Subtracting DATEs gives days, *86400 gives seconds, and GREATEST(..., 0) clamps future ready
    // times to 0. An execution counts when its largest delay exceeds em.jobs.ui.minDelayLatency,
    // never below 30 seconds: a missing value or 10 becomes 30, while 120 stays 120.
    try (Connection connection = getConnection(); Statement stmt = connection.createStatement(); ResultSet result = stmt.executeQuery(" WITH current_time AS (SELECT CAST(SYS_EXTRACT_UTC(systimestamp) AS DATE) AS now_time FROM DUAL) " +
             " SELECT COUNT(1) " +
             " FROM   " +
             "   (SELECT  s.execution_id, " +
             " ROUND(MAX(GREATEST((ct.now_time - ready_time)*86400, 0))) delay_secs " +
             "  FROM   MGMT_JOB_EXEC_SUMMARY s, " +
             " MGMT_JOB_EXECUTION h, " +
             " MGMT_JOB j, " +
             " current_time ct " +
             "  WHERE   s.execution_id = h.execution_id " +
             " AND s.status = 1 " +
             " AND h.step_status = 1 " +
             " AND h.status_detail = 92 " +
             " AND s.job_id = j.job_id " +
             " AND j.system_job = 0 " +
             " AND h.start_time <= ready_time " +
             " AND h.start_time <= ct.now_time " +
             " AND ready_time IS NOT NULL " +
             " GROUP BY s.execution_id) " +
             "  WHERE delay_secs > (GREATEST(NVL((select to_number(parameter_value) from mgmt_parameters where parameter_name='em.jobs.ui.minDelayLatency'), 30),30))")) {
      if (result.next()) {
        ret = result.getInt(1);
        jobStepScheduler.setStepBacklogCount(ret);
        // A positive count replaces the status set by isStepSchedulerRunning with WARNING and a
        // message naming the count. On a SQL error only a log entry is written and the status is
        // left as it was.
        if (ret > 0) {
          jobStepScheduler.setStatus("WARNING");
          jobStepScheduler.setStatusMessage("Found " + ret + " old steps that were not dispatched");
        }
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting step scheduler backlog count", e);
    }
    return ret;
  }

  /**
   * Combined form of the separate date and duration statements, reading the same newest sample
   * from the last day.
   */
  public static PreparedStatement getLastBookKeepingTaskDateAndDurationStatement(
      Connection connection) throws SQLException {
    return connection.prepareStatement("select      start_date, metric_value * 24 * 60 * 60 as metric_value from        (             select cast ( log_timestamp as date ) start_date, metric_value             from        em_job_metrics             where       source = 'EM_jobs_bookkeeping_cycle'             and         metric_name = 'bookkeeping_task_dur'             and         metric_qualifier = 0             and         log_timestamp > SYSDATE - 1             order by    log_timestamp desc ) where       rownum = 1");
  }

  /**
   * On a missing row or a SQL error the book keeper keeps its default start time and duration.
   */
  private void getLastBookKeepingTaskDateAndDuration(JobBookKeeper jobBookKeeper) {
    try (Connection connection = getConnection()) {
      try (PreparedStatement stmt = getLastBookKeepingTaskDateAndDurationStatement(connection)) {
        try (ResultSet result = stmt.executeQuery()) {
          if (result.next()) {
            jobBookKeeper
                .setTimeStarted(DateTimeUtils.formatDate(result.getTimestamp(1,
                    UTC_CALENDAR.get())));
            jobBookKeeper.setDurationInSeconds(result.getInt(2));
          }
        }
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting bookkeeeping last start date and duration", e);
    }
  }

  /**
   * UP when an enabled EM_JOBS_STEP_SCHED scheduler job exists and DOWN otherwise. On a SQL error
   * both fields stay unset.
   */
  private StepSchedulerStatus isStepSchedulerRunning() {
    StepSchedulerStatus status = new StepSchedulerStatus();

    try (Connection connection = getConnection()) {
      try (PreparedStatement stmt = getIsStepShedulerRunningStatement(connection)) {
        try (ResultSet result = stmt.executeQuery()) {
          if (result.next()) {
            status.setStatus("UP");
            status.setStatusMessage("Step Scheduler is Up");
          } else {
            status.setStatus("DOWN");
            status.setStatusMessage("Step Scheduler is Down");
          }
        }
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting Step Scheduler status", e);
    }
    return status;
  }

  /**
   * UPPER on the literal makes the comparison against the stored upper-case job name explicit.
   */
  private PreparedStatement getIsStepShedulerRunningStatement(Connection connection)
      throws SQLException {
    return connection.prepareStatement(
        " SELECT 1 FROM user_scheduler_jobs WHERE job_name=UPPER('EM_JOBS_STEP_SCHED') "
            + "AND enabled = 'TRUE' ");
  }

  public JobsConfig getConfigurationService() {
    return configurationService;
  }

  private void setConfigurationService(JobsConfig configurationSerivce) {
    this.configurationService = configurationSerivce;
  }

  /**
   * Keeps every configuration context whose type is not GLOBAL. compareTo on enum constants is 0
   * only for the same constant.
   */
  private Collection<ParameterContextDetails> listJobDispatchersFromConfiguration() {
    return getConfigurationService().listContexts().stream().filter(
        x -> ParameterContext.Type.GLOBAL.compareTo(x.getType()) != 0)
        .collect(Collectors.toList());
  }

  /**
   * Matches names ignoring case and takes the first match. Optional.get throws
   * NoSuchElementException when no dispatcher has that name.
   */
  private ParameterContextDetails getJobDispatcherFromConfiguration(final String dispatcherName) {
    return listJobDispatchersFromConfiguration().stream()
        .filter(x -> toUpperCase(x.getName()).equals(toUpperCase(dispatcherName))).findFirst().get();
  }

  /**
   * Null and empty strings are returned unchanged. Others use String.toUpperCase(), which follows
   * the JVM's default locale.
   */
  private static String toUpperCase(String string) {
    String ret = string;
    if ((string != null) && !string.isEmpty()) {
      ret = string.toUpperCase();
    }
    return ret;
  }

  /**
   * Reads last_updated from em_job_dispatcher by name. A missing row or a SQL error leaves null,
   * which is then formatted.
   */
  private String getRemoteDispatcherRegistrationTime(String dispatcherName) {
    Timestamp ret = null;

    try (Connection connection = getConnection()) {
      try (PreparedStatement stmt =
               getRemoteDispatcherRegistrationTimeStatement(connection, dispatcherName)) {
        try (ResultSet result = stmt.executeQuery()) {
          if (result.next()) {
            ret = result.getTimestamp("last_updated", UTC_CALENDAR.get());
          }
        }
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting Remote Dispatcher last updated date", e);
    }

    return DateTimeUtils.formatTimestamp(ret);
  }

  private PreparedStatement getRemoteDispatcherRegistrationTimeStatement(Connection connection,
                                                                         String dispatcherName)
      throws SQLException {
    PreparedStatement stmt = connection.prepareStatement(
        " SELECT last_updated FROM em_job_dispatcher WHERE dispatcher_name = ?");
    stmt.setString(1, dispatcherName);
    return stmt;
  }

  /**
   * Takes the latest last_startup_utc from mgmt_failover_table rows whose host_url equals the
   * dispatcher name.
   */
  private String getLocalDispatcherRegistrationTime(String name) {
    Timestamp ret = null;
    try (Connection connection = getConnection()) {
      try (PreparedStatement stmt = getLocalDispatcherRegistrationTimeStatement(connection, name)) {
        try (ResultSet result = stmt.executeQuery()) {
          if (result.next()) {
            ret = result.getTimestamp("last_startup_utc", UTC_CALENDAR.get());
          }
        }
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting Local Dispatcher last updated", e);
    }

    return DateTimeUtils.formatTimestamp(ret);
  }

  private PreparedStatement getLocalDispatcherRegistrationTimeStatement(Connection connection,
                                                                        String name)
      throws SQLException {
    PreparedStatement stmt = connection.prepareStatement(
        " SELECT max(last_startup_utc) as last_startup_utc FROM mgmt_failover_table WHERE host_url = ?");
    stmt.setString(1, name);
    return stmt;
  }

  /**
   * Starts as DOWN, so a missing row keeps DOWN. A SQL error is rethrown wrapped.
   */
  private DispatcherStatusInfo getJobDispatcherStatus(final ParameterContextDetails configuration) {
    DispatcherStatusInfo status = new DispatcherStatusInfo();
    status.setStatus(DispatcherStatus.DOWN);

    try (Connection connection = getConnection()) {
      try (PreparedStatement stmt =
               getJobDispatcherStatusStatement(connection, configuration)) {
        try (ResultSet result = stmt.executeQuery()) {
          if (result.next()) {
            final int currentStatus = result.getInt("status");
            // Only current_status 1 maps to UP. Any other value, including the 0 that NVL puts in
            // for a missing availability row, maps to DOWN.
            status.setStatus((currentStatus == 1) ? DispatcherStatus.UP :
                DispatcherStatus.DOWN);
          }
        }
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting Dispatcher status", e);
      throw new JobServiceSystemException("Cannot get Dispatcher status");
    }

    return status;
  }

  private PreparedStatement getJobDispatcherStatusStatement(Connection connection,
                                                            final ParameterContextDetails configuration)
      throws SQLException {
    // Local dispatchers are looked up by failover_id through the server target; remote ones by
    // dispatcher_id through the remote dispatcher target and its LocalID property. The
    // configuration id is bound as the single parameter in both forms.
    String sql =
        (configuration.getType() == ParameterContext.Type.LOCAL_DISPATCHER) ? "SELECT NVL(current_status, 0) as status FROM mgmt_failover_table LEFT JOIN mgmt_targets mt ON (mt.target_type = 'oracle_oms' AND mt.target_name = host_url) " +
                                                                                "LEFT JOIN mgmt_current_availability USING(target_guid) WHERE application_type = 1 and failover_id = ?" :
            "SELECT NVL(current_status, 0) as status FROM em_job_dispatcher ejd LEFT JOIN mgmt_targets mt ON (mt.target_type = 'oracle_remote_job_dispatcher' AND mt.host_name = ejd.host) " +
                "LEFT JOIN mgmt_target_properties mtp ON (mt.target_guid = mtp.target_guid AND mtp.property_name = 'LocalID' AND mtp.property_value = ejd.local_id) " +
                "LEFT JOIN mgmt_current_availability mca ON (mtp.target_guid = mca.target_guid) " +
                "WHERE ejd.dispatcher_id = ?";

    PreparedStatement stmt = connection.prepareStatement(sql);
    stmt.setInt(1, configuration.getId());

    return stmt;
  }

  /**
   * Matches "active" or "inactive", ignoring case. Anything else, including null or empty, returns
   * null, which the queue queries treat as no status filter.
   */
  private HeadStatusBucket validateHeadStatusBucket(String headStatusBucketMatches) {
    HeadStatusBucket ret = null;

    if (((headStatusBucketMatches != null) && !headStatusBucketMatches.isEmpty())) {

      if (headStatusBucketMatches.equalsIgnoreCase("active")) {
        ret = HeadStatusBucket.ACTIVE;
      } else if (headStatusBucketMatches.equalsIgnoreCase("inactive")) {
        ret = HeadStatusBucket.INACTIVE;
      } else {
        logger.log(Level.WARNING, "Head status bucket does not exist: " + headStatusBucketMatches);
      }
    }

    return ret;
  }

  /**
   * With head requested, counts come from executions grouped per queue and optionally filtered by
   * bucket. The inner join to the queue table drops queues with no matching executions, and
   * num_execs is the counted value.
   */
  private static StringBuilder selectGetAllQueueInfoQuery(final boolean isHead,
                                                          final HeadStatusBucket headStatusBucket) {
    final boolean isHeadStatusBucket = (headStatusBucket != null);
    StringBuilder sb;

    // An ACTIVE bucket keeps executions outside the listed statuses and INACTIVE keeps those
    // inside, the same list used for pending executions elsewhere in this class.
    if (isHead) {
      sb = new StringBuilder(
          "WITH top_qs AS " +
              " ( " +
              " SELECT queue_id, min(queue_index) as head_index, count(1) as num_execs FROM " +
              "  MGMT_JOB_EXEC_SUMMARY ");
      if (isHeadStatusBucket) {
        sb.append((headStatusBucket.equals(HeadStatusBucket.ACTIVE) ?
            " WHERE  status NOT IN (3,4,5,8,18,19) " :
            (headStatusBucket.equals(HeadStatusBucket.INACTIVE) ?
                " WHERE  status IN (3,4,5,8,18,19) " : "")));   // ALL - No Filter
      }
      sb.append(
          " GROUP  BY queue_id " +
              " ) " +
              " SELECT queue_id, queue_name, active, num_execs " +
              " FROM top_qs " +
              " JOIN MGMT_JOB_QUEUES USING(queue_id) ");
    } else {
      // Without head, num_execs is the stored num_executions column of the queue table rather than
      // a count of executions.
      sb = new StringBuilder(
          "SELECT queue_id, queue_name, active, num_executions as num_execs FROM MGMT_JOB_QUEUES ");
    }

    return sb;
  }


  /**
   * Must stay in step with selectGetAllQueueInfoQuery, with the same base and bucket filter, so
   * that the total matches the queues that can appear on pages.
   */
  private static StringBuilder selectGetAllQueueInfoCountQuery(final boolean isHead,
                                                               final HeadStatusBucket headStatusBucket) {
    final boolean isHeadStatusBucket = (headStatusBucket != null);
    StringBuilder sb;

    if (isHead) {
      sb = new StringBuilder(
          "WITH top_qs AS " +
              " ( " +
              " SELECT queue_id, min(queue_index) as head_index, count(1) as num_execs FROM " +
              "  MGMT_JOB_EXEC_SUMMARY ");
      if (isHeadStatusBucket) {
        sb.append((headStatusBucket.equals(HeadStatusBucket.ACTIVE) ?
            " WHERE  status NOT IN (3,4,5,8,18,19) " :
            (headStatusBucket.equals(HeadStatusBucket.INACTIVE) ?
                " WHERE  status IN (3,4,5,8,18,19) " : "")));   // ALL - No Filter
      }
      sb.append(
          " GROUP  BY queue_id " +
              " ) " +
              " SELECT count(queue_id) as cnt " +
              " FROM top_qs " +
              " JOIN MGMT_JOB_QUEUES USING(queue_id) ");
    } else {
      sb = new StringBuilder(
          " SELECT count(queue_id) as cnt FROM MGMT_JOB_QUEUES ");
    }

    return sb;
  }
}
