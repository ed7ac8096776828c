package oracle.sysman.core.metrics.uimodel.view;

import java.math.BigDecimal;
import java.sql.Date;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class MetricCategoryMapVORowImpl extends EMViewRowImpl
{
  /**
   * Each constant maps one attribute of this row to its typed getter and setter. The declaration
   * order is the contract: ordinal() plus firstIndex() is the attribute index used by
   * getAttributeInternal and setAttributeInternal. Inserting, removing or reordering a constant
   * renumbers every attribute after it. Any such change must match the attribute order the row is
   * defined with.
   */
  public static enum AttributesEnum
  {
    ObjectGuid
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getObjectGuid();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setObjectGuid((java.lang.String)value);
      }
    }
    ,
    ClassName
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getClassName();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setClassName((java.lang.String)value);
      }
    }
    ,
    CategoryName
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getCategoryName();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setCategoryName((java.lang.String)value);
      }
    }
    ,
    CategoryNameNlsid
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getCategoryNameNlsid();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setCategoryNameNlsid((java.lang.String)value);
      }
    }
    ,
    TargetName
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setTargetName((java.lang.String)value);
      }
    }
    ,
    TargetType
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setTargetType((java.lang.String)value);
      }
    }
    ,
    TypeMetaVer
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getTypeMetaVer();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setTypeMetaVer((java.lang.String)value);
      }
    }
    ,
    CategoryProp1_1_1
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getCategoryProp1_1_1();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setCategoryProp1_1_1((java.lang.String)value);
      }
    }
    ,
    CategoryProp2_1_1
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getCategoryProp2_1_1();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setCategoryProp2_1_1((java.lang.String)value);
      }
    }
    ,
    CategoryProp3_1_1
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getCategoryProp3_1_1();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setCategoryProp3_1_1((java.lang.String)value);
      }
    }
    ,
    CategoryProp4_1_1
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getCategoryProp4_1_1();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setCategoryProp4_1_1((java.lang.String)value);
      }
    }
    ,
    CategoryProp5_1_1
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getCategoryProp5_1_1();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setCategoryProp5_1_1((java.lang.String)value);
      }
    }
    ,
    TargetGuid
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setTargetGuid((java.lang.String)value);
      }
    }
    ,
    LoadTimestamp
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getLoadTimestamp();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setLoadTimestamp((java.sql.Date)value);
      }
    }
    ,
    TimezoneDelta
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getTimezoneDelta();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setTimezoneDelta((java.math.BigDecimal)value);
      }
    }
    ,
    TimezoneRegion
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getTimezoneRegion();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setTimezoneRegion((java.lang.String)value);
      }
    }
    ,
    DisplayName
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getDisplayName();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setDisplayName((java.lang.String)value);
      }
    }
    ,
    Owner
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getOwner();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setOwner((java.lang.String)value);
      }
    }
    ,
    TypeDisplayName
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getTypeDisplayName();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setTypeDisplayName((java.lang.String)value);
      }
    }
    ,
    ServiceType
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getServiceType();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setServiceType((java.lang.String)value);
      }
    }
    ,
    HostName
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getHostName();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setHostName((java.lang.String)value);
      }
    }
    ,
    EmdUrl
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getEmdUrl();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setEmdUrl((java.lang.String)value);
      }
    }
    ,
    LastLoadTime
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getLastLoadTime();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setLastLoadTime((java.lang.String)value);
      }
    }
    ,
    IsGroup
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getIsGroup();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setIsGroup((java.math.BigDecimal)value);
      }
    }
    ,
    BrokenReason
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getBrokenReason();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setBrokenReason((java.math.BigDecimal)value);
      }
    }
    ,
    BrokenStr
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getBrokenStr();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setBrokenStr((java.lang.String)value);
      }
    }
    ,
    LastRtLoadTime
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getLastRtLoadTime();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setLastRtLoadTime((java.lang.String)value);
      }
    }
    ,
    LastUpdatedTime
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getLastUpdatedTime();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setLastUpdatedTime((java.lang.String)value);
      }
    }
    ,
    MonitoringMode
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getMonitoringMode();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setMonitoringMode((java.math.BigDecimal)value);
      }
    }
    ,
    RepSideAvail
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getRepSideAvail();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setRepSideAvail((java.math.BigDecimal)value);
      }
    }
    ,
    LastE2eLoadTime
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getLastE2eLoadTime();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setLastE2eLoadTime((java.lang.String)value);
      }
    }
    ,
    IsPropagating
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getIsPropagating();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setIsPropagating((java.lang.Integer)value);
      }
    }
    ,
    DiscoveredName
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getDiscoveredName();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setDiscoveredName((java.lang.String)value);
      }
    }
    ,
    ManageStatus
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getManageStatus();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setManageStatus((java.lang.Integer)value);
      }
    }
    ,
    PromoteStatus
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getPromoteStatus();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setPromoteStatus((java.math.BigDecimal)value);
      }
    }
    ,
    DynamicPropertyStatus
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getDynamicPropertyStatus();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setDynamicPropertyStatus((java.lang.Integer)value);
      }
    }
    ,
    OrgId
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getOrgId();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setOrgId((java.math.BigDecimal)value);
      }
    }
    ,
    OracleHome
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getOracleHome();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setOracleHome((java.lang.String)value);
      }
    }
    ,
    OracleConfigHome
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getOracleConfigHome();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setOracleConfigHome((java.lang.String)value);
      }
    }
    ,
    UniqueId
    {
      public Object get(MetricCategoryMapVORowImpl obj)
      {
        return obj.getUniqueId();
      }

      public void put(MetricCategoryMapVORowImpl obj, Object value)
      {
        obj.setUniqueId((java.lang.String)value);
      }
    }
    /**
     * There are 40 constants, ObjectGuid at ordinal 0 through UniqueId at ordinal 39. So count()
     * is 40 while firstIndex stays 0.
     */
    ;
    /**
     * This caches values(), because every values() call builds a fresh array. The accessors index
     * into this array on every attribute read and write.
     */
    private static AttributesEnum[] vals = null;
    /**
     * This is the index of the first attribute handled by this enum. It is 0 here, so every index
     * equals the constant's ordinal.
     */
    private static int firstIndex = 0;

    /**
     * get() returns the attribute through the row's typed getter. The result is boxed as Object
     * and may be null when the attribute holds no value.
     */
    public abstract Object get(MetricCategoryMapVORowImpl object);

    /**
     * put() casts value to the attribute's declared type and passes it to the typed setter. Values
     * of any other type fail with ClassCastException.
     */
    public abstract void put(MetricCategoryMapVORowImpl object, Object value);

    /**
     * This is the attribute index of this constant. For example, with firstIndex 0, TimezoneDelta
     * at ordinal 14 gives index 14.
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
     * This is one past the last attribute index owned by this enum, 0 + 40 = 40. The accessors use
     * it as an exclusive upper bound.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * The array is filled on first use and the same array is returned afterwards. Callers index
     * into it but must not modify it, since every later lookup reads the shared array.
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
   * These constants are computed from the enum at class initialisation. They therefore always
   * agree with ordinal order, and they shift automatically when the enum changes. Index values are
   * 0 for OBJECTGUID up to 39 for UNIQUEID.
   */
  public static final int OBJECTGUID = AttributesEnum.ObjectGuid.index();
  public static final int CLASSNAME = AttributesEnum.ClassName.index();
  public static final int CATEGORYNAME = AttributesEnum.CategoryName.index();
  public static final int CATEGORYNAMENLSID = AttributesEnum.CategoryNameNlsid.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TYPEMETAVER = AttributesEnum.TypeMetaVer.index();
  public static final int CATEGORYPROP1_1_1 = AttributesEnum.CategoryProp1_1_1.index();
  public static final int CATEGORYPROP2_1_1 = AttributesEnum.CategoryProp2_1_1.index();
  public static final int CATEGORYPROP3_1_1 = AttributesEnum.CategoryProp3_1_1.index();
  public static final int CATEGORYPROP4_1_1 = AttributesEnum.CategoryProp4_1_1.index();
  public static final int CATEGORYPROP5_1_1 = AttributesEnum.CategoryProp5_1_1.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  /**
   * LoadTimestamp is the only java.sql.Date attribute. Its enum put() casts to java.sql.Date, so a
   * java.util.Date that is not a java.sql.Date will not be accepted.
   */
  public static final int LOADTIMESTAMP = AttributesEnum.LoadTimestamp.index();
  /**
   * TimezoneDelta, IsGroup, BrokenReason, MonitoringMode, RepSideAvail, PromoteStatus and OrgId
   * are BigDecimal. Their enum put() rejects Integer values.
   */
  public static final int TIMEZONEDELTA = AttributesEnum.TimezoneDelta.index();
  public static final int TIMEZONEREGION = AttributesEnum.TimezoneRegion.index();
  public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int SERVICETYPE = AttributesEnum.ServiceType.index();
  public static final int HOSTNAME = AttributesEnum.HostName.index();
  public static final int EMDURL = AttributesEnum.EmdUrl.index();
  /**
   * LastLoadTime, LastRtLoadTime, LastUpdatedTime and LastE2eLoadTime are typed as String, not as
   * dates. Setting them requires a String value.
   */
  public static final int LASTLOADTIME = AttributesEnum.LastLoadTime.index();
  public static final int ISGROUP = AttributesEnum.IsGroup.index();
  public static final int BROKENREASON = AttributesEnum.BrokenReason.index();
  public static final int BROKENSTR = AttributesEnum.BrokenStr.index();
  public static final int LASTRTLOADTIME = AttributesEnum.LastRtLoadTime.index();
  public static final int LASTUPDATEDTIME = AttributesEnum.LastUpdatedTime.index();
  public static final int MONITORINGMODE = AttributesEnum.MonitoringMode.index();
  public static final int REPSIDEAVAIL = AttributesEnum.RepSideAvail.index();
  public static final int LASTE2ELOADTIME = AttributesEnum.LastE2eLoadTime.index();
  /**
   * IsPropagating, ManageStatus and DynamicPropertyStatus are Integer, not BigDecimal. Their enum
   * put() rejects BigDecimal values.
   */
  public static final int ISPROPAGATING = AttributesEnum.IsPropagating.index();
  public static final int DISCOVEREDNAME = AttributesEnum.DiscoveredName.index();
  public static final int MANAGESTATUS = AttributesEnum.ManageStatus.index();
  public static final int PROMOTESTATUS = AttributesEnum.PromoteStatus.index();
  public static final int DYNAMICPROPERTYSTATUS = AttributesEnum.DynamicPropertyStatus.index();
  public static final int ORGID = AttributesEnum.OrgId.index();
  public static final int ORACLEHOME = AttributesEnum.OracleHome.index();
  public static final int ORACLECONFIGHOME = AttributesEnum.OracleConfigHome.index();
  public static final int UNIQUEID = AttributesEnum.UniqueId.index();

  /**This is the default constructor
   */
  public MetricCategoryMapVORowImpl()
  {
  }

  /**Gets the attribute value for the attribute ObjectGuid
   */
  public String getObjectGuid()
  {
    // The cast assumes the stored value has the declared type. A value of another type stored at
    // this index would fail here with ClassCastException. A null value is returned as null.
    return (String)getAttributeInternal(OBJECTGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute ObjectGuid
   */
  public void setObjectGuid(String value)
  {
    setAttributeInternal(OBJECTGUID, value);
  }

  /**Gets the attribute value for the attribute ClassName
   */
  public String getClassName()
  {
    return (String)getAttributeInternal(CLASSNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute ClassName
   */
  public void setClassName(String value)
  {
    setAttributeInternal(CLASSNAME, value);
  }

  /**Gets the attribute value for the attribute CategoryName
   */
  public String getCategoryName()
  {
    return (String)getAttributeInternal(CATEGORYNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CategoryName
   */
  public void setCategoryName(String value)
  {
    setAttributeInternal(CATEGORYNAME, value);
  }

  /**Gets the attribute value for the attribute CategoryNameNlsid
   */
  public String getCategoryNameNlsid()
  {
    return (String)getAttributeInternal(CATEGORYNAMENLSID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CategoryNameNlsid
   */
  public void setCategoryNameNlsid(String value)
  {
    setAttributeInternal(CATEGORYNAMENLSID, value);
  }

  /**Gets the attribute value for the attribute TargetName
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetName
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**Gets the attribute value for the attribute TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**Gets the attribute value for the attribute TypeMetaVer
   */
  public String getTypeMetaVer()
  {
    return (String)getAttributeInternal(TYPEMETAVER);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TypeMetaVer
   */
  public void setTypeMetaVer(String value)
  {
    setAttributeInternal(TYPEMETAVER, value);
  }

  /**Gets the attribute value for the attribute CategoryProp1_1_1
   */
  public String getCategoryProp1_1_1()
  {
    return (String)getAttributeInternal(CATEGORYPROP1_1_1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CategoryProp1_1_1
   */
  public void setCategoryProp1_1_1(String value)
  {
    setAttributeInternal(CATEGORYPROP1_1_1, value);
  }

  /**Gets the attribute value for the attribute CategoryProp2_1_1
   */
  public String getCategoryProp2_1_1()
  {
    return (String)getAttributeInternal(CATEGORYPROP2_1_1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CategoryProp2_1_1
   */
  public void setCategoryProp2_1_1(String value)
  {
    setAttributeInternal(CATEGORYPROP2_1_1, value);
  }

  /**Gets the attribute value for the attribute CategoryProp3_1_1
   */
  public String getCategoryProp3_1_1()
  {
    return (String)getAttributeInternal(CATEGORYPROP3_1_1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CategoryProp3_1_1
   */
  public void setCategoryProp3_1_1(String value)
  {
    setAttributeInternal(CATEGORYPROP3_1_1, value);
  }

  /**Gets the attribute value for the attribute CategoryProp4_1_1
   */
  public String getCategoryProp4_1_1()
  {
    return (String)getAttributeInternal(CATEGORYPROP4_1_1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CategoryProp4_1_1
   */
  public void setCategoryProp4_1_1(String value)
  {
    setAttributeInternal(CATEGORYPROP4_1_1, value);
  }

  /**Gets the attribute value for the attribute CategoryProp5_1_1
   */
  public String getCategoryProp5_1_1()
  {
    return (String)getAttributeInternal(CATEGORYPROP5_1_1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CategoryProp5_1_1
   */
  public void setCategoryProp5_1_1(String value)
  {
    setAttributeInternal(CATEGORYPROP5_1_1, value);
  }

  /**Gets the attribute value for the attribute TargetGuid
   */
  public String getTargetGuid()
  {
    return (String)getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetGuid
   */
  public void setTargetGuid(String value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for the attribute LoadTimestamp
   */
  public Date getLoadTimestamp()
  {
    // This cast needs the stored object to be a java.sql.Date. A value set through
    // setLoadTimestamp always is one.
    return (Date)getAttributeInternal(LOADTIMESTAMP);
  }

  /**Sets <code>value</code> as the attribute value for the attribute LoadTimestamp
   */
  public void setLoadTimestamp(Date value)
  {
    setAttributeInternal(LOADTIMESTAMP, value);
  }

  /**Gets the attribute value for the attribute TimezoneDelta
   */
  public BigDecimal getTimezoneDelta()
  {
    // The stored value is cast to BigDecimal. A null value comes back as null and is not turned
    // into zero.
    return (BigDecimal)getAttributeInternal(TIMEZONEDELTA);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TimezoneDelta
   */
  public void setTimezoneDelta(BigDecimal value)
  {
    setAttributeInternal(TIMEZONEDELTA, value);
  }

  /**Gets the attribute value for the attribute TimezoneRegion
   */
  public String getTimezoneRegion()
  {
    return (String)getAttributeInternal(TIMEZONEREGION);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TimezoneRegion
   */
  public void setTimezoneRegion(String value)
  {
    setAttributeInternal(TIMEZONEREGION, value);
  }

  /**Gets the attribute value for the attribute DisplayName
   */
  public String getDisplayName()
  {
    return (String)getAttributeInternal(DISPLAYNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute DisplayName
   */
  public void setDisplayName(String value)
  {
    setAttributeInternal(DISPLAYNAME, value);
  }

  /**Gets the attribute value for the attribute Owner
   */
  public String getOwner()
  {
    return (String)getAttributeInternal(OWNER);
  }

  /**Sets <code>value</code> as the attribute value for the attribute Owner
   */
  public void setOwner(String value)
  {
    setAttributeInternal(OWNER, value);
  }

  /**Gets the attribute value for the attribute TypeDisplayName
   */
  public String getTypeDisplayName()
  {
    return (String)getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TypeDisplayName
   */
  public void setTypeDisplayName(String value)
  {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**Gets the attribute value for the attribute ServiceType
   */
  public String getServiceType()
  {
    return (String)getAttributeInternal(SERVICETYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute ServiceType
   */
  public void setServiceType(String value)
  {
    setAttributeInternal(SERVICETYPE, value);
  }

  /**Gets the attribute value for the attribute HostName
   */
  public String getHostName()
  {
    return (String)getAttributeInternal(HOSTNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute HostName
   */
  public void setHostName(String value)
  {
    setAttributeInternal(HOSTNAME, value);
  }

  /**Gets the attribute value for the attribute EmdUrl
   */
  public String getEmdUrl()
  {
    return (String)getAttributeInternal(EMDURL);
  }

  /**Sets <code>value</code> as the attribute value for the attribute EmdUrl
   */
  public void setEmdUrl(String value)
  {
    setAttributeInternal(EMDURL, value);
  }

  /**Gets the attribute value for the attribute LastLoadTime
   */
  public String getLastLoadTime()
  {
    return (String)getAttributeInternal(LASTLOADTIME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute LastLoadTime
   */
  public void setLastLoadTime(String value)
  {
    setAttributeInternal(LASTLOADTIME, value);
  }

  /**Gets the attribute value for the attribute IsGroup
   */
  public BigDecimal getIsGroup()
  {
    return (BigDecimal)getAttributeInternal(ISGROUP);
  }

  /**Sets <code>value</code> as the attribute value for the attribute IsGroup
   */
  public void setIsGroup(BigDecimal value)
  {
    setAttributeInternal(ISGROUP, value);
  }

  /**Gets the attribute value for the attribute BrokenReason
   */
  public BigDecimal getBrokenReason()
  {
    return (BigDecimal)getAttributeInternal(BROKENREASON);
  }

  /**Sets <code>value</code> as the attribute value for the attribute BrokenReason
   */
  public void setBrokenReason(BigDecimal value)
  {
    setAttributeInternal(BROKENREASON, value);
  }

  /**Gets the attribute value for the attribute BrokenStr
   */
  public String getBrokenStr()
  {
    return (String)getAttributeInternal(BROKENSTR);
  }

  /**Sets <code>value</code> as the attribute value for the attribute BrokenStr
   */
  public void setBrokenStr(String value)
  {
    setAttributeInternal(BROKENSTR, value);
  }

  /**Gets the attribute value for the attribute LastRtLoadTime
   */
  public String getLastRtLoadTime()
  {
    return (String)getAttributeInternal(LASTRTLOADTIME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute LastRtLoadTime
   */
  public void setLastRtLoadTime(String value)
  {
    setAttributeInternal(LASTRTLOADTIME, value);
  }

  /**Gets the attribute value for the attribute LastUpdatedTime
   */
  public String getLastUpdatedTime()
  {
    return (String)getAttributeInternal(LASTUPDATEDTIME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute LastUpdatedTime
   */
  public void setLastUpdatedTime(String value)
  {
    setAttributeInternal(LASTUPDATEDTIME, value);
  }

  /**Gets the attribute value for the attribute MonitoringMode
   */
  public BigDecimal getMonitoringMode()
  {
    return (BigDecimal)getAttributeInternal(MONITORINGMODE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute MonitoringMode
   */
  public void setMonitoringMode(BigDecimal value)
  {
    setAttributeInternal(MONITORINGMODE, value);
  }

  /**Gets the attribute value for the attribute RepSideAvail
   */
  public BigDecimal getRepSideAvail()
  {
    return (BigDecimal)getAttributeInternal(REPSIDEAVAIL);
  }

  /**Sets <code>value</code> as the attribute value for the attribute RepSideAvail
   */
  public void setRepSideAvail(BigDecimal value)
  {
    setAttributeInternal(REPSIDEAVAIL, value);
  }

  /**Gets the attribute value for the attribute LastE2eLoadTime
   */
  public String getLastE2eLoadTime()
  {
    return (String)getAttributeInternal(LASTE2ELOADTIME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute LastE2eLoadTime
   */
  public void setLastE2eLoadTime(String value)
  {
    setAttributeInternal(LASTE2ELOADTIME, value);
  }

  /**Gets the attribute value for the attribute IsPropagating
   */
  public Integer getIsPropagating()
  {
    // The stored value is cast to Integer. A null value is returned as null, so callers that unbox
    // it to int must check for null first.
    return (Integer)getAttributeInternal(ISPROPAGATING);
  }

  /**Sets <code>value</code> as the attribute value for the attribute IsPropagating
   */
  public void setIsPropagating(Integer value)
  {
    setAttributeInternal(ISPROPAGATING, value);
  }

  /**Gets the attribute value for the attribute DiscoveredName
   */
  public String getDiscoveredName()
  {
    return (String)getAttributeInternal(DISCOVEREDNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute DiscoveredName
   */
  public void setDiscoveredName(String value)
  {
    setAttributeInternal(DISCOVEREDNAME, value);
  }

  /**Gets the attribute value for the attribute ManageStatus
   */
  public Integer getManageStatus()
  {
    return (Integer)getAttributeInternal(MANAGESTATUS);
  }

  /**Sets <code>value</code> as the attribute value for the attribute ManageStatus
   */
  public void setManageStatus(Integer value)
  {
    setAttributeInternal(MANAGESTATUS, value);
  }

  /**Gets the attribute value for the attribute PromoteStatus
   */
  public BigDecimal getPromoteStatus()
  {
    return (BigDecimal)getAttributeInternal(PROMOTESTATUS);
  }

  /**Sets <code>value</code> as the attribute value for the attribute PromoteStatus
   */
  public void setPromoteStatus(BigDecimal value)
  {
    setAttributeInternal(PROMOTESTATUS, value);
  }

  /**Gets the attribute value for the attribute DynamicPropertyStatus
   */
  public Integer getDynamicPropertyStatus()
  {
    return (Integer)getAttributeInternal(DYNAMICPROPERTYSTATUS);
  }

  /**Sets <code>value</code> as the attribute value for the attribute DynamicPropertyStatus
   */
  public void setDynamicPropertyStatus(Integer value)
  {
    setAttributeInternal(DYNAMICPROPERTYSTATUS, value);
  }

  /**Gets the attribute value for the attribute OrgId
   */
  public BigDecimal getOrgId()
  {
    return (BigDecimal)getAttributeInternal(ORGID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute OrgId
   */
  public void setOrgId(BigDecimal value)
  {
    setAttributeInternal(ORGID, value);
  }

  /**Gets the attribute value for the attribute OracleHome
   */
  public String getOracleHome()
  {
    return (String)getAttributeInternal(ORACLEHOME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute OracleHome
   */
  public void setOracleHome(String value)
  {
    setAttributeInternal(ORACLEHOME, value);
  }

  /**Gets the attribute value for the attribute OracleConfigHome
   */
  public String getOracleConfigHome()
  {
    return (String)getAttributeInternal(ORACLECONFIGHOME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute OracleConfigHome
   */
  public void setOracleConfigHome(String value)
  {
    setAttributeInternal(ORACLECONFIGHOME, value);
  }

  /**Gets the attribute value for the attribute UniqueId
   */
  public String getUniqueId()
  {
    return (String)getAttributeInternal(UNIQUEID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute UniqueId
   */
  public void setUniqueId(String value)
  {
    // UniqueId is the last attribute, index 39. Adding an attribute after it would make count()
    // 41.
    setAttributeInternal(UNIQUEID, value);
  }

  /**getAttrInvokeAccessor: routes reads of this row's own attributes to the typed getters
     through AttributesEnum; other indexes go to the superclass.
  */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes from firstIndex() up to but not including count() belong to this row's own
    // attributes. With firstIndex 0 and 40 constants, that is 0 to 39. Anything outside that
    // range, including negative indexes, falls through to the superclass untouched.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex() turns the attribute index back into an enum ordinal. For example,
      // index 13 becomes staticValues()[13], which is LoadTimestamp, whose get() returns a
      // java.sql.Date.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: routes writes of this row's own attributes to the typed setters
     through AttributesEnum; other indexes go to the superclass.
  */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // This must use the same range test as getAttrInvokeAccessor. Reads and writes of one index
    // then always resolve to the same enum constant.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The enum constant's put() casts value to the attribute's declared type. A value of the
      // wrong Java type, such as a String for TimezoneDelta, raises ClassCastException here before
      // anything is stored. A null value passes the cast and is handed on to the setter.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // The return keeps an in-range write from also reaching the superclass accessor, so each
      // attribute is set exactly once.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
