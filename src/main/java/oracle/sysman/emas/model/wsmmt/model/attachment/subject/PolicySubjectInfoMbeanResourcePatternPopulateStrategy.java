/*
 * Completes a subject that already has a resource pattern and a target Mbean name. handle replaces
 * the inherited one: it derives the name and type from the stored pattern, then resolves the
 * stored Mbean name on the connection to fill the application and server. The factory picks it
 * when the Mbean name starts with oracle.wsm.metadata.
 */
package oracle.sysman.emas.model.wsmmt.model.attachment.subject;

import javax.management.ObjectName;

import oracle.sysman.emas.model.wsm.WsmSubjectResourcePattern;
import oracle.sysman.emas.model.wsm.policy.WSMPolicyUtil;
import oracle.sysman.emas.model.wsm.policy.external.PolicyAccessUtil;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;

/**
 * Populates the subject name and type from the resource pattern already held by the
 * PolicySubjectInfo, and the application and server name from its target Mbean.
 */
public class PolicySubjectInfoMbeanResourcePatternPopulateStrategy extends BasePolicySubjectPopulateStrategy
{
   public PolicySubjectInfoMbeanResourcePatternPopulateStrategy(
         PolicySubjectInfo policySubjectInfo, String targetType, String targetName)
   {
      super(policySubjectInfo, targetType, targetName);
   }

   @Override
   public void handle() throws Exception
   {
      PolicySubjectInfo policySubjcetInfo = getPolicySubjectInfo();
      // A subject that already has a name keeps its name, type and parsed pattern.
      if (policySubjcetInfo.getName() == null) {
         WsmSubjectResourcePattern rp = WSMPolicyUtil.getWsmSubjectResourcePattern(policySubjcetInfo.getResourcePattern());
         // When the stored pattern cannot be parsed, name and type stay null, but the Mbean step
         // below still runs.
         if (rp != null) {
            policySubjcetInfo.setWsmSubjectResourcePattern(rp);
            policySubjcetInfo.setName(rp.getSubjectName());
            policySubjcetInfo.setTypeName(rp.getSubjectResourceType().getName());
         }  
      }
      
      ObjectName policyAppMbean = getMbeanObjectName();
      // The subject must resolve to a live Mbean; without one handle fails, after any name and
      // type were set above.
      if (policyAppMbean == null)
      {
         throw new Exception("Policy application Mbean not available");
      }

      // The application name comes from the Mbean's name key and the server from its Location key.
      String policyAppName = policyAppMbean.getKeyProperty("name");
      policySubjcetInfo.setAppName(policyAppName);
      policySubjcetInfo.setServerName(policyAppMbean.getKeyProperty("Location"));
   }

   @Override
   protected ObjectName getMbeanObjectName()
   {
      // Resolves the stored target Mbean name on the connection returned by
      // PolicyAccessUtil.getThreadLocalMasConn.
      return Util.getObjectName(PolicyAccessUtil.getThreadLocalMasConn(), getPolicySubjectInfo()
            .getTargetMbeanName());
   }

}
