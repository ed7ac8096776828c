package oracle.sysman.core.sec.access;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.access.AccessPageBean;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

/**
 * This bean performs more specific UI related api's such as populating access
 * policy rows with translated privileges, search filters.
 */
public class AccessPageModelBean {

	private static final Category log = LoggerUtil.getCategory(
			LoggerUtil.SubComponent.AUTHZ, AccessPageModelBean.class);

	// This is populated into the page flow scope with variable name :
	// accessPageBean
	protected AccessPageBean m_pageBean;

	
	private List<AccessPolicy> editedAccessPolicies;
	private List<String> privileges;
	private Set selectedPolicyKeys;
	
	private List<PrivilegeRow> allPrivilegeItems;
	private String searchPrivName;
	private String searchGranteeName;
	private List<PrivilegeRow> displayPrivilegeItems;
	private List<AccessPolicy> displayAccessPolicies;
	private Locale locale = EMExecutionContext.getExecutionContext().getLocale();

	public AccessPageModelBean() {

		// Populates the access page bean from page flow scope
		populateAccessPageBean();
		populatePrivileges();
		// populateAccessPageBean must run first, because this line and populatePrivileges both
		// read from the page bean.
		editedAccessPolicies = AccessPageUtils.getAccessPoliciesWithLocale(getAccessPageBean().getEditedPolicies(), locale);
		
	}
	
	// Hook to override the page flow scope variable
	protected void populateAccessPageBean() {
		// Resolve page flow scope variable : accessPageBean
		AccessPageBean pageBean = (AccessPageBean) AdfUtil
				.resolveVariable("pageFlowScope.accessPageBean");
		m_pageBean = pageBean;
	}

	/**
	 * Returns the AccessPageModelBean created in view scope.
	 * 
	 * @return an instance of the ADF view scope bean
	 */
	public static AccessPageModelBean getInstance() {
		AccessPageModelBean model = (AccessPageModelBean) AdfUtil
				.evaluateExpression("#{viewScope.accessPageModel}",
						AccessPageModelBean.class);
		return model;
	}
	
	public String getSecurityClassName(){
		return getAccessPageBean().getSecurityClassName();
	}
	/*
	 * Populating the list of privileges for this page. It uses
	 * SecurityClassMetadataManager with security class which is accessed from
	 * accesspage bean
	 */
	private void populatePrivileges() {
		this.privileges = new ArrayList<String>();
		SecurityClassMetadataManager manager = EMSecurityContext
				.getSecClassManager();
		for (PrivilegeProperties privProps : manager
				.getObjectScopePrivileges(getSecurityClassName())) {
			String privName = privProps.getPrivName();
			privileges.add(privName);
		}
	}
	
	public List<String> getPrivileges() {
		return privileges;
	}
	
	public Locale getLocale() {
		return locale;
	}

	public void setSelectedPolicyKeys(Set selectedPolicyKeys) {
		this.selectedPolicyKeys = selectedPolicyKeys;
	}

	public Set getSelectedPolicyKeys() {
		return selectedPolicyKeys;
	}

	public List<PrivilegeRow> getAllPrivilegeItems() {
		if (allPrivilegeItems == null) {
			allPrivilegeItems = new ArrayList<PrivilegeRow>(
					getPrivileges().size());
			for (String privName : getPrivileges()) {
				allPrivilegeItems.add(new PrivilegeRow(privName, getLocale()));
			}
			// Sorted by translated name so the list order follows the user's locale. The list is
			// built once and then cached.
			Collections.sort(allPrivilegeItems, new Comparator<PrivilegeRow>() {
				@Override
				public int compare(PrivilegeRow r1, PrivilegeRow r2) {
					return r1.getPrivNameTranslated().compareTo(
							r2.getPrivNameTranslated());
				}
			});
		}
		return allPrivilegeItems;
	}

	public String getSearchPrivName() {
		return searchPrivName;
	}

	public void setSearchPrivName(String searchPrivName) {
		this.searchPrivName = searchPrivName;
		// Setting the filter recomputes the displayed rows straight away.
		updateDisplayPrivilegeItems();
	}

	public String getSearchGranteeName() {
		return searchGranteeName;
	}

	public void setSearchGranteeName(String searchGranteeName) {
		this.searchGranteeName = searchGranteeName;
		updateDisplayAccessPolicies();
	}

