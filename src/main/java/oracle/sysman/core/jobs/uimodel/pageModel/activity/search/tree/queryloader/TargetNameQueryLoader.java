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
import oracle.sysman.core.jobs.uimodel.view.MgmtTargetsVOImpl;
import oracle.sysman.core.jobs.uimodel.view.MgmtTargetsVORowImpl;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Handles free text target name searches
 */
public class TargetNameQueryLoader implements QueryLoader{
	
	
	/**
	 * Constructor
	 */
	@SuppressWarnings("unchecked")
	public TargetNameQueryLoader(ActivityPageModel viewModel, SearchCriteria searchCriteria)
	{	
		m_viewModel = viewModel;
		m_searchCriteria = searchCriteria;
		
		//retrieve any previous custom target name values from the model
		List<SearchTreeNode> daoCustomTargetNames = viewModel.getJobRunDAO().getCustomTargetNames();
	
		//store them locally if they exist
		if(!LangUtil.isEmpty(daoCustomTargetNames))
			m_customTargetNames.addAll(daoCustomTargetNames);
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.QueryLoader#querySuggestions(java.lang.String)
	 * Fetches suggestions to be displayed in the search box dropdown
	 */
	@Override
	public List<String[]> querySuggestions(String targetNameQueryCriteria)
	{	
		List<String[]> targetNameSuggestions = new ArrayList<String[]>();
		
		BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
		// The iterator name must match a binding in the current page definition.
		DCIteratorBinding jobTargetsIterator = (DCIteratorBinding)bindings.get("MgmtTargets1Iterator");
		
		MgmtTargetsVOImpl vo = (MgmtTargetsVOImpl)jobTargetsIterator.getViewObject();
		
		//set the text we want to search for
		vo.setTargetNameCriteria(targetNameQueryCriteria);
		
		//if there are targets we have searched before then add these to the
		//exclusion criteria so we don't get the same values in the suggestion list
		if(m_customTargetNames.size() > 0)
		{
			// The list is turned into text with the leading and trailing brackets removed; for
			// nodes A and B, "[A, B]" becomes "A, B". The result depends on
			// SearchTreeNode.toString.
			String exclusionCriteria = m_customTargetNames.toString();
			// Only set when the list is non-empty, so an exclusion from an earlier call stays on
			// the view object if the list is later empty.
			vo.setTargetNameExclusionCriteria(exclusionCriteria.substring(1, exclusionCriteria.length()-1));
		}
			
		//apply the new criteria
		ViewCriteria viewCriteria = vo.getViewCriteria("TargetNameVOCriteria");
		
		// Criteria, search text and exclusion must all be set before executing so the results
		// reflect them.
		vo.applyViewCriteria(viewCriteria);
		vo.executeQuery();
		
		Row[] jobTargets = jobTargetsIterator.getAllRowsInRange();
		
		//build suggestion for display in the search box dropdown
		for(Row jobTarget : jobTargets)
		{
			String targetName = ((MgmtTargetsVORowImpl) jobTarget).getTargetName();
			targetNameSuggestions.add(new String[] {targetName, targetName});
		}
		
		return targetNameSuggestions;
	}


	/**
	 * @return the m_searchCriteria
	 */
	@Override
	public SearchCriteria getSearchCriteria() {
		return m_searchCriteria;
	}
	
	/**
	 * Assigns a value to the Target Name Tree model
	 * @param uiQueryItem the value to be displayed in the search box
	 * @param internalQueryItem the target name used as the query value
	 */
	@Override
	public void addQueryItemToTreeModel(String uiQueryItem, String internalQueryItem)
	{
		SearchTreeNode customTargetName = new SearchTreeNode(getSearchCriteria().getInternalName(), uiQueryItem, internalQueryItem);
		
		// Duplicate nodes are ignored and not moved to the newest position.
		if (!m_customTargetNames.contains(customTargetName))
		{
			//only keep 3 target names
			if(m_customTargetNames.size() == 3)
			{
				// Evicts the oldest target name so no more than 3 are kept, which also bounds the
				// exclusion text.
				m_customTargetNames.pollFirst();
			}
		
			m_customTargetNames.offerLast(customTargetName);
			// Written back so later loaders and suggestion queries see the same names.
			m_viewModel.getJobRunDAO().setCustomTargetNames(m_customTargetNames);
		}
	}



	/**
	 * @return the m_viewModel
	 */
	@Override
	public ActivityPageModel getViewModel() {
		return m_viewModel;
	}

	private ActivityPageModel m_viewModel = null;
	private SearchCriteria m_searchCriteria = null;
	private LinkedList<SearchTreeNode> m_customTargetNames = new LinkedList<SearchTreeNode>();
	

	
	

}
