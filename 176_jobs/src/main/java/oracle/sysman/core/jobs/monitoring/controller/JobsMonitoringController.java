/*
 * Serves read-only JSON GET endpoints for monitoring job dispatchers, the step scheduler, job
 * queues, the bookkeeper, job purge and job types. Each endpoint binds its path, query and bean
 * parameters, then hands a lambda to the inherited wrap. wrap runs the processor call, refreshes
 * resource links from the current request when the result is an AbstractResourceResult, and turns
 * any exception into an error response. All endpoints share one lazily created MonitoringProcessor
 * held in a volatile field. setMonitoringProcessor can install a different one, and once the field
 * is non-null the lazy initializer never replaces it.
 */
package oracle.sysman.core.jobs.monitoring.controller;

import java.util.List;

import javax.ws.rs.BeanParam;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.jobs.monitoring.processor.MonitoringProcessor;
import oracle.sysman.core.jobs.monitoring.processor.MonitoringProcessorImpl;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * REST controller for Job Framework & Service related monitoring operations
 * 
 *
 */
@Path("/")
public class JobsMonitoringController extends JobServiceController {

	private final static Logger logger = Logger.getLogger(MonitoringController.class);
	
	// CONSTANTS
	public static final String PATH_API_ROOT = "/em/api";

	public static final String PATH_LIST_DISPATCHERS = "/jobDispatchers";
	public static final String PATH_GET_DISPATCHER = "/jobDispatchers/{jobDispatcherName}";
	/**
	 * JAX-RS prefers literal segments over templates when matching, so
	 * "/jobDispatchers/metricCollections" reaches the collections endpoint instead of being read
	 * as a dispatcher named "metricCollections".
	 */
	public static final String PATH_LIST_DISPATCHER_METRIC_COLLECTIONS = "/jobDispatchers/metricCollections";

	public static final String PATH_GET_STEP_SCHEDULER = "/jobStepScheduler";
	public static final String PATH_LIST_STEP_SCHEDULER_METRIC_COLLECTIONS = "/jobStepScheduler/metricCollections";

	public static final String PATH_LIST_QUEUES = "/jobQueues";
	public static final String PATH_GET_QUEUE = "/jobQueues/{jobQueueId}";
	
	public static final String PATH_GET_BOOKKEEPER = "/jobBookKeeper";
	public static final String PATH_LIST_BOOKKEEPER_METRIC_COLLECTIONS = "/jobBookKeeper/metricCollections";

	public static final String PATH_GET_JOB_PURGE = "/jobPurge";
    public static final String PATH_LIST_JOB_PURGE_METRIC_COLLECTIONS = "/jobPurge/metricCollections";
    public static final String PATH_LIST_JOB_PURGE_POLICIES = "/jobPurge/policies";
    public static final String PATH_GET_JOB_PURGE_POLICY = "/jobPurge/policies/{policyName}";
    
	public static final String PATH_LIST_JOB_TYPES = "/jobTypes";

	// PRIVATE VARIABLES
	private volatile MonitoringProcessor monitoringProcessor;

