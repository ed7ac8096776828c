package oracle.sysman.core.jobs.monitoring.service.repository;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TimeZone;
import java.util.stream.Collectors;
import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.data.DispatcherStatus;
import oracle.sysman.core.jobs.monitoring.data.JobQueue;
import oracle.sysman.core.jobs.monitoring.data.JobQueueJobType;
import oracle.sysman.core.jobs.monitoring.data.JobQueueState;
import oracle.sysman.core.jobs.monitoring.data.JobQueueStatus;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorPagination;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements RepositoryService
{
  private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

  /**
   * Calendar is not thread-safe, so each thread gets its own. It is fixed to UTC so that
   * registration timestamps are read as UTC, not in the JVM's default zone.
   */
  private static final ThreadLocal<Calendar> UTC_CALENDAR
      = ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

  /**
   * The left joins keep the dispatcher row even when no matching target or availability row
   * exists. NVL then gives status 0, which is mapped to DOWN.
   */
  private static final String LOAD_JOB_DISPATCHER_DATA_SQL_TEMPLATE
      = "SELECT failover_id as id, NVL(current_status, 0) as status, last_startup_utc as last_startup_utc "
      + " FROM mgmt_failover_table "
      + " LEFT JOIN mgmt_targets mt ON (mt.target_type = 'oracle_oms' AND mt.target_name = host_url) "
      + " LEFT JOIN mgmt_current_availability USING(target_guid) "
      + " WHERE application_type = 1 AND host_url = ?";

  /**
   * The remote variant matches the target by host and by the LocalID property. An unmatched
   * dispatcher still returns a row with status 0.
   */
  private static final String LOAD_JOB_REMOTE_DISPATCHER_DATA_SQL_TEMPLATE
      = "SELECT ejd.dispatcher_id as id, NVL(current_status, 0) as status, "
      + "last_updated as last_startup_utc "
      + "  FROM em_job_dispatcher ejd "
      + "  LEFT JOIN mgmt_targets mt ON (mt.target_type = 'oracle_remote_job_dispatcher' AND mt.host_name = ejd.host) "
      + "  LEFT JOIN mgmt_target_properties mtp ON (mt.target_guid = mtp.target_guid AND mtp.property_name = 'LocalID' AND mtp.property_value = ejd.local_id) "
      + "  LEFT JOIN mgmt_current_availability mca ON (mtp.target_guid = mca.target_guid) "
      + "  WHERE ejd.dispatcher_name = ?";

  /**
   * Fills id, status and registration time from the first row only. With no row, the id becomes
   * "-1" and the status DOWN. On SQLException the error is only logged, and the dispatcher keeps
   * whatever values it already had.
   */
  private void loadJobDispatcherData(JobDispatcher dispatcher)
  {
    try (Connection connection = getConnection()) {
      try (PreparedStatement stmt = createLoadJobDispatcherDataStatement(connection, dispatcher)) {

        try (ResultSet resultSet = stmt.executeQuery()) {

          if (resultSet.next()) {
            dispatcher.setId(Integer.toString(resultSet.getInt(1)));
            int currentStatus = resultSet.getInt(2);
            DispatcherStatus status
                = (currentStatus == 1) ? DispatcherStatus.UP : DispatcherStatus.DOWN;
            dispatcher.setStatus(status);
            Timestamp timeRegistered = resultSet.getTimestamp(3, UTC_CALENDAR.get());
            dispatcher.setTimeRegistered(DateTimeUtils.formatTimestamp(timeRegistered));
          }
          else {
            // A missing local dispatcher is logged at FINE and a missing external one at WARNING.
            if (!dispatcher.isRemote()) {
              logger.log(Level.FINE, "Unable to load details for local Job Dispatcher "
                  + dispatcher.getName());
            }
            else {
              logger.log(Level.WARNING, "Unable to load details for external Job Dispatcher "
                  + dispatcher.getName());
            }
            dispatcher.setId("-1");
            dispatcher.setStatus(DispatcherStatus.DOWN);
          }
        }
      }
    }
    catch (SQLException exception) {
      logger.log(Level.WARNING, "Error while getting Job Dispatcher data information", exception);
    }
  }

  private static PreparedStatement createLoadJobDispatcherDataStatement(Connection connection,
                                                                        JobDispatcher dispatcher) throws SQLException
  {
    String sql = dispatcher.isRemote() ? LOAD_JOB_REMOTE_DISPATCHER_DATA_SQL_TEMPLATE
        : LOAD_JOB_DISPATCHER_DATA_SQL_TEMPLATE;
    PreparedStatement stmt = connection.prepareStatement(sql);
    stmt.setString(1, dispatcher.getName());
    return stmt;
  }

  /**
   * Cursor paging over an in-memory list. An empty or null cursor key gives the first getLimit()
   * entries. Otherwise the key is parsed as an int, and ids above it (forward) or below it
   * (backward) are kept, in list order. A non-numeric key or id makes Integer.valueOf throw
   * NumberFormatException.
   */
  static List<JobDispatcher> getJobDispatcherStatement(CursorDBPagination dbPagination, List<JobDispatcher> data)
  {
    boolean isForward = dbPagination.isForward();

    String dispatcherId = dbPagination.getCursorKey();

    // This sorts the caller's list in place, comparing ids as strings.
    data.sort(Comparator.comparing(JobDispatcher::getId));

    if (dispatcherId != null && !dispatcherId.isEmpty()) {

      int id = Integer.valueOf(dispatcherId);
      data = isForward
          ? data.stream().filter(x -> Integer.valueOf(x.getId()) > id).limit(dbPagination.getLimit()).collect(Collectors.toList())
          : data.stream().filter(x -> Integer.valueOf(x.getId()) < id).limit(dbPagination.getLimit()).collect(Collectors.toList());

    }
    else {
      data = data.stream()
          .limit(dbPagination.getLimit())
          .collect(Collectors.toList());
    }

    return data;
  }

  @Override
  public PaginatedResourceListResult<JobDispatcher> getJobDispatchers(PaginationParams pagination)
  {
    CursorPagination cPagination = new CursorPagination(pagination);

    List<JobDispatcher> dispatchers = listJobDispatchersFromConfiguration().stream()
        .map(this::getJobDispatcher)
        .collect(Collectors.toList());

    PaginatedResourceListResult<JobDispatcher> result = cPagination.getPaginatedResult(
        pageParams -> getJobDispatcherStatement(pageParams, dispatchers),
        dispatchers.size(),
        JobDispatcher::getId);

    return result;
  }

  /**
   * Builds the queue page query. Each optional filter adds a WHERE clause, and the binds further
   * down must be set in the same order the clauses are added. The state clauses take no binds. If
   * the state is neither ACTIVE nor INACTIVE, no state filter is applied.
   */
  static PreparedStatement getListQueuesStatement(CursorDBPagination pagination) throws SQLException
  {
    String pageQueueId = pagination.getCursorKey();
    boolean isForward = pagination.isForward();
    JobQueueState jobQueueState = validateJobQueueState(pagination.getQueryParam("state"));
    String jobTypeEquals = pagination.getQueryParam("jobType");
    String jobTypeMatches = pagination.getQueryParam("jobTypeMatches");

    StringJoiner joinerWhere = new StringJoiner(" AND ", " WHERE ", "");
    // With no filters and no cursor, the WHERE keyword is left out entirely.
    joinerWhere.setEmptyValue("");

    if (jobQueueState == JobQueueState.ACTIVE) {
      joinerWhere.add("EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND status NOT IN (3,4,5,8,15,18,19))");
    }
    else if (jobQueueState == JobQueueState.INACTIVE) {
      joinerWhere.add("EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND status != 19) "
          + "AND NOT EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND status NOT IN (3,4,5,8,18,19))");
    }
    if (!LangUtil.isEmpty(jobTypeEquals)) {
      joinerWhere.add("EXISTS (select 1 FROM MGMT_JOB_EXEC_SUMMARY mjes JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) "
          + "WHERE mjq.queue_id = mjes.queue_id AND job_type = ?)");
    }
    if (!LangUtil.isEmpty(jobTypeMatches)) {
      joinerWhere.add("EXISTS (select 1 FROM MGMT_JOB_EXEC_SUMMARY mjes JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) "
          + "WHERE mjq.queue_id = mjes.queue_id AND job_type LIKE ?)");
    }
    if (pagination.containsQueryParam("executionsCountGreaterThan")) {
      joinerWhere.add("num_executions > ?");
    }
    if (!LangUtil.isEmpty(pageQueueId)) {
      joinerWhere.add(isForward ? "queue_id > ?" : "queue_id < ?");
    }

    StringBuilder sb = new StringBuilder(
        "SELECT queue_id, queue_name, active, num_executions as num_execs FROM MGMT_JOB_QUEUES mjq ");
    sb.append(joinerWhere.toString());
    // Backward pages sort in descending order, so the rows closest to the cursor are the ones
    // inside the FETCH limit.
    sb.append(" ORDER BY queue_id ").append(isForward ? "" : " DESC ");
    sb.append(" FETCH NEXT ? ROWS ONLY");

    PreparedStatement stmt = getStatementFromStringBuilder(pagination.getConnection(), sb,
        "getListQueuesStatement");
    // The order here mirrors the clause order above: jobType, jobTypeMatches,
    // executionsCountGreaterThan, cursor, then the row limit, which is always the last bind. For
    // example, with only jobType and a cursor set, the binds are 1 = jobType, 2 = cursor and 3 =
    // limit.
    int bindIndex = 0;
    if (!LangUtil.isEmpty(jobTypeEquals)) {
      stmt.setString(++bindIndex, jobTypeEquals);
    }
    if (!LangUtil.isEmpty(jobTypeMatches)) {
      stmt.setString(++bindIndex, jobTypeMatches);
    }
    if (pagination.containsQueryParam("executionsCountGreaterThan")) {
      stmt.setInt(++bindIndex, pagination.getQueryParamInt("executionsCountGreaterThan"));
    }
    if (!LangUtil.isEmpty(pageQueueId)) {
      stmt.setString(++bindIndex, pageQueueId);
    }
    stmt.setInt(++bindIndex, pagination.getLimit());
    return stmt;
  }

  /**
   * Both ids are hex strings converted with HEXTORAW. execId is bound first because execution_id
   * comes first in the WHERE clause.
   */
  static PreparedStatement getExecutionTargetsStatement(Connection connection, String jobId, String execId) throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement(
        "SELECT target_name, target_type, target_guid FROM mgmt_job_ext_targets "
            + "JOIN mgmt_targets USING(target_guid) "
            + "WHERE execution_id = HEXTORAW( ? ) AND job_id = HEXTORAW( ? )"
    );

    logger.fine("Executing query getExecutionTargets: "
        + "SELECT target_name, target_type, target_guid FROM mgmt_job_ext_targets "
        + "JOIN mgmt_targets USING(target_guid) "
        + "WHERE execution_id = HEXTORAW( ? ) AND job_id = HEXTORAW( ? )");

    logger.fine("executionId: " + execId);
    logger.fine("jobId: " + jobId);

    stmt.setString(1, execId);
    stmt.setString(2, jobId);

    return stmt;
  }

  private static PreparedStatement getStatementFromStringBuilder(Connection connection, StringBuilder sb,
                                                                 String method) throws SQLException
  {
    return getStatement(connection, sb.toString(), method);
  }

  private static PreparedStatement getStatement(Connection connection, String sql, String method)
      throws SQLException
  {
    logger.finer("About to invoke SQL from " + method + ": " + sql);
    return connection.prepareStatement(sql);
  }

  /**
   * A null or empty list falls back to the defaults. Otherwise the given list is returned as is.
   */
  static List<String> validateMetrics(List<String> metrics, List<String> defaultMetrics)
  {
    if (metrics == null || metrics.isEmpty()) {
      metrics = defaultMetrics;
    }
    return metrics;
  }

  /**
   * Returns null, not an empty list, when no policies are given. Each name gets the
   * "EM_JOB_PURGE_POLICY." prefix, so "X" becomes "EM_JOB_PURGE_POLICY.X".
   */
  private List<String> validatePolicies(List<String> policies)
  {
    List<String> validatedPolicies = null;

    if (policies != null && !policies.isEmpty()) {
      validatedPolicies = policies.stream()
          .map(x -> "EM_JOB_PURGE_POLICY." + x)
          .collect(Collectors.toList());
    }
    return validatedPolicies;
  }

  /**
   * Returns the policies themselves when present. Otherwise it returns a new list holding only
   * defaultSource.
   */
  private Collection<String> validateSources(List<String> validatedPolicies, String defaultSource)
  {
    Collection<String> sources = new ArrayList<>();

    if (validatedPolicies != null && !validatedPolicies.isEmpty()) {
      sources = validatedPolicies;
    }
    else {
      sources.add(defaultSource);
    }
    return sources;
  }

  /**
   * This fills the given queue in place and returns the same object. Status is set only when
   * active is true; an inactive queue keeps its previous status. With no matching row, the queue
   * is left unchanged. Any SQLException surfaces as JobServiceSystemException.
   */
  static JobQueue getQueueInformation(Connection connection, JobQueue jobQueue)
  {
    JobQueue result = jobQueue;
    try (PreparedStatement getQueueInformationStatement
             = getQueueInformationStatement(connection, jobQueue.getId());
         ResultSet resultSet = getQueueInformationStatement.executeQuery();) {

      if (resultSet.next()) {

        jobQueue.setName(resultSet.getString("queue_name"));

        boolean isActive = resultSet.getBoolean("active");

        if (isActive) {
          jobQueue.setStatus(JobQueueStatus.ENABLED);
        }
        jobQueue.setExecutionsCount(resultSet.getInt("num_execs"));
      }
    }
    catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue information", exception);
      throw new JobServiceSystemException("Error while getting Queue information");
    }

    return result;
  }

  /**
   * This updates the queues in the map in place. Each queue_id string returned by the query must
   * be a key of the map, or get returns null and setHead fails.
   */
  static Map<String, JobQueue> getQueuesHeadInformation(Connection connection,
                                                        Map<String, JobQueue> jobQueueMap)
  {
    Map<String, JobQueue> result = jobQueueMap;
    JobQueue jobQueue = null;
    try (PreparedStatement getQueueInformationStatement
             = getQueuesHeadInformationStatement(connection, jobQueueMap.keySet());
         ResultSet resultSet = getQueueInformationStatement.executeQuery();) {

      while (resultSet.next()) {
        jobQueue = jobQueueMap.get(resultSet.getString("queue_id"));
        jobQueue.setHead(getHeadExecution(resultSet));
      }
    }
    catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Head information", exception);
      throw new JobServiceSystemException("Error while getting Queue Head information");
    }

    return result;
  }

  /**
   * Single-queue form of the head lookup. Only the first row is used, and with no row the head is
   * left untouched.
   */
  static JobQueue getQueueHeadInformation(Connection connection, JobQueue jobQueue)
  {
    JobQueue result = jobQueue;
    try (PreparedStatement getQueueInformationStatement
             = getQueuesHeadInformationStatement(connection, Collections.singleton(jobQueue.getId()));
         ResultSet resultSet = getQueueInformationStatement.executeQuery();) {

      if (resultSet.next()) {
        jobQueue.setHead(getHeadExecution(resultSet));
      }
    }
    catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Head information", exception);
      throw new JobServiceSystemException("Error while getting Queue Head information");
    }

    return result;
  }

  /**
   * Job type lists are created only for queues that have rows, so a queue with no rows keeps its
   * previous job types. Rows for the same queue are appended to one shared list.
   */
  static Map<String, JobQueue> getQueuesJobTypesInformation(Connection connection,
                                                            Map<String, JobQueue> jobQueueMap)
  {
    Map<String, JobQueue> result = jobQueueMap;
    Map<String, Collection<JobQueueJobType>> jobQueueJobTypeMap = new HashMap<>();
    try (PreparedStatement getQueueInformationStatement
             = getQueuesJobTypesInformationStatement(connection, jobQueueMap.keySet());
         ResultSet resultSet = getQueueInformationStatement.executeQuery();) {

      while (resultSet.next()) {

        String jobQueueId = resultSet.getString("queue_id");
        JobQueue jobQueue = jobQueueMap.get(jobQueueId);
        Collection<JobQueueJobType> jobQueueJobType = jobQueueJobTypeMap.get(jobQueueId);
        if (jobQueueJobType == null) {
          jobQueueJobType = new ArrayList<JobQueueJobType>();
          jobQueueJobTypeMap.put(jobQueueId, jobQueueJobType);
          // The list is attached to the queue as soon as it is created. Rows added afterwards
          // reach the queue through that same list object.
          jobQueue.setQueueJobTypes(jobQueueJobType);
        }

        JobQueueJobType queueJobType = new JobQueueJobType();
        queueJobType.setExecutionsCount(resultSet.getInt("num_exec"));
        queueJobType.setType(resultSet.getString("job_type"));
        queueJobType.setTypeDisplayName(resultSet.getString("job_type_default"));

        jobQueueJobType.add(queueJobType);
      }
    }
    catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Job Types information", exception);
      throw new JobServiceSystemException("Error while getting Queue Job Types information");
    }

    return result;
  }

  static PreparedStatement getQueueInformationStatement(Connection connection, String id)
      throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement(
        "SELECT queue_name, active, num_executions as num_execs FROM MGMT_JOB_QUEUES "
            + " WHERE queue_id = HEXTORAW( ? ) ");
    stmt.setString(1, id);
    return stmt;
  }

  /**
   * Unlike the map variant, this always sets a list, which is empty when the queue has no job type
   * rows.
   */
  static JobQueue getQueueJobTypesInformation(Connection connection, JobQueue jobQueue)
  {
    JobQueue result = jobQueue;
    try (PreparedStatement getQueueInformationStatement
             = getQueueJobTypesInformationStatement(connection, jobQueue.getId());
         ResultSet resultSet = getQueueInformationStatement.executeQuery();) {

      Collection<JobQueueJobType> jobQueueJobType = new ArrayList<JobQueueJobType>();
      while (resultSet.next()) {
        JobQueueJobType queueJobType = new JobQueueJobType();
        queueJobType.setExecutionsCount(resultSet.getInt("num_exec"));
        queueJobType.setType(resultSet.getString("job_type"));
        queueJobType.setTypeDisplayName(resultSet.getString("job_type_default"));

        jobQueueJobType.add(queueJobType);
      }

      jobQueue.setQueueJobTypes(jobQueueJobType);
    }
    catch (SQLException exception) {
      logger.log(Level.SEVERE, "Error while getting Queue Job Types information", exception);
      throw new JobServiceSystemException("Error while getting Queue Job Types information");
    }

    return result;
  }

}
