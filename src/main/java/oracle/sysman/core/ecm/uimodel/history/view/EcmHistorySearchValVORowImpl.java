package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one value criterion of a history search item, with the same index routing as the
 * search row.
 */
public class EcmHistorySearchValVORowImpl extends EMViewRowImpl {

  /**
   * Indexes come from firstIndex plus ordinal, so enum order must follow the view's attribute
   * order; HistorySearchItemId is 0 and ValueOperator is 6.
   */
  public static final int HISTORYSEARCHITEMID = AttributesEnum.HistorySearchItemId.index();
  public static final int HISTORYSEARCHVALID = AttributesEnum.HistorySearchValId.index();
  public static final int ISCHANGEONLY = AttributesEnum.IsChangeOnly.index();
  public static final int OLDVALUE = AttributesEnum.OldValue.index();
  public static final int OLDVALUEOPERATOR = AttributesEnum.OldValueOperator.index();
  public static final int VALUE = AttributesEnum.Value.index();
  public static final int VALUEOPERATOR = AttributesEnum.ValueOperator.index();

  /**
   * This is the default constructor (do not remove).
   */
  public EcmHistorySearchValVORowImpl() {
  }

  /**
   * Gets EcmHistorySearchValEO entity object.
   * @return EcmHistorySearchValEO
   */
  public EMEntityImpl getEcmHistorySearchValEO() {
    // Assumes the value entity is the first entity usage of this view.
    return (EMEntityImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for HISTORY_SEARCH_ITEM_ID using the alias name HistorySearchItemId.
   * @return the HISTORY_SEARCH_ITEM_ID
   */
  public Number getHistorySearchItemId() {
    return (Number)getAttributeInternal(HISTORYSEARCHITEMID);
  }

  /**
   * Sets <code>value</code> as attribute value for HISTORY_SEARCH_ITEM_ID using the alias name HistorySearchItemId.
   * @param value value to set the HISTORY_SEARCH_ITEM_ID
   */
  public void setHistorySearchItemId(Number value) {
    setAttributeInternal(HISTORYSEARCHITEMID, value);
  }

  /**
   * Gets the attribute value for HISTORY_SEARCH_VAL_ID using the alias name HistorySearchValId.
   * @return the HISTORY_SEARCH_VAL_ID
   */
  public Number getHistorySearchValId() {
    return (Number)getAttributeInternal(HISTORYSEARCHVALID);
  }

  /**
   * Sets <code>value</code> as attribute value for HISTORY_SEARCH_VAL_ID using the alias name HistorySearchValId.
   * @param value value to set the HISTORY_SEARCH_VAL_ID
   */
  public void setHistorySearchValId(Number value) {
    setAttributeInternal(HISTORYSEARCHVALID, value);
  }

  /**
   * Gets the attribute value for IS_CHANGE_ONLY using the alias name IsChangeOnly.
   * @return the IS_CHANGE_ONLY
   */
  public String getIsChangeOnly() {
    return (String)getAttributeInternal(ISCHANGEONLY);
  }

  /**
   * Sets <code>value</code> as attribute value for IS_CHANGE_ONLY using the alias name IsChangeOnly.
   * @param value value to set the IS_CHANGE_ONLY
   */
  public void setIsChangeOnly(String value) {
    setAttributeInternal(ISCHANGEONLY, value);
  }

  /**
   * Gets the attribute value for OLD_VALUE using the alias name OldValue.
   * @return the OLD_VALUE
   */
  public String getOldValue() {
    return (String)getAttributeInternal(OLDVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for OLD_VALUE using the alias name OldValue.
   * @param value value to set the OLD_VALUE
   */
  public void setOldValue(String value) {
    setAttributeInternal(OLDVALUE, value);
  }

  /**
   * Gets the attribute value for OLD_VALUE_OPERATOR using the alias name OldValueOperator.
   * @return the OLD_VALUE_OPERATOR
   */
  public String getOldValueOperator() {
    return (String)getAttributeInternal(OLDVALUEOPERATOR);
  }

  /**
   * Sets <code>value</code> as attribute value for OLD_VALUE_OPERATOR using the alias name OldValueOperator.
   * @param value value to set the OLD_VALUE_OPERATOR
   */
  public void setOldValueOperator(String value) {
    setAttributeInternal(OLDVALUEOPERATOR, value);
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
   * Gets the attribute value for VALUE_OPERATOR using the alias name ValueOperator.
   * @return the VALUE_OPERATOR
   */
  public String getValueOperator() {
    return (String)getAttributeInternal(VALUEOPERATOR);
  }

  /**
   * Sets <code>value</code> as attribute value for VALUE_OPERATOR using the alias name ValueOperator.
   * @param value value to set the VALUE_OPERATOR
   */
  public void setValueOperator(String value) {
    setAttributeInternal(VALUEOPERATOR, value);
  }

  /**
   * getAttrInvokeAccessor: routes indexes in the enum range to the typed getters.
   * @param index
   * @param attrDef 
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // With 7 constants and firstIndex 0, indexes 0 through 6 go to the typed getters and all
    // others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: routes indexes in the enum range to the typed setters.
   * @param index
   * @param value
   * @param attrDef 
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Same range as the getter; put casts the value, so a wrong type fails with a
    // ClassCastException before it is stored.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Constant order sets the attribute indexes; reordering changes every index constant.
   */
  public static enum AttributesEnum {
    HistorySearchItemId {  
      public Object get(EcmHistorySearchValVORowImpl obj) {return obj.getHistorySearchItemId();}
      public void put(EcmHistorySearchValVORowImpl obj, Object value) {obj.setHistorySearchItemId((Number)value);}
    },
    HistorySearchValId {  
      public Object get(EcmHistorySearchValVORowImpl obj) {return obj.getHistorySearchValId();}
      public void put(EcmHistorySearchValVORowImpl obj, Object value) {obj.setHistorySearchValId((Number)value);}
    },
    IsChangeOnly {  
      public Object get(EcmHistorySearchValVORowImpl obj) {return obj.getIsChangeOnly();}
      public void put(EcmHistorySearchValVORowImpl obj, Object value) {obj.setIsChangeOnly((String)value);}
    },
    OldValue {  
      public Object get(EcmHistorySearchValVORowImpl obj) {return obj.getOldValue();}
      public void put(EcmHistorySearchValVORowImpl obj, Object value) {obj.setOldValue((String)value);}
    },
    OldValueOperator {  
      public Object get(EcmHistorySearchValVORowImpl obj) {return obj.getOldValueOperator();}
      public void put(EcmHistorySearchValVORowImpl obj, Object value) {obj.setOldValueOperator((String)value);}
    },
    Value {  
      public Object get(EcmHistorySearchValVORowImpl obj) {return obj.getValue();}
      public void put(EcmHistorySearchValVORowImpl obj, Object value) {obj.setValue((String)value);}
    },
    ValueOperator {  
      public Object get(EcmHistorySearchValVORowImpl obj) {return obj.getValueOperator();}
      public void put(EcmHistorySearchValVORowImpl obj, Object value) {obj.setValueOperator((String)value);}
    };
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

/**
 * Get the attribute value for this property from {@code object}.
 * @param object source object reference
 * @return property value
 */
    public abstract Object get(EcmHistorySearchValVORowImpl object);

/**
 * Set the attribute value for this property on {@code object} to value <code>value</code>.
 * @param object target object reference
 * @param value property value to set
 */
    public abstract void put(EcmHistorySearchValVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      return AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length;
    }

    public static AttributesEnum[] staticValues() {
      // Lazy cache of values(); a race only builds equal copies.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}
