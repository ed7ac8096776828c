package oracle.sysman.emSDK.job.model;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * This class Holds information about database or packaged jobs.
 * 
 */
public final class CAData extends AbstractJobData
	implements Comparable
{
	private String m_scopeType = null, m_scopeEntityID = null;
	private int m_jobTypeCategory;
	private String m_executionId = null;
	private int m_version = 1;
	private String [] m_eventClasses = null;
	private boolean m_published = false;

	/**
	 * Constructor without target type and job type category.
	 */
	public CAData(String name, String description, String jobType, boolean isLibrary, String owner,
			List<Variable> variables)
	{
		super(name, description, jobType, isLibrary, owner, variables);
	}
		
	/**
	 * Constructs a CAData object from the given values.
	 *
	 * @param name			Name of the Command to be executed.
	 * @param description	A description of the command to be executed.
	 * @param jobType		Job type of the command
	 * @param isLibrary		Whether this is a library job.
	 * @param owner			Owner of this command.
	 * @param variables		List of variables for this command.
	 * @param targetType	Target type for this command
	 * @param jobTypeCateogry job type category
	 * 
	 */

	public CAData(String name, String description, String jobType, boolean isLibrary, String owner,
			List<Variable> variables, String targetType, int jobTypeCateogry)
	{
		super(name, description, jobType, isLibrary, owner, variables);
		setTargetType(targetType);
		m_jobTypeCategory = jobTypeCateogry;
	}
	
	
	
	
	/**
	 * This method will return localized JobType label for usage when the 
	 * job type name, ex: command, multitask
	 * @param jobTypeCategory - category of the job type; 3 means multitask.
	 * @return the localized job type label
	 */
	private String getLocalizedCAType(int jobTypeCategory)
	{
		String nlsCAType = null;
		// Falls back to the JVM default locale when the execution context has none.
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		if(locale == null)
		{
			locale = Locale.getDefault();
		}
		// Category 3 is multitask; this also overwrites the job type with "multitask" as a side
		// effect of fetching a label.
		if(jobTypeCategory == 3)
		{
			ResourceBundle jtbundle = NLSUtil.getBundle(locale, JobsResource.class.getName());
			nlsCAType = jtbundle.getString("MULTI_TASK_JOB_TYPE");
			setJobType("multitask");
		}
		else
			nlsCAType = JobUIUtil.getLocalizedJobTypeLabel(locale, getJobType());
		return nlsCAType;
	}
	
	/**
	 * This method will return localized target type label for usage
	 * @param targetType
	 */
	private String getLocalizedCATargetType(String targetType)
	{
		String nlsTargetType = null;
		nlsTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
		// A target type with no localized label is shown by its raw name.
		if(nlsTargetType == null)
		{
			nlsTargetType = targetType;
		}
		return nlsTargetType;
	}
	
	
	/** 
	 * Kept for backward compatibility - 
	 * use the constructor taking a list of variables instead.  
	 */
	@Deprecated @DeprecatedSince ("11.1.0.1.0")
	public CAData(String name, String description, String jobType, boolean isLibrary, String owner,
			Variable[] variables)
	{
		//the variables are added after construction
		super(name, description, jobType, isLibrary, owner, null);
		addVariables(variables);
	}
	
	/**
	 * Sets Scope ID
	 * @param scopeEntityID ID of Scope Type
	 */
	public void setScopeEntityID(String scopeEntityID)
	{
		m_scopeEntityID = scopeEntityID;
	}

	/**
	 * Retrieves Scope ID
	 */
	public String getScopeEntityID()
	{
		return m_scopeEntityID;
	}
	
	/**
	 * Sets Scope Type
	 * @param scopeType Type of Scope
	 */
	public void setScopeType(String scopeType)
	{
		m_scopeType = scopeType;
	}

	/**
	 * Retrieves Scope type
	 */
	public String getScopeType()
	{
		return m_scopeType;
	}

	/**
	 * Get the name of the Command.
	 * @return job name
	 */
	public String getCAName()
	{
		return getName();
	}

	public String getCAOwner()
	{
		return getOwner();
	}
	
	/**
	 * Sets the target type of the command
	 * @param targetType
	 * @deprecated use setTargetType directly
	 */
	@Deprecated @DeprecatedSince ("12.1.0.3")
	public void setCATargetType(String targetType)
	{
		setTargetType(targetType);
	}

	/**
	 * Returns the target type of the command
	 * @return target type
	 * @deprecated use getTargetType directly
	 */
	@Deprecated @DeprecatedSince ("12.1.0.3")
	public String getCATargetType()
	{
		return getTargetType();
	}

	@Override
	@Deprecated @DeprecatedSince ("11.1.0.1.0")
	public JobCredRecord [] getOverriddenCreds()
	{
		return super.getOverriddenCreds();
	}

	/**
	 * Gets the Target Type for the Command.
	 */
	public String getNlsTargetType()
	{
		return getLocalizedCATargetType(getTargetType());
	}

	/**
	 * Gets the Type for the Command.
	 */
	public String getNlsCAType()
	{
		return getLocalizedCAType(getJobTypeCategory());

	}
	
	public void setJobTypeCategory(int jobTypeCategory)
	{
		m_jobTypeCategory = jobTypeCategory;
	}

	public int getJobTypeCategory()
	{
		return m_jobTypeCategory;
	}

	public void setExecutionId(String executionId)
	{
		m_executionId = executionId;
	}

	public String getExecutionId()
	{
		return m_executionId;
	}

	public void setVersion(int version)
	{
		m_version = version;
	}

	public int getVersion()
	{
		return m_version;
	}
	

	public String [] getEventClasses()
	{
		return m_eventClasses;
	}

	public void setEventClasses(String [] eventClasses)
	{
		m_eventClasses = eventClasses;
	}
		
	public void setPublished(boolean published)
	{
		m_published =  published;
	}
	
	public boolean isPublished()
	{
		return m_published;
	}
	
	/**
	 * Equality uses only the job id, and throws NullPointerException if this object's id was never
	 * set; hashCode is not overridden to match.
	 */
	public boolean equals(Object data)
	{
		if (data instanceof CAData)
		{
			CAData cData = (CAData) data;
			return getJobId().equals(cData.getJobId());
		}
		else
			return false;
	}

	/**
	 * Ordering is by name only and returns -1 for any non-CAData argument, so it is not symmetric
	 * for mixed types and a null name throws.
	 */
	public int compareTo(Object data)
	{
		int value = -1;
		if (data instanceof CAData)
		{
			CAData cData = (CAData) data;
			value = getName().compareTo(cData.getName());
		}
		return value;
	}
}
