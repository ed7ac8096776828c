/*
 * Handles a POST that grants monitoring privileges to one database account and can also add the
 * SYSDG role. grantPrivileges reads and normalises the JSON payload, checks the database id and
 * the SYSDBA credentials from a header, and looks up the account before calling the TargetUtils
 * grant helpers. The outcome is kept in m_arePrivsGranted, which processBackendResponse turns into
 * the HTTP status. A successful grant returns the account with its entitlements and links. Each
 * caught failure is logged and rethrown as a WebApplicationException built from the shared error
 * fields, and removeContext runs in the finally block.
 */
package oracle.sysman.db.restfulapi.dbsec.user.monitoring.services;

import java.sql.SQLException;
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
import oracle.sysman.db.restfulapi.dbsec.user.monitoring.beans.UpdatedCredential;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

@Path("/databases/{databaseId}")
public class GrantMonitoringPrivileges extends CommonMonitoringService {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(GrantMonitoringPrivileges.class);

  /**
   * Set by the grant steps and read by processBackendResponse and the response branch; it starts
   * false and is set false again if adding SYSDG fails on credentials or arguments.
   */
  private boolean m_arePrivsGranted = false;

  public GrantMonitoringPrivileges() {
    // Registers monitoringRole as the payload key this endpoint reads, with an empty default that
    // validatePayload turns into NORMAL.
    payloadParams.put("monitoringRole", "");
  }

