package oracle.sysman.core.jobs.monitoring.service.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import oracle.sysman.core.jobs.configuration.data.Dispatcher;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStats;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStatsHistory;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.HybridDBPagination;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements RepositoryService {

  private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

  // Calendar used to bind and read the timestamps of these queries in UTC
  private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(()-> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

  @Override
  public PaginatedResourceListResult<ConnectionPoolStatsHistory> getConnectionPoolStats(String dispName, int poolId, TimestampParams interval, PaginationParams pagination) {
    // We create a new Pagination Object based on the PaginationParams
    CursorDBPagination dbPagination = new CursorDBPagination(pagination);

    // The connection is closed when the paginated result returns, so both statement suppliers must
    // run before then.
    try (Connection connection = getConnection()){
      return dbPagination.getPaginatedResult(
          (dbpg)-> getConnectionPoolStatsStatement(connection, dispName, poolId, interval, dbpg),
          ()-> getConnectionPoolStatsCountStatement(connection, dispName, poolId, interval),
          RepositoryServiceImpl::parseConnectionPoolStatsResult,
          ConnectionPoolStatsHistory::getTimestamp);
    } catch (SQLException e) {
      // To log the actual exception, we use .log. This will log trace and Caused By.
      logger.log(Level.WARNING, "Error getting step statistics", e);
      // The SQLException is logged with its stack trace here; only a message is passed on in the
      // thrown exception.
      throw new JobServiceSystemException("Error getting step statistics");
    }
  }

  static PreparedStatement getConnectionPoolStatsStatement(Connection connection, String dispName, int poolId, TimestampParams interval, CursorDBPagination dbPagination) throws SQLException {
    boolean isForward = dbPagination.isForward();
    String timestampFrom = interval.getTimestampFrom(), timestampTo = interval.getTimestampTo();
    String pageTimestamp = dbPagination.getCursorKey();
    // A forward page walks back in time (newest first), so the cursor timestamp becomes the
    // exclusive upper bound; a backward page uses it as the exclusive lower bound. An empty cursor
    // keeps the interval bound.
    timestampTo = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampTo;
    timestampFrom = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampFrom;
    boolean timestampFromEmpty = LangUtil.isEmpty(timestampFrom);
    boolean timestampToEmpty = LangUtil.isEmpty(timestampTo);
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
    // Both the CTE and the outer select use the same direction, so rows for one timestamp stay
    // together and the page comes out newest first when moving forward.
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
    int bindIndex = 0;
    stmt.setString(++bindIndex, dispName); logger.finer("dispName: " + dispName);
    stmt.setInt(++bindIndex, poolId); logger.finer("poolId: " + poolId);
    if (!timestampFromEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampFrom), UTC_CALENDAR.get()); logger.finer("timestampFrom: " + timestampFrom);
    }
    if (!timestampToEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampTo), UTC_CALENDAR.get()); logger.finer("timestampTo: " + timestampTo);
    }
    // The limit binds FETCH FIRST inside ts_select, so it counts distinct timestamps, not rows;
    // each timestamp then expands to all its CONN metrics in the outer join.
    stmt.setInt(++bindIndex, dbPagination.getLimit());

    // The outer join repeats the source and qualifier filters, so dispName and poolId are bound a
    // second time; the bind order must follow the order of the placeholders in the SQL text.
    stmt.setString(++bindIndex, dispName);
    stmt.setInt(++bindIndex, poolId);

    return stmt;
  }

  /**
   * Counts distinct timestamps with the same filters as the page query but without a cursor, so
   * the total matches the units the page limit is measured in.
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
   * The limit parameter is not used here; the row count is already capped by the query.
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
      // Rows arrive grouped by timestamp because of the outer ORDER BY; a new history entry starts
      // whenever the timestamp changes. If rows of one timestamp were not adjacent, the same
      // timestamp would yield several entries.
      if (!logTimestamp.equals(lastTimestamp)) {
        lastTimestamp = logTimestamp;
        stats = new ConnectionPoolStatsHistory(DateTimeUtils.formatTimestamp(logTimestamp));
        result.add(stats);
      }
      // Metric names outside these four are read but ignored; a metric missing for a timestamp
      // leaves that field at its default.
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

  private void setConnectionPoolSize(Connection connection, String omsId, ConnectionPoolStats result) throws SQLException {
    // A property's default_value applies when no row matches in mgmt_oms_property, and '-1' when
    // both are null. Rows with oms_id NULL or -9999 are accepted along with the given OMS.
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
        // type is not reset per row, so a property that falls to the default branch is applied to
        // the pool type of the previous row, or to type 99 if it is the first row.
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
            // A value that is not an integer is logged and skipped, leaving that pool's size
            // unchanged.
            size = Integer.parseInt(propertyValue);
            result.getConnectionPool(type).setSize(size);
          } catch (NumberFormatException ex) {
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

  static PreparedStatement getDispatchersMetricsStatement(Connection connection,
                                                           Map<String, String> nameToId,
                                                           List<String> metrics, TimestampParams interval,
                                                           HybridDBPagination dbPagination) throws java.sql.SQLException {
    String timestampFrom = interval.getTimestampFrom(), timestampTo = interval.getTimestampTo();
    Collection<String> dispatcherNames = nameToId.keySet();
    // Preparing all the values for the main query
    boolean isForward = dbPagination.isForward();
    // The null checks come after dbPagination.isForward() has already been called, so a null
    // dbPagination fails before reaching them.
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
    StringBuilder sb =
        new StringBuilder(" WITH base_select AS (" +
                "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value" +
                " FROM em_job_metrics" +
                "      WHERE source IN ")
            .append(" (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ");
    if (metrics != null && !metrics.isEmpty()) {
      sb.append(" AND metric_name IN ")
          .append(" (SELECT /*+ cardinality(t2 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t2 ) ");
    }

    if (!timestampFromEmpty) {
      // The lower bound is inclusive here while the count query uses an exclusive one, so a row
      // exactly at timestampFrom can appear in a page without being counted.
      sb.append(" AND log_timestamp >= ?");
    }
    if (!timestampToEmpty) {
      sb.append(" AND log_timestamp < ?");
    }
    // WITH TIES keeps every row sharing the last fetched timestamp, so a timestamp is never split
    // across the CTE cut; the CTE may therefore return more than limit + offset rows.
    sb.append(isForward? " ORDER BY log_timestamp" : " ORDER BY log_timestamp DESC").append(
            "      FETCH FIRST ? ROWS WITH TIES)" +
            " SELECT * FROM base_select")
        .append(isForward? " ORDER BY log_timestamp, source, metric_name, metric_qualifier" : " ORDER BY log_timestamp DESC, source DESC, metric_name DESC, metric_qualifier DESC");
    // OFFSET skips rows already shown among ties at the cursor timestamp, which a timestamp cursor
    // alone cannot tell apart.
    if (offset > 0) {
      sb.append(" OFFSET ? ROWS");
    }
    // The outer FETCH is applied only when moving forward with a positive limit; a backward page
    // returns everything the CTE produced past the offset.
    if (isForward && limit > 0) {
      sb.append(" FETCH NEXT ? ROWS ONLY");
    }

    PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getDispatchersMetricsStatement");
    int bindIndex = 0;
    // The dispatcher names are bound as one array for the TABLE(CAST ...) subquery, so any number
    // of names uses a single placeholder; the map's values are not used.
    addArrayForTheInClause(connection, metricsStatement, ++bindIndex, dispatcherNames);
    // This condition must match the one that added the metric_name clause, or every later bind
    // index shifts by one.
    if (metrics != null && !metrics.isEmpty()) {
      addArrayForTheInClause(connection, metricsStatement, ++bindIndex, metrics);
    }
    if (!LangUtil.isEmpty(timestampFrom)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampFrom), UTC_CALENDAR.get());
    }
    if (!LangUtil.isEmpty(timestampTo)) {
      metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampTo), UTC_CALENDAR.get());
    }
    // Bound as limit + offset so the CTE fetches enough rows to cover the skipped ones, e.g. limit
    // 50 and offset 20 fetch at least 70 rows.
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
   * Counts rows, not timestamps, because the metrics page limit is measured in rows.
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


}
