/*
 * Backs the global sync schedule page. initGlobalSyncInfoBean loads the current state from the
 * repository: whether a sync is running, the start time, interval and time zone of the
 * "TCSyncScheduler1" scheduler job, the last and next sync times, and whether discard jobs are
 * pending. The page then binds to the fields through the getters and setters. handleSave and
 * deleteSchedule create, edit or remove that job and leave an outcome in action and a message in
 * returnValues for the caller. Each database step takes a connection from the execution context,
 * commits on success and closes it in a finally block.
 */
package oracle.sysman.core.tc.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Model bean for the template collection global sync schedule page.
 */
public class TCGlobalSyncInfoBean
{
    private Schedule globalSyncSchedule = new Schedule();

    /**
     * Held as text because it is bound to an input field; handleSave parses it and accepts only a
     * positive whole number, used as the schedule interval.
     */
    private String frequency = "1";

    private Date startDate = new Date();

    private boolean globalSyncRunning = false;

    private boolean globalSyncSubmitted = false;

    private boolean scheduleNotSet = false;

    private boolean pendingDiscardJobs = false;

    private boolean editMode = false;

    private String lastSyncTime = "N/A";

    private String nextSyncTime = "N/A";

    /**
     * Outcome read by the caller through getAction; save and delete set it to "done" on success
     * and "failed" on any rejected input or SQLException.
     */
    private String action = "done"; //Note : this is the default action, if required 'failed' can be set in case of failure
    
    /**
     * Filled once by initGlobalSyncInfoBean; each map holds the time zone region id under "value"
     * and its display name under "label".
     */
    private List<Map<String, String>> timeZoneList = new ArrayList<Map<String, String>>();

    /**
     * Null until initGlobalSyncInfoBean or one of the time zone setters assigns it, so
     * getSelectedTimeZone and handleSave need one of those to run first.
     */
    private TimeZone timeZone = null;
    
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    
    ResourceBundle tcMsg = ProxyUtil.
                                    getBundle(CoreTcUiMsg.class.getName(),
                                              locale);

    private Logger m_log =
        Logger.getLogger(TCGlobalSyncInfoBean.class.getName());
        
    /**
     * After a successful save or delete, holds the localized result message under "tcMessage" for
     * the caller.
     */
    private Map<String,Object> returnValues = new HashMap<String,Object>();
    
    private static final String VALUE_KEY = "value";

    private static final String LABEL_KEY = "label";

