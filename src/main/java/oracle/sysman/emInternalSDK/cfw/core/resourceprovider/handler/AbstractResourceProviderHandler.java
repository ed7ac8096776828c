package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler;

import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;

/**
 * The resource provider handler of a resource provider type: the console asks it for the region
 * that lists the type's providers. This base has no such region.
 */
public abstract class AbstractResourceProviderHandler implements Handler
{
  /**
   * The task flow of the page region that lists the providers of the type; null when the type has
   * none and the common listing is shown.
   */
  public String getRsrcProvListingPageTaskFlowId(String resourceProviderType)
  {
    return null;
  }

  /**
   * The title of that region; null when the type has no region of its own.
   */
  public String getRsrcProvListingPageTitle(String resourceProviderType)
  {
    return null;
  }
}
