package oracle.sysman.core.sec.authz.boundary.controller;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.RoleService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.GrantRolesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RevokeRolesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantSummary;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;

/**
 * REST controller for roles. Among its endpoints are those that grant and
 * revoke roles for a given role, validating input and delegating the work
 * to the EM command line.
 */
@Path("roles")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class RoleController {
  private final RestApiConstants CONST = new RestApiConstants();

  /**
   * Grants roles to the role identified by the given roleId
   *
   * @param roleId
   *          id of the role taken from the path
   *
   * @param grantRolesDetails
   *          is a list of names of roles
   *
   * @return
   *         response from the server indicating success or failures
   */
  @PUT
  @Path("{roleId}/actions/grantRoles")
  public Response
      grantRoles(@PathParam("roleId") String roleId, GrantRolesDetails grantRolesDetails) {
    try {
      if (!RestUtil.isIdHexaDecimal(roleId)) {
        // If input is of incorrect format no need to proceed further
        String errMsgToRes = CredentialUIUtils
            .getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] { roleId });
        ErrorResponse errorResponse =
            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse)
            .build();
      }
      // Ownership and privilege are checked before the request body is examined, so an
      // unauthorized caller gets 403-style errors even with an empty body.
      RoleService svc = new RoleService();
      String currentUser = RestUtil.getCurrentEMUser();
      RoleDataForGrantee roleDataGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
      Integer outCode = null;
      String outMsg = null;
      if (roleDataGrantee == null) {
        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
        outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");

        ErrorResponse errorResponse = new ErrorResponse(outCode.intValue(), outMsg);
        return UserController.getErrorResponse(errorResponse);
      }

      // A private role can be edited only by its owner, whatever system privileges the caller
      // holds. A role that isn't private needs MANAGE_SYSTEM_ROLE instead, and the error names
      // that missing privilege.
      if (roleDataGrantee.getIsPrivate()) {
        if (!roleDataGrantee.isGranteeIsTheOwner()) {
          outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
          outMsg = CredentialUIUtils.getNLS("ERROR_ONLY_OWNER_CAN_EDIT_PRIV_ROLE",
              new Object[] { roleDataGrantee.getName() });

          ErrorResponse errorResponse = new ErrorResponse(outCode.intValue(), outMsg);
          return UserController.getErrorResponse(errorResponse);
        }
      }
      else {
        if (!RestUtil.currentEMUserHasManageRolePrivilege()) {
          String errMsgToRes =
              CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] { currentUser });

          MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(
              CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
              new MissingPrivilegeSummary[] { RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE") });
          return UserController.getErrorResponse(errorResponse);
        }
      }

      String roleNameInRepos = roleDataGrantee.getName();
      List<RoleGrantSummary> roleGrantSummaryList = null;
      if (grantRolesDetails == null) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
      }
      else {
        roleGrantSummaryList = grantRolesDetails.getRoleGrants();
      }

      // Runs even when grantRolesDetails was null; it overwrites the message set above with the
      // same key and code, so a missing body and an empty list give the same 400-style reply.
      if (roleGrantSummaryList == null || roleGrantSummaryList.size() == 0) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
      }
      else if (roleId == null || roleId.trim().isEmpty()) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg =
            CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[] { "roleId" });
      }
      ArrayList<String> roleInputsForEMCLI = new ArrayList<>();
      // outMsg doubles as the error flag: any non-null message set above skips building the role
      // list and the command call, and falls through to the ErrorResponse at the end.
      if (outMsg == null) {
        for (RoleGrantSummary roleGrantSummary : roleGrantSummaryList) {
          String roleName = roleGrantSummary.getName();
          // Names are trimmed and upper-cased before they reach emcli, so " dba " and "DBA" are
          // sent alike. A null or blank name stops the whole request; no partial grant is
          // attempted.
          roleName = roleName == null ? "" : roleName.trim().toUpperCase();
          if (roleName.isEmpty()) {
            outCode = CONST.RESP_CODE_INVALID_INPUT;
            outMsg = CredentialUIUtils.getNLS("ERROR_NO_ROLE_NAME_INPUT");
            break;
          }
          Boolean isWithAdmin = roleGrantSummary.getIsWithAdmin();
          // A null isWithAdmin counts as false, so the role is granted without admin option unless
          // the flag is explicitly true.
          if (isWithAdmin == null || !isWithAdmin) {
            roleInputsForEMCLI.add(roleName);
          }
          else {
            // The emcli form for an admin grant is NAME:WITH_ADMIN, e.g. "DBA:WITH_ADMIN".
            roleInputsForEMCLI.add(roleName + ":WITH_ADMIN");
          }
        }
      }

      if (outMsg == null) {
        // call emcli grant_roles here
        CommandBuilder command = CommandBuilder.For("grant_roles");
        // The command takes the role's repository name from the lookup, not the hexadecimal id
        // from the path.
        command.pass("name", roleNameInRepos);

        String rolesTxtInput = null;
        for (String roleTxt : roleInputsForEMCLI) {
          // Joins the entries with ';' and no trailing separator, e.g. ["A", "B:WITH_ADMIN"]
          // becomes "A;B:WITH_ADMIN". The list is non-empty here, so the value passed is never
          // null.
          rolesTxtInput = rolesTxtInput == null ? roleTxt : rolesTxtInput + ";" + roleTxt;
        }
        command.pass("roles", rolesTxtInput);
        CLIResponse response = CommandInvoker.getInstance().invoke(command);
        if (response.isSuccess()) {
          outCode = CONST.RESP_CODE_SUCCESS;
          outMsg = response.getOutput();

          Object[] args = new Object[] { roleNameInRepos };
          String emcliMsgForSuccess =
              CredentialUIUtils.getNLS("GRANT_ROLES_SUCCESS", args);
          // When emcli returns its stock success text for this role, it is swapped for a
          // REST-specific message with the same argument; any other output is passed through
          // unchanged.
          if (outMsg != null && outMsg.equals(emcliMsgForSuccess)) {
            outMsg = CredentialUIUtils.getNLS("GRANT_ROLES_SUCCESS_ROLE", args);
          }
          // Success is answered with a plain code/message map, not an ErrorResponse, so the two
          // outcomes have different JSON shapes.
          HashMap<String, String> outMap = new HashMap<String, String>();
          outMap.put("code", outCode + "");
          outMap.put("message", outMsg);
          return Response.status(outCode.intValue()).entity(outMap).build();
        }
        // On failure the HTTP status is derived from the emcli response and the message is its
        // error text.
        outCode = RestUtil.getResponseCodeForGrantRoles(response);
        outMsg = response.getError();
      }

      ErrorResponse errorResponse = new ErrorResponse(outCode.intValue(), outMsg);
      return Response.status(outCode.intValue()).entity(errorResponse).build();
    }
    catch (Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }

  }

  /**
   * Revoke roles from the role identified by the given roleId
   *
   * @param roleId
   *          id of the role taken from the path
   *
   * @param revokeRolesDetails
   *          is a list of names of roles
   *
   * @return
   *         response from the server indicating success or failures
   */
  @PUT
  @Path("{roleId}/actions/revokeRoles")
  public Response
      revokeRoles(@PathParam("roleId") String roleId, RevokeRolesDetails revokeRolesDetails) {
    try {
      if (!RestUtil.isIdHexaDecimal(roleId)) {
        // If input is of incorrect format no need to proceed further
        String errMsgToRes = CredentialUIUtils
            .getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] { roleId });
        ErrorResponse errorResponse =
            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse)
            .build();
      }

      String outMsg = null;
      Integer outCode = null;
      RoleService svc = new RoleService();
      RoleDataForGrantee roleDataForGrantee = null;
      String currentUser = RestUtil.getCurrentEMUser();

      String roleNameInRepos = null;
      List<RoleGrantSummary> roleGrantSummaryList = null;
      // Unlike grantRoles, the body is validated before the role lookup, so an empty body is
      // reported even for an unknown role or an unauthorized caller.
      if (revokeRolesDetails == null) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
      }
      else {
        roleGrantSummaryList = revokeRolesDetails.getRoleGrants();
      }

      if (roleGrantSummaryList == null || roleGrantSummaryList.size() == 0) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
      }
      else if (roleId == null || roleId.trim().isEmpty()) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg =
            CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[] { "roleId" });
      }
      else {
        // The lookup and the owner and privilege checks run only when the body is non-empty.
        // roleNameInRepos is set only after both pass, so it is non-null whenever outMsg is still
        // null.
        roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
        if (roleDataForGrantee == null) {
          outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
          outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
        }
        else {
          if (roleDataForGrantee.getIsPrivate()) {
            if (!roleDataForGrantee.isGranteeIsTheOwner()) {
              outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
              outMsg = CredentialUIUtils.getNLS("ERROR_ONLY_OWNER_CAN_EDIT_PRIV_ROLE",
                  new Object[] { roleDataForGrantee.getName() });

              ErrorResponse errorResponse = new ErrorResponse(outCode.intValue(), outMsg);
              return UserController.getErrorResponse(errorResponse);
            }
          }
          else {
            if (!RestUtil.currentEMUserHasManageRolePrivilege()) {
              String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV",
                  new Object[] { currentUser });

              MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(
                  CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
                  new MissingPrivilegeSummary[] { RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE") });
              return UserController.getErrorResponse(errorResponse);
            }
          }
          roleNameInRepos = roleDataForGrantee.getName();
        }
      }
      ArrayList<String> roleInputsForEMCLI = new ArrayList<>();
      if (outMsg == null) {
        for (RoleGrantSummary roleGrantSummary : roleGrantSummaryList) {
          String roleName = roleGrantSummary.getName();
          // The same normalization as in grant: names are trimmed and upper-cased, and a blank
          // name rejects the whole request.
          roleName = roleName == null ? "" : roleName.trim().toUpperCase();
          if (roleName.isEmpty()) {
            outCode = CONST.RESP_CODE_INVALID_INPUT;
            outMsg = CredentialUIUtils.getNLS("ERROR_NO_ROLE_NAME_INPUT");
            break;
          }
          // Revoke takes no admin flag, so any isWithAdmin in the input is ignored.
          roleInputsForEMCLI.add(roleName);
        }
      }

      if (outMsg == null) {
        // call emcli revoke_roles here
        CommandBuilder command = CommandBuilder.For("revoke_roles");
        command.pass("name", roleNameInRepos);

        String rolesTxtInput = null;
        for (String roleTxt : roleInputsForEMCLI) {
          // Joined with ';', e.g. ["A", "B"] becomes "A;B".
          rolesTxtInput = rolesTxtInput == null ? roleTxt : rolesTxtInput + ";" + roleTxt;
        }
        command.pass("roles", rolesTxtInput);
        CLIResponse response = CommandInvoker.getInstance().invoke(command);
        if (response.isSuccess()) {
          outCode = CONST.RESP_CODE_SUCCESS;
          outMsg = response.getOutput();

          Object[] args = new Object[] { roleNameInRepos };
          String emcliMsgForSuccess =
              CredentialUIUtils.getNLS("REVOKE_ROLES_SUCCESS", args);
          // Only emcli's exact stock success text is replaced; other output is returned as is.
          if (outMsg != null && outMsg.equals(emcliMsgForSuccess)) {
            outMsg = CredentialUIUtils.getNLS("REVOKE_ROLES_SUCCESS_ROLE", args);
          }
          HashMap<String, String> outMap = new HashMap<String, String>();
          outMap.put("code", outCode + "");
          outMap.put("message", outMsg);
          return Response.status(outCode.intValue()).entity(outMap).build();
        }
        // The status comes from the emcli failure, and the body carries its error text.
        outCode = RestUtil.getResponseCodeForRevokeRoles(response);
        outMsg = response.getError();
      }

      ErrorResponse errorResponse = new ErrorResponse(outCode.intValue(), outMsg);
      return Response.status(outCode.intValue()).entity(errorResponse).build();
    }
    catch (Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }

  }

}
