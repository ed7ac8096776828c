/*
 * REST resource under "roles" that lists, reads, creates, changes and deletes roles, their grants
 * and grantees, and the users, roles and secure resources excluded from a role. Most endpoints
 * first check that the role id is hexadecimal, then load RoleDataForGrantee for the current user
 * and decide access from it: private roles by ownership, holding or with-admin, other roles by the
 * MANAGE_SYSTEM_ROLE privilege. Reads build query criteria from the query parameters or decode
 * them from a page token, call RoleService, UserService or CommonResourceService, and return
 * Jackson JSON without null fields. Writes go to EM CLI verbs through CommandBuilder and
 * CommandInvoker, or to RoleService.
 */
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
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantCollection;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantCollection;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantSummary;
import oracle.sysman.core.sec.authz.filters.PrivGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.RoleGrantQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.PrivilegeGrantModel;
import oracle.sysman.core.sec.authz.pojos.RoleGrantModel;
import oracle.sysman.core.sec.authz.boundary.schema.GranteeCollection;
import oracle.sysman.core.sec.authz.boundary.schema.GranteeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceSummary;
import oracle.sysman.core.sec.authz.filters.GranteeQueryCriteria;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.GranteeModel;
import java.util.ArrayList;
import java.util.HashMap;
import javax.ws.rs.DELETE;
import javax.ws.rs.core.HttpHeaders;
import oracle.sysman.core.sec.authz.boundary.schema.CreateRoleDetails;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import javax.ws.rs.PUT;
import oracle.sysman.core.sec.authz.boundary.schema.ReplaceRoleDetails;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.schema.UserCollection;
import oracle.sysman.core.sec.authz.boundary.schema.UserSummary;
import oracle.sysman.core.sec.authz.enums.AccessType;
import oracle.sysman.core.sec.authz.filters.UserQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.UserModel;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantToUsersDetails;
import oracle.sysman.core.sec.authz.CommonResourceService;
import oracle.sysman.core.sec.authz.boundary.schema.GrantedSecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourcePrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.GrantPrivilegesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantDetails;
import oracle.sysman.core.sec.authz.boundary.schema.GrantAndRevokePrivilegesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RevokePrivilegesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.GrantRolesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RevokeRolesDetails;
/**
 * REST endpoints for managing roles.
 *
 * REST controller for roles. Includes revoking a role from users and listing
 * the secure resources granted through a role, with paging.
 *
 * REST resource for the role endpoints.
 *
 * REST controller for roles. Among its endpoints are those that grant and
 * revoke roles for a given role, validating input and delegating the work
 * to the EM command line.
 */
