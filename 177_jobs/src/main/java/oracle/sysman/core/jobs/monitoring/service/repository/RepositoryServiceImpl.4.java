package oracle.sysman.core.jobs.monitoring.service.repository;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.data.JobInfo;
import oracle.sysman.core.jobs.monitoring.data.JobStatsInfo;
import oracle.sysman.core.jobs.monitoring.data.QueueInfo;
import oracle.sysman.core.jobs.monitoring.data.TargetInfo;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.NLSUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.HybridDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.OffsetDBPagination;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements RepositoryService {

    private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

    /**
     * Each thread gets its own UTC Calendar, because Calendar is mutable and not thread-safe.
     * Every timestamp read and bind passes it, so database values are taken as UTC no matter the
     * JVM default zone.
     */
    private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(() -> {
        TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
        return Calendar.getInstance(utcTimeZone);
    });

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

            // Start and end times may be null; the matching field is then left unset.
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
                    // The duration is in milliseconds, e.g. a start at 10:00:00 and an end at
                    // 10:00:05 give 5000. It is set only when both times are present.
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

    @Override
    public PaginatedResourceListResult<JobStatsInfo> getRetriedJobsInfo(HttpServletRequest request, TimeParams interval, PaginationParams pagination) {

        final OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);

        try (Connection connection = getConnection()) {
            // The connection stays open until the paginator has run both the page query and the
            // count query and parsed the rows.
            return dbPagination.getPaginatedResult(pg -> getRetriedJobsStatement(connection, interval, pg), () -> getRetriedJobsCountStatement(connection, interval),
                    (rs, l) -> parseRetriedJobsInfoResult(new NLSUtils(request), rs, l));
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting retried jobs info: ", e);
            throw new JobServiceSystemException("Error getting retried jobs info: ", e);
        }
    }

    @Override
    public Integer getJobsExecutionCount(TimeParams interval) {

        // On a SQL error the failure is logged and 0 is returned instead of an exception, so
        // callers cannot tell an error from an empty result.
        int count = 0;
        try (Connection connection = getConnection()) {

            try (PreparedStatement getRetryCountStmt = getJobsExecutionCountStatement(connection, interval);
                    ResultSet resultSet = getRetryCountStmt.executeQuery();) {

                // count(1) always returns one row; if none is found the count stays 0.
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

    @Override
    public PaginatedResourceListResult<JobStatsInfo> getJobsExecutionDetails(TimeParams interval, PaginationParams pagination) {

        final HybridDBPagination dbPagination = new HybridDBPagination(pagination);

        try (Connection connection = getConnection()) {
            // Rows are keyed by their formatted start time, which is what the page cursor bound in
            // getJobsExecutionDetailsStatement holds.
            return dbPagination.getPaginatedResult(dbpg -> getJobsExecutionDetailsStatement(connection, interval, dbpg),
                    () -> getJobsExecutionCountStatement(connection, interval),
                    RepositoryServiceImpl::parseJobsExecutionDetailsResult, JobStatsInfo::getTimeStart);
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting step statistics", e);
            throw new JobServiceSystemException("Error getting step statistics");
        }
    }

    static PreparedStatement getJobsExecutionCountStatement(Connection connection, TimeParams interval) throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();

        final boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        final boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb = new StringBuilder("SELECT     count(1) ");
        sb.append("FROM       mgmt_job ");
        sb.append("JOIN  mgmt_job_exec_summary MJES USING (job_id)");
        // Same status filter and time predicates as the details query, so this count matches the
        // rows that query can page through.
        sb.append("WHERE      status NOT IN (1,17,18,19) ");

        if (!isTimeFromEmpty) {
            // The interval is open at the start and closed at the end: a row starting exactly at
            // timeFrom is excluded, one starting exactly at timeTo is included.
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }

        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getJobsExecutionCountStatement");

        // Bind positions follow the optional placeholders, so timeTo is bound at 1 when timeFrom
        // is empty and at 2 otherwise.
        int bindIndex = 0;
        if (!isTimeFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }

        if (!isTimeToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }

        return stmt;
    }

    static PreparedStatement getJobsExecutionDetailsStatement(Connection connection, TimeParams interval, HybridDBPagination dbPagination) throws SQLException {

        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();

        final boolean isForward = dbPagination.isForward();
        // When paging forward the page cursor caps the upper bound, so the window runs from
        // timeFrom up to the cursor; paging back it raises the lower bound instead. The cursor is
        // bound through the same placeholders as the caller's interval.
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

        // Forward pages take the newest rows below the cursor; backward pages take the oldest rows
        // above it.
        sb.append(isForward ? "    ORDER BY start_time DESC" : "    ORDER BY start_time ");
        sb.append("    FETCH FIRST ? ROWS WITH TIES) ");
        sb.append("SELECT * from base_select");
        // The outer sort adds job_name and execution_id as tie-breakers so rows with equal
        // start_time come back in a stable order across pages. The backward order is the exact
        // reverse of the forward one.
        sb.append(isForward ? "  ORDER BY start_time DESC, job_name, execution_id" : "  ORDER BY start_time, job_name DESC, execution_id DESC");

        if (offset > 0) {
            sb.append(" OFFSET ? ROWS");
        }

        // No outer row cap is applied when paging back, so every row the inner select kept,
        // including ties, is returned.
        if (isForward && (limit > 0)) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getJobsExecutionCountStatement");

        // Placeholders are numbered in the order they appear in the SQL: timeFrom, timeTo, the
        // inner row count, OFFSET, then FETCH NEXT. Each bind is guarded by the same condition
        // that appended its placeholder, so the count always matches.
        int bindIndex = 0;
        if (!isTimeFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        }

        if (!isTimeToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        }

        // The inner select keeps limit + offset rows, e.g. offset 20 and limit 10 bind 30, so the
        // outer OFFSET can skip 20 and still leave a full page. WITH TIES keeps every row sharing
        // the last start_time, so a page edge never splits rows with an equal timestamp.
        stmt.setLong(++bindIndex, limit + offset);

        if (offset > 0) {
            stmt.setLong(++bindIndex, offset);
        }

        if (isForward && (limit > 0)) {
            stmt.setInt(++bindIndex, limit);
        }

        return stmt;
    }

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

    @Override
    public Integer getQueuedExecsCount(TimeParams interval) {

        // As with the execution count, a SQL error is logged and 0 is returned.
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

    static PreparedStatement getQueuedExecsCountStatement(Connection connection, TimeParams interval) throws SQLException {

        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        StringBuilder sb = new StringBuilder();
        // top_qs keeps, for each queue, its lowest queue_index among matching executions. Joining
        // back on queue_id and queue_index then counts one execution per queue, the one at the
        // front of it.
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
        // The joins carry no time filter, so only the grouping inside top_qs depends on the
        // interval.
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

}
