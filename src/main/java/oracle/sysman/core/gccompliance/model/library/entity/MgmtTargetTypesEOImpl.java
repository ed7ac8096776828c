package oracle.sysman.core.gccompliance.model.library.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object for a target type, keyed by TargetType alone.
 */
public class MgmtTargetTypesEOImpl extends EMEntityImpl {

  /**
   * This is the default constructor (do not remove).
   */
  public MgmtTargetTypesEOImpl() {
  }


  /**
   * Gets MgmtTargetTypesEO entity object.
   * @return the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    // Resolved once under the class lock, then returned from the cached static field.
    if (mDefinitionObject == null) {
      // The definition name must stay equal to the entity's full name or the lookup fails.
      mDefinitionObject = (MgmtTargetTypesEODefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.entity.MgmtTargetTypesEO");
    }
    return mDefinitionObject;
  }

  /**
   * Gets the attribute value for TargetType, using the alias name TargetType.
   * @return the value of TargetType
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetType.
   * @param value value to sets the attribute to.
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for TypeDisplayName, using the alias name TypeDisplayName.
   * @return the value of TypeDisplayName
   */
  public String getTypeDisplayName() {
    return (String)getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for TypeDisplayName.
   * @param value value to sets the attribute to.
   */
  public void setTypeDisplayName(String value) {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for TypeDisplayNlsid, using the alias name TypeDisplayNlsid.
   * @return the value of TypeDisplayNlsid
   */
  public String getTypeDisplayNlsid() {
    return (String)getAttributeInternal(TYPEDISPLAYNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for TypeDisplayNlsid.
   * @param value value to sets the attribute to.
   */
  public void setTypeDisplayNlsid(String value) {
    setAttributeInternal(TYPEDISPLAYNLSID, value);
  }

  /**
   * Gets the attribute value for TypeResourceBundle, using the alias name TypeResourceBundle.
   * @return the value of TypeResourceBundle
   */
  public String getTypeResourceBundle() {
    return (String)getAttributeInternal(TYPERESOURCEBUNDLE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TypeResourceBundle.
   * @param value value to sets the attribute to.
   */
  public void setTypeResourceBundle(String value) {
    setAttributeInternal(TYPERESOURCEBUNDLE, value);
  }

  /**
   * Gets the attribute value for TargetTypeGuid, using the alias name TargetTypeGuid.
   * @return the value of TargetTypeGuid
   */
  public Raw getTargetTypeGuid() {
    return (Raw)getAttributeInternal(TARGETTYPEGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetTypeGuid.
   * @param value value to sets the attribute to.
   */
  public void setTargetTypeGuid(Raw value) {
    setAttributeInternal(TARGETTYPEGUID, value);
  }

  /**
   * Gets the attribute value for MaxTypeMetaVer, using the alias name MaxTypeMetaVer.
   * @return the value of MaxTypeMetaVer
   */
  public String getMaxTypeMetaVer() {
    return (String)getAttributeInternal(MAXTYPEMETAVER);
  }

  /**
   * Sets <code>value</code> as the attribute value for MaxTypeMetaVer.
   * @param value value to sets the attribute to.
   */
  public void setMaxTypeMetaVer(String value) {
    setAttributeInternal(MAXTYPEMETAVER, value);
  }

  /**
   * Gets the attribute value for MeClass, using the alias name MeClass.
   * @return the value of MeClass
   */
  public String getMeClass() {
    return (String)getAttributeInternal(MECLASS);
  }

  /**
   * Sets <code>value</code> as the attribute value for MeClass.
   * @param value value to sets the attribute to.
   */
  public void setMeClass(String value) {
    setAttributeInternal(MECLASS, value);
  }

  /**
   * Gets the attribute value for MonitoredBy, using the alias name MonitoredBy.
   * @return the value of MonitoredBy
   */
  public Number getMonitoredBy() {
    return (Number)getAttributeInternal(MONITOREDBY);
  }

  /**
   * Sets <code>value</code> as the attribute value for MonitoredBy.
   * @param value value to sets the attribute to.
   */
  public void setMonitoredBy(Number value) {
    setAttributeInternal(MONITOREDBY, value);
  }

  /**
   * Gets the attribute value for ParentTargetType, using the alias name ParentTargetType.
   * @return the value of ParentTargetType
   */
  public String getParentTargetType() {
    return (String)getAttributeInternal(PARENTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for ParentTargetType.
   * @param value value to sets the attribute to.
   */
  public void setParentTargetType(String value) {
    setAttributeInternal(PARENTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for ComponentParentType, using the alias name ComponentParentType.
   * @return the value of ComponentParentType
   */
  public String getComponentParentType() {
    return (String)getAttributeInternal(COMPONENTPARENTTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for ComponentParentType.
   * @param value value to sets the attribute to.
   */
  public void setComponentParentType(String value) {
    setAttributeInternal(COMPONENTPARENTTYPE, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. This method must be updated for each added/removed transient attribute.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                          AttributeDefImpl attrDef) throws Exception {
    // Valid range is 0 to 9 for the ten attributes; anything outside goes to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      // Index minus firstIndex selects the enum constant, for example index 8 gives
      // ParentTargetType.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. This method must be updated for each added/removed transient attribute.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @throws Exception
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                        AttributeDefImpl attrDef) throws Exception {
    // Uses the same bounds as the getter, so every routed index is both readable and writable.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Return so the superclass does not set the attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }


  private static MgmtTargetTypesEODefImpl mDefinitionObject;

  /**
    * This is the attribute indices of the entity object.
    * In order to keep a constant indice order in database and in table,
    * please append new attributes at the end of enumeration.
    * This enumeration must be updated when new attributes are added to, removed from,
    * or reordered in the Entity Object.
    */

  @SuppressWarnings("unused")
  public enum AttributesEnum {
    /**
     * Enum order defines indices 0 to 9, from TargetType through ComponentParentType; MonitoredBy
     * (7) is the only Number attribute.
     */
    TargetType {public Object get(MgmtTargetTypesEOImpl obj) { return obj.getTargetType(); }public void put(MgmtTargetTypesEOImpl obj, Object value) { obj.setTargetType((String)value); }
    },
    TypeDisplayName {public Object get(MgmtTargetTypesEOImpl obj) { return obj.getTypeDisplayName(); }public void put(MgmtTargetTypesEOImpl obj, Object value) { obj.setTypeDisplayName((String)value); }
    },
    TypeDisplayNlsid {public Object get(MgmtTargetTypesEOImpl obj) { return obj.getTypeDisplayNlsid(); }public void put(MgmtTargetTypesEOImpl obj, Object value) { obj.setTypeDisplayNlsid((String)value); }
    },
    TypeResourceBundle {public Object get(MgmtTargetTypesEOImpl obj) { return obj.getTypeResourceBundle(); }public void put(MgmtTargetTypesEOImpl obj, Object value) { obj.setTypeResourceBundle((String)value); }
    },
    TargetTypeGuid {public Object get(MgmtTargetTypesEOImpl obj) { return obj.getTargetTypeGuid(); }public void put(MgmtTargetTypesEOImpl obj, Object value) { obj.setTargetTypeGuid((Raw)value); }
    },
    MaxTypeMetaVer {public Object get(MgmtTargetTypesEOImpl obj) { return obj.getMaxTypeMetaVer(); }public void put(MgmtTargetTypesEOImpl obj, Object value) { obj.setMaxTypeMetaVer((String)value); }
    },
    MeClass {public Object get(MgmtTargetTypesEOImpl obj) { return obj.getMeClass(); }public void put(MgmtTargetTypesEOImpl obj, Object value) { obj.setMeClass((String)value); }
    },
    MonitoredBy {public Object get(MgmtTargetTypesEOImpl obj) { return obj.getMonitoredBy(); }public void put(MgmtTargetTypesEOImpl obj, Object value) { obj.setMonitoredBy((Number)value); }
    },
    ParentTargetType {public Object get(MgmtTargetTypesEOImpl obj) { return obj.getParentTargetType(); }public void put(MgmtTargetTypesEOImpl obj, Object value) { obj.setParentTargetType((String)value); }
    },
    ComponentParentType {public Object get(MgmtTargetTypesEOImpl obj) { return obj.getComponentParentType(); }public void put(MgmtTargetTypesEOImpl obj, Object value) { obj.setComponentParentType((String)value); }
    };

    public abstract Object get(MgmtTargetTypesEOImpl object);
    public abstract void put(MgmtTargetTypesEOImpl object, Object value);

    public int index() {
      // With firstIndex 0, each index equals the constant's ordinal.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Exclusive upper bound: 0 + 10 = 10.
      return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
    }

    public static AttributesEnum[] staticValues() {
      // Caches the array so values() is not cloned on every accessor call.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * Built from the enum during class initialization; inserting a new enum constant in the middle
   * would renumber every constant that follows it.
   */
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int TYPEDISPLAYNLSID = AttributesEnum.TypeDisplayNlsid.index();
  public static final int TYPERESOURCEBUNDLE = AttributesEnum.TypeResourceBundle.index();
  public static final int TARGETTYPEGUID = AttributesEnum.TargetTypeGuid.index();
  public static final int MAXTYPEMETAVER = AttributesEnum.MaxTypeMetaVer.index();
  public static final int MECLASS = AttributesEnum.MeClass.index();
  public static final int MONITOREDBY = AttributesEnum.MonitoredBy.index();
  public static final int PARENTTARGETTYPE = AttributesEnum.ParentTargetType.index();
  public static final int COMPONENTPARENTTYPE = AttributesEnum.ComponentParentType.index();

  /**
   * Key contains only the target type string, the single key attribute.
   */
  public static Key createPrimaryKey(String targetType) {
    return new Key(new Object[] {targetType});
  }

}
