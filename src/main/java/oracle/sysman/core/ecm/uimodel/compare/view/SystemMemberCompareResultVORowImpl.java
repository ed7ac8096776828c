package oracle.sysman.core.ecm.uimodel.compare.view;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class SystemMemberCompareResultVORowImpl extends EMViewRowImpl
{
  /**
   * The constant order is the attribute index order. Each constant's index is firstIndex plus its
   * ordinal, so inserting, removing or reordering a constant shifts every later index. The order
   * must stay in step with the attribute order of the view definition.
   */
  public static enum AttributesEnum
  {
    CompConfigResultId/*(0)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getCompConfigResultId();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setCompConfigResultId((oracle.jbo.domain.Number)value);}
    }
    ,
    CompResultId/*(1)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getCompResultId();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setCompResultId((oracle.jbo.domain.Number)value);}
    }
    ,
    LeftAssocType/*(2)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getLeftAssocType();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setLeftAssocType((String)value);}
    }
    ,
    LeftAssocNlsid/*(3)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getLeftAssocNlsid();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setLeftAssocNlsid((String)value);}
    }
    ,
    RightAssocNlsid/*(4)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getRightAssocNlsid();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setRightAssocNlsid((String)value);}
    }
    ,
    LeftResBundle/*(5)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getLeftResBundle();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setLeftResBundle((String)value);}
    }
    ,
    RightResBundle/*(6)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getRightResBundle();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setRightResBundle((String)value);}
    }
    ,
    LeftConfigEntityId/*(7)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getLeftConfigEntityId();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setLeftConfigEntityId((oracle.jbo.domain.Number)value);}
    }
    ,
    LeftParentEntityId/*(8)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getLeftParentEntityId();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setLeftParentEntityId((oracle.jbo.domain.Number)value);}
    }
    ,
    RightAssocType/*(9)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getRightAssocType();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setRightAssocType((String)value);}
    }
    ,
    RightConfigEntityId/*(10)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getRightConfigEntityId();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setRightConfigEntityId((oracle.jbo.domain.Number)value);}
    }
    ,
    RightParentEntityId/*(11)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getRightParentEntityId();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setRightParentEntityId((oracle.jbo.domain.Number)value);}
    }
    ,
    ConfigEntityId/*(12)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getConfigEntityId();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setConfigEntityId((oracle.jbo.domain.Number)value);}
    }
    ,
    ParentEntityId/*(13)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getParentEntityId();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setParentEntityId((oracle.jbo.domain.Number)value);}
    }
    ,
    CompConfigResultId1/*(14)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getCompConfigResultId1();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setCompConfigResultId1((oracle.jbo.domain.Number)value);}
    }
    ,
    LeftTargetName/*(15)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getLeftTargetName();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setLeftTargetName((String)value);}
    }
    ,
    PropertyName/*(16)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getPropertyName();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setPropertyName((String)value);}
    }
    ,
    RightTargetName/*(17)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getRightTargetName();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setRightTargetName((String)value);}
    }
    ,
    DiffCount/*(18)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getDiffCount();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setDiffCount((oracle.jbo.domain.Number)value);}
    }
    ,
    IsIgnored/*(19)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getIsIgnored();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setIsIgnored((String)value);}
    }
    ,
    DisplayTargetType/*(20)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getDisplayTargetType();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setDisplayTargetType((String)value);}
    }
    ,
    TargetType/*(21)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getTargetType();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setTargetType((String)value);}
    }
    ,
    HasItsOwnConfig/*(22)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getHasItsOwnConfig();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setHasItsOwnConfig((String)value);}
    }
    ,
    TotalCount/*(23)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getTotalCount();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setTotalCount((oracle.jbo.domain.Number)value);}
    }
    ,
    ParentEntityName/*(24)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getParentEntityName();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setParentEntityName((String)value);}
    }
    ,
    CompConfigResultId2_1_1_1_1/*(25)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getCompConfigResultId2_1_1_1_1();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setCompConfigResultId2_1_1_1_1((oracle.jbo.domain.Number)value);}
    }
    ,
    Result/*(26)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getResult();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setResult((String)value);}
    }
    ,
    LeftAssocDispName/*(27)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getLeftAssocDispName();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setLeftAssocDispName((String)value);}
    }
    ,
    RightAssocDispName/*(28)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getRightAssocDispName();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setRightAssocDispName((String)value);}
    }
    ,
    translatedDisplayTargetType/*(29)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.gettranslatedDisplayTargetType();}
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.settranslatedDisplayTargetType((String)value);}
    }
    ,
    CompResultIdSystemMemberCompareResult1/*(30)*/ {
      public Object get(SystemMemberCompareResultVORowImpl obj) {return obj.getCompResultIdSystemMemberCompareResult1();}
      // This attribute has no typed setter, so put writes through setAttributeInternal using this
      // constant's own index.
      public void put(SystemMemberCompareResultVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value);}
    }
    ;
    /**
     * values() returns a new array on every call, so the array is cached here and reused by
     * staticValues.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
    public abstract Object get(SystemMemberCompareResultVORowImpl object);
    public abstract void put(SystemMemberCompareResultVORowImpl object, Object value);
    public int index() 
    {
      // With firstIndex 0 the index equals the ordinal. For example, DiffCount has ordinal 18 and
      // index 18, and CompResultIdSystemMemberCompareResult1 has ordinal 30 and index 30.
      return AttributesEnum.firstIndex() + ordinal() + 0 ;
    }
    public static int firstIndex()
    {
      return firstIndex;
    }
    public static int count() 
    {
      // This is one past the last index owned by this class. With 31 constants and firstIndex 0 it
      // is 31, so the valid range is 0 to 30.
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    }
    public static AttributesEnum[] staticValues() 
    {
      // The lazy fill is not synchronized. Concurrent first calls may each call values(), but
      // every caller still gets an array with the same contents.
      if (vals == null) 
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are fixed when the class is initialised, from the enum order. The typed
   * getters and setters below depend on them matching the enum.
   */
  public static final int COMPCONFIGRESULTID = AttributesEnum.CompConfigResultId.index();
  public static final int COMPRESULTID = AttributesEnum.CompResultId.index();
  public static final int LEFTASSOCTYPE = AttributesEnum.LeftAssocType.index();
  public static final int LEFTASSOCNLSID = AttributesEnum.LeftAssocNlsid.index();
  public static final int RIGHTASSOCNLSID = AttributesEnum.RightAssocNlsid.index();
  public static final int LEFTRESBUNDLE = AttributesEnum.LeftResBundle.index();
  public static final int RIGHTRESBUNDLE = AttributesEnum.RightResBundle.index();
  public static final int LEFTCONFIGENTITYID = AttributesEnum.LeftConfigEntityId.index();
  public static final int LEFTPARENTENTITYID = AttributesEnum.LeftParentEntityId.index();
  public static final int RIGHTASSOCTYPE = AttributesEnum.RightAssocType.index();
  public static final int RIGHTCONFIGENTITYID = AttributesEnum.RightConfigEntityId.index();
  public static final int RIGHTPARENTENTITYID = AttributesEnum.RightParentEntityId.index();
  public static final int CONFIGENTITYID = AttributesEnum.ConfigEntityId.index();
  public static final int PARENTENTITYID = AttributesEnum.ParentEntityId.index();
  public static final int COMPCONFIGRESULTID1 = AttributesEnum.CompConfigResultId1.index();
  public static final int LEFTTARGETNAME = AttributesEnum.LeftTargetName.index();
  public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();
  public static final int RIGHTTARGETNAME = AttributesEnum.RightTargetName.index();
  public static final int DIFFCOUNT = AttributesEnum.DiffCount.index();
  public static final int ISIGNORED = AttributesEnum.IsIgnored.index();
  public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int HASITSOWNCONFIG = AttributesEnum.HasItsOwnConfig.index();
  public static final int TOTALCOUNT = AttributesEnum.TotalCount.index();
  public static final int PARENTENTITYNAME = AttributesEnum.ParentEntityName.index();
  public static final int COMPCONFIGRESULTID2_1_1_1_1 = AttributesEnum.CompConfigResultId2_1_1_1_1.index();
  public static final int RESULT = AttributesEnum.Result.index();
  public static final int LEFTASSOCDISPNAME = AttributesEnum.LeftAssocDispName.index();
  public static final int RIGHTASSOCDISPNAME = AttributesEnum.RightAssocDispName.index();
  public static final int TRANSLATEDDISPLAYTARGETTYPE = AttributesEnum.translatedDisplayTargetType.index();
  public static final int COMPRESULTIDSYSTEMMEMBERCOMPARERESULT1 = AttributesEnum.CompResultIdSystemMemberCompareResult1.index();

  /**
   * This is the default constructor.
   */
  public SystemMemberCompareResultVORowImpl()
  {
  }

  /**
   * Gets the attribute value for CompConfigResultId using the alias name CompConfigResultId.
   * @return the value of CompConfigResultId
   */
  public oracle.jbo.domain.Number getCompConfigResultId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(COMPCONFIGRESULTID);
  }

  /**
   * Sets <code>value</code> as attribute value for CompConfigResultId using the alias name CompConfigResultId.
   * @param value value to set the CompConfigResultId
   */
  public void setCompConfigResultId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(COMPCONFIGRESULTID, value);
  }

  /**
   * Gets the attribute value for CompResultId using the alias name CompResultId.
   * @return the value of CompResultId
   */
  public oracle.jbo.domain.Number getCompResultId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(COMPRESULTID);
  }

  /**
   * Sets <code>value</code> as attribute value for CompResultId using the alias name CompResultId.
   * @param value value to set the CompResultId
   */
  public void setCompResultId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(COMPRESULTID, value);
  }

  /**
   * Gets the attribute value for LeftAssocType using the alias name LeftAssocType.
   * @return the value of LeftAssocType
   */
  public String getLeftAssocType()
  {
    return (String)getAttributeInternal(LEFTASSOCTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for LeftAssocType using the alias name LeftAssocType.
   * @param value value to set the LeftAssocType
   */
  public void setLeftAssocType(String value)
  {
    setAttributeInternal(LEFTASSOCTYPE, value);
  }

  /**
   * Gets the attribute value for LeftAssocNlsid using the alias name LeftAssocNlsid.
   * @return the value of LeftAssocNlsid
   */
  public String getLeftAssocNlsid()
  {
    return (String)getAttributeInternal(LEFTASSOCNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for LeftAssocNlsid using the alias name LeftAssocNlsid.
   * @param value value to set the LeftAssocNlsid
   */
  public void setLeftAssocNlsid(String value)
  {
    setAttributeInternal(LEFTASSOCNLSID, value);
  }

  /**
   * Gets the attribute value for RightAssocNlsid using the alias name RightAssocNlsid.
   * @return the value of RightAssocNlsid
   */
  public String getRightAssocNlsid()
  {
    return (String)getAttributeInternal(RIGHTASSOCNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for RightAssocNlsid using the alias name RightAssocNlsid.
   * @param value value to set the RightAssocNlsid
   */
  public void setRightAssocNlsid(String value)
  {
    setAttributeInternal(RIGHTASSOCNLSID, value);
  }

  /**
   * Gets the attribute value for LeftResBundle using the alias name LeftResBundle.
   * @return the value of LeftResBundle
   */
  public String getLeftResBundle()
  {
    return (String)getAttributeInternal(LEFTRESBUNDLE);
  }

  /**
   * Sets <code>value</code> as attribute value for LeftResBundle using the alias name LeftResBundle.
   * @param value value to set the LeftResBundle
   */
  public void setLeftResBundle(String value)
  {
    setAttributeInternal(LEFTRESBUNDLE, value);
  }

  /**
   * Gets the attribute value for RightResBundle using the alias name RightResBundle.
   * @return the value of RightResBundle
   */
  public String getRightResBundle()
  {
    return (String)getAttributeInternal(RIGHTRESBUNDLE);
  }

  /**
   * Sets <code>value</code> as attribute value for RightResBundle using the alias name RightResBundle.
   * @param value value to set the RightResBundle
   */
  public void setRightResBundle(String value)
  {
    setAttributeInternal(RIGHTRESBUNDLE, value);
  }

  /**
   * Gets the attribute value for LeftConfigEntityId using the alias name LeftConfigEntityId.
   * @return the value of LeftConfigEntityId
   */
  public oracle.jbo.domain.Number getLeftConfigEntityId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(LEFTCONFIGENTITYID);
  }

  /**
   * Sets <code>value</code> as attribute value for LeftConfigEntityId using the alias name LeftConfigEntityId.
   * @param value value to set the LeftConfigEntityId
   */
  public void setLeftConfigEntityId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(LEFTCONFIGENTITYID, value);
  }

  /**
   * Gets the attribute value for LeftParentEntityId using the alias name LeftParentEntityId.
   * @return the value of LeftParentEntityId
   */
  public oracle.jbo.domain.Number getLeftParentEntityId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(LEFTPARENTENTITYID);
  }

  /**
   * Sets <code>value</code> as attribute value for LeftParentEntityId using the alias name LeftParentEntityId.
   * @param value value to set the LeftParentEntityId
   */
  public void setLeftParentEntityId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(LEFTPARENTENTITYID, value);
  }

  /**
   * Gets the attribute value for RightAssocType using the alias name RightAssocType.
   * @return the value of RightAssocType
   */
  public String getRightAssocType()
  {
    return (String)getAttributeInternal(RIGHTASSOCTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for RightAssocType using the alias name RightAssocType.
   * @param value value to set the RightAssocType
   */
  public void setRightAssocType(String value)
  {
    setAttributeInternal(RIGHTASSOCTYPE, value);
  }

  /**
   * Gets the attribute value for RightConfigEntityId using the alias name RightConfigEntityId.
   * @return the value of RightConfigEntityId
   */
  public oracle.jbo.domain.Number getRightConfigEntityId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(RIGHTCONFIGENTITYID);
  }

  /**
   * Sets <code>value</code> as attribute value for RightConfigEntityId using the alias name RightConfigEntityId.
   * @param value value to set the RightConfigEntityId
   */
  public void setRightConfigEntityId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(RIGHTCONFIGENTITYID, value);
  }

  /**
   * Gets the attribute value for RightParentEntityId using the alias name RightParentEntityId.
   * @return the value of RightParentEntityId
   */
  public oracle.jbo.domain.Number getRightParentEntityId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(RIGHTPARENTENTITYID);
  }

  /**
   * Sets <code>value</code> as attribute value for RightParentEntityId using the alias name RightParentEntityId.
   * @param value value to set the RightParentEntityId
   */
  public void setRightParentEntityId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(RIGHTPARENTENTITYID, value);
  }

  /**
   * Gets the attribute value for ConfigEntityId using the alias name ConfigEntityId.
   * @return the value of ConfigEntityId
   */
  public oracle.jbo.domain.Number getConfigEntityId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CONFIGENTITYID);
  }

  /**
   * Sets <code>value</code> as attribute value for ConfigEntityId using the alias name ConfigEntityId.
   * @param value value to set the ConfigEntityId
   */
  public void setConfigEntityId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CONFIGENTITYID, value);
  }

  /**
   * Gets the attribute value for ParentEntityId using the alias name ParentEntityId.
   * @return the value of ParentEntityId
   */
  public oracle.jbo.domain.Number getParentEntityId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(PARENTENTITYID);
  }

  /**
   * Sets <code>value</code> as attribute value for ParentEntityId using the alias name ParentEntityId.
   * @param value value to set the ParentEntityId
   */
  public void setParentEntityId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(PARENTENTITYID, value);
  }

  /**
   * Gets the attribute value for CompConfigResultId1 using the alias name CompConfigResultId1.
   * @return the value of CompConfigResultId1
   */
  public oracle.jbo.domain.Number getCompConfigResultId1()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(COMPCONFIGRESULTID1);
  }

  /**
   * Sets <code>value</code> as attribute value for CompConfigResultId1 using the alias name CompConfigResultId1.
   * @param value value to set the CompConfigResultId1
   */
  public void setCompConfigResultId1(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(COMPCONFIGRESULTID1, value);
  }

  /**
   * Gets the attribute value for LeftTargetName using the alias name LeftTargetName.
   * @return the value of LeftTargetName
   */
  public String getLeftTargetName()
  {
    return (String)getAttributeInternal(LEFTTARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for LeftTargetName using the alias name LeftTargetName.
   * @param value value to set the LeftTargetName
   */
  public void setLeftTargetName(String value)
  {
    setAttributeInternal(LEFTTARGETNAME, value);
  }

  /**
   * Gets the attribute value for PropertyName using the alias name PropertyName.
   * @return the value of PropertyName
   */
  public String getPropertyName()
  {
    return (String)getAttributeInternal(PROPERTYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for PropertyName using the alias name PropertyName.
   * @param value value to set the PropertyName
   */
  public void setPropertyName(String value)
  {
    setAttributeInternal(PROPERTYNAME, value);
  }

  /**
   * Gets the attribute value for RightTargetName using the alias name RightTargetName.
   * @return the value of RightTargetName
   */
  public String getRightTargetName()
  {
    return (String)getAttributeInternal(RIGHTTARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for RightTargetName using the alias name RightTargetName.
   * @param value value to set the RightTargetName
   */
  public void setRightTargetName(String value)
  {
    setAttributeInternal(RIGHTTARGETNAME, value);
  }

  /**
   * Gets the attribute value for DiffCount using the alias name DiffCount.
   * @return the value of DiffCount
   */
  public oracle.jbo.domain.Number getDiffCount()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(DIFFCOUNT);
  }

  /**
   * Sets <code>value</code> as attribute value for DiffCount using the alias name DiffCount.
   * @param value value to set the DiffCount
   */
  public void setDiffCount(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(DIFFCOUNT, value);
  }

  /**
   * Gets the attribute value for IsIgnored using the alias name IsIgnored.
   * @return the value of IsIgnored
   */
  public String getIsIgnored()
  {
    return (String)getAttributeInternal(ISIGNORED);
  }

  /**
   * Sets <code>value</code> as attribute value for IsIgnored using the alias name IsIgnored.
   * @param value value to set the IsIgnored
   */
  public void setIsIgnored(String value)
  {
    setAttributeInternal(ISIGNORED, value);
  }

  /**
   * Gets the attribute value for DisplayTargetType using the alias name DisplayTargetType.
   * @return the value of DisplayTargetType
   */
  public String getDisplayTargetType()
  {
    return (String)getAttributeInternal(DISPLAYTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for DisplayTargetType using the alias name DisplayTargetType.
   * @param value value to set the DisplayTargetType
   */
  public void setDisplayTargetType(String value)
  {
    setAttributeInternal(DISPLAYTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for TargetType using the alias name TargetType.
   * @return the value of TargetType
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
   * Gets the attribute value for HasItsOwnConfig using the alias name HasItsOwnConfig.
   * @return the value of HasItsOwnConfig
   */
  public String getHasItsOwnConfig()
  {
    return (String)getAttributeInternal(HASITSOWNCONFIG);
  }

  /**
   * Sets <code>value</code> as attribute value for HasItsOwnConfig using the alias name HasItsOwnConfig.
   * @param value value to set the HasItsOwnConfig
   */
  public void setHasItsOwnConfig(String value)
  {
    setAttributeInternal(HASITSOWNCONFIG, value);
  }

  /**
   * Gets the attribute value for TotalCount using the alias name TotalCount.
   * @return the value of TotalCount
   */
  public oracle.jbo.domain.Number getTotalCount()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(TOTALCOUNT);
  }

  /**
   * Sets <code>value</code> as attribute value for TotalCount using the alias name TotalCount.
   * @param value value to set the TotalCount
   */
  public void setTotalCount(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(TOTALCOUNT, value);
  }

  /**
   * Gets the attribute value for ParentEntityName using the alias name ParentEntityName.
   * @return the value of ParentEntityName
   */
  public String getParentEntityName()
  {
    return (String)getAttributeInternal(PARENTENTITYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ParentEntityName using the alias name ParentEntityName.
   * @param value value to set the ParentEntityName
   */
  public void setParentEntityName(String value)
  {
    setAttributeInternal(PARENTENTITYNAME, value);
  }

  /**
   * Gets the attribute value for CompConfigResultId2_1_1_1_1 using the alias name CompConfigResultId2_1_1_1_1.
   * @return the value of CompConfigResultId2_1_1_1_1
   */
  public oracle.jbo.domain.Number getCompConfigResultId2_1_1_1_1()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(COMPCONFIGRESULTID2_1_1_1_1);
  }

  /**
   * Sets <code>value</code> as attribute value for CompConfigResultId2_1_1_1_1 using the alias name CompConfigResultId2_1_1_1_1.
   * @param value value to set the CompConfigResultId2_1_1_1_1
   */
  public void setCompConfigResultId2_1_1_1_1(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(COMPCONFIGRESULTID2_1_1_1_1, value);
  }

  /**
   * Computes the comparison result from the left/right entity ids, the ignored flag and the diff count.
   * @return one of left_only, right_only, ignored, different or same
   */
  public String getResult()
  {
    // The result is computed from other attributes on every read; a value passed to setResult is
    // stored but never returned by this getter.
    String result = "same";
    // The order of these checks decides precedence: a missing right entity wins over everything,
    // so a row with both entity ids null reports left_only, and the ignored flag is checked before
    // the diff count is looked at.
    if (null == getRightConfigEntityId()) {
      result = "left_only";
    } else if (null == getLeftConfigEntityId()) {
      result = "right_only";
    } else if (getIsIgnored().equals("Y")) {
      result = "ignored";
    } else {
      // Only a positive count means different. A count of 0 gives same, and so would a negative
      // one. For example, DiffCount 3 gives different and DiffCount 0 gives same.
      result = getDiffCount().intValue() > 0 ? "different" : "same";
    }
    return result;
  }

  /**
   * Sets <code>value</code> as attribute value for Result using the alias name Result.
   * @param value value to set the Result
   */
  public void setResult(String value)
  {
    setAttributeInternal(RESULT, value);
  }

  /**
   * Gets the display name for the left association, which is the LeftAssocType value.
   * @return the value of LeftAssocType
   */
  public String getLeftAssocDispName()
  {
	  // The display name is derived from LeftAssocType on each read. A value given to
	  // setLeftAssocDispName is stored but not returned here.
	  return getLeftAssocType();  
  }

  /**
   * Sets <code>value</code> as attribute value for LeftAssocDispName using the alias name LeftAssocDispName.
   * @param value value to set the LeftAssocDispName
   */
  public void setLeftAssocDispName(String value)
  {
    setAttributeInternal(LEFTASSOCDISPNAME, value);
  }

  /**
   * Gets the display name for the right association, which is the RightAssocType value.
   * @return the value of RightAssocType
   */
  public String getRightAssocDispName()
  {
	  // The display name is derived from RightAssocType on each read. A value given to
	  // setRightAssocDispName is stored but not returned here.
	  return getRightAssocType();    
  }

  /**
   * Sets <code>value</code> as attribute value for RightAssocDispName using the alias name RightAssocDispName.
   * @param value value to set the RightAssocDispName
   */
  public void setRightAssocDispName(String value)
  {
    setAttributeInternal(RIGHTASSOCDISPNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute translatedDisplayTargetType.
   * @return the translatedDisplayTargetType
   */
  public String gettranslatedDisplayTargetType()
  {
    // The label is worked out from TargetType on each read, so a value passed to
    // settranslatedDisplayTargetType is not what this getter returns.
    return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
  }

  /**
   * Sets <code>value</code> as the value for the calculated attribute translatedDisplayTargetType.
   * @param value value to set the translatedDisplayTargetType
   */
  public void settranslatedDisplayTargetType(String value)
  {
    setAttributeInternal(TRANSLATEDDISPLAYTARGETTYPE, value);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> CompResultIdSystemMemberCompareResult1.
   */
  public RowIterator getCompResultIdSystemMemberCompareResult1()
  {
    // This is a view accessor. Each read returns the RowIterator held at that attribute index, not
    // a scalar value.
    return (RowIterator)getAttributeInternal(COMPRESULTIDSYSTEMMEMBERCOMPARERESULT1);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the accessor of the attribute at the given index.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in the range 0 to 30 are dispatched to the enum's get, so calculated getters such as
    // getResult run here. Any other index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index back into an array position. The two are
      // equal while firstIndex is 0.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the mutator of the attribute at the given index.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // The same range rule applies as in getAttrInvokeAccessor. Values in range go to the typed
    // setter through put, which casts the value; a value of the wrong type fails with
    // ClassCastException.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // This return keeps an attribute this class handles from also being passed to the
      // superclass.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
  
  /**
   * This looks up a localized string for nlsId in the named bundle and returns defaultStr when
   * that cannot be done.
   */
  private static String translate(String nlsId, String bundleName, String defaultStr)
	{
	  
	  Locale locale = NLSUtil.getClientLocale();
	  
	  // When no client locale is set, the lookup falls back to the JVM default locale.
	  if (locale == null) locale = Locale.getDefault();
	  
	  try {
		  // A null bundle name skips the lookup entirely, so nlsId is not examined on that path.
		  if (bundleName == null) {
		        return defaultStr;
		      }
		      ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale);
		      return bundle.getString(nlsId);
	  } catch (MissingResourceException e) {
		  return defaultStr; 
	  }
	}
}
