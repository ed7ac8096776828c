package oracle.sysman.core.jobs.monitoring.service.repository;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerStatus;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.JobsConfig;

public class RepositoryServiceImpl implements RepositoryService {
  private static final Logger logger = Logger
    .getLogger(RepositoryServiceImpl.class);

  /**
   * Outer joins keep every matching property definition even with no stored value. nvl then falls
   * back to default_value, and to 'ALL_OMS' when the row is not tied to an OMS_ID parameter. Only
   * the disable flag and names matching '%job%Pool%' are returned.
   */
  private static final String GET_LOCAL_PROPERTIES =
    "select nvl(mopr.host_url,'ALL_OMS') oms_name, mopd.property_name name,"
      + " nvl(mop.property_value, mopd.default_value) value"
      + " from mgmt_oms_property_def mopd, mgmt_oms_property mop, mgmt_oms_parameters mopr"
      + " where mopd.property_id = mop.property_id(+)"
      + " and (mopd.property_name = 'oracle.sysman.core.jobs.disable' or mopd.property_name like '%job%Pool%')"
      + " and mopr.name(+) = 'OMS_ID' and mop.oms_id = mopr.value(+)"
      + " order by mopd.property_name";

  /**
   * Two placeholders: the procedure out-parameter first, then the function result. Their order
   * must match the registration in executeGetStepSchedulerStatus.
   */
  private static final String GET_FULL_STEP_SCHEDULER_STATUS =
    "BEGIN EM_JOB_METRIC.get_step_dispatcher_status(?);"
      + "  ? := EM_JOB_METRIC.get_scheduled_execs; END;";

  private static final String GET_STEP_SCHEDULER_STATUS =
    "BEGIN EM_JOB_METRIC.get_step_dispatcher_status(?); END;";

  private static final String GET_STEP_SCHEDULER_CYCLE =
    "select * from mgmt_job_cycle";
  /**
   * Incomplete on its own; it must be followed by GET_JOB_METRICS_LAST_DATE_1 then _2, with one
   * bind for source. The join keeps, for each metric of that source, only the rows at its latest
   * log_timestamp.
   */
  private static final String GET_JOB_METRICS_LAST_DATE_1 =
    "SELECT m1.* FROM em_job_metrics m1"
      + "    JOIN (SELECT source, metric_name, max(log_timestamp) AS max_timestamp"
      + "            FROM em_job_metrics" + "           WHERE source = ? ";

  private static final String GET_JOB_METRICS_LAST_DATE_2 =
    "      GROUP BY source, metric_name) m2"
      + "  ON (m1.source = m2.source AND m1.metric_name = m2.metric_name AND m1.log_timestamp = m2.max_timestamp)"
      + " ORDER BY m1.log_timestamp DESC, m1.metric_name, m1.metric_qualifier";

  /**
   * Ends with "source IN ", so a caller-built parenthesised list must follow before _2 closes the
   * WITH clause.
   */
  private static final String GET_EM_JOB_DISPATCHER_METRICS_1 =
    " WITH base_select AS ("
      + "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM em_job_metrics "
      + "     WHERE source IN ";

  /**
   * WITH TIES also returns rows equal on the last ORDER BY key. The row count can therefore exceed
   * the bound limit, so all metrics at the cutoff timestamp stay together.
   */
  private static final String GET_EM_JOB_DISPATCHER_METRICS_2 =
    "      FETCH FIRST ? ROWS WITH TIES) SELECT * FROM base_select";
  /**
   * Opens a bracket after WHERE so an IN list can be OR-ed with FILTER_BY_SOURCE_PREFIX LIKE
   * terms. The bracket must be closed with CLOSE_BRACKET before any AND filter is appended.
   */
  private static final String GET_EM_JOB_METRICS_1 =
    " WITH base_select AS ("
      + "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM em_job_metrics "
      + "     WHERE ( source IN ";
  private static final String GET_NEW_EM_JOB_METRICS_1 =

    "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM em_job_metrics "
      + "     WHERE ( source IN ";

  /**
   * The aggregated query is assembled as _1 + time expression + _2 + aggregate function + _3 +
   * sources + ... + _4 + the same time expression + _5. The time expression must be identical in
   * SELECT and GROUP BY, or Oracle rejects the grouping.
   */
  private static final String GET_NEW_EM_JOB_METRICS_1_AGGR =

