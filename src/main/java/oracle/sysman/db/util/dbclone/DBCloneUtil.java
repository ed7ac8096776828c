package oracle.sysman.db.util.dbclone;

/**
 * Helpers of the database clone pages; the paths, names, credentials and databases of a clone
 * are those of oracle.sysman.emo.util.dbclone.DBCloneUtil.
 */
public class DBCloneUtil extends oracle.sysman.emo.util.dbclone.DBCloneUtil
{
  /**
   * The path without its trailing slashes or backslashes ("/u01/home/" gives "/u01/home"); a
   * root path ("/") and null stay as they are.
   */
  public static String rmEndingSlash(String path)
  {
    if (path == null)
      return null;
    String result = path;
    while (result.length() > 1 && (result.endsWith("/") || result.endsWith("\\")))
      result = result.substring(0, result.length() - 1);
    return result;
  }
}
