package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class ModuleTargetTypeVORowImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl
{

  /**
   * Indices follow the enum order: Flags 0, ModuleId 1, TargetType 2, LocalizedTargetType 3. The
   * view definition must keep the same order.
   */
  public static final int FLAGS = AttributesEnum.Flags.index();
  public static final int MODULEID = AttributesEnum.ModuleId.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int LOCALIZEDTARGETTYPE = AttributesEnum.LocalizedTargetType.index();



  /**
   * This is the default constructor.
   */
  public ModuleTargetTypeVORowImpl()
  {
  }

  /**
   * Gets the ModuleTargetTypeEO entity object.
   * @return the ModuleTargetTypeEO
   */
  public EMEntityImpl getModuleTargetTypeEO()
  {
    // The entity is typed only as EMEntityImpl, so entity-specific members need a further cast.
    return (EMEntityImpl) getEntity(0);
  }

  /**
   * Gets the attribute value for Flags, using the alias name Flags.
   * @return the Flags
   */
  public oracle.jbo.domain.Number getFlags()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(FLAGS);
  }

  /**
   * Sets <code>value</code> as the attribute value for Flags.
   * @param value value to set the Flags
   */
  public void setFlags(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(FLAGS, value);
  }

  /**
   * Gets the attribute value for ModuleId, using the alias name ModuleId.
   * @return the ModuleId
   */
  public oracle.jbo.domain.Number getModuleId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(MODULEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ModuleId.
   * @param value value to set the ModuleId
   */
  public void setModuleId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(MODULEID, value);
  }

  /**
   * Gets the attribute value for TargetType, using the alias name TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the localized name of the TargetType attribute value.
   * @return the LocalizedTargetType
   */
  public String getLocalizedTargetType()
  {
    // Derived on every read from TargetType; the stored LocalizedTargetType attribute is never
    // consulted, so a changed TargetType is reflected at once.
    String targetType = getTargetType();
    String localizedName = Util.getLocalizedTargetType(targetType);    
    return localizedName;
  }

  /**
   * Sets <code>value</code> as the attribute value for LocalizedTargetType.
   * @param value value to set the LocalizedTargetType
   */
  public void setLocalizedTargetType(String value)
  {
    // Stores into the attribute slot, but getLocalizedTargetType ignores it and recomputes from
    // TargetType.
    setAttributeInternal(LOCALIZEDTARGETTYPE, value);    
  }

  /**
   * getAttrInvokeAccessor: dispatches attribute reads to the typed getters via AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indices 0..3 go to the typed accessors; others fall through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    { 
      // Reading index 3 goes through getLocalizedTargetType, so attribute reads also return the
      // computed name.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    else
    {
      return super.getAttrInvokeAccessor(index, attrDef);
    }
  }

  /**
   * setAttrInvokeAccessor: dispatches attribute writes to the typed setters via AttributesEnum.
   */
  protected void setAttrInvokeAccessor(int index, Object value, 
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    { 
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    else
    {
      super.setAttrInvokeAccessor(index, value, attrDef);
      return;
    }
  }

  //
  // ENUM for all attribute indices.
  //
  public enum AttributesEnum
  {
    Flags {
      public Object get(ModuleTargetTypeVORowImpl obj) { return obj.getFlags(); }
      public void put(ModuleTargetTypeVORowImpl obj,  Object value) { obj.setFlags((oracle.jbo.domain.Number)value); }
    },
    ModuleId {
      public Object get(ModuleTargetTypeVORowImpl obj) { return obj.getModuleId(); }
      public void put(ModuleTargetTypeVORowImpl obj,  Object value) { obj.setModuleId((oracle.jbo.domain.Number)value); }
    },
    TargetType {
      public Object get(ModuleTargetTypeVORowImpl obj) { return obj.getTargetType(); }
      public void put(ModuleTargetTypeVORowImpl obj,  Object value) { obj.setTargetType((String)value); }
    },
    /**
     * Must stay last so the first three indices keep matching their attribute definitions.
     */
    LocalizedTargetType{
      public Object get(ModuleTargetTypeVORowImpl obj) { return obj.getLocalizedTargetType(); }
      public void put(ModuleTargetTypeVORowImpl obj,  Object value) { obj.setLocalizedTargetType((String)value); }
    };

    public abstract Object get(ModuleTargetTypeVORowImpl object);
    public abstract void put(ModuleTargetTypeVORowImpl object, Object value);

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return 0;
    }

    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // values() clones on each call, so the array is cached once and shared; callers must not
      // change it.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
  }
}
