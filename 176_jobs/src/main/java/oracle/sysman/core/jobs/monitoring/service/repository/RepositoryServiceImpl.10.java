package oracle.sysman.core.jobs.monitoring.service.repository;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.data.HeadStatusBucket;
import oracle.sysman.core.jobs.monitoring.data.JobExecutionStatus;
import oracle.sysman.core.jobs.monitoring.data.JobQueue;
import oracle.sysman.core.jobs.monitoring.data.JobQueueHead;
import oracle.sysman.core.jobs.monitoring.data.JobQueueJobType;
import oracle.sysman.core.jobs.monitoring.data.JobQueueStatus;
import oracle.sysman.core.jobs.monitoring.data.JobQueueTarget;
import oracle.sysman.core.jobs.monitoring.data.JobStatus;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorPagination;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;

public class RepositoryServiceImpl implements RepositoryService {

  private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

  

  @Override
  public PaginatedResourceListResult<JobQueue> listJobQueues(PaginationParams pagination, String headStatusBucketMatches, Integer executionsCountGreaterThan) {

    List<String> include = pagination.getInclude();
    HeadStatusBucket headStatusBucket = validateHeadStatusBucket(headStatusBucketMatches);

    CursorDBPagination dbPagination = new CursorDBPagination(pagination);
    // The same connection backs the page query, the count query and the per-row detail lookups in
    // the parser. All of them must run inside getPaginatedResult, before try-with-resources closes
    // the connection.
    try (Connection connection = getConnection()) {
      // Rows are keyed by JobQueue::getId, so the queue id is the cursor value handed back for the
      // next page.
      return dbPagination.getPaginatedResult(
          pg -> getListQueuesStatement(connection, pg, include, headStatusBucket, executionsCountGreaterThan),
          () -> getListQueuesCountStatement(connection, include, headStatusBucket, executionsCountGreaterThan), 
          (r, l) -> parseListQueuesQueryResult(r, l, include, connection),
          JobQueue::getId);
    } catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting dispatcher metrics", e);
      throw new JobServiceSystemException("Error getting dispatcher metrics");
    }

  }

  
  @Override
  public JobDispatcher getJobDispatcher(String dispatcherName) {
    ParameterContextDetails dispatcherConfiguration = getJobDispatcherFromConfiguration(dispatcherName);

    JobDispatcher dispatcher = new JobDispatcher(dispatcherName);
    // The dispatcher type decides where the registration time is read from: the remote or the
    // local lookup below.
    boolean isRemote = ParameterContext.Type.REMOTE_DISPATCHER == dispatcherConfiguration.getType();
    dispatcher.setId(String.valueOf(dispatcherConfiguration.getId()));
    dispatcher.setRemote(isRemote);
    dispatcher.setName(dispatcherName);
    dispatcher.setDescription(getConfigurationService().getParam(dispatcherName, "oracle.sysman.core.jobs.dispatcher.description", false).getValue().toString());
    dispatcher.setStatus(getJobDispatcherStatus(dispatcherConfiguration).getStatus());

    if (isRemote) {
      dispatcher.setTimeRegistered(getRemoteDispatcherRegistrationTime(dispatcherName));
    } else {
      dispatcher.setTimeRegistered(getLocalDispatcherRegistrationTime(dispatcherName));
    }
    return dispatcher;
  }

  /**
   * Pages an in-memory dispatcher list. Ids are parsed as integers and compared against the cursor
   * key: forward keeps larger ids, backward keeps smaller ones, and both are capped at the page
   * limit. With no cursor the first limit entries are returned.
   */
  static List<JobDispatcher> getJobDispatcherStatement(CursorDBPagination dbPagination, List<JobDispatcher> data) {
    boolean isForward = dbPagination.isForward();

    String dispatcherId = dbPagination.getCursorKey();
    data.sort(Comparator.comparing(JobDispatcher::getId));
    if (dispatcherId != null && !dispatcherId.isEmpty()) {
      // The cursor key must be a numeric string, because it is parsed with Integer.valueOf, as is
      // every dispatcher id in the filter.
      int id = Integer.valueOf(dispatcherId);
      data = isForward ? data.stream().filter(x -> Integer.valueOf(x.getId()) > id).limit(dbPagination.getLimit()).collect(Collectors.toList())
          : data.stream().filter(x -> Integer.valueOf(x.getId()) < id).limit(dbPagination.getLimit()).collect(Collectors.toList());
    } else {
      data = data.stream().limit(dbPagination.getLimit()).collect(Collectors.toList());
    }
    return data;
  }

  @Override
  public PaginatedResourceListResult<JobDispatcher> getJobDispatchers(PaginationParams pagination) {

    CursorPagination cPagination = new CursorPagination(pagination);

    List<JobDispatcher> dispatchers = new ArrayList<JobDispatcher>();

    // Every configured dispatcher is fully loaded through getJobDispatcher before paging. The
    // total passed below is therefore the size of the whole list.
    listJobDispatchersFromConfiguration().forEach(x -> dispatchers.add(getJobDispatcher(x.getName())));

    PaginatedResourceListResult<JobDispatcher> result = cPagination.getPaginatedResult(pag -> getJobDispatcherStatement(pag, dispatchers), dispatchers.size(), JobDispatcher::getId);

    return result;
  }

  static PreparedStatement getListQueuesStatement(Connection connection, CursorDBPagination pagination, List<String> include, HeadStatusBucket headStatusBucket, Integer executionsCountGreaterThan) throws SQLException {

    String pageQueueId = pagination.getCursorKey();
    boolean isForward = pagination.isForward();

    // Head columns are selected only when the include list explicitly contains "head". A null or
    // empty list means no head.
    boolean isHead = include != null && !include.isEmpty() && include.contains("head");

    StringBuilder sb = new StringBuilder(selectGetAllQueueInfoQuery(isHead, headStatusBucket));
    // The executions filter opens the WHERE clause when a threshold is given. A threshold of 0
    // still applies and keeps only queues with at least one execution.
    sb.append(executionsCountGreaterThan != null ? " WHERE num_executions > ? " : " ");
    if (pageQueueId != null && !pageQueueId.isEmpty()) {
      // the cursor condition joins the executions filter when that one already opened the WHERE clause
      sb.append(executionsCountGreaterThan != null ? " AND" : " WHERE");
      sb.append(isForward ? " queue_id > ? " : " queue_id < ? ");
    }
    // The sort direction follows the paging direction. Forward pages sort by num_executions and
    // queue_id descending, backward pages ascending, and the cursor comparison above flips with
    // it.
    sb.append(" ORDER BY num_executions ");
    sb.append(isForward ? " DESC " : " ");
    sb.append(" ,queue_id ");
    sb.append(isForward ? " DESC " : " ").append(" FETCH NEXT ? ROWS ONLY");
    PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getListQueuesStatement");

    // Placeholders are bound in the order they appear in the SQL: the executions threshold if
    // present, then the cursor key if present, then the row limit. Changing the order in which
    // clauses are appended means changing this sequence too.
    int bindIndex = 0;
    if (executionsCountGreaterThan != null) {
      stmt.setInt(++bindIndex, executionsCountGreaterThan);
    }
    if (pageQueueId != null && !pageQueueId.isEmpty()) {
      stmt.setString(++bindIndex, pageQueueId);
    }
    stmt.setInt(++bindIndex, pagination.getLimit());
    return stmt;
  }

  static PreparedStatement getExecutionTargetsStatement(Connection connection, String jobId, String execId) throws SQLException {

    // The ids arrive as hex strings and HEXTORAW converts them to raw values. The first
    // placeholder is the execution id and the second is the job id.
    PreparedStatement stmt = connection.prepareStatement("SELECT target_name, target_type, target_guid FROM mgmt_job_ext_targets JOIN mgmt_targets USING(target_guid) WHERE execution_id = HEXTORAW( ? ) AND job_id = HEXTORAW( ? )");
    logger.fine("Executing query getExecutionTargets: "+"SELECT target_name, target_type, target_guid FROM mgmt_job_ext_targets JOIN mgmt_targets USING(target_guid) WHERE execution_id = HEXTORAW( ? ) AND job_id = HEXTORAW( ? )");
    logger.fine("executionId: "+execId);
    logger.fine("jobId: "+jobId);
    stmt.setString(1, execId);
    stmt.setString(2, jobId);

    return stmt;
  }

  private static PreparedStatement getStatementFromStringBuilder(Connection connection, StringBuilder sb, String method) throws SQLException {
    String sql = sb.toString();
    logger.finer("About to invoke SQL from "+method+": "+sql);
    return connection.prepareStatement(sql);
  }

 

  /**
   * Falls back to the default list when metrics is null or empty; otherwise the caller's list is
   * returned as is.
   */
  private List<String> validateMetrics(List<String> metrics, List<String> defaultMetrics) {
    if (metrics == null || metrics.isEmpty()) {
      metrics = defaultMetrics;
    }
    return metrics;
  }

  /**
   * Prefixes each policy name, so "X" becomes "EM_JOB_PURGE_POLICY.X". A null or empty input
   * returns null, not an empty list.
   */
  private List<String> validatePolicies(List<String> policies){
    List<String> validatedPolicies = null;
    if (policies != null && !policies.isEmpty()) {
      validatedPolicies = policies.stream().map(x -> "EM_JOB_PURGE_POLICY." + x).collect(Collectors.toList());
    }
    return validatedPolicies;
  }
  /**
   * Uses the prefixed policies when there are any; otherwise returns a new list holding only the
   * default source.
   */
  private Collection<String> validateSources(List<String> validatedPolicies, String defaultSource){
    Collection<String> sources = new ArrayList<>();
    if (validatedPolicies != null && !validatedPolicies.isEmpty()) {
      sources = validatedPolicies;
    } else {
      sources.add(defaultSource);
    }
	return sources;
  }

  
  
  static JobQueue getQueueInformation(Connection connection, JobQueue jobQueue) {
    try (PreparedStatement getQueueInformationStatement = getQueueInformationStatement(connection, jobQueue.getId());
        ResultSet resultSet = getQueueInformationStatement.executeQuery()) {
      // Only the first row is used. If no row matches, the queue is returned unchanged.
      if (resultSet.next()) {
        jobQueue.setName(resultSet.getString("queue_name"));
        // The status is set only for an active queue; otherwise it keeps whatever value it already
        // had.
        if (resultSet.getBoolean("active")) {
          jobQueue.setStatus(JobQueueStatus.ENABLED);
        }
        jobQueue.setExecutionsCount(resultSet.getInt("num_execs"));
      }
    } catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue information", exception);
      throw new JobServiceSystemException("Error while getting Queue information");
    }
    return jobQueue;
  }
  
  static JobQueue getQueueHeadInformation(Connection connection, JobQueue jobQueue) {
    try (PreparedStatement getQueueInformationStatement = getQueueHeadInformationStatement(connection, jobQueue.getId());
        ResultSet resultSet = getQueueInformationStatement.executeQuery()) {
      // Reads just the first row of a query ordered by target type and display name, so it takes
      // the head execution's first target in that order.
      if (resultSet.next()) {
        JobQueueHead head = new JobQueueHead();
        head.setExecutionId(resultSet.getString("execution_id"));
        int executionStatus = resultSet.getInt("status");
        head.setExecutionStatus(executionStatus);
        head.setExecutionStatusDisplayName(JobExecutionStatus.getJobExecutionStatus(executionStatus));
        head.setIndex(resultSet.getString("queue_index"));
        head.setJobId(resultSet.getString("job_id"));
        head.setJobName(resultSet.getString("job_name"));
        int jobStatus = resultSet.getInt("job_status");
        head.setJobStatus(jobStatus);
        // The stored job status is used as a position in JobStatus.values(), so it depends on the
        // enum's declaration order.
        head.setJobStatusDisplayName(JobStatus.values()[jobStatus]);
        head.setJobType(resultSet.getString("job_type"));
        head.setTargetId(resultSet.getString("target_guid"));
        head.setTargetDisplayName(resultSet.getString("display_name"));
        head.setTargetTypeDisplayName(resultSet.getString("type_display_name"));

        jobQueue.setHead(head);
      }
    } catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Head information", exception);
      throw new JobServiceSystemException("Error while getting Queue Head information");
    }
    return jobQueue;
  }
  
  static JobQueue getQueueJobTypesInformation(Connection connection, JobQueue jobQueue) {
    try (PreparedStatement getQueueInformationStatement = getQueueJobTypesInformationStatement(connection, jobQueue.getId());
        ResultSet resultSet = getQueueInformationStatement.executeQuery()) {
      Collection<JobQueueJobType> jobQueueJobType = new ArrayList<>();
      // An empty result still sets an empty collection on the queue, not null.
      while (resultSet.next()) {
        JobQueueJobType queueJobType = new JobQueueJobType();
        queueJobType.setExecutionsCount(resultSet.getInt("num_exec"));
        queueJobType.setType(resultSet.getString("job_type"));
        queueJobType.setTypeDisplayName(resultSet.getString("job_type_default"));
        jobQueueJobType.add(queueJobType);
      }
      jobQueue.setQueueJobTypes(jobQueueJobType);
    } catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Job Types information", exception);
      throw new JobServiceSystemException("Error while getting Queue Job Types information");
    }
    return jobQueue;
  }
  
  static PreparedStatement getQueueInformationStatement(Connection connection, String id) throws SQLException {
    PreparedStatement stmt = connection.prepareStatement("SELECT queue_name, active, num_executions as num_execs FROM MGMT_JOB_QUEUES "
        + " WHERE queue_id = HEXTORAW( ? ) ");
    stmt.setString(1, id);
    return stmt;
  }
  
  static PreparedStatement getQueueHeadInformationStatement(Connection connection, String id) throws SQLException {
    PreparedStatement stmt = connection
        .prepareStatement("WITH top_qs AS ( SELECT queue_id, min(queue_index) as queue_index FROM   MGMT_JOB_EXEC_SUMMARY "
            + "WHERE  queue_id = hextoraw( ? ) " + "GROUP  BY queue_id ) " + " SELECT mjes.job_id, mj.job_name, mjes.queue_index, mj.job_status,  "
            + "mjes.status, mj.job_type , mjes.execution_id, et.target_guid, et.display_name, et.type_display_name "
            + " FROM top_qs " + " JOIN   MGMT_JOB_QUEUES mjq ON top_qs.queue_id = top_qs.queue_id "
            + " JOIN   MGMT_JOB_EXEC_SUMMARY mjes ON mjes.queue_id = top_qs.queue_id and mjes.queue_index = top_qs.queue_index "
            + " JOIN   MGMT_JOB mj ON mjes.job_id = mj.job_id " + "  LEFT OUTER " + " JOIN MGMT_JOB_TARGET mjt ON mjt.execution_id = mjes.execution_id "
            + " JOIN EM_TARGETS et ON et.target_guid = mjt.target_guid  " + " GROUP BY et.display_name, et.type_display_name, mjes.job_id, mj.job_name, mjes.queue_index, mj.job_status,  "
            + "mjes.status, mj.job_type , mjes.execution_id, et.target_guid " + " ORDER BY et.type_display_name, et.display_name ");

    stmt.setString(1, id);
    return stmt;
  }
  
  static PreparedStatement getQueueJobTypesInformationStatement(Connection connection, String id) throws SQLException {
    // Returns at most five job types, ordered by how many executions of each are in the queue.
    // Executions whose status is in the listed set are not counted.
    PreparedStatement stmt = connection
        .prepareStatement("SELECT job_type, job_type_default, count(1) AS num_exec FROM MGMT_JOB_EXEC_SUMMARY "
            + "JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) "
            + "WHERE queue_id = hextoraw( ? ) AND status NOT IN (3,4,5,8,18,19) "
            + "GROUP BY job_type, job_type_default "
            + "ORDER BY num_exec DESC "
            + "FETCH  FIRST 5 ROWS ONLY");
    stmt.setString(1, id);
    return stmt;
  }
  
  static JobQueue getQueueTargetsInformation(Connection connection, JobQueue jobQueue) {
    try (PreparedStatement getQueueInformationStatement = getQueueTargetsInformationStatement(connection, jobQueue.getId());
        ResultSet resultSet = getQueueInformationStatement.executeQuery()) {
      Collection<JobQueueTarget> jobQueueTarget = new ArrayList<>();
      while (resultSet.next()) {
        JobQueueTarget queueTarget = new JobQueueTarget();
        queueTarget.setExecutionsCount(resultSet.getInt("num_exec"));
        queueTarget.setId(resultSet.getString("target_guid"));
        queueTarget.setName(resultSet.getString("target_name"));
        queueTarget.setType(resultSet.getString("target_type"));
        queueTarget.setTypeDisplayName(resultSet.getString("type_display_name"));
        jobQueueTarget.add(queueTarget);
      }
      jobQueue.setTargets(jobQueueTarget);
    } catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Targets information", exception);
      throw new JobServiceSystemException("Error while getting Queue Targets information");
    }
    return jobQueue;
  }
  
  static PreparedStatement getQueueTargetsInformationStatement(Connection connection, String id) throws SQLException {
    // Returns at most five targets, ranked by their execution counts under the same status
    // exclusion as the job type query.
    PreparedStatement stmt = connection
        .prepareStatement("SELECT target_guid, target_name, target_type, type_display_name, count(1) AS num_exec FROM MGMT_JOB_EXEC_SUMMARY "
            + "JOIN MGMT_JOB_EXT_TARGETS USING (execution_id) "
            + "JOIN MGMT_TARGETS USING (target_guid) "
            + "WHERE queue_id = hextoraw( ? ) AND status NOT IN (3,4,5,8,18,19) "
            + "GROUP BY target_guid, target_name, target_type, type_display_name "
            + "ORDER BY num_exec DESC "
            + "FETCH  FIRST 5 ROWS ONLY");
    stmt.setString(1, id);
    return stmt;
  }

  /**
   * Builds the count with the same head and bucket selection and the same executions filter as the
   * page query, but without the cursor or the limit. The total therefore covers every page, not
   * just the current one.
   */
  static PreparedStatement getListQueuesCountStatement(Connection connection, List<String> include, HeadStatusBucket headStatusBucket, Integer executionsCountGreaterThan)
      throws SQLException {
    boolean isHead = include != null && !include.isEmpty() && include.contains("head");

    StringBuilder sb = new StringBuilder(selectGetAllQueueInfoCountQuery(isHead, headStatusBucket));
    sb.append(executionsCountGreaterThan != null ? " WHERE num_executions > ? " : " ");

    PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getListQueuesCountStatement");

    if (executionsCountGreaterThan != null) {
      stmt.setInt(1, executionsCountGreaterThan);
    }
    return stmt;
  }
}
