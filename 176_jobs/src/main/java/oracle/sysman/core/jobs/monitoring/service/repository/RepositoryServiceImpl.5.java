package oracle.sysman.core.jobs.monitoring.service.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import oracle.sysman.core.jobs.exceptions.JobServiceResourceException;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.data.JobInfo;
import oracle.sysman.core.jobs.monitoring.data.JobTypesInfo;
import oracle.sysman.core.jobs.monitoring.data.QueueDetailInfo;
import oracle.sysman.core.jobs.monitoring.data.QueueInfo;
import oracle.sysman.core.jobs.monitoring.data.TargetInfo;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.OffsetDBPagination;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements RepositoryService {
    private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);
    private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

    @Override
    public Integer getQueuedExecsCount(TimeParams interval) {
        // Any SQLException is logged and 0 is returned, so a caller cannot tell a failed query
        // from an empty queue set.
        Integer queuedExecsCount = 0;
        try (Connection connection = getConnection();
             PreparedStatement getQueuedJobsCountStmt = getQueuedExecsCountStatement(connection, interval)) {

            try (ResultSet resultSet = getQueuedJobsCountStmt.executeQuery()) {
                // A count(*) query always returns one row. The check only guards the read, and the
                // default stays at 0.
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
        // The same connection serves both the page query and the count query. Both run inside this
        // try, before the connection is closed.
        OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);
        try (Connection connection = getConnection()) {
            return dbPagination
                    .getPaginatedResult(pg -> getQueuedExecsStatement(connection, interval, pg),
                                        () -> getQueuedExecsCountStatement(connection, interval),
                                        RepositoryServiceImpl::parseQueuedExecsQueryResult);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting dispatcher metrics", exception);
            throw new JobServiceSystemException("Error getting dispatcher metrics");
        }

    }

    // Counts the queues that hold pending executions in the given interval
    static PreparedStatement getQueuedExecsCountStatement(Connection connection,
                                                          TimeParams interval) throws SQLException
    {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();

        StringBuilder sb = new StringBuilder()
                .append("WITH top_qs AS ")
                .append("(    SELECT queue_id, min(queue_index) as queue_index")
                .append("    FROM   MGMT_JOB_EXEC_SUMMARY mjes")
                .append("   WHERE  queue_id IS NOT NULL")
                .append("    AND    status").append("   NOT IN (3,4,5,8,18,19) ");

        if(!LangUtil.isEmpty(timeFrom)) {
        	// The window is open at the start and closed at the end: a row whose start_time equals
        	// timeFrom is left out, and one equal to timeTo is kept. An empty or missing bound
        	// adds no condition and no bind.
        	sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }

        if(!LangUtil.isEmpty(timeTo)) {
        	sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }

        // The outer query joins back on the smallest queue_index of each queue, so every queue in
        // top_qs gives one row for its head execution. The count is therefore a count of queues,
        // not of executions.
        sb.append("   GROUP  BY queue_id ) ")
                .append("SELECT count(*) ")
                .append("FROM   top_qs ")
                .append("JOIN   MGMT_JOB_QUEUES ")
                .append("      USING(queue_id) ")
                .append("JOIN   MGMT_JOB_EXEC_SUMMARY ")
                .append("USING(queue_id, queue_index)");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getQueuedExecsCountStatement");

        int bindIndex = 0;

        // Bind positions follow the order the placeholders were appended above: timeFrom first,
        // then timeTo. With only timeTo set it binds to position 1, because its placeholder is
        // then the first one in the SQL.
        if(!LangUtil.isEmpty(timeFrom)) {
            bindIndex++;
        	// The shared UTC calendar makes the driver read the parsed instant as UTC when it is
        	// written to the DATE comparison. ThreadLocal gives each thread its own Calendar,
        	// because one Calendar cannot be used by several threads at once.
        	stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        	logger.fine("timeFrom:"+ timeFrom);
        }
        if(!LangUtil.isEmpty(timeTo)) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
            logger.fine("timeTo:"+ timeTo);
        }
        return stmt;

    }
    static PreparedStatement getQueuedExecsStatement(Connection connection,
                                                     TimeParams interval,
                                                     OffsetDBPagination dbPagination) throws SQLException
    {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        // sorted by total_exec(num of execs in the queue), descending order
        StringBuilder sb = new StringBuilder()
                .append("WITH top_qs AS ")
                .append("( SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec ")
                .append("FROM   MGMT_JOB_EXEC_SUMMARY mjes ")
                .append("WHERE  queue_id IS NOT NULL ")
                .append("AND    status").append("   NOT IN (3,4,5,8,18,19) ");

        if(!LangUtil.isEmpty(timeFrom)) {
        	sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if(!LangUtil.isEmpty(timeTo)) {
        	sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }

        sb.append("GROUP  BY queue_id ")
                .append("ORDER  BY total_exec DESC, queue_id ");

        // OFFSET and FETCH sit inside the top_qs subquery, so the page is taken over queues, not
        // over the joined rows. Zero or a negative value leaves the clause out, so there is no
        // offset or no row cap.
        if (dbPagination.getOffset() > 0) {
            sb.append(" OFFSET ? ROWS");
        }

        if (dbPagination.getLimit() > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }

        sb.append(") SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_id, execution_id ")
                .append("FROM   top_qs ")
                .append("JOIN   MGMT_JOB_QUEUES ")
                .append("      USING(queue_id) ")
                .append("JOIN   MGMT_JOB_EXEC_SUMMARY ")
                .append("USING(queue_id, queue_index) ");
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getQueuedExecsStatement");

        int bindIndex = 0;
        if(!LangUtil.isEmpty(timeFrom)) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
            logger.fine("timeFrom:"+ timeFrom);
        }
        if(!LangUtil.isEmpty(timeTo)) {
            bindIndex++;
            stmt.setTimestamp(bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
            logger.fine("timeTo:"+ timeTo);
        }
        // OFFSET and FETCH placeholders come after both time placeholders in the SQL text, so they
        // are bound last. With both times, offset 20 and limit 10, the positions are 1 and 2 for
        // the times, 3 for the offset and 4 for the limit.
        if (dbPagination.getOffset() > 0) {
            bindIndex++;
            stmt.setLong(bindIndex, dbPagination.getOffset());
            logger.fine("OFFSET:"+ dbPagination.getOffset());
        }
        if (dbPagination.getLimit() > 0) {
            bindIndex++;
            stmt.setInt(bindIndex, dbPagination.getLimit());
            logger.fine("LIMIT:"+ dbPagination.getLimit());
        }

        return stmt;
    }
    /**
     * The limit argument is not read. The number of rows is already capped by FETCH NEXT in the
     * SQL. Each row becomes one queue, with its head execution as the head of the queue.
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
            // The numeric status code is mapped through Status to its string form.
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
             PreparedStatement getTopJobTypesStmt = connection.prepareStatement( // Top job types in the Queue
                     "SELECT " +
                             "job_type, job_type_default, count(1) AS num_exec " +
                             "FROM " +
                             "MGMT_JOB_EXEC_SUMMARY " +
                             "JOIN " +
                             "MGMT_JOB_TYPE_INFO " +
                             "USING (job_type_id) " +
                             "WHERE " +
                             "queue_id = hextoraw( ? ) " +
                             "AND " +
                             "status NOT IN (3,4,5,8,18,19) " +
                             "GROUP BY job_type, job_type_default " +
                             "ORDER BY num_exec DESC " +
                             "FETCH  FIRST 5 ROWS ONLY");
             PreparedStatement getTargetInfoStmt = connection.prepareStatement(// Target details fetching
                     "SELECT " +
                             "display_name, type_display_name, manage_status, promote_status " +
                             "FROM " +
                             "MGMT_JOB_EXEC_SUMMARY " +
                             " LEFT OUTER JOIN " +
                             "MGMT_JOB_TARGET " +
                             "USING(execution_id) " +
                             "JOIN " +
                             "EM_TARGETS " +
                             "USING(target_guid) " +
                             "WHERE " +
                             "queue_id = hextoraw( ? ) " +
                             " GROUP BY " +
                             "display_name, type_display_name, manage_status, promote_status " +
                             "ORDER BY " +
                             "type_display_name, display_name ");
             PreparedStatement getQueueDetailStmt = connection.prepareStatement( // Queue details fetching
                     "WITH top_qs AS " +
                             "( SELECT " +
                             "queue_id, min(queue_index) as queue_index, count(1) as total_exec " +
                             "FROM" +
                             "   MGMT_JOB_EXEC_SUMMARY " +
                             "WHERE  " +
                             "queue_id = hextoraw( ? ) " +
                             "AND    status" + "   NOT IN (3,4,5,8,18,19) " +
                             "GROUP  BY queue_id ) " +
                             "SELECT " +
                             "queue_id, queue_name, active, queue_index, total_exec, status, job_name, job_type, execution_id " +
                             "FROM" +
                             "   top_qs " +
                             "JOIN" +
                             "   MGMT_JOB_QUEUES " +
                             "      USING(queue_id) " +
                             "JOIN" +
                             "   MGMT_JOB_EXEC_SUMMARY " +
                             "USING(queue_id, queue_index) " +
                             "JOIN" +
                             "   MGMT_JOB " +
                             "USING(job_id) ");
             PreparedStatement validateQueueIdStmt = connection.prepareStatement( // Queue existence check
                     "SELECT count(1) AS queue_exists " +
                             "FROM MGMT_JOB_QUEUES " +
                             "WHERE queue_id = hextoraw( ? )")
        ) {
            // Getting Queue details and head of the Queue Job details
            getQueueDetailStmt.setString(1, queueId);
            // The logged SQL is a copy of the prepared text above. Change it whenever that query
            // changes.
            logger.fine("Executing query: WITH top_qs AS ( SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec FROM   MGMT_JOB_EXEC_SUMMARY WHERE  queue_id = hextoraw( ? ) AND    status   NOT IN (3,4,5,8,18,19) GROUP  BY queue_id ) SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_name, job_type, execution_id FROM   top_qs JOIN   MGMT_JOB_QUEUES       USING(queue_id) JOIN   MGMT_JOB_EXEC_SUMMARY USING(queue_id, queue_index) JOIN   MGMT_JOB USING(job_id) ");
            logger.fine("queueId:"+ queueId);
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
            } catch (SQLException exception) {
                logger.log(Level.SEVERE, "Error while getting Queue details and head of the Queue Job", exception);
                throw new JobServiceSystemException("Failed while executing db query", exception);
            }
            // Check if queue not found
            if(null == queue.getQueueName()) { // in case result set was empty
                logger.fine("Queue result is empty, Checking queueId = " + queueId + " validity.\nExecuting query: " + "SELECT count(1) AS queue_exists FROM MGMT_JOB_QUEUES WHERE queue_id = hextoraw( ? )");
                // validating queueId
                validateQueueIdStmt.setString(1, queueId);
                try (ResultSet resultSet = validateQueueIdStmt.executeQuery()) {
                    if (resultSet.next()) {
                        int count = resultSet.getInt("queue_exists");
                        if (count == 0) {
                            logger.log(Level.SEVERE, "Queue with Id {} doesn't exist", new Object[]{queueId});
                            throw new JobServiceResourceException("Queue not found or not accessible: " + queueId);
                        }
                    }
                } catch (SQLException exception) {
                    logger.log(Level.SEVERE, "Error while getting Queue details", exception);
                    throw new JobServiceSystemException("Failed while executing db query", exception);
                }
            }

            // Getting Top Job Types in Queue
            logger.fine("Executing query: SELECT job_type, job_type_default, count(1) AS num_exec FROM MGMT_JOB_EXEC_SUMMARY JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) WHERE queue_id = hextoraw( ? ) AND status NOT IN (3,4,5,8,18,19) GROUP BY job_type, job_type_default ORDER BY num_exec DESC FETCH  FIRST 5 ROWS ONLY");
            // At most five job types are returned, with the most frequent first. An empty queue
            // gives an empty list, not null.
            getTopJobTypesStmt.setString(1, queueId);
            try (ResultSet resultSet = getTopJobTypesStmt.executeQuery()) {
                List<JobTypesInfo> topJobTypes = new ArrayList<>();
                while (resultSet.next()) {
                    JobTypesInfo item = new JobTypesInfo();
                    item.setJobType(resultSet.getString("job_type"));
                    item.setNumExecs(resultSet.getString("num_exec"));
                    topJobTypes.add(item);
                }
                queueInfo.setJobTypesInfoList(topJobTypes);
                logger.fine(" topJobTypes: " + topJobTypes);
            } catch (SQLException exception) {
                logger.log(Level.SEVERE, "Error while getting Top Job Types in Queue", exception);
                throw new JobServiceSystemException("Failed while executing db query", exception);
            }
            // Getting Target details
            logger.fine("Executing query: SELECT display_name, type_display_name, manage_status, promote_status FROM MGMT_JOB_EXEC_SUMMARY  LEFT OUTER JOIN MGMT_JOB_TARGET USING(execution_id) JOIN EM_TARGETS USING(target_guid) WHERE queue_id = hextoraw( ? )  GROUP BY display_name, type_display_name, manage_status, promote_status ORDER BY type_display_name, display_name ");
            getTargetInfoStmt.setString(1, queueId);
            try (ResultSet resultSet = getTargetInfoStmt.executeQuery()) {
                // Only the first row is used, which is the first target by type_display_name and
                // then display_name. Other targets of the queue are dropped, and no target leaves
                // targetInfo unset.
                if (resultSet.next()) {
                    TargetInfo target = new TargetInfo();
                    target.setTargetName(resultSet.getString("display_name"));
                    target.setTargetType(resultSet.getString("type_display_name"));
                    target.setManageStatus(TargetInfo.ManageStatus.getStatus(resultSet.getInt("manage_status")));
                    target.setPromoteStatus(TargetInfo.PromoteStatus.getStatus(resultSet.getInt("promote_status")));
                    queueInfo.setTargetInfo(target);
                }
                logger.fine(" queueInfo: " + queueInfo);
            } catch (SQLException exception) {
                logger.log(Level.SEVERE, "Error while getting Top Job Types in Queue", exception);
                throw new JobServiceSystemException("Failed while executing db query", exception);
            }
            logger.fine(" queueInfo: " + queueInfo);
        } catch (SQLException exception) {
            logger.log(Level.SEVERE, "Error while getting connection", exception);
            throw new JobServiceSystemException("Failed while executing db query", exception);
        }
        return queueInfo;
    }


}
