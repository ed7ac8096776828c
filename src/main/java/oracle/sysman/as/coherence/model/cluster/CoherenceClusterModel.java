/*
 * Backs cluster pages with data fetched through a cluster business object. setParams must run
 * first: it stores the target name and type, builds the business object for that target, and
 * copies any saved metric choice from the preferred-metric map. The collect methods and table
 * getters then call that object and keep what it returns in fields read by getters. Every failure
 * is logged and swallowed, so a getter returns the last value it held, or null.
 * collectTopMetricsForTarget turns the chosen metric, target type and sort order into a query for
 * ten ranked entries.
 */
package oracle.sysman.as.coherence.model.cluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.coherence.model.bo.IClusterBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CoherenceClusterModel extends GenericCoherenceModel
{
  private String targetName;

  private String targetType;
  
  // for the cluster summary Table
  private HashMap<String, String>   clusterSummaryData = null; 

  // for the node Summary Table
  private HashMap<String, String>   nodeSummaryData = null; 

  // for the cache Summary Table
  private HashMap<String, String>   cacheSummaryData = null; 

  //for the services table details
  private List servicesTable = null;

  // for hosts table
  private List hostsTable = null;

  public static final String BEAN_NAME = "pageFlowScope.emas_coherence_clusterModelBean";

  private Map perfDataMap = null;
  
  private String reqTgtType;

  private String metricName;
  
  private String displayMetricName;

  private ClusterSummaryBean clusterSummaryBean = null;
  
  /**
   * Null until setParams succeeds; every fetch goes through it, so each collect method and table
   * getter fails into its log line while it is missing.
   */
  private IClusterBO clusterBO = null;
  
  /**
   * isFirstTab and isSecondTab compare selectedTab, so the default "sdi1" makes isFirstTab true.
   */
  private String selectedTab = "sdi1";

  private String homeSelectedTab = "sdi111";

  private static final LoggerWrapper m_log = new LoggerWrapper(
      CoherenceClusterModel.class);
  
  /**
   * setParams reads this map, so setPreferredMetricMap must be called before setParams for a saved
   * choice to take effect.
   */
  private Map<String, String> preferredMetricMap = null;
  
  private String regionId = null;
  
  private String sortOrder = null;

  /**
   * Delegates to the inherited initializeData.
   */
  public void initModel()
  {
      super.initializeData();

  }


  public void setParams( String tgtName, String tgtType)
  {
    targetName = tgtName;
    targetType = tgtType;
    
    try
    {
      // The target lookup and the factory call share one try: if either throws, the error is only
      // logged and clusterBO keeps its earlier value, which is null on first use.
      TargetInstance target = super.getTargetInstance(targetName, targetType);
      clusterBO = (IClusterBO)BOFactoryBean.getCoherenceBOBean("oracle_coherence", target);
    }
    catch( Exception e )
    {
      m_log.error("Error while initializing the Cluster Model Bean",e);
    }
    
    // Only a map holding SEL_METRIC overrides the selection; the other three keys are then copied
    // even when absent, which sets those fields to null, and collectTopMetricsForTarget later
    // replaces a null target type or sort order with its defaults.
    if(preferredMetricMap!= null && !preferredMetricMap.isEmpty())
    {
      if(this.preferredMetricMap.containsKey("SEL_METRIC"))
      {
        this.metricName = this.preferredMetricMap.get("SEL_METRIC");
        this.reqTgtType = this.preferredMetricMap.get("SEL_TGT_TYPE");
        this.sortOrder = this.preferredMetricMap.get("SEL_SORT_ORDER");
        this.displayMetricName = this.preferredMetricMap.get("SEL_DISPLAY_METRIC");
      }
    }
    
  }

  public void collectStatusData()
  {

    try
    {
      // Availability is refreshed only in a repository environment; otherwise the method does
      // nothing.
      if(isIsRepositoryEnv())
        updateAvailability();
    }
    catch( Exception e )
    {
      m_log.error("Error while getting the Cluster Status data",e);
    }
  }

  public void collectSummaryData()
  {

    logInfoTimeStamp("CoherenceClusterModel::collectSummaryData START --");
    try
    {
      // Replaces the held summary bean only on success; on any exception the previous bean, or
      // null, stays for getClusterSummaryBean.
      clusterSummaryBean = clusterBO.getClusterSummaryBean();
    }
    catch( Exception e )
    {
      m_log.error("Error while getting the Cluster Summary data",e);
    }
    
    logInfoTimeStamp("CoherenceClusterModel::collectSummaryData END --");

  }

  public void collectTableData()
  {
    logTimeStamp("CoherenceClusterModel::collectTableData START --");
   
    logTimeStamp("CoherenceClusterModel::collectTableData END --");
  }
  
  /**
   * Each call asks the business object afresh instead of reading a stored copy, so a page that
   * reads this getter repeatedly triggers repeated fetches; on failure it returns the list from
   * the last successful call, or one given to setServicesTable.
   */
  public List getServicesTable()
  {
    logInfoTimeStamp("CoherenceClusterModel::ServicesTable START --");
    try
    {
      ClusterTablesBean bean = clusterBO.getClusterServicesTablesBean();
      servicesTable = bean.getServicesTable();
    }
    catch( Exception e )
    {
      m_log.error("Error while getting the Cluster Services table",e);
    }
    logInfoTimeStamp("CoherenceClusterModel::ServicesTable END --");
    return servicesTable;
  }

  /**
   * Works like getServicesTable but for the hosts list, with the same fallback to the previously
   * held value.
   */
  public List getHostsTable()
  {
    logInfoTimeStamp("CoherenceClusterModel::HostsTable START --");
    try
    {
      ClusterTablesBean bean = clusterBO.getClusterHostsTablesBean();
      hostsTable = bean.getHostsTable();
    }
    catch( Exception e )
    {
      m_log.error("Error while getting the Cluster Hosts table",e);
    }
    logInfoTimeStamp("CoherenceClusterModel::HostsTable END --");
    return hostsTable;
  }
  
  public void setServicesTable(List servicesTable)
  {
    this.servicesTable = servicesTable;
  }

  public void setHostsTable(List hostsTable)
  {
    this.hostsTable = hostsTable;
  }
  
  
  public void collectTopMetricsForTarget()
  {
    logInfoTimeStamp("CoherenceClusterModel::collectTopMetricsForTarget START --"+ metricName);  

    // Each map goes from a metric column name to the metric group that holds it, one map per
    // requested target type; the host map below serves as the catch-all.
    HashMap<String, String> cacheMetricsMap = new HashMap<String, String>();
    cacheMetricsMap.put("DeltaHitGetsRatio", "COH_CACHE_CacheUsage");
    cacheMetricsMap.put("CacheMissesDelta", "COH_CACHE_CacheUsage");
    cacheMetricsMap.put("TotalPutsDelta", "COH_CACHE_CacheUsage");
    cacheMetricsMap.put("TotalGetsDelta", "COH_CACHE_CacheUsage");
    cacheMetricsMap.put("QueueSize", "COH_CACHE_CacheUsage");

    cacheMetricsMap.put("TotalCacheObjects", "COH_CACHE_CacheSize");
    cacheMetricsMap.put("TotalMemoryMB", "COH_CACHE_CacheSize");


    cacheMetricsMap.put("EvictionCount", "COH_CACHE_StorageManager");
    cacheMetricsMap.put("EventsDispatchedDelta", "COH_CACHE_StorageManager");


    HashMap<String, String> nodeMetricsMap = new HashMap<String, String>();
    nodeMetricsMap.put("SendSuccessRate", "COH_NODE_NetworkHealth");
    nodeMetricsMap.put("ReceiveSuccessRate", "COH_NODE_NetworkHealth");
    
    
    nodeMetricsMap.put("CPUPercentage", "COH_NODE_CPUUtil");


    HashMap<String, String> clusterMetricsMap = new HashMap<String, String>();
    clusterMetricsMap.put("ThreadAverageActiveCount", "COH_ServicePerfAgg");
    clusterMetricsMap.put("ThreadIdleCount", "COH_ServicePerfAgg");
    clusterMetricsMap.put("PartitionsEndangered", "COH_ServicePerfAgg");
    
    clusterMetricsMap.put("TaskBacklog", "COH_ServiceReportAgg");
    
    clusterMetricsMap.put("MemoryUsage", "COH_ClusterNodeAgg");
    clusterMetricsMap.put("MemoryAvailableMB", "COH_ClusterNodeAgg");


    HashMap<String, String> hostMetricsMap = new HashMap<String, String>();
    hostMetricsMap.put("cpuLoad", "Load");
    hostMetricsMap.put("memUsedPct", "Load");
    
    hostMetricsMap.put("totalNetworkReadRate", "NetworkSummary");
    hostMetricsMap.put("totalNetworkWriteRate", "NetworkSummary");
    
    
    HashMap<String, String> partCacheMetricsMap = new HashMap<String, String>();
    partCacheMetricsMap.put("DeltaHitGetsRatio", "COH_CACHE_PARTITION_CacheUsage");
    partCacheMetricsMap.put("CacheMissesDelta", "COH_CACHE_PARTITION_CacheUsage");
    partCacheMetricsMap.put("TotalPutsDelta", "COH_CACHE_PARTITION_CacheUsage");
    partCacheMetricsMap.put("TotalGetsDelta", "COH_CACHE_PARTITION_CacheUsage");
    partCacheMetricsMap.put("QueueSize", "COH_CACHE_PARTITION_CacheUsage");

    partCacheMetricsMap.put("TotalCacheObjects", "COH_CACHE_PARTITION_CacheSize");
    partCacheMetricsMap.put("TotalMemoryGB", "COH_CACHE_PARTITION_CacheSize");

    
    // Blank means null or only whitespace, since the value is trimmed first. The defaults,
    // TotalCacheObjects on cache targets sorted descending, are written back to the fields, so
    // getMetricName and getReqTgtType report them afterwards.
    if (metricName == null || metricName.trim().length() == 0)
    {
      metricName = "TotalCacheObjects";
    }

    if (reqTgtType == null || reqTgtType.trim().length() == 0)
    {
      reqTgtType = "oracle_coherence_cache";
    }
    
    if(this.sortOrder == null || this.sortOrder.trim().length() == 0 )
      this.sortOrder = "desc";
    
    String metricGroup = "";
    // The group is chosen by target type first, then by metric. With the defaults this reaches the
    // cache map and gives COH_CACHE_CacheSize; target type oracle_coherence_node with metric
    // cpuLoad misses the node map and falls to the host map, giving Load. A metric found in no map
    // leaves metricGroup null.
    if (reqTgtType.equals("oracle_coherence_cache") && cacheMetricsMap.containsKey(metricName))
    {
      metricGroup = cacheMetricsMap.get(metricName);
    }
    else if (reqTgtType.equals("oracle_coherence_node") && nodeMetricsMap.containsKey(metricName))
    {
      metricGroup = nodeMetricsMap.get(metricName);
    }
    else if (reqTgtType.equals("oracle_coherence") && clusterMetricsMap.containsKey(metricName))
    {
      metricGroup = clusterMetricsMap.get(metricName);
    }
    else if (reqTgtType.equals("oracle_coherence_cache_partition") && partCacheMetricsMap.containsKey(metricName))
    {
      metricGroup = partCacheMetricsMap.get(metricName);
    }
    else
    {
      metricGroup = hostMetricsMap.get(metricName);
    }

    // Ten entries are requested; with "asc" the count becomes -10. The match is exact and
    // case-sensitive, so "ASC" keeps 10.
    int topHowMany = 10;
    
    // ascending order is requested as a negative count
    if (sortOrder.equals("asc"))
    {
      topHowMany = -1 * topHowMany;
    }
    
    // Overwrites the inherited duration field before it is copied into the query, so later reads
    // of m_duration see this value too.
    this.m_duration  = -9999;


    // The query carries a single metric, the selected one.
    List<String> metricList = new ArrayList<String>();
    metricList.add(metricName);
    
    CoherenceHomeQueryBean queryBean = new CoherenceHomeQueryBean();
    queryBean.setDuration(m_duration);
    queryBean.setMetricGroupName(metricGroup);
    queryBean.setMetricList(metricList);
    queryBean.setReqTargetType(reqTgtType);
    queryBean.setSortOrder(sortOrder);
    queryBean.setTopHowMany(topHowMany);


    try
    {
      // On failure perfDataMap keeps its previous map, so the charts show the last successful
      // result rather than nothing.
      ClusterTopChartsBean bean = clusterBO.getClusterTopChartsBean(queryBean);
      perfDataMap = bean.getPerformanceDataMap();
    }
    catch( Exception e )
    {
      m_log.error("Error while getting the Cluster Top Charts",e);
    }
    
    logInfoTimeStamp("CoherenceClusterModel::collectTopMetricsForTarget END -- "+metricName);
  }

  /**
   * @param clusterSummaryData the clusterSummaryData to set
   */
  public void setClusterSummaryData(HashMap<String, String> clusterSummaryData)
  {
    this.clusterSummaryData = clusterSummaryData;
  }

  /**
   * @return the clusterSummaryData
   */
  public HashMap<String, String> getClusterSummaryData()
  {
    return clusterSummaryData;
  }

  /**
   * @param nodeSummaryData the nodeSummaryData to set
   */
  public void setNodeSummaryData(HashMap<String, String> nodeSummaryData)
  {
    this.nodeSummaryData = nodeSummaryData;
  }

  /**
   * @return the nodeSummaryData
   */
  public HashMap<String, String> getNodeSummaryData()
  {
    return nodeSummaryData;
  }

  /**
   * @param cacheSummaryData the cacheSummaryData to set
   */
  public void setCacheSummaryData(HashMap<String, String> cacheSummaryData)
  {
    this.cacheSummaryData = cacheSummaryData;
  }

  /**
   * @return the cacheSummaryData
   */
  public HashMap<String, String> getCacheSummaryData()
  {
    return cacheSummaryData;
  }

  public void setPerfDataMap(Map perfDataMap)
  {
    this.perfDataMap = perfDataMap;
  }

  public Map getPerfDataMap()
  {
    return perfDataMap;
  }

  public void setReqTgtType(String reqTgtType)
  {
    this.reqTgtType = reqTgtType;
  }

  public String getReqTgtType()
  {
    return reqTgtType;
  }

  public void setMetricName(String metricName)
  {
    this.metricName = metricName;
  }

  public String getMetricName()
  {
    return metricName;
  }

  @Override
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  @Override
  public String getTargetName()
  {
    return targetName;
  }

  @Override
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  @Override
  public String getTargetType()
  {
    return targetType;
  }

  public ClusterSummaryBean getClusterSummaryBean()
  {
    return clusterSummaryBean;
  }  
  
  public void setClusterSummaryBean(ClusterSummaryBean clusterSummaryBean)
  {
    this.clusterSummaryBean = clusterSummaryBean;
  }

  public void setDisplayMetricName(String displayMetricName)
  {
    this.displayMetricName = displayMetricName;
  }

  public String getDisplayMetricName()
  {
    return displayMetricName;
  }

  public void setPreferredMetricMap(Map<String, String> preferredMetricMap)
  {
    this.preferredMetricMap = preferredMetricMap;
  }

  public Map<String, String> getPreferredMetricMap()
  {
    return preferredMetricMap;
  }


  public void setRegionId(String regionId)
  {
    this.regionId = regionId;
  }

  public String getRegionId()
  {
    return regionId;
  }

  public void setSelectedTab(String selectedTab)
  {
    this.selectedTab = selectedTab;
  }

  public String getSelectedTab()
  {
    return selectedTab;
  }

  /**
   * Throws NullPointerException if setSelectedTab stored null, since equals is called on the
   * field; isSecondTab behaves the same way.
   */
  public boolean isFirstTab()
  {
    if(selectedTab.equals("sdi1"))
      return true;
    else
      return false;
  }

  public boolean isSecondTab()
  {
    if(selectedTab.equals("sdi2"))
      return true;
    else
      return false;
  }
  
  public void setHomeSelectedTab(String homeSelectedTab)
  {
    this.homeSelectedTab = homeSelectedTab;
  }


  public String getHomeSelectedTab()
  {
    return homeSelectedTab;
  }

  /**
   * Computed on each call from the current target name through CoherenceUtil; nothing is cached
   * here.
   */
  public boolean getIsFederatedCluster()
  {
    boolean isFederated = CoherenceUtil.getIsFederatedCluster(getTargetName());
    return isFederated;
  }
}
