package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class PolicyAssocParamVORowImpl extends EMViewRowImpl {
  /**
   * Constant order is the attribute index order: index() is firstIndex plus ordinal, so
   * reordering, inserting or removing a constant shifts every index and must match the view
   * definition.
   */
  public enum AttributesEnum {
    RqsGuid
    {
        // Each constant routes generic attribute access to the typed getter and setter of its
        // attribute.
        public Object get(PolicyAssocParamVORowImpl obj)
        {
            return obj.getRqsGuid();
        }
        
        public void put(PolicyAssocParamVORowImpl obj, Object value)
        {
            // The cast expects a Raw; a value of another type throws ClassCastException rather
            // than being converted.
            obj.setRqsGuid((Raw)value);
        }
    },
    ParamName
    {
        public Object get(PolicyAssocParamVORowImpl obj)
        {
            return obj.getParamName();
        }
        
        public void put(PolicyAssocParamVORowImpl obj, Object value)
        {
            obj.setParamName((String)value);
        }
    },
    RootCsGuid
    {
        public Object get(PolicyAssocParamVORowImpl obj)
        {
            return obj.getRootCsGuid();
        }
        
        public void put(PolicyAssocParamVORowImpl obj, Object value)
        {
            obj.setRootCsGuid((Raw)value);
        }
    },
    RootTargetGuid
    {
        public Object get(PolicyAssocParamVORowImpl obj)
        {
            return obj.getRootTargetGuid();
        }
        
        public void put(PolicyAssocParamVORowImpl obj, Object value)
        {
            obj.setRootTargetGuid((Raw)value);
        }
    },
    PolicyGuid
    {
        public Object get(PolicyAssocParamVORowImpl obj)
        {
            return obj.getPolicyGuid();
        }
        
        public void put(PolicyAssocParamVORowImpl obj, Object value)
        {
            obj.setPolicyGuid((Raw)value);
        }
    },
    TargetGuid
    {
        public Object get(PolicyAssocParamVORowImpl obj)
        {
            return obj.getTargetGuid();
        }
        
        public void put(PolicyAssocParamVORowImpl obj, Object value)
        {
            obj.setTargetGuid((Raw)value);
        }
    },
    RuleGuid
    {
        public Object get(PolicyAssocParamVORowImpl obj)
        {
            return obj.getRuleGuid();
        }
        
        public void put(PolicyAssocParamVORowImpl obj, Object value)
        {
            obj.setRuleGuid((Raw)value);
        }
    },
    Value
    {
        public Object get(PolicyAssocParamVORowImpl obj)
        {
            return obj.getValue();
        }
        
        public void put(PolicyAssocParamVORowImpl obj, Object value)
        {
            obj.setValue((String)value);
        }
    },
    ObjectType
    {
        public Object get(PolicyAssocParamVORowImpl obj)
        {
            return obj.getObjectType();
        }
        
        public void put(PolicyAssocParamVORowImpl obj, Object value)
        {
            // Uses the framework Number domain, not java.lang.Number, so a plain Integer passed
            // here fails the cast.
            obj.setObjectType((oracle.jbo.domain.Number)value);
        }
    };

    public abstract Object get(PolicyAssocParamVORowImpl object);
    public abstract void put(PolicyAssocParamVORowImpl object, Object value);
    
    
    public int index()
    {
        // With firstIndex 0, RqsGuid is 0, ParamName 1 and ObjectType 8.
        return AttributesEnum.firstIndex() + ordinal();
    }
    
    public static int firstIndex()
    {
        return firstIndex;
    }
    
    public static int count()
    {
        // One past the last index: 0 + 9 = 9 for this enum, used as the exclusive upper bound in
        // the dispatchers.
        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    
    public static AttributesEnum[] staticValues()
    {
        // The values() array is built on first use and cached, so later calls avoid a fresh copy
        // each time.
        if (vals == null)
        {
            vals = AttributesEnum.values();
        }
        return vals;
    }
    
    private static AttributesEnum[] vals = null;
    /**
     * Zero because this row has no inherited attributes ahead of its own.
     */
    private static int firstIndex = 0;
  };
  
  /**
   * These constants are computed from the enum at class load, so they always follow the constant
   * order.
   */
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int PARAMNAME = AttributesEnum.ParamName.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int POLICYGUID = AttributesEnum.PolicyGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int VALUE = AttributesEnum.Value.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();

  /**
   * This is the default constructor (do not remove).
   */
  public PolicyAssocParamVORowImpl() {
  }

  /**
   * Gets EMCsrPolicyAssocParam entity object.
   * @return the EMCsrPolicyAssocParam
   */
  public EMEntityImpl getEmCsrPolicyAssocParam() {
    // Index 0 is the only entity usage this row reads from.
    return (EMEntityImpl)getEntity(0);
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
   * Gets the attribute value for PARAM_NAME using the alias name ParamName.
   * @return the PARAM_NAME
   */
  public String getParamName() {
    return (String)getAttributeInternal(PARAMNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for PARAM_NAME using the alias name ParamName.
   * @param value value to set the PARAM_NAME
   */
  public void setParamName(String value) {
    setAttributeInternal(PARAMNAME, value);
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
   * Gets the attribute value for VALUE using the alias name Value.
   * @return the VALUE
   */
  public String getValue() {
    return (String)getAttributeInternal(VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for VALUE using the alias name Value.
   * @param value value to set the VALUE
   */
  public void setValue(String value) {
    setAttributeInternal(VALUE, value);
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
   * getAttrInvokeAccessor: dispatches to the AttributesEnum getter for known indexes.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {

    
    // Only indexes in [firstIndex, count) belong to this enum; anything else, including negatives,
    // goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
        // Subtracting firstIndex turns the attribute index back into an array position; with
        // firstIndex 0 they are equal.
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }

    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the AttributesEnum setter for known indexes.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // The same range check as the getter keeps reads and writes mapped to the same attributes.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
                AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
                // Returns at once so the superclass setter is not also invoked for a handled
                // index.
                return;
    }

    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