@Path("roles")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class RoleController {
	
	/**
	 * Source of the response codes and of MAX_DATA_FETCH_SIZE, the upper bound of limit, which
	 * every endpoint reads; each controller instance makes its own.
	 */
	private final RestApiConstants CONST = new RestApiConstants();
	/**
	 * Failures of service calls, token handling and JSON writing are logged here with their stack
	 * before a localized message goes back to the client.
	 */
	private final Logger logger = Logger.getLogger(RoleController.class);


	/**
	 * Lists roles a page at a time, only for callers with MANAGE_SYSTEM_ROLE. A first request
	 * builds RoleQueryCriteria from the query parameters; a later one passes only the page token,
	 * whose decoded criteria replace the parameters, so any nameContains, name, limit or sort sent
	 * beside a token has no effect.
	 */
	@GET
	public Response listRoles(
			@QueryParam("nameContains") String nameContains,
			@QueryParam("name") String name,
			@QueryParam("limit") Integer limit,
			@QueryParam("page") String page,
			@QueryParam("sort") String sort) {

		try {

			// The privilege check comes before any parameter is read, so a caller without
			// MANAGE_SYSTEM_ROLE gets the missing-privilege response even for malformed input.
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

			// limit is checked only when no token is given: null passes and is stored as null,
			// otherwise it must lie in 1..MAX_DATA_FETCH_SIZE inclusive, so 0 or
			// MAX_DATA_FETCH_SIZE + 1 answers 400. A token brings the limit it was made with.
			if (page == null) {

				// No page token is provided as input

				// Check limit param
				if ((limit != null) && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
					String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[] {"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}

				roleQueryCriteria = new RoleQueryCriteria();
				// An empty filter string is stored as null so it filters nothing: ?nameContains=
				// lists all roles, while ?nameContains=ADM keeps ADM.
				roleQueryCriteria.setNameLike((nameContains != null && nameContains.isEmpty())? null : nameContains);
				roleQueryCriteria.setName((name != null && name.isEmpty())? null : name);
				roleQueryCriteria.setLimit(limit);
				if (sort != null) {
					// The sort text is split on commas with no trimming: "a,b" gives [a, b], and
					// "a, b" gives [a, " b"].
					roleQueryCriteria.setSortBy(Arrays.asList(sort.split(",")));
				}

			} else {

				// Page token is provided as input so prepare criteria by decoding that token

				try {
					// Any failure to decode the token into criteria is answered 400 with
					// PAGE_TOKEN_PARSING_FAILURE; the cause goes only to the log.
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
				// A service failure is logged and answered 500 with a generic localized text; the
				// exception message is not sent to the client.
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
			// countInCurrentFetch below is the number of roles on this page, not the number of
			// roles that match in all.
			roles = rolesModel.stream().map(e -> RoleSummary.from(e)).collect(Collectors.toList());

			if (roles != null) {
				countInCurrentFetch = roles.size();
			}

			// Base URL of this resource, handed with the result and the criteria to
			// UserController.getLinks to build the links map.
			String currentPageUrl = RestUtil.getUriBuilder().path(RoleController.class).toString();
			Map<String, Link> linksMap = null;

			try {
				// A failure here is answered 400 with PAGE_TOKEN_PREPRATION_FAILURE.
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

			// The collection is written to JSON text here rather than by the JAX-RS provider, so
			// NON_NULL drops null fields such as absent links; the response entity is that text.
			ObjectMapper mapper = new ObjectMapper();
			String jsonOutput = null;

			try {
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput =  mapper.writeValueAsString(roleList);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed preparing Roles json, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] {"Roles"});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}


			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

		} catch (Throwable t) {
			// Anything thrown outside the inner handlers, errors included, becomes a response
			// through RestUtil.getErrorInProcessingRequest, so no exception leaves the endpoint.
			return RestUtil.getErrorInProcessingRequest(t);
		}

	}

	/**
	 * Finds roles by a privilege they include, from a JSON body, for callers with
	 * MANAGE_SYSTEM_ROLE. The body must carry privilegeCriteria with a privilegeName;
	 * secureResourceId is optional but must be hexadecimal when non-empty. The search details are
	 * left out of the page tokens, so a request for a further page must send the same body
	 * together with the token.
	 */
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
				// A privilegeCriteria whose privilegeName is null counts as no search input, even
				// when it names a secure resource.
				if (privSrchCriteria != null && privSrchCriteria.getPrivilegeName() != null) {
					privCriteriaInputFound = true;
					String secResourceId = roleSearchDetails.getPrivilegeCriteria().getSecureResourceId();
					// Example: secureResourceId "" or null is accepted and left to the service;
					// "XYZ" fails the hexadecimal test and answers 400 naming the value.
					if (secResourceId != null && !secResourceId.isEmpty() && 
							!RestUtil.isIdHexaDecimal(secResourceId)) {
						String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] {secResourceId});
						ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
						return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
					}
				}
			}

			// Reached with a null body, a null privilegeCriteria or a null privilegeName; all
			// three answer 400 with ERROR_NO_SEARCH_INPUT.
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
				// Name filters are always cleared for a search, so the body alone selects the
				// roles.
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


			// Set after either way of building the criteria, because decoded tokens never hold the
			// search details; they are cleared before the tokens are made below.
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

			// Links of a search page point back to the actions/search path of this resource, so
			// the client follows them with a POST and the body.
			String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(RoleController.class).path
					(RoleController.class, "searchRoles").toString()).toString();
			Map<String, Link> linksMap = null;

			try {

				// Without clearing, the token would embed the whole body; the next request gets it
				// back from its own body at the setRoleSearchDetails call above.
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


	/**
	 * Returns one role to a caller who holds it or has MANAGE_SYSTEM_ROLE. expand is a comma list
	 * of sub-resources handed to the service for inclusion in the role data.
	 */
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
			// Loads the role together with the current user's relation to it (holds it, owns it,
			// has it with admin, whether it is private); null means no role has this id. Every
			// call here passes false as the third argument.
			RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
			Integer outCode = null;
			String outMsg = null;

			if (roleDataForGrantee == null) {

				outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
				outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND");
				ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
				return UserController.getErrorResponse(errorResponse);

			}

			// Access passes when either holds: the caller has the role, or has MANAGE_SYSTEM_ROLE;
			// only when both fail is the missing privilege named.
			if (!roleDataForGrantee.isGranteeHasTheRole() && !RestUtil.currentEMUserHasManageRolePrivilege()) {

				String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] {currentUser});
				MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV,
						errMsgToRes, new MissingPrivilegeSummary[] {RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
				return UserController.getErrorResponse(errorResponse);
			}

			RoleQueryCriteria roleQueryCriteria = new RoleQueryCriteria();
			roleQueryCriteria.setId(roleId);
			// An empty expand counts as none; "a,b" asks for sub-resources a and b, split without
			// trimming.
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

			// The role passed the first lookup but the full read returned nothing; this answers
			// 404 with the "for input" text, which differs from the one above.
			if (roleModel == null) {
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND, errMsgToRes);
				return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();
			}

			// Role.from turns the full model into the response schema, with the expanded
			// sub-resources when asked for.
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
	




    /**
     * Lists the roles granted to this role, paged, with access as in getRole. The role id always
     * comes from the path: it is set after a token is decoded and cleared before new tokens are
     * made, so tokens carry no role id and the path decides the role.
     */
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
            if (!RestUtil.isIdHexaDecimal(roleId)) {
                String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
                ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            }

            RoleService svc = new RoleService();
            String currentUser = RestUtil.getCurrentEMUser();
            // A role that does not exist answers 404 before the access check, so the caller learns
            // of its absence without any privilege.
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

            List<RoleGrantSummary> roleGrants = null;
            int countInCurrentFetch = 0;
            RoleGrantQueryCriteria roleGrantQryCriteria = null;
            String currentPageToken = null;

            // As in listRoles, limit is only checked on a first request; a token brings its own
            // limit.
            if (page == null) {
                if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
                    String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", Integer.valueOf(1), CONST.MAX_DATA_FETCH_SIZE});
                    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
                    return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
                }

                roleGrantQryCriteria = new RoleGrantQueryCriteria();
                roleGrantQryCriteria.setRoleId(roleId);
                // Empty name filters become null so they filter nothing.
                roleGrantQryCriteria.setNameLike(nameContains != null && nameContains.isEmpty()?null:nameContains);
                roleGrantQryCriteria.setName(name != null && name.isEmpty()?null:name);
                roleGrantQryCriteria.setLimit(limit);
                if (sortBy != null)
                    roleGrantQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
            }
            else {
                try {
                    roleGrantQryCriteria = (RoleGrantQueryCriteria)RoleGrantQueryCriteria.decodeCriteria(page, RoleGrantQueryCriteria.class.getName());
                    // Restores the path's role id, which the token does not hold.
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

            // The result data holds RoleGrantModel items; RoleGrantSummary.from converts the whole
            // list at once.
            List<RoleGrantModel> roleGrantsModel = (List)queryResultData.getResultData();
            roleGrants = RoleGrantSummary.from(roleGrantsModel);
            if (roleGrants != null)
                countInCurrentFetch = roleGrants.size();

            // build fills {roleId} of the method's path template, so roleId 0A1B gives a URL
            // ending in roles/0A1B/roleGrants.
            String currentPageUrl = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class, "listRoleGrants").build(new Object[]{roleId}).toString();
            Map<String, Link> linksMap = null;
            try {
                // Cleared so the tokens that getLinks makes do not hold the role id; the next
                // request takes it from the path again.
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

    /**
     * Lists the privileges granted to this role, paged, with access as in getRole;
     * secureResourceType filters by the type of resource the privilege is on. The role id follows
     * the same set-after-decode, clear-before-tokens rule as listRoleGrants.
     */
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
                // An empty secureResourceType becomes null, so all resource types are listed.
                privGrantQryCriteria.setResourceType(secureResourceType != null && secureResourceType.isEmpty()?null:secureResourceType);
                // On a first request the noTgtRsrc flag is always false; on a token request it is
                // whatever the token holds.
                Boolean excludeTargetResourceType = Boolean.valueOf(false);
                privGrantQryCriteria.setNoTgtRsrc(excludeTargetResourceType);
                if (sortBy != null)
                    privGrantQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
            }
            else {
                try {
                    privGrantQryCriteria = (PrivGrantQueryCriteria)PrivGrantQueryCriteria.decodeCriteria(page, PrivGrantQueryCriteria.class.getName());
                    // The path's role id overrides whatever the token held.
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
            // The conversion receives the literal "Role" and this role's id alongside the models.
            privGrantSummaryList = PrivilegeGrantSummary.from(privGrantsModel, "Role", roleId);
            if (privGrantSummaryList != null)
                countInCurrentFetch = privGrantSummaryList.size();

            // Example: roleId 0A1B gives a URL ending in roles/0A1B/privilegeGrants.
            String currentPageUrl = RestUtil.getUriBuilder().path(RoleController.class).path(RoleController.class, "listRolePrivilegeGrants").build(new Object[]{roleId}).toString();
            Map<String, Link> linksMap = null;
            try {
                // Cleared so the page tokens carry no role id.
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



  
  /**
   * REST API: Get list of secure resources granted to a role through a privilege
   * 
   * @param roleId
   *          - String Role for which list of secure resources is asked
   * @param privilegeName
   *          - String privilege of the role
   * @param nameContains
   *          - String resource name contains
   * @param name
   *          - String resource name
   * @param type
   *          - String resource subtype
   * @param limit
   *          - Integer number of resources to be returned in the response
   * @param page
   *          - String page token used for pagination
   * @param sortBy
   *          - String comma separated sort attributes
   * @return Response
   */
  @Path("{roleId}/privilegeGrants/{privilegeName}/secureResources")
  @GET
  public Response listSecureResources( @PathParam("roleId") String roleId , 
                                       @PathParam("privilegeName") String privilegeName,
                                       @QueryParam("nameContains") String nameContains,
                                       @QueryParam("name") String name, 
                                       @QueryParam("type") String type,
                                       @QueryParam("limit") Integer limit,
                                       @QueryParam("page") String page,
                                       @QueryParam("sort") String sortBy )
  {
    // Unlike the lists above, this endpoint computes its previous and next offsets itself from a
    // total count, and builds the links from explicit tokens.
    try
    {
      if ( !RestUtil.isIdHexaDecimal(roleId) )//roleId is not hexadecimal
      {
        String errMsgToRes = CredentialUIUtils.getNLS( "ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{ roleId });
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
        return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
      }
      RoleService svc = new RoleService();
      String currentUser = RestUtil.getCurrentEMUser();
      RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee( roleId , currentUser, false );
      Integer outCode = null;
      String  outMsg  = null;
      if ( roleDataForGrantee == null )
      {
        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
        outMsg  = CredentialUIUtils.getNLS( "ERROR_ROLE_NOT_FOUND_FOR_INPUT" );
        ErrorResponse errorResponse = new ErrorResponse( outCode , outMsg );
        return UserController.getErrorResponse( errorResponse );
      }
      // Access as in getRole: holding the role or having MANAGE_SYSTEM_ROLE.
      if ( !roleDataForGrantee.isGranteeHasTheRole() && !RestUtil.currentEMUserHasManageRolePrivilege() )
      {
        String errMsgToRes = CredentialUIUtils.getNLS( "USER_HAS_INSUFFICIENT_PRIV", new Object[] {currentUser});
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse( CONST.RESP_CODE_INSUFFICIENT_PRIV, 
                                                                               errMsgToRes, 
                                                                               new MissingPrivilegeSummary[]{ RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE") });
        return UserController.getErrorResponse( errorResponse );
      }
      
      ResourceQueryCriteria rsrcQueryCriteria = null;
      List<SecureResourceSummary> l_objInstList = null;
      int l_totalDataInDB = 0;
      String  currentPageToken = null;
      // On a first request, limit is checked as in listRoles; a token brings its own criteria.
      if ( page == null )
      {
        if ( limit != null && ( limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE ))
        {
          String errMsgToRes = CredentialUIUtils.getNLS( "PARAM_LIMIT_VAL_MSG", new Object[]{ "limit" , 1 , CONST.MAX_DATA_FETCH_SIZE } );
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
          return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
        }
        // This criteria object carries no role id or privilege; both come from the path and are
        // passed to the service call separately, so a token serves any role.
        rsrcQueryCriteria = new ResourceQueryCriteria();
        rsrcQueryCriteria.setNameLike( nameContains != null && nameContains.isEmpty() ? null : nameContains );
        rsrcQueryCriteria.setName( name != null && name.isEmpty() ? null :  name );
        // type filters by resource subtype; empty becomes null.
        rsrcQueryCriteria.setSubtype( type != null && type.isEmpty() ? null : type );
        rsrcQueryCriteria.setLimit( limit );
        if ( sortBy != null )
        {
          rsrcQueryCriteria.setSortBy( Arrays.asList( sortBy.split(",")));
        }
      }
      else
      {
        try
        {
          rsrcQueryCriteria = (ResourceQueryCriteria)ResourceQueryCriteria.decodeCriteria( page , ResourceQueryCriteria.class.getName() );
          currentPageToken = page;
        }
        catch( Exception e )
        {
          String errMsgToLog = "ERROR: Failed to parse page token for Secure Resources of a Role, Message=" + e.getMessage();
          logger.severe( errMsgToLog , e );
          String errMsgToRes = CredentialUIUtils.getNLS( "PAGE_TOKEN_PARSING_FAILURE" );
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
          return  Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
        }
      }
      
      int countInCurrentFetch = 0;//this means total in current fetch
      Map<String, Link> linksMap;
      String prevPageToken = null;
      String nextPageToken = null;
      try{
        // Fetches one page of the resources that the role reaches through privilegeName, then asks
        // the same service instance, with no arguments, for the total count that decides below
        // whether a next page exists.
        l_objInstList = SecureResourceSummary.from( svc.getSecureResourcesForPriv( roleId, privilegeName, rsrcQueryCriteria ) );
        l_totalDataInDB  = svc.getTotalResourceCountOfRole( );
        countInCurrentFetch = l_objInstList.size();
        linksMap = null;
      }
      catch( Exception e )
      {
        // The error text is checked before logging: that database error is answered 400 with
        // ERROR_INVALID_PRIVILEGE_NAME and not logged.
        String err_msg = "Failed to get Secure Resources of the Role, Error=" + e.getMessage();
        
        // ORA-20181 is reported for an invalid privilege name
        if(err_msg.contains("ORA-20181"))
        {
        	err_msg = CredentialUIUtils.getNLS( "ERROR_INVALID_PRIVILEGE_NAME" );
        	ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , err_msg );
            return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
        }
        
        // Other failures are logged and answered 500 with the plain message text as the body, not
        // an ErrorResponse.
        logger.severe( err_msg , e );
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity( err_msg ).build();
      }
      try
      {
        // A null offset counts as 0, the first page.
        Integer pOffset = rsrcQueryCriteria.getOffSet();
        pOffset = ( pOffset == null ) ? 0 : pOffset.intValue();
        int pLimit = rsrcQueryCriteria.getLimit();
        Integer nextOffSet = null;
        Integer prevOffSet = null;
        int totalSize = l_totalDataInDB;
        // Example: offset 20, limit 10, total 45: 45 > 30 gives next offset 30, and 20 - 10 = 10
        // >= 0 gives previous offset 10. With offset 0 there is no previous page; with total 30
        // and offset 20 there is no next page.
        if ( totalSize > ( pOffset.intValue( ) + pLimit ))
        {
          nextOffSet = pOffset.intValue( ) + pLimit;
        }
        // The previous offset is only made when it is not negative, so offset 5 with limit 10 has
        // no previous link.
        if ( 0 <= ( pOffset.intValue( ) - pLimit ))
        {
          prevOffSet = pOffset.intValue( ) - pLimit;
        } 
        
        // build fills both {roleId} and {privilegeName} of the method's path template, in that
        // order.
        String currentPageUrl = RestUtil.getUriBuilder( ).path( RoleController.class ).path( RoleController.class , "listSecureResources" ).build( new Object[]{ roleId , privilegeName } ).toString( );
        rsrcQueryCriteria.setResourceType( null );//Clear the resourceType filter before preparing the page tokens
        if ( prevOffSet != null )
        {
          // Copies leave the original criteria unchanged, since it is also encoded below as the
          // current page token.
          ResourceQueryCriteria rsrcQueryCriteriaForPrev = rsrcQueryCriteria.copy();//For previous
          rsrcQueryCriteriaForPrev.setOffSet( prevOffSet );
          prevPageToken = UserController.getPrevPageToken( null , rsrcQueryCriteriaForPrev );
        }
        if ( nextOffSet != null )
        {
          ResourceQueryCriteria rsrcQueryCriteriaForNext = rsrcQueryCriteria.copy();//For next
          rsrcQueryCriteriaForNext.setOffSet( nextOffSet );
          nextPageToken = UserController.getNextPageToken( null , rsrcQueryCriteriaForNext );
        }
        // The current token is made from the unshifted criteria, so following it repeats this
        // page.
        currentPageToken = UserController.getCurrentPageToken( rsrcQueryCriteria );
        // This form of getLinks takes the three tokens directly, not the query result.
        linksMap = UserController.getLinks( prevPageToken , 
                                           nextPageToken , 
                                           currentPageToken ,
                                           currentPageUrl ) ;
      }
      catch( Exception e )
      {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for Secure Resources of the Role, Message=" + e.getMessage();
        String errMsgToRes = CredentialUIUtils.getNLS( "PAGE_TOKEN_PREPRATION_FAILURE" );
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
        logger.severe( errMsgToLog , e );
        return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
      }
      
      //Adding count in list of secure resources
      SecureResourceCollection resourceList = new SecureResourceCollection();
      // With NON_NULL the null userName is left out of the JSON.
      resourceList.setUserName( null );
      resourceList.setCount( countInCurrentFetch );
      resourceList.setLinks( linksMap );
      resourceList.setItems( l_objInstList );
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      try
      {
        mapper.setSerializationInclusion( JsonInclude.Include.NON_NULL );
        jsonOutput = mapper.writeValueAsString( resourceList );
      }
      catch( Exception e )
      {
        String errMsgToLog = "ERROR: Failed to generate json output for Secure Resources of the Role, Message=" + e.getMessage();
        logger.severe( errMsgToLog, e );
        String errMsgToRes = CredentialUIUtils.getNLS( "JSON_TEXT_PREPRATION_FAILURE" , new Object[]{ "Resources" } );
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR , errMsgToRes );
        return Response.status( CONST.RESP_CODE_INTERNAL_SERVER_ERROR ).entity( errorResponse ).build();
      }
      return Response.status( CONST.RESP_CODE_SUCCESS ).entity( jsonOutput ).build();
    }
    catch( Throwable t )
    {
      return RestUtil.getErrorInProcessingRequest( t );
    }
  }
  
  /**
   * REST API: to list the grantees of a Role
   * 
   * @param roleId
   *                      - String Role for which grantees are asked
   * @param nameContains
   *                      - String principal name contains
   * @param name
   *                      - String principal name
   * @param granteeType
   *                      - String principal type
   * @param limit
   *                      - Integer Number of grantees to be returned in the response
   * @param page
   *                      - String used to specify the position in a list to return
   * @param sortBy
   *                      - String comma separated sort attributes
   * @return Response
   */
  @Path("{roleId}/grantees")
  @GET
  public Response listRoleGrantees( @PathParam("roleId") String roleId,
                                    @QueryParam("nameContains") String nameContains,
                                    @QueryParam("name") String name,
                                    @QueryParam("type") String granteeType,
                                    @QueryParam("limit") Integer limit,
                                    @QueryParam("page") String page,
                                    @QueryParam("sort") String sortBy)
  {
    // Follows the same role-id handling as listRoleGrants, and also puts the previous and next
    // page tokens into the collection beside the links.
    try 
    {
      if ( !RestUtil.isIdHexaDecimal(roleId) )//roleId is not hexadecimal
      {
        String errMsgToRes = CredentialUIUtils.getNLS( "ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{ roleId });
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
        return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
      }
      RoleService svc = new RoleService();
      
      String currentUser = RestUtil.getCurrentEMUser();
      RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee( roleId , currentUser, false );
      Integer outCode = null;
      String  outMsg  = null;
      if ( roleDataForGrantee == null )
      {
        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
        outMsg  = CredentialUIUtils.getNLS( "ERROR_ROLE_NOT_FOUND_FOR_INPUT" );
        ErrorResponse errorResponse = new ErrorResponse( outCode , outMsg );
        return UserController.getErrorResponse( errorResponse );
      }
      if ( !roleDataForGrantee.isGranteeHasTheRole() && !RestUtil.currentEMUserHasManageRolePrivilege() )
      {
        String errMsgToRes = CredentialUIUtils.getNLS( "USER_HAS_INSUFFICIENT_PRIV", new Object[] {currentUser});
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse( CONST.RESP_CODE_INSUFFICIENT_PRIV, 
                                                                               errMsgToRes, 
                                                                               new MissingPrivilegeSummary[]{ RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE") });
        return UserController.getErrorResponse( errorResponse );
      }
      
      List<GranteeSummary> grantees = null;
      //this means total data in current fetch
      int countInCurrentFetch = 0;
      GranteeQueryCriteria granteeQryCriteria = null;
      String  currentPageToken = null;
      // On a first request, limit is checked as in listRoles; empty filters, including type,
      // become null.
      if ( page == null )
      {
        if ( limit != null && ( limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE ))
        {
          String errMsgToRes = CredentialUIUtils.getNLS( "PARAM_LIMIT_VAL_MSG", new Object[]{ "limit" , 1 , CONST.MAX_DATA_FETCH_SIZE });
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
          return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
        }
        granteeQryCriteria = new GranteeQueryCriteria();
        granteeQryCriteria.setNameLike( nameContains != null && nameContains.isEmpty() ? null : nameContains );
        granteeQryCriteria.setName( name != null && name.isEmpty() ? null :  name );
        granteeQryCriteria.setType( granteeType != null && granteeType.isEmpty() ? null : granteeType );
        granteeQryCriteria.setLimit( limit );
        granteeQryCriteria.setRoleId( roleId );
        if ( sortBy != null )
        {
          granteeQryCriteria.setSortBy( Arrays.asList( sortBy.split(",")));
        }
      }
      else
      {
        try
        {
          granteeQryCriteria = (GranteeQueryCriteria)GranteeQueryCriteria.decodeCriteria( page , GranteeQueryCriteria.class.getName() );
          // The path's role id is restored after decoding, since tokens do not hold it.
          granteeQryCriteria.setRoleId( roleId );
          currentPageToken = page;
        }
        catch( Exception e )
        {
          String errMsgToLog = "ERROR: Failed to parse page token for Grantees of Role, Message=" + e.getMessage();
          logger.severe( errMsgToLog , e );
          String errMsgToRes = CredentialUIUtils.getNLS( "PAGE_TOKEN_PARSING_FAILURE" );
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
          return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
        }
      }
      QueryResultData queryResultData = null;
      try
      {
        // A service failure is answered 500 with ERROR_GETTING_ROLE_GRANTEES_LIST.
        queryResultData = svc.getGrantees( granteeQryCriteria , null );
      }
      catch( Exception e )
      {
        String errMsgToLog = "ERROR: Failed to get list of Grantees of Role, Message=" + e.getMessage();
        logger.severe( errMsgToLog , e );
        String errMsgToRes = CredentialUIUtils.getNLS( "ERROR_GETTING_ROLE_GRANTEES_LIST" );
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR , errMsgToRes );
        return Response.status( CONST.RESP_CODE_INTERNAL_SERVER_ERROR ).entity( errorResponse ).build();
      }
      List<GranteeModel> granteesModel  = ( List )queryResultData.getResultData( );
      grantees = GranteeSummary.from( granteesModel );
      if ( grantees != null )
      {
        countInCurrentFetch = grantees.size( );
      }
      String currentPageUrl = RestUtil.getUriBuilder( ).path( RoleController.class ).path( RoleController.class , "listRoleGrantees" ).build( new Object[]{ roleId } ).toString( );
      Map<String, Link> linksMap = null;
      String prevPageToken = null;
      String nextPageToken = null;
      try
      {
        granteeQryCriteria.setRoleId( null );//Clear the roleId before preparing links and page tokens
        linksMap = UserController.getLinks( queryResultData , 
                                            granteeQryCriteria , 
                                            currentPageUrl );
        // Both tokens come from the same cleared criteria as the links, so they too carry no role
        // id.
        prevPageToken = UserController.getPrevPageToken( queryResultData , granteeQryCriteria );
        nextPageToken = UserController.getNextPageToken( queryResultData , granteeQryCriteria );
      }
      catch( Exception e )
      {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for Grantees of Role, Message=" + e.getMessage();
        logger.severe( errMsgToLog, e );
        String errMsgToRes = CredentialUIUtils.getNLS( "PAGE_TOKEN_PREPRATION_FAILURE" );
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
        return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
      }
      GranteeCollection granteeList = new GranteeCollection();
      granteeList.setCount( countInCurrentFetch );
      granteeList.setLinks( linksMap );
      granteeList.setItems( grantees );
      // previousPage and nextPage stay out of the JSON when null, through NON_NULL.
      granteeList.setPreviousPage( prevPageToken );
      granteeList.setNextPage( nextPageToken );
      
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      try
      {
        mapper.setSerializationInclusion( JsonInclude.Include.NON_NULL );
        jsonOutput = mapper.writeValueAsString( granteeList );
      }
      catch( Exception e )
      {
        String errMsgToLog = "ERROR: Failed preparing Grantees json, Message=" + e.getMessage();
        logger.severe( errMsgToLog, e );
        String errMsgToRes = CredentialUIUtils.getNLS( "JSON_TEXT_PREPRATION_FAILURE" , new Object[]{ "Grantees" } );
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR , errMsgToRes );
        return Response.status( CONST.RESP_CODE_INTERNAL_SERVER_ERROR ).entity( errorResponse ).build();
      }
      return Response.status( CONST.RESP_CODE_SUCCESS ).entity( jsonOutput ).build();
    }
    catch ( Throwable t )
    {
      return RestUtil.getErrorInProcessingRequest( t );
    }    
  }






  /**
   * Deletes a role by its stored name through the EM CLI delete_role verb. A private role may be
   * deleted only by its owner; any other role needs MANAGE_SYSTEM_ROLE.
   */
  @DELETE
  @Path("{roleId}")
  public Response deleteRole(@PathParam("roleId") String roleId) {
    try {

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

      // For a private role the owner test alone decides; MANAGE_SYSTEM_ROLE does not let a
      // non-owner delete it.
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
      // The command names the role by the name read from the repository, not by the id in the
      // path.
      CommandBuilder command = CommandBuilder.For("delete_role");
      command.pass("name", roleName);
      CLIResponse response = CommandInvoker.getInstance().invoke(command);

      // Success answers RESP_CODE_DEL_SYNC with a map whose "status" is the EM CLI output text.
      if (response.isSuccess()) {
        outCode = CONST.RESP_CODE_DEL_SYNC;
        outMsg = response.getOutput();
        mapForResponse.put("status", outMsg);
        return Response.status(outCode).entity(mapForResponse).build();
      } else {
        // Failure answers 500 with the EM CLI error text.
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
   * Creates a role through the EM CLI create_role verb and answers with the new role and a
   * Location header. Validation runs in steps, each skipped once outCode or outMsg is set, and the
   * shared error exit at the end answers with whichever step failed first; the role is then read
   * back by name to report its id.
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
      // A missing body answers 400 at once, before any privilege check.
      if (pCreateRoleDetails == null) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
        ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
        return UserController.getErrorResponse(errorResponse);
      }

      // A caller without MANAGE_SYSTEM_ROLE may only create a private role, and then also needs
      // CREATE_ROLE; a null isPrivate counts as not private.
      if (RestUtil.currentEMUserHasManageRolePrivilege() == false) {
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
      // A duplicate name sets the code and message; every later step tests outMsg or outCode, so
      // the request ends at the shared exit with RESP_CODE_DUPLICATE_RESOURCE.
      boolean roleAlreadyExists = svc.isRoleExist(pCreateRoleDetails.getName());

      if (roleAlreadyExists) {
        outCode = CONST.RESP_CODE_DUPLICATE_RESOURCE;
        outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_ALREADY_EXISTS");
      }

      String roleTypeToCmd = null;
      // Separators handed to EM CLI: list items are joined by [^], and the fields inside one
      // privilege entry by [|]. Each separator option names the list it applies to, for example
      // roles=[^].
      String SEPARATOR = "[^]";
      String SUBSEPARATOR = "[|]";

      if (pCreateRoleDetails != null && outMsg == null) {
        // Name longer than 256 or description longer than 4000 characters answers 400 with both
        // messages when both exceed.
        String contentLengthErrMsg = validateContentLength(pCreateRoleDetails);
        if (contentLengthErrMsg != null) {
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = contentLengthErrMsg;
        }
        if (outMsg == null) {
          String roleType = pCreateRoleDetails.getType();

          // A null or empty type passes no type option, leaving the default to EM CLI.
          if (roleType != null && roleType.isEmpty() == false) {
            if (roleType.equals("EM_ROLE") == false && roleType.equals("EXTERNAL_ROLE") == false) {
              // "EM_ROLE" and "EXTERNAL_ROLE" pass as given; "em role" or "External Role" map
              // ignoring case; "em_role" fails both tests, becomes UNKNOWN and answers 400 with
              // ERROR_INVALID_ROLE_TYPE.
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
          // The private flag for the checks below comes from the request, since the role does not
          // exist yet.
          Boolean isNewRolePrivate = pCreateRoleDetails.getIsPrivate();
          if (pCreateRoleDetails.getGrantees() != null) {
            for (GranteeSummary grantee : pCreateRoleDetails.getGrantees()) {
              String granteeType = grantee.getType();
              // A null type counts as User; grantees of any other type are skipped without error.
              granteeType = granteeType == null ? "User" : granteeType;
              if (granteeType.equalsIgnoreCase("User")) {
                String granteeNm = grantee.getName();
                // Example: USER_A with isWithAdmin true and USER_B with it null give usersTxt
                // "USER_A:WITH_ADMIN[^]USER_B"; names are neither trimmed nor upper-cased here.
                granteeNm = granteeNm + (grantee.getIsWithAdmin() != null && grantee.getIsWithAdmin() == true ? ":WITH_ADMIN" : "");
                usersTxt = usersTxt == null ? granteeNm : usersTxt + SEPARATOR + granteeNm;
                userNamesList.add(grantee.getName());
                if (grantee.getIsWithAdmin() != null) { // We accept only explicitly provided isWithAdmin
                  usersGivenWithAdminAttrb.add(grantee.getName());
                }
              }
            }
          }

          int numOfUsers = userNamesList.size();
          // For a role that is not private, the service's map is keyed IS_SU_ plus the upper-cased
          // user name; every user whose value is YES, in any case, is listed comma-joined in a 400
          // ERROR_INAPPROP_USERS.
          if ((isNewRolePrivate == null || isNewRolePrivate == false) && numOfUsers > 0) {// private roles can be granted to any users
            HashMap<String, String> dataForSuperUserValidation = svc.getDataForSuperUserValidation(pCreateRoleDetails.getName(), userNamesList);

            String inappropriateUsersAssignTxt = null;

            for (int g = 0; g < numOfUsers; ++g) {
              String user = userNamesList.get(g);
              // Example: user "usr_a" is looked up under the key IS_SU_USR_A.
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
          // Any grantee with isWithAdmin given explicitly, true or false, is refused for a
          // non-private role; a grantee with the field absent passes. A private role accepts it.
          numOfUsers = usersGivenWithAdminAttrb.size();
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
      if (outCode == null) {   // to avoid double validation in case some error exists.
        try {
          // Turns each privilege grant into one EM CLI input string using the two separators; an
          // invalid grant throws, and its message becomes the 400 text.
          privList = RestUtil.getPrivilegeInputsForEmcli(
              "roles_createRole", pCreateRoleDetails.getPrivilegeGrants(), SEPARATOR, SUBSEPARATOR);
        } catch (Exception e) {
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = e.getMessage();
        }
      }

      String rolesTxt = null;

      // Past this test, every validation has passed and the command is built.
      if (pCreateRoleDetails != null && outMsg == null) {
        if (pCreateRoleDetails.getRoleGrants() != null) {
          for (RoleGrantSummary roleGrant : pCreateRoleDetails.getRoleGrants()) {
            // Example: role grants R1 and R2 give "R1[^]R2"; names are passed as given.
            rolesTxt = rolesTxt == null ? roleGrant.getName() : rolesTxt + SEPARATOR + roleGrant.getName();
          }
        }
        CommandBuilder command = CommandBuilder.For("create_role");
        command.pass("name", pCreateRoleDetails.getName());
        // roleTypeToCmd is null when no type was given, and then no type option is passed.
        if (roleTypeToCmd != null) {
          command.pass("type", roleTypeToCmd);
        }
        // private_role is passed only when isPrivate is true; false and null pass nothing.
        if (pCreateRoleDetails.getIsPrivate() != null && pCreateRoleDetails.getIsPrivate() == true) {
          command.pass("private_role", true);// Add only when true
        }
        if (pCreateRoleDetails.getDescription() != null) {
          command.pass("desc", pCreateRoleDetails.getDescription());
        }
        boolean rolesProvided = false;
        if (rolesTxt != null) {
          command.pass("roles", rolesTxt);
          // Each list option is followed by its own separator option, so a command with roles and
          // users carries two separator options.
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
        // Each privilege entry is passed as its own privilege option, then one separator and one
        // subseparator for them.
        if (privList != null && privList.size() > 0) {
          for (String privInput : privList) {
            command.pass("privilege", privInput);
          }
          command.pass("separator", "privilege=" + SEPARATOR);
          command.pass("subseparator", "privilege=" + SUBSEPARATOR);
          privsProvided = true;
        }

        String createLikeRole = pCreateRoleDetails.getCreateLikeRole();
        // Example: "  base_role " becomes BASE_ROLE; null or blank means no create-like.
        createLikeRole = createLikeRole == null ? "" : createLikeRole.trim().toUpperCase();
        if (createLikeRole.isEmpty() == false) {
          // Create-like may not be combined with role grants, privilege grants or grantees; this
          // is checked after the command is built but before it runs, so nothing is invoked and
          // the 400 returns directly.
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

        // On a failed call the error text is kept and answered 500 at the shared exit.
        CLIResponse response = CommandInvoker.getInstance().invoke(command);

        if (response.isSuccess()) {
          outCode = CONST.RESP_CODE_CREATE_SUCCESS;
          outMsg = response.getOutput();

          // The new role's id is not known yet, so look the role up by its name
          RoleQueryCriteria roleQryCriteria = new RoleQueryCriteria();
          roleQryCriteria.setName(pCreateRoleDetails.getName().trim());
          // The name is trimmed for the lookup; the first matching role is taken as the new one.
          QueryResultData queryResultData = svc.getRoles(roleQryCriteria);
          List<RoleModel> roleModels = (List<RoleModel>) queryResultData.getResultData();
          List<RoleSummary> roles = roleModels.stream().map(e -> RoleSummary.from(e)).collect(Collectors.toList());
          // roles.get(0) needs the lookup to find the role just created.
          RoleSummary role = roles.get(0);

          // Only a create-like answer carries the EM CLI output as responseMessage.
          if (createLikeRole.isEmpty() == false) {
            role.setResponseMessage(response.getOutput());
          }
          // The Location value is relative, for example roles/0A1B.
          String locationUrl = "roles/" + role.getId();// roles/{roleId}

          ObjectMapper mapper = new ObjectMapper();
          String jsonOutput = null;
          try {
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            jsonOutput = mapper.writeValueAsString(role);
          } catch (Exception e) {
            errMsgToLog = "ERROR: Failed preparing Role json, Message=" + e.getMessage();

            logger.severe(errMsgToLog, e);
            errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Role"});
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
            return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
          }
          // Success answers RESP_CODE_CREATE_SUCCESS with the role JSON and the Location header.
          return Response.status(outCode).header(HttpHeaders.LOCATION, locationUrl).entity(jsonOutput).build();
        } else {
          outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
          outMsg = response.getError();
        }
      }
      // Reached with a validation failure or a failed EM CLI call; outCode and outMsg were set
      // together by that step.
      ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
      return Response.status(outCode).entity(errorResponse).build();

    } catch (Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }




	
  /**
   * Replaces the description, users, roles and privileges of a role through the EM CLI modify_role
   * verb, and answers with the role and a Location header. The role cannot be renamed: a name in
   * the body must match the stored one. For each list, a present but empty list is passed as an
   * empty option, while an absent list is not passed at all.
   */
  @PUT
  @Path("{roleId}")
  public Response replaceRole(@PathParam("roleId")String roleId, ReplaceRoleDetails pReplaceRoleDetails) {
			try {
					
				//Validate Path Param
				if (!RestUtil.isIdHexaDecimal(roleId)) {
					String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] {roleId});
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return  Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}
		    
			  String outMsg = null;
			  Integer outCode = null; 
			  String usersTxt = null;

			  // emptyUsers becomes true only for a grantees list that is present but has no User
			  // entry.
			  boolean emptyUsers = false; 
			  RoleService svc = new RoleService();
			  RoleDataForGrantee roleDataForGrantee = null;
			  String roleNameInRepos = null;
				String currentUser = RestUtil.getCurrentEMUser();	
				
			  // Same separators as createRole: [^] between list items, [|] between fields of a
			  // privilege entry.
			  String SEPARATOR = "[^]";
			  String SUBSEPARATOR = "[|]";

			  //Basic Param Checks
			  if (pReplaceRoleDetails == null) {
					outCode = CONST.RESP_CODE_INVALID_INPUT;
					outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
			  } else if (roleId == null || roleId.trim().isEmpty()) {
					outCode = CONST.RESP_CODE_INVALID_INPUT;
					outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[] {"roleId"});
			  } else if (pReplaceRoleDetails.getName() == null ||pReplaceRoleDetails.getName().trim().isEmpty()) {
					// Name omitted: the stored name is written into the details, so later steps
					// and the command use it; a missing role answers 404.
					roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
					if (roleDataForGrantee == null) {
						outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
						outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
					} else {
						roleNameInRepos = roleDataForGrantee.getName();
						pReplaceRoleDetails.setName(roleNameInRepos);
					}
			  } else {
					// Name given: it must match the stored name ignoring case. A missing role
					// leaves roleNameInRepos empty, which never matches a non-blank name, so that
					// case also ends in 404.
					roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
					if (roleDataForGrantee != null) {
						roleNameInRepos = roleDataForGrantee.getName();
					}
					roleNameInRepos = roleNameInRepos == null ? "" : roleNameInRepos;
					
					if (!roleNameInRepos.equalsIgnoreCase(pReplaceRoleDetails.getName())) {
						outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
						outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
					}
			  }
			
			  // Every branch that leaves outMsg null has loaded a role, so roleDataForGrantee is
			  // not null here.
			  if (outMsg == null) {
					//Allow to proceed only if the roleDataForGrantee is available
					if (roleDataForGrantee.getIsPrivate()) {
						// A private role may be changed only by its owner; any other role needs
						// MANAGE_SYSTEM_ROLE, and that failure returns at once.
						if (!roleDataForGrantee.isGranteeIsTheOwner()) {
					  	outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
					  	outMsg = CredentialUIUtils.getNLS("ERROR_ONLY_OWNER_CAN_EDIT_PRIV_ROLE", new Object[] {roleNameInRepos});
			
						}
					} else {
						if (!(RestUtil.currentEMUserHasManageRolePrivilege())) {
								String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] {currentUser});
								MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
								return  UserController.getErrorResponse(errorResponse);
						}
					}

				// Only the description length is checked, since the name must already match the
				// stored one.
				if (outMsg == null) {
					// Field Size validation
					String contentLengthErrMsg = validateContentLength(pReplaceRoleDetails);
					if (contentLengthErrMsg != null) {
						outCode = CONST.RESP_CODE_INVALID_INPUT;
						outMsg = contentLengthErrMsg;
					}
				}
				
			  if (outMsg == null) {
					ArrayList<String> userNamesList = new ArrayList<>();
					ArrayList<String> usersGivenWithAdminAttrb = new ArrayList<>();
					
					
					//Prepare Users String
					if (pReplaceRoleDetails.getGrantees() != null) {
							// Starts true and turns false at the first User entry, so a list of
							// only other grantee types counts as empty.
							emptyUsers = true;
							for (GranteeSummary grantee : pReplaceRoleDetails.getGrantees()) {
								String granteeType = grantee.getType();
								granteeType = granteeType == null ? "User" : granteeType;
								if (granteeType.equalsIgnoreCase("User")) {
									String granteeNm = grantee.getName();
									// Example: USER_A with isWithAdmin true gives
									// "USER_A:WITH_ADMIN"; entries are joined by [^].
									granteeNm = granteeNm + ((grantee.getIsWithAdmin() != null &&  grantee.getIsWithAdmin()) ? ":WITH_ADMIN": "");
									usersTxt = usersTxt == null ?  granteeNm : usersTxt + SEPARATOR + granteeNm;
									emptyUsers = false;
									userNamesList.add(grantee.getName());
									if (grantee.getIsWithAdmin() != null) {
										usersGivenWithAdminAttrb.add(grantee.getName());
									}
								}
							}
					}
					
					int numOfUsers = userNamesList.size();
					// Unlike createRole, the private flag here comes from the repository through
					// the IS_PRIVATE_ROLE entry of the service's map, not from the request.
					if (numOfUsers > 0) {
						//Check if the users are the Super Users?  If so role can not be non-private
						HashMap<String, String> dataForSuperUserValidation = svc.getDataForSuperUserValidation(pReplaceRoleDetails.getName(), userNamesList);
				
						String inappropriateUsersAssignTxt = null;
						// For a private role both the super user check and the isWithAdmin check
						// are skipped.
						boolean isRolePrivate = dataForSuperUserValidation.get("IS_PRIVATE_ROLE").equalsIgnoreCase("YES"); 
						if (!isRolePrivate) {
						  for (int g = 0; g < numOfUsers; g++) {
								String user = userNamesList.get(g);
								String key = "IS_SU_" + user.toUpperCase();
								String val = dataForSuperUserValidation.get(key);
								if ("YES".equalsIgnoreCase(val)) {
									inappropriateUsersAssignTxt = inappropriateUsersAssignTxt == null ? user : inappropriateUsersAssignTxt + ", " + user;
								}
						  }
						  if (inappropriateUsersAssignTxt != null) {
								outCode = CONST.RESP_CODE_INVALID_INPUT;
								outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_USERS", new Object[] {inappropriateUsersAssignTxt});
						  }
						  // Any User grantee with isWithAdmin given explicitly is refused for a
						  // non-private role, as in createRole.
						  numOfUsers = usersGivenWithAdminAttrb.size();
						  if (numOfUsers > 0) {
								String usersTxtWithAdmin = null;
								for (int g = 0; g < numOfUsers; g++) {
									String user = usersGivenWithAdminAttrb.get(g);
									usersTxtWithAdmin = usersTxtWithAdmin == null ? user : usersTxtWithAdmin + ", " + user;
								}
								
								outCode = CONST.RESP_CODE_INVALID_INPUT;
								outMsg = CredentialUIUtils.getNLS("ERROR_USER_WITH_ADMIN_FOR_NON_PRIV_ROLE", new Object[] {"isWithAdmin", usersTxtWithAdmin});
								}
						  }
					  } 
				}
			
			  	// privList starts as an empty list, so the tests below never meet null.
			  	List<String> privList = new ArrayList<>();
					boolean emptyPermissions = false;
			  	if (outMsg == null) {
					try {
						privList = RestUtil.getPrivilegeInputsForEmcli("roles_replaceRole", pReplaceRoleDetails.getPrivilegeGrants(), SEPARATOR, SUBSEPARATOR);
						// Privilege grants that are present but yield no EM CLI input mark the
						// privileges as empty, and the command then gets an empty privilege
						// option.
						emptyPermissions = (pReplaceRoleDetails.getPrivilegeGrants() != null && privList.size() == 0);
					} catch (Exception e) {
						outCode = CONST.RESP_CODE_INVALID_INPUT;
						outMsg = e.getMessage();
					}
				}
			
							
				//  Call the service
				if (pReplaceRoleDetails != null && outMsg == null) {
					
					String rolesTxt = null;
					// Same present-but-empty rule for role grants: a present empty list passes
					// roles as an empty string, an absent one passes nothing.
					boolean emptyRoles = false;
					if (pReplaceRoleDetails.getRoleGrants() != null) {
							emptyRoles = true;
							for (RoleGrantSummary roleGrant : pReplaceRoleDetails.getRoleGrants()) {
								rolesTxt =  rolesTxt == null ? roleGrant.getName() : rolesTxt + SEPARATOR + roleGrant.getName();
								emptyRoles = false;
							}
					}
					
					// The role is named by the name that passed the checks above; a null
					// description passes no desc option.
					CommandBuilder command = CommandBuilder.For("modify_role");
					command.pass("name", pReplaceRoleDetails.getName());
					if (pReplaceRoleDetails.getDescription() !=null) {
						command.pass("desc", pReplaceRoleDetails.getDescription());	
					}
					// An empty option is passed without a separator option, since there are no
					// items to separate.
					if (emptyRoles) {
						command.pass("roles", "");
					} else if (rolesTxt !=  null) {
						command.pass("roles", rolesTxt);
						command.pass("separator", "roles=" + SEPARATOR);				
						}
											
					if (emptyUsers) {
						command.pass("users", "");
					} else if (usersTxt !=  null) {
						command.pass("users", usersTxt);
						command.pass("separator", "users=" + SEPARATOR);				
					}
					
					if (emptyPermissions) {
						command.pass("privilege", "");
					} else if (privList !=  null && privList.size() > 0) {
						for (String privInput : privList) {
							command.pass("privilege", privInput); 
						}
						command.pass("separator", "privilege=" + SEPARATOR);				
						command.pass("subseparator", "privilege=" + SUBSEPARATOR);				
					}
					// A failed call sets 500 with the EM CLI error text for the shared exit.
					CLIResponse response = CommandInvoker.getInstance().invoke(command);
					if (response.isSuccess()) {
						outCode = CONST.RESP_CODE_SUCCESS;
						outMsg = response.getOutput();
						
						// Form Response Content
						RoleQueryCriteria roleQryCriteria = new RoleQueryCriteria();
						roleQryCriteria.setName(pReplaceRoleDetails.getName());
				    // The role is read back by the name that went into the command; the first
				    // match gives the id for the Location header.
				    QueryResultData queryResultData = svc.getRoles(roleQryCriteria);
				    List<RoleModel> roleModels = (List<RoleModel>) queryResultData.getResultData();
				    List<RoleSummary> roles = roleModels.stream().map((RoleModel roleModel) -> RoleSummary.from(roleModel)).collect(Collectors.toList());
				    RoleSummary role = roles.get(0);				
						String locationUrl = "roles/" + role.getId();
						
						//Form Response Entity
			      ObjectMapper mapper = new ObjectMapper();
			      String jsonOutput = null;

			      try {
			        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);		        
			        jsonOutput = mapper.writeValueAsString(role);
			      } catch (Exception e) {
			        String errMsgToLog = "ERROR: Failed preparing Role json, Message=" + e.getMessage();
			        logger.severe(errMsgToLog,  e);
							String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] {"Role"});
							ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
							return  Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			      }
						// Success answers RESP_CODE_SUCCESS with the role JSON and the Location
						// roles/ plus its id.
						return Response.status(outCode).header("Location", locationUrl).entity(jsonOutput).build();
					} else {
							outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
							outMsg = response.getError();
					}
				}	
			  }
			  
			  //Send Error Response
			  ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
			  // Reached with the first validation failure or a failed EM CLI call.
			  return  Response.status(outCode).entity(errorResponse).build();
		  } catch (Throwable t) {
			  Response response = RestUtil.getErrorInProcessingRequest(t);
				return response;
	  }
	}
	
  /**
   * Checks name and description lengths for createRole and joins the messages with a newline; null
   * means both pass. Example: a 300-character name and a 5000-character description give two
   * messages, one per line.
   */
  private String validateContentLength(CreateRoleDetails pCreateRoleDetails) {
		String errMsgOut = null;
		String errMsg = null;
		final String action = "createRole";
		CreateRoleDetails in = pCreateRoleDetails;
		errMsg = getContentLengthError(action, "name", in.getName());
		// Appends errMsg when set, with a newline only when a message is already there.
		errMsgOut = (errMsg != null) ? ((errMsgOut == null) ? errMsg : errMsgOut + "\n" + errMsg) : errMsgOut;
		errMsg = getContentLengthError(action, "description", in.getDescription());
		errMsgOut = (errMsg != null) ? ((errMsgOut == null) ? errMsg : errMsgOut + "\n" + errMsg) : errMsgOut;
		return errMsgOut;
	}

  /**
   * Checks only the description for replaceRole; the name is checked against the stored one
   * instead.
   */
  private String validateContentLength(ReplaceRoleDetails pReplaceRoleDetails) {
		String errMsgOut = null;
		String errMsg = null;
		final String action = "replaceRole";
		ReplaceRoleDetails in = pReplaceRoleDetails;
		
		errMsg = getContentLengthError(action, "description", in.getDescription());
		errMsgOut = (errMsg != null) ? ((errMsgOut == null) ? errMsg : errMsgOut + "\n" + errMsg) : errMsgOut;
		return errMsgOut;
	}

	/**
	 * Returns the localized too-long message for one attribute, or null. A null or empty value
	 * always passes, and an unknown action or attribute name yields null. Length is String.length,
	 * so it counts UTF-16 units.
	 */
	private String getContentLengthError(final String action, final String attributeName, final String attributeValue) {
		String errMsg = null;
		String aNm = attributeName;
		String aVal = attributeValue;
		if (aVal != null && !aVal.isEmpty()) {
			if ("createRole".equals(action) || "replaceRole".equals(action)) {
				if ("name".equals(aNm)) {
					// Example: a name of 256 characters passes, 257 fails.
					int maxLength = 256;
					if (aVal.length() > maxLength) {
						errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"name", "" + maxLength});
					}
				} else if ("description".equals(aNm)) {
					// Example: a description of 4000 characters passes, 4001 fails.
					int maxLength = 4000;
					if (aVal.length() > maxLength) {
						errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"description", "" + maxLength});
					}
				}
			}
			return errMsg;
		}
		return null;
	}







	/**
	 * This API retrieves the users excluded from the role.
	 *
	 * @param roleId the id of the role.
	 * @param nameContains any string contained in the user name.
	 * @param name name of the user.
	 * @param category the access type of the user.
	 * @param limit number of retrieved records.
	 * @param page used to retrieve the next or the previous set of entries (records) in the collection.
	 * @param sort the user details by which sorting can be done.
	 * @return the user collection as JSON, or an error response.
	 */
	@GET
	@Path("{roleId}/excludedUsers")
	public Response listExcludedUsers(@PathParam("roleId") final String roleId,
									  @QueryParam("nameContains") String nameContains,
		                              @QueryParam("name") String name,
		                              @QueryParam("category") String category,
		                              @QueryParam("limit") Integer limit,
		                              @QueryParam("page") final String page,
		                              @QueryParam("sort") String sort) {
		// Lists the users who do not have this role, paged. The request-specific criteria (role
		// id, private flag, super users flag) are set after the criteria are built or decoded and
		// cleared before tokens are made, so tokens hold only the filters and the path decides the
		// role.
		try {
			if ( ! RestUtil.isIdHexaDecimal(roleId)) {
				// Here getNLS receives the arguments directly, not wrapped in an Object array.
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", roleId);
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
			}

			RoleService svc = new RoleService();
			String currentUser = RestUtil.getCurrentEMUser();
			RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);

			Integer outCode = null;
			String outMsg = null;
			// When roleId equals this fixed id, no existing role is looked up as the target: a
			// missing role is not an error, and the caller's create or manage role privilege is
			// checked instead.
			boolean isNoGuidGiven = roleId.equals("0000000000000000");
			// For any other id a missing role answers 404.
			if (( ! isNoGuidGiven) && roleDataForGrantee == null) {
				outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
				outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
				ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
				return UserController.getErrorResponse(errorResponse);
			}

			if (isNoGuidGiven) {
				// No role is given: the current user needs the create role or the manage role privilege.
				boolean hasCreateRoleOrManageRolePriv = RestUtil.currentEMUserHasCreateRolePrivilege() ||
														RestUtil.currentEMUserHasManageRolePrivilege();
				if ( ! hasCreateRoleOrManageRolePriv) {
					String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", currentUser);
					MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
							new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("CREATE_ROLE")});
					return UserController.getErrorResponse(errorResponse);
				}

			} else {
				// Check whether the current user has privilege that is necessary for getting the excluded users.
				// For a private role the current user should own the role, or have it with admin option.
				// For any other role the current user should have the manage role privilege.
				if (roleDataForGrantee.getIsPrivate()) {
					// Private role, caller holds it but neither owns it nor has it with admin:
					// answered 403 ERROR_USER_NOT_HAVING_WITH_ADMIN.
					if (roleDataForGrantee.isGranteeHasTheRole() &&
							! roleDataForGrantee.isGranteeIsTheOwner() &&
							! roleDataForGrantee.isGranteeHasWithAdmin()) {
							outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
							outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_WITH_ADMIN", roleDataForGrantee.getName());
							ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
							return UserController.getErrorResponse(errorResponse);
					}
					// Private role, caller neither holds nor owns it: answered 403. So an owner,
					// or a holder with admin, passes.
					if ( ! roleDataForGrantee.isGranteeHasTheRole() && ! roleDataForGrantee.isGranteeIsTheOwner()) {
						// Current user does not have this role.
						outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
						outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_THE_PRIV_ROLE", roleDataForGrantee.getName());
						ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
						return UserController.getErrorResponse(errorResponse);
					}


				} else {

					// A role that is not private needs MANAGE_SYSTEM_ROLE, whatever the caller
					// holds.
					if ( ! RestUtil.currentEMUserHasManageRolePrivilege()) {
						String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", currentUser);
						MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,
								new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
						return UserController.getErrorResponse(errorResponse);
					}
				}
			}

			List<UserSummary> userSummaryList = null;
			int countInCurrentFetch = 0;
			UserQueryCriteria userQueryCriteria = null;
			String currentPageToken = null;

			// On a first request, limit is checked as in listRoles.
			if (page == null) {
				// No page token is given: form the user query criteria from the query parameters.
				if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
		            String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", "limit", 1, CONST.MAX_DATA_FETCH_SIZE);
		            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}

				// category is trimmed; a null or blank value means no category filter.
				String categoryInput = category != null ? category.trim() : "";
				if ( ! "".equals(categoryInput)) {
					// A non-blank category must be a valid AccessType name, else 400
					// ERROR_INVALID_VALUES_SEARCH naming "category".
					boolean isValidCategory = AccessType.isValidAccessType(categoryInput);
					if ( ! isValidCategory) {
						String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_VALUES_SEARCH","category");
			            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
						return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
					}
				}

				userQueryCriteria = new UserQueryCriteria();
				// An empty name filter is stored as null so it filters nothing.
				userQueryCriteria.setNameLike(nameContains == null || "".equals(nameContains) ? null : nameContains);
				userQueryCriteria.setName(name == null || "".equals(name) ? null : name);
				userQueryCriteria.setCategory("".equals(categoryInput) ? null : categoryInput);
				userQueryCriteria.setLimit(limit);
				if (sort != null) {
					userQueryCriteria.setSortBy(Arrays.asList(sort.split(",")));
				}

			} else {
				// The page token ("Next" or "Previous" link) holds the encoded query criteria.
				try {
					// Any failure to decode the token answers 400 with PAGE_TOKEN_PARSING_FAILURE.
					userQueryCriteria = (UserQueryCriteria) UserQueryCriteria.decodeCriteria(page, UserQueryCriteria.class.getName());
					currentPageToken = page;
				} catch (Exception e) {
					String errMsgToLog = "ERROR: Failed to parse page token for Excluded Users, Message=" + e.getMessage();
					logger.severe(errMsgToLog,e);
					String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
		            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}
			}

			// In both cases (page token given or not) the following details should be there.
			userQueryCriteria.setRoleIdForExcludedUsers(roleId);
			// With no role given the private flag is TRUE; otherwise it is the stored role's flag.
			if (isNoGuidGiven) {
				userQueryCriteria.setPrivateRoleForExcludedUsers(Boolean.TRUE);
			} else {
				userQueryCriteria.setPrivateRoleForExcludedUsers(roleDataForGrantee.getIsPrivate());
			}
			// The super users flag is always FALSE here, whatever a token held.
			userQueryCriteria.setExecludeSuperUsers(Boolean.FALSE);
			// No user search details are used for this listing.
			userQueryCriteria.setUserSearchDetails(null);

			UserService userSvc = new UserService();
			QueryResultData queryResultData = null;

			try {
				// The same UserService listing that users use, narrowed by the excluded-users
				// settings above.
				queryResultData = userSvc.getUsers(userQueryCriteria);

			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to get list of Excluded Users, Message=" + e.getMessage();
				logger.severe(errMsgToLog,e);
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_USER_LIST");
	            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}

			@SuppressWarnings("unchecked")
			List<UserModel> userModels = (List<UserModel>) queryResultData.getResultData();
			userSummaryList = userModels.stream().map((userModel) -> UserSummary.from(userModel)).collect(Collectors.toList());
			if (userSummaryList != null) {
				 countInCurrentFetch = userSummaryList.size();
			}

			String currentPageUrl = null;
			// Example: roleId 0A1B gives the resource URL joined with 0A1B and excludedUsers.
			currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(RoleController.class).toString(), roleId, "excludedUsers").toString();

			Map<String, Link> linksMap = null;
			try {
				/* The excluded-users details are left out of the page tokens. */
				userQueryCriteria.setUserSearchDetails(null);
				// Cleared along with the others so the page tokens carry only the filters; the
				// next request sets them again from its path.
				userQueryCriteria.setRoleIdForExcludedUsers(null);
				userQueryCriteria.setPrivateRoleForExcludedUsers(null);
				userQueryCriteria.setExecludeSuperUsers(null);
				linksMap = UserController.getLinks(queryResultData, userQueryCriteria, currentPageUrl);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to prepare page tokens for Excluded Users, Message=" + e.getMessage();
				logger.severe(errMsgToLog,e);
				String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
	            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
			}

			UserCollection userList = new UserCollection();
			userList.setCount(countInCurrentFetch);
			userList.setLinks(linksMap);
			userList.setItems(userSummaryList);

			ObjectMapper mapper = new ObjectMapper();
			String jsonOutput = null;
			try {
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput = mapper.writeValueAsString(userList);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed preparing Exluded Users json, Message=" + e.getMessage();
				logger.severe(errMsgToLog,e);
				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", "Users");
	            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}

			// SUCCESS: All went well if we come till here.
			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

		} catch (Throwable t) {
    		return RestUtil.getErrorInProcessingRequest(t);
    	}
	}





  /**
   * Lists the excluded roles of a role.
   * 
   * @param roleId
   *          the role id.
   * @param nameContains
   *          character string that the names of the returned roles contain
   * @param name
   *          exact role name to filter on
   * @param limit
   *          maximum number of entries in a page
   * @param page
   *          the page to be fetched from result
   * @param sort
   *          how to sort the results (separated by ',')
   * @return the list of Roles, containing RoleSummary values
   */
  @GET
  @Path("{roleId}/excludedRoles")
  public Response listExcludedRoles(@PathParam("roleId") String roleId,
      @QueryParam("nameContains") String nameContains, @QueryParam("name") String name,
      @QueryParam("limit") Integer limit, @QueryParam("page") String page,
      @QueryParam("sort") String sort) {
    // Lists the roles that are not granted to this role, paged. A private role's list is open only
    // to its owner; any other role's needs MANAGE_SYSTEM_ROLE.
    try {
      if (!RestUtil.isIdHexaDecimal(roleId)) {
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
        ErrorResponse errorResponse =
            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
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
      // Holding a private role is not enough here; only the owner passes.
      if (roleDataForGrantee.getIsPrivate()) {
        if (!roleDataForGrantee.isGranteeIsTheOwner()) {
          outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
          outMsg = CredentialUIUtils.getNLS("ERROR_PRIV_ROLE_OWNER_ONLY_CAN_VIEW",
              new Object[]{roleDataForGrantee.getName()});
          ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
          return UserController.getErrorResponse(errorResponse);
        }
      }
      else {
        if (!RestUtil.currentEMUserHasManageRolePrivilege()) {
          String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
          MissingPrivErrorResponse errorResponse =
              new MissingPrivErrorResponse(
                  CONST.RESP_CODE_INSUFFICIENT_PRIV,
                  errMsgToRes,
                  new MissingPrivilegeSummary[]{RestUtil
                      .getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
          return UserController.getErrorResponse(errorResponse);
        }
      }
      List<RoleSummary> roles = null;
      int countInCurrentFetch = 0;
      RoleQueryCriteria roleQueryCriteria = null;
      String currentPageToken = null;
      // On a first request, limit is checked as in listRoles; empty filters become null.
      if (page == null) {
        if (limit != null
            && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
          // Invalid Limit
          String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG",
              new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
          ErrorResponse errorResponse =
              new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
        roleQueryCriteria = new RoleQueryCriteria();
        roleQueryCriteria.setNameLike((nameContains != null && nameContains.isEmpty()) ? null
            : nameContains);
        roleQueryCriteria.setName((name != null && name.isEmpty()) ? null : name);
        roleQueryCriteria.setLimit(limit);
        if (sort != null)
          roleQueryCriteria.setSortBy(Arrays.asList(sort.split(",")));
      }
      else {
        // find previous-page / next-page
        try {
          roleQueryCriteria =
              (RoleQueryCriteria) RoleQueryCriteria.decodeCriteria(page,
                  RoleQueryCriteria.class.getName());
          currentPageToken = page;
        }
        catch (Exception e) {
          String errMsgToLog =
              "ERROR: Failed to parse page token for Excluded Roles, Message=" + e.getMessage();
          logger.severe(errMsgToLog, e);
          String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
          ErrorResponse errorResponse =
              new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }
      }
      // Set after either way of building the criteria, since tokens do not hold it.
      roleQueryCriteria.setRoleIdForExcludedRoles(roleId);
      QueryResultData queryResultData = null;
      try {
        // The same role listing as listRoles, narrowed by the excluded-roles id.
        queryResultData = svc.getRoles(roleQueryCriteria);
      }
      catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to get list of Excluded Roles, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_ROLE_LIST");
        ErrorResponse errorResponse =
            new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
      }
      final List<RoleModel> rolesModel = (List<RoleModel>) queryResultData.getResultData();
      roles = rolesModel.stream().map(e1 -> RoleSummary.from(e1)).collect(Collectors.toList());
      if (roles != null)
        countInCurrentFetch = roles.size();
      // Example: roleId 0A1B gives the resource URL joined with 0A1B and excludedRoles.
      String currentPageUrl =
          Paths.get(RestUtil.getUriBuilder().path(RoleController.class).toString(), roleId,
              "excludedRoles").toString();
      Map<String, Link> linksMap = null;
      try {
        // Clear the role id of the query criteria before building the page links
        roleQueryCriteria.setRoleIdForExcludedRoles(null);
        // The role id was cleared just above, so the tokens carry only the filters.
        linksMap = UserController.getLinks(queryResultData, roleQueryCriteria, currentPageUrl);
      }
      catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for Excluded Roles, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
        ErrorResponse errorResponse =
            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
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
        jsonOutput = mapper.writeValueAsString(roleList);
      }
      catch (Exception e) {
        String errMsgToLog = "ERROR: Failed preparing Excluded Roles json, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
        String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Roles"});
        ErrorResponse errorResponse =
            new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
      }
      return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
    }
    catch (Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }

  /**
   * Grant role to the input list of users
   * 
   * @param roleId
   *          the role id
   * @param roleGrantToUsersDetails
   *          the details of the users to which role is to be granted
   * @return the grant output message, or an error response
   */
  @PUT
  @Path("{roleId}/actions/grantToUsers")
  public Response grantRoleToUsers(@PathParam("roleId") String roleId,
      RoleGrantToUsersDetails roleGrantToUsersDetails) {
    // Grants this role to users through RoleService.grantRoleToUsers. A private role may be
    // granted only by a caller who holds it with admin; any other role needs MANAGE_SYSTEM_ROLE.
    // Names are trimmed, upper-cased and split into with-admin and plain lists without duplicates
    // before the grant.
    try {
      if (!RestUtil.isIdHexaDecimal(roleId)) {
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
        ErrorResponse errorResponse =
            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
      }
      String outMsg = null;
      Integer outCode = null;
      RoleService svc = new RoleService();
      // An absent body, absent users or an empty list answers 400 before the role is looked up.
      if (roleGrantToUsersDetails == null || roleGrantToUsersDetails.getUsers() == null
          || roleGrantToUsersDetails.getUsers().size() == 0) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
        ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
        return UserController.getErrorResponse(errorResponse);
      }
      List<RoleGrantSummary> users = null;
      RoleDataForGrantee roleDataForGrantee = null;
      String currentUser = RestUtil.getCurrentEMUser();
      roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
      if (roleDataForGrantee == null) {
        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
        outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
        ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
        return UserController.getErrorResponse(errorResponse);
      }
      // Holding the role is checked first, then with-admin, so each gives its own 403 message.
      if (roleDataForGrantee.getIsPrivate()) {
        if (!roleDataForGrantee.isGranteeHasTheRole()) {
          outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
          outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_THE_PRIV_ROLE",
              new Object[]{roleDataForGrantee.getName()});
          ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
          return UserController.getErrorResponse(errorResponse);
        }
        // A holder without admin may not grant a private role onward.
        if (!roleDataForGrantee.isGranteeHasWithAdmin()) {
          outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
          outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_WITH_ADMIN",
              new Object[]{roleDataForGrantee.getName()});
          ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
          return UserController.getErrorResponse(errorResponse);
        }
      }
      else {
        // For a non-private role the caller's own grants do not matter; only MANAGE_SYSTEM_ROLE
        // does.
        if (!RestUtil.currentEMUserHasManageRolePrivilege()) {
          String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
          MissingPrivErrorResponse errorResponse =
              new MissingPrivErrorResponse(
                  CONST.RESP_CODE_INSUFFICIENT_PRIV,
                  errMsgToRes,
                  new MissingPrivilegeSummary[]{RestUtil
                      .getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
          return UserController.getErrorResponse(errorResponse);
        }
      }
      ArrayList<String> usersWithAdmin = new ArrayList<String>();
      ArrayList<String> usersWithNoAdmin = new ArrayList<String>();
      String name;
      // Check for any invalid input
      if (outCode == null) {
        users = roleGrantToUsersDetails.getUsers();
        for (RoleGrantSummary grantee : users) {
          name = grantee.getName();
          // A null or blank name is skipped without error.
          if (name == null || name.trim().isEmpty())
            continue;
          // Example: " user_a " becomes USER_A, so it matches "USER_A" given again as a duplicate.
          name = name.trim().toUpperCase();
          // A null isWithAdmin counts as false.
          boolean isWithAdmin =
              (grantee.getIsWithAdmin() != null && grantee.getIsWithAdmin()) ? true : false;
          // The name is added before the type and admin checks below, but any failure there stops
          // the request, so no grant is made.
          if (isWithAdmin) {
            if (!usersWithAdmin.contains(name))
              usersWithAdmin.add(name);
          }
          else {
            if (!usersWithNoAdmin.contains(name))
              usersWithNoAdmin.add(name);
          }
          // An empty or null type counts as User; any other type, such as Role, answers 400 naming
          // it.
          if (grantee.getType() != null && !grantee.getType().isEmpty()
              && !"User".equalsIgnoreCase(grantee.getType())) {
            outCode = CONST.RESP_CODE_INVALID_INPUT;
            outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_ATTRIBUTE_INPUT", new Object[]{grantee.getType()});
            break;
          }
          // isWithAdmin true is only allowed on a private role; for any other role it answers 400.
          if (!roleDataForGrantee.getIsPrivate() && isWithAdmin) {
            outCode = CONST.RESP_CODE_INVALID_INPUT;
            outMsg =
                CredentialUIUtils.getNLS("ERROR_WITHADMIN_FOR_PRIVATE_ROLE_ONLY", new Object[]{"isWithAdmin"});
            break;
          }
        }
      }
      // Reached when every name was blank, so nothing is left to grant.
      if (outCode == null && usersWithAdmin.size() == 0 && usersWithNoAdmin.size() == 0) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_INPUT");
      }
      // Example: USER_A with admin and "user_a" without admin both become USER_A, which appears in
      // both lists and answers 400.
      if (outCode == null && usersWithAdmin.size() > 0 && usersWithNoAdmin.size() > 0) {
        for (String nameWithNoAdmin : usersWithNoAdmin) {
          if (usersWithAdmin.contains(nameWithNoAdmin)) {
            outCode = CONST.RESP_CODE_INVALID_INPUT;
            outMsg = CredentialUIUtils.getNLS("ERROR_USER_FOUND_IN_BOTH_ADMIN_TYPE");
            break;
          }
        }
      }
      // If no error so far
      if (outCode == null) {
        try {
          // The grant is made by role name and type, with the two lists passed separately.
          svc.grantRoleToUsers(roleDataForGrantee.getName(), roleDataForGrantee.getType(),
              usersWithAdmin, usersWithNoAdmin);
          outCode = CONST.RESP_CODE_SUCCESS;
          // The success message gives the number of distinct names granted.
          int totalCountOfUsers = usersWithAdmin.size() + usersWithNoAdmin.size();
          outMsg =
              CredentialUIUtils.getNLS("ROLE_GRANTED_TO_USERS", new Object[]{roleDataForGrantee.getName(), ""
                  + totalCountOfUsers});
          Map<String, String> successResponse = new HashMap<String, String>();
          successResponse.put("code", outCode + "");
          successResponse.put("message", outMsg);
          return Response.status(outCode).entity(successResponse).build();
        }
        catch (Exception e) {
          // A failure answers 500 with the localized text plus the error text that RestUtil takes
          // from the exception message, and is logged.
          outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
          outMsg = CredentialUIUtils.getNLS("ERROR_GRANTING_ROLE_TO_USERS",
              new Object[]{roleDataForGrantee.getName()});
          String errMsg = RestUtil.getErrorTextFromStack(e.getMessage());
          outMsg = outMsg + ", " + errMsg;
          logger.severe(outMsg, e);
        }
      }
      ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
      return Response.status(outCode).entity(errorResponse).build();
    }
    catch (Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }


	  
	
	/**
	 * Revokes this role from users through RoleService.revokeRoleFromUsers. Access mirrors
	 * grantRoleToUsers: a private role needs the caller to hold it with admin, any other needs
	 * MANAGE_SYSTEM_ROLE. The role's owner may not be in the list.
	 */
	@PUT
	  @Path("{roleId}/actions/revokeFromUsers")
	  public Response revokeFromUsers(@PathParam("roleId") String roleId,
	      RoleGrantToUsersDetails pRoleGrantTousersDetails) {
	    try {
	      // Check whether roleId is valid or not, if it is not valid return HTTP
	      // Code 400
	      if (!RestUtil.isIdHexaDecimal(roleId)) {
	        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", roleId);
	        ErrorResponse errorResponse =
	            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
	        return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue())
	            .entity(errorResponse).build();
	      }

	      String outMsg = null;
	      Integer outCode = null;
	      RoleService svc = new RoleService();
	      RoleDataForGrantee roleDataForGrantee = null;
	      String currentUser = RestUtil.getCurrentEMUser();

	      // Perform null Check on input and set Invalid Input Response Code
	      // 400
	      if (pRoleGrantTousersDetails == null || pRoleGrantTousersDetails.getUsers() == null
	          || pRoleGrantTousersDetails.getUsers().size() == 0) {
	        // Unlike the grant, a missing body only sets the error; the role is not looked up and
	        // the shared exit answers 400.
	        outCode = CONST.RESP_CODE_INVALID_INPUT;
	        outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
	      }

	      List<RoleGrantSummary> users = null;
	      // Get role data for current user and check that current user has
	      // privilege to revoke
	      if (outCode == null) {
	        // A missing role sets 404 for the shared exit rather than returning at once.
	        roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
	        // If role does not exist, return HTTP Code 404 for Resource not
	        // found
	        if (roleDataForGrantee == null) {
	          outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
	          outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
	        }
	        else if (roleDataForGrantee.getIsPrivate()) {
	          // If current does not have the role, return HTTP Code 403, User
	          // has insufficient privilege
	          if (!roleDataForGrantee.isGranteeHasTheRole()) {
	            outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
	            outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_THE_PRIV_ROLE",
	                roleDataForGrantee.getName());
	            ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
	            return UserController.getErrorResponse(errorResponse);
	          }
	          // If current does not have grant with admin on the role, return
	          // HTTP Code 403, User has insufficient privilege
	          else if (!roleDataForGrantee.isGranteeHasWithAdmin()) {
	            // A holder without admin may not revoke a private role from others.
	            outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
	            outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_WITH_ADMIN",
	                roleDataForGrantee.getName());
	            ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
	            return UserController.getErrorResponse(errorResponse);
	          }
	        }
	        // For a role that is not private, the current user needs the manage
	        // role privilege, otherwise send HTTP Code 403, User has insufficient
	        // privilege
	        else if (!RestUtil.currentEMUserHasManageRolePrivilege()){
	        	// For a non-private role only MANAGE_SYSTEM_ROLE matters.
	        	String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", currentUser);
	    		MissingPrivErrorResponse errorResponse =
	    				new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
	    		return UserController.getErrorResponse(errorResponse);
	          
	        }
	      }

	      // Create a List of unique uppercase user-names to revoke role from
	      ArrayList<String> usersToRevoke = new ArrayList<String>();
	      String name = null;
	      // Names are trimmed and upper-cased and kept once each; null or blank names are skipped.
	      if (outCode == null) {
	        users = pRoleGrantTousersDetails.getUsers();
	        for (RoleGrantSummary grantee : users) {
	          name = grantee.getName();
	          if (name != null && !name.trim().isEmpty()) {
	            name = name.trim().toUpperCase();
	            if (!usersToRevoke.contains(name)) {
	              usersToRevoke.add(name);
	            }
	          }
	        }
	      }

	      // If list of user-names to revoke is empty then send invalid input
	      // HTTP Code 400
	      if (outCode == null && usersToRevoke.size() == 0) {
	        // Reached when every name was blank.
	        outCode = CONST.RESP_CODE_INVALID_INPUT;
	        outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_INPUT");
	      }

	      // Revoke role from Owner is not allowed, if found in the list, send
	      // invalid input HTTP Code 400
	      if (outCode == null) {
	        // The owner name is compared as stored against the upper-cased names, and a match
	        // answers 400 naming the owner.
	        String ownerOfTheRole = roleDataForGrantee.getOwner();
	        if (usersToRevoke.contains(ownerOfTheRole)) {
	          outCode = CONST.RESP_CODE_INVALID_INPUT;
	          outMsg = CredentialUIUtils.getNLS("ERROR_REVOKING_ROLE_FROM_OWNER", ownerOfTheRole);
	        }
	      }

	      // At this point, we are ready to perform revoking
	      if (outCode == null) {
	        try {
	          // The revoke is made by role name and type.
	          svc.revokeRoleFromUsers(roleDataForGrantee.getName(), roleDataForGrantee.getType(),
	              usersToRevoke);
	          // Create a success code and success message
	          outCode = CONST.RESP_CODE_SUCCESS;
	          // The success message gives the number of distinct names revoked.
	          int countOfUsers = usersToRevoke.size();
	          outMsg = CredentialUIUtils.getNLS("ROLE_REVOKED_FROM_USERS",
	              roleDataForGrantee.getName(), countOfUsers + "");
	          
	          HashMap<String, String> successResponse = new HashMap<String, String>();
	          successResponse.put("code", outCode + "");
	          successResponse.put("message", outMsg);

	          return Response.status(outCode).entity(successResponse).build();
	        }
	        catch (Exception e) {
	          outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
	          outMsg = CredentialUIUtils.getNLS("ERROR_REVOKING_ROLE_FROM_USERS",
	              roleDataForGrantee.getName());
	          String errMsg = RestUtil.getErrorTextFromStack(e.getMessage());
	          outMsg = outMsg + ", " + errMsg;
	          logger.severe(outMsg, e);
	        }
	      }

	      ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
	      return Response.status(outCode).entity(errorResponse).build();
	    }
	    catch (Throwable t) {
	      return RestUtil.getErrorInProcessingRequest(t);
	    }
	  }
	
	/** List grants for role.
	   * 
	   * @param roleId id of the role
	   * @param secureResourceType type of the granted secure resources
	   * @param name exact resource name filter
	   * @param nameContains resource name substring filter
	   * @param secureResourceSubtype resource subtype filter
	   * @param page page token of a previous response
	   * @param limit page size
	   * @param sortBy comma separated sort attributes
	   * @return the granted secure resources as JSON, or an error response
	   */
	  @GET
	  @Path("{roleId}/{secureResourceType}/grantedSecureResources")
	  public Response listGrantedSecureResources(@PathParam("roleId") String roleId,
			  @PathParam("secureResourceType") String secureResourceType,
	      @QueryParam(value = "name") String name,
	      @QueryParam(value = "nameContains") String nameContains,
	      @QueryParam(value="secureResourceSubtype") String secureResourceSubtype,
	      @QueryParam(value = "page") String page, @QueryParam(value = "limit") Integer limit,
	      @QueryParam(value = "sort") String sortBy) {
	    // Lists the secure resources of one type that the role's privileges cover, paged, with
	    // offsets computed from a total count as in listSecureResources. The resource type from
	    // the path is also passed to the role lookup, which reports whether the type is known.
	    try {
	      // Check for invalid role-id
	      if (!RestUtil.isIdHexaDecimal(roleId)) {
	        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", roleId);
	        ErrorResponse errorResponse =
	            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
	        return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue())
	            .entity(errorResponse).build();
	      }

	      RoleService svc = new RoleService();

	      String currentUser = RestUtil.getCurrentEMUser();

	      // For current user, check whether the role is granted to the user or not
	      RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser,
	          false, secureResourceType);

	      // The four-argument lookup also resolves secureResourceType; a null type in the result
	      // marks an unknown type.
	      Integer outCode = null;
	      String outMsg = null;

	      if (roleDataForGrantee == null) {
	        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
	        outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
	        ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
	        return UserController.getErrorResponse(errorResponse);
	      }
	      else {
	        // Check for invalid secureResourceType
	        if (roleDataForGrantee.getSecureResourceType() == null) {
	          // An unknown resource type answers 400 naming the type.
	          String errMsgToRes =
	              CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", secureResourceType);
	          ErrorResponse errorResponse =
	              new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
	          return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue())
	              .entity(errorResponse).build();
	        }
	        else if (roleDataForGrantee.getIsPrivate()) {
	          // A private role's resources are open only to holders of the role;
	          // MANAGE_SYSTEM_ROLE does not replace holding it.
	          if (!roleDataForGrantee.isGranteeHasTheRole()) {
	            String errMsgToRes =CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_THE_PRIV_ROLE",roleDataForGrantee.getName());
	            ErrorResponse errorResponse =
	                new ErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV.intValue(), errMsgToRes);
	            return Response.status(CONST.RESP_CODE_INSUFFICIENT_PRIV.intValue())
	                .entity(errorResponse).build();
	          }
	        }
	        // User has not granted with role
	        else if (!roleDataForGrantee.isGranteeHasTheRole()) {
	          // A non-private role is open to its holders; others need MANAGE_SYSTEM_ROLE.
	          if (!RestUtil.currentEMUserHasManageRolePrivilege()){
	          	String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", currentUser);
	      		MissingPrivErrorResponse errorResponse =
	      				new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
	      		return UserController.getErrorResponse(errorResponse);
	          }
	        		 
	         
	        }
	      }

	      // Resource query criteria, built from the parameters or the page token
	      ResourceQueryCriteria rsrcQueryCriteria = null;
	      // Common Resource Service used to fetch the granted resources
	      CommonResourceService commonResourceService = new CommonResourceService();

	      List<SecureResourcePrivilegeSummary> l_objInstList = null;

	      int l_totalDataInDB = 0;
	      String currentPageToken = null;
	      // Check whether page token is being provided or not, if
	      // provided, then that will be used for creating query
	      // criteria object
	      if (page == null) {
	        // Validate Page Size
	        if (limit != null
	            && (limit.intValue() < 1 || limit.intValue() > CONST.MAX_DATA_FETCH_SIZE.intValue())) {
	          String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", "limit", 1,
	              CONST.MAX_DATA_FETCH_SIZE);
	          ErrorResponse errorResponse =
	              new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
	          return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue())
	              .entity(errorResponse).build();
	        }

	        // The criteria carry no role or type; both are passed to the service separately, so a
	        // token serves any role of the same type.
	        rsrcQueryCriteria = new ResourceQueryCriteria();
	        rsrcQueryCriteria.setNameLike((nameContains != null && nameContains.isEmpty()) ? null
	            : nameContains);
	        rsrcQueryCriteria.setName((name != null && name.isEmpty()) ? null : name);
	        // An empty subtype becomes null, so all subtypes are listed.
	        rsrcQueryCriteria.setSubtype((secureResourceSubtype != null && secureResourceSubtype.isEmpty()) ? null : secureResourceSubtype);

	        rsrcQueryCriteria.setLimit(limit);
	        if (sortBy != null) {
	          rsrcQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
	        }
	      }
	      else {
	        // decode page token
	        try {
	          // Any failure to decode the token answers 400 with PAGE_TOKEN_PARSING_FAILURE.
	          rsrcQueryCriteria = (ResourceQueryCriteria) ResourceQueryCriteria.decodeCriteria(page,
	              ResourceQueryCriteria.class.getName());
	          currentPageToken = page;
	        }
	        catch (Exception e) {
	          String errMsgToLog =
	              "ERROR: Failed to parse page token for Granted Secure Resources for the role, Message="
	                  + e.getMessage();
	          logger.severe(errMsgToLog, e);
	          String errMsgToRes =CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
	          ErrorResponse errorResponse =
	              new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
	          return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse)
	              .build();
	        }
	      }

	      int countInCurrentFetch = 0;
	      GrantedSecureResourceCollection grantedResourceList;
	      Map<String, Link> linksMap;
	      String prevPageToken = null;
	      String nextPageToken = null;

	      // Prepare the object summary list
	      try {
	        // Fetches one page for the role named as stored, then asks the same
	        // CommonResourceService instance, with no arguments, for the total count used below.
	        l_objInstList = SecureResourcePrivilegeSummary.from(commonResourceService
	            .getGrantedSecureResources(secureResourceType,rsrcQueryCriteria, roleDataForGrantee.getName()));

	        // Get object instance count
	        l_totalDataInDB = commonResourceService.getTotalResourceCount();

	        countInCurrentFetch = l_objInstList.size();
	        // no need to prepare the links map, it will be prepared later
	        // based on criteria
	        linksMap = null;
	      }
	      catch (Exception e) {
	        String errMsgToLog =
	            "Failed to get Granted Secure Resources data for the role, Error=" + e.getMessage();
	        logger.severe(errMsgToLog, e);
	        // The 500 text joins the localized message with the error text RestUtil takes from the
	        // exception message.
	        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_GRANTED_RESOURCES") + ", " + RestUtil.getErrorTextFromStack(e.getMessage());
	        ErrorResponse errorResponse = new ErrorResponse(
	            CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue(), errMsgToRes);
	        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue())
	            .entity(errorResponse).build();
	      }

	      try {
	        // Prepare the page tokens
	        // get Offset from rsrcQueryCriteria
	        Integer pOffset = rsrcQueryCriteria.getOffSet();
	        // A null offset counts as 0.
	        pOffset = (pOffset == null) ? 0 : pOffset;
	        int pLimit = rsrcQueryCriteria.getLimit();
	        Integer nextOffSet = null;
	        Integer prevOffSet = null;
	        int totalSize = l_totalDataInDB;
	        // Example: offset 0, limit 25, total 60: 60 > 25 gives next offset 25, and 0 - 25 < 0
	        // gives no previous page.
	        if (totalSize > (pOffset + pLimit)) {
	          nextOffSet = pOffset + pLimit;
	        }
	        // Example: offset 50, limit 25 gives previous offset 25; with total 60, 60 > 75 fails,
	        // so no next page.
	        if ((0 <= (pOffset - pLimit))) {
	          prevOffSet = pOffset - pLimit;
	        }

	        // Example: roleId 0A1B and type TARGET give the resource URL joined with 0A1B, TARGET
	        // and grantedSecureResources.
	        String currentPageUrl =
	            Paths.get(RestUtil.getUriBuilder().path(RoleController.class).toString(), roleId,secureResourceType, "grantedSecureResources").toString();
	        // Clear the resource type from the query criteria before building
	        // the page tokens
	        rsrcQueryCriteria.setResourceType(null);

	        if (prevOffSet != null) {
	          // Copies leave the criteria unchanged for the current token made after both
	          // branches.
	          ResourceQueryCriteria rsrcQueryCriteriaForPrev = rsrcQueryCriteria.copy();
	          rsrcQueryCriteriaForPrev.setOffSet(prevOffSet);
	          prevPageToken = UserController.getPrevPageToken(null, rsrcQueryCriteriaForPrev);
	        }
	        if (nextOffSet != null) {
	          ResourceQueryCriteria rsrcQueryCriteriaForNext = rsrcQueryCriteria.copy();
	          rsrcQueryCriteriaForNext.setOffSet(nextOffSet);
	          nextPageToken = UserController.getNextPageToken(null, rsrcQueryCriteriaForNext);

	        }
	        // The current token is made from the unshifted criteria, so it repeats this page.
	        currentPageToken = UserController.getCurrentPageToken(rsrcQueryCriteria);
	        linksMap = UserController.getLinks(prevPageToken, nextPageToken, currentPageToken,
	            currentPageUrl);
	      }
	      catch (Exception e) {
	        String errMsgToLog =
	            "ERROR: Failed to prepare page tokens for Granted Secure Resources for the role, Message="
	                + e.getMessage();
	        String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
	        ErrorResponse errorResponse =
	            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
	        logger.severe(errMsgToLog, e);
	        return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse)
	            .build();
	      }

	      // count is the size of this page, not the total count.
	      grantedResourceList = new GrantedSecureResourceCollection();
	      grantedResourceList.setCount(countInCurrentFetch);
	      grantedResourceList.setLinks(linksMap);
	      grantedResourceList.setItems(l_objInstList);

	      // Generate JSON text from the granted resource collection built above
	      ObjectMapper mapper = new ObjectMapper();
	      String jsonOutput = null;

	      try {
	        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	        jsonOutput = mapper.writeValueAsString(grantedResourceList);
	      }
	      catch (Exception e) {
	        String errMsgToLog =
	            "ERROR: Failed to generate json output of Granted Secure Resources for the role, Message="
	                + e.getMessage();
	        logger.severe(errMsgToLog, e);
	        String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE","Granted Secure Resources");
	        ErrorResponse errorResponse =
	            new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue(), errMsgToRes);
	        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue())
	            .entity(errorResponse).build();
	      }

	      return Response.status(CONST.RESP_CODE_SUCCESS.intValue()).entity(jsonOutput).build();

	    }
	    catch (Throwable t) {
	      return RestUtil.getErrorInProcessingRequest(t);
	    }

	  }



	
	
	/**
	 * Lists the secure resources that are not included in the secure resource list of the 
	 * role, based on the specified resource filters
	 * 
	 * 	GET /roles/{roleId}/{secureResourceType}/excludedSecureResources?name=SomeResourceName
	 * 	GET /roles/{roleId}/{secureResourceType}/excludedSecureResources?nameContains=Oracle
	 * 	GET /roles/{roleId}/{secureResourceType}/excludedSecureResources?secureResourceSubtype=HOST
	 */
	@GET
	@Path("{roleId}/{secureResourceType}/excludedSecureResources")
	public Response listExcludedSecureResources(
			@PathParam("roleId") String roleId,
			@PathParam("secureResourceType") String secureResourceType,
			@QueryParam("name") String name,
			@QueryParam("nameContains") String nameContains,
			@QueryParam("secureResourceSubtype") String secureResourceSubtype,
			@QueryParam("page") String page,
			@QueryParam("limit") Integer limit,
			@QueryParam("sort") String sortBy
			) {
		// Lists the secure resources of one type that the role does not cover, paged, with the
		// same offset arithmetic as listGrantedSecureResources. A private role's list is open only
		// to its owner; any other role's needs MANAGE_SYSTEM_ROLE.
		try {
			
			// 'roleId' must be a hexadecimal id
			if (!RestUtil.isIdHexaDecimal(roleId)) {
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity(errorResponse).build();
			}
			
			RoleService svc = new RoleService();
			String currentUser = RestUtil.getCurrentEMUser();
			// The four-argument lookup also resolves secureResourceType; a null type in the result
			// marks an unknown type.
			RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false, secureResourceType);
			Integer outCode = null;
			String outMsg = null;
			
			if (roleDataForGrantee == null) {
				outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
				outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
				ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
				return UserController.getErrorResponse(errorResponse);
			} else {
				
				// An unknown resource type answers 400 before the access check.
				if (roleDataForGrantee.getSecureResourceType() == null) {
					// unknown secure resource type
					String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{secureResourceType});
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity(errorResponse).build();
				}
				// Holding a private role is not enough here; only the owner passes.
				if (roleDataForGrantee.getIsPrivate()) {
					//enforce check of Owner for Private Role
					if (!roleDataForGrantee.isGranteeIsTheOwner()) {
						outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
						outMsg = CredentialUIUtils.getNLS("ERROR_PRIV_ROLE_OWNER_ONLY_CAN_VIEW", new Object[]{roleDataForGrantee.getName()});
						ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
						return UserController.getErrorResponse(errorResponse);
					}
					
				} else {
					// enforce check of 'MANAGE_SYSTEM_ROLE' for viewing system Role
					if (!RestUtil.currentEMUserHasManageRolePrivilege()) {
						String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
						MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
						return UserController.getErrorResponse(errorResponse);
					}
				}
				
				
				ResourceQueryCriteria rsrcQueryCriteria = null ;
				CommonResourceService commonResourceService = new CommonResourceService();
				List<SecureResourceSummary> l_objInstList = null;
				int l_totalDataInDB = 0;
				
				//default values for page tokens
				String currentPageToken = null;

				// If 'page' token is absent, build the criteria from the query parameters
				if (page == null) {
					
					// input Parameter Validation
					if (limit != null && ( limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE ) ) {
						String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
						ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
						return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity(errorResponse).build();
					}
					
					rsrcQueryCriteria =  new ResourceQueryCriteria();
					
					// set criteria based on arguments
					rsrcQueryCriteria.setNameLike((nameContains != null && nameContains.isEmpty()) ? null : nameContains );
					rsrcQueryCriteria.setName((name != null && name.isEmpty()) ? null : name );
					rsrcQueryCriteria.setSubtype((secureResourceSubtype != null && secureResourceSubtype.isEmpty()) ? null : secureResourceSubtype);
					rsrcQueryCriteria.setLimit(limit);
					if(sortBy != null) {
						rsrcQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
					}
					
				} else { // page token has value, decode page token to get the criteria
					
					try {
						rsrcQueryCriteria = (ResourceQueryCriteria)ResourceQueryCriteria.decodeCriteria(page, ResourceQueryCriteria.class.getName());
						currentPageToken = page;
					} catch (Exception e) {
						String errMsgToLog = "ERROR: Failed to parse page token for Excluded Secure Resources for the role, Message=" + e.getMessage();
						logger.severe(errMsgToLog, e);
						String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
						ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
						return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity(errorResponse).build();
					}
				}
				
				int countInCurrentFetch = 0;
				Map<String, Link> linksMap = null;
				String prevPageToken = null;
				String nextPageToken = null;
				
				try {
					// Fetches one page for the role named as stored; the total count comes next
					// from the same CommonResourceService instance.
					l_objInstList = SecureResourceSummary.from(commonResourceService.getExcludedSecureResources(secureResourceType, rsrcQueryCriteria, roleDataForGrantee.getName()));
					l_totalDataInDB = commonResourceService.getTotalResourceCount();
					countInCurrentFetch = l_objInstList.size();
				} catch (Exception e) {
					String errMsgToLog = "Failed to get Excluded Secure Resources data for the role, Error=" + e.getMessage();
					logger.severe(errMsgToLog, e);
					String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_EXCLUDED_RESOURCES") + ", " + RestUtil.getErrorTextFromStack(e.getMessage());
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
					return Response.status( CONST.RESP_CODE_INTERNAL_SERVER_ERROR ).entity(errorResponse).build();
				}
				
				//prepare page tokens
				try {
					
					// A null offset counts as 0; next exists when the total exceeds offset +
					// limit, previous when offset - limit is not negative.
					Integer pOffset = rsrcQueryCriteria.getOffSet();
					pOffset = (pOffset == null) ? 0:pOffset;
					int pLimit= rsrcQueryCriteria.getLimit();
					
					Integer nextOffSet=null;
					Integer prevOffSet=null;
					int totalSize = l_totalDataInDB;
					if (totalSize > pOffset+pLimit)
					    nextOffSet  = pOffset+pLimit;
					if (0 <= pOffset - pLimit)
					    prevOffSet = pOffset - pLimit;

					// Example: roleId 0A1B and type TARGET give the resource URL joined with 0A1B,
					// TARGET and excludedSecureResources.
					String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(RoleController.class).toString(), roleId, secureResourceType, "excludedSecureResources").toString();

					// The resource type is cleared so the tokens carry only the filters, subtype
					// and paging.
					rsrcQueryCriteria.setResourceType(null);
					if (prevOffSet != null) {
						ResourceQueryCriteria rsrcQueryCriteriaForPrev = rsrcQueryCriteria.copy();
						rsrcQueryCriteriaForPrev.setOffSet(prevOffSet);
						prevPageToken = UserController.getPrevPageToken(null, rsrcQueryCriteriaForPrev);
					}
					if (nextOffSet != null) {
						ResourceQueryCriteria rsrcQueryCriteriaForNext = rsrcQueryCriteria.copy();
						rsrcQueryCriteriaForNext.setOffSet(nextOffSet);
						nextPageToken = UserController.getNextPageToken(null, rsrcQueryCriteriaForNext);
					}
					currentPageToken = UserController.getCurrentPageToken(rsrcQueryCriteria);
					linksMap = UserController.getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
					
				} catch (Exception e) {
					String errMsgToLog = "ERROR: Failed to prepare page tokens for Excluded Secure Resources for the role, Message=" + e.getMessage();
					String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					logger.severe(errMsgToLog, e);
					return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity(errorResponse).build();
				}
				
				// Build the SecureResourceCollection object to return as response.
				SecureResourceCollection resourceList = new  SecureResourceCollection();
				// count is the size of this page, not the total count.
				resourceList.setCount(countInCurrentFetch);
				resourceList.setLinks(linksMap);
				resourceList.setItems(l_objInstList);
				
				ObjectMapper mapper = new ObjectMapper();
				String jsonOutput = null;
				
				try {
					mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
					jsonOutput = mapper.writeValueAsString(resourceList);
				} catch (Exception e) {
					String errMsgToLog = "ERROR: Failed to generate json output of Excluded Secure Resources for the role, Message=" + e.getMessage();
					logger.severe(errMsgToLog, e);
					String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Excluded Secure Resources"});
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
					return Response.status( CONST.RESP_CODE_INTERNAL_SERVER_ERROR ).entity(errorResponse).build();
				}
				
				return Response.status( CONST.RESP_CODE_SUCCESS ).entity(jsonOutput).build();
				
			}
			
		} catch (Throwable t) {
			return RestUtil.getErrorInProcessingRequest(t);
		}
		
	}
	
	
	/**
	 * Grants privileges to the role through the EM CLI grant_privs verb. A private role may be
	 * changed only by its owner; any other role needs MANAGE_SYSTEM_ROLE. Input is checked after
	 * access, so an unauthorized caller is refused even with an empty body.
	 */
	@PUT
	@Path("{roleId}/actions/grantPrivileges")
	public Response grantPrivileges( @PathParam("roleId") String roleId,
			GrantPrivilegesDetails grantPrivilegesDetails
			) {
		try {
			if (!RestUtil.isIdHexaDecimal(roleId)) {
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity(errorResponse).build();
			}
			
			String outMsg = null;
			Integer outCode = null;
			RoleService svc = new RoleService();
			String currentUser = RestUtil.getCurrentEMUser();
			RoleDataForGrantee roleDataGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
			if (roleDataGrantee == null) {
				outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
				outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
				ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
				return UserController.getErrorResponse(errorResponse);
			}
			
			if (roleDataGrantee.getIsPrivate()) {
				//enforce check of Owner for Private Role
				if (!roleDataGrantee.isGranteeIsTheOwner()) {
					outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
					outMsg = CredentialUIUtils.getNLS("ERROR_ONLY_OWNER_CAN_EDIT_PRIV_ROLE", new Object[]{roleDataGrantee.getName()});
					ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
					return UserController.getErrorResponse(errorResponse);
				}
				
			} else {
				// enforce check of 'MANAGE_SYSTEM_ROLE' for editing public Role
				if (!RestUtil.currentEMUserHasManageRolePrivilege()) {
					String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{currentUser});
					MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
					return UserController.getErrorResponse(errorResponse);
				}
			}
			
			
			String roleNameInRepos = roleDataGrantee.getName();
			
			// grantToAllTargetsOnHost is a text field: "true" in any case turns it on; null,
			// "false", "yes" or anything else leave it off.
			boolean grantToAllTargetsOnHost = false;
			List<PrivilegeGrantDetails> privilegeGrantDetailsList = null;
			if(grantPrivilegesDetails == null) {
				outCode = CONST.RESP_CODE_INVALID_INPUT;	
				outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
			} else {
				privilegeGrantDetailsList = grantPrivilegesDetails.getPrivilegeGrants();
				String grantToAllTargetsOnHostTxt =  grantPrivilegesDetails.getGrantToAllTargetsOnHost();
				grantToAllTargetsOnHostTxt = ( grantToAllTargetsOnHostTxt == null ) ? "false" : grantToAllTargetsOnHostTxt;
				grantToAllTargetsOnHost = grantToAllTargetsOnHostTxt.equalsIgnoreCase("true");
			}
			
			// at least one privilege grant is required
			if (privilegeGrantDetailsList != null && privilegeGrantDetailsList.size() != 0) {
				// At least one privilege grant is needed; a null or empty list answers 400 with
				// ERROR_NO_INPUT_FOUND.
				if ( roleId == null || roleId.trim().isEmpty() ) {
					outCode = CONST.RESP_CODE_INVALID_INPUT;
					outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[]{"roleId"});
				}
			} else {
				outCode = CONST.RESP_CODE_INVALID_INPUT;
				outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
			}
			List<String> privInputsForEMCLI = null; 
			if(outMsg == null) {
				try {
					// Each grant becomes one EM CLI input string with [^] and [|] as separators;
					// an invalid grant throws, and its message becomes the 400 text.
					privInputsForEMCLI = RestUtil.getPrivilegeInputsForEmcli("roleId_grantPrivileges", privilegeGrantDetailsList, "[^]", "[|]");
				} catch(Exception e) {
					outCode = CONST.RESP_CODE_INVALID_INPUT;
					outMsg = e.getMessage();
				}
			}
			if(outMsg == null) {
				// The role is named by its stored name, not the path id.
				CommandBuilder command = CommandBuilder.For("grant_privs");
				command.pass("name", roleNameInRepos);
				// Each entry is passed as its own privilege option, followed by one separator and
				// one subseparator.
				for (String privInput : privInputsForEMCLI) {
					command.pass("privilege", privInput);
				}
				command.pass("separator", "privilege=" + "[^]");
				command.pass("subseparator", "privilege=" + "[|]" );
				// grant_all_targets_on_host is passed only when the flag is on.
				if(grantToAllTargetsOnHost) {
					command.pass("grant_all_targets_on_host", "yes");
				}
				CLIResponse response = CommandInvoker.getInstance().invoke(command);
				if (response.isSuccess()) {
					outCode = CONST.RESP_CODE_SUCCESS;
					outMsg = response.getOutput();
					// Replace the generic EM CLI success message with a role-specific one
					Object[] args = {roleNameInRepos};
					String emcliMsgForSuccess = CredentialUIUtils.getNLS("GRANT_PRIVS_SUCCESS", args);
					// When EM CLI answers with its generic success text for this name, it is
					// swapped for the role-specific text; any other output is passed through.
					if(outMsg != null && outMsg.equals(emcliMsgForSuccess)) {
						outMsg = CredentialUIUtils.getNLS("GRANT_PRIVS_SUCCESS_ROLE", args);
					}
					HashMap<String, String> outMap = new HashMap<String, String>();
					outMap.put("code", outCode +"");
					outMap.put("message", outMsg);
					return Response.status(outCode).entity(outMap).build();
				} else {
					// The failure code comes from RestUtil.getResponseCodeForGrantPrivs, so an EM
					// CLI failure need not be 500.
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
	


  
  // <editor-fold defaultstate="collapsed" desc="Methods">
    
  @PUT
  @Path("{roleId}/actions/grantAndRevokePrivileges")
  public Response grantAndRevokePrivileges(@PathParam("roleId") String roleId, GrantAndRevokePrivilegesDetails grantAndRevokePrivilegesDetails) {
    // Grants and revokes privileges of the role in one EM CLI grant_and_revoke_privs call. Access
    // is checked before input, as in grantPrivileges. On success a known EM CLI text is swapped
    // for a role-specific one; on failure a known "grant does not exist" text is too.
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
      
      // The role is looked up before the body is read, so a missing role answers 404 even for
      // empty input.
      roleDataGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
      
      if (roleDataGrantee == null)
      {
          outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
          outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");

          ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
          return UserController.getErrorResponse(errorResponse);
      }
      
      // A private role may be changed only by its owner; any other role needs MANAGE_SYSTEM_ROLE.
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

      if(grantAndRevokePrivilegesDetails  == null)
      {
          outCode = CONST.RESP_CODE_INVALID_INPUT;
          outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
      }
      else
      {
          privilegeGrantDetailsList = grantAndRevokePrivilegesDetails.getPrivilegeGrants();
      }

      // A null body leaves the list null, so this also answers 400 with ERROR_NO_INPUT_FOUND.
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
      if(outMsg == null)
      {
        try
        {
          // An invalid grant throws, and its message becomes the 400 text.
          privInputsForEMCLI = RestUtil.getPrivilegeInputsForEmcli("roleId_grantAndRevokePrivileges", privilegeGrantDetailsList, "[^]", "[|]");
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
          final CommandBuilder command = CommandBuilder.For("grant_and_revoke_privs");
          command.pass("name", roleNameInRepos);

          // Pass privileges
        for(String privInput : privInputsForEMCLI)
                  {
                        command.pass("privilege", privInput);
          // Each privilege input is logged at fine level as it would appear on the command line.
          logger.fine("-privilege=\"" + privInput + "\"");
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

              // Three generic EM CLI success texts are made for this role name; the output is
              // compared against each, and a match is replaced by the matching role-specific text.
              String emcliMsgForSuccess1 = CredentialUIUtils.getNLS("GRANT_PRIVS_SUCCESS", args);
                     String emcliMsgForSuccess2 = CredentialUIUtils.getNLS("REVOKE_PRIVS_SUCCESS", args);
                     String emcliMsgForSuccess3 = CredentialUIUtils.getNLS("GRANT_AND_REVOKE_PRIVS_SUCCESS", args);
                    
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
              // The failure code comes from RestUtil.getResponseCodeForGrantAndRevokePrivs.
              outCode = RestUtil.getResponseCodeForGrantAndRevokePrivs(response);
              outMsg = response.getError();

              // The words that EM CLI put in double quotes are taken as arguments to rebuild its
              // "grant does not exist" text for comparison.
              Object[] args = RestUtil.getWordsInDoubleQuotes(outMsg);
              // Stays NOT_SET when no quoted words were found, so the comparison below matches
              // only a rebuilt text.
              String emcliMsgForFailure = "NOT_SET";
              if(args != null)
              {
                    emcliMsgForFailure = CredentialUIUtils.getNLS("PRIV_GRANT_DOES_NOT_EXIST_ERR", args);
              }

              // Trap for specific error-message
              if(outMsg != null && outMsg.equals(emcliMsgForFailure))
              {
                // A matching error text is replaced by the role-specific text built from the same
                // quoted words.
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

  /**
   * Revokes privileges from the role through the EM CLI revoke_privs verb. Unlike grantPrivileges,
   * the input is checked before the role is looked up, so an empty body answers 400 without any
   * lookup; access then follows the same owner or MANAGE_SYSTEM_ROLE rule.
   */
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

      // A null body leaves the list null, so this also answers 400 with ERROR_NO_INPUT_FOUND.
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
          // The role is looked up only when the input is present; a missing role sets 404 for the
          // shared exit.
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
        // A private role may be changed only by its owner; any other role needs
        // MANAGE_SYSTEM_ROLE. Both refusals return at once.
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
          // An invalid grant throws, and its message becomes the 400 text.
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
          // The role is named by its stored name, not the path id.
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
              // The generic EM CLI success text for this name is swapped for the role-specific
              // one; other output passes through.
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
              // The failure code comes from RestUtil.getResponseCodeForRevokePrivs.
              outCode = RestUtil.getResponseCodeForRevokePrivs(response);
              outMsg = response.getError();

              // Quoted words of the error rebuild the "grant does not exist" text; a match is
              // replaced by the role-specific text.
              Object[] args = RestUtil.getWordsInDoubleQuotes(outMsg);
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
    // Grants other roles to this role through the EM CLI grant_roles verb. A private role may be
    // changed only by its owner; any other role needs MANAGE_SYSTEM_ROLE. The role names are
    // trimmed, upper-cased and joined with semicolons, not the [^] separator of the other verbs.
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

      // Access is checked before the body is read.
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

      // The command names this role by its stored name.
      String roleNameInRepos = roleDataGrantee.getName();
      List<RoleGrantSummary> roleGrantSummaryList = null;
      if (grantRolesDetails == null) {
        outCode = CONST.RESP_CODE_INVALID_INPUT;
        outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
      }
      else {
        roleGrantSummaryList = grantRolesDetails.getRoleGrants();
      }

      // A null body leaves the list null, so this also answers 400 with ERROR_NO_INPUT_FOUND.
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
      if (outMsg == null) {
        // The first blank or null name stops the loop with 400 ERROR_NO_ROLE_NAME_INPUT; no
        // partial grant is made.
        for (RoleGrantSummary roleGrantSummary : roleGrantSummaryList) {
          String roleName = roleGrantSummary.getName();
          roleName = roleName == null ? "" : roleName.trim().toUpperCase();
          if (roleName.isEmpty()) {
            outCode = CONST.RESP_CODE_INVALID_INPUT;
            outMsg = CredentialUIUtils.getNLS("ERROR_NO_ROLE_NAME_INPUT");
            break;
          }
          // A null isWithAdmin counts as false.
          Boolean isWithAdmin = roleGrantSummary.getIsWithAdmin();
          if (isWithAdmin == null || !isWithAdmin) {
            roleInputsForEMCLI.add(roleName);
          }
          else {
            roleInputsForEMCLI.add(roleName + ":WITH_ADMIN");
          }
        }
      }

      if (outMsg == null) {
        // call emcli grant_roles here
        CommandBuilder command = CommandBuilder.For("grant_roles");
        command.pass("name", roleNameInRepos);

        String rolesTxtInput = null;
        for (String roleTxt : roleInputsForEMCLI) {
          // Example: " r1 " with admin and "r2" without give "R1:WITH_ADMIN;R2".
          rolesTxtInput = rolesTxtInput == null ? roleTxt : rolesTxtInput + ";" + roleTxt;
        }
        // No separator option is passed; the roles are in one semicolon-joined value.
        command.pass("roles", rolesTxtInput);
        CLIResponse response = CommandInvoker.getInstance().invoke(command);
        if (response.isSuccess()) {
          outCode = CONST.RESP_CODE_SUCCESS;
          outMsg = response.getOutput();

          Object[] args = new Object[] { roleNameInRepos };
          String emcliMsgForSuccess =
              CredentialUIUtils.getNLS("GRANT_ROLES_SUCCESS", args);
          // The generic EM CLI success text for this name is swapped for the role-specific one;
          // other output passes through.
          if (outMsg != null && outMsg.equals(emcliMsgForSuccess)) {
            outMsg = CredentialUIUtils.getNLS("GRANT_ROLES_SUCCESS_ROLE", args);
          }
          HashMap<String, String> outMap = new HashMap<String, String>();
          outMap.put("code", outCode + "");
          outMap.put("message", outMsg);
          return Response.status(outCode.intValue()).entity(outMap).build();
        }
        // The failure code comes from RestUtil.getResponseCodeForGrantRoles.
        outCode = RestUtil.getResponseCodeForGrantRoles(response);
        outMsg = response.getError();
      }

      // Reached with a validation failure or a failed EM CLI call.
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
    // Revokes other roles from this role through the EM CLI revoke_roles verb. The input is
    // checked before the role is looked up, then access follows the owner or MANAGE_SYSTEM_ROLE
    // rule. Role names are trimmed, upper-cased and joined with semicolons, with no admin suffix.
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
      // A null body leaves the list null, so the next test also answers 400.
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
        // The role is looked up only when the input is present; a missing role sets 404 for the
        // shared exit.
        roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
        if (roleDataForGrantee == null) {
          outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
          outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
        }
        else {
          // A private role may be changed only by its owner; any other role needs
          // MANAGE_SYSTEM_ROLE. Both refusals return at once.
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
          // Example: " r1 " becomes R1; a null or blank name stops the loop with 400
          // ERROR_NO_ROLE_NAME_INPUT.
          roleName = roleName == null ? "" : roleName.trim().toUpperCase();
          if (roleName.isEmpty()) {
            outCode = CONST.RESP_CODE_INVALID_INPUT;
            outMsg = CredentialUIUtils.getNLS("ERROR_NO_ROLE_NAME_INPUT");
            break;
          }
          roleInputsForEMCLI.add(roleName);
        }
      }

      if (outMsg == null) {
        // call emcli revoke_roles here
        CommandBuilder command = CommandBuilder.For("revoke_roles");
        command.pass("name", roleNameInRepos);

        String rolesTxtInput = null;
        for (String roleTxt : roleInputsForEMCLI) {
          // Example: R1 and R2 give "R1;R2".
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
          // The generic EM CLI success text for this name is swapped for the role-specific one;
          // other output passes through.
          if (outMsg != null && outMsg.equals(emcliMsgForSuccess)) {
            outMsg = CredentialUIUtils.getNLS("REVOKE_ROLES_SUCCESS_ROLE", args);
          }
          HashMap<String, String> outMap = new HashMap<String, String>();
          outMap.put("code", outCode + "");
          outMap.put("message", outMsg);
          return Response.status(outCode.intValue()).entity(outMap).build();
        }
        // The failure code comes from RestUtil.getResponseCodeForRevokeRoles.
        outCode = RestUtil.getResponseCodeForRevokeRoles(response);
        outMsg = response.getError();
      }

      // Reached with a validation failure or a failed EM CLI call.
      ErrorResponse errorResponse = new ErrorResponse(outCode.intValue(), outMsg);
      return Response.status(outCode.intValue()).entity(errorResponse).build();
    }
    catch (Throwable t) {
      return RestUtil.getErrorInProcessingRequest(t);
    }

  }

}
