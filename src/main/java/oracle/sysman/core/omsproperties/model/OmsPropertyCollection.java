/*
 * Builds one page of property summaries for JSON output, together with a links map of self,
 * previous and next URIs. The five-argument constructor does the work: it stores the items and
 * their count, keeps the raw page tokens, and appends each token to the URI prefix as a page query
 * parameter. The ignore annotation keeps the raw tokens out of the JSON, so clients see them only
 * inside the links.
 */
package oracle.sysman.core.omsproperties.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Models the Oms Property Collection.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(value = {"nextPage", "previousPage"})
@JsonPropertyOrder(value = { "links", "count", "items"})
public class OmsPropertyCollection {
    
    // Keys are "self", "previous" and "next"; the last two are present only when the matching
    // token was non-null at construction.
    private Map <String, Link> links;
    private List <OmsPropertySummary> items;
    private String nextPage;
    private String previousPage;
    private Integer count;
 
    public OmsPropertyCollection() {
    }
 
    /**
     * @param items List<OmsPropertySummary>
     * @param uriPrefix String
     * @param selfPage String
     * @param previousPage String
     * @param nextPage String
     */
    public OmsPropertyCollection(List <OmsPropertySummary> items, String uriPrefix, String selfPage, String previousPage, String nextPage) {
        this.items = items;
        // Throws NullPointerException when items is null; count is derived from items only here,
        // so setItems does not update it.
        count = items.size();
        this.previousPage = previousPage;
        this.nextPage = nextPage;
        
        links = new HashMap<String, Link> ();
        
        // Chooses the separator by whether the prefix already has a query string: "/props" gives
        // "/props?page=" and "/props?sort=name" gives "/props?sort=name&page=".
        String prefix = uriPrefix.contains("?") ? uriPrefix + "&page=" : uriPrefix + "?page="; 
        
        links.put("self", new Link(prefix + selfPage));
        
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
     * @param items List<OmsPropertySummary>
     */
    public void setItems(List<OmsPropertySummary> items) {
        this.items = items;
    }

    public List<OmsPropertySummary> getItems() {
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
