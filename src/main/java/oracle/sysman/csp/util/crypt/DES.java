package oracle.sysman.csp.util.crypt;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The DES engine behind Crypt: it encrypts or decrypts 8-byte blocks in place with an 8-byte
 * key, done with the JDK's DES cipher (ECB, no padding).
 */
public class DES
{
  private byte[] m_key;

  /** Sets the 8-byte key of the following operations. */
  public void setKeys(byte[] key)
  {
    m_key = key.clone();
  }

  /** Forgets the key. */
  public void nullKeys()
  {
    if (m_key != null)
      java.util.Arrays.fill(m_key, (byte) 0);
    m_key = null;
  }

  /** Encrypts the first count 8-byte blocks of data in place. */
  public void desEncryption(byte[] data, int count) throws CryptException
  {
    run(Cipher.ENCRYPT_MODE, data, count);
  }

  /** Decrypts the first count 8-byte blocks of data in place. */
  public void desDecryption(byte[] data, int count) throws CryptException
  {
    run(Cipher.DECRYPT_MODE, data, count);
  }

  private void run(int mode, byte[] data, int count) throws CryptException
  {
    if (m_key == null)
      throw new CryptException("No key is set");
    if (data == null || data.length < count * 8)
      throw new CryptException("The data holds fewer than " + count + " blocks");
    try
    {
      Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
      des.init(mode, new SecretKeySpec(m_key, "DES"));
      des.doFinal(data, 0, count * 8, data, 0);
    }
    catch (GeneralSecurityException e)
    {
      throw new CryptException(e.getMessage());
    }
  }
}
