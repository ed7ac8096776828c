/*
 * Stand-in for the web services manager's oracle.wsm.identifier.type.AssemblyResourceType, the
 * assembly (module) that holds a kind of policy subject. Not served by any registry: only the
 * members this project's code calls, written from its callers.
 */
package oracle.wsm.identifier.type;

import java.util.Arrays;
import java.util.List;

public class AssemblyResourceType
{
  private final List<String> m_externalTerms;

  public AssemblyResourceType(String... externalTerms)
  {
    m_externalTerms = Arrays.asList(externalTerms);
  }

  /** The names of the resource-pattern terms (ResourcePattern.Term) that scope to the assembly. */
  public List<String> getExternalTerms()
  {
    return m_externalTerms;
  }
}
