/*
 * Builds a TaskSummaryBean for one deployment task and hands out the table bean that lists its
 * targets. The fetch wraps getMasConn() in a bulk connection on the context, prefetches
 * DeploymentTaskRuntime attributes, and resolves the task from the bean's handle. Fields are
 * copied only when that object is a DeploymentTaskRuntimeMBean; otherwise the summary stays an
 * empty, non-null TaskSummaryBean. The application shown is the bare name, or a localized
 * name-and-version string when the task has a version identifier.
 */
package oracle.sysman.as.wlsc.model.env.task;

import java.text.MessageFormat;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.task.TaskSummaryBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TaskActionUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.DeploymentTaskRuntimeMBean;
import weblogic.utils.StringUtils;

/**
 * Instance bean specific for JMX Tasks.
 */
public class DeploymentTaskModelBean extends BaseModelBean
{

  /**
   * Despite its name, this logger only reports failures from initializeData.
   */
  private static final Logger L10N                 = Logger.getLogger(DeploymentTaskModelBean.class,
                                                       "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg"); //$NON-NLS-1$

  public static final String  BEAN_NAME           = "viewScope.oracle_sysman_as_wlsc_model_env_task_DeploymentTaskModelBean";           //$NON-NLS-1$

  private TaskSummaryBean     taskSummaryBean;

  public DeploymentTaskModelBean()
  {
  }

  /**
   * The fetch runs only while the field is null; an exception reaches the caller.
   */
  public TaskSummaryBean getTaskSummaryBean() throws Exception
  {
    if (taskSummaryBean == null)
      fetchTaskSummaryBean();

    return taskSummaryBean;
  }

  /**
   * Cached lookup of the targets table bean; initializeData clears it so the bean is looked up
   * again.
   */
  private DeploymentTaskTargetsTblModelBean _targetStatusTableModelBean;

  /**
   * The bean is looked up by its BEAN_NAME through getModel on first use and cached after that.
   */
  public DeploymentTaskTargetsTblModelBean getTargetStatusTableModelBean()
  {
    if (_targetStatusTableModelBean == null)
    {
      _targetStatusTableModelBean = (DeploymentTaskTargetsTblModelBean) getModel(DeploymentTaskTargetsTblModelBean.BEAN_NAME);
    }
    return _targetStatusTableModelBean;
  }

  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      super.initializeData();
      fetchTaskSummaryBean();
      
      // This reset is skipped if the fetch above throws, because control jumps straight to the
      // catch.
      _targetStatusTableModelBean = null;
    }
    catch (Exception e)
    {
      if (L10N.isLoggable(Level.SEVERE))
      {
        L10N.severe(e.getMessage(), e);
      }
    }
  }
  
  private void _prefetch()throws Exception
  {
    
    // Prefetching happens only when the runtime connection is the bulk wrapper that
    // fetchTaskSummaryBean sets.
    MBeanServerConnection conn =  getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    getWLSModelContext().getDomainEditMBeanServerConnection(); 
    if(conn instanceof  BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkRuntimeConn =(BulkMBeanServerConnection) conn;
      // Besides the summary fields, Targets is prefetched too, which is the attribute the targets
      // table reads.
      String[] attrDeploymentTaskRuntime = new String[] {
        "Description", //$NON-NLS-1$
        "Status", //$NON-NLS-1$
        "Name", //$NON-NLS-1$
        "BeginTime", //$NON-NLS-1$
        "EndTime", //$NON-NLS-1$
        "Error", //$NON-NLS-1$
        "Running", //$NON-NLS-1$
        "Targets" //$NON-NLS-1$
      };
      
      
      // One wildcard query covers every DeploymentTaskRuntime MBean.
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=DeploymentTaskRuntime,*"), attrDeploymentTaskRuntime);//$NON-NLS-1$
    }
  
  }
  
  private void fetchTaskSummaryBean() throws Exception
  {
    // The new, empty summary is assigned first, so a failure or a non-deployment object leaves an
    // incomplete summary that the getter will not fetch again.
    taskSummaryBean = new TaskSummaryBean();
    WLSModelContext context = getWLSModelContext();
    // Set on the context before _prefetch, which checks that connection.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    _prefetch();
    Handle handle = getJMXHandle();

    // The result is type-checked below rather than cast directly.
    Object mBean = TaskActionUtils.getTaskObject(context, (JMXHandle) handle);
    
    if( mBean instanceof DeploymentTaskRuntimeMBean)
    {
      DeploymentTaskRuntimeMBean taskRuntimeMBean= (DeploymentTaskRuntimeMBean) mBean;
      // Here the handle is built from the MBean itself, where the sibling beans use its object
      // name.
      handle = new JMXHandle(taskRuntimeMBean);
      taskSummaryBean.setHandle(handle);
      taskSummaryBean.setName(taskRuntimeMBean.getName());   
      // getApplicationNameString decides whether a version is added to the name.
      taskSummaryBean.setApplicationIdentifer(getApplicationNameString(taskRuntimeMBean));
      taskSummaryBean.setDescription(taskRuntimeMBean.getDescription());
      taskSummaryBean.setStatus(taskRuntimeMBean.getStatus());
      
      taskSummaryBean.setBeginTime(MBeanUtils.getDateString(taskRuntimeMBean.getBeginTime()));
      // An end time of 0 or below means the task has not ended, so no end time is set.
      long endTime = taskRuntimeMBean.getEndTime();
      if (endTime > 0)
      {
        taskSummaryBean.setEndTime( MBeanUtils.getDateString(endTime));
      }
      taskSummaryBean.setExceptionMessage(TaskActionUtils.getExceptionMessage(taskRuntimeMBean));
      taskSummaryBean.setRunning(taskRuntimeMBean.isRunning());
    }
  }

  /**
   * If the version identifier is not empty, the localized pattern is filled with the application
   * name and then the version; otherwise the bare name is returned, for example an application
   * with an empty version gives just its name.
   */
  private String getApplicationNameString(DeploymentTaskRuntimeMBean taskRuntimeMBean) throws ManagementException
  {
    if (!StringUtils.isEmptyString(taskRuntimeMBean.getApplicationVersionIdentifier()))
    {
      return MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", "app.deployment.name.version"), //$NON-NLS-1$ //$NON-NLS-2$
          taskRuntimeMBean.getApplicationName(), taskRuntimeMBean.getApplicationVersionIdentifier());
    }

    return taskRuntimeMBean.getApplicationName();
  }
}
