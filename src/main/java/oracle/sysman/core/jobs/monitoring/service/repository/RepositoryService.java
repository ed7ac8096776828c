/*
 * Declares the contract that monitoring code uses to read job-system state from a repository:
 * dispatchers, step scheduler, bookkeeper, job queues, purge policies, step and job statistics,
 * connection pools and job types. Most list operations return a PaginatedResourceListResult shaped
 * by a PaginationParams. They narrow data by a window given as TimeParams for step and execution
 * statistics, or as TimestampParams for metric collections and histories. Several groups pair a
 * paged history call with a latest call that takes no window or paging and returns a plain List.
 * Only the two load methods return void; every other method returns data.
 */
package oracle.sysman.core.jobs.monitoring.service.repository;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.activity.data.SummarizeResult;
import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
import oracle.sysman.core.jobs.configuration.data.JsonParameterContext;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStats;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStatsHistory;
import oracle.sysman.core.jobs.monitoring.data.DelayedSummarize;
import oracle.sysman.core.jobs.monitoring.data.DispatcherMetricCollection;
import oracle.sysman.core.jobs.monitoring.data.EMJobMetric;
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

public interface RepositoryService {

    // Dispatchers
    JobDispatcher getJobDispatcher(String dispatcherName);
    
    /**
     * Paging alone shapes this list; unlike the metric-collection calls, it takes no filters or
     * time window.
     */
    PaginatedResourceListResult<JobDispatcher> getJobDispatchers(PaginationParams params);

    /**
     * Dispatchers are picked by a Set of ids, so a repeated id counts once. Event and target types
     * come as lists, while property and target filters each come as a single string that the
     * implementation must parse.
     */
    PaginatedResourceListResult<DispatcherMetricCollection> listDispatchersMetricCollections(
        Set<String> idDispatchers,
        List<String> eventTypes,
        List<String> targetTypes,
        String propertyFilters,
        String targetFitlers,
        TimestampParams timestampParams,
        PaginationParams paginationParams);

    /**
     * Unlike the dispatcher and step-scheduler variants, property filters here are a List<String>.
     * Dispatchers are narrowed by a dispatcherFilters string rather than by a set of ids.
     */
    PaginatedResourceListResult<MetricCollection> listPurgeMetricCollections(
      List<String> eventTypes,
      List<String> targetTypes,
      List<String> propertyFilters,
      String targetFilters,
      String dispatcherFilters,
      TimestampParams timestampParams,
      PaginationParams paginationParams);

    // Step Scheduler
    JobStepScheduler getJobStepScheduler();
    
    /**
     * Same parameter shape as listBookKeeperMetricCollections: list-valued event and target types,
     * string filters, then window and paging.
     */
    PaginatedResourceListResult<MetricCollection> listStepSchedulerMetricCollections(
      List<String> eventTypes,
      List<String> targetTypes,
      String propertyFilters,
      String targetFitlers,
      TimestampParams timestampParams,
      PaginationParams paginationParams);

    // Bookkeeper
    JobBookKeeper getJobBookKeeper();
    
    PaginatedResourceListResult<MetricCollection> listBookKeeperMetricCollections(
      List<String> eventTypes,
      List<String> targetTypes,
      String propertyFilters,
      String targetFitlers,
      TimestampParams timestampParams,
      PaginationParams paginationParams);
    
    // Job Queue
    JobQueue getJobQueue(String idQueue, List<String> fields);
    
    /**
     * Queue listings take a raw map from parameter name to value list instead of a typed params
     * object, so the accepted names and their parsing lie with the implementation.
     */
    PaginatedResourceListResult<JobQueue> listJobQueues(Map<String, List<String>> params);
    
    PaginatedResourceListResult<JobQueue> listLongestJobQueues(Map<String, List<String>> params);
    
    PaginatedResourceListResult<JobQueue> listDelayedJobQueues(Map<String, List<String>> params);
    
    /**
     * Returns a plain List driven only by the DelayedSummarize argument, with no paging.
     */
    List<SummarizeResult> summarizeJobQueues(DelayedSummarize delayedSummarize);

    // Job Purge
    JobPurge getJobPurge();

    // Job Purge Policy
    /**
     * getJobPurgePolicy, Retrieves a job purge policy for defined name and fields
     * @param jobPurgePolicyName - name of purge policy requested
     * @param fields - values to include as part of retrieved purge policy
     * @return the requested purge policy
     */
    JobPurgePolicy getJobPurgePolicy(String jobPurgePolicyName, List<String> fields);
    /**
     * listJobPurgePolicies, Retrieves a list of job purge policies for defined fields and pagination
     * @param fields - values to include as part of retrieved purge policies
     * @param paginationParams - params to use to page result
     * @return a page of purge policies
     */
    PaginatedResourceListResult<JobPurgePolicy> listJobPurgePolicies(List<String> fields,PaginationParams paginationParams);

    // Step Scheduler Status
    StepSchedulerStatus getStepSchedulerStatusDetails();

    /**
     * Same return type and no arguments, like getStepSchedulerStatusDetails; only the
     * implementation decides how much of the status each one fills.
     */
    StepSchedulerStatus getStepSchedulerStatus();

