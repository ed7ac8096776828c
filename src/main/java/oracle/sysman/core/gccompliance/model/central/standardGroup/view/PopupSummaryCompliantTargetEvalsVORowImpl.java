package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row for the compliant target evaluations popup. Attributes are reached by index through
 * AttributesEnum.
 */
public class PopupSummaryCompliantTargetEvalsVORowImpl extends EMViewRowImpl {

  private static Logger logger =
      Logger.getLogger(PopupSummaryCompliantTargetEvalsVORowImpl.class);

  private ResourceBundle complianceRscBundle = null;

  /**
   * Ordinal plus firstIndex is the attribute index, so the constants must keep the view
   * definition's attribute order.
   */
  public static enum AttributesEnum {
    CsgGuid {
      public Object get(PopupSummaryCompliantTargetEvalsVORowImpl obj) {
        return obj.getCsgGuid();
      }

      public void put(PopupSummaryCompliantTargetEvalsVORowImpl obj, Object value) {
        obj.setCsgGuid((Raw) value);
      }
    },
    CsDname {
      public Object get(PopupSummaryCompliantTargetEvalsVORowImpl obj) {
        return obj.getCsDname();
      }

      public void put(PopupSummaryCompliantTargetEvalsVORowImpl obj, Object value) {
        obj.setCsDname((String) value);
      }
    },
    TargetName {
      public Object get(PopupSummaryCompliantTargetEvalsVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(PopupSummaryCompliantTargetEvalsVORowImpl obj, Object value) {
        obj.setTargetName((String) value);
      }
    },
    TypeDisplayName {
      public Object get(PopupSummaryCompliantTargetEvalsVORowImpl obj) {
        return obj.getTypeDisplayName();
      }

      public void put(PopupSummaryCompliantTargetEvalsVORowImpl obj, Object value) {
        obj.setTypeDisplayName((String) value);
      }
    },
    ComplianceScore {
      public Object get(PopupSummaryCompliantTargetEvalsVORowImpl obj) {
        return obj.getComplianceScore();
      }

      public void put(PopupSummaryCompliantTargetEvalsVORowImpl obj, Object value) {
        obj.setComplianceScore((Number) value);
      }
    },
    LastEvaluationDate {
      public Object get(PopupSummaryCompliantTargetEvalsVORowImpl obj) {
        return obj.getLastEvaluationDate();
      }

      public void put(PopupSummaryCompliantTargetEvalsVORowImpl obj, Object value) {
        obj.setLastEvaluationDate((Date) value);
      }
    },
    CsDnameNlsid {
      public Object get(PopupSummaryCompliantTargetEvalsVORowImpl obj) {
        return obj.getCsDnameNlsid();
      }

      public void put(PopupSummaryCompliantTargetEvalsVORowImpl obj, Object value) {
        obj.setCsDnameNlsid((String) value);
      }
    };
    /**
     * Cached on first call to staticValues to avoid copying values() on each dispatch.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Indices start at 0, so CsgGuid is 0 and CsDnameNlsid is 6.
     */
    private static int firstIndex = 0;

    public abstract Object get(PopupSummaryCompliantTargetEvalsVORowImpl object);

    public abstract void put(PopupSummaryCompliantTargetEvalsVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * 0 + 7 constants gives 7, the exclusive upper bound used by dispatch.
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

  public static final int CSGGUID = AttributesEnum.CsgGuid.index();

  public static final int CSDNAME = AttributesEnum.CsDname.index();

  public static final int TARGETNAME = AttributesEnum.TargetName.index();

  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();

  public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();

  public static final int LASTEVALUATIONDATE = AttributesEnum.LastEvaluationDate.index();

  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();

  /**Gets the attribute value for the attribute CsgGuid.
   * @return the CsgGuid
   */
  public Raw getCsgGuid() {
    return (Raw) getAttributeInternal(CSGGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CsgGuid.
   * @param value value to set the CsgGuid
   */
  public void setCsgGuid(Raw value) {
    setAttributeInternal(CSGGUID, value);
  }

  /**Gets the attribute value for the attribute CsDname, translated through its NLSID
   * when the resource bundle has an entry for it.
   * @return the CsDname
   */
  public String getCsDname() {
    // Holds the translation when found. Otherwise the stored CsDname is returned.
    String returnVal = null;
    // Looked up on each call with the session locale, so the text follows the current user's
    // locale.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
            this.getApplicationModule().getSession().getLocale());
    // A null NLSID skips translation entirely.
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

  /**Gets the attribute value for the attribute TargetName.
   * @return the TargetName
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetName.
   * @param value value to set the TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**Gets the attribute value for the attribute TypeDisplayName.
   * @return the TypeDisplayName
   */
  public String getTypeDisplayName() {
    return (String) getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TypeDisplayName.
   * @param value value to set the TypeDisplayName
   */
  public void setTypeDisplayName(String value) {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**Gets the attribute value for the attribute ComplianceScore.
   * @return the ComplianceScore
   */
  public Number getComplianceScore() {
    return (Number) getAttributeInternal(COMPLIANCESCORE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute ComplianceScore.
   * @param value value to set the ComplianceScore
   */
  public void setComplianceScore(Number value) {
    setAttributeInternal(COMPLIANCESCORE, value);
  }

  /**Gets the attribute value for the attribute LastEvaluationDate.
   * @return the LastEvaluationDate
   */
  public Date getLastEvaluationDate() {
    return (Date) getAttributeInternal(LASTEVALUATIONDATE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute LastEvaluationDate.
   * @param value value to set the LastEvaluationDate
   */
  public void setLastEvaluationDate(Date value) {
    setAttributeInternal(LASTEVALUATIONDATE, value);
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

  /**getAttrInvokeAccessor: dispatches reads of known attributes to their typed getters.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indices outside [firstIndex, count) are not in this enum and go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Index minus firstIndex is the array position, e.g. index 4 gives ComplianceScore.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches writes of known attributes to their typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
      throws Exception {
    // Same range as reads. put casts the value to the attribute's declared type.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
