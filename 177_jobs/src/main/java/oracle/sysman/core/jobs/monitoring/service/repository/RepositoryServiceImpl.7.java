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
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStats;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStatsHistory;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.HybridDBPagination;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Builds and reads the SQL for the job monitoring metrics held in EM_JOB_METRICS and the OMS
 * connection-pool properties.
 */
public class RepositoryServiceImpl implements RepositoryService {

    private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

    /** UTC calendar - used so that timestamps are always bound and read in UTC */
    private static final ThreadLocal<Calendar> UTC_CALENDAR =
            ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

    static PreparedStatement getConnectionPoolStatsCountStatement(Connection connection,
                                                                  String dispName,
                                                                  int poolId,
                                                                  TimestampParams interval)
            throws SQLException {

        String timestampFrom = interval.getTimestampFrom();
        String timestampTo = interval.getTimestampTo();
        final boolean isTimestampFrom = !LangUtil.isEmpty(timestampFrom);
        final boolean isTimestampTo = !LangUtil.isEmpty(timestampTo);

        // Both timestamp bounds in this count are exclusive.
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
        // Every optional bind is guarded by the same flag that added its placeholder. Otherwise
        // the indexes would shift.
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
     * Groups the CONN* metric rows into one ConnectionPoolStatsHistory per distinct log_timestamp,
     * in the order the rows arrive. An empty result set gives an empty list.
     */
    static List<ConnectionPoolStatsHistory> parseConnectionPoolStatsResult(ResultSet resultSet, int limit) throws SQLException {

        List<ConnectionPoolStatsHistory> result = new LinkedList<>();

        Timestamp lastTimestamp = null;
        ConnectionPoolStatsHistory stats = null;

        while (resultSet.next()) {

            final Timestamp logTimestamp = resultSet.getTimestamp("log_timestamp", UTC_CALENDAR.get());
            final String metricName = resultSet.getString("metric_name");
            final int metricValue = resultSet.getInt("metric_value");

            // Rows must arrive sorted by timestamp. A new history entry starts each time the
            // timestamp changes, so if rows were interleaved, one timestamp would produce several
            // entries. On the first row lastTimestamp is null, so equals is false and the first
            // entry is always created.
            if (!logTimestamp.equals(lastTimestamp)) {

                lastTimestamp = logTimestamp;
                // we've got another set of stats
                stats = new ConnectionPoolStatsHistory(DateTimeUtils.formatTimestamp(logTimestamp));
                result.add(stats);
            }

            // Metric names other than the four listed are ignored. They still cause an entry to be
            // created for their timestamp.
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
     * Returns, for each metric_qualifier, all CONN* rows at that qualifier's latest timestamp. The
     * subquery and the outer query filter on source separately, so omsName is bound twice.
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
     * Reads the configured maximum connections for each pool type and sets them on result. Both
     * the statement and the result set are closed by try-with-resources.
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
                    // The type number is the pool index passed to getConnectionPool. A name
                    // matching no case keeps the type from the previous row, or 99 on the first
                    // row.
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

                    // COALESCE returns '-1' when neither a per-OMS value nor a default exists, so
                    // such a pool gets size -1.
                    String propertyValue = resultSet.getString("prop_value");

                    // A value that is not an integer is logged and skipped. The pool keeps its
                    // current size and the remaining rows are still read.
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

        // A cursor replaces the lower bound when paging forward and the upper bound when paging
        // backward. The lower bound here is inclusive (>=), so rows at the cursor timestamp are
        // read again, and the offset is what skips them.
        timestampFrom = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampFrom;
        // Only one of the two bounds is ever replaced, because isForward picks exactly one side.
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
            sb.append(" AND log_timestamp >= ?");
        }
        if (isTimestampTo) {
            sb.append(" AND log_timestamp < ?");
        }
        // This ORDER BY decides which rows FETCH FIRST keeps. Forward pages keep the earliest
        // timestamps and backward pages keep the latest.
        sb.append(isForward ? " ORDER BY log_timestamp" : " ORDER BY log_timestamp DESC");
        sb.append("      FETCH FIRST ? ROWS WITH TIES)");
        sb.append(" SELECT * FROM base_select");
        // The outer sort uses the full key, so the order within equal timestamps is fixed. OFFSET
        // needs that fixed order to skip the same rows on every call.
        sb.append(isForward ? " ORDER BY log_timestamp, source, metric_name, metric_qualifier"
                : " ORDER BY log_timestamp DESC, source DESC, metric_name DESC, metric_qualifier DESC");
        if (offset > 0) {
            sb.append(" OFFSET ? ROWS");
        }
        // Backward pages get no outer FETCH NEXT. They return every row that survives the inner
        // FETCH FIRST, including ties, less the offset.
        if (isForward && limit > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }

        PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getDispatchersMetricsStatement");
        int bindIndex = 0;
        // Binds must follow the order in which placeholders were appended above: dispatcher names,
        // then metrics, then from, then to, then the row counts.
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
        // The inner query keeps limit + offset rows, for example 20 + 40 = 60, plus any ties on
        // the last timestamp. The outer OFFSET then drops the first 40, so together they return
        // one page.
        metricsStatement.setLong(++bindIndex, limit + offset);
        if (offset > 0) {
            metricsStatement.setLong(++bindIndex, offset);
        }
        if (isForward && limit > 0) {
            metricsStatement.setInt(++bindIndex, limit);
        }
        return metricsStatement;
    }

    static PreparedStatement getDispatchersMetricsCountStatement(final Connection connection,
                                                                 final Map<String, String> nameToId,
                                                                 final List<String> metrics,
                                                                 final TimestampParams interval)
            throws SQLException {

        // This count uses exclusive bounds and ignores pagination, so it counts every matching row
        // in the interval.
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

        String timestampGreaterThan = interval.getTimestampGreaterThan();
        String timestampLessThan = interval.getTimestampLessThan();
        boolean isForward = dbPagination.isForward();
        String pageTimestamp = dbPagination.getCursorKey();
        int limit = dbPagination == null ? 0 : dbPagination.getLimit();

        // Here a forward page uses the cursor as the upper bound, and a backward page uses it as
        // the lower bound. This matches the DESC ordering used for forward pages below.
        timestampGreaterThan = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampGreaterThan;
        timestampLessThan = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampLessThan;

        // construct metrics query
        StringBuilder sb = new StringBuilder();

        // The rownum filter has to wrap the ordered query. Applying rownum inside it would cap the
        // rows before they were sorted.
        if (limit > 0) {
            sb.append(" SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM ( ");
        }
        // The interval and function strings are inserted into the SQL as text, not bound. They add
        // no bind slot, and the GROUP BY below must repeat the same interval expression.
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

        if (validatedAggregateInterval != null) {
            sb.append(" GROUP BY ")
                    .append(validatedAggregateInterval)
                    .append(" , source, metric_name, metric_qualifier ");
        }
        // Forward pages are read from newest to oldest, and backward pages from oldest to newest.
        // The rownum cap applies to whichever order is chosen.
        sb.append(isForward ? " ORDER BY log_timestamp DESC" : " ORDER BY log_timestamp");
        if (limit > 0) {
            sb.append(" ) WHERE rownum <= ? ");
        }

        PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getMetricsStatement");

        int bindIndex = 0;

        // The number of values bound here must match the number of placeholders built from the
        // same collection.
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
            // The limit counts timestamps, but each timestamp has one row per metric and
            // qualifier. With limit 10, 3 metric names and a factor of 2, the cap is 10 * 3 * 2 =
            // 60 rows.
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

        String timeFrom = interval.getTimestampGreaterThan();
        String timeTo = interval.getTimestampLessThan();

        // construct metrics query
        StringBuilder sb = new StringBuilder();

        // With aggregation, the count covers distinct bucket values of the interval expression,
        // not raw timestamps.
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
        // This closes the subquery opened in the aggregate branch. The plain branch has nothing to
        // close.
        if (validatedAggregateInterval != null) {
            sb.append(" GROUP BY ")
                    .append(validatedAggregateInterval)
                    .append(" , source, metric_name, metric_qualifier ")
                    .append(" ) ");
        }
        PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getMetricsCountStatement");

        int bindIndex = 0;
        // Binds follow the order the placeholders were appended: sources, then prefix, then names,
        // then qualifiers, then from, then to.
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
     * Builds one placeholder per value, so three values give "(?,?,?)". An empty or null
     * collection is rejected, because "IN ()" is not valid SQL.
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
     * Same as buildlInClauseStatement, but each value is wrapped in hextoraw, for example
     * "(hextoraw(?),hextoraw(?))" for two values.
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
     * Binds the values in iteration order, starting at bindIndex + 1. It returns the last index
     * used, so the caller's next ++bindIndex continues after it.
     */
    private static int setInClauseStatement(PreparedStatement statement, Collection<String> values, int bindIndex) throws SQLException {

        for (String value : values) {
            statement.setString(++bindIndex, value);
        }

        return bindIndex;

    }

}
