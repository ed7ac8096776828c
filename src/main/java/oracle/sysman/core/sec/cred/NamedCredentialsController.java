package oracle.sysman.core.sec.cred;

import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.databind.ObjectMapper;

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
import javax.ws.rs.core.Response.Status;

import oracle.sysman.core.sec.cred.model.ClearMonitoringCredentialDetails;
import oracle.sysman.core.sec.cred.model.ClearPreferredCredentialDetails;
import oracle.sysman.core.sec.cred.model.CreateNamedCredentialDetails;
import oracle.sysman.core.sec.cred.model.CredentialQueryCriteria;
import oracle.sysman.core.sec.cred.model.ErrorResponse;
import oracle.sysman.core.sec.cred.model.MonitoringCredential;
import oracle.sysman.core.sec.cred.model.MonitoringCredentialCollection;
import oracle.sysman.core.sec.cred.model.MonitoringCredentialQueryCriteria;
import oracle.sysman.core.sec.cred.model.NamedCredential;
import oracle.sysman.core.sec.cred.model.NamedCredentialCollection;
import oracle.sysman.core.sec.cred.model.NamedCredentialTestResultCollection;
import oracle.sysman.core.sec.cred.model.PreferredCredential;
import oracle.sysman.core.sec.cred.model.PreferredCredentialCollection;
import oracle.sysman.core.sec.cred.model.PreferredCredentialQueryCriteria;
import oracle.sysman.core.sec.cred.model.ReplaceNamedCredentialDetailsSummary;
import oracle.sysman.core.sec.cred.model.SearchMonitoringCredentialDetails;
import oracle.sysman.core.sec.cred.model.SearchPreferredCredentialDetails;
import oracle.sysman.core.sec.cred.model.SetMonitoringCredentialDetails;
import oracle.sysman.core.sec.cred.model.SetPreferredCredentialDetails;
import oracle.sysman.core.sec.cred.model.TestCredentialCriteriaCollection;
import oracle.sysman.core.sec.cred.model.TestMonitoringCredentialDetails;
import oracle.sysman.core.sec.cred.model.TestPreferredCredentialDetails;
import oracle.sysman.core.sec.cred.model.TestSingleCredentialCriteria;
import oracle.sysman.core.sec.cred.service.ApiException;
import oracle.sysman.core.sec.cred.service.ErrorCode;
import oracle.sysman.core.sec.cred.service.MonitoringCredentialService;
import oracle.sysman.core.sec.cred.service.NamedCredentialsService;
import oracle.sysman.core.sec.cred.service.PreferredCredentialService;
import oracle.sysman.core.sec.cred.service.RestfulUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Root path shared by every handler below; operations that are not plain CRUD sit under
 * /actions/..., and per-credential operations under /{namedCredentialId}.
 */
@Path("/namedCredentials")
public class NamedCredentialsController
{
    /**
     * One logger per controller instance, used for FINE tracing on entry and SEVERE logging of
     * unexpected failures.
     */
    private Logger logger = Logger.getLogger(NamedCredentialsController.class);
    @Context
    private HttpServletRequest req;

