/*
 * Handles a POST action that updates the monitoring credentials stored for a database target.
 * performUpdate resolves the target, parses the JSON body into MonitoringCredentials, and
 * delegates to MonitoredTarget.updateMonitoringCredentials. createResponse then maps the returned
 * status to a response. Failures are returned as error responses rather than thrown, and
 * setContext and removeContext bracket each call.
 */
package oracle.sysman.db.restfulapi.dbsec.user.monitoring.services;

import java.sql.SQLException;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.dbsec.user.common.UserService;
import oracle.sysman.db.restfulapi.dbsec.user.monitoring.domain.MonitoredTarget;
import oracle.sysman.db.restfulapi.dbsec.user.monitoring.domain.MonitoringCredentials;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("/databases/{databaseId}")
public class UpdateMonitoringCredentialsService extends UserService {

   private final static String UPDATE_MONITORING_CREDENTIALS = "updateMonitoringCredentials";
  private static final LoggerWrapper log = LoggerWrapper.getInstance(UpdateMonitoringCredentialsService.class);



  @POST
  @Path("/actions/updateMonitoringCredentials")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response performUpdate(@PathParam("databaseId") String databaseId, String updateCredentialsStrPayload) {
    try {

      setContext();

      // The target is resolved before the body is parsed, so an unknown database reports not found
      // even when the payload is also invalid.
      final MonitoredTarget target = findTarget(databaseId);
      final MonitoringCredentials credentials = MonitoringCredentials.fromJsonString(updateCredentialsStrPayload, oMapper);
      final TargetUtils.UpdateMonitoringCredsStatus updateResult = target.updateMonitoringCredentials(credentials);

      // The success body is the raw request payload echoed back, not values read from the target.
      return createResponse(updateResult, updateCredentialsStrPayload);

    } catch(MonitoringCredentials.SerializationException e) {
      log.warn("Serialization exception upadting monitoring credentials", e);
      // The detail shown comes from the cause of the serialization exception, not from the
      // wrapper.
      return getExceptionResponse(ErrorCode.INVALID_PARAMETER,"Invalid Payload - [" + e.getCause().getLocalizedMessage() + "]");
    } catch(TargetNotFoundException | UnsupportedTargetTypeException e) {
      log.warn("Target not found exception upadting monitoring credentials", e);
      return getLocalizedExceptionResponse(ErrorCode.NOT_AUTH_NOT_FOUND,
                                           "TARGET_UNSUPPORTED_OR_NOT_FOUND");
    } catch (SQLException e) {
      log.warn("SQL exception upadting monitoring credentials", e);
      // Line breaks in the SQL message are replaced with spaces so the error text stays on a
      // single line.
      return getExceptionResponse(ErrorCode.INTERNAL_SERVER_ERROR, e.getMessage().replace("\n"," "));
    } catch (Exception e) {
      log.warn("Exception found updating monitoring credentials", e);
      return getLocalizedExceptionResponse(ErrorCode.INTERNAL_SERVER_ERROR,
                                               "UPDATE_MON_CREDS_INTERNAL_ERROR");
    } finally  {
      removeContext();
    }
  }



  /**
   * Converts the JAX-RS exceptions from validateDatabaseResource into this class's own exception
   * types so performUpdate can handle them separately. A SQLException is passed through unchanged.
   */
  private MonitoredTarget findTarget(final String databaseId)
    throws SQLException, UnsupportedTargetTypeException, TargetNotFoundException {
    try {
      return new MonitoredTarget(validateDatabaseResource(databaseId));
    } catch (NotFoundException e) {
      throw new TargetNotFoundException("Cannot find target for ID: " + databaseId ,e);
    } catch (BadRequestException e) {
      throw new UnsupportedTargetTypeException("Unsupported target type - Supported target types: RAC and Oracle Database",e);
    }
  }


  /**
   * Returns 200 with the payload on SUCCESS and a localized error response for each known failure.
   * ABORTED_NOT_ENOUGH_PRIVILEGES and ABORTED_INVALID_CREDENTIALS both use the NOT_AUTH_NOT_FOUND
   * code and differ only in their message key.
   */
  private Response createResponse(TargetUtils.UpdateMonitoringCredsStatus updateResult, String payload) {
    Response r;
    switch (updateResult) {
      case SUCCESS:
        r = Response.status(Response.Status.OK)
                    .entity(payload)
                    .build();
        break;

      case ABORTED_EM_CONNECTION_EXCEPTION:
        log.warn("Exception updating monitoring credentials: " + updateResult.getStatus());
        r = getLocalizedExceptionResponse(UserService.ErrorCode.SERVICE_UNAVAILABLE, "UPDATE_MON_CREDS_SERVICE_UNAVAILABLE");
        break;
      case ABORTED_EM_NOT_AUTHORIZED:
        log.warn("Exception updating monitoring credentials: " + updateResult.getStatus());
        r = getLocalizedExceptionResponse(UserService.ErrorCode.NOT_AUTHORIZED, "UPDATE_MON_CREDS_NOT_AUTHORIZED");
        break;
      case CREATION_ABORTED_TARGET_NOT_FOUND:
        log.warn("Exception updating monitoring credentials: " + updateResult.getStatus());
        r = getLocalizedExceptionResponse(UserService.ErrorCode.NOT_AUTH_NOT_FOUND, "TARGET_UNSUPPORTED_OR_NOT_FOUND");
        break;
      case ABORTED_NOT_ENOUGH_PRIVILEGES:
        log.warn("Exception updating monitoring credentials: " + updateResult.getStatus());
        r = getLocalizedExceptionResponse(UserService.ErrorCode.NOT_AUTH_NOT_FOUND,
                                          "UPDATE_MON_CREDS_INSUFICIENT_PRIVILEGES");
        break;
      case ABORTED_INVALID_CREDENTIALS:
        log.warn("Exception updating monitoring credentials: " + updateResult.getStatus());
        r = getLocalizedExceptionResponse(UserService.ErrorCode.NOT_AUTH_NOT_FOUND,
                                          "INVALID_MONITORING_CREDENTIALS");
        break;

      case ABORTED_INVALID_TARGET_TYPE:
        // This exception propagates to the generic catch in performUpdate, which answers with
        // UPDATE_MON_CREDS_INTERNAL_ERROR.
        throw new RuntimeException("Update monitoring credentials target type validation failed");

      // Any status not listed above becomes an internal-server-error response.
      default:
        log.warn("Exception updating monitoring credentials: " + updateResult.getStatus());
        r = getLocalizedExceptionResponse(UserService.ErrorCode.INTERNAL_SERVER_ERROR, "UPDATE_MON_CREDS_INTERNAL_ERROR");

    }
    return  r;
  }

  /**
   * Left empty because status mapping for this service happens in createResponse.
   */
  @Override
  protected void processBackendResponse() {}

  /**
   * Unchecked; it is thrown only by findTarget and is caught in performUpdate.
   */
  public static class TargetNotFoundException extends RuntimeException  {
    public TargetNotFoundException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  public static class UnsupportedTargetTypeException extends RuntimeException  {
    public UnsupportedTargetTypeException(String message, Throwable cause) {
      super(message, cause);
    }
  }

}
