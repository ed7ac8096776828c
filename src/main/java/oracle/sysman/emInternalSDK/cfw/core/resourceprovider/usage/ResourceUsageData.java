package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.usage;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * The usage of one resource of a member (its CPU, memory, service instances): the most it may
 * use and what it uses now, in the unit given, and the label of the resource.
 */
public class ResourceUsageData
{
  private final String m_resourceName;
  private final String m_maxValue;
  private final String m_currentValue;
  private final String m_unit;
  private LocalizableString m_resourceDisplayName;

  public ResourceUsageData(String resourceName, String maxValue, String currentValue, String unit)
  {
    m_resourceName = resourceName;
    m_maxValue = maxValue;
    m_currentValue = currentValue;
    m_unit = unit;
  }

  public void setResourceDisplayName(LocalizableString resourceDisplayName)
  {
    m_resourceDisplayName = resourceDisplayName;
  }
}
