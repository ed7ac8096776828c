/*
 * Supplies table rows, one per target of a deployment task, each giving the target's name, type,
 * status and messages. initializeData clears the cached rows, and getCollection rebuilds them on
 * the next call through _initializeTaskTargetList. That method puts a bulk runtime connection on
 * the context, prefetches only the attributes the visible columns need, resolves the task, and
 * fills each TargetStatusBean only for visible columns. A failed build is logged as a warning, and
 * whatever rows were added before the failure are kept.
 */
package oracle.sysman.as.wlsc.model.env.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.task.TargetStatusBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.TaskActionUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.deploy.TargetStatus;
import weblogic.management.runtime.DeploymentTaskRuntimeMBean;

public class DeploymentTaskTargetsTblModelBean extends BaseTableModelBean
{

  private static final Logger L10N                 = Logger.getLogger(DeploymentTaskTargetsTblModelBean.class,
                                                       "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg"); //$NON-NLS-1$

  /**
   * Not referenced by the code here.
   */
  public static final String  VIEW_KEY_TABLE_MODEL = "view_key_DeploymentTaskTargetsTblModelBean_table_model";                //$NON-NLS-1$

  public static final String  BEAN_NAME            = "viewScope.oracle_sysman_as_wlsc_model_env_task_DeploymentTaskTargetsTblModelBean";                 //$NON-NLS-1$

  /**
   * Null means the rows will be rebuilt on the next getCollection call; once a build starts it is
   * a non-null list.
   */
  List<ConsoleValueObject>    _result = null;

  public DeploymentTaskTargetsTblModelBean()
  {
    
  }
 
  @Override
  @PostConstruct
  public void initializeData()
  {
    try 
    {
      super.initializeData();
      // Clearing the cache makes the next getCollection rebuild the rows from the MBean.
      _result = null;
    }
    catch (Exception e)
    {
      if (L10N.isLoggable(Level.SEVERE)) {
        L10N.severe(e.getMessage(), e);
      }
    }
  }
  
  @Override
  public List<ConsoleValueObject> getCollection()
  {
    // _initializeTaskTargetList creates the list before anything can fail, so after a failure
    // _result is a partial or empty list and no retry happens.
    if (_result == null)
    {
      try
      {
        _initializeTaskTargetList();
      }
      catch (Exception e)
      {
        // The warning is logged and the caller still gets the list that was built so far.
        L10N.warning(
            "Exception occurred while initiating Task List from TasksTableRegionModelBean.getCollection()-", e);
      }
    }
    return _result;
  }
  
  private void _prefetch()throws Exception
  {
    // Prefetching happens only when the runtime connection is the bulk wrapper set in
    // _initializeTaskTargetList.
    MBeanServerConnection conn =  getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    if(conn instanceof  BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkRuntimeConn =(BulkMBeanServerConnection) conn;
      String[] attrDeploymentTaskRuntime = new String[] {
        "Targets" //$NON-NLS-1$
      };
      // all visible columns are served by the Targets attribute
      Map<String, String> colAttrMap = new HashMap<String, String>();
      colAttrMap.put("TargetName", "Targets"); //$NON-NLS-1$ //$NON-NLS-2$
      colAttrMap.put("TargetType", "Targets"); //$NON-NLS-1$ //$NON-NLS-2$
      colAttrMap.put("Status", "Targets"); //$NON-NLS-1$ //$NON-NLS-2$
      colAttrMap.put("Messages", "Targets"); //$NON-NLS-1$ //$NON-NLS-2$
      
      // getVisibleAttributesArray gets the base list and the column map, and its result replaces
      // the list to prefetch.
      attrDeploymentTaskRuntime = getVisibleAttributesArray(attrDeploymentTaskRuntime, colAttrMap);

      
      // One wildcard query for every DeploymentTaskRuntime MBean.
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=DeploymentTaskRuntime,*"), attrDeploymentTaskRuntime); //$NON-NLS-1$ 
    }
    
  }
  
  /**
   * Rebuilds _result from scratch; getCollection calls it only when the cache is null.
   */
  public void _initializeTaskTargetList() throws Exception
  {
    _result = new ArrayList<ConsoleValueObject>();
    WLSModelContext context = getWLSModelContext();
    
    // This must come before _prefetch, which checks the context's runtime connection.
    BulkMBeanServerConnection bulkRuntimeConn =  new BulkMBeanServerConnection(getMasConn());
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    
    
    _prefetch();
    
    // The task is looked up through the domain handle, and each row carries that same handle.
    Handle handle =  MBeanUtils.getDomainHandle(context);
    
    Object mBean = TaskActionUtils.getTaskObject( context, (JMXHandle) handle);

    // A null result or any other type of object leaves the list empty.
    if (mBean != null)
    {
      if (mBean instanceof DeploymentTaskRuntimeMBean)
      {
        DeploymentTaskRuntimeMBean taskRuntimeMBean= (DeploymentTaskRuntimeMBean) mBean;
        TargetStatus[] targets = taskRuntimeMBean.getTargets();

        // A null targets array also leaves the list empty.
        if (targets != null)
        {
          for (int i = 0; i < targets.length; i++)
          {
            TargetStatus targetStatus = targets[i];
           
            TargetStatusBean rowBean = new TargetStatusBean();
            // The row name is always the target name, whether or not that column is visible.
            rowBean.setName(targetStatus.getTarget());
            rowBean.setHandle(handle);
            
            // Each column below is filled only when visible, so hidden columns stay unset on the
            // row.
            if (isVisibleColumn("TargetName")) //$NON-NLS-1$
              rowBean.setTargetName(targetStatus.getTarget());
            
            if (isVisibleColumn("TargetType")) //$NON-NLS-1$
              rowBean.setTargetType(TaskActionUtils.getReadableTargetType(targetStatus.getTargetType()));
            
            if (isVisibleColumn("Status")){ //$NON-NLS-1$
              rowBean.setStatus(TaskActionUtils.getReadableTargetStatus(targetStatus.getState()));
            }
            if (isVisibleColumn("Messages")){ //$NON-NLS-1$
              Exception [] exceptions = targetStatus.getMessages();
              
              // Messages are joined with a newline after each one, so two exceptions with messages
              // a and b give "a\nb\n"; a null array sets the messages to null.
              if(exceptions != null){
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < exceptions.length; j++) {
                  sb.append(exceptions[j].getMessage());
                  sb.append('\n');
                }
                rowBean.setMessages(sb.toString());
              }else {
                rowBean.setMessages(null);
              }
            }
            _result.add(rowBean);
          }
        }//end of targets!=null loop
      }//end of instanceof | If
    }//end of mBean!=null | If
    
    // Sorting happens only when a column keyed targetName is visible; otherwise rows keep the
    // order of the task's targets array.
    if (isVisibleColumn("targetName")) //$NON-NLS-1$
      Collections.sort(_result, ConsoleBeanComparator.getInstance(1, "targetName")); //$NON-NLS-1$
  }
}
