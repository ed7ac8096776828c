/*
 * Adjusts the general Mbean strategy for Mbeans in the oracle.soa.config domain. The application
 * name is fixed and the subject name is taken from Mbean key properties. The type lookups are
 * skipped.
 */
package oracle.sysman.emas.model.wsmmt.model.attachment.subject;

import javax.management.ObjectName;

import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;

public class PolicySubjectMBeanSOAStrategy extends PolicySubjectMBeanStrategy
{
   public PolicySubjectMBeanSOAStrategy(PolicySubjectInfo policySubjectInfo, String targetType, String targetName, ObjectName mbeanObjectName)
   {
      super(policySubjectInfo, targetType, targetName, mbeanObjectName);
   }

   @Override
   protected void populatePolicyAppName()
   {
      // Every SOA subject is placed under this single application name, whatever the Mbean's keys
      // hold.
      setPolicyAppName("soa-infra");
   }

   protected void populateTypeResourcePatternAttrMap()
   {
      setResourcePatternAttrName(null);
   }

   /**
    * With this empty, the type stays null and both maps stay empty, so the parent chooses the
    * default PolicySubjectResourcePattern attribute.
    */
   @Override
   protected void preHandle()
   {
      // do nothing.
   }

   @Override
   protected void populateSubjectName()
   {
      // use the port key property, falling back to the name key property
      String subjectName = getKeyPropertyWithFallBack("port", "name");
      // The subject name comes from the Mbean keys, not from the parsed pattern as in the parent.
      setSubjectName(subjectName);
   }

}
