package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceSummary;
import oracle.sysman.core.sec.authz.boundary.schema.UserOwnedObjectCollection;
import oracle.sysman.core.sec.authz.boundary.schema.UserOwnedObjectSummary;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.filters.ResourceSubtypeQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.DeleteUserTask;
import oracle.sysman.core.sec.authz.pojos.UserOwnedObjectModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * REST endpoints under "users" for one user's privilege-scoped secure resources, delete-task
 * status and owned objects. Every handler validates the hex user id first, then checks privileges,
 * and wraps everything in a Throwable catch so any failure still yields a response.
 */
@Path(value = "users")
@Consumes(value = MediaType.APPLICATION_JSON)
@Produces(value = MediaType.APPLICATION_JSON)
public class UserController {

  private final RestApiConstants CONST  = new RestApiConstants();
  private final Logger           logger = Logger.getLogger(UserController.class);

  /**
   * Lists the secure resources on which the user holds the named privilege, paged by offset
   * tokens. Reading another user's data requires the manage user privilege.
   */
  @GET
  @Path("{userId}/privilegeGrants/{privilegeName}/secureResources")
  public Response listSecureResources(
                     @PathParam("userId") String userId,
                     @PathParam("privilegeName") String privilegeName,
                     @QueryParam("nameContains") String nameContains,  // Substring of name
                     @QueryParam("name") String name,
                     @QueryParam("type") String type,
                     @QueryParam("limit") Integer limit,
                     @QueryParam("page") String page,
                     @QueryParam("sort") String sortBy) {
    try {
      // Validate the input parameters
      if (!RestUtil.isIdHexaDecimal(userId)) {
        String  errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] { userId });
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }

      UserService svc = new UserService();
      String currentUser = RestUtil.getCurrentEMUser();
      String userNameOfId= svc.getUserName(userId);

