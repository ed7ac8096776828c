package oracle.sysman.db.dbreplay.ui.util;

import java.sql.Timestamp;
import java.util.Date;
import java.util.TimeZone;

import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.ui.DbreplayWorkload;
import oracle.sysman.db.dbreplay.ui.DbreplayWorkloadSubset;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Utility class for Schedule
 */
public class ScheduleUtil
{
  private ScheduleUtil() {}

  /**
   * @param workloadVO
   * @return a built Schedule object
   */
  public static Schedule constructCaptureSchedule(DbReplayWorkloadVORow workloadVO)
  {    
    // Read from DbReplayWorkloadVORow
    Integer startType = workloadVO.getCaptureScheduleStartType();
    Date startTime = workloadVO.getCaptureScheduleStartTime();
    String timeZone = workloadVO.getCaptureScheduleTimeZone();
    Integer stopType = workloadVO.getCaptureScheduleStopType();
    Date stopTime = workloadVO.getCaptureScheduleEndTime();
    Schedule scheduleBean=null;
    // A null stop time makes this a start-only schedule, so the stored stop type is ignored and no
    // duration is set.
    if(stopTime != null){
        // use startime and endtime to calculate duration
        long stopDuration = stopTime.getTime() - startTime.getTime();
        scheduleBean =  constructStartStopSchedule(
       startType, startTime, timeZone, stopType, stopDuration, stopTime);
    }else{
      scheduleBean = constructStartSchedule(startType, startTime, timeZone);
    }
   return scheduleBean;
  }
  
  public static Schedule constructCaptureSchedule(DbreplayWorkload workload){    
    // Read from DbreplayWorkload
    int startType = workload.getCaptureScheduleStartType();
    Date startTime = workload.getCaptureScheduleStartTime();
    String timeZone = workload.getCaptureScheduleTimeZone();
    int stopType = workload.getCaptureScheduleStopType();
    long stopDuration = workload.getCaptureScheduleStopDurationInMsec();
    Date stopTime = workload.getCaptureScheduleStopTime(); 
    // Unlike the row overload, this always builds a start-stop schedule; the stop type chooses
    // between the stored duration and stop time.
    Schedule scheduleBean =  constructStartStopSchedule(
      startType, startTime, timeZone, stopType, stopDuration, stopTime);
   return scheduleBean;
  }
  
  /**
   * @param workloadVO
   * @return a built Schedule object
   */
  public static Schedule constructAWRSchedule(DbReplayWorkloadVORow workloadVO)
  
  {    
    // Read from DbReplayWorkloadVORow
    Integer startType = workloadVO.getExportAwrScheduleStartType();
    Date startTime = workloadVO.getExportAwrScheduleStartTime();
    String timeZone = workloadVO.getExportAwrScheduleTimeZone();
    Schedule scheduleBean =  constructStartSchedule(startType, startTime, timeZone);
    
   return scheduleBean;
  }
  
  /**
   * @param workload
   * @return a built Schedule object
   */
  public static Schedule constructAWRSchedule(DbreplayWorkload workload)
  
  {    
    // Read from DbreplayWorkload
    int startType = workload.getAwrExportScheduleStartType();
    Date startTime = workload.getAwrExportScheduleStartTime();
    String timeZone = workload.getAwrExportScheduleTimeZone();
    Schedule scheduleBean =  constructStartSchedule(startType, startTime, timeZone);
    return scheduleBean;
  }
  /**
   * @param subset
   * @return a built Schedule object
   */
  public static Schedule constructSubsetSchedule(DbreplayWorkloadSubset subset){
    // Read from subset
    int startType = subset.getCaptureScheduleStartType();
    Date startTime = subset.getCaptureScheduleStartTime();
    String timeZone = subset.getCaptureScheduleTimeZone();
    Schedule scheduleBean =  constructStartSchedule(startType, startTime, timeZone);
    return scheduleBean;
  }
  /**
   * Extracts the schedule's time zone
   */
  public static String getTimeZone(Schedule schedule)
  {
    // Frequency 0 is an immediate schedule with no stored zone, so the server's default zone
    // stands in; frequency 1 is a timed start carrying its own zone, and any other code is
    // rejected.
    switch (schedule.getFrequencyCode())
    {
      case 0:
        return TimeZone.getDefault().getID();

      case 1:
        TimeZoneInfo timeZoneInfo = schedule.getTimeZoneInfo();
        return timeZoneInfo.getTimezoneRegion();
        
      default:
        throw new IllegalArgumentException();
    }
  }
  
