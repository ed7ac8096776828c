package oracle.sysman.emInternalSDK.sdkas.general.pojo.app;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Small helpers of the middleware pages.
 */
public class SDKUtil
{
  private SDKUtil()
  {
  }

  /**
   * True for a null or empty collection.
   */
  public static boolean isEmpty(Collection<?> pCollection)
  {
    return pCollection == null || pCollection.isEmpty();
  }

  /**
   * A set of the given items.
   */
  public static <T> Set<T> newSet(T[] pItems)
  {
    return new HashSet<T>(Arrays.asList(pItems));
  }
}
