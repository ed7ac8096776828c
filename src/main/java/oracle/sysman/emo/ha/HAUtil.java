package oracle.sysman.emo.ha;

/**
 * Utilities of the high availability pages.
 */
public class HAUtil
{
  /** Whether the value is null or blank. */
  public static boolean checkEmpty(String value)
  {
    return value == null || value.trim().length() == 0;
  }
}
