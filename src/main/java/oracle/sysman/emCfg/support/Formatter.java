package oracle.sysman.emCfg.support;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String conversions of the configuration support.
 */
public class Formatter
{
  private static final char[] HEX = "0123456789ABCDEF".toCharArray();

  /**
   * Returns the MD5 digest of the string's bytes in the given encoding as 32 upper-case hex
   * digits, the form of a 16-byte GUID.
   */
  public static String normalStringToHexStringMD5(String value, String encoding)
    throws UnsupportedEncodingException, NoSuchAlgorithmException
  {
    byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(encoding));
    StringBuilder hex = new StringBuilder(digest.length * 2);
    for (byte b : digest)
    {
      hex.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
    }
    return hex.toString();
  }
}
