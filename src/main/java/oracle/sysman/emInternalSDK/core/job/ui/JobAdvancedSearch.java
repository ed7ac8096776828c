package oracle.sysman.emInternalSDK.core.job.ui;

import oracle.sysman.eml.jobs.JobConstants;

/**
 * JobAdvancedSearch filters
 */
public class JobAdvancedSearch extends JobSearch
{
    /**
     * Constructor
     */
    public JobAdvancedSearch()
    {

      // The superclass constructor has already run, so these puts override its "showAdvSearch"
      // value of false.
      m_filters.put("showAdvSearch", "true");
      
      // Set filter defaults.
      
      m_filters.put("filterOwner", "All Owners");
      m_filters.put("event", "doJobFilter");

      // Setting the timeframe here is the only way to do it, since the setter is private and so
      // always uses the week value.
      this.setTimeframe(JobConstants.JOB_TIMEFRAME_WEEK.toString());
      
    }

    /**
     * Filter on the job owner.  This is a user's name, or "All Owners".
     *
     * @param jobOwner job owner name
     * 
     */
    public void setJobOwner(String jobOwner)
    {
        m_filters.put("filterOwner", jobOwner);
    }

    /**
     * Filter on the job type.
     *
     * @param jobType job type
     * 
     */
    public void setJobType(String jobType)
    {
        m_filters.put("filterType", jobType);
    }

    /**
     * Filter on the target name.
     *
     * @param targetName target name
     * 
     */
    public void setTargetName(String targetName)
    {
        m_filters.put("filterTgtName", targetName);
    }

    /**
     * Filter on the target type.
     *
     * @param targetType target type
     * 
     */
    public void setTargetType(String targetType)
    {
        m_filters.put("filterTgtType", targetType);
    }

    /**
     * Filter on the job timeframe.
     *
     * @param timeframe Timeframe
     * 
     */
    private void setTimeframe(String timeframe)
    {
        m_filters.put("filterTimeframe", timeframe);
    }

}
