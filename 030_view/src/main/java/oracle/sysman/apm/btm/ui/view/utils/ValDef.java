/*
 * Describes one displayed metric value: its key name, its kind (string, integer or series), the
 * instrument it reads from, the interval count and size used to fetch it, and the parsed value
 * itself. ValDefHelper keeps template instances in a map, clones them for each row and fills each
 * clone through its getValue parser, which may also attach baseline, warning and failure
 * sub-values. Series values are arrays of Map.Entry pairs from position index to Integer, and
 * hasNoValue, getMin and getMax read them back in that form.
 */
package oracle.sysman.apm.btm.ui.view.utils;

import java.util.Map;

import oracle.sysman.apm.btm.ui.view.beans.BtmTransactionStatusRegion;

public class ValDef { 
  /**
   * Type tags are compared with == throughout, so only these constant instances select integer,
   * string or series handling.
   */
  public static final String STRING_TYPE = "STRING_TYPE";
  public static final String INT_TYPE = "INT_TYPE";
  public static final String SERIES_TYPE = "SERIES_TYPE";
  
  /* instrument ids */
  public static final String COMPLIANCE_INSTRUMENT = "#Compliance";
  public static final String COMPLIANCE_HEALTH_INSTRUMENT = "#ComplianceHealth";
  public static final String ENF_FAILURE_COUNT = "#EnfFailureCount";
  public static final String ENF_WARNING_COUNT = "#EnfWarningCount";
  public static final String MANAGEMENT_MASK = "#ManagementMask";
  public static final String UPTIME_INSTRUMENT = "#Uptime";
  public static final String STARTED_TXN_COUNT_INSTRUMENT = "#StTxCount";
  public static final String COMPLETED_TXN_COUNT_INSTRUMENT = "#CpTxCount";
  public static final String AVG_RESP_TIME_INSTRUMENT = "#AvgRespTime";
  public static final String CONDITION_COUNT_INTRUMENT = "#ConditionCount";
  public static final String MAX_RESP_TIME_INSTRUMENT = "#MaxRespTime";
  public static final String UPTIME_ICON_INSTRUMENT = "#UptimeIcon";
  public static final String ENV_VIOLATION_COUNT_INSTRUMENT = "#EnfViolationCount";
  public static final String THROUGHPUT_INSTRUMENT = "#Throughput";
  public static final String FAULTS_INSTRUMENT = "#Faults";
  public static final String TRANSACTION_INSTANCE_ID = "#TransactionInstanceId";
  public static final String TRANSACTION_CAPTURE_TIME = "#TransactionCaptureTime";
  public static final String TRANSACTION_RESPONSE_TIME = "#TransactionResponseTime";
  public static final String TRANSACTION_PROPERTY_VALUES = "#TransactionPropertyValues";
  
  /* names for value data */
   public static String name = "name";
   /**
    * Keys under which ValDefHelper stores templates and under which each row map holds its cloned
    * values; these fields are not final, so reassigning one changes the key used from then on.
    */
   public static String id = "id";
   public static String url = "url";
   public static String operationType = "operationType";
   public static String complianceNow = "complianceNow";
   public static String complianceHistorical = "complianceHistorical";
   public static String complianceHistorical_series = 
       "complianceHistorical_series";
   public static String startedTxnCount = "stTxCount";
   public static String startedTxnCount_series = "stTxCount_series";
   public static String completedTxnCount = "cpTxCount";
   public static String completedTxnCount_series = "cpTxCount_series";
   public static String avgRespTime = "avgRespTime";
   public static String avgRespTime_series = "avgRespTime_series";
   public static String conditionCount = "conditionCount";
   public static String maxRespTime = "maxRespTime";
   public static String maxRespTime_series = "maxRespTime_series";
   public static String uptimeIcon = "uptimeIcon";
   public static String enfViolationCount = "enfViolationCount";
   public static String enfViolationCount_series =
       "enfViolationCount_series";
   public static String throughput = "throughput";
   public static String throughput_series = "throughput_series";
   public static String faults = "faults";
   public static String faults_series = "faults_series";
   public static String transactionInstanceId = "transactionInstanceId";
   public static String transactionCaptureTime = "transactionCaptureTime";
   public static String transactionResponseTime = "transactionResponseTime";
   public static String transactionPropertyValues = "transactionPropertyValues";
   public static String timeStamp = "timpeStamp";

