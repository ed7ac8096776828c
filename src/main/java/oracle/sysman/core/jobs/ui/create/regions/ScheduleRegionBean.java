package oracle.sysman.core.jobs.ui.create.regions;

import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewContext;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * Represents the schedule section
 */
public class ScheduleRegionBean extends AbstractJobInterviewTrainStop
{
    
    // Schedule instance used to track the job model's schedule information
    private Schedule m_schedule;   

    /* (non-Javadoc)
     * @see oracle.sysman.core.jobs.ui.create.regions.AbstractJobInterviewTrainStop#regionPreTask()
     * 
     * General task will be pre-populated with information for new job, and
     * for existing Job, we populate information we get from JobService.
     */
    public String regionPreTask()
    {
      return "init_model";
    }

    /**
     * Sets the schedule
     *
     * @param sch The schedule
     */
    public void setSchedule(Schedule sch)
    {
        m_schedule = sch;
        setModified();
    }       
    
    /**
     * Returns the schedule.
     *
     * @return the schedule
     */
    public Schedule getSchedule()
    {
        return m_schedule;
    }       

    /* 
     * (non-Javadoc)
     *
     * 
     * Creates a new schedule, if none has been set yet
     */
    @Override
    public void initialize(JobInterviewContext intwCtx)
    {
        super.setInterviewContext(intwCtx);
        // An existing schedule, such as one injected through setSchedule, is kept; only a missing
        // one gets a new default Schedule.
        if(m_schedule == null)
            m_schedule = new Schedule();
    }


    /* (non-Javadoc)
     * Sets the schedule on the job, if it was modified
     */
    @Override
    public void validateAndUpdate()
    {
        // The default schedule from initialize reaches the job only after setSchedule marks the
        // step modified; otherwise the job keeps its own schedule.
        if (isModified())
        {   
            Job job = getInterviewContext().getJob();
            job.setSchedule(getSchedule());
        }
    }    

    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.SDKWizardBean#clear()
     */
    @Override
    public void clear()
    {        
    }
}
