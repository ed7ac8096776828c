package oracle.sysman.eml.jobs;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.job.ui.JobSearchFields;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * JobSearchWrapper is used to wrap JobSearchFields and specify some default values.
 */
public class JobSearchWrapper
{
	private JobSearchFields m_searchBean;

	/**
	 * 4 is the category used whenever no user filter applies.
	 */
	private int m_targetCategory= 4;
	private String m_targetType;

	/**
	 * While false, getters return wildcard or default values whatever the search bean holds.
	 */
	private boolean m_actualFilterValue=false; // signifies if the values in Job searchBean are actual values chosen by user or default values


	public JobSearchWrapper()
	{
		m_searchBean= new JobSearchFields();
	}

	/**
	 * Returns Job name to be filtered
	 * @return
	 */
	public String getName()
	{
		return getFilter(m_searchBean.getJobName(),true);
	}

	/**
	 * Returns Job Type to be filtered
	 * @return
	 */
	public String getJobType()
	{
		String jobType= m_searchBean.getJobType();
		if (!m_actualFilterValue)
			jobType= "%";
		else
		{
			if (jobType== null || jobType.length()==0 || jobType.equals("All"))
				jobType = "%";
		}
		return jobType;
	}

	/**
	 * Returns Job Status to be filtered
	 * If the status code is null or empty the default -990 is returned, otherwise
	 * the int value of the status code
	 * @return
	 */
	public int getJobStatus()
	{
		String statusCode= m_searchBean.getStatusCode();
		// -990 is also the status set for fresh ctxAll and ctxActive wrappers; a non-numeric code
		// throws NumberFormatException.
		int sCode= -990;
		if (statusCode!=null && statusCode.length()>0)
			sCode= Integer.parseInt(statusCode);
		return sCode;
	}

	/**
	 * Returns Job owner to be filtered
	 * @return
	 */
	public String getJobOwner()
	{
		String filterOwner= m_searchBean.getOwner();
		if (!m_actualFilterValue)
			filterOwner= "%";
		else
		{
			if (filterOwner==null || filterOwner.length()==0 || filterOwner.equals("All Owners"))
				filterOwner= "%";
		}
		return filterOwner;
	}

	/**
	 * Returns target name to be filtered
	 * @return
	 */
	public String getTargetName()
	{
		String targetName= getFilter(m_searchBean.getTargetName(),false);
		if (!m_actualFilterValue)
			targetName= "%";
		return targetName;
	}

	/**
	 * Returns target type to be filtered
	 * The purpose of this function is to return the actual Target Type, It can either
	 * be a specific target Type, blank output for but a category has been
	 * picked. In this case category is returned along with targetType
	 * @return
	 */
	public String getTargetType()
	{
		// This getter also overwrites m_targetType, so once it returns "%" that value stays.
		if (!m_actualFilterValue)
			m_targetType= "%";
		else
		{
			if (m_targetType== null || m_targetType.length()==0)
				m_targetType= "%";
		}
		return m_targetType;
	}

	/**
	 * Returns target category to be filtered
	 * The Target Filter can either be a specific target Type, or all targets of a particular category,
	 * For example all database Target Types
	 * @return
	 */
	public int getTargetCategory()
	{
		if (!m_actualFilterValue)// if no value has been given for filtering, return the default
			return 4;

		return m_targetCategory;
	}

	/**
	 * Returns date range  from which job is supposed to be filtered
	 * @return
	 */
	public int getTimeFrame()
	{
		Integer timeFrame= m_searchBean.getTimeFrame();
		if (timeFrame!=null && m_actualFilterValue)
			return timeFrame.intValue();
		else
			return JobConstants.JOB_TIMEFRAME_DAY; // default
	}

	/**
	 * Returns Job visibility flag to be filtered; 0 unless an actual filter value is set.
	 * @return
	 */
	public Integer getVisibility()
	{
		Integer visibility= m_searchBean.getVisibility();
		// The int 0 is autoboxed to Integer.
		if (visibility!=null && m_actualFilterValue)
			return visibility;
		else
			return 0;
	}

	public void setSearchBean(JobSearchFields searchBean)
	{
		m_searchBean= searchBean;
	}

	public JobSearchFields getSearchBean()
	{
		return m_searchBean;
	}

	private void setIsActualFilterValue(boolean actualFilterValue)
	{
		m_actualFilterValue= actualFilterValue;
	}

