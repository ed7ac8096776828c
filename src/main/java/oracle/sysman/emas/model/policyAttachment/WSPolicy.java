package oracle.sysman.emas.model.policyAttachment;

import oracle.sysman.emas.model.wsm.policy.external.PolicyAccessUtil;
import oracle.wsm.policy.model.IPolicy;

/**
 * A policy of the web services manager as the attachment pages show it: its name, display name,
 * description, category (type), status, the status of its reference on the subject, the policy set
 * that attaches it, and the manager's policy it stands for.
 */
public class WSPolicy
{
  private IPolicy m_iPolicy;
  private String m_name;
  private String m_displayName;
  private String m_description;
  private String m_type;
  private boolean m_status = true;
  private boolean m_refStatus = true;
  private String m_policySetName;

  public WSPolicy()
  {
  }

  /** The policy for the manager's policy: its name, display name, description, category and status. */
  public WSPolicy(IPolicy iPolicy)
  {
    m_iPolicy = iPolicy;
    m_name = iPolicy.getPolicyName();
    m_displayName = iPolicy.getDisplayName();
    m_description = iPolicy.getDescription(null);
    m_type = iPolicy.getCategory();
    m_status = iPolicy.getStatus() != IPolicy.STATUS.disabled;
  }

  public IPolicy getIPolicy()
  {
    return m_iPolicy;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  /** The policy's category (security, management, ...). */
  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  /** The label of the policy's category, or null when it has none. */
  public String getCategoryDV()
  {
    return m_type == null ? null : PolicyAccessUtil.getCategoryLabelFromCategory(m_type);
  }

  public boolean getStatus()
  {
    return m_status;
  }

  public void setStatus(boolean status)
  {
    m_status = status;
  }

  /** Whether the reference to the policy is enabled on the subject. */
  public boolean getRefStatus()
  {
    return m_refStatus;
  }

  public void setRefStatus(boolean refStatus)
  {
    m_refStatus = refStatus;
  }

  public String getPolicySetName()
  {
    return m_policySetName;
  }

  public void setPolicySetName(String policySetName)
  {
    m_policySetName = policySetName;
  }
}
