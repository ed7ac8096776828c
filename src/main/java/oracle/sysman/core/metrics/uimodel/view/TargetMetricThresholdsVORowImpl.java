package oracle.sysman.core.metrics.uimodel.view;

import java.sql.Timestamp;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.eml.metrics.template.TemplateMsg;
import oracle.sysman.resources.MntrResourceBundle;

/**
 * Row class for metric threshold settings; several getters compute display values from stored
 * attributes instead of returning what was stored.
 */
public class TargetMetricThresholdsVORowImpl extends EMViewRowImpl {

  /**
   * Each index constant equals firstIndex plus the enum ordinal, so reordering AttributesEnum
   * shifts every index.
   */
  public static final int WARNING_THRESHOLD = AttributesEnum.WARNING_THRESHOLD.index();

  public static final int CRITICAL_THRESHOLD = AttributesEnum.CRITICAL_THRESHOLD.index();

  public static final int NUM_OCCURANCES = AttributesEnum.NUM_OCCURANCES.index();

  public static final int CA_SEVERITY = AttributesEnum.CA_SEVERITY.index();

  public static final int WARNING_OPERATOR = AttributesEnum.WARNING_OPERATOR.index();

  public static final int CRITICAL_OPERATOR = AttributesEnum.CRITICAL_OPERATOR.index();

  public static final int SOURCE_TYPE = AttributesEnum.SOURCE_TYPE.index();

  public static final int SOURCE_NAME = AttributesEnum.SOURCE_NAME.index();

  public static final int MODIFIED_DATE = AttributesEnum.MODIFIED_DATE.index();

  public static final int APPLIED_TEMPLATE_NAME = AttributesEnum.APPLIED_TEMPLATE_NAME.index();

  public static final int TEMPLATE_APPLY_USER = AttributesEnum.TEMPLATE_APPLY_USER.index();

  public static final int SYNC_ID = AttributesEnum.SYNC_ID.index();

  public static final int COLL_NAME = AttributesEnum.COLL_NAME.index();

  public static final int CA_SEVERITY_LABEL = AttributesEnum.CA_SEVERITY_LABEL.index();

  public static final int HAS_THRESHOLDS = AttributesEnum.HAS_THRESHOLDS.index();

  public static final int LOCAL_COMPARISON_OPERATOR = AttributesEnum.LOCAL_COMPARISON_OPERATOR.index();

  public static final int NUMERIC_CRIT_THR = AttributesEnum.NUMERIC_CRIT_THR.index();

  public static final int NUMERIC_WARN_THR = AttributesEnum.NUMERIC_WARN_THR.index();

  public static final int APPLIED_TEMPLATE_DISPLAY_NAME = AttributesEnum.APPLIED_TEMPLATE_DISPLAY_NAME.index();

  public static final int HAS_ACTIVE_BASELINE = AttributesEnum.HAS_ACTIVE_BASELINE.index();

  /**
   * @return the value for 'WARNING_THRESHOLD' attribute
   */
  public String getWARNING_THRESHOLD() {
    // The bundle is looked up on every call using the session locale, so the placeholder text
    // follows the current user's language.
    ResourceBundle mntrRB =
      ResourceBundle.getBundle(MntrResourceBundle.class.getName(), getApplicationModule().getSession().getLocale());
    String warning = (String) getAttributeInternal(WARNING_THRESHOLD);
    // Whitespace-only text counts as empty, so "  " falls through to the placeholder while " 5 "
    // is returned untrimmed.
    if (warning != null && !"".equals(warning.trim()))
      return warning;
    else {
      Number warningOpt = getWARNING_OPERATOR();
      // A null WARNING_OPERATOR throws a NullPointerException here whenever the threshold text is
      // null or blank; only a non-empty threshold avoids reading the operator.
      int operator = warningOpt.intValue();
      // An operator of -1 yields the NOT_APPLICABLE text; any other operator value yields
      // NOT_DEFINED.
      if (operator == -1)
        return mntrRB.getString("NOT_APPLICABLE");
      else
        return mntrRB.getString("NOT_DEFINED");
    }
  }

