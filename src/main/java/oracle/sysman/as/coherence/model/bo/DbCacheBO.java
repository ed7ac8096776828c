/*
 * Builds the data behind the cache pages from the repository. It produces a summary bean of usage,
 * size, storage and query metrics with node details and high/low units, a table of cache
 * configurations, and a top-N chart of one metric across the nodes the cache is deployed on. Each
 * method makes its own CacheDAO named with the target's name and type, and reads through the
 * inherited connection. The Tier property read at construction is passed to the DAO queries and,
 * in the summary, limits storage and query metrics to the back tier.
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
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.cache.CacheSummaryBean;
import oracle.sysman.as.coherence.model.cache.CacheTablesBean;
import oracle.sysman.as.coherence.model.cache.CacheTopChartsBean;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.dao.CacheDAO;
import oracle.sysman.as.coherence.model.dao.CacheDetailsDAO;
import oracle.sysman.as.coherence.model.dvo.CacheConfigModel;
import oracle.sysman.as.coherence.model.dvo.NodeConfigModel;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.ias.util.MetricInfoBean;
import oracle.sysman.ias.util.MetricInfoMany;

public class DbCacheBO extends DbGenericBO implements ICacheBO{

  private TargetInstance target = null;
  private static final LoggerWrapper m_log = new LoggerWrapper(DbCacheBO.class);
  /**
   * Value of the target's Tier property, read once in the constructor.
   */
  private String tier = null;

  public DbCacheBO(TargetInstance target) {
    this.target = target;
    this.targetName = target.getName();
    this.targetType = target.getType();
    this.tier = target.getProperty("Tier");
  }
  
  /**
   * Works in two phases: repository reads inside the try block, then copying whatever was read
   * into the bean. A failure in the first phase leaves the related setters uncalled instead of
   * ending the method.
   */
  public CacheSummaryBean getCacheSummaryData(){
	  
	    CacheDAO dataModel = new CacheDAO();
	    dataModel.setTargetName(targetName);
	    dataModel.setTargetType(targetType);
	    
	    Map<String,Object> cacheUsageData = null;
	    Map<String,Object> cacheSizeData = null;
	    Map<String,Object> cacheStorageData = null;
	    Map<String,Object> cacheQueryOptData = null;
	    HashMap<String,String> targetProps = null;
	    HashMap<String,Object> targetMetrics = null;
	    Map<String,Integer> highLowUnitsMap = null;
	    Map<String,Map<String,Object>> allMetricData=null;
	    
	    // Request map from metric group to the metric names wanted from it; getCacheMetrics
	    // answers with a map from the same group names to name/value maps.
	    HashMap<String, List<String>> cacheMetrics=new HashMap<String, List<String>>();
	    
	    ArrayList<String> cacheUsageMetrics=new ArrayList<String>();
	    cacheUsageMetrics.add("TotalGets"); 
	    cacheUsageMetrics.add("TotalPuts");
	    cacheUsageMetrics.add("CacheHits");
	    cacheUsageMetrics.add("CacheMisses");
	    cacheUsageMetrics.add("CachePrunes");
	    cacheUsageMetrics.add("QueueSize");
	    cacheMetrics.put("COH_CACHE_CacheUsage",cacheUsageMetrics);
	    
	    ArrayList<String> cacheStorageMetrics=new ArrayList<String>();
	    cacheStorageMetrics.add("EventsDispatched"); 
	    cacheStorageMetrics.add("EvictionCount");
	    cacheMetrics.put("COH_CACHE_StorageManager",cacheStorageMetrics);
	    
	    ArrayList<String> cacheSizeMetrics=new ArrayList<String>();
	    cacheSizeMetrics.add("TotalMemoryMB"); 
	    cacheSizeMetrics.add("TotalCacheObjects"); 
	    cacheSizeMetrics.add("TotalUnits");
	    cacheMetrics.put("COH_CACHE_CacheSize",cacheSizeMetrics);
	    
	    ArrayList<String> queryOptMetrics=new ArrayList<String>();
	    queryOptMetrics.add("TotalNonOptimizedQueryCountRate"); 
	    queryOptMetrics.add("TotalOptimizedQueryCountRate");
	    cacheMetrics.put("COH_CACHE_QueryOptimization",queryOptMetrics);
	    	  
	    OracleConnection conn = null;

	    try{
	    	conn=this.getConnection();
		  // get the cache target properties.
		  String[] properties = {"hasExtendedMbeanName", "ClusterName","ServiceName","CacheName"};
		  targetProps = dataModel.getTargetProperty(conn,targetName,properties);
		  // A missing hasExtendedMbeanName defaults to the string false before it is parsed below.
		  if (!targetProps.containsKey("hasExtendedMbeanName")){
			  targetProps.put("hasExtendedMbeanName", "false");
		  }
		  
		  String cache = targetProps.get("CacheName");
		  String service = targetProps.get("ServiceName");
		  
			  allMetricData=dataModel.getCacheMetrics(cache,service,tier,cacheMetrics,conn);
			  
			  //get high and low units
			  highLowUnitsMap=dataModel.getCacheHighLowUnits(cache, service,tier,targetName,conn);
			  
			  targetMetrics = new HashMap<String,Object>();
			  // The backlog is stored only when the count is zero or more; a negative count leaves
			  // targetMetrics empty and the summary's backlog unset.
			  int taskBacklogCount = dataModel.getTaskBacklogCountForCache(targetName,conn);
			  // set the values of all the metrics obtained
			  if (taskBacklogCount >= 0){
				  targetMetrics.put("TaskBacklog", taskBacklogCount);
			  }
		  
	    }catch(Exception e){
	      m_log.error("CoherenceCacheModel::collectCacheSummaryData Error",e);
	      // Only allMetricData and targetProps get empty defaults here; targetMetrics and
	      // highLowUnitsMap can stay null and are null-checked where they are read.
	      if (allMetricData == null){
	    	  allMetricData = new HashMap<String,Map<String,Object>>();
	      }
	      if (targetProps == null){
	    	  targetProps = new HashMap<String,String>();
	      }
	    }
	    
	    CacheSummaryBean cacheSummaryBean = new CacheSummaryBean();
	    
	    // If anything in the try block threw, allMetricData and targetProps fall back to empty
	    // maps, so these reads find no data.
	    cacheUsageData=allMetricData.get("COH_CACHE_CacheUsage");
	    cacheSizeData=allMetricData.get("COH_CACHE_CacheSize");
	    cacheStorageData=allMetricData.get("COH_CACHE_StorageManager");
	    cacheQueryOptData=allMetricData.get("COH_CACHE_QueryOptimization");
	    
	    cacheSummaryBean.setClusterName(targetProps.get("ClusterName"));

	    // new Boolean(String) is true only for the text true in any letter case; a missing value
	    // gives false.
	    cacheSummaryBean.setExtendedMBean(new Boolean(targetProps.get("hasExtendedMbeanName")));
	    
	    if(targetProps.containsKey("ServiceName")){
	    	cacheSummaryBean.setServiceName(targetProps.get("ServiceName"));
	    	}
	    
	   if (targetMetrics != null && targetMetrics.size() > 0){
		  if (targetMetrics.containsKey("TaskBacklog") && targetMetrics.get("TaskBacklog")!=null){
			  cacheSummaryBean.setTaskBackLog(Integer.valueOf(targetMetrics.get("TaskBacklog").toString()));
			}
       }

    // Each metric is set only when present and non-null, and is converted through toString and
    // Float.valueOf, so an Integer 250 becomes 250.0.
    if(cacheUsageData != null && cacheUsageData.size() > 0){		
	 	if(cacheUsageData.containsKey("TotalGets") && cacheUsageData.get("TotalGets")!=null){
	 		cacheSummaryBean.setTotalGets(Float.valueOf(cacheUsageData.get("TotalGets").toString()));
	 	 	}
	 	if(cacheUsageData.containsKey("TotalPuts") && cacheUsageData.get("TotalPuts")!=null){
	 		cacheSummaryBean.setTotalPuts(Float.valueOf(cacheUsageData.get("TotalPuts").toString()));
	 		}
	 	if(cacheUsageData.containsKey("CacheHits") && cacheUsageData.get("CacheHits")!=null){
	 		cacheSummaryBean.setCacheHits(Float.valueOf(cacheUsageData.get("CacheHits").toString()));
	 		}
	 	if(cacheUsageData.containsKey("CacheMisses")&& cacheUsageData.get("CacheMisses")!=null){
	 		cacheSummaryBean.setCacheMisses(Float.valueOf(cacheUsageData.get("CacheMisses").toString()));
	 		}
	 	if(cacheUsageData.containsKey("CachePrunes")&& cacheUsageData.get("CachePrunes")!=null){
	 		cacheSummaryBean.setCachePrunes(Float.valueOf(cacheUsageData.get("CachePrunes").toString()));
	 		}
	 	if(cacheUsageData.containsKey("QueueSize")&& cacheUsageData.get("QueueSize")!=null){
	 		cacheSummaryBean.setQueueSize(Float.valueOf(cacheUsageData.get("QueueSize").toString()));
	 		}
    	}
    if(cacheSizeData != null && cacheSizeData.size() > 0){
	 	if(cacheSizeData.containsKey("TotalMemoryMB")&& cacheSizeData.get("TotalMemoryMB")!=null){
	 		cacheSummaryBean.setTotalMemoryMB(Float.valueOf(cacheSizeData.get("TotalMemoryMB").toString()));
	 		}
	 	if(cacheSizeData.containsKey("TotalCacheObjects")&& cacheSizeData.get("TotalCacheObjects")!=null){
	 		cacheSummaryBean.setTotalCacheObjects(Float.valueOf(cacheSizeData.get("TotalCacheObjects").toString()));
	 		}
	 	if(cacheSizeData.containsKey("TotalUnits")&& cacheSizeData.get("TotalUnits")!=null){
	 		cacheSummaryBean.setTotalUnits(Float.valueOf(cacheSizeData.get("TotalUnits").toString()));
	 		}
    	}
    	// Storage-manager and query-optimization metrics are copied only for a back-tier cache;
    	// the comparison ignores case, so BACK also matches.
    	if(tier.equalsIgnoreCase("back")){
    		if(cacheStorageData != null && cacheStorageData.size() > 0){
    	 		if(cacheStorageData.containsKey("EventsDispatched")&& cacheStorageData.get("EventsDispatched")!=null){
    		 		cacheSummaryBean.setEventsDispatched(Float.valueOf(cacheStorageData.get("EventsDispatched").toString()));
    		 		}
    		 	if(cacheStorageData.containsKey("EvictionCount")&& cacheStorageData.get("EvictionCount")!=null){
    		 		cacheSummaryBean.setEvictionCount(Float.valueOf(cacheStorageData.get("EvictionCount").toString()));
    		 		}
        		}
    		if(cacheQueryOptData != null && cacheQueryOptData.size() > 0){
        	 		if(cacheQueryOptData.containsKey("TotalNonOptimizedQueryCountRate")&& cacheQueryOptData.get("TotalNonOptimizedQueryCountRate")!=null){
    		 		cacheSummaryBean.setTotalNonOptimizedQueryCountRate(Float.valueOf(cacheQueryOptData.get("TotalNonOptimizedQueryCountRate").toString()));
    		 		}
        		 	if(cacheQueryOptData.containsKey("TotalOptimizedQueryCountRate")&& cacheQueryOptData.get("TotalOptimizedQueryCountRate")!=null){
        		 		cacheSummaryBean.setTotalOptimizedQueryCountRate(Float.valueOf(cacheQueryOptData.get("TotalOptimizedQueryCountRate").toString()));
    		 		}
            	}
    	}	
    	//add node details to cache summary bean
    	
    	String []cacheProps={"CacheName","ServiceName"};
  	  // Cache and service names are read again here, outside the try block, to feed the
  	  // node-details query.
  	  HashMap<String,String> cachePropsMap=dataModel.getTargetProperty(this.getConnection(), targetName,cacheProps);
  	  String cache=cachePropsMap.get("CacheName");
  	  String service=cachePropsMap.get("ServiceName");
  	  
    	    // The summary bean is passed in, so any node details reach the summary through that
    	    // argument.
    	    CacheDAO.getNodeDetailsForCacheHome(cacheSummaryBean,this.getConnection(),this.getTargetName(),cache,service,tier);
  	
    	// HIGHUNITS and LOWUNITS are Integers set unchanged; an absent or null entry leaves that
    	// setter uncalled.
    	if(highLowUnitsMap != null && highLowUnitsMap.size() > 0){
    		 	if(highLowUnitsMap.containsKey("HIGHUNITS")&& highLowUnitsMap.get("HIGHUNITS")!=null){
    		 		cacheSummaryBean.setHighUnits(highLowUnitsMap.get("HIGHUNITS"));
    		 		}
    		 	if(highLowUnitsMap.containsKey("LOWUNITS")&& highLowUnitsMap.get("LOWUNITS")!=null){
    		 		cacheSummaryBean.setLowUnits(highLowUnitsMap.get("LOWUNITS"));
    		 		}
        		}
  	
  	return cacheSummaryBean;
  }

  /**
   * Returns a bean whose cache list holds the configurations found for this cache, service and
   * tier. If that query throws, the error is logged and the bean comes back without a list.
   */
  public CacheTablesBean getCacheTableData(){
	  CacheDAO dataModel = new CacheDAO();
	    dataModel.setTargetName(targetName);
	    dataModel.setTargetType(targetType);
	  CacheTablesBean bean=new CacheTablesBean();
	  	String []cacheProps={"CacheName","ServiceName"};
	  	// This property lookup sits outside the try block, so only the details query is guarded.
	  	HashMap<String,String> cachePropsMap=dataModel.getTargetProperty(this.getConnection(), targetName,cacheProps);
	  	String cache=cachePropsMap.get("CacheName");
	  	String service=cachePropsMap.get("ServiceName");
	  	
	  try{
	  
		  List<CacheConfigModel> cachelist= CacheDAO.getCacheDetails(targetName,cache,service,tier,null,this.getConnection());
		  bean.setCachelist(cachelist);
	  		}
	  catch(Exception e){
	   	   m_log.error("DbCacheHomeBO::getCacheTableData Error", e);
	   	   
	      }

	return bean;
  }

  @Override
