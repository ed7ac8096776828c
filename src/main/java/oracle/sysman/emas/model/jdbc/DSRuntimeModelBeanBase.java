package oracle.sysman.emas.model.jdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * DSRuntimeModel generates a list of JDBC data sources for runtime. The logic for retrieving information is in the
 * DSRuntimeInfo class.
 */
public class DSRuntimeModelBeanBase extends DSModelBeanBase {
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(DSRuntimeModelBeanBase.class);

    public static final String VIEW_KEY_DS_RUNTIME_SELECTED = "selectedDSRuntime";
    public static final String VIEW_KEY_SYSTEM_DS_TABLE_MODEL = "systemDSRuntimeTableModel";

    public static final String KEY_STATUS = "KEY_STATUS";
    public static final String IS_SERVER_UP = "IS_SERVER_UP";
    public static final String IS_SERVER_STATUS_ENABLED = "IS_SERVER_STATUS_ENABLED";

    /**
     * Each row is { attribute name, visible by default, grid link only }. Index 1 decides whether
     * the metric is collected from the start, and index 2 drops the row entirely for a non grid
     * link data source.
     */
    private static Object[][] MONITORING_TABLE_COL_LIST = {
            { "ActiveConnectionsCurrentCount", true, false },
            { "ActiveConnectionsAverageCount", true, false },
            { "ActiveConnectionsHighCount", true, false },
            { "ConnectionDelayTime", false, false },
            { "ConnectionsTotalCount", false, false },
            { "CurrCapacityHighCount", false, false },
            { "CurrCapacity", false, false },
            { "FailedReserveRequestCount", false, false },
            { "FailuresToReconnectCount", false, false },
            { "HighestNumAvailable", false, false },
            { "LeakedConnectionCount", false, false },
            { "NumAvailable", false, false },
            { "NumUnavailable", false, false },
            { "PrepStmtCacheAddCount", false, false },
            { "PrepStmtCacheCurrentSize", false, false },
            { "PrepStmtCacheDeleteCount", false, false },
            { "PrepStmtCacheHitCount", false, false },
            { "PrepStmtCacheMissCount", false, false },
            { "PrepStmtCacheAccessCount", false, false },
            { "ReserveRequestCount", false, false },
            { "WaitSecondsHighCount", false, false },
            { "WaitingForConnectionCurrentCount", false, false },
            { "WaitingForConnectionFailureTotal", false, false },
            { "WaitingForConnectionHighCount", false, false },
            { "WaitingForConnectionSuccessTotal", false, false },
            { "WaitingForConnectionTotal", false, false },
            { "FailedAffinityBasedBorrowCount", false, true },
            { "FailedRCLBBasedBorrowCount", false, true },
            { "SuccessfulRCLBBasedBorrowCount", false, true },
            { "SuccessfulAffinityBasedBorrowCount", false, true } };

    public static final String METRIC_LABLE_MSGID_PREFIX = "DS_METRICS_TABLE_COL_LB_";
    public static final String METRIC_DESC_MSGID_PREFIX = "DS_METRICS_TABLE_COL_DESC_";

    public static final String METRIC_TABLE_COL_INFO_KEY_ATTR_NAME = "attrName";
    public static final String METRIC_TABLE_COL_INFO_KEY_LB = "label";
    public static final String METRIC_TABLE_COL_INFO_KEY_DESC = "desc";
    public static final String METRIC_TABLE_COL_INFO_KEY_VISIBLE = "visible";

    /**
     * A list of monitoring fields, each element contains following pieces of data for a particular fields: { attribute
     * name, label, description, isVisible }
     */
    protected List<Map<String, Object>> _monitoringTableList;

    /**
     * A list of metrics that should collect data
     */
    protected Set<String> _collectingEnabledMetrics = null;

    protected List<DSRuntimeInfo> _systemDSRuntimeList = new ArrayList<DSRuntimeInfo>();

    protected DSRuntimeInfo _selectedDSRuntime = null;

    /**
     * For fetching server status
     */
    protected List<AbstractTreeNode> _datasoruceDeploymentTargets = new ArrayList<AbstractTreeNode>();
    protected List<MetricTargetDetail> _mtdList = null;
    protected Map<String, MetricTargetDetail> _targetMtdMap = null;

    public DSRuntimeModelBeanBase() {
        if (s_log.isDebugEnabled()) {
            s_log.debug("DSRuntimeModelBeanBase created." + this);
        }
    }

