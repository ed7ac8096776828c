package oracle.sysman.core.connector.common.data;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.exceptions.CredentialException;

/**
 * The credentials of a connector (help desk, proxy and web service logins), kept with its
 * configuration: the USERNAME and PASSWORD values of a configuration named by the credential
 * type (SOAPWSCreds, HTTPBasicAuthentication, UserNameTokenAuthentication, ProxyCreds,
 * ApiTokenAuthentication plus a variable name).
 */
public final class CredentialManager
{
  private static final String[] CRED_TYPES = { "SOAPWSCreds", "HTTPBasicAuthentication",
    "UserNameTokenAuthentication", "ProxyCreds", "ApiTokenAuthentication" };

  private CredentialManager()
  {
  }

  /** USERNAME and PASSWORD of the connector for this credential type; values not set are null. */
  public static Map<String, String> getCredential(Connection conn, ConnectorId connectorId, String credType)
      throws CredentialException, ConnectorException
  {
    if (credType == null)
      throw new CredentialException("getCredential(): no credential type", "EM-02883");
    Map<String, String> credMap = new HashMap<String, String>();
    try
    {
      credMap.put("USERNAME", ConfigurationManager.getProperty(connectorId, credType, "USERNAME", conn));
      credMap.put("PASSWORD", ConfigurationManager.getProperty(connectorId, credType, "PASSWORD", conn));
    }
    catch (ConnectorException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CredentialException(e.getMessage(), e, "EM-02883");
    }
    return credMap;
  }

  /** Empties every credential of the connector, the API token variables' ones included. */
  public static void deleteCredentials(Connection conn, ConnectorId connectorId) throws CredentialException
  {
    try
    {
      for (String credType : CRED_TYPES)
        clear(conn, connectorId, credType);
      for (String var : ConfigurationManager.getProperties(connectorId, "AuthVariableDisplay", conn).keySet())
        clear(conn, connectorId, "ApiTokenAuthentication" + var);
    }
    catch (Exception e)
    {
      throw new CredentialException(e.getMessage(), e, "EM-02883");
    }
  }

  private static void clear(Connection conn, ConnectorId connectorId, String credType) throws Exception
  {
    ConfigurationManager.setProperty(connectorId, credType, "USERNAME", "", conn);
    ConfigurationManager.setProperty(connectorId, credType, "PASSWORD", "", conn);
  }
}
