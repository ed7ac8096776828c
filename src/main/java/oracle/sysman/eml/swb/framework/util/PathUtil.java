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

  /**
   * @return the extension of the file's name (after its last '.'), or an empty
   *         string when it has none; null for null
   */
  public static String getExtension(String fullPath)
  {
    String name = getFileName(fullPath);
    if (name == null)
    {
      return null;
    }
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot + 1);
  }

  /**
   * @return the path of the file fileName in the folder filePath, joined with
   *         the folder's own separator ('/' unless it uses only '\')
   */
  public static String getFullPath(String filePath, String fileName)
  {
    if (filePath == null || filePath.length() == 0)
    {
      return fileName;
    }
    char sep = filePath.indexOf('/') < 0 && filePath.indexOf('\\') >= 0 ? '\\' : '/';
    if (filePath.charAt(filePath.length() - 1) == sep)
    {
      return filePath + fileName;
    }
    return filePath + sep + fileName;
  }

  private static int lastSeparator(String fullPath)
  {
    return Math.max(fullPath.lastIndexOf('/'), fullPath.lastIndexOf('\\'));
  }
}
