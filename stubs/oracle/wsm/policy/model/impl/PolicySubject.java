/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.impl.PolicySubject: a policy subject held in memory, named by its resource expression. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model.impl;

import oracle.wsm.policy.model.IPolicySubject;

public class PolicySubject implements IPolicySubject
{
  private final String m_resourcePattern;

  public PolicySubject(String resourcePattern)
  {
    m_resourcePattern = resourcePattern;
  }

  public String getResourcePattern()
  {
    return m_resourcePattern;
  }
}
