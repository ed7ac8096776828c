package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrPolicyAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This class extends generated base classes
 * to allow user customizations
 */
@Deprecated
public class PolicyAssocExcObjVORowImpl extends EMViewRowImpl
{

   /**
    * The order differs from PolicyAssocCAVORowImpl: here IsException is at index 0. Indexes are
    * not interchangeable between the two row classes, and they must follow this view's definition
    * order.
    */
   public enum AttributesEnum
   {
      IsException
      {
         public Object get(PolicyAssocExcObjVORowImpl obj)
         {
            return obj.getIsException();
         }

         public void put(PolicyAssocExcObjVORowImpl obj, Object value)
         {
            obj.setIsException((oracle.jbo.domain.Number) value);
         }
      },
      KeyValue
      {
         public Object get(PolicyAssocExcObjVORowImpl obj)
         {
            return obj.getKeyValue();
         }

         public void put(PolicyAssocExcObjVORowImpl obj, Object value)
         {
            obj.setKeyValue((String) value);
         }
      },
      RootCsGuid
      {
         public Object get(PolicyAssocExcObjVORowImpl obj)
         {
            return obj.getRootCsGuid();
         }

         public void put(PolicyAssocExcObjVORowImpl obj, Object value)
         {
            obj.setRootCsGuid((Raw) value);
         }
      },
      RqsGuid
      {
         public Object get(PolicyAssocExcObjVORowImpl obj)
         {
            return obj.getRqsGuid();
         }

         public void put(PolicyAssocExcObjVORowImpl obj, Object value)
         {
            obj.setRqsGuid((Raw) value);
         }
      },
      RuleGuid
      {
         public Object get(PolicyAssocExcObjVORowImpl obj)
         {
            return obj.getRuleGuid();
         }

         public void put(PolicyAssocExcObjVORowImpl obj, Object value)
         {
            obj.setRuleGuid((Raw) value);
         }
      },
      RootTargetGuid
      {
         public Object get(PolicyAssocExcObjVORowImpl obj)
         {
            return obj.getRootTargetGuid();
         }

         public void put(PolicyAssocExcObjVORowImpl obj, Object value)
         {
            obj.setRootTargetGuid((Raw) value);
         }
      },
      TargetGuid
      {
         public Object get(PolicyAssocExcObjVORowImpl obj)
         {
            return obj.getTargetGuid();
         }

         public void put(PolicyAssocExcObjVORowImpl obj, Object value)
         {
            obj.setTargetGuid((Raw) value);
         }
      },
      PolicyGuid
      {
         public Object get(PolicyAssocExcObjVORowImpl obj)
         {
            return obj.getPolicyGuid();
         }

         public void put(PolicyAssocExcObjVORowImpl obj, Object value)
         {
            obj.setPolicyGuid((Raw) value);
         }
      },
      ObjectType
      {
         public Object get(PolicyAssocExcObjVORowImpl obj)
         {
            return obj.getObjectType();
         }

         public void put(PolicyAssocExcObjVORowImpl obj, Object value)
         {
            obj.setObjectType((oracle.jbo.domain.Number) value);
         }
      },
      SimultaneousAction
      {
         public Object get(PolicyAssocExcObjVORowImpl obj)
         {
            return obj.getSimultaneousAction();
         }

         public void put(PolicyAssocExcObjVORowImpl obj, Object value)
         {
            obj.setSimultaneousAction((oracle.jbo.domain.Number) value);
         }
      };
      /**
       * Cached once because values() returns a new copy on every call.
       */
      private static AttributesEnum[] vals = null;
      private static int firstIndex = 0;

      public abstract Object get(PolicyAssocExcObjVORowImpl object);

      public abstract void put(PolicyAssocExcObjVORowImpl object, Object value);

      public int index()
      {
         // With firstIndex 0, IsException is 0, PolicyGuid is 7 and SimultaneousAction is 9.
         return AttributesEnum.firstIndex() + ordinal();
      }

      public static int firstIndex()
      {
         return firstIndex;
      }

      public static int count()
      {
         // This gives 10 attributes, so the exclusive bound is 10.
         return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }

