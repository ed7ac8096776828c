package oracle.sysman.e2e.ad4j.model.filter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This enum represents the field metadata which can be used to supply additional
 * information regarding the field.<br>
 * Following metadata are supported:
 * <ol>
 * <li>isIndexed : flag to indicate if tablecolumn of the field has an index</li>
 * <li>isSortable : flag to indicate whether sorting can be allowed based on this field or not</li>
 * <li>isAggregationSupported : flag to indicate if the field should be part of Summarization along with JVMs</li>
 * <li>getSupportedOperators() : List of operators applicable on this field</li>
 * </ol>
 * By Default, <br>
 * IsIndexed = true 
 * IsSortable = true 
 * isAggregationSupported = true 
 * supportedOperators = operators applicable on string
 */
public enum FieldMetadata {
  
  /**
   * Constants without arguments get the default metadata: indexed, sortable, aggregation
   * supported, string operators.
   */
  NONE,
  SET(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */false,
      Operator.OPERATORS_APPLICABLE_ON_SET),
  REQUEST_NAME, ECID,
  USER,
  SESSION_ID,
  APPLICATION,
  JVM_ID(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_SEQUENCE_GENERATED_KEY),
  JVM_TARGET_NAME,
  JVM_ASSOCIATED_TARGET_NAME,
  EXTERNAL_RESOURCE,
  DBNAME,
  SCHEMANAME,
  SQL_ID(/* isIndexed */true,
      /* isSortable */false,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_HASH), // since sortable=false, we will not allow sorting by this field...
  SQL_STATEMENT,
  HOST_PORT_SID_SERVICE,
  DB_WAIT_STATE,
  DB_MODULE,
  DB_ACTION, 
  PACKAGE,
  CLASS,
  EL_EXP,
  METHOD_NAME,
  LOCK(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */false,
      Operator.OPERATORS_APPLICABLE_ON_COMPLEX_HASH),
  LOCK_HELD(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */false,
      Operator.OPERATORS_APPLICABLE_ON_COMPLEX_HASH),
  LOCK_WAITING(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */false,
      Operator.OPERATORS_APPLICABLE_ON_COMPLEX_HASH),
  IO_FILE_NAME,
  THREAD_NAME (/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */false,
      Operator.OPERATORS_APPLICABLE_ON_STRING),
  STATE(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_ENUM),
  IS_STUCK(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_BOOLEAN),
  IS_BOTTLENECK(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_BOOLEAN),
  BLOCKED_COUNT(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER,
      /* isCumulativeForSummaryLevelZero */true),
  BLOCKED_TIME(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER,
      /* isCumulativeForSummaryLevelZero */true),
  WAIT_COUNT(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER,
      /* isCumulativeForSummaryLevelZero */true),
  WAIT_TIME(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER,
      /* isCumulativeForSummaryLevelZero */true),
  R_CHAR(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER,
      /* isCumulativeForSummaryLevelZero */true),
  W_CHAR(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER,
      /* isCumulativeForSummaryLevelZero */true),
  WORK_MANAGER,
  RESPONSE_TIME(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER),
  DURATION(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER, /* isCumulativeForSummaryLevelZero */false,
      /* fieldValueMultiplicationFactor */1000000), // duration is given in ms, so it is multiplied by 10^6 
  CPU_TIME(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER, /* isCumulativeForSummaryLevelZero */false,
      /* fieldValueMultiplicationFactor */1000*1000*1000), // cpuTime is given in s, so it is multiplied by 10^9 
  ALLOCATED_MEMORY(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER, /* isCumulativeForSummaryLevelZero */false,
      /* fieldValueMultiplicationFactor */1024*1024), // memory is given in MB, so it is multiplied by 2^20
  SQL_ELAPSED_DURATION(/* isIndexed */true,
      /* isSortable */true,
      /* isAggregationSupported */true,
      Operator.OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER),;
  
  
  /**
   * DefaultFieldConverter which is to be used in conversion of this field to SQL. Not using this for now.
   */
  private FieldSQLCriteriaConverter defaultFieldLevelConverter;
    
  /**
   * Multiplication factor used while converting the user chosen filter values
   * to filter values before firing query.
   */
  private long fieldValueMultiplicationFactor = 1;


  /********************
   * STATIC
   *****************************/
  /**
   * Map of field to TR_THREAD_SAMPLES table column names to be used in Constraint ( SQLCriteriaConverter ) creation
   */
  private static Map<String,String> mapToJamThreadSamplesCol = new HashMap<String, String>();
  private static Map<String,String> mapToUIBundleKey = new HashMap<String, String>();
  /**
   * These public maps refer to the same instance as the column map, so writes through any of them
   * change all of them.
   */
  public static Map mapToJamThreadPollInc1Col;
  public static Map mapToJamThreadPollInc2Col;
  public static Map mapToJamTraceSumCol;

  /**
   * Enums ignore serialVersionUID; their serialized form is the constant name.
   */
  private static final long serialVersionUID = 1L;
  
  public static Map<String, String> getFieldToColumnNameMap(){return mapToJamThreadSamplesCol;}

  public static Map<String, String> getFieldToUIBundleKeyMap() {
    return mapToUIBundleKey;
  }


