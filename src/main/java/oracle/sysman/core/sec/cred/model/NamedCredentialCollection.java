/*
 * Wraps one page of NamedCredentialSummary results for JSON output with its count, an optional
 * total and self, previous and next links. The full constructor derives count from the list and
 * builds each link by appending a page token to the URI prefix, and a missing previous or next
 * token leaves that link out. The empty constructor lets Jackson build an instance from JSON
 * through the setters.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * nextPage and previousPage are named in the order but also ignored, so they are never written or
 * read back; clients see the page tokens only inside the links.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "count", "total", "links", "nextPage", "previousPage", "items" })
@JsonIgnoreProperties({ "nextPage", "previousPage" })
public class NamedCredentialCollection {

    public NamedCredentialCollection(List<NamedCredentialSummary> list, String uriPrefix, String selfPage,
            String previousPage, String nextPage, Integer total) {
        setItems(list);
        setCount(list.size());
        setPreviousPage(previousPage);
        setNextPage(nextPage);
        setTotal(total);
        setLinks(new HashMap<String, Link>());
        // With a prefix that already holds a query, such as /named?limit=5, the token joins with
        // &page=; otherwise it joins with ?page=.
        String page = uriPrefix.contains("?") ? uriPrefix + "&page=" : uriPrefix + "?page=";
        links.put("self", new Link(page + selfPage));
        if (previousPage != null)
            links.put("previous", new Link(page + previousPage));
        if (nextPage != null)
            links.put("next", new Link(page + nextPage));
    }

    // After deserialization, links, items, count and total come from the setters, while the two
    // ignored page fields stay null.
    public NamedCredentialCollection() {
    }

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public void setItems(List<NamedCredentialSummary> items) {
        this.items = items;
    }

    public List<NamedCredentialSummary> getItems() {
        return items;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setPreviousPage(String previousPage) {
        this.previousPage = previousPage;
    }

    public String getPreviousPage() {
        return previousPage;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotal() {
        return total;
    }

    private Map<String, Link> links;
    private List<NamedCredentialSummary> items;
    private String nextPage;
    private String previousPage;
    private Integer count;
    private Integer total;
}