    // Step Log Info 
    StepLogInfo getJobOutputErrorAndTraces(Long stepId);

    // Step metrics info 
    PaginatedResourceListResult<StepMetricInfo> getTotalSteps(TimeParams timeParams, 
                                                              PaginationParams paginationParams);
    /**
     * Takes the same TimeParams and PaginationParams pair as getTotalSteps and getStepsStats.
     */
    PaginatedResourceListResult<StepMetricInfo> getStepsBacklog(TimeParams timeParams, 
                                                                PaginationParams paginationParams);

    PaginatedResourceListResult<StepInfo> getStepsStats(TimeParams timeParams, 
                                                        PaginationParams paginationParams);

    // Retried steps info 
    Integer getRetriedStepsCount(TimeParams timeParams);

    /**
     * Along with getRetriedJobsInfo, this is the only step or job statistics call that also takes
     * the servlet request. The matching number for the window comes separately from
     * getRetriedStepsCount.
     */
    PaginatedResourceListResult<StepRetriedJobsInfo> getRetriedStepsInfo(HttpServletRequest request, 
                                                                         TimeParams timeParams, 
                                                                         PaginationParams paginationParams);

    // Retried jobs info 
    Integer getRetriedJobsCount(TimeParams timeParams);

    PaginatedResourceListResult<JobStatsInfo> getRetriedJobsInfo(HttpServletRequest request, 
                                                                 TimeParams timeParams, 
                                                                 PaginationParams paginationParams);

    // Executions and queues metrics 
    Integer getQueuedExecsCount(TimeParams timeParams);

    /**
     * Queued-execution listings use TimeParams, not the TimestampParams taken by the
     * metric-collection calls.
     */
    PaginatedResourceListResult<QueueInfo> getTopExecQueues(TimeParams timeParams, 
                                                                      PaginationParams paginationParams);

    /**
     * Looks up one queue by name, with no window or paging.
     */
    QueueDetailInfo getQueueDetailInfo(String queueName);

    Integer getJobsExecutionCount(TimeParams timeParams);

    PaginatedResourceListResult<JobStatsInfo> getJobsExecutionDetails(TimeParams timeParams, 
                                                                     PaginationParams paginationParams);

    /**
     * Takes no time window, unlike the execution counts beside it.
     */
    Double getLongestExecutionTimeJobs();
    
    // EM Job Metrics
    PaginatedResourceListResult<EMJobMetric> getDispatchersMetrics(
      Map<String, String> eventTypes, 
      List<String> targetTypes, 
      TimestampParams timestampParams, 
      PaginationParams pagParams);

    /**
     * Event types arrive here as a Map<String, String>, not the List used by the metric-collection
     * calls. This latest variant drops both window and paging.
     */
    List<EMJobMetric> getDispatchersMetricsLatest(
      Map<String, String> eventTypes, 
      List<String> targetTypes);

    
    // Pool configuration information
    public Map<String, Properties> getLocalProperties();
    
    /**
     * Picks one pool by both dispatcher name and pool id.
     */
    ConnectionPoolStats getConnectionPoolLatestStats(String dispatcherName, String poolId);
    
    /**
     * Paged history counterpart of getStepSchedulerStepsLatest, which returns an unpaged List.
     */
    PaginatedResourceListResult<StepSchedulerSteps> getStepSchedulerSteps(
      TimestampParams timestampParams, PaginationParams paginationParams);

    List<StepSchedulerSteps> getStepSchedulerStepsLatest();

    StepSchedulerCycle getStepSchedulerCycles();
    
    /**
     * Returns a primitive int, so it cannot carry null, unlike the boxed Integer counts above.
     */
    int getRunningBookKeepingTaskCount();

    /**
     * Bookkeeping task dates come back as String rather than Timestamp, so callers must parse them
     * themselves.
     */
    String getLastBookKeepingTaskDate();

    int getLastBookKeepingTaskDuration();

    String getNextBookKeepingTaskDate();

    /**
     * Returns a Collection rather than a paged result; targets are narrowed by a filter string and
     * a job id.
     */
    Collection<TargetInfo> getExecutionTargets(HttpServletRequest httpRequest, String targetsFilters, String jobId);
    
    /**
     * Takes a day count for history in addition to the TimestampParams window and paging.
     */
    PaginatedResourceListResult<ConnectionPoolStatsHistory> 
      getConnectionPoolStats(String poolId,
                             int historyDays,
                             TimestampParams timestampParams,
                             PaginationParams paginationParams);
    
    /**
     * listJobTypes Retrieves list of job types
     * @param httpRequest current request
     * @param paginationParams pagination parameter 
     * @return PaginatedResourceListResult<JobType>
     */
    PaginatedResourceListResult<JobType> listJobTypes(HttpServletRequest httpRequest, PaginationParams paginationParams);
    
    /**
     * Populate database with locally catalogued dispatchers data
     * @param parameterContext
     */
    void loadLocalDispatcherData(JsonParameterContext parameterContext);
    
    /**
     * Populate database with Central Agent catalogued dispatchers data
     * @param parameterContext
     */
    void loadRemoteDispatcherData(JsonParameterContext parameterContext);
}
