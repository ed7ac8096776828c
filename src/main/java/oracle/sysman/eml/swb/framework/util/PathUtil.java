package oracle.sysman.eml.swb.framework.util;

/**
 * Splits the full path of a diagnostic file into its folder and its name. The
 * paths come from the agent's host, so both '/' and '\' separate folders.
 */
public class PathUtil
{
  /**
   * @return the folder part of fullPath (without the last separator), or an
   *         empty string when it has no folder; null for null
   */
  public static String getFilePath(String fullPath)
  {
    if (fullPath == null)
    {
      return null;
    }
    int sep = lastSeparator(fullPath);
    return sep < 0 ? "" : fullPath.substring(0, sep);
  }

  /**
   * @return the name part of fullPath (after the last separator); null for null
   */
  public static String getFileName(String fullPath)
  {
    if (fullPath == null)
    {
      return null;
    }
    return fullPath.substring(lastSeparator(fullPath) + 1);
  }

  private static int lastSeparator(String fullPath)
  {
    return Math.max(fullPath.lastIndexOf('/'), fullPath.lastIndexOf('\\'));
  }
}
