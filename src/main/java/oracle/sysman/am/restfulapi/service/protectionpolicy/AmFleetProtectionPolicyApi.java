/*
 * Exposes three fleet-wide bulk POST endpoints under zdlra/actions for creating, updating and
 * deleting protection policies. Each endpoint passes the raw JSON body to
 * AmProtectionPolicyService and wraps the returned JSON with buildResponse from AmBaseApi. A null
 * result makes the method return null, which JAX-RS sends as 204 No Content. Any exception is
 * logged and turned into a response by computeExceptionResponse. The service is created on first
 * use and reused for the rest of this resource instance.
 */
package oracle.sysman.am.restfulapi.service.protectionpolicy;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.am.restfulapi.service.AmBaseApi;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("zdlra/actions")
public class AmFleetProtectionPolicyApi extends AmBaseApi {

    private static final Logger m_logger = Logger.getLogger(AmFleetProtectionPolicyApi.class.getName());

    /**
     * Left null until getProtectionPolicyService first runs, so endpoints must reach the service
     * through that method and not through this field.
     */
    protected AmProtectionPolicyService m_policyService = null;

    /**
     * Creates protection policies in fleet
     * POST zdlra/actions/bulkCreateProtectionPolicies
     */
    @Path("bulkCreateProtectionPolicies")
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})

    public Response bulkCreateProtectionPolicies(String input) {


    	// The same pattern is repeated in each endpoint: a null from the service becomes a 204,
    	// otherwise the JSON is wrapped, and any exception is logged and mapped to an error
    	// response.
    	String outputJson = null;
        try {
            outputJson = getProtectionPolicyService().createProtectionPolicy(input);
            if (outputJson == null) {
                return null;
            }

            return buildResponse(outputJson);
        } catch (Exception e) {
            m_logger.severe("Exception occurred while fetching Protection policies in createProtectionPolicies()", e);
            return computeExceptionResponse(e);
        }
    }

    /**
     * Edits protection policies
     * POST zdlra/actions/bulkUpdateProtectionPolicies
     */
    @POST
    @Path("bulkUpdateProtectionPolicies")
    @Produces({ MediaType.APPLICATION_JSON })
    @Consumes({ MediaType.APPLICATION_JSON })
    public Response bulkUpdateProtectionPolicies(String input)
    {


    	String outputJson = null;
        try {
            outputJson = getProtectionPolicyService().editProtectionPolicy(input);
            if (outputJson == null) {
                return null;
            }

            return buildResponse(outputJson);
        } catch (Exception e) {
            m_logger.severe("Exception occurred while editing Protection policies in editProtectionPolicies()", e);
            return computeExceptionResponse(e);
        }
    }


    /**
     * Deletes protection policies
     * POST zdlra/actions/bulkDeleteProtectionPolicies
     */

    @POST
	@Path("bulkDeleteProtectionPolicies")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public Response bulkDeleteProtectionPolicies(String input)
	{


    	String outputJson = null;
        try {
            outputJson = getProtectionPolicyService().deleteProtectionPolicy(input);
            if (outputJson == null) {
                return null;
            }

            return buildResponse(outputJson);
        } catch (Exception e) {
            m_logger.severe("Exception occurred while fetching Protection policies in deleteProtectionPolicy()", e);
            return computeExceptionResponse(e);
        }
	}




	/**
	 * m_uriInfo and m_headerParams are handed to the service only when it is created, so they must
	 * already be set when the first endpoint is called.
	 */
	private AmProtectionPolicyService getProtectionPolicyService() {
        if (m_policyService == null) {
            m_policyService = new AmProtectionPolicyService();
            m_policyService.setUriInfo(m_uriInfo);
            m_policyService.setHeaderParams(m_headerParams);
        }
        return m_policyService;
    }

}
