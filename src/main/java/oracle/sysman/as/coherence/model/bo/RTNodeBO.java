/*
 * Gathers the data for a node target's home page: a summary of node metrics, the cache targets
 * under the node, and top-N charts over its caches or services. Metric rows come from
 * CoherenceUtil.getMapForMetrics for the inherited targetName and targetType, and summary figures
 * are totals over all rows via sumMetricValuesForAllTargets. Member targets and their properties
 * come from TargetManager. For top charts, metric rows are keyed by constructKey or by cache and
 * service, each chart target rebuilds the same key, and getPerfDataMapForTopChart sorts the
 * targets and keeps the first topHowMany. The federation methods return empty lists or null.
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
import java.util.Vector;

import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.TopChartTarget;
import oracle.sysman.as.coherence.model.node.NodeSummaryBean;
import oracle.sysman.as.coherence.model.node.NodeTablesBean;
import oracle.sysman.as.coherence.model.node.NodeTopChartsBean;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class RTNodeBO extends RTGenericBO implements INodeBO {

    /**
     * Shared by every instance; each method logs lookup failures here and carries on, so callers
     * get beans that are only partly filled rather than an exception.
     */
    public static final LoggerWrapper m_log = new LoggerWrapper(
	RTNodeBO.class);

    /**
     * Public and mutable; getNodeTopChartsBean sets it to -1 each time it builds a chart.
     */
    public int m_duration = 0;

    /**
     * The target passed in becomes the inherited target whose name, type and memberships the
     * methods below query.
     */
    public RTNodeBO(final TargetInstance target) {
	super(target);
    }

    /**
     * To get L1 page NodeSummaryBean.It contains information about a node like
     * its number of gets,puts,cache misses etc. and these information in all
     * caches are summed up to get the summary data.
     * 
     * 
     * @return
     */
    @Override
    public NodeSummaryBean getNodeSummaryBean() {

	// Fields whose metric group returns no rows are never set, so they keep whatever default
	// NodeSummaryBean gives them.
	NodeSummaryBean bean = new NodeSummaryBean();
	// get the managedserver to which the node belongs
	final String managedServer = getManagedServerOfNode();
	// An empty string here means no weblogic_j2eeserver membership was found or the lookup failed.
	bean.setManagedServer(managedServer);

	List<Map<String, Object>> nodeCacheUsageData     = null;
	List<Map<String, Object>> nodePerfData           = null;
        List<Map<String, Object>> nodeCacheSizeData      = null;
        List<Map<String, Object>> nodeServiceData        = null;
        List<Map<String, Object>> nodeStorageData        = null;
        List<Map<String, Object>> nodeOperatingSystamData= null;

        // Key columns of the per-cache metric groups, in insertion order; the values are left
        // null.
        LinkedHashMap<String, String> keyInfo1 =new LinkedHashMap<String, String>();
        keyInfo1.put("Name",null);
        keyInfo1.put("Service",null);
        keyInfo1.put("Tier",null);
        keyInfo1.put("Loader",null);
	
	// Service rows are keyed by Name alone.
	LinkedHashMap<String, String> keyInfo2 =new LinkedHashMap<String, String>();
        keyInfo2.put("Name",null);

	// StorageManager rows are keyed by Cache and Service rather than by Name.
	LinkedHashMap<String, String> keyInfo3 =new LinkedHashMap<String, String>();
        keyInfo3.put("Cache",null);
        keyInfo3.put("Service",null);

	final String[] metricColumns1 = {"MemoryAvailableMB"};
        // Node-wide groups are fetched with no key columns.
        nodePerfData = CoherenceUtil.getMapForMetrics(metricColumns1, "COH_NODE_NodePerfDetails", null, this.targetName,this.targetType);

        final String[] metricColumns2 = {"TotalGets", "CacheMisses", "TotalPuts"};
        nodeCacheUsageData = CoherenceUtil.getMapForMetrics(metricColumns2, "COH_NODE_CacheUsage",keyInfo1, this.targetName, this.targetType);

        final String[] metricColumns3 = {"Units", "CacheObjects"};
        nodeCacheSizeData = CoherenceUtil.getMapForMetrics(metricColumns3, "COH_NODE_CacheSize", keyInfo1,this.targetName, this.targetType);

        final String[] metricColumns4 = {"TaskBacklog"};
        nodeServiceData = CoherenceUtil.getMapForMetrics(metricColumns4, "COH_NODE_ServiceReport", keyInfo2,this.targetName, this.targetType);

        final String[] metricColumns5 = {"EvictionCount", "EventsDispatched"};
        nodeStorageData = CoherenceUtil.getMapForMetrics(metricColumns5, "COH_NODE_StorageManager", keyInfo3,this.targetName, this.targetType);

        final String[] metricColumns6 = {"CPUPercentage"};
        nodeOperatingSystamData = CoherenceUtil.getMapForMetrics(metricColumns6, "COH_NODE_CPUUtil", null,this.targetName, this.targetType);

        // The sum map holds every requested column with a non-null Float, 0 when no row had a
        // value, so once a group has rows its inner checks pass and each field gets at least 0.
        if (nodePerfData != null && nodePerfData.size() > 0) {
            Map<String, Object> nodePerfDataMap = this.sumMetricValuesForAllTargets(nodePerfData, metricColumns1);
            if (nodePerfDataMap.containsKey("MemoryAvailableMB") && nodePerfDataMap.get("MemoryAvailableMB") != null) {
                // The summed Float is turned into a string and parsed back to a Float for the
                // bean.
                bean.setMemoryAvailMB(Float.valueOf(nodePerfDataMap.get("MemoryAvailableMB").toString()));
            }
        }

	if (nodeCacheUsageData != null && nodeCacheUsageData.size() > 0) {
            Map<String, Object> nodeCacheUsageDataMap = this.sumMetricValuesForAllTargets(nodeCacheUsageData, metricColumns2);
            if (nodeCacheUsageDataMap.containsKey("TotalGets") ) {
		if(nodeCacheUsageDataMap.get("TotalGets") != null) {
                	bean.setTotalGets(Float.valueOf(nodeCacheUsageDataMap.get("TotalGets").toString()));
		}
            }
	    if (nodeCacheUsageDataMap.containsKey("TotalPuts") ) {
		if(nodeCacheUsageDataMap.get("TotalPuts") != null) {
    		    bean.setTotalPuts(Float.valueOf(nodeCacheUsageDataMap.get("TotalPuts").toString()));
		}
            }
            if (nodeCacheUsageDataMap.containsKey("CacheMisses") ) {
		if(nodeCacheUsageDataMap.get("CacheMisses") != null) {
		    bean.setCacheMisses(Float.valueOf(nodeCacheUsageDataMap.get("CacheMisses").toString()));
		}
            }
        }

        if (nodeCacheSizeData != null && nodeCacheSizeData.size() > 0) {
            Map<String, Object> nodeCacheSizeDataMap = this.sumMetricValuesForAllTargets(nodeCacheSizeData, metricColumns3);
            if (nodeCacheSizeDataMap.containsKey("Units")) {
                if(nodeCacheSizeDataMap.get("Units") != null) {
		    bean.setUnits(Float.valueOf(nodeCacheSizeDataMap.get("Units").toString()));
		}
            }
            if (nodeCacheSizeDataMap.containsKey("CacheObjects")) {
                if(nodeCacheSizeDataMap.get("CacheObjects") != null) {
		    bean.setCacheObjects(Float.valueOf(nodeCacheSizeDataMap.get("CacheObjects").toString()));
                }
	    }
        }

        if (nodeServiceData != null && nodeServiceData.size() > 0) {
            Map<String, Object> nodeServiceDataMap = this.sumMetricValuesForAllTargets(nodeServiceData, metricColumns4);
            if (nodeServiceDataMap.containsKey("TaskBacklog")) {
                if( nodeServiceDataMap.get("TaskBacklog") != null) {
		    bean.setTaskBackLog(Float.valueOf(nodeServiceDataMap.get("TaskBacklog").toString()));
                }
            }
            // NumServices is the number of ServiceReport rows returned, which are keyed by service
            // Name.
            bean.setNumServices(nodeServiceData.size());
        }

        if (nodeStorageData != null && nodeStorageData.size() > 0) {
            Map<String, Object> nodeStorageDataMap = this.sumMetricValuesForAllTargets(nodeStorageData, metricColumns5);
            if (nodeStorageDataMap.containsKey("EvictionCount") ) {
                if( nodeStorageDataMap.get("EvictionCount") != null){
		    bean.setEvictionCount(Float.valueOf(nodeStorageDataMap.get("EvictionCount").toString()));
                }
            }
            if (nodeStorageDataMap.containsKey("EventsDispatched")){
                if( nodeStorageDataMap.get("EventsDispatched") != null) {
		    bean.setEventsDispatched(Float.valueOf(nodeStorageDataMap.get("EventsDispatched").toString()));
                }
            }
        }

        if (nodeOperatingSystamData != null && nodeOperatingSystamData.size() > 0) {
            Map<String, Object> nodeOperatingSystamDataMap = this.sumMetricValuesForAllTargets(nodeOperatingSystamData, metricColumns6);
            if (nodeOperatingSystamDataMap.containsKey("CPUPercentage") ) {
                if(nodeOperatingSystamDataMap.get("CPUPercentage") != null) {
		    bean.setCpuPercent(Float.valueOf(nodeOperatingSystamDataMap.get("CPUPercentage").toString()));
                }
            }
        }

        // If getMembers throws, both the cache count and the cluster name stay unset; if only the
        // property lookup fails, the count is already set.
        try {
            final TargetManager tgtMgr = TargetManager.getInstance();
            final Collection<TargetInstance> memTgts = tgtMgr.getMembers(this.targetName,
		    this.targetType);
            int cacheCounter = 0;
            for (final TargetInstance tgt : memTgts) {
                // Only members whose type is exactly oracle_coherence_cache are counted; other
                // member types are ignored.
                if (tgt.getType().equals("oracle_coherence_cache")) {
                    cacheCounter += 1;
                }
            }
            bean.setNumCaches(cacheCounter);

            final TargetInstance tgtInst = tgtMgr.getTargetInstance(this.targetName, this.targetType);
            final TargetProperties targetProps = tgtInst.getProperties();
            final String clsName = targetProps.getValue("ClusterName");
            bean.setClusterName(clsName);
        } catch (final Exception e) {
            m_log.error("RTNodeBO::getNodeSummaryBean - ", e);
        }

	return bean;
    }
    
    /**
     * Get managed server to which the node belongs.
     * @return managed server name
     */
    private String getManagedServerOfNode() {

	// If the node belongs to several weblogic_j2eeserver composites, the loop keeps overwriting,
	// so the last one in membership order wins.
	String managedServer = "";
	
	try {
	    TargetManager.getInstance();
	    Vector members = new Vector();
	    // The memberships Vector is raw; each element is cast to CompositeTarget, and a failed
	    // cast ends the loop through the catch below, returning whatever name was found before it.
	    members = target.getMemberships();
	    for(Iterator it = members.iterator(); it.hasNext(); ) {
		CompositeTarget tgt = (CompositeTarget)it.next();
	 	if(tgt.getType().equals("weblogic_j2eeserver")) {
		    managedServer = tgt.getName();
		}
	    }
	} catch(Exception e) {
	    m_log.error("RTNodeBO::getManagedServerOfNode - ", e);
	}

	return managedServer;

    }

    /**
     * Sum up the metric values of all targets for requested columnNames and
     * returns  summed up value in map {key=columnName,value=summed up values}
     * @param nodeData
     * @param columnNames
     * @return
     */
    public Map<String, Object> sumMetricValuesForAllTargets(
            List<Map<String, Object>> nodeData, final String[] columnNames) {

        // metricValuesSum array is used to store summed up values for each column name.
        float[] metricValuesSum = new float[columnNames.length];

        // For example, rows with TotalGets 10, 5 and null give 15; rows lacking a column or
        // holding null add nothing, and float addition can round large totals.
        for (Map<String, Object> map : nodeData) {

	    for (int i = 0; i < columnNames.length; i++) {
                if (map.containsKey(columnNames[i])
                            && map.get(columnNames[i]) != null) {
                    // A value whose string form is not a number throws NumberFormatException,
                    // which nothing in this class catches, so it reaches the caller of
                    // getNodeSummaryBean.
                    metricValuesSum[i] += Float.valueOf(map.get(columnNames[i])
                            .toString());
                }
            }
        }

	// Convert array to map
	Map<String, Object> nodeMap = new HashMap<String, Object>();
	for(int i = 0; i < columnNames.length; i++) {
	    // Each requested column gets an entry, boxed as a Float, even when no row contributed to
	    // it.
	    nodeMap.put(columnNames[i], metricValuesSum[i]);
	}

        return nodeMap;
    }

    /**
     * L1 page tables bean used to populate caches table.
     * 
     * @return
     */
    @Override
    public NodeTablesBean getNodeTablesBean() {

        // Each entry of the cache list is a raw map describing one cache member of this node.
        final NodeTablesBean bean = new NodeTablesBean();
	List cacheList = new ArrayList();

	// Get related cache targets for this node
	Collection<TargetInstance> memTgts = null;
	try {
	    final TargetManager tgtMgr = TargetManager.getInstance();
            memTgts = tgtMgr.getMembers(this.targetName,this.targetType);
	} catch(Exception e) {
	  m_log.error("RTNodeBO::getNodeTablesBean - ", e);
	}

	// If the member targets could not be retrieved
	if(memTgts == null) {
	    // When the members cannot be read, the bean goes back without setCacheList ever being
	    // called.
	    return bean;
	}
	for (final TargetInstance tgt : memTgts) {

	    // Retrieving cache targets from final list of targets.
            if (tgt.getType().equals("oracle_coherence_cache")) {
		// populate the element map to add the element in the respective table.
		Map map = new HashMap();
                // The display name is shown, while cacheTargetName carries the internal target
                // name needed to open that cache's own page.
                map.put("name", tgt.getDisplayName());
                map.put("type", "cache");
		map.put("cacheTargetName", tgt.getName());
		cacheList.add(map);
	    }
	}	
	// set the cacheList to bean object
	bean.setCacheList(cacheList);
        return bean;
    }

    /**
     * L1 Page Top Chart Bean to show the top how many caches or services whose
     * metric value for requested metric is beyond the other top chart list
     * elements values with respect to order requested.
     * 
     * @param queryBean
     * @return
     */
    @Override
    public NodeTopChartsBean getNodeTopChartsBean(
            final CoherenceHomeQueryBean queryBean) {
	
	NodeTopChartsBean bean = new NodeTopChartsBean();

	String metricGroup   =  queryBean.getMetricGroupName();
	// Only the first metric in the query is charted; an empty metric list throws here before any
	// lookup.
	String metricName    =  queryBean.getMetricList().get(0);
	int topHowMany       =  queryBean.getTopHowMany();
	String sortOrder     =  queryBean.getSortOrder();
	
	// setting duration to -1
	this.m_duration = -1;

	String[][] metricPairs = new String[1][2];
	metricPairs[0][0] = metricGroup;
	metricPairs[0][1] = metricName;
	
	Map perfDataMap	   = null;

	Collection<TargetInstance> allTgts = null;

	try {

	    final TargetManager tgtMgr = TargetManager.getInstance();
	    allTgts = tgtMgr.getMembers(this.targetName,this.targetType);
        } catch (final Exception e) {
            m_log.error("RTNodeBO::getNodeTopChartsBean - ", e);
        }

	// With no members the bean is returned without a performance map.
	if(allTgts == null || allTgts.isEmpty()){
	    return bean;
	} 

	final List<TopChartTarget> tgtList = new ArrayList<TopChartTarget>();
		
	// Metric groups other than these four fall through both branches, leaving perfDataMap null on
	// the bean.
	if( metricGroup.equals("COH_NODE_CacheUsage") || metricGroup.equals("COH_NODE_StorageManager")) {
	    // Cache charts rank the node's cache member targets, each carrying the requested sort
	    // order.
	    for(TargetInstance tgt : allTgts) {
		if(tgt.getType().equals("oracle_coherence_cache")) {
		    TopChartTarget t = new TopChartTarget();
		    t.setDisplayName(tgt.getDisplayName());
		    t.setTargetName(tgt.getName());
		    t.setTargetType(tgt.getType());
		    t.setSortOrder(sortOrder);
		    tgtList.add(t);
		}
	    }
	    // Same key columns as the summary's cache groups; keyInfo3 serves CacheUsage and keyInfo4
	    // serves StorageManager.
	    LinkedHashMap<String, String> keyInfo3 =new LinkedHashMap<String, String>();
            keyInfo3.put("Name",null);
            keyInfo3.put("Service",null);
            keyInfo3.put("Tier",null);
            keyInfo3.put("Loader",null);

	    LinkedHashMap<String, String> keyInfo4 =new LinkedHashMap<String, String>();
            keyInfo4.put("Cache",null);
            keyInfo4.put("Service",null);

	    Map metricMap = new HashMap();

	    String[] metric = {metricName};
            List<Map<String, Object>> nodeMap = null;

	    if(metricGroup.equals("COH_NODE_CacheUsage")) {
		 // The chosen key columns must match the group, because the row keys built below read
		 // those columns.
		 nodeMap = CoherenceUtil.getMapForMetrics(metric, metricGroup, keyInfo3, this.targetName, this.targetType);
	    } else {
		 nodeMap = CoherenceUtil.getMapForMetrics(metric, metricGroup, keyInfo4, this.targetName, this.targetType);
	    }
	    for(Map<String, Object> map : nodeMap) {
		// Rows are keyed by their joined Name, Service, Tier and Loader values; StorageManager
		// rows have no Name and are keyed by their Cache and Service values instead.
		String key = metricGroup.equals("COH_NODE_StorageManager") ? map.get("Cache") + ":" + map.get("Service") : constructKey(map);	
		// Rows without a value for the metric are skipped, and a later row with the same key
		// overwrites an earlier one.
		if (map.containsKey(metricName)
                     && map.get(metricName) != null) {
                    metricMap.put(key, map.get(metricName));
                }
		
	    }
	    
	    if(metricGroup.equals("COH_NODE_CacheUsage")) {
	        perfDataMap = this.getPerfDataMapForTopChart(tgtList,metricName,metricGroup, keyInfo3 , sortOrder, topHowMany, metricMap);
	    } else {
	       	perfDataMap = this.getPerfDataMapForTopChart(tgtList,metricName,metricGroup, keyInfo4 , sortOrder, topHowMany, metricMap);
	    }

	}
	else if(metricGroup.equals("COH_NODE_ServiceReport") || metricGroup.equals("COH_NODE_ServicePerfDetails") ) {
	
	    // Service charts have no targets from TargetManager; each named row of the metric group
	    // becomes its own chart entry.
	    LinkedHashMap<String, String> keyInfo =new LinkedHashMap<String, String>();
            keyInfo.put("Name",null);

	    Map metricMap = new HashMap();
	    String key = null;
	    String[] metric = {metricName};
            List<Map<String, Object>> nodeMap = null;
            
	    nodeMap = CoherenceUtil.getMapForMetrics(metric, metricGroup, keyInfo, this.targetName, this.targetType);

	    // key is reset for each row so a row without a Name cannot reuse the previous row's name.
	    for(Map<String, Object> map : nodeMap) {
		key = null;
		if (map.containsKey("Name")
                     && map.get("Name") != null) {
		    key = map.get("Name").toString();
		    	// The service name serves as both display and target name, with the fixed type
		    	// oracle_coherence_service.
		    	TopChartTarget t = new TopChartTarget();
		        t.setDisplayName(key);
			t.setTargetName(key);
			t.setTargetType("oracle_coherence_service");
			t.setSortOrder(sortOrder);
			tgtList.add(t);
		}
		if(map.containsKey(metricName) && map.get(metricName) != null) {
		    // A row without a Name stores its value under a null key, which HashMap accepts but no
		    // chart target looks up.
		    metricMap.put(key, map.get(metricName));
		}
	    }
	    perfDataMap = this.getPerfDataMapForTopChart(tgtList, metricName, metricGroup, keyInfo, sortOrder, topHowMany, metricMap);

	}

	 // perfDataMap is null here for unsupported metric groups.
	 bean.setPerformanceDataMap(perfDataMap);
        return bean;
    }

    /**
     * Sets the metric values on the given targets, sorts them in the requested
     * order and returns the top elements keyed by their rank.
     * @param tgtList
     * @param metricName
     * @param topHowMany
     * @param sortOrder
     * @return
     */
	Map getPerfDataMapForTopChart(final List<TopChartTarget> tgtList,
            final String metricName, final String groupName, LinkedHashMap<String, String> keyInfo, final String sortOrder,
			int topHowMany, Map metricMap) {
	
		// A TreeSet keeps only one of any targets that its comparator ranks equal, so such ties
		// shrink the chart.
		TreeSet<TopChartTarget> topTargets = null;
		
		// Any casing of "asc" picks AscComp; every other value, including "desc", picks DescComp.
		if (sortOrder.equalsIgnoreCase("asc")) {
            topTargets = new TreeSet<TopChartTarget>(new AscComp());
        } else {
            topTargets = new TreeSet<TopChartTarget>(new DescComp());
        }
		
		final Iterator itr = tgtList.iterator();
		while (itr.hasNext()) {
			final TopChartTarget tct = (TopChartTarget) itr.next();
			// The try covers one target, so a failed property lookup logs and drops only that
			// target from the chart.
			try {

			    // For cache charts the key is rebuilt from the cache target's CacheName,
			    // ServiceName, Tier and Loader properties so it can be looked up in metricMap.
			    if( groupName.equals("COH_NODE_CacheUsage") || groupName.equals("COH_NODE_StorageManager")) {
				final TargetManager tgtMgr = TargetManager.getInstance();
				final TargetInstance tgtInst = tgtMgr.getTargetInstance(tct.getTargetName(), tct.getTargetType());
				final TargetProperties targetProps = tgtInst.getProperties();
				final String cacheName    = targetProps.getValue("CacheName");
                final String serviceName  = targetProps.getValue("ServiceName");
                final String tier         = targetProps.getValue("Tier");
                final String loader       = targetProps.getValue("Loader");
				
				Map map = new HashMap();
				map.put("Name", cacheName);
				map.put("Service", serviceName);
				map.put("Tier", tier);
				map.put("Loader", loader);

				// The key is built from the cache target's properties in the same
				// Name:Service:Tier:Loader order that constructKey used on the metric rows, so
				// both sides must use the same four property names for a match; StorageManager
				// rows are matched on cache and service name alone.
				String key = groupName.equals("COH_NODE_StorageManager") ? cacheName + ":" + serviceName : constructKey(map);
				
				// A target with no matching metric row is still added, keeping whatever metric
				// value TopChartTarget starts with.
				if (metricMap.containsKey(key)
                       && metricMap.get(key) != null) {
                            final Double val = Double.valueOf(metricMap.get(key).toString());
                            tct.setMetricValue(val);
                    }
                    topTargets.add(tct);

			    } else if( groupName.equals("COH_NODE_ServiceReport") || groupName.equals("COH_NODE_ServicePerfDetails") ) {
				
				// Service entries are matched by display name, which was set to the service name
				// when the entry was created.
				if(metricMap.containsKey(tct.getDisplayName()) && metricMap.get(tct.getDisplayName()) != null) {
				    final Double val = Double.valueOf(metricMap.get(tct.getDisplayName()).toString());
					tct.setMetricValue(val);
				}
				topTargets.add(tct);
			    }                 
		    }catch (final Exception e) {
                m_log.error("RTNodeBO::getNodePerfMap - ", e);
            }
			
		} // end of adding values to list of topchartargets

	    // now we have all the elements with the metric values, select the top elements based on 
	    // the sort order
	    if (topHowMany < 0) {
          topHowMany = -1 * topHowMany;
        }
	    // Keys are rank strings counting down from topHowMany rather than up from 1.
	    final Map perfMap = new HashMap();

        // For example, with topHowMany 3 and sorted targets A, B, C, D, A is stored under "3", B
        // under "2", C under "1" and the loop stops; with only two targets and a count of 5, the
        // keys are "5" and "4", and a count of 0 gives an empty map.
        for (final TopChartTarget t : topTargets) {
            if (topHowMany == 0) {
                break;
            }

            final Map dataMap = new HashMap();
            dataMap.put("DisplayName", t.getDisplayName());
            dataMap.put("Value", t.getMetricValue());
            dataMap.put("TargetName", t.getTargetName());
            dataMap.put("TargetType", t.getTargetType());
            dataMap.put("SortOrder", t.getSortOrder());
            perfMap.put(topHowMany + "", dataMap);
            topHowMany--;
        }
        return perfMap;
    }
    
	/**
	 * Joins the non-blank Name, Service, Tier and Loader values with ":" in that fixed order and
	 * skips the blank ones; for example Name "orders", Service "Dist", Tier "back" and no Loader
	 * give "orders:Dist:back", and if all four are blank or missing the result is null.
	 */
	public String constructKey(final Map<String, Object> metrics ) {
		
		String key = null;
		String name = null;
		String serviceName = null;
		String tier = null;
		String loader = null;
		
		if (metrics.containsKey("Name") && metrics.get("Name") != null) {
			 name = metrics.get("Name").toString();
        }
		if (metrics.containsKey("Service") && metrics.get("Service") != null) {
			serviceName = metrics.get("Service").toString();
		}
		if (metrics.containsKey("Tier") && metrics.get("Tier") != null) {
			tier = metrics.get("Tier").toString();
        }
		if (metrics.containsKey("Loader") && metrics.get("Loader") != null) {
			loader = metrics.get("Loader").toString();
        }
		
		// Whitespace-only values count as blank and are skipped, but the values that are kept are
		// joined without trimming.
		if(name != null && name.trim().length()>0){
			key = name;
		}
		if(serviceName != null && serviceName.trim().length()>0){
			key= key.concat(":"+serviceName);
		}
		if(tier != null && tier.trim().length()>0){
			key = key.concat(":"+tier);
		}
		if(loader != null && loader.trim().length()>0){
			key = key.concat(":"+loader);
		}
		
		return key;
	}

	/**
	 * Node targets supply no federation origin data; the empty list from Collections.emptyList
	 * cannot be modified.
	 */
	@Override
	public List getFedDOriginSvcData( String targetname)
	{
	    return  Collections.emptyList();
	}
	

	/**
	 * Returns the same immutable empty list for destination service data.
	 */
	@Override
	public List getFedDestinationSvcData(String targetname) {
	    return  Collections.emptyList();
	}

	/**
	 * Returns null rather than an empty list, so callers must check for null before iterating.
	 */
	@Override
	public List getFedDestServiceState(String targetName)   { 
	    return  null;
	}
        
        /**
         * Returns null for every target name instead of a flag value.
         */
        @Override
        public String getIsFederatedNode( String targetName) {
            return null;
        }



}
