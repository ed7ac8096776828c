/*
 * Finds the JAX-RS application Mbean for a REST_RESOURCE subject, so the inherited handle can fill
 * the Mbean name, server name and resource pattern from it.
 */
package oracle.sysman.emas.model.wsmmt.model.attachment.subject;

import javax.management.ObjectName;

import oracle.sysman.emas.model.wsm.policy.WSMPolicyUtil;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;

public class PolicySubjectBlankMbeanRestResourceStrategy extends BasePolicySubjectPopulateStrategy
{
   public PolicySubjectBlankMbeanRestResourceStrategy(PolicySubjectInfo policySubjectInfo, String targetType,
         String targetName)
   {
      super(policySubjectInfo, targetType, targetName);
      // REST application Mbeans keep the pattern in this attribute, not in
      // PolicySubjectResourcePattern.
      setResourcePatternAttrName("ResourcePattern");
   }

   @Override
   protected ObjectName getMbeanObjectName()
   {
      return WSMPolicyUtil.getJaxRsApplicationMbean(getTargetType(), getTargetName(), getPolicySubjectInfo());
   }

}
