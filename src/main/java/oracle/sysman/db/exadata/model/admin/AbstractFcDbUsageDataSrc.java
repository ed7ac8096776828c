package oracle.sysman.db.exadata.model.admin;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.corrChart.DefaultMetricSeriesLabelFormatter;
import oracle.sysman.emSDK.model.corrChart.SeriesLabelFormatter;
import oracle.sysman.emSDK.model.graph.AbstractChartDataSource;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.graph.MetricMetaObject;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * Base class for FC feature usage database chart data source implementations.
 * 
 */
public abstract class AbstractFcDbUsageDataSrc implements ChartDataSource
{  
  /**
   * The logger is keyed to the line-chart subclass rather than this class, so its output appears
   * under that class's name.
   */
  private static final Logger s_log = Logger.getLogger( FcDbUsageLineDataSrc.class );
  
  /** refresh every 5 minutes. */
  private static final long REFRESH_INTERVAL = 5 * 60 * 1000;  // 5 min in millis

  /**
   * Holds zero until the first init that gets past the cell-member checks, so the first such call
   * always counts as a parameter change.
   */
  protected int m_paramCount;
  /**
   * The arrays from the last accepted init call are stored by reference, not copied; later changes
   * made by the caller to those arrays show up here.
   */
  protected String m_targetNames[];
  protected String m_targetTypes[];
  protected String m_metricNames[];
  protected String m_metricColumns[];
  protected String m_keyValues[][];

  protected String m_seriesIds[];
  protected String m_seriesKeys[];    
  protected LocalizedMessage m_seriesErrors[];
  
  protected Map<String, String[]> m_displayLabels = new HashMap<String, String[]>();

  protected Map<String , String> m_seriesUnits = new HashMap<String, String>();
  
  protected List<MetricData> m_data = new ArrayList<MetricData>();

  protected MetricMetaObject[] m_metricMeta;
  
  protected Map<String, String> m_columnLabels = null;
  
  protected List<String> m_cellMembers = null;
  
  /** time of the last data refresh */
  private Timestamp m_lastRefreshTime = null; 
  
  /**
   * Only declared here; nothing in this class reads or writes it.
   */
  protected Integer m_maxCollectionInterval;
  
