/*
 * Stand-in for the web services manager's policy manager client, oracle.wsm.policymanager.IQueryService:
 * the policy manager's query service. The policy manager is a server of the domain that can't be had here. Written from the
 * callers.
 */
package oracle.wsm.policymanager;

public interface IQueryService
{
  boolean areTransactionsSupported();
}
