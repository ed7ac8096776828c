/*
 * Builds the failover monitoring table for one cluster, with one row for each replication runtime
 * (cluster, MAN, WAN, MAN async, async) that each of the cluster's configured servers reports,
 * plus a summary bean of cluster-wide totals. getCollection and getClusterMonitorFailoverBean both
 * build lazily through _initializeFailoverData. That method installs bulk-capable connections in
 * the model context, calls _prefetch to queue attribute reads, builds the rows with
 * populateReplicationRuntime, then derives the state and type sets and the summary. The row list,
 * the two sets and the summary bean are all assigned only by that method. The sets stay null until
 * a build has run.
 */
package oracle.sysman.as.wlsc.model.cluster.monitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.cluster.ClusterMonitorFailoverBean;
import oracle.sysman.as.wlsc.model.cvo.cluster.ClusterMonitorFailoverTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.AsyncReplicationRuntimeMBean;
import weblogic.management.runtime.ClusterRuntimeMBean;
import weblogic.management.runtime.MANAsyncReplicationRuntimeMBean;
import weblogic.management.runtime.MANReplicationRuntimeMBean;
import weblogic.management.runtime.ReplicationRuntimeMBean;
import weblogic.management.runtime.ServerLifeCycleRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.WANReplicationRuntimeMBean;

/**
 * Model class for Cluster Monitoring Failover table.
 */
