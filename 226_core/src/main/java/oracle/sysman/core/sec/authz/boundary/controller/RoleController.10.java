package oracle.sysman.core.sec.authz.boundary.controller;

import java.util.HashMap;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.RoleService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.GrantAndRevokePrivilegesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RevokePrivilegesDetails;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("roles")
@Consumes("application/json")
@Produces("application/json")
public class RoleController
{
 private final RestApiConstants CONST = new RestApiConstants();
 private final Logger logger = Logger.getLogger(RoleController.class);
  
  // <editor-fold defaultstate="collapsed" desc="Methods">
    
  @PUT
  @Path("{roleId}/actions/grantAndRevokePrivileges")
  public Response grantAndRevokePrivileges(@PathParam("roleId") String roleId, GrantAndRevokePrivilegesDetails grantAndRevokePrivilegesDetails) {
    String outMsg = null;
    Integer outCode = null;    
   
    try
    {
      if(!RestUtil.isIdHexaDecimal(roleId))
      {
          String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }
      // Get RoleDataForGrantee
      RoleDataForGrantee roleDataGrantee = null;
      RoleService svc = new RoleService();
      String currentUser = RestUtil.getCurrentEMUser();
      
      roleDataGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
      
      // A null result means the role id is not found for the current user; reported as not found
      // before any permission checks.
      if (roleDataGrantee == null)
      {
          outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
          outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");

          ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
          return UserController.getErrorResponse(errorResponse);
      }
      
      // Private roles can be edited only by their owner, whatever system privileges the caller
      // holds; public roles instead require the manage-role privilege.
      if(roleDataGrantee.getIsPrivate())
      {
        if(roleDataGrantee.isGranteeIsTheOwner() == false)
        {
          outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
          outMsg = CredentialUIUtils.getNLS("ERROR_ONLY_OWNER_CAN_EDIT_PRIV_ROLE", new Object[]{roleDataGrantee.getName()});

          ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);           
          return UserController.getErrorResponse(errorResponse);
        }
      }
      else if (!RestUtil.currentEMUserHasManageRolePrivilege())
      {
        String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
        MissingPrivErrorResponse errorResponse =
            new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
            new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});