  /**
   * Extracts the schedule's start time
   */
  @SuppressWarnings("boxing")
  public static Date getStartTime(Schedule schedule)
  {
    if (1 == schedule.getFrequencyCode())
    {
      Timestamp startTime = schedule.getStartTime();
      String timeZone = getTimeZone(schedule);
      // The schedule keeps its start in its own zone; this converts it back into the server's
      // default zone so callers get a plain local Date.
      Date convertedStartTime = NLSUtil.getConvertedTimestamp(startTime, timeZone, TimeZone.getDefault().getID());
      return convertedStartTime;
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }
  
  /**
   * Extracts the end time from the schedule's duration
   */
  public static Date getEndTime(Schedule schedule)
  {
    // Only an end-date schedule has an end time; an interval or indefinite schedule throws here
    // instead of returning null.
    if ("end_date_duration".equals(schedule.getDurationType()))
    {
      Timestamp endTime = schedule.getDurationEndTime();
      String timeZone = getTimeZone(schedule);
      Date convertedEndTime = NLSUtil.getConvertedTimestamp(endTime, timeZone, TimeZone.getDefault().getID());
      return convertedEndTime;
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }
  
  /**
   * Extracts the duration interval
   */
  public static long getDurationInterval(Schedule schedule)
  {
    if ("interval_duration".equals(schedule.getDurationType()))
    {
      // The 60L makes the arithmetic long, so large hour or minute counts do not overflow int; for
      // example 1 hour 30 minutes gives 5,400,000 ms.
      long durationMinutesInMsec = schedule.getDurationIntervalMinutes() * 60L * 1000;
      long durationHoursInMsec = schedule.getDurationIntervalHours() * 60L * 60 * 1000;
      long combinedDurationInMsec = durationMinutesInMsec + durationHoursInMsec;
      return combinedDurationInMsec;
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }
  
  /**
   * Creates a schedule that starts immediately. 
   */
  public static Schedule constructSchedule()
  {
    Schedule schedule = new Schedule();
    return schedule;
  }
  
  /**
   * Creates a schedule that starts at a specified date and time in a
   * specified time zone.
   * 
   * @param startTime  The schedule start time (the time zone is not relevant)
   * @param timeZone  The schedule start time zone (e.g. "GMT")
   */
  public static Schedule constructSchedule(Date startTime, String timeZone) {
    // This is the reverse of getStartTime: the Date is read as server-local time and shifted into
    // the target zone before it is stored.
    Date convertedStartTime = NLSUtil.getConvertedTimestamp(
                                startTime, 
                                TimeZone.getDefault().getID(), 
                                timeZone);
    Schedule schedule = new Schedule(new Timestamp(convertedStartTime.getTime()), 
                                     new TimeZoneInfo(timeZone));
    return schedule;
  }
  
  /**
   * Sets a schedule's duration to "end date"
   * 
   * @param schedule 
   * @param endTime
   * @returns the modified schedule
   */
  @SuppressWarnings("boxing")
  public static Schedule setEndTime(Schedule schedule, Date endTime)
  {
    // The end time is converted into the schedule's own zone, so for an immediate schedule that is
    // the server's default zone and the value is unchanged.
    schedule.setDurationType("end_date_duration");
    Date convertedEndTime = NLSUtil.getConvertedTimestamp(
        endTime,
        TimeZone.getDefault().getID(),
        getTimeZone(schedule));
    schedule.setDurationEndTime(new Timestamp(convertedEndTime.getTime()));
    
    return schedule;
  }
  
  /**
   * Sets a schedule's duration type to "duration" and value to durationInMilliSec
   * 
   * @param schedule 
   * @param durationInMilliSec 
   */
  @SuppressWarnings("boxing")
  public static Schedule setDurationInterval(Schedule schedule, long durationInMilliSec)
  {
    schedule.setDurationType("interval_duration");
    
    // Whole hours first, then the remaining whole minutes; seconds are dropped, so 5,430,000 ms
    // gives 1 hour 30 minutes.
    long durationHours = (durationInMilliSec / (60 * 60 * 1000));
    long durationMins  = (durationInMilliSec - (durationHours * (60 * 60 * 1000))) / (60 * 1000);
    // The int casts are only exact for durations under about 245,000 years in hours, which covers
    // any real input.
    schedule.setDurationIntervalHours((int) durationHours);
    schedule.setDurationIntervalMinutes((int) durationMins);
    
    return schedule;
  }
  
  /**
   * The schedule duration is undefined until completion has been determined
   */
  public static Schedule setIndefiniteDuration(Schedule schedule)
  {
    schedule.setDurationType("indef_duration");
    return schedule;
  }
  
  /*
   * Builds a Schedule from start info
   */
  public static Schedule constructStartSchedule(
    int startType, 
    Date startTime, 
    String timeZone){
    Schedule scheduleBean = null;
    // Integer.valueOf(1).equals on the boxed start type means 1 is a timed start, and any other
    // value, including null in the overload below, starts immediately.
    if (Integer.valueOf(1).equals(startType))
    { 
      // Begin at a specific time
      scheduleBean = constructSchedule(startTime, timeZone);
    }
    else
    {
      // Begin immediately
      scheduleBean = constructSchedule();
    }
    return scheduleBean;
  }
  /*
   * Builds a Schedule from start info whose start type may be null
   */
  private static Schedule constructStartSchedule(
    Integer startType, 
    Date startTime, 
    String timeZone){
    if (Integer.valueOf(1).equals(startType))
    { 
      // Begin at a specific time
      return constructSchedule(startTime, timeZone);
    }
    // Begin immediately
    return constructSchedule();
  }
  /*
   * Builds a Schedule from start info, stop info
   */
  private static Schedule constructStartStopSchedule(Integer startType, Date startTime, String timeZone, Integer stopType,
                                        long stopDuration, Date stopTime)
  {    
    Schedule scheduleBean = null;
    if (Integer.valueOf(1).equals(startType))
    { 
      // Begin at a specific time
      scheduleBean = constructSchedule(startTime, timeZone);
    }
    else
    {
      // Begin immediately
      scheduleBean = constructSchedule();
    }

    // A stop type of 2 means run for a duration, 1 means stop at a set time, and anything else,
    // including null, gives an indefinite duration.
    if (Integer.valueOf(2).equals(stopType))
    { 
      // Stop after a period of time
      setDurationInterval(scheduleBean, stopDuration);
    }
    else if (Integer.valueOf(1).equals(stopType))
    {
      // Stop at a specific time
      setEndTime(scheduleBean, stopTime);
    }
    else
    {
      // Stop will be determined by a user action, so the end time cannot be specified yet
      setIndefiniteDuration(scheduleBean);
    }
    
    return scheduleBean;
  }
  
  /**
   * @return a semicolon delimited string used to hide components on the scheduler
   */
  public static String getCaptureScheduleHideComponents()
  {
    return getStartStopScheduleHideComponents();
  }
  
  /**
   * @return a semicolon delimited string used to hide components on the scheduler
   */
  public static String getAwrExportScheduleHideComponents()
  {
    return getStartScheduleHideComponents();
  }
  
  /**
   * @return a semicolon delimited string used to hide components on the scheduler
   */
  public static String getPreprocessScheduleHideComponents()
  {
    return getStartScheduleHideComponents();
  }
  
  /**
   * @return a semicolon delimited string used to hide components on the scheduler
   */
  public static String getStartScheduleHideComponents()
  {
    // Start-only schedules also hide DURATION, since they have no stop setting; start-stop
    // schedules keep it visible.
    return "REPEAT;GRACEPERIOD;DURATION";
  }
  
  /**
   * @return a semicolon delimited string used to hide components on the scheduler
   */
  private static String getStartStopScheduleHideComponents()
  {
    return "REPEAT;GRACEPERIOD";
  }

  
  
}
