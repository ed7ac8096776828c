/*
 * Wraps one page of results of any item type with a count, an optional total, and self, previous
 * and next links whose URLs carry page tokens.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"links", "count", "total", "items"})
public class ItemsList<T> {

    private Map<String,ApiLink> links;
    private List<T> items;
    private Integer count;
    private Integer total;

    public ItemsList() {
    }

    // count comes from items.size(), so items must be non-null, and uriPrefix must be non-null
    // too. The token follows "&page=" if the prefix already has a query and "?page=" if not:
    // "/targets" with self "x" gives "/targets?page=x", and "/targets?a=1" gives
    // "/targets?a=1&page=x". self is always added, previous and next only when non-null, and
    // tokens are appended without URL-encoding.
    public ItemsList(List<T> items, String uriPrefix, String selfPage, String previousPage, String nextPage, Integer total) {
        this.items = items;
        this.count = items.size();
        this.links = new HashMap<String,ApiLink>();
        String prefix = uriPrefix.contains("?") ? uriPrefix + "&page=" : uriPrefix + "?page=";
        this.links.put("self", new ApiLink(prefix + selfPage));
        if(previousPage != null) this.links.put("previous", new ApiLink(prefix + previousPage));
        if(nextPage != null) this.links.put("next", new ApiLink(prefix + nextPage));
        this.total = total;
    }

    public void setLinks(Map<String,ApiLink> links) {
        this.links = links;
    }

    public Map<String,ApiLink> getLinks() {
        return this.links;
    }

    // Leaves count untouched, so count can drift from the number of items.
    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return this.items;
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
