package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the compliance-standard target violation view. Attribute access goes through
 * AttributesEnum, so the enum order must match the attribute order the framework uses for this
 * view.
 */
public class ICSTargetViolVORowImpl extends EMViewRowImpl {
  private static Logger logger = Logger.getLogger(ICSTargetViolVORowImpl.class);
  private ResourceBundle complianceRscBundle = null;


  /**
   * Each constant maps one attribute slot to its typed getter and setter. The slot index is
   * firstIndex plus the ordinal, so reordering, inserting or removing constants shifts every index
   * after it.
   */
  public static enum AttributesEnum {
    RootCsGuid {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getRootCsGuid();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setRootCsGuid((oracle.jbo.domain.Raw) value);
      }
    }
    ,
    CsGuid {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getCsGuid();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setCsGuid((oracle.jbo.domain.Raw) value);
      }
    }
    ,
    RqsGuid {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getRqsGuid();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setRqsGuid((oracle.jbo.domain.Raw) value);
      }
    }
    ,
    RootTargetGuid {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getRootTargetGuid();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setRootTargetGuid((oracle.jbo.domain.Raw) value);
      }
    }
    ,
    TargetGuid {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setTargetGuid((oracle.jbo.domain.Raw) value);
      }
    }
    ,
    ParentGuid {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getParentGuid();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setParentGuid((String) value);
      }
    }
    ,
    ParentRqsGuid {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getParentRqsGuid();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setParentRqsGuid((String) value);
      }
    }
    ,
    ParentTargetGuid {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getParentTargetGuid();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setParentTargetGuid((String) value);
      }
    }
    ,
    CsName {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getCsName();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setCsName((String) value);
      }
    }
    ,
    TargetName {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setTargetName((String) value);
      }
    }
    ,
    RootTargetName {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getRootTargetName();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setRootTargetName((String) value);
      }
    }
    ,
    RootTargetType {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getRootTargetType();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setRootTargetType((String) value);
      }
    }
    ,
    SumSTotalViolations {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getSumSTotalViolations();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setSumSTotalViolations((oracle.jbo.domain.Number) value);
      }
    }
    ,
    Severity {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getSeverity();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setSeverity((oracle.jbo.domain.Number) value);
      }
    }
    ,
    CsNameNlsid {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getCsNameNlsid();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setCsNameNlsid((String) value);
      }
    }
    ,
    SumSTotalViolations1 {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getSumSTotalViolations1();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setSumSTotalViolations1((oracle.jbo.domain.Number) value);
      }
    }
    ,
    PopupWarnViolsByTargetinCS {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getPopupWarnViolsByTargetinCS();
      }

      // The three popup attributes have no typed setter, so a put writes the raw value straight
      // into the slot.
      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    PopupCritViolsByTargetInCS {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getPopupCritViolsByTargetInCS();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    PopupMWarnViolByTargetInCS {
      public Object get(ICSTargetViolVORowImpl obj) {
        return obj.getPopupMWarnViolByTargetInCS();
      }

      public void put(ICSTargetViolVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ;
    /**
     * get reads the attribute for this constant and put writes it. put casts the value to the
     * setter's type, so a value of the wrong type throws ClassCastException.
     */
    public abstract Object get(ICSTargetViolVORowImpl object);
    public abstract void put(ICSTargetViolVORowImpl object, Object value);
    /**
     * With firstIndex 0, RootCsGuid is slot 0 and PopupMWarnViolByTargetInCS is slot 18.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * This is one past the last slot this enum owns. With 19 constants and firstIndex 0 it returns
     * 19, so the valid indexes are 0 to 18.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * The values() array is built lazily and cached, so repeated lookups avoid cloning it. If two
     * threads race on the first call, each may build its own array, but both arrays hold the same
     * contents.
     */
    public static AttributesEnum[] staticValues() {
      if (AttributesEnum.vals == null) {
        AttributesEnum.vals = AttributesEnum.values();
      }
      return AttributesEnum.vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * These constants are computed once when the class loads, so they follow the enum order
   * automatically.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int PARENTGUID = AttributesEnum.ParentGuid.index();
  public static final int PARENTRQSGUID = AttributesEnum.ParentRqsGuid.index();
  public static final int PARENTTARGETGUID = AttributesEnum.ParentTargetGuid.index();
  public static final int CSNAME = AttributesEnum.CsName.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
  public static final int SUMSTOTALVIOLATIONS = AttributesEnum.SumSTotalViolations.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int CSNAMENLSID = AttributesEnum.CsNameNlsid.index();
  public static final int SUMSTOTALVIOLATIONS1 = AttributesEnum.SumSTotalViolations1.index();
  public static final int POPUPWARNVIOLSBYTARGETINCS = AttributesEnum.PopupWarnViolsByTargetinCS.index();
  public static final int POPUPCRITVIOLSBYTARGETINCS = AttributesEnum.PopupCritViolsByTargetInCS.index();
  public static final int POPUPMWARNVIOLBYTARGETINCS = AttributesEnum.PopupMWarnViolByTargetInCS.index();

  /**
   * This is the default constructor (do not remove).
   */
  public ICSTargetViolVORowImpl() {
  }

  /**
   * Gets the attribute value for RootCsGuid using the alias name RootCsGuid.
   * @return the value for RootCsGuid
   */
  public oracle.jbo.domain.Raw getRootCsGuid() {
    return (oracle.jbo.domain.Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RootCsGuid using the alias name RootCsGuid.
   * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for RqsGuid using the alias name RqsGuid.
   * @return the value for RqsGuid
   */
  public oracle.jbo.domain.Raw getRqsGuid() {
    return (oracle.jbo.domain.Raw) getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RqsGuid using the alias name RqsGuid.
   * @param value value to set the RqsGuid
   */
  public void setRqsGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for CsGuid using the alias name CsGuid.
   * @return the value for CsGuid
   */
  public oracle.jbo.domain.Raw getCsGuid() {
    return (oracle.jbo.domain.Raw) getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for CsGuid using the alias name CsGuid.
   * @param value value to set the CsGuid
   */
  public void setCsGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for RootTargetGuid using the alias name RootTargetGuid.
   * @return the value for RootTargetGuid
   */
  public oracle.jbo.domain.Raw getRootTargetGuid() {
    return (oracle.jbo.domain.Raw) getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RootTargetGuid using the alias name RootTargetGuid.
   * @param value value to set the RootTargetGuid
   */
  public void setRootTargetGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for TargetGuid using the alias name TargetGuid.
   * @return the value for TargetGuid
   */
  public oracle.jbo.domain.Raw getTargetGuid() {
    return (oracle.jbo.domain.Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for ParentGuid using the alias name ParentGuid.
   * @return the value for ParentGuid
   */
  public String getParentGuid() {
    return (String) getAttributeInternal(PARENTGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ParentGuid using the alias name ParentGuid.
   * @param value value to set the ParentGuid
   */
  public void setParentGuid(String value) {
    setAttributeInternal(PARENTGUID, value);
  }

  /**
   * Gets the attribute value for ParentRqsGuid using the alias name ParentRqsGuid.
   * @return the value for ParentRqsGuid
   */
  public String getParentRqsGuid() {
    return (String) getAttributeInternal(PARENTRQSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ParentRqsGuid using the alias name ParentRqsGuid.
   * @param value value to set the ParentRqsGuid
   */
  public void setParentRqsGuid(String value) {
    setAttributeInternal(PARENTRQSGUID, value);
  }

  /**
   * Gets the attribute value for ParentTargetGuid using the alias name ParentTargetGuid.
   * @return the value for ParentTargetGuid
   */
  public String getParentTargetGuid() {
    return (String) getAttributeInternal(PARENTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ParentTargetGuid using the alias name ParentTargetGuid.
   * @param value value to set the ParentTargetGuid
   */
  public void setParentTargetGuid(String value) {
    setAttributeInternal(PARENTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for CsName using the alias name CsName.
   * @return the value for CsName
   */
  public String getCsName() {
    // The bundle is reloaded on every call for the current session locale, so the name follows
    // whichever locale the session has at that moment.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                   getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    // The CS name is localized from the bundle key stored in CsNameNlsid. If there is no key, or
    // the key is missing from the bundle, the stored CsName is returned instead. A missing key is
    // logged and does not propagate.
    if (getCsNameNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getCsNameNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : " + getCsNameNlsid());
      }
    }
    if (nlsValue != null) {
      return nlsValue;
    }
    return (String) getAttributeInternal(CSNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for CsName using the alias name CsName.
   * @param value value to set the CsName
   */
  public void setCsName(String value) {
    setAttributeInternal(CSNAME, value);
  }

  /**
   * Gets the attribute value for TargetName using the alias name TargetName.
   * @return the value for TargetName
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetName using the alias name TargetName.
   * @param value value to set the TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for RootTargetName using the alias name RootTargetName.
   * @return the value for RootTargetName
   */
  public String getRootTargetName() {
    return (String) getAttributeInternal(ROOTTARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for RootTargetName using the alias name RootTargetName.
   * @param value value to set the RootTargetName
   */
  public void setRootTargetName(String value) {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**
   * Gets the attribute value for RootTargetType using the alias name RootTargetType.
   * @return the value for RootTargetType
   */
  public String getRootTargetType() {
    return (String) getAttributeInternal(ROOTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for RootTargetType using the alias name RootTargetType.
   * @param value value to set the RootTargetType
   */
  public void setRootTargetType(String value) {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for SumSTotalViolations using the alias name SumSTotalViolations.
   * @return the value for SumSTotalViolations
   */
  public oracle.jbo.domain.Number getSumSTotalViolations() {
    return (oracle.jbo.domain.Number) getAttributeInternal(SUMSTOTALVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as attribute value for SumSTotalViolations using the alias name SumSTotalViolations.
   * @param value value to set the SumSTotalViolations
   */
  public void setSumSTotalViolations(oracle.jbo.domain.Number value) {
    setAttributeInternal(SUMSTOTALVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for Severity using the alias name Severity.
   * @return the value for Severity
   */
  public oracle.jbo.domain.Number getSeverity() {
    return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as attribute value for Severity using the alias name Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(oracle.jbo.domain.Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for CsNameNlsid using the alias name CsNameNlsid.
   * @return the value for CsNameNlsid
   */
  public String getCsNameNlsid() {
    return (String) getAttributeInternal(CSNAMENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for CsNameNlsid using the alias name CsNameNlsid.
   * @param value value to set the CsNameNlsid
   */
  public void setCsNameNlsid(String value) {
    setAttributeInternal(CSNAMENLSID, value);
  }

  /**
   * Gets the attribute value for SumSTotalViolations1 using the alias name SumSTotalViolations1.
   * @return the value for SumSTotalViolations1
   */
  public oracle.jbo.domain.Number getSumSTotalViolations1() {
    return (oracle.jbo.domain.Number) getAttributeInternal(SUMSTOTALVIOLATIONS1);
  }

  /**
   * Sets <code>value</code> as attribute value for SumSTotalViolations1 using the alias name SumSTotalViolations1.
   * @param value value to set the SumSTotalViolations1
   */
  public void setSumSTotalViolations1(oracle.jbo.domain.Number value) {
    setAttributeInternal(SUMSTOTALVIOLATIONS1, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> for PopupWarnViolsByTargetinCS.
   */
  public RowIterator getPopupWarnViolsByTargetinCS() {
    return (RowIterator) getAttributeInternal(POPUPWARNVIOLSBYTARGETINCS);
  }

  /**
   * Gets the associated <code>RowIterator</code> for PopupCritViolsByTargetInCS.
   */
  public RowIterator getPopupCritViolsByTargetInCS() {
    return (RowIterator) getAttributeInternal(POPUPCRITVIOLSBYTARGETINCS);
  }

  /**
   * Gets the associated <code>RowIterator</code> for PopupMWarnViolByTargetInCS.
   */
  public RowIterator getPopupMWarnViolByTargetInCS() {
    return (RowIterator) getAttributeInternal(POPUPMWARNVIOLBYTARGETINCS);
  }

  /** @param index index of the attribute with framework index */
  protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
    // Only indexes inside this enum's range are handled here. Any other index goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    } else {
      return super.getAttrInvokeAccessor(index, attrDef);
    }
  }

  /** @param index index of the attribute with framework index */
  protected void setAttrInvokeAccessor(int index, Object value, oracle.jbo.server.AttributeDefImpl attrDef)
    throws Exception {
    // This mirrors getAttrInvokeAccessor. Indexes inside the enum's range dispatch to put, so
    // setting an attribute by index still runs through the typed setter.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    } else {
      super.setAttrInvokeAccessor(index, value, attrDef);
      return;
    }
  }
}