	// Search is supported only on the grantee name
	public void updateDisplayAccessPolicies() {
		String searchStr = getSearchGranteeName();
		List<AccessPolicy> displayPolicies = new ArrayList<AccessPolicy>(
				getEditedAccessPolicies().size());
		List<AccessPolicy> allRows = getEditedAccessPolicies();
		SearchType searchType = SearchType.LIKE;
		if (searchStr == null) {
			searchStr = "";
		}
		// For filtering common
		if (searchStr != null) {
			// '*' is accepted as a wildcard and treated the same as '%'.
			searchStr = searchStr.replace('*', '%');
		}
		// Contains
		if (searchStr.indexOf("%") < 0) {
			searchType = SearchType.CONTAINS;
		} else if (searchStr.indexOf("%") != searchStr.lastIndexOf("%")) {
			// Like
			searchType = SearchType.LIKE;
		} else if (searchStr.endsWith("%")) {
			// Starts with
			searchType = SearchType.STARTS_WITH;
		} else if (searchStr.startsWith("%")) {
			// Ends with
			searchType = SearchType.ENDS_WITH;
		}

		for (AccessPolicy row : allRows) {
			if (isMachedSearch(row.getGrantee(), searchStr, searchType))
				displayPolicies.add(row);
		}
		setDisplayAccessPolicies(displayPolicies);
	}

	// Search is supported only on the translated privilege name
	public void updateDisplayPrivilegeItems() {
		String searchStr = getSearchPrivName();
		List<PrivilegeRow> displayPrivilegeItems = new ArrayList<PrivilegeRow>(
				getAllPrivilegeItems().size());
		List<PrivilegeRow> allRows = getAllPrivilegeItems();
		SearchType searchType = SearchType.LIKE;
		if (searchStr == null) {
			searchStr = "";
		}
		// For filtering common
		if (searchStr != null) {
			searchStr = searchStr.replace('*', '%');
		}
		// Contains
		if (searchStr.indexOf("%") < 0) {
			searchType = SearchType.CONTAINS;
		} else if (searchStr.indexOf("%") != searchStr.lastIndexOf("%")) {
			// Like
			searchType = SearchType.LIKE;
		} else if (searchStr.endsWith("%")) {
			// Starts with
			searchType = SearchType.STARTS_WITH;
		} else if (searchStr.startsWith("%")) {
			// Ends with
			searchType = SearchType.ENDS_WITH;
		}

		for (PrivilegeRow row : allRows) {
			if (isMachedSearch(row.getPrivNameTranslated(), searchStr,
					searchType))
				displayPrivilegeItems.add(row);
		}
		setDisplayPrivilegeItems(displayPrivilegeItems);

	}

	private boolean isMachedSearch(String name, String searchStr,
			SearchType searchType) {
		// Initialize find
		boolean find = false;
		// For filtering case insensitivity
		name = name.toUpperCase();
		searchStr = searchStr.toUpperCase();
		switch (searchType) {
		case STARTS_WITH:
			// Starts with
			if (name.startsWith(searchStr.substring(0, searchStr.length() - 1)))
				find = true;
			break;
		case ENDS_WITH:
			// Ends with
			if (name.endsWith(searchStr.substring(1)))
				find = true;
			break;
		case CONTAINS:
			// Contains
			if (name.indexOf(searchStr) >= 0)
				find = true;
			break;
		case LIKE:
			// Searching operates on parts of string between '%'
			String[] searchStrSplit = searchStr.split("%", -1);
			boolean searchVal = true;
			// The first part must start the name. A leading '%' makes it the empty string, which
			// always matches.
			if (!name.startsWith(searchStrSplit[0]))
				break;
			int index = 0;
			for (int j = 0; j < searchStrSplit.length; j++) {
				// Searching for substring of string and checking if it is
				// greater than current position
				index = name.indexOf(searchStrSplit[j], index);
				if (index < 0) {
					searchVal = false;
					break;
				} else if (!searchStrSplit[j].equals("")) {
					// Moving past the whole match keeps consecutive parts from overlapping.
					index += searchStrSplit[j].length();
				}
			}
			// The last part must match the end of the name
			if (searchVal
					&& !searchStrSplit[searchStrSplit.length - 1].equals("%"))
				if (name.endsWith(searchStrSplit[searchStrSplit.length - 1]))
					find = true;
		}
		return find;
	}
	
	public List<PrivilegeRow> getDisplayPrivilegeItems() {
		// Built lazily on first read, so the first render shows all rows before any search has
		// been run.
		if (displayPrivilegeItems == null) {
			updateDisplayPrivilegeItems();
		}
		return displayPrivilegeItems;
	}

	public void setDisplayPrivilegeItems(
			List<PrivilegeRow> displayPrivilegeItems) {
		this.displayPrivilegeItems = displayPrivilegeItems;
	}

	public List<AccessPolicy> getDisplayAccessPolicies() {
		if (displayAccessPolicies == null) {
			updateDisplayAccessPolicies();
		}
		return displayAccessPolicies;
	}

	public void setDisplayAccessPolicies(
			List<AccessPolicy> displayAccessPolicies) {
		this.displayAccessPolicies = displayAccessPolicies;
	}

	enum SearchType {
		CONTAINS, STARTS_WITH, ENDS_WITH, LIKE;
	}

	public List<AccessPolicy> getEditedAccessPolicies() {
		return editedAccessPolicies;
	}

	public AccessPageBean getAccessPageBean() {
		return m_pageBean;
	}

	public String getCurrentUser() {
        return EMSecurityContext.getSecurityContext().getEMUser();
	}
}
