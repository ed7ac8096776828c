/*
 * Exposes JAX-RS endpoints under the targetTypes path for one target type: fetching target create
 * samples, listing, creating, reading, updating and deleting credential sets, and searching
 * credential type info. Each handler passes path, query and body values to the singleton
 * TargetTypesService. It then serializes the returned model with a new Jackson ObjectMapper that
 * leaves out null fields and wraps the JSON string in a Response. An ApiException is turned into a
 * response by ErrorResponse; any other exception is logged and mapped to an internal server error
 * through RestfulUtil. Only the listing handler builds its own query criteria, either decoded from
 * a page token or assembled from query parameters with defaults.
 */
package oracle.sysman.core.tmapi.restful;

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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.tmapi.model.CreateCredentialSetDetails;
import oracle.sysman.core.tmapi.model.CreateTargetSample;
import oracle.sysman.core.tmapi.model.CredentialSet;
import oracle.sysman.core.tmapi.model.CredentialSetCollection;
import oracle.sysman.core.tmapi.model.CredentialSetSummary;
import oracle.sysman.core.tmapi.model.CredentialSetsQueryCriteria;
import oracle.sysman.core.tmapi.model.CredentialTypeInfoCollection;
import oracle.sysman.core.tmapi.model.ErrorResponse;
import oracle.sysman.core.tmapi.model.SearchCredentialTypeInfoDetails;
import oracle.sysman.core.tmapi.model.UpdateCredentialSetDetails;
import oracle.sysman.core.tmapi.service.ApiException;
import oracle.sysman.core.tmapi.service.ErrorCode;
import oracle.sysman.core.tmapi.service.RestfulUtil;
import oracle.sysman.core.tmapi.service.TargetTypesService;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * REST controller for target type APIs: target create samples, credential sets
 * and credential type info
 * 
 */
@Path("targetTypes")
public class TargetTypesController {

  /**
   * Every handler logs here, and the severe entries carry the exception so that a generic
   * SEE_LOG_FILES_ERROR response can be traced back to its cause.
   */
  private Logger logger = Logger.getLogger(TargetTypesController.class);

  @GET
  @Path("/{typeName}/targetCreateSamples")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getTarget(@Context HttpServletRequest request,
      @PathParam("typeName") String targetType, @QueryParam("agentId") String agentId,
      @QueryParam("agentName") String agentName, @QueryParam("targetId") String targetId,
      @QueryParam("targetName") String targetName, @QueryParam("full") Boolean full) {

    try {
      // A missing full parameter is treated as false, so a request without ?full= behaves like
      // full=false. The agent and target filters pass through as given and may be null.
      List<CreateTargetSample> result = TargetTypesService.getInstance().getCreateTargetSamples(
          request, targetType, agentId, agentName, targetId, targetName,
          (full == null ? false : full));
      /* Generate response */

      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      // NON_NULL drops null-valued properties from the JSON instead of writing them as null. Every
      // handler below configures its mapper the same way.
      mapper.setSerializationInclusion(Include.NON_NULL);

      jsonOutput = mapper.writeValueAsString(result);
      return Response.ok().entity(jsonOutput).build();
    } catch (ApiException ex) {
      // An ApiException already carries its error details, so it is mapped straight to a response
      // without being logged.
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      // Any other failure, including a serialization error, is logged with the target type and
      // answered as a 500.
      logger.severe("Error getting target create samples for given target type {}", targetType, ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
          "SEE_LOG_FILES_ERROR");
    }
  }

  /**
   * list credential sets for a given Target Type
   * 
   * @param request
   * @param targetType target type name
   * @return REST response
   */

