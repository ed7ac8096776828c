/*
 * Serves two read-only JSON listing endpoints under the secureResources path: secure resources of
 * a given type, and the subtypes of that type. Each request builds query criteria either from its
 * query parameters or by decoding an opaque page token. It fetches one page and the total count
 * from a CommonResourceService, then works out previous and next offsets from offset, limit and
 * total. It encodes those offsets as page tokens and links, and serializes the page with Jackson.
 * Failures at each stage return their own status and localized message, and an outer catch turns
 * anything else into a generic processing error.
 */
package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.sec.authz.CommonResourceService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceSubtype;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceSubtypeCollection;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceSummary;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.filters.ResourceSubtypeQueryCriteria;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The REST Controller class containing the API's for List Resources & Resource subtypes
 */

@Path("secureResources")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)

public class SecResourcesController
{
  /**
   * Holds the response codes and the maximum page size shared by both endpoints; each controller
   * instance has its own copy.
   */
  private final RestApiConstants CONST = new RestApiConstants();
  private final Logger logger = Logger.getLogger(SecResourcesController.class);

  /**
   * Lists resources of the path's type; when a page token is given it replaces every filter, limit
   * and sort parameter, so those parameters only shape the first page.
   */
  @GET
  @Path("{secureResourceTypeName}")
  public Response listSecureResources(
      @PathParam("secureResourceTypeName") String secureResourceTypeName,
      @QueryParam("name") String name,
      @QueryParam("nameContains") String nameContains,
      @QueryParam("secureResourceSubtype") String secureResourceSubtype,
      @QueryParam("page") String page,
      @QueryParam("limit") Integer limit,
      @QueryParam("sort") String sortBy)
  {
    try
    {
      // Either the manage-user or the manage-role privilege is enough; without both, the caller
      // gets an insufficient-privilege response naming the USER_MGMT privilege before any query
      // runs.
      boolean hasPriv = RestUtil.currentEMUserHasManageUserPrivilege() || RestUtil.currentEMUserHasManageRolePrivilege();
      if (!hasPriv)
      {
        String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", RestUtil.getCurrentEMUser());

        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[] { RestUtil.getPrivilegeForErrorResponse("USER_MGMT") });
        return UserController.getErrorResponse(errorResponse);
      }

      ResourceQueryCriteria rsrcQueryCriteria = null;
      CommonResourceService commonResourceService = new CommonResourceService();
      List<SecureResourceSummary> l_objInstList = null;
      int l_totalDataInDB = 0;
      String currentPageToken = null;
      // No token means a fresh query built from the parameters.
      if (page == null)
      {
        // A null limit skips this check and is passed on unchanged; otherwise it must lie between
        // 1 and MAX_DATA_FETCH_SIZE inclusive, so 0 is rejected.
        if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE))
        {
          String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", "limit", 1, CONST.MAX_DATA_FETCH_SIZE);
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
        rsrcQueryCriteria = new ResourceQueryCriteria();
        // Empty strings become null, so an empty query parameter like "nameContains=" applies no
        // filter instead of matching an empty name.
        rsrcQueryCriteria.setNameLike(nameContains != null && nameContains.isEmpty() ? null : nameContains);
        rsrcQueryCriteria.setName(name != null && name.isEmpty() ? null : name);
        rsrcQueryCriteria.setSubtype(secureResourceSubtype != null && secureResourceSubtype.isEmpty() ? null : secureResourceSubtype);
        rsrcQueryCriteria.setLimit(limit);
        // Sort keys are comma-separated, so "name,type" becomes the list ["name", "type"].
        if (sortBy != null)
          rsrcQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
      }
      else
      {
        try
        {
          // The token carries the full criteria, including offset and limit, from an earlier
          // response; any decode failure is logged and reported as invalid input.
          rsrcQueryCriteria = (ResourceQueryCriteria) ResourceQueryCriteria.decodeCriteria(page, ResourceQueryCriteria.class.getName());
          currentPageToken = page;
        }
        catch (Exception e)
        {
          String errMsgToLog = "ERROR: Failed to parse page token for Resources, Message=" + e.getMessage();
          logger.severe(errMsgToLog, e);
          String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
      }

            
      String err_msg;
      int countInCurrentFetch = 0;
      Map<String, Link> linksMap;
      String prevPageToken, nextPageToken;
      try
      {
        // The total is read from the same service instance after getResources, and that total
        // drives the paging decisions below.
        l_objInstList = SecureResourceSummary.from(commonResourceService.getResources(secureResourceTypeName, rsrcQueryCriteria));
        l_totalDataInDB = commonResourceService.getTotalResourceCount();
        countInCurrentFetch = l_objInstList.size();
        linksMap = null;
        prevPageToken = nextPageToken = null;
      }
      catch (Exception e)
      {
        err_msg = "Failed to get Secure Set Type Instances data, Error=" + e.getMessage();
        logger.severe(err_msg, e);
        // This failure path sends the raw message string as the body rather than an ErrorResponse
        // object.
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err_msg).build();
      }

