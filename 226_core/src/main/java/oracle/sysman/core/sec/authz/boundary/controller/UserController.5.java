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
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantCollection;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantCollection;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.User;
import oracle.sysman.core.sec.authz.filters.PrivGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.RoleGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.UserQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.PrivilegeGrantModel;
import oracle.sysman.core.sec.authz.pojos.RoleGrantModel;
import oracle.sysman.core.sec.authz.pojos.UserModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("users")
@Consumes("application/json")
@Produces("application/json")
public class UserController {

    private final RestApiConstants CONST = new RestApiConstants();
    private final Logger logger = Logger.getLogger(UserController.class);

    @GET
    @Path("{userId}")
    public Response getUser(@PathParam("userId") String userId,
            @QueryParam("expand") String expand) {

        try {

            // Validate : Given userId is hex decimal
            if (!RestUtil.isIdHexaDecimal(userId)) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            UserService svc = new UserService();

            /*
            Applying user privilege check. 
            1. If current em user is the requested user, allow the GET operation
            2. Otherwise, current EM user should have the manage user privilege
             */
            // get current em user
            String currentUser = RestUtil.getCurrentEMUser();
            // get username of the given userId 
            String userNameOfId = svc.getUserName(userId);
            // conditions
            boolean isCurrentUserIdGiven = currentUser.equals(userNameOfId);
            // Access is granted when the caller owns the requested id or holds the manage user
            // privilege. If no user has this id, the names differ, so only a caller with that
            // privilege gets past here and on to the not-found reply.
            if (!isCurrentUserIdGiven && !RestUtil.currentEMUserHasManageUserPrivilege()) {
                String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
                MissingPrivErrorResponse errorResponse
                        = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
                                new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
                return getErrorResponse(errorResponse);
            }

            // Build Query Criteria
            UserQueryCriteria userQryCriteria = new UserQueryCriteria();
            userQryCriteria.setId(userId);
            // The expand value is split on commas with no trimming, so "a, b" yields "a" and " b".
            // An empty value applies no expansion.
            if (expand != null && !expand.isEmpty()) {
                userQryCriteria.setIncludeSubResources(Arrays.asList(expand.split(",")));
            }

            // Get the User [We shall be expecting the exact one]
            UserModel userModel = null;
            try {
                userModel = svc.getUser(userQryCriteria);
            } catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to get User data, Message=" + e.getMessage();
                logger.severe(errMsgToLog, e);

                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_USER_DATA");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
            }
            // Check whether user was found or not for given input
            if (userModel == null) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();
            }

            User user = User.from(userModel);

