package oracle.sysman.core.jobs.monitoring.service.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.TimeZone;
import java.util.stream.Collectors;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.monitoring.data.DispatcherStatus;
import oracle.sysman.core.jobs.monitoring.data.DispatcherStatusInfo;
import oracle.sysman.core.jobs.monitoring.data.HeadStatusBucket;
import oracle.sysman.core.jobs.monitoring.data.JobBookKeeper;
import oracle.sysman.core.jobs.monitoring.data.JobStepScheduler;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerStatus;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.JobsConfig;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;

public class RepositoryServiceImpl implements RepositoryService {

  private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);
  /**
   * Calendar is mutable and not thread safe, so each thread keeps its own UTC instance for
   * ResultSet.getTimestamp.
   */
  private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(() -> Calendar
      .getInstance(TimeZone.getTimeZone("UTC")));

  private JobsConfig configurationService;

  /**
   * Get back log for steps scheduled in the past and not invoked by the Step Scheduler
   */
  private int getStepSchedBacklogCount(JobStepScheduler jobStepScheduler) {
    int ret = 0;
    // Counts executions whose ready time is already past and still waiting. The inner query keeps
    // the longest delay per execution in whole seconds, since a DATE difference is in days (0.5
    // days * 86400 = 43200 s), and GREATEST clamps future ready times to 0. Only executions whose
    // delay is above the threshold are counted, and the threshold is never below 30 seconds.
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
             "  WHERE delay_secs > (GREATEST(NVL((select count(1) from mgmt_parameters where parameter_name='em.jobs.ui.minDelayLatency'), 30),30))")) {
      // COUNT always yields exactly one row. On a SQLException the method returns 0 and leaves the
      // step scheduler's count and status as they were.
      if (result.next()) {
        ret = result.getInt(1);
        jobStepScheduler.setStepBacklogCount(ret);
        // WARNING is only set here. A zero count never clears a status set earlier.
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

  public static PreparedStatement getLastBookKeepingTaskDateAndDurationStatement(
      Connection connection) throws SQLException {
    // The newest bookkeeping duration sample from the last day. metric_value is scaled by
    // 24*60*60, so a value of 0.001 becomes 86.4 and getInt truncates it to 86.
    return connection.prepareStatement("select      start_date, metric_value * 24 * 60 * 60 as metric_value from        (             select cast ( log_timestamp as date ) start_date, metric_value             from        em_job_metrics             where       source = 'EM_jobs_bookkeeping_cycle'             and         metric_name = 'bookkeeping_task_dur'             and         metric_qualifier = 0             and         log_timestamp > SYSDATE - 1             order by    log_timestamp desc ) where       rownum = 1");
  }

  private void getLastBookKeepingTaskDateAndDuration(JobBookKeeper jobBookKeeper) {
    try (Connection connection = getConnection()) {
      try (PreparedStatement stmt = getLastBookKeepingTaskDateAndDurationStatement(connection)) {
        try (ResultSet result = stmt.executeQuery()) {
          // If there is no sample in the last day, the book keeper is left unchanged.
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
   * The scheduler is reported UP only when an enabled scheduler job of that name exists. On a
   * SQLException the returned status has neither status nor message set.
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
   * Every configuration context except the GLOBAL one is treated as a job dispatcher.
   */
  private Collection<ParameterContextDetails> listJobDispatchersFromConfiguration() {
    return getConfigurationService().listContexts().stream().filter(
        x -> ParameterContext.Type.GLOBAL.compareTo(x.getType()) != 0)
        .collect(Collectors.toList());
  }

  /**
   * The name match ignores case on both sides. Optional.get throws NoSuchElementException when no
   * dispatcher matches.
   */
  private ParameterContextDetails getJobDispatcherFromConfiguration(final String dispatcherName) {
    return listJobDispatchersFromConfiguration().stream()
        .filter(x -> toUpperCase(x.getName()).equals(toUpperCase(dispatcherName))).findFirst().get();
  }

  /**
   * Returns null and the empty string unchanged. Any other string is upper-cased in the default
   * locale.
   */
  private static String toUpperCase(String string) {
    String ret = string;
    if ((string != null) && !string.isEmpty()) {
      ret = string.toUpperCase();
    }
    return ret;
  }

  /**
   * Returns the formatted value of a null timestamp when there is no matching row or the query
   * fails.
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
   * MAX always returns one row, so an unknown host yields a null timestamp rather than no row.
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
   * The status starts as DOWN, so a missing row or a missing availability counts as down. Unlike
   * the other lookups here, a SQLException is rethrown as JobServiceSystemException.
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
            // Only availability status 1 maps to UP. NVL turns a missing availability into 0.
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
    // Local dispatchers are matched to their OMS target through host_url. Remote dispatchers are
    // matched through host and LocalID property. The LEFT JOINs keep the row even when no target
    // or availability exists.
    String sql =
        (configuration.getType() == ParameterContext.Type.LOCAL_DISPATCHER) ? "SELECT NVL(current_status, 0) as status FROM mgmt_failover_table LEFT JOIN mgmt_targets mt ON (mt.target_type = 'oracle_oms' AND mt.target_name = host_url) " +
                                                                                "LEFT JOIN mgmt_current_availability USING(target_guid) WHERE application_type = 1 and failover_id = ?" :
            "SELECT NVL(current_status, 0) as status FROM em_job_dispatcher ejd LEFT JOIN mgmt_targets mt ON (mt.target_type = 'oracle_remote_job_dispatcher' AND mt.host_name = ejd.host) " +
                "LEFT JOIN mgmt_target_properties mtp ON (mt.target_guid = mtp.target_guid AND mtp.property_name = 'LocalID' AND mtp.property_value = ejd.local_id) " +
                "LEFT JOIN mgmt_current_availability mca ON (mtp.target_guid = mca.target_guid) " +
                "WHERE ejd.dispatcher_id = ?";

    PreparedStatement stmt = connection.prepareStatement(sql);
    // The bound parameter is failover_id for local dispatchers and dispatcher_id for remote ones.
    stmt.setInt(1, configuration.getId());

    return stmt;
  }

  /**
   * Matches "active" or "inactive" ignoring case. Null, empty or any other value gives null, which
   * means no status filter. Unknown values are also logged.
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
   * Returns a builder so callers can append further clauses. For the head view, queues are counted
   * from the current executions, optionally filtered by status bucket. Otherwise the stored queue
   * counts are used.
   */
  private static StringBuilder selectGetAllQueueInfoQuery(final boolean isHead,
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
        // ACTIVE and INACTIVE use complementary lists of status codes. A bucket that is neither
        // adds no filter.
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
      sb = new StringBuilder(
          "SELECT queue_id, queue_name, active, num_executions as num_execs FROM MGMT_JOB_QUEUES ");
    }

    return sb;
  }


  /**
   * Must build the same FROM and filter as selectGetAllQueueInfoQuery so that the count matches
   * the listed rows. Any change to one must be made to the other.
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
      // The join keeps only queues that have at least one matching execution.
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
