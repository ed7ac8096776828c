package oracle.sysman.db.dbreplay.ui;

import java.util.Date;

import javax.faces.context.FacesContext;

import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Dbreplay create workload capture schedule view.
 *
 */
public class CreateWorkloadScheduleView
{
   /**
    * Create workload train bean.
    */
   private WorkloadTrainView trainBean;

   /**
    * Handler for the next button on the create workload capture schedule page. This handler has 
    * both the page specific processing and navigation logic.
    *
    * @return null if there is a page validation error, otherwise the workload train bean action.
    */
   public String doNextButton()
   {
      processPage(trainBean);
      
      if (FacesContext.getCurrentInstance().getMessages().hasNext())
      {
         return null;
      }
      else
      {
         return trainBean.doNext();
      }
   } // end doNextButton
   
   /**
    * Contains the processing used by the next button.
    *
    * @param trainView workload train model data.
    */
   public static void processPage(WorkloadTrainView trainView)
   {
      //validate the awr export schedule
      boolean awrScheduleValidationPassed = validateAwrExportSchedule(trainView);
      // Nothing is saved unless the AWR validation passes, so an invalid page leaves the stored
      // schedules unchanged.
      if (awrScheduleValidationPassed)
      {
         saveCaptureSchedules(trainView);
         
         saveAwrExportSchedule(trainView);
      }
   } // end processPage
   
   /**
    * Persists the capture schedules in the workload model.
    *
    * @param trainView workload train model data.
    */
   private static void saveCaptureSchedules(WorkloadTrainView trainView)
   {
      Schedule schedule = trainView.getCaptureScheduleBean();
      DbreplayWorkload workloadProps = trainView.getWorkloadProperties();
      
      //Schedule frequency
      switch(schedule.getFrequencyCode())
      {
         // Manual mode
         case 0:
            // Start type 0 means manual and has no start time, but the time zone is still stored.
            workloadProps.setCaptureScheduleStartType(0);
            workloadProps.setCaptureScheduleStartTime(null);
            workloadProps.setCaptureScheduleTimeZone(DbreplayUiUtil.getTimeZone(schedule));
            break;
         // Once mode
         case 1:
            workloadProps.setCaptureScheduleStartType(1);
            workloadProps.setCaptureScheduleStartTime(DbreplayUiUtil.getStartTime(schedule));
            workloadProps.setCaptureScheduleTimeZone(DbreplayUiUtil.getTimeZone(schedule));
            break;
      } // end schedule frequency code.
      
      //Schedule duration          
      if ("indef_duration".equals(schedule.getDurationType()))
      {
         workloadProps.setCaptureScheduleStopType(0);
         // In each branch the stop fields that do not apply are reset to 0 or null, so stale
         // values from an earlier mode do not remain.
         workloadProps.setCaptureScheduleStopDurationInMsec(0l);
         workloadProps.setCaptureScheduleStopTime(null);
      }
      else if ("end_date_duration".equals(schedule.getDurationType()))
      {
         workloadProps.setCaptureScheduleStopType(1);
         workloadProps.setCaptureScheduleStopDurationInMsec(0l);
         workloadProps.setCaptureScheduleStopTime(DbreplayUiUtil.getEndTime(schedule));
         
      }
      else if ("interval_duration".equals(schedule.getDurationType()))
      {
         workloadProps.setCaptureScheduleStopType(2);
         workloadProps.setCaptureScheduleStopTime(null);
         // Stop type 2 stores a duration in milliseconds instead of an end time.
         workloadProps.setCaptureScheduleStopDurationInMsec(DbreplayUiUtil.getDurationInterval(schedule));
      }
   }
   
   /**
    * Persists the awr export schedule in the workload model.
    *
    * @param trainView workload train model data.
    */
   private static void saveAwrExportSchedule(WorkloadTrainView trainView)
   {
      Schedule schedule = trainView.getAwrExportScheduleBean();
      DbreplayWorkload workloadProps = trainView.getWorkloadProperties();
      
      switch(schedule.getFrequencyCode())
      {
         // Manual mode
         case 0:
           workloadProps.setAwrExportScheduleStartType(0);
           workloadProps.setAwrExportScheduleStartTime(null);
           workloadProps.setAwrExportScheduleTimeZone(DbreplayUiUtil.getTimeZone(schedule));
           break;
         // Once mode
         case 1:
           workloadProps.setAwrExportScheduleStartType(1);
           workloadProps.setAwrExportScheduleStartTime(DbreplayUiUtil.getStartTime(schedule));
           workloadProps.setAwrExportScheduleTimeZone(DbreplayUiUtil.getTimeZone(schedule));
           break;
      } // end schedule frequency code
   } // end saveAwrExportSchedule
   
