/*
 * Builds key-store and trust-store settings for a database connection over TCPS. isTCPS checks the
 * connect descriptor. The two getters build key and trust credentials from the first DBPkiCreds
 * credential. getSecureConnProps then turns these into javax.net.ssl properties.
 */
package oracle.sysman.emSDK.agent.sql;

import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.credential.pkicreds.PKIKeyCreds;
import oracle.sysman.emSDK.agent.credential.pkicreds.PKITrustCreds;

/**
 * Settings of a secure (TCPS) database connection. The wallet of a DBPkiCreds credential serves
 * as the connection's key store and trust store.
 */
public final class SecureSqlConnUtil
{
  private static final String PKI_CRED_TYPE = "DBPkiCreds";

  private SecureSqlConnUtil()
  {
  }

  /**
   * True when the connect descriptor asks for the TCPS protocol.
   */
  public static boolean isTCPS(String connDesc)
  {
    // Whitespace is removed and the text upper-cased first, so "(protocol = tcps)" matches just as
    // "(PROTOCOL=TCPS)" does.
    return connDesc != null && connDesc.replaceAll("\\s", "").toUpperCase().contains("(PROTOCOL=TCPS)");
  }

  private static Properties pkiProperties(Map<String, Credential> credentials)
  {
    if (credentials == null)
      return null;
    // Follows the map's iteration order, so with several DBPkiCreds entries the first one found
    // wins; null entries are skipped.
    for (Credential c : credentials.values())
    {
      if (c != null && PKI_CRED_TYPE.equals(c.getCredentialType()))
        return c.getProperties();
    }
    return null;
  }

  public static PKIKeyCreds getPKIKeyCreds(Map<String, Credential> credentials)
  {
    Properties p = pkiProperties(credentials);
    // Null when there is no DBPkiCreds credential; any of the three wallet properties may itself
    // be null if it is absent.
    return (p == null) ? null : new PKIKeyCreds(p.getProperty("DBPkiUserWallet"), p.getProperty("DBPkiUserWalletType"),
                                                p.getProperty("DBPkiUserWalletPassword"));
  }

  public static PKITrustCreds getPKITrustCreds(Map<String, Credential> credentials)
  {
    Properties p = pkiProperties(credentials);
    return (p == null) ? null : new PKITrustCreds(p.getProperty("DBPkiUserWallet"), p.getProperty("DBPkiUserWalletType"),
                                                  p.getProperty("DBPkiUserWalletPassword"));
  }

  /**
   * The key store and trust store settings of a TCPS connection; empty when it is not TCPS.
   */
  public static Properties getSecureConnProps(boolean isTCPS, Properties request, PKIKeyCreds keyCreds,
                                              PKITrustCreds trustCreds, TargetID targetId)
  {
    Properties props = new Properties();
    // A connection that is not TCPS gets an empty set, whatever credentials are passed.
    if (!isTCPS)
      return props;
    // Properties cannot hold null values, so each setting is added only when present; a store
    // without a location gets none of its settings.
    if (keyCreds != null && keyCreds.getLocation() != null)
    {
      props.setProperty("javax.net.ssl.keyStore", keyCreds.getLocation());
      if (keyCreds.getType() != null)
        props.setProperty("javax.net.ssl.keyStoreType", keyCreds.getType());
      if (keyCreds.getPassword() != null)
        props.setProperty("javax.net.ssl.keyStorePassword", keyCreds.getPassword());
    }
    if (trustCreds != null && trustCreds.getLocation() != null)
    {
      props.setProperty("javax.net.ssl.trustStore", trustCreds.getLocation());
      if (trustCreds.getType() != null)
        props.setProperty("javax.net.ssl.trustStoreType", trustCreds.getType());
      if (trustCreds.getPassword() != null)
        props.setProperty("javax.net.ssl.trustStorePassword", trustCreds.getPassword());
    }
    return props;
  }
}
