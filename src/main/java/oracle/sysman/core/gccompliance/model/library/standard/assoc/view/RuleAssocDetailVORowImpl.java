package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.Date;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the rule association detail view; most attributes are read and written by index
 * through AttributesEnum, and two of them are derived display strings.
 */
public class RuleAssocDetailVORowImpl extends EMViewRowImpl
{
  private ResourceBundle complianceRscBundle = null;

  /**
   * Enum order must match the attribute order of the view definition, because each constant's
   * ordinal plus firstIndex is taken as the attribute index; reordering or inserting constants
   * shifts every index below.
   */
  public enum AttributesEnum
  {
    Importance { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getImportance(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setImportance((oracle.jbo.domain.Number)value); } },
    ObjectType { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getObjectType(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setObjectType((oracle.jbo.domain.Number)value); } },
    Reason { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getReason(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setReason((String)value); } },
    RootCsGuid { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getRootCsGuid(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setRootCsGuid((Raw)value); } },
    RootTargetGuid { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getRootTargetGuid(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setRootTargetGuid((Raw)value); } },
    RqsGuid { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getRqsGuid(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setRqsGuid((Raw)value); } },
    RuleGuid { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getRuleGuid(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setRuleGuid((Raw)value); } },
    RuleType { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getRuleType(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setRuleType((oracle.jbo.domain.Number)value); } },
    Status { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getStatus(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setStatus((oracle.jbo.domain.Number)value); } },
    TargetGuid { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getTargetGuid(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); } },
    IsCustomized { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getIsCustomized(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setIsCustomized((oracle.jbo.domain.Number)value); } },
    DisableUntilDate { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getDisableUntilDate(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setDisableUntilDate((Date)value); } },
    StatusCode { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getStatusCode(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setStatusCode((Integer)value); } },
    ImportanceString { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getImportanceString(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setImportanceString((String)value); } },
    StatusString { public Object get(RuleAssocDetailVORowImpl obj) { return obj.getStatusString(); } public void put(RuleAssocDetailVORowImpl obj, Object value) { obj.setStatusString((String)value); } };

    /**
     * Cached copy of values() so dispatch does not allocate a new array on each call; it is filled
     * lazily, and a race only builds an equal array twice.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Zero means the first constant, Importance, maps to attribute index 0, so StatusString, the
     * fifteenth constant, maps to 14.
     */
    private static int firstIndex = 0;

    public abstract Object get(RuleAssocDetailVORowImpl object);
    public abstract void put(RuleAssocDetailVORowImpl object, Object value);

