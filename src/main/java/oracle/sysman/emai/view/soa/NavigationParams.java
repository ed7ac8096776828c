/*
 * Plain mutable holder for three navigation values: a source string, a FaultGroup and
 * SearchParameters. Each is set and read on its own, stays null until its setter is called, and is
 * neither checked nor copied.
 */
package oracle.sysman.emai.view.soa;

import oracle.sysman.emai.model.soa.common.FaultGroup;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;

public class NavigationParams 
{   
    /**
     * Free-form string; this class enforces no set of allowed values.
     */
    private String navigationSource;
    private FaultGroup groupingParam;
    private SearchParameters searchParam;
    
    public NavigationParams()
    {
    }
    
    public void setNavigationSource(String source)
    {
        this.navigationSource = source;
    }

    public String getNavigationSource()
    {
        return navigationSource;
    }

    public void setGroupingParam(FaultGroup groupingParam)
    {
        this.groupingParam = groupingParam;
    }

    public FaultGroup getGroupingParam()
    {
        return groupingParam;
    }

    public void setSearchParam(SearchParameters searchParam)
    {
        this.searchParam = searchParam;
    }

    public SearchParameters getSearchParam()
    {
        return searchParam;
    }
    
}
