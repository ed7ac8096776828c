package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleGroupEventCondsEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one event condition of a rule group; attribute indexes come from the declaration
 * order of AttributesEnum.
 */
public class EmRuleGroupEventCondsVORowImpl extends EMViewRowImpl {
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    /**
     * Enum constant order fixes attribute indexes: AttrName is 0, AttrValue 1, CondActionId 2,
     * Datatype 3, so reordering constants shifts every index constant below.
     */
    AttrName {
      public Object get(EmRuleGroupEventCondsVORowImpl obj) {
        return obj.getAttrName();
      }

      public void put(EmRuleGroupEventCondsVORowImpl obj, Object value) {
        obj.setAttrName((String)value);
      }
    }
    ,
    AttrValue {
      public Object get(EmRuleGroupEventCondsVORowImpl obj) {
        return obj.getAttrValue();
      }

      public void put(EmRuleGroupEventCondsVORowImpl obj, Object value) {
        obj.setAttrValue((String)value);
      }
    }
    ,
    CondActionId {
      public Object get(EmRuleGroupEventCondsVORowImpl obj) {
        return obj.getCondActionId();
      }

      public void put(EmRuleGroupEventCondsVORowImpl obj, Object value) {
        // The cast throws ClassCastException if the value is not a jbo Number.
        obj.setCondActionId((Number)value);
      }
    }
    ,
    Datatype {
      public Object get(EmRuleGroupEventCondsVORowImpl obj) {
        return obj.getDatatype();
      }

      public void put(EmRuleGroupEventCondsVORowImpl obj, Object value) {
        obj.setDatatype((String)value);
      }
    }
    ;
    /**
     * Filled lazily on first use by staticValues(); two threads racing here may each build an
     * array, which is harmless since both hold the same constants.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(EmRuleGroupEventCondsVORowImpl object);
    public abstract void put(EmRuleGroupEventCondsVORowImpl object, Object value);

    public int index() {
      // With firstIndex 0 the index equals the ordinal, e.g. Datatype gives 0 + 3 = 3.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last index; with four constants and firstIndex 0 this is 4, the exclusive
      // upper bound the accessors check against.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int ATTRNAME = AttributesEnum.AttrName.index();
  public static final int ATTRVALUE = AttributesEnum.AttrValue.index();
  public static final int CONDACTIONID = AttributesEnum.CondActionId.index();
  public static final int DATATYPE = AttributesEnum.Datatype.index();

  /**
   * This is the default constructor (do not remove).
   */
  public EmRuleGroupEventCondsVORowImpl() {
  }
  /**
   * Gets EmRuleGroupEventCondsEO entity object.
   * @return the EmRuleGroupEventCondsEO
   */

  public EmRuleGroupEventCondsEOImpl getEmRuleGroupEventCondsEO() {
    // The row is backed by a single entity, taken at position 0.
    return (EmRuleGroupEventCondsEOImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for the attribute AttrName.
   * @return the AttrName
   */
  public String getAttrName() {
    return (String)getAttributeInternal(ATTRNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute AttrName.
   * @param value value to set the AttrName
   */
  public void setAttrName(String value) {
    setAttributeInternal(ATTRNAME, value);
  }

  /**
   * Gets the attribute value for the attribute AttrValue.
   * @return the AttrValue
   */
  public String getAttrValue() {
    return (String)getAttributeInternal(ATTRVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute AttrValue.
   * @param value value to set the AttrValue
   */
  public void setAttrValue(String value) {
    setAttributeInternal(ATTRVALUE, value);
  }

  /**
   * Gets the attribute value for the attribute CondActionId.
   * @return the CondActionId
   */
  public Number getCondActionId() {
    return (Number)getAttributeInternal(CONDACTIONID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute CondActionId.
   * @param value value to set the CondActionId
   */
  public void setCondActionId(Number value) {
    setAttributeInternal(CONDACTIONID, value);
  }

  /**
   * Gets the attribute value for the attribute Datatype.
   * @return the Datatype
   */
  public String getDatatype() {
    return (String)getAttributeInternal(DATATYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute Datatype.
   * @param value value to set the Datatype
   */
  public void setDatatype(String value) {
    setAttributeInternal(DATATYPE, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   * @param index the index identifying the attribute
   * @param attrDef the attribute definition object
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes inside [firstIndex, count) go to this row's own typed getters; any other index falls
    // through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute definition object
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Same range test as the getter, so indexes outside 0 to 3 are set by the superclass instead.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
