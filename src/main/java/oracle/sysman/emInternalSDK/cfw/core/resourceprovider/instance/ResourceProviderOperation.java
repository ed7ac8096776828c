package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance;

import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;

/**
 * An operation (create, update, delete) on a resource provider: the provider and the context of
 * the operation.
 */
public class ResourceProviderOperation
{
  private ResourceProvider m_resourceProvider;
  private OperationContext m_operationContext;

  public ResourceProviderOperation()
  {
  }

  public ResourceProviderOperation(ResourceProvider resourceProvider, OperationContext operationContext)
  {
    m_resourceProvider = resourceProvider;
    m_operationContext = operationContext;
  }

  public ResourceProvider getResourceProvider()
  {
    return m_resourceProvider;
  }

  public OperationContext getOperationContext()
  {
    return m_operationContext;
  }

  /** The summary of the provider that the operation is on. */
  public CfwManagedEntityInfo getSummary()
  {
    return m_resourceProvider.getSummary();
  }
}
