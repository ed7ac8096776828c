/*
 * Builds the rows of a server-monitoring table of persistent-store connections, one
 * PersistentStoreConnectionTableBean per connection MBean with its handle, name and create, read,
 * update, delete and object counts. getCollection loads lazily into a cached list, and
 * initializeData clears that list so the next read fetches again. Loading takes one of two paths
 * chosen by regionInfoBean. For "SERVER-ENVIRONMENT" it reads the connections of the named
 * server's default file store and fills only visible columns. Otherwise it reads the connections
 * of every persistent store runtime found for the current JMX handle and fills all counts. The
 * render getters use regionInfoBean and the handle's object type to decide which parts of the view
 * are shown.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.PersistentStoreConnectionTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerMonitorDSConnectionsTableModelBean extends BaseRegionModelBean {

    private static final Logger s_log = Logger.getLogger(ServerMonitorDSConnectionsTableModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerMonitorDSConnectionsTableModelBean_table_model";

    public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_env_server_ServerMonitorDSConnectionsTableModelBean";

    private String m_refreshTime;

    /**
     * Compared case-insensitively against "SERVER-ENVIRONMENT" to pick the loading path and
     * against "PS-ENVIRONMENT" for the text render flags; a null value takes the non-server
     * loading path.
     */
    protected String regionInfoBean;

    /**
     * Null means not loaded yet; getCollection fills it through _initializeDSConnData and
     * initializeData resets it.
     */
    private List<ConsoleValueObject> _dSConnectionsList = null;

    @Override
    public void initializeData() {
        try {
            super.initializeData();
            // Only clears the cache; no MBean is read here, so the fetch happens on the next
            // getCollection call.
            _dSConnectionsList = null;
        } catch (Exception e) {
            if (s_log.isLoggable(Level.WARNING)) {
                s_log.warning(e.getMessage(), e);
            }
        }
    }

    @Override
    public List<ConsoleValueObject> getCollection() throws Exception {
        // After one load attempt the list is non-null even if fetching failed, because
        // _initializeDSConnData creates it first; the rows gathered so far, possibly none, are
        // returned and no retry happens until initializeData clears it.
        if (_dSConnectionsList == null) {
            try {
                _initializeDSConnData();
            } catch (Exception e) {
                s_log.warning("Exception occurred while initiating DS Connections table.", e);
            }

        }
        return _dSConnectionsList;
    }

    @Override
    public void setRefreshTime(String m_refreshTime) {
        this.m_refreshTime = m_refreshTime;
    }

    @Override
    public String getRefreshTime() {
        return m_refreshTime;
    }

    public void _initializeDSConnData() throws Exception {
        // Assigned before any remote call so that partial results survive a failure and
        // getCollection never sees null after this method runs.
        _dSConnectionsList = new ArrayList<>();
        long start = System.currentTimeMillis();
        if (regionInfoBean != null && regionInfoBean.equalsIgnoreCase("SERVER-ENVIRONMENT")) {
            try {
                // The bulk connections are placed on the shared model context before the prefetch
                // calls, so the JMXMBeanUtils lookups below go through these same connection
                // objects.
                BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
                BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
                WLSModelContext modelContext = getWLSModelContext();
                modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
                modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
                String[] attrDomain = {"AdminServerName"};
                bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,Name=*"), attrDomain);
                String[] attrEditServiceMbean = {"DomainConfiguration"};
                bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
                        attrEditServiceMbean);
                String[] attrDefaultFileStore = { "Name"};
                bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=DefaultFileStore,Name=*,Server=*,Location=*"), attrDefaultFileStore);
                String[] attrServer = { "Name", "DefaultFileStore"};
                bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);
                String[] attrPersistentStoreConnectionRuntime = {"CreateCount", "DeleteCount", "Name", "ObjectCount", "ReadCount", "UpdateCount"};              
                // Narrowed to the visible columns so the requested attributes match the
                // isVisibleColumn checks used when the rows are filled.
                attrPersistentStoreConnectionRuntime = getVisibleAttributesArray(attrPersistentStoreConnectionRuntime);
                bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=PersistentStoreConnectionRuntime,Name=*,Location=*,ServerRuntime=*,PersistentStoreRuntime=*"),
                        attrPersistentStoreConnectionRuntime);
                String[] attrServerRuntime = { "Name"};
                bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"), attrServerRuntime);
                String[] attrPersistentStoreRuntime = { "Connections"};
                bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=PersistentStoreRuntime,Name=*,Location=*,ServerRuntime=*"), attrPersistentStoreRuntime);
                String[] attrRuntime = { "DomainConfiguration"};
                bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"), attrRuntime);
                Handle handle = null;
                WLSMBeanWrapper serverMBean = null;
                String targetName = null;
                // Keeps only the last "/"-separated token, e.g. "domain/Server1" gives "Server1";
                // an empty or all-slash _targetName leaves targetName null.
                StringTokenizer st = new StringTokenizer(_targetName, "/");
                while (st.hasMoreTokens()) {
                    targetName = st.nextToken();
                }
                // The server configuration is looked up by name on the domain MBean obtained from
                // the admin server, and its object name becomes the handle.
                serverMBean = JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext).invokeOperationMBean("lookupServer",
                        targetName);
                handle = new JMXHandle(serverMBean.getObjectName());
                WLSMBeanWrapper serverRuntimeMBean = JMXMBeanUtils.getServerRuntimeMBean(modelContext, serverMBean.getName());
                if (serverRuntimeMBean != null) {
                    // The store runtime name is "_WLS_" followed by the default file store's name,
                    // e.g. a store named "FS1" is looked up as "_WLS_FS1".
                    WLSMBeanWrapper storeRuntime = serverRuntimeMBean.invokeOperationMBean(
                            "lookupPersistentStoreRuntime",
                            (new StringBuilder()).append("_WLS_").append(serverMBean.getAttributeMBean("DefaultFileStore").getName()).toString());
                    if (storeRuntime != null) {
                        try {
                            WLSMBeanWrapper connections[] = storeRuntime.getAttributeMBeanArray("Connections");
                            if (connections != null) {
                                // Each connection has its own try, so a failure while reading one
                                // connection drops only that row and the loop continues.
                                for (int i = 0; i < connections.length; i++) {
                                    WLSMBeanWrapper connection = connections[i];
                                    try {
                                        PersistentStoreConnectionTableBean tableBean = new PersistentStoreConnectionTableBean();
                                        tableBean.setHandle(new JMXHandle(connection.getObjectName()));
                                        tableBean.setName(connection.getName());
                                        // Counts of hidden columns are not read and keep the table
                                        // bean's default value.
                                        if (isVisibleColumn("CreateCount"))
                                            tableBean.setCreateCount(connection.getAttributeLong("CreateCount"));
                                        if (isVisibleColumn("ReadCount"))
                                            tableBean.setReadCount(connection.getAttributeLong("ReadCount"));
                                        if (isVisibleColumn("UpdateCount"))
                                            tableBean.setUpdateCount(connection.getAttributeLong("UpdateCount"));
                                        if (isVisibleColumn("DeleteCount"))
                                            tableBean.setDeleteCount(connection.getAttributeLong("DeleteCount"));
                                        if (isVisibleColumn("ObjectCount"))
                                            tableBean.setObjectCount(connection.getAttributeLong("ObjectCount"));
                                        _dSConnectionsList.add(tableBean);
                                    } catch (Exception ex) {
                                        if (s_log.isLoggable(Level.WARNING)) {
                                            s_log.warning(ex.getMessage(), new Object[0]);
                                        }
                                    }
                                }

                            }
                        } catch (Exception ex) {
                            if (s_log.isLoggable(Level.WARNING)) {
                                s_log.warning(ex.getMessage(), new Object[0]);
                            }
                        }
                    }
                }
                // Elapsed time is measured from start, which is taken before any prefetch, so it
                // covers the whole server-path fetch.
                s_log.fine((new StringBuilder()).append("Fetching the Environment Monitoring for Server DS Connection table took: ").append(System.currentTimeMillis()-start).toString());
            } catch (Exception ex) {
                if (s_log.isLoggable(Level.WARNING)) {
                    s_log.warning(ex.getMessage(), new Object[0]);
                }
            }

        } else {
            // Obtained outside the try, so a failure here is thrown to the caller; getCollection
            // catches and logs it.
            Handle handle = getJMXHandle();
            try {
                BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
                BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
                WLSModelContext modelContext = getWLSModelContext();
                modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
                modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
                String[] attrDomain = {"AdminServerName"};
                bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);
                String[] attrEditServiceMbean = {"DomainConfiguration"};
                bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
                        attrEditServiceMbean);
                String[] attrServer = {"Name"};
                bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);
                String[] attrFileStore = { "Name", "Targets"};
                // A broad pattern matching every type with a Name key, used to prefetch Name and
                // Targets in one request.
                bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=*,Name=*"), attrFileStore);
                String[] attrServerRuntime = { "Name"};
                bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"), attrServerRuntime);
                String[] attrPersistentStoreRuntime = { "Connections"};
                bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=PersistentStoreRuntime,*"), attrPersistentStoreRuntime);
                // The cast requires the current handle to be a JMXHandle; every store runtime
                // returned for it contributes rows.
                Collection<WLSMBeanWrapper> storeRuntimes = JMXMBeanUtils.getPersistentStoreRuntimeMBeans(modelContext, (JMXHandle) handle);
                for (WLSMBeanWrapper storeRuntime : storeRuntimes) {
                        // Not guarded per store, so an exception reading one store's Connections
                        // ends the whole loop through the outer catch, keeping rows already added.
                        WLSMBeanWrapper connections[] = storeRuntime.getAttributeMBeanArray("Connections");
                        if (connections != null)
                            for (int i = 0; i < connections.length; i++) {
                                WLSMBeanWrapper connection = connections[i];
                                try {
                                    PersistentStoreConnectionTableBean tableBean = new PersistentStoreConnectionTableBean();
                                    tableBean.setHandle(new JMXHandle(connection.getObjectName()));
                                    tableBean.setName(connection.getName());
                                    // All five counts are read regardless of column visibility,
                                    // unlike the server path.
                                    tableBean.setCreateCount(connection.getAttributeLong("CreateCount"));
                                    tableBean.setReadCount(connection.getAttributeLong("ReadCount"));
                                    tableBean.setUpdateCount(connection.getAttributeLong("UpdateCount"));
                                    tableBean.setDeleteCount(connection.getAttributeLong("DeleteCount"));
                                    tableBean.setObjectCount(connection.getAttributeLong("ObjectCount"));
                                    _dSConnectionsList.add(tableBean);
                                } catch (Exception ex) {
                                    if (s_log.isLoggable(Level.WARNING)) {
                                        s_log.warning(ex.getMessage(), new Object[0]);
                                    }
                                }
                            }

                }
            } catch (Exception me) {
                s_log.warning(me.getMessage(), new Object[0]);
            }
        }
    }

    /**
     * @param regionInfoBean the regionInfoBean to set
     */
    public void setRegionInfoBean(String regionInfoBean) {
        this.regionInfoBean = regionInfoBean;
    }

    /**
     * @return the regionInfoBean
     */
    public String getRegionInfoBean() {
        return regionInfoBean;
    }

    /**
     * Requires regionInfoBean to be set; a null value throws NullPointerException instead of
     * returning false.
     */
    public boolean getServerRender() {
        boolean returnVal = false;
        if (getRegionInfoBean().equalsIgnoreCase("SERVER-ENVIRONMENT")) {
            returnVal = true;
        }
        return returnVal;
    }

    public boolean getJdbcTextRender() {
        boolean returnVal = false;
        JMXHandle h = (JMXHandle) getJMXHandle();
        // True only in the "PS-ENVIRONMENT" region when the handle's object type is "JDBCStore";
        // the handle must be a JMXHandle for the cast to succeed.
        if (getRegionInfoBean().equalsIgnoreCase("PS-ENVIRONMENT") && h.getObjectType().equalsIgnoreCase("JDBCStore")) {
            returnVal = true;
        }
        return returnVal;
    }

    public boolean getFileTextRender() {
        boolean returnVal = false;
        JMXHandle h = (JMXHandle) getJMXHandle();
        // Same test as getJdbcTextRender but for object type "FileStore", so for a given handle at
        // most one of the two flags is true.
        if (getRegionInfoBean().equalsIgnoreCase("PS-ENVIRONMENT") && h.getObjectType().equalsIgnoreCase("FileStore")) {
            returnVal = true;
        }
        return returnVal;
    }

}