    /**
     * Retrieves credentials based on query parameters
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response list(@QueryParam("name") List<String> name,
            @QueryParam("nameContains") List<String> nameContains,
            @QueryParam("owner") List<String> owner,
            @QueryParam("authenticatingTargetTypeName") List<String> authenticatingTargetTypeName,
            @QueryParam("targetTypeName") List<String> targetTypeName,
            @QueryParam("targetName") List<String> targetName,
            @QueryParam("targetNameContains") List<String> targetNameContains,
            @QueryParam("targetUsername") List<String> targetUsername,
            @QueryParam("targetUsernameContains") List<String> targetUsernameContains,
            @QueryParam("scope") String scope,
            @QueryParam("sort") String sortBy,
            @QueryParam("limit") Integer limit,
            @QueryParam("page") String page,
            @QueryParam("includeTotal") Boolean includeTotal)
    {
        logger.log(Level.FINE, "List namedCredentials");
        // There is no offset query parameter, so offset stays null here; the presence checks and
        // defaults below treat it like any other absent parameter.
        Integer offset = null;

        // A page token cannot be combined with other query parameters
        CredentialQueryCriteria criteria = null;
        // A non-null page token switches to continuation mode, where the token alone defines the
        // query; an empty page value still counts as a token and goes on to decoding.
        if (page != null)
        {
            // A list parameter counts as given only when non-null and non-empty; limit,
            // includeTotal and scope count as soon as they are non-null, while sort must also be
            // non-empty. Example: ?page=abc&limit=10 is rejected here before the token is decoded.
            if ((name != null && !name.isEmpty()) || (nameContains != null && !nameContains.isEmpty())
                    || (owner != null && !owner.isEmpty())
                    || (authenticatingTargetTypeName != null && !authenticatingTargetTypeName.isEmpty())
                    || (targetTypeName != null && !targetTypeName.isEmpty())
                    || (targetName != null && !targetName.isEmpty())
                    || (targetNameContains != null && !targetNameContains.isEmpty())
                    || (targetUsername != null && !targetUsername.isEmpty())
                    || (targetUsernameContains != null && !targetUsernameContains.isEmpty())
                    || (sortBy != null && !sortBy.isEmpty()) || limit != null || offset != null
                    || includeTotal != null || scope != null)
            {
                return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
                        RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_USAGE_ERROR"));
            }

            try
            {
                // Any exception from decoding, whatever its type, is reported to the caller as an
                // invalid page token rather than as a server error.
                criteria = CredentialQueryCriteria.decodePage(page);
            }
            catch (Exception ex)
            {
                return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
                        RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
            }
        }
        else
        {
            // Build a search object based on the service interface
            criteria = new CredentialQueryCriteria();
            // Default page size is 20 when limit is omitted; a supplied value is passed on as
            // given.
            criteria.setLimit(limit == null ? 20 : limit);
            // Because offset is still null, a query built from parameters always starts at offset
            // 0.
            criteria.setOffset(offset == null ? 0 : offset);
            // Each filter list is passed on as received, whether null, empty or filled;
            // interpreting the filters is left to the service.
            criteria.setName(name);
            criteria.setNameContains(nameContains);
            criteria.setOwner(owner);
            criteria.setAuthenticatingTargetTypeName(authenticatingTargetTypeName);
            criteria.setTargetTypeName(targetTypeName);
            criteria.setTargetName(targetName);
            criteria.setTargetNameContains(targetNameContains);
            criteria.setTargetUsername(targetUsername);
            criteria.setTargetUsernameContains(targetUsernameContains);

            // scope is optional, but when present it must be INSTANCE or GLOBAL in any letter
            // case: "global" passes, while "local" ends the request with InvalidParameter.
            if (scope != null && !scope.equalsIgnoreCase("INSTANCE") && !scope.equalsIgnoreCase("GLOBAL"))
            {
                // The exception is built but not thrown, so its response uses the same
                // ErrorResponse format that service failures use.
                ApiException ex = new ApiException(ErrorCode.InvalidParameter,
                        RestfulUtil.getLocalized("INVALID_SCOPE_PROPERTY_ERROR"));
                return ErrorResponse.generateResponse(ex);
            }

            // The scope is stored with the caller's casing, or as null when it was omitted.
            criteria.setScope(scope);

            // sort is a comma-separated field list with each piece trimmed, so "name, owner"
            // becomes [name, owner]; String.split drops trailing empty pieces but "a,,b" keeps an
            // empty middle entry.
            List<String> sortByList = new LinkedList<String>();
            if (sortBy != null && !sortBy.isEmpty())
            {

                for (String field : sortBy.split(","))
                {
                    sortByList.add(field.trim());
                }
                criteria.setSortBy(sortByList);
            }
            // Runs on every path, so the criteria always hold a non-null sort list, which is empty
            // when sort was omitted.
            criteria.setSortBy(sortByList);
            // includeTotal defaults to false when the parameter is omitted.
            if (includeTotal != null)
            {
                criteria.setIncludeTotal(includeTotal);
            }
            else
            {
                criteria.setIncludeTotal(false);
            }

            // The locale comes from the current execution context and is set only on the
            // parameter-built path; with a page token the criteria come entirely from decodePage.
            criteria.setLocale(EMExecutionContext.getExecutionContext().getLocale());
        }

        // Build Response
        try
        {
            // The token path and the parameter path both reach this point with their criteria; the
            // service performs the actual query.
            NamedCredentialCollection result = NamedCredentialsService.getInstance().getCredentials(criteria);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            // NON_NULL inclusion leaves null fields of the result out of the JSON instead of
            // writing them as null; every handler below configures its mapper the same way.
            mapper.setSerializationInclusion(Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(result);
            // The body is a pre-serialized JSON string, so the media type is set explicitly on the
            // builder.
            return Response.ok().entity(jsonOutput).type(MediaType.APPLICATION_JSON).build();
        }

        catch (IllegalArgumentException ex)
        {
            // An IllegalArgumentException from the service becomes a plain-text 400 instead of the
            // JSON error body the other branches return; it is caught before the generic Exception
            // branch.
            return Response.status(Status.BAD_REQUEST).entity("Invalid Parameter")
                    .type(MediaType.TEXT_PLAIN).build();
        }
        catch (ApiException ex)
        {
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex)
        {
            // The full exception is logged on the server, while the client receives only a
            // localized message pointing to the log files.
            logger.severe("[REST API] Error listing named credential", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }

    }

    /**
     * Create a new Named Credential
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createNamedCredential(CreateNamedCredentialDetails payload)
    {
        try
        {
            // The deserialized request body goes to the service unchanged; validation failures
            // there surface as ApiException.
            NamedCredential namedCred = NamedCredentialsService.getInstance().createNamedCredential(payload);

            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(namedCred);

            // Returns 201 Created with the new credential as the body and a Location header made
            // of the service's API prefix, a slash and the new credential's id.
            return Response.status(Status.CREATED).entity(jsonOutput).type(MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.LOCATION, NamedCredentialsService.getAPIPrefix() + '/' + namedCred.getId())
                    .build();
        }
        catch (ApiException e)
        {
            return ErrorResponse.generateResponse(e);
        }
        catch (Exception e)
        {
            logger.severe("[REST API] Error creating named credential", e);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }

    }

    /**
     * Delete the Named Credential based on its ID
     */
    @DELETE
    @Path("/{namedCredentialId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteTarget(@PathParam("namedCredentialId") String id)
    {
        try
        {
            // Success returns 204 No Content with no body.
            NamedCredentialsService.getInstance().deleteNamedCredential(id);
            return Response.status(Status.NO_CONTENT).build();
        }
        catch (InstanceNotFoundException e)
        {
            // A not-found exception is reported with the combined NotAuthorizedOrNotFound code,
            // which does not tell the caller whether the credential is absent or not accessible.
            return ErrorResponse.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                    RestfulUtil.getLocalized("UNAUTHORIZED_OR_NAMED_CRED_NOT_EXIST_ERROR"));
        }
        catch (ApiException e)
        {
            return ErrorResponse.generateResponse(e);
        }
        catch (Exception e)
        {
            // The id is passed as a log argument next to the exception so that the failing
            // credential can be identified in the logs.
            logger.severe("[REST API] Error deleting named credential with id {}", id, e);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }

    }

