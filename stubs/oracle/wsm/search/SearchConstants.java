/*
 * Stand-in for the web services manager's oracle.wsm.search.SearchConstants: the document types of the policy manager's store that a search names. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.search;

public class SearchConstants
{
  public static final String DOCUMENT_TYPE_POLICIES = "policies";
  public static final String DOCUMENT_TYPE_POLICY_SETS = "policysets";
  public static final String DOCUMENT_TYPE_MODEL = "model";
}
