package oracle.sysman.emas.model.wsmmt.model.attachment.subject;

import javax.management.ObjectName;

import oracle.sysman.emas.model.wsm.policy.WSMPolicyUtil;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;

/**
 * An abstract base class for a strategy to populate a PolicySubjectInfo.
 * Subclasses supply the mbean of the PolicySubjectInfo, from which the server name
 * and resource pattern are read.
 */
public abstract class BasePolicySubjectPopulateStrategy implements PolicySubjectPopulateStrategy
{
   protected PolicySubjectInfo m_policySubjectInfo = null;
   protected String m_resourcePatternAttrName = null;
   protected String m_targetType = "";
   protected String m_targetName = "";

   public BasePolicySubjectPopulateStrategy(PolicySubjectInfo policySubjectInfo, String targetType, String targetName)
   {
      this.m_policySubjectInfo = policySubjectInfo;
      this.m_targetType = targetType;
      this.m_targetName = targetName;
   }

   /**
    * Get the policy subject info that is associated with this strategy object
    */
   public PolicySubjectInfo getPolicySubjectInfo()
   {
      // Created lazily so callers and subclasses never receive null, even when the constructor was
      // given null.
      if (m_policySubjectInfo == null)
      {
         m_policySubjectInfo = new PolicySubjectInfo();
      }

      return m_policySubjectInfo;
   }

   public String getTargetType()
   {
      // Null target type becomes the empty string here and stays so for later calls.
      if (m_targetType == null)
      {
         m_targetType = ""; // set it to be empty so we do not return null
      }

      return m_targetType;
   }

   public String getTargetName()
   {
      // Null target name becomes the empty string here and stays so for later calls.
      if (m_targetName == null)
      {
         m_targetName = ""; // set it to be empty so we do not return null
      }

      return m_targetName;
   }

   public void setResourcePatternAttrName(String resourcePatternAttrName)
   {
      this.m_resourcePatternAttrName = resourcePatternAttrName;
   }

   public String getResourcePatternAttrName()
   {
      return m_resourcePatternAttrName;
   }

   protected abstract ObjectName getMbeanObjectName();

   @Override
   public void handle() throws Exception
   {
      // The subclass decides which mbean to use; when it returns null, handle leaves the subject
      // info unchanged.
      ObjectName mbeanObjectName = getMbeanObjectName();

      PolicySubjectInfo policySubjectInfo = getPolicySubjectInfo();
      if (mbeanObjectName != null)
      {
         policySubjectInfo.setTargetMbeanName(mbeanObjectName.getCanonicalName());
         // The server name comes from the "Location" key property and is null when the mbean name
         // has no such key.
         policySubjectInfo.setServerName(mbeanObjectName.getKeyProperty("Location"));

         // The attribute name set by the subclass chooses which mbean attribute holds the resource
         // pattern.
         String resourcePattern = WSMPolicyUtil.getAttributeName(mbeanObjectName, getResourcePatternAttrName());
         policySubjectInfo.setResourcePattern(resourcePattern);

         policySubjectInfo.setWsmSubjectResourcePattern(WSMPolicyUtil.getWsmSubjectResourcePattern(resourcePattern));
      }

   }

}
