package oracle.sysman.emInternalSDK.core.job.ui;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.eml.jobs.JobConstants;

/**
 * Job Search filters
 */
public class JobSearch 
{
    /**
     * Search filters
     */
    Map<String,String>    m_filters = null;
    
    /**
     * Constructor
     */
    public JobSearch()
    {
      // Defaults come first so the setters called later by users replace them.
      m_filters = new HashMap<String,String>();
      
      // Set filter defaults.
      
      this.setJobStatus(String.valueOf(-999));
      this.setView(JobActivityView.DEFAULT);
      m_filters.put("showAdvSearch", "false");
      // This put runs after setJobStatus above and overwrites the "filterStatus" value of -999
      // with the week timeframe value.
      m_filters.put("filterStatus", JobConstants.JOB_TIMEFRAME_WEEK.toString());
      
    }
    
    /**
     * Filter on the job name.  This is a substring, to quickly display
     * certain jobs.
     */
    public void setJobName(String jobName)
    {
        m_filters.put("filterName", jobName);
    }

    /**
     * Filter on the job status.  This is the number by which the status is indicated.
     */
    public void setJobStatus(String status)
    {
        m_filters.put("filterStatus", status);
    }

    /**
     * Get filters
     * @return  Map containing filter properties
     */
    public Map<String,String> getFilters()
    {
        return m_filters;
    }
    
    /**
     * Set which view should default when landing on the job activity page.
     */
    public void setView(JobActivityView view)
    {
      // A null view throws NullPointerException here.
      m_filters.put("runsOrExecutionsChoice", view.getValue());
    }

}
