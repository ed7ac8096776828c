/*
 * Carries the reply to a bulk promotion: the promoted targets, a map of named links and a count.
 * Only the two-argument constructor sets count, taking it from the list size. A later setItems
 * leaves count unchanged.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class to encapsulate the list of promoted targets 
 * 
 */
public class PromoteTargetBulkResponse {
	private int count;
	private HashMap<String, Link> links;
	private List<TargetPromoted> items;
		
	public PromoteTargetBulkResponse() {
		links = new HashMap<String, Link>();
		items = new ArrayList<TargetPromoted>();
	}
	
	public PromoteTargetBulkResponse(List<TargetPromoted> targetsPromoted, HashMap<String, Link> links) {
		this.setItems(targetsPromoted);
		this.setLinks(links);
		// A null targetsPromoted list throws NullPointerException here.
		this.setCount(targetsPromoted.size());
	}
	
	private void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setLinks(HashMap<String, Link> links) {
		this.links = links;
	}

	public HashMap<String, Link> getLinks() {
		return this.links;
	}
	
	public void setItems(List<TargetPromoted> items) {
		this.items = items;
	}

	public List<TargetPromoted> getItems() {
		return items;
	}

}
