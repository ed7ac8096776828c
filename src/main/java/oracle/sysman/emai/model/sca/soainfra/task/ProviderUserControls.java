/*
 * Holds four string settings (a search base, a maximum time limit, a maximum size limit and a
 * search scope) as a plain mutable bean with a getter and setter for each. Values are stored
 * exactly as given, with no parsing or checks, so the limits stay strings and any field may be
 * null.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

public class ProviderUserControls {
	
	 private String searchBase;
	 private String maximumTimeLimit;
	 private String maximumSizeLimit;
	 private String searchScope;
	
	 /**
	  * Delegates to the four-argument constructor with every value null, so an empty instance
	  * differs from a filled one only in its field values.
	  */
	 public ProviderUserControls(){
		 this(null,null,null,null);
	 }

	public ProviderUserControls(String searchBase, String maximumTimeLimit,
			String maximumSizeLimit, String searchScope) {
		this.searchBase = searchBase ;
		this.maximumTimeLimit = maximumTimeLimit;
		this.maximumSizeLimit = maximumSizeLimit;
		this.searchScope = searchScope;
	}

	public String getSearchBase() {
		return searchBase;
	}

	public void setSearchBase(String searchBase) {
		this.searchBase = searchBase;
	}

	public String getMaximumTimeLimit() {
		return maximumTimeLimit;
	}

	public void setMaximumTimeLimit(String maximumTimeLimit) {
		this.maximumTimeLimit = maximumTimeLimit;
	}

	public String getMaximumSizeLimit() {
		return maximumSizeLimit;
	}

	public void setMaximumSizeLimit(String maximumSizeLimit) {
		this.maximumSizeLimit = maximumSizeLimit;
	}

	public String getSearchScope() {
		return searchScope;
	}

	public void setSearchScope(String searchScope) {
		this.searchScope = searchScope;
	}
	 

}
