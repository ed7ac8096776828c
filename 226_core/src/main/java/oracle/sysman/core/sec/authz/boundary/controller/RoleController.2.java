package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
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
import oracle.sysman.core.sec.authz.RoleService;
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
import oracle.sysman.core.sec.authz.filters.PrivGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.RoleGrantQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.PrivilegeGrantModel;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.sec.authz.pojos.RoleGrantModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("roles")
@Consumes({"application/json"})
@Produces({"application/json"})
public class RoleController {
    private final RestApiConstants CONST = new RestApiConstants();
    private final Logger logger = Logger.getLogger(RoleController.class);

    @GET
    @Path("{roleId}/roleGrants")
    public Response listRoleGrants(
            @PathParam("roleId")    String roleId,
            @QueryParam("nameContains")    String nameContains,
            @QueryParam("name")    String name,
            @QueryParam("limit")    Integer limit,
            @QueryParam("page")    String page,
            @QueryParam("sort")    String sortBy)
    {
        try {
            // The role id must be hexadecimal before any lookup; anything else is rejected as
            // invalid input without touching the service.
            if (!RestUtil.isIdHexaDecimal(roleId)) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            RoleService svc = new RoleService();
            String currentUser = RestUtil.getCurrentEMUser();
            // A null result means the role id is well formed but no role matches it, which gives a
            // not-found reply rather than an invalid-input one.
            RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
            Integer outCode = null;
            String outMsg = null;

            if (roleDataForGrantee == null) {
                outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
                outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
                ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
                return UserController.getErrorResponse(errorResponse);
            }

            // Access is allowed when the caller holds this role, or when the caller has the
            // privilege to manage roles; otherwise the reply names MANAGE_SYSTEM_ROLE as the
            // missing privilege.
            if (!roleDataForGrantee.isGranteeHasTheRole() && !RestUtil.currentEMUserHasManageRolePrivilege()) {
                String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
                MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
                return UserController.getErrorResponse(errorResponse);
            }

            List<RoleGrantSummary> roleGrants = null;
            int countInCurrentFetch = 0;
            RoleGrantQueryCriteria roleGrantQryCriteria = null;
            String currentPageToken = null;

            // A page token carries the whole query, so limit, name, nameContains and sort are read
            // only on the first request; on later pages these query parameters are ignored.
            if (page == null) {
                // The limit is checked only when the caller gives one; a null limit is passed
                // through and the service applies its own default. Zero, negative values and
                // anything above MAX_DATA_FETCH_SIZE are rejected, for example limit=0.
                if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
                    String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", Integer.valueOf(1), CONST.MAX_DATA_FETCH_SIZE});
                    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                    return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
                }

                roleGrantQryCriteria = new RoleGrantQueryCriteria();
                roleGrantQryCriteria.setRoleId(roleId);
                // An empty nameContains or name is sent as null, so "?name=" means no filter
                // rather than a match on the empty string.
                roleGrantQryCriteria.setNameLike(nameContains != null && nameContains.isEmpty()?null:nameContains);
                roleGrantQryCriteria.setName(name != null && name.isEmpty()?null:name);
                roleGrantQryCriteria.setLimit(limit);
                if (sortBy != null)
                    roleGrantQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
            }
            else {
                try {
                    roleGrantQryCriteria = (RoleGrantQueryCriteria)RoleGrantQueryCriteria.decodeCriteria(page, RoleGrantQueryCriteria.class.getName());
                    // The role id is taken from the path, never from the token, because the token
                    // is built without a role id; the decoded limit, name filters and sort order
                    // are reused as they were when the token was made.
                    roleGrantQryCriteria.setRoleId(roleId);
                    currentPageToken = page;
                }
                catch (Exception e) {
                    String errMsgToLog = "ERROR: Failed to parse page token for RoleGrants of Role, Message="+ e.getMessage();
                    logger.severe(errMsgToLog, e);
                    String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
                    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                    return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
                }
            }

            QueryResultData queryResultData = null;
            try {
                queryResultData = svc.getRoleGrants(roleGrantQryCriteria, null);
            }
            catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to get list of RoleGrants of Role, Message="+ e.getMessage();
                logger.severe(errMsgToLog, e);
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_ROLE_ROLE_GRANT_LIST");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
            }

            // The service returns an untyped list; it is treated here as role grant models. A null
            // count stays zero when the summary list is null.
            List<RoleGrantModel> roleGrantsModel = (List)queryResultData.getResultData();
            roleGrants = RoleGrantSummary.from(roleGrantsModel);
            if (roleGrants != null)
                countInCurrentFetch = roleGrants.size();

