/*
 * Serves a GET endpoint that returns one page of external roles as JSON. It is open only to
 * callers holding the role-management privilege, and only while external authentication is
 * enabled. A request builds a fresh ExternalRoleQueryCriteria from its filter, limit and sort
 * parameters, or it decodes one from a page token. The criteria drive the fetch through
 * CommonResourceService. Copies with shifted offsets are encoded into previous and next tokens by
 * UserController helpers, which also build the link map. The items, count and links are then
 * wrapped in an ExternalRoleCollection and serialized with Jackson.
 */
package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.sysman.core.sec.authz.CommonResourceService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.ExternalRoleCollection;
import oracle.sysman.core.sec.authz.boundary.schema.ExternalRoleSummary;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.filters.ExternalRoleQueryCriteria;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("externalRoles")
@Consumes({ "application/json" })
@Produces({ "application/json" })
public class ExternalRolesController
{
	// Supplies the response codes and the maximum fetch size used in limit validation; each
	// controller instance creates its own.
	private final RestApiConstants CONST  = new RestApiConstants();
	private final Logger           logger = Logger.getLogger(ExternalRolesController.class);

	// Each failure path returns its own response. The outer catch hands any uncaught Throwable to
	// RestUtil.getErrorInProcessingRequest instead of letting it leave this method.
	@GET
	public Response listExternalRoles(
			@QueryParam("name") String name,
			@QueryParam("nameContains") String nameContains,
			@QueryParam("nameStartsWith") String nameStartsWith,
			@QueryParam("nameEndsWith") String nameEndsWith,
			@QueryParam("page") String page,
			@QueryParam("limit") Integer limit,
			@QueryParam("sort") String sortBy)
	{

		try {
			// The privilege check runs before the SSO check, so a caller without the privilege
			// gets the missing-privilege response even when external authentication is off.
			if (!RestUtil.currentEMUserHasManageRolePrivilege()) {
				String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV",
						new Object[] { RestUtil.getCurrentEMUser() });
				MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV,
						errMsgToRes, new MissingPrivilegeSummary[] { RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE") });
				return UserController.getErrorResponse(errorResponse);
			}
			CommonResourceService cmnRrcSrvc = new CommonResourceService();
			ExternalRoleQueryCriteria extQueryCriteria = new ExternalRoleQueryCriteria();
			String currentPageToken = null;

			// Listing external roles needs external (SSO) authentication; without it the
			// missing-prerequisite code is returned before any filter or token is examined.
			if (!OSSOLogin.isExternAuthEnabled()) {
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_SSO_NOT_ENABLED");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_MISSING_PREREQUISITE.intValue(), errMsgToRes);
				return Response.status(CONST.RESP_CODE_MISSING_PREREQUISITE.intValue()).entity(errorResponse).build();
			}

			// Without a page token the request parameters define the query. With one, the token
			// alone defines it, and any name filters, limit or sort sent alongside it are ignored.
			if (page == null) {
				// Input criteria check and apply filter
				int maxFetchSize = CONST.MAX_DATA_FETCH_SIZE;
				// A null limit skips validation and is stored as null. Otherwise it must lie in
				// 1..MAX_DATA_FETCH_SIZE inclusive, so 0 or a negative value is rejected as
				// invalid input.
				if (limit != null) {
					if (limit.intValue() < 1 || limit.intValue() > maxFetchSize) {
						String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG",
								new Object[] { "limit", Integer.valueOf(1), Integer.valueOf(maxFetchSize) });
						ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
						return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse).build();
					}
				}
				// Empty filter strings become null, so for example ?name= means no name filter
				// rather than a match on an empty name.
				extQueryCriteria.setNameEndsWith(
						(nameEndsWith != null) && (nameEndsWith.isEmpty()) ? null : nameEndsWith);
				extQueryCriteria.setNameStartsWith(
						(nameStartsWith != null) && (nameStartsWith.isEmpty()) ? null : nameStartsWith);
				extQueryCriteria.setNameLike(
						(nameContains != null) && (nameContains.isEmpty()) ? null : nameContains);
				extQueryCriteria.setName(
						(name != null) && (name.isEmpty()) ? null : name);
				extQueryCriteria.setLimit(limit);
				if (sortBy != null) {
					// A value like name,desc becomes the list [name, desc]. Entries are not
					// trimmed, so a space after a comma stays in the entry.
					extQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
				}
			} else {
				try {
					// The token decodes back into complete criteria, including the offset. Any
					// decoding failure is logged and reported as invalid input.
					extQueryCriteria = (ExternalRoleQueryCriteria) ExternalRoleQueryCriteria.decodeCriteria(page,
							ExternalRoleQueryCriteria.class.getName());
					currentPageToken = page;
				} catch (Exception e) {
					final String errMsgToLog = "ERROR: Failed to parse page token for ExternalRoles, Message=" + e.getMessage();
					logger.severe(errMsgToLog, e);
					String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse).build();
				}
			}
			List<ExternalRoleSummary> extRoleInstList = null;
			int countInCurrentFetch = 0;
			int totalExtRoleStrength = 0;
			String nextPageToken = null;
			String prevPageToken = null;
			Map<String, Link> linksMap = null;
			try {
				// The page of roles and the overall role count come from two separate service
				// calls; the total only decides whether a next page exists. On failure the 500
				// body is the plain message string, not an ErrorResponse.
				extRoleInstList = ExternalRoleSummary.from(cmnRrcSrvc.getExternalRoleListWithFilter(extQueryCriteria));
				totalExtRoleStrength = cmnRrcSrvc.getTotalExternalRoleCount();
				countInCurrentFetch = extRoleInstList.size();
			} catch (Exception e) {
				String err_msg="Failed to get External Roles data, Error="+e.getMessage();
				logger.severe(err_msg,e);
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err_msg).build();
			}
			try {
				Integer pOffset=extQueryCriteria.getOffSet();
				// A missing offset counts as 0, the first page.
				pOffset=((pOffset==null) ? 0 : pOffset);
				int pLimit=extQueryCriteria.getLimit();
				Integer nextOffSet=null,prevOffSet=null;
				int totalSize=totalExtRoleStrength;
				// Example: with a total of 45, offset 20 and limit 10, the next offset is 30 (45 >
				// 30) and the previous is 10. At offset 0 the previous would be -10, so there is
				// no previous token. At offset 40 there is no next token, since 45 is not above
				// 50.
				if (totalSize > (pOffset+pLimit)) {
					nextOffSet=pOffset+pLimit;
				}
				if (0 <= (pOffset-pLimit)) {
					prevOffSet=(pOffset-pLimit);
				}
				String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(ExternalRolesController.class).toString()).toString();
				if (prevOffSet != null) {
					// Changes go to copies, so the criteria for the current page keep their own
					// offset when the current token is built below.
					ExternalRoleQueryCriteria extQueryCriteriaForPrev=extQueryCriteria.copy();
					extQueryCriteriaForPrev.setOffSet(prevOffSet);
					prevPageToken = UserController.getPrevPageToken(null, extQueryCriteriaForPrev);
				}
				if (nextOffSet != null) {
					ExternalRoleQueryCriteria extQueryCriteriaForNext=extQueryCriteria.copy();
					extQueryCriteriaForNext.setOffSet(nextOffSet);
					nextPageToken = UserController.getNextPageToken(null, extQueryCriteriaForNext);
				}
				// The current link token is re-encoded from the criteria, replacing the raw page
				// value captured while decoding.
				currentPageToken = UserController.getCurrentPageToken(extQueryCriteria);
				// A null token is passed for a missing previous or next page.
				linksMap = UserController.getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
			} catch (Exception e) {
				final String errMsgToLog = "ERROR: Failed to prepare page tokens for ExternalRoles, Message=" + e.getMessage();
				String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
				logger.severe(errMsgToLog, e);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse).build();
			}
			ExternalRoleCollection extRoleListObj = new ExternalRoleCollection();
			// The count is the number of items on this page, not the overall total.
			extRoleListObj.setCount(countInCurrentFetch);
			extRoleListObj.setItems(extRoleInstList);
			extRoleListObj.setLinks(linksMap);
			ObjectMapper mapper = new ObjectMapper();
			String jsonOutput = null;
			try{
				// Fields left null are omitted from the JSON text.
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput = mapper.writeValueAsString(extRoleListObj);
			} catch (Exception e) {
				final String errMsgToLog = "ERROR: Failed to fetch External Roles information, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] { "ExternalRoles" });
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue(), errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue()).entity(errorResponse).build();
			}
			// The entity is the already-serialized JSON string.
			return Response.status(CONST.RESP_CODE_SUCCESS.intValue()).entity(jsonOutput).build();
		} catch (Throwable t) {
			return RestUtil.getErrorInProcessingRequest(t);
		}
	}
}
