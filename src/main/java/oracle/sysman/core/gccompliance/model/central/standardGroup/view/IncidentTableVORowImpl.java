package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the incident table view; attribute indexes come from AttributesEnum order.
 */
public class IncidentTableVORowImpl extends EMViewRowImpl {

  /**
   * Order here fixes the indexes: target_name is 0 and eventSeqId is 1, and they must match the
   * view's attribute order.
   */
  public static enum AttributesEnum {
    target_name {
      public Object get(IncidentTableVORowImpl obj) {
        return obj.gettarget_name();
      }

      public void put(IncidentTableVORowImpl obj, Object value) {
        obj.settarget_name((String)value);
      }
    },
    eventSeqId {
      public Object get(IncidentTableVORowImpl obj) {
        return obj.geteventSeqId();
      }

      public void put(IncidentTableVORowImpl obj, Object value) {
        // eventSeqId is carried as a String; a value of another type fails this cast.
        obj.seteventSeqId((String)value);
      }
    };
    /**
     * Cached lazily so values() is not copied on each dispatch.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(IncidentTableVORowImpl object);

    public abstract void put(IncidentTableVORowImpl object, Object value);

    public int index() {
      return firstIndex() + this.ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // With firstIndex 0 and two constants this is 2, the exclusive upper bound for indexes
      // handled here.
      return (firstIndex() + (staticValues().length));
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  public static final int TARGET_NAME = AttributesEnum.target_name.index();
  public static final int EVENTSEQID = AttributesEnum.eventSeqId.index();

  /**
   * This is the default constructor.
   */
  public IncidentTableVORowImpl() {
  }

  /**
   * Gets the attribute value target_name.
   * @return the target_name
   */
  public String gettarget_name() {
    return (String) getAttributeInternal(TARGET_NAME);
  }

  /**
   * Sets <code>value</code> as the attribute value target_name.
   * @param value value to set the target_name
   */
  public void settarget_name(String value) {
    setAttributeInternal(TARGET_NAME, value);
  }

  /**
   * Gets the attribute value eventSeqId.
   * @return the eventSeqId
   */
  public String geteventSeqId() {
    return (String) getAttributeInternal(EVENTSEQID);
  }

  /**
   * Sets <code>value</code> as the attribute value eventSeqId.
   * @param value value to set the eventSeqId
   */
  public void seteventSeqId(String value) {
    setAttributeInternal(EVENTSEQID, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indexes 0 and 1 are dispatched here; others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // The enum constant at position index minus firstIndex performs the typed set.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                             value);
      // Stops the superclass from handling an attribute already set.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
