package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleGroupEventMsgsEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for the clear and exceptional messages of a condition action; attribute indexes follow
 * AttributesEnum order.
 */
public class EmRuleGroupEventMsgsVORowImpl extends EMViewRowImpl {
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    /**
     * Constant order fixes indexes: CondActionId 0, ClearEventParams 1, ClearMsg 2,
     * ExceptionalEventParams 3, ExceptionalMsg 4; reordering shifts every index constant.
     */
    CondActionId {
      public Object get(EmRuleGroupEventMsgsVORowImpl obj) {
        return obj.getCondActionId();
      }

      public void put(EmRuleGroupEventMsgsVORowImpl obj, Object value) {
        obj.setCondActionId((Number)value);
      }
    }
    ,
    ClearEventParams {
      public Object get(EmRuleGroupEventMsgsVORowImpl obj) {
        return obj.getClearEventParams();
      }

      public void put(EmRuleGroupEventMsgsVORowImpl obj, Object value) {
        obj.setClearEventParams((String)value);
      }
    }
    ,
    ClearMsg {
      public Object get(EmRuleGroupEventMsgsVORowImpl obj) {
        return obj.getClearMsg();
      }

      public void put(EmRuleGroupEventMsgsVORowImpl obj, Object value) {
        obj.setClearMsg((String)value);
      }
    }
    ,
    ExceptionalEventParams {
      public Object get(EmRuleGroupEventMsgsVORowImpl obj) {
        return obj.getExceptionalEventParams();
      }

      public void put(EmRuleGroupEventMsgsVORowImpl obj, Object value) {
        obj.setExceptionalEventParams((String)value);
      }
    }
    ,
    ExceptionalMsg {
      public Object get(EmRuleGroupEventMsgsVORowImpl obj) {
        return obj.getExceptionalMsg();
      }

      public void put(EmRuleGroupEventMsgsVORowImpl obj, Object value) {
        obj.setExceptionalMsg((String)value);
      }
    }
    ;
    /**
     * Cached copy of values(), built lazily so each lookup avoids allocating a new array.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(EmRuleGroupEventMsgsVORowImpl object);
    public abstract void put(EmRuleGroupEventMsgsVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // With five constants and firstIndex 0 this yields 5, the exclusive bound for indexes
      // handled here.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int CONDACTIONID = AttributesEnum.CondActionId.index();
  public static final int CLEAREVENTPARAMS = AttributesEnum.ClearEventParams.index();
  public static final int CLEARMSG = AttributesEnum.ClearMsg.index();
  public static final int EXCEPTIONALEVENTPARAMS = AttributesEnum.ExceptionalEventParams.index();
  public static final int EXCEPTIONALMSG = AttributesEnum.ExceptionalMsg.index();

  /**
   * This is the default constructor (do not remove).
   */
  public EmRuleGroupEventMsgsVORowImpl() {
  }
  /**
   * Gets EmRuleGroupEventMsgsEO entity object.
   * @return the EmRuleGroupEventMsgsEO
   */

  public EmRuleGroupEventMsgsEOImpl getEmRuleGroupEventMsgsEO() {
    // The backing entity is the single one at position 0.
    return (EmRuleGroupEventMsgsEOImpl)getEntity(0);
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
   * Gets the attribute value for the attribute ClearEventParams.
   * @return the ClearEventParams
   */
  public String getClearEventParams() {
    return (String)getAttributeInternal(CLEAREVENTPARAMS);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute ClearEventParams.
   * @param value value to set the ClearEventParams
   */
  public void setClearEventParams(String value) {
    setAttributeInternal(CLEAREVENTPARAMS, value);
  }

  /**
   * Gets the attribute value for the attribute ClearMsg.
   * @return the ClearMsg
   */
  public String getClearMsg() {
    return (String)getAttributeInternal(CLEARMSG);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute ClearMsg.
   * @param value value to set the ClearMsg
   */
  public void setClearMsg(String value) {
    setAttributeInternal(CLEARMSG, value);
  }

  /**
   * Gets the attribute value for the attribute ExceptionalEventParams.
   * @return the ExceptionalEventParams
   */
  public String getExceptionalEventParams() {
    return (String)getAttributeInternal(EXCEPTIONALEVENTPARAMS);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute ExceptionalEventParams.
   * @param value value to set the ExceptionalEventParams
   */
  public void setExceptionalEventParams(String value) {
    setAttributeInternal(EXCEPTIONALEVENTPARAMS, value);
  }

  /**
   * Gets the attribute value for the attribute ExceptionalMsg.
   * @return the ExceptionalMsg
   */
  public String getExceptionalMsg() {
    return (String)getAttributeInternal(EXCEPTIONALMSG);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute ExceptionalMsg.
   * @param value value to set the ExceptionalMsg
   */
  public void setExceptionalMsg(String value) {
    setAttributeInternal(EXCEPTIONALMSG, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   * @param index the index identifying the attribute
   * @param attrDef the attribute definition object
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 4 map to this row's accessors; others are delegated to the superclass.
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
    // Mirrors the getter's range check so only this row's five attributes are set through the
    // enum.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
