/*
 * Builds the data behind a Coherence service's summary page and its top charts. It walks the
 * members of the inherited targetName and targetType group and picks the nodes and caches that
 * belong to one named service. Nodes match on their ServiceConfig_repoless rows; caches match on
 * their ServiceName target property. getServiceSummaryBean sets the service type and HA status
 * itself, then calls getNodeTableList and setCacheTableList to fill the node and cache tables.
 * Each of those runs its own queries. getServiceTopChartsBean ranks the matched nodes or caches by
 * one metric. The federation methods at the end return fixed empty or null results.
 */
package oracle.sysman.as.coherence.model.bo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.TopChartTarget;
import oracle.sysman.as.coherence.model.dvo.ServiceConfigModel;
import oracle.sysman.as.coherence.model.node.NodeStatusBean;
import oracle.sysman.as.coherence.model.service.ServiceQueryBean;
import oracle.sysman.as.coherence.model.service.ServiceSummaryBean;
import oracle.sysman.as.coherence.model.service.ServiceTopChartBean;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Uses targetName, targetType and calculateServiceStatus without declaring them, so they are
 * inherited. Every query method enumerates the members of that targetName/targetType group.
 */
public class RTServiceBO extends RTGenericBO implements IServiceBO{
	private TargetInstance target = null;
	
	/**
	 * Define logger variable
	 */
	private static final LoggerWrapper m_log = new LoggerWrapper(RTServiceBO.class);
	/**
	 * getServiceTopChartsBean resets this public field to -1 on every call, before any target
	 * lookup.
	 */
	public int m_duration = 0;
  
  /**
   * Constructor for the class
   * 
   * @param target
   *          TargetInstance
   */
  public RTServiceBO(TargetInstance target) {
    super(target);
  }

