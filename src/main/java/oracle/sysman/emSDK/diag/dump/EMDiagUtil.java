package oracle.sysman.emSDK.diag.dump;

/**
 * Checks of the values that diagnostic dumps put into their queries.
 */
public class EMDiagUtil
{
  /**
   * The value, if it is a RAW value written in hexadecimal (such as a GUID), or null when none is
   * given; otherwise IllegalArgumentException, so that nothing else reaches a query.
   */
  public static String validateRAW(String value)
  {
    if (value == null)
      return null;
    if (value.isEmpty() || (value.length() % 2) != 0 || !value.matches("[0-9A-Fa-f]+"))
      throw new IllegalArgumentException("Not a RAW value: " + value);
    return value;
  }
}
