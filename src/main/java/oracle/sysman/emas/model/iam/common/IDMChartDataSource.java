/*
 * Builds chart series for entries given as parallel arrays, where index i names a target, its
 * type, a metric and a column, plus an optional key. For each entry init finds the agent URL and
 * target metadata, resolves localized labels, and appends history points and one current point to
 * m_data under a series key. When EM runs repository-less, metadata comes from TargetManager;
 * otherwise it is parsed from the agent plugin's XML. The series keys, display labels and points
 * are stored in fields, and the getters expose them after init.
 */
package oracle.sysman.emas.model.iam.common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMCollectionResultList;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emSDK.xml.DelegatingHandler;

public class IDMChartDataSource implements ChartDataSource 
{
  
   private List<MetricData> m_data; 
   private String[] m_seriesKeys;
   private Map<String, String[]> m_displayLabels;
   
   public IDMChartDataSource()
   {
     m_data = new ArrayList<MetricData>();
     m_displayLabels = new HashMap<String, String[]>();
  }
  
  /**
   * The four String arrays must be at least targets.length long. keys may be null, which turns key
   * filtering off; otherwise each element is a String[], another object used through toString, or
   * null. Series keys and points are reset on each call, but m_displayLabels keeps entries from
   * earlier calls.
   */
  public void init(String[] targets, String[] targetTypes, String[] metrics, String[] metricColumns, Object[] keys) 
  {
    int numTargets = targets.length;
    m_seriesKeys = new String[numTargets];
    m_data = new ArrayList<MetricData>();
    String[][] normkeyValues = new String[numTargets][];
    float value = 0;
    // loadQuery and resultset carry over between iterations, so an entry that repeats the previous
    // target, type and metric reuses that history and query.
    String lastTarget = null, lastTargetType = null, lastMetric = null;      
    MetricQuery loadQuery = null;    
    MetricResultAdapter resultset = null;
    for (int i=0; i < numTargets; ++i)
    {
      try{
      // The agent URL is looked up through the DB connection and serves both the TMClient and the
      // plugin metadata request.
      String emd = oracle.sysman.emas.model.iam.common.AgentMetricCollector.getEmdURL(IAMSystemProcessUtil.getDBConnection(),targets[i], targetTypes[i]);
      TMClient m_tmClient = TMClientFactory.getTMClient(emd);
      TargetMetadata metadata = null;          
      if (EMServletUtil.isEMRepositoryless()) 
      {
        metadata = getTargetMetadata(targetTypes[i]);             
      }
      else
      { 
        TMClientPluginMetadata pluginMetadata = TMClientManager.getInstance().getPluginMetadata();
        String tgtMetadataContent = pluginMetadata.getTargetTypeMetadata(targetTypes[i], emd);
        metadata = new TargetMetadata();
        DelegatingHandler.parseObj(new org.xml.sax.InputSource(new java.io.StringReader(tgtMetadataContent)), metadata); 
      }
      Metric loadMetric = metadata.getMetric(metrics[i]);
      int [] keyColIds = loadMetric.getKeyColumnIds();
      // Label fallback is NLS id, then display label, then the raw metric name; a metric with
      // neither shows as metrics[i].
      String metricLabelNLSID = loadMetric.getLabelNLSID();
      if((metricLabelNLSID == null) || (metricLabelNLSID.length() == 0)) 
          metricLabelNLSID = loadMetric.getDisplayLabel();
      if((metricLabelNLSID == null) || (metricLabelNLSID.length() == 0)) 
          metricLabelNLSID = metrics[i];
      String metricDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(targetTypes[i],metrics[i],metricLabelNLSID );
      int columnId = loadMetric.findColumnId(metricColumns[i]);               
      TypeHeader typeHeader = new TypeHeader(loadMetric.getTblDesc());
      ColumnDescriptor colDesc =  loadMetric.getColumnDesc(columnId);
      String columnLabelNLSID = colDesc.getLabelNLSID();
      if((columnLabelNLSID == null) || (columnLabelNLSID.length() == 0)) 
          columnLabelNLSID = colDesc.getDisplayLabel();
      if((columnLabelNLSID == null) || (columnLabelNLSID.length() == 0)) 
          columnLabelNLSID = metricColumns[i];
      String columnDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(targetTypes[i],metricColumns[i],columnLabelNLSID); 
      // For example, target "host1", column label "CPU" and key "a" give "host1:CPU:a".
      String seriesKey = targets[i] + ":" + columnDisplayName; 
      if(keys != null)
        seriesKey = seriesKey + ":"+ keys[i];
      m_seriesKeys[i] = seriesKey;
      // A null key element leaves normkeyValues[i] null, so key and keytoCompare stay null for
      // that entry.
      if(keys != null && keys[i] instanceof String[]){
        normkeyValues[i] =  (String[])keys[i];
      }else if(keys != null && keys[i] != null){
        normkeyValues[i] = new String[]{ keys[i].toString() };
      }
      String key = getKeyLabel(normkeyValues[i]);
      String keytoCompare = null;
      // getKeyLabel joins values with ", ". Dropping the space gives the form compared with each
      // row's trimmed key value, so {"a","b"} becomes "a,b".
      if (key != null)
        keytoCompare = key.replaceAll(", ", ",");
         
      // The array order is target, type, metric label, column label and key label; the key label
      // is null when the entry has no key.
      m_displayLabels.put(seriesKey, new String[] {targets[i], targetTypes[i], metricDisplayName, columnDisplayName, key});
      
     // Fetch the metric history only when the target or metric changes
     if(!((lastTarget != null && lastTargetType != null && lastMetric != null && targets[i].equals(lastTarget) && targetTypes[i].equals(lastTargetType) && metrics[i].equals(lastMetric))))
       {              
         loadQuery = new MetricQuery(targetTypes[i], targets[i], metrics[i]);
         MetricID metric_id=MetricID.generateID(TargetID.generateID(loadQuery.getTargetType(),loadQuery.getTargetName()),loadQuery.getMetricName());
         Calendar cal = null;
         // With cal left null, the returned collection list is wrapped in a MetricResultAdapter so
         // each entry can be read as a MetricResult.
         TMCollectionResultList history = m_tmClient.getMetricHistory(metric_id, cal, 7200);
         resultset = new MetricResultAdapter(history, true);
         lastTarget = targets[i];
         lastTargetType = targetTypes[i];
         lastMetric = metrics[i];
       }
      int  numResults = resultset.getNumResults();
      for (int j = 0; j < numResults; j++)
      {
        MetricResult oneRow = resultset.getResult(j);
        // Each row gets the header built from the metric's table descriptor before its value rows
        // are read by column name.
        oneRow.setTypeHdr(typeHeader);
        Vector<ValueRow> v = oneRow.getValueRows();
        if (v != null)
        {
          for (ValueRow row : v)
          { 
            value = 0;
            // Only rows whose key matches this entry's key are kept; an entry with no key keeps
            // every row.
            if (keys != null && keys[i] != null && !loadMetric.getKeyValue(row, keyColIds).trim().equals(keytoCompare))
                  continue;
            try{
            // A value that can't be read as a number drops that row instead of plotting 0.
            value = row.getNumValue(metricColumns[i]);                           
            } catch(Exception e){
              continue;
            }
            Date timestamp = oneRow.getComputeDate();
            m_data.add(new MetricData(seriesKey, timestamp, value, false));
          }
        }
      } 
      //Collect one more point of data for 'now' time.
      MetricID metric_id=MetricID.generateID(TargetID.generateID(loadQuery.getTargetType(),loadQuery.getTargetName()),loadQuery.getMetricName());
      TMMetricInput input = loadQuery.toTMMetricInput();
      // Unlike history rows, a getNumValue failure here is not caught per row. It ends the entry
      // through the outer catch, after its series key and labels are already stored.
      MetricResult currentLoadResult = new MetricResult(m_tmClient.getMetricCollectionResult(metric_id, input, false));
      currentLoadResult.setTypeHdr(typeHeader);
      Vector<ValueRow> vals = currentLoadResult.getValueRows();
      if (vals != null)
        {
          for (ValueRow row : vals)
          {
            value = 0;
            if (keys != null && keys[i] != null && !loadMetric.getKeyValue(row, keyColIds).trim().equals(keytoCompare))
                continue;
            value = row.getNumValue(metricColumns[i]);
            Date timestamp = currentLoadResult.getComputeDate();
            m_data.add(new MetricData(seriesKey, timestamp, value));
          }
        }  
      //Eliminate duplicate entries with the same series key and collection time.
      eliminateDups((ArrayList)m_data);
    }catch(Exception e){
      //  Skip targets whose metric data can't be collected.
      }
   }   
  }
  
