package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.RoleService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RoleCollection;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantToUsersDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RoleSummary;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.RoleQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.sec.authz.pojos.RoleModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * REST endpoints for managing roles.
 */
@Path("roles")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class RoleController {

  private final RestApiConstants CONST = new RestApiConstants();
  private final Logger logger = Logger.getLogger(RoleController.class);

  /**
   * Lists the excluded roles of a role.
   * 
   * @param roleId
   *          the role id.
   * @param nameContains
   *          character string that the names of the returned roles contain
   * @param name
   *          exact role name to filter on
   * @param limit
   *          maximum number of entries in a page
   * @param page
   *          the page to be fetched from result
   * @param sort
   *          how to sort the results (separated by ',')
   * @return the list of Roles, containing RoleSummary values
   */
  @GET
  @Path("{roleId}/excludedRoles")
  public Response listExcludedRoles(@PathParam("roleId") String roleId,
      @QueryParam("nameContains") String nameContains, @QueryParam("name") String name,
      @QueryParam("limit") Integer limit, @QueryParam("page") String page,
      @QueryParam("sort") String sort) {
    try {
      if (!RestUtil.isIdHexaDecimal(roleId)) {
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
        ErrorResponse errorResponse =
            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }
      RoleService svc = new RoleService();
      String currentUser = RestUtil.getCurrentEMUser();
      RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
      Integer outCode = null;
      String outMsg = null;
      if (roleDataForGrantee == null) {
        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
        outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
        ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
        return UserController.getErrorResponse(errorResponse);
      }
      // A private role is visible only to its owner; any other role needs the manage-role
      // privilege. The same split governs granting, but there the caller must hold the private
      // role with admin instead of owning it.
      if (roleDataForGrantee.getIsPrivate()) {
        if (!roleDataForGrantee.isGranteeIsTheOwner()) {
          outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
          outMsg = CredentialUIUtils.getNLS("ERROR_PRIV_ROLE_OWNER_ONLY_CAN_VIEW",
              new Object[]{roleDataForGrantee.getName()});
          ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
          return UserController.getErrorResponse(errorResponse);
        }
      }
      else {
        if (!RestUtil.currentEMUserHasManageRolePrivilege()) {
          String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
          MissingPrivErrorResponse errorResponse =
              new MissingPrivErrorResponse(
                  CONST.RESP_CODE_INSUFFICIENT_PRIV,
                  errMsgToRes,
                  new MissingPrivilegeSummary[]{RestUtil
                      .getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
          return UserController.getErrorResponse(errorResponse);
        }
      }
      List<RoleSummary> roles = null;
      int countInCurrentFetch = 0;
      RoleQueryCriteria roleQueryCriteria = null;
      String currentPageToken = null;
      if (page == null) {
        if (limit != null
            && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
          // Invalid Limit
          String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG",
              new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
          ErrorResponse errorResponse =
              new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
        roleQueryCriteria = new RoleQueryCriteria();
        // An empty nameContains or name counts as no filter, so "?name=" lists everything instead
        // of matching an empty name.
        roleQueryCriteria.setNameLike((nameContains != null && nameContains.isEmpty()) ? null
            : nameContains);
        roleQueryCriteria.setName((name != null && name.isEmpty()) ? null : name);
        roleQueryCriteria.setLimit(limit);
        if (sort != null)
          roleQueryCriteria.setSortBy(Arrays.asList(sort.split(",")));
      }
      else {
        // find previous-page / next-page
        try {
          // A page token replaces the whole query, so nameContains, name, limit and sort given
          // alongside it are ignored, and limit is only range-checked on the first page.
          roleQueryCriteria =
              (RoleQueryCriteria) RoleQueryCriteria.decodeCriteria(page,
                  RoleQueryCriteria.class.getName());
          currentPageToken = page;
        }
        catch (Exception e) {
          String errMsgToLog =
              "ERROR: Failed to parse page token for Excluded Roles, Message=" + e.getMessage();
          logger.severe(errMsgToLog, e);
          String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
          ErrorResponse errorResponse =
              new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
      }
      // The role id is set after both branches, so a decoded page token cannot point the query at
      // a different role than the path.
      roleQueryCriteria.setRoleIdForExcludedRoles(roleId);
      QueryResultData queryResultData = null;
      try {
        queryResultData = svc.getRoles(roleQueryCriteria);
      }
      catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to get list of Excluded Roles, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_ROLE_LIST");
        ErrorResponse errorResponse =
            new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
      }
      // An empty result gives an empty items array and a count of 0, not a not-found error.
      final List<RoleModel> rolesModel = (List<RoleModel>) queryResultData.getResultData();
      roles = rolesModel.stream().map(e1 -> RoleSummary.from(e1)).collect(Collectors.toList());
      if (roles != null)
        countInCurrentFetch = roles.size();
      String currentPageUrl =
          Paths.get(RestUtil.getUriBuilder().path(RoleController.class).toString(), roleId,
              "excludedRoles").toString();
      Map<String, Link> linksMap = null;
      try {
        // Clear the role id of the query criteria before building the page links
        roleQueryCriteria.setRoleIdForExcludedRoles(null);
        linksMap = UserController.getLinks(queryResultData, roleQueryCriteria, currentPageUrl);
      }
      catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for Excluded Roles, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
        ErrorResponse errorResponse =
            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        // A failure building links is reported as invalid input, not as a server error like the
        // fetch and JSON failures around it.
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }
      RoleCollection roleList = new RoleCollection();
      roleList.setCount(countInCurrentFetch);
      roleList.setLinks(linksMap);
      roleList.setItems(roles);
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      try {
        // Null fields are left out of the JSON, so absent links or counts do not appear as null.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        jsonOutput = mapper.writeValueAsString(roleList);
      }
      catch (Exception e) {
        String errMsgToLog = "ERROR: Failed preparing Excluded Roles json, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Roles"});
        ErrorResponse errorResponse =
            new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
      }
      // The body is serialised here and passed as a string, so the mapper settings above decide
      // the output, not the container's JSON provider.
      return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
    }
    catch (Throwable t) {
      // Catches anything the inner handlers let through, including Errors, so the client always
      // gets a built response.
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }

  /**
   * Grant role to the input list of users
   * 
   * @param roleId
   *          the role id
   * @param roleGrantToUsersDetails
   *          the details of the users to which role is to be granted
   * @return the grant output message, or an error response
   */
  @PUT
  @Path("{roleId}/actions/grantToUsers")
  public Response grantRoleToUsers(@PathParam("roleId") String roleId,
      RoleGrantToUsersDetails roleGrantToUsersDetails) {
    try {
      if (!RestUtil.isIdHexaDecimal(roleId)) {
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
        ErrorResponse errorResponse =
            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }
      String outMsg = null;
      Integer outCode = null;
      RoleService svc = new RoleService();
      // An absent body, a null users list or an empty one are all rejected before any role lookup.
      if (roleGrantToUsersDetails == null || roleGrantToUsersDetails.getUsers() == null
          || roleGrantToUsersDetails.getUsers().size() == 0) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
        ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
        return UserController.getErrorResponse(errorResponse);
      }
      List<RoleGrantSummary> users = null;
      RoleDataForGrantee roleDataForGrantee = null;
      String currentUser = RestUtil.getCurrentEMUser();
      roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
      if (roleDataForGrantee == null) {
        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
        outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
        ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
        return UserController.getErrorResponse(errorResponse);
      }
      if (roleDataForGrantee.getIsPrivate()) {
        if (!roleDataForGrantee.isGranteeHasTheRole()) {
          outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
          outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_THE_PRIV_ROLE",
              new Object[]{roleDataForGrantee.getName()});
          ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
          return UserController.getErrorResponse(errorResponse);
        }
        if (!roleDataForGrantee.isGranteeHasWithAdmin()) {
          outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
          outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_WITH_ADMIN",
              new Object[]{roleDataForGrantee.getName()});
          ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
          return UserController.getErrorResponse(errorResponse);
        }
      }
      else {
        if (!RestUtil.currentEMUserHasManageRolePrivilege()) {
          String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
          MissingPrivErrorResponse errorResponse =
              new MissingPrivErrorResponse(
                  CONST.RESP_CODE_INSUFFICIENT_PRIV,
                  errMsgToRes,
                  new MissingPrivilegeSummary[]{RestUtil
                      .getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
          return UserController.getErrorResponse(errorResponse);
        }
      }
      ArrayList<String> usersWithAdmin = new ArrayList<String>();
      ArrayList<String> usersWithNoAdmin = new ArrayList<String>();
      String name;
      // Check for any invalid input
      if (outCode == null) {
        users = roleGrantToUsersDetails.getUsers();
        for (RoleGrantSummary grantee : users) {
          name = grantee.getName();
          // Blank names are skipped, not rejected; a list made only of blank names ends in the
          // empty-input error below.
          if (name == null || name.trim().isEmpty())
            continue;
          // Names are compared trimmed and upper-cased, so " alice" and "ALICE" count as one user
          // and are granted once.
          name = name.trim().toUpperCase();
          // A null isWithAdmin means without admin.
          boolean isWithAdmin =
              (grantee.getIsWithAdmin() != null && grantee.getIsWithAdmin()) ? true : false;
          if (isWithAdmin) {
            if (!usersWithAdmin.contains(name))
              usersWithAdmin.add(name);
          }
          else {
            if (!usersWithNoAdmin.contains(name))
              usersWithNoAdmin.add(name);
          }
          // The name is added to a list before the type and admin checks run, so a rejected entry
          // still sits in the lists; this is harmless because any error stops the grant.
          if (grantee.getType() != null && !grantee.getType().isEmpty()
              && !"User".equalsIgnoreCase(grantee.getType())) {
            outCode = CONST.RESP_CODE_INVALID_INPUT;
            outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_ATTRIBUTE_INPUT", new Object[]{grantee.getType()});
            break;
          }
          // Admin option is allowed only on private roles; asking for it on any other role rejects
          // the whole request.
          if (!roleDataForGrantee.getIsPrivate() && isWithAdmin) {
            outCode = CONST.RESP_CODE_INVALID_INPUT;
            outMsg =
                CredentialUIUtils.getNLS("ERROR_WITHADMIN_FOR_PRIVATE_ROLE_ONLY", new Object[]{"isWithAdmin"});
            break;
          }
        }
      }
      if (outCode == null && usersWithAdmin.size() == 0 && usersWithNoAdmin.size() == 0) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_INPUT");
      }
      // A user asked for both with and without admin is ambiguous and rejects the whole request,
      // instead of one choice silently winning.
      if (outCode == null && usersWithAdmin.size() > 0 && usersWithNoAdmin.size() > 0) {
        for (String nameWithNoAdmin : usersWithNoAdmin) {
          if (usersWithAdmin.contains(nameWithNoAdmin)) {
            outCode = CONST.RESP_CODE_INVALID_INPUT;
            outMsg = CredentialUIUtils.getNLS("ERROR_USER_FOUND_IN_BOTH_ADMIN_TYPE");
            break;
          }
        }
      }
      // If no error so far
      if (outCode == null) {
        try {
          // Role name and type come from the stored role, not from the request, so the grant
          // targets exactly the role that passed the checks above.
          svc.grantRoleToUsers(roleDataForGrantee.getName(), roleDataForGrantee.getType(),
              usersWithAdmin, usersWithNoAdmin);
          outCode = CONST.RESP_CODE_SUCCESS;
          // The count is of distinct normalised names; sending "bob", "BOB" and " bob " reports 1
          // user.
          int totalCountOfUsers = usersWithAdmin.size() + usersWithNoAdmin.size();
          outMsg =
              CredentialUIUtils.getNLS("ROLE_GRANTED_TO_USERS", new Object[]{roleDataForGrantee.getName(), ""
                  + totalCountOfUsers});
          Map<String, String> successResponse = new HashMap<String, String>();
          successResponse.put("code", outCode + "");
          successResponse.put("message", outMsg);
          // On success the body is a plain map with the code as a string, such as {"code":
          // "<success code>", "message": ...}, not an ErrorResponse.
          return Response.status(outCode).entity(successResponse).build();
        }
        catch (Exception e) {
          outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
          outMsg = CredentialUIUtils.getNLS("ERROR_GRANTING_ROLE_TO_USERS",
              new Object[]{roleDataForGrantee.getName()});
          // The service's error text is added to the localised message so the caller sees why the
          // grant failed.
          String errMsg = RestUtil.getErrorTextFromStack(e.getMessage());
          outMsg = outMsg + ", " + errMsg;
          logger.severe(outMsg, e);
        }
      }
      // Reached for every validation error and for a failed grant; outCode is never null here.
      ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
      return Response.status(outCode).entity(errorResponse).build();
    }
    catch (Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }
}
