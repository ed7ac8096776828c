/*
 * Serves as the shared base for the autonomous-database discovery REST endpoints:
 * initializeManager loads the message bundle, fills a table of relative service URLs and takes the
 * repository connection, and subclasses then call the helpers here while handling a request.
 * Request state lives in instance fields: clearProperties resets the status, error code, message,
 * payload map and response headers; the trigger methods record a status, code and message before
 * throwing; and the response builders turn msgResponse and responseHeaders into JSON Responses.
 * Credential helpers parse strings of the form TYPE:name with an optional :owner into named
 * credential references. Repository helpers read targets and groups and add targets to groups over
 * repConn. Because helpers share these fields, initializeManager has to run before anything that
 * uses rb or repConn, and each call that touches the fields overwrites what an earlier call left
 * there.
 */
package oracle.sysman.db.restfulapi.discovery.common;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.naming.ServiceUnavailableException;
import javax.security.auth.message.AuthException;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsql.SQLExecutorController;
import oracle.sysman.db.restfulapi.discovery.beans.ErrorMessage;
import oracle.sysman.db.restfulapi.discovery.beans.Group;
import oracle.sysman.db.restfulapi.discovery.beans.Link;
import oracle.sysman.db.restfulapi.discovery.beans.MonitoredADB;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * This base class is intended to handle repository initialization, error
 * handling, and triggering different exceptions.
 *
 */
public class DiscoveryService extends DbAbstractRestAPI {

	/**
	 * Connection from the execution context, set by initializeManager. The target and group
	 * queries below run on it, but getEmdURL uses the connection it is given.
	 */
	protected Connection repConn = null;
	/**
	 * Bundle for the request locale. getLocalizedExceptionResponse reads from it, so it stays null
	 * until initializeManager has run.
	 */
	protected ResourceBundle rb = null;

	// Headers read from the OCI REST API response:
	//// opc-next-page
	//// opc-request-id
	//// opc-previous-page

	protected JSONObject jsonOCIHeaders = new JSONObject();
	/**
	 * getSuccessResponse copies every entry here onto the response as a header. readOCIHeaders
	 * adds to it, and clearProperties replaces it with an empty map.
	 */
	protected HashMap<String, Object> responseHeaders = new HashMap<>();

	/**
	 * JSON body text. getSuccessResponse sends it unchanged, and getExceptionResponse overwrites
	 * it with the serialized error.
	 */
	protected String msgResponse;
	protected Response response;
	/**
	 * Status and error code recorded by the trigger and setup methods. clearProperties resets them
	 * to OK and null.
	 */
	protected Response.Status responseStatus;
	protected ADBDiscoveryConstants.ErrorCode errorCode;

	/**
	 * Each constant is a service key that initializeManager maps to a relative URL in
	 * relativeURLS. getLinkList uses the same keys as link names, except for the one it renames to
	 * self.
	 */
	protected enum DiscoveryADBServices {
		
		AUTONOMOUS_DATABASES("autonomousDatabases"), 
		BULK_TEST_CONNECTION("bulkTestConnection"), 
		BULK_PROMOTE("bulkPromote"),
		BULK_DOWNLOAD_WALLETS("bulkDownloadWallets"), 
		OCI_TAG_NAMESPACES("ociTagNamespaces"), 
		GENERATE_WALLET("generateWallet"),
		DOWNLOAD_WALLET("downloadWallet"),
		DEFINED_TAGS("definedTags"), 
		OCI_COMPARTMENTS("ociCompartments"),
		OCI_REGIONS("ociRegions"), 
		TARGET_PROPERTIES("targetProperties"), 
		GROUPS("groups");

		private String service;

		private DiscoveryADBServices(String service) {
			this.service = service;
		}

		public String getService() {
			return service;
		}
	}

	/**
	 * Message that travels with responseStatus and errorCode. Each trigger and setup method sets
	 * all three together.
	 */
	protected String universalErrorMessage = "";

	protected String targetLoginUserName = ""; //$NON-NLS-N$
	protected String targetLoginUserPassword = ""; //$NON-NLS-N$
	protected String targetLoginUserRole = ""; //$NON-NLS-N$

	/**
	 * clearProperties sets this field to null. getLinkList builds and returns its own local map
	 * with the same name and never writes to this field.
	 */
	protected HashMap<String, Link> links = new HashMap<>();
	/**
	 * Maps each service key to its relative URL and is filled in initializeManager. getLinkList
	 * iterates it, so its entries decide which links a response lists.
	 */
	protected HashMap<String, String> relativeURLS = new HashMap<>();
	protected HashMap<String, String> namedCredPrefix = new HashMap<>();
	/**
	 * retrieveParamsFromPayload fills values only for keys already present, so the expected keys
	 * have to be put in first. clearProperties empties it.
	 */
	protected HashMap<String, String> payloadParams = new HashMap<>();

