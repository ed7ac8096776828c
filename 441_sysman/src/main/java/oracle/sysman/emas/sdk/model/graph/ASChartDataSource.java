/*
 * Feeds a chart with time series, one for each combination of target, metric, column and key
 * values. init checks the parallel input arrays and returns early when the same series are set
 * again. Otherwise it builds a display key, labels and a unit id for each series from target
 * metadata, and registers targets and fetch keys with the collector manager. getData then copies
 * each series' cached rows into a reused list of MetricData, and getSeriesErrors reads per-series
 * error state from the same cache. Per-series arrays share one index, the series position, and
 * init must run before either read method.
 */
package oracle.sysman.emas.sdk.model.graph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.BaseMetricProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metricPalette.ASMetricPaletteUtil;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.model.corrChart.DefaultMetricSeriesLabelFormatter;
import oracle.sysman.emSDK.model.corrChart.SeriesLabelFormatter;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emas.internal.model.graph.ASMetricCollectorManager;
import oracle.sysman.emas.internal.model.graph.ASMetricDataCache;
import oracle.sysman.emas.internal.model.graph.MetricFetchKey;
import oracle.sysman.emas.internal.model.graph.TargetKey;

/**
 * Chart data source. Supports series of different targets, metrics and columns.
 */
public class ASChartDataSource implements ChartDataSource, ChartDataSource.SeriesErrors {
  private static final Logger s_log = Logger.getLogger(ASChartDataSource.class);

  /**
   * Number of series set by the last effective init; every per-series array below has this length.
   */
  private int m_paramCount;
  private String[] m_targetNames;
  private String[] m_targetTypes;
  private String[] m_metricNames;
  private String[] m_metricColumns;
  /**
   * Key values per series, already normalized by init to String arrays; an entry may be null when
   * that series has no key.
   */
  private String[][] m_keyValues;
  /**
   * Metric id string per series, used as the lookup key into the label map passed to the
   * formatter.
   */
  private String[] m_seriesIds;

  /**
   * Distinct targets of all series, given to the collector manager on registration and on each
   * data read.
   */
  private Set<TargetKey> m_targetKeys = new HashSet<TargetKey>();
  private MetricFetchKey[] m_fetchKeys;
  /**
   * Unique chart key per series; the display label and unit maps are keyed by these, not by series
   * position.
   */
  private String[] m_seriesKeys;
  /**
   * Reused on each getSeriesErrors call, so callers get the same array with refreshed entries.
   */
  private LocalizedMessage[] m_seriesErrors;

  /**
   * Series key to five labels in the order target, metric, metric, column, key.
   */
  private Map<String, String[]> m_displayLabels = new HashMap<String, String[]>();
  private Map<String, String> m_seriesUnits = new HashMap<String, String>();

  /**
   * Reused across getData calls so MetricData objects are overwritten in place rather than
   * reallocated; callers get this same list each time.
   */
  private List<MetricData> m_data = new ArrayList<MetricData>();

  @Deprecated
  @Override
  public BaseMetricProvider createMetricProvider() {
    return null;
  }

