package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ModuleVORowImpl extends EMViewRowImpl {

  /**
   * Maps each attribute to its typed accessor. Declaration order defines the attribute indexes, so
   * it must match the attribute order of the view definition; reordering constants shifts every
   * index constant below.
   */
  public static enum AttributesEnum {
    ModuleId { public void put(ModuleVORowImpl obj, Object val) { obj.setModuleId((oracle.jbo.domain.Number)val); } public Object get(ModuleVORowImpl obj) { return obj.getModuleId(); }  },
    Name { public void put(ModuleVORowImpl obj, Object val) { obj.setName((String)val); } public Object get(ModuleVORowImpl obj) { return obj.getName(); }  },
    ScriptName { public void put(ModuleVORowImpl obj, Object val) { obj.setScriptName((String)val); } public Object get(ModuleVORowImpl obj) { return obj.getScriptName(); }  },
    NameDisplayNlsid { public void put(ModuleVORowImpl obj, Object val) { obj.setNameDisplayNlsid((String)val); } public Object get(ModuleVORowImpl obj) { return obj.getNameDisplayNlsid(); }  },
    ResourceBundle { public void put(ModuleVORowImpl obj, Object val) { obj.setResourceBundle((String)val); } public Object get(ModuleVORowImpl obj) { return obj.getResourceBundle(); }  },
    DiscoveryMethod { public void put(ModuleVORowImpl obj, Object val) { obj.setDiscoveryMethod((oracle.jbo.domain.Number)val); } public Object get(ModuleVORowImpl obj) { return obj.getDiscoveryMethod(); }  },
    CategoryName { public void put(ModuleVORowImpl obj, Object val) { obj.setCategoryName((String)val); } public Object get(ModuleVORowImpl obj) { return obj.getCategoryName(); }  },
    PluginId { public void put(ModuleVORowImpl obj, Object val) { obj.setPluginId((String)val); } public Object get(ModuleVORowImpl obj) { return obj.getPluginId(); }  },
    PluginVersion { public void put(ModuleVORowImpl obj, Object val) { obj.setPluginVersion((String)val); } public Object get(ModuleVORowImpl obj) { return obj.getPluginVersion(); }  },
    Version { public void put(ModuleVORowImpl obj, Object val) { obj.setVersion((String)val); } public Object get(ModuleVORowImpl obj) { return obj.getVersion(); }  },
    LocalizedModuleName { public void put(ModuleVORowImpl obj, Object val) { obj.setLocalizedModuleName((String)val); } public Object get(ModuleVORowImpl obj) { return obj.getLocalizedModuleName(); }  },
    LocalizedTargetTypes { public void put(ModuleVORowImpl obj, Object val) { obj.setLocalizedTargetTypes((String)val); } public Object get(ModuleVORowImpl obj) { return obj.getLocalizedTargetTypes(); }  },
    NameDisplayDefault { public void put(ModuleVORowImpl obj, Object val) { obj.setNameDisplayDefault((String)val); } public Object get(ModuleVORowImpl obj) { return obj.getNameDisplayDefault(); }  },
    /**
     * The view-accessor attribute has no typed setter, so writes go straight to the attribute slot
     * at this constant's index.
     */
    ModuleTargetType { public void put(ModuleVORowImpl obj, Object val) { obj.setAttributeInternal(index(), val); } public Object get(ModuleVORowImpl obj) { return obj.getModuleTargetType(); }},
    ModuleParameter { public void put(ModuleVORowImpl obj, Object val) { obj.setAttributeInternal(index(), val); } public Object get(ModuleVORowImpl obj) { return obj.getModuleParameter(); }};

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(ModuleVORowImpl object);
    public abstract void put(ModuleVORowImpl object, Object value);
    /**
     * Index is the position among this row's attributes. With firstIndex 0, ModuleId is 0 and
     * ModuleParameter is 14.
     */
    public int index() { return AttributesEnum.firstIndex() + ordinal(); }
    public static int firstIndex() { return firstIndex; }
    /**
     * One past the last handled index: firstIndex plus the number of constants, here 0 + 15 = 15.
     */
    public static int count() {return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;}
    /**
     * Caches values() so dispatch does not clone the array on each call. The lazy init is
     * unsynchronized; concurrent first calls may each build an equal array, which is harmless.
     */
    public static AttributesEnum[] staticValues() {if (vals == null) {vals = AttributesEnum.values();}return vals;}
  }
  public static final int MODULEID = AttributesEnum.ModuleId.index();
  public static final int NAME = AttributesEnum.Name.index();
  public static final int SCRIPTNAME = AttributesEnum.ScriptName.index();
  public static final int NAMEDISPLAYNLSID = AttributesEnum.NameDisplayNlsid.index();
  public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index();
  public static final int DISCOVERYMETHOD = AttributesEnum.DiscoveryMethod.index();
  public static final int CATEGORYNAME = AttributesEnum.CategoryName.index();
  public static final int PLUGINID = AttributesEnum.PluginId.index();
  public static final int PLUGINVERSION = AttributesEnum.PluginVersion.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int LOCALIZEDMODULENAME = AttributesEnum.LocalizedModuleName.index();
  public static final int LOCALIZEDTARGETTYPES = AttributesEnum.LocalizedTargetTypes.index();
  public static final int NAMEDISPLAYDEFAULT = AttributesEnum.NameDisplayDefault.index();
  public static final int MODULETARGETTYPE = AttributesEnum.ModuleTargetType.index();
  public static final int MODULEPARAMETER = AttributesEnum.ModuleParameter.index();
  /**This is the default constructor.
   */
  public ModuleVORowImpl() {
  }

  /**Gets the entity object named ModuleAutoMaxVerEO.
   */
  public EMEntityImpl getModuleAutoMaxVerEO() {
    // Index 0 is the only entity usage of this view row.
    return (EMEntityImpl)getEntity(0);
  }

  /**Gets the attribute value for MODULE_ID using the alias name ModuleId.
   */
  public oracle.jbo.domain.Number getModuleId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(MODULEID);
  }

  /**Sets <code>value</code> as attribute value for MODULE_ID using the alias name ModuleId.
   */
  public void setModuleId(oracle.jbo.domain.Number value) {
    setAttributeInternal(MODULEID, value);
  }

  /**Gets the attribute value for NAME using the alias name Name.
   */
  public String getName() {
    return (String)getAttributeInternal(NAME);
  }

  /**Sets <code>value</code> as the attribute value for NAME using the alias name Name.
   */
  public void setName(String value) {
    setAttributeInternal(NAME, value);
  }

  /**Gets the attribute value for SCRIPT_NAME using the alias name ScriptName.
   */
  public String getScriptName() {
    // Returns a cached value once resolved, so later changes to NameDisplayNlsid, ResourceBundle,
    // NameDisplayDefault or Name on this row are not reflected until a new row instance is
    // created.
    return (String)getAttributeInternal(SCRIPTNAME);
  }

  /**Sets <code>value</code> as the attribute value for SCRIPT_NAME using the alias name ScriptName.
   */
  public void setScriptName(String value) {
    setAttributeInternal(SCRIPTNAME, value);
  }

  /**Gets the attribute value for NAME_DISPLAY_NLSID using the alias name NameDisplayNlsid.
   */
  public String getNameDisplayNlsid() {
    return (String)getAttributeInternal(NAMEDISPLAYNLSID);
  }

  /**Sets <code>value</code> as the attribute value for NAME_DISPLAY_NLSID using the alias name NameDisplayNlsid.
   */
  public void setNameDisplayNlsid(String value) {
    setAttributeInternal(NAMEDISPLAYNLSID, value);
  }

  /**Gets the attribute value for RESOURCE_BUNDLE using the alias name ResourceBundle.
   */
  public String getResourceBundle() {
    return (String)getAttributeInternal(RESOURCEBUNDLE);
  }

  /**Sets <code>value</code> as the attribute value for RESOURCE_BUNDLE using the alias name ResourceBundle.
   */
  public void setResourceBundle(String value) {
    setAttributeInternal(RESOURCEBUNDLE, value);
  }

  /**Gets the attribute value for DISCOVERY_METHOD using the alias name DiscoveryMethod.
   */
  public oracle.jbo.domain.Number getDiscoveryMethod() {
    return (oracle.jbo.domain.Number)getAttributeInternal(DISCOVERYMETHOD);
  }

  /**Sets <code>value</code> as attribute value for DISCOVERY_METHOD using the alias name DiscoveryMethod.
   */
  public void setDiscoveryMethod(oracle.jbo.domain.Number value) {
    setAttributeInternal(DISCOVERYMETHOD, value);
  }

  /**Gets the attribute value for CATEGORY_NAME using the alias name CategoryName.
   */
  public String getCategoryName() {
    return (String)getAttributeInternal(CATEGORYNAME);
  }

  /**Sets <code>value</code> as the attribute value for CATEGORY_NAME using the alias name CategoryName.
   */
  public void setCategoryName(String value) {
    setAttributeInternal(CATEGORYNAME, value);
  }

  /**Gets the attribute value for PLUGIN_ID using the alias name PluginId.
   */
  public String getPluginId() {
    return (String)getAttributeInternal(PLUGINID);
  }

  /**Sets <code>value</code> as the attribute value for PLUGIN_ID using the alias name PluginId.
   */
  public void setPluginId(String value) {
    setAttributeInternal(PLUGINID, value);
  }

  /**Gets the attribute value for PLUGIN_VERSION using the alias name PluginVersion.
   */
  public String getPluginVersion() {
    return (String)getAttributeInternal(PLUGINVERSION);
  }

  /**Sets <code>value</code> as the attribute value for PLUGIN_VERSION using the alias name PluginVersion.
   */
  public void setPluginVersion(String value) {
    setAttributeInternal(PLUGINVERSION, value);
  }

  /**Gets the attribute value for VERSION using the alias name Version.
   */
  public String getVersion() {
    return (String)getAttributeInternal(VERSION);
  }

  /**Sets <code>value</code> as the attribute value for VERSION using the alias name Version.
   */
  public void setVersion(String value) {
    setAttributeInternal(VERSION, value);
  }
  /**
   * Per-row cache for getLocalizedModuleName; null means not yet resolved. It is never written
   * back to the LOCALIZEDMODULENAME attribute, so setLocalizedModuleName does not change what the
   * getter returns.
   */
  private String localizedName = null;
  /**
   * Returns the localized module name. It is resolved once from the NLS id and
   * resource bundle, falling back to the default display name or the module name,
   * and then cached.
   */
  public String getLocalizedModuleName() 
  {
      // The lookup runs again on every call if the resolved name is null, since null is the only
      // "not cached" marker.
      if( localizedName == null ){
      String defaultDisplayName = getNameDisplayDefault();
      // An empty or null NameDisplayDefault falls back to Name, so the default handed to the
      // lookup is the display default first and the raw name second.
      String defaultName = Util.isNullOrEmpty(defaultDisplayName) ? getName() : defaultDisplayName;
      localizedName = Util.getLocalizedName( getNameDisplayNlsid(), getResourceBundle(), defaultName );
    }
    return localizedName;      
  }

  /**Sets <code>value</code> as the attribute value for LOCALIZED_MODULE_NAME.
   */
  public void setLocalizedModuleName(String value) {
    setAttributeInternal(LOCALIZEDMODULENAME, value);
  }

  /**
   * Returns the comma-separated list of localized target types. If the attribute
   * is empty, the list is built from the ModuleTargetType rows and stored.
   */
  public String getLocalizedTargetTypes() 
  {
      // A stored non-empty value is returned as is; the list is built from the accessor rows only
      // when the attribute is null or empty.
      String result = (String)getAttributeInternal(LOCALIZEDTARGETTYPES);
      if( Util.isNullOrEmpty(result))
      {
          // get tgt types from the ModuleTargetType rows
    RowIterator targetTypes = getModuleTargetType();
        StringBuilder builder = new StringBuilder();
        int count = 0;
        while( targetTypes.hasNext() )
        {
            Row row = targetTypes.next();
            String  targetType = (String) row.getAttribute( "TargetType" );
            String localizedTargetType = (String) row.getAttribute( "LocalizedTargetType" );
            // A row without a localized name contributes its raw TargetType instead, so every
            // accessor row yields one entry, possibly the string "null" when both are null.
            localizedTargetType = (localizedTargetType == null ? targetType : localizedTargetType);
            // The separator goes before every entry except the first. For rows A, B, C the result
            // is "A, B, C"; with no rows it is "".
            if( count > 0 )
            {
                builder.append( ", " );
            }
            builder.append( localizedTargetType );
            count++;
        }
        result = builder.toString();
        // The built list is stored back, so the next call returns it without iterating. An empty
        // result is stored too but still counts as empty, so a row with no target types rebuilds
        // on every call.
        setLocalizedTargetTypes( result );
      }
      return result;
  }
  /**Sets <code>value</code> as the attribute value for LOCALIZED_TARGET_TYPES.
   */
  public void setLocalizedTargetTypes(String value) {
    setAttributeInternal(LOCALIZEDTARGETTYPES, value);
  }

  /**Gets the attribute value for NAME_DISPLAY_DEFAULT using the alias name NameDisplayDefault.
   */
  public String getNameDisplayDefault() {
    return (String)getAttributeInternal(NAMEDISPLAYDEFAULT);
  }

  /**Sets <code>value</code> as the attribute value for NAME_DISPLAY_DEFAULT using the alias name NameDisplayDefault.
   */
  public void setNameDisplayDefault(String value) {
    setAttributeInternal(NAMEDISPLAYDEFAULT, value);
  }

  /**Gets the view accessor <code>RowIterator</code> ModuleTargetType.
   */
  public RowIterator getModuleTargetType() {
    return (RowIterator)getAttributeInternal(MODULETARGETTYPE);
  }

  /**Gets the view accessor <code>RowIterator</code> ModuleParameter.
   */
  public RowIterator getModuleParameter() {
    return (RowIterator)getAttributeInternal(MODULEPARAMETER);
  }

  /**getAttrInvokeAccessor: dispatches reads of this row's attributes to their accessors.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
      // Indexes outside this row's range fall through to the superclass, so attributes defined
      // elsewhere keep default handling.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns an attribute index into an array position; reads go through
      // the typed getters, so overridden getters such as getLocalizedModuleName apply here too.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches writes of this row's attributes to their accessors.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        // Writes go through the typed setters, which cast the value; a value of the wrong type
        // raises ClassCastException here.
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
