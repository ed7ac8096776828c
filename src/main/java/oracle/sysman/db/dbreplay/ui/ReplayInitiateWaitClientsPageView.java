package oracle.sysman.db.dbreplay.ui;

import static oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil.exitIndeterminateLengthProcessWithError;
import static oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil.getPendingMessagesExist;
import static oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil.getString;
import static oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil.isEmpty;
import static oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil.log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReplayValidator;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for the page that prepares the replay and waits for the replay clients to connect.
 */
public class ReplayInitiateWaitClientsPageView
{
  private static final Logger logger                             =
    Logger
      .getLogger(ReplayInitiateWaitClientsPageView.class);

  // Progress handler step name values
  private static final long   START_CLIENTS_PH_VALUE_PREPARE_STEP         = -3;
  private static final long   START_CLIENTS_PH_VALUE_CONNECT_STEP         = -2;

  private ReplayInitiateWaitClientsPageViewModel pageViewModel               = null;
  private ReplayInitiateTaskFlowBean             trainBean                   = null;

  private RichTable                              clientConnectionTable       = null;
  private RichPopup                              clientConnectionErrorPopup  = null;

  /**
   * Initiate the Start Clients action.
   *
   * @param actionEvent
   */
  public void handleStartClients(
    ActionEvent actionEvent)
  {
    // The flag is set after launch; the dialog-close handler clears it again.
    launchStartClientsProgressHandler();
    pageViewModel
      .setStartingClients(true);
  }

  /**
   * Refresh the Client Connections table
   *
   * @param actionEvent
   */
  public void handleRefreshClientConnections(
    ActionEvent actionEvent)
  {
    try
    {
      updateClientConnections(trainBean);
    }
    catch (SQLException e)
    {
      handleUpdateClientConnectionsError(e);
    }

    // The table is redrawn even after an error, so any rows already changed before the failure are
    // shown.
    refreshClientConnectionTableContent();
  }

  private void launchStartClientsProgressHandler()
  {
    ProgressHandler ph =
      new ProgressHandler();
    ph.setTaskName(getStartClientsProgressHandlerDialogTitle());
    ph.setMethod("#{wait_clients_page_view.executeStartClientsProcess}");
    ph.setSuccessMessage(getStartClientsProgressHandlerSuccessMessage());
    ph.setFailureMessage(getStartClientsProgressHandlerFailureMessage());
    ph.setOnDlgCloseMethod("#{wait_clients_page_view.handleStartClientsDialogClose}");
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
    ph.setRefreshBasePage(true);
    ph.setCancelButtonVisible(false);
    ph.setDisplayAllProgressTexts(false);

    // indeterminate
    ph.setMaximum(-1);

    // initial step
    ph.setValue(START_CLIENTS_PH_VALUE_PREPARE_STEP);
    ph.setCurrentMessage(getStartClientsProgressHandlerInitialStatusMessage());

    ph.launchProgress();
  }

  /**
   * Run the current step of the start clients progress handler: prepare the replay, then start the clients and
   * confirm their connections.
   */
  public void executeStartClientsProcess()
  {
    // Get the stored progress handler
    ProgressHandler ph =
      ProgressHandler
        .getStoredProgressHandler();
    // The progress handler's value doubles as a step marker. The negative constants keep it
    // separate from real progress while the maximum is -1 (indeterminate). Any other value does
    // nothing.
    long step =
      ph.getValue();
    // The prepare step either moves the value to the connect step, which makes the handler call
    // this method again, or ends the process. That keeps preparing and client start as separate
    // runs of this method.
    if (START_CLIENTS_PH_VALUE_PREPARE_STEP == step)
    {
      executeStartClientsProcessPrepareStep(ph);
    }
    else if (START_CLIENTS_PH_VALUE_CONNECT_STEP == step)
    {
      executeStartClientsProcessConnectStep(ph);
    }
  }

