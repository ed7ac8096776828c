package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.core.jobs.uimodel.view.JobNameQueryLoaderVOImpl;
import oracle.sysman.core.jobs.uimodel.view.JobNameQueryLoaderVORowImpl;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Handles free text searches of job names.
 */
public class JobNameQueryLoader implements QueryLoader
{

	/**
	 * Constructor
	 */
	public JobNameQueryLoader(ActivityPageModel viewModel, SearchCriteria searchCriteria)
	{
		m_viewModel = viewModel;
		m_searchCriteria = searchCriteria;

		//retrieve any previous custom job name values from the model
		@SuppressWarnings("unchecked")
		List<SearchTreeNode> daoCustomJobNames = viewModel.getJobRunDAO().getCustomJobNames();

		//store them locally if they exist
		if (!LangUtil.isEmpty(daoCustomJobNames))
			m_customJobNames.addAll(daoCustomJobNames);

	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.QueryLoader
	 * #querySuggestions(java.lang.String) Fetches suggestions to be displayed in
	 * the search box dropdown.
	 */
	@Override
	public List<String[]> querySuggestions(String jobNameQueryCriteria)
	{
		List<String[]> jobNameSuggestions = new ArrayList<String[]>();

		BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
		// The iterator name must match a binding in the current page definition; a missing binding
		// makes this null and the next call fails.
		DCIteratorBinding jobRunsIterator = (DCIteratorBinding) bindings.get("JobNameQueryLoader1Iterator");

		JobNameQueryLoaderVOImpl vo = (JobNameQueryLoaderVOImpl) jobRunsIterator.getViewObject();
		//set the text we want to search for
		vo.setJobNameQueryCriteria(jobNameQueryCriteria);

		//apply the new criteria.
		ViewCriteria viewCriteria = vo.getViewCriteria("JobNameQueryLoaderVOCriteria");
		// Criteria must be applied before executeQuery, otherwise the query runs without the new
		// job name filter.
		vo.applyViewCriteria(viewCriteria);
		vo.executeQuery();

		//fetch the results rows
		Row[] jobRuns = jobRunsIterator.getAllRowsInRange();

		for (Row jobRun : jobRuns)
		{
			String jobName = ((JobNameQueryLoaderVORowImpl) jobRun).getJobName();
			// Each suggestion is a pair; for job names the shown value and the query value are the
			// same string.
			jobNameSuggestions.add(new String[]
			{
				jobName, jobName
			});
		}

		return jobNameSuggestions;
	}

	/**
	 * Assigns a value to the JobName Tree model
	 * 
	 * @param uiQueryItem the value to be displayed in the search box
	 * @param internalQueryItem the job name used as the query value
	 */
	@Override
	public void addQueryItemToTreeModel(String uiQueryItem, String internalQueryItem)
	{
		SearchTreeNode customJobName = new SearchTreeNode(getSearchCriteria().getInternalName(), uiQueryItem,
		        internalQueryItem);

		// Duplicates are skipped by SearchTreeNode equality, so re-adding an existing name does
		// not move it to the newest position.
		if (!m_customJobNames.contains(customJobName))
		{
			//only keep 3 custom job names
			if (m_customJobNames.size() == 3)
			{
				// Keeps at most 3 entries, dropping the oldest first; after adding A, B, C and D
				// the list holds B, C, D.
				m_customJobNames.pollFirst();
			}

			m_customJobNames.offerLast(customJobName);
			// The whole list is pushed back to the DAO so that a new loader built from the same
			// model starts with these names.
			m_viewModel.getJobRunDAO().setCustomJobNames(m_customJobNames);
		}

	}


	/**
	 * @return the m_searchCriteria
	 */
	@Override
	public SearchCriteria getSearchCriteria()
	{
		return m_searchCriteria;
	}

	/**
	 * @return the m_viewModel
	 */
	@Override
	public ActivityPageModel getViewModel()
	{
		return m_viewModel;
	}

	/**
	 * Oldest entry at the head, newest at the tail; seeded in the constructor from the DAO.
	 */
	private LinkedList<SearchTreeNode> m_customJobNames = new LinkedList<SearchTreeNode>();

	private SearchCriteria m_searchCriteria = null;

	private ActivityPageModel m_viewModel = null;


}
