/*
 * Wraps a list of external role summaries with a count and a map of named links for a collection
 * response.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data Transfer Object class for representing a collection of external roles
 * together with its count and links.
 *
 */
public class ExternalRoleCollection {
    /**
     * count is independent of items: addItem does not change it, so callers must set it
     * themselves.
     */
    private int count = 0;
    private Map<String, Link> links = null;
    private List<ExternalRoleSummary> items = new ArrayList<>();

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setLinks(Map<String, Link> link) {
        links = link;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    /**
     * Appends to whatever list is current; after setItems(null) this throws NullPointerException.
     */
    public void addItem(ExternalRoleSummary item) {
        items.add(item);
    }

    public void setItems(List<ExternalRoleSummary> items) {
        this.items = items;
    }

    public List<ExternalRoleSummary> getItems() {
        return items;
    }
}
