/*
 * Finds the WebLogic client port Mbean for a WS_CLIENT subject, so the inherited handle can fill
 * the Mbean name, server name and resource pattern from it.
 */
package oracle.sysman.emas.model.wsmmt.model.attachment.subject;

import javax.management.ObjectName;

import oracle.sysman.emas.model.wsm.policy.WSMPolicyUtil;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;

public class PolicySubjectBlankMbeanWLSClientStrategy extends BasePolicySubjectPopulateStrategy
{
   public PolicySubjectBlankMbeanWLSClientStrategy(
         PolicySubjectInfo policySubjectInfo, String targetType,
         String targetName)
   {
      super(policySubjectInfo, targetType, targetName);
      // The inherited handle reads the resource pattern from this attribute, which the WebLogic
      // service strategy uses too.
      setResourcePatternAttrName("PolicySubjectAbsolutePortableExpression");
   }

   @Override
   protected ObjectName getMbeanObjectName()
   {
      return WSMPolicyUtil.getWebLogicClientPortMbean(getTargetType(), getTargetName(), getPolicySubjectInfo());
   }

}
