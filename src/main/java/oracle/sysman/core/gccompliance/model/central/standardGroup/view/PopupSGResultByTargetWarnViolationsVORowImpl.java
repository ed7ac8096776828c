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
 * Row for the warning-violations popup, grouped by target. Each attribute is reached by a fixed
 * index taken from AttributesEnum.
 */
public class PopupSGResultByTargetWarnViolationsVORowImpl extends EMViewRowImpl {

  private static Logger logger =
      Logger.getLogger(PopupSGResultByTargetWarnViolationsVORowImpl.class);

  private ResourceBundle complianceRscBundle = null;

  /**
   * Each constant's ordinal plus firstIndex is its attribute index. The constants must stay in the
   * same order as the attributes in the view definition, or reads and writes land on the wrong
   * column.
   */
  public static enum AttributesEnum {
    SubgroupGuid {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getSubgroupGuid();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setSubgroupGuid((Raw) value);
      }
    },
    CsDname {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getCsDname();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setCsDname((String) value);
      }
    },
    TargetGuid {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw) value);
      }
    },
    SumTotalViolations {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getSumTotalViolations();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setSumTotalViolations((Number) value);
      }
    },
    RootTargetName {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getRootTargetName();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setRootTargetName((String) value);
      }
    },
    CsGuid {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getCsGuid();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setCsGuid((Raw) value);
      }
    },
    RqsGuid {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getRqsGuid();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setRqsGuid((Raw) value);
      }
    },
    RootTargetType {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getRootTargetType();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setRootTargetType((String) value);
      }
    },
    Severity {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getSeverity();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setSeverity((Number) value);
      }
    },
    CsDnameNlsid {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getCsDnameNlsid();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setCsDnameNlsid((String) value);
      }
    },
    SumTotalViolations1_1_1 {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getSumTotalViolations1_1_1();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setSumTotalViolations1_1_1((Number) value);
      }
    },
    /**
     * Accessor attribute for a master-detail link. It has no typed setter, so put writes the raw
     * value by index.
     */
    PopupWarnViolsByTargetinCS {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getPopupWarnViolsByTargetinCS();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    ICSTargetViol {
      public Object get(PopupSGResultByTargetWarnViolationsVORowImpl obj) {
        return obj.getICSTargetViol();
      }

      public void put(PopupSGResultByTargetWarnViolationsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Filled on first use by staticValues, so values() is not copied on every dispatch.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Indices start at 0, so SubgroupGuid is 0 and ICSTargetViol is 12.
     */
    private static int firstIndex = 0;

    public abstract Object get(PopupSGResultByTargetWarnViolationsVORowImpl object);

    public abstract void put(PopupSGResultByTargetWarnViolationsVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last index: 0 + 13 constants gives 13. Dispatch accepts only indices below
     * this.
     */
    public static int count() {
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
   * These constants are fixed at class load from the enum order, so reordering the enum changes
   * every one of them.
   */
  public static final int SUBGROUPGUID = AttributesEnum.SubgroupGuid.index();

  public static final int CSDNAME = AttributesEnum.CsDname.index();

  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

  public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();

  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();

  public static final int CSGUID = AttributesEnum.CsGuid.index();

  public static final int RQSGUID = AttributesEnum.RqsGuid.index();

  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();

  public static final int SEVERITY = AttributesEnum.Severity.index();

  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();

  public static final int SUMTOTALVIOLATIONS1_1_1 = AttributesEnum.SumTotalViolations1_1_1.index();

  public static final int POPUPWARNVIOLSBYTARGETINCS =
      AttributesEnum.PopupWarnViolsByTargetinCS.index();

  public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

  /**Gets the attribute value for the attribute SubgroupGuid.
   * @return the SubgroupGuid
   */
  public Raw getSubgroupGuid() {
    return (Raw) getAttributeInternal(SUBGROUPGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute SubgroupGuid.
   * @param value value to set the SubgroupGuid
   */
  public void setSubgroupGuid(Raw value) {
    setAttributeInternal(SUBGROUPGUID, value);
  }

  /**Gets the attribute value for the attribute CsDname, translated through its NLSID
   * when the resource bundle has an entry for it.
   * @return the CsDname
   */
  public String getCsDname() {
    // Result is the translated name if one is found, else the stored CsDname.
    String returnVal = null;
    // The bundle is looked up on every call with the current session locale, so a locale change
    // takes effect on the next read.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
            this.getApplicationModule().getSession().getLocale());
    // With no NLSID there is nothing to translate, and the stored value is returned.
    if (this.getCsDnameNlsid() != null) {
      try {
        returnVal = complianceRscBundle.getString(getCsDnameNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : " + this.getCsDnameNlsid(),
            new Object[0]);
      }
    }
    if (returnVal != null)
      return returnVal;
    return (String) getAttributeInternal(CSDNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CsDname.
   * @param value value to set the CsDname
   */
  public void setCsDname(String value) {
    setAttributeInternal(CSDNAME, value);
  }

  /**Gets the attribute value for the attribute TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for the attribute SumTotalViolations.
   * @return the SumTotalViolations
   */
  public Number getSumTotalViolations() {
    return (Number) getAttributeInternal(SUMTOTALVIOLATIONS);
  }

  /**Sets <code>value</code> as the attribute value for the attribute SumTotalViolations.
   * @param value value to set the SumTotalViolations
   */
  public void setSumTotalViolations(Number value) {
    setAttributeInternal(SUMTOTALVIOLATIONS, value);
  }

  /**Gets the attribute value for the attribute RootTargetName.
   * @return the RootTargetName
   */
  public String getRootTargetName() {
    return (String) getAttributeInternal(ROOTTARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute RootTargetName.
   * @param value value to set the RootTargetName
   */
  public void setRootTargetName(String value) {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**Gets the attribute value for the attribute CsGuid.
   * @return the CsGuid
   */
  public Raw getCsGuid() {
    return (Raw) getAttributeInternal(CSGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CsGuid.
   * @param value value to set the CsGuid
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**Gets the attribute value for the attribute RqsGuid.
   * @return the RqsGuid
   */
  public Raw getRqsGuid() {
    return (Raw) getAttributeInternal(RQSGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute RqsGuid.
   * @param value value to set the RqsGuid
   */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**Gets the attribute value for the attribute RootTargetType.
   * @return the RootTargetType
   */
  public String getRootTargetType() {
    return (String) getAttributeInternal(ROOTTARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute RootTargetType.
   * @param value value to set the RootTargetType
   */
  public void setRootTargetType(String value) {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**Gets the attribute value for the attribute Severity.
   * @return the Severity
   */
  public Number getSeverity() {
    return (Number) getAttributeInternal(SEVERITY);
  }

  /**Sets <code>value</code> as the attribute value for the attribute Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**Gets the attribute value for the attribute CsDnameNlsid.
   * @return the CsDnameNlsid
   */
  public String getCsDnameNlsid() {
    return (String) getAttributeInternal(CSDNAMENLSID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CsDnameNlsid.
   * @param value value to set the CsDnameNlsid
   */
  public void setCsDnameNlsid(String value) {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**Gets the attribute value for the attribute SumTotalViolations1_1_1.
   * @return the SumTotalViolations1_1_1
   */
  public Number getSumTotalViolations1_1_1() {
    return (Number) getAttributeInternal(SUMTOTALVIOLATIONS1_1_1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute SumTotalViolations1_1_1.
   * @param value value to set the SumTotalViolations1_1_1
   */
  public void setSumTotalViolations1_1_1(Number value) {
    setAttributeInternal(SUMTOTALVIOLATIONS1_1_1, value);
  }

  /**Gets the associated <code>RowIterator</code> using master-detail link PopupWarnViolsByTargetinCS.
   */
  public RowIterator getPopupWarnViolsByTargetinCS() {
    // Returns the detail rows linked to this row, not a stored column value.
    return (RowIterator) getAttributeInternal(POPUPWARNVIOLSBYTARGETINCS);
  }

  /**Gets the associated <code>RowIterator</code> using master-detail link ICSTargetViol.
   */
  public RowIterator getICSTargetViol() {
    return (RowIterator) getAttributeInternal(ICSTARGETVIOL);
  }

  /**getAttrInvokeAccessor: dispatches reads of known attributes to their typed getters.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Only indices in [firstIndex, count) are handled here. Any other index goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into an array position, e.g. index 9
      // gives CsDnameNlsid.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches writes of known attributes to their typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
      throws Exception {
    // Same range check as the read path. Indices outside it are left to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // put casts to the attribute's type, so a value of the wrong type fails here with
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