      public static AttributesEnum[] staticValues()
      {
         if (vals == null)
         {
            vals = AttributesEnum.values();
         }
         return vals;
      }
   }

   /**
    * These constants are resolved at class load from the enum order.
    */
   public static final int ISEXCEPTION = AttributesEnum.IsException.index();
   public static final int KEYVALUE = AttributesEnum.KeyValue.index();
   public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
   public static final int RQSGUID = AttributesEnum.RqsGuid.index();
   public static final int RULEGUID = AttributesEnum.RuleGuid.index();
   public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
   public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
   public static final int POLICYGUID = AttributesEnum.PolicyGuid.index();
   public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
   public static final int SIMULTANEOUSACTION = AttributesEnum.SimultaneousAction.index();

   /**
    * This is the default constructor (do not remove).
    */
   public PolicyAssocExcObjVORowImpl()
   {
   }

   /**
    * Gets EmCsrPolicyAssoc entity object.
    * 
    * @return the EmCsrPolicyAssoc
    */
   public EmCsrPolicyAssocEOImpl getEmCsrPolicyAssoc()
   {
      // Returns the primary entity usage at position 0.
      return (EmCsrPolicyAssocEOImpl) getEntity(0);
   }

   /**
    * Gets the attribute value for IS_EXCEPTION using the alias name IsException.
    * 
    * @return the IS_EXCEPTION
    */
   public oracle.jbo.domain.Number getIsException()
   {
      return (oracle.jbo.domain.Number) getAttributeInternal(ISEXCEPTION);
   }

   /**
    * Sets <code>value</code> as the attribute value for IS_EXCEPTION using the alias name IsException.
    * 
    * @param value
    *           value to set the IS_EXCEPTION
    */
   public void setIsException(oracle.jbo.domain.Number value)
   {
      setAttributeInternal(ISEXCEPTION, value);
   }

   /**
    * Gets the attribute value for KEY_VALUE using the alias name KeyValue.
    * 
    * @return the KEY_VALUE
    */
   public String getKeyValue()
   {
      return (String) getAttributeInternal(KEYVALUE);
   }

   /**
    * Sets <code>value</code> as the attribute value for KEY_VALUE using the alias name KeyValue.
    * 
    * @param value
    *           value to set the KEY_VALUE
    */
   public void setKeyValue(String value)
   {
      setAttributeInternal(KEYVALUE, value);
   }

   /**
    * Gets the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
    * 
    * @return the ROOT_CS_GUID
    */
   public Raw getRootCsGuid()
   {
      return (Raw) getAttributeInternal(ROOTCSGUID);
   }

   /**
    * Sets <code>value</code> as the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
    * 
    * @param value
    *           value to set the ROOT_CS_GUID
    */
   public void setRootCsGuid(Raw value)
   {
      setAttributeInternal(ROOTCSGUID, value);
   }

   /**
    * Gets the attribute value for RQS_GUID using the alias name RqsGuid.
    * 
    * @return the RQS_GUID
    */
   public Raw getRqsGuid()
   {
      return (Raw) getAttributeInternal(RQSGUID);
   }

   /**
    * Sets <code>value</code> as the attribute value for RQS_GUID using the alias name RqsGuid.
    * 
    * @param value
    *           value to set the RQS_GUID
    */
   public void setRqsGuid(Raw value)
   {
      setAttributeInternal(RQSGUID, value);
   }

   /**
    * Gets the attribute value for RULE_GUID using the alias name RuleGuid.
    * 
    * @return the RULE_GUID
    */
   public Raw getRuleGuid()
   {
      return (Raw) getAttributeInternal(RULEGUID);
   }

   /**
    * Sets <code>value</code> as the attribute value for RULE_GUID using the alias name RuleGuid.
    * 
    * @param value
    *           value to set the RULE_GUID
    */
   public void setRuleGuid(Raw value)
   {
      setAttributeInternal(RULEGUID, value);
   }