    /**
     * Attribute index of this constant, for example Reason is ordinal 2, so with firstIndex 0 its
     * index is 2.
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
     * One past the last index handled here: firstIndex 0 plus 15 constants gives 15, so valid
     * indexes are 0 through 14.
     */
    public static int count()
    {
        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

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
   * These constants are computed from the enum at class load, so they always agree with the enum
   * order.
   */
  public static final int IMPORTANCE = AttributesEnum.Importance.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
  public static final int REASON = AttributesEnum.Reason.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int RULETYPE = AttributesEnum.RuleType.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
  public static final int DISABLEUNTILDATE = AttributesEnum.DisableUntilDate.index();
  public static final int STATUSCODE = AttributesEnum.StatusCode.index();
  public static final int IMPORTANCESTRING = AttributesEnum.ImportanceString.index();
  public static final int STATUSSTRING = AttributesEnum.StatusString.index();

  /**
   * This is the default constructor
   */
  public RuleAssocDetailVORowImpl()
  {
  }

  /**
   * Get StatusString
   */
  public String getStatusString()
  {
    // The bundle is looked up again on every call with the session locale, so the label follows
    // the current session; the field holds only the last bundle fetched.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                   getApplicationModule().getSession().getLocale());
    // Throws NullPointerException when Status is null, because intValue is called without a check.
    return ComplianceUtil.getStatusString(getStatus().intValue(), complianceRscBundle);
  }

  /**
   * Set StatusString
   */
  public void setStatusString(String value)
  {
    // Uses the same bundle and locale as the getter, so a label read from getStatusString maps
    // back to the same code here.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                   getApplicationModule().getSession().getLocale());

    // The display text is turned back into a status code, and only Status is stored; StatusString
    // itself has no stored value.
    setStatus(new Number(ComplianceUtil.getStatusInt(value, complianceRscBundle)));
  }

  public Integer getStatusCode()
  {
    return (Integer)getAttributeInternal(STATUSCODE);
  }

  public void setStatusCode(Integer value)
  {
    setAttributeInternal(STATUSCODE, value);
  }

  /**
   * Gets the attribute value for IMPORTANCE using the alias name Importance
     * @return the Importance
   */
  public Number getImportance()
  {
    return (Number)getAttributeInternal(IMPORTANCE);
  }

  /**
   * Sets <code>value</code> as attribute value for Importance using the alias name Importance
     * @param value value to set the Importance
   */
  public void setImportance(Number value)
  {
    setAttributeInternal(IMPORTANCE, value);
  }

  /**
   * Gets the EM_CSR_TARGET_ASSOC entity object.
     * @return the EM_CSR_TARGET_ASSOC
   */
  public EmCsrTargetAssocEOImpl getEmCsrTargetAssoc()
  {
    // Entity at position 0 is the only entity usage this row exposes; the cast fails if that usage
    // is a different entity class.
    return (EmCsrTargetAssocEOImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for OBJECTTYPE using the alias name ObjectType
     * @return the ObjectType
   */
  public Number getObjectType()
  {
    return (Number)getAttributeInternal(OBJECTTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for ObjectType using the alias name ObjectType
     * @param value value to set the ObjectType
   */
  public void setObjectType(Number value)
  {
    setAttributeInternal(OBJECTTYPE, value);
  }

  /**
   * Gets the attribute value for REASON using the alias name Reason
     * @return the Reason
   */
  public String getReason()
  {
    return (String)getAttributeInternal(REASON);
  }

  /**
   * Sets <code>value</code> as attribute value for Reason using the alias name Reason
     * @param value value to set the Reason
   */
  public void setReason(String value)
  {
    setAttributeInternal(REASON, value);
  }

  /**
   * Get ImportanceString
   */
  public String getImportanceString()
  {
    // Looks the bundle up per call with the current session locale, as getStatusString does.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                   getApplicationModule().getSession().getLocale());
    // Throws NullPointerException when Importance is null.
    return ComplianceUtil.getImportanceString(getImportance().intValue(), complianceRscBundle);
  }

  /**
   * Set ImportanceString
   */
  public void setImportanceString(String value)
  {
    // Uses the same locale as getImportanceString so the round trip from label to code matches.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                   getApplicationModule().getSession().getLocale());

    // Only Importance is stored; ImportanceString is always derived from it.
    setImportance(new Number(ComplianceUtil.getImportanceInt(value, complianceRscBundle)));
  }

  /**
   * Gets the attribute value for ROOTCSGUID using the alias name RootCsGuid
     * @return the RootCsGuid
   */
  public Raw getRootCsGuid()
  {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RootCsGuid using the alias name RootCsGuid
     * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for ROOTTARGETGUID using the alias name RootTargetGuid
     * @return the RootTargetGuid
   */
  public Raw getRootTargetGuid()
  {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RootTargetGuid using the alias name RootTargetGuid
     * @param value value to set the RootTargetGuid
   */
  public void setRootTargetGuid(Raw value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for RQSGUID using the alias name RqsGuid
     * @return the RqsGuid
   */
  public Raw getRqsGuid()
  {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RqsGuid using the alias name RqsGuid
     * @param value value to set the RqsGuid
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for RULEGUID using the alias name RuleGuid
     * @return the RuleGuid
   */
  public Raw getRuleGuid()
  {
    return (Raw)getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RuleGuid using the alias name RuleGuid
     * @param value value to set the RuleGuid
   */
  public void setRuleGuid(Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the attribute value for RULETYPE using the alias name RuleType
     * @return the RuleType
   */
  public Number getRuleType()
  {
    return (Number)getAttributeInternal(RULETYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for RuleType using the alias name RuleType
     * @param value value to set the RuleType
   */
  public void setRuleType(Number value)
  {
    setAttributeInternal(RULETYPE, value);
  }

  /**
   * Gets the attribute value for STATUS using the alias name Status
     * @return the Status
   */
  public Number getStatus()
  {
    return (Number)getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for Status using the alias name Status
     * @param value value to set the Status
   */
  public void setStatus(Number value)
  {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for TARGETGUID using the alias name TargetGuid
     * @return the TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid
     * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for ISCUSTOMIZED using the alias name IsCustomized
     * @return the IsCustomized
   */
  public Number getIsCustomized()
  {
    return (Number)getAttributeInternal(ISCUSTOMIZED);
  }


  /**
   * Sets <code>value</code> as attribute value for IsCustomized using the alias name IsCustomized
     * @param value value to set the IsCustomized
   */
  public void setIsCustomized(Number value)
  {
    setAttributeInternal(ISCUSTOMIZED, value);
  }

  /**
   * Gets the attribute value for DISABLEUNTILDATE using the alias name DisableUntilDate
     * @return the DisableUntilDate
   */
  public Date getDisableUntilDate()
  {
    return (Date)getAttributeInternal(DISABLEUNTILDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for DisableUntilDate using the alias name DisableUntilDate
     * @param value value to set the DisableUntilDate
   */
  public void setDisableUntilDate(Date value)
  {
    setAttributeInternal(DISABLEUNTILDATE, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the attribute's getter.
     * @param index the index identifying the attribute
     * @param attrDef the attribute that will be accessed
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception
  {
  // Indexes in [firstIndex, count) are served by this class's getters, so derived attributes run
  // their own code; any other index goes to the framework.
  if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
    // Subtracting firstIndex turns the attribute index back into the enum ordinal; with firstIndex
    // 0 it is the index itself.
    return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
  } else {
    return super.getAttrInvokeAccessor(index, attrDef);
  }
  }

  /**
   * setAttrInvokeAccessor: dispatches to the attribute's setter.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute that will be accessed
   */
  protected void setAttrInvokeAccessor(int index, Object value, 
                                       AttributeDefImpl attrDef) throws Exception
  {
  // Same range check as the getter, so a set on StatusString or ImportanceString goes through the
  // label-to-code conversion.
  if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
    // The value is cast to the setter's type inside put, so a value of the wrong type throws
    // ClassCastException here.
    AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    // Return so the framework setter does not also run for an index this class already handled.
    return;
  }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

}
