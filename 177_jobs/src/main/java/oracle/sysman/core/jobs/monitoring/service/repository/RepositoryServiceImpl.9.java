package oracle.sysman.core.jobs.monitoring.service.repository;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import oracle.sysman.core.jobs.activity.data.SummarizeResult;
import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.DelayedSummarize;
import oracle.sysman.core.jobs.monitoring.data.JobBookKeeper;
import oracle.sysman.core.jobs.monitoring.data.JobPurge;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicy;
import oracle.sysman.core.jobs.monitoring.data.JobQueue;
import oracle.sysman.core.jobs.monitoring.data.JobStepScheduler;
import oracle.sysman.core.jobs.monitoring.data.MetricCollection;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerCycle;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerStatus;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.OffsetDBPagination;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;

public class RepositoryServiceImpl implements RepositoryService
{

  private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

  @Override
  public PaginatedResourceListResult<MetricCollection> listBookKeeperMetricCollections(List<String> metricNames,
                                                                                      List<String> metricQualifiers, String aggregateInterval,
                                                                                      String aggregateFunction, TimestampParams period,
                                                                                      PaginationParams pagination)
  {
    List<String> validatedMetricNames = validateMetrics(metricNames, RepositoryServiceImpl.DEFAULT_BOOKKEEPER_METRICS);
    List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);

    String intervalToSql = validateAggregateInterval(aggregateInterval);
    String validatedAggregateFunction = validateAggregateFunction(aggregateFunction);
    Collection<String> sources = new ArrayList<>();
    sources.add("EM_jobs_bookkeeping_cycle");
    // Sources are matched either by exact name or by this LIKE pattern; '%' is the SQL wildcard
    // for any service suffix.
    String sourcePrefix = "EM_jobs_bookkeeping_service%";

    // The qualifier factor passed to the metrics query is 16 for bookkeeping and 100 for purge;
    // its meaning lives in getMetricsStatement.
    int metricQualifierFactor = 16;

    CursorDBPagination dbPagination = new CursorDBPagination(pagination);

