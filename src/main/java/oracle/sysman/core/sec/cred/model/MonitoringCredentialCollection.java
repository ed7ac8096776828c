/*
 * Wraps one page of MonitoringCredential results for JSON output, together with its size, an
 * optional total and a map of navigation links. The constructor does all the work: it stores the
 * list and page tokens, sets count from the list size, and builds self, previous and next links by
 * appending each token to the caller's URI prefix. Null fields are omitted, and nextPage and
 * previousPage, which are absent from the order list, are written after the listed fields.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "count", "total", "links", "items" })
public class MonitoringCredentialCollection {

    public MonitoringCredentialCollection(List<MonitoringCredential> list, String uriPrefix, String selfPage,
            String previousPage, String nextPage, Integer total) {
        setItems(list);
        // A null list fails here with a NullPointerException, and an empty list gives a count of
        // 0.
        setCount(list.size());
        setPreviousPage(previousPage);
        setNextPage(nextPage);
        setTotal(total);
        setLinks(new HashMap<String, Link>());
        // Picks the separator so the page parameter joins any existing query: a prefix of /creds
        // with token abc gives /creds?page=abc, while /creds?limit=10 gives
        // /creds?limit=10&page=abc. Tokens are appended as given, and a null selfPage becomes the
        // text null.
        String page = uriPrefix.contains("?") ? uriPrefix + "&page=" : uriPrefix + "?page=";
        links.put("self", new Link(page + selfPage));
        // previous and next links exist only for non-null tokens, so the first or last page simply
        // lacks that key.
        if (previousPage != null)
            links.put("previous", new Link(page + previousPage));
        if (nextPage != null)
            links.put("next", new Link(page + nextPage));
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

    public void setItems(List<MonitoringCredential> items) {
        this.items = items;
    }

    public List<MonitoringCredential> getItems() {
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

    private Integer count;
    private Integer total;
    private Map<String, Link> links;
    private String nextPage;
    private String previousPage;
    private List<MonitoringCredential> items;
}
