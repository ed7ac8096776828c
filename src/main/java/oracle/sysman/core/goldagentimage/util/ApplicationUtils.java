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
}