            // This URL is the base for the next and previous links built from the page tokens.
            String currentPageUrl = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class, "listRoleGrants").build(new Object[]{roleId}).toString();
            Map<String, Link> linksMap = null;
            try {
                // The role id is cleared before the next and previous page tokens are encoded, so
                // a token never carries a role id; on decode the id always comes from the request
                // path instead, which keeps a token from one role from reading another role's
                // grants.
                roleGrantQryCriteria.setRoleId(null);
                linksMap = UserController.getLinks(queryResultData, roleGrantQryCriteria, currentPageUrl);
            }
            catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to prepare page tokens for Role Grants of Role, Message="+ e.getMessage();
                logger.severe(errMsgToLog, e);
                String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            RoleGrantCollection roleGrantList = new RoleGrantCollection();
            roleGrantList.setCount(countInCurrentFetch);
            roleGrantList.setLinks(linksMap);
            roleGrantList.setItems(roleGrants);

            // Null fields are left out of the JSON, so absent links or items do not show up as
            // null keys.
            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            try {
                mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                jsonOutput = mapper.writeValueAsString(roleGrantList);
            }
            catch (Exception e) {
                String errMsgToLog = "ERROR: Failed preparing RoleGrants of the Role json, Message="+ e.getMessage();
                logger.severe(errMsgToLog, e);
                String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"RoleGrants of the Role"});
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
            }

            return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
        }
        catch (Throwable t) {
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }

    @GET
    @Path("{roleId}/privilegeGrants")
    public Response listRolePrivilegeGrants(
            @PathParam("roleId")    String roleId,
            @QueryParam("nameContains")    String nameContains,
            @QueryParam("name")    String name,
            @QueryParam("secureResourceType")    String secureResourceType,
            @QueryParam("limit")    Integer limit,
            @QueryParam("page")    String page,
            @QueryParam("sort")    String sortBy)
    {
        try {
            if (!RestUtil.isIdHexaDecimal(roleId)) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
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

            if (!roleDataForGrantee.isGranteeHasTheRole() && !RestUtil.currentEMUserHasManageRolePrivilege()) {
                String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
                MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
                return UserController.getErrorResponse(errorResponse);
            }

            List<PrivilegeGrantSummary> privGrantSummaryList = null;
            int countInCurrentFetch = 0;
            PrivGrantQueryCriteria privGrantQryCriteria = null;
            String currentPageToken = null;

            if (page == null) {
                if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
                    String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", Integer.valueOf(1), CONST.MAX_DATA_FETCH_SIZE});
                    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                    return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
                }

                privGrantQryCriteria = new PrivGrantQueryCriteria();
                privGrantQryCriteria.setNameLike(nameContains != null && nameContains.isEmpty()?null:nameContains);
                privGrantQryCriteria.setName(name != null && name.isEmpty()?null:name);
                privGrantQryCriteria.setLimit(limit);
                privGrantQryCriteria.setRoleId(roleId);
                // An empty secureResourceType is sent as null, so it means no resource type
                // filter.
                privGrantQryCriteria.setResourceType(secureResourceType != null && secureResourceType.isEmpty()?null:secureResourceType);
                // Privileges on target resources are not excluded, so grants on targets are listed
                // together with other resource types.
                Boolean excludeTargetResourceType = Boolean.valueOf(false);
                privGrantQryCriteria.setNoTgtRsrc(excludeTargetResourceType);
                if (sortBy != null)
                    privGrantQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
            }
            else {
                try {
                    privGrantQryCriteria = (PrivGrantQueryCriteria)PrivGrantQueryCriteria.decodeCriteria(page, PrivGrantQueryCriteria.class.getName());
                    // As with role grants, the role id always comes from the path and never from
                    // the decoded token.
                    privGrantQryCriteria.setRoleId(roleId);
                    currentPageToken = page;
                }
                catch (Exception e) {
                    String errMsgToLog = "ERROR: Failed to parse page token for Privilege Grants of Role, Message="+ e.getMessage();
                    logger.severe(errMsgToLog, e);
                    String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
                    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                    return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
                }
            }

            QueryResultData queryResultData = null;
            try {
                queryResultData = svc.getPrivilegeGrantsWithResourceLink(privGrantQryCriteria, null);
            }
            catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to get list of Privilege Grants of Role, Message="+ e.getMessage();
                logger.severe(errMsgToLog, e);
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_ROLE_PERMISSION_LIST");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
            }

            List<PrivilegeGrantModel> privGrantsModel = (List)queryResultData.getResultData();
            // The summaries are built with the grantee type "Role" and this role id so each
            // privilege item can link back to this role.
            privGrantSummaryList = PrivilegeGrantSummary.from(privGrantsModel, "Role", roleId);
            if (privGrantSummaryList != null)
                countInCurrentFetch = privGrantSummaryList.size();

            String currentPageUrl = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class, "listRolePrivilegeGrants").build(new Object[]{roleId}).toString();
            Map<String, Link> linksMap = null;
            try {
                // The role id is cleared before links are built so the next and previous tokens
                // never hold it.
                privGrantQryCriteria.setRoleId(null);
                linksMap = UserController.getLinks(queryResultData, privGrantQryCriteria, currentPageUrl);
            }
            catch (Exception e) {
                String errMsgToLog = "ERROR: Failed to prepare page tokens for Permissions of Role, Message="+ e.getMessage();
                logger.severe(errMsgToLog, e);
                String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            PrivilegeGrantCollection privGrantCollection = new PrivilegeGrantCollection();
            privGrantCollection.setCount(countInCurrentFetch);
            privGrantCollection.setLinks(linksMap);
            privGrantCollection.setItems(privGrantSummaryList);

            ObjectMapper mapper = new ObjectMapper();
            String jsonOutput = null;
            try {
                mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                jsonOutput = mapper.writeValueAsString(privGrantCollection);
            }
            catch (Exception e) {
                String errMsgToLog = "ERROR: Failed preparing Permissions of the Role json, Message="+ e.getMessage();
                logger.severe(errMsgToLog, e);
                String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Permissions of the Role"});
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
            }

            return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
        }
        catch (Throwable t) {
            return RestUtil.getErrorInProcessingRequest(t);
        }
    }

}
