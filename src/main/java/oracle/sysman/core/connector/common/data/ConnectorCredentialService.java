package oracle.sysman.core.connector.common.data;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.connector.common.exceptions.CredentialException;
import oracle.sysman.core.sec.credstore.EMActivityImpl;
import oracle.sysman.core.sec.credstore.EMCredentialKeyImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

/**
 * The stored credentials of connectors, read from the credential store by the credential's guid:
 * each attribute of the credential under its name in upper case (USERNAME, PASSWORD, ...). The
 * store reads on the security context's own connection.
 */
public class ConnectorCredentialService
{
  private static final ConnectorCredentialService s_instance = new ConnectorCredentialService();

  private ConnectorCredentialService()
  {
  }

  public static ConnectorCredentialService getInstance()
  {
    return s_instance;
  }

  /**
   * @throws CredentialException when the store holds no credential of the guid or can't be read
   */
  public Map<String, String> getCredentialMap(Connection conn, String credID) throws CredentialException
  {
    try
    {
      EMCredential cred = EMCredentialUtil.getEMCredential(new EMCredentialKeyImpl(credID),
                                                           EMActivityImpl.getDefaultActivity());
      Map<String, String> credMap = new HashMap<String, String>();
      for (String name : cred.getAttributeNames())
      {
        char[] value = cred.getAttributeValue(name);
        credMap.put(name.toUpperCase(Locale.ROOT), value == null ? null : new String(value));
      }
      return credMap;
    }
    catch (EMCredentialException e)
    {
      throw new CredentialException("Unable to read the connector credential " + credID + ": " + e.getMessage(), e);
    }
  }
}
