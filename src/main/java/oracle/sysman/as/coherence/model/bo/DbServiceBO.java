/*
 * Builds the data for a cluster's service pages by combining ServiceDAO and ServiceDetailsDAO
 * queries with the connection and metric helpers inherited from DbGenericBO. The constructor
 * copies the target's name and type into inherited fields, which the chart, federating-cluster and
 * service-type calls then read. The summary path fills one bean with nodes and caches and then
 * derives a status. The chart path picks caches or nodes, gets one MetricInfoBean from a sample
 * target, ranks the targets and labels each row. The federation calls delegate to
 * ServiceDetailsDAO and log failures instead of throwing them.
 */
package oracle.sysman.as.coherence.model.bo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.dao.ServiceDAO;
import oracle.sysman.as.coherence.model.dao.ServiceDetailsDAO;
import oracle.sysman.as.coherence.model.dvo.NodeConfigModel;
import oracle.sysman.as.coherence.model.service.ServiceQueryBean;
import oracle.sysman.as.coherence.model.service.ServiceSummaryBean;
import oracle.sysman.as.coherence.model.service.ServiceTopChartBean;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.ias.util.MetricInfoBean;
import oracle.sysman.ias.util.MetricInfoMany;

/**
 * This class is being used in Database context.
 * @see oracle.sysman.as.coherence.model.bo.IServiceBO
 */
public class DbServiceBO extends DbGenericBO implements IServiceBO {

    private TargetInstance target = null;

    private final static LoggerWrapper m_log = new LoggerWrapper(DbServiceBO.class);

    /**
     * The target must be non-null, because its name and type are read at once into the inherited
     * fields that getServiceTopChartsBean, getFederatingClusters and getServiceType use.
     */
    public DbServiceBO(TargetInstance target) {
        this.target = target;
        this.targetName = target.getName();
        this.targetType = target.getType();
    }

    /**
     * This method retrieves all details of the currently viewed service.
     * @param svcQueryBean
     * @return ServiceSummaryBean- bean which contains service summary data.
     * @see oracle.sysman.as.coherence.model.bo.DbServiceBO
     */
    @Override
    public ServiceSummaryBean getServiceSummaryBean(final ServiceQueryBean svcQueryBean) {
        // Summary bean
        ServiceSummaryBean serviceSummaryBean = new ServiceSummaryBean();

        // Fetch details for a particular service from the query bean.
        final String serviceName = svcQueryBean.getServiceName();
        // This local hides the field of the same name, so the target name here comes from the
        // query bean and not from the instance this BO was built for.
        final String target = svcQueryBean.getTargetName();
        final String domainPartition = svcQueryBean.getDomainPartition();

        serviceSummaryBean.setServiceName(serviceName);
        serviceSummaryBean.setDomainPartition(domainPartition);

        // DAO
        final ServiceDAO dataModel = new ServiceDAO();
        // The same summary bean goes to both DAO calls, so node details and caches end up in one
        // object.
        dataModel.getNodeDetailsForServiceHome(serviceSummaryBean, target);

        try {
            // Call if caches are available in part cluster.
            if (domainPartition != null && domainPartition.trim().length() > 0) {
                dataModel.getPartCachesAssociatedToService(serviceSummaryBean, target);
            }
            // Call if caches are avaialble in cluster.
            else {
                dataModel.getCachesAssociatedToService(serviceSummaryBean, target);
            }
        } catch (SQLException e) {
            m_log.error("SQL Exception: getCachesAssociatedToService ",e);
        }

        // Calculate service state
        String status = calculateServiceStatus(serviceSummaryBean.getSvcCfgModelList());
        serviceSummaryBean.setServiceStatus(status);

        //return bean
        return serviceSummaryBean;
    }

