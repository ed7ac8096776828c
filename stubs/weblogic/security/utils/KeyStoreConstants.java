/*
 * Stand-in for the application server's weblogic.security.utils.KeyStoreConstants, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.security.utils;

import java.io.File;

public class KeyStoreConstants
{
  public static final String KSS_DEMO_TRUST_KEYSTORE_PASSPHRASE = "KSS_DEMO_TRUST_KEYSTORE_PASSPHRASE";

  /** The trust keystore of the Java runtime itself. */
  public static String getJavaStandardTrustKeyStoreFileName()
  {
    return System.getProperty("java.home") + File.separator + "lib" + File.separator + "security"
      + File.separator + "cacerts";
  }

  /** The demonstration identity keystore of a server (a JKS file). */
  public static String getDemoIdentityKeyStoreFileName()
  {
    return "DemoIdentity.jks";
  }

  /** The demonstration trust keystore of a server (a JKS file). */
  public static String getDemoTrustKeyStoreFileName()
  {
    return "DemoTrust.jks";
  }
}