    /**
     * Obtains the Named Credential details based on its ID
     */
    @GET
    @Path("/{namedCredentialId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getNamedCredential(
            @PathParam("namedCredentialId") String id,
            @QueryParam("fetchAltCredAttributes") Boolean fetchAltCredAttributes)
    {
        try
        {
            // An omitted fetchAltCredAttributes defaults to true.
            if (fetchAltCredAttributes == null)
            {
                fetchAltCredAttributes = true;
            }

            // The service receives the negated flag: an omitted parameter passes false, and
            // ?fetchAltCredAttributes=false passes true.
            NamedCredential result = NamedCredentialsService.getInstance().getNamedCredential(id,
                    !fetchAltCredAttributes);

            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(result);
            // No media type is set on the builder here, so the Content-Type follows the method's
            // @Produces annotation.
            return Response.ok().entity(jsonOutput).build();
        }

        catch (InstanceNotFoundException ex)
        {
            return ErrorResponse.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                    RestfulUtil.getLocalized("UNAUTHORIZED_OR_NAMED_CRED_NOT_EXIST_ERROR"));
        }
        catch (ApiException e)
        {
            return ErrorResponse.generateResponse(e);
        }
        catch (Exception ex)
        {
            logger.severe("[REST API] Error getting named credential ", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }

    }

