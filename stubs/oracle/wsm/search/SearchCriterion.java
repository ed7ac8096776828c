/*
 * Stand-in for the web services manager's oracle.wsm.search.SearchCriterion: one criterion of a search of the policy manager's store: the documents of a type whose name matches (* any). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.search;

public class SearchCriterion
{
  private final String m_type;
  private final String m_name;

  public SearchCriterion(String documentType, String name)
  {
    m_type = documentType;
    m_name = name;
  }

  public String getType()
  {
    return m_type;
  }

  public String getName()
  {
    return m_name;
  }

  /** The criterion in the search language of the store: TYPE:NAME. */
  public String getString()
  {
    return m_type + ":" + m_name;
  }
}