    @Override
    public void initializeData() {
        try {
            super.initializeData();

            // try to get an MBeanSever connection
            MBeanServerConnection conn = getMasConn();
            if (conn == null) {
                s_log.warn("Not able to get data source information. MBeanServerConnection is null.");
                throw createEMSystemException(getLocalizedMessage("INIT_ERROR_NULL_CONN"));
            }

            // When the domain target is not found, _mtdList and _targetMtdMap stay null, and every
            // runtime node later gets the status -999 with IS_SERVER_STATUS_ENABLED false.
            TargetInstance inst = TargetUtil.getTargetInstance(_parentDomainTargetName, "weblogic_domain");
            if (inst != null) {
                _datasoruceDeploymentTargets = JDBCUtils.findDatasourceDeploymentTarget(inst, null);
                if (_datasoruceDeploymentTargets != null && _datasoruceDeploymentTargets.size() > 0) {
                    List<MetricTargetDetail> mtdList = new ArrayList<MetricTargetDetail>();
                    Map<String, MetricTargetDetail> targetMtdMap = new HashMap<String, MetricTargetDetail>();
                    for (int i = 0; i < _datasoruceDeploymentTargets.size(); i++) {
                        _initMetricTargetDetailList(_datasoruceDeploymentTargets.get(i), mtdList, targetMtdMap);
                    }
                    // The fields are assigned only after the whole tree walk finishes, so a walk
                    // that throws leaves the earlier values in place rather than half-filled
                    // collections.
                    _mtdList = mtdList;
                    _targetMtdMap = targetMtdMap;
                }
            }

            // State and Enabled are always collected, whatever the visible flags say. Each call
            // replaces the set, so metrics switched on earlier through enableMetrics are lost on
            // reinitialization.
            _collectingEnabledMetrics = new HashSet<String>();
            _collectingEnabledMetrics.add("State");
            _collectingEnabledMetrics.add("Enabled");

            // generate the monitoring fields list
            _monitoringTableList = new ArrayList<Map<String, Object>>();

            boolean isGridLink = isGridLinkDS();
            for (int i = 0; i < MONITORING_TABLE_COL_LIST.length; i++) {

                // skip grid link only metrics on a non grid link datasource
                if (isGridLink == false && (Boolean) (MONITORING_TABLE_COL_LIST[i][2])) {
                    continue;
                }

                String attrName = (String) MONITORING_TABLE_COL_LIST[i][0];
                String label = getLocalizedMessage(METRIC_LABLE_MSGID_PREFIX + attrName);
                String desc = getLocalizedMessage(METRIC_DESC_MSGID_PREFIX + attrName);
                Boolean visible = (Boolean) MONITORING_TABLE_COL_LIST[i][1];

                Map<String, Object> entry = new HashMap<String, Object>();
                entry.put(METRIC_TABLE_COL_INFO_KEY_ATTR_NAME, attrName);
                entry.put(METRIC_TABLE_COL_INFO_KEY_LB, label);
                entry.put(METRIC_TABLE_COL_INFO_KEY_DESC, desc);
                entry.put(METRIC_TABLE_COL_INFO_KEY_VISIBLE, visible);
                _monitoringTableList.add(entry);

                // also add to the collecting metric list if necessary
                if (visible) {
                    _collectingEnabledMetrics.add(attrName);
                }
            }

            // get DS runtime logic
            _initDSRuntimeInfo(conn);

            refreshDSRuntime();

            // The cached table model is dropped so the view rebuilds it from the new list.
            removeScopeParameter(VIEW_KEY_SYSTEM_DS_TABLE_MODEL);

        }
        catch (EMSystemException e) {
            s_log.warn("Exception received while initializing JDBC data source Runtime Infomarion", e);
            throw e;
        }
        catch (Exception e) {
            s_log.warn("Exception received while initializing JDBC data source Runtime Infomarion", e);

            String details = null;
            // A missing MBean gets the localized "does not exist" detail instead of the raw nested
            // message.
            if (e instanceof InstanceNotFoundException) {
                details = getLocalizedMessage("INIT_ERROR_NOT_EXIST_DS");
            }
            else {
                details = GeneralUtil.getNestedMessage(e);
            }
            String msg = MessageFormat.format(getLocalizedMessage("RUNTIME_INIT_SESSION_ERROR"), getSelectedDatasourceName(), "");
            EMSystemException esc = createEMSystemException(e, msg, details);

            throw esc;
        }
    }

