/*
 * Loads one metric series for a single target and keeps its warning and critical thresholds and
 * occurrence count, which callers can read or override. init turns key values into key GUIDs,
 * reads metric metadata, and builds a series key. Against that key it stores the unit, thresholds,
 * operators, occurrence count and key columns. It then fetches samples into a MetricDataList
 * through ThresholdSuggestionUtil, unless the list already holds them. A hash of the arguments
 * lets a repeated init with the same request return at once. After init the scalar fields copy the
 * first map entry, the threshold and count setters write a new value to every stored key, and the
 * start and end dates come from the first and last fetched samples.
 */
package oracle.sysman.core.metrics.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.model.graph.MetricDataID;
import oracle.sysman.core.model.graph.MetricDataList;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod;
import oracle.sysman.emSDK.model.graph.AbstractChartDataSource;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.graph.MetricMetaObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.eml.metrics.target.ThresholdSuggestionUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Chart data source for one metric series that also holds warning and critical thresholds and an
 * occurrence count which callers can override.
 */
public class MetricThresholdSuggestionDS extends AbstractChartDataSource implements ChartDataSource.DoublePrecisionThreshold
{
  // Logger
  private static final Logger m_log    = Logger.getLogger(MetricThresholdSuggestionDS.class);
  /**
   * Scalar copies of the series thresholds, filled at the end of init and by the setters; null
   * means no threshold.
   */
  private Double              warningThr = null;
  private Double              criticalThr = null;
  /**
   * Starts at 1 and is replaced by the stored count at the end of init.
   */
  private int                 numOccurances = 1;
  private TimePeriod          timePeriod = null;



  // Thresholds and occurrence counts per data series key.
  private Map<String, Double> m_warningThresholdMap   = new HashMap<String, Double>();
  private Map<String, Double> m_criticalThresholdMap  = new HashMap<String, Double>();
  private Map<String, Integer> m_numOccurancesMap     = new HashMap<String, Integer>();

  /**
   * Together with m_parameterHashCode, these let init return early when it is called again with
   * the same arguments.
   */
  private boolean            isInitialized             = false;
  private boolean            hasError                  = false;
  private int                m_parameterHashCode;
  /**
   * Created once as a MetricDataList in init and kept across calls; the date getters read its
   * first and last entries.
   */
  List<MetricData> m_resultSet ;

  /**
   * Same index as keyValues: each entry is a composite GUID, a single part value or the plain
   * string; only index 0 reaches the data fetch.
   */
  private String[]          m_keyGuids;


  /**
   * Fallback used by getConnection; closeConnection sets it back to null.
   */
  private Connection         m_connection;
  private Locale             m_locale;

  private boolean            m_noGaps                  = false;

  /**
   * Key columns per series key, stored only when the metadata supplies them.
   */
  private Map<String, String[]> m_keyColumnsMap = new HashMap<String, String[]>();
  /**
   * Set the time period
   * @param timePeriod
   */

  public void setTimePeriod(TimePeriod timePeriod)
  {
    this.timePeriod = timePeriod;
  }

  /**
   * Get the time period
   * @return the time period
   */

  public TimePeriod getTimePeriod()
  {
    return timePeriod;
  }


