/*
 * Declares the read-side monitoring queries for the job system: dispatchers, step scheduler, book
 * keeper, queues, purge policies, steps, job executions, connection pools and job types. List
 * queries return PaginatedResourceListResult driven by PaginationParams. Time-bounded queries take
 * TimeParams or TimestampParams, and a few also take the HttpServletRequest. The two load methods
 * at the end return nothing, so any data they supply must be written into the JsonParameterContext
 * passed in. JobsConfigurationProcessorImpl uses those load methods to enrich dispatcher contexts.
 */
package oracle.sysman.core.jobs.monitoring.service.repository;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
import oracle.sysman.core.jobs.configuration.data.JsonParameterContext;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStats;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStatsHistory;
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

public interface RepositoryService
{

    /**
     * Looks up a single dispatcher by name. The paged list below covers all of them.
     */
    JobDispatcher getJobDispatcher(String dispatcherName);

    PaginatedResourceListResult<JobDispatcher> getJobDispatchers(PaginationParams paginationParams);

    /**
     * Dispatcher names arrive as a Set, so duplicates collapse before the call, while targets and
     * name filters are ordered Lists that may repeat.
     */
    PaginatedResourceListResult<DispatcherMetricCollection> listDispatchersMetricCollections(
            Set<String> dispatchers,
            List<String> targets,
            List<String> nameFilters,
            TimestampParams timestampParams,
            PaginationParams paginationParams);

    /**
     * Shares the filter shape of the dispatcher variant, but purges are a List rather than a Set.
     */
    PaginatedResourceListResult<MetricCollection> listPurgeMetricCollections(
            List<String> purges,
            List<String> targets,
            List<String> nameFilters,
            TimestampParams timestampParams,
            PaginationParams paginationParams);

    JobStepScheduler getJobStepScheduler();

    /**
     * The step scheduler and book keeper are singletons here, so their metric queries take no
     * component name, only target, name, time and page filters.
     */
    PaginatedResourceListResult<MetricCollection> listStepSchedulerMetricCollections(
            List<String> targets,
            List<String> nameFilters,
            TimestampParams timestampParams,
            PaginationParams paginationParams);

    JobBookKeeper getJobBookKeeper();

    PaginatedResourceListResult<MetricCollection> listBookKeeperMetricCollections(
            List<String> targets,
            List<String> nameFilters,
            TimestampParams timestampParams,
            PaginationParams paginationParams);

    /**
     * Fetches one queue by name, scoped to the given targets.
     */
    JobQueue getJobQueue(String queueName, List<String> targets);

    /**
     * The queue filter is a String, while the target filter is an Integer.
     */
    PaginatedResourceListResult<JobQueue> listJobQueues(
            PaginationParams paginationParams,
            String queueNameFilter,
            Integer targetNameFilter);

    JobPurge getJobPurge();

    JobPurgePolicy getJobPurgePolicy(String policy, List<String> targets);

    PaginatedResourceListResult<JobPurgePolicy> listJobPurgePolicies(List<String> targets, PaginationParams paginationParams);

    StepSchedulerStatus getStepSchedulerStatusDetails();

    StepSchedulerStatus getStepSchedulerStatus();

    /**
     * The step id is a boxed Long, so callers can pass null through this signature.
     */
    StepLogInfo getJobOutputErrorAndTraces(Long stepId);

    PaginatedResourceListResult<StepMetricInfo> getTotalSteps(
            TimeParams timeParams,
            PaginationParams paginationParams);

    PaginatedResourceListResult<StepMetricInfo> getStepsBacklog(
            TimeParams timeParams,
            PaginationParams paginationParams);

    PaginatedResourceListResult<StepInfo> getStepsStats(
            TimeParams timeParams,
            PaginationParams paginationParams);
    
    /**
     * Count and detail queries come in pairs over the same TimeParams. The counts are boxed
     * Integers, so a null result is expressible.
     */
    Integer getRetriedStepsCount(TimeParams timeParams);

    /**
     * Takes the request alongside the time and paging parameters, unlike the plain step queries.
     */
    PaginatedResourceListResult<StepRetriedJobsInfo> getRetriedStepsInfo(
            HttpServletRequest request,
            TimeParams timeParams,
            PaginationParams paginationParams);
    
    Integer getRetriedJobsCount(TimeParams timeParams);

    PaginatedResourceListResult<JobStatsInfo> getRetriedJobsInfo(
            HttpServletRequest request,
            TimeParams timeParams,
            PaginationParams paginationParams);

    Integer getQueuedExecsCount(TimeParams timeParams);

    PaginatedResourceListResult<QueueInfo> getTopExecQueues(
            TimeParams timeParams,
            PaginationParams paginationParams);

    QueueDetailInfo getQueueDetailInfo(String queueName);

    Integer getJobsExecutionCount(TimeParams timeParams);

    PaginatedResourceListResult<JobStatsInfo> getJobsExecutionDetails(
            TimeParams timeParams,
            PaginationParams paginationParams);

    Double getLongestExecutionTimeJobs();

    /**
     * Paged, time-bounded form of the latest-metrics query below, using the same column and name
     * filters.
     */
    PaginatedResourceListResult<EMJobMetric> getDispatchersMetrics(
            Map<String, String> columnFilters,
            List<String> nameFilters,
            TimestampParams timestampParams,
            PaginationParams paginationParams);

    /**
     * Returns a plain List with no time or paging parameters.
     */
    List<EMJobMetric> getDispatchersMetricsLatest(
            Map<String, String> columnFilters,
            List<String> nameFilters);

    /**
     * Maps each String key to its own Properties set.
     */
    Map<String, Properties> getLocalProperties();

    ConnectionPoolStats getConnectionPoolLatestStats(String dispatcherName, String poolName);

    PaginatedResourceListResult<StepSchedulerSteps> getStepSchedulerSteps(
            TimestampParams timestampParams,
            PaginationParams paginationParams);

    List<StepSchedulerSteps> getStepSchedulerStepsLatest();

    StepSchedulerCycle getStepSchedulerCycles();

    /**
     * Book-keeping task dates come back as Strings, while the count and duration are primitive
     * ints, so these cannot signal absence with null.
     */
    int getRunningBookKeepingTaskCount();

    String getLastBookKeepingTaskDate();

    int getLastBookKeepingTaskDuration();

    String getNextBookKeepingTaskDate();

    Collection<TargetInfo> getExecutionTargets(
            HttpServletRequest request,
            String type,
            String name);

    /**
     * Takes a minute-based window as a plain int in addition to the timestamp bounds and
     * pagination.
     */
    PaginatedResourceListResult<ConnectionPoolStatsHistory> getConnectionPoolStats(String dispatcherName,
            int timeWindowMinutes, TimestampParams timestampParams, PaginationParams paginationParams);

    PaginatedResourceListResult<JobType> listJobTypes(HttpServletRequest request, PaginationParams paginationParams);
    
    /**
     * Called by JobsConfigurationProcessorImpl for contexts of type LOCAL_DISPATCHER, and the next
     * method for REMOTE_DISPATCHER.
     */
    void loadLocalDispatcherData(JsonParameterContext dispatcherContext);

    void loadRemoteDispatcherData(JsonParameterContext dispatcherContext);
}
