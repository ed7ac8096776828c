/*
 * Stand-in for the web services manager's oracle.wsm.identifier.type.TopologyResourceType, a level
 * of the domain's topology (such as an application) that a policy set can be scoped to. Not served
 * by any registry: only the members this project's code calls, written from its callers.
 */
package oracle.wsm.identifier.type;

import java.util.Arrays;
import java.util.List;

public class TopologyResourceType implements Comparable<TopologyResourceType>
{
  private final String m_simpleName;
  private final List<String> m_externalTerms;

  public TopologyResourceType(String simpleName, String... externalTerms)
  {
    m_simpleName = simpleName;
    m_externalTerms = Arrays.asList(externalTerms);
  }

  public String getSimpleName()
  {
    return m_simpleName;
  }

  /** The names of the resource-pattern terms (ResourcePattern.Term) that scope to this level. */
  public List<String> getExternalTerms()
  {
    return m_externalTerms;
  }

  public int compareTo(TopologyResourceType other)
  {
    return m_simpleName.compareTo(other.m_simpleName);
  }
}
