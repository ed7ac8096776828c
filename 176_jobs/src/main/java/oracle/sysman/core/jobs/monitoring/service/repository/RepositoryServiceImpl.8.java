package oracle.sysman.core.jobs.monitoring.service.repository;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.function.Supplier;

import javax.servlet.ServletContext;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.JobMetric;
import oracle.sysman.core.jobs.monitoring.data.MetricCollection;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerSteps;
import oracle.sysman.core.jobs.monitoring.data.ThreadPoolData;
import oracle.sysman.core.jobs.monitoring.data.ThreadPoolDetail;
import oracle.sysman.core.jobs.monitoring.data.ThreadPoolType;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobConnectionService;

public class RepositoryServiceImpl implements RepositoryService {
  private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

  /**
   * The connection service is static and volatile, so one instance is shared by all
   * RepositoryServiceImpl objects and a newly set value is seen by every thread.
   */
  private static volatile JobConnectionService connSvc = null;
  private ServletContext servletContext = null;

  /**
   * Calendar is not thread-safe, so each thread gets its own UTC instance. Every timestamp is
   * bound and read in UTC, so results do not depend on the server's time zone.
   */
  private static final ThreadLocal<Calendar> UTC_CALENDAR =
    ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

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

    // When paging backward, the cursor timestamp replaces the lower bound and rows come back in
    // ascending order. When paging forward, it replaces the upper bound and rows are descending,
    // so each page continues from the cursor.
    timestampGreaterThan = (!isForward && !LangUtil.isEmpty(pageTimestamp)) ? pageTimestamp : timestampGreaterThan;
    timestampLessThan = (isForward && !LangUtil.isEmpty(pageTimestamp)) ? pageTimestamp : timestampLessThan;

    String sql = "     SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value" +
                 " FROM em_job_metrics" +
                 "      WHERE ( source IN " +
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
    // An empty or null bound adds no condition, so that side of the interval is open.
    if (!LangUtil.isEmpty(timestampGreaterThan)) {
      sb.append(" AND log_timestamp > ?");
    }
    if (!LangUtil.isEmpty(timestampLessThan)) {
      sb.append(" AND log_timestamp < ?");
    }
    sb.append((isForward) ? " ORDER BY log_timestamp DESC" : " ORDER BY log_timestamp");
    if (limit > 0) {
      sb.append(" FETCH NEXT ? ROWS ONLY");
    }
    PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getMetricsStatement");

