/*
 * Exposes the /fed/jobStatusSummary endpoint, which gathers job status summaries from the
 * federated EM sites through AsyncRestClientUtil.getFederatedServerResponse. The GET handler
 * forwards the grp and site query parameters to the per-site job status path with no body. The
 * POST handler requires a JSON payload and first asks AsyncRestClientUtil whether it is an
 * all-targets request. An all-targets request goes to the same summary path with only an
 * isAllTargetsJobsRequest flag and no body. Any other payload is forwarded unchanged to the group
 * status path. Each handler loads its localized ResourceBundle from the incoming request.
 */
package oracle.sysman.emfed.resources.outbound;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import oracle.sysman.emfed.exception.LocalizedInvalidParameterException;
import oracle.sysman.emfed.resources.FederationResourceBundle;
import oracle.sysman.emfed.util.AsyncRestClientUtil;
import oracle.sysman.emfed.util.StringUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

@Path("/fed/jobStatusSummary")
public class JobResource extends BaseResourceService {
    private static final Log4jLogger m_log = Log4jLogger.getLogger(JobResource.class);
    /**
     * Remote path queried when no job payload is forwarded. It is used by GET and by the
     * all-targets branch of POST.
     */
    public static final String jobStatusPath = "/em/websvcs/restful/emws/emcore/mobile/jobsvc/v1/jobStatusSummary";
    /**
     * Remote path that receives the caller's JSON body on a POST that is not an all-targets
     * request.
     */
    public static final String jobGroupStatusPath = "/em/websvcs/restful/emws/emcore/mobile/jobsvc/jobGroupStatusSummary";
    /**
     * Query parameter key that marks an all-targets request for the remote job service.
     */
    public static final String ALL_TARGETS_JOBS_REQUEST = "isAllTargetsJobsRequest";
    public static final String JOB_RESOURCE = "JOB_RESOURCE";
    private static final String LOG_SERVICE_NAME = "FEDERATION:JOB_RESOURCE:";
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    public ObjectNode getJobStatusSummary(@QueryParam("grp") String emFedGrp, @QueryParam("site") String emSiteId, @Context HttpServletRequest request)
        throws URISyntaxException {
        // Stays empty, so only the group and site arguments narrow the fan-out.
        HashMap<String, Object> queryParams = new HashMap<String, Object>();
        
        ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
        return AsyncRestClientUtil.getFederatedServerResponse(jobStatusPath, queryParams, emFedGrp, emSiteId, false, null, fedRB, JOB_RESOURCE); 
    }
    
    /**
     * The body must be non-empty JSON, otherwise a localized invalid-parameter error is returned
     * and no remote call is made.
     */
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Object getJobStatusSummary(String jobReqJson, @Context HttpServletRequest request) throws URISyntaxException {
        HashMap<String, Object> queryParams = new HashMap<String, Object>();
        boolean isPostReq = true;
        boolean isAllTargetsRequest = false;
        ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
        ObjectNode jobsResponseNode = null;
        if(StringUtil.isEmpty(jobReqJson)){
            m_log.warn(LOG_SERVICE_NAME+":: payload is required and cannot be empty");
            return this.createLocalizedErrorResponse(new LocalizedInvalidParameterException("EMPTY_PAYLOAD_ERROR_MESSAGE"));
        }
        
        // The payload's content alone decides whether the all-targets branch or the group branch
        // is taken.
        isAllTargetsRequest = AsyncRestClientUtil.isJobsAllTargetsRequest(jobReqJson);
        
        
        if(isAllTargetsRequest){
            m_log.info(LOG_SERVICE_NAME+"This is All Targeta request for Jobs POST API. Making a GET call instead.");
            // The flag travels as a query parameter because this branch sends no request body.
            queryParams.put(ALL_TARGETS_JOBS_REQUEST, true);
            // Empty group and site strings are passed with a null payload, so the request carries
            // only the flag.
            jobsResponseNode = AsyncRestClientUtil.getFederatedServerResponse(jobStatusPath, queryParams, "", "", isPostReq, null, fedRB, fedRB.getString(JOB_RESOURCE));
        }else{
        	// The raw payload string is forwarded unchanged, and group and site are null because
        	// the body selects the targets.
        	jobsResponseNode = AsyncRestClientUtil.getFederatedServerResponse(jobGroupStatusPath, queryParams, null, null, isPostReq, jobReqJson, fedRB, JOB_RESOURCE);	
        }
        return jobsResponseNode;
    }
      
}
