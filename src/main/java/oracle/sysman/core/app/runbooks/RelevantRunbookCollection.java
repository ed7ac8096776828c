/*
 * Wraps a page of RelevantRunbookSummary items with a count and a Links object for JSON output.
 * Equality and hashing cover all three fields, so a differing count alone makes two collections
 * unequal.
 */
package oracle.sysman.core.app.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion.NON_NULL)
public class RelevantRunbookCollection {

	/**
	 * Nothing here ties count to items.size(); callers set both. Being a primitive int, count can
	 * never be null, so the null-exclusion setting never drops it, even when it is zero.
	 */
	@JsonProperty("count")
	private int count;

	@JsonProperty("links")
	private Links links;

	@JsonProperty("items")
	private List<RelevantRunbookSummary> items;

	public RelevantRunbookCollection() {
		
	}

	public RelevantRunbookCollection(int count, Links links, List<RelevantRunbookSummary> items) {
		super();
		this.count = count;
		this.links = links;
		this.items = items;
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 37;
		int result = 1;
		// count enters the hash directly: with count 2 and null links and items, the result is (37
		// + 2) * 37 * 37 = 53391.
		result = PRIME * result + ( count );
		result = PRIME * result + ( ( null == links ) ? 0 : links.hashCode() );
		result = PRIME * result + ( ( null == items ) ? 0 : items.hashCode() );
		return result;
	}
	
	@Override
	public boolean equals(Object object) {
		if ( this == object ) {
			return true;
		} else if ( !( object instanceof RelevantRunbookCollection ) ) {
			return false;
		}
		
		RelevantRunbookCollection other = (RelevantRunbookCollection)object;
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
/**
 * The list is kept by reference, so changes made to it later alter equals and hashCode.
 */
public void setItems(List<RelevantRunbookSummary> items) {
	this.items = items;
}
public List<RelevantRunbookSummary> getItems() {
	return items;
}

}