    "     SELECT ";
  /**
   * Wraps the aggregated select in a subquery, so the count is of distinct grouped timestamps
   * rather than raw rows.
   */
  private static final String GET_NEW_EM_JOB_METRICS_1_AGGR_CNT =

    "     SELECT COUNT(distinct log_timestamp) AS cnt FROM (SELECT ";
  private static final String GET_NEW_EM_JOB_METRICS_2_AGGR =
    " as log_timestamp, source, metric_name, metric_qualifier, ";
  /**
   * Starts with "(", so the text placed before it must be an aggregate function name such as AVG.
   */
  private static final String GET_NEW_EM_JOB_METRICS_3_AGGR =
    "(metric_value) as metric_value FROM em_job_metrics "
      + "     WHERE ( source IN ";

  private static final String GET_NEW_EM_JOB_METRICS_4_AGGR = " GROUP BY ";

  private static final String GET_NEW_EM_JOB_METRICS_5_AGGR =
    " , source, metric_name, metric_qualifier ";

  private static final String GET_EM_JOB_METRICS_2 =
    "      FETCH FIRST ? ROWS WITH TIES) SELECT * FROM base_select";
  private static final String GET_EM_JOB_METRICS_PREFIX =
    "SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value"
      + " FROM em_job_metrics " + "WHERE source IN ";

  private static final String GET_EM_JOB_METRICS_COUNT_PREFIX =
    "SELECT count(*) as cnt" + " FROM em_job_metrics " + "WHERE source IN ";

  private static final String GET_EM_JOB_METRICS_COUNT_LOG_TIMESTAMP =
    "SELECT count(distinct log_timestamp) as cnt"
      + " FROM em_job_metrics " + "WHERE source IN ";

  private static final String GET_NEW_EM_JOB_METRICS_COUNT_LOG_TIMESTAMP =
    "SELECT count(distinct log_timestamp) as cnt"
      + " FROM em_job_metrics " + "WHERE ( source IN ";

  private static final String FILTER_BY_METRIC_NAME =
    " AND metric_name IN ";

  private static final String FILTER_BY_METRIC_QUALIFIER =
    " AND metric_qualifier IN ";

  /**
   * Each use adds one bind for a LIKE pattern. It is OR-ed inside the bracket opened by the "(
   * source IN" prefixes.
   */
  private static final String FILTER_BY_SOURCE_PREFIX = " OR source LIKE ? ";

  private static final String OPEN_BRACKET = " ( ";
  private static final String CLOSE_BRACKET = " ) ";

  /**
   * Both date bounds are strict, so rows exactly at a bound are excluded.
   */
  private static final String DATE_BEFORE =
    " AND log_timestamp < ?";
  private static final String DATE_AFTER =
    " AND log_timestamp > ?";
  private static final String ORDER_BY_LOG_TIMESTAMP =
    " ORDER BY log_timestamp, source, metric_name, "
      + "metric_qualifier";

  /**
   * Sorting every key descending gives the exact reverse of ORDER_BY_LOG_TIMESTAMP, which keeps
   * paging stable in both directions.
   */
  private static final String ORDER_BY_LOG_TIMESTAMP_DESC =
    " ORDER BY log_timestamp DESC, source DESC,"
      + " metric_name DESC, metric_qualifier DESC";

  private static final String ORDER_BY_LOG_TIMESTAMP_ONLY =
    " ORDER BY log_timestamp";

  private static final String ORDER_BY_LOG_TIMESTAMP_ONLY_DESC =
    " ORDER BY log_timestamp DESC";

  /**
   * ROWNUM is applied in the outer query so it counts rows after the inner ORDER BY. Applied in
   * the same query, it would cut before sorting.
   */
  private static final String LIMIT_WITH_ROWNUM_1 =
    " SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM ( ";

  private static final String LIMIT_WITH_ROWNUM_2 = " ) WHERE rownum <= ? ";

  private static final String ORDER_DESC = " DESC";

