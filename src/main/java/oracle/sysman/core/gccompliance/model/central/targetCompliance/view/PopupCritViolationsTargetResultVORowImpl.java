package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row for a compliance-standard result in a critical-violations popup; each attribute is read and
 * written through AttributesEnum, whose ordinal order fixes the attribute index.
 */
public class PopupCritViolationsTargetResultVORowImpl extends EMViewRowImpl 
{

  private ResourceBundle complianceRscBundle = null;
  private static Logger logger = Logger.getLogger(PopupCritViolationsTargetResultVORowImpl.class);

  /**
   * Constant order must match the attribute order of the view object definition, since index() is
   * derived from ordinal(); inserting or reordering constants shifts every index after it.
   */
  public enum AttributesEnum {
    CsDname {
      public Object get(PopupCritViolationsTargetResultVORowImpl obj) {return obj.getCsDname();}
      public void put(PopupCritViolationsTargetResultVORowImpl obj, Object value) { obj.setCsDname((String)value); }
    },
    TargetGuid {
      public Object get(PopupCritViolationsTargetResultVORowImpl obj) {return obj.getTargetGuid();}
      public void put(PopupCritViolationsTargetResultVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
    },
    CritViolations {
      public Object get(PopupCritViolationsTargetResultVORowImpl obj) {return obj.getCritViolations();}
      public void put(PopupCritViolationsTargetResultVORowImpl obj, Object value) { obj.setCritViolations((Number)value); }
    },
    RootTargetType {
      public Object get(PopupCritViolationsTargetResultVORowImpl obj) {return obj.getRootTargetType();}
      public void put(PopupCritViolationsTargetResultVORowImpl obj, Object value) { obj.setRootTargetType((String)value); }
    },
    RootTargetName {
      public Object get(PopupCritViolationsTargetResultVORowImpl obj) {return obj.getRootTargetName();}
      public void put(PopupCritViolationsTargetResultVORowImpl obj, Object value) { obj.setRootTargetName((String)value); }
    },
    CsGuid {
      public Object get(PopupCritViolationsTargetResultVORowImpl obj) {return obj.getCsGuid();}
      public void put(PopupCritViolationsTargetResultVORowImpl obj, Object value) { obj.setCsGuid((Raw)value); }
    },
    RqsGuid {
      public Object get(PopupCritViolationsTargetResultVORowImpl obj) {return obj.getRqsGuid();}
      public void put(PopupCritViolationsTargetResultVORowImpl obj, Object value) { obj.setRqsGuid((Raw)value); }
    },
    Severity {
      public Object get(PopupCritViolationsTargetResultVORowImpl obj) {return obj.getSeverity();}
      public void put(PopupCritViolationsTargetResultVORowImpl obj, Object value) { obj.setSeverity((Number)value); }
    },
    CsDnameNlsid {
      public Object get(PopupCritViolationsTargetResultVORowImpl obj) {return obj.getCsDnameNlsid();}
      public void put(PopupCritViolationsTargetResultVORowImpl obj, Object value) { obj.setCsDnameNlsid((String)value); }
    },
    TargetResultLibrary {
      public Object get(PopupCritViolationsTargetResultVORowImpl obj) {return obj.getTargetResultLibrary();}
      // Link accessors have no typed setter, so the value is written straight into the attribute
      // slot at this constant's index.
      public void put(PopupCritViolationsTargetResultVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    PopupCritViolsByTargetInCS {
      public Object get(PopupCritViolationsTargetResultVORowImpl obj) {return obj.getPopupCritViolsByTargetInCS();}
      public void put(PopupCritViolationsTargetResultVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    },
    ICSTargetViol {
      public Object get(PopupCritViolationsTargetResultVORowImpl obj) {return obj.getICSTargetViol();}
      public void put(PopupCritViolationsTargetResultVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    };

    public abstract Object get(PopupCritViolationsTargetResultVORowImpl object);
    public abstract void put(PopupCritViolationsTargetResultVORowImpl object, Object value);

    public int index() {
      // With firstIndex 0, CsDname maps to 0 and ICSTargetViol, the twelfth constant, maps to 11.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last valid index: 0 + 12 = 12 here, so the valid range is 0 to 11.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      // Caches values() because each call to it returns a fresh array copy; the lazy check is
      // unsynchronized, so two threads may each build a copy, which is harmless since both are
      // equal.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;;
    private static int firstIndex = 0;
  }

  /**
   * These constants are computed once at class load from the enum, so they follow any change in
   * enum order.
   */
  public static final int CSDNAME = AttributesEnum.CsDname.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
  public static final int TARGETRESULTLIBRARY = AttributesEnum.TargetResultLibrary.index();
  public static final int POPUPCRITVIOLSBYTARGETINCS = AttributesEnum.PopupCritViolsByTargetInCS.index();
  public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

  /**
   * This is the default constructor (do not remove).
   */
  public PopupCritViolationsTargetResultVORowImpl() {
  }

  /**
   * Gets the attribute value for the calculated attribute CsDname.
   * @return the CsDname
   */
  public String getCsDname() {
    // The bundle is looked up on every call using the locale of the current session, so each user
    // sees the name in their own language.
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
    // The translated text wins whenever it was found; otherwise the raw stored value is returned,
    // which may itself be null.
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
   * Gets the attribute value for the calculated attribute CritViolations.
   * @return the CritViolations
   */
  public Number getCritViolations() {
    return (Number)getAttributeInternal(CRITVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CritViolations.
   * @param value value to set the CritViolations
   */
  public void setCritViolations(Number value) {
    setAttributeInternal(CRITVIOLATIONS, value);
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
   * Gets the associated <code>Row</code> using master-detail link TargetResultLibrary.
   * @return the associated <code>Row</code> using master-detail link TargetResultLibrary
   */
  public Row getTargetResultLibrary() {
    return (Row)getAttributeInternal(TARGETRESULTLIBRARY);
  }

  /**
   * Sets the master-detail link TargetResultLibrary between this object and <code>value</code>.
   * @param value the new detail <code>Row</code> to associate with this master <code>Row</code>
   */
  public void setTargetResultLibrary(Row value) {
    setAttributeInternal(TARGETRESULTLIBRARY, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> of PopupCritViolsByTargetInCS.
   * @return the PopupCritViolsByTargetInCS
   */
  public RowIterator getPopupCritViolsByTargetInCS() {
    return (RowIterator)getAttributeInternal(POPUPCRITVIOLSBYTARGETINCS);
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
    // Indexes inside the enum range go to the typed accessors; any other index is left to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into an array position.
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
      // Returns early so the superclass setter is not also invoked for the same attribute.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    else
        super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
