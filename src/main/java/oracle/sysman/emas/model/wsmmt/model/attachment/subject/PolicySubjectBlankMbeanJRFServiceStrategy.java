/*
 * Finds the web service port Mbean for a WS_SERVICE subject that is not a WebLogic subject, so the
 * inherited handle can fill the Mbean name, server name and resource pattern from it.
 */
package oracle.sysman.emas.model.wsmmt.model.attachment.subject;

import javax.management.ObjectName;

import oracle.sysman.emas.model.wsm.policy.WSMPolicyUtil;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;

public class PolicySubjectBlankMbeanJRFServiceStrategy extends BasePolicySubjectPopulateStrategy
{
   public PolicySubjectBlankMbeanJRFServiceStrategy(
         PolicySubjectInfo policySubjectInfo, String targetType,
         String targetName)
   {
      super(policySubjectInfo, targetType, targetName);
      // Set here because the inherited handle reads the resource pattern from this Mbean
      // attribute.
      setResourcePatternAttrName("PolicySubjectResourcePattern");
   }

   @Override
   protected ObjectName getMbeanObjectName()
   {
      // A null result makes the inherited handle leave the subject info unchanged.
      return WSMPolicyUtil.getWSPortMbean(getTargetType(), getTargetName(), getPolicySubjectInfo());
   }

}
