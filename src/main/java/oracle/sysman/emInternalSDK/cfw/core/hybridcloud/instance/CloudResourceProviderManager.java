package oracle.sysman.emInternalSDK.cfw.core.hybridcloud.instance;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;

/**
 * The resource providers of the public cloud: a data center of an identity domain is a resource
 * provider.
 */
public interface CloudResourceProviderManager extends ResourceProviderManager
{
  /**
   * Makes the data center's resource provider, unless there is one of the name and type.
   */
  void createDataCenter(String targetName, String targetType) throws CfwException;

  ResourceProvider getResourceProviderDetail(String targetName, String targetType) throws CfwException;
}
