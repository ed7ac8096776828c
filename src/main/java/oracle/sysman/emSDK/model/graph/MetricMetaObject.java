package oracle.sysman.emSDK.model.graph;

import oracle.sql.RAW;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * Metadata describing one metric column of a target for charting: names, labels, GUIDs, thresholds
 * and flags. It is a plain holder, and nothing here checks or loads the values.
 */
public class MetricMetaObject {
  private String m_targetName;
  private String m_targetDisplayName;
  /**
   * The component strings default to the empty string rather than null.
   */
  private String m_targetComponentName = "";
  private String m_targetType;
  private String m_targetComponentType = "";
  private String m_metricComponentType = "";
  private String m_metricName;
  private String m_metricColumn;
  private RAW m_targetGuid;
  private RAW m_metricGuid;
  private String m_timezone;
  private String m_metricLabelNLSid;
  private String m_metricLabel;
  private String m_columnLabelNLSid;
  private String m_columnLabel;
  private String m_unitNLSid;

  /**
   * Thresholds are kept as Number so the Float and Double setters share one field. The last setter
   * called wins, and each getter converts the value, returning null when it is unset.
   */
  private Number m_warningThreshold;
  private Number m_criticalThreshold;
  private ChartDataSource.ThresholdOperator m_warningOperator;
  private ChartDataSource.ThresholdOperator m_criticalOperator;
  private String[] keyColumns;  // strings that map to one or more key column values in the metric chart.
  /**
   * Defaults are one occurrence, target up and not transposed; the two int fields start at 0.
   */
  private int m_numOccurances = 1; // default.
  /**
   * Only the caller sets this flag; no method here reads it to change behaviour.
   */
  private boolean m_initialized; // flag to indicate everything is loaded
  private boolean m_targetIsUp = true; // default to true--this determines whether or not the graph should query the metric data when the target is not up.
  private boolean m_isTransposed = false;
  private int m_hasPull = 0;
  private int m_isRepository = 0;
  public void setHasPull(int hasPull) {
    m_hasPull = hasPull;
  }
  public int getHasPull() {
    return m_hasPull;
  }
  public void setIsRepository(int isRepository) {
    m_isRepository = isRepository;
  }
  public int getIsRepository() {
    return m_isRepository;
  }
  
  public void setIsTransposed(boolean isTransposed){
  	m_isTransposed = isTransposed;
  }
  
  public boolean getIsTransposed(){
  	return m_isTransposed;
  }

  public void setTargetName(String targetName) {
    this.m_targetName = targetName;
  }

  public String getTargetName() {
    return m_targetName;
  }

  public void setTargetType(String targetType) {
    this.m_targetType = targetType;
  }

  public String getTargetType() {
    return m_targetType;
  }

  public void setMetricName(String metricName) {
    this.m_metricName = metricName;
  }

  public String getMetricName() {
    return m_metricName;
  }

  public void setMetricColumn(String metricColumn) {
    this.m_metricColumn = metricColumn;
  }

  public String getMetricColumn() {
    return m_metricColumn;
  }

  public void setTargetGuid(RAW targetGuid) {
    this.m_targetGuid = targetGuid;
  }

  public RAW getTargetGuid() {
    return m_targetGuid;
  }

  public void setMetricGuid(RAW metricGuid) {
    this.m_metricGuid = metricGuid;
  }

  public RAW getMetricGuid() {
    return m_metricGuid;
  }

  public void setTimezone(String timezone) {
    this.m_timezone = timezone;
  }

  public String getTimezone() {
    return m_timezone;
  }

  public void setMetricLabelNLSid(String metricLabelNLSid) {
    this.m_metricLabelNLSid = metricLabelNLSid;
  }

  public String getMetricLabelNLSid() {
    return m_metricLabelNLSid;
  }

  public void setColumnLabelNLSid(String columnLabelNLSid) {
    this.m_columnLabelNLSid = columnLabelNLSid;
  }

  public String getColumnLabelNLSid() {
    return m_columnLabelNLSid;
  }

  public void setUnitNLSid(String unitNLSid) {
    this.m_unitNLSid = unitNLSid;
  }

  public String getUnitNLSid() {
    return m_unitNLSid;
  }

  public void setWarningThreshold(Float warningThreshold) {
    this.m_warningThreshold = warningThreshold;
  }
  public void setWarningThresholdInDouble(Double warningThreshold) {
    this.m_warningThreshold = warningThreshold;
  }

