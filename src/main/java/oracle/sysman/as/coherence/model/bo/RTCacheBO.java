/*
 * Builds the runtime views of a Coherence cache target for a monitoring console: summary totals, a
 * per-member table and top-N member charts. Values come from CoherenceUtil metric queries, run
 * either on the cache target or on its associated oracle_coherence_node members, combined with
 * properties read through TargetManager. Several methods fetch the member list themselves and pair
 * per-member metric results with members by iteration position, so both lists must come back in
 * the same order. Lookup failures are logged and the affected value or member is skipped rather
 * than thrown.
 */
package oracle.sysman.as.coherence.model.bo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import oracle.sysman.as.coherence.model.cache.CacheSummaryBean;
import oracle.sysman.as.coherence.model.cache.CacheTablesBean;
import oracle.sysman.as.coherence.model.cache.CacheTopChartsBean;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.TopChartTarget;
import oracle.sysman.as.coherence.model.dvo.CacheConfigModel;
import oracle.sysman.as.coherence.model.node.NodeStatusBean;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The targetName, targetType and target values used below are not declared in this class; they
 * identify the cache target whose data is being shown.
 */
public class RTCacheBO extends RTGenericBO implements ICacheBO
{
  /**
   * Shared by all instances; each caught lookup failure is logged with the failing method's name
   * as a prefix.
   */
  public final static LoggerWrapper m_log = new LoggerWrapper(RTCacheBO.class); 
  /**
   * Set to -1 at the start of every getCacheTopChartsData call.
   */
  public int m_duration = 0;
  /**
   * getCacheTopChartsData reads Tier again into a local variable of the same name, so it does not
   * use this field.
   */
  private String tier = null;
  
