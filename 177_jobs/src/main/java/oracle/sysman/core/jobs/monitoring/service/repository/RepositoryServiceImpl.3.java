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
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.OffsetDBPagination;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements RepositoryService {

    private final static Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

    /**
     * Calendar is mutable and not thread-safe, so each thread gets its own UTC instance.
     * Timestamps are bound and read as UTC regardless of the JVM default zone.
     */
    private final static ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));
   
    /**
     * Builds a count over mgmt_job_history for the optional (timeFrom, timeTo] window. The start
     * bound is exclusive and the end bound inclusive.
     */
    static PreparedStatement getStepsStatsCountStatement(Connection conn, TimeParams interval) throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean timeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean timeToEmpty = LangUtil.isEmpty(timeTo);
        StringBuilder sb = new StringBuilder("SELECT count(*) as cnt FROM mgmt_job_history");
        // With both bounds empty no WHERE is added and every history row is counted. With one
        // bound, only that side of the half-open range (from, to] is applied.
        if(!timeFromEmpty || !timeToEmpty) {
            sb.append(" WHERE");
            if(!timeFromEmpty && !timeToEmpty)
                sb.append(" start_time > CAST(? AS DATE) AND start_time <= CAST(? AS DATE) ");
            else if(!timeFromEmpty)
                sb.append(" start_time > CAST(? AS DATE)");
            else
                sb.append(" start_time <= CAST(? AS DATE)");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(conn, sb, "getStepsStatsCountStatement");
        // Placeholders are numbered in the order their clauses were appended, so timeFrom takes
        // index 1 when present, and timeTo takes index 2, or index 1 when timeFrom is absent.
        int bindIndex = 0;
        if (!timeFromEmpty)
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        if (!timeToEmpty)
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        return stmt;
    }

    /**
     * Maps each row to a StepInfo. The limit argument is not applied here, so every row the
     * statement returns is kept.
     */
    static List<StepInfo> parseStepsStatsResult(ResultSet resultSet, int limit) throws SQLException {
        List<StepInfo> stepStats = new LinkedList<>();
        while(resultSet.next()) {
            StepInfo step = new StepInfo();
            step.setStepName(resultSet.getString("step_name"));
            // step_status holds a numeric code that Status turns into its display string.
            step.setStepStatus(Status.get(resultSet.getInt("step_status")).getString());
            step.setJobName(resultSet.getString("job_name"));
            step.setJobType(resultSet.getString("job_type"));
            step.setExecutionId(resultSet.getString("execution_id"));
            step.setStepId(resultSet.getString("step_id"));
            Timestamp startTime = resultSet.getTimestamp("start_time", UTC_CALENDAR.get());
            if(null != startTime) {
                step.setTimeStart(DateTimeUtils.formatDate(startTime));
            }
            Timestamp endTime = resultSet.getTimestamp("end_time", UTC_CALENDAR.get());
            if(null != endTime) {
                step.setTimeEnd(DateTimeUtils.formatDate(endTime));
                // Duration is set only when both times are present. For example, a start of
                // 10:00:00.000 and an end of 10:00:05.250 give 5250 ms.
                if(null != startTime) {
                    step.setExecDuration(endTime.getTime() - startTime.getTime());
                }
            }
            logger.info("Fetched:" + step);
            stepStats.add(step);                
        }
        return stepStats;
    }

    /**
     * Counts parameter rows named step$retry_count... whose numeric value is at least the bound
     * threshold, joined to their job and execution summary. The time window applies to the
     * execution start time.
     */
    static PreparedStatement getRetriedStepsCountStatement(Connection conn,
                                                           TimeParams interval)
        throws SQLException {

        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

        // The threshold stays a bind parameter at index 1, so the optional time placeholders
        // always start at index 2.
        StringBuilder sb =
            new StringBuilder("SELECT COUNT(MJ.JOB_NAME) FROM MGMT_JOB_PARAMETER MJP, MGMT_JOB MJ, " +
                              "mgmt_job_exec_summary mjes  WHERE MJP.PARAMETER_NAME LIKE 'step$retry_count%' AND " +
                              "CAST(MJP.SCALAR_VALUE AS INT) >= ? ");
        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        sb.append("AND MJP.JOB_ID=MJ.JOB_ID and mj.job_id = mjes.job_id " +
            "and mjes.execution_id = mjp.execution_id");
        PreparedStatement stmt = getStatementFromStringBuilder(conn, sb, "getRetriedStepsCountStatement");
        int bindIndex = 0;
        // Index 1 is always the threshold. Steps with a retry count below 2 are excluded.
        stmt.setInt(++bindIndex, 2); //retry count should be greater than or equal to 2
        if (!isTimeFromEmpty)
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        if (!isTimeToEmpty)
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        return stmt;

    }

    /**
     * Returns 0 when the query yields no row. SQL failures are logged and rethrown as
     * JobServiceSystemException.
     */
    @Override
    public Integer getRetriedStepsCount(TimeParams interval) {

        Integer retriedStepsJobCount = 0;
        // Try-with-resources closes the result set, the statement and the connection in reverse
        // order, even when the query throws.
        try(Connection con = getConnection();
            PreparedStatement getRetryCountStmt =
                getRetriedStepsCountStatement(con, interval);
            ResultSet resultSet = getRetryCountStmt.executeQuery()) {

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
     * Builds the page query for retried steps. The left joins keep steps whose execution has no
     * extension target, and in that case the target columns come back null. Each execution's
     * targets are collapsed to a count plus the smallest GUID, so one row is returned per step.
     */
    static PreparedStatement getRetriedStepsStatement(Connection conn,
                                                      TimeParams interval,
                                                      OffsetDBPagination dbPagination)
        throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb =
            new StringBuilder("SELECT mjh.step_name, mjh.step_id, " +
                              "mjh.start_time step_start_time, mjh.end_time step_end_time, " +
                              "mj.job_id, mj.job_type,  mj.job_name,  mj.job_owner, mt.target_guid, " +
                              "mt.target_name, mt.target_type, mjet.target_count, mjh.step_type, " +
                              "mjh.step_status, mjp.execution_id job_execution_id, mjp.scalar_value " +
                              "retry_count, ejts.step_nlsid, ejts.step_default " +
                "FROM mgmt_job_parameter mjp " +
                "LEFT JOIN (SELECT job_id, execution_id, MIN(target_guid) AS target_guid, " +
                  "COUNT(target_guid) AS target_count FROM mgmt_job_ext_targets " +
                  "GROUP BY job_id, execution_id) mjet ON " +
                  "mjp.job_id = mjet.job_id AND mjp.execution_id = mjet.execution_id " +
                "LEFT JOIN mgmt_targets mt ON mjet.target_guid = mt.target_guid, " +
                "mgmt_job_exec_summary mjes, mgmt_job_history mjh, mgmt_job mj, " +
                "em_job_type_steps ejts " +
                "WHERE mjp.execution_id = mjes.execution_id AND mjp.job_id = mjes.job_id " +
                "AND mjp.job_id = mj.job_id AND mjp.execution_id = mjh.execution_id " +
                "AND mjp.job_id = mjh.job_id  AND " +
                "mjp.parameter_name LIKE 'step$retry_count%' AND " +
                "CAST(mjp.scalar_value AS INT) >= ? ");
              
        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        // The LIKE above selects the parameter family. This equality ties the parameter to the
        // exact step by appending the step id to the prefix; for example, step id 7 matches
        // 'step$retry_count$7'.
        sb.append("AND mjp.parameter_name = 'step$retry_count$' || mjh.step_id " +
            "AND mjes.job_type_id = ejts.job_type_id " +
            "AND mjh.step_name = ejts.step_name " +
            "ORDER BY CAST(retry_count AS INT) DESC, mj.job_name, mjh.step_name");
        // OFFSET and FETCH are appended only for positive values, so an offset or limit of zero or
        // less adds no clause and no bind. The binds further down must test the same conditions in
        // the same order, or the placeholder positions shift.
        if (dbPagination.getOffset() > 0) {
            sb.append(" OFFSET ? ROWS");
        }
        if (dbPagination.getLimit() > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(conn, sb, "getRetriedStepsStatement");
        int bindIndex = 0;        
        stmt.setInt(++bindIndex, 2); //retry count should be greater than or equal to 2
        if (!isTimeFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom),
                              UTC_CALENDAR.get());
        }
        if (!isTimeToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo),
                              UTC_CALENDAR.get());
        }
        // Bind order follows the placeholder order in the SQL: retry threshold, then timeFrom,
        // timeTo, offset and limit, each only when its clause was appended.
        if (dbPagination.getOffset() > 0) {
            stmt.setLong(++bindIndex, dbPagination.getOffset());
        }
        if (dbPagination.getLimit() > 0) {
            stmt.setInt(++bindIndex, dbPagination.getLimit());
        }
        return stmt;
    }

    /**
     * Fills one StepRetriedJobsInfo per row, adding user-friendly names from NLSUtils for the job
     * type, step and target type. The limit argument is not applied here.
     */
    static List<StepRetriedJobsInfo> parseRetriedStepsInfoResult(NLSUtils nls, ResultSet resultSet,
                                                                 int limit) throws SQLException {
        List<StepRetriedJobsInfo> stepRetriedJobsInfos = new LinkedList<>();
        while (resultSet.next()) {
            StepRetriedJobsInfo stepRetriedJobsInfo =
                new StepRetriedJobsInfo();

            stepRetriedJobsInfo.setJobExecutionId(resultSet.getString("job_execution_id"));
            stepRetriedJobsInfo.setJobId(resultSet.getString("job_id"));            
            stepRetriedJobsInfo.setRetryCount(resultSet.getString("retry_count"));
            // getLong and getInt return 0 for SQL NULL, so a missing step_id, step_status or
            // target_count reads as 0.
            stepRetriedJobsInfo.setStepId(resultSet.getLong("step_id"));
            stepRetriedJobsInfo.setStepStatus(resultSet.getInt("step_status"));
            
            String jobType = resultSet.getString("job_type");
            stepRetriedJobsInfo.setJobType(jobType);            
            stepRetriedJobsInfo.setJobTypeUFN(nls.getJobTypeUserFriendlyName(jobType));            
            
            String stepName = resultSet.getString("step_name");            
            stepRetriedJobsInfo.setStepName(stepName);            
            stepRetriedJobsInfo.setStepNameUFN(nls.getStepUserFriendlyName(jobType,
                                               resultSet.getString("step_nlsid"),
                                               resultSet.getString("step_default"),
                                               stepName));  

            stepRetriedJobsInfo.setJobOwner(resultSet.getString("job_owner"));
            
            stepRetriedJobsInfo.setTargetName(resultSet.getString("target_name"));
            
            String targetType = resultSet.getString("target_type");
            stepRetriedJobsInfo.setTargetType(targetType);            
            stepRetriedJobsInfo.setTargetTypeUFN(nls.getTargetTypeUserFriendlyName(targetType));
            
            stepRetriedJobsInfo.setTargetGuid(resultSet.getString("target_guid"));                        
            stepRetriedJobsInfo.setTargetCount(resultSet.getInt("target_count"));                        

            Timestamp startTime = resultSet.getTimestamp("step_start_time", UTC_CALENDAR.get());
            if(null != startTime) {
                stepRetriedJobsInfo.setTimeStart(DateTimeUtils.formatDate(startTime));
            }
            Timestamp endTime = resultSet.getTimestamp("step_end_time", UTC_CALENDAR.get());
            if(null != endTime) {
                stepRetriedJobsInfo.setTimeEnd(DateTimeUtils.formatDate(endTime));
                if(null != startTime) {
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
     * Pagination parameters are wrapped for the offset query. The page query, the count query and
     * the row parser all share the one connection, which is closed when the try block exits.
     */
    @Override
    public PaginatedResourceListResult<StepRetriedJobsInfo> getRetriedStepsInfo(HttpServletRequest request,
                                                                                                  TimeParams interval,
                                                                                                  PaginationParams pagination) {
        //limit <= 0 or offset <= 0 are ignored
        OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);
        try(Connection con = getConnection()) {
            return dbPagination.getPaginatedResult(pg -> getRetriedStepsStatement(con, interval, pg),
                                                   () -> getRetriedStepsCountStatement(con, interval),
                                                   (rs, l) -> parseRetriedStepsInfoResult(new NLSUtils(request), rs, l));
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting retried steps: ", e);
            throw new JobServiceSystemException("Error getting retried steps: ", e);
        }
    }
    
    /**
     * Counts job-level retry parameters, those named job$retry_count..., whose value is at least
     * 2, within the optional execution start window.
     */
    static PreparedStatement getRetriedJobsCountStatement(Connection conn,
                                                          TimeParams interval)
        throws SQLException {

        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb =
              new StringBuilder("SELECT COUNT(mj.job_name) " +
              "FROM mgmt_job_parameter mjp, mgmt_job mj, mgmt_job_exec_summary mjes " +
              "WHERE mjp.parameter_name LIKE 'job$retry_count%' " +
              "AND CAST(mjp.scalar_value AS INT) >= ? ");


        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        sb.append("AND mjp.job_id=mj.job_id and mj.job_id = mjes.job_id "+
        "and mjes.execution_id = mjp.execution_id");
        PreparedStatement stmt = getStatementFromStringBuilder(conn, sb, "getRetriedJobsCountStatement");
        int bindIndex = 0;
        // The threshold always takes index 1, ahead of the optional time bounds.
        stmt.setInt(++bindIndex, 2); //retry count should be greater than or equal to 2
        if (!isTimeFromEmpty)
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
        if (!isTimeToEmpty)
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
        return stmt;
    }

    @Override
    public Integer getRetriedJobsCount(TimeParams interval) {
        // Returns 0 when no row comes back. SQL errors are logged and rethrown as
        // JobServiceSystemException.
        Integer retriedJobsCount = 0;
        try(Connection con = getConnection();
            PreparedStatement getRetryCountStmt =
                getRetriedJobsCountStatement(con, interval);
            ResultSet resultSet = getRetryCountStmt.executeQuery()) {

            if (resultSet.next()) {
                retriedJobsCount = resultSet.getInt(1);
            }
            logger.fine(" retriedJobsCount: " + retriedJobsCount);
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting retried jobs count: ", e);
            throw new JobServiceSystemException("Error getting retried jobs count: ", e);
        }
        return retriedJobsCount;
    }

    /**
     * Builds the page query for retried jobs, one row per execution whose job retry count is at
     * least 2. Target data comes from the per-execution aggregate: the smallest GUID plus the
     * target count.
     */
    static PreparedStatement getRetriedJobsStatement(Connection conn,
                                                     TimeParams interval,
                                                     OffsetDBPagination dbPagination)
        throws SQLException {
        String timeFrom = interval.getTimeFrom();
        String timeTo = interval.getTimeTo();
        boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
        boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

        StringBuilder sb =
            new StringBuilder("SELECT mj.job_name, mjes.status, mj.job_type, mjes.job_id, mjes.execution_id, " +
              "mjp.scalar_value retry_count, mjes.start_time, mjes.end_time, " +
              "mt.target_guid, mt.target_name, mt.target_type, mjet.target_count " +
              "FROM mgmt_job mj, mgmt_job_exec_summary mjes, mgmt_job_parameter mjp " +
              "LEFT JOIN (SELECT job_id, execution_id, MIN(target_guid) AS target_guid, " +
              "COUNT(target_guid) AS target_count " +
              "FROM mgmt_job_ext_targets " +
              "GROUP BY job_id, execution_id) mjet ON " +
              "mjp.job_id = mjet.job_id AND mjp.execution_id = mjet.execution_id " +
              "LEFT JOIN mgmt_targets mt ON " +
              "mjet.target_guid = mt.target_guid " +
              "WHERE mjp.parameter_name LIKE 'job$retry_count%' AND " +
              "CAST(mjp.scalar_value AS INT) >= ? " +
              "AND mjp.job_id = mj.job_id AND mj.job_id = mjes.job_id " +
              "AND mjes.execution_id = mjp.execution_id " +
              "AND mjet.target_guid = mt.target_guid ");
        if (!isTimeFromEmpty) {
            sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
        }
        if (!isTimeToEmpty) {
            sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
        }
        // Only the retry count, highest first, orders the rows. The preceding fragments end with a
        // space, which keeps this clause separated from them.
        sb.append("ORDER BY CAST(retry_count AS INT ) DESC");

        if (dbPagination.getOffset() > 0) {
            sb.append(" OFFSET ? ROWS");
        }
        if (dbPagination.getLimit() > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }

        PreparedStatement stmt = getStatementFromStringBuilder(conn, sb, "getRetriedJobsStatement");
        int bindIndex = 0;
        // Binds in SQL order: threshold first, then the optional time bounds, offset and limit,
        // matching the conditions used when the clauses were appended.
        stmt.setInt(++bindIndex, 2); //set retry count >=2
        if (!isTimeFromEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom),
                              UTC_CALENDAR.get());
        }
        if (!isTimeToEmpty) {
            stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo),
                              UTC_CALENDAR.get());
        }
        if (dbPagination.getOffset() > 0) {
            stmt.setLong(++bindIndex, dbPagination.getOffset());
        }
        if (dbPagination.getLimit() > 0) {
            stmt.setInt(++bindIndex, dbPagination.getLimit());
        }
        return stmt;
    }

}
