/*
 * Builds the data a monitoring UI shows for one Coherence node target, reading it from the
 * repository database rather than from the live node. The constructor copies the target's name and
 * type into inherited fields, and every query below keys on them. Each public method gets its own
 * connection from the inherited getConnection, then queries through NodeDetailsDAO, DAOUtils or
 * inherited metric helpers (getMetricInfoBeans, fetchTopMetrics, display-name lookups), and copies
 * the rows into UI beans. Most methods catch and log errors instead of throwing, so a failed query
 * yields a bean with unset fields or a null list rather than an exception.
 */
package oracle.sysman.as.coherence.model.bo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.cache.CacheMemoryBean;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.common.MetricQueryObject;
import oracle.sysman.as.coherence.model.dao.NodeDetailsDAO;
import oracle.sysman.as.coherence.model.dvo.NodeConfigModel;
import oracle.sysman.as.coherence.model.node.NodeSummaryBean;
import oracle.sysman.as.coherence.model.node.NodeSummaryTableBean;
import oracle.sysman.as.coherence.model.node.NodeTablesBean;
import oracle.sysman.as.coherence.model.node.NodeTopChartsBean;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.ias.util.MetricInfoBean;
import oracle.sysman.ias.util.MetricInfoMany;

public class DbNodeBO extends DbGenericBO implements INodeBO
{
  // member variables
  private TargetInstance m_target = null;
  /**
   * One static logger shared by every instance; each method's catch block reports through it and
   * then carries on with whatever data it already has.
   */
  public static final LoggerWrapper m_log = new LoggerWrapper(DbNodeBO.class);
  /**
   * constructor
   */
  public DbNodeBO(TargetInstance target)
  {
    // The target must be non-null, because the next two lines dereference it; its name and type
    // become the inherited targetName and targetType that all later queries use.
    m_target = target;
    targetName = target.getName();
    targetType = target.getType();
    
  }