  /**
   * Description: Retrieve the service summary attributes (<code>serviceName</code>, <code>serviceStatus</code>) in The Service Summary
   * Page based on the queryBean <code>ServiceQueryBean</code>.
   * 
   * @param queryBean
   *          ServiceQueryBean
   * @return bean ServiceSummaryBean
   */
  @Override
  public ServiceSummaryBean getServiceSummaryBean(ServiceQueryBean queryBean) {
    // The result is built in three stages. First, one pass over the group members collects the
    // matching caches and every node, and reads the service type. Next, HA status rows from those
    // nodes give the service status. Last, the node and cache tables are filled by the two helper
    // methods.
    ServiceSummaryBean bean = new ServiceSummaryBean();
    String serviceName = queryBean.getServiceName();
    bean.setServiceName(serviceName);
    String serviceStatus="MACHINE-SAFE";
    Collection<TargetInstance> cacheTgt = new ArrayList<TargetInstance>();
    Collection<TargetInstance> nodeTgt = new ArrayList<TargetInstance>();
    List<List<Map<String, Object>>> mapList = null;
    List<Map<String, Object>> serviceData=null;
	  LinkedHashMap<String, String> keyInfo1 = new LinkedHashMap<String, String>();
	  keyInfo1.put("ServiceName", null);
    // Stays true until some node gives a non-null ServiceType for the service. After that, later
    // nodes are still added to nodeTgt, but their service config is no longer queried.
    boolean flag = true;
    try
    {          
          TargetManager tgtMgr=TargetManager.getInstance();
          Collection<TargetInstance> memTgts = tgtMgr.getMembers(targetName, targetType);
          for (TargetInstance tgt : memTgts) {
            // A cache counts as part of the service only when its ServiceName property equals the
            // requested name. The continue below keeps cache targets out of the node branch.
            if (tgt.getType().equals("oracle_coherence_cache")) {
             TargetInstance tgtInst=tgtMgr.getTargetInstance(tgt.getName(), tgt.getType());
             TargetProperties targetProps=tgtInst.getProperties();
             String service=targetProps.getValue("ServiceName");
             if (service.equals(serviceName)) {
              cacheTgt.add(tgt);
             }
              continue;
            }
            if ((tgt.getType()).equals("oracle_coherence_node")) {
              nodeTgt.add(tgt);
               // service type is read only from the first node that reports it
               if (flag) {
                  String[] metricColumns1 = { "ServiceName", "ServiceType" };
                  serviceData= CoherenceUtil.getMapForMetrics(metricColumns1,"ServiceConfig_repoless",
                      keyInfo1, tgt.getName(),tgt.getType());
                  // Scans the node's config rows for the requested service. The first matching row
                  // with a non-null type sets the bean's type and ends the scan.
                  for(Map<String, Object> map:serviceData){
                      if(map.containsKey("ServiceName")&&map.get("ServiceName")!=null){
                         String service=(map.get("ServiceName")).toString();
                          if (service!= null && service.equals(serviceName)) {
                          if(map.containsKey("ServiceType")&&map.get("ServiceType")!=null){
                            String serviceType=(map.get("ServiceType")).toString();
                            bean.setServiceType(serviceType);
                            flag = false;
                            break;
                          }
                        } 
                      }                         
                  }
               }
            }
          }
      }catch(Exception e){
      // The error is logged and the method goes on with the caches and nodes gathered before the
      // failure, so the summary can be partial.
      m_log.error("RTServiceBO::getServiceSummaryBean - ",e);
      }
      LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
      // Unlike keyInfo1, this key carries the service name itself.
      keyInfo.put("Name", serviceName);

      String[] metric = {"StatusHA"};
      List<ServiceConfigModel> svcCfgModelList = new ArrayList<ServiceConfigModel>();
      // Returns one inner list per node in nodeTgt. The rows are checked again by Name below, so a
      // row for another service adds no model.
      mapList=CoherenceUtil.getListOfMapMetricsForMultipleTargets(metric,"COH_NODE_ServiceReport", keyInfo,
                                                                          nodeTgt);
      for(List<Map<String, Object>> nodeMapList : mapList) {
        for(Map<String, Object> map:nodeMapList){
            // Every row's Name is compared with the requested service. Only exact matches become
            // ServiceConfigModel entries for the status calculation.
            String svcName=(map.get("Name")).toString();
            if(svcName.equals(serviceName)){
              ServiceConfigModel model=new ServiceConfigModel();
               model.setServiceName((map.get("Name")).toString());                  
              model.setStatusHA((map.get("StatusHA")).toString());
              svcCfgModelList.add(model); 
            }   
        }
      }
      // When no node reports an HA row for the service, the status stays unset on the bean.
      if(svcCfgModelList!=null && !svcCfgModelList.isEmpty()){
        String svcStatus=this.calculateServiceStatus(svcCfgModelList);
        bean.setServiceStatus(svcStatus);
      }
      // getNodeTableList does not reuse nodeTgt; it rebuilds the node set from service config.
      // setCacheTableList gets the caches matched in the first pass.
      bean.setNodeList(getNodeTableList(serviceName));
      setCacheTableList(cacheTgt,bean);
      return bean;
  }
  
  
  /**
   * Description: Method to get the node details in the tabular format for the service.
   * 
   * @param serviceName
   *          String
   * @return nodeSummaryList List<NodeStatusBean>
   */
  public List<NodeStatusBean> getNodeTableList(String serviceName){
    // Three buckets are filled: total, storage and non-storage. They are returned in the order
    // storage, non-storage, total.
    List <NodeStatusBean>  nodeList= new ArrayList <NodeStatusBean>();
    NodeStatusBean totalNodes=new NodeStatusBean();
    totalNodes.setTypeOfNode("TOTAL");
    NodeStatusBean storageNodes=new NodeStatusBean();
    storageNodes.setTypeOfNode("STORAGE");
    NodeStatusBean nonStorageNodes=new NodeStatusBean();
    nonStorageNodes.setTypeOfNode("NON_STORAGE") ;
    String []columnNames={"Status"};
    Collection<TargetInstance> memTgts = null;
    Collection<TargetInstance> nodeTgt = new ArrayList<TargetInstance>();
    List<Map<String, Object>> serviceData=null;
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    keyInfo.put("ServiceName", null);
    try
    {          
          TargetManager tgtMgr=TargetManager.getInstance();
          memTgts = tgtMgr.getMembers(targetName, targetType);
          for (TargetInstance tgt : memTgts) {
             if ((tgt.getType()).equals("oracle_coherence_node")) {
               String[] metricColumns1 = { "ServiceName"};
               // Each member node is queried separately. It joins nodeTgt when any config row
               // names the service, and the break ensures a node is added at most once.
               serviceData= CoherenceUtil.getMapForMetrics(metricColumns1,"ServiceConfig_repoless",
                  keyInfo, tgt.getName(),tgt.getType());
              for(Map<String, Object> map:serviceData){
                 if(map.containsKey("ServiceName")&&map.get("ServiceName")!=null){
                     String service=(map.get("ServiceName")).toString();
                     if (service != null && service.equals(serviceName)) {
                         nodeTgt.add(tgt);  
                         break; 
                     }      
                 }                         
             }
            }
          }
      }catch(Exception e){
      // The error is logged and the status fetch below runs for whatever nodes were found before
      // the failure.
      m_log.error("RTServiceBO::getNodeTableList - ",e);
      }
      // Fetches the Status column of the Response metric for the selected nodes, with no key
      // filter.
      List<List<Map<String, Object>>> nodeStatusList=CoherenceUtil.getListOfMapMetricsForMultipleTargets(columnNames,"Response",null, nodeTgt);

      // Two iterators are walked in step, so the i-th result list is read as the i-th node's
      // status. A node with no result list left keeps status -1.
      Iterator it1=nodeStatusList.iterator();
      for(Iterator it = nodeTgt.iterator(); it.hasNext();) {
        
         TargetInstance target = (TargetInstance) it.next();
         try{
             TargetManager tgtMgr=TargetManager.getInstance();  
             TargetInstance tgtInst=tgtMgr.getTargetInstance(target.getName(),"oracle_coherence_node");
             TargetProperties targetProps=tgtInst.getProperties();
             // Compared case-insensitively with "true". Any other value, such as "false" or "yes",
             // files the node as non-storage.
             String storageEnable=targetProps.getValue("isStorageEnabled");
              int status=-1;
              if(it1.hasNext()){
                List<Map<String, Object>> list= (List<Map<String, Object>>)it1.next();
                  // Only the first row of the node's result is read.
                  Map<String, Object> map=list.get(0);
                  if(map.containsKey("Status")&&map.get("Status")!=null){
                    // The value is parsed through Double and then truncated: "1.0" becomes 1, and
                    // "0.9" becomes 0.
                    status=(Double.valueOf((map.get("Status")).toString())).intValue();
                }
              }
             // Each node goes into the total first and then into one of the two typed buckets,
             // keeping the same status in both.
             totalNodes.addNodeTarget(target.getName(),status);
             if(storageEnable.equalsIgnoreCase("true")){
             storageNodes.addNodeTarget(target.getName(),status) ;
             }
             else{  
               nonStorageNodes.addNodeTarget(target.getName(),status) ;
             }
         }catch(Exception e){
         // A failure for one node is logged, and the loop moves on to the next node.
         m_log.error("RTServiceBO::getNodeTableList - ",e);
         }
      }
          nodeList.add(storageNodes);
          nodeList.add(nonStorageNodes);
          nodeList.add(totalNodes);
        return nodeList;
  }

