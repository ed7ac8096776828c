package oracle.sysman.emInternalSDK.cfw.core.serviceinstance;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;

/**
 * What a search of service instances is narrowed to: the resource provider whose members they
 * are.
 */
public class CfwServiceInstanceFilterParam
{
  private CfwManagedEntityInfo m_resourceProviderEntity;

  public CfwManagedEntityInfo getResourceProviderEntity()
  {
    return m_resourceProviderEntity;
  }

  public void setResourceProviderEntity(CfwManagedEntityInfo resourceProviderEntity)
  {
    m_resourceProviderEntity = resourceProviderEntity;
  }
}
