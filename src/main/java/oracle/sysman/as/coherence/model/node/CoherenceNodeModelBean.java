/*
 * Backs a node page: setParams resolves the target, reads its ClusterName property, gets a node
 * business object from the factory and copies any saved metric choice from preferredMetricMap.
 * collectTableData merges the node's caches, services, connections and connection managers into
 * one list of maps keyed by name, type and elementTargetType. collectNodeSummaryData and
 * collectTopCachesData fill nodeSummaryBean and perfDataMap from the same business object.
 * setParams has to run before the collect methods, because they all call nodeBO; if nodeBO is
 * null, each of them logs the exception and leaves its data empty or unchanged. preferredMetricMap
 * is read only inside setParams, so it must be set before that call to take effect.
 */
package oracle.sysman.as.coherence.model.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.coherence.model.bo.INodeBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.dao.NodeDetailsDAO;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * CoherenceNodeModelBean extends GenericCoherenceModel to take a request from user - parse and call the BOs to fetch details from backend
 */

public class CoherenceNodeModelBean extends GenericCoherenceModel
{
  /**
   * Written by setParams and the overriding setters below; getTargetName reads this field, and
   * getIsFederatedNode passes that name to the DAO.
   */
  private String                targetName;
  private String                targetType;

  public static final String    BEAN_NAME               = "pageFlowScope.emas_coherence_nodeModelBean";
  /**
   * Filled by collectTopCachesData: the chart bean's map, or a new empty map when the business
   * object returns no bean; an exception leaves the earlier value.
   */
  private Map                   perfDataMap             = null;
  /**
   * Holds the last list built by collectTableData, so later reads through getComponentTableList
   * need no new fetch.
   */
  private List                  componentTableList      = null;
  private NodeSummaryBean       nodeSummaryBean         = null;
  private INodeBO               nodeBO                  = null;
  /**
   * Starts empty; collectTopCachesData turns null or blank into "asc", and only the exact string
   * "asc" flips the query count to negative.
   */
  private String                sortOrder               = "";
  private String                regionId                = null;
  /**
   * Supplies the keys SEL_METRIC, SEL_TGT_TYPE, SEL_SORT_ORDER and SEL_DISPLAY_METRIC, which
   * setParams copies into the matching fields.
   */
  private Map<String, String>   preferredMetricMap      = null;
  public static final LoggerWrapper m_log = new LoggerWrapper(CoherenceNodeModelBean.class);
  /**
   * Chooses which metric-group table collectTopCachesData uses: cache, partitioned cache, or node
   * for any other value, empty included.
   */
  private String                reqTgtType              = "";
  private String                metricName              = "";
  private String                displayMetricName       = "";
  private String                m_clusterName;
  private String                m_nodeId;
  /**
   * Made per bean and used only by getIsFederatedNode.
   */
  private NodeDetailsDAO		nodeDAO = new NodeDetailsDAO();

  /**
   * Delegates to the parent's initializeData; this bean adds no setup of its own here.
   */
  public void initModel()
  {
    super.initializeData();
  }

  /**
   * Create the NodeBO object using the factory
   * @param tgtName
   * @param tgtType
   */
  public void setParams(String tgtName, String tgtType)
  {
    this.targetName = tgtName;
    this.targetType = tgtType;
    try
    {
      // If reading the cluster name throws, the factory call below is skipped and nodeBO stays
      // null, which the collect methods then log as an error.
      this.m_clusterName = this.getTargetInstance(targetName, targetType).getProperty("ClusterName");
      TargetInstance target = super.getTargetInstance(tgtName, tgtType);
      nodeBO = (INodeBO) BOFactoryBean.getCoherenceBOBean("oracle_coherence_node", target);
    }
    catch (Exception e)
    {
      m_log.error("Error while initializing the Node Model Bean", e);
    }

    // Only SEL_METRIC gates the copy; the other three keys are copied as found, so a key that is
    // absent sets its field to null.
    if (this.preferredMetricMap != null && !this.preferredMetricMap.isEmpty() && this.preferredMetricMap.containsKey("SEL_METRIC"))
    {
      reqTgtType = preferredMetricMap.get("SEL_TGT_TYPE");
      metricName = preferredMetricMap.get("SEL_METRIC");
      sortOrder = preferredMetricMap.get("SEL_SORT_ORDER");
      displayMetricName = preferredMetricMap.get("SEL_DISPLAY_METRIC");
    }
  }

