/*
 * Stand-in for the security library's Checksum (oracle.security.misc), which is not served.
 * Its callers use MD5 to hide a value and SHA to get it back (decypher(cypher(x)) is x). This
 * stand-in does that with the JDK's AES, keyed by the SHA-256 digest of the key given (of no
 * bytes for null); what it writes can't be read by the library, nor the other way round.
 */
package oracle.security.misc;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Checksum
{
  private Checksum()
  {
  }

  /** The data hidden under the key. */
  public static byte[] MD5(byte[] data, byte[] key) throws GeneralSecurityException
  {
    return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
  }

  /** The data that MD5 hid under the same key. */
  public static byte[] SHA(byte[] data, byte[] key) throws GeneralSecurityException
  {
    return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
  }

  private static Cipher cipher(int mode, byte[] key) throws GeneralSecurityException
  {
    byte[] digest = MessageDigest.getInstance("SHA-256").digest(key == null ? new byte[0] : key);
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
    return cipher;
  }
}
