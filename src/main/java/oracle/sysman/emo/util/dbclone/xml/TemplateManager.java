package oracle.sysman.emo.util.dbclone.xml;

/**
 * The database versions that the clone templates apply to.
 */
public class TemplateManager
{
  /**
   * Compares two dotted versions ("11.2.0.4.0") number by number; a missing number counts as 0
   * and a part that is not a number as 0. Negative, 0 or positive as the first is lower, equal
   * or higher; a null version is lower than any other.
   */
  public static int compareVersion(String version1, String version2)
  {
    if (version1 == null || version2 == null)
    {
      return version1 == null ? (version2 == null ? 0 : -1) : 1;
    }
    String[] v1 = version1.trim().split("\\.");
    String[] v2 = version2.trim().split("\\.");
    int n = Math.max(v1.length, v2.length);
    for (int i = 0; i < n; i++)
    {
      int a = i < v1.length ? number(v1[i]) : 0;
      int b = i < v2.length ? number(v2[i]) : 0;
      if (a != b)
      {
        return a < b ? -1 : 1;
      }
    }
    return 0;
  }

  private static int number(String part)
  {
    try
    {
      return Integer.parseInt(part.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }
}