  @GET
  @Path("/{typeName}/credentialSets")
  @Produces(MediaType.APPLICATION_JSON)
  public Response listTargetCredentialSets(@Context HttpServletRequest request,
      @PathParam("typeName") String targetType, @QueryParam("setName") List<String> setName,
      @QueryParam("setNameMatches") List<String> setNameMatches,
      @QueryParam("isMonitoringCredentialSet") Boolean isMonitoringCredentialSet,
      @QueryParam("limit") final Integer limit, @QueryParam("page") final String page,
      @QueryParam("sort") final String sortBy,
      @QueryParam("includeTotal") final Boolean includeTotal) {

    logger.log(Level.FINE, "getTargetCredentialSets()");
    // offset is never read from the request, so criteria built from query parameters always start
    // at offset 0. Moving past the first page goes through the page token.
    Integer offset = null;
    CredentialSetsQueryCriteria criteria = null;
    // A page token stands for a whole query, so it cannot be combined with a filter, sort, limit
    // or includeTotal parameter. For example, ?page=X&limit=5 is rejected with InvalidParameter
    // before any decoding.
    if (page != null) {
      if (!LangUtil.isEmpty(setName) || !LangUtil.isEmpty(sortBy)
          || !LangUtil.isEmpty(setNameMatches) || (isMonitoringCredentialSet != null)
          || (includeTotal != null) || (limit != null) || (offset != null)) {
        return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
            "INVALID_PAGE_TOKEN_USAGE_ERROR");
      }

      try {
        // The decoded criteria replace everything, including the target type, and the path's
        // typeName is not applied again on this branch.
        criteria = CredentialSetsQueryCriteria.decodePage(page);
      } catch (Exception ex) {
        // A decoding failure of any exception type is reported as an invalid token rather than as
        // a server error.
        logger.severe("Exception Occurred in Decoding page ", ex);
        return RestfulUtil.generateResponse(ErrorCode.InvalidParameter,
            "INVALID_PAGE_TOKEN_ERROR");
      }
    } else {
      criteria = new CredentialSetsQueryCriteria();
      criteria.setSetName(setName);
      criteria.setSetNameMatches(setNameMatches);
      criteria.setTargetType(targetType);
      criteria.setIsMonitoringCredentialSet(isMonitoringCredentialSet);

      // When limit is absent the criteria ask for 20 items, starting at offset 0.
      criteria.setLimit(limit == null ? 20 : (limit));
      criteria.setOffset(offset == null ? 0 : offset);

      List<String> sortByList = new LinkedList<String>();

      if (sortBy != null && !sortBy.isEmpty()) {
        // A sort value such as "name, type" becomes [name, type] with surrounding blanks trimmed.
        // An empty field between commas, as in "a,,b", is kept as an empty string, while trailing
        // empty fields are dropped by split.
        for (String field : sortBy.split(",")) {
          sortByList.add(field.trim());
        }

        criteria.setSortBy(sortByList);
      }
      // With no sort parameter the criteria still receive an empty list rather than null.
      criteria.setSortBy(sortByList);
      // A missing includeTotal defaults to false, so no total count is requested.
      criteria.setIncludeTotal((includeTotal != null) ? includeTotal : false);

      // The locale comes from the current execution context rather than from request headers, and
      // it is set only on criteria built here, not on decoded ones.
      criteria.setLocale(EMExecutionContext.getExecutionContext().getLocale());
    }

    try {
      // Criteria from either branch reach the service the same way, and the service's collection
      // is serialized as returned.
      CredentialSetCollection result = TargetTypesService.getInstance().getTargetTypeCredentialSets(
          criteria);

      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);

