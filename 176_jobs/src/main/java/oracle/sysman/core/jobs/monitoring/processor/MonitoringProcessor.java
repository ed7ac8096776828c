package oracle.sysman.core.jobs.monitoring.processor;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.model.result.ResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.BookKeepingStepInfo;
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

/**
 * This interface defines all the methods to perform monitoring GET operations.
 * This class is implemented by MonitoringProcessorImpl.
 *
 */

public interface MonitoringProcessor
{
    /**
     * Looks up one dispatcher by name; the implementation passes the name through to the
     * repository unchanged.
     */
    JobDispatcher getJobDispatcher(final String jobDispatcherName);

    /**
     * Lists configured dispatchers one page at a time, as set by the pagination parameters.
     */
    PaginatedResourceListResult<JobDispatcher> listJobDispatchers(
        PaginationParams pagination);

    /**
     * A null or empty dispatcher name selects every non-global dispatcher context; a non-empty
     * name that matches no dispatcher, ignoring case, is rejected before any metrics are read.
     */
    PaginatedResourceListResult<DispatcherMetricCollection>
        listJobDispatcherMetricCollections(
            final String jobDispatcherName,
            final List<String> metricNameMatches,
            final List<String> metricQualifierMatches,
            final PaginationParams pagination,
            final TimestampParams period);

    /**
     * Returns the step scheduler resource, which has a single instance and so takes no identifier.
     */
    JobStepScheduler getJobStepScheduler();

    /**
     * Metric name and qualifier lists narrow the collections returned; the period bounds them in
     * time.
     */
    PaginatedResourceListResult<MetricCollection>
        listJobStepSchedulerMetricCollections(final List<String> metricNameMatches,
                                              final List<String> metricQualifierMatches,
                                              final PaginationParams pagination,
                                              final TimestampParams period);

    /**
     * Returns the book keeper resource, which has a single instance and so takes no identifier.
     */
    JobBookKeeper getJobBookKeeper();

    /**
     * Same filtering contract as the step scheduler metrics: name and qualifier matches, a time
     * period and paging.
     */
    PaginatedResourceListResult<MetricCollection> listJobBookKeeperMetricCollections(
        final List<String> metricNameMatches,
        final List<String> metricQualifierMatches,
        final PaginationParams pagination,
        final TimestampParams period);

    /**
     * The include list names the extra detail sections to attach to the returned queue.
     */
    JobQueue getJobQueue(final String jobQueueId,
                         List<String> include);

    /**
     * The head status bucket and the minimum execution count are optional filters; the
     * implementation forwards them unchanged.
     */
    PaginatedResourceListResult<JobQueue> listJobQueues(
        PaginationParams pagination, final String headStatusBucketMatches,
        final Integer executionsCountGreaterThan);

    /**
     * Returns the purge resource, which has a single instance and so takes no identifier.
     */
    JobPurge getJobPurge();

    /**
     * The include list names the extra detail sections to attach to the returned policy.
     */
    JobPurgePolicy getJobPurgePolicy(final String jobPurgePolicyName, List<String> include);

    /**
     * The include list applies to every policy on the returned page.
     */
    PaginatedResourceListResult<JobPurgePolicy> listJobPurgePolicies(List<String> include,
                                                                     PaginationParams pagination);

    /**
     * Purge metrics may also be narrowed by purge name, on top of the metric name and qualifier
     * filters.
     */
    PaginatedResourceListResult<MetricCollection> listJobPurgeMetricCollections(
        final List<String> metricNameMatches, final List<String> metricQualifierMatches,
        final List<String> jobs_purge_name_matches,
        final PaginationParams pagination, final TimestampParams period);

    /**
     * Returns the scheduler status summary; the details variant below is a separate repository
     * query.
     */
    StepSchedulerStatus getStepSchedulerStatus();

    /**
     * Returns the fuller scheduler status, using the same result type as the summary.
     */
    StepSchedulerStatus getStepSchedulerStatusDetails();

