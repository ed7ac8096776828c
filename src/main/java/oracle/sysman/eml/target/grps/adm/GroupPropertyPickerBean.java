package oracle.sysman.eml.target.grps.adm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

/**
 * Class to represent target properties picker bean.
 */

public class GroupPropertyPickerBean 
{
	private static final Category m_log = Category.getInstance(GroupPropertyPickerBean.class);

	private GenDataObjectList m_pageData;
	private Integer m_startLocation;
	
	private Map m_allTargetProps;
	
	// Ordered target property entries
	private List m_orderedEntires = null;
	private String m_returnUrl = null;
	private String m_targetName;
	private String m_targetType;
	
	private Map m_searchPageSelectedFiltersMap = new HashMap();

	public void setPageData (GenDataObjectList pageData)
	{
		this.m_pageData = pageData;
	}	

	public GenDataObjectList getPageData ()
	{
		return this.m_pageData;
	}

    public void doSort(HttpServletRequest request)
    {
        String sortValue = request.getParameter("value");
        String sortState = request.getParameter("state");
        if(sortValue != null)
        {
            int columnIndex = 0;
            try 
            { 
                // A non-numeric value falls back to sorting by the first column rather than
                // failing.
                columnIndex = Integer.parseInt(sortValue); 
            } 
            catch (NumberFormatException e) {}
            if((sortState != null) && (sortState.trim().length() > 0))
            {
                boolean ascending = false;
                if(sortState.equals("ascending")) 
                    ascending = true;
                // The list is given a "descending" flag, so ascending is passed negated; any state
                // other than "ascending" sorts descending.
                m_pageData.sort(columnIndex, !ascending);
            }
            else {
                m_pageData.sort(columnIndex);
            }
            // After a re-sort the view returns to the first page, but only when the data spans
            // more than one block.
            if(m_pageData.getMax() > m_pageData.getBlockSize()) 
                m_pageData.setStart(0);
            // The remembered start location is reset to 0 even when the list fits in one block.
            setStartLocation(new Integer(0));
        }
        return;
    }	
    public void doGoto(HttpServletRequest request)
    {
        String gotoVal = request.getParameter("value");
        // A missing or blank value is treated as "0", which leaves the list position unchanged.
        if(gotoVal == null || "".equals(gotoVal.trim())) 
            gotoVal = "0";
        paginateListData(m_pageData, gotoVal);
        // Only blank values are defaulted; "all" or a non-numeric value records a start location
        // of 0 after the list has been paginated.
        int startLoc = 0;
        try { startLoc = Integer.parseInt(gotoVal); } catch (NumberFormatException e) { startLoc = 0; }
        setStartLocation(new Integer(startLoc));
        return;
    }

    public Integer getStartLocation() { return m_startLocation; }
    public void setStartLocation(Integer val) { m_startLocation = val; }
    
    /**
     * The value is a one-based page start or "all"; for example "11" sets the list start to 10 and
     * turns on piecemeal display.
     */
    public static void paginateListData(GenDataObjectList viewList, String value)
    {
        int start = 0;
        boolean showAll = false;
        if(value != null && value.equals("all")) {
            showAll = true;
        } else {
            // A null or non-numeric value leaves start at 0, so the list is left unchanged.
            try { start = Integer.parseInt(value); } catch (NumberFormatException e) { start = 0; }
        }

        // Zero or negative starts, and a null list, change nothing.
        if((viewList != null && start > 0) || (viewList != null && showAll))
        {
            if(start > 0)
            {
                viewList.setStart(start - 1);
                viewList.setPieceMeal(true);
            }
            else if(showAll) {
                viewList.setShowAll(true);
            }
        }
    }

	/**
	 * @param allTargetProps The allTargetProps to set.
	 */
	public void setAllTargetProps( Map allTargetProps )
	{
		this.m_allTargetProps = allTargetProps;
	}	

	/**
	 * @return Returns the allTargetProps.
	 */
	public Map getAllTargetProps(  )
	{
		return m_allTargetProps;
	}

	/**
	 * @param orderedEntires The m_orderedEntires to set.
	 */
	public void setOrderedEntires( List orderedEntires )
	{
		this.m_orderedEntires = orderedEntires;
	}
	/**
	 * @return Returns the m_orderedEntires.
	 */
	public List getOrderedEntires()
	{
		return m_orderedEntires;
	}

	/**
	 * @param returnUrl The returnUrl to set.
	 */
	public void setReturnUrl(String returnUrl )
	{
		this.m_returnUrl = returnUrl;
	}
	
	/**
	 * @return Returns the returnUrl.
	 */
	public String getReturnUrl( )
	{
		return m_returnUrl;
	}

	/**
	 * @param targetName The targetName to set.
	 */
	public void setTargetName(String targetName )
	{
		this.m_targetName = targetName;
	}
	
	/**
	 * @return Returns the targetName.
	 */
	public String getTargetName( )
	{
		return m_targetName;
	}

	/**
	 * @param targetType The targetType to set.
	 */
	public void setTargetType(String targetType )
	{
		this.m_targetType = targetType;
	}
	
	/**
	 * @return Returns the targetType.
	 */
	public String getTargetType( )
	{
		return m_targetType;
	}

	/**
	 * @param searchPageSelectedFilters The filters to build the m_searchPageSelectedFiltersMap from.
	 */
	public void setSearchPageSelectedFiltersMap(List searchPageSelectedFilters )
	{
		// Clear any previous filters as we are over writting.
		this.m_searchPageSelectedFiltersMap = new HashMap();
		if( searchPageSelectedFilters != null )
		{
			// Every element must be a TgtProperty or the cast throws; a later entry with the same
			// property name replaces an earlier one.
			for( int i = 0; i < searchPageSelectedFilters.size(); i++ )
			{
				TgtProperty tgtP = (TgtProperty) searchPageSelectedFilters.get( i );
				m_searchPageSelectedFiltersMap.put( tgtP.getPropertyName(), tgtP );
			}
		}
	}
	
	/**
	 * @return Returns the m_searchPageSelectedFiltersMap.
	 */
	public Map getSearchPageSelectedFiltersMap( )
	{
		return m_searchPageSelectedFiltersMap;
	}
	
	
}
