/*
 * Fills a PolicySubjectInfo from an Mbean ObjectName that the caller has already resolved. handle
 * runs its steps in a fixed order. preHandle loads two lookup tables and reads the Mbean's type
 * key. That type then chooses the attribute that holds the resource pattern and the key that holds
 * the application name. Only for a subject with no name yet is the pattern read from the Mbean,
 * parsed, and used to set the name, type and application. The protected fields carry values from
 * step to step, and subclasses override the hooks to change single steps.
 */
package oracle.sysman.emas.model.wsmmt.model.attachment.subject;

import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emas.model.wsm.WsmSubjectResourcePattern;
import oracle.sysman.emas.model.wsm.policy.WSMPolicyUtil;
import oracle.sysman.emas.model.wsm.policy.external.PolicyAccessUtil;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;

public class PolicySubjectMBeanStrategy extends BasePolicySubjectPopulateStrategy
{
   protected String m_policyAppName = null;
   protected String m_subjectName = null;
   protected ObjectName m_mbeanObjectName = null;
   /**
    * Maps an Mbean type to its resource pattern attribute. preHandle fills it, so it stays empty
    * when a subclass overrides preHandle.
    */
   private Map<String, String> m_typeResourcePatternAttrMap = new HashMap<String, String>();
   /**
    * Maps an Mbean type to the key property that names its application. preHandle fills it.
    */
   private Map<String, String> m_typePolicyAppNameKeyMap = new HashMap<String, String>();

   /**
    * Mbean type read in preHandle and used as the key for both maps.
    */
   protected String m_type = null;

   /**
    * Both arguments must be non-null, since both are used at once. The server name is set here, so
    * it is filled even when handle later skips an already named subject.
    */
   public PolicySubjectMBeanStrategy(PolicySubjectInfo policySubjectInfo, String targetType, String targetName, ObjectName mbeanObjectName)
   {
      super(policySubjectInfo, targetType, targetName);
      setMbeanObjectName(mbeanObjectName);
      policySubjectInfo.setServerName(mbeanObjectName.getKeyProperty("Location"));
   }

   @Override
   public void handle() throws Exception
   {
      // The hooks depend on this order: preHandle sets the type, which the next two calls read.
      preHandle();

      populateResourcePatternAttrName();
      populatePolicyAppName();

      PolicySubjectInfo policySubjectInfo = getPolicySubjectInfo();
      // A second handle call does not overwrite an existing name, type or application.
      if (policySubjectInfo.getName() == null)
      {
         String resourcePattern = WSMPolicyUtil.getAttributeName(getMbeanObjectName(), getResourcePatternAttrName());
         policySubjectInfo.setResourcePattern(resourcePattern);

         WsmSubjectResourcePattern wsmSubjectResourcePattern = WSMPolicyUtil.getWsmSubjectResourcePattern(resourcePattern);
         policySubjectInfo.setWsmSubjectResourcePattern(wsmSubjectResourcePattern);

         String subjectType = null;
         if (wsmSubjectResourcePattern != null)
         {
            subjectType = wsmSubjectResourcePattern.getSubjectResourceType().getName();
         }

         // Example: WLS_SERVICE becomes "WS" + "_SERVICE" = WS_SERVICE, flagged as WebLogic. The
         // factory later tests that type and flag together.
         if (!PolicyAccessUtil.isStringEmpty(subjectType) && subjectType.startsWith("WLS_"))
         {
            subjectType = "WS" + subjectType.substring(3);
            policySubjectInfo.setIsWebLogicSubject(true);
         }

         // Must come after the parsed pattern is stored, because the default populateSubjectName
         // reads it back from the subject info.
         populateSubjectName();

         policySubjectInfo.setName(getSubjectName());
         policySubjectInfo.setTypeName(subjectType);
         policySubjectInfo.setAppName(getPolicyAppName());
      }
   }

