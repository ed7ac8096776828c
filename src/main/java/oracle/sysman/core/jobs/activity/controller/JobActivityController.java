/*
 * Maps the REST routes for jobs, executions, steps, parameters and targets onto calls to one
 * JobActivityProcessor. Each handler takes the path variables, query filters and bean-bound
 * parameter groups that JAX-RS extracts. It hands them unchanged to the matching processor method
 * inside a lambda and returns whatever the inherited wrap produces from that lambda. One processor
 * serves all requests to an instance. It is created lazily on first use unless the setter
 * installed one beforehand.
 */
package oracle.sysman.core.jobs.activity.controller;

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

import oracle.sysman.core.jobs.activity.data.CreateJobDetails;
import oracle.sysman.core.jobs.activity.data.CreationTimeSummarize;
import oracle.sysman.core.jobs.activity.data.StartTimeSummarize;
import oracle.sysman.core.jobs.activity.processor.JobActivityProcessor;
import oracle.sysman.core.jobs.activity.processor.JobActivityProcessorImpl;
import oracle.sysman.core.jobs.monitoring.controller.JobServiceController;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.StartEndTimeParams;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/")
public class JobActivityController extends JobServiceController {

  private static final Logger logger = Logger.getLogger(JobActivityController.class);
  
  public static final String PATH_API_ROOT = "/em/api";
  public static final String PATH_LIST_JOBS = "/jobs";
  public static final String PATH_GET_JOB = "/jobs/{jobId}";
  public static final String PATH_GET_JOB_PARAMETERS = "/jobs/{jobId}/parameters";
  public static final String PATH_GET_JOB_TARGETS = "/jobs/{jobId}/targets";

  public static final String PATH_LIST_EXECUTIONS = "/jobs/{jobId}/executions";
  public static final String PATH_GET_EXECUTION = "/jobs/{jobId}/executions/{executionId}";
  public static final String PATH_LIST_STEPS = "/jobs/{jobId}/executions/{executionId}/steps";
  public static final String PATH_GET_STEP = "/jobs/{jobId}/executions/{executionId}/steps/{stepId}";
  public static final String PATH_LIST_EXECUTION_PARAMETERS = "/jobs/{jobId}/executions/{executionId}/parameters";
  public static final String PATH_LIST_EXECUTION_TARGETS = "/jobs/{jobId}/executions/{executionId}/targets";

  public static final String PATH_JOBS_SUMMARIZE_ACTION = "/jobs/actions/summarize";
  public static final String PATH_EXECUTIONS_SUMMARIZE_ACTION = "/jobs/{jobId}/executions/actions/summarize";
  public static final String PATH_STEPS_SUMMARIZE_ACTION = "/jobs/{jobId}/executions/{executionId}/steps/actions/summarize";

  /**
   * Volatile so that a thread which sees a non-null reference through the unlocked first check in
   * getJobActivityProcessor also sees a fully constructed processor.
   */
  private volatile JobActivityProcessor jobActivityProcessor;

  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @Path("/jobs")
  public Response createJob(CreateJobDetails body) {
    // The JSON body is bound to CreateJobDetails before this method runs. The processor is looked
    // up inside the lambda rather than at method entry.
    return wrap(() -> getJobActivityProcessor().createJob(body));
  }

  @GET
  @Path("/jobs/{jobId}/executions/{executionId}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getExecution(@PathParam("jobId") String jobId, @PathParam("executionId") String executionId,
      @QueryParam("expand") List<String> expand) {
    // expand is repeatable: ?expand=a&expand=b arrives as [a, b], and with none given JAX-RS
    // supplies an empty list rather than null.
    return wrap(() -> getJobActivityProcessor().getExecution(jobId, executionId, expand));
  }

  @GET
  @Path("/jobs/{jobId}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getJob(@PathParam("jobId") String jobId, @QueryParam("expand") List<String> expand) {
    // The job id is passed on as a raw String, so any format check on it belongs to the processor.
    return wrap(() -> getJobActivityProcessor().getJob(jobId, expand));
  }

  @GET
  @Path("/jobs/{jobId}/executions/{executionId}/steps/{stepId}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getStep(@PathParam("jobId") String jobId, @PathParam("executionId") String executionId,
      @PathParam("stepId") String stepId, @QueryParam("include") List<String> include) {
    // Unlike the other single-item reads, this one takes its optional selectors from the "include"
    // parameter, not "expand".
    return wrap(() -> getJobActivityProcessor().getStep(jobId, executionId, stepId, include));
  }

