package oracle.sysman.core.jobs.configuration.controller;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.jobs.configuration.data.JsonBulkGetRequestBody;
import oracle.sysman.core.jobs.configuration.data.JsonBulkUpdateRequestBody;
import oracle.sysman.core.jobs.configuration.data.JsonSetParamRequestBody;
import oracle.sysman.core.jobs.configuration.processor.JobsConfigurationProcessor;
import oracle.sysman.core.jobs.configuration.processor.JobsConfigurationProcessorImpl;
import oracle.sysman.core.jobs.exceptions.JobServiceException;
import oracle.sysman.core.jobs.exceptions.JobServiceResourceException;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.monitoring.controller.JobServiceController;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.exception.ConcurrencyViolationException;
import oracle.sysman.emdrep.jobs.config.api.exception.ContextNotFoundException;
import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;
import oracle.sysman.emdrep.jobs.config.api.exception.MetadataNotFoundException;

/**
 * REST endpoint implementation for Jobs Configuration Service. The endpoint supports manipulation of Jobs Configuration parameters.
 *
 */

@Path("/")
public class JobsConfigurationController extends JobServiceController {
    private static final Logger logger = Logger.getLogger(JobsConfigurationController.class);

    /**
     * Root path for job service
     */
    public static final String PATH_API_ROOT = "/em/api";
    /**
     * lists contexts
     */
    public static final String PATH_LIST_CONTEXTS = "/jobServiceConfigurationContexts";
    /**
     * get specific context by its name
     */
    public static final String PATH_GET_CONTEXT = "/jobServiceConfigurationContexts/{jobServiceConfigurationContextName}";
    /**
     * get all parameter details of the context
     */
    public static final String PATH_LIST_PARAMETERS = "/jobServiceConfigurationContexts/{jobServiceConfigurationContextName}/parameters";
    /**
     * path to get specific parameter details from a context by parameter name
     */
    public static final String PATH_GET_PARAMETER = "/jobServiceConfigurationContexts/{jobServiceConfigurationContextName}/parameters/{parameterName}";
    /**
     * path to list all parameters metadata
     */
    public static final String PATH_LIST_METADATA = "/jobParameterMetadata/parameters";
    /**
     * path to get parameter metadata
     */
    public static final String PATH_GET_METADATA = "/jobParameterMetadata/parameters/{parameterName}";

    private volatile JobsConfigurationProcessor jobsConfigurationProcessor;



