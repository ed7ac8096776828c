package oracle.sysman.emSDK.core.uifwk.pojo.util;

/**
 * Collection helpers of the console's user interface framework.
 */
public final class SDKUtil
{
  private SDKUtil()
  {
  }

  /** A new, empty multimap. */
  public static <K, V> MultiMap<K, V> newMultiMap()
  {
    return new MultiMap<K, V>();
  }
}
