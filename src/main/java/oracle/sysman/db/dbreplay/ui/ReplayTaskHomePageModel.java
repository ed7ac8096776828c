package oracle.sysman.db.dbreplay.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.OperationBinding;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectorRegionParameterBean;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReportUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Page Model for the Database Replay Task Home Page.
 */
public class ReplayTaskHomePageModel extends EMObject
{
  /**
   * The name of the binding definition for the Task Home Page.
   */
  private static final String TASK_HOME_PAGE_DEF = "oracle_sysman_db_dbreplay_ui_taskHomePageDef";
  
  /**
   * The default column width for the input fields.
   */
  private static final int INPUT_FIELD_COLUMN_WIDTH = 35;

  /**
   * The '<i>key</i>' property for the trial table data.
   */
  private static final String TRIAL_TABLE_ROW_KEY_PROPERTY = "id";
  
  /**
   * Trial Identifier of the first trial for Report Intent
   */
  private Number firstTrialId;
  
  /**
   * Trial Identifier of the second trial for Report Intent
   */
  private Number secondTrialId;

  /**
   * Replay SQL Performance Analyzer Report Availability
   */
  private boolean stsCompareReportAvailable = false;
  
  /**
   * Compare Period ADDM Report Availability
   */
  private boolean comparePeriodAddmReportAvailable = false;
  
  /**
   * Replay Compare Report Availability
   */
  private boolean replayCompareReportAvailable = false;
  
  /**
   * AWR Compare Report Availability
   */
  private boolean awrCompareReportAvailable = false;
    
  /**
   * List of trials associated with the Task. This is a shallow copy of the
   * trial View Object Row Iterator used by the Trial Table.
   */
  private List<DbReplayTrialVORow>        trialTableData               = new ArrayList<DbReplayTrialVORow>();
  
  /** Model to track row keys for trialTableData */
  private RowKeyPropertyModel             trialTableDataModel;
  
  /** Set of row keys corresponding to the selected rows in the Trial Table. */
  private RowKeySet                       trialTableSelectedRowKeySet;
  
  /** View model for the createTrialDialog */
  private CreateTrialDialogViewModel      createTrialDialogViewModel;

  
  /**
   * Initialize data for page model.
   */
  @PostConstruct
  public void initializeData()
  {
    // Order matters here: the iterators must be executed before the trial table data is read from
    // the current task, and the dialog view model builds its target filter from getTask(), so it
    // comes last.
    initializeIterators();
    initializeTrialTableData();
    initializeCreateTrialDialogViewModel();
  }
  
  /**
   * reset page model.
   */
  public void reset()
  {
    // Do nothing.
  }

  /** Initialize Iterator Bindings  */
  private void initializeIterators()
  {
    // Initialize ReplayTask, ReplayWorkload and ReplayTrial View Object Row Iterators
    ArrayList<OperationBinding> operations = new ArrayList<OperationBinding>();
    // A binding that cannot be found comes back as null and is skipped below, so a missing
    // operation leaves that view object unexecuted and throws no error.
    operations.add(DbreplayUiUtil.findOperationBinding(TASK_HOME_PAGE_DEF, "DbReplayTaskExecuteWithParams"));
    operations.add(DbreplayUiUtil.findOperationBinding(TASK_HOME_PAGE_DEF, "DbReplayWorkloadExecute"));
    operations.add(DbreplayUiUtil.findOperationBinding(TASK_HOME_PAGE_DEF, "DbReplayTrialExecute"));

    for(OperationBinding op : operations)
    {
      if(op != null)
      {
        op.execute();
      }
    }
    
    // Runs after the trial view object has executed, so the properties row set of the current
    // trial reflects the fresh query rather than an earlier one.
    refetchTrialTableCurrentRowProps();
  }
  
  /** Initialize trial table data information */
  private void initializeTrialTableData()
  {
    // The table holds its own list of the trial rows, so rows removed from it through
    // removeSelectedTrialTableRows or removeTrialTableRows stay in the task's trial row set.
    trialTableData = getTrials();
    // Row keys in the table are the value of each trial's "id" property, so selected keys are
    // trial ids rather than list positions.
    trialTableDataModel = new RowKeyPropertyModel(trialTableData, TRIAL_TABLE_ROW_KEY_PROPERTY);
    trialTableSelectedRowKeySet = new RowKeySetImpl();
    trialTableSelectedRowKeySet.setCollectionModel(trialTableDataModel);
  }
  