    /**
     * This method contains all the information required to render the top horizontal bar Graphs in Service Home page.
     * @param svcQueryBean
     * @return ServiceTopChartBean - contains the created performance data map.
     * @see oracle.sysman.as.coherence.model.bo.DbServiceBO
     */
    @Override
    public ServiceTopChartBean getServiceTopChartsBean(final CoherenceHomeQueryBean svcQueryBean){

        // DAO
        ServiceDAO dataModel = new ServiceDAO();
        // The DAO is scoped to this BO's own cluster target, not to the service named in the query
        // bean.
        dataModel.setTargetName(targetName);
        dataModel.setTargetType(targetType);

        // Requested target type fetched from the query bean
        String reqTgtType = svcQueryBean.getReqTargetType();
        //Number of targets to be returned
        int topHowMany = svcQueryBean.getTopHowMany();
        MetricInfoMany manyBeans = null;
        MetricInfoBean[] metricInfoBean = null;
        String sortOrder = svcQueryBean.getSortOrder();

        final String serviceName = svcQueryBean.getServiceName();
        String domainPartition = svcQueryBean.getDomainPartition();
        // This association is used both to find caches and to rank them; it is switched below for
        // cache partitions.
        String cacheAssoc = "application_contains";

        // Entities
        TreeSet<String> topEntities = new TreeSet<String>();

        // There is one group/name pair, because only the first entry of the query's metric list is
        // charted.
        String[][] metricPairs = new String[1][2];

        String metricName = svcQueryBean.getMetricList().get(0);
        String metricGroup = svcQueryBean.getMetricGroupName();

        metricPairs[0][0] = metricGroup;
        metricPairs[0][1] = metricName;

        // It is stored in the inherited field because fetchTopMetricsForService reads m_duration,
        // so it must be set before that call.
        m_duration = svcQueryBean.getDuration();
        Map perfDataMap = null;
        ServiceTopChartBean serviceTopChartsBean = new ServiceTopChartBean();

        Map displayNameMap = null;

        try{
            // For Cache
            if( reqTgtType.equals("oracle_coherence_cache") || reqTgtType.equals("oracle_coherence_cache_partition") ) {

                // Retrieve metric bean information for the first target in the list
                if( reqTgtType.equals("oracle_coherence_cache_partition") ) {
                    cacheAssoc = "app_composite_contains";
                }
                // Keys are target GUIDs and values are cache target names: the key set becomes
                // targetGuids, and one value becomes the sample target.
                HashMap<String, String> caches = dataModel.getCachesAssociatedToServiceForBarGraph(targetName, serviceName, reqTgtType, cacheAssoc);
                String cacheName = "";
                if (caches != null && caches.size() > 0) {
                    // Only one entry is taken, and HashMap order is unspecified, so any cache may
                    // serve as the sample; it is used only to resolve the MetricInfoBean, which
                    // then applies to every cache.
                    for (Iterator keyIter =  caches.keySet().iterator(); keyIter.hasNext();) {
                        cacheName = caches.get(keyIter.next());
                        break;
                    }
                    manyBeans = getMetricInfoBeans( cacheName, reqTgtType, metricPairs);
                    metricInfoBean = new MetricInfoBean[]{ manyBeans.fetchBean( metricPairs[0] ) };

                    final Object[] objs = caches.keySet().toArray();
                    final String[] targetGuids = Arrays.copyOf(objs, objs.length, String[].class);

                    // fetch data
                    perfDataMap = fetchTopMetricsForService(metricInfoBean[0], topEntities, null,targetGuids,topHowMany, targetName, targetType, cacheAssoc, serviceName, domainPartition);
                    displayNameMap = getCacheDisplayNameMap( targetName, targetType, reqTgtType, conn );
                }
            }
            // Node
            else if (reqTgtType.equals("oracle_coherence_node")) {
                // Fetch associated nodes.
                String assoc = "app_composite_contains";
                //Map of target guid and node details for the nodes of the service
                TreeMap<String, NodeConfigModel> nodeMap = dataModel.getNodeDetailsForServiceBarGraph(targetName, serviceName, domainPartition, assoc);

                String nodeName ="";
                if (nodeMap != null && nodeMap.size() > 0) {
                    for (Iterator keyIter =  nodeMap.keySet().iterator(); keyIter.hasNext();) {
                        //Node object
                        nodeName = nodeMap.get(keyIter.next()).getCmTargetName();
                        break;
                    }
                    // The first node's getCmTargetName value only resolves the metric definition
                    // shared by all nodes.
                    manyBeans = getMetricInfoBeans(nodeName, "oracle_coherence_node", metricPairs);
                    metricInfoBean = new MetricInfoBean[]{manyBeans.fetchBean(metricPairs[0])};

                    final Object[] objs = nodeMap.keySet().toArray();
                    final String[] targetGuids = Arrays.copyOf(objs, objs.length, String[].class);
                    //reset entities to the current targets
                    dataModel.findTopEntitiesOfTargets(metricInfoBean[0], conn, targetGuids, topHowMany, m_duration, "gc_metric_values_latest", topEntities);
                    perfDataMap = dataModel.fetchTopMetricsForWithAvgGuidsForSvc(metricInfoBean[0], conn, topEntities, m_duration, "gc_metric_values_latest", null);

                    displayNameMap = getNodeDisplayNameMap( nodeMap, true );  // true=consider only ManagementNode.
                }
            }

            // Each value is a per-row map, read through its Key, TargetName and Tier entries and
            // annotated in place.
            if( perfDataMap != null && perfDataMap.size() > 0 ){
                String displayName = null;
                // These locals hide the fields of the same name for the rest of the block; the
                // fields were already read above.
                String targetName = null;
                String targetType = null;
                String metricKey = null;
                for(Iterator itr = perfDataMap.keySet().iterator(); itr.hasNext();){
                    String perfKey = (String)itr.next();
                    Map map = (Map)perfDataMap.get(perfKey);
                    metricKey = (String) map.get("Key");
                    displayName = null;
                    targetName = null;
                    targetType = null;
                    // Cache rows carry their own target name for the display-name lookup, while
                    // node rows are looked up by metric key.
                    if( (reqTgtType.equals("oracle_coherence_cache")) || (reqTgtType.equals("oracle_coherence_cache_partition")) ) {
                        targetName = (String) map.get("TargetName");
                        targetType = reqTgtType;
                        displayName = displayNameMap.get(targetName).toString();
                        String tierValue = (String) map.get("Tier");
                        if( tierValue != null && tierValue.trim().length() > 0 ) {
                            // For example, a cache shown as orders with tier front becomes
                            // orders(front), and a null or blank tier gives orders(back).
                            displayName += "(" + tierValue + ")";
                        } else {
                            displayName += "(" + "back" + ")"; //a value "back" for tier, if it is null in metric collection table
                        }
                    }
                    else {
                        Map targetMap = (Map) displayNameMap.get(metricKey);
                        if( targetMap != null && targetMap.containsKey("TargetName") ) {
                            displayName = (String) targetMap.get("DisplayName");
                            targetName = (String) targetMap.get("TargetName");
                            targetType = (String) targetMap.get("TargetType");
                        }
                    }

                    // Rows whose target could not be resolved are left without names or a sort
                    // order.
                    if(targetName != null) {
                        map.put( "TargetName", targetName );
                        map.put( "TargetType", targetType );
                        map.put( "DisplayName",displayName );
                        map.put( "SortOrder",sortOrder );
                    }
                }
            }
        }catch(Exception e) {
            m_log.error("CoherenceServiceModelBean::collectTopMetricsForTarget Error",e);
        }
        serviceTopChartsBean.setPerformanceDataMap(perfDataMap);
        return serviceTopChartsBean;
    }

