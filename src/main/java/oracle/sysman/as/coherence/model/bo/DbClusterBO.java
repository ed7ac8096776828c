/*
 * Builds the view beans for a Coherence cluster target's home pages from repository data, using a
 * ClusterDAO and a database connection obtained through the parent class. Each public method
 * creates its own ClusterDAO and gives it the target name and type captured by the constructor. It
 * then fills and returns one bean: summary, services, hosts, top charts, federation, or a yes/no
 * answer on undiscovered nodes. The summary and top-chart paths catch failures and log them, so a
 * partly filled bean is still returned instead of an exception.
 */
package oracle.sysman.as.coherence.model.bo;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.cluster.ClusterSummaryBean;
import oracle.sysman.as.coherence.model.cluster.ClusterTablesBean;
import oracle.sysman.as.coherence.model.cluster.ClusterTopChartsBean;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.dao.ClusterDAO;
import oracle.sysman.as.coherence.model.dvo.FederationTablesBean;
import oracle.sysman.as.coherence.model.dvo.NodeConfigModel;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.ias.util.MetricInfoBean;
import oracle.sysman.ias.util.MetricInfoMany;

/**
 * This is the main cluster model for Coherence
 */
public class DbClusterBO extends DbGenericBO implements IClusterBO
{
	
	private TargetInstance target  = null;
	
	private final static LoggerWrapper m_log = new LoggerWrapper(DbClusterBO.class);

	/**
	 * Copies the name and type into the inherited targetName and targetType fields, which every
	 * DAO set-up below reads; a null target throws NullPointerException at the getName call.
	 */
	public DbClusterBO(TargetInstance target) {
		super();
		 this.target = target;
		 this.targetName = target.getName();
		 this.targetType = target.getType();

	}


