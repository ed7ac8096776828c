package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.entity.ModuleParameterConfigEOImpl;

public class ModuleParameterConfigVORowImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl
{

  /**
   * Entity usage index of ModuleParameterConfigEO; it is the only entity usage this row reads.
   */
  public static final int ENTITY_MODULEPARAMETERCONFIGEO = 0;

  /**
   * Indices follow AttributesEnum order: PluginId 0, ModuleName 1, ParameterName 2, ParameterValue
   * 3, EmdGuid 4, HostGuid 5. The view definition must list attributes in this same order.
   */
  public static final int PLUGINID = AttributesEnum.PluginId.index();
  public static final int MODULENAME = AttributesEnum.ModuleName.index();
  public static final int PARAMETERNAME = AttributesEnum.ParameterName.index();
  public static final int PARAMETERVALUE = AttributesEnum.ParameterValue.index();
  public static final int EMDGUID = AttributesEnum.EmdGuid.index();
  public static final int HOSTGUID = AttributesEnum.HostGuid.index();

  /**
   * This is the default constructor.
   */
  public ModuleParameterConfigVORowImpl()
  {
  }

  /**
   * Gets ModuleParameterConfigEO entity object.
   * @return the ModuleParameterConfigEO
   */
  public ModuleParameterConfigEOImpl getModuleParameterConfigEO()
  {
    return (ModuleParameterConfigEOImpl)getEntity(ENTITY_MODULEPARAMETERCONFIGEO);
  }

  /**
   * Gets the attribute value for PluginId, using the alias name PluginId.
   * @return the PluginId
   */
  public String getPluginId()
  {
    return (String)getAttributeInternal(PLUGINID);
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
   * Gets the attribute value for ModuleName, using the alias name ModuleName.
   * @return the ModuleName
   */
  public String getModuleName()
  {
    return (String)getAttributeInternal(MODULENAME);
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
   * Gets the attribute value for ParameterName, using the alias name ParameterName.
   * @return the ParameterName
   */
  public String getParameterName()
  {
    return (String)getAttributeInternal(PARAMETERNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for ParameterName.
   * @param value value to set the ParameterName
   */
  public void setParameterName(String value)
  {
    setAttributeInternal(PARAMETERNAME, value);
  }

  /**
   * Gets the attribute value for ParameterValue, using the alias name ParameterValue.
   * @return the ParameterValue
   */
  public String getParameterValue()
  {
    return (String)getAttributeInternal(PARAMETERVALUE);
  }

  /**
   * Sets <code>value</code> as the attribute value for ParameterValue.
   * @param value value to set the ParameterValue
   */
  public void setParameterValue(String value)
  {
    setAttributeInternal(PARAMETERVALUE, value);
  }

  /**
   * Gets the attribute value for EmdGuid, using the alias name EmdGuid.
   * @return the EmdGuid
   */
  public oracle.jbo.domain.Raw getEmdGuid()
  {
    return (oracle.jbo.domain.Raw)getAttributeInternal(EMDGUID);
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
   * Gets the attribute value for HostGuid, using the alias name HostGuid.
   * @return the HostGuid
   */
  public oracle.jbo.domain.Raw getHostGuid()
  {
    return (oracle.jbo.domain.Raw)getAttributeInternal(HOSTGUID);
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
   * getAttrInvokeAccessor: dispatches attribute reads to the typed getters via AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Only indices 0..5 dispatch through the enum; any other index is handled by the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    { 
      // Array position equals index minus firstIndex(), so index 2 calls getParameterName().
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
      // The enum put casts to String or Raw, so a mismatched value type throws ClassCastException.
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
     * Constant order is the attribute order; inserting or moving a constant renumbers every index
     * after it.
     */
    PluginId {
      public Object get(ModuleParameterConfigVORowImpl obj) { return obj.getPluginId(); }
      public void put(ModuleParameterConfigVORowImpl obj,  Object value) { obj.setPluginId((String)value); }
    },
    ModuleName {
      public Object get(ModuleParameterConfigVORowImpl obj) { return obj.getModuleName(); }
      public void put(ModuleParameterConfigVORowImpl obj,  Object value) { obj.setModuleName((String)value); }
    },
    ParameterName {
      public Object get(ModuleParameterConfigVORowImpl obj) { return obj.getParameterName(); }
      public void put(ModuleParameterConfigVORowImpl obj,  Object value) { obj.setParameterName((String)value); }
    },
    ParameterValue {
      public Object get(ModuleParameterConfigVORowImpl obj) { return obj.getParameterValue(); }
      public void put(ModuleParameterConfigVORowImpl obj,  Object value) { obj.setParameterValue((String)value); }
    },
    EmdGuid {
      public Object get(ModuleParameterConfigVORowImpl obj) { return obj.getEmdGuid(); }
      public void put(ModuleParameterConfigVORowImpl obj,  Object value) { obj.setEmdGuid((oracle.jbo.domain.Raw)value); }
    },
    HostGuid {
      public Object get(ModuleParameterConfigVORowImpl obj) { return obj.getHostGuid(); }
      public void put(ModuleParameterConfigVORowImpl obj,  Object value) { obj.setHostGuid((oracle.jbo.domain.Raw)value); }
    };

    public abstract Object get(ModuleParameterConfigVORowImpl object);
    public abstract void put(ModuleParameterConfigVORowImpl object, Object value);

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
      // Six constants with firstIndex() at 0 give 6, the exclusive bound used by the accessors.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // Caches values() because it clones the array on every call; the cached array is shared, so
      // it must not be modified.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
  }
}
