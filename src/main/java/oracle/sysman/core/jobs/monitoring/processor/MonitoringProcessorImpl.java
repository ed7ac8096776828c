package oracle.sysman.core.jobs.monitoring.processor;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.activity.data.SummarizeResult;
import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
import oracle.sysman.core.jobs.exceptions.JobServiceResourceException;
import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.model.result.ResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.BookKeepingStepInfo;
import oracle.sysman.core.jobs.monitoring.data.DelayedSummarize;
import oracle.sysman.core.jobs.monitoring.data.DispatcherMetricCollection;
import oracle.sysman.core.jobs.monitoring.data.JobBookKeeper;
import oracle.sysman.core.jobs.monitoring.data.JobPurge;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicy;
import oracle.sysman.core.jobs.monitoring.data.JobQueue;
import oracle.sysman.core.jobs.monitoring.data.JobStatsInfo;
import oracle.sysman.core.jobs.monitoring.data.JobStepScheduler;
import oracle.sysman.core.jobs.monitoring.data.JobType;
import oracle.sysman.core.jobs.monitoring.data.MetricCollection;
import oracle.sysman.core.jobs.monitoring.data.QueueDetailInfo;
import oracle.sysman.core.jobs.monitoring.data.QueueInfo;
import oracle.sysman.core.jobs.monitoring.data.StepInfo;
import oracle.sysman.core.jobs.monitoring.data.StepLogInfo;
import oracle.sysman.core.jobs.monitoring.data.StepMetricInfo;
import oracle.sysman.core.jobs.monitoring.data.StepRetriedJobsInfo;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerCycle;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerStatus;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerSteps;
import oracle.sysman.core.jobs.monitoring.data.TargetInfo;
import oracle.sysman.core.jobs.monitoring.service.repository.RepositoryService;
import oracle.sysman.core.jobs.monitoring.service.repository.RepositoryServiceImpl;
import oracle.sysman.core.jobs.utils.AuthUtils;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.JobsConfigService;
import oracle.sysman.emdrep.jobs.config.api.JobsConfig;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;

/**
 * Every public operation runs AuthUtils.accessCheck() first and only then reaches the repository.
 * A new method should keep that order so that no data is read before the check.
 */
public class MonitoringProcessorImpl implements MonitoringProcessor
{
  /**
   * One logger is shared by all instances.
   */
  private static final Logger logger = Logger.getLogger(MonitoringProcessorImpl.class);
  private RepositoryService repositoryService;
  private JobsConfig configurationService;
  /**
   * The ^ and $ anchors together with matches() require the whole id to fit this shape. A compiled
   * Pattern can be shared across threads, which is why one static instance serves every request.
   */
  private static final Pattern queueIdPattern = Pattern.compile("^[a-zA-Z0-9]{32}$");

  /**
   * The configuration service must be set before the repository service, because
   * RepositoryServiceImpl is built from it.
   */
  public MonitoringProcessorImpl(ServletContext servletContext)
  {
    setConfigurationService(getJobsConfigService(servletContext));
    setRepositoryService(new RepositoryServiceImpl(getConfigurationService()));
  }

  /**
   * Returns the specified job dispatcher.
   * 
   * @param dispatcherName the name of the dispatcher to obtain.
   * 
   * @return The requested job dispatcher.
   */
  @Override
  public JobDispatcher getJobDispatcher(String dispatcherName)
  {
    // The access check comes before the lookup, so a caller who fails it gets no dispatcher data
    // back.
    AuthUtils.accessCheck();
    return getRepositoryService().getJobDispatcher(dispatcherName);
  }

