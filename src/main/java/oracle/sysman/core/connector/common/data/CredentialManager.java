package oracle.sysman.core.connector.common.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.exceptions.CredentialException;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The credentials of a connector (help desk, proxy and web service logins), kept in the
 * repository's connector credential store (MGMT_CNTR.GET_CRED, DELETE_CREDS). A credential type
 * (SOAPWSCreds, HTTPBasicAuthentication, UserNameTokenAuthentication, ProxyCreds,
 * ApiTokenAuthentication plus a variable name) holds a USERNAME and a PASSWORD, stored under
 * the names "type/USERNAME" and "type/PASSWORD".
 */
public final class CredentialManager
{
  private CredentialManager()
  {
  }

  /** USERNAME and PASSWORD of the connector for this credential type; values not stored are null. */
  public static Map<String, String> getCredential(Connection conn, ConnectorId connectorId, String credType)
      throws CredentialException, ConnectorException
  {
    if (conn == null || connectorId == null)
      throw new ConnectorException("Connection or ConnectorId is null.", "EM-02883");
    if (credType == null)
      throw new CredentialException("getCredential(): no credential type", "EM-02883");
    Map<String, String> credMap = new HashMap<String, String>();
    credMap.put("USERNAME", getCred(conn, connectorId, credType + "/USERNAME"));
    credMap.put("PASSWORD", getCred(conn, connectorId, credType + "/PASSWORD"));
    return credMap;
  }

  /** Deletes every credential of the connector. */
  public static void deleteCredentials(Connection conn, ConnectorId connectorId) throws CredentialException
  {
    CallableStatement cs = null;
    try
    {
      cs = conn.prepareCall("{call MGMT_CNTR.DELETE_CREDS(?,?)}");
      cs.setString(1, connectorId.getInstanceId());
      cs.setString(2, connectorId.getTypeId());
      cs.execute();
    }
    catch (SQLException e)
    {
      throw new CredentialException(e.getMessage(), e, "EM-02883");
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  private static String getCred(Connection conn, ConnectorId connectorId, String name) throws CredentialException
  {
    CallableStatement cs = null;
    try
    {
      cs = conn.prepareCall("{? = call MGMT_CNTR.GET_CRED(?,?,?)}");
      cs.registerOutParameter(1, Types.VARCHAR);
      cs.setString(2, connectorId.getInstanceId());
      cs.setString(3, connectorId.getTypeId());
      cs.setString(4, name);
      cs.execute();
      return cs.getString(1);
    }
    catch (SQLException e)
    {
      throw new CredentialException(e.getMessage(), e, "EM-02883");
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }
}
