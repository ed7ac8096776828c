package oracle.sysman.db.dbreplay.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.xml.filter.FilterType;
import oracle.sysman.db.dbreplay.ui.regions.AddDBRegionModel;
import oracle.sysman.db.dbreplay.ui.regions.StorageLocViewBean;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.db.dbreplay.ui.util.StepType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * The bean class that backs the Train Page populated by all subPages for Create Workload process
 */
public class WorkloadTrainView extends AbstractTrainViewBean
{
  /**
   * Logging utility
   */
  private final static Logger m_log = Logger.getLogger(oracle.sysman.db.dbreplay.ui.WorkloadTrainView.class);
  public static final String ATTR_DB_NAME = "dbName";
  public static final String ATTR_FILTER_NAME = "name";

  /**
   * constructor of the bean class
   */
  public WorkloadTrainView()
  {
  }

  /**
   * Initializes the page for creating a brand new workload
   */
  public void initializeNewWorkload()
  {
    // Clear edit mode before initializeDBTable so no original ids are snapshotted for deletion.
    this.editMode = false;
    this.workloadProperties.initializeWorkload();
    initializeDBTable();
    initializeFilterTable();
    initializeWorkloadFilter();
    initializeAddDBRegionModel();
    initializeCredentialBean();
    intializeDbHostStorageViewBean(null);
    initializeScheduleBeans(workloadProperties);
  }

  /**
   * Initializes the page for creating a new workload based on the current workload.
   * This is the non-edit version of populateWorkload()
   * @return the result of populateWorkload()
   */
  public String initForCreateLikeWorkload()
  {
    editMode = false;
    return populateWorkload();
  }

  /**
   * Initializes the page for editing the selected workload.
   * This is effectively an editable version of populateWorkload()
   * @return the result of populateWorkload()
   */
  public String initForEditWorkload()
  {
    editMode = true;
    return populateWorkload();
  }

