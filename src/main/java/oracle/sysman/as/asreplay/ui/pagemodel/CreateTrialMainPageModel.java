package oracle.sysman.as.asreplay.ui.pagemodel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.as.asreplay.ui.CreateTrialTaskFlow;
import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.model.ReplayClientHost;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayLicenseUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.as.asreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Page model for the create-trial wizard. Each task's lower-case name keys the region, completed
 * and visited maps and the required set, while its ordinal is the row key in the task table and
 * the index passed to the task flow bean, so enum order must match the task flow's task order.
 */
public class CreateTrialMainPageModel
{
  private static Logger m_log = Logger.getLogger( CreateTrialMainPageModel.class );

  /**
   * This enumeration encapsulates all the information related to a 
   * task.  This includes
   *   -index
   *   -name
   *   -displayed name
   * Each task is based upon a jsf page, which has the same name
   * as the task.
   *
   */
  public static enum Task
  {
    /**
     * Constants are read by ordinal, so inserting or reordering one shifts every later task's
     * index in the task flow and the table selection.
     */
    OVERVIEW("CRTF_OVERVIEW_TITLE"),
    SYSTEM("CRTF_SYSTEM_TITLE"),
    WORKLOAD_STORAGE("CRTF_CAPTURE_STORAGE_TITLE"),
    CLIENTS("CRTF_RC_TITLE"),
    URL_MAPPINGS("CRTF_MAPPINGS_TITLE"),
    MASKED_DATA("CRTF_MASKED_DATA_TITLE"),
    PARAMETERS("CRTF_PARAMS_TITLE"),
    SCHEDULE("CRTF_SCHEDULE_TITLE"),
    REVIEW("CRTF_REVIEW_TITLE"),
    // Synchronization is currently disabled so we have this task but don't
    // add it to our tasks collection below
    SYNCHRONIZATION("CRTF_SYNC_TITLE"); 

    private String msgId;   

    private Task( String msgId )
    {
      this.msgId = msgId;
    }

    /**
     * Return the index of this task
     *
     * @return the zero based index for this task
     */
    public int getIndex()
    {
      return ordinal();
    }

    /**
     * Return the name for this task for use in URL and elswhere.  The name is the task enum
     * name in lower case.
     *
     * @return The task name for this task
     */
    public String getName()
    {
      return this.name().toLowerCase( Locale.US );
    }

    /**
     * Return the localized display name for this task
     */
    public String getDisplayName()
    {
        return AsAsreplayUiMsgUtil.getString(msgId);
    }
    
  }
  
  private CreateTrialTaskFlow taskFlowBean;

  private List<Task> tasks = new ArrayList<Task>();
  
  // display map used to cause panelLayout (id=content) region 
  // to be displayed
  private Map<String, Boolean> regionDisplayMap = new HashMap<String, Boolean>();

  // completed display map used to cause <tasks> to be displayed
  private Map<String, Boolean> completedDisplayMap = new HashMap<String, Boolean>();

  // visited display map used to indicate a task has been visited 
  private Map<String, Boolean> visitedDisplayMap = new HashMap<String, Boolean>();
  
  // table row selection is set to the displayed task
  private RowKeySet tableRowKeySet = new RowKeySetImpl();
  
  // Map indicating which <tasks> are required for task flow
  private Set<String> requiredTasks = new HashSet<String>();
  
  // the list of targets from feature usage metadata for which this user has license
  private List<String> licensedTargetGuids; 
  
  // the host user name associated with the workload external storage host
  private String wkldExtStorageHostUserName;
  
