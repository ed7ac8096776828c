// Stand-in for the application server's encryption service of a domain
// (weblogic.security.internal.encryption.EncryptionService, not served): AES with the domain's
// key, a fresh initialisation vector leading each encrypted value.
package weblogic.security.internal.encryption;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class EncryptionService
{
  private static final int IV_LENGTH = 16;

  private final SecretKey m_key;

  public EncryptionService(SecretKey key)
  {
    m_key = key;
  }

  byte[] encryptBytes(byte[] clear) throws GeneralSecurityException
  {
    byte[] iv = new byte[IV_LENGTH];
    new SecureRandom().nextBytes(iv);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, m_key, new IvParameterSpec(iv));
    byte[] encrypted = cipher.doFinal(clear);
    byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
    System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
    return result;
  }

  byte[] decryptBytes(byte[] encrypted) throws GeneralSecurityException
  {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(Cipher.DECRYPT_MODE, m_key, new IvParameterSpec(encrypted, 0, IV_LENGTH));
    return cipher.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH);
  }
}
