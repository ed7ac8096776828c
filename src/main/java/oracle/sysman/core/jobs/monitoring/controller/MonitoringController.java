/*
 * Serves JSON GET endpoints under a fixed path for step and job monitoring: log info, processed
 * and backlog step statistics, retry counts and details, execution counts and details, execution
 * targets, and the longest job time. Each handler passes a lambda to the inherited wrap, which
 * calls the processor, refreshes links on AbstractResourceResult results, and maps exceptions to
 * error responses. The count and time endpoints place a single scalar under one key through
 * JsonUtils.createObject. The processor is created lazily once per controller instance, is shared
 * by all endpoints, and can be replaced through setMonitoringProcessor.
 */
package oracle.sysman.core.jobs.monitoring.controller;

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
import oracle.sysman.core.jobs.monitoring.service.JsonUtils;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/emws/emcore/jobService/monitoring")
public class MonitoringController extends JobServiceController {

	private final static Logger logger = Logger.getLogger(MonitoringController.class);
    private static final String RESPONSE_KEY_COUNT = "count";
    private static final String LONGEST_JOB_TIME = "time";
	
	private volatile MonitoringProcessor monitoringProcessor;

    /**
     * Get steps log file information
     * 
     * @param step_id
     */
    @GET
    @Path("/steps/{step_id}/logs")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getLogInfo(@PathParam("step_id") Long step_id) {
    	// step_id is a Long, so a non-numeric path segment fails JAX-RS conversion before this
    	// method runs.
    	return wrap(() ->getMonitoringProcessor().getLogInfo(step_id));
    }
    
    @GET
    @Path("/steps/statistics/processed")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTotalSteps(@BeanParam TimeParams interval, @BeanParam PaginationParams pagination) {
    	return wrap(() -> getMonitoringProcessor().getTotalSteps(interval, pagination));
    }
    
    @GET
    @Path("/steps/statistics/backlog")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getStepsBacklog(@BeanParam TimeParams interval, @BeanParam PaginationParams pagination) {
    	return wrap(() -> getMonitoringProcessor().getStepsBacklog(interval, pagination));
    }
    
    @GET
    @Path("/steps/executions/details")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getStepsExecutionDetails(@BeanParam TimeParams timeParams, @BeanParam PaginationParams pagination) {
        return wrap(() -> getMonitoringProcessor().getStepsStats(timeParams, pagination));
    }
    
   
    @GET
    @Path("/steps/retries/count")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getRetriedStepsCount(@BeanParam TimeParams timeParams) {
        // The processor returns a bare Integer, and this lambda places it under the key "count".
        // For example, 7 retried steps become an object with count 7.
        return wrap(() -> {
            Integer count = getMonitoringProcessor().getRetriedStepsCount(timeParams);
            return JsonUtils.createObject(RESPONSE_KEY_COUNT, count);
        });
    }
    
    @GET
    @Path("/steps/retries/details")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getRetriedStepsDetails(@BeanParam TimeParams timeParams, @BeanParam PaginationParams pagination) {
        // Like the other retry and target detail calls, this passes the current request req along
        // with the time and pagination beans.
        return wrap(() -> getMonitoringProcessor().getRetriedStepsInfo(req, timeParams, pagination));
    }
    
    @GET
    @Path("/jobs/retries/count")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getRetriedJobsCount(@BeanParam TimeParams timeParams) {
        return wrap(() -> {
            Integer count = getMonitoringProcessor().getRetriedJobsCount(timeParams);
            return JsonUtils.createObject(RESPONSE_KEY_COUNT, count);
        });
    }
    
    @GET
    @Path("/jobs/retries/details")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getRetriedJobsDetails(@BeanParam TimeParams timeParams, @BeanParam PaginationParams pagination) {
        return wrap(() -> getMonitoringProcessor().getRetriedJobsInfo(req, timeParams, pagination));
    }
    
    @GET
    @Path("/jobs/executions/count")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobsExecutionCount(@BeanParam TimeParams timeParams) {
        return wrap(() -> {
            Integer count = getMonitoringProcessor().getJobsExecutionCount(timeParams);
            return JsonUtils.createObject(RESPONSE_KEY_COUNT, count);
        });
    }
    
    @GET
    @Path("/jobs/executions/details")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobsExecutionDetails(@BeanParam TimeParams timeParams, @BeanParam PaginationParams pagination) {
    	return wrap(() -> getMonitoringProcessor().getJobsExecutionDetails(timeParams, pagination));
    }
    
    @GET
    @Path("/jobs/targets")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getExecutionTargets(@QueryParam("execId") String execId, @QueryParam("jobId") String jobId) {
        // execId and jobId are plain Strings that are null when absent; nothing here requires
        // either one to be given.
        return wrap(() -> getMonitoringProcessor().getExecutionTargets(req, execId, jobId));
    }
    
    @GET
    @Path("/jobs/longTime")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getLongestExecutionTimeJobs() {
        return wrap(() -> {
            // The Double from the processor is placed under the key "time" instead of "count".
            Double longestTime = getMonitoringProcessor().getLongestExecutionTimeJobs();
            return JsonUtils.createObject(LONGEST_JOB_TIME, longestTime);
        });
    }
    
	/**
	 * Uses the same double-checked lazy initialization as the other monitoring controller, but
	 * logs at FINEST without an isLoggable guard.
	 */
	private MonitoringProcessor getMonitoringProcessor() {
        if (null == monitoringProcessor) {
            synchronized (this) {
                if (null == monitoringProcessor) {
                	logger.finest("Initializing new MonitoringProcessor");
                    monitoringProcessor = new MonitoringProcessorImpl(cfg.getServletContext());
                }
            }
        }
        return monitoringProcessor;
    }

    /**
     * Synchronized on the same monitor as the lazy initializer, so an injected processor replaces
     * or preempts the one built from the servlet context.
     */
    synchronized void setMonitoringProcessor(MonitoringProcessor monitoringProcessor) {
        this.monitoringProcessor = monitoringProcessor;
    }
}
