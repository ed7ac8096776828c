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

  /**
   * Private logger of {@code RepositoryServiceImpl} component
   */
  private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);


  /**
   * One UTC Calendar per thread, because Calendar is mutable and not safe to share between
   * concurrent requests.
   */
  private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));


  @Override
  public Integer getRetriedJobsCount(TimeParams interval) {
    // Stays 0 when the count query returns no row.
    Integer retriedJobsCount = 0;
    try (
        Connection connection = getConnection();
        PreparedStatement getRetryCountStmt = getRetriedJobsCountStatement(connection, interval);
    ) {
      try (ResultSet resultSet = getRetryCountStmt.executeQuery()) {
        if (resultSet.next()) {
          retriedJobsCount = resultSet.getInt(1);
        }
        logger.fine(" retriedJobsCount: " + retriedJobsCount);
      }
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting retried jobs count: ", e);
      throw new JobServiceSystemException("Error getting retried jobs count: ", e);
    }
    return retriedJobsCount;
  }


  /**
   * Creates Retried Job Statistics prepare statement
   * @param connection to use
   * @param interval to use
   * @param dbPagination params for pagination
   * @return PreparedStatement
   * @throws java.sql.SQLException SQL specific exceptions
   */
  static PreparedStatement getRetriedJobsStatement(final Connection connection, final TimeParams interval, final OffsetDBPagination dbPagination) throws SQLException {

    final String timeFrom = interval.getTimeFrom();
    final String timeTo = interval.getTimeTo();

    final boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
    final boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);

    final StringBuilder sb = new StringBuilder()
      .append("SELECT mj.job_name, mjes.status, mj.job_type, mjes.job_id, mjes.execution_id, mjp.scalar_value ")
      .append("retry_count, mjes.start_time, mjes.end_time, mt.target_guid, mt.target_name, mt.target_type, mjet.target_count ")
      .append("FROM mgmt_job mj, mgmt_job_exec_summary mjes, mgmt_job_parameter mjp ")
      .append("LEFT JOIN (SELECT job_id, execution_id, MIN(target_guid) AS target_guid, COUNT(target_guid) ")
      .append("AS target_count FROM mgmt_job_ext_targets GROUP BY job_id, execution_id) mjet ")
      .append("ON mjp.job_id = mjet.job_id AND mjp.execution_id = mjet.execution_id ")
      .append("LEFT JOIN mgmt_targets mt ON mjet.target_guid = mt.target_guid ")
      .append("WHERE mjp.parameter_name LIKE 'job$retry_count%' ")
      .append("AND CAST(mjp.scalar_value AS INT) >= ? ")
      .append("AND mjp.job_id = mj.job_id AND mj.job_id = mjes.job_id ")
      .append("AND mjes.execution_id = mjp.execution_id AND mjet.target_guid = mt.target_guid ");
    if(!isTimeFromEmpty) {
      // The window is half-open: start_time strictly after timeFrom and at or before timeTo, so an
      // execution on a boundary falls in exactly one of two adjacent windows.
      sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
    }
    if(!isTimeToEmpty) {
      sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
    }
    // retry_count is stored as text, so it is cast to INT for a numeric ordering; a text ordering
    // would put "10" before "9".
    sb.append("ORDER BY CAST(retry_count AS INT ) DESC");
    // OFFSET and FETCH clauses are added only for positive values; zero or negative values mean no
    // skipping and no row cap.
    if(dbPagination.getOffset() > 0) {
        sb.append(" OFFSET ? ROWS");
    }
    if(dbPagination.getLimit() > 0){
        sb.append(" FETCH NEXT ? ROWS ONLY");
    }

    final PreparedStatement stmt =
        getStatementFromStringBuilder(connection, sb, "getRetriedJobsStatement");
    // Bind order follows placeholder order: retry threshold, then optional time from, time to,
    // offset and limit, each present only when its clause was appended.
    int bindIndex = 0;
    // Only executions with a retry count of at least 2 are listed.
    stmt.setInt(++bindIndex, 2); //bind job$retry_count>=2
    if (!isTimeFromEmpty) {
      // Timestamps are bound and read with a UTC calendar so stored dates are not shifted by the
      // server's default time zone.
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
    }
    if (!isTimeToEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
    }
    if (dbPagination.getOffset() > 0) {
      stmt.setLong(++bindIndex, dbPagination.getOffset());
    }
    if (dbPagination.getLimit() > 0) {
      stmt.setInt(++bindIndex, dbPagination.getLimit());
    }
    return stmt;
  }

  /**
   * Builds one TargetInfo per row, in result order; an empty result gives an empty list.
   */
  static List<TargetInfo> parseExecutionTargetsResult(final NLSUtils nls, final ResultSet resultSet) throws SQLException {
    final List<TargetInfo> targetList = new ArrayList<>();
    while (resultSet.next()) {
      final TargetInfo targetInfo = new TargetInfo();
      targetInfo.setTargetGuid(resultSet.getString("target_guid"));
      targetInfo.setTargetName(resultSet.getString("target_name"));
      final String targetType = resultSet.getString("target_type");
      targetInfo.setTargetType(targetType);
      targetInfo.setTargetTypeUFN(nls.getTargetTypeUserFriendlyName(targetType));
      targetList.add(targetInfo);
    }
    return targetList;
  }

  /**
   * The limit argument is not used here; page size is applied by the SQL and the pagination
   * helper.
   */
  static List<JobStatsInfo> parseRetriedJobsInfoResult(
        final NLSUtils nls
      , final ResultSet resultSet
      , final int limit) throws SQLException {
    final List<JobStatsInfo> jobRetriedInfos = new LinkedList<>();
    while (resultSet.next()) {

      final JobInfo jobInfo = new JobInfo();
      jobInfo.setJobName(resultSet.getString("job_name"));
      final String jobType = resultSet.getString("job_type");
      jobInfo.setJobType(jobType);
      jobInfo.setJobTypeUFN(nls.getJobTypeUserFriendlyName(jobType));
      jobInfo.setExecutionId(resultSet.getString("execution_id"));
      jobInfo.setJobId(resultSet.getString("job_id"));
      jobInfo.setJobStatus(Status.get(resultSet.getInt("status")).getString());

      jobInfo.setTargetGuid(resultSet.getString("target_guid"));
      jobInfo.setTargetName(resultSet.getString("target_name"));
      final String targetType = resultSet.getString("target_type");
      jobInfo.setTargetType(targetType);
      jobInfo.setTargetTypeUFN(nls.getTargetTypeUserFriendlyName(targetType));
      jobInfo.setTargetCount(resultSet.getInt("target_count"));

      final JobStatsInfo jobStatsInfo = new JobStatsInfo();
      jobStatsInfo.setJobInfo(jobInfo);

      jobStatsInfo.setRetryCount(resultSet.getInt("retry_count"));
      // start_time and end_time may be null; formatted times are set only when present, and the
      // duration only when both exist, in milliseconds, e.g. end 10:00:05 minus start 10:00:00
      // gives 5000.
      Timestamp startTime = resultSet.getTimestamp("start_time", UTC_CALENDAR.get());
      if (null != startTime) {
        jobStatsInfo.setTimeStart(DateTimeUtils.formatDate(startTime));
      }
      Timestamp endTime = resultSet.getTimestamp("end_time", UTC_CALENDAR.get());
      if (null != endTime) {
        jobStatsInfo.setTimeEnd(DateTimeUtils.formatDate(endTime));
        if (null != startTime) {
          jobStatsInfo.setExecDuration(endTime.getTime() - startTime.getTime());
        }
      }
      logger.info("Fetched:" + jobStatsInfo);
      jobRetriedInfos.add(jobStatsInfo);
    }
    return jobRetriedInfos;
  }


  @Override
  public PaginatedResourceListResult<JobStatsInfo> getRetriedJobsInfo(final HttpServletRequest request, final TimeParams interval,
      final PaginationParams pagination) {

    // The offset strategy pages by row position; the count statement supplies the total for the
    // paginated result.
    final OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);

    // The connection stays open for the whole paginated call, because both statement factories
    // passed in use it.
    try (final Connection connection = getConnection();) {
      return dbPagination.getPaginatedResult(
        pg -> getRetriedJobsStatement(connection, interval, pg)
      , () -> getRetriedJobsCountStatement(connection, interval)
      , (rs, l) -> parseRetriedJobsInfoResult(new NLSUtils(request), rs, l));

    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting retried jobs info: ", e);
      throw new JobServiceSystemException("Error getting retried jobs info: ", e);
    }
  }

  @Override
  public Integer getJobsExecutionCount(final TimeParams interval) {
    // Unlike the other methods, a SQL failure here is logged and 0 is returned instead of
    // throwing.
    int count = 0;
    try (
        Connection connection = getConnection();
        PreparedStatement getRetryCountStmt = getJobsExecutionCountStatement(connection, interval);
    ) {
      try (ResultSet resultSet = getRetryCountStmt.executeQuery()) {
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
  public PaginatedResourceListResult<JobStatsInfo> getJobsExecutionDetails(final TimeParams interval,
      final PaginationParams pagination) {

    // The hybrid strategy pages by a start-time cursor taken from each row's formatted start time,
    // with an offset for rows past that cursor.
    final HybridDBPagination dbPagination = new HybridDBPagination(pagination);

    try (final Connection connection = getConnection();) {
      return dbPagination.getPaginatedResult(
        dbpg -> getJobsExecutionDetailsStatement(connection, interval, dbpg)
      , () -> getJobsExecutionCountStatement(connection, interval)
      , RepositoryServiceImpl::parseJobsExecutionDetailsResult
      , JobStatsInfo::getTimeStart);

    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting step statistics", e);
      throw new JobServiceSystemException("Error getting step statistics");
    }
  }

  static PreparedStatement getJobsExecutionCountStatement(final Connection connection, final TimeParams interval) throws SQLException {
    final String timeFrom = interval.getTimeFrom();
    final String timeTo = interval.getTimeTo();

    final boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
    final boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);


    final StringBuilder sb = new StringBuilder();
    sb.append("SELECT     count(1)");
    sb.append(" FROM       mgmt_job JOIN  mgmt_job_exec_summary MJES USING (job_id)");
    // Executions with status codes 1, 17, 18 and 19 are left out of the count; the details query
    // uses the same filter so count and pages agree.
    sb.append("WHERE      status NOT IN (1,17,18,19) ");
    if (!isTimeFromEmpty) {
      sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
    }
    if (!isTimeToEmpty) {
      sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
    }

    final PreparedStatement stmt =
        getStatementFromStringBuilder(connection, sb, "getJobsExecutionCountStatement");
    int bindIndex = 0;
    if (!isTimeFromEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
    }
    if (!isTimeToEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
    }
    return stmt;
  }

  static PreparedStatement getJobsExecutionDetailsStatement(final Connection connection, final TimeParams interval,
      final HybridDBPagination dbPagination) throws SQLException {
    String timeFrom = interval.getTimeFrom();
    String timeTo = interval.getTimeTo();

    final boolean isForward = dbPagination.isForward();
    // These null checks come after dbPagination.isForward() has already been called, so a null
    // dbPagination fails before reaching them.
    final long offset = dbPagination == null ? 0 : dbPagination.getOffset();
    final String pageTimestamp = dbPagination.getCursorKey();
    final int limit = dbPagination == null ? 0 : dbPagination.getLimit();

    // A cursor key replaces one end of the window: forward paging moves the upper bound down to
    // the last seen start time, backward paging moves the lower bound up to it.
    timeTo = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timeTo;
    timeFrom = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timeFrom;


    final boolean isTimeFromEmpty = LangUtil.isEmpty(timeFrom);
    final boolean isTimeToEmpty = LangUtil.isEmpty(timeTo);


    final StringBuilder sb = new StringBuilder();
    sb.append(" WITH base_select AS (");
    sb.append("    SELECT job_name, status, job_type, job_id, execution_id, start_time, end_time");
    sb.append("      FROM mgmt_job");
    sb.append("      JOIN mgmt_job_exec_summary MJES USING (job_id)");
    sb.append("      WHERE status NOT IN (1,17,18,19)");
    if (!isTimeFromEmpty) {
      sb.append(" AND mjes.start_time > CAST(? AS DATE) ");
    }
    if (!isTimeToEmpty) {
      sb.append(" AND mjes.start_time <= CAST(? AS DATE) ");
    }
    sb.append(isForward ? "    ORDER BY start_time DESC" : "    ORDER BY start_time ");
    // WITH TIES keeps every row sharing the last start_time, so rows with equal timestamps are not
    // split across pages when the cursor key is a start time.
    sb.append("    FETCH FIRST ? ROWS WITH TIES)");
    sb.append(" SELECT * from base_select");
    // The outer sort repeats start_time and adds job_name and execution_id as tie-breakers, so
    // rows with equal start times come back in a stable order; the backward order is the exact
    // reverse of the forward one.
    sb.append(isForward ? "  ORDER BY start_time DESC, job_name, execution_id" : "  ORDER BY start_time, job_name DESC, execution_id DESC");

    if (offset > 0) {
      sb.append(" OFFSET ? ROWS");
    }
    // A row limit is appended only when paging forward; backward paging relies on the inner FETCH
    // FIRST count alone.
    if (isForward && limit > 0) {
      sb.append(" FETCH NEXT ? ROWS ONLY");
    }

    final PreparedStatement stmt =
        getStatementFromStringBuilder(connection, sb, "getJobsExecutionCountStatement");
    // Bind order must match placeholder order in the SQL text: time from, time to, inner row
    // count, offset, outer limit. Any new placeholder has to be bound at the same position.
    int bindIndex = 0;
    if (!isTimeFromEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeFrom), UTC_CALENDAR.get());
    }
    if (!isTimeToEmpty) {
      stmt.setTimestamp(++bindIndex, DateTimeUtils.parseDate(timeTo), UTC_CALENDAR.get());
    }

    // The inner query fetches limit + offset rows so the outer OFFSET still leaves a full page;
    // e.g. offset 20 and limit 10 fetch 30 rows (more on ties) before skipping 20.
    stmt.setLong(++bindIndex, limit + offset);
    if (offset > 0) {
      stmt.setLong(++bindIndex, offset);
    }
    if (isForward && limit > 0) {
      stmt.setInt(++bindIndex, limit);

    }
    return stmt;
  }


  /**
   * Same mapping as the retried-jobs parser but without target columns or display-name lookups;
   * limit is not used.
   */
  static List<JobStatsInfo> parseJobsExecutionDetailsResult(ResultSet resultSet, int limit) throws SQLException {
    final List<JobStatsInfo> jobStatsList = new LinkedList<>();
    while (resultSet.next()) {

      final JobInfo jobInfo = new JobInfo();
      jobInfo.setJobName(resultSet.getString("job_name"));
      jobInfo.setJobStatus(Status.get(resultSet.getInt("status")).getString());
      jobInfo.setJobType(resultSet.getString("job_type"));
      jobInfo.setJobId(resultSet.getString("job_id"));
      jobInfo.setExecutionId(resultSet.getString("execution_id"));

      final JobStatsInfo jobStatsInfo = new JobStatsInfo();
      jobStatsInfo.setJobInfo(jobInfo);

      Timestamp startTime = resultSet.getTimestamp("start_time", UTC_CALENDAR.get());
      if (null != startTime) {
        jobStatsInfo.setTimeStart(DateTimeUtils.formatDate(startTime));
      }
      Timestamp endTime = resultSet.getTimestamp("end_time", UTC_CALENDAR.get());
      if (null != endTime) {
        jobStatsInfo.setTimeEnd(DateTimeUtils.formatDate(endTime));
        if (null != startTime) {
          jobStatsInfo.setExecDuration(endTime.getTime() - startTime.getTime());
        }
      }

      jobStatsList.add(jobStatsInfo);
    }
    return jobStatsList;
  }

  /**
   * The statement is created with jobId before execId, the reverse of this method's parameter
   * order.
   */
  @Override
  public Collection<TargetInfo> getExecutionTargets(HttpServletRequest request, final String execId, final String jobId) {
    try (
        Connection connection = getConnection();
        PreparedStatement stmt = getExecutionTargetsStatement(connection, jobId, execId);
        ResultSet rs = stmt.executeQuery()) {
      return parseExecutionTargetsResult(new NLSUtils(request), rs);
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting execution targets: ", e);
      throw new JobServiceSystemException("Error getting execution targets: ", e);
    }
  }

}
