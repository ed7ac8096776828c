/*
 * Exposes named-credential operations over REST under /namedCredentials: listing, creation,
 * lookup, replacement, deletion, and single or bulk credential tests. Each operation is handed
 * straight to the singleton NamedCredentialsService. The handlers map errors the same way: an
 * ApiException becomes its own ErrorResponse, and an InstanceNotFoundException, where caught,
 * becomes a not-authorized-or-not-found error. Any other exception is logged as severe and
 * answered with a localized internal-server-error message. Listing takes either filter query
 * parameters or a page token that CredentialQueryCriteria.decodePage turns back into criteria, but
 * never both.
 */
package oracle.sysman.core.sec.cred;

import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;

import javax.management.InstanceNotFoundException;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.sec.cred.model.CreateNamedCredentialDetails;
import oracle.sysman.core.sec.cred.model.CredentialQueryCriteria;
import oracle.sysman.core.sec.cred.model.ErrorResponse;
import oracle.sysman.core.sec.cred.model.NamedCredential;
import oracle.sysman.core.sec.cred.model.NamedCredentialCollection;
import oracle.sysman.core.sec.cred.model.NamedCredentialTestResultCollection;
import oracle.sysman.core.sec.cred.model.ReplaceNamedCredentialDetailsSummary;
import oracle.sysman.core.sec.cred.model.TestCredentialCriteriaCollection;
import oracle.sysman.core.sec.cred.model.TestSingleCredentialCriteria;
import oracle.sysman.core.sec.cred.service.ApiException;
import oracle.sysman.core.sec.cred.service.ErrorCode;
import oracle.sysman.core.sec.cred.service.NamedCredentialsService;
import oracle.sysman.core.sec.cred.service.RestfulUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * REST Endpoint for Named credential APIs
 */
@Path("/namedCredentials")
public class NamedCredentialsController {
    /**
     * Shared by every handler to log the list request and any unexpected failure at severe level.
     */
    private Logger logger = Logger.getLogger(NamedCredentialsController.class);

    @Context
    private HttpServletRequest req;

