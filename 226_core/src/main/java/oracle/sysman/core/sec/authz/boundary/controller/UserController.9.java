package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.sec.authz.CommonResourceService;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.GrantPrivilegesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RevokePrivilegesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceSummary;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.UserDataForValidation;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("users")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class UserController {

    final private RestApiConstants CONST = new RestApiConstants();
    final private Logger logger = Logger.getLogger(UserController.class);

    /*
     * Provides list of excluded secureResources of the user filtered by  the input criteria
     */
    @GET
    @Path("{userId}/{secureResourceType}/excludedSecureResources")
    public Response listExcludedSecureResources(@PathParam("userId") String userId, @PathParam("secureResourceType") String secureResourceType, @QueryParam("name") String name, @QueryParam("nameContains") String nameContains, @QueryParam("secureResourceSubtype") String secureResourceSubtype, @QueryParam("page") String page, @QueryParam("limit") Integer limit, @QueryParam("sort") String sortBy) {
        try {
            // ID Validation functionality starts here ...
            if (!RestUtil.isIdHexaDecimal(userId)) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] { userId });
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            // The caller's privilege is checked before the user lookup. A caller without it cannot
            // find out which user IDs exist.
            if (!RestUtil.currentEMUserHasManageUserPrivilege()) {
                String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] { RestUtil.getCurrentEMUser() });
                MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[] { RestUtil.getPrivilegeForErrorResponse("USER_MGMT") });
                return getErrorResponse(errorResponse);
            }

            // ID Validation functionality ends here ...
            UserService userSvc = new UserService();
            UserDataForValidation userDataForValidation = userSvc.getUserDataForValidation(userId, secureResourceType);

            String userNameInRepos = userDataForValidation.getName();

            // A missing user name means no user matched the ID, which is reported as not found. A
            // missing secure resource type is reported as a bad path parameter instead.
            if (userNameInRepos == null) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND, errMsgToRes);
                return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();
            }

            if (userDataForValidation.getSecureResourceType() == null) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] { secureResourceType });
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            ResourceQueryCriteria rsrcQueryCriteria = null;
            CommonResourceService commonResourceService = new CommonResourceService();
            List<SecureResourceSummary> l_objInstList = null;
            int l_totalDataInDB = 0;
            String currentPageToken = null;

            if (page == null) {

                // "page" is NULL, so no need to extract query criteria from "page" token. Instead use the input query parameters.

                if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
                    String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[] { "limit", 1, CONST.MAX_DATA_FETCH_SIZE });
                    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                    return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
                }

                rsrcQueryCriteria = new ResourceQueryCriteria();
                // An empty filter string is treated the same as an absent one, so "?name=" does
                // not match only empty names.
                rsrcQueryCriteria.setNameLike((nameContains != null && nameContains.isEmpty() ? null : nameContains));
                rsrcQueryCriteria.setName((name != null && name.isEmpty() ? null : name));
                rsrcQueryCriteria.setSubtype((secureResourceSubtype != null && secureResourceSubtype.isEmpty() ? null : secureResourceSubtype));
                rsrcQueryCriteria.setLimit(limit);

                if (sortBy != null) {
                    // A comma-separated sort value becomes an ordered list of keys, for example
                    // "name,type" gives [name, type]. Splitting keeps any empty or blank entries.
                    rsrcQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
                }

            } else {

                // "page" is NOT NULL. So extract query criteria from "page" token

                try {
                    // When a page token is present, the name, nameContains, subtype, limit and
                    // sort parameters are ignored. Every criterion comes from the token, so a
                    // client cannot change filters in the middle of paging.
                    rsrcQueryCriteria = (ResourceQueryCriteria) ResourceQueryCriteria.decodeCriteria(page, ResourceQueryCriteria.class.getName());
                    currentPageToken = page;
                } catch (Exception e) {
                    String errMsgToLog = "ERROR: Failed to parse page token for Excluded Secure Resources for the user, Message=" + e.getMessage();
                    logger.severe(errMsgToLog, e);
                    String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
                    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                    return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
                }
            }

            int countInCurrentFetch = 0;

            try {
                l_objInstList = SecureResourceSummary.from(commonResourceService.getExcludedSecureResources(secureResourceType, rsrcQueryCriteria, userNameInRepos));
                // The total is read from the service after the fetch, so it reflects the query
                // that just ran. The two calls must stay in this order.
                l_totalDataInDB = commonResourceService.getTotalResourceCount();
                countInCurrentFetch = l_objInstList.size();
            } catch (Exception e) {
                String errMsgToLog = "Failed to get Excluded Secure Resources data for the user, Error=" + e.getMessage();
                logger.severe(errMsgToLog, e);
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_EXCLUDED_RESOURCES") + ", " + RestUtil.getErrorTextFromStack(e.getMessage());
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
            }

            Map<String, Link> linksMap = null;

            try {
                Integer pOffset = rsrcQueryCriteria.getOffSet();
                pOffset = (pOffset == null ? 0 : pOffset);
                // Unboxing here throws when the criteria carry no limit. That happens when the
                // request had no "page" and no "limit", or when a decoded token lacks one. The
                // outer catch then reports it as a token preparation failure.
                int pLimit = rsrcQueryCriteria.getLimit();

                Integer nextOffSet = null;
                Integer prevOffSet = null;

                int totalSize = l_totalDataInDB;

                // Links are built from the total row count, not from this fetch. With offset 20,
                // limit 10 and 35 rows in all, next is offset 30 because 35 > 30; with 30 rows in
                // all there is no next link because 30 is not > 30.
                if (totalSize > pOffset + pLimit)
                    nextOffSet = (pOffset + pLimit);

                // A previous link is produced only when a whole page fits before the current
                // offset. Offset 10 with limit 10 gives previous offset 0; offset 5 with limit 10
                // gives -5, so there is no previous link.
                if (0 <= pOffset - pLimit)
                    prevOffSet = (pOffset - pLimit);

                // The link base is the controller's "users" URI joined with the user ID, the type
                // and the action segment. A later token only supplies query criteria for this same
                // path.
                String currentPageUrl = Paths.get((RestUtil.getUriBuilder().path(UserController.class)).toString(), userId, secureResourceType, "excludedSecureResources").toString();

                // The resource type is cleared before copying, so none of the three tokens carry
                // it. The path segment supplies the type on the next request.
                rsrcQueryCriteria.setResourceType(null);
                String prevPageToken = null;
                String nextPageToken = null;

                if (prevOffSet != null) {
                    // Each neighbour page is built from a copy. Changing its offset must not touch
                    // the criteria that later encode the current page token.
                    ResourceQueryCriteria rsrcQueryCriteriaForPrev = rsrcQueryCriteria.copy();
                    rsrcQueryCriteriaForPrev.setOffSet(prevOffSet);
                    prevPageToken = getPrevPageToken(null, rsrcQueryCriteriaForPrev);
                }

                if (nextOffSet != null) {
                    ResourceQueryCriteria rsrcQueryCriteriaForNext = rsrcQueryCriteria.copy();
                    rsrcQueryCriteriaForNext.setOffSet(nextOffSet);
                    nextPageToken = getNextPageToken(null, rsrcQueryCriteriaForNext);
                }

                // This replaces the raw "page" value kept at the decode step. The current link is
                // always re-encoded from the criteria as they are now, with the type already
                // cleared.
                currentPageToken = getCurrentPageToken(rsrcQueryCriteria);

                linksMap = getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
            } catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to prepare page tokens for Excluded Secure Resources for the user, Message=" + e.getMessage();
                String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                logger.severe(errMsgToLog, e);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            SecureResourceCollection resourceList = new SecureResourceCollection();

            resourceList.setCount(countInCurrentFetch);
            resourceList.setLinks(linksMap);
            resourceList.setItems(l_objInstList);

            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;

            try {
                // Null fields, such as absent prev or next links, are left out of the JSON instead
                // of being written as null.
                mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                jsonOutput = mapper.writeValueAsString(resourceList);
            } catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to generate json output of Excluded Secure Resources for the user, Message=" + e.getMessage();
                logger.severe(errMsgToLog, e);
                String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] { "Excluded Secure Resources" });
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
            }

            return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
        } catch (Throwable t) {
            // Anything not handled above, including unchecked errors and Errors, goes through one
            // shared error response.
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }

    /*
     * Grants Privileges to a user.
     */
    @PUT
    @Path("{userId}/actions/grantPrivileges")
    public Response grantPrivileges(@PathParam("userId") String userId, GrantPrivilegesDetails grantPrivilegesDetails) {
        try {

            // ID Validation functionality starts here ...
            if (!RestUtil.isIdHexaDecimal(userId)) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] { userId });
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            // ID Validation functionality ends here ...
            String outMsg = null;
            Integer outCode = null;

            UserService svc = new UserService();
            String userNameInRepos = null;
            boolean grantToAllTargetsOnHost = false;
            List<PrivilegeGrantDetails> privilegeGrantDetailsList = null;

            // Input Validation starts
            if (grantPrivilegesDetails == null) {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            } else {
                privilegeGrantDetailsList = grantPrivilegesDetails.getPrivilegeGrants();
                String grantToAllTargetsOnHostTxt = grantPrivilegesDetails.getGrantToAllTargetsOnHost();
                // Any value other than a case-insensitive "true", or an absent value, leaves the
                // host-wide grant off.
                grantToAllTargetsOnHostTxt = (grantToAllTargetsOnHostTxt == null ? "false" : grantToAllTargetsOnHostTxt);
                grantToAllTargetsOnHost = (grantToAllTargetsOnHostTxt.equalsIgnoreCase("true"));
            }

            // This check also catches a null body, because the list stays null in that case. The
            // "no input" message is set either way.
            if (privilegeGrantDetailsList == null || privilegeGrantDetailsList.size() == 0) {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            } else if (userId == null || userId.trim().isEmpty()) {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[] { "userId" });
            } else {
                // A blank or all-space name is treated the same as an unknown user.
                userNameInRepos = svc.getUserName(userId);
                userNameInRepos = userNameInRepos == null ? "" : userNameInRepos;
                userNameInRepos = userNameInRepos.trim();

                if (userNameInRepos.isEmpty()) {
                    outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
                    outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
                }
            }
            // Input Validation ends

            List<String> privInputsForEMCLI = new ArrayList<String>();

            // Each stage runs only while no error message has been set. The first failure wins and
            // reaches the shared error response at the end.
            if (outMsg == null) {
                try {
                    // The same separator strings passed below must match the ones used to build
                    // these inputs. Otherwise the command would split privilege entries in the
                    // wrong places.
                    privInputsForEMCLI = RestUtil.getPrivilegeInputsForEmcli("userId_grantPrivileges", privilegeGrantDetailsList, "[^]", "[|]");
                } catch (Exception e) {
                    outCode = CONST.RESP_CODE_INVALID_INPUT;
                    // The exception message is returned to the caller as the bad-input
                    // explanation.
                    outMsg = e.getMessage();
                }
            }

            if (outMsg == null) {
                CommandBuilder command = CommandBuilder.For("grant_privs");
                command.pass("name", userNameInRepos);

                for (String privInput : privInputsForEMCLI) {
                    command.pass("privilege", privInput);
                }

                command.pass("separator", "privilege=" + "[^]");
                command.pass("subseparator", "privilege=" + "[|]");

                if (grantToAllTargetsOnHost) {
                    command.pass("grant_all_targets_on_host", "yes");
                }

                CLIResponse response = CommandInvoker.getInstance().invoke(command);

                if (response.isSuccess()) {
                    outCode = CONST.RESP_CODE_SUCCESS;
                    outMsg = response.getOutput();
                    Object[] args = { userNameInRepos };
                    String emcliMsgForSuccess = CredentialUIUtils.getNLS("GRANT_PRIVS_SUCCESS", args);
                    // When the command reports its standard success text, it is replaced with the
                    // user-specific wording. Any other output is passed through as it is.
                    if (outMsg != null && outMsg.equals(emcliMsgForSuccess)) {
                        outMsg = CredentialUIUtils.getNLS("GRANT_PRIVS_SUCCESS_USER", args);
                    }
                    HashMap<String, String> outMap = new HashMap<String, String>();
                    outMap.put("code", outCode + "");
                    outMap.put("message", outMsg);

                    // Success returns a plain code/message map instead of an ErrorResponse. The
                    // code is sent as a string.
                    return Response.status(outCode).entity(outMap).build();
                } else {
                    // The HTTP status for a failed command is derived from the command response,
                    // not fixed as a 500.
                    outCode = RestUtil.getResponseCodeForGrantPrivs(response);
                    outMsg = response.getError();
                }
            }

            ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
            return Response.status(outCode).entity(errorResponse).build();
        } catch (Throwable t) {
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }

    /*
     * Revokes Privileges from a user.
     */
    @PUT
    @Path("{userId}/actions/revokePrivileges")
    public Response revokePrivileges(@PathParam("userId") String userId, RevokePrivilegesDetails revokePrivilegesDetails) {
        try {

            // ID Validation functionality starts here ...
            if (!RestUtil.isIdHexaDecimal(userId)) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] { userId });
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            // ID Validation functionality ends here ...
            String outMsg = null;
            Integer outCode = null;

            UserService svc = new UserService();
            String userNameInRepos = null;
            List<PrivilegeGrantDetails> privilegeGrantDetailsList = null;

            // Input Validation starts
            if (revokePrivilegesDetails == null) {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            } else {
                privilegeGrantDetailsList = revokePrivilegesDetails.getPrivilegeGrants();
            }

            if (privilegeGrantDetailsList == null || privilegeGrantDetailsList.size() == 0) {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            } else if (userId == null || userId.trim().isEmpty()) {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[] { "userId" });
            } else {
                userNameInRepos = svc.getUserName(userId);
                userNameInRepos = userNameInRepos == null ? "" : userNameInRepos;
                userNameInRepos = userNameInRepos.trim();

                if (userNameInRepos.isEmpty()) {
                    outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
                    outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
                }
            }
            // Input Validation ends

            List<String> privInputsForEMCLI = new ArrayList<String>();

            if (outMsg == null) {
                try {
                    privInputsForEMCLI = RestUtil.getPrivilegeInputsForEmcli("userId_revokePrivileges", privilegeGrantDetailsList, "[^]", "[|]");
                } catch (Exception e) {
                    outCode = CONST.RESP_CODE_INVALID_INPUT;
                    outMsg = e.getMessage();
                }
            }

            if (outMsg == null) {
                CommandBuilder command = CommandBuilder.For("revoke_privs");
                command.pass("name", userNameInRepos);

                for (String privInput : privInputsForEMCLI) {
                    command.pass("privilege", privInput);
                }

                command.pass("separator", "privilege=" + "[^]");
                command.pass("subseparator", "privilege=" + "[|]");

                CLIResponse response = CommandInvoker.getInstance().invoke(command);

                if (response.isSuccess()) {
                    outCode = CONST.RESP_CODE_SUCCESS;
                    outMsg = response.getOutput();
                    Object[] args = { userNameInRepos };
                    String emcliMsgForSuccess = CredentialUIUtils.getNLS("REVOKE_PRIVS_SUCCESS", args);
                    if (outMsg != null && outMsg.equals(emcliMsgForSuccess)) {
                        outMsg = CredentialUIUtils.getNLS("REVOKE_PRIVS_SUCCESS_USER", args);
                    }
                    HashMap<String, String> outMap = new HashMap<String, String>();
                    outMap.put("code", outCode + "");
                    outMap.put("message", outMsg);

                    return Response.status(outCode).entity(outMap).build();
                } else {
                    outCode = RestUtil.getResponseCodeForRevokePrivs(response);
                    outMsg = response.getError();
                    Object[] args = null;
                    args = RestUtil.getWordsInDoubleQuotes(outMsg);
                    // The placeholder value cannot equal a message produced from the NLS key. It
                    // makes sure the rewrite below only fires when quoted words were found and
                    // formatted.
                    String emcliMsgForFailure = "NOT_SET";
                    if (args != null) {
                        emcliMsgForFailure = CredentialUIUtils.getNLS("PRIV_GRANT_DOES_NOT_EXIST_ERR", args);
                    }
                    // Only the "grant does not exist" error built from the quoted words in the
                    // error text is reworded. All other errors pass through as they are.
                    if (outMsg != null && outMsg.equals(emcliMsgForFailure)) {
                        outMsg = CredentialUIUtils.getNLS("PRIV_GRANT_DOES_NOT_EXIST_ERR_USER", args);
                    }
                }
            }

            ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
            return Response.status(outCode).entity(errorResponse).build();
        } catch (Throwable t) {
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }

}
