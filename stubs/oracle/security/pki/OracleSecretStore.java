/*
 * Stand-in for the PKI library's OracleSecretStore (oracle.security.pki): the user credentials
 * of a wallet, by map and alias, and its secrets, by alias.
 */
package oracle.security.pki;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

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

  public void setSecret(String alias, char[] secret) throws OracleSecretStoreException
  {
    if (alias == null || secret == null)
      throw new OracleSecretStoreException("alias and secret are needed");
    m_entries.setProperty("secret." + alias, new String(secret));
  }

  public char[] getSecret(String alias) throws OracleSecretStoreException
  {
    String secret = m_entries.getProperty("secret." + alias);
    if (secret == null)
      throw new OracleSecretStoreException("No secret " + alias);
    return secret.toCharArray();
  }

  /** The aliases of the secrets that the store holds. */
  public Enumeration internalAliases() throws OracleSecretStoreException
  {
    Vector aliases = new Vector();
    for (String name : m_entries.stringPropertyNames())
      if (name.startsWith("secret."))
        aliases.add(name.substring("secret.".length()));
    return aliases.elements();
  }
}