public class ClusterFailoverMntrTblModelBean extends BaseTableModelBean {
    private static final Logger LOG = Logger.getLogger(
            ClusterSummaryMntrTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

    public static final String VIEW_KEY_TABLE_MODEL = "view_key_ClusterFailoverMntrTblModelBean_table_model";
    /**
     * Scoped bean name that ClusterMntrModelBean passes to getModel to look this bean up.
     */
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_cluster_monitor_ClusterFailoverMntrTblModelBean";

    /**
     * Cluster-level summary built in the same pass as the rows; getClusterMonitorFailoverBean
     * builds it on demand when it is still null.
     */
    private ClusterMonitorFailoverBean  _clusterMonitorFailoverBean;

    /**
     * Null means "not built yet": getCollection rebuilds whenever it finds null, including after
     * initializeData or a failed build.
     */
    private List<ConsoleValueObject> _clusterMntrFailOverTableRows = null;
    /**
     * Distinct row types and states in first-seen order, filled by the pass after the rows are
     * built; null before the first build.
     */
    private LinkedHashSet<String> _typeList = null;
    private LinkedHashSet<String> _stateList = null;
    /**
     * Resource bundle for the localized replication type labels and the reachable/unreachable
     * summary text.
     */
    private static String COREBUNDLE = "oracle.sysman.as.wlsc.model.rsc.core";

    @Override
    @PostConstruct
    public void initializeData() {
        try {
            super.initializeData();
            _clusterMntrFailOverTableRows = null;
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    public LinkedHashSet<String> getStateList() {
        return _stateList;
    }

    public LinkedHashSet<String> getTypeList() {
        return _typeList;
    }

    /**
     * Builds the data only when the summary is still null; unlike getCollection, any build failure
     * propagates to the caller.
     */
    public ClusterMonitorFailoverBean getClusterMonitorFailoverBean() throws Exception{
        if ( _clusterMonitorFailoverBean == null) {
            _initializeFailoverData();
        }
        return _clusterMonitorFailoverBean;
    }

    /**
     * Queues the attributes the build will read so a bulk connection can fetch them per ObjectName
     * pattern instead of one getter call at a time. Each list is trimmed by
     * getVisibleAttributesArray, using colAttrMap to map a table column id to its MBean attribute,
     * so attributes of hidden columns are not fetched. It reads the connections from the context,
     * so it must run after _initializeFailoverData installs the bulk wrappers; with plain
     * connections it queues nothing.
     */
    private void _prefetch() throws Exception {

        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();

        String[] attrServer = new String[] {"Name", "Machine"};
        Map<String, String> colAttrMap;
        colAttrMap = new HashMap<String, String>();
        // Links the MachineName column to the Machine attribute, so Machine is dropped from the
        // fetch when that column is hidden.
        colAttrMap.put("MachineName", "Machine");
        attrServer = getVisibleAttributesArray(attrServer, colAttrMap);
 
        // Not passed through the visibility filter: these are the child runtime references the
        // build always follows, whatever the visible columns.
        String[] attrServerRuntime = new String[] {
        		"ClusterRuntime",	
        		"MANReplicationRuntime",
        		"WANReplicationRuntime",
        		"MANAsyncReplicationRuntime",
        		"AsyncReplicationRuntime"};

        // Always fetched, because the build loop iterates the cluster's Servers.
        String[] attrCluster = new String[] {"Servers"};
        String[] attrClusterRunTime = new String[] {"PrimaryCount","SecondaryCount","SecondaryServerDetails","DetailedSecondariesDistribution"};
        colAttrMap = new HashMap<String, String>();
        colAttrMap.put("DetailedSecondariesDistributionList", "DetailedSecondariesDistribution");
        attrClusterRunTime = getVisibleAttributesArray(attrClusterRunTime, colAttrMap);

        String[] attrMANReplicationRuntime = new String[] {"PrimaryCount","SecondaryCount","SecondaryServerDetails","DetailedSecondariesDistribution","RemoteClusterReachable","ActiveServersInRemoteCluster"};
        colAttrMap = new HashMap<String, String>();
        colAttrMap.put("DetailedSecondariesDistributionList", "DetailedSecondariesDistribution");
        colAttrMap.put("RemoteClusterReachableString", "RemoteClusterReachable");
        colAttrMap.put("ActiveServersInRemoteClusterList", "ActiveServersInRemoteCluster");
        attrMANReplicationRuntime = getVisibleAttributesArray(attrMANReplicationRuntime, colAttrMap);

        String[] attrMANAsyncReplicationRuntime = new String[] {"PrimaryCount","SecondaryCount","SecondaryServerDetails","DetailedSecondariesDistribution","RemoteClusterReachable","ActiveServersInRemoteCluster"};
        // Columns are the same as MANReplicationRuntime
        attrMANAsyncReplicationRuntime = getVisibleAttributesArray(attrMANAsyncReplicationRuntime, colAttrMap);

        String[] attrWANReplicationRuntime = new String[] {"PrimaryCount","SecondaryCount","SecondaryServerDetails","DetailedSecondariesDistribution","RemoteClusterReachable", "NumberOfSessionsFlushedToTheDatabase", "NumberOfSessionsRetrievedFromTheDatabase"};
        colAttrMap = new HashMap<String, String>();
        colAttrMap.put("DetailedSecondariesDistributionList", "DetailedSecondariesDistribution");
        colAttrMap.put("RemoteClusterReachableString", "RemoteClusterReachable");
        colAttrMap.put("NumberOfSessionsFlushedToTheDatabaseString", "NumberOfSessionsFlushedToTheDatabase");
        colAttrMap.put("NumberOfSessionsRetrievedFromTheDatabaseString", "NumberOfSessionsRetrievedFromTheDatabase");
        attrWANReplicationRuntime = getVisibleAttributesArray(attrWANReplicationRuntime, colAttrMap);

        String[] attrAsyncReplicationRuntime = new String[]  {"PrimaryCount","SecondaryCount","SecondaryServerDetails","DetailedSecondariesDistribution","SessionsWaitingForFlushCount","LastSessionsFlushTime"};
        colAttrMap = new HashMap<String, String>();
        colAttrMap.put("DetailedSecondariesDistributionList", "DetailedSecondariesDistribution");
        colAttrMap.put("SessionsWaitingForFlushCountString", "SessionsWaitingForFlushCount");
        colAttrMap.put("LastSessionsFlushTimeString", "LastSessionsFlushTime");
        attrAsyncReplicationRuntime = getVisibleAttributesArray(attrAsyncReplicationRuntime, colAttrMap);

        // Runtime beans come from the domain runtime connection; prefetching applies only when it
        // is the bulk wrapper.
        if (conn instanceof BulkMBeanServerConnection) {

            BulkMBeanServerConnection bulkRuntimeConn = (BulkMBeanServerConnection)conn;

            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), attrServerRuntime);

            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ClusterRunTime,*"), attrClusterRunTime);

            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=MANReplicationRuntime,*"), attrMANReplicationRuntime);

            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=WANReplicationRuntime,*"), attrWANReplicationRuntime);

            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=MANAsyncReplicationRuntime,*"), attrMANAsyncReplicationRuntime);
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=AsyncReplicationRuntime,*"), attrAsyncReplicationRuntime);
        }

        // Configuration beans (Cluster and Server) are read through the edit connection, so they
        // are prefetched there.
        if (editConn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkEditConn = (BulkMBeanServerConnection)editConn;

            bulkEditConn.prefetch(new ObjectName("com.bea:Type=Cluster,*"), attrCluster);
            bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);
        }
    }

