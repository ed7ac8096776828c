/*
 * Stand-in for the web services manager's policy manager client, oracle.wsm.policymanager.client.QueryServiceDelegate:
 * the typed query service over the remote one that a client looks up in the domain's naming
 * service. The policy manager is a server of the domain that can't be had here; each query is
 * handed on to the remote service. Written from the callers.
 */
package oracle.wsm.policymanager.client;

import java.util.List;

import javax.xml.namespace.QName;

import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IPolicyAttachment;
import oracle.wsm.policymanager.IQueryService;
import oracle.wsm.policymanager.PolicyManagerException;
import oracle.wsm.policymanager.SearchCriteria;
import oracle.wsm.policymanager.internal.IStringQueryService;

public class QueryServiceDelegate implements IQueryService
{
  private final IStringQueryService m_remote;

  public QueryServiceDelegate(IStringQueryService remote)
  {
    m_remote = remote;
  }

  public boolean areTransactionsSupported() throws PolicyManagerException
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

  public IPolicy getPolicy(String name) throws PolicyManagerException
  {
    return m_remote.getPolicy(name);
  }

  public List<IPolicy> searchPolicies(SearchCriteria criteria) throws PolicyManagerException
  {
    return m_remote.searchPolicies(criteria);
  }

  public List<IPolicy> getPolicyVersionHistory(String name) throws PolicyManagerException
  {
    return m_remote.getPolicyVersionHistory(name);
  }

  public IPolicyAttachment getAttachmentByPolicyName(String name) throws PolicyManagerException
  {
    return m_remote.getAttachmentByPolicyName(name);
  }

  public IAssertionTemplate getAssertionTemplate(String name) throws PolicyManagerException
  {
    return m_remote.getAssertionTemplate(name);
  }

  public List<IAssertionTemplate> getAssertionTemplatesByCategory(String path, String category)
    throws PolicyManagerException
  {
    return m_remote.getAssertionTemplatesByCategory(path, category);
  }

  public List<IAssertionTemplate> getAssertionTemplatesByQNameAndAttachTo(QName assertion, String attachTo)
    throws PolicyManagerException
  {
    return m_remote.getAssertionTemplatesByQNameAndAttachTo(assertion, attachTo);
  }
}
