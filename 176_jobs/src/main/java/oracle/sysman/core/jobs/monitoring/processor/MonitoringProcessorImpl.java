/*
 * Answers the monitoring read operations mostly by handing each call straight to a
 * RepositoryService, adding input checks only for step log lookups, queue detail lookups and
 * dispatcher metric queries. The servlet-context constructor first looks up the jobs configuration
 * service, then builds a RepositoryServiceImpl from that configuration and a shared
 * JobConnectionService. The no-argument constructor leaves both fields null, so
 * setRepositoryService must be called before any repository-backed method, and the dispatcher-name
 * checks need the configuration service, which only the servlet-context constructor sets. The
 * connection service and an entity manager factory are static, created once per class loader under
 * a lock and then shared by every instance. Dispatcher names are checked against the
 * configuration's parameter contexts, leaving out the global one.
 */
package oracle.sysman.core.jobs.monitoring.processor;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
import oracle.sysman.core.jobs.exceptions.JobServiceResourceException;
import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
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
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.RepositoryService;
import oracle.sysman.core.jobs.monitoring.service.repository.RepositoryServiceImpl;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobConnectionService;
import oracle.sysman.emdrep.jobs.config.JobsConfigService;
import oracle.sysman.emdrep.jobs.config.api.JobsConfig;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;

/**
 * This class contains the implementation of the monitoring endpoints for GET
 * operations.
 *
 */
public class MonitoringProcessorImpl implements MonitoringProcessor
{

    /**
     * Used here only to record rejected queue IDs in getQueueDetailInfo.
     */
    private static final Logger logger = Logger
        .getLogger(MonitoringProcessorImpl.class);

    /**
     * Repository Service
     */
    private RepositoryService repositoryService;

    /**
     * Configuration Service
     */
    private JobsConfig configurationService;

    /**
     * Monitor for the lazy, one-time creation of connSvc and s_emFactory in
     * getJobConnectionService.
     */
    private static final Object LOCK_CONN = new Object();

    /**
     * Volatile so that a thread doing the first, unlocked null check in getJobConnectionService
     * sees the instance completely published once another thread has assigned it inside the lock.
     */
    private static volatile JobConnectionService connSvc = null;

    /**
     * Assigned only inside the locked block of getJobConnectionService, at the same moment connSvc
     * is first created, so it is built at most once per class loader.
     */
    private static javax.persistence.EntityManagerFactory s_emFactory = null;

    /**
     * Accepts exactly 32 ASCII letters or digits and nothing more; for example, a 32-character hex
     * string matches, while a 31-character ID or one containing a hyphen does not.
     */
    private static final Pattern queueIdPattern = Pattern.compile("^[a-zA-Z0-9]{32}$");

    /**
     * Minutes subtracted from the current time by getDefaultTimestampForMetrics; for example, a
     * call at 10:05 yields 10:00.
     */
    private static final int DEFAULT_MINS_FOR_METRICS = 5;
    /**
     * Constructor
     *
     * @param servletContext
     */
    public MonitoringProcessorImpl(ServletContext servletContext){
        // The configuration service has to be stored first, because the next statement reads it
        // back through getConfigurationService() to build the repository service.
        setConfigurationService(getJobsConfigService(servletContext));
        // The first instance built this way creates the static connection service, and later
        // instances reuse that same object.
        setRepositoryService(
                new RepositoryServiceImpl(
                    servletContext, getConfigurationService(), getJobConnectionService(servletContext)));
    }

    @Override
    public JobDispatcher getJobDispatcher(String name)
    {
        return getRepositoryService().getJobDispatcher(name);
    }

    @Override
    public PaginatedResourceListResult<JobDispatcher> listJobDispatchers(PaginationParams pagination)
    {
        return getRepositoryService().getJobDispatchers(pagination);
    }

