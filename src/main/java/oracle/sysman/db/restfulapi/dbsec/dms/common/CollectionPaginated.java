package oracle.sysman.db.restfulapi.dbsec.dms.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * Paged collection response; links are built from the query's offset and limit and the full count,
 * not from the size of this page.
 */
@JsonPropertyOrder({"count", "total", "links", "items"})
public class CollectionPaginated<T extends DmsResource> {

	/**Link name for the next page*/
	private static final String NEXT = "next";

	/**Link name for the previous page*/
	private static final String PREVIOUS = "previous";

	/**
	 * key: name of link, eg: self, next, previous
	 * value: link to the corresponding uri
	 * Use LinkedHashMap to maintain order.
	 */
	@JsonProperty("links")
	private final Map<String, Link> links;

	/**Items of the current page*/
	@JsonProperty("items")
	private final List<T> items;

	/**No of items, i.e, size of items*/
	@JsonPropertyOrder("count")
	private final int count;

	@JsonProperty("total")
	private int total;

	public CollectionPaginated(final UriInfo uriInfo, final Connection connection, 
			final CollectionQuery<T> collectionQuery, Object... bindParams) throws SQLException {
		/** If empty set is returned, query builder will return null. In this case using ArrayList so that user gets an empty array */
		List<T> temp = collectionQuery.getCollection(uriInfo, connection, bindParams);
		// A null result from the query is replaced so an empty page serialises as an empty array.
		if (temp == null) {
			temp = new ArrayList<>();
		}
		items = temp;
		// Total is counted with the same bind parameters as the page query.
		total = collectionQuery.getCount(connection, bindParams);
		count = items.size();
		links = createLinksMap(uriInfo, collectionQuery.getOffset(), collectionQuery.getLimit(), total);
	}
	
	/**
	 * Constructor to build a CollectionPaginated object without pagination
	 */
	public CollectionPaginated(final UriInfo uriInfo, List<T> items) {
		if (items == null) {
			items = new ArrayList<>();
		}
		this.items = items;
		count = items.size();
		// Without pagination the whole list is one page, so total equals count.
		total = count;
		links = new LinkedHashMap<>();
		links.put("self", new Link(uriInfo.getRequestUriBuilder().build().getPath()));
	}

	private static Link getSelfLink(final UriInfo uriInfo, final int offset, final int limit) {
		return DMSUtils.createLinkWithOffsetAndLimit(uriInfo.getRequestUriBuilder(), offset, limit);
	}

	private static Link getPreviousLink(final UriInfo uriInfo, final int offset, final int limit) {
		// Previous is given whenever earlier rows exist; the step back is clamped at zero: offset 5
		// with limit 10 gives 0, offset 20 gives 10.
		int previousOffset = Math.max(0, offset - limit);
		if (offset > 0) {
			return DMSUtils.createLinkWithOffsetAndLimit(uriInfo.getRequestUriBuilder(), previousOffset, limit);
		}
		return null;
	}

	private static Link getNextLink(final UriInfo uriInfo, final int offset, final int limit, final int total) {
		int nextOffset = (offset + limit);
		// Next is given only while rows remain: offset 20, limit 10, total 30 gives 30, not below
		// 30, so no link.
		if (nextOffset < total) {
			return DMSUtils.createLinkWithOffsetAndLimit(uriInfo.getRequestUriBuilder(), nextOffset, limit);
		}
		return null;
	}
	
	private static Map<String, Link> createLinksMap(UriInfo uriInfo, int offset, int limit, int total) {
		Map<String, Link> links = new LinkedHashMap<>();
		// Self goes in first, then previous and next, so the JSON keeps that order.
		links.put("self", getSelfLink(uriInfo, offset, limit));
		Link previousLink = getPreviousLink(uriInfo, offset, limit);
		if (previousLink != null) {
			links.put(PREVIOUS, previousLink);
		}
		Link nextLink = getNextLink(uriInfo, offset, limit, total);
		if (nextLink != null) {
			links.put(NEXT, nextLink);
		}
		return links;
	}

	public List<T> getItems() {
		return items;
	}

	public int getCount() {
		return count;
	}

	public Map<String, Link> getLinks() {
		return links;
	}

	public int getTotal() {
		return total;
	}

}
