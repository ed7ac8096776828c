package oracle.sysman.eml.jobs.create;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.CredSet;
import oracle.sysman.emSDK.job.dtd.CredSetColumn;
import oracle.sysman.emSDK.job.dtd.OverrideCreds;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersMetadata;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.multitask.Task;
import oracle.sysman.emdrep.jobs.multitask.TaskCondition;
import oracle.sysman.emdrep.jobs.multitask.TaskNode;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The <code>TaskBean</code> class is the controller for tasks used in creating 
 * multiple task job. It provides all the methods needed for initializing,
 * and saving tasks. It uses GeneralBean, ParametersBean and CredentialsBean for
 * managing the targets, parameters, credentials and the type of the task.
 *
 */
public class TaskBean
{

  /**
   * The logger
   */
  private static Logger s_log = Logger.getLogger(TaskBean.class);

  /**
   * The wrapped <code>GeneralBean</code> instance for the controller
   */
  private GeneralBean m_generalBean;

  /**
   * The wrapped <code>ParametersBean</code> instance for the controller
   */
  private ParametersBean m_parametersBean;

  /**
   * The wrapped <code>CredentialsBean</code> instance for the controller
   */
  private CredentialsBean m_credentialsBean;

  /**
   * UI flags for the task
   */
  private FlagsBean m_flagsBean;

  /**
   * Credential reference bean, set up during initialization.
   */
  private CredentialReferenceBean m_credRefBean = null;

  /**
   * The job type
   */
  private String m_type;

  /**
   * Application user
   */
  private String m_username;

  /**
   * If we are editing an existing job
   */
  private boolean m_isEdit = false;

  /**
   * Number of MetricSet Parameter Key columns
   */
  private int m_msNumKeyColumns = 0;

  /**
   * MetricSet Parameter Key columns names array
   */
  private String[] m_msKeyColumns = null;

  /**
   * MetricSet Alerts Policy Type
   */
  private int m_msPolicyType = 1;

  /**
   * MetricSet Parameter Violation context columns names array
   */
  private String[] m_msViolCtxtColumns;

  /** Locale set at the page  **/
  private Locale m_locale;

  /** task info **/
  private TaskInfo m_taskInfo;


  /**
   * Constructor
   *
   * @param username User that is editing the job
   */
  TaskBean(String username)
  {
    m_username     = username;
  }

  //----------------- GETTERS / SETTERS ---------------------

  public GeneralBean getGeneralBean()
  {
    return m_generalBean;
  }

  public ParametersBean getParametersBean()
  {
    return m_parametersBean;
  }

  public CredentialsBean getCredentialsBean()
  {

    return m_credentialsBean;
  }

  public void setCredentialsBean(CredentialsBean credBean)
  {
    m_credentialsBean = credBean;
  }

  public FlagsBean getFlagsBean()
  {
    return m_flagsBean;
  }

