/*
 * Stand-in for the web services manager's policy manager client, oracle.wsm.policymanager.client.QueryServiceDelegate:
 * the typed query service over the remote one that a client looks up in the domain's naming
 * service. The policy manager is a server of the domain that can't be had here; each query is
 * handed on to the remote service. Written from the callers.
 */
package oracle.wsm.policymanager.client;

import java.util.List;

import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policymanager.IQueryService;
import oracle.wsm.policymanager.internal.IStringQueryService;

public class QueryServiceDelegate implements IQueryService
{
  private final IStringQueryService m_remote;

  public QueryServiceDelegate(IStringQueryService remote)
  {
    m_remote = remote;
  }

  public boolean areTransactionsSupported()
  {
    return m_remote.areTransactionsSupported();
  }

  public List<IPolicy> getPolicies(String path) throws Exception
  {
    return m_remote.getPolicies(path);
  }

  public List<IAssertionTemplate> getAssertionTemplates(String path) throws Exception
  {
    return m_remote.getAssertionTemplates(path);
  }
}
