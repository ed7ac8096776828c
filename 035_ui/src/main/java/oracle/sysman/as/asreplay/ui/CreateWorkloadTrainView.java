package oracle.sysman.as.asreplay.ui;

import java.util.Date;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.as.asreplay.ui.util.ScheduleUtil;
import oracle.sysman.as.asreplay.ui.util.WorkloadValidator;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CreateWorkloadTrainView extends AbstractTrainViewBean {

  private AsreplayWorkload workloadProperties;
  private boolean inEditMode = false;

  private EMCredsSegmentBean storageCredBean;
  private EMCredsSegmentBean dbCredBean;
  private EMCredsSegmentBean dbHostCredBean;

  private Schedule captureScheduleBean;
  private Schedule awrExportScheduleBean;

  private String captureScheduleHideComponents;
  private String awrExportScheduleHideComponents;

  private boolean acknowledgedStoragePrerequisite;
  private boolean acknowledgedDbPrerequisite;

  private WorkloadValidator validator;

  /**
   * Default constructor
   */
  public CreateWorkloadTrainView() {
    // Enables the plus-one train setting on the base train view.
    setEnablePlusOne(true);
  }

  /**
   * {@inheritDoc}
   */
  public Object getResult() {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public String getProcessName() {
    if (inEditMode) {
      return AsAsreplayUiMsgUtil.getString("CWTF_EDIT_TITLE");
    } else {
      return AsAsreplayUiMsgUtil.getString("CWTF_TITLE");
    }
  }

  /**
   * {@inheritDoc}
   */
  public void processCancel(ActionEvent actionEvent) {
  }

  /**
   * Adds error messages to the faces context instead of throwing. Callers detect failure only
   * through hasErrorMessages afterwards. The AWR export start time is read before any check, so it
   * may be null when the export start type is 0. It is dereferenced only in branches reached with
   * a non-zero type.
   */
  private void validateScheduleTime(AsreplayWorkload workloadProperties) {
    long captureScheduleStartTimeMillis = 0;
    // minimum gap between the end of the capture and the AWR export start
    long setOffTime = 5*60*1000;

    Date awrExportScheduleStartTime = workloadProperties.getAwrExportScheduleStartTime();
    int captureScheduleStartType = workloadProperties.getCaptureScheduleStartType();
    // Start type 0 is treated as starting immediately, so the current clock time stands in as the
    // capture start for the later gap checks.
    if(captureScheduleStartType == 0) {
      captureScheduleStartTimeMillis = System.currentTimeMillis();
    } else {
      captureScheduleStartTimeMillis = workloadProperties.getCaptureScheduleStartTime().getTime();
      // The past-start check applies only when DB capture is enabled, because that is what
      // getCaptureScheduleValidateStartDate reports. On this error the method returns early, so
      // the AWR checks are skipped.
      if(getCaptureScheduleValidateStartDate().equals(String.valueOf(true))
          && (captureScheduleStartTimeMillis < System.currentTimeMillis())) {
          AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "INVALID_SCHEDULE_CAP_START_TIME");
          return;
      }
    }

 // validate scheduleStartTime of the awr schedule


    if(workloadProperties.getAwrExportScheduleStartType() == 0) {
      return;
    }

    int captureScheduleStopType = workloadProperties.getCaptureScheduleStopType();

    // Capture stop type 0 never ends on its own, so any scheduled AWR export is reported as
    // invalid.
    if(captureScheduleStopType == 0) {
      AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "INVALID_SCHEDULE_CAPTURE_INFINITE");  
    } else if (captureScheduleStopType == 1) {
      // validate scheduleStartTime of the awr schedule
      long captureScheduleEndTime = workloadProperties.getCaptureScheduleStopTime().getTime();

      // Rejects an AWR export that starts less than five minutes after the fixed capture stop
      // time. Example: capture stops at 10:00 and export starts at 10:04, so the gap is 240000 ms
      // against the 300000 ms limit, and an error is shown.
      if(awrExportScheduleStartTime.getTime() - captureScheduleEndTime  < setOffTime) {
        AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "INVALID_SCHEDULE_START_TIME");
      }
    } else {
      // validate scheduleStartTime of the awr schedule
      long captureScheduleDuration = workloadProperties.getCaptureScheduleStopDurationInMsec();

        // For a duration-based stop, the capture end is start plus duration. When the start type
        // is 0, the start is "now". Example: capture starts at 09:00 and runs 3600000 ms (one
        // hour). An export at 10:03 leaves 180000 ms, which is under 300000, so it is rejected.
        if(awrExportScheduleStartTime.getTime() - captureScheduleStartTimeMillis - captureScheduleDuration  < setOffTime) {
          AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "INVALID_SCHEDULE_START_TIME");
        }
    }
  }

  /**
   * Called when the wizard is closed; returns null while there are pending messages.
   * @return String: return value of the flow
   */
  @Override
  public String doSubmit() {
    // Any message counts here, including confirmations, so a queued message keeps the wizard open
    // and returns null.
    if (FacesContext.getCurrentInstance().getMessages().hasNext()) {
      return null;
    }
    return super.doSubmit();
  }

  /**
   * {@inheritDoc}
   */
  public void processSubmit(ActionEvent actionEvent) {
    // Both validations run before the error check so that all messages are shown together. Nothing
    // is written if any error message exists, including messages raised earlier in the request.
    validator.validateWorkload();
    validateScheduleTime(workloadProperties);

    if (hasErrorMessages()) {
      return;
    }

    // The row is looked up by the id held in the backing bean, not by the iterator's current row
    // as in processSave.
    ASReplayWorkloadVORow workload = getApplicationModule().findWorkloadById(getWorkloadId());
    workloadProperties.saveProperties(workload);

    try {
      // This first commit persists the main properties before the cached properties are added.
      // Cached properties are saved only after that commit succeeds.
      commit();

      // Saving additional properties in the database
      workloadProperties.addCachedProperties(workload);
      workloadProperties.saveCachedProperties(workload);
    } catch (EMSystemException e) {
      passFailureMessage(workload.getName());
      // The failure message is queued before rethrowing, so the user sees which workload failed
      // while the exception still propagates.
      throw e;
    }

    // Re-query the property row set before starting capture
    RowSet rowset = (RowSet) workload.getProperties();
    if (rowset != null) {
      rowset.executeQuery();
    }

    // Capture is started only after the properties are committed. It has its own second commit, so
    // a failure here leaves the properties already saved.
    workloadProperties.initiateCapture(workload);

    try {
      commit();
      passConfirmationMessage(workload.getName());
    } catch (EMSystemException e) {
      passFailureMessage(workload.getName());
      throw e;
    }
  }

  /**
   * {@inheritDoc}
   */
  public void processSave(ActionEvent actionEvent) {
    // Saving a draft only scrubs the workload. It does not run the full validation or the schedule
    // checks that processSubmit performs.
    validator.scrubWorkload();

    if (hasErrorMessages()) {
      return;
    }

    ASReplayWorkloadVORow workload = getWorkload();

    // Status 4 marks the workload as a draft; isWorkloadScheduled treats any other status as
    // scheduled.
    workloadProperties.setStatus(4);
    workloadProperties.saveProperties(workload);
    // Saving as a draft also stops any capture, and it is committed together with the properties.
    workloadProperties.stopCapture(workload);

    try {
      commit();

      // Saving additional properties in the database
      workloadProperties.addCachedProperties(workload);
      workloadProperties.saveCachedProperties(workload);

      passConfirmationMessage(workload.getName());
    } catch (EMSystemException e) {
      passFailureMessage(workload.getName());
      throw e;
    }
  }

  /**
   * This method check the current error messages in the facesContext and return accordingly.
   * @return boolean true if there are error messages else false.
   */
  private boolean hasErrorMessages() {
    // Checks for messages of any severity, not only errors.
    return FacesContext.getCurrentInstance().getMessages().hasNext();
  }

  /**
   * This method gets the correct failure operation message.
   * @param workloadName - name of the workload on which the operation failed.
   */
  private void passFailureMessage(String workloadName) {
    if (inEditMode) {
      AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                           "ENTITY_EDIT_FAIL",
                                           AsAsreplayUiMsgUtil.getString("WORKLOAD"),
                                           workloadName);
    } else {
      AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                           "ENTITY_CREATE_FAIL",
                                           AsAsreplayUiMsgUtil.getString("WORKLOAD"),
                                           workloadName);
    }
  }

  /**
   * This method gets the correct sucessful operation message.
   * @param workloadName - name of the workload on which the operation succeeded.
   */
  private void passConfirmationMessage(String workloadName) {
    if (inEditMode) {
      AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                           "ENTITY_EDIT_SUC",
                                           AsAsreplayUiMsgUtil.getString("WORKLOAD"),
                                           workloadName);
    } else {
      AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                           "ENTITY_CREATE_SUC",
                                           AsAsreplayUiMsgUtil.getString("WORKLOAD"),
                                           workloadName);
    }
  }

  /**
   * Initialize provisional resources, modes and services for creating a new workload.
   */
  public void createWorkload() {
    // The createWorkload operation binding returns the new row. Its type, status 4 (draft), owner
    // and location type 0 are set before the backing bean is filled from it.
    BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
    ASReplayWorkloadVORow workload =
      (ASReplayWorkloadVORow) bc.getOperationBinding("createWorkload").execute();

    workload.setType("ASReplayWorkload");
    workload.setStatusFromInt(4);
    workload.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
    workload.setLocationType(new Number(0));

    // Mirror properties in workload with workloadProperties UI backing bean
    workloadProperties.clearProperties();
    workloadProperties.setId(workload.getId().longValue());
    workloadProperties.setStatus(workload.getStatus().intValue());
    // Makes the new row current so that getWorkload and the page bindings see it.
    setWorkloadIterator(workload);

    // Credential beans must exist before populateCredentialBeans runs. They are only initialised
    // here, not populated, because a new workload has no targets yet.
    initializeCredentialBeans();
    initializeScheduleBeans();
    populateScheduleBeans();
  }

  public String createDuplicateWorkload() {
    ASReplayWorkloadVORow srcWkld = findWorkload();

    if (srcWkld != null) {
      // The source properties are read into a separate bean before createWorkload runs, because
      // createWorkload clears workloadProperties.
      AsreplayWorkload srcWkldProps = new AsreplayWorkload();
      srcWkldProps.populateProperties(srcWkld);

      createWorkload();
      // The copy overwrites the fresh bean, but the new row's id and status were set by
      // createWorkload beforehand. The credential and schedule beans are then rebuilt from the
      // copied values.
      workloadProperties.copyProperties(srcWkldProps);
      populateCredentialBeans();
      populateScheduleBeans();               // initialize capture, export schedules for copied wkld

      return "workloadCreated";               // go to the flow created by the copy operation
    } else {
      Number wkldIdParam = getWkldIdTaskFlowParameter();
      // When the parameter is missing, the message argument becomes the text "null".
      String wkldIdMsgArg = String.valueOf(wkldIdParam != null ? wkldIdParam.longValue() : null);
      AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                                 "ENTITY_NOT_FOUND_WITH_ID",
                                                 AsAsreplayUiMsgUtil.getString("WORKLOAD"),
                                                 wkldIdMsgArg);
      return "cancel";
    }
  }

  /**
   * Initialize the correct state of the workload for edit.
   * @return navigation string
   */
  public String initializeWorkloadForEdit() {
    // The edit flag is set even when the workload is not found. That affects the title and
    // messages for the rest of this bean's life.
    inEditMode = true;

    ASReplayWorkloadVORow workload = findWorkload();
    if (workload != null) {
      workloadProperties.clearProperties();
      workloadProperties.populateProperties(workload);
      setWorkloadIterator(workload);

      initializeCredentialBeans();
      populateCredentialBeans();
      initializeScheduleBeans();
      populateScheduleBeans();

      // Chooses "fullEdit" or "partialEdit" from the stored status.
      return getEditModeNavigationOutcome(workload);
    } else {
      // workload not found.
      Number wkldIdParam = getWkldIdTaskFlowParameter();
      String wkldIdMsgArg = String.valueOf(wkldIdParam != null ? wkldIdParam.longValue() : null);
      AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                                 "ENTITY_NOT_FOUND_WITH_ID",
                                                 AsAsreplayUiMsgUtil.getString("WORKLOAD"),
                                                 wkldIdMsgArg);
      return "cancel";
    }
  }

  /**
   * Get the correct outcome for edit mode based on the state of the workload needing to be edited.
   * @param workload - workload in context.
   * @return navigation outcome
   */
  private String getEditModeNavigationOutcome(ASReplayWorkloadVORow workload) {
    Number value = workload.getStatus();
    if (value != null) {
      int status = value.intValue();
      // Only status 4 (draft) and 0 allow a full edit. A null or any other status gives a partial
      // edit.
      if (4 == status || 0 == status) {
        return "fullEdit";
      }
    }
    return "partialEdit";
  }

  /**
   * Checks whether the task flow is in "edit mode"
   * @return true if in edit mode
   */
  public boolean isInEditMode() {
    return inEditMode;
  }

  /**
   * Commit the active transaction to the database.
   */
  private void commit() {
    this.getApplicationModule().getTransaction().commit();
  }

  /**
   * Return the workload id input parameter for the task flow.
   * @return wkldId
   */
  private Number getWkldIdTaskFlowParameter() {
    Number param = (Number) AdfUtil.resolveVariable("pageFlowScope.wkldId");
    return param;
  }

  /**
   * Find the workload for the workloadId of the wkldId task flow parameter.
   * @return workload - desired workload; null if not found
   */
  private ASReplayWorkloadVORow findWorkload() {
    // workload id comes from page flow parameter in a task flow call.
    Number wkldIdParam = getWkldIdTaskFlowParameter();
    // Returns null unless exactly one row matches the id. Both zero and duplicate matches count as
    // not found.
    if (wkldIdParam != null) {
      // search for workload matching the workload id
      JUIteratorBinding iterBind =
        (JUIteratorBinding) AdfUtil.resolveVariable("bindings.ASReplayWorkloadVOIterator");

      Row[] workloads = iterBind.getViewObject().getFilteredRows("Id", wkldIdParam);
      if (workloads.length == 1) {
        // successfully found the workload id
        return (ASReplayWorkloadVORow) workloads[0];
      }
    }
    // workload not found.
    return null;
  }

  /**
   * Set the workload to be the in-context workload of the flow.
   * @param workload
   */
  private void setWorkloadIterator(ASReplayWorkloadVORow workload) {
    // make the workload row in iterator current
    JUIteratorBinding wkldIterBind =
      (JUIteratorBinding) AdfUtil.resolveVariable("bindings.ASReplayWorkloadVOIterator");

    // Selects the row by its key string so that the iterator's current row becomes this workload.
    wkldIterBind.setCurrentRowWithKey(workload.getKey().toStringFormat(true));
  }

  /**
   * Find and return the in-context workload of the flow.
   * @return workload that is in context
   */
  public ASReplayWorkloadVORow getWorkload() {
    JUIteratorBinding iterBind =
      (JUIteratorBinding) AdfUtil.resolveVariable("bindings.ASReplayWorkloadVOIterator");

    ASReplayWorkloadVORow workload = (ASReplayWorkloadVORow) iterBind.getCurrentRow();
    return workload;
  }

  /**
   * Return the workload's Id from the backing bean as a Number.
   * @return workloadId
   */
  public Number getWorkloadId() {
    // If no id has been set on the bean, this returns whatever default the bean holds, wrapped as
    // a Number.
    long wkldId = workloadProperties.getId();
    return new Number(wkldId);
  }

  /**
   * Set the backing bean for the task flow.
   * @param workloadProperties backing bean
   */
  public void setWorkloadProperties(AsreplayWorkload workloadProperties) {
    this.workloadProperties = workloadProperties;
  }

  /**
   * Return the backing bean for the task flow.
   * @return workloadProperties
   */
  public AsreplayWorkload getWorkloadProperties() {
    return workloadProperties;
  }

  /**
   * Set the workload validator for the task flow.
   * @param validator - workload validator for the task flow.
   */
  public void setWorkloadValidator(WorkloadValidator validator) {
    this.validator = validator;
  }

  /**
   * Return the workload validator for the task flow.
   * @return validator - workload validator for the task flow.
   */
  public WorkloadValidator getWorkloadValidator() {
    return validator;
  }

  /**
   * Return the Application Module for the application.
   * @return applicationModule
   */
  private AsReplayApp getApplicationModule() {
    AsReplayApp am =
      (AsReplayApp) AdfUtil.resolveVariable("data.AsReplayAppDataControl.dataProvider");
    return am;
  }

  /**
   * Creates and initializes the storage, DB and DB host credential beans
   * for the create workload page
   */
  private void initializeCredentialBeans() {
    storageCredBean =
        EMCredentialObjectFactory.createCredsSegmentBean("create_workload_storage_instance1");
    dbCredBean = EMCredentialObjectFactory.createCredsSegmentBean("create_workload_db_instance1");
    dbHostCredBean =
        EMCredentialObjectFactory.createCredsSegmentBean("create_workload_db_host_instance1");

    CredentialUtil.initializeCredentialBean(storageCredBean);
    CredentialUtil.initializeCredentialBean(dbCredBean);
    CredentialUtil.initializeCredentialBean(dbHostCredBean);
  }

  /**
   * Populates the storage, DB and DB host credential beans with the
   * target names and credential sets (if any) from the workload properties
   */
  private void populateCredentialBeans() {
    // Populate the ASR Storage credential bean
    String storageHostName = workloadProperties.getExtStorageHostName();

    // The storage target is set only when a host name exists. The stored credential reference is
    // applied only after the target, and only if one is present.
    if (storageHostName != null && !storageHostName.isEmpty()) {
      CredentialUtil.updateCredentialBeanTarget(storageCredBean, storageHostName,
          "host");
      EMCredentialReference storageHostCredRef = workloadProperties.getExtStorageHostCreds();
      if (storageHostCredRef != null) {
        CredentialUtil.updateCredentialBeanReference(storageCredBean, storageHostCredRef);
      }
    }

    // Populate the DB credential bean
    String dbName = workloadProperties.getDbName();
    String dbType = workloadProperties.getDbType();
    String dbHostName = workloadProperties.getDbHostName();

    // The DB and DB host beans are updated only when the DB name, type and host name are all
    // non-empty. If any one is missing, both beans keep their initialised state.
    if (dbName != null && !dbName.isEmpty()
        && dbType != null && !dbType.isEmpty()
        && dbHostName != null && !dbHostName.isEmpty()) {
      // DB name, type and DB host name are defined
      CredentialUtil.updateCredentialBeanTarget(dbCredBean,
                                                dbName,
                                                dbType);

      // Populate the DB Host credential bean
      CredentialUtil.updateCredentialBeanTarget(dbHostCredBean,
                                                dbName,
                                                dbType,
                                                dbHostName,
                                                "host");

      EMCredentialReference dbCredRef = workloadProperties.getDbCreds();
      if (dbCredRef != null) {
        CredentialUtil.updateCredentialBeanReference(dbCredBean, dbCredRef);
      }

      EMCredentialReference dbHostCredRef = workloadProperties.getDbHostCreds();
      if (dbHostCredRef != null) {
        CredentialUtil.updateCredentialBeanReference(dbHostCredBean, dbHostCredRef);
      }
    }
  }

  /**
   * Clears the storage host credential bean
   */
  public void clearStorageCredentialBean() {
    CredentialUtil.clearCredentialBean(storageCredBean);
    workloadProperties.setExtStorageHostCreds(null);
  }

  /**
   * Clears the DB credential bean
   */
  public void clearDbCredentialBean() {
    // Clearing DB credentials also drops the username, password and role typed in directly, so no
    // stale login is kept.
    CredentialUtil.clearCredentialBean(dbCredBean);
    workloadProperties.setDbCreds(null);
    // Also clear the DB login fields
    workloadProperties.setDbUsername(null);
    workloadProperties.setDbPassword(null);
    workloadProperties.setDbRole(null);
  }

  /**
   * Clears the DB host credential bean
   */
  public void clearDbHostCredentialBean() {
    CredentialUtil.clearCredentialBean(dbHostCredBean);
    workloadProperties.setDbHostCreds(null);
    // Also clear the DB host login field
    workloadProperties.setDbHostUsername(null);
  }

  /**
   * Initialize the schedule objects for the capture and AWR Export schedules
   */
  private void initializeScheduleBeans() {
    // Initializing the EMSDK Schedule objects for capture and AWR Export services
    captureScheduleBean = ScheduleUtil.constructSchedule();
    awrExportScheduleBean = ScheduleUtil.constructSchedule();

    captureScheduleHideComponents = ScheduleUtil.getCaptureScheduleHideComponents();
    awrExportScheduleHideComponents = ScheduleUtil.getAwrExportScheduleHideComponents();
  }

  /**
   * Populate the schedule objects for the capture and AWR Export schedules
   */
  private void populateScheduleBeans() {
    // Populate the EMSDK-based schedule bean objects from the workload properties
    populateCaptureScheduleBean();
    populateAwrExportScheduleBean();
  }

  /**
   * Populate the EMSDK schedule object for the capture schedule
   */
  private void populateCaptureScheduleBean() {
    // Populating the EMSDK Schedule object for the capture schedule
    captureScheduleBean = ScheduleUtil.constructCaptureSchedule(workloadProperties);
  }

  /**
   * Populate the EMSDK schedule object for the AWR Export schedule
   */
  private void populateAwrExportScheduleBean() {
    // Populating the EMSDK Schedule object for the AWR Export schedule
    awrExportScheduleBean = ScheduleUtil.constructAwrExportSchedule(workloadProperties);
  }

  /**
   * Clears the capture schedule bean
   */
  public void clearCaptureScheduleBean() {
    // Initializing a new (blank) Schedule bean object
    captureScheduleBean = ScheduleUtil.constructSchedule();

    // Initiailzing the capture schedule's workload properties object
    // to their default values
    workloadProperties.setCaptureScheduleStartType(0);
    workloadProperties.setCaptureScheduleStartTime(null);
    workloadProperties.setCaptureScheduleStopType(0);
    workloadProperties.setCaptureScheduleStopDurationInMsec(0);
    workloadProperties.setCaptureScheduleStopTime(null);
    workloadProperties.setCaptureScheduleTimeZone(null);
  }

  /**
   * Clears the AWR Export schedule bean
   */
  public void clearAwrExportScheduleBean() {
    // Initializing a new (blank) Schedule bean object
    awrExportScheduleBean = ScheduleUtil.constructSchedule();

    // Initializing the AWR Export schedule bean object
    // to their default values
    workloadProperties.setAwrExportScheduleStartType(0);
    workloadProperties.setAwrExportScheduleStartTime(null);
    workloadProperties.setAwrExportScheduleTimeZone(null);
  }

  /**
   * Return the storage credential bean for the task flow
   * @return storageCredBean
   */
  public EMCredsSegmentBean getStorageCredBean() {
    return storageCredBean;
  }

  /**
   * Return the DB credential bean for the task flow
   * @return dbCredBean
   */
  public EMCredsSegmentBean getDbCredBean() {
    return dbCredBean;
  }

  /**
   * Return the DB host credential bean for the task flow
   * @return dbHostCredBean
   */
  public EMCredsSegmentBean getDbHostCredBean() {
    return dbHostCredBean;
  }

  /**
   * Return the capture schedule bean for the task flow
   * @return captureSchedule
   */
  public Schedule getCaptureScheduleBean() {
    return captureScheduleBean;
  }

  /**
   * Return the AWR Export Schedule bean for the task flow
   * @return awrExportSchedule
   */
  public Schedule getAwrExportScheduleBean() {
    return awrExportScheduleBean;
  }

  public String getCaptureScheduleHideComponents() {
    return captureScheduleHideComponents;
  }

  public String getCaptureScheduleValidateStartDate() {
    // Returned as the string "true" or "false". validateScheduleTime compares it against
    // String.valueOf(true).
    boolean enableDbCapture = workloadProperties.getEnableDbCapture ();
    return String.valueOf(enableDbCapture);
  }

  public String getAwrExportScheduleHideComponents() {
    return awrExportScheduleHideComponents;
  }

  /**
   * Return whether all of the prerequisites have been acknowledged.
   * @return true if all of the prerequisites have been acknowledged.
   */
  public boolean getAcknowledgedAllPrerequisites() {
    // Both acknowledgements are needed. Each starts as false for a new bean.
    return acknowledgedStoragePrerequisite && acknowledgedDbPrerequisite;
  }

  /**
   * Set whether storage provisioning prerequisites have been acknowledged.
   * @param acknowledgedStoragePrerequisite value being set.
   */
  public void setAcknowledgedStoragePrerequisite(boolean acknowledgedStoragePrerequisite) {
    this.acknowledgedStoragePrerequisite = acknowledgedStoragePrerequisite;
  }

  /**
   * Return whether storage provisioning prerequisites have been acknowledged.
   * @return true if storage provisioning prerequisites have been acknowledged.
   */
  public boolean getAcknowledgedStoragePrerequisite() {
    return this.acknowledgedStoragePrerequisite;
  }

  /**
   * Set whether database provisioning prerequisites have been acknowledged.
   * @param acknowledgedDbPrerequisite value being set.
   */
  public void setAcknowledgedDbPrerequisite(boolean acknowledgedDbPrerequisite) {
    this.acknowledgedDbPrerequisite = acknowledgedDbPrerequisite;
  }

  /**
   * Return whether database provisioning prerequisites have been acknowledged.
   * @return true if database provisioning prerequisites have been acknowledged.
   */
  public boolean getAcknowledgedDbPrerequisite() {
    return this.acknowledgedDbPrerequisite;
  }

  /**
   * Check whether the database target can be supported for DB capture
   * @return boolean indicates if the DB target is supported
   */
  public boolean isDatabaseCaptureSupported() {
    String dbName = workloadProperties.getDbName();

    // Only the presence of a DB name is checked; an empty string still counts as supported.
    boolean supportedDbTarget = (dbName != null);
    return supportedDbTarget;
  }

  /**
   * Indicates whether the workload has been scheduled
   * @return true if the workload is no longer a draft
   */
  public boolean isWorkloadScheduled() {
    int status = workloadProperties.getStatus();

    // Any status other than 4 (draft) counts as scheduled.
    if (status != 4) {
      return true;
    }
    return false;
  }

  /**
   * Processes state of the train view to determine the proper navigation.
   */
  @Override
  public void processTrainListener(boolean componentValidationInvoked) {
    // Steps 1 to 5 each run their page's processing. Other step numbers run none, but the error
    // check still applies.
    int step = getCurrentStep();

    if (step == 1) {
      CreateWorkloadOverviewPageView.processPage(this);
    } else if (step == 2) {
      CreateWorkloadSystemPageView.processPage(this);
    } else if (step == 3) {
      CreateWorkloadWebPageView.processPage(this);
    } else if (step == 4) {
      CreateWorkloadStoragePageView.processPage(this);
    } else if ( step == 5) {
      CreateWorkloadSchedulePageView.processPage(this);
    }
	
    // Any message queued by page processing stops the train, so navigation does not advance past
    // invalid input.
    if (hasErrorMessages()) {
        setStopTrain(true);
    }

    super.processTrainListener(componentValidationInvoked);
  }

  /** Return the overview step name.
   * @return the overview step name */
  public String getOverviewStepName() {
      return AsAsreplayUiMsgUtil.getString("CWTF_OVERVIEW_TITLE");
  }

  /** Return the system step name.
   * @return the system step name */
  public String getSystemStepName() {
      return AsAsreplayUiMsgUtil.getString("CWTF_SYSTEM_TITLE");
  }

  /** Return the web step name.
   * @return the web step name */
  public String getWebStepName() {
      return AsAsreplayUiMsgUtil.getString("CWTF_WEB_TITLE");
  }

  /** Return the database step name.
   * @return the database step name */
  public String getDatabaseStepName() {
      return AsAsreplayUiMsgUtil.getString("CWTF_DATABASE_TITLE");
  }

  /** Return the storage step name.
   * @return the storage step name */
  public String getStorageStepName() {
      return AsAsreplayUiMsgUtil.getString("CWTF_STORAGE_TITLE");
  }

  /** Return the schedule step name.
   * @return the schedule step name */
  public String getScheduleStepName() {
      return AsAsreplayUiMsgUtil.getString("CWTF_SCHEDULE_TITLE");
  }
  
  /** Return the review step name.
   * @return the review step name */
  public String getReviewStepName() {
      return AsAsreplayUiMsgUtil.getString("CWTF_REVIEW_TITLE");
  }

  /** Indicates if the workload is in progress.
   * @return true if the workload is in progress, otherwise false */
  public boolean isWorkloadInProgress() {
      int status = workloadProperties.getStatus();

      // Only status 1 counts as in progress.
      if (status == 1) {
          return true;
      }

      return false;
  }
  
}
