package oracle.sysman.emx.signing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Utility class for user-friendly access to methods that encode/decode bytes
 * to/from Base64 character sequences.
 */
public class Base64Util
{
  /** 
   * This method encodes bytes as Base64 ASCII characters. <p>
   * @param bytesIn bytes to be encoded (e.g., a package digest)
   * @return byte string which encodes the input bytes in Base64 characters
   * @exception DataSecurityException if input cannot be encoded
   */
  public static byte[] encodeBase64ByteArray(byte[] bytesIn)
                        throws DataSecurityException
  {
    // Any failure is wrapped with message id DSE_CANNOT_ENCODE_BASE64_ERR, which is looked up in
    // DataSecurityMsg.
    try
    {
      ByteArrayInputStream bin = new ByteArrayInputStream(bytesIn);
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      Base64.encode(bin, bout);
      return bout.toByteArray();
    }
    catch (Exception e)
    {
      throw new DataSecurityException(e, DataSecurityMsg.class.getName(),
                                      "DSE_CANNOT_ENCODE_BASE64_ERR", null);
    }
  }

  /**
   * This method encodes bytes as Base64 ASCII characters. <p>
   * @param bytesIn bytes to be encoded (e.g., a package digest)
   * @return a String which encodes the input bytes in Base64 characters
   * @exception DataSecurityException if input cannot be encoded
   */
  public static String encodeBase64String(byte[] bytesIn)
                       throws DataSecurityException
  {
    try
    {
      byte[] bytesOut = Base64Util.encodeBase64ByteArray(bytesIn);
      // Encoded output is pure ASCII, so UTF-8 decoding maps each byte to one character.
      return new String(bytesOut, "UTF-8");
    }
    catch (Exception e)
    {
      throw new DataSecurityException(e, DataSecurityMsg.class.getName(),
                                      "DSE_CANNOT_ENCODE_BASE64_ERR", null);
    }
  }

  /**
   * This method decodes Base64 ASCII characters into the corresponding bytes.<p>
   * @param bytesIn a byte string which holds the input bytes that encode a
   *                sequence of Base64 characters (e.g., a byte string whose
   *                String representation is "D34fg5T/8qPae")
   * @return the bytes which correspond to the input byte string containing
   *         Base64 ASCII characters
   * @exception DataSecurityException if input cannot be decoded
   */
  public static byte[] decodeBase64ByteArray(byte[] bytesIn)
                        throws DataSecurityException
  {
    try
    {
      ByteArrayInputStream bin = new ByteArrayInputStream(bytesIn);
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      Base64.decode(bin, bout);
      return bout.toByteArray();
    }
    catch (Exception e)
    {
      throw new DataSecurityException(e, DataSecurityMsg.class.getName(),
                                      "DSE_CANNOT_DECODE_BASE64_ERR", null);
    }
  }

  /**
   * This method decodes Base64 ASCII characters into the corresponding bytes.<p>
   * @param stringIn a byte string which holds the input bytes that encode a
   *                sequence of Base64 characters (e.g., a byte string whose
   *                String representation is "D34fg5T/8qPae")
   * @return the bytes which correspond to the input byte string containing
   *         Base64 ASCII characters
   * @exception DataSecurityException if input cannot be decoded
   */
  public static byte[] decodeBase64String(String stringIn)
                       throws DataSecurityException
  {
    try
    {
      // Non-ASCII characters become UTF-8 bytes above 0x7F. check rejects them, so decode skips
      // them.
      byte[] bytesIn = stringIn.getBytes("UTF-8");
      return Base64Util.decodeBase64ByteArray(bytesIn);
    }
    catch (Exception e)
    {
      // A DataSecurityException thrown by decodeBase64ByteArray is caught here and wrapped a
      // second time.
      throw new DataSecurityException(e, DataSecurityMsg.class.getName(),
                                      "DSE_CANNOT_DECODE_BASE64_ERR", null);
    }
  }
}
