package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one unmanaged host target. Attribute indexes come from the ordinal of each
 * AttributesEnum constant, so the enum order must match the attribute order of the view
 * definition.
 */
public class UnmanagedHostTargetVORowImpl extends EMViewRowImpl
{

  /**
   * This is the default constructor (do not remove)
   */
  public UnmanagedHostTargetVORowImpl()
  {
  }

  /**
   * Gets the associated <code>EMEntityImpl</code> object representing the entity usage
   * ManagementEntityEO.
   */
  public EMEntityImpl getManagementEntityEO()
  {
    // Entity usage index 0 is the first entity usage of the row.
    return (EMEntityImpl) getEntity(ENTITY_MANAGEMENTENTITYEO);
  }
  
  public EMEntityImpl getDiscIpTargetEO()
  {
    return (EMEntityImpl) getEntity(ENTITY_DISCIPTARGETEO);
  }
  
  public EMEntityImpl getDiscIpTargetInfoTopGuessEO()
  {
    return (EMEntityImpl) getEntity(ENTITY_DISCIPTARGETINFOTOPGUESSEO);
  }

  public EMEntityImpl getManagementEntityTypeEO()
  {
    return (EMEntityImpl) getEntity(ENTITY_MANAGEMENTENTITYTYPEEO);
  }

  public EMEntityImpl getDiscIpTargetInfoEO()
  {
      return (EMEntityImpl) getEntity(ENTITY_MANAGEMENTENTITYTYPEEO);
  }