  public RTCacheBO(TargetInstance target)
  {
    super(target);
    // Read once, when the object is created; later property changes on the target are not seen
    // here.
    tier = target.getProperty("Tier");
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public CacheSummaryBean getCacheSummaryData()
  {

    // Any value that cannot be found stays at the bean's default, because each setter below is
    // guarded by its own presence check.
    CacheSummaryBean bean = new CacheSummaryBean();
    
    List<Map<String,Object>> cacheUsageData = null;
    List<Map<String,Object>> cacheStorageData = null;
    List<Map<String,Object>> cacheSizeData = null;
    List<Map<String,Object>> cacheOptimizedData = null;
    
    // Only the usage query passes key columns, kept in Name, Service, Tier order by LinkedHashMap;
    // the three other queries pass null.
    LinkedHashMap<String, String> keyInfo1 = new LinkedHashMap<String, String>();
    keyInfo1.put("Name", null);
    keyInfo1.put("Service", null);
    keyInfo1.put("Tier", null);
    String[] metricColumns1 = {"TotalGets", "TotalPuts","CacheMisses"};
     
    cacheUsageData = CoherenceUtil.getMapForMetrics(metricColumns1,
        "COH_CACHE_CacheUsage", keyInfo1, targetName, targetType);

    String[] metricColumns2 = {"EvictionCount", "EventsDispatched"};

    cacheStorageData = CoherenceUtil.getMapForMetrics(metricColumns2,
        "COH_CACHE_StorageManager", null, targetName, targetType);
    
    String[] metricColumns3 = {"TotalMemoryMB","TotalCacheObjects","TotalUnits"};
    
    cacheSizeData = CoherenceUtil.getMapForMetrics(metricColumns3,
            "COH_CACHE_CacheSize", null, targetName, targetType);
    
    String[] metricColumns4 = {"TotalNonOptimizedQueryCountRate" ,"TotalOptimizedQueryCountRate"};
    
    cacheOptimizedData = CoherenceUtil.getMapForMetrics(metricColumns4,
            "COH_CACHE_QueryOptimization", null, targetName, targetType);
    
    // Only the first row of each result is read. A null or empty result leaves that group's fields
    // unset. Float.valueOf parses the value's text, so a stored "1250" becomes 1250.0. A
    // non-numeric value throws NumberFormatException out of this method, because these lines are
    // outside the try block.
    if(cacheUsageData != null && cacheUsageData.size() > 0 ){
      
      Map<String, Object> cacheUsageDataMap = cacheUsageData.get(0);
      
      if(cacheUsageDataMap.containsKey("TotalGets") && cacheUsageDataMap.get("TotalGets") != null){
        bean.setTotalGets(Float.valueOf(cacheUsageDataMap.get("TotalGets").toString()));
      }
      
      if(cacheUsageDataMap.containsKey("TotalPuts") && cacheUsageDataMap.get("TotalPuts") != null){
        bean.setTotalPuts(Float.valueOf(cacheUsageDataMap.get("TotalPuts").toString()));
      }
      
      if(cacheUsageDataMap.containsKey("CacheMisses") && cacheUsageDataMap.get("CacheMisses") != null){
        bean.setCacheMisses(Float.valueOf(cacheUsageDataMap.get("CacheMisses").toString()));
      }
      
    }
    if(cacheStorageData != null && cacheStorageData.size() > 0 ){
      
      Map<String, Object> cacheStorageDataMap = cacheStorageData.get(0);
      
      if(cacheStorageDataMap.containsKey("EventsDispatched") && cacheStorageDataMap.get("EventsDispatched") != null){
        bean.setEventsDispatched(Float.valueOf(cacheStorageDataMap.get("EventsDispatched").toString()));
      }
      
      if(cacheStorageDataMap.containsKey("EvictionCount") && cacheStorageDataMap.get("EvictionCount") != null){
        bean.setEvictionCount(Float.valueOf(cacheStorageDataMap.get("EvictionCount").toString()));
      }
      
    }
    
    if(cacheSizeData != null && cacheSizeData.size() > 0 ){
      Map<String, Object> cacheSizeDataMap = cacheSizeData.get(0);
      
      if(cacheSizeDataMap.containsKey("TotalMemoryMB") && cacheSizeDataMap.get("TotalMemoryMB") != null){
        bean.setTotalMemoryMB(Float.valueOf(cacheSizeDataMap.get("TotalMemoryMB").toString()));
      }
      
      if(cacheSizeDataMap.containsKey("TotalCacheObjects") && cacheSizeDataMap.get("TotalCacheObjects") != null){
        bean.setTotalCacheObjects(Float.valueOf(cacheSizeDataMap.get("TotalCacheObjects").toString()));
      }
      
      if(cacheSizeDataMap.containsKey("TotalUnits") && cacheSizeDataMap.get("TotalUnits") != null){
        bean.setTotalUnits(Float.valueOf(cacheSizeDataMap.get("TotalUnits").toString()));
      }
    }
    
    if(cacheOptimizedData != null && cacheOptimizedData.size() > 0 ){
      Map<String, Object> cacheOptimizedDataMap = cacheOptimizedData.get(0);
      
      if(cacheOptimizedDataMap.containsKey("TotalNonOptimizedQueryCountRate") && cacheOptimizedDataMap.get("TotalNonOptimizedQueryCountRate") != null){
        bean.setTotalNonOptimizedQueryCountRate(Float.valueOf(cacheOptimizedDataMap.get("TotalNonOptimizedQueryCountRate").toString()));
      }
      
      if(cacheOptimizedDataMap.containsKey("TotalOptimizedQueryCountRate") && cacheOptimizedDataMap.get("TotalOptimizedQueryCountRate") != null){
        bean.setTotalOptimizedQueryCountRate(Float.valueOf(cacheOptimizedDataMap.get("TotalOptimizedQueryCountRate").toString()));
      }
    }
    // Cluster and service names come from the cache target's properties, not from metrics. If the
    // lookup fails, both stay null and the error is logged.
    try
    {
      TargetManager tgtMgr = TargetManager.getInstance();
      TargetInstance tgtInst = tgtMgr.getTargetInstance(targetName, targetType);
      TargetProperties targetProps = tgtInst.getProperties();
      String clsName = targetProps.getValue("ClusterName");
      String serviceName = targetProps.getValue("ServiceName");
      bean.setClusterName(clsName);
      bean.setServiceName(serviceName);
    }
    catch(Exception e)
    {
      m_log.error("RTCacheBO::getCacheSummaryBean - ", e);
    }
    // Storage, non-storage and total member status rows, in that order.
    List<NodeStatusBean> nodeList = getNodeTableList();
    bean.setNodeList(nodeList);
    return bean;
  }
  

  @Override
  public CacheTablesBean getCacheTableData()
  {
    // Produces one row per associated member. A member whose lookup throws is logged and left out,
    // so the list can be shorter than the member collection.
    CacheTablesBean bean = new CacheTablesBean();
    Collection<TargetInstance> memTgts = null;
    List<CacheConfigModel> nodeList = new ArrayList<CacheConfigModel>();
    // The result is iterated directly, so this call must return a collection, empty rather than
    // null when there are no members.
    memTgts = CoherenceUtil.getListOfMembersAssocWithCacheTarget(targetName, "oracle_coherence_node");
    
    Iterator it = memTgts.iterator();
    
    while(it.hasNext()){
      CacheConfigModel node = new CacheConfigModel();
      TargetInstance target  = (TargetInstance)it.next();
      try
      {
        TargetManager tgtMgr = TargetManager.getInstance();
        TargetInstance tgtInst =  tgtMgr.getTargetInstance(target.getName(), "oracle_coherence_node");
        TargetProperties targetProps = tgtInst.getProperties();
        // NodeMemberName is the display name for the row; the target name is kept separately so
        // the row can link to the member target.
        String nodeName = targetProps.getValue("NodeMemberName");
        String persisType = targetProps.getValue("PersistenceType");
        
        persisType = "n/a";
        
        node.setMemberName(nodeName);
        node.setCmTargetName(target.getName());
        node.setPersistenceType(persisType);
        nodeList.add(node);
      }
      catch(Exception e)
      {
        m_log.error("RTCacheBO::getCacheTableBean - ", e);
      }
      
    }
    bean.setCachelist(nodeList);
    return bean;
  }

  /**
   * Ranks the cache's members by one metric and returns up to topHowMany of them. First it builds
   * one TopChartTarget per member in member order. It then queries that metric on every member and
   * picks from each member's rows the value that belongs to this cache. Finally it orders the
   * members with a sorted set and copies the leading entries into the bean's map.
   */
  @SuppressWarnings({ "unchecked","rawtypes" })
  @Override
  public CacheTopChartsBean getCacheTopChartsData(
      CoherenceHomeQueryBean queryBean)
  {
    CacheTopChartsBean bean = new CacheTopChartsBean();
     
    // Only the first entry of the metric list is charted; the query bean must carry at least one,
    // or get(0) throws.
    final String metricGroup = queryBean.getMetricGroupName();
    final int topHowMany = queryBean.getTopHowMany();
    final String sortOrder = queryBean.getSortOrder();
    m_duration = -1;
    String metricName = queryBean.getMetricList().get(0);
       
    String[][] metricPairs = new String[1][2];
    
    metricPairs[0][0] = metricGroup;
    metricPairs[0][1] = metricName;
    
    Map perfDataMap = new HashMap();
    
    Collection<TargetInstance> memTgt = null;
    // tgtList is filled in the same order as this collection, so its positions line up with the
    // per-member metric lists fetched later.
    memTgt = CoherenceUtil.getListOfMembersAssocWithCacheTarget(targetName, "oracle_coherence_node");
    
    List<TopChartTarget> tgtList = new ArrayList<TopChartTarget>();
    
    Iterator it = memTgt.iterator();
    
    while(it.hasNext()){
      TargetInstance target = (TargetInstance)it.next();
      TopChartTarget t = new TopChartTarget();
      try
      {
        TargetManager tgtMgr = TargetManager.getInstance();
        TargetInstance tgtInst =  tgtMgr.getTargetInstance(target.getName(), "oracle_coherence_node");
        TargetProperties targetProps = tgtInst.getProperties();
        String nodeName = targetProps.getValue("NodeMemberName");
        t.setDisplayName(nodeName);
        t.setTargetName(target.getName());
        t.setTargetType("oracle_coherence_node");
        t.setSortOrder(sortOrder);
        tgtList.add(t);
      }
      catch(Exception e)
      {
        m_log.error("RTCacheBO::getCacheTopChartsData - ", e);
        // A null placeholder keeps the list aligned with the members; the matching loops skip null
        // entries.
        tgtList.add(null);
      }
    }
    
    String cacheName = null;
    String serviceName = null;
    String tier = null;
    String loader = null;
    
    // These four values identify which of a member's rows belongs to this cache. If the lookup
    // fails they stay null, and no row will match.
    try
    {
      TargetManager tgtMgr = TargetManager.getInstance();
      TargetInstance tgtInst = tgtMgr.getTargetInstance(targetName, targetType);
      TargetProperties targetProps = tgtInst.getProperties();
      cacheName = targetProps.getValue("CacheName");
      serviceName  = targetProps.getValue("ServiceName");
      tier  = targetProps.getValue("Tier");
      loader =targetProps.getValue("Loader");
    }
    catch(Exception e)
    {
      m_log.error("RTCacheBO::getNodeTopChart - ", e);
    }
    
    Map calculatedMap = new HashMap();
    
    String[] metric = {metricName};
    
    List<List<Map<String,Object>>> mapList = null;
    
    List<Map<String,Object>> nodeMapList = null;
    
    TreeSet<TopChartTarget> topTargets = null;
    
    // "asc" in any letter case selects AscComp; any other value selects DescComp, and a null sort
    // order throws. As with any TreeSet, a target the comparator rates equal to one already
    // present is not added.
    if(sortOrder.equalsIgnoreCase("asc")){
      topTargets = new TreeSet<TopChartTarget>(new AscComp());
    }else{
      topTargets = new TreeSet<TopChartTarget>(new DescComp());
    }
    
    // Cache-level groups return several rows per member, one per cache, so a composite key is
    // needed to find this cache's row.
    if(metricGroup.equals("COH_NODE_CacheUsage") || metricGroup.equals("COH_NODE_StorageManager")){
      LinkedHashMap<String, String> keyInfo1 = new LinkedHashMap<String, String>();
      keyInfo1.put("Name", null);
      keyInfo1.put("Service", null);
      keyInfo1.put("Tier", null);
      keyInfo1.put("Loader", null);
      
      LinkedHashMap<String, String> keyInfo2 = new LinkedHashMap<String, String>();
      keyInfo2.put("Cache", null);
      keyInfo2.put("Service", null);
      Map map = new HashMap();
      map.put("Name", cacheName);
      map.put("Service", serviceName);
      map.put("Tier", tier);
      map.put("Loader", loader);
      
      if(metricGroup.equals("COH_NODE_CacheUsage")){
        mapList =  CoherenceUtil.getListOfMapMetricsForMultipleTargets(metric, metricGroup, keyInfo1, memTgt);
      }else{
        // StorageManager rows are requested with Cache and Service keys, and the match below
        // uses a key built from those two values.
        mapList =  CoherenceUtil.getListOfMapMetricsForMultipleTargets(metric, metricGroup, keyInfo2, memTgt);
      }
      
      // One map per member, from row key to metric value, in the same order as mapList.
      nodeMapList = createMapForMultipleTargets(metricGroup, mapList, metricName);
      
      Iterator it1 = tgtList.iterator();
      
      // Maps are paired with tgtList by position; a member whose lookup failed above holds a null
      // entry, so the pairing stays aligned and that member is skipped.
      for(Map<String, Object> nodeMap: nodeMapList){
        
        TopChartTarget t = null;
        if(it1.hasNext()){
          t = (TopChartTarget)it1.next();
        }
        // For StorageManager the key is "Cache:Service", for example "orders:DistSvc". Otherwise
        // constructKey joins the property values, for example "orders:DistSvc:front" when Loader
        // is blank.
        String key = metricGroup.equals("COH_NODE_StorageManager") ? cacheName + ":" + serviceName : constructKey(map);
        // A member with no row for this cache, or a null value, is left out of the ranking.
        if(t != null && nodeMap.containsKey(key) && nodeMap.get(key) != null){
          t.setMetricValue(Double.valueOf(nodeMap.get(key).toString()));
          topTargets.add(t);
        }
      }
    }else
      if(metricGroup.equals("COH_NODE_ServicePerfDetails") || metricGroup.equals("COH_NODE_ServiceReport"))
      {
        // Service-level groups are keyed by the service Name alone, so each member's value is read
        // from the row whose Name equals this cache's ServiceName.
        LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
        keyInfo.put("Name", null);
        
        mapList =  CoherenceUtil.getListOfMapMetricsForMultipleTargets(metric, metricGroup, keyInfo, memTgt);
        
        nodeMapList = createMapForMultipleTargets(metricGroup, mapList, metricName);
        
        Iterator it1 = tgtList.iterator();
        
        for(Map<String,Object> nodeMap: nodeMapList){
          TopChartTarget t = null;
          if(it1.hasNext()){
            t = (TopChartTarget)it1.next();
          }
          if(t != null && nodeMap.containsKey(serviceName) && nodeMap.get(serviceName) != null){
            t.setMetricValue(Double.valueOf(nodeMap.get(serviceName).toString()));
            topTargets.add(t);
          }
        }
      }
    
    // A negative count is treated as its absolute value, and 0 yields an empty map. Keys count
    // down from the limit: with topHowMany 3 and five ranked members, the first three get keys
    // "3", "2" and "1", so "3" holds the top entry.
    int temp = topHowMany;
    
    if(topHowMany < 0)
      temp = -1 * topHowMany;
    
    for(TopChartTarget t: topTargets){
      if(temp == 0){
        break;
      }
      Map dataMap = new HashMap();
      dataMap.put("DisplayName", t.getDisplayName());
      dataMap.put("Value", t.getMetricValue());
      dataMap.put("TargetName", t.getTargetName());
      dataMap.put("TargetType", t.getTargetType());
      dataMap.put("SortOrder", t.getSortOrder());
      perfDataMap.put(temp+"",dataMap);
      temp--;
    }
    
    bean.setPerformanceDataMap(perfDataMap);
    return bean;
  }
  
  /**
   * Joins the non-blank values of Name, Service, Tier and Loader with ":" in that fixed order,
   * skipping absent parts. For example, Name=orders, Service=DistSvc, Tier blank and Loader=L1
   * give "orders:DistSvc:L1". The cache-side key built from target properties and the row-side key
   * built from metric rows both come from this method, so they match only when the same parts are
   * present. It returns null when no part has a value.
   */
  public String constructKey(Map<String,Object> metrics){
    String key = null;
    String cacheName = null;
    String serviceName = null;
    String tier = null;
    String loader = null;
    
    if(metrics.containsKey("Name") && metrics.get("Name") != null){
      cacheName = metrics.get("Name").toString();
    }
    
    if(metrics.containsKey("Service") && metrics.get("Service") != null){
      serviceName = metrics.get("Service").toString();
    }
    
    if(metrics.containsKey("Tier") && metrics.get("Tier") != null){
      tier = metrics.get("Tier").toString();
    }
    
    if(metrics.containsKey("Loader") && metrics.get("Loader") != null){
      loader = metrics.get("Loader").toString();
    }
    
    if(cacheName != null && cacheName.trim().length() > 0){
      key=cacheName;
    }
    
    if(serviceName != null && serviceName.trim().length() > 0){
      key=key.concat(":"+serviceName);
    }
    
    if(tier != null && tier.trim().length() > 0){
      key=key.concat(":"+tier);
    }
    
    if(loader != null && loader.trim().length() > 0){
      key=key.concat(":"+loader);
    }
    
    return key;
  }
  
  /**
   * Turns each member's list of metric rows into one map from row key to the value of metricName.
   * Rows without that metric, or with a null value, are skipped.
   */
  public List<Map<String,Object>> createMapForMultipleTargets(String groupName, List<List<Map<String,Object>>> mapList, String metricName){
    List<Map<String,Object>> listOfMap = new ArrayList<Map<String,Object>>();
    String key = null;
    for(List<Map<String,Object>> list: mapList){
      
      Map metricMap = new HashMap();
      
      for(Map<String, Object> map: list){
          
        if(groupName.equals("COH_NODE_CacheUsage") || groupName.equals("COH_NODE_StorageManager")){
          // The StorageManager key concatenates the raw column objects, so a missing Cache or
          // Service column appears as the text "null" in the key.
          key = groupName.equals("COH_NODE_StorageManager") ? map.get("Cache") + ":" + map.get("Service") : constructKey(map);
          if(map.containsKey(metricName) && map.get(metricName) != null){
            metricMap.put(key,map.get(metricName));
          }
        }else{
          
          // Reset on every row, so a row without Name is stored under a null key rather than the
          // previous row's key.
          key = null;
          if(map.containsKey("Name") && map.get("Name") != null){
            key = map.get("Name").toString();
          }
          
          if(map.containsKey(metricName) && map.get(metricName) != null){
            metricMap.put(key,map.get(metricName));
          }
        }
      }
      // Added even when empty, so the output always has one map per input list and stays aligned
      // with the members.
      listOfMap.add(metricMap);
    }
    return listOfMap;
  }
  
  /**
   * Splits the cache's members into storage-enabled and non-storage groups and records each
   * member's status in its group and in the total group.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public List<NodeStatusBean> getNodeTableList()
  {
    List<NodeStatusBean> nodeList = new ArrayList<NodeStatusBean>();
    NodeStatusBean totalNodes = new NodeStatusBean();
    totalNodes.setTypeOfNode("TOTAL");
    NodeStatusBean storageNodes = new NodeStatusBean();
    storageNodes.setTypeOfNode("STORAGE");
    NodeStatusBean nonStorageNodes = new NodeStatusBean();
    nonStorageNodes.setTypeOfNode("NON_STORAGE");
    
    String[] columnNames = new String[] {"Status"};
    Collection<TargetInstance> memTgts = null;
    memTgts = CoherenceUtil.getListOfMembersAssocWithCacheTarget(targetName, "oracle_coherence_node");
    
    // Fetches the Status column of the Response group for every member. The outer list is expected
    // in member order and is walked in step with memTgts below.
    List<List<Map<String,Object>>> nodeStatusList = CoherenceUtil.getListOfMapMetricsForMultipleTargets(columnNames, "Response", null, memTgts);
    
    Iterator it1 = nodeStatusList.iterator();
    Iterator it = memTgts.iterator();
    
    while(it.hasNext()){
      TargetInstance target  = (TargetInstance)it.next();
      try
      {
        TargetManager tgtMgr = TargetManager.getInstance();
        TargetInstance tgtInst =  tgtMgr.getTargetInstance(target.getName(), "oracle_coherence_node");
        TargetProperties targetProps = tgtInst.getProperties();
        String storageEnable = targetProps.getValue("isStorageEnabled");
        // -1 is recorded when no status row or value exists for the member.
        int status = -1;
        if (it1.hasNext())
        {
          List<Map<String,Object>> rows = (List<Map<String,Object>>) (it1.next());
          Map<String, Object> map = rows.isEmpty() ? new HashMap<String, Object>() : rows.get(0);
          
          if (map.containsKey("Status") && map.get("Status") != null)
          {
            // The status is parsed as a double and truncated, so "1.0" becomes 1.
            status = Double.valueOf(map.get("Status").toString()).intValue();
          }
        }
        
        totalNodes.addNodeTarget(target.getName(), status);
        
        // Only the text "true", in any case, counts as storage-enabled; any other value puts the
        // member in the non-storage group.
        if (storageEnable.equalsIgnoreCase("true"))
        {
          storageNodes.addNodeTarget(target.getName(), status);
        }
        else
        {
          nonStorageNodes.addNodeTarget(target.getName(), status);
        }
      }
      catch(Exception e)
      {
        m_log.error("RTCacheBO::getNodeTableList - ", e);
      }
      
    }
    // Callers receive storage, non-storage and total, in that order.
    nodeList.add(storageNodes);
    nodeList.add(nonStorageNodes);
    nodeList.add(totalNodes);
    return nodeList;
  }

  /**
   * Answers from the properties of this object's own target; the targetName and targetType
   * arguments are not read. Returns false when the isNearCache property is absent, and otherwise
   * true only for the text "true" in any case.
   */
  @Override
  public boolean isNearCache(String targetName, String targetType)
      throws SQLException
  {
    boolean value =  false;
    
    TargetProperties props = target.getProperties();
    
    if(props.findProperty("isNearCache") != null)
    {
      String propVal = props.getValue("isNearCache");
      value =  propVal.equalsIgnoreCase("true");
    }
    
    return value;
  }

  /**
   * Fills only CacheName and ServiceName, whatever the properties argument holds. An empty map is
   * returned when the target has no properties or the lookup throws TargetException, which is
   * logged.
   */
  @Override
  public HashMap<String, String> getTargetProperty(
      String targetType,
      String targetName, String[] properties)
  {
    
    HashMap<String,String> map = new HashMap<String,String>();
    
    TargetManager tgtMgr = TargetManager.getInstance();
    
    try
    {
      TargetInstance tgtInst = tgtMgr.getTargetInstance(targetName, targetType);
      TargetProperties tgtProps = tgtInst.getProperties();
     
      if(tgtProps != null)
      {
        map.put("CacheName", tgtProps.getValue("CacheName"));
        map.put("ServiceName", tgtProps.getValue("ServiceName"));
      }
      
    }
    catch(TargetException e)
    {
      m_log.error("Error getting the cache target instance for the cache: " + targetName, e);
    }
    
    return map;
  }
  
  /**
   * Returns null for any argument.
   */
  @Override
  public String  getCacheServiceType(String targetName)
  {
    return null;
  }

  
}