  /**
   * Reads only index 0 of each array, so every array needs at least one element.
   */
  public void init(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns, Object[] keyValues)
  {
    // Only one target is handled; all lookups below use index 0.
    if (targetNames.length > 1)
    {
      throw new IllegalArgumentException("MetricThresholdSuggestionDS do not support multiple charts.");
    }
    Timestamp ts = null;
    if (m_log.isFinestEnabled()) {
      ts = new Timestamp(new Date().getTime());
      m_log.finest("Metric Chart Data Source Data init start at " + ts.toString());
    }
    int parameterHashCode = 0;
    // The hash covers all five arguments and is compared with the value saved at the end of the
    // last completed call.
    parameterHashCode = generateHashCode(targetNames, targetTypes, metricNames, metricColumns, keyValues);

    // check to see if this is the same data requested that was already fetched
    if ((isInitialized || hasError) && parameterHashCode == m_parameterHashCode)
      return;

    // Clears what the previous request left behind so a changed request never mixes old
    // thresholds, counts or key columns into the new series.
    isInitialized = false;
    reset();
    hasError = false;
    m_keyColumnsMap.clear();
    m_warningThresholdMap.clear();
    m_criticalThresholdMap.clear();
    m_numOccurancesMap.clear();
    m_keyGuids = null;

    if (keyValues != null && keyValues.length > 0)
    {
      // For example keyValues {"a"} gives m_keyGuids[0] = "a", while {new String[]{"a","b"}} gives
      // one composite GUID at index 0.
      m_keyGuids = new String[keyValues.length];
      for (int i=0;  i<keyValues.length; i++)
      {
        if (keyValues[i] instanceof String[])
        {
          String[] keyPartValues = (String[]) keyValues[i];
          if (keyPartValues == null)
            throw new IllegalArgumentException("Null array of key part values");
          // A composite key turns into one GUID; a single-part array uses its only value as is.
          if (keyPartValues.length > 1)
            m_keyGuids[i] = oracle.sysman.emSDK.util.mtrx.MetricUtil.getCompositeKeyGuid(keyPartValues);
          else
            m_keyGuids[i] = keyPartValues[0];

        }
        else
        {
          m_keyGuids[i] = (String) keyValues[i];
        }
      }
    }

    // Receives the resolved GUIDs, not the raw key values.
    processUsageOfLabels(targetNames, targetTypes, metricNames, metricColumns, m_keyGuids);
    // One slot per target, so with the single allowed target this holds one key.
    m_keys = new String[targetNames.length];

    if (m_log.isFinestEnabled()) {
      ts = new Timestamp(new Date().getTime());
      m_log.finest("Metric Chart Data Source Data init MS1 at " + ts.toString());
    }

    // Reused rather than recreated so isOldDataAvailable can see samples fetched by earlier calls.
    if (m_resultSet == null)
      m_resultSet = new MetricDataList();


    OracleCallableStatement stmt = null;
    OracleResultSet result = null;

    // Server default zone, used below when the target has no time zone.
    String OMSTimeZoneID = TimeZone.getDefault().getID();

    StringBuilder query = new StringBuilder();
    List<QueryParameter> params = new ArrayList<QueryParameter>();


    {
      // Metadata is looked up for all arguments, but only entry 0 is read.
      MetricMetaObject[] metricMeta = AbstractChartDataSource.retrieveMetricInfo(targetNames, targetTypes, metricNames,
          metricColumns, keyValues);
      boolean useDisplayName = AbstractChartDataSource.useTargetDisplayName(metricMeta);

      int i = 0;

      RAW entityGuid = null;
      RAW targetGuid = null;
      RAW metricGuid = null;
      String targetTimeZone = null;
      String metricLabel = null;
      String columnLabel = null;
      RAW componentGuid = null;
      String key = null;

      // When the metadata is not initialized, nothing in this block runs: the maps stay empty,
      // m_keys[0] stays null and nothing is fetched, yet init still ends marked as initialized.
      if (metricMeta[i].getInitialized())
      {
          targetGuid = metricMeta[i].getTargetGuid();
          targetTimeZone = metricMeta[i].getTimezone();
          // Falls back to the server time zone so data can still be loaded.
          if (targetTimeZone == null) {
            m_log.info("Cannot get time zone for " + targetNames[i], new Object []{});
            targetTimeZone = OMSTimeZoneID;
          }
          metricGuid = metricMeta[i].getMetricGuid();

          metricLabel = metricMeta[i].getMetricLabelNLSid();

          columnLabel = metricMeta[i].getColumnLabelNLSid();

          // Only the emptiness of the translation is checked; the NLS id stays in columnLabel when
          // a translation exists.
          String transColLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetTypes[i], "", columnLabel);
          // An empty translation means no localized label exists, so the raw column label is used.
          if (transColLabel.length() == 0)
            columnLabel = metricMeta[i].getColumnLabel();

          // The target name is used unless display names are enabled and a non-empty display name
          // exists.
          String targetDisplayName = metricMeta[i].getTargetDisplayName();
          if (!useDisplayName || targetDisplayName == null || targetDisplayName.length() == 0)
            targetDisplayName = targetNames[i];
        // The series key combines display name, type, labels and key; a String[] key is written
        // with Arrays.deepToString, so {"a","b"} becomes "[a, b]".
        if (keyValues[i] instanceof String)
          key = getKey(targetDisplayName, targetTypes[i], metricLabel, columnLabel, (String) keyValues[i]);
        else
        {
          if (keyValues[i] instanceof String[])
            key = getKey(targetDisplayName, targetTypes[i], metricLabel, columnLabel, Arrays.deepToString((String[]) keyValues[i]));
          else
            key = getKey(targetDisplayName, targetTypes[i], metricLabel, columnLabel, null);
        }

          // A unit is recorded only when the metadata has one, so m_unitMap may lack this key.
          String unitID = metricMeta[i].getUnitNLSid();
          if (unitID != null)
            m_unitMap.put(key,unitID);


          // The operator is stored in both branches, so it is kept even when the threshold value
          // is null.
          Double warningThreshold = metricMeta[i].getWarningThresholdInDouble();
          if (warningThreshold != null)
          {
            m_warningThresholdMap.put(key, warningThreshold);
            m_warningThresholdOperatorMap.put(key, metricMeta[i].getWarningOperator());
          }
          else
          {
            // A null entry is still stored so the key exists and later setters can override it.
            m_warningThresholdMap.put(key, null);
            m_warningThresholdOperatorMap.put(key, metricMeta[i].getWarningOperator());
          }

          Double criticalThreshold = metricMeta[i].getCriticalThresholdInDouble();
          if (criticalThreshold != null)
          {
            m_criticalThresholdMap.put(key, criticalThreshold);
            m_criticalThresholdOperatorMap.put(key, metricMeta[i].getCriticalOperator());
          }
          else
          {
            m_criticalThresholdMap.put(key, null);

            m_criticalThresholdOperatorMap.put(key, metricMeta[i].getCriticalOperator());
          }

          // handling the numOccurances
          int numOccurances = metricMeta[i].getNumOccurances();
          // Counts of zero or less are stored as 1.
          if (numOccurances <= 0) {
            numOccurances = 1;
          }

          m_numOccurancesMap.put(key, numOccurances);

          if (metricMeta[i].getKeyColumns() != null)
          {
            m_keyColumnsMap.put(key, metricMeta[i].getKeyColumns());
          }


        // The key is saved before the list is initialised, because the list receives m_keys
        // together with the metadata and key values.
        m_keys[i] = key;
        ((MetricDataList) m_resultSet).init(metricMeta, keyValues, m_keys);
        // Fetches data only when the list does not already hold it for this series.
        if (!((MetricDataList) m_resultSet).isOldDataAvailable(new MetricDataID(metricMeta[i].getTargetName(), metricMeta[i]
        .getTargetComponentName(), metricMeta[i].getTargetType(), metricMeta[i].getTargetComponentType(), metricMeta[i]
                                                                               .getMetricName(), metricMeta[i].getMetricColumn(), keyValues[i])))
          ThresholdSuggestionUtil
          .obtainMetricData(m_resultSet, targetGuid, metricGuid, m_keyGuids[i], targetTimeZone, m_keys[i]);
      }



    }
    // Set only after the fetch finishes, so an exception above leaves the object uninitialized and
    // the next call with the same arguments tries again.
    isInitialized = true;
    m_parameterHashCode = parameterHashCode;

