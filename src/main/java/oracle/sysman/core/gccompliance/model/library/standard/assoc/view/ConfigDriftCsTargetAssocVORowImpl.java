package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.ConfigDriftCsTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one configuration drift comparison association with a target. Attribute access goes
 * through AttributesEnum, so the enum's constant order must match the attribute order the
 * framework uses for this row; inserting or moving a constant shifts every index constant below.
 */
public class ConfigDriftCsTargetAssocVORowImpl extends EMViewRowImpl
{
  /**
   * Each constant binds one attribute position to its typed getter and setter. The position is the
   * constant's ordinal plus firstIndex, so TargetGuid is index 0 and StatusString, the
   * twenty-fifth constant, is index 24.
   */
  public enum AttributesEnum
  {
    TargetGuid
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw)value);
      }
      
    }
    ,
    Tname
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getTname();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setTname((String)value);
      }
      
    }
    ,
    Ttp
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getTtp();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setTtp((String)value);
      }
      
    }
    ,
    Tdn
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getTdn();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setTdn((String)value);
      }
      
    }
    ,
    CsGuid
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getCsGuid();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setCsGuid((Raw)value);
      }
      
    }
    ,
    Status
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getStatus();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setStatus((Number)value);
      }
      
    }
    ,
    IsCustomized
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getIsCustomized();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setIsCustomized((Number)value);
      }
      
    }
    ,
    CritThreshold
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getCritThreshold();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setCritThreshold((Number)value);
      }
      
    }
    ,
    WarnThreshold
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getWarnThreshold();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setWarnThreshold((Number)value);
      }
      
    }
    ,
    CriticalEditVersion
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getCriticalEditVersion();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setCriticalEditVersion((Number)value);
      }
      
    }
    ,
    EditVersion
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getEditVersion();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setEditVersion((Number)value);
      }
      
    }
    ,
    DisableUntilDate
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getDisableUntilDate();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setDisableUntilDate((Date)value);
      }
      
    }
    ,
    StatusCode
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getStatusCode();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setStatusCode((Number)value);
      }
      
    }
    ,
    CreationTs
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getCreationTs();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setCreationTs((Timestamp)value);
      }
      
    }
    ,
    IsTest
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getIsTest();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setIsTest((Number)value);
      }
      
    }
    ,
    FirstSavedGuid
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getFirstSavedGuid();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setFirstSavedGuid((Raw)value);
      }
      
    }
    ,
    CmpDefTargetId
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getCmpDefTargetId();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setCmpDefTargetId((Number)value);
      }
      
    }
    ,
    TType
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getTType();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setTType((String)value);
      }
      
    }
    ,
    TargetName
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setTargetName((String)value);
      }
      
    }
    ,
    TypeDisplayName
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getTypeDisplayName();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setTypeDisplayName((String)value);
      }
      
    }
    ,
    TargetType
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
      
    }
    ,
    TargetNameVO
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getTargetNameVO();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setTargetNameVO((String)value);
      }
      
    }
    ,
    TargetTypeVO
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getTargetTypeVO();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setTargetTypeVO((String)value);
      }
      
    }
    ,
    TypeDisplayNameVO
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getTypeDisplayNameVO();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setTypeDisplayNameVO((String)value);
      }
      
    }
    ,
    StatusString
    {
      public Object get(ConfigDriftCsTargetAssocVORowImpl obj)
      {
        return obj.getStatusString();
      }

      public void put(ConfigDriftCsTargetAssocVORowImpl obj, Object value)
      {
        obj.setStatusString((String)value);
      }
      
    }
    /**
     * Declaration order of the constants above fixes every attribute index; keep it in step with
     * the attribute order of the row definition.
     */
    ;
    /**
     * Filled lazily on first call to staticValues so values() is not cloned on every accessor
     * call.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(ConfigDriftCsTargetAssocVORowImpl object);
    public abstract void put(ConfigDriftCsTargetAssocVORowImpl object, Object value);

    /**
     * With firstIndex 0 this is simply the ordinal, for example CsGuid returns 4.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return firstIndex;
    }

    /**
     * One past the last handled index, so 0 plus 25 constants gives 25; indexes from 25 up fall
     * through to the superclass.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * An unsynchronized race here only makes two threads build equal arrays, so the cached result
     * stays the same either way.
     */
    public static final AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * Reloaded for the session locale on each status conversion rather than cached, so a change of
   * locale in the session takes effect on the next call.
   */
  private ResourceBundle  complianceRscBundle = null;
  /**
   * These constants are computed from the enum at class load, so they follow any reordering of
   * AttributesEnum automatically.
   */
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TNAME = AttributesEnum.Tname.index();
  public static final int TTP = AttributesEnum.Ttp.index();
  public static final int TDN = AttributesEnum.Tdn.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
  public static final int CRITTHRESHOLD = AttributesEnum.CritThreshold.index();
  public static final int WARNTHRESHOLD = AttributesEnum.WarnThreshold.index();
  public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
  public static final int EDITVERSION = AttributesEnum.EditVersion.index();
  public static final int DISABLEUNTILDATE = AttributesEnum.DisableUntilDate.index();
  public static final int STATUSCODE = AttributesEnum.StatusCode.index();
  public static final int CREATIONTS = AttributesEnum.CreationTs.index();
  public static final int ISTEST = AttributesEnum.IsTest.index();
  public static final int FIRSTSAVEDGUID = AttributesEnum.FirstSavedGuid.index();
  public static final int CMPDEFTARGETID = AttributesEnum.CmpDefTargetId.index();
  public static final int TTYPE = AttributesEnum.TType.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TARGETNAMEVO = AttributesEnum.TargetNameVO.index();
  public static final int TARGETTYPEVO = AttributesEnum.TargetTypeVO.index();
  public static final int TYPEDISPLAYNAMEVO = AttributesEnum.TypeDisplayNameVO.index();
  public static final int STATUSSTRING = AttributesEnum.StatusString.index();

  /**
   * This is the default constructor (do not remove).
   */
  public ConfigDriftCsTargetAssocVORowImpl()
  {
  }

  /**
   * Gets the associated entity ConfigDriftCsTargetAssocEO .
   */
  public ConfigDriftCsTargetAssocEOImpl getConfigDriftCsTargetAssocEO()
  {
    // The row is backed by a single entity usage at position 0; the cast fails if that usage is
    // not this entity type.
    return (ConfigDriftCsTargetAssocEOImpl)getEntity(0);
  }
    
    
  /**
   * Gets the attribute value for the calculated attribute Tname.
   * @return the Tname
   */
  public String getTname()
  {
    return (String)getAttributeInternal(TNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Tname.
   * @param value value to set the Tname
   */
  public void setTname(String value)
  {
    setAttributeInternal(TNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Ttp.
   * @return the Ttp
   */
  public String getTtp()
  {
    return (String)getAttributeInternal(TTP);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Ttp.
   * @param value value to set the Ttp
   */
  public void setTtp(String value)
  {
    setAttributeInternal(TTP, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Tdn.
   * @return the Tdn
   */
  public String getTdn()
  {
    return (String)getAttributeInternal(TDN);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Tdn.
   * @param value value to set the Tdn
   */
  public void setTdn(String value)
  {
    setAttributeInternal(TDN, value);
  }

  /**
   * Gets the attribute value for the TargetGuid using the alias name TargetGuid.
   * @return the targetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the TargetGuid using the alias name TargetGuid.
   * @param value value to set the targetGuid
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the CsGuid using the alias name CsGuid.
   * @return the csGuid
   */
  public Raw getCsGuid()
  {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the CsGuid using the alias name CsGuid.
   * @param value value to set the csGuid
   */
  public void setCsGuid(Raw value)
  {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for the TType using the alias name TType.
   * @return the tType
   */
  public String getTType()
  {
    return (String)getAttributeInternal(TTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the TType using the alias name TType.
   * @param value value to set the tType
   */
  public void setTType(String value)
  {
    setAttributeInternal(TTYPE, value);
  }

  /**
   * Gets the attribute value for the TargetName using the alias name TargetName.
   * @return the targetName
   */
  public String getTargetName()
  {
      // Resolves the name by priority: the VO override first, then the stored TargetName, then the
      // calculated Tname. An empty string counts as missing, just like null.
      String ret = (String)getAttributeInternal(TARGETNAMEVO);
      if(ret==null ||ret.equals(""))
      ret = (String)getAttributeInternal(TARGETNAME);
      if(ret==null ||ret.equals(""))
      ret = getTname();
     // The resolved value is written back into TargetNameVO, so later calls return it from the
     // first branch and a read marks that attribute as set.
     setTargetNameVO(ret);
      return ret;
  }

  /**
   * Sets <code>value</code> as attribute value for the TargetName using the alias name TargetName.
   * @param value value to set the targetName
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for the TypeDisplayName using the alias name TypeDisplayName.
   * @return the typeDisplayName
   */
  public String getTypeDisplayName()
  {
      // Same fallback order as getTargetName: TypeDisplayNameVO, then TypeDisplayName, then the
      // calculated Tdn, with the winner cached into TypeDisplayNameVO.
      String ret = (String)getAttributeInternal(TYPEDISPLAYNAMEVO);
      if(ret==null ||ret.equals(""))
      ret =  (String)getAttributeInternal(TYPEDISPLAYNAME);
       if(ret==null ||ret.equals(""))
      ret = getTdn();
   setTypeDisplayNameVO(ret);
      return ret;
  }

  /**
   * Sets <code>value</code> as attribute value for the TypeDisplayName using the alias name TypeDisplayName.
   * @param value value to set the typeDisplayName
   */
  public void setTypeDisplayName(String value)
  {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for the TargetType using the alias name TargetType.
   * @return the targetType
   */
  public String getTargetType()
  {
      // Same fallback order as getTargetName: TargetTypeVO, then TargetType, then the calculated
      // Ttp, with the winner cached into TargetTypeVO.
      String ret = (String)getAttributeInternal(TARGETTYPEVO);
      if(ret==null ||ret.equals(""))
          ret = (String)getAttributeInternal(TARGETTYPE);
     if(ret==null ||ret.equals(""))
      ret = getTtp();
    setTargetTypeVO(ret);
      return ret;
  }

  /**
   * Sets <code>value</code> as attribute value for the TargetType using the alias name TargetType.
   * @param value value to set the targetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }



  /**
   * Gets the attribute value for the TargetNameVO using the alias name TargetNameVO.
   * @return the targetNameVO
   */
  public String getTargetNameVO()
  {
    return (String)getAttributeInternal(TARGETNAMEVO);
  }

  /**
   * Sets <code>value</code> as attribute value for the TargetNameVO using the alias name TargetNameVO.
   * @param value value to set the targetNameVO
   */
  public void setTargetNameVO(String value)
  {
    setAttributeInternal(TARGETNAMEVO, value);
  }

  /**
   * Gets the attribute value for the TargetTypeVO using the alias name TargetTypeVO.
   * @return the targetTypeVO
   */
  public String getTargetTypeVO()
  {
    return (String)getAttributeInternal(TARGETTYPEVO);
  }

  /**
   * Sets <code>value</code> as attribute value for the TargetTypeVO using the alias name TargetTypeVO.
   * @param value value to set the targetTypeVO
   */
  public void setTargetTypeVO(String value)
  {
    setAttributeInternal(TARGETTYPEVO, value);
  }

  /**
   * Gets the attribute value for the TypeDisplayNameVO using the alias name TypeDisplayNameVO.
   * @return the typeDisplayNameVO
   */
  public String getTypeDisplayNameVO()
  {
    return (String)getAttributeInternal(TYPEDISPLAYNAMEVO);
  }

  /**
   * Sets <code>value</code> as attribute value for the TypeDisplayNameVO using the alias name TypeDisplayNameVO.
   * @param value value to set the typeDisplayNameVO
   */
  public void setTypeDisplayNameVO(String value)
  {
    setAttributeInternal(TYPEDISPLAYNAMEVO, value);
  }



  /**
   * Gets the attribute value for the Status using the alias name Status.
   * @return the status
   */
  public Number getStatus()
  {
    return (Number)getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for the Status using the alias name Status.
   * @param value value to set the status
   */
  public void setStatus(Number value)
  {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Status is derived from the numeric Status and is translated with the session locale. A null
   * Status gives an empty string.
   */
  public String getStatusString()
  {
    if (getStatus() == null)
      return "";
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                 getApplicationModule().getSession().getLocale());
    return ComplianceUtil.getStatusString(getStatus().intValue(), complianceRscBundle);
  }

  /**
   * Parses a localized status label back into the numeric Status through the same bundle, so the
   * label must match a string from that locale's bundle.
   */
  public void setStatusString(String value)
  {
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                 getApplicationModule().getSession().getLocale());
    setStatus(new Number(ComplianceUtil.getStatusInt(value, complianceRscBundle)));
  }

  /**
   * Gets the attribute value for the IsCustomized using the alias name IsCustomized.
   * @return the isCustomized
   */
  public Number getIsCustomized()
  {
    return (Number)getAttributeInternal(ISCUSTOMIZED);
  }

  /**
   * Sets <code>value</code> as attribute value for the IsCustomized using the alias name IsCustomized.
   * @param value value to set the isCustomized
   */
  public void setIsCustomized(Number value)
  {
    setAttributeInternal(ISCUSTOMIZED, value);
  }

  /**
   * Gets the attribute value for the CritThreshold using the alias name CritThreshold.
   * @return the critThreshold
   */
  public Number getCritThreshold()
  {
    return (Number)getAttributeInternal(CRITTHRESHOLD);
  }

  /**
   * Sets <code>value</code> as attribute value for the CritThreshold using the alias name CritThreshold.
   * @param value value to set the critThreshold
   */
  public void setCritThreshold(Number value)
  {
    setAttributeInternal(CRITTHRESHOLD, value);
  }

  /**
   * Gets the attribute value for the WarnThreshold using the alias name WarnThreshold.
   * @return the warnThreshold
   */
  public Number getWarnThreshold()
  {
    return (Number)getAttributeInternal(WARNTHRESHOLD);
  }

  /**
   * Sets <code>value</code> as attribute value for the WarnThreshold using the alias name WarnThreshold.
   * @param value value to set the warnThreshold
   */
  public void setWarnThreshold(Number value)
  {
    setAttributeInternal(WARNTHRESHOLD, value);
  }

  /**
   * Gets the attribute value for the CriticalEditVersion using the alias name CriticalEditVersion.
   * @return the criticalEditVersion
   */
  public Number getCriticalEditVersion()
  {
    return (Number)getAttributeInternal(CRITICALEDITVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for the CriticalEditVersion using the alias name CriticalEditVersion.
   * @param value value to set the criticalEditVersion
   */
  public void setCriticalEditVersion(Number value)
  {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  /**
   * Gets the attribute value for the EditVersion using the alias name EditVersion.
   * @return the editVersion
   */
  public Number getEditVersion()
  {
    return (Number)getAttributeInternal(EDITVERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for the EditVersion using the alias name EditVersion.
   * @param value value to set the editVersion
   */
  public void setEditVersion(Number value)
  {
    setAttributeInternal(EDITVERSION, value);
  }

  /**
   * Gets the attribute value for the DisableUntilDate using the alias name DisableUntilDate.
   * @return the disableUntilDate
   */
  public Date getDisableUntilDate()
  {
    return (Date)getAttributeInternal(DISABLEUNTILDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the DisableUntilDate using the alias name DisableUntilDate.
   * @param value value to set the disableUntilDate
   */
  public void setDisableUntilDate(Date value)
  {
    setAttributeInternal(DISABLEUNTILDATE, value);
  }

  /**
   * Gets the attribute value for the StatusCode using the alias name StatusCode.
   * @return the statusCode
   */
  public Number getStatusCode()
  {
    return (Number)getAttributeInternal(STATUSCODE);
  }

  /**
   * Sets <code>value</code> as attribute value for the StatusCode using the alias name StatusCode.
   * @param value value to set the statusCode
   */
  public void setStatusCode(Number value)
  {
    setAttributeInternal(STATUSCODE, value);
  }

  /**
   * Gets the attribute value for the CreationTs using the alias name CreationTs.
   * @return the creationTs
   */
  public Timestamp getCreationTs()
  {
    return (Timestamp)getAttributeInternal(CREATIONTS);
  }

  /**
   * Sets <code>value</code> as attribute value for the CreationTs using the alias name CreationTs.
   * @param value value to set the creationTs
   */
  public void setCreationTs(Timestamp value)
  {
    setAttributeInternal(CREATIONTS, value);
  }

  /**
   * Gets the attribute value for the IsTest using the alias name IsTest.
   * @return the isTest
   */
  public Number getIsTest()
  {
    return (Number)getAttributeInternal(ISTEST);
  }

  /**
   * Sets <code>value</code> as attribute value for the IsTest using the alias name IsTest.
   * @param value value to set the isTest
   */
  public void setIsTest(Number value)
  {
    setAttributeInternal(ISTEST, value);
  }

  /**
   * Gets the attribute value for the FirstSavedGuid using the alias name FirstSavedGuid.
   * @return the firstSavedGuid
   */
  public Raw getFirstSavedGuid()
  {
    return (Raw)getAttributeInternal(FIRSTSAVEDGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the FirstSavedGuid using the alias name FirstSavedGuid.
   * @param value value to set the firstSavedGuid
   */
  public void setFirstSavedGuid(Raw value)
  {
    setAttributeInternal(FIRSTSAVEDGUID, value);
  }

  /**
   * Gets the attribute value for the CmpDefTargetId using the alias name CmpDefTargetId.
   * @return the cmpDefTargetId
   */
  public Number getCmpDefTargetId()
  {
    return (Number)getAttributeInternal(CMPDEFTARGETID);
  }

  /**
   * Sets <code>value</code> as attribute value for the CmpDefTargetId using the alias name CmpDefTargetId.
   * @param value value to set the cmpDefTargetId
   */
  public void setCmpDefTargetId(Number value)
  {
    setAttributeInternal(CMPDEFTARGETID, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes inside the enum range dispatch to the typed accessors above. For example index 4
    // calls getCsGuid, so the fallback logic in getTargetName and related getters also applies to
    // framework reads.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Writes in range go through the typed setters, so a value of the wrong type fails with a
    // ClassCastException in put. For StatusString the value is converted into Status instead of
    // being stored.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this,
                                                                     value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
