/*
 * Finds the WebLogic web service port Mbean for a WS_SERVICE subject flagged as WebLogic, so the
 * inherited handle can fill the Mbean name, server name and resource pattern from it.
 */
package oracle.sysman.emas.model.wsmmt.model.attachment.subject;

import javax.management.ObjectName;

import oracle.sysman.emas.model.wsm.policy.WSMPolicyUtil;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;

public class PolicySubjectBlankMbeanWLSServiceStrategy extends BasePolicySubjectPopulateStrategy
{
   public PolicySubjectBlankMbeanWLSServiceStrategy(
         PolicySubjectInfo policySubjectInfo, String targetType,
         String targetName)
   {
      super(policySubjectInfo, targetType, targetName);
      // The inherited handle reads the resource pattern from this attribute of the port Mbean.
      setResourcePatternAttrName("PolicySubjectAbsolutePortableExpression");
   }

   @Override
   protected ObjectName getMbeanObjectName()
   {
      // This call passes the target name before the target type.
      return WSMPolicyUtil.getWebLogicWSPortMbean(getTargetName(), getTargetType(), getPolicySubjectInfo());
   }

}
