/*
 * Builds the summary of one server life-cycle task for display. getTaskSummaryBean wraps the
 * runtime and edit connections in bulk connections and installs them on the shared
 * WLSModelContext. It then prefetches task attributes for all server life-cycle task runtime
 * MBeans, resolves the task named by the current handle and copies its fields into a fresh
 * TaskSummaryBean. Any exception is logged and swallowed, so callers always get the bean field
 * back, possibly empty.
 */
package oracle.sysman.as.wlsc.model.control.server;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.task.TaskSummaryBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.TaskActionUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.TaskRuntimeMBean;

public class ServerLifeCycleTaskSummaryModelBean extends BaseModelBean {

  private static final Logger s_log = 
      Logger.getLogger(ServerLifeCycleTaskSummaryModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerLifeCycleTaskSummaryModelBean_table_model";

  public static final String BEAN_NAME =
    "viewScope.oracle_sysman_as_wlsc_model_control_server_ServerLifeCycleTaskSummaryModelBean";

  /**
   * The data
   */
  private TaskSummaryBean _valueBean;


  public ServerLifeCycleTaskSummaryModelBean() {
    super();
  }

  /**
   * Get the TaskSummaryBean for the task referenced by the current handle.
   * @return TaskSummaryBean
   */
  public TaskSummaryBean getTaskSummaryBean() {
    final long start = System.currentTimeMillis();
    try {
      // New bulk wrappers are built on every call, so prefetched data never carries over from an
      // earlier call.
      BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
      BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

      // Set both bulk connections on the model context.
      WLSModelContext modelContext = getWLSModelContext();
      // The bulk connections go in before the task lookup, so TaskActionUtils.getTaskObject, which
      // receives this context, sees them; each setter also clears caches for the connection it
      // replaces.
      modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
      modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

      final String[] attrServerRuntime =
          new String[] { "BeginTime", 
                         "Description", 
                         "EndTime", 
                         "Error", 
                         "Name", 
                         "Running", 
                         "Status" };

      // Prime the cache with the data we will query anyways
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerLifeCycleTaskRuntime,*"),
                               attrServerRuntime);

      // A new bean is made on every call. A failure after this point returns a partly or wholly
      // empty bean. A failure before it returns whatever the previous call left, which is null on
      // the first call.
      this._valueBean = new TaskSummaryBean ();
      Handle handle = this.getJMXHandle();
      
      // A missing handle throws, but the catch below turns it into a logged warning and the empty
      // bean is returned.
      if ( handle == null) {
        throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));              
      }

      Object mBean = TaskActionUtils.getTaskObject(modelContext, (JMXHandle) handle);
      
      // Any other result, including null, leaves every field of the new bean unset.
      if (mBean instanceof TaskRuntimeMBean ) {
        TaskRuntimeMBean taskRuntimeMBean = (TaskRuntimeMBean)mBean;
        this._valueBean.setHandle(new JMXHandle(taskRuntimeMBean));      
        this._valueBean.setName(taskRuntimeMBean.getName());
        this._valueBean.setDescription(taskRuntimeMBean.getDescription());
        this._valueBean.setStatus(taskRuntimeMBean.getStatus());
        this._valueBean.setBeginTime(MBeanUtils.getDateString(taskRuntimeMBean.getBeginTime()));
        // An end time of 0 or below leaves EndTime unset instead of being formatted as a date.
        long time = taskRuntimeMBean.getEndTime();
        if (time > 0)
          this._valueBean.setEndTime(MBeanUtils.getDateString(time));
        this._valueBean.setExceptionMessage(TaskActionUtils.getExceptionMessage(taskRuntimeMBean));
        this._valueBean.setRunning(taskRuntimeMBean.isRunning());      
      }
      // The duration is logged only on success; after an exception only the warning appears.
      final long end = System.currentTimeMillis();
      s_log.fine("Fetching the ServerLifeCycle Task table took: "  + (end - start)) ;
    } catch (Exception ex) {
      s_log.warning("Exception occured in ServerLifeCycleTaskSummaryModelBean. ", ex);
    }
    return _valueBean;
  }



}
