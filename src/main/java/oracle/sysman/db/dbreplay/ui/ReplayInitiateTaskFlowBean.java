package oracle.sysman.db.dbreplay.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.binding.OperationBinding;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.IllegalParameterException;
import oracle.sysman.db.dbreplay.ui.util.OperationExecutionException;
import oracle.sysman.db.dbreplay.ui.util.ReplayValidator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobResultsIntegrationFactory;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ReplayInitiateTaskFlowBean extends AbstractTrainViewBean
{
  private final static Logger logger = Logger.getLogger(ReplayInitiateTaskFlowBean.class);

  /**
   * Page definition name under which initializeIterators looks up the task and trial
   * ExecuteWithParams operation bindings.
   */
  private final static String INITIALIZE_TASK_FLOW_PAGE_DEF = "oracle_sysman_db_dbreplay_ui_replay_initiate_task_flow_replay_initiate_task_flow_initializeTaskFlowPageDef";

  /**
   * Replay settings shared by every page and step; filled from the trial row by populateReplay and
   * written back to it by saveReplay.
   */
  private DbreplayReplay replayProperties;
  /**
   * Its checks return nothing; any problem they find becomes a pending message, which
   * hasErrorMessages then detects.
   */
  private ReplayValidator replayValidator;

  /**
   * The database and locate workload models serve both modes, the schedule model only preprocess
   * mode, and the remaining models only replay mode.
   */
  private ReplayInitiateDatabasePageViewModel databasePageViewModel;
  private ReplayInitiateLocateWorkloadPageViewModel locateWorkloadPageViewModel;
  private ReplayInitiateConnectionMappingsPageViewModel connectionMappingsPageViewModel;
  private ReplayInitiateCustomizeOptionsPageViewModel customizeOptionsPageViewModel;
  private ReplayInitiatePrepareClientsPageViewModel prepareClientsPageViewModel;
  private ReplayInitiateWaitClientsPageViewModel waitClientsPageViewModel;
  private ReplayInitiateSchedulePageViewModel schedulePageViewModel;
  private ReplayInitiateReviewPageViewModel reviewPageViewModel;

  /**
   * Null until getReplayDatabaseConnection opens it; closeReplayDatabaseConnection resets it to
   * null so the next use reopens it.
   */
  private EMConnection replayDatabaseConnection;
  /**
   * Looked up once by getReplayDatabaseOracleHome and kept for the life of the bean; nothing in
   * this class resets it.
   */
  private String replayDatabaseOracleHome;

  /*
   * PageFlow Initialize / Close Listener Methods START
   */

  public String initializeData()
  {
    // Returns the outcome "initialized" only when parameters are present, both bindings run and
    // the database properties are valid; every failure queues an error message and returns
    // "cancel". The order matters: populateReplay reads the trial row, so the iterators must be
    // executed first.
    try
    {
      // Validate the parameters that are passed in from the calling page.
      validateTaskFlowParameters();

      setEnablePlusOne(true);

      // Executes the task and trial queries so that the trial row read by populateReplay is
      // current.
      initializeIterators();

      populateReplay();

      // Asked only after populateReplay, so the check runs on the newly populated trial's
      // settings.
      if (replayValidator.isDatabasePropertyStateValid())
      {
        return "initialized";
      }
      else
      {
        passTaskFlowInvalidDatabasePropertiesErrorMessage();
        return "cancel";
      }
    }
    catch (IllegalParameterException e)
    {
      // Without both ids and a matching trial there is nothing to configure, so the flow leaves
      // through "cancel".
      passTaskFlowParameterValidationFailureMessage();
      return "cancel";
    }
    catch (OperationExecutionException e)
    {
      // A failed binding execution is logged at WARNING in addition to the user-facing error.
      passTaskFlowInitializationErrorMessage();
      DbreplayUiUtil.log(logger, Level.WARNING, "Internal error occurred", e);
      return "cancel";
    }
  }

  /**
   * Database and locate workload models are filled in both modes; replay mode adds the mapping,
   * options, clients, wait and review models, while preprocess mode adds only the schedule model.
   * Models of the inactive mode are left untouched. Always returns "initialized".
   */
  public String initializeViewModelData()
  {
    // Populate all ViewModel elements.
    databasePageViewModel.initializeData();
    locateWorkloadPageViewModel.initializeData();
    if (!isPreprocessMode())
    {
      connectionMappingsPageViewModel.initializeData();
      customizeOptionsPageViewModel.initializeData();
      prepareClientsPageViewModel.initializeData();
      waitClientsPageViewModel.initializeData();
      reviewPageViewModel.initializeData();
    }
    else
    {
      schedulePageViewModel.initializeData();
    }

    return "initialized";
  }

  /*
   * PageFlow Initialize / Close Listener Methods END
   */

  private void validateTaskFlowParameters() throws IllegalParameterException
  {
    Number taskId = getTaskIdTaskFlowParameter();
    Number trialId = getTrialIdTaskFlowParameter();

    // The || chain short-circuits, so getReplay, which looks up the trial by trialId, is reached
    // only when both ids are non-null.
    if (taskId == null || trialId == null || getReplay() == null)
    {
      throw new IllegalParameterException();
    }
  }

  private void initializeIterators() throws OperationExecutionException
  {
    // Both bindings are gathered first and then run together by executeOperationBindings, whose
    // failure surfaces as OperationExecutionException to initializeData.
    ArrayList<OperationBinding> ops = new ArrayList<OperationBinding>();

    ops.add(DbreplayUiUtil.findOperationBinding(INITIALIZE_TASK_FLOW_PAGE_DEF,
        "DbReplayTaskExecuteWithParams"));

    ops.add(DbreplayUiUtil.findOperationBinding(INITIALIZE_TASK_FLOW_PAGE_DEF,
        "DbReplayTrialExecuteWithParams"));

    DbreplayUiUtil.executeOperationBindings(ops);
  }

  private DbReplayTrialVORow getReplay()
  {
    // The trial is looked up on every call rather than cached, so each caller gets the row as it
    // currently stands in the application module.
    DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();

    DbReplayTrialVORow replay = am.findTrialById(getTrialIdTaskFlowParameter());

    return replay;
  }

  private void populateReplay()
  {
    DbReplayTrialVORow replay = getReplay();

    // Clearing before populating guarantees that no value from an earlier populate survives when
    // the new trial lacks it.
    replayProperties.clear();
    replayProperties.populate(replay);
  }

  /*
   * Page Footer Buttons Actions START
   */

  // Handles Submit button from any page
  public void processSubmit(ActionEvent actionEvent)
  {
    // Preprocess mode has its own submit path with a different set of validations and job.
    if (!isPreprocessMode())
    {
      processReplaySubmit();
    }
    else
    {
      processPreprocessSubmit();
    }
  }

  private void processPreprocessSubmit()
  {
    // Submit can be pressed from any step, so the current page is processed and post-processed
    // before the overall preprocess validation runs.
    int step = this.getCurrentStep();

    processStep(step);
    postProcessStep(step);
    // Validation runs only if the page processing queued no messages; the second check below then
    // covers messages from the validator.
    if (!hasErrorMessages())
    {
      // Scrubbing runs before validation so the validators see the scrubbed settings.
      replayValidator.scrubPreprocess();
      replayValidator.validatePreprocess();
      replayValidator.validatePreprocessDatabaseJobState();

      if (!hasErrorMessages())
      {
        try
        {
          // The confirmation is passed after the start because it carries the job name and a
          // results URL built from the job execution id.
          startPreprocess();
          passPreprocessSubmitConfirmationMessage();
        }
        catch (DbreplayReplay.JobException jobException)
        {
          DbreplayUiUtil.log(logger, Level.WARNING, "Error starting preprocess job", jobException);
          passPreprocessSubmitFailureMessage();

          // On a failed start the temporary replay state is cleaned up and the commit persists
          // whatever the clean-up changed in the transaction.
          cleanUpReplay();
          commit();
        }
        finally
        {
          closeReplayDatabaseConnection();
        }
      }
    }
  }

  private void processReplaySubmit()
  {
    // Opened once here and passed to each database-side check so they share a single connection;
    // it is null when no target or credential is configured.
    EMConnection replayDbConn = getReplayDatabaseConnection();
    replayValidator.scrubReplay();
    replayValidator.validateReplay();
    replayValidator.validateReplayDatabaseJobState();
    replayValidator.validateReplayIsPrepared(replayDbConn);
    replayValidator.validateReplayClientConnected(replayDbConn);
    replayValidator.validateReplayIsNotInProgress(replayDbConn);

    if (!hasErrorMessages())
    {
      try
      {
        // A final in-progress check just before starting; it can throw SQLException, which is
        // routed to handleReplaySubmitInternalError.
        if (!replayValidator.isAnyReplayInProgress(replayDbConn))
        {
          // saveReplay commits the settings with status 4 before startReplay reads the trial row
          // again and starts the job from it.
          saveReplay();
          startReplay();

          passReplaySubmitConfirmationMessage();
        }
        else
        {
          // Nothing is saved or started when another replay is already in progress.
          passReplayInProgressMessage();
        }
      }
      catch (DbreplayReplay.JobException jobException)
      {
        DbreplayUiUtil.log(logger, Level.WARNING, "Error starting replay job", jobException);
        passReplaySubmitFailureMessage();

        cleanUpReplay();
        commit();
      }
      catch (SQLException sqlException)
      {
        // A database error rolls back uncommitted edits and cleans up, unlike a job failure, which
        // commits after clean-up.
        handleReplaySubmitInternalError(sqlException);
      }
      finally
      {
        closeReplayDatabaseConnection();
      }
    }
  }

  /*
   * The Customize Options and Connection Mappings pages have "Save" buttons in addition to the
   * standard TrainViewBean "Submit" button.
   *
   * The timing of validation for these pages is different for "Save" vs. "Submit", but the
   * business logic is the same: the replay status is updated and the replay is saved to the database.
   *
   * This button behavior supercedes the standard "Submit" button and does not shift focus to the
   * next page.
   */
  public void processSave(ActionEvent actionEvent)
  {
    // Processes only the current page, without postProcessStep, then saves; the user stays on the
    // same step.
    EMConnection replayDbConn = getReplayDatabaseConnection();
    processStep(this.getCurrentStep());

    // Temporary replay state is cleaned up before saving; it is only removed when no replay job is
    // running.
    cleanUpReplay();
    replayValidator.validateReplayIsNotInProgress(replayDbConn);

    // Only the save itself and the connection close are skipped when processing or the in-progress
    // check queued a message.
    if (!hasErrorMessages())
    {
      try
      {
        saveReplay();
        passReplaySaveConfirmationMessage();
      }
      finally
      {
        closeReplayDatabaseConnection();
      }
    }
  }

  // Handles Cancel button from any page
  public void processCancel(ActionEvent actionEvent)
  {
    try
    {
      // Rollback first discards the unsaved edits; the clean-up may reopen the connection, which
      // the finally block closes again.
      rollback();

      cleanUpReplay();
    }
    finally
    {
      closeReplayDatabaseConnection();
    }
  }

  private void startReplay() throws DbreplayReplay.JobException
  {
    DbReplayTrialVORow replay = getReplay();
    EMConnection replayDbConn = getReplayDatabaseConnection();

    // The start is committed so that whatever it recorded on the trial row persists.
    replayProperties.start(replayDbConn, replay);
    commit();
  }

  private void startPreprocess() throws DbreplayReplay.JobException
  {
    DbReplayTrialVORow replay = getReplay();
    EMConnection replayDbConn = getReplayDatabaseConnection();

    // Committed after the job starts for the same reason as startReplay.
    replayProperties.preprocess(replayDbConn, replay);
    commit();
  }

  private void saveReplay()
  {
    DbReplayTrialVORow replay = getReplay();

    // Status is set to 4 before saving.
    replayProperties.setStatus(4);

    // Existing properties are removed from the row before the current ones are saved, so the save
    // replaces the stored set.
    DbreplayReplay.removeProperties(replay);
    replayProperties.save(replay);

    commit();
  }

  /*
   * Page Footer Buttons Actions END
   */

  /*
   * Main clean-up method which removes any temporary records/changes that may exist for replay.
   */
  public void cleanUpReplay()
  {
    // Failures while cleaning up the replay info are logged rather than propagated to the caller,
    // so that a cancellation can still complete.
    cleanUpReplay(replayProperties.getName());
    // Client host connections and schedule ids are reset even when the replay info itself was left
    // in place.
    cleanUpClientHostConfigurations();
    cleanUpReplaySchedule();
  }

  /**
   * Replay info is deleted only when neither a replay job is running nor any replay is in progress
   * on the database, so a live replay keeps its records. SQL errors are logged at WARNING and not
   * rethrown.
   */
  public void cleanUpReplay(String replayName)
  {
    EMConnection replayDbConn = getReplayDatabaseConnection();
    try
    {
      if (!replayValidator.isDatabaseReplayJobRunning() && !replayValidator.isAnyReplayInProgress(replayDbConn))
      {
        CaptureReplayUtil.cleanReplayInfo(replayDbConn, replayName);
      }
    }
    catch (SQLException sqlException)
    {
      String msg = String.format("Failed to cancel replay %s", replayName);
      DbreplayUiUtil.log(logger, Level.WARNING, msg, sqlException);
    }
  }

  /*
   * Resets the connections of the configured replay client hosts.
   */
  private void cleanUpClientHostConfigurations()
  {
    ReplayClientHostConfigurationUtil.resetClientConnections(replayProperties.getClientHostConfigurations());
  }

  private void cleanUpReplaySchedule()
  {
    // Resets the schedule ids held in the replay schedule.
    ConsolidatedReplayScheduleUtil.resetScheduleIds(replayProperties.getReplaySchedule());
  }

  private void commit()
  {
    // Commits the application module's whole transaction, including every pending row change made
    // by the pages.
    DbreplayUiUtil.getApplicationModule().getTransaction().commit();
  }

  private void rollback()
  {
    // Discards every uncommitted row change in the application module's transaction.
    DbreplayUiUtil.getApplicationModule().getTransaction().rollback();
  }

  /*
   * PageTrainViewBean Button Methods START When a navigation action is processed, a current page is
   * successfully handed off from only if no errors are encountered during the render phase. If the
   * user tries to navigate and is unsuccessful in doing so, we need to stay on the current page and
   * present our error messages.
   */

  @Override
  public String doSubmit()
  {
    // Returning null keeps the user on the current page so that queued messages are shown.
    return (!hasErrorMessages() && !getStopTrain()) ? super.doSubmit() : null;
  }

  /**
   * Action for the Save button; completes the train the same way as Submit.
   */
  public String doSave()
  {
    // Same guard as doSubmit; when it passes, the train finishes through super.doSubmit.
    return !hasErrorMessages() && !getStopTrain() ? super.doSubmit() : null;
  }

  @Override
  public String doCancel()
  {
    // cleanup is handled by the cancel listener.
    // all messages are produced by the cancel listener.
    return super.doCancel();
  }

  @Override
  public String doNext()
  {
    // Page processing runs before the guard so that its messages and stop flag decide whether the
    // move happens.
    processForwardNavigation(this.getCurrentStep());

    return (!hasErrorMessages() && !getStopTrain()) ? super.doNext() : null;
  }

  @Override
  public String doPrev()
  {
    // Backward cleanup runs first; only its messages or an earlier stop flag can block going back.
    processBackwardNavigation(this.getCurrentStep());

    return (!hasErrorMessages() && !getStopTrain()) ? super.doPrev() : null;
  }

  /*
   * PageTrainViewBean Button Methods END
   */

  public Object getResult()
  {
    return null;
  }

  public String getProcessName()
  {
    // The wizard's process title depends on the mode.
    return !isPreprocessMode() ? DbreplayUiUtil.getString("RI_PROCESS_NAME")
        : DbreplayUiUtil.getString("RI_PROCESS_NAME_2");
  }

  public String getLaunchingPageName()
  {
    return DbreplayUiUtil.getString("DBREPLAY");
  }

  /*
   * PageTrainViewBean Actions & Listeners START
   */

  @Override
  public void processTrainListener(boolean componentValidationInvoked)
  {
    // A train click with component validation is treated as forward navigation and one without as
    // backward.
    int step = this.getCurrentStep();

    if (componentValidationInvoked)
    {
      processForwardNavigation(step);
    }
    else
    {
      processBackwardNavigation(step);
    }

    if (hasErrorMessages())
    {
      // Stopping the train here also makes doSubmit, doSave, doNext and doPrev return null for
      // this request.
      setStopTrain(true);
    }

    super.processTrainListener(componentValidationInvoked);
  }

  private void processForwardNavigation(int step)
  {
    processStep(step);
    if (!hasErrorMessages())
    {
      // Post-processing is skipped when processing the page queued any message.
      postProcessStep(step);
    }
  }

  private void processBackwardNavigation(int step)
  {
    if (!isPreprocessMode())
    {
      // Only step 6 has backward cleanup, and only in replay mode; every other step and all of
      // preprocess mode do nothing.
      switch (step)
      {
        case 6:
          ReplayInitiateWaitClientsPageView.cleanUpPage(this);

          break;
      }
    }
  }

  // Handle the actions/listeners that must be executed upon navigating forward, or pressing "Save".
  private void processStep(int step)
  {
    if (!isPreprocessMode())
    {
      // Replay mode handles steps 1 to 6; any other step number falls through without processing.
      switch (step)
      {
        case 1:
          ReplayInitiateDatabasePageView.processPage(this);

          break;
        case 2:
          ReplayInitiateLocateWorkloadPageView.processPage(this);

          break;
        case 3:
          ReplayInitiateConnectionMappingsPageView.processPage(this);

          break;
        case 4:
          ReplayInitiateCustomizeOptionsPageView.processPage(this);

          break;
        case 5:
          ReplayInitiatePrepareClientsPageView.processPage(this);

          break;
        case 6:
          ReplayInitiateWaitClientsPageView.processPage(this);
          break;
      }
    }
    else
    {
      // Preprocess mode has three steps, with the schedule page as step 3; any other number does
      // nothing.
      switch (step)
      {
        case 1:
          ReplayInitiateDatabasePageView.processPage(this);

          break;
        case 2:
          ReplayInitiateLocateWorkloadPageView.processPage(this);

          break;
        case 3:
          ReplayInitiateSchedulePageView.processPage(this);

          break;
      }
    }
  }

  // Handle the actions/listeners that must be executed after performing navigation processing.
  private void postProcessStep(int step)
  {
    if (!isPreprocessMode())
    {
      // Uses the same step-to-page mapping as processStep for each mode.
      switch (step)
      {
        case 1:
          ReplayInitiateDatabasePageView.postProcessPage(this);

          break;
        case 2:
          ReplayInitiateLocateWorkloadPageView.postProcessPage(this);

          break;
        case 3:
          ReplayInitiateConnectionMappingsPageView.postProcessPage(this);

          break;
        case 4:
          ReplayInitiateCustomizeOptionsPageView.postProcessPage(this);

          break;
        case 5:
          ReplayInitiatePrepareClientsPageView.postProcessPage(this);

          break;
        case 6:
          ReplayInitiateWaitClientsPageView.postProcessPage(this);

          break;
      }
    }
    else
    {
      switch (step)
      {
        case 1:
          ReplayInitiateDatabasePageView.postProcessPage(this);

          break;
        case 2:
          ReplayInitiateLocateWorkloadPageView.postProcessPage(this);

          break;
        case 3:
          ReplayInitiateSchedulePageView.postProcessPage(this);

          break;
      }
    }
  }

  private String getPreprocessJobResultUrl()
  {
    // No execution id means no preprocess job has started, so there is no results page to link to.
    String jobExecutionId = replayProperties.getPreprocessJobExecutionId();
    if (jobExecutionId == null)
    {
      return null;
    }
    JobResultsURLCreator urlCreator = new JobResultsURLCreator(jobExecutionId);
    FacesContext facesContext = FacesContext.getCurrentInstance();
    // In a servlet container the external context returns the ServletContext that the URL creator
    // needs.
    ServletContext servletContext = (ServletContext) facesContext.getExternalContext().getContext();
    String jobResultsUrl = urlCreator.createJobsResultsPageURL(servletContext);
    if (jobResultsUrl == null)
    {
      return null;
    }

    // add breadcrumb_class parameter
    JobResultsIntegrationFactory.instance();
    // Registers the breadcrumb class under the "dbreplay" key; the integratorsAppContext parameter
    // below names that same key so the results page can use it.
    JobResultsIntegrationFactory.setBreadcrumbClass("dbreplay",
        "oracle.sysman.db.dbreplay.ui.DbreplayJobResultsIntegration");
    HashMap<String, String> properties = new HashMap<String, String>();
    properties.put("integratorsAppContext", "dbreplay");
    return URLUtil.appendQueryParams(jobResultsUrl, properties);
  }

  private void handleReplaySubmitInternalError(Throwable e)
  {
    // Logged at SEVERE, then rollback runs before clean-up so the clean-up works on a transaction
    // without the failed edits.
    DbreplayUiUtil.log(logger, Level.SEVERE, "Internal error occurred", e);
    passReplaySubmitFailureMessage();

    rollback();
    cleanUpReplay();
  }

  /*
   * PageTrainViewBean Actions & Listeners END
   */

  /*
   * Pass Message START
   */

  private void passTaskFlowParameterValidationFailureMessage()
  {
    DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_REPLAY_INITIATE_TASK_FLOW_MISSING_PARAMS");
  }

  private void passTaskFlowInitializationErrorMessage()
  {
    DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_REPLAY_INITIATE_TASK_FLOW");
  }

  private void passTaskFlowInvalidDatabasePropertiesErrorMessage()
  {
    DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_REPLAY_INITIATE_TASK_FLOW_INVALID_DB");
  }

  private void passReplayInProgressMessage()
  {
    DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "REPLAY_CURRENTLY_RUNNING");
  }

  private void passPreprocessSubmitConfirmationMessage()
  {
    // The message arguments are the job name, the results URL, which may be null, and the replay
    // name.
    DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "PREPROCESS_START_SUC",
        replayProperties.getPreprocessJobName(), getPreprocessJobResultUrl(), replayProperties.getName());
  }

  private void passPreprocessSubmitFailureMessage()
  {
    DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "PREPROCESS_START_FAIL", replayProperties.getName());
  }

  private void passReplaySubmitConfirmationMessage()
  {
    DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "REPLAY_START_SUC", replayProperties.getName());
  }

  private void passReplaySubmitFailureMessage()
  {
    DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "REPLAY_START_FAIL", replayProperties.getName());
  }

  private void passReplaySaveConfirmationMessage()
  {
    DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "REPLAY_SAVE_SUC", replayProperties.getName());
  }

  /*
   * Pass Message END
   */

  private boolean hasErrorMessages()
  {
    // Any pending message, as reported by getPendingMessagesExist, is treated as an error by every
    // caller here.
    return DbreplayUiUtil.getPendingMessagesExist();
  }

  public boolean isStartReplayClientCapable()
  {
    // Starting replay clients from here is offered only when the servlet reports enterprise mode.
    return EMServletUtil.isEnterpriseMode();
  }

  public EMConnection getReplayDatabaseConnection()
  {
    // Opened on first use; credential and SQL failures are logged at FINE and swallowed, so
    // callers can receive null.
    if (replayDatabaseConnection == null)
    {
      try
      {
        refreshReplayDatabaseConnection();
      }
      catch (EMCredentialException ce)
      {
        DbreplayUiUtil.log(logger, Level.FINE, "Error resolving replay database credential reference.", ce);
      }
      catch (SQLException sqle)
      {
        DbreplayUiUtil.log(logger, Level.FINE, "Error creating connection to replay database.", sqle);
      }
    }

    return replayDatabaseConnection;
  }

  public void refreshReplayDatabaseConnection() throws EMCredentialException, SQLException
  {
    // Closing first ensures a refresh never leaves an earlier connection open.
    closeReplayDatabaseConnection();

    String dbTargetName = replayProperties.getDbTargetName();
    String dbTargetType = replayProperties.getDbTargetType();
    EMCredentialReference dbCredRef = replayProperties.getDbCredentialReference();

    // With a missing target name, type or credential the field stays null after the close above.
    if (DbreplayUiUtil.isEmpty(dbTargetName) || DbreplayUiUtil.isEmpty(dbTargetType) || dbCredRef == null)
    {
      // Do nothing.
      // Without a valid database configured, a connection cannot be made.
    }
    else
    {
      replayDatabaseConnection = (EMConnection) DbreplayPojoUtil.createTargetConnection(dbTargetName, dbTargetType,
          dbCredRef);
    }
  }

  private void closeReplayDatabaseConnection()
  {
    // Resetting to null lets getReplayDatabaseConnection open a fresh connection next time.
    JDBCUtil.close(replayDatabaseConnection);

    replayDatabaseConnection = null;
  }

  public String getReplayDatabaseOracleHome() throws SQLException
  {
    if (replayDatabaseOracleHome == null)
    {
      // Looked up by target name and type on first call only; any SQLException reaches the caller
      // and the cache stays null.
      replayDatabaseOracleHome = CaptureReplayUtil.getTargetOracleHome(replayProperties.getDbTargetName(),
          replayProperties.getDbTargetType());
    }

    return replayDatabaseOracleHome;
  }

  @Override
  protected void finalize() throws Throwable
  {
    // Closes any connection still held when the bean is finalized.
    closeReplayDatabaseConnection();

    super.finalize();
  }

  public Number getTaskIdTaskFlowParameter()
  {
    // Task flow parameter read from pageFlowScope; validateTaskFlowParameters rejects the flow
    // when it is null.
    Number param = (Number) AdfUtil.pageFlowScope().get("taskId");

    return param;
  }

  public Number getTrialIdTaskFlowParameter()
  {
    Number param = (Number) AdfUtil.pageFlowScope().get("trialId");

    return param;
  }

  public boolean isPreprocessMode()
  {
    Boolean param = (Boolean) AdfUtil.pageFlowScope().get("preprocessMode");

    // Boolean.TRUE.equals makes a missing or null flag mean replay mode.
    return Boolean.TRUE.equals(param);
  }

  public boolean isSaveButtonRendered()
  {
    // Disabled in preprocess mode
    return !isPreprocessMode();
  }

  public String getDatabaseStepName()
  {
    return DbreplayUiUtil.getString("RI_STEP_NAME_DATABASE");
  }

  public String getLocateWorkloadStepName()
  {
    return DbreplayUiUtil.getString("RI_STEP_NAME_LOCATE_WORKLOAD");
  }

  public String getConnectionMappingsStepName()
  {
    return DbreplayUiUtil.getString("RI_STEP_NAME_CONNECTION_MAPPINGS");
  }

  public String getCustomizeOptionsStepName()
  {
    return DbreplayUiUtil.getString("RI_STEP_NAME_CUSTOMIZE_OPTIONS");
  }

  public String getPrepareClientsStepName()
  {
    return DbreplayUiUtil.getString("RI_STEP_NAME_PREPARE_CLIENTS");
  }

  public String getWaitClientsStepName()
  {
    return DbreplayUiUtil.getString("RI_STEP_NAME_WAIT_CLIENTS");
  }

  public String getScheduleStepName()
  {
    return DbreplayUiUtil.getString("RI_STEP_NAME_SCHEDULE");
  }
  
  public String getReviewStepName()
  {
    return DbreplayUiUtil.getString("RI_STEP_NAME_REVIEW");
  }

  public void setReplayProperties(DbreplayReplay replayProperties)
  {
    this.replayProperties = replayProperties;
  }

  public DbreplayReplay getReplayProperties()
  {
    return replayProperties;
  }

  public void setReplayValidator(ReplayValidator replayValidator)
  {
    this.replayValidator = replayValidator;
  }

  public ReplayValidator getReplayValidator()
  {
    return replayValidator;
  }

  public void setDatabasePageViewModel(ReplayInitiateDatabasePageViewModel databasePageViewModel)
  {
    this.databasePageViewModel = databasePageViewModel;
  }

  public ReplayInitiateDatabasePageViewModel getDatabasePageViewModel()
  {
    return databasePageViewModel;
  }

  public void setLocateWorkloadPageViewModel(ReplayInitiateLocateWorkloadPageViewModel locateWorkloadPageViewModel)
  {
    this.locateWorkloadPageViewModel = locateWorkloadPageViewModel;
  }

  public ReplayInitiateLocateWorkloadPageViewModel getLocateWorkloadPageViewModel()
  {
    return locateWorkloadPageViewModel;
  }

  public void setConnectionMappingsPageViewModel(ReplayInitiateConnectionMappingsPageViewModel connectionMappingsPageViewModel)
  {
    this.connectionMappingsPageViewModel = connectionMappingsPageViewModel;
  }

  public ReplayInitiateConnectionMappingsPageViewModel getConnectionMappingsPageViewModel()
  {
    return connectionMappingsPageViewModel;
  }

  public void setCustomizeOptionsPageViewModel(ReplayInitiateCustomizeOptionsPageViewModel customizeOptionsPageViewModel)
  {
    this.customizeOptionsPageViewModel = customizeOptionsPageViewModel;
  }

  public ReplayInitiateCustomizeOptionsPageViewModel getCustomizeOptionsPageViewModel()
  {
    return customizeOptionsPageViewModel;
  }

  public void setPrepareClientsPageViewModel(ReplayInitiatePrepareClientsPageViewModel prepareClientsPageViewModel)
  {
    this.prepareClientsPageViewModel = prepareClientsPageViewModel;
  }

  public ReplayInitiatePrepareClientsPageViewModel getPrepareClientsPageViewModel()
  {
    return prepareClientsPageViewModel;
  }

  public void setWaitClientsPageViewModel(ReplayInitiateWaitClientsPageViewModel waitClientsPageViewModel)
  {
    this.waitClientsPageViewModel = waitClientsPageViewModel;
  }

  public ReplayInitiateWaitClientsPageViewModel getWaitClientsPageViewModel()
  {
    return waitClientsPageViewModel;
  }

  public void setSchedulePageViewModel(ReplayInitiateSchedulePageViewModel schedulePageViewModel)
  {
    this.schedulePageViewModel = schedulePageViewModel;
  }

  public ReplayInitiateSchedulePageViewModel getSchedulePageViewModel()
  {
    return schedulePageViewModel;
  }
  
  public void setReviewPageViewModel(ReplayInitiateReviewPageViewModel reviewPageViewModel)
  {
    this.reviewPageViewModel = reviewPageViewModel;
  }
  
  public ReplayInitiateReviewPageViewModel getReviewPageViewModel()
  {
    return reviewPageViewModel;
  }

}
