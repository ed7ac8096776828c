/*
 * Backs a database feature view that lists repository data size per feature and, on demand, per
 * subfeature of a chosen feature. fetchDBFeatureData sets the cluster target and calls
 * fetchKeyTablesDatat. That method runs one metric query, keeps the raw rows in keyTableListMap
 * and sums them by feature into m_keyTableList. subFeatureListFetch later filters those kept rows
 * for one feature into m_subFeatureList, so it has an effect only after a fetch has stored rows.
 * Both lists are sorted by decreasing data size through KeyTableEntry.compareTo.
 */
package oracle.sysman.emas.model.iam.oim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.iam.OIMMsg;

public class DBFeatureRegionModel extends EMASObject {

  /**
   * Key under which the page-flow scope holds this model.
   */
  public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_oim_DBFeatureRegionModel";
  private ResourceBundle m_bundle = ResourceBundle.getBundle(OIMMsg.class.getName(), NLSUtil.getClientLocale());
  private final String OIM_CLUSTER_TYPE = "oracle_oim_cluster";
  /**
   * Only set and read through its accessors here.
   */
  private String selectedFeatureName=null;
  private ArrayList<KeyTableEntry> m_keyTableList;
  private ArrayList<KeyTableEntry> m_subFeatureList;
  /**
   * Raw rows of the last metric query, one per feature and subfeature pair, kept so
   * subFeatureListFetch works without another query.
   */
  private List<Map<String, Object>> keyTableListMap=null;
  /**
   * Features whose entries get purgeAllowed set; names are matched by exact, case-sensitive string
   * equality.
   */
  public static final List<String> purgable = new ArrayList<String>();
  static{
    purgable.add("ORCHESTRATION");
    purgable.add("PROVISIONING");
    purgable.add("RECON");
    purgable.add("REQUEST");
  }
  private static final String m_keyTablesMetric = "DataSizeQuery";
  private static final List<String> m_keyTablesCols = new ArrayList<String>();
  /**
   * Each metric row is keyed by feature and subfeature together, with dataSize as its only value
   * column.
   */
  private final String[] m_keyTablesKeys = { "featureName", "subfeatureName" };
  private static final HashMap<String,String> tablenameToNoteMap;
  
  static{
       m_keyTablesCols.add("dataSize");
       tablenameToNoteMap = new HashMap<String,String>();  
       tablenameToNoteMap.put("OSI", "OSI_NOTE");
       tablenameToNoteMap.put("REQUEST", "REQUEST_NOTE");
       tablenameToNoteMap.put("RECON_EVENTS", "RECON_EVENTS_NOTE");
       tablenameToNoteMap.put("ORCHPROCESS", "ORCHPROCESS_NOTE");
       tablenameToNoteMap.put("CONTEXT", "CONTEXT_NOTE");
       tablenameToNoteMap.put("UPA", "UPA_NOTE");
  }
  
  public DBFeatureRegionModel() {
    super();
  }

  /**
   * A null name keeps the earlier cluster target; the same view name is returned on every call.
   */
  public String fetchDBFeatureData(Object name) {
    if (name != null) {
      setTargetName(name.toString());
      setTargetType(OIM_CLUSTER_TYPE);
    }
    fetchKeyTablesDatat();
    return "dbFeatureView";
  }

  public void fetchKeyTablesDatat() {
    // Rebuilt on each call.
    m_keyTableList = new ArrayList<KeyTableEntry>();

    List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    keyInfo.put(m_keyTablesKeys[0], null);
    keyInfo.put(m_keyTablesKeys[1], null);
    MetricQueryInput mqi = new MetricQueryInput(m_keyTablesMetric, m_keyTablesCols, keyInfo);
    mqi.addTarget(getTargetName(), getTargetType());
    metricQueryInputList.add(mqi);

    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS,
                                                                metricQueryInputList);
    mbp.setTargetName(getTargetName());
    mbp.setTargetType(getTargetType());
    mbp.setDoublePrecision(false);

    mbp.queryMultiMetricsOneQuery();