  /**
   * Collect data for the component table
   * @return
   */
  public List collectTableData()
  {
    componentTableList = new ArrayList();
    // The list is kept in componentTableList so getComponentTableList can return it later;
    // getComponentTable always returns a list, possibly empty, so the loop below needs no null
    // check.
    componentTableList = this.getComponentTable();

    m_log.debug("CoherenceNodeModel: ");
    for (int i = 0; i < componentTableList.size(); i++)
    {
      m_log.debug("Name: " + ((Map) componentTableList.get(i)).get("name"));
      m_log.debug("type: " + ((Map) componentTableList.get(i)).get("type"));
    }
    return componentTableList;
  }

  /**
   * Fetch the component table details from the Node BO
   */
  public List getComponentTable()
  {

    logInfoTimeStamp("CoherenceNodeModelBean::getComponentTable START -- ");
    List componentList = new ArrayList();
    List cacheList = null;
    List serviceList = null;
    List connList = null;
    List connMngrList = null;

    // Any exception from the business object, a null nodeBO included, is logged, and lists not
    // read by then stay null; getComponentList treats null lists as empty.
    try
    {
      NodeTablesBean bean = nodeBO.getNodeTablesBean();
      cacheList = bean.getCacheList();
      serviceList = bean.getServiceList();
      connList = bean.getConnList();
      connMngrList = bean.getConnMngrList();
    }
    catch (Exception e)
    {
      m_log.error("CoherenceNodeModelBean:getComponentTable: Exception", e);
    }

    // Entries come out in a fixed order: caches first, then services, connections and connection
    // managers.
    componentList = getComponentList(cacheList, serviceList, connList, connMngrList);
    m_log.debug("CoherenceNodeModelBean: ");
    for (int i = 0; i < componentList.size(); i++)
    {
      m_log.debug("Name: " + ((Map) componentList.get(i)).get("name"));
      m_log.debug("type: " + ((Map) componentList.get(i)).get("type"));
    }
    logInfoTimeStamp("CoherenceNodeModelBean::getComponentTable END -- ");
    return componentList;
  }

