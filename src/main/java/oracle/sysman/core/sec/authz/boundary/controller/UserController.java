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
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import javax.ws.rs.POST;
import oracle.sysman.core.sec.authz.boundary.enums.PropagationPolicy;
import oracle.sysman.core.sec.authz.boundary.schema.CreateUserDetails;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceDetails;
import oracle.sysman.core.sec.authz.boundary.schema.User;
import oracle.sysman.core.sec.authz.enums.AuthenticationType;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import javax.ws.rs.PUT;
import javax.ws.rs.core.MediaType;
import oracle.sysman.core.sec.authz.boundary.schema.ReplaceUserDetails;
import java.nio.file.Paths;
import java.util.Arrays;
import javax.ws.rs.GET;
import javax.ws.rs.QueryParam;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.UserCollection;
import oracle.sysman.core.sec.authz.boundary.schema.UserSummary;
import oracle.sysman.core.sec.authz.enums.AccessType;
import oracle.sysman.core.sec.authz.pojos.UserSearchDetails;
import oracle.sysman.core.sec.authz.pojos.UserSearchPrivilegeCriteria;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantCollection;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantCollection;
import oracle.sysman.core.sec.authz.filters.PrivGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.RoleGrantQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.PrivilegeGrantModel;
import oracle.sysman.core.sec.authz.pojos.RoleGrantModel;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceSummary;
import oracle.sysman.core.sec.authz.boundary.schema.UserOwnedObjectCollection;
import oracle.sysman.core.sec.authz.boundary.schema.UserOwnedObjectSummary;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.filters.ResourceSubtypeQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.DeleteUserTask;
import oracle.sysman.core.sec.authz.pojos.UserOwnedObjectModel;
import oracle.sysman.core.sec.authz.boundary.schema.ActiveSessionCollection;
import oracle.sysman.core.sec.authz.boundary.schema.ActiveSessionSummary;
import oracle.sysman.core.sec.authz.filters.CursorField;
import oracle.sysman.core.sec.authz.filters.QueryCriteria;
import oracle.sysman.core.sec.authz.pojos.ActiveSessionModel;
import oracle.sysman.core.sec.authz.CommonResourceService;
import oracle.sysman.core.sec.authz.RoleService;
import oracle.sysman.core.sec.authz.boundary.schema.GrantedSecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.RoleCollection;
import oracle.sysman.core.sec.authz.boundary.schema.RoleSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourcePrivilegeSummary;
import oracle.sysman.core.sec.authz.filters.RoleQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.RoleModel;
import oracle.sysman.core.sec.authz.pojos.UserDataForValidation;
import oracle.sysman.core.sec.authz.boundary.schema.GrantPrivilegesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RevokePrivilegesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.GrantRolesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RevokeRolesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.UserOwnedResourceTypeCollection;
import oracle.sysman.core.sec.authz.boundary.schema.UserOwnedResourceTypeSummary;
import oracle.sysman.core.sec.authz.pojos.SecResourceModel;
import oracle.sysman.core.sec.authz.pojos.UserOwnedResourceTypeModel;
@Path("users")
@Consumes(value = {"application/json"})
@Produces(value = {"application/json"})
public class UserController {
    // Supplies the response codes and the MAX_DATA_FETCH_SIZE bound that every handler reads; each
    // controller instance creates its own holder. The codes are boxed numbers, which is why some
    // handlers call intValue() on them and others rely on auto-unboxing when passing them to
    // Response.status or ErrorResponse.
    private final RestApiConstants CONST = new RestApiConstants();
    // Public names of sub-resource path segments; deleteUser builds its Location header from the
    // delete-task name, while the @Path annotations below spell their segments out as literals, so
    // renaming one of these constants does not move an endpoint.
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
    // Logs failures at severe level, usually together with the caught exception, and in
    // grantAndRevokePrivileges logs each privilege input at fine level before the command runs.
    private final Logger logger = Logger.getLogger(UserController.class);
    // Deletes the user with the given id asynchronously: after the id format and manage-user
    // privilege checks it loads the user, refuses while the user still has active sessions unless
    // the body asks for a forced delete, and then runs the delete_user command with async set. A
    // successful answer does not mean the user is already gone; it carries the async-delete code
    // and a Location header pointing at the deleteUserTask sub-resource that getUserDeleteUserTask
    // serves for polling. The body is optional; without it there is no delegate owner and no
    // forced delete.
    @DELETE
    @Path(value="{userId}")
    public Response deleteUser(@PathParam(value="userId") String userId, DeleteUserDetails deleteUserDetails) {
        try {
            // These three values are filled in by whichever branch ends the request; every path
            // that reaches the shared error response at the end has set outCode first, so that
            // response always has a status.
            String outMsg = null;
            Integer outCode = null;
            String locationUrl = null;
            // The id must be a hexadecimal string before any lookup is made; a bad id is answered
            // with the invalid-input code and the id echoed in the localized message. This check
            // runs before the privilege check, so an unprivileged caller sending a malformed id
            // gets the invalid-input answer rather than the missing-privilege one.
            if (!RestUtil.isIdHexaDecimal(userId)) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
                ErrorResponse errorResponse = new ErrorResponse(this.CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
                return Response.status(this.CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse).build();
            }
            // Deleting requires the manage-user privilege; the missing-privilege response names
            // USER_MGMT and goes through getErrorResponse, which takes its HTTP status from the
            // code stored inside the error object.
            if (!RestUtil.currentEMUserHasManageUserPrivilege()) {
                String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{RestUtil.getCurrentEMUser()});
                MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(this.CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
                return UserController.getErrorResponse(errorResponse);
            }
            // With no body both stay null; a null forceDelete is treated like false by the session
            // check, and a null delegate means the owner option is left out of the command.
            String delegateUserName = null;
            Boolean forceDelete = null;
            if (deleteUserDetails != null) {
                delegateUserName = deleteUserDetails.getDelegateUserName();
                // Only the text "true", in any letter case, turns forcing on; "yes", "1", an empty
                // string or a missing field all give false, so the active-session check still runs
                // for them.
                forceDelete = "true".equalsIgnoreCase(deleteUserDetails.getForceDelete());
            }
            UserQueryCriteria userQryCriteria = new UserQueryCriteria();
            userQryCriteria.setId(userId);
            UserService svc = new UserService();
            // The lookup uses a criteria object carrying only the id; a null result is the
            // not-found case, which skips the session check and the command and falls through to
            // the shared error response at the end of the try block.
            UserModel user = svc.getUser(userQryCriteria);
            if (user == null) {
                outCode = this.CONST.RESP_CODE_RESOURCE_NOT_FOUND;
                outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND");
            } else {
                // The command addresses the user by name, so the stored name is taken from the
                // loaded model rather than from anything in the request.
                String userName = user.getName();
                // Unless forced, refuse to delete a user who still has active sessions
                if (forceDelete == null || !forceDelete.booleanValue()) {
                    // Maps each session key to a count of sessions; an empty map means nothing is
                    // open and lets the delete go ahead.
                    HashMap<String, Integer> activeSessions = svc.getUserActiveSessionCounts(userId);
                    String sessionTxt = null;
                    // Joins every entry as key(count), separated by a comma and a space, in the
                    // map's iteration order; entries A with 2 and B with 1 give "A(2), B(1)".
                    // sessionTxt stays null only when the map is empty, which is what the check
                    // below relies on.
                    for (String browserType : activeSessions.keySet()) {
                        sessionTxt = sessionTxt == null ? browserType + "(" + activeSessions.get(browserType) + ")" : sessionTxt + ", " + browserType + "(" + activeSessions.get(browserType) + ")";
                    }
                    // Any open session blocks a non-forced delete; the incorrect-state code is
                    // returned with the user name and the session summary filled into the
                    // localized message, and no command is built.
                    if (sessionTxt != null) {
                        outCode = this.CONST.RESP_CODE_INCORRECT_STATE;
                        outMsg = CredentialUIUtils.getNLS("ERROR_USER_ACTIVE_SESSIONS_DELETE", new Object[]{userName, sessionTxt});
                        ErrorResponse errorResponse = new ErrorResponse(outCode.intValue(), outMsg);
                        return UserController.getErrorResponse(errorResponse);
                    }
                }
                // Built only after every check has passed, so no command runs for a malformed id,
                // a missing privilege, an unknown user or a user with open sessions.
                CommandBuilder command = CommandBuilder.For("delete_user");
                command.pass("name", userName);
                // The delegate name, when given, is passed as new_object_owner; when it is absent
                // the option is left out entirely rather than sent empty.
                if (delegateUserName != null) {
                    command.pass("new_object_owner", delegateUserName);
                }
                // force and async are always sent as true: the request's forceDelete flag only
                // decides whether the session check above runs, not what the command receives.
                command.pass("force", Boolean.valueOf(true));
                command.pass("async", Boolean.valueOf(true));
                // Runs the command through the shared invoker; the returned response tells success
                // from failure and carries either the command output or its error text.
                CLIResponse response = CommandInvoker.getInstance().invoke(command);
                // On success the answer is the async-delete code, a body map whose only entry is
                // the message holding the command output, and a relative Location header; for id
                // ab12 the header is users/ab12/deleteUserTask.
                if (response.isSuccess()) {
                    outCode = this.CONST.RESP_CODE_DEL_ASYNC;
                    outMsg = response.getOutput();
                    locationUrl = "users/" + userId + "/" + API_ENDPOINT_DELETE_USER_TASK;
                    Map<String, Object> l_outMap = new HashMap<String, Object>();
                    l_outMap.put("message", outMsg);
                    return Response.status(outCode.intValue()).header("Location", locationUrl).entity(l_outMap).build();
                }
                // A failed command is reported as an internal server error whose message is the
                // command's own error text.
                outCode = this.CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
                outMsg = response.getError();
            }
            // Reached for the not-found case and for a failed command; both have set outCode and
            // outMsg before getting here.
            ErrorResponse errorResponse = new ErrorResponse(outCode.intValue(), outMsg);
            return Response.status(outCode.intValue()).entity(errorResponse).build();
        }
        catch (Throwable t) {
            // Any Throwable escaping the steps above, including runtime failures inside the
            // service or the invoker, is converted into a response by RestUtil instead of leaving
            // the resource method.
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }



    /**
     * Creates a user: validates the input, checks privileges and super-user rules, builds the
     * emcli command, and returns the created user or an error response.
     */
    @POST
    public Response createUser(CreateUserDetails pCreateUserDetails)
    {
        try {
            // Check if user has privilege to manage users, else send an insufficient privilege response
            String reqPriv = "USER_MGMT";
            // The privilege check runs before the body is looked at, so a caller without
            // manage-user rights gets the missing-privilege response even for an empty or invalid
            // request.
            boolean hasPriv = RestUtil.currentEMUserHasManageUserPrivilege();
            if (!hasPriv) {
                // produce error response listing the missing privilege
                String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV",
                                                              new Object[] {RestUtil.getCurrentEMUser()});
                MissingPrivErrorResponse errorResponse =
                    new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
                                                 new MissingPrivilegeSummary[]
                                                 {
                                                     RestUtil.getPrivilegeForErrorResponse(reqPriv)
                                                 }
                                                 );
                return getErrorResponse(errorResponse);
            }

            // Once outMsg is set, every later validation block is skipped, because each one starts
            // only while outMsg is still null, and the command block at the end is skipped as
            // well.
            String outMsg = null;
            Integer outCode = null;
            String locationUrl = null;
            // When authenticationType is omitted the user is created with type EM_USER, which
            // means a non-blank password is required by the checks below.
            String userType = null, userAuthTypeToCmd = "EM_USER";
            // privList receives one command input string per privilege grant and rolesTxt the
            // joined role list; both stay empty or null when the body has no grants, and then
            // neither a roles option nor a privilege option is sent.
            ArrayList<String> privList = new ArrayList<String>();
            String rolesTxt = null;
            UserService svc = new UserService();
            // The two separators are handed both to the privilege-input builder and to the
            // command's separator and subseparator options, so the same strings must be used in
            // both places or the command would split its inputs differently from how they were
            // joined.
            String SEPARATOR = "[^]";
            String SUBSEPARATOR = "[|]";

            // Validate input
            if (pCreateUserDetails == null) {
                // A missing body stops validation at once; every later block checks outMsg, so
                // nothing else is examined and the shared error response is returned.
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            }
            else {
                // Validate max length of the inputs
                String contentLengthErrMsg = validateContentLength(pCreateUserDetails);
                // validateContentLength returns every over-long field message joined by newlines,
                // or null; a non-null result becomes the whole error message and the remaining
                // checks are skipped.
                if (contentLengthErrMsg != null) {
                    outCode = CONST.RESP_CODE_INVALID_INPUT;
                    outMsg = contentLengthErrMsg;
                }

                // Validation: User Type and Corresponding password specification
                if (outMsg == null) {
                    // Type names are compared case-insensitively with the enum names: REPOSITORY
                    // maps to EM_USER, SSO to EXTERNAL_USER, ENTERPRISE to DB_EXTERNAL_USER, and
                    // any other text to UNKNOWN; a null type keeps the EM_USER default.
                    userType = pCreateUserDetails.getAuthenticationType();
                    if (userType != null) {
                        // Validate user type, set userAuthTypeToCmd    
                        userAuthTypeToCmd = AuthenticationType.REPOSITORY.getName().equalsIgnoreCase(userType) ? "EM_USER" : 
                                            (AuthenticationType.SSO.getName().equalsIgnoreCase(userType) ? "EXTERNAL_USER" :
                                            (AuthenticationType.ENTERPRISE.getName().equalsIgnoreCase(userType) ? "DB_EXTERNAL_USER" : "UNKNOWN"));
                    }
                    // The duplicate-name check runs before the type is judged, so a request that
                    // repeats an existing name and also carries an unknown type is answered with
                    // the duplicate-resource code.
                    boolean userAlreadyExists = svc.isUserExist(pCreateUserDetails.getName());
                    if (userAlreadyExists) {
                        outCode = CONST.RESP_CODE_DUPLICATE_RESOURCE;
                        outMsg = CredentialUIUtils.getNLS("ERROR_USER_ALREADY_EXISTS");
                    }
                    else if (userAuthTypeToCmd.equals("UNKNOWN")) {
                        outCode = CONST.RESP_CODE_INVALID_INPUT;
                        outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_AUTHENTICATION_TYPE");
                    }
                    else if (userAuthTypeToCmd.equals("EXTERNAL_USER") || userAuthTypeToCmd.equals("DB_EXTERNAL_USER")) {
                        // The SSO and ENTERPRISE types must not carry a password or a password
                        // profile; a value made only of whitespace counts as absent, so "  " is
                        // accepted while "x" is rejected with the attribute name filled into the
                        // message.
                        if (pCreateUserDetails.getPassword() != null && !pCreateUserDetails.getPassword().trim().isEmpty()) {
                            outCode = CONST.RESP_CODE_INVALID_INPUT;
                            outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_ATTRIBUTE_INPUT",
                                                              new Object[] {"password"});
                        }
                        else if (pCreateUserDetails.getPasswordProfile() != null && !pCreateUserDetails.getPasswordProfile().trim().isEmpty()) {
                            outCode = CONST.RESP_CODE_INVALID_INPUT;
                            outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_ATTRIBUTE_INPUT",
                                                              new Object[] {"passwordProfile"});
                        }                    
                    }
                    else if (pCreateUserDetails.getPassword() == null ||
                             pCreateUserDetails.getPassword().trim().isEmpty()) {
                        //userType is either null or REPOSITORY
                        outCode = CONST.RESP_CODE_INVALID_INPUT;
                        // Reached for a repository type or an omitted type whose password is null
                        // or blank; the UNKNOWN, SSO and ENTERPRISE cases never get here because
                        // of the else-if chain above.
                        outMsg = CredentialUIUtils.getNLS("ERROR_PASSWORD_INPUT_MISSING");
                    }
                }

                // Validation: expiring the password now requires that password change is allowed
                if (outMsg == null) {
                    // Missing flags count as false, so expirePasswordNow true with
                    // isPasswordChangeAllowed omitted is rejected just as if the change flag had
                    // been sent as false.
                    boolean expirePwdNow = (pCreateUserDetails.getExpirePasswordNow() != null ? pCreateUserDetails.getExpirePasswordNow() : false);
                    boolean isPwdChangeAllowed = (pCreateUserDetails.getIsPasswordChangeAllowed() != null ? pCreateUserDetails.getIsPasswordChangeAllowed() : false);
                    // Expiring the password at once is refused when the user may not change it;
                    // this combination ends validation before any grant is examined.
                    if (expirePwdNow && !isPwdChangeAllowed) {
                        outCode = CONST.RESP_CODE_INVALID_INPUT;
                        outMsg = CredentialUIUtils.getNLS("EXPIRE_AND_PREVENT_BOTH_SET");
                    }
                }

