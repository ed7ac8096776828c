/*
 * Serves the job monitoring API from the repository database: step scheduler status and backlog,
 * step and job statistics, retried steps and jobs, queues, dispatcher, connection-pool,
 * thread-pool, bookkeeping and purge metrics, job types and dispatcher details. Each public method
 * gets a connection from the security context, builds SQL whose optional filters and bind
 * variables are appended in the same order, runs it and maps the rows to data objects. Paged lists
 * give a pagination helper (cursor, offset or hybrid) a page-statement builder, a count-statement
 * builder, a row parser and, for cursors, a key extractor, and the helper drives them. Timestamps
 * are bound and read through a per-thread UTC calendar. Most SQL errors are logged and rethrown as
 * JobServiceSystemException, but some lookups only log and return what they have.
 */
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
import static oracle.sysman.core.jobs.monitoring.service.DateTimeUtils.formatTimestamp;
import static oracle.sysman.core.jobs.monitoring.service.DateTimeUtils.parseDate;
import static oracle.sysman.core.jobs.monitoring.service.DateTimeUtils.parseTimestamp;
import static oracle.sysman.emSDK.util.jdk.LangUtil.isEmpty;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;
import java.util.Objects;
import oracle.sysman.core.jobs.exceptions.JobServiceResourceException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.data.StepInfo;
import oracle.sysman.core.jobs.monitoring.data.StepLogInfo;
import oracle.sysman.core.jobs.monitoring.data.StepMetricInfo;
import oracle.sysman.core.jobs.monitoring.data.StepTraceInfo;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.AbstractDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.HybridDBPagination;
import java.sql.Timestamp;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.core.jobs.monitoring.data.StepRetriedJobsInfo;
import oracle.sysman.core.jobs.monitoring.service.NLSUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.OffsetDBPagination;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import java.util.ArrayList;
import java.util.Collection;
import oracle.sysman.core.jobs.monitoring.data.JobInfo;
import oracle.sysman.core.jobs.monitoring.data.JobStatsInfo;
import oracle.sysman.core.jobs.monitoring.data.QueueInfo;
import oracle.sysman.core.jobs.monitoring.data.TargetInfo;
import java.sql.Statement;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.EMJobMetric;
import oracle.sysman.core.jobs.monitoring.data.JobTypesInfo;
import oracle.sysman.core.jobs.monitoring.data.QueueDetailInfo;
import java.util.Properties;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStats;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStatsDetail;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStatsHistory;
import oracle.sysman.core.jobs.monitoring.data.MetricCollection;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerCycle;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerSteps;
import java.util.Optional;
import java.util.function.Supplier;
import oracle.sysman.core.jobs.monitoring.data.DispatcherMetricCollection;
import oracle.sysman.core.jobs.monitoring.data.JobMetric;
import oracle.sysman.core.jobs.monitoring.data.ThreadPoolData;
import oracle.sysman.core.jobs.monitoring.data.ThreadPoolDetail;
import oracle.sysman.core.jobs.monitoring.data.ThreadPoolType;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import java.util.StringJoiner;
import oracle.sysman.core.jobs.activity.data.SummarizeResult;
import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.core.jobs.monitoring.data.DelayedSummarize;
import oracle.sysman.core.jobs.monitoring.data.JobBookKeeper;
import oracle.sysman.core.jobs.monitoring.data.JobPurge;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicy;
import oracle.sysman.core.jobs.monitoring.data.JobQueue;
import oracle.sysman.core.jobs.monitoring.data.JobStepScheduler;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;
import java.util.Collections;
import java.util.Comparator;
import java.util.stream.Collectors;
import oracle.sysman.core.jobs.monitoring.data.DispatcherStatus;
import oracle.sysman.core.jobs.monitoring.data.JobQueueJobType;
import oracle.sysman.core.jobs.monitoring.data.JobQueueState;
import oracle.sysman.core.jobs.monitoring.data.JobQueueStatus;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorPagination;
import java.util.Set;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicyCriterion;
import oracle.sysman.core.jobs.monitoring.data.JobQueueTarget;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import oracle.sysman.core.jobs.configuration.data.JsonParameterContext;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicyCriterionType;
import oracle.sysman.core.jobs.monitoring.data.JobType;
import java.sql.Array;
import java.util.stream.Stream;
import oracle.sysman.core.jobs.activity.data.Execution;
import oracle.sysman.core.jobs.activity.data.TargetSummary;
import oracle.sysman.emSDK.job.model.JobEngineConstants;

/**
 * Its only instance state is the jobs configuration service, used for dispatcher lookups and
 * descriptions. Most statement builders and row parsers are static and take the connection or the
 * pagination object as an argument, so the same builder serves both a public method and its count
 * query.
 */
public class RepositoryServiceImpl implements RepositoryService {

  private static final Logger logger = Logger
    .getLogger(RepositoryServiceImpl.class);

  /**
   * Selects the job-disable flag and every property whose name matches '%job%Pool%', one row per
   * OMS. The (+) outer joins give a defined property with no stored value its default_value, and
   * label a row with no OMS parameter 'ALL_OMS'. getLocalProperties runs the same text inline.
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
   * Anonymous PL/SQL block with two bind positions. The procedure fills the first with an array of
   * name/value pairs, and the function result goes into the second, which
   * executeGetStepSchedulerStatus registers only when full details are asked for.
   */
  private static final String GET_FULL_STEP_SCHEDULER_STATUS =
    "BEGIN EM_JOB_METRIC.get_step_dispatcher_status(?);"
      + "  ? := EM_JOB_METRIC.get_scheduled_execs; END;";

  /**
   * The same procedure call without the scheduled-executions function, so it has a single OUT
   * parameter and yields no backlog value.
   */
  private static final String GET_STEP_SCHEDULER_STATUS =
    "BEGIN EM_JOB_METRIC.get_step_dispatcher_status(?); END;";

  /**
   * Reads the whole cycle table; getStepSchedulerCycles runs the same text and keeps only the last
   * row returned.
   */
  private static final String GET_STEP_SCHEDULER_CYCLE =
    "select * from mgmt_job_cycle";
  /**
   * First half of a latest-snapshot query. The inner select finds the newest log_timestamp per
   * source and metric name for the bound source, and leaves its WHERE clause open so that an
   * optional metric-name filter can be appended before the second half closes the grouping.
   */
  private static final String GET_JOB_METRICS_LAST_DATE_1 =
    "SELECT m1.* FROM em_job_metrics m1"
      + "    JOIN (SELECT source, metric_name, max(log_timestamp) AS max_timestamp"
      + "            FROM em_job_metrics" + "           WHERE source = ? ";

  /**
   * Closes the inner grouping and joins back on source, name and timestamp. Every qualifier
   * recorded at each metric's newest time is therefore returned, newest first, then by name and
   * qualifier.
   */
  private static final String GET_JOB_METRICS_LAST_DATE_2 =
    "      GROUP BY source, metric_name) m2"
      + "  ON (m1.source = m2.source AND m1.metric_name = m2.metric_name AND m1.log_timestamp = m2.max_timestamp)"
      + " ORDER BY m1.log_timestamp DESC, m1.metric_name, m1.metric_qualifier";

  /**
   * Opens a CTE over em_job_metrics and ends at "source IN", so the caller must append the source
   * list. The matching tail limits the CTE with FETCH FIRST ? ROWS WITH TIES, which keeps any rows
   * tied with the last one on the ordering key.
   */
  private static final String GET_EM_JOB_DISPATCHER_METRICS_1 =
    " WITH base_select AS ("
      + "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM em_job_metrics "
      + "     WHERE source IN ";

  private static final String GET_EM_JOB_DISPATCHER_METRICS_2 =
    "      FETCH FIRST ? ROWS WITH TIES) SELECT * FROM base_select";
  /**
   * Unlike the dispatcher variant, this one opens a parenthesis before the source list, so that an
   * "OR source LIKE ?" clause and CLOSE_BRACKET can follow inside the same condition.
   */
  private static final String GET_EM_JOB_METRICS_1 =
    " WITH base_select AS ("
      + "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM em_job_metrics "
      + "     WHERE ( source IN ";
  private static final String GET_NEW_EM_JOB_METRICS_1 =

    "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM em_job_metrics "
      + "     WHERE ( source IN ";

  /**
   * The aggregate fragments are meant to be pieced in this order: 1_AGGR, an interval expression,
   * 2_AGGR, a function name, 3_AGGR, the source list, then 4_AGGR, the interval expression again
   * and 5_AGGR. getMetricsStatement builds the same layout inline.
   */
  private static final String GET_NEW_EM_JOB_METRICS_1_AGGR =

    "     SELECT ";
  /**
   * The count variant wraps the grouped select in a subquery, so COUNT(distinct log_timestamp)
   * counts aggregation buckets rather than raw rows. Whoever uses it must close the extra
   * parenthesis after the GROUP BY.
   */
  private static final String GET_NEW_EM_JOB_METRICS_1_AGGR_CNT =

    "     SELECT COUNT(distinct log_timestamp) AS cnt FROM (SELECT ";
  private static final String GET_NEW_EM_JOB_METRICS_2_AGGR =
    " as log_timestamp, source, metric_name, metric_qualifier, ";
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

  /**
   * Counts raw rows, whereas the LOG_TIMESTAMP count variants below count distinct sample times,
   * which is what timestamp-based pages are measured in.
   */
  private static final String GET_EM_JOB_METRICS_COUNT_PREFIX =
    "SELECT count(*) as cnt" + " FROM em_job_metrics " + "WHERE source IN ";

  private static final String GET_EM_JOB_METRICS_COUNT_LOG_TIMESTAMP =
    "SELECT count(distinct log_timestamp) as cnt"
      + " FROM em_job_metrics " + "WHERE source IN ";

  private static final String GET_NEW_EM_JOB_METRICS_COUNT_LOG_TIMESTAMP =
    "SELECT count(distinct log_timestamp) as cnt"
      + " FROM em_job_metrics " + "WHERE ( source IN ";

  /**
   * Each IN fragment expects a parenthesised placeholder list such as "(?,?,?)" appended right
   * after it, with one bound value per placeholder.
   */
  private static final String FILTER_BY_METRIC_NAME =
    " AND metric_name IN ";

  private static final String FILTER_BY_METRIC_QUALIFIER =
    " AND metric_qualifier IN ";

  /**
   * The LIKE placeholder takes a prefix pattern, for example 'EM_jobs_bookkeeping_service%', to
   * match sources whose names end in a varying suffix.
   */
  private static final String FILTER_BY_SOURCE_PREFIX = " OR source LIKE ? ";

  private static final String OPEN_BRACKET = " ( ";
  private static final String CLOSE_BRACKET = " ) ";

  /**
   * Both bounds are strict, so a row logged exactly at a bound is left out.
   */
  private static final String DATE_BEFORE =
    " AND log_timestamp < ?";
  private static final String DATE_AFTER =
    " AND log_timestamp > ?";
  /**
   * Sorting on the full key, not only the timestamp, gives a fixed row order when several metrics
   * share a timestamp, so repeated page requests return rows in the same sequence.
   */
  private static final String ORDER_BY_LOG_TIMESTAMP =
    " ORDER BY log_timestamp, source, metric_name, "
      + "metric_qualifier";

  private static final String ORDER_BY_LOG_TIMESTAMP_DESC =
    " ORDER BY log_timestamp DESC, source DESC,"
      + " metric_name DESC, metric_qualifier DESC";

  private static final String ORDER_BY_LOG_TIMESTAMP_ONLY =
    " ORDER BY log_timestamp";

  private static final String ORDER_BY_LOG_TIMESTAMP_ONLY_DESC =
    " ORDER BY log_timestamp DESC";

  /**
   * This pair wraps a sorted query so that ROWNUM is applied after the inner ORDER BY. ROWNUM at
   * the same query level as the ORDER BY would cut rows before they were sorted.
   */
  private static final String LIMIT_WITH_ROWNUM_1 =
    " SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM ( ";

  private static final String LIMIT_WITH_ROWNUM_2 = " ) WHERE rownum <= ? ";

  private static final String ORDER_DESC = " DESC";

  /**
   * Metric names as stored in em_job_metrics.metric_name. The DISP_ and CONN_ names are upper case
   * and the disp_miss_ names lower case; the SQL compares them exactly.
   */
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
   * Literal IN list of four dispatcher metric names. The thread-pool statements write the same
   * four names inline.
   */
  private static final String DISPATCHER_IN_METRICS =
    " AND metric_name IN ('" + DISPATCHER_CYCLES_METRIC_NAME
      + "','" + DISPATCHER_STEPS_REQUESTED_METRIC_NAME
      + "','" + DISPATCHER_STEPS_RECEIVED_METRIC_NAME
      + "','" + DISPATCHER_LATENCY_METRIC_NAME + "')";

  /**
   * Metric names that the step scheduler logs under the source Oemrep_Database.
   */
  private static final String STEPS_MARKED_READY_METRIC_NAME =
    "EM_jobs_steps_marked_ready";
  private static final String STEPS_MARKED_READY_LATENCY_NAME =
    "EM_jobs_steps_ready_latency";
  private static final String STEPS_MARKED_READY_UPDATE_TIME_NAME =
    "EM_jobs_steps_sched_dur";

  // BOOKKEEPING
  private static final String RESUME_THREADS_ON_TIMEOUT_DURATION =
    "resume_threads_on_timeout_dur";
  /**
   * Bookkeeping metrics come in pairs, one name ending _dur and one ending _upd per task. The
   * bookkeeping statements read bookkeeping_task_dur at qualifier 0.
   */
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
  /**
   * Purge metric names are stored upper case.
   */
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

  /**
   * Name of the property that GET_LOCAL_PROPERTIES selects next to the pool properties.
   */
  private static final String DISABLE_DISPATCHER =
    "oracle.sysman.core.jobs.disable";

  /**
   * Used when a dispatcher metrics request names no metrics. Its 13 entries also size the row cap
   * in getMetricsStatement: a page limit of 10 with factor 25 allows 10 * 13 * 25 = 3250 rows.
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

  /**
   * Three names; with factor 2, a page limit of 10 reads at most 10 * 3 * 2 = 60 rows.
   */
  private static final List<String> DEFAULT_STEP_SCHEDULER_METRICS =
    Arrays.asList(STEPS_MARKED_READY_METRIC_NAME,
      STEPS_MARKED_READY_LATENCY_NAME,
      STEPS_MARKED_READY_UPDATE_TIME_NAME);

  /**
   * Package-private, with 34 names in 17 duration/update pairs. With factor 16, a page limit of 10
   * reads at most 10 * 34 * 16 = 5440 rows.
   */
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

