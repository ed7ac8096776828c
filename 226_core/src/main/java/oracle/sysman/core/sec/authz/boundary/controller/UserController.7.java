package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ActiveSessionCollection;
import oracle.sysman.core.sec.authz.boundary.schema.ActiveSessionSummary;
import oracle.sysman.core.sec.authz.boundary.schema.CreateUserDetails;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.ReplaceUserDetails;
import oracle.sysman.core.sec.authz.filters.CursorField;
import oracle.sysman.core.sec.authz.filters.QueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.UserQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.ActiveSessionModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("users")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class UserController {

	private final RestApiConstants CONST = new RestApiConstants();

	private final Logger logger = Logger.getLogger(UserController.class);

	
	@GET
    @Path("{userId}/activeSessions")	
	public Response listActiveSessions(@PathParam("userId") String userId) {

		try {

			//validate userId
			if(!RestUtil.isIdHexaDecimal(userId)) {
				
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse).build();
			}

			// Only users holding the manage-user privilege may list another user's sessions. The
			// reply names USER_MGMT as the missing privilege.
			if (!RestUtil.currentEMUserHasManageUserPrivilege()) {
				String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] {RestUtil.getCurrentEMUser()});
				MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(
						CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[] {
								RestUtil.getPrivilegeForErrorResponse("USER_MGMT") });
				return getErrorResponse(errorResponse);
			}
			
			
			UserService svc = new UserService();

			List<ActiveSessionModel> activeSessionModels = svc.getUserActiveSessions(userId);
			int countOfSessions = 0;
			List<ActiveSessionSummary> sessionSummaryList = null;

			//convert to rest api output	
			sessionSummaryList = activeSessionModels.stream().map(e -> ActiveSessionSummary.from(e))
					.collect(Collectors.toList());
			
			// Collectors.toList never yields null, so the count always equals the number of items.
			// An empty session list gives count 0 with an empty items array.
			if(sessionSummaryList != null) {
				countOfSessions = sessionSummaryList.size();
			}
			
			
			ActiveSessionCollection sessionCollection = new ActiveSessionCollection();
			sessionCollection.setCount(countOfSessions);
			sessionCollection.setItems(sessionSummaryList);
			String jsonOutput = null;

			ObjectMapper mapper = new ObjectMapper();
			try {

				// NON_NULL drops null fields from each session summary instead of writing them as
				// JSON null.
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				jsonOutput = mapper.writeValueAsString(sessionCollection);					

			} catch (Exception e) {

				String errMsgToLog = "ERROR: Failed preparing User Active Sessions, Message=" + e.getMessage();
				logger.severe(errMsgToLog, e);

				String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"Active User Sessions"});
				
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue(), errMsgToRes);

				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue()).entity(errorResponse).build();
			}
			// The entity is already a JSON string, so the JSON provider writes it as it stands.
			return Response.status(CONST.RESP_CODE_SUCCESS.intValue()).entity(jsonOutput).build();

		} catch (Throwable t) {

			return RestUtil.getErrorInProcessingRequest(t);
		}

	}

	/**
	 * Builds the self, previous and next links for a paged result. The query criteria must be
	 * non-null whenever the previous or next token is needed, because it is copied.
	 */
	public static Map<String, Link> getLinks(QueryResultData queryResultData, QueryCriteria queryCriteria,
			String pageUrl) throws Exception {

		String prevPageToken = getPrevPageToken(queryResultData, queryCriteria);
		String nextPageToken = getNextPageToken(queryResultData, queryCriteria);
		String currentPageToken = getCurrentPageToken(queryCriteria);

		Map<String, Link> linksMap = getLinks(prevPageToken, nextPageToken, currentPageToken, pageUrl);
		return linksMap;
	}

	/**
	 * Tokens go straight after "?page=", so pageUrl must not already hold a query string. For
	 * example, pageUrl "/users" with token T gives "/users?page=T".
	 */
	public static Map<String, Link> getLinks(String prevPageToken, String nextPageToken, String currentPageToken,
			String pageUrl) throws Exception {

		HashMap<String, Link> linksMap = new HashMap<String, Link>();

		// "self" is always present; the other two keys appear only when their token is non-null.
		if (currentPageToken != null) {
			linksMap.put("self", new Link(pageUrl + "?page=" + currentPageToken));
		} else {
			linksMap.put("self", new Link(pageUrl));
		}

		if (prevPageToken != null) {
			linksMap.put("previous", new Link(pageUrl + "?page=" + prevPageToken));
		}

		if (nextPageToken != null) {
			linksMap.put("next", new Link(pageUrl + "?page=" + nextPageToken));
		}
		return linksMap;
	}

	public static String getPrevPageToken(QueryResultData queryResultData, QueryCriteria queryCriteria)
			throws Exception {

		String prevPageToken = null;
		List<CursorField> firstCursorPointers = null;

		if (queryResultData != null) {
			firstCursorPointers = queryResultData.getFirstCursorPointers();
		} else {
			// no result data: token carries no direction and no cursor positions
			QueryCriteria qryCritForPrevPage = queryCriteria.copy();
			qryCritForPrevPage.setMoveForward(null);
			qryCritForPrevPage.setCursorFields(null);
			prevPageToken = QueryCriteria.encodeCriteria(qryCritForPrevPage);

		}
		// A non-empty first-cursor list overrides the token above, giving a backward page that
		// starts at the first row shown.
		if (firstCursorPointers != null && firstCursorPointers.size() > 0) {
			QueryCriteria qryCritForPrevPage = queryCriteria.copy();
			qryCritForPrevPage.setMoveForward(false);
			qryCritForPrevPage.setCursorFields(firstCursorPointers);
			prevPageToken = QueryCriteria.encodeCriteria(qryCritForPrevPage);
		}
		return prevPageToken;
	}

	public static String getNextPageToken(QueryResultData queryResultData, QueryCriteria queryCriteria)
			throws Exception {

		String nextPageToken = null;
		List<CursorField> lastCursorPointers = null;
		if (queryResultData != null) {
			lastCursorPointers = queryResultData.getLastCursorPointers();
		} else {
			// Same reset as the previous-page token, so both links match when there is no result
			// data.
			QueryCriteria qryCritForNextPage = queryCriteria.copy();
			qryCritForNextPage.setMoveForward(null);
			qryCritForNextPage.setCursorFields(null);
			nextPageToken = QueryCriteria.encodeCriteria(qryCritForNextPage);
		}
		// A non-empty last-cursor list gives a forward token that starts after the last row shown.
		// An empty list with result data present leaves the token null, so no "next" link is
		// built.
		if (lastCursorPointers != null && lastCursorPointers.size() > 0) {
			QueryCriteria qryCritForNextPage = queryCriteria.copy();
			qryCritForNextPage.setMoveForward(true);
			qryCritForNextPage.setCursorFields(lastCursorPointers);
			nextPageToken = QueryCriteria.encodeCriteria(qryCritForNextPage);
		}
		return nextPageToken;
	}

	/**
	 * A null criteria gives a null token, so the self link falls back to the bare page URL.
	 */
	public static String getCurrentPageToken(QueryCriteria queryCriteria) throws Exception {

		String currentPageToken = null;
		if (queryCriteria != null) {
			// UserQueryCriteria's encoder is called here, while the previous and next tokens use
			// QueryCriteria's encoder.
			currentPageToken = UserQueryCriteria.encodeCriteria(queryCriteria);
		}
		return currentPageToken;
	}

	/**
	 * The response status is parsed from the error's code string, so a code that is not numeric
	 * throws NumberFormatException from either branch.
	 */
	public static Response getErrorResponse(ErrorResponse errorResponseObject) {

		ObjectMapper mapper = new ObjectMapper();
		String jsonOutput = null;
		ErrorResponse errorResponse = null;

		try {

			mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			jsonOutput = mapper.writeValueAsString(errorResponseObject);

			return Response.status(Integer.parseInt(errorResponseObject.getCode())).entity(jsonOutput).build();

		} catch (Exception e) {
			// serialization failed: return the error object itself as the entity
			return Response.status(Integer.parseInt(errorResponseObject.getCode())).entity(errorResponseObject).build();
		}
	}	
	
	/**
	 * Joins every over-length message for a create request into one string, one message per line.
	 * Null means all fields are within their limits.
	 */
	private String validateContentLength(CreateUserDetails pCreateUserDetails) {
		
		String errMsgOut = null;
		String errMsg = null;
		String action = "createUser";
		
		CreateUserDetails in = pCreateUserDetails;
		
		errMsg = getContentLengthError(action, "name", in.getName()); 
		// The first error starts the output; later errors are appended after a newline, and a null
		// error leaves the output unchanged.
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);
		
		errMsg = getContentLengthError(action, "externalId", in.getExternalId()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);
		
		errMsg = getContentLengthError(action, "description", in.getDescription()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "costCenter", in.getCostCenter()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "department", in.getDepartment()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "lineOfBusiness", in.getLineOfBusiness()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "location", in.getLocation()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					
		
		errMsg = getContentLengthError(action, "contact", in.getContact()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "passwordProfile", in.getPasswordProfile()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					
		
		errMsg = getContentLengthError(action, "emails", in.getEmails()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		return errMsgOut;
	}
	
	
	/**
	 * Same as the create check, but name and externalId are not checked because a replace request
	 * does not carry them.
	 */
	private String validateContentLength(ReplaceUserDetails pReplaceUserDetails) {
		
		String errMsgOut = null;
		String errMsg = null;
		String action = "replaceUser";
		
		ReplaceUserDetails in = pReplaceUserDetails;
		
		errMsg = getContentLengthError(action, "description", in.getDescription()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "costCenter", in.getCostCenter()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "department", in.getDepartment()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "lineOfBusiness", in.getLineOfBusiness()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "location", in.getLocation()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					
		
		errMsg = getContentLengthError(action, "contact", in.getContact()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		errMsg = getContentLengthError(action, "passwordProfile", in.getPasswordProfile()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					
		
		errMsg = getContentLengthError(action, "emails", in.getEmails()); 
		errMsgOut = (errMsg != null)?((errMsgOut == null)?errMsg:(errMsgOut + "\n" + errMsg)):(errMsgOut);					

		return errMsgOut;
	}
	
	/**
	 * Returns a localized message when the value is longer than the field's limit, else null.
	 * Lengths count UTF-16 chars. A field name with no rule returns null.
	 */
	private String getContentLengthError(String action, String attributeName, String attributeValue) {
		
		String errMsg = null;
		String aNm = attributeName;
		String aVal = attributeValue;
		
		// Null and empty values are never checked, so an empty string of any field passes every
		// length rule.
		if(aVal == null || aVal.isEmpty()) return null;
		
		// Limits apply only to the createUser and replaceUser actions; any other action returns
		// null for every field.
		if("createUser".equals(action) || "replaceUser".equals(action)) {
							
			if("name".equals(aNm)) {
				// name and externalId allow 256, description 4000, costCenter, department,
				// lineOfBusiness and location 1024, and contact, passwordProfile and each email
				// 128.
				int maxLength = 256;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"name", ""+maxLength});
				}
			}	else 	if("externalId".equals(aNm)) {
				int maxLength = 256;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"externalId", ""+maxLength});
				}
			}	else 	if("description".equals(aNm)) {
				int maxLength = 4000;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"description", ""+maxLength});
				}
			}	else 	if("costCenter".equals(aNm)) {
				int maxLength = 1024;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"costCenter", ""+maxLength});
				}									
			}	else 	if("department".equals(aNm)) {
				int maxLength = 1024;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"department", ""+maxLength});
				}									
			}	 else 	if("lineOfBusiness".equals(aNm)) {
				int maxLength = 1024;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"lineOfBusiness", ""+maxLength});
				}									
			}	 else 	if("location".equals(aNm)) {
				int maxLength = 1024;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"location", ""+maxLength});
				}									
			}	 else 	if("contact".equals(aNm)) {
				int maxLength = 128;
				if(aVal.length() > maxLength) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"contact", ""+maxLength});
				}									
			}	 else 	if("passwordProfile".equals(aNm)) {
				int maxLength = 128;
				if(aVal.length() > maxLength) {
					// The message names the field "profile", not "passwordProfile", though the
					// limit is checked against the passwordProfile value.
					errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"profile", ""+maxLength});
				}									
			}	 else 	if("emails".equals(aNm)) {
				int maxLength = 128;
				// split drops trailing empty strings, and spaces around each address count toward
				// its length.
				String[] mailIdArr = aVal.split(",");
				
				String idsExceedingLength = null;
				
				// Each comma-separated address is checked on its own against 128, so a list may be
				// far longer than 128 in total. Every over-long address is named in one message,
				// joined by ", ".
				for(String mailId:mailIdArr) {
					if(mailId.length() > maxLength) {
						idsExceedingLength = (idsExceedingLength == null)?(mailId):(idsExceedingLength + ", " + mailId);
					}
				}
				
				if(idsExceedingLength != null) {
					errMsg = CredentialUIUtils.getNLS("ERROR_EMAIL_EXCEEDS_MAX_LENGTH", new Object[] {"emails", ""+maxLength, idsExceedingLength });
				}									
			}	 
					
		}
		
		return errMsg;
	}	
}
