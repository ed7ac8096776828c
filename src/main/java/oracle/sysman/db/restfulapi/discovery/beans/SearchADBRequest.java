package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Class to encapsulate the REST request for searching ADB instances from a tenant 
 * 
 */
public class SearchADBRequest extends MinimalOCIRequest {
	private String missedParamsMsgPrefix = " One or more of following parameters are invalid: ";
	protected Map<String, String> searchQueryParams = new HashMap<String, String>();
	private String ociNamedCredsStr;
	private String ociRegionName;
	private Integer limit;
	private String page;
	private String sortOrder;
	private SearchADBFilters filters;
	protected static final Base64.Decoder decoder = Base64.getDecoder();
 
      /**
     * Constructor
	 *
     * @param 	strJSONPayload     Request's payload
     * @param 	ociNamedCredsStr OCI credentials name
     * @param 	agentHostName Agent host name
     * @param 	ociRegionName OCI region name
     * @param 	limit Maximum number of items
     * @param 	page Page token
     * @param 	sort Sort order
     * @param 	realmName Tenant name
     */
	public SearchADBRequest(String strJSONPayload, String ociNamedCredsStr, String agentHostName, String ociRegionName, Integer limit, String page, String sort, String realmName) {
		// Gives a non-null default, but the setFilters call below replaces it and can set it to
		// null.
		filters = new SearchADBFilters();
		this.setOciNamedCredsStr(ociNamedCredsStr);
		this.setAgentHostName(agentHostName);
		this.setOciRegionName(ociRegionName);
		// Limit is clamped to the range 1 to 1000: null, 0 or 5000 all become 1000, and 250 stays
		// 250.
		this.setLimit(limit); //1000
		this.setPage(page);
		this.setSortOrder(sort); // asc - desc
		this.setRealmName(realmName);
				
		// Runs after the other setters, so a blank payload adds "filters setup" after any earlier
		// missing names.
		this.setFilters(getItemsFromJSONPayload(strJSONPayload));
	}
	
	/**
     * Set Filters
     * @param 	filters
     */
	public void setFilters(SearchADBFilters filters) {
		this.filters = filters;
	}

	/**
     * Get Filters
     * @return filters
     */
	public SearchADBFilters getFilters() {
		return this.filters;
	}
	
	/**
     * Set OCI region name
     * @param 	ociRegionName
     */
	private void setOciRegionName(String ociRegionName) {
		// A blank region only records a missing name and leaves the field null.
		if (StringUtils.isBlank(ociRegionName))
			this.missedParameters.add("ociRegionName");
    	else
            this.ociRegionName = ociRegionName;
	}
	
	/**
     * Get OCI region name
     * @return ociRegionName
     */
	public String getOciRegionName() {
		return this.ociRegionName;
	}
	
	/**
	 * Parse and map JSON payload to SearchADBRequest class.
	 * @param strJSONPayload - String JSON payload
	 * @return SearchADBFilters - filters object that contains the request payload data
	 */
	public SearchADBFilters getItemsFromJSONPayload(String strJSONPayload) {
		SearchADBFilters filters = null;    
		// A blank payload returns null and is recorded. Malformed JSON also returns null and is
		// recorded.
		if (StringUtils.isBlank(strJSONPayload)) {
				missedParameters.add("filters setup");
				return filters;
		}           
		try {
			JSONObject jsonFiltersData = new JSONObject(strJSONPayload);
			
			String compartmentId = jsonFiltersData.has("compartmentId") ? jsonFiltersData.getString("compartmentId") : "";
			String dbWorkload = jsonFiltersData.has("dbWorkload") ? jsonFiltersData.getString("dbWorkload") : "";
			boolean isFreeTier = jsonFiltersData.has("isFreeTier") ? jsonFiltersData.getBoolean("isFreeTier") : false;
            boolean recursiveSearch = jsonFiltersData.has("isRecursiveSearch") ? jsonFiltersData.getBoolean("isRecursiveSearch") : false;
            JSONArray definedTagsJSONArray = jsonFiltersData.has("definedTags") ? jsonFiltersData.getJSONArray("definedTags") : new JSONArray();
            JSONArray subcompartmentsJSONArray = jsonFiltersData.has("subcompartments") ? jsonFiltersData.getJSONArray("subcompartments") : new JSONArray();
            String dedicated = jsonFiltersData.has("isDedicated") ? jsonFiltersData.getString("isDedicated") : "";
            boolean advancedFiltering = jsonFiltersData.has("isAdvancedFiltering") ? jsonFiltersData.getBoolean("isAdvancedFiltering") : false;
            String customFilter = jsonFiltersData.has("customFilter") ? jsonFiltersData.getString("customFilter") : "";
            filters = new SearchADBFilters(compartmentId, dbWorkload, isFreeTier, recursiveSearch, definedTagsJSONArray, subcompartmentsJSONArray, dedicated, advancedFiltering, customFilter);
            
            // A recursive search needs at least one subcompartment; without one the request is
            // marked invalid even though filters were built.
            if (recursiveSearch && (subcompartmentsJSONArray.length() == 0))
				missedParameters.add("subcompartments");
		} catch (JSONException | IllegalArgumentException err) {
			// Record the invalid payload, return null by default
			missedParameters.add("filters setup");
		}
		return filters;
	}
	
