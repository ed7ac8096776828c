/*
 * Builds one page of property-history entries for JSON output, together with self, previous and
 * next links. Everything is set up in the five-argument constructor: it records the items and
 * their count, keeps the raw page tokens, and joins each token onto the URI prefix as a page
 * parameter. The raw tokens are excluded from the JSON by the ignore annotation, so they reach
 * clients only through the links; the setters let an instance be assembled or changed field by
 * field.
 */
package oracle.sysman.core.omsproperties.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Models the Oms Property History Collection.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(value = {"nextPage", "previousPage"})
@JsonPropertyOrder(value = { "links", "count", "items"})
public class OmsPropertyHistoryCollection {
    
    // The map holds "self" in every instance built by the five-argument constructor; "previous"
    // and "next" are added only for non-null tokens.
    private Map <String, Link> links;
    private List <OmsPropertyHistorySummary> items;
    private String nextPage;
    private String previousPage;
    private Integer count;
 
    public OmsPropertyHistoryCollection() {
    }
 
    /**
     * @param items List<OmsPropertyHistorySummary>
     * @param uriPrefix String
     * @param selfPage String
     * @param previousPage String
     * @param nextPage String
     */
    public OmsPropertyHistoryCollection(List <OmsPropertyHistorySummary> items, String uriPrefix, String selfPage, String previousPage, String nextPage) {
        this.items = items;
        // The constructor throws NullPointerException if items is null; later setItems calls leave
        // count as it was.
        count = items.size();
        this.previousPage = previousPage;
        this.nextPage = nextPage;
        
        links = new HashMap<String, Link> ();
        
        // A prefix with no '?' gets "?page=", otherwise "&page=": "/history" becomes
        // "/history?page=" and "/history?x=1" becomes "/history?x=1&page=".
        String prefix = uriPrefix.contains("?") ? uriPrefix + "&page=" : uriPrefix + "?page="; 
        
        links.put("self", new Link(prefix + selfPage));
        
        // A null token means no link: the key is left out of the map rather than mapped to null.
        if(previousPage != null) { 
              links.put("previous", new Link(prefix + previousPage));
        }
        
        if(nextPage != null) { 
            links.put("next", new Link(prefix + nextPage));
        }
    }
     
    /**
     * Set relative links.
     * @param links Map<String, Link>
     */
    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    /**
     * @param items List<OmsPropertyHistorySummary>
     */
    public void setItems(List<OmsPropertyHistorySummary> items) {
        this.items = items;
    }

    public List<OmsPropertyHistorySummary> getItems() {
        return items;
    }

    /**
     * @param nextPage String
     */
    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getNextPage() {
        return nextPage;
    }

    /**
     * @param previousPage String
     */
    public void setPreviousPage(String previousPage) {
        this.previousPage = previousPage;
    }

    public String getPreviousPage() {
        return previousPage;
    }

    /**
     * @param count Integer
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }
}
