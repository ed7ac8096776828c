package oracle.sysman.core.jobs.monitoring.controller;

import java.util.List;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

public class PaginationParams {
    @QueryParam("sort")
    private String sort;
    @QueryParam("limit")
    @DefaultValue("25")
    private int limit;
    @QueryParam("page")
    private String page;
    @QueryParam("withTotal")
    @DefaultValue("false")
    private Boolean withTotal = false;
    @QueryParam("include")
    private List<String> include = null;

    /**
     * @param limit The limit to set.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * @return Returns the limit.
     */
    public int getLimit() {
        return limit;
    }

    /**
     * @param page The page to set.
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     * @return Returns the page.
     */
    public String getPage() {
        return page;
    }

    /**
     * @param withTotal The withTotal to set.
     */
    public void setWithTotal(Boolean withTotal) {
        this.withTotal = withTotal;
    }

    /**
     * @return Returns the withTotal.
     */
    public Boolean getWithTotal() {
        return withTotal;
    }

    /**
     * @param include The include to set.
     */
    public void setInclude(List<String> include) {
        this.include = include;
    }

    /**
     * @return Returns the include.
     */
    public List<String> getInclude() {
        return include;
    }

    public boolean includeTotal() {
        // The total is requested either by withTotal=true or by 'total' among the include values.
        // A null withTotal, possible through the setter, throws a NullPointerException on
        // unboxing.
        return withTotal || (include != null && include.contains("total"));
    }

    @Override
    public String toString() {
        // The withTotal shown is the combined result of includeTotal, not the raw field.
        return "PaginationParams[limit=" + limit + ",page=" + page + ",withTotal=" + includeTotal() + ", sort=" + sort   + "]";
    }

	/**
	 * @param sort the sort to set
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}

	/**
	 * @return the sort
	 */
	public String getSort() {
		return sort;
	}

}