  /**
   * Description: Method to get the cache details in the tabular format for the service.
   * 
   * @param cacheTgt
   *          Collection<TargetInstance>
   * @param bean
   *          ServiceSummaryBean  
   */
  public void setCacheTableList(Collection<TargetInstance> cacheTgt, ServiceSummaryBean bean){
      // Each counter always equals the size of its matching name list.
      int upCaches=0;
      int downCaches = 0;
      List <String> upCachesList =new ArrayList<String>();
      List <String> downCachesList =new ArrayList<String>();
      String []columnNames={"Status"};
      // Result lists are paired with cacheTgt by position, as in getNodeTableList. A cache with no
      // result list or no Status value keeps status -1.
      List<List<Map<String, Object>>> cacheStatusList=CoherenceUtil.getListOfMapMetricsForMultipleTargets(columnNames,"Response",null,cacheTgt);        
     Iterator it1=cacheStatusList.iterator();
      for(Iterator it = cacheTgt.iterator(); it.hasNext();) {
           TargetInstance target = (TargetInstance) it.next();
            int status=-1;
            if(it1.hasNext()){
            List<Map<String, Object>> list= (List<Map<String, Object>>)it1.next();
            Map<String, Object> map=list.get(0);
                if(map.containsKey("Status") && map.get("Status")!=null){
                  status=(Double.valueOf((map.get("Status")).toString())).intValue();                
              }
            }
            // Only 0 and 1 are counted. For statuses 1, 0 and -1 the counts are up 1 and down 1,
            // and the third cache appears in neither list.
            if(status==0){
              downCaches=downCaches+1;
              downCachesList.add(target.getName()) ;
            }
            else if(status==1){
              upCaches=upCaches+1;
              upCachesList.add(target.getName()) ;
            }
         }
        bean.setUpCachesCount(upCaches);
        bean.setDownCachesCount(downCaches);
        bean.setUpCachesList(upCachesList);
        bean.setDownCachesList(downCachesList);
  }
  

