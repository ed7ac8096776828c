/*
 * Exposes blackout management as a JSON REST resource under the "blackouts" path: reasons, single
 * blackouts, the dashboard, target lists, stop actions and the retroactive-blackout and
 * diagnostics switches. Each handler builds a new BlackoutsService, hands it the servlet request
 * and the parsed parameters or payload, and turns the result into a JSON string with a fresh
 * ObjectMapper that omits null fields. An ApiException from the service becomes an error response
 * through ErrorResponse; other failures are logged and answered with an internal-server-error
 * response. The three list endpoints accept either filter parameters or a page token, never both,
 * and the token is decoded into the same criteria object the filters would fill.
 */
package oracle.sysman.core.blackoutapi.restful;

import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.blackoutapi.model.ApiBlackout;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutDashboard;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutReasonSearchCriteria;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutSearchCriteria;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutTargetsSearchCriteria;
import oracle.sysman.core.blackoutapi.model.CreateBlackoutPayload;
import oracle.sysman.core.blackoutapi.model.CreateBlackoutReasonPayload;
import oracle.sysman.core.blackoutapi.model.CreateRBKPayload;
import oracle.sysman.core.blackoutapi.model.EnableDiagnosticsPayload;
import oracle.sysman.core.blackoutapi.model.EnableRetroactiveBlackoutPayload;
import oracle.sysman.core.blackoutapi.model.ModifyBlackoutPayload;
import oracle.sysman.core.blackoutapi.resources.BlackoutMsg;
import oracle.sysman.core.blackoutapi.service.BlackoutsService;
import oracle.sysman.core.tmapi.model.ErrorResponse;
import oracle.sysman.core.tmapi.service.ApiException;
import oracle.sysman.core.tmapi.service.ErrorCode;
import oracle.sysman.core.tmapi.service.RestfulMessageUtil;
import oracle.sysman.core.tmapi.service.RestfulUtil;
import oracle.sysman.core.tmapi.ws.PATCH;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("blackouts")
public class BlackoutsController {
    
    /**
     * Instance logger used only in the catch-all branches, so expected ApiException outcomes are
     * not logged, except in deleteBlackoutReason.
     */
    private Logger logger = Logger.getLogger(BlackoutsController.class);
    