    // Stored in the field, replacing the rows of the previous fetch.
    keyTableListMap =
        mbp.getMetricRows(m_keyTablesMetric, getTargetName(), getTargetType());
    KeyTableEntry tableEntry=null;
    if (keyTableListMap != null) {
      for (int index = 0; index < keyTableListMap.size(); index++) {
        
        // Rows are merged by feature name: a new name adds an entry, and a repeated name adds its
        // size to the existing one. Rows (RECON, a, 2.0) and (RECON, b, 3.5) give one RECON entry
        // of 5.5 with purge allowed.
        boolean exist=false;
        tableEntry = new KeyTableEntry();
        Map<String, Object> keyTableMap = keyTableListMap.get(index);
        if (!m_keyTableList.isEmpty()){
          
          int i;
          // Linear scan; on a match the loop breaks with i pointing at the matching entry, which
          // the branch below relies on.
          for (i=0;i<m_keyTableList.size();i++){
            if (m_keyTableList.get(i).getFeatureName().equals((String)keyTableMap.get(m_keyTablesKeys[0]))){
              exist=true;
              break;
            }
          }
          if (exist==true){
            KeyTableEntry entry = m_keyTableList.get(i);             
            // Adds through the inner class's private field, with the Float row value unboxed for
            // the sum.
            entry.m_dataSize=entry.m_dataSize+(Float)keyTableMap.get(m_keyTablesCols.get(0));
          }else{ 
              
              tableEntry.setFeatureName((String)keyTableMap.get(m_keyTablesKeys[0]));
              
              if (purgable.contains((String)keyTableMap.get(m_keyTablesKeys[0]))){             
                  tableEntry.setPurgeAllowed(true);
              }
              tableEntry.setDataSize((Float)keyTableMap.get(m_keyTablesCols.get(0)));
              m_keyTableList.add(tableEntry);
          }
              
        }else{
            // The first row needs no search and is always added as a new entry.
            tableEntry.setFeatureName((String)keyTableMap.get(m_keyTablesKeys[0]));
            
            if (purgable.contains((String)keyTableMap.get(m_keyTablesKeys[0]))){             
                tableEntry.setPurgeAllowed(true);
            }
            tableEntry.setDataSize((Float)keyTableMap.get(m_keyTablesCols.get(0)));
            m_keyTableList.add(tableEntry);
        }
     }
    }

    // Uses compareTo, so the largest size comes first.
    Collections.sort(m_keyTableList);
  }

  public ArrayList<KeyTableEntry> getKeyTableList() {
    return m_keyTableList;
  }
  
  
  public ArrayList<KeyTableEntry> getsubFeatureList() {
    return m_subFeatureList;
  }
  public void setSubFeatureList(ArrayList<KeyTableEntry> m_subFeatureList) {
    this.m_subFeatureList = m_subFeatureList;
  }

  public void setSelectedFeatureName(String selectedFeatureName) {
    this.selectedFeatureName = selectedFeatureName;
  }

  public String getSelectedFeatureName() {
    return selectedFeatureName;
  }
  
  /**
   * temp is the feature to expand. With no stored rows the method does nothing, and the previous
   * subfeature list remains.
   */
  public void subFeatureListFetch(String temp){
    KeyTableEntry tableEntry=null;
    if (keyTableListMap !=null){
      // A fresh list on each call that has stored rows, so a feature with no matching rows gives
      // an empty list.
      m_subFeatureList = new ArrayList<KeyTableEntry>();
      
      for (int index = 0; index < keyTableListMap.size(); index++) {          
        tableEntry = new KeyTableEntry();
        Map<String, Object> keyTableMap = keyTableListMap.get(index);
        
        if (temp.equals((String)keyTableMap.get(m_keyTablesKeys[0]))){            
          // The featureName field holds the subfeature name here, so subfeature rows share the
          // KeyTableEntry type.
          tableEntry.setFeatureName((String)keyTableMap.get(m_keyTablesKeys[1]));
          tableEntry.setDataSize((Float)keyTableMap.get(m_keyTablesCols.get(0)));
          // The composite key is built from the pair [feature, subfeature], in that order.
          tableEntry.setCompositeKey(oracle.sysman.emSDK.util.mtrx.MetricUtil.getCompositeKeyGuid(new String[]{temp,tableEntry.getFeatureName()}));     
          m_subFeatureList.add(tableEntry);
        }
      }
      Collections.sort(m_subFeatureList);
    }
  }
  
  /**
   * One table row, used both for features and for subfeatures; a non-static inner class tied to
   * its model instance.
   */
  public class KeyTableEntry implements Comparable<KeyTableEntry>{
    private String m_featureName;
    private Float m_dataSize;
    /**
     * Separate from m_purgeAllowed; neither fetch method sets it.
     */
    private String m_purge;
    private String m_compositeKey;
    /**
     * Defaults to false; only fetchKeyTablesDatat sets it, for features in purgable.
     */
    private boolean m_purgeAllowed=false;

    public KeyTableEntry() {
      super();    
    }

    public void setFeatureName(String m_featureName) {
      this.m_featureName = m_featureName;
    }

    public String getFeatureName() {
      return m_featureName;
    }
    public void setPurge(String m_purge) {
      this.m_purge = m_purge;
    }

    public String getPurge() {
      return m_purge;
    }
    
    public void setDataSize(Float m_dataSize) {
      this.m_dataSize = m_dataSize;
    }

    public Float getDataSize() {
      return m_dataSize;
    }
    
    public void setPurgeAllowed(boolean m_purgeAllowed) {
      this.m_purgeAllowed = m_purgeAllowed;
    }

    public boolean getPurgeAllowed() {
      return m_purgeAllowed;
    }

    // This is for to arrange the datasize in the decreasing order
    public int compareTo(KeyTableEntry o) {        
        // Sizes 5.5 and 2.0 give Float.compare of 1, which negates to -1, so 5.5 sorts first.
        // m_dataSize is unboxed, so both entries need a size.
        return -1*Float.compare(this.m_dataSize, o.m_dataSize);
    }

    public void setCompositeKey(String m_compositeKey) {
      this.m_compositeKey = m_compositeKey;
    }

    public String getCompositeKey() {
      return m_compositeKey;
    }
  }
}