    /**
     * Initializes MetricTargetDetail list
     * 
     * @param datasoruceDeploymentTarget
     * @param mtdList
     * @param targetMtdMap
     */
    private void _initMetricTargetDetailList(AbstractTreeNode datasoruceDeploymentTarget, List<MetricTargetDetail> mtdList,
            Map<String, MetricTargetDetail> targetMtdMap) {
        if (datasoruceDeploymentTarget == null) {
            return;
        }

        // The tree is walked depth first. Only weblogic_j2eeserver nodes produce a
        // MetricTargetDetail, but the children of every node are still visited.
        AbstractTreeNode node = datasoruceDeploymentTarget;
        String type = (String) node.getProperty("Type");
        if (type != null && type.equals("weblogic_j2eeserver")) {
            String name = (String) node.getProperty("Name");
            ObjectName oName = (ObjectName) node.getProperty("ObjectName");

            MetricTargetDetail mtd = new MetricTargetDetail(name, type);
            mtdList.add(mtd);
            // The map key is the Name key property of the MBean ObjectName, not the node Name,
            // because the runtime nodes are later matched through getText(). A second server with
            // the same MBean name replaces the earlier entry here, yet both stay in mtdList.
            targetMtdMap.put(oName.getKeyProperty("Name"), mtd); // use MBean name
        }

        List child = datasoruceDeploymentTarget.getChildren();
        if (child == null || child.size() == 0) {
            return;
        }

        for (int i = 0; i < child.size(); i++) {
            _initMetricTargetDetailList((AbstractTreeNode) child.get(i), mtdList, targetMtdMap);
        }
    }

    /**
     * Returns if this page is an individual data source page. An individual data source page is to show the runtime
     * properties of a single data source.
     * 
     * @return
     */
    public boolean isIndividualDSPage() {
        return !GeneralUtil.isEmpty(this.getSelectedDatasourceName());
    }

