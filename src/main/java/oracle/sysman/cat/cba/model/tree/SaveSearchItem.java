/*
 * Holds one saved search: its ID, a display name, an encoded form and a query string, the owning
 * user name, the date it was last visited and whether it is the default search.
 */
package oracle.sysman.cat.cba.model.tree;

import java.io.Serializable;
import java.sql.Date;

public class SaveSearchItem implements Serializable {	
	
	public SaveSearchItem() {
	}
	
	public void setSearchID(String searchID) {
		this.searchID = searchID;
	}

	public String getSearchID() {
		return searchID;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setEncodedSearch(String encodedSearch) {
		this.encodedSearch = encodedSearch;
	}

	public String getEncodedSearch() {
		return encodedSearch;
	}

	public void setSearchQuery(String searchQuery) {
		this.searchQuery = searchQuery;
	}

	public String getSearchQuery() {
		return searchQuery;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setLastVisitedDate(java.sql.Date lastVisitedDate) {
		this.lastVisitedDate = lastVisitedDate;
	}

	public java.sql.Date getLastVisitedDate() {
		return lastVisitedDate;
	}

	public void setDefaultSearch(boolean defaultSearch) {
		this.defaultSearch = defaultSearch;
	}

	public boolean isDefaultSearch() {
		return this.defaultSearch;
	}
	
	private String searchID;
	private String displayName;
	private String encodedSearch;
	private String searchQuery;
	private String userName;
	/**
	 * This is java.sql.Date from the import, not the oracle.jbo.domain.Date used by the tree
	 * classes, so values cannot be passed between them without conversion.
	 */
	private Date lastVisitedDate;
	private boolean defaultSearch;
}