  private void executeStartClientsProcessPrepareStep(
    ProgressHandler ph)
  {
    // Set before trying, so the prepare error message can show even when prepareReplay throws.
    pageViewModel
      .setAttemptedPrepareDatabase(true);

    try
    {
      prepareReplay();

      ReplayValidator replayValidator =
        trainBean
          .getReplayValidator();
      EMConnection replayDbConn =
        trainBean
          .getReplayDatabaseConnection();
      // The prepared flag comes from asking the database, not from prepareReplay returning
      // normally.
      pageViewModel
        .setReplayPrepared(replayValidator
          .isReplayPrepared(replayDbConn));
    }
    catch (SQLException e)
    {
      String msg =
        getString("PROMPT_CLIENTS_ERROR_PREPARING", e.getLocalizedMessage());
      log(logger, Level.WARNING, msg, e);
      exitIndeterminateLengthProcessWithError(ph, msg);
      return;
    }
    catch (CaptureReplayUtil.InvalidConnectionMapException e)
    {
      String msg =
        getString("PROMPT_CLIENTS_ERROR_PREPARING", e.getLocalizedMessage());
      log(logger, Level.WARNING, msg, e);
      exitIndeterminateLengthProcessWithError(ph, msg);
      return;
    }
    catch (ConsolidatedReplayScheduleUtil.ReplayScheduleException e)
    {
      String msg =
        getString("PROMPT_CLIENTS_ERROR_PREPARING", e.getLocalizedMessage());
      log(logger, Level.WARNING, msg, e);
      exitIndeterminateLengthProcessWithError(ph, msg);
      return;
    }

    // With only MANUAL-only host configurations there is nothing to start, so the process ends
    // after preparing and the user waits for clients by hand.
    if (getAutoStartedClientsExist())
    {
      ph.setValue(START_CLIENTS_PH_VALUE_CONNECT_STEP);
      ph.setCurrentMessage(getStartClientsProgressHandlerConnectStepStatusMessage());
    }
    else
    {
      DbreplayUiUtil.exitIndeterminateLengthProcess(ph);
    }
  }

  private void executeStartClientsProcessConnectStep(
    ProgressHandler ph)
  {
    // Clients are started before reading connections so the count read right after includes them.
    boolean allClientsStarted =
      pageViewModel
        .startClients();
    try
    {
      updateClientConnections(trainBean);
    }
    catch (SQLException e)
    {
      String msg =
        getString("PROMPT_CLIENTS_ERROR_CONN_CONFIRM", e.getLocalizedMessage());
      log(logger, Level.WARNING, msg, e);
      exitIndeterminateLengthProcessWithError(ph, msg);
      return;
    }
    boolean allClientsConnected =
      pageViewModel.isEveryExpectedClientConnected();
    boolean expectedClientCountConnected =
      pageViewModel.isExpectedClientCountConnected();
    // Success needs every start to succeed, plus either every expected host connected or the
    // expected number of clients connected even if the host names differ.
    if (allClientsStarted
      && (allClientsConnected || expectedClientCountConnected))
    {
      DbreplayUiUtil.exitIndeterminateLengthProcess(ph);
    }
    else
    {
      String msg =
        getString("PROMPT_CLIENTS_ERROR_STARTING");
      exitIndeterminateLengthProcessWithError(ph, msg);
    }
  }

  private void prepareReplay()
    throws SQLException, CaptureReplayUtil.InvalidConnectionMapException,
    ConsolidatedReplayScheduleUtil.ReplayScheduleException
  {
    // Properties object for new replay
    DbreplayReplay replayProperties =
      trainBean.getReplayProperties();
    // Connection to the replay database
    EMConnection replayDbConn =
      trainBean.getReplayDatabaseConnection();

    // Map the connections defined in the wrl DB with the preferred ones provided
    // by user
    CaptureReplayUtil.remapConnectionsAndPrepareReplay(replayDbConn,
      replayProperties.isConsolidatedReplay(),
      replayProperties.getTask().getName(), replayProperties.getName(),
      replayProperties.getReplayStorageDirectoryObjectName(),
      replayProperties.getReplayStorageWorkloadDirectoryObjectNames(),
      replayProperties.getSynchronizationOption().name(),
      replayProperties.getConnectTimeScale(),
      replayProperties.getThinkTimeScale(),
      replayProperties.getThinkTimeAutoCorrect(),
      replayProperties.isStsCaptureEnabled(),
      replayProperties.getQueryOnly(),
      replayProperties.getReplaySchedule(),
      replayProperties.getConnectionMappings(),
      replayProperties.getWorkloadConnections());
  }

