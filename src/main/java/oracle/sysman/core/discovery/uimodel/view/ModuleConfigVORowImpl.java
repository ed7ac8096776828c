package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.entity.ModuleConfigEOImpl;

public class ModuleConfigVORowImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl
{

  /**
   * Each index is the enum ordinal plus firstIndex(), so the order of the AttributesEnum constants
   * must match the attribute order of the view definition; reordering either side silently swaps
   * values.
   */
  public static final int EMDGUID = AttributesEnum.EmdGuid.index();
  public static final int ENABLED = AttributesEnum.Enabled.index();
  public static final int HOSTGUID = AttributesEnum.HostGuid.index();
  public static final int MODULENAME = AttributesEnum.ModuleName.index();
  public static final int PLUGINID = AttributesEnum.PluginId.index();

  /**
   * This is the default constructor.
   */
  public ModuleConfigVORowImpl()
  {
  }

  /**
   * Gets ModuleConfigEO entity object.
   * @return the ModuleConfigEO
   */
  public ModuleConfigEOImpl getModuleConfigEO()
  {
    // Entity usage 0 is the only entity the attributes are read from; the cast fails if that usage
    // is not a ModuleConfigEOImpl.
    return (ModuleConfigEOImpl) getEntity(0);
  }

  /**
   * Gets the attribute value for EmdGuid, using the alias name EmdGuid.
   * @return the EmdGuid
   */
  public oracle.jbo.domain.Raw getEmdGuid()
  {
    return (oracle.jbo.domain.Raw) getAttributeInternal(EMDGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for EmdGuid.
   * @param value value to set the EmdGuid
   */
  public void setEmdGuid(oracle.jbo.domain.Raw value)
  {
    setAttributeInternal(EMDGUID, value);
  }

  /**
   * Gets the attribute value for Enabled, using the alias name Enabled.
   * @return the Enabled
   */
  public oracle.jbo.domain.Number getEnabled()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ENABLED);
  }

  /**
   * Sets <code>value</code> as the attribute value for Enabled.
   * @param value value to set the Enabled
   */
  public void setEnabled(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ENABLED, value);
  }

  /**
   * Gets the attribute value for HostGuid, using the alias name HostGuid.
   * @return the HostGuid
   */
  public oracle.jbo.domain.Raw getHostGuid()
  {
    return (oracle.jbo.domain.Raw) getAttributeInternal(HOSTGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for HostGuid.
   * @param value value to set the HostGuid
   */
  public void setHostGuid(oracle.jbo.domain.Raw value)
  {
    setAttributeInternal(HOSTGUID, value);
  }

  /**
   * Gets the attribute value for ModuleName, using the alias name ModuleName.
   * @return the ModuleName
   */
  public String getModuleName()
  {
    return (String) getAttributeInternal(MODULENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for ModuleName.
   * @param value value to set the ModuleName
   */
  public void setModuleName(String value)
  {
    setAttributeInternal(MODULENAME, value);
  }

  /**
   * Gets the attribute value for PluginId, using the alias name PluginId.
   * @return the PluginId
   */
  public String getPluginId()
  {
    return (String) getAttributeInternal(PLUGINID);
  }

  /**
   * Sets <code>value</code> as the attribute value for PluginId.
   * @param value value to set the PluginId
   */
  public void setPluginId(String value)
  {
    setAttributeInternal(PLUGINID, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches attribute reads to the typed getters via AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indices outside 0..count()-1 are not ours and go to the superclass, so attributes added
    // beyond the enum still resolve there.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    { 
      // Subtracting firstIndex() turns the attribute index into an array position; with
      // firstIndex() at 0, index 3 maps to ModuleName.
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
      // The put casts value to the setter's type, so a value of the wrong type raises
      // ClassCastException instead of being stored.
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
    /**
     * Constant order defines the attribute indices: EmdGuid 0, Enabled 1, HostGuid 2, ModuleName
     * 3, PluginId 4.
     */
    EmdGuid {
      public Object get(ModuleConfigVORowImpl obj) { return obj.getEmdGuid(); }
      public void put(ModuleConfigVORowImpl obj,  Object value) { obj.setEmdGuid((oracle.jbo.domain.Raw)value); }
    },
    Enabled {
      public Object get(ModuleConfigVORowImpl obj) { return obj.getEnabled(); }
      public void put(ModuleConfigVORowImpl obj,  Object value) { obj.setEnabled((oracle.jbo.domain.Number)value); }
    },
    HostGuid {
      public Object get(ModuleConfigVORowImpl obj) { return obj.getHostGuid(); }
      public void put(ModuleConfigVORowImpl obj,  Object value) { obj.setHostGuid((oracle.jbo.domain.Raw)value); }
    },
    ModuleName {
      public Object get(ModuleConfigVORowImpl obj) { return obj.getModuleName(); }
      public void put(ModuleConfigVORowImpl obj,  Object value) { obj.setModuleName((String)value); }
    },
    PluginId {
      public Object get(ModuleConfigVORowImpl obj) { return obj.getPluginId(); }
      public void put(ModuleConfigVORowImpl obj,  Object value) { obj.setPluginId((String)value); }
    };

    public abstract Object get(ModuleConfigVORowImpl object);
    public abstract void put(ModuleConfigVORowImpl object, Object value);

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
      // With five constants and firstIndex() at 0 this is 5, the exclusive upper bound checked by
      // the accessors.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // values() returns a fresh copy on each call, so the array is cached; callers must not
      // modify the returned array since it is shared.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
  }
}