  /**
   * Initializes the data fetch parameters for this chart. 
   * 
   * This method will be invoked repeatedly for different parameters (period
   * selection and so on). The specific ChartDataSource implementation must
   * respond to these by making the returned data (and related methods return 
   * data) reflect the new data in the given time window.
   * 
   * @param targetNames
   *          An array of target names
   * @param targetTypes
   *          An array of target types, one per target
   * @param metricNames
   *          An array of metric names, one per target
   * @param metricColumns
   *          An array of metric column names, one per metric
   * @param keyValues
   *          An array of metric key values, one entry per metric
   */
  public void init(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns, 
                   Object[] keyValues)
  {
    // If the targets/metrics/columns have changed reset the meta data and select the metrics
    
    boolean needToRefresh = false;
    // Starts true and is cleared only when every array and every key set matches the previous
    // call.
    boolean paramChanges = true;
    
    // Data is reloaded at most every REFRESH_INTERVAL (300000 ms) when the parameters are
    // unchanged; a null time means nothing has been fetched yet.
    if (m_lastRefreshTime == null || (System.currentTimeMillis() - m_lastRefreshTime.getTime() > REFRESH_INTERVAL))
    {
      needToRefresh = true;
    }
    
    // targetNames sets the expected length; a null targetNames or other null array throws
    // NullPointerException here or in the size check.
    int paramCount = targetNames.length;
    
    // Ensure all parameters are the same size
    if ( (targetTypes.length != paramCount) ||
         (metricNames.length != paramCount) ||
         (metricColumns.length != paramCount) ||
         ((keyValues != null) && (keyValues.length != paramCount)) )
    {
      throw (new IllegalArgumentException("Array sizes must match"));
    }
    
    // We need to process key values because we want the extra keys passed as Object[] to be the corresponding as in the parameter list
    // or null if there is no key value
    String keyValues1[][] = new String[paramCount][];    
    // When keyValues is null, keyValues1 stays an array of nulls, never a null reference.
    if (keyValues != null)
    {      
      for (int i = 0; i < paramCount; ++i)
      {
        // A String[] is kept as is, and any other object is wrapped as a one-element array from
        // its toString(), so each series holds zero or more key strings.
        if (keyValues[i] instanceof String[])
        {
          keyValues1[i] = (String[]) keyValues[i];
        }
        else if(keyValues[i] != null)
        {
          keyValues1[i] = new String[]{keyValues[i].toString()};
        }
        else
        {
          keyValues1[i] = null;
        }
      }
    }
    
    // Any change to count, target, type, metric or column leaves paramChanges true; the empty
    // branch only skips the key comparison.
    if ( (paramCount != m_paramCount) || !Arrays.equals(targetNames, m_targetNames) || 
         !Arrays.equals(targetTypes, m_targetTypes) || !Arrays.equals(metricNames, m_metricNames) || 
         !Arrays.equals(metricColumns, m_metricColumns) )
    {
      // do nothing      
    }
    else if (keyValues1 == null && m_keyValues == null)
    {
      // Not reachable, because keyValues1 is never null.
      return;
    }
    else
    {
      boolean allKeysEqual = true;
      
      // compare each set of key values
      for(int i = 0; i < paramCount; ++i)
      {
        // m_keyValues is only reached once the counts match, so it has the same length as
        // keyValues1.
        if(!Arrays.equals(keyValues1[i], m_keyValues[i]))
        {
          allKeysEqual = false;
          break;
        }
      }     
      if(allKeysEqual)
      {        
        // all arguments are the same so don't need to fetch new data
        // only need to fetch data if an argument changed
        paramChanges = false;
      }       
    } 
    
    // get cell member target names
    if(m_cellMembers == null)
    {
      // Cell members are fetched once and cached; a missing bean causes a return that leaves all
      // state unchanged, and the next init call tries again.
      IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
      
      // cell member info is not available so return without fetching data
      if(iormPerfBean == null)
      {
        return;
      }
      
      m_cellMembers = iormPerfBean.getExaTargetNames();
    }
        
    // If cell member info is not available without an error return without fetching data
    if(m_cellMembers == null || m_cellMembers.size() == 0)
    {      
      // An empty member list gives an early return before the new parameters are stored, and this
      // happens on every call because an empty list stays cached.
      return;
    }      
       
    if(paramChanges)
    {
      // The new parameters are stored only after cell members are known, so the
      // parameter-dependent lookups below, including the metric metadata they may load, see the
      // member list.
      m_paramCount = paramCount;
      m_targetNames = targetNames;
      m_targetTypes = targetTypes;
      m_metricNames = metricNames;
      m_metricColumns = metricColumns;
      m_keyValues = keyValues1;
      m_seriesErrors = new LocalizedMessage[paramCount];
      
      m_displayLabels.clear(); 
      m_seriesUnits.clear();
      m_columnLabels = null;
      m_metricMeta = null;
      
      m_seriesIds = new String[paramCount];
      
      Map<String, Map<String, String>> allLabels = new HashMap<String, Map<String, String>>();
      
      for (int i = 0; i < paramCount; ++i)
      {
        // Series ids and labels are built in parameter order, and m_seriesKeys, m_seriesIds and
        // the metadata array are all indexed by that same position.
        m_seriesIds[i] = MetricId.createMetricIdString(targetTypes[i], targetNames[i], metricNames[i], 
                                                       metricColumns[i], m_keyValues[i]);
        Map<String, String> labels = getMetricLabels(targetTypes[i], targetNames[i], metricNames[i], 
                                                     metricColumns[i], m_keyValues[i]);
        allLabels.put(m_seriesIds[i], labels);
      }
      
      m_seriesKeys = computeSeriesKeys(m_seriesIds, allLabels);
      
      for (int i = 0; i < paramCount; ++i)
      {
        String seriesKey = m_seriesKeys[i];
        
        Map<String, String> labels = allLabels.get(m_seriesIds[i]);
        
        // The metric label is placed in both the second and third slot, giving a five-element
        // array of target, metric, metric, column and key.
        m_displayLabels.put(seriesKey, new String[] {labels.get("target"), labels.get("metric"), labels.get("metric"), labels.get("column"), labels.get("key")});  
      }
      
      // Units are matched to series keys by position, so this must run after computeSeriesKeys.
      initSeriesUnit();
    }    
        
    // populate data
    if(paramChanges || needToRefresh)
    {
      // The refresh time is set only after populateData returns, so an exception there makes the
      // next init call retry the fetch.
      populateData();
      m_lastRefreshTime = new Timestamp(System.currentTimeMillis());
    }    
  }
  /**
   * Return the latest fetched data set.
   * 
   */
  public List<MetricData> getData() 
  { 
    return m_data; 
  }

