package oracle.sysman.core.jobs.ca;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * Abstract Reference offers the basic implementation of the Reference APIs.
 * Subclasses can extend the abstract class to provide variations of reference type
 *
 */
public abstract class AbstractReference implements Reference
{
	private String jobId;

	private String entityType;

	private String entityName;

	private String subEntityName;

	private String description;

	/**
	 * Shared by all subclasses, so each getReferences warning is logged under this class's name.
	 */
	protected static final Logger s_log = Logger.getLogger(AbstractReference.class
			.getName());

	/**
	 * Holds one resolved reference row; the values are stored as given, with no null or empty
	 * checks.
	 */
	public AbstractReference(String jobId, String entityType, String entityName,
			String subEntityName, String description)
	{
		super();
		this.jobId = jobId;
		this.entityType = entityType;
		this.entityName = entityName;
		this.subEntityName = subEntityName;
		this.description = description;
	}

	/**
	 * Lets a subclass be built empty and used only to call getReferences, which returns new
	 * populated instances.
	 */
	public AbstractReference()
	{
		super();
	}

	public void setJobId(String jobId)
	{
		this.jobId = jobId;
	}

	@Override
	public String getJobId()
	{
		return jobId;
	}

	public void setEntityType(String entityType)
	{
		this.entityType = entityType;
	}

	@Override
	public String getEntityType()
	{
		return entityType;
	}

	public void setEntityName(String entityName)
	{
		this.entityName = entityName;
	}

	@Override
	public String getEntityName()
	{
		return entityName;
	}

	public void getSubEntityName(String subEntityName)
	{
		this.subEntityName = subEntityName;
	}

	@Override
	public String getSubEntityName()
	{
		return subEntityName;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	/**
	 * Returns the list of references registered with the input parameters
	 * Duplicates are not eliminated, client must ensure duplicates are taken care of
	 * 
	 * @param locale
	 *            - the locale to be used in fetching descriptions, etc.
	 * @param jobId
	 *            - the job id for which the reference is sought
	 * @param name
	 *            - name of the sub entity of the reference, else parent entitity name
	 * @return List of references
	 */
	@Override
	public abstract List<Reference> getReferences(Locale locale, String jobId,
			String name);

	/**
	 * Utility method to retrieve the jobs resource bundle
	 * 
	 * @param locale
	 *            - the locale for language translation
	 * @return resource bundle
	 */
	protected ResourceBundle getResourceBundle(Locale locale)
	{
		// Looked up again on each call; a missing bundle or key surfaces as a runtime exception
		// from ResourceBundle, which callers do not catch.
		ResourceBundle jtbundle = NLSUtil.getBundle(locale, JobsResource.class
				.getName());
		return jtbundle;
	}

	/**
	 * Utility method to either return the name or the '%' wildcard
	 * Useful for preparing SQL statements with 'like' conditions
	 * 
	 * @param name
	 *            - the passed in name
	 * @return - name or '%' wildcard
	 */
	protected String getLikeEquivalent(String name)
	{
		// Null or empty names become "%" so the LIKE filter matches every row, e.g. null gives "%"
		// while "db1" matches only "db1". Wildcards inside a non-empty name are passed through to
		// LIKE.
		if (!LangUtil.isEmpty(name))
		{
			return name;
		}
		return "%";
	}
}