  /** Initialize create trial dialog view model data */
  private void initializeCreateTrialDialogViewModel()
  {
    this.createTrialDialogViewModel = new CreateTrialDialogViewModel();
    this.createTrialDialogViewModel.initializeData();
  }
  
  /**
   * Refetch current row properties for trial table.
   */
  private void refetchTrialTableCurrentRowProps()
  {
    // Re-execute the properties row set of the current replay trial iterator row.
    DCIteratorBinding trialIterBind = DbreplayUiUtil.findIteratorBinding(TASK_HOME_PAGE_DEF, "DbReplayTrialVOIterator");
    if(trialIterBind != null)
    {
      // With no current trial, nothing is refetched.
      DbReplayTrialVORow trial = (DbReplayTrialVORow) trialIterBind.getCurrentRow();
      if(trial != null)
      {
        RowSet rowset = (RowSet)trial.getProperties();
        if(rowset != null)
          rowset.executeQuery();
      }
    }
  }
  
  /** Get the current task */
  public DbReplayTaskVORow getTask()
  {
    // Returns null when the task iterator binding cannot be found or has no current row; every
    // caller is expected to handle that.
    DbReplayTaskVORow task = null;
    DCIteratorBinding taskIterBind = DbreplayUiUtil.findIteratorBinding(TASK_HOME_PAGE_DEF, "DbReplayTaskVOIterator");
    if(taskIterBind != null)
      task = (DbReplayTaskVORow) taskIterBind.getCurrentRow();
      
    return task;
  }
  
  /** Get all current task trials */
  public List<DbReplayTrialVORow> getTrials()
  {
    // An empty list is returned when there is no current task.
    List<DbReplayTrialVORow> trials = new ArrayList<DbReplayTrialVORow>();
    DbReplayTaskVORow task = getTask();
    if(task != null)
    {
      RowIterator trialIter = task.getDbReplayTrials();

      while(trialIter.hasNext())
        trials.add((DbReplayTrialVORow)trialIter.next());
    }
    return trials;
  }
  
  /** Get all current task workloads */
  public List<DbReplayWorkloadVORow> getWorkloads()
  {
    List<DbReplayWorkloadVORow> workloads = new ArrayList<DbReplayWorkloadVORow>();
    DbReplayTaskVORow task = getTask();
    if(task != null)
    {
      RowIterator workloadIter = task.getDbReplayWorkloads();

      while(workloadIter.hasNext())
        workloads.add((DbReplayWorkloadVORow)workloadIter.next());
    }
   
    return workloads;
  }

  /** Determine if any of the selected trials is in progress */
  public boolean isAnySelectedTrialInProgress()
  {
    List<DbReplayTrialVORow> selectedTrials = getSelectedTrials();
    boolean trialsInProgress = false;

    // With an empty selection this returns false.
    if(selectedTrials.size() > 0)
    {
      for(DbReplayTrialVORow trial : selectedTrials)
      {
        // status 1: processing
        if(trial.getStatus().equals(1))
        {
          trialsInProgress = true;
          break;
        }
      }
    }

    return trialsInProgress;
  }

  /** Determine if any of the selected trials have not finished. */
  public boolean isAnySelectedTrialNotFinished()
  {
    List<DbReplayTrialVORow> selectedTrials = getSelectedTrials();

    if(selectedTrials.size() > 0)
    {
      for(DbReplayTrialVORow trial : selectedTrials)
      {
        // Statuses 0, 1 and 4 count as not finished. Status 4 is the value createTrialRow gives a
        // new trial, so a newly created trial always counts as not finished.
        if(trial.getStatus().equals(0) ||
           trial.getStatus().equals(1) ||
           trial.getStatus().equals(4))
        {
          return true;
        }
      }
    }

    return false;
  }
  
  /**
   * Get the set of selected trial table rows.
   * @return set of selected trial table rows
   */
  public RowKeySet getTrialTableSelectedRowKeySet()
  {
    return trialTableSelectedRowKeySet;
  }
  
  /**
   * Get the trial table data RowKeyPropertyModel.
   * @return trial table data as RowKeyPropertyModel
   */
  public RowKeyPropertyModel getTrialTableDataModel()
  {
    return trialTableDataModel;
  }
  
  /**
   * Determine if a trial table row is selected.
   * @return true if a trial table row is selected
   */
  public boolean isTrialTableRowSelected()
  {
    return !trialTableSelectedRowKeySet.isEmpty();
  }
  
