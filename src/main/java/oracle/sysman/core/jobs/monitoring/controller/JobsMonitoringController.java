/*
 * Exposes job-system monitoring as REST endpoints for dispatchers, the step scheduler, the
 * bookkeeper, queues, job purge and its policies, and job types, several with metric-collection
 * listings. Each endpoint binds its path, query or body input and hands a lambda to the inherited
 * wrap, which calls the MonitoringProcessor only inside its try block, so processor failures
 * become error responses. The processor is created lazily on first use or supplied through the
 * package-private setter, and every request to one controller object shares it.
 */
package oracle.sysman.core.jobs.monitoring.controller;

import java.util.List;

import javax.ws.rs.BeanParam;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.jobs.monitoring.data.DelayedSummarize;
import oracle.sysman.core.jobs.monitoring.processor.MonitoringProcessor;
import oracle.sysman.core.jobs.monitoring.processor.MonitoringProcessorImpl;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/")
public class JobsMonitoringController extends JobServiceController {
    /**
     * Initialize logger
     */
    private static final Logger logger = Logger.getLogger(MonitoringController.class);

    /**
     * volatile so a thread that sees a non-null value outside the lock in getMonitoringProcessor
     * also sees a fully constructed processor; null until first use or setMonitoringProcessor.
     */
    private volatile MonitoringProcessor monitoringProcessor;

    // REST resource paths
    public static final String PATH_API_ROOT = "/em/api";
    public static final String PATH_LIST_DISPATCHERS = "/jobDispatchers";
    /**
     * A dispatcher name is one path segment; a request for /jobDispatchers/metricCollections still
     * reaches the metric listing, because JAX-RS ranks templates with more literal characters
     * ahead of those with variables.
     */
    public static final String PATH_GET_DISPATCHER               = PATH_LIST_DISPATCHERS + "/{jobDispatcherName}";
    public static final String PATH_LIST_DISPATCHER_METRIC_COLLECTIONS = PATH_LIST_DISPATCHERS + "/metricCollections";
    public static final String PATH_GET_STEP_SCHEDULER = "/jobStepScheduler";
    public static final String PATH_LIST_STEP_SCHEDULER_METRIC_COLLECTIONS = PATH_GET_STEP_SCHEDULER + "/metricCollections";
    public static final String PATH_LIST_QUEUES = "/jobQueues";
    public static final String PATH_GET_QUEUE = PATH_LIST_QUEUES + "/{jobQueueId}";
    /**
     * The {jobQueueId} template matches a single segment, so /jobQueues/query/longest and
     * /jobQueues/query/delayed, with two segments, never reach getJobQueue.
     */
    public static final String PATH_LIST_LONGEST_QUEUES = PATH_LIST_QUEUES + "/query/longest";
    public static final String PATH_LIST_DELAYED_QUEUES = PATH_LIST_QUEUES + "/query/delayed";
    public static final String PATH_QUEUES_SUMMARIZE_ACTION = PATH_LIST_QUEUES + "/actions/summarize";
    public static final String PATH_GET_BOOKKEEPER = "/jobBookKeeper";
    public static final String PATH_LIST_BOOKKEEPER_METRIC_COLLECTIONS = PATH_GET_BOOKKEEPER + "/metricCollections";
    public static final String PATH_GET_JOB_PURGE                   = "/jobPurge";
    public static final String PATH_LIST_JOB_PURGE_METRIC_COLLECTIONS = PATH_GET_JOB_PURGE + "/metricCollections";
    public static final String PATH_LIST_JOB_PURGE_POLICIES       = PATH_GET_JOB_PURGE + "/policies";
    public static final String PATH_GET_JOB_PURGE_POLICY       =  PATH_LIST_JOB_PURGE_POLICIES + "/{policyName}";
    public static final String PATH_LIST_JOB_TYPES       = "/jobTypes";

