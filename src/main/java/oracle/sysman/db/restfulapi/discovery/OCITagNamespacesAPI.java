/*
 * Exposes two REST GET endpoints: one lists the OCI tag namespaces in the tenancy of a named
 * credential, and one lists the defined tags inside a given namespace. Each endpoint builds a
 * request bean from header, path and query parameters and validates it. It then resolves the
 * realm's URL context and the credential, and sends a GET to the OCI identity service through the
 * OCI REST executor. The executor's JSON wrapper carries a status and a result; it is parsed into
 * beans, or mapped to an error by status, and the beans are serialized with the inherited object
 * mapper. Both endpoints read and write instance fields inherited from DiscoveryService (response,
 * msgResponse, links and the error fields), so each call resets them first, and the parsers must
 * run before links is read.
 */
package oracle.sysman.db.restfulapi.discovery;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.naming.ServiceUnavailableException;
import javax.security.auth.message.AuthException;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.discovery.beans.GetOciDefinedTagListRequest;
import oracle.sysman.db.restfulapi.discovery.beans.GetOciDefinedTagListResponse;
import oracle.sysman.db.restfulapi.discovery.beans.GetOciTagNamespaceListRequest;
import oracle.sysman.db.restfulapi.discovery.beans.GetOciTagNamespaceListResponse;
import oracle.sysman.db.restfulapi.discovery.beans.OciDefinedTag;
import oracle.sysman.db.restfulapi.discovery.beans.OciTagNamespace;
import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;
import oracle.sysman.db.restfulapi.discovery.common.DiscoveryService;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutor;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorFactory;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorType;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@Path("/ociTagNamespaces")
public class OCITagNamespacesAPI extends DiscoveryService {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance(OCITagNamespacesAPI.class);

	/**
	 * Allowed characters for the region name, which is spliced into the host part of the identity
	 * URL. Letters, digits, hyphen and dot keep it inside the hostname, so a value such as
	 * "us-phoenix-1" passes while a slash, '@' or '?' cannot change the URL's host or path.
	 */
	private static final String HOST_LABEL_CHARS =
			"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-.";

	/**
	 * Lists tag namespaces whose compartment is the credential's tenancy OCID, passing limit and
	 * page to the request bean for paging.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTagNamespacesByTargetID(
			@HeaderParam("ORCL-EM-OCITARGET-AUTHORIZATION") String ociNamedCredsStr,
			@QueryParam("agentHostName") String agentHostName,
			@QueryParam("limit") Integer limit, 
			@QueryParam("page") String page,
			@QueryParam("ociRegionName") String ociRegionName,
			@QueryParam("realmName") String realmName) {
		// Clears the inherited response and properties before anything else, so values left on
		// this instance by an earlier call do not leak into this one.
		response = null;
		clearProperties();
		try {
			setContext();
			GetOciTagNamespaceListRequest tagNamespaceListReq = getTagNamespaceListRequest(agentHostName, ociNamedCredsStr, limit, page, ociRegionName, realmName);
			if (tagNamespaceListReq.isMissingParameters()) {
				triggerInvalidParamException(tagNamespaceListReq.getMissedParametersErrormessage());
			}
			/*
			 * Get realm signature
			 */
			ADBDiscoveryConstants.RealmSignature realmSiganture = getRealmSignatureByName(tagNamespaceListReq.getRealmName());
			/*
			 * Get the required params for identity list call
			 */
			EMCredentialReference ociCredsRef = getHeaderNamedCreds(tagNamespaceListReq.getOciNamedCredsStr(),
					"ORCL-EM-OCITARGET-AUTHORIZATION");
			// The tenancy OCID from the converted credential, not any request parameter, becomes
			// the compartment to list.
			OCICredential cloudCred = convertCredrefToCloudCred(ociCredsRef);
			tagNamespaceListReq.setCompartmentId(cloudCred.getTenancyOCID());
			String ociURL = new StringBuilder().
					append("https://identity.").
					append(tagNamespaceListReq.getOciRegionName()).
					append(realmSiganture.getUrlContext()).
					append("/20160918").
					append("/tagNamespaces?").
					append("compartmentId").
					append("=").
					append(tagNamespaceListReq.getCompartmentId()).toString();
			// GET requests carry an empty body; the agent host name and the "oracle_emd" value go
			// to the executor alongside the URL and credentials.
			String payload = StringUtils.EMPTY;
			CloudRestRequest cloudRestRequest = new CloudRestRequest(
					tagNamespaceListReq.getAgentHostName(),
					"oracle_emd", ociCredsRef, "GET",
					ociURL, payload, cloudCred);            
   		 	// Optional query parameters come from the bean and are added by the executor on top of
   		 	// the compartmentId already in the URL.
   		 	cloudRestRequest.setQueryParams(tagNamespaceListReq.getOptionalQueryParams());
			RestExecutor restExecutor = RestExecutorFactory
					.getRestExecutor(RestExecutorType.OCI);
			CloudRestResponse cloudRestResponse = restExecutor
					.invokeRestAPI(cloudRestRequest);
			readOCIHeaders(cloudRestResponse.getResponse());
			// Java evaluates arguments left to right, so getTagNamespacesFromResponse runs and
			// assigns the links field before links is read as the next argument. Reordering these
			// arguments would pass stale links.
			GetOciTagNamespaceListResponse tagNamespaceListResponse = new GetOciTagNamespaceListResponse(
					getTagNamespacesFromResponse(cloudRestResponse
							.getResponse()), links, tagNamespaceListReq.getOciRegionName(),
							tagNamespaceListReq.getAgentHostName(),
							tagNamespaceListReq.getRealmName());

