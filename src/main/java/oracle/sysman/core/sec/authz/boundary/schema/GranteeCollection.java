/*
 * Holds one page of grantees for a JSON response: a caller fills the fields through the setters
 * and Jackson reads them back through the getters. The count is set on its own and is not taken
 * from the size of items, so a caller sets both.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data Transfer Object class for representing a collection of grantees, with the tokens of the pages before and after,
 * together with its count and links.
 */
public class GranteeCollection {
    private int count = 0;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Map<String, Link> links = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<GranteeSummary> items = new ArrayList<>();
    /**
     * Stays null, and so is left out of the JSON, until a setter is called with a value; the same
     * holds for nextPage.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String previousPage = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String nextPage = null;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    /**
     * Stores the given list itself; passing null drops items from the JSON, while an empty list is
     * written as [].
     */
    public void setItems(List<GranteeSummary> items) {
        this.items = items;
    }

    public List<GranteeSummary> getItems() {
        return items;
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
}