    @Override
    public List<ConsoleValueObject> getCollection() {
        // On failure the list is reset to null, so a list left half filled by the failed build is
        // never returned; the caller gets null and the next call retries.
        if (_clusterMntrFailOverTableRows == null) {
            try {
                _initializeFailoverData();
            } catch (Exception e) {
                LOG.warning("Exception occurred while initiating Task List from ClusterFailoverMntrTblModelBean.getCollection()-", e);
                _clusterMntrFailOverTableRows = null;
            }
        }
        return _clusterMntrFailOverTableRows;
    }
    
    /**
     * Rebuilds all table state from scratch. The bulk wrappers are set on the context before
     * _prefetch, because _prefetch reads its connections from the context; the later MBeanUtils
     * lookups are handed the same context.
     */
    public void _initializeFailoverData() throws Exception {
        WLSModelContext context = getWLSModelContext();

        Handle handle = getJMXHandle();

        // Wrap connections in BulkMBeanServerConnection to enable bulk MBean attribute get

        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());

        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        context.setDomainEditMBeanServerConnection(bulkEditConn);
        _prefetch();

        // These localized labels become each row's Type and therefore the entries of the type
        // filter set.
        String syncreplicationType = MessageUtils.getLocalizedMessage(COREBUNDLE,
                            "core.cluster.clustermonitorfailover.type.syncreplication");
        String manreplicationType = MessageUtils.getLocalizedMessage(COREBUNDLE,
                            "core.cluster.clustermonitorfailover.type.manreplication");
        String wanreplicationType = MessageUtils.getLocalizedMessage(COREBUNDLE,
                        "core.cluster.clustermonitorfailover.type.wanreplication");
        String manasyncreplicationType = MessageUtils.getLocalizedMessage(COREBUNDLE,
                        "core.cluster.clustermonitorfailover.type.manasyncreplication");
        String asyncreplicationType = MessageUtils.getLocalizedMessage(COREBUNDLE,
                        "core.cluster.clustermonitorfailover.type.asyncreplication");

            // Resolves the cluster configuration bean from this model's handle; the cast requires
            // the handle to name a cluster.
            ClusterMBean  clusterMBean = (ClusterMBean)MBeanUtils.getRuntimeMBean(context, (JMXHandle)handle);

