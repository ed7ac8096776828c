package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Single-attribute row that holds the MD5 hash produced by MD5HashVOImpl.
 */
public class MD5HashVORowImpl extends EMViewRowImpl  {

  /**
   * Md5h is the only attribute, so its index equals firstIndex, which is 0.
   */
  public static final int MD5H = AttributesEnum.Md5h.index();

  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum {
    Md5h {
      public Object get(MD5HashVORowImpl obj) { return obj.getMd5h(); }
      public void put(MD5HashVORowImpl obj, Object value) { obj.setMd5h((Raw)value); }
    }
    ;
    /**
     * These statics are filled lazily, so values() is copied only once.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
    public abstract Object get(MD5HashVORowImpl object);
    public abstract void put(MD5HashVORowImpl object, Object value);
    public int index() {
      // The attribute index is the enum ordinal offset by firstIndex.
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    public static int count() {
      // With one constant and firstIndex 0, count is 1, so only index 0 is served by the enum.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * This is the default constructor.
   */
  public MD5HashVORowImpl() {
  }

  /**
   * Gets the attribute value for Md5h.
   * @return The Raw attribute value for Md5h.
   */
  public Raw getMd5h() {
    return (Raw) getAttributeInternal(MD5H);
  }

  /**
   * Sets <code>value</code> as the attribute value for Md5h.
   * @param value value to set for Md5h
   */
  public void setMd5h(Raw value) {
    setAttributeInternal(MD5H, value);
  }

  /**
   * Dispatches attribute reads to the accessors in AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        // Subtracting firstIndex turns the attribute index into the array position.
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Dispatches attribute writes to the accessors in AttributesEnum.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Indexes outside the enum's range fall through to the superclass setter.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
    
}