  /**
   * Set selected trial table row keys
   * @param selectedTrialRowKeys set of trial table row keys
   */
  public void setTrialTableSelectedRowKeySet(Set<Object> selectedTrialRowKeys)
  {
    // The selection is rebuilt from scratch, and any key that does not resolve to a row in the
    // model is silently dropped.
    trialTableSelectedRowKeySet.clear();
    for(Object rowKey : selectedTrialRowKeys)
    {
      // Validate row key before adding to trialTableSelectedRowKeySet
      trialTableDataModel.setRowKey(rowKey);
      if(trialTableDataModel.isRowAvailable())
        trialTableSelectedRowKeySet.add(rowKey);        
    }
    
    // Positioning the model on each key leaves it pointing at the last one, so the key is cleared
    // before rows are read back by key.
    trialTableDataModel.setRowKey(null); // reset the row key in the model
    
   // Trial ids and report availability are updated only when exactly two trials are selected. With
   // any other count the previous ids and flags are kept.
   if(this.trialTableSelectedRowKeySet.size() == 2) {
    Iterator trialTableSelectedRowKeySetIter = trialTableSelectedRowKeySet.iterator();
    DbReplayTrialVORow firstTrial = (DbReplayTrialVORow)trialTableDataModel.getRowData(trialTableSelectedRowKeySetIter.next());
    Number firstTrialId = firstTrial.getId();

    DbReplayTrialVORow secondTrial = (DbReplayTrialVORow)trialTableDataModel.getRowData(trialTableSelectedRowKeySetIter.next());
    Number secondTrialId = secondTrial.getId();
     
    // The smaller id always becomes the first trial. For example, ids 12 and 7 give first=7 and
    // second=12, so the report names below do not depend on selection order.
    if(firstTrialId.compareTo(secondTrialId) > 0){
      setFirstTrialId(secondTrialId); 
      setSecondTrialId(firstTrialId);
    }
    else{
      setFirstTrialId(firstTrialId); 
      setSecondTrialId(secondTrialId);
    }

    // These calls need both trial ids to be set already, because each one builds its report name
    // from them.
    setComparePeriodAddmReportAvailable();
    setStsCompareReportAvailable();
    setReplayCompareReportAvailable();
    setAwrCompareReportAvailable();
    }
  }
  
  /**
   * Returns the list of currently selected trials
   */
  public List<DbReplayTrialVORow> getSelectedTrials()
  {
    List<DbReplayTrialVORow> selectedTrials = new ArrayList<DbReplayTrialVORow>();

    Iterator iter = this.trialTableSelectedRowKeySet.iterator();
    while(iter.hasNext())
    {
      // Each key is resolved against the current table data, so keys have to be cleared whenever
      // that data changes.
      selectedTrials.add((DbReplayTrialVORow)trialTableDataModel.getRowData(iter.next()));
    }
    
    return selectedTrials;
  }
  
  /**
   * Returns set of workload ids corresponding to ReplayWorkloads associated with
   * current ReplayTask.
   * @return workloadIds
   */
  public HashSet<Number> getWorkloadIds()
  {
    // Duplicate workload ids collapse into one entry, and an empty set is returned when there is
    // no task.
    HashSet<Number> workloadIds = new HashSet<Number>();

    DbReplayTaskVORow task = this.getTask();
    if(task != null)
    {
      RowIterator workloadIter = task.getDbReplayWorkloads();
      while(workloadIter.hasNext())
        workloadIds.add(((DbReplayWorkloadVORow)workloadIter.next()).getId());
    }
    return workloadIds;
  }
  
  /**
   * Clears trial table row selection.
   */
  private void clearTrialTableRowSelection()
  {
    trialTableSelectedRowKeySet.clear();
    trialTableDataModel.setRowKey(null);
  }
  
  /** 
   * Remove selected trial table row data.
   * @return removed trial table rows
   */
  public List<DbReplayTrialVORow> removeSelectedTrialTableRows()
  {
    List<DbReplayTrialVORow> selectedRows = new ArrayList<DbReplayTrialVORow>();
    if(this.isTrialTableRowSelected())
    {
      // The rows are captured before the selection is cleared, because getSelectedTrials reads
      // from the selection set.
      selectedRows = this.getSelectedTrials();
      clearTrialTableRowSelection();
      trialTableData.removeAll(selectedRows);
      // The model is re-wrapped so that row keys resolve against the reduced list.
      trialTableDataModel.setWrappedData(trialTableData);
    }
    return selectedRows;
  }
  