    private static final int JOB_STATUS_SUSPENDED   = 1;
    /** Save button event listener
     */
    public void handleSave(ActionEvent e)
    {
        Connection conn           = null;
        Timestamp startAt         = null;
        Timestamp endAt           = null;
        int intFrequency          = -1;

        // The same job name is used to look up, edit and delete the scheduler job, so only one
        // global sync schedule exists at a time.
        Job schedulerJob = new Job("TCSyncScheduler1", "TCSyncScheduler", "Job for scheduling TC Global Sync");
        
        // The start comes from the bound start date; endAt stays null, so the schedule has no end
        // time.
        startAt = new Timestamp(startDate.getTime());
        
        try
        {
            // Text such as "abc" or an empty value throws here and fails the save with an error
            // dialog; "0" parses and is caught by the check below.
            intFrequency = Integer.parseInt(frequency);
        }
        catch(Exception ex)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, tcMsg.getString("ENTER_CORRECT_FREQUENCY"),
                                      tcMsg.getString("ENTER_CORRECT_FREQUENCY"));
            action = "failed";
            return;
        }
        
        // Zero and negative values are rejected.
        if(intFrequency <= 0)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, tcMsg.getString("ENTER_CORRECT_FREQUENCY"),
                                      tcMsg.getString("ENTER_CORRECT_FREQUENCY"));
            action = "failed";
            return;
        }
        
        // Builds the repeating schedule from the parsed interval, the start time and the selected
        // time zone region.
        TimeZoneInfo tzInfo = new TimeZoneInfo(timeZone.getID());
        Schedule schedule = new Schedule(3, intFrequency, startAt, endAt, null, null, tzInfo);
        
        schedulerJob.setSchedule(schedule);
        schedulerJob.setSystemJobType(Job.SystemJobType.NORETRY);
        
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        sc.getEMUser();

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            
            //get existing job id
            String jobId = TCUtil.getSyncSchedulerJobId(conn, "TCSyncScheduler1");
            String message = "";
            // No existing job means a first save, so a new job is submitted; otherwise the
            // existing job is replaced with the new schedule. Both paths end in "done".
            if(jobId == null)
            {
                TCUtil.submitSyncSchedulerJob(conn, schedulerJob);
                message = tcMsg.getString("GLOBAL_SYNC_SCHEDULE_CREATED");
                action = "done";
            }
            else
            {
                TCUtil.editSyncSchedulerJob(conn, schedulerJob);
                message = tcMsg.getString("GLOBAL_SYNC_SCHEDULE_EDITED");
                action = "done";
            }
            
            returnValues.put("tcMessage",message);
            
            // The commit runs only after the submit or edit and the message store succeed; on
            // SQLException nothing is committed and action becomes "failed", while the finally
            // block closes the connection in both cases.
            conn.commit();
        }
        catch(SQLException ex)
        {
            m_log.severe("SQLException occurred during save of sync schedule: ",
                         ex);
            
            // The exception text is shown as both the summary and the detail of the dialog.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), ex.getMessage());
            action = "failed";
            return;
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }

   /** Delete schedule button event listener
     */
    public void deleteSchedule(ActionEvent e)
    {
        Connection conn           = null;
        
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        sc.getEMUser();

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // The job is found by name; the message and "done" are set only after the commit
            // succeeds.
            TCUtil.deleteSyncSchedulerJob(conn, "TCSyncScheduler1");
            conn.commit();
            
            returnValues.put("tcMessage", tcMsg.getString("GLOBAL_SYNC_SCHEDULE_DELETED"));
            action = "done";
        }
        catch(SQLException ex)
        {
            m_log.severe("SQLException occurred during suspending sync schedule: ",
                         ex);
            
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), ex.getMessage());
            action = "failed";
            return;
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }

    public void initGlobalSyncInfoBean()
    {
        Connection conn = null;
        
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        sc.getEMUser();
        
        Map<String, Object> syncTimeInfo = new HashMap<String, Object>();
        
        Schedule schedule = null;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            
            int globalSyncRunningTargetsCount = TCUtil.isSyncRunning(conn, "", "", 0);
            
            // Any positive count of targets with a running global sync marks the sync as running.
            if(globalSyncRunningTargetsCount > 0)
            {
                globalSyncRunning = true;
            }
            else
            {
                globalSyncRunning = false;
            }
           
            //get existing job id
            String jobId = TCUtil.getSyncSchedulerJobId(conn, "TCSyncScheduler1");
            
            // With an existing job, the form fields are filled from its schedule; without one,
            // scheduleNotSet and editMode are raised so the page opens ready for entry.
            if(jobId != null)
            {
                schedule = TCUtil.getSyncSchedulerJobSchedule(conn, jobId);
                startDate = schedule.getStartTime();
                timeZone = schedule.getTimeZoneInfo().getJavaTimeZone();
                frequency = String.valueOf(schedule.getInterval());
            }
            else
            {
                scheduleNotSet = true;
                editMode = true;
            }
            
            // Falls back to the server default zone when no job exists or the job's schedule gives
            // no zone.
            if(timeZone == null)
            {
                timeZone = TimeZone.getDefault();
            }
            
            // Built only when the list is empty, so calling init again does not add duplicate
            // choices; the current zone id is passed so it appears among the options.
            if(timeZoneList.size() == 0)
            {
                HttpServletRequest request =
                    (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
                TimeZoneDisplay [] timesZoneList = NLSUtil.getTimeZonesForDisplay(request, new String[] { timeZone.getID() });
                List<TimeZoneDisplay> choices = new ArrayList<TimeZoneDisplay>();
                for(int i = 0; i < timesZoneList.length; i++)
                {
                    choices.add(timesZoneList[i]);
                }
                for(TimeZoneDisplay timezone : choices)
                {
                    Map<String, String> choiceMap = new HashMap<String, String>();
                    choiceMap.put(VALUE_KEY, timezone.getTZRegion());
                    choiceMap.put(LABEL_KEY, timezone.getDisplayName());
                    timeZoneList.add(choiceMap);
                }
            }
            
            // This local variable hides the locale field, so the sync times are formatted in the
            // client's locale.
            Locale locale = AdfUtil.getClientLocale();
            
            String timeZoneRegion = timeZone.getID();
            // Each returned time is a Timestamp, turned into a Date and formatted in the chosen
            // zone; a missing value leaves the "N/A" default in place.
            syncTimeInfo.putAll(TCUtil.getSyncTimeInfo(conn, timeZoneRegion, null, null));
            
            if(syncTimeInfo.get("last_sync_time") != null)
            {
                lastSyncTime = NLSUtil.getFormattedDateWithTZ(locale, new Date(((Timestamp)syncTimeInfo.get("last_sync_time")).getTime()), timeZoneRegion, false);
            }
            
            if(syncTimeInfo.get("next_sync_time") != null)
            {
                nextSyncTime = NLSUtil.getFormattedDateWithTZ(locale, new Date(((Timestamp)syncTimeInfo.get("next_sync_time")).getTime()), timeZoneRegion, false);
            }
        }
        catch(SQLException ex)
        {
            // The error is only logged; fields keep their defaults or whatever was loaded before
            // the failure, and the page still renders.
            m_log.severe("SQLException occurred during init of sync info: ",
                         ex);

        }
        finally
        {
            JDBCUtil.close(conn);
        }
        
        //get pending discard info
        
        Map pendingDiscardJobsInfo = TemplateTypeUtil.getPendingDiscardJobs();
        int pendingTargets  = (Integer)pendingDiscardJobsInfo.get("pendingTargets");
        int pendingJobs  = (Integer)pendingDiscardJobsInfo.get("pendingJobs");
        int totalJobs  = (Integer)pendingDiscardJobsInfo.get("totalJobs");
        
        // Only the pending target count decides the flag, and this method never sets it back to
        // false.
        if(pendingTargets > 0)
        {
            pendingDiscardJobs = true;
        }

    }

    public void setGlobalSyncSchedule(Schedule globalSyncSchedule)
    {
        this.globalSyncSchedule = globalSyncSchedule;
    }

    public Schedule getGlobalSyncSchedule()
    {
        return globalSyncSchedule;
    }

    public boolean isGlobalSyncRunning()
    {
        return globalSyncRunning;
    }

    /**
     * Returns the binding container of the current ADF binding context.
     */
    protected BindingContainer getBindingContainer()
    {
        return BindingContext.getCurrent().getCurrentBindingsEntry();
    }

    public boolean isGlobalSyncSubmitted()
    {
        return globalSyncSubmitted;
    }

    public boolean isScheduleNotSet()
    {
        return scheduleNotSet;
    }

    public void setFrequency(String frequency)
    {
        this.frequency = frequency;
    }

    public String getFrequency()
    {
        // A null value is reset to "1" on read, so the field never shows empty.
        if(frequency == null)
        {
            frequency = "1";
        }
        
        return frequency;
    }

    /**
     * Declared with Object for the date input binding; the value must be a Date or null, otherwise
     * the cast throws ClassCastException.
     */
    public void setStartDate(Object startDate)
    {
        this.startDate = (Date)startDate;
    }

    public Object getStartDate()
    {
        return this.startDate;
    }
    
    public List<Map<String, String>> getTimeZoneList()
    {
        return timeZoneList;
    }

    /**
     * Value change listener: the new value is a region id taken from timeZoneList.
     * TimeZone.getTimeZone returns GMT for an id it does not recognize.
     */
    public void setTimeZone(ValueChangeEvent valueChangeEvent)
    {
        String timeZoneRegion = (String)valueChangeEvent.getNewValue();
        timeZone = TimeZone.getTimeZone(timeZoneRegion);
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }
    
    /**
     * Same conversion as the listener, used by the selected-zone value binding.
     */
    public void setSelectedTimeZone(String tz)
    {
        timeZone = TimeZone.getTimeZone(tz);
    }
    
    public String getSelectedTimeZone()
    {
        return timeZone.getID();
    }

    public String getLastSyncTime()
    {
        return lastSyncTime;
    }

    public String getNextSyncTime()
    {
        return nextSyncTime;
    }

    public String getAction()
    {
        return action;
    }

    public Map<String, Object> getReturnValues()
    {
        return returnValues;
    }

    public boolean isPendingDiscardJobs()
    {
        return pendingDiscardJobs;
    }
}
