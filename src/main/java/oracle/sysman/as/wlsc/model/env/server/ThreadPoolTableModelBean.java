/*
 * Builds the single-row table model that shows thread pool statistics for one managed server.
 * initializeData loads the row right after construction, and getCollection loads it later if the
 * list is still null. Loading puts bulk edit and runtime connections on the shared model context
 * and prefetches domain, server and thread pool attributes through them. It then finds the server
 * named by the last segment of the target path and copies its ThreadPoolRuntime values into a
 * ThreadPoolTableBean.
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
import oracle.sysman.as.wlsc.model.cvo.env.server.ThreadPoolTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.HealthUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.ThreadPoolRuntimeMBean;

/**
 * A call adds at most one row, because only the server's single ThreadPoolRuntime is read.
 */
public class ThreadPoolTableModelBean extends BaseTableModelBean {
    private static final Logger s_log = Logger.getLogger(ThreadPoolTableModelBean.class,
                                                         "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    public static final String VIEW_KEY_TABLE_MODEL =
        "view_key_ThreadPoolTableModelBean_table_model";
    public static final String BEAN_NAME =
        "viewScope." + "oracle_sysman_as_wlsc_model_env_server_ThreadPoolTableModelBean";

    /**
     * Stays null until a load gets as far as creating the list; from then on it is non-null, even
     * if empty, and getCollection no longer reloads it.
     */
    private List<ConsoleValueObject> _threadPoolList = null;

    /**
     * Base setup runs first, before the load reads the inherited connections and target name. A
     * failure in either step is only logged so construction still completes, and getCollection can
     * retry if the list is still null.
     */
    @PostConstruct
    @Override
    public void initializeData() {

        try {

            super.initializeData();
            _initializeThreadPoolData();
        } catch (final Exception e1) {
            if (s_log.isLoggable(Level.WARNING)) {
                s_log.warning(e1.getMessage(), e1);
            }
        }

    }

    /**
     * Loads on first demand. If the load fails it is logged, and the caller gets null when the
     * failure came before the list was created or an empty list when it came after.
     */
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception {

        if (_threadPoolList == null) {
            try {
                _initializeThreadPoolData();
            } catch (final Exception e) {
                if (s_log.isLoggable(Level.WARNING)) {
                    s_log.warning("Exception occurred while initiating Thread Pool table.", e);
                }
            }

        }
        return _threadPoolList;
    }

    /**
     * Only InstanceNotFoundException is converted, to ManagementException; other exceptions
     * outside the inner try pass through unchanged.
     */
    public void _initializeThreadPoolData() throws Exception {

        try {

            BulkMBeanServerConnection bulkRuntimeConn;


                bulkRuntimeConn =
                        new BulkMBeanServerConnection(this.getMasConn());
           
            BulkMBeanServerConnection bulkEditConn =
                new BulkMBeanServerConnection(this.getEditMBeanConnection());

            // The bulk connections go on the model context before any lookup, so the MBeanUtils
            // calls below read through them and can use what was prefetched.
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



            // These names match the getters read when the row is built, so each value can come
            // from this prefetch.
            String attrThreadPoolRuntime[] =
            { "CompletedRequestCount", "ExecuteThreadIdleCount", "ExecuteThreadTotalCount",
              "HealthState", "HoggingThreadCount", "MinThreadsConstraintsCompleted",
              "MinThreadsConstraintsPending", "Name", "PendingUserRequestCount", "QueueLength",
              "SharedCapacityForWorkManagers", "StandbyThreadCount", "Suspended", "Throughput" };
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
            // For a target such as "/mydomain/server1" the loop ends holding "server1"; a path
            // with no slash yields the whole string.
            while (st.hasMoreTokens()) {
                targetName = st.nextToken();
            }

            // The server configuration comes from the admin server's domain MBean, and its name
            // then selects the runtime MBean.
            serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
            handle = new JMXHandle(serverMBean);

            // Created before the runtime lookup, so a server without a runtime MBean or thread
            // pool still yields an empty, non-null list.
            _threadPoolList = new ArrayList<ConsoleValueObject>();

            final ServerRuntimeMBean serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext, serverMBean.getName());
            if (serverRuntimeMBean != null) {
                final ThreadPoolRuntimeMBean threadPoolRuntime =
                    serverRuntimeMBean.getThreadPoolRuntime();

                // Errors while reading pool attributes are logged here instead of propagating, so
                // the table shows no row rather than failing.
                try {

                    if (threadPoolRuntime != null) {
                        final ThreadPoolTableBean tableBean = new ThreadPoolTableBean();
                        tableBean.setHandle(new JMXHandle(threadPoolRuntime));
                        tableBean.setName(threadPoolRuntime.getName());
                        // Active threads are the total minus standby, for example 12 total and 4
                        // standby gives 8 active.
                        tableBean.setActiveExecuteThreads(threadPoolRuntime.getExecuteThreadTotalCount() -
                                                          threadPoolRuntime.getStandbyThreadCount());
                        tableBean.setExecuteThreadTotalCount(threadPoolRuntime.getExecuteThreadTotalCount());
                        tableBean.setExecuteThreadIdleCount(threadPoolRuntime.getExecuteThreadIdleCount());

                        tableBean.setQueueLength(threadPoolRuntime.getQueueLength());
                        tableBean.setPendingUserRequestCount(threadPoolRuntime.getPendingUserRequestCount());
                        tableBean.setSharedCapacityForWorkManagers(threadPoolRuntime.getSharedCapacityForWorkManagers());
                        tableBean.setCompletedRequestCount(threadPoolRuntime.getCompletedRequestCount());
                        tableBean.setHoggingThreadCount(threadPoolRuntime.getHoggingThreadCount());
                        tableBean.setStandbyThreadCount(threadPoolRuntime.getStandbyThreadCount());
                        tableBean.setThroughput(threadPoolRuntime.getThroughput());
                        tableBean.setMinThreadsConstraintsPending(threadPoolRuntime.getMinThreadsConstraintsPending());
                        tableBean.setMinThreadsConstraintsCompleted(threadPoolRuntime.getMinThreadsConstraintsCompleted());

                        tableBean.setSuspended(threadPoolRuntime.isSuspended());
                        tableBean.setHealthState(HealthUtils.mapHealthStateToString(threadPoolRuntime.getHealthState()));

                        // Added only after every setter has succeeded; a failure partway through
                        // leaves the list empty.
                        _threadPoolList.add(tableBean);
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
