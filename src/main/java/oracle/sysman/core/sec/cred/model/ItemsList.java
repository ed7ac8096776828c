/*
 * Holds one page of results with its count, an optional total, the raw previous and next page
 * tokens, and a map of links built from them. The full constructor derives count from the list
 * size and turns each token into a link by adding it as the page query parameter to the given URI
 * prefix.
 */
package oracle.sysman.core.sec.cred.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemsList<T>{

    private Map<String, Link> links;
    private List<T> items;
    private String nextPage;
    private String previousPage;
    private Integer count;
    private Integer total;

    public ItemsList(){

    }

    /**
     * items must not be null, because its size is read. The prefix "/namedCredentials" gives
     * "/namedCredentials?page=" plus the token, while "/namedCredentials?x=1" gives
     * "/namedCredentials?x=1&page=". The self link is always added; previous and next are added
     * only when their token is non-null.
     */
    public ItemsList(List<T> items, String uriPrefix, String selfPage, String previousPage, String nextPage, Integer total) {
        this.items = items;
        this.count = items.size();
        this.previousPage = previousPage;
        this.nextPage = nextPage;
        this.links = new HashMap<>();
        String prefix = uriPrefix.contains("?") ? uriPrefix + "&page=" : uriPrefix + "?page=";
        this.links.put("self", new Link(prefix + selfPage));

        if (previousPage != null) {
            this.links.put("previous", new Link(prefix + previousPage));
        }

        if(nextPage != null){
            this.links.put("next", new Link(prefix + nextPage));
        }
        
        this.total = total;
	}
    
    public void setLinks(Map<String, Link> links){
        this.links = links;
    }
    
    public Map<String, Link> getLinks(){
        return this.links;
    }
    
    public void setItems(List items){
        this.items = items;
    }
    
    public List getItems(){
        return this.items;
    }
    
    public void setNextPage(String nextPage){
        this.nextPage = nextPage;
    }
    
    public String getNextPage(){
        return this.nextPage;
    }
    
    public void setPreviousPage(String previousPage){
        this.previousPage = previousPage;
    }
    
    public String getPreviousPage(){
        return this.previousPage;
    }
    
    public void setCount(Integer count){
        this.count = count;
    }
    
    public Integer getCount(){
        return this.count;
    }
    
    public void setTotal(Integer total){
        this.total = total;
    }
    
    public Integer getTotal(){
        return this.total;
    }
}
