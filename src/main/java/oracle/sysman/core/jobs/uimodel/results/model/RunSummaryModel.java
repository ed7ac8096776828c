/*
 * Holds summary data for a job run and formats it for display in a locale, falling back to the
 * client locale from AdfUtil when none is given. Values come mainly from the constructor. The job
 * type label, schedule text and targets text are built on first request and cached, so a later
 * call with a different locale returns the text built for the first one. The scheduled time is
 * formatted with the repository date formatter, and start and end times with the UTC repository
 * formatter, all using the scheduled time zone.
 */
package oracle.sysman.core.jobs.uimodel.results.model;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

public class RunSummaryModel
{
  private Timestamp          scheduledTime;
  
  private String             scheduledTimezone;
  
  private Timestamp          startTime;
  
  private Timestamp          endTime;
  
  private String             targets;
  
  private String             jobType;
  
  private String             jobOwner;
  
  private String             description;
  
  private String             jobId;
  
  private Schedule           schedule;
  
  private int                jobTypeCategory;
  
  private String             jobTypeDisplayString;
  
  private String             scheduleString;
  
  private String             targetsString;
  
  private String             jobName;
  
  /**
   * Execution counts per status, stored and returned exactly as passed in.
   */
  private Map<Status, Integer> statusExecutionCountMap;

  public RunSummaryModel()
  {
    super();
  }
  
  /**
   * Constructor for the summary model.
   */
  public RunSummaryModel(Timestamp scheduledTime, String scheduledTimezone,
                         String targets,  String jobName, String jobType, String jobOwner,
                         String description,String jobId, Schedule schedule, int jobTypeCategory, Map<Status, Integer> statusExecutionCountMap, Timestamp startTime, Timestamp endTime)
  {
    this.scheduledTime = scheduledTime;
    this.scheduledTimezone = scheduledTimezone;
    this.targets = targets;
    this.jobName = jobName;
    this.jobType = jobType;
    this.jobOwner = jobOwner;
    this.description = description;
    this.jobId = jobId;
    this.schedule = schedule;
    this.jobTypeCategory = jobTypeCategory;
    this.statusExecutionCountMap = statusExecutionCountMap;
    this.startTime      = startTime;
    this.endTime        = endTime;
  }

  public String getJobTypeDisplayString()
  {
    Locale locale = AdfUtil.getClientLocale();
    return getJobTypeDisplayString(locale);
  }
  
  public String getScheduledTimeString()
  {
    return getScheduledTimeString(AdfUtil.getClientLocale());
  }
  
  public String getScheduledTimeString(Locale locale)
  {
    return JobUtil.getFormattedReposDate(this.scheduledTime, this.scheduledTimezone, locale);
  }

  /**
   * Category 3 takes the multi-task label from the resource bundle. Other categories ask JobUIUtil
   * for a localized label of jobType and fall back to the raw type if that throws.
   */
  public String getJobTypeDisplayString(Locale locale)
  {
    if (jobTypeDisplayString == null)
    {
      ResourceBundle bundle = NLSUtil.getBundle(locale, JobsResource.class.getName());
      if (jobTypeCategory == 3)
      {
        jobTypeDisplayString = bundle.getString("MULTI_TASK_JOB_TYPE");
      }
      else
      {
        try
        {
          jobTypeDisplayString = JobUIUtil.getLocalizedJobTypeLabel(locale, jobType);
        }
        catch (Exception e)
        {
          // Fall back to the raw job type when no localized label is available
          jobTypeDisplayString = jobType;
        }
      }
    }
    return jobTypeDisplayString;
  }

  public String getScheduleString(Locale locale)
  {
    // Without a schedule this returns null and caches nothing, so each call checks again.
    if (scheduleString == null && schedule != null)
    {
      TimeZoneInfo tz = schedule.getTimeZoneInfo();
      if (tz != null)
        // Set the time-zone display mode before formatting the schedule
        tz.setTimezoneDisplayMode(0);

      scheduleString = schedule.toString(locale);
    }
    return scheduleString;
  }

  public String getScheduleString()
  {
    return getScheduleString(AdfUtil.getClientLocale());
  }

  public String getTargets() {
    return getTargets(AdfUtil.getClientLocale());
  }

  /**
   * Example: targets "5" parses as a number, so the bundle pattern is filled with "5". Non-numeric
   * text is shown unchanged, and null fills the pattern with "0".
   */
  public String getTargets(Locale locale)
  {
    if (targetsString == null)
    {
      ResourceBundle bundle = NLSUtil.getBundle(locale, JobsResource.class.getName());
      String tgtResourceStr = bundle.getString("RESULTS_TARGETS_LOWER_FMT");
      if (targets != null)
      {
        try
        {
          // The parse only tests that the text is numeric; the original string, not the parsed
          // int, is passed to MessageFormat.
          Integer.parseInt(targets);
          targetsString = MessageFormat.format(tgtResourceStr, targets);
        }
        catch (NumberFormatException nfe)
        {
          targetsString = targets;
        }
      }
      else
      {
        targetsString = MessageFormat.format(tgtResourceStr, Integer.toString(0));
      }
      
    }
    return targetsString;
  }
  
  /**
   * Returns the targets text as a number. Null or non-numeric text gives 1, whereas getTargets
   * shows 0 for null.
   */
  public int getTargetCount()
  {
    int count = 1;
    try
    {
      count = Integer.parseInt(targets);
    }
    catch (NumberFormatException ex)
    {
      // Do nothing
    }
    return count;
  }

  public String getDescription()
  {
    return description;
  }

  public String getJobOwner()
  {
    return jobOwner;
  }
  
  public String getJobName() 
  {
    return jobName;
  }
  
  public Map<Status, Integer> getStatusExecutionCountMap () 
  {
    return statusExecutionCountMap;
  } 
  
  public Timestamp getScheduledTime()
  {
    return scheduledTime;
  }

  public boolean isRepeatingJob()
  {
    if (schedule == null)
    {
      return false;
    }

    // Frequency codes 0 and 1 count as non-repeating; any other code, or no schedule at all,
    // decides the result as shown.
    return schedule.getFrequencyCode() != 0 && schedule.getFrequencyCode() != 1;
  }
  
  public void setJobId(String jobId)
  {
    this.jobId = jobId;
  }

  public String getJobId()
  {
    return jobId;
  }

  public boolean isMultiTaskJob()
  {
    // This is the same category-3 test that selects the multi-task label in
    // getJobTypeDisplayString.
    return jobTypeCategory == 3;
  }

  public void setStartTime(Timestamp startTime)
  {
    this.startTime = startTime;
  }

  public Timestamp getStartTime()
  {
    return startTime;
  }

  public String getStartTimeString()
  {
    return getStartTimeString(AdfUtil.getClientLocale());
  }

  public String getStartTimeString(Locale locale)
  {
    // Uses the JobUtil from oracle.sysman.eml.jobs, not the imported one, and applies the
    // scheduled time zone to the start time.
    return oracle.sysman.eml.jobs.JobUtil.getFormattedReposUTCDate(startTime, scheduledTimezone, locale);
  }

  public void setEndTime(Timestamp endTime)
  {
    this.endTime = endTime;
  }

  public Timestamp getEndTime()
  {
    return endTime;
  }

  public String getEndTimeString()
  {
    return getEndTimeString(AdfUtil.getClientLocale());
  }

  public String getEndTimeString(Locale locale)
  {
    // The end time is formatted the same way as the start time, also with the scheduled time zone.
    return oracle.sysman.eml.jobs.JobUtil.getFormattedReposUTCDate(endTime, scheduledTimezone, locale);
  }

}