  /**
   * Collects cache, service and metric summary data for this node.
   */
  @Override
  public NodeSummaryBean getNodeSummaryBean() {
	  
	   // This DAO instance carries the node's name and type and runs the metric-group fetches and
	   // the target property lookup; the cache and service list lookups below are static calls on
	   // the same class.
	   NodeDetailsDAO dataModel = new NodeDetailsDAO();
	   dataModel.setTargetName(targetName);
	   dataModel.setTargetType(targetType);
	    // The same connection serves every query in this method, including the metric fetches that
	    // run after the catch block.
	    OracleConnection conn = getConnection();
	    List<String> cacheTargetList = new ArrayList<String>();
	    List<String> cacheTargetListPartition = new ArrayList<String>();
	    List<NodeSummaryTableBean> cacheTableList = new ArrayList<NodeSummaryTableBean>();
	    HashMap<String, String> targetProps = null;
	    HashMap<String, Object> configProps = null;
	    List serviceList =null;
        List serviceListPartition = null;
        // service and servicePartition are passed into the two service-list queries and later set
        // on the table beans as their service lists, so the beans hold whatever the DAO puts into
        // them.
        List<String> service= new ArrayList<String>();
        List<String> servicePartition= new ArrayList<String>();
        List cacheList = null;  
        
	    configProps = new HashMap<String, Object>();
	       // Only SQLException is caught here. If an early query fails, the later ones are
	       // skipped, both cache lists stay empty, serviceList or serviceListPartition may stay
	       // null, and the method still goes on to fetch metrics.
	       try {
	    	 cacheList = NodeDetailsDAO.getCacheListForNode(getTargetName(), conn);
	    
	    	 serviceList=NodeDetailsDAO.getServiceListForNode(getTargetName(), conn, service);
	    	 serviceListPartition=NodeDetailsDAO.getServiceListForNodePartition(getTargetName(), conn, servicePartition);
	      
	        // Each row is a map with cacheTargetType and cacheTargetName. Rows of any other type
	        // fall into neither list.
	        for (Iterator iterator = cacheList.iterator(); iterator.hasNext();) {
	            Map map = (Map) iterator.next();
	            // Plain caches and partitioned caches are kept apart. Two rows of type
	            // oracle_coherence_cache and one of oracle_coherence_cache_partition give lists of
	            // size 2 and 1, and the size-1 partition list turns on the partition queries
	            // further down.
	            if(map.get("cacheTargetType").equals("oracle_coherence_cache"))
	            {
	            	cacheTargetList.add(map.get("cacheTargetName").toString());
	              
	            }
	            else if(map.get("cacheTargetType").equals("oracle_coherence_cache_partition"))
	            {
	                cacheTargetListPartition.add(map.get("cacheTargetName").toString());
	               
	            }
	            
	        }
	        
	    } catch (SQLException e) {
	      m_log.error("DbNodeHomeBO::collectNodeSummaryData Error", e);
	    }
	  
	      
	    Map<String,Object> cohNodeUsage = null;
	    Map<String,Object> cohNodeSize = null;
	    Map<String,Object> cohNodePerf = null;
        Map<String,Object> cohNodeStorage = null;
        Map<String,Object> cohNodeService = null;
        Map<String,Object> cohNodeOperatingSystem = null;
        
        
        Map<String,Object> cohNodeUsagePartition = null;
	    Map<String,Object> cohNodeStoragePartition = null;
        Map<String,Object> cohNodeServicePartition = null;
        Map<String,Object> cohNodeSizePartition = null;
        Map<String,Object> cohNodePerfPartition = null;

        
        // This one map object is set on both qObj1 and qObj2, so a later change to it affects both
        // queries; LinkedHashMap keeps the key order Name, Service, Tier, Loader.
        LinkedHashMap<String,String> keysMap = new LinkedHashMap<String,String >();
        keysMap.put("Name",null);
        keysMap.put("Service",null);
        keysMap.put("Tier",null);
        keysMap.put("Loader",null);

        
        // qObj1, qObj2, qObj4 and qObj5 are reused for the partition queries: only their group
        // names change later, so the metric lists, keys, duration and aggregation set here carry
        // over to the partition fetches.
        MetricQueryObject qObj1 = new MetricQueryObject();
        qObj1.setTargetName(targetName);
        qObj1.setTargetType(targetType);
        qObj1.setMetricGroupName("COH_NODE_CacheUsage");
        String[] metrics1= {"TotalGets","CacheHits","TotalPuts",
                "CacheMisses","CachePrunes","QueueSize"};
        List<String> metricList1 = Arrays.asList(metrics1);
        qObj1.setMetricList(metricList1);
        // All six queries use this same duration; qObj1 through qObj5 use aggregation 1, and qObj6
        // uses 3.
        qObj1.setDuration(-9999);
        qObj1.setKeysMap(keysMap);
        qObj1.setAggregation(1);
        
        
        MetricQueryObject qObj2 = new MetricQueryObject();
        qObj2.setTargetName(targetName);
        qObj2.setTargetType(targetType);
        qObj2.setMetricGroupName("COH_NODE_CacheSize");
        String[] metrics2= {"Units","CacheObjects"};
        List<String> metricList2 = Arrays.asList(metrics2);
        qObj2.setMetricList(metricList2);
        qObj2.setDuration(-9999);
        qObj2.setKeysMap(keysMap);
        qObj2.setAggregation(1);

        
        
        // Unlike the others, qObj3 and qObj6 get no keys map and have no partition counterpart, so
        // memory and CPU are read once for the whole node.
        MetricQueryObject qObj3 = new MetricQueryObject();
        qObj3.setTargetName(targetName);
        qObj3.setTargetType(targetType);
        qObj3.setMetricGroupName("COH_NODE_NodePerfDetails");
        String[] metrics3= {"MemoryAvailableMB"};
        List<String> metricList3 = Arrays.asList(metrics3);
        qObj3.setMetricList(metricList3);
        qObj3.setDuration(-9999);
        qObj3.setAggregation(1);
        

        MetricQueryObject qObj4 = new MetricQueryObject();
        qObj4.setTargetName(targetName);
        qObj4.setTargetType(targetType);
        qObj4.setMetricGroupName("COH_NODE_StorageManager");
        String[] metrics4= {"EvictionCount","EventsDispatched"};
        List<String> metricList4 = Arrays.asList(metrics4);
        qObj4.setMetricList(metricList4);
        qObj4.setDuration(-9999);
        
        // The storage-manager group is keyed by Cache and Service and not by the four keys used
        // for usage and size.
        LinkedHashMap<String,String> keysMap4 = new LinkedHashMap<String,String>();
        keysMap4.put("Cache", null);
        keysMap4.put("Service", null);
        qObj4.setKeysMap(keysMap4);
        qObj4.setAggregation(1);
        
        
        MetricQueryObject qObj5 = new MetricQueryObject();
        qObj5.setTargetName(targetName);
        qObj5.setTargetType(targetType);
        qObj5.setMetricGroupName("COH_NODE_ServiceReport");
        String[] metrics5= {"TaskBacklog"};
        List<String> metricList5 = Arrays.asList(metrics5);
        qObj5.setMetricList(metricList5);
        qObj5.setDuration(-9999);
        LinkedHashMap<String,String> keysMap5 = new LinkedHashMap<String,String>();
        keysMap5.put("Name", null);
        qObj5.setKeysMap(keysMap5);
        qObj5.setAggregation(1);
        
        MetricQueryObject qObj6 = new MetricQueryObject();
        qObj6.setTargetName(targetName);
        qObj6.setTargetType(targetType);
        qObj6.setMetricGroupName("COH_NODE_CPUUtil");
        String[] metrics6= {"CPUPercentage"};
        List<String> metricList6 = Arrays.asList(metrics6);
        qObj6.setMetricList(metricList6);
        qObj6.setDuration(-9999);
        qObj6.setAggregation(3);
        
        
        
      //Fetching node level metrics data from DAO
        cohNodeUsage =  dataModel.fetchDataFromMetricUtil(qObj1, conn);
        // Each result maps a metric name to its value; the copy blocks below read it with
        // containsKey and get, so a metric that is absent or null simply leaves the bean field
        // unset.
        cohNodeSize  =  dataModel.fetchDataFromMetricUtil(qObj2, conn);
        cohNodePerf  = dataModel.fetchDataFromMetricUtil(qObj3, conn);
        cohNodeStorage  = dataModel.fetchDataFromMetricUtil(qObj4, conn);
        cohNodeService  = dataModel.fetchDataFromMetricUtil(qObj5, conn);
        cohNodeOperatingSystem  = dataModel.fetchDataFromMetricUtil(qObj6, conn);
        
        // The partition groups are queried only when at least one partitioned cache was found.
        // Otherwise the four partition maps stay null and no partition row or memory entry is
        // produced.
        if(cacheTargetListPartition.size() > 0) {
        	
        	//Setting metrics group name for partitioned cache metric collection
        	qObj1.setMetricGroupName("COH_NODE_CacheUsagePartition");
        	
        	//Fetching data for Cache Partition
        	cohNodeUsagePartition = dataModel.fetchDataFromMetricUtil(qObj1, conn);
        	
        	
        	//Setting metric group for cache size metric collection for cache partition targetType
        	qObj2.setMetricGroupName("COH_NODE_CacheSizePartition");
        	
        	//Fetching data for Cache Partition
        	cohNodeSizePartition  =  dataModel.fetchDataFromMetricUtil(qObj2, conn);
        	
        	//Setting metric group name for storag manager metric collection
        	qObj4.setMetricGroupName("COH_NODE_StorageManagerPartition");
        	
        	//Fetching data for Cache Partition
        	cohNodeStoragePartition = dataModel.fetchDataFromMetricUtil(qObj4, conn);
        	
        	//Setting metric group name for ServiceReport metric collections
        	qObj5.setMetricGroupName("COH_NODE_ServiceReport_Partition");
        	//Fetching data for Cache Partition
        	cohNodeServicePartition = dataModel.fetchDataFromMetricUtil(qObj5, conn);
        	
        }
        
        // Only these two properties are requested; ClusterName goes straight into the summary bean
        // and may be null if the target lacks it.
        String[] properties = {"hasExtendedMbeanName","ClusterName"};

        //Fetching config data from target properties
        targetProps = dataModel.getTargetProperty(conn, targetName, properties);
        
	       // A missing hasExtendedMbeanName defaults to the string "false", so the flag parsed
	       // below becomes false rather than coming from a null lookup.
	       if(!targetProps.containsKey("hasExtendedMbeanName"))
	        {
	          targetProps.put("hasExtendedMbeanName","false");
	        }
      
	    // Row for plain caches. The service count falls back to 0 when the service query never ran
	    // and left serviceList null.
	    NodeSummaryTableBean caches = new NodeSummaryTableBean();
		caches.setName(CoherenceUtil.getResourceString("CACHES"));
		caches.setTargetType("oracle_coherence_cache");
		caches.setNumCaches(cacheTargetList.size());
		caches.setCacheList(cacheTargetList);
		caches.setNumServices(serviceList == null ? 0 : serviceList.size());
		caches.setServiceList(service);
		
		//Storing partition cache data	in NodeSummaryTableBean
		NodeSummaryTableBean partitionCaches = new NodeSummaryTableBean();
		partitionCaches.setName(CoherenceUtil.getResourceString("PART_CACHES"));
		partitionCaches.setTargetType("oracle_coherence_cache_partition");
		partitionCaches.setNumCaches(cacheTargetListPartition.size());
		partitionCaches.setCacheList(cacheTargetListPartition);
		// Same fallback for partitioned caches: a null serviceListPartition counts as 0 services.
		partitionCaches.setNumServices(serviceListPartition == null ? 0 : serviceListPartition.size());
		partitionCaches.setServiceList(servicePartition);
		
		NodeSummaryBean nodeSummaryBean = new NodeSummaryBean();
		
		//setting cluster name into the bean
		nodeSummaryBean.setClusterName(targetProps.get("ClusterName"));
		// Boolean(String) is true only for "true" in any letter case, so "TRUE" gives true and
		// "yes" or "1" gives false.
		nodeSummaryBean.setExtendedMBean(new Boolean(targetProps.get("hasExtendedMbeanName")));
		
		// cacheMemList is set on the summary bean before it is filled; cacheBean is appended only
		// when plain size data exists, and partCacheBean only when partition size data exists.
		List<CacheMemoryBean> cacheMemList = new ArrayList<CacheMemoryBean> ();
		nodeSummaryBean.setCacheMemList(cacheMemList);
		
		CacheMemoryBean cacheBean = new CacheMemoryBean();
		cacheBean.setTypeOfCache(CoherenceUtil.getResourceString("CACHES"));
		
		CacheMemoryBean partCacheBean = new CacheMemoryBean();
		partCacheBean.setTypeOfCache(CoherenceUtil.getResourceString("PART_CACHES"));
		
		// Each value goes through toString and Float.valueOf, so "12.5" becomes 12.5f; a
		// non-numeric string throws NumberFormatException, which nothing in this method catches.
		// Hits, prunes and queue size go to the node summary, while gets, puts and misses go to
		// the plain caches row.
		if((cohNodeUsage != null) && (cohNodeUsage.size() > 0))
		{
			if(cohNodeUsage.containsKey("CacheHits") && cohNodeUsage.get("CacheHits") != null)
			{
				nodeSummaryBean.setCacheHits(Float.valueOf(cohNodeUsage.get("CacheHits").toString()));
            }
			if(cohNodeUsage.containsKey("TotalGets") &&  (cohNodeUsage.get("TotalGets") != null))
			{
				caches.setTotalGets(Float.valueOf(cohNodeUsage.get("TotalGets").toString()));
			}
			if(cohNodeUsage.containsKey("TotalPuts") && (cohNodeUsage.get("TotalPuts") != null))
			{	 
				caches.setTotalPuts(Float.valueOf(cohNodeUsage.get("TotalPuts").toString()));
			}
			if(cohNodeUsage.containsKey("CacheMisses") &&  (cohNodeUsage.get("CacheMisses") != null))
			{
				caches.setCacheMisses(Float.valueOf(cohNodeUsage.get("CacheMisses").toString()));
			}
			if(cohNodeUsage.containsKey("CachePrunes") && (cohNodeUsage.get("CachePrunes") != null))
			{
				nodeSummaryBean.setCachePrunes(Float.valueOf(cohNodeUsage.get("CachePrunes").toString()));
			}
			if(cohNodeUsage.containsKey("QueueSize") && (cohNodeUsage.get("QueueSize") != null))
			{
				nodeSummaryBean.setQueueSize(Float.valueOf(cohNodeUsage.get("QueueSize").toString()));
			}
		}
		
		// cacheBean is appended whenever the size map is non-empty, even if neither Units nor
		// CacheObjects is present.
		if((cohNodeSize != null) && (cohNodeSize.size() > 0))
		{
			if(cohNodeSize.containsKey("Units") && (cohNodeSize.get("Units") != null))
			{	
				cacheBean.setCacheUnits(Float.valueOf(cohNodeSize.get("Units").toString()));
			}
			if(cohNodeSize.containsKey("CacheObjects") && (cohNodeSize.get("CacheObjects") != null))
			{
				cacheBean.setCacheObjects(Float.valueOf(cohNodeSize.get("CacheObjects").toString()));
			}
			cacheMemList.add(cacheBean);
		}
		
		// Available memory is set only on the plain-cache memory bean. It reaches the summary
		// through cacheMemList, which holds cacheBean only when the size map was non-empty.
		if((cohNodePerf != null) && (cohNodePerf.size() > 0) && (cohNodePerf.containsKey("MemoryAvailableMB") && cohNodePerf.get("MemoryAvailableMB") != null)){
			cacheBean.setMemoryAvailMB(Float.valueOf(cohNodePerf.get("MemoryAvailableMB").toString()));
			cacheBean.setUnit(CoherenceUtil.getResourceString("MB"));
		}
		
		// Storage-manager counts for plain caches go to the caches row, not to the node summary.
		if((cohNodeStorage != null) && (cohNodeStorage.size() > 0))
        {
			if(cohNodeStorage.containsKey("EventsDispatched") && (cohNodeStorage.get("EventsDispatched") != null))
			{	
				caches.setEventsDispatched(Float.valueOf(cohNodeStorage.get("EventsDispatched").toString()));
			}
			if(cohNodeStorage.containsKey("EvictionCount") && (cohNodeStorage.get("EvictionCount") != null))
			{	
				caches.setEvictionCount(Float.valueOf(cohNodeStorage.get("EvictionCount").toString()));
			}
        }
		// The task backlog also goes to the plain caches row; the partition backlog is handled
		// separately below.
		if((cohNodeService != null) && (cohNodeService.size() > 0) && (cohNodeService.containsKey("TaskBacklog") && cohNodeService.get("TaskBacklog") != null)){
			caches.setTaskBackLog(Float.valueOf(cohNodeService.get("TaskBacklog").toString()));
		}
		// CPU is node-wide and goes to the summary bean, read from a single key.
		if((cohNodeOperatingSystem != null) && (cohNodeOperatingSystem.size() > 0) && (cohNodeOperatingSystem.containsKey("CPUPercentage") && cohNodeOperatingSystem.get("CPUPercentage") != null)){
			nodeSummaryBean.setCpuPercent(Float.valueOf(cohNodeOperatingSystem.get("CPUPercentage").toString()));
		}
		// The plain caches row is always published, even with zero caches, so the table has one
		// row, or two when partitioned caches exist.
		cacheTableList.add(caches);
		
		//Filling for Partitioned Cache
		
		if(cacheTargetListPartition.size() > 0)
		{
			//Populating values for Cache Partition
			if((cohNodeUsagePartition != null) && (cohNodeUsagePartition.size() > 0))
			{
				// From the partition usage data only gets, puts and misses are copied into the
				// partition row.
				if(cohNodeUsagePartition.containsKey("TotalGets") &&  cohNodeUsagePartition.get("TotalGets") != null)
				{	
					partitionCaches.setTotalGets(Float.valueOf(cohNodeUsagePartition.get("TotalGets").toString()));
				}
				if(cohNodeUsagePartition.containsKey("TotalPuts") && (cohNodeUsagePartition.get("TotalPuts") != null))
				{	
					partitionCaches.setTotalPuts(Float.valueOf(cohNodeUsagePartition.get("TotalPuts").toString()));	
				}
				if(cohNodeUsagePartition.containsKey("CacheMisses") && (cohNodeUsagePartition.get("CacheMisses") != null))
				{	
					partitionCaches.setCacheMisses(Float.valueOf(cohNodeUsagePartition.get("CacheMisses").toString()));
				}
			}
			
			// partCacheBean is appended after cacheBean, so when both are present the memory list
			// is ordered plain first, then partitioned; available memory is not set on it.
			if((cohNodeSizePartition != null) && (cohNodeSizePartition.size() > 0))
			{
				if(cohNodeSizePartition.containsKey("Units") && (cohNodeSizePartition.get("Units") != null))
				{	
					partCacheBean.setCacheUnits(Float.valueOf(cohNodeSizePartition.get("Units").toString()));
				}
				if(cohNodeSizePartition.containsKey("CacheObjects") && (cohNodeSizePartition.get("CacheObjects") != null))
				{
					partCacheBean.setCacheObjects(Float.valueOf(cohNodeSizePartition.get("CacheObjects").toString()));
				}
				cacheMemList.add(partCacheBean);
			}
			
			// The partition task backlog comes from the ServiceReport_Partition group fetched with
			// qObj5.
			if((cohNodeServicePartition != null) && (cohNodeServicePartition.size() > 0) && (cohNodeServicePartition.containsKey("TaskBacklog") && cohNodeServicePartition.get("TaskBacklog") != null)){
				partitionCaches.setTaskBackLog(Float.valueOf(cohNodeServicePartition.get("TaskBacklog").toString()));
			}
			
			if((cohNodeStoragePartition != null) && (cohNodeStoragePartition.size() > 0))
			{
				if(cohNodeStoragePartition.containsKey("EventsDispatched") && (cohNodeStoragePartition.get("EventsDispatched") != null))
				{	
					partitionCaches.setEventsDispatched(Float.valueOf(cohNodeStoragePartition.get("EventsDispatched").toString()));
				}
				if(cohNodeStoragePartition.containsKey("EvictionCount") && (cohNodeStoragePartition.get("EvictionCount") != null))
				{	
					partitionCaches.setEvictionCount(Float.valueOf(cohNodeStoragePartition.get("EvictionCount").toString()));
				}
			}
			
			// publishing partition data
			cacheTableList.add(partitionCaches);
		}
		
			
		// The table list is attached last, after every row it may contain has been added.
		nodeSummaryBean.setCacheList(cacheTableList);
		return nodeSummaryBean;
  }

