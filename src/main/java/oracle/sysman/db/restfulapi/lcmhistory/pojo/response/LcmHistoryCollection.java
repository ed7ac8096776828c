/*
 * JSON response body for getLcmHistory, holding one page of history summaries with paging and
 * time-range metadata. Every field is marked NON_NULL, so Jackson writes only the fields that were
 * set, and an object with nothing set serializes as {}.
 */
package oracle.sysman.db.restfulapi.lcmhistory.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public class LcmHistoryCollection  {

    /**
     * Integer rather than int, so an unset total or count is null and left out, while a set 0 is
     * written as 0.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer total;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer count;

    /**
     * Page markers are strings; a null previousPage or nextPage is left out of the JSON rather
     * than written as null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String currentPage;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String previousPage;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String nextPage;

    /**
     * The started-time bounds are kept as strings, so no date parsing or formatting happens in
     * this class.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String timeStartedGreaterThanOrEqualTo;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String timeStartedLessThanOrEqualTo;

    /**
     * A null items list is omitted, but an empty list is still written as [].
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<LcmHistorySummary> items;

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotal() {
        return total;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getCurrentPage() {
        return currentPage;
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

    public void setTimeStartedGreaterThanOrEqualTo(String timeStartedGreaterThanOrEqualTo) {
        this.timeStartedGreaterThanOrEqualTo = timeStartedGreaterThanOrEqualTo;
    }

    public String getTimeStartedGreaterThanOrEqualTo() {
        return timeStartedGreaterThanOrEqualTo;
    }

    public void setTimeStartedLessThanOrEqualTo(String timeStartedLessThanOrEqualTo) {
        this.timeStartedLessThanOrEqualTo = timeStartedLessThanOrEqualTo;
    }

    public String getTimeStartedLessThanOrEqualTo() {
        return timeStartedLessThanOrEqualTo;
    }

    public void setItems(List<LcmHistorySummary> items) {
        this.items = items;
    }

    public List<LcmHistorySummary> getItems() {
        return items;
    }

}
