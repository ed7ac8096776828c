/*
 * Builds the general table of a server monitor, one GeneralTableBean per entry of the server
 * runtime's service-version map, with the key as name and the value as value. initializeData, run
 * after construction, loads the rows at once; getCollection loads them only while the list is
 * still null. Loading places bulk runtime and edit connections on the shared model context,
 * resolves the server from the last "/" segment of _targetName through the admin server's domain
 * MBean, then reads that server's runtime MBean. InstanceNotFoundException is rethrown as
 * ManagementException, while failures reading the map are logged.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;
import javax.management.InstanceNotFoundException;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.GeneralTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * The Class ServerMonitorGeneralTableModelBean for creating the table Model
 * for the General Table of the server monitor.
 */
public class ServerMonitorGeneralTableModelBean extends BaseTableModelBean {

    /**
     * The Logger.
     */
    private static final Logger s_log = Logger.getLogger(ServerMonitorGeneralTableModelBean.class,
                                                         "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /**
     * The View Key Table Model.
     */
    public static final String VIEW_KEY_TABLE_MODEL =
        "view_key_ServerMonitorGeneralTableModelBean_table_model";


    /**
     * The Bean Name.
     */
    public static final String BEAN_NAME =
        "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonitorGeneralTableModelBean";

    /**
     * List for holding general data required.
     */
    private List<ConsoleValueObject> _generalList = null;


    /**
     * Initialize data.
     */
    @Override
    @PostConstruct
    public void initializeData() {
        try {
            super.initializeData();
            // Loads eagerly here; if loading throws, the warning is logged and the list may stay
            // null for getCollection to retry.
            _initializeGeneralData();
        } catch (Exception e) {
            if (s_log.isLoggable(Level.WARNING)) {
                s_log.warning(e.getMessage(), e);
            }
        }
    }

    /**
     * Get the rows of the general table, loading them if not yet loaded.
     * @return the general table rows
     * @throws Exception the exception
     */
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception {
        // The list stays null only when a load failed before it was created, such as a failed
        // server lookup, so each call retries until one succeeds.
        if (_generalList == null) {
            try {
                _initializeGeneralData();
            } catch (Exception e) {
                if (s_log.isLoggable(Level.WARNING)) {
                    s_log.warning("Exception occurred while initiating Thread Pool table.", e);
                }
            }
        }
        return _generalList;
    }

    /**
     * Initialize General Table Data.
     * @throws Exception the exception
     */
    public void _initializeGeneralData() throws Exception {

        try {
            BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
            BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
            // Get the model Context
            WLSModelContext modelContext = getWLSModelContext();
            modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
            modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
            Handle handle = null;
            ServerMBean serverMBean = null;
            String targetName = null;
            // Keeps only the last "/"-separated token, e.g. "domain/Server1" gives "Server1";
            // without tokens targetName stays null.
            StringTokenizer st = new StringTokenizer(_targetName, "/");
            while (st.hasMoreTokens()) {
                targetName = st.nextToken();
            }
            serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
            handle = new JMXHandle(serverMBean);
            Map servicesMap;
            GeneralTableBean bean;
            // Created only after the server lookup succeeded, so a lookup failure leaves the list
            // null.
            _generalList = new ArrayList<ConsoleValueObject>();
            ServerRuntimeMBean serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext, serverMBean.getName());
            // A null runtime MBean leaves an empty list, which getCollection returns without
            // reloading.
            if (serverRuntimeMBean != null) {
                try {
                    servicesMap = serverRuntimeMBean.getServerServiceVersions();

                    Iterator keys = servicesMap.keySet().iterator();

                    bean = null;
                    // Rows follow the key iteration order of the returned map; keys and values are
                    // cast to String, and a ClassCastException is caught below with the rows added
                    // so far kept.
                    while (keys.hasNext()) {
                        Object key = keys.next();
                        bean = new GeneralTableBean();
                        bean.setName((String) key);
                        bean.setValue((String) servicesMap.get(key));
                        _generalList.add(bean);
                    }
                } catch (Exception e) {
                    if (s_log.isLoggable(Level.WARNING)) {
                        s_log.warning(e.getMessage(), e);
                    }
                }
            }
        } catch (InstanceNotFoundException e) {
            throw new ManagementException(e);
        }

    }
}
