/*
 * REST resource under "zdlra/{zdlraName}" with one POST endpoint that adds a policy to a
 * replication server. The raw JSON body goes to a lazily created AmReplicationService, and its
 * JSON result becomes the response.
 */
package oracle.sysman.am.restfulapi.service.replication;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import oracle.sysman.am.restfulapi.service.AmBaseApi;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("zdlra/{zdlraName}")
public class AmReplicationApi extends AmBaseApi {
    private final Logger m_logger = Logger.getLogger(AmReplicationApi.class.getName());
    protected AmReplicationService m_replicationService = null;

    public AmReplicationApi() {
        super();

    }

    @Path("replicationServers/{repServerName}/protectionPolicies/{policyName}")
    @POST
    @Produces("application/json")
    public Response addPolicyToReplicationServer(String input) {
        String outputJson = null;

        try {
            outputJson = getReplicationService().addPoliciesToReplicationServer(input);
            if (null == outputJson) {
                return null;
            }
            return buildResponse(outputJson);
        } catch (Exception e) {
            m_logger.severe("Exception occurred in addPolicyToReplicationServer", e);
            return computeExceptionResponse(e);
        }

    }

    /**
     * Created on first use. The URI info and header values present at that time are copied in, and
     * later calls reuse the same service.
     */
    private AmReplicationService getReplicationService() {
        if (m_replicationService == null) {
            m_replicationService = new AmReplicationService();
            m_replicationService.setUriInfo(m_uriInfo);
            m_replicationService.setHeaderParams(m_headerParams);
        }
        return m_replicationService;
    }

}