  @GET
  @Path("/jobs/{jobId}/executions/{executionId}/parameters")
  @Produces(MediaType.APPLICATION_JSON)
  public Response listExecutionParameters(@PathParam("jobId") String jobId,
      @PathParam("executionId") String executionId, @QueryParam("name") List<String> name,
      @QueryParam("type") List<String> type, @QueryParam("nameMatches") String nameMatches,
      @BeanParam PaginationParams pagination) {
    // Single-value filters such as nameMatches are Strings and arrive null when absent, while the
    // repeatable name and type filters arrive as lists. PaginationParams bundles the paging query
    // parameters.
    return wrap(() -> getJobActivityProcessor().listExecutionParameters(jobId,
      executionId, name, type, nameMatches, pagination));
  }

  @GET
  @Path("/jobs/{jobId}/executions/{executionId}/targets")
  @Produces(MediaType.APPLICATION_JSON)
  public Response listExecutionTargets(@PathParam("jobId") String jobId,
      @PathParam("executionId") String executionId, @QueryParam("id") List<String> id,
      @QueryParam("name") List<String> name, @QueryParam("type") List<String> type,
      @QueryParam("nameMatches") String nameMatches, @QueryParam("typeMatches") String typeMatches,
      @BeanParam PaginationParams pagination) {
    // id, name and type accept repeated values, while nameMatches and typeMatches take one string
    // each.
    return wrap(() -> getJobActivityProcessor().listExecutionTargets(jobId,
      executionId, id, name, type, nameMatches, typeMatches, pagination));
  }

  @GET
  @Path("/jobs/{jobId}/executions")
  @Produces(MediaType.APPLICATION_JSON)
  public Response listExecutions(@PathParam("jobId") String jobId, @QueryParam("id") List<String> id,
      @QueryParam("status") List<String> status, @QueryParam("statusBucket") List<String> statusBucket,
      @QueryParam("parameterName") List<String> parameterName,
      @QueryParam("parameterNameMatches") String parameterNameMatches,
      @QueryParam("jobName") List<String> jobName, @QueryParam("jobNameMatches") String jobNameMatches,
      @QueryParam("jobType") List<String> jobType, @QueryParam("jobTypeMatches") String jobTypeMatches,
      @BeanParam StartEndTimeParams startEndTimeParams, @BeanParam PaginationParams pagination,
      @QueryParam("expand") List<String> expand) {
    // Thirteen arguments are forwarded by position, and several neighbours share the type
    // List<String>. A swapped order would still compile and silently apply the wrong filter, so
    // this order must match the processor's signature exactly.
    return wrap(() -> getJobActivityProcessor().listExecutions(jobId, id, status, statusBucket,
      parameterName, parameterNameMatches, jobName, jobNameMatches, jobType, jobTypeMatches,
      startEndTimeParams, pagination, expand));
  }

  @GET
  @Path("/jobs/{jobId}/parameters")
  @Produces(MediaType.APPLICATION_JSON)
  public Response listJobParameters(@PathParam("jobId") String jobId, @QueryParam("name") List<String> name,
      @QueryParam("type") List<String> type, @QueryParam("nameMatches") String nameMatches,
      @BeanParam PaginationParams pagination) {
    return wrap(() -> getJobActivityProcessor().listJobParameters(jobId, name, type, nameMatches,
      pagination));
  }

  @GET
  @Path("/jobs/{jobId}/targets")
  @Produces(MediaType.APPLICATION_JSON)
  public Response listJobTargets(@PathParam("jobId") String jobId, @QueryParam("id") List<String> id,
      @QueryParam("name") List<String> name, @QueryParam("type") List<String> type,
      @QueryParam("nameMatches") String nameMatches, @QueryParam("typeMatches") String typeMatches,
      @BeanParam PaginationParams pagination) {
    // Same split as the execution targets: list filters for id, name and type, single strings for
    // the two match patterns.
    return wrap(() -> getJobActivityProcessor().listJobTargets(jobId, id, name, type, nameMatches,
      typeMatches, pagination));
  }