  /**
   * Leaves taskFlowBean null; updateTaskStatus and the process and validate methods need
   * setTaskFlowBean to have been called first.
   */
  public CreateTrialMainPageModel()
  {
    // initialize our task list
    Task[] allTasks = Task.values();
    Collections.addAll(tasks, allTasks);
    
    // remove the synchronization task while it is disabled
    tasks.remove(Task.SYNCHRONIZATION);
    
    // Every map must hold a key for each listed task; getDisplayedTask unboxes the region map
    // value and would throw on a missing key.
    for(Task task : tasks)
    {
      String taskName = task.getName();
      
      // initialize our three maps to have the same keys as our list of tasks.  By
      // default no panel region will be displayed, no tasks will be marked as completed or
      // visited.
      regionDisplayMap.put(taskName, false);
      completedDisplayMap.put(taskName, false);
      visitedDisplayMap.put(taskName, false);
    }
    
    // the required tasks are the tasks that must be completed before the review task is enabled 
    requiredTasks.add(Task.OVERVIEW.getName());
    requiredTasks.add(Task.SYSTEM.getName());
    requiredTasks.add(Task.WORKLOAD_STORAGE.getName());
    requiredTasks.add(Task.CLIENTS.getName());
    requiredTasks.add(Task.URL_MAPPINGS.getName());
    requiredTasks.add(Task.MASKED_DATA.getName());
    
    // initially display the overview task by adding it to our regionDisplayMap
    regionDisplayMap.put(Task.OVERVIEW.getName(), true);
    
    // the overview task is the initial task so make it the selected row in the table
    tableRowKeySet.clear();
    // Row key is the ordinal, which works as a table row index only while every task before
    // OVERVIEW is also listed.
    tableRowKeySet.add(Task.OVERVIEW.getIndex());
    
    // initialize the license targets list to null - it will be populated when first used
    licensedTargetGuids = null;
    
    // initialize the wkldExtStorageHostUserName to null - it will be populated when used 
    wkldExtStorageHostUserName = null;
  }
  
  /**
   * Keeps exactly one region showing. Only existing keys are updated, so a task absent from the
   * list leaves every region hidden. Putting to an existing key while iterating its key set does
   * not change the map's structure, so the loop is allowed.
   */
  public void showOneRegion(Task newTask)
  {
    if(newTask != null)
    {
      String taskName = newTask.getName();
      // there should be only one region displayed so iterate over 
      // the regionDisplayMap and display (i.e. set value of true) only the
      // new task.  All others should be set to false.
      for(String key : regionDisplayMap.keySet())
      {
        if(key.equals(taskName))
        {
          regionDisplayMap.put(key, true);
        }
        else
        {
          regionDisplayMap.put(key, false);
        }
      }
    }
    else if(m_log.isFinerEnabled())
    {
      m_log.finer("Attempt to show region for null task");
    }
  }
  
  /**
   * Indicate a task has been visited
   * @param task
   */
  public void setTaskVisited(Task task)
  {
    if(task != null)
    {
      visitedDisplayMap.put(task.getName(), true);
    }
    else if(m_log.isFinerEnabled())
    {
      m_log.finer("Attempt to update vistied state for null task");
    }
  }
  
  /**
   * Updates status of a task.  This updates the task status for the underlying task flow
   * as well as completion display reflected in completedDisplayMap.
   * @param task
   * @param status - task status; 2 marks the task as completed
   */
  public void updateTaskStatus(Task task, int status)
  {
    // Status 2 is the only value that checkmarks a task; 0 and 1 are passed through unchanged, and
    // anything else is stored as 1.
    if(task != null)
    {
      switch(status)
      {
        case 0:
        {
          taskFlowBean.setTaskStatus(task.getIndex(), status);
          completedDisplayMap.put(task.getName(), false);
          break;
        }
        case 1:
        {
          taskFlowBean.setTaskStatus(task.getIndex(), status);
          completedDisplayMap.put(task.getName(), false);
          break;
        }
        case 2:
        {
          taskFlowBean.setTaskStatus(task.getIndex(), status);
          completedDisplayMap.put(task.getName(), true);
          break;
        }
        default:
        {
          // if we receive an status that we don't recognize then set the task
          // flow status to initialized and do not checkmark the task as completed
          taskFlowBean.setTaskStatus(task.getIndex(), 1);
          completedDisplayMap.put(task.getName(), false);
          if(m_log.isFinerEnabled())
          {
            m_log.finer("Attempt to set unrecognized status of " + status + " for task " + task.getName());
          }
        }
      }
    }
    else if(m_log.isFinerEnabled())
    {
      m_log.finer("Attempt to update status for null task");
    }
  }
  
