package oracle.sysman.emdrep.jobs.procedure.util;

/**
 * Null-safe string helpers of the procedure framework.
 */
public final class JCLUtil
{
  private JCLUtil()
  {
  }

  /** True when the string is null or has no characters. */
  public static boolean isEmpty(String value)
  {
    return null == value || value.length() == 0;
  }

  /** Returns the string, or the empty string for null. */
  public static String nonNull(String value)
  {
    return null == value ? "" : value;
  }

  /** Compares two strings, two nulls being equal. */
  public static boolean stringEquals(String first, String second)
  {
    return null == first ? null == second : first.equals(second);
  }

  /** Returns the object's hash code, 0 for null. */
  public static int hashCodeNoNull(Object value)
  {
    return null == value ? 0 : value.hashCode();
  }

  /** Fails with the argument's name when a required argument is null. */
  public static void preconditionNotNull(Object value, String name)
  {
    if (null == value)
      throw new IllegalArgumentException(name + " must not be null");
  }
}
