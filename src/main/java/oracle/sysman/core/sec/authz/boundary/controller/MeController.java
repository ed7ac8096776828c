/*
 * Serves REST endpoints under the path "me" that report on the logged-in user: the user's own
 * details, a batch privilege check, the user's role grants, the user's privilege grants, and the
 * secure resources on which the user holds a named privilege. Each listing method builds a query
 * criteria object in one of two ways. On a first call it builds it from the query parameters, and
 * on later calls it decodes it from the opaque page token. It then runs the query through
 * UserService, converts the models into schema summaries, adds self, previous and next links, and
 * serialises the collection with Jackson. Every reply body is a ready-made JSON string with null
 * fields left out. Known failures become an ErrorResponse carrying a localised message, and
 * anything else reaching the outer catch goes to RestUtil's generic error reply. No state is kept
 * between requests apart from the constants holder and the logger.
 */
package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Paths;
import java.util.ArrayList;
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

import oracle.sysman.core.sec.authz.MeService;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.CheckPrivilegeCriteria;
import oracle.sysman.core.sec.authz.boundary.schema.CheckPrivilegeCriteriaDetails;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.Me;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeCheckResult;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeCheckResultCollection;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantCollection;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantCollection;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceSummary;
import oracle.sysman.core.sec.authz.filters.PrivGrantQueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.filters.RoleGrantQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.HasPrivModel;
import oracle.sysman.core.sec.authz.pojos.MeModel;
import oracle.sysman.core.sec.authz.pojos.PrivilegeGrantModel;
import oracle.sysman.core.sec.authz.pojos.RoleGrantModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Each handler creates its own MeService, UserService and ObjectMapper per call, so the resource
 * instance carries nothing that one request could leak into another.
 */
