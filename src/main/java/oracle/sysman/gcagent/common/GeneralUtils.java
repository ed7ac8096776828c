package oracle.sysman.gcagent.common;

/**
 * Small checks shared by the agent's classes.
 */
public final class GeneralUtils
{
  private GeneralUtils()
  {
  }

  /**
   * True when both are null or both are equal.
   */
  public static boolean equalOrNull(Object a, Object b)
  {
    return a == null ? b == null : a.equals(b);
  }

  /**
   * The number in the text (trimmed), or the default when there is none or it is not a number.
   */
  public static int parseInt(String value, int defaultValue)
  {
    if (value == null)
      return defaultValue;
    try
    {
      return Integer.parseInt(value.trim());
    }
    catch (NumberFormatException x)
    {
      return defaultValue;
    }
  }

  /**
   * @throws IllegalArgumentException with the message when the argument is null
   */
  public static void checkNullArg(Object arg, String message)
  {
    if (arg == null)
      throw new IllegalArgumentException(message);
  }
}
