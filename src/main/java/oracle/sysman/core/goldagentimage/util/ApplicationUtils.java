package oracle.sysman.core.goldagentimage.util;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Helpers of the gold agent image pages.
 */
public class ApplicationUtils
{
  private ApplicationUtils()
  {
  }

  /**
   * The name of a job of the image operation (CREATE, UPDATE, UNSUBSCRIBE, ...) when the user
   * gives none: GOLDAGENTIMAGE_, the operation and the time, e.g.
   * GOLDAGENTIMAGE_UPDATE_2024_01_05_14_03_09_123.
   */
  public static String defaultJobName(String operation)
  {
    String time = new Timestamp(new Date().getTime()).toString().replaceAll("[ :.-]", "_");
    return "GOLDAGENTIMAGE_" + operation + "_" + time;
  }

  /**
   * The unique id of an image version, from its name: the MD5 digest of the name's UTF-8 bytes,
   * 32 upper-case hexadecimal digits, the form of a GUID.
   */
  public static String getDigest(String name)
  {
    try
    {
      byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest)
        hex.append(String.format("%02X", b));
      return hex.toString();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }
}
