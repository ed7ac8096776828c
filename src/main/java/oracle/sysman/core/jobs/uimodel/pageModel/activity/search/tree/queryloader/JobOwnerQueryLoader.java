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
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao.JobRunDAO;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.core.jobs.uimodel.view.JobOwnerQueryLoaderVOImpl;
import oracle.sysman.core.jobs.uimodel.view.JobOwnerQueryLoaderVORowImpl;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Handles free text job owner searches
 */
public class JobOwnerQueryLoader implements QueryLoader
{

	/**
	 * Constructor
	 */
	public JobOwnerQueryLoader(ActivityPageModel viewModel, SearchCriteria searchCriteria)
	{
		m_viewModel = viewModel;
		m_searchCriteria = searchCriteria;

		//retrieve any previous custom job owner values from the model
		@SuppressWarnings("unchecked")
		List<SearchTreeNode> daoCustomJobOwners = viewModel.getJobRunDAO().getCustomJobOwners();

		//store them locally if they exist
		if (!LangUtil.isEmpty(daoCustomJobOwners))
			m_customJobOwners.addAll(daoCustomJobOwners);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.QueryLoader
	 * #querySuggestions(java.lang.String) Fetches suggestions to be displayed in
	 * the search box dropdown.
	 */
	@Override
	public List<String[]> querySuggestions(String jobOwnerQueryCriteria)
	{
		List<String[]> jobOwnerSuggestions = new ArrayList<String[]>();

		BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
		// The iterator name must match a binding in the current page definition, or this returns
		// null.
		DCIteratorBinding jobRunsIterator = (DCIteratorBinding) bindings.get("JobOwnerQueryLoader1Iterator");

		JobOwnerQueryLoaderVOImpl vo = (JobOwnerQueryLoaderVOImpl) jobRunsIterator.getViewObject();
		//set the text we want to search for
		vo.setJobOwnerQueryCriteria(jobOwnerQueryCriteria);

		//apply the new criteria.
		ViewCriteria viewCriteria = vo.getViewCriteria("JobOwnerQueryLoaderVOCriteria");
		// Criteria are applied before executing so the owner text filters the rows.
		vo.applyViewCriteria(viewCriteria);
		vo.executeQuery();

		//fetch the results rows
		Row[] jobRuns = jobRunsIterator.getAllRowsInRange();

		for (Row jobRun : jobRuns)
		{
			String jobOwner = ((JobOwnerQueryLoaderVORowImpl) jobRun).getJobOwner();
			jobOwnerSuggestions.add(new String[]
			{
				jobOwner, jobOwner
			});
		}

		return jobOwnerSuggestions;
	}

	/**
	 * Assigns a value to the Job Owner Tree model
	 * 
	 * @param uiQueryItem the value to be displayed in the search box
	 * @param internalQueryItem the job owner used as the query value
	 */
	@Override
	public void addQueryItemToTreeModel(String uiQueryItem, String internalQueryItem)
	{
		SearchTreeNode customJobOwner = new SearchTreeNode(getSearchCriteria().getInternalName(), uiQueryItem,
		        internalQueryItem);

		JobRunDAO runsDao = m_viewModel.getJobRunDAO();

		// Entries already present are not reordered; only new owners count toward the limit of 3.
		if (!m_customJobOwners.contains(customJobOwner))
		{
			//only keep 3 custom job owner names
			if (m_customJobOwners.size() == 3)
			{
				// At 3 entries the oldest is dropped before adding, so the size never passes 3.
				m_customJobOwners.pollFirst();
			}

			m_customJobOwners.offerLast(customJobOwner);
			// The DAO is updated only when the list changed.
			runsDao.setCustomJobOwners(m_customJobOwners);
		}

		// Marks the owner criterion for expansion once; the contains check keeps the list free of
		// repeats, and this runs even when the owner was already known.
		if (!runsDao.getQueryCriteriaToExpand().contains(CriteriaType.JOB_OWNER))
		{
			runsDao.getQueryCriteriaToExpand().add(CriteriaType.JOB_OWNER);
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
	 * Oldest at the head, newest at the tail, at most 3 entries when filled through
	 * addQueryItemToTreeModel.
	 */
	private LinkedList<SearchTreeNode> m_customJobOwners = new LinkedList<SearchTreeNode>();

	private SearchCriteria m_searchCriteria = null;

	private ActivityPageModel m_viewModel = null;


}
