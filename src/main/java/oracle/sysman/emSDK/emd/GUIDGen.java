package oracle.sysman.emSDK.emd;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives a GUID from a text: the MD5 digest of its UTF-8 bytes as 32 upper-case hex digits, so
 * the same text always gives the same GUID, such as a composite key's or a job's.
 */
public final class GUIDGen
{
  private GUIDGen()
  {
  }

  public static String generateGUID(String text)
  {
    MessageDigest md5;
    try
    {
      md5 = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
    StringBuilder guid = new StringBuilder(32);
    for (byte b : md5.digest(text.getBytes(StandardCharsets.UTF_8)))
      guid.append(String.format("%02X", b));
    return guid.toString();
  }
}