  /**
   * Transform the caches, services, connections and connection managers into one component list,
   * skipping caches that were already added
   * 
   * @param cacheList
   * @param serviceList
   * @param connList
   * @param connMngrList
   * @return
   */
  private List getComponentList(List cacheList, List serviceList, List connList, List connMngrList)
  {
    // Each output map carries name, a localized type label and elementTargetType; connections and
    // managers also carry nodeId, and caches carry cacheTargetName.
    List comp = new ArrayList();
    Map map;
    Map cache;
    // Adding caches to Bean list.

    if (cacheList != null)
    {
      for (int i = 0; i < cacheList.size(); i++)
      {
        cache = (Map) cacheList.get(i);
        String cachename = (String) cache.get("name");
        String cacheTargetName = (String) cache.get("cacheTargetName");
        String cacheTargetType = (String) cache.get("cacheTargetType");
        // At this point comp holds only cache entries, so this drops repeated cache rows: two rows
        // named "orders" of type oracle_coherence_cache on target "t1" give one entry, but the
        // same name on target "t2" gives a second.
        if (!this.cacheExists(comp, cachename, cacheTargetType, cacheTargetName))
        {
          // Cache rows whose target type is neither of the two cache types checked here are
          // dropped.
          if (cacheTargetType.equalsIgnoreCase("oracle_coherence_cache"))
          {
            map = new HashMap();
            map.put("name", cachename);
            map.put("type", CoherenceUtil.getResourceString("CACHE_SINGLE"));
            map.put("cacheTargetName", cacheTargetName);
            // The raw target type is stored under elementTargetType, which is the key cacheExists
            // compares against.
            map.put("elementTargetType", cacheTargetType);
            comp.add(map);
          }
          else if (cacheTargetType.equalsIgnoreCase("oracle_coherence_cache_partition"))
          {
            map = new HashMap();
            map.put("name", cachename);
            map.put("type", CoherenceUtil.getResourceString("PART_CACHE"));
            map.put("cacheTargetName", cacheTargetName);
            map.put("elementTargetType", cacheTargetType);
            comp.add(map);
          }
        }
      }
    }

    // Adding Services to Bean list.
    if (serviceList != null)
    {
      for (int i = 0; i < serviceList.size(); i++)
      {

        // Services are not checked for duplicates; each row becomes one entry with the fixed type
        // oracle_coherence_service.
        map = (Map) serviceList.get(i);
        String serviceName = (String) map.get("name");
        cache = new HashMap();
        cache.put("name", serviceName);
        cache.put("type", CoherenceUtil.getResourceString("SERVICE"));
        cache.put("elementTargetType", "oracle_coherence_service");
        comp.add(cache);
      }
    }
    // Adding Connections to Bean list.

    if (connList != null)
    {
      for (int i = 0; i < connList.size(); i++)
      {
        // A connection keeps its nodeId and uUId, and its elementTargetType is the literal
        // "Connection".
        map = (Map) connList.get(i);
        String connName = (String) map.get("name");
        String nodeId = (String) map.get("nodeId");
        String uUId = (String) map.get("uUId");

        cache = new HashMap();
        cache.put("name", connName);
        cache.put("type", CoherenceUtil.getResourceString("CONNECTION"));
        cache.put("nodeId", nodeId);
        cache.put("uUId", uUId);
        cache.put("elementTargetType", "Connection");
        comp.add(cache);
      }
    }
    // Adding Connection Manager to Bean list.
    if (connMngrList != null)
    {
      for (int i = 0; i < connMngrList.size(); i++)
      {
        // A connection manager keeps only its nodeId, with elementTargetType set to "Connection
        // Manager".
        map = (Map) connMngrList.get(i);
        String conManagerName = (String) map.get("name");
        String nodeId = (String) map.get("nodeId");

        cache = new HashMap();
        cache.put("name", conManagerName);
        cache.put("type", CoherenceUtil.getResourceString("CONN_MANAGER"));
        cache.put("nodeId", nodeId);
        cache.put("elementTargetType", "Connection Manager");
        comp.add(cache);
      }
    }
    return comp;
  }

  /**
   * Check if a cache with given name is already added to the list
   * @param compList
   * @param cacheName
   * @param cacheType
   * @param cacheTargetName
   * @return
   */
  private boolean cacheExists(List compList, String cacheName, String cacheType, String cacheTargetName)
  {
    Map entry;
    String existingName;
    String existingType;
    String existingTargetName;
    // Linear scan over the list built so far. The name is compared case-sensitively, the type and
    // target name without case: "Orders" and "orders" both stay, while targets "T1" and "t1" count
    // as the same.
    for (int i = 0; i < compList.size(); i++)
    {
      entry = (Map) compList.get(i);
      existingName = (String) entry.get("name");
      existingType = (String) entry.get("elementTargetType");
      existingTargetName = (String) entry.get("cacheTargetName");
      if (cacheName.equals(existingName) && cacheType.equalsIgnoreCase(existingType) && cacheTargetName.equalsIgnoreCase(existingTargetName)) { return true; }
    }
    return false;
  }

  /**
   * @return the nodeSummaryBean
   */
  public NodeSummaryBean getNodeSummaryBean()
  {
    return nodeSummaryBean;
  }

  /**
   * Collect data for the Node Summary table
   */
  public void collectNodeSummaryData()
  {
    logInfoTimeStamp("CoherenceNodeModelBean::collectNodeSummaryData START -- ");

    try
    {
      // updateAvailability runs only in a repository environment and before the summary fetch; if
      // it throws, the fetch is skipped.
      if (isIsRepositoryEnv())
      {
        updateAvailability();
      }
      nodeSummaryBean = nodeBO.getNodeSummaryBean();
    }
    catch (Exception e)
    {
      // After a failure nodeSummaryBean keeps its previous value, null if no fetch has yet
      // succeeded.
      m_log.error("CoherenceNodeModelBean::Error while getting Node Summary data", e);
    }
    logInfoTimeStamp("CoherenceNodeModelBean::collectNodeSummaryData END -- ");
  }