  /**
   * Gets the attribute value for the calculated attribute DiscoveredName
   */
  public String getDiscoveredName()
  {
    // The value is read from the slot at index 0, DiscoveredName's enum position.
    return (String) getAttributeInternal(DISCOVEREDNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DiscoveredName
   */
  public void setDiscoveredName(String value)
  {
    setAttributeInternal(DISCOVEREDNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EmdUrl
   */
  public String getEmdUrl()
  {
    return (String) getAttributeInternal(EMDURL);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute EmdUrl
   */
  public void setEmdUrl(String value)
  {
    setAttributeInternal(EMDURL, value);
  }

  /**
   * Gets the attribute value for the entity attribute EntityGuid
   */
  public Raw getEntityGuid()
  {
    return (Raw) getAttributeInternal(ENTITYGUID);
  }

  /**
   * Gets the attribute value for the entity attribute EntityName
   */
  public String getEntityName()
  {
    return (String) getAttributeInternal(ENTITYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the entity attribute EntityName
   */
  public void setEntityName(String value)
  {
    setAttributeInternal(ENTITYNAME, value);
  }

  /**
   * Gets the attribute value for the entity attribute EntityType
   */
  public String getEntityType()
  {
    return (String) getAttributeInternal(ENTITYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the entity attribute EntityType
   */
  public void setEntityType(String value)
  {
    setAttributeInternal(ENTITYTYPE, value);
  }

  /**
   * Gets the attribute value for the entity attribute HostName
   */
  public String getHostName()
  {
    return (String) getAttributeInternal(HOSTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the entity attribute HostName
   */
  public void setHostName(String value)
  {
    setAttributeInternal(HOSTNAME, value);
  }

  /**
   * Gets the attribute value for the entity attribute ManageStatus
   */
  public Number getManageStatus()
  {
    return (Number) getAttributeInternal(MANAGESTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for the entity attribute ManageStatus
   */
  public void setManageStatus(Number value)
  {
    setAttributeInternal(MANAGESTATUS, value);
  }

  /**
   * Gets the attribute value for the entity attribute PromoteStatus
   */
  public Number getPromoteStatus()
  {
    return (Number) getAttributeInternal(PROMOTESTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for the entity attribute PromoteStatus
   */
  public void setPromoteStatus(Number value)
  {
    setAttributeInternal(PROMOTESTATUS, value);
  }

  /**
   * Gets the attribute value for the entity attribute TimezoneRegion
   */
  public String getTimezoneRegion()
  {
    return (String) getAttributeInternal(TIMEZONEREGION);
  }

  /**
   * Sets <code>value</code> as attribute value for the entity attribute TimezoneRegion
   */
  public void setTimezoneRegion(String value)
  {
    setAttributeInternal(TIMEZONEREGION, value);
  }

  /**
   * Gets the attribute value for the entity attribute ComputerName
   */
  public String getComputerName()
  {
    return (String) getAttributeInternal(COMPUTERNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the entity attribute ComputerName
   */
  public void setComputerName(String value)
  {
    setAttributeInternal(COMPUTERNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IpAddress
   */
  public String getIpAddress()
  {
    return (String) getAttributeInternal(IPADDRESS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute IpAddress
   */
  public void setIpAddress(String value)
  {
    setAttributeInternal(IPADDRESS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IpTargetGuid
   */
  public Raw getIpTargetGuid()
  {
    return (Raw) getAttributeInternal(IPTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute IpTargetGuid
   */
  public void setIpTargetGuid(Raw value)
  {
    setAttributeInternal(IPTARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute JobId
   */
  public Raw getJobId()
  {
    return (Raw) getAttributeInternal(JOBID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute JobId
   */
  public void setJobId(Raw value)
  {
    setAttributeInternal(JOBID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LoadTimestamp
   */
  public Date getLoadTimestamp()
  {
    return (Date) getAttributeInternal(LOADTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LoadTimestamp
   */
  public void setLoadTimestamp(Date value)
  {
    setAttributeInternal(LOADTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for the calculated attribute AccuracyPct
   */
  public Number getAccuracyPct()
  {
    return (Number) getAttributeInternal(ACCURACYPCT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute AccuracyPct
   */
  public void setAccuracyPct(Number value)
  {
    setAttributeInternal(ACCURACYPCT, value);
  }

  /**
   * Gets the attribute value for the calculated hidden attribute IpTargetGuid1
   */
  public Raw getIpTargetGuid1()
  {
    return (Raw) getAttributeInternal(IPTARGETGUID1);
  }

  /**
   * Gets the attribute value for the calculated hidden attribute OsFamily
   */
  public String getOsFamily()
  {
    return (String) getAttributeInternal(OSFAMILY);
  }

  /**
   * Gets the attribute value for the calculated hidden attribute netservices
   */
  public String getnetservices()
  {
    return (String) getAttributeInternal(NETSERVICES);
  }

  /**
   * Gets the attribute value for the calculated hidden attribute netports
   */
  public String getnetports()
  {
    return (String) getAttributeInternal(NETPORTS);
  }

  /**
   * Gets the attribute value for the calculated hidden attribute LocalizedTargetType
   */
  public String getLocalizedTargetType()
  {
      // The value is derived from EntityType on every call. The stored LOCALIZEDTARGETTYPE slot is
      // not read here, so a value passed to the setter does not change what this getter returns.
      String localizedName = Util.getLocalizedTargetType(getEntityType());
      return localizedName;
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated hidden attribute LocalizedTargetType
   */
  public void setLocalizedTargetType(String value)
  {
    setAttributeInternal(LOCALIZEDTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated hidden attribute MeClass
   */
  public String getMeClass()
  {
    return (String) getAttributeInternal(MECLASS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated hidden attribute MeClass
   */
  public void setMeClass(String value)
  {
    setAttributeInternal(MECLASS, value);
  }

  /**
   * Gets the attribute value for the calculated hidden attribute TargetType1
   */
  public String getTargetType1()
  {
    return (String) getAttributeInternal(TARGETTYPE1);
  }

  /**
   * Gets the attribute value for the calculated hidden attribute SsId
   */
  public Number getSsId()
  {
    return (Number) getAttributeInternal(SSID);
  }

  /**
   * Gets the attribute value for the calculated hidden attribute LocalizedTimeStamp
   */
  public String getLocalizedTimeStamp()
  {
    // The value is computed lazily and cached in the row's own attribute slot. A null slot means
    // not yet computed.
    String result = (String) getAttributeInternal(LOCALIZEDTIMESTAMP);
    if (result == null) { // lazy set timestamp
        // This is computed once from LoadTimestamp. A later change to LoadTimestamp does not
        // refresh a cached non-null value unless this attribute is set back to null.
        result = Util.getLocalizedTimeStamp(getLoadTimestamp());
        // The result is stored through the setter, so the next read returns the cached string
        // without localizing again.
        setLocalizedTimeStamp(result);
    }
    return result;
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated hidden attribute LocalizedTimeStamp
   */
  public void setLocalizedTimeStamp(String value)
  {
    setAttributeInternal(LOCALIZEDTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for the calculated hidden attribute SsName
   */
  public String getSsName()
  {
    return (String) getAttributeInternal(SSNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated hidden attribute SsName
   */
  public void setSsName(String value)
  {
    setAttributeInternal(SSNAME, value);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> DiscServicesLOV.
   */
  public RowIterator getDiscServicesLOV()
  {
    // This is a view accessor, not a stored column. It is reached through its enum index like any
    // other attribute.
    return (RowIterator) getAttributeInternal(DISCSERVICESLOV);
  }

  /**
   * Gets the view accessor <code>RowSet</code> TargetTypesLOVVO1.
   */
  public RowSet getTargetTypesLOVVO1()
  {
    return (RowSet) getAttributeInternal(TARGETTYPESLOVVO1);
  }

  /**
   * getAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @throws Exception
   * @return the attribute value
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes inside [firstIndex, count) belong to this row's enum. With firstIndex 0 and 27
    // constants, that means 0 to 26. Any other index falls through to the framework's default
    // lookup.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The index is shifted by firstIndex to get the array position. It is 0 here, so index 5
      // maps to TargetType1.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside the enum range are handled by the superclass.
    return super.getAttrInvokeAccessor(index, attrDef);

  }

  /**
   * setAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @param value the value to assign to the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // This uses the same range rule as the getter, so reads and writes dispatch through one table.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // This dispatches to the constant's put. For attributes without a typed setter, put writes
      // the slot directly.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Entity Objects:
   */
  public static final int ENTITY_MANAGEMENTENTITYEO = 0;
  /**
   * These entity usage positions are the indexes passed to getEntity. They must follow the entity
   * usage order of the view definition.
   */
  public static final int ENTITY_DISCIPTARGETEO = 1;
  public static final int ENTITY_DISCIPTARGETINFOTOPGUESSEO = 2;
  public static final int ENTITY_MANAGEMENTENTITYTYPEEO = 3;

  // ---------------------------------------------------------------------
  // ---    Attribute accessor enumeration.                            ---
  // ---------------------------------------------------------------------
  public static enum AttributesEnum 
  {
    /**
     * The order of the constants below defines every attribute index. Inserting, removing or
     * reordering one shifts the index of all later constants and of the int constants built from
     * them.
     */
    DiscoveredName
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getDiscoveredName();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setDiscoveredName((String) value);
      }

    }
    , 
    EmdUrl
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getEmdUrl();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setEmdUrl((String) value);
      }

    }
    , 
    EntityGuid
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getEntityGuid();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        // EntityGuid has no public setter, so the generic put writes the slot at this constant's
        // own index.
        obj.setAttributeInternal(index(), value);
      }

    }
    , 
    EntityName
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getEntityName();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setEntityName((String) value);
      }

    }
    , 
    EntityType
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getEntityType();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setEntityType((String) value);
      }

    }
    , 
    /**
     * TargetType1 sits at ordinal 5, between EntityType and HostName. Its index is 5, which is not
     * its position among the getters of the row class.
     */
    TargetType1
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getTargetType1();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        // TargetType1 has no typed setter, so the slot is written directly.
        obj.setAttributeInternal(index(), value);
      }

    }
    , 
    HostName
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getHostName();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setHostName((String) value);
      }

    }
    , 
    ManageStatus
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getManageStatus();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setManageStatus((Number) value);
      }

    }
    , 
    PromoteStatus
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getPromoteStatus();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setPromoteStatus((Number) value);
      }

    }
    , 
    TimezoneRegion
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getTimezoneRegion();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setTimezoneRegion((String) value);
      }

    }
    , 
    ComputerName
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getComputerName();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setComputerName((String) value);
      }

    }
    , 
    IpAddress
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getIpAddress();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setIpAddress((String) value);
      }

    }
    , 
    IpTargetGuid
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getIpTargetGuid();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setIpTargetGuid((Raw) value);
      }

    }
    , 
    JobId
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getJobId();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setJobId((Raw) value);
      }

    }
    , 
    LoadTimestamp
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getLoadTimestamp();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setLoadTimestamp((Date) value);
      }

    }
    , 
    AccuracyPct
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getAccuracyPct();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setAccuracyPct((Number) value);
      }

    }
    , 
    IpTargetGuid1
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getIpTargetGuid1();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        // Attributes exposed only through a getter, such as this one, are still writable through
        // the generic put path.
        obj.setAttributeInternal(index(), value);
      }

    }
    , 
    OsFamily
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getOsFamily();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }

    }
    , 
    netservices
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getnetservices();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }

    }
    , 
    netports
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getnetports();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }

    }
    , 
    LocalizedTargetType
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getLocalizedTargetType();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        // This stores the value in the slot, but getLocalizedTargetType recomputes its value from
        // EntityType and ignores the slot.
        obj.setLocalizedTargetType((String) value);
      }

    }
    , 
    MeClass
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getMeClass();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setMeClass((String) value);
      }

    }
    , 
    SsId
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getSsId();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }

    }
    , 
    LocalizedTimeStamp
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getLocalizedTimeStamp();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        // Setting null here makes the next getLocalizedTimeStamp call recompute the value from
        // LoadTimestamp.
        obj.setLocalizedTimeStamp((String) value);
      }

    }
    , 
    SsName
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getSsName();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setSsName((String) value);
      }

    }
    , 
    DiscServicesLOV
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getDiscServicesLOV();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        // The view accessor slot is written directly, because this attribute has no typed setter.
        obj.setAttributeInternal(index(), value);
      }

    }
    , 
    TargetTypesLOVVO1
    {
      public Object get(UnmanagedHostTargetVORowImpl obj)
      {
        return obj.getTargetTypesLOVVO1();
      }

      public void put(UnmanagedHostTargetVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }

    }
    /**
     * There are 27 constants in all, at ordinals 0 to 26.
     */
    ;

    /**
     * This caches values(), because each call to values() returns a new array copy. It stays null
     * until staticValues is first called.
     */
    static AttributesEnum[] vals = null;
    /**
     * This is the index of the first enum attribute in the row. Every index() and count() result
     * is offset by it.
     */
    private static int firstIndex = 0;

    public abstract Object get(UnmanagedHostTargetVORowImpl object);
    public abstract void put(UnmanagedHostTargetVORowImpl object, Object value);

    public int index()
    {
      // For example, with firstIndex 0 the constant SsName at ordinal 24 has index 24.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // This is one past the last enum index: 0 + 27 = 27.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // The array is filled on first use, whether that use comes from count() or from attribute
      // dispatch.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
/**
 * These constants are evaluated at class initialization from the enum ordinals. They change
 * automatically if the enum order changes, but must stay in step with the view definition.
 */
public static final int DISCOVEREDNAME = AttributesEnum.DiscoveredName.index();
public static final int EMDURL = AttributesEnum.EmdUrl.index();
public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
public static final int ENTITYNAME = AttributesEnum.EntityName.index();
public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
public static final int TARGETTYPE1 = AttributesEnum.TargetType1.index();
public static final int HOSTNAME = AttributesEnum.HostName.index();
public static final int MANAGESTATUS = AttributesEnum.ManageStatus.index();
public static final int PROMOTESTATUS = AttributesEnum.PromoteStatus.index();
public static final int TIMEZONEREGION = AttributesEnum.TimezoneRegion.index();
public static final int COMPUTERNAME = AttributesEnum.ComputerName.index();
public static final int IPADDRESS = AttributesEnum.IpAddress.index();
public static final int IPTARGETGUID = AttributesEnum.IpTargetGuid.index();
public static final int JOBID = AttributesEnum.JobId.index();
public static final int LOADTIMESTAMP = AttributesEnum.LoadTimestamp.index();
public static final int ACCURACYPCT = AttributesEnum.AccuracyPct.index();
public static final int IPTARGETGUID1 = AttributesEnum.IpTargetGuid1.index();
public static final int OSFAMILY = AttributesEnum.OsFamily.index();
public static final int NETSERVICES = AttributesEnum.netservices.index();
public static final int NETPORTS = AttributesEnum.netports.index();
public static final int LOCALIZEDTARGETTYPE = AttributesEnum.LocalizedTargetType.index();
public static final int MECLASS = AttributesEnum.MeClass.index();
public static final int SSID = AttributesEnum.SsId.index();
public static final int LOCALIZEDTIMESTAMP = AttributesEnum.LocalizedTimeStamp.index();
public static final int SSNAME = AttributesEnum.SsName.index();
public static final int DISCSERVICESLOV = AttributesEnum.DiscServicesLOV.index();
public static final int TARGETTYPESLOVVO1 = AttributesEnum.TargetTypesLOVVO1.index();
}
