package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.enums.PropagationPolicy;
import oracle.sysman.core.sec.authz.boundary.schema.CreateUserDetails;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceDetails;
import oracle.sysman.core.sec.authz.boundary.schema.User;
import oracle.sysman.core.sec.authz.enums.AuthenticationType;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.UserQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.UserModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("users")
@Consumes("application/json")
@Produces("application/json")
public class UserController
{
    private final RestApiConstants CONST = new RestApiConstants();
    private final Logger logger = Logger.getLogger(UserController.class);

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
            // The privilege check runs before any input validation, so a caller without USER_MGMT
            // gets the insufficient-privilege response even when the body is missing or invalid.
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
                // Each missing privilege is listed separately so the client can see exactly which
                // one it lacks.
                return getErrorResponse(errorResponse);
            }

            // The validation steps below share outCode and outMsg, and each step runs only while
            // outMsg is still null. The first failure usually wins, but the super-user checks can
            // replace an earlier message.
            String outMsg = null;
            Integer outCode = null;
            String locationUrl = null;
            // When authenticationType is absent, the user is created as EM_USER, the same as
            // REPOSITORY.
            String userType = null, userAuthTypeToCmd = "EM_USER";
            ArrayList<String> privList = new ArrayList<String>();
            String rolesTxt = null;
            UserService svc = new UserService();
            // These delimiters join several values into a single emcli argument. The same strings
            // are passed to emcli as separator and subseparator, so they must be changed in one
            // place only.
            String SEPARATOR = "[^]";
            String SUBSEPARATOR = "[|]";

            // Validate input
            if (pCreateUserDetails == null) {
                outCode = CONST.RESP_CODE_INVALID_INPUT;
                outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
            }
            else {
                // Validate max length of the inputs
                String contentLengthErrMsg = validateContentLength(pCreateUserDetails);
                if (contentLengthErrMsg != null) {
                    outCode = CONST.RESP_CODE_INVALID_INPUT;
                    outMsg = contentLengthErrMsg;
                }

                // Validation: User Type and Corresponding password specification
                if (outMsg == null) {
                    // The authentication type is matched case-insensitively. Any value other than
                    // REPOSITORY, SSO or ENTERPRISE maps to "UNKNOWN" and is rejected below.
                    userType = pCreateUserDetails.getAuthenticationType();
                    if (userType != null) {
                        // Validate user type, set userAuthTypeToCmd    
                        userAuthTypeToCmd = AuthenticationType.REPOSITORY.getName().equalsIgnoreCase(userType) ? "EM_USER" : 
                                            (AuthenticationType.SSO.getName().equalsIgnoreCase(userType) ? "EXTERNAL_USER" :
                                            (AuthenticationType.ENTERPRISE.getName().equalsIgnoreCase(userType) ? "DB_EXTERNAL_USER" : "UNKNOWN"));
                    }
                    // The duplicate-name check comes before the authentication-type check, so an
                    // existing name is reported as a duplicate even when the type is also invalid.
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
                        // SSO and ENTERPRISE users must not carry a password or password profile.
                        // Whitespace-only values count as absent, so "  " is accepted.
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
                        outMsg = CredentialUIUtils.getNLS("ERROR_PASSWORD_INPUT_MISSING");
                    }
                }

                // Validation: expiring the password now requires that password change is allowed
                if (outMsg == null) {
                    // A missing flag counts as false. Supplying only expirePasswordNow=true
                    // therefore fails, because isPasswordChangeAllowed then defaults to false.
                    boolean expirePwdNow = (pCreateUserDetails.getExpirePasswordNow() != null ? pCreateUserDetails.getExpirePasswordNow() : false);
                    boolean isPwdChangeAllowed = (pCreateUserDetails.getIsPasswordChangeAllowed() != null ? pCreateUserDetails.getIsPasswordChangeAllowed() : false);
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
                    // privNamesList and roleNamesList hold the names as supplied, without
                    // propagation or WITH_ADMIN details, for the super-user validation.
                    ArrayList<String> privNamesList = new ArrayList<String>();
                    ArrayList<String> roleNamesList = new ArrayList<String>();
                    HashSet<String> invalidPropaPolicySet = new HashSet<String>();
                    boolean isNewUserSuperAdmin = false;

                    if (pCreateUserDetails.getPrivilegeGrants() != null) {
                        String permName;
                        for (PrivilegeGrantDetails privilegeGrant : pCreateUserDetails.getPrivilegeGrants()) {
                            permName = privilegeGrant.getName();
                            List<SecureResourceDetails> secObjs = privilegeGrant.getSecureResources();
                            // check the propagation policy for validity and collect invalid ones if any
                            if (secObjs != null && secObjs.size() > 0) {
                                String propagationPolicy;
                                // Iterate over the secured objects and collect the invalid propagation policies
                                for (SecureResourceDetails secObj : secObjs) {
                                    propagationPolicy = secObj.getPropagationPolicy();
                                    // A null or empty propagation policy is accepted. Any other
                                    // value must match SELF, MEMBERS or ALL, ignoring case, or it
                                    // is collected as invalid.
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
                            privNamesList.add(permName);
                            // The flag stays true once any grant is named SUPER_USER, ignoring
                            // case. Later grants cannot reset it.
                            if (!isNewUserSuperAdmin) {
                                // No super user privilege found so far
                                isNewUserSuperAdmin = permName.equalsIgnoreCase("SUPER_USER");
                            }
                        }
                        // If there are invalid privilege propagation policies, no point querying for anything else
                        if (invalidPropaPolicySet.size() == 0) {
                            // There are potentially valid privilege propagation policies detected
                            try {
                                List<String> privInputsForEMCLI = RestUtil.getPrivilegeInputsForEmcli("users_createUser", pCreateUserDetails.getPrivilegeGrants(), SEPARATOR, SUBSEPARATOR);
                                privList.addAll(privInputsForEMCLI);    
                            }
                            catch (Exception e) {
                                // A failure while building the privilege inputs is treated as
                                // invalid input, and the exception message is returned to the
                                // client. The role and super-user steps below still run.
                                outCode = CONST.RESP_CODE_INVALID_INPUT;
                                outMsg = e.getMessage();
                            }
                        }
                    }

                    // Get roles to be granted and if 'with admin' is applicable for the role
                    // Also collect the role names supplied for this method
                    if (pCreateUserDetails.getRoleGrants() != null) {
                        for (RoleGrantSummary roleGrant : pCreateUserDetails.getRoleGrants()) {
                            Boolean isWithAdmin = roleGrant.getIsWithAdmin();
                            String roleNm = roleGrant.getName();
                            // A null isWithAdmin is treated as false.
                            if (isWithAdmin != null && isWithAdmin) {
                                // put :WITH_ADMIN
                                roleNm += ":WITH_ADMIN";
                            }
                            // Roles are joined into one argument. For example, A with admin plus B
                            // gives "A:WITH_ADMIN[^]B".
                            rolesTxt = (rolesTxt == null ? roleNm : rolesTxt + SEPARATOR + roleNm);
                            // The bare role name, without ":WITH_ADMIN", is used for the
                            // super-user lookup.
                            roleNamesList.add(roleGrant.getName());
                        }
                    }
                    if (isNewUserSuperAdmin) {
                        // Validate with role grants and privilege grants to ensure only applicable ones are specified
                        HashMap<String, String> dataForSuperUserValidation = svc.getDataForSuperUserValidation(pCreateUserDetails.getName(),
                                                                                                               privNamesList, roleNamesList);
                        String inappropriatePrivsAssignTxt = null, inappropriateRolesAssignTxt = null;
                        for (String privNm : privNamesList) {
                            if (privNm.equalsIgnoreCase("SUPER_USER")) {
                                // no need to validate allowed privs if its super user priv
                            }
                            else {
                                // Lookup keys are prefixed and upper-cased, so privilege "view_x"
                                // is looked up as "AutoAssignedPrivName_VIEW_X". The offending
                                // name is reported as the client wrote it.
                                if (dataForSuperUserValidation.containsKey("AutoAssignedPrivName_" + privNm.toUpperCase())) {
                                    inappropriatePrivsAssignTxt = (inappropriatePrivsAssignTxt == null ? privNm : inappropriatePrivsAssignTxt + ", " + privNm);    
                                }
                            }
                        }
                        for (String roleNm : roleNamesList) {
                            if (dataForSuperUserValidation.containsKey("NonPrivateRoleName_" + roleNm.toUpperCase())) {
                                inappropriateRolesAssignTxt = (inappropriateRolesAssignTxt == null ? roleNm : inappropriateRolesAssignTxt + ", " + roleNm);    
                            }
                        }
                        // When both kinds are found, one combined message lists them together
                        // instead of reporting only the first.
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
                        
                        // This check comes after the privilege and role checks, so a super user
                        // whose password change is disallowed gets this message in place of any
                        // earlier one.
                        if (pCreateUserDetails.getIsPasswordChangeAllowed() != null && !pCreateUserDetails.getIsPasswordChangeAllowed()) {
                            // isPasswordChangeAllowed was provided and was set to false but isNewUserSuperAdmin is true
                            outCode = CONST.RESP_CODE_INVALID_INPUT;
                            outMsg = CredentialUIUtils.getNLS("ERROR_SUPER_USER_CHANGE_PWD");
                        }
                    }

                    // If there are invalid propagation policies, prepare error response
                    if (outMsg == null && invalidPropaPolicySet.size() > 0) {
                        String policyNames = null;
                        for (String policyNm : invalidPropaPolicySet) {
                            // Names are joined with ", " in set iteration order, which is not
                            // guaranteed to match the input order.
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
                    // Client emails separated by commas are converted to the CLI delimiter, e.g.
                    // "a@x,b@y" becomes "a@x;b@y".
                    emailsTxt = emailsTxt.replace(",", ";");
                }

                CommandBuilder command = CommandBuilder.For("create_user");
                command.pass("name", pCreateUserDetails.getName());
                command.pass("type", userAuthTypeToCmd);
                // The password is passed as-is. For external users it has already been checked to
                // be null or blank.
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
                    // Boolean.TRUE is passed as the text "true".
                    command.pass("expired", pCreateUserDetails.getExpirePasswordNow() + "");
                }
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
                    command.pass("external_user_id", pCreateUserDetails.getExternalId());
                }
                boolean rolesProvided = false;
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
                    // Each privilege is its own argument, but one argument may itself hold
                    // SEPARATOR and SUBSEPARATOR delimited parts.
                    command.pass("separator", "privilege=" + SEPARATOR);
                    command.pass("subseparator", "privilege=" + SUBSEPARATOR);
                    privsProvided = true;
                }
                String createLikeUser = pCreateUserDetails.getCreateLikeUser();
                // createLikeUser is trimmed and upper-cased. Null or blank means no template user.
                createLikeUser = (createLikeUser == null ? "" : createLikeUser.trim().toUpperCase());
                if (!createLikeUser.isEmpty()) {
                    // createLikeUser cannot be combined with explicit role or privilege grants.
                    // This is checked after the command is built but before it is invoked, so
                    // nothing is created when it fails.
                    if (rolesProvided || privsProvided) {
                        // Both create like user and roles or privileges have been supplied
                        outCode = CONST.RESP_CODE_INVALID_INPUT;
                        outMsg = CredentialUIUtils.getNLS("ERROR_ROLES_PRIVS_IN_CREATE_LIKE",
                                                          new Object[] {"roleGrants", "privilegeGrants", "createLikeUser"});
                        ErrorResponse errorResponse =
                            new ErrorResponse(outCode, outMsg);
                        return Response.status(outCode).entity(errorResponse).build();
                    }
                    command.pass("like", createLikeUser);
                }
                // Do not let EM CLI assign its default roles
                command.pass("no_default_roles", true);

                // Invoke the emcli command
                CLIResponse response = CommandInvoker.getInstance().invoke(command);
                // Prepare the final output response
                if (response.isSuccess()) {
                    outCode = CONST.RESP_CODE_CREATE_SUCCESS;
                    outMsg = response.getOutput();

                    // Fetch the just-created user
                    UserQueryCriteria userQryCriteria = new UserQueryCriteria();
                    // The lookup uses the trimmed name, while the create command received the name
                    // untrimmed.
                    userQryCriteria.setName(pCreateUserDetails.getName().trim());
                    QueryResultData queryResultData = svc.getUsers(userQryCriteria);
                    List<UserModel> userModels = (List<UserModel>) queryResultData.getResultData();
                    List<User> users = userModels.stream().map(e -> User.from(e)).collect(Collectors.toList());
                    // The first matching user is taken as the one just created.
                    User user = users.get(0);
                    // For a create-like request, the CLI output is returned as the user's
                    // responseMessage.
                    if (!createLikeUser.isEmpty()) {
                        // Use the CLI output as the response message
                        user.setResponseMessage(response.getOutput());
                    }
                    // The Location header is relative to the API root, e.g. "users/" plus the new
                    // id.
                    locationUrl = "users/" + user.getId();
                    ObjectMapper mapper = new ObjectMapper();
                    String jsonOutput = null;
                    try {
                        // Null fields are left out of the JSON rather than written as null.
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
                    return Response.status(outCode).header("Location", locationUrl)
                                                   .entity(jsonOutput)
                                                   .build();
                }
                else {
                    // A CLI failure is reported as an internal server error, with the CLI error
                    // text as the message.
                    outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
                    outMsg = response.getError();
                }
                
            }
            // This point is reached for every validation failure and for a failed CLI call.
            // outCode is always set whenever outMsg is.
            ErrorResponse errorResponse =
                new ErrorResponse(outCode, outMsg);
            return Response.status(outCode).entity(errorResponse).build();
            
        } catch (Throwable t) {
            // Any throwable, including runtime errors from the services or the CLI, is turned into
            // a generic processing-error response instead of propagating out of the resource.
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }

}
