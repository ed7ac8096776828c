/*
 * Handles a POST that moves database monitoring schema objects from one schema to another.
 * migrateDBSchema checks the database id, reads and validates the fromSchema and toSchema values,
 * and checks the SYSDBA credentials from a header before it calls
 * TargetUtils.migrateDBMonitoringSchema. The returned status is stored in m_migrationStatus.
 * processBackendResponse maps that status to an HTTP status, error code and message, and sets
 * m_isMonitoringSchemaMigrated only on success. A success returns a MigrationEntity with links,
 * other statuses return an error response, and thrown failures are logged and rethrown as
 * WebApplicationException.
 */
package oracle.sysman.db.restfulapi.dbsec.user.monitoring.services;

import java.sql.SQLException;
import java.text.MessageFormat;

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
import oracle.sysman.db.restfulapi.dbsec.user.monitoring.beans.MigrationEntity;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

@Path("/databases/{databaseId}")
public class MigrateSchemaObjects extends CommonMonitoringService {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(MigrateSchemaObjects.class);

  /**
   * Result of the last migration call; processBackendResponse switches on it, so it must be set
   * before that method runs.
   */
  private TargetUtils.MigrateDBMonitoringStatus m_migrationStatus;
  /**
   * True only after a SUCCESS status; decides whether the success body or an error response is
   * returned.
   */
  private boolean m_isMonitoringSchemaMigrated = false;

  public MigrateSchemaObjects() {
    // Both schemas are required; the empty defaults let validatePayload report any that the
    // payload leaves out.
    payloadParams.put("fromSchema", "");
    payloadParams.put("toSchema", "");
  }

