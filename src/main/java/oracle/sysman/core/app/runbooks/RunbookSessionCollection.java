/*
 * Wraps a list of RunbookSessionSummary items with a count and a Links object as a JSON-mapped
 * page, comparing and hashing all three fields.
 */
package oracle.sysman.core.app.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion.NON_NULL)
public class RunbookSessionCollection {

	/**
	 * The count is stored as supplied and is not checked against the list size. Being a primitive,
	 * it cannot be dropped by the null-exclusion setting, so 0 is still written.
	 */
	@JsonProperty("count")
	private int count;

	@JsonProperty("links")
	private Links links;

	@JsonProperty("items")
	private List<RunbookSessionSummary> items;

	public RunbookSessionCollection() {
		
	}

	public RunbookSessionCollection(int count, Links links, List<RunbookSessionSummary> items) {
		super();
		this.count = count;
		this.links = links;
		this.items = items;
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 37;
		int result = 1;
		// A page with count 0 and null links and items hashes to 37 * 37 * 37 = 50653.
		result = PRIME * result + ( count );
		result = PRIME * result + ( ( null == links ) ? 0 : links.hashCode() );
		result = PRIME * result + ( ( null == items ) ? 0 : items.hashCode() );
		return result;
	}
	
	@Override
	public boolean equals(Object object) {
		if ( this == object ) {
			return true;
		} else if ( !( object instanceof RunbookSessionCollection ) ) {
			return false;
		}
		
		RunbookSessionCollection other = (RunbookSessionCollection)object;
		if ( count != other.count ) {
			return false;
		}
		
		if ( null == links ) {
			if ( null != other.links ) {
				return false;
			}
		} else if ( !links.equals(other.links) ) {
			return false;
		}
		
		// Items are compared with List.equals, so the same summaries in another order make the
		// pages unequal.
		if ( null == items ) {
			if ( null != other.items ) {
				return false;
			}
		} else if ( !items.equals(other.items) ) {
			return false;
		}
		return true;
	}
	
	
public void setCount(int count) {
	this.count = count;
}
public int getCount() {
	return count;
}
public void setLinks(Links links) {
	this.links = links;
}
public Links getLinks() {
	return links;
}
public void setItems(List<RunbookSessionSummary> items) {
	this.items = items;
}
public List<RunbookSessionSummary> getItems() {
	return items;
}

}