  /**
   * Collects the cache, service and connection tables for this node.
   */
  @Override
  public NodeTablesBean getNodeTablesBean() {
	  
	  // The model is returned even on failure; any list whose query did not complete is set to
	  // null.
	  NodeTablesBean model = new NodeTablesBean();
	  
	  List cacheList = null;
	  List serviceList = null;
	  List connList = null;
	  List connMngrList = null;
	  
	  OracleConnection conn = null;
	  
    try 
    { 
	     
	      // ClusterName and NodeId, both read from target properties, identify the node for the
	      // two connection queries, which take them instead of the target name.
	      TargetInstance target = getTargetInstance();
	      //fetching values from target to create table models
	      String m_clusterName = target.getProperty("ClusterName");
	      String m_nodeId = target.getProperty("NodeId");

	      conn = getConnection();
	     

	      //to get cache and service lists for this node
	      cacheList = NodeDetailsDAO.getCacheListForNode(getTargetName(), conn);
	      // Here null is passed as the service-name collector, unlike in getNodeSummaryBean.
	      serviceList = NodeDetailsDAO.getServiceListForNode(getTargetName(), conn,null);
	      
	      
	      // Target version decides whether connection data is queried: the value "33minus", in any
	      // letter case, skips both connection queries.
	      String ver = DAOUtils.getTargetInstanceProperty("version",conn,this.targetName);
	      m_log.debug("versionvalue "+ver);
	      // A null version throws NullPointerException here, which the generic handler catches;
	      // the cache and service lists already fetched are kept, and both connection lists stay
	      // null.
	      if (!ver.equalsIgnoreCase("33minus")) {
	      //to get connlist for a node, cohName = cluster name, nodeId = nodeId
	      connList = NodeDetailsDAO.getConnListForNode(m_clusterName, m_nodeId, conn);
	      
	      //to getConnMangerList for a node, cohName = cluster name, nodeId = nodeId
	      connMngrList = NodeDetailsDAO.getConnMngrListForNode(m_clusterName, m_nodeId, conn);
	      	}
	      else
	      {
	    	  // With the skipped version both connection lists are set to null, which the model
	    	  // receives exactly as it would after a failed query.
	    	  connList=null;
	    	  connMngrList=null;
	      }

    } catch(SQLException se)
    {
    	// Any failure is logged as an error. The lists fetched before the failure are
    	// still put into the model, and the rest stay null.
    	m_log.error("DbNodeHomeBO::getComponentTable: SQLException",se);
    }
    catch(Exception e) {
	// Any non-SQL failure is logged the same way; the setters below still run, so the model gets
	// whatever was fetched before the failure.
	m_log.error("DbNodeHomeBO::getComponentTable: Exception",e);
    }
    
    //setting respective table lists in table models
    model.setCacheList(cacheList);
	model.setServiceList(serviceList);
    model.setConnList(connList);
    model.setConnMngrList(connMngrList);
  
    return model;
  }