    // second, query the database with the set filters
    try (java.sql.Connection connection = this.getConnection()) {
      // The connection stays open inside try-with-resources for the whole call, because the page
      // query, the count query and the result parsing all use it. Everything must finish before
      // the block closes.
      return dbPagination.getPaginatedResult(
        (dbpg) -> getMetricsStatement(connection, sources, sourcePrefix, intervalToSql, validatedAggregateFunction, metricQualifierFactor, validatedMetricNames, validatedMetricQualifiers, period, dbpg),
        () -> getMetricsCountStatement(connection, sources, sourcePrefix, intervalToSql, validatedAggregateFunction, validatedMetricNames, validatedMetricQualifiers, period),
        (result, limit ) -> parseMetricCollectionResult( LinkedList::new, aggregateInterval, result, limit),
        MetricCollection::getTimestamp);
    }
    catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting bookKeeper metrics", e);
      throw new JobServiceSystemException("Error getting bookKeeper metrics");
    }
  }

  @Override
  public PaginatedResourceListResult<MetricCollection> listPurgeMetricCollections(List<String> metricNames,
                                                                                  List<String> metricQualifiers, List<String> policies, String aggregateInterval,
                                                                                  String aggregateFunction, TimestampParams period,
                                                                                  PaginationParams pagination)
  {
    List<String> validatedMetricNames = validateMetrics(metricNames, RepositoryServiceImpl.DEFAULT_PURGE_METRICS);
    List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);

    List<String> validatedPolicies = validatePolicies(policies);

    Collection<String> validatedSources = validateSources(validatedPolicies, "Oemrep_Database");
    // The prefix pattern is used only when the repository database source survives policy
    // validation; otherwise it is null and only the validated exact sources are queried.
    String sourcePrefix = validatedSources.contains("Oemrep_Database")
      ? "EM_JOB_PURGE%"
      : null;

    int metricQualifierFactor = 100;

    String intervalToSql = validateAggregateInterval(aggregateInterval);
    String validatedAggregateFunction = validateAggregateFunction(aggregateFunction);

    CursorDBPagination dbPagination = new CursorDBPagination(pagination);

    // second, query the database with the set filters
    try (java.sql.Connection connection = this.getConnection()) {

      return dbPagination.getPaginatedResult(
        (dbpg) -> getMetricsStatement(connection, validatedSources, sourcePrefix, intervalToSql, validatedAggregateFunction, metricQualifierFactor, validatedMetricNames, validatedMetricQualifiers, period, dbpg),
        () -> getMetricsCountStatement(connection, validatedSources, sourcePrefix, intervalToSql, validatedAggregateFunction, validatedMetricNames, validatedMetricQualifiers, period),
        (result, limit) -> parseMetricCollectionResult( LinkedList::new, aggregateInterval, result, limit),
        MetricCollection::getTimestamp);
    }
    catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting purge metrics", e);
      throw new JobServiceSystemException("Error getting purge metrics");
    }
  }

  @Override
  public JobPurge getJobPurge()
  {
    try (java.sql.Connection connection = this.getConnection()){
      try (PreparedStatement getJobPurgeInformationStatement = getJobPurgeStatement(connection)) {
        try (ResultSet resultSet = getJobPurgeInformationStatement.executeQuery()){
          return parseJobPurgeResult(resultSet);
        }
      }
    }
    catch(SQLException exception){
      logger.log(Level.SEVERE,"Error while getting Job Purge information", exception);
      throw new JobServiceSystemException("Error while getting Job Purge information");
    }
  }

  @Override
  public JobPurgePolicy getJobPurgePolicy(String policyName, List<String> include)
  {
    // Criteria are loaded only when "criterions" is requested. A null or empty include list means
    // policy data without criteria.
    boolean isCrit = include!=null && !include.isEmpty() && include.contains("criterions");

    try (java.sql.Connection connection = this.getConnection()){
      try (PreparedStatement getJobPurgePolicyInformationStatement = getJobPurgePolicyInformationStatement(connection, policyName)) {
        try (ResultSet resultSet = getJobPurgePolicyInformationStatement.executeQuery()){
          return parseJobPurgePolicyResult(policyName, isCrit, resultSet, connection);
        }
      }
    }
    catch(SQLException exception){
      logger.log(Level.SEVERE,"Error while getting Job Purge Policy information", exception);
      throw new JobServiceSystemException("Error while getting Job Purge Policy information");
    }
  }


  @Override
  public PaginatedResourceListResult<JobPurgePolicy> listJobPurgePolicies(List<String> include, PaginationParams pagination)
  {
    CursorDBPagination dbPagination = new CursorDBPagination(pagination);
    try (java.sql.Connection connection = this.getConnection()){
      // Parsing receives the live connection because it may run further queries per policy when
      // criteria are included. The policy name is the cursor key.
      return dbPagination.getPaginatedResult(
          (pg) -> getListPurgePoliciesStatement(connection, pg),
          () -> getListPurgePoliciesCountStatement(connection),
          (r, l) -> parseListPurgePoliciesQueryResult(r, l, include, connection),
          JobPurgePolicy::getPolicyName);
    }
    catch(SQLException e){
      logger.log(Level.WARNING, "Error getting Job Purge Policies", e);
      throw new JobServiceSystemException("Error getting Job Purge Policies");
    }

  }

  public static PreparedStatement getJobPurgePolicyInformationStatement(Connection connection, String policyName) throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement(
      " select * from mgmt_job_purge_policies where policy_name = ? ");

    stmt.setString(1, policyName);

    return stmt;
  }

  @Override
  public JobStepScheduler getJobStepScheduler()
  {
    JobStepScheduler jobStepScheduler = new JobStepScheduler();

    StepSchedulerStatus status = isStepSchedulerRunning();
    jobStepScheduler.setStatus(status.getStatus());
    jobStepScheduler.setStatusMessage(status.getStatusMessage());

    // Fills the backlog count directly into the passed object rather than returning it.
    getStepSchedBacklogCount(jobStepScheduler);

    StepSchedulerCycle cycle = getStepSchedulerCycles();
    jobStepScheduler.setTimeStarted(cycle.getTimeLastCycleStart());
    jobStepScheduler.setTimeUpdated(cycle.getTimeLastCycleEnd());
    jobStepScheduler.setTimeNextScheduledStart(cycle.getTimeNextCycleStart());
    jobStepScheduler.setDurationInSeconds(cycle.getDurationInSeconds());
    
    return jobStepScheduler;
  }

  @Override
  public JobBookKeeper getJobBookKeeper()
  {
    JobBookKeeper jobBookKeeper = new JobBookKeeper();
    jobBookKeeper.setStepCount(this.getRunningBookKeepingTaskCount());
    this.getLastBookKeepingTaskDateAndDuration(jobBookKeeper);

    // The update time is derived as start time plus duration, for example a start at 10:00:00 with
    // a 90 second duration gives 10:01:30. This relies on getLastBookKeepingTaskDateAndDuration
    // having set both fields first, so the order of these calls matters.
    Timestamp updated = Timestamp.from(DateTimeUtils.parseDate(jobBookKeeper.getTimeStarted()).toInstant().plusSeconds(jobBookKeeper.getDurationInSeconds()));
    jobBookKeeper.setTimeUpdated(DateTimeUtils.formatDate(updated));
    
    jobBookKeeper.setTimeNextScheduledStart(this.getNextBookKeepingTaskDate());
    return jobBookKeeper;
  }

  @Override
  public JobQueue getJobQueue(String jobQueueId, List<String> include) {
    try (Connection connection = this.getConnection()) {
      JobQueue jobQueue = new JobQueue(jobQueueId);
      jobQueue = this.getQueueInformation(connection, jobQueue);
      // Each optional section is fetched only when named in include, and each step works on the
      // object the previous step returned. A null include list is not handled here.
      if (include.contains("head")) {
        jobQueue = this.getQueueHeadInformation(connection, jobQueue);
      }
      if (include.contains("targets")) {
        jobQueue = this.getQueueTargetsInformation(connection, jobQueue);
      }
      if (include.contains("queueJobTypes")) {
        jobQueue = this.getQueueJobTypesInformation(connection, jobQueue);
      }
      return jobQueue;
    } catch (SQLException e) {
      // Any SQL failure is logged in full and then rethrown as a system exception without the SQL
      // detail.
      logger.log(Level.WARNING, "Error getting dispatcher metrics", e);
      throw new JobServiceSystemException("Error getting dispatcher metrics");
    }
  }

  @Override
  public PaginatedResourceListResult<JobQueue> listJobQueues(Map<String, List<String>> allQueryParams) {
    CursorDBPagination dbPagination = new CursorDBPagination(allQueryParams);

    try {
      // The pagination object opens and owns the connection here. The finally block closes it on
      // success as well as on a SQLException.
      dbPagination.openConnection(this::getConnection);

      return dbPagination.getPaginatedResult(
        RepositoryServiceImpl::getListQueuesStatement,
        RepositoryServiceImpl::getListQueuesCountStatement,
        RepositoryServiceImpl::parseListQueuesQueryResult,
        JobQueue::getId);
    }
    catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting queue list", e);
      throw new JobServiceSystemException("Error getting queue list");
    }
    finally {
      dbPagination.close();
    }
  }

  @Override
  public PaginatedResourceListResult<JobQueue> listLongestJobQueues(Map<String, List<String>> allQueryParams) {
    // Offset pagination is used here and no cursor key is passed. This suits a list ordered by
    // length, where the sort value is not a unique key.
    OffsetDBPagination dbPagination = new OffsetDBPagination(allQueryParams);

    try {
      dbPagination.openConnection(this::getConnection);

      return dbPagination.getPaginatedResult(
        RepositoryServiceImpl::getListLongestQueuesStatement,
        RepositoryServiceImpl::getListLongestQueuesCountStatement,
        RepositoryServiceImpl::parseListQueuesQueryResult);
    }
    catch (SQLException e) {
      logger.log(Level.WARNING, "Error getting longest queue list", e);
      throw new JobServiceSystemException("Error getting longest queue list");
    }
    finally {
      dbPagination.close();
    }

  }

  @Override
  public PaginatedResourceListResult<JobQueue> listDelayedJobQueues(Map<String, List<String>> allQueryParams) {
    OffsetDBPagination dbPagination = new OffsetDBPagination(allQueryParams);

    try {
      dbPagination.openConnection(this::getConnection);

      return dbPagination.getPaginatedResult(
        RepositoryServiceImpl::getListDelayedQueuesStatement,
        RepositoryServiceImpl::getListDelayedQueuesCountStatement,
        RepositoryServiceImpl::parseListQueuesQueryResult);
    }
    catch (SQLException e) {
      // The log and error text here match listLongestJobQueues, even though this method lists
      // delayed queues.
      logger.log(Level.WARNING, "Error getting longest queue list", e);
      throw new JobServiceSystemException("Error getting longest queue list");
    }
    finally {
      dbPagination.close();
    }
  }

  @Override
  public List<SummarizeResult> summarizeJobQueues(DelayedSummarize parameters) {
    // This rejects a request up front when it has no parameters or no summarizeBy values, so it
    // never opens a connection just to build an empty query.
    if (parameters == null || LangUtil.isEmpty(parameters.getSummarizeBy())) {
      logger.warning("No summarizeBy parameter for the summarize queues endpoint");
      throw new JobServiceValidationException("Query parameter summarizeBy not specified or is empty");
    }
    try (java.sql.Connection connection = this.getConnection()){
      try (PreparedStatement stmt = getSummarizeQueuesStatement(connection, parameters)) {
        try (ResultSet r = stmt.executeQuery()) {
          return parseSummarizeQueuesResultSet(r);
        }
      }
    }
    catch(SQLException exception){
      logger.log(Level.SEVERE,"Error while getting Job execution summary information", exception);
      throw new JobServiceSystemException("Error while getting Job Queues summary information");
    }
  }

  /**
   * Builds one UNION ALL query with one row per requested summarizeBy value, in request order, so
   * each row's label column is what parseSummarizeQueuesResultSet reads back as the summarize key.
   * Any unknown value rejects the whole request instead of being skipped. Repeating a value
   * repeats its row.
   */
  static PreparedStatement getSummarizeQueuesStatement(Connection connection, DelayedSummarize parameters) throws SQLException
  {
    final int DEFAULT_DELAYED_GREATHER_THAN = 60;
    StringJoiner union = new StringJoiner(" UNION ALL ");
    boolean foundDelayed = false;
    for (String summarizeBy : parameters.getSummarizeBy()) {
      if ("total".equalsIgnoreCase(summarizeBy)) {
        union.add("SELECT 'total', count(*) as cnt FROM MGMT_JOB_QUEUES");
      }
      else if ("activeHead".equalsIgnoreCase(summarizeBy)) {
        union.add("SELECT 'activeHead', count(*) as cnt FROM MGMT_JOB_EXEC_SUMMARY " +
          " WHERE queue_id IS NOT NULL AND status NOT IN (3,4,5,8,15,18,19)");
      }
      else if ("delayed".equalsIgnoreCase(summarizeBy)) {
        // This is the only branch with a bind placeholder, so the statement has at most one
        // parameter no matter how often "delayed" appears. If "delayed" is listed twice, the text
        // holds two placeholders but only index 1 is bound below.
        union.add("SELECT 'delayed', count(*) as cnt FROM MGMT_JOB_EXEC_SUMMARY " +
          " WHERE queue_id IS NOT NULL AND status NOT IN (3,4,5,8,15,18,19)" +
          "   AND expected_start_time <= sys_extract_utc(systimestamp) - NUMTODSINTERVAL(?, 'SECOND')");
        foundDelayed = true;
      }
      else {
        logger.warning("Unknown summarizeBy parameter for summarize queues endpoint: " + summarizeBy);
        throw new JobServiceValidationException("Unknown summarizeBy parameter");
      }
    }
    // If the loop never runs because the list is empty, the joiner stays empty; this check keeps
    // an empty SQL string from reaching getStatement.
    if (union.length() == 0) {
      logger.warning("No known summarizeBy parameter for summarize queues endpoint");
      throw new JobServiceValidationException("No known summarizeBy parameter");
    }
    PreparedStatement stmt = getStatement(connection, union.toString(), "summarizeQueues");
    // The bind only happens when a "delayed" branch put a placeholder into the SQL. Binding index
    // 1 without one would fail when the statement runs.
    if (foundDelayed) {
      // The cutoff defaults to 60 seconds. A "delayed" row counts active queued executions whose
      // expected start is at least that many seconds before the current UTC time.
      int delayInterval = parameters.getDelayedGreaterThan() == null
        ? DEFAULT_DELAYED_GREATHER_THAN
        : parameters.getDelayedGreaterThan();
      stmt.setInt(1, delayInterval);
    }
    return stmt;
  }


  /**
   * Reads the label from column 1 and the count from column 2, as the UNION branches produce them.
   * An empty result set gives an empty list.
   */
  static List<SummarizeResult> parseSummarizeQueuesResultSet(ResultSet r) throws SQLException
  {
    List<SummarizeResult> result = new LinkedList<>();
    while (r.next()) {
      SummarizeResult sr = new SummarizeResult();
      sr.setSummarizeBy(r.getString(1));
      sr.setTotal(r.getInt(2));
      result.add(sr);
    }
    return result;
  }

  @Override
  public JobDispatcher getJobDispatcher(String dispatcherName)
  {
    ParameterContextDetails dispatcherConfiguration = this.getJobDispatcherFromConfiguration(dispatcherName);
    return this.getJobDispatcher(dispatcherConfiguration);
  }

  private JobDispatcher getJobDispatcher(ParameterContextDetails dispatcherConfiguration)
  {
    String dispatcherName = dispatcherConfiguration.getName();
    JobDispatcher dispatcher = new JobDispatcher(dispatcherName);
    // A dispatcher counts as remote only when its configuration type is exactly REMOTE_DISPATCHER.
    boolean isRemote = ParameterContext.Type.REMOTE_DISPATCHER == dispatcherConfiguration.getType();
    dispatcher.setId(String.valueOf(dispatcherConfiguration.getId()));
    dispatcher.setRemote(isRemote);
    dispatcher.setName(dispatcherName);
    // The description is read from configuration under the dispatcher's name, and its value is
    // converted to a string.
    dispatcher.setDescription(
      this.getConfigurationService().
        getParam(dispatcherName, "oracle.sysman.core.jobs.dispatcher.description", false).getValue().toString()
    );
    // The remaining dispatcher fields are filled in after the identity fields, so loading code can
    // rely on the name and id already being set.
    this.loadJobDispatcherData(dispatcher);
    return dispatcher;
  }

}