    /**
     * PaginationParams is filled from the sort, limit, page, withTotal and include query
     * parameters; when absent, limit defaults to 25 and withTotal to false.
     */
    @GET
    @Path(PATH_LIST_DISPATCHERS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobDispatchers(@BeanParam PaginationParams pagination)
    {
        // If the processor returns an AbstractResourceResult, wrap updates its links from this
        // request, which for a paginated result adds previous and next page links.
        return wrap(() -> getMonitoringProcessor().listJobDispatchers(pagination));
    }

    @GET
    @Path(PATH_GET_DISPATCHER)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobDispatcher(@PathParam("jobDispatcherName") String jobDispatcherName)
	{
        return wrap(() -> getMonitoringProcessor().getJobDispatcher(jobDispatcherName));
	}

    @GET
    @Path(PATH_LIST_DISPATCHER_METRIC_COLLECTIONS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobDispatcherMetricCollections(
        @QueryParam("jobDispatcherName")  String jobDispatcherName,
        @QueryParam("metricNameMatches") List<String> metricNameMatches,
        @QueryParam("metricQualifierMatches") List<String> metricQualifierMatches,
        @QueryParam("aggregateInterval") String aggregateInterval,
        @QueryParam("aggregateFunction") String aggregateFunction,
        @BeanParam PaginationParams pagination,
        @BeanParam TimestampParams period)
    {
        // The arguments are captured by the lambda and used only when wrap calls it; repeated
        // metricNameMatches or metricQualifierMatches values arrive as separate list elements, and
        // a missing one as an empty list.
        return wrap(() -> getMonitoringProcessor().listJobDispatcherMetricCollections(jobDispatcherName, metricNameMatches, metricQualifierMatches, aggregateInterval, aggregateFunction, pagination, period));
    }

    @GET
    @Path(PATH_GET_STEP_SCHEDULER)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobStepScheduler()
	{
        // A no-argument lambda fits both wrap overloads; Java picks the Supplier one when the
        // processor method returns a value, and the Runnable one, answering 204 No Content, only
        // when it returns void.
        return wrap(() -> getMonitoringProcessor().getJobStepScheduler());
	}

    @GET
    @Path(PATH_LIST_STEP_SCHEDULER_METRIC_COLLECTIONS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobStepSchedulerMetricCollections(
        @QueryParam("metricNameMatches") List<String> metricNameMatches,
        @QueryParam("metricQualifierMatches") List<String> metricQualifierMatches,
        @QueryParam("aggregateInterval") String aggregateInterval,
        @QueryParam("aggregateFunction") String aggregateFunction,
        @BeanParam PaginationParams pagination,
        @BeanParam TimestampParams period)
    {
        return wrap(() -> getMonitoringProcessor().listJobStepSchedulerMetricCollections(metricNameMatches, metricQualifierMatches, aggregateInterval, aggregateFunction, pagination, period));
    }

    @GET
    @Path(PATH_GET_BOOKKEEPER)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobBookKeeper()
	{
        return wrap(() -> getMonitoringProcessor().getJobBookKeeper());
	}

    @GET
    @Path(PATH_LIST_BOOKKEEPER_METRIC_COLLECTIONS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobBookKeeperMetricCollections(
        @QueryParam("metricNameMatches") List<String> metricNameMatches,
        @QueryParam("metricQualifierMatches") List<String> metricQualifierMatches,
        @QueryParam("aggregateInterval") String aggregateInterval,
        @QueryParam("aggregateFunction") String aggregateFunction,
        @BeanParam PaginationParams pagination,
        @BeanParam TimestampParams period)
    {
        return wrap(() -> getMonitoringProcessor().listJobBookKeeperMetricCollections(metricNameMatches, metricQualifierMatches, aggregateInterval, aggregateFunction , pagination, period));
    }

    @GET
    @Path(PATH_GET_QUEUE)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobQueue(@PathParam("jobQueueId") String jobQueueId,
									@QueryParam("include") List<String> include)
	{
        // The include values are passed as given; how they are read is left to the processor.
        return wrap(() -> getMonitoringProcessor().getJobQueue(jobQueueId, include));
	}

    @GET
    @Path(PATH_LIST_QUEUES)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobQueues()
    {
        // The three queue listings bind no typed parameters: getAllQueryParameters hands every
        // query parameter with all its values to the processor as raw strings, and the map is
        // built inside wrap's try block.
        return wrap(() -> getMonitoringProcessor().listJobQueues(getAllQueryParameters()));
    }

    @GET
    @Path(PATH_LIST_LONGEST_QUEUES)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listLongestJobQueues()
    {
        return wrap(() -> getMonitoringProcessor().listLongestJobQueues(getAllQueryParameters()));
    }

    @GET
    @Path(PATH_LIST_DELAYED_QUEUES)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listDelayedJobQueues()
    {
        return wrap(() -> getMonitoringProcessor().listDelayedJobQueues(getAllQueryParameters()));
    }
    @POST
    @Path(PATH_QUEUES_SUMMARIZE_ACTION)
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response summarizeJobQueues(DelayedSummarize parameters)
    {
        // The JSON body is bound to DelayedSummarize before this method runs, so a body that
        // cannot be read fails before wrap is reached.
        return wrap(() -> getMonitoringProcessor().summarizeJobQueues(parameters));
    }

    @GET
    @Path(PATH_GET_JOB_PURGE)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobPurge()
    {
        return wrap(() -> getMonitoringProcessor().getJobPurge());
    }

    @GET
    @Path(PATH_GET_JOB_PURGE_POLICY)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobPurgePolicy(@PathParam("policyName") String policyName,
                    @QueryParam("include") List<String> include)
    {
        return wrap(() -> getMonitoringProcessor().getJobPurgePolicy(policyName, include));
    }

    @GET
    @Path(PATH_LIST_JOB_PURGE_POLICIES)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobPurgePolicies(
        @QueryParam("include") List<String> include,
        @BeanParam PaginationParams pagination)
    {
        // include is bound twice from the same query parameter, here and as
        // PaginationParams.include, so ?include=total reaches the processor's include list and
        // also makes pagination.includeTotal() true.
        return wrap(() -> getMonitoringProcessor().listJobPurgePolicies(include, pagination));
    }
    @GET
    @Path(PATH_LIST_JOB_PURGE_METRIC_COLLECTIONS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobPurgeMetricCollections(
        @QueryParam("metricNameMatches") List<String> metricNameMatches,
        @QueryParam("metricQualifierMatches") List<String> metricQualifierMatches,
        @QueryParam("policyNameMatches") List<String> policyNameMatches,
        @QueryParam("aggregateInterval") String aggregateInterval,
        @QueryParam("aggregateFunction") String aggregateFunction,
        @BeanParam PaginationParams pagination,
        @BeanParam TimestampParams period)
    {
        // Besides the metric name and qualifier filters of the other metric listings, this one
        // also filters by policyNameMatches.
        return wrap(() -> getMonitoringProcessor().listJobPurgeMetricCollections(metricNameMatches, metricQualifierMatches, policyNameMatches, aggregateInterval, aggregateFunction, pagination, period));
    }


    @GET
    @Path(PATH_LIST_JOB_TYPES)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobTypes(@BeanParam PaginationParams pagination)
    {
        // Unlike the other endpoints, this passes the raw request to the processor along with the
        // pagination values.
        return wrap(() -> getMonitoringProcessor().listJobTypes(req, pagination));
    }

    /**
     * Return MonitoringProcessor object used by this controller
     *
     * Lazy initialization with thread-safety
     *
     * @return the monitoring processor
     */
    private MonitoringProcessor getMonitoringProcessor()
    {
        // Double-checked locking: the first check skips the lock once a processor exists, and the
        // second, inside the lock, keeps two first callers from each building one.
        if (null == monitoringProcessor) {
            synchronized (this) {
                if (null == monitoringProcessor) {
                    if (logger.isLoggable(Level.FINEST)) {
                        logger.finest("Initializing new MonitoringProcessor");
                    }
                    // The servlet context from the inherited cfg is read only here, on first
                    // creation, and not at all when a processor was set beforehand.
                    monitoringProcessor = new MonitoringProcessorImpl(cfg.getServletContext());
                }
            }
        }

        return monitoringProcessor;
    }

    /**
     * @param monitoringProcessor The monitoringProcessor to set.
     */
    synchronized void setMonitoringProcessor(MonitoringProcessor monitoringProcessor)
    {
        // Uses the same lock on this as the lazy creation, so a set cannot interleave with it;
        // setting null makes the next call create a new MonitoringProcessorImpl.
        this.monitoringProcessor = monitoringProcessor;
    }
}
