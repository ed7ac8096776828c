package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao.JobRunDAO;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.core.jobs.uimodel.view.EMJobRunsVOImpl;
import oracle.sysman.core.jobs.uimodel.view.JobTypeQueryLoaderVOImpl;
import oracle.sysman.core.jobs.uimodel.view.JobTypeQueryLoaderVORowImpl;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * Handles free text job type searches
 */
public class JobTypeQueryLoader implements QueryLoader
{

	/**
	 * Constructor
	 */
	public JobTypeQueryLoader(ActivityPageModel viewModel, SearchCriteria searchCriteria)
	{
		m_viewModel = viewModel;
		m_searchCriteria = searchCriteria;

		//retrieve any previous custom job type values from the model
		@SuppressWarnings("unchecked")
		List<SearchTreeNode> daoCustomJobTypes = viewModel.getJobRunDAO().getCustomJobTypes();

		//store them locally if they exist
		if (!LangUtil.isEmpty(daoCustomJobTypes))
			m_customJobTypes.addAll(daoCustomJobTypes);

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.QueryLoader
	 * #querySuggestions(java.lang.String) Fetches suggestions to be displayed in
	 * the search box dropdown.
	 */
	@Override
	public List<String[]> querySuggestions(String jobTypeQueryCriteria)
	{
		List<String[]> jobTypeSuggestions = new ArrayList<String[]>();

		BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding jobRunsIterator = (DCIteratorBinding) bindings.get("JobTypeQueryLoader1Iterator");

		JobTypeQueryLoaderVOImpl vo = (JobTypeQueryLoaderVOImpl) jobRunsIterator.getViewObject();
		//set the text we want to search for
		vo.setNLSJobTypeQueryCriteria(jobTypeQueryCriteria);


		//apply the new criteria.
		ViewCriteria viewCriteria = vo.getViewCriteria("JobTypeQueryLoaderVOCriteria");
		vo.applyViewCriteria(viewCriteria);
		vo.executeQuery();

		//fetch the results rows
		Row[] jobRuns = jobRunsIterator.getAllRowsInRange();

		for (Row jobRun : jobRuns)
		{
			JobTypeQueryLoaderVORowImpl jobRunRow = (JobTypeQueryLoaderVORowImpl) jobRun;
			// Pair of internal job type and its localized name, so the value queried can differ
			// from the text shown.
			jobTypeSuggestions.add(new String[]
			{
				jobRunRow.getJobType(), jobRunRow.getNLSJobType()
			});
		}

		/*
		 * if the search text is a prefix of the multi-task job type name,
		 * add the special MULTI_TASK_JOB_TYPE value to the list we will
		 * return, provided at least one multi-task job exists
		 */
		//first take out the wildcard chars
		jobTypeQueryCriteria = jobTypeQueryCriteria.replace('*', ' ');
		// Both wildcard characters become spaces and are trimmed, so "multi*" tests as the prefix
		// "multi". An empty or all-wildcard query becomes empty, which is a prefix of every string
		// and always passes the check below.
		jobTypeQueryCriteria = jobTypeQueryCriteria.replace('%', ' ');
		//Now trim any spaces we may have just injected
		jobTypeQueryCriteria = jobTypeQueryCriteria.trim();

		/*
		 * get the NLS version of the string for the multi- task job type
		 */

		ResourceBundle jtbundle = NLSUtil.getBundle(AdfUtil.getClientLocale(),
		        JobsResource.class.getName());
		// Throws MissingResourceException if the bundle for the client locale lacks this key.
		String multiTask = jtbundle.getString("MULTI_TASK_JOB_TYPE");

		// Case-insensitive prefix test of the search text against the localized multi-task name.
		if (multiTask.toUpperCase().startsWith(jobTypeQueryCriteria.toUpperCase()))
		{
			/*
			 * we have got a potential match we need to now do a query for any
			 * multitask jobs put back *any one exists*, not all of them!
			 */

			// we 're going to reuse JobRunsIterator
			jobRunsIterator = (DCIteratorBinding) bindings.get("EMJobRuns1Iterator");
			//we want to reuse iterator but to do that we need new ViewCriteria
			EMJobRunsVOImpl runsVo = (EMJobRunsVOImpl) jobRunsIterator.getViewObject();
			//apply the static placeholder for multitask
			viewCriteria = runsVo.getViewCriteria("MultitaskStatusCriteria");
			// This swaps the criteria on the shared EMJobRuns view object, so its later users see
			// the multi-task filter until it is changed again.
			runsVo.applyViewCriteria(viewCriteria);
			runsVo.executeQuery();

			//now check to see if we have provoked any results?
			jobRuns = jobRunsIterator.getAllRowsInRange();
			// Only existence matters; one row is enough to offer the multi-task entry, shown and
			// queried by its localized name.
			if (jobRuns.length > 0)
			{
				//at least one multi-task job exists, so make the addition
				//to the combobox list
				jobTypeSuggestions.add(new String[]
				{
				 multiTask, multiTask	
				});
			}
		}

		return jobTypeSuggestions;
	}

	/**
	 * Assigns a value to the Job Type Tree model
	 * 
	 * @param uiQueryItem the value to be displayed in the search box
	 * @param internalQueryItem the job type used as the query value
	 */
	@Override
	public void addQueryItemToTreeModel(String uiQueryItem, String internalQueryItem)
	{
		SearchTreeNode customJobType = new SearchTreeNode(getSearchCriteria().getInternalName(),uiQueryItem, internalQueryItem);

		JobRunDAO jobRunDao = m_viewModel.getJobRunDAO();

		// Existing entries are left in place; the list grows only with new job types.
		if (!m_customJobTypes.contains(customJobType))
		{
			//only keep 3 custom job type values
			if (m_customJobTypes.size() == 3)
			{
				// Evicts the oldest so at most 3 job types are kept.
				m_customJobTypes.pollFirst();
			}

			m_customJobTypes.offerLast(customJobType);
			jobRunDao.setCustomJobTypes(m_customJobTypes);
		}

		if (!jobRunDao.getQueryCriteriaToExpand().contains(CriteriaType.JOB_TYPE))
		{
			// Adds the job type criterion to the expand list once, whether or not the job type was
			// new.
			jobRunDao.getQueryCriteriaToExpand().add(CriteriaType.JOB_TYPE);
		}
	}


	/**
	 * @return the m_viewModel
	 */
	@Override
	public ActivityPageModel getViewModel()
	{
		return m_viewModel;
	}

	private ActivityPageModel m_viewModel = null;

	private LinkedList<SearchTreeNode> m_customJobTypes = new LinkedList<SearchTreeNode>();

	/**
	 * @return the m_searchCriteria
	 */
	@Override
	public SearchCriteria getSearchCriteria()
	{
		return m_searchCriteria;
	}

	private SearchCriteria m_searchCriteria = null;
}
