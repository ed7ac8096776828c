package oracle.sysman.core.mtmomspatcher.schema;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.cred.model.Link;

/**
 * One page of patch operations: the operations, how many this page holds, and its links.
 */
public class PatchOperationCollection {

	private List<PatchOperationSummary> items;
	private int count;
	private Map<String, Link> links;

	public PatchOperationCollection() {
	}

	public void setItems(List<PatchOperationSummary> items) {
		this.items = items;
	}

	public List<PatchOperationSummary> getItems() {
		return items;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setLinks(Map<String, Link> links) {
		this.links = links;
	}

	public Map<String, Link> getLinks() {
		return links;
	}
}