      try
      {
        // A first-page request has no offset, so it is treated as 0.
        Integer pOffset = rsrcQueryCriteria.getOffSet();
        pOffset = (pOffset == null) ? 0 : pOffset;
        int pLimit = rsrcQueryCriteria.getLimit();

        Integer nextOffSet = null, prevOffSet = null;
        int totalSize = l_totalDataInDB;
        // Next exists only if rows remain past this page: with offset 20, limit 10 and total 45,
        // 45 > 30 gives next offset 30, but with total 30 there is no next page.
        if (totalSize > (pOffset + pLimit))
          nextOffSet = pOffset + pLimit;
        // Previous exists only if a full step back stays at or above zero: offset 20 and limit 10
        // give 10, while offset 0 gives -10 and no previous page.
        if (0 <= (pOffset - pLimit))
          prevOffSet = pOffset - pLimit;
        // The self URL is the controller's base URI plus the resource type segment; the page
        // tokens are added to it by getLinks.
        String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(SecResourcesController.class).toString(), secureResourceTypeName).toString();

        // The resource type comes from the path, so it is kept out of the page tokens.
        rsrcQueryCriteria.setResourceType(null);

        if (prevOffSet != null)
        {
          // A copy is changed so the criteria still encode the current offset when the current
          // token is built afterwards.
          ResourceQueryCriteria rsrcQueryCriteriaForPrev = rsrcQueryCriteria.copy();
          rsrcQueryCriteriaForPrev.setOffSet(prevOffSet);
          prevPageToken = UserController.getPrevPageToken(null, rsrcQueryCriteriaForPrev);
        }
        if (nextOffSet != null)
        {
          ResourceQueryCriteria rsrcQueryCriteriaForNext = rsrcQueryCriteria.copy();
          rsrcQueryCriteriaForNext.setOffSet(nextOffSet);
          nextPageToken = UserController.getNextPageToken(null, rsrcQueryCriteriaForNext);
        }
        // The current token is rebuilt from the criteria, including the cleared resource type,
        // even when a token came in with the request.
        currentPageToken = UserController.getCurrentPageToken(rsrcQueryCriteria);
        linksMap = UserController.getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
      }
      catch (Exception e)
      {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for Resources, Message=" + e.getMessage();
        String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
        // Token-building failures are reported with the invalid-input code, not a server-error
        // code.
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        logger.severe(errMsgToLog, e);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }

      // The count is the number of items on this page, not the total in the store.
      SecureResourceCollection resourceList = new SecureResourceCollection();
      resourceList.setCount(countInCurrentFetch);
      resourceList.setLinks(linksMap);
      resourceList.setItems(l_objInstList);

      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      try
      {
        // NON_NULL drops null fields, so a page with no previous or next token leaves those parts
        // out of the JSON.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        jsonOutput = mapper.writeValueAsString(resourceList);
      }
      catch (Exception e)
      {
        String errMsgToLog = "ERROR: Failed to generate json output for Resources, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE",  "Resources");
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
      }

      // The body is the JSON string itself, already serialized above.
      return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
    }
    catch (Throwable t)
    {
      // Catching Throwable means even Errors raised anywhere above are turned into a response by
      // RestUtil rather than escaping to the container.
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }

  /**
   * Lists the subtypes of the path's resource type with the same token, limit and paging rules as
   * the resource listing, but with no privilege check and no subtype filter.
   */
  @GET
  @Path("{secureResourceTypeName}/secureResourceSubtypes")
  public Response listSecureResourceSubtypes(
      @PathParam("secureResourceTypeName") String secureResourceTypeName,
      @QueryParam("name") String name,
      @QueryParam("nameContains") String nameContains,
      @QueryParam("page") String page,
      @QueryParam("limit") Integer limit,
      @QueryParam("sort") String sortBy)
  {
    try
    {
      ResourceSubtypeQueryCriteria rsrcSubtypeQryCriteria = null;
      CommonResourceService commonResourceService = new CommonResourceService();
      List<SecureResourceSubtype> secureSubTypeList = null;
      int l_totalDataInDB = 0;
      String currentPageToken = null;

      if (page == null)
      {
        // The same bounds apply here: a null limit passes, and otherwise it must be within 1 to
        // MAX_DATA_FETCH_SIZE.
        if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE))
        {
          String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", "limit", 1, CONST.MAX_DATA_FETCH_SIZE);
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
        rsrcSubtypeQryCriteria = new ResourceSubtypeQueryCriteria();
        // Empty name parameters are turned into null so they add no filter.
        rsrcSubtypeQryCriteria.setNameLike(nameContains != null && nameContains.isEmpty() ? null : nameContains);
        rsrcSubtypeQryCriteria.setName(name != null && name.isEmpty() ? null : name);
        rsrcSubtypeQryCriteria.setLimit(limit);
        if (sortBy != null)
          rsrcSubtypeQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));

      }
      else
      {
        try
        {
          // A token decoded as ResourceSubtypeQueryCriteria restores the earlier filters, limit,
          // sort and offset.
          rsrcSubtypeQryCriteria = (ResourceSubtypeQueryCriteria) ResourceSubtypeQueryCriteria.decodeCriteria(page, ResourceSubtypeQueryCriteria.class.getName());
          currentPageToken = page;
        }
        catch (Exception e)
        {
          String errMsgToLog = "ERROR: Failed to parse page token for ResourceSubtypes, Message=" + e.getMessage();
          logger.severe(errMsgToLog, e);
          String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
      }
     
      String err_msg;
      int countInCurrentFetch = 0;
      Map<String, Link> linksMap;
      String prevPageToken, nextPageToken;
      try
      {
        secureSubTypeList = SecureResourceSubtype.from(commonResourceService.getResourceSubtypes(secureResourceTypeName, rsrcSubtypeQryCriteria));
        // The subtype total comes from the same service instance after getResourceSubtypes and
        // bounds the next-page check.
        l_totalDataInDB = commonResourceService.getTotalResourceSubtypeCount();
        countInCurrentFetch = secureSubTypeList.size();
        linksMap = null;
        prevPageToken = nextPageToken = null;
      }
      catch (Exception e)
      {
        err_msg = "Failed to get ResourceSubtypes data, Error=" + e.getMessage();
        logger.severe(err_msg, e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err_msg).build();
      }

      try
      {
        Integer pOffset = rsrcSubtypeQryCriteria.getOffSet();
        pOffset = (pOffset == null) ? 0 : pOffset;
        int pLimit = rsrcSubtypeQryCriteria.getLimit();
        Integer nextOffSet = null, prevOffSet = null;
        int totalSize = l_totalDataInDB;
        // Same offset arithmetic as for resources: offset 10, limit 10 and total 15 give next
        // offset 20 is not reached because 15 > 20 is false, and previous offset 0.
        if (totalSize > (pOffset + pLimit))
          nextOffSet = pOffset + pLimit;
        if (0 <= (pOffset - pLimit))
          prevOffSet = pOffset - pLimit;
        // The link base adds the secureResourceSubtypes segment after the type, matching this
        // method's path.
        String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(SecResourcesController.class).toString(), secureResourceTypeName, "secureResourceSubtypes").toString();

        if (prevOffSet != null)
        {
          // Copies keep the original criteria at the current offset for the current-page token.
          ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForPrev = rsrcSubtypeQryCriteria.copy();
          rsrcSubtypeQueryCriteriaForPrev.setOffSet(prevOffSet);
          prevPageToken = UserController.getPrevPageToken(null, rsrcSubtypeQueryCriteriaForPrev);
        }
        if (nextOffSet != null)
        {
          ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForNext = rsrcSubtypeQryCriteria.copy();
          rsrcSubtypeQueryCriteriaForNext.setOffSet(nextOffSet);
          nextPageToken = UserController.getNextPageToken(null, rsrcSubtypeQueryCriteriaForNext);
        }
        // Here the criteria keep their resource type when encoded, since nothing clears it before
        // this point.
        currentPageToken = UserController.getCurrentPageToken(rsrcSubtypeQryCriteria);
        linksMap = UserController.getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
      }
      catch (Exception e)
      {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for ResourceSubtypes, Message=" + e.getMessage();
        String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
        // As with resources, token-building failures use the invalid-input code.
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        logger.severe(errMsgToLog, e);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }

      SecureResourceSubtypeCollection rsrcSubtypeList = new SecureResourceSubtypeCollection();
      rsrcSubtypeList.setCount(countInCurrentFetch);
      rsrcSubtypeList.setLinks(linksMap);
      rsrcSubtypeList.setItems(secureSubTypeList);

      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      try
      {
        // Null fields are omitted from the serialized collection.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        jsonOutput = mapper.writeValueAsString(rsrcSubtypeList);
      }
      catch (Exception e)
      {
        String errMsgToLog = "ERROR: Failed to generate output for Resource Subtypes, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", "Resource Subtypes");
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
      }

      return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
    }
    catch (Throwable t)
    {
      // Any Throwable left uncaught above is mapped to a generic processing error by RestUtil.
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }

}