    /**
     * get the Top Metrics for the Targets given .
     * @param infoBean
     * @param topEntities
     * @param rowKeys
     * @param targetGuids
     * @param topHowMany
     * @param cohTargetName
     * @param cohTargetType
     * @param association
     * @param serviceName
     * @param domainPartition
     * @return TreeMap - Map containing calculated performance data
     * @throws Exception
     */
    private TreeMap fetchTopMetricsForService(MetricInfoBean infoBean, TreeSet<String> topEntities,
                                                 String[] rowKeys, String[] targetGuids, int topHowMany,
                                                 String cohTargetName,
                                                 String cohTargetType,
                                                 String association,
                                                 String serviceName,
                                                 String domainPartition)
                                                 throws Exception {

        logTimeStamp("start fetchtopmetrics");
        // check first whether the metric is defined or not
        if( infoBean == null ){
            echo("Metric is not defined. Infobean is null");
            return new TreeMap();
        }

        // Data Models
        ServiceDAO dataModel = new ServiceDAO();
        // The duration is the m_duration value that getServiceTopChartsBean sets before calling
        // here.
        dataModel.setDuration(m_duration);
        dataModel.setTargetName(cohTargetName);
        TreeMap topMetrics = null;

        int duration = dataModel.getDuration();

        Map<String, String> domPartMap = null;
        OracleConnection conn = getConnection();

        // Partition membership is loaded only for a non-blank partition; otherwise the entities
        // are not filtered below.
        if (domainPartition != null && domainPartition.trim().length() > 0) {
            domPartMap = DAOUtils.getPartCachesAndDomainPartitionsOfCluster(cohTargetName, conn);
        }

        // A duration of -1 skips every query, and an empty map is returned.
        if (duration != -1) {
            String [] tables = {"gc_metric_values_daily", "gc_metric_values_hourly", "gc_metric_values_latest"};
            // A duration above 1 starts at the daily table and falls back to hourly and then
            // latest, so duration 24 gives start 0; a duration of 1 or less gives start 2, which
            // means latest only.
            int start = (duration>1) ? 0: 2;
            float dur = dataModel.whichDuration(duration);

            // The next table is tried while fewer rows come back than there are GUIDs; with 5
            // caches and 3 daily rows, hourly is tried next, and the loop stops after latest in
            // any case.
            while ((topMetrics == null || topMetrics.size() < targetGuids.length) && start <tables.length) {
                // reset to the original ones
                topEntities.clear();
                // Ranking always reads the latest table; only the value fetch below moves through
                // the tables.
                dataModel.findTopEntitiesForService(infoBean, conn, rowKeys, topHowMany, dur, "gc_metric_values_latest", topEntities, cohTargetName, cohTargetType, association, serviceName, domainPartition);

                if (domPartMap != null && !domPartMap.isEmpty()) {
                    TreeSet<String> ent2 = new TreeSet<String>();
                    ent2.addAll(topEntities);

                    // keep only the entities of the requested domain partition
                    topEntities.clear();
                    // Only entities whose partition in domPartMap equals the requested one are
                    // kept.
                    for (String ent : ent2) {
                         String domPart = domPartMap.get(ent);
                         if (domPart.equals(domainPartition)) {
                             topEntities.add(ent);
                         }
                    }

                }

                // retry all table duration
                topMetrics = dataModel.fetchTopMetricsForWithAvg(infoBean, conn, topEntities, targetGuids, dur, tables[start]);
                start++;
            }
        }

        // return an empty map when no data was fetched
        if (topMetrics == null) {
            topMetrics = new TreeMap();
        }

        logTimeStamp("end fetchtopmetrics");
        return topMetrics;
    }

