package oracle.sysman.core.jobs.monitoring.service.repository;

import static oracle.sysman.core.jobs.monitoring.service.DateTimeUtils.formatTimestamp;
import static oracle.sysman.core.jobs.monitoring.service.DateTimeUtils.parseDate;
import static oracle.sysman.core.jobs.monitoring.service.DateTimeUtils.parseTimestamp;
import static oracle.sysman.emSDK.util.jdk.LangUtil.isEmpty;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import oracle.sysman.core.jobs.exceptions.JobServiceResourceException;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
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
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements RepositoryService {

    private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

    /**
     * Calendar is not thread-safe, so each thread gets its own UTC instance. Every timestamp bound
     * or read through it is interpreted as UTC rather than in the JVM default zone.
     */
    private static final ThreadLocal<Calendar> UTC_CALENDAR =
            ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

    @Override
    public StepLogInfo getJobOutputErrorAndTraces(Long stepId) {
        logger.info("getJobOutputError called with step_id:" + stepId);
        // Both statements share one connection, and try-with-resources closes them before the
        // connection.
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
                // The left joins still return a row when output or error is absent, with a null
                // CLOB. No row at all means the step id does not exist in MGMT_JOB_EXECUTION.
                if (resultSet.next()) {
                    stepLogInfo.setOutputInfo(getStringFromClob(resultSet.getClob(1), stepId));
                    stepLogInfo.setErrorInfo(getStringFromClob(resultSet.getClob(2), stepId));
                } else {
                    throw new JobServiceResourceException("Step not found or not accessible: " + stepId);
                }
            }
            logger.fine("Executing query: " + "SELECT LOG_TIMESTAMP,LOG_MESSAGE FROM EMDW_TRACE_DATA WHERE OBJ_NUM_DATA=?");
            // Trace rows are keyed by the step id. An empty result gives an empty list, not an
            // error.
            stmtJobTrace.setLong(1, stepId);
            try (ResultSet resultSetTrace = stmtJobTrace.executeQuery()) {
                List<StepTraceInfo> stepTraceInfos = new LinkedList<>();
                while (resultSetTrace.next()) {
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
                // The value is at most 1000, so the int cast cannot overflow. getSubString
                // positions are 1-based. For example, a 2500-character CLOB returns characters 1
                // to 1000 followed by " [...]".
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
            if (Objects.nonNull(clob)) {
                clob.free();
            }
        }
    }

    @Override
    public PaginatedResourceListResult<StepMetricInfo> getTotalSteps(TimeParams interval,
                                                                     PaginationParams pagination) {
        // The statement and count suppliers use this connection, so getPaginatedResult must finish
        // before the try block closes it.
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

    static PreparedStatement getTotalStepsStatement(Connection connection, TimeParams interval,
                                                    CursorDBPagination dbPagination) throws SQLException {
        boolean isForward = dbPagination.isForward();
        String pageTimestamp = dbPagination.getCursorKey();
        String timestampFrom = interval.getTimeFrom();
        String timestampTo = interval.getTimeTo();
        // The cursor key narrows the interval. Forward paging moves the upper bound down to the
        // last timestamp shown, and backward paging moves the lower bound up. Because the
        // comparisons are strict, the cursor row itself is not returned again.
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
        // Forward paging walks from newest to oldest, and backward paging walks from oldest to
        // newest.
        sb.append(isForward ? " ORDER BY log_timestamp DESC" : " ORDER BY log_timestamp")
                .append(" FETCH NEXT ? ROWS ONLY");
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getTotalStepsStatement");
        // Placeholders are numbered in the order they were appended: from, to, then the row limit.
        // Each optional bind must test the same condition as its clause.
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
     * The count uses only the requested interval and ignores the cursor, so it reports the total
     * for the whole range rather than what remains.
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
     * Reads time_stamp and metric_value as aliased by both metric queries, converting the
     * timestamp through the UTC calendar.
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
     * This overload matches the (pagination, resultSet) shape expected by getPaginatedResult.
     */
    public static List<StepMetricInfo> parseStepMetricInfoResult(AbstractDBPagination pagination,
                                                                 ResultSet resultSet) throws SQLException {
        return parseStepMetricInfoResult(resultSet, pagination.getLimit());
    }

    @Override
    public PaginatedResourceListResult<StepMetricInfo> getStepsBacklog(TimeParams interval, PaginationParams pagination) {
        interval.getTimeFrom();
        interval.getTimeTo();
        // This is cursor-only pagination. Each backlog sample is assumed to have a distinct
        // collection time.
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

    static PreparedStatement getStepsBacklogStatement(Connection connection, TimeParams interval, CursorDBPagination dbPagination) throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean isForward = dbPagination.isForward();
        String pageTime = dbPagination.getCursorKey();
        // Same cursor narrowing as getTotalStepsStatement, applied to collection_time_utc.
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
        // Timestamps are bound with the UTC calendar and cast to DATE to match
        // collection_time_utc.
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
     * Counts over the full interval, without the cursor, as getTotalStepsCountStatement does.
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

    @Override
    public PaginatedResourceListResult<StepInfo> getStepsStats(TimeParams interval, PaginationParams pagination) {
        // HybridDBPagination combines a timestamp cursor with an offset, because many steps can
        // share a start_time.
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

    static PreparedStatement getStepsStatsQuery(Connection connection, TimeParams interval,
                                                HybridDBPagination dbPagination) throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean isForward = dbPagination.isForward();
        // Rows are ordered by start_time, newest first when paging forward. The inner query
        // fetches limit + offset rows WITH TIES, so every row sharing the last start_time is kept.
        // The outer OFFSET then skips rows already shown for that same timestamp. For example,
        // with limit 10 and offset 3, the inner query fetches at least 13 rows, the outer query
        // skips 3 and returns up to 10.
        long offset = dbPagination == null ? 0 : dbPagination.getOffset();
        String pageTimestamp = dbPagination.getCursorKey();
        int limit = dbPagination == null ? 0 : dbPagination.getLimit();
        // The cursor timestamp replaces the upper bound when paging forward and the lower bound
        // when paging backward. The comparisons below are strict, so rows at the cursor time are
        // reached only through the offset.
        timeTo = (isForward && !isEmpty(pageTimestamp) ? pageTimestamp : timeTo);
        timeFrom = (!isForward && !isEmpty(pageTimestamp) ? pageTimestamp : timeFrom);

        boolean timeFromEmpty = isEmpty(timeFrom);
        boolean timeToEmpty = isEmpty(timeTo);
        StringBuilder sb = new StringBuilder();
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
        // WITH TIES keeps the inner result from cutting a group of equal start times in half.
        // Otherwise the outer tie-break ordering could pick different rows than the previous page
        // did.
        sb.append(isForward ? "    ORDER BY start_time DESC" : "    ORDER BY start_time ")
                .append("    FETCH FIRST ? ROWS WITH TIES")
                .append(")")
                .append("  SELECT * FROM limit_query")
                // Job and step names break ties between equal start times
                .append(isForward ? "  ORDER BY start_time DESC, job_name, step_name"
                        : "  ORDER BY start_time, job_name DESC, step_name DESC");
        // OFFSET and FETCH are appended only when they will be bound. The bind code below must
        // test the same conditions in the same order.
        if (offset > 0)
            sb.append(" OFFSET ? ROWS");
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
        // The inner FETCH always takes a bind value. The placeholder order is: from, to, inner
        // limit, offset, outer limit.
        stmt.setLong(++bindIndex, limit + offset);

        if (offset > 0)
            stmt.setLong(++bindIndex, offset);
        if (isForward && limit > 0)
            stmt.setInt(++bindIndex, limit);
        return stmt;
    }
}
