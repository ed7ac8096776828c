package oracle.sysman.core.event.mobile.model.filters;

import java.util.List;

/**
 * This class represents the elements present in the filter result JSON and will have setters and getters for the same.
 *
 */
public class FilterResult {

	private int totalResults;
	/**
	 * Holds the caller's list itself, not a copy, so later changes to that list show up here and
	 * in the count.
	 */
	private List<FilterResultItem> items = null;

	public FilterResult() {
	}

	/**
	 * Constructor to hold the filtered result
	 * 
	 * @param result
	 */
	public FilterResult(List<FilterResultItem> result) {
		items = result;
	}

	/**
	 * Setter for holding the filtered results
	 * 
	 * @param items
	 */
	public void setItems(List<FilterResultItem> items) {
		this.items = items;
	}

	/**
	 * Returns the filtered results
	 * 
	 * @return {@link List<FilterResultItem>} items
	 */
	public List<FilterResultItem> getItems() {
		return items;
	}

	public void setTotalResults(int totalResults) {
		this.totalResults = totalResults;
	}

	/**
	 * This method returns the number of filtered results
	 * 
	 * @return int
	 */
	public int getTotalResults() {
		// A non-null item list always wins. The count is overwritten with its size, so a value
		// from setTotalResults only lasts while items is null.
		if (items != null) {
			totalResults = items.size();
		}
		return totalResults;
	}

}