    /**
   * Collects top metric data for caches, partitioned caches or this node,
   * depending on the requested target type of the query bean.
   * 
   * @param queryBean
   * @return
   */
   @Override
   public NodeTopChartsBean getNodeTopChartsBean(CoherenceHomeQueryBean queryBean)
  {
	     
	  NodeTopChartsBean model = new NodeTopChartsBean();
	  
	  String metricGroup = queryBean.getMetricGroupName();
      // Only the first metric in the list is charted; an empty list throws here, before the try,
      // so that exception reaches the caller.
      String metricName = queryBean.getMetricList().get(0);
	  int topHowMany = queryBean.getTopHowMany();
	  String sortOrder = queryBean.getSortOrder();
	  String destTgtType = queryBean.getReqTargetType();
	  // The query duration is stored in the inherited m_duration field, not passed as an argument,
	  // so it must be set before the fetch calls below.
	  m_duration = queryBean.getDuration();
	  
	  // A single group/metric pair is both the lookup request for getMetricInfoBeans and the key
	  // passed to fetchBean.
	  String[][] metricPairs = new String[1][2];
      metricPairs[0][0] = metricGroup;
      metricPairs[0][1] = metricName;
      MetricInfoBean[] metricInfoBean = null;
      
      // Both cache branches use "deployed_on"; the partition check at the start of the cache
      // branch assigns the same value again.
      String cacheAssoc = "deployed_on";  
      // The TreeSet keeps entity identifiers sorted and free of duplicates; the node branch seeds
      // it with the node's own GUID.
      TreeSet<String> topEntities = new TreeSet<String>();
      Map displayNameMap = new HashMap();
      
      Map perfDataMap = null;   
      OracleConnection conn = null;
      
      try {
    	  conn = getConnection();
          MetricInfoMany manyBeans;
          // Three requested target types are handled. For any other type perfDataMap stays null
          // and the returned model carries no data.
          if(destTgtType.equals("oracle_coherence_cache_partition") || destTgtType.equals("oracle_coherence_cache"))  {
              if(destTgtType.equals("oracle_coherence_cache_partition"))
                  cacheAssoc = "deployed_on";
              
              manyBeans = getMetricInfoBeans(targetName, targetType, metricPairs);
              metricInfoBean = new MetricInfoBean[] { manyBeans.fetchBean(metricPairs[0])};
              // For caches, the metric rows come from the node's metric bean, keyed by the cache
              // usage keys and limited to topHowMany entries for the requested cache type.
              perfDataMap = fetchTopMetrics(metricInfoBean[0], topEntities,
                                  null, CoherenceMetricNameConstants.CACHE_USAGE_KEYS, null,
                                  topHowMany, targetName, targetType, cacheAssoc, destTgtType);
              
              displayNameMap = getCacheDisplayNameMap(targetName, targetType, destTgtType,conn);
              
              
          }
          else if(destTgtType.equals("oracle_coherence_node")) {
              // The metric bean is looked up with the literal node type, while fetchTopMetrics
              // below is given this object's targetType.
              manyBeans = getMetricInfoBeans(targetName, "oracle_coherence_node", metricPairs);
              metricInfoBean = new MetricInfoBean[] { manyBeans.fetchBean(metricPairs[0])};
              //discover configuration details from cluster node
        	  
        	      NodeConfigModel config = DAOUtils.getNodeConfigModelForNode(targetName,conn);
        	      Map<String,NodeConfigModel> assocNodeMap = new HashMap<String,NodeConfigModel>();
        	      assocNodeMap.put(targetName, config);
        	      // The node's own GUID is the only entity added, so the node branch charts this
        	      // node alone.
        	      topEntities.add(metricInfoBean[0].getTargetGuid().stringValue());
        	      perfDataMap = fetchTopMetrics(metricInfoBean[0], topEntities, targetName, targetType);
        	      // Display names for the node branch are derived from the fetched performance
        	      // data itself, keyed by each entry's Key value.
        	      displayNameMap = getTargetDisplayNameMap(perfDataMap);
 
          }
          
          /*
           * Add target name, target type and display name to each performance data
           * map in perfDataMap.
           */
          String displayName = null;
          Map map = null;
          Map targetMap = null;
          Iterator itr;
          String metricKey;
          String displayTgtName, displayTgtType;
          // Each performance entry is enriched in place with target name, type, display name and
          // sort order, so the map set on the model is the enriched one.
          if((perfDataMap != null) && (perfDataMap.size() > 0)) {
              for(itr = perfDataMap.keySet().iterator(); itr.hasNext();) {
                  String perfKey = (String) itr.next();
                  map = (Map) perfDataMap.get(perfKey);
                  metricKey = (String) map.get("Key");
                  displayName = null; displayTgtName = null; displayTgtType = null;
                  if(destTgtType.equals("oracle_coherence_cache") || 
                          destTgtType.equals("oracle_coherence_cache_partition")) {
                      displayTgtName = (String)map.get("TargetName");
                      displayTgtType = destTgtType;
                      // A cache entry with no display name is skipped by continue and stays in
                      // perfDataMap unchanged, without DisplayName or SortOrder.
                      if(!displayNameMap.containsKey(displayTgtName))
                          continue;
                      else {
                          displayName = displayNameMap.get(displayTgtName).toString();
                          //Append the tier to the display name, defaulting to "back"
                          String tierValue = (String)map.get("Tier");
                          // The tier is appended in parentheses: a display name Orders with Tier
                          // front gives Orders(front), and a missing or blank tier gives
                          // Orders(back).
                          if(tierValue != null && tierValue.trim().length() > 0) {
                              displayName = displayName + "("+tierValue+")";
                          }
                          else {
                              displayName = displayName + "(back)";
                          }
                      }
                  }
                  else {
                      // Node entries are matched by their Key value. If no match exists, targetMap
                      // is null and the next line throws; the outer catch logs it, and the model
                      // keeps entries enriched before that point.
                      targetMap = (Map)displayNameMap.get(metricKey);
                      displayName = (String)targetMap.get("DisplayName");
                      displayTgtName = (String)targetMap.get("TargetName");
                      displayTgtType = (String)targetMap.get("TargetType");
                  }
                  map.put("TargetName", displayTgtName);
                  map.put("TargetType", displayTgtType);
                  map.put("DisplayName", displayName);
                  // Every enriched entry carries the caller's sort order, copied unchanged from
                  // the query bean.
                  map.put("SortOrder", sortOrder);
              }
          }
          
      }
      catch(Exception e)
      {
    	  // Every failure in this method is logged as one error, and perfDataMap is published as
    	  // it stands, which may be null or partly enriched.
    	  m_log.error("DbNodeHomeBO:: Error in collectTopCachesData",e);
      }
      
      model.setPerformanceDataMap(perfDataMap);
      
      return model;
  }