  /**
   * Seven names; with factor 100, a page limit of 10 reads at most 7000 rows.
   */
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
    // No connection is opened here. Each query method gets its own connection when it runs.
    setConfigurationService(jobsConfig);
  }

  /**
   * @return The full lifecycle status of the job step scheduler
   */
  @Override
  public StepSchedulerStatus getStepSchedulerStatusDetails()
  {
    // The full variant also fetches the scheduled-executions array, so the returned status carries
    // a step backlog value.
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
   * Owns the connection for one call: try-with-resources closes it on every path, and an
   * SQLException is logged and rethrown as JobServiceSystemException with the cause attached.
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
   * Registers the OUT parameters by position, runs the block and merges the returned arrays. With
   * full false, the status array is at position 1 and nothing else is registered. With full true,
   * queryIndex has moved to 2 after the first registration, so the backlog array is registered and
   * read at 2.
   */
  private StepSchedulerStatus
    executeGetStepSchedulerStatus(Connection connection,
      String statement, boolean full) throws SQLException
  {
    OracleConnection oc = (OracleConnection) connection;
    OracleCallableStatement stmt =
      (OracleCallableStatement) oc.prepareCall(statement);
    int queryIndex = 1;
    int statusPosition = queryIndex;
    int backlogPosition = queryIndex;
    // The first OUT parameter always holds the status pairs. The post-increment leaves queryIndex
    // at 2, ready for the optional second one.
    stmt.registerOutParameter(queryIndex++, OracleTypes.ARRAY,
      "SMP_EMD_NVPAIR_ARRAY");
    if (full)
    {
      backlogPosition = queryIndex;
      stmt.registerOutParameter(queryIndex, OracleTypes.ARRAY,
        "SMP_EMD_NVPAIR_ARRAY");
    }

    stmt.execute();
    Map<String, String> infoMap = new HashMap<>();
    // Both arrays go into one map. A name present in both keeps the value from the backlog array,
    // because that one is added second.
    infoMap.putAll(getNVList(stmt, statusPosition));
    if (full)
      infoMap.putAll(getNVList(stmt, backlogPosition));

    return getStepSchedulerStatusFromInfoMap(infoMap, full);
  }

  /**
   * Converts the name/value map into a StepSchedulerStatus. JOB_SYSTEM_STATUS is 1-based, so "1"
   * selects values()[0] and "3" selects values()[2]; a value of 0 or above the enum size throws
   * ArrayIndexOutOfBoundsException. An absent BROKEN_SYSTEM_JOBS or JOB_SYSTEM_STATUS key makes
   * the number parsing throw.
   */
  private StepSchedulerStatus getStepSchedulerStatusFromInfoMap(
    Map<String, String> infoMap, boolean full)
  {
    StepSchedulerStatus status = new StepSchedulerStatus();
    status
      .setBrokenSystemJobs(Integer.valueOf(infoMap
        .get("BROKEN_SYSTEM_JOBS")));
    // JOB_SYSTEM_STATUS is 1-based
    status
      .setStatus(StepSchedulerStatus.Status
        .values()[Integer.parseInt(infoMap
          .get("JOB_SYSTEM_STATUS")) - 1].name());
    status.setStatusMessage(infoMap.get("JOB_SYSTEM_MSG"));
    // SCHEDULED_STATUS_INTERVAL_IN_MIN_0 comes only from the second array, so it is read only when
    // that array was fetched.
    if (full)
      status.setStepBacklog(Integer.valueOf(infoMap
        .get("SCHEDULED_STATUS_INTERVAL_IN_MIN_0")));
    return status;
  }

  /**
   * Turns an Oracle array of name/value STRUCTs into a map. A null statement or a null array gives
   * an empty map, and a repeated name keeps its last value.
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
      // Each element is a STRUCT whose first two attributes are read as the name and the value;
      // any further attributes are ignored.
      Object[] nvPairArray = (Object[]) dataArray.getArray();

      for (int index = 0; index < nvPairArray.length; index++)
      {
        Object[] nvPair =
          ((STRUCT) nvPairArray[index]).getAttributes();
        infoMap.put((String) nvPair[0], (String) nvPair[1]);
      }
    }
    return infoMap;
  }




    /**
     * Returns the step's output, error and trace lines. Both statements are prepared together on
     * one connection. The output query must return a row, otherwise JobServiceResourceException is
     * thrown. Trace rows come from EMDW_TRACE_DATA keyed by the same step id, and an empty trace
     * result gives an empty list. SQL errors become JobServiceSystemException.
     */
    @Override
    public StepLogInfo getJobOutputErrorAndTraces(Long stepId) {
        logger.info("getJobOutputError called with step_id:" + stepId);
        try (Connection connection = getConnection();
             PreparedStatement stmtJobOutputError = connection.prepareStatement("SELECT MJOUTPUT.OUTPUT OUTPUT, MJERROR.OUTPUT ERROR" +
                     "  FROM MGMT_JOB_EXECUTION MJE" +
                     "    LEFT JOIN MGMT_JOB_OUTPUT MJOUTPUT ON (MJE.OUTPUT_ID=MJOUTPUT.OUTPUT_ID)" +
                     "    LEFT JOIN MGMT_JOB_OUTPUT MJERROR ON (MJE.ERROR_ID=MJERROR.OUTPUT_ID)" +
                     "  WHERE MJE.STEP_ID=?");
             PreparedStatement stmtJobTrace = connection.prepareStatement("SELECT LOG_TIMESTAMP,LOG_MESSAGE FROM EMDW_TRACE_DATA WHERE OBJ_NUM_DATA=?")) {
            StepLogInfo stepLogInfo = new StepLogInfo();
            logger.fine("Executing query: " + "SELECT MJOUTPUT.OUTPUT OUTPUT, MJERROR.OUTPUT ERROR" +
                    "  FROM MGMT_JOB_EXECUTION MJE" +
                    "    LEFT JOIN MGMT_JOB_OUTPUT MJOUTPUT ON (MJE.OUTPUT_ID=MJOUTPUT.OUTPUT_ID)" +
                    "    LEFT JOIN MGMT_JOB_OUTPUT MJERROR ON (MJE.ERROR_ID=MJERROR.OUTPUT_ID)" +
                    "  WHERE MJE.STEP_ID=?");
            stmtJobOutputError.setLong(1, stepId);
            try (ResultSet resultSet = stmtJobOutputError.executeQuery()) {
                // Only the first execution row for the step is read. When there is none, the
                // resource exception propagates unchanged, because the catch below handles only
                // SQLException.
                if (resultSet.next()) {
                    // The left joins give a null CLOB when the execution has no output or error
                    // row, and getStringFromClob then returns null for that field.
                    stepLogInfo.setOutputInfo(getStringFromClob(resultSet.getClob(1), stepId));
                    stepLogInfo.setErrorInfo(getStringFromClob(resultSet.getClob(2), stepId));
                } else {
                    throw new JobServiceResourceException("Step not found or not accessible: " + stepId);
                }
            }
            logger.fine("Executing query: " + "SELECT LOG_TIMESTAMP,LOG_MESSAGE FROM EMDW_TRACE_DATA WHERE OBJ_NUM_DATA=?");
            stmtJobTrace.setLong(1, stepId);
            try (ResultSet resultSetTrace = stmtJobTrace.executeQuery()) {
                List<StepTraceInfo> stepTraceInfos = new LinkedList<>();
                while (resultSetTrace.next()) {
                    // Trace times are read with the UTC calendar and formatted as timestamps. The
                    // query has no ORDER BY, so the list keeps the order the database returns.
                    StepTraceInfo stepTraceInfo = new StepTraceInfo(
                            DateTimeUtils.formatTimestamp(resultSetTrace.getTimestamp("LOG_TIMESTAMP", UTC_CALENDAR.get())),
                            resultSetTrace.getString("LOG_MESSAGE")
                    );
                    stepTraceInfos.add(stepTraceInfo);
                }
                stepLogInfo.setTraceInfos(stepTraceInfos);
                logger.fine("fetched StepLogInfo:" + stepLogInfo);
                return stepLogInfo;
            }
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error while executing db query", exception);
            throw new JobServiceSystemException("Error while executing db query", exception);
        }
    }

    // Returns at most the first 1000 characters of the clob, marking truncated content
    private String getStringFromClob(Clob clob, Long stepId) throws SQLException {
        // An empty CLOB gives the text "No Output" and a null one gives null. Otherwise, with a
        // length of 2500, the first 1000 characters are read and " [...]" is appended; with a
        // length of 40, the whole text is returned as is.
        try {
            if (clob != null) {
                StringBuilder content = null;
                long size = clob.length();
                logger.fine("Clob size:" + size);
                if (size == 0) {
                    return "No Output";
                } else {
                    content = new StringBuilder();
                }
                // CLOB positions start at 1, so getSubString(1, n) reads the first n characters.
                // The int cast cannot overflow, since n is at most 1000.
                long retrievalCount = Math.min(size, 1000L);
                String sampleContent = clob.getSubString(1L, (int) retrievalCount);
                content.append(sampleContent);
                if (size > 1000L) {
                    content.append(" [...]");
                }
                return content.toString();
            } else {
                logger.warning("clob from MGMT_JOB_OUTPUT is null for step_id: " + stepId);
                return null;
            }
        } finally {
            // Runs on every path, including the early returns, and releases the resources the
            // driver holds for this CLOB.
            if (Objects.nonNull(clob)) {
                clob.free();
            }
        }
    }

    /**
     * Cursor-paged DISP_TOT_STEPS samples. The helper builds the page with the cursor, counts the
     * whole interval and uses each item's timestamp as the cursor key. The SQL cause is logged,
     * but the rethrown exception carries only the message.
     */
    @Override
    public PaginatedResourceListResult<StepMetricInfo> getTotalSteps(TimeParams interval,
                                                                     PaginationParams pagination) {
        CursorDBPagination dbPagination = new CursorDBPagination(pagination);
        try (Connection connection = getConnection()) {
            return dbPagination.getPaginatedResult(
                    dbpg -> getTotalStepsStatement(connection, interval, dbpg),
                    () -> getTotalStepsCountStatement(connection, interval),
                    RepositoryServiceImpl::parseStepMetricInfoResult,
                    StepMetricInfo::getTimestamp
            );
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting step statistics", e);
            throw new JobServiceSystemException("Error getting step statistics");
        }
    }

    /**
     * Builds one page of DISP_TOT_STEPS samples. With a cursor key, a forward page uses it as the
     * exclusive upper bound and sorts newest first, while a backward page uses it as the exclusive
     * lower bound and sorts oldest first. For example, forward with from F and cursor C gives
     * log_timestamp > F AND < C, DESC, FETCH NEXT limit.
     */
    static PreparedStatement getTotalStepsStatement(Connection connection, TimeParams interval,
                                                    CursorDBPagination dbPagination) throws SQLException {
        boolean isForward = dbPagination.isForward();
        String pageTimestamp = dbPagination.getCursorKey();
        String timestampFrom = interval.getTimeFrom();
        String timestampTo = interval.getTimeTo();
        timestampTo = (isForward && !isEmpty(pageTimestamp) ? pageTimestamp : timestampTo);
        timestampFrom = (!isForward && !isEmpty(pageTimestamp) ? pageTimestamp : timestampFrom);
        boolean timestampFromEmpty = isEmpty(timestampFrom);
        boolean timestampToEmpty = isEmpty(timestampTo);

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT log_timestamp AS time_stamp, metric_value")
                .append("   FROM em_job_metrics")
                .append("  WHERE metric_name = 'DISP_TOT_STEPS'");
        if (!timestampFromEmpty) sb.append(" AND log_timestamp > ?");
        if (!timestampToEmpty) sb.append(" AND log_timestamp < ?");
        // Sorting a backward page ascending from the cursor makes FETCH NEXT keep the rows nearest
        // the cursor rather than the oldest rows of the interval.
        sb.append(isForward ? " ORDER BY log_timestamp DESC" : " ORDER BY log_timestamp")
                .append(" FETCH NEXT ? ROWS ONLY");
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getTotalStepsStatement");
        // Bind positions follow the order the optional clauses were appended: lower bound, upper
        // bound, then the row limit. Binding in any other order would put values in the wrong
        // placeholders.
        int bindIndex = 0;
        if (!timestampFromEmpty) {
            stmt.setTimestamp(++bindIndex, parseTimestamp(timestampFrom), UTC_CALENDAR.get());
            logger.finer("timestampFrom: " + timestampFrom);
        }
        if (!timestampToEmpty) {
            stmt.setTimestamp(++bindIndex, parseTimestamp(timestampTo), UTC_CALENDAR.get());
            logger.finer("timestampTo: " + timestampTo);
        }
        stmt.setInt(++bindIndex, dbPagination.getLimit());
        return stmt;
    }

    /**
     * Ignores the cursor, so the total covers the whole requested interval rather than what is
     * left after the current page.
     */
    static PreparedStatement getTotalStepsCountStatement(Connection connection,
                                                         TimeParams interval) throws SQLException {

        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean timestampFromEmpty = isEmpty(timeFrom);
        boolean timestampToEmpty = isEmpty(timeTo);

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT count(*) as cnt")
                .append("   FROM em_job_metrics")
                .append("  WHERE metric_name = 'DISP_TOT_STEPS'");
        if (!timestampFromEmpty) sb.append(" AND log_timestamp > ?");
        if (!timestampToEmpty) sb.append(" AND log_timestamp < ?");
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getTotalStepsCountStatemen");
        int bindIndex = 0;
        if (!timestampFromEmpty) {
            stmt.setTimestamp(++bindIndex, parseTimestamp(timeFrom), UTC_CALENDAR.get());
            logger.finer("timestampFrom: " + timeFrom);
        }
        if (!timestampToEmpty) {
            stmt.setTimestamp(++bindIndex, parseTimestamp(timeTo), UTC_CALENDAR.get());
            logger.finer("timestampTo: " + timeTo);
        }
        return stmt;
    }

    /**
     * Maps each row to a StepMetricInfo, reading time_stamp with the UTC calendar and metric_value
     * as an int. Every row is also logged at INFO. The limit argument is there only so the method
     * fits the pagination parser signature.
     */
    public static List<StepMetricInfo> parseStepMetricInfoResult(ResultSet resultSet, int limit) throws SQLException {
        List<StepMetricInfo> stepMetrics = new LinkedList<>();
        while (resultSet.next()) {
            StepMetricInfo step = new StepMetricInfo();
            step.setTimestamp(formatTimestamp(resultSet.getTimestamp("time_stamp", UTC_CALENDAR.get())));
            step.setValue(resultSet.getInt("metric_value"));
            logger.info("Fetched:" + step);
            stepMetrics.add(step);
        }
        return stepMetrics;
    }

    /**
     * Adapter with the (pagination, result set) parameter order, passing the page limit through to
     * the other overload.
     */
    public static List<StepMetricInfo> parseStepMetricInfoResult(AbstractDBPagination pagination,
                                                                 ResultSet resultSet) throws SQLException {
        return parseStepMetricInfoResult(resultSet, pagination.getLimit());
    }

    /**
     * Same cursor flow as getTotalSteps, but reads the repository backlog metric from
     * gc$metric_values.
     */
    @Override
    public PaginatedResourceListResult<StepMetricInfo> getStepsBacklog(TimeParams interval, PaginationParams pagination) {
        interval.getTimeFrom();
        interval.getTimeTo();
        CursorDBPagination dbPagination = new CursorDBPagination(pagination);
        try (Connection connection = getConnection()) {
            return dbPagination.getPaginatedResult(
                    dbpg -> getStepsBacklogStatement(connection, interval, dbpg),
                    () -> getStepsBacklogCountStatement(connection, interval),
                    RepositoryServiceImpl::parseStepMetricInfoResult,
                    StepMetricInfo::getTimestamp
            );
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting step statistics", e);
            throw new JobServiceSystemException("Error getting step statistics");
        }
    }

    /**
     * Selects the repository_job_backlog column of the Repository_Job_Dispatcher metric group for
     * the repository entity. The cursor handling matches getTotalStepsStatement: forward pages
     * sort newest first below the cursor, and backward pages sort oldest first above it.
     */
    static PreparedStatement getStepsBacklogStatement(Connection connection, TimeParams interval, CursorDBPagination dbPagination) throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean isForward = dbPagination.isForward();
        String pageTime = dbPagination.getCursorKey();
        timeTo = (isForward && !isEmpty(pageTime) ? pageTime : timeTo);
        timeFrom = (!isForward && !isEmpty(pageTime) ? pageTime : timeFrom);
        boolean timeFromEmpty = isEmpty(timeFrom);
        boolean timeToEmpty = isEmpty(timeTo);
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT collection_time_utc AS time_stamp, value AS metric_value")
                .append("   FROM gc$metric_values")
                .append("  WHERE metric_group_name = 'Repository_Job_Dispatcher'")
                .append("    AND metric_column_name = 'repository_job_backlog'")
                .append("    AND entity_name = 'Management Services and Repository'")
                .append("    AND entity_type = 'oracle_emrep' ");
        // The bound timestamps are cast to DATE before they are compared with collection_time_utc,
        // so the comparison is made between DATE values.
        if (!timeFromEmpty) sb.append(" AND collection_time_utc > CAST(? AS DATE) ");
        if (!timeToEmpty) sb.append(" AND collection_time_utc < CAST(? AS DATE) ");
        sb.append(isForward ? "ORDER BY collection_time_utc DESC" : "ORDER BY collection_time_utc")
                .append(" FETCH NEXT ? ROWS ONLY");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getStepsBacklogStatement");
        int bindIndex = 0;
        if (!timeFromEmpty) {
            stmt.setTimestamp(++bindIndex, parseTimestamp(timeFrom), UTC_CALENDAR.get());
            logger.finer("timeFrom: " + timeFrom);
        }
        if (!timeToEmpty) {
            stmt.setTimestamp(++bindIndex, parseTimestamp(timeTo), UTC_CALENDAR.get());
            logger.finer("timeTo: " + timeTo);
        }
        stmt.setInt(++bindIndex, dbPagination.getLimit());
        return stmt;
    }

    /**
     * The count applies the same entity and interval filters but no cursor, so it counts every
     * sample in the interval.
     */
    static PreparedStatement getStepsBacklogCountStatement(Connection connection, TimeParams interval) throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean timeFromEmpty = isEmpty(timeFrom);
        boolean timeToEmpty = isEmpty(timeTo);
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT count(*) as cnt")
                .append("   FROM gc$metric_values")
                .append("  WHERE metric_group_name = 'Repository_Job_Dispatcher'")
                .append("    AND metric_column_name = 'repository_job_backlog'")
                .append("    AND entity_name = 'Management Services and Repository'")
                .append("    AND entity_type = 'oracle_emrep' ");
        if (!timeFromEmpty) sb.append(" AND collection_time_utc > CAST(? AS DATE) ");
        if (!timeToEmpty) sb.append(" AND collection_time_utc < CAST(? AS DATE) ");
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getStepsBacklogCountStatement");
        int bindIndex = 0;
        if (!timeFromEmpty) {
            stmt.setTimestamp(++bindIndex, parseTimestamp(timeFrom), UTC_CALENDAR.get());
            logger.finer("timeFrom: " + timeFrom);
        }
        if (!timeToEmpty) {
            stmt.setTimestamp(++bindIndex, parseTimestamp(timeTo), UTC_CALENDAR.get());
            logger.finer("timeTo: " + timeTo);
        }
        return stmt;
    }

    /**
     * Hybrid pagination uses both an offset and a cursor key, taken here from each step's start
     * time, to page the step history.
     */
    @Override
    public PaginatedResourceListResult<StepInfo> getStepsStats(TimeParams interval, PaginationParams pagination) {
        HybridDBPagination dbPagination = new HybridDBPagination(pagination);
        try (Connection connection = getConnection()) {
            return dbPagination.getPaginatedResult(
                    dbpg -> getStepsStatsQuery(connection, interval, dbpg),
                    () -> getStepsStatsCountStatement(connection, interval),
                    RepositoryServiceImpl::parseStepsStatsResult,
                    StepInfo::getTimeStart
            );
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting step statistics", e);
            throw new JobServiceSystemException("Error getting step statistics");
        }
    }

    /**
     * Builds a hybrid page of step history joined with mgmt_job. The cursor key replaces the upper
     * bound going forward and the lower bound going back. The inner query fetches limit + offset
     * rows WITH TIES on start_time, and the outer query re-sorts with name tie-breakers, skips
     * offset and, going forward, keeps limit.
     */
    static PreparedStatement getStepsStatsQuery(Connection connection, TimeParams interval,
                                                HybridDBPagination dbPagination) throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean isForward = dbPagination.isForward();
        long offset = dbPagination == null ? 0 : dbPagination.getOffset();
        String pageTimestamp = dbPagination.getCursorKey();
        int limit = dbPagination == null ? 0 : dbPagination.getLimit();
        timeTo = (isForward && !isEmpty(pageTimestamp) ? pageTimestamp : timeTo);
        timeFrom = (!isForward && !isEmpty(pageTimestamp) ? pageTimestamp : timeFrom);

        boolean timeFromEmpty = isEmpty(timeFrom);
        boolean timeToEmpty = isEmpty(timeTo);
        StringBuilder sb = new StringBuilder();
        // The CTE is needed because FETCH FIRST WITH TIES can only keep ties on its own ORDER BY
        // key. The outer query then adds job and step names to make the order within one
        // start_time fixed.
        sb.append("WITH limit_query AS (")
                .append("  SELECT step_name, step_status, job_name, job_type, execution_id, step_id,")
                .append(" start_time, end_time")
                .append("     FROM mgmt_job_history JOIN mgmt_job USING(job_id)");

        if (!timeFromEmpty || !timeToEmpty) {
            sb.append(" WHERE");
            // Note that if both timeFrom & timeTo are specified,
            // it will be exclusive on the lower end, but inclusive on the upper end
            if (!timeFromEmpty && !timeToEmpty) {
                sb.append(" start_time > CAST(? AS DATE) AND start_time <= CAST(? AS DATE) ");
            } else if (!timeFromEmpty) {
                sb.append(" start_time > CAST(? AS DATE) ");
            } else {
                sb.append(" start_time <= CAST(? AS DATE) ");
            }
        }
        sb.append(isForward ? "    ORDER BY start_time DESC" : "    ORDER BY start_time ")
                .append("    FETCH FIRST ? ROWS WITH TIES")
                .append(")")
                .append("  SELECT * FROM limit_query")
                // Job and step names break ties between equal start times
                .append(isForward ? "  ORDER BY start_time DESC, job_name, step_name"
                        : "  ORDER BY start_time, job_name DESC, step_name DESC");
        // Appended only for a positive offset, so a first page has no OFFSET clause and no extra
        // bind variable.
        if (offset > 0)
            sb.append(" OFFSET ? ROWS");
        // A backward page has no outer limit: it returns everything the inner query fetched after
        // the offset, ties included.
        if (isForward && limit > 0)
            sb.append(" FETCH NEXT ? ROWS ONLY");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getStepsStatsQuery");
        int bindIndex = 0;
        if (!timeFromEmpty) {
            stmt.setTimestamp(++bindIndex, parseDate(timeFrom), UTC_CALENDAR.get());
        }
        if (!timeToEmpty) {
            stmt.setTimestamp(++bindIndex, parseDate(timeTo), UTC_CALENDAR.get());
        }
        // The inner fetch size is limit + offset. For example, limit 20 and offset 5 fetch 25 rows
        // plus ties; the outer query skips 5 and, going forward, returns 20.
        stmt.setLong(++bindIndex, limit + offset);

        if (offset > 0)
            stmt.setLong(++bindIndex, offset);
        if (isForward && limit > 0)
            stmt.setInt(++bindIndex, limit);
        return stmt;
    }



   
    /**
     * Counts mgmt_job_history rows in the interval with the same exclusive lower and inclusive
     * upper bounds, but without the join to mgmt_job or any cursor.
     */
    static PreparedStatement getStepsStatsCountStatement(Connection conn, TimeParams interval) throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean timeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean timeToEmpty = LangUtil.isEmpty(timeTo);
        StringBuilder sb = new StringBuilder("SELECT count(*) as cnt FROM mgmt_job_history");
        if(!timeFromEmpty || !timeToEmpty) {
            sb.append(" WHERE");
            if(!timeFromEmpty && !timeToEmpty)
                sb.append(" start_time > CAST(? AS DATE) AND start_time <= CAST(? AS DATE) ");
            else if(!timeFromEmpty)
                sb.append(" start_time > CAST(? AS DATE)");
            else
                sb.append(" start_time <= CAST(? AS DATE)");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(conn, sb, "getStepsStatsCountStatement");
        int bindIndex = 0;
        if (!timeFromEmpty)
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        if (!timeToEmpty)
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        return stmt;
    }

    /**
     * Maps history rows to StepInfo. Status codes go through Status.get(...).getString(), and
     * start and end times are read in UTC. A missing start or end leaves that field and the
     * duration unset.
     */
    static List<StepInfo> parseStepsStatsResult(ResultSet resultSet, int limit) throws SQLException {
        List<StepInfo> stepStats = new LinkedList<>();
        while(resultSet.next()) {
            StepInfo step = new StepInfo();
            step.setStepName(resultSet.getString("step_name"));
            step.setStepStatus(Status.get(resultSet.getInt("step_status")).getString());
            step.setJobName(resultSet.getString("job_name"));
            step.setJobType(resultSet.getString("job_type"));
            step.setExecutionId(resultSet.getString("execution_id"));
            step.setStepId(resultSet.getString("step_id"));
            Timestamp startTime = resultSet.getTimestamp("start_time", UTC_CALENDAR.get());
            if(null != startTime) {
                step.setTimeStart(DateTimeUtils.formatDate(startTime));
            }
            Timestamp endTime = resultSet.getTimestamp("end_time", UTC_CALENDAR.get());
            if(null != endTime) {
                step.setTimeEnd(DateTimeUtils.formatDate(endTime));
                if(null != startTime) {
                    // The duration is in milliseconds. For example, a start at 10:00:00 and an end
                    // at 10:00:02.5 give 2500.
                    step.setExecDuration(endTime.getTime() - startTime.getTime());
                }
            }
            logger.info("Fetched:" + step);
            stepStats.add(step);                
        }
        return stepStats;
    }

    /**
     * Counts rows whose step$retry_count parameter value, cast to INT, is at least the bound 2,
     * optionally limited by the execution start time. Each retry parameter row of a matching
     * execution adds one to the count.
     */
    static PreparedStatement getRetriedStepsCountStatement(Connection conn,
                                                           TimeParams interval)
        throws SQLException {

        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

        // The CAST assumes every matching scalar_value holds an integer. A non-numeric value makes
        // the query fail, and the caller turns that failure into JobServiceSystemException.
        StringBuilder sb =
            new StringBuilder("SELECT COUNT(MJ.JOB_NAME) FROM MGMT_JOB_PARAMETER MJP, MGMT_JOB MJ, " +
                              "mgmt_job_exec_summary mjes  WHERE MJP.PARAMETER_NAME LIKE 'step$retry_count%' AND " +
                              "CAST(MJP.SCALAR_VALUE AS INT) >= ? ");
        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        sb.append("AND MJP.JOB_ID=MJ.JOB_ID and mj.job_id = mjes.job_id " +
            "and mjes.execution_id = mjp.execution_id");
        PreparedStatement stmt = getStatementFromStringBuilder(conn, sb, "getRetriedStepsCountStatement");
        int bindIndex = 0;
        stmt.setInt(++bindIndex, 2); //retry count should be greater than or equal to 2
        if (!isTimeFromEmpty)
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        if (!isTimeToEmpty)
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        return stmt;

    }

    /**
     * Returns 0 when the query gives no row. SQL errors are logged and rethrown with the cause.
     */
    @Override
    public Integer getRetriedStepsCount(TimeParams interval) {

        Integer retriedStepsJobCount = 0;
        try(Connection con = getConnection();
            PreparedStatement getRetryCountStmt =
                getRetriedStepsCountStatement(con, interval);
            ResultSet resultSet = getRetryCountStmt.executeQuery()) {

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
     * Lists retried steps with job, target and step-type display data, highest retry count first,
     * then by job and step name. The left-joined subquery collapses each execution's targets to
     * one row: the smallest target_guid as the representative and the number of targets.
     */
    static PreparedStatement getRetriedStepsStatement(Connection conn,
                                                      TimeParams interval,
                                                      OffsetDBPagination dbPagination)
        throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb =
            new StringBuilder("SELECT mjh.step_name, mjh.step_id, " +
                              "mjh.start_time step_start_time, mjh.end_time step_end_time, " +
                              "mj.job_id, mj.job_type,  mj.job_name,  mj.job_owner, mt.target_guid, " +
                              "mt.target_name, mt.target_type, mjet.target_count, mjh.step_type, " +
                              "mjh.step_status, mjp.execution_id job_execution_id, mjp.scalar_value " +
                              "retry_count, ejts.step_nlsid, ejts.step_default " +
                "FROM mgmt_job_parameter mjp " +
                "LEFT JOIN (SELECT job_id, execution_id, MIN(target_guid) AS target_guid, " +
                  "COUNT(target_guid) AS target_count FROM mgmt_job_ext_targets " +
                  "GROUP BY job_id, execution_id) mjet ON " +
                  "mjp.job_id = mjet.job_id AND mjp.execution_id = mjet.execution_id " +
                "LEFT JOIN mgmt_targets mt ON mjet.target_guid = mt.target_guid, " +
                "mgmt_job_exec_summary mjes, mgmt_job_history mjh, mgmt_job mj, " +
                "em_job_type_steps ejts " +
                "WHERE mjp.execution_id = mjes.execution_id AND mjp.job_id = mjes.job_id " +
                "AND mjp.job_id = mj.job_id AND mjp.execution_id = mjh.execution_id " +
                "AND mjp.job_id = mjh.job_id  AND " +
                "mjp.parameter_name LIKE 'step$retry_count%' AND " +
                "CAST(mjp.scalar_value AS INT) >= ? ");
              
        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        // Ties the retry parameter to the step in each history row: the parameter name must be
        // step$retry_count$ followed by that step's id, so each step is paired only with its own
        // counter.
        sb.append("AND mjp.parameter_name = 'step$retry_count$' || mjh.step_id " +
            "AND mjes.job_type_id = ejts.job_type_id " +
            "AND mjh.step_name = ejts.step_name " +
            "ORDER BY CAST(retry_count AS INT) DESC, mj.job_name, mjh.step_name");
        // Offset and limit clauses are added only for positive values, and are bound in the same
        // order at the end.
        if (dbPagination.getOffset() > 0) {
            sb.append(" OFFSET ? ROWS");
        }
        if (dbPagination.getLimit() > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(conn, sb, "getRetriedStepsStatement");
        int bindIndex = 0;        
        stmt.setInt(++bindIndex, 2); //retry count should be greater than or equal to 2
        if (!isTimeFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom),
                              UTC_CALENDAR.get());
        }
        if (!isTimeToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo),
                              UTC_CALENDAR.get());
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
     * Maps retried-step rows and resolves user-friendly names through NLSUtils. A step's name is
     * looked up with its job type, its NLS id and default text, and the raw step name as
     * arguments. Target columns are null when the execution has no external targets.
     */
    static List<StepRetriedJobsInfo> parseRetriedStepsInfoResult(NLSUtils nls, ResultSet resultSet,
                                                                 int limit) throws SQLException {
        List<StepRetriedJobsInfo> stepRetriedJobsInfos = new LinkedList<>();
        while (resultSet.next()) {
            StepRetriedJobsInfo stepRetriedJobsInfo =
                new StepRetriedJobsInfo();

            stepRetriedJobsInfo.setJobExecutionId(resultSet.getString("job_execution_id"));
            stepRetriedJobsInfo.setJobId(resultSet.getString("job_id"));            
            stepRetriedJobsInfo.setRetryCount(resultSet.getString("retry_count"));
            stepRetriedJobsInfo.setStepId(resultSet.getLong("step_id"));
            stepRetriedJobsInfo.setStepStatus(resultSet.getInt("step_status"));
            
            String jobType = resultSet.getString("job_type");
            stepRetriedJobsInfo.setJobType(jobType);            
            stepRetriedJobsInfo.setJobTypeUFN(nls.getJobTypeUserFriendlyName(jobType));            
            
            String stepName = resultSet.getString("step_name");            
            stepRetriedJobsInfo.setStepName(stepName);            
            stepRetriedJobsInfo.setStepNameUFN(nls.getStepUserFriendlyName(jobType,
                                               resultSet.getString("step_nlsid"),
                                               resultSet.getString("step_default"),
                                               stepName));  

            stepRetriedJobsInfo.setJobOwner(resultSet.getString("job_owner"));
            
            stepRetriedJobsInfo.setTargetName(resultSet.getString("target_name"));
            
            String targetType = resultSet.getString("target_type");
            stepRetriedJobsInfo.setTargetType(targetType);            
            stepRetriedJobsInfo.setTargetTypeUFN(nls.getTargetTypeUserFriendlyName(targetType));
            
            stepRetriedJobsInfo.setTargetGuid(resultSet.getString("target_guid"));                        
            stepRetriedJobsInfo.setTargetCount(resultSet.getInt("target_count"));                        

            Timestamp startTime = resultSet.getTimestamp("step_start_time", UTC_CALENDAR.get());
            if(null != startTime) {
                stepRetriedJobsInfo.setTimeStart(DateTimeUtils.formatDate(startTime));
            }
            Timestamp endTime = resultSet.getTimestamp("step_end_time", UTC_CALENDAR.get());
            if(null != endTime) {
                stepRetriedJobsInfo.setTimeEnd(DateTimeUtils.formatDate(endTime));
                if(null != startTime) {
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
     * Each parse call builds an NLSUtils from the request, so display names follow the caller's
     * request locale.
     */
    @Override
    public PaginatedResourceListResult<StepRetriedJobsInfo> getRetriedStepsInfo(HttpServletRequest request,
                                                                                                  TimeParams interval,
                                                                                                  PaginationParams pagination) {
        //limit <= 0 or offset <= 0 are ignored
        OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);
        try(Connection con = getConnection()) {
            return dbPagination.getPaginatedResult(pg -> getRetriedStepsStatement(con, interval, pg),
                                                   () -> getRetriedStepsCountStatement(con, interval),
                                                   (rs, l) -> parseRetriedStepsInfoResult(new NLSUtils(request), rs, l));
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting retried steps: ", e);
            throw new JobServiceSystemException("Error getting retried steps: ", e);
        }
    }
    
    /**
     * Same count shape as the retried-steps count, but on job$retry_count parameters, with one row
     * per matching parameter of an execution.
     */
    static PreparedStatement getRetriedJobsCountStatement(Connection conn,
                                                          TimeParams interval)
        throws SQLException {

        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb =
              new StringBuilder("SELECT COUNT(mj.job_name) " +
              "FROM mgmt_job_parameter mjp, mgmt_job mj, mgmt_job_exec_summary mjes " +
              "WHERE mjp.parameter_name LIKE 'job$retry_count%' " +
              "AND CAST(mjp.scalar_value AS INT) >= ? ");


        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        sb.append("AND mjp.job_id=mj.job_id and mj.job_id = mjes.job_id "+
        "and mjes.execution_id = mjp.execution_id");
        PreparedStatement stmt = getStatementFromStringBuilder(conn, sb, "getRetriedJobsCountStatement");
        int bindIndex = 0;
        stmt.setInt(++bindIndex, 2); //retry count should be greater than or equal to 2
        if (!isTimeFromEmpty)
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        if (!isTimeToEmpty)
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        return stmt;
    }

    /**
     * Returns 0 when the query gives no row; SQL errors are logged and rethrown with the cause.
     */
    @Override
    public Integer getRetriedJobsCount(TimeParams interval) {
        Integer retriedJobsCount = 0;
        try(Connection con = getConnection();
            PreparedStatement getRetryCountStmt =
                getRetriedJobsCountStatement(con, interval);
            ResultSet resultSet = getRetryCountStmt.executeQuery()) {

            if (resultSet.next()) {
                retriedJobsCount = resultSet.getInt(1);
            }
            logger.fine(" retriedJobsCount: " + retriedJobsCount);
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting retried jobs count: ", e);
            throw new JobServiceSystemException("Error getting retried jobs count: ", e);
        }
        return retriedJobsCount;
    }

    /**
     * Lists executions whose job$retry_count parameter is at least 2, with the representative
     * target and target count from the grouped left join. Rows are ordered only by retry count, so
     * equal counts have no fixed order between them.
     */
    static PreparedStatement getRetriedJobsStatement(Connection conn,
                                                     TimeParams interval,
                                                     OffsetDBPagination dbPagination)
        throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb =
            new StringBuilder("SELECT mj.job_name, mjes.status, mj.job_type, mjes.job_id, mjes.execution_id, " +
              "mjp.scalar_value retry_count, mjes.start_time, mjes.end_time, " +
              "mt.target_guid, mt.target_name, mt.target_type, mjet.target_count " +
              "FROM mgmt_job mj, mgmt_job_exec_summary mjes, mgmt_job_parameter mjp " +
              "LEFT JOIN (SELECT job_id, execution_id, MIN(target_guid) AS target_guid, " +
              "COUNT(target_guid) AS target_count " +
              "FROM mgmt_job_ext_targets " +
              "GROUP BY job_id, execution_id) mjet ON " +
              "mjp.job_id = mjet.job_id AND mjp.execution_id = mjet.execution_id " +
              "LEFT JOIN mgmt_targets mt ON " +
              "mjet.target_guid = mt.target_guid " +
              "WHERE mjp.parameter_name LIKE 'job$retry_count%' AND " +
              "CAST(mjp.scalar_value AS INT) >= ? " +
              "AND mjp.job_id = mj.job_id AND mj.job_id = mjes.job_id " +
              "AND mjes.execution_id = mjp.execution_id ");
        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        sb.append("ORDER BY CAST(retry_count AS INT ) DESC");

        if (dbPagination.getOffset() > 0) {
            sb.append(" OFFSET ? ROWS");
        }
        if (dbPagination.getLimit() > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }

        PreparedStatement stmt = getStatementFromStringBuilder(conn, sb, "getRetriedJobsStatement");
        int bindIndex = 0;
        stmt.setInt(++bindIndex, 2); //set retry count >=2
        if (!isTimeFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom),
                              UTC_CALENDAR.get());
        }
        if (!isTimeToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo),
                              UTC_CALENDAR.get());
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
     * Maps execution target rows and resolves each target type's display name through NLSUtils.
     */
    static List<TargetInfo> parseExecutionTargetsResult(NLSUtils nls, ResultSet resultSet) throws SQLException {
        List<TargetInfo> targetList = new ArrayList<>();
        while (resultSet.next()) {
            TargetInfo targetInfo = new TargetInfo();
            targetInfo.setTargetGuid(resultSet.getString("target_guid"));
            targetInfo.setTargetName(resultSet.getString("target_name"));

            String targetType = resultSet.getString("target_type");
            targetInfo.setTargetType(targetType);
            targetInfo.setTargetTypeUFN(nls.getTargetTypeUserFriendlyName(targetType));

            targetList.add(targetInfo);
        }
        return targetList;
    }

    /**
     * Builds a JobInfo for each row and wraps it in a JobStatsInfo carrying the retry count (read
     * as an int), formatted start and end times and, when both are present, the duration in
     * milliseconds.
     */
    static List<JobStatsInfo> parseRetriedJobsInfoResult(NLSUtils nls, ResultSet resultSet, int limit) throws SQLException {

        // list to maintain all the job latency stats for retried jobs
        List<JobStatsInfo> jobRetriedInfos = new LinkedList<>();

        // for each tuple in the result set ...
        while (resultSet.next()) {
            JobInfo jobInfo = new JobInfo();
            jobInfo.setJobName(resultSet.getString("job_name"));

            String jobType = resultSet.getString("job_type");
            jobInfo.setJobType(jobType);
            jobInfo.setJobTypeUFN(nls.getJobTypeUserFriendlyName(jobType));

            jobInfo.setExecutionId(resultSet.getString("execution_id"));
            jobInfo.setJobId(resultSet.getString("job_id"));
            // convert job status code to meaningful string and set it
            jobInfo.setJobStatus(Status.get(resultSet.getInt("status")).getString());

            jobInfo.setTargetGuid(resultSet.getString("target_guid"));
            jobInfo.setTargetName(resultSet.getString("target_name"));

            String targetType = resultSet.getString("target_type");
            jobInfo.setTargetType(targetType);
            jobInfo.setTargetTypeUFN(nls.getTargetTypeUserFriendlyName(targetType));

            jobInfo.setTargetCount(resultSet.getInt("target_count"));

            JobStatsInfo jobStatsInfo = new JobStatsInfo();
            jobStatsInfo.setJobInfo(jobInfo);
            jobStatsInfo.setRetryCount(resultSet.getInt("retry_count"));

            Timestamp startTime = resultSet.getTimestamp("start_time", UTC_CALENDAR.get());
            if (null != startTime) {
                jobStatsInfo.setTimeStart(DateTimeUtils.formatDate(startTime));
            }

            Timestamp endTime = resultSet.getTimestamp("end_time", UTC_CALENDAR.get());
            if (null != endTime) {
                // date endTime is formatted to string
                jobStatsInfo.setTimeEnd(DateTimeUtils.formatDate(endTime));

                // both startTime and finishTime is used in getting the execution duration
                if (null != startTime) {
                    jobStatsInfo.setExecDuration(endTime.getTime() - startTime.getTime());
                }
            }

            // print the fetched job latencies
            logger.info("Fetched:" + jobStatsInfo);
            // add this jobStats to list
            jobRetriedInfos.add(jobStatsInfo);
        }

        return jobRetriedInfos;
    }

    /**
     * Offset-paged retried jobs. The count statement applies the same filters, and display names
     * come from the request's NLSUtils.
     */
    @Override
    public PaginatedResourceListResult<JobStatsInfo> getRetriedJobsInfo(HttpServletRequest request, TimeParams interval, PaginationParams pagination) {

        final OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);

        try (Connection connection = getConnection()) {
            return dbPagination.getPaginatedResult(pg -> getRetriedJobsStatement(connection, interval, pg), () -> getRetriedJobsCountStatement(connection, interval),
                    (rs, l) -> parseRetriedJobsInfoResult(new NLSUtils(request), rs, l));
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting retried jobs info: ", e);
            throw new JobServiceSystemException("Error getting retried jobs info: ", e);
        }
    }

    /**
     * Unlike most counts here, an SQL error is only logged and the method returns 0, so callers
     * get 0 both for an empty interval and for a failed query.
     */
    @Override
    public Integer getJobsExecutionCount(TimeParams interval) {

        int count = 0;
        try (Connection connection = getConnection()) {

            try (PreparedStatement getRetryCountStmt = getJobsExecutionCountStatement(connection, interval);
                    ResultSet resultSet = getRetryCountStmt.executeQuery();) {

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
     * Hybrid-paged executions, using each item's start time as the cursor key. The total comes
     * from getJobsExecutionCountStatement.
     */
    @Override
    public PaginatedResourceListResult<JobStatsInfo> getJobsExecutionDetails(TimeParams interval, PaginationParams pagination) {

        final HybridDBPagination dbPagination = new HybridDBPagination(pagination);

        try (Connection connection = getConnection()) {
            return dbPagination.getPaginatedResult(dbpg -> getJobsExecutionDetailsStatement(connection, interval, dbpg),
                    () -> getJobsExecutionCountStatement(connection, interval),
                    RepositoryServiceImpl::parseJobsExecutionDetailsResult, JobStatsInfo::getTimeStart);
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting step statistics", e);
            throw new JobServiceSystemException("Error getting step statistics");
        }
    }

    /**
     * Counts executions joined to their job, excluding status codes 1, 17, 18 and 19, with the
     * lower bound exclusive and the upper bound inclusive on the execution start time.
     */
    static PreparedStatement getJobsExecutionCountStatement(Connection connection, TimeParams interval) throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();

        final boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        final boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb = new StringBuilder("SELECT     count(1) ");
        sb.append("FROM       mgmt_job ");
        sb.append("JOIN  mgmt_job_exec_summary MJES USING (job_id)");
        sb.append("WHERE      status NOT IN (1,17,18,19) ");

        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }

        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getJobsExecutionCountStatement");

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
     * Same hybrid scheme as getStepsStatsQuery, applied to execution summaries: the cursor
     * replaces one bound, and the inner CTE fetches limit + offset rows with ties. The outer query
     * re-sorts with job name and execution id as tie-breakers, applies the offset and, going
     * forward, the limit.
     */
    static PreparedStatement getJobsExecutionDetailsStatement(Connection connection, TimeParams interval, HybridDBPagination dbPagination) throws SQLException {

        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();

        final boolean isForward = dbPagination.isForward();
        final long offset = dbPagination == null ? 0 : dbPagination.getOffset();
        final String pageTimestamp = dbPagination.getCursorKey();
        final int limit = dbPagination == null ? 0 : dbPagination.getLimit();

        // the page cursor replaces the upper bound when paging forward and the lower bound when paging back
        timeTo = (isForward) && (!LangUtil.isEmpty(pageTimestamp)) ? pageTimestamp : timeTo;
        timeFrom = !isForward && (!LangUtil.isEmpty(pageTimestamp)) ? pageTimestamp : timeFrom;

        final boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        final boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb = new StringBuilder(" WITH base_select AS (");
        sb.append("    SELECT job_name, status, job_type, job_id, execution_id, start_time, end_time ");
        sb.append("     FROM mgmt_job ");
        sb.append("     JOIN mgmt_job_exec_summary MJES USING (job_id) ");
        sb.append("     WHERE status NOT IN (1,17,18,19)");

        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }

        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }

        sb.append(isForward ? "    ORDER BY start_time DESC" : "    ORDER BY start_time ");
        sb.append("    FETCH FIRST ? ROWS WITH TIES) ");
        sb.append("SELECT * from base_select");
        sb.append(isForward ? "  ORDER BY start_time DESC, job_name, execution_id" : "  ORDER BY start_time, job_name DESC, execution_id DESC");

        if (offset > 0) {
            sb.append(" OFFSET ? ROWS");
        }

        if (isForward && (limit > 0)) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getJobsExecutionCountStatement");

        int bindIndex = 0;
        if (!isTimeFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }

        if (!isTimeToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }

        // The first bind after the time bounds is the inner fetch size. For example, limit 50 and
        // offset 100 fetch 150 rows plus ties.
        stmt.setLong(++bindIndex, limit + offset);

        if (offset > 0) {
            stmt.setLong(++bindIndex, offset);
        }

        if (isForward && (limit > 0)) {
            stmt.setInt(++bindIndex, limit);
        }

        return stmt;
    }

    /**
     * Maps execution rows to JobStatsInfo without target or display-name data. Durations are in
     * milliseconds and set only when both times are present.
     */
    static List<JobStatsInfo> parseJobsExecutionDetailsResult(ResultSet resultSet, int limit) throws SQLException {
        // list to maintain all the job latency stats collected
        List<JobStatsInfo> jobStatsList = new LinkedList<>();

        // for each tuple in the result set ...
        while (resultSet.next()) {
            JobInfo jobInfo = new JobInfo();
            jobInfo.setJobName(resultSet.getString("job_name"));
            jobInfo.setJobStatus(Status.get(resultSet.getInt("status")).getString());
            jobInfo.setJobType(resultSet.getString("job_type"));
            jobInfo.setJobId(resultSet.getString("job_id"));
            jobInfo.setExecutionId(resultSet.getString("execution_id"));

            JobStatsInfo jobStatsInfo = new JobStatsInfo();
            jobStatsInfo.setJobInfo(jobInfo);

            Timestamp startTime = resultSet.getTimestamp("start_time", UTC_CALENDAR.get());
            if (null != startTime) {
                jobStatsInfo.setTimeStart(DateTimeUtils.formatDate(startTime));
            }

            Timestamp endTime = resultSet.getTimestamp("end_time", UTC_CALENDAR.get());
            if (null != endTime) {
                // date endTime is formatted to string
                jobStatsInfo.setTimeEnd(DateTimeUtils.formatDate(endTime));

                // both startTime and finishTime is used in getting the execution duration
                if (null != startTime) {
                    jobStatsInfo.setExecDuration(endTime.getTime() - startTime.getTime());
                }
            }

            // add this jobStats to list
            jobStatsList.add(jobStatsInfo);
        }

        return jobStatsList;
    }

    /**
     * The statement takes the job id before the execution id, but binds the execution id first,
     * matching its WHERE clause.
     */
    @Override
    public Collection<TargetInfo> getExecutionTargets(HttpServletRequest request, String execId, String jobId) {
        try (Connection connection = getConnection()) {
            try (PreparedStatement stmt = getExecutionTargetsStatement(connection, jobId, execId)) {
                try (ResultSet rs = stmt.executeQuery()) {
                    return parseExecutionTargetsResult(new NLSUtils(request), rs);
                }
            }
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting execution targets: ", e);
            throw new JobServiceSystemException("Error getting execution targets: ", e);
        }
    }

    /**
     * On an SQL error this logs at SEVERE and returns 0, rather than throwing.
     */
    @Override
    public Integer getQueuedExecsCount(TimeParams interval) {

        Integer queuedExecsCount = 0;
        try (Connection connection = getConnection()) {

            try (PreparedStatement getQueuedJobsCountStmt = getQueuedExecsCountStatement(connection, interval);
                    ResultSet resultSet = getQueuedJobsCountStmt.executeQuery();) {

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
     * Offset-paged queues with pending executions. The parser reads each queue's head execution,
     * and the total is the count of such queue rows.
     */
    @Override
    public PaginatedResourceListResult<QueueInfo> getTopExecQueues(TimeParams interval, PaginationParams pagination) {

        final OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);

        try (Connection connection = getConnection()) {
            return dbPagination.getPaginatedResult(pg -> getQueuedExecsStatement(connection, interval, pg),
                    () -> getQueuedExecsCountStatement(connection, interval), RepositoryServiceImpl::parseQueuedExecsQueryResult);
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting dispatcher metrics", e);
            throw new JobServiceSystemException("Error getting dispatcher metrics");
        }
    }

    /**
     * top_qs keeps, for each queue, the lowest queue_index among executions whose status is not 3,
     * 4, 5, 8, 18 or 19, inside the optional start-time window. Joining back to queues and
     * summaries on that index counts the resulting head rows.
     */
    static PreparedStatement getQueuedExecsCountStatement(Connection connection, TimeParams interval) throws SQLException {

        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        StringBuilder sb = new StringBuilder();
        sb.append("WITH top_qs AS ( ");
        sb.append("   SELECT queue_id, min(queue_index) as queue_index ");
        sb.append("   FROM   MGMT_JOB_EXEC_SUMMARY mjes ");
        sb.append("  WHERE  queue_id IS NOT NULL ");
        sb.append("   AND    status   NOT IN (3,4,5,8,18,19) ");

        if (!LangUtil.isEmpty(timeFrom)) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }

        if (!LangUtil.isEmpty(timeTo)) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }

        sb.append("   GROUP  BY queue_id ");
        sb.append(") ");
        sb.append("SELECT count(*) ");
        sb.append("FROM   top_qs");
        sb.append(" JOIN   MGMT_JOB_QUEUES ");
        sb.append("      USING(queue_id) ");
        sb.append("JOIN   MGMT_JOB_EXEC_SUMMARY USING(queue_id, queue_index)");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getQueuedExecsCountStatement");

        int bindIndex = 0;

        if (!LangUtil.isEmpty(timeFrom)) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
            logger.fine("timeFrom:" + timeFrom);
        }

        if (!LangUtil.isEmpty(timeTo)) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
            logger.fine("timeTo:" + timeTo);
        }

        return stmt;
    }


    /**
     * Get Prepared statement listing the queues with pending executions, busiest queue first, together with the
     * execution at the head of each queue.
     *
     * @param connection connection to the data service
     * @param interval time parameters if any
     * @param dbPagination pagination parameters
     * @return prepared statement to be used for the queued executions query
     * @throws SQLException when creating/setting query fails
     */
    static PreparedStatement getQueuedExecsStatement(Connection connection, TimeParams interval, OffsetDBPagination dbPagination)
            throws SQLException {
        // Paging is applied inside the CTE, so OFFSET and FETCH select queues by pending count
        // (ties broken by queue_id) before the joins. The outer select adds no ordering of its
        // own.
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        StringBuilder sb = new StringBuilder("WITH top_qs AS ( ")
                .append("SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec FROM ")
                .append("  MGMT_JOB_EXEC_SUMMARY mjes ").append("WHERE  queue_id IS NOT NULL AND ")
                .append("   status   NOT IN (3,4,5,8,18,19) ");
        if (!LangUtil.isEmpty(timeFrom)) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!LangUtil.isEmpty(timeTo)) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        sb.append("GROUP  BY queue_id ORDER  BY total_exec DESC, queue_id ");
        if (dbPagination.getOffset() > 0) {
            sb.append(" OFFSET ? ROWS");
        }
        if (dbPagination.getLimit() > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }
        sb.append(") ").append("SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_id, execution_id ")
                .append("FROM   top_qs ").append("JOIN   MGMT_JOB_QUEUES       USING(queue_id) ")
                .append("JOIN   MGMT_JOB_EXEC_SUMMARY USING(queue_id, queue_index) ");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getQueuedExecsStatement");

        // bind filters
        int bindIndex = 0;
        if (!LangUtil.isEmpty(timeFrom)) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
            logger.fine("timeFrom:" + timeFrom);
        }
        if (!LangUtil.isEmpty(timeTo)) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
            logger.fine("timeTo:" + timeTo);
        }
        // bind pagination
        if (dbPagination.getOffset() > 0) {
            stmt.setLong(++bindIndex, dbPagination.getOffset());
            logger.fine("OFFSET:" + dbPagination.getOffset());
        }
        if (dbPagination.getLimit() > 0) {
            stmt.setInt(++bindIndex, dbPagination.getLimit());
            logger.fine("LIMIT:" + dbPagination.getLimit());
        }

        return stmt;
    }

    /**
     * Maps each queue row, with its head execution's status code converted to text.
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
     * Reads one queue's details, its top five pending job types and its first target. When the
     * detail query gives no row, a second query checks whether the queue exists: if not,
     * JobServiceResourceException; if it does, the queue info stays unset. The other SQL errors
     * become JobServiceSystemException.
     */
    @Override
    public QueueDetailInfo getQueueDetailInfo(String queueId) {
        QueueDetailInfo queueInfo = new QueueDetailInfo();
        try (Connection connection = getConnection();
                PreparedStatement getTopJobTypesStmt = connection.prepareStatement(
                        "SELECT job_type, job_type_default, count(1) AS num_exec FROM MGMT_JOB_EXEC_SUMMARY " +
                                "JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) " + "WHERE queue_id = hextoraw( ? ) " +
                                "AND status NOT IN (3,4,5,8,18,19) " + "GROUP BY job_type, job_type_default " +
                                "ORDER BY num_exec DESC FETCH  FIRST 5 ROWS ONLY");
                PreparedStatement getTargetInfoStmt = connection.prepareStatement(
                        "SELECT display_name, type_display_name, manage_status, promote_status FROM MGMT_JOB_EXEC_SUMMARY " +
                                " LEFT OUTER JOIN MGMT_JOB_TARGET USING(execution_id) JOIN EM_TARGETS USING(target_guid) " +
                                "WHERE queue_id = hextoraw( ? ) " +
                                " GROUP BY display_name, type_display_name, manage_status, promote_status ORDER BY type_display_name, display_name ");
                PreparedStatement getQueueDetailStmt = connection.prepareStatement(
                        "WITH top_qs AS ( SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec FROM " +
                                "  MGMT_JOB_EXEC_SUMMARY WHERE  queue_id = hextoraw( ? ) AND " +
                                "   status   NOT IN (3,4,5,8,18,19) GROUP  BY queue_id ) " +
                                "SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_name, job_type, execution_id " +
                                "FROM   top_qs JOIN   MGMT_JOB_QUEUES       USING(queue_id) JOIN   MGMT_JOB_EXEC_SUMMARY USING(queue_id, queue_index) " +
                                "JOIN   MGMT_JOB USING(job_id) ");
                PreparedStatement validateQueueIdStmt = connection.prepareStatement(
                        "SELECT count(1) AS queue_exists FROM MGMT_JOB_QUEUES WHERE queue_id = hextoraw( ? )")) {
            //get queue details
            String query = "WITH top_qs AS ( SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec FROM "
                    + "  MGMT_JOB_EXEC_SUMMARY WHERE  queue_id = hextoraw( ? ) AND "
                    + "   status   NOT IN (3,4,5,8,18,19) GROUP  BY queue_id ) "
                    + "SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_name, job_type, execution_id "
                    + "FROM   top_qs JOIN   MGMT_JOB_QUEUES       USING(queue_id) JOIN   MGMT_JOB_EXEC_SUMMARY USING(queue_id, queue_index) "
                    + "JOIN   MGMT_JOB USING(job_id) ";
            // The id is passed through hextoraw in every query here, so it must be the queue's
            // hexadecimal RAW id.
            getQueueDetailStmt.setString(1, queueId);
            logger.fine("Executing query: " + query);
            logger.fine("queueId:" + queueId);
            QueueInfo queue = new QueueInfo();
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
            } catch (SQLException e) {
                logger.log(Level.SEVERE, "Error while getting Queue details and head of the Queue Job", e);
                throw new JobServiceSystemException("Failed while executing db query", e);
            }
            // A null name means the detail query returned nothing, either because the queue is
            // missing or because it has no pending execution.
            if (null == queue.getQueueName()) { // result empty
                logger.fine("Queue result is empty, Checking queueId = " + queueId + " validity.\n" +
                        "Executing query: " +
                        "SELECT count(1) AS queue_exists FROM MGMT_JOB_QUEUES WHERE queue_id = hextoraw( ? )");
                validateQueueIdStmt.setString(1, queueId);
                try (ResultSet resultSet = validateQueueIdStmt.executeQuery()) {
                    //check if resource exists
                    if (resultSet.next() && 0 == resultSet.getInt("queue_exists")) {
                        //resource not found
                        logger.log(Level.SEVERE, "Queue with Id {} doesn't exist", new Object[] {queueId});
                        throw new JobServiceResourceException("Queue not found or not accessible: " + queueId);
                    }
                } catch (SQLException e) {
                    logger.log(Level.SEVERE, "Error while getting Queue details", e);
                    throw new JobServiceSystemException("Failed while executing db query", e);
                }
            }
            //get Top Job Types in Queue
            query = "SELECT job_type, job_type_default, count(1) AS num_exec FROM MGMT_JOB_EXEC_SUMMARY "
                    + "JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) " + "WHERE queue_id = hextoraw( ? ) "
                    + "AND status NOT IN (3,4,5,8,18,19) " + "GROUP BY job_type, job_type_default "
                    + "ORDER BY num_exec DESC FETCH  FIRST 5 ROWS ONLY";
            logger.fine("Executing query: " + query);
            getTopJobTypesStmt.setString(1, queueId);
            // Job types are counted over pending executions only, busiest first, and capped at
            // five rows.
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
            } catch (SQLException e) {
                logger.log(Level.SEVERE, "Error while getting Top Job Types in Queue", e);
                throw new JobServiceSystemException("Failed while executing db query", e);
            }
            //get Target Info
            query =
                    "SELECT display_name, type_display_name, manage_status, promote_status FROM MGMT_JOB_EXEC_SUMMARY  LEFT OUTER "
                            +
                            "JOIN MGMT_JOB_TARGET USING(execution_id) JOIN EM_TARGETS USING(target_guid) " +
                            "WHERE queue_id = hextoraw( ? )  " +
                            "GROUP BY display_name, type_display_name, manage_status, promote_status ORDER BY type_display_name, display_name ";
            logger.fine("Executing query: " + query);
            getTargetInfoStmt.setString(1, queueId);
            try (ResultSet resultSet = getTargetInfoStmt.executeQuery()) {
                // Only the first target row is kept, that is the first by type display name and
                // then display name.
                if (resultSet.next()) {
                    TargetInfo target = new TargetInfo();
                    target.setTargetName(resultSet.getString("display_name"));
                    target.setTargetType(resultSet.getString("type_display_name"));
                    target.setManageStatus(TargetInfo.ManageStatus.getStatus(resultSet.getInt("manage_status")));
                    target.setPromoteStatus(TargetInfo.PromoteStatus.getStatus(resultSet.getInt("promote_status")));
                    queueInfo.setTargetInfo(target);
                }
                logger.fine(" queueInfo: " + queueInfo);
            } catch (SQLException e) {
                logger.log(Level.SEVERE, "Error while getting Top Job Types in Queue", e);
                throw new JobServiceSystemException("Failed while executing db query", e);
            }
            logger.fine(" queueInfo: " + queueInfo);
        } catch (SQLException e) {
            logger.log(Level.SEVERE, "Error while getting connection", e);
            throw new JobServiceSystemException("Failed while executing db query", e);
        }
        return queueInfo;
    }

    /**
     * Returns the longest execution, in minutes, among those that ended within one day of the
     * scheduler's UTC clock, or 0.0 when there is none. Subtracting DATE values gives days, so 0.5
     * days * 24 * 60 gives 720.00 minutes.
     */
    @Override
    public Double getLongestExecutionTimeJobs() {
        double time = 0.0;
        try (Connection connection = getConnection(); Statement stmt = connection.createStatement()) {
            // ROWNUM = 1 is applied outside the sorted subquery, so it picks the largest duration.
            // Rows with a null end time fail the one-day filter and never reach the sort.
            String query =
                    "select      * from        ("
                            + "                 select      round ( ( ( mjes.end_time - mjes.start_time ) * 24 * 60 ), 2 ) time_taken"
                            + "                 from        mgmt_job mj, mgmt_job_exec_summary mjes"
                            + "                 where       mj.job_id = mjes.job_id"
                            + "                 and         ( ( em_job_scheduler.sysdate_utc - end_time )  ) <= 1"
                            + "                 order by    1 desc"
                            + "             ) where       rownum = 1";
            try (ResultSet result = stmt.executeQuery(query)) {
                logger.fine("Executing query: " + query);
                if (result.next()) {
                    time = result.getDouble(1);
                }
                logger.fine("Longest running execution in the last 1 day: " + time);
            }
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting executions finished in last one day", e);
            throw new JobServiceSystemException("Failed while executing db query", e);
        }
        return time;
    }

    /**
     * Hybrid-paged raw dispatcher metrics. The map keys are the dispatcher names used as sources,
     * and its values are the ids copied into each result. The parser ignores the limit because the
     * SQL already applies it.
     */
    @Override
    public PaginatedResourceListResult<EMJobMetric> getDispatchersMetrics(Map<String, String> nameToId, List<String> metrics,
            TimestampParams interval, PaginationParams pagination) {
        HybridDBPagination dbPagination = new HybridDBPagination(pagination);
        try (Connection connection = getConnection()) {
            return dbPagination.getPaginatedResult(
                    pg -> getDispatchersMetricsStatement(connection, nameToId, metrics, interval, pg),
                    () -> getDispatchersMetricsCountStatement(connection, nameToId, metrics, interval),
                    (result, limit) -> parseMetricsResult(LinkedList::new, result, nameToId), EMJobMetric::getTimestamp);
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting dispatcher metrics", e);
            throw new JobServiceSystemException("Error getting dispatcher metrics");
        }
    }





  /**
   * Runs one latest-snapshot query per dispatcher and appends all rows to a single list. The
   * supplier returns that same list every time, so results accumulate in the order of the map's
   * keys.
   */
  @Override
  public List<EMJobMetric> getDispatchersMetricsLatest(Map<String, String> nameToId, List<String> metrics) {
    List<EMJobMetric> ret = new LinkedList<>();

    try (Connection connection = getConnection()) {
      for (String dispatcherName : nameToId.keySet()) {
        try (PreparedStatement stmt = getMetricsLastSnapshotStatement(connection, dispatcherName, metrics)) {
          try (ResultSet result = stmt.executeQuery()) {
            parseMetricsResult(() -> ret, result, nameToId);
          }
        }
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting dispatcher metrics", e);
      throw new JobServiceSystemException("Error getting dispatcher metrics");
    }
    return ret;
  }

  /**
   * Reads the cycle table and keeps the last row, or returns null when it is empty. The duration
   * is whole seconds between the previous start and end: 10:00:00 to 10:02:30 gives 150. It
   * expects both previous-cycle times to be present.
   */
  @Override
  public StepSchedulerCycle getStepSchedulerCycles() {
    StepSchedulerCycle cycle = null;

    try (Connection connection = getConnection();
         Statement stmt = connection.createStatement();
         ResultSet result = stmt.executeQuery("select * from mgmt_job_cycle")) {

      while (result.next()) {
        cycle = new StepSchedulerCycle();

        Timestamp timeLastEnded = result.getTimestamp("end_prev_cycle", UTC_CALENDAR.get());
        cycle.setTimeLastCycleEnd(DateTimeUtils.formatDate(timeLastEnded));
        Timestamp timeLastStarted = result.getTimestamp("start_prev_cycle", UTC_CALENDAR.get());
        cycle.setTimeLastCycleStart(DateTimeUtils.formatDate(timeLastStarted));
        cycle.setTimeNextCycleStart(DateTimeUtils.formatDate(result.getTimestamp("start_next_cycle", UTC_CALENDAR.get())));
        cycle.setDurationInSeconds((int) (timeLastEnded.toInstant().getEpochSecond()
                                          - timeLastStarted.toInstant().getEpochSecond()));
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error while executing db query", e);
      throw new JobServiceSystemException("SQL Error while executing db query", e);
    }

    return cycle;
  }

  /**
   * Groups the job properties per OMS name into Properties objects, creating each group on the
   * first row that names it. An SQL error is only logged, and whatever was read so far is
   * returned.
   */
  @Override
  public Map<String, Properties> getLocalProperties() {
    Map<String, Properties> ret = new HashMap<>();

    String dispatcherName = null;
    String name = null;
    String value = null;
    Properties props = null;

    try (Connection connection = getConnection();
         Statement stmt = connection.createStatement();
         ResultSet result = stmt.executeQuery("select nvl(mopr.host_url,'ALL_OMS') oms_name, mopd.property_name name,"
                                              + " nvl(mop.property_value, mopd.default_value) value"
                                              + " from mgmt_oms_property_def mopd, mgmt_oms_property mop, mgmt_oms_parameters mopr"
                                              + " where mopd.property_id = mop.property_id(+)"
                                              + " and (mopd.property_name = 'oracle.sysman.core.jobs.disable'"
                                              + " or mopd.property_name like '%job%Pool%')"
                                              + " and mopr.name(+) = 'OMS_ID' and mop.oms_id = mopr.value(+)"
                                              + " order by mopd.property_name")) {
      while (result.next()) {
        dispatcherName = result.getString("oms_name");
        name = result.getString("name");
        value = result.getString("value");
        props = ret.get(dispatcherName);
        if (props == null) {
          props = new Properties();
          ret.put(dispatcherName, props);
        }
        props.setProperty(name, value);
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting local dispatcher properties", e);
    }

    return ret;
  }

  /**
   * The single source Oemrep_Database is passed as a one-entry map; only its key is used, as the
   * source bound in the array. The parser keeps only EM_jobs_steps_marked_ready rows and ignores
   * the id.
   */
  @Override
  public PaginatedResourceListResult<StepSchedulerSteps> getStepSchedulerSteps(TimestampParams interval,
                                                                               PaginationParams pagination) {
    List<String> metrics = Arrays.asList("EM_jobs_steps_marked_ready");
    Map<String, String> source = new HashMap<>();
    source.put("Oemrep_Database", "0");

    HybridDBPagination dbPagination = new HybridDBPagination(pagination);

    try (Connection connection = getConnection()) {
      return dbPagination.getPaginatedResult(
          dbpg -> getDispatchersMetricsStatement(connection, source, metrics, interval, dbpg),
          () -> getDispatchersMetricsCountStatement(connection, source, metrics, interval),
          (result, limit) -> parseStepSchedulerStepMetricResult(() -> new LinkedList<>(), result),
          StepSchedulerSteps::getTimestamp);
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting dispatcher metrics", e);
      throw new JobServiceSystemException("Error getting step scheduler steps metrics");
    }
  }

  /**
   * The newest snapshot of the marked-ready metric. An SQL error is only logged and yields an
   * empty or partial list.
   */
  @Override
  public List<StepSchedulerSteps> getStepSchedulerStepsLatest() {
    List<StepSchedulerSteps> ret = new ArrayList<>();
    List<String> metrics = Arrays.asList("EM_jobs_steps_marked_ready");

    try (Connection connection = getConnection();
         PreparedStatement statement = getMetricsLastSnapshotStatement(connection, "Oemrep_Database", metrics);
         ResultSet result = statement.executeQuery()) {
      parseStepSchedulerStepMetricResult(() -> ret, result);
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting dispatcher metrics", e);
    }
    return ret;
  }

  /**
   * Fills defaults for empty metric names, checks the interval and function against fixed lists,
   * and pages with a cursor on the collection timestamp. A factor of 2 sizes the row cap, and the
   * raw interval name, not its SQL form, goes to the parser to complete aggregated timestamps.
   */
  @Override
  public PaginatedResourceListResult<MetricCollection> listStepSchedulerMetricCollections(List<String> metricNames,
                                                                                          List<String> metricQualifiers,
                                                                                          String aggregateInterval,
                                                                                          String aggregateFunction,
                                                                                          TimestampParams period,
                                                                                          PaginationParams pagination) {
    List<String> validatedMetricNames = validateMetrics(metricNames, DEFAULT_STEP_SCHEDULER_METRICS);
    List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);
    String intervalToSql = validateAggregateInterval(aggregateInterval);
    String validatedAggregateFunction = validateAggregateFunction(aggregateFunction);

    Collection<String> sources = new ArrayList<>();
    sources.add("Oemrep_Database");
    int metricQualifierFactor = 2;

    CursorDBPagination dbPagination = new CursorDBPagination(pagination);

    try (Connection connection = getConnection()) {
      return dbPagination.getPaginatedResult(
          dbpg -> getMetricsStatement(connection, sources, null, intervalToSql, validatedAggregateFunction,
                                      metricQualifierFactor, validatedMetricNames, validatedMetricQualifiers, period,
                                      dbpg),
          () -> getMetricsCountStatement(connection, sources, null, intervalToSql, validatedAggregateFunction,
                                         validatedMetricNames, validatedMetricQualifiers, period),
          (result, limit) -> parseMetricCollectionResult(() -> new LinkedList<>(), aggregateInterval, result, limit),
          MetricCollection::getTimestamp);
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting step scheduler metrics", e);
      throw new JobServiceSystemException("Error getting step scheduler steps metrics");
    }
  }

  /**
   * Reads pool sizes from OMS properties, then the newest CONN sample of each pool. Rows are
   * grouped into one history entry per (timestamp, pool), and the entry is set as that pool's
   * latest. A pool id outside the pool list throws JobServiceResourceException, which is not
   * caught here.
   */
  @Override
  public ConnectionPoolStats getConnectionPoolLatestStats(String omsId, String omsName) {
    ConnectionPoolStats poolStats = new ConnectionPoolStats(omsId, omsName);
    List<ConnectionPoolStatsDetail> connectionPools = poolStats.getConnectionPools();
    try (Connection connection = getConnection()) {
      // Populate connection pool details now
      setConnectionPoolSize(connection, omsId, poolStats);

      // Now get the latest statistics for Connection Pools
      try (PreparedStatement stmt = getConnectionPoolLatestStatement(connection, omsName);
           ResultSet resultSet = stmt.executeQuery()) {
        Timestamp lastTimestamp = null;
        int lastPoolId = -1;
        ConnectionPoolStatsHistory stats = null;
        while (resultSet.next()) {
          Timestamp logTimestamp = resultSet.getTimestamp("log_timestamp", UTC_CALENDAR.get());
          int connectionPoolId = resultSet.getInt("metric_qualifier");
          String metricName = resultSet.getString("metric_name");
          int metricValue = resultSet.getInt("metric_value");
          // The first row always starts a new entry, since equals(null) is false. After that, a
          // new entry starts whenever the timestamp or the pool id changes, which relies on the
          // query's timestamp-then-qualifier order.
          if (!logTimestamp.equals(lastTimestamp) || lastPoolId != connectionPoolId) {
            lastTimestamp = logTimestamp;
            lastPoolId = connectionPoolId;
            if (connectionPoolId < 0 || connectionPoolId >= connectionPools.size()) {
              throw new JobServiceResourceException("Unexpected connection pool ID: " + connectionPoolId);
            }
            stats = new ConnectionPoolStatsHistory(DateTimeUtils.formatTimestamp(logTimestamp));
            connectionPools.get(connectionPoolId).setLatest(stats);
          }

          // Metric names other than these four leave the entry unchanged.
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
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting Connection Pools stats", e);
      throw new JobServiceSystemException("Cannot get Connection Pool statistics");
    }
    return poolStats;
  }

  /**
   * Cursor-paged sample history for one pool of one dispatcher. Each page item is one timestamp
   * with its four CONN values.
   */
  @Override
  public PaginatedResourceListResult<ConnectionPoolStatsHistory> getConnectionPoolStats(String dispName, int poolId,
                                                                                        TimestampParams interval,
                                                                                        PaginationParams pagination) {
    CursorDBPagination dbPagination = new CursorDBPagination(pagination);

    try (Connection connection = getConnection()) {
      return dbPagination.getPaginatedResult(
          dbpg -> getConnectionPoolStatsStatement(connection, dispName, poolId, interval, dbpg),
          () -> getConnectionPoolStatsCountStatement(connection, dispName, poolId, interval),
          RepositoryServiceImpl::parseConnectionPoolStatsResult, ConnectionPoolStatsHistory::getTimestamp);
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting step statistics", e);
      throw new JobServiceSystemException("Error getting step statistics");
    }
  }

  /**
   * Two-phase query. ts_select picks up to limit distinct timestamps for this pool, in page
   * direction, with the cursor replacing one bound as in the other cursor queries. The outer join
   * then returns every CONN metric at those times, so the limit counts samples rather than rows.
   */
  static PreparedStatement getConnectionPoolStatsStatement(Connection connection, String dispName, int poolId,
                                                           TimestampParams interval, CursorDBPagination dbPagination)
    throws SQLException {

    boolean isForward = dbPagination.isForward();
    String timestampFrom = interval.getTimestampFrom();
    String timestampTo = interval.getTimestampTo();
    String pageTimestamp = dbPagination.getCursorKey();
    timestampTo = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampTo;
    timestampFrom = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampFrom;

    boolean timestampFromEmpty = LangUtil.isEmpty(timestampFrom);
    boolean timestampToEmpty = LangUtil.isEmpty(timestampTo);

    //The 1st set is used to quickly determine the timestamps involved, by filtering only one metric qualifier
    StringBuilder sb = new StringBuilder("WITH ts_select AS (")
      .append("     SELECT distinct(log_timestamp) ")
      .append("      FROM EM_JOB_METRICS ")
      .append("     WHERE source = ? ")
      .append("       AND metric_name like 'CONN%' ")
      .append("       AND metric_qualifier = ? ");

    if (!timestampFromEmpty) {
      sb.append(" AND log_timestamp > ?");
    }
    if (!timestampToEmpty) {
      sb.append(" AND log_timestamp < ?");
    }

    sb.append(isForward ? "  ORDER BY log_timestamp DESC" : "  ORDER BY log_timestamp");
    sb.append("     FETCH FIRST ? ROWS ONLY) ");

    //2nd part where we get all metrics for the corresponding timestamp
    sb.append(" SELECT m1.log_timestamp, source, metric_name, metric_qualifier, metric_value ")
      .append("   FROM ts_select ")
      .append("   JOIN EM_JOB_METRICS m1 ON (")
      .append("        ts_select.log_timestamp = m1.log_timestamp ")
      .append("    AND m1.source = ? ")
      .append("    AND m1.metric_name like 'CONN%' ")
      .append("    AND m1.metric_qualifier = ?) ");
    sb.append(isForward ? "  ORDER BY log_timestamp DESC" : "  ORDER BY log_timestamp");
    PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getConnectionPoolStatsStatement");

    // Bind order with both bounds: dispName, poolId, lower bound, upper bound, limit, then
    // dispName and poolId again for the outer join, which makes seven positions.
    int bindIndex = 0;
    stmt.setString(++bindIndex, dispName);
    logger.finer("dispName: " + dispName);
    stmt.setInt(++bindIndex, poolId);
    logger.finer("poolId: " + poolId);
    if (!timestampFromEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampFrom), UTC_CALENDAR.get());
      logger.finer("timestampFrom: " + timestampFrom);
    }
    if (!timestampToEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampTo), UTC_CALENDAR.get());
      logger.finer("timestampTo: " + timestampTo);
    }
    stmt.setInt(++bindIndex, dbPagination.getLimit());
    stmt.setString(++bindIndex, dispName);
    stmt.setInt(++bindIndex, poolId);
    return stmt;
  }




    /**
     * Counts distinct timestamps, the same unit as a page item, so the total matches the number of
     * history entries.
     */
    static PreparedStatement getConnectionPoolStatsCountStatement(Connection connection,
                                                                  String dispName,
                                                                  int poolId,
                                                                  TimestampParams interval)
            throws SQLException {

        String timestampFrom = interval.getTimestampFrom();
        String timestampTo = interval.getTimestampTo();
        final boolean isTimestampFrom = !LangUtil.isEmpty(timestampFrom);
        final boolean isTimestampTo = !LangUtil.isEmpty(timestampTo);

        StringBuilder sb = new StringBuilder(
                "SELECT count(distinct log_timestamp) as cnt FROM EM_JOB_METRICS "
                        + "WHERE metric_name like 'CONN%' "
                        + "AND source = ? "
                        + "AND metric_qualifier = ?");

        if (isTimestampFrom) {
            sb.append(" AND log_timestamp > ?");
        }
        if (isTimestampTo) {
            sb.append(" AND log_timestamp < ?");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getConnectionPoolStatsCountStatement");
        int bindIndex = 0;
        stmt.setString(++bindIndex, dispName);
        logger.finer("dispName: " + dispName);
        stmt.setInt(++bindIndex, poolId);
        logger.finer("poolId: " + poolId);
        if (isTimestampFrom) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampFrom), UTC_CALENDAR.get());
            logger.finer("timestampFrom: " + timestampFrom);
        }
        if (isTimestampTo) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampTo), UTC_CALENDAR.get());
            logger.finer("timestampTo: " + timestampTo);
        }
        return stmt;
    }

    /**
     * Groups consecutive rows that share a timestamp into one history entry. This relies on the
     * statement ordering by log_timestamp; interleaved timestamps would produce duplicate entries.
     */
    static List<ConnectionPoolStatsHistory> parseConnectionPoolStatsResult(ResultSet resultSet, int limit) throws SQLException {

        List<ConnectionPoolStatsHistory> result = new LinkedList<>();

        Timestamp lastTimestamp = null;
        ConnectionPoolStatsHistory stats = null;

        while (resultSet.next()) {

            final Timestamp logTimestamp = resultSet.getTimestamp("log_timestamp", UTC_CALENDAR.get());
            final String metricName = resultSet.getString("metric_name");
            final int metricValue = resultSet.getInt("metric_value");

            if (!logTimestamp.equals(lastTimestamp)) {

                lastTimestamp = logTimestamp;
                // we've got another set of stats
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
     * For each pool (metric_qualifier), finds its newest CONN timestamp and returns that sample's
     * rows. Ordering by timestamp, then qualifier, keeps each sample's rows together for the
     * grouping loop.
     */
    private static PreparedStatement getConnectionPoolLatestStatement(Connection connection, String omsName) throws SQLException {
        PreparedStatement stmt = connection.prepareStatement(
                "SELECT m1.log_timestamp, m1.source, m1.metric_name, m1.metric_qualifier, m1.metric_value " +
                        "FROM EM_JOB_METRICS m1 " +
                        "JOIN (select metric_qualifier, max(log_timestamp) as current_timestamp " +
                        "       from EM_JOB_METRICS " +
                        "        WHERE metric_name like 'CONN%' AND source = ? " +
                        "       GROUP BY metric_qualifier) m2 " +
                        "  ON (m1.log_timestamp = m2.current_timestamp AND m1.metric_qualifier = m2.metric_qualifier) " +
                        "WHERE m1.metric_name like 'CONN%' AND m1.source = ? " +
                        "ORDER BY m1.log_timestamp, m1.metric_qualifier");
        stmt.setString(1, omsName);
        stmt.setString(2, omsName);
        return stmt;
    }

    /**
     * Maps each pool-size property to a pool index (workers 0, data load 1, dispatcher 2) and sets
     * its size. COALESCE falls back to the default value and then to -1. When several rows match
     * one property, the last row read sets the size, and the query has no ORDER BY.
     */
    private void setConnectionPoolSize(Connection connection, String omsId, ConnectionPoolStats result) throws SQLException {

        try (PreparedStatement stmt = connection.prepareStatement("SELECT property_name, COALESCE(property_value, default_value, '-1') as prop_value " +
                " FROM mgmt_oms_property_def " +
                " LEFT JOIN mgmt_oms_property USING (property_id) " +
                " WHERE property_name IN ( " +
                "       'oracle.sysman.core.conn.maxConnForJobDispatcher', " +
                "       'oracle.sysman.core.conn.maxConnForJobWorkers', " +
                "       'core.sysman.core.conn.maxConnForDataLoad') " +
                "   AND (oms_id IS NULL OR oms_id = -9999 OR oms_id = ?)")) {
            stmt.setString(1, omsId);
            try (ResultSet resultSet = stmt.executeQuery()) {
                int type = 99;
                int size = -1;
                while (resultSet.next()) {

                    String propertyName = resultSet.getString("property_name");
                    switch (propertyName) {
                        case "oracle.sysman.core.conn.maxConnForJobDispatcher":
                            type = 2;
                            break;

                        case "oracle.sysman.core.conn.maxConnForJobWorkers":
                            type = 0;
                            break;

                        case "core.sysman.core.conn.maxConnForDataLoad":
                            type = 1;
                            break;
                    }

                    String propertyValue = resultSet.getString("prop_value");

                    // A value that is not a number is logged and skipped, and that pool keeps
                    // whatever size it had before.
                    try {
                        size = Integer.parseInt(propertyValue);
                        result.getConnectionPool(type).setSize(size);
                    } catch (NumberFormatException nfe) {
                        logger.warning("Incorrect value for property " + propertyName + ": " + propertyValue, nfe);
                    }
                }
            }
        }
    }

    /**
     * Hybrid page of dispatcher metrics whose cursor runs the other way from the time-series
     * queries above. Going forward, the cursor becomes an inclusive lower bound and rows sort
     * ascending; going back, it is the exclusive upper bound and rows sort descending. Sources and
     * metric names are bound as Oracle string arrays rather than placeholder lists.
     */
    static PreparedStatement getDispatchersMetricsStatement(final Connection connection, final Map<String, String> nameToId,
                                                            final List<String> metrics,
                                                            final TimestampParams interval,
                                                            final HybridDBPagination dbPagination)
            throws SQLException {

        String timestampFrom = interval.getTimestampFrom();
        String timestampTo = interval.getTimestampTo();
        final Collection<String> dispatcherNames = nameToId.keySet();
        boolean isForward = dbPagination.isForward();
        long offset = dbPagination == null ? 0 : dbPagination.getOffset();
        String pageTimestamp = dbPagination.getCursorKey();
        int limit = dbPagination == null ? 0 : dbPagination.getLimit();

        timestampFrom = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampFrom;
        timestampTo = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampTo;
        final boolean isTimestampFrom = !LangUtil.isEmpty(timestampFrom);
        final boolean isTimestampTo = !LangUtil.isEmpty(timestampTo);

        // the inner select fetches offset + limit rows (with ties on the timestamp), the outer one pages through them
        StringBuilder sb = new StringBuilder(" WITH base_select AS ( "
                + "    SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM em_job_metrics "
                + "     WHERE source IN "
                + " (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ");
        if (metrics != null && !metrics.isEmpty()) {
            sb.append(" AND metric_name IN "
                    + " (SELECT /*+ cardinality(t2 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t2 ) ");
        }
        if (isTimestampFrom) {
            // The lower bound is inclusive here, while the matching count statement uses a strict
            // bound.
            sb.append(" AND log_timestamp >= ?");
        }
        if (isTimestampTo) {
            sb.append(" AND log_timestamp < ?");
        }
        sb.append(isForward ? " ORDER BY log_timestamp" : " ORDER BY log_timestamp DESC");
        sb.append("      FETCH FIRST ? ROWS WITH TIES)");
        sb.append(" SELECT * FROM base_select");
        sb.append(isForward ? " ORDER BY log_timestamp, source, metric_name, metric_qualifier"
                : " ORDER BY log_timestamp DESC, source DESC, metric_name DESC, metric_qualifier DESC");
        if (offset > 0) {
            sb.append(" OFFSET ? ROWS");
        }
        if (isForward && limit > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }

        PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getDispatchersMetricsStatement");
        int bindIndex = 0;
        // The source names go in as one MGMT_MEDIUM_STRING_ARRAY value, so any number of names
        // uses a single placeholder. The cardinality hint gives the optimizer a size estimate for
        // that table.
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
        // Bound after the time bounds. For example, limit 100 and offset 200 fetch 300 rows plus
        // ties before the outer OFFSET 200.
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
     * Counts raw rows for the same sources, metric names and strict interval bounds, with no
     * cursor applied.
     */
    static PreparedStatement getDispatchersMetricsCountStatement(final Connection connection,
                                                                 final Map<String, String> nameToId,
                                                                 final List<String> metrics,
                                                                 final TimestampParams interval)
            throws SQLException {

        String timeFrom = interval.getTimestampFrom();
        String timeTo = interval.getTimestampTo();
        final Collection<String> dispatcherNames = nameToId.keySet();
        StringBuilder sb = new StringBuilder("SELECT count(*) as cnt "
                + "FROM em_job_metrics "
                + "WHERE source IN "
                + " (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ");
        if (metrics != null && !metrics.isEmpty()) {
            sb.append( " AND metric_name IN "
                    + " (SELECT /*+ cardinality(t2 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t2 ) ");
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
     * Create metrics prepared statement with in clause and timestamp filter
     */
    static PreparedStatement getMetricsStatement(final Connection connection, final Collection<String> sources, final String sourcePrefix,
                                                 final String validatedAggregateInterval, final String validatedAggregateFunction,
                                                 final int metricQualifierFactor, final List<String> metricNames, final List<String> metricQualifiers,
                                                 final TimestampParams interval, final CursorDBPagination dbPagination) throws SQLException {

        // The interval here uses the greaterThan/lessThan accessors. Going forward, the cursor
        // replaces the upper bound and rows sort newest first; going back, it replaces the lower
        // bound and rows sort oldest first.
        String timestampGreaterThan = interval.getTimestampGreaterThan();
        String timestampLessThan = interval.getTimestampLessThan();
        boolean isForward = dbPagination.isForward();
        String pageTimestamp = dbPagination.getCursorKey();
        int limit = dbPagination == null ? 0 : dbPagination.getLimit();

        timestampGreaterThan = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampGreaterThan;
        timestampLessThan = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampLessThan;

        // construct metrics query
        StringBuilder sb = new StringBuilder();

        // With a positive limit, the query is wrapped so that ROWNUM caps the rows after sorting.
        // Without a limit, there is no wrapper and no cap.
        if (limit > 0) {
            sb.append(" SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM ( ");
        }
        // The interval and function are concatenated into the SQL, so only the fixed fragments
        // produced by validateAggregateInterval and validateAggregateFunction may be passed. An
        // interval turns log_timestamp into a bucket string that the GROUP BY below repeats.
        if (validatedAggregateInterval != null) {
            sb.append("     SELECT ")
                    .append(validatedAggregateInterval)
                    .append(" as log_timestamp, source, metric_name, metric_qualifier, ")
                    .append(validatedAggregateFunction)
                    .append("(metric_value) as metric_value FROM em_job_metrics ")
                    .append("     WHERE ( source IN ");
        } else {
            sb.append("     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM em_job_metrics ")
                    .append("     WHERE ( source IN ");
        }
        sb.append(buildlInClauseStatement(sources));
        if (sourcePrefix != null) {
            sb.append(" OR source LIKE ? ");
        }
        sb.append(" ) ");

        if (metricNames != null && !metricNames.isEmpty()) {
            sb.append(" AND metric_name IN ").append(buildlInClauseStatement(metricNames));
        }
        if (metricQualifiers != null && !metricQualifiers.isEmpty()) {
            sb.append(" AND metric_qualifier IN ").append(buildlInClauseStatement(metricQualifiers));
        }
        if (!LangUtil.isEmpty(timestampGreaterThan)) {
            sb.append(" AND log_timestamp > ?");
        }

        if (!LangUtil.isEmpty(timestampLessThan)) {
            sb.append(" AND log_timestamp < ?");
        }

        // Groups by the bucket expression and the identifying columns, so one value per metric,
        // qualifier and source is returned for each bucket.
        if (validatedAggregateInterval != null) {
            sb.append(" GROUP BY ")
                    .append(validatedAggregateInterval)
                    .append(" , source, metric_name, metric_qualifier ");
        }
        sb.append(isForward ? " ORDER BY log_timestamp DESC" : " ORDER BY log_timestamp");
        if (limit > 0) {
            sb.append(" ) WHERE rownum <= ? ");
        }

        PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getMetricsStatement");

        int bindIndex = 0;

        bindIndex = setInClauseStatement(metricsStatement, sources, bindIndex);

        if (sourcePrefix != null) {
            metricsStatement.setString(++bindIndex, sourcePrefix);
        }
        if (metricNames != null && !metricNames.isEmpty()) {
            bindIndex = setInClauseStatement(metricsStatement, metricNames, bindIndex);
        }
        if (metricQualifiers != null && !metricQualifiers.isEmpty()) {
            bindIndex = setInClauseStatement(metricsStatement, metricQualifiers, bindIndex);
        }
        if (!LangUtil.isEmpty(timestampGreaterThan)) {
            metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampGreaterThan), UTC_CALENDAR.get());
        }
        if (!LangUtil.isEmpty(timestampLessThan)) {
            metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampLessThan), UTC_CALENDAR.get());
        }
        if (limit > 0) {
            // The row cap is limit * names * factor. For example, purge with limit 10, 7 names and
            // factor 100 gives 7000 rows. The parser then keeps whole timestamps up to the limit.
            // It needs a non-null metric name list whenever a limit is set.
            metricsStatement.setLong(++bindIndex, limit * metricNames.size() * metricQualifierFactor);
        }

        return metricsStatement;
    }

    /**
     * Counts the distinct timestamps of the selected metrics within the given interval.
     */
    static PreparedStatement getMetricsCountStatement(final Connection connection, final Collection<String> sources, final String sourcePrefix,
                                                      final String validatedAggregateInterval, final String validatedAggregateFunction,
                                                      final List<String> metricNames, final List<String> metricQualifiers,
                                                      final TimestampParams interval) throws SQLException {

        // Uses the same filters as getMetricsStatement but ignores the cursor. With an interval,
        // the grouped select is wrapped so that distinct buckets are counted.
        String timeFrom = interval.getTimestampGreaterThan();
        String timeTo = interval.getTimestampLessThan();

        // construct metrics query
        StringBuilder sb = new StringBuilder();

        if (validatedAggregateInterval != null) {
            sb.append("     SELECT COUNT(distinct log_timestamp) AS cnt FROM (SELECT ")
                    .append(validatedAggregateInterval)
                    .append(" as log_timestamp, source, metric_name, metric_qualifier, ")
                    .append(validatedAggregateFunction)
                    .append("(metric_value) as metric_value FROM em_job_metrics ")
                    .append("     WHERE ( source IN ");
        } else {
            sb.append("SELECT count(distinct log_timestamp) as cnt "
                    + "FROM em_job_metrics "
                    + "WHERE ( source IN ");
        }
        sb.append(buildlInClauseStatement(sources));

        if (sourcePrefix != null) {
            sb.append(" OR source LIKE ? ");
        }
        sb.append(" ) ");
        if (metricNames != null && !metricNames.isEmpty()) {
            sb.append(" AND metric_name IN ").append(buildlInClauseStatement(metricNames));
        }
        if (metricQualifiers != null && !metricQualifiers.isEmpty()) {
            sb.append(" AND metric_qualifier IN ").append(buildlInClauseStatement(metricQualifiers));
        }

        if (!LangUtil.isEmpty(timeFrom)) {
            sb.append(" AND log_timestamp > ?");
        }
        if (!LangUtil.isEmpty(timeTo)) {
            sb.append(" AND log_timestamp < ?");
        }
        if (validatedAggregateInterval != null) {
            sb.append(" GROUP BY ")
                    .append(validatedAggregateInterval)
                    .append(" , source, metric_name, metric_qualifier ")
                    .append(" ) ");
        }
        PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getMetricsCountStatement");

        int bindIndex = 0;
        bindIndex = setInClauseStatement(metricsStatement, sources, bindIndex);
        if (sourcePrefix != null) {
            metricsStatement.setString(++bindIndex, sourcePrefix);
        }
        if (metricNames != null && !metricNames.isEmpty()) {
            bindIndex = setInClauseStatement(metricsStatement, metricNames, bindIndex);
        }
        if (metricQualifiers != null && !metricQualifiers.isEmpty()) {
            bindIndex = setInClauseStatement(metricsStatement, metricQualifiers, bindIndex);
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
     * Builds one placeholder per value: three values give "(?,?,?)". Null or empty input throws
     * IllegalArgumentException, because "()" would not be valid SQL.
     */
    private static String buildlInClauseStatement(Collection<String> values) {

        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("In clause must have at least one value");
        }

        StringBuilder sb = new StringBuilder("(?");
        for (int i = 1; i < values.size(); i++) {
            sb.append(",?");
        }

        sb.append(')');

        return sb.toString();
    }

    /**
     * Same as buildlInClauseStatement but wraps each placeholder, giving
     * "(hextoraw(?),hextoraw(?))" for two ids, so hexadecimal strings are compared as RAW values.
     */
    private static String buildlInClauseStatementWithHexToRaw(Collection<String> values) {

        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("In clause must have at least one value");
        }

        StringBuilder sb = new StringBuilder("(hextoraw(?)");
        for (int i = 1; i < values.size(); i++) {
            sb.append(",hextoraw(?)");
        }

        sb.append(')');

        return sb.toString();
    }

    /**
     * Binds the values in iteration order starting after bindIndex and returns the last index
     * used, so the caller can keep binding from there. Passing the same collection that built the
     * placeholders keeps the counts equal.
     */
    private static int setInClauseStatement(PreparedStatement statement, Collection<String> values, int bindIndex) throws SQLException {

        for (String value : values) {
            statement.setString(++bindIndex, value);
        }

        return bindIndex;

    }


	
	
	/**
	 * Going forward, the cursor becomes the exclusive lower bound and rows sort ascending; going
	 * back, it becomes the upper bound and rows sort descending. Only the four dispatcher cycle
	 * and step metrics are read.
	 */
	static PreparedStatement getThreadPoolMetricsStatement(Connection connection, Map<String, String> nameToId, TimeParams interval, CursorDBPagination dbPagination) throws SQLException {
		String timeFrom = interval.getTimeFrom();
		String timeTo = interval.getTimeTo();
		Collection<String> dispatcherNames = nameToId.keySet();
		
		boolean isForward = dbPagination.isForward();
		int limit = dbPagination == null ? 0 : dbPagination.getLimit();
		String pageTimestamp = dbPagination.getCursorKey();
		
		timeFrom = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timeFrom;
		timeTo = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timeTo;
		
		final StringBuilder sb = new StringBuilder("SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM em_job_metrics WHERE source IN ")
			.append(" (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ")
			.append(" AND metric_name IN ('DISP_CYCLES','DISP_REQ_STEPS','DISP_GOT_STEPS','DISP_LATENCY')");
		if(!LangUtil.isEmpty(timeFrom)) {
			sb.append(" AND log_timestamp > ?");
		}
		if(!LangUtil.isEmpty(timeTo)) {
			sb.append(" AND log_timestamp < ?");
		}
		sb.append(" ORDER BY log_timestamp");
		if(!isForward) {
			sb.append(" DESC");
		}
		sb.append(" FETCH NEXT ? ROWS ONLY");
		
		final PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getThreadPoolMetricsStatement");
		int bindIndex = 0;
		
		addArrayForTheInClause(connection, metricsStatement, ++bindIndex, dispatcherNames);

		if(!LangUtil.isEmpty(timeFrom)) {
			metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
		}
		if(!LangUtil.isEmpty(timeTo)) {
			metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
		}
		//get 100 rows for each timestamp (aprox), but only return 'limit' rows
		if(limit > 0) {
			metricsStatement.setInt(++bindIndex, limit * 100);
		}
		
		return metricsStatement;
	}
	
	/**
	 * Counts distinct timestamps for the four metrics, the unit that
	 * parseThreadPoolStatusMetricResult groups rows into.
	 */
	static PreparedStatement getThreadPoolMetricsCountStatement(Connection connection, Map<String, String> nameToId, TimeParams interval) throws SQLException {
		String timeFrom = interval.getTimeFrom();
		String timeTo = interval.getTimeTo();
		Collection<String> dispatcherNames = nameToId.keySet();
		
		
		final StringBuilder sb = new StringBuilder("SELECT count(distinct log_timestamp) as cnt FROM em_job_metrics WHERE source IN ")
			.append(" (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ")
			.append(" AND metric_name IN ('DISP_CYCLES','DISP_REQ_STEPS','DISP_GOT_STEPS','DISP_LATENCY')");
		if(!LangUtil.isEmpty(timeFrom)) {
			sb.append(" AND log_timestamp > ?");
		}
		if(!LangUtil.isEmpty(timeTo)) {
			sb.append(" AND log_timestamp < ?");
		}
		
		final PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getThreadPoolMetricsCountStatement");
		int bindIndex = 0;
		
		addArrayForTheInClause(connection, metricsStatement, ++bindIndex, dispatcherNames);

		if(!LangUtil.isEmpty(timeFrom)) {
			metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
		}
		if(!LangUtil.isEmpty(timeTo)) {
			metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
		}
		
		return metricsStatement;
	}
	
	/**
	 * Each call takes a new connection from the security context. Callers close it with
	 * try-with-resources or, for the list endpoints, through the pagination object.
	 */
	private Connection getConnection() throws SQLException {
		return EMSecurityContext.getConnection();
	}
	
	/**
	 * The qualifier indexes the per-type thread-pool list, so it must lie between 0 and the number
	 * of ThreadPoolType values minus one, or get throws IndexOutOfBoundsException. Names other
	 * than these three, including DISP_CYCLES, change nothing here.
	 */
	private static void parseDispatcherThreadPoolMetricResult(String name, int qualifier, long value, ThreadPoolData status) throws SQLException {
		List<ThreadPoolDetail> threadpools = status.getThreadpools();
		ThreadPoolDetail detail = threadpools.get(qualifier);
		
		switch(name) {
			case "DISP_GOT_STEPS":
				detail.setDispatched(value);
				break;
			case "DISP_REQ_STEPS":
				detail.setRequested(value);
				break;
			case "DISP_LATENCY":
				detail.setLatency(value);
				break;
			default:
				break;
		}
		
		threadpools.set(qualifier, detail);
		status.setThreadpools(threadpools);
	}
	
	/**
	 * One detail per ThreadPoolType in declaration order, so a metric's qualifier selects the pool
	 * by that position.
	 */
	private static List<ThreadPoolDetail> createDefaultThreadpools() {
		List<ThreadPoolDetail> threadpools = new ArrayList<>(ThreadPoolType.values().length);
		
		for(ThreadPoolType type : ThreadPoolType.values()) {
			ThreadPoolDetail detail = new ThreadPoolDetail();
			detail.setType(type);
			threadpools.add(detail);
		}
		
		return threadpools;
	}
	
	/**
	 * Groups rows into one ThreadPoolData per timestamp, adding a group when the next timestamp
	 * starts, and adds the last group only while under the limit. With limit 2 and timestamps A,
	 * A, B, C, it adds A and B and drops C. A negative limit means no limit.
	 */
	static List<ThreadPoolData> parseThreadPoolStatusMetricResult(Supplier<List<ThreadPoolData>> supplier, Map<String,String> nameToId, ResultSet result, int limit) throws SQLException {
		int cnt = 0;

		//no limit
		if(limit < 0) {
			limit = Integer.MAX_VALUE;
		}

		final List<ThreadPoolData> ret = supplier.get();
		Timestamp currentTimestamp = null;
		ThreadPoolData status = null;
		while(result.next()) {
			Timestamp newRowTimestamp = result.getTimestamp("log_timestamp",UTC_CALENDAR.get());
			String source = result.getString("source");
			String metricName = result.getString("metric_name");
			int qualifier = result.getInt("metric_qualifier");
			long metricValue = result.getLong("metric_value");
			
			// A new group starts on every timestamp change, whatever the source, and the group
			// takes its dispatcher name and id from the first row.
			if(!newRowTimestamp.equals(currentTimestamp)) {
				currentTimestamp = newRowTimestamp;
				
				if(status != null) {
					cnt++;
					if(cnt > limit) {
						break;
					} else {
						ret.add(status);
					}
				}
				
				status = new ThreadPoolData();
				status.setDispatcherId(nameToId.get(source));
				status.setDispatcherName(result.getString("source"));
				status.setTimestamp(DateTimeUtils.formatTimestamp(currentTimestamp));
				status.setThreadpools(createDefaultThreadpools());
				
			} 
			
			if("DISP_CYCLES".equals(metricName)) {
				status.setCycles(metricValue);
			}
			
			parseDispatcherThreadPoolMetricResult(metricName, qualifier, metricValue, status);
		}
		
		// The trailing group is added only when fewer than limit groups were kept. With limit 0 it
		// is never added.
		if(status != null && cnt < limit) {
			ret.add(status);
		}

		return ret;
	}
	
	/**
	 * Builds one MetricCollection per timestamp. With an aggregate interval, the bucket string is
	 * completed with a suffix, so "hour" appends ":00:00.000000Z". Rows with a timestamp already
	 * seen join that collection, even when they are not adjacent. Once a new timestamp would
	 * exceed the limit, the list is returned: with limit 2, timestamps A, B, A, C give [A, B].
	 */
	static  List<MetricCollection> parseMetricCollectionResult(Supplier<List<MetricCollection>> supplier, String aggregateInterval, ResultSet result, int limit) throws SQLException {
		int count = 0;
		
		//no limit
		if(limit < 0) {
			limit = Integer.MAX_VALUE;
		}

		final List<MetricCollection> ret = supplier.get();
		while(result.next()) {
			MetricCollection metricCollection;
			String timestamp;
			
			if (aggregateInterval != null) {
				timestamp = result.getString("log_timestamp") + getAggregationSufix(aggregateInterval);
			} else {
				timestamp = DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp",UTC_CALENDAR.get()));
			}
			
			// A linear search over the collections built so far, so rows for one timestamp need
			// not arrive together.
			Optional<MetricCollection> dmcOptional = ret.stream().filter(x -> x.getTimestamp().equals(timestamp)).findAny();
    		if(dmcOptional.isPresent()) {
    			metricCollection = dmcOptional.get();
    		} else {
    			count++;
    			if(count > limit) {
    				return ret;
    			} else {
    				metricCollection = new MetricCollection(timestamp);
    				ret.add(metricCollection);
    			}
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
	 * Keeps only EM_jobs_steps_marked_ready rows, one entry per row, and skips the other metric
	 * names.
	 */
	static List<StepSchedulerSteps> parseStepSchedulerStepMetricResult(Supplier<List<StepSchedulerSteps>> supplier, ResultSet result) throws SQLException {
		final List<StepSchedulerSteps> ret = supplier.get();

		while(result.next()) {
			if("EM_jobs_steps_marked_ready".equals(result.getString("metric_name"))) {
				StepSchedulerSteps step = new StepSchedulerSteps();
				step.setMarkedReady(result.getLong("metric_value"));
				step.setTimestamp(DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp",UTC_CALENDAR.get())));
				ret.add(step);
			}
		}

		return ret;
	}
	
	/**
	 * For each metric name of the source, returns the rows logged at that metric's newest
	 * timestamp, all qualifiers included, newest first. A null or empty metric list drops the name
	 * filter and its bind variable.
	 */
	static PreparedStatement getMetricsLastSnapshotStatement(Connection connection, String source, List<String> metrics) throws SQLException {
		boolean filterMetrics = false;
		if(metrics != null && !metrics.isEmpty()) {
			filterMetrics = true;
		}
		
		final StringBuilder sb = new StringBuilder("SELECT m1.* FROM em_job_metrics m1 ")
			.append("   JOIN (SELECT source, metric_name, max(log_timestamp) AS max_timestamp ")
			.append("           FROM em_job_metrics ")
			.append("          WHERE source = ? ");
		if(filterMetrics) {
			sb.append(" AND metric_name IN ")
				.append(" (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ");
		}
		sb.append("      GROUP BY source, metric_name) m2 ")
			.append(" ON (m1.source = m2.source AND m1.metric_name = m2.metric_name AND m1.log_timestamp = m2.max_timestamp)")
			.append(" ORDER BY m1.log_timestamp DESC, m1.metric_name, m1.metric_qualifier");
		final PreparedStatement statement = getStatementFromStringBuilder(connection, sb, "getMetricsLastSnapshotStatement");
		int bindIndex = 0;
		statement.setString(++bindIndex, source);
		if(filterMetrics) {
			addArrayForTheInClause(connection, statement, ++bindIndex, metrics);
		}
		
		return statement;
	}

	/**
	 * Counts gv$session rows whose action contains "Job Step -2". An SQL error is rethrown with
	 * its cause.
	 */
	@Override
	public int getRunningBookKeepingTaskCount() {
		try (final Connection connection = getConnection();
			final PreparedStatement stmt = getRunningBookKeepingTaskCountStatement(connection);
			final ResultSet result = stmt.executeQuery();){
			return parseRunningBookKeepingTaskCountResult(result);
		} catch (final SQLException e) {
			logger.log(Level.WARNING, "Error getting book keeping step count", e);
			throw new JobServiceSystemException("Failed while executing db query", e);
		}
	}

	/**
	 * Formats the newest bookkeeping_task_dur time at qualifier 0 from the last day.
	 */
	@Override
	public String getLastBookKeepingTaskDate() {
		try (final Connection connection = getConnection();
			final PreparedStatement stmt = getLastBookKeepingTaskDateStatement(connection);
			final ResultSet result = stmt.executeQuery();){
			return parseLastBookKeepingTaskDateResult(result);
		} catch (final SQLException e) {
			logger.log(Level.WARNING, "Error getting last execution date for book keeping step", e);
			throw new JobServiceSystemException("Failed while executing db query", e);
		}
	}
	
	/**
	 * Duration in seconds of the newest bookkeeping run from the last day, or 0 when there is
	 * none.
	 */
	@Override
	public int getLastBookKeepingTaskDuration() {
		try (final Connection connection = getConnection();
			final PreparedStatement stmt = getLastBookKeepingTaskDurationStatement(connection);
			final ResultSet result = stmt.executeQuery();){
			return parseLastBookKeepingTaskDurationResult(result);
		} catch (final SQLException e) {
			logger.log(Level.WARNING, "Error getting last execution date for book keeping step", e);
			throw new JobServiceSystemException("Failed while executing db query", e);
		}
	}
	
	/**
	 * Formats the start_time of the execution row with step_id -2, taking the first row the query
	 * returns.
	 */
	@Override
	public String getNextBookKeepingTaskDate() {
		try (final Connection connection = getConnection();
			final PreparedStatement stmt = getNextBookKeepingTaskDateStatement(connection);
			final ResultSet result = stmt.executeQuery();){
			return parseNextBookKeepingTaskDateResult(result);
		} catch (final SQLException e) {
			logger.log(Level.WARNING, "Error getting last execution date for book keeping step", e);
			throw new JobServiceSystemException("Failed while executing db query", e);
		}
	}

	/**
	 * Appends one EMJobMetric per row to the supplied list, using the source as the dispatcher
	 * name and looking up its id in nameToId. The supplier may return a shared list, so repeated
	 * calls accumulate into it.
	 */
	static List<EMJobMetric> parseMetricsResult(Supplier<List<EMJobMetric>> supplier, ResultSet result, Map<String, String> nameToId) throws SQLException {
		List<EMJobMetric> ret = supplier.get();

		while(result.next()) {
			EMJobMetric metric = new EMJobMetric();
			String source = result.getString("source");
			metric.setDispatcherId(nameToId.get(source));
			metric.setDispatcherName(source);
			metric.setTimestamp(DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp",UTC_CALENDAR.get())));
			metric.setMetricName(result.getString("metric_name"));
			metric.setMetricValue(result.getString("metric_value"));
			metric.setMetricQualifier(result.getString("metric_qualifier"));
			ret.add(metric);
		}

		return ret;
	}

	/**
	 * Like parseMetricCollectionResult, but a collection is keyed by dispatcher name and
	 * timestamp, so the limit caps the number of (dispatcher, timestamp) groups rather than
	 * timestamps.
	 */
	static List<DispatcherMetricCollection> parseDispatcherMetricsResult(Supplier<List<DispatcherMetricCollection>> supplier, String aggregateInterval, ResultSet result, int limit) throws SQLException {
		int count = 0;
		
		//no limit
		if(limit < 0) {
			limit = Integer.MAX_VALUE;
		}

    	final List<DispatcherMetricCollection> ret = supplier.get();
    	while(result.next()) {
    		DispatcherMetricCollection dispatcherMetricCollection;
    		String dispatcherName = result.getString("source");
    		String timestamp;
    		
    		if (aggregateInterval != null) {
    			timestamp = result.getString("log_timestamp") + getAggregationSufix(aggregateInterval);
    		} else {
    			timestamp = DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp",UTC_CALENDAR.get()));
    		}

    		// Dispatcher names are compared upper-cased, so the source "oms1" and an existing
    		// collection for "OMS1" share one collection.
    		Optional<DispatcherMetricCollection> dmcOptional = ret.stream().filter(
    				x -> toUpperCase(x.getJobDispatcherName()).equals(toUpperCase(dispatcherName)) && x.getTimestamp().equals(timestamp)).findAny();
    		if(dmcOptional.isPresent()) {
    			dispatcherMetricCollection = dmcOptional.get();
    		} else {
    			count++;
    			if(count > limit) {
    				return ret;
    			} else {
    				dispatcherMetricCollection = new DispatcherMetricCollection(dispatcherName, timestamp);
    				ret.add(dispatcherMetricCollection);
    			}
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
   * Bookkeeping metrics come from the source EM_jobs_bookkeeping_cycle plus every source matching
   * the service prefix. Factor 16 sizes the row cap, and paging is by collection timestamp.
   */
  @Override
  public PaginatedResourceListResult<MetricCollection> listBookKeeperMetricCollections(List<String> metricNames,
                                                                                      List<String> metricQualifiers, String aggregateInterval,
                                                                                      String aggregateFunction, TimestampParams period,
                                                                                      PaginationParams pagination)
  {
    List<String> validatedMetricNames = validateMetrics(metricNames, RepositoryServiceImpl.DEFAULT_BOOKKEEPER_METRICS);
    List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);

    String intervalToSql = validateAggregateInterval(aggregateInterval);
    String validatedAggregateFunction = validateAggregateFunction(aggregateFunction);
    Collection<String> sources = new ArrayList<>();
    sources.add("EM_jobs_bookkeeping_cycle");
    String sourcePrefix = "EM_jobs_bookkeeping_service%";

    int metricQualifierFactor = 16;

    CursorDBPagination dbPagination = new CursorDBPagination(pagination);

    // second, query the database with the set filters
    try (java.sql.Connection connection = this.getConnection()) {
      return dbPagination.getPaginatedResult(
        (dbpg) -> getMetricsStatement(connection, sources, sourcePrefix, intervalToSql, validatedAggregateFunction, metricQualifierFactor, validatedMetricNames, validatedMetricQualifiers, period, dbpg),
        () -> getMetricsCountStatement(connection, sources, sourcePrefix, intervalToSql, validatedAggregateFunction, validatedMetricNames, validatedMetricQualifiers, period),
        (result, limit ) -> parseMetricCollectionResult( LinkedList::new, aggregateInterval, result, limit),
        MetricCollection::getTimestamp);
    }
    catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting bookKeeper metrics", e);
      throw new JobServiceSystemException("Error getting bookKeeper metrics");
    }
  }

  /**
   * Purge metrics. Named policies become sources "EM_JOB_PURGE_POLICY." + name, with no prefix, so
   * ["P1"] reads only "EM_JOB_PURGE_POLICY.P1". With no policies, the source is Oemrep_Database
   * plus every source starting with EM_JOB_PURGE. Factor 100 sizes the row cap.
   */
  @Override
  public PaginatedResourceListResult<MetricCollection> listPurgeMetricCollections(List<String> metricNames,
                                                                                  List<String> metricQualifiers, List<String> policies, String aggregateInterval,
                                                                                  String aggregateFunction, TimestampParams period,
                                                                                  PaginationParams pagination)
  {
    List<String> validatedMetricNames = validateMetrics(metricNames, RepositoryServiceImpl.DEFAULT_PURGE_METRICS);
    List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);

    List<String> validatedPolicies = validatePolicies(policies);

    Collection<String> validatedSources = validateSources(validatedPolicies, "Oemrep_Database");
    String sourcePrefix = validatedSources.contains("Oemrep_Database")
      ? "EM_JOB_PURGE%"
      : null;

    int metricQualifierFactor = 100;

    String intervalToSql = validateAggregateInterval(aggregateInterval);
    String validatedAggregateFunction = validateAggregateFunction(aggregateFunction);

    CursorDBPagination dbPagination = new CursorDBPagination(pagination);

    // second, query the database with the set filters
    try (java.sql.Connection connection = this.getConnection()) {

      return dbPagination.getPaginatedResult(
        (dbpg) -> getMetricsStatement(connection, validatedSources, sourcePrefix, intervalToSql, validatedAggregateFunction, metricQualifierFactor, validatedMetricNames, validatedMetricQualifiers, period, dbpg),
        () -> getMetricsCountStatement(connection, validatedSources, sourcePrefix, intervalToSql, validatedAggregateFunction, validatedMetricNames, validatedMetricQualifiers, period),
        (result, limit) -> parseMetricCollectionResult( LinkedList::new, aggregateInterval, result, limit),
        MetricCollection::getTimestamp);
    }
    catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting purge metrics", e);
      throw new JobServiceSystemException("Error getting purge metrics");
    }
  }

  /**
   * Reads the state of the purge scheduler job and its last run. The cause is logged but not
   * attached to the thrown exception.
   */
  @Override
  public JobPurge getJobPurge()
  {
    try (java.sql.Connection connection = this.getConnection()){
      try (PreparedStatement getJobPurgeInformationStatement = getJobPurgeStatement(connection)) {
        try (ResultSet resultSet = getJobPurgeInformationStatement.executeQuery()){
          return parseJobPurgeResult(resultSet);
        }
      }
    }
    catch(SQLException exception){
      logger.log(Level.SEVERE,"Error while getting Job Purge information", exception);
      throw new JobServiceSystemException("Error while getting Job Purge information");
    }
  }

  /**
   * Criteria are read only when include lists "criterions", with a second query on the same
   * connection. An unknown policy gives a policy with only its name set.
   */
  @Override
  public JobPurgePolicy getJobPurgePolicy(String policyName, List<String> include)
  {
    boolean isCrit = include!=null && !include.isEmpty() && include.contains("criterions");

    try (java.sql.Connection connection = this.getConnection()){
      try (PreparedStatement getJobPurgePolicyInformationStatement = getJobPurgePolicyInformationStatement(connection, policyName)) {
        try (ResultSet resultSet = getJobPurgePolicyInformationStatement.executeQuery()){
          return parseJobPurgePolicyResult(policyName, isCrit, resultSet, connection);
        }
      }
    }
    catch(SQLException exception){
      logger.log(Level.SEVERE,"Error while getting Job Purge Policy information", exception);
      throw new JobServiceSystemException("Error while getting Job Purge Policy information");
    }
  }


  /**
   * Cursor paging on policy name, in both directions. The parser reuses the page connection for
   * the optional criteria queries.
   */
  @Override
  public PaginatedResourceListResult<JobPurgePolicy> listJobPurgePolicies(List<String> include, PaginationParams pagination)
  {
    CursorDBPagination dbPagination = new CursorDBPagination(pagination);
    try (java.sql.Connection connection = this.getConnection()){
      return dbPagination.getPaginatedResult(
          (pg) -> getListPurgePoliciesStatement(connection, pg),
          () -> getListPurgePoliciesCountStatement(connection),
          (r, l) -> parseListPurgePoliciesQueryResult(r, l, include, connection),
          JobPurgePolicy::getPolicyName);
    }
    catch(SQLException e){
      logger.log(Level.WARNING, "Error getting Job Purge Policies", e);
      throw new JobServiceSystemException("Error getting Job Purge Policies");
    }

  }

  public static PreparedStatement getJobPurgePolicyInformationStatement(Connection connection, String policyName) throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement(
      " select * from mgmt_job_purge_policies where policy_name = ? ");

    stmt.setString(1, policyName);

    return stmt;
  }

  /**
   * Status comes from whether the scheduler job is enabled. The backlog check runs after it, so a
   * nonzero backlog replaces UP or DOWN with WARNING. Cycle times are copied last, and they need
   * the cycle table to have a row.
   */
  @Override
  public JobStepScheduler getJobStepScheduler()
  {
    JobStepScheduler jobStepScheduler = new JobStepScheduler();

    StepSchedulerStatus status = isStepSchedulerRunning();
    jobStepScheduler.setStatus(status.getStatus());
    jobStepScheduler.setStatusMessage(status.getStatusMessage());

    getStepSchedBacklogCount(jobStepScheduler);

    StepSchedulerCycle cycle = getStepSchedulerCycles();
    jobStepScheduler.setTimeStarted(cycle.getTimeLastCycleStart());
    jobStepScheduler.setTimeUpdated(cycle.getTimeLastCycleEnd());
    jobStepScheduler.setTimeNextScheduledStart(cycle.getTimeNextCycleStart());
    jobStepScheduler.setDurationInSeconds(cycle.getDurationInSeconds());
    
    return jobStepScheduler;
  }

  /**
   * Combines the running-session count with the last run's start and duration. The update time is
   * the start plus the duration: 10:00:00 plus 90 seconds gives 10:01:30. This relies on a run
   * having been found in the last day.
   */
  @Override
  public JobBookKeeper getJobBookKeeper()
  {
    JobBookKeeper jobBookKeeper = new JobBookKeeper();
    jobBookKeeper.setStepCount(this.getRunningBookKeepingTaskCount());
    this.getLastBookKeepingTaskDateAndDuration(jobBookKeeper);

    Timestamp updated = Timestamp.from(DateTimeUtils.parseDate(jobBookKeeper.getTimeStarted()).toInstant().plusSeconds(jobBookKeeper.getDurationInSeconds()));
    jobBookKeeper.setTimeUpdated(DateTimeUtils.formatDate(updated));
    
    jobBookKeeper.setTimeNextScheduledStart(this.getNextBookKeepingTaskDate());
    return jobBookKeeper;
  }

  /**
   * include must not be null. Each listed part ("head", "targets", "queueJobTypes") runs one more
   * query on the same connection, and a queue with no row keeps only its id.
   */
  @Override
  public JobQueue getJobQueue(String jobQueueId, List<String> include) {
    try (Connection connection = this.getConnection()) {
      JobQueue jobQueue = new JobQueue(jobQueueId);
      jobQueue = this.getQueueInformation(connection, jobQueue);
      if (include.contains("head")) {
        jobQueue = this.getQueueHeadInformation(connection, jobQueue);
      }
      if (include.contains("targets")) {
        jobQueue = this.getQueueTargetsInformation(connection, jobQueue);
      }
      if (include.contains("queueJobTypes")) {
        jobQueue = this.getQueueJobTypesInformation(connection, jobQueue);
      }
      return jobQueue;
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting dispatcher metrics", e);
      throw new JobServiceSystemException("Error getting dispatcher metrics");
    }
  }

  /**
   * The pagination object owns the connection: the statement builders take it through
   * getConnection(), and the finally block closes it whether paging succeeded or failed. Queue ids
   * are the cursor keys.
   */
  @Override
  public PaginatedResourceListResult<JobQueue> listJobQueues(Map<String, List<String>> allQueryParams) {
    CursorDBPagination dbPagination = new CursorDBPagination(allQueryParams);

    try {
      dbPagination.openConnection(this::getConnection);

      return dbPagination.getPaginatedResult(
        RepositoryServiceImpl::getListQueuesStatement,
        RepositoryServiceImpl::getListQueuesCountStatement,
        RepositoryServiceImpl::parseListQueuesQueryResult,
        JobQueue::getId);
    }
    catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting queue list", e);
      throw new JobServiceSystemException("Error getting queue list");
    }
    finally {
      dbPagination.close();
    }
  }

  /**
   * Offset paging over queues ranked by their number of executions with status 15. The connection
   * is opened and closed through the pagination object, as in listJobQueues.
   */
  @Override
  public PaginatedResourceListResult<JobQueue> listLongestJobQueues(Map<String, List<String>> allQueryParams) {
    OffsetDBPagination dbPagination = new OffsetDBPagination(allQueryParams);

    try {
      dbPagination.openConnection(this::getConnection);

      return dbPagination.getPaginatedResult(
        RepositoryServiceImpl::getListLongestQueuesStatement,
        RepositoryServiceImpl::getListLongestQueuesCountStatement,
        RepositoryServiceImpl::parseListQueuesQueryResult);
    }
    catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting longest queue list", e);
      throw new JobServiceSystemException("Error getting longest queue list");
    }
    finally {
      dbPagination.close();
    }

  }

  /**
   * Offset paging over executions whose expected start is at least delayedGreaterThan seconds in
   * the past. A value of zero or below fails validation in the builders.
   */
  @Override
  public PaginatedResourceListResult<JobQueue> listDelayedJobQueues(Map<String, List<String>> allQueryParams) {
    OffsetDBPagination dbPagination = new OffsetDBPagination(allQueryParams);

    try {
      dbPagination.openConnection(this::getConnection);

      return dbPagination.getPaginatedResult(
        RepositoryServiceImpl::getListDelayedQueuesStatement,
        RepositoryServiceImpl::getListDelayedQueuesCountStatement,
        RepositoryServiceImpl::parseListQueuesQueryResult);
    }
    catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting longest queue list", e);
      throw new JobServiceSystemException("Error getting longest queue list");
    }
    finally {
      dbPagination.close();
    }
  }

  /**
   * summarizeBy must be present and non-empty; each known value becomes one labelled count row.
   */
  @Override
  public List<SummarizeResult> summarizeJobQueues(DelayedSummarize parameters) {
    if (parameters == null || LangUtil.isEmpty(parameters.getSummarizeBy())) {
      logger.warning("No summarizeBy parameter for the summarize queues endpoint");
      throw new JobServiceValidationException("Query parameter summarizeBy not specified or is empty");
    }
    try (java.sql.Connection connection = this.getConnection()){
      try (PreparedStatement stmt = getSummarizeQueuesStatement(connection, parameters)) {
        try (ResultSet r = stmt.executeQuery()) {
          return parseSummarizeQueuesResultSet(r);
        }
      }
    }
    catch(SQLException exception){
      logger.log(Level.SEVERE,"Error while getting Job execution summary information", exception);
      throw new JobServiceSystemException("Error while getting Job Queues summary information");
    }
  }

  /**
   * Joins one count select per summarizeBy value with UNION ALL. "total" counts queues, while
   * "activeHead" and "delayed" count queued executions outside the listed statuses. Only "delayed"
   * has a bind variable, in seconds, defaulting to 60. For example, ["total", "delayed"] gives two
   * selects with 60 bound at position 1.
   */
  static PreparedStatement getSummarizeQueuesStatement(Connection connection, DelayedSummarize parameters) throws SQLException
  {
    final int DEFAULT_DELAYED_GREATHER_THAN = 60;
    StringJoiner union = new StringJoiner(" UNION ALL ");
    boolean foundDelayed = false;
    for (String summarizeBy : parameters.getSummarizeBy()) {
      if ("total".equalsIgnoreCase(summarizeBy)) {
        union.add("SELECT 'total', count(*) as cnt FROM MGMT_JOB_QUEUES");
      }
      else if ("activeHead".equalsIgnoreCase(summarizeBy)) {
        union.add("SELECT 'activeHead', count(*) as cnt FROM MGMT_JOB_EXEC_SUMMARY " +
          " WHERE queue_id IS NOT NULL AND status NOT IN (3,4,5,8,15,18,19)");
      }
      else if ("delayed".equalsIgnoreCase(summarizeBy)) {
        union.add("SELECT 'delayed', count(*) as cnt FROM MGMT_JOB_EXEC_SUMMARY " +
          " WHERE queue_id IS NOT NULL AND status NOT IN (3,4,5,8,15,18,19)" +
          "   AND expected_start_time <= sys_extract_utc(systimestamp) - NUMTODSINTERVAL(?, 'SECOND')");
        foundDelayed = true;
      }
      else {
        logger.warning("Unknown summarizeBy parameter for summarize queues endpoint: " + summarizeBy);
        throw new JobServiceValidationException("Unknown summarizeBy parameter");
      }
    }
    // Reached only when summarizeBy had no entries, since an unknown entry has already thrown.
    if (union.length() == 0) {
      logger.warning("No known summarizeBy parameter for summarize queues endpoint");
      throw new JobServiceValidationException("No known summarizeBy parameter");
    }
    PreparedStatement stmt = getStatement(connection, union.toString(), "summarizeQueues");
    if (foundDelayed) {
      int delayInterval = parameters.getDelayedGreaterThan() == null
        ? DEFAULT_DELAYED_GREATHER_THAN
        : parameters.getDelayedGreaterThan();
      stmt.setInt(1, delayInterval);
    }
    return stmt;
  }


  /**
   * Column 1 is the label written into each select and column 2 its count.
   */
  static List<SummarizeResult> parseSummarizeQueuesResultSet(ResultSet r) throws SQLException
  {
    List<SummarizeResult> result = new LinkedList<>();
    while (r.next()) {
      SummarizeResult sr = new SummarizeResult();
      sr.setSummarizeBy(r.getString(1));
      sr.setTotal(r.getInt(2));
      result.add(sr);
    }
    return result;
  }

  /**
   * The name is matched ignoring case. An unknown name makes Optional.get throw
   * NoSuchElementException.
   */
  @Override
  public JobDispatcher getJobDispatcher(String dispatcherName)
  {
    ParameterContextDetails dispatcherConfiguration = this.getJobDispatcherFromConfiguration(dispatcherName);
    return this.getJobDispatcher(dispatcherConfiguration);
  }

  /**
   * Builds the dispatcher from its configuration: the id from the context, remote when the type is
   * REMOTE_DISPATCHER, and the description parameter. loadJobDispatcherData then overwrites the id
   * and sets the status from the repository.
   */
  private JobDispatcher getJobDispatcher(ParameterContextDetails dispatcherConfiguration)
  {
    String dispatcherName = dispatcherConfiguration.getName();
    JobDispatcher dispatcher = new JobDispatcher(dispatcherName);
    boolean isRemote = ParameterContext.Type.REMOTE_DISPATCHER == dispatcherConfiguration.getType();
    dispatcher.setId(String.valueOf(dispatcherConfiguration.getId()));
    dispatcher.setRemote(isRemote);
    dispatcher.setName(dispatcherName);
    dispatcher.setDescription(
      this.getConfigurationService().
        getParam(dispatcherName, "oracle.sysman.core.jobs.dispatcher.description", false).getValue().toString()
    );
    this.loadJobDispatcherData(dispatcher);
    return dispatcher;
  }



  /**
   * Local dispatchers are failover-table rows for the host_url. The OMS target's current
   * availability supplies the status, and NVL turns a missing availability row into 0.
   */
  private static final String LOAD_JOB_DISPATCHER_DATA_SQL_TEMPLATE
      = "SELECT failover_id as id, NVL(current_status, 0) as status, last_startup_utc as last_startup_utc "
      + " FROM mgmt_failover_table "
      + " LEFT JOIN mgmt_targets mt ON (mt.target_type = 'oracle_oms' AND mt.target_name = host_url) "
      + " LEFT JOIN mgmt_current_availability USING(target_guid) "
      + " WHERE application_type = 1 AND host_url = ?";

  /**
   * Remote dispatchers are found by name in em_job_dispatcher. Their target is matched by host and
   * the LocalID property, and last_updated serves as the registration time.
   */
  private static final String LOAD_JOB_REMOTE_DISPATCHER_DATA_SQL_TEMPLATE
      = "SELECT ejd.dispatcher_id as id, NVL(current_status, 0) as status, "
      + "last_updated as last_startup_utc "
      + "  FROM em_job_dispatcher ejd "
      + "  LEFT JOIN mgmt_targets mt ON (mt.target_type = 'oracle_remote_job_dispatcher' AND mt.host_name = ejd.host) "
      + "  LEFT JOIN mgmt_target_properties mtp ON (mt.target_guid = mtp.target_guid AND mtp.property_name = 'LocalID' AND mtp.property_value = ejd.local_id) "
      + "  LEFT JOIN mgmt_current_availability mca ON (mtp.target_guid = mca.target_guid) "
      + "  WHERE ejd.dispatcher_name = ?";

  /**
   * Fills the id, status and registration time from the first matching row. Only a current_status
   * of 1 counts as UP. With no row, the id becomes "-1" and the status DOWN. An SQL error is only
   * logged, leaving the configuration id and no status.
   */
  private void loadJobDispatcherData(JobDispatcher dispatcher)
  {
    try (Connection connection = getConnection()) {
      try (PreparedStatement stmt = createLoadJobDispatcherDataStatement(connection, dispatcher)) {

        try (ResultSet resultSet = stmt.executeQuery()) {

          if (resultSet.next()) {
            dispatcher.setId(Integer.toString(resultSet.getInt(1)));
            int currentStatus = resultSet.getInt(2);
            DispatcherStatus status
                = (currentStatus == 1) ? DispatcherStatus.UP : DispatcherStatus.DOWN;
            dispatcher.setStatus(status);
            Timestamp timeRegistered = resultSet.getTimestamp(3, UTC_CALENDAR.get());
            dispatcher.setTimeRegistered(DateTimeUtils.formatTimestamp(timeRegistered));
          }
          else {
            if (!dispatcher.isRemote()) {
              logger.log(Level.FINE, "Unable to load details for local Job Dispatcher "
                  + dispatcher.getName());
            }
            else {
              logger.log(Level.WARNING, "Unable to load details for external Job Dispatcher "
                  + dispatcher.getName());
            }
            dispatcher.setId("-1");
            dispatcher.setStatus(DispatcherStatus.DOWN);
          }
        }
      }
    }
    catch (SQLException exception) {
      logger.log(Level.WARNING, "Error while getting Job Dispatcher data information", exception);
    }
  }

  private static PreparedStatement createLoadJobDispatcherDataStatement(Connection connection,
                                                                        JobDispatcher dispatcher) throws SQLException
  {
    String sql = dispatcher.isRemote() ? LOAD_JOB_REMOTE_DISPATCHER_DATA_SQL_TEMPLATE
        : LOAD_JOB_DISPATCHER_DATA_SQL_TEMPLATE;
    PreparedStatement stmt = connection.prepareStatement(sql);
    stmt.setString(1, dispatcher.getName());
    return stmt;
  }

  /**
   * Cursor paging over an in-memory list. An empty or null cursor key gives the first getLimit()
   * entries. Otherwise the key is parsed as an int, and ids above it (forward, ascending) or the
   * ids below it nearest the key (backward, descending, as the pagination reverses a backward
   * page) are kept. A non-numeric key or id makes Integer.valueOf throw NumberFormatException.
   */
  static List<JobDispatcher> getJobDispatcherStatement(CursorDBPagination dbPagination, List<JobDispatcher> data)
  {
    boolean isForward = dbPagination.isForward();

    String dispatcherId = dbPagination.getCursorKey();

    // This sorts the caller's list in place, comparing ids as numbers.
    Comparator<JobDispatcher> byId = Comparator.comparing((JobDispatcher x) -> Integer.valueOf(x.getId()));
    data.sort(byId);

    if (dispatcherId != null && !dispatcherId.isEmpty()) {

      int id = Integer.valueOf(dispatcherId);
      // With sorted ids 1, 2, 5, 9 and limit 2: forward from key 2 gives [5, 9]; backward from key
      // 5 keeps 1 and 2, reverses them and returns [2, 1].
      data = isForward
          ? data.stream().filter(x -> Integer.valueOf(x.getId()) > id).limit(dbPagination.getLimit()).collect(Collectors.toList())
          : data.stream().filter(x -> Integer.valueOf(x.getId()) < id).sorted(byId.reversed()).limit(dbPagination.getLimit()).collect(Collectors.toList());

    }
    else {
      data = data.stream()
          .limit(dbPagination.getLimit())
          .collect(Collectors.toList());
    }

    return data;
  }

  /**
   * Every configured dispatcher is built and loaded, each with its own connection, before paging,
   * so the total is the full list size and paging happens in memory.
   */
  @Override
  public PaginatedResourceListResult<JobDispatcher> getJobDispatchers(PaginationParams pagination)
  {
    CursorPagination cPagination = new CursorPagination(pagination);

    List<JobDispatcher> dispatchers = listJobDispatchersFromConfiguration().stream()
        .map(this::getJobDispatcher)
        .collect(Collectors.toList());

    PaginatedResourceListResult<JobDispatcher> result = cPagination.getPaginatedResult(
        pageParams -> getJobDispatcherStatement(pageParams, dispatchers),
        dispatchers.size(),
        JobDispatcher::getId);

    return result;
  }

  /**
   * Filters queues by state, exact or LIKE job type, execution count and the cursor, then sorts by
   * queue_id and fetches a page. The joiner yields "" when there are no conditions, so no WHERE is
   * written. The state filters have no bind variables; the rest are bound in the order they were
   * added, with the limit last.
   */
  static PreparedStatement getListQueuesStatement(CursorDBPagination pagination) throws SQLException
  {
    String pageQueueId = pagination.getCursorKey();
    boolean isForward = pagination.isForward();
    JobQueueState jobQueueState = validateJobQueueState(pagination.getQueryParam("state"));
    String jobTypeEquals = pagination.getQueryParam("jobType");
    String jobTypeMatches = pagination.getQueryParam("jobTypeMatches");

    StringJoiner joinerWhere = new StringJoiner(" AND ", " WHERE ", "");
    joinerWhere.setEmptyValue("");

    // ACTIVE means at least one execution outside statuses 3, 4, 5, 8, 15, 18 and 19. INACTIVE
    // means some execution with a status other than 19, and none outside statuses 3, 4, 5, 8, 18
    // and 19.
    if (jobQueueState == JobQueueState.ACTIVE) {
      joinerWhere.add("EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND status NOT IN (3,4,5,8,15,18,19))");
    }
    else if (jobQueueState == JobQueueState.INACTIVE) {
      joinerWhere.add("EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND status != 19) "
          + "AND NOT EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND status NOT IN (3,4,5,8,18,19))");
    }
    if (!LangUtil.isEmpty(jobTypeEquals)) {
      joinerWhere.add("EXISTS (select 1 FROM MGMT_JOB_EXEC_SUMMARY mjes JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) "
          + "WHERE mjq.queue_id = mjes.queue_id AND job_type = ?)");
    }
    if (!LangUtil.isEmpty(jobTypeMatches)) {
      joinerWhere.add("EXISTS (select 1 FROM MGMT_JOB_EXEC_SUMMARY mjes JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) "
          + "WHERE mjq.queue_id = mjes.queue_id AND job_type LIKE ?)");
    }
    if (pagination.containsQueryParam("executionsCountGreaterThan")) {
      joinerWhere.add("num_executions > ?");
    }
    if (!LangUtil.isEmpty(pageQueueId)) {
      joinerWhere.add(isForward ? "queue_id > ?" : "queue_id < ?");
    }

    StringBuilder sb = new StringBuilder(
        "SELECT queue_id, queue_name, active, num_executions as num_execs FROM MGMT_JOB_QUEUES mjq ");
    sb.append(joinerWhere.toString());
    sb.append(" ORDER BY queue_id ").append(isForward ? "" : " DESC ");
    sb.append(" FETCH NEXT ? ROWS ONLY");

    PreparedStatement stmt = getStatementFromStringBuilder(pagination.getConnection(), sb,
        "getListQueuesStatement");
    int bindIndex = 0;
    if (!LangUtil.isEmpty(jobTypeEquals)) {
      stmt.setString(++bindIndex, jobTypeEquals);
    }
    if (!LangUtil.isEmpty(jobTypeMatches)) {
      stmt.setString(++bindIndex, jobTypeMatches);
    }
    if (pagination.containsQueryParam("executionsCountGreaterThan")) {
      stmt.setInt(++bindIndex, pagination.getQueryParamInt("executionsCountGreaterThan"));
    }
    if (!LangUtil.isEmpty(pageQueueId)) {
      stmt.setString(++bindIndex, pageQueueId);
    }
    stmt.setInt(++bindIndex, pagination.getLimit());
    return stmt;
  }

  /**
   * The ids are hexadecimal strings converted with HEXTORAW; the execution id is bound first,
   * matching its clause.
   */
  static PreparedStatement getExecutionTargetsStatement(Connection connection, String jobId, String execId) throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement(
        "SELECT target_name, target_type, target_guid FROM mgmt_job_ext_targets "
            + "JOIN mgmt_targets USING(target_guid) "
            + "WHERE execution_id = HEXTORAW( ? ) AND job_id = HEXTORAW( ? )"
    );

    logger.fine("Executing query getExecutionTargets: "
        + "SELECT target_name, target_type, target_guid FROM mgmt_job_ext_targets "
        + "JOIN mgmt_targets USING(target_guid) "
        + "WHERE execution_id = HEXTORAW( ? ) AND job_id = HEXTORAW( ? )");

    logger.fine("executionId: " + execId);
    logger.fine("jobId: " + jobId);

    stmt.setString(1, execId);
    stmt.setString(2, jobId);

    return stmt;
  }

  /**
   * Every dynamic statement goes through here, and its SQL text is logged at FINER with the
   * calling method's label before it is prepared.
   */
  private static PreparedStatement getStatementFromStringBuilder(Connection connection, StringBuilder sb,
                                                                 String method) throws SQLException
  {
    return getStatement(connection, sb.toString(), method);
  }

  private static PreparedStatement getStatement(Connection connection, String sql, String method)
      throws SQLException
  {
    logger.finer("About to invoke SQL from " + method + ": " + sql);
    return connection.prepareStatement(sql);
  }

  /**
   * Returns the given list when it has entries, otherwise the default, which may itself be null,
   * as for qualifiers.
   */
  static List<String> validateMetrics(List<String> metrics, List<String> defaultMetrics)
  {
    if (metrics == null || metrics.isEmpty()) {
      metrics = defaultMetrics;
    }
    return metrics;
  }

  /**
   * Returns null, not an empty list, when there are no policies, which validateSources treats as
   * "use the default".
   */
  private List<String> validatePolicies(List<String> policies)
  {
    List<String> validatedPolicies = null;

    if (policies != null && !policies.isEmpty()) {
      validatedPolicies = policies.stream()
          .map(x -> "EM_JOB_PURGE_POLICY." + x)
          .collect(Collectors.toList());
    }
    return validatedPolicies;
  }

  /**
   * Either the prefixed policy names or a new list holding only the default source.
   */
  private Collection<String> validateSources(List<String> validatedPolicies, String defaultSource)
  {
    Collection<String> sources = new ArrayList<>();

    if (validatedPolicies != null && !validatedPolicies.isEmpty()) {
      sources = validatedPolicies;
    }
    else {
      sources.add(defaultSource);
    }
    return sources;
  }

  /**
   * Sets the name, the count and, only when active, the ENABLED status on the given object; an
   * inactive queue keeps its default status. With no row, the object is returned unchanged.
   */
  static JobQueue getQueueInformation(Connection connection, JobQueue jobQueue)
  {
    JobQueue result = jobQueue;
    try (PreparedStatement getQueueInformationStatement
             = getQueueInformationStatement(connection, jobQueue.getId());
         ResultSet resultSet = getQueueInformationStatement.executeQuery();) {

      if (resultSet.next()) {

        jobQueue.setName(resultSet.getString("queue_name"));

        boolean isActive = resultSet.getBoolean("active");

        if (isActive) {
          jobQueue.setStatus(JobQueueStatus.ENABLED);
        }
        jobQueue.setExecutionsCount(resultSet.getInt("num_execs"));
      }
    }
    catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue information", exception);
      throw new JobServiceSystemException("Error while getting Queue information");
    }

    return result;
  }

  /**
   * Sets each queue's head from the batch head query. A queue can get several rows, one per head
   * target, and each row replaces the head, so the last row read wins.
   */
  static Map<String, JobQueue> getQueuesHeadInformation(Connection connection,
                                                        Map<String, JobQueue> jobQueueMap)
  {
    Map<String, JobQueue> result = jobQueueMap;
    JobQueue jobQueue = null;
    try (PreparedStatement getQueueInformationStatement
             = getQueuesHeadInformationStatement(connection, jobQueueMap.keySet());
         ResultSet resultSet = getQueueInformationStatement.executeQuery();) {

      while (resultSet.next()) {
        jobQueue = jobQueueMap.get(resultSet.getString("queue_id"));
        jobQueue.setHead(getHeadExecution(resultSet));
      }
    }
    catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Head information", exception);
      throw new JobServiceSystemException("Error while getting Queue Head information");
    }

    return result;
  }

  /**
   * Takes the first head row only, so with several head targets just one of them is attached.
   */
  static JobQueue getQueueHeadInformation(Connection connection, JobQueue jobQueue)
  {
    JobQueue result = jobQueue;
    try (PreparedStatement getQueueInformationStatement
             = getQueuesHeadInformationStatement(connection, Collections.singleton(jobQueue.getId()));
         ResultSet resultSet = getQueueInformationStatement.executeQuery();) {

      if (resultSet.next()) {
        jobQueue.setHead(getHeadExecution(resultSet));
      }
    }
    catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Head information", exception);
      throw new JobServiceSystemException("Error while getting Queue Head information");
    }

    return result;
  }

  /**
   * Groups the top-five job types per queue. The list is created and attached on the first row of
   * each queue, and a queue with no rows keeps its previous job types.
   */
  static Map<String, JobQueue> getQueuesJobTypesInformation(Connection connection,
                                                            Map<String, JobQueue> jobQueueMap)
  {
    Map<String, JobQueue> result = jobQueueMap;
    Map<String, Collection<JobQueueJobType>> jobQueueJobTypeMap = new HashMap<>();
    try (PreparedStatement getQueueInformationStatement
             = getQueuesJobTypesInformationStatement(connection, jobQueueMap.keySet());
         ResultSet resultSet = getQueueInformationStatement.executeQuery();) {

      while (resultSet.next()) {

        String jobQueueId = resultSet.getString("queue_id");
        JobQueue jobQueue = jobQueueMap.get(jobQueueId);
        Collection<JobQueueJobType> jobQueueJobType = jobQueueJobTypeMap.get(jobQueueId);
        if (jobQueueJobType == null) {
          jobQueueJobType = new ArrayList<JobQueueJobType>();
          jobQueueJobTypeMap.put(jobQueueId, jobQueueJobType);
          jobQueue.setQueueJobTypes(jobQueueJobType);
        }

        JobQueueJobType queueJobType = new JobQueueJobType();
        queueJobType.setExecutionsCount(resultSet.getInt("num_exec"));
        queueJobType.setType(resultSet.getString("job_type"));
        queueJobType.setTypeDisplayName(resultSet.getString("job_type_default"));

        jobQueueJobType.add(queueJobType);
      }
    }
    catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Job Types information", exception);
      throw new JobServiceSystemException("Error while getting Queue Job Types information");
    }

    return result;
  }

  static PreparedStatement getQueueInformationStatement(Connection connection, String id)
      throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement(
        "SELECT queue_name, active, num_executions as num_execs FROM MGMT_JOB_QUEUES "
            + " WHERE queue_id = HEXTORAW( ? ) ");
    stmt.setString(1, id);
    return stmt;
  }

  static JobQueue getQueueJobTypesInformation(Connection connection, JobQueue jobQueue)
  {
    JobQueue result = jobQueue;
    try (PreparedStatement getQueueInformationStatement
             = getQueueJobTypesInformationStatement(connection, jobQueue.getId());
         ResultSet resultSet = getQueueInformationStatement.executeQuery();) {

      Collection<JobQueueJobType> jobQueueJobType = new ArrayList<JobQueueJobType>();
      while (resultSet.next()) {
        JobQueueJobType queueJobType = new JobQueueJobType();
        queueJobType.setExecutionsCount(resultSet.getInt("num_exec"));
        queueJobType.setType(resultSet.getString("job_type"));
        queueJobType.setTypeDisplayName(resultSet.getString("job_type_default"));

        jobQueueJobType.add(queueJobType);
      }

      jobQueue.setQueueJobTypes(jobQueueJobType);
    }
    catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Job Types information", exception);
      throw new JobServiceSystemException("Error while getting Queue Job Types information");
    }

    return result;
  }


	/**
	 * The head is each queue's lowest queue_index among executions outside statuses 3, 4, 5, 8, 18
	 * and 19. A single id is compared as bound, while several ids are each wrapped in hextoraw.
	 * GROUP BY over every selected column merges duplicate rows.
	 */
	static PreparedStatement getQueuesHeadInformationStatement(Connection connection, Set<String> jobQueueIdsSet) throws SQLException {
		StringBuilder sb = new StringBuilder(
				"SELECT  mjq.queue_id,  mjes.job_id,  mj.job_name,  mjes.queue_index,  "
				+ "mj.job_status,  mjes.status,  mjes.status_bucket,  mj.job_type,  "
				+ "mjes.execution_id,  mjes.expected_start_time as expected_start_time,  "
				+ "mjes.scheduled_time,  mjes.start_time as start_time,  mjes.end_time as end_time,  "
				+ "mjes.timezone_region,  et.target_guid,  et.target_name,  et.display_name,  "
				+ "et.target_type,  et.type_display_name  FROM  MGMT_JOB_QUEUES mjq  "
				+ "JOIN  MGMT_JOB_EXEC_SUMMARY mjes  ON  mjes.queue_id = mjq.queue_id  JOIN  MGMT_JOB mj  "
				+ "ON  mjes.job_id = mj.job_id  LEFT OUTER JOIN  MGMT_JOB_TARGET mjt  ON  mjt.execution_id = mjes.execution_id  "
				+ "JOIN  EM_TARGETS et  ON  et.target_guid = mjt.target_guid  WHERE  (mjq.queue_id, mjes.queue_index) IN  "
				+ "(SELECT queue_id, min(queue_index) as queue_index  FROM MGMT_JOB_EXEC_SUMMARY  WHERE ");
		boolean isSingle = (jobQueueIdsSet != null && jobQueueIdsSet.size() == 1);
		if (isSingle) {
			sb.append("  queue_id = ? ");
		} else {
			sb.append(" queue_id IN  ");
			sb.append(buildlInClauseStatementWithHexToRaw(jobQueueIdsSet));
		}
		sb.append(" AND status NOT IN (3,4,5,8,18,19)  group by queue_id)  GROUP BY  mjq.queue_id,  mjes.job_id,  mj.job_name,  mjes.queue_index,  "
				+ "mj.job_status,  mjes.status,  mjes.status_bucket,  mj.job_type ,  mjes.execution_id,  mjes.expected_start_time,  mjes.scheduled_time,  "
				+ "mjes.start_time,  mjes.end_time,  mjes.timezone_region,  et.target_guid,  et.target_name,  et.display_name,  "
				+ "et.target_type,  et.type_display_name ");
		
		PreparedStatement stmt = connection.prepareStatement(sb.toString());
		if (isSingle) {
			stmt.setString(1, jobQueueIdsSet.stream().findFirst().get());
		} else {
			setInClauseStatement(stmt, jobQueueIdsSet, 0);
		}
		return stmt;
	}

	/**
	 * row_number per queue, busiest job type first, keeps at most five job types per queue in one
	 * query for the whole page.
	 */
	static PreparedStatement getQueuesJobTypesInformationStatement(Connection connection, Set<String> jobQueueIdsSet) throws SQLException {
		StringBuilder sb = new StringBuilder(" SELECT queue_id, job_type, job_type_default, num_exec "
				+ "FROM  (SELECT queue_id, job_type, job_type_default, count(1) AS num_exec,  row_number() "
				+ "OVER (PARTITION BY queue_id ORDER BY count(1) DESC) AS seq_num  "
				+ "FROM MGMT_JOB_EXEC_SUMMARY  JOIN MGMT_JOB_TYPE_INFO USING (job_type_id)  "
				+ "WHERE queue_id IN ");
		sb.append(buildlInClauseStatementWithHexToRaw(jobQueueIdsSet));
		sb.append(" AND status NOT IN (3,4,5,8,18,19)  "
				+ "GROUP BY queue_id, job_type, job_type_default  ORDER BY num_exec DESC)  WHERE seq_num <= 5");
		PreparedStatement stmt = connection.prepareStatement(sb.toString());
		setInClauseStatement(stmt, jobQueueIdsSet, 0);
		return stmt;
	}

	static PreparedStatement getQueueJobTypesInformationStatement(Connection connection, String id) throws SQLException {
		PreparedStatement stmt = connection.prepareStatement(
				"SELECT job_type, job_type_default, count(1) AS num_exec "
				+ "FROM MGMT_JOB_EXEC_SUMMARY JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) "
				+ "WHERE queue_id = hextoraw( ? ) AND status NOT IN (3,4,5,8,18,19) GROUP BY job_type, "
				+ "job_type_default ORDER BY num_exec DESC FETCH  FIRST 5 ROWS ONLY");
		stmt.setString(1, id);
		return stmt;
	}
	
	/**
	 * Same grouping as the job types: the per-queue list is attached on the queue's first row, up
	 * to five targets by pending execution count.
	 */
	static Map<String, JobQueue> getQueuesTargetsInformation(Connection connection, Map<String, JobQueue> jobQueueMap) {
		Map<String, Collection<JobQueueTarget>> jobQueueTargeteMap = new HashMap<>();
		
		try (PreparedStatement getQueueInformationStatement = getQueuesTargetsInformationStatement(connection, jobQueueMap.keySet())) {
			
			try (ResultSet resultSet = getQueueInformationStatement.executeQuery()) {

				while(resultSet.next()) {
					String jobQueueId = resultSet.getString("queue_id");
					JobQueue jobQueue = jobQueueMap.get(jobQueueId);
					Collection<JobQueueTarget> jobQueueTarget = jobQueueTargeteMap.get(jobQueueId);
					
					if(jobQueueTarget == null) {
						jobQueueTarget = new ArrayList<>();
				        jobQueueTargeteMap.put(jobQueueId, jobQueueTarget);
						jobQueue.setTargets(jobQueueTarget);
					}

					JobQueueTarget queueTarget = new JobQueueTarget();
					queueTarget.setExecutionsCount(resultSet.getInt("num_exec"));
					queueTarget.setId(resultSet.getString("target_guid"));
					queueTarget.setName(resultSet.getString("target_name"));
					queueTarget.setType(resultSet.getString("target_type"));
					queueTarget.setTypeDisplayName(resultSet.getString("type_display_name"));
					jobQueueTarget.add(queueTarget);
				}
			}
		} catch (SQLException exception) {
			logger.log(Level.SEVERE, "Error while getting Queue Targets information", exception);
			throw new JobServiceSystemException("Error while getting Queue Targets information");
		}
		return jobQueueMap;
	}
	
	
	static JobQueue getQueueTargetsInformation(Connection connection, JobQueue jobQueue) {
		
		try (PreparedStatement getQueueInformationStatement = getQueueTargetsInformationStatement(connection, jobQueue.getId())) {
			
			try (ResultSet resultSet = getQueueInformationStatement.executeQuery()) {
				Collection<JobQueueTarget> jobQueueTarget = new ArrayList<>();
				
				while(resultSet.next()) {
					JobQueueTarget queueTarget = new JobQueueTarget();
					queueTarget.setExecutionsCount(resultSet.getInt("num_exec"));
					queueTarget.setId(resultSet.getString("target_guid"));
					queueTarget.setName(resultSet.getString("target_name"));
					queueTarget.setType(resultSet.getString("target_type"));
					queueTarget.setTypeDisplayName(resultSet.getString("type_display_name"));
					jobQueueTarget.add(queueTarget);
				}
				jobQueue.setTargets(jobQueueTarget);
			}
		} catch (SQLException exception) {
			logger.log(Level.SEVERE, "Error while getting Queue Targets information", exception);
			throw new JobServiceSystemException("Error while getting Queue Targets information");
		}
		return jobQueue;
	}
	
	/**
	 * Top five external targets per queue by pending executions, using the same row_number pattern
	 * as the job types.
	 */
	static PreparedStatement getQueuesTargetsInformationStatement(Connection connection, Set<String> jobQueueIdsSet) throws SQLException {
		StringBuilder sb = new StringBuilder(" SELECT queue_id, target_guid, target_name, target_type, type_display_name, num_exec "
				+ "from  (SELECT queue_id, target_guid, target_name, target_type, type_display_name, count(1) AS num_exec,  row_number() "
				+ "OVER (PARTITION BY queue_id ORDER BY count(1) DESC) AS seq_num  FROM MGMT_JOB_EXEC_SUMMARY  "
				+ "JOIN MGMT_JOB_EXT_TARGETS USING (execution_id)  JOIN MGMT_TARGETS USING (target_guid)  "
				+ "WHERE queue_id IN ");
		sb.append(buildlInClauseStatementWithHexToRaw(jobQueueIdsSet));
		sb.append(" AND status NOT IN (3,4,5,8,18,19)  "
				+ "GROUP BY queue_id, target_guid, target_name, target_type, type_display_name  ORDER BY num_exec DESC)  WHERE seq_num <= 5");
		PreparedStatement stmt = connection.prepareStatement(sb.toString());
		setInClauseStatement(stmt, jobQueueIdsSet, 0);
		return stmt;
	}

	static PreparedStatement getQueueTargetsInformationStatement(Connection connection, String id) throws SQLException {
		PreparedStatement stmt = connection.prepareStatement(
				"SELECT target_guid, target_name, target_type, type_display_name, count(1) AS num_exec "
				+ "FROM MGMT_JOB_EXEC_SUMMARY JOIN MGMT_JOB_EXT_TARGETS USING (execution_id) "
				+ "JOIN MGMT_TARGETS USING (target_guid) "
				+ "WHERE queue_id = hextoraw( ? ) AND status NOT IN (3,4,5,8,18,19) GROUP BY target_guid, target_name, "
				+ "target_type, type_display_name ORDER BY num_exec DESC FETCH  FIRST 5 ROWS ONLY");
		stmt.setString(1, id);
		return stmt;
	}
	
	// QUEUES
	static PreparedStatement getListQueuesCountStatement(CursorDBPagination pagination) throws SQLException {
		JobQueueState jobQueueState = validateJobQueueState(pagination.getQueryParam("state"));
		String jobTypeEquals = pagination.getQueryParam("jobType");
		String jobTypeMatches = pagination.getQueryParam("jobTypeMatches");
		boolean withExecutionsCount = pagination.containsQueryParam("executionsCountGreaterThan");
		
		StringJoiner joinerWhere = new StringJoiner(" AND ", " WHERE ", "");
	    joinerWhere.setEmptyValue(""); 

		if ( jobQueueState==JobQueueState.ACTIVE) {
			joinerWhere.add("EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND "
					+ "status NOT IN (3,4,5,8,15,18,19))");
		} else if (jobQueueState==JobQueueState.INACTIVE) {
			joinerWhere.add("EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND status != 19) "
					+ "AND NOT EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND "
					+ "status NOT IN (3,4,5,8,18,19))");
		}
		if(!LangUtil.isEmpty(jobTypeEquals)) {
			joinerWhere.add("EXISTS (select 1 FROM MGMT_JOB_EXEC_SUMMARY mjes "
					+ "JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) WHERE mjq.queue_id = mjes.queue_id AND job_type = ?)");
		}
		if(!LangUtil.isEmpty(jobTypeMatches)) {
			joinerWhere.add("EXISTS (select 1 FROM MGMT_JOB_EXEC_SUMMARY mjes "
					+ "JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) WHERE mjq.queue_id = mjes.queue_id AND job_type LIKE ?)");
		}
		if(pagination.containsQueryParam("executionsCountGreaterThan")) {
			joinerWhere.add("num_executions > ?");
		}

		StringBuilder sb = new StringBuilder(" SELECT count(*) as cnt FROM MGMT_JOB_QUEUES mjq ");
		sb.append(joinerWhere.toString());

		PreparedStatement stmt = getStatementFromStringBuilder(pagination.getConnection(), sb, "getListQueuesCountStatement");

		int bindIndex = 0;
		if(!LangUtil.isEmpty(jobTypeEquals)) {
			stmt.setString(++bindIndex, jobTypeEquals);
		}
		if(!LangUtil.isEmpty(jobTypeMatches)) {
			stmt.setString(++bindIndex, jobTypeMatches);
		}
		if(withExecutionsCount) {
			stmt.setInt(++bindIndex, pagination.getQueryParamInt("executionsCountGreaterThan"));
		}
		return stmt;
	}
	
	/**
	 * Ranks queues by their count of status-15 executions, with queue_id as tie-breaker, pages
	 * inside the CTE, then joins queue names and sorts again by the same key.
	 */
	static PreparedStatement getListLongestQueuesStatement(OffsetDBPagination pagination) throws SQLException {
		
		StringBuilder sb = new StringBuilder("WITH top_active_qs AS ("
				+ "  SELECT queue_id, count(1) as num_execs  "
				+ " FROM MGMT_JOB_EXEC_SUMMARY  "
				+ " WHERE status = 15  "
				+ " GROUP BY queue_id  "
				+ " ORDER BY num_execs DESC, queue_id");
		if (pagination.getOffset() > 0) {
			sb.append(" OFFSET ? ROWS");
		}
		if (pagination.getLimit() > 0) {
			sb.append(" FETCH NEXT ? ROWS ONLY");
		}
		sb.append(") SELECT queue_id, queue_name, active, num_execs FROM top_active_qs JOIN MGMT_JOB_QUEUES USING(queue_id) "
				+ "ORDER BY num_execs DESC, queue_id");
		PreparedStatement stmt = getStatementFromStringBuilder(pagination.getConnection(), sb, "getListLongestQueuesStatement");
		int bindIndex = 0;
				
		if (pagination.getOffset() > 0) {
			stmt.setLong(++bindIndex, pagination.getOffset());
		}
		if (pagination.getLimit() > 0) {
			stmt.setInt(++bindIndex, pagination.getLimit());
		}
		return stmt;
	}

	/**
	 * Counts queues that have at least one execution with status 15, the same set the
	 * longest-queue page ranks.
	 */
	static PreparedStatement getListLongestQueuesCountStatement(OffsetDBPagination pagination) throws SQLException {
		
		PreparedStatement stmt = getStatement(pagination.getConnection(),
				"SELECT count(distinct queue_id) FROM MGMT_JOB_EXEC_SUMMARY WHERE status = 15",
				"getListLongestQueuesCountStatement");

		return stmt;
	}

	/**
	 * Returns one row per delayed execution joined with its queue, oldest expected start first, so
	 * a queue with several delayed executions appears once per execution. delayedGreaterThan
	 * defaults to 60 seconds.
	 */
	static PreparedStatement getListDelayedQueuesStatement(OffsetDBPagination pagination) throws SQLException {
		
		int delayedGreaterThan = pagination.getQueryParamInt("delayedGreaterThan", 60);
		if(delayedGreaterThan <= 0) {
			throw new JobServiceValidationException("Incorrect value for query param delayedGreaterThan");
		}
		
		StringBuilder sb = new StringBuilder("SELECT queue_id, queue_name, active, num_executions AS num_execs "
				+ "  FROM MGMT_JOB_QUEUES   JOIN MGMT_JOB_EXEC_SUMMARY USING(queue_id)  "
				+ "WHERE status NOT IN (15,3,4,5,8,18,19)  "
				+ "  AND expected_start_time <= sys_extract_utc(systimestamp) - NUMTODSINTERVAL(?, 'SECOND')"
				+ "ORDER BY expected_start_time, queue_id");
		if (pagination.getOffset() > 0) {
			sb.append(" OFFSET ? ROWS");
		}
		if (pagination.getLimit() > 0) {
			sb.append(" FETCH NEXT ? ROWS ONLY");
		}
		PreparedStatement stmt = getStatementFromStringBuilder(pagination.getConnection(), sb, "getListDelayedQueuesStatement");
		
		int bindIndex = 0;
		stmt.setInt(++bindIndex, delayedGreaterThan);
				
		if (pagination.getOffset() > 0) {
			stmt.setLong(++bindIndex, pagination.getOffset());
		}
		if (pagination.getLimit() > 0) {
			stmt.setInt(++bindIndex, pagination.getLimit());
		}
		return stmt;
	}

	/**
	 * Counts the delayed queued executions with the same status and delay rules, matching the
	 * one-row-per-execution page.
	 */
	static PreparedStatement getListDelayedQueuesCountStatement(OffsetDBPagination pagination) throws SQLException {
		
		int delayedGreaterThan = pagination.getQueryParamInt("delayedGreaterThan", 60);
		if(delayedGreaterThan <= 0) {
			throw new JobServiceValidationException("Incorrect value for query param delayedGreaterThan");
		}
		
		PreparedStatement stmt = getStatement(pagination.getConnection(),
				"SELECT count(*) FROM MGMT_JOB_EXEC_SUMMARY "
				+ " WHERE queue_id IS NOT NULL   "
				+ " AND status NOT IN (15,3,4,5,8,18,19)  "
				+ " AND expected_start_time <= sys_extract_utc(systimestamp) - NUMTODSINTERVAL(?, 'SECOND')",
				"getListDelayedQueuesCountStatement");
		stmt.setInt(1, delayedGreaterThan);
		return stmt;
	}
	
	
	/**
	 * Reads the page's queues first, then enriches them with batch queries on the pagination
	 * connection. It skips the batch queries when the page is empty, since building an IN list for
	 * no ids would throw.
	 */
	static List<JobQueue> parseListQueuesQueryResult(AbstractDBPagination pagination, ResultSet resultSet) throws SQLException {
		Collection<String> include = pagination.getQueryParams("include");
		boolean isInclude =  (include != null && !include.isEmpty());
		
		List<JobQueue> ret = new ArrayList<>();
		Map<String, JobQueue> jobQueueMap = new HashMap<>();
		
		while (resultSet.next()) {
			JobQueue jobQueue = new JobQueue(resultSet.getString("queue_id"));
			jobQueueMap.put(jobQueue.getId(), jobQueue);
			jobQueue.setName(resultSet.getString("queue_name"));
			if(resultSet.getBoolean("active")) {
				jobQueue.setStatus(JobQueueStatus.ENABLED);
			}
			jobQueue.setExecutionsCount(resultSet.getInt("num_execs"));
			ret.add(jobQueue);
		}
		if(isInclude && !jobQueueMap.isEmpty()) {
			if(include.contains("head")) {
				getQueuesHeadInformation(pagination.getConnection(), jobQueueMap);
			}
			if(include.contains("queueJobTypes")) {
				getQueuesJobTypesInformation(pagination.getConnection(), jobQueueMap);
			}
			if(include.contains("targets")) {
				getQueuesTargetsInformation(pagination.getConnection(), jobQueueMap);
			}
			
		}
		
		return ret;
	}	
		
	/**
	 * Criterion rows for one policy. An SQL error becomes JobServiceSystemException without its
	 * cause.
	 */
	public static Collection<JobPurgePolicyCriterion> getCriterionsForPolicy(Connection connection, String policyName) {
		
		try (PreparedStatement getJobPurgePolicyCriterionsInformationStatement = getJobPurgePolicyCriterionsInformationStatement(connection, policyName)) {
			
			try (ResultSet resultSet = getJobPurgePolicyCriterionsInformationStatement.executeQuery()) {
				return parseJobPolicyCriterionsResult(resultSet);
			}
		} catch (SQLException exception) {
			logger.log(Level.SEVERE, "Error while getting Job Purge Policy Criterions information", exception);
			throw new JobServiceSystemException("Error while getting Job Purge Policy Criterions information");
		}

	}
	
	/**
	 * The left join keeps criteria that have no values; such a criterion comes back as one row
	 * with a null purge_value.
	 */
	public static PreparedStatement getJobPurgePolicyCriterionsInformationStatement(Connection connection, String policyName) throws SQLException {
		
		PreparedStatement stmt = connection.prepareStatement(
				" select criterion_index, criterion_type, negated, purge_value from mgmt_job_purge_criteria "
				+ "left join  mgmt_job_purge_values using(policy_name, criterion_index) where policy_name = ? ");
		stmt.setString(1, policyName);
		return stmt;
	}




    /**
     * Cursor paging by policy name: names above the key sorted ascending going forward, names
     * below it sorted descending going back, limit bound last.
     */
    private PreparedStatement getListPurgePoliciesStatement(Connection connection, CursorDBPagination pagination) throws SQLException {
        String pagePolicyName = pagination.getCursorKey();
        boolean isForward = pagination.isForward();

        StringBuilder sb = new StringBuilder(" select * from mgmt_job_purge_policies ");
        if (pagePolicyName != null && !pagePolicyName.isEmpty()) {
            sb.append(isForward ? " where policy_name > ? " : " where policy_name < ? ");
        }
        sb.append(" order by policy_name ");
        sb.append(!isForward ? " DESC " : " ").append(" FETCH NEXT ? ROWS ONLY");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getTotalStepsStatement");

        int bindIndex = 0;
        if (pagePolicyName != null && !pagePolicyName.isEmpty()) {
            bindIndex++;
            stmt.setString(bindIndex, pagePolicyName);
        }
        bindIndex++;
        stmt.setInt(bindIndex, pagination.getLimit());
        return stmt;
    }

    private PreparedStatement getListPurgePoliciesCountStatement(Connection connection) throws SQLException {
        return connection.prepareStatement(" select count(policy_name) as cnt from mgmt_job_purge_policies ");
    }

    /**
     * Each policy row gets its expiration days and, when "criterions" is included, one criteria
     * query of its own.
     */
    private List<JobPurgePolicy> parseListPurgePoliciesQueryResult(ResultSet resultSet, Integer l, List<String> include, Connection connection)
            throws SQLException {
        boolean isCrit = (include != null && !include.isEmpty() && include.contains("criterions"));
        List<JobPurgePolicy> ret = new ArrayList<>();
        while (resultSet.next()) {
            String policyName = resultSet.getString("policy_name");
            JobPurgePolicy policy = new JobPurgePolicy(policyName);
            policy.setExpirationTimeInDays(resultSet.getInt("time_frame"));
            if (isCrit) {
                policy.setCriterions(getCriterionsForPolicy(connection, policyName));
            }
            ret.add(policy);
        }
        return ret;
    }

    /**
     * Dispatcher metric collections over the named dispatchers as sources, without a prefix.
     * Factor 25 with the default 13 names caps a 10-item page at 3250 rows.
     */
    @Override
    public PaginatedResourceListResult<DispatcherMetricCollection> listDispatchersMetricCollections(Set<String> dispatcherNames, List<String> metricNames,
            List<String> metricQualifiers, String aggregateInterval, String aggregateFunction, TimestampParams interval,
            PaginationParams pagination) {
        CursorDBPagination dbPagination = new CursorDBPagination(pagination);

        List<String> validatedMetricNames = RepositoryServiceImpl.validateMetrics(metricNames, DEFAULT_DISPATCHER_METRICS);
        List<String> validatedMetricQualifiers = RepositoryServiceImpl.validateMetrics(metricQualifiers, null);

        String intervalToSql = RepositoryServiceImpl.validateAggregateInterval(aggregateInterval);
        String validatedAggregateFunction = RepositoryServiceImpl.validateAggregateFunction(aggregateFunction);
        int metricQualifierFactor = 25;

        try (Connection connection = getConnection()) {

            PaginatedResourceListResult<DispatcherMetricCollection> paginatedResult = dbPagination.getPaginatedResult(
                    (pg) -> getMetricsStatement(connection, dispatcherNames, null, intervalToSql, validatedAggregateFunction, metricQualifierFactor,
                            validatedMetricNames, validatedMetricQualifiers, interval, pg),
                    () -> getMetricsCountStatement(connection, dispatcherNames, null, intervalToSql, validatedAggregateFunction, validatedMetricNames,
                            validatedMetricQualifiers, interval),
                    (result, limit) -> parseDispatcherMetricsResult(LinkedList::new, aggregateInterval, result, limit),
                    MetricCollection::getTimestamp);

            return paginatedResult;

        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting dispatcher metrics collections", e);
            throw new JobServiceSystemException("Error getting dispatcher metrics collections");
        }
    }

    /**
     * Reads the purge scheduler job, joined to its most recent run whose start matches
     * last_start_date to the second. Multiplying the run-duration interval by 86400 makes its day
     * field equal the seconds: 90 seconds becomes 90 days, so EXTRACT gives 90.
     */
    public static PreparedStatement getJobPurgeStatement(Connection connection) throws SQLException {
        return connection.prepareStatement(" WITH last_run AS " + " (SELECT " + " status, actual_start_date, job_name " + " FROM " + " USER_SCHEDULER_JOB_RUN_DETAILS "
                + " WHERE " + " job_name = 'EM_JOB_PURGE_POLICIES' " + " ORDER BY " + " actual_start_date DESC " + " FETCH FIRST ROW ONLY) " + " SELECT "
                + " usj.last_start_date, " + " usj.next_run_date, " + " usj.state, "
                + " (SELECT EXTRACT(DAY FROM usj.last_run_duration*86400) FROM DUAL) AS last_run_duration, "
                + " last_run.status AS last_status " + " FROM " + " user_scheduler_jobs usj " + " LEFT JOIN  "
                + " last_run " + " ON  "
                + " TO_CHAR(usj.last_start_date, 'YYYY-MM-DD HH24:MI:SS') = TO_CHAR(last_run.actual_start_date, 'YYYY-MM-DD HH24:MI:SS') "
                + " AND " + " usj.job_name = last_run.job_name " + " WHERE " + " usj.job_name = 'EM_JOB_PURGE_POLICIES' ");
    }

    /**
     * Fills the purge state from the first row. The update time is the last start plus the
     * duration in seconds, set only when a start time exists.
     */
    public static JobPurge parseJobPurgeResult(ResultSet resultSet) throws SQLException {
        JobPurge purge = new JobPurge();
        if (resultSet.next()) {
            int duration = resultSet.getInt("last_run_duration");
            purge.setDurationInSeconds(duration);

            purge.setStatus(resultSet.getString("state"));
            purge.setPreviousStatus(resultSet.getString("last_status"));

            Timestamp timeStarted = resultSet.getTimestamp("last_start_date", UTC_CALENDAR.get());
            purge.setTimeStarted(DateTimeUtils.formatTimestamp(timeStarted));

            purge.setTimeNextScheduledStart(DateTimeUtils.formatTimestamp(resultSet.getTimestamp("next_run_date", UTC_CALENDAR.get())));

            if (timeStarted != null) {
                purge.setTimeUpdated(DateTimeUtils.FORMATTER_TIMESTAMP.format(timeStarted.toInstant().plusSeconds(duration)));
            }
        }
        return purge;
    }

    /**
     * Expiration days come from time_frame; criteria are added only when asked for.
     */
    public static JobPurgePolicy parseJobPurgePolicyResult(String policyName, boolean isCrit, ResultSet resultSet, Connection connection)
            throws SQLException {
        JobPurgePolicy policy = new JobPurgePolicy(policyName);
        if (resultSet.next()) {

            policy.setExpirationTimeInDays(resultSet.getInt("time_frame"));

            if (isCrit) {
                policy.setCriterions(getCriterionsForPolicy(connection, policyName));
            }
        }
        return policy;
    }

    /**
     * Collects (criterion_index, value) rows into one criterion per index, found by linear search.
     * Rows (1, "a"), (1, "b"), (2, null) give criterion 1 with ["a", "b"] and criterion 2 with
     * [null].
     */
    public static Collection<JobPurgePolicyCriterion> parseJobPolicyCriterionsResult(ResultSet resultSet) throws SQLException {
        Collection<JobPurgePolicyCriterion> criterions = new ArrayList<>();

        while (resultSet.next()) {
            int id = resultSet.getInt("criterion_index");

            JobPurgePolicyCriterion criterion;
            Optional<JobPurgePolicyCriterion> critOptional = criterions.stream().filter(x -> x.getId() == id).findAny();
            if (critOptional.isPresent()) {
                criterion = critOptional.get();
            } else {
                criterion = new JobPurgePolicyCriterion();

                criterion.setId(id);
                criterion.setNegated(resultSet.getBoolean("negated"));
                criterion.setType(JobPurgePolicyCriterionType.getJobPurgePolicyCriterionType(resultSet.getInt("criterion_type")));
                Collection<String> values = new ArrayList<>();
                criterion.setValues(values);
                criterions.add(criterion);
            }
            criterion.getValues().add(resultSet.getString("purge_value"));
        }
        return criterions;
    }

    /**
     * Offset-paged job types, with display names resolved from the request's bundles.
     */
    @Override
    public PaginatedResourceListResult<JobType> listJobTypes(HttpServletRequest request, PaginationParams pagination) {
        OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);

        try (Connection connection = getConnection()) {

            PaginatedResourceListResult<JobType> paginatedResult = dbPagination.getPaginatedResult(
                    (pg) -> getJobTypesStatement(connection, pg),
                    () -> getJobTypesCountStatement(connection), (rs, l) -> parseJobTypesResult(new NLSUtils(request), rs, l));

            return paginatedResult;

        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting retried steps: ", e);
            throw new JobServiceSystemException("Error getting retried steps: ", e);
        }
    }

    /**
     * Lists enabled job types at their highest major version, outer-joined to display info so that
     * a type without it still appears with a null bundle. Sorted by job_type, then paged.
     */
    static PreparedStatement getJobTypesStatement(Connection connection, OffsetDBPagination dbPagination) throws SQLException {
        StringBuilder sb = new StringBuilder(" SELECT DISTINCT ji.job_type_id, ji.job_type, jdi.nls_bundle, ji.job_type_nlsid, ji.job_type_default, "
                + "ji.JOB_TYPE_DESC_NLSID, ji.JOB_TYPE_DESCRIPTION "
                + " FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                + " WHERE jdi.job_type_id(+)=ji.job_type_id "
                + " AND   ji.job_type_id=mv.job_type_id "
                + " AND   ji.job_type=mv.job_type "
                + " AND   mv.major_version = (SELECT MAX(major_version) "
                + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                + "                           WHERE job_type=ji.job_type) "
                + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' ) "
                + " ORDER BY ji.job_type");

        if (dbPagination.getOffset() > 0) {
            sb.append(" OFFSET ? ROWS");
        }

        if (dbPagination.getLimit() > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getJobTypesStatement");

        int bindIndex = 0;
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
     * The count uses the same joins and filters without DISTINCT or paging.
     */
    static PreparedStatement getJobTypesCountStatement(Connection connection) throws SQLException {
        StringBuilder sb = new StringBuilder("SELECT count(*) as cnt "
                + " FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                + " WHERE jdi.job_type_id(+)=ji.job_type_id "
                + " AND   ji.job_type_id=mv.job_type_id "
                + " AND   ji.job_type=mv.job_type "
                + " AND   mv.major_version = (SELECT MAX(major_version) "
                + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                + "                           WHERE job_type=ji.job_type) "
                + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' )");
        logger.finer("About to invoke SQL from getJobTypesCountStatement: " + sb.toString());
        return connection.prepareStatement(sb.toString());
    }

    /**
     * Reads columns by position in the select's order. When the bundle exists, the name key is the
     * NLS id or, when that is null, jobType + "_" + jobType, so "MyType" uses "MyType_MyType". A
     * missing key skips the rest of the bundle lookups, and the database defaults fill any value
     * still null.
     */
    static List<JobType> parseJobTypesResult(NLSUtils nls, ResultSet resultSet, int limit) throws SQLException {
        List<JobType> jobTypes = new LinkedList<>();

        while (resultSet.next()) {
            int bindIndex = 0;
            bindIndex++;
            String guid = resultSet.getString(bindIndex);
            bindIndex++;
            String jobType = resultSet.getString(bindIndex);
            bindIndex++;
            String nlsBundle = resultSet.getString(bindIndex);
            bindIndex++;
            String jobTypeNLSId = resultSet.getString(bindIndex);
            bindIndex++;
            String jobTypeDefault = resultSet.getString(bindIndex);
            bindIndex++;
            String jobTypeDescNLSId = resultSet.getString(bindIndex);
            bindIndex++;
            String jobTypeDescription = resultSet.getString(bindIndex);

            String displayName = null;
            String description = null;
            if (nlsBundle != null) {
                try {
                    ResourceBundle rb = nls.getResourceBundle(nlsBundle);
                    if (rb != null) {
                        String jobTypeBundleKey = (jobTypeNLSId != null) ? jobTypeNLSId : jobType + "_" + jobType;
                        displayName = rb.getString(jobTypeBundleKey);
                        //if there is a description nlsId, try to get it from the bundle
                        //if success set description to it
                        if (jobTypeDescNLSId != null) {
                            description = rb.getString(jobTypeDescNLSId);
                        }
                    }
                } catch (MissingResourceException e) {
                    //No-op. Values not found in the bundle fall back to the defaults below
                }
            }

            if (displayName == null) {
                displayName = jobTypeDefault; //default display name from db
            }
            if (description == null) {
                description = jobTypeDescription; //default description from db
            }
            jobTypes.add(new JobType(guid, jobType, displayName, description));
        }
        return jobTypes;
    }

    public static PreparedStatement getRunningBookKeepingTaskCountStatement(Connection connection) throws SQLException {
        StringBuilder sb = new StringBuilder("select      count(*)"
                + " from        gv$session"
                + " where       action like '%Job Step -2%'");

        return connection.prepareStatement(sb.toString());
    }

    public static int parseRunningBookKeepingTaskCountResult(ResultSet result) throws SQLException {
        int count = 0;

        if (result.next()) {
            count = result.getInt(1);
        }

        return count;
    }

    /**
     * Newest bookkeeping_task_dur sample at qualifier 0 from bookkeeping sources in the last day,
     * cast to DATE for its start time.
     */
    public static PreparedStatement getLastBookKeepingTaskDateStatement(Connection connection) throws SQLException {
        StringBuilder sb = new StringBuilder("select      start_date"
                + " from        ("
                + "             select      cast ( log_timestamp as date ) start_date"
                + "             from        em_job_metrics"
                + "             where       (" + "                            source = 'EM_jobs_bookkeeping_cycle'"
                + "                            OR"
                + "                            source LIKE 'EM_jobs_bookkeeping_service%'"
                + "                         )"
                + "             and         metric_name = 'bookkeeping_task_dur'"
                + "             and         metric_qualifier = 0" + "             and         log_timestamp > SYSDATE - 1"
                + "             order by    log_timestamp desc" + " ) where       rownum = 1");

        return connection.prepareStatement(sb.toString());
    }

    public static String parseLastBookKeepingTaskDateResult(ResultSet result) throws SQLException {
        Timestamp lastDate = null;

        if (result.next()) {
            lastDate = result.getTimestamp(1, UTC_CALENDAR.get());
        }
        return DateTimeUtils.formatDate(lastDate);
    }

    /**
     * The same row, with metric_value multiplied by 86400, so a stored 0.001 becomes 86.4 before
     * it is read as an int.
     */
    public static PreparedStatement getLastBookKeepingTaskDurationStatement(Connection connection) throws SQLException {
        StringBuilder sb = new StringBuilder("select      metric_value * 24 * 60 * 60"
                + " from        ("
                + "             select      metric_value"
                + "             from        em_job_metrics"
                + "             where       (" + "                            source = 'EM_jobs_bookkeeping_cycle'"
                + "                            OR"
                + "                            source LIKE 'EM_jobs_bookkeeping_service%'"
                + "                         )"
                + "             and         metric_name = 'bookkeeping_task_dur'"
                + "             and         metric_qualifier = 0" + "             and         log_timestamp > SYSDATE - 1"
                + "             order by    log_timestamp desc" + " ) where       rownum = 1");

        return connection.prepareStatement(sb.toString());
    }

    public static int parseLastBookKeepingTaskDurationResult(ResultSet result) throws SQLException {
        int duration = 0;

        if (result.next()) {
            duration = result.getInt(1);
        }

        return duration;
    }

    public static PreparedStatement getNextBookKeepingTaskDateStatement(Connection connection) throws SQLException {
        StringBuilder sb = new StringBuilder("select      start_time"
                + " from        mgmt_job_execution"
                + " where       step_id = -2 ");

        return connection.prepareStatement(sb.toString());
    }

    /**
     * With no row, formatDate receives null.
     */
    public static String parseNextBookKeepingTaskDateResult(ResultSet result) throws SQLException {
        Timestamp nextDate = null;

        if (result.next()) {
            nextDate = result.getTimestamp(1, UTC_CALENDAR.get());
        }

        return DateTimeUtils.formatDate(nextDate);
    }

    /**
     * Column 1, the OMS id, goes into the properties as "omsId", and column 2 becomes the
     * dispatcher id, which is -1 when no failover row joins. A missing row or an SQL error is only
     * logged.
     */
    @Override
    public void loadLocalDispatcherData(JsonParameterContext dispatcher) {
        try (Connection connection = getConnection();
                PreparedStatement stmt = createLoadLocalDispatcherDataStatement(connection, dispatcher);
                ResultSet resultSet = stmt.executeQuery()) {

            if (resultSet.next()) {
                dispatcher.getProperties().put("omsId", resultSet.getInt(1));
                dispatcher.setId(resultSet.getInt(2));
            } else {
                logger.log(Level.WARNING, "Unable to load details for Local Dispatcher " + dispatcher.getName(), new Object[0]);
            }
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error while getting Local Dispatcher data information", exception);
        }
    }

    private PreparedStatement createLoadLocalDispatcherDataStatement(Connection connection, JsonParameterContext dispatcher) throws SQLException {
        PreparedStatement stmt = connection.prepareStatement("SELECT p.value as oms_id, NVL(failover_id, -1) as failover_id FROM mgmt_oms_parameters p "
                + "LEFT JOIN mgmt_failover_table f ON (p.host_url = f.host_url AND application_type = 1) "
                + "WHERE name = 'OMS_ID' AND p.host_url = ?");

        stmt.setString(1, dispatcher.getName());

        return stmt;
    }



	/**
	 * Needs an Oracle connection: the values become one MGMT_MEDIUM_STRING_ARRAY bound at the
	 * given index, read by the TABLE(CAST(...)) IN-subqueries.
	 */
	private static void addArrayForTheInClause(Connection connection, PreparedStatement stmt, int startIdx, Collection<String> items) throws SQLException {
		OracleConnection oc = (OracleConnection) connection;
		Array array = oc.createOracleArray("MGMT_MEDIUM_STRING_ARRAY", items.toArray());
		stmt.setArray(startIdx, array);
	}

	/**
	 * Copies the remote dispatcher's id, OMS id, local id, host and port from em_job_dispatcher. A
	 * missing row or an SQL error is only logged.
	 */
	@Override
	public void loadRemoteDispatcherData(JsonParameterContext dispatcher) {
		try (Connection connection = getConnection();
				PreparedStatement stmt = createLoadRemoteDispatcherDataStatement(connection, dispatcher);
				ResultSet resultSet = stmt.executeQuery()) {

			if (resultSet.next()) {
				dispatcher.setId(resultSet.getInt(1));
				dispatcher.getProperties().put("omsId", resultSet.getInt(2));
				dispatcher.getProperties().put("localId", resultSet.getInt(3));
				dispatcher.getProperties().put("host", resultSet.getString(4));
				dispatcher.getProperties().put("port", resultSet.getInt(5));
			} else {
				logger.log(Level.WARNING, "Unable to load details for Remote Dispatcher "+ dispatcher.getName());
			}

		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error while getting Remote Dispatcher data information", e);
		}
	}

	private PreparedStatement createLoadRemoteDispatcherDataStatement(Connection connection, JsonParameterContext dispatcher) throws SQLException {
		PreparedStatement stmt = connection.prepareStatement("SELECT dispatcher_id, oms_id, local_id, host, port FROM em_job_dispatcher WHERE dispatcher_name = ?");
		stmt.setString(1, dispatcher.getName());
		return stmt;
	}

	/**
	 * Counts executions whose ready steps have waited past a threshold and, when the count is
	 * positive, sets the WARNING status and message. The wait is the largest (now - ready_time) in
	 * seconds, floored at 0. The threshold is at least 30 seconds: a parameter of 10 gives 30, 120
	 * gives 120, and none gives 30.
	 */
	private int getStepSchedBacklogCount(JobStepScheduler jobStepScheduler) {
		int ret = 0;
		// Counts executions whose ready steps have waited longer than the minimum delay latency
		try (Connection connection = getConnection();
				Statement stmt = connection.createStatement();
				ResultSet result = stmt.executeQuery(" WITH current_time AS (SELECT CAST(SYS_EXTRACT_UTC(systimestamp) AS DATE) AS now_time FROM DUAL) "
						+ " SELECT COUNT(1) "
						+ " FROM  "
						+ "  (SELECT  s.execution_id, "
						+ " ROUND(MAX(GREATEST((ct.now_time - ready_time)*86400, 0))) delay_secs  "
						+ " FROM   MGMT_JOB_EXEC_SUMMARY s, "
						+ " MGMT_JOB_EXECUTION h, "
						+ " MGMT_JOB j, "
						+ " current_time ct  "
						+ " WHERE   s.execution_id = h.execution_id "
						+ " AND s.status = 1 "
						+ " AND h.step_status = 1 "
						+ " AND h.status_detail = 92 "
						+ " AND s.job_id = j.job_id "
						+ " AND j.system_job = 0 "
						+ " AND h.start_time <= ready_time "
						+ " AND h.start_time <= ct.now_time "
						+ " AND ready_time IS NOT NULL "
						+ " GROUP BY s.execution_id) "
						+ " WHERE delay_secs > (GREATEST(NVL((select MAX(TO_NUMBER(parameter_value)) from mgmt_parameters where parameter_name='em.jobs.ui.minDelayLatency'), 30),30))")) {
			// An SQL error leaves the count and status untouched and returns 0.
			if (result.next()) {
				ret = result.getInt(1);
				jobStepScheduler.setStepBacklogCount(ret);
				if (ret > 0) {
					jobStepScheduler.setStatus("WARNING");
					jobStepScheduler.setStatusMessage("Found "+ ret + " old steps that were not dispatched");
				}
			}
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error getting step scheduler backlog count", e);
		}
		return ret;
	}

	/**
	 * One query returning both the start date and the duration in seconds of the newest
	 * bookkeeping_task_dur sample from the last day.
	 */
	public static PreparedStatement getLastBookKeepingTaskDateAndDurationStatement(Connection connection) throws SQLException {

		StringBuilder query = new StringBuilder();
		query.append("select      start_date, metric_value * 24 * 60 * 60 as metric_value from        ");
		query.append("(             select cast ( log_timestamp as date ) start_date, metric_value             ");
		query.append("from        em_job_metrics             ");
		query.append("where       (                            ");
		query.append("source = 'EM_jobs_bookkeeping_cycle'                            ");
		query.append("OR                            ");
		query.append("source LIKE 'EM_jobs_bookkeeping_service%'                         ");
		query.append(")             ");
		query.append("and         metric_name = 'bookkeeping_task_dur'             ");
		query.append("and         metric_qualifier = 0             ");
		query.append("and         log_timestamp > SYSDATE - 1             ");
		query.append("order by    log_timestamp desc ) where       rownum = 1");

		logger.finer("Executing SQL: " + query.toString());

		return connection.prepareStatement(query.toString());
	}

	/**
	 * With no row or an SQL error, the bookkeeper's start and duration stay unset.
	 */
	private void getLastBookKeepingTaskDateAndDuration(JobBookKeeper jobBookKeeper) {

		try (Connection connection = getConnection();
				PreparedStatement stmt = getLastBookKeepingTaskDateAndDurationStatement(connection);
				ResultSet result = stmt.executeQuery()) {

			if (result.next()) {
				jobBookKeeper.setTimeStarted(DateTimeUtils.formatDate(result.getTimestamp(1, UTC_CALENDAR.get())));
				jobBookKeeper.setDurationInSeconds(result.getInt(2));
			}
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error getting bookkeeeping last start date and duration", e);
		}
	}

	/**
	 * UP when the scheduler job exists and is enabled, DOWN when it does not. On an SQL error the
	 * status is returned empty.
	 */
	private StepSchedulerStatus isStepSchedulerRunning() {
		StepSchedulerStatus status = new StepSchedulerStatus();
		try (Connection connection = getConnection();
				PreparedStatement stmt = getIsStepShedulerRunningStatement(connection);
				ResultSet result = stmt.executeQuery()) {

			if (result.next()) {
				status.setStatus("UP");
				status.setStatusMessage("Step Scheduler is Up");
			} else {
				status.setStatus("DOWN");
				status.setStatusMessage("Step Scheduler is Down");
			}
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error getting Step Scheduler status", e);
		}
		return status;
	}

	private PreparedStatement getIsStepShedulerRunningStatement(Connection connection) throws SQLException {
		return connection.prepareStatement(" SELECT 1 FROM user_scheduler_jobs WHERE job_name=UPPER('EM_JOBS_STEP_SCHED') AND enabled = 'TRUE' ");
	}

	public JobsConfig getConfigurationService() {
		return configurationService;
	}

	private void setConfigurationService(JobsConfig configurationSerivce) {
		this.configurationService = configurationSerivce;
	}

	/**
	 * Keeps only local and remote dispatcher contexts from the configuration.
	 */
	private Collection<ParameterContextDetails> listJobDispatchersFromConfiguration() {
		 return getConfigurationService()
			.listContexts().stream()
			.filter(x -> ParameterContext.Type.REMOTE_DISPATCHER == x.getType() || ParameterContext.Type.LOCAL_DISPATCHER == x.getType())
			.collect(Collectors.toList());
	}

	private ParameterContextDetails getJobDispatcherFromConfiguration(String dispatcherName) {
		return listJobDispatchersFromConfiguration().stream().filter(x -> x.getName().equalsIgnoreCase(dispatcherName)).findFirst().get();
	}

	/**
	 * Null and empty strings are returned as they are; other strings use String.toUpperCase with
	 * the default locale.
	 */
	private static String toUpperCase(String string) {
		String ret = string;
		if (string != null && !string.isEmpty()) {
			ret = string.toUpperCase();
		}
		return ret;
	}

	/**
	 * Maps "active" and "inactive", ignoring case. Any other non-empty value is logged and gives
	 * null, which applies no state filter.
	 */
	private static JobQueueState validateJobQueueState(String state) {
		JobQueueState ret = null;
		if (state != null && !state.isEmpty()) {
			if (state.equalsIgnoreCase("active")) {
				ret = JobQueueState.ACTIVE;
			} else if (state.equalsIgnoreCase("inactive")) {
				ret = JobQueueState.INACTIVE;
			} else {
				logger.log(Level.WARNING, "Head status bucket does not exist: " + state);
			}
		}
		return ret;
	}

	/**
	 * Expected, start and end times are read as UTC, while the scheduled time uses the execution's
	 * timezone_region. The head gets a one-entry target list only when the row has a target guid.
	 */
	private static Execution getHeadExecution(ResultSet resultSet) throws SQLException {
		Execution head = new Execution(resultSet.getString("job_id"), resultSet.getString("execution_id"));
		head.setJobName(resultSet.getString("job_name"));
		head.setJobType(resultSet.getString("job_type"));
		head.setJobStatus(resultSet.getInt("job_status"));
		head.setStatus(resultSet.getInt("status"));
		head.setStatusDisplayName(JobEngineConstants.getStatusName(head.getStatus()));
		head.setStatusBucket(resultSet.getInt("status_bucket"));
		head.setStatusBucketDisplayName(JobEngineConstants.getStatusName(head.getStatusBucket()));
		head.setQueueId(resultSet.getString("queue_id"));
		head.setQueueIndex(resultSet.getString("queue_index"));
		String region = resultSet.getString("timezone_region");
		head.setExpectedStartTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("expected_start_time"), "UTC"));
		head.setScheduledTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("scheduled_time"), region));
		head.setStartTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("start_time"), "UTC"));
		head.setEndTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("end_time"), "UTC"));
		String targetId = resultSet.getString("target_guid");
		if (targetId != null && !targetId.isEmpty()) {
			TargetSummary target = new TargetSummary();
			target.setId(targetId);
			target.setName(resultSet.getString("target_name"));
			target.setDisplayName(resultSet.getString("display_name"));
			target.setType(resultSet.getString("target_type"));
			target.setTypeDisplayName(resultSet.getString("type_display_name"));
			head.setTargets(Stream.of(target).collect(Collectors.toList()));
		}
		return head;
	}

	/**
	 * Maps an interval name, ignoring case, to the to_char format used as the aggregation bucket:
	 * "day" gives 'YYYY"-"MM"-"DD'. The quoted characters are literal text. Only these fixed
	 * fragments can reach the concatenated SQL; any other name throws. Null means no aggregation.
	 */
	static String validateAggregateInterval(String aggregateInterval) {
		String ret = null;
		if (aggregateInterval != null) {
			if ("year".equalsIgnoreCase(aggregateInterval)) {
				ret = "to_char(log_timestamp, 'YYYY') ";
			} else if ("month".equalsIgnoreCase(aggregateInterval)) {
				ret = "to_char(log_timestamp, 'YYYY\"-\"MM') ";
			} else if ("day".equalsIgnoreCase(aggregateInterval)) {
				ret = "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD') ";
			} else if ("hour".equalsIgnoreCase(aggregateInterval)) {
				ret = "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD\"T\"HH24') ";
			} else if ("min".equalsIgnoreCase(aggregateInterval)) {
				ret = "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD\"T\"HH24\":\"MI') ";
			} else if ("sec".equalsIgnoreCase(aggregateInterval)) {
				ret = "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD\"T\"HH24\":\"MI\":\"SS') ";
			} else {
				logger.log(Level.SEVERE, "Incorrect value for aggregateInterval parameter. It has to be one of [year, month, day, hour, min, sec]");
				throw new JobServiceValidationException("Incorrect value for aggregateInterval parameter. It has to be one of [year, month, day, hour, min, sec]");
			}
		}
		return ret;
	}

	/**
	 * Maps a function name, ignoring case, to a fixed SQL function name, defaulting to sum when
	 * none is given. Any other name throws a validation exception.
	 */
	static String validateAggregateFunction(String aggregateFunction) {
		String ret = "sum";
		if (aggregateFunction != null) {
			if ("sum".equalsIgnoreCase(aggregateFunction)) {
				ret = "sum";
			} else if ("avg".equalsIgnoreCase(aggregateFunction)) {
				ret = "avg";
			} else if ("min".equalsIgnoreCase(aggregateFunction)) {
				ret = "min";
			} else if ("max".equalsIgnoreCase(aggregateFunction)) {
				ret = "max";
			} else if ("count".equalsIgnoreCase(aggregateFunction)) {
				ret = "count";
			} else {
				logger.log(Level.SEVERE, "Incorrect value for aggregateFunction parameter. It has to be one of [sum, avg, min, max, count]");
				throw new JobServiceValidationException("Incorrect value for aggregateFunction parameter. It has to be one of [sum, avg, min, max, count]");
			}
		}
		return ret;
	}

	// Completes a timestamp truncated to the aggregation interval to the full format:
	// 0000-00-00T00:00:00.000000Z
	static String getAggregationSufix(String validatedAggregateInterval) {
		// Takes the interval name, not its SQL fragment. For "hour", the bucket rendered as
		// year-month-dayThour gets ":00:00.000000Z" appended. Null gives an empty suffix, and an
		// unknown name throws JobServiceSystemException.
		String ret = "";
		if (validatedAggregateInterval != null) {
			if ("year".equalsIgnoreCase(validatedAggregateInterval)) {
				ret = "-01-01T00:00:00.000000Z";
			} else if ("month".equalsIgnoreCase(validatedAggregateInterval)) {
				ret = "-01T00:00:00.000000Z";
			} else if ("day".equalsIgnoreCase(validatedAggregateInterval)) {
				ret = "T00:00:00.000000Z";
			} else if ("hour".equalsIgnoreCase(validatedAggregateInterval)) {
				ret = ":00:00.000000Z";
			} else if ("min".equalsIgnoreCase(validatedAggregateInterval)) {
				ret = ":00.000000Z";
			} else if ("sec".equalsIgnoreCase(validatedAggregateInterval)) {
				ret = ".000000Z";
			} else {
				logger.log(Level.SEVERE, "Incorrect value to retrieve aggregation timestamp suffix: " + validatedAggregateInterval);
				throw new JobServiceSystemException("Incorrect value to retrieve aggregation timestamp suffix: " + validatedAggregateInterval);
			}
		}
		return ret;
	}
}