  public String handleStartClientsDialogClose()
  {
    // Make sure we auto-refresh the connections when the dialog closes
    pageViewModel
      .setStartingClients(false);

    try
    {
      updateClientConnections(trainBean);
    }
    catch (SQLException e)
    {
      // Errors are only logged here, because the dialog is already closing and no message dialog
      // is shown.
      log(logger, Level.WARNING, getString(
        "ERR_UPDATING_CLIENT_CONNECTIONS", ""), e);
    }
    refreshClientConnectionTableContent();

    // Do not navigate anywhere
    return null;
  }

  /**
   * Determine which clients are connected and what remaining clients
   * should be displayed.
   *
   * @param trainBean
   *           The task flow bean
   * @throws SQLException
   */
  private static void updateClientConnections(
    ReplayInitiateTaskFlowBean trainBean)
    throws SQLException
  {
    ReplayInitiateWaitClientsPageViewModel pageViewModel =
      trainBean
        .getWaitClientsPageViewModel();
    // Connection to the replay database
    Connection replayDbConn =
      trainBean
        .getReplayDatabaseConnection();

    PreparedStatement stmt = null;
    ResultSet result = null;
    HashSet<String> updatedClientHostNames =
      new HashSet<String>();
    try
    {
      // Counts LOGON sessions per client host, keeping rows that are waiting on the replay client
      // notify event or whose wrc_id is 4294967295 (2^32 - 1, the largest unsigned 32-bit value).
      // Rows with a null or blank host are skipped below.
      String getConnectedClientsSQL =
        "SELECT client_host"
          + ", COUNT(*)"
          + " FROM gv$workload_replay_thread"
          + " WHERE session_type = 'LOGON'"
          + " AND (event = 'WCR: replay client notify' OR wrc_id = 4294967295)"
          + " GROUP BY client_host";
      stmt =
        replayDbConn
          .prepareStatement(getConnectedClientsSQL);
      if (null != stmt)
      {
        result =
          stmt
            .executeQuery();
        while (result
          .next())
        {
          String rawClientHostName =
            result
              .getString(1);
          if (null != rawClientHostName)
          {
            String clientHostName =
              rawClientHostName
                .trim();
            if (!clientHostName
              .isEmpty())
            {
              int connectedClients =
                result
                  .getInt(2);
              String matchedClientHostName =
                pageViewModel
                  .updateClientConnections(clientHostName, connectedClients);
              // Record the name the view model matched (or the raw trimmed name when nothing
              // matched) so the sweep below does not reset or remove a row that was just updated.
              updatedClientHostNames
                .add(matchedClientHostName != null
                  ? matchedClientHostName
                  : clientHostName);
            }
          }
        }

        // Clients no longer listed in gv$workload_replay_thread: reset the
        // connection count of automatically started ones and remove the
        // MANUAL-only ones from the table
        for (ReplayInitiateWaitClientsPageViewModel.ClientConnectionTableRow row : pageViewModel
          .getClientConnectionTableData())
        {
          String clientHostName =
            row
              .getHostName();
          if (!updatedClientHostNames
            .contains(clientHostName))
          {
            ReplayClientHostConfiguration clientHostConfig =
              row
                .getHostConfiguration();
            if (!ReplayClientHostConfigurationUtil
              .isManualOnly(clientHostConfig))
            {
              row
                .setActualClientConnections(0);
            }
            else
            {
              // The row is removed while the loop walks the same table data, so this relies on
              // getClientConnectionTableData returning a collection that tolerates removal during
              // iteration.
              pageViewModel
                .removeClientConnectionTableRow(row);
            }
          }
        }
      }
    }
    finally
    {
      // Closes both the statement and result set even when the query throws, since the
      // SQLException is passed on to the caller.
      JDBCUtil
        .close(stmt, result);
    }
  }

  private static void handleUpdateClientConnectionsError(
    Throwable e)
  {
    DbreplayUiUtil
    .showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_UPDATING_CLIENT_CONNECTIONS", e.getLocalizedMessage());
    log(logger, Level.WARNING, getString(
      "ERR_UPDATING_CLIENT_CONNECTIONS", ""), e);
  }

