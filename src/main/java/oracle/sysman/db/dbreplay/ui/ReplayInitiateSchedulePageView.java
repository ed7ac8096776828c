/*
 * Copies the schedule step's inputs into the shared replay properties. processPage sets the
 * preprocessing start, either later with a time and zone or immediate, and the workload analyzer
 * flag from the page model. It then scrubs and validates the schedule properties only when no
 * messages are pending. postProcessPage marks the analyzer option as configured, so later resets
 * of the page model keep the user's choice instead of checking again for an existing report.
 */
package oracle.sysman.db.dbreplay.ui;

import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReplayValidator;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.sch.Schedule;

public class ReplayInitiateSchedulePageView
{
  private ReplayInitiateSchedulePageViewModel pageViewModel;
  private ReplayInitiateTaskFlowBean trainBean;

  public ReplayInitiateSchedulePageView()
  {
    super();
  }

  /**
   * Both copies run before the pending-message check, so the properties are updated even when
   * messages exist; only the scrub and validation are skipped in that case.
   */
  public static void processPage(ReplayInitiateTaskFlowBean trainBean)
  {
    ReplayValidator replayValidator = trainBean.getReplayValidator();

    processScheduleBean(trainBean);
    processAdvancedParameters(trainBean);

    if (!DbreplayUiUtil.getPendingMessagesExist())
    {
      replayValidator.scrubScheduleStepProperties();
      replayValidator.validateScheduleStepProperties();
    }
  }

  private static void processScheduleBean(ReplayInitiateTaskFlowBean trainBean)
  {
    ReplayInitiateSchedulePageViewModel pageViewModel = trainBean.getSchedulePageViewModel();
    DbreplayReplay replayProperties = trainBean.getReplayProperties();

    Schedule scheduleBean = pageViewModel.getScheduleBean();
    // Frequency code 1 means the preprocessing is scheduled to start later
    if (scheduleBean.getFrequencyCode() == 1)
    {
      replayProperties.setLaterPreprocessSchedule(ScheduleUtil.getStartTime(scheduleBean),
                                                  ScheduleUtil.getTimeZone(scheduleBean));
    }
    else
    {
      // Any frequency code other than 1 is treated as an immediate start.
      replayProperties.setImmediatePreprocessSchedule();
    }
  }

  private static void processAdvancedParameters(ReplayInitiateTaskFlowBean trainBean)
  {
    ReplayInitiateSchedulePageViewModel pageViewModel = trainBean.getSchedulePageViewModel();
    DbreplayReplay replayProperties = trainBean.getReplayProperties();

    replayProperties.setWorkloadAnalyzerEnabled(pageViewModel.isWorkloadAnalyzerEnabled());
  }

  public static void postProcessPage(ReplayInitiateTaskFlowBean trainBean)
  {
    trainBean.getSchedulePageViewModel().setWorkloadAnalyzerOptionConfigured(true);
  }

  public void setPageViewModel(ReplayInitiateSchedulePageViewModel pageViewModel)
  {
    this.pageViewModel = pageViewModel;
  }

  public void setTrainBean(ReplayInitiateTaskFlowBean trainBean)
  {
    this.trainBean = trainBean;
  }
}
