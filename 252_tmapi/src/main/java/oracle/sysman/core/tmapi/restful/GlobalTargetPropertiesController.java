/*
 * Exposes global target properties over a JSON REST interface: listing, single lookup, listing
 * valid or used values, creation, partial update and deletion. Every method hands the work to the
 * singleton GlobalTargetPropertiesService, passing the servlet request along. The list methods
 * either build a fresh criteria object from query parameters or decode one from an opaque page
 * token; they reject a request that mixes a token with those parameters. Results are serialized by
 * a new Jackson mapper that leaves out null fields. Failures are mapped to error responses, with
 * an unexpected Throwable logged and reported as an internal server error.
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

import oracle.sysman.core.tmapi.model.CreateGlobalTargetPropertyPayload;
import oracle.sysman.core.tmapi.model.ErrorResponse;
import oracle.sysman.core.tmapi.model.GlobalTargetPropertiesQueryCriteria;
import oracle.sysman.core.tmapi.model.GlobalTargetProperty;
import oracle.sysman.core.tmapi.model.GlobalTargetPropertySummary;
import oracle.sysman.core.tmapi.model.ItemsList;
import oracle.sysman.core.tmapi.model.OffsetLimitCriteria;
import oracle.sysman.core.tmapi.model.UpdateGlobalTargetPropertyPayload;
import oracle.sysman.core.tmapi.service.ApiException;
import oracle.sysman.core.tmapi.service.ErrorCode;
import oracle.sysman.core.tmapi.service.GlobalTargetPropertiesService;
import oracle.sysman.core.tmapi.service.RestfulUtil;
import oracle.sysman.core.tmapi.ws.PATCH;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Resource class bound to the globalTargetProperties path; its only state is the static logger.
 */
@Path("globalTargetProperties")
public class GlobalTargetPropertiesController {
	/**
	 * Used only in the Throwable handlers, so expected API errors and not-found cases are returned
	 * without being logged.
	 */
	private static Logger logger = Logger.getLogger(GlobalTargetPropertiesController.class);

