/*
 * Declares the monitoring operations of the job system: dispatchers, the step scheduler, the
 * bookkeeper, job queues, purge and its policies, step and job statistics, execution targets and
 * job types. Methods take at most ids, field lists, query maps, time, paging or request inputs,
 * and each returns a result object. Lists come back as PaginatedResourceListResult, single
 * resources as their data type, and scalar figures as Integer or Double.
 */
package oracle.sysman.core.jobs.monitoring.processor;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.activity.data.SummarizeResult;
import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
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

public interface MonitoringProcessor {

    public JobDispatcher getJobDispatcher(String dispatcherId);

    public PaginatedResourceListResult<JobDispatcher> listJobDispatchers(PaginationParams paginationParams);

    /**
     * The only metric-collection query bound to one resource id, and the only one returning
     * DispatcherMetricCollection. Start and end times arrive as raw strings alongside
     * TimestampParams.
     */
    public PaginatedResourceListResult<DispatcherMetricCollection> listJobDispatcherMetricCollections(
            String dispatcherId
            , List<String> dimensions
            , List<String> statistics
            , String startTime
            , String endTime
            , PaginationParams paginationParams
            , TimestampParams timestampParams
    );

    public JobStepScheduler getJobStepScheduler();

    /**
     * Takes the same inputs as the bookkeeper variant below, with no id; both return pages of
     * generic MetricCollection.
     */
    public PaginatedResourceListResult<MetricCollection> listJobStepSchedulerMetricCollections(
            List<String> dimensions
            , List<String> statistics
            , String startTime
            , String endTime
            , PaginationParams paginationParams
            , TimestampParams timestampParams
    );

    public JobBookKeeper getJobBookKeeper();

    public PaginatedResourceListResult<MetricCollection> listJobBookKeeperMetricCollections(
            List<String> dimensions
            , List<String> statistics
            , String startTime
            , String endTime
            , PaginationParams paginationParams
            , TimestampParams timestampParams
    );

	/**
	 * Any JobQueue returned was built through its only constructor, so it carries a self link;
	 * fields lists the properties requested.
	 */
	public JobQueue getJobQueue(String queueId, List<String> fields);

	/**
	 * Takes the summarize request with its delayedGreaterThan threshold and returns an unpaged
	 * list, unlike the queue listings below.
	 */
	public List<SummarizeResult> summarizeJobQueues(DelayedSummarize delayedSummarize);

	/**
	 * This and the next two queue listings take the raw multi-valued query map instead of
	 * PaginationParams, so any paging or filter keys come from that map.
	 */
	public PaginatedResourceListResult<JobQueue> listJobQueues(Map<String, List<String>> queryParams);

	public PaginatedResourceListResult<JobQueue> listLongestJobQueues(Map<String, List<String>> queryParams);

	public PaginatedResourceListResult<JobQueue> listDelayedJobQueues(Map<String, List<String>> queryParams);

	public JobPurge getJobPurge();

	public JobPurgePolicy getJobPurgePolicy(String policyId, List<String> fields);

	public PaginatedResourceListResult<JobPurgePolicy> listJobPurgePolicies(List<String> fields, PaginationParams paginationParams);

	/**
	 * The only metric-collection query that takes a metrics list besides dimensions and
	 * statistics.
	 */
	public PaginatedResourceListResult<MetricCollection> listJobPurgeMetricCollections(
			List<String> dimensions
			, List<String> statistics
            , List<String> metrics
			, String startTime
			, String endTime
			, PaginationParams paginationParams
			, TimestampParams timestampParams
	);

	public StepSchedulerStatus getStepSchedulerStatus();

	/**
	 * Returns the same StepSchedulerStatus type as getStepSchedulerStatus; in this contract the
	 * two differ only by name.
	 */
	public StepSchedulerStatus getStepSchedulerStatusDetails();

	public StepLogInfo getLogInfo(Long stepId);

	public PaginatedResourceListResult<StepMetricInfo> getTotalSteps(TimeParams timeParams, PaginationParams paginationParams);

	public PaginatedResourceListResult<StepMetricInfo> getStepsBacklog(TimeParams timeParams, PaginationParams paginationParams);

	public PaginatedResourceListResult<StepInfo> getStepsStats(TimeParams timeParams, PaginationParams paginationParams);

	/**
	 * Pairs with getRetriedStepsInfo, as getRetriedJobsCount, getJobsExecutionCount and
	 * getQueuedExecsCount pair with their own list methods. In each pair an Integer total over a
	 * TimeParams window sits beside a paged details method.
	 */
	public Integer getRetriedStepsCount(TimeParams timeParams);

	/**
	 * Takes the HttpServletRequest itself, as do getRetriedJobsInfo, getExecutionTargets and
	 * listJobTypes.
	 */
	public PaginatedResourceListResult<StepRetriedJobsInfo> getRetriedStepsInfo(HttpServletRequest request,
			TimeParams timeParams,
			PaginationParams paginationParams);

	public Integer getRetriedJobsCount(TimeParams timeParams);

	public PaginatedResourceListResult<JobStatsInfo> getRetriedJobsInfo(HttpServletRequest request,
			TimeParams timeParams,
			PaginationParams paginationParams);

	public Integer getJobsExecutionCount(TimeParams timeParams);

	public PaginatedResourceListResult<JobStatsInfo> getJobsExecutionDetails(TimeParams timeParams,
			PaginationParams paginationParams);

	/**
	 * Takes no window and returns a single Double rather than a list.
	 */
	public Double getLongestExecutionTimeJobs();

    public BookKeepingStepInfo getBookKeepingStepInfo();
	
	public Integer getQueuedExecsCount(TimeParams timeParams);

	public PaginatedResourceListResult<QueueInfo> getTopExecQueues(TimeParams timeParams,
			PaginationParams paginationParams);

	public QueueDetailInfo getQueueDetailInfo(String queueid);

	/**
	 * Returns a paged, timestamp-bounded history; getStepSchedulerStepsLatest returns an unpaged
	 * ResourceListResult instead.
	 */
	public PaginatedResourceListResult<StepSchedulerSteps> getStepSchedulerSteps(TimestampParams timestampParams, PaginationParams paginationParams);

	public ResourceListResult<StepSchedulerSteps> getStepSchedulerStepsLatest();

	public StepSchedulerCycle getStepSchedulerCycles();

	/**
	 * stepStatus and displayName are plain strings, and the result is a bare Collection, not a
	 * paged result.
	 */
	public Collection<TargetInfo> getExecutionTargets(
			HttpServletRequest request,
			String stepStatus,
			String displayName);

	public PaginatedResourceListResult<JobType> listJobTypes(HttpServletRequest request, PaginationParams paginationParams);
}
