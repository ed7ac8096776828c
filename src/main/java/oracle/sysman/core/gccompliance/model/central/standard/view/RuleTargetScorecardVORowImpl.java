package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Scorecard row for one rule. SeverityString has no stored value of its own and is built from
 * Severity using the message bundle for the session locale.
 */
public class RuleTargetScorecardVORowImpl extends EMViewRowImpl {
  /**
   * Set on each getSeverityString or setSeverityString call.
   */
  private ResourceBundle complianceRscBundle = null;
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int TOTALVIOLATIONS = AttributesEnum.TotalViolations.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int TARGETSBYSEVERITY = AttributesEnum.TargetsBySeverity.index();
  public static final int SEVERITYSTRING = AttributesEnum.SeverityString.index();

  public RuleTargetScorecardVORowImpl() {
  }

  /**
   * Gets the attribute value for the calculated attribute RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid() {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootCsGuid.
   * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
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
   * Gets the attribute value for the calculated attribute RuleGuid.
   * @return the RuleGuid
   */
  public Raw getRuleGuid() {
    return (Raw)getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleGuid.
   * @param value value to set the RuleGuid
   */
  public void setRuleGuid(Raw value) {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TotalViolations.
   * @return the TotalViolations
   */
  public Number getTotalViolations() {
    return (Number)getAttributeInternal(TOTALVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TotalViolations.
   * @param value value to set the TotalViolations
   */
  public void setTotalViolations(Number value) {
    setAttributeInternal(TOTALVIOLATIONS, value);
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
   * Gets the attribute value for the calculated attribute TargetsBySeverity.
   * @return the TargetsBySeverity
   */
  public Number getTargetsBySeverity() {
    return (Number)getAttributeInternal(TARGETSBYSEVERITY);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetsBySeverity.
   * @param value value to set the TargetsBySeverity
   */
  public void setTargetsBySeverity(Number value) {
    setAttributeInternal(TARGETSBYSEVERITY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SeverityString.
   * @return the SeverityString
   */
  public String getSeverityString() {
      // The bundle is looked up again on every read, so the text follows the session's current
      // locale rather than the locale when the row was created.
      complianceRscBundle =
              ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                       (this.getApplicationModule().getSession().getLocale()));
    // Throws NullPointerException when Severity is null, because intValue is called without a
    // check.
    return ComplianceUtil.getTargetBySeverityString1(getSeverity().intValue(),complianceRscBundle);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SeverityString.
   * @param value value to set the SeverityString
   */
  public void setSeverityString(String value) {
    // Writes Severity, not a separate string, using the bundle for the session locale.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                 this.getApplicationModule().getSession().getLocale());
    setSeverity(new Number(ComplianceUtil.getTargetBySeverityInt1(value,complianceRscBundle)));
  }

  /**
   * getAttrInvokeaccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @exception Exception
   */
  protected Object getAttrInvokeAccessor(int index,
    AttributeDefImpl attrDef) throws Exception {
    // Only indexes in [firstIndex, firstIndex + 7) go to the enum; any other index goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @exception Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
    AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this,
                                                                     value);
      // Returning here prevents a second write through the superclass.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Constant order sets the attribute indexes. SeverityString goes through the typed getter and
   * setter, so reading or writing it through the framework also runs the locale and Severity
   * conversion.
   */
  public enum AttributesEnum {
    RootCsGuid {
      public Object get(RuleTargetScorecardVORowImpl object) {
        return object.getRootCsGuid();
      }

      public void put(RuleTargetScorecardVORowImpl object,
                      Object value) {
        object.setRootCsGuid((Raw)value);
      }
    },
    RqsGuid {
      public Object get(RuleTargetScorecardVORowImpl object) {
        return object.getRqsGuid();
      }

      public void put(RuleTargetScorecardVORowImpl object,
                      Object value) {
        object.setRqsGuid((Raw)value);
      }
    },
    RuleGuid {
      public Object get(RuleTargetScorecardVORowImpl object) {
        return object.getRuleGuid();
      }

      public void put(RuleTargetScorecardVORowImpl object,
                      Object value) {
        object.setRuleGuid((Raw)value);
      }
    },
    TotalViolations {
      public Object get(RuleTargetScorecardVORowImpl object) {
        return object.getTotalViolations();
      }

      public void put(RuleTargetScorecardVORowImpl object,
                      Object value) {
        object.setTotalViolations((Number)value);
      }
    },
    Severity {
      public Object get(RuleTargetScorecardVORowImpl object) {
        return object.getSeverity();
      }

      public void put(RuleTargetScorecardVORowImpl object,
                      Object value) {
        object.setSeverity((Number)value);
      }
    },
    TargetsBySeverity {
      public Object get(RuleTargetScorecardVORowImpl object) {
        return object.getTargetsBySeverity();
      }

      public void put(RuleTargetScorecardVORowImpl object,
                      Object value) {
        object.setTargetsBySeverity((Number)value);
      }
    },
    SeverityString {
      public Object get(RuleTargetScorecardVORowImpl object) {
        return object.getSeverityString();
      }

      public void put(RuleTargetScorecardVORowImpl object,
                      Object value) {
        object.setSeverityString((String)value);
      }
    },
    ;
    /**
     * Lazy cache of values(), so the array is not copied on every call.
     */
    private static AttributesEnum[] vals = null; ;
    private static int firstIndex = 0;

    /**
     * index: generated method. Do not modify.
     * @return the index of the attribute
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    /**
     * get: generated method. Do not modify.
     * @param object the row
     * @return the attribute value.
     */
    public abstract Object get(RuleTargetScorecardVORowImpl object);

    /**
     * put: generated method. Do not modify.
     * @param object the row
     * @param value the value to assign to the attribute
     */
    public abstract void put(RuleTargetScorecardVORowImpl object,
                             Object value);

    /**
     * firstIndex: generated method. Do not modify.
     * @return the index of the first attribute
     */
    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * count: generated method. Do not modify.
     * @return the number of attributes
     */
    public static int count() {
      // Exclusive upper bound: with firstIndex 0 and seven constants this returns 7.
      return AttributesEnum.firstIndex() +
                   AttributesEnum.staticValues().length;
    }

    /**
     * staticValues: generated method. Do not modify.
     * @return a static list containing all the attributes
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}