  @GET
  @Path("/jobs")
  @Produces(MediaType.APPLICATION_JSON)
  public Response listJobs(@QueryParam("id") List<String> id, @QueryParam("name") List<String> name,
      @QueryParam("nameMatches") String nameMatches, @QueryParam("owner") List<String> owner,
      @QueryParam("ownerMatches") String ownerMatches, @QueryParam("status") List<String> status,
      @QueryParam("type") List<String> type, @QueryParam("typeMatches") String typeMatches,
      @QueryParam("isLibrary") String isLibrary, @QueryParam("isCorrectiveAction") String isCorrectiveAction,
      @QueryParam("system") List<String> system, @BeanParam CreationTimeParams creationTime,
     @BeanParam PaginationParams pagination, @QueryParam("expand") List<String> expand) {
    // isLibrary and isCorrectiveAction are forwarded as raw strings, so parsing them into flags,
    // and handling values other than true or false, is left to the processor. The creation-time
    // filters travel grouped in one CreationTimeParams.
    return wrap(() -> getJobActivityProcessor().listJobs(id, name, nameMatches, owner, ownerMatches,
      status, type, typeMatches, isLibrary, isCorrectiveAction, system, creationTime, pagination, expand));
  }

  @GET
  @Path("/jobs/{jobId}/executions/{executionId}/steps")
  @Produces(MediaType.APPLICATION_JSON)
  public Response listSteps(@PathParam("jobId") String jobId, @PathParam("executionId") String executionId,
      @QueryParam("id") List<String> id, @QueryParam("status") List<String> status,
      @QueryParam("name") List<String> name, @QueryParam("type") List<String> type,
      @QueryParam("nameMatches") String nameMatches, @BeanParam StartEndTimeParams startEndTimeParams,
      @QueryParam("omsName") List<String> omsName, @QueryParam("omsNameMatches") String omsNameMatches,
      @QueryParam("jobName") List<String> jobName, @QueryParam("jobNameMatches") String jobNameMatches,
      @QueryParam("jobType") List<String> jobType, @QueryParam("jobTypeMatches") String jobTypeMatches,
      @QueryParam("dispatcherId") List<String> dispatcherId, @BeanParam PaginationParams pagination) {
    // Sixteen arguments, again forwarded by position. startEndTimeParams and pagination are
    // bean-bound groups, and every other argument is a raw path or query value.
    return wrap(() -> getJobActivityProcessor().listSteps(jobId, executionId, id, status, name,
      type, nameMatches, startEndTimeParams, omsName, omsNameMatches, jobName, jobNameMatches,
      jobType, jobTypeMatches, dispatcherId, pagination));
  }

  @POST
  @Path("/jobs/actions/summarize")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response summarizeJobs(CreationTimeSummarize parameters) {
    // The body type decides which time filters a summary can use: creation time for jobs.
    return wrap(() -> getJobActivityProcessor().summarizeJobs(parameters));
  }

  @POST
  @Path("/jobs/{jobId}/executions/actions/summarize")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response summarizeExecutions(StartTimeSummarize parameters) {
    // Executions and steps share the StartTimeSummarize body with its start and end time filters.
    // The {jobId} and {executionId} route segments are matched but not bound to arguments in these
    // two handlers.
    return wrap(() -> getJobActivityProcessor().summarizeExecutions(parameters));
  }

  @POST
  @Path("/jobs/{jobId}/executions/{executionId}/steps/actions/summarize")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response summarizeSteps(StartTimeSummarize parameters) {
    return wrap(() -> getJobActivityProcessor().summarizeSteps(parameters));
  }

  /**
   * Replaces the processor outright. Once it is set to a non-null value, the lazy path never
   * builds one. Setting null makes the next lookup build a new JobActivityProcessorImpl.
   */
  public void setJobActivityProcessor(JobActivityProcessor jobActivityProcessor) {
    this.jobActivityProcessor = jobActivityProcessor;
  }

  public JobActivityProcessor getJobActivityProcessor() {
    // Double-checked locking: the unlocked check keeps the common path free of locks. The second
    // check under the lock stops two threads that both saw null from each building a processor.
    if (null == jobActivityProcessor) {
      // Locks on the controller instance itself, so any other code synchronizing on this
      // controller contends with first-time initialization.
      synchronized (this) {
        if (null == jobActivityProcessor) {
          logger.finest("Initializing new Job Activity Processor");
          jobActivityProcessor = new JobActivityProcessorImpl();
        }
      }
    }

    // Returns the injected processor if one was set, otherwise the lazily built
    // JobActivityProcessorImpl, which then serves every later call on this instance.
    return jobActivityProcessor;
  }

}
