/*
 * Wraps a page of RecommendedActionsSummary items for a JSON response, along with paging fields, a
 * count, a total and a string summary map. Every field carries Jackson's NON_NULL rule, so fields
 * left unset are dropped from the output instead of written as null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;
import java.util.Map;

/**
 * RecommendedActionCollection Object
 */
public class RecommendedActionCollection {
    @JsonInclude(Include.NON_NULL)
    private Integer count;
    @JsonInclude(Include.NON_NULL)
    private String currentPage;
    @JsonInclude(Include.NON_NULL)
    private String previousPage;
    @JsonInclude(Include.NON_NULL)
    private String nextPage;
    @JsonInclude(Include.NON_NULL)
    private Integer total;
    @JsonInclude(Include.NON_NULL)
    private List<RecommendedActionsSummary> items;
    @JsonInclude(Include.NON_NULL)
    private Map<String, String> summary;
    public RecommendedActionCollection() {
        super();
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

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotal() {
        return total;
    }

    public void setItems(List<RecommendedActionsSummary> items) {
        this.items = items;
    }

    public List<RecommendedActionsSummary> getItems() {
        return items;
    }

    /**
     * Both accessors use a raw Map, so callers get no compile-time check that keys and values are
     * Strings, even though the field declares Map<String, String>.
     */
    public void setSummary(Map summary) {
        this.summary = summary;
    }

    public Map getSummary() {
        return summary;
    }
}