  private static final String DISPATCHER_CYCLES_METRIC_NAME = "DISP_CYCLES";
  private static final String DISPATCHER_STEPS_REQUESTED_METRIC_NAME =
    "DISP_REQ_STEPS";
  private static final String DISPATCHER_STEPS_RECEIVED_METRIC_NAME =
    "DISP_GOT_STEPS";
  private static final String DISPATCHER_LATENCY_METRIC_NAME =
    "DISP_LATENCY";

  private static final String DISPATCHER_PROC_TIME_METRIC_NAME =
    "DISP_PROC_TIME";
  private static final String DISPATCHER_TOTAL_STEPS_METRIC_NAME =
    "DISP_TOT_STEPS";
  private static final String DISPATCHER_CONN_ACTIVE_METRIC_NAME =
    "CONN_ACTIVE";
  private static final String DISPATCHER_CONN_AVAIL_METRIC_NAME =
    "CONN_AVAIL";
  private static final String DISPATCHER_CONN_MAX_METRIC_NAME =
    "CONN_MAX";
  private static final String DISPATCHER_CONN_HIT_COUNT_METRIC_NAME =
    "CONN_HIT_CNT";
  private static final String DISPATCHER_MISS_BUSY_COUNT_METRIC_NAME =
    "disp_miss_busy";
  private static final String DISPATCHER_MISS_FAILED_COUNT_METRIC_NAME =
    "disp_miss_failed";
  private static final String DISPATCHER_MISS_JT_LIMIT_COUNT_METRIC_NAME =
    "disp_miss_jt_limit";

  /**
   * The metric names are inlined as literals, so this filter takes no binds. The four names must
   * stay in step with the constants above.
   */
  private static final String DISPATCHER_IN_METRICS =
    " AND metric_name IN ('" + DISPATCHER_CYCLES_METRIC_NAME
      + "','" + DISPATCHER_STEPS_REQUESTED_METRIC_NAME
      + "','" + DISPATCHER_STEPS_RECEIVED_METRIC_NAME
      + "','" + DISPATCHER_LATENCY_METRIC_NAME + "')";

  private static final String STEPS_MARKED_READY_METRIC_NAME =
    "EM_jobs_steps_marked_ready";
  private static final String STEPS_MARKED_READY_LATENCY_NAME =
    "EM_jobs_steps_ready_latency";
  private static final String STEPS_MARKED_READY_UPDATE_TIME_NAME =
    "EM_jobs_steps_sched_dur";

  // BOOKKEEPING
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
  private static final String PROCESS_EXECUTIONS_CRED_CHANGE_DURATION =
    "process_changed_cred_execs_dur";
  private static final String PROCESS_EXECUTIONS_CRED_CHANGE_UPDATE =
    "process_changed_cred_execs_upd";
  private static final String PURGE_TIME =
    "PURGE_TIME";
  private static final String PURGE_TOTAL_ROWS =
    "PURGE_TOTAL_ROWS";
  private static final String PURGE_FAILED_ROWS =
    "PURGE_FAILED_ROWS";
  private static final String PURGE_SNAPSHOT_ERROR_COUNT =
    "PURGE_SNAPSHOT_ERROR_COUNT";
  private static final String OLD_JOBS =
    "OLD_JOBS";
  private static final String DELETE_PENDING_JOBS =
    "DELETE_PENDING_JOBS";
  private static final String DELETE_PENDING_EXECS =
    "DELETE_PENDING_EXECS";

  private static final String DISABLE_DISPATCHER =
    "oracle.sysman.core.jobs.disable";

  /**
   * Default metric name lists used when a caller names no metrics. Entries must match the
   * metric_name values stored in em_job_metrics exactly, case included.
   */
  private static final List<String> DEFAULT_DISPATCHER_METRICS =
    Arrays
      .asList(DISPATCHER_CYCLES_METRIC_NAME,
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
        DISPATCHER_MISS_JT_LIMIT_COUNT_METRIC_NAME);

  private static final List<String> DEFAULT_STEP_SCHEDULER_METRICS =
    Arrays.asList(STEPS_MARKED_READY_METRIC_NAME,
      STEPS_MARKED_READY_LATENCY_NAME,
      STEPS_MARKED_READY_UPDATE_TIME_NAME);