	public static JobSearchWrapper getSearchWrapperFromCache(HttpServletRequest request, String ctxType, Boolean advanceSearch)
	{
		HttpSession session= request.getSession();
		ServletContext context = session.getServletContext();
		CacheManager cacheMgr= (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());

		String targetTypeValue  = JobUtil.getProperty(request, "type");
		String targetNameValue  = JobUtil.getProperty(request, "target");

		if (ctxType==null)
			ctxType = "ctxAll";

		// get search wrapper from cache
		Object cachedObj= cacheMgr.getCachedObject(session, getCacheKey(ctxType, targetNameValue, targetTypeValue));
		JobSearchWrapper searchWrapper;

		// Wrappers are cached per context, target and type, so each combination keeps its own
		// filter state.
		if (cachedObj!=null && (cachedObj instanceof JobSearchWrapper))
			searchWrapper= (JobSearchWrapper)cachedObj;
		else
		{
			searchWrapper= new JobSearchWrapper();
			// Only these contexts start with defaults; others treat stored values as user filters
			// from the start.
			if ("ctxAll".equals(ctxType) || "ctxActive".equals(ctxType))
			{
				searchWrapper.getSearchBean().setStatusCode(Integer.toString(-990));

				if (advanceSearch!=null&&advanceSearch)
					searchWrapper.getSearchBean().setTimeFrame(JobConstants.JOB_TIMEFRAME_ALL);
				else
					// should be today's processing.
					searchWrapper.getSearchBean().setTimeFrame(JobConstants.JOB_TIMEFRAME_DAY);
			}
			else
				searchWrapper.setIsActualFilterValue(true);

			searchWrapper.updateTargetCategoryAndType();
			searchWrapper.setSearchWrapperInCache(request, ctxType, targetNameValue, targetTypeValue);
		}

		return searchWrapper;
	}


	public void updateSearchBeanInWrapper(PageInfo pageInfo, Boolean actualFilterValue, String ctxType)
	{
		// get filter field data
		String jobName             = JobUtil.getProperty(pageInfo, "filterName");
		String jobStatus           = JobUtil.getProperty(pageInfo, "filterStatus");
		String jobType             = JobUtil.getProperty(pageInfo, "filterType");
		String jobOwner            = JobUtil.getProperty(pageInfo, "filterOwner");
		String targetName          = JobUtil.getProperty(pageInfo, "filterTgtName");
		String targetType          = JobUtil.getProperty(pageInfo, "filterTgtType");
		String targetCategory      = JobUtil.getProperty(pageInfo, "filterTgtTypeCategory");
		String timeFrame           = JobUtil.getProperty(pageInfo, "filterTimeframe");

		// visibilty is an internal value (not displayed)
		String visibility          = JobUtil.getProperty(pageInfo, "filterVisibility");

		JobUtil.getURLParam(pageInfo, "showAdvSearch");

		String targetTypeValue  = JobUtil.getProperty(pageInfo, "type");
		String targetNameValue  = JobUtil.getProperty(pageInfo, "target");

		// Visibility alone does not count as a filter change.
		if (jobName==null && jobStatus==null && jobType==null && jobOwner==null && targetName==null && targetType==null && targetCategory==null && timeFrame==null)
			return; // No action if no filtering info has been updated at the request

		// The actual-value flag is only taken from the caller in these contexts; others keep their
		// current value.
		if (("ctxAll".equals(ctxType) || "ctxActive".equals(ctxType)) )
			m_actualFilterValue=actualFilterValue;

		JobSearchFields searchBean= getSearchBean();

		searchBean.setJobName(jobName);
		searchBean.setStatusCode(jobStatus);
		searchBean.setJobType(jobType);
		searchBean.setOwner(jobOwner);
		searchBean.setTargetName(targetName);
		searchBean.setTargetType(targetType);

		m_targetCategory= getTypeCategory(targetCategory);

		// Set the visibility bean value.
		int visibilityVal = JobUtil.getInt(visibility, 0);
		searchBean.setVisibility(visibilityVal);

		if (timeFrame!=null)
		{
			try
			{
				searchBean.setTimeFrame(Integer.parseInt(timeFrame));
			}
			catch (NumberFormatException parseEx)
			{
				// fall back to the default time frame
				if (!m_actualFilterValue)
					searchBean.setTimeFrame(JobConstants.JOB_TIMEFRAME_DAY);
				else
					searchBean.setTimeFrame(JobConstants.JOB_TIMEFRAME_ALL);
			}
		}

		// For the job types RefreshFromMetalink and OpatchPatchUpdate_PA
		// the filter target type is set to 0.
		if (("RefreshFromMetalink".equals(jobType)) ||
				("OpatchPatchUpdate_PA".equals(jobType)))
		{
			searchBean.setTargetType(String.valueOf(0));
		}

		// Must run after the target type is set above so category and type reflect the final
		// value.
		updateTargetCategoryAndType();
		setSearchWrapperInCache(pageInfo.getServletRequest(), ctxType, targetNameValue, targetTypeValue);
	}