    @Override
    public PaginatedResourceListResult<DispatcherMetricCollection> listJobDispatcherMetricCollections(
        final String jobDispatcherName,
        final List<String> metricNameMatches,
        final List<String> metricQualifierMatches,
        final PaginationParams pagination,
        final TimestampParams period)
    {
        // The single optional dispatcher name becomes a set: just that name if it is known, or
        // every dispatcher name when it is null or empty. Note that the repository takes period
        // before pagination, the reverse of this method's parameter order.
        return getRepositoryService().listDispatchersMetricCollections(
            validateDispatcherNames(jobDispatcherName),
            metricNameMatches, metricQualifierMatches, period, pagination);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PaginatedResourceListResult<MetricCollection>
    listJobStepSchedulerMetricCollections(final List<String> metricNameMatches,
                                          final List<String> metricQualifierMatches,
                                          final PaginationParams pagination,
                                          final TimestampParams period)
    {
        return getRepositoryService().listStepSchedulerMetricCollections(
            metricNameMatches, metricQualifierMatches, period, pagination);
    }

    @Override
    public JobStepScheduler getJobStepScheduler()
    {
        return getRepositoryService().getJobStepScheduler();
    }

    @Override
    public JobBookKeeper getJobBookKeeper()
    {
        return getRepositoryService().getJobBookKeeper();
    }

    @Override
    public PaginatedResourceListResult<MetricCollection>
        listJobBookKeeperMetricCollections(final List<String> metricNameMatches,
                                           final List<String> metricQualifierMatches,
                                           final PaginationParams pagination,
                                           final TimestampParams period)
    {
        return getRepositoryService().listBookKeeperMetricCollections(
            metricNameMatches, metricQualifierMatches, period, pagination);
    }

    @Override
    public JobQueue getJobQueue(String jobQueueId, List<String> include)
    {
        return getRepositoryService().getJobQueue(jobQueueId, include);
    }

    @Override
    public PaginatedResourceListResult<JobQueue> listJobQueues(PaginationParams pagination,
                                                               final String headStatusBucketMatches,
                                                               final Integer executionsCountGreaterThan)
    {
        return getRepositoryService().listJobQueues(
            pagination, headStatusBucketMatches, executionsCountGreaterThan);
    }

    @Override
    public JobPurge getJobPurge()
    {
        return getRepositoryService().getJobPurge();
    }

    @Override
    public JobPurgePolicy getJobPurgePolicy(final String jobPurgePolicyName, List<String> include)
    {
        return getRepositoryService().getJobPurgePolicy(jobPurgePolicyName, include);
    }

    @Override
    public PaginatedResourceListResult<JobPurgePolicy> listJobPurgePolicies(List<String> include,
                                                                            PaginationParams pagination)
    {
        return getRepositoryService().listJobPurgePolicies(include, pagination);
    }

    @Override
    public PaginatedResourceListResult<MetricCollection> listJobPurgeMetricCollections(
        final List<String> metricNameMatches, final List<String> metricQualifierMatches,
        final List<String> jobs_purge_name_matches,
        final PaginationParams pagination, final TimestampParams period)
    {
        return getRepositoryService().listPurgeMetricCollections(
            metricNameMatches, metricQualifierMatches, jobs_purge_name_matches,
            period, pagination);
    }

    @Override
    public StepSchedulerStatus getStepSchedulerStatus()
    {
        return getRepositoryService().getStepSchedulerStatus();
    }

    @Override
    public StepSchedulerStatus getStepSchedulerStatusDetails() {
        return getRepositoryService().getStepSchedulerStatusDetails();
    }

    @Override
    public PaginatedResourceListResult<StepMetricInfo> getTotalSteps(final TimeParams interval, final PaginationParams pagination) {

        return getRepositoryService().getTotalSteps(interval, pagination);
    }

    @Override
    public PaginatedResourceListResult<StepMetricInfo> getStepsBacklog(final TimeParams interval, final PaginationParams pagination)
    {
        return getRepositoryService().getStepsBacklog(interval, pagination);
    }

    @Override
    public PaginatedResourceListResult<StepInfo> getStepsStats(final TimeParams timeParams, final PaginationParams pagination) {
        return getRepositoryService().getStepsStats(timeParams, pagination);
    }

    @Override
    public StepLogInfo getLogInfo(Long step_id)
    {
        // Rejects a missing step ID with a validation exception before any repository call is
        // made.
        if (step_id == null)
        {
            throw new JobServiceValidationException("step_id must be specified");
        }

        return getRepositoryService().getJobOutputErrorAndTraces(step_id);
    }

    @Override
    public Integer getRetriedStepsCount(final TimeParams timeParams)
    {
        return getRepositoryService().getRetriedStepsCount(timeParams);
    }

    @Override
    public PaginatedResourceListResult<StepRetriedJobsInfo> getRetriedStepsInfo(
    		HttpServletRequest requestContext,
    		final TimeParams timeParams,
			final PaginationParams pagination)
    {
        return getRepositoryService().getRetriedStepsInfo(requestContext, timeParams, pagination);
    }

    @Override
    public Integer getRetriedJobsCount(final TimeParams timeParams)
    {
        return getRepositoryService().getRetriedJobsCount(timeParams);
    }

    @Override
    public Integer getJobsExecutionCount(final TimeParams timeParams)
    {
        return getRepositoryService().getJobsExecutionCount(timeParams);
    }

    @Override
    public PaginatedResourceListResult<JobStatsInfo> getRetriedJobsInfo(
        HttpServletRequest requestContext, final TimeParams timeParams,
        PaginationParams pagination)
    {
        return getRepositoryService().getRetriedJobsInfo(requestContext, timeParams, pagination);
    }

    @Override
    public PaginatedResourceListResult<JobStatsInfo> getJobsExecutionDetails(
        final TimeParams timeParams, PaginationParams pagination)
    {
        return getRepositoryService().getJobsExecutionDetails(timeParams, pagination);
    }


    @Override
	public Collection<TargetInfo> getExecutionTargets(HttpServletRequest requestContext, String execId, String jobId) {
        return getRepositoryService().getExecutionTargets(requestContext, execId, jobId);
	}

	@Override
    public QueueDetailInfo getQueueDetailInfo(String queueId)
    {
        // An empty ID is reported as missing before the format check, so the caller gets a
        // different message from the one for a malformed ID.
        if (LangUtil.isEmpty(queueId))
        {
            throw new JobServiceValidationException("Missing queue ID");
        }
        // Only IDs of 32 alphanumeric characters reach the repository; any other ID is logged at
        // WARNING level and then rejected with a validation exception.
        if (!isValidQueueId(queueId))
        {
            logger.log(Level.WARNING, "Invalid Queue Id format {}", new Object[]{queueId});
            throw new JobServiceValidationException("Invalid Queue Id: " + queueId);
        }
        return getRepositoryService().getQueueDetailInfo(queueId);
    }

    @Override
    public Double getLongestExecutionTimeJobs()
    {
        return getRepositoryService().getLongestExecutionTimeJobs();
    }

    @Override
    public BookKeepingStepInfo getBookKeepingStepInfo()
    {
        // Builds the result from four separate repository calls, evaluated in argument order:
        // running task count, next date, last date and last duration.
        return new BookKeepingStepInfo(
            getRepositoryService().getRunningBookKeepingTaskCount(),
            getRepositoryService().getNextBookKeepingTaskDate(),
            getRepositoryService().getLastBookKeepingTaskDate(),
            getRepositoryService().getLastBookKeepingTaskDuration());
    }

    @Override
    public Integer getQueuedExecsCount(final TimeParams timeParams)
    {
        return getRepositoryService().getQueuedExecsCount(timeParams);
    }

    @Override
    public PaginatedResourceListResult<QueueInfo> getTopExecQueues(TimeParams timeParams, PaginationParams pagination)
    {
        return getRepositoryService().getTopExecQueues(timeParams, pagination);
    }

    @Override
    public PaginatedResourceListResult<StepSchedulerSteps> getStepSchedulerSteps(
        TimestampParams interval, PaginationParams pagination)
    {
        return getRepositoryService().getStepSchedulerSteps(interval, pagination);
    }

    @Override
    public ResourceListResult<StepSchedulerSteps> getStepSchedulerStepsLatest()
    {
        // The repository returns a plain list, which is wrapped in a result that carries no
        // pagination.
        return new ResourceListResult<StepSchedulerSteps>(
            getRepositoryService().getStepSchedulerStepsLatest());
    }

    @Override
    public StepSchedulerCycle getStepSchedulerCycles()
    {
        return getRepositoryService().getStepSchedulerCycles();
    }

    @Override
    public PaginatedResourceListResult<JobType> listJobTypes(HttpServletRequest requestContext,
                                                             PaginationParams pagination)
    {
        return getRepositoryService().listJobTypes(requestContext, pagination);
    }

    private static Timestamp parseTimestamp(String strTimestamp)
    {
        // Passes a null default, so an empty input resolves to the current time.
        return parseTimestamp(strTimestamp, null);
    }

    private static Timestamp parseTimestamp(String strTimestamp,
                                            Timestamp defaultTimestamp)
    {
        // Empty input never reaches the parser: the given default is used if there is one,
        // otherwise the current instant. Non-empty text is parsed by DateTimeUtils.
        if (LangUtil.isEmpty(strTimestamp))
        {
            if (null != defaultTimestamp)
            {
                return defaultTimestamp;
            }
            else
            {
                return Timestamp.from(java.time.Instant.now());
            }
        }

        return DateTimeUtils.parseTimestamp(strTimestamp);
    }

    private static Timestamp getDefaultTimestampForMetrics()
    {
        // For example, a call at 12:30:00 returns 12:25:00.
        return Timestamp.from(Instant.now().minus(DEFAULT_MINS_FOR_METRICS,
                                                  ChronoUnit.MINUTES));
    }

    private static boolean isValidQueueId(String queueId)
    {
        // The explicit null check is needed because Pattern.matcher throws NullPointerException on
        // a null input.
        if (queueId == null)
        {
            return false;
        }

        final Matcher idMatcher = queueIdPattern.matcher(queueId);

        return idMatcher.matches();
    }

    /**
     * Returns the configuration service
     *
     * @return
     */
    private JobsConfig getConfigurationService(){
        return configurationService;
    }

    /**
     * Sets the configuration service
     *
     * @param configurationSerivce
     */
    private void setConfigurationService(JobsConfig configurationSerivce){
        configurationService = configurationSerivce;
    }

    /**
     * Leaves both services null, so callers have to inject a repository through
     * setRepositoryService before using the delegating methods.
     */
    public MonitoringProcessorImpl(){

    }

    /**
     * Returns the repository service
     *
     * @return
     */
    private RepositoryService getRepositoryService(){
        return repositoryService;
    }

    /**
     * Sets the repository service
     *
     * @param repositoryService
     */
    public void setRepositoryService(RepositoryService repositoryService){
        // Public so that a repository service can be supplied from outside, which is needed after
        // the no-argument constructor.
        this.repositoryService = repositoryService;
    }

    private Collection<ParameterContextDetails> getAllDispatchers()
    {
        // Every parameter context except the GLOBAL type counts as a dispatcher. The configuration
        // list is read again on each call, so the result reflects the current configuration.
        return getConfigurationService().listContexts().stream()
                .filter(x -> x.getType() != ParameterContext.Type.GLOBAL)
                .collect(Collectors.toList());
    }

    private Set<String> validateDispatcherNames(final String dispatcherName)
    {
        // A given name is matched case-insensitively, but the returned set holds the name as the
        // caller spelled it; for example, "disp1" matching a configured "DISP1" returns {"disp1"}.
        final Set<String> ret = new HashSet<String>();
        if (dispatcherName != null && !dispatcherName.isEmpty())
        {
            final ParameterContextDetails dispatcher = validateDispatcherName(dispatcherName);
            if (dispatcher == null)
            {
                // An unknown dispatcher name is treated as a missing resource, not a validation
                // failure.
                throw new JobServiceResourceException(
                    "Invalid dispatcher name: " + dispatcherName);
            }
            ret.add(dispatcherName);
        }
        else
        {
            // A null or empty name selects all dispatchers.
            ret.addAll(getDispatcherNames());
        }

        return ret;
    }

    private Set<String> getDispatcherNames()
    {
        // Collecting into a set collapses any contexts that share a name.
        return getAllDispatchers().stream()
                .map(dispatcher -> dispatcher.getName())
                .collect(Collectors.toSet());
    }

    private ParameterContextDetails validateDispatcherName(
        final String dispatcherName)
    {
        // Both sides are upper-cased through the local helper before comparison, and the first
        // matching context is returned; null means no match.
        return getAllDispatchers().stream()
                .filter(x -> toUpperCase(x.getName())
                    .equals(toUpperCase(dispatcherName)))
                .findFirst().orElse(null);
    }

    private JobConnectionService getJobConnectionService(
        ServletContext servletContext)
    {
        // Double check lock pattern
        if (connSvc == null)
        {
            // This is the second null check inside the lock. Without it, two threads that both
            // passed the first check would each create a connection service and an entity manager
            // factory.
            synchronized (LOCK_CONN)
            {
                if (connSvc == null)
                {
                    // The platform connection service is looked up from the servlet context by its
                    // class name and wrapped in a JobConnectionService.
                    ConnectionService cs = (ConnectionService) ServiceUtil
                        .getService(servletContext,
                                    ConnectionService.class.getName());

                    // Create connection service
                    connSvc = new JobConnectionService(cs);

                    // Create the entity manager factory for the model
                    Map<String, String> props = new HashMap<String, String>();
                    // Creates the factory for the named persistence unit with an empty property
                    // map, so only the unit's own configuration applies.
                    s_emFactory = Persistence.createEntityManagerFactory(
                        "emCoreModel", props);
                }
            }
        }
        return connSvc;
    }

    private JobsConfig getJobsConfigService(ServletContext servletContext)
    {
        // The service is registered under the JobsConfigService class name and cast to the
        // JobsConfig interface. The cast fails with ClassCastException if the registered object
        // does not implement it.
        return (JobsConfig) ServiceUtil.getService(servletContext,
                                                   JobsConfigService.class
                                                       .getName());
    }

    private String toUpperCase(String string)
    {
        String ret = string;
        // Null and empty strings come back unchanged. Any other string goes through
        // String.toUpperCase(), which uses the default locale.
        if (string != null && !string.isEmpty())
        {
            ret = string.toUpperCase();
        }
        return ret;
    }

}
