/*
 * Stand-in for the web services manager's policy manager client, oracle.wsm.policymanager.IUpdateService:
 * the policy manager's update service. The policy manager is a server of the domain that can't be had here. Written from the
 * callers.
 */
package oracle.wsm.policymanager;

import java.util.List;

import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;

public interface IUpdateService
{
  boolean areTransactionsSupported() throws PolicyManagerException;

  /** Stores the new policy; the stored policy. */
  IPolicy createPolicy(IPolicy policy) throws PolicyManagerException;

  /** Stores the policy as its next version; the stored policy. */
  IPolicy updatePolicy(IPolicy policy) throws PolicyManagerException;

  void deletePolicy(IPolicy policy) throws PolicyManagerException;

  /** Deletes those versions of the policy. */
  void deletePolicyVersions(String name, List<Long> versions) throws PolicyManagerException;

  /** Makes that earlier version of the policy its current one; the policy as it now stands. */
  IPolicy promotePolicyToTip(String name, long version) throws PolicyManagerException;

  IAssertionTemplate createAssertionTemplate(IAssertionTemplate template) throws PolicyManagerException;

  IAssertionTemplate updateAssertionTemplate(IAssertionTemplate template) throws PolicyManagerException;

  void deleteAssertionTemplate(IAssertionTemplate template) throws PolicyManagerException;
}
