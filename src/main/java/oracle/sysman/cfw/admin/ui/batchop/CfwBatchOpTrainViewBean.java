/*
 * Drives a wizard with general, configuration and confirmation steps that submits one action
 * against a batch of service instances. Its shared state lives in the CfwBatchOpTrainModelBean
 * resolved from page flow scope. Leaving the general step runs performPreConfiguration, which
 * fetches the executable's configuration and config user role and keeps the wizard in place if
 * that fails. doSubmit opens a progress dialog whose method expression calls submitBatchOp. That
 * method runs the custom configuration step for CUSTOM regions, submits through the action manager
 * with the chosen schedule and tracking flag, and reports the outcome to the dialog, whose close
 * hands the message on.
 */
package oracle.sysman.cfw.admin.ui.batchop;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.handler.ExecutableFactoryHandler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.ServiceInstanceActionContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwDateUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

public class CfwBatchOpTrainViewBean extends AbstractTrainViewBean implements AdvConfirmationDlgListener {
  private static Logger LOGGER = Logger.getLogger(CfwBatchOpTrainViewBean.class);
  /**
   * Copied onto the action context both in pre-configuration and at submission.
   */
  private boolean trackByRequest;

  public Object getResult() {
    return null;
  }

  public CfwBatchOpTrainViewBean() {
    super();
  }

	/**
	 * Starts with no start time, which getStartDateString shows as immediate.
	 */
	private Schedule batchSchedule = new Schedule();

  /**
   * Filled by performPreConfiguration; getConfigUserRole substitutes a default when it is empty.
   */
  private String configUserRole;

  /**
   * Reset at the start of each pre-configuration run and read by doNext immediately afterwards.
   */
  private boolean preConfigFailed;

  private static final String SUBMIT = "submit";

  /**
   * Assigned only after a successful submission; it stays null after a failure and is passed on by
   * closeDlgMethod.
   */
  private String batchOpSubMsg;

  /**
   * Only the general step has checks. Returning null keeps the wizard on the current step, and
   * otherwise the parent class advances. Pre-configuration runs only after validation passes, and
   * a failed fetch also blocks the move.
   */
  @Override
  public String doNext() {
    // Validates the current step before moving on
    boolean hasError = false;

    // Steps are identified by their localized titles, so the current step name must equal the same
    // resource string.
    if (getGeneralStep().equals(getCurrentStepName())) {
      if (!validateGeneralStep()) {
        hasError = true;
      }
      if (!hasError) {
        performPreConfiguration();
        hasError = preConfigFailed;
      }
    }
    return hasError ? null : super.doNext();
  }

  public String getProcessName() {
    return CfwAdminUiUtil.getResourceString("ACTION");
  }

  public void processCancel(ActionEvent actionEvent) {
  }

  /**
   * The submission itself happens later, when the progress handler calls submitBatchOp; returning
   * null keeps the current page.
   */
  @Override
  public String doSubmit() {
    launchProgress(getModelBean().getActionDisplayName());
    return null;
  }
  
