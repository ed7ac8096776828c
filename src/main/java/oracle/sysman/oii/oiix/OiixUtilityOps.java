package oracle.sysman.oii.oiix;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utilities of the installer.
 */
public final class OiixUtilityOps
{
  private OiixUtilityOps()
  {
  }

  /** The current time, in a form that can name a file or a directory. */
  public static String getTimeStamp()
  {
    return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
  }
}