  static final List<String> DEFAULT_BOOKKEEPER_METRICS =
    Arrays.asList(RESUME_THREADS_ON_TIMEOUT_DURATION,
      RESUME_THREADS_ON_TIMEOUT_UPDATES,
      PROCESS_EMD_UPDOWN_DURATION,
      PROCESS_EMD_UPDOWN_UPDATE,
      BOOKKEEPING_TASK_DURATION,
      BOOKKEEPING_TASK_UPDATE,
      PROCESS_JOB_MODYFING_TARGETS_DURATION,
      PROCESS_JOB_MODYFING_TARGETS_UPDATE,
      PROCESS_DISPATCHER_DEATH_DURATION,
      PROCESS_DISPATCHER_DEATH_UPDATE,
      PROCESS_MIGRATE_TARGETS_DURATION,
      PROCESS_MIGRATE_TARGETS_UPDATE,
      PROCESS_DELETED_JOBS_DURATION,
      PROCESS_DELETED_JOBS_UPDATE,
      PROCESS_EMD_BOUNCED_DURATION,
      PROCESS_EMD_BOUNCED_UPDATE,
      PROCESS_STATUS_CHANGES_DURATION,
      PROCESS_STATUS_CHANGES_UPDATE,
      PROCESS_DELETED_EXECS_DURATION,
      PROCESS_DELETED_EXECS_UPDATE,
      PROCESS_DELETED_TARGETS_DURATION,
      PROCESS_DELETED_TARGETS_UPDATE,
      PROCESS_GROUP_CHANGES_DURATION,
      PROCESS_GROUP_CHANGES_UPDATE,
      PROCESS_CLEANUP_TARGETS_DURATION,
      PROCESS_CLEANUP_TARGETS_UPDATE,
      PROCESS_UNREADY_TARGETS_DURATION,
      PROCESS_UNREADY_TARGETS_UPDATE,
      PROCESS_QUEUE_CLEANUP_DURATION,
      PROCESS_QUEUE_CLEANUP_UPDATE,
      RESUME_LOCKED_EXECUTIONS_DURATION,
      RESUME_LOCKED_EXECUTIONS_UPDATE,
      PROCESS_EXECUTIONS_CRED_CHANGE_DURATION,
      PROCESS_EXECUTIONS_CRED_CHANGE_UPDATE);

  private static final List<String> DEFAULT_PURGE_METRICS =
    Arrays.asList(PURGE_TIME,
      PURGE_TOTAL_ROWS,
      PURGE_FAILED_ROWS,
      PURGE_SNAPSHOT_ERROR_COUNT,
      OLD_JOBS,
      DELETE_PENDING_JOBS,
      DELETE_PENDING_EXECS);

  /* registered services */
  private JobsConfig configurationService;