  /**
   * Description: Retrieve the service health top charts for the given metrics from all the coherence targets in the
   * service. Will be issuing EMSDK API to get desired results.
   * 
   * @param queryBean
   *          CoherenceHomeQueryBean
   * @return topChartBean ServiceTopChartBean
   */
  @Override
  public ServiceTopChartBean getServiceTopChartsBean(CoherenceHomeQueryBean queryBean) {
    // Collects the nodes or caches that belong to the service, then fetches one metric for them
    // and orders them in a TreeSet. The first topHowMany entries are written into the performance
    // data map.
    ServiceTopChartBean bean = new ServiceTopChartBean();
    String reqTgtType = queryBean.getReqTargetType();
    int topHowMany = queryBean.getTopHowMany();
    String sortOrder = queryBean.getSortOrder();
    String serviceName = queryBean.getServiceName();
    String[][] metricPairs = new String[1][2];
      String metricName = queryBean.getMetricList().get(0);
      String metricGroup = queryBean.getMetricGroupName();
      metricPairs[0][0] = metricGroup;
      metricPairs[0][1] = metricName;
      // Reset before any lookup, so it is -1 even when the method returns early or fails.
      m_duration = -1;
    Map perfDataMap = new HashMap();
    
    Collection<TargetInstance> allTgts = null;
    Collection<TargetInstance> memTgts = new ArrayList<TargetInstance>();
    TreeSet<TopChartTarget> topTargets = null;
    try
    {
      TargetManager tgtMgr=TargetManager.getInstance();
      allTgts = tgtMgr.getMembers(targetName, targetType);
      // This early return hands back the bean without setting a performance data map. The normal
      // path always sets one, even when it is empty.
      if (allTgts == null || allTgts.isEmpty()){
        return bean;
      }
      List <TopChartTarget>  tgtList= new ArrayList <TopChartTarget> ();
      List<List<Map<String, Object>>> mapList = null;
      String[] metric = {metricName};
      List<Map<String, Object>> serviceData=null;
    LinkedHashMap<String, String> keyInfo1 = new LinkedHashMap<String, String>();
    keyInfo1.put("ServiceName", null);
      
      // "asc" in any case selects AscComp; any other value selects DescComp. A null sortOrder
      // throws here and is caught below, which leaves topTargets null.
      if (sortOrder.equalsIgnoreCase("asc"))
           topTargets = new TreeSet(new AscComp());
         else
           topTargets = new TreeSet(new DescComp());
      // For the node type, the metric is fetched below without key filters. The keyed fetch
      // after the if/else is skipped for node requests.
      if((reqTgtType).equals("oracle_coherence_node")) {
         
         // Config is queried for every member, whatever its type. Only nodes that list the service
         // are kept, and each is added once because of the break.
         for (TargetInstance tgt : allTgts) 
            {
                     String[] metricColumns1 = { "ServiceName"};
                     serviceData= CoherenceUtil.getMapForMetrics(metricColumns1,"ServiceConfig_repoless",
                                                                 keyInfo1, tgt.getName(),tgt.getType());
                    for(Map<String, Object> map:serviceData){
   
                      if(map.containsKey("ServiceName")&&map.get("ServiceName")!=null){
                        String service=(map.get("ServiceName")).toString();
                        if ((tgt.getType().equals("oracle_coherence_node"))){
                        if (service.equals(serviceName)) {
                            TopChartTarget t= new TopChartTarget();
                            t.setDisplayName(tgt.getDisplayName());
                            t.setTargetName(tgt.getName());
                            t.setTargetType(tgt.getType());
                            t.setSortOrder(sortOrder);
                            tgtList.add(t);
                            memTgts.add(tgt);
                           break;
                         }
                        }
                     }
                    }
                  }
              // One result list per entry in memTgts, read in the same order as tgtList.
              mapList=CoherenceUtil.getListOfMapMetricsForMultipleTargets(metric,metricGroup,
                                                                        null, memTgts);
              Iterator it1=tgtList.iterator();
              for(List<Map<String, Object>> nodeMapList : mapList) {
                Map<String, Object> map=nodeMapList.get(0);
                TopChartTarget t= null;
                if(it1.hasNext()){
                     t=(TopChartTarget)it1.next();
                }
                // A node without the metric is left out of the ranking. Its TopChartTarget is
                // still consumed from the iterator, which keeps later pairings aligned.
                if(map.containsKey(metricName)&&map.get(metricName)!=null){
                      t.setMetricValue(Double.valueOf((map.get(metricName)).toString()));
                      // A TreeSet drops any entry its comparator ranks equal to one already
                      // present.
                      topTargets.add(t);
                }
              }
      }
      else if(reqTgtType.equals("oracle_coherence_cache")){
          for (TargetInstance tgt : allTgts) {
             // The ServiceName property is read for each member before the type check, so
             // non-cache members are looked up too.
             TargetInstance tgtInst=tgtMgr.getTargetInstance(tgt.getName(), tgt.getType());
             TargetProperties targetProps=tgtInst.getProperties();
             String service=targetProps.getValue("ServiceName");
              // Only caches whose property equals the requested service are ranked. For any type
              // other than node or cache, memTgts stays empty and nothing is ranked.
              if ((tgt.getType().equals("oracle_coherence_cache"))) {
                  if (service.equals(serviceName)) {
                   TopChartTarget t= new TopChartTarget();
                   t.setDisplayName(tgt.getDisplayName());
                   t.setTargetName(tgt.getName());
                   t.setTargetType(tgt.getType());
                   t.setSortOrder(sortOrder);
                  tgtList.add(t);
                  memTgts.add(tgt);
                 }
              }
          }
      }
      LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
      // The Name, Service and Tier key columns are all given null values.
      keyInfo.put("Name", null);
      keyInfo.put("Service", null);
      keyInfo.put("Tier", null);
         // Runs for every target type except nodes, which are scored above.
         mapList=reqTgtType.equals("oracle_coherence_node") ? new ArrayList<List<Map<String, Object>>>() :
                 CoherenceUtil.getListOfMapMetricsForMultipleTargets(metric,metricGroup,
                                                                          keyInfo, memTgts);
         // Pairs each result list with its cache by position, as in the node branch above.
         Iterator it1=tgtList.iterator();
              for(List<Map<String, Object>> cacheMapList : mapList) {
                Map<String, Object> map=cacheMapList.get(0);
                TopChartTarget t= null;
                if(it1.hasNext()){
                     t=(TopChartTarget)it1.next();
                }
                if(map.containsKey(metricName)&&map.get(metricName)!=null){
                      t.setMetricValue(Double.valueOf((map.get(metricName)).toString()));
                      topTargets.add(t);
                }
              }
    }catch(Exception e){
    // The error is logged, and any targets already added to topTargets are still reported.
    m_log.error("RTServiceBO::getServiceTopChartsBean - ",e);
      }

    if (topHowMany < 0) {
      // A negative count is turned positive, so -5 and 5 both ask for five entries.
      topHowMany = (-1) * topHowMany;
    }

    // If an earlier failure left topTargets null, an empty set is used and no entries are added.
    if (topTargets == null) {
      // Without this replacement the loop below would fail on a null set.
      topTargets = new TreeSet<TopChartTarget>();
    }
    // Keys count down from topHowMany. With topHowMany 3 and five ranked targets, the first three
    // in set order get keys "3", "2" and "1", and the loop stops.
    for (TopChartTarget t : topTargets) {
      if (topHowMany == 0) break;
      Map dataMap = new HashMap();
      dataMap.put("DisplayName", t.getDisplayName());
      dataMap.put("Value", t.getMetricValue());
      dataMap.put("TargetName", t.getTargetName());
      dataMap.put("TargetType", t.getTargetType());
      dataMap.put("SortOrder", t.getSortOrder());
      // The key is the remaining count as a string, so a later entry never overwrites an earlier
      // one.
      perfDataMap.put(topHowMany + "", dataMap);
      topHowMany--;
    }
    // The map is set even when empty, for example when topHowMany is 0.
    bean.setPerformanceDataMap(perfDataMap);
    return bean;
  }
  