    String key = null;
    // Copies the first entry of each map into the scalar fields; with one series this is that
    // series' value.
    Set keySet = m_warningThresholdMap.keySet();
    Iterator iter = keySet.iterator();

    if(iter.hasNext())
    {
      key = (String) iter.next();
      // A stored null clears warningThr rather than keeping the earlier value.
      if(m_warningThresholdMap.get(key) != null)
        warningThr = m_warningThresholdMap.get(key).doubleValue();
      else
        warningThr = null;
    }

    keySet = m_criticalThresholdMap.keySet();
    iter = keySet.iterator();

    if(iter.hasNext())
    {
      key = (String) iter.next();
      if(m_criticalThresholdMap.get(key) != null)
        criticalThr = m_criticalThresholdMap.get(key).doubleValue();
      else
        criticalThr = null;
    }

    keySet = m_numOccurancesMap.keySet();
    iter = keySet.iterator();

    if(iter.hasNext())
    {
      key= (String) iter.next();
      // The count in the map is already at least 1 because of the check made when it was stored.
      numOccurances = m_numOccurancesMap.get(key).intValue();
    }

    if (m_log.isFinestEnabled()) {
      ts = new Timestamp(new Date().getTime());
      m_log.finest("Metric Chart Data Source Data end at " + ts.toString());
    }

