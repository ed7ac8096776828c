package oracle.sysman.emWebservices.inbound.jobs;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Search Filter
 * This is a class being used to filter job executions.
 *
 */
public class SearchFilter
{
	/**
	 * This is the default time frame used when no timeFrameFilter element is supplied.
	 */
	private static final int                         ONE_DAY_AGO                = 1 ;
    // Filter values to filter job executions
	private String                                   m_jobNameFilter        = null ;
	private String                                   m_jobOwnerFilter       = null ;
	private String                                   m_jobTypeFilter        = null ;
	private String                                   m_targetNameFilter     = null ;
	private String                                   m_targetTypeFilter     = null ;
	private TargetCategoryType                       m_targetCategoryFilter = null ;
	private int                                      m_timeFrameFilter = ONE_DAY_AGO ;
	private List<ExecutionStatusType>                m_jobRunStatusFilter   = null ;

	/**
	 * Accessor of the job name filter
	 *
	 * @return the job name filter
	 */
    public String getJobNameFilter()
	{
		return m_jobNameFilter ;
	}

    /**
	 * Accessor of the job owner filter
	 *
	 * @return the job owner filter
	 */
	public String getJobOwnerFilter()
	{
		return m_jobOwnerFilter ;
	}

	/**
	 * Accessor of the job type filter
	 *
	 * @return the job type filter
	 */
	public String getJobTypeFilter()
	{
		return m_jobTypeFilter ;
	}

	/**
	 * Accessor of the target name filter
	 *
	 * @return the target name filter
	 */
	public String getTargetNameFilter()
	{
		return m_targetNameFilter ;
	}

	/**
	 * Accessor of the target type filter
	 *
	 * @return the target type filter
	 */
	public String getTargetTypeFilter()
	{
		return m_targetTypeFilter ;
	}

	/**
	 * Accessor of the target category filter
	 *
	 * @return the target category filter
	 */
	public TargetCategoryType getTargetCategoryFilter()
	{
		return m_targetCategoryFilter ;
	}

	/**
	 * Accessor of the time frame filter
	 *
	 * @return the time frame filter
	 */
	public int getTimeFrameFilter()
	{
		return m_timeFrameFilter ;
	}

	/**
	 * Accessor of the job run status filter
	 *
	 * @return a List of the job run status filter
	 */
	public List<ExecutionStatusType> getJobRunStatusFilter()
	{
		return m_jobRunStatusFilter ;
	}

	/**
	 * Modifier of the job name filter
	 *
	 */
	@XmlElement (name = "jobNameFilter", namespace = "")
    public void setJobNameFilter(String np_jobNameFilter)
	{
		m_jobNameFilter = np_jobNameFilter ;
	}

	/**
	 * Modifier of the job owner filter
	 *
	 */
	@XmlElement (name = "jobOwnerFilter", namespace = "")
    public void setJobOwnerFilter(String np_jobOwnerFilter)
	{
		m_jobOwnerFilter = np_jobOwnerFilter ;
	}

	/**
	 * Modifier of the job type filter
	 *
	 */
	@XmlElement (name = "jobTypeFilter", namespace = "")
    public void setJobTypeFilter(String np_jobTypeFilter)
	{
		m_jobTypeFilter  = np_jobTypeFilter ;
	}

	/**
	 * Modifier of the target name filter
	 *
	 */
	@XmlElement (name = "targetNameFilter", namespace = "")
    public void setTargetNameFilter(String np_targetNameFilter)
	{
		m_targetNameFilter = np_targetNameFilter ;
	}

	/**
	 * Modifier of the target type filter
	 *
	 */
	@XmlElement (name = "targetTypeFilter", namespace = "")
    public void setTargetTypeFilter(String np_targetTypeFilter)
	{
		m_targetTypeFilter = np_targetTypeFilter ;
	}

	/**
	 * Modifier of the target category filter
	 *
	 */
	@XmlElement (name = "targetCategoryFilter", namespace = "")
    public void setTargetCategoryFilter(TargetCategoryType np_targetCategoryFilter)
	{
		m_targetCategoryFilter = np_targetCategoryFilter ;
	}

	/**
	 * Modifier of the time frame filter
	 *
	 */
	@XmlElement (name = "timeFrameFilter", namespace = "")
    public void setTimeFrameFilter(int np_timeFrameFilter)
	{
		m_timeFrameFilter = np_timeFrameFilter ;
	}

	/**
	 * Modifier of the job run status filter
	 *
	 */
	@XmlElement (name = "jobRunStatusFilter", namespace = "")
    public void setJobRunStatusFilter(List<ExecutionStatusType> np_jobRunStatusFilter)
	{
		m_jobRunStatusFilter = np_jobRunStatusFilter ;
	}

	/**
	 * Builds a new SDK filter each call. Only the target category needs a null check here;
	 * converting the status list is left to ExecutionStatusType.
	 */
	public oracle.sysman.emSDK.job.model.SearchFilter mapToInternal() throws JobServiceFault
	{
	    oracle.sysman.emSDK.job.model.SearchFilter intSearchFilter = new oracle.sysman.emSDK.job.model.SearchFilter() ;
	    intSearchFilter.setJobNameFilter(getJobNameFilter()) ;
	    intSearchFilter.setJobOwnerFilter(getJobOwnerFilter()) ;
	    intSearchFilter.setJobTypeFilter(getJobTypeFilter()) ;
	    intSearchFilter.setTargetNameFilter(getTargetNameFilter()) ;
	    intSearchFilter.setTargetTypeFilter(getTargetTypeFilter()) ;

	    TargetCategoryType tcFilter = getTargetCategoryFilter() ;
	    if ( tcFilter == null )
	    {
	        intSearchFilter.setTargetCategoryFilter(null);
	    }
	    else
	    {
	        intSearchFilter.setTargetCategoryFilter(tcFilter.mapToInternal());
	    }

	    intSearchFilter.setTimeFrameFilter(getTimeFrameFilter()) ;
	    intSearchFilter.setJobRunStatusFilter(ExecutionStatusType.mapToInternal(getJobRunStatusFilter()));
	    
		return intSearchFilter ;
	}
}