    /**
     * Return collected data of interest for the Cluster Home page Summary table
     *
     * @return ClusterSummaryBean
     */
	public ClusterSummaryBean getClusterSummaryBean() {
		// Paired with the END timestamp before the return, so the two log entries bracket the
		// whole summary collection.
		logTimeStamp("DbClusterBO::collectSummaryData START --");
		ClusterDAO dataModel = new ClusterDAO();
		dataModel.setTargetName(this.targetName);
		dataModel.setTargetType(this.targetType);
		OracleConnection conn = getConnection();
        ClusterSummaryBean clusterSummaryBean = new ClusterSummaryBean();		
		// Only these four properties are requested; any that are absent from the returned map
		// leave the matching bean field at its default or fallback below.
		String[] properties = new String[]{"hasExtendedMbeanName", "mgmtNodeTarget","version","DeploymentType" };
		HashMap<String, String> clusterMap =  dataModel.getTargetProperty(conn, targetName, properties);
		// A missing key turns extended MBean off; a present value goes through the Boolean string
		// constructor, so only "true" in any letter case gives true and null or other text gives
		// false.
		if (!clusterMap.containsKey("hasExtendedMbeanName")) {
			clusterSummaryBean.setExtendedMBean(false);
		} else {
			clusterSummaryBean.setExtendedMBean(new Boolean(clusterMap.get("hasExtendedMbeanName")));
		}
		
		if (clusterMap.containsKey("version")  && clusterMap.get("version") != null) {
			clusterSummaryBean.setVersion(clusterMap.get("version"));
		}

		// Any deployment type other than StandaloneCoherence, ignoring case, is shown as managed;
		// when the property is absent, the deployment type stays unset.
		if (clusterMap.containsKey("DeploymentType") && clusterMap.get("DeploymentType") != null) {
			if (clusterMap.get("DeploymentType").equalsIgnoreCase("StandaloneCoherence")) {
				clusterSummaryBean.setDeploymentType(CoherenceUtil.getResourceString("STAND_ALONE"));
			}else{
				clusterSummaryBean.setDeploymentType(CoherenceUtil.getResourceString("MANAGED"));
			}
		}
		
		//Checks if all the member hosts of cluster are monitored
			try{
				// Each map value is a per-host "true"/"false" string; cluster control is enabled
				// only when no value equals "false", so an empty map also enables it.
				Map<String,String> monitoredHostList = ClusterDAO.getAllHostsOfCluster(getTargetName(), conn);
				Collection<String> monitoredHostSet = monitoredHostList.values();
				boolean areAllHostsMonitored = true;
				for (String hostStatus: monitoredHostSet) {
					if(hostStatus.equals("false")) {
						areAllHostsMonitored = false;
						break;
					}	
				}
				if (areAllHostsMonitored) {
					clusterSummaryBean.setClusterControl(true);
				}
			}catch(SQLException e) {
				s_log.debug("DbClusterBO:collectSummaryData SQLException",e);
			}
		
		// The management node name comes straight from the property map and also serves as the
		// display-name fallback in both branches below.
		String mgmtNode = clusterMap.get("mgmtNodeTarget");
		clusterSummaryBean.setMgmtNode(mgmtNode);
		
		String mgmtNodeDisplayName = "";
		
		String nodeMemberName = "";
		String mBeanServerHost = "";
		// Stays 0 unless the member name is non-blank and the status lookup completes.
		int nodeStatus = 0;
		try{
			// Member name and machine name come from two separate getTargetInstance calls for the
			// same management node.
			nodeMemberName = getTargetInstance(mgmtNode, "oracle_coherence_node").getProperty("NodeMemberName");
			mBeanServerHost = getTargetInstance(mgmtNode, "oracle_coherence_node").getProperty("MachineName");
			if(CoherenceUtil.isTargetMonitored(mBeanServerHost,"host")) {
				clusterSummaryBean.setServerHostMonitored(true);
			}
			
			// A blank or missing member name shows the raw management target name; otherwise the
			// display name is built from the member name alone.
			if (nodeMemberName != null && nodeMemberName.trim().length() > 0) {
				mgmtNodeDisplayName = CoherenceUtil.constructNodeDisplayName(nodeMemberName, null, null);
                nodeStatus = dataModel.getNodeStatus(mgmtNode, conn);
				clusterSummaryBean.setMgmtNodeDisplayName(mgmtNodeDisplayName);
			} else {
				clusterSummaryBean.setMgmtNodeDisplayName(mgmtNode);
			}
			
			clusterSummaryBean.setServerHost(mBeanServerHost);
		} catch (Exception e) {			
			clusterSummaryBean.setMgmtNodeDisplayName(mgmtNode);
			m_log.error("DbClusterBO::collectSummaryData Error", e);
		}

		clusterSummaryBean.setMgmtNodeTgtType("oracle_coherence_node");
		clusterSummaryBean.setMgmtNodeStatus(nodeStatus);
		
		// Get Node Details
        dataModel.getNodeDetailsForClusterHome(clusterSummaryBean);
		
		// Get Cache Summary Information
        dataModel.getCacheSummaryData(clusterSummaryBean);
        
		logTimeStamp("DbClusterBO::collectSummaryData END --");
		return clusterSummaryBean;

	}
	
	/**
	 * Get a valid coherence cluster bean for the cluster services summary page.
	 */
	public ClusterTablesBean getClusterServicesTablesBean() {
		ClusterDAO dataModel = new ClusterDAO();
		dataModel.setTargetName(this.targetName);
		dataModel.setTargetType(this.targetType);
		ClusterTablesBean bean = new ClusterTablesBean();
		List servicesTable = dataModel.getServicesTable(getConnection());
		bean.setServicesTable(servicesTable);
		return bean;
	}
	
	/**
	 * Get a valid coherence cluster bean for the cluster hosts summary page.
	 */
	public ClusterTablesBean getClusterHostsTablesBean() {		
		ClusterDAO dataModel = new ClusterDAO();
		dataModel.setTargetName(this.targetName);
		dataModel.setTargetType(this.targetType);
		ClusterTablesBean bean = new ClusterTablesBean();
		List hostsTable = dataModel.getHostsTable(getConnection());
		bean.setHostsTable(hostsTable);
		return bean;
	}
	
