/*
 * Handles a POST that creates a monitoring account on a database target, using inline login
 * credentials taken from a request header. createNewUser loads the JSON body into the inherited
 * payloadParams map, validates the target, the credentials and the payload, and then calls
 * TargetUtils.createMonitoringUserByRole. The returned status is stored in m_creationStatus, and
 * processBackendResponse translates it into the shared response status, error code, message and
 * success flag, so it must run after the create call. On success the account's properties and
 * entitlements are read back and serialized as a Credential; otherwise an error response is built
 * from the same shared fields.
 */
package oracle.sysman.db.restfulapi.dbsec.user.monitoring.services;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.naming.ServiceUnavailableException;
import javax.security.auth.message.AuthException;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.dbsec.common.beans.TargetIdentifier;
import oracle.sysman.db.restfulapi.dbsec.user.common.UserService;
import oracle.sysman.db.restfulapi.dbsec.user.monitoring.beans.Credential;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

@Path("/databases/{databaseId}")
public class NonDBSNMPAccountAPI extends CommonMonitoringService {

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(NonDBSNMPAccountAPI.class);

	/**
	 * Written by the create call in createNewUser and switched on by processBackendResponse.
	 */
	private TargetUtils.MonitoringCreationStatus m_creationStatus;
	/**
	 * Only the SUCCESS case of processBackendResponse sets this to true; createNewUser uses it to
	 * choose between the success body and the error response.
	 */
	private boolean m_isMonitoringUserCreated = false;

	/**
	 * Cleared at the start of every validatePayload run and appended to the INVALID_PARAMETER
	 * message; nothing in this class sets it to a non-empty value.
	 */
	private String m_booleanErrorMsg = "";

	/**
	 * Seeds every expected payload key with a blank value, so a key missing from the request is
	 * still visited by validatePayload. Keys without a default there (monitoringUserName,
	 * monitoringPassword) are then reported as missing.
	 */
	public NonDBSNMPAccountAPI() {

		payloadParams.put("monitoringUserName", "");
		payloadParams.put("monitoringPassword", "");
		payloadParams.put("monitoringRole", "");
		payloadParams.put("tablespaceName", "");
		payloadParams.put("tempTablespaceName", "");
		payloadParams.put("profile", "");
		// validatePayload overwrites this entry with DEFAULT_CONN_DESC whatever the request sent.
		payloadParams.put("connectDescriptor", DEFAULT_CONN_DESC);
	}