    /**
     * Gets data source information
     * 
     * @param conn
     * @throws Exception
     */
    public void _initDSRuntimeInfo(MBeanServerConnection conn) throws Exception {

        // clear corresponding member variables
        if (_systemDSRuntimeList != null) {
            _systemDSRuntimeList.clear();
            // The list is set to null until the rebuild completes, so if a call below throws,
            // getSystemDSRuntimeList returns null.
            _systemDSRuntimeList = null;
        }

        String selectedDSName = getSelectedDatasourceName();
        ObjectName selectedSystemDSOName = null;
        Map<String, DSRuntimeInfo> targetDSMap = new HashMap<String, DSRuntimeInfo>();
        Map<String, ObjectName> systemDSNameMap = new HashMap<String, ObjectName>();

        // case where it is system data source level
        if (GeneralUtil.isEmpty(selectedDSName)) {
            Set<ObjectName> systemDSbeans = JDBCUtils.getSystemJDBCDatasourceBeans(conn);
            if (systemDSbeans != null) {
                for (ObjectName bean : systemDSbeans) {
                    systemDSNameMap.put(bean.getKeyProperty("Name"), bean);
                }
            }
        }
        else // case where it is individual data source level
        {
            // get selected system bean
            selectedSystemDSOName = JDBCUtils.getJDBCSysmentMBeanName(selectedDSName);

            // get targets of the selected data source
            ObjectName[] targets = JDBCUtils.getTargetsOfDatasource(conn, selectedSystemDSOName);
            // Every target server starts with a placeholder node. Servers that turn out to have a
            // runtime MBean are removed in the loop below, so only servers without one keep a
            // placeholder.
            targetDSMap = new HashMap<String, DSRuntimeInfo>();
            if (targets != null) {
                // initialize targetDSMap so that we know which target contains a data
                // source runtime instance
                // Here is the logic:
                // For each target, 1) if it is a server, find its data source runtime instance.
                // If there is not one, add a dummy node for this server
                // 2) If it is a cluster, get its members server
                // 3) for each member server of the cluster, if it has a data source
                // runtime instance, add the instance; else add a dummy node
                for (int i = 0; i < targets.length; i++) {
                    String name = targets[i].getKeyProperty("Name");
                    if (name != null) {
                        String type = targets[i].getKeyProperty("Type");
                        if (type != null && type.equals("Cluster")) {
                            try {
                                // A cluster whose members cannot be read is logged and skipped, so
                                // that one cluster contributes no placeholder nodes while the
                                // other targets are still processed.
                                ObjectName[] servers = JDBCUtils.getMemeberServerOfCluster(conn, targets[i]);
                                if (servers != null) {
                                    for (int j = 0; j < servers.length; j++) {
                                        String sname = servers[j].getKeyProperty("Name");
                                        if (sname != null) {
                                            targetDSMap.put(sname, new DSRuntimeInfo(sname));
                                        }
                                    }
                                }
                            }
                            catch (Exception e) {
                                s_log.warn("Exception received while getting the memeber server for cluster. Ignored", e);
                            }
                        }
                        else {
                            targetDSMap.put(name, new DSRuntimeInfo(name));
                        }
                    }
                }
            }

        }

        // get datasource runtime mbeans for grid link
        ObjectName[] dsRuntimeMBeansGridLink = JDBCUtils.getOracleDatasourceRuntimeInstance(conn, this.getSelectedDatasourceName());

        // get datasource runtime mbeans for generic
        ObjectName[] dsRuntimeMBeansGeneric = JDBCUtils.getDatasourceRuntimeInstance(conn, this.getSelectedDatasourceName());

        // build all datasource runtime mbeans for both generic and grid link
        List<ObjectName> dsRuntimeMBeans = new ArrayList<ObjectName>();
        if (dsRuntimeMBeansGridLink != null) {
            for (ObjectName mbean : dsRuntimeMBeansGridLink) {
                dsRuntimeMBeans.add(mbean);
            }
        }
        if (dsRuntimeMBeansGeneric != null) {
            for (ObjectName mbean : dsRuntimeMBeansGeneric) {
                dsRuntimeMBeans.add(mbean);
            }
        }

        // The TreeMap keeps the rows sorted by key. A real node is keyed by data source name plus
        // Location, for example "ds1" + "server1" gives "ds1server1", while a placeholder is keyed
        // by its text only. Entries with the same key overwrite each other.
        Map<String, DSRuntimeInfo> result = new TreeMap<String, DSRuntimeInfo>();
        DSRuntimeInfo selectedDSRuntime = null;

        // add data from data source runtime mbeans
        for (ObjectName dsRuntimeMBean : dsRuntimeMBeans) {
            if (dsRuntimeMBean == null) {
                continue; // should not happen, but we should at least in case
                // something is wrong
            }

            // Remove the server from the targetDSMap if it has a runtime instance
            String targetName = dsRuntimeMBean.getKeyProperty("Location");
            if (targetName != null) {
                targetDSMap.remove(targetName);
            }

            // initialize the DSRuntimeInfo using the data source runtime mbeans
            DSRuntimeInfo dsNode = null;
            if (JDBCUtils.isGridLinkDSRuntimeMBean(dsRuntimeMBean)) {
                dsNode = new GridLinkDSRuntimeInfo(dsRuntimeMBean, conn);
            }
            else {
                String dsName = dsRuntimeMBean.getKeyProperty("Name");
                // On the system level page the configuration bean is looked up by the runtime
                // MBean name. On the individual page the selected bean is used. The map lookup may
                // return null when the names do not match.
                dsNode = new DSRuntimeInfo(dsRuntimeMBean, (selectedSystemDSOName == null) ? systemDSNameMap.get(dsName) : selectedSystemDSOName, conn);
            }
            dsNode.setProperty("property_objectname", dsRuntimeMBean);
            result.put(dsNode.getName() + targetName, dsNode);

            // The selection is carried over by comparing text. If no node matches,
            // _selectedDSRuntime becomes null at the end.
            if (_selectedDSRuntime != null && _selectedDSRuntime.getText().equals(dsNode.getText())) {
                dsNode.setSelected(true);
                selectedDSRuntime = dsNode;
            }
        }

        // add the dummy runtime nodes
        for (Object key : targetDSMap.keySet()) {
            DSRuntimeInfo dummyNode = targetDSMap.get(key);
            result.put(dummyNode.getText(), dummyNode);
        }

        Map<MetricTargetDetail, Integer> targetStatusMap = null;
        try {
            if (_mtdList != null && _mtdList.size() > 0) {
                // A failure here only leaves the statuses unknown and does not abort the rebuild.
                targetStatusMap = MetricUtil.getResponseMetrics(_mtdList);
            }
        }
        catch (Exception e) {
            s_log.warn("Exception occures while retrieving the status of server. ", e);
        }

        // update result with status
        for (Iterator iter = result.values().iterator(); iter.hasNext();) {
            DSRuntimeInfo dsNode = (DSRuntimeInfo) iter.next();
            // -999 marks an unknown status. A value of 1 means the server is up. If the map has no
            // entry for mtd, status stays -999.
            Integer status = -999;
            if (targetStatusMap != null && _targetMtdMap != null) {
                MetricTargetDetail mtd = _targetMtdMap.get(dsNode.getText());

                if (mtd != null && targetStatusMap.get(mtd) != null) {
                    status = targetStatusMap.get(mtd);
                }
            }
            dsNode.setProperty(KEY_STATUS, status);
            dsNode.setProperty(IS_SERVER_UP, (status == 1));
            dsNode.setProperty(IS_SERVER_STATUS_ENABLED, (status != -999));
        }

        _selectedDSRuntime = selectedDSRuntime;
        _systemDSRuntimeList = new ArrayList<DSRuntimeInfo>();
        _systemDSRuntimeList.addAll(result.values());
    }

