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

public class RepositoryServiceImpl implements RepositoryService {
    private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

    /**
     * The outer joins return every job-disable and job-pool property definition even when it has
     * no override. Such rows fall back to the default value, and the OMS name becomes ALL_OMS.
     */
    private static final String GET_LOCAL_PROPERTIES =
            "select nvl(mopr.host_url,'ALL_OMS') oms_name, mopd.property_name name, nvl(mop.property_value, mopd.default_value) value from mgmt_oms_property_def mopd, mgmt_oms_property mop, mgmt_oms_parameters mopr where mopd.property_id = mop.property_id(+) and (mopd.property_name = 'oracle.sysman.core.jobs.disable' or mopd.property_name like '%job%Pool%') and mopr.name(+) = 'OMS_ID' and mop.oms_id = mopr.value(+) order by mopd.property_name";

    /*
     * PLSQL for getting step scheduler info
     */
    private static final String GET_FULL_STEP_SCHEDULER_STATUS =
            "BEGIN EM_JOB_METRIC.get_step_dispatcher_status(?); " +
                    " ? := EM_JOB_METRIC.get_scheduled_execs; END;";
    private static final String GET_STEP_SCHEDULER_STATUS =
            "BEGIN EM_JOB_METRIC.get_step_dispatcher_status(?); END;";

    private static final String GET_STEP_SCHEDULER_CYCLE =
            "select * from mgmt_job_cycle";

    /**
     * This statement is split around the source bind so that callers can insert extra filters
     * before the GROUP BY. Together the halves return, for each metric of one source, the rows
     * carrying that metric's latest timestamp.
     */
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
    /**
     * FETCH FIRST n ROWS WITH TIES also returns rows that tie with the last row on the ORDER BY
     * key. It therefore needs an ORDER BY to be appended before it, and can return more than n
     * rows.
     */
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
    /**
     * This statement opens a bracket that the caller must close with CLOSE_BRACKET, as the
     * GET_EM_JOB_METRICS_1 and GET_NEW_EM_JOB_METRICS_1 prefixes also do.
     */
    private static final String GET_NEW_EM_JOB_METRICS_COUNT_LOG_TIMESTAMP =
            "SELECT count(distinct log_timestamp) as cnt FROM em_job_metrics WHERE ( source IN ";
    private static final String FILTER_BY_METRIC_NAME =
            " AND metric_name IN ";
    private static final String FILTER_BY_METRIC_QUALIFIER =
            " AND metric_qualifier IN ";
    /**
     * This is an OR branch inside the bracketed source condition, so a LIKE pattern widens the IN
     * list rather than narrowing it. The bracket must close after it so that later AND filters
     * apply to both.
     */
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

    private static final String DISPATCHER_CYCLES_METRIC_NAME = "DISP_CYCLES";
    private static final String DISPATCHER_STEPS_REQUESTED_METRIC_NAME = "DISP_REQ_STEPS";
    private static final String DISPATCHER_STEPS_RECEIVED_METRIC_NAME = "DISP_GOT_STEPS";
    private static final String DISPATCHER_LATENCY_METRIC_NAME = "DISP_LATENCY";
    private static final String DISPATCHER_PROC_TIME_METRIC_NAME = "DISP_PROC_TIME";
    private static final String DISPATCHER_TOTAL_STEPS_METRIC_NAME = "DISP_TOT_STEPS";
    private static final String DISPATCHER_CONN_ACTIVE_METRIC_NAME = "CONN_ACTIVE";
    private static final String DISPATCHER_CONN_AVAIL_METRIC_NAME = "CONN_AVAIL";
    private static final String DISPATCHER_CONN_MAX_METRIC_NAME = "CONN_MAX";

