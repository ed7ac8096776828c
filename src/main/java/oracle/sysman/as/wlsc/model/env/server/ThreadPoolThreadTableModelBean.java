/*
 * Builds the table model that lists each execute thread of one server's thread pool.
 * initializeData loads it after construction, and getCollection loads it lazily while the list is
 * null. The loader puts bulk edit and runtime connections on the shared model context, prefetches
 * domain, server and pool attributes, and finds the server named by the last segment of the target
 * path. It then adds one ExecuteThreadTableBean for each ExecuteThread of that server's
 * ThreadPoolRuntime.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;
import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.ExecuteThreadTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ExecuteThread;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.ThreadPoolRuntimeMBean;

public class ThreadPoolThreadTableModelBean extends BaseTableModelBean {
    private static final Logger s_log = Logger.getLogger(ThreadPoolThreadTableModelBean.class,
                                                         "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    public static final String VIEW_KEY_TABLE_MODEL =
        "view_key_ThreadPoolThreadTableModelBean_table_model";
    public static final String BEAN_NAME =
        "viewScope." + "oracle_sysman_as_wlsc_model_env_server_ThreadPoolThreadTableModelBean";

    /**
     * Null until a load creates it; once non-null, even if empty, getCollection does not reload
     * it.
     */
    private List<ConsoleValueObject> _threadPoolThreadList = null;

    /**
     * Base setup must precede the load, which reads the inherited connections and target name;
     * failures are only logged, leaving getCollection to retry while the list is null.
     */
    @PostConstruct
    @Override
    public void initializeData() {

        try {

            super.initializeData();
            _initializeThreadPoolThreadData();
        } catch (final Exception e1) {
            if (s_log.isLoggable(Level.WARNING)) {
                s_log.warning(e1.getMessage(), e1);
            }
        }

    }

    /**
     * A failed lazy load is logged and returns null or an empty list, depending on whether it
     * failed before or after the list was created.
     */
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception {

        if (_threadPoolThreadList == null) {
            try {
                _initializeThreadPoolThreadData();
            } catch (final Exception e) {
                if (s_log.isLoggable(Level.WARNING)) {
                    s_log.warning("Exception occurred while initiating Thread Pool table.", e);
                }
            }

        }
        return _threadPoolThreadList;
    }



    /**
     * InstanceNotFoundException is rethrown as ManagementException; other exceptions outside the
     * inner try propagate as they are.
     */
    public void _initializeThreadPoolThreadData() throws Exception {

        try {

            BulkMBeanServerConnection bulkRuntimeConn;


                bulkRuntimeConn =
                        new BulkMBeanServerConnection(this.getMasConn());
            

            BulkMBeanServerConnection bulkEditConn =
                new BulkMBeanServerConnection(this.getEditMBeanConnection());

            // Installing the bulk connections first makes the later MBeanUtils lookups go through
            // them.
            WLSModelContext modelContext = this.getWLSModelContext();
            modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
            modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

            String attrDomain[] = { "AdminServerName" };
            bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,Name=*"), attrDomain);

            String attrServer[] = { "Name" };
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

            String attrEditServiceMbean[] = { "DomainConfiguration" };
            bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
                                  attrEditServiceMbean);

            String attrServerRuntime[] = { "Name", "ThreadPoolRuntime" };
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"),
                                     attrServerRuntime);



            // Only ExecuteThreads is prefetched for the pool, because each thread's values are
            // filled in later by MBeanUtils.fetchProperties.
            String attrThreadPoolRuntime[] = { "ExecuteThreads" };
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ThreadPoolRuntime,Name=*,Location=*,ServerRuntime=*"),
                                     attrThreadPoolRuntime);


            String attrRuntime[] = { "DomainConfiguration" };
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"),
                                     attrRuntime);

            Handle handle = null;
            ServerMBean serverMBean = null;
            String targetName = null;
            // the server name is the last segment of the target path
            final StringTokenizer st = new StringTokenizer(_targetName, "/");
            // A target of "/mydomain/server1" leaves "server1" here; a path without a slash yields
            // the whole string.
            while (st.hasMoreTokens()) {
                targetName = st.nextToken();
            }
            serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
            handle = new JMXHandle(serverMBean);

            // Created before the runtime lookup, so a server without a runtime MBean, pool or
            // threads still gives an empty list.
            _threadPoolThreadList = new ArrayList<ConsoleValueObject>();

            final ServerRuntimeMBean serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext, serverMBean.getName());
            if (serverRuntimeMBean != null) {
                final ThreadPoolRuntimeMBean threadPoolRuntime =
                    serverRuntimeMBean.getThreadPoolRuntime();

                // Failures reading the pool are logged, not thrown, so the table keeps whatever
                // rows were added before the failure.
                try {

                    if (threadPoolRuntime != null) {
                        final ExecuteThread[] executeThreads =
                            threadPoolRuntime.getExecuteThreads();

                        if (executeThreads != null) {
                            for (int i = 0; i < executeThreads.length; i++) {
                                // Each thread has its own try, so one failing thread is skipped
                                // and the rest are still listed; with 5 threads and the third
                                // failing, 4 rows result.
                                try {
                                    final ExecuteThread executeThread =
                                        executeThreads[i];

                                    final ExecuteThreadTableBean tableBean =
                                        new ExecuteThreadTableBean();
                                    // Every row gets a handle to the pool runtime, not to its own
                                    // thread, so all rows share the same target.
                                    tableBean.setHandle(new JMXHandle(threadPoolRuntime));
                                    // The row's values are filled from this ExecuteThread through
                                    // the model context.
                                    MBeanUtils.fetchProperties(modelContext, tableBean,
                                                               executeThread);
                                    _threadPoolThreadList.add(tableBean);
                                } catch (final Exception e2) {
                                    if (s_log.isLoggable(Level.WARNING)) {
                                        s_log.warning(e2.getMessage(), e2);
                                    }
                                }
                            }
                        }
                    }

                } catch (final Exception e1) {
                    if (s_log.isLoggable(Level.WARNING)) {
                        s_log.warning(e1.getMessage(), e1);
                    }
                }

            }
        } catch (InstanceNotFoundException e) {
            throw new ManagementException(e);
        }

    }

}
