/*
 * Declares the read operations the monitoring layer runs against the repository: single lookups
 * for dispatchers, queues, purge policies, the step scheduler and the book keeper; counts; and
 * paged lists. Paged methods take PaginationParams and return a PaginatedResourceListResult, the
 * same pair that CursorDBPagination and CursorPagination turn into rows and page tokens. Metric
 * time series are bounded by a TimestampParams range, while the step, job and queue statistics use
 * TimeParams. A few methods also take the current HttpServletRequest.
 */
package oracle.sysman.core.jobs.monitoring.service.repository;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStats;
import oracle.sysman.core.jobs.monitoring.data.ConnectionPoolStatsHistory;
import oracle.sysman.core.jobs.monitoring.data.DispatcherMetricCollection;
import oracle.sysman.core.jobs.monitoring.data.DispatcherStatusInfo;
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

	/**
	 * Looks up one dispatcher by name and returns the configuration-side JobDispatcher type, not a
	 * monitoring data type.
	 */
	JobDispatcher getJobDispatcher(String dispatcherName);


	PaginatedResourceListResult<JobDispatcher> getJobDispatchers(PaginationParams page);

	/**
	 * The filters are a set of dispatcher names plus lists of metric hashes and target types.
	 * timeRange bounds the collections, and page selects the slice returned.
	 */
	PaginatedResourceListResult<DispatcherMetricCollection> listDispatchersMetricCollections(Set<String> dispatcherNames, List<String> metricHash, List<String> targetTypes, TimestampParams timeRange, PaginationParams page);

	/**
	 * Purge counterpart of the dispatcher list. It is filtered by job types and policies instead
	 * of dispatcher names and target types, with the same hash, range and page arguments.
	 */
	PaginatedResourceListResult<MetricCollection> listPurgeMetricCollections(List<String> jobTypes, List<String> metricHash, List<String> policies, TimestampParams timeRange, PaginationParams page);

	JobStepScheduler getJobStepScheduler();

	/**
	 * The step scheduler and book keeper lists share one filter shape: metric names, metric
	 * hashes, a TimestampParams range and a page.
	 */
	PaginatedResourceListResult<MetricCollection> listStepSchedulerMetricCollections(List<String> metricNames, List<String> metricHash, TimestampParams timeRange, PaginationParams page);

	JobBookKeeper getJobBookKeeper();

	PaginatedResourceListResult<MetricCollection> listBookKeeperMetricCollections(List<String> metricNames, List<String> metricHash, TimestampParams timeRange, PaginationParams page);

	/**
	 * Takes a queue name together with a list of metric names, and returns a single JobQueue
	 * rather than a page.
	 */
	JobQueue getJobQueue(String queueName, List<String> metricNames);

	/**
	 * priority is a boxed Integer, so callers may pass null.
	 */
	PaginatedResourceListResult<JobQueue> listJobQueues(PaginationParams page, String queueType, Integer priority);

	JobPurge getJobPurge();

	/**
	 * A purge policy is addressed by its schedule name.
	 */
	JobPurgePolicy getJobPurgePolicy(String scheduleName, List<String> metricNames);

	PaginatedResourceListResult<JobPurgePolicy> listJobPurgePolicies(List<String> metricNames, PaginationParams page);

	StepSchedulerStatus getStepSchedulerStatusDetails();
	StepSchedulerStatus getStepSchedulerStatus();
	
	StepLogInfo getJobOutputErrorAndTraces(Long stepExecutionId);	
	
	/**
	 * Statistics from here to getJobsExecutionDetails take a TimeParams window. Counts come back
	 * as a boxed Integer, and details as a paged result.
	 */
	PaginatedResourceListResult<StepMetricInfo> getTotalSteps(TimeParams timeParams, PaginationParams page);

	PaginatedResourceListResult<StepMetricInfo> getStepsBacklog(TimeParams time, PaginationParams page);

	PaginatedResourceListResult<StepInfo> getStepsStats(TimeParams time, PaginationParams page);

	Integer getRetriedStepsCount(TimeParams time);

	/**
	 * Unlike the count methods, the retried step and job detail lists also take the request.
	 */
	PaginatedResourceListResult<StepRetriedJobsInfo> getRetriedStepsInfo(HttpServletRequest request, TimeParams time, PaginationParams page);

	Integer getRetriedJobsCount(TimeParams time);

	PaginatedResourceListResult<JobStatsInfo> getRetriedJobsInfo(HttpServletRequest request, TimeParams time, PaginationParams page);

	Integer getQueuedExecsCount(TimeParams time);

	PaginatedResourceListResult<QueueInfo> getTopExecQueues(TimeParams time, PaginationParams page);

	QueueDetailInfo getQueueDetailInfo(String queueName);

	Integer getJobsExecutionCount(TimeParams time);

	PaginatedResourceListResult<JobStatsInfo> getJobsExecutionDetails(TimeParams time, PaginationParams page);

	Double getLongestExecutionTimeJobs(); 

	/**
	 * Tags are a name-to-value map. The Latest variant below takes the same tags and metrics but
	 * no time range or page, and returns a plain list.
	 */
	PaginatedResourceListResult<EMJobMetric> getDispatchersMetrics(Map<String, String> tags, List<String> metrics, TimestampParams timeRange, PaginationParams page);

	List<EMJobMetric> getDispatchersMetricsLatest(Map<String, String> tags, List<String> metrics);

	/**
	 * Returns Properties grouped under string keys.
	 */
	Map<String, Properties> getLocalProperties();

	ConnectionPoolStats getConnectionPoolLatestStats(String dataSourceName, String tag);

	/**
	 * Paged over a TimestampParams range. getStepSchedulerStepsLatest returns an unpaged list.
	 */
	PaginatedResourceListResult<StepSchedulerSteps> getStepSchedulerSteps(TimestampParams timeRange, PaginationParams page);

	List<StepSchedulerSteps> getStepSchedulerStepsLatest();

	StepSchedulerCycle getStepSchedulerCycles();


	DispatcherStatusInfo getDispatcherStatus(String dispatcherName);

	/**
	 * Book keeping task dates are returned as strings, while the count and the duration are plain
	 * ints.
	 */
	int getRunningBookKeepingTaskCount();

	String getLastBookKeepingTaskDate();

	int getLastBookKeepingTaskDuration();

	String getNextBookKeepingTaskDate();


	/**
	 * Returns an unpaged collection for one target type and target name.
	 */
	Collection<TargetInfo> getExecutionTargets(HttpServletRequest request, String targetType, String targetName);


	/**
	 * Takes both an hours count and a TimestampParams range alongside the page.
	 */
	PaginatedResourceListResult<ConnectionPoolStatsHistory> getConnectionPoolStats(String dataSourceName, int hours, TimestampParams timeRange, PaginationParams page);


	PaginatedResourceListResult<JobType> listJobTypes(HttpServletRequest request, PaginationParams page);

}
