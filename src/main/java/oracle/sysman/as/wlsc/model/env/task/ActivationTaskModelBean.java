/*
 * Builds a TaskSummaryBean for one activation task read through the domain edit MBean connection.
 * initializeData runs after construction: it does the base setup and then fetchTaskSummaryBean,
 * and it logs any failure instead of throwing, so the bean is still created and the summary stays
 * null. getTaskSummaryBean then tries the fetch again on first access. Within a fetch, a bulk
 * wrapper is put on the shared WLSModelContext before _prefetch runs, because _prefetch only does
 * its work when the context hands back a bulk edit connection.
 */
package oracle.sysman.as.wlsc.model.env.task;

import java.text.MessageFormat;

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
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TaskActionUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.mbeanservers.edit.ActivationTaskMBean;
import weblogic.utils.StringUtils;

/**
 * Instance bean specific for JMX Tasks.
 */
public class ActivationTaskModelBean extends BaseModelBean
{

  /**
   * Used only to report failures caught in initializeData.
   */
  private static final Logger LOG                 = Logger.getLogger(ActivationTaskModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg"); //$NON-NLS-1$

  public static final String  BEAN_NAME           = "viewScope.oracle_sysman_as_wlsc_model_env_task_ActivationTaskModelBean";                        //$NON-NLS-1$

  /**
   * Stays null until a fetch finishes, so null means the summary has not been built yet.
   */
  private TaskSummaryBean     taskSummaryBean;

  
  public ActivationTaskModelBean()
  {
  }

  /**
   * A failed fetch here propagates to the caller and leaves the field null, so the next call tries
   * again.
   */
  public TaskSummaryBean getTaskSummaryBean() throws Exception
  {
    if (taskSummaryBean == null)
      fetchTaskSummaryBean();

    return taskSummaryBean;
  }

  @Override
  @PostConstruct
  public void initializeData()
  {
    // The exception is logged rather than rethrown, so a failed fetch does not stop the bean from
    // being created; getTaskSummaryBean tries again later.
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
    MBeanServerConnection conn =  getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    // The first assignment is replaced at once, so only the edit connection is checked;
    // fetchTaskSummaryBean puts the bulk wrapper there before calling this.
    conn = getWLSModelContext().getDomainEditMBeanServerConnection();
    // With any other kind of connection, nothing is prefetched.
    if(conn instanceof  BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkEditConn =(BulkMBeanServerConnection) conn;
      // The attributes fetched for each activation task in a single round.
      String[] attrTaskRuntime = new String[] {
        "User", //$NON-NLS-1$
        "Name", //$NON-NLS-1$
        "Status", //$NON-NLS-1$
        "BeginTime", //$NON-NLS-1$
        "CompletionTime" //$NON-NLS-1$
      };
     
      // The wildcard pattern matches every ActivationTask MBean under com.bea, so one call covers
      // all of them.
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=ActivationTask,*"), attrTaskRuntime); //$NON-NLS-1$ 
    }
    
    
  }
  
  /**
   * Builds a fresh summary each time it is called and replaces any earlier one only once it is
   * complete, so a failure part way through leaves the field as it was.
   */
  private void fetchTaskSummaryBean() throws Exception
  {
    TaskSummaryBean taskSummaryBean = new TaskSummaryBean();
    WLSModelContext context = getWLSModelContext();
    
    // The edit connection is wrapped and set on the shared context, so _prefetch and the MBean
    // lookup below both go through the bulk wrapper.
    BulkMBeanServerConnection bulkEditConn =  new BulkMBeanServerConnection(getEditMBeanConnection());
    context.setDomainEditMBeanServerConnection(bulkEditConn);
    
    _prefetch();
    
    Handle handle = getJMXHandle();

    // The cast assumes the handle names an activation task; if it does not, a ClassCastException
    // reaches the caller.
    Object mBean = MBeanUtils.getMBean(context, (JMXHandle) handle);
    ActivationTaskMBean taskRuntimeMBean= (ActivationTaskMBean) mBean;

    String userName = taskRuntimeMBean.getUser();
    // A blank user name is replaced by a fixed fallback so the description below always has an
    // argument to format.
    if (StringUtils.isEmptyString(userName))
      userName = "Unknown User"; //$NON-NLS-1$
    
    // The returned handle is rebuilt from the MBean's own object name rather than reusing the
    // handle that was passed in.
    handle = new JMXHandle(MBeanUtils.getObjectName(context, taskRuntimeMBean));
    taskSummaryBean.setHandle(handle);
    taskSummaryBean.setName(taskRuntimeMBean.getName());
    // The localized pattern is formatted with the user name as its only argument.
    taskSummaryBean.setDescription(MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", //$NON-NLS-1$
        "core.tasks.taskruntime.activatetaskname"), userName)); //$NON-NLS-1$
    taskSummaryBean.setStatus(TaskActionUtils.getReadableStatus(taskRuntimeMBean));

    taskSummaryBean.setBeginTime(MBeanUtils.getDateString(taskRuntimeMBean.getStartTime()));
    // A completion time of 0 or below counts as not finished, so no end time is set.
    long endTime = taskRuntimeMBean.getCompletionTime();
    if (endTime > 0)
    {
      taskSummaryBean.setEndTime(MBeanUtils.getDateString(endTime));
    }
    // The field is assigned only here, once every setter has succeeded.
    this.taskSummaryBean = taskSummaryBean;
  }

}
