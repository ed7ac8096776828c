/*
 * Stand-in for the application server's weblogic.security.utils.KeyStoreConstants, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.security.utils;

public interface KeyStoreConstants
{
  String getJavaStandardTrustKeyStoreFileName();
  String KSS_DEMO_TRUST_KEYSTORE_PASSPHRASE = "KSS_DEMO_TRUST_KEYSTORE_PASSPHRASE";
  String getDemoIdentityKeyStoreFileName();
  String getDemoTrustKeyStoreFileName();
}
