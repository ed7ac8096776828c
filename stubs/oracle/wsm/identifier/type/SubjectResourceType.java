/*
 * Stand-in for the web services manager's oracle.wsm.identifier.type.SubjectResourceType, a kind
 * of policy subject (such as a web service endpoint) that a policy set applies to. Not served by
 * any registry: only the members this project's code calls, written from its callers.
 */
package oracle.wsm.identifier.type;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SubjectResourceType
{
  private final String m_typeExpression;
  private final String m_simpleName;
  private final String m_description;

  public SubjectResourceType(String typeExpression, String simpleName, String description)
  {
    m_typeExpression = typeExpression;
    m_simpleName = simpleName;
    m_description = description;
  }

  /** The expression that names the subject type in a policy set. */
  public String getTypeExpression()
  {
    return m_typeExpression;
  }

  public String getSimpleName()
  {
    return m_simpleName;
  }

  public String getDescription(Locale locale)
  {
    return m_description;
  }

  /** The assembly that holds subjects of this kind: the module. */
  public AssemblyResourceType getAssemblyType()
  {
    return new AssemblyResourceType("MODULE");
  }

  /** The names of the resource-pattern terms that scope to the subject itself: its service. */
  public List<String> getExternalTerms()
  {
    return Arrays.asList("SERVICE");
  }
}
