package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.RoleService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.CreateRoleDetails;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.GranteeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RoleSummary;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.RoleQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.sec.authz.pojos.RoleModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("roles")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class RoleController {

  private final RestApiConstants CONST = new RestApiConstants();
  private final Logger logger =  Logger.getLogger(RoleController.class);


  @DELETE
  @Path("{roleId}")
  public Response deleteRole(@PathParam("roleId") String roleId) {
    try {

      // The id is checked as hexadecimal before any lookup, so a malformed path parameter gets an
      // invalid-input response instead of a not-found one.
      if (RestUtil.isIdHexaDecimal(roleId) == false) {
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }

      RoleService svc = new RoleService();
      String currentUser = RestUtil.getCurrentEMUser();

      RoleDataForGrantee roleDataGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
      Integer outCode = null;
      String outMsg = null;

      if (roleDataGrantee == null) {
        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
        outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND");
        ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
        return UserController.getErrorResponse(errorResponse);
      }

      // A private role can be deleted only by its owner, whatever the caller's privileges; a
      // non-private role needs the manage-system-role privilege.
      if (roleDataGrantee.getIsPrivate()) {
        if (roleDataGrantee.isGranteeIsTheOwner() == false) {
          outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
          outMsg = CredentialUIUtils.getNLS("ERROR_ONLY_OWNER_CAN_DELETE_PRIV_ROLE", new Object[]{roleDataGrantee.getName()});
          ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
          return UserController.getErrorResponse(errorResponse);
        }
      } else {
        if (RestUtil.currentEMUserHasManageRolePrivilege() == false) {
          String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
          MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
              new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
          return UserController.getErrorResponse(errorResponse);
        }
      }

      Map<String, Object> mapForResponse = new HashMap<>();

      String roleName = roleDataGrantee.getName();
      // The command deletes by name, so the name is taken from the looked-up role rather than from
      // the id.
      CommandBuilder command = CommandBuilder.For("delete_role");
      command.pass("name", roleName);
      CLIResponse response = CommandInvoker.getInstance().invoke(command);

      if (response.isSuccess()) {
        outCode = CONST.RESP_CODE_DEL_SYNC;
        outMsg = response.getOutput();
        mapForResponse.put("status", outMsg);
        return Response.status(outCode).entity(mapForResponse).build();
      } else {
        outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
        outMsg = response.getError();
        ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
        return Response.status(outCode).entity(errorResponse).build();
      }
    } catch (Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }

  }


  /**
   * Creates a role from the request body, validating input and privileges first, then runs
   * create_role and returns the new role with a Location header of "roles/{roleId}".
   */
  @POST
  public Response createRole(CreateRoleDetails pCreateRoleDetails) {

    try {
      String outMsg = null;
      Integer outCode = null;

      RoleService svc = new RoleService();
      String errMsgToLog = null;
      String errMsgToRes = null;

      String usersTxt = null;
      if (pCreateRoleDetails == null) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
        ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
        return UserController.getErrorResponse(errorResponse);
      }

      if (RestUtil.currentEMUserHasManageRolePrivilege() == false) {
        // Without the manage-role privilege a caller may create only a private role, and then only
        // with the create-role privilege; a null isPrivate counts as not private.
        if (Boolean.TRUE.equals(pCreateRoleDetails.getIsPrivate()) == false) { // [manage_system_role is required]
          errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{RestUtil.getCurrentEMUser()});
          MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
              new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
          return UserController.getErrorResponse(errorResponse);
        }
        if (RestUtil.currentEMUserHasCreateRolePrivilege() == false) {
          errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{RestUtil.getCurrentEMUser()});
          MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
              new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("CREATE_ROLE")});
          return UserController.getErrorResponse(errorResponse);
        }
      }
      boolean roleAlreadyExists = svc.isRoleExist(pCreateRoleDetails.getName());

      // A duplicate name only sets the error here; the checks below are skipped because outMsg is
      // no longer null, and the error is returned at the end of the method.
      if (roleAlreadyExists) {
        outCode = CONST.RESP_CODE_DUPLICATE_RESOURCE;
        outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_ALREADY_EXISTS");
      }

      String roleTypeToCmd = null;
      String SEPARATOR = "[^]";
      String SUBSEPARATOR = "[|]";

      // Every later check runs only while outMsg is null, so the first failure found is the one
      // returned.
      if (pCreateRoleDetails != null && outMsg == null) {
        String contentLengthErrMsg = validateContentLength(pCreateRoleDetails);
        if (contentLengthErrMsg != null) {
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = contentLengthErrMsg;
        }
        if (outMsg == null) {
          String roleType = pCreateRoleDetails.getType();

          if (roleType != null && roleType.isEmpty() == false) {
            if (roleType.equals("EM_ROLE") == false && roleType.equals("EXTERNAL_ROLE") == false) {
              // Accepts the canonical names EM_ROLE and EXTERNAL_ROLE as given, and the display
              // forms "EM Role" and "External Role" in any case; anything else becomes UNKNOWN and
              // is rejected below. A null or empty type sends no type to the command.
              roleTypeToCmd = roleType.equalsIgnoreCase("EM Role") ? "EM_ROLE" : (roleType.equalsIgnoreCase("External Role") ? "EXTERNAL_ROLE" : "UNKNOWN");
            } else {
              roleTypeToCmd = roleType;
            }

            if (roleTypeToCmd.equalsIgnoreCase("UNKNOWN")) {
              outCode = CONST.RESP_CODE_INVALID_INPUT;
              outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_ROLE_TYPE");
            }
          }
        }

        if (outMsg == null) {
          ArrayList<String> userNamesList = new ArrayList<>();
          ArrayList<String> usersGivenWithAdminAttrb = new ArrayList<>();
          Boolean isNewRolePrivate = pCreateRoleDetails.getIsPrivate();
          if (pCreateRoleDetails.getGrantees() != null) {
            for (GranteeSummary grantee : pCreateRoleDetails.getGrantees()) {
              String granteeType = grantee.getType();
              // A grantee with no type is treated as a User; grantees of any other type are not
              // passed to the command.
              granteeType = granteeType == null ? "User" : granteeType;
              if (granteeType.equalsIgnoreCase("User")) {
                String granteeNm = grantee.getName();
                // Users are joined with SEPARATOR and ":WITH_ADMIN" is appended only when
                // isWithAdmin is true, e.g. "A:WITH_ADMIN[^]B" for A with admin and B without.
                granteeNm = granteeNm + (grantee.getIsWithAdmin() != null && grantee.getIsWithAdmin() == true ? ":WITH_ADMIN" : "");
                usersTxt = usersTxt == null ? granteeNm : usersTxt + SEPARATOR + granteeNm;
                userNamesList.add(grantee.getName());
                // Only an explicitly supplied isWithAdmin counts here; a null value leaves the
                // user out of the with-admin list.
                if (grantee.getIsWithAdmin() != null) { // We accept only explicitly provided isWithAdmin
                  usersGivenWithAdminAttrb.add(grantee.getName());
                }
              }
            }
          }

          int numOfUsers = userNamesList.size();
          // Only non-private roles are checked for super-user grantees; a private role may be
          // granted to any user, so this check is skipped when isPrivate is true.
          if ((isNewRolePrivate == null || isNewRolePrivate == false) && numOfUsers > 0) {// private roles can be granted to any users
            HashMap<String, String> dataForSuperUserValidation = svc.getDataForSuperUserValidation(pCreateRoleDetails.getName(), userNamesList);

            String inappropriateUsersAssignTxt = null;

            for (int g = 0; g < numOfUsers; ++g) {
              String user = userNamesList.get(g);
              // The lookup key is "IS_SU_" plus the upper-cased user name, so "scott" is checked
              // under "IS_SU_SCOTT"; a user missing from the map yields null and is not flagged.
              String key = "IS_SU_" + user.toUpperCase();
              String val = dataForSuperUserValidation.get(key);
              if ("YES".equalsIgnoreCase(val)) {
                inappropriateUsersAssignTxt = inappropriateUsersAssignTxt == null ? user : inappropriateUsersAssignTxt + ", " + user;
              }
            }

            if (inappropriateUsersAssignTxt != null) {
              outCode = CONST.RESP_CODE_INVALID_INPUT;
              outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_USERS", new Object[]{inappropriateUsersAssignTxt});
            }
          }
          numOfUsers = usersGivenWithAdminAttrb.size();
          // For a non-private role, any grantee that explicitly sets isWithAdmin (even to false)
          // is rejected; only private roles accept the attribute.
          if (outMsg == null &&
              (isNewRolePrivate == null || isNewRolePrivate == false) &&  // Private role can be granted (with admin + to any one)
              numOfUsers > 0) {

            String usersTxtWithAdmin = null;
            for (int g = 0; g < numOfUsers; ++g) {
              String user = usersGivenWithAdminAttrb.get(g);
              usersTxtWithAdmin = usersTxtWithAdmin == null ? user : usersTxtWithAdmin + ", " + user;
            }

            outCode = CONST.RESP_CODE_INVALID_INPUT;
            outMsg = CredentialUIUtils.getNLS("ERROR_USER_WITH_ADMIN_FOR_NON_PRIV_ROLE", new Object[]{"isWithAdmin", usersTxtWithAdmin});
          }
        }
      }

      List<String> privList = null;
      // Privilege inputs are parsed only when no earlier check has failed, so a request with
      // several problems reports the first one and is not validated twice.
      if (outCode == null) {   // to avoid double validation in case some error exists.
        try {
          privList = RestUtil.getPrivilegeInputsForEmcli(
              "roles_createRole", pCreateRoleDetails.getPrivilegeGrants(), SEPARATOR, SUBSEPARATOR);
        } catch (Exception e) {
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = e.getMessage();
        }
      }

      String rolesTxt = null;

      if (pCreateRoleDetails != null && outMsg == null) {
        if (pCreateRoleDetails.getRoleGrants() != null) {
          for (RoleGrantSummary roleGrant : pCreateRoleDetails.getRoleGrants()) {
            rolesTxt = rolesTxt == null ? roleGrant.getName() : rolesTxt + SEPARATOR + roleGrant.getName();
          }
        }
        CommandBuilder command = CommandBuilder.For("create_role");
        command.pass("name", pCreateRoleDetails.getName());
        if (roleTypeToCmd != null) {
          command.pass("type", roleTypeToCmd);
        }
        if (pCreateRoleDetails.getIsPrivate() != null && pCreateRoleDetails.getIsPrivate() == true) {
          command.pass("private_role", true);// Add only when true
        }
        if (pCreateRoleDetails.getDescription() != null) {
          command.pass("desc", pCreateRoleDetails.getDescription());
        }
        boolean rolesProvided = false;
        if (rolesTxt != null) {
          command.pass("roles", rolesTxt);
          // Each list passed to the command declares its own separator as "<option>=<separator>",
          // so a value may itself contain commas.
          command.pass("separator", "roles=" + SEPARATOR);
          rolesProvided = true;
        }
        boolean usersProvided = false;
        if (usersTxt != null) {
          command.pass("users", usersTxt);
          command.pass("separator", "users=" + SEPARATOR);
          usersProvided = true;
        }
        boolean privsProvided = false;
        // Privileges are passed one per option, each split internally by SUBSEPARATOR, and the
        // separators are declared only when at least one privilege exists.
        if (privList != null && privList.size() > 0) {
          for (String privInput : privList) {
            command.pass("privilege", privInput);
          }
          command.pass("separator", "privilege=" + SEPARATOR);
          command.pass("subseparator", "privilege=" + SUBSEPARATOR);
          privsProvided = true;
        }

        String createLikeRole = pCreateRoleDetails.getCreateLikeRole();
        createLikeRole = createLikeRole == null ? "" : createLikeRole.trim().toUpperCase();
        if (createLikeRole.isEmpty() == false) {
          // createLikeRole copies from an existing role, so it cannot be combined with explicit
          // roleGrants, privilegeGrants or grantees; this check runs after the command is built
          // but before it is invoked, so nothing is created on this error.
          if (rolesProvided || privsProvided || usersProvided) {
            outCode = CONST.RESP_CODE_INVALID_INPUT;
            outMsg = CredentialUIUtils.getNLS("ERROR_ROLES_PRIVS_USERS_IN_CREATE_LIKE",
                new Object[]{"roleGrants", "privilegeGrants", "grantees", "createLikeRole"});
            ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
            return Response.status(outCode).entity(errorResponse).build();
          } else {
            command.pass("like", createLikeRole);
          }
        }

        CLIResponse response = CommandInvoker.getInstance().invoke(command);

        if (response.isSuccess()) {
          outCode = CONST.RESP_CODE_CREATE_SUCCESS;
          outMsg = response.getOutput();

          // The new role's id is not known yet, so look the role up by its name
          RoleQueryCriteria roleQryCriteria = new RoleQueryCriteria();
          // The role's id is not known after creation, so it is looked up by the trimmed name;
          // roles.get(0) assumes the query returns at least the role just created.
          roleQryCriteria.setName(pCreateRoleDetails.getName().trim());
          QueryResultData queryResultData = svc.getRoles(roleQryCriteria);
          List<RoleModel> roleModels = (List<RoleModel>) queryResultData.getResultData();
          List<RoleSummary> roles = roleModels.stream().map(e -> RoleSummary.from(e)).collect(Collectors.toList());
          RoleSummary role = roles.get(0);

          if (createLikeRole.isEmpty() == false) {
            role.setResponseMessage(response.getOutput());
          }
          String locationUrl = "roles/" + role.getId();// roles/{roleId}

          ObjectMapper mapper = new ObjectMapper();
          String jsonOutput = null;
          try {
            // Null fields are left out of the JSON body, so responseMessage appears only for a
            // createLikeRole request.
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(role);
          } catch (Exception e) {
            errMsgToLog = "ERROR: Failed preparing Role json, Message=" + e.getMessage();

            logger.severe(errMsgToLog, e);
            errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Role"});
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
            return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
          }
          return Response.status(outCode).header(HttpHeaders.LOCATION, locationUrl).entity(jsonOutput).build();
        } else {
          outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
          outMsg = response.getError();
        }
      }
      ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
      return Response.status(outCode).entity(errorResponse).build();

    } catch (Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }

}