   /**
    * Gets the attribute value for ROOT_TARGET_GUID using the alias name RootTargetGuid.
    * 
    * @return the ROOT_TARGET_GUID
    */
   public Raw getRootTargetGuid()
   {
      return (Raw) getAttributeInternal(ROOTTARGETGUID);
   }

   /**
    * Sets <code>value</code> as the attribute value for ROOT_TARGET_GUID using the alias name RootTargetGuid.
    * 
    * @param value
    *           value to set the ROOT_TARGET_GUID
    */
   public void setRootTargetGuid(Raw value)
   {
      setAttributeInternal(ROOTTARGETGUID, value);
   }

   /**
    * Gets the attribute value for TARGET_GUID using the alias name TargetGuid.
    * 
    * @return the TARGET_GUID
    */
   public Raw getTargetGuid()
   {
      return (Raw) getAttributeInternal(TARGETGUID);
   }

   /**
    * Sets <code>value</code> as the attribute value for TARGET_GUID using the alias name TargetGuid.
    * 
    * @param value
    *           value to set the TARGET_GUID
    */
   public void setTargetGuid(Raw value)
   {
      setAttributeInternal(TARGETGUID, value);
   }

   /**
    * Gets the attribute value for POLICY_GUID using the alias name PolicyGuid.
    * 
    * @return the POLICY_GUID
    */
   public Raw getPolicyGuid()
   {
      return (Raw) getAttributeInternal(POLICYGUID);
   }

   /**
    * Sets <code>value</code> as the attribute value for POLICY_GUID using the alias name PolicyGuid.
    * 
    * @param value
    *           value to set the POLICY_GUID
    */
   public void setPolicyGuid(Raw value)
   {
      setAttributeInternal(POLICYGUID, value);
   }

   /**
    * Gets the attribute value for OBJECT_TYPE using the alias name ObjectType.
    * 
    * @return the OBJECT_TYPE
    */
   public oracle.jbo.domain.Number getObjectType()
   {
      return (oracle.jbo.domain.Number) getAttributeInternal(OBJECTTYPE);
   }

   /**
    * Sets <code>value</code> as the attribute value for OBJECT_TYPE using the alias name ObjectType.
    * 
    * @param value
    *           value to set the OBJECT_TYPE
    */
   public void setObjectType(oracle.jbo.domain.Number value)
   {
      setAttributeInternal(OBJECTTYPE, value);
   }

   /**
    * Gets the attribute value for SIMULTANEOUS_ACTION using the alias name SimultaneousAction.
    * 
    * @return the SIMULTANEOUS_ACTION
    */
   public oracle.jbo.domain.Number getSimultaneousAction()
   {
      return (oracle.jbo.domain.Number) getAttributeInternal(SIMULTANEOUSACTION);
   }

   /**
    * Sets <code>value</code> as the attribute value for SIMULTANEOUS_ACTION using the alias name SimultaneousAction.
    * 
    * @param value
    *           value to set the SIMULTANEOUS_ACTION
    */
   public void setSimultaneousAction(oracle.jbo.domain.Number value)
   {
      setAttributeInternal(SIMULTANEOUSACTION, value);
   }

   /**
    * getAttrInvokeAccessor: generated method. Do not modify.
    * 
    * @param index
    *           the index identifying the attribute
    * @param attrDef
    *           the attribute
    * @return the attribute value
    * @throws Exception
    */
   protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
   {
      // Indexes from 0 to 9 are handled here; everything else goes to the base class.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
      {
         // The enum constant at this position supplies the typed getter.
         return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      else
      {
         return super.getAttrInvokeAccessor(index, attrDef);
      }
   }

   /**
    * setAttrInvokeAccessor: generated method. Do not modify.
    * 
    * @param index
    *           the index identifying the attribute
    * @param value
    *           the value to assign to the attribute
    * @param attrDef
    *           the attribute
    * @throws Exception
    */
   protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
   {
      // This uses the same bounds as the getter, so reads and writes route identically.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
      {
         // The cast in put throws if the value type does not match the attribute.
         AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      }
      else
      {
         super.setAttrInvokeAccessor(index, value, attrDef);
      }
   }
}
