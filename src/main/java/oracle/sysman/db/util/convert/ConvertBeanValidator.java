package oracle.sysman.db.util.convert;

import java.math.BigInteger;

/**
 * Checks of the values entered on the conversion pages.
 */
public class ConvertBeanValidator
{
  private static final BigInteger MAX_BIGINT = BigInteger.valueOf(Long.MAX_VALUE);

  /**
   * Whether the whole number is greater than the largest integer the database's sizes take (a
   * signed 64-bit integer); false for text that is not a whole number.
   */
  public static boolean isGreaterThanMaxBigInt(String value)
  {
    try
    {
      return new BigInteger(value.trim()).compareTo(MAX_BIGINT) > 0;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }
}
