package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader;

import java.util.List;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;

/**
 * Handles queries and updates of input search box
 */
public interface QueryLoader
{
	/**
	 * Fetches suggestions to be displayed in the suggestions portion of the
	 * input search box drop down which the user can select
	 */
	public List<String[]> querySuggestions(String queryCriteria);

	/**
	 * Assigns a value to the Tree model
	 * 
	 * @param uiQueryItem the value which is to be added to the query/search box
	 * @param daoValue the value used for the query
	 */
	public void addQueryItemToTreeModel(String uiQueryItem, String daoValue);

	/**
	 * Criteria whose internal name tags every node the loader adds.
	 */
	public SearchCriteria getSearchCriteria();

	/**
	 * @return the m_viewModel
	 */
	public ActivityPageModel getViewModel();
	
}