      // Callers may read their own grants without the manage user privilege. If no user name is
      // found for the id, the comparison is false and the privilege is required.
      boolean isCurrentUserIdGiven = currentUser.equals(userNameOfId);
      // Other users' data requires the manage user privilege
      if ( (!isCurrentUserIdGiven)  && (!RestUtil.currentEMUserHasManageUserPrivilege()) ) {
        String  errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
                                          new MissingPrivilegeSummary[] {RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
        return getErrorResponse(errorResponse);
      }

      ResourceQueryCriteria rsrcQueryCriteria = null;
      UserService   userService = new UserService();
      List<SecureResourceSummary> l_objInstList = null;
      int l_totalDataInDB = 0;
      String currentPageToken = null;

      if (page == null) {
        // Limit must lie in 1..MAX_DATA_FETCH_SIZE when given. An absent limit is passed on as
        // null to the criteria.
        if ( (limit != null) && ((limit < 1) || (limit > CONST.MAX_DATA_FETCH_SIZE)) ) {
          String  errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[] { "limit", 1, CONST.MAX_DATA_FETCH_SIZE });
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }

        rsrcQueryCriteria = new ResourceQueryCriteria();
        // An empty string is treated the same as an absent filter.
        rsrcQueryCriteria.setNameLike((nameContains!=null && nameContains.isEmpty())?null:nameContains);
        rsrcQueryCriteria.setName((name!=null && name.isEmpty())?null:name);
        rsrcQueryCriteria.setSubtype((type!=null && type.isEmpty())?null:type);
        rsrcQueryCriteria.setLimit(limit);
        if (sortBy != null) {
          // Sort keys are comma separated and kept in the given order.
          rsrcQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
        }
      } else {
        try {
          // With a page token, the criteria come entirely from the token. The name, nameContains,
          // type, limit and sort query parameters are ignored, and the limit range check below is
          // not applied.
          rsrcQueryCriteria = (ResourceQueryCriteria) ResourceQueryCriteria.decodeCriteria(page, ResourceQueryCriteria.class.getName());
          currentPageToken = page;
        } catch (Exception e) {
          String errMsgToLog = "ERROR: Failed to parse page token for Secure Resources of User, Message=" + e.getMessage();
          logger.severe( errMsgToLog, e);
          String  errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
      }

      int countInCurrentFetch = 0;
      String  prevPageToken=null, nextPageToken=null;
      Map<String,Link> linksMap=null;
      // Get the paged data from DB
      try {
        // First, let's fetch the page
        l_objInstList =  SecureResourceSummary.from(userService.getSecureResourcesForPriv(userId, privilegeName, rsrcQueryCriteria));
        // Then, fetch total data count from DB
        l_totalDataInDB = userService.getTotalResourceCountOfUser();
        countInCurrentFetch = l_objInstList.size();
      } catch(Exception e) {
        String  err_msg = "Failed to get Secure Resources of the User, Error=" + e.getMessage();
        // A failure whose message carries ORA-20181 is reported as invalid input (a bad privilege
        // name) rather than a server error. This happens before logging, so that case is not
        // logged.
        if (err_msg.contains("ORA-20181")) {
          err_msg = CredentialUIUtils.getNLS("ERROR_INVALID_PRIVILEGE_NAME");
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, err_msg);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
        logger.severe( err_msg, e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err_msg).build();
      }

      // Let's prepare the links
      try {
        Integer pOffset = rsrcQueryCriteria.getOffSet();
        pOffset = (pOffset == null) ? 0 : pOffset;
        int pLimit = rsrcQueryCriteria.getLimit();

        Integer nextOffSet = null;
        Integer prevOffSet = null;
        int totalSize = l_totalDataInDB;

        // A next page exists only while rows remain past this page. For example, with total 45,
        // offset 20 and limit 20, next is 40; at offset 40, 60 is not below 45, so there is no
        // next link.
        if ((totalSize) > (pOffset + pLimit))
          nextOffSet = pOffset + pLimit;
        // A previous page exists only when a whole page fits before this offset. Offset 20 with
        // limit 20 gives 0; offset 0 or offset 10 with limit 20 goes negative, so there is no
        // previous link.
        if (0 <= (pOffset - pLimit))
          prevOffSet = pOffset - pLimit;

        // The self URL is built from the base path of this controller followed by the user id and
        // the fixed path segments.
        String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(UserController.class)
                                  .toString(), userId, "privilegeGrants", privilegeName, "secureResources").toString();

        // Resource type is cleared before any copy is made, so the prev, next and current tokens
        // are all encoded without it.
        rsrcQueryCriteria.setResourceType(null);   // Clear resource type before building page tokens

        if (prevOffSet != null) {
          // Work on a copy so the offset change does not leak into the criteria used for the
          // current token.
          ResourceQueryCriteria rsrcQueryCriteriaForPrev = (ResourceQueryCriteria)rsrcQueryCriteria.copy();
          rsrcQueryCriteriaForPrev.setOffSet(prevOffSet);
          prevPageToken = getPrevPageToken(null, rsrcQueryCriteriaForPrev);
        }
        if (nextOffSet != null) {
          ResourceQueryCriteria rsrcQueryCriteriaForNext = (ResourceQueryCriteria)rsrcQueryCriteria.copy();
          rsrcQueryCriteriaForNext.setOffSet(nextOffSet);
          nextPageToken = getNextPageToken(null, rsrcQueryCriteriaForNext);
        }
        // The current token is re-encoded from the criteria and replaces the raw page string kept
        // earlier.
        currentPageToken = getCurrentPageToken(rsrcQueryCriteria);
        linksMap = getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
      } catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for Secure Resources of the User, Message=" + e.getMessage();
        String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
        // A token-building failure is reported with the invalid input code, not a server error.
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        logger.severe( errMsgToLog, e);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }

      // Now, let's prepare the full object
      SecureResourceCollection resourceList = new SecureResourceCollection();
      // With NON_NULL inclusion below, a null user name is left out of the JSON entirely.
      resourceList.setUserName(null);   // User name is not populated
      // Count is the number of items on this page, not the total in the database.
      resourceList.setCount(countInCurrentFetch);
      resourceList.setLinks(linksMap);
      resourceList.setItems(l_objInstList);

      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      try {
        // Exclude Null fields from Json output
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        jsonOutput = mapper.writeValueAsString(resourceList);
      } catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to generate json output for Secure Resources of the User, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String  errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] {"Resources"});
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
      }

      // The entity is the pre-serialized JSON string, so null fields stay excluded regardless of
      // the provider's own settings.
      return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

    } catch(Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }

  /**
   * Reports the delete task for a user. The task JSON is always the body, and only the status code
   * varies with the task status.
   */
  @GET
  @Path("{userId}/deleteUserTask")
  public Response getUserDeleteUserTask(@PathParam("userId") String userId) {
    try {
      // Validate the input parameters
      if (!RestUtil.isIdHexaDecimal(userId)) {
        String  errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] { userId });
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }

      if ( ! RestUtil.currentEMUserHasManageUserPrivilege() ) {
        String  errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] { RestUtil.getCurrentEMUser() });
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
                                                                              new MissingPrivilegeSummary[] {RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
        return getErrorResponse(errorResponse);
      }

      // Get the DeleteUserTask details
      UserService svc = new UserService();
      DeleteUserTask deleteUserTask = svc.getDeleteUserStatus(userId);
      String responseMsg = null;
      Integer responseCode = null;
      // NOT_FOUND maps to resource not found and NOT_APPLICABLE maps to invalid input. Any other
      // status is treated as in progress and returns success.
      if("NOT_FOUND".equals(deleteUserTask.getStatus())) {
        responseCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
      }
      else if("NOT_APPLICABLE".equals(deleteUserTask.getStatus())) {
        responseCode = CONST.RESP_CODE_INVALID_INPUT;
      }
      else {
        responseCode = CONST.RESP_CODE_SUCCESS;
        responseMsg = "IN_PROGRESS";
      }

      String jsonOutput = null;
      ObjectMapper mapper = new ObjectMapper();
      try {
        // Exclude Null fields from Json output
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        jsonOutput = mapper.writeValueAsString(deleteUserTask);
      } catch (Exception e) {
        String errMsgToLog = "ERROR: Failed preparing DeleteUserTask Info, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String  errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] {"DeleteUserTask Info"});
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
      }

      return Response.status(responseCode).entity(jsonOutput).build();
    } catch(Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }

  /**
   * Lists objects owned by the user, paged like listSecureResources. This always requires the
   * manage user privilege, even for the caller's own id.
   */
  @GET
  @Path("{userId}/ownedObjects")
  public Response listOwnedObjects(@PathParam("userId") String userId,
                                   @QueryParam("name") String name,
                                   @QueryParam("nameContains") String nameContains,
                                   @QueryParam("page") String page,
                                   @QueryParam("limit") Integer limit,
                                   @QueryParam("sort") String sortBy
                                  ) {
    try {
      // Validate the input parameters
      if (!RestUtil.isIdHexaDecimal(userId)) {
        String  errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] { userId });
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }

      // Check for the manage user privilege
      if ( !RestUtil.currentEMUserHasManageUserPrivilege() ) {
        String  errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] { RestUtil.getCurrentEMUser() });
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
                                                                              new MissingPrivilegeSummary[] {RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
        return getErrorResponse(errorResponse);
      }


      ResourceSubtypeQueryCriteria rsrcSubtypeQryCriteria = null;
      UserService   userService = new UserService();
      ArrayList<UserOwnedObjectModel> userOwnedObjModelList = null;
      int l_totalDataInDB = 0;
      String currentPageToken = null;
      if (page == null) {
        // Limit must lie in 1..MAX_DATA_FETCH_SIZE when given. An absent limit is passed on as
        // null to the criteria.
        if ( (limit != null) && ((limit < 1) || (limit > CONST.MAX_DATA_FETCH_SIZE)) ) {
          String  errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[] { "limit", 1, CONST.MAX_DATA_FETCH_SIZE });
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }

        rsrcSubtypeQryCriteria=new ResourceSubtypeQueryCriteria();
        // An empty string is treated the same as an absent filter.
        rsrcSubtypeQryCriteria.setNameLike((nameContains!=null && nameContains.isEmpty())?null:nameContains);
        rsrcSubtypeQryCriteria.setName((name!=null && name.isEmpty())?null:name);
        rsrcSubtypeQryCriteria.setLimit(limit);
        if (sortBy != null) {
          // Sort keys are comma separated and kept in the given order.
          rsrcSubtypeQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
        }

      } else {
        try {
          rsrcSubtypeQryCriteria = (ResourceSubtypeQueryCriteria) ResourceSubtypeQueryCriteria.decodeCriteria(page, ResourceSubtypeQueryCriteria.class.getName());
          currentPageToken = page;
        } catch (Exception e) {
          String errMsgToLog = "ERROR: Failed to parse page token for User Owned Objects, Message=" + e.getMessage();
          logger.severe( errMsgToLog, e);
          String  errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
      }

      // Now let's fetch the list of User Owned Objects
      int countInCurrentFetch = 0;
      String  prevPageToken=null, nextPageToken=null;
      Map<String,Link> linksMap=null;
      List<UserOwnedObjectSummary> l_userOwnedObjects = null;
      // Get the paged data from DB
      try {
        // First, let's fetch the page
        userOwnedObjModelList = userService.getUserOwnedObjects(userId, rsrcSubtypeQryCriteria);
        l_userOwnedObjects = userOwnedObjModelList.stream().map(e -> UserOwnedObjectSummary.from(e)).collect(Collectors.toList());

        // Then, fetch total data count from DB
        l_totalDataInDB = userService.getUserOwnedObjectsCount();
        countInCurrentFetch = l_userOwnedObjects.size();
      } catch(Exception e) {
        String err_msg = "Failed to get User Owned Objects data, Error=" + e.getMessage();
        logger.severe( err_msg, e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err_msg).build();
      }

      // Let's prepare the links
      try {
        Integer pOffset = rsrcSubtypeQryCriteria.getOffSet();
        pOffset = (pOffset == null) ? 0 : pOffset;

        int pLimit = rsrcSubtypeQryCriteria.getLimit();
        Integer nextOffSet = null;
        Integer prevOffSet = null;
        int totalSize = l_totalDataInDB;

        if ((totalSize) > (pOffset + pLimit))
          nextOffSet = pOffset + pLimit;
        if (0 <= (pOffset - pLimit))
          prevOffSet = pOffset - pLimit;

        String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(UserController.class).toString(),
                                          userId, "ownedObjects").toString();

        if (prevOffSet != null) {
          // Work on a copy so the offset change does not leak into the criteria used for the
          // current token.
          ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForPrev = (ResourceSubtypeQueryCriteria)rsrcSubtypeQryCriteria.copy();
          rsrcSubtypeQueryCriteriaForPrev.setOffSet(prevOffSet);
          prevPageToken = getPrevPageToken(null, rsrcSubtypeQueryCriteriaForPrev);
        }
        if (nextOffSet != null) {
          ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForNext = (ResourceSubtypeQueryCriteria)rsrcSubtypeQryCriteria.copy();
          rsrcSubtypeQueryCriteriaForNext.setOffSet(nextOffSet);
          nextPageToken = getNextPageToken(null, rsrcSubtypeQueryCriteriaForNext);
        }

        // The current token is re-encoded from the criteria and replaces the raw page string kept
        // earlier.
        currentPageToken=getCurrentPageToken(rsrcSubtypeQryCriteria);
        linksMap = getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
      } catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for User Owned Objects, Message=" + e.getMessage();
        String  errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        logger.severe( errMsgToLog, e);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }

      // Now, let's prepare the full object
      UserOwnedObjectCollection userOwnedObjCollection = new UserOwnedObjectCollection();
      // Count is the number of items on this page, not the total in the database.
      userOwnedObjCollection.setCount(countInCurrentFetch);
      userOwnedObjCollection.setLinks(linksMap);
      userOwnedObjCollection.setItems(l_userOwnedObjects);

      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      try {
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);  // Exclude Null fields from Json output
        jsonOutput = mapper.writeValueAsString(userOwnedObjCollection);
      } catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to generate output for User Owned Objects, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String  errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] {"User Owned Objects"});
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
      }

      return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
    } catch(Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }


}