	/**
     * Set OCI credentials name
     * @param 	ociNamedCredsStr
     */
	public void setOciNamedCredsStr(String ociNamedCredsStr) {
		// The value is stored even when blank, so the getter can return null or whitespace.
		if (StringUtils.isBlank(ociNamedCredsStr)) {
			missedParameters.add("ociCredential");
	    } 
		this.ociNamedCredsStr = ociNamedCredsStr;
	}
	/**
     * Get OCI credentials name
     * @return ociNamedCredsStr
     */
	public String getOciNamedCredsStr() {
		return this.ociNamedCredsStr;
	}
	
	/**
     * Set limit
     * @param 	Integer limit
     */
	public void setLimit(Integer limit) {
		if (limit != null)
			this.limit = (((limit >= 1) && (limit <= 1000)) ? limit : 1000);
		else
			this.limit = 1000;
		
		searchQueryParams.put("limit", this.limit.toString());
	}
	/**
     * Get limit
     * @return limit
     */
	public Integer getLimit() {
		return this.limit;
	}
	
	   /**
     * Set page
     * @param 	String page
     */
	public void setPage(String page) {  
		// Page is put in the query map only when non-blank. Otherwise the field becomes "" and any
		// page entry already in the map stays.
		if (StringUtils.isNotBlank(page)) {
			this.page = page;
			searchQueryParams.put("page", getPage());
		} else {
			this.page = "";
		}
	}
	/**
     * Get page
     * @return page
     */
	public String getPage() {
		return this.page;
	}
	
	/**
     * Set sort order
     * @param 	sort
     */
	public void setSortOrder(String sort) {
		// A blank sort defaults to ascending. A non-blank value must match an OrderList entry,
		// ignoring case, and is stored in that entry's own form; "DESC" is stored as the
		// constant's order string.
		if (StringUtils.isBlank(sort)) {
			sortOrder = ADBDiscoveryConstants.OrderList.ASC.getOrder();
		} else {
			// Verify that the sort passed as input parameter is valid
			String tmpSort  = sort;
			try {
				sortOrder = ADBDiscoveryConstants.OrderList.stream()
                .filter(sortOrder -> sortOrder.getOrder().equalsIgnoreCase(tmpSort))
                .findFirst()
                .orElseThrow(IllegalArgumentException::new)
                .getOrder();
			} catch (IllegalArgumentException err) {
				// An unknown sort leaves the order null and marks the request invalid.
				sortOrder = null;
				missedParameters.add("sortOrder");
			}
		}
	}
	/**
     * Get sort order
     * @return sortOrder
     */
	public String getSortOrder() {
		return this.sortOrder;
	}
	

	public String getMissedParametersErrormessage() {
		return missedParamsMsgPrefix + String.join(", ", missedParameters);
	}
	
	public void setSearchQueryParams(Map<String, String> searchQueryParams) {
		this.searchQueryParams = searchQueryParams;
	}

	public Map<String, String> getSearchQueryParams() {
		return searchQueryParams;
	}
}