  protected abstract void populateData();

  private static String[] computeSeriesKeys(String[] seriesIds, Map<String, Map<String, String>> allLabels)
  {
    int paramCount = seriesIds.length; 
    String[] seriesKeys = new String[paramCount];
    
    SeriesLabelFormatter.FormatResult formattedLabels = new DefaultMetricSeriesLabelFormatter().format(allLabels);
    
    int emptyKeyCount = 0;
    Set<String> seenKeys = new HashSet<String>();
    Map<String, Integer> duplicateKeyCounts = new HashMap<String, Integer>();
    for(int i = 0; i < paramCount; i++)
    {
      // Keys come from the shared formatter; a null or empty result is replaced by a numbered
      // placeholder such as "[1]", "[2]".
      String seriesKey = seriesKeys[i] = formattedLabels.getLabels().get(seriesIds[i]);
      
      // There may not be a key in the map or there may be an empty key from the map
      if (seriesKey == null || seriesKey.length() == 0)
      {
        ++emptyKeyCount;
        
        // Placeholders are never added to seenKeys, so a formatted label equal to "[1]" would not
        // be treated as a duplicate of the placeholder.
        seriesKeys[i] = "[" + emptyKeyCount + "]";
      }
      else if (seenKeys.contains(seriesKey))
      {
        // This key has already been used.
        // We need to keep track of duplicated keys so we can append a count to them.
        duplicateKeyCounts.put(seriesKey, 0);
      }
      else
      {
        seenKeys.add(seriesKey);
      }
    }
    
    // If there are any duplicate keys back check and append count values to differentiate the key.
    if(!duplicateKeyCounts.isEmpty())
    {
      for(int i = 0; i < paramCount; ++i)
      {
        String seriesKey = seriesKeys[i];
        
        // This looks up the key as it stands after placeholder replacement, so placeholders are
        // never renumbered.
        Integer n = duplicateKeyCounts.get(seriesKey);
        
        // Every occurrence is numbered in order: three series labelled "A" become "A [1]", "A [2]"
        // and "A [3]".
        if(n != null)
        {
          // The key was seen before. Increment it's counter, append the key with the value and store the value in the duplicate map.
          seriesKeys[i] = seriesKeys[i] + " [" + (++n) + "]";          
          duplicateKeyCounts.put(seriesKey, n);
        }
        
        // Per-series keys are logged only when duplicates exist.
        if(s_log.isFinerEnabled())
        {
          s_log.finer("Series [" + i + "] key: " + seriesKeys[i]);
        }
      }
    }
  
    return seriesKeys;
  }
  