    private static final String DISPATCHER_CONN_HIT_COUNT_METRIC_NAME = "CONN_HIT_CNT";
    /**
     * These names are lower case, unlike the other dispatcher metrics. IN comparisons on
     * metric_name are case-sensitive, so the stored spelling must be kept.
     */
    private static final String DISPATCHER_MISS_BUSY_COUNT_METRIC_NAME = "disp_miss_busy";
    private static final String DISPATCHER_MISS_FAILED_COUNT_METRIC_NAME = "disp_miss_failed";
    private static final String DISPATCHER_MISS_JT_LIMIT_COUNT_METRIC_NAME = "disp_miss_jt_limit";

    /**
     * This fixed filter covers only four of the dispatcher metrics, while
     * DEFAULT_DISPATCHER_METRICS lists all of them.
     */
    private static final String DISPATCHER_IN_METRICS =
            " AND metric_name IN ('DISP_CYCLES','DISP_REQ_STEPS','DISP_GOT_STEPS','DISP_LATENCY')";
    /*
     * BOOKEEPING METRIC NAME
     */
    private static final String STEPS_MARKED_READY_METRIC_NAME =
            "EM_jobs_steps_marked_ready";
    private static final String STEPS_MARKED_READY_LATENCY_NAME =
            "EM_jobs_steps_ready_latency";
    private static final String STEPS_MARKED_READY_UPDATE_TIME_NAME =
            "EM_jobs_steps_sched_dur";
    private static final String RESUME_THREADS_ON_TIMEOUT_DURATION =
            "resume_threads_on_timeout_dur";
    private static final String RESUME_THREADS_ON_TIMEOUT_UPDATES =
            "resume_threads_on_timeout_upd";
    private static final String PROCESS_EMD_UPDOWN_DURATION =
            "process_emd_up_down_dur";
    private static final String PROCESS_EMD_UPDOWN_UPDATE =
            "process_emd_up_down_upd";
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
     * The spelling is kept as it stands because it must match the metric name stored in
     * em_job_metrics.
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

    private static final List<String> DEFAULT_STEP_SCHEDULER_METRICS = Arrays.asList(
        STEPS_MARKED_READY_METRIC_NAME,
        STEPS_MARKED_READY_LATENCY_NAME,
        STEPS_MARKED_READY_UPDATE_TIME_NAME
    );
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
     * The connection service is held statically and is volatile, so the instance set by the latest
     * constructor is visible to all threads and shared across all instances.
     */
    private static volatile JobConnectionService connSvc = null;
    private ServletContext servletContext = null;
    private JobsConfig configurationService;