			// The pretty-printed JSON is kept in the inherited msgResponse field, and
			// getSuccessResponse receives only the status code.
			msgResponse = oMapper.writer(filterProvider)
					.withDefaultPrettyPrinter()
					.writeValueAsString(tagNamespaceListResponse);
			response = getSuccessResponse(Response.Status.OK.getStatusCode());
			return response;
		} catch (AuthException e) {
			// Each typed catch logs or records the failure and then throws a
			// WebApplicationException built from the inherited errorCode, responseStatus and
			// universalErrorMessage fields. The caught exception itself goes only to the log.
			s_log.error("Exception while validating target DB credentials. " + e
							.getMessage());
			throw new WebApplicationException(getExceptionResponse(errorCode,
					responseStatus, universalErrorMessage));
		} catch (BadRequestException e) {
			s_log.error("Exception while validating input params. " + e
							.getMessage());
			throw new WebApplicationException(getExceptionResponse(errorCode,
					responseStatus, universalErrorMessage));
		} catch (ServiceUnavailableException e) {
			s_log.error("Exception while trying to acces to service. " + e
							.getMessage());
			throw new WebApplicationException(getExceptionResponse(errorCode,
					responseStatus, universalErrorMessage));
		} catch (NotFoundException e) {
			s_log.error("Exception while retrieving data from service. " + e
							.getMessage());
			throw new WebApplicationException(getExceptionResponse(errorCode,
					responseStatus, universalErrorMessage));
		} catch (EMCredentialException e) {
			// Credential failures are turned into error properties by
			// setupEMCredentialExceptionProp instead of being logged here.
			setupEMCredentialExceptionProp(e);
			throw new WebApplicationException(getExceptionResponse(errorCode,
					responseStatus, universalErrorMessage));
		} catch (Exception e) {
			// Any other failure, such as a serialization error, is logged and
			// setDefaultErrorMessageDetails is called before the error response is built.
			s_log.error("Error occured during getTagNamespacesByTargetID with error : GETMESSAGE>>> " + e
							.getMessage());
			setDefaultErrorMessageDetails();

			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));

			throw new WebApplicationException(getExceptionResponse(errorCode,
					responseStatus, universalErrorMessage));
		}

	}

	/**
	 * Lists the defined tags of one namespace at /ociTagNamespaces/{tagNamespaceId}/tags. It
	 * follows the same flow as the namespace endpoint, but the namespace id goes into the URL path
	 * and no compartment is added.
	 */
	@GET
	@Path("/{tagNamespaceId}/tags")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getDefinedTagsByNamespaceId(
			@HeaderParam("ORCL-EM-OCITARGET-AUTHORIZATION") String ociNamedCredsStr,
			@QueryParam("agentHostName") String agentHostName,
			@PathParam("tagNamespaceId") String tagNamespaceId,
			@QueryParam("limit") Integer limit, 
			@QueryParam("page") String page,
			@QueryParam("ociRegionName") String ociRegionName,
			@QueryParam("realmName") String realmName) {
		response = null;
		clearProperties();
		try {
			setContext();
			// All validation, including the region and namespace id checks, happens inside
			// getDefinedTagListRequest.
			GetOciDefinedTagListRequest definedTagListReq = getDefinedTagListRequest(agentHostName, tagNamespaceId, ociNamedCredsStr, ociRegionName, page, limit, realmName);
			/*
			 * Get realm signature
			 */
			ADBDiscoveryConstants.RealmSignature realmSiganture = getRealmSignatureByName(definedTagListReq.getRealmName());
			/*
			 * Get the required params for identity list call
			 */
			EMCredentialReference ociCredsRef = getHeaderNamedCreds(definedTagListReq.getOciNamedCredsStr(),
					"ORCL-EM-OCITARGET-AUTHORIZATION");
			OCICredential cloudCred = convertCredrefToCloudCred(ociCredsRef);
			// URLEncoder percent-encodes characters such as '/', '?' and '#', so "a/b" becomes
			// "a%2Fb" and the id stays one path segment. It also encodes a space as '+'. Dots pass
			// through unchanged, which is why "." and ".." are rejected earlier. An
			// unsupported-encoding error would land in the generic catch.
			String uri = new StringBuilder().
					append("https://identity.").
					append(definedTagListReq.getOciRegionName()).
					append(realmSiganture.getUrlContext()).
					append("/20160918").
					append("/tagNamespaces").
					append("/").
					append(URLEncoder.encode(tagNamespaceId, "UTF-8")).
					append("/tags").toString();
			String payload = StringUtils.EMPTY;
			CloudRestRequest cloudRestRequest = new CloudRestRequest(
					definedTagListReq.getAgentHostName(),
					"oracle_emd", ociCredsRef,
					"GET", uri, payload, cloudCred);
			cloudRestRequest.setQueryParams(definedTagListReq.getOptionalQueryParams());
			RestExecutor restExecutor = RestExecutorFactory
					.getRestExecutor(RestExecutorType.OCI);
			CloudRestResponse cloudRestResponse = restExecutor
					.invokeRestAPI(cloudRestRequest);
			readOCIHeaders(cloudRestResponse.getResponse());
			// Here getDefinedTagsFromResponse likewise runs before links is read, because
			// arguments are evaluated left to right.
			GetOciDefinedTagListResponse definedTagListResponse = new GetOciDefinedTagListResponse(
					getDefinedTagsFromResponse(cloudRestResponse.getResponse()),
					links, definedTagListReq.getOciRegionName(), 
					definedTagListReq.getNamespaceId(),
					definedTagListReq.getAgentHostName(),
					definedTagListReq.getRealmName());

			msgResponse = oMapper.writer(filterProvider)
					.withDefaultPrettyPrinter()
					.writeValueAsString(definedTagListResponse);
			response = getSuccessResponse(Response.Status.OK.getStatusCode());
			return response;
		} catch (AuthException e) {
			s_log.error("Exception while validating target DB credentials. " + e
							.getMessage());
			throw new WebApplicationException(getExceptionResponse(errorCode,
					responseStatus, universalErrorMessage));
		} catch (BadRequestException e) {
			s_log.error("Exception while validating input params. " + e
							.getMessage());
			throw new WebApplicationException(getExceptionResponse(errorCode,
					responseStatus, universalErrorMessage));
		} catch (ServiceUnavailableException e) {
			s_log.error("Exception while trying to acces to service. " + e
							.getMessage());
			throw new WebApplicationException(getExceptionResponse(errorCode,
					responseStatus, universalErrorMessage));
		} catch (NotFoundException e) {
			s_log.error("Exception while retrieving data from service. " + e
							.getMessage());
			throw new WebApplicationException(getExceptionResponse(errorCode,
					responseStatus, universalErrorMessage));
		} catch (EMCredentialException e) {
			setupEMCredentialExceptionProp(e);
			throw new WebApplicationException(getExceptionResponse(errorCode,
					responseStatus, universalErrorMessage));
		} catch (Exception e) {
			// Uses the same log text as the namespace listing endpoint.
			s_log.error("Error occured during getTagNamespacesByTargetID with error : GETMESSAGE>>> " + e
							.getMessage());
			setDefaultErrorMessageDetails();

			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));

			throw new WebApplicationException(getExceptionResponse(errorCode,
					responseStatus, universalErrorMessage));
		}

	}
	
	/**
	 * Builds and validates the defined-tag request in order: a constructor failure becomes an
	 * invalid-parameter error, then missing parameters are checked, then the region name, then
	 * dot-only namespace ids.
	 */
	private GetOciDefinedTagListRequest getDefinedTagListRequest(String agentHostName, String namespaceId,
			String ociNamedCredsStr, String ociRegionName, String page, Integer limit, String realmName) {
		GetOciDefinedTagListRequest definedTagListReq = null;
		try {
			definedTagListReq = new GetOciDefinedTagListRequest(agentHostName, namespaceId, ociNamedCredsStr, ociRegionName, page, limit, realmName);
		} catch (Exception e) {
			triggerInvalidParamException("Error turning request into TagDefinitionRequest. ");
		}

		if (definedTagListReq.isMissingParameters()) {
			triggerInvalidParamException(definedTagListReq.getMissedParametersErrormessage());
		}
		validateRegionName(definedTagListReq.getOciRegionName());
		// URLEncoder leaves "." and ".." as they are, so the path would read /tagNamespaces/./tags
		// or /tagNamespaces/../tags. URL normalization would then resolve that to a different
		// resource.
		if (".".equals(namespaceId) || "..".equals(namespaceId)) {
			triggerInvalidParamException("Invalid tagNamespaceId. ");
		}
		return definedTagListReq;
	}

	private void validateRegionName(String ociRegionName) {
		// In commons-lang, containsOnly returns false for null, so a null region also fails here.
		if (!StringUtils.containsOnly(ociRegionName, HOST_LABEL_CHARS)) {
			triggerInvalidParamException("Invalid ociRegionName. ");
		}
	}
	
	/**
	 * Same steps as getDefinedTagListRequest without the namespace check. The bean constructor
	 * takes the region before page and limit, unlike this method's own parameter order.
	 */
	private GetOciTagNamespaceListRequest getTagNamespaceListRequest(String agentHostName, String ociNamedCredsStr, Integer limit, String page,  String ociRegionName, String realmName){
		GetOciTagNamespaceListRequest tagNamespaceListRequest = null;	
		try {
			tagNamespaceListRequest = new GetOciTagNamespaceListRequest(agentHostName, ociNamedCredsStr, ociRegionName, page, limit, realmName);		
		} catch (Exception e) {
			triggerInvalidParamException("Error turning request into GetOciTagNamespaceListRequest. ");
		}
				
		if (tagNamespaceListRequest.isMissingParameters()) {
			triggerInvalidParamException(tagNamespaceListRequest.getMissedParametersErrormessage());
		}
		validateRegionName(tagNamespaceListRequest.getOciRegionName());
		return tagNamespaceListRequest;
	}
	
	/*
	 * Get tags from jsonTagOCIResponseString
	 */
	private Set<OciDefinedTag> getDefinedTagsFromResponse(
			String jsonTagOCIResponseString)
			throws BadRequestException, AuthException {
		// The status starts at 0, so a body that fails to parse never counts as success. Statuses
		// other than 200, 400 and 401 are reported as not found.
		Integer responseStatus = 0;
		String errorMessage = "";
		JSONObject tagsResponse = null;
		// A null, empty or whitespace-only body is reported as not found before any parsing.
		if (StringUtils.isBlank(jsonTagOCIResponseString)) {
			triggerNotFoundException(" Response comming from OCI service is empty. Defined Tags not found. ");
		}
		try {
			// Expects a wrapper such as {"status":200,"result":[...]}, or
			// {"status":401,"result":{"message":"..."}} for errors. A missing status or non-JSON
			// text raises JSONException and is reported as not found.
			tagsResponse = new JSONObject(jsonTagOCIResponseString);
			responseStatus = tagsResponse
					.getInt("status");
			// Only error responses read result as an object. A result without a string message
			// also ends up as a not-found parse error.
			if (responseStatus != 200) {
				JSONObject tagNamespaceResult = tagsResponse
						.getJSONObject("result");
				errorMessage = tagNamespaceResult.getString("message");
			}
		} catch (JSONException e) {
			triggerNotFoundException(" Response comming from OCI service is not formatted properly. Defined Tags not found. "
					+ e.getMessage());
		}
		// A HashSet gives no iteration order, so tags may not come back in the order OCI sent
		// them, unlike the namespace list.
		Set<OciDefinedTag> definedTagsList = new HashSet<OciDefinedTag>();
		// Links are set from the DEFINED_TAGS service on both success and error paths.
		links = getLinkList(DiscoveryADBServices.DEFINED_TAGS.getService());
		if (responseStatus == 200) {
			try {
				// Every element needs string id and name fields. One element missing either makes
				// getString throw, and the whole call is reported as not found.
				JSONArray tagList = tagsResponse
						.getJSONArray("result");
				for (int i = 0; i < tagList.length(); ++i) {
					JSONObject jsonNamespace = tagList.getJSONObject(i);
					definedTagsList.add(new OciDefinedTag(jsonNamespace
							.getString("id"),
							jsonNamespace
									.getString("name")));
				}

			} catch (JSONException e) {
				triggerNotFoundException(" Response comming from OCI service is not formatted properly. Defined Tags not found. "
						+ e.getMessage());
			}

		} else {
			// Maps OCI status to the client error: 400 becomes an invalid-parameter error and 401
			// a forbidden error, each carrying OCI's message. Anything else, for example 404 or
			// 500, becomes not found.
			switch (responseStatus) {
			case 400:
				triggerInvalidParamException(errorMessage);
				break;
			case 401:
				triggerForbiddenException(errorMessage);
				break;
			default:
				triggerNotFoundException(errorMessage);
				break;
			}
		}
		return definedTagsList;
	}
	
	/*
	 * Get namespace from jsonNamespacesResponseString
	 */
	private List<OciTagNamespace> getTagNamespacesFromResponse(
			String jsonNamespacesResponseString)
			throws BadRequestException, AuthException {
		// The status starts at 0, so an unparsable body never counts as success. Statuses other
		// than 200, 400 and 401 are reported as not found.
		Integer responseStatus = 0;
		String errorMessage = "";
		JSONObject namespacesResponse = null;
		// As for tags, a blank body is reported as not found before parsing.
		if (StringUtils.isBlank(jsonNamespacesResponseString)) {
			triggerNotFoundException(" Response comming from OCI service is empty. Namespaces not found. ");
		}
		try {
			// Uses the same status-and-result wrapper as the defined-tag parser; a missing status
			// or non-JSON text is reported as not found.
			namespacesResponse = new JSONObject(jsonNamespacesResponseString);
			responseStatus = namespacesResponse
					.getInt("status");
			if (responseStatus != 200) {
				JSONObject tagNamespaceResult = namespacesResponse
						.getJSONObject("result");
				errorMessage = tagNamespaceResult.getString("message");
			}
		} catch (JSONException e) {
			triggerNotFoundException(" Response comming from OCI service is not formatted properly. Defined Tags not found. "
					+ e.getMessage());
		}
		// An ArrayList keeps the namespaces in the order OCI returned them.
		List<OciTagNamespace> tagNamespacesList = new ArrayList<OciTagNamespace>();
		// The namespace listing uses the same DEFINED_TAGS service key for its links as the tag
		// listing.
		links = getLinkList(DiscoveryADBServices.DEFINED_TAGS.getService());
		if (responseStatus == 200) {
			try {
				JSONArray namespaceList = namespacesResponse
						.getJSONArray("result");
				// Each namespace needs string id, compartmentId and name fields, or the whole
				// listing fails as not found.
				for (int i = 0; i < namespaceList.length(); ++i) {
					JSONObject jsonNamespace = namespaceList.getJSONObject(i);
					tagNamespacesList
							.add(new OciTagNamespace(
									jsonNamespace
											.getString("id"),
									jsonNamespace
											.getString("compartmentId"),
									jsonNamespace
											.getString("name")));
				}
			} catch (JSONException e) {
				triggerNotFoundException(" Response comming from OCI service is not formatted properly. Defined Tags not found. " + e.getMessage());
			}

		} else {
			// Status mapping matches the defined-tag parser: 400 to invalid parameter, 401 to
			// forbidden, everything else to not found.
			switch (responseStatus) {
			case 400:
				triggerInvalidParamException(errorMessage);
				break;
			case 401:
				triggerForbiddenException(errorMessage);
				break;
			default:
				triggerNotFoundException(errorMessage);
				break;
			}
		}
		// A 200 status with an empty result array yields an empty list, which is still returned as
		// a successful response.
		return tagNamespacesList;
	}
	
}