	/**
	 * Templates for String.format. Each %s takes the header name or payload property, except the
	 * general error template, which takes the credential name and then its owner.
	 */
	private String invalidNamedCredsMissingColon = " Invalid syntax for field  %s . The colon separator between credential type and credential details is missing.";
	private String invalidNamedCredsmissingCredsType = " Invalid syntax for field %s . Missing  credential type.";
	private String invalidNamedCredsIncorrectCredsType = " Invalid syntax for field %s . Invalid credential type.";
	private String invalidNamedcredsGeneralError = " Error creating credential idenfified as %s . Owned by %s . ";
	private String invalidPayloadParamPropertyBlank = " One or more parameters are invalid. The JSON payload in the request is invalid. ";
	private String missedHeader = " Header %s is missing. ";
	private String missedPayloadCredParameter = " Wrong format. Payload parameter identified as %s is either empty or null. ";

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DiscoveryService.class);

	/**
	 * Used to initialize different properties in each API
	 */
	@Override
	public void initializeManager() {
		// The URL table is filled before the connection is requested, so it is complete even when
		// getConnection throws. In that case the SQLException is only logged and repConn is not
		// assigned by this call.
		try {
			msgResponse = "";
			// The locale comes from the inherited locale field. Every later lookup through
			// getLocalizedExceptionResponse uses it.
			rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.locale);

			// set up the base url specific API service links
			relativeURLS.put(DiscoveryADBServices.AUTONOMOUS_DATABASES.getService(),
					"/em/api/autonomousDatabases/actions/search");
			relativeURLS.put(DiscoveryADBServices.BULK_TEST_CONNECTION.getService(),
					"/em/api/autonomousDatabases/actions/bulkTestConnection");
			relativeURLS.put(DiscoveryADBServices.BULK_PROMOTE.getService(),
					"/em/api/autonomousDatabases/actions/bulkPromote");
			relativeURLS.put(DiscoveryADBServices.BULK_DOWNLOAD_WALLETS.getService(),
					"/em/api/autonomousDatabases/actions/bulkDownloadWallets");
			// The braces in the wallet and tag URLs are not filled in here. getLinkList passes
			// them on as they stand.
			relativeURLS.put(DiscoveryADBServices.GENERATE_WALLET.getService(),
					"/em/api/{autonomousDatabaseOcid}/actions/generateWallet");
			relativeURLS.put(DiscoveryADBServices.OCI_TAG_NAMESPACES.getService(),
					"/em/api/ociTagNamespaces");
			relativeURLS.put(DiscoveryADBServices.DEFINED_TAGS.getService(),
					"/em/api/ociTagNamespaces/{tagNamespaceId}/tags");
			relativeURLS.put(DiscoveryADBServices.OCI_COMPARTMENTS.getService(),
					"/em/api/ociCompartments");
			relativeURLS.put(DiscoveryADBServices.OCI_REGIONS.getService(),
					"/em/api/ociRegions");
			relativeURLS.put(DiscoveryADBServices.DOWNLOAD_WALLET.getService(),
					"/em/api/{autonomousDatabaseOcid}/actions/downloadWallet");
			relativeURLS.put(DiscoveryADBServices.TARGET_PROPERTIES.getService(),
					"/em/api/targetProperties");
			relativeURLS.put(DiscoveryADBServices.GROUPS.getService(),
					"/em/api/groups");

			repConn = EMExecutionContext.getExecutionContext().getConnection();
		}

		catch (SQLException e) {
			s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
		}
	}

	/**
	 * Builds the error message in JSON format.
	 * 
	 * @param code
	 * @param pMessage
	 * @return String error message in JSON format.
	 */
	protected String getErrorMsgAsJSONString(ADBDiscoveryConstants.ErrorCode code,
			String pMessage) 
	{
		// Serializes through the inherited mapper and filter provider with pretty printing. If
		// that throws IOException, the bean's own default text is returned instead, so the caller
		// always receives a string.
		String response = "";
		ErrorMessage responseFail = new ErrorMessage(code.getErrorCode(), pMessage);
		try {
			response = oMapper.writer(filterProvider).withDefaultPrettyPrinter()
					.writeValueAsString(responseFail);
		} catch (IOException e) 
		{
			s_log.warn("IOException serializing error message", e);
			response = responseFail.retrieveDefaultErrorMsg();
		}
		return response;
	}

	protected Response getExceptionResponse(ADBDiscoveryConstants.ErrorCode errorCode,
			Response.Status respStatus, String additionalInfo) 
	{
		// Besides building the Response, this leaves the error JSON in msgResponse.
		msgResponse = getErrorMsgAsJSONString(errorCode, additionalInfo);
		return Response.status(respStatus).entity(msgResponse).type("application/json")
				.build();
	}

	protected Response getExceptionResponse(ADBDiscoveryConstants.ErrorCode errorCode,
			String additionalInfo) 
	{
		// Takes the HTTP status from the error code itself, so the code and the status always
		// agree on this path.
		return getExceptionResponse(errorCode, errorCode.getHttpStatus(), additionalInfo);
	}

	protected Response getLocalizedExceptionResponse(ADBDiscoveryConstants.ErrorCode errorCode,
			String msgID) 
	{
		// ResourceBundle.getString throws MissingResourceException when msgID is not a key. rb is
		// null until initializeManager has run.
		return getExceptionResponse(errorCode, rb.getString(msgID));
	}

	/**
	 * Use this method to set the default properties when defaultErrorMessage
	 * exception is thown.
	 * 
	 */
	protected void setDefaultErrorMessageDetails() {
		// Only records the default status, code and message prefix. Unlike the trigger methods
		// below, nothing is thrown here.
		responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
		errorCode = ADBDiscoveryConstants.ErrorCode.INTERNAL_SERVER_ERROR;
		universalErrorMessage = "Error happening during guided discovery: ";
	}

	/**
	 * Exception thrown when a required input is missing.
	 * 
	 * @param errorMessage
	 * @throws BadRequestException
	 */
	protected void triggerMissingParamException(String errorMessage) throws BadRequestException {
		// The three fields are set before the throw, so they already describe the error when the
		// exception reaches a catch block. Every trigger method below follows this same order.
		responseStatus = Response.Status.BAD_REQUEST;
		errorCode = ADBDiscoveryConstants.ErrorCode.MISSING_PARAMETER;
		universalErrorMessage = errorMessage;
		throw new BadRequestException(errorMessage);
	}

	protected void triggerInvalidParamException(String errorMessage) throws BadRequestException {
		responseStatus = Response.Status.BAD_REQUEST;
		errorCode = ADBDiscoveryConstants.ErrorCode.INVALID_PARAMETER;
		universalErrorMessage = errorMessage;
		throw new BadRequestException(errorMessage);
	}

	protected void triggerInvalidCredentialsException(String errorMessage)
			throws javax.security.auth.message.AuthException {
		responseStatus = Response.Status.UNAUTHORIZED;
		errorCode = ADBDiscoveryConstants.ErrorCode.NOT_AUTHENTICATED;
		universalErrorMessage = errorMessage;
		throw new AuthException(errorMessage);
	}

	protected void triggerIOException(String errorMessage) throws IOException {
		responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
		errorCode = ADBDiscoveryConstants.ErrorCode.INTERNAL_SERVER_ERROR;
		universalErrorMessage = errorMessage;
		throw new IOException(errorMessage);
	}

	/**
	 * Throws the same AuthException type as triggerInvalidCredentialsException. The exception type
	 * alone does not separate 403 from 401; responseStatus and errorCode do.
	 */
	protected void triggerForbiddenException(String errorMessage) throws AuthException {
		errorCode = ADBDiscoveryConstants.ErrorCode.NOT_AUTHORIZED;
		responseStatus = Response.Status.FORBIDDEN;
		universalErrorMessage = errorMessage;
		throw new AuthException(errorMessage);
	}

	protected void triggerServiceUnavailableException(String errorMessage)
			throws ServiceUnavailableException {
		responseStatus = Response.Status.SERVICE_UNAVAILABLE;
		errorCode = ADBDiscoveryConstants.ErrorCode.SERVICE_UNAVAILABLE;
		universalErrorMessage = errorMessage;
		throw new ServiceUnavailableException(errorMessage);
	}

	protected void triggerNotFoundException(String errorMessage) throws NotFoundException {
		responseStatus = Response.Status.NOT_FOUND;
		// Records status 404 together with the NOT_AUTH_NOT_FOUND code.
		errorCode = ADBDiscoveryConstants.ErrorCode.NOT_AUTH_NOT_FOUND;
		universalErrorMessage = errorMessage;
		throw new NotFoundException(errorMessage);
	}

	/**
	 * The purpose of this method is to return in case of existing credential the
	 * named credential as EMCredentialReferenceImpl
	 * 
	 * @param dbNamedCredsStr
	 * @param headerName
	 * @return EMCredentialReference
	 * @throws AuthException
	 */
	protected EMCredentialReference getHeaderNamedCreds(String dbNamedCredsStr, String headerName)
			throws AuthException 
	{

		// The expected form is NAMED:credName, optionally followed by :owner. A missing or empty
		// owner falls back to the current EM user. For example, NAMED:DB_CRED is owned by the EM
		// user, and NAMED:DB_CRED:ADMIN1 by ADMIN1.
		EMCredentialReference namedCredential = null;

		// Every failure path throws AuthException through triggerInvalidCredentialsException. A
		// reference is therefore returned only after validateNamedCredential has accepted it.
		if (StringUtils.isBlank(dbNamedCredsStr)) {
			triggerInvalidCredentialsException(String.format(missedHeader, headerName));
		} else {
			// The position of the first colon picks the case. A value of -1 means there is no
			// separator, 0 means the type before it is empty (as in :DB_CRED), and any other value
			// means a type is present.
			switch (dbNamedCredsStr.indexOf(":")) {

			case -1:
				triggerInvalidCredentialsException(
						String.format(invalidNamedCredsMissingColon, headerName));
				break;

			case 0:
				triggerInvalidCredentialsException(
						String.format(invalidNamedCredsmissingCredsType, headerName));
				break;

			default:
				String[] parts = dbNamedCredsStr.split(":");

				String credType = parts[0];
				String credName = parts[1];
				String emUser = EMExecutionContext.getExecutionContext().getEMUser();
				// parts[2] exists only when a non-trailing third segment is given.
				// NAMED:DB_CRED::X yields an empty parts[2], so the owner becomes the EM user, and
				// segments after the third are ignored.
				String credOwner = (parts.length > 2) ? (parts[2].isEmpty() ? emUser : parts[2])
						: emUser;

				// The type check is exact and case-sensitive, so named or Named is rejected as an
				// invalid credential type.
				if (!("NAMED".equals(credType))) 
				{
					triggerInvalidCredentialsException(
							String.format(invalidNamedCredsIncorrectCredsType, headerName));
				} 
				else 
				{
					try 
					{
						EMCredsExtraInfo extraInfo = EMCredentialObjectFactory
								.createEMCredsExtraInfo(new HashMap<String, String>());
						EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
						namedCredential = EMCredentialObjectFactory
								.createCredentialReferenceUsingNamedCred(credOwner, credName,
										extraInfo, activity);

						// Resolves the reference at once, so an unknown or incomplete credential
						// fails here as a 401 rather than when it is first used.
						validateNamedCredential(namedCredential);
					} 
					catch (EMCredentialException | ClassCastException e) {
						// ClassCastException is reported the same way as credential errors: the
						// factory or validation message is appended after the general error
						// template.
						triggerInvalidCredentialsException(
								String.format(invalidNamedcredsGeneralError, credName, credOwner)
										+ e.getMessage());
					}
				}
				break;
			}
		}
		return namedCredential;
	}

	protected void validateNamedCredential(EMCredentialReference namedCredential)
			throws EMCredentialException 
	{

		EMCredential emCredential = null;
		try 
		{
			// Any failure inside this try is caught and rethrown as CredentialNotFound. That
			// includes a null reference and the InvalidInput error thrown just below, so callers
			// only ever see that one code.
			emCredential = namedCredential.getCredential();
			// A credential counts as valid only when it exists and has both a non-blank credential
			// type name and a non-blank target type.
			if (emCredential == null || StringUtils.isBlank(emCredential.getCredTypeName())
					|| StringUtils.isBlank(emCredential.getTargetType())) 
			{
				throw new EMCredentialException(
						EMCredentialException.ErrorCode.InvalidInput,
						" Invalid credential definition. ");
			}
		} catch (Exception e) 
		{
			throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,
					"Specified EM Credential was not found. ");
		}
	}

	protected EMCredentialReference getPayloadNamedCreds(String dbNamedCredsStr,
			String payloadProperty) throws AuthException 
	{

		// Parses the same TYPE:name with optional :owner form as getHeaderNamedCreds. Here the
		// type is looked up through PayloadNamedCredential, and the reference is returned without
		// calling validateNamedCredential.
		EMCredentialReference namedCredential = null;

		if (StringUtils.isBlank(dbNamedCredsStr)) 
		{
			triggerInvalidCredentialsException(
					String.format(missedPayloadCredParameter, payloadProperty));
		} 
		else 
		{
			switch (dbNamedCredsStr.indexOf(":")) {

			case -1:
				triggerInvalidCredentialsException(String
						.format(invalidNamedCredsMissingColon, payloadProperty));
				break;

			case 0:
				triggerInvalidCredentialsException(
						String.format(invalidNamedCredsmissingCredsType, payloadProperty));
				break;

			default:
				String[] parts = dbNamedCredsStr.split(":");

				String paramCredPrefix = parts[0];
				String credName = parts[1];
				String emUser = EMExecutionContext.getExecutionContext().getEMUser();
				// The segment before the first colon is used as the name passed to valueOf. A
				// blank prefix on the constant found is reported as an invalid credential type.
				String credPrefix = ADBDiscoveryConstants.PayloadNamedCredential
						.valueOf(paramCredPrefix).getPrefix();
				String credOwner = (parts.length > 2) ? (parts[2].isEmpty() ? emUser : parts[2])
						: emUser;

				if (StringUtils.isBlank(credPrefix)) 
				{
					triggerInvalidCredentialsException(
							String.format(invalidNamedCredsIncorrectCredsType, payloadProperty));
				} 
				else 
				{
					try 
					{
						EMCredsExtraInfo extraInfo = EMCredentialObjectFactory
								.createEMCredsExtraInfo(new HashMap<String, String>());
						EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
						namedCredential = EMCredentialObjectFactory
								.createCredentialReferenceUsingNamedCred(credOwner, credName,
										extraInfo, activity);
					} catch (EMCredentialException e) {
						triggerInvalidCredentialsException(
								String.format(invalidNamedcredsGeneralError, credName, credOwner)
										+ e.getMessage());
					}
				}

				break;
			}
		}

		return namedCredential;
	}

	protected void setupSQLExceptionProperties(SQLException e) 
	{
		responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
		errorCode = ADBDiscoveryConstants.ErrorCode.INTERNAL_SERVER_ERROR;
		// Line breaks in the driver message are replaced with spaces, so the message stays on one
		// line in the error text.
		universalErrorMessage = e.getMessage().replace("\n", " ");
	}

	protected void setupEMCredentialExceptionProp(EMCredentialException e) 
	{
		responseStatus = Response.Status.UNAUTHORIZED;
		errorCode = ADBDiscoveryConstants.ErrorCode.NOT_AUTHENTICATED;
		// Same as the SQL variant, but mapped to 401 and NOT_AUTHENTICATED.
		universalErrorMessage = e.getMessage().replace("\n", " ");
	}

	/**
	 * This method get the list of reference links necessary for different
	 * services
	 * 
	 * @param selfURL service whose link is returned as "self"
	 * @return HashMap of links keyed by service name.
	 */
	protected HashMap<String, Link> getLinkList(String selfURL) 
	{
		// Each entry in relativeURLS becomes one link. The entry whose key matches selfURL,
		// ignoring case, is stored under self instead of its key. For example, selfURL groups
		// gives self pointing to /em/api/groups. A selfURL that matches no key yields no self
		// entry.
		HashMap<String, Link> links = new HashMap<>();
		relativeURLS.forEach((k, v) -> 
		{
			Link uri = new Link(v);

			links.put((k.equalsIgnoreCase(selfURL)) ? "self" : k, uri);
		});
		return links;
	}

	protected HashMap<String, Link> getLinkList(String selfURL, int limit, String encodedCurrentPage,
			String encodedPreviousPage, String encodedNextPage) 
	{
		HashMap<String, Link> links = new HashMap<>();
		relativeURLS.forEach((k, v) -> 
		{
			Link uri;

			// Only the self link gets query parameters. With no current page token it carries
			// limit alone; otherwise it carries page, then limit. For example, limit 20 and token
			// P1 give /em/api/groups?page=P1&limit=20.
			if (StringUtils.isBlank(encodedCurrentPage) && k.equalsIgnoreCase(selfURL)) 
			{
				uri = new Link(v + "?limit=" + Integer.toString(limit));
			} 
			else if (!(StringUtils.isBlank(encodedCurrentPage)) && k.equalsIgnoreCase(selfURL)) 
			{
				// self
				uri = new Link(v + "?page=" + encodedCurrentPage + "&limit=" + Integer.toString(limit));
			} 
			else 
			{
				uri = new Link(v);
			}

			links.put((k.equalsIgnoreCase(selfURL)) ? "self" : k, uri);
		});

		// Previous and next links are built from selfURL as passed, not from relativeURLS, and
		// appear only when their token is non-blank. For example, selfURL groups, token P0 and
		// limit 20 give em/api/groups?page=P0&limit=20.
		if (StringUtils.isNotBlank(encodedPreviousPage)) 
		{
			links.put("previous", new Link("em/api/" + selfURL + "?page=" + encodedPreviousPage
					+ "&limit=" + Integer.toString(limit)));

		}

		if (StringUtils.isNotBlank(encodedNextPage)) 
		{
			links.put("next", new Link("em/api/" + selfURL + "?page=" + encodedNextPage + "&limit="
					+ Integer.toString(limit)));
		}

		return links;
	}

	/**
	 * Resets per-request state, so values left by an earlier call on this instance do not reach
	 * the next response. responseHeaders gets a new map rather than being cleared, so a map
	 * obtained earlier keeps its entries.
	 */
	protected void clearProperties() 
	{
		payloadParams.clear();

		msgResponse = "";
		response = null;
		universalErrorMessage = "";
		responseStatus = Response.Status.OK;
		errorCode = null;
		universalErrorMessage = "";
		links = null;
		responseHeaders = new HashMap<>();

	}

	protected void retrieveParamsFromPayload(String inputPayload) throws BadRequestException {
		try {
			JSONObject jsonObjectInput = new JSONObject(inputPayload);
			// Only keys already in payloadParams are read. A key that is absent from the JSON or
			// set to JSON null keeps its previous value. Replacing the value of an existing key
			// does not change the HashMap's structure, so putting inside forEach is allowed.
			// optString stores the text form, so the number 5 becomes "5".
			payloadParams.forEach((k, v) -> 
			{
				if (!(jsonObjectInput.isNull(k))) 
				{
					payloadParams.put(k, jsonObjectInput.optString(k));
				}
			});

		} catch (JSONException e) 
		{
			// Text that does not parse as a JSON object is reported as a 400 with the
			// INVALID_PARAMETER code.
			triggerInvalidParamException(invalidPayloadParamPropertyBlank);
		}

	}

	protected static OCICredential convertCredrefToCloudCred(EMCredentialReference credReference)
			throws EMCredentialException 
	{

		// Reads the five OCI attributes by name from the referenced credential. Any exception
		// along the way is replaced by CredentialNotFound, so the original cause is not passed to
		// the caller.
		try {
			EMCredential cred = credReference.getCredential();
			String userOCID = (String.valueOf(cred.getAttributeValue("UserOCID")));
			String tenancyOCID = (String.valueOf(cred.getAttributeValue("TenancyOCID")));
			String fingerPrint = (String.valueOf(cred.getAttributeValue("FingerPrint")));
			String privateKey = (String.valueOf(cred.getAttributeValue("PrivateKey")));
			String passPhrase = (String.valueOf(cred.getAttributeValue("PassPhrase")));

			return new OCICredential(userOCID, tenancyOCID, fingerPrint, privateKey, passPhrase);

		} 
		catch (Exception e) 
		{
			throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,
					"OCI named credential not found.");
		}
	}

	protected List<MonitoredADB> getMonitoredADBList() throws SQLException 
	{
		// Lists repository targets of the two EM types named by the DW and OLTP converters, and
		// converts each row's EM type into the OCI workload type.
		List<MonitoredADB> monitoredADBList = new ArrayList<>();

		PreparedStatement queryStmt = null;
		ResultSet resultSet = null;
		try {

			queryStmt = repConn.prepareStatement(
			" SELECT target_name, target_type, display_name, unique_id "
					+ " FROM   " + "mgmt_targets t "
							+ " WHERE t.target_type IN ( ?, ?) ");
			queryStmt.clearParameters();
			queryStmt.setString(1, ADBDiscoveryConstants.WorkloadTypeConvertor.DW
					.getEMWorkloadType());
			queryStmt.setString(2, ADBDiscoveryConstants.WorkloadTypeConvertor.OLTP
					.getEMWorkloadType());
			resultSet = queryStmt.executeQuery();

			while (resultSet.next()) 
			{
				// Converting the EM workload type into the OCI one
				String adbTargetType = findWorkloadTypeByEMValue(resultSet.getString("target_type"))
						.getOCIWorkloadType();
				monitoredADBList.add(new MonitoredADB(resultSet.getString("target_name"), 
						adbTargetType,
						resultSet.getString("display_name"), 
						resultSet.getString("unique_id")));
			}

		} 
		catch (SQLException e) 
		{
			throw e;
		}
		finally 
		{
			// The result set is closed before its statement, on both success and failure.
			JDBCUtil.close(resultSet);
			JDBCUtil.close(queryStmt);
		}
		return monitoredADBList;
	}


	/**
	 * Adds a target to the given groups through em_groups_ui.add_to_groups.
	 * 
	 * parm:   p_target_name:  target name
	 * parm:   p_target_type:  target type
	 * parm:   p_groups:       Pair of (at least one)target group name and type.
	 * parm:   p_properties:   group properties
	
	 */
	protected HashMap<String, String> addToGroups(String targetName, String targetType, List<Group> groups) throws SQLException 
	{
		// Failures of the call are reported in the returned map rather than thrown. The map holds
		// status SUCCESS with an empty message, or FAILED with the driver message flattened to one
		// line.
		CallableStatement cstmt = null;
		HashMap<String, String> result = new HashMap<>();
		result.put("status","SUCCESS");
		result.put("message","");


		// Each group becomes one row holding its name and type, and the rows are bound as the
		// SMP_EMD_NVPAIR_ARRAY third argument. For example, groups G1 and G2 of type composite
		// give {{G1, composite}, {G2, composite}}.
		Object[][] groupsObj = new Object[groups.size()][2];

		int counter = 0;
		for (Group group : groups) 
		{
			groupsObj[counter][0] = group.getGroupName();
			// counter advances only after the type is stored, so the name and type always land in
			// the same row.
			groupsObj[counter++][1] = group.getType();
		}    

		try 
		{
			cstmt = repConn.prepareCall("BEGIN em_groups_ui.add_to_groups(?,?,?,?); END;");
			cstmt.clearParameters();

			cstmt.setString(1, targetName);
			cstmt.setString(2, targetType);
			cstmt.setArray(3, JDBCUtil.getArray(repConn, "SMP_EMD_NVPAIR_ARRAY", groupsObj));
			// The fourth argument, group properties, is always an empty array here.
			cstmt.setArray(4, JDBCUtil.getArray(repConn, "SMP_EMD_NVPAIR_ARRAY", new Object[][]{}));

			cstmt.execute();
			// The commit applies to repConn as a whole, so any other uncommitted work on that
			// connection is committed with this call.
			repConn.commit();
		}
		catch(SQLException e) 
		{
			result.put("status","FAILED");
			result.put("message",
					"The process to add the target " + targetName
					+ " into the groups has failed: " +e.getMessage().replace("\n"," "));


			// Cleaning up incomplete entries
			try 
			{
				// Rollback undoes what the failed call left uncommitted. If the rollback itself
				// fails, the message is replaced to say the cleanup failed as well.
				repConn.rollback();
			}
			catch(SQLException es) 
			{
				result.put("message",
						"The process to add the target " +  targetName + " into the groups has failed and also the cleanup: " + es.getMessage().replace("\n"," "));
			}
		} 
		finally 
		{
			//proceed with the cleanup
			JDBCUtil.close(cstmt);
		}

		return result;
	}


	protected List<Group> getGroupList(String offset, String limit, String sortBy, String sortOrder) throws SQLException {

		List<Group> groupList = new ArrayList<>();

		PreparedStatement queryStmt = null;
		ResultSet resultSet = null;
		try 
		{
			// sort values are put into the statement text, so only a plain column name and ASC/DESC are allowed
			if (sortBy == null || !sortBy.matches("\\w+") || sortOrder == null
					|| !sortOrder.matches("(?i)\\s*(ASC|DESC)?\\s*"))
			{
				// Rejected sort input is raised as SQLException, the same type the query raises,
				// so callers handle both in one way.
				throw new SQLException("Invalid sort parameters.");
			}

			String tempQuery = 
					" SELECT target_name,target_guid " 
							+ " FROM mgmt_targets t " 
							+ " WHERE t.target_type = 'composite' " 
							+ "AND t.is_group='1' " 
							+ " AND t.category_prop_1 NOT IN ('Dynamic','Admin') " 
							+ " ORDER BY t.<sort> "
							+ " OFFSET ? ROWS "
							+ " FETCH NEXT ? ROWS ONLY ";

			// replaceFirst treats its replacement as a replacement string in which $ and backslash
			// are special, and the checks above admit neither. For example, sortBy target_name
			// with sortOrder desc gives ORDER BY t.target_name desc. A blank sortOrder leaves the
			// default ascending order.
			String query = tempQuery.replaceFirst("<sort>", sortBy + " " + sortOrder);

			queryStmt = repConn.prepareStatement(query);
			queryStmt.clearParameters();

			// Offset and limit are bound as strings and converted by the database. Offset 40 with
			// limit 20 returns rows 41 to 60 of the sorted list.
			queryStmt.setString(1, offset);
			queryStmt.setString(2, limit);
			resultSet = queryStmt.executeQuery();

			while (resultSet.next()) 
			{
				groupList.add(new Group(resultSet.getString("target_guid"),
						resultSet.getString("target_name")));
			}
		} 
		catch (SQLException e) 
		{
			throw e;
		}
		finally 
		{
			JDBCUtil.close(resultSet);
			JDBCUtil.close(queryStmt);
		}
		return groupList;
	}

	protected Integer getGroupListSize() throws SQLException 
	{
		// Uses the same filter as getGroupList but without paging, so it gives the total count
		// behind the pages. The value is read by the column label count(*). The loop keeps the
		// last row, and a count query returns exactly one.
		Integer size = 0;
		Statement stmt = null;
		ResultSet resultSet = null;
		try 
		{
			stmt = repConn.createStatement();
			resultSet = stmt
					.executeQuery(
							
					  	" SELECT count(*) " 
							+ " FROM mgmt_targets t " 
							+ " WHERE t.target_type = 'composite' " 
							+ "AND t.is_group='1' " 
							+ " AND t.category_prop_1 NOT IN ('Dynamic','Admin') ");

			while (resultSet.next()) {
				size = resultSet.getInt("count(*)");
			}

		}
		catch (SQLException e) 
		{
			throw e;
		}
		finally 
		{
			JDBCUtil.close(resultSet);
			JDBCUtil.close(stmt);
		}
		return size;
	}

	protected ADBDiscoveryConstants.WorkloadTypeConvertor findWorkloadTypeByEMValue(
			String emWorkloadType) {
		// Matching ignores case, the first constant in declaration order wins, and no match throws
		// IllegalArgumentException. A null argument matches nothing, because equalsIgnoreCase
		// returns false for null.
		return Arrays.stream(ADBDiscoveryConstants.WorkloadTypeConvertor.values())
				.filter(workloadtype -> workloadtype.getEMWorkloadType().equalsIgnoreCase(emWorkloadType))
				.findFirst().orElseThrow(IllegalArgumentException::new);
	}

	/**
	 * gets emd url
	 * 
	 * @param targetName
	 * @return String
	 */
	protected static String getEmdURL(String targetName, String targetType, Connection conn)
			throws SQLException 
	{

		// Static, and runs on the connection passed in rather than repConn. Returns null when no
		// row matches or when the query fails; such failures are logged and not rethrown.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
		String emd_url = null;
		s_log.info("Executing query :" + sql);
		s_log.info("targetName " + targetName + "   and targetType " + targetType);
		try 
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			// Only the first matching row is read.
			if (rs.next())
				emd_url = rs.getString(1);
		} catch (Exception e) {
			s_log.error("Error fetching emdurl " + e.getMessage());
			e.printStackTrace();

		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return emd_url;
	}

	static protected ADBDiscoveryConstants.RealmSignature getRealmSignatureByName(String realmName)
			throws IllegalArgumentException 
	{

		// Same lookup rule as findWorkloadTypeByEMValue: case-insensitive, first match wins, and
		// IllegalArgumentException when no realm name matches.
		return Arrays.stream(ADBDiscoveryConstants.RealmSignature.values())
				.filter(realm -> realm.getRealmName().equalsIgnoreCase(realmName)).findFirst()
				.orElseThrow(IllegalArgumentException::new);
	}

	public String getExceptionErrorMsg(Exception e) {
		// returns the text between the first and the second colon, or the whole message if it has no colon
		String errMsg = "";
		// For example, the message ORA-1: bad value: x splits into three pieces and yields " bad
		// value" with its leading space kept, while timeout yields timeout.
		if (e.getMessage().split(":").length > 1) 
		{
			errMsg = e.getMessage().split(":")[1];
		} 
		else 
		{
			errMsg = e.getMessage().split(":")[0];
		}
		return errMsg;
	}
	
	protected void readOCIHeaders(String jsonSearchResponseString)
	{
		if (StringUtils.isBlank(jsonSearchResponseString)) 
		{
			// Blank input throws before any parsing. NotFoundException is unchecked and raised
			// outside the try, so it leaves the method directly.
			triggerNotFoundException(" Response comming from OCI service is empty. ABDs not found. ");
		}

		try 
		{
			JSONObject ociResponse = new JSONObject(jsonSearchResponseString);

			// Expects the headers under the -headers key. getJSONObject throws JSONException when
			// that key is missing or not an object, which the catch turns into a 404. The page
			// tokens are stored under EM header names, so opc-next-page N2 becomes
			// ORCL-EM-NEXT-PAGE N2. The request id keeps its name, and existing entries with other
			// keys are kept.
			jsonOCIHeaders = ociResponse.getJSONObject("-headers");
	
			if (jsonOCIHeaders.has("opc-next-page")) 
			{
				responseHeaders.put("ORCL-EM-NEXT-PAGE", jsonOCIHeaders.get("opc-next-page"));
			}

			if (jsonOCIHeaders.has("opc-previous-page")) 
			{
				responseHeaders.put("ORCL-EM-PREV-PAGE", jsonOCIHeaders.get("opc-previous-page"));
			}
			
			if (jsonOCIHeaders.has("opc-request-id")) 
			{
				responseHeaders.put("opc-request-id", jsonOCIHeaders.get("opc-request-id"));
			}
		} 
		catch (JSONException e) 
		{
			triggerNotFoundException(
					" Response comming from OCI service is not formatted properly. ABDs not found. "
							+ e.getMessage());
		} 
	}
	/**
	 * Returns the expected response depending on the action performed.
	 * @param httpStatus
	 * @return Response
	 * @throws JSONException
	 */
	protected Response getSuccessResponse(int httpStatus) 
			throws JSONException 
	{
		// Sends msgResponse as the JSON body with the given status code. Headers from
		// readOCIHeaders appear only if it ran before this call. ResponseBuilder.header updates
		// the builder itself, so calling it inside forEach is enough without reassigning
		// auxBuilder.
		Response.ResponseBuilder auxBuilder = Response.status(httpStatus).entity(msgResponse).type("application/json");

		responseHeaders.forEach((k, v) -> 
		{
			auxBuilder.header(k,v);
		});

		return auxBuilder.build();

		
	}
	
	/**
	 * Returns the value of an OMS property as a boolean.
	 * @param propKey
	 * @return
	 */
	protected boolean getOMSPropValue(String propKey) 
	{
		// Delegates to SQLExecutorController, which decides how the property is read and what a
		// missing key returns.
		return SQLExecutorController.getOMSPropValueAsBoolean(propKey); 
	}

}