	/**
	 * Lists property summaries, paging through results with a page token that the service is
	 * expected to return.
	 */
	@GET
    @Produces({"application/json"})
    public Response getGlobalTargetProperties(@Context HttpServletRequest request, @QueryParam("name") List<String> name, @QueryParam("nameMatches") List<String> nameMatches, @QueryParam("displayName") List<String> displayName, @QueryParam("displayNameMatches") List<String> displayNameMatches, @QueryParam("sort") String sort, @QueryParam("limit") Integer limit, @QueryParam("page") String page) {
        try {
            GlobalTargetPropertiesQueryCriteria criteria = null;
            if (page != null) {
                // a page token carries its own criteria, so no other filter may be given with it
                if ((name != null && !name.isEmpty()) || (nameMatches != null && !nameMatches.isEmpty()) 
                		|| (displayName != null && !displayName.isEmpty())
                		|| (displayNameMatches != null && !displayNameMatches.isEmpty()) || sort != null || limit != null) {
                    // The check is on presence, not content. An empty name list passes, but
                    // sort="" is still non-null and triggers this error.
                    return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_USAGE_ERROR");
                }
                try {
                    // The decoded criteria is used unchanged, including its limit, offset, sort
                    // and locale, because the else branch's defaults are not applied here.
                    criteria = GlobalTargetPropertiesQueryCriteria.decodePage(page);
                } catch (Exception ex) {
                    // Any exception from decoding, whatever its type, is reported to the client as
                    // a malformed token.
                    return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
                }
            } else {
                criteria = new GlobalTargetPropertiesQueryCriteria();
                // A missing limit defaults to 2000. Any supplied value, including zero or a
                // negative number, is passed to the service unchanged.
                criteria.setLimit(limit == null ? 2000 : limit.intValue());
                // A request without a token always starts at the first result.
                criteria.setOffset(0);
                List<String> sortList = new ArrayList<String>();
                if (sort != null && !sort.isEmpty()) {
                    // Sort is a comma-separated list, so "name:DESC, displayName" becomes
                    // ["name:DESC", "displayName"]. An inner empty segment such as "a,,b" adds an
                    // empty entry, while trailing commas are dropped by split.
                    String[] fields = sort.split(",");
                    for (String field : fields) {
                        sortList.add(field.trim());
                    }
                } else {
                    // With no sort given, results are ordered by name ascending.
                    sortList.add("name:ASC");
                }
                criteria.setSort(sortList);
                criteria.setName(name);
                criteria.setNameMatches(nameMatches);
                criteria.setDisplayName(displayName);
                criteria.setDisplayNameMatches(displayNameMatches);
                // The caller's locale comes from the EM execution context and is set only for
                // fresh criteria.
                criteria.setLocale(EMExecutionContext.getExecutionContext().getLocale());
            }
            ItemsList<GlobalTargetPropertySummary> properties = GlobalTargetPropertiesService.getInstance().getProperties(request, criteria);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            // NON_NULL drops null-valued fields from the JSON instead of writing them as null.
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(properties);
            return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            // Service-level API errors carry their own code and message, which ErrorResponse turns
            // into the response.
            return ErrorResponse.generateResponse(ex);
        } catch (Throwable ex) {
            logger.severe("Internal Server Error getting global target properties", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
	}

	/**
	 * Returns one property by id as JSON, with a 200 status.
	 */
	@GET
    @Path("/{globalTargetPropertyId}")
    @Produces({"application/json"})
    public Response getGlobalTargetProperty(@Context HttpServletRequest request, @PathParam("globalTargetPropertyId") String globalTargetPropertyId) {
        try {
            GlobalTargetProperty property = GlobalTargetPropertiesService.getInstance().getProperty(request, globalTargetPropertyId);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(property);
            return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (InstanceNotFoundException ex) {
            // A missing property is answered with the combined not-authorized-or-not-found code,
            // so the response is the same as for a forbidden one.
            return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR");
        } catch (Throwable ex) {
            logger.severe("Internal Server Error getting global target property", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
	}

	/**
	 * Lists the allowed values of one property, paged by offset and limit.
	 */
	@GET
    @Path("/{globalTargetPropertyId}/validValues")
    @Produces({"application/json"})
    public Response getGlobalTargetPropertyValidValues(@Context HttpServletRequest request, @PathParam("globalTargetPropertyId") String globalTargetPropertyId, @QueryParam("limit") Integer limit, @QueryParam("page") String page) {
        try {
            OffsetLimitCriteria criteria = null;
            if (page != null) {
                // Limit is the only parameter that can clash with a token here, since this
                // endpoint has no filters or sort.
                if (limit != null) {
                    return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_USAGE_ERROR");
                }
                try {
                    criteria = OffsetLimitCriteria.decodePage(page);
                    // Unlike the property list, a token must carry both limit and offset. A token
                    // that decodes but lacks either one gets the same error as an undecodable
                    // token.
                    if (criteria.getLimit() == null || criteria.getOffset() == null) {
                        return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
                    }
                } catch (Exception ex) {
                	return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
                }
            } else {
                criteria = new OffsetLimitCriteria();
                criteria.setLimit(limit == null ? 2000 : limit.intValue());
                // As with the property list, a request without a token starts at offset 0 with a
                // default limit of 2000.
                criteria.setOffset(0);
            }
            // The service receives the id exactly as it appeared in the path.
            ItemsList<String> properties = GlobalTargetPropertiesService.getInstance().getValidValues(request, globalTargetPropertyId, criteria);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(properties);
            return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (InstanceNotFoundException ex) {
            return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR");
        } catch (Throwable ex) {
            logger.severe("Error getting global target property valid values", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
	}	

    /**
     * Same paging rules and defaults as the valid-values method, but it reads the values actually
     * in use through getUsedValues.
     */
    public Response getGlobalTargetPropertyValues(@Context HttpServletRequest request, @PathParam("globalTargetPropertyId") String globalTargetPropertyId, @QueryParam("limit") Integer limit, @QueryParam("page") String page) {
        try {
            OffsetLimitCriteria criteria = null;
            if (page != null) {
                if (limit != null) {
                    return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_USAGE_ERROR");
                }
                try {
                    criteria = OffsetLimitCriteria.decodePage(page);
                    // The same both-fields check applies, so a token must carry both limit and
                    // offset.
                    if (criteria.getLimit() == null || criteria.getOffset() == null) {
                        return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
                    }
                } catch (Exception ex) {
                	return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
                }
            } else {
                criteria = new OffsetLimitCriteria();
                criteria.setLimit(limit == null ? 2000 : limit.intValue());
                criteria.setOffset(0);
            }
            ItemsList<String> properties = GlobalTargetPropertiesService.getInstance().getUsedValues(request, globalTargetPropertyId, criteria);
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(properties);
            return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (InstanceNotFoundException ex) {
            // The not-found key here refers to a target rather than a property, unlike the other
            // handlers.
            return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
        } catch (Throwable ex) {
            logger.severe("Error getting global target property values", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
	}

    /**
     * Creates a property from the JSON body and returns it with status 201.
     */
    @POST
    @Produces({"application/json"})
    @Consumes({"application/json"})
    public Response createGlobalTargetProperty(@Context HttpServletRequest request, CreateGlobalTargetPropertyPayload payload) {
    	try {
            // The payload is passed as deserialized, and validation errors are expected to come
            // back as ApiException.
            GlobalTargetProperty property = GlobalTargetPropertiesService.getInstance().createProperty(request, payload);
	        ObjectMapper mapper = new ObjectMapper();
	        String jsonOutput = null;
	        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	        jsonOutput = mapper.writeValueAsString(property);
	        // Returns 201 Created, with the property built by the service as the body.
	        return Response.status(201).entity(jsonOutput).build();
    	} catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
    	} catch (Throwable ex) {
    		logger.severe("Error creating global target property", ex);
    		return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    	}
    }

    /**
     * Partial update through the custom PATCH method annotation. The response body is the property
     * as returned by the service after the change.
     */
    @PATCH
    @Path("/{globalTargetPropertyId}")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    public Response updateGlobalTargetProperty(@Context HttpServletRequest request, @PathParam("globalTargetPropertyId") String globalTargetPropertyId, UpdateGlobalTargetPropertyPayload payload) {
        try {
			// The id and payload are passed through unchanged, and a missing property surfaces as
			// InstanceNotFoundException.
			GlobalTargetProperty property = GlobalTargetPropertiesService.getInstance().updateProperty(request, globalTargetPropertyId, payload);
        	ObjectMapper mapper = new ObjectMapper();
        	String jsonOutput = null;
        	mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        	jsonOutput = mapper.writeValueAsString(property);
        	return Response.ok().entity(jsonOutput).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (InstanceNotFoundException ex) {
            return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR");
        } catch (Throwable ex) {
            logger.severe("Error modifying global target property", ex);
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }

    /**
     * Deletes a property by id.
     */
    @DELETE
    @Path("/{globalTargetPropertyId}")
    @Produces({"application/json"})
    public Response deleteGlobalTargetProperty(@Context HttpServletRequest request, @PathParam("globalTargetPropertyId") String globalTargetPropertyId) {
        try {
            GlobalTargetPropertiesService.getInstance().deleteProperty(request, globalTargetPropertyId);
            // Returns 204 with no entity, since nothing is serialized after a successful delete.
            return Response.status(204).build();
        } catch (ApiException ex) {
            return ErrorResponse.generateResponse(ex);
        } catch (InstanceNotFoundException ex) {
            // Deleting an id that does not exist yields the not-authorized-or-not-found response
            // rather than success.
            return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR");
        } catch (Throwable ex) {
            logger.severe("Error deleting global target property", ex);
            // Any other failure is logged with its stack trace, and the client only receives a
            // pointer to the log files.
            return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }
}