  /**
   * Collect data for both the Top Chart and the corresponding Detailed Table
   */
  public void collectTopCachesData()
  {

    logInfoTimeStamp("CoherenceNodeModelBean::collectTopCachesData START -- " + metricName);
    // The below classification formats the metrics according to Partitioned cache, cache or
    // node level
    HashMap<String, String> cacheMetricsMap = new HashMap<String, String>();
    // Each map turns a metric name into its metric group; the same metric maps to a different
    // group for caches and for partitioned caches.
    cacheMetricsMap.put("EvictionCount", "COH_NODE_StorageManager");
    cacheMetricsMap.put("CacheMissesDelta", "COH_NODE_CacheUsage");
    cacheMetricsMap.put("TotalPutsDelta", "COH_NODE_CacheUsage");
    cacheMetricsMap.put("TotalGetsDelta", "COH_NODE_CacheUsage");
    cacheMetricsMap.put("DeltaHitGetsRatio", "COH_NODE_CacheUsage");

    HashMap<String, String> nodeMetricsMap = new HashMap<String, String>();
    nodeMetricsMap.put("ThreadAverageActiveCount", "COH_NODE_ServicePerfDetails");
    nodeMetricsMap.put("ThreadIdleCount", "COH_NODE_ServicePerfDetails");
    nodeMetricsMap.put("PartitionsEndangered", "COH_NODE_ServicePerfDetails");
    nodeMetricsMap.put("TaskBacklog", "COH_NODE_ServiceReport");

    HashMap<String, String> partCacheMetricsMap = new HashMap<String, String>();
    partCacheMetricsMap.put("CacheMissesDelta", "COH_NODE_CacheUsagePartition");
    partCacheMetricsMap.put("TotalPutsDelta", "COH_NODE_CacheUsagePartition");
    partCacheMetricsMap.put("TotalGetsDelta", "COH_NODE_CacheUsagePartition");
    partCacheMetricsMap.put("DeltaHitGetsRatio", "COH_NODE_CacheUsagePartition");

    // With no metric chosen, the chart falls back to EvictionCount on caches, which the cache map
    // resolves to COH_NODE_StorageManager.
    if (metricName == null || metricName.trim().length() == 0)
    {
      metricName = "EvictionCount";
      reqTgtType = "oracle_coherence_cache";
    }
    String metricGroup = "";
    // Example: reqTgtType oracle_coherence_cache_partition with TotalGetsDelta gives
    // COH_NODE_CacheUsagePartition; a metric missing from the chosen map, such as EvictionCount
    // for partitions, gives a null group.
    if (reqTgtType.equals("oracle_coherence_cache"))
    {
      metricGroup = cacheMetricsMap.get(metricName);
    }
    else if (reqTgtType.equals("oracle_coherence_cache_partition"))
    {
      metricGroup = partCacheMetricsMap.get(metricName);
    }
    else
    {
      metricGroup = nodeMetricsMap.get(metricName);
    }
    if (sortOrder == null || sortOrder.trim().length() == 0)
    {
      sortOrder = "asc";
    }
    // The sign carries the direction of the query: "asc" sends -10 and any other order sends 10;
    // the check is case-sensitive, so "ASC" sends 10.
    int topHowMany = 10;
    if (sortOrder.equals("asc"))
    {
      topHowMany = (-1) * topHowMany;
    }

    // Overwrites the inherited m_duration field, which is then passed to the query as its
    // duration.
    m_duration = -9999;
    List<String> metricList = new ArrayList<String>();
    metricList.add(metricName);

    CoherenceHomeQueryBean queryBean = new CoherenceHomeQueryBean();
    queryBean.setMetricGroupName(metricGroup);
    queryBean.setTopHowMany(topHowMany);
    queryBean.setSortOrder(sortOrder);
    queryBean.setDuration(m_duration);
    queryBean.setReqTargetType(reqTgtType);
    queryBean.setMetricList(metricList);

    try
    {
      NodeTopChartsBean bean = nodeBO.getNodeTopChartsBean(queryBean);
      // A null bean yields an empty map rather than null; an exception leaves perfDataMap as it
      // was.
      if (bean != null)
      {
        perfDataMap = bean.getPerformanceDataMap();
      }
      else
      {
        perfDataMap = new HashMap();
      }
    }
    catch (Exception e)
    {
      m_log.error("CoherenceNodeModelBean::Error while getting Node Top Charts data", e);
    }
    logInfoTimeStamp("CoherenceNodeModelBean::collectTopCachesData END -- " + metricName);
  }

