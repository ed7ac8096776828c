package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row of the warning violations popup, grouped by target; attribute reads and writes pass through
 * AttributesEnum by index.
 */
public class PopupCSGResultByTargetWarnViolationsVORowImpl extends EMViewRowImpl {
  private static Logger logger = Logger.getLogger(PopupCSGResultByTargetWarnViolationsVORowImpl.class);

  /**Resource bundle to fetch the localized strings*/
  private ResourceBundle complianceRscBundle = null;

  /**
   * Each constant's ordinal plus firstIndex is its attribute index, so constants must not be
   * reordered, inserted or removed without matching the view definition.
   */
  public enum AttributesEnum {
    CsgGuid {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getCsgGuid();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setCsgGuid((Raw)value);
      }
    }
    ,
    CsDname {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getCsDname();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setCsDname((String)value);
      }
    }
    ,
    TargetGuid {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,
    SumTotalViolations {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getSumTotalViolations();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setSumTotalViolations((Number)value);
      }
    }
    ,
    RootTargetType {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getRootTargetType();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setRootTargetType((String)value);
      }
    }
    ,
    RootTargetName {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getRootTargetName();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setRootTargetName((String)value);
      }
    }
    ,
    CsGuid {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getCsGuid();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setCsGuid((Raw)value);
      }
    }
    ,
    RqsGuid {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getRqsGuid();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setRqsGuid((Raw)value);
      }
    }
    ,
    Severity {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getSeverity();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setSeverity((Number)value);
      }
    }
    ,
    CsDnameNlsid {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getCsDnameNlsid();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setCsDnameNlsid((String)value);
      }
    }
    ,
    SumTotalViolations1_1_1 {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getSumTotalViolations1_1_1();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setSumTotalViolations1_1_1((Number)value);
      }
    }
    ,
    PopupWarnViolsByTargetinCS {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getPopupWarnViolsByTargetinCS();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        // This attribute is a view accessor with no typed setter, so a put writes the slot
        // directly by its index.
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    ICSTargetViol {
      public Object get(PopupCSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getICSTargetViol();
      }

      public void put(PopupCSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ;
    /**
     * Cached copy of values(), filled on first use so dispatch does not allocate a new array on
     * every attribute access.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(PopupCSGResultByTargetWarnViolationsVORowImpl object);
    public abstract void put(PopupCSGResultByTargetWarnViolationsVORowImpl object, Object value);

    public int index() {
      // With firstIndex 0, CsgGuid is index 0 and ICSTargetViol is index 12.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last index handled here; with thirteen constants and firstIndex 0 this is 13.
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
   * These constants are computed from the enum at class load, so they follow any change to its
   * order.
   */
  public static final int CSGGUID = AttributesEnum.CsgGuid.index();
  public static final int CSDNAME = AttributesEnum.CsDname.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();
  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
  public static final int SUMTOTALVIOLATIONS1_1_1 = AttributesEnum.SumTotalViolations1_1_1.index();
  public static final int POPUPWARNVIOLSBYTARGETINCS = AttributesEnum.PopupWarnViolsByTargetinCS.index();
  public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

  /**This is the default constructor.
   */
  public PopupCSGResultByTargetWarnViolationsVORowImpl() {
  }

  /**Gets the attribute value for the attribute CsgGuid
   */
  public Raw getCsgGuid() {
    return (Raw)getAttributeInternal(CSGGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CsgGuid
   @param value value to set the CsgGuid
   */
  public void setCsgGuid(Raw value) {
    setAttributeInternal(CSGGUID, value);
  }

  /**Gets the attribute value for the attribute CsDname, localized through its NLSID when available
   */
  public String getCsDname() {
    // The bundle is looked up again on every call, using the locale of the current session, so the
    // field always holds the bundle of the latest caller's locale rather than one fixed at
    // construction.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
        getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    // With no NLSID, no lookup is tried and the stored display name is returned as is.
    if (getCsDnameNlsid() != null) {
      try {
        nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : " + getCsDnameNlsid());
      }
    }
    // The localized text wins only when the lookup succeeded; an NLSID with no bundle entry falls
    // back to the raw attribute.
    if (nlsValue != null) {
      return nlsValue;
    } else {
      return (String)getAttributeInternal(CSDNAME);
    }
  }

  /**Sets <code>value</code> as the attribute value for the attribute CsDname
   @param value value to set the CsDname
   */
  public void setCsDname(String value) {
    setAttributeInternal(CSDNAME, value);
  }

  /**Gets the attribute value for the attribute TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetGuid
   @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for the attribute SumTotalViolations
   */
  public Number getSumTotalViolations() {
    return (Number)getAttributeInternal(SUMTOTALVIOLATIONS);
  }

  /**Sets <code>value</code> as the attribute value for the attribute SumTotalViolations
   @param value value to set the SumTotalViolations
   */
  public void setSumTotalViolations(Number value) {
    setAttributeInternal(SUMTOTALVIOLATIONS, value);
  }

  /**Gets the attribute value for the attribute RootTargetType
   */
  public String getRootTargetType() {
    return (String)getAttributeInternal(ROOTTARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute RootTargetType
   @param value value to set the RootTargetType
   */
  public void setRootTargetType(String value) {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**Gets the attribute value for the attribute RootTargetName
   */
  public String getRootTargetName() {
    return (String)getAttributeInternal(ROOTTARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute RootTargetName
   @param value value to set the RootTargetName
   */
  public void setRootTargetName(String value) {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**Gets the attribute value for the attribute CsGuid
   */
  public Raw getCsGuid() {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CsGuid
   @param value value to set the CsGuid
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**Gets the attribute value for the attribute RqsGuid
   */
  public Raw getRqsGuid() {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute RqsGuid
   @param value value to set the RqsGuid
   */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**Gets the attribute value for the attribute Severity
   */
  public Number getSeverity() {
    return (Number)getAttributeInternal(SEVERITY);
  }

  /**Sets <code>value</code> as the attribute value for the attribute Severity
   @param value value to set the Severity
   */
  public void setSeverity(Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**Gets the attribute value for the attribute CsDnameNlsid
   */
  public String getCsDnameNlsid() {
    return (String)getAttributeInternal(CSDNAMENLSID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CsDnameNlsid
   @param value value to set the CsDnameNlsid
   */
  public void setCsDnameNlsid(String value) {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**Gets the attribute value for the attribute SumTotalViolations1_1_1
   */
  public Number getSumTotalViolations1_1_1() {
    return (Number)getAttributeInternal(SUMTOTALVIOLATIONS1_1_1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute SumTotalViolations1_1_1
   @param value value to set the SumTotalViolations1_1_1
   */
  public void setSumTotalViolations1_1_1(Number value) {
    setAttributeInternal(SUMTOTALVIOLATIONS1_1_1, value);
  }

  /**Gets the view accessor <code>RowIterator</code> PopupWarnViolsByTargetinCS.
   */
  public RowIterator getPopupWarnViolsByTargetinCS() {
    return (RowIterator)getAttributeInternal(POPUPWARNVIOLSBYTARGETINCS);
  }

  /**Gets the view accessor <code>RowIterator</code> ICSTargetViol.
   */
  public RowIterator getICSTargetViol() {
    return (RowIterator)getAttributeInternal(ICSTARGETVIOL);
  }

  /**getAttrInvokeAccessor: dispatches to the typed getter of the attribute at the given index.
   */
  protected Object getAttrInvokeAccessor(int index,
      AttributeDefImpl attrDef) throws Exception {
    // Only indexes in the range firstIndex to count minus one belong to this row's enum; with
    // firstIndex 0 and thirteen constants that is 0 to 12, and anything else goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the framework index back into an ordinal, so the enum's
      // declaration order must match the attribute order of the view definition.
      return AttributesEnum.staticValues()[index -
          AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches to the typed setter of the attribute at the given index.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
      AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // The early return keeps an index handled here from also reaching the superclass setter.
      AttributesEnum.staticValues()[index -
          AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