  public static final String BASELINE_POSTFIX = "Baseline";
  public static final String FAILURE_POSTFIX = "Failure";
  public static final String WARNING_POSTFIX = "Warning"; 
  
  // default intervals
  public static int default_intervalCount = 1; // trending count
  public static int default_intervalCountSeries = 24;
  /**
   * One day in seconds (24 * 60 * 60 = 86400), the default for single integer values and the
   * look-back that ValDefHelper puts in its drill-down URLs.
   */
  public static int default_intervalSize = 24 * 60 * 60;
  /**
   * Computed once at class load: 86400 / 24 = 3600 seconds, one hour per series point; changing
   * default_intervalCountSeries later does not recompute it.
   */
  public static int default_intervalSizeSeries = (24 * 60 * 60)/default_intervalCountSeries; 
  
  private String valName = null;
  private String instrument = null;
  private String type = null;
  private Object value = null;
  /**
   * Number of intervals fetched: 1 for integer values and 24 for series under the shorter
   * constructors.
   */
  private int intervalCount;
  private int intervalSize; // in seconds
  /**
   * Optional sub-values set while parsing: the baseline comes from a series' leading "x:baseline"
   * item, and warning and failure come from a packed compliance count.
   */
  private ValDef baseline = null;
  private ValDef failure = null;
  private ValDef warning = null;
  /**
   * Label or message key shown first in the spark chart tooltip; the three-argument constructor
   * leaves it empty.
   */
  private String toolTipInstrumentName = "";
  private ValDef valueValDef = null; // used when value is another ValDef

  /**
   * Set only through setUndefinedValue and independent of hasNoValue, which inspects the value
   * itself.
   */
  private boolean undefinedValue = false;

  public ValDef(String valName, String type, String instrument) {
    this(valName, type, instrument, "", null);
  }

  public ValDef(String valName, String type, String instrument,
                String toolTipInstrumentName) {
    this(valName, type, instrument, toolTipInstrumentName, null);
  }

  public ValDef(String valName, String type, String instrument,
                String toolTipInstrumentName, ValDef valueValDef) {
    // Picks interval defaults from the type: INT_TYPE gets 1 interval of 86400 seconds, and any
    // other type gets 24 intervals of 3600 seconds. The value starts as null until a parser or
    // setValue fills it.
    this(valName, type, instrument, null, type == INT_TYPE ? 
                                          default_intervalCount : default_intervalCountSeries,
                                         
                                          type == INT_TYPE ? 
                                          default_intervalSize : default_intervalSizeSeries,
                                          
                     toolTipInstrumentName, valueValDef);
  }

  /**
   * Stores every argument as given, with no checks; ValDefHelper calls it with zero intervals and
   * an empty instrument for baseline, warning and failure sub-values.
   */
  public ValDef(String valName, String type, String instrument, Object value,
                int intervalCount, int intervalSize, String toolTipInstrumentName,
                ValDef valueValDef
                ) {    this.valName = valName;
    this.type = type;
    this.instrument = instrument;
    this.value = value;
    this.intervalCount = intervalCount;
    this.intervalSize = intervalSize;
    this.toolTipInstrumentName = toolTipInstrumentName;
    this.valueValDef = valueValDef;
  }

  @Override
  public ValDef clone() {
    // Passes the current value object itself, so a series array is shared between the original and
    // the copy.
    return cloneWithValue(this.getValue());    
  }

  
  public ValDef cloneWithValue(Object value) {
    // Copies the name, type, instrument, intervals, tooltip name and the valueValDef reference
    // only; baseline, failure, warning and the undefined flag stay unset on the copy.
    return new ValDef(getValName(), getType(), getInstrument(), value, this.getIntervalCount(), 
                      this.getIntervalSize(), getToolTipInstrumentName(), getValueValDef()
                     );
  }
  