        // Fresh collections replace those of any earlier build.
        _clusterMntrFailOverTableRows = new ArrayList<ConsoleValueObject>();
        _stateList = new LinkedHashSet<String>();
        _typeList = new LinkedHashSet<String>();
        // remoteClusterReachable becomes true if any MAN, WAN or MAN async runtime reports
        // reachable. remoteClusterReachableValid records that at least one such runtime was read
        // with the reachability column visible. When it is still false, the summary reachability
        // is left unset.
        boolean remoteClusterReachable = false;
        boolean remoteClusterReachableValid = false;
        // Totals span every row of every server; for example, a server whose cluster runtime has 3
        // primaries and whose MAN runtime has 2 adds 5.
        int totalPrimaryCount=0;
        int totalSecondaryCount=0;
        long totalNumberOfSessionsFlushedToTheDatabase=0;
        long totalNumberOfSessionsRetrievedFromTheDatabase=0;
        // A server without a runtime bean contributes no rows; a running one contributes up to
        // five, one for each runtime it reports.
        for (ServerMBean serverMBean : clusterMBean.getServers()) {
            ServerRuntimeMBean serverRuntime =MBeanUtils.getServerRuntimeMBean(context, serverMBean.getName());
            if (serverRuntime != null) {
                ClusterRuntimeMBean clusterRuntime = serverRuntime.getClusterRuntime();
                if (clusterRuntime != null) {
                	ClusterMonitorFailoverTableBean row = populateReplicationRuntime(context, syncreplicationType, serverMBean, serverRuntime, clusterRuntime);
                    // Primary and secondary totals are read directly from the runtime whether or
                    // not those columns are visible.
                    totalPrimaryCount+= clusterRuntime.getPrimaryCount();
                    totalSecondaryCount+= clusterRuntime.getSecondaryCount();
                    _clusterMntrFailOverTableRows.add(row);
                }
                // MAN replication rows also carry remote reachability and the remote cluster's
                // active servers.
                MANReplicationRuntimeMBean manReplicationRuntime = serverRuntime.getMANReplicationRuntime();
                if (manReplicationRuntime != null) {
                	ClusterMonitorFailoverTableBean row = populateReplicationRuntime(context, manreplicationType, serverMBean, serverRuntime, manReplicationRuntime);
                    totalPrimaryCount+= manReplicationRuntime.getPrimaryCount();
                    totalSecondaryCount+= manReplicationRuntime.getSecondaryCount();
                    if (isVisibleColumn("RemoteClusterReachableString")) {
                        boolean manRemoteClusterReachable = manReplicationRuntime.getRemoteClusterReachable();
                        if (manRemoteClusterReachable) {
                            remoteClusterReachable =true;
                        }
                        // As in the WAN and MAN async branches, this marks the result valid only when
                        // the reachability column is visible.
                        remoteClusterReachableValid= true;
                        // The cell shows "true" or "false"; the localized up/down text is used
                        // only in the summary.
                        row.setRemoteClusterReachableString(Boolean.toString(manRemoteClusterReachable));
                    }
                    if (isVisibleColumn("ActiveServersInRemoteClusterList")) {
                        row.setActiveServersInRemoteClusterList(MBeanUtils.getStringArrayString(manReplicationRuntime.getActiveServersInRemoteCluster()));
                    }
                    _clusterMntrFailOverTableRows.add(row);
                }
                // WAN replication rows add database flush and retrieval counts and remote
                // reachability.
                WANReplicationRuntimeMBean wanReplicationRuntime =  serverRuntime.getWANReplicationRuntime();
                if (wanReplicationRuntime != null) {
                	ClusterMonitorFailoverTableBean row = populateReplicationRuntime(context, wanreplicationType, serverMBean, serverRuntime, wanReplicationRuntime);
                    totalPrimaryCount+= wanReplicationRuntime.getPrimaryCount();
                    totalSecondaryCount+= wanReplicationRuntime.getSecondaryCount();

                    // The database totals grow only while their column is visible, so a hidden
                    // column leaves the total at 0 and the summary field unset.
                    if (isVisibleColumn("NumberOfSessionsFlushedToTheDatabaseString")) {
                        Long numberOfSessionsFlushedToTheDatabase = wanReplicationRuntime.getNumberOfSessionsFlushedToTheDatabase();
                        totalNumberOfSessionsFlushedToTheDatabase+=numberOfSessionsFlushedToTheDatabase;
                        row.setNumberOfSessionsFlushedToTheDatabaseString(Long.toString(numberOfSessionsFlushedToTheDatabase));
                    }
                    if (isVisibleColumn("NumberOfSessionsRetrievedFromTheDatabaseString")) {
                        Long numberOfSessionsRetrievedFromTheDatabase = wanReplicationRuntime.getNumberOfSessionsRetrievedFromTheDatabase();
                        totalNumberOfSessionsRetrievedFromTheDatabase+=numberOfSessionsRetrievedFromTheDatabase;
                        row.setNumberOfSessionsRetrievedFromTheDatabaseString(Long.toString(numberOfSessionsRetrievedFromTheDatabase));
                    }
                    if (isVisibleColumn("RemoteClusterReachableString")) {
                        boolean wanRemoteClusterReachable = wanReplicationRuntime.getRemoteClusterReachable();
                        if (wanRemoteClusterReachable) {
                            remoteClusterReachable =true;
                        }
                        remoteClusterReachableValid= true;
                        row.setRemoteClusterReachableString(Boolean.toString(wanRemoteClusterReachable));
                    }
                    _clusterMntrFailOverTableRows.add(row);
                }
                // MAN async rows are filled the same way as MAN rows.
                MANAsyncReplicationRuntimeMBean manAsyncReplicationRuntime = serverRuntime.getMANAsyncReplicationRuntime();
                if (manAsyncReplicationRuntime != null) {
                	ClusterMonitorFailoverTableBean row = populateReplicationRuntime(context, manasyncreplicationType, serverMBean, serverRuntime, manAsyncReplicationRuntime);
                    totalPrimaryCount+= manAsyncReplicationRuntime.getPrimaryCount();
                    totalSecondaryCount+= manAsyncReplicationRuntime.getSecondaryCount();
                    if (isVisibleColumn("RemoteClusterReachableString")) {
                        boolean manAsyncRemoteClusterReachable = manAsyncReplicationRuntime.getRemoteClusterReachable();
                        if (manAsyncRemoteClusterReachable) {
                            remoteClusterReachable =true;
                        }
                        remoteClusterReachableValid= true;
                        row.setRemoteClusterReachableString(Boolean.toString(manAsyncRemoteClusterReachable));
                    }
                    if (isVisibleColumn("ActiveServersInRemoteClusterList")) {
                        row.setActiveServersInRemoteClusterList(MBeanUtils.getStringArrayString(manAsyncReplicationRuntime.getActiveServersInRemoteCluster()));
                    }
                    _clusterMntrFailOverTableRows.add(row);
                }
                // Async rows add the flush backlog and the last flush time, with no reachability.
                AsyncReplicationRuntimeMBean asyncReplicationRuntimeMBean = serverRuntime.getAsyncReplicationRuntime();
                if (asyncReplicationRuntimeMBean != null) {
                	ClusterMonitorFailoverTableBean row = populateReplicationRuntime(context, asyncreplicationType, serverMBean, serverRuntime, asyncReplicationRuntimeMBean);
                    totalPrimaryCount+= asyncReplicationRuntimeMBean.getPrimaryCount();
                    totalSecondaryCount+= asyncReplicationRuntimeMBean.getSecondaryCount();
                    if (isVisibleColumn("SessionsWaitingForFlushCountString")) {
                        row.setSessionsWaitingForFlushCountString(Integer.toString(asyncReplicationRuntimeMBean.getSessionsWaitingForFlushCount()));
                    }
                    if (isVisibleColumn("LastSessionsFlushTimeString")) {
                        row.setLastSessionsFlushTimeString(MBeanUtils.getDateString(asyncReplicationRuntimeMBean.getLastSessionsFlushTime()));
                    }
                    _clusterMntrFailOverTableRows.add(row);
                }
            }
        }

