package oracle.sysman.emInternalSDK.sdkas.general.pojo.app;

import java.util.Collection;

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
}
