package oracle.sysman.core.tmapi.restful;

import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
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

import oracle.sysman.core.tmapi.model.ApiTarget;
import oracle.sysman.core.tmapi.model.ApiTargetDescriptor;
import oracle.sysman.core.tmapi.model.ApiTargetProperty;
import oracle.sysman.core.tmapi.model.ApiTargetStatus;
import oracle.sysman.core.tmapi.model.ApiTargetStatusSummary;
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
import oracle.sysman.core.tmapi.model.StatusHistoryQueryCriteria;
import oracle.sysman.core.tmapi.model.TargetQueryCriteria;
import oracle.sysman.core.tmapi.service.ApiException;
import oracle.sysman.core.tmapi.service.ErrorCode;
import oracle.sysman.core.tmapi.service.RestfulUtil;
import oracle.sysman.core.tmapi.service.TargetsService;
import oracle.sysman.core.tmapi.ws.PATCH;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * JAX-RS resource under "targets". Every method turns service results into JSON with null fields
 * left out, and turns failures into error responses, so no exception reaches the container.
 */
@Path("targets")
public class TargetsController {
  private Logger logger = Logger.getLogger(TargetsService.class);

  /*
   * Register Target
   */
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response createTarget(@Context HttpServletRequest request, final CreateTargetPayload payload) {
    try {
      ApiTarget createdTarget = TargetsService.getInstance().createTarget(request, payload);
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      // NON_NULL drops null fields from the JSON, so clients must treat a missing field as unset
      // rather than expecting an explicit null.
      mapper.setSerializationInclusion(Include.NON_NULL);
      jsonOutput = mapper.writeValueAsString(createdTarget);
      // A new target answers 201 with the created target in the body.
      return Response.status(HttpURLConnection.HTTP_CREATED).entity(jsonOutput).build();
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("Error creating target", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    } catch (Throwable ex) {
      logger.severe("Error creating target ", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    }
  }

  /*
   * Look up target
   */
  @POST
  @Path("/lookup")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response lookupTarget(@Context HttpServletRequest request, final LookupTargetPayload payload) {
    try {
      ApiTarget foundTarget = TargetsService.getInstance().lookupTarget(request, payload);
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);
      jsonOutput = mapper.writeValueAsString(foundTarget);
      return Response.status(HttpURLConnection.HTTP_OK).entity(jsonOutput).build();
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("Error looking up target", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    }
  }

  /*
   * Get a target
   */
  @GET
  @Path("/{targetId}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getTarget(@Context HttpServletRequest request,
                            @PathParam("targetId") String guid,
                            @QueryParam("expand") String expand) {
    try {
      boolean expandProperties = false;
      boolean expandAccessPoints = false;
      boolean expandAssociates = false;

      if (expand != null) {
        // Entries are matched ignoring case and surrounding spaces. An unknown entry, including
        // the empty entry produced by a leading or doubled comma, rejects the request.
        // String.split drops trailing empty entries, so "properties," is accepted.
        String[] expandEntries = expand.split(",");
        for (String expandEntry:expandEntries) {
          final String entry = expandEntry.trim();

          if (entry.equalsIgnoreCase("properties")) {
            expandProperties = true;
          } else if (entry.equalsIgnoreCase("accessPoints")) {
            expandAccessPoints = true;
          } else if (entry.equalsIgnoreCase("associates")) {
            expandAssociates = true;
          } else {
            return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                                "UNSUPPORTED_FIELD_IN_EXPAND_ERROR");
          }
        }
      }

      // Expansion flags left unset are passed as false, so without "expand" only the base target
      // is returned.
      ApiTarget result = TargetsService.getInstance().getTarget(request,
                                                                guid,
                                                                expandProperties,
                                                                expandAccessPoints,
                                                                expandAssociates);
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);
      jsonOutput = mapper.writeValueAsString(result);
      return Response.ok().entity(jsonOutput).build();
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (InstanceNotFoundException ex) {
      return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                                          "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
    } catch (Exception ex) {
      logger.severe("Error getting target ", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    }
  }

  /*
   * Delete Target
   */

  @DELETE
  @Path("/{guid}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response deleteTarget(@PathParam("guid") String guid, DeleteTargetRequest deleteRequest) {

    // The delete request body is passed through unchecked. Success answers 204 with no body.
    try {
      TargetsService.getInstance().deleteTarget(guid, deleteRequest);
      return Response.status(HttpURLConnection.HTTP_NO_CONTENT).build();
    } catch (InstanceNotFoundException ex) {
      return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                                          "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("Error deleting target with guid {}", guid, ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    }
  }

  /*
   * Get all targets
   */
  @GET
  @Produces(MediaType.APPLICATION_JSON)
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

    // This method accepts two ways of retrieving the page of data.
    // First is to pass a page token that was returned from a previous invocation that returned
    // data. In this case nothing but the page token is accepted by the method.
    // The second technique is to pass individual typed parameters for the page criteria. In
    // this case the code will construct a criteria object, TargetQueryCriteria, which will
    // ultimately be used by the Service level code to obtain the page.
    // The service layer will then construct a new page token based on the information in
    // the returned data.

    // We'll code the method so that we try to gather the parameter values first (or decode
    // the criteria from a page token).  Then we'll have a single block of code that executes the
    // service method and handles any exceptions that may occur.
    Integer offset = null;
    TargetQueryCriteria criteria = null;

    // A page token is used on its own. If any other criteria parameter is also present, the
    // request is rejected rather than merged, so a token always replays exactly the query it was
    // issued for. For list parameters, an empty value counts as not set.
    if (page != null) {
      // There is a page token. Any other query parameters are an error; we don't automatically
      // override them. So check if they have values. We only care that they have values, not
      // what the values are.  We'll accept that both nulls and empty strings mean the parameter
      // was not set.
      if (((targetName != null) && ! targetName.isEmpty()) ||
          ((targetNameMatches != null) && ! targetNameMatches.isEmpty()) ||
          ((targetType != null) && ! targetType.isEmpty()) ||
          ((targetTypeMatches != null) && ! targetTypeMatches.isEmpty()) ||
          ((owner != null) && ! owner.isEmpty()) ||
          ((sort != null) && ! sort.isEmpty()) ||
          ((status != null) && ! status.isEmpty()) ||
          ((displayName != null) && ! displayName.isEmpty()) ||
          ((typeDisplayName != null) && ! typeDisplayName.isEmpty()) ||
          ((displayNameMatches != null) && ! displayNameMatches.isEmpty()) ||
          ((typeDisplayNameMatches != null) && ! typeDisplayNameMatches.isEmpty()) ||
          ((include != null) && ! include.isEmpty()) ||
          (exclude != null) || (limit != null) || (offset != null)) {
        return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                            "INVALID_PAGE_TOKEN_USAGE_ERROR");
      }

      // Now try to decode it
      try {
        // Any decode failure becomes an invalid-token response, so a malformed token never reaches
        // the service.
        criteria = TargetQueryCriteria.decodePage(page);
      } catch (Exception ex) {
        return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                            "INVALID_PAGE_TOKEN_ERROR");
      }
    } else {
      // No page token. Use the query parameters.  This block of code also performs some
      // fairly simple validations.
      boolean includeTotal = false;
      boolean includeStatus = false;

      // First check for unexpected values. For 'limit' & 'status' simply
      // accept the user's values and pass onto the service.  Service can throw exceptions
      // if problems occur.
      if (include != null) {
        // Only "total" and "status" are accepted, with any case and surrounding spaces allowed.
        // One unknown entry rejects the whole request before any query runs.
        String[] includeEntries = include.split(",");

        for (String includeEntry:includeEntries) {
          includeEntry = includeEntry.trim();

          if (includeEntry.equalsIgnoreCase("total")) {
            includeTotal = true;
          } else if (includeEntry.equalsIgnoreCase("status")) {
            includeStatus = true;
          } else {
            return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                                "UNSUPPORTED_FIELD_IN_INCLUDE_ERROR");
          }
        }
      }

      // We now have enough information to construct the TargetQueryCriteria object.
      criteria = new TargetQueryCriteria();
      // The default page size is 2000 and the default start is the first row. Here the limit is
      // passed on unchecked, and the service decides whether it is acceptable.
      criteria.setLimit(limit == null ? 2000 : limit);
      criteria.setOffset(offset == null ? 0 : offset);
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
      criteria.setExclude(exclude);

      // sort needs to be further manipulated to build the list
      List<String> sortList = new ArrayList<String>();
      // The sort list is set only when a sort is given, so an empty sort leaves the service
      // default in place. Entries are trimmed, so "name, typeName" gives ["name", "typeName"].
      if ((sort != null) && ! sort.isEmpty()) {
        String[] sortEntries = sort.split(",");
        for (String sortEntry:sortEntries) {
          sortList.add(sortEntry.trim());
        }
        criteria.setSortBy(sortList);
      }

      criteria.setIncludeTotal(includeTotal);
      criteria.setIncludeStatus(includeStatus);
      // The locale comes from the current execution context, not from the request. The token path
      // takes its locale from the decoded criteria instead.
      criteria.setLocale(EMExecutionContext.getExecutionContext().getLocale());
    }

