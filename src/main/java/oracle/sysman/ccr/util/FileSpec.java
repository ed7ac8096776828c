package oracle.sysman.ccr.util;

import java.io.File;

/**
 * File name helpers.
 */
public class FileSpec
{
  /**
   * Joins path elements with the platform's separator. A null or empty element is left out,
   * so {null, "a.properties"} gives "a.properties" and {"/u01/oh", "sysman"} gives
   * "/u01/oh/sysman".
   */
  public static String catfile(String[] elements)
  {
    StringBuffer path = new StringBuffer();
    for (int i = 0; i < elements.length; i++)
    {
      if (elements[i] == null || elements[i].length() == 0)
        continue;
      if (path.length() > 0 && path.charAt(path.length() - 1) != File.separatorChar)
        path.append(File.separatorChar);
      path.append(elements[i]);
    }
    return path.toString();
  }
}
