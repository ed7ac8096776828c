/*
 * Exposes the /fed/problems endpoint, which collects incident and problem counts from federated EM
 * sites through AsyncRestClientUtil.getFederatedServerResponse. The GET handler forwards the grp
 * and site query parameters to the per-site counts path. The POST handler requires a JSON body and
 * forwards it to the group counts path. Both handlers pass an optional noOfHours window through as
 * a query parameter and load a localized ResourceBundle from the request.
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

@Path("/fed/problems")
public class ProblemsResource extends BaseResourceService {
    
    /**
     * Remote path used by GET, where the group and site query parameters choose the sites.
     */
    public static final String probStatusPath = "/em/websvcs/restful/emws/emcore/eventsvc/v1/incidentproblemcounts";
    /**
     * Remote path used by POST, where the JSON body chooses the targets.
     */
    public static final String probGroupStatusPath = "/em/websvcs/restful/emws/emcore/eventsvc/incidentproblemgroupcounts";
    private static final Log4jLogger m_log = Log4jLogger.getLogger(ProblemsResource.class);
    
    public static final String PROBLEM_RESOURCE = "PROBLEM_RESOURCE";
    
    private static final String LOG_SERVICE_NAME = "FEDERATION:PROBLEMS_RESOURCE:";
    
    /* Retrieve the problems summary for a group 
     */ 
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    public ObjectNode getProblemsSummary(@QueryParam("grp") String emFedGrp,  @QueryParam("site") String emSiteId, @QueryParam("noOfHours") String noOfHours, @Context HttpServletRequest request) throws URISyntaxException {
        HashMap<String, Object> queryParams = new HashMap<String, Object>();

        // An absent or empty noOfHours is left out of the map, so the remote call gets no window
        // at all. A value such as "24" is forwarded as noOfHours=24.
        if(noOfHours!=null && !"".equals(noOfHours))
            queryParams.put("noOfHours",noOfHours);
        
        ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
        
        // Sends no body. The outcome is decided by the group, site and optional window.
        ObjectNode result = AsyncRestClientUtil.getFederatedServerResponse(probStatusPath, queryParams, emFedGrp, emSiteId, false, null, fedRB, PROBLEM_RESOURCE); 
        return result;        
    }
    
    /**
     * The empty-payload check runs before noOfHours is read, so a missing body is rejected
     * whatever the query string holds.
     */
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Object getProblemsSummary(String probReqJson, @QueryParam("noOfHours") String noOfHours, @Context HttpServletRequest request) throws URISyntaxException {
        HashMap<String, Object> queryParams = new HashMap<String, Object>();
        
        if(StringUtil.isEmpty(probReqJson)){
            m_log.warn(LOG_SERVICE_NAME+":: payload is required and cannot be empty");
            return this.createLocalizedErrorResponse(new LocalizedInvalidParameterException("EMPTY_PAYLOAD_ERROR_MESSAGE"));
        }
        
        if(noOfHours!=null && !"".equals(noOfHours))
            queryParams.put("noOfHours",noOfHours);
        
        boolean isPostReq = true;
        ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
        
        // Group and site are null because the posted body selects what to count.
        return AsyncRestClientUtil.getFederatedServerResponse(probGroupStatusPath, queryParams, null, null, isPostReq, probReqJson, fedRB, PROBLEM_RESOURCE); 
    }       
}
