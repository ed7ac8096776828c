/*
 * Builds the rows of a console table of WebLogic tasks and filters them to the page's target. A
 * load first switches the shared model context onto bulk JMX connections. It then prefetches the
 * attributes behind the visible columns. Next it reads these MBeans into TaskSummaryBean rows: the
 * domain-wide task MBeans and activation tasks (only at domain scope or with no target), plus
 * service migration records and server life-cycle tasks. Migration and life-cycle rows must pass a
 * scope check against the target's servers or cluster members before they join the result. Every
 * row then has its name wrapped and its status collected, and the rows stay cached until
 * initializeData or a failed load clears them; doTask and cancelConfirm hand selected rows to an
 * asynchronous task handler.
 */
package oracle.sysman.as.wlsc.model.env.task;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.task.TaskSummaryBean;
import oracle.sysman.as.wlsc.model.env.utils.AsynchronousTasksTaskHandler;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TaskActionUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.lang.WordUtils;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.deploy.TargetStatus;
import weblogic.management.mbeanservers.edit.ActivationTaskMBean;
import weblogic.management.mbeanservers.edit.ConfigurationManagerMBean;
import weblogic.management.runtime.DeploymentTaskRuntimeMBean;
import weblogic.management.runtime.ServerLifeCycleTaskRuntimeMBean;
import weblogic.management.runtime.ServiceMigrationDataRuntimeMBean;
import weblogic.management.runtime.TaskRuntimeMBean;
import weblogic.utils.StringUtils;

/**
 * Model bean for the tasks table; it takes column visibility, target type and name, and the model
 * context from BaseTableModelBean, and caches the loaded rows and their distinct statuses in
 * fields.
 */