	/*
	 * get All the top entities Information of cluster
	 */
	@Override
	public ClusterTopChartsBean getClusterTopChartsBean(CoherenceHomeQueryBean queryBean) {
		// Top-chart data is built in two stages: first fetch the top values for the requested
		// target type, then label each entry with target name, type and display name.
		ClusterDAO dataModel = new ClusterDAO();
		dataModel.setTargetName(this.targetName);
		dataModel.setTargetType(this.targetType);
		
		String reqTgtType = queryBean.getReqTargetType();
		String displayName = null;
		
		Map perfDataMap = null;
		
		Map displayNameMap = null;

		int topHowMany = queryBean.getTopHowMany();
		MetricInfoMany manyBeans;
        MetricInfoBean[] metricInfoBean = null;
        String sortOrder = queryBean.getSortOrder();

        // Defaults only; the cache branch reassigns cacheAssoc by type, and nodeAssoc is used for
        // the node path.
        String cacheAssoc = "application_contains";
        String nodeAssoc = "app_composite_contains";
        
        TreeSet<String> topEntities = new TreeSet();
        // Holds one group and name pair, so only the first entry of the query's metric list is
        // charted.
        String[][] metricPairs = new String[1][2];
        String metricName = queryBean.getMetricList().get(0);
        String metricGroup = queryBean.getMetricGroupName();
        
        metricPairs[0][0] = metricGroup;
        metricPairs[0][1] = metricName;
        // Stores this request's duration in the inherited field that later fetches and
        // whichDuration read.
        m_duration = queryBean.getDuration();

		
		//Create Main Container Bean
		ClusterTopChartsBean clusterTopChartsBean = new ClusterTopChartsBean();
		
		try {
			OracleConnection conn = getConnection();
			//Top caches or cache partitions
			if(reqTgtType.equals("oracle_coherence_cache") || reqTgtType.equals("oracle_coherence_cache_partition")) {
                // Whole caches are linked to the cluster by application_contains; cache partitions
                // are linked by app_composite_contains.
                if(reqTgtType.equals("oracle_coherence_cache")) {
                    cacheAssoc = "application_contains";
                } else {
                    cacheAssoc = "app_composite_contains";
                }
		         
				HashMap<String,String> caches = DAOUtils.getCachesAssociatedToCluster(targetName, targetType, reqTgtType, cacheAssoc, conn);
                String cacheName = "";
				if (caches!=null && caches.size() > 0) {

					// Only one cache name is taken, as a sample for metric metadata; HashMap order
					// decides which one, and top values are then fetched across the cluster
					// through the association.
					Iterator keyIter = caches.keySet().iterator();
					if (keyIter.hasNext()) {
						cacheName = caches.get(keyIter.next());
					}
					
					manyBeans = getMetricInfoBeans(cacheName, reqTgtType, metricPairs);
					metricInfoBean = new MetricInfoBean[] {manyBeans.fetchBean(metricPairs[0])};
                    perfDataMap = fetchTopMetrics(metricInfoBean[0],topEntities, null, CoherenceMetricNameConstants.CACHE_USAGE_KEYS,null, topHowMany, targetName, targetType, cacheAssoc, reqTgtType);
					displayNameMap = getCacheDisplayNameMap(targetName, targetType, reqTgtType,conn);
				}
			} else if (reqTgtType.equals("oracle_coherence_node")) {
				TreeMap<String, NodeConfigModel> assocNodeMap = DAOUtils.getNodesAssociatedToCluster(targetName, targetType, nodeAssoc, conn);
                String nodeName = "";
                
				//Get the name of the first associated node
				if(assocNodeMap!=null && assocNodeMap.size()>0) {					

				   // TreeMap keys iterate in sorted order, so the node with the smallest key
				   // supplies the metric metadata.
				   Iterator<String> nodeIter = assocNodeMap.keySet().iterator();
				   if(nodeIter.hasNext()) {
					   nodeName = assocNodeMap.get(nodeIter.next()).getCmTargetName();
				   }

				   manyBeans = getMetricInfoBeans(nodeName, "oracle_coherence_node", metricPairs);
				   metricInfoBean = new MetricInfoBean[] {manyBeans.fetchBean(metricPairs[0])};
				   
					Object[] objs = assocNodeMap.keySet().toArray();
					String[] targetGuids =  Arrays.copyOf(objs, objs.length, String[].class);

					perfDataMap = fetchTopMetrics(metricInfoBean[0], targetType, nodeAssoc,"oracle_coherence_node",topHowMany, targetName);
					displayNameMap = getNodeDisplayNameMap(assocNodeMap, true);
				}
			} else if(reqTgtType.equals("oracle_coherence")) { //Top Clusters
				manyBeans = getMetricInfoBeans(targetName, "oracle_coherence", metricPairs);
				metricInfoBean = new MetricInfoBean[] {manyBeans.fetchBean(metricPairs[0])};
			    // For clusters, the cluster itself is the only top entity, added by its GUID.
			    topEntities.add(metricInfoBean[0].getTargetGuid().stringValue());
				perfDataMap = fetchTopMetrics(metricInfoBean[0], topEntities, targetName, targetType);
				displayNameMap = getTargetDisplayNameMap(perfDataMap);
			} else if (reqTgtType.equals("host")) {				
				// Hosts skip the metric beans and query directly, with the duration converted by
				// whichDuration.
				float dur = dataModel.whichDuration(m_duration);
				perfDataMap = dataModel.fetchTopMetricsForHosts(conn,targetName, metricName, metricGroup, dur, "gc_metric_values_latest", topHowMany);
				displayNameMap = getHostDisplayNameMap(perfDataMap);
			}

			// Each value is a map with a "Key"; for cache entries the map's TargetName finds the
			// display name and a tier is appended, for example "orders" with Tier "front" becomes
			// "orders(front)", and a blank tier gives "orders(back)".
			if(perfDataMap!=null && perfDataMap.size() > 0) {
				Iterator itr = perfDataMap.keySet().iterator();
				while(itr.hasNext()) {
					String perfKey = (String) itr.next();
					Map map = (Map) perfDataMap.get(perfKey);	
					String metricKey = (String) map.get("Key");

					String tgtType = null;
                    String tgtName = null;
					if (!reqTgtType.equals("oracle_coherence_cache") && !reqTgtType.equals("oracle_coherence_cache_partition")) {
						// For non-cache types, the entry's Key selects a display-name record that
						// carries the display name, target name and target type.
						Map targetMap = (Map) displayNameMap.get(metricKey);
						
						displayName = (String) targetMap.get("DisplayName");
						tgtName = (String) targetMap.get("TargetName");
						tgtType = (String) targetMap.get("TargetType");

					} else { //This is cache 
                        tgtName = (String) map.get("TargetName");
                        tgtType = reqTgtType;
						displayName = displayNameMap.get(tgtName).toString();

                        String tierValue = (String) map.get("Tier");
                        if (tierValue != null && tierValue.trim().length() > 0) {
                            displayName = displayName + "(" + tierValue + ")";
                        } else {
                            displayName = displayName + "(" + "back" + ")";
                        }

					}
					
					// Writes into the inner maps held by perfDataMap, so the bean receives labeled
					// entries without a copy.
					map.put("TargetName", tgtName);
					map.put("TargetType", tgtType);
					map.put("DisplayName", displayName);
					map.put("SortOrder", sortOrder);
				}
			}

		} catch (Exception e) {			
			m_log.error("DbClusterBO::getClusterTopChartsBean Error", e);
		}

		// Null when no associated caches or nodes were found or the requested type matched no
		// branch.
		clusterTopChartsBean.setPerformanceDataMap(perfDataMap);
		
		return clusterTopChartsBean;
	}

