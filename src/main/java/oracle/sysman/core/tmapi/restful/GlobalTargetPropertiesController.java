/*
 * Exposes the globalTargetProperties REST resource, covering a filtered and paged listing, lookup
 * by id, paged valid values, creation, PATCH update and deletion. Handlers pass their input to the
 * GlobalTargetPropertiesService singleton and wrap its result in a JSON response with status 200,
 * 201 or 204. Paged endpoints take either fresh parameters, which become criteria starting at
 * offset 0 with a default limit of 2000, or a page token that alone supplies the criteria. An
 * ApiException keeps its own response, handlers taking an id map InstanceNotFoundException to a
 * not-authorized-or-not-found response, and anything else is logged and returned as an internal
 * error.
 */
package oracle.sysman.core.tmapi.restful;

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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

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

@Path("globalTargetProperties")
public class GlobalTargetPropertiesController {
  /**
   * Static, so one logger is shared by every instance of the controller.
   */
  private static Logger logger = Logger.getLogger(GlobalTargetPropertiesController.class);
  
  /**
   * GET /globalTargetProperties
   * 
   * Get global target properties
   * 
   * @param request
   * @param name
   * @param nameMatches
   * @param displayName
   * @param displayNameMatches
   * @param sort
   * @param limit
   * @param page
   * 
   * @return Response
   */
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getGlobalTargetProperties(@Context HttpServletRequest request,
                                            @QueryParam("name") List<String> name,
                                            @QueryParam("nameMatches") List<String> nameMatches,
                                            @QueryParam("displayName") List<String> displayName,
                                            @QueryParam("displayNameMatches") List<String> displayNameMatches,
                                            @QueryParam("sort") String sort,
                                            @QueryParam("limit") Integer limit,
                                            @QueryParam("page") String page) {
    try {
      // Filled by exactly one branch below: decoded from the page token, or built fresh from the
      // query parameters.
      GlobalTargetPropertiesQueryCriteria criteria = null;
     
      // get criteria
      if (page != null) {
        // page is a mutually exclusive parameter
        if ((name != null && !name.isEmpty()) ||
            (nameMatches != null && !nameMatches.isEmpty()) ||
            (displayName != null && !displayName.isEmpty()) ||
            displayNameMatches != null && !displayNameMatches.isEmpty() ||
            sort != null || limit != null) {
          return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_USAGE_ERROR");
        }
        
        // decompose the page token
        try {
          // Any failure while decoding, whatever its type, is reported as an invalid page token
          // instead of reaching the internal-error handler.
          criteria = GlobalTargetPropertiesQueryCriteria.decodePage(page);
        }
        catch (Exception ex) {
          return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
        }
      }
      else {
        criteria = new GlobalTargetPropertiesQueryCriteria();
        
        // set the default limit if it's not given
        criteria.setLimit(limit == null ? 2000 : limit.intValue());
        criteria.setOffset(0);
        
        // check sort
        List<String> sortList = new ArrayList<String>();
        // The sort value is a comma-separated list of fields, each trimmed; for example "
        // name:DESC , displayName" becomes ["name:DESC", "displayName"]. An absent or empty value
        // falls back to the single entry name:ASC.
        if (sort != null && !sort.isEmpty()) {
          String[] sortArr = sort.split(",");
          for (String field : sortArr) {
            sortList.add(field.trim());
          }
        }
        else {
          sortList.add("name:ASC");
        }

        // set the query criteria parameters
        criteria.setSort(sortList);
        criteria.setName(name);
        criteria.setNameMatches(nameMatches);
        criteria.setDisplayName(displayName);
        criteria.setDisplayNameMatches(displayNameMatches);
        // The locale is set from the current execution context only on this first-page path; a
        // paged request uses whatever the decoded token provides.
        criteria.setLocale(EMExecutionContext.getExecutionContext().getLocale());
      }      
      
      // Both branches converge here, so the service receives the same criteria type for a first
      // page and for a continuation.
      ItemsList<GlobalTargetPropertySummary> itemsList =
                 GlobalTargetPropertiesService.getInstance().getProperties(request, criteria);
      return Response.ok().entity(itemsList).build();
    }
    catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    }
    catch (Throwable ex) {
      logger.severe("Internal Server Error getting global target properties", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
    
  }
  
  /**
   * GET /globalTargetProperties/{globalTargetPropertyId}
   * 
   * Get global target property
   * 
   * @param request
   * @param globalTargetPropertyId
   * 
   * @return Response
   */
  @GET
  @Path("/{globalTargetPropertyId}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getGlobalTargetProperty(@Context HttpServletRequest request,
                                          @PathParam("globalTargetPropertyId") String globalTargetPropertyId) {
    try {
      GlobalTargetProperty property =
               GlobalTargetPropertiesService.getInstance().getProperty(request, globalTargetPropertyId);
      // Returns the full property, whereas the listing endpoint returns summaries.
      return Response.ok().entity(property).build();
    }
    catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    }
    catch (InstanceNotFoundException ex) {
      return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                                          "UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR");
    }    
    catch (Throwable ex) {
      logger.severe("Internal Server Error getting global target property", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  }
  
  /**
   * getGlobalTargetPropertyValidValues
   * 
   * @param request
   * @param globalTargetPropertyId
   * @param limit
   * @param page
   * @return
   */
  @GET
  @Path("/{globalTargetPropertyId}/validValues")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getGlobalTargetPropertyValidValues(@Context HttpServletRequest request,
                                                     @PathParam("globalTargetPropertyId") String globalTargetPropertyId,
                                                     @QueryParam("limit") Integer limit,
                                                     @QueryParam("page") String page) {
    try {
      OffsetLimitCriteria criteria = null;
     
      // get criteria
      if (page != null) {
        // page is a mutually exclusive parameter
        if (limit != null) {
          return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_USAGE_ERROR");
        }
        
        // decompose the page token
        try {
          criteria = OffsetLimitCriteria.decodePage(page);
          Integer offset = criteria.getOffset();
          Integer aLimit = criteria.getLimit();
          // The decoded token must carry both offset and limit; a token missing either gets the
          // same invalid-token error as one that fails to decode. This return sits inside the try,
          // so it leaves the method directly and is not caught below.
          if (aLimit == null || offset == null) {
            return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
          }
        }
        catch (Exception ex) {
          return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
        }
      }
      else {
        criteria = new OffsetLimitCriteria();
        
        // set the default limit if it's not given
        criteria.setLimit(limit == null ? 2000 : limit.intValue());
        criteria.setOffset(0);
      }      
      
      // The service returns plain string values wrapped in an ItemsList.
      ItemsList<String> itemsList =
                 GlobalTargetPropertiesService.getInstance().getValidValues(request, globalTargetPropertyId,
                                                                            criteria);
      return Response.ok().entity(itemsList).build();
    }
    catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    }
    catch (InstanceNotFoundException ex) {
      return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                                          "UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR");
    }    
    catch (Throwable ex) {
      logger.severe("Error getting global target property valid values", ex);
        return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  }
  