    /*
     * Returns the origin federation service data of this node
     */
    @Override
    public List getFedDOriginSvcData(String targetname) {
        
    	List fedOriginSvcData = null;
        NodeDetailsDAO dataModel = new NodeDetailsDAO();
        OracleConnection conn = getConnection();
        try {
            // The ORIGIN selector picks the origin side of the federation metrics for this
            // object's targetName; on any exception the method logs it and returns null.
            fedOriginSvcData = dataModel.getFedNodeMetricData(targetName, conn, "ORIGIN");
        } catch (Exception e) {
            m_log.error("Error while getting the list of origin federation table service data." ,e);
        }
        
        return fedOriginSvcData;
    }

    /*
     * Returns the destination federation service data of this node
     */
    @Override
    public List getFedDestinationSvcData(String targetname) {
        
    	List fedDestinationSvcData = null;
        NodeDetailsDAO dataModel = new NodeDetailsDAO();
        OracleConnection conn = getConnection();
        
        try {
            // Same query with the DESTINATION selector; any exception is logged and null is
            // returned.
            fedDestinationSvcData = dataModel.getFedNodeMetricData(targetName, conn, "DESTINATION");
        } catch (Exception e) {
            m_log.error("Error while getting the list of destination federation table service data." ,e);
        }
        
        return fedDestinationSvcData;
    }
    
    @Override
    public List getFedDestServiceState(String targetName)
    {
    	NodeDetailsDAO dataModel = new NodeDetailsDAO();
    	OracleConnection conn = getConnection();
    	
    	List fedStateMapList = null;
    	
    	try
        {
    		// Unlike the two methods above, this query uses the targetName argument, which hides
    		// the field of the same name; any failure is logged and null is returned.
    		fedStateMapList = dataModel.getFedDestServiceState(targetName, conn);
        } catch (Exception e)
        {
            m_log.error("Error while getting the state of federation destination service." ,e);
        }
        
        return fedStateMapList;
    	
    }
    
    @Override
    public String getIsFederatedNode(String targetName)
    {
    	NodeDetailsDAO dataModel = new NodeDetailsDAO();
        // There is no try here, so any exception from the connection or the DAO reaches the
        // caller.
        String isFederatedNode = dataModel.getIsFederatedNode(targetName, getConnection());
    	
        return isFederatedNode;
    }
   
}
