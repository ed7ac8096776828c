/*
 * Holds one row of a job table: job and execution IDs, name, owner, type, numeric status, start
 * and end dates, an instance name, a time zone region and target details. Plain setters and
 * getters expose the raw values, while getStartDateStr, getElapsedTime, getJobStatusStr and
 * getTargets derive display strings for the client locale. The start date is read as GMT and
 * shifted into m_timezoneRegion before formatting. Elapsed time needs both dates; while either is
 * missing the row shows a localized in-progress label.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class UmbrellaTransferTableNode
{
    String m_jobId;
    String m_executionId;
    String m_jobName;
    String m_jobOwner;
    Date m_startDate;
    Date m_endDate;
    Integer m_jobStatus;
    String m_jobType;
    String m_dpInstanceName;
    /**
     * Target zone for getStartDateStr; it has no setter, so only the constructor sets it.
     */
    String m_timezoneRegion;
    Integer m_targetCount;
    /**
     * Shown by getTargets only when the row covers at most one target.
     */
    String m_targetName;

    public UmbrellaTransferTableNode(String jobId, String jobName, Date startDate, Date endDate, String jobOwner, Integer status,
            String executionId, String jobType, String dpInstanceName, String timezoneRegion, Integer targetCount, String targetName)
    {
        m_jobId = jobId;
        m_executionId = executionId;
        m_jobName = jobName;
        m_startDate = startDate;
        m_endDate = endDate;
        m_jobOwner = jobOwner;
        m_jobStatus = status;
        m_jobType = jobType;
        m_dpInstanceName = dpInstanceName;
        m_timezoneRegion = timezoneRegion;
        m_targetCount = targetCount;
        m_targetName = targetName;
    }

    public void setJobId(String jobId)
    {
        m_jobId = jobId;
    }

    public String getJobId()
    {
        return m_jobId;
    }

    public void setJobName(String jobName)
    {
        m_jobName = jobName;
    }

    public String getJobName()
    {
        return m_jobName;
    }

    public void setStartDate(Date startDate)
    {
        m_startDate = startDate;
    }

    public Date getStartDate()
    {
        return m_startDate;
    }
    
    public String getStartDateStr()
    {
        // Conversion from GMT into the stored region happens before formatting, so the shown time
        // follows the job's region rather than the server zone.
        Date convertedDate = NLSUtil.getConvertedTimestamp(m_startDate, "GMT", m_timezoneRegion);
        String date = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), convertedDate);
        return date;
    }

    public void setEndDate(Date endDate)
    {
        m_endDate = endDate;
    }

    public Date getEndDate()
    {
        return m_endDate;
    }
    
    public String getElapsedTime()
    {
        // Both dates must be present; otherwise the FT_IN_PROGRESS string from the SWLib UI bundle
        // is returned.
        if((m_endDate != null) && (m_startDate != null))
        {
            long elapsedTimeMS = m_endDate.getTime() - m_startDate.getTime();
            // Integer division truncates: a start at 10:00:00.000 and an end at 10:01:30.900 give
            // 90900 ms, shown as 90 seconds.
            long elapsedTimeSec =  elapsedTimeMS/1000;
            return getElapsedTimeString(elapsedTimeSec, AdfUtil.getClientLocale());
        }
        return UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FT_IN_PROGRESS", NLSUtil.getClientLocale());
    }

    /**
     * elapsedTime is in seconds, as getElapsedTime computes it, and DateTimeDuration renders it as
     * a long duration text for the given locale.
     */
    public String getElapsedTimeString(long elapsedTime, Locale locale)
    {
        DateTimeDuration dtd = new DateTimeDuration(elapsedTime, locale);
        return dtd.getLongDuration();
    }

    public void setJobOwner(String jobOwner)
    {
        m_jobOwner = jobOwner;
    }

    public String getJobOwner()
    {
        return m_jobOwner;
    }

    public void setJobStatus(Integer jobStatus)
    {
        m_jobStatus = jobStatus;
    }

    public Integer getJobStatus()
    {
        return m_jobStatus;
    }
    
    public String getJobStatusStr()
    {
    	// The stored integer code is looked up in Status and rendered in the client locale.
    	Status s = Status.get(m_jobStatus);
    	return s.getString(NLSUtil.getClientLocale());
    }

    public void setExecutionId(String executionId)
    {
        m_executionId = executionId;
    }

    public String getExecutionId()
    {
        return m_executionId;
    }

    public void setJobType(String jobType)
    {
        m_jobType = jobType;
    }

    public String getJobType()
    {
        return m_jobType;
    }

    public void setDpInstanceName(String instanceName)
    {
        m_dpInstanceName = instanceName;
    }

    public String getDpInstanceName()
    {
        return m_dpInstanceName;
    }

    public void setTargetCount(Integer targetCount)
    {
        m_targetCount = targetCount;
    }

    public Integer getTargetCount()
    {
        return m_targetCount;
    }

    
    public String getTargets()
    {
        // m_targetCount must be non-null since it is unboxed here; a count of 3 shows "3", while 1
        // or 0 shows the single target name.
        if(m_targetCount > 1)
        {
            return m_targetCount.toString();
        }

        return m_targetName;
    }

    
}