        return UserController.getErrorResponse(errorResponse);
      }
      
      String roleNameInRepos = roleDataGrantee.getName();

    List<PrivilegeGrantDetails> privilegeGrantDetailsList = null;

      // Validation errors accumulate in outCode/outMsg rather than returning at once; a later
      // check overwrites an earlier one, and any set outMsg skips the EM CLI call and falls
      // through to the shared error response.
      if(grantAndRevokePrivilegesDetails  == null)
      {
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
      }
      else
      {
          privilegeGrantDetailsList = grantAndRevokePrivilegesDetails.getPrivilegeGrants();
      }

      // An empty list is rejected the same way as a missing body, so EM CLI is never invoked with
      // no privileges.
      if(privilegeGrantDetailsList == null || privilegeGrantDetailsList.size() == 0)
      {
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");              
      }
      else if(roleId == null || roleId.trim().isEmpty())
      {
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[]{"roleId"});
      }
      
      List<String> privInputsForEMCLI = null;
      // A non-null outMsg is the single signal that an earlier step failed; each later stage runs
      // only while it is still null.
      if(outMsg == null)
      {
        try
        {
          // The "[^]" and "[|]" delimiters here must stay identical to the separator and
          // subseparator values passed to EM CLI below, or the command will split each privilege
          // string at the wrong places.
          privInputsForEMCLI = RestUtil.getPrivilegeInputsForEmcli("roleId_grantAndRevokePrivileges", privilegeGrantDetailsList, "[^]", "[|]");
        }
        catch(Exception e)
        {
          // Errors while converting privilege details are treated as bad client input and their
          // message is returned directly.
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = e.getMessage();
        }
      }

      if(outMsg == null)
      {
          // Construct the call to EM CLI
          final CommandBuilder command = CommandBuilder.For("grant_and_revoke_privs");
          command.pass("name", roleNameInRepos);

          // Pass privileges
        for(String privInput : privInputsForEMCLI)
                  {
                        command.pass("privilege", privInput);
          logger.fine("-privilege=\"" + privInput + "\"");
                  }
          // Separators used between privileges and between their fields
          command.pass("separator", "privilege=" + "[^]");
          command.pass("subseparator", "privilege=" + "[|]");

          // Invoke call to EM CLI
          CLIResponse response = CommandInvoker.getInstance().invoke(command);
          // On success the body is a plain code/message map rather than an ErrorResponse.
          if(response.isSuccess())
          {
              outCode = CONST.RESP_CODE_SUCCESS;
              outMsg = response.getOutput();

                  Object[] args = {roleNameInRepos};

              String emcliMsgForSuccess1 = CredentialUIUtils.getNLS("GRANT_PRIVS_SUCCESS", args);
                     String emcliMsgForSuccess2 = CredentialUIUtils.getNLS("REVOKE_PRIVS_SUCCESS", args);
                     String emcliMsgForSuccess3 = CredentialUIUtils.getNLS("GRANT_AND_REVOKE_PRIVS_SUCCESS", args);
                    
              // EM CLI reports success with a generic message naming the role; when it matches one
              // of the three known forms it is swapped for the role-specific wording, otherwise
              // the CLI output is returned as is.
              if(outMsg != null)
              {
                if(outMsg.equals(emcliMsgForSuccess1))
                {
                  outMsg = CredentialUIUtils.getNLS("GRANT_PRIVS_SUCCESS_ROLE", args);
                }
                else if(outMsg.equals(emcliMsgForSuccess2))
                {
                  outMsg = CredentialUIUtils.getNLS("REVOKE_PRIVS_SUCCESS_ROLE", args);
                }
                else  if(outMsg.equals(emcliMsgForSuccess3))
                {
                  outMsg = CredentialUIUtils.getNLS("GRANT_AND_REVOKE_PRIVS_SUCCESS_ROLE", args);              
                }                  
              }

              HashMap<String, String> outMap = new HashMap<>();
           outMap.put("code", outCode + "");
           outMap.put("message", outMsg);

              return Response.status(outCode).entity(outMap).build();
          }
          else
          {
              // The HTTP status is derived from the CLI response, so the failure code depends on
              // what EM CLI reported rather than a fixed value.
              outCode = RestUtil.getResponseCodeForGrantAndRevokePrivs(response);
              outMsg = response.getError();

              // The quoted words from the CLI error become the arguments for rebuilding the
              // expected "grant does not exist" text, so the comparison below only matches when
              // the same names appear in the same order.
              Object[] args = RestUtil.getWordsInDoubleQuotes(outMsg);
              // "NOT_SET" acts as a sentinel that no localized message will equal, so when no
              // quoted words are found the message rewrite below is skipped.
              String emcliMsgForFailure = "NOT_SET";
              if(args != null)
              {
                    emcliMsgForFailure = CredentialUIUtils.getNLS("PRIV_GRANT_DOES_NOT_EXIST_ERR", args);
              }

              // Trap for specific error-message
              if(outMsg != null && outMsg.equals(emcliMsgForFailure))
              {
                outMsg = CredentialUIUtils.getNLS("PRIV_GRANT_DOES_NOT_EXIST_ERR_ROLE", args);
              }
          }
      }

      // OK we must have had an error
            ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);      
            return Response.status(outCode).entity(errorResponse).build();
    }
        catch (Throwable t)
        {
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }

  @PUT
  @Path("{roleId}/actions/revokePrivileges")
  public Response revokePrivileges(@PathParam("roleId") String roleId, RevokePrivilegesDetails revokePrivilegesDetails)
    {            
    String outMsg = null;
    Integer outCode = null;
    try
    {
      if(!RestUtil.isIdHexaDecimal(roleId))
      {
          String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }
      // Unlike grantAndRevokePrivileges, the body is validated before the role is looked up, so a
      // bad body is reported even for a role that does not exist.
      RoleService svc = new RoleService();
      RoleDataForGrantee roleDataForGrantee = null;
      String currentUser = RestUtil.getCurrentEMUser();

      String roleNameInRepos = null;

    List<PrivilegeGrantDetails> privilegeGrantDetailsList = null;

      if(revokePrivilegesDetails == null)
      {
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
      }
      else
      {
          privilegeGrantDetailsList = revokePrivilegesDetails.getPrivilegeGrants();
      }

      if(privilegeGrantDetailsList == null || privilegeGrantDetailsList.size() == 0)
      {
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");              
      }
      else if(roleId == null || roleId.trim().isEmpty())
      {
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[]{"roleId"});
      }        
      else
      {
          // The role is looked up only once the body and path parameter passed validation.
          roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
      
          if (roleDataForGrantee == null)
          {
              outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
              outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
          }             
      }      
      
      // Check if privilege to edit the role for current user exists
      if(roleDataForGrantee != null)
      {
        // Same ownership rule as the combined action: private roles are editable only by their
        // owner, public ones need the manage-role privilege.
        if(roleDataForGrantee.getIsPrivate())
        {
          if(roleDataForGrantee.isGranteeIsTheOwner() == false)
          {
            outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
            outMsg = CredentialUIUtils.getNLS("ERROR_ONLY_OWNER_CAN_EDIT_PRIV_ROLE", new Object[]{roleDataForGrantee.getName()});

            ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);           
            return UserController.getErrorResponse(errorResponse);
          }
        }
        else if (!RestUtil.currentEMUserHasManageRolePrivilege())
        {
          String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
          MissingPrivErrorResponse errorResponse =
              new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
              new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});

          return UserController.getErrorResponse(errorResponse);
        }
        
        roleNameInRepos = roleDataForGrantee.getName();
      }
      
      List<String> privInputsForEMCLI = null;
      if(outMsg == null)
      {
        try
        {
          privInputsForEMCLI = RestUtil.getPrivilegeInputsForEmcli("roleId_revokePrivileges", privilegeGrantDetailsList, 
              "[^]", "[|]");
        }
        catch(Exception e)
        {
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = e.getMessage();
        }
      }

      if(outMsg == null)
      {
          // Construct the call to EM CLI
          final CommandBuilder command = CommandBuilder.For("revoke_privs");
          command.pass("name", roleNameInRepos);

          // Pass privileges
        for(String privInput : privInputsForEMCLI)
                  {
                        command.pass("privilege", privInput);
                  }
        // Separators used between privileges and between their fields
        command.pass("separator", "privilege=" + "[^]");
        command.pass("subseparator", "privilege=" + "[|]");

          // Invoke call to EM CLI
          CLIResponse response = CommandInvoker.getInstance().invoke(command);
          if(response.isSuccess())
          {
              outCode = CONST.RESP_CODE_SUCCESS;
              outMsg = response.getOutput();

              Object[] args = {roleNameInRepos};
              // Only the revoke success message is rewritten here, because this action cannot
              // grant.
              String emcliMsgForSuccess = CredentialUIUtils.getNLS("REVOKE_PRIVS_SUCCESS", args);
                    
              if(outMsg != null)
              {
                if(outMsg.equals(emcliMsgForSuccess))
                {
                  outMsg = CredentialUIUtils.getNLS("REVOKE_PRIVS_SUCCESS_ROLE", args);
                }
              }

              HashMap<String, String> outMap = new HashMap<>();
           outMap.put("code", outCode + "");
           outMap.put("message", outMsg);

              return Response.status(outCode).entity(outMap).build();
          }
          else
          {
              outCode = RestUtil.getResponseCodeForRevokePrivs(response);
              outMsg = response.getError();

              Object[] args = RestUtil.getWordsInDoubleQuotes(outMsg);
              // Sentinel that never equals a localized message, so no rewrite happens when the
              // error has no quoted words.
              String emcliMsgForFailure = "NOT_SET";
              if(args != null)
              {
                 emcliMsgForFailure = CredentialUIUtils.getNLS("PRIV_GRANT_DOES_NOT_EXIST_ERR", args);
              }

              // Trap for specific error-message
              if(outMsg != null && outMsg.equals(emcliMsgForFailure))
              {
                outMsg = CredentialUIUtils.getNLS("PRIV_GRANT_DOES_NOT_EXIST_ERR_ROLE", args);
              }
          }
      }

      // OK we must have hit an error
      ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
      return Response.status(outCode).entity(errorResponse).build();
    }
        catch (Throwable t)
        {
          return RestUtil.getErrorInProcessingRequest(t);
    }
  }
  
  // </editor-fold>
}
