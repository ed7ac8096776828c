package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.param;

/**
 * The parameters of a resource provisioning that the console's pages hand on to one another.
 */
public class CfwResourceProvisionParam
{
  private String m_resourceProviderName;
  private String m_resourceProviderType;
  private boolean m_fromTargetTree;

  public CfwResourceProvisionParam()
  {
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

  /** Whether the provisioning was started from the target tree's menu. */
  public boolean isFromTargetTree()
  {
    return m_fromTargetTree;
  }

  public void setFromTargetTree(boolean fromTargetTree)
  {
    m_fromTargetTree = fromTargetTree;
  }
}