    // The bind indexes must follow exactly the order in which the placeholders were appended
    // above: sources, prefix, names, qualifiers, from, to, limit. Each bind is guarded by the same
    // condition as its SQL fragment.
    int bindIndex = 0;
    // The sources array is always bound, even when only sourcePrefix is meant to match, because
    // the IN placeholder is always present.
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
      // The row cap is 100 times the requested limit because one timestamp spans several metric
      // rows, and the parser trims the result back to limit distinct timestamps. For example, a
      // limit of 20 fetches at most 2000 rows. A timestamp with more than 100 rows per requested
      // entry can leave fewer groups than asked for.
      metricsStatement.setLong(++bindIndex, limit * 100);
    }
    return metricsStatement;
  }

  static PreparedStatement getMetricsCountStatement(Connection connection,
                                                    Collection<String> sources, String sourcePrefix,
                                                    List<String> metricNames, List<String> metricQualifiers,
                                                    TimestampParams interval) throws SQLException {
    String timeFrom = interval.getTimestampGreaterThan();
    String timeTo = interval.getTimestampLessThan();

    // This counts distinct timestamps, not rows, so the total matches the number of grouped
    // entries the list query produces.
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

    // The binds follow the placeholder order in the SQL above. This count statement has no
    // pagination, so it has no row-limit bind.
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
    // In this query a forward cursor raises the lower bound and a backward cursor lowers the upper
    // bound. Together with the ORDER BY below, this sets the direction of the next page.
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
      // The row cap is 100 times the page limit because each snapshot has several rows. The parser
      // then keeps at most limit distinct timestamps.
      metricsStatement.setInt(++bindIndex, limit * 100);
    }
    return metricsStatement;
  }

  static PreparedStatement getThreadPoolMetricsCountStatement(Connection connection,
                                                              Map<String, String> nameToId,
                                                              TimeParams interval) throws SQLException {
    String timeFrom = interval.getTimeFrom();
    String timeTo = interval.getTimeTo();
    final Collection<String> dispatcherNames = nameToId.keySet();

    // The metric names here are the same fixed list as in getThreadPoolMetricsStatement, so the
    // count and the rows agree.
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

  private Connection getConnection() throws SQLException {
    // A new worker connection is taken on every call. The caller owns it and must close it.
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

  private static void parseDispatcherThreadPoolMetricResult(String name, int qualifier, long value,
                                                            ThreadPoolData status)
    throws SQLException
  {
    List<ThreadPoolDetail> threadpools = status.getThreadpools();
    // The qualifier is used directly as a list index. It must lie between 0 and the number of
    // ThreadPoolType values minus one, or get throws IndexOutOfBoundsException. Metric names other
    // than the three below leave the detail unchanged.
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

  private static List<ThreadPoolDetail> createDefaultThreadpools() {
    // There is one detail per ThreadPoolType, in enum order, so a metric_qualifier of n addresses
    // the n-th type.
    List<ThreadPoolDetail> threadpools = new ArrayList<>(ThreadPoolType.values().length);
    for (ThreadPoolType type : ThreadPoolType.values()) {
      ThreadPoolDetail detail = new ThreadPoolDetail();
      detail.setType(type);
      threadpools.add(detail);
    }
    return threadpools;
  }

  static List<ThreadPoolData> parseThreadPoolStatusMetricResult(Supplier<List<ThreadPoolData>> supplier,
                                                                Map<String, String> nameToId,
                                                                ResultSet result, final int limit)
    throws SQLException
  {
    int cnt = 0;
    // A negative limit means no cap. A limit of 0 yields an empty list, because the first
    // completed group already pushes cnt past 0.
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

      // Rows are grouped by consecutive equal timestamps, so this only works while the statement
      // orders by log_timestamp. An unordered result would split one snapshot into several
      // entries.
      if (!newRowTimestamp.equals(currentTimestamp)) {
        currentTimestamp = newRowTimestamp;
        // A group is counted and added only when the next timestamp begins. With limit 2 and three
        // timestamps in the result, the third timestamp raises cnt to 3 and stops the loop, so two
        // entries are returned.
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

      // DISP_CYCLES is stored on the snapshot itself rather than on a thread pool detail. It still
      // goes through parseDispatcherThreadPoolMetricResult, so its qualifier must be a valid index
      // as well.
      if ("DISP_CYCLES".equals(metricName)) {
        status.setCycles(metricValue);
      }

      parseDispatcherThreadPoolMetricResult(metricName, qualifier, metricValue, status);
    }
    // This adds the last open group, which never saw a following timestamp, but only while fewer
    // than limit groups were stored.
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
    int count = 0;
    if (limit < 0) {
      limit = Integer.MAX_VALUE;
    }
    List<MetricCollection> ret = supplier.get();
    while (result.next()) {
      String timestamp = DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp", UTC_CALENDAR.get()));
      // Each row looks for its collection by a linear search over the collections already built,
      // so rows with the same timestamp need not be adjacent. The cost grows with rows times
      // distinct timestamps.
      Optional<MetricCollection> dmcOptional =
        ret.stream()
           .filter(x -> x.getTimestamp().equals(timestamp))
           .findAny();
      MetricCollection metricCollection;
      if (dmcOptional.isPresent()) {
        metricCollection = dmcOptional.get();
      } else {
        // Only a new timestamp is counted. Rows for timestamps that already have a collection are
        // always kept. Once the limit-th distinct timestamp is passed, the method returns
        // immediately.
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

  static List<StepSchedulerSteps> parseStepSchedulerStepMetricResult(Supplier<List<StepSchedulerSteps>> supplier,
                                                                     ResultSet result)
    throws SQLException
  {
    List<StepSchedulerSteps> ret = supplier.get();
    while (result.next()) {
      // Only this metric produces an entry. Rows with any other metric_name are skipped, though
      // they are still read from the result.
      if ("EM_jobs_steps_marked_ready".equals(result.getString("metric_name"))) {
        StepSchedulerSteps step = new StepSchedulerSteps();
        step.setMarkedReady(result.getLong("metric_value"));
        step.setTimestamp(DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp", UTC_CALENDAR.get())));
        ret.add(step);
      }
    }
    return ret;
  }

  static PreparedStatement getMetricsLastSnapshotStatement(Connection connection, String source,
                                                           List<String> metrics) throws SQLException {
    boolean filterMetrics = (metrics != null && !metrics.isEmpty());
    // This returns every row whose timestamp is the newest for its source and metric_name pair.
    // Different metrics can therefore come from different snapshots, and all qualifiers of that
    // newest snapshot are included.
    StringBuilder sb = new StringBuilder("SELECT m1.* FROM em_job_metrics m1" +
                                         "    JOIN (SELECT source, metric_name, max(log_timestamp) AS max_timestamp" +
                                         "            FROM em_job_metrics" +
                                         "           WHERE source = ? ");
    // An empty or null metrics list means all metrics of the source.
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
   * One running count is read per call. Any SQLException is logged and rethrown as
   * JobServiceSystemException, and try-with-resources closes the result, statement and connection
   * in reverse order.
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
}