    try {
      // Whether the criteria came from a token or from parameters, one call and one error mapping
      // handle both paths.
      ItemsList<ApiTargetDescriptor> result = TargetsService.getInstance().getTargets(request,
                                                                                      criteria);
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);
      jsonOutput = mapper.writeValueAsString(result);
      return Response.ok().entity(jsonOutput).build();
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("Error getting targets", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    }
  }

  /*
   * Modify Target
   */
  @PATCH
  @Path("/{targetId}")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response modifyTarget(@Context HttpServletRequest request,
                               @PathParam("targetId") String guid,
                               final ModifyTargetPayload payload) {

    try {
      ApiTarget modifiedTarget = TargetsService.getInstance().modifyTarget(request,
                                                                         guid,
                                                                         payload);
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);
      jsonOutput = mapper.writeValueAsString(modifiedTarget);
      return Response.ok().entity(jsonOutput).build();
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (InstanceNotFoundException ex) {
      return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                                          "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
    } catch (Exception ex) {
      logger.severe("Error modifying target", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    }
  }

  /*
   * Retrieve target status Summary
   */
  @GET
  @Path("/{targetId}/statusHistory")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getTargetStatusHistory(@PathParam("targetId") String guid,
                                         @QueryParam("fromTimestamp") String fromTimestamp,
                                         @QueryParam("toTimestamp") String toTimestamp,
                                         @QueryParam("outputTimezone") String outputTimezone,
                                         @QueryParam("sort") String sort,
                                         @QueryParam("limit") Integer limit,
                                         @QueryParam("page") String page) {
    // This method accepts two ways of retrieving the page of data.
    // First is to pass a page token that was returned from a previous invocation that returned
    // data. In this case nothing but the page token is accepted by the resource method.
    // The second technique is to pass individual typed parameters for the page criteria. In
    // this case the code will construct a criteria object, StatusHistoryQueryCriteria, which will
    // ultimately be used by the Service level code to obtain the page.
    // The service layer will then construct a new page token based on the information in
    // the returned data.

    // We'll code the method so that we try to gather the parameter values first (or decode
    // the criteria from a page token).  Then we'll have a single block of code that executes the
    // service method and handles any exceptions that may occur.

    try {
      StatusHistoryQueryCriteria criteria = new StatusHistoryQueryCriteria();

      // The same exclusive-token rule applies here. The criteria built just above are replaced by
      // the decoded token.
      if (page != null) {
        // There is a page token. Any other query parameters are an error; we don't automatically
        // override them. So check if they have values. We only care that they have values, not
        // what the values are.  We'll accept that both nulls and empty strings mean the parameter
        // was not set.
        if (((fromTimestamp != null) && !fromTimestamp.isEmpty())
            || ((toTimestamp != null) && !toTimestamp.isEmpty())
            || ((outputTimezone != null) && !outputTimezone.isEmpty()) ||
            ((sort != null) && !sort.isEmpty()) || (limit != null)) {
          return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                              "INVALID_PAGE_TOKEN_USAGE_ERROR");
        }

        // Now try to decode it
        try {
          criteria = StatusHistoryQueryCriteria.decodePage(page);

          // While we're here we'll do some simple internal value checks. We'll be expecting the
          // criteria to have the values of limit (a positive integer), offset (0 or greater) and
          // ascending (not null).
          if ((criteria.getLimit() == null) ||
              (criteria.getLimit() <= 0) ||
              (criteria.getOffset() == null) ||
              (criteria.getOffset() < 0) ||
              (criteria.getAscending() == null)) {
            return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                                "INVALID_PAGE_TOKEN_ERROR");
          }
        } catch (Exception ex) {
          // Any failure to decode, whatever the exception type, is reported as an invalid token
          // rather than as a server error.
          logger.info("Could not decode user provided page token '" + page + "'", new Object[] { ex });
          return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                              "INVALID_PAGE_TOKEN_ERROR");
        }
      } else {
        // No page token. Use the query parameters.  This block of code also performs some
        // fairly simple validations.

        // First check for unexpected values. For 'outputTimezone' simply
        // accept the user's value and pass onto the service.  Service can throw exceptions
        // if problems occur.
        if (limit != null) {
          // Zero is rejected as well as negative values.
          if (limit <= 0) {
            return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                                "LIMIT_LESS_THAN_ZERO_ERROR");
          }
          // The ceiling comes from RestfulUtil at request time. The rejection response includes
          // the ceiling so the client can retry with it.
          final int MAX_NUM_ROWS = RestfulUtil.getMaxNumRows();
          if ((limit > MAX_NUM_ROWS)) {
            return RestfulUtil.generateResponse(ErrorCode.LimitExceeded,
                                                "LIMIT_EXCEEDED_ERROR",
                                                MAX_NUM_ROWS);
          }
        }

        // With no limit the page size is 2000. This default does not go through the maximum check
        // above.
        criteria.setLimit((limit == null) ? 2000 : limit);

        if (sort == null) {
          criteria.setAscending(true);
        } else {
          // Default to ascending. But sort could be ascending or descending; one not being a
          // prefix of the other. So we'll do some simple logic to check that
          boolean ascending = true;
          // The token only has to be a prefix of the full word, so "A", "ASC" and "ASCENDING" all
          // mean ascending, and "D" or "DESC" mean descending. The match is case-sensitive, so
          // "asc" is rejected. An empty string is a prefix of both words, and since this branch is
          // tested first it means ascending.
          if ("ASCENDING".startsWith(sort)) {
            ascending = true;
          } else if ("DESCENDING".startsWith(sort)) {
            ascending = false;
          } else {
            return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                                "UNSUPPORTED_SORT_DIRECTION_ERROR");
          }

          criteria.setAscending(ascending);
        }

        // A query built from parameters always starts at the first row. Later pages come only
        // through the token the service returns.
        criteria.setOffset(0);
        criteria.setFromTimestamp(fromTimestamp);
        criteria.setToTimestamp(toTimestamp);
        criteria.setOutputTimezone(outputTimezone);
      }

      // if we get here we have the criteria object created and validated (validated at least
      // as much as we're going to right here).
      ItemsList<ApiTargetStatusSummary> result = TargetsService.getInstance().getStatusHistory(guid,
                                                                                              criteria);

      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);
      jsonOutput = mapper.writeValueAsString(result);

      return Response.ok().entity(jsonOutput).build();
    } catch (InstanceNotFoundException ex) {
      return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                                          "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
    } catch (ApiException ex) {
      // Unlike the other endpoints, this one logs service-reported errors before mapping them.
      logger.severe("ApiException caught in controller", ex);
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      // Each client-supplied value is cut to 200 characters, and the page token to 2000, so an
      // oversized request cannot flood the log. Parameters that are null are left out of the
      // message.
      logger.severe("Error getting target status history" +
                    " for target id="+ guid.substring(0, Math.min(guid.length(), 200)) +
                    ((fromTimestamp==null)?"":
                     " fromTimestamp="+ fromTimestamp.substring(0, Math.min(fromTimestamp.length(), 200))) +
                    ((toTimestamp==null)?"":
                     ", toTimestamp="+ toTimestamp.substring(0, Math.min(toTimestamp.length(), 200))) +
                    ((outputTimezone==null)?"":
                     ", outputTimezone="+ outputTimezone.substring(0, Math.min(outputTimezone.length(), 200))) +
                    ((sort==null)?"":
                     ", sort="+sort.substring(0, Math.min(sort.length(), 200))) +
                    ((limit==null)?"":
                     ", limit="+ limit) +
                    ((page==null)?"":
                     ", page="+ page.substring(0, Math.min(page.length(), 2000))), ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    }
  }

  /*
   * Retrieve target properties
   */
  @GET
  @Path("/{targetId}/properties")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getTargetProperties(@PathParam("targetId") String guid,
                                      @QueryParam("name") List<String> propertyName,
                                      @QueryParam("id") List<String> propertyId,
                                      @QueryParam("sort") String sort,
                                      @QueryParam("limit") Integer limit,
                                      @QueryParam("page") String page) {
    // This method accepts two ways of retrieving the page of data.
    // First is to pass a page token that was returned from a previous invocation that returned
    // data. In this case nothing but the page token is accepted by the resource method.
    // The second technique is to pass individual typed parameters for the page criteria. In
    // this case the code will construct a criteria object, PropertyQueryCriteria, which will
    // ultimately be used by the Service level code to obtain the page.
    // The service layer will then construct a new page token based on the information in
    // the returned data.

    // We'll code the method so that we try to gather the parameter values first (or decode
    // the criteria from a page token).  Then we'll have a single block of code that executes the
    // service method and handles any exceptions that may occur.

    try {
      PropertyQueryCriteria criteria = new PropertyQueryCriteria();

      // A limit cannot be combined with name or id filters, with or without a page token. This
      // rule is checked before the page token rules, so a request that breaks both gets this
      // error.
      if ((limit != null) &&
          (((propertyName != null) && !propertyName.isEmpty()) ||
           ((propertyId != null) && !propertyId.isEmpty()))) {
        return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                            "PROPERTIES_INVALID_LIMIT_USAGE_ERROR");
      }

      if (page != null) {
        // There is a page token. Any other query parameters are an error; we don't automatically
        // override them. So check if they have values. We only care that they have values, not
        // what the values are.
        if (((propertyName != null) && !propertyName.isEmpty()) ||
            ((propertyId != null) && !propertyId.isEmpty()) ||
            (sort != null) || (limit != null)) {
          return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                              "INVALID_PAGE_TOKEN_USAGE_ERROR");
        }

        // Now try to decode it
        try {
          criteria = PropertyQueryCriteria.decodePage(page);

          // While we're here we'll do some simple internal value checks. We'll be expecting the
          // criteria to have the values of limit (a positive integer), useLimit (an integer, see *1*
          // below), offset (0 or greater) and sort by (with a value when decoded to be either id or
          // name). If ascending is null it defaults to true.
          // *1* If the value is null, we'll initialize it to limit's value.
          if ((criteria.getLimit() == null) ||
              (criteria.getLimit() <= 0) ||
              ((criteria.getUseLimit() != null) && (criteria.getUseLimit() <= 0)) ||
              (criteria.getOffset() == null) ||
              (criteria.getOffset() < 0) ||
              (criteria.getSortBy() == null) ||
              !(criteria.getSortBy().equals("id") || criteria.getSortBy().equals("name"))) {
            return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                                "INVALID_PAGE_TOKEN_ERROR");
          }

          // A token without useLimit falls back to the page size. For example, limit 50 gives
          // useLimit 50.
          if (criteria.getUseLimit() == null) {
            criteria.setUseLimit(criteria.getLimit());
          }

          if (criteria.getAscending() == null) {
            criteria.setAscending(true);
          }
        } catch (Exception ex) {
          return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                              "INVALID_PAGE_TOKEN_ERROR");
        }
      } else {
        // No page token. Use the query parameters.  This block of code also performs some
        // fairly simple validations.

        // First check for unexpected values.
        if (limit != null) {
          if (limit <= 0) {
            return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                                "LIMIT_LESS_THAN_ZERO_ERROR");
          }
          final int MAX_NUM_ROWS = RestfulUtil.getMaxNumRows();
          if ((limit > MAX_NUM_ROWS)) {
            return RestfulUtil.generateResponse(ErrorCode.LimitExceeded,
                                                "LIMIT_EXCEEDED_ERROR",
                                                MAX_NUM_ROWS);
          }
        }

        criteria.setLimit((limit == null) ? 2000 : limit);
        // A fresh query always starts with useLimit equal to limit. Only a decoded token can carry
        // a different useLimit.
        criteria.setUseLimit(criteria.getLimit());

        if (sort == null) {
          criteria.setSortBy("id");
          criteria.setAscending(true);
        } else {
          // The limit of 2 splits only at the first colon. "name:desc" gives ["name", "desc"].
          // "name:asc:x" gives a direction of "ASC:X", which matches neither word and is rejected.
          final String[] parts = sort.split(":", 2);
          // With no colon the direction defaults to ascending. The direction is upper-cased before
          // the prefix test, so unlike the status history sort, "id:desc" is accepted here. "id:"
          // gives an empty direction, which matches ascending.
          final String direction = (parts.length == 1)?"ASC":parts[1].toUpperCase();

          // Default to ascending. But sort could be ascending or descending; one not being a
          // prefix of the other. So we'll do some simple logic to check that
          boolean ascending = true;
          if ("ASCENDING".startsWith(direction)) {
            ascending = true;
          } else if ("DESCENDING".startsWith(direction)) {
            ascending = false;
          } else {
            return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                                "UNSUPPORTED_SORT_DIRECTION_ERROR");
          }

          // The field is checked only after the direction, so "foo:bad" reports a bad direction
          // rather than a bad field. The field match is exact and case-sensitive: only "id" or
          // "name".
          if (!parts[0].equals("id") && !parts[0].equals("name")) {
            return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
                                                "UNSUPPORTED_SORT_FIELD_ERROR");
          }

          criteria.setAscending(ascending);
          criteria.setSortBy(parts[0]);
        }
        criteria.setOffset(0);
      }

      // if we get here we have the criteria object created and validated (validated at least
      // as much as we're going to right here).
      ItemsList<ApiTargetProperty> result = TargetsService.getInstance().getProperties(guid,
                                                                                       criteria,
                                                                                       propertyName,
                                                                                       propertyId);

      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);
      jsonOutput = mapper.writeValueAsString(result);

      return Response.ok().entity(jsonOutput).build();
    } catch (InstanceNotFoundException ex) {
      return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                                          "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("Error getting target properties", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    }
  }

  /*
   * Bulk Create Targets
   */
  @POST
  @Path("/actions/bulkCreateTargets")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response postBulkCreateTargets(@Context HttpServletRequest request,
                                        final BulkCreateTargetsPayload payload) {
    // The response is 207 Multi-Status even when every item fails in the service, because per-item
    // outcomes are reported inside the BulkTargetResponse body.
    try {
      BulkTargetResponse result = TargetsService.getInstance().bulkCreateTargets(request,
                                                                                 payload);
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);
      jsonOutput = mapper.writeValueAsString(result);
      // 207 Multi-Status
      return Response.status(207).entity(jsonOutput).build();
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("Error bulk creating targets", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    }
  }

  /*
   * Bulk Modify Targets
   */
  @POST
  @Path("/actions/bulkModifyTargets")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response postBulkModifyTargets(@Context HttpServletRequest request,
                                        final BulkModifyTargetsPayload payload) {
    try {
      BulkTargetResponse result = TargetsService.getInstance().bulkModifyTargets(request,
                                                                                 payload);
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);
      jsonOutput = mapper.writeValueAsString(result);
      // Same 207 convention as bulk create: per-item results travel in the body.
      return Response.status(207).entity(jsonOutput).build();
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("Error bulk creating targets", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    }
  }

  /*
   * Bulk Delete Targets
   */
  @POST
  @Path("/actions/bulkDeleteTargets")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response postBulkDeleteTargets(@Context HttpServletRequest request,
                                        final BulkDeleteTargetsPayload payload) {
    try {
      BulkTargetResponse result = TargetsService.getInstance().bulkDeleteTargets(request,
                                                                                 payload);
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);
      jsonOutput = mapper.writeValueAsString(result);
      // Same 207 convention: each deletion's outcome is in the body.
      return Response.status(207).entity(jsonOutput).build();
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("Error bulk creating targets", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    }
  }

  /*
   * Update target properties
   */
  @POST
  @Path("/{targetId}/actions/bulkUpdateProperties")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response postTargetProperties(@Context HttpServletRequest request,
                                       @PathParam("targetId") String guid,
                                       final SetPropertiesPayload payload) {
    try {
      // Success answers 200 with an empty body, because the updated properties are not echoed
      // back.
      TargetsService.getInstance().updateProperties(request, guid, payload);
      return Response.ok().build();
    } catch (InstanceNotFoundException ex) {
      return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
                                          "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("Error setting properties", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
                                          "SEE_LOG_FILES_ERROR");
    }
  }

}