  /**
   * Returns all job dispatchers.
   * 
   * @return List of all found job dispatchers.
   */
  @Override
  public PaginatedResourceListResult<JobDispatcher> listJobDispatchers(PaginationParams pagination)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getJobDispatchers(pagination);
  }

  /**
   * Retrieves the job dispatcher metric collections.
   * 
   * @param dispatcherName name of the dispatcher to query for; if empty, all dispatchers are queried
   * @param metricNameMatches the function names to fetch
   * @param metricQualifierMatches the function qualifier names to fetch
   * @param aggregateInterval the aggregate interval to fetch
   * @param aggregateFunction the aggregate function to fetch
   * @param period the period to fetch
   * @param pagination pagination parameters
   * 
   * @return The job dispatcher metric collections.
   */
  @Override
  public PaginatedResourceListResult<DispatcherMetricCollection> listJobDispatcherMetricCollections(String dispatcherName, List<String> metricNameMatches,
      List<String> metricQualifierMatches, String aggregateInterval, String aggregateFunction,
      PaginationParams pagination, TimestampParams period)
  {
    AuthUtils.accessCheck();
    // The dispatcher name is resolved to a set of names before the query. An empty name fans out
    // to all dispatchers, and an unknown name fails here without querying the repository.
    return getRepositoryService().listDispatchersMetricCollections(validateDispatcherNames(dispatcherName), metricNameMatches, metricQualifierMatches,
        aggregateInterval, aggregateFunction, period, pagination);
  }

  /**
   * Retrieves the job step scheduler metric collections.
   * 
   * @param metricNameMatches the function names to fetch
   * @param metricQualifierMatches the function qualifier names to fetch
   * @param aggregateInterval the aggregate interval to fetch
   * @param aggregateFunction the aggregate function to fetch
   * @param period the period to fetch
   * @param pagination pagination parameters
   * 
   * @return The job step scheduler metric collections.
   */
  @Override
  public PaginatedResourceListResult<MetricCollection> listJobStepSchedulerMetricCollections(List<String> metricNameMatches, List<String> metricQualifierMatches,
      String aggregateInterval, String aggregateFunction, PaginationParams pagination, TimestampParams period)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().listStepSchedulerMetricCollections(metricNameMatches, metricQualifierMatches, aggregateInterval, aggregateFunction, period,
        pagination);
  }

  /**
   * Returns information for the step scheduler.
   * 
   * @return The job step scheduler.
   */
  @Override
  public JobStepScheduler getJobStepScheduler()
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getJobStepScheduler();
  }

  /**
   * Returns information for the job bookkeeper.
   * 
   * @return The job bookkeeper.
   */
  @Override
  public JobBookKeeper getJobBookKeeper()
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getJobBookKeeper();
  }

  /**
   * Retrieves the book keeper metric collections.
   * 
   * @param metricNameMatches the function names to fetch
   * @param metricQualifierMatches the function qualifier names to fetch
   * @param aggregateInterval the aggregate interval to fetch
   * @param aggregateFunction the aggregate function to fetch
   * @param period the period to fetch
   * @param pagination pagination parameters
   * 
   * @return The job book keeper metric collections.
   */
  @Override
  public PaginatedResourceListResult<MetricCollection> listJobBookKeeperMetricCollections(List<String> metricNameMatches, List<String> metricQualifierMatches,
      String aggregateInterval, String aggregateFunction, PaginationParams pagination, TimestampParams period)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().listBookKeeperMetricCollections(metricNameMatches, metricQualifierMatches, aggregateInterval, aggregateFunction, period,
        pagination);
  }

  /**
   * Returns the specified job queue.
   * 
   * @param jobQueueId the id of the job queue to obtain.
   * @param include the optional data set(s)
   * 
   * @return The job queue.
   */
  @Override
  public JobQueue getJobQueue(String jobQueueId, List<String> include)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getJobQueue(jobQueueId, include);
  }

  /**
   * Returns all job queues.
   * 
   * @param allQueryParams parameters that identify which job queues to list.
   * 
   * @return List of all found job queues.
   */
  @Override
  public PaginatedResourceListResult<JobQueue> listJobQueues(Map<String, List<String>> allQueryParams)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().listJobQueues(allQueryParams);
  }

  /**
   * Returns longest running job queues.
   * 
   * @param allQueryParams parameters that identify which job queues to list.
   * 
   * @return List of all found job queues.
   */
  @Override
  public PaginatedResourceListResult<JobQueue> listLongestJobQueues(Map<String, List<String>> allQueryParams)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().listLongestJobQueues(allQueryParams);
  }

  /**
   * Returns delayed jobs queues.
   * 
   * @param allQueryParams parameters that identify which job queues to list.
   * 
   * @return List of all found job queues.
   */
  @Override
  public PaginatedResourceListResult<JobQueue> listDelayedJobQueues(Map<String, List<String>> allQueryParams)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().listDelayedJobQueues(allQueryParams);
  }

  /**
   * Applies the access check and then passes the delayed-summary parameters straight to the
   * repository.
   */
  @Override
  public List<SummarizeResult> summarizeJobQueues(DelayedSummarize parameters)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().summarizeJobQueues(parameters);
  }

  /********************************** Job Purge Monitoring APIs **********************************/
  /**
   * Returns the specified job purge
   * 
   * @return The job purge
   */
  @Override
  public JobPurge getJobPurge()
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getJobPurge();
  }

  /**
   * Returns details of the specified job purge policy.
   * 
   * @param policyName the name of the purge policy to get details
   * @param include additional details of the policy
   * 
   * @return The requested job purge policy.
   */
  @Override
  public JobPurgePolicy getJobPurgePolicy(String policyName, List<String> include)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getJobPurgePolicy(policyName, include);
  }

  /**
   * Returns list of all job purge policies
   * 
   * @param include additional details for the list of policies
   * @param pagination pagination parameters
   * 
   * @return List of all found job purge policies.
   */
  @Override
  public PaginatedResourceListResult<JobPurgePolicy> listJobPurgePolicies(List<String> include, PaginationParams pagination)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().listJobPurgePolicies(include, pagination);
  }

  /**
   * Retrieves the job purge metrics.
   * 
   * @param metricNameMatches the function names to fetch
   * @param metricQualifierMatches the function qualifier names to fetch
   * @param policyNameMatches the name of the purge policy to get the metrics
   * @param aggregateInterval the aggregate interval to fetch
   * @param aggregateFunction the aggregate function to fetch
   * @param pagination pagination parameters
   * @param period the period to fetch
   * 
   * @return The job purge metric collections.
   */
  @Override
  public PaginatedResourceListResult<MetricCollection> listJobPurgeMetricCollections(List<String> metricNameMatches, List<String> metricQualifierMatches,
      List<String> policyNameMatches, String aggregateInterval, String aggregateFunction, PaginationParams pagination, TimestampParams period)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().listPurgeMetricCollections(metricNameMatches, metricQualifierMatches, policyNameMatches, aggregateInterval, aggregateFunction,
        period, pagination);
  }

  /********************************** Step Scheduler Health APIs **********************************/
  /**
   * Retrieves step scheduler status
   * 
   * @return StepSchedulerStatus the overall status of the step scheduler
   */
  @Override
  public StepSchedulerStatus getStepSchedulerStatus()
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getStepSchedulerStatus();
  }

  /**
   * Retrieves step scheduler status details
   * 
   * @return StepSchedulerStatus details of the steps the scheduler was processing
   */
  @Override
  public StepSchedulerStatus getStepSchedulerStatusDetails()
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getStepSchedulerStatusDetails();
  }

  /**
   * Retrieves total steps for a given interval
   * 
   * @param interval the time period - START/END time for total steps
   * @param pagination pagination parameters
   * 
   * @return the total steps metrics during the specified period
   */
  @Override
  public PaginatedResourceListResult<StepMetricInfo> getTotalSteps(TimeParams interval, PaginationParams pagination)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getTotalSteps(interval, pagination);
  }

  /**
   * Retrieves total backlog steps for a given interval
   * 
   * @param interval the time period - START/END time for backlog
   * @param pagination pagination parameters
   * 
   * @return the backlog steps metrics during the specified period
   */
  @Override
  public PaginatedResourceListResult<StepMetricInfo> getStepsBacklog(TimeParams interval, PaginationParams pagination)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getStepsBacklog(interval, pagination);
  }

  /**
   * Retrieves step queued and duration for a given interval
   * 
   * @param time_params the time period and timezone for steps info
   * @param pagination pagination parameters
   * 
   * @return StepInfo step queued and duration during the specified period
   */
  @Override
  public PaginatedResourceListResult<StepInfo> getStepsStats(TimeParams time_params, PaginationParams pagination)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getStepsStats(time_params, pagination);
  }

  /**
   * Retrieves StepInfo, Output, Error and Traces Truncated or not for a given StepId
   * 
   * @param step_id StepId of the step to find the details
   * 
   * @return StepLogInfo details for requested step
   */
  @Override
  public StepLogInfo getLogInfo(Long step_id)
  {
    AuthUtils.accessCheck();

    // A null step id is rejected here, before any repository call is made.
    if (step_id == null) {
      throw new JobServiceValidationException("step_id must be specified");
    }

    return getRepositoryService().getJobOutputErrorAndTraces(step_id);
  }

  /********************************** Step Retry statistics APIs **********************************/
  /**
   * Returns the number of retried steps between a given time interval
   * 
   * @param time_params the time period and timezone for steps info
   * 
   * @return Integer The number of retried steps
   */
  @Override
  public Integer getRetriedStepsCount(TimeParams time_params)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getRetriedStepsCount(time_params);
  }

  /**
   * Retrieves list of retried step info in a given interval
   * 
   * @param time_params the time period and timezone for steps info
   * @param pagination pagination parameters
   * 
   * @return StepRetriedJobsInfo details of list of steps retried
   */
  @Override
  public PaginatedResourceListResult<StepRetriedJobsInfo> getRetriedStepsInfo(HttpServletRequest request, TimeParams time_params, PaginationParams pagination)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getRetriedStepsInfo(request, time_params, pagination);
  }

  /********************************** Job retry statistics APIs **********************************/
  /**
   * Returns the number of retried jobs between a given time interval
   * 
   * @param time_params the time period and timezone for job info
   * @return Integer The number of retried jobs
   */
  @Override
  public Integer getRetriedJobsCount(TimeParams time_params)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getRetriedJobsCount(time_params);
  }

  /**
   * Retrieves list of retried jobs info in a given interval
   * 
   * @param time_params the time period and timezone for job info
   * @param pagination pagination parameters
   * 
   * @return JobStatsInfo details of list of jobs retried
   */
  @Override
  public PaginatedResourceListResult<JobStatsInfo> getRetriedJobsInfo(HttpServletRequest request, TimeParams time_params, PaginationParams pagination)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getRetriedJobsInfo(request, time_params, pagination);
  }

  /********************************** Job execution statistics APIs **********************************/
  /**
   * Returns the total counts of jobs executions in specified time
   * 
   * @param time_params the time period and timezone for job executions info
   * @return Integer total number of jobs executions
   */
  @Override
  public Integer getJobsExecutionCount(TimeParams time_params)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getJobsExecutionCount(time_params);
  }

  /**
   * Retrieves list of job execution details in specified time
   * 
   * @param time_params the time period and timezone for job executions info
   * @param pagination pagination parameters
   * 
   * @return JobStatsInfo details of list of jobs executions
   */
  @Override
  public PaginatedResourceListResult<JobStatsInfo> getJobsExecutionDetails(TimeParams time_params, PaginationParams pagination)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getJobsExecutionDetails(time_params, pagination);
  }

  /********************************** Queue monitoring APIs **********************************/
  /**
   * Retrieves the execution targets.
   * 
   * @param request the current request
   * @param execId the execution id
   * @param jobId the job id
   * @return collection of TargetInfo objects
   */
  @Override
  public Collection<TargetInfo> getExecutionTargets(HttpServletRequest request, String execId, String jobId)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getExecutionTargets(request, execId, jobId);
  }

  /**
   * Returns details of the specified queue after validating the queue id format.
   * 
   * @param queueId the id of the queue
   * @return the queue details
   */
  @Override
  public QueueDetailInfo getQueueDetailInfo(String queueId)
  {
    AuthUtils.accessCheck();
    // The empty check runs before the format check, so null and "" get the "Missing queue ID"
    // message and not the format error.
    if (LangUtil.isEmpty(queueId)) {
      throw new JobServiceValidationException("Missing queue ID");
    }
    if (!isValidQueueId(queueId)) {
      // The rejected id is logged at WARNING before the exception, so a malformed id appears in
      // the log as well as in the response.
      logger.log(Level.WARNING, "Invalid Queue Id format {}", new Object[] { queueId });
      throw new JobServiceValidationException("Invalid Queue Id: " + queueId);
    }

    return getRepositoryService().getQueueDetailInfo(queueId);
  }

  /********************************** Book Keeping APIs **********************************/
  /**
   * Retrieves the longest execution time of jobs
   * 
   * @return longestExecutionTimeJobs
   */
  @Override
  public Double getLongestExecutionTimeJobs()
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getLongestExecutionTimeJobs();
  }

  /**
   * Retrieves information about the running, next and last bookkeeping tasks
   * 
   * @return BookKeepingStepInfo
   */
  @Override
  public BookKeepingStepInfo getBookKeepingStepInfo()
  {
    AuthUtils.accessCheck();
    // Builds the result from four separate repository calls: running count, next date, last date
    // and last duration. They are separate reads, so the values are not taken from one single
    // snapshot.
    return new BookKeepingStepInfo(getRepositoryService().getRunningBookKeepingTaskCount(), getRepositoryService().getNextBookKeepingTaskDate(),
        getRepositoryService().getLastBookKeepingTaskDate(), getRepositoryService().getLastBookKeepingTaskDuration());
  }

  /********************************** Queued Execution Stats APIs **********************************/
  /**
   * Returns the number of queued executions between a given time interval
   * 
   * @param time_params the time period and timezone for job info
   * @return the number of queued executions
   */
  @Override
  public Integer getQueuedExecsCount(TimeParams time_params)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getQueuedExecsCount(time_params);
  }

  /**
   * Retrieves list of top queue details in a given interval
   * 
   * @param period the time period - START/END time for job info
   * @param pagination pagination parameters
   * @return list of QueueInfo
   */
  @Override
  public PaginatedResourceListResult<QueueInfo> getTopExecQueues(TimeParams period, PaginationParams pagination)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getTopExecQueues(period, pagination);
  }

  /********************************** Step Scheduler Health APIs **********************************/
  /**
   * Retrieves step scheduler steps during a specific time period
   * 
   * @param interval a time period (START/END time)
   * @param pagination pagination parameters
   * 
   * @return StepSchedulerSteps step scheduler information for the specified period
   */
  @Override
  public PaginatedResourceListResult<StepSchedulerSteps> getStepSchedulerSteps(TimestampParams interval, PaginationParams pagination)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getStepSchedulerSteps(interval, pagination);
  }

  /**
   * Retrieves the latest step scheduler steps
   * 
   * @return StepSchedulerSteps the latest step scheduler steps
   */
  @Override
  public ResourceListResult<StepSchedulerSteps> getStepSchedulerStepsLatest()
  {
    AuthUtils.accessCheck();
    // Wraps the repository's latest steps in an unpaginated ResourceListResult, unlike the
    // interval variant, which is paginated.
    return new ResourceListResult<StepSchedulerSteps>(getRepositoryService().getStepSchedulerStepsLatest());
  }

  /**
   * Retrieves step scheduler cycles and current limit
   * 
   * @return StepSchedulerCycle
   */
  @Override
  public StepSchedulerCycle getStepSchedulerCycles()
  {
    AuthUtils.accessCheck();
    return getRepositoryService().getStepSchedulerCycles();
  }

  /********************************** Job Type APIs **********************************/
  /**
   * Returns job type info for all the job types
   * 
   * @return List of all found job types, if any
   */
  @Override
  public PaginatedResourceListResult<JobType> listJobTypes(HttpServletRequest request, PaginationParams pagination)
  {
    AuthUtils.accessCheck();
    return getRepositoryService().listJobTypes(request, pagination);
  }

  /**
   * Accepts exactly 32 ASCII letters or digits and nothing else. For example, a 32-character hex
   * string passes, while 31 or 33 characters, or any dash or space, fail.
   */
  private static boolean isValidQueueId(String queueId)
  {
    // Returns false for null instead of failing inside Matcher, so this helper can be used without
    // a prior empty check.
    if (queueId == null) {
      return false;
    }
    Matcher idMatcher = queueIdPattern.matcher(queueId);

    return idMatcher.matches();

  }

  private JobsConfig getConfigurationService()
  {
    return configurationService;
  }

  private void setConfigurationService(JobsConfig configurationSerivce)
  {
    this.configurationService = configurationSerivce;
  }

  /**
   * This constructor leaves both services null. Call setRepositoryService before using the
   * instance, because every public method goes through the repository service. The dispatcher-name
   * helpers also need the configuration service, which only the servlet constructor sets.
   */
  public MonitoringProcessorImpl()
  {
  }

  private RepositoryService getRepositoryService()
  {
    return this.repositoryService;
  }

  /**
   * Public so a different RepositoryService can be supplied after construction.
   */
  public void setRepositoryService(RepositoryService repositoryService)
  {
    this.repositoryService = repositoryService;
  }

  /**
   * Dispatchers are all configuration contexts except the GLOBAL one. Each call reads listContexts
   * again, so the result follows the current configuration.
   */
  private Collection<ParameterContextDetails> getAllDispatchers()
  {
    return getConfigurationService().listContexts().stream().filter(x -> x.getType() != ParameterContext.Type.GLOBAL).collect(Collectors.toList());
  }

  /**
   * Turns the optional dispatcher name into the set of names passed to the metric query. A null or
   * empty name selects every non-global context, and a set means the same name is never listed
   * twice. A given name is checked against the configured contexts, and an unknown one is rejected
   * before any repository query runs.
   */
  private Set<String> validateDispatcherNames(String dispatcherName)
  {
    Set<String> ret = new HashSet<String>();
    // Null and "" are treated the same, so a missing query parameter and an empty one both mean
    // all dispatchers.
    if (dispatcherName == null || dispatcherName.isEmpty()) {
      ret.addAll(getDispatcherNames());
    } else {
      // The match ignores case, but the name added to the set is the one the caller passed, in the
      // caller's spelling.
      ParameterContextDetails dispatcher = validateDispatcherName(dispatcherName);
      if (dispatcher == null) {
        // The exception is a resource error, not a validation error, which keeps it separate from
        // the format errors thrown elsewhere in this class.
        throw new JobServiceResourceException("Invalid dispatcher name: " + dispatcherName);
      } else {
        ret.add(dispatcherName);
      }
    }

    return ret;
  }

  /**
   * Collected into a set, so duplicate context names collapse to one entry.
   */
  private Set<String> getDispatcherNames()
  {
    return getAllDispatchers().stream().map(dispatcher -> dispatcher.getName()).collect(Collectors.toSet());
  }

  /**
   * Returns the first non-global context whose name equals the given name after both are
   * upper-cased, for example "disp1" matching "DISP1". Returns null when nothing matches.
   */
  private ParameterContextDetails validateDispatcherName(String dispatcherName)
  {
    // Both sides go through the same toUpperCase helper, so a null name on either side is compared
    // as null and not upper-cased.
    return getAllDispatchers().stream().filter(x -> toUpperCase(x.getName()).equals(toUpperCase(dispatcherName))).findFirst().orElse(null);
  }

  /**
   * Looks the service up by the JobsConfigService class name in the servlet context and casts it
   * to JobsConfig.
   */
  private JobsConfig getJobsConfigService(ServletContext servletContext) {
    return (JobsConfig) (ServiceUtil.getService(servletContext, JobsConfigService.class.getName()));
  }

  /**
   * Upper-cases with the default locale. Null and "" are returned unchanged, so a caller can pass
   * either without a null check.
   */
  private String toUpperCase(String string)
  {
    String ret = string;

    if (string != null && !string.isEmpty()) {
      ret = string.toUpperCase();
    }

    return ret;
  }
}
