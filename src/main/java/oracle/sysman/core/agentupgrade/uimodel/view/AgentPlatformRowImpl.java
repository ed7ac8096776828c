package oracle.sysman.core.agentupgrade.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row type for the platform view, exposing PlatformId and PlatformName as typed accessors.
 */
public class AgentPlatformRowImpl extends EMViewRowImpl {
  /**
   * Attribute indexes come from enum order, so PlatformId is 0 and PlatformName is 1 while
   * firstIndex is 0.
   */
  public static final int PLATFORMID = AttributesEnum.PlatformId.index();
  public static final int PLATFORMNAME = AttributesEnum.PlatformName.index();

  /**This is the default constructor (do not remove)
   */
  public AgentPlatformRowImpl() {
  }

  /**Gets the attribute value for PlatformId using the alias name PlatformId
   * @return the PlatformId
   */
  public Number getPlatformId() {
    // Cast fails if the attribute holds anything other than the framework Number type.
    return (Number)getAttributeInternal(PLATFORMID);
  }

  /**Sets <code>value</code> as attribute value for PlatformId using the alias name PlatformId
   * @param value value to set the PlatformId
   */
  public void setPlatformId(Number value) {
    setAttributeInternal(PLATFORMID, value);
  }

  /**Gets the attribute value for PlatformName using the alias name PlatformName
   * @return the PlatformName
   */
  public String getPlatformName() {
    return (String)getAttributeInternal(PLATFORMNAME);
  }

  /**Sets <code>value</code> as attribute value for PlatformName using the alias name PlatformName
   * @param value value to set the PlatformName
   */
  public void setPlatformName(String value) {
    setAttributeInternal(PLATFORMNAME, value);
  }

  /**getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the AttributeDefImpl of the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
      // Only indexes from firstIndex up to count are handled here; with two attributes, 0 and 1
      // map to enum constants and everything else goes to the superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          // Subtracting firstIndex turns the attribute index into the array position; for example,
          // index 1 minus 0 gives PlatformName.
          return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the AttributeDefImpl of the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
      // Same range check as the getter, so writes outside this enum's attributes reach the
      // superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * The order of constants must match the attribute order of the view definition, because index()
   * is derived from ordinal().
   */
  public enum AttributesEnum {
      PlatformId {
          public Object get(AgentPlatformRowImpl obj) {
              return obj.getPlatformId();
          }

          public void put(AgentPlatformRowImpl obj, Object value) {
              obj.setPlatformId((Number)value);
          }
      }
,
      PlatformName {
          public Object get(AgentPlatformRowImpl obj) {
              return obj.getPlatformName();
          }

          public void put(AgentPlatformRowImpl obj, Object value) {
              obj.setPlatformName((String)value);
          }
      }
;
      /**
       * Cached copy of values(), filled on first use so later calls avoid a new array each time.
       */
      private static AttributesEnum[] vals = null;;
      private static int firstIndex = 0;

      public abstract Object get(AgentPlatformRowImpl object);
      public abstract void put(AgentPlatformRowImpl object, Object value);

      public int index() {
          // For example, firstIndex 0 plus ordinal 1 gives index 1 for PlatformName.
          return AttributesEnum.firstIndex() + ordinal();
      }

      public static int firstIndex() {
          return firstIndex;
      }

      public static int count() {
          // One past the last handled index; with firstIndex 0 and two constants this is 2.
          return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }

      public static AttributesEnum[] staticValues() {
          // A lazy fill without locking can run more than once under concurrent calls, but each
          // run stores an equal array.
          if (vals == null) {
              vals = AttributesEnum.values();
          }
          return vals;
      }
  }
}
