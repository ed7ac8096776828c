package oracle.sysman.oii.oiix;

/**
 * Path operations of the installer.
 */
public final class OiixPathOps
{
  private OiixPathOps()
  {
  }

  /**
   * The standard form of a path: '/' as its separator (a '\' becomes '/'), no repeated separators
   * (but the two of a leading UNC '//'), and no trailing separator but the root's.
   */
  public static String getStandardForm(String path)
  {
    if (path == null)
      return null;
    String p = path.replace('\\', '/');
    boolean unc = p.startsWith("//");
    while (p.contains("//"))
      p = p.replace("//", "/");
    if (unc)
      p = "/" + p;
    while (p.length() > 1 && p.endsWith("/") && !(p.length() == 3 && p.charAt(1) == ':'))
      p = p.substring(0, p.length() - 1);
    return p;
  }

  /**
   * The folder that holds the path (in its standard form): all before its last separator, the
   * root for a file at the root, null for a path without a separator.
   */
  public static String getParentDir(String path)
  {
    String p = getStandardForm(path);
    if (p == null)
      return null;
    int last = p.lastIndexOf('/');
    if (last < 0)
      return null;
    return last == 0 ? "/" : p.substring(0, last);
  }
}
