package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.RoleService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.Role;
import oracle.sysman.core.sec.authz.boundary.schema.RoleCollection;
import oracle.sysman.core.sec.authz.boundary.schema.RoleSummary;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.RoleQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.sec.authz.pojos.RoleModel;
import oracle.sysman.core.sec.authz.pojos.RoleSearchDetails;
import oracle.sysman.core.sec.authz.pojos.RoleSearchPrivilegeCriteria;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("roles")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class RoleController {
	
	private final RestApiConstants CONST = new RestApiConstants();
	private final Logger logger = Logger.getLogger(RoleController.class);


	@GET
	public Response listRoles(
			@QueryParam("nameContains") String nameContains,
			@QueryParam("name") String name,
			@QueryParam("limit") Integer limit,
			@QueryParam("page") String page,
			@QueryParam("sort") String sort) {

		try {

			// Listing all roles requires the manage-role privilege; no per-role ownership
			// exception applies here, unlike getRole.
			if (!RestUtil.currentEMUserHasManageRolePrivilege()) {

				String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] {RestUtil.getCurrentEMUser()});
				MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV,
						errMsgToRes, new MissingPrivilegeSummary[] {RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
				return UserController.getErrorResponse(errorResponse);

			}

			List<RoleSummary> roles = null;
			int countInCurrentFetch = 0;
			RoleQueryCriteria roleQueryCriteria = null;
			String currentPageToken = null;

			// When a page token is given, the nameContains, name, limit and sort parameters of
			// this request are ignored; everything comes from the decoded token.
			if (page == null) {

				// No page token is provided as input

				// Check limit param
				if ((limit != null) && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
					String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[] {"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}

				roleQueryCriteria = new RoleQueryCriteria();
				// An empty filter value is turned into null so that "?nameContains=" behaves as if
				// the parameter were absent.
				roleQueryCriteria.setNameLike((nameContains != null && nameContains.isEmpty())? null : nameContains);
				roleQueryCriteria.setName((name != null && name.isEmpty())? null : name);
				roleQueryCriteria.setLimit(limit);
				if (sort != null) {
					// Sort is split on commas with no trimming, so "name, id" yields a second
					// entry " id" with a leading space.
					roleQueryCriteria.setSortBy(Arrays.asList(sort.split(",")));
				}

			} else {

				// Page token is provided as input so prepare criteria by decoding that token

				try {
					// Any failure to decode the token, whatever its cause, is reported as invalid
					// input.
					roleQueryCriteria = (RoleQueryCriteria)RoleQueryCriteria.decodeCriteria(page, RoleQueryCriteria.class.getName());
					currentPageToken = page;
					
				} catch (Exception e) {
					String errMsgToLog = "ERROR: Failed to parse page token for Roles, Message=" + e.getMessage();
					logger.severe(errMsgToLog, e);
					String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}
			}

			RoleService svc = new RoleService();
			QueryResultData queryResultData = null;

			try {
				queryResultData = svc.getRoles(roleQueryCriteria);

			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to get list of Roles, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_ROLE_LIST");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}

			@SuppressWarnings("unchecked")
			List<RoleModel> rolesModel = (List<RoleModel>)queryResultData.getResultData();
			// This assumes getResultData returns a non-null list of RoleModel; the null check
			// below never sees a null, since collect always returns a list.
			roles = rolesModel.stream().map(e -> RoleSummary.from(e)).collect(Collectors.toList());

			if (roles != null) {
				countInCurrentFetch = roles.size();
			}

			String currentPageUrl = RestUtil.getUriBuilder().path(RoleController.class).toString();
			Map<String, Link> linksMap = null;

			try {
				// Link building failures are reported as invalid input rather than as a server
				// error.
				linksMap = UserController.getLinks(queryResultData, roleQueryCriteria, currentPageUrl);

			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to prepare page tokens for Roles, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
			}

			RoleCollection roleList = new RoleCollection();
			roleList.setCount(countInCurrentFetch);
			roleList.setLinks(linksMap);
			roleList.setItems(roles);

			ObjectMapper mapper = new ObjectMapper();
			String jsonOutput = null;

			try {
				// Null fields are dropped from the JSON, so absent links or optional role fields
				// do not appear as explicit nulls.
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput =  mapper.writeValueAsString(roleList);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed preparing Roles json, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] {"Roles"});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}


			// The body is a prebuilt JSON string rather than an entity object, so the container
			// does not serialize it again.
			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

		} catch (Throwable t) {
			return RestUtil.getErrorInProcessingRequest(t);
		}

	}

	@POST
	@Path("actions/search")
	public Response searchRoles(
			RoleSearchDetails roleSearchDetails,
			@QueryParam("limit") Integer limit,
			@QueryParam("page") String page,
			@QueryParam("sort") String sortBy) {

		try {


			if (!RestUtil.currentEMUserHasManageRolePrivilege()) {

				String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] {RestUtil.getCurrentEMUser()});
				MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV,
						errMsgToRes, new MissingPrivilegeSummary[] {RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
				return UserController.getErrorResponse(errorResponse);

			}


			boolean privCriteriaInputFound = false;

			if (roleSearchDetails != null) {

				RoleSearchPrivilegeCriteria privSrchCriteria = roleSearchDetails.getPrivilegeCriteria();
				if (privSrchCriteria != null && privSrchCriteria.getPrivilegeName() != null) {
					privCriteriaInputFound = true;
					String secResourceId = roleSearchDetails.getPrivilegeCriteria().getSecureResourceId();
					// An absent or empty secure resource id is allowed and skips the hex check;
					// only a non-empty id must be hexadecimal.
					if (secResourceId != null && !secResourceId.isEmpty() && 
							!RestUtil.isIdHexaDecimal(secResourceId)) {
						String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] {secResourceId});
						ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
						return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
					}
				}
			}

			// The search refuses to run without a privilege name: a missing body, missing
			// privilege criteria or null privilege name all land here.
			if (!privCriteriaInputFound) {
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_NO_SEARCH_INPUT");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
			}

			List<RoleSummary> roles = null;
			int countInCurrentFetch = 0;
			RoleQueryCriteria roleQueryCriteria = null;
			String currentPageToken = null;

			if (page == null) {

				// No page token is provided as input

				// Check limit param
				if ((limit != null) && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
					String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[] {"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}

				roleQueryCriteria = new RoleQueryCriteria();
				// The search endpoint never filters by name; only the search body narrows the
				// result.
				roleQueryCriteria.setNameLike(null);
				roleQueryCriteria.setName(null);
				roleQueryCriteria.setLimit(limit);
				if (sortBy != null) {
					roleQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
				}

			} else {

				// Page token is provided as input so prepare criteria by decoding that token

				try {
					roleQueryCriteria = (RoleQueryCriteria)RoleQueryCriteria.decodeCriteria(page, RoleQueryCriteria.class.getName());
					currentPageToken = page;
				} catch (Exception e) {
					String errMsgToLog = "ERROR: Failed to parse page token for Roles by Search, Message=" + e.getMessage();
					logger.severe(errMsgToLog, e);
					String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}
			}


			// Set after either branch, so a decoded page token gets the current request's search
			// body too; the token alone never restores the privilege criteria.
			roleQueryCriteria.setRoleSearchDetails(roleSearchDetails);

			RoleService svc = new RoleService();
			QueryResultData queryResultData = null;

			try {
				queryResultData = svc.getRoles(roleQueryCriteria);

			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to get list of Roles by Search, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_ROLE_LIST");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}

			@SuppressWarnings("unchecked")
			List<RoleModel> rolesModel = (List<RoleModel>)queryResultData.getResultData();
			roles = rolesModel.stream().map(e -> RoleSummary.from(e)).collect(Collectors.toList());

			if (roles != null) {
				countInCurrentFetch = roles.size();
			}

			// Paths.get is applied to the built URI string, so the link base goes through
			// file-path handling before it is used for paging links.
			String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(RoleController.class).path
					(RoleController.class, "searchRoles").toString()).toString();
			Map<String, Link> linksMap = null;

			try {

				// The search body is cleared before the links are built, so next/previous tokens
				// carry only the paging, sort and limit state; a follow-up request must resend the
				// same body, since line 259 reattaches whatever body that request carries.
				roleQueryCriteria.setRoleSearchDetails(null); // for page token creation
				linksMap = UserController.getLinks(queryResultData, roleQueryCriteria, currentPageUrl);

			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to prepare page tokens for Roles by Search, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
			}

			RoleCollection roleList = new RoleCollection();
			roleList.setCount(countInCurrentFetch);
			roleList.setLinks(linksMap);
			roleList.setItems(roles);

			ObjectMapper mapper = new ObjectMapper();
			String jsonOutput = null;

			try {
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput =  mapper.writeValueAsString(roleList);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed preparing Roles by Search json, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] {"Roles"});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}

			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

		} catch (Throwable t) {
			return RestUtil.getErrorInProcessingRequest(t);
		}

	}


	@GET
	@Path("{roleId}")
	public Response getRole(
			@PathParam("roleId") String roleId,
			@QueryParam("expand") String expand ) {

		try {


			// Check roleId is hexadecimal

			if (!RestUtil.isIdHexaDecimal(roleId)) {
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] {roleId});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
			}


			RoleService svc = new RoleService();
			String currentUser = RestUtil.getCurrentEMUser();
			// The grantee lookup both confirms the role exists and tells whether the current user
			// holds it; null means no such role.
			RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
			Integer outCode = null;
			String outMsg = null;

			if (roleDataForGrantee == null) {

				outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
				outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND");
				ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
				return UserController.getErrorResponse(errorResponse);

			}

			// A user may read a role they hold without the manage-role privilege; any other role
			// needs that privilege. The lookup above runs first, so an unknown id gives not-found
			// before any privilege check.
			if (!roleDataForGrantee.isGranteeHasTheRole() && !RestUtil.currentEMUserHasManageRolePrivilege()) {

				String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] {currentUser});
				MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV,
						errMsgToRes, new MissingPrivilegeSummary[] {RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
				return UserController.getErrorResponse(errorResponse);
			}

			RoleQueryCriteria roleQueryCriteria = new RoleQueryCriteria();
			roleQueryCriteria.setId(roleId);
			// An empty expand value adds no sub-resources; otherwise each comma-separated name is
			// passed as given.
			if ((expand != null) && (!expand.isEmpty())) {
				roleQueryCriteria.setIncludeSubResources(Arrays.asList(expand.split(",")));
			}


			RoleModel roleModel = null;

			try {
				roleModel = svc.getRole(roleQueryCriteria);

			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to get Role data, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_ROLE_DATA");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}

			// The role can still be missing here even though the grantee lookup found it, and that
			// case gets its own not-found message.
			if (roleModel == null) {
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND, errMsgToRes);
				return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();
			}

			Role role = Role.from(roleModel);
			ObjectMapper mapper = new ObjectMapper();
			String jsonOutput = null;

			try {
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput =  mapper.writeValueAsString(role);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed preparing Role json, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] {"Role"});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}

			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();


		} catch (Throwable t) {
			return RestUtil.getErrorInProcessingRequest(t);
		}

	}
	

}