  /**
   * Sets the <code>value</code> for the 'WARNING_THRESHOLD' attribute
   * @param value value to set the 'WARNING_THRESHOLD'
   */
  public void setWARNING_THRESHOLD(String value) {
    setAttributeInternal(WARNING_THRESHOLD, value);
  }

  /**
   * @return the value for 'CRITICAL_THRESHOLD' attribute
   */
  public String getCRITICAL_THRESHOLD() {
    ResourceBundle mntrRB =
      ResourceBundle.getBundle(MntrResourceBundle.class.getName(), getApplicationModule().getSession().getLocale());
    // Same rule as the warning getter: non-blank stored text wins, otherwise a localized
    // placeholder is returned.
    String critical = (String) getAttributeInternal(CRITICAL_THRESHOLD);
    if (critical != null && !"".equals(critical.trim()))
      return critical;
    else {
      // The fallback text for an empty critical threshold is chosen from WARNING_OPERATOR, not
      // CRITICAL_OPERATOR, so both thresholds report the same placeholder for a given warning
      // operator.
      Number warningOpt = getWARNING_OPERATOR();
      int operator = warningOpt.intValue();
      if (operator == -1)
        return mntrRB.getString("NOT_APPLICABLE");
      else
        return mntrRB.getString("NOT_DEFINED");
    }
  }

  /**
   * Sets the <code>value</code> for the 'CRITICAL_THRESHOLD' attribute
   * @param value value to set the 'CRITICAL_THRESHOLD'
   */
  public void setCRITICAL_THRESHOLD(String value) {
    setAttributeInternal(CRITICAL_THRESHOLD, value);
  }

  /**
   * @return the value for 'NUM_OCCURANCES' attribute
   */
  public Number getNUM_OCCURANCES() {
    return (Number) getAttributeInternal(NUM_OCCURANCES);
  }

  /**
   * Sets the <code>value</code> for the 'NUM_OCCURANCES' attribute
   * @param value value to set the 'NUM_OCCURANCES'
   */

  public void setNUM_OCCURANCES(Number value) {
    setAttributeInternal(NUM_OCCURANCES, value);
  }

  /**
   * @return the value for 'CA_SEVERITY' attribute
   */

  public Number getCA_SEVERITY() {
    return (Number) getAttributeInternal(CA_SEVERITY);
  }

  /**
   * Sets the <code>value</code> for the 'CA_SEVERITY' attribute
   * @param value value to set the 'CA_SEVERITY'
   */

  public void setCA_SEVERITY(Number value) {
    setAttributeInternal(CA_SEVERITY, value);
  }

  /**
   * @return the value for 'CRITICAL_OPERATOR' attribute
   */

  public Number getCRITICAL_OPERATOR() {
    return (Number) getAttributeInternal(CRITICAL_OPERATOR);
  }

  /**
   * Sets the <code>value</code> for the 'CRITICAL_OPERATOR' attribute
   * @param value value to set the 'CRITICAL_OPERATOR'
   */
  public void setCRITICAL_OPERATOR(Number value) {
    setAttributeInternal(CRITICAL_OPERATOR, value);
  }

  /**
   * @return the value for 'CA_SEVERITY_LABEL' attribute
   */