   /**
    * Passes both keys and this strategy's Mbean to WSMPolicyUtil.getKeyPropertyWithFallBack.
    */
   protected String getKeyPropertyWithFallBack(String attrKey, String fallBackAttrKey)
   {
      ObjectName mbeanObjectName = getMbeanObjectName();
      return WSMPolicyUtil.getKeyPropertyWithFallBack(mbeanObjectName, attrKey, fallBackAttrKey);
   }

   /**
    * Example: a WseePortRuntime Mbean gives the value of its ApplicationRuntime key. An unmapped
    * type tries Application, then J2EEApplication. A null Mbean gives a null application name.
    */
   protected void populatePolicyAppName()
   {
      String typeName = getType();
      String policyAppName = null;

      ObjectName mbeanObjectName = getMbeanObjectName();
      if (mbeanObjectName != null)
      {
         if (m_typePolicyAppNameKeyMap.containsKey(typeName))
         {
            String key = m_typePolicyAppNameKeyMap.get(typeName);
            policyAppName = mbeanObjectName.getKeyProperty(key);
         }
         else
         {
            policyAppName = getKeyPropertyWithFallBack("Application", "J2EEApplication");
         }
      }
      setPolicyAppName(policyAppName);
   }

   /**
    * Example: JaxRsApplicationRuntime gives ResourcePattern. A type not in the map, including
    * null, gives the default.
    */
   protected void populateResourcePatternAttrName()
   {
      String typeName = getType();
      String resourcePatternAttrName = null;

      if (m_typeResourcePatternAttrMap.containsKey(typeName))
      {
         resourcePatternAttrName = m_typeResourcePatternAttrMap.get(typeName);
      }
      else
      {
         //default is PolicySubjectResourcePattern
         resourcePatternAttrName = "PolicySubjectResourcePattern";
      }

      setResourcePatternAttrName(resourcePatternAttrName);
   }

   private void populateTypeResourcePatternAttrMap()
   {
      m_typeResourcePatternAttrMap.put("WseePortRuntime", "PolicySubjectAbsolutePortableExpression");
      m_typeResourcePatternAttrMap.put("WseePortConfigurationRuntime", "PolicySubjectAbsolutePortableExpression");
      m_typeResourcePatternAttrMap.put("JaxRsApplicationRuntime", "ResourcePattern");
   }

   private void populateTypePolicyAppKeyMap()
   {
      m_typePolicyAppNameKeyMap.put("WseePortRuntime", "ApplicationRuntime");
      m_typePolicyAppNameKeyMap.put("WseePortConfigurationRuntime", "ApplicationRuntime");
      m_typePolicyAppNameKeyMap.put("JaxRsApplicationRuntime", "ApplicationRuntime");
   }

   /**
    * Refilling the maps on every call only rewrites the same entries.
    */
   protected void preHandle()
   {
      populateTypeResourcePatternAttrMap();
      populateTypePolicyAppKeyMap();
      // Tries the Type key first, then the lowercase type key.
      setType(getKeyPropertyWithFallBack("Type", "type"));
   }

   /**
    * If the pattern did not parse, the subject name keeps its earlier value, which is null on a
    * fresh strategy.
    */
   protected void populateSubjectName()
   {
      WsmSubjectResourcePattern wsmSubjectResourcePattern = getPolicySubjectInfo().getWsmSubjectResourcePattern();
      if (wsmSubjectResourcePattern != null)
      {
         setSubjectName(wsmSubjectResourcePattern.getSubjectName());
      }
   }

   protected String getPolicyAppName()
   {
      return m_policyAppName;
   }

   protected void setPolicyAppName(String policyAppName)
   {
      this.m_policyAppName = policyAppName;
   }

   protected void setSubjectName(String m_subjectName)
   {
      this.m_subjectName = m_subjectName;
   }

   protected String getSubjectName()
   {
      return m_subjectName;
   }

   protected void setMbeanObjectName(ObjectName m_mbeaObjectName)
   {
      this.m_mbeanObjectName = m_mbeaObjectName;
   }

   @Override
   protected ObjectName getMbeanObjectName()
   {
      return m_mbeanObjectName;
   }

   protected void setType(String m_type)
   {
      this.m_type = m_type;
   }

   protected String getType()
   {
      return m_type;
   }

}
