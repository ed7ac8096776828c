/*
 * Holds the schedule step's page state: a schedule bean built from the replay's stored
 * preprocessing start type, time and zone, the components to hide, and the workload analyzer
 * choice. initializeData fetches the hide-components value. reset rebuilds the schedule bean and
 * reloads the analyzer flag, so setReplayProperties must be called before reset.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.SQLException;

import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ReplayInitiateSchedulePageViewModel
{
  private static final Logger logger = Logger.getLogger(ReplayInitiateSchedulePageViewModel.class);
  
  private DbreplayReplay replayProperties;

  private Schedule scheduleBean;

  private String scheduleHideComponents;
  private boolean workloadAnalyzerEnabled;
  /**
   * Set to true by the schedule view's postProcessPage; once true, reset keeps the stored analyzer
   * flag without checking for a report.
   */
  private boolean workloadAnalyzerOptionConfigured;

  public ReplayInitiateSchedulePageViewModel()
  {
    super();
  }

  public void initializeData()
  {
    initializeScheduleBean();
  }

  public void reset(EMConnection conn)
  {
    populateScheduleBean();
    populateAdvancedParameters(conn);
  }

  private void initializeScheduleBean()
  {
    this.scheduleHideComponents = ScheduleUtil.getPreprocessScheduleHideComponents();
  }

  private void populateScheduleBean()
  {
    scheduleBean =
      ScheduleUtil.constructStartSchedule(replayProperties.getPreprocessScheduleStartType(),
                                          replayProperties.getPreprocessScheduleStartTime(),
                                          replayProperties.getPreprocessScheduleStartTimeZone());
  }

  /**
   * Starts from the stored flag. Until the option is configured, the flag is turned off when a
   * workload analyzer report already exists in the replay storage directory: stored true with a
   * report present gives false, and stored false stays false. If the check throws SQLException, it
   * is logged at FINER and the stored flag is kept.
   */
  private void populateAdvancedParameters(EMConnection conn)
  {
    this.workloadAnalyzerEnabled = replayProperties.isWorkloadAnalyzerEnabled();
    if (!workloadAnalyzerOptionConfigured)
    {
      try
      {
        workloadAnalyzerEnabled &=
          !CaptureReplayUtil.isWorkloadAnalyzerReportAvailable(conn,
                                                               replayProperties.getReplayStorageDirectoryObjectName());
      }
      catch (SQLException e)
      {
        log(Level.FINER, "Error checking for existence of workload analyzer report", e);
      }
    }
  }

  /**
   * Sends the message to the shared logging helper with this class's logger.
   */
  private static void log(Level level, String msg, Throwable thrown)
  {
    DbreplayUiUtil.log(logger, level, msg, thrown);
  }

  /**
   * Null until reset runs populateScheduleBean.
   */
  public Schedule getScheduleBean()
  {
    return scheduleBean;
  }

  public String getScheduleHideComponents()
  {
    return scheduleHideComponents;
  }

  public void setWorkloadAnalyzerEnabled(boolean workloadAnalyzerEnabled)
  {
    this.workloadAnalyzerEnabled = workloadAnalyzerEnabled;
  }

  public boolean isWorkloadAnalyzerEnabled()
  {
    return workloadAnalyzerEnabled;
  }

  public void setWorkloadAnalyzerOptionConfigured(boolean workloadAnalyzerOptionConfigured)
  {
    this.workloadAnalyzerOptionConfigured = workloadAnalyzerOptionConfigured;
  }

  public boolean isWorkloadAnalyzerOptionConfigured()
  {
    return workloadAnalyzerOptionConfigured;
  }

  public void setReplayProperties(DbreplayReplay replayProperties)
  {
    this.replayProperties = replayProperties;
  }

  public DbreplayReplay getReplayProperties()
  {
    return replayProperties;
  }
}