  /**
   * Launch the connection error dialog
   *
   * @param actionEvent
   */
  public void handleViewClientConnectionErrors(
    ActionEvent actionEvent)
  {
    RichPopup.PopupHints hints =
      new RichPopup.PopupHints();
    getClientConnectionErrorPopup()
      .show(hints);
  }

  /**
   * Get the content to display in the connection error dialog. Replace any line breaks with HTML <br> elements.
   *
   * @return The dialog content
   */
  public String getClientConnectionErrorDialogContent()
  {
    String formatted =
      "";
    String content =
      (String) AdfUtil
        .resolveVariable("requestScope.connErrContent");
    if (!isEmpty(content))
    {
      formatted =
        content.replaceAll("\\n", "<br>");
    }

    return formatted;
  }

  /**
   * True if there was an error starting the client(s)
   */
  public boolean isClientConnectionsErrorMessageRendered()
  {
    // The error shows only once a start was attempted and has finished, with neither the exact
    // hosts nor the expected count connected. It excludes the host-mismatch case.
    return pageViewModel.getAttemptedStartClients()
      && !pageViewModel.getStartingClients()
      && !pageViewModel.isEveryExpectedClientConnected()
      && !pageViewModel.isExpectedClientCountConnected();
  }
  
  /**
   * True if all expects clients are not connected but that the correct num of clients is 
   * connected     
   * 
   */
  public boolean isClientHostNotMatchMessageRendered()
  {
    // Mirror of the error condition: the right number of clients connected, but not on the
    // expected hosts.
    return pageViewModel.getAttemptedStartClients()
    	  && !pageViewModel.getStartingClients()
          && !pageViewModel.isEveryExpectedClientConnected()
          && pageViewModel.isExpectedClientCountConnected();  	  
  }
  
  
  /**
   * True if there was an error preparing the replay
   */
  public boolean isPrepareDatabaseErrorMessageRendered()
  {
    return !pageViewModel.getStartingClients()
      && pageViewModel.getAttemptedPrepareDatabase()
      && !pageViewModel.getReplayPrepared();
  }

  /**
   * True if all clients have connected successfully
   */
  public boolean isClientConnectionsSuccessMessageRendered()
  {
    return pageViewModel.getReplayPrepared()
      && pageViewModel.isEveryExpectedClientConnected();
  }

  /**
   * @return
   * Return value indicating whether or not the Start Clients button is disabled.
   * Base the return value on the following:  if automatically started clients exist and
   * the user has attempted to start the clients, or if one or more automatically started clients
   * don't exist and the replay has been prepared.
   */
  public boolean getStartClientsButtonDisabled()
  {
    // With automatically started hosts the button allows one attempt; otherwise it stays enabled
    // until the database is prepared.
    if (getAutoStartedClientsExist())
    {
      return pageViewModel
        .getAttemptedStartClients();
    }
    else
    {
      // Database has been prepared
      return pageViewModel.getReplayPrepared();
    }
  }

  /**
   * @return
   * Return the text to display on the Start Clients button. If one or more automatically started host config
   * entries exist, then return "Start Clients", else return "Wait for Clients".
   */
  public String getStartClientsButtonText()
  {
    return getAutoStartedClientsExist()
      ? getString("START_CLIENTS") : getString("WAIT_CLIENTS");
  }

  /**
   * @return
   * Return the text describe for the step. The text depends on whether or not one or more automatically started
   * host configuration entries exist.
   */
  public String getPageInstructionText()
  {
    return getAutoStartedClientsExist()
      ? getString("CLIENTS_CONNECTIONS_INSTRUCTION") : getString(
        "CLIENTS_CONNECTIONS_WITHOUT_HOST_CONFIG");
  }

