/*
 * Backs the page that creates a database replay task, or edits one, and can create a trial with
 * it. createNewTask or initForEditTask must run first. Each sets editMode, makes the task row
 * current in the DbReplayTaskVOIterator binding, fills the selected workload ids and builds the
 * consolidated directory region model and the trial target selector bean, which most later calls
 * dereference. taskProperties must be injected before either init method, since both write into
 * it. processSubmit validates in stages and treats any pending FacesContext message as the error
 * signal. It then saves and commits the task, submits copy jobs, optionally creates and commits a
 * trial, and passes a confirmation or failure message.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.binding.BindingContainer;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.DbreplayTask.WorkloadTransferModel;
import oracle.sysman.db.dbreplay.ui.regions.ConsolidatedDirectoryRegionModel;
import oracle.sysman.db.dbreplay.ui.regions.RegionParameterValueChangeEvent;
import oracle.sysman.db.dbreplay.ui.regions.RegionParameterValueChangeListener;
import oracle.sysman.db.dbreplay.ui.regions.WorkloadTableRegionCredentials;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectorRegionParameterBean;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.datamigration.DataMigrationUtil;

import org.apache.myfaces.trinidad.util.ComponentReference;

public class CreateTaskMainBean
{
  /**
   * Used only at fine level, to record the credential failures caught in
   * processConsolidatedRegionModel.
   */
  private static final Logger m_log = Logger.getLogger(CreateTaskMainBean.class);
  
  //Indicates whether or not we are in edit mode. 
  //This is used to determine the type of message to display for failure 
  //scenarios 
  private boolean                                     editMode = false;
  
  /**
   * Set by both init methods from the task row's id and exposed through getTaskId.
   */
  private Number  taskId;
  /**
   * Set only after a trial row is created and committed in processSubmit; stays null otherwise.
   */
  private Number  trialId;
  /**
   * Read from pageFlowScope.wkldId by both init methods; in create mode a non-null value
   * preselects that workload.
   */
  private Number  wkldId;
  /**
   * True only in edit mode when the task already has at least one trial; create mode always sets
   * it false.
   */
  private boolean containsTrial;
  /**
   * Workload table row selection mode: "none" when an edited task already has trials, "multiple"
   * in every other case.
   */
  private String  workloadTableRowSelection;
  /**
   * Obtained in processCopyWorkloadParameters and reused by validateHybridTransfer and its helpers
   * for OPC checks, stage and temp directory lookups and key upload. It is null until a copy-mode
   * submit reaches that method.
   */
  private Connection conn;

  
  /**
   * Filled from the task's linked workloads on edit, or from wkldId on create, and replaced
   * wholesale through setSelectedWorkloadIds; getSelectedWorkloads resolves each id to a row at
   * submit time.
   */
  private Set<Number> selectedWorkloadIds=new HashSet<Number>();
        
  /**
   * Built by initializeConsolidatedRegionModel during either init method;
   * isConsolidatedCopyModeSelected, processSubmit and the workload listener dereference it, so an
   * init call must come first.
   */
  private ConsolidatedDirectoryRegionModel              consolidatedRegionModel;
    
  /**
   * Holds per-workload transfer models keyed by workload id. Copy-mode processing reads their
   * storage hosts and credentials and writes back destination directories, OPC flags, keys and
   * stage locations.
   */
  private WorkloadTableRegionCredentials              workloadTableRegionCredentials=new WorkloadTableRegionCredentials();

  /**
   * One listener instance, created with the bean and handed out through its getter; it reacts to
   * selection changes in the workload table region.
   */
  private WorkloadTableRegionParameterListener        selectedWkldIdsRegionParameterListener=new WorkloadTableRegionParameterListener();
    
  /**
   * Set true by createNewTask; initForEditTask never sets it, so an edit submit skips trial
   * validation and creation unless the setter enables it.
   */
  private boolean                                     trialCreationEnabled;
  //The target selector region parameter bean backing the trial database target chooser
  private TargetSelectorRegionParameterBean           trialDatabaseTargetSelectorRegionParameterBean;
  /**
   * Bound trial name input; processSubmit trims it before validation, so the validated value is
   * the one used for the trial row.
   */
  private String                                      trialName;
  private String                                      trialDescription;
  
  /**
   * Injected through setTaskProperties. initForEditTask populates it from the task and
   * createNewTask stores the new id in it; processSubmit copies it into the task row through
   * saveProperties.
   */
  private DbreplayTask                                            taskProperties;
  /**
   * Components are held through ComponentReference fields; each getter resolves its reference back
   * through DbreplayUiUtil.getComponent.
   */
  private ComponentReference<RichPanelGroupLayout>    workloadTablePanelGroupLayoutRef;
  private ComponentReference<RichPanelGroupLayout>    replayHeaderContentLayoutRef;
    
  /**
   * These input references let validation attach messages to the specific task and trial fields.
   */
  private ComponentReference<RichInputText>           trialNameInputTextRef;
  private ComponentReference<RichInputText>           trialDescInputTextRef;
  private ComponentReference<RichInputText>           taskNameInputTextRef;
  private ComponentReference<RichInputText>           taskDescInputTextRef;
    
  /**
   * Column count for the trial database input; also exposed to the page through
   * getInputFieldColumnWidth.
   */
  private static final int    INPUT_FIELD_COLUMN_WIDTH  = 50;
    
  public CreateTaskMainBean()
  {
  }
    
  /**
   * Picks the header resource key from editMode, so the result is only meaningful after an init
   * method has run.
   */
  public String getProcessName()
  {
    if(editMode)
    {
      return DbreplayUiUtil.getString("EDIT_TASK_HEADER");
    }
    return DbreplayUiUtil.getString("CREATE_TASK_HEADER");
 }

  /**
   * Replaces any earlier model with a fresh one seeded from taskProperties, so taskProperties must
   * already hold the task's values; both init methods call this after filling it.
   */
  private void initializeConsolidatedRegionModel()
  {
  	consolidatedRegionModel=new ConsolidatedDirectoryRegionModel();
  	consolidatedRegionModel.initializeViewModel(taskProperties);
  }
    
  /**
   * Marks the replay header layout as a partial target so it re-renders on the current partial
   * request; the workload listener calls this after each selection change.
   */
  public void processSelectedWorkloads()
  {
    AdfUtil.addPartialTarget(getReplayHeaderContentLayout());
  }
    
  /**
   * Marks the workload table panel as a partial target so the table re-renders.
   */
  public void refreshWorkloadTableRegion()
  {
    AdfUtil.addPartialTarget(getWorkloadTablePanelGroupLayout());
  }
    
    
  /**
   * Process on consolidated directory model object.
   */
  private void processConsolidatedRegionModel()
  {

    EMCredentialReference replayStorageHostCredRef = null;
    
    //Only process if we are actually doing a replay directory.
    if (consolidatedRegionModel.isCopyDirectoryMode() || consolidatedRegionModel.isReplayDirectoryDefined())
    {
 
      // Each stage below validates one value, then returns at once if any FacesContext message is
      // queued, even one from before this method ran; processSubmit checks the queue again after
      // this call.
      String replayStorageHostName = consolidatedRegionModel.getSelectedAccessModeConsolidatedStorageHostName();
      DbreplayValidator.validateHostTarget(replayStorageHostName, null);
      if (FacesContext.getCurrentInstance().getMessages().hasNext())         
        return;
      // The host name is stored only after it passes validation, so taskProperties never receives
      // a name that queued a message here.
      taskProperties.setReplayStorageHostName(replayStorageHostName);
        
      String replayStorageLoc = consolidatedRegionModel.getSelectedAccessModeConsolidatedLocViewBean().getStorageLoc();
      DbreplayValidator.validateDir(replayStorageLoc, null, DbreplayUiUtil.getString("CONSOLIDATED_REPLAY_DIRECTORY"));
      if (FacesContext.getCurrentInstance().getMessages().hasNext())
        return;
      taskProperties.setReplayStorageLocation(replayStorageLoc);

      try
      {        
        //Save the target storage host credentials and keep the
        // Credential reference Guid, so that it can retrieve the reference
        // object as needed.   
        DbreplayValidator.validateCredential(consolidatedRegionModel.getSelectedAccessModeConsolidatedStorageHostCredBean());
        // Saves the credential and keeps only its reference GUID on taskProperties;
        // validateHybridTransfer later reloads the reference from that GUID.
        replayStorageHostCredRef = DbreplayUiUtil.saveCredential(consolidatedRegionModel.getSelectedAccessModeConsolidatedStorageHostCredBean());
        taskProperties.setReplayStorageCredRefGuid(replayStorageHostCredRef.getReferenceGuid());              
      }
      catch (EMCredentialException ce)
      {
        // Credential and SQL failures are not rethrown: each is logged at fine level and reported
        // in an error dialog naming the storage host, and execution goes on to the copy-mode loop.
        m_log.fine("", ce);
        DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, "TARGET_HOST_INVALID_CRED", replayStorageHostName, ce.getMessage(NLSUtil.getClientLocale()));
      }
      catch(SQLException e){
          m_log.fine("", e);
          DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, "TARGET_HOST_INVALID_CRED", replayStorageHostName, e.getMessage());
      }
      
      // In case of copy mode, the destination is <replayloc>/workloadId directory
      if (consolidatedRegionModel.isCopyDirectoryMode())
      {
        // Each workload gets its own subdirectory under the consolidated location, named by its
        // id; for example, location /u01/replay and workload id 12 are joined by concatFilePath
        // into a path ending in 12.
        for (Map.Entry<Number, WorkloadTransferModel> entry: workloadTableRegionCredentials.getWorkloadTransferModels().entrySet())
        {
          WorkloadTransferModel model = entry.getValue();
          String destStorageLoc = DbreplayUiUtil.concatFilePath(replayStorageLoc, String.valueOf(model.getId()));
          DbreplayValidator.validateDir(destStorageLoc, null, DbreplayUiUtil.getString("WKLD_EXT_STORAGE_DIR"));          
          model.setReplayWorkloadDirectory(destStorageLoc);
          // A workload without a source host credential reference is reported by name and host,
          // but keeps the destination directory just assigned.
          if (model.getWorkloadStorageHostCredRef() == null)
          {
            DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, 
                                                  "WORKLOAD_HOST_INVALID_CRED", 
                                                  model.getWorkloadStorageHost(), 
                                                  model.getName());
          }
        }
      }
    }
  }
    
  /**
   * Does anything only in copy mode, and only once a non-empty storage host name has been stored
   * by processConsolidatedRegionModel. It opens conn, checks once whether the destination host is
   * an OPC host and validates every transfer model against it. Any exception, including one from
   * getting the connection, becomes a single error dialog naming the destination host.
   */
  private void processCopyWorkloadParameters()
  {
  	//If the user has chosen consolidated Mode Copy option, then that is the only case we need to validate the selected workload
  	//properties against the destination host where the consolidated external storage replay directory is located.
   if (consolidatedRegionModel.isCopyDirectoryMode())
   {
   		// Starts empty so the error dialog has a host value even if the failure happens before the
   		// name is read.
   		String destHostName = "";
  		try
  		{
  			conn = DbreplayPojoUtil.getConnection();
  			destHostName = taskProperties.getReplayStorageHostName();
  			if (destHostName != null && destHostName.length() > 0)
  			{
  				// Checked once outside the loop because every workload shares the same destination
  				// host.
  				boolean destOPC = DataMigrationUtil.isTargetOPC(conn, destHostName, "host");
  				Collection<WorkloadTransferModel> models = workloadTableRegionCredentials.getWorkloadTransferModels().values();
  				for (WorkloadTransferModel model: models)
  				{
  					validateHybridTransfer(destHostName, destOPC, model);
  				}
  			}
  		}
  		catch (Exception e)
  		{
  			DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, "ERROR_CHECKING_HYBRID_HOST", destHostName, e.getMessage());
  		}
   }
  }
  
  /**
   * Order matters: the task row must be made current and taskProperties populated before the
   * region model and target selector bean are built, because both read that state. If no task
   * matches the pageFlowScope task id, those steps are skipped, but both models are still built
   * and the outcome is still taskCreated.
   */
  public String initForEditTask()
  {
  	editMode = true;
    wkldId=getWkldIdTaskFlowParameter();    
    DbReplayTaskVORow task = findTask(getTaskIdTaskFlowParameter());
    if (task!=null)
    {
      taskId=task.getId();
      // For example, a task with 2 trials sets containsTrial true and the row selection to none;
      // with 0 trials it stays multiple.
      containsTrial=(task.getNumberOfTrials().intValue()>0);
      if (containsTrial)
      {
        workloadTableRowSelection="none";
      }
      else
      {
        workloadTableRowSelection="multiple";
      }
      setTaskIterator(task);
      taskProperties.populate(task);
      BindingContainer bc=BindingContext.getCurrent()
                                        .getCurrentBindingsEntry();
      // Re-runs the workload view's bound query before the task's linked workloads are read.
      bc.getOperationBinding("DbReplayWorkloadVOExecuteWithParams").execute();
      // Every workload already linked to the task starts out selected.
      RowIterator taskWorkloads=task.getDbReplayWorkloads();
      while(taskWorkloads.hasNext())
      {
        DbReplayWorkloadVORow workload=(DbReplayWorkloadVORow)taskWorkloads.next();
        selectedWorkloadIds.add(workload.getId());
      }
    }    
    
    initializeConsolidatedRegionModel();
    trialDatabaseTargetSelectorRegionParameterBean = constructTrialDatabaseTargetSelectorRegionParameterBean();
    return "taskCreated";
  }
    
  /**
   * Creates a new task row through the createTask operation binding. It stamps type DBReplayTest,
   * status 4, location type 0 and the current EM user as owner, then makes the row current.
   * Nothing is committed here: processCancel rolls the row back and processSubmit commits it.
   */
  public String createNewTask()
  {
    editMode = false;  		
  	wkldId=getWkldIdTaskFlowParameter();
  	containsTrial=false;
    workloadTableRowSelection="multiple";
    BindingContainer bc=BindingContext.getCurrent().getCurrentBindingsEntry();
    DbReplayTaskVORow task=(DbReplayTaskVORow)(bc.getOperationBinding("createTask").execute());
    taskId=task.getId();
    // The new id is copied into taskProperties, which is not populated from the new row the way
    // initForEditTask populates it.
    taskProperties.setId(task.getId().longValue());
    task.setType("DBReplayTest");
    task.setStatus(new Number(4));
    task.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
    task.setLocationType(new Number(0));
    setTaskIterator(task);
    bc.getOperationBinding("DbReplayWorkloadVOExecuteWithParams").execute();
    // A workload id passed in from the calling flow starts out selected.
    if(wkldId!=null)
    {
   		selectedWorkloadIds.add(wkldId);
    }
    initializeConsolidatedRegionModel();
    // Trial creation is switched on by default only for new tasks.
    trialCreationEnabled=true;
    trialDatabaseTargetSelectorRegionParameterBean = constructTrialDatabaseTargetSelectorRegionParameterBean();
    return "taskCreated";
  }
    
  public boolean isConsolidatedCopyModeSelected()
  {
    return consolidatedRegionModel.isCopyDirectoryMode();
  }
    
  /**
   * Positions the task iterator on the given row through its key string, so getTask and the page
   * bindings see that row as current.
   */
  public void setTaskIterator(DbReplayTaskVORow task)
  {
    JUIteratorBinding taskIterBind = ((JUIteratorBinding)AdfUtil.resolveVariable("bindings.DbReplayTaskVOIterator"));
    taskIterBind.setCurrentRowWithKey(task.getKey().toStringFormat(true));
  }
  
  /**
   * Returns the iterator's current row; after either init method that is the task being created or
   * edited.
   */
  public DbReplayTaskVORow getTask()
  {
    JUIteratorBinding iterBind = ((JUIteratorBinding)AdfUtil.resolveVariable("bindings.DbReplayTaskVOIterator"));
    DbReplayTaskVORow task = (DbReplayTaskVORow)iterBind.getCurrentRow();
    return task;
  }
  
  /**
   * Rolls back the whole application module transaction, dropping a row made by createNewTask and
   * any unsaved edits.
   */
  public String processCancel()
  {    
    DbreplayUiUtil.getApplicationModule().getTransaction().rollback();
    return "cancel";
  }
    
    
  /**
   * Returns null to stay on the page whenever validation fails or a message is pending; otherwise
   * the outcome is submit, or submitWithReplay when a trial was also created. The task is
   * committed before copy jobs are submitted and before the trial row is made, so a later failure
   * leaves the task already saved.
   */
  public String processSubmit()
  {

    // Messages queued earlier, such as by field validators, stop the submit before any processing.
    if(hasErrorMessages())
    {
      //If error messages are already pending, we just stay in the current UI
      return null;
    }
    	
    // An empty list yields an error dialog and null, so a task is never committed without
    // workloads.
    ArrayList<DbReplayWorkloadVORow> selectedWorkloads=getSelectedWorkloads();
    if(selectedWorkloads==null||selectedWorkloads.isEmpty())
    {
      DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, "ERROR_NO_WORKLOAD_SELECTION");
      return null;
    }
            
    if(selectedWorkloads.size()>0)
    {
      processConsolidatedRegionModel();

      if (FacesContext.getCurrentInstance().getMessages().hasNext())
      {
        //If we can't process the external storage parameters, we will
        //stay in the current UI
        return null;  
      }
        
      // Runs only after the consolidated settings pass, because it reads the storage host name and
      // credential GUID stored on taskProperties by the call above.
      processCopyWorkloadParameters();
    }
        
    if(isTrialCreationEnabled())
    {
      // Trial inputs are scrubbed and validated only when trial creation is on; task inputs always
      // are.
      scrubCreateTrialInputs();
      validateCreateTrialInputs();
    }
    scrubCreateTaskInputs();
    validateCreateTaskInputs();
        
    if(!hasErrorMessages())
    {
        
      DbReplayTaskVORow task = getTask();
      taskProperties.saveProperties(task);
      // Submit moves the status to 2; a new row starts at 4.
      task.setStatus(new Number(2));
      DbreplayTask.setWorkloads(task, selectedWorkloads);

      try
      {
        // The first commit saves the task properties, status and workload links before any copy
        // jobs exist.
        commit();
        String copyJobs=null;
        if(consolidatedRegionModel.isCopyDirectoryMode()&&selectedWorkloads.size()>0)
        {
          //Copy jobs are submitted only after the task has been committed.
          copyJobs=taskProperties.submitCopyWorkloads(workloadTableRegionCredentials.getWorkloadTransferModels()
                                                                                    .values());
        }

        if(isTrialCreationEnabled())
        {
          // The trial is made as a child row of the current task and committed on its own; its id
          // is kept for getTrialId.
          DbReplayTrialVORow trial=createTrial();                    
          trialId=trial.getId();                    
          commit();
          passConfirmationMessage(task.getName(), getTrialName(), copyJobs);                            
          return "submitWithReplay";
        }
        passConfirmationMessage(task.getName(), null, copyJobs);
        return "submit";
      }
      catch(EMSystemException e)
      {
        //Pass a failure message to the main page.
        passFailureMessage(task.getName());
        throw e;
      }
      finally
      {
        // Resetting the workload view runs whether the commits succeed or throw.
        DbreplayUiUtil.getApplicationModule().resetWorkloadVO();
      }
    }
    return null;
  }
    
  private DbReplayTaskVORow findTask(Number taskId)
  {
    DbReplayAppModel am=DbreplayUiUtil.getApplicationModule();
    DbReplayTaskVORow task=(DbReplayTaskVORow)am.findTaskById(taskId);
    return task;
  }   
    
  /**
   * The pageFlowScope value is cast to the jbo Number type, so the caller must supply that type or
   * the cast throws ClassCastException.
   */
  private Number getWkldIdTaskFlowParameter()
  {
    Number param=(Number)AdfUtil.resolveVariable("pageFlowScope.wkldId");
    return param;
  }
    
  private Number getTaskIdTaskFlowParameter()
  {
    Number param=(Number)AdfUtil.resolveVariable("pageFlowScope.taskId");
    return param;
  }
    
  /**
   * Chooses the update or create failure key from editMode, naming the task in both.
   */
  private void passFailureMessage(String taskName)
  {
    if(editMode)
    {
      DbreplayUiUtil.passMessageByKey(MESSAGE_TYPE.ERROR, 
                                      "ENTITY_UPDATE_FAIL", 
                                      DbreplayUiUtil.getString("TASK"), 
                                      taskName);
    }
    else
    {
      DbreplayUiUtil.passMessageByKey(MESSAGE_TYPE.ERROR, 
                                      "ENTITY_CREATE_FAIL", 
                                      DbreplayUiUtil.getString("TASK"), 
                                      taskName);
    }
  }
    
  /**
   * Selects one of six message keys. Edit mode chooses by whether copy jobs were returned; create
   * mode chooses among the four combinations of empty or non-empty copy jobs and trial name. For
   * example, a new task with trial T1 and no copy jobs uses CREATE_TASK_AND_TRIAL_SUC_2 with the
   * task and trial names.
   */
  private void passConfirmationMessage(String taskName, String trialName, String copyJobs)
  {
    if(editMode)
    {
      if(DbreplayUiUtil.isEmpty(copyJobs))
      {
        DbreplayUiUtil.passMessageByKey(MESSAGE_TYPE.CONFIRMATION, 
                                        "ENTITY_UPDATE_SUC", 
                                        DbreplayUiUtil.getString("TASK"), 
                                        taskName);
      }
      else
      {
        DbreplayUiUtil.passMessageByKey(MESSAGE_TYPE.CONFIRMATION, "EDIT_TASK_SUC", taskName, copyJobs);
      }
    }
    else
    {
      if(DbreplayUiUtil.isEmpty(copyJobs)
         && DbreplayUiUtil.isEmpty(trialName))
      {
        DbreplayUiUtil.passMessageByKey(MESSAGE_TYPE.CONFIRMATION, 
                                        "ENTITY_CREATE_SUC", 
                                        DbreplayUiUtil.getString("TASK"), 
                                        taskName);
      }
      else if(DbreplayUiUtil.isEmpty(copyJobs)
              && !DbreplayUiUtil.isEmpty(trialName))
      {
        DbreplayUiUtil.passMessageByKey(MESSAGE_TYPE.CONFIRMATION, 
                                        "CREATE_TASK_AND_TRIAL_SUC_2", 
                                        taskName, trialName);
      }
      else if(!DbreplayUiUtil.isEmpty(copyJobs)
              && DbreplayUiUtil.isEmpty(trialName))
      {
        DbreplayUiUtil.passMessageByKey(MESSAGE_TYPE.CONFIRMATION, "CREATE_TASK_SUC", taskName, copyJobs);
      }
      else
      {
        DbreplayUiUtil.passMessageByKey(MESSAGE_TYPE.CONFIRMATION, 
                                        "CREATE_TASK_AND_TRIAL_SUC", 
                                        taskName, 
                                        trialName, 
                                        copyJobs);
      }
    }
  }
    
  /**
   * Any queued FacesContext message, whatever its severity, counts as blocking.
   */
  private boolean hasErrorMessages()
  {
    return FacesContext.getCurrentInstance().getMessages().hasNext();                                                                                  
  }
    
  /**
   * Commits through the page's bound Commit operation; processSubmit calls it once for the task
   * and again after adding a trial.
   */
  private void commit()
  {
    BindingContainer bc=BindingContext.getCurrent().getCurrentBindingsEntry();
    bc.getOperationBinding("Commit").execute();
  }

  public Set<Number> getSelectedWorkloadIds()
  {
    return selectedWorkloadIds;
  }
    
  public void setSelectedWorkloadIds(Set<Number> selectedWorkloadIds)
  {
    this.selectedWorkloadIds=selectedWorkloadIds;
  }
    
  /**
   * Resolves each selected id to a row through the application module, in the set's iteration
   * order. isConsolidatedReplay calls this too, so the lookups repeat on every render check.
   */
  private ArrayList<DbReplayWorkloadVORow> getSelectedWorkloads()
  {
    ArrayList<DbReplayWorkloadVORow> selectedWorkloads=new ArrayList<DbReplayWorkloadVORow>();
    DbReplayAppModel am=DbreplayUiUtil.getApplicationModule();
    Set<Number> workloadSelectionIds=getSelectedWorkloadIds();
    for(Number wkldId: workloadSelectionIds)
    {
      DbReplayWorkloadVORow wkld=(DbReplayWorkloadVORow)am.findWorkloadById(wkldId);
      selectedWorkloads.add(wkld);
    }                    
    return selectedWorkloads;
  }
    
  /**
   * Uses only the first selected database target; with none selected, both name and type stay null
   * and the trial gets no target.
   */
  private DbReplayTrialVORow createTrial()
  {
    String dbTargetName = null;
    String dbTargetType = null;
    TargetSelectorTarget dbTarget = getTrialDatabaseTarget();
    if (dbTarget != null) 
    {
      dbTargetName = dbTarget.getTargetName();
      dbTargetType = dbTarget.getTargetType();
    }

    return createTrial(getTrialName(), getTrialDescription(), dbTargetName, dbTargetType);
  }
  
  private void scrubCreateTaskInputs()
  {    
    String name = taskProperties.getTaskName();
    taskProperties.setTaskName(DbreplayUiUtil.trimString(name));
  }
  
  /**
   * Messages are tied to the task name and description components so they appear beside those
   * inputs.
   */
  private void validateCreateTaskInputs()
  {
    validateTaskName(taskProperties.getTaskName(), getTaskNameInputText());
    validateTaskDescription(taskProperties.getTaskDescription(), getTaskDescInputText());
  }

  private void scrubCreateTrialInputs()
  {    
    String name = getTrialName();
    setTrialName(DbreplayUiUtil.trimString(name));
  }
  
  private void validateCreateTrialInputs()
  {
    validateTrialName(getTrialName(), getTrialNameInputText());
    validateTrialDescription(getTrialDescription(), getTrialDescInputText());
    validateTrialDatabase(getTrialDatabaseTarget());
  }

  /**
   * Uniqueness is checked only when basic name validation queued no message. A task with the same
   * name counts as a duplicate only if its id differs from the current task's, so an edited task
   * can keep its own name.
   */
  private void validateTaskName(String name, UIComponent component)
  {
    DbreplayValidator.validateName(name, component, DbreplayUiUtil.getString("TASK_NAME"));

    if (!DbreplayUiUtil.getPendingMessagesExist())
    {
      // validate task name should be unique
      DbReplayTaskVORow currentTask = getTask();
      DbReplayTaskVORow taskByName = DbreplayUiUtil.getApplicationModule().findTaskByName(name);
      if (taskByName != null && !(currentTask.getId().equals(taskByName.getId())))
      {
        String componentId = DbreplayUiUtil.getComponentClientId(component);
        DbreplayUiUtil.showComponentMessageDialogByKey(componentId, MESSAGE_TYPE.ERROR, "DUPLICATE_REPLAY_TASK_NAME", name);
      }
    }
  }

  private void validateTaskDescription(String description, UIComponent component)
  {
    DbreplayValidator.validateDescription(description, component, DbreplayUiUtil.getString("TASK_DESCRIPTION"));
  }

  /**
   * The uniqueness check is scoped to the current task's id and runs only when basic name
   * validation left no pending message.
   */
  private void validateTrialName(String name, UIComponent component)
  {
    DbreplayValidator.validateName(name, component, DbreplayUiUtil.getString("TRIAL_NAME"));

    if (!DbreplayUiUtil.getPendingMessagesExist())
    {
      // validate trial name should be unique 
      Number taskId = getTask().getId();
      DbreplayValidator.validateReplayNameUniqueness(component, taskId, name);
    }
  }
  
  private void validateTrialDescription(String description, UIComponent component)
  {
    DbreplayValidator.validateDescription(description, component, DbreplayUiUtil.getString("TRIAL_DESCRIPTION"));
  }
  
  /**
   * A null target means nothing was chosen in the optional selector, so there is nothing to
   * validate.
   */
  private void validateTrialDatabase(TargetSelectorTarget dbTarget)
  {
    if (dbTarget != null)
    {
      DbreplayValidator.validateReplayDatabaseTarget(dbTarget.getTargetName(), dbTarget.getTargetType(), getTask(), null);
    }
  }
    
  /**
   * Encapsulates the creation and initial setup of a new trial
   * including both the trial and replay options instances.
   */
  private DbReplayTrialVORow createTrial(String name, String description, String dbTargetName, String dbTargetType)
  {
    // The row is inserted first, then wrapped in a DbreplayReplay populated from it. The target is
    // set only when both name and type are non-empty, and the result is saved back into the same
    // row.
    DbReplayTrialVORow trial=createTrialRow(name, description);

    DbreplayReplay trialProperties = new DbreplayReplay();
    trialProperties.populate(trial);
    
    if (!DbreplayUiUtil.isEmpty(dbTargetName) && !DbreplayUiUtil.isEmpty(dbTargetType))
      trialProperties.setDbTarget(dbTargetName, dbTargetType);
            
    trialProperties.save(trial);
    
    return trial;
  }
    
  /**
   * Creating and inserting through the current task's trial accessor links the trial to that task;
   * status 4 and location type 0 match the defaults of a new task.
   */
  private DbReplayTrialVORow createTrialRow(String name, String description)
  {
    RowIterator trialIter=getTask().getDbReplayTrials();
    DbReplayTrialVORow trial=(DbReplayTrialVORow)trialIter.createRow();
    trialIter.insertRow(trial);
    trial.setName(name);
    trial.setDescription(description);
    trial.setStatus(new Number(4));
    trial.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
    trial.setLocationType(new Number(0));
    return trial;
  }
    
  /**
   * Creates the target selector region parameter bean
   * used for target chosen when creating a trial.
   */            
  private TargetSelectorRegionParameterBean constructTrialDatabaseTargetSelectorRegionParameterBean() 
  {
    // The selector is optional and shares the bean's column width; its label comes from the
    // DATABASE_NAME resource.
    TargetSelectorRegionParameterBean paramBean = new TargetSelectorRegionParameterBean();
    paramBean.setTargetSelectorUiBean(constructTrialDatabaseTargetSelectorUiBean());
    paramBean.setInputColumns(INPUT_FIELD_COLUMN_WIDTH);
    paramBean.setInputLabelText(DbreplayUiUtil.getString("DATABASE_NAME"));
    paramBean.setRequired(false);
        
    return paramBean;
  }
    
  /**
   * Creates and configures a new target selector utility bean
   * for the database target for a trial.
   */
  private TargetSelectorUIBean constructTrialDatabaseTargetSelectorUiBean()
  {
    // The filter is derived from the current task, so setTaskIterator must already have run.
    AbstractTargetFilter replayTargetFilter = DbreplayUiUtil.constructReplayDatabaseTargetFilter(getTask());
    TargetSelectorUIBean uiBean = DbreplayUiUtil.constructDatabaseTargetSelectorUiBean(Arrays.asList(replayTargetFilter));

    return uiBean;
  }
    
  /**
   * Throws NullPointerException if no init method has built the region parameter bean yet.
   */
  private TargetSelectorUIBean getTrialDatabaseTargetSelectorUiBean()
  {
    return getTrialDatabaseTargetSelectorRegionParameterBean().getTargetSelectorUiBean();
  }

  /**
   * Returns the first selected target, or null when the selection is empty.
   */
  public TargetSelectorTarget getTrialDatabaseTarget()
  {
    List<TargetSelectorTarget> selectedTargets = getTrialDatabaseTargetSelectorUiBean().getSelectedTargets();

    TargetSelectorTarget target = !DbreplayUiUtil.isEmpty(selectedTargets) ? selectedTargets.get(0) : null;
    
    return target;
  }
    
  public void setTrialCreationEnabled(boolean trialCreationEnabled)
  {
    this.trialCreationEnabled=trialCreationEnabled;
  }
    
  public boolean isTrialCreationEnabled()
  {
    return trialCreationEnabled;
  }
    
  public TargetSelectorRegionParameterBean getTrialDatabaseTargetSelectorRegionParameterBean()
  {
    return trialDatabaseTargetSelectorRegionParameterBean;
  }
  
  /**
   * Records on the model whether each end is an OPC host. An OPC end needs SSH host credentials;
   * otherwise an error dialog names that host and nothing else is done. When either end is OPC, a
   * private key is placed on the other host, a stage directory is chosen, and the transfer is
   * marked hybrid, which then needs the software library and a data migration entity URN.
   */
  private void validateHybridTransfer(String destHostName, boolean destOPC, WorkloadTransferModel model) throws Exception
  {
  	String srcHostName = model.getWorkloadStorageHost();
  	// check if the src host is opc host
    boolean srcOPC = DataMigrationUtil.isTargetOPC(conn, srcHostName, "host");
    model.setSrcOPC(srcOPC);
    model.setDestOPC(destOPC);
    
    EMCredentialReference srcHostCredRef = model.getWorkloadStorageHostCredRef();
    EMCredentialReference destHostCredRef = CredentialUtil.getCredentialReference(taskProperties.getReplayStorageHostCredRefGuid());
    if (srcOPC && !(srcHostCredRef.getCredential() instanceof HostSSHCreds))
    {
    	DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, "TARGET_HOST_SSH_CRED_REQUIRED", srcHostName, null);
    }
    else if (destOPC && !(destHostCredRef.getCredential() instanceof HostSSHCreds))
    {
    	DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, "TARGET_HOST_SSH_CRED_REQUIRED", destHostName, null);
    }
    else
    {
    	String currHost = "";
    	try
    	{
    		// this is for private key and remote user 
    		if (srcOPC && destOPC)
    		{
    			// both hybrid hosts
    			currHost = destHostName;
    			// Both ends OPC: the destination credential's key goes to the source host, the
    			// source is then flagged as non-OPC, and staging happens on the source host.
    			handlePrivateKeyAndRemoteUser(destHostCredRef, srcHostName, model.getReplayWorkloadDirectory(), srcHostCredRef, model);
    			model.setHybridTransfer(true);
    			model.setSrcOPC(false);
    			handleStageLocation(srcHostName, model);
    		}
    		else if (srcOPC)
    		{
    			currHost = srcHostName;
    			// Only the source is OPC: the source credential's key goes to the destination
    			// host, which also gets the stage directory.
    			handlePrivateKeyAndRemoteUser(srcHostCredRef, destHostName, model.getWorkloadStorageLocation(), destHostCredRef, model);
    			// we need a remote upload under pure host
    			model.setHybridTransfer(true);
    			handleStageLocation(destHostName, model);
    		}
    		else if (destOPC)
    		{
    			// we need a remote download under pure host
    			currHost = destHostName;
    			// Only the destination is OPC: the destination credential's key goes to the source
    			// host, which also gets the stage directory.
    			handlePrivateKeyAndRemoteUser(destHostCredRef, srcHostName, model.getReplayWorkloadDirectory(), srcHostCredRef, model);
    			model.setHybridTransfer(true);
    			handleStageLocation(srcHostName, model);
    		}
    		else
    		{
    			// Neither end is OPC, so no key, stage directory or software library check is
    			// needed.
    			model.setHybridTransfer(false);
    		}
    		
    		if (model.isHybridTransfer())
    		{
    			// check if software library is enabled
    			if (ConfigUtil.isSwlibSetup())
    			{
    				try 
    				{
    					model.setEntityURN(DataMigrationUtil.getEntityURNForDataMigration());
    				}
    				catch (NullPointerException e)
    				{
    					// A NullPointerException from the URN lookup is reported as the data
    					// transfer entry missing from the software library.
    					DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, "DATA_TRANSFER_MISSING_IN_SOFTWARE_LIBRARY");
    				}
    			}
    			else
    			{
    				DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, "SOFTWARE_LIBRARY_REQUIRED");
    			}
    		}
    	}
    	catch (Exception e)
    	{
    		// currHost is the host whose credential supplied the private key in the branch that
    		// failed, or empty if none had started.
    		DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, "ERROR_GENERATING_SSH_CRED_KEY", currHost, e.getMessage());
    	}
    }
  }
  
  /**
   * Builds a path under the host's stage directory; for example, directory /stage with separator /
   * becomes /stage/stage_ followed by the nanoTime value.
   */
  private void handleStageLocation(String targetHostName, WorkloadTransferModel model)
  {
  	String stageLocation = ConfigUtil.getStageDirectory(conn, targetHostName);
  	// append a time-based suffix to the path so it is distinct
  	String sep = ConfigUtil.getFileSeparator(stageLocation);
  	stageLocation = stageLocation + sep + "stage_" + System.nanoTime();
  	model.setStageLocation(stageLocation);
  }
  
  /**
   * Reads the private key from the to-host credential. It writes the key to a .id_rsa_ file in the
   * from-host's default temp path using the from-host credential, then records that path and the
   * to-host credential's user name on the model. The separator is derived from fromHostLoc.
   */
  private void handlePrivateKeyAndRemoteUser(EMCredentialReference toHostCredRef, String fromHostname, String fromHostLoc, EMCredentialReference fromHostCredRef, WorkloadTransferModel model) throws Exception
  {
  	String privateKey = ConfigUtil.getPrivateKey(toHostCredRef);
  	String sep = ConfigUtil.getFileSeparator(fromHostLoc);
  	String tempPath = ConfigUtil.getDefaultTempPath(conn, fromHostname);
  	// append a time-based suffix to the path so it is distinct
  	String remotePath = tempPath + sep + ".id_rsa_" + System.nanoTime();
  	putSSHKeyToSourceHost(fromHostname, privateKey, remotePath, fromHostCredRef);
  	model.setPrivateKey(remotePath);
  	String remoteUser = toHostCredRef.getCredential().getTargetUsername();
  	model.setRemoteUser(remoteUser);
  }
  
  private void putSSHKeyToSourceHost(String host, String privateKey, String remotePath, EMCredentialReference credRef) throws Exception  
  {
  	// Writes the key content to remotePath on the host through the shared conn, using the given
  	// credential.
  	ConfigUtil.putRemoteFile(conn, host, privateKey, remotePath, credRef);
  }
  
  /**
   * Responder listener for selection changes for the workload table region
   */
  public class WorkloadTableRegionParameterListener
    implements RegionParameterValueChangeListener 
  {
        
    /**
     * Switches the region model to single-workload mode exactly when one id is selected, for
     * example 1 id gives true and 2 give false, then re-renders the replay header.
     */
    @Override
    public void valueChanged(RegionParameterValueChangeEvent event)
    {
      consolidatedRegionModel.setSingleWorkloadMode((selectedWorkloadIds.size()
                                                     == 1));
      processSelectedWorkloads();
    }
  }
      
  /**
   * The replay section shows in create mode, or in edit mode once at least one workload is
   * selected.
   */
  public boolean isReplaySectionRendered()
  {
    return isTrialCreationRendered() || isConsolidatedReplay();
  }

  public boolean isTrialCreationRendered()
  {
    return !editMode;
  }
    
  public boolean isConsolidatedReplay()
  {
    // Resolves every selected row on each call, so its cost grows with the selection size.
    return getSelectedWorkloads().size()>0;
  }

  public Number getTaskId()
  {
    return taskId;
  }
  public Number getTrialId()
  {
    return trialId;
  }

  public void setWkldId(Number wkldId)
  {
    this.wkldId=wkldId;
  }
  public Number getWkldId()
  {
    return wkldId;
  }
    
  public WorkloadTableRegionParameterListener getSelectedWkldIdsRegionParameterListener()
  {
    return selectedWkldIdsRegionParameterListener;
  }
    
  public boolean isContainsTrial()
  {
    return containsTrial;
  }

  public void setTrialName(String trialName)
  {
    this.trialName=trialName;
  }
  public String getTrialName()
  {
    return trialName;
  }
  public void setTrialDescription(String trialDescription)
  {
    this.trialDescription=trialDescription;
  }
  public String getTrialDescription()
  {
    return trialDescription;
  }
  public String getWorkloadTableRowSelection()
  {
    return workloadTableRowSelection;
  }
  public ConsolidatedDirectoryRegionModel getConsolidatedRegionModel()
  {
    return consolidatedRegionModel;
  }
    
  public int getInputFieldColumnWidth()
  {
    return INPUT_FIELD_COLUMN_WIDTH;
  }

  public void setTaskProperties(DbreplayTask taskProperties)
  {
    this.taskProperties=taskProperties;
  }

  public DbreplayTask getTaskProperties()
  {
    return taskProperties;
  }
    
  public WorkloadTableRegionCredentials getWorkloadTableRegionCredentials()
  {
    return workloadTableRegionCredentials;
  }
    
  public void setWorkloadTablePanelGroupLayout(RichPanelGroupLayout workloadTablePanelGroupLayout)
  {
    // The previous reference is passed along with the new component when the reference is rebuilt.
    this.workloadTablePanelGroupLayoutRef = 
        DbreplayUiUtil.createComponentReference(workloadTablePanelGroupLayout, this.workloadTablePanelGroupLayoutRef);
  }

  public RichPanelGroupLayout getWorkloadTablePanelGroupLayout()
  {
    return DbreplayUiUtil.getComponent(workloadTablePanelGroupLayoutRef);
  }

  public void setReplayHeaderContentLayout(RichPanelGroupLayout replayHeaderContentLayout)
  {
    this.replayHeaderContentLayoutRef = 
        DbreplayUiUtil.createComponentReference(replayHeaderContentLayout, this.replayHeaderContentLayoutRef);
  }

  public RichPanelGroupLayout getReplayHeaderContentLayout()
  {
    return DbreplayUiUtil.getComponent(replayHeaderContentLayoutRef);
  }

  public void setTaskNameInputText(RichInputText taskNameInputText)
  {
    this.taskNameInputTextRef = 
        DbreplayUiUtil.createComponentReference(taskNameInputText, this.taskNameInputTextRef);
  }

  public RichInputText getTaskNameInputText()
  {
    return DbreplayUiUtil.getComponent(taskNameInputTextRef);
  }

  public void setTaskDescInputText(RichInputText taskDescInputText)
  {
    this.taskDescInputTextRef = 
        DbreplayUiUtil.createComponentReference(taskDescInputText, this.taskDescInputTextRef);
  }

  public RichInputText getTaskDescInputText()
  {
    return DbreplayUiUtil.getComponent(taskDescInputTextRef);
  }

  public void setTrialNameInputText(RichInputText trialNameInputText)
  {
    this.trialNameInputTextRef = 
        DbreplayUiUtil.createComponentReference(trialNameInputText, this.trialNameInputTextRef);
  }

  public RichInputText getTrialNameInputText()
  {
    return DbreplayUiUtil.getComponent(trialNameInputTextRef);
  }

  public void setTrialDescInputText(RichInputText trialDescInputText)
  {
    this.trialDescInputTextRef = 
        DbreplayUiUtil.createComponentReference(trialDescInputText, this.trialDescInputTextRef);
  }

  public RichInputText getTrialDescInputText()
  {
    return DbreplayUiUtil.getComponent(trialDescInputTextRef);
  }
    
}