   /**
    * Performs validation on the awr export schedule. Checks the following behaviors
    * when the AWR export schedule is enabled:
    *    * AWR ETL not permitted before the capture has finished. Note:
    *        * If the capture was set to INDEF duration, it will fail 
    *    * AWR export must occur after the start of capture.
    *    
    * Note:
    *    The validation assumes the capture will always run which may not necessarily
    * be correct.
    * 
    * @param trainView workload train model data.
    * @return true if the awr export schedule passes validation.
    */
   private static boolean validateAwrExportSchedule(WorkloadTrainView trainView)
   {
      Schedule awrSchedule = trainView.getAwrExportScheduleBean();
      
      // AWR export is disabled, validation passes.
      if (0 == awrSchedule.getFrequencyCode())
      {
         return true;
      } // end awr export disabled processing
      
      //
      // Compute the end time of capture.
      //
      Schedule captureSchedule = trainView.getCaptureScheduleBean();
      
      String captureDurationType = captureSchedule.getDurationType();
      
      // If the duration type matches none of the branches, the stop time stays 0 and any AWR start
      // time passes.
      long captureStopTimeMillis = 0;
      
      // INDEF duration processing.
      if ("indef_duration".equals(captureDurationType))
      {
         DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, 
                                                        "INVALID_AWR_START_TIME_CAPTURE_INDEF");
         return false;
      } // end indef duration
      // End date
      else if ("end_date_duration".equals(captureDurationType))
      {
         Date captureStopTime = DbreplayUiUtil.getEndTime(captureSchedule);
         captureStopTimeMillis = captureStopTime.getTime();
      } // end end date duration
      // Interval
      else if ("interval_duration".equals(captureDurationType))
      {
         // capture start time milli-seconds.
         long captureStartTimeMillis = 0;
         int captureScheduleFreqCode = captureSchedule.getFrequencyCode();
         switch(captureScheduleFreqCode)
         {
            // Manual capture.
            case 0:
            {
               // This is not as accurate as it could be since the capture can block if
               // there is already a pending one.
               captureStartTimeMillis = System.currentTimeMillis();
               break;
            } // end manual capture start time
            // Once start
            case 1:
            {
               Date captureStartTime = DbreplayUiUtil.getStartTime(captureSchedule);
               captureStartTimeMillis = captureStartTime.getTime();
               break;
            } // end once start time
         }
         long durationMillis = DbreplayUiUtil.getDurationInterval(captureSchedule);
         // For example, a start of 1,000,000 ms with a duration of 3,600,000 ms gives a capture
         // stop of 4,600,000 ms; an unknown frequency code leaves the start at 0.
         captureStopTimeMillis = captureStartTimeMillis + durationMillis;
         
      } // end interval capture end time
   
      Date awrStartTime = DbreplayUiUtil.getStartTime(awrSchedule);
      long awrStartTimeMillis = awrStartTime.getTime();
      
      // An AWR export that starts exactly at the capture stop time is allowed; only an earlier
      // start is rejected.
      if (awrStartTimeMillis < captureStopTimeMillis)
      {
         DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, 
                                                        "INVALID_AWR_START_TIME");
         return false;
      } // end start time is too early
      
      // any other cases will succeed validation.
      return true;
   } // end validateAwrExportSchedule
   
   /**
    * Method to set the value of trainBean.
    *
    * @param trainBean CreateWorkloadTrainBean backing bean.
    */
   public void setTrainBean(WorkloadTrainView trainBean)
   {
      this.trainBean = trainBean;
   }

   /**
    * Method to get the value of trainBean.
    *
    * @return CreateWorkloadTrainBean backing bean.
    */
   public WorkloadTrainView getTrainBean()
   {
      return trainBean;
   }
}
