package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.Date;
import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row Impl for view object CSTargetAssocVO
 * 
 * 
 */
public class CSTargetAssocVORowImpl extends EMViewRowImpl
{


  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    // view attributes
    TargetGuid // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTargetGuid(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
    },
    Tname // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTname(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTname((String)value); }
    },
    Ttp // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTtp(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTtp((String)value); }
    },
    Tdn // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTdn(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTdn((String)value); }
    },
    RootCsGuid // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getRootCsGuid(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setRootCsGuid((Raw)value); }
    },
    RqsGuid // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getRqsGuid(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setRqsGuid((Raw)value); }
    },
    CsGuid // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getCsGuid(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setCsGuid((Raw)value); }
    },
    RootTargetGuid // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getRootTargetGuid(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setRootTargetGuid((Raw)value); }
    },
    Status // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getStatus(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setStatus((Number)value); }
    },
    IsCustomized // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getIsCustomized(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setIsCustomized((Number)value); }
    },
    ObjectType // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getObjectType(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setObjectType((Number)value); }
    },
    CritThreshold // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getCritThreshold(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setCritThreshold((Number)value); }
    },
    WarnThreshold // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getWarnThreshold(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setWarnThreshold((Number)value); }
    },
    TransferStatus // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTransferStatus(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTransferStatus((Number)value); }
    },
    CriticalEditVersion // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getCriticalEditVersion(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setCriticalEditVersion((Number)value); }
    },
    EditVersion // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getEditVersion(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setEditVersion((Number)value); }
    },
    Importance // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getImportance(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setImportance((Number)value); }
    },
    Reason // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getReason(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setReason((String)value); }
    },
    DisableUntilDate // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getDisableUntilDate(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setDisableUntilDate((Date)value); }
    },
    CreationTs // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getCreationTs(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setCreationTs((Timestamp)value); }
    },
    TType // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTType(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTType((String)value); }
    },
    ParentTgtGuidList // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getParentTgtGuidList(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setParentTgtGuidList((Array)value); }
    },
    StatusString // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getStatusString(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setStatusString((String)value); }
    },
    ImportanceString // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getImportanceString(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setImportanceString((String)value); }
    },
    TransferStatusString // Non DB attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTransferStatusString(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTransferStatusString((String)value); }
    },
    TargetType // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTargetType(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTargetType((String)value); }
    },
    TypeDisplayName // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTypeDisplayName(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTypeDisplayName((String)value); }
    },
    TargetName // Compliance view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTargetName(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTargetName((String)value); }
    },
    TargetNameVO // view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTargetNameVO(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTargetNameVO((String)value); }
    },
    TargetTypeVO // view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTargetTypeVO(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTargetTypeVO((String)value); }
    },
    TypeDisplayNameVO // view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getTypeDisplayNameVO(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setTypeDisplayNameVO((String)value); }
    },
    StatusCode // view attribute
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getStatusCode(); }}
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setStatusCode((Integer)value); }
    },
    // accessors
    AssocTreeVO
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getAssocTreeVO(); }}
      // Accessor attributes have no typed setter, so the value is written straight to the
      // attribute slot at this constant's index.
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    MgmtCsConfigStandardLibrary
    {
      public Object get(CSTargetAssocVORowImpl obj) {{ return obj.getMgmtCsConfigStandardLibrary(); }}
      // Accessor attributes have no typed setter, so the value is written straight to the
      // attribute slot at this constant's index.
      public void put(CSTargetAssocVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    };
    public abstract Object get(CSTargetAssocVORowImpl object);
    public abstract void put(CSTargetAssocVORowImpl object, Object value);

    public int index()
    {
      // The attribute index is the enum position offset by firstIndex; with firstIndex 0,
      // TargetGuid is 0 and MgmtCsConfigStandardLibrary, the 35th constant, is 34. Reordering the
      // constants changes every index constant below.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // One past the last index handled here; with firstIndex 0 and 35 constants this is 35, the
      // exclusive upper bound used by the accessor dispatch.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // The values() array is cloned on every call, so it is built once and reused; two threads
      // racing here each build an equal array, which does no harm.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  };

  /**
   * Holds only the bundle most recently fetched by the status getters and setter; each of them
   * replaces it before use.
   */
  private ResourceBundle complianceRscBundle = null;

  /**
   * This is the default constructor (do not remove).
   */
  @SuppressWarnings("oracle.jdeveloper.java.nested-assignment")
  public CSTargetAssocVORowImpl()
  {
    
  }

  /**
   * Gets the EmCsTargetAssoc entity object of this row.
   * @return The associated entity object.
   */
  public EmCsTargetAssocEOImpl getEmCsTargetAssoc()
  {
    // The row is backed by a single entity usage, so position 0 is the EmCsTargetAssoc entity.
    return (EmCsTargetAssocEOImpl) getEntity(0);
  }

  /**
   * Gets the attribute value for TargetGuid, which was using stored attribute TargetGuid.
   * @return the value for view attribute TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute TargetGuid.
   * @param value value to set view attribute TargetGuid
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for Tname, which was using stored attribute Tname.
   * @return the value for view attribute Tname
   */
  public String getTname()
  {
    return (String) getAttributeInternal(TNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute Tname.
   * @param value value to set view attribute Tname
   */
  public void setTname(String value)
  {
    setAttributeInternal(TNAME, value);
  }

  /**
   * Gets the attribute value for Ttp, which was using stored attribute Ttp.
   * @return the value for view attribute Ttp
   */
  public String getTtp()
  {
    return (String) getAttributeInternal(TTP);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute Ttp.
   * @param value value to set view attribute Ttp
   */
  public void setTtp(String value)
  {
    setAttributeInternal(TTP, value);
  }

  /**
   * Gets the attribute value for Tdn, which was using stored attribute Tdn.
   * @return the value for view attribute Tdn
   */
  public String getTdn()
  {
    return (String) getAttributeInternal(TDN);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute Tdn.
   * @param value value to set view attribute Tdn
   */
  public void setTdn(String value)
  {
    setAttributeInternal(TDN, value);
  }
  
  /**
   * Gets the attribute value for TType, which was using dynamic attribute TType.
   * @return the value for view attribute TType
   */
  public String getTType()
  {
    return (String) getAttributeInternal(TTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute TType.
   * @param value value to set view attribute TType
   */
  public void setTType(String value)
  {
    setAttributeInternal(TTYPE, value);
  }

  /**
   * Gets the attribute value for RootCsGuid, which was using stored attribute RootCsGuid.
   * @return the value for view attribute RootCsGuid
   */
  public Raw getRootCsGuid()
  {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute RootCsGuid.
   * @param value value to set view attribute RootCsGuid
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for RqsGuid, which was using stored attribute RqsGuid.
   * @return the value for view attribute RqsGuid
   */
  public Raw getRqsGuid()
  {
    return (Raw) getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute RqsGuid.
   * @param value value to set view attribute RqsGuid
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for CsGuid, which was using stored attribute CsGuid.
   * @return the value for view attribute CsGuid
   */
  public Raw getCsGuid()
  {
    return (Raw) getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute CsGuid.
   * @param value value to set view attribute CsGuid
   */
  public void setCsGuid(Raw value)
  {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for RootTargetGuid, which was using stored attribute RootTargetGuid.
   * @return the value for view attribute RootTargetGuid
   */
  public Raw getRootTargetGuid()
  {
    return (Raw) getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute RootTargetGuid.
   * @param value value to set view attribute RootTargetGuid
   */
  public void setRootTargetGuid(Raw value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for Status, which was using stored attribute Status.
   * @return the value for view attribute Status
   */
  public Number getStatus()
  {
    return (Number)getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute Status.
   * @param value value to set view attribute Status
   */
  public void setStatus(Number value)
  {
    setAttributeInternal(STATUS, value);
  }
  
  /**
   * Gets the attribute value for IsCustomized, which was using stored attribute IsCustomized.
   * @return the value for view attribute IsCustomized
   */
  public Number getIsCustomized()
  {
    return (Number)getAttributeInternal(ISCUSTOMIZED);
  }
  
  /**
   * Sets <code>value</code> as attribute value for view attribute IsCustomized.
   * @param value value to set view attribute IsCustomized
   */
  public void setIsCustomized(Number value)
  {
    setAttributeInternal(ISCUSTOMIZED, value);
  }
  
  /**
   * Gets the attribute value for ObjectType, which was using stored attribute ObjectType.
   * @return the value for view attribute ObjectType
   */
  public Number getObjectType()
  {
    return (Number)getAttributeInternal(OBJECTTYPE);
  }
  
  /**
   * Sets <code>value</code> as attribute value for view attribute ObjectType.
   * @param value value to set view attribute ObjectType
   */
  public void setObjectType(Number value)
  {
    setAttributeInternal(OBJECTTYPE, value);
  }

  /**
   * Gets the attribute value for CriticalEditVersion, which was using stored attribute CriticalEditVersion.
   * @return the value for view attribute CriticalEditVersion
   */
  public Number getCriticalEditVersion()
  {
    return (Number)getAttributeInternal(CRITICALEDITVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute CriticalEditVersion.
   * @param value value to set view attribute CriticalEditVersion
   */
  public void setCriticalEditVersion(Number value)
  {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  /**
   * Gets the attribute value for EditVersion, which was using stored attribute EditVersion.
   * @return the value for view attribute EditVersion
   */
  public Number getEditVersion()
  {
    return (Number)getAttributeInternal(EDITVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute EditVersion.
   * @param value value to set view attribute EditVersion
   */
  public void setEditVersion(Number value)
  {
    setAttributeInternal(EDITVERSION, value);
  }

  /**
   * Gets the attribute value for Importance, which was using stored attribute Importance.
   * @return the value for view attribute Importance
   */
  public Number getImportance()
  {
    return (Number)getAttributeInternal(IMPORTANCE);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute Importance.
   * @param value value to set view attribute Importance
   */
  public void setImportance(Number value)
  {
    setAttributeInternal(IMPORTANCE, value);
  }
  
  /**
   * Gets the attribute value for ParentTgtGuidList, which was using stored attribute ParentTgtGuidList.
   * @return the value for view attribute ParentTgtGuidList
   */
  public Array getParentTgtGuidList()
  {
    return (Array)getAttributeInternal(PARENTTGTGUIDLIST);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute ParentTgtGuidList.
   * @param value value to set view attribute ParentTgtGuidList
   */
  public void setParentTgtGuidList(Array value)
  {
    setAttributeInternal(PARENTTGTGUIDLIST, value);
  }

  /**
   * Gets the attribute value for Reason, which was using stored attribute Reason.
   * @return the value for view attribute Reason
   */
  public String getReason()
  {
    return (String) getAttributeInternal(REASON);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute Reason.
   * @param value value to set view attribute Reason
   */
  public void setReason(String value)
  {
    setAttributeInternal(REASON, value);
  }
  
  /**
   * Gets the attribute value for StatusString, which was using dynamic attribute StatusString.
   * @return the value for view attribute StatusString
   */
  public String getStatusString()
  {                                           
    // The message bundle is looked up again on every call using the session's current locale, so
    // the text follows a locale change made during the session; the field only holds the last
    // bundle fetched and is never read as a cache.
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", this.getApplicationModule().getSession().getLocale());
    // Returns null when Status is not yet set; the numeric Status stays the stored value and this
    // string is derived from it on each read.
    if (getStatus() == null)
      return null;
    return ComplianceUtil.getStatusString(getStatus().intValue(), this.complianceRscBundle);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute StatusString.
   * @param value value to set view attribute StatusString
   */
  public void setStatusString(String value)
  {                                           
    // The same bundle and locale as the getter must be used, so a string produced by
    // getStatusString is mapped back to the same number.
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", this.getApplicationModule().getSession().getLocale());
    // Nothing is stored under StatusString itself; the localized text is converted to its integer
    // code and written to Status, so a later getStatusString derives the text again from that
    // number.
    setStatus(new Number(ComplianceUtil.getStatusInt(value, this.complianceRscBundle)));
  }

  /**
   * Gets the attribute value for TransferStatusString, which was using external attribute TransferStatusString.
   * @return the value for view attribute TransferStatusString
   */
  public String getTransferStatusString()
  { 
    // Starts empty but is always overwritten by one of the two branches below, so the empty value
    // is never returned as such.
    String ret = "";
    // The bundle is fetched even when TransferStatus is null and the bundle goes unused in that
    // branch.
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", this.getApplicationModule().getSession().getLocale());
    // With no numeric TransferStatus there is nothing to translate, so whatever string was last
    // stored for this non-database attribute is returned, which may be null.
    if (getTransferStatus() == null)
      ret = (String) getAttributeInternal(TRANSFERSTATUSSTRING);
    else {
      // When a numeric code exists it takes precedence over any stored string, and the translated
      // text is written back so that readers of the raw attribute see the same value.
      ret = ComplianceUtil.getTransferStatusString(getTransferStatus().intValue(), this.complianceRscBundle);
      // Writing back from inside a getter marks the attribute as changed each time the getter runs
      // with a non-null TransferStatus.
      setTransferStatusString(ret);
    }
    return ret;
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute TransferStatusString.
   * @param value value to set view attribute TransferStatusString
   */
  public void setTransferStatusString(String value)
  {                                           
    setAttributeInternal(TRANSFERSTATUSSTRING, value);
  }
  
  /**
   * Gets the attribute value for TargetType, which was using stored attribute TargetType.
   * @return the value for view attribute TargetType
   */
  public String getTargetType()
  {   
    // Lookup order is TargetTypeVO, then the stored TargetType, then Ttp; a null or empty string
    // at one level falls through to the next.
    String ret = (String) getAttributeInternal(TARGETTYPEVO);
              
    if (ret == null || ret.equals(""))
      ret = (String) getAttributeInternal(TARGETTYPE);
    if (ret == null || ret.equals(""))
      ret = getTtp();
    
    // The resolved value is cached in TargetTypeVO, so later calls stop at the first step; if
    // every source is empty, the null or empty result is cached as well and the lookup is retried
    // next time.
    setTargetTypeVO(ret);
    return ret;
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute TargetType.
   * @param value value to set view attribute TargetType
   */
  public void setTargetType(String value)
  {
    // Writes only the stored TargetType; getTargetType still returns TargetTypeVO first when it is
    // non-empty.
    setAttributeInternal(TARGETTYPE, value);
  }
  
  
  /**
   * Gets the attribute value for TypeDisplayName, which was using stored attribute TypeDisplayName.
   * @return the value for view attribute TypeDisplayName
   */
  public String getTypeDisplayName()
  {   
    // Lookup order is TypeDisplayNameVO, then the stored TypeDisplayName, then Tdn; null and the
    // empty string are both treated as missing.
    String ret = (String) getAttributeInternal(TYPEDISPLAYNAMEVO);
    
    if (ret == null || ret.equals(""))
      ret = (String) getAttributeInternal(TYPEDISPLAYNAME);
    if (ret == null || ret.equals(""))
      ret = getTdn();
    
    // Caches the resolved value in TypeDisplayNameVO so later reads return it without repeating
    // the fallback chain.
    setTypeDisplayNameVO(ret);
    return ret;
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute TypeDisplayName.
   * @param value value to set view attribute TypeDisplayName
   */
  public void setTypeDisplayName(String value)
  {
    // Writes only the stored TypeDisplayName; getTypeDisplayName still returns TypeDisplayNameVO
    // first when it is non-empty.
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }
  
  
  /**
   * Gets the attribute value for TargetName, which was using stored attribute TargetName.
   * @return the value for view attribute TargetName
   */
  public String getTargetName()
  {   
    // Lookup order is TargetNameVO, then the stored TargetName, then Tname; null and the empty
    // string are both treated as missing.
    String ret = (String) getAttributeInternal(TARGETNAMEVO);
              
    if (ret == null || ret.equals(""))
      ret = (String) getAttributeInternal(TARGETNAME);
    if (ret == null || ret.equals(""))
      ret = getTname();
    
    // Caches the resolved value in TargetNameVO so later reads return it directly; setTargetName
    // does not clear this cache, so a name set later is not seen while TargetNameVO is non-empty.
    setTargetNameVO(ret);
    return ret;
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute TargetName.
   * @param value value to set view attribute TargetName
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for TargetNameVO, which was using dynamic attribute TargetNameVO.
   * @return the value for view attribute TargetNameVO
   */
  public String getTargetNameVO()
  {
    return (String) getAttributeInternal(TARGETNAMEVO);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute TargetNameVO.
   * @param value value to set view attribute TargetNameVO
   */
  public void setTargetNameVO(String value)
  {
    setAttributeInternal(TARGETNAMEVO, value);
  }

  /**
   * Gets the attribute value for TargetTypeVO, which was using dynamic attribute TargetTypeVO.
   * @return the value for view attribute TargetTypeVO
   */
  public String getTargetTypeVO()
  {
    return (String) getAttributeInternal(TARGETTYPEVO);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute TargetTypeVO.
   * @param value value to set view attribute TargetTypeVO
   */
  public void setTargetTypeVO(String value)
  {
    setAttributeInternal(TARGETTYPEVO, value);
  }

  /**
   * Gets the attribute value for TypeDisplayNameVO, which was using dynamic attribute TypeDisplayNameVO.
   * @return the value for view attribute TypeDisplayNameVO
   */
  public String getTypeDisplayNameVO()
  {
    return (String) getAttributeInternal(TYPEDISPLAYNAMEVO);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute TypeDisplayNameVO.
   * @param value value to set view attribute TypeDisplayNameVO
   */
  public void setTypeDisplayNameVO(String value)
  {
    setAttributeInternal(TYPEDISPLAYNAMEVO, value);
  }

  /**
   * Gets the attribute value for StatusCode, which was using dynamic attribute StatusCode.
   * @return the value for view attribute StatusCode
   */
  public Integer getStatusCode()
  {
    return (Integer) getAttributeInternal(STATUSCODE);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute StatusCode.
   * @param value value to set view attribute StatusCode
   */
  public void setStatusCode(Integer value)
  {
    setAttributeInternal(STATUSCODE, value);
  }
  
  /**
   * Gets the attribute value for DisableUntilDate, which was using stored attribute DisableUntilDate.
   * @return the value for view attribute DisableUntilDate
   */
  public Date getDisableUntilDate()
  {
    return (Date) getAttributeInternal(DISABLEUNTILDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute DisableUntilDate.
   * @param value value to set view attribute DisableUntilDate
   */
  public void setDisableUntilDate(Date value)
  {
    setAttributeInternal(DISABLEUNTILDATE, value);
  }
  
  /**
   * Gets the attribute value for CreationTs, which was using stored attribute CreationTs.
   * @return the value for view attribute CreationTs
   */
  public Timestamp getCreationTs()
  {
    return (Timestamp) getAttributeInternal(CREATIONTS);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute CreationTs.
   * @param value value to set view attribute CreationTs
   */
  public void setCreationTs(Timestamp value)
  {
    setAttributeInternal(CREATIONTS, value);
  }
  
  /**
   * Gets the attribute value for ImportanceString, which was using stored attribute ImportanceString.
   * @return the value for view attribute ImportanceString
   */
  public String getImportanceString()
  {
    return (String) getAttributeInternal(IMPORTANCESTRING);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute ImportanceString.
   * @param value value to set view attribute ImportanceString
   */
  public void setImportanceString(String value)
  {
    setAttributeInternal(IMPORTANCESTRING, value);
  }
  
  /**
   * Gets the attribute value for CritThreshold, which was using stored attribute CritThreshold.
   * @return the value for view attribute CritThreshold
   */
  public Number getCritThreshold()
  {
    return (Number)getAttributeInternal(CRITTHRESHOLD);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute CritThreshold.
   * @param value value to set view attribute CritThreshold
   */
  public void setCritThreshold(Number value)
  {
    setAttributeInternal(CRITTHRESHOLD, value);
  }

  /**
   * Gets the attribute value for WarnThreshold, which was using stored attribute WarnThreshold.
   * @return the value for view attribute WarnThreshold
   */
  public Number getWarnThreshold()
  {
    return (Number)getAttributeInternal(WARNTHRESHOLD);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute WarnThreshold.
   * @param value value to set view attribute WarnThreshold
   */
  public void setWarnThreshold(Number value)
  {
    setAttributeInternal(WARNTHRESHOLD, value);
  }

  /**
   * Gets the attribute value for TransferStatus, which was using stored attribute TransferStatus.
   * @return the value for view attribute TransferStatus
   */
  public Number getTransferStatus()
  {
    return (Number)getAttributeInternal(TRANSFERSTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for view attribute TransferStatus.
   * @param value value to set view attribute TransferStatus
   */
  public void setTransferStatus(Number value)
  {
    setAttributeInternal(TRANSFERSTATUS, value);
  }
  
  /**
   * Gets the associated view accessor AssocTreeVO
   */
  public RowIterator getAssocTreeVO()
  {
    // Returns the rows reached through the AssocTreeVO accessor for this row as an iterator.
    return (RowIterator)getAttributeInternal(ASSOCTREEVO);
  }

  /**
   * Gets the associated row MgmtCsConfigStandardLibrary
   */
  public Row getMgmtCsConfigStandardLibrary()
  {
    // Returns the single related row reached through the MgmtCsConfigStandardLibrary accessor.
    return (Row) getAttributeInternal(MGMTCSCONFIGSTANDARDLIBRARY);
  }

  /**
   * Sets <code>value</code> as associated row of MgmtCsConfigStandardLibrary
   */
  public void setMgmtCsConfigStandardLibrary(Row value)
  {
    setAttributeInternal(MGMTCSCONFIGSTANDARDLIBRARY, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes inside this enum's range go to the typed getter, so the derived getters such as
    // getTargetName run even for generic getAttribute calls; anything else is handed to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes inside this enum's range go to the typed setter, so setStatusString converts text to
    // a number even when it is set generically; the return skips the superclass call.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * These constants depend on the enum being initialized first; they keep the enum's declaration
   * order and must stay in step with the attribute order of the view definition.
   */
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TNAME = AttributesEnum.Tname.index();
  public static final int TTP = AttributesEnum.Ttp.index();
  public static final int TDN = AttributesEnum.Tdn.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
  public static final int CRITTHRESHOLD = AttributesEnum.CritThreshold.index();
  public static final int WARNTHRESHOLD = AttributesEnum.WarnThreshold.index();
  public static final int TRANSFERSTATUS = AttributesEnum.TransferStatus.index();
  public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
  public static final int EDITVERSION = AttributesEnum.EditVersion.index();
  public static final int IMPORTANCE = AttributesEnum.Importance.index();
  public static final int REASON = AttributesEnum.Reason.index();
  public static final int DISABLEUNTILDATE = AttributesEnum.DisableUntilDate.index();
  public static final int CREATIONTS = AttributesEnum.CreationTs.index();
  public static final int TTYPE = AttributesEnum.TType.index();
  public static final int PARENTTGTGUIDLIST = AttributesEnum.ParentTgtGuidList.index();
  public static final int STATUSSTRING = AttributesEnum.StatusString.index();
  public static final int IMPORTANCESTRING = AttributesEnum.ImportanceString.index();
  public static final int TRANSFERSTATUSSTRING = AttributesEnum.TransferStatusString.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETNAMEVO = AttributesEnum.TargetNameVO.index();
  public static final int TARGETTYPEVO = AttributesEnum.TargetTypeVO.index();
  public static final int TYPEDISPLAYNAMEVO = AttributesEnum.TypeDisplayNameVO.index();
  public static final int STATUSCODE = AttributesEnum.StatusCode.index();
  public static final int ASSOCTREEVO = AttributesEnum.AssocTreeVO.index();
  public static final int MGMTCSCONFIGSTANDARDLIBRARY = AttributesEnum.MgmtCsConfigStandardLibrary.index();


}
