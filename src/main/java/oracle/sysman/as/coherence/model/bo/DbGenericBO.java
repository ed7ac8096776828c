package oracle.sysman.as.coherence.model.bo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.common.CoherenceDetailsQueryBean;
import oracle.sysman.as.coherence.model.dao.CacheDetailsDAO;
import oracle.sysman.as.coherence.model.dao.ClusterDAO;
import oracle.sysman.as.coherence.model.dao.GenericDAO;
import oracle.sysman.as.coherence.model.dao.NodeDetailsDAO;
import oracle.sysman.as.coherence.model.dao.ServiceDetailsDAO;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.model.dvo.NodeConfigModel;
import oracle.sysman.as.coherence.model.dvo.NodeInfo;
import oracle.sysman.as.coherence.model.dvo.ServiceConfigModel;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.ias.util.MetricInfoBean;
import oracle.sysman.ias.util.MetricInfoMany;

/**
 * 
 * Home of generic busienss logics.
 * 
 */
public class DbGenericBO extends EMASObject {
    protected static final LoggerWrapper s_log = LoggerWrapper.getInstance(DbGenericBO.class);
    /**
     * This variable used to store the target name, the name of the current
     * entity. Used in many areas access.
     */
    public String targetName;
    /**
     * This variable used to store the target type like the type of target of
     * current entity. Used in many areas access.
     */
    public String targetType;
    /**
     * This variable used to store the user selected duration
     */
    public int m_duration = 0;
    /**
     * This variable used to store the label for up since
     */
    private String m_upSinceLabel;
    /**
     * This variable used to store the up since value
     */
    private String m_upSince;
    /**
     * This property used to store the sort order.
     */
    private String sortOrder = "";
    /**
     * This variable used to store the label for availability percentage
     */
    private String m_availabilityPercentageLabel;
    /**
     * This variable used to store the availability percentage value
     */
    private float m_availabilityPercentage;
    private TargetInstance m_targetInstance;

    public OracleConnection conn;

    /**
     * Initializes the target name and type from the current page context
     * when either of them is not set.
     */
    public void initializeData() {
        String targetType;
        // The page context is consulted only when either value is missing. When that happens, both
        // the name and the type are overwritten.
        if ((getTargetName() == null) || (getTargetType() == null)) {
            EMContext emContext = EMContext.getCurrentEMContext();
            ContextObject pageContext = emContext.getPageContext();
            targetType = pageContext.getType();
            String targetName = pageContext.getName();
            setTargetName(targetName);
            setTargetType(targetType);
        }
    }

    @Override
    public OracleConnection getConnection() {
        try {
            // Each call replaces the shared conn field. If getting the connection fails, the
            // previous value of conn, possibly null, is returned.
            conn = (oracle.jdbc.OracleConnection) EMExecutionContext
                    .getExecutionContext().getConnection();
        } catch (SQLException e) {
            s_log.error("Error while getting connection", e);
        }
        return conn;
    }