public CacheTopChartsBean getCacheTopChartsData(CoherenceHomeQueryBean queryBean){
	  CacheTopChartsBean bean = new CacheTopChartsBean();
		  // Get the details from the query bean object to identify the metric group, metric name, number of top hits etc
	      String metricGroup = queryBean.getMetricGroupName();
	      int topHowMany = queryBean.getTopHowMany();
	      String sortOrder = queryBean.getSortOrder();
	      // The requested duration is stored in the inherited m_duration field before any fetch
	      // runs.
	      this.m_duration = queryBean.getDuration();
	      // TODO: Assuming here that only one metric is selected at a time. In the future if there is a possibility of more than
	      // one metrics being displayed simultaneously then, this needs to handled differently
	      String metricName = queryBean.getMetricList().get(0);
	      LinkedHashMap<String,String> keysMap = (LinkedHashMap)queryBean.getKeysMap();
	      
	      // Association name linking the cache to its nodes; it is used both to list the nodes and
	      // in the top-metrics query.
	      String nodeAssoc = "deployed_on";
	      // A single [metric group, metric name] row, the shape that getMetricInfoBeans and
	      // fetchBean take.
	      String metricPairs[][]=new String[1][2];
	      metricPairs[0][0]=metricGroup;
	      metricPairs[0][1]=metricName;
	      MetricInfoBean[] metricInfoBean=null;
	      OracleConnection conn = null;
       	  TreeMap<String,NodeConfigModel> assocNodeMap;
       	  Map perfDataMap=null;
	      Map displayNameMap=null;
	      TreeSet<String> targetGuidsSet = new TreeSet();
		  try{
			  conn = this.getConnection();
			  // get the associated nodes keyed by target guid
			  assocNodeMap=DAOUtils.getAssociatedTargets(targetName,targetType, nodeAssoc,conn);
			  String nodeName="";
			  if(assocNodeMap!=null&&assocNodeMap.size()>0){
			  Iterator<String> nodeIter=assocNodeMap.keySet().iterator();
				  if(nodeIter.hasNext()){
					  	// A TreeMap iterates keys in sorted order, so this is the node with the
					  	// smallest key; its metric metadata is used for the query over all nodes.
					  	NodeConfigModel nodeTObj=assocNodeMap.get(nodeIter.next());
					  	nodeName=nodeTObj.getCmTargetName();
				  }
			 MetricInfoMany manyBeans=getMetricInfoBeans(nodeName,"oracle_coherence_node",metricPairs);

			  metricInfoBean=new MetricInfoBean[]{manyBeans.fetchBean(metricPairs[0])};
				Object[] objs=assocNodeMap.keySet().toArray();
				String targetGuids[]=Arrays.copyOf(objs, objs.length,String[].class);
				//TODO: Get the nodes that satisfy the service and cache name filter
			  perfDataMap = fetchTopMetrics(metricInfoBean[0],targetType,nodeAssoc,"oracle_coherence_node",topHowMany,targetName,keysMap);
			  // The loop below looks up each performance row's Key value in this map to find the
			  // node's names.
			  displayNameMap=getNodeDisplayNameMap(assocNodeMap,true);
			  }
			  if(perfDataMap!=null && perfDataMap.size()>0){
				  Iterator itr=perfDataMap.keySet().iterator();
				  	while(itr.hasNext()){
				  		String perfKey=(String)itr.next();
				  		Map map=(Map)perfDataMap.get(perfKey);
				  		String metricKey=(String)map.get("Key");
					    Map targetMap=(Map)displayNameMap.get(metricKey);
		  				String displayName=(String)targetMap.get("DisplayName");
		  				map.put("DisplayName",displayName);
		  				map.put("SortOrder",sortOrder);
		  				// These locals shadow the targetName and targetType fields for the rest of
		  				// the loop body; the fields are unchanged.
		  				String targetName=(String)targetMap.get("TargetName");
		  				String targetType=(String)targetMap.get("TargetType");
		  				map.put("TargetName",targetName);
		  				map.put("TargetType",targetType);
	  				}
  			 }
		  }catch(Exception e){
  	    	m_log.error("DbCacheHomeBO::getCacheTopChartsData Error", e);
  	    }
	    // After an exception the bean gets whatever perfDataMap held at that point, which may be
	    // null or only partly decorated.
	    bean.setPerformanceDataMap(perfDataMap);
	    return bean;
  }

@Override
public boolean isNearCache(String targetName,String targetType) throws SQLException{
	  CacheDAO dataModel = new CacheDAO();
      // A SQLException from the lookup goes to the caller rather than being logged here.
      return dataModel.isNearCache(targetName,this.getConnection());
}

@Override
public HashMap<String, String> getTargetProperty(String targetType, String targetName,String[] properties) {
	  CacheDAO dataModel = new CacheDAO();
	  return dataModel.getTargetProperty(this.getConnection(), targetName,properties);
}

  /**
   * Asks CacheDetailsDAO for the service type of the named target on this object's connection and
   * returns the result as given.
   */
  public String getCacheServiceType(String targetName){
	  String cacheServiceType = null;
	  OracleConnection conn = this.getConnection();
	  CacheDetailsDAO dataModel = new CacheDetailsDAO();
	  cacheServiceType = dataModel.getCacheServiceType(targetName, conn);
	  return cacheServiceType;
  }

}
