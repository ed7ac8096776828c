package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.ConfigDriftCsTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row with typed accessors over ten attributes; values are read and written by index through
 * getAttributeInternal and setAttributeInternal, and the first entity usage is
 * ConfigDriftCsTargetAssocEO.
 */
public class ConfigDriftCsAssocDetailVORowImpl extends EMViewRowImpl {
  /**
   * Each index constant is the enum ordinal plus firstIndex, so reordering AttributesEnum
   * constants changes these values and must match the attribute order in the view definition.
   */
  public static final int CSGUID = AttributesEnum.CsGuid.index();

  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

  public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();

  public static final int EDITVERSION = AttributesEnum.EditVersion.index();

  public static final int STATUS = AttributesEnum.Status.index();

  public static final int WARNTHRESHOLD = AttributesEnum.WarnThreshold.index();

  public static final int CRITTHRESHOLD = AttributesEnum.CritThreshold.index();

  public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();

  public static final int DISABLEUNTILDATE = AttributesEnum.DisableUntilDate.index();

  public static final int STATUSCODE = AttributesEnum.StatusCode.index();

  /**
   * This is the default constructor (do not remove).
   */
  public ConfigDriftCsAssocDetailVORowImpl() {
  }

  /**
   * Gets ConfigDriftCsTargetAssocEO entity object.
   */
  public oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.ConfigDriftCsTargetAssocEOImpl getConfigDriftCsTargetAssocEO() {
    // Index 0 is the first entity usage of this row; the cast fails if that usage is of another
    // entity type.
    return (ConfigDriftCsTargetAssocEOImpl) getEntity(0);
  }