    /**
     * Returns overall metrics about steps in repository
     * @param interval window in which to calculate metrics
     * @param pagination pagination parameters
     * @return total steps and free execution units
     */
    PaginatedResourceListResult<StepMetricInfo> getTotalSteps(
        TimeParams interval, PaginationParams pagination);

    /**
     * Returns backlog steps metrics
     * @param interval window in which to calculate stats
     * @param pagination pagination parameters
     * @return backlog steps and step distribution
     */
    PaginatedResourceListResult<StepMetricInfo> getStepsBacklog(
        TimeParams interval, PaginationParams pagination);

    /**
     * Returns running stats by steps
     * @return running steps and failed steps count
     */
    PaginatedResourceListResult<StepInfo> getStepsStats(TimeParams timeParams,
                                                        PaginationParams pagination);

    /**
     * Returns output, error and traces for the provided step
     */
    StepLogInfo getLogInfo(Long step_id);

    /**
     * Returns number of steps that were retried
     * @param timeParams window in which to calculate metrics
     */
    Integer getRetriedStepsCount(final TimeParams timeParams);


    /**
     * Returns all the steps that were retried
     * @param timeParams window of times to look at
     * @return a list of steps
     */
    PaginatedResourceListResult<StepRetriedJobsInfo> getRetriedStepsInfo(HttpServletRequest requestContext,
    			TimeParams timeParams, PaginationParams pagination);

    /**
     * Returns number of jobs that were retried
     */
    Integer getRetriedJobsCount(final TimeParams timeParams);

    /**
     * Returns the number of jobs that ran
     */
    Integer getJobsExecutionCount(final TimeParams timeParams);

    /**
     * Returns all jobs that were retried
     */
    PaginatedResourceListResult<JobStatsInfo> getRetriedJobsInfo(HttpServletRequest requestContext,
        TimeParams timeParams,  PaginationParams pagination);

    /**
     * Returns all jobs executions
     */
    PaginatedResourceListResult<JobStatsInfo> getJobsExecutionDetails(TimeParams timeParams,
                                                                      PaginationParams pagination);

    /**
     * Get longest jobs execution time
     */
    Double getLongestExecutionTimeJobs();

    /**
     *  Get BookKeeping Task Stats
     */
    BookKeepingStepInfo getBookKeepingStepInfo ();

    /**
     * Get number of executions in queue
     */
    Integer getQueuedExecsCount(final TimeParams timeParams);

    /**
     * Returns queues ranked by queued executions within the time window, one page at a time.
     */
    PaginatedResourceListResult<QueueInfo> getTopExecQueues(TimeParams timeParams, PaginationParams pagination);

    /**
     * The queue ID must be exactly 32 ASCII letters or digits; a missing or malformed ID is
     * rejected before the repository is queried.
     */
    QueueDetailInfo getQueueDetailInfo(String queueId);

    /**
     * Takes timestamp bounds rather than a relative time window, unlike the step statistics
     * methods above.
     */
    PaginatedResourceListResult<StepSchedulerSteps> getStepSchedulerSteps(TimestampParams interval, PaginationParams pagination);

    /**
     * Returns only the most recent step data, without paging.
     */
    ResourceListResult<StepSchedulerSteps> getStepSchedulerStepsLatest();

    /**
     * Returns scheduler cycle information as a single object.
     */
    StepSchedulerCycle getStepSchedulerCycles();

    /**
     * The request is handed to the repository together with the paging parameters.
     */
    PaginatedResourceListResult<JobType> listJobTypes(HttpServletRequest requestContext, PaginationParams pagination);

    /**
     * Get the list of targets that were processed by the execution
     * @param jobId optional limiting parameter, used when searching for the targets
     *       of an execution that might appear as part of multiple jobs.
     */
	Collection<TargetInfo> getExecutionTargets(HttpServletRequest request, String execId, String jobId);
}
