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
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.RoleService;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.UserCollection;
import oracle.sysman.core.sec.authz.boundary.schema.UserSummary;
import oracle.sysman.core.sec.authz.enums.AccessType;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.UserQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.sec.authz.pojos.UserModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("roles")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class RoleController {

	private final RestApiConstants CONST = new RestApiConstants();

	private final Logger       logger = Logger.getLogger(RoleController.class);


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
		try {
			// The role id is checked for hex digits before any lookup, so a malformed id gets an
			// invalid-input response instead of a not-found one.
			if ( ! RestUtil.isIdHexaDecimal(roleId)) {
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", roleId);
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
			}

			RoleService svc = new RoleService();
			String currentUser = RestUtil.getCurrentEMUser();
			RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);

			Integer outCode = null;
			String outMsg = null;
			// An all-zero id means no role exists yet; it skips the not-found check and is treated
			// as a private role when querying.
			boolean isNoGuidGiven = roleId.equals("0000000000000000");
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
					// A grantee who holds a private role but neither owns it nor has it with admin
					// option may not list its excluded users.
					if (roleDataForGrantee.isGranteeHasTheRole() &&
							! roleDataForGrantee.isGranteeIsTheOwner() &&
							! roleDataForGrantee.isGranteeHasWithAdmin()) {
							outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
							outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_WITH_ADMIN", roleDataForGrantee.getName());
							ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
							return UserController.getErrorResponse(errorResponse);
					}
					// A private role that the current user neither holds nor owns is refused as
					// well; owning alone is enough to pass both checks.
					if ( ! roleDataForGrantee.isGranteeHasTheRole() && ! roleDataForGrantee.isGranteeIsTheOwner()) {
						// Current user does not have this role.
						outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
						outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_THE_PRIV_ROLE", roleDataForGrantee.getName());
						ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
						return UserController.getErrorResponse(errorResponse);
					}


				} else {

					// Roles that are not private require the manage role privilege, reported as
					// the missing MANAGE_SYSTEM_ROLE privilege.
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

			if (page == null) {
				// No page token is given: form the user query criteria from the query parameters.
				if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
		            String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", "limit", 1, CONST.MAX_DATA_FETCH_SIZE);
		            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}

				// A blank or whitespace-only category counts as no category and is stored as null.
				String categoryInput = category != null ? category.trim() : "";
				if ( ! "".equals(categoryInput)) {
					boolean isValidCategory = AccessType.isValidAccessType(categoryInput);
					if ( ! isValidCategory) {
						String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_VALUES_SEARCH","category");
			            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
						return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
					}
				}

				userQueryCriteria = new UserQueryCriteria();
				// Empty strings are turned into null so that an empty query parameter does not act
				// as a filter.
				userQueryCriteria.setNameLike(nameContains == null || "".equals(nameContains) ? null : nameContains);
				userQueryCriteria.setName(name == null || "".equals(name) ? null : name);
				userQueryCriteria.setCategory("".equals(categoryInput) ? null : categoryInput);
				userQueryCriteria.setLimit(limit);
				if (sort != null) {
					// The sort value is split on commas only; for example "name,category" gives
					// the two keys "name" and "category", and the parts are not trimmed.
					userQueryCriteria.setSortBy(Arrays.asList(sort.split(",")));
				}

			} else {
				// The page token ("Next" or "Previous" link) holds the encoded query criteria.
				try {
					// When a page token is given, the query parameters nameContains, name,
					// category, limit and sort are ignored; the criteria come only from the token,
					// and a token that fails to decode is answered as invalid input.
					userQueryCriteria = (UserQueryCriteria) UserQueryCriteria.decodeCriteria(page, UserQueryCriteria.class.getName());
					// Kept so the paging links can refer to the page being served.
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
			// The role-specific criteria are set after decoding because the page tokens are built
			// without them (see below); they must always be reapplied from the path and the role
			// lookup.
			if (isNoGuidGiven) {
				userQueryCriteria.setPrivateRoleForExcludedUsers(Boolean.TRUE);
			} else {
				userQueryCriteria.setPrivateRoleForExcludedUsers(roleDataForGrantee.getIsPrivate());
			}
			userQueryCriteria.setExecludeSuperUsers(Boolean.FALSE);
			userQueryCriteria.setUserSearchDetails(null);

			UserService userSvc = new UserService();
			QueryResultData queryResultData = null;

			try {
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
			// Builds a base URL such as ".../roles/{roleId}/excludedUsers" for the paging links.
			currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(RoleController.class).toString(), roleId, "excludedUsers").toString();

			Map<String, Link> linksMap = null;
			try {
				/* The excluded-users details are left out of the page tokens. */
				userQueryCriteria.setUserSearchDetails(null);
				userQueryCriteria.setRoleIdForExcludedUsers(null);
				userQueryCriteria.setPrivateRoleForExcludedUsers(null);
				userQueryCriteria.setExecludeSuperUsers(null);
				linksMap = UserController.getLinks(queryResultData, userQueryCriteria, currentPageUrl);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to prepare page tokens for Excluded Users, Message=" + e.getMessage();
				logger.severe(errMsgToLog,e);
				String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
	            // A failure while building the links is reported as invalid input, not as a server
	            // error.
	            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
			}

			UserCollection userList = new UserCollection();
			// The count is the number of items on this page, not the total number of matches.
			userList.setCount(countInCurrentFetch);
			userList.setLinks(linksMap);
			userList.setItems(userSummaryList);

			ObjectMapper mapper = new ObjectMapper();
			String jsonOutput = null;
			try {
				// Null fields, for example absent links, are left out of the JSON output.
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
    		// Any error not handled above, including runtime errors, becomes the shared
    		// processing-error response.
    		return RestUtil.getErrorInProcessingRequest(t);
    	}
	}

}
