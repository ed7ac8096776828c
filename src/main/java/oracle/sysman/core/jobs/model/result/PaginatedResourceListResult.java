package oracle.sysman.core.jobs.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.core.jobs.model.JsonLink;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * A paginated list of resources.
 *
 * Supports
 * <ul>
 *   <li>REST atom link entries for previous page and next page</li>
 *   <li>requested count of items</li>
 *   <li>item limit</li>
 *   <li>total number of items available.</li>
 * </ul>
 *
 * {@link UpdateLinksStrategy} handles the update to existing query parameters of the HTTP request when setting the previous and next links.
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties("updateLinksStrategy")
@JsonPropertyOrder({ "count", "total", "items", "previousPage", "nextPage", "links" })
public class PaginatedResourceListResult<T> extends ResourceListResult<T> {

	public static final String LINK_PREVIOUS = "previous";

	public static final String LINK_NEXT = "next";

	// Left null unless the total was requested. Because nulls are not serialized, the 'total'
	// field is then absent from the JSON.
	private Long total;

	private String previousPage;

	private String nextPage;

	// Ignored during JSON serialization by the class annotation, so it never appears in the
	// response body.
	private final UpdateLinksStrategy updateLinksStrategy;

	/**
	 * How to handle query parameters of the HTTP request when updating URI links (previous/next)
	 *
	 */
	public enum UpdateLinksStrategy {
		/**
		 * Copy all request query parameters into the updated URI, excluding 'include=total' and 'withTotal'
		 */
		RETAIN_ALL,

		/**
		 * Copy only 'limit' request query parameter into the updated URI
		 */
		REMOVE_ALL
	}

	// Starts with an empty item list. Items are expected to be supplied through the base class.
	public PaginatedResourceListResult(UpdateLinksStrategy updateLinksStrategy) {
		this(Collections.<T>emptyList(), updateLinksStrategy);
	}

	public PaginatedResourceListResult(List<T> items, UpdateLinksStrategy updateLinksStrategy) {
		super(items);
		this.updateLinksStrategy = updateLinksStrategy;
	}

	@Override
	public void updateLinksFromRequest(HttpServletRequest req) {
		// The base links are filled first, and the previous/next entries are then added to the
		// same links map.
		super.updateLinksFromRequest(req);

		// previous/next links
		if (updateLinksStrategy == UpdateLinksStrategy.RETAIN_ALL) {
			retainAllQueryParameters(req);
		} else {
			removeAllQueryPrameters(req);
		}
	}

	public void setTotal(Long total) {
		this.total = total;
	}

	public Long getTotal() {
		return total;
	}

	public void setPreviousPage(String previousPage) {
		this.previousPage = previousPage;
	}

    public String getPreviousPage() {
		return previousPage;
	}

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}

    public String getNextPage() {
		return nextPage;
	}

	private void retainAllQueryParameters(HttpServletRequest req) {
		// start by generating the 'self' URI - this includes all query parameters that were specified in the request
		String selfURI = req.getRequestURI();
		UriBuilder uriBuilder = UriBuilder.fromPath(selfURI);
		for (Map.Entry<String, String[]> entry : req.getParameterMap().entrySet()) {
			final String key = entry.getKey();
			String[] value = entry.getValue();
			// Dropping 'total' and 'withTotal' keeps the previous/next links from asking for the
			// total count again on every page. Other values of 'include' are kept.
			if ("include".equals(key)) {
				// remove total from the 'include' parameter
				value = Arrays.stream(value).filter(i -> !"total".equals(i)).toArray(String[]::new);
			} else if ("withTotal".equals(key)) {
				// remove withTotal from the URI
				continue;
			}
			// Each parameter is added with all its values, so repeated keys such as
			// include=a&include=b keep both values in the link. A 'page' value copied here is
			// replaced below.
			uriBuilder.queryParam(key, (Object[])value);
		}

		if (!LangUtil.isEmpty(previousPage)) {
			// The same builder is reused for both links, so replaceQueryParam (not queryParam)
			// keeps a single 'page' value and the next link does not inherit the previous page.
			uriBuilder.replaceQueryParam("page", previousPage);
			links.put(LINK_PREVIOUS, new JsonLink(uriBuilder.build().toString()));
		}
		if (!LangUtil.isEmpty(nextPage)) {
			uriBuilder.replaceQueryParam("page", nextPage);
			links.put(LINK_NEXT, new JsonLink(uriBuilder.build().toString()));
		}
	}

	private void removeAllQueryPrameters(HttpServletRequest req) {
		// start by generating the 'self' URI - we will clear the query parameter so only the ones we want to keep are retained (e.g., 'limit')
		String selfURI = req.getRequestURI();
		UriBuilder uriBuilder = UriBuilder.fromPath(selfURI);
		final String strLimit = req.getParameter("limit");
		// An absent or empty 'limit' is not added to the links, so following a link falls back to
		// the default limit of 25 set in PaginationParams.
		if (!LangUtil.isEmpty(strLimit)) {
			uriBuilder.queryParam("limit", strLimit);
		}

		// Links are added only for pages the producer set, so the first page has no previous link
		// and the last page has no next link.
		if (!LangUtil.isEmpty(previousPage)) {
			uriBuilder.replaceQueryParam("page", previousPage);
			links.put(LINK_PREVIOUS, new JsonLink(uriBuilder.build().toString()));
		}
		if (!LangUtil.isEmpty(nextPage)) {
			uriBuilder.replaceQueryParam("page", nextPage);
			links.put(LINK_NEXT, new JsonLink(uriBuilder.build().toString()));
		}
	}
}
