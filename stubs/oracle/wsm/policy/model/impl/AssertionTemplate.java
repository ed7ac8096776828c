/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.impl.AssertionTemplate: an assertion template held in memory. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model.impl;

import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IAssertionTemplate;

public class AssertionTemplate implements IAssertionTemplate
{
  private String m_id;
  private String m_name;
  private String m_description;
  private String m_category;
  private IAssertion m_assertion;

  public String getTemplateId()
  {
    return m_id;
  }

  public void setTemplateId(String value)
  {
    m_id = value;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String value)
  {
    m_name = value;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String value)
  {
    m_description = value;
  }

  public String getCategory()
  {
    return m_category;
  }

  public void setCategory(String value)
  {
    m_category = value;
  }

  public IAssertion getAssertion()
  {
    return m_assertion;
  }

  public void setAssertion(IAssertion value)
  {
    m_assertion = value;
  }
}
