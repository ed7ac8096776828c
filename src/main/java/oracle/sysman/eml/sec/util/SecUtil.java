package oracle.sysman.eml.sec.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oracle.sysman.util.jdk.StringUtil;

/**
 * Digests of the console's security pages, such as the hashes under which registration passwords
 * are kept: the digest of the text's UTF-8 bytes, in hexadecimal.
 */
public class SecUtil
{
  private SecUtil()
  {
  }

  public static String getMD5Str(String text)
  {
    return digest("MD5", text);
  }

  public static String getSHA256Str(String text)
  {
    return digest("SHA-256", text);
  }

  private static String digest(String algorithm, String text)
  {
    try
    {
      byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
      return StringUtil.byteArrayToAsciiString(hash);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
