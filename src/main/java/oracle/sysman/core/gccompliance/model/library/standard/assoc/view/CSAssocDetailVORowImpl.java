package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.Date;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class CSAssocDetailVORowImpl extends EMViewRowImpl {

  /**
   * The flag is static, so it is shared by every row of this class in the JVM, not per row or per
   * session; whoever sets it to true must reset it to false, or all later setter calls on these
   * attributes keep being ignored.
   */
  private static boolean doubleCustomize = false;

  public static void setDoubleCustomize(final boolean isDoubleCustomized)
  {
    CSAssocDetailVORowImpl.doubleCustomize = isDoubleCustomized;
  }

  public static boolean isDoubleCustomize()
  {
    return CSAssocDetailVORowImpl.doubleCustomize;
  }

  public enum AttributesEnum {
    CsGuid {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getCsGuid();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setCsGuid((Raw) value);
      }
    },
    RqsGuid {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getRqsGuid();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setRqsGuid((Raw) value);
      }
    },
    RootCsGuid {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getRootCsGuid();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setRootCsGuid((Raw) value);
      }
    },
    RootTargetGuid {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getRootTargetGuid();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setRootTargetGuid((Raw) value);
      }
    },
    TargetGuid {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw) value);
      }
    },
    Status {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getStatus();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setStatus((oracle.jbo.domain.Number) value);
      }
    },
    WarnThreshold {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getWarnThreshold();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setWarnThreshold((oracle.jbo.domain.Number) value);
      }
    },
    Reason {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getReason();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setReason((String) value);
      }
    },
    Importance {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getImportance();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setImportance((oracle.jbo.domain.Number) value);
      }
    },
    CritThreshold {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getCritThreshold();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setCritThreshold((oracle.jbo.domain.Number) value);
      }
    },
    IsCustomized {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getIsCustomized();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setIsCustomized((oracle.jbo.domain.Number) value);
      }
    },
    ObjectType {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getObjectType();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setObjectType((oracle.jbo.domain.Number) value);
      }
    },
    ImportanceString {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getImportanceString();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setImportanceString((String) value);
      }
    },
    StatusString {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getStatusString();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setStatusString((String) value);
      }
    },
    DisableUntilDate {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getDisableUntilDate();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setDisableUntilDate((Date) value);
      }
    },
    StatusCode {
      public Object get(CSAssocDetailVORowImpl obj) {
        return obj.getStatusCode();
      }

      public void put(CSAssocDetailVORowImpl obj, Object value) {
        obj.setStatusCode((Integer) value);
      }
    };

    /**
     * The values() array is cached lazily, because values() returns a new copy on each call; the
     * unsynchronized check can fill it twice, but both copies hold equal contents.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(CSAssocDetailVORowImpl object);

    public abstract void put(CSAssocDetailVORowImpl object, Object value);

    public int index() {
      // The attribute index is firstIndex plus the ordinal, so the constant order must match the
      // attribute order of the view definition; reordering or inserting constants shifts every
      // index below.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // This is one past the last index handled here; for example, with 16 constants and
      // firstIndex 0 the count is 16, so the valid indexes are 0 to 15.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * The bundle is reloaded on every ImportanceString or StatusString access, so the field only
   * holds the last bundle loaded and carries no state between calls.
   */
  private ResourceBundle complianceRscBundle =  null;

  /**
   * These constants are computed once, when the class loads, from the enum order.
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
  public static final int IMPORTANCESTRING = AttributesEnum.ImportanceString.index();
  public static final int STATUSSTRING = AttributesEnum.StatusString.index();
  public static final int DISABLEUNTILDATE = AttributesEnum.DisableUntilDate.index();
  public static final int STATUSCODE = AttributesEnum.StatusCode.index();

  /**
   * This is the default constructor.
   */
  public CSAssocDetailVORowImpl() {
  }

  /**
   * Gets EmCsTargetAssoc entity object.
   * @return the EmCsTargetAssoc
   */
  public EmCsTargetAssocEOImpl getEmCsTargetAssoc() {
    // Entity usage 0 is the only entity this row reads, cast to EmCsTargetAssocEOImpl.
    return (EmCsTargetAssocEOImpl) getEntity(0);
  }

  /**
   * Gets the attribute value for CsGuid using the alias name CsGuid.
   * @return the CsGuid
   */
  public Raw getCsGuid() {
    return (Raw) getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CsGuid.
   * @param value value to set the CsGuid
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for RqsGuid using the alias name RqsGuid.
   * @return the RqsGuid
   */
  public Raw getRqsGuid() {
    return (Raw) getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RqsGuid.
   * @param value value to set the RqsGuid
   */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for RootCsGuid using the alias name RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid() {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RootCsGuid.
   * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for RootTargetGuid using the alias name RootTargetGuid.
   * @return the RootTargetGuid
   */
  public Raw getRootTargetGuid() {
    return (Raw) getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RootTargetGuid.
   * @param value value to set the RootTargetGuid
   */
  public void setRootTargetGuid(Raw value) {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for TargetGuid using the alias name TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for Status using the alias name Status.
   * @return the Status
   */
  public oracle.jbo.domain.Number getStatus() {
    return (oracle.jbo.domain.Number) getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for Status.
   * @param value value to set the Status
   */
  public void setStatus(oracle.jbo.domain.Number value) {
    // While the static doubleCustomize flag is set, Status, WarnThreshold, Reason, Importance and
    // CritThreshold setters ignore the passed value and write back the current one, so the
    // attribute keeps its value.
    if (CSAssocDetailVORowImpl.doubleCustomize) {
      setAttributeInternal(STATUS, getAttributeInternal(STATUS));
    } else {
        setAttributeInternal(STATUS, value);
    }
  }

  /**
   * Gets the attribute value for WarnThreshold using the alias name WarnThreshold.
   * @return the WarnThreshold
   */
  public oracle.jbo.domain.Number getWarnThreshold() {
    return (oracle.jbo.domain.Number) getAttributeInternal(WARNTHRESHOLD);
  }

  /**
   * Sets <code>value</code> as the attribute value for WarnThreshold.
   * @param value value to set the WarnThreshold
   */
  public void setWarnThreshold(oracle.jbo.domain.Number value) {
    if (CSAssocDetailVORowImpl.doubleCustomize) {
      setAttributeInternal(WARNTHRESHOLD, getAttributeInternal(WARNTHRESHOLD));
    } else {
        setAttributeInternal(WARNTHRESHOLD, value);
    }
  }

  /**
   * Gets the attribute value for Reason using the alias name Reason.
   * @return the Reason
   */
  public String getReason() {
    return (String) getAttributeInternal(REASON);
  }

  /**
   * Sets <code>value</code> as the attribute value for Reason.
   * @param value value to set the Reason
   */
  public void setReason(String value) {
    if (CSAssocDetailVORowImpl.doubleCustomize) {
      setAttributeInternal(REASON, getAttributeInternal(REASON));
    } else {
        setAttributeInternal(REASON, value);
    }
  }

  /**
   * Gets the attribute value for Importance using the alias name Importance.
   * @return the Importance
   */
  public oracle.jbo.domain.Number getImportance() {
    return (oracle.jbo.domain.Number) getAttributeInternal(IMPORTANCE);
  }

  /**
   * Sets <code>value</code> as the attribute value for Importance.
   * @param value value to set the Importance
   */
  public void setImportance(oracle.jbo.domain.Number value) {
    if (CSAssocDetailVORowImpl.doubleCustomize) {
      setAttributeInternal(IMPORTANCE, getAttributeInternal(IMPORTANCE));
    } else {
        setAttributeInternal(IMPORTANCE, value);
    }
  }

  /**
   * Gets the attribute value for CritThreshold using the alias name CritThreshold.
   * @return the CritThreshold
   */
  public oracle.jbo.domain.Number getCritThreshold() {
    return (oracle.jbo.domain.Number) getAttributeInternal(CRITTHRESHOLD);
  }

  /**
   * Sets <code>value</code> as the attribute value for CritThreshold.
   * @param value value to set the CritThreshold
   */
  public void setCritThreshold(oracle.jbo.domain.Number value) {
    if (CSAssocDetailVORowImpl.doubleCustomize) {
      setAttributeInternal(CRITTHRESHOLD, getAttributeInternal(CRITTHRESHOLD));
    } else {
        setAttributeInternal(CRITTHRESHOLD, value);
    }
  }

  /**
   * Gets the attribute value for IsCustomized using the alias name IsCustomized.
   * @return the IsCustomized
   */
  public oracle.jbo.domain.Number getIsCustomized() {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISCUSTOMIZED);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsCustomized.
   * @param value value to set the IsCustomized
   */
  public void setIsCustomized(oracle.jbo.domain.Number value) {
      setAttributeInternal(ISCUSTOMIZED, value);
  }

  /**
   * Gets the attribute value for ObjectType using the alias name ObjectType.
   * @return the ObjectType
   */
  public oracle.jbo.domain.Number getObjectType() {
    return (oracle.jbo.domain.Number) getAttributeInternal(OBJECTTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for ObjectType.
   * @param value value to set the ObjectType
   */
  public void setObjectType(oracle.jbo.domain.Number value) {
      setAttributeInternal(OBJECTTYPE, value);
  }

  /**
   * Gets the attribute value for ImportanceString.
   * @return the ImportanceString
   */
  public String getImportanceString() {
    // Multilingual support - Bundle path : oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", 
      getApplicationModule().getSession().getLocale());
    // This value is derived from Importance each time it is read, not stored; a null Importance
    // throws NullPointerException on intValue().
    return ComplianceUtil.getImportanceString(this.getImportance().intValue(), complianceRscBundle);
  }

  /**
   * Sets <code>value</code> as the attribute value for ImportanceString.
   * @param value value to set the ImportanceString
   */
  public void setImportanceString(String value) {
    // Multilingual support - Bundle path : oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", 
      getApplicationModule().getSession().getLocale());
    // The label is turned back into an int with the session locale's bundle, so the string must be
    // in that locale's wording; the write then goes through setImportance and respects
    // doubleCustomize.
    this.setImportance(new oracle.jbo.domain.Number(ComplianceUtil.getImportanceInt(value, complianceRscBundle)));
  }

  /**
   * Gets the attribute value for StatusString.
   * @return the StatusString
   */
  public String getStatusString() {
    // Multilingual support - Bundle path : oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", 
      getApplicationModule().getSession().getLocale());
    // This value is derived from Status on each read; a null Status throws NullPointerException.
    return ComplianceUtil.getStatusString(this.getStatus().intValue(), complianceRscBundle);
  }

  /**
   * Sets <code>value</code> as the attribute value for StatusString.
   * @param value value to set the StatusString
   */
  public void setStatusString(String value) {
    // Multilingual support - Bundle path : oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", 
      getApplicationModule().getSession().getLocale());
    // The setter goes through setStatus, so while doubleCustomize is true, changes made via the
    // label are also ignored.
    this.setStatus(new oracle.jbo.domain.Number(ComplianceUtil.getStatusInt(value, complianceRscBundle)));
  }

  /**
   * Gets the attribute value for DisableUntilDate using the alias name DisableUntilDate.
   * @return the DisableUntilDate
   */
  public Date getDisableUntilDate() {
    return (Date) getAttributeInternal(DISABLEUNTILDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for DisableUntilDate.
   * @param value value to set the DisableUntilDate
   */
  public void setDisableUntilDate(Date value) {
      setAttributeInternal(DISABLEUNTILDATE, value);
  }

  /**
   * Gets the attribute value for StatusCode using the alias name StatusCode.
   * @return the StatusCode
   */
  public Integer getStatusCode() {
    return (Integer) getAttributeInternal(STATUSCODE);
  }

  /**
   * Sets <code>value</code> as the attribute value for StatusCode.
   * @param value value to set the StatusCode
   */
  public void setStatusCode(Integer value) {
      setAttributeInternal(STATUSCODE, value);
  }

  /**
   * Dispatches attribute reads to the typed getters via AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes in [firstIndex, count) go to the typed getter for that attribute, so rules such as
    // those for the derived strings apply; any other index falls through to the framework.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Dispatches attribute writes to the typed setters via AttributesEnum.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Writes in range go to the typed setters, so doubleCustomize and the string-to-number
    // conversion also apply to generic setAttribute calls; a value of the wrong type throws
    // ClassCastException in put.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      (AttributesEnum.staticValues()[index -AttributesEnum.firstIndex()]).put(this, value);
    } else {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }
}