  /**
   * getGlobalTargetPropertyValues
   * 
   * @param request
   * @param globalTargetPropertyId
   * @param limit
   * @param page
   * @return
   */
  public Response getGlobalTargetPropertyValues(@Context HttpServletRequest request,
                                                @PathParam("globalTargetPropertyId") String globalTargetPropertyId,
                                                @QueryParam("limit") Integer limit,
                                                @QueryParam("page") String page) {
    // Applies the same token and limit rules as the valid-values endpoint, but passes the criteria
    // to getUsedValues instead.
    try {
      OffsetLimitCriteria criteria = null;
     
      // get criteria
      if (page != null) {
        // page is a mutually exclusive parameter
        if (limit != null) {
          return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_USAGE_ERROR");
        }
        
        // decompose the page token
        try {
          criteria = OffsetLimitCriteria.decodePage(page);
          Integer offset = criteria.getOffset();
          Integer aLimit = criteria.getLimit();
          if (aLimit == null || offset == null) {
            return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
          }
        }
        catch (Exception ex) {
          return RestfulUtil.generateResponse(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
        }
      }
      else {
        criteria = new OffsetLimitCriteria();
        
        // set the default limit if it's not given
        criteria.setLimit(limit == null ? 2000 : limit.intValue());
        criteria.setOffset(0);
      }      
      
      ItemsList<String> itemsList =
                 GlobalTargetPropertiesService.getInstance().getUsedValues(request, globalTargetPropertyId,
                                                                            criteria);
      return Response.ok().entity(itemsList).build();
    }
    catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    }
    catch (InstanceNotFoundException ex) {
      return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                                          "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
    }    
    catch (Throwable ex) {
      logger.severe("Error getting global target property values", ex);
        return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  }

  /**
   * POST /globalTargetProperties
   * 
   * Create a global target property
   * 
   * @param request
   * @param payload
   * 
   * @return Response
   */
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response createGlobalTargetProperty(@Context HttpServletRequest request,
                                             CreateGlobalTargetPropertyPayload payload) {
    try {
      GlobalTargetProperty property =
               GlobalTargetPropertiesService.getInstance().createProperty(request, payload);
      // A successful create answers 201 Created with the property returned by the service as the
      // body; no not-found case applies here, so only the ApiException and catch-all handlers
      // exist.
      return Response.status(Status.CREATED).entity(property).build();
    }
    catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    }
    catch (Throwable ex) {
      logger.severe("Error creating global target property", ex);
        return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  }
  
  /**
   * PATCH /globalTargetProperties/{globalTargetPropertyId}
   * 
   * Update a global target property
   * 
   * @param payload
   * @param globalTargetPropertyId
   * @return
   */
  @PATCH
  @Path("/{globalTargetPropertyId}")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response updateGlobalTargetProperty(@Context HttpServletRequest request,
                                             @PathParam("globalTargetPropertyId") String globalTargetPropertyId,
                                             UpdateGlobalTargetPropertyPayload payload) {
    try {
      // The id comes from the path and the changes from the JSON payload; the property returned by
      // the service is sent back with 200.
      GlobalTargetProperty property =
               GlobalTargetPropertiesService.getInstance().updateProperty(request, globalTargetPropertyId,
                                                                          payload);      
      return Response.ok().entity(property).build();
    }
    catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    }
    catch (InstanceNotFoundException ex) {
      return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                                          "UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR");
    }    
    catch (Throwable ex) {
      logger.severe("Error modifying global target property", ex);
        return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  }
  
  /**
   * Deletes the property by id and answers 204 No Content with an empty body on success; failures
   * map the same way as in the other handlers taking an id.
   */
  @DELETE
  @Path("/{globalTargetPropertyId}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response deleteGlobalTargetProperty(@Context HttpServletRequest request,
                                             @PathParam("globalTargetPropertyId") String globalTargetPropertyId) {
    try {
      GlobalTargetPropertiesService.getInstance().deleteProperty(request, globalTargetPropertyId);
      return Response.status(Status.NO_CONTENT).build();
    }
    catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    }
    catch (InstanceNotFoundException ex) {
      return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                                          "UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR");
    }    
    catch (Throwable ex) {
      logger.severe("Error deleting global target property", ex);
        return RestfulUtil.generateResponse(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
    }
  } 
}
