/*
 * Backs a page where the user estimates replay client and CPU counts and manages a list of replay
 * client host configurations. The estimate action opens a progress dialog. The dialog calls a
 * worker method through an EL expression, and the worker calibrates against the replay database
 * and merges the result, workload by workload, into the train bean's replay properties. Closing
 * the dialog copies the new estimates into the page view model. The add, edit and remove handlers
 * change both the configuration list in the replay properties and the row list in the page view
 * model, then mark the table and toolbar for partial refresh. Both pageViewModel and trainBean
 * must be injected before any handler runs.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayCalibrationUtil;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.Capture;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.ReplayCalibration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.ui.regions.AddReplayClientHostModel;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReplayValidator;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ReplayInitiatePrepareClientsPageView
{
  private static final Logger logger = Logger.getLogger(ReplayInitiatePrepareClientsPageView.class);
  
  /**
   * Starting value for the progress dialog, used together with a maximum of -1; the worker later
   * closes the dialog through the indeterminate-length exit helpers.
   */
  private static final long ESTIMATE_PH_VALUE_START = -2;
  
  private ReplayInitiatePrepareClientsPageViewModel pageViewModel;
  /**
   * Supplies the replay properties, database connection and validator that the handlers read and
   * change.
   */
  private ReplayInitiateTaskFlowBean trainBean;

  private RichTable replayClientHostTable;
  private RichToolbar replayClientHostTableToolbar;

  public void handleEstimateClientsAndCpus(ActionEvent actionEvent)
  {
    launchEstimateClientsAndCpusProgressHandler();
  }

  private void launchEstimateClientsAndCpusProgressHandler()
  {
    ProgressHandler ph = new ProgressHandler();
    ph.setTaskName(DbreplayUiUtil.getString("ESTIMATE_PROGRESS_DIALOG_TITLE"));

    // The dialog calls back into this bean through the name prepare_clients_page_view, so that
    // bean name and this method name must stay in step with the expression.
    ph.setMethod("#{prepare_clients_page_view.executeEstimateClientsAndCpusProcess}");

    ph.setSuccessMessage(DbreplayUiUtil.getString("ESTIMATE_PROGRESS_DIALOG_SUCCESS"));
    // The detail argument is empty because no cause is known yet; on a SQL failure the worker
    // builds the same message with the real error text.
    ph.setFailureMessage(DbreplayUiUtil.getString("ESTIMATE_PROGRESS_DIALOG_FAILURE", ""));
    ph.setOnDlgCloseMethod(
        "#{prepare_clients_page_view.handleEstimateClientsAndCpusDialogClose}");

    // The dialog stays open when the run finishes, and the base page is refreshed so the estimate
    // texts render again.
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);

    ph.setRefreshBasePage(true);

    // The dialog offers no cancel button, so the user cannot stop the calibration from it.
    ph.setCancelButtonVisible(false);
    ph.setDisplayAllProgressTexts(false);

    ph.setMaximum(-1L);
    ph.setValue(ESTIMATE_PH_VALUE_START);
    ph
        .setCurrentMessage(DbreplayUiUtil.getString("ESTIMATE_PROGRESS_DIALOG_RUNNING"));

    ph.launchProgress();
  }

  public void executeEstimateClientsAndCpusProcess()
  {
    // Retrieves the handler launched above, so completion or error is reported to that same
    // dialog.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    executeEstimateClientsAndCpusProcessCalibrateStep(ph);
  }
  
  private void executeEstimateClientsAndCpusProcessCalibrateStep(ProgressHandler ph)
  {
    DbreplayReplay replayProperties = trainBean.getReplayProperties();
    @SuppressWarnings("unchecked")
    Map<oracle.jbo.domain.Number,String> wkldDirObjectNameMap =
          replayProperties.getReplayStorageWorkloadDirectoryObjectNames();
    
    // Estimate the client and cpu counts
    try
    {
      // Get the new calibration
      ReplayCalibration newCalibrationEstimate = ReplayCalibrationUtil.calibrate(
          trainBean.getReplayDatabaseConnection(), replayProperties.getDbTargetType(), wkldDirObjectNameMap);

      // Add each calibration to the workload's list of calibrations
      // Merge the new capture data into the existing capture data
      Map<oracle.jbo.domain.Number,ReplayCalibration> wkldCalibrationEstimateMap =
            replayProperties.getWorkloadCalibrationEstimates();
      // For each capture id: if the workload already has an estimate with captures, only its first
      // capture is updated in place; if that estimate has an empty list, the capture is appended;
      // if there is no estimate, a default one is created to hold it. For example, new captures 3
      // and 7 against a map holding only 3 update 3 and add a new entry for 7.
      for (Capture newCapture : newCalibrationEstimate.getCaptures().getCapture())
      {
        // The map is keyed by oracle.jbo.domain.Number, so the capture id is wrapped in that type
        // before the lookup and the put.
        oracle.jbo.domain.Number wkldId = new oracle.jbo.domain.Number(newCapture.getId());
        
        ReplayCalibration calibrationEstimate = wkldCalibrationEstimateMap.get(wkldId);
        if (calibrationEstimate != null)
        {
          List<Capture> captures = calibrationEstimate.getCaptures().getCapture();
          if (!captures.isEmpty())
          {
            ReplayCalibrationUtil.update(captures.get(0), newCapture);
          }
          else
          {
            captures.add(newCapture);
          }
        }
        else
        {
          // Don't have one yet so create a new one
          calibrationEstimate = ReplayCalibrationUtil.createDefaultReplayCalibration();
          calibrationEstimate.getCaptures().getCapture().add(newCapture);
          wkldCalibrationEstimateMap.put(wkldId, calibrationEstimate);
        }
      }

      // Reached only after every capture has been merged, and marks the dialog run as successful.
      DbreplayUiUtil.exitIndeterminateLengthProcess(ph);
    } 
    catch (SQLException e)
    {
      // The localized SQL error text goes both into the log entry and into the message shown in
      // the dialog.
      String msg = DbreplayUiUtil.getString("ESTIMATE_PROGRESS_DIALOG_FAILURE", e.getLocalizedMessage());
      DbreplayUiUtil.log(logger, Level.WARNING, msg, e);
      DbreplayUiUtil.exitIndeterminateLengthProcessWithError(ph, msg);

      return;
    }
    catch (XMLUtil.XMLConversionException e)
    {
      // XML conversion errors end the dialog with the generic failure and no detail text.
      DbreplayUiUtil.log(logger, Level.WARNING, "Error getting replay calibration estimate", e);
      DbreplayUiUtil.exitIndeterminateLengthProcessWithError(ph);

      return;
    }
  }
  
  /**
   * Returning null keeps the user on the current page.
   */
  public String handleEstimateClientsAndCpusDialogClose()
  {
    // Update estimates on the model
    pageViewModel.updateClientAndCpuEstimates();
    
    return null;
  }

  /**
   * The add dialog reads the train bean, a fresh default configuration and the CREATE mode from
   * the inter-page parameters.
   */
  public void handleAddClientHostConfiguration(ActionEvent actionEvent)
  {
    // Pass the train bean and a new replay client host configuration to the add client host page
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    
    ipmBean.getParams().put("trainBean", trainBean);
    ipmBean.getParams().put("configuration", pageViewModel.constructDefaultConfiguration());
    ipmBean.getParams().put("mode", AddReplayClientHostModel.Mode.CREATE);
  }
  
  public void handleAddClientHostConfigurationDialogClose(ReturnEvent returnEvent)
  {
    ReplayClientHostConfiguration configuration = 
        (ReplayClientHostConfiguration)returnEvent.getReturnValue();
    
    // A null return value leaves both lists unchanged; otherwise the configuration is appended to
    // both, so they keep matching entries.
    if (configuration != null)
    {
      // Add client host configuration to dbreplay_replay xml
      DbreplayReplay replayProperties = trainBean.getReplayProperties();
      List<ReplayClientHostConfiguration> configurations = 
            replayProperties.getClientHostConfigurations().getReplayClientHostConfiguration();
      configurations.add(configuration);

      // Add client host configuration to the model
      pageViewModel.addReplayClientHostTableRow(configuration);
      
      // Refresh table and toolbar
      refreshReplayClientHostTableContent();
      refreshReplayClientHostTableToolbar();
    }
  }
  
  public void handleEditClientHostConfiguration(ActionEvent actionEvent)
  {
    // Pass the train bean and the selected replay client host configuration to the edit client host page
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    
    ipmBean.getParams().put("trainBean", trainBean);
    // The Edit button is disabled when no row is selected, so this passes the selected row's
    // configuration object.
    ipmBean.getParams().put("configuration", 
                            pageViewModel.getSelectedReplayClientHostConfiguration());
    ipmBean.getParams().put("mode", AddReplayClientHostModel.Mode.EDIT);
  }
  
  public void handleEditClientHostConfigurationDialogClose(ReturnEvent returnEvent)
  {
    ReplayClientHostConfiguration configuration = 
        (ReplayClientHostConfiguration)returnEvent.getReturnValue();
    
    if (configuration != null)
    {
      ReplayInitiatePrepareClientsPageViewModel.ReplayClientHostTableRow row =
            pageViewModel.getSelectedReplayClientHostTableRow();
      
      // Update client host configuration in dbreplay_replay xml
      DbreplayReplay replayProperties = trainBean.getReplayProperties();
      List<ReplayClientHostConfiguration> configurations = 
            replayProperties.getClientHostConfigurations().getReplayClientHostConfiguration();
      // Replaces the old configuration at its position in the properties list, found by equality.
      // The row's configuration must still be in the list, because an index of -1 makes set throw.
      // The toolbar is not refreshed, since neither the selection nor the row count changes.
      configurations.set(configurations.indexOf(row.getConfiguration()), configuration);

      // Update client host configuration in the model
      row.setConfiguration(configuration);
      
      // Refresh table
      refreshReplayClientHostTableContent();
    }
  }
  
  /**
   * The table is treated as single-select. A pure deselection leaves selectedRowKey null, which
   * clears the model's selection, so Edit and Remove become disabled.
   */
  public void handleReplayClientHostTableRowSelection(SelectionEvent selectionEvent)
  {
    RowKeySet removedKeys = selectionEvent.getRemovedSet();
    RowKeySet addedKeys = selectionEvent.getAddedSet();

    // Treat deselection and selection change the same
    if (!removedKeys.isEmpty() || !addedKeys.isEmpty())
    {
      Object selectedRowKey = null;
      Iterator addedKeyItr = addedKeys.iterator();
      
      if (addedKeyItr.hasNext())
      {
        // There should be only one row in the selected set
        selectedRowKey = addedKeyItr.next();
      }
      
      pageViewModel.setSelectedReplayClientHostTableRow(selectedRowKey);

      // Refresh toolbar
      refreshReplayClientHostTableToolbar();
    }
  }
  
  /**
   * The model removes the selected row and returns it, or returns null when nothing is selected;
   * the matching configuration is then removed from the properties by equality.
   */
  public void handleRemoveReplayClientHostTableRow(ActionEvent actionEvent)
  {
    ReplayInitiatePrepareClientsPageViewModel.ReplayClientHostTableRow row =
          pageViewModel.removeSelectedReplayClientHostTableRow();

    if (row != null)
    {
      // Remove the client host configuration from the dbreplay_replay xml
      DbreplayReplay replayProperties = trainBean.getReplayProperties();
      List<ReplayClientHostConfiguration> configurations =
            replayProperties.getClientHostConfigurations().getReplayClientHostConfiguration();
      configurations.remove(row.getConfiguration());
    }
    
    // Refresh table and toolbar
    refreshReplayClientHostTableContent();
    refreshReplayClientHostTableToolbar();    
  }
  
  /**
   * Each row is refreshed on its own. A SQL failure for one host is logged at FINE and shown in an
   * error dialog, and the loop goes on to the remaining rows.
   */
  public void handleRefreshReplayClientHostTableMetrics(ActionEvent actionEvent)
  {
    // Refresh the dynamic metrics of each row
    for (ReplayInitiatePrepareClientsPageViewModel.ReplayClientHostTableRow row :
         pageViewModel.getReplayClientHostTableData())
    {
      try
      {
        pageViewModel.populateDynamicMetrics(row);
      } 
      catch (SQLException e)
      {
        // The logged message carries an empty detail, while the dialog shows the localized
        // exception text.
        DbreplayUiUtil.log(logger, Level.FINE, DbreplayUiUtil.getString("ERR_RCH_METRICS",
              row.getHostName(), ""), e);
        DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_RCH_METRICS",
            row.getHostName(), e.getLocalizedMessage());
      }
    }
    
    // Refresh table
    refreshReplayClientHostTableContent();
  }
  
  /**
   * A null or non-positive estimate shows the VALUE_NA text; for example, 0 shows that text and 4
   * shows "4".
   */
  public String getClientEstimateText()
  {
    Integer estimate = pageViewModel.getClientEstimate();
    
    return (estimate != null && estimate.intValue() > 0) ?
          String.valueOf(estimate) : DbreplayUiUtil.getString("VALUE_NA");
  }
  
  public String getCpuEstimateText()
  {
    Integer estimate = pageViewModel.getCpuEstimate();
    
    return (estimate != null && estimate.intValue() > 0) ?
          String.valueOf(estimate) : DbreplayUiUtil.getString("VALUE_NA");
  }

  /**
   * Rendered only when both estimates are present and positive; a client estimate of 5 with no CPU
   * estimate hides it.
   */
  public boolean isCalibrationRecommendationRendered()
  {
    Integer clientEstimate = pageViewModel.getClientEstimate();
    Integer cpuEstimate = pageViewModel.getCpuEstimate();

    return (clientEstimate != null && clientEstimate.intValue() > 0) &&
       (cpuEstimate != null && cpuEstimate.intValue() > 0);
  }
    
  public boolean isReplayClientHostTableEditButtonDisabled()
  {
    return !pageViewModel.isReplayClientHostTableRowSelected();
  }
  
  public boolean isReplayClientHostTableRemoveButtonDisabled()
  {
    return !pageViewModel.isReplayClientHostTableRowSelected();
  }
  
  /**
   * Refresh is disabled while the table has no rows.
   */
  public boolean isReplayClientHostTableRefreshButtonDisabled()
  {
    return pageViewModel.getReplayClientHostTableData().isEmpty();   
  }
  
  /**
   * Adds only the toolbar as a partial target, so button disabled states are evaluated again
   * without reloading the page.
   */
  private void refreshReplayClientHostTableToolbar()
  {
    AdfUtil.addPartialTarget(getReplayClientHostTableToolbar());
  }
  
  private void refreshReplayClientHostTableContent()
  {
    AdfUtil.addPartialTarget(getReplayClientHostTable());
  }

  /**
   * Static page hook that gets everything it needs from the train bean. Scrubbing runs before
   * validation, and both are skipped while messages are pending.
   */
  public static void processPage(ReplayInitiateTaskFlowBean trainBean)
  {
    ReplayValidator replayValidator = trainBean.getReplayValidator();
    
    // Process client host configurations
    processClientHostConfigurations(trainBean);

    if (!DbreplayUiUtil.getPendingMessagesExist())
    {
      // Scrub and validate
      replayValidator.scrubPrepareClientsStepProperties();
      replayValidator.validatePrepareClientsStepProperties();    
    }
  }

  /**
   * Post-processing hook with no work to do for this page.
   */
  public static void postProcessPage(ReplayInitiateTaskFlowBean trainBean) {
  }
  
  /*
   * Processing of client host configurations; currently does nothing.
   */
  private static void processClientHostConfigurations(ReplayInitiateTaskFlowBean trainBean)
  {
  }
  
  public void setPageViewModel(ReplayInitiatePrepareClientsPageViewModel pageViewModel)
  {
    this.pageViewModel = pageViewModel;
  }

  public void setTrainBean(ReplayInitiateTaskFlowBean trainBean)
  {
    this.trainBean = trainBean;
  }
  
  /**
   * Component binding; the stored table is the target for partial refreshes after rows change.
   */
  public void setReplayClientHostTable(RichTable replayClientHostTable)
  {
    this.replayClientHostTable = replayClientHostTable;
  }

  public RichTable getReplayClientHostTable()
  {
    return replayClientHostTable;
  }

  public void setReplayClientHostTableToolbar(RichToolbar replayClientHostTableToolbar)
  {
    this.replayClientHostTableToolbar = replayClientHostTableToolbar;
  }

  public RichToolbar getReplayClientHostTableToolbar()
  {
    return replayClientHostTableToolbar;
  }
}