            // Generate json for the output
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            try {
                // NON_NULL leaves null fields out of the JSON entirely instead of writing them as
                // null.
                mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                jsonOutput = mapper.writeValueAsString(user);
            } catch (Exception e) {
                String errMsgToLog = "ERROR: Failed preparing User json, Message=" + e.getMessage();
                logger.severe(errMsgToLog, e);

                String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"User"});
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
            }

            // The body is the JSON string built above, not the User object, so the container
            // writes it out unchanged.
            return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
        } catch (Throwable t) {

            // Catch, prepare and return response in case of any runtime errors
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }

    /***
     * Returns the list of role grants for a user
     */
    @GET
    @Path("{userId}/roleGrants")
    public Response listUserRoleGrants(@PathParam("userId") String userId,
            @QueryParam("nameContains") String nameContains,
            @QueryParam("name") String name,
            @QueryParam("limit") Integer limit,
            @QueryParam("page") String page,
            @QueryParam("sort") String sortBy) {

        try {
            // Validate : Given userId is hex decimal
            if (!RestUtil.isIdHexaDecimal(userId)) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            UserService svc = new UserService();

            /*
            Applying user privilege check. 
            1. If current em user is the requested user, allow the GET operation
            2. Otherwise, current EM user should have the manage user privilege
             */
            // get current em user
            String currentUser = RestUtil.getCurrentEMUser();
            // get username of the given userId 
            String userNameOfId = svc.getUserName(userId);
            // conditions
            boolean isCurrentUserIdGiven = currentUser.equals(userNameOfId);
            // Same rule as in getUser: the caller's own id, or the manage user privilege.
            if (!isCurrentUserIdGiven && !RestUtil.currentEMUserHasManageUserPrivilege()) {
                String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
                MissingPrivErrorResponse errorResponse
                        = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
                                new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
                return getErrorResponse(errorResponse);
            }

            List<RoleGrantSummary> roleGrants = null;
            int countInCurrentFetch = 0;

            RoleGrantQueryCriteria roleGrantQryCriteria = null;
            String currentPageToken = null;

            // Only the first fetch reads limit, name, nameContains, sortBy and secureResourceType;
            // on later pages those come from the token and the query parameters are ignored.
            if (page == null) { // First fetch

                // Validate : limit for a valid range
                if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
                    String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG",
                            new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
                    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,
                            errMsgToRes);
                    return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
                }

                // Prepare QueryCriteria for the first fetch
                roleGrantQryCriteria = new RoleGrantQueryCriteria();
                // An empty string is turned into null so it applies no filter; a null stays null.
                // A non-empty value is passed unchanged.
                roleGrantQryCriteria.setName((name == null || !name.isEmpty()) ? name : null);
                roleGrantQryCriteria.setNameLike((nameContains == null || !nameContains.isEmpty())
                        ? nameContains : null);
                roleGrantQryCriteria.setLimit(limit);
                roleGrantQryCriteria.setUserId((userId == null || !userId.isEmpty())
                        ? userId : null);

                if (sortBy != null) {
                    // The sort keys are split on commas as given. An empty string yields one empty
                    // key and is not turned into null the way the name filters are.
                    roleGrantQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
                }

            } else { // Not first fetch
                // Get Criteria used in previous fetch from page token.
                try {
                    roleGrantQryCriteria
                            = (RoleGrantQueryCriteria) RoleGrantQueryCriteria.decodeCriteria(page,
                                    RoleGrantQueryCriteria.class.getName());

                    // The token's criteria are decoded, then the user id is set from the path, so
                    // a page token cannot move the query to another user; the access check above
                    // was made against this id.
                    roleGrantQryCriteria.setUserId(userId);
                    currentPageToken = page;
                } catch (Exception e) {
                    String errMsgToLog = "ERROR: Failed to parse page token for RoleGrants for the User, Message=" + e.getMessage();
                    logger.severe(errMsgToLog, e);

                    String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
                    // Any failure while decoding the token is reported as invalid input, not as a
                    // server error.
                    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                    return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
                }
            }

            QueryResultData queryResultData = null;
            try {
                queryResultData = svc.getRoleGrants(roleGrantQryCriteria, null);

            } catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to get list of Role Grants for User, Message=" + e.getMessage();
                logger.severe(errMsgToLog, e);

                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_USER_ROLE_GRANT_LIST");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
            }

            // Check whether user was found or not for given input
            if (queryResultData == null) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();
            }

            List<RoleGrantModel> roleGrantModels = (List<RoleGrantModel>) queryResultData.getResultData();
            roleGrants = RoleGrantSummary.from(roleGrantModels);

            // Count of data being sent back [Data being sent back for now]
            if (roleGrants != null) {
                // The count covers only the items on this page, not the total across all pages; it
                // stays 0 when the mapped list is null.
                countInCurrentFetch = roleGrants.size();
            }

            // Url of the current page - .../users/userId/roleGrants
            String currentPageUrl = Paths.get(RestUtil.getUriBuilder().
                    path(UserController.class).toString(), userId, "roleGrants").toString();

            Map<String, Link> linksMap = null;
            try {
                // Obtain navigation Links 
                roleGrantQryCriteria.setUserId(null);
                linksMap = getLinks(queryResultData, roleGrantQryCriteria, currentPageUrl);

            } catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to prepare page tokens for RoleGrants for User, Message=" + e.getMessage();
                String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                // The failure is logged, then an invalid-input reply is sent.
                logger.severe(errMsgToLog, e);

                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            // Prepare Pageable Collection
            RoleGrantCollection roleGrantList = new RoleGrantCollection();
            // Set count
            roleGrantList.setCount(countInCurrentFetch);
            // Set Links object
            roleGrantList.setLinks(linksMap);
            // Set Items of the resource [in the current fetch]
            roleGrantList.setItems(roleGrants);

            // Generate json output
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            try {
                // NON_NULL drops the links map when it is null, and drops any null field on the
                // items too.
                mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                jsonOutput = mapper.writeValueAsString(roleGrantList);
            } catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to generate json output for Role Grants of the User, Message=" + e.getMessage();
                logger.severe(errMsgToLog, e);

                String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE",
                        new Object[]{"RoleGrants of the User"});
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
            }

            return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
        } catch (Throwable t) {

            // Catch, prepare and return response in case of any runtime errors
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }

    /***
     * Returns the list of privilege grants for a user
     */
    @GET
    @Path("{userId}/privilegeGrants")
    public Response listUserPrivilegeGrants(@PathParam("userId") String userId,
            @QueryParam("nameContains") String nameContains,
            @QueryParam("name") String name,
            @QueryParam("secureResourceType") String secureResourceType,
            @QueryParam("limit") Integer limit,
            @QueryParam("page") String page,
            @QueryParam("sort") String sortBy) {

        try {

            // Validate : Given userId is hex decimal
            if (!RestUtil.isIdHexaDecimal(userId)) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            UserService svc = new UserService();

            /*
            Applying user privilege check. 
            1. If current em user is the requested user, allow the GET operation
            2. Otherwise, current EM user should have the manage user privilege
             */
            // get current em user
            String currentUser = RestUtil.getCurrentEMUser();
            // get username of the given userId 
            String userNameOfId = svc.getUserName(userId);
            // conditions
            boolean isCurrentUserIdGiven = currentUser.equals(userNameOfId);
            // Same rule as in getUser: the caller's own id, or the manage user privilege.
            if (!isCurrentUserIdGiven && !RestUtil.currentEMUserHasManageUserPrivilege()) {
                String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
                MissingPrivErrorResponse errorResponse
                        = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
                                new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
                return getErrorResponse(errorResponse);
            }

            List<PrivilegeGrantSummary> privGrantSummaryList = null;
            int countInCurrentFetch = 0;

            PrivGrantQueryCriteria privGrantQryCriteria = null;
            String currentPageToken = null;

            if (page == null) { // First fetch

                // validate limit
                if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
                    String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG",
                            new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
                    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,
                            errMsgToRes);
                    return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
                }

                // Prepare QueryCriteria for the first fetch
                privGrantQryCriteria = new PrivGrantQueryCriteria();
                // Empty strings become null so they apply no filter; any non-empty value,
                // including whitespace, is kept.
                privGrantQryCriteria.setNameLike((nameContains == null || !nameContains.isEmpty())
                        ? nameContains : null);
                privGrantQryCriteria.setName((name == null || !name.isEmpty())
                        ? name : null);
                privGrantQryCriteria.setLimit(limit);
                privGrantQryCriteria.setUserId((userId == null || !userId.isEmpty())
                        ? userId : null);
                privGrantQryCriteria.setResourceType((secureResourceType == null || !secureResourceType.isEmpty())
                        ? secureResourceType : null);
                // This is always false here, so on the first fetch grants on target resources are
                // included; later pages use whatever the token holds.
                Boolean excludeTargetResourceType = false;
                // Grants on target resources are not excluded
                privGrantQryCriteria.setNoTgtRsrc(excludeTargetResourceType);

                if (sortBy != null) {
                    privGrantQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
                }

            } else { // Not first fetch
                // Get Criteria used in previous fetch from page token
                try {
                    privGrantQryCriteria = (PrivGrantQueryCriteria) PrivGrantQueryCriteria.decodeCriteria(page,
                            PrivGrantQueryCriteria.class.getName());
                    privGrantQryCriteria.setUserId(userId);
                    currentPageToken = page;
                } catch (Exception e) {
                    String errMsgToLog = "ERROR: Failed to parse page token for Privilege Grants of User, Message=" + e.getMessage();
                    logger.severe(errMsgToLog, e);

                    String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
                    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                    return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
                }
            }

            QueryResultData queryResultData = null;
            try {

                // The second argument is always null in this controller.
                queryResultData = svc.getPrivilegeGrantsWithResourceLink(privGrantQryCriteria, null);

            } catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to get list of Privilege Grants for User, Message=" + e.getMessage();
                logger.severe(errMsgToLog, e);

                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_USER_PRIVILEGE_GRANTS_LIST");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
            }
            // Check whether user was found or not for given input
            if (queryResultData == null) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();
            }

            // Calculate count of data being sent back
            List<PrivilegeGrantModel> privGrantsModel = (List<PrivilegeGrantModel>) queryResultData.getResultData();
            // The grant summaries are built with the owner kind "User" and the path id.
            privGrantSummaryList = PrivilegeGrantSummary.from(privGrantsModel, "User", userId);

            // Count of data being sent back [Data being sent back for now]
            if (privGrantSummaryList != null) {
                countInCurrentFetch = privGrantSummaryList.size();
            }

            // Url of the current page - .../users/userId/privilegeGrants
            String currentPageUrl = Paths.get(RestUtil.getUriBuilder().
                    path(UserController.class).toString(), userId,
                    "privilegeGrants").toString();

            Map<String, Link> linksMap = null;
            try {
                // The user id is cleared before building links, so page tokens never carry it;
                // each later fetch takes it from the path again. The criteria must not be reused
                // for a query after this.
                privGrantQryCriteria.setUserId(null);
                linksMap = getLinks(queryResultData, privGrantQryCriteria, currentPageUrl);

            } catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to prepare page tokens for Privilege Grants of User, Message=" + e.getMessage();
                String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                logger.severe(errMsgToLog, e);

                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            // Prepare Pageable Collection
            PrivilegeGrantCollection privGrantCollection = new PrivilegeGrantCollection();
            // Set count
            privGrantCollection.setCount(countInCurrentFetch);
            // Set User/Role Name
            privGrantCollection.setUserName(null);
            // Set Links object
            privGrantCollection.setLinks(linksMap);
            // Set Items of the resource
            privGrantCollection.setItems(privGrantSummaryList);

            // Generate json output
            String jsonOutput = null;

            ObjectMapper mapper = new ObjectMapper();
            try {
                mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                jsonOutput = mapper.writeValueAsString(privGrantCollection);

            } catch (Exception e) {
                String errMsgToLog = "ERROR: Failed preparing Privilege Grants of the User, Message=" + e.getMessage();
                logger.severe(errMsgToLog, e);

                String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE",
                        new Object[]{"Permissions of the User"});
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
            }

            return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
        } catch (Throwable t) {

            // Catch, prepare and return response in case of any runtime errors
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }

}
