/*
 * Performs Base64 encoding and decoding for in-memory data by running Base64's stream methods
 * between a ByteArrayInputStream and a ByteArrayOutputStream. The String variants convert text
 * with UTF-8 and delegate to the byte-array methods. Every exception, including a
 * NullPointerException from null input, is rethrown as a DataSecurityException with an encode or
 * decode message key and no message arguments.
 */
package oracle.sysman.emSDK.emCLI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import oracle.sysman.emCLI.Base64;
import oracle.sysman.emCLI.DataSecurityMsg;

public class Base64Util
{
  public static byte[] encodeBase64ByteArray(byte[] bytesIn)
    throws DataSecurityException
  {
    try
    {
      // A null bytesIn fails here with a NullPointerException, which the catch below reports as an
      // encode failure.
      ByteArrayInputStream bin = new ByteArrayInputStream(bytesIn);
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      Base64.encode(bin, bout);
      return bout.toByteArray();
    }
    catch (Exception e) {
      throw new DataSecurityException(e, DataSecurityMsg.class.getName(), "DSE_CANNOT_ENCODE_BASE64_ERR", null);
    }
  }

  public static String encodeBase64String(byte[] bytesIn)
    throws DataSecurityException
  {
    try
    {
      byte[] bytesOut = encodeBase64ByteArray(bytesIn);
      // The encoded bytes are turned into text as UTF-8, the same charset decodeBase64String uses
      // in the other direction.
      return new String(bytesOut, "UTF-8");
    }
    catch (Exception e) {
      throw new DataSecurityException(e, DataSecurityMsg.class.getName(), "DSE_CANNOT_ENCODE_BASE64_ERR", null);
    }
  }

  public static byte[] decodeBase64ByteArray(byte[] bytesIn)
    throws DataSecurityException
  {
    try {
      ByteArrayInputStream bin = new ByteArrayInputStream(bytesIn);
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      Base64.decode(bin, bout);
      return bout.toByteArray();
    }
    catch (Exception e) {
      throw new DataSecurityException(e, DataSecurityMsg.class.getName(), "DSE_CANNOT_DECODE_BASE64_ERR", null);
    }
  }

  public static byte[] decodeBase64String(String stringIn)
    throws DataSecurityException
  {
    try
    {
      // A null stringIn throws here, and the catch reports it as a decode error rather than
      // letting the NullPointerException escape.
      byte[] bytesIn = stringIn.getBytes("UTF-8");
      return decodeBase64ByteArray(bytesIn);
    }
    catch (Exception e) {
      throw new DataSecurityException(e, DataSecurityMsg.class.getName(), "DSE_CANNOT_DECODE_BASE64_ERR", null);
    }
  }
}
