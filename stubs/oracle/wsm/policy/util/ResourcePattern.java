/*
 * Stand-in for the web services manager's oracle.wsm.policy.util.ResourcePattern, the resource
 * expressions that a policy set attaches to. Not served by any registry: only the members this
 * project's code calls, written from its callers.
 */
package oracle.wsm.policy.util;

import java.util.Locale;

public class ResourcePattern
{
  /** A term of a resource expression, with its scope (the order in which terms narrow) and label. */
  public enum Term
  {
    DOMAIN(1, "Domain");

    private final int m_scope;
    private final String m_description;

    private Term(int scope, String description)
    {
      m_scope = scope;
      m_description = description;
    }

    public int getScope()
    {
      return m_scope;
    }

    public String getDescription(Locale locale)
    {
      return m_description;
    }
  }
}
