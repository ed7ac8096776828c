/*
 * Grants database monitoring privileges to an existing account on a target reached through a
 * connect descriptor, logging in with inline credentials taken from a request header.
 * grantPrivileges runs in a fixed order: it normalises the payload, validates and splits the
 * header credentials, resolves the account from its path id, checks the database version against
 * the requested role, grants the privileges (plus SYSDG when asked) and returns the account as
 * JSON. processBackendResponse turns the grant flag into the HTTP status. Exceptions become
 * WebApplicationExceptions built from the inherited error code, status and message fields.
 */
package oracle.sysman.db.restfulapi.dbsec.user.monitoring.services.externaltarget;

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

import oracle.sysman.db.restfulapi.dbsec.user.common.UserService;
import oracle.sysman.db.restfulapi.dbsec.user.monitoring.beans.UpdatedCredential;
import oracle.sysman.db.restfulapi.dbsec.user.monitoring.services.CommonMonitoringService;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

@Path("/databases/accounts/{accountNameId}/actions/grantDatabaseMonitoringPrivileges")
public class GrantMonitoringPrivileges extends CommonMonitoringService
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(GrantMonitoringPrivileges.class);

  /**
   * Outcome of the grant step. processBackendResponse reads it to choose between 201 and 500, and
   * grantPrivileges reads it to decide whether to build the success body.
   */
  private boolean m_arePrivsGranted = false;

  public GrantMonitoringPrivileges()
  {
    // Seeds the payload keys, because validatePayload iterates this map and only sees keys that
    // are present. An empty role left here is later turned into NORMAL.
    payloadParams.put("connectDescriptor", DEFAULT_CONN_DESC);
    payloadParams.put("monitoringRole", "");
  }

  /**
   * Grants monitoring privileges to an existing monitoring account of the target DB.
   * 
   * @param dbTargetCredsStr   HTTP header carrying the inlined target credentials (Format=LoginUser:LoginPassword:LoginRole).
   * @param inputPayload       HTTP JSON payload with below format <br>
   *                           Here is an example - <br>
   *                           { <br>
   *                           "connectDescriptor" : "(DESCRIPTION =(ADDRESS = (PROTOCOL = TCP)(HOST = dbhostname)(PORT = 1521)) (CONNECT_DATA =(SERVER = DEDICATED)(SERVICE_NAME = TESTDB))", <br>
   *                           "monitoringRole" : "NORMAL" <br>
   *                           }
   * @param accountId          DB monitoring account on which privileges granting has to be carried out.
   * @return Grant operation status.
   */
  @POST
  @Path("/")
  @Produces("application/json")
  @Consumes("application/json")
  public Response grantPrivileges(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetCredsStr, String inputPayload, @PathParam("accountNameId") Integer accountId)
  {
    try {
      HashMap<String, String> userProperties = new HashMap<>();
      int dbVersion = 0;

      setContext();

      // The payload must be parsed before validatePayload, which normalises the role in place: a
      // blank value becomes NORMAL and "sysdg" becomes "SYSDG". The exact-match SYSDG checks below
      // rely on this.
      retrieveParamsFromPayload(inputPayload);

      validatePayload();

      validateTargetCreds(dbTargetCredsStr);
      parseInlineSYSDBACreds(dbTargetCredsStr);
      // Resolves the account from its path id into a property map. Its USERNAME entry is the
      // grantee for every later call, and its tablespace, temporary tablespace and profile entries
      // fill the response body.
      userProperties = retrieveUserProperties("", "", payloadParams.get("connectDescriptor"), m_loginUserName, m_loginUserPassword, m_loginUserRole, accountId);

      m_response = null;

      // The version is read before any grant. A SYSDG request on a database below 12, for example
      // version 11, is then rejected as an invalid parameter without any privilege having been
      // changed.
      dbVersion = TargetUtils.getTargetDBVersion("", "", payloadParams.get("connectDescriptor"), "", "", "", m_loginUserName, m_loginUserPassword, m_loginUserRole);
      if (payloadParams.get("monitoringRole").equals("SYSDG") && dbVersion < 12) {
        triggerInvalidParamException(m_rb.getString("SYSDG_NOT_SUPPORTED"));
      }

      // Base monitoring privileges are granted for both roles. SYSDG only adds a role grant on
      // top, and only after this grant has succeeded.
      m_arePrivsGranted = TargetUtils.grantMonitoringPrivileges("", "", payloadParams.get("connectDescriptor"), "", "", "", m_loginUserName, m_loginUserPassword, m_loginUserRole,
          userProperties.get(USERNAME));

      if (m_arePrivsGranted && payloadParams.get("monitoringRole").equals("SYSDG")) {
        // A SQLException from the role grant is rethrown so the outer handler can map its details.
        // Credential or argument failures only clear the grant flag, which leads to a returned 500
        // response rather than a thrown one.
        try {
          TargetUtils.grantSYSDGRole("", "", payloadParams.get("connectDescriptor"), "", "", "", m_loginUserName, m_loginUserPassword, m_loginUserRole, userProperties.get(USERNAME));
        }
        catch (SQLException e) {
          throw e;
        }
        catch (EMCredentialException | InvalidArgumentException e) {
          m_arePrivsGranted = false;
        }
      }
      // Runs after both grant steps so the status reflects the final flag, including a SYSDG
      // failure that reset it.
      processBackendResponse();

      if (m_arePrivsGranted) {

        m_links = getLinkList(CommonMonitoringService.MonitoringServices.GRANT_EXTERNAL_MONITORING_PRIVS.getService());

        m_entitlements = TargetUtils.getMonitoringUserEntitlements("", "", payloadParams.get("connectDescriptor"), "", "", "", m_loginUserName, m_loginUserPassword, m_loginUserRole,
            userProperties.get(USERNAME));

        UpdatedCredential updatedAccount = new UpdatedCredential(userProperties.get(USERNAME), userProperties.get("tablespaceName"), userProperties.get("tempTablespaceName"),
            userProperties.get("profile"), m_entitlements, m_links, Integer.toString(accountId));

        m_msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(updatedAccount);

        m_response = Response.status(m_responseStatus).entity(m_msgResponse).type(MediaType.APPLICATION_JSON).build();
      }
      else {
        // On failure the error response is returned, not thrown; its status is the 500 set by
        // processBackendResponse.
        m_response = getExceptionResponse(UserService.ErrorCode.INTERNAL_SERVER_ERROR, m_responseStatus, m_rb.getString("GRANT_PRIVS_UNDEFINED_ISSUE"));
      }
    }
    catch (BadRequestException e) {
      s_log.error("Exception while validating input params. " + e.getMessage());
      // These typed handlers set no error fields themselves. The response carries whatever code,
      // status and message the inherited fields hold when the exception arrives.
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
      s_log.error("Exception Details: " + e.getMessage());
      setupSQLExceptionProperties(e);
      throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus, m_universalErrorMessage));
    }
    catch (Exception e) {
      s_log.error("Undefined Exception . " + e.getMessage());
      // Unclassified errors always become 500. A message already stored is kept, and only a blank
      // one is replaced by the general error text.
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
    m_universalErrorMessage = "";
    m_invalidTargetTypeMsg = "";

    payloadParams.forEach((k, v) -> {
      switch (k) {
      case "connectDescriptor":
        validateConnectDesc(v);
        break;
      case "monitoringRole":
        if (StringUtils.isBlank(v)) {
          payloadParams.put(k, "NORMAL");
          break;
        }
        // The role is matched case-insensitively by upper-casing it once, and the upper-cased
        // value is written back for the later equality checks. Any other value, such as "SYSDBA",
        // raises an invalid-parameter error.
        String upperRole = v.toUpperCase();
        if (!upperRole.equals("NORMAL") && !upperRole.equals("SYSDG")) {
          triggerInvalidParamException(m_rb.getString("INVALID_ROLE"));
        }
        else {
          payloadParams.put(k, upperRole);
        }

      default:
        break;
      }
    });
  }

  /**
   * Specifies the status of grant operation which depends upon its outcome.
   * 
   */
  @Override
  protected void processBackendResponse()
  {
    m_responseStatus = m_arePrivsGranted ? Response.Status.CREATED : Response.Status.INTERNAL_SERVER_ERROR;
    s_log.info(m_arePrivsGranted ? " Process to grant monitoring privileges has been completed succesfully." : " Process to grant monitoring privileges failed. ");
  }

}
