/*
 * Holds one page of named-credential summaries for JSON output: the items, their count, an overall
 * total and a map of navigation links. The paging constructor takes the count from the list and
 * turns each page token into a link by appending it to a shared prefix as a page query parameter.
 * Jackson ignores the raw token fields, so in JSON the tokens appear only inside the links.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder( { "count","total","links","nextPage","previousPage","items" } )
@JsonIgnoreProperties({"nextPage","previousPage"})  //ignore the nextPage and previousPage properties
public class NamedCredentialCollection {
	
    private Map<String, Link> links;
    private List<NamedCredentialSummary> items;
    private String nextPage;
    private String previousPage;
    private Integer count;
    private Integer total;
    
    public NamedCredentialCollection() {
        super();
    }
    
    // items and prefix must not be null, since size() and contains() are called on them. count is
    // set here once, and a later setItems does not update it.
    public NamedCredentialCollection(List<NamedCredentialSummary> items, String prefix, String self, String previous, String next, Integer total) {
    	this.items = items;
    	this.count = items.size();
    	this.previousPage = previous;
    	this.nextPage = next;
    	
    	// The self link is always added, while previous and next links are added only when their
    	// tokens are non-null.
    	this.links = new HashMap<String, Link>();
    	// Chooses the separator so the token joins any existing query: prefix "/creds?limit=10"
    	// with self "t2" gives "/creds?limit=10&page=t2", and prefix "/creds" gives
    	// "/creds?page=t2".
    	prefix = prefix.contains("?") ? prefix+"&page=" : prefix+"?page=";  
    	
    	// self link
        this.links.put("self", new Link(prefix+self));
        
        // previous link
        if(previous != null)
        	this.links.put("previous", new Link(prefix+previous));
        
        // next link
        if(next != null)
        	this.links.put("next", new Link(prefix+next));
        
    	this.total = total;
    }

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public Map<String, Link> getLinks() {
        return this.links;
    }

    public void setItems(List<NamedCredentialSummary> items) {
        this.items = items;
    }

    public List<NamedCredentialSummary> getItems() {
        return this.items;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getNextPage() {
        return this.nextPage;
    }

    public void setPreviousPage(String previousPage) {
        this.previousPage = previousPage;
    }

    public String getPreviousPage() {
        return this.previousPage;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return this.count;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotal() {
        return this.total;
    }

}
