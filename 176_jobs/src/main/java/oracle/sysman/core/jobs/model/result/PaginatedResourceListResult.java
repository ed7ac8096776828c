package oracle.sysman.core.jobs.model.result;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.core.jobs.model.JsonLink;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * A ResourceListResult with pagination information (total / previousPage / nextPage).
 * updateLinksFromRequest() handles the retaining of additional GET parameters
 * during pagination navigation.
 * 
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder( { "count", "total", "items", "previousPage", "nextPage", "links" } )
public class PaginatedResourceListResult<T> extends ResourceListResult<T> {

	public static final String LINK_PREVIOUS = "previous";
	public static final String LINK_NEXT = "next";

	private Long total;
	private String previousPage;
	private String nextPage;

	public PaginatedResourceListResult(List<T> items) {
		super(items);
	}

	/**
	 * Adds previous / next page links built from the request URI,
	 * keeping the request's query parameters except the total-related ones.
	 */
	@Override
	public void updateLinksFromRequest(HttpServletRequest req) {
		// Runs the parent's link updates first; the previous and next links below are added to the
		// same links map.
		super.updateLinksFromRequest(req);
		
		// handle previousPage, nextPage
		String selfURI = req.getRequestURI();

		// Only the request path is taken, without scheme or host, so the page links are relative.
		UriBuilder uriBuilder = UriBuilder.fromPath(selfURI);
		for (Map.Entry<String,String[]> entry : req.getParameterMap().entrySet()) {
			String key = entry.getKey();
			String[] value = entry.getValue();

			// drop "total" from the ?include=* parameter
			if ("include".equals(key) ) {
				// Drops only the "total" value and keeps the rest. For example,
				// include=total&include=x becomes include=x, so later pages do not ask for the
				// total again.
				value = Arrays.stream(value).filter(i -> !"total".equals(i)).toArray(String[]::new);
			// skip the ?withTotal=* parameter
			} else if ("withTotal".equals(key)) {
				// Leaves withTotal out entirely, so the total is computed only on the page that
				// asked for it.
				continue;
			}
			// The "page" parameter is copied here too; the replaceQueryParam calls below overwrite
			// it.
			uriBuilder.queryParam(key, value);
		}

		if (!LangUtil.isEmpty(previousPage)) {
			// The builder is shared, so the next-page call below replaces this "page" value
			// instead of adding a second one.
			uriBuilder.replaceQueryParam("page", previousPage);
			// A previous link is added only when previousPage is non-empty; otherwise no previous
			// link is added here.
			links.put(LINK_PREVIOUS, new JsonLink(uriBuilder.build().toString()));
		}
		if (!LangUtil.isEmpty(nextPage)) {
			// Replaces the "page" value, including the one set for the previous link, so each link
			// carries only its own page.
			uriBuilder.replaceQueryParam("page", nextPage);
			links.put(LINK_NEXT, new JsonLink(uriBuilder.build().toString()));
		}
	}

	
	/**
	 * @param _total the total to set
	 */
	public void setTotal(Long _total) {
		total = _total;
	}


	/**
	 * @return the total
	 */
	public Long getTotal() {
		return total;
	}


	/**
	 * @param _previousPage the previousPage to set
	 */
	public void setPreviousPage(String _previousPage) {
		previousPage = _previousPage;
	}


	/**
	 * @return the previousPage
	 */
	public String getPreviousPage() {
		return previousPage;
	}


	/**
	 * @param _nextPage the nextPage to set
	 */
	public void setNextPage(String _nextPage) {
		nextPage = _nextPage;
	}


	/**
	 * @return the nextPage
	 */
	public String getNextPage() {
		return nextPage;
	}
	
}
