/*
 * Stand-in for the web services manager's oracle.wsm.policymanager.SearchCriteria: the criteria of a search of the policy manager's query service: the attribute values that the policies must have, and what the results carry. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policymanager;

import java.util.ArrayList;
import java.util.List;

public class SearchCriteria
{
  private final List<Object[]> m_andCriteria = new ArrayList<Object[]>();
  private boolean m_expandAttachTo;
  private boolean m_fetchSubjectCount;
  private boolean m_fetchSlimPolicies;

  /** Adds a value that the attribute must have, to those that all must hold. */
  public void addAndCriteria(IQueryService.Attributes attribute, String value)
  {
    m_andCriteria.add(new Object[] { attribute, value });
  }

  /** Whether the results carry the attachTo values expanded. */
  public void setExpandAttachTo(boolean expandAttachTo)
  {
    m_expandAttachTo = expandAttachTo;
  }

  /** Whether the results carry the number of subjects of each policy. */
  public void setFetchSubjectCount(boolean fetchSubjectCount)
  {
    m_fetchSubjectCount = fetchSubjectCount;
  }

  /** Whether the results are policies without their assertions. */
  public void setfetchSlimPolicies(boolean fetchSlimPolicies)
  {
    m_fetchSlimPolicies = fetchSlimPolicies;
  }
}
