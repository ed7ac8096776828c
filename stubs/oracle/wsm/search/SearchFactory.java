/*
 * Stand-in for the web services manager's oracle.wsm.search.SearchFactory: the usual criteria of a search of the policy manager's store. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.search;

public class SearchFactory
{
  /** The policy of that name (its path below the store's policies). */
  public static SearchCriterion getPolicy(String name)
  {
    return new SearchCriterion(SearchConstants.DOCUMENT_TYPE_POLICIES, name);
  }

  /** The global policy set of that name. */
  public static SearchCriterion getGlobalPolicySet(String name)
  {
    return new SearchCriterion(SearchConstants.DOCUMENT_TYPE_POLICY_SETS, name);
  }

  /** All global policy sets. */
  public static SearchCriterion getGlobalPolicySets()
  {
    return getGlobalPolicySet("*");
  }
}
