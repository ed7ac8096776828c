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
import oracle.sysman.core.jobs.monitoring.data.EMJobMetric;
import oracle.sysman.core.jobs.monitoring.data.MetricCollection;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerCycle;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerSteps;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.HybridDBPagination;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements oracle.sysman.core.jobs.monitoring.service.repository.RepositoryService {

  private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

  private static final List<String> DEFAULT_STEP_SCHEDULER_METRICS =
    Arrays.asList("EM_jobs_steps_marked_ready", "EM_jobs_steps_ready_latency", "EM_jobs_steps_sched_dur");

  /**
   * Timestamps are read and bound in UTC. Calendar is not thread-safe, so each thread keeps its
   * own instance.
   */
  private static final ThreadLocal<Calendar> UTC_CALENDAR =
    ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

  @Override
  public List<EMJobMetric> getDispatchersMetricsLatest(Map<String, String> nameToId, List<String> metrics) {
    List<EMJobMetric> ret = new LinkedList<>();

    try (Connection connection = getConnection()) {
      // One snapshot query runs per dispatcher, all on the same connection, and every result is
      // appended to one shared list.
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

  @Override
  public StepSchedulerCycle getStepSchedulerCycles() {
    StepSchedulerCycle cycle = null;

    try (Connection connection = getConnection();
         Statement stmt = connection.createStatement();
         ResultSet result = stmt.executeQuery("select * from mgmt_job_cycle")) {

      // Each row replaces the previous cycle object, so only the last row is returned; with no
      // rows the result is null.
      while (result.next()) {
        cycle = new StepSchedulerCycle();

        Timestamp timeLastEnded = result.getTimestamp("end_prev_cycle", UTC_CALENDAR.get());
        cycle.setTimeLastCycleEnd(DateTimeUtils.formatDate(timeLastEnded));
        Timestamp timeLastStarted = result.getTimestamp("start_prev_cycle", UTC_CALENDAR.get());
        cycle.setTimeLastCycleStart(DateTimeUtils.formatDate(timeLastStarted));
        cycle.setTimeNextCycleStart(DateTimeUtils.formatDate(result.getTimestamp("start_next_cycle", UTC_CALENDAR.get())));
        // Duration is the difference in whole epoch seconds, e.g. a start at 10:00:05 and an end
        // at 10:00:47 give 42. A null end or start column raises a NullPointerException here.
        cycle.setDurationInSeconds((int) (timeLastEnded.toInstant().getEpochSecond()
                                          - timeLastStarted.toInstant().getEpochSecond()));
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error while executing db query", e);
      throw new JobServiceSystemException("SQL Error while executing db query", e);
    }

    return cycle;
  }

  @Override
  public Map<String, Properties> getLocalProperties() {
    Map<String, Properties> ret = new HashMap<>();

    String dispatcherName = null;
    String name = null;
    String value = null;
    Properties props = null;

    // The outer joins keep every matching property definition: a missing OMS row maps to the key
    // ALL_OMS and a missing value falls back to the default value. Only the jobs disable flag and
    // job pool properties are selected.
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
        // Properties are grouped per OMS name, creating the map entry on first sight. A later row
        // with the same name overwrites the earlier value.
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

  @Override
  public PaginatedResourceListResult<StepSchedulerSteps> getStepSchedulerSteps(TimestampParams interval,
                                                                               PaginationParams pagination) {
    List<String> metrics = Arrays.asList("EM_jobs_steps_marked_ready");
    Map<String, String> source = new HashMap<>();
    // The step scheduler metrics come from the single repository source with the ID "0".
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

  @Override
  public PaginatedResourceListResult<MetricCollection> listStepSchedulerMetricCollections(List<String> metricNames,
                                                                                          List<String> metricQualifiers,
                                                                                          String aggregateInterval,
                                                                                          String aggregateFunction,
                                                                                          TimestampParams period,
                                                                                          PaginationParams pagination) {
    // Metric names fall back to the default step scheduler list. Qualifiers have no default list.
    List<String> validatedMetricNames = validateMetrics(metricNames, DEFAULT_STEP_SCHEDULER_METRICS);
    List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);
    String intervalToSql = validateAggregateInterval(aggregateInterval);
    String validatedAggregateFunction = validateAggregateFunction(aggregateFunction);

    Collection<String> sources = new ArrayList<>();
    sources.add("Oemrep_Database");
    // This qualifier factor is passed unchanged to getMetricsStatement together with the metric
    // list and the qualifier list.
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
          // Rows are grouped by the pair of timestamp and pool ID; a new stats object starts
          // whenever either one changes. This relies on the query returning all metrics of one
          // pool snapshot next to each other. The first row always starts a group because
          // lastTimestamp is null and equals(null) is false.
          if (!logTimestamp.equals(lastTimestamp) || lastPoolId != connectionPoolId) {
            lastTimestamp = logTimestamp;
            lastPoolId = connectionPoolId;
            // The pool ID is used as a list index into the pools filled by setConnectionPoolSize,
            // so an ID outside that list is rejected instead of raising an index error.
            if (connectionPoolId < 0 || connectionPoolId >= connectionPools.size()) {
              throw new JobServiceResourceException("Unexpected connection pool ID: " + connectionPoolId);
            }
            stats = new ConnectionPoolStatsHistory(DateTimeUtils.formatTimestamp(logTimestamp));
            connectionPools.get(connectionPoolId).setLatest(stats);
          }

          // Metric names not listed here are ignored, so the matching field keeps its default
          // value.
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
   * Builds a query that first picks up to the page limit of distinct snapshot timestamps for one
   * source and pool, then joins back to fetch all CONN metrics at those timestamps. Both interval
   * bounds are exclusive.
   */
  static PreparedStatement getConnectionPoolStatsStatement(Connection connection, String dispName, int poolId,
                                                           TimestampParams interval, CursorDBPagination dbPagination)
    throws SQLException {

    boolean isForward = dbPagination.isForward();
    String timestampFrom = interval.getTimestampFrom();
    String timestampTo = interval.getTimestampTo();
    String pageTimestamp = dbPagination.getCursorKey();
    // A page cursor replaces one bound of the user interval: forward paging moves the upper bound
    // down to the cursor, backward paging moves the lower bound up to it. An empty cursor leaves
    // the interval unchanged.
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

    // Forward paging reads newest first so that FETCH FIRST keeps the timestamps just below the
    // cursor; backward paging reads oldest first to keep those just above it. The limit counts
    // distinct timestamps, not rows, so one page may hold several metric rows per timestamp.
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
    // The outer query repeats the inner order, because ordering inside the WITH clause does not
    // carry over to the join result.
    sb.append(isForward ? "  ORDER BY log_timestamp DESC" : "  ORDER BY log_timestamp");
    PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getConnectionPoolStatsStatement");

    // Bind order must match the placeholder order built above: source and qualifier, then the
    // optional from and to bounds only when they were appended, then the row limit, then source
    // and qualifier again for the join. Skipping a bound here while its clause was appended would
    // shift every later index.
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

}