  public String getCA_SEVERITY_LABEL() {
    // CA_SEVERITY is mapped to a label: 1 critical only, 2 warning only, 3 both, 4 none; null or
    // any other value falls to the no-data text.
    Number caAssociated = getCA_SEVERITY();
    // Defaults to -1 so a null severity reaches the default branch instead of unboxing null.
    int caAssociatedOn = -1;
    if (caAssociated != null)
      caAssociatedOn = caAssociated.intValue();
    String caSeverityMessage = null;
    // Labels for 1 to 3 come from the template message bundle and labels for 4 and default from
    // the monitoring bundle, so both bundles must hold their keys for the session locale.
    ResourceBundle templRB =
      ResourceBundle.getBundle(TemplateMsg.class.getName(), getApplicationModule().getSession().getLocale());
    ResourceBundle mntrRB =
      ResourceBundle.getBundle(MntrResourceBundle.class.getName(), getApplicationModule().getSession().getLocale());

    switch (caAssociatedOn) {
    case 1:
      caSeverityMessage = templRB.getString("CRITICAL_ONLY");
      break;
    case 2:
      caSeverityMessage = templRB.getString("WARNING_ONLY");
      break;
    case 3:
      caSeverityMessage = templRB.getString("WARNING_AND_CRITICAL");
      break;
    case 4:
      caSeverityMessage = mntrRB.getString("THR_NONE");
      break;
    default:
      caSeverityMessage = mntrRB.getString("NO_DATA_STR");
      break;
    }

    // The stored CA_SEVERITY_LABEL value is never read; the label is always derived from
    // CA_SEVERITY.
    return caSeverityMessage;
  }

  /**
   * Sets the <code>value</code> for the 'CA_SEVERITY_LABEL' attribute
   * @param value value to set the 'CA_SEVERITY_LABEL'
   */

  public void setCA_SEVERITY_LABEL(String value) {
    setAttributeInternal(CA_SEVERITY_LABEL, value);
  }

  /**
   * @return the value for 'HAS_THRESHOLDS' attribute
   */
  public Integer getHAS_THRESHOLDS() {
    int hasThresholds = 0;
    // Tests the raw stored values, not the getters, so blank strings still count as present; the
    // result is 1 when either threshold is non-null, otherwise 0.
    if (getAttributeInternal(WARNING_THRESHOLD) != null || getAttributeInternal(CRITICAL_THRESHOLD) != null)
      hasThresholds = 1;

    // The stored HAS_THRESHOLDS value is never read here; this getter always recomputes from the
    // two threshold attributes.
    return new Integer(hasThresholds);
  }

  /**
   * Sets the <code>value</code> for the 'HAS_THRESHOLDS' attribute
   * @param value value to set the 'HAS_THRESHOLDS'
   */

  public void setHAS_THRESHOLDS(Integer value) {
    setAttributeInternal(HAS_THRESHOLDS, value);
  }

  /**
   * @return the value for 'LOCAL_COMPARISON_OPERATOR' attribute
   */

  public String getLOCAL_COMPARISON_OPERATOR() {
    String operator = null;
    // The operator string is derived only from CRITICAL_OPERATOR; WARNING_OPERATOR plays no part
    // here.
    if (getCRITICAL_OPERATOR() != null)
      operator = MonitoringSettingsUtil.getConditionOperatorString(getCRITICAL_OPERATOR().intValue());
    // Covers both a null CRITICAL_OPERATOR and a code the utility returns no string for, showing
    // NOT_APPLICABLE in either case.
    if (operator == null) {
      ResourceBundle mntrRB =
        ResourceBundle.getBundle(MntrResourceBundle.class.getName(), getApplicationModule().getSession().getLocale());
      operator = mntrRB.getString("NOT_APPLICABLE");
    }

    return operator;
  }

  /**
   * Sets the <code>value</code> for the 'LOCAL_COMPARISON_OPERATOR' attribute
   * @param value value to set the 'LOCAL_COMPARISON_OPERATOR'
   */

  public void setLOCAL_COMPARISON_OPERATOR(String value) {
    setAttributeInternal(LOCAL_COMPARISON_OPERATOR, value);
  }