  /**
   * Removes specified rows from trialTableData.
   * @param rows trial table rows to remove
   */
  public void removeTrialTableRows(List<DbReplayTrialVORow> rows)
  {
    trialTableData.removeAll(rows);
    trialTableDataModel.setWrappedData(trialTableData);
    // Clears selected rows since internal rowKeys now don't correspond to the 
    // correct rows.
    clearTrialTableRowSelection();
  }
  
  /**
   * Create a new ReplayTrial given trial name, description and optional database target
   * information.
   * @param name name of new trial
   * @param description description of new trial or null
   * @param dbTargetName database target name associated with trial or null
   * @param dbTargetType database target type associated with trial or null
   */
  public DbReplayTrialVORow createTrial(String name, String description, String dbTargetName, String dbTargetType)
  {
    // The new row is inserted and made current before its properties are populated and saved.
    DbReplayTrialVORow trial = this.createTrialRow(name, description);
      
    //update trial properties
    DbreplayReplay trialProperties = new DbreplayReplay();    
    trialProperties.populate(trial);
    // A database target is set only when both name and type are non-empty; otherwise the
    // properties keep whatever target populate loaded.
    if(!DbreplayUiUtil.isEmpty(dbTargetName) && !DbreplayUiUtil.isEmpty(dbTargetType))
      trialProperties.setDbTarget(dbTargetName, dbTargetType);
    trialProperties.save(trial);

    return trial;
  }
  
  /**
   * Create a new ReplayTrial given the new trial name, description and optional database
   * target information and the current (source) trial to copy. 
   * @param name name of new trial
   * @param description description of new trial or null
   * @param dbTargetName destination database target name
   * @param dbTargetType destination database target type
   * @param srcTrial source replay trial
   */
  public DbReplayTrialVORow createDuplicateTrial(String name, String description, String dbTargetName, String dbTargetType, DbReplayTrialVORow srcTrial)
  {
    DbReplayTrialVORow destTrial = this.createTrialRow(name, description);
      
    // copy trial properties
    DbreplayReplay destTrialProperties = new DbreplayReplay();
    // Properties are copied from the source trial under the new trial's id, and then the name,
    // description and target are overridden, so none of these three is inherited from the source.
    destTrialProperties.copy(destTrial.getId(), srcTrial);
    destTrialProperties.setName(name);
    destTrialProperties.setDescription(description);
    if(!DbreplayUiUtil.isEmpty(dbTargetName) && !DbreplayUiUtil.isEmpty(dbTargetType))
      destTrialProperties.setDbTarget(dbTargetName, dbTargetType); // set destination database target to user supplied name & type
    else
      destTrialProperties.setDbTarget(null, null);                 // set destination database target to null because user didn't select a database target
    
    destTrialProperties.save(destTrial);

    return destTrial;
  }
  
  /**
   * Creates replay trial row for current task.  This method does not update
   * any of the trial properties and should only be called by createTrial or createDuplicateTrial.
   * @param name name of trial
   * @param description trial description
   */
  private DbReplayTrialVORow createTrialRow(String name, String description)
  {    
    // Create new trial row in current task trial iterator
    RowIterator trialIter = getTask().getDbReplayTrials();
    // getTask() is not null-checked here, so calling this without a current task throws
    // NullPointerException.
    DbReplayTrialVORow trial = (DbReplayTrialVORow)trialIter.createRow();
    trialIter.insertRow(trial);

    //initialize trial properties
    trial.setName(name);
    trial.setDescription(description);
    // A new trial starts with status 4, which isAnySelectedTrialNotFinished treats as not
    // finished.
    trial.setStatus(new Number(4));
    trial.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
    trial.setLocationType(new Number(0));
    
    //update trial iterator
    setTrialIterator(trial);
    
    return trial;
  }
  
  public void setFirstTrialId(Number firstTrialId)
  {
    this.firstTrialId = firstTrialId;
  }

  public Number getFirstTrialId() 
  {
    return this.firstTrialId;
  }

  public void setSecondTrialId(Number secondTrialId)
  {
    this.secondTrialId = secondTrialId;
  }

  public Number getSecondTrialId() 
  {
    return this.secondTrialId;
  }
    
  /**
   * Makes the given trial the current row of the trial iterator.
   * @param trial replay trial row
   */
  private void setTrialIterator(DbReplayTrialVORow trial)
  {
    DCIteratorBinding trialIterBind = DbreplayUiUtil.findIteratorBinding(TASK_HOME_PAGE_DEF, "DbReplayTrialVOIterator");
    if(trialIterBind != null)
    {
      // The trial iterator is positioned by the string form of the row key. If the binding cannot
      // be found, the current row is left unchanged.
      trialIterBind.setCurrentRowWithKey(trial.getKey().toStringFormat(true));
    }
  }
  