    /**
     * Lists named credentials as JSON. Each filter parameter may repeat in the query string, so
     * ?owner=A&owner=B gives owner = [A, B]. A missing includeTotal arrives as false because the
     * parameter is a primitive boolean.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response list(@QueryParam("name") List<String> name,
                         @QueryParam("nameContains") List<String> nameContains,
                         @QueryParam("owner") List<String> owner,
                         @QueryParam("authenticatingTargetTypeName")List<String> authenticatingTargetTypeName,
                         @QueryParam("targetTypeName") List<String> targetTypeName,
                         @QueryParam("targetName") List<String> targetName,
                         @QueryParam("targetNameContains") List<String> targetNameContains,
                         @QueryParam("targetUsername") List<String> targetUsername,
                         @QueryParam("targetUsernameContains") List<String> targetUsernameContains,
                         @QueryParam("sort") String sortBy,
                         @QueryParam("limit") Integer limit,
                         @QueryParam("page") String page,
                         @QueryParam("includeTotal") boolean includeTotal){

        logger.log(Level.FINE, "List namedCredentials", new Object[0]);

        // No query parameter sets offset, so criteria built from filters start at offset 0; only a
        // decoded page token can carry another offset.
        Integer offset = null;
        CredentialQueryCriteria criteria = null;
        // A page token already holds the complete criteria, so combining it with any filter, a
        // non-empty sort or a limit is rejected as an invalid parameter before the token is
        // decoded.
        if (page != null) {
            if ((name != null && !name.isEmpty()) ||
                    (nameContains != null && !nameContains.isEmpty() )||
                    (owner != null && !owner.isEmpty()) ||
                    (authenticatingTargetTypeName != null && !authenticatingTargetTypeName.isEmpty()) ||
                    (targetTypeName != null && !targetTypeName.isEmpty()) ||
                    (targetName != null && !targetName.isEmpty()) ||
                    (targetNameContains != null && !targetNameContains.isEmpty()) ||
                    (targetUsername != null && !targetUsername.isEmpty()) ||
                    (targetUsernameContains != null && !targetUsernameContains.isEmpty()) ||
                    (sortBy != null && ! sortBy.isEmpty() )||
                    limit != null ||
                    offset != null ) {
                return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
                        RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_USAGE_ERROR"));

            }
            // Any decoding failure, whether bad Base64 or JSON that does not map onto
            // CredentialQueryCriteria, is reported as an invalid page token rather than as a
            // server error.
            try {
                criteria = CredentialQueryCriteria.decodePage(page);
            }
            catch (Exception ex){
                return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
                        RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
            }
        }
        else {
            criteria = new CredentialQueryCriteria();
            // Without a limit the page size is 20.
            criteria.setLimit(limit == null ? 20 : limit.intValue());
            criteria.setOffset(offset == null ? 0 : offset.intValue());
            criteria.setName(name);
            criteria.setNameContains(nameContains);
            criteria.setOwner(owner);
            criteria.setAuthenticatingTargetTypeName(authenticatingTargetTypeName);
            criteria.setTargetTypeName(targetTypeName);
            criteria.setTargetName(targetName);
            criteria.setTargetNameContains(targetNameContains);
            criteria.setTargetUsername(targetUsername);
            criteria.setTargetUsernameContains(targetUsernameContains);

            // The sort value is a comma-separated field list, so "name, owner" becomes [name,
            // owner] after trimming. An absent or empty sort still leaves an empty list on the
            // criteria, not null.
            List<String> sortByList = new LinkedList<>();
            if (sortBy != null && !sortBy.isEmpty()) {
                for (String field : sortBy.split(",")) {
                    sortByList.add(field.trim());
                }
                criteria.setSortBy(sortByList);
            }
            criteria.setSortBy(sortByList);
            criteria.setIncludeTotal(includeTotal);
            // Only criteria built from filters take the caller's locale from the execution
            // context; a decoded token keeps whatever locale was stored in it, if any.
            criteria.setLocale(EMExecutionContext.getExecutionContext().getLocale());
        }

        try {
            // The service receives the same kind of criteria object whichever branch built it.
            NamedCredentialCollection result =  NamedCredentialsService.getInstance().getCredentials(criteria);
            return Response
                    .ok()
                    .entity(result)
                    .type(MediaType.APPLICATION_JSON).build();

        } catch (IllegalArgumentException ex) {
            // An IllegalArgumentException from the service is answered with a plain-text 400 body
            // instead of the JSON ErrorResponse used by the other branches.
            return Response
                    .status(Response.Status.BAD_REQUEST)
                    .entity("Invalid Parameter")
                    .type(MediaType.TEXT_PLAIN)
                    .build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Exception ex) {
            logger.severe("[REST API] Error listing named credential", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Creates a named credential from the JSON body and answers 201 Created. The Location header
     * is the service's API prefix, a slash and the new id.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createNamedCredential(CreateNamedCredentialDetails payload) {
        try {
            NamedCredential namedCred = NamedCredentialsService.getInstance().createNamedCredential(payload);
            return Response.status(HttpURLConnection.HTTP_CREATED)
                    .entity(namedCred)
                    .type(MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.LOCATION, NamedCredentialsService.getAPIPrefix() + "/" + namedCred.getId()).build();
        } catch (ApiException ex){
            return ErrorResponse.generateResponse(ex);
        } catch (Exception ex) {
            logger.severe("[REST API] Error creating named credential", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Deletes the named credential with the given id and answers 204 with no body. A missing
     * credential is reported with the combined not-authorized-or-not-found code.
     */
    @DELETE
    @Path("/{namedCredentialId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteTarget(@PathParam("namedCredentialId") String id) {
        try{
            NamedCredentialsService.getInstance().deleteNamedCredential(id);
            return Response.status(HttpURLConnection.HTTP_NO_CONTENT).build();
        }catch (InstanceNotFoundException ex) {
            return ErrorResponse.generateResponse(ErrorCode.NotAuthorizedOrNotFound, RestfulUtil.getLocalized("UNAUTHORIZED_OR_NAMED_CRED_NOT_EXIST_ERROR"));
        }catch (ApiException ex){
            return ErrorResponse.generateResponse(ex);
        }catch (Exception ex) {
            logger.severe("[REST API] Error deleting named credential with id {}",id, ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    @GET
    @Path("/{namedCredentialId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getNamedCredential(@PathParam("namedCredentialId") String id) {
        try {
            NamedCredential result =  NamedCredentialsService.getInstance().getNamedCredential(id);
            return Response
                    .ok()
                    .entity(result)
                    .build();
        }catch (InstanceNotFoundException ex) {
            return ErrorResponse.generateResponse(ErrorCode.NotAuthorizedOrNotFound, RestfulUtil.getLocalized("UNAUTHORIZED_OR_NAMED_CRED_NOT_EXIST_ERROR"));
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Exception ex) {
            logger.severe("[REST API] Error getting named credential ", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }
    
    /**
     * Replaces the named credential with the given id using the JSON body. It answers 200 with the
     * updated credential and a Location header in the same prefix/id form as creation.
     */
    @PUT
    @Path("/{namedCredentialId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response replaceNamedCredential(@PathParam("namedCredentialId") String id , ReplaceNamedCredentialDetailsSummary payload) {
        try {
            NamedCredential namedCred = NamedCredentialsService.getInstance().replaceNamedCredential(id,payload);
            return Response.ok()
                    .entity(namedCred)
                    .type(MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.LOCATION, NamedCredentialsService.getAPIPrefix() + "/" + namedCred.getId()).build();
        } catch (ApiException  ex) {
            return ErrorResponse.generateResponse(ex);
        }catch (InstanceNotFoundException ex) {
            return ErrorResponse.generateResponse(ErrorCode.NotAuthorizedOrNotFound, RestfulUtil.getLocalized("UNAUTHORIZED_OR_NAMED_CRED_NOT_EXIST_ERROR"));
        } catch (Exception ex) {
            logger.severe("[REST API] Error updating named credential", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Tests several credentials in one request and returns the per-credential results with 200.
     * Errors go only through the ApiException and internal-error branches.
     */
    @POST
    @Path("/actions/bulkTest")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response testCredentialBulk(TestCredentialCriteriaCollection payload){
        try{
            NamedCredentialTestResultCollection testResults = NamedCredentialsService.getInstance().testCredentialsBulk(payload);
            return Response
                    .ok()
                    .entity(testResults)
                    .type(MediaType.APPLICATION_JSON).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Exception ex) {
            logger.severe("[REST API] Error testing named credential", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Tests one stored credential, identified by the path id, against the criteria in the body;
     * success is 204 with no body.
     */
    @POST
    @Path("/{namedCredentialId}/actions/test")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response testCredential(@PathParam("namedCredentialId") String id, TestSingleCredentialCriteria payload){
        try{
            NamedCredentialsService.getInstance().testCredential(id,payload);
            return Response.status(HttpURLConnection.HTTP_NO_CONTENT).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        }catch (InstanceNotFoundException ex) {
            return ErrorResponse.generateResponse(ErrorCode.NotAuthorizedOrNotFound, RestfulUtil.getLocalized("UNAUTHORIZED_OR_NAMED_CRED_NOT_EXIST_ERROR"));
        } catch (Exception ex) {
            logger.severe("[REST API] Error testing named credential", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

}