  /******************************* STATIC INITIALIZATION *******************************/
  static{
    /*
     * by default all fields are mapped to the TR_THREAD_SAMPLES column of the same name;
     * fields whose column name differs are overridden below.
     */
    for(FieldMetadata fmd : values()){
     // Must run before the overrides below, which replace entries for fields whose column name
     // differs.
     mapToJamThreadSamplesCol.put(fmd.toString(),fmd.toString());
    }
    // Copied before the column overrides, so UI keys keep the plain field names.
    mapToUIBundleKey.putAll(mapToJamThreadSamplesCol);
    
    // EL_EXP shares the method_name column with METHOD_NAME.
    mapToJamThreadSamplesCol.put(EL_EXP.toString(),"method_name");
    mapToJamThreadSamplesCol.put(USER.toString(),"user_id");
    mapToJamThreadSamplesCol.put(APPLICATION.toString(),"app_name");
    mapToJamThreadSamplesCol.put(EXTERNAL_RESOURCE.toString(),"request_name");
    mapToJamThreadSamplesCol.put(IS_BOTTLENECK.toString(),"is_hoger");

    // Only the UI key changes here; the column for DURATION stays the field name.
    mapToUIBundleKey.put(DURATION.toString(),"ECID_DURATION_MILLIS");

    // UIBundleKey for state values
    mapToUIBundleKey.put("DB Wait", "STATE_DB");
    // Entries are keyed by state display values, not field names, so this map mixes both kinds of
    // key.
    mapToUIBundleKey.put("IO Wait", "STATE_IO");
    mapToUIBundleKey.put("Network Wait", "STATE_NET");
    mapToUIBundleKey.put("RMI Wait", "STATE_RMI");
    mapToUIBundleKey.put("Lock", "STATE_LOCK");
    mapToUIBundleKey.put("Runnable", "STATE_CPU");
    // Two display values map to the same bundle key.
    mapToUIBundleKey.put("CPU", "STATE_CPU");
    
    //for later use, unused now
    mapToJamThreadPollInc1Col = mapToJamThreadSamplesCol;
    mapToJamThreadPollInc2Col = mapToJamThreadSamplesCol;
    mapToJamTraceSumCol = mapToJamThreadSamplesCol;
  }
  

  private final boolean indexed;
  private final boolean sortable;
  private final boolean aggregationSupported;
  /**
   * Not final, but no code here reassigns it after construction.
   */
  private List<Operator> supportedOperators;
  private final boolean cumulativeForSummaryLevelZero;
  
  FieldMetadata() {
    this.indexed = true;
    this.sortable = true;
    this.aggregationSupported = true;
    this.supportedOperators = Operator.OPERATORS_APPLICABLE_ON_STRING;
    this.cumulativeForSummaryLevelZero = false;
  }
  

  /**
   * The third argument is stored as aggregationSupported.
   */
  FieldMetadata(boolean isIndexed, boolean isSortable, boolean supportsJvmPool,
      List<Operator> supportedOperatorList) {
    this.indexed = isIndexed;
    this.sortable = isSortable;
    this.aggregationSupported = supportsJvmPool;
    this.supportedOperators = supportedOperatorList;
    this.cumulativeForSummaryLevelZero = false;
  }
  
  FieldMetadata(boolean isIndexed, boolean isSortable, boolean supportsJvmPool,
      List<Operator> supportedOperatorList, boolean isCumulativeForSummaryLevelZero) {
    this.indexed = isIndexed;
    this.sortable = isSortable;
    this.aggregationSupported = supportsJvmPool;
    this.supportedOperators = supportedOperatorList;
    this.cumulativeForSummaryLevelZero = isCumulativeForSummaryLevelZero;
  }
  
  /**
   * Chained so the factor overrides the default of 1 set at declaration.
   */
  FieldMetadata(boolean isIndexed, boolean isSortable, boolean supportsJvmPool,
      List<Operator> supportedOperatorList, boolean isCumulativeForSummaryLevelZero,
      long fieldValueMultiplicationFactor) {
    this(isIndexed, isSortable, supportsJvmPool, supportedOperatorList, isCumulativeForSummaryLevelZero);
    this.fieldValueMultiplicationFactor = fieldValueMultiplicationFactor;
  }
  
  public boolean isIndexed() {
    return indexed;
  }

  public boolean isSortable() {
    return sortable;
  }

  public boolean isAggregationSupported() {
    return aggregationSupported;
  }

  public List<Operator> getSupportedOperators() {
    return supportedOperators;
  }
  
  public boolean isCumulativeForSummaryLevelZero() {
    return this.cumulativeForSummaryLevelZero;
  }

  /**
   * Compares list identity, not contents, so this holds only for fields built with that exact
   * shared list.
   */
  public boolean isBooleanField(){
    return getSupportedOperators() == Operator.OPERATORS_APPLICABLE_ON_BOOLEAN;    
  }
  
  public boolean isSequenceGeneratedKeyField(){
    return getSupportedOperators() == Operator.OPERATORS_APPLICABLE_ON_SEQUENCE_GENERATED_KEY;
  }
  
  public boolean isLongNumberField(){
    return getSupportedOperators() == Operator.OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER;
  }
  
  public boolean isEnumField(){
    return getSupportedOperators() == Operator.OPERATORS_APPLICABLE_ON_ENUM;
  }
  
  public long getFieldValueMultiplicationFactor(){
    return fieldValueMultiplicationFactor;
  }
  
  /**
   * Never assigned in this enum, so this returns null.
   */
  public FieldSQLCriteriaConverter getDefaultFieldLevelConverter(){
    return defaultFieldLevelConverter;
  }

}
