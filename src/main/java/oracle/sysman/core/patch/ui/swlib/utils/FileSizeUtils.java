package oracle.sysman.core.patch.ui.swlib.utils;

/**
 * Turns a byte count given as a string into a rounded size with a 1024-based unit.
 */
public class FileSizeUtils
{
  private final static String UNKNOWN_SIZE = "Unknown";
  private static String[] sizeFormats =
  { "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB", "NB", "DB", "Byte(s)" };

  /**
   * Format the size as fo the following patter, "# KB|MB|GB|TB ...".
   *
   * @param size
   * @return
   */
  public static String formatSize(String size)
  {
    if (size == null || "".equals(size))
    {
      return "";
    }

    if (UNKNOWN_SIZE.equalsIgnoreCase(size))
    {
      return "Not Applicable";
    }

    String displaySize = null;
    try
    {
      int digits = 1;
      double sizeNumber = Double.parseDouble(size);

      // Finds the largest power of 1024 not above the size; i equals the unit index plus one, so
      // sizeFormats[i - 1] is the unit for 1024^i, e.g. 1536 gives i = 1 and "1.5 KB".
      int i = sizeFormats.length;
      while (i > 0)
      {
        if (sizeNumber >= Math.pow(1024, i))
        {
          break;
        }
        i--;
      }

      double divider = Math.pow(1024, i);
      // The last entry in sizeFormats is the bytes label, used when the size is below 1024.
      if (i == 0) // Below 1024, show the size in bytes
      {
        displaySize = bdRound((sizeNumber / divider), digits) + " " + sizeFormats[sizeFormats.length - 1];
      }
      else
      {
        displaySize = bdRound((sizeNumber / divider), digits) + " " + sizeFormats[i - 1];
      }
    }
    catch (Exception e)
    {
      // Just give a default value if there's any problem
      displaySize = "";
    }

    return displaySize;
  }

  /**
   * This private method will find and return the given double to provided
   * digits after the decimal point.
   *
   * @param value
   * @param digits
   * @return double
   */
  private static double bdRound(double value, int digits)
  {
    // Rounds half up to the given number of decimals, e.g. 1.46 with one digit gives 1.5.
    double rounder = Math.pow(10, digits);
    return (Math.round(value * rounder) / rounder);
  }
}
