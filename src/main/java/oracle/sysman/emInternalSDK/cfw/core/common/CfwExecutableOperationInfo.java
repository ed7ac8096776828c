package oracle.sysman.emInternalSDK.cfw.core.common;

import java.io.Serializable;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;

/**
 * What an executable of the cloud framework is run or configured for: the operation, the kind of
 * entity, the service action, the service's characteristics and those that choose the resource
 * provider, the service instance it works on, and whether its configuration is kept in the
 * repository.
 */
public class CfwExecutableOperationInfo implements Serializable
{
  private final OperationContext.OPERATION_TYPE m_opType;
  private final CfwEntityType m_entityType;
  private final RequestActionSummary m_serviceAction;
  private final List<Characteristic> m_serviceCharacteristics;
  private ResourceProviderLookupCharacteristics m_providerCharacteristics;
  private CfwManagedEntityInfo m_serviceInstance;
  private boolean m_persistConfig = true;

  public CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE opType, CfwEntityType entityType,
                                    List<Characteristic> serviceCharacteristics,
                                    ResourceProviderLookupCharacteristics providerCharacteristics)
  {
    this(opType, entityType, null, serviceCharacteristics, providerCharacteristics);
  }

  public CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE opType, CfwEntityType entityType,
                                    RequestActionSummary serviceAction,
                                    List<Characteristic> serviceCharacteristics,
                                    ResourceProviderLookupCharacteristics providerCharacteristics)
  {
    m_opType = opType;
    m_entityType = entityType;
    m_serviceAction = serviceAction;
    m_serviceCharacteristics = serviceCharacteristics;
    m_providerCharacteristics = providerCharacteristics;
  }

  public OperationContext.OPERATION_TYPE getOpType()
  {
    return m_opType;
  }

  public CfwEntityType getEntityType()
  {
    return m_entityType;
  }

  public RequestActionSummary getServiceAction()
  {
    return m_serviceAction;
  }

  public List<Characteristic> getServiceCharacteristics()
  {
    return m_serviceCharacteristics;
  }

  public ResourceProviderLookupCharacteristics getProviderCharacteristics()
  {
    return m_providerCharacteristics;
  }

  public void setProviderCharacteristics(ResourceProviderLookupCharacteristics providerCharacteristics)
  {
    m_providerCharacteristics = providerCharacteristics;
  }

  public CfwManagedEntityInfo getServiceInstance()
  {
    return m_serviceInstance;
  }

  public void setServiceInstance(CfwManagedEntityInfo serviceInstance)
  {
    m_serviceInstance = serviceInstance;
  }

  /**
   * Whether the configuration built for the operation is saved in the repository; true unless
   * set otherwise.
   */
  public boolean isPersistConfig()
  {
    return m_persistConfig;
  }

  public void setPersistConfig(boolean persistConfig)
  {
    m_persistConfig = persistConfig;
  }
}