  /**
   * Determines the availability of Compare SQL Performance Analyzer Report
   */

  public void setStsCompareReportAvailable()
  {
    // The report name is the prefix followed by firstId_secondId, for example
    // "replay_sts_task_dest7_12", and the lookup is keyed by the second trial id. This throws if
    // either id is still null.
    String reportDataName = "replay_sts_task_dest" + getFirstTrialId().toString() + "_" + 
                            getSecondTrialId().toString();
    this.stsCompareReportAvailable = ReportUtil.isReportAvailable("DBReplay_Replay",
                                                 getSecondTrialId(), reportDataName);
  }
  
  /**
   * Returns the availability of Compare SQL Performance Analyzer Report
   */
  public boolean isStsCompareReportAvailable()
  {
    return this.stsCompareReportAvailable;
  }


  /**
   * Determines the availability of Compare Period ADDM Report
   */

  public void setComparePeriodAddmReportAvailable()
  {
    // The name is built the same way as the STS report name, for example
    // "compare_period_addm7_12".
    String reportDataName = "compare_period_addm" + getFirstTrialId().toString() + "_" + 
                            getSecondTrialId().toString();
    this.comparePeriodAddmReportAvailable = ReportUtil.isReportAvailable("DBReplay_Replay",
                                                 getSecondTrialId(), reportDataName);
  }
  
  /**
   * Returns the availability of Compare Period ADDM Report
   */
  public boolean isComparePeriodAddmReportAvailable()
  {
    return this.comparePeriodAddmReportAvailable;
  }

  /**
   * Determines the availability of Replay Compare Report
   */
  public void setReplayCompareReportAvailable()
  {
    // Follows the same prefix-plus-ids pattern, for example "replay_compare_report7_12".
    String reportDataName = "replay_compare_report" + getFirstTrialId().toString() + "_" + 
                            getSecondTrialId().toString();
    this.replayCompareReportAvailable = ReportUtil.isReportAvailable("DBReplay_Replay",
                                                 getSecondTrialId(), reportDataName);
  }
  
  /**
   * Returns the availability of Replay Compare Report
   */
  public boolean isReplayCompareReportAvailable()
  {
    return this.replayCompareReportAvailable;
  }

  /**
   * Determines the availability of AWR Compare Report
   */
  public void setAwrCompareReportAvailable()
  {
    // Follows the same prefix-plus-ids pattern, for example "awr_compare_report7_12".
    String reportDataName = "awr_compare_report" + getFirstTrialId().toString() + "_" + 
                            getSecondTrialId().toString();
    this.awrCompareReportAvailable = ReportUtil.isReportAvailable("DBReplay_Replay",
                                                 getSecondTrialId(), reportDataName);
  }
  
  /**
   * Returns the availability of AWR Compare Report
   */
  public boolean isAwrCompareReportAvailable()
  {
    return this.awrCompareReportAvailable;
  }
  
  /**
   * Get the CreateTrialDialogViewModel used to bootstrap the create trial dialog
   */
  public CreateTrialDialogViewModel getCreateTrialDialogViewModel()
  {
    return this.createTrialDialogViewModel;
  }
  
  /**
   * Get the column width for the input fields.
   */
  public int getInputFieldColumnWidth()
  {
    return INPUT_FIELD_COLUMN_WIDTH;
  }
  
  /**
   * Class used to proxy data required by the createTrialDialog.
   */
  public class CreateTrialDialogViewModel
  {
    /** Id of the component that launched the dialog */
    private String launcherComponentId;
    
    /** Trial name */
    private String name;
    
    /** Trial description */
    private String description;
    
    /** Parameter bean to support database target selection */
    private TargetSelectorRegionParameterBean databaseTargetSelectorRegionParameterBean;

    /** Initialize data used by the create trial dialog */
    public void initializeData()
    {
      this.reset();
    }
    
    /** Reset state data  */
    public void reset()
    {
      this.launcherComponentId = null;
      this.name = null;
      this.description = null;
      // A fresh selector bean is built on every reset, so any earlier target selection is
      // discarded.
      this.databaseTargetSelectorRegionParameterBean = constructDatabaseTargetSelectorRegionParameterBean();
    }

