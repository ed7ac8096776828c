/*
 * Holds the filter values for an ADB search, which the constructor builds from already-read fields
 * and two JSON arrays: defined-tag filters and subcompartment ids. Blank compartment and workload
 * strings are stored as "". The dedicated value is also copied into adbQueryParams under
 * "isDedicated". A tag entry missing any of its four keys makes the constructor throw
 * IllegalArgumentException, and SearchADBRequest catches that as an invalid payload.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class SearchADBFilters {
	private String compartmentId;
	private String dbWorkload;
	private boolean freeTier;
	private boolean recursiveSearch;
	private Set<OciDefinedTagFilter> definedTags;
	private ArrayList<String> subcompartments;
	private String dedicated;
	private boolean advancedFiltering;
	private String customFilter;

	/**
	 * Within this class only setDedicated writes here, and setAdbQueryParams replaces the whole
	 * map.
	 */
	protected Map<String, String> adbQueryParams = new HashMap<String, String>();

	public SearchADBFilters() {
		
	}
	
	/**
	 * Both arrays must be non-null, because their setters call length() on them. SearchADBRequest
	 * passes an empty JSONArray when a key is absent.
	 */
	public SearchADBFilters(String compartmentId, String dbWorkload, boolean freeTier, boolean recursiveSearch, JSONArray definedTagsJSONArr, JSONArray subcompartmentJSONArr, String dedicated, boolean advancedFiltering, String customFilter) {
		this.setCompartmentId(compartmentId);
		this.setDbWorkload(dbWorkload);
		this.setFreeTier(freeTier);
		this.setRecursiveSearch(recursiveSearch);
		this.setDefinedTagsFromJSONArray(definedTagsJSONArr);
		this.setArraySubcompartmentsJSONArray(subcompartmentJSONArr);
		this.setDedicated(dedicated);
		this.setAdvancedFiltering(advancedFiltering);
		this.setCustomFilter(customFilter);
	}



	public void setSubcompartments(ArrayList<String> subcompartments) {
		this.subcompartments = subcompartments;
	}

	public ArrayList<String> getSubcompartments() {
		return subcompartments;
	}

	public void setCompartmentId(String compartmentId) {
		// For example, null or "  " is stored as "", so getCompartmentId never returns null after
		// this setter.
		this.compartmentId = StringUtils.isBlank(compartmentId) ? "" : compartmentId;
	}

	public String getCompartmentId() {
		return compartmentId;
	}
	
	public void setRecursiveSearch(boolean recursiveSearch) {
		this.recursiveSearch = recursiveSearch;
	}

	public boolean isRecursiveSearch() {
		return recursiveSearch;
	}

	
	public void setDbWorkload(String dbWorkload) {
		this.dbWorkload = StringUtils.isBlank(dbWorkload) ? "" : dbWorkload;
	}

	public String getDbWorkload() {
		return dbWorkload;
	}

	public void setFreeTier(boolean isFreeTier) {
		this.freeTier = isFreeTier;
	}

	public boolean isFreeTier() {
		return freeTier;
	}
	

	public void setAdvancedFiltering(boolean advancedFiltering) {
		this.advancedFiltering = advancedFiltering;
	}

	public boolean isAdvancedFiltering() {
		return advancedFiltering;
	}

	public void setCustomFilter(String customFilter) {
		this.customFilter = customFilter;
	}

	public String getCustomFilter() {
		return customFilter;
	}

	private void setDefinedTagsFromJSONArray(JSONArray jsonTagsArray) {
		// A fresh set is built on each call and stored only after the whole array has been read.
		definedTags = new HashSet<OciDefinedTagFilter>();
		try {
			for (int i=0; i < jsonTagsArray.length(); i++) {
				JSONObject jsonTagItem = jsonTagsArray.getJSONObject(i);
				// Each tag needs all four keys. A missing key rejects the whole tag array.
				definedTags.add(new OciDefinedTagFilter(jsonTagItem.getString("namespace"), jsonTagItem.getString("tagKey"), jsonTagItem.getString("tagOperation"), jsonTagItem.getString("tagValue")));
			}
		} catch (JSONException err) {
			// A partly read tag set would drop requested filters, so the error is raised instead.
			throw new IllegalArgumentException("Invalid defined tag filter", err);
		}
		// Reached only when every tag was parsed; on any failure definedTags keeps the partial set
		// and the exception leaves the method.
		this.setDefinedTags(definedTags);
	}
	

	private void setArraySubcompartmentsJSONArray(JSONArray jsonSubcompartmentsArray) {
		ArrayList<String> subcompartments = new ArrayList<String>();
		// An empty array skips parsing and leaves an empty list.
		if (jsonSubcompartmentsArray.length() != 0) {
			try {
				for (int i=0; i < jsonSubcompartmentsArray.length(); i++) {
					String subcompartmentId = jsonSubcompartmentsArray.getString(i);
					subcompartments.add(subcompartmentId);
				}
			} catch (JSONException err) {
				// When an element cannot be read, ids before it stay in the list, which is also
				// stored again below.
				setSubcompartments(subcompartments);
			}
		}
		this.setSubcompartments(subcompartments);
	}
	
	public void setDefinedTags(Set<OciDefinedTagFilter> definedTags) {
		this.definedTags = definedTags;
	}

	public Set<OciDefinedTagFilter> getDefinedTags() {
		return definedTags;
	}

	public void setDedicated(String dedicated) {
		// The value is put even when it is "" or null. For example, setDedicated("true") puts
		// isDedicated=true into the query map.
		adbQueryParams.put("isDedicated", dedicated);
		this.dedicated = dedicated;
	}

	public String getDedicated() {
		return dedicated;
	}

	public void setAdbQueryParams(Map<String, String> adbQueryParams) {
		this.adbQueryParams = adbQueryParams;
	}

	public Map<String, String> getAdbQueryParams() {
		return adbQueryParams;
	}

}
