package oracle.sysman.emas.model.wsm.policy.external;

import java.util.Map;

import oracle.sysman.emas.model.wsm.policy.EffectivePolicySetInfoTree;
import oracle.sysman.emas.model.wsm.policy.Policy;

/**
 * Access to the policies of one policy subject in the web services manager: the policy sets in
 * effect on it, and the changes of its local policy set (a policy's status, its configuration
 * overrides).
 */
public interface PolicyAccess
{
  void initialize() throws Exception;

  Map<String, EffectivePolicySetInfoTree> getEffectivicePolicySetInfoTreeMap();

  void updatePolicyStatus(String policyName, boolean status) throws Exception;

  void applyConfigOverride(Policy policy) throws Exception;

  void revertConfigOverride(Policy policy);

  boolean isPolicySupportReady();
}