  /**
   * The method expressions must resolve to this bean as pageFlowScope.trainBean, or the dialog
   * cannot reach submitBatchOp and closeDlgMethod. The task message combines the execution name
   * with the given action name.
   */
  protected String launchProgress(String action) {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.trainBean.submitBatchOp}");
    String message = null;
    message = CfwAdminUiUtil.getResourceString("CFW_BATCH_OP_SUBMIT_MSG", 
      this.getModelBean().getBatchOpContext().getOperationDetails().getExecutionName(), action);
    ph.setTaskName(message);
    // The dialog closes itself on completion, which triggers closeDlgMethod.
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.closeDlgMethod}");

    // Matches the outcome that closeDlgMethod returns.
    ph.setSuccessAction(SUBMIT);

          ph.launchProgress();
    return null;
}

  /*
   * Invoked by the progress handler to submit the batch operation
   */
  public void submitBatchOp() {

    // The custom configuration step runs before submission so that handler changes reach the
    // submitted context; an error there is shown but does not stop the submission.
    performPostConfiguration();

    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    boolean success = submitBatchOpTask();
    ServiceInstanceActionContext batchOpContext = this.getModelBean().getBatchOpContext();
    // The instance count is turned into text for the message; for example, three instances give
    // "3".
    String size = batchOpContext.getSvcInstances().size() + "";
    String action =
      batchOpContext.getCurrentAction().getActionDisplayData().getDisplayName().getLocalizedString();
    String sucMsgForSubmission = CfwAdminUiUtil.getResourceString("CFW_BATCH_OP_CONFIRMATION_SUC_MSG", action, size);
    // Success means the action manager returned a non-empty status map without throwing.
    if (success) {
      ph.setCurrentMessage(sucMsgForSubmission);
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      ph.setRefreshBasePage(false);
      // Kept so closeDlgMethod can forward it after the dialog closes.
      this.batchOpSubMsg = sucMsgForSubmission;
    } else {
      String message = CfwAdminUiUtil.getResourceString("CFW_BATCH_OP_FAILED_MSG");
      ph.setCurrentMessage(message);
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.FAILED);
      ph.setFailureMessage(message);
      ph.setRefreshBasePage(false);
    }

  }

  /**
   * Submits the batch operation through the CfwActionManager.<br>
   * Sets the CfwContext for the duration of the call.<br>
   */
  private boolean submitBatchOpTask() {
    // Returns false when the status map is empty or any exception occurs. On an exception it also
    // rolls back the transaction and shows an error inside inlineMsgParentLayout.
    boolean success = false;
    ServiceInstanceActionContext batchOpContext = this.getModelBean().getBatchOpContext();
    // The schedule and tracking flag are copied again so that edits made after pre-configuration
    // are the ones submitted.
    batchOpContext.setStartSchedule(this.batchSchedule);
    batchOpContext.setTrackByRequests(trackByRequest);
    try {
      final EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
      CfwContext.setContext(ctx.getConnection(), ctx.getLocale(), ctx.getEMUser());
      CfwActionManager actionMgr =
        CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.SERVICE_INSTANCE);
      Map<String, CfwActionStatus> result = actionMgr.submitAction(batchOpContext);
      // An empty result counts as failure even though nothing was thrown.
      if (!result.isEmpty()) {
        success = true;
      }
    } catch (CfwException e) {
      LOGGER.warning("Failed to submit batch operation", e);
      // The context is still set here because the finally block has not run yet, so its connection
      // can be rolled back.
      JDBCUtil.forceTransactionRollback(CfwContext.getContext().getConnection());
      String message = e.getLocalizedMessage();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true,
                                "emT:inlineMsgParentLayout");
    } catch (Exception sqle) {
      LOGGER.warning("Unable to set the CfwContext", sqle);
      JDBCUtil.forceTransactionRollback(CfwContext.getContext().getConnection());
      String message = sqle.getLocalizedMessage();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true,
                                "emT:inlineMsgParentLayout");
    } finally {
      CfwContext.removeContext();
    }
    return success;
  }

  /**
   * Returns number of services
   * @return the number of service instances
   */
  public int getServiceCount() {
    return this.getModelBean().getServiceCount();
  }

  /**
   * Returns the action to be performed
   * @return the action display name
   */
  public String getBatchAction() {
    return this.getModelBean().getActionDisplayName();
  }

  /**
   * Returns the service type
   * @return the service type display name
   */
  public String getBatchService() {
    return this.getModelBean().getServiceTypeDisplayName();

  }

  public void setTrackByRequest(boolean trackByRequest){
    this.trackByRequest = trackByRequest;
  }

  public boolean isTrackByRequest(){
    return this.trackByRequest;
  }


  /**
   * Returns the model bean
   * @return the model bean from the page flow scope
   */
  protected CfwBatchOpTrainModelBean getModelBean() {
    // Resolved anew on every call rather than cached, so it always reflects the current page
    // flow's model bean.
    return (CfwBatchOpTrainModelBean)AdfUtil.resolveVariable("pageFlowScope.trainBeanModel");
  }

  //------------------------------------------
  //-    Step Names                          -
  //------------------------------------------
  public String getGeneralStep() {
    // These localized titles double as step identifiers in doNext.
    return (CfwAdminUiUtil.getResourceString("CFW_BATCH_OP_GENERAL_STEP_TITLE"));
  }

  public String getConfigurationStep() {
    return (CfwAdminUiUtil.getResourceString("CFW_BATCH_OP_CONFIGURATION_STEP_TITLE"));
  }

  public String getConfirmationStep() {
    return (CfwAdminUiUtil.getResourceString("CFW_BATCH_OP_CONFIRMATION_STEP_TITLE"));
  }

  //------------------------------------------
  //-    Step Validations                    -
  //------------------------------------------
  private boolean validateGeneralStep() {
    // No validations required as of now
    return true;
  }

  //-----------------------------------------------
  // -    Step Wizard Support Methods
  //-----------------------------------------------
  protected void performPreConfiguration() {
    ServiceTemplateConfiguration config = null;
    ExecutableProcessor processor = null;
    CfwExecutableOperationInfo opInfo = null;
    ServiceTemplateConfiguration initConfig = null;
    Executable executable = null;
    // Clears the flag first, so a previous failed attempt does not block a retry.
    preConfigFailed = false;

    ServiceInstanceActionContext batchOpContext = getModelBean().getBatchOpContext();
		// The schedule and tracking flag are placed on the context before the configuration is
		// fetched.
		batchOpContext.setStartSchedule(this.batchSchedule);
		batchOpContext.setTrackByRequests(this.trackByRequest);
    if (batchOpContext != null) {
      initConfig = batchOpContext.getSvcTemplateConfiguration();
      executable = initConfig.getDefinition().getExecutable();
      // The processor is chosen from the executable of the current template configuration.
      processor = ExecutableProcessorFactory.getProcessor(executable);
      try {

        final EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
        CfwContext.setContext(ctx.getConnection(), ctx.getLocale(), ctx.getEMUser());

        // Describes a CREATE of a service instance for the current action; the same info feeds
        // fetchConfiguration and getConfigUserRole.
        opInfo =
            new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, CfwEntityType.SERVICE_INSTANCE,
                                           batchOpContext.getCurrentAction(), null, null);

        config = (ServiceTemplateConfiguration)(Object)processor.fetchConfiguration(null,
                                                                                    initConfig.getConfigDataObject(),
                                                                                    null, opInfo);
        // The fetched configuration replaces the template's, so getProcedureConfiguration later
        // reads the fetched data.
        batchOpContext.setSvcTemplateConfiguration(config);
        String serviceType = this.getModelBean().getServiceTypeInternalName();
        ExecutableFactoryHandler execFac =
          (ExecutableFactoryHandler)HandlerManager.getHandler(new HandlerType(CfwEntityType.EXECUTABLE, serviceType));
        ExecutableHandler execHandler = execFac.getExecutableHandler(executable);
        this.configUserRole = execHandler.getConfigUserRole(opInfo);

      } catch (CfwException e) {
        LOGGER.warning("Exception while fetching configuration", e);
        // A CfwException shows a message taken from the exception, while other exceptions show a
        // generic resource message; both set the flag that makes doNext stay on the step.
        preConfigFailed = true;
        String message = CfwRequestUtil.fetchErrMsg(e, null);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
      } catch (Exception e) {
        LOGGER.warning("Exception while fetching configuration", e);
        preConfigFailed = true;
        final String errMsg = CfwAdminUiUtil.getResourceString("CFW_TEMPLATE_ADMIN_ERR");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
      } finally {
        CfwContext.removeContext();
      }
    }
  }

  /**
   * An unset or empty role becomes "OPERATOR" and is stored, so later calls return the same value.
   */
  public String getConfigUserRole() {
    if (configUserRole == null || configUserRole.isEmpty()) {
      configUserRole = "OPERATOR";
    }
    return configUserRole;
  }

  /**
   * Returns null unless the configuration data is a ProcedureConfiguration; a null data object
   * fails the instanceof test as well.
   */
  public ProcedureConfiguration getProcedureConfiguration() {
    ProcedureConfiguration config = null;
    Object configData =
      this.getCfwBatchOpContext().getSvcTemplateConfiguration().getConfigDataObject();
    if (configData != null && (configData instanceof ProcedureConfiguration)) {
      config = (ProcedureConfiguration)configData;
    }
    return config;
  }

  public String getConfigRegionType() {
    return this.getModelBean().getConfigRegionType();
  }

  public boolean isConfigurationEnabled() {
    return getModelBean().isShowConfigRegion();
  }

  public String getDynamicConfigRegionId() {
    return getModelBean().getDynamicConfigRegionId();
  }


  public ServiceInstanceActionContext getCfwBatchOpContext() {
    return getModelBean().getBatchOpContext();
  }

	/**
	 * Builds a new CREATE operation info on each call, or returns null when there is no action
	 * context.
	 */
	public CfwExecutableOperationInfo getExecutableInfo() {
    CfwExecutableOperationInfo opInfo = null;
    ServiceInstanceActionContext batchOpContext = getCfwBatchOpContext();
    if (batchOpContext != null) {
      opInfo =
          new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, CfwEntityType.SERVICE_INSTANCE, batchOpContext.getCurrentAction(), null,
                                         null);
    }
		return opInfo;
	}


  /**
   * Only the CUSTOM region type reaches the handler; for DP and GENERIC regions this just sets and
   * removes the context.
   */
  protected void performPostConfiguration() {
    ServiceInstanceActionContext batchOpContext = getModelBean().getBatchOpContext();
    String message = null;

    if (batchOpContext != null) {
      try {
        final EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
        CfwContext.setContext(ctx.getConnection(), ctx.getLocale(), ctx.getEMUser());

        String configRegionType = getConfigRegionType();
        if (CfwBatchOpTrainModelBean.CUSTOM.equals(configRegionType)) {
          this.getModelBean().getBatchOpHandler().handleCustomConfigStep(batchOpContext);
        }
      } catch (final CfwException e) {
        LOGGER.warning("Exception while syncing from config lib object ", e);
        message = CfwRequestUtil.fetchErrMsg(e, null);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
      } catch (final Exception e) {
        LOGGER.severe("Exception while syncing from config lib object ", e);
        final String errMsg = CfwAdminUiUtil.getResourceString("CFW_TEMPLATE_ADMIN_ERR");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
      } finally {
        // Destroy the context
        CfwContext.removeContext();
      }
    }

  }

  //---------------------------------------------------------------
  //-   General Step display related setters/getters (Icon+Name)  -
  //---------------------------------------------------------------
  public void setBatchOpName(String batchOpName) {
    // Writes through to the model bean's operation details, the field that initialize filled with
    // the handler's default name.
    this.getModelBean().getBatchOpContext().getOperationDetails().setExecutionName(batchOpName);
  }

  public String getBatchOpName() {
    return this.getModelBean().getBatchOpContext().getOperationDetails().getExecutionName();
  }

  public void processSubmit(ActionEvent actionEvent) {

  }

  public void showCancelConfirmationDialog(ActionEvent actionEvent) {
    ConfirmationData data =
      new ConfirmationData("oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg", null, null,
                           NLSUtil.getClientLocale());
    String confirmationMessage = CfwAdminUiUtil.getResourceString("CFW_BATCH_OP_CANCEL_MESSAGE");
    data.setQuestionText(confirmationMessage);
    ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
  }

  /**
   * Returns a map holding ACTION=cancel only when the yes button fired; any other button yields an
   * empty map.
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmData) {
    HashMap action = new HashMap();
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
      action.put("ACTION", "cancel");
    }

    return action;
  }


  public String closeDlgMethod() {
    // Forwards the success message, which is null after a failed submission, and marks target data
    // stale for the request before returning the submit outcome.
    CfwAdminUiUtil.setIpmBeanParam("batchOpSubMsg", batchOpSubMsg);
    TargetData.setTargetDataStale((HttpServletRequest)FacesContext.getCurrentInstance()
                                                                  .getExternalContext()
                                                                  .getRequest());
    return SUBMIT;
  }

  public String getBatchOpSubMsg() {
    return batchOpSubMsg;
  }

  public void setBatchSchedule(Schedule batchSchedule) {
    this.batchSchedule = batchSchedule;
  }

  public Schedule getBatchSchedule() {
    return batchSchedule;
  }

  public String getServiceTypeIcon() {
    return getModelBean().getServiceTypeIcon();
  }
  
  /**
   * Without a start time the schedule is shown as immediate. An unreadable time zone falls back to
   * the server default, whose short name for the start date is appended.
   */
  public String getStartDateString() {
    // With no start time the result is the localized "IMMEDIATE" text.
    String startDateString = CfwAdminUiUtil.getResourceString("IMMEDIATE");
    Timestamp beginDate = this.batchSchedule.getStartTime();
    if(beginDate != null) {
      // Converts the Timestamp to a Date for formatting and for the daylight-saving check below.
      Date dateInUserTimeZone = new Date(beginDate.getTime());
      final TimeZoneInfo tzInfo = this.batchSchedule.getTimeZoneInfo();
      TimeZone tz = null;
      if(tzInfo != null) {
        try {
          tz = tzInfo.getJavaTimeZone();
        } catch(Exception ignoreEx) {
          // fall back to the default time zone below
        }
      }
      // Covers both a missing TimeZoneInfo and a zone conversion that threw.
      if (tz == null) {
        tz = TimeZone.getDefault();
      }
      // The formatted date is followed by the zone's short name, chosen by whether daylight time
      // applies on that date, so a date in summer in a daylight-saving zone gets the daylight
      // abbreviation.
      startDateString =
          CfwDateUtil.getDateForSQLQuery(dateInUserTimeZone) + " " +
          tz.getDisplayName(tz.inDaylightTime(dateInUserTimeZone), TimeZone.SHORT);
    }
    return startDateString;
  }
}