	/**
	 * Check if there are any new nodes that are present but not discovered.
	 */
	public Boolean isNewNodesPresentToDiscover() {
		// Compares the node count of the cluster with members discovered through
		// app_composite_contains; only a strictly larger actual count returns true, and an equal
		// or smaller one returns false.
		int actualNodes = ClusterDAO.getActualNumberOfNodesOfCluster(getTargetName(), getTargetType());
		int discoveredNodes = ClusterDAO.getNumberOfDiscoveredMembersInCluster(getConnection(), getTargetName(), 
									"app_composite_contains");
		if(actualNodes>discoveredNodes) {
			return true;
		}
		return false;
	}

	public FederationTablesBean getFederationMetrics()
	{
		FederationTablesBean fedBean = new FederationTablesBean();
		ClusterDAO dataModel = new ClusterDAO();
		dataModel.setTargetName(targetName);
		dataModel.setTargetType(targetType);
		OracleConnection conn = getConnection();
		// Destination and origin metrics share one connection; a null or empty list leaves the
		// matching bean field unset.
		List<Map<String, Object>> fedDestMetrics = dataModel.getFederationMetrics(conn, "DESTINATION");
		if (fedDestMetrics != null && !fedDestMetrics.isEmpty()) {
			fedBean.setDestinationMetrics(fedDestMetrics);
		}

		List<Map<String, Object>> fedOrgMetrics = dataModel.getFederationMetrics(conn, "ORIGIN");
		if (fedOrgMetrics != null && !fedOrgMetrics.isEmpty()) {
			fedBean.setOriginMetrics(fedOrgMetrics);
		}
		return fedBean;
	}


}