  /**
   * Either all four name arrays and keyValues (when given) have the same length, or
   * IllegalArgumentException is thrown before any state changes.
   */
  public void init(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns,
      Object[] keyValues
  )
  {
    int paramCount = targetNames.length;
    if (targetTypes.length != paramCount || metricNames.length != paramCount || metricColumns.length != paramCount ||
        (keyValues != null) && (keyValues.length != paramCount))
    {
      throw new IllegalArgumentException("Array sizes must match");
    }

    // Each keyValues entry may be a String array, which is used as is, or any other object, which
    // becomes a one-element array of its toString; null entries stay null.
    String[][] keyValues1 = new String[paramCount][];
    if (keyValues != null)
    {
      for (int i = 0; i < paramCount; i++)
      {
        if (keyValues[i] instanceof String[])
        {
          keyValues1[i] = (String[]) keyValues[i];
        }
        else if (keyValues[i] != null)
        {
          keyValues1[i] = new String[] { keyValues[i].toString() };
        }
      }
    }

    // Fast-path check for the no-op
    if (paramCount == m_paramCount && Arrays.equals(targetNames, m_targetNames) && Arrays.equals(targetTypes, m_targetTypes)
        && Arrays.equals(metricNames, m_metricNames) && Arrays.equals(metricColumns, m_metricColumns))
    {
      if (keyValues1 == null && m_keyValues == null)
      {
        return;
      }

      boolean keyValuesEqual = true;
      for (int i = 0; i < paramCount; i++)
      {
        if (!Arrays.equals(keyValues1[i], m_keyValues[i]))
        {
          keyValuesEqual = false;
          break;
        }
      }

      if (keyValuesEqual)
      {
        return;
      }
    }

    // Past this point the new series replace the old ones; the arrays are kept by reference, not
    // copied.
    m_paramCount = paramCount;
    m_targetNames = targetNames;
    m_targetTypes = targetTypes;
    m_metricNames = metricNames;
    m_metricColumns = metricColumns;
    m_keyValues = keyValues1;
    m_seriesErrors = new LocalizedMessage[paramCount];

    // The type metadata cache is filtered by the metrics and columns of the current series (see
    // getTargetTypeInfo), so it must be cleared before new labels are looked up or newly requested
    // metrics would be missing.
    m_targetTypeInfo.clear();
    m_targetKeys.clear();
    m_displayLabels.clear();
    m_seriesUnits.clear();


    // Getting the metrics labels once as they are reused below.
    m_seriesIds = new String[paramCount];
    Map<String, Map<String, String>> allLabels = new HashMap<String, Map<String, String>>();
    for (int i = 0; i < paramCount; i++)
    {
      m_seriesIds[i] = MetricId.createMetricIdString(targetTypes[i], targetNames[i], metricNames[i], metricColumns[i], m_keyValues[i]);
      Map<String, String> labels = getMetricLabels(targetTypes[i], targetNames[i], metricNames[i], metricColumns[i], m_keyValues[i]);
      allLabels.put(m_seriesIds[i], labels);
    }

    // Needs all labels at once because the formatter and the duplicate numbering look across every
    // series.
    m_seriesKeys = computeSeriesKeys(m_seriesIds, allLabels);

    m_fetchKeys = new MetricFetchKey[paramCount];
    for (int i = 0; i < paramCount; i++)
    {
      String seriesKey = m_seriesKeys[i];

      Map<String, String> labels = allLabels.get(m_seriesIds[i]);
      m_displayLabels.put(seriesKey, new String[] {
          labels.get("target"), labels.get("metric"),
          labels.get("metric"), labels.get("column"),
          labels.get("key")
          });


      // Null when the target type, metric or column is not in the type metadata, which also
      // happens for columns that are not chartable.
      String unitId = getUnitId(targetTypes[i], metricNames[i], metricColumns[i]);
      m_seriesUnits.put(seriesKey, unitId);
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Series [" + i + "] unit: " + unitId);
      }

      // Metric filter
      String[] filterKeys = null;
      // One filter slot per key column of the metric, filled from this series' key values by
      // position. For example, with key columns [a, b] and values ["x"], the filter is ["x",
      // null]; extra values are ignored. Without metadata the filter stays null.
      List<String> keyColumnNames = getKeyColumnNames(targetTypes[i], metricNames[i]);
      if (keyColumnNames != null && !keyColumnNames.isEmpty())
      {
        int numKeys = keyColumnNames.size();
        filterKeys = new String[numKeys];
        String[] keyVals = keyValues1[i];
        if (keyVals != null)
        {
          for (int j = 0; j < numKeys; j++)
          {
            if (keyVals.length > j)
            {
              filterKeys[j] = keyVals[j];
            }
          }
        }
      }

      m_fetchKeys[i] = new MetricFetchKey(targetTypes[i], targetNames[i], metricNames[i], filterKeys);

      m_targetKeys.add(new TargetKey(targetTypes[i], targetNames[i]));
    }