    /**
     * Lists blackout reasons, optionally filtered by repeated id parameters (for example
     * ?id=3&id=7 gives a list of two), sorted and limited, or continues a listing from a page
     * token.
     */
    @GET
    @Path("/reasons")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getBlackoutReasons(@Context HttpServletRequest request, @QueryParam("id") List<Integer> id,
                                       @QueryParam("sort") String sort, @QueryParam("limit") Integer limit,
                                       @QueryParam("page") String pageToken) {
        
        // Built before the try so the token-misuse ApiException can carry messages from the
        // blackout message bundle.
        RestfulMessageUtil msgUtil = new RestfulMessageUtil(BlackoutMsg.class.getName());
        try {
            
            ApiBlackoutReasonSearchCriteria criteria = new ApiBlackoutReasonSearchCriteria();
            
            // A page token stands for a whole saved query, so extra filters alongside it would be
            // ambiguous and are rejected rather than merged.
            if (pageToken != null) {
                // An empty id list counts as absent, but any non-null limit or sort, even an empty
                // sort string, makes the request invalid when a page token is also present.
                if ((id == null || id.isEmpty()) && (limit == null) && (sort == null))
                    try {
                        // The decoded criteria replaces the fresh object entirely, so the paging
                        // position comes from whatever the token holds.
                        criteria = ApiBlackoutReasonSearchCriteria.decodePage(pageToken);
                    } catch (Throwable t) {
                        // Any failure to decode, whether a bad format or a runtime error, is
                        // reported as an invalid parameter instead of reaching the
                        // internal-server-error branch.
                        return (RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR"));
                    }
                else
                    throw new ApiException(msgUtil, ErrorCode.InvalidParameter,
                                           "BLACKOUT_INVALID_USE_OF_PAGE_TOKEN_ERROR");
            } else {
                criteria.setId(id);
                criteria.setLimit(limit);
                // A query built from parameters always starts at the first row; later pages are
                // reached only through a token.
                criteria.setOffset(0);
                criteria.setSort(sort);
            }
            
            BlackoutsService blackoutsService = new BlackoutsService();
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            // NON_NULL must be set before serializing; without it absent optional fields would
            // appear in the JSON as explicit nulls.
            mapper.setSerializationInclusion(Include.NON_NULL);

            
            jsonOutput = mapper.writeValueAsString(blackoutsService.getBlackoutReasons(request, criteria));
            // Returns 200 with the serialized result as the entity.
            return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Erorr while getting blackout reasons", ex);
            return (RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        }
        
    }
    
    /**
     * Creates a blackout reason from the JSON body and answers 201 Created with the stored reason
     * in the body.
     */
    @POST
    @Path("/reasons")
    @Produces(MediaType.APPLICATION_JSON)
    public Response createBlackoutReason(@Context HttpServletRequest request,
                                         CreateBlackoutReasonPayload payload) {
        
        try {
            BlackoutsService blackoutsService = new BlackoutsService();
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);

            jsonOutput = mapper.writeValueAsString(blackoutsService.createBlackoutReason(request, payload));
            return Response.status(Response.Status.CREATED).entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Error while creating new blackout reason", ex);
            // Unlike most handlers, the internal error here is built through
            // ApiException.internalServerError() and the shared ErrorResponse path.
            return ErrorResponse.generateResponse(ApiException.internalServerError());
        }
    }

    /**
     * Deletes one reason by numeric id; a path segment that is not an integer will not bind to the
     * Integer parameter.
     */
    @DELETE
    @Path("/reasons/{reasonId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteBlackoutReason(@Context HttpServletRequest request,
                                         @PathParam("reasonId") Integer reasonId) {
        try {
            BlackoutsService blackoutsService = new BlackoutsService();
            blackoutsService.deleteBlackoutReason(request, reasonId);
            // 204 No Content: success carries no body.
            return Response.status(Response.Status.NO_CONTENT).build();
        } catch (ApiException ex) {
            // This handler logs service-reported ApiExceptions at severe level as well as
            // unexpected failures, both with the reason id.
            this.logger.severe("Error deleting blackout reason with id=" + reasonId, ex);
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Error deleting blackout reason with id=" + reasonId, ex);
            return ErrorResponse.generateResponse(ApiException.internalServerError());
        }
    }

    /**
     * Fetches one blackout by its id as a raw string; any validation of the id format is left to
     * the service.
     */
    @GET
    @Path("/{blackoutId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getBlackout(@Context HttpServletRequest request, @PathParam("blackoutId") String blackoutId) {
        
        try {
            
            BlackoutsService blackoutsService = new BlackoutsService();
            ApiBlackout result = blackoutsService.getBlackout(request, blackoutId);
            
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            
            jsonOutput = mapper.writeValueAsString(result);
            return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Erorr while retrieving a blackout", ex);
            return (RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        }
        
    }
    
    /**
     * The literal "dashboard" segment takes precedence over the "{blackoutId}" template in JAX-RS
     * matching, so GET /blackouts/dashboard reaches this method, as /reasons and
     * /enableRetroactiveBlackout reach theirs.
     */
    @GET
    @Path("/dashboard")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getBlackoutDashboard(@Context HttpServletRequest request) {
        
        try {
            
            BlackoutsService blackoutsService = new BlackoutsService();
            ApiBlackoutDashboard result = blackoutsService.getBlackoutDashboard(request);
            
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            
            jsonOutput = mapper.writeValueAsString(result);
            return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Exception ex) {
            this.logger.severe("Erorr while retrieving a blackout", ex);
            return (RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        }
        
    }
    
    /**
     * POST on the collection root creates a blackout; the body must be JSON and the created
     * blackout is returned with 201 Created.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createBlackout(@Context HttpServletRequest request,
                                   CreateBlackoutPayload payload) {
        
        try {
            
            BlackoutsService blackoutsService = new BlackoutsService();
            ApiBlackout result = blackoutsService.createBlackout(request, payload);
            
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            
            jsonOutput = mapper.writeValueAsString(result);
            return Response.status(Response.Status.CREATED).entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Error while creating a blackout", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }
    
    /**
     * Partially updates a blackout using the PATCH annotation from the tmapi layer, returning 200
     * with the updated blackout.
     */
    @PATCH
    @Path("/{blackoutId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response modifyBlackout(@Context HttpServletRequest request, @PathParam("blackoutId") String blackoutId,
                                   ModifyBlackoutPayload payload) {
        try {
            
            BlackoutsService blackoutsService = new BlackoutsService();
            ApiBlackout result = blackoutsService.modifyBlackout(request, blackoutId, payload);
            
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            
            jsonOutput = mapper.writeValueAsString(result);
            return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Erorr while patching a blackout", ex);
            return (RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        }
        
    }
    
    /**
     * Searches blackouts on the collection root; list filters come from repeated query parameters,
     * for example ?status=a&status=b gives a two-item status list.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getBlackouts(@Context HttpServletRequest request, @QueryParam("name") List<String> name,
                                 @QueryParam("nameMatches") List<String> nameMatches,
                                 @QueryParam("owner") List<String> owner, @QueryParam("status") List<String> status,
                                 @QueryParam("type") List<String> type, @QueryParam("reason") List<String> reason,
                                 @QueryParam("targetId") String targetId,
                                 @QueryParam("timeToStartBefore") String timeToStartBefore,
                                 @QueryParam("timeToStartAfter") String timeToStartAfter,
                                 @QueryParam("timeToEndBefore") String timeToEndBefore,
                                 @QueryParam("timeToEndAfter") String timeToEndAfter,
                                 @QueryParam("include") String include, @QueryParam("limit") Integer limit,
                                 @QueryParam("page") String pageToken, @QueryParam("sort") String sort) {
        
        RestfulMessageUtil msgUtil = new RestfulMessageUtil(BlackoutMsg.class.getName());
        try {
            
            ApiBlackoutSearchCriteria criteria = new ApiBlackoutSearchCriteria();
            
            if (pageToken != null) {
                // With a token, any non-empty list, a non-empty targetId or include, or any
                // non-null time bound, sort or limit is refused; so ?page=t&include= is accepted
                // while ?page=t&sort= is rejected, since sort is checked only for null.
                if (((name != null && !name.isEmpty()) || (type != null && !type.isEmpty()) ||
                     (nameMatches != null && !nameMatches.isEmpty()) || (owner != null && !owner.isEmpty()) ||
                     (status != null && !status.isEmpty()) || (reason != null && !reason.isEmpty()) ||
                     (targetId != null && !targetId.isEmpty()) || (timeToStartBefore != null) ||
                     (timeToStartAfter != null) || (timeToEndBefore != null) || (timeToEndAfter != null) ||
                     (sort != null) || (limit != null) || (include != null && !include.isEmpty())))
                    throw new ApiException(msgUtil, ErrorCode.InvalidParameter,
                                           "BLACKOUT_INVALID_USE_OF_PAGE_TOKEN_ERROR");
                else
                    try {
                        // The token's decoded criteria is used as is, filters and paging position
                        // included.
                        criteria = ApiBlackoutSearchCriteria.decodePage(pageToken);
                    } catch (Throwable t) {
                        // A token that cannot be decoded yields an invalid-parameter response, not
                        // an internal error.
                        return (RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR"));
                    }
            } else {
                // Without a token every filter is copied as received, nulls included, and the
                // service decides how absent filters and the time strings are interpreted.
                criteria.setName(name);
                criteria.setNameMatches(nameMatches);
                criteria.setOwners(owner);
                criteria.setReason(reason);
                criteria.setStatus(status);
                criteria.setType(type);
                criteria.setTargetId(targetId);
                criteria.setTimeToStartBefore(timeToStartBefore);
                criteria.setTimeToStartAfter(timeToStartAfter);
                criteria.setTimeToEndBefore(timeToEndBefore);
                criteria.setTimeToEndAfter(timeToEndAfter);
                criteria.setInclude(include);
                criteria.setSort(sort);
                criteria.setLimit(limit);
                // A fresh parameter-driven search always begins at offset 0.
                criteria.setOffset(0);
            }
            
            BlackoutsService blackoutsService = new BlackoutsService();
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            
            // The service result is serialized directly, without a typed local variable.
            jsonOutput = mapper.writeValueAsString(blackoutsService.getBlackouts(request, criteria));
            return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Erorr while fetching blackouts", ex);
            return (RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        }
        
    }
    
    /**
     * Lists the targets of one blackout, filtered by name and type name with exact or matching
     * lists, or continued from a page token; blackoutId comes from the path and is not part of the
     * token check.
     */
    @GET
    @Path("/{blackoutId}/targets")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getBlackoutTargets(@Context HttpServletRequest request,
                                       @PathParam("blackoutId") String blackoutId,
                                       @QueryParam("name") List<String> name,
                                       @QueryParam("nameMatches") List<String> nameMatches,
                                       @QueryParam("typeName") List<String> typeName,
                                       @QueryParam("typeNameMatches") List<String> typeNameMatches,
                                       @QueryParam("exclude") String exclude, @QueryParam("sort") String sort,
                                       @QueryParam("limit") Integer limit, @QueryParam("page") String pageToken) {
        
        RestfulMessageUtil msgUtil = new RestfulMessageUtil(BlackoutMsg.class.getName());
        try {
            
            ApiBlackoutTargetsSearchCriteria criteria = new ApiBlackoutTargetsSearchCriteria();
            
            if (pageToken != null) {
                // exclude, sort and limit are refused alongside a token whenever non-null, even
                // when empty; the name lists are refused only when non-empty.
                if (((name != null && !name.isEmpty()) || (typeName != null && !typeName.isEmpty()) ||
                     (nameMatches != null && !nameMatches.isEmpty()) ||
                     (typeNameMatches != null && !typeNameMatches.isEmpty()) || (exclude != null) || (sort != null) ||
                     (limit != null)))
                    throw new ApiException(msgUtil, ErrorCode.InvalidParameter,
                                           "BLACKOUT_INVALID_USE_OF_PAGE_TOKEN_ERROR");
                else
                    try {
                        // The decoded criteria carries the filters and position of the earlier
                        // request; the blackout id still comes from the current path.
                        criteria = ApiBlackoutTargetsSearchCriteria.decodePage(pageToken);
                    } catch (Throwable t) {
                        return (RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR"));
                    }
            } else {
                criteria.setName(name);
                criteria.setNameMatches(nameMatches);
                criteria.setTypeName(typeName);
                criteria.setTypeNameMatches(typeNameMatches);
                criteria.setExclude(exclude);
                criteria.setSort(sort);
                criteria.setLimit(limit);
                // Parameter-driven target listings start at the first row.
                criteria.setOffset(0);
            }
            
            BlackoutsService blackoutsService = new BlackoutsService();
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            
            // The path id and the criteria travel separately, so a token reused under a different
            // blackoutId is resolved against that blackout.
            jsonOutput = mapper.writeValueAsString(blackoutsService.getBlackoutTargets(request, blackoutId, criteria));
            return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Erorr while fetching target list", ex);
            return (RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        }
        
    }
    
    /**
     * Deletes a blackout and answers 204 with no body on success.
     */
    @DELETE
    @Path("/{blackoutId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteBlackout(@Context HttpServletRequest request, @PathParam("blackoutId") String blackoutId) {
        
        try {
            
            BlackoutsService blackoutService = new BlackoutsService();
            blackoutService.deleteBlackout(request, blackoutId);
            return Response.status(Response.Status.NO_CONTENT).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Erorr while deleting a blackout", ex);
            return (RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        }
        
    }
    
    /**
     * Stops a blackout through an action sub-resource; it uses POST because it changes state, and
     * answers 204 with no body.
     */
    @POST
    @Path("/{blackoutId}/actions/stop")
    @Produces(MediaType.APPLICATION_JSON)
    public Response stopBlackout(@Context HttpServletRequest request, @PathParam("blackoutId") String blackoutId) {
        
        try {
            
            BlackoutsService blackoutService = new BlackoutsService();
            blackoutService.stopBlackout(request, blackoutId);
            return Response.status(Response.Status.NO_CONTENT).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Erorr while stopping a blackout", ex);
            return (RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        }
        
    }
    
    /**
     * Creates a retroactive blackout from a JSON payload; unlike createBlackout it returns 204
     * with no body rather than the created object.
     */
    @POST
    @Path("/retroactiveBlackout")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createRetroactiveBlackout(@Context HttpServletRequest request, CreateRBKPayload payload) {
        
        try {
            
            BlackoutsService blackoutsService = new BlackoutsService();
            blackoutsService.createRetroactiveBlackout(request, payload);
            return Response.status(Response.Status.NO_CONTENT).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Error while creating a retroactive blackout", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }
    
    /**
     * Switches retroactive blackouts on or off; the Boolean from the payload is forwarded as is,
     * so a null flag reaches the service unchanged.
     */
    @POST
    @Path("/enableRetroactiveBlackout")
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateRBKEnable(@Context HttpServletRequest request, EnableRetroactiveBlackoutPayload payload) {
        
        try {
            // If the payload itself is null, this call throws and the request ends in the
            // internal-server-error branch rather than an invalid-parameter response.
            Boolean enableRBK = payload.getEnableRBK();
            
            BlackoutsService blackoutsService = new BlackoutsService();
            blackoutsService.updateRBKEnable(request, enableRBK);
            return Response.status(Response.Status.NO_CONTENT).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Erorr while enabling/disabling retroactive blackouts", ex);
            return (RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        }
        
    }
    
    /**
     * Reports the retroactive-blackout setting using the same payload type the POST accepts, so a
     * client can read and write the same JSON shape.
     */
    @GET
    @Path("/enableRetroactiveBlackout")
    @Produces(MediaType.APPLICATION_JSON)
    public Response isRBKEnabled(@Context HttpServletRequest request) {
        
        try {
            
            BlackoutsService blackoutsService = new BlackoutsService();
            EnableRetroactiveBlackoutPayload result = blackoutsService.isRBKEnabled(request);
            
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            
            jsonOutput = mapper.writeValueAsString(result);
            return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Erorr while enabling/disabling retroactive blackouts", ex);
            return (RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        }
        
    }
    
    /**
     * Switches diagnostics on or off; the flag is passed through unchanged and success yields 204.
     */
    @POST
    @Path("/enableDiagnostics")
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateDiagnosticsEnable(@Context HttpServletRequest request, EnableDiagnosticsPayload payload) {
        
        try {
            // A null payload makes this line throw, which the catch-all below turns into an
            // internal-server-error response.
            Boolean enableDiagnostics = payload.getEnableDiagnostics();
            
            BlackoutsService blackoutsService = new BlackoutsService();
            blackoutsService.updateDiagnosticsEnable(request, enableDiagnostics);
            return Response.status(Response.Status.NO_CONTENT).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Error while enabling/disabling diagnostics", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }
    
    /**
     * Returns the diagnostics setting in the same payload shape the POST accepts, serialized
     * without null fields.
     */
    @GET
    @Path("/enableDiagnostics")
    @Produces(MediaType.APPLICATION_JSON)
    public Response isDiagnosticsEnabled(@Context HttpServletRequest request) {
        
        try {
            
            BlackoutsService blackoutsService = new BlackoutsService();
            EnableDiagnosticsPayload result = blackoutsService.isDiagnosticsEnabled(request);
            
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(Include.NON_NULL);
            
            jsonOutput = mapper.writeValueAsString(result);
            return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            this.logger.severe("Error while retrieving diagnostics state", ex);
            return (RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR"));
        }
        
    }
}
