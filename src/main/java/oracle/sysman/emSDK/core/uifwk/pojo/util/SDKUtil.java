package oracle.sysman.emSDK.core.uifwk.pojo.util;

import java.util.List;

/**
 * Small helpers of the UI framework's plain-Java models and collections.
 */
public class SDKUtil
{
  /**
   * True when the string is null or has no characters.
   */
  public static boolean isEmpty(String s)
  {
    return s == null || s.length() == 0;
  }

  /** A new, empty multimap. */
  public static <K, V> MultiMap<K, V> newMultiMap()
  {
    return new MultiMap<K, V>();
  }

  /** The strings with the separator between them; null gives null. */
  public static String join(List<String> items, String separator)
  {
    return items == null ? null : String.join(separator, items);
  }
}
