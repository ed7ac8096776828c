package oracle.sysman.core.connector.common.util;

import oracle.sysman.emx.signing.Base64Util;
import oracle.sysman.emx.signing.DataSecurityException;

public class EncodeUtils
{

  /**
   * The prefix marks a value as already encoded, so encode and decode both leave a string
   * unchanged when its marking does not match.
   */
  public static final String ENC_PREFIX = "ENC;";

  /**
   * Converts each char of the string into two bytes, high byte first.
   *
   * @param str input string
   * @return array with 2 bytes for each char.
   */
  public static byte[] stringToBytes(final String str)
  {
    final char[] inchar = str.toCharArray();
    final int len = inchar.length;
    final byte[] inbyte = new byte[len * 2];
    int bi = 0;
    for (int ci = 0; ci < len; ci++)
    {
      final byte high = (byte) (inchar[ci] >> 8);
      final byte low = (byte) (inchar[ci] & 0xff);
      inbyte[bi++] = high;
      inbyte[bi++] = low;
    }
    return inbyte;
  }

  /**
   * Each char is cut to its low byte; that is enough for base64 text, which is ASCII.
   */
  public static byte[] stringToByte(final String str)
  {
    final char[] inchar = str.toCharArray();
    final int len = inchar.length;
    final byte[] inbyte = new byte[len];
    for (int i = 0; i < len; i++)
    {
      inbyte[i] = (byte) inchar[i];
    }
    return inbyte;
  }

  /**
   * This method is inverse of stringToBytes
   *
   * @see #stringToBytes(String)
   * @param bytes byte array to be converted
   * @return string from bytes
   */
  public static String bytesToString(final byte[] bytes)
  {
    final StringBuilder buf = new StringBuilder();
    // The loop reads byte pairs; an odd trailing byte is dropped.
    final int len = bytes.length - 1;
    for (int i = 0; i < len; i = i + 2)
    {
      final char high = (char) (bytes[i] & 0xff);
      final char low = (char) (bytes[i + 1] & 0xff);
      final char val = (char) ((char) (high << 8) + low);
      buf.append(val);
    }
    return buf.toString();
  }

  public static String byteToString(final byte[] bytes)
  {
    final StringBuilder buf = new StringBuilder();
    final int len = bytes.length;
    for (int i = 0; i < len; i++)
    {
      // Masking with 0xff maps each byte to a char from 0 to 255, the inverse of stringToByte.
      final char val = (char) ((char) bytes[i] & 0xff);
      buf.append(val);
    }
    return buf.toString();
  }

  /**
   * Encode a string. Convert string to byte array and then base64-encode the
   * byte array.
   *
   * @param str
   *          String to be encoded
   * @return encoded String
   * @throws DataSecurityException
   */
  public static String encode(final String str) throws DataSecurityException
  {

    String result = str;
    // Null input is returned as is, and already-prefixed input is never encoded twice.
    if (str != null && !str.startsWith(ENC_PREFIX))
    {
      final byte[] inbyte = stringToBytes(str);
      final byte[] encoded = Base64Util.encodeBase64ByteArray(inbyte);
      result = ENC_PREFIX + byteToString(encoded);
    }
    return result;
  }

  /**
   * Decode a string. Convert a given string to byte array and then
   * base64-decode the byte array. This method is inverse of encode.
   *
   * @see #encode(String)
   * @param str
   * @return decoded String
   * @throws DataSecurityException
   */

  public static String decode(final String str) throws DataSecurityException
  {
    // Decode the value only if it begins with ENC; indicating
    // that this value is encoded
    String decoded = str;
    // Strings without the ENC; prefix are returned unchanged, so plain values pass straight
    // through.
    if (str != null && str.startsWith(ENC_PREFIX))
    {
      final byte[] inbyte = stringToByte(str.substring(ENC_PREFIX.length()));
      final byte[] decoded_bytes = Base64Util.decodeBase64ByteArray(inbyte);
      decoded = bytesToString(decoded_bytes);
    }
    return decoded;
  }
}
