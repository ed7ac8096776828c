package oracle.sysman.core.sec.authz.boundary.controller;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.GrantPrivilegesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.GrantRolesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RevokeRolesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantSummary;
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
                    outCode = RestUtil.getResponseCodeForGrantAndRevokePrivs(response);
                    outMsg = response.getError();
                    
                    //map the EM CLI error message to the user specific message.
                    Object[] args = RestUtil.getWordsInDoubleQuotes(outMsg);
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
                    roleName = roleName == null ? "" : roleName.trim().toUpperCase();
                    if (roleName.isEmpty())
                    {
                        outCode = CONST.RESP_CODE_INVALID_INPUT;
                        outMsg = CredentialUIUtils.getNLS("ERROR_NO_ROLE_NAME_INPUT");
                        break;
                    }
                    Boolean isWithAdmin = roleGrantSummary.getIsWithAdmin();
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
}