  public void setFlagsBean(FlagsBean flagsBean)
  {
    m_flagsBean = flagsBean;
  }


  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getUsername()
  {
    return m_username;
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  //------------------------ MetricSet  support API ---------------------------

  public void setMSKeyColumns(int numKeyColumns, String[] keyColumns)
  {
    m_msNumKeyColumns = numKeyColumns;
    m_msKeyColumns    = keyColumns;
  }

  public void setMSPolicyType(int msPolicyType)
  {
    m_msPolicyType = msPolicyType;
  }

  public void setMSViolCtxtColumns(String[] msViolCtxtColumns) {
    m_msViolCtxtColumns = msViolCtxtColumns;
  }

  /**
   * Method gets the task information
   *
   * @return taskInfo taskInfo instance for the task the user is creating/editing
   */
  public TaskInfo getTaskInfo()
  {

    if(s_log.isFineEnabled()) {
      if(null != m_taskInfo) {
        s_log.fine("EMJOBS : current TaskInfo url" + m_taskInfo.getReturnURL());
      }
      else {
        s_log.fine("EMJOBS : Current TaskInfo is NULL!");
      }
    }

    return m_taskInfo;
  }

  /**
   * This method sets the task information
   * @param taskInfo
   */
  public void setTaskInfo(TaskInfo taskInfo)
  {

    if(s_log.isFineEnabled()) {
      if(null != taskInfo) {

        s_log.fine("EMJOBS : Setting TaskInfo with url" + taskInfo.getReturnURL());
      }
      else {

        s_log.fine("EMJOBS : Setting TaskInfo with NULL!");
      }
    }

    m_taskInfo = taskInfo;
  }


  //----------------- BEAN METHODS ---------------------

  /**
   * method that does initialization of beans
   * @param con Connection to DB
   * @return null if success
   *        list of errors if anything went wrong
   */
  public List initialize(Connection con)
  {
    if(s_log.isFineEnabled())
      s_log.fine("EMJOBS : start initialize TaskInfo");

    List        errors          = null;
    // Flags are taken from the task info
    m_flagsBean = m_taskInfo.getFlagsBean();

    boolean isSingleTarget = m_taskInfo.isSingleTarget();

    if (isSingleTarget)
    {
      errors = initializeSingleTargetTask(con);
    } else
    {
      errors = initializeSingleExecutionTask(con);
    }

    if(s_log.isFineEnabled())
      s_log.fine("EMJOBS : End of  initialize TaskInfo with isSingleTarget=" + isSingleTarget + " errors=" + errors);

    return errors;
  }

  /**
   * This is method that initializes a single target task
   *
   * @param con Connection to DB
   * @return null if success
   *         list of error messages if error
   */
  private List initializeSingleTargetTask(Connection con)
  {
    List errors = null;

    
    m_type = m_taskInfo.getJobType();
    String targetType = m_taskInfo.getTargetType();

    TaskNode taskNode = null;
    Task task = null;

    if (m_type == null) // we are editing an existing task
    {
      taskNode = m_taskInfo.getTaskNode();
      task = taskNode.getTask();
      m_isEdit = true;
      m_type = task.getJobType();
    }

    // This is a single target type
    String taskMetadataKey = JobUtil.getTaskMetadataKey(m_type, targetType);
    Map    taskMetadataMap         = m_taskInfo.getTaskMetadataMap();
    TaskMetadata   taskMetadata    = (TaskMetadata)taskMetadataMap.get(taskMetadataKey);
        
    ParametersMetadata parametersMetadata = null;
    CredentialSource[] credentialSource   = null;
    TargetProperty[]   targetProperty             = null;
    try
    {
      boolean bMetadataExists = false;
      if (taskMetadata == null)
      {
        taskMetadata = getSingleTargetTaskInfo(con); // return Task info from DB
        parametersMetadata = taskMetadata.getParametersMetadata();
        credentialSource   = taskMetadata.getCredentialSource();
        targetProperty     = taskMetadata.getTargetProperty();
      } else
      {
        
        parametersMetadata = taskMetadata.getParametersMetadata();

        credentialSource   = taskMetadata.getCredentialSource();
        targetProperty     = taskMetadata.getTargetProperty();

        // Cleanup credentialSource array
        CredentialsBean.cleanupCredentialSource(credentialSource);
        bMetadataExists = true;
      }

      m_generalBean = new GeneralBean(m_flagsBean);
      m_generalBean.setIsTask(true);
      m_generalBean.setIsAbortTask(m_taskInfo.isAbortTask());
      m_generalBean.setType(m_type);
      m_generalBean.setSelectedTargetType(targetType);
      m_generalBean.setDependsOnTasks(m_taskInfo.getDependsOnTasks());

      m_parametersBean = m_taskInfo.getParametersBean();
      if(m_parametersBean == null) {

        m_parametersBean = new ParametersBean(m_flagsBean);
        m_parametersBean.populateData(parametersMetadata, m_type, targetType);
        initializeTaskParametersBean(m_parametersBean, m_taskInfo);

        if (parametersMetadata != null)
        {
          if (parametersMetadata.getParameterUriSource() == null ||
              parametersMetadata.getParameterUriSource().getShowTargetProperties())
            m_parametersBean.setTargetProperties(targetProperty, null, m_locale, m_msNumKeyColumns, m_msKeyColumns, m_msPolicyType, m_msViolCtxtColumns);
        }
      }
      m_generalBean.addObserver(m_parametersBean.getParametersContext());

      m_credentialsBean = new CredentialsBean(credentialSource);
      m_credentialsBean.setTargetType(targetType);
      m_credentialsBean.setJobOwner(m_taskInfo.getJobOwner()); // set job owner

      if (m_isEdit)
        initializeTaskData();
      
      // Insert taskMetadata into hash table of taskMetaData...
      if (!bMetadataExists)
      {
        taskMetadataMap.put(taskMetadataKey, taskMetadata);
      }
      
    } catch (SQLException e)
    {
      ResourceBundle jobsRB = ResourceBundle.getBundle(oracle.sysman.resources.eml.jobs.JobsResource.class.getName(), m_locale);
      String error = JobUtil.getSQLExceptionMessage(e, m_locale);
      if (errors == null)
      {
        errors = new ArrayList();
      }
      errors.add(error);
    }
    // Runs even after an SQL failure above, so credential setup errors are appended to the same
    // list; it needs m_generalBean and m_flagsBean to have been set.
    errors = initCredentialReferenceBean(con, task, errors);
    return errors;
  }

  /**
   * Get the task metadata from repository
   * @param con Connection to repository
   * @return task metadata for the task's job type and target type
   * @throws SQLException if error
   */
  private TaskMetadata getSingleTargetTaskInfo(Connection con)
    throws SQLException{

    TaskMetadata taskMetadata = new TaskMetadata();

    taskMetadata.setJobType(m_type);
    taskMetadata.setTargetType(m_taskInfo.getTargetType());

    TaskMetadata[] taskMetadataArr = {taskMetadata};

     taskMetadataArr =
      MultiTaskJobBean.initializeMetadataArray(con, taskMetadataArr);

     return taskMetadataArr[0];
  }

  /**
   * Initialization method for a single execution task
   * @param con Connection to DB
   * @return null if success
   *         list of error messages if error
   */

  private List initializeSingleExecutionTask(Connection con)
  {
    List errors = null;

    m_type = m_taskInfo.getJobType();
    String targetType = null;

    TaskNode taskNode = null;
    Task task = null;
    Target[] targets = null;
    

    if (m_type == null) // we are editing an existing task
    {
      taskNode = m_taskInfo.getTaskNode();
      task = taskNode.getTask();
      m_isEdit = true;
      m_type = task.getJobType();
      targetType = task.getTargetType();
      targets    = task.getTargets();
    }

    String taskMetadataKey = JobUtil.getTaskMetadataKey(m_type, targetType);
    Map    taskMetadataMap         = m_taskInfo.getTaskMetadataMap();
    TaskMetadata   taskMetadata    = (TaskMetadata)taskMetadataMap.get(taskMetadataKey);
    TaskMetadata[] taskMetadataArr = null;

    if (taskMetadata == null || targetType == null)
    {
      TaskMetadata mdata = new TaskMetadata();
      mdata.setJobType(m_type);
      mdata.setTargetType(targetType);
      taskMetadataArr = new TaskMetadata[1];
      taskMetadataArr[0] = mdata; // we expect 1 element in this array

    } 
    
    if (taskMetadata != null)
     // Cleanup credentialSource array
      CredentialsBean.cleanupCredentialSource(taskMetadata.getCredentialSource());
   
    String SQL = "BEGIN MGMT_JOB_UI.get_single_exec_task_info(?,?,?,?,?,?,?,?); END;";
    OracleCallableStatement stmt = null;
    ResultSet targetsRs = null;
    try
    {
      stmt = (OracleCallableStatement)con.prepareCall(SQL);

      stmt.setString(1, m_type);
      stmt.registerOutParameter(2, OracleTypes.VARCHAR);
      // The PL/SQL call expects a non-null target type, so a single space stands in when editing
      // has not yet supplied one; the procedure returns the resolved type in the same slot as an
      // OUT value.
      if (targetType == null)
        stmt.setString(2, " ");
      else
        stmt.setString(2, targetType);

      JDBCUtil.setArray(con, stmt, 3, "MGMT_JOB_TARGET_LIST", JobEngine.getTargetsList(con, targets));

      stmt.registerOutParameter(4, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(5, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(6, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(7, OracleTypes.CURSOR);

      // Slot 8 is both an IN and OUT parameter: the metadata request is bound first and then
      // registered for output, so this bind must precede the registerOutParameter call on the same
      // index.
      TaskMetadata.bindArray(con, stmt, 8, taskMetadataArr);

      stmt.registerOutParameter(8, OracleTypes.ARRAY, "MGMT_PARAM_CRED_TGT_MET_ARR");
      stmt.execute();
      if (targetType == null)
        targetType = stmt.getString(2);
      String[] clusterTargetTypes = JobUtil.extractStringArray(stmt, 4);
      String[] groupTargetTypes = JobUtil.extractStringArray(stmt, 5);
      String[] jobTargetTypes = JobUtil.extractStringArray(stmt, 6);
      // The target cursor is read only when editing, because only then were targets passed in; on
      // a new task the cursor is left unopened and initializeTaskData is not called.
      if (targets != null)
        targetsRs = stmt.getCursor(7);
      taskMetadataArr = TaskMetadata.fromARRAY(stmt.getARRAY(8));

      // Only a single returned element is cached, keyed by the job and target type the database
      // reports, which may differ from the key looked up above when the target type was null.
      if (taskMetadataArr != null && taskMetadataArr.length == 1)
      {
        taskMetadata = taskMetadataArr[0];
        String key = JobUtil.getTaskMetadataKey(taskMetadata.getJobType(), taskMetadata.getTargetType());
        taskMetadataMap.put(key, taskMetadata);
      }

      m_generalBean = new GeneralBean(m_flagsBean);
      m_generalBean.setIsTask(true);
      m_generalBean.setIsAbortTask(m_taskInfo.isAbortTask());
      m_generalBean.setType(m_type);
      m_generalBean.setDependsOnTasks(m_taskInfo.getDependsOnTasks());
      m_generalBean.setTargetTypes(jobTargetTypes);
      m_generalBean.setSelectedTargetType(targetType);
      m_generalBean.setClusterTargetTypes(clusterTargetTypes);
      m_generalBean.setGroupTargetTypes(groupTargetTypes);

      m_generalBean.setCanSubmitToGroup(true);

      m_parametersBean = m_taskInfo.getParametersBean();
      if(m_parametersBean == null) {

        // taskMetadata here is the element returned by the database or the cached one; if neither
        // exists this dereference throws outside the SQLException handler.
        ParametersMetadata parametersMetadata = taskMetadata.getParametersMetadata();

        m_parametersBean = new ParametersBean(m_flagsBean);
        // The context must carry the source job and task name before populateData runs, since
        // population reads them; reversing these two calls loses that context.
        initializeTaskParametersBean(m_parametersBean, m_taskInfo); // IMPORTANT: initialize before populateData()!
        
        m_parametersBean.populateData(parametersMetadata, m_type, targetType);

        if (parametersMetadata != null)
        {
          if (parametersMetadata.getParameterUriSource() == null ||
              parametersMetadata.getParameterUriSource().getShowTargetProperties())
          {
            TargetProperty[] targetProperty = taskMetadata.getTargetProperty();
            for (int i = 0; i < targetProperty.length; i++)
            {
              TargetProperty targetProp = targetProperty[i];
              String label = TargetMetricUtil.getLocalizedLabel(m_locale, targetType,
                                                                          targetProp.getPropertyDisplayName(),
                                                                          targetProp.getPropertyDisplayNlsID());
              targetProp.setPropertyDisplayName(label);
            }
            m_parametersBean.setTargetProperties(targetProperty, null, m_locale,m_msNumKeyColumns,
                                                                                                             m_msKeyColumns, m_msPolicyType, m_msViolCtxtColumns);
          }
        }
      }
      m_generalBean.addObserver(m_parametersBean.getParametersContext());

      m_credentialsBean = new CredentialsBean(taskMetadata.getCredentialSource());
      m_credentialsBean.setTargetType(targetType);
      m_credentialsBean.setJobOwner(m_taskInfo.getJobOwner());

      if (m_isEdit)
        initializeTaskData(targetsRs);
    }
    catch(SQLException e)
    {
      ResourceBundle jobsRB = ResourceBundle.getBundle(oracle.sysman.resources.eml.jobs.JobsResource.class.getName(), m_locale);
      String error = JobUtil.getSQLExceptionMessage(e, m_locale);
      if (errors == null)
      {
        errors = new ArrayList();
      }
      errors.add(error);
    } 
    finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(targetsRs);
    }
    errors = initCredentialReferenceBean(con, task, errors);
    return errors;
  }

  /**
   * Change the target type of the task. Update various beans to reflect the target type.
   *
   * @param targetType New target type of the task
   *
   * @return null if success
   *         list of error messages if error
   */

  public List changeTargetType(Connection con, String targetType)
  {
    List errors = null;
    String SQL = "BEGIN MGMT_JOB_UI.get_meta_group_cluster_info(?,?,?,?,?,?); END;";
    CallableStatement stmt = null;
    ResultSet rs = null;

    String taskMetadataKey = JobUtil.getTaskMetadataKey(m_type, targetType);
    Map    taskMetadataMap         = m_taskInfo.getTaskMetadataMap();
    TaskMetadata   taskMetadata    = (TaskMetadata)taskMetadataMap.get(taskMetadataKey);

    // 1 asks the procedure to also return parameter, credential and target metadata; 0 skips that
    // because a cached entry already exists for this job and target type.
    int fetchParamCredsTtypes = (taskMetadata == null)?1:0;

    try{

      // Change target type in CredentialReferenceBean
      getCredentialReferenceBean().changeTargetType(targetType);
      
      stmt = con.prepareCall(SQL);

      stmt.setString(1, m_type);
      stmt.setString(2, targetType);
      stmt.setInt(3,fetchParamCredsTtypes);
      stmt.registerOutParameter(4, OracleTypes.ARRAY, "MGMT_PARAM_CRED_TGT_MET_ARR");
      stmt.registerOutParameter(5, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(6, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.execute();

      if(fetchParamCredsTtypes == 1){
        //Retrieve task metadata from the arry and extract the first element ...
        ARRAY taskMetadataArray = ((OracleCallableStatement) stmt).getARRAY(4);
        TaskMetadata [] taskMetadataArr = TaskMetadata.fromARRAY(taskMetadataArray);
        taskMetadata =  taskMetadataArr[0];
      }

      String[] clusterTypes = JobUtil.extractStringArray(((OracleCallableStatement)stmt), 5);
      String[] groupTypes   = JobUtil.extractStringArray(((OracleCallableStatement)stmt), 6);

      ParametersMetadata parametersMetadata = taskMetadata.getParametersMetadata();
      ParametersBean parametersBean  = new ParametersBean(m_flagsBean);
      initializeTaskParametersBean(parametersBean, m_taskInfo); // IMPORTANT: initialize before populateData()!
      parametersBean.populateData(parametersMetadata, m_type, targetType);
      // Need to add the following when changing the target type
      if (parametersMetadata != null)
      {
        if (parametersMetadata.getParameterUriSource() == null ||
            parametersMetadata.getParameterUriSource().getShowTargetProperties())
          parametersBean.setTargetProperties(taskMetadata.getTargetProperty(), null, m_locale,m_msNumKeyColumns,m_msKeyColumns, m_msPolicyType, m_msViolCtxtColumns);
      }
      CredentialsBean credentialsBean = new CredentialsBean(taskMetadata.getCredentialSource());
      credentialsBean.setTargetType(targetType);
      credentialsBean.setJobOwner(m_taskInfo.getJobOwner());

      m_parametersBean = parametersBean;
      m_credentialsBean = credentialsBean;

      m_generalBean.addObserver(m_parametersBean.getParametersContext());
      
      // Switching the target type invalidates any chosen targets, so both the target array and the
      // displayed existing list are cleared.
      m_generalBean.setTargets(null);
      m_generalBean.setExistingTargetList(null);
      m_generalBean.setSelectedTargetType(targetType);
      m_generalBean.setClusterTargetTypes(clusterTypes);
      m_generalBean.setGroupTargetTypes(groupTypes);

      // A cached entry is reused and only has its credential sources reset; a freshly fetched one
      // is stored so later lookups skip the fetch.
      if(fetchParamCredsTtypes == 0)
        // Cleanup credentialSource array
        CredentialsBean.cleanupCredentialSource(taskMetadata.getCredentialSource());
      else
        taskMetadataMap.put(taskMetadataKey, taskMetadata);


    }catch(Exception e)
    {
      // Any exception, not only SQLException, is reported through the TARGET_TYPE_CHANGE_FAILED
      // template, and the beans keep their previous state when the failure happens before the
      // assignments.
      errors =  formatExceptionMsg(e, "TARGET_TYPE_CHANGE_FAILED", m_locale, errors);
      return errors;
    }
    finally{
      JDBCUtil.close(stmt);
    }

    return errors;
  }

  /*
   * format the exception and add it to the error list
   */
  private static List formatExceptionMsg(Exception e, String templateId, Locale locale, List errors)
  {

    if (errors == null)
      errors = new ArrayList();
    if(s_log.isFinestEnabled())
      s_log.finest("Exception caught : " + e.getMessage(), e);

    ResourceBundle jobsRB = ResourceBundle.getBundle(oracle.sysman.resources.eml.jobs.JobsResource.class.getName(), locale);
    String template = jobsRB.getString(templateId);
    String exceptionMsg;

    if(e instanceof SQLException)
    {
      exceptionMsg = JobUtil.getSQLExceptionMessage((SQLException)e, locale);
    }
    else
    {
      exceptionMsg = e.getMessage();
    }
    String error = MessageFormat.format(template, new Object[] {exceptionMsg});
    errors.add(error);

    return errors;
  }


  /**
   * This method creates a single task inside the task info object, overwriting previous
   * information for that task. It also takes care of the display settings and return to dispay
   * settings.
   *
   * @return - if success retrurns null, else returns a list of error messages.
   */
  public List saveTask()
  {
    // First do validations...
    List errors = null;


    // Validation errors stop the save before any task object is built, so the existing task node
    // stays untouched.
    errors = doTaskValidation();

    if (errors != null)
      return errors;

    String name               = m_generalBean.getName();
    TaskCondition taskCondition = m_generalBean.getTaskCondition();
    String parentTaskName     = m_generalBean.getSelectedDependsOnTask();
    Parameter[] parameters    = getTaskParameters();

    TaskNode taskNode = null;
    Task task = null;

    task = new Task(name, m_type); // create our task
    task.setTargetType(m_generalBean.getSelectedTargetType());
    
    // A new task gets a fresh node; an edited task keeps its node and only swaps the Task,
    // preserving the node's place in the task graph.
    if(!m_isEdit) {

      taskNode = new TaskNode(task);
      m_taskInfo.setTaskNode(taskNode);
    }
    else{

      taskNode = m_taskInfo.getTaskNode();
      taskNode.setTask(task);
    }

    taskNode.setTaskCondition(taskCondition);
    // Set dependent task
    if(parentTaskName != null && !parentTaskName.equals("")) {
      m_taskInfo.setParentTaskName(parentTaskName);
    }
    else
    {
      m_taskInfo.setParentTaskName(null);
    }

    // set parameters
    if (parameters != null)
      task.addVariables(parameters);

    // set overridden credentials
    List overrideCredSets = m_credentialsBean.getOverridenCredentialList();

    if(overrideCredSets != null && overrideCredSets.size() != 0)
    {
      OverrideCreds overrideCreds = new OverrideCreds();
      CredSet credSet = null;

      for (Iterator iter = overrideCredSets.iterator();iter.hasNext();)
      {
        credSet = (CredSet)iter.next();
        overrideCreds.addCredSet(credSet);
      }
      task.setOverrideCredentials(overrideCreds);
    }
    
      // Handle targets
    String targetType = null;
    Target[] targets = null;
    // Multi-target tasks take targets from the general page; single-target tasks take them from
    // the parameters context, and targets stays null when that list is empty.
    if (!m_taskInfo.isSingleTarget())
    {
      
      targetType = m_generalBean.getSelectedTargetType();
      task.setTargetType(targetType);
      targets = m_generalBean.getTargets();
      if (targets != null)
      {
        List<Target> targetList = Arrays.asList(targets);
        task.setTargetsList(targetList);
      }
    }
    else
    {

      ParametersContext pc = m_parametersBean.getParametersContext();
      List<Target>      generalPageTargets = pc.getGeneralPageTargets();

      if (!LangUtil.isEmpty(generalPageTargets))
      {
        targets = generalPageTargets.toArray(new Target[0]);
      }

    }

// Assign the credentials

    // Cleanup credentialSource array
    String taskMetadataKey = JobUtil.getTaskMetadataKey(m_type, m_generalBean.getSelectedTargetType());
    Map taskMetadataMap = m_taskInfo.getTaskMetadataMap();
    TaskMetadata taskMetadata = (TaskMetadata)taskMetadataMap.get(taskMetadataKey);
    if(taskMetadata != null)
      CredentialsBean.cleanupCredentialSource(taskMetadata.getCredentialSource());

    // The credential check runs only when the job type defines credential usages; otherwise no
    // connection is opened and no job credentials are set.
    if( m_credRefBean != null && m_credRefBean.getUsageCount() > 0 )
    {
      Connection con =null;
      boolean commitDisabled = false;
      try
      {
        String error = null;
        EMSecurityContext.getSecurityContext();
        con = EMSecurityContext.getConnection();
        String taskTargetType = getGeneralBean().getSelectedTargetType();
        CredentialData credData = null;
        FlagsBean flagsBean = getGeneralBean().getFlagsBean();

        try {
          credData = m_credRefBean.populateCredentialData(con, taskTargetType);

          // Library CA contexts skip the preferred-credential check; only credential population
          // errors are reported there.
          if( !flagsBean.isLibraryCA() ) {
            error = CredentialReferenceBean.checkPreferredCreds(con, credData, targets, m_type, taskTargetType, m_locale );
          }

        } catch (CredentialException cex) {
          error = cex.getMessage();
        }

        if( error != null ) {
          if (errors == null)
          {
            errors = new ArrayList();
          }
          errors.add(error);


          // Throwing here routes into the catch below so the connection is rolled back; the error
          // itself has already been added to the returned list.
          throw new CredentialException(error); // roll back below
        }

        task.setJobCredentials(credData); //sets cred data for this task

      } catch (Throwable e) {

        if (!(e instanceof CredentialException)) {
          if (errors == null)
            errors = new ArrayList();
          errors.add(e.getMessage());
        }
        if(con != null) {
          commitDisabled =true;
          try{ con.rollback(); 
          } catch(SQLException f) {
            if(s_log.isFinestEnabled())
              s_log.finest("Failed to rollback changes.", f);
          }
        }
      } finally {

        // Commit happens only when no rollback was issued and a connection was obtained; a failure
        // before it is obtained also leaves commitDisabled false.
        if(!commitDisabled && con != null) {
            try{ con.commit(); 
            } catch(SQLException f) {
              if(s_log.isFinestEnabled())
                s_log.finest("Failed to commit changes.", f);
            }        
        }
      }
    }

    /* At this point we have a TaskNode instance (singleTarget or multiple target), so everything else is taken care of
       at the highest level */

    return errors;
  }

  /**
   * This method does Saving validations for a single task
   * @return null if success
   *         list of error messages if error
   */
  private List doTaskValidation()
  {
    // Collects every problem rather than stopping at the first; returns null instead of an empty
    // list so callers can test for success with a null check.
    List errors = new ArrayList();

    String name = m_generalBean.getName();

    ResourceBundle jobsRB = ResourceBundle.getBundle(oracle.sysman.resources.eml.jobs.JobsResource.class.getName(), m_locale);

    String nameError = m_generalBean.validateName(m_locale);
    if (nameError != null){
      errors.add(nameError);
    }

    // The duplicate check runs only for a name that already passed validation, so an invalid name
    // reports one error, not two.
    if (name != null && nameError == null)
    {
      // Check if name is duplicate
      List existingTaskNames = m_taskInfo.getTasks();

      if (existingTaskNames != null)
      {
        if (existingTaskNames.contains(name))
        {
          String duplicateError = jobsRB.getString("DUPLICATE_TASK_ERROR");
          errors.add(duplicateError);
        }
      }
    }

    if ((!m_parametersBean.validateRequiredParameters()))
    {
      String parametersError = jobsRB.getString("PARAMETERS_REQUIRED_ERROR");
      errors.add(parametersError);
    }

    if (!m_credentialsBean.doOverrideCredsValidation())
    {
      String credsError = jobsRB.getString("CREDENTIALS_REQUIRED_ERROR");
      errors.add(credsError);
    }

    return errors.size() == 0?null:errors;
  }

  /**
   * Initialize a single task data.
   * @param targetsRs Result set with the task's targets, may be null
   */
  private void initializeTaskData(ResultSet targetsRs) throws SQLException
  {
    // Rows are read by column position: 1 GUID, 2 host, 4 name, 5 type, 6 time zone region; column
    // 3 is not used. The type name also fills the display type slot.
    if(targetsRs!= null)
    {
      ArrayList targetList = new ArrayList();
      List targets = new ArrayList();

      while(targetsRs.next())
      {
        String tgtGUID = targetsRs.getString(1);
        String hostName = targetsRs.getString(2);
        String tgtName = targetsRs.getString(4);
        String tgtType = targetsRs.getString(5);
        String tgtTZRegion = targetsRs.getString(6);

        HashMap targetData = new HashMap();
        targetData.put("DISPLAY_NAME", tgtName);
        targetData.put("TARGET_NAME", tgtName);
        targetData.put("TARGET_TYPE", tgtType);
        targetData.put("TARGET_GUID", tgtGUID);
        targetData.put("HOST_NAME", hostName);
        targetData.put("TYPE_DISPLAY_NAME", tgtType);
        targetData.put("TIMEZONE_REGION", tgtTZRegion);

        targetList.add(targetData);
                targets.add(new JobTarget(tgtName, tgtType));
      }
      m_generalBean.setExistingTargetList(targetList);
      Target[] tgtArray = new Target[targets.size()];
        tgtArray  = (Target [])targets.toArray(tgtArray);
      m_generalBean.setTargets(tgtArray);

    }
    initializeTaskData();
  }

  /**
   * Initialize a single task data.
   */
  private void initializeTaskData()
  {

    String name = m_taskInfo.getTaskName();
    m_generalBean.setName(name);
    TaskNode taskNode = m_taskInfo.getTaskNode();

    TaskCondition taskCondition = taskNode.getTaskCondition();
    m_generalBean.setTaskCondition(taskCondition);
    if (taskCondition != null)
    {
      // A dependency is restored only for conditional tasks; an ALWAYS condition has no parent
      // task to select.
      if (!taskCondition.equals(TaskCondition.ALWAYS))
      {
        String parentTaskName = m_taskInfo.getParentTaskName();
        m_generalBean.setSelectedDependsOnTask(parentTaskName);
      }
    }


    Task task = taskNode.getTask();
    OverrideCreds overrideCreds = task.getOverrideCredentials();
    Collection taskParameters = task.getParameters();



    List parameters = new ArrayList();
    parameters.addAll(taskParameters);
    // Stored task parameters mix credential values and ordinary parameters; splitting them first
    // keeps credential entries out of the parameters page.
    CredentialsBean.splitPrefCredsAndParams(m_credentialsBean.getCredentialSourceList(), parameters);


    Parameter[] paramsArr = new Parameter[parameters.size()];
    paramsArr = (Parameter[])parameters.toArray(paramsArr);
    m_parametersBean.setParameters(paramsArr);

    boolean isPreferred = true;
    // Stored override credentials are restored only when the flags keep CA credentials; otherwise
    // the task falls back to preferred credentials.
    if (overrideCreds != null && !m_flagsBean.dropCACredentials() )
    {
      isPreferred = false;
      Iterator setIter = overrideCreds.getCredSets();
      while (setIter.hasNext())
      {
        CredSet credSet = (CredSet)setIter.next();
        String credSetName = credSet.getSetName();
        Iterator setColIter = credSet.getCredSetColumns();
        while (setColIter.hasNext())
        {
          CredSetColumn credSetColumn = (CredSetColumn)setColIter.next();
          String credSetCol = credSetColumn.getCredentialSetColumn();
          String credSetColValue = credSetColumn.getCredentialValue();
          m_credentialsBean.setOverridenCredentials(credSetName, credSetCol, credSetColValue, credSet.getPdpValues(), true);
        }
      }

    }
    // 1 = preferred credentials, 2 = overridden credentials
    if (isPreferred)
      m_credentialsBean.setPreferredFlag(1);
    else
      m_credentialsBean.setPreferredFlag(2);

  }


  /**
   * Get the value parameters and credentials
   * @return credential parameters followed by the other parameters
   */
  private Parameter[] getTaskParameters()
  {
    // Credential parameters are placed before ordinary ones; for 2 credential and 3 other
    // parameters the result has 5 entries, credentials at indexes 0 and 1. Either source may be
    // null and then contributes nothing.
    Parameter[] parameters = m_parametersBean.getParameters();
    Parameter[] credParameters = m_credentialsBean.getCredentialParameters();
    int arrLength = 0;

    if (parameters != null)
      arrLength += parameters.length;
    if (credParameters != null)
      arrLength += credParameters.length;

    Parameter[] taskParams = new Parameter[arrLength];
    int index = 0;
    if (credParameters != null)
    {
      for (int i = 0; i < credParameters.length; i++)
      {
        taskParams[index] = credParameters[i];
        index++;
      }
    }
    if (parameters != null)
    {
      for (int i = 0; i < parameters.length; i++)
      {
        taskParams[index] = parameters[i];
        index++;
      }
    }

    return taskParams;
  }

  /**
   *
   * @return the taskMetadata bean corresponding to the task
   */

  public TaskMetadata getTaskMetadata()
  {
    String taskMetadataKey = JobUtil.getTaskMetadataKey(m_type, getGeneralBean().getSelectedTargetType());
    Map taskMetadataMap = m_taskInfo.getTaskMetadataMap();
    return (TaskMetadata)taskMetadataMap.get(taskMetadataKey);
  }

  /**
   * @return true is this bean is to edit a preexisting task
   */
  public boolean isEdit()
  {
   return m_isEdit;
  }


  /**
   * Initializing ParametersBean based on the TaskInfo
   *
   * @param parametersBean Properly initalized ParametersBean (with FlagsBean)
   * @param taskInfo TaskInfo of the multitask job being processed 
   */
  private static void initializeTaskParametersBean(ParametersBean parametersBean, TaskInfo taskInfo) {

    ParametersContext   context           = parametersBean.getParametersContext();
    parametersBean.setIsTask(true);
    context.setSourceJobId(taskInfo.getSourceJobId());
    context.setMultiTaskJob(taskInfo.getSourceMultiTaskJob());

    context.setTaskName(taskInfo.getTaskName());
  }

  /**-------------Credential Management Framework --------------------
   * Support Methods
   */
  public CredentialReferenceBean  getCredentialReferenceBean()
  {
    return m_credRefBean;
  }

  /** Called internally to re-initialize the credRefBean for the current job type.
   *
   * If there is an error processing the types, returns the error in an errors list.
   *
   * @param con - JDBC connection
   * @return - errors list or null
   */
  private List initCredentialReferenceBean( Connection con, Task task, List<String> errors  )
  {
    try {


      // A new bean is created on every call, so it is never null after initialization even when
      // the job type has no credential usages.
      m_credRefBean = new CredentialReferenceBean();

      List<CredentialUsageDef> credUsages = JobManager.instance().getCredentialUsageDefs(con, m_type );
      // A job type without credential usages turns the usage flag off and returns the incoming
      // errors unchanged.
      if( credUsages == null || credUsages.isEmpty() ) {
        m_flagsBean.setUsingCredUsages(false);
        return errors;
      }
      m_flagsBean.setUsingCredUsages(true);
      //Set the credtypes that need to be shown based on the requirement
      if("msTemplateCA".equals(m_flagsBean.getCtxType()) || "userCA".equals(m_flagsBean.getCtxType())){
       m_credRefBean.initialize(credUsages, getGeneralBean().getSelectedTargetType(), CredentialReferenceBean.CredTypesShown.PREF_CREDS_ONLY, m_locale);
      }
      else{
       m_credRefBean.initialize(credUsages, getGeneralBean().getSelectedTargetType(), CredentialReferenceBean.CredTypesShown.ALL_CREDS, m_locale);
      }

      // Only an edited task has stored job credentials to load into the segment beans.
      if (task != null){

        CredentialData credData = task.getJobCredentials(); 
        m_credRefBean.populateEMCredentialSegmentBeans(con, credData, m_flagsBean, getGeneralBean().getSelectedTargetType());
      }

    } catch (Exception e) {

      // Any failure adds its message to the list rather than propagating, so initialization errors
      // reach the caller together with earlier SQL errors.
      if (errors == null)
          errors = new ArrayList();
      errors.add(e.getMessage());
    }
    return errors;
  }
}