    /**
     * There is one Calendar per thread because Calendar is mutable and not thread-safe. It is
     * pinned to UTC so that timestamps are read and bound without the server's default zone.
     */
    private static final ThreadLocal<Calendar> UTC_CALENDAR =
        ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));


    public RepositoryServiceImpl(ServletContext servletContext, JobsConfig jobsConfig, JobConnectionService connectionService) {
        this.servletContext = servletContext;
        setConfigurationService(jobsConfig);
        setConnectionService(connectionService);
    }


    @Override
    public StepSchedulerStatus getStepSchedulerStatusDetails() {
       // The full statement also assigns the scheduled-executions result, which adds the step
       // backlog to the returned status. The short form fills only the status fields.
       return getStepSchedulerStatus(GET_FULL_STEP_SCHEDULER_STATUS, true);
    }

    @Override
    public StepSchedulerStatus getStepSchedulerStatus() {
        return getStepSchedulerStatus(GET_STEP_SCHEDULER_STATUS, false);
     }

    private StepSchedulerStatus getStepSchedulerStatus(String statement, boolean full) {
         StepSchedulerStatus result = null;
        // try-with-resources closes the connection on both success and failure. The callable
        // statement is not closed here, so it relies on the connection close to release it.
        try  (Connection connection = getConnection()) {
            result = executeGetStepSchedulerStatus(connection, statement, full);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting scheduler status", exception);
            // The exception is logged and rethrown as an unchecked service exception, so callers
            // never receive null from a SQL failure.
            throw new JobServiceSystemException("Error getting scheduler status", exception);
        }
        return result;
    }

    /**
     * The connection must be an OracleConnection, because the Oracle-specific ARRAY out-parameters
     * are read through OracleCallableStatement.
     */
    private StepSchedulerStatus executeGetStepSchedulerStatus(Connection connection, String statement, boolean full) throws SQLException {
        OracleConnection oc = (OracleConnection) connection;
        OracleCallableStatement stmt = (OracleCallableStatement) oc.prepareCall(statement);
        // parameter index
        int queryIndex = 1;
        int statusPosition = queryIndex;
        // Both positions start at 1. In the short statement there is a single bind, so
        // backlogPosition is never read unless full is set. In the full statement the dispatcher
        // status is bind 1 and the assigned function result is bind 2.
        int backlogPosition = queryIndex;
        // The post-increment leaves queryIndex at 2, which is where the full statement's second
        // placeholder sits. The SQL type name must match the collection type the PL/SQL returns,
        // or registration fails at execute time.
        stmt.registerOutParameter(queryIndex++,Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
        if (full) {
           backlogPosition = queryIndex;
           // No increment is needed here because this is the last placeholder. Adding a third bind
           // to the statement means incrementing here too.
           stmt.registerOutParameter(queryIndex,Types.ARRAY,"SMP_EMD_NVPAIR_ARRAY");
        }
        stmt.execute();
        Map<String, String> infoMap = new HashMap<>();
        // The status pairs are merged first and the backlog pairs second, so if both arrays carry
        // the same name, the backlog value wins.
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
        StepSchedulerStatus status = new StepSchedulerStatus();
        // Integer.valueOf throws NumberFormatException when BROKEN_SYSTEM_JOBS is absent from the
        // procedure's output, so the PL/SQL side must always return this pair.
        status.setBrokenSystemJobs(Integer.valueOf(infoMap.get("BROKEN_SYSTEM_JOBS")));
        // JOB_SYSTEM_STATUS is 1-based while the enum's values() array is 0-based, so a status of
        // 1 maps to the first constant and 3 to the third. A value of 0, or one above the number
        // of constants, throws ArrayIndexOutOfBoundsException, and a missing key or non-numeric
        // text throws NumberFormatException. None of these is a SQLException, so they are not
        // wrapped by the caller.
        status.setStatus(StepSchedulerStatus.Status.values()[Integer.parseInt(infoMap.get("JOB_SYSTEM_STATUS"))- 1 ].name());
        status.setStatusMessage(infoMap.get("JOB_SYSTEM_MSG"));
        if ( full ) {
         // The backlog key is only present in the second OUT array, which is only bound and read
         // in full mode, so this lookup must stay inside the full check.
         status.setStepBacklog(Integer.valueOf(infoMap.get("SCHEDULED_STATUS_INTERVAL_IN_MIN_0")));
        }

        return status;
    }

    /*
     * Get value map from struct at position  pos
     */
    private  Map<String,String> getNVList(OracleCallableStatement stmt, int pos) throws SQLException {
        Map<String,String> infoMap = new HashMap<>();
        // A null statement yields an empty map rather than an exception. The caller then fails
        // later when it parses the missing keys.
        if (stmt == null) return infoMap;
        ARRAY dataArray =  stmt.getARRAY(pos);
        if ( dataArray != null) {
            // Each element is expected to be a STRUCT whose first two attributes are the name and
            // the value, both as strings. Any other shape throws ClassCastException. If a name
            // repeats within the array, the later pair overwrites the earlier one.
            Object[] nvPairArray = (Object[]) dataArray.getArray();
            for (int i=0; i< nvPairArray.length; i++ ) {
               Object [] nvPair =  ((STRUCT)nvPairArray[i]).getAttributes();
               infoMap.put((String)nvPair[0], (String)nvPair[1]);
            }
        }
        return  infoMap;
    }

}