    /**
     * This method used to get availability percentage and available since when
     * representing a target.
     */
    public void updateAvailability() {
        TargetInstance inst = new TargetInstance(getTargetType(),
                getTargetName());
        GeneralRegionBean grBean = new GeneralRegionBean();
        Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
        Map<String, String> availabilityPercentage = new HashMap<String, String>();
        grBean.getAvailabilityPercentageAndSinceTime(inst,
                availabilityPercentage, currentAvailabilitySince);
        String upSinceLabelMsgId = currentAvailabilitySince
                .get(GeneralRegionBean.LABEL_KEY);
        ResourceBundle mntrBundle = ResourceBundle.getBundle(
                SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
        // getString throws when the label id is missing from the bundle, and that is not caught
        // here.
        m_upSinceLabel = mntrBundle.getString(upSinceLabelMsgId);
        m_upSince = currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
        m_availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();

        // A missing or non-numeric percentage is recorded as 0.0.
        try {
            m_availabilityPercentage = Float.valueOf(availabilityPercentage
                    .get(GeneralRegionBean.VALUE_KEY));
        } catch (NumberFormatException nfe) {
            s_log.debug("NumberFormatException while getting updateAvailability - "
                    + availabilityPercentage.get(GeneralRegionBean.VALUE_KEY));
            m_availabilityPercentage = 0.0f;
        } catch (Exception e) {
            s_log.error("DbGenericBO::updateAvailability Error", e);
            m_availabilityPercentage = 0.0f;
        }
    }

    // ////// Add helper methods for target instance
    /**
     * This method is used to get the target instance of the target. This is a
     * common method can be used all other BO classes.
     * 
     * @return
     * @throws TargetException
     */

    public TargetInstance getTargetInstance() throws TargetException {
        // The instance is cached on first use and never refreshed. Later changes to the target
        // name or type, or different arguments to the overload below, do not replace it.
        if (m_targetInstance == null) {
            TargetManager tgtManager = TargetManager.getInstance();
            m_targetInstance = tgtManager.getTargetInstance(getTargetName(),
                    getTargetType());
        }
        return m_targetInstance;
    }

    /**
     * Once any target instance is cached, the arguments here are ignored and that cached instance
     * is returned.
     */
    public TargetInstance getTargetInstance(String targetName,
            String targetType) throws TargetException {
        if (m_targetInstance == null) {
            TargetManager tgtManager = TargetManager.getInstance();
            m_targetInstance = tgtManager.getTargetInstance(targetName,
                    targetType);
        }
        return m_targetInstance;
    }

    /**
     * This method is used to fetch the target display name of the target. This
     * is a common method can be used all other BO classes.
     * 
     * @return
     * @throws TargetException
     */
    public String getTargetDisplayName() throws TargetException {
        return getTargetInstance().getDisplayName();
    }

    /**
     * This method used to fetch list of MetricInfoBeans for a given target
     * 
     * @param targetName
     * @param targetType
     * @param metricPairs
     * @return
     * @throws Exception
     */
    public MetricInfoMany getMetricInfoBeans(String targetName,
            String targetType, String[][] metricPairs) throws Exception {
        new ClusterDAO();
        oracle.jdbc.OracleConnection conn = getConnection();
        MetricInfoMany manyBeans = MetricInfoMany.factory(targetName,
                targetType, metricPairs, conn);
        return manyBeans;
    }

    /**
     * Retrieves the topN metrics for a given metric entities for given target.
     * 
     * @param infoBean -
     *            MetricInfoBean for the metric for which top metric values are
     *            to be fetched.
     * @param topEntities -
     *            top Entities for which the metrics are retrieved
     * @param cohTargetName -
     *            targetName of the coh target for which the topmetrics are
     *            being fetched
     * @param cohTargetType -
     *            target type of the coh target for which the topmetrics are
     *            being fetched
     * @return -
     *         TreeMap of metricsentities and values for given number of
     *         associated target and its association
     * @throws Exception
     */
    public TreeMap fetchTopMetrics(MetricInfoBean infoBean,
            TreeSet<String> topEntities, String cohTargetName,
            String cohTargetType) throws Exception {
        logTimeStamp("start fetchtopmetrics");
        if (infoBean == null) {
            echo("Metric is not defined. Infobean is null");
            return new TreeMap();
        }

        ClusterDAO dataModel = new ClusterDAO();
        dataModel.setDuration(m_duration);
        dataModel.setTargetName(cohTargetName);
        TreeMap topMetrics = null;
        int duration = dataModel.getDuration();
        OracleConnection conn = getConnection();
        // The entity GUIDs are copied into an array in the TreeSet's sorted order. A null
        // topEntities throws here.
        String[] targetGuids = new String[topEntities.size()];
        int i = 0;
        for (String str : topEntities) {
            targetGuids[i++] = str;
        }
        float dur = dataModel.whichDuration(duration);
        topMetrics = dataModel.fetchTopMetrics(infoBean, conn, targetGuids,
                dur, "gc_metric_values_latest");

        if (topMetrics == null) {
            topMetrics = new TreeMap();
        }
        logTimeStamp("end fetchtopmetrics");
        return topMetrics;
    }

    /**
     * Retrieves the topN metrics for given MetricInfoBean for the associated
     * targets of the given coh target.
     * 
     * @param infoBean -
     *            MetricInfoBean for the metric for which top metric values are
     *            to be fetched.
     * @param topEntities -
     *            top Entities for which the metrics are retrieved
     * @param rowKeys -
     *            Representative list of Key value from the datamodel which is
     *            filtered by given metricName, target
     * @param keyNames -
     *            Names of the Key column which the topemtrics are filtered from
     *            it
     * @param filter -
     *            A list of key which has the entity names to be excluded from
     *            topfilter on keyValues passed
     * @param topHowMany -
     *            Top number of entities to fetch metrics
     * @param cohTargetName -
     *            targetName of the coh target for which the topmetrics are
     *            being fetched
     * @param cohTargetType -
     *            target type of the coh target for which the topmetrics are
     *            being fetched
     * @param association -
     *            association of the coh target with its associated target
     * @param destTgtType -
     *            associated target type of the coh target for which the
     *            topmetrics are being fetched
     * @return -
     *         TreeMap of metricsentities and values for given number of
     *         associated target and its association
     * @throws Exception
     */
    public TreeMap fetchTopMetrics(MetricInfoBean infoBean,
            TreeSet<String> topEntities, String[] rowKeys, String[] keyNames,
            Vector filter, int topHowMany, String cohTargetName,
            String cohTargetType, String association, String destTgtType)
            throws Exception {
        logTimeStamp("start fetchtopmetrics");
        if (infoBean == null) {
            echo("Metric is not defined. Infobean is null");
            return new TreeMap();
        }

        ClusterDAO dataModel = new ClusterDAO();
        dataModel.setDuration(m_duration);
        dataModel.setTargetName(cohTargetName);
        dataModel.setTargetType(cohTargetType);
        TreeMap topMetrics = null;
        int duration = dataModel.getDuration();
        OracleConnection conn = getConnection();
        // A duration of -1 skips the query entirely, and the caller receives an empty map.
        if (duration != -1) {
            float dur = dataModel.whichDuration(duration);
            // Only cluster and node target types are handled here. Any other type yields an empty
            // map. The computed duration is used only by the node variant.
            if (cohTargetType.equals("oracle_coherence")) {
                topMetrics = dataModel.fetchTopMetricsForWithAvg(infoBean,
                        conn, topHowMany, association, destTgtType,
                        "gc_metric_values_latest");
            } else if (cohTargetType.equals("oracle_coherence_node")) {
                topMetrics = dataModel.fetchTopMetricsForWithAvg(infoBean,
                        conn, destTgtType, topHowMany, dur,
                        "gc_metric_values_latest");
            }
        }
        if (topMetrics == null) {
            topMetrics = new TreeMap();
        }
        logTimeStamp("end fetchtopmetrics");
        return topMetrics;
    }

    /**
     * Retrieves the topN metrics for given MetricInfoBean for the targets
     * associated with the given coh target.
     * 
     * @param infoBean -
     *            MetricInfoBean for the metric for which top metric values are
     *            to be fetched.
     * @param cohTargetType -
     *            target type of the coh target for which the topmetrics are
     *            being fetched
     * @param assoc -
     *            association of the coh target with its associated target
     * @param dstTargetType -
     *            associated target type of the coh target for which the
     *            topmetrics are being fetched
     * @param topHowMany -
     *            Top number of entities to fetch metrics
     * @param cohTargetName -
     *            targetName of the coh target for which the topmetrics are
     *            being fetched
     * @return -
     *         TreeMap of metricsentities and values for given number of
     *         associated target and its association
     * @throws Exception
     */
    public TreeMap fetchTopMetrics(MetricInfoBean infoBean,
            String cohTargetType, String assoc, String dstTargetType,
            int topHowMany, String cohTargetName) throws Exception {
        return fetchTopMetrics(infoBean, cohTargetType, assoc, dstTargetType,
                topHowMany, cohTargetName, null);
    }

    /**
     * 
     * @param infoBean
     * @param cohTargetType
     * @param assoc
     * @param dstTargetType
     * @param topHowMany
     * @param cohTargetName
     * @param keysMap
     * @return
     * @throws Exception
     */
    public TreeMap fetchTopMetrics(MetricInfoBean infoBean,
            String cohTargetType, String assoc, String dstTargetType,
            int topHowMany, String cohTargetName,
            LinkedHashMap<String, String> keysMap) throws Exception {
        logTimeStamp("start fetchtopmetrics");
        if (infoBean == null) {
            echo("Metric is not defined. Infobean is null");
            return new TreeMap();
        }

        GenericDAO dataModel = new GenericDAO();
        dataModel.setDuration(m_duration);
        TreeMap topMetrics = null;
        int duration = dataModel.getDuration();
        OracleConnection conn = getConnection();
        if (duration != -1) {
            // The keysMap variant is chosen only when keys are supplied. The seven-argument
            // overload always passes null.
            if (keysMap == null) {
                topMetrics = dataModel
                        .fetchTopMetricsForWithAvgGuids(infoBean, conn,
                                cohTargetName, cohTargetType, assoc,
                                dstTargetType, duration,
                                "gc_metric_values_latest", topHowMany);
            } else {
                topMetrics = dataModel
                        .fetchTopMetricsForWithAvgGuids(infoBean, conn,
                                cohTargetName, cohTargetType, assoc,
                                dstTargetType, duration,
                                "gc_metric_values_latest", topHowMany,
                                keysMap);
            }

        }
        if (topMetrics == null) {
            topMetrics = new TreeMap();
        }
        logTimeStamp("end fetchtopmetrics");
        return topMetrics;
    }

    public void echo(Object obj) {
        // Null objects are never logged.
        if (s_log.isDebugEnabled()) if (obj != null) s_log.debug(obj
                .toString());

    }

    /**
     * This method is used to construct a Map which contains the object display
     * names keyed by target name.
     * 
     * @return
     */
    public Map getNodeDisplayNameMap(Map<String, NodeConfigModel> m_assocTargetMap,
            boolean m_hasExtendedFlag) {
        Map displayNameMap = new HashMap();

        // A null or empty input yields an empty map. Each entry maps the node key to its display
        // name, its target name and the node target type.
        if (m_assocTargetMap != null && m_assocTargetMap.size() != 0) {
            Iterator<String> iter = m_assocTargetMap.keySet().iterator();
            while (iter.hasNext()) {
                Map targetMap = new HashMap();
                String key = iter.next();
                NodeConfigModel node = m_assocTargetMap.get(key);

                String displayName = DAOUtils.constructNodeDisplayName(node
                        .getMemberName(), node.getMachineName(), node
                        .getNodeId(), m_hasExtendedFlag);

                targetMap.put("DisplayName", displayName);
                targetMap.put("TargetName", node.getCmTargetName());
                targetMap.put("TargetType", "oracle_coherence_node");

                displayNameMap.put(key, targetMap);
            }
        } else {
            return displayNameMap;
        }
        return displayNameMap;
    }

    /**
     * This method is used to construct a Map which contains the display names
     * keyed by target name. This method is used in cluster members page related
     * to caches table.
     * 
     * @return
     */
    public Map getCacheDisplayNameMap(String targetName, String targetType,
            String dstTargetType, OracleConnection conn) throws Exception {
        Map<String, String> displayNameMap = new HashMap<String, String>();

        // Cache associations are always resolved from the cluster, so a node or other target is
        // first mapped to its cluster.
        if (!targetType.equals("oracle_coherence")) {
            targetName = CoherenceUtil.getClusterName(targetName, targetType);
            targetType = "oracle_coherence";
        }

        // Only the plain cache type uses application_contains. Every other destination type uses
        // app_composite_contains.
        String cacheAssoc = (dstTargetType
                .equals("oracle_coherence_cache")) ? "application_contains"
                : "app_composite_contains";

        String sql = "select dst.target_name as tname, dst.display_name as dname"
                + " from "
                + "mgmt_targets"
                + " src, "
                + "mgmt_targets"
                + " dst"
                + ", "
                + "gc_assoc_instances"
                + " assoc"
                + " where src.target_name = ?"
                + " and src.target_type = ?"
                + " and src.target_guid = assoc.source_me_guid"
                + " and dst.target_guid = assoc.dest_me_guid"
                + " and dst.target_type = ? and assoc.assoc_type = ?";

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(sql);
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            ps.setString(3, dstTargetType);
            ps.setString(4, cacheAssoc);
            rs = ps.executeQuery();
            while (rs.next()) {
                displayNameMap.put(rs.getString("tname"), rs
                        .getString("dname"));
            }
        } catch (Exception e) {
            s_log.error("Error when constructing the cache display name map",
                    e);
            return displayNameMap;
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return displayNameMap;
    }

    /**
     * This method is used to construct a Map which contains the object display
     * names keyed by target name.
     * 
     * @return
     */
    public Map getTargetDisplayNameMap(Map perfDataMap) {
        Map<String, Map<String, String>> displayNameMap = new HashMap<String, Map<String, String>>();
        Map targetMap;
        if (perfDataMap != null && perfDataMap.size() > 0) {
            Iterator itr = perfDataMap.keySet().iterator();
            while (itr.hasNext()) {
                targetMap = new HashMap<String, String>();
                // The cluster is the same on every iteration, because it is derived from this BO's
                // own target.
                String clusterName = CoherenceUtil.getClusterName(
                        getTargetName(), getTargetType());
                String perfKey = (String) itr.next();
                Map map = (Map) perfDataMap.get(perfKey);
                // The map is keyed by the Key value. Entries with the same or null Key overwrite
                // one another, so the last one wins.
                String metricKey = (String) map.get("Key");

                // A blank Key falls back to the cluster name as the display name.
                if (metricKey != null && metricKey.trim().length() != 0) {
                    targetMap.put("DisplayName", metricKey);
                } else {
                    targetMap.put("DisplayName", clusterName);
                }

                targetMap.put("TargetName", clusterName);

                targetMap.put("TargetType",
                        "oracle_coherence");

                displayNameMap.put(metricKey, targetMap);
            }
        }
        return displayNameMap;
    }

    /**
     * This method is used to construct a Map which contains the host display
     * names keyed by host name.
     * 
     * @return
     */
    public Map getHostDisplayNameMap(Map perfDataMap) {
        Map<String, Map<String, String>> displayNameMap = new HashMap<String, Map<String, String>>();
        Map targetMap;
        if (perfDataMap != null && perfDataMap.size() > 0) {
            Iterator itr = perfDataMap.keySet().iterator();
            while (itr.hasNext()) {
                targetMap = new HashMap<String, String>();
                String perfKey = (String) itr.next();
                Map map = (Map) perfDataMap.get(perfKey);
                // The Key value serves as both the display name and the host target name.
                // Duplicate keys collapse into one entry.
                String metricKey = (String) map.get("Key");
                targetMap.put("DisplayName", metricKey);
                targetMap.put("TargetName", metricKey);
                targetMap.put("TargetType", "host");
                displayNameMap.put(metricKey, targetMap);
            }
        }
        return displayNameMap;
    }

    /**
     * This method returns the list of Nodes filtered by user
     * selected entities on Cluster tables.
     * 
     * @param queryBean
     * 
     * @return
     */

    public List<NodeInfo> getNodes(CoherenceDetailsQueryBean queryBean) {

        NodeDetailsDAO m_nodeDetailsDAO = new NodeDetailsDAO();
        List m_nodeList = queryBean.getFilteredTargets();
        Map<String, NodeConfigModel> nodes = new HashMap<String, NodeConfigModel>();

        // getting the assoicated members details in a map
        if (m_nodeList == null) {
            try {
                nodes = m_nodeDetailsDAO
                        .getNodeListOnAssociation(queryBean.getTargetName(),
                                queryBean.getTargetType(), queryBean
                                        .getAssociation(), queryBean.getStatus());
            } catch (SQLException sql) {
                s_log.error("Error in fetching node details for the give targets based on association", sql);
            }
        } else {
            try {
                nodes = m_nodeDetailsDAO.getNodeListOnNodeTargets(m_nodeList,
                        "oracle_coherence_node");
            } catch (SQLException sql) {
                s_log.error("error in getting node config details for node targets", sql);
            }
        }

        // for each node we need to get the count of caches
        // associated to the node and add to the node info bean
        Map<String, Integer> nodeCachesCount = null;
        // If the node lookup failed, nodes is an empty map, so the cache counts are requested for
        // an empty set. If the count query fails, a null count map is passed on.
        try {
            Set<String> nodeTgts = nodes.keySet();
            nodeCachesCount = m_nodeDetailsDAO
                    .getCacheCountforNodes(nodeTgts);
        } catch (SQLException sql) {
            s_log.error("Error in getting count of caches for nodes : ", sql);
        }

        List<NodeInfo> nodeTableData = m_nodeDetailsDAO
                .getNodeDetailsByAssoc(queryBean.getTargetName(), queryBean
                        .getTargetType(), nodes, nodeCachesCount);
        return nodeTableData;
    }

    /**
     * This method returns the list of Caches filtered by user
     * selected entities on Cluster/Member tables.
     * 
     * @param queryBean
     * 
     * @return
     */

    public List<CacheInfo> getCaches(CoherenceDetailsQueryBean queryBean) {

        CacheDetailsDAO cacheDetailsDAO = new CacheDetailsDAO();
        new HashMap();
        List m_cacheList = queryBean.getFilteredTargets();
        String filterTgtType = queryBean.getFilteredTargetType();
        List<CacheInfo> cacheTableData = new ArrayList<CacheInfo>();

        if (queryBean.getTargetType() != null
                && queryBean.getTargetType().equals(
                        "oracle_coherence")) {
            cacheTableData = cacheDetailsDAO.getCacheDetailsForCluster(
                    queryBean.getTargetName(), queryBean.getTargetType(),
                    m_cacheList, filterTgtType);
        } else if (queryBean.getTargetType() != null
                && queryBean.getTargetType().equals("oracle_coherence_node")) {
            cacheTableData = cacheDetailsDAO.getCacheDetailsForNode(m_cacheList,
                    queryBean.getTargetName(), queryBean.getTargetType(),
                    filterTgtType);
        }

        // if cachetable is still empty we need to fetch caches which are
        // associated with the target
        if (cacheTableData.isEmpty()) {
            cacheTableData = cacheDetailsDAO.getCachesAssociatedWithTarget(
                    queryBean.getTargetName(), queryBean.getTargetType(),
                    m_cacheList, filterTgtType);
        }

        return cacheTableData;
    }

    /**
     * This method returns the list of services filtered by user
     * selected entities on Cluster/ Node /Cache tables.
     * 
     * @return
     */

    public List<ServiceInfo> getServices(CoherenceDetailsQueryBean queryBean) {
        ServiceDetailsDAO serviceDetailsDAO = new ServiceDetailsDAO();
        Map<String, List<ServiceConfigModel>> services = new HashMap<String, List<ServiceConfigModel>>();
        Map<String, List<ServiceConfigModel>> partServices = new HashMap<String, List<ServiceConfigModel>>();
        String tgtName = queryBean.getTargetName();
        String tgtType = queryBean.getTargetType();
        String association = queryBean.getAssociation();
        String filteredTargetType = queryBean.getFilteredTargetType();
        queryBean.getFilteredTargets();

        // This call requires the target properties to be non-null, because they are dereferenced
        // directly below.
        Map<String, String> serviceDetails = queryBean.getTargetProperties();
        String serviceName = serviceDetails
                .get("ServiceName");
        String clusterName = serviceDetails
                .get("ClusterName");

        // Partition data is only looked up for managed clusters. For any other cluster,
        // hasPartitions stays false, partServices stays empty, and domainPartitionMap stays null.
        boolean isManagedCluster = CoherenceUtil.isManagedCluster(clusterName, "oracle_coherence");
        boolean hasPartitions = false;
        boolean nonPartitionCaches = true;

        if (isManagedCluster) {
            hasPartitions = CoherenceUtil.getHasPartitionCaches(clusterName, "oracle_coherence");
        }

        Map<String, String> domainPartitionMap = null;
        OracleConnection conn = getConnection();

        if (hasPartitions) {
            domainPartitionMap = DAOUtils.getDomainPartitionTargetName(clusterName, conn);
        }

        // A filter on the cache type limits the results to one family. Cache filters drop the
        // partition services, and cache-partition filters drop the non-partition ones. Any other
        // filter type keeps both.
        if (filteredTargetType != null) {
            if ("oracle_coherence_cache".equals(filteredTargetType)) {
                hasPartitions = false;
            } else if ("oracle_coherence_cache_partition".equals(filteredTargetType)) {
                nonPartitionCaches = false;
            }
        }
        /*
         * fetching service config details for non-node targets
         */
        try {
            if (tgtType != null
                    && tgtType.equals("oracle_coherence_node") == false) {
                if (serviceName == null) {
                    if (nonPartitionCaches) {
                        services = serviceDetailsDAO
                                .getServiceConfigBasedOnTargetName(tgtName,
                                        tgtType, false, association);
                    }
                    if (hasPartitions) {
                        partServices = serviceDetailsDAO
                                .getServiceConfigBasedOnTargetName(tgtName,
                                        tgtType, hasPartitions, association);
                    }
                } else {
                    if (nonPartitionCaches) {
                        services = serviceDetailsDAO
                                .getServiceConfigBasedOnTargetNameAndService(
                                        tgtName, tgtType, false, association,
                                        serviceName);
                    }
                    if (hasPartitions) {
                        partServices = serviceDetailsDAO
                                .getServiceConfigBasedOnTargetNameAndService(
                                        tgtName, tgtType, hasPartitions,
                                        association, serviceName);
                    }
                }
            } /*
               * node targets
               */else {
                if (serviceName == null) {
                    if (nonPartitionCaches) {
                        services = serviceDetailsDAO
                                .getServiceConfigBasedOnNodeTargetName(tgtName,
                                        false);
                    }
                    if (hasPartitions) {
                        partServices = serviceDetailsDAO
                                .getServiceConfigBasedOnNodeTargetName(tgtName,
                                        hasPartitions);
                    }
                } else {
                    if (nonPartitionCaches) {
                        services = serviceDetailsDAO
                                .getServiceConfigBasedOnNodeTargetNameAndService(
                                        tgtName, serviceName, false);
                    }
                    if (hasPartitions) {
                        partServices = serviceDetailsDAO
                                .getServiceConfigBasedOnNodeTargetNameAndService(
                                        tgtName, serviceName, hasPartitions);
                    }
                }
            }
        } catch (SQLException sql) {
            s_log
                    .error(
                            "Error in fetching service details for the give targets based on association",
                            sql);
            services = null;
            partServices = null;
        }

        // This loop dereferences domainPartitionMap, so partServices must only be non-empty when
        // hasPartitions was true at the time the map was loaded. The filter step above can only
        // clear hasPartitions afterwards, so it never creates the opposite case.
        if (partServices != null) for (String service : partServices.keySet()) {
            List<ServiceConfigModel> partSvcConfigList = partServices.get(service);
            for (ServiceConfigModel cfgModel : partSvcConfigList) {
                String domPartName = cfgModel.getDomainPartition();
                if (domainPartitionMap.containsKey(domPartName)) {
                    String domainPartitionTgtName = domainPartitionMap.get(domPartName);
                    cfgModel.setDomainPartitionTgtName(domainPartitionTgtName);
                }
            }
        }

        List<ServiceInfo> allServiceTableData = new ArrayList<ServiceInfo>();
        List<ServiceInfo> serviceTableData = new ArrayList<ServiceInfo>();
        List<ServiceInfo> partServiceTableData = new ArrayList<ServiceInfo>();

        /*
         * fetching service table details for non-node targets
         */
        if (tgtType != null && !tgtType.equals("oracle_coherence_node")) {
            // For a cache target, the service table is queried at cluster level using the service
            // name taken from the target properties.
            if (tgtType.equals("oracle_coherence_cache")) {
                if (nonPartitionCaches) {
                    serviceTableData = serviceDetailsDAO.getServiceDetails(
                            clusterName, "oracle_coherence", serviceName, false);
                }
                if (hasPartitions) {
                    partServiceTableData = serviceDetailsDAO.getServiceDetails(
                            clusterName, "oracle_coherence", serviceName, hasPartitions);
                }
            } else {
                if (nonPartitionCaches) {
                    serviceTableData = serviceDetailsDAO.getServiceDetails(
                            tgtName, tgtType, null, false);
                }

                if (hasPartitions) {
                    partServiceTableData = serviceDetailsDAO.getServiceDetails(
                            tgtName, tgtType, null, hasPartitions);
                }
            }
        }
        /*
         * node targets
         */
        else {
            if (nonPartitionCaches) {
                serviceTableData = serviceDetailsDAO.getServiceDetailsForNode(
                        tgtName, tgtType, null, false);
            }
            if (hasPartitions) {
                partServiceTableData = serviceDetailsDAO.getServiceDetailsForNode(
                        tgtName, tgtType, null, hasPartitions);
            }
        }

        // update the service configuration data
        if (nonPartitionCaches) {
            updateServiceConfigData(serviceTableData, services, false);
            allServiceTableData.addAll(serviceTableData);
        }

        if (hasPartitions) {
            updateServiceConfigData(partServiceTableData, partServices, hasPartitions);
            allServiceTableData.addAll(partServiceTableData);
        }

        return allServiceTableData;
    }

    /**
     * This method attaches the service configuration details to the service
     * info bean for use in sort functionality and shows the details on the go
     * detil icon.
     */

    public void updateServiceConfigData(List<ServiceInfo> serviceTableData,
            Map<String, List<ServiceConfigModel>> services, boolean hasPartitions) {
        // A null table or a null config map leaves every ServiceInfo untouched, including its
        // status.
        if (serviceTableData == null || services == null)
            return;
        for (int i = 0; i < serviceTableData.size(); i++) {
            ServiceInfo sInfo = serviceTableData.get(i);
            String name = sInfo.getName();
            // For partition services the lookup key is the service name with the domain partition
            // appended. This must match how the keys of the partServices map are built.
            if (hasPartitions) {
                name += sInfo.getDomainPartition();
            }
            List<ServiceConfigModel> svcConfigList = services.get(name);

            // The status is set even when no config list exists for this name. In that case the
            // status falls back to SITE-SAFE.
            String status = calculateServiceStatus(svcConfigList);
            sInfo.setStatus(status);

            // Only the first config entry supplies the service type and the partition target name.
            // Later entries are assumed to agree with it.
            if (svcConfigList != null && svcConfigList.size() > 0) {
                ServiceConfigModel config = svcConfigList
                        .get(0);
                sInfo.setType(config.getServiceType());
                if (hasPartitions) {
                    sInfo.setDomainPartitionTargetName(config.getDomainPartitionTgtName());
                }
            }
        }
    }

    /**
     * This method get the service configuration details of a particular service
     * to calculate the status of a service
     * 
     * @return
     */
    public String calculateServiceStatus(
            List<ServiceConfigModel> svcConfigList) {
        // The result ranks from worst to best as ENDANGERED, NODE-SAFE, MACHINE-SAFE, RACK-SAFE,
        // SITE-SAFE, and the worst status found among the config entries wins. A null or empty
        // list yields SITE-SAFE. Any status string outside these five is ignored.
        String statusHA = null;
        statusHA = "SITE-SAFE";
        if (svcConfigList != null) {
            for (int i = 0; i < svcConfigList.size(); i++) {
                ServiceConfigModel config = svcConfigList.get(i);
                // Once ENDANGERED has been reached nothing can lower it further, so the scan stops
                // early. In practice the return below already exits first.
                if ("ENDANGERED"
                        .equals(statusHA))
                    break;
                // ENDANGERED is returned immediately, because no later entry can override it.
                if ("ENDANGERED"
                        .equals(config.getStatusHA())) {
                    return statusHA = config.getStatusHA();
                } else if ("NODE-SAFE"
                        .equals(config.getStatusHA())) {
                    statusHA = config.getStatusHA();
                } else if ("NODE-SAFE"
                        .equals(statusHA) == false) {
                    if ("MACHINE-SAFE"
                            .equals(config.getStatusHA())) {
                        statusHA = config.getStatusHA();
                    } else if ("MACHINE-SAFE"
                            .equals(statusHA) == false) {
                        if ("RACK-SAFE"
                                .equals(config.getStatusHA())) {
                            statusHA = config.getStatusHA();
                        } else if ("RACK-SAFE"
                                .equals(statusHA) == false) {
                            if ("SITE-SAFE"
                                    .equals(config.getStatusHA())) {
                                statusHA = config.getStatusHA();
                            }
                        }
                    }
                }
            }
        }
        return statusHA;
    }

    /**
     * This method is used to trace the timestamp as debug log
     * 
     * @param message
     */
    public void logTimeStamp(String message) {
        // The timestamp is built only when debug logging is enabled.
        if (s_log.isDebugEnabled()) {
            Timestamp stamp = new Timestamp(System.currentTimeMillis());
            s_log.debug("EM_COH_PERF_CHK:" + getClass().toString() + ":"
                    + message + ":" + stamp);
        }
    }

    // ////// Implement Setter and Getter for used properties
    /**
     * Implementation of setter for targetName
     */
    @Override
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Implementation of getter for targetName
     */
    @Override
    public String getTargetName() {
        return targetName;
    }

    /**
     * Implementation of setter for targetType
     */
    @Override
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * Implementation of getter for targetType
     */
    @Override
    public String getTargetType() {
        return targetType;
    }
}