    // Registration happens on every effective init, with the full current target and fetch key
    // sets.
    ASMetricCollectorManager.getInstance().addMetrics(m_targetKeys, Arrays.asList(m_fetchKeys));
  }

  @Override
  public List<MetricData> getData()
  {
    // Reports the targets as in use on every read, before the cached rows are fetched.
    ASMetricCollectorManager.getInstance().targetsAccessed(m_targetKeys);
    ASMetricDataCache dataCache = ASMetricDataCache.getInstance();

    Date currentTime = new Date();

    int dataCount = 0;

    for (int i = 0; i < m_paramCount; i++)
    {
      final String seriesKey = m_seriesKeys[i];

      MetricFetchKey fetchKey = m_fetchKeys[i];
      List<ASMetricDataCache.DataRow> metricData = dataCache.getData(fetchKey);

      // A series with no cached rows, or an empty list, still yields two null points, one second
      // apart and ending now, so the chart has a line span for it.
      if (metricData == null)
      {
        // Add empty measurements at 1 second before now and now
        addData(dataCount++, seriesKey, new Date(currentTime.getTime() - 1000), null);
        addData(dataCount++, seriesKey, currentTime, null);
      }
      else
      {
        // Holds the cached list's monitor for the whole read, so the empty check, the size check
        // and the iteration all see the same contents.
        synchronized (metricData)
        {
          if (metricData.isEmpty())
          {
            addData(dataCount++, seriesKey, new Date(currentTime.getTime() - 1000), null);
            addData(dataCount++, seriesKey, currentTime, null);
          }
          else
          {
            // A lone row gets a null point one second earlier, so each series always contributes
            // at least two points.
            if (metricData.size() == 1)
            {
              // If only one measurement, then create the 2nd one at the first - 1 second
              ASMetricDataCache.DataRow first = metricData.get(0);
              addData(dataCount++, seriesKey, new Date(first.fetchTime.getTime() - 1000), null);
            }

            for (ASMetricDataCache.DataRow dataRow : metricData)
            {
              // Only the column chosen for this series is read from the row; the result may be
              // null.
              Float val = dataRow.getColumn(m_metricColumns[i]);
              addData(dataCount++, seriesKey, dataRow.fetchTime, val);
            }
          }
        }
      }
    }

    // Drops leftover objects from an earlier, longer read, so the list holds exactly the points
    // written this time.
    if (m_data.size() > dataCount)
    {
      m_data.subList(dataCount, m_data.size()).clear();
    }

    return m_data;
  }

  /**
   * Grows m_data with placeholder objects until the index exists, then overwrites that slot;
   * indexes are written in increasing order from zero by getData.
   */
  private void addData(int index, String seriesKey, Date time, Float value)
  {
    while (m_data.size() <= index)
    {
      m_data.add(new MetricData(null, null, null, true));
    }

    MetricData data = m_data.get(index);
    data.setKey(seriesKey);
    data.setCollectedTime(time);
    if (value == null)
    {
      data.setDoubleValue(null);
    }
    else
    {
      data.setDoubleValue(value.doubleValue());
    }
  }

  @Override
  public LocalizedMessage[] getSeriesErrors()
  {
    // Error state is read fresh for each series on every call, from the fetch key and the series'
    // own column.
    ASMetricDataCache dataCache = ASMetricDataCache.getInstance();
    for (int i = 0; i < m_paramCount; i++)
    {
      {
        m_seriesErrors[i] = dataCache.getErrorState(m_fetchKeys[i], m_metricColumns[i]);
      }
    }

    return m_seriesErrors;
  }

  /**
   * Turns the formatted label of each series into a unique key. Empty or missing labels become
   * "[1]", "[2]" and so on in order of appearance. Every occurrence of a repeated label, the first
   * included, gets a running number: labels A, A, B become "A [1]", "A [2]", "B".
   */
  private static String[] computeSeriesKeys(String[] seriesIds, Map<String, Map<String, String>> allLabels
  )
  {
    int paramCount = seriesIds.length;
    String[] seriesKeys = new String[paramCount];

    SeriesLabelFormatter seriesLabelFormatter = new DefaultMetricSeriesLabelFormatter();
    SeriesLabelFormatter.FormatResult formattedLabels = seriesLabelFormatter.format(allLabels);

    // Search for duplicates. Map key->count
    int emptyKeyCount = 0;
    Set<String> seenKeys = new HashSet<String>();
    Map<String, Integer> duplicateKeyCounts = new HashMap<String, Integer>();
    for (int i = 0; i < paramCount; i++)
    {
      seriesKeys[i] = (String) formattedLabels.getLabels().get(seriesIds[i]);

      if (seriesKeys[i] == null || seriesKeys[i].length() == 0)
      {
        emptyKeyCount++;
        seriesKeys[i] = "[" + emptyKeyCount + "]";
      }
      else if (seenKeys.contains(seriesKeys[i]))
      {
        // Marks a label as repeated with a counter of zero; the second pass numbers it from 1.
        duplicateKeyCounts.put(seriesKeys[i], Integer.valueOf(0));
      }
      else
      {
        seenKeys.add(seriesKeys[i]);
      }
    }

    if (!duplicateKeyCounts.isEmpty())
    {
      // Count each duplicate key index
      for (int i = 0; i < paramCount; i++)
      {
        String seriesKey = seriesKeys[i];
        Integer n = duplicateKeyCounts.get(seriesKey);
        if (n != null)
        {
          n++;
          // Adds the running number after a space; the map keeps the original label as its key, so
          // later occurrences still match.
          seriesKeys[i] += " [" + n + "]";
          duplicateKeyCounts.put(seriesKey, n);
        }
        if (s_log.isFinerEnabled())
        {
          s_log.finer("Series [" + i + "] key: " + seriesKeys[i]);
        }
      }
    }

    return seriesKeys;
  }

  /**
   * Starts from raw names and replaces each one with a display label when metadata has it. A
   * missing target type, metric or column stops the lookup, leaving the remaining labels raw.
   */
  private Map<String, String> getMetricLabels(String targetType, String target, String metric, String metricColumn,
      String[] keyValues)
  {
    Map<String, String> labels = new HashMap<String, String>();
    labels.put("target", target); // default - target name
    labels.put("metric", metric); // default - metric name
    labels.put("column", metricColumn); // default - column name
    labels.put("key", getKeyLabel(keyValues)); // default - concatenated key values

    // Null when the target could not be found, and then the raw target name stays.
    String targetDisplayName = getTargetDisplayName(targetType, target);

    if (targetDisplayName != null)
    {
      labels.put("target", targetDisplayName);
    }

    TargetTypeInfo targetTypeInfo = getTargetTypeInfo(targetType);
    if (targetTypeInfo == null)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Could not find metadata for target type: " + targetType);
      }
      return labels;
    }

    MetricInfo metricInfo = targetTypeInfo.metrics.get(metric);
    if (metricInfo == null)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Could not find metric: " + metric + " for target type: " + targetType);
      }
      return labels;
    }

    if (metricInfo.label != null)
    {
      labels.put("metric", metricInfo.label);
    }

    ColumnInfo columnInfo = metricInfo.columns.get(metricColumn);
    if (columnInfo == null)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Could not find metric column: " + metricColumn + " for metric: " + metric + ", target type: " + targetType);
      }
      return labels;
    }

    if (columnInfo.label != null)
    {
      labels.put("column", columnInfo.label);
    }


    return labels;
  }

  /**
   * @param keyValues
   * @return null if there are no key values, or concatenated values separated by comma and space
   */
  private static String getKeyLabel(String[] keyValues)
  {
    // Example: [" a", "b "] trims to [a, b], and Arrays.toString gives "[a, b]", which becomes "a,
    // b". A null element turns into the text "null" through String.valueOf.
    if (keyValues == null || keyValues.length == 0) {
      return null;
    }

    String[] keyLabels = new String[keyValues.length];

    for (int i = 0; i < keyValues.length; i++)
    {
      keyLabels[i] = String.valueOf(keyValues[i]).trim();
    }

    String keyLabel = Arrays.toString(keyLabels);

    // Removing "[]" brackets from the result
    keyLabel = keyLabel.substring(1, keyLabel.length() - 1);

    return keyLabel;
  }

  /**
   * Map - target type -> target name -> target display name
   */
  private Map<String, Map<String, String>> m_targetDisplayNames = new HashMap<String, Map<String, String>>();

  /**
   * Per-type cache of target display names. Only successful lookups are stored, so a target that
   * was not found is looked up again on the next call.
   */
  private String getTargetDisplayName(String targetType, String target) {
    Map<String, String> targets = m_targetDisplayNames.get(targetType);

    if (targets == null)
    {
      targets = new HashMap<String, String>();
      m_targetDisplayNames.put(targetType, targets);
    }

    if (!targets.containsKey(target))
    {
      TargetInstance instance = null;
      try {
        instance = TargetManager.getInstance().getTargetInfo(target, targetType);
      }
      catch (TargetNotFoundException e)
      {
        if (s_log.isFineEnabled())
        {
          s_log.fine("Failed to get the target info for target: " + target + ", target type: " + targetType, e);
        }
      }

      if (instance != null)
      {
        targets.put(target, instance.getDisplayName());
      }
    }

    return targets.get(target);
  }

  /**
   * Returns the unit id recorded for the column by getTargetTypeInfo, or null if any level of the
   * metadata is missing.
   */
  private String getUnitId(String targetType, String metric, String metricColumn)
  {
    TargetTypeInfo targetTypeInfo = getTargetTypeInfo(targetType);
    if (targetTypeInfo == null)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Could not find metadata for target type: " + targetType);
      }
      return null;
    }

    MetricInfo metricInfo = targetTypeInfo.metrics.get(metric);
    if (metricInfo == null)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Could not find metric: " + metric + " for target type: " + targetType);
      }
      return null;
    }

    ColumnInfo columnInfo = metricInfo.columns.get(metricColumn);
    if (columnInfo == null)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Could not find metric column: " + metricColumn + " for metric: " + metric + ", target type: " + targetType);
      }
      return null;
    }

    return columnInfo.unitId;
  }

  /**
   * Returns the metric's key column names in metadata order, which is also the order init uses to
   * match positional key values.
   */
  private List<String> getKeyColumnNames(String targetType, String metric)
  {
    TargetTypeInfo targetTypeInfo = getTargetTypeInfo(targetType);
    if (targetTypeInfo == null)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Could not find metadata for target type: " + targetType);
      }
      return null;
    }

    MetricInfo metricInfo = targetTypeInfo.metrics.get(metric);
    if (metricInfo == null)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Could not find metric: " + metric + " for target type: " + targetType);
      }
      return null;
    }

    return metricInfo.keyColumnNames;
  }

  /**
   * Map - target type -> its metadata
   */
  private Map<String, TargetTypeInfo> m_targetTypeInfo = new HashMap<String, TargetTypeInfo>();

  /**
   * Builds and caches metadata for one target type, limited to metrics and columns named by the
   * current series. It reads the instance's series arrays, so it must run after init has set them.
   * A type without metadata is not cached and is asked for again on the next call.
   */
  private TargetTypeInfo getTargetTypeInfo(String targetType)
  {
    TargetTypeInfo targetTypeInfo = m_targetTypeInfo.get(targetType);
    if (targetTypeInfo != null)
    {
      return targetTypeInfo;
    }

    if (s_log.isFinerEnabled())
    {
      s_log.finer("Parse metadata for target type: " + targetType);
    }

    TargetMetadata metadata = TargetManager.getInstance().getNewestTargetMetadata(targetType);
    if (metadata == null)
    {
      return null;
    }

    // Cached before the metric list is read, so a type whose metadata holds no metrics is still
    // cached, as an empty entry.
    targetTypeInfo = new TargetTypeInfo(targetType);
    m_targetTypeInfo.put(targetType, targetTypeInfo);

    @SuppressWarnings("unchecked")
    Vector<Metric> metrics = metadata.getMetrics();
    if (metrics == null)
    {
      if (s_log.isFineEnabled()) {
        s_log.fine("No metrics found in the metadata for target type: " + targetType);
      }

      return targetTypeInfo;
    }


    // Map: metric name -> column names
    Map<String, Set<String>> filterMetrics = new HashMap<String, Set<String>>(m_paramCount);
    // Collects, for this target type only, the columns each requested metric needs; two series on
    // the same metric share one set.
    for (int i = 0; i < m_paramCount; i++)
    {
      if (m_targetTypes[i].equals(targetType))
      {
        String metricName = m_metricNames[i];
        Set<String> filterColumns = filterMetrics.get(metricName);
        if (filterColumns == null)
        {
          filterColumns = new HashSet<String>(m_paramCount);
          filterMetrics.put(metricName, filterColumns);
        }

        filterColumns.add(m_metricColumns[i]);
      }
    }

    for (Metric metric : metrics)
    {
      String metricName = metric.getMetricId();

      Set<String> filterColumns = filterMetrics.get(metricName);
      if (filterColumns == null)
      {
        continue;
      }

      // Metrics that fail either palette check are left out, so later lookups fall back to raw
      // names and find no unit or key columns.
      if (!ASMetricPaletteUtil.isChartableMetric(metric) || !ASMetricPaletteUtil.isMetricServiceMetric(metric)) {
        continue;
      }

      String metricLabel = metric.getDisplayLabel();
      String metricLabelNlsId = metric.getLabelNLSID();

      metricLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricLabel, metricLabelNlsId);

      MetricInfo metricInfo = new MetricInfo(metricName);
      targetTypeInfo.add(metricInfo);

      metricInfo.label = metricLabel;


      @SuppressWarnings("unchecked")
      Vector<ColumnDescriptor> columns = metric.getColDescsVector();
      if (columns == null) {
        continue;
      }

      for (ColumnDescriptor column : columns)
      {
        String columnName = column.getName();

        // All key columns are recorded, whether requested or not; value columns are kept only if a
        // series asks for them and they pass the chartable check.
        if (column.isKey())
        {
          metricInfo.keyColumnNames.add(columnName);
        }
        else if (filterColumns.contains(columnName) && ASMetricPaletteUtil.isChartableColumn(column))
        {
          String columnLabel = column.getDisplayLabel();
          String columnLabelNlsId = column.getLabelNLSID();
          String unit = column.getUnitNlsId();

          columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, columnLabel, columnLabelNlsId);

          ColumnInfo columnInfo = new ColumnInfo(columnName);
          metricInfo.add(columnInfo);

          columnInfo.label = columnLabel;
          columnInfo.unitId = unit;
        }
      }
    }

    return targetTypeInfo;
  }

  /**
   * Series keys in series order; null until the first effective init.
   */
  public String[] getKeys()
  {
    return m_seriesKeys;
  }

  public Map<String, String[]> getDisplayLabels()
  {
    return m_displayLabels;
  }

  public Map<String, String> getSeriesUnits()
  {
    return m_seriesUnits;
  }

  /**
   * Threshold accessors return null, meaning no threshold maps are supplied.
   */
  public Map<String, Float> getWarningThreshold()
  {
    return null;
  }

  public Map<String, ThresholdOperator> getWarningThresholdOperator()
  {
    return null;
  }

  public Map<String, Float> getCriticalThreshold()
  {
    return null;
  }

  public Map<String, ThresholdOperator> getCriticalThresholdOperator()
  {
    return null;
  }


  // ------------------------------------------------------------------------

  /**
   * Target type metadata cache
   */
  private static class TargetTypeInfo
  {
    String targetType;
    Map<String, MetricInfo> metrics = new HashMap<String, MetricInfo>();

    TargetTypeInfo(String targetType)
    {
      this.targetType = targetType;
    }

    void add(MetricInfo metric)
    {
      metrics.put(metric.name, metric);
    }
  }

  private static class MetricInfo
  {
    String name;
    String label;
    Map<String, ColumnInfo> columns = new HashMap<String, ColumnInfo>();
    /**
     * Filled in metadata column order; init matches key values to these names by position.
     */
    List<String> keyColumnNames = new ArrayList<String>();

    MetricInfo(String name)
    {
      this.name = name;
    }

    void add(ColumnInfo column)
    {
      columns.put(column.name, column);
    }
  }

  private static class ColumnInfo
  {
    String name;
    String label;
    String unitId;

    ColumnInfo(String name)
    {
      this.name = name;
    }
  }
}