  public void setValName(String name) {
    this.valName = name;
  }

  public String getValName() {
    return valName;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  public void setValue(Object value ) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  /**
   * Numbers are formatted by BtmTransactionStatusRegion.RegionHelper with true as the second
   * argument; anything else, including series arrays and null, is returned unchanged.
   */
  public Object getDisplayValue() {
    Object retValue = getValue();
    if (getValue() instanceof Number) {
      retValue = 
          BtmTransactionStatusRegion.RegionHelper.toStringForDisplay((Number)getValue(),
                                                                     true);
    }
    
    return retValue;
  }
  
  public void setIntervalCount(int intervalCount) {
    this.intervalCount = intervalCount;
  }

  public int getIntervalCount() {
    return intervalCount;
  }

  public void setIntervalSize(int intervalSize) {
    this.intervalSize = intervalSize;
  }

  public int getIntervalSize() {
    return intervalSize;
  }

  public void setInstrument(String instrument) {
    this.instrument = instrument;
  }

  public String getInstrument() {
    return instrument;
  }
  
  public void setBaseline(ValDef baseline) {
      this.baseline = baseline;
  }
  
  public ValDef getBaseline() {
      return baseline;
  }
  
  public boolean hasUndefinedValue() {
      return undefinedValue;
  }

  /**
   * True for a null value or, for a series, an empty entry array, such as the one the parser
   * builds when the text has no comma or no ']'. A series whose entries are all null still counts
   * as having a value.
   */
  public boolean hasNoValue() {
      if (value == null) return true;
      
      if (getType() == SERIES_TYPE) {
          Object[] objectAry = (Object[])getValue();
          return objectAry.length == 0;
      }
      
      return false;
  }
  
  public void setUndefinedValue(boolean newValue) {
      undefinedValue = newValue;
  }  
  
  /**
   * Scans series entries in index order, skipping nulls; non-series types and series with every
   * entry null give null. For entries 0→3, 1→null, 2→7 the result is 7.
   */
  public Integer getMax() {
    Integer max = null;

    if (getType() == SERIES_TYPE) {
      Object[] values = (Object[])getValue();
      for (Object value : values) {
        // Entries parsed from 'U' hold null. Those entries are skipped.
        Integer val = (Integer)((Map.Entry)value).getValue();
        if (val == null) continue;
        if (max == null) {
          max = val;
        } else {
          max = max >= val ? max : val;
        }
      }
    } 
    return max;
  }

  /**
   * Mirrors getMax: for the same entries 0→3, 1→null, 2→7 the result is 3.
   */
  public Integer getMin() {
    Integer min = null;

    if (getType() == SERIES_TYPE) {
      Object[] values = (Object[])getValue();
      for (Object value : values) {
        Integer val = (Integer)((Map.Entry)value).getValue();
        if (val == null) continue;
        if (min == null) {
          min = val;
        } else {
          min = min <= val ? min : val;
        }
      }
    } 
    return min;
  }

  /**
   * Delegates to ValDefHelper.getSparkChartToolTip, which reads valueValDef's value, so
   * valueValDef must be set first.
   */
  public String getToolTipString() {
    return ValDefHelper.getSparkChartToolTip(this);
  }

  public String getToolTipInstrumentName() {
    return toolTipInstrumentName;
  }

  public ValDef getValueValDef() {
    return valueValDef;
  }

  public void setValueValDef(ValDef valueValDef) {
    this.valueValDef = valueValDef;
  }
  
  public void setFailure(ValDef failure) {
      this.failure = failure;
  }

  public ValDef getFailure() {
      return failure;
  }
  
  public void setWarning(ValDef warning) {
      this.warning = warning;
  }

  public ValDef getWarning() {
      return warning;
  }  

}