    /**
     * Gets the system data source runtime list
     * 
     * @return
     */
    public List<DSRuntimeInfo> getSystemDSRuntimeList() {
        return _systemDSRuntimeList;
    }

    public void setSystemDSRuntimeList(List<DSRuntimeInfo> list) {
        this._systemDSRuntimeList = list;
    }

    /**
     * Gets the selected DS Runtime information. On a individual data source page, one and only one of
     * DSRuntimeListModel.selectedDSRuntime is not null. On the system data source page, all
     * DSRuntimeListModel.selectedDSRuntime are null.
     * 
     * @return
     */
    public DSRuntimeInfo getSelectedDSRuntime() {
        return _selectedDSRuntime;
    }

    public void setSelectedDSRuntime(DSRuntimeInfo data) {
        _selectedDSRuntime = data;
    }

    /**
     * Refreshes the selected DSRuntime information by obtaining from a data source runtime mbeans
     */
    public void refreshSelectedDSRuntime() {
        if (_selectedDSRuntime != null) {
            _selectedDSRuntime.refreshDSMetrics(getMasConn(), _collectingEnabledMetrics);
        }
    }

    /**
     * Refreshes all DSRuntime information in the list by obtaining from the data source runtime mbeans
     */
    public void refreshDSRuntime() {
        if (_systemDSRuntimeList != null) {
            for (int i = 0; i < _systemDSRuntimeList.size(); i++) {
                DSRuntimeInfo dsNode = _systemDSRuntimeList.get(i);
                dsNode.refreshDSMetrics(getMasConn(), _collectingEnabledMetrics);
            }
        }
    }

    /**
     * Given a label, find and return the corresponding metric name. Returns null if we cannot find a match metric name
     * 
     * @param label
     * 
     * @return
     */
    public String lookupAttributeNameByLabel(String label) {
        if (_monitoringTableList == null) {
            return null;
        }

        for (int i = 0; i < _monitoringTableList.size(); i++) {
            Map<String, Object> entry = _monitoringTableList.get(i);

            String attrName = (String) entry.get(METRIC_TABLE_COL_INFO_KEY_ATTR_NAME);
            String lb = (String) entry.get(METRIC_TABLE_COL_INFO_KEY_LB);
            // The first entry whose label matches wins, so duplicate localized labels resolve to
            // the earlier row in the column table.
            if (lb != null && lb.equals(label)) {
                return attrName;
            }
        }

        return null;
    }

    /**
     * Gets the monitoring table columns
     * 
     * @return
     */
    public List<Map<String, Object>> getMonitoringTableColList() {
        return _monitoringTableList;
    }

    /**
     * Marks a metric as being currently collected
     * 
     * @param attrName
     */
    public void enableMetrics(String attrName) {
        // Throws NullPointerException before initializeData has run, because the set is still
        // null.
        _collectingEnabledMetrics.add(attrName);
    }

    /**
     * Unmarks a metric as being currently not collected
     * 
     * @param attrName
     */
    public void disableMetrics(String attrName) {
        _collectingEnabledMetrics.remove(attrName);
    }
}