    return;
  }


  /**
   * Also overwrites every stored series threshold, so the map and the field always agree
   * afterwards.
   */
  public void setWarningThr(Double warningThreshold)
  {
    warningThr = warningThreshold;
    if(m_warningThresholdMap != null)
    {
      Set keySet = m_warningThresholdMap.keySet();
      Iterator iter = keySet.iterator();
      // Only keys already in the map are updated, so before init has stored a key this changes
      // just the field.
      while(iter.hasNext())
      {
        String key = (String) iter.next();
        if(warningThr != null)
          m_warningThresholdMap.put(key, warningThr);
        else
          m_warningThresholdMap.put(key, null);
      }

    }
  }

  public Double getWarningThr()
  {
    return warningThr;
  }

  /**
   * Like setWarningThr: sets the field and overwrites the critical threshold of every existing key
   * with the same value, null included.
   */
  public void setCriticalThr(Double criticalThreshold)
  {
    criticalThr = criticalThreshold;
    if(m_criticalThresholdMap != null)
    {
      Set keySet = m_criticalThresholdMap.keySet();
      Iterator iter = keySet.iterator();
      while(iter.hasNext())
      {
        String key = (String) iter.next();
        if(criticalThr != null)
          m_criticalThresholdMap.put(key, criticalThr);
        else
          m_criticalThresholdMap.put(key, null);
      }

    }
  }

  public Double getCriticalThr()
  {
    return criticalThr;
  }

  /**
   * These return the live maps, so changes a caller makes to them change this object's thresholds.
   */
  public Map<String, Double> getWarningThresholdInDoublePrecsion() { return m_warningThresholdMap; }
  public Map<String, Double> getCriticalThresholdInDoublePrecsion() { return m_criticalThresholdMap; }

  /**
   * Sets the same count on every series key.
   */
  public void setNumOccurances(int numOccurances)
  {
    // For example, keys holding 1 and 3 both hold 2 after setNumOccurances(2); keys added later by
    // init are not affected.
    this.numOccurances = numOccurances;
    if(m_numOccurancesMap != null)
    {
      Set keySet = m_numOccurancesMap.keySet();
      Iterator iter = keySet.iterator();
      while(iter.hasNext())
      {
        String key = (String) iter.next();
        m_numOccurancesMap.put(key, this.numOccurances);
      }

    }
  }

  /**
   * Holds whatever the last init or setNumOccurances left, not a value read from the map now.
   */
  public int getNumOccurances()
  {
    return numOccurances;
  }

  /**
   * The given map becomes the live one: a later init clears and refills it, and setNumOccurances
   * writes into it.
   */
  public void setNumOccurancesMap(Map<String, Integer> m_numOccurancesMap) {
    this.m_numOccurancesMap = m_numOccurancesMap;
  }

  public Map<String, Integer> getNumOccurancesMap() {
    return m_numOccurancesMap;
  }
  /**
   * Assumes samples are in time order: the first gives the start and the last gives the end;
   * returns null when there is no data.
   */
  public Date getStartDate() {
    if (m_resultSet == null || m_resultSet.isEmpty())
      return null;

    // get the date of the first sample in the global dataset
    Date startDate = null;
    MetricData data = m_resultSet.get(0);
    startDate = data.getCollectedTime();
    return startDate;
  }
  /**
   * The last sample sits at size - 1; with ten samples the end date comes from index 9.
   */
  public Date getEndDate() {
    if (m_resultSet == null || m_resultSet.isEmpty())
      return null;

    // get the date of the last sample in the global dataset
    Date endDate = null;
    int size = m_resultSet.size();
    MetricData data = m_resultSet.get(size - 1);
    endDate = data.getCollectedTime();
    return endDate;
  }

  /**
   * Pairs a bind value with its type, RAW or STRING, so a value can be bound with the matching
   * JDBC type.
   */
  private static class QueryParameter
  {
    public enum TYPE {RAW, STRING}

    private TYPE m_type;
    private Object m_value;

    public TYPE getType()
    {
      return m_type;
    }

    public Object getValue()
    {
      return m_value;
    }

    public QueryParameter(TYPE type, Object value)
    {
      m_type = type;
      m_value = value;
    }

  }

  /**
   * Closes the stored connection with the statement and forgets it, so getConnection can no longer
   * fall back to it.
   */
  private void closeConnection(OracleCallableStatement stmt) {

    JDBCUtil.close(m_connection, stmt);
    m_connection = null;

  }

  public void setLocale(Locale locale) {
    m_locale = locale;
  }

  public Locale getLocale() {
    // The client locale is stored on first use, so later calls return the same locale even if the
    // client locale changes.
    if (m_locale == null)
      setLocale(NLSUtil.getClientLocale());

    return m_locale;
  }



  /**
   * Prefers the execution context connection and falls back to the stored one, which may still be
   * null; SQL errors are rethrown as a localized system exception.
   */
  private Connection getConnection()
  {

    Connection conn = null;
    try {
      // The execution context is asked for a connection on each call; the stored connection is
      // used only when the context returns none.
      EMExecutionContext ec = EMExecutionContext.getExecutionContext();
      conn = ec.getConnection();
      if (conn == null) {
        m_log.fine("conn is null");
        conn = m_connection;
        if (conn == null) {
          m_log.warning("Connection is still null", new Object[] {});
        }
      }
    } catch (SQLException e) {
      m_log.warning("MetricThresholdSuggestionDS: unable to obtain conn" + e.getMessage(), e);
      // The bundle text is formatted with the SQL error message as its only argument, in the
      // locale getLocale returns.
      ResourceBundle mrb = ResourceBundle.getBundle(MntrResourceBundle.class.getName(), getLocale());
      String errorMessage = MessageFormat.format(mrb.getString("ERR_RETRIEVING"), e.getMessage());
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(e.toString()), e);
    }
    return conn;
  }


  /**
   * Returns the live list that init fills, not a copy; it is null until the first init reaches the
   * point where it is created.
   */
  public List<MetricData> getData() {
    return m_resultSet;
  }

}