  @POST
  @Path("/actions/migrateMonitoringSchema")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response migrateDBSchema(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
      @PathParam("databaseId") String dbIdStr, String inputPayload) {
    try {
      setContext();
      // The database id is checked before the payload is read, so an unknown database is reported
      // even when the body is also wrong.
      TargetIdentifier target = validateDatabaseResource(dbIdStr);
      retrieveParamsFromPayload(inputPayload);
      validatePayload();
      validateTargetCreds(dbTargetCredsStr);
      parseInlineSYSDBACreds(dbTargetCredsStr);

      // The failure cases handled in processBackendResponse come back as status values of this
      // result rather than as thrown exceptions.
      m_migrationStatus = TargetUtils.migrateDBMonitoringSchema(target.getTargetName(), target.getTargetType(),
          payloadParams.get("fromSchema"), payloadParams.get("toSchema"), m_loginUserName, m_loginUserPassword,
          m_loginUserRole);

      // Must run before the check below, since it is the only place the migrated flag becomes
      // true.
      processBackendResponse();
      if (m_isMonitoringSchemaMigrated) {
        m_links = getLinkList(CommonMonitoringService.MonitoringServices.MIGRATE_SCHEMA.getService());
        MigrationEntity migrationEntity = new MigrationEntity(target.getTargetName(), target.getTargetType(),
            payloadParams.get("fromSchema"), payloadParams.get("toSchema"), m_loginUserName, m_links);

        m_msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(migrationEntity);
        m_response = Response.status(m_responseStatus).entity(m_msgResponse).type(MediaType.APPLICATION_JSON).build();
      } else {
        // The error code, status and message here are the ones processBackendResponse set for the
        // failing status.
        m_response = getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage);
      }

    } catch (BadRequestException e) {
      s_log.error("Exception while validating input params. " + e.getMessage());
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
      s_log.error("Exception while executin migration. " + e.getMessage());
      // Fills the error code, status and message from the SQL error before the response is built.
      setupSQLExceptionProperties(e);
      throw new WebApplicationException(
          getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    } catch (NotFoundException e) {
      s_log.error("Exception while searching target DB. " + e.getMessage());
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
   * Collects every blank parameter name into m_universalErrorMessage. For example, a blank
   * fromSchema with toSchema 'B' gives " 'fromSchema' ", which is reported through the
   * MISSING_PARAMETER text. The fields are reset first so each request starts with an empty
   * message.
   */
  private void validatePayload() throws BadRequestException {
    m_universalErrorMessage = "";
    m_invalidTargetTypeMsg = "";
    String duplicateSchemasErrorMsg = "";

    //Check if parameters has value or incoming params are the correct ones.
    payloadParams.forEach((k, v) -> {
      switch (k) {
      case "fromSchema":
        m_universalErrorMessage = StringUtils.isBlank(v) ? m_universalErrorMessage + " '" + k + "' "
            : m_universalErrorMessage + "";
        break;
      case "toSchema":
        m_universalErrorMessage = StringUtils.isBlank(v) ? m_universalErrorMessage + " '" + k + "' "
            : m_universalErrorMessage + "";
        break;
      default:
        // Any other key in payloadParams is also treated as required.
        m_universalErrorMessage = StringUtils.isBlank(v) ? m_universalErrorMessage + " '" + k + "' "
            : m_universalErrorMessage + "";
        break;
      }
    });

    // Compared ignoring case, so 'dbsnmp' and 'DBSNMP' count as the same schema; two blank values
    // also match here, but the missing-parameter check below takes precedence.
    if (payloadParams.get("fromSchema").equalsIgnoreCase(payloadParams.get("toSchema"))) {
      duplicateSchemasErrorMsg = " The value of parameters 'fromSchema' & 'toSchema' are identical. Migration is not feassible. ";
    }

    // Missing parameters win over the identical-schema error, so only one of the two exceptions is
    // raised.
    if (StringUtils.isNotBlank(m_universalErrorMessage)) {
      triggerMissingParamException(MessageFormat.format(m_rb.getString("MISSING_PARAMETER"), m_universalErrorMessage));
    } else if (StringUtils.isNotBlank(m_invalidTargetTypeMsg + duplicateSchemasErrorMsg)) {
      triggerInvalidParamException(m_invalidTargetTypeMsg + duplicateSchemasErrorMsg);
    }
  }

  @SuppressWarnings("incomplete-switch")
  @Override
  protected void processBackendResponse() {

    switch (m_migrationStatus) {
    case SUCCESS:
      m_isMonitoringSchemaMigrated = true;
      m_responseStatus = Response.Status.OK;
      s_log.info(m_migrationStatus.getStatus());
      break;
    case ABORTED_TARGET_CONNECTION_EXCEPTION:
      m_responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
      // Double quotes are stripped from the status text before it becomes the error message.
      m_universalErrorMessage = m_migrationStatus.getStatus().replace("\"", "");
      m_errorCode = UserService.ErrorCode.INTERNAL_SERVER_ERROR;
      s_log.error(
          " Unexpected behaviour while migrating schema objects. Target connectivity issues. " + m_universalErrorMessage);
      break;
    case VALID_PARAMS_FUNCTIONALITY_UNAVAILABLE:
      m_responseStatus = Response.Status.NOT_IMPLEMENTED;
      m_universalErrorMessage = m_migrationStatus.getStatus().replace("\"", "");
      m_errorCode = UserService.ErrorCode.INCORRECT_STATE;
      s_log.error(
          " Migration of schema objects is not possible due backend (Internal SDK) functionality is not implemented yet. "
              + m_universalErrorMessage);
      break;
    case ABORTED_INVALID_CREDS:
      m_responseStatus = Response.Status.UNAUTHORIZED;
      m_universalErrorMessage = m_migrationStatus.getStatus().replace("\"", "");
      m_errorCode = UserService.ErrorCode.NOT_AUTHENTICATED;
      s_log.error(
          "Unexpected behaviour while migrating schema objects. Not able to login as SYSDBA. " + m_universalErrorMessage);
      break;
    case ABORTED_INVALID_TARGET_TYPE:
      m_responseStatus = Response.Status.BAD_REQUEST;
      m_universalErrorMessage = m_migrationStatus.getStatus().replace("\"", "");
      m_errorCode = UserService.ErrorCode.INVALID_PARAMETER;
      s_log.error(" Exception while cheking input params. " + m_universalErrorMessage);
      break;
    // All three missing-schema cases share one 404 mapping.
    case ABORTED_ORIGIN_DOES_NOT_EXISTS:
    case ABORTED_DESTINATION_DOES_NOT_EXISTS:
    case ABORTED_NONE_OF_SCHEMAS_EXISTS:
      m_responseStatus = Response.Status.NOT_FOUND;
      m_universalErrorMessage = m_migrationStatus.getStatus().replace("\"", "");
      m_errorCode = UserService.ErrorCode.RESOURCE_NOT_AUTH_NOT_FOUND;
      s_log.error(
          "Unexpected behaviour while migrating schema objects. Incoming params are incorrect. " + m_universalErrorMessage);
      break;
    }
  }
}
