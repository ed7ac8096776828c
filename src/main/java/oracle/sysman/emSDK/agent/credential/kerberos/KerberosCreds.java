/*
 * Turns a stored credential into a Kerberos principal with either a password or a keytab path,
 * choosing by the credential type. Only the two named types are accepted; any other type, or a
 * missing user name or keytab, fails with KerberosCacheException. Of the three fields, only the
 * principal has a getter.
 */
package oracle.sysman.emSDK.agent.credential.kerberos;

import java.util.Properties;

import oracle.sysman.emSDK.agent.credential.Credential;

/**
 * The Kerberos principal of a database credential, with its password (DBKerberosCreds) or its
 * keytab file (DBKerberosKeytabCreds).
 */
public class KerberosCreds
{
  private final String principal;
  private final String password;
  private final String keytab;

  private KerberosCreds(String principal, String password, String keytab)
  {
    this.principal = principal;
    this.password = password;
    this.keytab = keytab;
  }

  public static KerberosCreds buildFromCredential(Credential credential) throws KerberosCacheException
  {
    Properties props = credential.getProperties();
    // The password type checks only the user name; a missing password stays null.
    if ("DBKerberosCreds".equals(credential.getCredentialType()))
    {
      String user = props.getProperty("DBKerberosUserName");
      if (user == null || user.isEmpty())
        throw new KerberosCacheException("Kerberos user name is missing");
      return new KerberosCreds(user, props.getProperty("DBKerberosPassword"), null);
    }
    if ("DBKerberosKeytabCreds".equals(credential.getCredentialType()))
    {
      String user = props.getProperty("DBKerberosKeytabUserName");
      String keytab = props.getProperty("DBKerberosKeytab");
      // The keytab type needs both its user name and its keytab path, and an empty string counts
      // as missing just as null does.
      if (user == null || user.isEmpty() || keytab == null || keytab.isEmpty())
        throw new KerberosCacheException("Kerberos user name or keytab is missing");
      return new KerberosCreds(user, null, keytab);
    }
    // A credential of any other type cannot be used for Kerberos, so it fails here.
    throw new KerberosCacheException("Not a Kerberos credential: " + credential.getCredentialType());
  }

  public String getPrincipal()
  {
    return principal;
  }
}