  /**
   * @return
   * Return flag indicating whether or not on or more automatically started host configuration entries exist.
   */
  private boolean getAutoStartedClientsExist()
  {
    ReplayClientHostConfigurations configurations =
      trainBean.getReplayProperties()
        .getClientHostConfigurations();
    // Returns true at the first host configuration that is not MANUAL-only; an empty list gives
    // false.
    for (ReplayClientHostConfiguration configuration : configurations
      .getReplayClientHostConfiguration())
    {
      if (!ReplayClientHostConfigurationUtil
        .isManualOnly(configuration))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * @return
   * Return the localized version of the client connections prompt message.
   */
  public String getClientConnectionsErrorMessage()
  {
    return getString("PROMPT_CLIENTS_FAILED", trainBean
      .getPrepareClientsStepName());
  }
  
  /**
   * @return
   * Return the localized version of the client hosts do not match prompt message.
   */
  public String getClientHostsNotMatchMessage()
  {
    return getString("PROMPT_CLIENTS_HOSTS_NOT_MATCH");
  }

  /**
   * @return
   * Return the localized version of the prepare database error message.
   */
  public String getPrepareDatabaseErrorMessage()
  {
    return getString("PROMPT_CLIENTS_PREPARING_FAILED");
  }

  /**
   * @return
   * Return the localized version of the client connections success message.
   */
  public String getClientConnectionsSuccessMessage()
  {
    return getStartClientsProgressHandlerSuccessMessage();
  }

  /**
   * @return
   * Return the localized version of the progress dialog success message.
   */
  private String getStartClientsProgressHandlerSuccessMessage()
  {
    return getAutoStartedClientsExist()
      ? getString("PROMPT_CLIENTS_CONNECTED") : getString(
        "PROMPT_CLIENTS_CONNECTED_2");
  }

  /**
   * Return the failure message for the start clients handler
   * @return
   * The error message
   */
  private String getStartClientsProgressHandlerFailureMessage()
  {
    // Without automatic hosts the only step is preparing, so the failure text is the preparing
    // error with an empty detail.
    return getAutoStartedClientsExist()
      ? getString("PROMPT_CLIENTS_ERROR")
      : getString("PROMPT_CLIENTS_ERROR_PREPARING", "");
  }

  /**
   * @return
   * Return the localized version of the progress dialog initial status message.
   */
  private String getStartClientsProgressHandlerInitialStatusMessage()
  {
    return getString("PROMPT_CLIENTS_PREPARING");
  }

  /**
   * @return
   * Return the localized version of the progress dialog connect step status message.
   */
  private String getStartClientsProgressHandlerConnectStepStatusMessage()
  {
    return getAutoStartedClientsExist()
      ? getString("PROMPT_CLIENTS_STARTING")
      : getString("PROMPT_CLIENTS_WAITING");
  }

  /**
   * Return the dialog title for the start clients handler. If any automatically started clients exist, then display
   * the clients connections message, otherwise display the prepare replay message.
   *
   * @return
   * The dialog title
   */
  private String getStartClientsProgressHandlerDialogTitle()
  {
    return getAutoStartedClientsExist()
      ? getString("CLIENT_CONNECTIONS_PROGRESS_DIALOG_TITLE")
      : getString("PREPARE_REPLAY_PROGRESS_DIALOG_TITLE");
  }

  /**
   * Refresh the content of the table with client host connections.
   */
  private void refreshClientConnectionTableContent()
  {
    AdfUtil.addPartialTarget(getClientConnectionTable());
  }

  /**
   * Reset the page view model, cleaning up the replay if it has been prepared.
   *
   * @param trainBean
   *           The task flow bean
   */
  public static void cleanUpPage(ReplayInitiateTaskFlowBean trainBean)
  {
    // The information about the connections does not have to be cleaned up
    ReplayInitiateWaitClientsPageViewModel pageViewModel =
      trainBean
        .getWaitClientsPageViewModel();
    // The attempt flag is always cleared, but the other flags are reset only when a prepared
    // replay is cleaned up.
    pageViewModel
      .setAttemptedPrepareDatabase(false);
    if (pageViewModel.getReplayPrepared())
    {
      trainBean
        .cleanUpReplay();
      pageViewModel
        .setReplayPrepared(false);
      pageViewModel
        .setAttemptedStartClients(false);
      pageViewModel
        .setStartingClients(false);
    }
  }

  /**
   * Process all of the input entered on this page for the next step in the replay creation process.
   *
   * @param trainBean
   *           The task flow bean
   */
  public static void processPage(ReplayInitiateTaskFlowBean trainBean)
  {
    ReplayValidator replayValidator =
      trainBean
        .getReplayValidator();

    // Update the replay properties for configuration changes and validate that
    // the replay can continue
    // Important: process client connection table before checking for validation
    // messages - connected clients must be set
    processClientConnections(trainBean);

    // Scrubbing and validation are skipped when earlier messages are pending, such as a failed
    // connection refresh.
    if (!getPendingMessagesExist())
    {
      replayValidator
        .scrubWaitClientsStepProperties();
      replayValidator
        .validateWaitClientsStepProperties();
    }
  }

  /**
   * Post process all of the input entered on this page before the upcoming step in the replay creation process.
   *
   * @param trainBean
   *           The task flow bean
   */
  public static void postProcessPage(ReplayInitiateTaskFlowBean trainBean)
  {
    ReplayValidator replayValidator =
      trainBean
        .getReplayValidator();
    // Connection to the replay database
    EMConnection replayDbConn =
      trainBean
        .getReplayDatabaseConnection();
    // verify replay is still prepared
    replayValidator
      .validateReplayIsPrepared(replayDbConn);

    // Client connections are validated only when the replay is still prepared, so a lost
    // preparation is not also reported as missing clients.
    if (!getPendingMessagesExist())
    {
      // Validate that the expected clients are connected
      replayValidator
          .validateClientHostConfigurationConnections();
    }
  }

  /**
   * Process all changes to the client connections on this page
   *
   * @param trainBean
   */
  private static void processClientConnections(
    ReplayInitiateTaskFlowBean trainBean)
  {
    ReplayInitiateWaitClientsPageViewModel pageViewModel =
      trainBean
        .getWaitClientsPageViewModel();
    DbreplayReplay replayProperties =
      trainBean
        .getReplayProperties();
    ReplayClientHostConfigurations configurations =
      null;

    // Read the actual connection counts from gv$workload_replay_thread
    try
    {
      updateClientConnections(trainBean);
    }
    catch (SQLException e)
    {
      handleUpdateClientConnectionsError(e);
      // On a failure the method returns early and the replay properties keep their earlier host
      // configurations.
      return;
    }
    // Clone the client host configurations set up by the user in the
    // client connection table
    try
    {
      // The table rows' configurations are gathered into a new container and then cloned, so the
      // replay properties do not share objects that the table rows keep editing.
      ReplayClientHostConfigurations configs =
        ReplayClientHostConfigurationUtil.createDefaultReplayClientHostConfigurations();
      for (ReplayInitiateWaitClientsPageViewModel.ClientConnectionTableRow row : pageViewModel
        .getClientConnectionTableData())
      {
        ReplayClientHostConfiguration hostConfig =
          row
            .getHostConfiguration();
        configs.getReplayClientHostConfiguration()
          .add(hostConfig);
      }
      configurations =
        ReplayClientHostConfigurationUtil
          .clone(configs);
    }
    catch (ReplayClientHostConfigurationUtil.ReplayClientHostConfigurationConversionException e)
    {
      handleUpdateClientConnectionsError(e);
      return;
    }
    // Replace the client host configuration details in the replay object with
    // the ones copied from the table
    replayProperties
      .setClientHostConfigurations(configurations);
  }

  /**
   * Set the page view model
   *
   * @param pageViewModel
   */
  public void setPageViewModel(
    ReplayInitiateWaitClientsPageViewModel pageViewModel)
  {
    this.pageViewModel =
      pageViewModel;
  }

  /**
   * Set the backing bean data
   *
   * @param trainBean
   */
  public void setTrainBean(
    ReplayInitiateTaskFlowBean trainBean)
  {
    this.trainBean =
      trainBean;
  }

  /**
   * Set the client connection table
   *
   * @param clientConnectionTable
   */
  public void setClientConnectionTable(
    RichTable clientConnectionTable)
  {
    this.clientConnectionTable =
      clientConnectionTable;
  }

  /**
   * Return the client connection table
   */
  public RichTable getClientConnectionTable()
  {
    return clientConnectionTable;
  }

  /**
   * Set the client connection error popup
   *
   * @param clientConnectionErrorPopup
   */
  public void setClientConnectionErrorPopup(
    RichPopup clientConnectionErrorPopup)
  {
    this.clientConnectionErrorPopup =
      clientConnectionErrorPopup;
  }

  /**
   * @return Return the client connection error popup
   */
  public RichPopup getClientConnectionErrorPopup()
  {
    return clientConnectionErrorPopup;
  }
}