        // Second pass over the finished rows: every element added above is a
        // ClusterMonitorFailoverTableBean, and the sets keep only the first occurrence of each
        // state and type.
        for (int i=0; i < _clusterMntrFailOverTableRows.size(); i++) {
            ClusterMonitorFailoverTableBean tableBean = (ClusterMonitorFailoverTableBean)_clusterMntrFailOverTableRows.get(i);
            _stateList.add(tableBean.getState());
            _typeList.add(tableBean.getType());
            // The target name is derived from the server name under the fixed weblogic_j2eeserver
            // target type.
            tableBean.setTargetName(MBeanUtils.getTargetName(tableBean.getName(),"weblogic_j2eeserver"));
            tableBean.setTargetType("weblogic_j2eeserver");
            // A secondary target is set only when the row names a secondary server, so rows with
            // null or empty details keep none.
            if (tableBean.getSecondaryServerDetails() != null && !tableBean.getSecondaryServerDetails().isEmpty())
            {
                tableBean.setSecondaryServerTargetName(MBeanUtils.getTargetName(tableBean.getSecondaryServerDetails(),"weblogic_j2eeserver"));
                tableBean.setSecondaryServerTargetType("weblogic_j2eeserver");
            }
        }
        // The summary is recreated on each build and carries the cluster's handle and name.
        _clusterMonitorFailoverBean = new ClusterMonitorFailoverBean();
        _clusterMonitorFailoverBean.setHandle(handle);
        _clusterMonitorFailoverBean.setName(clusterMBean.getName());
        // Example: MAN reports false and WAN reports true gives "up"; MAN alone reporting false
        // gives "down"; with the column hidden, or no MAN, WAN or MAN async runtime, nothing is
        // set.
        if (remoteClusterReachableValid) {

            if (remoteClusterReachable) {
                _clusterMonitorFailoverBean.setRemoteClusterReachable(MessageUtils.getLocalizedMessage(COREBUNDLE,
                                        "core.cluster.clustermonitorfailover.remoteclusterreachable.up"));
            } else {
                String remoteClusterReachableDown= MessageUtils.getLocalizedMessage(COREBUNDLE,
                                        "core.cluster.clustermonitorfailover.remoteclusterreachable.down");

                _clusterMonitorFailoverBean.setRemoteClusterReachable(remoteClusterReachableDown);
            }

        }