  @POST
  @Path("/accounts/{accountNameId}/actions/grantMonitoringPrivileges")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response grantPrivileges(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
      String inputPayload, @PathParam("databaseId") String dbIdStr, @PathParam("accountNameId") Integer accountId) {

    try {
      HashMap<String, String> userProperties = new HashMap<String, String>();
      int dbVersion = 0;
      setContext();
      // A blank or missing body is treated as an empty JSON object, so the role falls back to its
      // default instead of failing to parse.
      inputPayload = StringUtils.isBlank(inputPayload) ? "{}" : inputPayload;
      retrieveParamsFromPayload(inputPayload);
      // Must run after the payload is read, because it normalises the role value that the SYSDG
      // checks below compare against.
      validatePayload();
      TargetIdentifier target = validateDatabaseResource(dbIdStr);
      validateTargetCreds(dbTargetCredsStr);
      parseInlineSYSDBACreds(dbTargetCredsStr);
      userProperties = retrieveUserProperties(target.getTargetName(), target.getTargetType(), DEFAULT_CONN_DESC,
          m_loginUserName, m_loginUserPassword, m_loginUserRole, accountId);
      // Cleared before this request's response is built in one of the two branches below.
      m_response = null;
      dbVersion = TargetUtils.getTargetDBVersion(target.getTargetName(), target.getTargetType(), DEFAULT_CONN_DESC, "",
          "", "", m_loginUserName, m_loginUserPassword, m_loginUserRole);
      // SYSDG needs database version 12 or later; for example, version 11 with role SYSDG is
      // rejected as an invalid parameter before any grant runs.
      if (payloadParams.get("monitoringRole").equals("SYSDG") && dbVersion < 12) {
        triggerInvalidParamException(m_rb.getString("SYSDG_NOT_SUPPORTED"));
      }
      m_arePrivsGranted = TargetUtils.grantMonitoringPrivileges(target.getTargetName(), target.getTargetType(),
          DEFAULT_CONN_DESC, "", "", "", m_loginUserName, m_loginUserPassword, m_loginUserRole,
          userProperties.get(USERNAME));
      // SYSDG is added only after the base grant succeeded; with the NORMAL role the flow skips
      // this block.
      if (m_arePrivsGranted && payloadParams.get("monitoringRole").equals("SYSDG")) {
        try {
          TargetUtils.grantSYSDGRole(target.getTargetName(), target.getTargetType(), DEFAULT_CONN_DESC, "", "", "",
              m_loginUserName, m_loginUserPassword, m_loginUserRole, userProperties.get(USERNAME));
        } catch (SQLException e) {
          // Rethrown so the outer SQLException handler maps the database error through
          // setupSQLExceptionProperties.
          throw e; //Redirect SQLException so it gets handled properly
        } catch (EMCredentialException | InvalidArgumentException e) {
          // Credential or argument problems while adding SYSDG mark the whole grant as failed,
          // which yields an error response instead of a thrown exception.
          m_arePrivsGranted = false;
        }
      }
      // Sets m_responseStatus from m_arePrivsGranted, so it has to run before either branch below
      // uses that status.
      processBackendResponse();
      if (m_arePrivsGranted) {
        m_links = getLinkList(CommonMonitoringService.MonitoringServices.GRANT_MONITORING_PRIVS.getService());
        m_entitlements = TargetUtils.getMonitoringUserEntitlements(target.getTargetName(), target.getTargetType(),
            DEFAULT_CONN_DESC, "", "", "", m_loginUserName, m_loginUserPassword, m_loginUserRole,
            userProperties.get(USERNAME));
        UpdatedCredential updatedAccount = new UpdatedCredential(userProperties.get(USERNAME),
            userProperties.get("tablespaceName"), userProperties.get("tempTablespaceName"),
            userProperties.get("profile"), m_entitlements, m_links, Integer.toString(accountId));
        m_msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(updatedAccount);
        m_response = Response.status(m_responseStatus).entity(m_msgResponse).type(MediaType.APPLICATION_JSON).build();
      } else {
        // The status used here is INTERNAL_SERVER_ERROR, as set by processBackendResponse for a
        // failed grant.
        m_response = getExceptionResponse(UserService.ErrorCode.INTERNAL_SERVER_ERROR, m_responseStatus,
            m_rb.getString("GRANT_PRIVS_UNDEFINED_ISSUE"));
      }
    } catch (BadRequestException e) {
      s_log.error("Exception while validating input params. " + e.getMessage());
      throw new WebApplicationException(
          getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    } catch (NotFoundException e) {
      s_log.error("Exception while searching target DB. " + e.getMessage());
      throw new WebApplicationException(
          getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    } catch (AuthException e) {
      s_log.error("Exception while validating target DB credentials. " + e.getMessage());
      throw new WebApplicationException(
          getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    } catch (ServiceUnavailableException e) {
      s_log.error("Exception while trying to acces to service. " + e.getMessage());
      throw new WebApplicationException(
          getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    } catch (SQLException e) {
      s_log.error("Exception Details: " + e.getMessage());
      // Fills the error code, status and message from the SQL error before the response is built.
      setupSQLExceptionProperties(e);
      throw new WebApplicationException(
          getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    } catch (Exception e) {
      s_log.error("Undefined Exception . " + e.getMessage());
      m_responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
      m_errorCode = UserService.ErrorCode.INTERNAL_SERVER_ERROR;
      // A message already set by an earlier step is kept; only a blank one is replaced with the
      // general error text.
      m_universalErrorMessage = StringUtils.isBlank(m_universalErrorMessage) ? m_rb.getString("OMS_GENERAL_ERROR")
          : m_universalErrorMessage;
      throw new WebApplicationException(
          getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    } finally {
      removeContext();
    }
    return m_response;
  }

  /**
   * Normalises monitoringRole case-insensitively: blank becomes NORMAL, 'sysdg' becomes SYSDG, and
   * any other value such as 'admin' raises the INVALID_ROLE error. It first clears the shared
   * error message fields so that text from an earlier use does not appear in this request's
   * errors.
   */
  private void validatePayload() throws BadRequestException {

    m_universalErrorMessage = "";
    m_invalidTargetTypeMsg = "";

    //Check if parameters has value or incoming params are the correct ones.
    payloadParams.forEach((k, v) -> {
      switch (k) {
      case "monitoringRole":
        if (StringUtils.isBlank(v)) {
          payloadParams.put(k, "NORMAL");
        } else {
          String upperRole = v.toUpperCase();
          if (upperRole.equals("NORMAL") || upperRole.equals("SYSDG")) {
            payloadParams.put(k, upperRole);
          } else {
            triggerInvalidParamException(m_rb.getString("INVALID_ROLE"));
          }
        }
        break;
      default:
        break;
      }
    });
  }

  @Override
  protected void processBackendResponse() {
    // A successful grant answers 201 Created; any failure, including a failed SYSDG step, answers
    // 500.
    m_responseStatus = m_arePrivsGranted ? Response.Status.CREATED : Response.Status.INTERNAL_SERVER_ERROR;
    s_log.info(m_arePrivsGranted ? " Process to grant monitoring privileges has been completed succesfully."
        : " Process to grant monitoring privileges failed. ");
  }

}
