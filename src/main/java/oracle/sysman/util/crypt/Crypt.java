package oracle.sysman.util.crypt;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import oracle.sysman.util.jdk.StringUtil;

/**
 * Encrypts small texts, such as proxy credentials, with a password, as the server's other Crypt
 * does: DES block by block, the text padded with zero bytes and the password with spaces to a
 * multiple of 8 bytes, of which the first 8 are the key; the result is hexadecimal text.
 */
public class Crypt
{
  private static final byte ZERO_PAD = (byte) 0;
  private static final byte SPACE_PAD = (byte) 32;

  /** The data encrypted with the password; the data as it is if either is null or empty. */
  public String encrypt(String data, String password)
  {
    if (data == null || data.length() == 0 || password == null)
      return data;
    byte[] bytes = run(Cipher.ENCRYPT_MODE, pad(data.getBytes(), ZERO_PAD), password);
    return StringUtil.byteArrayToAsciiString(bytes);
  }

  /** The data that encrypt gave for the password; the data as it is if either is null or empty. */
  public String decrypt(String data, String password)
  {
    if (data == null || data.length() == 0 || password == null)
      return data;
    byte[] bytes = run(Cipher.DECRYPT_MODE, StringUtil.asciiStringToByteArray(data), password);
    int end = bytes.length;
    while (end > 0 && bytes[end - 1] == ZERO_PAD)
      end--;
    return new String(bytes, 0, end);
  }

  private static byte[] run(int mode, byte[] data, String password)
  {
    try
    {
      byte[] key = Arrays.copyOf(pad(password.getBytes(), SPACE_PAD), 8);
      Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
      des.init(mode, new SecretKeySpec(key, "DES"));
      return des.doFinal(data);
    }
    catch (GeneralSecurityException e)
    {
      throw new IllegalArgumentException("Can't " + (mode == Cipher.ENCRYPT_MODE ? "en" : "de")
                                         + "crypt: " + e.getMessage(), e);
    }
  }

  /** The bytes padded with the pad byte to a multiple of 8, and at least 8. */
  private static byte[] pad(byte[] bytes, byte padByte)
  {
    int length = Math.max(8, (bytes.length + 7) / 8 * 8);
    if (length == bytes.length)
      return bytes;
    byte[] padded = Arrays.copyOf(bytes, length);
    Arrays.fill(padded, bytes.length, length, padByte);
    return padded;
  }
}
