package oracle.sysman.core.discovery.uimodel.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class ModuleParameterConfigEOImpl extends EMEntityImpl   {

  protected void create(AttributeList attributeList) {
    super.create(attributeList);
  }

  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    /**
     * Constant order defines attribute indexes 0 to 7, and the accessor dispatch below indexes
     * this array by position.
     */
    PluginId {
      public Object get(ModuleParameterConfigEOImpl obj)                   { return obj.getPluginId(); }                                         
      public void put(ModuleParameterConfigEOImpl obj, Object value)       { obj.setPluginId((String)value); }                                   
    },
    ModuleName {
      public Object get(ModuleParameterConfigEOImpl obj)                   { return obj.getModuleName(); }                                       
      public void put(ModuleParameterConfigEOImpl obj, Object value)       { obj.setModuleName((String)value); }                                 
    },
    ParameterName {
      public Object get(ModuleParameterConfigEOImpl obj)                   { return obj.getParameterName(); }                                    
      public void put(ModuleParameterConfigEOImpl obj, Object value)       { obj.setParameterName((String)value); }                              
    },
    ParameterValue {
      public Object get(ModuleParameterConfigEOImpl obj)                   { return obj.getParameterValue(); }                                   
      public void put(ModuleParameterConfigEOImpl obj, Object value)       { obj.setParameterValue((String)value); }                             
    },
    EmdGuid {
      public Object get(ModuleParameterConfigEOImpl obj)                   { return obj.getEmdGuid(); }                                          
      public void put(ModuleParameterConfigEOImpl obj, Object value)       { obj.setEmdGuid((Raw)value); }                                       
    },
    HostGuid {
      public Object get(ModuleParameterConfigEOImpl obj)                   { return obj.getHostGuid(); }                                         
      public void put(ModuleParameterConfigEOImpl obj, Object value)       { obj.setHostGuid((Raw)value); }                                      
    },
    ModuleConfig {
      public Object get(ModuleParameterConfigEOImpl obj)                   { return obj.getModuleConfig(); }                                     
      public void put(ModuleParameterConfigEOImpl obj, Object value)       { obj.setModuleConfig((ModuleConfigEOImpl)value); }                   
    },
    ModuleParameter {
      public Object get(ModuleParameterConfigEOImpl obj)                   { return obj.getModuleParameter(); }                                  
      // No typed setter exists for this association accessor, so the value is stored directly at
      // its index.
      public void put(ModuleParameterConfigEOImpl obj, Object value)       { obj.setAttributeInternal(index(), value); }                         
    };
    private static AttributesEnum[] vals = null;
    /**
     * Not final here, but nothing shown changes it from 0.
     */
    private static int firstIndex = 0;
    public abstract Object get(ModuleParameterConfigEOImpl object);
    public abstract void put(ModuleParameterConfigEOImpl object, Object value);
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Eight constants give 8, the exclusive upper bound used by the accessor dispatch.
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  public static final int PLUGINID = AttributesEnum.PluginId.index();
  public static final int MODULENAME = AttributesEnum.ModuleName.index();
  public static final int PARAMETERNAME = AttributesEnum.ParameterName.index();
  public static final int PARAMETERVALUE = AttributesEnum.ParameterValue.index();
  public static final int EMDGUID = AttributesEnum.EmdGuid.index();
  public static final int HOSTGUID = AttributesEnum.HostGuid.index();
  public static final int MODULECONFIG = AttributesEnum.ModuleConfig.index();
  public static final int MODULEPARAMETER = AttributesEnum.ModuleParameter.index();

  /**@return the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    return EntityDefImpl.findDefObject("oracle.sysman.core.discovery.uimodel.entity.ModuleParameterConfigEO");
  }

  /**Gets the attribute value for PluginId, using the alias name PluginId.
   * @return the PluginId
   */
  public String getPluginId() {
    return (String)getAttributeInternal(PLUGINID);
  }

  /**Sets <code>value</code> as attribute value for PluginId.
   * @param value value to set the PluginId
   */
  public void setPluginId(String value) {
    setAttributeInternal(PLUGINID, value);
  }

  /**Gets the attribute value for ModuleName, using the alias name ModuleName.
   * @return the ModuleName
   */
  public String getModuleName() {
    return (String)getAttributeInternal(MODULENAME);
  }

  /**Sets <code>value</code> as attribute value for ModuleName.
   * @param value value to set the ModuleName
   */
  public void setModuleName(String value) {
    setAttributeInternal(MODULENAME, value);
  }

  /**Gets the attribute value for ParameterName, using the alias name ParameterName.
   * @return the ParameterName
   */
  public String getParameterName() {
    return (String)getAttributeInternal(PARAMETERNAME);
  }

  /**Sets <code>value</code> as attribute value for ParameterName.
   * @param value value to set the ParameterName
   */
  public void setParameterName(String value) {
    setAttributeInternal(PARAMETERNAME, value);
  }

  /**Gets the attribute value for ParameterValue, using the alias name ParameterValue.
   * @return the ParameterValue
   */
  public String getParameterValue() {
    return (String)getAttributeInternal(PARAMETERVALUE);
  }

  /**Sets <code>value</code> as attribute value for ParameterValue.
   * @param value value to set the ParameterValue
   */
  public void setParameterValue(String value) {
    setAttributeInternal(PARAMETERVALUE, value);
  }

  /**Gets the attribute value for EmdGuid, using the alias name EmdGuid.
   * @return the EmdGuid
   */
  public Raw getEmdGuid() {
    return (Raw)getAttributeInternal(EMDGUID);
  }

  /**Sets <code>value</code> as attribute value for EmdGuid.
   * @param value value to set the EmdGuid
   */
  public void setEmdGuid(Raw value) {
    setAttributeInternal(EMDGUID, value);
  }

  /**Gets the attribute value for HostGuid, using the alias name HostGuid.
   * @return the HostGuid
   */
  public Raw getHostGuid() {
    return (Raw)getAttributeInternal(HOSTGUID);
  }

  /**Sets <code>value</code> as attribute value for HostGuid.
   * @param value value to set the HostGuid
   */
  public void setHostGuid(Raw value) {
    setAttributeInternal(HOSTGUID, value);
  }

  /**getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Only indexes in [0, 8) go to the enum; any other index is passed to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position; with firstIndex 0
      // they are equal.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Return right after the enum handles it so the superclass never also sets the value.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**Gets the entity object referenced by the accessor ModuleConfig.
   * @return the ModuleConfig
   */
  public ModuleConfigEOImpl getModuleConfig() {
    // The cast fails with ClassCastException if the stored value is not a ModuleConfigEOImpl.
    return (ModuleConfigEOImpl)getAttributeInternal(MODULECONFIG);
  }

  /**Sets <code>value</code> as the entity object referenced by the accessor ModuleConfig.
   * @param value value to set the ModuleConfig
   */
  public void setModuleConfig(ModuleConfigEOImpl value) {
    setAttributeInternal(MODULECONFIG, value);
  }

  /**Gets the "ModuleParameterConfigEO -> ModuleParameterEO" association accessor.
   * @return the ModuleParameter
   */
  public RowIterator getModuleParameter() {
    // Association accessor returning the related ModuleParameterEO rows rather than one value.
    return (RowIterator)getAttributeInternal(MODULEPARAMETER);
  }

  /**This method is a factory method for Key objects corresponding to the
   * primary key.
   * @param emdGuid key constituent
   * @param hostGuid key constituent
   * @param pluginId key constituent
   * @param parameterName key constituent
   * @param moduleName key constituent
   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(String pluginId, String moduleName, String parameterName, Raw emdGuid, Raw hostGuid) {
    // Key order is pluginId, moduleName, parameterName, emdGuid, hostGuid, which differs from the
    // javadoc param order.
    return new Key(new Object[]{pluginId, moduleName, parameterName, emdGuid, hostGuid});
  }
}
