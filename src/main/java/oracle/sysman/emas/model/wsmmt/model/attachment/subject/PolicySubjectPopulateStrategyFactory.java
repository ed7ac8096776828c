/*
 * Chooses the strategy that will fill a PolicySubjectInfo. An explicit subject type wins first.
 * Next comes a stored resource pattern with an OWSM metadata Mbean, then an unnamed subject with a
 * target Mbean, split by its JMX domain. The strategy is only built here. The caller runs handle
 * on it, and the subject info passed in is the object that handle fills.
 */
package oracle.sysman.emas.model.wsmmt.model.attachment.subject;

import javax.management.ObjectName;

import oracle.sysman.emas.model.wsm.policy.external.PolicyAccessUtil;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;

public class PolicySubjectPopulateStrategyFactory
{
   /**
    * Prefix, compared after trimming, that marks a target Mbean name as OWSM metadata.
    */
   private static final String OWSM_MBEAN_STARTWITH = "oracle.wsm.metadata";
   /**
    * JMX domain, matched exactly, that selects the SOA strategy.
    */
   private static final String SOA_DOMAIN = "oracle.soa.config";
   /**
    * Created eagerly, and getInstance always returns this one instance.
    */
   private static PolicySubjectPopulateStrategyFactory _instance = new PolicySubjectPopulateStrategyFactory();

   private PolicySubjectPopulateStrategyFactory()
   {
   }

   public static PolicySubjectPopulateStrategyFactory getInstance()
   {
      return _instance;
   }

   /**
    * Returns null when policySubjectInfo is null. Throws when no branch matches.
    */
   public PolicySubjectPopulateStrategy getPolicySubjectPopulateStrategy(PolicySubjectInfo policySubjectInfo, String targetType, String targetName) throws Exception
   {
      PolicySubjectPopulateStrategy policySubjectPopulateStrategy = null;

      if (policySubjectInfo != null)
      {
         String typeName = policySubjectInfo.getTypeName();
         boolean isWebLogic = policySubjectInfo.getIsWebLogicSubject();
         String m_resourcePattern = policySubjectInfo.getResourcePattern();
         String m_mbeanObjectName = policySubjectInfo.getTargetMbeanName();

         // Branch order matters: a set type name wins over any Mbean name. For example, WS_CLIENT
         // with an oracle.wsm.metadata Mbean still gets the client strategy.
         if (!PolicyAccessUtil.isStringEmpty(typeName) && typeName.equals("WS_SERVICE") && isWebLogic)
         {
            // WebLogic Web Service Subject
            policySubjectPopulateStrategy = new PolicySubjectBlankMbeanWLSServiceStrategy(policySubjectInfo, targetType, targetName);
         }
         else if (!PolicyAccessUtil.isStringEmpty(typeName) && typeName.equals("WS_SERVICE") && !isWebLogic)
         {
            // JRF Web Service Subject
            policySubjectPopulateStrategy = new PolicySubjectBlankMbeanJRFServiceStrategy(policySubjectInfo, targetType, targetName);
         }
         else if (!PolicyAccessUtil.isStringEmpty(typeName) && typeName.equals("WS_CLIENT"))
         {
            // WS_CLIENT takes this strategy whether or not the WebLogic flag is set.
            policySubjectPopulateStrategy = new PolicySubjectBlankMbeanWLSClientStrategy(policySubjectInfo, targetType, targetName);
         }
         else if (!PolicyAccessUtil.isStringEmpty(typeName) && typeName.equals("REST_RESOURCE"))
         {
            policySubjectPopulateStrategy = new PolicySubjectBlankMbeanRestResourceStrategy(policySubjectInfo, targetType, targetName);
         }
         else if (!PolicyAccessUtil.isStringEmpty(m_resourcePattern) && !PolicyAccessUtil.isStringEmpty(m_mbeanObjectName) && m_mbeanObjectName.trim().startsWith(OWSM_MBEAN_STARTWITH))
         {
            // Reached only for types other than the four above. It needs both a resource pattern
            // and an OWSM metadata Mbean name.
            policySubjectPopulateStrategy = new PolicySubjectInfoMbeanResourcePatternPopulateStrategy(policySubjectInfo, targetType, targetName);
         }
         else if (!PolicyAccessUtil.isStringEmpty(m_mbeanObjectName) && policySubjectInfo.getName() == null)
         {
            // The Mbean is resolved here, so the Mbean-based strategies receive a ready
            // ObjectName.
            ObjectName mbeanObjectName = Util.getObjectName(PolicyAccessUtil.getThreadLocalMasConn(), policySubjectInfo.getTargetMbeanName());

            // The domain is compared exactly, so a domain that only starts with oracle.soa.config
            // goes to the general strategy.
            if (mbeanObjectName.getDomain().equals(SOA_DOMAIN))
            {
               // SOA subject
               policySubjectPopulateStrategy = new PolicySubjectMBeanSOAStrategy(policySubjectInfo, targetType, targetName, mbeanObjectName);
            }
            else
            {
               // The general strategy picks its attribute and application key from the Mbean's
               // type key.
               policySubjectPopulateStrategy = new PolicySubjectMBeanStrategy(policySubjectInfo, targetType, targetName, mbeanObjectName);
            }
         }
         else
            throw new Exception("Not able to establish a policy subject");
      }

      return policySubjectPopulateStrategy;
   }
}
