package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This is the row class for the unmanaged root view. Each attribute getter and setter reads or
 * writes a slot whose index comes from AttributesEnum, and the generic accessor overrides route by
 * index to these typed methods.
 */
public class UnmanagedRootVORowImpl extends EMViewRowImpl
{

  /**
   * This is the default constructor.
   */
  public UnmanagedRootVORowImpl()
  {
  }



  /**
   * Gets ManagementEntity entity attribute.
   * @return the entity object
   */
  public EMEntityImpl getManagementEntityEO()
  {
    // Each entity usage is looked up by position. Positions 0 to 4 follow the order of the view
    // object's entity usages, so these accessors and that order must change together.
    return (EMEntityImpl)getEntity(0);
  }

  /**
   * Gets FlatTargetAssoc entity attribute.
   * @return the entity object
   */
  public EMEntityImpl getFlatTargetAssocEO()
  {
    return (EMEntityImpl)getEntity(1);
  }

  /**
   * Gets Dest entity attribute.
   * @return the entity object
   */
  public EMEntityImpl getDestEO()
  {
    return (EMEntityImpl)getEntity(2);
  }

  /**
   * Gets MaxCustConfigPromote entity attribute.
   * @return the entity object
   */
  public EMEntityImpl getMaxCustConfigPromoteEO()
  {
    return (EMEntityImpl)getEntity(3);
  }

  /**
   * Gets ManagementEntityType entity attribute.
   * @return the entity object
   */
  public EMEntityImpl getManagementEntityTypeEO()
  {
    return (EMEntityImpl)getEntity(4);
  }