  public boolean isSimpleEditConcurrentCaptureRendered()
  {
    String actionMode = getTaskFlowActionModeParameter();
    // Throws if the action mode parameter is not set in page flow scope.
    if(actionMode.equals("RENAME_CONCURRENT_CAPTURE"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Initializes the page with the selected workload.
   * @return which dialog subPage is appropriate to the action, or "cancel" if the workload is not found
   */
  private String populateWorkload()
  {
    oracle.jbo.domain.Number wkldIdParam = getWkldIdTaskFlowParameter();
    DbReplayWorkloadVORow srcWkld = findWorkload(wkldIdParam);

    // get action mode; used for populate and navigation
    String actionMode = getTaskFlowActionModeParameter();

    if(srcWkld != null)
    {
      // Reset before populating so values from an earlier workload do not carry over.
      workloadProperties.initializeWorkload();
      workloadProperties.populateWorkloadForEdit(srcWkld, editMode);
      String conCurrentName = srcWkld.getConcurrentCaptureName();
      List<DbReplayWorkloadVORow> relatedWklds = null;
      // Only the selected workload is used when acting on just this capture or when it has no
      // concurrent capture name; otherwise every workload sharing that name is loaded.
      if( actionMode.equals("RENAME_THIS_CAPTURE") || actionMode.equals("EDIT_THIS_CAPTURE")
          || (conCurrentName == null) || (conCurrentName.equals("")) )
      {
        relatedWklds = new ArrayList<DbReplayWorkloadVORow>();
        relatedWklds.add(srcWkld);
      }
      else // all workloads with the same concurrent capture name
      {
        relatedWklds = DbreplayUiUtil.getApplicationModule().findWorkloadByConCurrentCaptureName(conCurrentName);
      }
      workloadProperties.populateWorkloadTargetForEdit(relatedWklds, editMode);

      // The DB table is built after the target workloads are loaded, because it snapshots their
      // ids for the later delete check.
      initializeDBTable();
      initializeAddDBRegionModel();
      initializeWorkloadFilter();
      initializeFilterTable();
      initializeCredentialBean();
      // Passing the workload pre-fills the storage host and location from the source; a new
      // workload passes null and leaves them empty.
      intializeDbHostStorageViewBean(workloadProperties);
      initializeScheduleBeans(workloadProperties);
    }
    else  // null wkld
    {
      // A missing id is shown as "null" in the error message.
      String wkldIdMsgArg = String.valueOf((wkldIdParam!=null)?wkldIdParam.longValue():null);
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ENTITY_NOT_FOUND_WITH_ID",
                                    DbreplayUiUtil.getString("WORKLOAD"), wkldIdMsgArg);
      // Returning "cancel" leaves the page without initializing the tables or beans.
      return "cancel";
    }
    return getNavigationOutcome(actionMode);
  }

  private String getNavigationOutcome(String actionMode)
  {
    // Concurrent-capture create-like and full edits go to the full train; every other action mode
    // goes to the simple edit page.
    if(actionMode.equals("CREATE_LIKE_CONCURRENT_CAPTURE")
       || actionMode.equals("EDIT_THIS_CAPTURE")
       || actionMode.equals("EDIT_CONCURRENT_CAPTURE") )
      return "initialized";
    // otherwise a simple edit
    return  "simpleEdit";
  }

  private DbReplayWorkloadVORow findWorkload(oracle.jbo.domain.Number wkldIdParam)
  {
    DbReplayWorkloadVORow src = null;

    if(wkldIdParam != null)
    {
      JUIteratorBinding iterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.DbReplayWorkloadVOIterator");
      Row[] workloads = iterBind.getViewObject().getFilteredRows("Id", wkldIdParam);
      // Returns a match only when exactly one row has this id; zero or several matches give null.
      if(workloads.length == 1)
        src = (DbReplayWorkloadVORow)workloads[0];
    }
    return src;
  }

  private oracle.jbo.domain.Number getWkldIdTaskFlowParameter()
  {
    oracle.jbo.domain.Number param = (oracle.jbo.domain.Number) AdfUtil.resolveVariable("pageFlowScope.wkldId");
    return param;
  }

  /**
   * Returns the tf parameter indicating what action is being taken.
   * @return The string name of the action
   */
  private String getTaskFlowActionModeParameter()
  {
    return (String) AdfUtil.resolveVariable("pageFlowScope.actionMode");
  }

  private void initializeAddDBRegionModel()
  {
    addDBRegionModel = new AddDBRegionModel();
  }

  private void initializeWorkloadFilter()
  {
    workloadFilter = new FilterType();
  }

  private void initializeCredentialBean()
  {
    setDbCredBean(EMCredentialObjectFactory.createCredsSegmentBean("dbreplay_create_workload_db_instance"));
    setDbHostCredBean(EMCredentialObjectFactory.createCredsSegmentBean("dbreplay_create_workload_db_host_instance"));
    DbreplayUiUtil.initializeEditCredentialBean(getDbCredBean());
    DbreplayUiUtil.initializeEditCredentialBean(getDbHostCredBean());
  }

  private void intializeDbHostStorageViewBean(DbreplayWorkload workload)
  {
    dbHostStorageBean = new StorageLocViewBean();
    dbHostStorageBean.setShowTree(true);
    dbHostStorageBean.setShowLabel(true);
    dbHostStorageBean.setShowHost(false);
    dbHostStorageBean.setLabelText(DbreplayUiUtil.getString("CW_DB_STORAGE_LOC"));
    dbHostStorageBean.setDisabled(false);
    dbHostStorageBean.setLabelAlignment("top");
    dbHostStorageBean.setHostLabel(null);

    if(workload != null)
    {
      dbHostStorageBean.setHostName(workload.getCurrentStorageHost());
      dbHostStorageBean.setStorageLoc(workload.getCurrentStorageLocation());
      // TODO: also pre-select in tree if tree visible
    }
    // The storage bean shares the host credential bean, so initializeCredentialBean must run
    // before this method.
    dbHostStorageBean.setCredBean(getDbHostCredBean());
  }

  public oracle.jbo.domain.Number getWorkloadId()
  {
    long wkldId = workloadProperties.getId();
    return new oracle.jbo.domain.Number(wkldId);
  }

  public void updateCredentialBeans()
  {
    try
    {
      DbreplayUiUtil.updateEditCredentialBean(getDbCredBean(),
          addDBRegionModel.getDbTargetName(), addDBRegionModel.getDbTargetType(), addDBRegionModel.getDbCredRefGUID(),
          addDBRegionModel.getDbTargetType(), addDBRegionModel.getDbTargetName());
    }
    catch(EMCredentialException e)
    {
      DbreplayUiUtil.handleException(e);
    }
    try
    {
      // The host credential is looked up as type "host" under the host target name, while the DB
      // target name and type are passed as the owning target.
      DbreplayUiUtil.updateEditCredentialBean(getDbHostCredBean(),
          addDBRegionModel.getDbTargetName(), addDBRegionModel.getDbTargetType(), addDBRegionModel.getDbHostCredRefGUID(),
          "host", addDBRegionModel.getDbHostTargetName());
    }
    catch(EMCredentialException e)
    {
      DbreplayUiUtil.handleException(e);
    }

  }

  private void initializeDBTable()
  {
    List<AddDBRegionModel> dbTableData = workloadProperties.getDbTableData();
    dbTableDataModel = new RowKeyPropertyModel(dbTableData, ATTR_DB_NAME);
    dbTableSelectedRowKeySet = new RowKeySetImpl();
    dbTableSelectedRowKeySet.setCollectionModel(dbTableDataModel);

    // take a snapshot of the original workload ids so we know if we need to delete
    origDBTableDataIDs = new HashSet<oracle.jbo.domain.Number>();
    // In create mode the snapshot stays empty, so saveWorkload creates every row and the delete
    // pass never runs.
    if(editMode)
    {
      for(AddDBRegionModel model:dbTableData)
      {
        origDBTableDataIDs.add(model.getId());
      }
    }
  }

  private void initializeFilterTable()
  {
    // The filter table is built only when a filter mode is set; otherwise its model and selection
    // keep their previous values.
    if(workloadProperties.getFilterMode() != null)
    {
      filterTableDataModel = new RowKeyPropertyModel(workloadProperties.getWorkloadFilterList(), ATTR_FILTER_NAME);
      filterTableSelectedRowKeySet = new RowKeySetImpl();
      filterTableSelectedRowKeySet.setCollectionModel(filterTableDataModel);
    }
  }

  private void initializeScheduleBeans(DbreplayWorkload workload)
  {
    // A null workload gives default schedules; otherwise they are built from the workload's stored
    // capture and AWR export settings.
    if(workload == null)
    {
      captureScheduleBean = ScheduleUtil.constructSchedule();
      awrExportScheduleBean = ScheduleUtil.constructSchedule();
    }
    else
    {
      captureScheduleBean = ScheduleUtil.constructCaptureSchedule(workload);
      awrExportScheduleBean = ScheduleUtil.constructAWRSchedule(workload);
    }
    captureScheduleHideComponents = ScheduleUtil.getCaptureScheduleHideComponents();
    awrExportScheduleHideComponents = ScheduleUtil.getAwrExportScheduleHideComponents();
  }

  public boolean getAcknowledgedAllPrerequisites()
  {
    // Both prerequisites must be acknowledged before the combined flag is true.
    return acknowledgedStoragePrerequisite && acknowledgedDbPrerequisite;
  }

  public void setAcknowledgedStoragePrerequisite(boolean acknowledgedStoragePrerequisite)
  {
    this.acknowledgedStoragePrerequisite = acknowledgedStoragePrerequisite;
  }

  public boolean getAcknowledgedStoragePrerequisite()
  {
    return acknowledgedStoragePrerequisite;
  }

  public void setAcknowledgedDbPrerequisite(boolean acknowledgedDbPrerequisite)
  {
    this.acknowledgedDbPrerequisite = acknowledgedDbPrerequisite;
  }

  public boolean getAcknowledgedDbPrerequisite()
  {
    return acknowledgedDbPrerequisite;
  }

  public String getPlanEnvStepName()
  {
    return DbreplayUiUtil.getString("CW_PLAN_ENV_HEADER");
  }

  public String getDatabaseStepName()
  {
    return DbreplayUiUtil.getString("CW_DATABASE_HEADER");
  }

  public String getOptionStepName()
  {
    return DbreplayUiUtil.getString("CW_OPTION_HEADER");
  }

  public String getReviewStepName()
  {
    return DbreplayUiUtil.getString("CW_REVIEW_HEADER");
  }

  public String getScheduleStepName()
  {
    return DbreplayUiUtil.getString("CW_SCHEDULE_HEADER");
  }

  public String getProcessName()
  {
    return DbreplayUiUtil.getString("CW_HEADER");
  }

  public String getCurrentStepTitle()
  {
    return getProcessName() + " : " + getCurrentStepName();
  }

  /**
   * Is invoked when user presses Cancel
   * @param actionEvent The action event fired from the Cancel button.
   */
  public void processCancel(ActionEvent actionEvent)
  {
  }

  public String getLaunchingPageName()
  {
    return DbreplayUiUtil.getString("DBREPLAY");
  }

  /**
   * Delegates to the superclass submit unless there are pending faces messages.
   * @return A String that is used to indicate which outcome should be used for page navigation.
   */
  @Override
  public String doSubmit()
  {
    // Any queued faces message, not only an error, blocks the submit and keeps the user on the
    // page.
    if (FacesContext.getCurrentInstance().getMessages().hasNext())
    {
      return null;
    }
    else
    {
      return super.doSubmit();
    }
  }

  /**
   * Is invoked when user presses Submit; only checks for pending messages.
   * @param actionEvent
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    if (hasErrorMessages())
    {
      return;
    }
  }

  private DbReplayWorkloadVORow saveWorkload(AddDBRegionModel dbAttributes)
  {
    DbReplayWorkloadVORow workload = null;

    oracle.jbo.domain.Number wkldIdParam = dbAttributes.getId();
    // A row id counts as existing only if it was snapshotted when edit mode began; in create mode
    // the snapshot is empty, so every row in the table gets a new workload.
    boolean existingWkld = origDBTableDataIDs.contains(wkldIdParam);
    if(!existingWkld)
    {
      BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
      // The created row's id is written back into the table model so a later removal pass in edit
      // mode does not treat it as deleted.
      workload = (DbReplayWorkloadVORow)bc.getOperationBinding("createWorkload").execute();
      dbAttributes.setId(workload.getId());
    }
    else
      workload = findWorkload(wkldIdParam);
    // Every saved workload is stamped with this type, status code 4, the current EM user as owner
    // and location type 0, overwriting whatever the source row had.
    workload.setType("DBReplayWorkload");
    workload.setStatusFromInt(4);
    workload.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
    workload.setLocationType(new oracle.jbo.domain.Number(0));
    // Properties are saved after the fixed fields so the table row's attributes are applied last.
    workloadProperties.saveProperties(workload, dbAttributes);
    return workload;
  }
  
  public void submitWorkload()
  {
    List<String> createEditSucNames = new ArrayList<String>();
    Map<String, Throwable> createEditFailCauses = new HashMap<String, Throwable>();
    List<String> deleteSucNames = new ArrayList<String>();
    Map<String, Throwable> deleteFailCauses = new HashMap<String, Throwable>();
    
    workloadProperties.constructJobSchedule();
    
    // save or edit each workload in the table
    for(AddDBRegionModel dbAttributes : workloadProperties.getDbTableData())
    {
      DbReplayWorkloadVORow workload = saveWorkload(dbAttributes);
      boolean success = true;
      try
      {
        // commit the workload row before saving its cached properties
        commit();
        workloadProperties.addCachedProperties(workload, dbAttributes);
        workloadProperties.saveCachedProperties(workload);
      }
      catch(EMSystemException e)
      {
        success = false;
        createEditFailCauses.put(dbAttributes.getCaptureName(), e);
      }
      catch(SQLException sqle)
      {
        success = false;
        createEditFailCauses.put(dbAttributes.getCaptureName(), sqle);
      }
  
      if(success)
      {
        // Re-query the workload's property row set so it reflects what was just committed before
        // the capture job reads it.
        RowSet rowset = (RowSet)workload.getProperties();
        if(rowset != null)
          rowset.executeQuery();
  
        try
        {
          // A capture job is submitted only for workloads whose save and commit succeeded; a
          // failed save is reported and its job is skipped.
          workloadProperties.submitCaptureJob(workload, dbAttributes);
          commit();
          createEditSucNames.add(dbAttributes.getCaptureName());
        }
        catch(DbreplayWorkload.WorkloadLifecycleException e)
        {
          // The exception decides whether the partial work before the failure is kept (commit) or
          // discarded (rollback); either way the workload is reported as failed.
          if (e.getCommitRequested())
          {
            commit();
          }
          else
          {
            rollback();
          }
          createEditFailCauses.put(dbAttributes.getCaptureName(), e);
        }
      }
    }  // end-for
    
    
    
    // =============================    Also section involving delete    ==================================
    
    // Delete the workloads that were removed from the list in edit mode
    if(editMode)
    {
      // get the workloads that were created or updated by comparing the current list with the original
      for(AddDBRegionModel dbAttributes:workloadProperties.getDbTableData())
      {
        origDBTableDataIDs.remove(dbAttributes.getId());
      }
      // the ones that are left were removed now - delete them
      for(oracle.jbo.domain.Number wkldId:origDBTableDataIDs)
      {
        // The id came from the snapshot taken at initialization, so the row is expected to still
        // be in the iterator.
        DbReplayWorkloadVORow workload = findWorkload(wkldId);
        String wkldName = workload.getName();
        try
        {
          DbreplayWorkload.delete(workload);
          deleteSucNames.add(wkldName); 
        }
        catch(DbreplayWorkload.WorkloadLifecycleException e)
        {
          deleteFailCauses.put(wkldName, e);
        }
      }
      // A single commit covers all deletes, including any made before a later delete failed.
      commit();
    }

    passStatusMessage(createEditSucNames, createEditFailCauses, deleteSucNames, deleteFailCauses);
  }
  
  /**
   * Pass the status messages for the submitted workloads.
   *
   * @param createEditSucNames The successes. Empty implies all failed.
   * @param createEditFailCauses The failures. Empty implies all succeeded.
   * @param deleteSucNames The names of the deleted workloads.
   * @param deleteFailCauses The delete failures.
   */
  private void passStatusMessage(List<String> createEditSucNames, Map<String, Throwable> createEditFailCauses,
                                 List<String> deleteSucNames, Map<String, Throwable> deleteFailCauses)
  {
    // Determine the print type of the status message
    AdfUtil.MESSAGE_TYPE msgType = null;
    // Any single success from either create/edit or delete makes the overall result a warning or a
    // confirmation rather than an error.
    boolean success = !createEditSucNames.isEmpty() || !deleteSucNames.isEmpty();
    if (success)
    {
      boolean failure = !createEditFailCauses.isEmpty() || !deleteFailCauses.isEmpty();
      // If none failed and at least one succeeded then success
      msgType = failure ? AdfUtil.MESSAGE_TYPE.WARNING : AdfUtil.MESSAGE_TYPE.CONFIRMATION;
    }
    else
    {
      msgType = AdfUtil.MESSAGE_TYPE.ERROR;
    }

    // Failures are listed before successes so they appear first in the joined message.
    List<String> msgs = new ArrayList<String>(4);

    // CreateEdit failures
    if(!createEditFailCauses.isEmpty())
    {
      String activityMsgId = editMode ? "ENTITY_UPDATE_FAIL" : "ENTITY_CREATE_FAIL";
      String msg = generateFailureStatusMessage(activityMsgId, createEditFailCauses);
      msgs.add(msg);
    }

    // Delete failures
    if (!deleteFailCauses.isEmpty())
    {
      String msg = generateFailureStatusMessage("ENTITY_DELETE_FAIL", deleteFailCauses);
      msgs.add(msg);
    }

    // CreateEdit successes
    if (!createEditSucNames.isEmpty())
    {
      String activityMsgId = editMode ? "ENTITY_UPDATE_SUC" : "ENTITY_CREATE_SUC";
      String msg = generateSuccessStatusMessage(activityMsgId, createEditSucNames);
      msgs.add(msg);
    }

    // Delete successes
    if(!deleteSucNames.isEmpty())
    {
      String msg = generateSuccessStatusMessage("ENTITY_DELETE_SUC", deleteSucNames);
      msgs.add(msg);
    }

    // All the parts are joined with a space into one message of the type chosen above.
    DbreplayUiUtil.passMessage(msgType, "", DbreplayPojoUtil.join(msgs, " "));
  }

  /**
   * Generate a localized success message.
   *
   * @param activityMsgId The activity id. This is the message which is localized with the type and name. (eg. ENTITY_CREATE_SUC)
   * @param wkldNames The success.
   * @return The localized status message.
   */
  private String generateSuccessStatusMessage(String activityMsgId, List<String> wkldNames)
  {
    return generateStatusMessage(activityMsgId, wkldNames);
  }

  /**
   * Generate a localized failure message. This also logs the message in the logs for the administrators.
   *
   * @param activityMsgId The activity id. This is the message which is localized with the type and name. (eg. ENTITY_CREATE_FAIL)
   * @param causes The failures. These are used to generate the message.
   * @return The localized status message.
   */
  private String generateFailureStatusMessage(String activityMsgId, Map<String, Throwable> causes)
  {
    // Log failures
    for (Map.Entry<String, Throwable> entry : causes.entrySet())
    {
      String wkldName = entry.getKey();
      Throwable cause = entry.getValue();
      // The log messages for the failures does not require the causes (exception messages) - these are not NLSed.
      String logMsg = DbreplayUiUtil.getString(activityMsgId, DbreplayUiUtil.getString("WORKLOAD"), wkldName);
      DbreplayUiUtil.log(m_log, Level.WARNING, logMsg, cause);
    }

    // Generate failure id message
    Set<String> wkldNames = causes.keySet();
    String msg = generateStatusMessage(activityMsgId, wkldNames);
    return msg;
  }

  /**
   * Generate a localized message.
   *
   * @param activityMsgId The activity. This is the message which is localized with the type and name. (eg. ENTITY_CREATE_FAIL)
   * @param wkldNames The workload names. These are used to generate the message.
   * @return The localized status message.
   */
  private String generateStatusMessage(String activityMsgId, Collection<String> wkldNames)
  {
    // The name of the workload for single or multiple
    String entityMsgId = wkldNames.size() > 1 ? "WORKLOADS" : "WORKLOAD";
    String msg = DbreplayUiUtil.getString(activityMsgId, DbreplayUiUtil.getString(entityMsgId), DbreplayPojoUtil.join(wkldNames, ", "));
    return msg;
  }

  /** Commit whatever is on the root application module */
  private void commit()
  {
    DbreplayUiUtil.getApplicationModule().getTransaction().commit();
  }

  /** Roll back whatever is on the root application module */
  private void rollback()
  {
    DbreplayUiUtil.getApplicationModule().getTransaction().rollback();
  }

  /**
   * Gets the page's result, if any. The page's result may then be processed by the
   * caller using EL. The result of a page is an object that is set as the user exits
   * the page.
   */
  public Object getResult()
  {
    return null;
  }

  public void setAddDBRegionModel(AddDBRegionModel addDBRegionModel)
  {
    this.addDBRegionModel = addDBRegionModel;
  }

  public AddDBRegionModel getAddDBRegionModel()
  {
    return addDBRegionModel;
  }

  public void setDbHostCredBean(EMCredsSegmentBean dbHostCredBean)
  {
    this.dbHostCredBean = dbHostCredBean;
  }

  public EMCredsSegmentBean getDbHostCredBean()
  {
    return dbHostCredBean;
  }

  public void setDbCredBean(EMCredsSegmentBean dbCredBean)
  {
    this.dbCredBean = dbCredBean;
  }

  public EMCredsSegmentBean getDbCredBean()
  {
    return dbCredBean;
  }

  public RowKeySet getDbTableSelectedRowKeySet()
  {
    return dbTableSelectedRowKeySet;
  }

  public void setStepType(StepType stepType)
  {
    this.stepType = stepType;
  }

  public StepType getStepType()
  {
    return stepType;
  }

  public void setCaptureScheduleBean(Schedule captureScheduleBean)
  {
    this.captureScheduleBean = captureScheduleBean;
  }

  public Schedule getCaptureScheduleBean()
  {
    return captureScheduleBean;
  }

  public void setAwrExportScheduleBean(Schedule awrExportScheduleBean)
  {
    this.awrExportScheduleBean = awrExportScheduleBean;
  }

  public Schedule getAwrExportScheduleBean()
  {
    return awrExportScheduleBean;
  }

  public void setCaptureScheduleHideComponents(String captureScheduleHideComponents)
  {
    this.captureScheduleHideComponents = captureScheduleHideComponents;
  }

  public String getCaptureScheduleHideComponents()
  {
    return captureScheduleHideComponents;
  }

  public void setAwrExportScheduleHideComponents(String awrExportScheduleHideComponents)
  {
    this.awrExportScheduleHideComponents = awrExportScheduleHideComponents;
  }

  public String getAwrExportScheduleHideComponents()
  {
    return awrExportScheduleHideComponents;
  }

  public void setWorkloadProperties(DbreplayWorkload workloadProperties)
  {
    this.workloadProperties = workloadProperties;
  }

  public DbreplayWorkload getWorkloadProperties()
  {
    return workloadProperties;
  }

  public RowKeySet getFilterTableSelectedRowKeySet()
  {
    return filterTableSelectedRowKeySet;
  }

  public void setWorkloadFilter(FilterType workloadFilter)
  {
    this.workloadFilter = workloadFilter;
  }

  public FilterType getWorkloadFilter()
  {
    return workloadFilter;
  }

  /**
   * Returns whether the faces context holds any messages.
   * @return true if there are messages; false otherwise
   */
  private boolean hasErrorMessages()
  {
    return FacesContext.getCurrentInstance().getMessages().hasNext();
  }

  public boolean isEditMode()
  {
    return editMode;
  }

  @Override
  public void processTrainListener(boolean componentValidationInvoked)
  {
    // Steps 1 to 4 each run their own page processing; any other step has no page-specific
    // handler.
    int step = getCurrentStep();
    // Call backing bean listener, if any.
    if (step == 1)
    {
      CreateWorkloadPlanEnvView.processPage(this);
    }
    else if (step == 2)
    {
      CreateWorkloadDatabaseView.processPage(this);
    }
    else if (step == 3)
    {
      CreateWorkloadOptionView.processPage(this);
    }
    else if (step == 4)
    {
      CreateWorkloadScheduleView.processPage(this);
    }
    // Messages added by the page processing stop the train from moving to the next step.
    if (hasErrorMessages())
    {
      setStopTrain(true);
    }
    super.processTrainListener(componentValidationInvoked);
  }

  public void clearDBTableSelectionStates()
  {
    dbTableSelectedRowKeySet.clear();
    // Index -1 clears the current row so no row stays selected in the model.
    dbTableDataModel.setRowIndex(-1);
  }

  public void setIsRAC(boolean isRAC)
  {
    this.isRAC = isRAC;
  }

  public boolean isRAC()
  {
    return isRAC;
  }

  /**
   * Checks the status of the workload given by the task flow parameter.
   * @return true if the workload status is 1 (in progress); false otherwise, including when no workload is found
   */
  public boolean isWorkloadInProgress()
  {
    DbReplayWorkloadVORow wkld = findWorkload(getWkldIdTaskFlowParameter());
    if(wkld != null)
    {
      oracle.jbo.domain.Number status = wkld.getStatus();
      // A null status counts as not in progress.
      if((status != null) && (1 == status.intValue()))
        return true;
    }
    return false;
  }

  /**
   * Checks the status of the workload given by the task flow parameter.
   * @return true if the workload status is 1 or 0; false otherwise, including when no workload is found
   */
  public boolean isWorkloadNotCompleted()
  {
    DbReplayWorkloadVORow wkld = findWorkload(getWkldIdTaskFlowParameter());
    if(wkld != null)
    {
      oracle.jbo.domain.Number status = wkld.getStatus();
      // Status 0 or 1 counts as not completed; a null status or a missing workload counts as
      // completed.
      if((status != null) && (   (1 == status.intValue())
                              || (0 == status.intValue()) ) )
      {
        return true;
      }
    }
    return false;
  }

  public void setDbHostStorageBean(StorageLocViewBean dbHostStorageBean)
  {
    this.dbHostStorageBean = dbHostStorageBean;
  }

  public StorageLocViewBean getDbHostStorageBean()
  {
    return dbHostStorageBean;
  }

  private boolean acknowledgedStoragePrerequisite;
  private boolean acknowledgedDbPrerequisite;
  private AddDBRegionModel addDBRegionModel;
  private HashSet<oracle.jbo.domain.Number> origDBTableDataIDs;
  private RowKeyPropertyModel dbTableDataModel;
  private RowKeySet dbTableSelectedRowKeySet;
  private RowKeyPropertyModel filterTableDataModel;
  private RowKeySet filterTableSelectedRowKeySet;
  private EMCredsSegmentBean dbHostCredBean;
  private EMCredsSegmentBean dbCredBean;
  private StorageLocViewBean dbHostStorageBean;
  private Schedule captureScheduleBean;
  private Schedule awrExportScheduleBean;
  private String captureScheduleHideComponents;
  private String awrExportScheduleHideComponents;
  private DbreplayWorkload workloadProperties;
  private FilterType workloadFilter;
  private StepType stepType;
  private boolean editMode = false;
  private boolean isRAC = false;
}
