package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;

import java.util.List;
import java.util.Set;

/**
 * An operation (create, update, delete) on a resource provider: the provider and the context of
 * the operation.
 */
public class ResourceProviderOperation
{
  private ResourceProvider m_resourceProvider;
  private OperationContext m_operationContext;
  private Set<CfwManagedEntityInfo> m_membersRemoved;
  private List<Credential> m_credentials;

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

  /** The placement constraints of the provider that the operation is on. */
  public List<PlacementConstraint> getPlacementConstraints()
  {
    return m_resourceProvider.getPlacementConstraints();
  }

  /** The characteristics of the provider that the operation is on. */
  public List<Characteristic> getCharacteristics()
  {
    return m_resourceProvider.getCharacteristics();
  }

  /** The members that the update takes out of the resource provider. */
  public void setMembersRemoved(Set<CfwManagedEntityInfo> membersRemoved)
  {
    m_membersRemoved = membersRemoved;
  }

  /** The credentials that the operation sets on the resource provider; null sets none. */
  public List<Credential> getCredentials()
  {
    return m_credentials;
  }

  public void setCredentials(List<Credential> credentials)
  {
    m_credentials = credentials;
  }
}
