/*
 * Gives typed access to the single TargetName string attribute of a row. The nested enum fixes its
 * position, TARGETNAME is read from it, and the two accessor overrides send index-based reads and
 * writes through the enum to the typed getter and setter.
 */
package oracle.sysman.core.agentupgrade.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class GroupsRowImpl extends EMViewRowImpl 
{
  public enum AttributesEnum {
    /**
     * As the only constant, its ordinal 0 becomes TARGETNAME, since firstIndex is 0.
     */
    TargetName {
      public Object get(GroupsRowImpl obj) { return obj.getTargetName(); }
      // A non-String value fails the cast with ClassCastException.
      public void put(GroupsRowImpl obj, Object value) { obj.setTargetName((String)value); }
    };
    private static AttributesEnum[] vals = null;
    private static int firstIndex= 0;

    public abstract Object get(GroupsRowImpl object);
    public abstract void put(GroupsRowImpl object, Object value);
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    /**
     * Evaluates to 1 here, so only index 0 is handled by this class.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  public static final int TARGETNAME = AttributesEnum.TargetName.index();

  public GroupsRowImpl()
  {
  }

  /**
   * Gets the attribute value for TargetName, using the alias name TargetName
   */
  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }
  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Index 0 maps to TargetName and returns getTargetName(); any other index, including a
    // negative one, goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Returning after put keeps index 0 from also being written by the superclass setter.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
