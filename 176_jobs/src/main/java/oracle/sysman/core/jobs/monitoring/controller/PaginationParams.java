package oracle.sysman.core.jobs.monitoring.controller;

import java.util.List;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

/**
 * Paging options read from the query string. PaginatedResourceListResult removes withTotal and
 * include=total again when it builds the page links.
 */
public class PaginationParams {

	public static final String WITH_TOTAL = "withTotal";
	public static final String INCLUDE = "include";
	public static final String TOTAL = "total";
	
	// /jobBookKeeper/metricCollections?limit=25&withTotal=true 
	@QueryParam(value = "limit")
	@DefaultValue("25")
	private int limit;
	
	@QueryParam(value = "page")
	private String page;

	///jobBookKeeper/metricCollections?withTotal=true 
	@QueryParam(value = WITH_TOTAL)
	@DefaultValue("false")
	private Boolean withTotal = false;

	///jobBookKeeper/metricCollections?include=total 
	@QueryParam(value = INCLUDE)
	private List<String> include = null;

	/**
	 * @param _limit the limit to set
	 */
	public void setLimit(int _limit) {
		limit = _limit;
	}

	/**
	 * @return the limit
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * @param _page the page to set
	 */
	public void setPage(String _page) {
		page = _page;
	}

	/**
	 * @return the page
	 */
	public String getPage() {
		return page;
	}

	/**
	 * @param _withTotal the withTotal to set
	 */
	public void setWithTotal(Boolean _withTotal) {
		withTotal = _withTotal;
	}

	/**
	 * @return the withTotal
	 */
	public Boolean getWithTotal() {
		return withTotal;
	}

	/**
	 * @param _include the include to set
	 */
	public void setInclude(List<String> _include) {
		include = _include;
	}

	/**
	 * @return the include
	 */
	public List<String> getInclude() {
		return include;
	}
	
	public boolean includeTotal() {
		// The total is wanted when withTotal=true or when include contains "total"; either one is
		// enough.
		return withTotal || (include != null && include.contains(TOTAL));
	}
	
    @Override
    public String toString() {
        return "PaginationParams["
                + "limit=" + limit
                + ",page=" + page
                + ",withTotal=" + includeTotal()
                + "]";
    }
}
