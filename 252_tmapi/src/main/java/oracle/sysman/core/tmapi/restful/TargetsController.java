/*
 * Exposes the REST endpoints under "targets": create, look up, read, list, modify and delete
 * single targets, run bulk create/modify/delete, and read or update one target's properties. Each
 * handler checks its query parameters, hands the work to the TargetsService singleton, serializes
 * the returned model to JSON with a fresh Jackson ObjectMapper that drops null fields, and wraps
 * it in a Response with the status for that operation. Failures map the same way in every handler:
 * an ApiException becomes its own error response, InstanceNotFoundException (where caught) becomes
 * NotAuthorizedOrNotFound, and anything else is logged and becomes InternalServerError. The two
 * list endpoints accept an opaque page token that must replace every other query parameter.
 */
package oracle.sysman.core.tmapi.restful;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import javax.management.InstanceNotFoundException;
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
import javax.ws.rs.core.Response;

import oracle.sysman.core.tmapi.model.ApiTarget;
import oracle.sysman.core.tmapi.model.ApiTargetDescriptor;
import oracle.sysman.core.tmapi.model.ApiTargetProperty;
import oracle.sysman.core.tmapi.model.ApiTargetStatus;
import oracle.sysman.core.tmapi.model.BulkCreateTargetsPayload;
import oracle.sysman.core.tmapi.model.BulkDeleteTargetsPayload;
import oracle.sysman.core.tmapi.model.BulkModifyTargetsPayload;
import oracle.sysman.core.tmapi.model.BulkTargetResponse;
import oracle.sysman.core.tmapi.model.CreateTargetPayload;
import oracle.sysman.core.tmapi.model.DeleteTargetRequest;
import oracle.sysman.core.tmapi.model.ErrorResponse;
import oracle.sysman.core.tmapi.model.ItemsList;
import oracle.sysman.core.tmapi.model.LookupTargetPayload;
import oracle.sysman.core.tmapi.model.ModifyTargetPayload;
import oracle.sysman.core.tmapi.model.PropertyQueryCriteria;
import oracle.sysman.core.tmapi.model.SetPropertiesPayload;
import oracle.sysman.core.tmapi.model.TargetQueryCriteria;
import oracle.sysman.core.tmapi.service.ApiException;
import oracle.sysman.core.tmapi.service.ErrorCode;
import oracle.sysman.core.tmapi.service.RestfulUtil;
import oracle.sysman.core.tmapi.service.TargetsService;
import oracle.sysman.core.tmapi.ws.PATCH;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Every method path below is relative to this root, so "/{guid}" answers at targets/{guid}.
 */
@Path("targets")
public class TargetsController {

    /**
     * Shared by all handlers and used only for unexpected failures; the client then gets just a
     * message key while the stack trace stays in the log.
     */
    private Logger logger = Logger.getLogger(TargetsService.class);