  /**
   * @return the value for 'NUMERIC_CRIT_THR' attribute
   */
  public Number getNUMERIC_CRIT_THR() {
    // Parses the raw stored text, not getCRITICAL_THRESHOLD, so localized placeholders never reach
    // the parser.
    String critical = (String) getAttributeInternal(CRITICAL_THRESHOLD);
    Number crit = null;
    // Any parse failure, including null or non-numeric text such as a pattern threshold, leaves
    // the result null rather than propagating an exception.
    try {
      crit = new Number(critical);
    } catch (Exception e) {
    }
    // The stored NUMERIC_CRIT_THR value is never read; the number is always derived from
    // CRITICAL_THRESHOLD.
    return crit;
  }

  /**
   * Sets the <code>value</code> for the 'NUMERIC_CRIT_THR' attribute
   * @param value value to set the 'NUMERIC_CRIT_THR'
   */

  public void setNUMERIC_CRIT_THR(Number value) {
    setAttributeInternal(NUMERIC_CRIT_THR, value);
  }

  /**
   * @return the value for 'NUMERIC_WARN_THR' attribute
   */
  public Number getNUMERIC_WARN_THR() {
    // Parses the raw stored warning text so placeholders are never parsed; null or non-numeric
    // text yields null.
    String warning = (String) getAttributeInternal(WARNING_THRESHOLD);
    Number warn = null;
    try {
      warn = new Number(warning);
    } catch (Exception e) {
    }
    return warn;
  }

  /**
   * Sets the <code>value</code> for the 'NUMERIC_WARN_THR' attribute
   * @param value value to set the 'NUMERIC_WARN_THR'
   */

  public void setNUMERIC_WARN_THR(Number value) {
    setAttributeInternal(NUMERIC_WARN_THR, value);
  }

  /**
   * @return the value for 'APPLIED_TEMPLATE_DISPLAY_NAME' attribute
   */

  public String getAPPLIED_TEMPLATE_DISPLAY_NAME() {
    return (String) getAttributeInternal(APPLIED_TEMPLATE_DISPLAY_NAME);
  }

  /**
   * Sets the <code>value</code> for the 'APPLIED_TEMPLATE_DISPLAY_NAME' attribute
   * @param value value to set the 'APPLIED_TEMPLATE_DISPLAY_NAME'
   */

  public void setAPPLIED_TEMPLATE_DISPLAY_NAME(String value) {
    setAttributeInternal(APPLIED_TEMPLATE_DISPLAY_NAME, value);
  }

  /**
   * @return the value for 'HAS_ACTIVE_BASELINE' attribute
   */
  public Integer getHAS_ACTIVE_BASELINE() {
    return (Integer) getAttributeInternal(HAS_ACTIVE_BASELINE);
  }

  /**
   * Sets the <code>value</code> for the 'HAS_ACTIVE_BASELINE' attribute
   * @param value value to set the 'HAS_ACTIVE_BASELINE'
   */

  public void setHAS_ACTIVE_BASELINE(Integer value) {
    setAttributeInternal(HAS_ACTIVE_BASELINE, value);
  }

  /**
   * @return the value for 'COLL_NAME'
   */
  public String getCOLL_NAME() {
    return (String) getAttributeInternal(COLL_NAME);
  }

  /**
   * Sets the <code>value</code> for the 'COLL_NAME' attribute
   * @param value value to set the 'COLL_NAME'
   */

  public void setCOLL_NAME(String value) {
    setAttributeInternal(COLL_NAME, value);
  }

  /**
   * @return the value for 'APPLIED_TEMPLATE_NAME'
   */
  public String getAPPLIED_TEMPLATE_NAME() {
    return (String) getAttributeInternal(APPLIED_TEMPLATE_NAME);
  }

  /**
   * Sets the <code>value</code> for the 'APPLIED_TEMPLATE_NAME' attribute
   * @param value value to set the 'APPLIED_TEMPLATE_NAME'
   */

  public void setAPPLIED_TEMPLATE_NAME(String value) {
    setAttributeInternal(APPLIED_TEMPLATE_NAME, value);
  }

