package oracle.sysman.ccr.util;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

/**
 * The keystores of trusted certificates that signed components are checked against.
 */
public class TrustedKeystore
{
  private static KeyStore s_instance = null;

  /**
   * The runtime's trusted certificates: the trust store named by javax.net.ssl.trustStore,
   * else the Java runtime's cacerts.
   */
  public static synchronized KeyStore getInstance() throws TrustedKeystoreException
  {
    if (s_instance == null)
    {
      String path = System.getProperty("javax.net.ssl.trustStore");
      if (path == null)
        path = FileSpec.catfile(new String[] {System.getProperty("java.home"), "lib", "security", "cacerts"});
      s_instance = createKeyStore(path);
    }
    return s_instance;
  }

  /**
   * Reads the keystore file at path, of whatever type it is. Only its certificates are
   * wanted, so it is opened without a password.
   */
  public static KeyStore createKeyStore(String path) throws TrustedKeystoreException
  {
    try
    {
      return KeyStore.getInstance(new File(path), (char[]) null);
    }
    catch (IOException e)
    {
      throw new TrustedKeystoreException("Cannot read the trusted keystore " + path, e);
    }
    catch (GeneralSecurityException e)
    {
      throw new TrustedKeystoreException("Cannot open the trusted keystore " + path, e);
    }
  }
}
