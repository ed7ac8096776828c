/*
 * Converts between the AsReplay UI's plain start and stop values and emSDK Schedule beans for
 * capture, AWR export and replay. The public construct methods read a start type, start time and
 * time zone from either a UI model object or a view-object row. Capture also reads a stop type, a
 * duration and a stop time. Both sources feed two private builders. The builders shift wall-clock
 * times from the JVM default zone into the schedule's zone, and getStartTime and getEndTime shift
 * them back. The hide-component strings tell the schedule UI which sections to suppress for
 * start-only and start/stop schedules.
 */
package oracle.sysman.as.asreplay.ui.util;

import java.sql.Timestamp;
import java.util.Date;
import java.util.TimeZone;

import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ScheduleUtil {

    private ScheduleUtil()
    {
    }

    /**
     * Only one-time schedules have a usable start; any other frequency code throws
     * IllegalArgumentException. The stored timestamp is converted from the schedule's own zone,
     * found by getTimeZone, to the JVM default zone. This is the reverse of the shift made in
     * constructSchedule(Date, String).
     */
    public static Date getStartTime(Schedule schedule)
    {
        // 1 = one-time frequency
        if(1 == schedule.getFrequencyCode())
        {
            Timestamp startTime = schedule.getStartTime();
            String timeZone = getTimeZone(schedule);
            Date convertedStartTime = NLSUtil.getConvertedTimestamp(startTime, timeZone,
                                                                    TimeZone.getDefault().getID());

            return convertedStartTime;
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Valid only when the duration type is end_date_duration, as written by setEndTime; otherwise
     * it throws IllegalArgumentException. The end timestamp is shifted from the schedule's zone
     * back to the JVM default zone, so the frequency code must also be 0 or 1 for getTimeZone to
     * succeed.
     */
    public static Date getEndTime(Schedule schedule)
    {
        if("end_date_duration".equals(schedule.getDurationType()))
        {
            Timestamp endTime = schedule.getDurationEndTime();
            String timeZone = getTimeZone(schedule);
            Date convertedEndTime = NLSUtil.getConvertedTimestamp(endTime, timeZone,
                                                                  TimeZone.getDefault().getID());

            return convertedEndTime;
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Rebuilds milliseconds from the hour and minute fields written by setDurationInterval. For
     * example, 1 hour and 30 minutes give 3,600,000 + 1,800,000 = 5,400,000 ms. Any other duration
     * type throws IllegalArgumentException.
     */
    public static long getDurationInterval(Schedule schedule)
    {
        if("interval_duration".equals(schedule.getDurationType()))
        {
            long durationMinutesInMsec = schedule.getDurationIntervalMinutes() * 60000L;
            long durationHoursInMsec = schedule.getDurationIntervalHours() * 3600000L;

            long combinedDurationInMsec = (durationMinutesInMsec + durationHoursInMsec);

            return combinedDurationInMsec;
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Frequency code 0 uses the JVM default zone ID, and code 1 uses the region of the schedule's
     * TimeZoneInfo. Any other code throws, so every method here that converts times works only
     * with these two kinds of schedule.
     */
    public static String getTimeZone(Schedule schedule)
    {
        String timeZone;

        switch (schedule.getFrequencyCode())
        {
            case 0:
                timeZone = TimeZone.getDefault().getID();
                break;
            case 1:
                timeZone = schedule.getTimeZoneInfo().getTimezoneRegion();
                break;
            default:
                throw new IllegalArgumentException();
        }

        return timeZone;
    }

    public static Schedule constructSchedule()
    {
        Schedule schedule = new Schedule();

        return schedule;
    }

    /**
     * Takes the caller's Date as JVM-default-zone time and converts it into timeZone, passing the
     * zones in the reverse order to getStartTime. It then stores the result together with a
     * TimeZoneInfo for that zone.
     */
    public static Schedule constructSchedule(Date startTime, String timeZone)
    {
        Date convertedStartTime = 
            NLSUtil.getConvertedTimestamp(startTime, TimeZone.getDefault().getID(), timeZone);

        Schedule schedule = new Schedule(new Timestamp(convertedStartTime.getTime()), 
                                         new TimeZoneInfo(timeZone));

        return schedule;
    }

    /**
     * Marks the schedule as ending at a fixed time and stores endTime shifted from the JVM default
     * zone into the schedule's zone. The schedule is changed in place and also returned, so calls
     * can be chained.
     */
    public static Schedule setEndTime(Schedule schedule, Date endTime)
    {
        schedule.setDurationType("end_date_duration");

        Date convertedEndTime = 
            NLSUtil.getConvertedTimestamp(endTime, TimeZone.getDefault().getID(), 
                                          getTimeZone(schedule));

        schedule.setDurationEndTime(new Timestamp(convertedEndTime.getTime()));

        return schedule;
    }

    
    /**
     * Splits milliseconds into whole hours and leftover whole minutes, and drops any seconds. For
     * 5,430,000 ms, hours = 1 and minutes = (5,430,000 - 3,600,000) / 60000 = 30. The extra 30 s
     * are lost, so getDurationInterval later returns 5,400,000. The duration must be non-null
     * because it is unboxed.
     */
    public static Schedule setDurationInterval(Schedule schedule, Long duration)
    {
        schedule.setDurationType("interval_duration");
        long durationHours = duration / 3600000L;
        long durationMins = (duration - (durationHours * 3600000L)) / 60000L;

        // The setters take int, so the long results are narrowed with casts.
        schedule.setDurationIntervalHours((int)durationHours);
        schedule.setDurationIntervalMinutes((int)durationMins);

        return schedule;
        }

    /**
     * Sets only the duration type; the start time, the zone and any earlier interval or end-time
     * fields are left as they were.
     */
    public static Schedule setIndefiniteDuration(Schedule schedule)
    {
        schedule.setDurationType("indef_duration");

        return schedule;
    }
    
    /**
     * The int getters of the UI model are autoboxed into the Integer and Long parameters of the
     * shared builder, so the start and stop types are never null on this path.
     */
    public static Schedule constructCaptureSchedule(AsreplayWorkload workload)
    {
        int startType = workload.getCaptureScheduleStartType();
        Date startTime = workload.getCaptureScheduleStartTime();
        String timeZone = workload.getCaptureScheduleTimeZone();
        
        int stopType = workload.getCaptureScheduleStopType();
        long stopDuration = workload.getCaptureScheduleStopDurationInMsec();
        Date stopTime = workload.getCaptureScheduleStopTime();
        
        Schedule scheduleBean = constructStartStopSchedule(startType, startTime, timeZone, stopType, 
                                                           stopDuration, stopTime);

        return scheduleBean;
    }

    /**
     * View-object row values may be null. A null start type or stop type falls to the
     * default-schedule and indefinite-duration branches, because Integer.valueOf(n).equals(null)
     * is false.
     */
    public static Schedule constructCaptureSchedule(ASReplayWorkloadVORow workload)
    {
        Integer startType = workload.getCaptureScheduleStartType();
        Date startTime = workload.getCaptureScheduleStartTime();
        String timeZone = workload.getCaptureScheduleTimeZone();
        
        Integer stopType = workload.getCaptureScheduleStopType();
        Long stopDuration = workload.getCaptureScheduleStopDuration();
        Date stopTime = workload.getCaptureScheduleStopTime();
        
        Schedule scheduleBean = constructStartStopSchedule(startType, startTime, timeZone, stopType, 
                                                           stopDuration, stopTime);

        return scheduleBean;
    }
    
    /**
     * AWR export has no stop condition, so only the start fields are read and the start-only
     * builder is used.
     */
    public static Schedule constructAwrExportSchedule(AsreplayWorkload workload)
    {
        int startType = workload.getAwrExportScheduleStartType();
        Date startTime = workload.getAwrExportScheduleStartTime();
        String timeZone = workload.getAwrExportScheduleTimeZone();
        
        Schedule scheduleBean = constructStartSchedule(startType, startTime, timeZone);
        
        return scheduleBean;
    }

    public static Schedule constructAwrExportSchedule(ASReplayWorkloadVORow workload)
    {
        Integer startType = workload.getAwrExportScheduleStartType();
        Date startTime = workload.getAwrExportScheduleStartTime();
        String timeZone = workload.getAwrExportScheduleTimeZone();
        
        Schedule scheduleBean = constructStartSchedule(startType, startTime, timeZone);
        
        return scheduleBean;
    }

    /**
     * Replay schedules, like AWR export ones, carry only a start.
     */
    public static Schedule constructReplaySchedule(AsreplayTrial trial)
    {
        int startType = trial.getReplayScheduleStartType();
        Date startTime = trial.getReplayScheduleStartTime();
        String timeZone = trial.getReplayScheduleTimeZone();
        
        Schedule scheduleBean = constructStartSchedule(startType, startTime, timeZone);
        
        return scheduleBean;
    }
    
    public static Schedule constructReplaySchedule(ASReplayTrialVORow trial)
    {
        Integer startType = trial.getReplayScheduleStartType();
        Date startTime = trial.getReplayScheduleStartTime();
        String timeZone = trial.getReplayScheduleTimeZone();
        
        Schedule scheduleBean = constructStartSchedule(startType, startTime, timeZone);
        
        return scheduleBean;
    }
    
    /**
     * Start type 1 yields a schedule with the given start time and zone. Any other value,
     * including null, yields a default Schedule and ignores startTime and timeZone.
     */
    private static Schedule constructStartSchedule(Integer startType, Date startTime, String timeZone )
    {
        Schedule scheduleBean = null;

        if(Integer.valueOf(1).equals(startType))
        {
            scheduleBean = constructSchedule(startTime, timeZone);
        }
        else
        {
            scheduleBean = constructSchedule();
        }
        
        return scheduleBean;
    }
    
    private static Schedule constructStartStopSchedule(Integer startType, Date startTime, String timeZone, 
                                                       Integer stopType, Long stopDuration, Date stopTime )
    {
        Schedule scheduleBean = null;

        // Same start rule as constructStartSchedule; the stop settings are then applied to
        // whichever schedule was built.
        if(Integer.valueOf(1).equals(startType))
        {
            scheduleBean = constructSchedule(startTime, timeZone);
        }
        else
        {
            scheduleBean = constructSchedule();
        }
        
        // stop type: 2 = duration interval, 1 = end time, otherwise indefinite
        if(Integer.valueOf(2).equals(stopType))
        {
            // stopDuration must be non-null here because setDurationInterval unboxes it; stopTime
            // is not used on this branch.
            setDurationInterval(scheduleBean, stopDuration);
        }
        else if(Integer.valueOf(1).equals(stopType))
        {
            // Converts with the built schedule's zone, so stopTime is read as JVM-default-zone
            // time, just like startTime.
            setEndTime(scheduleBean, stopTime);
        }
        else
        {
            setIndefiniteDuration(scheduleBean);
        }
        
        return scheduleBean;
    }
    
    /**
     * Capture schedules keep the duration section visible because they have a stop condition; the
     * export and replay schedules hide it.
     */
    public static String getCaptureScheduleHideComponents()
    {
        return getStartStopScheduleHideComponents();
    }
    
    public static String getAwrExportScheduleHideComponents()
    {
        return getStartScheduleHideComponents();
    }
    
    public static String getReplayScheduleHideComponents()
    {
        return getStartScheduleHideComponents();
    }

    private static String getStartScheduleHideComponents()
    {
        // Semicolon-separated component names; start-only schedules also hide DURATION.
        String hideComp = "REPEAT;GRACEPERIOD;DURATION";
        
        return hideComp;
    }
 
    private static String getStartStopScheduleHideComponents()
    {
        String hideComp = "REPEAT;GRACEPERIOD";
        
        return hideComp;
    }

}
