package oracle.sysman.as.asreplay.ui;

import java.util.Date;

import javax.faces.context.FacesContext;

import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * View object for Schedule Page.
 */
public class CreateWorkloadSchedulePageView
{
  /** Associated train view bean */
  private CreateWorkloadTrainView trainViewBean;

  /** Constructor */
  public CreateWorkloadSchedulePageView()
  {
  }

  /**
   * Set associated train view bean
   * 
   * @param trainViewBean CreateWorkloadTrainView
   */
  public void setTrainViewBean(CreateWorkloadTrainView trainViewBean)
  {
    this.trainViewBean = trainViewBean;
  }

  /**
   * ADF Action handler for Next button.
   * 
   * @return null if errors were reported, otherwise the outcome of the train's next action
   */
  public String doNextButton()
  {
    processPage(trainViewBean);

    if (FacesContext.getCurrentInstance().getMessages().hasNext())
    {
      // Can't move because errors. Don't change action/event outcome.
      return null;
    }
    else
    {
      return trainViewBean.doNext();
    }
  }

  /**
   * Process the schedule page. This sets workload schedule properties based on
   * the schedule components filled in on the UI and sets the corresponding fields
   * for the asreplay workload back-end bean.
   *
   * @param trainView CreateWorkloadTrainView
   */
  private static void processSchedule(CreateWorkloadTrainView trainView)
  {
    Schedule schedule = trainView.getCaptureScheduleBean();
    AsreplayWorkload workloadProps = trainView.getWorkloadProperties();

    // Process frequency. Only frequency codes "once" and "later" are handled.
    switch (schedule.getFrequencyCode())
    {
      case 0:
        // Run Now
        workloadProps.setCaptureScheduleStartType(0);
        workloadProps.setCaptureScheduleStartTime(null);
        workloadProps.setCaptureHistoricalData(false);
        workloadProps.setCaptureScheduleTimeZone(ScheduleUtil.getTimeZone(schedule));
        break;
      case 1:
        // Run Later
        workloadProps.setCaptureScheduleStartType(1);
        Date captureScheduleStartTime = ScheduleUtil.getStartTime(schedule);
        workloadProps.setCaptureScheduleStartTime(captureScheduleStartTime);
        // A later start time already in the past marks the capture as historical. For example, a
        // start of 10:00 processed at 10:05 sets captureHistoricalData to true.
        if (captureScheduleStartTime.getTime() < System.currentTimeMillis())
        {
          workloadProps.setCaptureHistoricalData(true);
        }
        else
        {
          workloadProps.setCaptureHistoricalData(false);
        }
        workloadProps.setCaptureScheduleTimeZone(ScheduleUtil.getTimeZone(schedule));
        break;
      default:
        // Other frequencies are not handled.
        break;
    }

    // Process duration type.
    if ("indef_duration".equals(schedule.getDurationType()))
    {
      workloadProps.setCaptureScheduleStopType(0);
      workloadProps.setCaptureScheduleStopDurationInMsec(0l);
      workloadProps.setCaptureScheduleStopTime(null);
    }
    else if ("end_date_duration".equals(schedule.getDurationType()))
    {
      workloadProps.setCaptureScheduleStopType(1);
      workloadProps.setCaptureScheduleStopDurationInMsec(0l);
      workloadProps.setCaptureScheduleStopTime(ScheduleUtil.getEndTime(schedule));
    }
    else if ("interval_duration".equals(schedule.getDurationType()))
    {
      workloadProps.setCaptureScheduleStopType(2);
      workloadProps.setCaptureScheduleStopTime(null);
      workloadProps.setCaptureScheduleStopDurationInMsec(ScheduleUtil.getDurationInterval(schedule));
    }

  }

  /**
   * Process model bean for the page. Calls processSchedule.
   *
   * @param trainView CreateWorkloadTrainView
   */
  public static void processPage(CreateWorkloadTrainView trainView)
  {
    processSchedule(trainView);
  }
}
