package oracle.sysman.emInternalSDK.cfw.core.common;

import java.util.ArrayList;
import java.util.List;

/**
 * How the cloud framework keeps a list of strings in one column: its items separated by commas.
 */
public class CfwSdkCorePojoUtil
{
  /**
   * The items of the comma-separated string, trimmed; null for null.
   */
  public static List<String> tokenizeString(String value)
  {
    if (value == null)
      return null;
    List<String> items = new ArrayList<String>();
    for (String item : value.split(","))
    {
      if (item.trim().length() > 0)
        items.add(item.trim());
    }
    return items;
  }

  /**
   * The items joined by commas; null for null.
   */
  public static String fetchCommaSepString(List<String> items)
  {
    if (items == null)
      return null;
    StringBuilder sb = new StringBuilder();
    for (String item : items)
    {
      if (sb.length() > 0)
        sb.append(',');
      sb.append(item);
    }
    return sb.toString();
  }
}
