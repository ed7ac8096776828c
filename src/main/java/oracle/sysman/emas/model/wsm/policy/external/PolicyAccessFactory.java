package oracle.sysman.emas.model.wsm.policy.external;

import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;

/**
 * Gives the policy access of a policy subject of a target: the web services manager's policy
 * services of the server that the subject runs on (BasePolicyAccess).
 */
public class PolicyAccessFactory
{
  private static final PolicyAccessFactory s_instance = new PolicyAccessFactory();

  public static PolicyAccessFactory getInstance()
  {
    return s_instance;
  }

  public PolicyAccess getPolicyAccess(PolicySubjectInfo policySubjectInfo, String targetName, String targetType)
  {
    return new BasePolicyAccess(policySubjectInfo);
  }
}
