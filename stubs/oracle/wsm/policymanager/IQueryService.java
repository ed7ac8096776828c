/*
 * Stand-in for the web services manager's policy manager client, oracle.wsm.policymanager.IQueryService:
 * the policy manager's query service. The policy manager is a server of the domain that can't be had here. Written from the
 * callers.
 */
package oracle.wsm.policymanager;

import java.util.List;

import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;

public interface IQueryService
{
  boolean areTransactionsSupported();

  /** The policies stored below the path of the policy store. */
  List<IPolicy> getPolicies(String path) throws Exception;

  /** The assertion templates stored below the path of the policy store. */
  List<IAssertionTemplate> getAssertionTemplates(String path) throws Exception;
}
