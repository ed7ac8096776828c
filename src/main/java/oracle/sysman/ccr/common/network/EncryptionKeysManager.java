package oracle.sysman.ccr.common.network;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.HashMap;
import java.util.Map;

/**
 * The keys of one keystore file. A key is found by its alias and opened with its key
 * identifier, which is also the keystore's password.
 */
public class EncryptionKeysManager
{
  private static final Map<String, EncryptionKeysManager> s_managers =
    new HashMap<String, EncryptionKeysManager>();

  private final String m_path;

  private EncryptionKeysManager(String path)
  {
    m_path = path;
  }

  public static synchronized EncryptionKeysManager getInstanse(String keystorePath)
  {
    EncryptionKeysManager manager = s_managers.get(keystorePath);
    if (manager == null)
    {
      manager = new EncryptionKeysManager(keystorePath);
      s_managers.put(keystorePath, manager);
    }
    return manager;
  }

  /** The key stored under alias, or null when the keystore holds none there. */
  public Key getPrivateKey(String keyID, String alias) throws KeyStoreException
  {
    char[] password = keyID.toCharArray();
    try
    {
      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
      InputStream in = new FileInputStream(m_path);
      try
      {
        ks.load(in, password);
      }
      finally
      {
        in.close();
      }
      return ks.getKey(alias, password);
    }
    catch (IOException e)
    {
      throw new KeyStoreException("Cannot read keystore " + m_path + ": " + e.getMessage(), e);
    }
    catch (GeneralSecurityException e)
    {
      throw new KeyStoreException("Cannot open key " + alias + " in " + m_path + ": " + e.getMessage(), e);
    }
  }
}