    /**
     * Get the list of Job Configuration Contexts. The list may be empty.
     *
     * @return HTTP Response with resource list of contexts available
     */
    @GET
    @Path(PATH_LIST_CONTEXTS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getContexts() {
        return wrap(() -> getJobsConfigurationProcessor().listContexts());
    }

    /**
     * Get details of a specific Job Configuration Context <br>
     * See {@link #getContexts()} for details
     *
     * @param ctxName Context name
     * @return HTTP Response with one context identified by name
     */
    @GET
    @Path(PATH_GET_CONTEXT)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getContext(@PathParam("jobServiceConfigurationContextName") String ctxName) {
        return wrap(() -> getJobsConfigurationProcessor().getContext(ctxName));
    }

    /**
     * Get parameters listing pertaining to a specific context
     *
     * @param ctxName name of the context
     * @param include optional; the only accepted value is "allContextValues", which requests the detailed listing
     * @return HTTP Response with context parameters list
     * @see JsonParameterValue for list of fields and description
     */
    @GET
    @Path(PATH_LIST_PARAMETERS)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getContextParams(@PathParam("jobServiceConfigurationContextName") String ctxName, @QueryParam("include") String include) {
        return wrap(() -> getJobsConfigurationProcessor().listContextParams(ctxName, checkIncludeParam(include)));
    }

    /**
     * Get parameter details given a specific parameter name.
     *
     * @param ctxName context name
     * @param paramName parameter name
     * @param include optional; the only accepted value is "allContextValues", which requests the detailed result
     * @return HTTP Response with one Job Parameter details
     * @see #getContextParams(String, String)
     * @see #getParams(JsonBulkGetRequestBody)
     */
    @GET
    @Path(PATH_GET_PARAMETER)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getParam(@PathParam("jobServiceConfigurationContextName") String ctxName, @PathParam("parameterName") String paramName, @QueryParam("include") String include) {
        return wrap(() -> getJobsConfigurationProcessor().getParam(ctxName, paramName, checkIncludeParam(include)));
    }

    /**
     * Change Parameter value in a specific context.<br>
     *
     * To ensure that parameter does not change in-between of retrieving oldValueString-and-requesting update, the supplied
     * oldValueString is submitted to the service. An If-Match value of "*" or a missing header skips this check.<br>
     *
     * @param ctxName Context name where parameter is to be modified
     * @param paramName Full parameter name
     * @param ifMatch HTTP header <b>If-Match</b> with <b>currentValueString</b>.
     * @param requestValue Request body containing {@link JsonSetParamRequestBody#getValue()}
     * @return HTTP Response with ParameterValue json entity, containing new parameter values and other attributes.
     * @see JsonParameterValue for list of fields and description
     */
    @PUT
    @Path(PATH_GET_PARAMETER)
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response setParam(@PathParam("jobServiceConfigurationContextName") String ctxName, @PathParam("parameterName") String paramName,
            @HeaderParam(HttpHeaders.IF_MATCH) String ifMatch, JsonSetParamRequestBody requestValue) {
        // A missing header or the "*" wildcard becomes null, which tells the processor to skip the
        // old-value comparison; any other header text is passed through unchanged as the expected
        // current value.
        Object oldValue = (ifMatch != null && !"*".equals(ifMatch)) ? ifMatch : null;
        return wrap(() -> getJobsConfigurationProcessor().setParam(ctxName, paramName, oldValue, requestValue.getValue()));
    }

    /**
     * Deletes ParameterValue from the managed configuration.<br>
     *
     * To assure that the job parameter is not deleted unintentionally you may supply the <b>oldValueString</b> that you
     * believe is the current one in HTTP header <b>If-Match</b>. An If-Match value of "*" or a missing header skips this check.<br>
     *
     * @param ctxName Context name where parameter is to be deleted
     * @param paramName Full parameter name
     * @param ifMatch HTTP header <b>If-Match</b> with <b>currentValueString</b>.
     * @return HTTP Response of the delete operation
     */
    @DELETE
    @Path(PATH_GET_PARAMETER)
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteParam(@PathParam("jobServiceConfigurationContextName") String ctxName, @PathParam("parameterName") String paramName,
            @HeaderParam(HttpHeaders.IF_MATCH) String ifMatch) {
        // Same If-Match handling as setParam: null skips the check, anything else must match the
        // stored value or the processor reports a concurrency failure, which launderException
        // turns into 412.
        Object oldValue = (ifMatch != null && !"*".equals(ifMatch)) ? ifMatch : null;
        return wrap(() -> { getJobsConfigurationProcessor().deleteParam(ctxName, paramName, oldValue); });
    }

    /**
     * Bulk retrieval of parameters. Request body contains the list of parameters to retrieve.
     *
     * @param request json request body (with the list of parameters)
     *
     * @return HTTP response with the bulk result; a successful response is reported as 207.
     * @see JsonParameterValue for list of fields and description
     * @see #getParam(String, String, String)
     */
    @POST
    @Path("/jobServiceConfigurationContexts/actions/bulkGetParameters")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getParams(JsonBulkGetRequestBody request) {
        Response r = wrap(() -> getJobsConfigurationProcessor().getParams(request.getItems(), checkIncludeParam(request.getInclude())));
        // A bulk call returns one result item per requested parameter, so a plain 200 is reported
        // as 207; error responses from wrap keep their own status.
        return to207(r);
    }

    /**
     * Bulk update of parameters. Request body contains the list of parameters to update.
     *
     * @param params json request body (with the list of parameters)
     *
     * @return HTTP response with the bulk result; a successful response is reported as 207.
     * @see JsonParameterValue for list of fields and description
     * @see #setParam(String, String, String, JsonSetParamRequestBody)
     */
    @POST
    @Path("/jobServiceConfigurationContexts/actions/bulkUpdateParameters")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response setParams(JsonBulkUpdateRequestBody params) {
        Response r = wrap(() -> getJobsConfigurationProcessor().setParams(params));
        return to207(r);
    }

    /**
     * Bulk deletes list of ParameterValues from the managed configuration.<br>
     *
     * @param params list of parameters to delete
     * @return HTTP response with the bulk result; a successful response is reported as 207.
     * @see #deleteParam(String, String, String)
     */
    @POST
    @Path("/jobServiceConfigurationContexts/actions/bulkDeleteParameters")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteParams(JsonBulkUpdateRequestBody params) {
        Response r = wrap(() -> getJobsConfigurationProcessor().deleteParams(params));
        return to207(r);
    }

    /**
     * Gets known parameters metadata information
     *
     * @return  HTTP Response with list of Metadata for recognized parameter names
     * @see JsonParameterMetadata for list of fileds.
     */
    @GET
    @Path(PATH_LIST_METADATA)
    @Produces(MediaType.APPLICATION_JSON)
    public Response listMetadata() {
        return wrap(() -> getJobsConfigurationProcessor().listMetadata());
    }

    /**
     * Gets known parameter metadata information
     * @param paramName name of parameter
     * @return HTTP Response with Metadata for one recognized parameter name
     */
    @GET
    @Path(PATH_GET_METADATA)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMetadata(@PathParam("parameterName") String paramName) {
        return wrap(() -> getJobsConfigurationProcessor().getMetadata(paramName));
    }

    /**
     * Triggers reload of all contexts
     * @return HTTP response of the reload operation
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/jobServiceConfigurationContexts/actions/reload")
    public Response reloadAllContexts() {
        return wrap(() ->  getJobsConfigurationProcessor().reloadAllContexts());
    }

    /**
     * Triggers reload of a specific context.
     *
     * @param ctxName context to reload
     * @return HTTP response of the reload operation
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/jobServiceConfigurationContexts/{jobServiceConfigurationContextName}/actions/reload")
    public Response reloadContext(@PathParam("jobServiceConfigurationContextName") String ctxName) {
        return wrap(() ->  getJobsConfigurationProcessor().reloadContext(ctxName));
    }

    /**
     * Triggers reload of parameters metadata
     * @return HTTP response of the reload operation
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/jobParameterMetadata/parameters/actions/reload")
    public Response reloadMetadata() {
        return wrap(() ->  getJobsConfigurationProcessor().reloadMetadata());
    }

    private JobsConfigurationProcessor getJobsConfigurationProcessor() {
        // Double-checked lazy initialisation: the field is volatile so a thread that sees it
        // non-null outside the lock also sees a fully built processor. Without the second check
        // inside the lock, two concurrent first requests could each build one.
        if (null == jobsConfigurationProcessor) {
            synchronized(this) {
                if(null == jobsConfigurationProcessor) {
                    logger.finest("Initializing new MonitoringProcessor");
                    // The processor needs the servlet context from cfg, so it is created on first
                    // use rather than at construction.
                    jobsConfigurationProcessor = new JobsConfigurationProcessorImpl(cfg.getServletContext());
                }
            }
        }
        return jobsConfigurationProcessor;
    }

    /**
     * Checks and decodes 'include' parameter of the request
     *
     * @param include value of 'include' parameter
     * @return true if "allContextValues" is requested, false if the parameter is absent or empty
     */
    private boolean checkIncludeParam(String include) {
        // Null and empty both mean "not requested" and give false; the match is case-insensitive,
        // so "ALLCONTEXTVALUES" is accepted too.
        if (include != null && !include.isEmpty()) {
            if ("allContextValues".equalsIgnoreCase(include)) {
                return true;
            } else {
                // Any other value is rejected with 400 rather than silently ignored, so a misspelt
                // include cannot quietly return the short listing.
                throw new JobServiceException(400, "InvalidParameter",
                        "Invalid value for include parameter: " + include);
            }
        }
        return false;
    }

    @Override
    protected Response createErrorResponseFromException(Exception ex) {
        // Every exception raised inside wrap is mapped here first, so the base class always
        // receives a JobServiceException carrying the HTTP status and error code.
        return super.createErrorResponseFromException(launderException(ex));
    }

    /**
     * Maps an exception caught at this controller to a JobServiceException that carries the HTTP error details
     * @param ex exception caught at this controller
     * @return mapped exception, or null if ex is null
     */
    public static JobServiceException launderException(Exception ex) {
        // Null passes through as null, so callers must handle a missing exception themselves.
        if (ex == null) {
            return null;
        }
        // Order matters: the specific config exceptions are tested before JobsConfigException,
        // which catches whatever remains. JobServiceException is returned unchanged so statuses
        // already chosen upstream, such as the 400 from checkIncludeParam, are kept.
        if (ex instanceof JobServiceException) {
            return (JobServiceException) ex;
        } else if (ex instanceof ContextNotFoundException) {
            // Unknown context or parameter metadata becomes a resource exception, not a server
            // error.
            return new JobServiceResourceException(ex.getMessage());
        } else if (ex instanceof MetadataNotFoundException) {
            return new JobServiceResourceException(ex.getMessage());
        } else if (ex instanceof ConcurrencyViolationException) {
            // The old value sent in If-Match did not match the stored one; 412 is the HTTP status
            // for a failed If-Match precondition.
            return new JobServiceException(412, "PreconditionFailed", ex.getMessage());
        } else if (ex instanceof JobsConfigException) {
            // Other configuration failures keep the original exception as the cause.
            return new JobServiceSystemException(ex.getMessage(), ex);
        } else {
            // Anything unrecognised, including runtime exceptions, becomes a plain 500 that
            // carries only the message text.
            return new JobServiceException(500, "InternalServerError", ex.getMessage());
        }
    }

    private static Response to207(Response r) {
        // Only an exact 200 is rewritten; fromResponse keeps the entity and headers and changes
        // nothing but the status.
        if(r.getStatus() == 200) return Response.fromResponse(r).status(207).build();
        else return r;
    }


}