  /**
   * Massage the data collected from the wizard and prepare it
   * in a form that is ready for PL/SQL to digest.
   * <ul>
   *   <li>Saving the credentials to the repository<br>
   *   <li>Calculate replay schedule type. {@see processScheduleData}<br>
   *   <li>Calculate the start date and time zone. </ul>
   */
  public void processData()
  {
    // Feature usage runs first and does not depend on credentials; the DB and DB host steps return
    // early unless DB sync is enabled.
    processFeatureUsageTargets();
    processWorkloadStorageHostCredential();
    processDBCredential();
    processDBHostCredential();
    processScheduleData();
  }

  /**
   * Write schedule data from the schedule bean to the taskFlow scoped
   * trialProps entity so that it I ready to write to the database.  The
   * following values are set
   * <ul>
   * <li>replay_schedule_start_type - 0 start now, 1 start at time
   * <li>replay schedule time zone
   * <li>replay_schedule_start_time - only set when starting at a time
   * </ul>
   * 
   */
  public void processScheduleData()
  {
    Schedule schedule = taskFlowBean.getReplayScheduleBean(); 
    AsreplayTrial trialProps = taskFlowBean.getTrialProperties();

    // apply schedule type to trial props
    switch (schedule.getFrequencyCode()) {
      case 0: {
        trialProps.setReplayScheduleStartType(0);
        // Start time is cleared for "start now" so a time chosen earlier in the wizard is not
        // written out.
        trialProps.setReplayScheduleStartTime(null);
        trialProps.setReplayScheduleTimeZone(ScheduleUtil.getTimeZone(schedule));
        break;
      }
      case 1: {
        trialProps.setReplayScheduleStartType(1);
        trialProps.setReplayScheduleStartTime(ScheduleUtil.getStartTime(schedule));
        trialProps.setReplayScheduleTimeZone(ScheduleUtil.getTimeZone(schedule));
        break;
      }
    }
  }
  
  /**
   * Save the workload ext storage host credential to the repository and write
   * the reference and user name to our trial props which can be used by PL/SQL
   * for access in run test instance later
   */
  public void processWorkloadStorageHostCredential()
  {
    EMCredsSegmentBean credBean = taskFlowBean.getStorageCredBean();
    AsreplayWorkload wkldProps = taskFlowBean.getWorkloadProperties();
    AsreplayTrial trialProps = taskFlowBean.getTrialProperties();
    
    // The external storage host is both the credential target and the authentication target used
    // in error reporting.
    String targetName = wkldProps.getExtStorageHostName();
    String authTargetName = wkldProps.getExtStorageHostName();
    
    // The user name is cached after the first successful read, so a credential changed later in
    // the same page model is not picked up here.
    trialProps.setWkldExtStorageHostUsername(getWkldExtStorageHostUserName(credBean, targetName, authTargetName));
    
    try
    {
      // If saving fails, the user name is still set while the credential reference is not.
      EMCredentialReference credRef = CredentialUtil.saveCredential(credBean);
      trialProps.setWkldExtStorageHostCreds(credRef);
    }
    catch(EMCredentialException e)
    {
      CredentialUtil.handleException(e, authTargetName);
    }
    catch(SQLException e)
    {
      CredentialUtil.handleException(e, authTargetName);
    }
    
  }
  
  /**
   * Save the db host credential to the repository and write
   * the reference and user name to our trial props which can be used by PL/SQL
   * for access in run test instance later
   */
  public void processDBHostCredential()
  {
    EMCredsSegmentBean credBean = taskFlowBean.getDbHostCredBean();
    AsreplayTrial props = taskFlowBean.getTrialProperties();
    
    if (!props.getEnableDbSync())
      return;
    
    // First save the data to trial props since that is used as a data transfer object
    String targetName = props.getDbName();
    // Authentication target for password is the host identified by dbHostName
    String authTargetName = props.getDbHostName();
    try
    {
      props.setDbHostUsername(CredentialUtil.getHostUserName(credBean, targetName));
      EMCredentialReference credRef = CredentialUtil.saveCredential(credBean);
      props.setDbHostCreds(credRef);
    }
    catch(EMCredentialException e)
    {
      CredentialUtil.handleException(e, authTargetName);
    }
    catch(SQLException e)
    {
      CredentialUtil.handleException(e, authTargetName);
    }
  }
  
