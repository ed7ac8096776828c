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
import javax.ws.rs.POST;
import javax.ws.rs.Path;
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
import oracle.sysman.core.sec.authz.boundary.schema.UserCollection;
import oracle.sysman.core.sec.authz.boundary.schema.UserSummary;
import oracle.sysman.core.sec.authz.enums.AccessType;
import oracle.sysman.core.sec.authz.enums.AuthenticationType;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.UserQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.UserModel;
import oracle.sysman.core.sec.authz.pojos.UserSearchDetails;
import oracle.sysman.core.sec.authz.pojos.UserSearchPrivilegeCriteria;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("users")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class UserController
{
  private final RestApiConstants CONST    = new RestApiConstants();

  private final Logger    logger = Logger.getLogger(UserController.class);

  @GET
  public Response listUsers(@QueryParam("nameContains") String nameContains, @QueryParam("name") String name,
      @QueryParam("category") String category, @QueryParam("limit") Integer limit, @QueryParam("page") String page,
      @QueryParam("sort") String sort)
  {
    try {

      // Either the manage-user or the manage-role privilege is enough to list users; otherwise the
      // reply names the missing USER_MGMT privilege.
      boolean hasPrivToAccess = ((RestUtil.currentEMUserHasManageUserPrivilege()) || (RestUtil.currentEMUserHasManageRolePrivilege()));
      if (!hasPrivToAccess) {
        String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{RestUtil.getCurrentEMUser()});
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
        return (getErrorResponse(errorResponse));
      }

      //variable to hold the result
      List<UserSummary> userSummaryList = null;
      int countInCurrentFetch = 0;

      // Prepare criteria
      UserQueryCriteria userQueryCriteria = null;
      String currentPageToken = null;
      if (page == null) {
        // No page token, so prepare new criteria

        //check limit
        if (limit != null) {
          // The limit must lie between 1 and MAX_DATA_FETCH_SIZE inclusive; a null limit is passed
          // through to the criteria unchanged.
          if (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE) {
            String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
            return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
          }
        }
        // The category is trimmed and checked only when non-blank; a blank category means no
        // category filter.
        String categoryInput = (category != null ? category.trim() : "");
        if (!categoryInput.isEmpty()) {
          boolean isValidCategory = AccessType.isValidAccessType(categoryInput);
          if (!isValidCategory) {
            String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_VALUES_SEARCH", new Object[]{"category"});
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
            return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
          }
        }

        userQueryCriteria = new UserQueryCriteria();
        // Empty strings become null, so an empty query parameter is treated the same as an absent
        // one.
        userQueryCriteria.setNameLike((nameContains == null || nameContains.isEmpty()) ? null : nameContains);
        userQueryCriteria.setName((name == null || name.isEmpty()) ? null : name);
        userQueryCriteria.setCategory((categoryInput.isEmpty()) ? null : categoryInput);
        userQueryCriteria.setLimit(limit);
        if (sort != null) {
          // The sort value is split on commas into several sort keys; the pieces are not trimmed
          // or validated here.
          userQueryCriteria.setSortBy(Arrays.asList(sort.split(",")));
        }
      }
      else {
        // It's page token for current page request, use the criteria from page token
        try {
          // When a page token is given, the criteria come only from the token, so limit, sort,
          // name, nameContains and category on this request are ignored and not validated.
          userQueryCriteria = (UserQueryCriteria) UserQueryCriteria.decodeCriteria(page, UserQueryCriteria.class.getName());
          currentPageToken = page;
        }
        catch (Exception e) {
          String errMsgToLog = "ERROR: Failed to parse page token for Users, Message=" + e.getMessage();
          logger.severe(errMsgToLog, e);
          String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
      }

      //reset any existing user search details 
      userQueryCriteria.setUserSearchDetails(null);
      //fetch result based on current page criteria
      UserService svc = new UserService();
      QueryResultData queryResultData = null;
      try {
        queryResultData = svc.getUsers(userQueryCriteria);
      }
      catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to get list of Users, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_USER_LIST");
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
      }

      List<UserModel> userModels = (List<UserModel>) queryResultData.getResultData();
      // The count is the number of items on this page, not the total number of matching users.
      userSummaryList = userModels.stream().map(e -> UserSummary.from(e)).collect(Collectors.toList());
      if (userSummaryList != null) {
        countInCurrentFetch = userSummaryList.size();
      }

      //Prepares current page Url
      String currentPageUrl = null;
      currentPageUrl = RestUtil.getUriBuilder().path(UserController.class).toString();

      // prepare pagination tokens and link URLs
      Map<String, Link> linksMap = null;
      try {
        // Search details are cleared before the criteria are encoded into page tokens, so the
        // next/previous tokens carry only paging, limit and sort state and never the request body.
        userQueryCriteria.setUserSearchDetails(null);
        linksMap = getLinks(queryResultData, userQueryCriteria, currentPageUrl);
      }
      catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for Users, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
        // A failure while building tokens is reported with the invalid-input code, not the
        // server-error code.
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }

      //prepare for result JSON
      //1. The UserCollection json output
      UserCollection userList = new UserCollection();
      userList.setCount(countInCurrentFetch);
      userList.setLinks(linksMap);
      userList.setItems(userSummaryList);

      //2. Prepares object mapper for json conversion   
      ObjectMapper mapper = new ObjectMapper();

      //3. Convert outputs to json
      String jsonOutput = null;
      try {
        // Null fields are left out of the JSON, so links or items that are null do not appear in
        // the body.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        jsonOutput = mapper.writeValueAsString(userList);
      }
      catch (Exception e) {
        String errMsgToLog = "ERROR: Failed preparing Users json, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Users"});
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
      }

      //return final response
      return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
    }
    catch (Throwable t) {
      // Any error not handled by the branches above, including runtime errors, is turned into a
      // generic processing error response.
      return (RestUtil.getErrorInProcessingRequest(t));
    }

  }

  @POST
  @Path("actions/search")
  public Response searchUsers(UserSearchDetails userSearchDetails, @QueryParam("limit") Integer limit,
      @QueryParam("page") String page, @QueryParam("sort") String sort)
  {
    //return Response dto type for errors
    ErrorResponse errorResponse = null;
    String errMsgToRes = null;

    // Same access rule as the listing: either privilege is enough, checked before any input is
    // read.
    boolean hasPrivToAccess = ((RestUtil.currentEMUserHasManageUserPrivilege()) || (RestUtil.currentEMUserHasManageRolePrivilege()));
    if (!hasPrivToAccess) {
      errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{RestUtil.getCurrentEMUser()});
      errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
      return (getErrorResponse(errorResponse));
    }

    //Input Validation: determines input provided or not
    boolean userIdsInputFound = false;
    boolean privCriteriaInputFound = false;
    boolean userPropsInputFound = false;
    if (userSearchDetails != null) {
      userIdsInputFound = (userSearchDetails.getUserIds() != null && userSearchDetails.getUserIds().length > 0);

      //check if normal user property criteria is input for search
      if (!this.verifySearchAttributeInputArray(userSearchDetails, 0).isEmpty() || userSearchDetails.getCategory() != null && !userSearchDetails.getCategory().isEmpty()) {
        userPropsInputFound = true;
      }

      //check if privilege criteria is input for search
      UserSearchPrivilegeCriteria privSrchCriteria = userSearchDetails.getPrivilegeCriteria();
      // A privilege criteria object without a privilege name is ignored rather than rejected; a
      // blank name is rejected.
      if (privSrchCriteria != null && privSrchCriteria.getPrivilegeName() != null) {
        if (privSrchCriteria.getPrivilegeName().trim().isEmpty()) {
          errMsgToRes = CredentialUIUtils.getNLS("ERROR_NO_PRIVILEGE_NAME_INPUT");
          errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
        else {
          privCriteriaInputFound = true;
          String secResourceId = userSearchDetails.getPrivilegeCriteria().getSecureResourceId();
          // An absent or empty secure resource id is accepted; only a non-empty id is checked as
          // hexadecimal.
          if (secResourceId != null && !secResourceId.isEmpty() && !RestUtil.isIdHexaDecimal(secResourceId)) {
            errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_INPUT");
            errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
            return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
          }
        }
      }
    }

    //Verifies that some input is present
    if (!userIdsInputFound && !privCriteriaInputFound && !userPropsInputFound) {
      errMsgToRes = CredentialUIUtils.getNLS("ERROR_NO_SEARCH_INPUT");
      errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
      return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
    }

    //Verifies that only one type of search criteria is present:
    // -> Search by userIds, Or
    // -> Search by privilege criteria, Or
    // -> Search by user properties like name, display name etc.
    int typesOfSearchFound = (userIdsInputFound ? 1 : 0) + (privCriteriaInputFound ? 1 : 0) + (userPropsInputFound ? 1 : 0);
    if (typesOfSearchFound != 1) {
      errMsgToRes = CredentialUIUtils.getNLS("ERROR_MULTIPLE_SEARCH_CRITERIA_INPUT");
      errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
      return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
    }

    //Validates the maximum number of arguments for name attributes
    if (userPropsInputFound) {
      // A limit of 5 checks the count of values per name-like attribute; a non-empty result is the
      // name of the first attribute over that count.
      String errorPropName = this.verifySearchAttributeInputArray(userSearchDetails, 5);
      if (!errorPropName.isEmpty()) {
        errMsgToRes = CredentialUIUtils.getNLS("ERROR_MAXINPUT_EXCEED", new Object[]{errorPropName});
        errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }
    }

    //Validates authenticationTypes 
    if (userPropsInputFound && userSearchDetails.getAuthenticationTypes() != null && userSearchDetails.getAuthenticationTypes().length > 0) {
      List<String> authenticationTypes = new ArrayList<String>();
      authenticationTypes.add(AuthenticationType.REPOSITORY.getName());
      authenticationTypes.add(AuthenticationType.SSO.getName());
      authenticationTypes.add(AuthenticationType.ENTERPRISE.getName());
      boolean isValidAuthTypes = Arrays.stream(userSearchDetails.getAuthenticationTypes()).allMatch(value -> authenticationTypes.contains(value));
      if (!isValidAuthTypes) {
        errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_VALUES_SEARCH", new Object[]{"authenticationTypes"});
        errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }
    }

    //valdiates search criteria has a valid category

    if (userPropsInputFound && userSearchDetails.getCategory() != null) {
      boolean isValid = true;
      // An empty category string passes as valid, matching how it does not count as property input
      // above.
      if (!userSearchDetails.getCategory().isEmpty()) {
        isValid = AccessType.isValidAccessType(userSearchDetails.getCategory());
      }
      if (!isValid) {
        errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_VALUES_SEARCH", new Object[]{"category"});
        errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }
    }

    //variable to hold the result
    List<UserSummary> userSummaryList = null;
    int countInCurrentFetch = 0;

    // Prepare criteria
    UserQueryCriteria userQueryCriteria = null;
    String currentPageToken = null;
    if (page == null) {
      // No page token, so prepare new criteria

      //check limit
      if (limit != null) {
        if (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE) {
          errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
          errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
      }
      userQueryCriteria = new UserQueryCriteria();
      // Name filters are always null for a search; the name criteria come only from the request
      // body.
      userQueryCriteria.setNameLike(null);
      userQueryCriteria.setName(null);
      userQueryCriteria.setLimit(limit);
      if (sort != null) {
        userQueryCriteria.setSortBy(Arrays.asList(sort.split(",")));
      }

    }
    else {
      // It's page token for current page request, use the criteria from page token
      try {
        // As with the listing, a page token replaces limit and sort; those query parameters are
        // not validated on this path.
        userQueryCriteria = (UserQueryCriteria) UserQueryCriteria.decodeCriteria(page, UserQueryCriteria.class.getName());
        currentPageToken = page;
      }
      catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to parse page token for Users by Search, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
        errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }
    }

    //apply the search details to the query criteria
    userQueryCriteria.setUserSearchDetails(userSearchDetails);

    //fetch result based on current page criteria
    UserService svc = new UserService();
    QueryResultData queryResultData = null;
    try {
      queryResultData = svc.getUsers(userQueryCriteria);
    }
    catch (Exception e) {
      String errMsgToLog = "ERROR: Failed to get list of Users by Search, Message=" + e.getMessage();
      logger.severe(errMsgToLog, e);
      errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_USER_LIST");
      errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
      return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
    }

    List<UserModel> userModels = (List<UserModel>) queryResultData.getResultData();
    userSummaryList = userModels.stream().map(e -> UserSummary.from(e)).collect(Collectors.toList());
    if (userSummaryList != null) {
      countInCurrentFetch = userSummaryList.size();
    }

    //Prepares current page Url
    String currentPageUrl = null;
    // Paths.get is applied to the built URI string, so the link base is normalised as a file path.
    currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(UserController.class).path(UserController.class, "searchUsers").toString()).toString();

    // prepare pagination tokens and link URLs
    Map<String, Link> linksMap = null;
    try {
      // Must run after the fetch above: the fetch needs the search details, but the tokens built
      // from this criteria object must not embed them.
      userQueryCriteria.setUserSearchDetails(null);
      linksMap = getLinks(queryResultData, userQueryCriteria, currentPageUrl);
    }
    catch (Exception e) {
      String errMsgToLog = "ERROR: Failed to prepare page tokens for Users by Search, Message=" + e.getMessage();
      logger.severe(errMsgToLog, e);
      errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
      errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
      return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
    }

    //prepare for result JSON
    //1. The UserCollection json output
    UserCollection userList = new UserCollection();
    userList.setCount(countInCurrentFetch);
    userList.setLinks(linksMap);
    userList.setItems(userSummaryList);

    //2. Prepares object mapper for json conversion   
    ObjectMapper mapper = new ObjectMapper();

    //3. Convert outputs to json
    String jsonOutput = null;
    try {
      mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
      jsonOutput = mapper.writeValueAsString(userList);
    }
    catch (Exception e) {
      String errMsgToLog = "ERROR: Failed preparing Users json, Message=" + e.getMessage();
      logger.severe(errMsgToLog, e);
      errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Users"});
      errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
      return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
    }

    //return final response
    return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
  }
}