	private void setSearchWrapperInCache(HttpServletRequest request, String ctxType, String targetNameValue, String targetTypeValue)
	{
		// save updated search wrapper into session by ctxType.
		// persist this object across the user session.

		HttpSession session= request.getSession();
		ServletContext context = session.getServletContext();
		CacheManager cacheMgr= (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
		// maximum value so the object stays valid for the entire session.

		cacheMgr.setCachedObject(session, getCacheKey(ctxType, targetNameValue, targetTypeValue), this, Long.MAX_VALUE);
	}

	private void updateTargetCategoryAndType()
	{
		int category= getTypeCategory(m_searchBean.getTargetType());
		if (m_searchBean.getTargetType()==null)
		{
			m_targetCategory= 4;
			m_targetType= "";
		}

		else if (category >=0) // Look for getTypeCategory function
		{
			m_targetCategory= category;
			m_targetType= "";
		}
		else // if (category <0)
		{
			m_targetType= m_searchBean.getTargetType();
		}
	}

	private int getTypeCategory(String type)
	{
		int category= JobUtil.getInt(type, -1);// the value "0" is the reserved key for TargetType
		// If the value is 0 because Job Type is 0(for filtering specific composite targets), treat it as is.
		// but if job type is not zero, then 0 value is nothing but an error signal for invalid TargetType String.
		if (category==0 && !"0".equals(type))
			category=-1;
		return category;
	}

	private static String getCacheKey(String ctxType, String target, String type)
	{
		String targetContext = "";
		// Target context is added only when both values exist; e.g. "db1" and "oracle_database"
		// under ctxAll give "SEARCH_WRAPPER_CACHE_KEYctxAlldb1oracle_database".
		if (target != null && type != null)
		{
			targetContext = target + type;
		}
		if (ctxType == null)
		{
			return "SEARCH_WRAPPER_CACHE_KEY" + "ctxAll" + targetContext;
		}
		return "SEARCH_WRAPPER_CACHE_KEY" + ctxType + targetContext;
	}

	/**
	 * <p>
	 * Parses the input string and returns SQL compliant search string after replacing and appending
	 * wildcard characters. If the input string begins and ends with a double-quote -- then the wildcard characters
	 * are not appended and the quotes are removed. The input is used as is (after trimming whitespace and
	 * replacing '*' with '%') to search for the literal value.
	 * </p>
	 * <p>
	 * Note that while the filter string is trimmed for leading and trailing spaces -- internals spaces are not trimmed.
	 * For example -- if the search value is ' * TS * ' -- it is converted to '% TS %'
	 * </p>
	 *
	 * @param filter -- NULL and zero-length values are acceptable.
	 * @param upperCase -- if true, an unquoted filter is converted to upper case.
	 * @return "%" if filter is NULL or empty -- otherwise the converted filter string.
	 */
	private String getFilter(String filter, boolean upperCase)
	{
		if (filter == null || filter.length() == 0)
			return "%";

		// trim whitespace
		filter = filter.trim();

		// replace all user specified wildcards with database wildcards
		filter = filter.replace('*', '%');

		// double quotes delimit a value to be matched without added wildcards
		if (filter.startsWith("\"") && filter.endsWith("\"") && filter.length() > 2)
		{
			// attempt to find what they want to match exactly for
			filter = filter.substring(1, filter.length() - 1);
		}
		else
		{
			// user didn't specify exact no wild
			if (upperCase)
				filter = filter.toUpperCase();
			// filter doesn't end in wildcard -- add a trailing wildcard
			if (!filter.endsWith("%"))
				filter += "%";
		}
		return filter;
	}
}
