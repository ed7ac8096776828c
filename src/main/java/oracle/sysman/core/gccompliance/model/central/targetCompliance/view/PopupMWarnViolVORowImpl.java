package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row for a compliance-standard result in a warning-violations popup; same structure as the
 * critical-violations row, but with MwarnViolations in the third slot and two violation links.
 */
public class PopupMWarnViolVORowImpl extends EMViewRowImpl
{

  private ResourceBundle complianceRscBundle = null;
  private static Logger logger = Logger.getLogger(PopupMWarnViolVORowImpl.class);

  /**
   * Constant order must match the attribute order of the view object definition, since index() is
   * derived from ordinal(); reordering shifts every following index.
   */
  public enum AttributesEnum {
    CsDname {
      public Object get(PopupMWarnViolVORowImpl obj) {return obj.getCsDname();}
      public void put(PopupMWarnViolVORowImpl obj, Object value) { obj.setCsDname((String)value); }
    },
    TargetGuid {
      public Object get(PopupMWarnViolVORowImpl obj) {return obj.getTargetGuid();}
      public void put(PopupMWarnViolVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
    },
    MwarnViolations {
      public Object get(PopupMWarnViolVORowImpl obj) {return obj.getMwarnViolations();}
      public void put(PopupMWarnViolVORowImpl obj, Object value) { obj.setMwarnViolations((Number)value); }
    },
    RootTargetType {
      public Object get(PopupMWarnViolVORowImpl obj) {return obj.getRootTargetType();}
      public void put(PopupMWarnViolVORowImpl obj, Object value) { obj.setRootTargetType((String)value); }
    },
    RootTargetName {
      public Object get(PopupMWarnViolVORowImpl obj) {return obj.getRootTargetName();}
      public void put(PopupMWarnViolVORowImpl obj, Object value) { obj.setRootTargetName((String)value); }
    },
    CsGuid {
      public Object get(PopupMWarnViolVORowImpl obj) {return obj.getCsGuid();}
      public void put(PopupMWarnViolVORowImpl obj, Object value) { obj.setCsGuid((Raw)value); }
    },
    RqsGuid {
      public Object get(PopupMWarnViolVORowImpl obj) {return obj.getRqsGuid();}
      public void put(PopupMWarnViolVORowImpl obj, Object value) { obj.setRqsGuid((Raw)value); }
    },
    Severity {
      public Object get(PopupMWarnViolVORowImpl obj) {return obj.getSeverity();}
      public void put(PopupMWarnViolVORowImpl obj, Object value) { obj.setSeverity((Number)value); }
    },
    CsDnameNlsid {
      public Object get(PopupMWarnViolVORowImpl obj) {return obj.getCsDnameNlsid();}
      public void put(PopupMWarnViolVORowImpl obj, Object value) { obj.setCsDnameNlsid((String)value); }
    },
    PopupMWarnViolByTargetInCS {
      public Object get(PopupMWarnViolVORowImpl obj) {return obj.getPopupMWarnViolByTargetInCS();}
      // Link accessors have no typed setter, so the value is written straight into the attribute
      // slot at this constant's index.
      public void put(PopupMWarnViolVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    /**
     * ICSTargetViol1 and ICSTargetViol are separate links at indexes 10 and 11; swapping them
     * would swap which iterator each getter returns.
     */
    ICSTargetViol1 {
      public Object get(PopupMWarnViolVORowImpl obj) {return obj.getICSTargetViol1();}
      public void put(PopupMWarnViolVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    ICSTargetViol {
      public Object get(PopupMWarnViolVORowImpl obj) {return obj.getICSTargetViol();}
      public void put(PopupMWarnViolVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    };

    public abstract Object get(PopupMWarnViolVORowImpl object);
    public abstract void put(PopupMWarnViolVORowImpl object, Object value);

    public int index() {
      // With firstIndex 0, CsDname maps to 0 and ICSTargetViol maps to 11.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last valid index: 0 + 12 = 12, so the valid range is 0 to 11.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      // Caches values() to avoid copying the array on every lookup; the unsynchronized check may
      // build it twice, with the same result.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;;
    private static int firstIndex = 0;
  }

  public static final int CSDNAME = AttributesEnum.CsDname.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int MWARNVIOLATIONS = AttributesEnum.MwarnViolations.index();
  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
  public static final int POPUPMWARNVIOLBYTARGETINCS = AttributesEnum.PopupMWarnViolByTargetInCS.index();
  public static final int ICSTARGETVIOL1 = AttributesEnum.ICSTargetViol1.index();
  public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

  /**
   * This is the default constructor (do not remove).
   */
  public PopupMWarnViolVORowImpl() {
  }

  /**
   * Gets the attribute value for the calculated attribute CsDname.
   * @return the CsDname
   */
  public String getCsDname() {
    // The bundle is looked up on every call using the session locale, so the display name follows
    // each user's language.
    complianceRscBundle = ResourceBundle
                    .getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                               getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    // A null id skips the lookup and falls back to the stored attribute value.
    if (getCsDnameNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
      } catch (MissingResourceException mre) {
        logger.severe("MissingResourceException for NLSID : " +
                      getCsDnameNlsid());
      }
    }
    // The translated text takes priority; otherwise the stored value is returned, possibly null.
    if (nlsValue != null)
      return nlsValue;
    else
      return (String)getAttributeInternal(CSDNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CsDname.
   * @param value value to set the CsDname
   */
  public void setCsDname(String value) {
    setAttributeInternal(CSDNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MwarnViolations.
   * @return the MwarnViolations
   */
  public Number getMwarnViolations() {
    return (Number)getAttributeInternal(MWARNVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MwarnViolations.
   * @param value value to set the MwarnViolations
   */
  public void setMwarnViolations(Number value) {
    setAttributeInternal(MWARNVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetType.
   * @return the RootTargetType
   */
  public String getRootTargetType() {
    return (String)getAttributeInternal(ROOTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetType.
   * @param value value to set the RootTargetType
   */
  public void setRootTargetType(String value) {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetName.
   * @return the RootTargetName
   */
  public String getRootTargetName() {
    return (String)getAttributeInternal(ROOTTARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetName.
   * @param value value to set the RootTargetName
   */
  public void setRootTargetName(String value) {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsGuid.
   * @return the CsGuid
   */
  public Raw getCsGuid() {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CsGuid.
   * @param value value to set the CsGuid
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RqsGuid.
   * @return the RqsGuid
   */
  public Raw getRqsGuid() {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RqsGuid.
   * @param value value to set the RqsGuid
   */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Severity.
   * @return the Severity
   */
  public Number getSeverity() {
    return (Number)getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsDnameNlsid.
   * @return the CsDnameNlsid
   */
  public String getCsDnameNlsid() {
    return (String)getAttributeInternal(CSDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CsDnameNlsid.
   * @param value value to set the CsDnameNlsid
   */
  public void setCsDnameNlsid(String value) {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> of PopupMWarnViolByTargetInCS.
   * @return the PopupMWarnViolByTargetInCS
   */
  public RowIterator getPopupMWarnViolByTargetInCS() {
    return (RowIterator)getAttributeInternal(POPUPMWARNVIOLBYTARGETINCS);
  }

  /**
   * Gets the associated <code>RowIterator</code> of ICSTargetViol1.
   * @return the ICSTargetViol1
   */
  public RowIterator getICSTargetViol1() {
    return (RowIterator)getAttributeInternal(ICSTARGETVIOL1);
  }

  /**
   * Gets the associated <code>RowIterator</code> of ICSTargetViol.
   * @return the ICSTargetViol
   */
  public RowIterator getICSTargetViol() {
    return (RowIterator)getAttributeInternal(ICSTARGETVIOL);
  }

  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Only indexes in the enum range use the typed accessors; others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    else
        return super.getAttrInvokeAccessor(index, attrDef);
  }

  @Override
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Returns early so the superclass setter is not also invoked.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    else
        super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
