package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for unmanaged targets.
 */
public class UnmanagedTargetsVORowImpl extends EMViewRowImpl
{
  public static final int ENTITY_MANAGEMENTENTITYEO =0;
  public static final int ENTITY_MANAGEMENTENTITYTYPEEO =1;
  
  /**
   * Each constant's position fixes its attribute index through index(). The order must stay
   * aligned with the attribute order used by getAttributeInternal and setAttributeInternal,
   * because reordering or inserting a constant shifts every later index.
   */
  public enum AttributesEnum
  {
    EntityName {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getEntityName(); }
      // There is no typed setter for EntityName, so the value is stored directly under this
      // constant's index.
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    , 
    /**
     * getDisplayType recomputes from EntityType on every read and ignores the stored slot. A value
     * written through put is therefore never returned by get.
     */
    DisplayType {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getDisplayType(); }
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    , 
    TargetType1 {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getTargetType1(); }
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    , 
    HostName {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getHostName(); }
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setHostName((String)value); }
    }
    , 
    EmdUrl {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getEmdUrl(); }
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setEmdUrl((String)value); }
    }
    , 
    LoadTimestamp {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getLoadTimestamp(); }
      // LoadTimestamp has no public setter. A write here does not clear a LocalizedTimeStamp that
      // was already cached.
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    , 
    EntityGuid {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getEntityGuid(); }
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    , 
    EntityType {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getEntityType(); }
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setEntityType((String)value); }
    }
    , 
    ManageStatus {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getManageStatus(); }
      // The value must be an oracle.jbo.domain.Number, not a java.lang.Number, or the cast fails.
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setManageStatus((Number)value); }
    }
    , 
    PromoteStatus {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getPromoteStatus(); }
      // The value must be an oracle.jbo.domain.Number, not a java.lang.Number, or the cast fails.
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setPromoteStatus((Number)value); }
    }
    , 
    TimezoneRegion {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getTimezoneRegion(); }
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setTimezoneRegion((String)value); }
    }
    , 
    TypeDisplayName {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getTypeDisplayName(); }
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setTypeDisplayName((String)value); }
    }
    , 
    MeClass {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getMeClass(); }
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setMeClass((String)value); }
    }
    , 
    PluginId {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getPluginId(); }
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setPluginId((String)value); }
    }
    , 
    LocalizedTimeStamp {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getLocalizedTimeStamp(); }
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setLocalizedTimeStamp((String)value); }
    }
    , 
    TargetTypeLOVVO {
      public Object get(UnmanagedTargetsVORowImpl obj) { return obj.getTargetTypeLOVVO(); }
      // TargetTypeLOVVO has no typed setter, so writes go straight to its attribute slot.
      public void put(UnmanagedTargetsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    };

    public abstract Object get(UnmanagedTargetsVORowImpl object);
    public abstract void put(UnmanagedTargetsVORowImpl object, Object value);

    /**
     * The index is firstIndex plus the ordinal. With firstIndex 0, HostName (ordinal 3) maps to 3
     * and TargetTypeLOVVO (ordinal 15) maps to 15.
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
     * This is one past the last enum-managed index. For 16 constants and firstIndex 0 it returns
     * 16, so the valid indices are 0 to 15.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * The values() array is cached because values() returns a new array on every call, and the
     * accessor dispatch calls this on each attribute read and write. The lazy initialization is
     * not synchronized, but concurrent callers would only build equal arrays.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {vals = AttributesEnum.values();}

      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * These constants are evaluated once at class load from the enum order. They stay correct only
   * while the enum is not reordered after compilation of dependent code.
   */
  public static final int ENTITYNAME = AttributesEnum.EntityName.index();
  public static final int DISPLAYTYPE = AttributesEnum.DisplayType.index();
  public static final int TARGETTYPE1 = AttributesEnum.TargetType1.index();
  public static final int HOSTNAME = AttributesEnum.HostName.index();
  public static final int EMDURL = AttributesEnum.EmdUrl.index();
  public static final int LOADTIMESTAMP = AttributesEnum.LoadTimestamp.index();
  public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
  public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
  public static final int MANAGESTATUS = AttributesEnum.ManageStatus.index();
  public static final int PROMOTESTATUS = AttributesEnum.PromoteStatus.index();
  public static final int TIMEZONEREGION = AttributesEnum.TimezoneRegion.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int MECLASS = AttributesEnum.MeClass.index();
  public static final int PLUGINID = AttributesEnum.PluginId.index();
  public static final int LOCALIZEDTIMESTAMP = AttributesEnum.LocalizedTimeStamp.index();
  public static final int TARGETTYPELOVVO = AttributesEnum.TargetTypeLOVVO.index();

  /**
   * This is the default constructor (do not remove)
   */
  public UnmanagedTargetsVORowImpl()
  {
  }


  /**
   * Gets the associated <code>Entity</code> object.
   */
  public EMEntityImpl getManagementEntityEO()
  {
   // This uses entity usage index 0, as named by ENTITY_MANAGEMENTENTITYEO.
   return (EMEntityImpl)getEntity(ENTITY_MANAGEMENTENTITYEO);
  }

  /**
   * Gets the associated <code>Entity</code> object.
   */
  public EMEntityImpl getManagementEntityTypeEO()
  {
    return (EMEntityImpl)getEntity(ENTITY_MANAGEMENTENTITYTYPEEO);
  }


  /**
   * Gets the attribute value for the calculated attribute EntityGuid
   */
  public Raw getEntityGuid()
  {
    // This returns null when the attribute has not been populated.
    return (Raw)getAttributeInternal(ENTITYGUID);
  }

  /**
   * Gets the attribute value for the calculated attribute EntityName
   */
  public String getEntityName()
  {
    return (String)getAttributeInternal(ENTITYNAME);
  }

/**
   * Gets the attribute value for the calculated attribute EntityType
   */
  public String getEntityType()
  {
    return (String)getAttributeInternal(ENTITYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityType
   */
  public void setEntityType(String value)
  {
    setAttributeInternal(ENTITYTYPE, value);
  }


  /**
   * Gets the attribute value for the calculated attribute HostName
   */
  public String getHostName()
  {

    return (String)getAttributeInternal(HOSTNAME);

  }

  /**
   * Sets <code>value</code> as attribute value for HostName
   */
  public void setHostName(String value)
  {
    setAttributeInternal(HOSTNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EmdUrl
   */
  public String getEmdUrl()
  {
    return (String)getAttributeInternal(EMDURL);
  }

  /**
   * Sets <code>value</code> as attribute value for EmdUrl
   */
  public void setEmdUrl(String value)
  {
    setAttributeInternal(EMDURL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ManageStatus
   */
  public Number getManageStatus()
  {
    return (Number)getAttributeInternal(MANAGESTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for ManageStatus
   */
  public void setManageStatus(Number value)
  {
    setAttributeInternal(MANAGESTATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PromoteStatus
   */
  public Number getPromoteStatus()
  {
    return (Number)getAttributeInternal(PROMOTESTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for PromoteStatus
   */
  public void setPromoteStatus(Number value)
  {
    setAttributeInternal(PROMOTESTATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TimezoneRegion
   */
  public String getTimezoneRegion()
  {
    return (String)getAttributeInternal(TIMEZONEREGION);
  }

  /**
   * Sets <code>value</code> as attribute value for TimezoneRegion
   */
  public void setTimezoneRegion(String value)
  {
    setAttributeInternal(TIMEZONEREGION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LoadTimestamp
   */
  public Date getLoadTimestamp()
  {
    return (Date)getAttributeInternal(LOADTIMESTAMP);
  }

  /**
   * Returns the localized display name of the entityType
   */
  public String getDisplayType()
  {
    // The localized name is derived on each call from the current EntityType, so it tracks changes
    // to that attribute without caching.
    String localizedName = Util.getLocalizedTargetType(getEntityType());
    return localizedName;
  }

/**
   * Gets the attribute value for the calculated attribute TypeDisplayName
   */
  public String getTypeDisplayName()
  {
    return (String) getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for TypeDisplayName
   */
  public void setTypeDisplayName(String value)
  {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType1
   */
  public String getTargetType1() {
    return (String)getAttributeInternal(TARGETTYPE1);
  }

/**
   * Gets the attribute value for the calculated attribute MeClass
   */
  public String getMeClass()
  {
    return (String)getAttributeInternal(MECLASS);
  }

  /**
   * Sets <code>value</code> as attribute value for MeClass
   */
  public void setMeClass(String value)
  {
    setAttributeInternal(MECLASS, value);
  }

/**
   * Gets the attribute value for the calculated attribute PluginId
   */
  public String getPluginId()
  {
    return (String)getAttributeInternal(PLUGINID);
  }

  /**
   * Sets <code>value</code> as attribute value for PluginId
   */
  public void setPluginId(String value)
  {
    setAttributeInternal(PLUGINID, value);
  }

/**
   * Gets the attribute value for the calculated attribute LocalizedTimeStamp
   */
  public String getLocalizedTimeStamp()
  {
    // The formatted time stamp is computed once from LoadTimestamp and then stored in the row.
    // Later calls return the stored string, so a changed LoadTimestamp is not reflected until this
    // attribute is set back to null.
    String result = (String)getAttributeInternal(LOCALIZEDTIMESTAMP);

    if (result == null)
    {
        result = Util.getLocalizedTimeStamp(this.getLoadTimestamp());
        // The result is stored so that repeated UI reads do not format the date again. A null
        // result from Util is not cached and will be recomputed on the next call.
        setLocalizedTimeStamp(result);
    }
    return result;
  }

  /**
   * Sets <code>value</code> as attribute value for LocalizedTimeStamp
   */
  public void setLocalizedTimeStamp(String value)
  {
    setAttributeInternal(LOCALIZEDTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetTypeLOVVO
   */
  public RowSet getTargetTypeLOVVO()
  {
    // The value at this index is cast to RowSet, so anything else stored there fails on read.
    return (RowSet)getAttributeInternal(TARGETTYPELOVVO);
  }

/**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index,
                                    AttributeDefImpl attrDef) throws Exception
  {
    // Indices in the range [firstIndex, count) are served by the enum's get. Any index outside
    // that range is passed to the superclass unchanged.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, 
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Writes in the enum range go through put. Some constants route through a typed setter and
    // others call setAttributeInternal directly, but all of them store under the same index.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The value is cast to the setter's parameter type inside put. A value of the wrong type
      // raises ClassCastException here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }


}
