/*
 * Wraps one page of PreferredCredential items for a paged JSON response, with a count for this
 * page, an optional overall total and navigation links. The constructor does all the work: it
 * stores the inputs and builds the self, previous and next links from a URI prefix and page
 * tokens. The setters only replace fields afterwards.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * preferred credentials Collection class
 */

// ignore null elements
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "count",
        "total",
        "links",
        "items"
})
public class PreferredCredentialCollection {

    private Integer count;
    private Integer total;
    private String nextPage;
    private String previousPage;
    private Map<String, Link> links;
    private List<PreferredCredential> items;

    // items and uriPrefix must not be null, since items.size() and uriPrefix.contains() are called
    // without checks.
    public PreferredCredentialCollection(List<PreferredCredential> items, String uriPrefix, String selfPage,
            String _previousPage,
            String _nextPage, Integer _total) {
        String prefix = null;
        // Picks the separator so the page parameter joins any existing query: "/creds" with
        // selfPage "abc" gives "/creds?page=abc", while "/creds?limit=5" gives
        // "/creds?limit=5&page=abc".
        if (uriPrefix.contains("?")) {
            prefix = uriPrefix + "&page=";
        } else {
            prefix = uriPrefix + "?page=";
        }

        setItems(items);
        setCount(items.size());
        setPreviousPage(_previousPage);
        setNextPage(_nextPage);
        setTotal(_total);
        // The map must exist before the puts below, because they write through the links field.
        setLinks(new HashMap<String, Link>());

        links.put("self", new Link(prefix + selfPage));

        // The previous and next links appear only when a token is given, so a first or last page
        // lacks them; self is always added.
        if (_previousPage != null) {
            links.put("previous", new Link(prefix + _previousPage));
        }
        if (_nextPage != null) {
            links.put("next", new Link(prefix + _nextPage));
        }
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

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public void setItems(List<PreferredCredential> items) {
        this.items = items;
    }

    public List<PreferredCredential> getItems() {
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
}