    /**
     * The loops index two snapshot copies, so removals from overall don't shift the positions
     * being scanned. For each matching pair, the element at the lower index i is removed, so a
     * history point and a current point with the same key and time keep the current one. The pass
     * is quadratic and runs over the whole list after every entry.
     */
    void eliminateDups(ArrayList<MetricData> overall){
     ArrayList<MetricData> clone = (ArrayList<MetricData>)overall.clone();
     ArrayList<MetricData> clone1 = (ArrayList<MetricData>)overall.clone();
     for(int i = 0; i < clone.size(); i++){
       for(int j = i + 1; j < clone1.size(); j++){
         MetricData md =clone1.get(i);
         MetricData md1= clone.get(j); 
        if((md.getKey().equals(md1.getKey())) && md.getCollectedTime().equals(md1.getCollectedTime()))
          overall.remove(md);
      }
     }
    }
    
    /**
     * Each value is trimmed and the values are joined with ", ", so {" a","b "} gives "a, b". A
     * null element becomes "null" through String.valueOf, and a null or empty array gives null.
     */
    public String getKeyLabel(String[] keyValues)
    {
      if(keyValues == null || keyValues.length == 0)
        return null;
      
      String[] keyLabels = new String[keyValues.length];
      for(int i = 0; i < keyValues.length; i++){
        keyLabels[i] = String.valueOf(keyValues[i]).trim();
      }
      
      String keyLabel = java.util.Arrays.toString(keyLabels);
      // Strips the brackets that Arrays.toString adds.
      keyLabel = keyLabel.substring(1, keyLabel.length()-1);
       
      return keyLabel;
    }
    
    /**
   * Get the newest version of the target metadata for the given target type.
   */
  private TargetMetadata getTargetMetadata( String targetType ) throws Exception
  {
     return  TargetManager.getInstance().getNewestTargetMetadata( targetType );
  }

  /**
   * Returns the field itself, so callers see the same list that init fills.
   */
  public List<MetricData> getData() 
  {      
    return m_data;
  }


  /**
   * No thresholds, operators or units are supplied; these getters all return null.
   */
  public Map<String, Float> getWarningThreshold() 
  {    
    return null;
  }


  public Map<String, Float> getCriticalThreshold() 
  {    
    return null;
  }


  /**
   * Keyed by series key, matching the values in getKeys.
   */
  public Map<String, String[]> getDisplayLabels() 
  {
    return m_displayLabels;
  }


  /**
   * Keys are in input order; an entry that failed before its key was assigned leaves a null slot.
   */
  public String[] getKeys() 
  {    
    return m_seriesKeys;
  }


  public Map<String, String> getSeriesUnits() 
  {    
    return null;
  }


  public Map<String, ThresholdOperator> getWarningThresholdOperator()
  {        
    return null;
  }


  public Map<String, ThresholdOperator> getCriticalThresholdOperator() 
  {    
    return null;
  }
  
  
}