  /**
   * @return the value for 'TEMPLATE_APPLY_USER'
   */
  public String getTEMPLATE_APPLY_USER() {
    return (String) getAttributeInternal(TEMPLATE_APPLY_USER);
  }

  /**
   * Sets the <code>value</code> for the 'TEMPLATE_APPLY_USER' attribute
   * @param value value to set the 'TEMPLATE_APPLY_USER'
   */

  public void setTEMPLATE_APPLY_USER(String value) {
    setAttributeInternal(TEMPLATE_APPLY_USER, value);
  }

  /**
   * @return the value for 'SYNC_ID'
   */
  public Number getSYNC_ID() {
    return (Number) getAttributeInternal(SYNC_ID);
  }

  /**
   * Sets the <code>value</code> for the 'SYNC_ID' attribute
   * @param value value to set the 'SYNC_ID'
   */

  public void setSYNC_ID(Number value) {
    setAttributeInternal(SYNC_ID, value);
  }

  /**
   * @return the value for 'MODIFIED_DATE'
   */
  public Timestamp getMODIFIED_DATE() {
    return (Timestamp) getAttributeInternal(MODIFIED_DATE);
  }

  /**
   * Sets the <code>value</code> for the 'MODIFIED_DATE' attribute
   * @param value value to set the 'MODIFIED_DATE'
   */

  public void setMODIFIED_DATE(Timestamp value) {
    setAttributeInternal(MODIFIED_DATE, value);
  }

  /**
   * @return the value for 'SOURCE_TYPE'
   */
  public Number getSOURCE_TYPE() {
    return (Number) getAttributeInternal(SOURCE_TYPE);
  }

  /**
   * Sets the <code>value</code> for the 'SOURCE_TYPE' attribute
   * @param value value to set the 'SOURCE_TYPE'
   */

  public void setSOURCE_TYPE(Number value) {
    setAttributeInternal(SOURCE_TYPE, value);
  }

  /**
   * @return the value for 'SOURCE_NAME'
   */
  public String getSOURCE_NAME() {
    return (String) getAttributeInternal(SOURCE_NAME);
  }

  /**
   * Sets the <code>value</code> for the 'SOURCE_NAME' attribute
   * @param value value to set the 'SOURCE_NAME'
   */

  public void setSOURCE_NAME(String value) {
    setAttributeInternal(SOURCE_NAME, value);
  }

  /**
   * @return the value for 'WARNING_OPERATOR'
   */
  public Number getWARNING_OPERATOR() {
    return (Number) getAttributeInternal(WARNING_OPERATOR);
  }

  /**
   * Sets the <code>value</code> for the 'WARNING_OPERATOR' attribute
   * @param value value to set the 'WARNING_OPERATOR'
   */
  public void setWARNING_OPERATOR(Number value) {
    setAttributeInternal(WARNING_OPERATOR, value);
  }