  /**
   * A helper function that returns a Map with labels for series parameter needed.
   * 
   * @param targetType
   * @param target
   * @param metric
   * @param metricColumn
   * @param keyValues
   */
  private Map<String, String> getMetricLabels(String targetType, String target, String metric,
                                              String metricColumn, String[] keyValues)
  {
    Map<String, String> labels = new HashMap<String, String>();
    
    labels.put("target", target);
    labels.put("metric", metric);
    labels.put("column", getMetricColumnLabel(metricColumn));
    labels.put("key", getKeyLabel(keyValues));
    
    return labels;
  }
  
  
  /**
   * Get the metric label for the given metric column. If no column labels are
   * available the metric column is returned.
   * 
   * @param metricColumn
   * 
   * @return metric column label
   */
  private String getMetricColumnLabel(String metricColumn)
  {
    String columnLabel = metricColumn;
    
    // Metadata is loaded lazily on the first label lookup; m_columnLabels and m_metricMeta are
    // reset by init whenever the parameters change.
    if(m_columnLabels == null)
    {
      // initialize metric meta data
      initMetricMetaData();
    }
    
    if(m_columnLabels != null && m_columnLabels.size() != 0)
    {
      // Once labels exist, a column with no metadata entry gets a null label instead of the raw
      // column name.
      columnLabel = m_columnLabels.get(metricColumn);
    }
    
    return columnLabel;
  }

  
  /**
   * Get the combined key values as one string.
   * 
   * @param keyValues   The key values to combine
   * 
   * @return The combined key values as one string.
   */
  private static String getKeyLabel(String[] keyValues)
  {
    // Both no keys and an empty key array give a null key label.
    if(keyValues == null || keyValues.length == 0)
    {
      return null;
    }
    
    // Convert all the key values to non-null strings
    String keyLabels[] = new String[keyValues.length];
    
    for(int i = 0; i < keyValues.length; ++i)
    {
      // String.valueOf turns a null element into "null" before trimming, so no element is null
      // here.
      keyLabels[i] = String.valueOf(keyValues[i]).trim();
    }
    
    // Join them with a separator
    String keyLabel = Arrays.toString(keyLabels);
    
    // Trim off the [...]
    keyLabel = keyLabel.substring(1, keyLabel.length() - 1);
    
    return keyLabel;
  }
  
  public String[] getKeys() { return m_seriesKeys; }
  
  public Map<String, String[]> getDisplayLabels()
  {
    return m_displayLabels;
  }  
  
  public Map<String , String> getSeriesUnits()
  {
    return m_seriesUnits;
  }
  
  public Map<String, Float> getWarningThreshold()
  {
    return null;
  }
  
  public Map<String, ChartDataSource.ThresholdOperator> getWarningThresholdOperator()
  {
    return null;
  }
  
  public Map<String, Float> getCriticalThreshold()
  {
    return null;
  }
  
  public Map<String, ChartDataSource.ThresholdOperator> getCriticalThresholdOperator()
  {
    return null;
  }  
  
  private void initMetricMetaData()
  {
    String newTargetNames[] = new String[m_targetNames.length];
    String newTargetTypes[] = new String[m_targetTypes.length];

    // Metric metadata is looked up on Exadata cell targets. If the series are not
    // cell targets, the first cell member is used for every series instead.
    if(m_targetTypes[0].equals("oracle_exadata"))
    {
      newTargetNames = m_targetNames;
      newTargetTypes = m_targetTypes;
    }
    else
    {      
      newTargetNames = new String[m_targetNames.length];
      newTargetTypes = new String[m_targetTypes.length];
      
      String memberTargetName = "";
      String memberTargetType = "oracle_exadata";
      
      if(m_cellMembers != null)
      {
        // This relies on m_cellMembers being non-empty, which init ensures before calling here.
        memberTargetName = m_cellMembers.get(0);
      }
      
      for(int i = 0; i < m_targetNames.length; i++)
      {
        newTargetNames[i] = memberTargetName;
        newTargetTypes[i] = memberTargetType;
      }      
    }
    
    m_columnLabels = new HashMap<String, String>();
    
    if(m_metricMeta == null)
    {      
      // Metadata is fetched once per parameter set; initSeriesUnit expects one entry per
      // series, in series order.
      m_metricMeta = AbstractChartDataSource.retrieveMetricInfo(newTargetNames, newTargetTypes, m_metricNames, m_metricColumns, m_keyValues);      
    }    
    
    for(MetricMetaObject meta : m_metricMeta)
    {
      String columnDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(meta.getTargetType(), meta.getColumnLabel(), meta.getColumnLabelNLSid());
      m_columnLabels.put(meta.getMetricColumn(), columnDisplayName);
    }
    
  }
  
  private void initSeriesUnit()
  {
    int i = 0;
    for(MetricMetaObject meta : m_metricMeta)
    {
      // A single space is passed as the default label.
      String unitLabel = TargetMetricUtil.getLocalizedDisplayLabel(meta.getTargetType(), " ", meta.getUnitNLSid());
      m_seriesUnits.put(m_seriesKeys[i++], unitLabel);  
    } 
  }
}
