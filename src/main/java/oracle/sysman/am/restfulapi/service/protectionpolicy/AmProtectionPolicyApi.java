/*
 * Exposes the protection-policy endpoints scoped to one recovery appliance under
 * zdlra/{zdlraName}: bulk create, update and delete as POST actions, plus list, get and delete by
 * name. Every endpoint follows one pattern: it calls AmProtectionPolicyService, wraps non-null
 * JSON with buildResponse, returns null (sent as 204) when the service returns null, and logs
 * exceptions before mapping them through computeExceptionResponse. Neither the path parameters nor
 * the policy name are bound as method arguments, so the only route to them here is the m_uriInfo
 * handed to the service when it is created.
 */
package oracle.sysman.am.restfulapi.service.protectionpolicy;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.am.restfulapi.service.AmBaseApi;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("zdlra/{zdlraName}")
public class AmProtectionPolicyApi extends AmBaseApi {

    /**
     * This logger is an instance field, unlike the static logger in the fleet resource, so each
     * resource instance looks it up again.
     */
    private final Logger m_logger = Logger.getLogger(AmProtectionPolicyApi.class.getName());
    
    protected AmProtectionPolicyService m_policyService = null;


    /**
     * Creates protection policies in a particular Zdlra
     * POST zdlra/{zdlraName}/actions/bulkCreateProtectionPolicies
     */
    @Path("actions/bulkCreateProtectionPolicies")
    @POST
    @Produces({MediaType.APPLICATION_JSON})

    public Response bulkCreateProtectionPoliciesbyRa(String input) {


    	// Unlike the fleet resource, this endpoint declares no @Consumes, so it is not limited to
    	// JSON request bodies and the raw body is passed on as sent.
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
     * Deletes a list of protection policies on a particular ZDLRA
     * POST zdlra/{zdlraName}/actions/bulkDeleteProtectionPolicies
     */
    @Path("actions/bulkDeleteProtectionPolicies")
    @POST
    @Produces({MediaType.APPLICATION_JSON})

    public Response bulkDeleteProtectionPoliciesByRa(String input) {


        String outputJson = null;
        try {
            // The body is passed through unchanged, so limiting the deletes to {zdlraName} depends
            // on the service and the request URI it was given.
            outputJson = getProtectionPolicyService().deleteProtectionPolicy(input);
            if (outputJson == null) {
                return null;
            }

            return buildResponse(outputJson);
        } catch (Exception e) {
            m_logger.severe("Exception occurred while deleting Protection policies in bulkDeleteProtectionPoliciesByRa()", e);
            return computeExceptionResponse(e);
        }
    }

    /**
     * Delete the protection policy from the repository
     * DELETE zdlra/{zdlraName}/protectionPolicies/{protectionPolicyName}
     */
    @DELETE
    @Produces({ MediaType.APPLICATION_JSON })
    @Path("protectionPolicies/{protectionPolicyName}")
    public Response deleteProtectionPolicybyName() {
        String outputJson = null;
        try {
            // No arguments are passed, so the policy to delete is identified only by the request
            // path held in the service's UriInfo.
            outputJson = getProtectionPolicyService().deleteProtectionPolicybyName();
            if (outputJson == null) {
                return null; //204
            }

            return buildResponse(outputJson);
        } catch (Exception e) {
            m_logger.severe("Exception occurred while deleting a Protection policy in deleteProtectionPolicybyName", e);
            return computeExceptionResponse(e);
        }
    }


    /**
     * Edits protection policies
     * POST zdlra/{zdlraName}/actions/bulkUpdateProtectionPolicies
     */
    @Path("actions/bulkUpdateProtectionPolicies")
    @POST
    @Produces({ MediaType.APPLICATION_JSON })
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
            m_logger.severe("Exception occurred while fetching Protection policies in bulkUpdateProtectionPolicies()", e);
            return computeExceptionResponse(e);
        }
    }


    /**
     * GET zdlra/{zdlraName}/protectionPolicies
     * GET a list of protection policies in a Zdlra
     */
    @GET
    @Path("protectionPolicies")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getProtectionPoliciesByRa() {
        String outputJson = null;
        Integer statusCode = null;
        try {
            // The appliance whose policies are listed comes only from the UriInfo given to the
            // service, since this method receives no arguments.
            outputJson = getProtectionPolicyService().listProtectionPoliciesbyRa();
            if (outputJson == null) {
                return null; //204
            }

            return buildResponse(outputJson);
        } catch (Exception e) {
            m_logger.severe("Exception occurred while fetching Protection policies in getProtectionPoliciesByRa()", e);
            return computeExceptionResponse(e);
        }
    }

    /**
     * GET zdlra/{zdlraName}/protectionPolicies/{protectionPolicyName}
     * GET a particular protection policy in a Zdlra
     */
    @GET
    @Produces({ MediaType.APPLICATION_JSON })
    @Path("protectionPolicies/{protectionPolicyName}")
    public Response getProtectionPolicyDetails() {
        String outputJson = null;
        Integer statusCode = null;
        try {
            // As with delete by name, {protectionPolicyName} reaches the service only through its
            // UriInfo.
            outputJson = getProtectionPolicyService().getProtectionPolicyDetails();
            if (outputJson == null) {
                return null; //204
            }

            return buildResponse(outputJson);
        } catch (Exception e) {
            m_logger.severe("Exception occurred while fetching Protection policies in getProtectionPolicyDetails()", e);
            return computeExceptionResponse(e);
        }
    }




    /**
     * The service is built on first use and cached per resource instance. The URI and header state
     * must already be set before the first call, because they are handed over only at creation.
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
