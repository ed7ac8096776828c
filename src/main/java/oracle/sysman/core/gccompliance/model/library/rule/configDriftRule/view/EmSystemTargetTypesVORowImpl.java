package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for system target types, with two string attributes.
 */
public class EmSystemTargetTypesVORowImpl extends EMViewRowImpl {
  /**
   * The order of the constants fixes the indexes: SystemType is 0 and TypeDisplayName is 1.
   */
  public static enum AttributesEnum {

    SystemType {
      public Object get(EmSystemTargetTypesVORowImpl object) {
        return object.getSystemType();
      }

      public void put(EmSystemTargetTypesVORowImpl object, Object value) {
        object.setSystemType((String) value);
      }
    }
    ,
    TypeDisplayName {
      public Object get(EmSystemTargetTypesVORowImpl object) {
        return object.getTypeDisplayName();
      }

      public void put(EmSystemTargetTypesVORowImpl object, Object value) {
        object.setTypeDisplayName((String) value);
      }
    };
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(EmSystemTargetTypesVORowImpl object);

    public abstract void put(EmSystemTargetTypesVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    /**
     * Returns 2, so only indexes 0 and 1 go to the enum.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  public static final int SYSTEMTYPE = AttributesEnum.SystemType.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();

  /**This is the default constructor
   */
  public EmSystemTargetTypesVORowImpl() {
  }

  /**Gets the attribute value for the attribute SystemType
   * @return the SystemType
   */
  public String getSystemType() {
    return (String) getAttributeInternal(SYSTEMTYPE);
  }

  /**Sets <code>value</code> as attribute value for the attribute SystemType
   * @param value value to set the SystemType
   */
  public void setSystemType(String value) {
    setAttributeInternal(SYSTEMTYPE, value);
  }

  /**Gets the attribute value for the attribute TypeDisplayName
   * @return the TypeDisplayName
   */
  public String getTypeDisplayName() {
    return (String) getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**Sets <code>value</code> as attribute value for the attribute TypeDisplayName
   * @param value value to set the TypeDisplayName
   */
  public void setTypeDisplayName(String value) {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**getAttrInvokeAccessor: dispatches to the typed getter for known attributes.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes outside [0, 2) are passed to the superclass unchanged.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches to the typed setter for known attributes.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // A non-String value for either attribute fails the cast in put.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
