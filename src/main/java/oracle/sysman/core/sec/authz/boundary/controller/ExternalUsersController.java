/*
 * Serves a GET endpoint that returns one page of external users as JSON, for callers holding the
 * user-management privilege while external authentication is enabled. Query parameters, or a
 * previously issued page token, become an ExternalUserQueryCriteria that drives the fetch through
 * CommonResourceService. When the include parameter names attributes, each returned user's
 * attribute map is enriched with mapping results from SearchEnterpriseUsersBean before
 * serialization. Offset-shifted copies of the criteria are encoded into previous and next tokens
 * by UserController helpers. The items, count and links are then serialized into an
 * ExternalUserCollection.
 */
package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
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
import oracle.sysman.core.sec.authz.boundary.schema.ExternalUserCollection;
import oracle.sysman.core.sec.authz.boundary.schema.ExternalUserSummary;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.filters.ExternalUserQueryCriteria;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.core.security.ui.SearchEnterpriseUsersBean;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("externalUsers")
@Consumes({ "application/json" })
@Produces({ "application/json" })
public class ExternalUsersController
{
	// Holds the response codes and MAX_DATA_FETCH_SIZE for this controller instance.
	private final RestApiConstants CONST  = new RestApiConstants();
	private final Logger           logger = Logger.getLogger(ExternalUsersController.class);

	// Every step that can fail returns its own response. The outer catch passes any remaining
	// Throwable to RestUtil.getErrorInProcessingRequest.
	@GET
	public Response listExternalUsers(
			@QueryParam("name") String name,
			@QueryParam("nameContains") String nameContains,
			@QueryParam("nameStartsWith") String nameStartsWith,
			@QueryParam("nameEndsWith") String nameEndsWith,
			@QueryParam("page") String page,
			@QueryParam("include") String include,
			@QueryParam("limit") Integer limit,
			@QueryParam("sort") String sortBy)
	{

		try {
			// This runs first, so callers without USER_MGMT get the missing-privilege response
			// even if SSO is off.
			if ( ! RestUtil.currentEMUserHasManageUserPrivilege()) {
				String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV",
						new Object[] { RestUtil.getCurrentEMUser() });
				MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV,
						errMsgToRes, new MissingPrivilegeSummary[] { RestUtil.getPrivilegeForErrorResponse("USER_MGMT") });
				return UserController.getErrorResponse(errorResponse);
			}
			boolean showAttributes = false;
			// include is a comma-separated list. Wrapping it in commas makes the match whole-item,
			// so attributes,groups turns the flag on while myattributes does not. The flag is read
			// from the request even when a page token is given, and it controls the mapping step
			// below in both paths.
			if (include != null) {
				String tmpInclude="," + include + ",";
				showAttributes = tmpInclude.contains(",attributes,");
			}
			CommonResourceService cmnRrcSrvc = new CommonResourceService();
			ExternalUserQueryCriteria extQueryCriteria = new ExternalUserQueryCriteria();
			String currentPageToken = null;

			// External users can only be listed when external (SSO) authentication is enabled;
			// otherwise the missing-prerequisite code is returned.
			if (!OSSOLogin.isExternAuthEnabled()) {
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_SSO_NOT_ENABLED");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_MISSING_PREREQUISITE.intValue(), errMsgToRes);
				return Response.status(CONST.RESP_CODE_MISSING_PREREQUISITE.intValue()).entity(errorResponse).build();
			}