  /**
   * Save the db credential to the repository and write
   * the reference and user name to our trial props which can be used by PL/SQL
   * for access in run test instance later
   */
  public void processDBCredential()
  {
    EMCredsSegmentBean credBean = taskFlowBean.getDbCredBean();
    AsreplayTrial props = taskFlowBean.getTrialProperties();

    if (!props.getEnableDbSync())
      return;

    // First save the data to trial props since that is used as a data transfer object
    String targetName = props.getDbName();
    String authTargetName = props.getDbName();
    try
    {
      // The user name, password and role are copied before the save, so they stay in trial props
      // even when the save throws.
      props.setDbPassword(CredentialUtil.getDbPassword(credBean, targetName));
      props.setDbUsername(CredentialUtil.getDbUsername(credBean, targetName));
      props.setDbRole(CredentialUtil.getDbRole(credBean, targetName));

      // If saving the credential fails, then atleast the properties will be stored in
      // trial props
      EMCredentialReference credRef = CredentialUtil.saveCredential(credBean);
      props.setDbCreds(credRef);
    }
    catch(EMCredentialException e)
    {
      CredentialUtil.handleException(e, authTargetName);
    }
    catch(SQLException e)
    {
      CredentialUtil.handleException(e, authTargetName);
    }
  }
  
  /**
   * Save a string of semicolon separated targets from feature usage metadata that the user has license to
   * be used for tracking access of the feature represented by a trial.  This method
   * will only modify the feature usage targets property if the system name and type have been 
   * specified.
   */
  public void processFeatureUsageTargets()
  {
    AsreplayTrial trialProps = taskFlowBean.getTrialProperties();
    String systemName = trialProps.getSystemName();
    String systemType = trialProps.getSystemType();
    if(systemName != null && !systemName.isEmpty() &&
       systemType != null && !systemType.isEmpty())
    {
      // The licensed GUID list is fetched once and cached, so a later change of system name or
      // type reuses the first system's list.
      List<String> licensedTargetGuids = getLicensedTargetGuids(systemName, systemType);
      
      // start the string with a space followed by the list of targets.  Each guid is
      // followed by a semicolon and a space (i.e. guid1; guid2; guid3; )
      StringBuffer featureUsageTargets = new StringBuffer(" ");
      if(licensedTargetGuids != null && !licensedTargetGuids.isEmpty())
      {
        for(String tgtGuid:  licensedTargetGuids)
        {
          featureUsageTargets.append(tgtGuid);
          featureUsageTargets.append("; ");
        }
      }
      trialProps.setFeatureUsageTargets(featureUsageTargets.toString());
    }
  }
  
  /**
   * If the copy workload flag is false, then clear out the flag which will indicate whether
   * the workload should be deleted after the trial.  Since the trial won't use the workload, we
   * shouldn't delete it.
   * 
   */
  public void processDeleteWkldAfterTrial() 
  {
    AsreplayTrial trialProps = taskFlowBean.getTrialProperties();
    // Resets the flag to 0 only when the workload is not copied; otherwise the user's choice is
    // kept.
    if(!trialProps.getCopyWkld())
    {
      trialProps.setDeleteWkldAfterTrial(0);
    }
  }
  