public class TasksTableRegionModelBean extends BaseTableModelBean
{
  /**
   * Logger bound to the task message bundle; each catch block in this class logs through it and
   * swallows the exception rather than rethrowing.
   */
  private static final Logger LOG =
    Logger.getLogger(TasksTableRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg");

  public static final String VIEW_KEY_TABLE_MODEL = "view_key_TasksTableRegionModelBean_table_model";
  
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_env_task_TasksTableRegionModelBean";
  
  /**
   * When true, both bulk connections made by a load record profiling, and their reports are logged
   * at FINEST once the load finishes; it starts false.
   */
  private boolean _bulkConnProfiling = false;
  
  /*
   * Name of the region info bean.
   */
  protected String regionInfoBean;

  //
  // Keeps the list of states for this table.
  //
  private LinkedHashSet<String> _statusList = null;
  
  /**
   * Cached table rows; null means no load has run yet or the last one failed, which makes
   * getCollection load again.
   */
  private List<ConsoleValueObject> _result = null;

  /**
   * Returns the distinct statuses of the rows from the last load in first-seen order, or null
   * before any load has started.
   */
  public LinkedHashSet<String> getStatusList() {
    return _statusList;
  }

  public TasksTableRegionModelBean()
  {
  }

  /**
   * Runs after injection: lets the base class initialize, then loads the rows eagerly; a failed
   * load is logged at SEVERE rather than thrown, so initialization itself completes.
   */
  @Override
  @PostConstruct
  public void initializeData()
  {
    try {
    super.initializeData();
      // Clearing the cached rows forces a fresh load; if loading fails the error is only logged,
      // and _result is left null so the next access loads again.
      _result = null;
      _initializeTaskList();
    }
    catch (Exception e)
    {
      _result = null;
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }
  }
  /**
   * Loads the rows lazily on first access or after a failed load; on failure it logs a warning and
   * returns null, so callers must handle a null list.
   */
  @Override
  public List<ConsoleValueObject> getCollection() {      
    if ( _result == null ) {
      try {
        _initializeTaskList();
      } catch ( Exception e ) {
        _result = null;
        LOG.warning("Exception occurred while initiating Task List from TasksTableRegionModelBean.getCollection()-", e);
      }
    }
    return _result;
  }
  
  //
  // Prefetch all information needed to render the page, limited to the
  // attributes of the visible columns.
  //
  private void _prefetch() throws Exception {
    // Both connections are read from the context, so the instanceof checks below succeed only once
    // _initializeTaskList has installed the bulk wrappers; with plain connections nothing is
    // prefetched.
    MBeanServerConnection conn = getWLSModelContext().
      getDomainRuntimeMBeanServerConnection();
    MBeanServerConnection editConn = getWLSModelContext().
      getDomainEditMBeanServerConnection();
    
    //
    // TaskRuntime
    //
    String[] attrTaskRuntime = new String[] {
      "Description", "Status", "Name", 
      "BeginTime", "EndTime", "Error",
      "Running"
    };
    // Keys are table column ids as passed to isVisibleColumn, values the MBean attribute that
    // fills that column; for example, the Name column is filled from Description.
    Map <String, String> colAttrMap = new HashMap<String, String>(); 
    colAttrMap.put("Name", "Description"); 
    colAttrMap.put("ExceptionMessage", "Error");

    // The full attribute array and the column map go to the base class, and its result replaces
    // the array before any prefetch uses it.
    attrTaskRuntime = getVisibleAttributesArray (attrTaskRuntime, colAttrMap);

    // All runtime task types share this attribute list except DeploymentTaskRuntime,
    // ServerLifeCycleTaskRuntime and ServiceMigrationDataRuntime, which read different attributes
    // for the target column and get their own lists below.
    if (conn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkRuntimeConn = 
        (BulkMBeanServerConnection) conn;
      // Each type pattern ends in ,* so one call covers every MBean of that type; these six types
      // match the six task loops in _initializeTaskList that add rows of type Other.
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=WLDFDataRetirementTaskRuntime,*"), attrTaskRuntime);
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=TaskRuntime,*"), attrTaskRuntime);
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=DeploymentRequestTaskRuntime,*"), attrTaskRuntime);
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=MigrationTaskRuntime,*"), attrTaskRuntime);
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=WLDFImageCreationTaskRuntime,*"), attrTaskRuntime);   
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=JDBCDataSourceTaskRuntime,*"), attrTaskRuntime);  
      //
      // DeploymentTaskRuntime
      //
      String[] attrDeploymentTaskRuntime = new String[] {
        "Description", "Status", "Name", 
        "BeginTime", "EndTime", "Error",
        "Running", "Targets"
      };
      
      // The map is rebuilt per type because the same column can come from a different attribute;
      // for deployment tasks the TargetList column is fed by Targets.
      colAttrMap = new HashMap<String, String>(); 
      colAttrMap.put("Name", "Description"); 
      colAttrMap.put("ExceptionMessage", "Error");
      colAttrMap.put("TargetList", "Targets");

      attrDeploymentTaskRuntime = 
      getVisibleAttributesArray (attrDeploymentTaskRuntime, colAttrMap);

      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=DeploymentTaskRuntime,*"),
                                              attrDeploymentTaskRuntime);
      //
      // ServerLifeCycleTaskRuntime
      //
      String[] attrServerLifeCycleTaskRuntime = new String[] {
        "Description", "Status", "Name", 
        "BeginTime", "EndTime", "Error",
        "Running", "ServerName"
      };
      
      colAttrMap = new HashMap<String, String>(); 
      colAttrMap.put("Name", "Description"); 
      colAttrMap.put("ExceptionMessage", "Error");
      // For life-cycle tasks the target column comes from the single ServerName attribute,
      // matching getRowBean, which builds a one-server target list for them.
      colAttrMap.put("TargetList", "ServerName");

      attrServerLifeCycleTaskRuntime = getVisibleAttributesArray (attrServerLifeCycleTaskRuntime, colAttrMap);

      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerLifeCycleTaskRuntime,*"),
                                              attrServerLifeCycleTaskRuntime);
      //
      // ServiceMigrationDataRuntime
      //
      String[] attrServiceMigrationDataRuntime = new String[] {
        "ServerName", "Status", "MigrationStartTime",
        "MigrationEndTime", "MigratedFrom", "MigratedTo"
      };

      colAttrMap = new HashMap<String, String>(); 
      colAttrMap.put("Name", "ServerName"); 
      colAttrMap.put("BeginTime", "MigrationStartTime");
      colAttrMap.put("EndTime", "MigrationEndTime");
      colAttrMap.put("TargetList", "MigratedFrom");
      colAttrMap.put("TargetList", "MigratedTo");

      attrServiceMigrationDataRuntime = getVisibleAttributesArray (attrServiceMigrationDataRuntime, colAttrMap);

      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServiceMigrationDataRuntime,*"),
                                   attrServiceMigrationDataRuntime);
    }
    // The edit-side prefetches cover the edit service, the configuration manager's active and
    // completed activation task lists, and the fields of each activation task, which are what the
    // activation rows read.
    if (editConn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkEditConn = 
        (BulkMBeanServerConnection) editConn;
      
      //
      // EditService
      //
      String[] attrEditMBean = new String[] {"ConfigurationManager"};
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,*"),
                            attrEditMBean);
      //
      // ConfigManagerMBean
      //
      String[] attrConfigMgr = new String[] {
        "ActiveActivationTasks", "CompletedActivationTasks"
    };
      
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.ConfigurationManagerMBean,*"),
                                           attrConfigMgr);
        
      //
      // ActivationTask 
      //  
      String[] attrActTask = new String[] {
        "CompletionTime", "StartTime", "State", 
        "User"
      };

      // Activation tasks name their fields differently: Name comes from User, the times from
      // StartTime and CompletionTime, and Status from State.
      colAttrMap = new HashMap<String, String>(); 
      colAttrMap.put("Name", "User"); 
      colAttrMap.put("BeginTime", "StartTime");
      colAttrMap.put("EndTime", "CompletionTime");
      colAttrMap.put("Status", "State");

      attrActTask = getVisibleAttributesArray (attrActTask, colAttrMap);

      bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.ActivationTaskMBean,*"),
                            attrActTask);
    }    
  }

  /**
   * Rebuilds _result and _statusList from scratch on every call. Order matters: the bulk
   * connections must be in the shared context before _prefetch, since _prefetch and every
   * MBeanUtils lookup afterward take their connections from that context. Any lookup failure is
   * thrown; both callers catch it and reset _result.
   */
  public void _initializeTaskList() throws Exception {
    
    long startTime = System.currentTimeMillis();
    String targetType = this.getTargetType();
    String targetName = this.getTargetName();

    // Both collections are replaced up front; a failure part way leaves _result holding only
    // the rows added so far, and the callers then reset it to null so the next access retries.
    _result = new ArrayList<ConsoleValueObject>();
    _statusList = new LinkedHashSet<String>();
    WLSModelContext context = getWLSModelContext();
    BulkMBeanServerConnection bulkRuntimeConn = 
      new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = 
      new BulkMBeanServerConnection(getEditMBeanConnection());
    // Both wrappers take the profiling flag; their reports are read at the end of this method.
    bulkRuntimeConn.setDoProfiling(_bulkConnProfiling);
    bulkEditConn.setDoProfiling(_bulkConnProfiling);
    //
    // Set the context to use Bulk connections
    //
    context.setDomainEditMBeanServerConnection(bulkEditConn);
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    this._prefetch();
      
    JMXHandle[] taskHandles = null;
    // These tasks are listed only at domain scope
    if( (targetType == null || targetName==null) ||
        (targetType.equals("weblogic_domain")) ) {
    
      //com.bea:Type=WLDFDataRetirementTaskRuntime
      taskHandles =
        MBeanUtils.getRuntimeMBeansByType(context, "WLDFDataRetirementTaskRuntime");
      TaskRuntimeMBean dataRetirementTaskRuntime = null;
      // Each of these loops turns the handles found by type into task proxies and adds one row per
      // task with type Other; an empty handle array adds nothing.
      for (int i = 0; i < taskHandles.length; i++) {
        dataRetirementTaskRuntime =
          (TaskRuntimeMBean) MBeanUtils.getRuntimeMBean(context, taskHandles[i]);
        _result.add(getRowBean(context, dataRetirementTaskRuntime, "Other"));
      }

      //com.bea:Type=TaskRuntime
      taskHandles =
        MBeanUtils.getRuntimeMBeansByType(context, "TaskRuntime");
      TaskRuntimeMBean taskRuntime = null;
      for (int i = 0; i < taskHandles.length; i++) {
        taskRuntime =
          (TaskRuntimeMBean) MBeanUtils.getRuntimeMBean(context, taskHandles[i]);
        _result.add(getRowBean(context, taskRuntime, "Other"));
      }

      //com.bea:Type=DeploymentRequestTaskRuntime
      taskHandles =
        MBeanUtils.getRuntimeMBeansByType(context, "DeploymentRequestTaskRuntime");
      TaskRuntimeMBean deploymentRequestTaskRuntime = null;
      for (int i = 0; i < taskHandles.length; i++) {
        deploymentRequestTaskRuntime =
          (TaskRuntimeMBean) MBeanUtils.getRuntimeMBean(context, taskHandles[i]);
        _result.add(getRowBean(context, deploymentRequestTaskRuntime, "Other"));
      }

      //com.bea:Type=MigrationTaskRuntime
      taskHandles =
        MBeanUtils.getRuntimeMBeansByType(context, "MigrationTaskRuntime");
      TaskRuntimeMBean migrationTaskRuntime = null;
      for (int i = 0; i < taskHandles.length; i++) {
        migrationTaskRuntime =
          (TaskRuntimeMBean) TaskActionUtils.getTaskObject(context, taskHandles[i]);
        _result.add(getRowBean(context, migrationTaskRuntime, "Other"));
      }
      
      //com.bea:Type=WLDFImageCreationTaskRuntime
      taskHandles =
        MBeanUtils.getRuntimeMBeansByType(context, "WLDFImageCreationTaskRuntime");
      TaskRuntimeMBean imageCreationTaskRuntime = null;
      for (int i = 0; i < taskHandles.length; i++) {
        imageCreationTaskRuntime =
          (TaskRuntimeMBean) MBeanUtils.getRuntimeMBean(context, 
                                                        taskHandles[i]);
        _result.add(getRowBean(context, imageCreationTaskRuntime, "Other"));

      }
      
    //com.bea:Type=JDBCDataSourceTaskRuntime
        taskHandles =
            MBeanUtils.getRuntimeMBeansByType(context, "JDBCDataSourceTaskRuntime");
        TaskRuntimeMBean jdbcDataSourceTaskRuntime = null;
        for (int i = 0; i < taskHandles.length; i++) {
            jdbcDataSourceTaskRuntime =
              (TaskRuntimeMBean) MBeanUtils.getRuntimeMBean(context, taskHandles[i]);
            _result.add(getRowBean(context, jdbcDataSourceTaskRuntime, "Other"));
        }
        

      //com.bea:Type=DeploymentTaskRuntime
      taskHandles =
        MBeanUtils.getRuntimeMBeansByType(context, "DeploymentTaskRuntime");
      TaskRuntimeMBean deploymentTaskRuntime = null;
      for (int i = 0; i < taskHandles.length; i++) {
        deploymentTaskRuntime =
          (TaskRuntimeMBean) MBeanUtils.getRuntimeMBean(context, taskHandles[i]);
        // Rows here get type Deployment, and because these proxies are DeploymentTaskRuntimeMBean
        // instances, getRowBean can fill their targets from the task's TargetStatus array.
        _result.add(getRowBean(context, deploymentTaskRuntime, "Deployment"));
      }

      //com.bea:Type=ActivationTask
      ConfigurationManagerMBean configurationManagerMBean = 
        MBeanUtils.getConfigurationManagerMBean(context);
      
      // Completed activation tasks are added before the active ones; neither list is
      // scope-filtered, since this block runs only at domain scope.
      ActivationTaskMBean[] activationTaskMBeans =
        configurationManagerMBean.getCompletedActivationTasks();
      for (int i = 0; i < activationTaskMBeans.length; i++) {
        _result.add(getRowBean(context, activationTaskMBeans[i], "Activation"));
      }

      activationTaskMBeans = configurationManagerMBean.getActiveActivationTasks();
      for (int i = 0; i < activationTaskMBeans.length; i++) {
        _result.add(getRowBean(context, activationTaskMBeans[i], "Activation"));
      }

    }

    // Migration and life-cycle rows are gathered at every scope and held here, so only those
    // passing _isTaskInScope reach _result.
    List<TaskSummaryBean> tempList = new ArrayList<TaskSummaryBean>();


    ServiceMigrationDataRuntimeMBean[] serviceMigrationDataRuntimeMBeans =
      MBeanUtils.getDomainRuntimeMBean(context).getServiceMigrationDataRuntimes();
    // The null check covers a domain runtime that returns no migration array.
    if( serviceMigrationDataRuntimeMBeans!=null) {
      for (int i = 0; i < serviceMigrationDataRuntimeMBeans.length; i++) {
        tempList.add(getRowBean(context, serviceMigrationDataRuntimeMBeans[i], "Service Migration"));
      }
    }

    //com.bea:Type=ServerLifeCycleTaskRuntime
    taskHandles =
      MBeanUtils.getRuntimeMBeansByType(context, "ServerLifeCycleTaskRuntime");
    TaskRuntimeMBean serverLifeCycleTaskRuntime = null;
    for (int i = 0; i < taskHandles.length; i++) {
      serverLifeCycleTaskRuntime =
        (TaskRuntimeMBean) MBeanUtils.getRuntimeMBean(context, taskHandles[i]);
      tempList.add(getRowBean(context, serverLifeCycleTaskRuntime, "Server Life Cycle"));
    }
    // At domain scope _isTaskInScope accepts every row; at server or cluster scope it reads the
    // row's target list, which the row builders fill only when the TargetList column is visible.
    for (TaskSummaryBean tableBean: tempList) {
      if( this._isTaskInScope(context, tableBean) ) {
        _result.add(tableBean);

      }
    }

    // Runs over domain rows and filtered rows alike. WordUtils.wrap breaks lines at spaces to stay
    // within 55 characters; a 70-character description whose only space is at index 50 becomes a
    // 50-character line and a 19-character line. Each status enters the set once, in first-seen
    // order.
    for (int i = 0; i < _result.size(); i++ ) {
      TaskSummaryBean tableBean =
        (TaskSummaryBean) _result.get(i);
      tableBean.setName(WordUtils.wrap(tableBean.getName(), 55));
      _statusList.add(tableBean.getStatus());
    }
      
    // The reports are logged only when profiling was on for this load and FINEST is enabled.
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
      String report = bulkEditConn.getProfileReport();
      LOG.finest(report);
      String runtimeConnreport = bulkRuntimeConn.getProfileReport();
      LOG.finest(runtimeConnreport);
    }
 }
    
 /**
  * Builds an activation row: the name is a localized pattern filled with the user, or with the
  * literal Unknown User when the user is empty, and the handle comes from the task's ObjectName.
  * Only the time and status columns are filled, each only when visible; this builder sets no
  * target list.
  */
 private TaskSummaryBean getRowBean(WLSModelContext context, ActivationTaskMBean activationTaskMBean, String taskType) {
   
   TaskSummaryBean tableBean = new TaskSummaryBean();
   String userName = activationTaskMBean.getUser();
   
   if ( StringUtils.isEmptyString(userName)) {
     userName = "Unknown User";
   }
   
   tableBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(context, activationTaskMBean)));
   
   tableBean.setName(MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                         "core.tasks.taskruntime.activatetaskname"),
                                        userName));
   if (this.isVisibleColumn("BeginTime")) {
     tableBean.setBeginTime(MBeanUtils.getDateString(activationTaskMBean.getStartTime()));
   }
   if (this.isVisibleColumn("EndTime")) {
     tableBean.setEndTime(MBeanUtils.getDateString(activationTaskMBean.getCompletionTime()));
   }
   if (this.isVisibleColumn("Status")) {
     tableBean.setStatus(TaskActionUtils.getReadableStatus(activationTaskMBean));
   }
   tableBean.setTaskType(taskType);
   populateNavigationString(tableBean);
   return tableBean;
 }
 
 /**
  * Builds a row from any runtime task proxy; the name falls back from Description to the MBean
  * name when the description is empty. Target lists are built only for server life-cycle and
  * deployment tasks, and other task types get none from here.
  */
 private TaskSummaryBean getRowBean(WLSModelContext context, TaskRuntimeMBean taskRuntimeMBean, String taskType) throws TargetException {    
   TaskSummaryBean tableBean = new TaskSummaryBean();
   tableBean.setHandle(new JMXHandle(taskRuntimeMBean));
   
   String taskDescription = taskRuntimeMBean.getDescription();
   
   if ( StringUtils.isEmptyString(taskDescription)) {
     taskDescription = taskRuntimeMBean.getName();
   }
   
   tableBean.setName(taskDescription);
   if (this.isVisibleColumn("Status")) {
     tableBean.setStatus(taskRuntimeMBean.getStatus());
   }
   if (this.isVisibleColumn("BeginTime")) {
     tableBean.setBeginTime(MBeanUtils.getDateString(taskRuntimeMBean.getBeginTime()));
   }
   if (this.isVisibleColumn("EndTime")) {
     tableBean.setEndTime(MBeanUtils.getDateString(taskRuntimeMBean.getEndTime()));
   }
   
   if (this.isVisibleColumn("ExceptionMessage")) {
     tableBean.setExceptionMessage(TaskActionUtils.getExceptionMessage(taskRuntimeMBean));
   }
   
   if (this.isVisibleColumn("Running")) {
     tableBean.setRunning(taskRuntimeMBean.isRunning());
   }
   tableBean.setTaskType(taskType);
   populateNavigationString(tableBean);
   
   if (this.isVisibleColumn("TargetList")) {
     if ( taskRuntimeMBean instanceof ServerLifeCycleTaskRuntimeMBean) {
       ServerLifeCycleTaskRuntimeMBean serverLifeCycleTaskRuntimeMBean = (ServerLifeCycleTaskRuntimeMBean)taskRuntimeMBean; 
       List<String> serverNames = new ArrayList<String>();
       serverNames.add(serverLifeCycleTaskRuntimeMBean.getServerName());
       populateTargetListUsingServerName(tableBean,serverNames);
     } else if (taskRuntimeMBean instanceof DeploymentTaskRuntimeMBean){    
       DeploymentTaskRuntimeMBean deploymentTaskRuntimeMBean = (DeploymentTaskRuntimeMBean)taskRuntimeMBean;
       populateTargetListUsingTargetStatus(tableBean, deploymentTaskRuntimeMBean);
     } 
   }
   
   return tableBean;
 }
 
 /**
  * Builds a migration row: the name comes from getDescription, the status is translated by
  * MBeanUtils, and Running is true only when the raw status equals 1. The target list holds the
  * source and destination servers, each kept only if it matches a managed server target.
  */
 private TaskSummaryBean getRowBean(WLSModelContext context, ServiceMigrationDataRuntimeMBean runtimeMBean, String taskType) throws TargetException {
   TaskSummaryBean tableBean = new TaskSummaryBean();
   tableBean.setHandle(new JMXHandle(runtimeMBean));
   tableBean.setName(getDescription(runtimeMBean));
   if (this.isVisibleColumn("Status")) {
     tableBean.setStatus(MBeanUtils.getServiceMigrationStatusString(runtimeMBean));
   }
   if (this.isVisibleColumn("BeginTime")) {
     tableBean.setBeginTime(MBeanUtils.getDateString(runtimeMBean.getMigrationStartTime()));
   }
   if (this.isVisibleColumn("EndTime")) {
     tableBean.setEndTime(MBeanUtils.getDateString(runtimeMBean.getMigrationEndTime()));
   }
   if (this.isVisibleColumn("Running")) {
     tableBean.setRunning((runtimeMBean.getStatus() == 1) ? true
                                                          : false);
   }
   tableBean.setTaskType(taskType);
   populateNavigationString(tableBean);
   
   if (this.isVisibleColumn("TargetList")) {
     List<String> serverNames = new ArrayList<String>();
     serverNames.add(runtimeMBean.getMigratedFrom());
     serverNames.add(runtimeMBean.getMigratedTo());
     populateTargetListUsingServerName(tableBean,serverNames);
   }
   
   return tableBean;
 }
 
 /**
  * Sets the navigation outcome matching the task type.
  * @param taskSummaryBean
  */
 private void populateNavigationString(TaskSummaryBean taskSummaryBean) {
   // Compares the type strings the builders pass exactly; an unknown type leaves the outcome
   // unset, and a null type would throw here, so setTaskType must run before this.
   if (taskSummaryBean.getTaskType().equals("Activation")) {
     taskSummaryBean.setNavigationOutCome("goto_as_wlsc_edit_ActivationTask");
   } else if ((taskSummaryBean.getTaskType().equals("Other"))) {
     taskSummaryBean.setNavigationOutCome("goto_as_wlsc_edit_DefaultTask");
   } else if ((taskSummaryBean.getTaskType().equals("Deployment"))) {
     taskSummaryBean.setNavigationOutCome("goto_as_wlsc_edit_DeploymentTask");
   } else if ((taskSummaryBean.getTaskType().equals("Server Life Cycle"))) {
     taskSummaryBean.setNavigationOutCome("goto_as_wlsc_edit_ServerLifeCycleTask");
   } else if ((taskSummaryBean.getTaskType().equals("Service Migration"))) {
     taskSummaryBean.setNavigationOutCome("goto_as_wlsc_edit_ServiceMigrationTask");
   }
 }


  /**
   * Returns the localized none message when the migration record has no server name; otherwise it
   * returns the localized server-name pattern filled with that name.
   */
  public static String getDescription(ServiceMigrationDataRuntimeMBean runtimeMBean) {
    String result = null;
    String serverName = runtimeMBean.getServerName();
    if ( StringUtils.isEmptyString(serverName) ) {
      result = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                "core.tasks.servicemigrationtasksummary.name.none");
    } else {
      result = MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                     "core.tasks.servicemigrationtasksummary.name.servername"),
                                                                     serverName);
    }
    
    return result;
  }

  /**
   * This method simply sets the region
   * info bean name.
   * @param regionInfoBean 
   */
  public void setRegionInfoBean(String regionInfoBean) {
    this.regionInfoBean = regionInfoBean;
  }

  /**
   * This method will return region info bean
   * name
   */
  public String getRegionInfoBean() {
    return this.regionInfoBean;
  }
  
  /**
   * Converts an array of MBeans to a list of maps holding the mbean name,
   * target name and target type.
   */
  public List<Map<String, String>> getMBeanArrayList(WebLogicMBean[] mbeans) {  
    Collection targetInstances = null;
    String tName = null;
    List< Map<String, String> > result = new ArrayList<Map<String, String>>();  
    
    try {
      if(mbeans != null){
        for ( int i = 0; i < mbeans.length; i++ ){           
          targetInstances = null;
          tName = null;
          Map<String, String> urlMap = new HashMap<String, String>();            
          TargetManager targetMananger = TargetManager.getInstance();          
          if(mbeans[i].getType().equalsIgnoreCase("Server")){
            targetInstances = targetMananger.getTargetsByType("weblogic_j2eeserver");
          } else if(mbeans[i].getType().equalsIgnoreCase("Cluster")){
            targetInstances = targetMananger.getTargetsByType("weblogic_cluster");
          } else if(mbeans[i].getType().equalsIgnoreCase("Application")){
            targetInstances = targetMananger.getTargetsByType("j2ee_application");
          }
          if(targetInstances != null){
            for ( Iterator<TargetInstance> iter = targetInstances.iterator(); iter.hasNext(); ){
              TargetInstance tInst = iter.next();
              // The first matching display name wins; later targets with the same display name are
              // ignored.
              if(mbeans[i].getName().equalsIgnoreCase(tInst.getDisplayName())){
                tName = tInst.getName();
                break;
              }
            }
          }
          
          urlMap.put("name",mbeans[i].getName());
          urlMap.put("targetName",tName);
          
          if(mbeans[i].getType().equalsIgnoreCase("Server")){
            urlMap.put("targetType","weblogic_j2eeserver");
          } else if(mbeans[i].getType().equalsIgnoreCase("Cluster")){
            urlMap.put("targetType","weblogic_cluster");
          } else if(mbeans[i].getType().equalsIgnoreCase("Application")){
            urlMap.put("targetType","j2ee_application");
          }      
          result.add(urlMap);
        }
      }
    }catch(Exception e){
      if ( LOG.isLoggable(Level.WARNING)) {
        LOG.severe(e.getMessage(), e);
      }
    }       
    return result;
  }


  /**
   * Scans every managed server target and adds one map for each given name that equals the
   * target's display name ignoring case. A name matching no target adds nothing, and a name
   * matching two targets adds two maps. The bean always receives a list, empty when nothing
   * matched.
   */
  private void populateTargetListUsingServerName(TaskSummaryBean taskSummaryBean, List<String> serverNames) throws TargetException {
    List<Map<String, String>> result = new ArrayList<Map<String, String>>();  
    TargetManager tm = TargetManager.getInstance();         
    Collection<TargetInstance> clTargets = tm.getTargetsByType("weblogic_j2eeserver");
    if (clTargets.size() > 0) {
      for (Iterator<TargetInstance> iter = clTargets.iterator();
        iter.hasNext();
        ) {
        TargetInstance tInst = iter.next();
          for (String serverName: serverNames) {
          // A null server name, as from a migration record without a source, matches no target.
          if (serverName != null && serverName.equalsIgnoreCase(tInst.getDisplayName())) {
            Map<String, String> urlMap = new HashMap<String, String>();            
            urlMap.put("name", serverName);
            urlMap.put("targetName",tInst.getName());
            urlMap.put("targetType","weblogic_j2eeserver");
            result.add(urlMap);
          }  
        }        
      }        
    }
    taskSummaryBean.setTargetList(result);
  }
      
  /**
   * Copies each TargetStatus into a map whose name and targetName are both the raw target string,
   * with the numeric target type translated by TaskActionUtils; a null array yields an empty list.
   * Unlike the server-name path, these names are not matched against managed targets.
   */
  private void populateTargetListUsingTargetStatus(TaskSummaryBean taskSummaryBean, DeploymentTaskRuntimeMBean deploymentTaskRuntimeMBean) throws TargetException {  
    TargetStatus[] targets = deploymentTaskRuntimeMBean.getTargets();
    List< Map<String, String> > result = new ArrayList<Map<String, String>>();        
    if(targets != null){
      for ( int i = 0; i < targets.length; i++ ) { 
        TargetStatus targetStatus = targets[i];
        Map<String, String> urlMap = new HashMap<String, String>();         
        urlMap.put("name", targetStatus.getTarget());  
        urlMap.put("targetName", targetStatus.getTarget());  
        urlMap.put("targetType", TaskActionUtils.getReadableTargetType(targetStatus.getTargetType()));
        result.add(urlMap);       
      }        
    }  
    taskSummaryBean.setTargetList(result);
  }
  
  /**
   * Checks if task is in scope.
   * @param context
   * @param taskSummaryBean Table Bean
   * @return isInScope
   */
  private boolean _isTaskInScope(WLSModelContext context, TaskSummaryBean taskSummaryBean) throws TargetException, MalformedObjectNameException,
     ManagementException {
    // Server scope matches when the target name ends with a slash plus a listed server name of
    // type weblogic_j2eeserver, compared case-sensitively. So dom/ms1 accepts a row listing ms1
    // but not one listing s1. Entries with an empty name or type are skipped, and scope types
    // other than server and cluster never match.
    String targetType = this.getTargetType();
    String targetName = this.getTargetName();
    if(targetType != null && targetName!=null && !targetType.equals("weblogic_domain")){
      List<Map<String, String>> targets = taskSummaryBean.getTargetList();
      //No targets in scope if target list is null or if list doesn't have any targets
      if( (targets == null) || (targets.size()==0) )
        return false;
      for (int i = 0; i < targets.size(); i++ ) {
        String name = targets.get(i).get("name");
        String type = targets.get(i).get("targetType");
        if( (StringUtils.isEmptyString(name)) || (StringUtils.isEmptyString(type)))
          continue;
        //taking care of servers
        if(targetType.equals("weblogic_j2eeserver") && type.equals("weblogic_j2eeserver") && targetName.endsWith("/"+name))
          return true;
        //if it is cluster scope, check - if any server of target list is part of cluster 
        if(targetType.equals("weblogic_cluster")){
          // Cluster scope finds the cluster target whose display name ends the target name after a
          // slash, loads its ClusterMBean through that target's ObjectName property, and accepts
          // the row when the listed name equals a member server name ignoring case; the entry's
          // type is not checked here.
          boolean returnVal = false;
          ClusterMBean clusterMBean = null;         
          TargetManager tm = TargetManager.getInstance();         
          Collection<TargetInstance> clTargets = tm.getTargetsByType("weblogic_cluster");
          if (clTargets.size() > 0) {
            for (Iterator<TargetInstance> iter = clTargets.iterator();
              iter.hasNext();
              ) {
              TargetInstance tInst = iter.next();
              if(targetName.endsWith("/"+tInst.getDisplayName())){
                String tONameStr = tInst.getProperty("ObjectName");
                // An invalid ObjectName property value throws MalformedObjectNameException, which
                // propagates out of the load to its caller.
                ObjectName tOName = new ObjectName(tONameStr);
                clusterMBean = (ClusterMBean) MBeanUtils.getRuntimeMBean(context, tOName);
                ServerMBean[] serverMBeans = clusterMBean.getServers();
                if (serverMBeans != null && serverMBeans.length > 0) {
                  for (int j = 0; j < serverMBeans.length; j++) {
                    ServerMBean serverMBean = serverMBeans[j];
                    if(name.equalsIgnoreCase(serverMBean.getName())){
                      returnVal = true;
                      break;
                    }           
                  }
                }
              }
            }
          }     
          if (returnVal)
            return true;
        }
      }
      return false;
    }
    else
      return true;
  }
  
  /**
   * Hands the selected rows and command to a new AsynchronousTasksTaskHandler along with this
   * bean's context; any exception is logged at FINE only and null is returned, so callers must
   * treat null as failure.
   */
  public List[] doTask(List<ConsoleValueObject> rows, AsynchronousTasksTaskHandler.ControlCommands command) {
    List[] s = null;
    WLSModelContext context = getWLSModelContext();
    try {
      AsynchronousTasksTaskHandler taskHandler = 
        new AsynchronousTasksTaskHandler();         
      s = taskHandler.doTask(rows, command, context);
    }catch(Exception e){
       if (LOG.isFineEnabled()) {
         LOG.fine("Exception while TasksTableRegionModelBean.doTask() ", e);
       }
    }
    return s;
  }
  
  /**
   * Cancels the selected rows through a new handler with the command string cancel and converts
   * the handler's list array to strings; unlike doTask it catches nothing, so handler exceptions
   * reach the caller.
   */
  public String[] cancelConfirm (List <ConsoleValueObject> rows) {
    AsynchronousTasksTaskHandler taskHandler = new 
    AsynchronousTasksTaskHandler();
    WLSModelContext modelContext = getWLSModelContext();
    List[] l = taskHandler.cancelTasks(rows, modelContext, "cancel");
    return taskHandler.listAsArray(l);
  }

}