    /**
     * Updates the existing Named Credential
     */
    @PUT
    @Path("/{namedCredentialId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response replaceNamedCredential(@PathParam("namedCredentialId") String id,
            ReplaceNamedCredentialDetailsSummary payload)
    {
        try
        {
            // The id from the path and the replacement body go to the service, which returns the
            // updated credential.
            NamedCredential namedCred = NamedCredentialsService.getInstance().replaceNamedCredential(id, payload);

            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(namedCred);

            // Returns 200 with the updated credential and a Location header built the same way as
            // on create, from the id the service returned.
            return Response.ok().entity(jsonOutput).type(MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.LOCATION, NamedCredentialsService.getAPIPrefix() + '/' + namedCred.getId())
                    .build();
        }
        catch (ApiException e)
        {
            return ErrorResponse.generateResponse(e);
        }
        catch (InstanceNotFoundException ex)
        {
            // A missing credential maps to the same combined error code used by get and delete.
            return ErrorResponse.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                    RestfulUtil.getLocalized("UNAUTHORIZED_OR_NAMED_CRED_NOT_EXIST_ERROR"));
        }
        catch (Exception e)
        {
            logger.severe("[REST API] Error updating named credential", e);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }

    }

    /**
     * Tests one or more Credentials in bulk based on a query
     */
    @POST
    @Path("/actions/bulkTest")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response testCredentialBulk(TestCredentialCriteriaCollection payload)
    {
        try
        {
            // The payload's criteria may cover several credentials; the service returns a
            // collection of results, which is sent back as 200.
            NamedCredentialTestResultCollection testResults = NamedCredentialsService.getInstance()
                    .testCredentialsBulk(payload);

            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(testResults);

            return Response.ok().entity(jsonOutput).type(MediaType.APPLICATION_JSON).build();

        }
        catch (ApiException e)
        {
            return ErrorResponse.generateResponse(e);
        }
        catch (Exception e)
        {
            logger.severe("[REST API] Error testing named credential", e);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }

    }

    /**
     * Tests a Named Credential based on its ID
     */
    @POST
    @Path("/{namedCredentialId}/actions/test")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response testCredential(@PathParam("namedCredentialId") String id,
            TestSingleCredentialCriteria payload)
    {
        try
        {
            // No return value from the service is used here; success is a 204 with no body, and
            // any failure arrives as one of the exceptions caught below.
            NamedCredentialsService.getInstance().testCredential(id, payload);
            return Response.status(Status.NO_CONTENT).build();
        }
        catch (ApiException e)
        {
            return ErrorResponse.generateResponse(e);
        }
        catch (InstanceNotFoundException ex)
        {
            // A missing credential id maps to the same combined not-found-or-unauthorized error as
            // the other per-id handlers.
            return ErrorResponse.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                    RestfulUtil.getLocalized("UNAUTHORIZED_OR_NAMED_CRED_NOT_EXIST_ERROR"));
        }
        catch (Exception e)
        {
            logger.severe("[REST API] Error testing named credential", e);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }

    }

    /**
     * Sets the preferred credential based on a details object
     */
    @POST
    @Path("/actions/setPreferredCredential")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response setPreferredCredential(SetPreferredCredentialDetails payload)
    {
        logger.fine("Create Preferred Credential");
        try
        {
            // The service stores the preferred credential described by the payload and returns it.
            PreferredCredential prefCred = PreferredCredentialService.getInstance().setPreferredCredential(
                    payload);

            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(prefCred);

            // Returns 201 Created with the stored preferred credential as the body; unlike
            // named-credential creation, no Location header is added.
            return Response.status(Status.CREATED).entity(jsonOutput).type(MediaType.APPLICATION_JSON)
                    .build();
        }

        catch (ApiException e)
        {
            return ErrorResponse.generateResponse(e);
        }
        catch (Exception e)
        {
            logger.severe("[REST API] Error setting preferred credential", e);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Clears the preferred credential based on a details object
     */
    @POST
    @Path("/actions/clearPreferredCredential")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response clearPreferredCredential(ClearPreferredCredentialDetails payload)
    {
        logger.fine("Clear Preferred Credential");
        try
        {
            // Nothing is returned on success, so the response is 204 with no entity.
            PreferredCredentialService.getInstance().clearPreferredCredential(payload);

            return Response.status(Status.NO_CONTENT).type(MediaType.APPLICATION_JSON).build();
        }

        catch (ApiException e)
        {
            return ErrorResponse.generateResponse(e);
        }
        catch (Exception e)
        {
            logger.severe("[REST API] Error clearing preferred credential", e);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Tests the preferred credential account using a details object as input payload
     */
    @POST
    @Path("/actions/testPreferredCredential")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response testPreferredCredential(TestPreferredCredentialDetails payload)
    {
        logger.fine("Test Preferred Credential");
        try
        {
            // A successful test yields 204 with no body; test failures are reported only through
            // the exception branches.
            PreferredCredentialService.getInstance().testPreferredCredential(payload);

            return Response.status(Status.NO_CONTENT).type(MediaType.APPLICATION_JSON).build();
        }

        catch (ApiException e)
        {
            return ErrorResponse.generateResponse(e);
        }
        catch (Exception e)
        {
            logger.severe("[REST API] Error testing preferred credential", e);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Search Preferred Credentials based on query parameters.
     */
    @POST
    @Path("/actions/searchPreferredCredential")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response searchPreferredCredential(SearchPreferredCredentialDetails payload,
            @QueryParam("limit") Integer limit,
            @QueryParam("page") String page,
            @QueryParam("sort") String sortBy,
            @QueryParam("includeTotal") Boolean includeTotal)
    {
        logger.log(Level.FINE, "List preferred credentials");

        // A missing request body is replaced by an empty details object so the getters below can
        // be called without null checks; all of its filters then count as absent.
        if (payload == null)
        {
            payload = new SearchPreferredCredentialDetails();
        }

        // Stays null as in list, so parameter-built searches start at offset 0.
        Integer offset = null;

        PreferredCredentialQueryCriteria criteria = null;
        // Same token rule as in list, but most filters come from the JSON body: any body filter,
        // isDefault or isGlobal given, a non-empty sort, includeTotal or limit makes the token use
        // invalid.
        if (page != null)
        {
            if (!LangUtil.isEmpty(payload.getSetName()) || !LangUtil.isEmpty(payload.getSetNameContains())
                    || !LangUtil.isEmpty(payload.getTargetName())
                    || !LangUtil.isEmpty(payload.getTargetNameContains())
                    || !LangUtil.isEmpty(payload.getTargetTypeName()) || payload.getIsDefault() != null
                    || payload.getIsGlobal() != null || !LangUtil.isEmpty(sortBy) || includeTotal != null
                    || limit != null || offset != null)
            {
                return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
                        RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_USAGE_ERROR"));
            }
            try
            {
                // Any decoding failure is reported as an invalid page token.
                criteria = PreferredCredentialQueryCriteria.decodePage(page);
            }
            catch (Exception ex)
            {
                return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
                        RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
            }
        }
        else
        {
            // Build a search object based on the service interface
            criteria = new PreferredCredentialQueryCriteria();
            // Page size defaults to 20 when limit is omitted.
            criteria.setLimit(limit == null ? 20 : limit);
            criteria.setOffset(offset == null ? 0 : offset);
            criteria.setSetName(payload.getSetName());
            criteria.setSetNameContains(payload.getSetNameContains());
            criteria.setTargetName(payload.getTargetName());
            criteria.setTargetNameContains(payload.getTargetNameContains());
            criteria.setTargetTypeName(payload.getTargetTypeName());
            // isDefault is passed as received and may be null.
            criteria.setIsDefault(payload.getIsDefault());
            // An omitted isGlobal is sent to the service as false.
            criteria.setIsGlobal(payload.getIsGlobal() != null ? payload.getIsGlobal() : false);

            // Comma-separated sort fields are trimmed as in list, and the criteria always receive
            // a non-null list.
            List<String> sortByList = new LinkedList<String>();
            if (!LangUtil.isEmpty(sortBy))
            {
                for (String field : sortBy.split(","))
                {
                    sortByList.add(field.trim());
                }
                criteria.setSortBy(sortByList);
            }
            criteria.setSortBy(sortByList);
            // includeTotal defaults to false when omitted.
            criteria.setIncludeTotal(includeTotal != null ? includeTotal : false);
            criteria.setLocale(EMExecutionContext.getExecutionContext().getLocale());
        }

        // Build Response
        try
        {
            // Target type is checked after the criteria exist, so the rule covers both paths: a
            // decoded token whose criteria lack a target type also fails. Throwing here routes the
            // error to the ApiException branch below, which returns MissingParameter.
            if (LangUtil.isEmpty(criteria.getTargetTypeName()))
            {
                throw new ApiException(ErrorCode.MissingParameter,
                        RestfulUtil.getLocalized("TARGET_TYPE_REQUIRED_ERROR"));
            }

            // The service runs the search with the criteria built or decoded above.
            PreferredCredentialCollection result = PreferredCredentialService.getInstance()
                    .searchPreferredCredential(criteria);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(result);
            // Returns 200 with the serialized collection.
            return Response.status(Status.OK).entity(jsonOutput).type(MediaType.APPLICATION_JSON)
                    .build();
        }

        catch (IllegalArgumentException ex)
        {
            // As in list, an IllegalArgumentException becomes a plain-text 400 rather than a JSON
            // error body.
            return Response.status(Status.BAD_REQUEST).entity("Invalid Parameter")
                    .type(MediaType.TEXT_PLAIN).build();
        }
        catch (ApiException ex)
        {
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex)
        {
            logger.severe("[REST API] Error listing preferred credentials", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Sets the monitoring credential
     */
    @POST
    @Path("/actions/setMonitoringCredential")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response setMonitoringCredential(SetMonitoringCredentialDetails payload)
    {
        logger.fine("Create Monitoring Credential");
        try
        {
            // The service stores the monitoring credential described by the payload and returns
            // it.
            MonitoringCredential monCred = MonitoringCredentialService.getInstance().setMonitoringCredential(
                    payload);
            logger.fine("Returning setted monitoring credential");
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(monCred);

            // Returns 200 OK with the stored credential, whereas setting a preferred credential
            // returns 201 Created.
            return Response.status(Status.OK).entity(jsonOutput).type(MediaType.APPLICATION_JSON).build();
        }

        catch (ApiException e)
        {
            return ErrorResponse.generateResponse(e);
        }
        catch (Exception ex)
        {
            logger.severe("[REST API] Error setting Monitoring credential", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Clears the monitoring credential
     */
    @POST
    @Path("/actions/clearMonitoringCredential")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response clearMonitoringCredential(ClearMonitoringCredentialDetails payload)
    {
        logger.fine("Clear Monitoring Credential");
        try
        {
            // Nothing is returned on success, so the response is 204 with no entity.
            MonitoringCredentialService.getInstance().clearMonitoringCredential(payload);

            return Response.status(Status.NO_CONTENT).type(MediaType.APPLICATION_JSON).build();
        }

        catch (ApiException e)
        {
            return ErrorResponse.generateResponse(e);
        }
        catch (Exception ex)
        {
            logger.severe("[REST API] Error clearing Monitoring credential", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Tests the monitoring credential details
     */
    @POST
    @Path("/actions/testMonitoringCredential")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response testMonitoringCredential(TestMonitoringCredentialDetails payload)
    {
        logger.fine("Test Monitoring Credential");
        try
        {
            // A successful test yields 204 with no body; failures come only through the exception
            // branches.
            MonitoringCredentialService.getInstance().testMonitoringCredential(payload);

            return Response.status(Status.NO_CONTENT).type(MediaType.APPLICATION_JSON).build();
        }

        catch (ApiException e)
        {
            return ErrorResponse.generateResponse(e);
        }
        catch (Exception ex)
        {
            logger.severe("[REST API] Error clearing Monitoring credential", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Search Monitoring Credentials based on query parameters.
     */
    @POST
    @Path("/actions/searchMonitoringCredential")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response searchMonitoringCredential(SearchMonitoringCredentialDetails payload,
            @QueryParam("limit") Integer limit,
            @QueryParam("page") String page,
            @QueryParam("includeTotal") Boolean includeTotal,
            @QueryParam("sort") String sortBy)
            throws ApiException
    {
        logger.log(Level.FINE, "List monitoring credentials");

        // A missing request body becomes an empty details object so the getters below need no null
        // checks.
        if (payload == null)
        {
            payload = new SearchMonitoringCredentialDetails();
        }

        Integer offset = null;

        MonitoringCredentialQueryCriteria criteria = null;
        // Token rule as in the other searches, with this body's filters: set name, target name and
        // target type, each either exact or contains, plus sort, includeTotal and limit.
        if (page != null)
        {
            if (!LangUtil.isEmpty(payload.getSetName()) || !LangUtil.isEmpty(payload.getSetNameContains())
                    || !LangUtil.isEmpty(payload.getTargetName())
                    || !LangUtil.isEmpty(payload.getTargetNameContains())
                    || !LangUtil.isEmpty(payload.getTargetTypeName())
                    || !LangUtil.isEmpty(payload.getTargetTypeNameContains()) || !LangUtil.isEmpty(sortBy)
                    || includeTotal != null || limit != null || offset != null)
            {
                return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
                        RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_USAGE_ERROR"));
            }
            try
            {
                // Any decoding failure is reported as an invalid page token.
                criteria = MonitoringCredentialQueryCriteria.decodePage(page);
            }
            catch (Exception ex)
            {
                return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
                        RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
            }
        }
        else
        {
            // Build a search object based on the service interface
            criteria = new MonitoringCredentialQueryCriteria();
            // Page size defaults to 20 and offset to 0, as in the other searches.
            criteria.setLimit(limit == null ? 20 : limit);
            criteria.setOffset(offset == null ? 0 : offset);
            criteria.setSetName(payload.getSetName());
            criteria.setSetNameContains(payload.getSetNameContains());
            criteria.setTargetName(payload.getTargetName());
            criteria.setTargetNameContains(payload.getTargetNameContains());
            criteria.setTargetTypeName(payload.getTargetTypeName());
            // Unlike the preferred search, this search has a contains filter for the target type
            // and no default or global flags.
            criteria.setTargetTypeNameContains(payload.getTargetTypeNameContains());

            // Comma-separated sort fields are trimmed, and a non-null list is always stored.
            List<String> sortByList = new LinkedList<String>();
            if (!LangUtil.isEmpty(sortBy))
            {
                for (String field : sortBy.split(","))
                {
                    sortByList.add(field.trim());
                }
                criteria.setSortBy(sortByList);
            }
            criteria.setSortBy(sortByList);
            // includeTotal defaults to false when omitted.
            criteria.setIncludeTotal(includeTotal != null ? includeTotal : false);
            criteria.setLocale(EMExecutionContext.getExecutionContext().getLocale());
        }

        // Build Response
        try
        {
            // Unlike the preferred search, no target type is required before calling the service.
            MonitoringCredentialCollection result = MonitoringCredentialService.getInstance()
                    .searchMonitoringCredential(criteria);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(result);
            return Response.status(Status.OK).entity(jsonOutput).type(MediaType.APPLICATION_JSON)
                    .build();
        }

        catch (IllegalArgumentException ex)
        {
            // An IllegalArgumentException from the service becomes a plain-text 400, as in the
            // other search handlers.
            return Response.status(Status.BAD_REQUEST).entity("Invalid Parameter")
                    .type(MediaType.TEXT_PLAIN).build();
        }
        catch (ApiException ex)
        {
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex)
        {
            logger.severe("[REST API] Error listing monitoring credentials", ex);
            return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

}
