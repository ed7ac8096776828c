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
}
