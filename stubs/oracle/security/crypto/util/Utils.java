/*
 * Stand-in for the security library's utilities (oracle.security.crypto.util.Utils): Base64
 * encoding of certificates, through the Java runtime's codec (with line breaks, the MIME form).
 * Written from the callers.
 */
package oracle.security.crypto.util;

import java.util.Base64;

public class Utils
{
  public static String toBase64(byte[] data, boolean lineBreaks)
  {
    return lineBreaks ? Base64.getMimeEncoder().encodeToString(data) : Base64.getEncoder().encodeToString(data);
  }

  public static byte[] fromBase64(String data)
  {
    return Base64.getMimeDecoder().decode(data);
  }
}