  /**
   * Gets the attribute value for EntityGuid using the alias name EntityGuid.
   * @return the EntityGuid
   */
  public Raw getEntityGuid()
  {
    return (Raw)getAttributeInternal(ENTITYGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityGuid using the alias name EntityGuid.
   * @param value value to set the EntityGuid
   */
  public void setEntityGuid(Raw value)
  {
    setAttributeInternal(ENTITYGUID, value);
  }
  /**
   * Gets the attribute value for EntityName using the alias name EntityName.
   * @return the EntityName
   */
  public String getEntityName()
  {
    return (String)getAttributeInternal(ENTITYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityName using the alias name EntityName.
   * @param value value to set the EntityName
   */
  public void setEntityName(String value)
  {
    setAttributeInternal(ENTITYNAME, value);
  }

  /**
   * Gets the attribute value for EntityType using the alias name EntityType.
   * @return the EntityType
   */
  public String getEntityType()
  {
    return (String)getAttributeInternal(ENTITYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityType using the alias name EntityType.
   * @param value value to set the EntityType
   */
  public void setEntityType(String value)
  {
    setAttributeInternal(ENTITYTYPE, value);
  }


  /**
   * Gets the attribute value for HostName using the alias name HostName.
   * @return the HostName
   */
  public String getHostName()
  {
    return (String)getAttributeInternal(HOSTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for HostName using the alias name HostName.
   * @param value value to set the HostName
   */
  public void setHostName(String value)
  {
    setAttributeInternal(HOSTNAME, value);
  }

  /**
   * Gets the attribute value for EmdUrl using the alias name EmdUrl.
   * @return the EmdUrl
   */
  public String getEmdUrl()
  {
    return (String)getAttributeInternal(EMDURL);
  }

  /**
   * Sets <code>value</code> as attribute value for EmdUrl using the alias name EmdUrl.
   * @param value value to set the EmdUrl
   */
  public void setEmdUrl(String value)
  {
    setAttributeInternal(EMDURL, value);
  }

  /**
   * Gets the attribute value for LoadTimestamp using the alias name LoadTimestamp.
   * @return the LoadTimestamp
   */
  public oracle.jbo.domain.Date getLoadTimestamp()
  {
    return (oracle.jbo.domain.Date)getAttributeInternal(LOADTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as attribute value for LoadTimestamp using the alias name LoadTimestamp.
   * @param value value to set the LoadTimestamp
   */
  public void setLoadTimestamp(oracle.jbo.domain.Date value)
  {
    setAttributeInternal(LOADTIMESTAMP, value);
  }


  /**
   * Gets the attribute value for ManageStatus using the alias name ManageStatus.
   * @return the ManageStatus
   */
  public oracle.jbo.domain.Number getManageStatus()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(MANAGESTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for ManageStatus using the alias name ManageStatus.
   * @param value value to set the ManageStatus
   */
  public void setManageStatus(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(MANAGESTATUS, value);
  }

  /**
   * Gets the attribute value for PromoteStatus using the alias name PromoteStatus.
   * @return the PromoteStatus
   */
  public oracle.jbo.domain.Number getPromoteStatus()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(PROMOTESTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for PromoteStatus using the alias name PromoteStatus.
   * @param value value to set the PromoteStatus
   */
  public void setPromoteStatus(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(PROMOTESTATUS, value);
  }

  /**
   * Gets the attribute value for CustomUiName using the alias name CustomUiName.
   * @return the CustomUiName
   */
  public String getCustomUiName()
  {
    return (String)getAttributeInternal(CUSTOMUINAME);
  }

  /**
   * Sets <code>value</code> as attribute value for CustomUiName using the alias name CustomUiName.
   * @param value value to set the CustomUiName
   */
  public void setCustomUiName(String value)
  {
    setAttributeInternal(CUSTOMUINAME, value);
  }

  /**
   * Gets the attribute value for Flags using the alias name Flags.
   * @return the Flags
   */
  public oracle.jbo.domain.Number getFlags()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(FLAGS);
  }

  /**
   * Sets <code>value</code> as attribute value for Flags using the alias name Flags.
   * @param value value to set the Flags
   */
  public void setFlags(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(FLAGS, value);
  }

  /**
   * Gets the attribute value for PluginId using the alias name PluginId.
   * @return the PluginId
   */
  public String getPluginId()
  {
    return (String)getAttributeInternal(PLUGINID);
  }

  /**
   * Sets <code>value</code> as attribute value for PluginId using the alias name PluginId.
   * @param value value to set the PluginId
   */
  public void setPluginId(String value)
  {
    setAttributeInternal(PLUGINID, value);
  }

  /**
   * Gets the attribute value for PluginVersion using the alias name PluginVersion.
   * @return the PluginVersion
   */
  public String getPluginVersion()
  {
    return (String)getAttributeInternal(PLUGINVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for PluginVersion using the alias name PluginVersion.
   * @param value value to set the PluginVersion
   */
  public void setPluginVersion(String value)
  {
    setAttributeInternal(PLUGINVERSION, value);
  }

  /**
   * Gets the attribute value for TargetType using the alias name TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetType using the alias name TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for MatchFlag using the alias name MatchFlag.
   * @return the MatchFlag
   */
  public oracle.jbo.domain.Number getMatchFlag()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(MATCHFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for MatchFlag using the alias name MatchFlag.
   * @param value value to set the MatchFlag
   */
  public void setMatchFlag(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(MATCHFLAG, value);
  }

  /**
   * Gets the attribute value for OraclehomePath using the alias name OraclehomePath.
   * @return the OraclehomePath
   */
  public String getOraclehomePath()
  {
    return (String)getAttributeInternal(ORACLEHOMEPATH);
  }

  /**
   * Sets <code>value</code> as attribute value for OraclehomePath using the alias name OraclehomePath.
   * @param value value to set the OraclehomePath
   */
  public void setOraclehomePath(String value)
  {
    setAttributeInternal(ORACLEHOMEPATH, value);
  }

  /**
   * Gets the attribute value for ConfigurePageUiName using the alias name ConfigurePageUiName.
   * @return the ConfigurePageUiName
   */
  public String getConfigurePageUiName()
  {
    return (String)getAttributeInternal(CONFIGUREPAGEUINAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ConfigurePageUiName using the alias name ConfigurePageUiName.
   * @param value value to set the ConfigurePageUiName
   */
  public void setConfigurePageUiName(String value)
  {
    setAttributeInternal(CONFIGUREPAGEUINAME, value);
  }

  /**
   * Gets the attribute value for ConfigurePageUiType using the alias name ConfigurePageUiType.
   * @return the ConfigurePageUiType
   */
  public String getConfigurePageUiType()
  {
    return (String)getAttributeInternal(CONFIGUREPAGEUITYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for ConfigurePageUiType using the alias name ConfigurePageUiType.
   * @param value value to set the ConfigurePageUiType
   */
  public void setConfigurePageUiType(String value)
  {
    setAttributeInternal(CONFIGUREPAGEUITYPE, value);
  }

  /**
   * Gets the attribute value for ConfigureCustomMultiSelect using the alias name ConfigureCustomMultiSelect.
   * @return the ConfigureCustomMultiSelect
   */
  public String getConfigureCustomMultiSelect()
  {
    return (String)getAttributeInternal(CONFIGURECUSTOMMULTISELECT);
  }

  /**
   * Sets <code>value</code> as attribute value for ConfigureCustomMultiSelect using the alias name ConfigureCustomMultiSelect.
   * @param value value to set the ConfigureCustomMultiSelect
   */
  public void setConfigureCustomMultiSelect(String value)
  {
    setAttributeInternal(CONFIGURECUSTOMMULTISELECT, value);
  }

  /**
   * Gets the attribute value for MeClass using the alias name MeClass.
   * @return the MeClass
   */
  public String getMeClass()
  {
    return (String)getAttributeInternal(MECLASS);
  }

  /**
   * Sets <code>value</code> as attribute value for MeClass using the alias name MeClass.
   * @param value value to set the MeClass
   */
  public void setMeClass(String value)
  {
    setAttributeInternal(MECLASS, value);
  }

  /**
   * Gets the attribute value for TargetType1 using the alias name TargetType1.
   * @return the TargetType1
   */
  public String getTargetType1()
  {
    return (String)getAttributeInternal(TARGETTYPE1);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetType1 using the alias name TargetType1.
   * @param value value to set the TargetType1
   */
  public void setTargetType1(String value)
  {
    setAttributeInternal(TARGETTYPE1, value);
  }

  /**
   * Gets the attribute value for LocalizedTimeStamp using the alias name LocalizedTimeStamp.
   * @return the LocalizedTimeStamp
   */
  public String getLocalizedTimeStamp()
  {
    // LocalizedTimeStamp is filled in lazily. While it is null, it is built from LoadTimestamp and
    // then stored, so later reads return the stored text without formatting again.
    String result = (String)getAttributeInternal(LOCALIZEDTIMESTAMP);
    if(result == null)
    {
      result = Util.getLocalizedTimeStamp(getLoadTimestamp());
      // The computed text is written back into the row. After this, a change to LoadTimestamp is
      // not reflected here unless LocalizedTimeStamp is first set back to null.
      setLocalizedTimeStamp(result);
    }
    return result;
  }

  /**
   * Sets <code>value</code> as attribute value for LocalizedTimeStamp using the alias name LocalizedTimeStamp.
   * @param value value to set the LocalizedTimeStamp
   */
  public void setLocalizedTimeStamp(String value)
  {
    setAttributeInternal(LOCALIZEDTIMESTAMP, value);
  }
  
  /**
   * The display type is always recomputed from EntityType and never read from the row. A value
   * given to setDisplayType is stored in the DISPLAYTYPE slot, but this getter and the enum's get
   * for DisplayType never return it.
   */
  public String getDisplayType() 
  {
    String localizedName = Util.getLocalizedTargetType(getEntityType());
    return localizedName;  
  }
  
  /**
   * This stores the value under DISPLAYTYPE. Reads go through getDisplayType, which ignores the
   * stored value.
   */
  public void setDisplayType(String value)
  {
    setAttributeInternal(DISPLAYTYPE, value);
  }

  /**
   * Gets the Node View
   */
  public RowIterator getNode()
  {
    // Node holds a row iterator over the child view, not a scalar value, and it has no typed
    // setter.
    return (RowIterator)getAttributeInternal(NODE);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the typed getter for known attribute indexes.
   */ 
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
                                 throws Exception
  {
    // An index is handled here only if it falls in [firstIndex, count), which is [0, 23) with 23
    // entries. Any other index, such as an attribute the enum does not list, falls through to the
    // framework's default accessor.
    if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) )
    {
      // The index is turned back into an array position by subtracting firstIndex. For example,
      // index 5 selects staticValues()[5], which is EntityGuid, so the call goes through
      // getEntityGuid. This means any logic in a typed getter, such as the fallback in
      // getLocalizedTimeStamp, also runs for generic attribute reads.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }

    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the typed setter for known attribute indexes.
   */ 
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
                                 throws Exception
  {
    // This uses the same range check as the getter side, so an index inside the range always goes
    // to the enum's put and never to the superclass.
    if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Routing through put calls the typed setter, which casts the value. A value of the wrong
      // type for that attribute raises a ClassCastException here instead of being stored.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);

      // The return keeps a handled index from also reaching the superclass setter, which would
      // otherwise write the value a second time.
      return;
    }

    super.setAttrInvokeAccessor(index, value, attrDef );
  }

  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum {
    EntityName {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getEntityName();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setEntityName((String)value);
      }
    }
,     DisplayType {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getDisplayType();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setDisplayType((String)value);
      }
    }
,     HostName {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getHostName();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setHostName((String)value);
      }
    }
,     EmdUrl {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getEmdUrl();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setEmdUrl((String)value);
      }
    }
,     LoadTimestamp {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getLoadTimestamp();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setLoadTimestamp((Date)value);
      }
    }
,     EntityGuid {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getEntityGuid();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setEntityGuid((Raw)value);
      }
    }
,     EntityType {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getEntityType();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setEntityType((String)value);
      }
    }
,     ManageStatus {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getManageStatus();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setManageStatus((oracle.jbo.domain.Number)value);
      }
    }
,     PromoteStatus {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getPromoteStatus();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setPromoteStatus((oracle.jbo.domain.Number)value);
      }
    }
,     CustomUiName {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getCustomUiName();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setCustomUiName((String)value);
      }
    }
,     Flags {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getFlags();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setFlags((oracle.jbo.domain.Number)value);
      }
    }
,     PluginId {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getPluginId();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setPluginId((String)value);
      }
    }
,     PluginVersion {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getPluginVersion();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setPluginVersion((String)value);
      }
    }
,     TargetType {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getTargetType();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setTargetType((String)value);
      }
    }
,     MatchFlag {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getMatchFlag();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setMatchFlag((oracle.jbo.domain.Number)value);
      }
    }
,     OraclehomePath {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getOraclehomePath();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setOraclehomePath((String)value);
      }
    }
,     ConfigurePageUiName {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getConfigurePageUiName();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setConfigurePageUiName((String)value);
      }
    }
,     ConfigurePageUiType {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getConfigurePageUiType();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setConfigurePageUiType((String)value);
      }
    }
,     ConfigureCustomMultiSelect {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getConfigureCustomMultiSelect();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setConfigureCustomMultiSelect((String)value);
      }
    }
,     MeClass {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getMeClass();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setMeClass((String)value);
      }
    }
,     TargetType1 {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getTargetType1();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setTargetType1((String)value);
      }
    }
