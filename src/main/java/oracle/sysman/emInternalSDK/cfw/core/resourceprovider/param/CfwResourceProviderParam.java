package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.param;

import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;

/**
 * The parameters of a resource provider's create or edit flow that the console's pages hand on to
 * one another: the operation, the provider's name and type, and whether the flow was started
 * from the target tree.
 */
public class CfwResourceProviderParam
{
  private OperationContext.OPERATION_TYPE m_operationType;
  private String m_resourceProviderName;
  private String m_resourceProviderType;
  private boolean m_fromTargetTree;

  public OperationContext.OPERATION_TYPE getOperationType()
  {
    return m_operationType;
  }

  public void setOperationType(OperationContext.OPERATION_TYPE operationType)
  {
    m_operationType = operationType;
  }

  public String getResourceProviderName()
  {
    return m_resourceProviderName;
  }

  public void setResourceProviderName(String resourceProviderName)
  {
    m_resourceProviderName = resourceProviderName;
  }

  public String getResourceProviderType()
  {
    return m_resourceProviderType;
  }

  public void setResourceProviderType(String resourceProviderType)
  {
    m_resourceProviderType = resourceProviderType;
  }

  public boolean isFromTargetTree()
  {
    return m_fromTargetTree;
  }

  public void setFromTargetTree(boolean fromTargetTree)
  {
    m_fromTargetTree = fromTargetTree;
  }
}
