package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrPolicyAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class PolicyDefaultAssocCAVORowImpl extends EMViewRowImpl {
  /**
   * Constant order fixes attribute indexes, CaId 0 through Importance 11; it must match the view
   * definition's attribute order.
   */
  public enum AttributesEnum {
    CaId
    {
        public Object get(PolicyDefaultAssocCAVORowImpl obj)
        {
            return obj.getCaId();
        }
        
        public void put(PolicyDefaultAssocCAVORowImpl obj, Object value)
        {
            obj.setCaId((Raw)value);
        }
    },
    KeyValue
    {
        public Object get(PolicyDefaultAssocCAVORowImpl obj)
        {
            return obj.getKeyValue();
        }
        
        public void put(PolicyDefaultAssocCAVORowImpl obj, Object value)
        {
            obj.setKeyValue((String)value);
        }
    },
    IsException
    {
        public Object get(PolicyDefaultAssocCAVORowImpl obj)
        {
            return obj.getIsException();
        }
        
        public void put(PolicyDefaultAssocCAVORowImpl obj, Object value)
        {
            // IsException is read as a framework Number, the type the row match compares against
            // 0.
            obj.setIsException((oracle.jbo.domain.Number)value);
        }
    },
    PolicyGuid
    {
        public Object get(PolicyDefaultAssocCAVORowImpl obj)
        {
            return obj.getPolicyGuid();
        }
        
        public void put(PolicyDefaultAssocCAVORowImpl obj, Object value)
        {
            obj.setPolicyGuid((Raw)value);
        }
    },
    RootCsGuid
    {
        public Object get(PolicyDefaultAssocCAVORowImpl obj)
        {
            return obj.getRootCsGuid();
        }
        
        public void put(PolicyDefaultAssocCAVORowImpl obj, Object value)
        {
            obj.setRootCsGuid((Raw)value);
        }
    },
    RootTargetGuid
    {
        public Object get(PolicyDefaultAssocCAVORowImpl obj)
        {
            return obj.getRootTargetGuid();
        }
        
        public void put(PolicyDefaultAssocCAVORowImpl obj, Object value)
        {
            obj.setRootTargetGuid((Raw)value);
        }
    },
    RqsGuid
    {
        public Object get(PolicyDefaultAssocCAVORowImpl obj)
        {
            return obj.getRqsGuid();
        }
        
        public void put(PolicyDefaultAssocCAVORowImpl obj, Object value)
        {
            obj.setRqsGuid((Raw)value);
        }
    },
    RuleGuid
    {
        public Object get(PolicyDefaultAssocCAVORowImpl obj)
        {
            return obj.getRuleGuid();
        }
        
        public void put(PolicyDefaultAssocCAVORowImpl obj, Object value)
        {
            obj.setRuleGuid((Raw)value);
        }
    },
    ObjectType
    {
        public Object get(PolicyDefaultAssocCAVORowImpl obj)
        {
            return obj.getObjectType();
        }
        
        public void put(PolicyDefaultAssocCAVORowImpl obj, Object value)
        {
            // ObjectType is compared to 1 by the view object's row match, so it must hold a
            // framework Number.
            obj.setObjectType((oracle.jbo.domain.Number)value);
        }
    },
    TargetGuid
    {
        public Object get(PolicyDefaultAssocCAVORowImpl obj)
        {
            return obj.getTargetGuid();
        }
        
        public void put(PolicyDefaultAssocCAVORowImpl obj, Object value)
        {
            obj.setTargetGuid((Raw)value);
        }
    },
    SimultaneousAction
    {
        public Object get(PolicyDefaultAssocCAVORowImpl obj)
        {
            return obj.getSimultaneousAction();
        }
        
        public void put(PolicyDefaultAssocCAVORowImpl obj, Object value)
        {
            obj.setSimultaneousAction((oracle.jbo.domain.Number)value);
        }
    },
    Importance
    {
        public Object get(PolicyDefaultAssocCAVORowImpl obj)
        {
            return obj.getImportance();
        }
        
        public void put(PolicyDefaultAssocCAVORowImpl obj, Object value)
        {
            obj.setImportance((oracle.jbo.domain.Number)value);
        }
    };

    public abstract Object get(PolicyDefaultAssocCAVORowImpl object);
    public abstract void put(PolicyDefaultAssocCAVORowImpl object, Object value);
    
    
    public int index()
    {
        return AttributesEnum.firstIndex() + ordinal();
    }
    
    public static int firstIndex()
    {
        return firstIndex;
    }
    
    public static int count()
    {
        // 0 + 12 = 12 for this enum, the exclusive bound for dispatch.
        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    
    public static AttributesEnum[] staticValues()
    {
        if (vals == null)
        {
            // The values() array is cached on first call and then returned on every call.
            vals = AttributesEnum.values();
        }
        return vals;
    }
    
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  };
  
  /**
   * These are computed from enum positions at class load; moving a constant changes the index it
   * reads and writes.
   */
  public static final int CAID = AttributesEnum.CaId.index();
  public static final int KEYVALUE = AttributesEnum.KeyValue.index();
  public static final int ISEXCEPTION = AttributesEnum.IsException.index();
  public static final int POLICYGUID = AttributesEnum.PolicyGuid.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int SIMULTANEOUSACTION = AttributesEnum.SimultaneousAction.index();
  public static final int IMPORTANCE = AttributesEnum.Importance.index();

  /**
   * This is the default constructor (do not remove).
   */
  public PolicyDefaultAssocCAVORowImpl() {
  }

  /**
   * Gets EmCsrPolicyAssoc entity object.
   * @return the EmCsrPolicyAssoc
   */
  public EmCsrPolicyAssocEOImpl getEmCsrPolicyAssoc() {
    // Entity usage 0 is assumed to be EmCsrPolicyAssocEOImpl; another entity there fails the cast.
    return (EmCsrPolicyAssocEOImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for CA_ID using the alias name CaId.
   * @return the CA_ID
   */
  public Raw getCaId() {
    return (Raw)getAttributeInternal(CAID);
  }

  /**
   * Sets <code>value</code> as attribute value for CA_ID using the alias name CaId.
   * @param value value to set the CA_ID
   */
  public void setCaId(Raw value) {
    setAttributeInternal(CAID, value);
  }

  /**
   * Gets the attribute value for KEY_VALUE using the alias name KeyValue.
   * @return the KEY_VALUE
   */
  public String getKeyValue() {
    return (String)getAttributeInternal(KEYVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for KEY_VALUE using the alias name KeyValue.
   * @param value value to set the KEY_VALUE
   */
  public void setKeyValue(String value) {
    setAttributeInternal(KEYVALUE, value);
  }

  /**
   * Gets the attribute value for IS_EXCEPTION using the alias name IsException.
   * @return the IS_EXCEPTION
   */
  public oracle.jbo.domain.Number getIsException() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISEXCEPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for IS_EXCEPTION using the alias name IsException.
   * @param value value to set the IS_EXCEPTION
   */
  public void setIsException(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISEXCEPTION, value);
  }

  /**
   * Gets the attribute value for POLICY_GUID using the alias name PolicyGuid.
   * @return the POLICY_GUID
   */
  public Raw getPolicyGuid() {
    return (Raw)getAttributeInternal(POLICYGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for POLICY_GUID using the alias name PolicyGuid.
   * @param value value to set the POLICY_GUID
   */
  public void setPolicyGuid(Raw value) {
    setAttributeInternal(POLICYGUID, value);
  }

  /**
   * Gets the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
   * @return the ROOT_CS_GUID
   */
  public Raw getRootCsGuid() {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
   * @param value value to set the ROOT_CS_GUID
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for ROOT_TARGET_GUID using the alias name RootTargetGuid.
   * @return the ROOT_TARGET_GUID
   */
  public Raw getRootTargetGuid() {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ROOT_TARGET_GUID using the alias name RootTargetGuid.
   * @param value value to set the ROOT_TARGET_GUID
   */
  public void setRootTargetGuid(Raw value) {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for RQS_GUID using the alias name RqsGuid.
   * @return the RQS_GUID
   */
  public Raw getRqsGuid() {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RQS_GUID using the alias name RqsGuid.
   * @param value value to set the RQS_GUID
   */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for RULE_GUID using the alias name RuleGuid.
   * @return the RULE_GUID
   */
  public Raw getRuleGuid() {
    return (Raw)getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RULE_GUID using the alias name RuleGuid.
   * @param value value to set the RULE_GUID
   */
  public void setRuleGuid(Raw value) {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the attribute value for OBJECT_TYPE using the alias name ObjectType.
   * @return the OBJECT_TYPE
   */
  public oracle.jbo.domain.Number getObjectType() {
    return (oracle.jbo.domain.Number)getAttributeInternal(OBJECTTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for OBJECT_TYPE using the alias name ObjectType.
   * @param value value to set the OBJECT_TYPE
   */
  public void setObjectType(oracle.jbo.domain.Number value) {
    setAttributeInternal(OBJECTTYPE, value);
  }

  /**
   * Gets the attribute value for TARGET_GUID using the alias name TargetGuid.
   * @return the TARGET_GUID
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for TARGET_GUID using the alias name TargetGuid.
   * @param value value to set the TARGET_GUID
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for SIMULTANEOUS_ACTION using the alias name SimultaneousAction.
   * @return the SIMULTANEOUS_ACTION
   */
  public oracle.jbo.domain.Number getSimultaneousAction() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SIMULTANEOUSACTION);
  }

  /**
   * Sets <code>value</code> as attribute value for SIMULTANEOUS_ACTION using the alias name SimultaneousAction.
   * @param value value to set the SIMULTANEOUS_ACTION
   */
  public void setSimultaneousAction(oracle.jbo.domain.Number value) {
    setAttributeInternal(SIMULTANEOUSACTION, value);
  }

  /**
   * Gets the attribute value for IMPORTANCE using the alias name Importance.
   * @return the IMPORTANCE
   */
  public oracle.jbo.domain.Number getImportance() {
    return (oracle.jbo.domain.Number)getAttributeInternal(IMPORTANCE);
  }

  /**
   * Sets <code>value</code> as attribute value for IMPORTANCE using the alias name Importance.
   * @param value value to set the IMPORTANCE
   */
  public void setImportance(oracle.jbo.domain.Number value) {
    setAttributeInternal(IMPORTANCE, value);
  }
  
  /**
   * getAttrInvokeAccessor: dispatches to the AttributesEnum getter for known indexes.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {

    
    // Indexes outside [0, 12) fall through to the superclass accessor.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
        // Array position equals index minus firstIndex, which is the same as the index here
        // because firstIndex is 0.
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }

    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the AttributesEnum setter for known indexes.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
                AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
                // Returns early so a handled attribute is written only once.
                return;
    }

    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