    /**
     * DELETE targets/{guid}; the optional JSON body is passed unchanged to the service along with
     * the guid.
     */
    @DELETE
    @Path("/{guid}")
    @Produces("application/json")
    public Response deleteTarget(@PathParam("guid") String guid, DeleteTargetRequest deleteRequest) {
        try {
            TargetsService.getInstance().deleteTarget(guid, deleteRequest);
            // 204 No Content: success carries no body.
            return Response.status(204).build();
        }
        catch (InstanceNotFoundException ex) {
            // A missing target and one the caller may not see share this single error, so the
            // response does not reveal which case occurred.
            return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
        }
        catch (ApiException ex) {
            // The ApiException already carries the error details, and ErrorResponse builds the
            // response from it, so no logging is done here.
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex) {
            // The guid is logged so the failure can be traced, while the client receives only the
            // generic key.
            logger.severe("Error deleting target with guid {}", guid, ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }

    }

    /**
     * POST targets creates one target from the JSON body; the servlet request is passed through to
     * the service with the payload.
     */
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    public Response createTarget(@Context HttpServletRequest request, CreateTargetPayload payload) {
        try {
            ApiTarget createdTarget = TargetsService.getInstance().createTarget(request, payload);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            // NON_NULL keeps optional fields the service left unset out of the JSON instead of
            // writing them as null; the same setting is repeated in every handler below.
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(createdTarget);
            // 201 Created, with the newly created target serialized as the body.
            return Response.status(201).entity(jsonOutput).build();
        }
        catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex) {
            logger.severe("Error creating target", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
        catch (Throwable ex) {
            logger.severe("Error creating target ", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }

    /**
     * POST targets/lookup finds a target from criteria in the JSON body rather than the path. It
     * has no separate InstanceNotFoundException branch, so any failure other than an ApiException
     * ends in the 500 branch.
     */
    @POST
    @Path("/lookup")
    @Produces("application/json")
    @Consumes("application/json")
    public Response lookupTarget(@Context HttpServletRequest request, LookupTargetPayload payload) {
        try {
            ApiTarget foundTarget = TargetsService.getInstance().lookupTarget(request, payload);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(foundTarget);
            return Response.status(200).entity(jsonOutput).build();
        }
        catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex) {
            logger.severe("Error looking up target", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }

    /**
     * GET targets/{targetId}; the optional expand parameter chooses which extra parts of the
     * target the service fills in.
     */
    @GET
    @Path("/{targetId}")
    @Produces("application/json")
    public Response getTarget(@Context HttpServletRequest request, @PathParam("targetId") String guid, @QueryParam("expand") String expand) {

        try {
            boolean expandProperties = false;
            boolean expandAccessPoints = false;
            boolean expandAssociates = false;
            // The expand tokens are comma-separated, trimmed and matched case-insensitively, and
            // repeats do nothing. For "Properties, associates", expandProperties and
            // expandAssociates become true and expandAccessPoints stays false. Any other token is
            // rejected, including an empty one: expand="" splits into a single "" token, and
            // "properties,,associates" has an empty middle token.
            if (expand != null) {
                for (String field : expand.split(",")) {
                    final String trimmedField = field.trim();
                    if (trimmedField.equalsIgnoreCase("properties")) {
                        expandProperties = true;
                    }
                    else if (trimmedField.equalsIgnoreCase("accessPoints")) {
                        expandAccessPoints = true;
                    }
                    else if (trimmedField.equalsIgnoreCase("associates")) {
                        expandAssociates = true;
                    }
                    else {
                        // Rejecting here returns before the service is called, so an invalid
                        // expand never triggers a lookup.
                        return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "UNSUPPORTED_FIELD_IN_EXPAND_ERROR");
                    }
                }
            }

            // With no expand given, all three flags stay false.
            ApiTarget result = TargetsService.getInstance().getTarget(request, guid, expandProperties, expandAccessPoints, expandAssociates);

            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(result);
            return Response.ok().entity(jsonOutput).build();
        }
        catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        }
        catch (InstanceNotFoundException ex) {
            return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
        }
        catch (Exception ex) {
            logger.severe("Error getting target ", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }

    /**
     * GET targets lists target descriptors in one of two modes: a page token that alone defines
     * the query, or explicit filters, sort, include and limit that build a new query.
     */
    @GET
    @Produces("application/json")
    public Response getTargets(@Context HttpServletRequest request,
            @QueryParam("name") List<String> targetName, 
            @QueryParam("typeName") List<String> targetType,
            @QueryParam("displayName") List<String> displayName,
            @QueryParam("typeDisplayName") List<String> typeDisplayName,
            @QueryParam("nameMatches") List<String> targetNameMatches, 
            @QueryParam("typeNameMatches") List<String> targetTypeMatches,
            @QueryParam("displayNameMatches") List<String> displayNameMatches,
            @QueryParam("typeDisplayNameMatches") List<String> typeDisplayNameMatches,
            @QueryParam("owner") List<String> owner, 
            @QueryParam("exclude") String exclude,
            @QueryParam("sort") String sort, 
            @QueryParam("limit") Integer limit,
            @QueryParam("page") String page,
            @QueryParam("status") List<ApiTargetStatus> status,
            @QueryParam("include") String include) {

        ItemsList<ApiTargetDescriptor> result;
        // No offset query parameter exists, so offset stays null here and the criteria built below
        // start at offset 0.
        Integer offset = null;
        TargetQueryCriteria criteria =  null;
        // In page mode, any non-empty filter list, a non-empty sort or include, or any exclude or
        // limit is refused. Note the asymmetry: sort="" passes this check, but exclude="" fails it
        // because only null counts as absent for exclude.
        if(page != null) 
        {
			// If page is specified, then it must be the ONLY parameter specified
			if((targetName != null && !targetName.isEmpty()) || (targetNameMatches != null && !targetNameMatches.isEmpty())
					|| (targetType != null && !targetType.isEmpty()) || (targetTypeMatches != null && !targetTypeMatches.isEmpty())
					|| (owner != null && !owner.isEmpty()) || (sort != null && !sort.isEmpty()) 
					|| (status != null && ! status.isEmpty()) || (displayName != null && !displayName.isEmpty()) || (typeDisplayName != null && !typeDisplayName.isEmpty())
					|| (displayNameMatches != null && !displayNameMatches.isEmpty()) || (typeDisplayNameMatches != null && !typeDisplayNameMatches.isEmpty()) 
					|| (include != null && !include.isEmpty())		
					|| exclude != null || limit != null || offset != null) 
			{
				return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_USAGE_ERROR");
			} 
			else 
			{
				try {
					// The token rebuilds the whole criteria. Any exception while decoding becomes
					// an InvalidParameter response instead of a 500. The decoded criteria get no
					// further checks in this method.
					criteria = TargetQueryCriteria.decodePage(page);
				}
				catch(Exception ex) {
					return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
				}
			}
        }
        else
        {
        	// The include tokens work like expand: comma-separated, trimmed and case-insensitive.
        	// include="total,status" sets both flags, while include="count" is rejected before any
        	// query runs.
        	boolean includeTotal = false;
        	boolean includeStatus = false;
            if (include != null) {
                for (String field : include.split(",")) {
                    field = field.trim();
                    if (field.equalsIgnoreCase("total")) {
                        includeTotal = true;
                    }
                    else if (field.equalsIgnoreCase("status")) {
                        includeStatus = true;;
                    }
                    else {
                        return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "UNSUPPORTED_FIELD_IN_INCLUDE_ERROR");
                    }
                }
            }
        	

            // With no limit the new criteria ask for 2000 rows from offset 0; a supplied limit is
            // passed on as given.
            criteria = new TargetQueryCriteria();
            
            //if limit is set by user, then consider it,
            //Otherwise set the default limit
            criteria.setLimit(limit == null ?2000 : limit);
            
            //if offset is set by user, then consider it,
            //Otherwise set the default offset
            criteria.setOffset(offset == null ? 0 : offset);
            // Every filter list is stored as received. The exact lists and the *Matches lists are
            // set separately, so each reaches the service on its own.
            criteria.setTargetName(targetName);
            criteria.setTargetType(targetType);
            criteria.setOwner(owner);
            criteria.setStatus(status);
            criteria.setDisplayName(displayName);
            criteria.setTypeDisplayName(typeDisplayName);
            criteria.setTargetNameMatches(targetNameMatches);
            criteria.setTargetTypeMatches(targetTypeMatches);
            criteria.setDisplayNameMatches(displayNameMatches);
            criteria.setTypeDisplayNameMatches(typeDisplayNameMatches);
            // exclude is passed on as the raw string, with no parsing in this method.
            criteria.setExclude(exclude);

            // Convert sortBy into a list of sort parameters
            // Split on comma for multiple sort parameters
        	List<String> sortList = new ArrayList<>();
            // Sort fields are split on commas and trimmed but not checked here, and any direction
            // suffix stays inside its token. For "name, typeName:desc" the list is ["name",
            // "typeName:desc"]. sortBy stays unset when sort is absent or empty.
            if(sort != null && !sort.isEmpty()) 
            {
              for(String field: sort.split(",")) {
              sortList.add(field.trim());
              }
              criteria.setSortBy(sortList);
            }
            // These flags exist only in the filter branch; in page mode their values come from the
            // decoded token.
            criteria.setIncludeTotal(includeTotal);
            criteria.setIncludeStatus(includeStatus);
            // The locale comes from the current execution context, not from a request parameter.
            criteria.setLocale(EMExecutionContext.getExecutionContext().getLocale());
        }

        try {
            // Both modes meet here, so the page and filter queries go through the same service
            // call and the same error mapping.
            result = TargetsService.getInstance().getTargets(request, criteria);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(result);
            return Response.ok().entity(jsonOutput).build();
        }
        catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex) {
            logger.severe("Error getting targets", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }

    /**
     * PATCH targets/{targetId} applies the JSON payload to an existing target and returns the
     * updated target with status 200.
     */
    @PATCH
    @Path("/{targetId}")
    @Produces("application/json")
    @Consumes("application/json")
    public Response modifyTarget(@Context HttpServletRequest request, @PathParam("targetId") String guid, ModifyTargetPayload payload) {

        try {
            ApiTarget modifiedTarget = TargetsService.getInstance().modifyTarget(request, guid, payload);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(modifiedTarget);
            return Response.ok().entity(jsonOutput).build();
        }
        catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        }
        catch (InstanceNotFoundException ex) {
            return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
        }
        catch (Exception ex) {
            logger.severe("Error modifying target", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }

    /**
     * GET targets/{targetId}/properties pages through one target's properties, either from a page
     * token or from name/id filters with sort and limit.
     */
    @GET
    @Path("/{targetId}/properties")
    @Produces("application/json")
    public Response getTargetProperties(@PathParam("targetId") String guid, 
            @QueryParam("name") List<String> propertyName, 
            @QueryParam("id") List<String> propertyId,
            @QueryParam("sort") String sort,
            @QueryParam("limit") Integer limit,
            @QueryParam("page") String page) {

        try {
            ItemsList<ApiTargetProperty> result ;
            // This empty criteria object is used only for an explicit query; in page mode it is
            // replaced by the decoded token. limit cannot be combined with a non-empty name or id
            // list, and that check runs before the page token is looked at.
            PropertyQueryCriteria criteria = new  PropertyQueryCriteria();
            
            // limit and name or id in use cases are mutually exclusive
            if ((limit != null) && ((propertyName!= null && !propertyName.isEmpty()) || (propertyId!=null && !propertyId.isEmpty())))
            {
                    return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "PROPERTIES_INVALID_LIMIT_USAGE_ERROR");
            }
             // A page token must come alone: any name or id value, any sort (even an empty one) or
             // any limit leads to INVALID_PAGE_TOKEN_USAGE_ERROR.
             if (page != null) {
				if ((propertyName!= null && !propertyName.isEmpty()) || (propertyId!=null && !propertyId.isEmpty()) || (sort != null) || (limit != null)) 
                {
					return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_USAGE_ERROR");
				} 
                else 
                {
					try {
						criteria = PropertyQueryCriteria.decodePage(page);
						// The decoded token must describe a usable query: limit positive, useLimit
						// null or positive, offset non-negative, and sortBy exactly "id" or
						// "name". For example, a token with offset -1 or sortBy "type" is
						// rejected.
						if (criteria.getLimit()==null || criteria.getLimit() <= 0 || (criteria.getUseLimit() != null && criteria.getUseLimit() <=0) ||
						        criteria.getOffset() == null || criteria.getOffset() < 0 ||
						        criteria.getSortBy() == null || (!criteria.getSortBy().equals("id") && !criteria.getSortBy().equals("name"))) {
						    return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
						}
						// Tokens without useLimit fall back to limit, and tokens without a
						// direction fall back to ascending, so the service always receives both
						// values.
						if (criteria.getUseLimit() == null) {
						    criteria.setUseLimit(criteria.getLimit());
						}
						if (criteria.getAscending() == null) {
						    criteria.setAscending(true);
						}
					} catch(Exception ex) {
						// Any decoding failure, such as a malformed token, gives the same
						// InvalidParameter error as a token that fails the checks above.
						return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
					}
				}
            } 
             else
             {
                   // Validate limit- should be a number > 0 and not more than the configured maximum
                   if(limit != null) {
                       // limit must be at least 1 and at most the configured row maximum. If that
                       // maximum were 500, a limit of 500 would pass and 600 would get
                       // LimitExceeded, with the maximum passed along for the message.
                       if(limit <= 0)
                       {
                          return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "LIMIT_LESS_THAN_ZERO_ERROR"); 
                       }
                       int maxNumRows = RestfulUtil.getMaxNumRows();
                       if(limit > maxNumRows)
                       {
                          return RestfulUtil.generateResponse(ErrorCode.LimitExceeded, "LIMIT_EXCEEDED_ERROR", maxNumRows);     
                       }
                   }
                   //if limit is set by user, then consider it,
                   //Otherwise set the default limit
                   criteria.setLimit(limit == null ? 2000: limit);
                   // In a new query, useLimit mirrors limit; only a decoded token can carry a
                   // different value.
                   criteria.setUseLimit(criteria.getLimit());
                   //if sort is not specified , assume ascending order on id         
                   if(sort == null) {
                       // With no sort given, properties are ordered by id, ascending.
                       criteria.setSortBy("id");
                       criteria.setAscending(true);
                   }
                   else
                   {
                    // The sort syntax is field[:direction]. A split limit of 2 means only the
                    // first colon separates the two parts: "name:desc" gives ["name", "desc"], and
                    // the direction becomes "DESC".
                    String[] parts = sort.split(":", 2);
                    
                    String direction = (parts.length == 1)? "ASC" : parts[1].toUpperCase();
                    boolean ascending = true;
                    // The direction may be any prefix of ASCENDING or DESCENDING, so "DESC", "D"
                    // and "A" are accepted and "DOWN" is rejected. "name:" leaves an empty
                    // direction, which is a prefix of ASCENDING and so sorts ascending. The
                    // direction is checked before the field.
                    if(("ASCENDING").startsWith(direction))
                    {
                        ascending = true;
                    }
                    else if(("DESCENDING").startsWith(direction))
                    {
                        ascending = false;
                    }
                    else {
                        // if sort direction is not a valid one or abbreviation of a valid one
                        return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "UNSUPPORTED_SORT_DIRECTION_ERROR");
                    }
                    // Unlike the direction, the field must be exactly "id" or "name", with
                    // matching case; "Name" is rejected.
                    if (parts[0].equals("id") || parts[0].equals("name")) {
                        criteria.setAscending(ascending);
                        criteria.setSortBy(parts[0]);
                    } else {
                        return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "UNSUPPORTED_SORT_FIELD_ERROR");
                    }
                   }
                   // An explicit query always starts at offset 0; later offsets come only from
                   // page tokens.
                   criteria.setOffset(0);
             }          
             // The name and id filters go to the service as separate lists next to the criteria,
             // not inside them.
             result = TargetsService.getInstance().getProperties(guid, criteria, propertyName, propertyId);
             ObjectMapper mapper = new ObjectMapper();
             String jsonOutput = null;
             mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
             jsonOutput = mapper.writeValueAsString(result);
             return Response.ok().entity(jsonOutput).build();
        }
        catch (InstanceNotFoundException ex) {
            return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
        }
        catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex) {
            logger.severe("Error getting target properties", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }

    /**
     * POST targets/actions/bulkCreateTargets. 207 Multi-Status is returned whenever the service
     * returns normally, so the caller must read the body, not the status, to learn how the batch
     * went.
     */
    @POST
    @Path("/actions/bulkCreateTargets")
    @Produces("application/json")
    @Consumes("application/json")
    public Response postBulkCreateTargets(@Context HttpServletRequest request, BulkCreateTargetsPayload payload) {

        try {
            BulkTargetResponse result = TargetsService.getInstance().bulkCreateTargets(request, payload);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(result);
            // Only an exception from the service call changes the status away from 207.
            return Response.status(207).entity(jsonOutput).build();
        }
        catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex) {
            logger.severe("Error bulk creating targets", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }

    /**
     * POST targets/actions/bulkModifyTargets follows the same flow as bulk create: service call,
     * null-free JSON, and status 207.
     */
    @POST
    @Path("/actions/bulkModifyTargets")
    @Produces("application/json")
    @Consumes("application/json")
    public Response postBulkModifyTargets(@Context HttpServletRequest request, BulkModifyTargetsPayload payload) {

        try {
            BulkTargetResponse result = TargetsService.getInstance().bulkModifyTargets(request, payload);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(result);
            return Response.status(207).entity(jsonOutput).build();
        }
        catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex) {
            logger.severe("Error bulk creating targets", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }

    /**
     * POST targets/actions/bulkDeleteTargets follows the same flow as the other bulk actions and
     * also answers 207.
     */
    @POST
    @Path("/actions/bulkDeleteTargets")
    @Produces("application/json")
    @Consumes("application/json")
    public Response postBulkDeleteTargets(@Context HttpServletRequest request, BulkDeleteTargetsPayload payload) {

        try {
            BulkTargetResponse result = TargetsService.getInstance().bulkDeleteTargets(request, payload);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(result);
            return Response.status(207).entity(jsonOutput).build();
        }
        catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex) {
            logger.severe("Error bulk creating targets", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }

    /**
     * POST targets/{targetId}/actions/bulkUpdateProperties applies the property payload to one
     * target and answers 200 with an empty body.
     */
    @POST
    @Path("/{targetId}/actions/bulkUpdateProperties")
    @Produces("application/json")
    @Consumes("application/json")
    public Response postTargetProperties(@Context HttpServletRequest request, @PathParam("targetId") String guid, SetPropertiesPayload payload) {

        try {
            TargetsService.getInstance().updateProperties(request, guid, payload);
            return Response.ok().build();
        }
        catch (InstanceNotFoundException ex) {
            // An unknown target id gets the same combined not-authorized-or-not-found response as
            // the other single-target handlers.
            return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
        }
        catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        }
        catch (Exception ex) {
            logger.severe("Error setting properties", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }
}
