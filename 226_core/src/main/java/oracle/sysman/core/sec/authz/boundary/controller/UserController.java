package oracle.sysman.core.sec.authz.boundary.controller;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.DeleteUserDetails;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.filters.UserQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.UserModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("users")
@Consumes(value = {"application/json"})
@Produces(value = {"application/json"})
public class UserController {
    private final RestApiConstants CONST = new RestApiConstants();
    public static final String API_ENDPOINT_ROLE_GRANTS = "roleGrants";
    public static final String API_ENDPOINT_PRIVILEGE_GRANTS = "privilegeGrants";
    public static final String API_ENDPOINT_DELETE_USER_TASK = "deleteUserTask";
    public static final String API_ENDPOINT_USER_OWNED_OBJECT = "ownedObjects";
    public static final String API_ENDPOINT_GRANTEES = "grantees";
    public static final String API_ENDPOINT_SECURE_SOURCES = "secureResources";
    public static final String API_ENDPOINT_GRANTED_SECURE_RESOURCES = "grantedSecureResources";
    public static final String API_ENDPOINT_EXCLUDED_SECURE_RESOURCES = "excludedSecureResources";
    public static final String API_ENDPOINT_ACTIVE_SESSIONS = "activeSessions";
    public static final String API_ENDPOINT_OWNED_SECURE_RESOURCETYPES = "ownedSecureResourceTypes";
    public static final String API_ENDPOINT_OWNED_SECURE_RESOURCES = "ownedSecureResources";
    private final Logger logger = Logger.getLogger(UserController.class);
    // Deletes a user asynchronously: it validates the id, checks the caller's privilege, looks up
    // the user, blocks on active sessions unless forced, then runs the delete_user command and
    // answers with the async code and a Location header.
    @DELETE
    @Path(value={"{userId}"})
    public Response deleteUser(@PathParam(value="userId") String userId, DeleteUserDetails deleteUserDetails) {
        try {
            String outMsg = null;
            Integer outCode = null;
            String locationUrl = null;
            // The id is checked before the privilege check, so a malformed id gets the
            // invalid-input response even from a caller without user management rights.
            if (!RestUtil.isIdHexaDecimal(userId)) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
                ErrorResponse errorResponse = new ErrorResponse(this.CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
                return Response.status(this.CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse).build();
            }
            if (!RestUtil.currentEMUserHasManageUserPrivilege()) {
                String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{RestUtil.getCurrentEMUser()});
                MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(this.CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
                return UserController.getErrorResponse(errorResponse);
            }
            String delegateUserName = null;
            Boolean forceDelete = null;
            // With no body, forceDelete stays null, which the session check below treats the same
            // as false.
            if (deleteUserDetails != null) {
                delegateUserName = deleteUserDetails.getDelegateUserName();
                // Only the text "true" in any case turns on force; any other value, including
                // null, counts as false.
                forceDelete = "true".equalsIgnoreCase(deleteUserDetails.getForceDelete());
            }
            UserQueryCriteria userQryCriteria = new UserQueryCriteria();
            userQryCriteria.setId(userId);
            UserService svc = new UserService();
            UserModel user = svc.getUser(userQryCriteria);
            if (user == null) {
                outCode = this.CONST.RESP_CODE_RESOURCE_NOT_FOUND;
                outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND");
            } else {
                String userName = user.getName();
                // Unless forced, refuse to delete a user who still has active sessions
                if (forceDelete == null || !forceDelete.booleanValue()) {
                    HashMap<String, Integer> activeSessions = svc.getUserActiveSessionCounts(userId);
                    String sessionTxt = null;
                    for (String browserType : activeSessions.keySet()) {
                        sessionTxt = sessionTxt == null ? browserType + "(" + activeSessions.get(browserType) + ")" : sessionTxt + ", " + browserType + "(" + activeSessions.get(browserType) + ")";
                    }
                    // An empty session map leaves sessionTxt null, so the delete goes ahead.
                    if (sessionTxt != null) {
                        outCode = this.CONST.RESP_CODE_INCORRECT_STATE;
                        outMsg = CredentialUIUtils.getNLS("ERROR_USER_ACTIVE_SESSIONS_DELETE", new Object[]{userName, sessionTxt});
                        ErrorResponse errorResponse = new ErrorResponse(outCode.intValue(), outMsg);
                        return UserController.getErrorResponse(errorResponse);
                    }
                }
                CommandBuilder command = CommandBuilder.For("delete_user");
                command.pass("name", userName);
                if (delegateUserName != null) {
                    command.pass("new_object_owner", delegateUserName);
                }
                // The command always runs with force=true because the request's force flag has
                // already been handled by the session check above.
                command.pass("force", Boolean.valueOf(true));
                // The command runs asynchronously, so success means only that the task was
                // accepted; the Location header points clients at the deleteUserTask sub-resource
                // to follow it.
                command.pass("async", Boolean.valueOf(true));
                CLIResponse response = CommandInvoker.getInstance().invoke(command);
                if (response.isSuccess()) {
                    outCode = this.CONST.RESP_CODE_DEL_ASYNC;
                    outMsg = response.getOutput();
                    locationUrl = "users/" + userId + "/" + API_ENDPOINT_DELETE_USER_TASK;
                    Map<String, Object> l_outMap = new HashMap<String, Object>();
                    l_outMap.put("message", outMsg);
                    return Response.status(outCode.intValue()).header("Location", locationUrl).entity(l_outMap).build();
                }
                outCode = this.CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
                outMsg = response.getError();
            }
            // This point is reached only when the user is not found or the command fails; both
            // paths set outCode before reaching it.
            ErrorResponse errorResponse = new ErrorResponse(outCode.intValue(), outMsg);
            return Response.status(outCode.intValue()).entity(errorResponse).build();
        }
        catch (Throwable t) {
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }
}