  /**
   * Validate that all the prerequisites have been check before starting the trial.
   * If not all have been checked, error out.
   */
  public void validatePrerequisiteAcknowledgements()
  {
    if (!taskFlowBean.getAcknowledgedAllPrerequisites())
    {
      // Shows the error dialog but returns normally; callers cannot tell from a return value that
      // the check failed.
      AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
          "CRTF_ERROR_ACK_ALL_PREREQS");
    }
  }
  
  /**
   * Validate that the replay client host list and shared file system location have data
   */
  public void validateReplayClientData()
  {
    AsreplayTrial props = taskFlowBean.getTrialProperties();
    
    String sharedFileSystemLocation = props.getReplayClientSharedFileSystemLocation();
    // Both checks run on their own, so two error dialogs can be raised in one call.
    if(sharedFileSystemLocation == null || sharedFileSystemLocation.isEmpty())
    {
      AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,  "REQUIRED_PROPERTY_IS_MISSING_2",
                                                 "TRIAL_PROP_SHARED_FILE_SYSTEM_DIR");
    }
    
    ArrayList<ReplayClientHost> replayClientHosts = props.getReplayClientHosts();
    if(replayClientHosts == null || replayClientHosts.isEmpty())
    {
      AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,  "NO_REPLAY_CLIENT_HOSTS");
    }
  }
  
  
  /**
   * A list of defined tasks representing all the steps a user must
   * take to being a trial.  All tasks in this list are valid.
   * @return a list of task instances
   */
  public List<Task> getTasks()
  {
    return tasks;
  }
  
  /**
   * The row selection in the task table view component is
   * based on the key returned by this RowKeySet
   * @return RowKeySet
   */
  public RowKeySet getTableRowKeySet()
  {
    return tableRowKeySet;
  }
  
  /**
   * Get the current displayed task in the table.  Returns null when
   * no task is the current selection.
   * @return Task
   */
  public Task getDisplayedTask()
  {
    // Walks in task order and returns the first region marked true; showOneRegion keeps at most
    // one such region.
    for(Task task : tasks)
    {
      if(regionDisplayMap.get(task.getName()))
      {
        return task;
      }
    }

    return null;
  }
  
  public Map<String, Boolean> getRegionDisplayMap()
  {
    return regionDisplayMap;
  }

  public Map<String, Boolean> getCompletedDisplayMap()
  {
    return completedDisplayMap;
  }

  public Map<String, Boolean> getVisitedDisplayMap()
  {
    return visitedDisplayMap;
  }

  public Set<String> getRequiredTasks()
  {
    return requiredTasks;
  }

  /**
   * Save the task flow backing bean reference for easy access.
   * @param taskFlowBean
   */
  public void setTaskFlowBean(CreateTrialTaskFlow taskFlowBean)
  {
    // Overwrites the completed and visited state set in the constructor with the task flow's
    // stored statuses.
    this.taskFlowBean = taskFlowBean;
    
    // Now that the task flow bean has been cached populate the task statuses
    for(Task task : tasks)
    {
      String taskName = task.getName();
      int taskStatus = taskFlowBean.getTaskStatus(task.getIndex());
      boolean isCompleted = (taskStatus == 2);
      this.completedDisplayMap.put(taskName, isCompleted);

      // Outside edit mode no task begins as visited; in edit mode only completed tasks count as
      // visited.
      boolean isVisited = taskFlowBean.isInEditMode() ? (taskStatus == 2) : false;
      this.visitedDisplayMap.put(taskName, isVisited);
    }
  }
  
  public CreateTrialTaskFlow getTaskFlowBean()
  {
    return this.taskFlowBean;
  }
  
  private List<String> getLicensedTargetGuids(String systemName, String systemType)
  {
    // A null result from checkLicense leaves the cache empty, so the next call asks again.
    if(licensedTargetGuids == null)
    {
      licensedTargetGuids = AsreplayLicenseUtil.checkLicense(systemName, systemType);
    }
    return licensedTargetGuids;
  }
  
  private String getWkldExtStorageHostUserName(EMCredsSegmentBean credBean, String targetName, String authTargetName)
  {
    // A failed lookup leaves the field null, so the next call retries and may report the error
    // again.
    if(wkldExtStorageHostUserName == null)
    {
      try
      {
        wkldExtStorageHostUserName = CredentialUtil.getHostUserName(credBean, targetName);
      }
      catch(EMCredentialException e)
      {
        CredentialUtil.handleException(e, authTargetName);
      }
    }
    
    return wkldExtStorageHostUserName;
  }
}
