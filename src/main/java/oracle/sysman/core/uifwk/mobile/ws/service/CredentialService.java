package oracle.sysman.core.uifwk.mobile.ws.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.mobile.ws.dao.CredentialDao;
import oracle.sysman.core.uifwk.mobile.ws.model.target.credential.CredentialInfo;
import oracle.sysman.core.uifwk.mobile.ws.validation.constraints.credential.CreateCredentialConstraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service.BaseService;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ListConstraint;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Credential endpoints; each one takes the target GUID from the path.
 */
@Path("/emws/emcore/mobile/credsvc")
public class CredentialService extends BaseService {

    private final Logger logger = Logger.getLogger(CredentialService.class);

    /** 
     * Returns named credentials for a given target.
     * 
     * @param targetGuid
     * The GUID of a target that will be used to retrieve the named credentials.
     * @param startIndex
     * The integer number of results to skip.
     * @param fetchSize
     * The integer number of results to include in the response.
     * @param keyword
     * Keyword used to filter the named credentials.
     *  
     * @return
     * Response containing JSON results.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("v1/target/{targetGuid}/namedCredentials")
    public Response getNamedCredentials(@PathParam("targetGuid")
    final String targetGuid, @QueryParam("startIndex")
    final String startIndex, @QueryParam("fetchSize")
    final String fetchSize, @QueryParam("keyword")
    final String keyword) {
        try {
            // Only paging comes from the request: sort direction and sort columns are null and the
            // filter set is empty. Any exception from building the constraint ends in the catch
            // below.
            ListConstraint constraint = new ListConstraint(startIndex, fetchSize, null, null, new Filters());

            // A new DAO is built per request from the servlet context and the current request.
            CredentialDao dao = new CredentialDao(cfg.getServletContext(), req);

            return createResponse(dao.getNamedCredentials(constraint, targetGuid, keyword));
        } catch (Exception e) {
            // Every exception, including parsing and validation failures, becomes an error
            // response instead of propagating.
            return createErrorResponseWithStatusCode(e);
        }
    }

    /**
     * Returns the preferred credentials for the target; no paging or keyword applies.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("v1/target/{targetGuid}/preferredCredentials")
    public Response getPreferredCredentials(@PathParam("targetGuid")
    final String targetGuid) {
        try {
            CredentialDao dao = new CredentialDao(cfg.getServletContext(), req);

            return createResponse(dao.getPreferredCredentials(targetGuid));
        } catch (Exception e) {
            return createErrorResponseWithStatusCode(e);
        }
    }

    /** 
     * Creates a new named credential.
     * 
     * @param targetGuid
     * The GUID of the target the credential is created for.
     * @param json
     * JSON credential data, validated before the credential is created.
     *  
     * @return
     * Response containing JSON results.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("v1/target/{targetGuid}/namedCredential")
    public Response createCredential(@PathParam("targetGuid")
    final String targetGuid, String json) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            // Malformed JSON throws here and reaches the catch below.
            CredentialInfo credentialInfo = mapper.readValue(json, CredentialInfo.class);

            // Runs before the DAO is created, so a validation exception stops the request before
            // createCredential is called.
            CreateCredentialConstraint.validate(credentialInfo);

            CredentialDao dao = new CredentialDao(cfg.getServletContext(), req);
            return createResponse(dao.createCredential(targetGuid, credentialInfo));
        } catch (Exception e) {
            return createErrorResponseWithStatusCode(e);
        }
    }
}
