/*
 * Builds a TaskSummaryBean for one generic runtime task. It wraps getMasConn() in a
 * BulkMBeanServerConnection, sets it as the context's domain runtime connection, prefetches
 * attributes of every TaskRuntime MBean, then resolves the task from the bean's JMX handle and
 * copies its name, description, status, times, error text and running flag into the summary.
 * initializeData fetches once after construction and logs failures; getTaskSummaryBean fetches
 * only while the field is null.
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

public class DefaultTaskModelBean extends BaseModelBean
{

  private static final Logger LOG       = Logger.getLogger(DefaultTaskModelBean.class,"oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg"); //$NON-NLS-1$

  public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_task_DefaultTaskModelBean";                 //$NON-NLS-1$

  /**
   * Holds the summary; fetchTaskSummaryBean assigns it before filling it in.
   */
  private TaskSummaryBean     _taskSummaryBean;

  
  public DefaultTaskModelBean()
  {
  }

  /**
   * A fetch runs here only while the field is null, and any exception from it reaches the caller.
   */
  public TaskSummaryBean getTaskSummaryBean() throws Exception
  {
    if (_taskSummaryBean == null)
      fetchTaskSummaryBean();

    return _taskSummaryBean;
  }

  @Override
  @PostConstruct
  public void initializeData()
  {
    // Failures are logged at SEVERE and swallowed so the bean is still created.
    try
    {
      super.initializeData();
      fetchTaskSummaryBean();
    }
    catch (Exception e)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }
  }
  
  private void _prefetch()throws Exception
  {
    // Only the runtime connection decides whether anything is prefetched; fetchTaskSummaryBean
    // sets the bulk wrapper there first.
    MBeanServerConnection conn =  getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    getWLSModelContext().getDomainEditMBeanServerConnection(); 
    if(conn instanceof  BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkRuntimeConn =(BulkMBeanServerConnection) conn;
      // The TaskRuntime attributes that the summary reads below.
      String[] attrTaskRuntime = new String[] {
        "Description", //$NON-NLS-1$
        "Status", //$NON-NLS-1$
        "Name", //$NON-NLS-1$
        "BeginTime", //$NON-NLS-1$
        "EndTime", //$NON-NLS-1$
        "Error", //$NON-NLS-1$
        "Running" //$NON-NLS-1$
      };
      // One wildcard query prefetches these attributes for every TaskRuntime MBean.
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=TaskRuntime,*"), attrTaskRuntime); //$NON-NLS-1$ 
    }
    
  }
  
  private void fetchTaskSummaryBean() throws Exception
  {
    // The field is replaced before any MBean is read, so a failure part way through leaves a
    // partly filled, non-null summary, and the getter will not fetch again.
    _taskSummaryBean = new TaskSummaryBean();
    WLSModelContext context = getWLSModelContext();
    
    // This must come before _prefetch, which only prefetches when the context's runtime connection
    // is a bulk one.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    
    _prefetch();
    Handle handle = getJMXHandle();
   
    // The cast assumes the handle resolves to a TaskRuntimeMBean; any other type throws
    // ClassCastException.
    Object mBean = TaskActionUtils.getTaskObject(context, (JMXHandle) handle);
    TaskRuntimeMBean taskRuntimeMBean= (TaskRuntimeMBean) mBean;


    // The summary's handle comes from the MBean's object name, not from the handle used to look it
    // up.
    handle = new JMXHandle(MBeanUtils.getObjectName(context, taskRuntimeMBean));
    _taskSummaryBean.setHandle(handle);
    _taskSummaryBean.setName(taskRuntimeMBean.getName());
    _taskSummaryBean.setDescription(taskRuntimeMBean.getDescription());
    _taskSummaryBean.setStatus(taskRuntimeMBean.getStatus());
    _taskSummaryBean.setBeginTime(MBeanUtils.getDateString(taskRuntimeMBean.getBeginTime()));
    // An end time of 0 or below means the task has not ended, so the end time is left unset.
    long endTime = taskRuntimeMBean.getEndTime();
    if (endTime > 0)
    {
      _taskSummaryBean.setEndTime(MBeanUtils.getDateString(endTime));
    }
    // TaskActionUtils turns the task's error into display text.
    _taskSummaryBean.setExceptionMessage(TaskActionUtils.getExceptionMessage(taskRuntimeMBean));
    _taskSummaryBean.setRunning(taskRuntimeMBean.isRunning());
  }

}
