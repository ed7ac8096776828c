package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.usage;

import java.util.Map;

/**
 * The usage of one member of a resource provider: the member, and the usage of each of its
 * resources by resource name.
 */
public class EntityResourceUsageData
{
  private final String m_entityName;
  private final String m_entityType;
  private Map<String, ResourceUsageData> m_resourceUsageMap;

  public EntityResourceUsageData(String entityName, String entityType)
  {
    m_entityName = entityName;
    m_entityType = entityType;
  }

  public void setResourceUsageMap(Map<String, ResourceUsageData> resourceUsageMap)
  {
    m_resourceUsageMap = resourceUsageMap;
  }
}
