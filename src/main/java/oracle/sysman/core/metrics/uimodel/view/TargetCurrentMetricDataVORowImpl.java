/*
 * Row class for the current-metric-data view, holding eight string attributes from the metric
 * column name through the target type, each with typed accessors. The nested AttributesEnum maps
 * each attribute index to its getter and setter. The overridden invoke-accessor methods use that
 * enum so generic access by index runs through the same typed methods. Two getters change the
 * stored value on the way out: the column label is localized through MetricUtil, and the threshold
 * status code is turned into localized text.
 */
package oracle.sysman.core.metrics.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class TargetCurrentMetricDataVORowImpl extends EMViewRowImpl {

  /**
   * Each constant's index is firstIndex plus its ordinal, and firstIndex is 0. So
   * METRIC_COLUMN_NAME is 0, WARNING_THRESHOLD is 3 and targetType is 7. Reordering or inserting
   * constants shifts every later index and the int constants below.
   */
  public enum AttributesEnum {
    METRIC_COLUMN_NAME {
        public Object get(TargetCurrentMetricDataVORowImpl obj) {return obj.getMETRIC_COLUMN_NAME();}
        public void put(TargetCurrentMetricDataVORowImpl obj, Object value) { obj.setMETRIC_COLUMN_NAME((String)value);}
    }
    ,
    METRIC_COLUMN_LABEL {
        public Object get(TargetCurrentMetricDataVORowImpl obj) {return obj.getMETRIC_COLUMN_LABEL();}
        public void put(TargetCurrentMetricDataVORowImpl obj, Object value) { obj.setMETRIC_COLUMN_LABEL((String)value);}
    }
    ,
    METRIC_COLUMN_LABEL_NLSID {
        public Object get(TargetCurrentMetricDataVORowImpl obj) {return obj.getMETRIC_COLUMN_LABEL_NLSID();}
        public void put(TargetCurrentMetricDataVORowImpl obj, Object value) { obj.setMETRIC_COLUMN_LABEL_NLSID((String)value);}
    }
    ,
    WARNING_THRESHOLD {
        public Object get(TargetCurrentMetricDataVORowImpl obj) {return obj.getWARNING_THRESHOLD();}
        public void put(TargetCurrentMetricDataVORowImpl obj, Object value) { obj.setWARNING_THRESHOLD((String)value);}
    }
    ,
    CRITICAL_THRESHOLD {
        public Object get(TargetCurrentMetricDataVORowImpl obj) {return obj.getCRITICAL_THRESHOLD();}
        public void put(TargetCurrentMetricDataVORowImpl obj, Object value) { obj.setCRITICAL_THRESHOLD((String)value);}
    }
    ,
    CURRENT_VALUE {
        public Object get(TargetCurrentMetricDataVORowImpl obj) {return obj.getCURRENT_VALUE();}
        public void put(TargetCurrentMetricDataVORowImpl obj, Object value) { obj.setCURRENT_VALUE((String)value);}
    }
    ,
    THRESHOLD_STATUS {
        public Object get(TargetCurrentMetricDataVORowImpl obj) {return obj.getTHRESHOLD_STATUS();}
        public void put(TargetCurrentMetricDataVORowImpl obj, Object value) { obj.setTHRESHOLD_STATUS((String)value);}
    }
    ,
    targetType {
        public Object get(TargetCurrentMetricDataVORowImpl obj) {return obj.gettargetType();}
        public void put(TargetCurrentMetricDataVORowImpl obj, Object value) { obj.settargetType((String)value);}
    }
    ;
    public abstract Object get(TargetCurrentMetricDataVORowImpl object);

    public abstract void put(TargetCurrentMetricDataVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * Returns one past the last index: 0 plus 8 constants gives 8, the exclusive upper bound used
     * by the invoke-accessor range checks.
     */
    public static int count() {
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues())
                                        .length);
    }

    /**
     * Caches the values() array on first use, so later lookups skip the copy that values() makes
     * on every call.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * Resolved once when the class loads, so these hold 0 through 7 in enum declaration order.
   */
  public static final int METRIC_COLUMN_NAME = AttributesEnum.METRIC_COLUMN_NAME.index();
  public static final int METRIC_COLUMN_LABEL = AttributesEnum.METRIC_COLUMN_LABEL.index();
  public static final int METRIC_COLUMN_LABEL_NLSID = AttributesEnum.METRIC_COLUMN_LABEL_NLSID.index();
  public static final int WARNING_THRESHOLD = AttributesEnum.WARNING_THRESHOLD.index();
  public static final int CRITICAL_THRESHOLD = AttributesEnum.CRITICAL_THRESHOLD.index();
  public static final int CURRENT_VALUE = AttributesEnum.CURRENT_VALUE.index();
  public static final int THRESHOLD_STATUS = AttributesEnum.THRESHOLD_STATUS.index();
  public static final int TARGETTYPE = AttributesEnum.targetType.index();
  /**
   * This is the default constructor.
   */
  public TargetCurrentMetricDataVORowImpl() {
  }



  public String getMETRIC_COLUMN_NAME() {
    return (String)getAttributeInternal(METRIC_COLUMN_NAME);
  }

  public void setMETRIC_COLUMN_NAME(String value) {
    setAttributeInternal(METRIC_COLUMN_NAME, value);
  }

  /**
   * Returns a label built from the target type, column name, NLS id and stored raw label rather
   * than the raw label alone. The row must already hold targetType, METRIC_COLUMN_NAME and the NLS
   * id for the lookup to use them.
   */
  public String getMETRIC_COLUMN_LABEL() {
	  return MetricUtil.getLocalizedMetricLabel(gettargetType(), getMETRIC_COLUMN_NAME(),
              getMETRIC_COLUMN_LABEL_NLSID(), (String)getAttributeInternal(METRIC_COLUMN_LABEL));
  }
  

  public void setMETRIC_COLUMN_LABEL(String value) {
    setAttributeInternal(METRIC_COLUMN_LABEL, value);
  }

  public String getMETRIC_COLUMN_LABEL_NLSID() {
    return (String)getAttributeInternal(METRIC_COLUMN_LABEL_NLSID);
  }

  public void setMETRIC_COLUMN_LABEL_NLSID(String value) {
    setAttributeInternal(METRIC_COLUMN_LABEL_NLSID, value);
  }

  public String getWARNING_THRESHOLD() {
    return (String)getAttributeInternal(WARNING_THRESHOLD);
  }

  public void setWARNING_THRESHOLD(String value) {
    setAttributeInternal(WARNING_THRESHOLD, value);
  }

  public String getCRITICAL_THRESHOLD() {
    return (String)getAttributeInternal(CRITICAL_THRESHOLD);
  }

  public void setCRITICAL_THRESHOLD(String value) {
    setAttributeInternal(CRITICAL_THRESHOLD, value);
  }

  public String getCURRENT_VALUE() {
    return (String)getAttributeInternal(CURRENT_VALUE);
  }

  public void setCURRENT_VALUE(String value) {
    setAttributeInternal(CURRENT_VALUE, value);
  }

  /**
   * The stored value is a code set by the view ("SET", "NOTSET" or "NA"), and callers get
   * localized text from the named resource bundle instead of the code. "SET" maps to THR_SET and
   * "NOTSET" to THR_NOT_SET. Anything else, including null, maps to THR_NA.
   */
  public String getTHRESHOLD_STATUS() {
    String status =  (String)getAttributeInternal(THRESHOLD_STATUS);
    if ("NOTSET".equals(status)) {
	    return MetricUtil.getLocalizedLabel("THR_NOT_SET", "oracle.sysman.resources.MntrResourceBundle", null, "Not Set def");
    } else if ("SET".equals(status)) {
    	return MetricUtil.getLocalizedLabel("THR_SET", "oracle.sysman.resources.MntrResourceBundle", null, "Set def");
    } else return MetricUtil.getLocalizedLabel("THR_NA", "oracle.sysman.resources.MntrResourceBundle", null, "Not APP def");
  }

  public void setTHRESHOLD_STATUS(String value) {
    setAttributeInternal(THRESHOLD_STATUS, value);
  }

  public String gettargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * 
   * @param value value to set the  targetType
   */
  public void settargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }



  /**
   * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 7 dispatch through the enum; for example, index 5 picks CURRENT_VALUE and calls
    // getCURRENT_VALUE. This means label and status reads come back localized here as well. Other
    // indexes go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
        return AttributesEnum.staticValues()[index -
                                        AttributesEnum.firstIndex()].get(this);
    }

    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // An in-range write goes to the typed setter and returns early, so the superclass does not
    // handle it too. Each setter casts the value to String, so a non-String value raises
    // ClassCastException.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this,
                                                                      value);

      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }



}