@Path("me")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class MeController {
	/**
	 * Supplies the response status codes and MAX_DATA_FETCH_SIZE, the upper bound that every limit
	 * check in this class enforces.
	 */
	private final RestApiConstants CONST = new RestApiConstants();
	private final Logger logger = Logger.getLogger(MeController.class);

	/** This is for getting information about the Logged in user */
	@GET
	public Response getMe() {
		// The outer try catches Throwable, so errors the inner catches do not handle, including
		// Errors, still produce an HTTP reply through RestUtil instead of escaping to the
		// container.
		try {
			// Get Me details
			MeService svc = new MeService();
			MeModel meModel = null;
			try {
				// A failure loading the user's data is logged with its cause, and the client gets
				// only the localised message with the internal-server-error code.
				meModel = svc.getMe();
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to get Me data, Message="+ e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_ME_DATA", new Object[]{"Me"});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR)
						.entity(errorResponse)
						.build();
			}

			// Me.from maps the service model onto the JSON schema object, so the reply shape is
			// set by Me, not by MeModel.
			Me meObj = Me.from(meModel);
			
			// Form json text using POJOs (Domain objects)
			ObjectMapper mapper = new ObjectMapper();
			String jsonOutput = null;
			try {
				// NON_NULL makes Jackson omit any property whose value is null, so absent fields
				// vanish from the JSON instead of appearing as null.
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput = mapper.writeValueAsString(meObj);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed preparing Role json, Message="+ e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Role"});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR)
						.entity(errorResponse)
						.build();
			}
			
			// Return Response
			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
		} catch (Throwable t) {
			return RestUtil.getErrorInProcessingRequest(t);
		}
	}
	
	/** This is for validating privileges */
	@POST
	@Path("actions/checkPrivileges")
	public Response checkPrivileges(CheckPrivilegeCriteriaDetails privCriteriaDetails) {
		// The body holds a list of checks, each made of a privilege name and optional resource
		// ids; the checks are flattened into one list of privilege-and-object pairs, sent to the
		// service in a single call, and returned in the order the service gives them.
		try {
			// Validate input data and build the privilege check list
			if (privCriteriaDetails == null || privCriteriaDetails.getCheckPrivilegeRequests() == null) {
				// A missing body or a missing request array is rejected as invalid input, while an
				// empty array passes and yields a result with count 0.
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT)
						.entity(errorResponse)
						.build();
			}

			CheckPrivilegeCriteria [] checkPrivCriteriaArr = privCriteriaDetails.getCheckPrivilegeRequests();
			ArrayList<HasPrivModel> hasPrivModelList = new ArrayList<>();

			// Example: a criteria with privilege VIEW and ids [a, b] adds two entries (VIEW,a) and
			// (VIEW,b), and a criteria with no ids adds one entry (VIEW,null).
			for (CheckPrivilegeCriteria criteria : checkPrivCriteriaArr)  {
				String privName = criteria.getPrivilegeName();
				String [] resourceIds = criteria.getSecureResourceIds();
				// If for resources then add per resource, else (for non resource) add only string for privileges
				if (resourceIds != null) {
					// A non-null but empty id array adds nothing for that privilege, so the
					// privilege is not checked at all; only a null array gives the resource-less
					// check.
					for (String resId : resourceIds) {
						HasPrivModel hasPrivModelObj = new HasPrivModel();
						hasPrivModelObj.setPrivName(privName);
						hasPrivModelObj.setObjectGuid(resId);
						hasPrivModelList.add(hasPrivModelObj);
					}
				} else {
					HasPrivModel hasPrivModelObj = new HasPrivModel();
					hasPrivModelObj.setPrivName(privName);
					// A null object GUID is how a check against no particular resource is handed
					// to the service.
					hasPrivModelObj.setObjectGuid(null);
					hasPrivModelList.add(hasPrivModelObj);				
				}
			}
			
			MeService svc = new MeService();
			List<HasPrivModel> hasPrivModelOutList = null;
			try {
				// Any exception from the service aborts the whole batch with a single error reply;
				// no partial results are returned.
				hasPrivModelOutList = svc.getHasPrivsList(hasPrivModelList);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to search privilege, Message="+ e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_VALIDATING_PRIVILEGE");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR)
						.entity(errorResponse)
						.build();
			}
			
			// Prepare output message response to be placed on UI
			List<PrivilegeCheckResult> mePrivOutList = hasPrivModelOutList.stream()
					.map(e -> PrivilegeCheckResult.from(e))
					.collect(Collectors.toList());

			// The result's count is the number of converted entries, which can differ from the
			// number of requests only if the service returns a different number of entries.
			int countOfResultData = (mePrivOutList == null) ? 0 : mePrivOutList.size();

			// The user name in the reply comes from the EM security context of the call, never
			// from the request body.
			String loggedInUserName = EMSecurityContext.getSecurityContext().getEMUser();
			PrivilegeCheckResultCollection mePrivCollection = new PrivilegeCheckResultCollection();
			mePrivCollection.setUserName(loggedInUserName);
			mePrivCollection.setCount(countOfResultData);
			mePrivCollection.setItems(mePrivOutList);
			
			// Form json text using POJOs (Domain objects)
			ObjectMapper mapper = new ObjectMapper();
			String jsonOutput = null;
			try {
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput = mapper.writeValueAsString(mePrivCollection);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed preparing Search Privilege json, Message="+ e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Validate Privilege"});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR)
						.entity(errorResponse)
						.build();
			}
			
			// Return Response
			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
		} catch (Throwable t) {
			return RestUtil.getErrorInProcessingRequest(t);
		}
	}
	
	/** This is for getting list of role grants */
	@GET
	@Path("roleGrants")
	public Response listRoleGrants(@QueryParam("nameContains") String nameContains,
								@QueryParam("name") String name,
								@QueryParam("limit") Integer limit,
								@QueryParam("page") String page,
								@QueryParam("sort") String sortBy
								) {
		try {
			
			List<RoleGrantSummary> roleGrants = null;
			int countInCurrentFetch = 0;
			RoleGrantQueryCriteria roleGrantQryCriteria = null;
			String currentPageToken = null;
			
			MeService meSvc = new MeService();
			// The user id is looked up on every call and is applied to both a fresh query and a
			// decoded page token, so the grants listed are always those of the caller.
			String userId = meSvc.getMeId();
			
			if (page == null) {
				// The limit is checked only when no page token is given. For example, with a
				// maximum of 100, limit 0 or 101 is rejected, while a null limit is passed on as
				// null.
				if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
					
					String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT)
							.entity(errorResponse)
							.build();
				}
				
				roleGrantQryCriteria = new RoleGrantQueryCriteria();
				// Empty strings become null so that a parameter like "name=" is treated as no
				// filter rather than as a match on an empty name.
				roleGrantQryCriteria.setName((name == null || name.isEmpty()) ? null : name);
				roleGrantQryCriteria.setNameLike((nameContains == null || nameContains.isEmpty()) ? null : nameContains);
				roleGrantQryCriteria.setLimit(limit);
				roleGrantQryCriteria.setUserId((userId == null || userId.isEmpty()) ? null : userId);
				
				if (sortBy != null) {
					// The sort value is split on commas without trimming. For example, "name,type"
					// gives [name, type], while "name, type" keeps the leading space in " type".
					roleGrantQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
				}
			} else {
				try {
					// When a page token is present, the other filter, limit and sort parameters
					// are ignored; everything comes from the decoded criteria, with only the user
					// id replaced.
					roleGrantQryCriteria = (RoleGrantQueryCriteria) RoleGrantQueryCriteria.decodeCriteria(page, RoleGrantQueryCriteria.class.getName());
					roleGrantQryCriteria.setUserId(userId);   // Override user Id (on Me service only "me" is in context)
					currentPageToken = page;
				} catch (Exception e) {
					String errMsgToLog = "ERROR: Failed to parse page token for RoleGrants for Me, Message="+ e.getMessage();			
					logger.severe(errMsgToLog, e);
					String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT)
							.entity(errorResponse)
							.build();
				}
			}
			UserService svc = new UserService();
			QueryResultData queryResultData = null;
			try {
				// The query result carries both the page of RoleGrantModel rows and the data that
				// UserController.getLinks later uses for paging.
				queryResultData = svc.getRoleGrants(roleGrantQryCriteria, null);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to get list of Role Grants for Me, Message="+ e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_USER_ROLE_GRANT_LIST");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR)
						.entity(errorResponse)
						.build();
			}
			
			// Convert result in POJOs
			List<RoleGrantModel> roleGrantModels = (List<RoleGrantModel>) queryResultData.getResultData();
			// The cast assumes getResultData holds RoleGrantModel items for this criteria type;
			// RoleGrantSummary.from turns them into reply items.
			roleGrants = RoleGrantSummary.from(roleGrantModels);
			
			// Populate countInCurrentFetch (Number of items returned in this particular page)
			if (roleGrants != null) {
				countInCurrentFetch = roleGrants.size();
			}
			
			//Prepare links for self (current page), previous page and next page URLs
			String currentPageUrl = Paths.get(RestUtil.getUriBuilder().path(MeController.class).toString(), "", "roleGrants").toString();
			
			// Paths.get joins the base URI and "roleGrants" with the platform path separator, and
			// the empty middle segment is dropped, so the self URL ends in me/roleGrants.
			Map<String, Link> linksMap = null;
			try {
				// This must come after the query has run, because the query needed the id; once
				// cleared, the page tokens carry no user id, and the decoding step puts the
				// caller's id back.
				roleGrantQryCriteria.setUserId(null);     // Remove the user Id to create page tokens 
				// Link building reuses UserController's shared helper, which derives the previous
				// and next tokens from the query result and this criteria.
				linksMap = UserController.getLinks(queryResultData, roleGrantQryCriteria, currentPageUrl);					
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to prepare page tokens for RoleGrants for Me, Message="+ e.getMessage();
				String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
				// A failure while building tokens is answered with the invalid-input code, not the
				// internal-error code used for query failures.
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				logger.severe(errMsgToLog, e);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT)
						.entity(errorResponse)
						.build();
			}
			
			// Form text
			String loggedInUserName = EMSecurityContext.getSecurityContext().getEMUser();
			RoleGrantCollection roleGrantList = new RoleGrantCollection();
			roleGrantList.setUserName(loggedInUserName);
			// The count is the size of this page only, not the total number of grants the user
			// has.
			roleGrantList.setCount(countInCurrentFetch);
			roleGrantList.setLinks(linksMap);
			roleGrantList.setItems(roleGrants);
			
			ObjectMapper mapper = new ObjectMapper();
			String jsonOutput = null;
			try {
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput = mapper.writeValueAsString(roleGrantList);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to generate json output for Role Grants of Me, Message="+ e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"RoleGrants of the User"});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR)
						.entity(errorResponse)
						.build();
			}
			
			// Return Response
			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

		} catch (Throwable t) {
			return RestUtil.getErrorInProcessingRequest(t);
		}
	}
	
	/** This is for getting list of privilege grants */
	@GET
	@Path("privilegeGrants")
	public Response listPrivilegeGrants(@QueryParam("nameContains") String nameContains, @QueryParam("name") String name, @QueryParam("secureResourceType") String secureResourceType, @QueryParam("limit") Integer limit, @QueryParam("page") String page, @QueryParam("sort") String sortBy) {
		try {

			// Set default values
			List<PrivilegeGrantSummary> privGrantSummaryList = null;
			int countInCurrentFetch = 0;
			PrivGrantQueryCriteria privGrantQryCriteria = null;
			String currentPageToken = null;
			
			MeService meSvc = new MeService();
			// Same flow as the role grant listing: the caller's id is applied to fresh and decoded
			// criteria and cleared before tokens are made; the differences are the resource type
			// filter and the exclude-target flag.
			String userId = meSvc.getMeId();


			if (page == null) {
				if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
					
					String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT)
							.entity(errorResponse)
							.build();
				}
				
				privGrantQryCriteria = new PrivGrantQueryCriteria();
				privGrantQryCriteria.setNameLike((nameContains == null || nameContains.isEmpty()) ? null : nameContains);
				privGrantQryCriteria.setName((name == null || name.isEmpty()) ? null : name);		
				privGrantQryCriteria.setLimit(limit);
				privGrantQryCriteria.setUserId((userId == null || userId.isEmpty()) ? null : userId);			
				// An empty or absent secureResourceType means no resource type filter.
				privGrantQryCriteria.setResourceType((secureResourceType == null || secureResourceType.isEmpty()) ? null : secureResourceType);
				Boolean excludeTargetResourceType = false;
				// Fresh queries always ask for grants on target resources too; a decoded token
				// keeps whatever flag was encoded in it.
				privGrantQryCriteria.setNoTgtRsrc(excludeTargetResourceType);
				
				if (sortBy != null) {
					privGrantQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
				}		
			} else {
				try {
					privGrantQryCriteria = (PrivGrantQueryCriteria) PrivGrantQueryCriteria.decodeCriteria(page, PrivGrantQueryCriteria.class.getName());
					// Replacing the id makes the caller's identity win over anything stored in the
					// token.
					privGrantQryCriteria.setUserId(userId);    // Override the previous query/user id
					currentPageToken = page;
				} catch (Exception e) {
					String errMsgToLog = "ERROR: Failed to parse page token for Privilege Grants of User, Message="+ e.getMessage();			
					logger.severe(errMsgToLog, e);
					String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT)
							.entity(errorResponse)
							.build();
				}
			} 
			
			UserService svc = new UserService();
			QueryResultData queryResultData = null;
			try {
				queryResultData = svc.getPrivilegeGrants(privGrantQryCriteria, null);				
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to get list of Privilege Grants for Me, Message="+ e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_USER_PRIVILEGE_LIST");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR)
						.entity(errorResponse)
						.build();
			}
			
			List<PrivilegeGrantModel> privGrantsModel = 
					(List<PrivilegeGrantModel>) queryResultData.getResultData();
			// Each summary is tagged with "Me" as its grantee label and null for the second
			// argument before being placed in the reply.
			privGrantSummaryList = PrivilegeGrantSummary.from(privGrantsModel, "Me", null);
							
			// Populate countInCurrentFetch (Number of items returned in this particular page)
			if (privGrantSummaryList != null) {
				countInCurrentFetch = privGrantSummaryList.size();
			}

			// Get and Prepare HATEOAS links
			String currentPageUrl = Paths.get(RestUtil.getUriBuilder()
					.path(MeController.class).toString(), "", "privilegeGrants").toString();
			
			Map<String, Link> linksMap = null;
			try {
				// The id is dropped only after the query has used it, so the next and previous
				// tokens stay free of user identity.
				privGrantQryCriteria.setUserId(null);
				linksMap = UserController.getLinks(queryResultData, privGrantQryCriteria, currentPageUrl);					
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to prepare page tokens for Privilege Grants of Me, Message="+ e.getMessage();
				String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				logger.severe(errMsgToLog, e);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT)
						.entity(errorResponse)
						.build();
			}
			
			// Form text
			String loggedInUserName = EMSecurityContext.getSecurityContext().getEMUser();
			PrivilegeGrantCollection privGrantCollection = new PrivilegeGrantCollection();
			privGrantCollection.setCount(countInCurrentFetch);
			privGrantCollection.setUserName(loggedInUserName);
			
			privGrantCollection.setLinks(linksMap);
			privGrantCollection.setItems(privGrantSummaryList);
			
			// Form json text using POJOs (Domain objects)
			String jsonOutput = null;
			ObjectMapper mapper = new ObjectMapper();
			try {
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput = mapper.writeValueAsString(privGrantCollection);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed preparing Privilege Grants of Me, Message="+ e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Privilege Grants of the User"});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR)
						.entity(errorResponse)
						.build();
			}

			// Return Response
			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

		} catch (Throwable t) {
			return RestUtil.getErrorInProcessingRequest(t);
		}
	}
	
	/** This is for getting list of secure resources on which the logged in user has a particular privilege */
	@GET
	@Path("privilegeGrants/{privilegeName}/secureResources")
	public Response listSecureResources(@PathParam("privilegeName") String privilegeName, @QueryParam("nameContains") String nameContains, @QueryParam("name") String name, @QueryParam("type") String type, @QueryParam("limit") Integer limit, @QueryParam("page") String page, @QueryParam("sort") String sortBy) {
		// Unlike the other listings, this method works out its paging itself, from the criteria
		// offset, the limit and a total count, instead of using UserController's result-based link
		// helper.
		try {

			ResourceQueryCriteria rsrcQueryCriteria = null;
			UserService userService = new UserService();
			List<SecureResourceSummary> l_objInstList = null;
			
			int l_totalDataInDB = 0;
			String currentPageToken = null;
			MeService meSvc = new MeService();
			// The user id is never stored in the resource criteria; it is passed to the service
			// separately, so the page tokens below never contain it.
			String userId = meSvc.getMeId();
			
			if (page == null) {
				if (limit != null && (limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)) {
					
					String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT)
							.entity(errorResponse)
							.build();
				}
				rsrcQueryCriteria = new ResourceQueryCriteria();
				rsrcQueryCriteria.setNameLike((nameContains == null || nameContains.isEmpty()) ? null : nameContains);
				rsrcQueryCriteria.setName((name == null || name.isEmpty()) ? null : name);
				// The "type" query parameter filters on the resource subtype.
				rsrcQueryCriteria.setSubtype((type == null || type.isEmpty()) ? null : type);				
				rsrcQueryCriteria.setLimit(limit);
				if (sortBy != null) {
					rsrcQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
				}
			} else {
				try {
					// A decoded token gets no user override here, since the user id is supplied
					// directly to the service call.
					rsrcQueryCriteria = (ResourceQueryCriteria) ResourceQueryCriteria.decodeCriteria(page, ResourceQueryCriteria.class.getName());
					currentPageToken = page;
				} catch (Exception e) {
					String errMsgToLog = "ERROR: Failed to parse page token for Secure Resources of Me, Message="+ e.getMessage();			
					logger.severe(errMsgToLog, e);
					String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT)
							.entity(errorResponse)
							.build();
				}
			}
			
			// Get resourceList
			int countInCurrentFetch = 0;
			Map<String, Link> linksMap = null;
			String prevPageToken = null;
			String nextPageToken = null;
			
			try {
				// The privilege name from the URL path, the caller's id and the criteria together
				// select the resources, which are then converted to summaries.
				l_objInstList = SecureResourceSummary.from(userService.getSecureResourcesForPriv(userId, privilegeName, rsrcQueryCriteria));
				// The total count is read from the same UserService instance right after the
				// fetch, and only that total decides whether a next page exists.
				l_totalDataInDB = userService.getTotalResourceCountOfUser();
				countInCurrentFetch = l_objInstList.size();
			} catch (Exception e) {
				String err_msg = "Failed to get Secure Resources of Me, Error=" + e.getMessage();
				// When the failure message contains this database error code, the reply is an
				// invalid-input error with the invalid-privilege-name message; every other failure
				// is logged and treated as an internal error.
				if (err_msg.contains("ORA-20181")) {					
					err_msg = CredentialUIUtils.getNLS("ERROR_INVALID_PRIVILEGE_NAME");
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, err_msg);
					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}
				logger.severe(err_msg, e);
				// This path replies with the raw message text as the body instead of an
				// ErrorResponse object.
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err_msg).build();
			}
			
			// Get and Prepare HATEOAS links
			try {
				Integer pOffset = rsrcQueryCriteria.getOffSet();
				// A criteria without an offset, such as a fresh query, is treated as starting at
				// row 0.
				pOffset = (pOffset == null) ? 0 : pOffset;
				int pLimit = rsrcQueryCriteria.getLimit();

				Integer nextOffSet = null;
				Integer prevOffSet = null;

				// Check if Next page token is required
				int totalSize = l_totalDataInDB;				              
				// Example: with total 45, offset 20 and limit 10, the test 45 > 30 holds, so the
				// next offset is 30; with total 30 the test fails, so there is no next link.
				if (totalSize > (pOffset + pLimit)) {
					nextOffSet = (pOffset + pLimit);
				}

				// Check if Previous page token is required
				if (0 <= (pOffset - pLimit)) {
					prevOffSet = (pOffset - pLimit);					
				}
				
				// The self URL embeds the privilege name, giving
				// me/privilegeGrants/{privilegeName}/secureResources.
				String currentPageUrl = Paths.get(RestUtil.getUriBuilder()
						.path(MeController.class)
						.toString(), "privilegeGrants", privilegeName, "secureResources").toString();
				
				// Clear the resource type before creating page tokens
				rsrcQueryCriteria.setResourceType(null);

				// Create prev and next page tokens
				if (prevOffSet != null) {
					// Each neighbouring token is built from copy(), with only its offset changed,
					// so rsrcQueryCriteria keeps the current offset for the self token made below.
					ResourceQueryCriteria rsrcQueryCriteriaForPrev = rsrcQueryCriteria.copy();
					rsrcQueryCriteriaForPrev.setOffSet(prevOffSet);
					prevPageToken = UserController.getPrevPageToken(null, rsrcQueryCriteriaForPrev);					
				}
				if (nextOffSet != null) {
					ResourceQueryCriteria rsrcQueryCriteriaForNext = rsrcQueryCriteria.copy();
					rsrcQueryCriteriaForNext.setOffSet(nextOffSet);
					nextPageToken = UserController.getNextPageToken(null, rsrcQueryCriteriaForNext);
				}
				// The self token encodes the criteria as it stands, with the current offset and
				// the resource type cleared.
				currentPageToken = UserController.getCurrentPageToken(rsrcQueryCriteria);
				
				// The links map is built from tokens that are already prepared, and a null
				// previous or next token marks a link that is not needed.
				linksMap = UserController.getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);					

			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to prepare page tokens for Secure Resources of Me, Message="+ e.getMessage();
				String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
				logger.severe(errMsgToLog, e);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT)
						.entity(errorResponse)
						.build();
			}
			
			// Form text
			String loggedInUserName = EMSecurityContext.getSecurityContext().getEMUser();
			
			// Form json text using POJOs (Domain objects)
			SecureResourceCollection resourceList = new SecureResourceCollection();
			resourceList.setUserName(loggedInUserName);
			// The count is the number of resources on this page, while the total used for paging
			// is not included in the reply.
			resourceList.setCount(countInCurrentFetch);
			resourceList.setLinks(linksMap);
			resourceList.setItems(l_objInstList);	
			
			ObjectMapper mapper = new ObjectMapper();
			String jsonOutput = null;
			
			try {
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				// Serialisation uses the same NON_NULL setting, so a null links map or a null item
				// list is left out of the output entirely.
				jsonOutput = mapper.writeValueAsString(resourceList);
			} catch (Exception e) {
				String errMsgToLog = "ERROR: Failed to generate json output for Secure Resources of Me, Message="+ e.getMessage();
				logger.severe(errMsgToLog, e);
				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Resources"});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR)
						.entity(errorResponse)
						.build();
			}
			
			// Return Response
			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

		} catch (Throwable t) {
			// Any Throwable that escapes the inner handlers, such as a failure reading the
			// security context, is turned into RestUtil's generic processing-error response.
			return RestUtil.getErrorInProcessingRequest(t);
		}
	}
	
}
