package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.usage;

import java.util.Map;

/**
 * The usage of a resource provider's members: the provider, and each member's usage by member name.
 */
public class ResourceProviderUsageData
{
  private final String m_resourceProviderName;
  private final String m_resourceProviderType;
  private Map<String, EntityResourceUsageData> m_resourceProviderUsageMap;

  public ResourceProviderUsageData(String resourceProviderName, String resourceProviderType)
  {
    m_resourceProviderName = resourceProviderName;
    m_resourceProviderType = resourceProviderType;
  }

  public void setResourceProviderUsageMap(Map<String, EntityResourceUsageData> resourceProviderUsageMap)
  {
    m_resourceProviderUsageMap = resourceProviderUsageMap;
  }
}