  /**
   * @param perfDataMap the perfDataMap to set
   */
  public void setPerfDataMap(Map perfDataMap)
  {
    this.perfDataMap = perfDataMap;
  }

  /**
   * @return the perfDataMap
   */
  public Map getPerfDataMap()
  {
    return perfDataMap;
  }

  /**
   * @param componentTableList the componentTableList to set
   */
  public void setComponentTableList(List componentTableList)
  {
    this.componentTableList = componentTableList;
  }

  /**
   * @return the componentTableList
   */
  public List getComponentTableList()
  {
    return componentTableList;
  }

  /**
   * @param targetName the targetName to set
   */
  @Override
  public void setTargetName(String targetName)
  {
    // Stores the name without rebuilding nodeBO; only setParams resolves the business object.
    this.targetName = targetName;
  }

  /**
   * @return the targetName
   */
  @Override
  public String getTargetName()
  {
    return targetName;
  }

  /**
   * @param targetType the targetType to set
   */
  @Override
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  /**
   * @return the targetType
   */
  @Override
  public String getTargetType()
  {
    return targetType;
  }

  /**
   * @param metricName the metricName to set
   */
  public void setMetricName(String metricName)
  {
    this.metricName = metricName;
  }

  /**
   * @return the metricName
   */
  public String getMetricName()
  {
    return metricName;
  }

  /**
   * @param displayMetricName the displayMetricName to set
   */
  public void setDisplayMetricName(String displayMetricName)
  {
    this.displayMetricName = displayMetricName;
  }

  /**
   * @return the displayMetricName
   */
  public String getDisplayMetricName()
  {
    return displayMetricName;
  }

  /**
   * @return the clusterName
   */
  public String getClusterName()
  {
    // Null until setParams reads the ClusterName property, and stays null if that read failed.
    return m_clusterName;
  }

  /**
   * @param sortOrder the sortOrder to set
   */
  @Override
  public void setSortOrder(String sortOrder)
  {
    this.sortOrder = sortOrder;
  }

  /**
   * @return the sortOrder
   */
  @Override
  public String getSortOrder()
  {
    return sortOrder;
  }

  /**
   * @param regionId the regionId to set
   */
  public void setRegionId(String regionId)
  {
    this.regionId = regionId;
  }

  /**
   * @return the regionId
   */
  public String getRegionId()
  {
    return regionId;
  }

  /**
   * @param preferredMetricMap the preferredMetricMap to set
   */
  public void setPreferredMetricMap(Map<String, String> preferredMetricMap)
  {
    this.preferredMetricMap = preferredMetricMap;
  }

  /**
   * @return the preferredMetricMap
   */
  public Map<String, String> getPreferredMetricMap()
  {
    return preferredMetricMap;
  }

  /**
   * @param reqTgtType the reqTgtType to set
   */
  public void setReqTgtType(String reqTgtType)
  {
    this.reqTgtType = reqTgtType;
  }

  /**
   * @return the reqTgtType
   */
  public String getReqTgtType()
  {
    return reqTgtType;
  }

  /**
   * Uses getTargetName, so the name comes from setParams or setTargetName, with the parent's
   * connection.
   */
  public String getIsFederatedNode() {
      return nodeDAO.getIsFederatedNode(getTargetName(), getConnection());
  }
}
