package oracle.sysman.core.agentpush.uimodel.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class UnmanagedHostTargetsRowImpl extends EMViewRowImpl
{
  /**
   * Each index constant equals firstIndex plus the enum ordinal; because firstIndex is 0,
   * DISCOVEREDNAME is 0 and OSGEN is 22. These constants are read once during class
   * initialization, so they are fixed for the life of the class.
   */
  public static final int DISCOVEREDNAME = AttributesEnum.DiscoveredName.index();
  public static final int EMDURL = AttributesEnum.EmdUrl.index();
  public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
  public static final int ENTITYNAME = AttributesEnum.EntityName.index();
  public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
  public static final int HOSTNAME = AttributesEnum.HostName.index();
  public static final int MANAGESTATUS = AttributesEnum.ManageStatus.index();
  public static final int PROMOTESTATUS = AttributesEnum.PromoteStatus.index();
  public static final int TIMEZONEREGION = AttributesEnum.TimezoneRegion.index();
  public static final int COMPUTERNAME = AttributesEnum.ComputerName.index();
  public static final int IPADDRESS = AttributesEnum.IpAddress.index();
  public static final int IPTARGETGUID = AttributesEnum.IpTargetGuid.index();
  public static final int JOBID = AttributesEnum.JobId.index();
  public static final int LOADTIMESTAMP = AttributesEnum.LoadTimestamp.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int ACCURACYPCT = AttributesEnum.AccuracyPct.index();
  /**
   * IpTargetGuid1 is a second attribute that its accessors map to the same IP_TARGET_GUID column
   * as IpTargetGuid, but it has its own index, 17, so each is read and written separately.
   */
  public static final int IPTARGETGUID1 = AttributesEnum.IpTargetGuid1.index();
  public static final int OSTYPE = AttributesEnum.OsType.index();
  public static final int VENDOR = AttributesEnum.Vendor.index();
  public static final int OSFAMILY = AttributesEnum.OsFamily.index();
  public static final int OSGEN = AttributesEnum.OsGen.index();

  /**
   * This is the default constructor.
   */
  public UnmanagedHostTargetsRowImpl()
  {
  }

  /**
   * Gets the attribute value for DISCOVERED_NAME using the alias name DiscoveredName.
   * @return the DISCOVERED_NAME
   */
  public String getDiscoveredName()
  {
    // The cast assumes the stored value is a String; if the attribute holds some other type,
    // ClassCastException is thrown here. An unset attribute returns null.
    return (String)getAttributeInternal(DISCOVEREDNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for DISCOVERED_NAME using the alias name DiscoveredName.
   * @param value value to set the DISCOVERED_NAME
   */
  public void setDiscoveredName(String value)
  {
    setAttributeInternal(DISCOVEREDNAME, value);
  }

  /**
   * Gets the attribute value for EMD_URL using the alias name EmdUrl.
   * @return the EMD_URL
   */
  public String getEmdUrl()
  {
    return (String)getAttributeInternal(EMDURL);
  }

  /**
   * Sets <code>value</code> as attribute value for EMD_URL using the alias name EmdUrl.
   * @param value value to set the EMD_URL
   */
  public void setEmdUrl(String value)
  {
    setAttributeInternal(EMDURL, value);
  }

  /**
   * Gets the attribute value for ENTITY_GUID using the alias name EntityGuid.
   * @return the ENTITY_GUID
   */
  public Raw getEntityGuid()
  {
    // This GUID is kept as an oracle.jbo.domain.Raw byte value; compare GUIDs by their contents,
    // not by reference.
    return (Raw)getAttributeInternal(ENTITYGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ENTITY_GUID using the alias name EntityGuid.
   * @param value value to set the ENTITY_GUID
   */
  public void setEntityGuid(Raw value)
  {
    setAttributeInternal(ENTITYGUID, value);
  }

  /**
   * Gets the attribute value for ENTITY_NAME using the alias name EntityName.
   * @return the ENTITY_NAME
   */
  public String getEntityName()
  {
    return (String)getAttributeInternal(ENTITYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ENTITY_NAME using the alias name EntityName.
   * @param value value to set the ENTITY_NAME
   */
  public void setEntityName(String value)
  {
    setAttributeInternal(ENTITYNAME, value);
  }

  /**
   * Gets the attribute value for ENTITY_TYPE using the alias name EntityType.
   * @return the ENTITY_TYPE
   */
  public String getEntityType()
  {
    return (String)getAttributeInternal(ENTITYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for ENTITY_TYPE using the alias name EntityType.
   * @param value value to set the ENTITY_TYPE
   */
  public void setEntityType(String value)
  {
    setAttributeInternal(ENTITYTYPE, value);
  }

  /**
   * Gets the attribute value for HOSTNAME using the alias name HostName.
   * @return the HOSTNAME
   */
  public String getHostName()
  {
    return (String)getAttributeInternal(HOSTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for HOSTNAME using the alias name HostName.
   * @param value value to set the HOSTNAME
   */
  public void setHostName(String value)
  {
    setAttributeInternal(HOSTNAME, value);
  }

  /**
   * Gets the attribute value for MANAGE_STATUS using the alias name ManageStatus.
   * @return the MANAGE_STATUS
   */
  public Number getManageStatus()
  {
    // ManageStatus holds an oracle.jbo.domain.Number, not java.lang.Number, so callers must
    // convert it explicitly to get a Java primitive.
    return (Number)getAttributeInternal(MANAGESTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for MANAGE_STATUS using the alias name ManageStatus.
   * @param value value to set the MANAGE_STATUS
   */
  public void setManageStatus(Number value)
  {
    setAttributeInternal(MANAGESTATUS, value);
  }

  /**
   * Gets the attribute value for PROMOTE_STATUS using the alias name PromoteStatus.
   * @return the PROMOTE_STATUS
   */
  public Number getPromoteStatus()
  {
    return (Number)getAttributeInternal(PROMOTESTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for PROMOTE_STATUS using the alias name PromoteStatus.
   * @param value value to set the PROMOTE_STATUS
   */
  public void setPromoteStatus(Number value)
  {
    setAttributeInternal(PROMOTESTATUS, value);
  }

  /**
   * Gets the attribute value for TIMEZONE_REGION using the alias name TimezoneRegion.
   * @return the TIMEZONE_REGION
   */
  public String getTimezoneRegion()
  {
    return (String)getAttributeInternal(TIMEZONEREGION);
  }

  /**
   * Sets <code>value</code> as attribute value for TIMEZONE_REGION using the alias name TimezoneRegion.
   * @param value value to set the TIMEZONE_REGION
   */
  public void setTimezoneRegion(String value)
  {
    setAttributeInternal(TIMEZONEREGION, value);
  }

  /**
   * Gets the attribute value for COMPUTER_NAME using the alias name ComputerName.
   * @return the COMPUTER_NAME
   */
  public String getComputerName()
  {
    return (String)getAttributeInternal(COMPUTERNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for COMPUTER_NAME using the alias name ComputerName.
   * @param value value to set the COMPUTER_NAME
   */
  public void setComputerName(String value)
  {
    setAttributeInternal(COMPUTERNAME, value);
  }

  /**
   * Gets the attribute value for IP_ADDRESS using the alias name IpAddress.
   * @return the IP_ADDRESS
   */
  public String getIpAddress()
  {
    return (String)getAttributeInternal(IPADDRESS);
  }

  /**
   * Sets <code>value</code> as attribute value for IP_ADDRESS using the alias name IpAddress.
   * @param value value to set the IP_ADDRESS
   */
  public void setIpAddress(String value)
  {
    setAttributeInternal(IPADDRESS, value);
  }

  /**
   * Gets the attribute value for IP_TARGET_GUID using the alias name IpTargetGuid.
   * @return the IP_TARGET_GUID
   */
  public Raw getIpTargetGuid()
  {
    return (Raw)getAttributeInternal(IPTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for IP_TARGET_GUID using the alias name IpTargetGuid.
   * @param value value to set the IP_TARGET_GUID
   */
  public void setIpTargetGuid(Raw value)
  {
    setAttributeInternal(IPTARGETGUID, value);
  }

  /**
   * Gets the attribute value for JOB_ID using the alias name JobId.
   * @return the JOB_ID
   */
  public Raw getJobId()
  {
    return (Raw)getAttributeInternal(JOBID);
  }

  /**
   * Sets <code>value</code> as attribute value for JOB_ID using the alias name JobId.
   * @param value value to set the JOB_ID
   */
  public void setJobId(Raw value)
  {
    setAttributeInternal(JOBID, value);
  }

  /**
   * Gets the attribute value for LOAD_TIMESTAMP using the alias name LoadTimestamp.
   * @return the LOAD_TIMESTAMP
   */
  public Date getLoadTimestamp()
  {
    // This returns oracle.jbo.domain.Date rather than java.util.Date.
    return (Date)getAttributeInternal(LOADTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as attribute value for LOAD_TIMESTAMP using the alias name LoadTimestamp.
   * @param value value to set the LOAD_TIMESTAMP
   */
  public void setLoadTimestamp(Date value)
  {
    setAttributeInternal(LOADTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for TARGET_NAME using the alias name TargetName.
   * @return the TARGET_NAME
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for TARGET_NAME using the alias name TargetName.
   * @param value value to set the TARGET_NAME
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for TARGET_TYPE using the alias name TargetType.
   * @return the TARGET_TYPE
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TARGET_TYPE using the alias name TargetType.
   * @param value value to set the TARGET_TYPE
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for ACCURACY_PCT using the alias name AccuracyPct.
   * @return the ACCURACY_PCT
   */
  public Number getAccuracyPct()
  {
    return (Number)getAttributeInternal(ACCURACYPCT);
  }

  /**
   * Sets <code>value</code> as attribute value for ACCURACY_PCT using the alias name AccuracyPct.
   * @param value value to set the ACCURACY_PCT
   */
  public void setAccuracyPct(Number value)
  {
    setAttributeInternal(ACCURACYPCT, value);
  }

  /**
   * Gets the attribute value for IP_TARGET_GUID using the alias name IpTargetGuid1.
   * @return the IP_TARGET_GUID
   */
  public Raw getIpTargetGuid1()
  {
    return (Raw)getAttributeInternal(IPTARGETGUID1);
  }

  /**
   * Sets <code>value</code> as attribute value for IP_TARGET_GUID using the alias name IpTargetGuid1.
   * @param value value to set the IP_TARGET_GUID
   */
  public void setIpTargetGuid1(Raw value)
  {
    setAttributeInternal(IPTARGETGUID1, value);
  }

  /**
   * Gets the attribute value for OS_TYPE using the alias name OsType.
   * @return the OS_TYPE
   */
  public String getOsType()
  {
    return (String)getAttributeInternal(OSTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for OS_TYPE using the alias name OsType.
   * @param value value to set the OS_TYPE
   */
  public void setOsType(String value)
  {
    setAttributeInternal(OSTYPE, value);
  }

  /**
   * Gets the attribute value for VENDOR using the alias name Vendor.
   * @return the VENDOR
   */
  public String getVendor()
  {
    return (String)getAttributeInternal(VENDOR);
  }

  /**
   * Sets <code>value</code> as attribute value for VENDOR using the alias name Vendor.
   * @param value value to set the VENDOR
   */
  public void setVendor(String value)
  {
    setAttributeInternal(VENDOR, value);
  }

  /**
   * Gets the attribute value for OS_FAMILY using the alias name OsFamily.
   * @return the OS_FAMILY
   */
  public String getOsFamily()
  {
    return (String)getAttributeInternal(OSFAMILY);
  }

  /**
   * Sets <code>value</code> as attribute value for OS_FAMILY using the alias name OsFamily.
   * @param value value to set the OS_FAMILY
   */
  public void setOsFamily(String value)
  {
    setAttributeInternal(OSFAMILY, value);
  }

  /**
   * Gets the attribute value for OS_GEN using the alias name OsGen.
   * @return the OS_GEN
   */
  public String getOsGen()
  {
    return (String)getAttributeInternal(OSGEN);
  }

  /**
   * Sets <code>value</code> as attribute value for OS_GEN using the alias name OsGen.
   * @param value value to set the OS_GEN
   */
  public void setOsGen(String value)
  {
    setAttributeInternal(OSGEN, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches reads of this row's attributes to the typed getters.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
     throws Exception
  {
    // Attribute indexes run from firstIndex up to but not including count(), which is firstIndex
    // plus the number of enum constants; with firstIndex 0 and 23 constants, indexes 0 to 22 are
    // handled here. Any other index, such as one defined by the base view row, falls through to
    // the superclass accessor.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into the enum ordinal, so the order
      // of the enum constants must match the attribute order the row uses; reordering constants
      // without reordering the attributes makes every getter read the wrong column.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside this enum's range are left to the superclass so that attributes not declared
    // here still resolve.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches writes of this row's attributes to the typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
     throws Exception
  {
    // Uses the same range test as the read path, so reads and writes always agree on which indexes
    // this class owns.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The enum's put casts the value to the attribute's declared type, so passing an object of
      // another type throws ClassCastException rather than storing it; a null passes the cast and
      // is stored as null.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns early so the superclass does not write the same attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  //  Enum for type-safe access to attributes and accessors.
  public enum AttributesEnum {
    DiscoveredName
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getDiscoveredName(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setDiscoveredName((String)value); }
    },
    EmdUrl
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getEmdUrl(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setEmdUrl((String)value); }
    },
    EntityGuid
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getEntityGuid(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setEntityGuid((Raw)value); }
    },
    EntityName
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getEntityName(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setEntityName((String)value); }
    },
    EntityType
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getEntityType(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setEntityType((String)value); }
    },
    HostName
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getHostName(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setHostName((String)value); }
    },
    ManageStatus
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getManageStatus(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setManageStatus((Number)value); }
    },
    PromoteStatus
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getPromoteStatus(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setPromoteStatus((Number)value); }
    },
    TimezoneRegion
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getTimezoneRegion(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setTimezoneRegion((String)value); }
    },
    ComputerName
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getComputerName(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setComputerName((String)value); }
    },
    IpAddress
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getIpAddress(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setIpAddress((String)value); }
    },
    IpTargetGuid
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getIpTargetGuid(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setIpTargetGuid((Raw)value); }
    },
    JobId
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getJobId(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setJobId((Raw)value); }
    },
    LoadTimestamp
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getLoadTimestamp(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setLoadTimestamp((Date)value); }
    },
    TargetName
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getTargetName(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setTargetName((String)value); }
    },
    TargetType
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getTargetType(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setTargetType((String)value); }
    },
    AccuracyPct
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getAccuracyPct(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setAccuracyPct((Number)value); }
    },
    IpTargetGuid1
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getIpTargetGuid1(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setIpTargetGuid1((Raw)value); }
    },
    OsType
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getOsType(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setOsType((String)value); }
    },
    Vendor
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getVendor(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setVendor((String)value); }
    },
    OsFamily
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getOsFamily(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setOsFamily((String)value); }
    },
    OsGen
    {
      public Object get(UnmanagedHostTargetsRowImpl obj) { return obj.getOsGen(); }

      public void put(UnmanagedHostTargetsRowImpl obj, Object value) { obj.setOsGen((String)value); }
    };

    /**
     * Reads one attribute from the given row through its typed getter and returns it as a plain
     * Object.
     */
    public abstract Object get(UnmanagedHostTargetsRowImpl object);
    /**
     * Writes one attribute through its typed setter; the value must be null or of that attribute's
     * declared type, otherwise the cast throws.
     */
    public abstract void put(UnmanagedHostTargetsRowImpl object, Object value);
    public int index()
    {
      // For example, ManageStatus has ordinal 6, so its index is 0 + 6 = 6.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // This is the exclusive upper bound of the index range, not the number of attributes,
      // although the two are equal while firstIndex is 0.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // The constant array is created lazily on first use and then reused, which avoids the fresh
      // array that values() allocates on every call. Two threads may each fill it at the same
      // moment, but both store equal contents.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      // The cached array is shared by all callers, so it must not be modified.
      return vals;
    }
    private static AttributesEnum[] vals = null;;
    /**
     * This is the index of the first attribute this enum owns; changing it shifts every index
     * constant and the dispatch range together.
     */
    private static int firstIndex = 0;;
  }
}