    /**
     * Construct and initialize a TargetSelectorRegionParameterBean for database
     * target selection.
     *
     * @return TargetSelectorRegionParameterBean
     */
    private TargetSelectorRegionParameterBean constructDatabaseTargetSelectorRegionParameterBean()
    {
      TargetSelectorRegionParameterBean paramBean = new TargetSelectorRegionParameterBean();
      paramBean.setTargetSelectorUiBean(this.constructDatabaseTargetSelectorUiBean());
      paramBean.setInputColumns(INPUT_FIELD_COLUMN_WIDTH);
      paramBean.setInputLabelText(DbreplayUiUtil.getString("DATABASE_NAME"));
      paramBean.setRequired(false);
      return paramBean;
    }
    
    /**
     * Construct and initialize a TargetSelectorUIBean for replay target selection.
     *
     * @return TargetSelectorUIBean
     */
    private TargetSelectorUIBean constructDatabaseTargetSelectorUiBean()
    {
      // The filter is built from the current task, which may be null if no task row is current.
      AbstractTargetFilter replayTargetFilter = DbreplayUiUtil.constructReplayDatabaseTargetFilter(getTask());
      TargetSelectorUIBean uiBean = DbreplayUiUtil.constructDatabaseTargetSelectorUiBean(Arrays.asList(replayTargetFilter));
      return uiBean;
    }
    
    /**
     * Set the id of the component of the dialog launcher.
     *
     * @param launcherComponentId component id
     */
    public void setLauncherComponentId(String launcherComponentId)
    {
      this.launcherComponentId = launcherComponentId;
    }
    
    /**
     * Returns the id of the dialog launcher.
     * @return String
     */
    public String getLauncherComponentId()
    {
      return this.launcherComponentId;
    }
    
    /**
     * Set trial name.
     *
     * @param name trial name
     */
    public void setName(String name)
    {
      this.name = name;
    }
    
    /**
     * Get trial name.
     * @return String
     */
    public String getName()
    {
      return this.name;
    }
    
    /**
     * Set trial description.
     *
     * @param description trial description
     */
    public void setDescription(String description)
    {
      this.description = description;
    }
    
    /**
     * Get trial description.
     *
     * @return String
     */
    public String getDescription()
    {
      return this.description;
    }
    
    /**
     * Get TargetSelectorRegionParameterBean used for database target selection.
     * @return TargetSelectorRegionParameterBean
     */
    public TargetSelectorRegionParameterBean getDatabaseTargetSelectorRegionParameterBean()
    {
      return this.databaseTargetSelectorRegionParameterBean;
    }
    
    /**
     * Get TargetSelectorUiBean for database target selection.
     * @return TargetSelectorUiBean
     */
    private TargetSelectorUIBean getDatabaseTargetSelectorUiBean()
    {
      return this.getDatabaseTargetSelectorRegionParameterBean().getTargetSelectorUiBean();
    }
    
    /**
     * Set selected database target using target name.  If targetName or targetType
     * is empty, the selection is cleared; otherwise the target with the given name
     * and type is selected in the database target selector UI.
     * 
     * @param targetName
     * @param targetType
     */
    public void setSelectedDatabaseTarget(String targetName, String targetType)
    {
      if(!DbreplayUiUtil.isEmpty(targetName) && !DbreplayUiUtil.isEmpty(targetType))
      {
        TargetSelectorTarget target = new TargetSelectorTarget();
        target.setTargetName(targetName);
        target.setTargetType(targetType);
        setSelectedDatabaseTarget(target);
      }
      else
      {
        setSelectedDatabaseTarget(null);
      }
    }

    /**
     * Set selected database target in the database target selector UI bean.
     *
     * @param target target to select
     */
    public void setSelectedDatabaseTarget(TargetSelectorTarget target)
    {
      // An empty list, rather than null, is passed to the bean to clear the selection.
      ArrayList<TargetSelectorTarget> selectedTargets = new ArrayList<TargetSelectorTarget>(1);

      if(target != null)
      {
        selectedTargets.add(target);
      }

      this.getDatabaseTargetSelectorUiBean().setSelectedTargets(selectedTargets);
    }

    /**
     * Get the selected database target in the target selector UI.
     * 
     * @return TargetSelectorTarget
     */
    public TargetSelectorTarget getSelectedDatabaseTarget()
    {
      List<TargetSelectorTarget> selectedTargets = this.getDatabaseTargetSelectorUiBean().getSelectedTargets();
      // Only the first selected target is returned, and null is returned when nothing is selected.
      return (!DbreplayUiUtil.isEmpty(selectedTargets)) ? selectedTargets.get(0) : null;
    }
  }
}