			// A page token replaces all other criteria. Without one, the filters, limit and sort
			// from the request are validated and applied.
			if (page == null) {
				// Input criteria check and apply filter
				int maxFetchSize = CONST.MAX_DATA_FETCH_SIZE;
				if (limit != null) {
					// The limit must be within 1..MAX_DATA_FETCH_SIZE inclusive; a null limit
					// skips this check and is stored as null.
					if (limit.intValue() < 1 || limit.intValue() > maxFetchSize) {
						String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG",
								new Object[] { "limit", Integer.valueOf(1), Integer.valueOf(maxFetchSize) });
						ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
						return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse).build();
					}
				}
				// Empty strings are stored as null, so an empty parameter means no filter on that
				// part of the name.
				extQueryCriteria.setNameEndsWith(
						(nameEndsWith != null) && (nameEndsWith.isEmpty()) ? null : nameEndsWith);
				extQueryCriteria.setNameStartsWith(
						(nameStartsWith != null) && (nameStartsWith.isEmpty()) ? null : nameStartsWith);
				extQueryCriteria.setShowAttributes(showAttributes);
				extQueryCriteria.setNameLike(
						(nameContains != null) && (nameContains.isEmpty()) ? null : nameContains);
				extQueryCriteria.setName(
						(name != null) && (name.isEmpty()) ? null : name);
				extQueryCriteria.setLimit(limit);
				if (sortBy != null) {
					// Splitting on commas turns name,desc into [name, desc] without trimming
					// spaces.
					extQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
				}
			} else {
				try {
					// The decoded criteria carry their own offset, limit and filters. Any decoding
					// failure becomes an invalid-input response.
					extQueryCriteria = (ExternalUserQueryCriteria) ExternalUserQueryCriteria.decodeCriteria(page,
							ExternalUserQueryCriteria.class.getName());
					currentPageToken = page;
				} catch (Exception e) {
					final String errMsgToLog = "ERROR: Failed to parse page token for ExternalUsers, Message=" + e.getMessage();
					logger.severe(errMsgToLog, e);
					String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse).build();
				}
			}
			List<ExternalUserSummary> extUserInstList = null;
			int countInCurrentFetch = 0;
			int totalExtUserStrength = 0;
			try {
				// The criteria are passed along with the value from
				// RestUtil.getExternalUsersMaxFetchSize(). Attribute mapping runs inside this same
				// try block, so a mapping exception also yields the plain-text 500 response.
				extUserInstList = ExternalUserSummary.from(cmnRrcSrvc.getExternalUserList(extQueryCriteria,
						RestUtil.getExternalUsersMaxFetchSize()));
				totalExtUserStrength = cmnRrcSrvc.getTotalExternalUserCount();
				countInCurrentFetch = extUserInstList.size();
				if (showAttributes) {
					setMappedAttribs(extUserInstList);
				}
			} catch (Exception e) {
				String err_msg="Failed to get External Users data, Error="+e.getMessage();
				logger.severe(err_msg,e);
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err_msg).build();
			}
			Map<String, Link> linksMap = null;
			String prevPageToken = null;
			String nextPageToken = null;
			try {
				Integer pOffset=extQueryCriteria.getOffSet();
				// A null offset is treated as 0.
				pOffset=((pOffset==null) ? 0 : pOffset);
				int pLimit=extQueryCriteria.getLimit();
				Integer nextOffSet=null,prevOffSet=null;
				int totalSize=totalExtUserStrength;
				// Example: with a total of 25, offset 10 and limit 10, the next offset is 20
				// because 25 > 20. The previous offset is 0 because 10 - 10 = 0 is not negative.
				// At offset 0 there is no previous token.
				if (totalSize > (pOffset+pLimit)) {
					nextOffSet=pOffset+pLimit;
				}
				if (0 <= (pOffset-pLimit)) {
					prevOffSet=(pOffset-pLimit);
				}
				String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(ExternalUsersController.class).toString()).toString();
				if (prevOffSet != null) {
					// The shifted offsets are set on copies, so extQueryCriteria still describes
					// the current page when its token is built.
					ExternalUserQueryCriteria extQueryCriteriaForPrev=extQueryCriteria.copy();
					extQueryCriteriaForPrev.setOffSet(prevOffSet);
					prevPageToken = UserController.getPrevPageToken(null, extQueryCriteriaForPrev);
				}
				if (nextOffSet != null) {
					ExternalUserQueryCriteria extQueryCriteriaForNext=extQueryCriteria.copy();
					extQueryCriteriaForNext.setOffSet(nextOffSet);
					nextPageToken = UserController.getNextPageToken(null, extQueryCriteriaForNext);
				}
				// The current link token is rebuilt from the criteria actually used, not taken
				// from the page parameter.
				currentPageToken = UserController.getCurrentPageToken(extQueryCriteria);
				// Absent neighbour pages are passed as null tokens.
				linksMap = UserController.getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
			} catch (Exception e) {
				final String errMsgToLog = "ERROR: Failed to prepare page tokens for ExternalUsers, Message=" + e.getMessage();
				String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
				logger.severe(errMsgToLog, e);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse).build();
			}
			ExternalUserCollection extUserListObj = new ExternalUserCollection();
			// The count is the size of this page; the overall total only drives the next-link
			// decision.
			extUserListObj.setCount(countInCurrentFetch);
			extUserListObj.setItems(extUserInstList);
			extUserListObj.setLinks(linksMap);
			Map<String, String> attribsMapInd=new HashMap<String,String>();
			ObjectMapper mapper = new ObjectMapper();
			String jsonOutput = null;
			try{
				// Null fields are left out of the serialized JSON.
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput = mapper.writeValueAsString(extUserListObj);
			} catch (Exception e) {
				final String errMsgToLog = "ERROR: Failed to fetch External Users information, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] { "ExternalUsers" });
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue(), errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue()).entity(errorResponse).build();
			}
			// The entity is the serialized JSON string.
			return Response.status(CONST.RESP_CODE_SUCCESS.intValue()).entity(jsonOutput).build();
		} catch (Throwable t) {
			return RestUtil.getErrorInProcessingRequest(t);
		}
	}

	// Enriches each user's attributes in place, and a null list is skipped. The map from
	// getAttributes is wrapped in a UserAttributes object and given to getMappedAttributes. That
	// call's ERROR_MSG and MAPPED_ATTRIBUTES_TXT values are written back into the same map under
	// mappingError and mappedValues. A key missing from the result leaves the map unchanged for
	// that entry. Because this runs before serialization, the added keys appear in the JSON items
	// whenever getAttributes returns the summary's own map.
	private void setMappedAttribs(List<ExternalUserSummary> extUserInstList)
	{
		if (extUserInstList != null) {
			for (ExternalUserSummary summaryObj : extUserInstList) {
				SearchEnterpriseUsersBean.UserAttributes userAttribs=new SearchEnterpriseUsersBean.UserAttributes();
				Map<String,String> attribsInSummary=summaryObj.getAttributes();
				userAttribs.setAttrs(attribsInSummary);
				Map<String,String> outData=SearchEnterpriseUsersBean.getMappedAttributes(userAttribs);
				String errorMsg=outData.get("ERROR_MSG");
				String mappedAttribsTxt=outData.get("MAPPED_ATTRIBUTES_TXT");
				if (errorMsg != null) {
					attribsInSummary.put("mappingError", errorMsg);
				}
				if (mappedAttribsTxt != null) {
					attribsInSummary.put("mappedValues", mappedAttribsTxt);
				}
			}
		}
	}
}
