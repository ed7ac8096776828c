package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * This class represents the Entity Object that encapsulates basic database operations on the schema table
 */
public class EmCsRuleCmpDefMapEOImpl extends EMEntityImpl {
  
  private static EMEntityDefImpl mDefinitionObject;
  
  /**
   * Each constant maps one attribute to its typed accessor; the declaration order fixes the
   * attribute index, so it must match the attribute order in the entity definition.
   */
  public enum AttributesEnum {
    RuleGuid {
      @Override
      public Object get(EmCsRuleCmpDefMapEOImpl object) {
        return object.getRuleGuid();
      }

      @Override
      public void put(EmCsRuleCmpDefMapEOImpl object, Object value) {
        object.setRuleGuid((Raw)value);
      }
    },
    TemplateId {
      @Override
      public Object get(EmCsRuleCmpDefMapEOImpl object) {
        return object.getTemplateId();
      }

      @Override
      public void put(EmCsRuleCmpDefMapEOImpl object, Object value) {
        object.setTemplateId((Number)value);
      }
    },
    TargetType {
      @Override
      public Object get(EmCsRuleCmpDefMapEOImpl object) {
        return object.getTargetType();
      }

      @Override
      public void put(EmCsRuleCmpDefMapEOImpl object, Object value) {
        object.setTargetType((String)value);
      }
    },
    CmpDefId {
      @Override
      public Object get(EmCsRuleCmpDefMapEOImpl object) {
        return object.getCmpDefId();
      }

      @Override
      public void put(EmCsRuleCmpDefMapEOImpl object, Object value) {
        object.setCmpDefId((Number)value);
      }
    };
    /**
     * Cached copy of values(), filled lazily so repeated lookups avoid cloning the array; a race
     * only recomputes the same contents.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset of the first attribute owned by this enum; with zero, index equals ordinal, e.g.
     * CmpDefId is index 3.
     */
    private static final int firstIndex = 0;
    
    public abstract Object get(EmCsRuleCmpDefMapEOImpl object);
    public abstract void put(EmCsRuleCmpDefMapEOImpl object, Object value);
    
    public int index() {
      return firstIndex() + ordinal();
    }
    
    public static final int firstIndex() {
      return firstIndex;
    }
    
    /**
     * Upper bound (exclusive) of indexes this enum handles, here 0 + 4 = 4.
     */
    public static int count() {
      return (firstIndex() + staticValues().length);
    }
    
    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  
  /**
   * Index constants are computed from the enum at class load, so reordering constants changes
   * these values.
   */
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int CMPDEFID = AttributesEnum.CmpDefId.index();
  
  public EmCsRuleCmpDefMapEOImpl() {
    super();
  }
  
  /**
   * Retrieves the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    if (mDefinitionObject == null) {
      mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.entity.EmCsRuleCmpDefMapEO");
    }
    return mDefinitionObject;
  }
  
  /**
   * Gets the attribute value for RuleGuid, using the alias name RuleGuid. This is the primary key column.
   * @return Rule Guid
   */
  public Raw getRuleGuid() {
    return (Raw)getAttributeInternal(RULEGUID);
  }
  
  /**
   * Sets <code>value</code> as the attribute value for RuleGuid. This is the primary key column.
   * @param value value to set the  RuleGuid
   */
  public void setRuleGuid(Raw value) {
    setAttributeInternal(RULEGUID, value);
  }
  
  /**
   * Gets the attribute value for TemplateId, using the alias name TemplateId.
   * @return The template Id
   */
  public Number getTemplateId() {
    return (Number)getAttributeInternal(TEMPLATEID);
  }
  
  /**
   * Sets <code>value</code> as the attribute value for TemplateId.
   * @param value value to set the  TemplateId
   */
  public void setTemplateId(Number value) {
    setAttributeInternal(TEMPLATEID, value);
  }
  
  /**
   * Gets the attribute value for TargetType, using the alias name TargetType
   * @return target type
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }
  
  /**
   * Sets <code>value</code> as the attribute value for TargetType
   * @param value value to set the  TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }
  
  /**
   * Gets the attribute value for CmpDefId, using the alias name CmpDefId.
   * @return library id representing the cmp def obj
   */
  public Number getCmpDefId() {
    return (Number)getAttributeInternal(CMPDEFID);
  }
  
  /**
   * Sets <code>value</code> as the attribute value for CmpDefId.
   * @param value value to set the  CmpDefId
   */
  public void setCmpDefId(Number value) {
    setAttributeInternal(CMPDEFID, value);
  }
  
  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index index of the attribute
   * @param attrDef attribute definition
   * @return result - attribute value
   * @throws Exception exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position, e.g. index 2
      // selects TargetType.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }
  
  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index index of the attribute
   * @param value - attribute value
   * @param attrDef attribute definition
   * @throws Exception exception
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Return early so the framework setter does not also store the value.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
  
  /**
   * createPrimaryKey: generated method. Do not modify.
   * @param ruleGuid Raw object guid
   * @return key 
   */
  public static Key createPrimaryKey(Raw ruleGuid) {
    return new Key(new Object[] { ruleGuid });
  }
}
