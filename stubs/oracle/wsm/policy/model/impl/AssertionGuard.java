/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.impl.AssertionGuard: the guard of an assertion held in memory. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model.impl;

import oracle.wsm.policy.model.IAssertionGuard;

public class AssertionGuard implements IAssertionGuard
{
  private String m_resourceMatch;
  private String m_actionMatch;
  private String m_constraintMatch;

  public String getResourceMatch()
  {
    return m_resourceMatch;
  }

  public void setResourceMatch(String match)
  {
    m_resourceMatch = match;
  }

  public String getActionMatch()
  {
    return m_actionMatch;
  }

  public void setActionMatch(String match)
  {
    m_actionMatch = match;
  }

  public String getConstraintMatch()
  {
    return m_constraintMatch;
  }

  public void setConstraintMatch(String match)
  {
    m_constraintMatch = match;
  }
}
