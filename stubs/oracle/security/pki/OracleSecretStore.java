/*
 * Stand-in for the PKI library's OracleSecretStore (oracle.security.pki): the user credentials
 * of a wallet, by map and alias.
 */
package oracle.security.pki;

import java.util.Properties;

public class OracleSecretStore
{
  final Properties m_entries;

  OracleSecretStore(Properties entries)
  {
    m_entries = entries;
  }

  public void createUserCredential(String map, String alias, String user, char[] password) throws OracleSecretStoreException
  {
    if (map == null || alias == null || password == null)
      throw new OracleSecretStoreException("map, alias and password are needed");
    m_entries.setProperty("user." + map + "." + alias, user == null ? "" : user);
    m_entries.setProperty("password." + map + "." + alias, new String(password));
  }

  public char[] getPasswordCredential(String map, String alias) throws OracleSecretStoreException
  {
    String password = m_entries.getProperty("password." + map + "." + alias);
    if (password == null)
      throw new OracleSecretStoreException("No credential " + alias + " in map " + map);
    return password.toCharArray();
  }
}
