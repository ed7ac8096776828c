/*
 * Creates a new database monitoring user on a target reached through a connect descriptor, logging
 * in with inline header credentials, and returns the new account as JSON. createNewUser checks the
 * descriptor and credentials; validatePayload then defaults the blank optional fields and rejects
 * a missing user name or password. A single backend call returns a creation status enum.
 * processBackendResponse maps that status onto the shared HTTP status, error code and message
 * fields and onto the created flag. Only when the flag is set are the new user's properties and
 * entitlements queried for the body; otherwise an error response built from those fields is
 * returned.
 */
package oracle.sysman.db.restfulapi.dbsec.user.monitoring.services.externaltarget;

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
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.dbsec.user.common.UserService;
import oracle.sysman.db.restfulapi.dbsec.user.monitoring.beans.Credential;
import oracle.sysman.db.restfulapi.dbsec.user.monitoring.services.CommonMonitoringService;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

@Path("/databases/monitoringAccounts")
public class NonDBSNMPAccountAPI extends CommonMonitoringService
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(NonDBSNMPAccountAPI.class);

  /**
   * Result of the backend creation call. processBackendResponse switches on it, so it must be
   * assigned first; a null value would make the switch throw NullPointerException.
   */
  private TargetUtils.MonitoringCreationStatus m_creationStatus;
  /**
   * Set true only by the SUCCESS case of processBackendResponse. createNewUser uses it to choose
   * the success body over the error response.
   */
  private boolean                              m_isMonitoringUserCreated = false;
  /**
   * Concatenated with m_invalidTargetTypeMsg when validatePayload decides whether to raise an
   * invalid-parameter error. It is reset at the start of each validation.
   */
  private String                               m_booleanErrorMsg         = "";

  public NonDBSNMPAccountAPI()
  {
    // Every key starts blank so validatePayload visits it. User name and password stay mandatory,
    // while role, tablespace, temporary tablespace and profile receive defaults when left blank.
    payloadParams.put("monitoringUserName", "");
    payloadParams.put("monitoringPassword", "");
    payloadParams.put("monitoringRole", "");
    payloadParams.put("tablespaceName", "");
    payloadParams.put("tempTablespaceName", "");
    payloadParams.put("profile", "");
    payloadParams.put("connectDescriptor", DEFAULT_CONN_DESC);
  }

  /**
   * Creates a new monitoring user in the target. Based on the monitoring role, user will be entitled with required target
   * permissions.
   * 
   * @param dbTargetCredsStr HTTP header carrying the inlined target credentials.
   * @param inputPayload     HTTP JSON payload for creating external monitoring user on the target specified by its connect
   *                         descriptor <br>
   *                         Here is an example - <br>
   *                         { <br>
   *                         "monitoringUserName": "monTestUser", <br>
   *                         "monitoringPassword": "<password>", <br>
   *                         "monitoringRole": "NORMAL" , <br>
   *                         "tablespaceName": "USERS" , <br>
   *                         "tempTablespaceName": "temp" , <br>
   *                         "profile": "default" , <br>
   *                         "connectDescriptor" : "//dbhostname:1521/TESTDB" <br>
   *                         }
   * @return Status of creation of monitoring user for the target.
   */
  @POST
  @Path("/")
  @Produces("application/json")
  @Consumes("application/json")
  public Response createNewUser(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetCredsStr, String inputPayload)
  {
    try {
      HashMap<String, String> userProperties = new HashMap<>();

      setContext();

      retrieveParamsFromPayload(inputPayload);

      // The connect descriptor is checked before the credentials. validatePayload checks it again
      // as one of the payload keys.
      validateConnectDesc(payloadParams.get("connectDescriptor"));

      //Validate if username and password are valid
      validateTargetCreds(dbTargetCredsStr);
      //If username and password are valid, proceed to inline the login credentials
      parseInlineSYSDBACreds(dbTargetCredsStr);
      // Payload validation comes after both credential steps, so blank optional fields are
      // defaulted just before the values reach the backend.
      validatePayload();

      // Beyond the NORMAL default the role is not checked locally; an unknown role, or SYSDG where
      // it is unsupported, comes back as a creation status. The last argument is false, since
      // Boolean.parseBoolean("false") yields false.
      m_creationStatus = TargetUtils.createMonitoringUserByRole("", "", payloadParams.get("connectDescriptor"), m_loginUserName, m_loginUserPassword, m_loginUserRole,
          payloadParams.get("monitoringUserName"), payloadParams.get("monitoringPassword"), payloadParams.get("monitoringRole"), payloadParams.get("tablespaceName"),
          payloadParams.get("tempTablespaceName"), payloadParams.get("profile"), Boolean.parseBoolean("false"));

      // Must follow the backend call: it converts m_creationStatus into the status, error fields
      // and created flag that the next branch reads.
      processBackendResponse();

      if (m_isMonitoringUserCreated) {

        m_links = getLinkList(CommonMonitoringService.MonitoringServices.EXTERNAL_MONITORING_ACCOUNT.getService());

        // Properties are read back from the target by user name after creation, so the body is
        // built from what the target reports for the new user.
        userProperties = retrieveUserProperties("", "", payloadParams.get("connectDescriptor"), "", "", "", m_loginUserName, m_loginUserPassword, m_loginUserRole,
            payloadParams.get("monitoringUserName"));

        m_entitlements = TargetUtils.getMonitoringUserEntitlements("", "", payloadParams.get("connectDescriptor"), "", "", "", m_loginUserName, m_loginUserPassword, m_loginUserRole,
            payloadParams.get("monitoringUserName"));

        Credential monitoringUser = new Credential(userProperties.get("monitoringUserName"), userProperties.get("tablespaceName"), userProperties.get("tempTablespaceName"), userProperties.get("profile"),
            m_entitlements, m_links);

        m_msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(monitoringUser);

        m_response = Response.status(m_responseStatus).entity(m_msgResponse).type(MediaType.APPLICATION_JSON).build();
      }
      else {
        // A failure is returned as a normal response, not thrown, using the status, code and
        // message chosen in processBackendResponse.
        m_response = getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage);
      }
    }
    catch (BadRequestException e) {
      s_log.error("Exception while validating input params. " + e.getMessage());
      throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    }
    catch (NotFoundException e) {
      s_log.error("Exception while searching target DB. " + e.getMessage());
      throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    }
    catch (AuthException e) {
      s_log.error("Exception while validating target DB credentials. " + e.getMessage());
      throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    }
    catch (ServiceUnavailableException e) {
      s_log.error("Exception while trying to acces to service. " + e.getMessage());
      throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    }
    catch (SQLException e) {
      // setupSQLExceptionProperties fills the error fields from the exception before they build
      // the response.
      setupSQLExceptionProperties(e);
      throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    }
    catch (Exception e) {
      s_log.error("Undefined Exception . " + e.getMessage());
      m_responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
      m_errorCode = UserService.ErrorCode.INTERNAL_SERVER_ERROR;
      m_universalErrorMessage = StringUtils.isBlank(m_universalErrorMessage) ? m_rb.getString("OMS_GENERAL_ERROR") : m_universalErrorMessage;
      throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    }
    finally {
      removeContext();
    }
    return m_response;
  }

  /**
   * Validates the payload values provided in the REST request.
   * 
   * @throws BadRequestException for improper values
   */
  private void validatePayload() throws BadRequestException
  {
    // All three message fields are cleared so that only problems found in this pass reach the
    // checks at the end.
    m_universalErrorMessage = "";
    m_booleanErrorMsg = "";
    m_invalidTargetTypeMsg = "";

    // Keys without a case of their own fall to default and are treated as mandatory; from the
    // constructor these are monitoringUserName and monitoringPassword.
    payloadParams.forEach((k, v) -> {
      switch (k) {
      case "connectDescriptor":
        validateConnectDesc(v);
        break;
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
          payloadParams.put(k, "NORMAL");
        }
        break;
      default: //"monitoringUserName", "monitoringPassword"
        // Each blank mandatory key is appended in quotes. With both blank the text becomes "
        // 'monitoringUserName'  'monitoringPassword' ", in map iteration order, and is passed as
        // the argument of the MISSING_PARAMETER message.
        m_universalErrorMessage = StringUtils.isBlank(v) ? m_universalErrorMessage + " '" + k + "' " : m_universalErrorMessage + "";
        break;
      }
    });

    // Missing parameters take precedence; the invalid-parameter check is reached only when nothing
    // is missing, so one request reports one kind of error.
    if (StringUtils.isNotBlank(m_universalErrorMessage)) {
      triggerMissingParamException(MessageFormat.format(m_rb.getString("MISSING_PARAMETER"), m_universalErrorMessage));
    }
    else {
      if (StringUtils.isNotBlank(m_invalidTargetTypeMsg + m_booleanErrorMsg)) {
        triggerInvalidParamException(MessageFormat.format(m_rb.getString("INVALID_PARAMETER"), m_invalidTargetTypeMsg + m_booleanErrorMsg));
      }
    }
  }

  /**
   * Specifies the status of monitoring user creation operation which depends upon return code.
   * 
   */
  @Override
  protected void processBackendResponse()
  {
    // Each status sets the HTTP status, error code and message that createNewUser uses. The
    // created flag is set only for SUCCESS.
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
    // A user created without its privileges is still reported as a 500 failure, and no user body
    // is returned.
    case ONLY_USER_CREATED:
    case CREATION_ABORTED_UNDEFINED_ISSUE:
      m_responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
      m_universalErrorMessage = m_rb.getString("CREATE_USER_UNDEFINED_ISSUE");
      m_errorCode = UserService.ErrorCode.INTERNAL_SERVER_ERROR;
      s_log.error("Unexpected behaviour while creating new monitoring user. " + m_universalErrorMessage);
      break;
    // In this case the user exists but the SYSDG grant failed. It also yields 500, with its own
    // message.
    case ONLY_USER_CREATED_SYSDG_FAILED:
      m_responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
      m_universalErrorMessage = m_rb.getString("ONLY_USER_CREATED_SYSDG_FAILED");
      m_errorCode = UserService.ErrorCode.INTERNAL_SERVER_ERROR;
      s_log.error("Unexpected behaviour while creating new monitoring user. " + m_universalErrorMessage);
      break;
    // Role problems found by the backend are reported as 400 invalid-parameter errors.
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
    // Unreachable, unknown and unregistered targets all collapse into the same 404
    // TARGET_NOT_FOUND response.
    case CREATION_ABORTED_TARGET_NOT_FOUND:
    case CREATION_ABORTED_NETWORK_ADAPTER_ISSUE:
    case CREATION_ABORTED_TARGET_NOT_REGISTERED:
      m_errorCode = UserService.ErrorCode.NOT_AUTH_NOT_FOUND;
      m_responseStatus = Response.Status.NOT_FOUND;
      m_universalErrorMessage = m_rb.getString("TARGET_NOT_FOUND");
      s_log.error(" Value specified as monitoring user is not a valid one. " + m_universalErrorMessage);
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
    // Any other status leaves the status, code and message fields unchanged, so createNewUser
    // builds its error response from their earlier values.
    default:
      break;
    }

  }

}