                // Validation: Check if privilegeGrants and secure resources have only supported propagation policies
                // and build the privilege inputs for emcli
                // Validation: for a super user, password change must be allowed and no auto-assigned privilege
                // or non-private role may be granted
                if (outMsg == null) {
                    // privNamesList and roleNamesList keep the plain grant names for the
                    // super-user check, while invalidPropaPolicySet gathers each unsupported
                    // propagation policy once, since the set drops repeats.
                    ArrayList<String> privNamesList = new ArrayList<String>();
                    ArrayList<String> roleNamesList = new ArrayList<String>();
                    HashSet<String> invalidPropaPolicySet = new HashSet<String>();
                    // Turns true as soon as a SUPER_USER privilege grant is seen and then stays
                    // true for the rest of the loop.
                    boolean isNewUserSuperAdmin = false;

                    // Privilege grants are optional; without them no privilege inputs are built
                    // and the super-user rules below cannot apply.
                    if (pCreateUserDetails.getPrivilegeGrants() != null) {
                        String permName;
                        for (PrivilegeGrantDetails privilegeGrant : pCreateUserDetails.getPrivilegeGrants()) {
                            permName = privilegeGrant.getName();
                            // Secure resources are optional per grant; only grants that list some
                            // get their propagation policies checked.
                            List<SecureResourceDetails> secObjs = privilegeGrant.getSecureResources();
                            // check the propagation policy for validity and collect invalid ones if any
                            if (secObjs != null && secObjs.size() > 0) {
                                String propagationPolicy;
                                // Iterate over the secured objects and collect the invalid propagation policies
                                for (SecureResourceDetails secObj : secObjs) {
                                    propagationPolicy = secObj.getPropagationPolicy();
                                    // A policy passes when it equals SELF, MEMBERS or ALL in any
                                    // case, or when it is null or empty; anything else, such as
                                    // "x", is added to the set in its original spelling and
                                    // reported later.
                                    if (!(PropagationPolicy.SELF.getName().equalsIgnoreCase(propagationPolicy) || 
                                          PropagationPolicy.MEMBERS.getName().equalsIgnoreCase(propagationPolicy) ||
                                          PropagationPolicy.ALL.getName().equalsIgnoreCase(propagationPolicy)) && 
                                        (propagationPolicy != null && !propagationPolicy.isEmpty())                                     
                                       ) {
                                        // Found a propagation policy name that is not a either of these
                                        invalidPropaPolicySet.add(secObj.getPropagationPolicy());
                                    }
                                }
                            }
                            // Every grant name is recorded, even when the grant has unsupported
                            // policies, so the super-user check below still sees it.
                            privNamesList.add(permName);
                            // The comparison ignores case, so "super_user" also marks the new user
                            // as a super user.
                            if (!isNewUserSuperAdmin) {
                                // No super user privilege found so far
                                isNewUserSuperAdmin = permName.equalsIgnoreCase("SUPER_USER");
                            }
                        }
                        // If there are invalid privilege propagation policies, no point querying for anything else
                        if (invalidPropaPolicySet.size() == 0) {
                            // There are potentially valid privilege propagation policies detected
                            try {
                                // The RestUtil builder turns the whole grant list into one input
                                // string per grant using the two separators, with the first
                                // argument as a label for this operation; if it throws, its
                                // message is returned with the invalid-input code and privList
                                // stays empty.
                                List<String> privInputsForEMCLI = RestUtil.getPrivilegeInputsForEmcli("users_createUser", pCreateUserDetails.getPrivilegeGrants(), SEPARATOR, SUBSEPARATOR);
                                privList.addAll(privInputsForEMCLI);    
                            }
                            catch (Exception e) {
                                outCode = CONST.RESP_CODE_INVALID_INPUT;
                                outMsg = e.getMessage();
                            }
                        }
                    }

                    // Get roles to be granted and if 'with admin' is applicable for the role
                    // Also collect the role names supplied for this method
                    if (pCreateUserDetails.getRoleGrants() != null) {
                        // Role grants are optional; each one adds one entry to rolesTxt and one
                        // plain name to roleNamesList.
                        for (RoleGrantSummary roleGrant : pCreateUserDetails.getRoleGrants()) {
                            Boolean isWithAdmin = roleGrant.getIsWithAdmin();
                            String roleNm = roleGrant.getName();
                            // Only an explicit true adds the admin suffix; null and false both
                            // leave the bare role name.
                            if (isWithAdmin != null && isWithAdmin) {
                                // put :WITH_ADMIN
                                roleNm += ":WITH_ADMIN";
                            }
                            // Entries are joined with the [^] separator; role R1 with admin
                            // followed by R2 without it gives "R1:WITH_ADMIN[^]R2".
                            rolesTxt = (rolesTxt == null ? roleNm : rolesTxt + SEPARATOR + roleNm);
                            // The name is stored without the suffix, because the super-user lookup
                            // below keys roles by their plain upper-cased name.
                            roleNamesList.add(roleGrant.getName());
                        }
                    }
                    // Super-user rules apply only when the request itself grants SUPER_USER; the
                    // service is then asked which of the requested privileges and roles such a
                    // user may not receive.
                    if (isNewUserSuperAdmin) {
                        // Validate with role grants and privilege grants to ensure only applicable ones are specified
                        HashMap<String, String> dataForSuperUserValidation = svc.getDataForSuperUserValidation(pCreateUserDetails.getName(),
                                                                                                               privNamesList, roleNamesList);
                        // Both texts start null and grow into comma-separated name lists; a null
                        // value afterwards means nothing inappropriate was found in that category.
                        String inappropriatePrivsAssignTxt = null, inappropriateRolesAssignTxt = null;
                        // The SUPER_USER grant itself is skipped; any other privilege is flagged
                        // when the service map has a key made of AutoAssignedPrivName_ and its
                        // upper-cased name, so privilege abc is looked up as
                        // AutoAssignedPrivName_ABC. Only key presence matters, never the mapped
                        // value.
                        for (String privNm : privNamesList) {
                            if (privNm.equalsIgnoreCase("SUPER_USER")) {
                                // no need to validate allowed privs if its super user priv
                            }
                            else {
                                if (dataForSuperUserValidation.containsKey("AutoAssignedPrivName_" + privNm.toUpperCase())) {
                                    inappropriatePrivsAssignTxt = (inappropriatePrivsAssignTxt == null ? privNm : inappropriatePrivsAssignTxt + ", " + privNm);    
                                }
                            }
                        }
                        // A role is flagged when the map holds NonPrivateRoleName_ followed by its
                        // upper-cased name, so role r1 is looked up as NonPrivateRoleName_R1.
                        for (String roleNm : roleNamesList) {
                            if (dataForSuperUserValidation.containsKey("NonPrivateRoleName_" + roleNm.toUpperCase())) {
                                inappropriateRolesAssignTxt = (inappropriateRolesAssignTxt == null ? roleNm : inappropriateRolesAssignTxt + ", " + roleNm);    
                            }
                        }
                        // One message names both lists when both are non-empty; otherwise the
                        // message for whichever list is non-empty is chosen, and nothing is set
                        // when both are null.
                        if (inappropriatePrivsAssignTxt != null && inappropriateRolesAssignTxt != null) {
                            outCode = CONST.RESP_CODE_INVALID_INPUT;
                            outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_PRIVS_AND_ROLES",
                                                              new Object[] {inappropriatePrivsAssignTxt, inappropriateRolesAssignTxt});    
                        }
                        else if (inappropriatePrivsAssignTxt != null) {
                            outCode = CONST.RESP_CODE_INVALID_INPUT;
                            outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_PRIVS",
                                                              new Object[] {inappropriatePrivsAssignTxt});                        
                        }
                        else if (inappropriateRolesAssignTxt != null) {
                            outCode = CONST.RESP_CODE_INVALID_INPUT;
                            outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_ROLES",
                                                              new Object[] {inappropriateRolesAssignTxt});    
                        }
                        
                        // For a super user an explicit false for isPasswordChangeAllowed is
                        // refused; an omitted flag passes this check.
                        if (pCreateUserDetails.getIsPasswordChangeAllowed() != null && !pCreateUserDetails.getIsPasswordChangeAllowed()) {
                            // isPasswordChangeAllowed was provided and was set to false but isNewUserSuperAdmin is true
                            outCode = CONST.RESP_CODE_INVALID_INPUT;
                            outMsg = CredentialUIUtils.getNLS("ERROR_SUPER_USER_CHANGE_PWD");
                        }
                    }

                    // If there are invalid propagation policies, prepare error response
                    if (outMsg == null && invalidPropaPolicySet.size() > 0) {
                        // Names are joined with ", " in the set's iteration order, so the order in
                        // the message need not match the request.
                        String policyNames = null;
                        for (String policyNm : invalidPropaPolicySet) {
                            policyNames = (policyNames == null ? policyNm : policyNames + ", " + policyNm);
                        }
                        outCode = CONST.RESP_CODE_INVALID_INPUT;
                        outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_PROPAG_POLICIES",
                                                          new Object[] {policyNames});    
                    }
                }
            }

            // Create User if input has passed above validations
            if (outMsg == null) {

                // Replace , with ; which is the accepted delimiter by CLI
                String emailsTxt = pCreateUserDetails.getEmails();
                if (emailsTxt != null) {
                    emailsTxt = emailsTxt.replace(",", ";");
                }

                // Optional fields become options only when the caller set them, while name, type
                // and password are always passed; for the SSO and ENTERPRISE types the password
                // was already checked to be null or blank.
                CommandBuilder command = CommandBuilder.For("create_user");
                command.pass("name", pCreateUserDetails.getName());
                command.pass("type", userAuthTypeToCmd);
                command.pass("password", pCreateUserDetails.getPassword());
                if (emailsTxt != null) {
                    command.pass("email", emailsTxt);
                }
                if (pCreateUserDetails.getDescription() != null) {
                    command.pass("desc", pCreateUserDetails.getDescription());
                }
                if (pCreateUserDetails.getPasswordProfile() != null) {
                    command.pass("profile", pCreateUserDetails.getPasswordProfile());
                }
                if (pCreateUserDetails.getExpirePasswordNow() != null) {
                    // The Boolean is sent as its text, "true" or "false".
                    command.pass("expired", pCreateUserDetails.getExpirePasswordNow() + "");
                }
                // The request states whether change is allowed while the command option states
                // prevention, so the value is negated: allowed true is sent as
                // prevent_change_password false.
                if (pCreateUserDetails.getIsPasswordChangeAllowed() != null) {
                    // CLI uses prevent_change_password as attribute name
                    command.pass("prevent_change_password", !(pCreateUserDetails.getIsPasswordChangeAllowed())+"");
                }
                if (pCreateUserDetails.getDepartment() != null) {
                    command.pass("department", pCreateUserDetails.getDepartment());
                }
                if (pCreateUserDetails.getCostCenter() != null) {
                    command.pass("cost_center", pCreateUserDetails.getCostCenter());
                }
                if (pCreateUserDetails.getLineOfBusiness() != null) {
                    command.pass("line_of_business", pCreateUserDetails.getLineOfBusiness());
                }
                if (pCreateUserDetails.getContact() != null) {
                    command.pass("contact", pCreateUserDetails.getContact());
                }
                if (pCreateUserDetails.getLocation() != null) {
                    command.pass("location", pCreateUserDetails.getLocation());
                }
                if (pCreateUserDetails.getExternalId() != null) {
                    // The external id is passed only on create; replaceUser has no matching
                    // option.
                    command.pass("external_user_id", pCreateUserDetails.getExternalId());
                }
                boolean rolesProvided = false;
                // rolesProvided records that roles went into the command, which the template-user
                // check below relies on; the separator option tells the command to split the roles
                // value on [^].
                if (rolesTxt != null) {
                    // Pass -roles argument with role grants -> role1:WITH_ADMIN[^]role2...
                    command.pass("roles", rolesTxt);
                    // Specify separator
                    command.pass("separator", "roles=" + SEPARATOR);
                    rolesProvided = true;
                }

                boolean privsProvided = false;
                // add privileges
                if (privList != null && privList.size() > 0) {
                    for (String privInput : privList) {
                        command.pass("privilege", privInput);
                    }
                    command.pass("separator", "privilege=" + SEPARATOR);
                    command.pass("subseparator", "privilege=" + SUBSEPARATOR);
                    privsProvided = true;
                }
                // A null or blank value means no template user; otherwise the name is trimmed and
                // upper-cased, so " bob " becomes "BOB".
                String createLikeUser = pCreateUserDetails.getCreateLikeUser();
                createLikeUser = (createLikeUser == null ? "" : createLikeUser.trim().toUpperCase());
                if (!createLikeUser.isEmpty()) {
                    // Copying from another user cannot be combined with explicit roles or
                    // privileges; the request is refused here, after the command object was built
                    // but before it is invoked, so nothing has run.
                    if (rolesProvided || privsProvided) {
                        // Both create like user and roles or privileges have been supplied
                        outCode = CONST.RESP_CODE_INVALID_INPUT;
                        outMsg = CredentialUIUtils.getNLS("ERROR_ROLES_PRIVS_IN_CREATE_LIKE",
                                                          new Object[] {"roleGrants", "privilegeGrants", "createLikeUser"});
                        ErrorResponse errorResponse =
                            new ErrorResponse(outCode, outMsg);
                        return Response.status(outCode).entity(errorResponse).build();
                    }
                    // The like option names the existing user whose settings the new user copies;
                    // it is added only when no roles or privileges were given.
                    command.pass("like", createLikeUser);
                }
                // Do not let EM CLI assign its default roles
                command.pass("no_default_roles", true);

                // Invoke the emcli command
                CLIResponse response = CommandInvoker.getInstance().invoke(command);
                // Prepare the final output response
                if (response.isSuccess()) {
                    // The create-success code is used rather than the plain success code, and the
                    // message starts as the command's output.
                    outCode = CONST.RESP_CODE_CREATE_SUCCESS;
                    outMsg = response.getOutput();

                    // Fetch the just-created user
                    UserQueryCriteria userQryCriteria = new UserQueryCriteria();
                    // The new user is read back by its trimmed name so the response can carry the
                    // stored fields and the generated id.
                    userQryCriteria.setName(pCreateUserDetails.getName().trim());
                    QueryResultData queryResultData = svc.getUsers(userQryCriteria);
                    List<UserModel> userModels = (List<UserModel>) queryResultData.getResultData();
                    List<User> users = userModels.stream().map(e -> User.from(e)).collect(Collectors.toList());
                    // The first match is taken as the created user; its id builds the Location
                    // header below.
                    User user = users.get(0);
                    // Only when the user was copied from another user is the command output
                    // attached to the returned user as a response message.
                    if (!createLikeUser.isEmpty()) {
                        // Use the CLI output as the response message
                        user.setResponseMessage(response.getOutput());
                    }
                    // The Location header is relative; for id ab12 it is users/ab12.
                    locationUrl = "users/" + user.getId();
                    ObjectMapper mapper = new ObjectMapper();
                    String jsonOutput = null;
                    try {
                        // NON_NULL leaves unset fields out of the JSON, so optional attributes the
                        // user lacks do not appear at all.
                        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                        jsonOutput = mapper.writeValueAsString(user);
                    }
                    catch (Exception e) {
                        String errMsgToLog = "ERROR: Failed preparing User json, Message=" + e.getMessage();
                        logger.severe(errMsgToLog, e);
                        String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE",
                                                                      new Object[] {"User"});
                        ErrorResponse errorResponse =
                            new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
                        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
                    }
                    // The entity is the serialized JSON string, not the User object, so the
                    // framework writes it as it stands.
                    return Response.status(outCode).header("Location", locationUrl)
                                                   .entity(jsonOutput)
                                                   .build();
                }
                else {
                    // A failed command becomes an internal server error carrying the command's
                    // error text.
                    outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
                    outMsg = response.getError();
                }
                
            }
            // Reached after any validation failure or a failed command; outCode and outMsg were
            // both set on each of those paths.
            ErrorResponse errorResponse =
                new ErrorResponse(outCode, outMsg);
            return Response.status(outCode).entity(errorResponse).build();
            
        } catch (Throwable t) {
            // Any Throwable raised during validation, while building or running the command, or
            // while reading the user back is turned into a response by RestUtil.
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }





	// Replaces a user's attributes, roles and privileges by running the modify_user command. The
	// user is identified by the path id; the body name may be left out, in which case it is filled
	// in from the repository, and otherwise it must match the stored name for that id. Roles and
	// privileges each follow three cases: a null list leaves that part out of the command, an
	// empty list sends an empty value, and a non-empty list sends the new set. On success the
	// stored user is read back and returned with a Location header.
	@PUT
	@Path("{userId}")
	public Response replaceUser(@PathParam("userId") String userId, ReplaceUserDetails pReplaceUserDetails) {
		try {
			
			//verify if incoming user id is a hex-decimal string
			if(!RestUtil.isIdHexaDecimal(userId)) {
				// A malformed id is rejected before the privilege check and before any service
				// call, with the id echoed in the message.
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse).build(); 
			}
			
			//current EM user must be allowed to manage users
			if (!RestUtil.currentEMUserHasManageUserPrivilege()) {
				// Replacing requires the manage-user privilege, reported with USER_MGMT as the
				// missing privilege.
				String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{RestUtil.getCurrentEMUser()});
				MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, 
																 errMsgToRes, 
																 new MissingPrivilegeSummary[] {RestUtil.getPrivilegeForErrorResponse("USER_MGMT")}); 
				return getErrorResponse(errorResponse);
			}

			// status code for the response. We will use failure code and error message
			// for some validations.
			Integer outCode = null;
			String outMsg = null;
			
			// The default matters when authenticationType is omitted: the command is still sent
			// type EM_USER.
			String userAuthTypeToCmd = "EM_USER";  //user supplied value or the default
			List<String> privList = new ArrayList<String>();
			// emptyPermissions becomes true only when privilegeGrants is present but has no items;
			// that case sends an empty privilege option, while a null list sends no privilege
			// option at all.
			boolean emptyPermissions = false;
			String rolesTxt = null;
			// emptyRoles follows the same rule for roleGrants: true only for a present but empty
			// list, which sends an empty roles option.
			boolean emptyRoles = false;
			// Set from the requested grants, or, when the privilege list is empty, from what the
			// repository reports about the user.
			boolean isUserSuperAdmin = false;
			UserService svc = new UserService();
			String userNameInRepos = null;
			String SEPARATOR = "[^]";
			String SUBSEPARATOR = "[|]";

			// Name resolution: a blank body name is filled from the repository by id, while a
			// given name must match the stored name for the id ignoring case; for id ab12 stored
			// as BOB, bob or BOB pass and alice is answered as not found.
			if (pReplaceUserDetails == null) {   
				outCode = CONST.RESP_CODE_INVALID_INPUT;
				outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
			} else if (userId == null || userId.trim().isEmpty()) {   
				outCode = CONST.RESP_CODE_INVALID_INPUT;
				outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[]{"userId"});
			} else if (pReplaceUserDetails.getName() == null || pReplaceUserDetails.getName().trim().isEmpty()) {
				// A null stored name means the id is unknown; otherwise that name is written into
				// the request object, so every later check and the command use it.
				userNameInRepos = svc.getUserName(userId);  //check if user name can be picked for user id
				if(userNameInRepos == null) {  //ERROR
					outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
					outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
				}else
					pReplaceUserDetails.setName(userNameInRepos);
			} else {
				userNameInRepos = svc.getUserName(userId);
				// A missing stored name becomes the empty string, so the comparison with the body
				// name fails and the request is answered as not found.
				userNameInRepos = (userNameInRepos == null) ? "" : userNameInRepos;
				if(!userNameInRepos.equalsIgnoreCase(pReplaceUserDetails.getName())) {
					outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
					outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");					
				}
			}
			
			//the first error found is kept: later checks run only while outCode is still null
			if(outCode == null) {
				// The replace variant checks description, costCenter, department, lineOfBusiness,
				// location, contact, passwordProfile and emails; name and externalId are not part
				// of it.
				String contentLengthErrMsg = validateContentLength(pReplaceUserDetails);
				if(contentLengthErrMsg != null) {
					outCode = CONST.RESP_CODE_INVALID_INPUT;
					outMsg = contentLengthErrMsg;
				}
			}
			
			if(outCode == null) {
				// Same case-insensitive mapping as in createUser; a null type keeps the EM_USER
				// default.
				String userType = pReplaceUserDetails.getAuthenticationType();
				if(userType != null) {
					userAuthTypeToCmd = AuthenticationType.REPOSITORY.getName().equalsIgnoreCase(userType) ? "EM_USER" : 
						AuthenticationType.SSO.getName().equalsIgnoreCase(userType) ? "EXTERNAL_USER" :
							AuthenticationType.ENTERPRISE.getName().equalsIgnoreCase(userType) ? "DB_EXTERNAL_USER":"UNKNOWN";
				}
				// An unknown type is refused here, and every later step waits on outMsg being
				// null, so no grant processing follows.
				if(userAuthTypeToCmd.equals("UNKNOWN")) {  
					outCode = CONST.RESP_CODE_INVALID_INPUT;
					outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_AUTHENTICATION_TYPE");
				} else if ((userAuthTypeToCmd.equals("EXTERNAL_USER") || userAuthTypeToCmd.equals("DB_EXTERNAL_USER"))) {   //external users take no password or password profile
					// As in createUser, SSO and ENTERPRISE users may not carry a non-blank
					// password or password profile. Unlike createUser, a repository user needs no
					// password here; a blank one just leaves the password option out of the
					// command.
					if (pReplaceUserDetails.getPassword() != null && !pReplaceUserDetails.getPassword().trim().isEmpty()) {
						outCode = CONST.RESP_CODE_INVALID_INPUT;
						outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_ATTRIBUTE_INPUT", new Object[]{"password"});
					} else if (pReplaceUserDetails.getPasswordProfile() != null && !pReplaceUserDetails.getPasswordProfile().trim().isEmpty()) {
						outCode = CONST.RESP_CODE_INVALID_INPUT;
						outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_ATTRIBUTE_INPUT", new Object[]{"passwordProfile"});
					}
				}
					// Null flags count as false, so an omitted change flag together with
					// expirePasswordNow true is refused below.
					boolean expirePwdNow = (pReplaceUserDetails.getExpirePasswordNow() != null) ? 
							pReplaceUserDetails.getExpirePasswordNow().booleanValue() : false;  //if incoming null, it will be false by default
					boolean isPwdChangeAllowed = (pReplaceUserDetails.getIsPasswordChangeAllowed() != null) ? 
							pReplaceUserDetails.getIsPasswordChangeAllowed().booleanValue() : false;  //if incoming null, it will be false by default
							
					// Checked only when no earlier message is set; the grant processing sits in
					// the else branch, so it is skipped once this combination is refused.
					if (outMsg == null && expirePwdNow && !isPwdChangeAllowed) {
						outCode = CONST.RESP_CODE_INVALID_INPUT;
						outMsg = CredentialUIUtils.getNLS("EXPIRE_AND_PREVENT_BOTH_SET");
					} else if (outMsg == null) { 
						// Plain grant names for the super-user check and the set of unsupported
						// propagation policies, gathered the same way as in createUser.
						ArrayList<String> privNamesList = new ArrayList<String>();
						ArrayList<String> roleNamesList = new ArrayList<String>();
						HashSet<String> invalidPropaPolicySet = new HashSet<>();
						// Set true before the loop and back to false by the first item, so it ends
						// true only for an empty list; a null list never enters this block and
						// leaves it false.
						if (pReplaceUserDetails.getPrivilegeGrants() != null) {
							emptyPermissions = true;
							for (PrivilegeGrantDetails privGrantDetail : pReplaceUserDetails.getPrivilegeGrants()) {
								emptyPermissions = false;
								String permName = privGrantDetail.getName();
								
								List<SecureResourceDetails> secObjs = privGrantDetail.getSecureResources();
								if(secObjs != null && secObjs.size() > 0) { //if any secure object is provided with this perm then we will have to validate propagation policy value
									for(SecureResourceDetails secObj : secObjs) {
										String propagationPolicy = secObj.getPropagationPolicy();
										// Same rule as createUser: SELF, MEMBERS or ALL in any
										// case, or a null or empty value, pass; any other value is
										// collected in its original spelling.
										if(!PropagationPolicy.SELF.getName().equalsIgnoreCase(propagationPolicy) && !PropagationPolicy.MEMBERS.getName().equalsIgnoreCase(propagationPolicy) &&
												!PropagationPolicy.ALL.getName().equalsIgnoreCase(propagationPolicy) && propagationPolicy != null && !propagationPolicy.isEmpty())
											invalidPropaPolicySet.add(secObj.getPropagationPolicy());
									}
								}
								
								privNamesList.add(permName);
								// Latches true once a SUPER_USER grant appears, ignoring case.
								if(!isUserSuperAdmin) isUserSuperAdmin = permName.equalsIgnoreCase("SUPER_USER");
							}
							
							if(invalidPropaPolicySet.size() == 0) {
								try {
									// Built only when every policy is supported; a builder
									// exception becomes an invalid-input error carrying its own
									// message, and privList stays empty.
									List<String> privInputsForEMCLI = RestUtil.getPrivilegeInputsForEmcli("users_repalceUser", pReplaceUserDetails.getPrivilegeGrants(), SEPARATOR, SUBSEPARATOR);
									privList.addAll(privInputsForEMCLI);
								} catch(Exception e) {
									outCode = CONST.RESP_CODE_INVALID_INPUT;
									outMsg = e.getMessage();
								}
							}
						}
						if (pReplaceUserDetails.getRoleGrants() != null) {
							// Mirrors emptyPermissions: true only when roleGrants is present and
							// empty.
							emptyRoles = true;  //if no roles found in input
							for (RoleGrantSummary roleGrant : pReplaceUserDetails.getRoleGrants()) {
								Boolean isWithAdmin = roleGrant.getIsWithAdmin();  //May be null in case of user provided JSON
								String roleNm = roleGrant.getName();
								// Only an explicit true adds the :WITH_ADMIN suffix to the name
								// sent to the command.
								if(isWithAdmin != null && isWithAdmin)
									roleNm += ":WITH_ADMIN";
								
	 							// Entries are joined with the [^] separator; R1 with admin
	 							// followed by R2 without gives "R1:WITH_ADMIN[^]R2".
	 							rolesTxt = (rolesTxt == null) ? roleNm : (rolesTxt+=(SEPARATOR+roleNm));
								emptyRoles = false;
								// roleNamesList keeps the bare name so the super-user lookup by
								// upper-cased role name can match it.
								roleNamesList.add(roleGrant.getName());
							}
						}
						
						
						// Unlike createUser, the validation data is fetched on every replace that
						// gets this far, because for an empty privilege list the current
						// super-user status must come from the repository.
						HashMap<String, String> dataForSuperUserValidation = svc.getDataForSuperUserValidation(pReplaceUserDetails.getName(), privNamesList, roleNamesList);

						// For an empty privilege list the user counts as a super user only when
						// the map says both UserFound and IsSuperUser are YES, ignoring case; for
						// a null list isUserSuperAdmin stays false, so the super-user rules are
						// not applied.
						if(emptyPermissions) {
							String userFoundTxt = dataForSuperUserValidation.get("UserFound");
							String isSuperUserTxt = dataForSuperUserValidation.get("IsSuperUser");
							isUserSuperAdmin = "YES".equalsIgnoreCase(userFoundTxt) && "YES".equalsIgnoreCase(isSuperUserTxt);						
						}
						
						// Super-user rules: no privilege the map marks as auto-assigned, no role
						// it marks as non-private, and no explicit false for password change.
						if(isUserSuperAdmin) {
							String inappropriatePrivsAssignTxt = null;
							String inappropriateRolesAssignTxt = null;
							
							for(String privNm : privNamesList) {
								//super user privilege itself, and privileges not auto-assigned to super users, are allowed
								if(privNm.equalsIgnoreCase("SUPER_USER") || !dataForSuperUserValidation.containsKey("AutoAssignedPrivName_" + privNm.toUpperCase())) 
									continue;
								
								// Flagged privileges are joined with ", ", so p1 and p2 give "p1,
								// p2".
								inappropriatePrivsAssignTxt = (inappropriatePrivsAssignTxt==null) ? privNm : (inappropriatePrivsAssignTxt+", "+privNm);
								
							}

							// A role is flagged when the map holds NonPrivateRoleName_ followed by
							// its upper-cased name; only key presence is checked.
							for(String roleNm : roleNamesList) {
								if(dataForSuperUserValidation.containsKey("NonPrivateRoleName_" + roleNm.toUpperCase())) {
									inappropriateRolesAssignTxt = (inappropriateRolesAssignTxt==null) ? roleNm : (inappropriateRolesAssignTxt+", "+roleNm);
								}
							}

							//below logic takes care of different possible combinations of invalid input for a super user
							if(inappropriatePrivsAssignTxt != null && inappropriateRolesAssignTxt != null) {
								// Only one super-user message is produced: the chain stops at the
								// first matching case, and the password-change rule is reached
								// only when no grant was flagged.
								outCode = CONST.RESP_CODE_INVALID_INPUT;
								outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_PRIVS_AND_ROLES", new Object[]{inappropriatePrivsAssignTxt, inappropriateRolesAssignTxt});
							} else if(inappropriatePrivsAssignTxt != null) {
								outCode = CONST.RESP_CODE_INVALID_INPUT;
								outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_PRIVS", new Object[]{inappropriatePrivsAssignTxt});
							} else if(inappropriateRolesAssignTxt != null) {
								outCode = CONST.RESP_CODE_INVALID_INPUT;
								outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_ROLES", new Object[]{inappropriateRolesAssignTxt});
							} else if(pReplaceUserDetails.getIsPasswordChangeAllowed() != null && !pReplaceUserDetails.getIsPasswordChangeAllowed()) {
								outCode = CONST.RESP_CODE_INVALID_INPUT;
								outMsg = CredentialUIUtils.getNLS("ERROR_SUPER_USER_CHANGE_PWD");
							}
						}
						
						//we have determined presence of invalid propagation policies, if invalidPropaPolicySet is non empty
						if(outMsg == null && invalidPropaPolicySet.size() > 0) {
							// Policy names are joined with ", " in set order and reported only
							// when no other message was set.
							String policyNames = null;
							for(String policyNm: invalidPropaPolicySet) {
								policyNames = (policyNames == null) ?  policyNm : (policyNames+=(", "+policyNm));
							}
							outCode = CONST.RESP_CODE_INVALID_INPUT;
							outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_PROPAG_POLICIES", new Object[]{policyNames});
						}
				}
				
				if(outMsg == null) {  //check for user's existence if no other validation error found
					// A last lookup by name; a false result is answered with the not-found code,
					// and the command is not run.
					boolean userExists = svc.isUserExist(pReplaceUserDetails.getName());
					if(!userExists) {
						outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
						outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND");
					}
				}
			}
			

			if (pReplaceUserDetails != null && outMsg==null ) { // run the command only if all validations passed
				
				//replace comma(,) with semicolon(;) before passing emails to the command
		        String emailsTxt = pReplaceUserDetails.getEmails();
		        // Commas become semicolons, as in createUser; the length check already ran on the
		        // comma-separated form.
		        if(emailsTxt != null) {
		        	emailsTxt = emailsTxt.replace(",", ";");
		        }
				// modify_user receives the name matched against the repository and the resolved
				// type; the other options are passed only when present in the body.
				CommandBuilder command = CommandBuilder.For("modify_user");
				command.pass("name", pReplaceUserDetails.getName());
				if(userAuthTypeToCmd == null) { userAuthTypeToCmd = "EM_USER"; } //provide the default user type
				command.pass("type", userAuthTypeToCmd);
				// Unlike createUser, a null or blank password is not passed at all.
				if (pReplaceUserDetails.getPassword() != null && !pReplaceUserDetails.getPassword().trim().isEmpty()) {
					command.pass("password", pReplaceUserDetails.getPassword());
				}
				if (emailsTxt != null) 
					command.pass("email", emailsTxt);
				if (pReplaceUserDetails.getDescription() != null)
					command.pass("desc", pReplaceUserDetails.getDescription());
				if (pReplaceUserDetails.getPasswordProfile() != null)
					command.pass("profile", pReplaceUserDetails.getPasswordProfile());
				if (pReplaceUserDetails.getExpirePasswordNow() != null) 
					command.pass("expired", pReplaceUserDetails.getExpirePasswordNow() + "");
				// Negated for the same reason as in createUser: allowed true becomes
				// prevent_change_password false.
				if (pReplaceUserDetails.getIsPasswordChangeAllowed() != null) 
					command.pass("prevent_change_password", !pReplaceUserDetails.getIsPasswordChangeAllowed() + "");
				
				if (pReplaceUserDetails.getDepartment() != null)
					command.pass("department", pReplaceUserDetails.getDepartment());
				if (pReplaceUserDetails.getCostCenter() != null)
					command.pass("cost_center", pReplaceUserDetails.getCostCenter());
				if (pReplaceUserDetails.getLineOfBusiness() != null)
					command.pass("line_of_business", pReplaceUserDetails.getLineOfBusiness());
				if (pReplaceUserDetails.getContact() != null)
					command.pass("contact", pReplaceUserDetails.getContact());
				if (pReplaceUserDetails.getLocation() != null)
					command.pass("location", pReplaceUserDetails.getLocation());
				
				// Three cases: an empty role list sends an empty roles value, a non-empty list
				// sends the joined names together with the [^] separator option, and a null list
				// sends no roles option.
				if(emptyRoles) {
					command.pass("roles", "");
				} else if (rolesTxt != null) {
					command.pass("roles", rolesTxt);
					command.pass("separator", "roles="+SEPARATOR);
				}
				
				// The same three cases for privileges; the separator and subseparator options are
				// sent only when inputs are present.
				if(emptyPermissions) {
					command.pass("privilege", "");
				} else if(privList != null && privList.size() > 0) {
					// iterate over input privileges and populate commands
					for(String pvPriv : privList) {
						command.pass("privilege", pvPriv);
					}
					command.pass("separator", "privilege="+SEPARATOR);
					command.pass("subseparator", "privilege="+SUBSEPARATOR);
				}
				// Reached only when every check passed, since the block requires a body and a null
				// outMsg.
				CLIResponse response = CommandInvoker.getInstance().invoke(command);
				if(response.isSuccess()) { 
					// Replace answers with the plain success code, not the create code used by
					// createUser.
					outCode = CONST.RESP_CODE_SUCCESS;
					outMsg = response.getOutput();
					
					// The updated user is read back by name and the first match is returned with a
					// Location of the form users/<id>.
					UserQueryCriteria userQryCriteria = new UserQueryCriteria();
					userQryCriteria.setName(pReplaceUserDetails.getName());
					QueryResultData queryResultData = svc.getUsers(userQryCriteria);
					List<UserModel> userModels = (List<UserModel>) queryResultData.getResultData();
					List<User> users = userModels.stream().map(e -> User.from(e)).collect(Collectors.toList());
					User user = users.get(0);
					String locationUrl = "users/"+user.getId();
					String jsonOutput = null;
					ObjectMapper mapper = new ObjectMapper();
					try {
						mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
						jsonOutput = mapper.writeValueAsString(user);
					} catch(Exception e) {
						String errMsgToLog = "ERROR: Failed preparing User json, Message=" + e.getMessage();
						logger.severe(errMsgToLog, e);
				        String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"User"});
				        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
						return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
					}
					return Response.status(outCode).header("Location", locationUrl).entity(jsonOutput).build();
				} else {
					// A failed command becomes an internal server error with the command's error
					// text.
					outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
					outMsg = response.getError();
				}
			}

			// Reached after any validation failure or a failed command; both paths set outCode and
			// outMsg.
			ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
			return Response.status(outCode).entity(errorResponse).build();
		} catch(Throwable t) {
			return RestUtil.getErrorInProcessingRequest(t);
		}
	}




  // Lists users with optional filters and paging. A first request builds criteria from
  // nameContains, name, category, limit and sort; a later request sends the page token, which
  // carries all criteria, and the other query parameters are then ignored. The page of users, its
  // count and self, previous and next links are serialized as a UserCollection.
  @GET
  public Response listUsers(@QueryParam("nameContains") String nameContains, @QueryParam("name") String name,
      @QueryParam("category") String category, @QueryParam("limit") Integer limit, @QueryParam("page") String page,
      @QueryParam("sort") String sort)
  {
    try {

      // Either the manage-user or the manage-role privilege is enough to read the list, though the
      // error response names only USER_MGMT.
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
      // A page token replaces every other query parameter, so limit and category are validated
      // only on a first request.
      if (page == null) {
        // No page token, so prepare new criteria

        //check limit
        if (limit != null) {
          // limit must lie between 1 and MAX_DATA_FETCH_SIZE inclusive; 0 or a negative value is
          // refused, and a null limit is passed on as null.
          if (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE) {
            String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
            return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
          }
        }
        // The category is trimmed and, when non-blank, must be a known access type; a blank value
        // means no category filter.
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
        // Empty strings become null so they do not act as filters.
        userQueryCriteria.setNameLike((nameContains == null || nameContains.isEmpty()) ? null : nameContains);
        userQueryCriteria.setName((name == null || name.isEmpty()) ? null : name);
        userQueryCriteria.setCategory((categoryInput.isEmpty()) ? null : categoryInput);
        userQueryCriteria.setLimit(limit);
        if (sort != null) {
          // sort is split on commas into a field list, so "a,b" becomes [a, b]; the field names
          // are not checked here.
          userQueryCriteria.setSortBy(Arrays.asList(sort.split(",")));
        }
      }
      else {
        // It's page token for current page request, use the criteria from page token
        try {
          // The token decodes back into the criteria that produced it; any decoding failure is
          // logged and answered with the invalid-input code.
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
        // A service failure is logged and answered as an internal server error with a generic
        // localized message.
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
      // Each model becomes a UserSummary; the count is the size of this page, not a total.
      userSummaryList = userModels.stream().map(e -> UserSummary.from(e)).collect(Collectors.toList());
      if (userSummaryList != null) {
        countInCurrentFetch = userSummaryList.size();
      }

      //Prepares current page Url
      String currentPageUrl = null;
      // Links are built on the controller's base URL, so the page token is the only state a client
      // sends back.
      currentPageUrl = RestUtil.getUriBuilder().path(UserController.class).toString();

      // prepare pagination tokens and link URLs
      Map<String, Link> linksMap = null;
      try {
        // Search details are cleared again so that no token built here embeds them.
        userQueryCriteria.setUserSearchDetails(null);
        // Cursor-style links: the previous token comes from the first cursor pointers of this
        // result and the next token from the last.
        linksMap = getLinks(queryResultData, userQueryCriteria, currentPageUrl);
      }
      catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for Users, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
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
      return (RestUtil.getErrorInProcessingRequest(t));
    }

  }

  // Searches users by exactly one kind of criteria in the body: a list of user ids, a privilege
  // criteria, or user properties such as name, email or category matches. Paging works as in
  // listUsers, except that the body is applied on every request, including requests that carry a
  // page token, because tokens are built without the search details.
  @POST
  @Path("actions/search")
  public Response searchUsers(UserSearchDetails userSearchDetails, @QueryParam("limit") Integer limit,
      @QueryParam("page") String page, @QueryParam("sort") String sort)
  {
    //return Response dto type for errors
    ErrorResponse errorResponse = null;
    String errMsgToRes = null;

    // Same rule as listUsers: the manage-user or the manage-role privilege grants access.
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
      // User ids count as search input only when the array is non-empty.
      userIdsInputFound = (userSearchDetails.getUserIds() != null && userSearchDetails.getUserIds().length > 0);

      //check if normal user property criteria is input for search
      if (!this.verifySearchAttributeInputArray(userSearchDetails, 0).isEmpty() || userSearchDetails.getCategory() != null && !userSearchDetails.getCategory().isEmpty()) {
        // Called with size 0, the helper returns a name whenever any property array has at least
        // one entry; a non-empty category also counts as property input.
        userPropsInputFound = true;
      }

      //check if privilege criteria is input for search
      UserSearchPrivilegeCriteria privSrchCriteria = userSearchDetails.getPrivilegeCriteria();
      // Privilege criteria count only when a privilege name is given; a blank name is refused at
      // once rather than ignored.
      if (privSrchCriteria != null && privSrchCriteria.getPrivilegeName() != null) {
        if (privSrchCriteria.getPrivilegeName().trim().isEmpty()) {
          errMsgToRes = CredentialUIUtils.getNLS("ERROR_NO_PRIVILEGE_NAME_INPUT");
          errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
        else {
          privCriteriaInputFound = true;
          String secResourceId = userSearchDetails.getPrivilegeCriteria().getSecureResourceId();
          // The secure resource id is optional, but when present and non-empty it must be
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
      // A missing body, or one whose arrays are all empty and whose privilege criteria has no
      // name, is refused.
      errMsgToRes = CredentialUIUtils.getNLS("ERROR_NO_SEARCH_INPUT");
      errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
      return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
    }

    //Verifies that only one type of search criteria is present:
    // -> Search by userIds, Or
    // -> Search by privilege criteria, Or
    // -> Search by user properties like name, display name etc.
    int typesOfSearchFound = (userIdsInputFound ? 1 : 0) + (privCriteriaInputFound ? 1 : 0) + (userPropsInputFound ? 1 : 0);
    // Each kind found adds one; ids together with nameMatches give 2 and are refused, so a request
    // must use exactly one kind.
    if (typesOfSearchFound != 1) {
      errMsgToRes = CredentialUIUtils.getNLS("ERROR_MULTIPLE_SEARCH_CRITERIA_INPUT");
      errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
      return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
    }

    //Validates the maximum number of arguments for name attributes
    if (userPropsInputFound) {
      // At most five entries per property array; the first array in the helper's fixed order that
      // has six or more is named in the message, so six emailMatches give "emailMatches".
      String errorPropName = this.verifySearchAttributeInputArray(userSearchDetails, 5);
      if (!errorPropName.isEmpty()) {
        errMsgToRes = CredentialUIUtils.getNLS("ERROR_MAXINPUT_EXCEED", new Object[]{errorPropName});
        errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }
    }

    //Validates authenticationTypes 
    if (userPropsInputFound && userSearchDetails.getAuthenticationTypes() != null && userSearchDetails.getAuthenticationTypes().length > 0) {
      // Each authentication type must equal one of the three enum names exactly; contains()
      // compares with case, unlike the case-insensitive comparisons in createUser and replaceUser.
      List<String> authenticationTypes = new ArrayList<String>();
      authenticationTypes.add(AuthenticationType.REPOSITORY.getName());
      authenticationTypes.add(AuthenticationType.SSO.getName());
      authenticationTypes.add(AuthenticationType.ENTERPRISE.getName());
      // allMatch is true for every element in the list, so one unknown value such as "x" fails the
      // whole request.
      boolean isValidAuthTypes = Arrays.stream(userSearchDetails.getAuthenticationTypes()).allMatch(value -> authenticationTypes.contains(value));
      if (!isValidAuthTypes) {
        errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_VALUES_SEARCH", new Object[]{"authenticationTypes"});
        errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }
    }

    //valdiates search criteria has a valid category

    if (userPropsInputFound && userSearchDetails.getCategory() != null) {
      // An empty category passes; a non-empty one must be a known access type.
      boolean isValid = true;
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
      // Name filters stay null here because the filtering comes from the search details attached
      // below.
      userQueryCriteria = new UserQueryCriteria();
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
        // The token restores limit, sort and cursor state; the search body is attached afterwards
        // from the request.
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
      // A service failure is logged and answered with a generic internal-error message.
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
    // The page URL combines the class path with this method's search path, so the links point back
    // at the search endpoint.
    currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(UserController.class).path(UserController.class, "searchUsers").toString()).toString();

    // prepare pagination tokens and link URLs
    Map<String, Link> linksMap = null;
    try {
      // The search details are removed before tokens are built, so tokens stay free of the body;
      // the next request must post the same body again, and it is attached after decoding above.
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




    // Returns one user by id, optionally expanding the sub-resources named in the comma-separated
    // expand parameter. A user may always read their own record; reading anyone else's needs the
    // manage-user privilege.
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

            // One service object serves both the name lookup used for the access check and the
            // fetch of the user.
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
            // The id is resolved to a name and compared with the caller's name; for an unknown id
            // the name is null and never equals the caller, so the privilege check decides whether
            // the not-found answer is reached.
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
            // expand is split on commas, so "a,b" asks for sub-resources a and b; a null or empty
            // value asks for none.
            if (expand != null && !expand.isEmpty()) {
                userQryCriteria.setIncludeSubResources(Arrays.asList(expand.split(",")));
            }

            // Get the User [We shall be expecting the exact one]
            UserModel userModel = null;
            try {
                // A thrown exception is a server error; a null result, handled below, is the
                // not-found case.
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

            // User.from maps the model to the response schema, which is then serialized with null
            // fields left out.
            User user = User.from(userModel);

            // Generate json for the output
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            try {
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
            // Self-access rule as in getUser: the caller's own grants are readable without the
            // manage-user privilege.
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

            // A first request builds criteria from the query parameters; a later one decodes the
            // token and puts the user id back, since tokens are built without it.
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
                // The condition keeps null and non-empty values and turns an empty string into
                // null, so name= is treated as no filter.
                roleGrantQryCriteria.setName((name == null || !name.isEmpty()) ? name : null);
                roleGrantQryCriteria.setNameLike((nameContains == null || !nameContains.isEmpty())
                        ? nameContains : null);
                roleGrantQryCriteria.setLimit(limit);
                // The path user id scopes the query; it passed the hexadecimal check, so it is
                // never empty here.
                roleGrantQryCriteria.setUserId((userId == null || !userId.isEmpty())
                        ? userId : null);

                if (sortBy != null) {
                    roleGrantQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
                }

            } else { // Not first fetch
                // Get Criteria used in previous fetch from page token.
                try {
                    roleGrantQryCriteria
                            = (RoleGrantQueryCriteria) RoleGrantQueryCriteria.decodeCriteria(page,
                                    RoleGrantQueryCriteria.class.getName());

                    // Tokens are built with the user id cleared, so the id from the path is put
                    // back after decoding; the path always decides which user's grants are read.
                    roleGrantQryCriteria.setUserId(userId);
                    currentPageToken = page;
                } catch (Exception e) {
                    String errMsgToLog = "ERROR: Failed to parse page token for RoleGrants for the User, Message=" + e.getMessage();
                    logger.severe(errMsgToLog, e);

                    String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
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
                // A null result from the service is treated as an unknown user and answered with
                // the not-found code.
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();
            }

            List<RoleGrantModel> roleGrantModels = (List<RoleGrantModel>) queryResultData.getResultData();
            // Converts the models to summaries; the count below is the size of this page.
            roleGrants = RoleGrantSummary.from(roleGrantModels);

            // Count of data being sent back [Data being sent back for now]
            if (roleGrants != null) {
                countInCurrentFetch = roleGrants.size();
            }

            // Url of the current page - .../users/userId/roleGrants
            String currentPageUrl = Paths.get(RestUtil.getUriBuilder().
                    path(UserController.class).toString(), userId, "roleGrants").toString();

            Map<String, Link> linksMap = null;
            try {
                // Obtain navigation Links 
                roleGrantQryCriteria.setUserId(null);
                // Cursor-style links on users/<id>/roleGrants, built from the criteria with the
                // user id removed just above.
                linksMap = getLinks(queryResultData, roleGrantQryCriteria, currentPageUrl);

            } catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to prepare page tokens for RoleGrants for User, Message=" + e.getMessage();
                String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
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
            // Self-access rule as in getUser: a user may list their own privilege grants without
            // the manage-user privilege.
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

            // On a first request the filters come from query parameters; otherwise the token
            // supplies them and the path id is put back.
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
                // Empty strings become null while null and non-empty values pass unchanged; the
                // same rule is applied to name, user id and resource type below.
                privGrantQryCriteria.setNameLike((nameContains == null || !nameContains.isEmpty())
                        ? nameContains : null);
                privGrantQryCriteria.setName((name == null || !name.isEmpty())
                        ? name : null);
                privGrantQryCriteria.setLimit(limit);
                privGrantQryCriteria.setUserId((userId == null || !userId.isEmpty())
                        ? userId : null);
                privGrantQryCriteria.setResourceType((secureResourceType == null || !secureResourceType.isEmpty())
                        ? secureResourceType : null);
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
                    // The user id is restored from the path after decoding because tokens are
                    // built with it cleared.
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

                // The service returns the grants together with their resource links; a null result
                // means the user was not found.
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
                // A null result is answered with the not-found code and the user-not-found
                // message.
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND,
                        errMsgToRes);
                return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();
            }

            // Calculate count of data being sent back
            List<PrivilegeGrantModel> privGrantsModel = (List<PrivilegeGrantModel>) queryResultData.getResultData();
            // Summaries are built with the grantee kind "User" and the path id.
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
                // The user id is cleared before tokens are built, matching the restore done when a
                // token is decoded.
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





  // Lists the secure resources a user holds under one privilege. Paging here is offset-based: the
  // page is fetched with the criteria, a total count is then read from the same service object,
  // and previous and next offsets are computed from offset, limit and that total before being
  // encoded as tokens.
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
      // The name is used only for the self-access check; an unknown id gives null, which never
      // equals the caller.
      String userNameOfId= svc.getUserName(userId);

      boolean isCurrentUserIdGiven = currentUser.equals(userNameOfId);
      // Other users' data requires the manage user privilege
      if ( (!isCurrentUserIdGiven)  && (!RestUtil.currentEMUserHasManageUserPrivilege()) ) {
        String  errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
                                          new MissingPrivilegeSummary[] {RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
        return getErrorResponse(errorResponse);
      }

      ResourceQueryCriteria rsrcQueryCriteria = null;
      // A second service object performs the fetch and then reports the total; both calls go to
      // this instance, total after fetch, because the offset links below need that total.
      UserService   userService = new UserService();
      List<SecureResourceSummary> l_objInstList = null;
      int l_totalDataInDB = 0;
      String currentPageToken = null;

      if (page == null) {
        if ( (limit != null) && ((limit < 1) || (limit > CONST.MAX_DATA_FETCH_SIZE)) ) {
          String  errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[] { "limit", 1, CONST.MAX_DATA_FETCH_SIZE });
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }

        rsrcQueryCriteria = new ResourceQueryCriteria();
        // Here the condition turns only an empty string into null; null and non-empty values pass
        // unchanged.
        rsrcQueryCriteria.setNameLike((nameContains!=null && nameContains.isEmpty())?null:nameContains);
        rsrcQueryCriteria.setName((name!=null && name.isEmpty())?null:name);
        // The type query parameter filters by resource subtype.
        rsrcQueryCriteria.setSubtype((type!=null && type.isEmpty())?null:type);
        rsrcQueryCriteria.setLimit(limit);
        if (sortBy != null) {
          rsrcQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
        }
      } else {
        try {
          // The token decodes into the full criteria, including its offset; a decoding failure is
          // answered with the invalid-input code.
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
        // The count is the size of this page; the total only drives the links.
        countInCurrentFetch = l_objInstList.size();
      } catch(Exception e) {
        String  err_msg = "Failed to get Secure Resources of the User, Error=" + e.getMessage();
        // A failure whose message contains that error code is answered as an invalid privilege
        // name with the invalid-input code; every other failure is logged and returned as a 500
        // whose body is the plain message text.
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
        // The offset defaults to 0 on a first request; the limit is read from the criteria.
        Integer pOffset = rsrcQueryCriteria.getOffSet();
        pOffset = (pOffset == null) ? 0 : pOffset;
        int pLimit = rsrcQueryCriteria.getLimit();

        Integer nextOffSet = null;
        Integer prevOffSet = null;
        int totalSize = l_totalDataInDB;

        // A next offset exists while rows remain past this page: total 45, offset 20 and limit 10
        // give next 30; with total 30 there is none, since 30 is not greater than 30.
        if ((totalSize) > (pOffset + pLimit))
          nextOffSet = pOffset + pLimit;
        // A previous offset exists when stepping back stays at or above 0: offset 20 with limit 10
        // gives 10, offset 10 gives 0, and offset 5 gives none because 5 - 10 is negative.
        if (0 <= (pOffset - pLimit))
          prevOffSet = pOffset - pLimit;

        String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(UserController.class)
                                  .toString(), userId, "privilegeGrants", privilegeName, "secureResources").toString();

        rsrcQueryCriteria.setResourceType(null);   // Clear resource type before building page tokens

        if (prevOffSet != null) {
          // Each direction works on a copy, so the current criteria keep their own offset for the
          // self token.
          ResourceQueryCriteria rsrcQueryCriteriaForPrev = rsrcQueryCriteria.copy();
          rsrcQueryCriteriaForPrev.setOffSet(prevOffSet);
          // Passing null result data makes the helper encode the criteria with direction and
          // cursor fields cleared, leaving the offset as the only position.
          prevPageToken = getPrevPageToken(null, rsrcQueryCriteriaForPrev);
        }
        if (nextOffSet != null) {
          ResourceQueryCriteria rsrcQueryCriteriaForNext = rsrcQueryCriteria.copy();
          rsrcQueryCriteriaForNext.setOffSet(nextOffSet);
          nextPageToken = getNextPageToken(null, rsrcQueryCriteriaForNext);
        }
        // The self token encodes the criteria with this page's offset.
        currentPageToken = getCurrentPageToken(rsrcQueryCriteria);
        linksMap = getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
      } catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for Secure Resources of the User, Message=" + e.getMessage();
        String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        logger.severe( errMsgToLog, e);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }

      // Now, let's prepare the full object
      SecureResourceCollection resourceList = new SecureResourceCollection();
      resourceList.setUserName(null);   // User name is not populated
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

      return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

    } catch(Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }

  // Reports the state of an asynchronous user delete started by deleteUser. The task status picks
  // the HTTP code: NOT_FOUND gives not found, NOT_APPLICABLE gives invalid input, and any other
  // status gives success; in every case the body is the serialized task.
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
      // The task object serves both the status check and the response body.
      DeleteUserTask deleteUserTask = svc.getDeleteUserStatus(userId);
      String responseMsg = null;
      Integer responseCode = null;
      // Status strings are compared exactly, with case.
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

      // The task JSON is the body whichever code was chosen.
      return Response.status(responseCode).entity(jsonOutput).build();
    } catch(Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }

  // Lists objects owned by a user with offset paging, as in listSecureResources: fetch the page,
  // read the total from the same service object, then derive previous and next offsets. Reading
  // needs the manage-user privilege, even for the caller's own objects.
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
        if ( (limit != null) && ((limit < 1) || (limit > CONST.MAX_DATA_FETCH_SIZE)) ) {
          String  errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[] { "limit", 1, CONST.MAX_DATA_FETCH_SIZE });
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }

        rsrcSubtypeQryCriteria=new ResourceSubtypeQueryCriteria();
        // An empty string becomes null; other values pass unchanged.
        rsrcSubtypeQryCriteria.setNameLike((nameContains!=null && nameContains.isEmpty())?null:nameContains);
        rsrcSubtypeQryCriteria.setName((name!=null && name.isEmpty())?null:name);
        rsrcSubtypeQryCriteria.setLimit(limit);
        if (sortBy != null) {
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
        // Each model becomes a UserOwnedObjectSummary; the total is read from the same service
        // right after.
        l_userOwnedObjects = userOwnedObjModelList.stream().map(e -> UserOwnedObjectSummary.from(e)).collect(Collectors.toList());

        // Then, fetch total data count from DB
        l_totalDataInDB = userService.getUserOwnedObjectsCount();
        countInCurrentFetch = l_userOwnedObjects.size();
      } catch(Exception e) {
        String err_msg = "Failed to get User Owned Objects data, Error=" + e.getMessage();
        logger.severe( err_msg, e);
        // The 500 body here is the plain text message, not an ErrorResponse.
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

        // Same offset rule: total 25, offset 10 and limit 10 give next 20 and previous 0.
        if ((totalSize) > (pOffset + pLimit))
          nextOffSet = pOffset + pLimit;
        if (0 <= (pOffset - pLimit))
          prevOffSet = pOffset - pLimit;

        // Links point at users/<id>/ownedObjects.
        String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(UserController.class).toString(),
                                          userId, "ownedObjects").toString();

        if (prevOffSet != null) {
          ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForPrev = rsrcSubtypeQryCriteria.copy();
          rsrcSubtypeQueryCriteriaForPrev.setOffSet(prevOffSet);
          prevPageToken = getPrevPageToken(null, rsrcSubtypeQueryCriteriaForPrev);
        }
        if (nextOffSet != null) {
          ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForNext = rsrcSubtypeQryCriteria.copy();
          rsrcSubtypeQueryCriteriaForNext.setOffSet(nextOffSet);
          nextPageToken = getNextPageToken(null, rsrcSubtypeQueryCriteriaForNext);
        }

        // The self token encodes the criteria with this page's offset.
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







	
	// Returns every active session of a user in one response, with no paging and no links; the
	// count is the number of sessions returned. Needs the manage-user privilege.
	@GET
    @Path("{userId}/activeSessions")	
	public Response listActiveSessions(@PathParam("userId") String userId) {

		try {

			//validate userId
			if(!RestUtil.isIdHexaDecimal(userId)) {
				
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse).build();
			}

			if (!RestUtil.currentEMUserHasManageUserPrivilege()) {
				String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] {RestUtil.getCurrentEMUser()});
				MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(
						CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[] {
								RestUtil.getPrivilegeForErrorResponse("USER_MGMT") });
				return getErrorResponse(errorResponse);
			}
			
			
			UserService svc = new UserService();

			// The service returns the session models for the id; each becomes an
			// ActiveSessionSummary.
			List<ActiveSessionModel> activeSessionModels = svc.getUserActiveSessions(userId);
			int countOfSessions = 0;
			List<ActiveSessionSummary> sessionSummaryList = null;

			//convert to rest api output	
			sessionSummaryList = activeSessionModels.stream().map(e -> ActiveSessionSummary.from(e))
					.collect(Collectors.toList());
			
			if(sessionSummaryList != null) {
				countOfSessions = sessionSummaryList.size();
			}
			
			
			// The collection has count and items only, since the full list is returned at once.
			ActiveSessionCollection sessionCollection = new ActiveSessionCollection();
			sessionCollection.setCount(countOfSessions);
			sessionCollection.setItems(sessionSummaryList);
			String jsonOutput = null;

			ObjectMapper mapper = new ObjectMapper();
			try {

				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput = mapper.writeValueAsString(sessionCollection);					

			} catch (Exception e) {

				String errMsgToLog = "ERROR: Failed preparing User Active Sessions, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);

				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Active User Sessions"});
				
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue(), errMsgToRes);

				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue()).entity(errorResponse).build();
			}
			return Response.status(CONST.RESP_CODE_SUCCESS.intValue()).entity(jsonOutput).build();

		} catch (Throwable t) {

			return RestUtil.getErrorInProcessingRequest(t);
		}

	}

	// Builds navigation links from a cursor-based result: the previous token comes from the first
	// cursor pointers, the next from the last, and the self token from the criteria as given.
	// Callers clear request-only fields such as user ids or search details first, since every
	// token encodes the whole criteria.
	public static Map<String, Link> getLinks(QueryResultData queryResultData, QueryCriteria queryCriteria,
			String pageUrl) throws Exception {

		String prevPageToken = getPrevPageToken(queryResultData, queryCriteria);
		String nextPageToken = getNextPageToken(queryResultData, queryCriteria);
		String currentPageToken = getCurrentPageToken(queryCriteria);

		Map<String, Link> linksMap = getLinks(prevPageToken, nextPageToken, currentPageToken, pageUrl);
		return linksMap;
	}

	// Assembles the link map from ready tokens. self is always present, with ?page=<token> when a
	// current token exists; previous and next appear only for non-null tokens. For base
	// users/ab12/roleGrants and next token T, next is users/ab12/roleGrants?page=T.
	public static Map<String, Link> getLinks(String prevPageToken, String nextPageToken, String currentPageToken,
			String pageUrl) throws Exception {

		HashMap<String, Link> linksMap = new HashMap<String, Link>();

		if (currentPageToken != null) {
			linksMap.put("self", new Link(pageUrl + "?page=" + currentPageToken));
		} else {
			linksMap.put("self", new Link(pageUrl));
		}

		if (prevPageToken != null) {
			linksMap.put("previous", new Link(pageUrl + "?page=" + prevPageToken));
		}

		if (nextPageToken != null) {
			linksMap.put("next", new Link(pageUrl + "?page=" + nextPageToken));
		}
		return linksMap;
	}

	// Three outcomes: with result data and at least one first-cursor pointer, the token encodes a
	// copy moving backward from those pointers; with result data but no pointers the result is
	// null and no previous link appears; with null result data, as the offset-based callers pass,
	// the copy is encoded with direction and cursor fields cleared.
	public static String getPrevPageToken(QueryResultData queryResultData, QueryCriteria queryCriteria)
			throws Exception {

		String prevPageToken = null;
		List<CursorField> firstCursorPointers = null;

		if (queryResultData != null) {
			firstCursorPointers = queryResultData.getFirstCursorPointers();
		} else {
			// no result data: token carries no direction and no cursor positions
			QueryCriteria qryCritForPrevPage = queryCriteria.copy();
			qryCritForPrevPage.setMoveForward(null);
			qryCritForPrevPage.setCursorFields(null);
			prevPageToken = QueryCriteria.encodeCriteria(qryCritForPrevPage);

		}
		if (firstCursorPointers != null && firstCursorPointers.size() > 0) {
			// A copy is changed so the caller's criteria, later encoded as the self token, keep
			// their own direction and cursor.
			QueryCriteria qryCritForPrevPage = queryCriteria.copy();
			qryCritForPrevPage.setMoveForward(false);
			qryCritForPrevPage.setCursorFields(firstCursorPointers);
			prevPageToken = QueryCriteria.encodeCriteria(qryCritForPrevPage);
		}
		return prevPageToken;
	}

	// Mirror of getPrevPageToken using the last cursor pointers and forward direction; a result
	// with no last pointers yields null, so no next link.
	public static String getNextPageToken(QueryResultData queryResultData, QueryCriteria queryCriteria)
			throws Exception {

		String nextPageToken = null;
		List<CursorField> lastCursorPointers = null;
		if (queryResultData != null) {
			lastCursorPointers = queryResultData.getLastCursorPointers();
		} else {
			QueryCriteria qryCritForNextPage = queryCriteria.copy();
			qryCritForNextPage.setMoveForward(null);
			qryCritForNextPage.setCursorFields(null);
			nextPageToken = QueryCriteria.encodeCriteria(qryCritForNextPage);
		}
		if (lastCursorPointers != null && lastCursorPointers.size() > 0) {
			QueryCriteria qryCritForNextPage = queryCriteria.copy();
			qryCritForNextPage.setMoveForward(true);
			qryCritForNextPage.setCursorFields(lastCursorPointers);
			nextPageToken = QueryCriteria.encodeCriteria(qryCritForNextPage);
		}
		return nextPageToken;
	}

	// A null criteria gives no token, and getLinks then builds a self link without a page
	// parameter.
	public static String getCurrentPageToken(QueryCriteria queryCriteria) throws Exception {

		String currentPageToken = null;
		if (queryCriteria != null) {
			currentPageToken = UserQueryCriteria.encodeCriteria(queryCriteria);
		}
		return currentPageToken;
	}

	// Serializes an error object with null fields left out and uses its code as the HTTP status;
	// if serialization fails, the object itself is returned as the entity with the same status.
	public static Response getErrorResponse(ErrorResponse errorResponseObject) {

		ObjectMapper mapper = new ObjectMapper();
		String jsonOutput = null;
		ErrorResponse errorResponse = null;

		try {

			mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			jsonOutput = mapper.writeValueAsString(errorResponseObject);

			// getCode yields text here, so it is parsed back into the status number.
			return Response.status(Integer.parseInt(errorResponseObject.getCode())).entity(jsonOutput).build();

		} catch (Exception e) {
			// serialization failed: return the error object itself as the entity
			return Response.status(Integer.parseInt(errorResponseObject.getCode())).entity(errorResponseObject).build();
		}
	}	
	
	// Checks the create fields name, externalId, description, costCenter, department,
	// lineOfBusiness, location, contact, passwordProfile and emails in that order, joining every
	// failing message with a newline; null means all are within limits. A 300-character name plus
	// a 200-character contact give two lines.
	private String validateContentLength(CreateUserDetails pCreateUserDetails) {
		
		String errMsgOut = null;
		String errMsg = null;
		String action = "createUser";
		
		CreateUserDetails in = pCreateUserDetails;
		
		errMsg = getContentLengthError(action, "name", in.getName()); 
		// Appends errMsg when present: the first message starts the text, later ones follow after
		// a newline, and a null errMsg leaves the text unchanged.
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);
		
		errMsg = getContentLengthError(action, "externalId", in.getExternalId()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);
		
		errMsg = getContentLengthError(action, "description", in.getDescription()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "costCenter", in.getCostCenter()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "department", in.getDepartment()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "lineOfBusiness", in.getLineOfBusiness()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "location", in.getLocation()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					
		
		errMsg = getContentLengthError(action, "contact", in.getContact()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "passwordProfile", in.getPasswordProfile()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					
		
		errMsg = getContentLengthError(action, "emails", in.getEmails()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		return errMsgOut;
	}
	
	
	// Same collection for replaceUser, without name and externalId.
	private String validateContentLength(ReplaceUserDetails pReplaceUserDetails) {
		
		String errMsgOut = null;
		String errMsg = null;
		String action = "replaceUser";
		
		ReplaceUserDetails in = pReplaceUserDetails;
		
		errMsg = getContentLengthError(action, "description", in.getDescription()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "costCenter", in.getCostCenter()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "department", in.getDepartment()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "lineOfBusiness", in.getLineOfBusiness()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "location", in.getLocation()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					
		
		errMsg = getContentLengthError(action, "contact", in.getContact()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "passwordProfile", in.getPasswordProfile()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					
		
		errMsg = getContentLengthError(action, "emails", in.getEmails()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		return errMsgOut;
	}
	
	// Returns a localized message when the value is too long, else null. Null or empty values
	// always pass; an action other than createUser or replaceUser, or an attribute name not listed
	// below, also yields null.
	private String getContentLengthError(String action, String attributeName, String attributeValue) {
		
		String errMsg = null;
		String aNm = attributeName;
		String aVal = attributeValue;
		
		// Returning early for null or empty values means optional fields the caller left out are
		// never measured.
		if(aVal == null || aVal.isEmpty()) return null;
		
		if("createUser".equals(action) || "replaceUser".equals(action)) {
							
			// name and externalId allow 256 characters: 256 passes and 257 fails.
			if("name".equals(aNm)) {
				int maxLength = 256;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"name", ""+maxLength});
				}
			}	else 	if("externalId".equals(aNm)) {
				int maxLength = 256;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"externalId", ""+maxLength});
				}
			}	else 	if("description".equals(aNm)) {
				// description allows 4000 characters.
				int maxLength = 4000;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"description", ""+maxLength});
				}
			}	else 	if("costCenter".equals(aNm)) {
				// costCenter, department, lineOfBusiness and location each allow 1024 characters.
				int maxLength = 1024;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"costCenter", ""+maxLength});
				}									
			}	else 	if("department".equals(aNm)) {
				int maxLength = 1024;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"department", ""+maxLength});
				}									
			}	 else 	if("lineOfBusiness".equals(aNm)) {
				int maxLength = 1024;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"lineOfBusiness", ""+maxLength});
				}									
			}	 else 	if("location".equals(aNm)) {
				int maxLength = 1024;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"location", ""+maxLength});
				}									
			}	 else 	if("contact".equals(aNm)) {
				// contact allows 128 characters.
				int maxLength = 128;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"contact", ""+maxLength});
				}									
			}	 else 	if("passwordProfile".equals(aNm)) {
				int maxLength = 128;
				if(aVal.length() > maxLength) {
					// The message labels this field as "profile" rather than passwordProfile.
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"profile", ""+maxLength});
				}									
			}	 else 	if("emails".equals(aNm)) {
				int maxLength = 128;
				// Emails are checked one address at a time after splitting on commas, each limited
				// to 128 characters; every over-long address is listed, joined with ", ". The
				// callers run this before turning commas into semicolons.
				String[] mailIdArr = aVal.split(",");
				
				String idsExceedingLength = null;
				
				for(String mailId:mailIdArr) {
					if(mailId.length() > maxLength) {
						idsExceedingLength = (idsExceedingLength == null)?(mailId):(idsExceedingLength + ", " + mailId);
					}
				}
				
				if(idsExceedingLength != null) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EMAIL_EXCEEDS_MAX_LENGTH", new Object[] {"emails", ""+maxLength, idsExceedingLength });
				}									
			}	 
					
		}
		
		return errMsg;
	}	




	/**
	 * Handles the {@code userId/excludedRoles} path, which lists all the roles that are excluded for the user
	 * This API supports filtering, sorting and pagination
	 * 
	 * Filtering:
	 * 		Filter the roles based on name and name like
	 * 
	 * Sorting:
	 * 		sort the roles by the given comma separated fields
	 * 
	 * Pagination:
	 * 		The pagination links to the next and previous pages are provided
	 * 
	 * @param userId  				The user identifier (Guid)
	 * @param nameContains   		Return the roles containing string
	 * @param name       			Return a role with the given match string
	 * @param limit      			Limit the number of returned items
	 * @param page       			Paging token generated previously
	 * @param sort       			Sort by provided field
	 * 
	 * @return javax.ws.rs.core.Response
	 */
    @GET
    @Path("{userId}/excludedRoles") 
	public Response listExcludedRoles(@PathParam("userId") String userId
			                          ,@QueryParam("nameContains") String nameContains
			                          ,@QueryParam("name") String name
			                          ,@QueryParam("limit") Integer limit
			                          ,@QueryParam("page") String page
			                          ,@QueryParam("sort") String sort
			                          )
	{
		try
		{
			//If the userId is not a valid hex decimal
			String errMsgToRes;
			ErrorResponse errorResponse;
			
			if(!RestUtil.isIdHexaDecimal(userId))
			{		
				// The varargs form of getNLS is used here, with the id as the single argument.
				errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", userId );		

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

				return  Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();	
			}		
				
			//check if the EM user has the privilege to access this API
			if(!RestUtil.currentEMUserHasManageUserPrivilege() )
			{
				String currentEMUserName = RestUtil.getCurrentEMUser();

				errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", currentEMUserName );		

				MissingPrivErrorResponse errorResponse1 = new MissingPrivErrorResponse(
						CONST.RESP_CODE_INSUFFICIENT_PRIV
						, errMsgToRes
						, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});

				return  getErrorResponse(errorResponse1);			
			}
			
			//Validate User Id
			UserService userSvc = new UserService();
							
			String userNameInRepos = null;			

			try
			{
				userNameInRepos = userSvc.getUserName(userId);
				
				// An unknown user is answered here with the invalid-input code.
				if(userNameInRepos == null)
				{
					errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND");
					
					errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					
					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}
			}
			catch(Exception e)
			{
				// A lookup exception becomes a 500 whose message RestUtil extracts from the
				// exception text.
				errMsgToRes = RestUtil.getErrorTextFromStack(e.getMessage());
				
				errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				
				logger.severe(errMsgToRes,e);
				
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}
		    
		   
		    
			//fetch the role list
	        List<RoleSummary> roles = null;
	        int countInCurrentFetch = 0;
	        
			RoleQueryCriteria roleQueryCriteria = null;
			
			String currentPageToken = null;
			
			if(page == null)
			{
				// It is first call, Prepare the query criteria based on request parameters

				// limit parameter is applicable only for the first call, for subsequent calls it 
				// will be taken from the token
				if(limit != null)
				{
					// Range 1 to MAX_DATA_FETCH_SIZE inclusive, as in the other list handlers.
					if(limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)
					{
						errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", "limit"
								, 1, CONST.MAX_DATA_FETCH_SIZE);

						errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

						return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();												
					}
				}
				
				roleQueryCriteria = new RoleQueryCriteria(); 

				// Only an empty string becomes null; null and non-empty values pass unchanged.
				roleQueryCriteria.setNameLike( (nameContains != null && nameContains.isEmpty()) ? null : nameContains);

				roleQueryCriteria.setName((name != null && name.isEmpty()) ? null : name);

				roleQueryCriteria.setLimit(limit);

				if(sort != null)
				{
					roleQueryCriteria.setSortBy(Arrays.asList(sort.split(",")));
				}
				
			}
			else
			{
				try 
				{
					// The token restores the full role criteria; the user filter is applied after
					// both branches.
					roleQueryCriteria = (RoleQueryCriteria) RoleQueryCriteria.decodeCriteria(page, RoleQueryCriteria.class.getName());
					
					currentPageToken = page;
				}
				catch (Exception e) 
				{						
					String errMsgToLog = "ERROR: Failed to parse page token for Excluded Roles, Message=" + e.getMessage();

					logger.severe(errMsgToLog, e);

					errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");

					errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}
			}

			// Set after both branches, so decoded criteria are tied to the path user too; it is
			// cleared again before tokens are built.
			roleQueryCriteria.setUserIdForExcludedRoles(userId);
			
			// Role listing goes to RoleService, with the excluded-roles user id as the extra
			// filter.
			RoleService roleSvc = new RoleService();

			QueryResultData queryResultData = null;
			
			try
			{			
				queryResultData = roleSvc.getRoles(roleQueryCriteria);	
			}
			catch (Exception e) 
			{							
				String errMsgToLog = "ERROR: Failed to get list of Excluded Roles, Message=" + e.getMessage();

				logger.severe(errMsgToLog, e);

				errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_ROLE_LIST");

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);

				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}
			
			List<RoleModel> rolesModel = (List<RoleModel>) queryResultData.getResultData();
			
			// Each model becomes a RoleSummary; the count is this page's size.
			roles = rolesModel.stream().map(e -> RoleSummary.from(e)).collect(Collectors.toList());
			
			if(roles != null)
			{
				countInCurrentFetch = roles.size();
			}

			// Links point at users/<id>/excludedRoles.
			String currentPageUrl = Paths.get(RestUtil.getUriBuilder()
					.path(UserController.class).toString(), userId, "excludedRoles").toString();

			Map<String, Link> linksMap = null;

			try
			{
				//Need to set to null so that we don't pass this while preparing next and previous page parameters.
				roleQueryCriteria.setUserIdForExcludedRoles(null);

				linksMap = getLinks(queryResultData, roleQueryCriteria, currentPageUrl);
			}
			catch (Exception e)
			{
				String errMsgToLog = "ERROR: Failed to prepare page tokens for Excluded Roles, Message=" + e.getMessage();

				logger.severe(errMsgToLog, e);

				errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

				return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
			}

			//Create a role list object containing paginated data.
			RoleCollection roleList = new RoleCollection();

			roleList.setCount(countInCurrentFetch );

			roleList.setLinks(linksMap);

			roleList.setItems(roles);

			//Convert the role list object to json string

	        ObjectMapper mapper = new ObjectMapper(); 

	        String jsonOutput = null;

	        try
	        {
	        	mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

	        	jsonOutput = mapper.writeValueAsString(roleList);				
	        }
	        catch (Exception e) 
	        {
	        	String errMsgToLog = "ERROR: Failed preparing Excluded Roles json, Message=" + e.getMessage();

				logger.severe(errMsgToLog, e);

				errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE",  "Roles" );

				errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);

				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}         
	        


			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

		} 
		
		catch (Throwable t)
		{
			return RestUtil.getErrorInProcessingRequest(t);
		}		
	}

    /**
	 * Handles the {@code userId}/{secureResourceType}/grantedSecureResources path, which lists all 
	 * the Granted Secure Resources of the user
	 * This API supports filtering, sorting and pagination
	 *  
	 * Filtering:
	 * 		Filter the granted resources based on secureResourceType, subtype, name and name like 
	 * 
	 * Sorting:
	 * 		sort the granted secure resources by the given comma separated fields
	 * 
	 * Pagination:
	 * 		The pagination links to the next and previous pages are provided
	 * 
	 * @param userId  				The user identifier (Guid)
	 * @param secureResourceType   	The input secure resource type. For ex. CREDENTIAL
	 * @param name 					Return a secure resource with the given name
	 * @param nameContains 			Return a secure resource containing the string
	 * @param secureResourceSubtype For ex. keyValue
	 * @param page 					Generated by previous request with GET method
	 * @param limit 				Limit the number of returned items
	 * @param sortBy 				Sort by provided field
	 * 
	 * @return javax.ws.rs.core.Response
	 */
    @GET
    @Path("{userId}/{secureResourceType}/grantedSecureResources") 
	public Response listGrantedSecureResources(@PathParam("userId") String userId
			                          		  ,@PathParam("secureResourceType") String secureResourceType
			                                  ,@QueryParam("name") String name
			                                  ,@QueryParam("nameContains") String nameContains
			                                  ,@QueryParam("secureResourceSubtype") String secureResourceSubtype
			                                  ,@QueryParam("page") String page
			                                  ,@QueryParam("limit") Integer limit
			                                  ,@QueryParam("sort") String sortBy)					                          
	{
		try
		{
			//If the userId is not a valid hex decimal
			String errMsgToRes;
			ErrorResponse errorResponse;
			
			if(!RestUtil.isIdHexaDecimal(userId))
			{		
				errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", userId );		

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

				return  Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();	
			}
			
			//Validate User Id
			UserService userSvc = new UserService();

			String currentUser = RestUtil.getCurrentEMUser();
			
			String userNameOfId = userSvc.getUserName(userId);
			
			// Listing another user's granted resources requires the manage-user privilege; a user
			// may list their own.
			boolean isCurrentUserIdGiven = currentUser.equals(userNameOfId);
			
			//Listing the resources of another user requires the user management privilege
			if(!isCurrentUserIdGiven && !RestUtil.currentEMUserHasManageUserPrivilege())
			{
				errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", currentUser);
				
				MissingPrivErrorResponse errorResponse1 = new MissingPrivErrorResponse(
						CONST.RESP_CODE_INSUFFICIENT_PRIV
						, errMsgToRes
						, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
				
				return  getErrorResponse(errorResponse1);	
			}
			
			//Validate user id and secureResourceType
			UserDataForValidation userDataForValidation = userSvc.getUserDataForValidation(userId, secureResourceType);
			
			// The validation lookup resolves the user and the path's resource type together; a
			// null name means an unknown user, answered as not found, and a null type means an
			// unknown type, answered as invalid input, with the user checked first.
			String userNameInRepos = userDataForValidation.getName();
			
			if(userNameInRepos == null)
			{
				errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
				
				errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND, errMsgToRes);
				
				return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();
			}		
			
			// The resource type in the path is reported back in the message when it is not
			// recognized.
			if(userDataForValidation.getSecureResourceType() == null)
			{
				errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", secureResourceType );		

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

				return  Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();    
			}	
			
			
			ResourceQueryCriteria rsrcQueryCriteria = null;
			
			// Fetch Instance List
			CommonResourceService commonResourceService = new CommonResourceService();
			
			List<SecureResourcePrivilegeSummary> l_objInstList = null;
			
			int l_totalDataInDB = 0;
			
			String currentPageToken = null;
				
			if(page == null)
			{
				// It is first call, Prepare the query criteria based on request parameters

				// limit parameter is applicable only for the first call, for subsequent calls it 
				// will be taken from the token
				if(limit != null)
				{
					if(limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)
					{
						errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", "limit"
								, 1, CONST.MAX_DATA_FETCH_SIZE);

						errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

						return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();												
					}
				}
				
				rsrcQueryCriteria = new ResourceQueryCriteria(); 

				rsrcQueryCriteria.setNameLike( (nameContains != null && nameContains.isEmpty()) ? null : nameContains);

				rsrcQueryCriteria.setName((name != null && name.isEmpty()) ? null : name);
				
				rsrcQueryCriteria.setSubtype((secureResourceSubtype != null && secureResourceSubtype.isEmpty()) ? null : secureResourceSubtype);

				rsrcQueryCriteria.setLimit(limit);

				if(sortBy != null)
				{
					rsrcQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
				}
				
			}
			else
			{
				try 
				{
					rsrcQueryCriteria = (ResourceQueryCriteria) ResourceQueryCriteria.decodeCriteria(page, ResourceQueryCriteria.class.getName());
					
					currentPageToken = page;
				}
				catch (Exception e) 
				{						
					String errMsgToLog = "ERROR: Failed to parse page token for Granted Secure Resources for the user, Message=" + e.getMessage();

					logger.severe(errMsgToLog, e);

					errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");

					errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}
			}
			
	        // Declared without values and assigned inside the try below; because the catch
	        // returns, the compiler accepts them as set when the link step runs.
	        Map<String, Link> linksMap;
	        
	        String prevPageToken;
	        
	        String nextPageToken;
	        
	        int countInCurrentFetch = 0;
			
			try 
			{

				// The fetch is by the stored user name, not the id; the total is read from the
				// same service object right after.
				l_objInstList = SecureResourcePrivilegeSummary.from(commonResourceService.getGrantedSecureResources(secureResourceType
						, rsrcQueryCriteria, userNameInRepos));
				
				l_totalDataInDB = commonResourceService.getTotalResourceCount();
				
				countInCurrentFetch = l_objInstList.size();
				
				linksMap = null;
				
				prevPageToken = null;
				
				nextPageToken = null;

			} 
			catch (Exception e) 
			{
				String errMsgToLog = "Failed to get Granted Secure Resources data for the user, Error=" + e.getMessage();
				
				logger.severe(errMsgToLog, e );

				errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_GRANTED_RESOURCES") 	+ ", " + RestUtil.getErrorTextFromStack(e.getMessage());

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);

				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}
			
			try 
			{		    		
		        Integer pOffset = rsrcQueryCriteria.getOffSet();

		        // The offset defaults to 0 on a first request.
		        pOffset = pOffset == null ? 0 : pOffset.intValue();

		        int pLimit = rsrcQueryCriteria.getLimit();

		        Integer nextOffSet = null;

		        Integer prevOffSet = null;

		        int totalSize = l_totalDataInDB;

		        // Same offset rule as the other offset-paged lists: total 45, offset 20 and limit
		        // 10 give next 30 and previous 10.
		        if (totalSize > (pOffset + pLimit)) 
		        {
		            nextOffSet = pOffset + pLimit;
		        }

		        if (0 <= (pOffset - pLimit)) 
		        {
		            prevOffSet = pOffset - pLimit;
		        }
		                		       
		        // Links point at users/<id>/<type>/grantedSecureResources.
		        String currentPageUrl = Paths.get(RestUtil.getUriBuilder()
		        		.path(UserController.class).toString(), userId, secureResourceType, "grantedSecureResources").toString();
		        
		        // The resource type is cleared before tokens are built; the path supplies it on
		        // every request.
		        rsrcQueryCriteria.setResourceType(null);
		        		       
		        if (prevOffSet != null) 
		        {
		            ResourceQueryCriteria rsrcQueryCriteriaForPrev = rsrcQueryCriteria.copy();

		            rsrcQueryCriteriaForPrev.setOffSet(prevOffSet);

		            prevPageToken = getPrevPageToken(null /* fetched list */, rsrcQueryCriteriaForPrev);
		        }

		        if (nextOffSet != null)
		        {
		            ResourceQueryCriteria rsrcQueryCriteriaForNext = rsrcQueryCriteria.copy();

		            rsrcQueryCriteriaForNext.setOffSet(nextOffSet);

		            nextPageToken = getNextPageToken(null /* fetched list */, rsrcQueryCriteriaForNext);
		        }

		        // The self token encodes the criteria with this page's offset.
		        currentPageToken = getCurrentPageToken(rsrcQueryCriteria);

		        linksMap = getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);

			}
			catch (Exception e)
			{
				String errMsgToLog = "ERROR: Failed to prepare page tokens for Granted Secure Resources for the user, Message=" + e.getMessage();

				errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

				logger.severe(errMsgToLog, e);

				return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
			}				
			
			//Create a granted resource list object containing paginated data.
			GrantedSecureResourceCollection grantedResourceList = new GrantedSecureResourceCollection();

			grantedResourceList.setCount(countInCurrentFetch);

			grantedResourceList.setLinks(linksMap);

			grantedResourceList.setItems(l_objInstList);

			//Convert the granted resource list object to json string			

	        ObjectMapper mapper = new ObjectMapper(); 

	        String jsonOutput = null;
	        
	        try
	        {
	        	mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

	        	jsonOutput = mapper.writeValueAsString(grantedResourceList);				
	        }
	        catch (Exception e) 
	        {
	        	String errMsgToLog = "ERROR: Failed to generate json output of Granted Secure Resources for the user, Message=" + e.getMessage();
	        	 
				logger.severe(errMsgToLog, e);

				errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", "Granted Secure Resources" );

				errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);

				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}      

			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();			

		} 
		
		catch (Throwable t)
		{
			return RestUtil.getErrorInProcessingRequest(t);
		}		
	}




    /*
     * Provides list of excluded secureResources of the user filtered by  the input criteria
     */
    @GET
    @Path("{userId}/{secureResourceType}/excludedSecureResources")
    public Response listExcludedSecureResources(@PathParam("userId") String userId, @PathParam("secureResourceType") String secureResourceType, @QueryParam("name") String name, @QueryParam("nameContains") String nameContains, @QueryParam("secureResourceSubtype") String secureResourceSubtype, @QueryParam("page") String page, @QueryParam("limit") Integer limit, @QueryParam("sort") String sortBy) {
        // Lists the secure resources of one type excluded for a user, with the same validation and
        // offset paging as listGrantedSecureResources, but requiring the manage-user privilege
        // even for the caller's own data.
        try {
            // ID Validation functionality starts here ...
            if (!RestUtil.isIdHexaDecimal(userId)) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] { userId });
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            if (!RestUtil.currentEMUserHasManageUserPrivilege()) {
                String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] { RestUtil.getCurrentEMUser() });
                MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[] { RestUtil.getPrivilegeForErrorResponse("USER_MGMT") });
                return getErrorResponse(errorResponse);
            }

            // ID Validation functionality ends here ...
            UserService userSvc = new UserService();
            // Resolves the user and the resource type together, as in the granted list.
            UserDataForValidation userDataForValidation = userSvc.getUserDataForValidation(userId, secureResourceType);

            String userNameInRepos = userDataForValidation.getName();

            // An unknown user is answered as not found; an unknown type is answered as invalid
            // input just below.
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
                rsrcQueryCriteria.setNameLike((nameContains != null && nameContains.isEmpty() ? null : nameContains));
                rsrcQueryCriteria.setName((name != null && name.isEmpty() ? null : name));
                rsrcQueryCriteria.setSubtype((secureResourceSubtype != null && secureResourceSubtype.isEmpty() ? null : secureResourceSubtype));
                rsrcQueryCriteria.setLimit(limit);

                if (sortBy != null) {
                    rsrcQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
                }

            } else {

                // "page" is NOT NULL. So extract query criteria from "page" token

                try {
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
                // The fetch is by stored user name; the total is read from the same service right
                // after.
                l_objInstList = SecureResourceSummary.from(commonResourceService.getExcludedSecureResources(secureResourceType, rsrcQueryCriteria, userNameInRepos));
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
                int pLimit = rsrcQueryCriteria.getLimit();

                Integer nextOffSet = null;
                Integer prevOffSet = null;

                int totalSize = l_totalDataInDB;

                // A next offset exists while total exceeds offset plus limit; total 30, offset 20
                // and limit 10 give none.
                if (totalSize > pOffset + pLimit)
                    nextOffSet = (pOffset + pLimit);

                if (0 <= pOffset - pLimit)
                    prevOffSet = (pOffset - pLimit);

                String currentPageUrl = Paths.get((RestUtil.getUriBuilder().path(UserController.class)).toString(), userId, secureResourceType, "excludedSecureResources").toString();

                // The resource type is cleared before tokens are built, because the path supplies
                // it.
                rsrcQueryCriteria.setResourceType(null);
                String prevPageToken = null;
                String nextPageToken = null;

                if (prevOffSet != null) {
                    ResourceQueryCriteria rsrcQueryCriteriaForPrev = rsrcQueryCriteria.copy();
                    rsrcQueryCriteriaForPrev.setOffSet(prevOffSet);
                    prevPageToken = getPrevPageToken(null, rsrcQueryCriteriaForPrev);
                }

                if (nextOffSet != null) {
                    ResourceQueryCriteria rsrcQueryCriteriaForNext = rsrcQueryCriteria.copy();
                    rsrcQueryCriteriaForNext.setOffSet(nextOffSet);
                    nextPageToken = getNextPageToken(null, rsrcQueryCriteriaForNext);
                }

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
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }

    /*
     * Grants Privileges to a user.
     */
    @PUT
    @Path("{userId}/actions/grantPrivileges")
    public Response grantPrivileges(@PathParam("userId") String userId, GrantPrivilegesDetails grantPrivilegesDetails) {
        // Grants privileges to a user through the grant_privs command. The steps run in a fixed
        // order: id format, body and non-empty grant list, user name lookup, then conversion of
        // the grants into command inputs; the first failure is returned. On success the body is a
        // map with the code and a message.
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
                // grantToAllTargetsOnHost is text: null counts as "false" and only "true" in any
                // case turns it on, so "yes" does not.
                String grantToAllTargetsOnHostTxt = grantPrivilegesDetails.getGrantToAllTargetsOnHost();
                grantToAllTargetsOnHostTxt = (grantToAllTargetsOnHostTxt == null ? "false" : grantToAllTargetsOnHostTxt);
                grantToAllTargetsOnHost = (grantToAllTargetsOnHostTxt.equalsIgnoreCase("true"));
            }

            // A missing body leaves the list null and is caught again here with the same no-input
            // message; an empty list is refused the same way.
            if (privilegeGrantDetailsList == null || privilegeGrantDetailsList.size() == 0) {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            } else if (userId == null || userId.trim().isEmpty()) {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[] { "userId" });
            } else {
                // A null or blank stored name means the id is unknown.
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
                    // The grant list becomes one command input per grant, joined with [^] and [|],
                    // which are repeated in the separator options below.
                    privInputsForEMCLI = RestUtil.getPrivilegeInputsForEmcli("userId_grantPrivileges", privilegeGrantDetailsList, "[^]", "[|]");
                } catch (Exception e) {
                    outCode = CONST.RESP_CODE_INVALID_INPUT;
                    outMsg = e.getMessage();
                }
            }

            if (outMsg == null) {
                CommandBuilder command = CommandBuilder.For("grant_privs");
                command.pass("name", userNameInRepos);

                // Each input becomes its own privilege option on the command.
                for (String privInput : privInputsForEMCLI) {
                    command.pass("privilege", privInput);
                }

                command.pass("separator", "privilege=" + "[^]");
                command.pass("subseparator", "privilege=" + "[|]");

                // The host-wide option is sent as "yes" only when requested.
                if (grantToAllTargetsOnHost) {
                    command.pass("grant_all_targets_on_host", "yes");
                }

                CLIResponse response = CommandInvoker.getInstance().invoke(command);

                if (response.isSuccess()) {
                    outCode = CONST.RESP_CODE_SUCCESS;
                    outMsg = response.getOutput();
                    // When the command output equals the localized generic grant message for this
                    // user, it is replaced by the user-specific wording; other output passes
                    // through unchanged.
                    Object[] args = { userNameInRepos };
                    String emcliMsgForSuccess = CredentialUIUtils.getNLS("GRANT_PRIVS_SUCCESS", args);
                    if (outMsg != null && outMsg.equals(emcliMsgForSuccess)) {
                        outMsg = CredentialUIUtils.getNLS("GRANT_PRIVS_SUCCESS_USER", args);
                    }
                    // The success body is a plain map with the code as text and the message.
                    HashMap<String, String> outMap = new HashMap<String, String>();
                    outMap.put("code", outCode + "");
                    outMap.put("message", outMsg);

                    return Response.status(outCode).entity(outMap).build();
                } else {
                    // The failure code is chosen by RestUtil from the command response, with the
                    // command's error text as the message.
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
        // Revokes privileges from a user through revoke_privs, with the same validation order and
        // success body as grantPrivileges; a failure may have its message rewritten to a
        // user-specific form.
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
                    // Words in double quotes in the error text become message arguments; if
                    // rebuilding the generic grant-does-not-exist message from them reproduces the
                    // error exactly, the user-specific wording is used instead. When no quoted
                    // words are found the comparison is against the NOT_SET placeholder.
                    args = RestUtil.getWordsInDoubleQuotes(outMsg);
                    String emcliMsgForFailure = "NOT_SET";
                    if (args != null) {
                        emcliMsgForFailure = CredentialUIUtils.getNLS("PRIV_GRANT_DOES_NOT_EXIST_ERR", args);
                    }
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



    

    /**
     * The endpoint method to grant privileges to a user and revoke privileges from a user
     * in a single API request.
     * <pre>
     * API URL : PUT /users/&lt;userId&gt;/actions/grantAndRevokePrivileges
     * Input   : GrantPrivilegesDetails object as entity. This object consists of mainly a list of PrivilegeGrantDetails
     *          objects.
     *          userId represents the id of the target user object to grant and revoke the privileges to.
     * Output  : code
     *           message
     * </pre>
     * 
     * @param userId the id of the target user
     * @param grantAndRevokePrivilegesDetails the GrantPrivilegesDetails object
     *           which has the PrivilegeGrantDetails list
     * @return the Response object
     */
    @PUT
    @Path("{userId}/actions/grantAndRevokePrivileges")
    public Response grantAndRevokePrivileges(
                        @PathParam("userId") String userId, 
                        GrantPrivilegesDetails grantAndRevokePrivilegesDetails)
    {
        try
        {
            if (!RestUtil.isIdHexaDecimal(userId)) 
            {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] {userId});
                ErrorResponse errorResponse = 
                                    new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            String outMsg = null;
            Integer outCode = null;
            UserService svc = new UserService();
            String userNameInRepos  = null;
            List<PrivilegeGrantDetails> privilegeGrantDetailsList = null;
            //basic validation of the inputs
            if (grantAndRevokePrivilegesDetails == null) 
            {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            } 
            else
            {
                privilegeGrantDetailsList = grantAndRevokePrivilegesDetails.getPrivilegeGrants();
            }

            // Here the non-empty check wraps the user lookup; a missing or empty list falls to the
            // else branch with the no-input message.
            if (privilegeGrantDetailsList != null && privilegeGrantDetailsList.size() != 0) 
            {
                if (userId == null || userId.trim().isEmpty()) 
                {
                    outCode = CONST.RESP_CODE_INVALID_INPUT;
                    outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[] {"userId"});
                } 
                else
                {
                    userNameInRepos  = svc.getUserName(userId);
                    userNameInRepos = userNameInRepos == null ? "" : userNameInRepos;
                    userNameInRepos = userNameInRepos.trim();
                    if (userNameInRepos.isEmpty())
                    {
                        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
                        outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
                    }
                }
            } 
            else
            {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            }

            List<String> privInputsForEMCLI = new ArrayList<String>();
            if (outMsg == null) 
            {
                //build the privilege inputs for the EM CLI call.
                try
                {
                    privInputsForEMCLI = 
                        RestUtil.getPrivilegeInputsForEmcli(
                                    "userId_grantAndRevokePrivileges", 
                                    privilegeGrantDetailsList, 
                                    "[^]",
                                    "[|]");
                }
                catch (Exception e) 
                {
                    outCode = CONST.RESP_CODE_INVALID_INPUT;
                    outMsg = e.getMessage();
                }
            }
            
            if (outMsg == null) 
            {
                //invoke the EM CLI grant_and_revoke_privs cmd.
                CommandBuilder command = 
                    CommandBuilder.For("grant_and_revoke_privs");
                
                command.pass("name", userNameInRepos);
                
                for (String privInput : privInputsForEMCLI)
                {
                    command.pass("privilege", privInput);
                    // Each input is logged at fine level in the form it takes as a command-line
                    // option.
                    logger.fine("-privilege=\"" + privInput + "\"");
                }
                
                command.pass("separator", 
                                                "privilege=" + "[^]");
                command.pass("subseparator", 
                                                "privilege=" + "[|]");
                
                CLIResponse response = CommandInvoker.getInstance().invoke(command);
                if (response.isSuccess())
                {
                    outCode = CONST.RESP_CODE_SUCCESS;
                    outMsg = response.getOutput();
                    
                    //map the EM CLI success message to the user specific message.
                    Object[] args = new Object[] {userNameInRepos};
                    String emcliMsgForSuccess1 = CredentialUIUtils.getNLS("GRANT_PRIVS_SUCCESS", args);
                    String emcliMsgForSuccess2 = CredentialUIUtils.getNLS("REVOKE_PRIVS_SUCCESS", args);
                    String emcliMsgForSuccess3 = CredentialUIUtils.getNLS("GRANT_AND_REVOKE_PRIVS_SUCCESS", args);
                    // The output is compared with three generic messages in turn, grant, revoke
                    // and combined, and replaced by the matching user-specific one.
                    if (outMsg != null)
                    {
                        if (outMsg.equals(emcliMsgForSuccess1))
                        {
                            outMsg = CredentialUIUtils.getNLS("GRANT_PRIVS_SUCCESS_USER", args);
                        }
                        else if (outMsg.equals(emcliMsgForSuccess2))
                        {
                            outMsg = CredentialUIUtils.getNLS("REVOKE_PRIVS_SUCCESS_USER", args);
                        }
                        else if (outMsg.equals(emcliMsgForSuccess3))
                        {
                            outMsg = CredentialUIUtils.getNLS("GRANT_AND_REVOKE_PRIVS_SUCCESS_USER", args);
                        }
                    }
                    HashMap<String, String> outMap = new HashMap<>();
                    outMap.put("code", outCode + "");
                    outMap.put("message", outMsg);
                    return Response.status(outCode).entity(outMap).build();
                } 
                else 
                {
                    // The failure code is chosen by RestUtil from the combined command's response.
                    outCode = RestUtil.getResponseCodeForGrantAndRevokePrivs(response);
                    outMsg = response.getError();
                    
                    //map the EM CLI error message to the user specific message.
                    Object[] args = RestUtil.getWordsInDoubleQuotes(outMsg);
                    // Same rewrite as revokePrivileges for the grant-does-not-exist error.
                    String emcliMsgForFailure = "NOT_SET";
                    if (args != null)
                    {
                        emcliMsgForFailure = 
                            CredentialUIUtils.getNLS("PRIV_GRANT_DOES_NOT_EXIST_ERR", args);
                    }
                    if (outMsg != null && outMsg.equals(emcliMsgForFailure))
                    {
                        outMsg = CredentialUIUtils.getNLS("PRIV_GRANT_DOES_NOT_EXIST_ERR_USER", args);
                    }
                }
            }
            ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
            return Response.status(outCode).entity(errorResponse).build();
        } 
        catch (Throwable t)
        {
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }
    
    /**
     * The endpoint method to grant roles to a user in a single API request.
     * <pre>
     * API URL : PUT /users/&lt;userId&gt;/actions/grantRoles
     * Input   : GrantRolesDetails object as entity. This object consists of a list 
     *          of RoleGrantSummary objects.
     *          userId represents the id of the target user object to grant roles to.
     * Output  : code
     *           message
     * </pre>
     * 
     * @param userId the id of the target user
     * @param grantRolesDetails the GrantRolesDetails object which has the RoleGrantSummary list
     * @return the Response object
     */
    @PUT
    @Path("{userId}/actions/grantRoles")
    public Response grantRoles(
                        @PathParam("userId") String userId, 
                        GrantRolesDetails grantRolesDetails)
    {
        try
        {
            if (!RestUtil.isIdHexaDecimal(userId)) 
            {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] {userId});
                ErrorResponse errorResponse = 
                                    new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }
            String outMsg = null;
            Integer outCode = null;

            // The privilege check comes after the id format check but before the body is read.
            if (!RestUtil.currentEMUserHasManageUserPrivilege())
            {
                String errMsgToRes = 
                    CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] {RestUtil.getCurrentEMUser()});
                MissingPrivErrorResponse errorResponse = 
                    new MissingPrivErrorResponse(
                                        CONST.RESP_CODE_INSUFFICIENT_PRIV, 
                                        errMsgToRes, 
                                        new MissingPrivilegeSummary[] 
                                                {RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
                return getErrorResponse(errorResponse);
            }
            
            UserService svc = new UserService();
            String userNameInRepos  = null;
            List<RoleGrantSummary> roleGrantSummaryList = null;
            
            //basic input validation
            if (grantRolesDetails == null) 
            {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            } 
            else
            {
                roleGrantSummaryList = grantRolesDetails.getRoleGrants();
            }

            // A null or empty role list falls to the else branch with the no-input message.
            if (roleGrantSummaryList != null && roleGrantSummaryList.size() != 0) 
            {
                if (userId == null || userId.trim().isEmpty()) 
                {
                    outCode = CONST.RESP_CODE_INVALID_INPUT;
                    outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[] {"userId"});
                } 
                else
                {
                    userNameInRepos  = svc.getUserName(userId);
                    userNameInRepos = userNameInRepos == null ? "" : userNameInRepos;
                    userNameInRepos = userNameInRepos.trim();
                    if (userNameInRepos.isEmpty())
                    {
                        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
                        outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
                    }
                }
            } 
            else
            {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            }

            //build the list of roles to grant
            ArrayList<String> roleInputsForEMCLI = new ArrayList<String>();
            if (outMsg == null) 
            {
                for (RoleGrantSummary roleGrantSummary : roleGrantSummaryList)
                {
                    String roleName = roleGrantSummary.getName();
                    // Names are trimmed and upper-cased, so " dba " becomes "DBA"; a null or blank
                    // name stops the loop with an error and no command is run.
                    roleName = roleName == null ? "" : roleName.trim().toUpperCase();
                    if (roleName.isEmpty())
                    {
                        outCode = CONST.RESP_CODE_INVALID_INPUT;
                        outMsg = CredentialUIUtils.getNLS("ERROR_NO_ROLE_NAME_INPUT");
                        break;
                    }
                    Boolean isWithAdmin = roleGrantSummary.getIsWithAdmin();
                    // Only an explicit true appends :WITH_ADMIN.
                    if(isWithAdmin != null && isWithAdmin)
                    {
                        roleInputsForEMCLI.add(roleName + ":WITH_ADMIN");
                    }
                    else
                    {
                        roleInputsForEMCLI.add(roleName);
                    }
                }
            }
            if (outMsg == null)
            {
                //call the EM CLI grant_roles cmd.
                CommandBuilder command = CommandBuilder.For("grant_roles");
                command.pass("name", userNameInRepos);
                String rolesTxtInput = null;
                for (String roleTxt : roleInputsForEMCLI) {
                    // Inputs are joined with semicolons, not the [^] separator used by createUser
                    // and replaceUser; DBA and R2:WITH_ADMIN give "DBA;R2:WITH_ADMIN".
                    rolesTxtInput = rolesTxtInput == null ? roleTxt : (rolesTxtInput + ";" + roleTxt);
                }
                command.pass("roles", rolesTxtInput);
                CLIResponse response = CommandInvoker.getInstance().invoke(command);
                if (response.isSuccess())
                {
                    outCode = CONST.RESP_CODE_SUCCESS;
                    outMsg = response.getOutput();
                    
                    //map the EM CLI success message to the user specific message.
                    Object[] args = new Object[] {userNameInRepos};
                    // A generic success message for this user is replaced by the user-specific
                    // wording.
                    String emcliMsgForSuccess = CredentialUIUtils.getNLS("GRANT_ROLES_SUCCESS", args);
                    if (outMsg != null && outMsg.equals(emcliMsgForSuccess))
                    {
                        outMsg = CredentialUIUtils.getNLS("GRANT_ROLES_SUCCESS_USER", args);
                    }
                    HashMap<String, String> outMap = new HashMap<>();
                    outMap.put("code", outCode + "");
                    outMap.put("message", outMsg);
                    return Response.status(outCode).entity(outMap).build();
                } 
                else
                {
                    // The failure code is chosen by RestUtil from the grant_roles response.
                    outCode = RestUtil.getResponseCodeForGrantRoles(response);
                    outMsg = response.getError();
                }
            }
            ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
            return Response.status(outCode).entity(errorResponse).build();
        } 
        catch (Throwable t)
        {
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }
    
    /**
     * The endpoint method to revoke roles from a user in a single API request.
     * <pre>
     * API URL : PUT /users/&lt;userId&gt;/actions/revokeRoles
     * Input   : RevokeRolesDetails object as entity. This object consists of a list 
     *          of RoleGrantSummary objects.
     *          userId represents the id of the target user object to revoke roles from.
     * Output  : code
     *           message
     * </pre>
     * 
     * @param userId the id of the target user
     * @param revokeRolesDetails the RevokeRolesDetails object which has the 
     *              RoleGrantSummary list
     * @return the Response object
     */
    @PUT
    @Path("{userId}/actions/revokeRoles")
    public Response revokeRoles(
                        @PathParam("userId") String userId, 
                        RevokeRolesDetails revokeRolesDetails)
    {
        try
        {
            if (!RestUtil.isIdHexaDecimal(userId)) 
            {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] {userId});
                ErrorResponse errorResponse = 
                                    new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }
            String outMsg = null;
            Integer outCode = null;
            
            if (!RestUtil.currentEMUserHasManageUserPrivilege())
            {
                String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] {RestUtil.getCurrentEMUser()});
                MissingPrivErrorResponse errorResponse = 
                    new MissingPrivErrorResponse(
                                        CONST.RESP_CODE_INSUFFICIENT_PRIV, 
                                        errMsgToRes, 
                                        new MissingPrivilegeSummary[] 
                                                {RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
                return getErrorResponse(errorResponse);
            }
            
            UserService svc = new UserService();
            String userNameInRepos  = null;
            List<RoleGrantSummary> roleGrantSummaryList = null;
            
            //basic input validation
            if (revokeRolesDetails == null) 
            {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            } 
            else
            {
                roleGrantSummaryList = revokeRolesDetails.getRoleGrants();
            }

            if (roleGrantSummaryList != null && roleGrantSummaryList.size() != 0) 
            {
                if (userId == null || userId.trim().isEmpty()) 
                {
                    outCode = CONST.RESP_CODE_INVALID_INPUT;
                    outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[] {"userId"});
                } 
                else
                {
                    userNameInRepos  = svc.getUserName(userId);
                    userNameInRepos = userNameInRepos == null ? "" : userNameInRepos;
                    userNameInRepos = userNameInRepos.trim();
                    if (userNameInRepos.isEmpty())
                    {
                        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
                        outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
                    }
                }
            } 
            else
            {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            }

            ArrayList<String> roleInputsForEMCLI = new ArrayList<String>();
            if (outMsg == null) 
            {
                //build the list of roles to revoke
                for (RoleGrantSummary roleGrantSummary : roleGrantSummaryList)
                {
                    // Same trimming and upper-casing as grantRoles; a revoke adds no admin suffix.
                    String roleName = roleGrantSummary.getName();
                    roleName = roleName == null ? "" : roleName.trim().toUpperCase();
                    if (roleName.isEmpty())
                    {
                        outCode = CONST.RESP_CODE_INVALID_INPUT;
                        outMsg = CredentialUIUtils.getNLS("ERROR_NO_ROLE_NAME_INPUT");
                        break;
                    }
                    roleInputsForEMCLI.add(roleName);
                }
            }
            if (outMsg == null)
            {
                //call the EM CLI revoke_roles
                CommandBuilder command = CommandBuilder.For("revoke_roles");
                command.pass("name", userNameInRepos);
                String rolesTxtInput = null;
                for (String roleTxt : roleInputsForEMCLI) {
                    // Joined with semicolons, as in grantRoles.
                    rolesTxtInput = rolesTxtInput == null ? roleTxt : (rolesTxtInput + ";" + roleTxt);
                }
                command.pass("roles", rolesTxtInput);
                CLIResponse response = CommandInvoker.getInstance().invoke(command);
                if (response.isSuccess())
                {
                    outCode = CONST.RESP_CODE_SUCCESS;
                    outMsg = response.getOutput();
                    
                    //map the EM CLI success message to the user specific message.
                    Object[] args = new Object[] {userNameInRepos};
                    // A generic success message for this user is replaced by the user-specific
                    // wording.
                    String emcliMsgForSuccess = CredentialUIUtils.getNLS("REVOKE_ROLES_SUCCESS", args);
                    if (outMsg != null && outMsg.equals(emcliMsgForSuccess))
                    {
                        outMsg = CredentialUIUtils.getNLS("REVOKE_ROLES_SUCCESS_USER", args);
                    }
                    HashMap<String, String> outMap = new HashMap<>();
                    outMap.put("code", outCode + "");
                    outMap.put("message", outMsg);
                    return Response.status(outCode).entity(outMap).build();
                } 
                else
                {
                    outCode = RestUtil.getResponseCodeForRevokeRoles(response);
                    outMsg = response.getError();
                }
            }
            ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
            return Response.status(outCode).entity(errorResponse).build();
        } 
        catch (Throwable t)
        {
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }        





  // Lists the secure resource types in which a user owns resources, with offset paging. An unknown
  // id is answered as not found before the privilege check, and a user may list their own types
  // without the manage-user privilege.
  @GET
  @Path("{userId}/ownedSecureResourceTypes")
  public Response listOwnedResourceTypes(@PathParam("userId") String userId,@QueryParam("name") String name,@QueryParam("nameContains") String nameContains,@QueryParam("page") String page, 
                           @QueryParam("limit") Integer limit,
                           @QueryParam("sort") String sortBy) {
    try{
      if(!RestUtil.isIdHexaDecimal(userId)){
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();        
      }
      
      UserService svc = new UserService();
      String currentUser = RestUtil.getCurrentEMUser();
      String userNameOfId = svc.getUserName(userId);
      boolean isCurrentUserIdGiven = currentUser.equals(userNameOfId);
     
      // A null name means the id is unknown.
      if(userNameOfId == null){
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND,errMsgToRes); 
        return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();        
      }
      
     //If get details of current login user id then no need to check MANAGE_USER privilege
      if(!isCurrentUserIdGiven && !RestUtil.currentEMUserHasManageUserPrivilege())
      {
        String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{RestUtil.getCurrentEMUser()});
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV,
                                                              errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
        return getErrorResponse(errorResponse);
      }
      
      else{
        ResourceSubtypeQueryCriteria rsrcSubtypeQryCriteria = null;
        List<UserOwnedResourceTypeSummary> ownedResTypesSummary;
        UserService userService = new UserService();
        List<UserOwnedResourceTypeModel> userOwnedResTypesModelList = null;
        int l_totalDataInDB = 0;
        
        String nextPageToken = null, prevPageToken = null, currentPageToken = null;
      
        if(page==null)
        {
          //parse request for limit
          if(limit != null && (  limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE))
          {
            String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
            return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
          }
          rsrcSubtypeQryCriteria = new ResourceSubtypeQueryCriteria();
          rsrcSubtypeQryCriteria.setNameLike(nameContains!=null && nameContains.isEmpty() ? null : nameContains);
          rsrcSubtypeQryCriteria.setName(name!=null && name.isEmpty() ? null : name);
          rsrcSubtypeQryCriteria.setLimit(limit);
          
          if(sortBy!=null){
            rsrcSubtypeQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
          }
        }
        else{
          try{
            rsrcSubtypeQryCriteria = (ResourceSubtypeQueryCriteria )ResourceSubtypeQueryCriteria.decodeCriteria(page,ResourceSubtypeQueryCriteria.class.getName());
            currentPageToken = page;
          }
          catch(Exception e){
            String errMsgToLog = "ERROR: Failed to parse page token for User Owned Secure Resource Types, Message="+e.getMessage();
            logger.severe(errMsgToLog, e);
            
            //create error response
            String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
            return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();          
          }
        }


        int countInCurrentFetch = 0;
        Map<String, Link> linksMap;
        try {
          userOwnedResTypesModelList = userService.getUserOwnedResTypes(userId,rsrcSubtypeQryCriteria);
          // Summaries carry the user id; the total comes from the same service object right after
          // the fetch.
          ownedResTypesSummary = UserOwnedResourceTypeSummary.from(userOwnedResTypesModelList,userId);
          l_totalDataInDB = userService.getUserOwnedResourceTypesCount();
          countInCurrentFetch =  ownedResTypesSummary.size();
        }
        catch(Exception e){
          String err_msg = "Failed to get User Owned Secure Resource Types data, Error="+e.getMessage();
          logger.severe(err_msg, e);
          // The 500 body is the plain message text.
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err_msg).build();
          
        }
        
        try{
          Integer pOffset = rsrcSubtypeQryCriteria.getOffSet();
          pOffset = pOffset == null ? 0:pOffset;

          int pLimit = rsrcSubtypeQryCriteria.getLimit();
          Integer  nextOffSet = null, prevOffSet = null;

          int totalSize = l_totalDataInDB;
          // A next offset exists while total exceeds offset plus limit; total 25, offset 20 and
          // limit 10 give none.
          if ( totalSize > pOffset + pLimit ) {
            nextOffSet = pOffset + pLimit;
          }

          if( 0 <=  pOffset - pLimit )  {
            prevOffSet = pOffset - pLimit;
          }

          // Links point at users/<id>/ownedSecureResourceTypes.
          String currentPageUrl =  Paths.get(RestUtil.getUriBuilder().path(UserController.class).toString(),userId,"ownedSecureResourceTypes").toString();
  
  
          if ( prevOffSet != null ){
            ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForPrev = rsrcSubtypeQryCriteria.copy();
            rsrcSubtypeQueryCriteriaForPrev.setOffSet(prevOffSet);
            prevPageToken = getPrevPageToken(null,rsrcSubtypeQueryCriteriaForPrev);
          }
          
          if ( nextOffSet != null ) {
              ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForNext = rsrcSubtypeQryCriteria.copy();
              rsrcSubtypeQueryCriteriaForNext.setOffSet(nextOffSet);
              nextPageToken = getNextPageToken(null,rsrcSubtypeQueryCriteriaForNext);
          }
          
          currentPageToken = getCurrentPageToken(rsrcSubtypeQryCriteria);
          
          linksMap = getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
        }
        catch(Exception e){
          String errMsgToLog = "ERROR: Failed to prepare page tokens for User Owned Secure Resourcce Types, Message="+e.getMessage();

          //create error response
          String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
          
          logger.severe(errMsgToLog, e);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }

        //Now create output object
         UserOwnedResourceTypeCollection userOwnedResTypesCollection = new UserOwnedResourceTypeCollection();
         userOwnedResTypesCollection.setCount(countInCurrentFetch);
         userOwnedResTypesCollection.setLinks(linksMap);
         userOwnedResTypesCollection.setItems(ownedResTypesSummary);

        //Now serialize the output
         ObjectMapper mapper = new ObjectMapper();
         String jsonOutput = null;
         try{
           mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
           jsonOutput = mapper.writeValueAsString(userOwnedResTypesCollection);
         }
         catch(Exception e){
           String errMsgToLog = "ERROR: Failed to generate output for User Owned Secure Resource Types, Message="+e.getMessage();
           logger.severe(errMsgToLog, e);

           //create error response
           String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"User Owned Secure Resource Types"});
           ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR,errMsgToRes); 
           
           return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
         }

         return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
      } 
    } catch(Throwable t){
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }


  // Lists the resources of one type owned by a user, with the same checks and offset paging as
  // listOwnedResourceTypes.
  @GET
  @Path("{userId}/ownedSecureResourceTypes/{resourceType}/ownedSecureResources")
  public Response listOwnedResources(@PathParam("userId") String userId,@PathParam("resourceType") String resourceType,
                                     @QueryParam("name") String name,@QueryParam("nameContains") String nameContains,
                                     @QueryParam("page") String page,
                                     @QueryParam("limit") Integer limit,
                                     @QueryParam("sort") String sortBy) {

    
    try{
      if(!RestUtil.isIdHexaDecimal(userId)){
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();        
      }

      UserService svc = new UserService();
      String currentUser = RestUtil.getCurrentEMUser();
      String userNameOfId = svc.getUserName(userId);
      boolean isCurrentUserIdGiven = currentUser.equals(userNameOfId);
     
      if(userNameOfId == null){
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND,errMsgToRes); 
        return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();        
      }
      
     //If get details of current login user id then no need to check MANAGE_USER privilege
      if(!isCurrentUserIdGiven && !RestUtil.currentEMUserHasManageUserPrivilege())
      {
        String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{RestUtil.getCurrentEMUser()});
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV,
                                                              errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
        return getErrorResponse(errorResponse);
      }

      else{
        ResourceSubtypeQueryCriteria rsrcSubtypeQryCriteria = null;
        List<SecureResourceSummary> ownedResSummary;
        UserService userService = new UserService();
        List<SecResourceModel> userOwnedResModelList = null;
        int l_totalDataInDB = 0;
        
        String nextPageToken = null, prevPageToken = null, currentPageToken = null;
      
        if(page==null)
        {
          //parse request for limit
          if(limit != null && (  limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE))
          {
            String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
            return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
          }
          rsrcSubtypeQryCriteria = new ResourceSubtypeQueryCriteria();
          rsrcSubtypeQryCriteria.setNameLike(nameContains!=null && nameContains.isEmpty() ? null : nameContains);
          rsrcSubtypeQryCriteria.setName(name!=null && name.isEmpty() ? null : name);
          rsrcSubtypeQryCriteria.setLimit(limit);
          if(sortBy!=null){
            rsrcSubtypeQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
          }
        }
        else{
          try{
            rsrcSubtypeQryCriteria = (ResourceSubtypeQueryCriteria )ResourceSubtypeQueryCriteria.decodeCriteria(page,ResourceSubtypeQueryCriteria.class.getName());
            currentPageToken = page;
          }
          catch(Exception e){
            String errMsgToLog = "ERROR: Failed to parse page token for User Owned Secure Resources, Message="+e.getMessage();
            logger.severe(errMsgToLog, e);
            
            //create error response
            String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
            return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();          
          }
        }


        int countInCurrentFetch = 0;
        Map<String, Link> linksMap;
        try {
          // The fetch takes the id and the path type; the total is read from the same service
          // right after.
          userOwnedResModelList = userService.getUserOwnedResources(userId, resourceType, rsrcSubtypeQryCriteria);
          ownedResSummary = SecureResourceSummary.from(userOwnedResModelList);
          l_totalDataInDB = userService.getUserOwnedResourceCount();
          // The count is the size of the fetched model list.
          countInCurrentFetch =  userOwnedResModelList.size();                     
        }
        catch(Exception e){
          String err_msg = "Failed to get User Owned Secure resources data, Error="+e.getMessage();
          // A failure whose message contains that error code is reported as an invalid resource
          // type with the not-found HTTP status; other failures return a 500 with the plain
          // message.
          if (err_msg.contains("ORA-20181")){
            err_msg = CredentialUIUtils.getNLS("ERROR_INVALID_RESOURCE_TYPE_NAME");
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, err_msg);
            return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();
          }
          logger.severe(err_msg, e);
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err_msg).build(); 
        }
        
        try{
          Integer pOffset = rsrcSubtypeQryCriteria.getOffSet();
          pOffset = pOffset == null ? 0:pOffset;


          int pLimit = rsrcSubtypeQryCriteria.getLimit();
          Integer  nextOffSet = null, prevOffSet = null;

          int totalSize = l_totalDataInDB;
          // Same offset rule: total 45, offset 20 and limit 10 give next 30.
          if ( totalSize > pOffset + pLimit ) {
            nextOffSet = pOffset + pLimit;
          }

          if( 0 <=  pOffset - pLimit )  {
            prevOffSet = pOffset - pLimit;
          }

          // Links point at users/<id>/ownedSecureResourceTypes/<type>/ownedSecureResources.
          String currentPageUrl =  Paths.get(RestUtil.getUriBuilder().path(UserController.class).toString(),userId,"ownedSecureResourceTypes",resourceType,"ownedSecureResources").toString();
  
  
          if ( prevOffSet != null ){
            ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForPrev = rsrcSubtypeQryCriteria.copy();
            rsrcSubtypeQueryCriteriaForPrev.setOffSet(prevOffSet);
            prevPageToken = getPrevPageToken(null ,rsrcSubtypeQueryCriteriaForPrev);
          }
          
          if ( nextOffSet != null ) {
              ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForNext = rsrcSubtypeQryCriteria.copy();
              rsrcSubtypeQueryCriteriaForNext.setOffSet(nextOffSet);
              nextPageToken = getNextPageToken(null,rsrcSubtypeQueryCriteriaForNext);
          }
          
          currentPageToken = getCurrentPageToken(rsrcSubtypeQryCriteria);
          
          linksMap = getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
        }
        catch(Exception e){
          String errMsgToLog = "ERROR: Failed to prepare page tokens for User Secure Owned Resources, Message="+e.getMessage();

          //create error response
          String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
          
          logger.severe(errMsgToLog, e);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();          
        }

        //Now create output object
        SecureResourceCollection userOwnedResCollection = new SecureResourceCollection();
        userOwnedResCollection.setCount(countInCurrentFetch);
        userOwnedResCollection.setLinks(linksMap);
        userOwnedResCollection.setItems(ownedResSummary);

        //Now serialize the output
        ObjectMapper mapper = new ObjectMapper();
        String jsonOutput = null;
        try{
          mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
          jsonOutput = mapper.writeValueAsString(userOwnedResCollection);
        }
        catch(Exception e){
          String errMsgToLog = "ERROR: Failed to generate output for User Owned Secure Resources, Message="+e.getMessage();
          logger.severe(errMsgToLog, e);

          //create error response
          String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"User Owned Secure Resources"});
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR,errMsgToRes); 
          
          return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
        }
        return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

      }
    } catch(Throwable t){
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }  
  
  // Returns the name of the first search attribute holding more than size entries, or an empty string
  private String verifySearchAttributeInputArray(UserSearchDetails userSearchDetails, int size)
  {
    // An empty string means no array exceeded the size.
    String propName = "";
    
    // Arrays are checked in a fixed order, nameMatches first and authenticationTypes last, and
    // only the first one with more than size entries is named; with size 0, an empty nameMatches
    // and two emailMatches give "emailMatches".
    if(userSearchDetails.getNameMatches() != null && userSearchDetails.getNameMatches().length > size)
      propName = "nameMatches";
    else if(userSearchDetails.getEmailMatches() != null && userSearchDetails.getEmailMatches().length > size)
      propName = "emailMatches";
    else if(userSearchDetails.getContactMatches() != null && userSearchDetails.getContactMatches().length > size)
      propName = "contactMatches";
    else if(userSearchDetails.getLocationMatches() != null && userSearchDetails.getLocationMatches().length > size)
      propName = "locationMatches";
    else if(userSearchDetails.getDepartmentMatches() != null && userSearchDetails.getDepartmentMatches().length > size)
      propName = "departmentMatches";
    else if(userSearchDetails.getCostCenterMatches() != null && userSearchDetails.getCostCenterMatches().length > size)
      propName = "costCenterMatches";
    else if(userSearchDetails.getLineOfBusinessMatches() != null && userSearchDetails.getLineOfBusinessMatches().length > size)
      propName = "lineOfBusinessMatches";
    else if(userSearchDetails.getDescriptionMatches() != null && userSearchDetails.getDescriptionMatches().length > size)
      propName = "descriptionMatches";
    else if(userSearchDetails.getAuthenticationTypes() != null && userSearchDetails.getAuthenticationTypes().length > size)
      propName = "authenticationTypes";
    
    return propName;

  }
  
}