  /**
   * Gets the attribute value for CSGUID using the alias name CsGuid.
   */
  public Raw getCsGuid() {
    return (Raw) getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CSGUID using the alias name CsGuid.
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for TARGETGUID using the alias name TargetGuid.
   */
  public Raw getTargetGuid() {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for TARGETGUID using the alias name TargetGuid.
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for STATUS using the alias name Status.
   */
  public Number getStatus() {
    return (Number) getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for STATUS using the alias name Status.
   */
  public void setStatus(Number value) {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for WARNTHRESHOLD using the alias name WarnThreshold.
   */
  public Number getWarnThreshold() {
    return (Number) getAttributeInternal(WARNTHRESHOLD);
  }

  /**
   * Sets <code>value</code> as the attribute value for WARNTHRESHOLD using the alias name WarnThreshold.
   */
  public void setWarnThreshold(Number value) {
    setAttributeInternal(WARNTHRESHOLD, value);
  }

  /**
   * Gets the attribute value for STATUSCODE using the alias name StatusCode.
   */
  public Number getStatusCode() {
    return (Number) getAttributeInternal(STATUSCODE);
  }

  /**
   * Sets <code>value</code> as the attribute value for STATUSCODE using the alias name StatusCode.
   */
  public void setStatusCode(Number value) {
    setAttributeInternal(STATUSCODE, value);
  }

  /**
   * Gets the attribute value for CRITTHRESHOLD using the alias name CritThreshold.
   */
  public Number getCritThreshold() {
    return (Number) getAttributeInternal(CRITTHRESHOLD);
  }

  /**
   * Sets <code>value</code> as the attribute value for CRITTHRESHOLD using the alias name CritThreshold.
   */
  public void setCritThreshold(Number value) {
    setAttributeInternal(CRITTHRESHOLD, value);
  }

  /**
   * Gets the attribute value for CRITICALEDITVERSION using the alias name CriticalEditVersion.
   */
  public Number getCriticalEditVersion() {
    return (Number) getAttributeInternal(CRITICALEDITVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for CRITICALEDITVERSION using the alias name CriticalEditVersion.
   */
  public void setCriticalEditVersion(Number value) {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  /**
   * Gets the attribute value for ISCUSTOMIZED using the alias name IsCustomized.
   */
  public Number getIsCustomized() {
    return (Number) getAttributeInternal(ISCUSTOMIZED);
  }

  /**
   * Sets <code>value</code> as the attribute value for ISCUSTOMIZED using the alias name IsCustomized.
   */
  public void setIsCustomized(Number value) {
    setAttributeInternal(ISCUSTOMIZED, value);
  }

  /**
   * Gets the attribute value for DISABLEUNTILDATE using the alias name DisableUntilDate.
   */
  public Date getDisableUntilDate() {
    return (Date) getAttributeInternal(DISABLEUNTILDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for DISABLEUNTILDATE using the alias name DisableUntilDate.
   */
  public void setDisableUntilDate(Date value) {
    setAttributeInternal(DISABLEUNTILDATE, value);
  }

  /**
   * Gets the attribute value for EDITVERSION using the alias name EditVersion.
   */
  public Number getEditVersion() {
    return (Number) getAttributeInternal(EDITVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for EDITVERSION using the alias name EditVersion.
   */
  public void setEditVersion(Number value) {
    setAttributeInternal(EDITVERSION, value);
  }

  /**
   * getAttrInvokeAccessor: reads known attributes through their typed getters.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indices from firstIndex up to count go to the enum's typed getter; any other index, such as
    // an attribute not listed in AttributesEnum, falls back to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The array slot is the index minus firstIndex; with firstIndex 0, index 4 reaches Status.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: writes known attributes through their typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Same range check as the getter, so writes to listed attributes pass through the typed
    // setters and their casts.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The value is cast in put, so a value of the wrong type for the attribute throws
      // ClassCastException here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning skips the superclass accessor, so the value is written only once.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Container for Enums mapping attribute indices to attribute names and vice versa
   */
  public enum AttributesEnum {
    CsGuid {
      public Object get(ConfigDriftCsAssocDetailVORowImpl obj) {
        return obj.getCsGuid();
      }

      public void put(ConfigDriftCsAssocDetailVORowImpl obj, Object value) {
        // Each put casts to the attribute's domain type, Raw, Number or Date; null passes the cast
        // unchanged.
        obj.setCsGuid((Raw) value);
      }
    }


    , 
    TargetGuid {
      public Object get(ConfigDriftCsAssocDetailVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(ConfigDriftCsAssocDetailVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw) value);
      }
    }


    , 
    CriticalEditVersion {
      public Object get(ConfigDriftCsAssocDetailVORowImpl obj) {
        return obj.getCriticalEditVersion();
      }

      public void put(ConfigDriftCsAssocDetailVORowImpl obj, Object value) {
        obj.setCriticalEditVersion((Number) value);
      }
    }


    , 
    EditVersion {
      public Object get(ConfigDriftCsAssocDetailVORowImpl obj) {
        return obj.getEditVersion();
      }

      public void put(ConfigDriftCsAssocDetailVORowImpl obj, Object value) {
        obj.setEditVersion((Number) value);
      }
    }


    , 
    Status {
      public Object get(ConfigDriftCsAssocDetailVORowImpl obj) {
        return obj.getStatus();
      }

      public void put(ConfigDriftCsAssocDetailVORowImpl obj, Object value) {
        obj.setStatus((Number) value);
      }
    }


    , 
    WarnThreshold {
      public Object get(ConfigDriftCsAssocDetailVORowImpl obj) {
        return obj.getWarnThreshold();
      }

      public void put(ConfigDriftCsAssocDetailVORowImpl obj, Object value) {
        obj.setWarnThreshold((Number) value);
      }
    }


    , 
    CritThreshold {
      public Object get(ConfigDriftCsAssocDetailVORowImpl obj) {
        return obj.getCritThreshold();
      }

      public void put(ConfigDriftCsAssocDetailVORowImpl obj, Object value) {
        obj.setCritThreshold((Number) value);
      }
    }


    , 
    IsCustomized {
      public Object get(ConfigDriftCsAssocDetailVORowImpl obj) {
        return obj.getIsCustomized();
      }

      public void put(ConfigDriftCsAssocDetailVORowImpl obj, Object value) {
        obj.setIsCustomized((Number) value);
      }
    }


    , 
    DisableUntilDate {
      public Object get(ConfigDriftCsAssocDetailVORowImpl obj) {
        return obj.getDisableUntilDate();
      }

      public void put(ConfigDriftCsAssocDetailVORowImpl obj, Object value) {
        obj.setDisableUntilDate((Date) value);
      }
    }


    , 
    StatusCode {
      public Object get(ConfigDriftCsAssocDetailVORowImpl obj) {
        return obj.getStatusCode();
      }

      public void put(ConfigDriftCsAssocDetailVORowImpl obj, Object value) {
        obj.setStatusCode((Number) value);
      }
    }


    ;
    /**
     * Cached copy of values(), filled on first use so later lookups reuse one array instead of
     * cloning it each time.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(ConfigDriftCsAssocDetailVORowImpl object);

    public abstract void put(ConfigDriftCsAssocDetailVORowImpl object,
                             Object value);

    public int index() {
      // Index is firstIndex plus the declaration position, so CsGuid is 0 and StatusCode is 9.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last valid index: 0 plus 10 constants gives 10, the exclusive upper bound
      // used by the accessor range checks.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      // The lazy fill has no lock; concurrent first calls each assign an equal array from
      // values(), so any of them may end up cached.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}
