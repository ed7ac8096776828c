package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.Date;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the default association detail view; each attribute is read and written through an
 * index taken from AttributesEnum.
 */
public class CSDefaultAssocDetailVORowImpl extends EMViewRowImpl
{
  /**
   * Set again on every call to getStatusString or setStatusString, so it holds the bundle for the
   * locale of the latest call; nothing else reads it.
   */
  private ResourceBundle complianceRscBundle = null;


  /**
   * The declaration order of these constants is the attribute index order, so inserting, removing
   * or reordering one shifts every index constant below and the dispatch in the accessor methods.
   */
  public enum AttributesEnum
  {
    CsGuid
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getCsGuid(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setCsGuid((Raw)value); }
    }
    ,
    RqsGuid
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getRqsGuid(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setRqsGuid((Raw)value); }
    }
    ,
    RootCsGuid
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getRootCsGuid(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setRootCsGuid((Raw)value); }
    }
    ,
    RootTargetGuid
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getRootTargetGuid(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setRootTargetGuid((Raw)value); }
    }
    ,
    TargetGuid
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getTargetGuid(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
    }
    ,
    Status
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getStatus(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setStatus((oracle.jbo.domain.Number)value); }
    }
    ,
    WarnThreshold
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getWarnThreshold(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setWarnThreshold((oracle.jbo.domain.Number)value); }
    }
    ,
    Reason
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getReason(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setReason((String)value); }
    }
    ,
    Importance
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getImportance(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setImportance((oracle.jbo.domain.Number)value); }
    }
    ,
    CritThreshold
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getCritThreshold(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setCritThreshold((oracle.jbo.domain.Number)value); }
    }
    ,
    IsCustomized
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getIsCustomized(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setIsCustomized((oracle.jbo.domain.Number)value); }
    }
    ,
    ObjectType
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getObjectType(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setObjectType((oracle.jbo.domain.Number)value); }
    }
    ,
    DisableUntilDate
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getDisableUntilDate(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setDisableUntilDate((Date)value); }
    }
    ,
    StatusCode
    {
      public Object get(CSDefaultAssocDetailVORowImpl obj) { return obj.getStatusCode(); }
      public void put(CSDefaultAssocDetailVORowImpl obj, Object value) { obj.setStatusCode((Integer)value); }
    }
    ;

    // Returns the attribute index of this enum element
    public int index()
    {
      // With firstIndex 0 the index equals the ordinal, so CsGuid is 0 and StatusCode is 13.
      return firstIndex() + ordinal();
    }
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(CSDefaultAssocDetailVORowImpl object);
    public abstract void put(CSDefaultAssocDetailVORowImpl object, Object value);

    // Returns the attribute index just past the last element of the enum
    public static int count()
    {
      // With firstIndex 0 and 14 constants this returns 14, the exclusive upper bound checked by
      // the accessor dispatch.
      return  firstIndex() + staticValues().length ;
    }
    // Returns the attribute index of the first element of the enum
    public static int firstIndex()
    {
      return firstIndex;
    }

    // Returns the cached array of all the elements of this enum
    public static AttributesEnum[] staticValues() {
      // Lazy caching avoids the new array that values() builds on each call; a race between
      // threads only builds the same contents twice.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are computed when the class loads, from the enum order, so they change
   * whenever that order changes.
   */
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int WARNTHRESHOLD = AttributesEnum.WarnThreshold.index();
  public static final int REASON = AttributesEnum.Reason.index();
  public static final int IMPORTANCE = AttributesEnum.Importance.index();
  public static final int CRITTHRESHOLD = AttributesEnum.CritThreshold.index();
  public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
  public static final int DISABLEUNTILDATE = AttributesEnum.DisableUntilDate.index();
  public static final int STATUSCODE = AttributesEnum.StatusCode.index();

  /**This is the default constructor.
   */
  public CSDefaultAssocDetailVORowImpl()
  {
    super();
  }

  /**
   * Maps the numeric Status to a localized label using the session locale; a null Status throws a
   * NullPointerException at intValue.
   */
  public String getStatusString()
  {
    complianceRscBundle =ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                   getApplicationModule().getSession().getLocale());    
    return ComplianceUtil.getStatusString(getStatus().intValue(), complianceRscBundle);
  }

  /**
   * Inverse of getStatusString: turns a localized label back into the numeric Status, so the label
   * must come from the same bundle and locale.
   */
  public void setStatusString(String newVal)
  {
    complianceRscBundle =ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                   getApplicationModule().getSession().getLocale());
    setStatus(new oracle.jbo.domain.Number((ComplianceUtil.getStatusInt(newVal, complianceRscBundle))));
  }

  public oracle.jbo.domain.Number getImportance()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(IMPORTANCE);
  }

  public void setImportance(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(IMPORTANCE, value);
  }


  /**Gets EmCsTargetAssoc entity object.
   */
  public EmCsTargetAssocEOImpl getEmCsTargetAssoc()
  {
    // The row is backed by one entity usage, at index 0.
    return (EmCsTargetAssocEOImpl)getEntity(0);
  }

  /**Gets the attribute value for CsGuid using the alias name CsGuid.
   */
  public Raw getCsGuid()
  {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**Sets <code>value</code> as attribute value for CsGuid using the alias name CsGuid.
   */
  public void setCsGuid(Raw value)
  {
    setAttributeInternal(CSGUID, value);
  }

  /**Gets the attribute value for RqsGuid using the alias name RqsGuid.
   */
  public Raw getRqsGuid()
  {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**Sets <code>value</code> as attribute value for RqsGuid using the alias name RqsGuid.
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**Gets the attribute value for RootCsGuid using the alias name RootCsGuid.
   */
  public Raw getRootCsGuid()
  {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**Sets <code>value</code> as attribute value for RootCsGuid using the alias name RootCsGuid.
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**Gets the attribute value for RootTargetGuid using the alias name RootTargetGuid.
   */
  public Raw getRootTargetGuid()
  {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**Sets <code>value</code> as attribute value for RootTargetGuid using the alias name RootTargetGuid.
   */
  public void setRootTargetGuid(Raw value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**Gets the attribute value for TargetGuid using the alias name TargetGuid.
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid.
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for Status using the alias name Status.
   */
  public oracle.jbo.domain.Number getStatus()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(STATUS);
  }

  /**Sets <code>value</code> as attribute value for Status using the alias name Status.
   */
  public void setStatus(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(STATUS, value);
  }

  /**Gets the attribute value for WarnThreshold using the alias name WarnThreshold.
   */
  public oracle.jbo.domain.Number getWarnThreshold()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(WARNTHRESHOLD);
  }

  /**Sets <code>value</code> as attribute value for WarnThreshold using the alias name WarnThreshold.
   */
  public void setWarnThreshold(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(WARNTHRESHOLD, value);
  }

  /**Gets the attribute value for Reason using the alias name Reason.
   */
  public String getReason()
  {
    return (String)getAttributeInternal(REASON);
  }

  /**Sets <code>value</code> as attribute value for Reason using the alias name Reason.
   */
  public void setReason(String value)
  {
    setAttributeInternal(REASON, value);
  }

  /**Gets the attribute value for CritThreshold using the alias name CritThreshold.
   */
  public oracle.jbo.domain.Number getCritThreshold()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CRITTHRESHOLD);
  }

  /**Sets <code>value</code> as attribute value for CritThreshold using the alias name CritThreshold.
   */
  public void setCritThreshold(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CRITTHRESHOLD, value);
  }

  /**Gets the attribute value for IsCustomized using the alias name IsCustomized.
   */
  public oracle.jbo.domain.Number getIsCustomized()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISCUSTOMIZED);
  }

  /**Sets <code>value</code> as attribute value for IsCustomized using the alias name IsCustomized.
   */
  public void setIsCustomized(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISCUSTOMIZED, value);
  }

  /**Gets the attribute value for ObjectType using the alias name ObjectType.
   */
  public oracle.jbo.domain.Number getObjectType()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(OBJECTTYPE);
  }

  /**Sets <code>value</code> as attribute value for ObjectType using the alias name ObjectType.
   */
  public void setObjectType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(OBJECTTYPE, value);
  }

  /**Gets the attribute value for DisableUntilDate using the alias name DisableUntilDate.
   */
  public Date getDisableUntilDate()
  {
    return (Date)getAttributeInternal(DISABLEUNTILDATE);
  }

  /**Sets <code>value</code> as attribute value for DisableUntilDate using the alias name DisableUntilDate.
   */
  public void setDisableUntilDate(Date value)
  {
    setAttributeInternal(DISABLEUNTILDATE, value);
  }

  /**Gets the attribute value for StatusCode using the alias name StatusCode.
   */
  public Integer getStatusCode()
  {
    return (Integer)getAttributeInternal(STATUSCODE);
  }

  /**Sets <code>value</code> as attribute value for StatusCode using the alias name StatusCode.
   */
  public void setStatusCode(Integer value)
  {
    setAttributeInternal(STATUSCODE, value);
  }

  /**getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in the enum range go to the typed getter; anything else falls through to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The offset turns the attribute index back into the enum ordinal; with firstIndex 0 index 5
      // selects Status.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Same range rule as the getter; out-of-range indexes go to the superclass setter.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Each put casts the value to the attribute type, so a value of the wrong class throws
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
