package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.entity.EmCsCcsMapEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmCsCcsMapVORowImpl extends EMViewRowImpl
{
  public enum AttributesEnum
  {
    /**
     * The declaration order fixes the indexes: CsGuid is 0, SnapshotType is 1 and TargetType is 2.
     * It must match the attribute order of the view definition.
     */
    CsGuid {
      public Object get(EmCsCcsMapVORowImpl obj) {
        return obj.getCsGuid();
      }
      public void put(EmCsCcsMapVORowImpl obj, Object value) {
        // put casts without checking, so a value that is not a Raw fails here with a
        // ClassCastException before anything is stored.
        obj.setCsGuid((Raw)value);
      }
    }
    ,
    SnapshotType {
      public Object get(EmCsCcsMapVORowImpl obj) {
        return obj.getSnapshotType();
      }
      public void put(EmCsCcsMapVORowImpl obj, Object value) {
        obj.setSnapshotType((String)value);
      }
    }
    ,
    TargetType {
      public Object get(EmCsCcsMapVORowImpl obj) {
        return obj.getTargetType();
      }
      public void put(EmCsCcsMapVORowImpl obj, Object value) {
        obj.setTargetType((String)value);
      }
    }
    ;
    public abstract Object get(EmCsCcsMapVORowImpl object);
    public abstract void put(EmCsCcsMapVORowImpl object, Object value);
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    public static int count() {
      // With three constants and firstIndex 0 this gives 3, the exclusive upper bound used by the
      // accessors below.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues() {
      // The values() array is cached so each call does not allocate a new one. The unsynchronized
      // check at worst builds the same array twice.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();

  /**
   * This is the default constructor (do not remove).
   */
  public EmCsCcsMapVORowImpl()
  {
  }


  /**
   * Gets EmCsCcsMapEO entity object.
   * @return the EmCsCcsMapEO
   */
  public EmCsCcsMapEOImpl getEmCsCcsMapEO()
  {
    // Entity usage 0 is taken to be an EmCsCcsMapEOImpl. If the view is backed by another entity
    // type, this cast fails.
    return (EmCsCcsMapEOImpl) getEntity(0);
  }

  /**
   * Gets the attribute value for CS_GUID, using the alias name CsGuid.
   * @return the value of CS_GUID
   */
  public Raw getCsGuid()
  {
    return (Raw) getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CS_GUID.
   * @param value value to set the CS_GUID
   */
  public void setCsGuid(Raw value)
  {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for SNAPSHOT_TYPE, using the alias name SnapshotType.
   * @return the value of SNAPSHOT_TYPE
   */
  public String getSnapshotType()
  {
    return (String) getAttributeInternal(SNAPSHOTTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for SNAPSHOT_TYPE.
   * @param value value to set the SNAPSHOT_TYPE
   */
  public void setSnapshotType(String value)
  {
    setAttributeInternal(SNAPSHOTTYPE, value);
  }

  /**
   * Gets the attribute value for TARGET_TYPE, using the alias name TargetType.
   * @return the value of TARGET_TYPE
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TARGET_TYPE.
   * @param value value to set the TARGET_TYPE
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes 0 to 2 go to the enum accessors; any index outside that range falls through to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns so the superclass does not handle the same attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
