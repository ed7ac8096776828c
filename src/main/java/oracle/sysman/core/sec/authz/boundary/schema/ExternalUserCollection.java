/*
 * Response wrapper that lists external users with a count and a map of links; items start as an
 * empty list and links start as null.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExternalUserCollection
{
	/**
	 * Number of items in collection
	 */
	private int count = 0;

	/**
	 * Self link
	 */
	private Map<String, Link> links = null;

	/**
	 * Summary of external users
	 */
	private List<ExternalUserSummary> items = new ArrayList<>();

	/**
	 * count is set separately and is not updated by addItem or setItems, so the caller must keep
	 * it in step with items.
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * @return count
	 */
	public int getCount() {
		return this.count;
	}

	public void setLinks(Map<String, Link> link) {
		links = link;
	}

	public Map<String, Link> getLinks() {
		return links;
	}

	public void addItem(final ExternalUserSummary e) {
		items.add(e);
	}
	
	public void setItems(final List<ExternalUserSummary> items) {
		this.items = items;
	}
	/**
	 * @return items
	 */
	public List<ExternalUserSummary> getItems() {
		return this.items;
	}
}
