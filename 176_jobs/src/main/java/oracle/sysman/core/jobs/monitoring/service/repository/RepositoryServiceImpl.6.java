package oracle.sysman.core.jobs.monitoring.service.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import oracle.sysman.core.jobs.exceptions.JobServiceResourceException;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStats;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStatsDetail;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStatsHistory;
import oracle.sysman.core.jobs.monitoring.data.DispatcherStatusInfo;
import oracle.sysman.core.jobs.monitoring.data.EMJobMetric;
import oracle.sysman.core.jobs.monitoring.data.MetricCollection;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerCycle;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerSteps;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.HybridDBPagination;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Implements interaction with the Dispatcher Metrics in the OMS Repository.
 */
public class RepositoryServiceImpl implements RepositoryService
{

  private static final Logger logger = Logger.getLogger(
    RepositoryServiceImpl.class);

  private static final List<String> DEFAULT_STEP_SCHEDULER_METRICS = Arrays.asList(new String[]{"EM_jobs_steps_marked_ready",
                                                                                                "EM_jobs_steps_ready_latency", "EM_jobs_steps_sched_dur",});
  /**
   * Calendar is not thread-safe, so each thread keeps its own UTC instance for reading timestamps
   * as UTC rather than in the JVM default zone.
   */
  private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal
    .withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

  @Override
  public Double getLongestExecutionTimeJobs() {
    // The inner query orders execution times in minutes (day difference times 24 times 60, rounded
    // to 2 places) descending for jobs ended within the last day, and rownum = 1 keeps only the
    // largest.
    String longestExecQuery = "select      * from        (                 select      round ( ( ( mjes.end_time - mjes.start_time ) * 24 * 60 ), 2 ) time_taken                 from        mgmt_job mj, mgmt_job_exec_summary mjes                 where       mj.job_id = mjes.job_id                 and         ( ( em_job_scheduler.sysdate_utc - end_time )  ) <= 1                 order by    1 desc             ) where       rownum = 1";

    // Stays 0 when no execution finished in the last day.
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

  @Override
  public PaginatedResourceListResult<EMJobMetric> getDispatchersMetrics(
    Map<String, String> nameToId, List<String> metrics, TimestampParams interval, PaginationParams pagination)
  {
    HybridDBPagination dbPagination = new HybridDBPagination(pagination);
    try (Connection connection = getConnection();)
    {
      // The connection stays open only while getPaginatedResult runs, so the statement suppliers
      // must be used within this call.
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

  @Override
  public List<EMJobMetric> getDispatchersMetricsLatest(Map<String, String> nameToId, List<String> metrics) {
    // One list collects rows for every dispatcher; the supplier passed to the parser returns this
    // same list each time so results accumulate across loops.
    List<EMJobMetric> ret = new LinkedList<>();
    try (Connection connection = getConnection();)
    {
      // One last-snapshot query runs per dispatcher name, all on the same connection.
      for(String dispatcherName : nameToId.keySet()) {
        try (PreparedStatement stmt = getMetricsLastSnapshotStatement(connection, dispatcherName, metrics)) {
          try (ResultSet result = stmt.executeQuery();) {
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

  @Override
  public StepSchedulerCycle getStepSchedulerCycles() {
    StepSchedulerCycle cycle = null;
    String getStepSchedulerCyclesQuery = "select * from " + "mgmt_job_cycle";
    try (Connection connection = getConnection();
      Statement stmt = connection.createStatement();)
    {
      try (ResultSet result = stmt.executeQuery(getStepSchedulerCyclesQuery);)
      {
        // Every row replaces the previous cycle, so only the last row read is returned; with no
        // rows the result is null.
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
          // Duration is whole seconds between the previous cycle start and end, e.g. start
          // 10:00:00 and end 10:00:42 give 42; the int cast truncates spans beyond about 68 years.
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

  @Override
  public DispatcherStatusInfo getDispatcherStatus(String name)
  {
    return getJobDispatcherStatus(
      getJobDispatcherFromConfiguration(name));
  }

  @Override
  public Map<String, Properties> getLocalProperties() {
    Map<String, Properties> ret = new HashMap<>();

    // Rows with no OMS-specific value fall back to the default value and are grouped under ALL_OMS
    // through the outer joins.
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

          // Properties are grouped per OMS name; a later row with the same property name
          // overwrites the earlier value.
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

  @Override
  public PaginatedResourceListResult<StepSchedulerSteps> getStepSchedulerSteps(TimestampParams interval, PaginationParams pagination) {
    List<String> metrics = Arrays.asList(new String[]{"EM_jobs_steps_marked_ready",});
    Map<String, String> source = new HashMap<>();
    // The step scheduler metrics are stored under the repository database source, mapped to id
    // "0".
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

  @Override
  public PaginatedResourceListResult<MetricCollection> listStepSchedulerMetricCollections(List<String> metricNames, List<String> metricQualifiers, TimestampParams period, PaginationParams pagination) {
    // Missing metric names fall back to the default step scheduler set; qualifiers have no
    // default.
    List<String> validatedMetricNames = validateMetrics(metricNames, DEFAULT_STEP_SCHEDULER_METRICS);
    List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);
    Collection<String> sources = new ArrayList<>();
    sources.add("Oemrep_Database");
    // Cursor pagination is used here, whereas the dispatcher and step lists use hybrid pagination.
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

  @Override
  public ConnectionPoolStats getConnectionPoolLatestStats(String omsId, String omsName) {
    ConnectionPoolStats poolStats = new ConnectionPoolStats(omsId, omsName);
    List<ConnectionPoolStatsDetail> connectionPools = poolStats.getConnectionPools();
    try(Connection connection = getConnection()) {
      // Pool sizes are loaded first so the list of pools exists before snapshot rows are attached
      // by index.
      setConnectionPoolSize(connection, omsId, poolStats);
      try(PreparedStatement stmt = getConnectionPoolLatestStatement(connection, omsName);
          ResultSet resultSet = stmt.executeQuery();)
      {
        Timestamp lastTimestamp = null;
        // -1 never matches a valid pool id, so the first row always opens a new history entry.
        int lastPoolId = -1;
        ConnectionPoolStatsHistory stats = null;
        while(resultSet.next()) {
          Timestamp logTimestamp = resultSet.getTimestamp("log_timestamp", UTC_CALENDAR.get());
          int connectionPoolId = resultSet.getInt("metric_qualifier");
          String metricName = resultSet.getString("metric_name");
          int metricValue = resultSet.getInt("metric_value");

          // A new history entry starts whenever the timestamp or the pool id changes from the
          // previous row, so rows for one snapshot of one pool must arrive adjacent; the equals
          // call is on the current timestamp because lastTimestamp is null on the first row.
          if(!(logTimestamp.equals(lastTimestamp)) || lastPoolId != connectionPoolId) {
            lastTimestamp = logTimestamp;
            lastPoolId = connectionPoolId;
            // The pool id indexes into the list prepared by setConnectionPoolSize, so an id
            // outside 0..size-1 is rejected before get() rather than surfacing as an
            // IndexOutOfBoundsException.
            if(connectionPoolId < 0 || connectionPoolId >= connectionPools.size()) {
              throw new JobServiceResourceException("Unexpected connection pool ID: " + connectionPoolId);
            }
            stats = new ConnectionPoolStatsHistory(DateTimeUtils.formatTimestamp(logTimestamp));
            connectionPools.get(connectionPoolId).setLatest(stats);
          }
          // Rows with any other metric name are ignored; stats is always set here because the
          // first row always takes the branch above.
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

}
