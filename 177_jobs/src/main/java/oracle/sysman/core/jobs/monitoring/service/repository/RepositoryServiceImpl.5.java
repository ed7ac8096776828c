package oracle.sysman.core.jobs.monitoring.service.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import oracle.sysman.core.jobs.exceptions.JobServiceResourceException;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.EMJobMetric;
import oracle.sysman.core.jobs.monitoring.data.JobInfo;
import oracle.sysman.core.jobs.monitoring.data.JobTypesInfo;
import oracle.sysman.core.jobs.monitoring.data.QueueDetailInfo;
import oracle.sysman.core.jobs.monitoring.data.QueueInfo;
import oracle.sysman.core.jobs.monitoring.data.TargetInfo;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.HybridDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.OffsetDBPagination;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements RepositoryService {
    private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);
    private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal
            .withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

    /**
     * Get Prepared statement listing the queues with pending executions, busiest queue first, together with the
     * execution at the head of each queue.
     *
     * @param connection connection to the data service
     * @param interval time parameters if any
     * @param dbPagination pagination parameters
     * @return prepared statement to be used for the queued executions query
     * @throws SQLException when creating/setting query fails
     */
    static PreparedStatement getQueuedExecsStatement(Connection connection, TimeParams interval, OffsetDBPagination dbPagination)
            throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        // The query finds every queue with pending executions (statuses 3,4,5,8,18,19 are excluded
        // as not pending), ranks queues by how many such executions they hold, pages over that
        // ranking, and then joins back on (queue_id, min queue_index) so each returned row carries
        // the execution at the head of its queue.
        StringBuilder sb = new StringBuilder("WITH top_qs AS ( ")
                .append("SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec FROM ")
                .append("  MGMT_JOB_EXEC_SUMMARY mjes ").append("WHERE  queue_id IS NOT NULL AND ")
                .append("   status   NOT IN (3,4,5,8,18,19) ");
        // Each optional filter adds one placeholder, and the bind loop below must add values in
        // the same order; a filter added to the SQL without a matching bind shifts every later
        // parameter.
        if (!LangUtil.isEmpty(timeFrom)) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!LangUtil.isEmpty(timeTo)) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        // queue_id is a tiebreaker so that queues with equal totals keep a stable order across
        // pages; without it OFFSET could skip or repeat queues.
        sb.append("GROUP  BY queue_id ORDER  BY total_exec DESC, queue_id ");
        // OFFSET and FETCH are placed inside the CTE, so pagination counts queues rather than
        // joined rows.
        if (dbPagination.getOffset() > 0) {
            sb.append(" OFFSET ? ROWS");
        }
        if (dbPagination.getLimit() > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }
        // The outer query has no ORDER BY, so the ranking order from the CTE is not guaranteed to
        // survive the joins.
        sb.append(") ").append("SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_id, execution_id ")
                .append("FROM   top_qs ").append("JOIN   MGMT_JOB_QUEUES       USING(queue_id) ")
                .append("JOIN   MGMT_JOB_EXEC_SUMMARY USING(queue_id, queue_index) ");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getQueuedExecsStatement");

        // bind filters
        int bindIndex = 0;
        if (!LangUtil.isEmpty(timeFrom)) {
            // The UTC calendar makes the driver read the parsed timestamp as UTC rather than in
            // the JVM default zone. Calendar is not thread-safe, so each thread gets its own
            // instance.
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
            logger.fine("timeFrom:" + timeFrom);
        }
        if (!LangUtil.isEmpty(timeTo)) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
            logger.fine("timeTo:" + timeTo);
        }
        // bind pagination
        if (dbPagination.getOffset() > 0) {
            stmt.setLong(++bindIndex, dbPagination.getOffset());
            logger.fine("OFFSET:" + dbPagination.getOffset());
        }
        if (dbPagination.getLimit() > 0) {
            stmt.setInt(++bindIndex, dbPagination.getLimit());
            logger.fine("LIMIT:" + dbPagination.getLimit());
        }

        return stmt;
    }

    /**
     * Builds one QueueInfo per row, in result order, with the head-of-queue execution attached.
     * The limit parameter is not used here; row count is controlled by the FETCH clause in the
     * statement.
     */
    static List<QueueInfo> parseQueuedExecsQueryResult(ResultSet resultSet, int limit) throws SQLException {
        List<QueueInfo> queueList = new LinkedList<>();
        while (resultSet.next()) {
            QueueInfo item = new QueueInfo();
            item.setQueueName(resultSet.getString("queue_name"));
            item.setEnabled(resultSet.getBoolean("active"));
            item.setQueueIndex(resultSet.getInt("queue_index"));
            item.setTotalExecs(resultSet.getInt("total_exec"));
            item.setQueueId(resultSet.getString("queue_id"));

            JobInfo jobInfo = new JobInfo();
            // The numeric status column is mapped to its display string through Status.
            jobInfo.setJobStatus(Status.get(resultSet.getInt("status")).getString());
            jobInfo.setJobId(resultSet.getString("job_id"));
            jobInfo.setExecutionId(resultSet.getString("execution_id"));
            item.setHeadOfQueue(jobInfo);

            queueList.add(item);
        }
        return queueList;
    }

    @Override
    public QueueDetailInfo getQueueDetailInfo(String queueId) {
        QueueDetailInfo queueInfo = new QueueDetailInfo();
        try (Connection connection = getConnection();
                PreparedStatement getTopJobTypesStmt = connection.prepareStatement(
                        "SELECT job_type, job_type_default, count(1) AS num_exec FROM MGMT_JOB_EXEC_SUMMARY " +
                                "JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) " + "WHERE queue_id = hextoraw( ? ) " +
                                "AND status NOT IN (3,4,5,8,18,19) " + "GROUP BY job_type, job_type_default " +
                                "ORDER BY num_exec DESC FETCH  FIRST 5 ROWS ONLY");
                PreparedStatement getTargetInfoStmt = connection.prepareStatement(
                        "SELECT display_name, type_display_name, manage_status, promote_status FROM MGMT_JOB_EXEC_SUMMARY " +
                                " LEFT OUTER JOIN MGMT_JOB_TARGET USING(execution_id) JOIN EM_TARGETS USING(target_guid) " +
                                "WHERE queue_id = hextoraw( ? ) " +
                                " GROUP BY display_name, type_display_name, manage_status, promote_status ORDER BY type_display_name, display_name ");
                PreparedStatement getQueueDetailStmt = connection.prepareStatement(
                        "WITH top_qs AS ( SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec FROM " +
                                "  MGMT_JOB_EXEC_SUMMARY WHERE  queue_id = hextoraw( ? ) AND " +
                                "   status   NOT IN (3,4,5,8,18,19) GROUP  BY queue_id ) " +
                                "SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_name, job_type, execution_id " +
                                "FROM   top_qs JOIN   MGMT_JOB_QUEUES       USING(queue_id) JOIN   MGMT_JOB_EXEC_SUMMARY USING(queue_id, queue_index) " +
                                "JOIN   MGMT_JOB USING(job_id) ");
                PreparedStatement validateQueueIdStmt = connection.prepareStatement(
                        "SELECT count(1) AS queue_exists FROM MGMT_JOB_QUEUES WHERE queue_id = hextoraw( ? )")) {
            //get queue details
            String query = "WITH top_qs AS ( SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec FROM "
                    + "  MGMT_JOB_EXEC_SUMMARY WHERE  queue_id = hextoraw( ? ) AND "
                    + "   status   NOT IN (3,4,5,8,18,19) GROUP  BY queue_id ) "
                    + "SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_name, job_type, execution_id "
                    + "FROM   top_qs JOIN   MGMT_JOB_QUEUES       USING(queue_id) JOIN   MGMT_JOB_EXEC_SUMMARY USING(queue_id, queue_index) "
                    + "JOIN   MGMT_JOB USING(job_id) ";
            // hextoraw in the SQL turns this hex string into the RAW queue_id, so queueId must be
            // a hex string.
            getQueueDetailStmt.setString(1, queueId);
            logger.fine("Executing query: " + query);
            logger.fine("queueId:" + queueId);
            QueueInfo queue = new QueueInfo();
            try (ResultSet resultSet = getQueueDetailStmt.executeQuery()) {
                if (resultSet.next()) {
                    queue.setQueueName(resultSet.getString("queue_name"));
                    queue.setEnabled(resultSet.getBoolean("active"));
                    queue.setTotalExecs(resultSet.getInt("total_exec"));

                    JobInfo job = new JobInfo();
                    job.setJobStatus(Status.get(resultSet.getInt("status")).getString());
                    job.setJobName(resultSet.getString("job_name"));
                    job.setJobType(resultSet.getString("job_type"));
                    job.setExecutionId(resultSet.getString("execution_id"));
                    queue.setHeadOfQueue(job);
                    queueInfo.setQueueInfo(queue);
                }
            } catch (SQLException e) {
                logger.log(Level.SEVERE, "Error while getting Queue details and head of the Queue Job", e);
                throw new JobServiceSystemException("Failed while executing db query", e);
            }
            // An existing queue with no pending executions also returns no row. The existence
            // check below tells that case apart from an unknown id, and only the unknown id is an
            // error.
            if (null == queue.getQueueName()) { // result empty
                logger.fine("Queue result is empty, Checking queueId = " + queueId + " validity.\n" +
                        "Executing query: " +
                        "SELECT count(1) AS queue_exists FROM MGMT_JOB_QUEUES WHERE queue_id = hextoraw( ? )");
                validateQueueIdStmt.setString(1, queueId);
                try (ResultSet resultSet = validateQueueIdStmt.executeQuery()) {
                    //check if resource exists
                    if (resultSet.next() && 0 == resultSet.getInt("queue_exists")) {
                        //resource not found
                        logger.log(Level.SEVERE, "Queue with Id {} doesn't exist", new Object[] {queueId});
                        // Thrown inside the try, but it is not an SQLException, so the catch below
                        // does not wrap it and it reaches the caller as a resource error.
                        throw new JobServiceResourceException("Queue not found or not accessible: " + queueId);
                    }
                } catch (SQLException e) {
                    logger.log(Level.SEVERE, "Error while getting Queue details", e);
                    throw new JobServiceSystemException("Failed while executing db query", e);
                }
            }
            //get Top Job Types in Queue
            query = "SELECT job_type, job_type_default, count(1) AS num_exec FROM MGMT_JOB_EXEC_SUMMARY "
                    + "JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) " + "WHERE queue_id = hextoraw( ? ) "
                    + "AND status NOT IN (3,4,5,8,18,19) " + "GROUP BY job_type, job_type_default "
                    + "ORDER BY num_exec DESC FETCH  FIRST 5 ROWS ONLY";
            logger.fine("Executing query: " + query);
            getTopJobTypesStmt.setString(1, queueId);
            try (ResultSet resultSet = getTopJobTypesStmt.executeQuery()) {
                List<JobTypesInfo> topJobTypes = new ArrayList<>();
                while (resultSet.next()) {
                    JobTypesInfo item = new JobTypesInfo();
                    item.setJobType(resultSet.getString("job_type"));
                    // num_exec is read as a string because the setter takes a String.
                    item.setNumExecs(resultSet.getString("num_exec"));
                    topJobTypes.add(item);
                }
                queueInfo.setJobTypesInfoList(topJobTypes);
                logger.fine(" topJobTypes: " + topJobTypes);
            } catch (SQLException e) {
                logger.log(Level.SEVERE, "Error while getting Top Job Types in Queue", e);
                throw new JobServiceSystemException("Failed while executing db query", e);
            }
            //get Target Info
            query =
                    "SELECT display_name, type_display_name, manage_status, promote_status FROM MGMT_JOB_EXEC_SUMMARY  LEFT OUTER "
                            +
                            "JOIN MGMT_JOB_TARGET USING(execution_id) JOIN EM_TARGETS USING(target_guid) " +
                            "WHERE queue_id = hextoraw( ? )  " +
                            "GROUP BY display_name, type_display_name, manage_status, promote_status ORDER BY type_display_name, display_name ";
            logger.fine("Executing query: " + query);
            getTargetInfoStmt.setString(1, queueId);
            // Only the first target in display order is kept, even if the queue touches several
            // targets.
            try (ResultSet resultSet = getTargetInfoStmt.executeQuery()) {
                if (resultSet.next()) {
                    TargetInfo target = new TargetInfo();
                    target.setTargetName(resultSet.getString("display_name"));
                    target.setTargetType(resultSet.getString("type_display_name"));
                    target.setManageStatus(TargetInfo.ManageStatus.getStatus(resultSet.getInt("manage_status")));
                    target.setPromoteStatus(TargetInfo.PromoteStatus.getStatus(resultSet.getInt("promote_status")));
                    queueInfo.setTargetInfo(target);
                }
                logger.fine(" queueInfo: " + queueInfo);
            } catch (SQLException e) {
                logger.log(Level.SEVERE, "Error while getting Top Job Types in Queue", e);
                throw new JobServiceSystemException("Failed while executing db query", e);
            }
            logger.fine(" queueInfo: " + queueInfo);
        } catch (SQLException e) {
            logger.log(Level.SEVERE, "Error while getting connection", e);
            throw new JobServiceSystemException("Failed while executing db query", e);
        }
        return queueInfo;
    }

    @Override
    public Double getLongestExecutionTimeJobs() {
        double time = 0.0;
        try (Connection connection = getConnection(); Statement stmt = connection.createStatement()) {
            // rownum is applied outside the ordered subquery so that it picks the largest value;
            // applied in the same block, it would filter before sorting.
            String query =
                    "select      * from        ("
                            + "                 select      round ( ( ( mjes.end_time - mjes.start_time ) * 24 * 60 ), 2 ) time_taken"
                            + "                 from        mgmt_job mj, mgmt_job_exec_summary mjes"
                            + "                 where       mj.job_id = mjes.job_id"
                            + "                 and         ( ( em_job_scheduler.sysdate_utc - end_time )  ) <= 1"
                            + "                 order by    1 desc"
                            + "             ) where       rownum = 1";
            try (ResultSet result = stmt.executeQuery(query)) {
                logger.fine("Executing query: " + query);
                if (result.next()) {
                    time = result.getDouble(1);
                }
                logger.fine("Longest running execution in the last 1 day: " + time);
            }
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting executions finished in last one day", e);
            throw new JobServiceSystemException("Failed while executing db query", e);
        }
        return time;
    }

    @Override
    public PaginatedResourceListResult<EMJobMetric> getDispatchersMetrics(Map<String, String> nameToId, List<String> metrics,
            TimestampParams interval, PaginationParams pagination) {
        // HybridDBPagination runs the page statement, runs the count statement when it needs a
        // total, and uses EMJobMetric timestamps as its position key.
        HybridDBPagination dbPagination = new HybridDBPagination(pagination);
        // The connection stays open until getPaginatedResult returns, because every lambda uses
        // it.
        try (Connection connection = getConnection()) {
            return dbPagination.getPaginatedResult(
                    pg -> getDispatchersMetricsStatement(connection, nameToId, metrics, interval, pg),
                    () -> getDispatchersMetricsCountStatement(connection, nameToId, metrics, interval),
                    (result, limit) -> parseMetricsResult(LinkedList::new, result, nameToId), EMJobMetric::getTimestamp);
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting dispatcher metrics", e);
            // The SQLException is logged but not passed to the new exception as its cause.
            throw new JobServiceSystemException("Error getting dispatcher metrics");
        }
    }

}