      jsonOutput = mapper.writeValueAsString(result);
      return Response.ok().entity(jsonOutput).build();

    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);

    } catch (Exception ex) {
      logger.severe("Error getting target type credential sets for given target type", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
          "SEE_LOG_FILES_ERROR");
    }
  }

  /*
   * Create New Credential Set
   */
  @POST
  @Path("/{typeName}/credentialSets")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response createCredentialSet(@Context HttpServletRequest request,
      @PathParam("typeName") String targetType, CreateCredentialSetDetails payload) {
    try {
      CredentialSetSummary credSet = TargetTypesService.getInstance().createCredentialSet(
          targetType, payload);

      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);

      jsonOutput = mapper.writeValueAsString(credSet);
      // A successful create answers 201 with a Location header built from the API prefix, the
      // target type from the path and the set name returned by the service, for example
      // prefix/host/credentialSets/MySet.
      return Response
          .status(201)
          .entity(jsonOutput)
          .type("application/json")
          .header("Location",
              TargetTypesService.getAPIPrefix() + "/" + targetType + "/credentialSets/"
                  + credSet.getSetName()).build();
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("[REST API] Error creating credential set", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
          "SEE_LOG_FILES_ERROR");
    }
  }// createCredentialSet

  /**
   * delete credential set
   * 
   * @param request The HTTP request
   * @param targetType The target type value of the credential type
   * @param credentialSet The credential set name
   * @return REST response
   */
  @DELETE
  @Path("/{typeName}/credentialSets/{credSet}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response deleteCredentialSet(@Context HttpServletRequest request,
      @PathParam("typeName") String targetType, @PathParam("credSet") String credentialSet) {
    try {
      // On success the response is 204 with no body.
      TargetTypesService.getInstance().deleteCredentialSet(targetType, credentialSet);
      return Response.status(204).build();
    } catch (InstanceNotFoundException ex) {
      // An InstanceNotFoundException is answered with the combined not-authorized-or-not-found
      // code, so the response looks the same whether the set is missing or merely inaccessible.
      return RestfulUtil.generateResponse(ErrorCode.NotAuthorizedOrNotFound,
          "UNAUTHORIZED_OR_CRED_SET_NOT_EXIST_ERROR");
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("[REST API] Error deleting credential set {0}", credentialSet, ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
          "SEE_LOG_FILES_ERROR");
    }
  }// deleteCredentialSet

  /*
   * GET Credential Set
   */
  @GET
  @Path("/{typeName}/credentialSets/{credSet}")
  @Produces(MediaType.APPLICATION_JSON)

  public Response getCredentialSet(@Context HttpServletRequest request,
      @PathParam("typeName") String targetType, @PathParam("credSet") String credentialSet) {

    try {
      CredentialSet credSet;

      // A failed lookup that the service signals as ApiException is handled in the first catch
      // below.
      credSet = TargetTypesService.getInstance().getCredentialSet(targetType, credentialSet);

      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);

      jsonOutput = mapper.writeValueAsString(credSet);
      // The read answers 200 with the set as JSON plus a Location header that points back to the
      // set itself.
      return Response
          .status(200)
          .entity(jsonOutput)
          .type("application/json")
          .header("Location",
              TargetTypesService.getAPIPrefix() + "/" + targetType + "/credentialSets/"
                  + credSet.getSetName()).build();
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("[REST API] Error deleting credential set {0}", credentialSet, ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
          "SEE_LOG_FILES_ERROR");
    }
  }// get credentialSet

  /*
   * PUT Credential Set
   */
  @PUT
  @Path("/{typeName}/credentialSets/{credSet}")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response updateCredentialSet(@Context HttpServletRequest request,
      @PathParam("typeName") String targetType, @PathParam("credSet") String credentialSet,
      UpdateCredentialSetDetails payload) {
    try {
      // The service receives both the set name from the path and the payload, and what it returns
      // is echoed to the client.
      CredentialSet credSet = TargetTypesService.getInstance().updateCredentialSet(targetType,
          credentialSet, payload);

      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);

      jsonOutput = mapper.writeValueAsString(credSet);
      // The update answers 201, and the Location header uses the name from the returned set rather
      // than the name in the path.
      return Response
          .status(201)
          .entity(jsonOutput)
          .type("application/json")
          .header("Location",
              TargetTypesService.getAPIPrefix() + "/" + targetType + "/credentialSets/"
                  + credSet.getSetName()).build();
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("[REST API] Error creating credential set", ex);
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
          "SEE_LOG_FILES_ERROR");
    }
  }// updateCredentialSet

  /*
   * Get Credential Type Info
   */
  @POST
  @Path("/{typeName}/actions/searchCredentialTypeInfo")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response searchCredentialTypeInfo(@Context HttpServletRequest request, @PathParam("typeName") String targetType,
      @QueryParam("includeTotal") boolean includeTotal,
      SearchCredentialTypeInfoDetails payload) {
    CredentialTypeInfoCollection result;

    logger.log(Level.FINE, "Search Credential Type Info :");
    // A request without a body is treated as an empty search, so the service never receives a null
    // payload.
    if (payload == null) {
      payload = new SearchCredentialTypeInfoDetails();
    }

    try {
      // includeTotal is a primitive boolean, so an absent query parameter arrives here as false.
      result = TargetTypesService.getInstance().getCredentialTypeInfo(payload,targetType, includeTotal);

      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      mapper.setSerializationInclusion(Include.NON_NULL);

      jsonOutput = mapper.writeValueAsString(result);
      return Response
          .status(200)
          .entity(jsonOutput).type("application/json").build();
    } catch (IllegalArgumentException ex) {
      // An IllegalArgumentException is answered as a plain-text 400 with a fixed message instead
      // of the JSON error format the other branches use.
      return Response.status(Response.Status.BAD_REQUEST).entity("Invalid Parameter").type(MediaType.TEXT_PLAIN).build();
    } catch (ApiException ex) {
      return ErrorResponse.generateResponse(ex);
    } catch (Exception ex) {
      logger.severe("[REST API] Error listing credential types info", ex);
      // Unlike the other handlers, this one localizes the message key before passing it to
      // generateResponse.
      return RestfulUtil.generateResponse(ErrorCode.InternalServerError,
          RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
    }
  }
}