  /**
   * This method is dummy method used to satisfy interface based calls.
   * @return
   */
  @Override
  public List getFedDOriginSvcData(String targetName, String serviceName, String domainPartition){
  		// Returns an immutable empty list rather than null.
  		return Collections.emptyList();
  	}
	/**
	  * This method is dummy method used to satisfy interface based calls.
	  * @return
	  */
	@Override
	public List getFedDestinationSvcData(String targetName, String serviceName, String domainPartition){
		// Returns an immutable empty list rather than null.
		return Collections.emptyList();
	}
	/**
	  * This method is dummy method used to satisfy interface based calls.
	  * @return
	  */	
	@Override
	public List getFedDestServiceState(String targetName, String serviceName, String domainPartition){
		// Returns null, not an empty list, so a caller that iterates the result must check for
		// null first.
		return null;
	}
	/**
	  * This method is dummy method used to satisfy interface based calls.
	  * @return
	  */	
	@Override
	public List getFederatingClusters(String serviceName, String domainPartition){
		// Returns null, not an empty list, so a caller that iterates the result must check for
		// null first.
		return null;
	}
	/**
	  * This method is dummy method used to satisfy interface based calls.
	  * @return
	  */	
	@Override
	public String getServiceType(String service,String domainPartition) {
		// Returns null for every service and partition, unlike getServiceSummaryBean, which reads
		// the type from node config.
		return null;
	}

 
}
