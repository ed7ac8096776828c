/*
 * Stand-in for the web services manager's policy manager client, oracle.wsm.policymanager.IQueryService:
 * the policy manager's query service. The policy manager is a server of the domain that can't be had here. Written from the
 * callers.
 */
package oracle.wsm.policymanager;

import java.util.List;

import javax.xml.namespace.QName;

import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IPolicyAttachment;

public interface IQueryService
{
  boolean areTransactionsSupported() throws PolicyManagerException;

  /** The policies stored below the path of the policy store. */
  List<IPolicy> getPolicies(String path) throws Exception;

  /** The assertion templates stored below the path of the policy store. */
  List<IAssertionTemplate> getAssertionTemplates(String path) throws Exception;

  /** The attributes of a policy that a search names. */
  enum Attributes
  {
    POLICY_ID, POLICY_CATEGORY, POLICY_ATTACHTO
  }

  IPolicy getPolicy(String name) throws PolicyManagerException;

  /** The policies that meet the criteria. */
  List<IPolicy> searchPolicies(SearchCriteria criteria) throws PolicyManagerException;

  /** The earlier versions of the policy, as policies. */
  List<IPolicy> getPolicyVersionHistory(String name) throws PolicyManagerException;

  /** The subjects that the policy is attached to. */
  IPolicyAttachment getAttachmentByPolicyName(String name) throws PolicyManagerException;

  IAssertionTemplate getAssertionTemplate(String name) throws PolicyManagerException;

  List<IAssertionTemplate> getAssertionTemplatesByCategory(String path, String category)
    throws PolicyManagerException;

  /** The templates of assertions of that name that can go in policies attached to attachTo. */
  List<IAssertionTemplate> getAssertionTemplatesByQNameAndAttachTo(QName assertion, String attachTo)
    throws PolicyManagerException;
}
