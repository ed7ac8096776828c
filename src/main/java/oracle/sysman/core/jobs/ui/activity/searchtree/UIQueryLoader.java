package oracle.sysman.core.jobs.ui.activity.searchtree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao.JobRunDAO;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.QueryLoader;

/**
 * Holds one node's quick-query text and maps drop-down labels to their internal values.
 */
public class UIQueryLoader
{
	private QueryLoader m_modelQueryLoader = null;
	private String m_queryUserInput = null;
	private Map<String, String> m_dropDownItems = new HashMap<String, String>();
	
	public UIQueryLoader(QueryLoader modelQueryLoader)
	{
		m_modelQueryLoader = modelQueryLoader;
	}
	
	public void onQuickQueryEnterPressed(ClientEvent clientEvent) 
	{		
		clientEvent.getComponent();
		// Enter runs the same path as a query event. The event argument is not used.
		processQuery(null);
	}

	public void processQuery(QueryEvent event) {
		// Blank input does nothing. Input is trimmed when it is set through searchCriteriaChanged.
		if ( (m_queryUserInput == null) || (m_queryUserInput.length() == 0) )
		{
			return;
		}
		ActivityPageModel viewModel = m_modelQueryLoader.getViewModel();
		JobRunDAO runDao = viewModel.getJobRunDAO();
		String uiValue = m_queryUserInput;	// we show UI what's in the input by default
		// Looked up by exact label. Entries from earlier suggestion lists stay in the map, so
		// typing an old label still resolves.
		String internalValue = m_dropDownItems.get(m_queryUserInput);

		// if found. 
		// if null it means the user hasn't chosen anything from the drop down but directly entered
		if (internalValue != null)
		{
			internalValue = internalValue.replace('*', '%');
		}
		else
		{
			internalValue = uiValue.replace('*', '%'); // <= this is because our UI accepts the search string with a '*' but internally in DB, '%' is used
			// Free text gets both the wildcard change and uppercasing, e.g. "ab*" becomes "AB%".
			// Drop-down values get the wildcard change only.
			internalValue = internalValue.toUpperCase(); // always uppercase while searching 
		}

		//Add items entered by the user as free text to the tree such that they can appear 
		//in the summary panel.
		this.m_modelQueryLoader.addQueryItemToTreeModel(uiValue, internalValue);
		
		// Order: the item is added to the tree first, then the criteria are updated, then history
		// records every criterion now set.
		runDao.updateCriteria(this.m_modelQueryLoader.getSearchCriteria().getInternalName(), uiValue, internalValue, true, false);
		List<SearchCriteria> searchCriteriaWhichAreSet = runDao.getSearchCriteriaWhichAreSet();
		viewModel.getSearchHistory().addHistoryItem(searchCriteriaWhichAreSet);
	}

	
	public void searchCriteriaChanged(ValueChangeEvent valueChangeEvent)
	{
		RichInputText inputText = (RichInputText) valueChangeEvent.getComponent();
		// The field's value must be a non-null String.
		setQueryUserInput(((String)inputText.getValue()).trim());
	}
	
	public List suggestCriteria(FacesContext context, AutoSuggestUIHints autoSuggest)
	{
		List<SelectItem> suggestions = new ArrayList<SelectItem>();

		// Suggestions use the text currently typed. Each result holds the internal name at index 0 and
		// the label at index 1.
		List<String[]> queriedResults = this.m_modelQueryLoader.querySuggestions(autoSuggest.getSubmittedValue().replace('*', '%'));

		for (String[] result : queriedResults) {

			String internalName = result[0];
			String uiName = result[1];
			SelectItem selectItem = new SelectItem(uiName, uiName);
			suggestions.add(selectItem);
			// A repeated label overwrites the earlier internal value.
			m_dropDownItems.put(uiName, internalName);
		}

		return suggestions;
	}

	public void setQueryUserInput(String queryUserInput)
	{
		this.m_queryUserInput = queryUserInput;
	}

	public String getQueryUserInput()
	{
		return m_queryUserInput;
	}
}