	/**
	 * Creates a new monitoring user on the given database and returns its properties, entitlements and links.
	 *
	 * @param dbTargetCredsStr
	 *          The inline target credentials of the database
	 * @param dbIdStr
	 *          The string version of the GUID of the database on which the monitoring user should be created
	 * @param inputPayload
	 * @return 201 - Created
	 */
	@POST
	@Path("/monitoringAccounts")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response createNewUser(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
			@PathParam(value = "databaseId") String dbIdStr, String inputPayload) {

		try {

			HashMap<String, String> userProperties = new HashMap<String, String>();
			// Paired with removeContext in the finally block, so the context is released on every
			// exit path.
			setContext();
			retrieveParamsFromPayload(inputPayload);

			// The target is checked before the credentials and the payload. A request for an
			// unknown database therefore fails as not found even if its body also lacks required
			// fields.
			TargetIdentifier target = validateDatabaseResource(dbIdStr);
			validateTargetCreds(dbTargetCredsStr);
			// Fills m_loginUserName, m_loginUserPassword and m_loginUserRole, which the create,
			// read-back and entitlement calls below all use.
			parseInlineSYSDBACreds(dbTargetCredsStr);
			validatePayload();

			m_response = null;

			m_creationStatus = TargetUtils.createMonitoringUserByRole(target.getTargetName(), target.getTargetType(),
					payloadParams.get("connectDescriptor"), m_loginUserName, m_loginUserPassword, m_loginUserRole,
					payloadParams.get("monitoringUserName"), payloadParams.get("monitoringPassword"),
					payloadParams.get("monitoringRole"), payloadParams.get("tablespaceName"),
					payloadParams.get("tempTablespaceName"), payloadParams.get("profile"),
					Boolean.parseBoolean("false"));

			// Must follow the create call, because it reads m_creationStatus and sets the fields
			// used by both branches below.
			processBackendResponse();

			if (m_isMonitoringUserCreated) {

				m_links = getLinkList(CommonMonitoringService.MonitoringServices.
						MONITORING_ACCOUNT.getService());

				// Passes DEFAULT_CONN_DESC while the entitlement call passes payloadParams'
				// connectDescriptor; after validatePayload both hold the same value.
				userProperties = retrieveUserProperties(target.getTargetName(), target.getTargetType(),
						DEFAULT_CONN_DESC, "", "", "", m_loginUserName, m_loginUserPassword,
						m_loginUserRole, payloadParams.get("monitoringUserName"));

				m_entitlements = TargetUtils.getMonitoringUserEntitlements(target.getTargetName(), target.getTargetType(),
						payloadParams.get("connectDescriptor"), "", "", "", m_loginUserName, m_loginUserPassword,
						m_loginUserRole, payloadParams.get("monitoringUserName"));

				// Built from the properties read back from the database rather than from the
				// request, so defaults applied by the backend show up in the body.
				Credential monitoringUser = new Credential(userProperties.get("monitoringUserName"),
						userProperties.get("tablespaceName"), userProperties.get("tempTablespaceName"),
						userProperties.get("profile"), m_entitlements, m_links);

				m_msgResponse = oMapper.writer(filterProvider).
						withDefaultPrettyPrinter().
						writeValueAsString(monitoringUser);

				// m_responseStatus is CREATED here, set by the SUCCESS case.
				m_response = Response.status(m_responseStatus).
						entity(m_msgResponse).
						type(MediaType.APPLICATION_JSON).
						build();

			} else if (!m_isMonitoringUserCreated) {
				// A backend failure is returned as an ordinary response carrying the status and
				// message chosen by processBackendResponse, not thrown.
				m_response = getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage);
			}
		} catch (BadRequestException e) {
			s_log.error("Exception while validating input params. " + e.getMessage());
			throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));

		} catch (NotFoundException e) {
			s_log.error("Exception while searching target DB. " + e.getMessage());
			throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));

		} catch (AuthException e) {
			s_log.error("Exception while validating target DB credentials. " + e.getMessage());
			throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));

		} catch (ServiceUnavailableException e) {
			s_log.error("Exception while trying to acces to service. " + e.getMessage());
			throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));

		} catch (SQLException e) {
			// Unlike the other catches, this one logs nothing here and hands e to
			// setupSQLExceptionProperties before the error response is built.
			setupSQLExceptionProperties(e);
			throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));

		} catch (Exception e) {
			s_log.error("Undefined Exception . " + e.getMessage());
			m_responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
			m_errorCode = UserService.ErrorCode.INTERNAL_SERVER_ERROR;
			// Keeps a message already set by an earlier step; only a blank one is replaced with
			// the generic OMS_GENERAL_ERROR text.
			m_universalErrorMessage = (StringUtils.isBlank(m_universalErrorMessage) ?
					m_rb.getString("OMS_GENERAL_ERROR") : m_universalErrorMessage);
			throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));

		} finally {
			removeContext();
		}
		return m_response;
	}

	/**
	 * Replaces blank optional values with defaults, forces the connect descriptor, and collects
	 * blank required keys into one missing-parameter message. For example, if monitoringPassword
	 * alone is blank, the message becomes " 'monitoringPassword' " and a missing-parameter
	 * exception is triggered.
	 */
	private void validatePayload() throws BadRequestException {

		// Reseting these vars used in function
		m_universalErrorMessage = "";
		m_booleanErrorMsg = "";
		m_invalidTargetTypeMsg = "";

		// Each put targets the key currently being visited, so the key set does not change during
		// the iteration.
		payloadParams.forEach((k, v) -> {
			switch (k) {

			case "tablespaceName":
				if (StringUtils.isBlank(v)) {
					payloadParams.put(k, default_tablespace);
				}
				break;

			case "tempTablespaceName":
				if (StringUtils.isBlank(v)) {
					payloadParams.put(k, default_temptablespace);
				}
				break;

			case "profile":
				if (StringUtils.isBlank(v)) {
					payloadParams.put(k, default_profile);
				}
				break;

			case "monitoringRole":
				if (StringUtils.isBlank(v)) {
					// A blank role falls back to NORMAL before it reaches
					// createMonitoringUserByRole.
					payloadParams.put(k, "NORMAL");
				}
				break;
			case "connectDescriptor":
				payloadParams.put(k, DEFAULT_CONN_DESC);
				break;

			default:
				// Each blank key without a default is appended as " 'key' ", so several missing
				// keys are reported together in one message.
				m_universalErrorMessage = (StringUtils.isBlank(v) ? m_universalErrorMessage + " '" + k + "' " :
						m_universalErrorMessage + "");
				break;
			}
		});

		// Missing parameters take precedence; the invalid-parameter check runs only when nothing
		// is missing.
		if (StringUtils.isNotBlank(m_universalErrorMessage)) {
			triggerMissingParamException(MessageFormat.format(
					m_rb.getString("MISSING_PARAMETER"), m_universalErrorMessage));

		} else if (StringUtils.isNotBlank(m_invalidTargetTypeMsg + m_booleanErrorMsg)) {
			triggerInvalidParamException(MessageFormat.format(m_rb.getString("INVALID_PARAMETER"),
					m_invalidTargetTypeMsg + m_booleanErrorMsg));
		}
	}

	@Override
	protected void processBackendResponse() {

		switch (m_creationStatus) {

		case SUCCESS:
			m_isMonitoringUserCreated = true;
			m_responseStatus = Response.Status.CREATED;
			s_log.info(m_creationStatus.getStatus());
			break;

		case CREATION_ABORTED_EM_NOT_AUTHORIZED:
			m_errorCode = UserService.ErrorCode.NOT_AUTHORIZED;
			m_responseStatus = Response.Status.FORBIDDEN;
			m_universalErrorMessage = m_rb.getString("FORBIDDEN_ACTION_EM_USER");
			s_log.error("Exception while creating new monitoring user. " + m_universalErrorMessage);
			break;

		// A status reporting that only the user was created is still answered as a 500 failure,
		// with the same message as an undefined issue.
		case ONLY_USER_CREATED:
		case CREATION_ABORTED_UNDEFINED_ISSUE:
			m_responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
			m_universalErrorMessage = m_rb.getString("CREATE_USER_UNDEFINED_ISSUE");
			m_errorCode = UserService.ErrorCode.INTERNAL_SERVER_ERROR;
			s_log.error("Unexpected behaviour while creating new monitoring user. " + m_universalErrorMessage);
			break;

		case ONLY_USER_CREATED_SYSDG_FAILED:
			m_responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
			m_universalErrorMessage = m_rb.getString("ONLY_USER_CREATED_SYSDG_FAILED");
			m_errorCode = UserService.ErrorCode.INTERNAL_SERVER_ERROR;
			s_log.error("Unexpected behaviour while creating new monitoring user. " + m_universalErrorMessage);
			break;

		case CREATION_ABORTED_SYSDG_NOT_SUPPORTED:
			m_responseStatus = Response.Status.BAD_REQUEST;
			m_universalErrorMessage = m_rb.getString("SYSDG_NOT_SUPPORTED");
			m_errorCode = UserService.ErrorCode.INVALID_PARAMETER;
			s_log.error("Unexpected behaviour while creating new monitoring user. " + m_universalErrorMessage);
			break;

		case CREATION_ABORTED_INAVALID_ACCOUNT_ROLE:
			m_responseStatus = Response.Status.BAD_REQUEST;
			m_universalErrorMessage = m_rb.getString("INVALID_ROLE");
			m_errorCode = UserService.ErrorCode.INVALID_PARAMETER;
			s_log.error("Unexpected behaviour while creating new monitoring user. " + m_universalErrorMessage);
			break;

		case CREATION_ABORTED_INVALID_NAME:
			m_responseStatus = Response.Status.BAD_REQUEST;
			m_universalErrorMessage = m_rb.getString("INVALID_ACCOUNT_NAME");
			m_errorCode = UserService.ErrorCode.INVALID_PARAMETER;
			s_log.error(" Value specified as monitoring user is not a valid one. " + m_universalErrorMessage);
			break;

		// A network adapter problem and an unregistered target are reported as 404 with
		// TARGET_NOT_FOUND, the same as a missing target.
		case CREATION_ABORTED_TARGET_NOT_FOUND:
		case CREATION_ABORTED_NETWORK_ADAPTER_ISSUE:
		case CREATION_ABORTED_TARGET_NOT_REGISTERED:
			m_errorCode = UserService.ErrorCode.NOT_AUTH_NOT_FOUND;
			m_responseStatus = Response.Status.NOT_FOUND;
			m_universalErrorMessage = m_rb.getString("TARGET_NOT_FOUND");
			s_log.error(" Value specified as target is not a valid one. " + m_universalErrorMessage);
			break;

		case CREATION_ABORTED_INVALID_CREDENTIALS:
			m_responseStatus = Response.Status.UNAUTHORIZED;
			m_errorCode = UserService.ErrorCode.NOT_AUTHENTICATED;
			m_universalErrorMessage = m_rb.getString("INVALID_TARGET_CREDS");
			s_log.error(" Value specified as target credentials is invalid. " + m_universalErrorMessage);
			break;

		case CREATION_ABORTED_DUPLICATE_USER:
			m_responseStatus = Response.Status.CONFLICT;
			m_universalErrorMessage = m_rb.getString("DUPLICATE_USER");
			m_errorCode = UserService.ErrorCode.NOT_AUTH_OR_RESOURCE_ALREADY_EXISTS;
			s_log.error(" Value specified as monitoring user already exists. " + m_universalErrorMessage);
			break;

		default:
			break;
		}
	}
}