	// PUBLIC API
    @GET
    @Path(PATH_LIST_DISPATCHERS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobDispatchers(@BeanParam PaginationParams pagination) {
    	// PaginationParams is filled from limit (default 25), page, withTotal and include; when
    	// the processor returns a paginated result, wrap adds previous and next links to it.
    	return wrap(() -> getMonitoringProcessor().listJobDispatchers(pagination));
    }
    
    @GET
    @Path(PATH_GET_DISPATCHER)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobDispatcher(@PathParam("jobDispatcherName") String jobDispatcherName) {
    	// If the processor throws a JobServiceException, wrap answers with that exception's own
    	// status and error code; any other exception is logged and mapped to a generic error
    	// response.
    	return wrap(() -> getMonitoringProcessor().getJobDispatcher(jobDispatcherName));
    }
    
    @GET
    @Path(PATH_LIST_DISPATCHER_METRIC_COLLECTIONS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobDispatcherMetricCollections(@QueryParam("jobDispatcherName") String jobDispatcherName,
    		@QueryParam("metricNameMatches") List<String> metricNameMatches,
    		@QueryParam("metricQualifierMatches") List<String> metricQualifierMatches,
    		@BeanParam PaginationParams pagination,
    		@BeanParam TimestampParams period) {
    	// A repeated query parameter such as ?metricNameMatches=a&metricNameMatches=b collects
    	// into a two-element list, and an absent one gives an empty list. Each TimestampParams
    	// field stays null when its parameter is missing.
    	return wrap(() -> getMonitoringProcessor().listJobDispatcherMetricCollections(jobDispatcherName,
    			metricNameMatches, metricQualifierMatches, pagination, period));
    }
    
    @GET
    @Path(PATH_GET_STEP_SCHEDULER)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobStepScheduler() {
    	// Takes no parameters, but still goes through wrap so that errors and links are handled
    	// like every other endpoint.
    	return wrap(() -> getMonitoringProcessor().getJobStepScheduler());
    }

    
    @GET
    @Path(PATH_LIST_STEP_SCHEDULER_METRIC_COLLECTIONS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobStepSchedulerMetricCollections(@QueryParam("metricNameMatches") List<String> metricNameMatches,
    		@QueryParam("metricQualifierMatches") List<String> metricQualifierMatches,
    		@BeanParam PaginationParams pagination,
    		@BeanParam TimestampParams period) {
    	return wrap(() -> getMonitoringProcessor().listJobStepSchedulerMetricCollections(metricNameMatches,
    			metricQualifierMatches,pagination, period));
    }
    
    
    @GET
    @Path(PATH_GET_BOOKKEEPER)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobBookKeeper() {
    	return wrap(() -> getMonitoringProcessor().getJobBookKeeper());
    }
    
    @GET
    @Path(PATH_LIST_BOOKKEEPER_METRIC_COLLECTIONS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobBookKeeperMetricCollections(@QueryParam("metricNameMatches") List<String> metricNameMatches,
       		@QueryParam("metricQualifierMatches") List<String> metricQualifierMatches,
       		@BeanParam PaginationParams pagination,
    		@BeanParam TimestampParams period) {
    	return wrap(() -> getMonitoringProcessor().listJobBookKeeperMetricCollections(metricNameMatches,
    			metricQualifierMatches,pagination,period));
    }
    
    
    @GET
    @Path(PATH_GET_QUEUE)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobQueue(@PathParam("jobQueueId") String jobQueueId,
    		@QueryParam("include") List<String> include) {
    	// Here include is read directly rather than through PaginationParams, because this
    	// endpoint returns a single queue and has no pagination.
    	return wrap(() -> getMonitoringProcessor().getJobQueue(jobQueueId, include));
    }
    
    
    @GET
    @Path(PATH_LIST_QUEUES)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobQueues(@BeanParam PaginationParams pagination,
    		@QueryParam("headStatusBucketMatches") String headStatusBucketMatches,
    		@QueryParam("executionsCountGreaterThan") Integer executionsCountGreaterThan) {
    	// executionsCountGreaterThan is an Integer, so an absent parameter arrives as null rather
    	// than 0. A non-numeric value fails JAX-RS conversion before this method runs, so wrap
    	// never sees it.
    	return wrap(() -> getMonitoringProcessor().listJobQueues(pagination,headStatusBucketMatches,
    			executionsCountGreaterThan));
    }
    
    @GET
    @Path(PATH_GET_JOB_PURGE)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobPurge() {
        return wrap(() -> getMonitoringProcessor().getJobPurge());
    }
    
    @GET
    @Path(PATH_GET_JOB_PURGE_POLICY)
    @Produces(MediaType.APPLICATION_JSON)
	public Response getJobPurgePolicy(@PathParam("policyName") String policyName,
			@QueryParam("include") List<String> include) {
		return wrap(() -> getMonitoringProcessor().getJobPurgePolicy(policyName, include));
	}
    
    @GET
    @Path(PATH_LIST_JOB_PURGE_POLICIES)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobPurgePolicies(@QueryParam("include") List<String> include,
    		@BeanParam PaginationParams pagination) {
    	// The explicit include parameter and PaginationParams.include both bind the same "include"
    	// query parameter. For example, ?include=total reaches the processor twice and also makes
    	// pagination.includeTotal() true.
    	return wrap(() -> getMonitoringProcessor().listJobPurgePolicies(include, pagination));
    }
    
    @GET
    @Path(PATH_LIST_JOB_PURGE_METRIC_COLLECTIONS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobPurgeMetricCollections(@QueryParam("metricNameMatches") List<String> metricNameMatches,
    		@QueryParam("metricQualifierMatches") List<String> metricQualifierMatches,
    		@QueryParam("policyNameMatches") List<String> policyNameMatches,
    		@BeanParam PaginationParams pagination, @BeanParam TimestampParams period) {
    	return wrap(() -> getMonitoringProcessor().listJobPurgeMetricCollections(metricNameMatches, 
    			metricQualifierMatches, policyNameMatches, pagination, period));
    }

    @GET
    @Path(PATH_LIST_JOB_TYPES)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listJobTypes(@BeanParam PaginationParams pagination) {
        // Unlike the other list endpoints, this one also passes the current request req, which is
        // inherited from the base service.
        return wrap(() -> getMonitoringProcessor().listJobTypes(req, pagination));
    }

	/**
	 * Uses double-checked locking. The volatile field lets a thread that skips the lock see a
	 * fully built processor. If two first requests race, both see null and one of them creates the
	 * processor; the other then finds it non-null inside the lock and returns that same instance.
	 */
	private MonitoringProcessor getMonitoringProcessor() {
        if (null == monitoringProcessor) {
            synchronized (this) {
                if (null == monitoringProcessor) {
                	if (logger.isLoggable(Level.FINEST)) {
                		logger.finest("Initializing new MonitoringProcessor");
                	}
                    // The processor is built from the servlet context on first use rather than in
                    // a constructor.
                    monitoringProcessor = new MonitoringProcessorImpl(cfg.getServletContext());
                }
            }
        }
        return monitoringProcessor;
    }

    /**
     * Package-private and synchronized on the same monitor as the initializer. A processor set
     * before the first request is the one getMonitoringProcessor returns; a processor set later
     * replaces the cached one for subsequent calls.
     */
    synchronized void setMonitoringProcessor(MonitoringProcessor monitoringProcessor) {
        this.monitoringProcessor = monitoringProcessor;
    }
}
