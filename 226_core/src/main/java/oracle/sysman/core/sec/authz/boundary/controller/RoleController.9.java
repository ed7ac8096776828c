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
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.sec.authz.CommonResourceService;
import oracle.sysman.core.sec.authz.RoleService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.GrantPrivilegesDetails;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantDetails;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceSummary;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * REST resource for the role endpoints.
 */
@Path("roles")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class RoleController {
	
	private final RestApiConstants CONST = new RestApiConstants();
	private final Logger logger = Logger.getLogger(RoleController.class);
	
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
		try {
			
			// 'roleId' must be a hexadecimal id
			if (!RestUtil.isIdHexaDecimal(roleId)) {
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{roleId});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity(errorResponse).build();
			}
			
			RoleService svc = new RoleService();
			String currentUser = RestUtil.getCurrentEMUser();
			RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false, secureResourceType);
			Integer outCode = null;
			String outMsg = null;
			
			if (roleDataForGrantee == null) {
				outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
				outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
				ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
				return UserController.getErrorResponse(errorResponse);
			} else {
				
				// A role found but with no resolved secure resource type means the type path
				// segment was not recognised, so it is reported as bad input rather than not
				// found.
				if (roleDataForGrantee.getSecureResourceType() == null) {
					// unknown secure resource type
					String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{secureResourceType});
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity(errorResponse).build();
				}
				// Private roles are visible only to their owner; system roles need
				// MANAGE_SYSTEM_ROLE instead. The two checks are exclusive, so an owner check
				// never substitutes for the privilege.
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
						// Sort keys are a comma separated list kept in order, e.g. "name,type"
						// becomes ["name", "type"]; empty pieces between commas are passed on
						// unchanged.
						rsrcQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
					}
					
				} else { // page token has value, decode page token to get the criteria
					
					try {
						// A page token replaces every query parameter; name, nameContains,
						// subtype, limit and sort sent alongside it are ignored, and the limit
						// range check is not applied to the decoded criteria.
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
					l_objInstList = SecureResourceSummary.from(commonResourceService.getExcludedSecureResources(secureResourceType, rsrcQueryCriteria, roleDataForGrantee.getName()));
					// The total count is read from the same service instance after the fetch, so
					// these two calls must stay in this order and share the instance.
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
					
					Integer pOffset = rsrcQueryCriteria.getOffSet();
					pOffset = (pOffset == null) ? 0:pOffset;
					// Unboxed without a null check: a criteria with no limit throws here and is
					// reported as a page token preparation failure with the invalid input code,
					// not as a server error.
					int pLimit= rsrcQueryCriteria.getLimit();
					
					Integer nextOffSet=null;
					Integer prevOffSet=null;
					int totalSize = l_totalDataInDB;
					// Paging is offset based. Example: 45 total rows, offset 20, limit 20 gives
					// next offset 40 and previous offset 0; at offset 40 there is no next page
					// because 45 is not greater than 60.
					if (totalSize > pOffset+pLimit)
					    nextOffSet  = pOffset+pLimit;
					if (0 <= pOffset - pLimit)
					    prevOffSet = pOffset - pLimit;

					// The URL is built from the class-level path plus the raw roleId and type
					// segments; page tokens are appended to it by getLinks, so the link always
					// points back at this same endpoint.
					String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(RoleController.class).toString(), roleId, secureResourceType, "excludedSecureResources").toString();

					// Resource type is cleared before any token is encoded, so tokens carry only
					// filters, limit, sort and offset; the type always comes from the path segment
					// of the request that replays the token.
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
				resourceList.setCount(countInCurrentFetch);
				resourceList.setLinks(linksMap);
				resourceList.setItems(l_objInstList);
				
				ObjectMapper mapper = new ObjectMapper();
				String jsonOutput = null;
				
				try {
					// Null fields, such as an absent previous or next link, are omitted from the
					// JSON rather than written as null.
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
			// Any failure not handled above, including runtime errors from the services, is turned
			// into a generic processing error response here.
			return RestUtil.getErrorInProcessingRequest(t);
		}
		
	}
	
	
	/**
	 * Grants one or more privileges to a role through the EM CLI grant_privs verb. Body errors are
	 * gathered in outCode and outMsg; the first message set stops later steps, and all failures
	 * share the single error response at the end.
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
			// Unlike the listing endpoint, no resource type is passed, so the role is looked up
			// without a type filter.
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
			
			boolean grantToAllTargetsOnHost = false;
			List<PrivilegeGrantDetails> privilegeGrantDetailsList = null;
			// A missing body sets the error here, and the empty list check below then sets the
			// same message again.
			if(grantPrivilegesDetails == null) {
				outCode = CONST.RESP_CODE_INVALID_INPUT;	
				outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
			} else {
				privilegeGrantDetailsList = grantPrivilegesDetails.getPrivilegeGrants();
				String grantToAllTargetsOnHostTxt =  grantPrivilegesDetails.getGrantToAllTargetsOnHost();
				// grantToAllTargetsOnHost is a text flag; only "true" in any case enables it, and
				// any other value, including absent, means false.
				grantToAllTargetsOnHostTxt = ( grantToAllTargetsOnHostTxt == null ) ? "false" : grantToAllTargetsOnHostTxt;
				grantToAllTargetsOnHost = grantToAllTargetsOnHostTxt.equalsIgnoreCase("true");
			}
			
			// at least one privilege grant is required
			if (privilegeGrantDetailsList != null && privilegeGrantDetailsList.size() != 0) {
				// roleId has already passed the hexadecimal check, so this branch only matters if
				// that check accepts blank input.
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
					// The separators given here must match those passed as separator and
					// subseparator below, or EM CLI splits each privilege input wrongly. A
					// conversion failure is reported as bad input using the exception message.
					privInputsForEMCLI = RestUtil.getPrivilegeInputsForEmcli("roleId_grantPrivileges", privilegeGrantDetailsList, "[^]", "[|]");
				} catch(Exception e) {
					outCode = CONST.RESP_CODE_INVALID_INPUT;
					outMsg = e.getMessage();
				}
			}
			if(outMsg == null) {
				CommandBuilder command = CommandBuilder.For("grant_privs");
				// The role is named by its repository name, not by the hexadecimal id from the
				// path.
				command.pass("name", roleNameInRepos);
				for (String privInput : privInputsForEMCLI) {
					command.pass("privilege", privInput);
				}
				command.pass("separator", "privilege=" + "[^]");
				command.pass("subseparator", "privilege=" + "[|]" );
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
					// The role-specific message replaces the CLI output only when it equals the
					// generic success text exactly; any other output is returned unchanged.
					if(outMsg != null && outMsg.equals(emcliMsgForSuccess)) {
						outMsg = CredentialUIUtils.getNLS("GRANT_PRIVS_SUCCESS_ROLE", args);
					}
					HashMap<String, String> outMap = new HashMap<String, String>();
					outMap.put("code", outCode +"");
					outMap.put("message", outMsg);
					return Response.status(outCode).entity(outMap).build();
				} else {
					// CLI failures are mapped to an HTTP code by inspecting the response, and the
					// CLI error text becomes the message.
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
	
}
