/*
 * Holds the five search filter lists and three checks on them: whether any filter has entries,
 * whether any filter was given but is empty, and whether any filter exceeds
 * RestfulUtil.DEFAULT_LIMIT_API. A null list means the filter was not supplied, and the last two
 * checks skip it. An empty list is counted as present but empty, so it can fail the emptiness
 * check.
 */
package oracle.sysman.core.omsproperties.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import oracle.sysman.core.omsproperties.service.RestfulUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SearchOmsProperty
{
	private List<String> omsPropertyNameMatches;
	private List<String> functionalCategories;
	private List<String> omsNames;
	private List<String> plugins;
	private List<String> advanceSearch;

	public SearchOmsProperty()
	{
	}

	public void setomsPropertyNameMatches(List<String> omsPropertyNameMatches)
	{
		this.omsPropertyNameMatches = omsPropertyNameMatches;
	}

	public List<String> getomsPropertyNameMatches()
	{
		return omsPropertyNameMatches;
	}
	
	public void setFunctionalCategories(List<String> functionalCategories)
	{
		this.functionalCategories = functionalCategories;
	}

	public List<String> getFunctionalCategories()
	{
		return functionalCategories;
	}
	
	public void setOmsNames(List<String> omsNames)
	{
		this.omsNames = omsNames;
	}

	public List<String> getOmsNames()
	{
		return omsNames;
	}
	
	public void setPlugins(List<String> plugins)
	{
		this.plugins = plugins;
	}

	public List<String> getPlugins()
	{
		return plugins;
	}
	
	public void setAdvanceSearch(List<String> advanceSearch)
	{
		this.advanceSearch = advanceSearch;
	}

	public List<String> getAdvanceSearch()
	{
		return advanceSearch;
	}
	
	//check if at least one attribute is present
	public boolean isAnyAttrPresent()
	{
		// Returns false only when LangUtil.isEmpty holds for all five lists; one list that fails
		// that test is enough to return true.
		if (LangUtil.isEmpty(getomsPropertyNameMatches()) && LangUtil.isEmpty(getFunctionalCategories()) && LangUtil.isEmpty(getOmsNames()) &&
			LangUtil.isEmpty(getPlugins()) && LangUtil.isEmpty(getAdvanceSearch()))
		{
			return false;
		}
		return true;
	}

	//check if any of the query param is empty
	public boolean isAnyAttrEmpty()
	{
		// Null lists are skipped here. For example, plugins set to an empty list returns true,
		// while plugins left null does not.
		if ((getomsPropertyNameMatches() != null && getomsPropertyNameMatches().size() == 0) ||
			(getFunctionalCategories() != null && getFunctionalCategories().size() == 0) ||
			(getOmsNames() != null && getOmsNames().size() == 0) ||
			(getPlugins() != null && getPlugins().size() == 0) ||
			(getAdvanceSearch() != null && getAdvanceSearch().size() == 0))
		{
			return true;
		}
		return false;
	}

	//check if any of the query param exceeds the limit
	public boolean isAnyAttrExceedLimit()
	{
		// The comparison is strictly greater than, so a list with exactly DEFAULT_LIMIT_API
		// entries passes; null lists are skipped.
		if ((getomsPropertyNameMatches() != null && getomsPropertyNameMatches().size() > RestfulUtil.DEFAULT_LIMIT_API) ||
			(getFunctionalCategories() != null && getFunctionalCategories().size() > RestfulUtil.DEFAULT_LIMIT_API) ||
			(getOmsNames() != null && getOmsNames().size() > RestfulUtil.DEFAULT_LIMIT_API) ||
			(getPlugins() != null && getPlugins().size() > RestfulUtil.DEFAULT_LIMIT_API) ||
			(getAdvanceSearch() != null && getAdvanceSearch().size() > RestfulUtil.DEFAULT_LIMIT_API))
		{
			return true;
		}
		return false;
	}
}
