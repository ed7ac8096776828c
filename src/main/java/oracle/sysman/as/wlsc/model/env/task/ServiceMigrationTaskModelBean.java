/*
 * Builds the summary for one service migration. The object behind the page's JMX handle is
 * resolved, and when it is a ServiceMigrationDataRuntimeMBean, its cluster, coordinator, source
 * and target, server, times, attempted destinations and status are copied into a
 * ServiceMigrationTaskSummaryBean. A BulkMBeanServerConnection is installed on the shared model
 * context first so _prefetch can batch the reads. The summary is filled eagerly in initializeData
 * and lazily by its getter. The static getDescription turns the server name into a localized
 * title, which supplies the summary's name.
 */
package oracle.sysman.as.wlsc.model.env.task;

import java.text.MessageFormat;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.task.ServiceMigrationTaskSummaryBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TaskActionUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.ServiceMigrationDataRuntimeMBean;
import weblogic.utils.StringUtils;

public class ServiceMigrationTaskModelBean extends BaseModelBean {

    private static final Logger LOG = Logger.getLogger(ServiceMigrationTaskModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg");

    /**
     * Bean name used to obtain instance
     */
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_task_ServiceMigrationTaskModelBean";

    /**
     * Replaced by a new empty bean at the start of each fetch, so after a fetch begins the getter
     * returns it without refetching, even when nothing could be copied into it.
     */
    private ServiceMigrationTaskSummaryBean _serviceMigrationTaskSummaryBean;

    public ServiceMigrationTaskSummaryBean getServiceMigrationTaskSummaryBean() throws Exception {
        if (_serviceMigrationTaskSummaryBean == null) {
            fetchTaskSummaryBean();
        }
        return _serviceMigrationTaskSummaryBean;
    }

    @Override
    @PostConstruct
    public void initializeData() {
        try {
            super.initializeData();
            fetchTaskSummaryBean();
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    private void _prefetch() throws Exception {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        getWLSModelContext().getDomainEditMBeanServerConnection();

        // Batching happens only through the bulk wrapper that fetchTaskSummaryBean installs just
        // before this call.
        if (conn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkRuntimeConn = (BulkMBeanServerConnection) conn;
            String AttrServiceMigrationDataRuntime[] = { "ServerName", "Status", "ClusterName", "CoordinatorName",
                    "MigrationStartTime", "MigrationEndTime", "ServerName", "MigratedFrom", "MigratedTo",
                    "DestinationsAttempted" };

            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServiceMigrationDataRuntime,*"),
                    AttrServiceMigrationDataRuntime);
        }
    }

    private void fetchTaskSummaryBean() throws Exception {

        _serviceMigrationTaskSummaryBean = new ServiceMigrationTaskSummaryBean();

        WLSModelContext context = getWLSModelContext();

        // save connections

        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());

        // Must precede _prefetch, whose batching depends on finding this bulk connection on the
        // context.
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        _prefetch();

        Handle handle = getJMXHandle();

        Object mBean = TaskActionUtils.getTaskObject(context, (JMXHandle) handle);

        // Any other object type, or null, leaves the summary with none of its fields set.
        if (mBean instanceof ServiceMigrationDataRuntimeMBean) {
            ServiceMigrationDataRuntimeMBean taskRuntimeMBean = (ServiceMigrationDataRuntimeMBean) mBean;

            handle = new JMXHandle(taskRuntimeMBean);

            _serviceMigrationTaskSummaryBean.setHandle(handle);

            // The name is the localized description built from the server name, not an MBean name
            // attribute.
            _serviceMigrationTaskSummaryBean.setName(getDescription(taskRuntimeMBean));

            _serviceMigrationTaskSummaryBean.setStatus(MBeanUtils.getServiceMigrationStatusString(taskRuntimeMBean));

            _serviceMigrationTaskSummaryBean.setMigrationStartTime(MBeanUtils.getDateString(taskRuntimeMBean
                    .getMigrationStartTime()));

            long endTime = taskRuntimeMBean.getMigrationEndTime();
            // An end time of 0 or less leaves the migration end time unset.
            if (endTime > 0) {
                _serviceMigrationTaskSummaryBean.setMigrationEndTime(MBeanUtils.getDateString(endTime));
            }

            _serviceMigrationTaskSummaryBean.setClusterName(taskRuntimeMBean.getClusterName());
            _serviceMigrationTaskSummaryBean.setCoordinatorName(taskRuntimeMBean.getCoordinatorName());
            _serviceMigrationTaskSummaryBean.setMigratedFrom(taskRuntimeMBean.getMigratedFrom());
            _serviceMigrationTaskSummaryBean.setMigratedTo(taskRuntimeMBean.getMigratedTo());
            _serviceMigrationTaskSummaryBean.setServerName(taskRuntimeMBean.getServerName());
            // MBeanUtils flattens the attempted-destinations array into one display string.
            _serviceMigrationTaskSummaryBean.setDestinationsAttemptedString(MBeanUtils
                    .getStringArrayString(taskRuntimeMBean.getDestinationsAttempted()));

            // Running is derived from the raw status code: only a status of 1 counts as running,
            // and every other value reports not running.
            _serviceMigrationTaskSummaryBean.setRunning(taskRuntimeMBean.getStatus() == 1);
        }

    }

    /**
     * Get description
     * 
     * @param runtimeMBean
     *            instance of runtime mbean
     * @return the description string
     */
    public static String getDescription(ServiceMigrationDataRuntimeMBean runtimeMBean) {

        String result = null;
        String serverName = runtimeMBean.getServerName();
        // An empty server name, as judged by isEmptyString, selects the fixed localized text for
        // no server.
        if (StringUtils.isEmptyString(serverName)) {
            result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                    "core.tasks.servicemigrationtasksummary.name.none");
        } else {
            // The server name is the only format argument, so it fills the {0} placeholder of the
            // localized pattern; for example, server ms1 replaces {0} with ms1.
            result = MessageFormat.format(
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                            "core.tasks.servicemigrationtasksummary.name.servername"), serverName);
        }
        return result;
    }

}
