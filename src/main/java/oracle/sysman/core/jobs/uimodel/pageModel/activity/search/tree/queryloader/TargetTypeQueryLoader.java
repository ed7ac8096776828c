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
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.core.jobs.uimodel.view.TargetTypeQueryLoaderVOImpl;
import oracle.sysman.core.jobs.uimodel.view.TargetTypeQueryLoaderVORowImpl;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Handles free text target type searches
 */
public class TargetTypeQueryLoader implements QueryLoader
{

	/**
	 * Constructor
	 */
	@SuppressWarnings("unchecked")
	public TargetTypeQueryLoader(ActivityPageModel viewModel, SearchCriteria searchCriteria)
	{
		m_viewModel = viewModel;
		m_searchCriteria = searchCriteria;

		//retrieve any previous custom target type values from the model
		List<SearchTreeNode> daoCustomTargetTypes = viewModel.getJobRunDAO().getCustomTargetTypes();

		//store them locally if they exist
		if (!LangUtil.isEmpty(daoCustomTargetTypes))
			m_customTargetTypes.addAll(daoCustomTargetTypes);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.QueryLoader
	 * #querySuggestions(java.lang.String) Fetches suggestions to be displayed in
	 * the search box dropdown
	 */
	@Override
	public List<String[]> querySuggestions(String targetNameQueryCriteria)
	{
		List<String[]> targetTypeSuggestions = new ArrayList<String[]>();

		BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding jobRunsIterator = (DCIteratorBinding) bindings.get("TargetTypeQueryLoader1Iterator");

		TargetTypeQueryLoaderVOImpl vo = (TargetTypeQueryLoaderVOImpl) jobRunsIterator.getViewObject();
		//set the text we want to search for
		vo.setTargetTypeQueryCriteria(targetNameQueryCriteria);

		//apply the new criteria.
		ViewCriteria viewCriteria = vo.getViewCriteria("TargetTypeVOCriteria");
		vo.applyViewCriteria(viewCriteria);
		vo.executeQuery();

		//fetch the results rows
		Row[] jobRuns = jobRunsIterator.getAllRowsInRange();

		for (Row jobRun : jobRuns)
		{
			TargetTypeQueryLoaderVORowImpl targetTypeJobRun = (TargetTypeQueryLoaderVORowImpl) jobRun;

			//omit null target types
			String targetType = ((TargetTypeQueryLoaderVORowImpl) jobRun).getTargetType();
			// Null target types are skipped, so the result may hold fewer entries than rows
			// returned.
			if (targetType != null)
			{
				// Pair of internal target type and its localized name.
				targetTypeSuggestions.add(new String[]
				{
				        targetTypeJobRun.getTargetType(), targetTypeJobRun.getNLSTargetType()
				});
			}
		}

		return targetTypeSuggestions;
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
	 * Assigns a value to the Target Type Tree model
	 * 
	 * @param uiQueryItem the value to be displayed in the search box
	 * @param internalQueryItem the target type used as the query value
	 */
	@Override
	public void addQueryItemToTreeModel(String uiQueryItem, String internalQueryItem)
	{
		//if we are searching for special combobox values like
		//'All target less jobs in this group' then we don't want to
		//make a tree based on that!!
		if (!CriteriaType.TARGET_TYPE_ALL_TARGETLESS.getString().equalsIgnoreCase(uiQueryItem)
		        && !CriteriaType.TARGET_TYPE_ALL_EXECUTED_TARGETS.getString().equalsIgnoreCase(
		                uiQueryItem))
		{
			// Reached only for ordinary values; the two special combobox entries, matched without
			// regard to case, never become tree nodes.
			SearchTreeNode customTargetType = new SearchTreeNode(getSearchCriteria()
			        .getInternalName(), uiQueryItem, internalQueryItem);

			if (!m_customTargetTypes.contains(customTargetType))
			{
				//only keep 3 target types
				if (m_customTargetTypes.size() == 3)
				{
					// Evicts the oldest so at most 3 target types are kept.
					m_customTargetTypes.pollFirst();
				}

				m_customTargetTypes.offerLast(customTargetType);
				// The DAO receives the updated list only when a new type was added.
				m_viewModel.getJobRunDAO().setCustomTargetTypes(m_customTargetTypes);
			}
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

	private SearchCriteria m_searchCriteria = null;

	private LinkedList<SearchTreeNode> m_customTargetTypes = new LinkedList<SearchTreeNode>();


}
