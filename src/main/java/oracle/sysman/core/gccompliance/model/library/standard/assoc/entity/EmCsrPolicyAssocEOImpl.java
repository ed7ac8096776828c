package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for a policy association, keyed by root config set, rqs, rule, root target, target
 * and key value (see createPrimaryKey); policy guid, object type, exception flag, ca id and
 * simultaneous action are plain attributes.
 */
public class EmCsrPolicyAssocEOImpl extends EMEntityImpl {
  /**
 * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
 */
  public enum AttributesEnum {
    /**
     * Constant order sets each attribute's index: ordinal plus firstIndex. Reordering, inserting
     * or removing constants shifts every index constant below and the dispatch in the accessor
     * methods.
     */
    RootCsGuid {
      public Object get(EmCsrPolicyAssocEOImpl obj) {
        return obj.getRootCsGuid();
      }

      public void put(EmCsrPolicyAssocEOImpl obj, Object value) {
        obj.setRootCsGuid((Raw)value);
      }
    }
    ,
    RqsGuid {
      public Object get(EmCsrPolicyAssocEOImpl obj) {
        return obj.getRqsGuid();
      }

      public void put(EmCsrPolicyAssocEOImpl obj, Object value) {
        obj.setRqsGuid((Raw)value);
      }
    }
    ,
    RuleGuid {
      public Object get(EmCsrPolicyAssocEOImpl obj) {
        return obj.getRuleGuid();
      }

      public void put(EmCsrPolicyAssocEOImpl obj, Object value) {
        obj.setRuleGuid((Raw)value);
      }
    }
    ,
    PolicyGuid {
      public Object get(EmCsrPolicyAssocEOImpl obj) {
        return obj.getPolicyGuid();
      }

      public void put(EmCsrPolicyAssocEOImpl obj, Object value) {
        obj.setPolicyGuid((Raw)value);
      }
    }
    ,
    RootTargetGuid {
      public Object get(EmCsrPolicyAssocEOImpl obj) {
        return obj.getRootTargetGuid();
      }

      public void put(EmCsrPolicyAssocEOImpl obj, Object value) {
        obj.setRootTargetGuid((Raw)value);
      }
    }
    ,
    TargetGuid {
      public Object get(EmCsrPolicyAssocEOImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(EmCsrPolicyAssocEOImpl obj, Object value) {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,
    ObjectType {
      public Object get(EmCsrPolicyAssocEOImpl obj) {
        return obj.getObjectType();
      }

      public void put(EmCsrPolicyAssocEOImpl obj, Object value) {
        obj.setObjectType((Number)value);
      }
    }
    ,
    KeyValue {
      public Object get(EmCsrPolicyAssocEOImpl obj) {
        return obj.getKeyValue();
      }

      public void put(EmCsrPolicyAssocEOImpl obj, Object value) {
        obj.setKeyValue((String)value);
      }
    }
    ,
    IsException {
      public Object get(EmCsrPolicyAssocEOImpl obj) {
        return obj.getIsException();
      }

      public void put(EmCsrPolicyAssocEOImpl obj, Object value) {
        obj.setIsException((Number)value);
      }
    }
    ,
    CaId {
      public Object get(EmCsrPolicyAssocEOImpl obj) {
        return obj.getCaId();
      }

      public void put(EmCsrPolicyAssocEOImpl obj, Object value) {
        obj.setCaId((Raw)value);
      }
    }
    ,
    SimultaneousAction {
      public Object get(EmCsrPolicyAssocEOImpl obj) {
        return obj.getSimultaneousAction();
      }

      public void put(EmCsrPolicyAssocEOImpl obj, Object value) {
        obj.setSimultaneousAction((Number)value);
      }
    }
    ;
    /**
     * Cached copy of values(), filled lazily by staticValues so each dispatch does not allocate a
     * fresh array.
     */
    private static AttributesEnum[] vals = null;
  
    /**
     * Zero, so the first constant maps to attribute index 0 and index equals ordinal.
     */
    private static int firstIndex = 0;
  
    /**
   * get: Reads the attribute value from the entity. DO NOT MODIFY.
   */
    public abstract Object get(EmCsrPolicyAssocEOImpl object);
  
    /**
   * put:Modifies data within the enum. DO NOT MODIFY.
   */
    public abstract void put(EmCsrPolicyAssocEOImpl object, Object value);
  
    /**
     * Attribute index used by getAttributeInternal and setAttributeInternal; with firstIndex 0,
     * RootCsGuid is 0 and SimultaneousAction is 10.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
  
    public static int firstIndex() {
      return firstIndex;
    }
  
    /**
     * One past the last index owned by this enum: 0 + 11 = 11 here. Indexes at or above it belong
     * to the superclass.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
  
    /**
     * The lazy fill is unsynchronized; two threads may each call values(), but both arrays hold
     * the same constants, so either result is valid.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Computed once at class load from the enum, so these constants always agree with the enum
   * order.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();

  public static final int RQSGUID = AttributesEnum.RqsGuid.index();

  public static final int RULEGUID = AttributesEnum.RuleGuid.index();

  public static final int POLICYGUID = AttributesEnum.PolicyGuid.index();

  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();

  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();

  public static final int KEYVALUE = AttributesEnum.KeyValue.index();

  public static final int ISEXCEPTION = AttributesEnum.IsException.index();

  public static final int CAID = AttributesEnum.CaId.index();

  public static final int SIMULTANEOUSACTION = AttributesEnum.SimultaneousAction.index();

  /**
 * This is the default constructor (do not remove)
 */
  public EmCsrPolicyAssocEOImpl() {
  }

  /**
 * Retrieves the attribute for rootCsGuid
 * @return Raw
 */
  public Raw getRootCsGuid() {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
 * Sets  rootCsGuid field within base record
 */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
 * Retrieves the attribute for rqsGuid
 * @return Raw
 */
  public Raw getRqsGuid() {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
 * Sets  rqsGuid field within base record
 */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**
 * Retrieves the attribute for ruleGuid
 * @return Raw
 */
  public Raw getRuleGuid() {
    return (Raw)getAttributeInternal(RULEGUID);
  }

  /**
 * Sets  ruleGuid field within base record
 */
  public void setRuleGuid(Raw value) {
    setAttributeInternal(RULEGUID, value);
  }

  /**
 * Retrieves the attribute for policyGuid
 * @return Raw
 */
  public Raw getPolicyGuid() {
    return (Raw)getAttributeInternal(POLICYGUID);
  }

  /**
 * Sets  policyGuid field within base record
 */
  public void setPolicyGuid(Raw value) {
    setAttributeInternal(POLICYGUID, value);
  }

  /**
 * Retrieves the attribute for rootTargetGuid
 * @return Raw
 */
  public Raw getRootTargetGuid() {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**
 * Sets  rootTargetGuid field within base record
 */
  public void setRootTargetGuid(Raw value) {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
 * Retrieves the attribute for targetGuid
 * @return Raw
 */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
 * Sets  targetGuid field within base record
 */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
 * Retrieves the attribute for objectType
 * @return Number
 */
  public Number getObjectType() {
    return (Number)getAttributeInternal(OBJECTTYPE);
  }

  /**
 * Sets  objectType field within base record
 */
  public void setObjectType(Number value) {
    setAttributeInternal(OBJECTTYPE, value);
  }

  /**
 * Retrieves the attribute for keyValue
 * @return String
 */
  public String getKeyValue() {
    return (String)getAttributeInternal(KEYVALUE);
  }

  /**
 * Sets  keyValue field within base record
 */
  public void setKeyValue(String value) {
    setAttributeInternal(KEYVALUE, value);
  }

  /**
 * Retrieves the attribute for isException
 * @return Number
 */
  public Number getIsException() {
    return (Number)getAttributeInternal(ISEXCEPTION);
  }

  /**
 * Sets  isException field within base record
 */
  public void setIsException(Number value) {
    setAttributeInternal(ISEXCEPTION, value);
  }

  /**
 * Retrieves the attribute for caId
 * @return Raw
 */
  public Raw getCaId() {
    return (Raw)getAttributeInternal(CAID);
  }

  /**
 * Sets  caId field within base record
 */
  public void setCaId(Raw value) {
    setAttributeInternal(CAID, value);
  }

  /**
 * Retrieves the attribute for simultaneousAction
 * @return Number
 */
  public Number getSimultaneousAction() {
    return (Number)getAttributeInternal(SIMULTANEOUSACTION);
  }

  /**
 * Sets  simultaneousAction field within base record
 */
  public void setSimultaneousAction(Number value) {
    setAttributeInternal(SIMULTANEOUSACTION, value);
  }

  /**
      * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
      */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes in [firstIndex, count) are served by the matching enum constant; anything else,
    // including a negative index, falls through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position; with firstIndex 0
      // they are equal.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
      * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
      */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The enum's put casts to the attribute type, so a value of the wrong type raises
      // ClassCastException here rather than being stored.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Return so the superclass does not handle the same index a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
 * createPrimaryKey:Creates a Key object based on the primary key attributes in the entity. Generated code.
 */
  public static Key createPrimaryKey(Raw rootCsGuid, Raw rqsGuid, Raw ruleGuid, Raw rootTargetGuid, Raw targetGuid,
                                     String keyValue) {
    // Key part order must match the entity's primary key attribute order. Policy guid is not part
    // of the key, so two rows differing only in policy guid share a key.
    return new Key(new Object[] { rootCsGuid, rqsGuid, ruleGuid, rootTargetGuid, targetGuid, keyValue });
  }

  /**
 * getDefinitionObject: Generated singleton accessor method. DO NOT MODIFY.
 */
  private static EMEntityDefImpl mDefinitionObject;

  /**
   * Synchronized so the first concurrent callers do not race on the lazy lookup; the cast fails if
   * the registered definition is not an EMEntityDefImpl.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    if (mDefinitionObject == null) {
      mDefinitionObject =
          (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrPolicyAssocEO");
    }
    return mDefinitionObject;
  }
}
