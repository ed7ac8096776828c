package oracle.sysman.core.blackouts.model;

import java.util.Date;

import oracle.sysman.core.common.blackouts.enums.BlackoutUIStatus;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Presentation model class that maintains the search criteria in the model object
 * This class maintains the state of the search pane panel data
 */
public class SearchCriteria 
{
	  //Blackout Name
	  private String m_searchBlackoutName;
	  
	  //Blackout Type
	  private String m_searchBlackoutType;
	  
	  // End date from
	  private Date m_endDateStr;
	  
	  //End Date to
	  private Date m_endDateEnd;
	  
	  //Target type
	  private String searchTargetType = "None";
	  
	  //Target name
	  private String searchTargetName;
	  
	  //Parent Target type
	  private String searchParentType = "None";
	  
	  //Parent Target name
	  private String searchParentName;
	  
	  //Blackout Search type
	  private String blkSearchType = BlackoutUIStatus.ACTIVE_BLACKOUTS.getBlackoutUIStatusString();
	  
	  //Blackout type
	  private String blkType = "All";
	  
	  //Show included targets in search
	  private boolean showIncludedTargets = true; 
	  
	  /**
	   * Kept in step with showIncludedTargets by the boolean setter; the string setter changes
	   * only this field.
	   */
	  private String showIncludedTargetsStr = "true";
	  
	  //simple search or advanced search
	  private String searchType="simpleSearch";
	  
	  //Search by mode
	  private String m_searchBy = "targets";
	  
	/**
	 * @param m_searchBy the m_searchBy to set
	 */
	public void setSearchBy(String m_searchBy) {
		this.m_searchBy = m_searchBy;
	}

	/**
	 * @return the m_searchBy
	 */
	public String getSearchBy() {
		// A null search mode falls back to "targets" and is stored, so later reads see the default
		// too.
		if (m_searchBy == null) {
			m_searchBy = "targets";
		}
		return m_searchBy;
	}

	/**
	 * @param m_endDateEnd the m_endDateEnd to set
	 */
	public void setEndDateEnd(Date m_endDateEnd) {
		this.m_endDateEnd = m_endDateEnd;
	}

	/**
	 * @return the m_endDateEnd
	 */
	public Date getEndDateEnd() {
		return m_endDateEnd;
	}

	/**
	 * @param m_endDateStr the m_endDateStr to set
	 */
	public void setEndDateStr(Date m_endDateStr) {
		this.m_endDateStr = m_endDateStr;
	}

	/**
	 * @return the m_endDateStr
	 */
	public Date getEndDateStr() {
		return m_endDateStr;
	}

	/**
	 * @param m_searchBlackoutName the m_searchBlackoutName to set
	 */
	public void setSearchBlackoutName(String m_searchBlackoutName) {
		this.m_searchBlackoutName = m_searchBlackoutName;
	}

	/**
	 * @return the m_searchBlackoutName
	 */
	public String getSearchBlackoutName() {
		return m_searchBlackoutName;
	}

	/**
	 * @param searchTargetType the searchTargetType to set
	 */
	public void setSearchTargetType(String searchTargetType) {
		this.searchTargetType = searchTargetType;
	}

	/**
	 * @return the searchTargetType
	 */
	public String getSearchTargetType() {
		// Null is replaced by "None" and stored, matching the field's initial value.
		if( searchTargetType == null )
		{
			searchTargetType = "None";
		}
		return searchTargetType;
	}

	/**
	 * @param m_searchBlackoutType the m_searchBlackoutType to set
	 */
	public void setSearchBlackoutType(String m_searchBlackoutType) {
		this.m_searchBlackoutType = m_searchBlackoutType;
	}

	/**
	 * @return the m_searchBlackoutType
	 */
	public String getSearchBlackoutType() {
		// A null blackout type reads as "All" and that value is stored.
		if( m_searchBlackoutType == null )
		{
			m_searchBlackoutType = "All";
		}
		return m_searchBlackoutType;
	}

	/**
	 * @param searchTargetName the searchTargetName to set
	 */
	public void setSearchTargetName(String searchTargetName) {
		this.searchTargetName = searchTargetName;
	}

	/**
	 * @return the searchTargetName
	 */
	public String getSearchTargetName() {
		return searchTargetName;
	}

	/**
	 * @param searchParentType the searchParentType to set
	 */
	public void setSearchParentType(String searchParentType) {
		this.searchParentType = searchParentType;
	}

	/**
	 * @return the searchParentType
	 */
	public String getSearchParentType() {
		// Null is replaced by "None" and stored, matching the field's initial value.
		if( searchParentType == null )
		{
			searchParentType = "None";
		}
		return searchParentType;
	}

	/**
	 * @param searchParentName the searchParentName to set
	 */
	public void setSearchParentName(String searchParentName) {
		this.searchParentName = searchParentName;
	}

	/**
	 * @return the searchParentName
	 */
	public String getSearchParentName() {
		return searchParentName;
	}

	/**
	 * @param blkSearchType the blkSearchType to set
	 */
	public void setBlkSearchType(String blkSearchType) {
		this.blkSearchType = blkSearchType;
	}

	/**
	 * @return the blkSearchType
	 */
	public String getBlkSearchType() {
		// Null reverts to the active-blackouts status string, the same value as the initial one.
		if( blkSearchType ==  null )
		{
			blkSearchType = BlackoutUIStatus.ACTIVE_BLACKOUTS.getBlackoutUIStatusString();
		}
		return blkSearchType;
	}

	/**
	 * @param blkType the blkType to set
	 */
	public void setBlkType(String blkType) {
		this.blkType = blkType;
	}

	/**
	 * @return the blkType
	 */
	public String getBlkType() {
		// Null reverts to "All" and is stored.
		if( blkType ==  null )
		{
			blkType = "All";
		}	
		return blkType;
	}

	/**
	 * @param showIncludedTargets the showIncludedTargets to set
	 */
	public void setShowIncludedTargets(boolean showIncludedTargets) {
		// Both the flag and its string twin are updated so the getter, which reads the string,
		// agrees.
		this.showIncludedTargets = showIncludedTargets;
		if( showIncludedTargets  )
		{
			showIncludedTargetsStr = "true";
		}
		else 
		{
			showIncludedTargetsStr = "false"; 
		}
		
	}

	/**
	 * @return the showIncludedTargets
	 */
	public boolean isShowIncludedTargets() {
		// The string wins over the boolean: null or "true" gives true, "false" gives false, and
		// any other string leaves the last boolean value.
		if( "true".equals( showIncludedTargetsStr ) || showIncludedTargetsStr == null ) 
		{
			showIncludedTargets = true;
		}
		else if( "false".equals( showIncludedTargetsStr ))
		{
			showIncludedTargets = false;
		}
		
		return showIncludedTargets;
	}

	/**
	 * @param showIncludedTargetsStr the showIncludedTargetsStr to set
	 */
	public void setShowIncludedTargetsStr(String showIncludedTargetsStr) {
		this.showIncludedTargetsStr = showIncludedTargetsStr;
	}

	/**
	 * @return the showIncludedTargetsStr
	 */
	public String getShowIncludedTargetsStr() {
				
		return showIncludedTargetsStr;
	} 

	/**
	 * @param searchType the searchType to set
	 */
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	/**
	 * @return the searchType
	 */
	public String getSearchType() {
	    // Both null and empty strings fall back to "simpleSearch", not only null.
	    if (LangUtil.isEmpty(searchType)) {
	      searchType = "simpleSearch";
	    }
	    return searchType;
	}
}