        // A zero total leaves the summary field unset rather than showing "0"; the int total
        // widens to long for Long.toString.
        if (totalPrimaryCount>0) {
            _clusterMonitorFailoverBean.setPrimaryCount(Long.toString(totalPrimaryCount));
        }
        if (totalSecondaryCount>0) {
            _clusterMonitorFailoverBean.setSecondaryCount(Long.toString(totalSecondaryCount));
        }

        // Only WAN rows feed this total, and only while its column is visible.
        if (totalNumberOfSessionsFlushedToTheDatabase>0) {

            _clusterMonitorFailoverBean.setNumberOfSessionsFlushedToTheDatabase(Long.toString(totalNumberOfSessionsFlushedToTheDatabase));
        }

        if (totalNumberOfSessionsRetrievedFromTheDatabase>0) {

            _clusterMonitorFailoverBean.setNumberOfSessionsRetrievedFromTheDatabase(Long.toString(totalNumberOfSessionsRetrievedFromTheDatabase));
        }

    }

    /**
     * Fills the columns that all replication runtime kinds share; the caller adds the fields
     * specific to each kind and adds the row to the list. The row's handle wraps the replication
     * runtime bean itself, not the server.
     */
    @SuppressWarnings("null")
	private ClusterMonitorFailoverTableBean populateReplicationRuntime(WLSModelContext context, String type, ServerMBean serverMBean,
                                                                                ServerRuntimeMBean serverRuntimeMBean,
                                                                                ReplicationRuntimeMBean replicationRuntimeMBean) {
        ClusterMonitorFailoverTableBean row = new ClusterMonitorFailoverTableBean();
        row.setHandle(new JMXHandle(replicationRuntimeMBean));
        row.setName(serverMBean.getName());
        row.setType(type);
        if (isVisibleColumn("MachineName")) {
        	// A server with no machine assigned shows an empty machine cell.
        	if (serverMBean.getMachine() != null) {
        		row.setMachineName(serverMBean.getMachine().getName());
        	} else {
        		row.setMachineName("");
        	}

        }
        if (isVisibleColumn("State")) {
            // A failed lifecycle lookup is logged and the row is still returned with its state
            // unset.
            try {
                ServerLifeCycleRuntimeMBean serverLifeCycleRuntime = MBeanUtils.getServerLifeCycleRuntimeMBean(context, serverMBean.getName());
                if (serverLifeCycleRuntime != null) {
                    row.setState(serverLifeCycleRuntime.getState());
                }
            } catch (Exception e) {
                LOG.warning("Exception occurred while initiating Task List from ClusterFailoverMntrTblModelBean.populateReplicationRuntime()-", e);
            }
        }
        if (replicationRuntimeMBean != null) {
            if (isVisibleColumn("PrimaryCount")) {
                row.setPrimaryCount(replicationRuntimeMBean.getPrimaryCount());
            }
            if (isVisibleColumn("SecondaryCount")) {
                row.setSecondaryCount(replicationRuntimeMBean.getSecondaryCount());
            }
            if (isVisibleColumn("SecondaryServerDetails")) {
                row.setSecondaryServerDetails(replicationRuntimeMBean.getSecondaryServerDetails());
            }
            if (isVisibleColumn("DetailedSecondariesDistributionList")) {
                // The distribution array is flattened to a single display string by MBeanUtils.
                row.setDetailedSecondariesDistributionList(MBeanUtils.getStringArrayString(replicationRuntimeMBean.getDetailedSecondariesDistribution()));
            }
        }
        return row;
    }
}
