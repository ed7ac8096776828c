/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.impl.Policy: a policy held in memory, as the policy reader builds it. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IVersionInfo;

public class Policy implements IPolicy
{
  private String m_name;
  private String m_id;
  private String m_category;
  private STATUS m_status = STATUS.enabled;
  private String m_attachTo;
  private String m_localOptimization;
  private String m_displayName;
  private String m_description;
  private List<IAssertion> m_assertions = new ArrayList<IAssertion>();
  private int m_subjectCount;
  private IVersionInfo m_versionInfo;

  public String getPolicyName()
  {
    return m_name;
  }

  public void setPolicyName(String name)
  {
    m_name = name;
  }

  public String getPolicyId()
  {
    return m_id;
  }

  public void setPolicyId(String id)
  {
    m_id = id;
  }

  public String getCategory()
  {
    return m_category;
  }

  public void setCategory(String category)
  {
    m_category = category;
  }

  public STATUS getStatus()
  {
    return m_status;
  }

  public void setStatus(STATUS status)
  {
    m_status = status;
  }

  public String getAttachTo()
  {
    return m_attachTo;
  }

  public void setAttachTo(String attachTo)
  {
    m_attachTo = attachTo;
  }

  public String getLocalOptimization()
  {
    return m_localOptimization;
  }

  public void setLocalOptimization(String localOptimization)
  {
    m_localOptimization = localOptimization;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  /** The description; one text for every locale. */
  public String getDescription(Locale locale)
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  /** The live list of the policy's top assertions. */
  public List<IAssertion> getAssertions()
  {
    return m_assertions;
  }

  /** Puts the list in place of the policy's assertions. */
  public void setAssertions(List<IAssertion> assertions)
  {
    m_assertions = assertions;
  }

  public void addAssertion(IAssertion assertion)
  {
    m_assertions.add(assertion);
  }

  public int getSubjectCount()
  {
    return m_subjectCount;
  }

  public void setSubjectCount(int subjectCount)
  {
    m_subjectCount = subjectCount;
  }

  public IVersionInfo getVersionInfo()
  {
    return m_versionInfo;
  }

  public void setVersionInfo(IVersionInfo versionInfo)
  {
    m_versionInfo = versionInfo;
  }
}
