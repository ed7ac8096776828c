package oracle.sysman.core.jobs.monitoring.service.repository;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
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
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.HybridDBPagination;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements RepositoryService {

    private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

    /**
     * Calendar is not thread-safe, so each thread gets its own UTC instance for binding and
     * reading timestamps.
     */
    private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

    @Override
    public StepLogInfo getJobOutputErrorAndTraces(Long stepId) {
        logger.info("getJobOutputError called with step_id:"+stepId);
        try (Connection connection = getConnection();
                PreparedStatement stmtJobOutputError = connection.prepareStatement("SELECT MJOUTPUT.OUTPUT OUTPUT, MJERROR.OUTPUT ERROR "
                        + " FROM MGMT_JOB_EXECUTION MJE "
                        + "   LEFT JOIN MGMT_JOB_OUTPUT MJOUTPUT ON (MJE.OUTPUT_ID=MJOUTPUT.OUTPUT_ID) "
                        + "   LEFT JOIN MGMT_JOB_OUTPUT MJERROR ON (MJE.ERROR_ID=MJERROR.OUTPUT_ID) "
                        + " WHERE MJE.STEP_ID=?");
                PreparedStatement stmtJobTrace = connection.prepareStatement("SELECT LOG_TIMESTAMP,LOG_MESSAGE FROM EMDW_TRACE_DATA WHERE OBJ_NUM_DATA=?");) {
            StepLogInfo stepLogInfo = new StepLogInfo();
            String query = "SELECT MJOUTPUT.OUTPUT OUTPUT, MJERROR.OUTPUT ERROR "
                    + " FROM MGMT_JOB_EXECUTION MJE "
                    + "   LEFT JOIN MGMT_JOB_OUTPUT MJOUTPUT ON (MJE.OUTPUT_ID=MJOUTPUT.OUTPUT_ID) "
                    + "   LEFT JOIN MGMT_JOB_OUTPUT MJERROR ON (MJE.ERROR_ID=MJERROR.OUTPUT_ID) "
                    + " WHERE MJE.STEP_ID=?";

            logger.fine("Executing query: " + query);
            stmtJobOutputError.setLong(1, stepId);
            try (ResultSet resultSet = stmtJobOutputError.executeQuery()) {
                // With no execution row for the step the call fails as "not found"; the LEFT JOINs
                // mean a present step with no output or error rows still yields one row with null
                // CLOBs.
                if (!resultSet.next()) {
                    throw new JobServiceResourceException("Step not found or not accessible: " + stepId);
                }
                Clob output = resultSet.getClob(1);
                if (output != null) {
                    stepLogInfo.setOutputInfo(getStringFromClob(output));
                } else {
                    logger.warning("output clob from MGMT_JOB_OUTPUT is null for step_id: " + stepId);
                }
                Clob error = resultSet.getClob(2);
                if (error != null) {
                    stepLogInfo.setErrorInfo(getStringFromClob(error));
                } else {
                    logger.warning("error clob from MGMT_JOB_OUTPUT is null for step_id: " + stepId);
                }
            }
            // The string mirrors the prepared trace statement and is used only for logging; both
            // must be kept in step if the SQL changes.
            query = "SELECT LOG_TIMESTAMP,LOG_MESSAGE FROM EMDW_TRACE_DATA WHERE OBJ_NUM_DATA=?";
            logger.fine("Executing query: " + query);
            // Trace rows are keyed by the step id itself, and a step without traces produces an
            // empty list rather than null.
            stmtJobTrace.setLong(1, stepId);
            try (ResultSet resultSetTrace = stmtJobTrace.executeQuery()) {
                List<StepTraceInfo> stepTraceInfos = new LinkedList<>();
                while (resultSetTrace.next()) {
                    StepTraceInfo stepTraceInfo =
                            new StepTraceInfo(DateTimeUtils.formatTimestamp(resultSetTrace.getTimestamp("LOG_TIMESTAMP", UTC_CALENDAR.get())), resultSetTrace.getString("LOG_MESSAGE"));
                    stepTraceInfos.add(stepTraceInfo);
                }
                stepLogInfo.setTraceInfos(stepTraceInfos);
            }

            logger.fine("fetched StepLogInfo:" + stepLogInfo);

            return stepLogInfo;
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error while executing db query", e);
            throw new JobServiceSystemException("Error while executing db query", e);
        }
    }

    /**
     * Returns at most the first 1000 characters of the CLOB; an empty CLOB gives the fixed text
     * "No Output" instead of an empty string.
     */
    private String getStringFromClob(Clob clob) throws SQLException {
        StringBuilder content = null;
        final long size = clob.length();
        logger.info("Clob size:"+size);
        if (size == 0) {
            return "No Output";
        }
        content = new StringBuilder();
        final long retrievalCount = Math.min(size, 1000); // fetch maximum 1000 chars from the clob
        // CLOB positions start at 1, and the cast to int is safe because retrievalCount never
        // exceeds 1000.
        String sampleContent = clob.getSubString(1, (int) retrievalCount);
        content.append(sampleContent);
        // A 1500-character CLOB yields its first 1000 characters followed by " [...]", while
        // exactly 1000 characters gets no marker.
        if (size > 1000) {
            content.append(" [...]"); //indicate that clob was truncated
        }
        return content.toString();
    }

    @Override
    public PaginatedResourceListResult<StepMetricInfo> getTotalSteps(TimeParams interval, PaginationParams pagination) {
        CursorDBPagination dbPagination = new CursorDBPagination(pagination);

        try (Connection connection = getConnection()) {
            // The last argument extracts the cursor key from each row, so the cursor is a
            // formatted timestamp that is later parsed back when binding the next page.
            PaginatedResourceListResult<StepMetricInfo> paginatedResult = dbPagination.getPaginatedResult(dbpg -> getTotalStepsStatement(connection, interval, dbpg),
                    () -> getTotalStepsCountStatement(connection, interval),
                    RepositoryServiceImpl::parseStepMetricInfoResult,
                    StepMetricInfo::getTimestamp);

            return paginatedResult;

        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting step statistics", e);
            throw new JobServiceSystemException("Error getting step statistics");
        }
    }

    static PreparedStatement getTotalStepsStatement(Connection connection, TimeParams interval, CursorDBPagination dbPagination) throws SQLException {
        boolean isForward = dbPagination.isForward();
        String pageTimestamp = dbPagination.getCursorKey();
        String timestampFrom = interval.getTimeFrom();
        String timestampTo = interval.getTimeTo();
        // A cursor key narrows the window toward older rows when paging forward, replacing the
        // caller's upper bound; e.g. a range ending 12:00 with cursor 10:30 becomes "before
        // 10:30".
        timestampTo = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampTo;
        // Paging backward replaces the lower bound with the cursor instead, so the next page
        // starts strictly after the cursor timestamp.
        timestampFrom = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timestampFrom;
        boolean timestampFromEmpty = LangUtil.isEmpty(timestampFrom);
        boolean timestampToEmpty = LangUtil.isEmpty(timestampTo);

        StringBuilder sb = new StringBuilder("SELECT log_timestamp AS time_stamp, metric_value  ");
        sb.append(" FROM em_job_metrics ");
        sb.append(" WHERE metric_name = 'DISP_TOT_STEPS'");

        if (!timestampFromEmpty) {
            // Both bounds are strict, so a row whose timestamp equals the cursor is never returned
            // twice, but rows sharing that exact timestamp can be skipped across pages.
            sb.append(" AND log_timestamp > ?");
        }
        if (!timestampToEmpty) {
            sb.append(" AND log_timestamp < ?");
        }
        // Forward pages read newest first; backward pages read oldest first, so rows come back in
        // opposite order depending on direction.
        sb.append(isForward ? " ORDER BY log_timestamp DESC" : " ORDER BY log_timestamp");
        sb.append(" FETCH NEXT ? ROWS ONLY");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getTotalStepsStatement");

        // Bind positions depend on which bounds were appended above; the order here must match the
        // order of the "?" markers in the SQL, with the row limit always last.
        int bindIndex = 0;
        if (!timestampFromEmpty) {
            // Timestamps are bound through a UTC calendar so the driver does not shift them by the
            // JVM's default time zone.
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampFrom), UTC_CALENDAR.get());
            logger.finer("timestampFrom: " + timestampFrom);
        }
        if (!timestampToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timestampTo), UTC_CALENDAR.get());
            logger.finer("timestampTo: " + timestampTo);
        }
        stmt.setInt(++bindIndex, dbPagination.getLimit());
        return stmt;
    }

    /**
     * The count uses only the caller's interval and ignores the cursor, so it reports the total
     * across all pages rather than what remains.
     */
    static PreparedStatement getTotalStepsCountStatement(Connection connection, TimeParams interval) throws SQLException {
        final String CALL = "getTotalStepsCountStatemen";
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean timestampFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean timestampToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb = new StringBuilder("SELECT count(*) as cnt  ");
        sb.append(" FROM em_job_metrics ");
        sb.append(" WHERE metric_name = 'DISP_TOT_STEPS'");

        if (!timestampFromEmpty) {
            sb.append(" AND log_timestamp > ?");
        }
        if (!timestampToEmpty) {
            sb.append(" AND log_timestamp < ?");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, CALL);

        int bindIndex = 0;
        if (!timestampFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
            logger.finer("timestampFrom: " + timeFrom);
        }
        if (!timestampToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
            logger.finer("timestampTo: " + timeTo);
        }

        return stmt;
    }

    /**
     * The limit argument is not used here; the row cap comes from the FETCH NEXT clause bound in
     * the page statement.
     */
    public static List<StepMetricInfo> parseStepMetricInfoResult(ResultSet resultSet, int limit) throws SQLException {
        List<StepMetricInfo> stepMetrics = new LinkedList<>();

        while (resultSet.next()) {
            StepMetricInfo step = new StepMetricInfo();
            // The alias time_stamp is shared by both metric queries, so this parser serves total
            // steps and backlog alike.
            step.setTimestamp(DateTimeUtils.formatTimestamp(resultSet.getTimestamp("time_stamp", UTC_CALENDAR.get())));
            step.setValue(resultSet.getInt("metric_value"));
            logger.info("Fetched:" + step);
            stepMetrics.add(step);
        }

        return stepMetrics;
    }

    @Override
    public PaginatedResourceListResult<StepMetricInfo> getStepsBacklog(TimeParams interval, PaginationParams pagination) {
        interval.getTimeFrom();
        interval.getTimeTo();

        CursorDBPagination dbPagination = new CursorDBPagination(pagination);

        try (Connection connection = getConnection()) {
            PaginatedResourceListResult<StepMetricInfo> paginatedResult = dbPagination.getPaginatedResult(dbpg -> getStepsBacklogStatement(connection, interval, dbpg),
                    () -> getStepsBacklogCountStatement(connection, interval),
                    RepositoryServiceImpl::parseStepMetricInfoResult,
                    StepMetricInfo::getTimestamp);

            return paginatedResult;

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
        timeTo = isForward && !LangUtil.isEmpty(pageTime) ? pageTime : timeTo;
        timeFrom = !isForward && !LangUtil.isEmpty(pageTime) ? pageTime : timeFrom;
        boolean timeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean timeToEmpty = LangUtil.isEmpty(timeTo);

        // Column aliases match those in the total-steps query so parseStepMetricInfoResult can
        // read either result.
        StringBuilder sb = new StringBuilder("SELECT collection_time_utc AS time_stamp, value AS metric_value  ");
        sb.append(" FROM gc$metric_values ");
        sb.append(" WHERE metric_group_name = 'Repository_Job_Dispatcher' ");
        sb.append("   AND metric_column_name = 'repository_job_backlog' ");
        sb.append("   AND entity_name = 'Management Services and Repository' ");
        sb.append("   AND entity_type = 'oracle_emrep' ");

        if (!timeFromEmpty) {
            // The bound timestamp is cast to DATE, which drops fractional seconds before comparing
            // with collection_time_utc.
            sb.append(" AND collection_time_utc > CAST(? AS DATE) ");
        }
        if (!timeToEmpty) {
            sb.append(" AND collection_time_utc < CAST(? AS DATE) ");
        }
        // A leading space is not needed here because each WHERE line above already ends with a
        // space.
        sb.append(isForward ? "ORDER BY collection_time_utc DESC" : "ORDER BY collection_time_utc");
        sb.append(" FETCH NEXT ? ROWS ONLY");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getStepsBacklogStatement");

        int bindIndex = 0;
        if (!timeFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
            logger.finer("timeFrom: " + timeFrom);
        }
        if (!timeToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
            logger.finer("timeTo: " + timeTo);
        }
        stmt.setInt(++bindIndex, dbPagination.getLimit());
        return stmt;
    }

    /**
     * Like the total-steps count, this ignores the cursor and counts every backlog row in the
     * caller's interval.
     */
    static PreparedStatement getStepsBacklogCountStatement(Connection connection, TimeParams interval) throws SQLException {
        final String CALL = "getStepsBacklogCountStatement";
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean timeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean timeToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb = new StringBuilder("SELECT count(*) as cnt  ");
        sb.append(" FROM gc$metric_values ");
        sb.append(" WHERE metric_group_name = 'Repository_Job_Dispatcher' ");
        sb.append("   AND metric_column_name = 'repository_job_backlog' ");
        sb.append("   AND entity_name = 'Management Services and Repository' ");
        sb.append("   AND entity_type = 'oracle_emrep' ");

        if (!timeFromEmpty) {
            sb.append(" AND collection_time_utc > CAST(? AS DATE) ");
        }
        if (!timeToEmpty) {
            sb.append(" AND collection_time_utc < CAST(? AS DATE) ");
        }

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, CALL);

        int bindIndex = 0;
        if (!timeFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
            logger.finer("timeFrom: " + timeFrom);
        }
        if (!timeToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
            logger.finer("timeTo: " + timeTo);
        }

        return stmt;
    }

    @Override
    public PaginatedResourceListResult<StepInfo> getStepsStats(TimeParams interval, PaginationParams pagination) {
        // Step statistics use hybrid pagination, and rows are keyed for the cursor by their start
        // time.
        HybridDBPagination dbPagination = new HybridDBPagination(pagination);

        try (Connection connection = getConnection()) {
            PaginatedResourceListResult<StepInfo> paginatedResult = dbPagination.getPaginatedResult(dbpg -> getStepsStatsQuery(connection, interval, dbpg),
                    () -> getStepsStatsCountStatement(connection, interval),
                    RepositoryServiceImpl::parseStepsStatsResult,
                    StepInfo::getTimeStart);

            return paginatedResult;

        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting step statistics", e);
            throw new JobServiceSystemException("Error getting step statistics");
        }
    }
}
