package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.RowID;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleReferenceCaEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for the CA references of a rule condition action.
 */
public class EmRuleReferenceCaVORowImpl extends EMViewRowImpl {
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    /**
     * Constant order fixes indexes: CaReferenceId 0, CondActionId 1, RowID 2.
     */
    CaReferenceId {
      public Object get(EmRuleReferenceCaVORowImpl obj) {
      
        return obj.getCaReferenceId();
      }

      public void put(EmRuleReferenceCaVORowImpl obj, Object value) {
        // The value must be a jbo Raw or the cast throws.
        obj.setCaReferenceId((Raw)value);
      }
    }
    ,
    CondActionId {
      public Object get(EmRuleReferenceCaVORowImpl obj) {
        return obj.getCondActionId();
      }

      public void put(EmRuleReferenceCaVORowImpl obj, Object value) {
        obj.setCondActionId((Number)value);
      }
    }
    ,
    RowID {
      public Object get(EmRuleReferenceCaVORowImpl obj) {
        return obj.getRowID();
      }

      public void put(EmRuleReferenceCaVORowImpl obj, Object value) {
        obj.setRowID((RowID)value);
      }
    }
    ;
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(EmRuleReferenceCaVORowImpl object);
    public abstract void put(EmRuleReferenceCaVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Three constants give a count of 3, the exclusive bound used by the accessors.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int CAREFERENCEID = AttributesEnum.CaReferenceId.index();
  public static final int CONDACTIONID = AttributesEnum.CondActionId.index();
  public static final int ROWID = AttributesEnum.RowID.index();

  /**
   * This is the default constructor (do not remove).
   */
  public EmRuleReferenceCaVORowImpl() {
  }
  /**
   * Gets EmRuleReferenceCaEO entity object.
   * @return the EmRuleReferenceCaEO
   */

  public EmRuleReferenceCaEOImpl getEmRuleReferenceCaEO() {
    // The backing entity is the single one at position 0.
    return (EmRuleReferenceCaEOImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for the attribute CaReferenceId.
   * @return the CaReferenceId
   */
  public Raw getCaReferenceId() {
    return (Raw)getAttributeInternal(CAREFERENCEID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute CaReferenceId.
   * @param value value to set the CaReferenceId
   */
  public void setCaReferenceId(Raw value) {
    setAttributeInternal(CAREFERENCEID, value);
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
   * Gets the attribute value for the attribute RowID.
   * @return the RowID
   */
  public RowID getRowID() {
    return (RowID)getAttributeInternal(ROWID);
  }

  /**
   * Sets <code>value</code> as attribute value for the attribute RowID.
   * @param value value to set the RowID
   */
  public void setRowID(RowID value) {
    setAttributeInternal(ROWID, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   * @param index the index identifying the attribute
   * @param attrDef the attribute definition object
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 2 go through the enum; other indexes are handled by the superclass.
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
    // Same bounds as the getter, so out-of-range indexes are set by the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