    /**  This method calls getNodeFederationMetricData, available in ServiceDetailsDAO, for the ORIGIN side at SERVICE level
     * @param targetName - targetName of the selected node
     * @param serviceName - serviceName of the select service
     * @param domainPartition - domainPartition of the select service
     * @return List - the federation origin data, or null in case of an exception
     * @see ServiceDetailsDAO
     */
    @Override
    public List getFedDOriginSvcData(String targetName, String serviceName, String domainPartition)
    {
        // Returns null when the DAO call or getConnection throws.
        ServiceDetailsDAO dataModel = new ServiceDetailsDAO();
        List fedOriginSvcData = null;
        try {
            // The "ORIGIN" flag selects the origin side; the destination method makes the same
            // call with "DESTINATION".
            fedOriginSvcData = dataModel.getNodeFederationMetricData(targetName, serviceName,
                                                                   domainPartition,
                                                                   getConnection(), "ORIGIN");
        } catch (Exception e) {

            m_log.error("SQL Exception: Federation Origin Data at Service level",e);
        }
        return fedOriginSvcData;
    }



    /**
     * The destination-side counterpart of getFedDOriginSvcData; it also returns null on any
     * exception.
     */
    @Override
    public List getFedDestinationSvcData(String targetName, String serviceName, String domainPartition)
    {
        ServiceDetailsDAO dataModel = new ServiceDetailsDAO();
        List fedDestinationSvcData = null;
        try {
            fedDestinationSvcData = dataModel.getNodeFederationMetricData(targetName, serviceName,
                                                                   domainPartition,
                                                                   getConnection(), "DESTINATION");
        } catch (Exception e) {

            m_log.error("SQL Exception: Federation Destination Data at Service level",e);
        }
        return fedDestinationSvcData;   }

    /**
     * Gets the destination state through ServiceDetailsDAO and returns null on any exception.
     */
    @Override
    public List getFedDestServiceState(String targetName, String serviceName, String domainPartition) {
        ServiceDetailsDAO dataModel = new ServiceDetailsDAO();
        List fedDestSvcStateList = null;
        try {
            fedDestSvcStateList = dataModel.getFedDestServiceState(targetName, serviceName, domainPartition, getConnection());
        } catch (Exception e) {
            m_log.error("Error when getting the Destination State at the Service level", e);
        }
        return fedDestSvcStateList;
    }

    /**
     * Uses this BO's own target name; the list starts out empty, so a failure returns an empty
     * list rather than null.
     */
    @Override
    public List getFederatingClusters(String serviceName, String domainPartition) {
        List<String> fedClusters = new ArrayList();
        ServiceDetailsDAO dataModel = new ServiceDetailsDAO();
        try {
            fedClusters = dataModel.getFederatingClusters(this.targetName, serviceName, domainPartition, getConnection());
        } catch (Exception e) {
            m_log.error("Error when getting the list of federating clusters", e);
        }
        return fedClusters;
    }

    /**
     * Queries with the inherited targetName and targetType; unlike the federation calls, DAO
     * exceptions are not caught here.
     */
    @Override
    public String getServiceType(String service, String domainPartition) {
        String serviceType = null;
        ServiceDAO dao = new ServiceDAO();
        serviceType = dao.getServiceType(targetName, targetType, service, domainPartition);

        return serviceType;
    }



}
