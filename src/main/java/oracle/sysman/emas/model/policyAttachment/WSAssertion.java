package oracle.sysman.emas.model.policyAttachment;

import oracle.wsm.policy.model.IAssertion;

/**
 * An assertion of a policy as the attachment pages show it in the policy's tree: its name,
 * element name, category, whether it is silent and enforced, the kind of tree node it is (1: an
 * assertion of the policy, 2: an assertion inside another, 5: an "Or"), and its parent (the policy
 * or the assertion it is in).
 */
public class WSAssertion
{
  private final IAssertion m_iAssertion;
  private Object m_parent;
  private String m_name;
  private String m_localQName;
  private String m_category;
  private boolean m_isSilent;
  private boolean m_isEnforced;
  private int m_nodeType;

  public WSAssertion(IAssertion iAssertion)
  {
    m_iAssertion = iAssertion;
  }

  public IAssertion getIAssertion()
  {
    return m_iAssertion;
  }

  /** The policy (a WSPolicy) or the WSAssertion it is in. */
  public Object getParent()
  {
    return m_parent;
  }

  public void setParent(WSPolicy parent)
  {
    m_parent = parent;
  }

  public void setParent(WSAssertion parent)
  {
    m_parent = parent;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getLocalQName()
  {
    return m_localQName;
  }

  public void setLocalQName(String localQName)
  {
    m_localQName = localQName;
  }

  public String getCategory()
  {
    return m_category;
  }

  public void setCategory(String category)
  {
    m_category = category;
  }

  public boolean getIsSilent()
  {
    return m_isSilent;
  }

  public void setIsSilent(boolean isSilent)
  {
    m_isSilent = isSilent;
  }

  public boolean getIsEnforced()
  {
    return m_isEnforced;
  }

  public void setIsEnforced(boolean isEnforced)
  {
    m_isEnforced = isEnforced;
  }

  public int getNodeType()
  {
    return m_nodeType;
  }

  public void setNodeType(int nodeType)
  {
    m_nodeType = nodeType;
  }
}