  // Use thread local storage to cache the UTC Calendar per thread
  private static final ThreadLocal<Calendar> UTC_CALENDAR =
    ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone
      .getTimeZone("UTC")));

  /**
   * Constructor with dependency injection.
   * 
   * @param jobsConfig
   *          The jobs configuration service
   */
  public RepositoryServiceImpl(JobsConfig jobsConfig)
  {
    setConfigurationService(jobsConfig);
  }

  /**
   * @return The full lifecycle status of the job step scheduler
   */
  @Override
  public StepSchedulerStatus getStepSchedulerStatusDetails()
  {
    return getStepSchedulerStatus(GET_FULL_STEP_SCHEDULER_STATUS, true);
  }

  /**
   * @return The job step scheduler status
   */
  @Override
  public StepSchedulerStatus getStepSchedulerStatus()
  {
    return getStepSchedulerStatus(GET_STEP_SCHEDULER_STATUS, false);
  }

  /**
   * Shared path for both status calls. The connection is always closed by try-with-resources. A
   * SQLException is logged and rethrown as JobServiceSystemException, so null is never returned
   * for a database failure.
   */
  private StepSchedulerStatus getStepSchedulerStatus(String statement,
    boolean full)
  {
    StepSchedulerStatus status = null;
    try (Connection connection = getConnection())
    {
      status = executeGetStepSchedulerStatus(connection, statement, full);
    }
    catch (SQLException exception)
    {
      logger.log(Level.WARNING, "Error getting scheduler status",
        exception);
      throw new JobServiceSystemException(
        "Error getting scheduler status", exception);
    }
    return status;
  }

  /**
   * Runs the call on an Oracle connection. The cast fails with ClassCastException if the pool
   * hands out a non-Oracle connection.
   */
  private StepSchedulerStatus
    executeGetStepSchedulerStatus(Connection connection,
      String statement, boolean full) throws SQLException
  {
    OracleConnection oc = (OracleConnection) connection;
    OracleCallableStatement stmt =
      (OracleCallableStatement) oc.prepareCall(statement);
    // Out-parameter positions are fixed by the statement text. The first "?" is always the
    // dispatcher status array. In the full statement the second "?" is the function result from
    // get_scheduled_execs. So in full mode status is read from position 1 and backlog from
    // position 2. In the short mode backlogPosition stays 1 and is never read.
    int queryIndex = 1;
    int statusPosition = queryIndex;
    int backlogPosition = queryIndex;
    stmt.registerOutParameter(queryIndex++, OracleTypes.ARRAY,
      "SMP_EMD_NVPAIR_ARRAY");
    if (full)
    {
      backlogPosition = queryIndex;
      // queryIndex is not advanced after this call because no further placeholder follows. Adding
      // a parameter to GET_FULL_STEP_SCHEDULER_STATUS needs the increment and a matching
      // registration.
      stmt.registerOutParameter(queryIndex, OracleTypes.ARRAY,
        "SMP_EMD_NVPAIR_ARRAY");
    }

    // Out-parameters are readable only after execute. Reading them earlier throws SQLException.
    stmt.execute();
    Map<String, String> infoMap = new HashMap<>();
    // Both arrays go into one map. Backlog pairs are added second, so on a duplicate name the
    // backlog value replaces the status value.
    infoMap.putAll(getNVList(stmt, statusPosition));
    if (full)
      infoMap.putAll(getNVList(stmt, backlogPosition));

    return getStepSchedulerStatusFromInfoMap(infoMap, full);
  }

  private StepSchedulerStatus getStepSchedulerStatusFromInfoMap(
    Map<String, String> infoMap, boolean full)
  {
    StepSchedulerStatus status = new StepSchedulerStatus();
    // Integer.valueOf throws NumberFormatException when BROKEN_SYSTEM_JOBS is absent or not
    // numeric. Such runtime exceptions are not wrapped as JobServiceSystemException.
    status
      .setBrokenSystemJobs(Integer.valueOf(infoMap
        .get("BROKEN_SYSTEM_JOBS")));
    // JOB_SYSTEM_STATUS is 1-based
    status
      .setStatus(StepSchedulerStatus.Status
        .values()[Integer.parseInt(infoMap
          .get("JOB_SYSTEM_STATUS")) - 1].name());
    status.setStatusMessage(infoMap.get("JOB_SYSTEM_MSG"));
    // The backlog key only comes from the get_scheduled_execs array, so it is read only in full
    // mode. In short mode the step backlog stays unset.
    if (full)
      status.setStepBacklog(Integer.valueOf(infoMap
        .get("SCHEDULED_STATUS_INTERVAL_IN_MIN_0")));
    return status;
  }

  /**
   * Turns an SMP_EMD_NVPAIR_ARRAY out-parameter into a name-to-value map. Attribute 0 of each
   * struct is the name and attribute 1 is the value. A null statement or a null array gives an
   * empty map. A repeated name keeps the last value.
   */
  private Map<String, String> getNVList(OracleCallableStatement stmt,
    int pos) throws SQLException
  {
    Map<String, String> infoMap = new HashMap<>();
    if (stmt == null)
      return infoMap;

    ARRAY dataArray = stmt.getARRAY(pos);
    if (dataArray != null)
    {
      Object[] nvPairArray = (Object[]) dataArray.getArray();

      for (int index = 0; index < nvPairArray.length; index++)
      {
        // Each array element is a STRUCT of the SMP_EMD_NVPAIR type. Both attributes are cast to
        // String, so a non-string attribute throws ClassCastException.
        Object[] nvPair =
          ((STRUCT) nvPairArray[index]).getAttributes();
        infoMap.put((String) nvPair[0], (String) nvPair[1]);
      }
    }
    return infoMap;
  }

}