,     LocalizedTimeStamp {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getLocalizedTimeStamp();
      }

      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setLocalizedTimeStamp((String)value);
      }
    }
,     Node {
      public Object get(UnmanagedRootVORowImpl obj)
      {
         return obj.getNode();
      }

      // Node has no typed setter, so its value is written straight to the row slot at this
      // constant's own index, which is 22.
      public void put(UnmanagedRootVORowImpl obj, Object value)
      {
         obj.setAttributeInternal(index(), value);
      }
    }
/**
 * The order of the constants above is load-bearing: each constant's attribute index is firstIndex
 * plus its ordinal, so EntityName is 0, DisplayType is 1, HostName is 2 and Node is 22. Inserting,
 * removing or reordering a constant shifts every later index and every int constant at the bottom
 * of the class, so the list must keep the same order as the view object's attribute list.
 */
;
    private static AttributesEnum[] vals = null;
    /**
     * This is the attribute index of the first enum constant. Every index() value and the count()
     * bound are offset by it.
     */
    private static int firstIndex = 0;

    /**
     * Each constant maps the generic get to its own typed getter.
     */
    public abstract Object get(UnmanagedRootVORowImpl object);
    /**
     * Each constant maps the generic put to its own typed setter, casting the value to that
     * attribute's type.
     */
    public abstract void put(UnmanagedRootVORowImpl object, Object value);

    /**
     * The framework attribute index is firstIndex plus the ordinal. With firstIndex at 0, the
     * index equals the ordinal.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    /**
     * This is one past the last handled index: firstIndex plus the number of constants, which
     * gives 0 + 23 = 23. The accessor methods treat it as an exclusive upper bound.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * The array from values() is cached on first use, so each later call returns the same array
     * instead of a fresh copy.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Each constant is derived from the enum position rather than written as a literal, so it
   * follows the enum order. Here ENTITYNAME is 0, ENTITYGUID is 5 and NODE is 22, because there
   * are 23 entries and firstIndex is 0.
   */
  public static final int ENTITYNAME = AttributesEnum.EntityName.index();
  public static final int DISPLAYTYPE = AttributesEnum.DisplayType.index();  
  public static final int HOSTNAME = AttributesEnum.HostName.index();
  public static final int EMDURL = AttributesEnum.EmdUrl.index();
  public static final int LOADTIMESTAMP = AttributesEnum.LoadTimestamp.index();
  public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
  public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
  public static final int MANAGESTATUS = AttributesEnum.ManageStatus.index();
  public static final int PROMOTESTATUS = AttributesEnum.PromoteStatus.index();
  public static final int CUSTOMUINAME = AttributesEnum.CustomUiName.index();
  public static final int FLAGS = AttributesEnum.Flags.index();
  public static final int PLUGINID = AttributesEnum.PluginId.index();
  public static final int PLUGINVERSION = AttributesEnum.PluginVersion.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int MATCHFLAG = AttributesEnum.MatchFlag.index();
  public static final int ORACLEHOMEPATH = AttributesEnum.OraclehomePath.index();
  public static final int CONFIGUREPAGEUINAME = AttributesEnum.ConfigurePageUiName.index();
  public static final int CONFIGUREPAGEUITYPE = AttributesEnum.ConfigurePageUiType.index();
  public static final int CONFIGURECUSTOMMULTISELECT = AttributesEnum.ConfigureCustomMultiSelect.index();
  public static final int MECLASS = AttributesEnum.MeClass.index();
  public static final int TARGETTYPE1 = AttributesEnum.TargetType1.index();
  public static final int LOCALIZEDTIMESTAMP = AttributesEnum.LocalizedTimeStamp.index();
  public static final int NODE = AttributesEnum.Node.index();

}
