/*
 * Builds the summary shown for one task. The task MBean is resolved from the page's JMX handle,
 * and its name, description, status, times, error message and running flag are copied into a
 * TaskSummaryBean. A BulkMBeanServerConnection is installed on the shared model context first so
 * _prefetch can batch those attribute reads. The summary is filled eagerly in initializeData and
 * lazily by its getter, and the log table for the same task is obtained by bean name through
 * getModel.
 */
package oracle.sysman.as.wlsc.model.env.task;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.task.TaskSummaryBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.TaskActionUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.TaskRuntimeMBean;

public class ServerLifeCycleTaskModelBean extends BaseModelBean {
    private static final Logger LOG = Logger.getLogger(ServerLifeCycleTaskModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg");

    /**
     * Bean name used to obtain instance
     */
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_task_ServerLifeCycleTaskModelBean";

    /**
     * Replaced by a new empty bean on every fetch, so once a fetch has started the getter no
     * longer refetches, even if the task could not be resolved.
     */
    private TaskSummaryBean _taskSummaryBean;
    private ServerLifeCycleTaskLogTblModelBean _logsTableModelBean;

    public TaskSummaryBean getTaskSummaryBean() throws Exception {
        if (_taskSummaryBean == null) {
            fetchTaskSummaryBean();
        }
        return _taskSummaryBean;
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

    /**
     * @return the _logsTableModelBean
     */
    public ServerLifeCycleTaskLogTblModelBean getLogsTableModelBean() {
        if (_logsTableModelBean == null) {
            // Looked up by bean name through getModel once and then cached.
            _logsTableModelBean = (ServerLifeCycleTaskLogTblModelBean) getModel(ServerLifeCycleTaskLogTblModelBean.BEAN_NAME);
        }
        return _logsTableModelBean;
    }

    private void _prefetch() throws Exception {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        getWLSModelContext().getDomainEditMBeanServerConnection();

        // Only a bulk connection can batch; fetchTaskSummaryBean installs one right before this
        // call.
        if (conn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkRuntimeConn = (BulkMBeanServerConnection) conn;

            String AttrServerLifeCycleTaskRuntime[] = { "Description", "Status", "Name", "BeginTime", "EndTime",
                    "Error", "Running", "ServerName" };

            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerLifeCycleTaskRuntime,*"),
                    AttrServerLifeCycleTaskRuntime);

        }
    }

    private void fetchTaskSummaryBean() throws Exception {

        _taskSummaryBean = new TaskSummaryBean();

        WLSModelContext context = getWLSModelContext();

        // save connections
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        // Must come before _prefetch, whose batching depends on finding this bulk connection on
        // the context.
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        _prefetch();

        Handle handle = getJMXHandle();

        Object mBean = TaskActionUtils.getTaskObject(context, (JMXHandle) handle);

        // A task object of any other type, or null, leaves the summary with nothing set.
        if (mBean instanceof TaskRuntimeMBean) {
            TaskRuntimeMBean taskRuntimeMBean = (TaskRuntimeMBean) mBean;

            // The summary's handle is built from the resolved MBean rather than reusing the page
            // handle.
            handle = new JMXHandle(taskRuntimeMBean);

            _taskSummaryBean.setHandle(handle);

            _taskSummaryBean.setName(taskRuntimeMBean.getName());
            _taskSummaryBean.setDescription(taskRuntimeMBean.getDescription());
            _taskSummaryBean.setStatus(taskRuntimeMBean.getStatus());

            _taskSummaryBean.setBeginTime(MBeanUtils.getDateString(taskRuntimeMBean.getBeginTime()));

            long endTime = taskRuntimeMBean.getEndTime();
            // An end time of 0 or less leaves the end time unset instead of formatting it as a
            // date.
            if (endTime > 0) {
                _taskSummaryBean.setEndTime(MBeanUtils.getDateString(endTime));
            }

            _taskSummaryBean.setExceptionMessage(TaskActionUtils.getExceptionMessage(taskRuntimeMBean));
            _taskSummaryBean.setRunning(taskRuntimeMBean.isRunning());
        }
    }

}