  /**
   * A Double threshold beyond float range reads back here as infinity.
   */
  public Float getWarningThreshold() {
    if (m_warningThreshold != null)
      return m_warningThreshold.floatValue();
    return null;
  }
  public Double getWarningThresholdInDouble() {
    if (m_warningThreshold != null)
      return m_warningThreshold.doubleValue();
    return null;
  }

  public void setCriticalThreshold(Float criticalThreshold) {
    this.m_criticalThreshold = criticalThreshold;
  }
  public void setCriticalThresholdInDouble(Double criticalThreshold) {
    this.m_criticalThreshold = criticalThreshold;
  }

  /**
   * @return null if m_criticalThreshold is not set
   */
  public Float getCriticalThreshold() {
    if(m_criticalThreshold != null)
      return m_criticalThreshold.floatValue();
    return null;
  }
  public Double getCriticalThresholdInDouble() {
    if(m_criticalThreshold != null)
      return m_criticalThreshold.doubleValue();
    return null;
  }

  public void setWarningOperator(ChartDataSource.ThresholdOperator warningOperator) {
    this.m_warningOperator = warningOperator;
  }

  public ChartDataSource.ThresholdOperator getWarningOperator() {
    return m_warningOperator;
  }

  public void setCriticalOperator(ChartDataSource.ThresholdOperator criticalOperator) {
    this.m_criticalOperator = criticalOperator;
  }

  public ChartDataSource.ThresholdOperator getCriticalOperator() {
    return m_criticalOperator;
  }

  /**
   *
   * @param param - key columns identified for the metric.
   *
   */
  public void setKeyColumns(String [] param) {
    // Stores the caller's array itself, so later changes to that array show through.
    keyColumns = param;
  }

  public String[] getKeyColumns() {
    return keyColumns;
  }

  public void setInitialized(boolean initialized) {
    this.m_initialized = initialized;
  }

  public boolean getInitialized() {
    return m_initialized;
  }

  /**
   * The parameter shares the field's name, so this. is what makes the assignment reach the field.
   */
  public void setTargetDisplayName(String m_targetDisplayName) {
    this.m_targetDisplayName = m_targetDisplayName;
  }

  public String getTargetDisplayName() {
    return m_targetDisplayName;
  }

  public void setColumnLabel(String columnLabel) {
    this.m_columnLabel = columnLabel;
  }

  public String getColumnLabel() {
    return m_columnLabel;
  }

  public void setNumOccurances(int m_numOccurances) {
    // Same name as the field, so this. is required here too.
    this.m_numOccurances = m_numOccurances;
  }

  /**
   * @return - the number of occurances; defaults to 1.
   *
   */
  public int getNumOccurances(){
    return m_numOccurances;
  }

  public void setTargetComponentName(String m_targetComponentName) {
    // Same name as the field, so this. is required here too.
    this.m_targetComponentName = m_targetComponentName;
  }

  public String getTargetComponentName() {
    return m_targetComponentName;
  }

  /**
   * Component type is typically a grouping, such as category, component, or class, or a target type when the target is really a composite.
   *
   * @param componentType is typically the plugin Id.
   */
  public void setTargetComponentType(String componentType){
    this.m_targetComponentType = componentType;
  }

  /**
   * This gets the target component type (plugin id) specific to the target in question.
   *
   * @return m_targetComponentType
   */
  public String getTargetComponentType(){
    return this.m_targetComponentType;
  }

  /**
   * Sets the componentType for the rule set that is specific to this type.
   *
   * @param componentType -- plugin id or other identifier for the component
   */
  public void setMetricComponentType(String componentType) {
    this.m_metricComponentType = componentType;
  }

  /**
   * Gets the component type specific to the model; this is the plugin id
   * @return the metric component type
   */
  public String getMetricComponentType() {
    return this.m_metricComponentType;
  }

  /**
   * Sets the metric label up front.
   *
   * @param metricLabel - translated label text, such as "Memory"
   */
  public void setMetricLabel(String metricLabel) {
    this.m_metricLabel = metricLabel;
  }

  public String getMetricLabel() {
    return m_metricLabel;
  }

  public void setTargetIsUp(boolean targetIsUp) {
    this.m_targetIsUp = targetIsUp;
  }

  public boolean isTargetIsUp() {
    return m_targetIsUp;
  }
}