  /**
   * Reads attributes covered by AttributesEnum through their typed getters.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes from firstIndex up to but not including count are served by the enum; with
    // firstIndex 0 and 20 constants that is 0 through 19, anything else goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into the enum ordinal, so the enum order
      // must match the attribute order of the view definition.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Writes attributes covered by AttributesEnum through their typed setters.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Same index range as the getter dispatch; values inside it are written through the typed
    // setter, which casts and fails with ClassCastException on a mismatched type.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The return stops the superclass from writing the same attribute a second time.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Maps each attribute index to its getter and setter.
   */
  public static enum AttributesEnum {
    /**
     * Constants are declared in attribute index order; their ordinal is the attribute position and
     * must not be reordered independently of the view definition.
     */
    WARNING_THRESHOLD {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getWARNING_THRESHOLD();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setWARNING_THRESHOLD((String) value);
      }
    },
    CRITICAL_THRESHOLD {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getCRITICAL_THRESHOLD();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setCRITICAL_THRESHOLD((String) value);
      }
    },
    NUM_OCCURANCES {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getNUM_OCCURANCES();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setNUM_OCCURANCES((Number) value);
      }
    },
    CA_SEVERITY {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getCA_SEVERITY();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setCA_SEVERITY((Number) value);
      }
    },
    WARNING_OPERATOR {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getWARNING_OPERATOR();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setWARNING_OPERATOR((Number) value);
      }
    },
    CRITICAL_OPERATOR {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getCRITICAL_OPERATOR();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setCRITICAL_OPERATOR((Number) value);
      }
    },
    SOURCE_TYPE {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getSOURCE_TYPE();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setSOURCE_TYPE((Number) value);
      }
    },
    SOURCE_NAME {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getSOURCE_NAME();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setSOURCE_NAME((String) value);
      }
    },
    MODIFIED_DATE {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getMODIFIED_DATE();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setMODIFIED_DATE((Timestamp) value);
      }
    },
    APPLIED_TEMPLATE_NAME {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getAPPLIED_TEMPLATE_NAME();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setAPPLIED_TEMPLATE_NAME((String) value);
      }
    },
    TEMPLATE_APPLY_USER {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getTEMPLATE_APPLY_USER();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setTEMPLATE_APPLY_USER((String) value);
      }
    },
    SYNC_ID {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getSYNC_ID();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setSYNC_ID((Number) value);
      }
    },
    COLL_NAME {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getCOLL_NAME();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setCOLL_NAME((String) value);
      }
    },
    CA_SEVERITY_LABEL {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getCA_SEVERITY_LABEL();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setCA_SEVERITY_LABEL((String) value);
      }
    },

    HAS_THRESHOLDS {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getHAS_THRESHOLDS();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setHAS_THRESHOLDS((Integer) value);
      }
    },
    LOCAL_COMPARISON_OPERATOR {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getLOCAL_COMPARISON_OPERATOR();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setLOCAL_COMPARISON_OPERATOR((String) value);
      }
    },
    NUMERIC_CRIT_THR {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getNUMERIC_CRIT_THR();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setNUMERIC_CRIT_THR((Number) value);
      }
    },
    NUMERIC_WARN_THR {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getNUMERIC_WARN_THR();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setNUMERIC_WARN_THR((Number) value);
      }
    },
    APPLIED_TEMPLATE_DISPLAY_NAME {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getAPPLIED_TEMPLATE_DISPLAY_NAME();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setAPPLIED_TEMPLATE_DISPLAY_NAME((String) value);
      }
    },

    HAS_ACTIVE_BASELINE {
      public Object get(TargetMetricThresholdsVORowImpl obj) {
        return obj.getHAS_ACTIVE_BASELINE();
      }

      public void put(TargetMetricThresholdsVORowImpl obj, Object value) {
        obj.setHAS_ACTIVE_BASELINE((Integer) value);
      }
    };

    public abstract Object get(TargetMetricThresholdsVORowImpl object);

    public abstract void put(TargetMetricThresholdsVORowImpl object, Object value);

    /**
     * With firstIndex 0, the index equals the ordinal, for example HAS_ACTIVE_BASELINE at ordinal
     * 19 gives index 19.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return TargetMetricThresholdsVORowImpl.AttributesEnum.firstIndex;
    }

    /**
     * One past the last handled index: firstIndex plus the number of constants, 0 + 20 = 20.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Caches the values() array so repeated dispatch avoids cloning it; callers share this array
     * and must not modify it.
     */
    public static AttributesEnum[] staticValues() {
      // The lazy fill is unsynchronized; concurrent first calls may each build an array, which is
      // harmless because the contents are identical.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;

    /**
     * Offset of the first enum-backed attribute in the row; the index arithmetic above assumes
     * these attributes start at position 0.
     */
    private static int firstIndex = 0;
  };
}
