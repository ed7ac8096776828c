/*
 * Exposes the /fed/targetStatus endpoint, which gathers target status from federated EM sites
 * through AsyncRestClientUtil.getFederatedServerResponse. OPTIONS is answered locally with an
 * empty 200 response. GET forwards the grp and site query parameters to the per-site status path.
 * POST requires a JSON body and forwards it, along with the includeNA and groupByType query
 * parameters, to the group status path.
 */
package oracle.sysman.emfed.resources.outbound;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.OPTIONS;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emfed.exception.LocalizedInvalidParameterException;
import oracle.sysman.emfed.resources.FederationResourceBundle;
import oracle.sysman.emfed.util.AsyncRestClientUtil;
import oracle.sysman.emfed.util.StringUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

@Path("/fed/targetStatus")
public class TargetStatusResource extends BaseResourceService {
    private static final Log4jLogger m_log = Log4jLogger.getLogger(TargetStatusResource.class);
  
    /**
     * Remote path used by GET, with sites selected by the group and site parameters.
     */
    public static final String targetStatusPath = "/em/websvcs/restful/emws/emcore/mobile/tgtsvc/v1/targetStatus";
    /**
     * Remote path used by POST, with targets given in the forwarded JSON body.
     */
    public static final String targetGroupStatusPath = "/em/websvcs/restful/emws/emcore/mobile/tgtsvc/targetGroupStatus";
    public static final String TARGET_RESOURCE = "TARGET_RESOURCE";
    private static final String LOG_SERVICE_NAME = "FEDERATION:TARGETSTATUS_RESOURCE:";
   
    /**
     * Answers every OPTIONS request with 200 and an empty string body, without contacting any
     * site.
     */
    @OPTIONS
    public Response getTargetStatusOp(){
        Response.ResponseBuilder rb = Response.ok("");
        return rb.build();
    }   

    @GET
    @Produces({MediaType.APPLICATION_JSON})
    public ObjectNode getTargetStatusSummary(@QueryParam("grp") String emFedGrp,  @QueryParam("site") String emSiteId, @Context HttpServletRequest request) throws URISyntaxException {
        // No query parameters are added on GET, so only group and site shape the call.
        HashMap<String, Object> queryParams = new HashMap<String, Object>();
        ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
        
        return AsyncRestClientUtil.getFederatedServerResponse(targetStatusPath, queryParams, emFedGrp, emSiteId, false, null, null, TARGET_RESOURCE); 
    }
    
    /**
     * The body must be non-empty, otherwise a localized invalid-parameter error is returned before
     * any remote call.
     */
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Object getTargetStatusSummary(String targetsJson, @QueryParam("includeNA") boolean includeNA, @QueryParam("groupByType") String groupByType, @Context HttpServletRequest request) throws URISyntaxException {
        HashMap<String, Object>  queryParams = new HashMap<String, Object>();
        
        if(StringUtil.isEmpty(targetsJson)){
            m_log.warn(LOG_SERVICE_NAME+":: payload is required and cannot be empty");
            return this.createLocalizedErrorResponse(new LocalizedInvalidParameterException("EMPTY_PAYLOAD_ERROR_MESSAGE"));
        }
        boolean isPostReq=true;
        // includeNA is a primitive boolean, so it becomes false when the parameter is absent.
        // groupByType is put in the map even when it is null.
        queryParams.put("includeNA", includeNA); queryParams.put("groupByType", groupByType);
        ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
        
        // Group and site are null because the posted targets list chooses what is queried.
        Object return_var = AsyncRestClientUtil.getFederatedServerResponse(targetGroupStatusPath, queryParams, null, null, isPostReq, targetsJson, fedRB, TARGET_RESOURCE);
        return return_var;
    }
}
