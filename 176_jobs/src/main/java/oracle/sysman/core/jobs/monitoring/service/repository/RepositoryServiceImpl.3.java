package oracle.sysman.core.jobs.monitoring.service.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.data.StepInfo;
import oracle.sysman.core.jobs.monitoring.data.StepRetriedJobsInfo;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.NLSUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.HybridDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.OffsetDBPagination;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Implements the repository queries behind the job monitoring views. All times are bound and read
 * through a UTC calendar, and time windows are open at the start and closed at the end (start_time
 * > from AND start_time <= to), so back-to-back windows never count a row twice.
 */
public class RepositoryServiceImpl implements RepositoryService {
    private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);
    /**
     * Calendar is not thread-safe, so each thread gets its own UTC instance. The same instance is
     * used for binding and reading, so stored dates are taken as UTC on both sides.
     */
    private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(
        () -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

    /**
     * Builds one page of step history using a timestamp cursor plus an offset. Placeholders are
     * added in the order from, to, row cap, offset, limit, and the bind code below must follow the
     * same order and conditions.
     */
    static PreparedStatement getStepsStatsQuery(Connection connection, TimeParams timeParams,
        HybridDBPagination dbPagination) throws SQLException {
        String timeFrom = timeParams.getTimeFrom();
        String timeTo = timeParams.getTimeTo();
        boolean isForward = dbPagination.isForward();
        long offset = dbPagination == null ? 0 : dbPagination.getOffset();
        String pageTimestamp = dbPagination.getCursorKey();
        int limit = dbPagination == null ? 0 : dbPagination.getLimit();
        // Forward pages run newest first, so the cursor takes the place of the upper bound and the
        // next page continues at or below the last timestamp seen. Backward pages run oldest
        // first, so the cursor takes the place of the lower bound.
        timeTo = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timeTo;
        timeFrom = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timeFrom;
        boolean timeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean timeToEmpty = LangUtil.isEmpty(timeTo);
        StringBuilder sb =
            new StringBuilder("WITH limit_query AS (" + "  SELECT step_name, step_status, job_name, job_type, " +
                "execution_id, step_id, start_time, end_time " +
                "    FROM mgmt_job_history JOIN mgmt_job USING(job_id)");
        if (!timeFromEmpty || !timeToEmpty) {
            sb.append(" WHERE");
            if (!timeFromEmpty && !timeToEmpty) {
                // The lower bound is exclusive and the upper bound is inclusive. With the cursor
                // as upper bound, rows sharing the cursor timestamp come back again, and the
                // offset skips the ones already shown.
                sb.append(" start_time > CAST(? AS DATE) AND start_time <= CAST(? AS DATE) ");
            } else if (!timeFromEmpty) {
                sb.append(" start_time > CAST(? AS DATE) ");
            } else {
                sb.append(" start_time <= CAST(? AS DATE) ");
            }
        }
        // Order by with ties to return all rows in case of matching
        // timestamps
        sb.append(isForward ? "    ORDER BY start_time DESC" : "    ORDER BY start_time ")
            .append("    FETCH FIRST ? ROWS WITH TIES)" + "  SELECT * FROM limit_query")
            .append(isForward ?
                "  ORDER BY start_time DESC, job_name, step_name" :
                "  ORDER BY start_time, job_name DESC, step_name DESC");
        // Add subsequent dbPagination if needed
        if (offset > 0) {
            sb.append(" OFFSET ? ROWS");
        }
        // Only forward pages are trimmed to exactly limit rows. A backward page can return more
        // than limit rows when the last timestamp has ties.
        if (isForward && limit > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getStepsStatsQuery");
        int bindIndex = 0;
        if (!timeFromEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }
        if (!timeToEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }
        // Row cap of limit_query, including the rows skipped by the offset
        bindIndex++;
        // The inner cap counts the skipped rows too. For example, limit 20 and offset 5 fetch 25
        // rows (plus ties), and the outer query skips 5 and returns 20.
        stmt.setLong(bindIndex, limit + offset);
        if (offset > 0) {
            bindIndex++;
            stmt.setLong(bindIndex, offset);
        }
        if (isForward && limit > 0) {
            bindIndex++;
            stmt.setInt(bindIndex, limit);
        }
        return stmt;
    }

    /**
     * Constructs a PreparedStatement to get total count of entries in
     * mgmt_job_history
     */
    static PreparedStatement getStepsStatsCountStatement(Connection connection, TimeParams timeParams)
        throws SQLException {
        String timeFrom = timeParams.getTimeFrom();
        String timeTo = timeParams.getTimeTo();
        boolean timeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean timeToEmpty = LangUtil.isEmpty(timeTo);
        StringBuilder sb = new StringBuilder("SELECT count(*) as cnt FROM mgmt_job_history");
        // Create where condition if required
        if (!timeFromEmpty || !timeToEmpty) {
            sb.append(" WHERE");
            if (!timeFromEmpty && !timeToEmpty) {
                sb.append(" start_time > CAST(? AS DATE) AND start_time <= CAST(? AS DATE) ");
            } else if (!timeFromEmpty) {
                sb.append(" start_time > CAST(? AS DATE)");
            } else {
                sb.append(" start_time <= CAST(? AS DATE)");
            }
        }
        // Fill in statement
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getStepsStatsCountStatement");
        int bindIndex = 0;
        if (!timeFromEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }
        if (!timeToEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }
        return stmt;
    }

    /**
     * Maps each row to a StepInfo. Start and end times are optional, and a duration in
     * milliseconds is set only when both are present.
     */
    static List<StepInfo> parseStepsStatsResult(ResultSet resultSet, int limit)
        throws SQLException {
        List<StepInfo> stepStats = new LinkedList<>();
        while (resultSet.next()) {
            StepInfo step = new StepInfo();
            step.setStepName(resultSet.getString("step_name"));
            step.setStepStatus(Status.get(resultSet.getInt("step_status")).getString());
            step.setJobName(resultSet.getString("job_name"));
            step.setJobType(resultSet.getString("job_type"));
            step.setExecutionId(resultSet.getString("execution_id"));
            step.setStepId(resultSet.getString("step_id"));
            Timestamp startTime = resultSet.getTimestamp("start_time", UTC_CALENDAR.get());
            if (null != startTime) {
                step.setTimeStart(DateTimeUtils.formatDate(startTime));
            }
            Timestamp endTime = resultSet.getTimestamp("end_time", UTC_CALENDAR.get());
            if (null != endTime) {
                step.setTimeEnd(DateTimeUtils.formatDate(endTime));
                if (null != startTime) {
                    // Milliseconds between end and start. For example, 10:00:00.000 to
                    // 10:00:02.500 gives 2500.
                    step.setExecDuration(endTime.getTime() - startTime.getTime());
                }
            }
            logger.info("Fetched:" + step);
            stepStats.add(step);
        }
        return stepStats;
    }

    /**
     * Constructs a PreparedStatement to get total count of retried steps
     */
    static PreparedStatement getRetriedStepsCountStatement(Connection connection, TimeParams timeParams)
        throws SQLException {
        String timeFrom = timeParams.getTimeFrom();
        String timeTo = timeParams.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);
        StringBuilder sb = new StringBuilder(
            "SELECT COUNT(MJ.JOB_NAME)"
                + " FROM MGMT_JOB_PARAMETER MJP, MGMT_JOB MJ, mgmt_job_exec_summary mjes "
                + " WHERE MJP.PARAMETER_NAME " + "LIKE 'step$retry_count%' AND " + "CAST(MJP.SCALAR_VALUE AS INT) >= ? ");
        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        sb.append("AND MJP.JOB_ID=MJ.JOB_ID and mj.job_id = mjes.job_id and mjes.execution_id = mjp.execution_id");
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getRetriedStepsCountStatement");
        int bindIndex = 0;
        // Only steps retried at least twice are counted
        bindIndex++;
        // The threshold is bound here rather than written into the SQL text. It must stay the
        // first bind, because its placeholder comes before the time conditions.
        stmt.setInt(bindIndex, 2);
        if (!isTimeFromEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }
        if (!isTimeToEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }
        return stmt;
    }

    /**
     * Returns the total count of retried steps in the given time interval.
     */
    @Override
    public Integer getRetriedStepsCount(TimeParams timeParams) {
        // Stays 0 if the query returns no row.
        Integer retriedStepsJobCount = 0;
        try (Connection connection = getConnection();
            PreparedStatement getRetryCountStmt = getRetriedStepsCountStatement(
                connection,
                timeParams);
            ResultSet resultSet = getRetryCountStmt.executeQuery();) {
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
     * Constructs a PreparedStatement to get a page of retried steps, ordered by
     * retry count
     */
    static PreparedStatement getRetriedStepsStatement(Connection connection, TimeParams timeParams,
        OffsetDBPagination dbPagination) throws SQLException {
        String timeFrom = timeParams.getTimeFrom();
        String timeTo = timeParams.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);
        // Retry counts are stored as text in scalar_value, so both the filter and the sort cast
        // them to INT. A text sort would put "10" before "9".
        StringBuilder sb = new StringBuilder(
            "SELECT mjh.step_name, mjh.step_id,"
                + " mjh.start_time step_start_time, mjh.end_time step_end_time,"
                + " mj.job_id, mj.job_type, "
                + " mj.job_name, "
                + " mj.job_owner,"
                + " mt.target_guid, mt.target_name,"
                + " mt.target_type, mjet.target_count,"
                + " mjh.step_type, mjh.step_status,"
                + " mjp.execution_id job_execution_id, mjp.scalar_value retry_count,"
                + " ejts.step_nlsid,"
                + " ejts.step_default"
                + " FROM mgmt_job_parameter mjp LEFT JOIN (SELECT job_id, execution_id, MIN(target_guid) AS target_guid, COUNT(target_guid) AS target_count FROM mgmt_job_ext_targets GROUP BY job_id, execution_id) mjet"
                + " ON mjp.job_id = mjet.job_id AND mjp.execution_id = mjet.execution_id"
                + " LEFT JOIN mgmt_targets mt ON mjet.target_guid = mt.target_guid,"
                + " mgmt_job_exec_summary mjes,"
                + " mgmt_job_history mjh,"
                + " mgmt_job mj,"
                + " em_job_type_steps ejts"
                + " WHERE mjp.execution_id = mjes.execution_id AND mjp.job_id = mjes.job_id"
                + " AND mjp.job_id = mj.job_id AND mjp.execution_id = mjh.execution_id"
                + " AND mjp.job_id = mjh.job_id "
                + " AND mjp.parameter_name LIKE 'step$retry_count%' AND CAST(mjp.scalar_value AS INT) >= ? ");
        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        // Links each retry parameter to its own step by building the parameter name from the step
        // id, so a step matches only its own retry count.
        sb.append("AND mjp.parameter_name = 'step$retry_count$' || mjh.step_id AND mjes.job_type_id = ejts.job_type_id AND mjh.step_name = ejts.step_name "
            + "ORDER BY CAST(retry_count AS INT) DESC, mj.job_name, mjh.step_name");
        // Placeholders are added in the order threshold, from, to, offset, limit, and the binding
        // below must follow the same order and conditions.
        if (dbPagination.getOffset() > 0) {
            sb.append(" OFFSET ? ROWS");
        }
        if (dbPagination.getLimit() > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getRetriedStepsStatement");
        int bindIndex = 0;
        // Only steps retried at least twice are fetched
        bindIndex++;
        stmt.setInt(bindIndex, 2);
        if (!isTimeFromEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }
        if (!isTimeToEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }
        // Add subsequent dbPagination if needed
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
     * Converts the rows of the retried steps query into StepRetriedJobsInfo entries.
     */
    static List<StepRetriedJobsInfo> parseRetriedStepsInfoResult(NLSUtils nls, ResultSet resultSet, int limit)
        throws SQLException {
        List<StepRetriedJobsInfo> stepRetriedJobsInfos = new LinkedList<>();
        while (resultSet.next()) {
            StepRetriedJobsInfo stepRetriedJobsInfo = new StepRetriedJobsInfo();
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
            stepRetriedJobsInfo.setStepNameUFN(
                nls.getStepUserFriendlyName(jobType, resultSet.getString("step_nlsid"),
                    resultSet.getString("step_default"), stepName));
            stepRetriedJobsInfo.setJobOwner(resultSet.getString("job_owner"));
            stepRetriedJobsInfo.setTargetName(resultSet.getString("target_name"));
            String targetType = resultSet.getString("target_type");
            stepRetriedJobsInfo.setTargetType(targetType);
            stepRetriedJobsInfo.setTargetTypeUFN(nls.getTargetTypeUserFriendlyName(targetType));
            stepRetriedJobsInfo.setTargetGuid(resultSet.getString("target_guid"));
            // getInt returns 0 when target_count is null, which happens for executions with no
            // targets.
            stepRetriedJobsInfo.setTargetCount(resultSet.getInt("target_count"));
            Timestamp startTime = resultSet.getTimestamp("step_start_time", UTC_CALENDAR.get());
            if (null != startTime) {
                stepRetriedJobsInfo.setTimeStart(DateTimeUtils.formatDate(startTime));
            }
            Timestamp endTime = resultSet.getTimestamp("step_end_time", UTC_CALENDAR.get());
            if (null != endTime) {
                stepRetriedJobsInfo.setTimeEnd(DateTimeUtils.formatDate(endTime));
                if (null != startTime) {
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
     * Returns a page of retried steps in the given time interval.
     */
    @Override
    public PaginatedResourceListResult<StepRetriedJobsInfo> getRetriedStepsInfo(HttpServletRequest request,
        TimeParams timeParams, PaginationParams pagination) {
        // The connection stays open for the whole call, because the page, count and parse
        // callbacks all run inside this try block against it.
        OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);
        try (Connection connection = getConnection()) {
            return dbPagination.getPaginatedResult(
                pg -> getRetriedStepsStatement(connection, timeParams, pg),
                () -> getRetriedStepsCountStatement(connection, timeParams),
                (rs, l) -> parseRetriedStepsInfoResult(new NLSUtils(request), rs, l));
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting retried steps: ", e);
            throw new JobServiceSystemException("Error getting retried steps: ", e);
        }
    }

    /**
     * Constructs a PreparedStatement to get total count of retried jobs
     */
    static PreparedStatement getRetriedJobsCountStatement(Connection connection, TimeParams timeParams)
        throws SQLException {
        String timeFrom = timeParams.getTimeFrom();
        String timeTo = timeParams.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);
        StringBuilder sb = new StringBuilder(
            "SELECT COUNT(mj.job_name)"
                + " FROM mgmt_job_parameter mjp, mgmt_job mj, mgmt_job_exec_summary mjes "
                + "WHERE mjp.parameter_name " + "LIKE 'job$retry_count%' AND " + "CAST(mjp.scalar_value AS INT) >= ? ");
        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        sb.append("AND mjp.job_id=mj.job_id and mj.job_id = mjes.job_id and mjes.execution_id = mjp.execution_id");
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getRetriedJobsCountStatement");
        int bindIndex = 0;
        // Only jobs retried at least twice are counted
        bindIndex++;
        // The threshold is bound first to match the placeholder order in the SQL text.
        stmt.setInt(bindIndex, 2);
        if (!isTimeFromEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }
        if (!isTimeToEmpty) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }
        return stmt;
    }

}
