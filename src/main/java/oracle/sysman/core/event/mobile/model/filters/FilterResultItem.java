package oracle.sysman.core.event.mobile.model.filters;

/**
 * One value of a filter in the filter result JSON: its key, its display name and the number of
 * issues that carry it.
 */
public class FilterResultItem {

	private String key;
	private String displayName;
	private int count;

	public FilterResultItem(String key, String displayName, int count) {
		this.key = key;
		this.displayName = displayName;
		this.count = count;
	}

	/**
	 * Counts one more issue with this value.
	 */
	public void increment() {
		count++;
	}

	public String getKey() {
		return key;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Whether no issue carries this value.
	 */
	public boolean isEmpty() {
		return count == 0;
	}
}
