package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data Transfer Object class for representing a collection of privileges with their properties,
 * together with its count and links, as the supported privileges are listed.
 */
public class PrivilegePropertiesCollection {
    private int count = 0;
    private Map<String, Link> links = null;
    private List<PrivilegeProperties> items = new ArrayList<>();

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

    public void setItems(List<PrivilegeProperties> items) {
        this.items = items;
    }

    public List<PrivilegeProperties> getItems() {
        return items;
    }
}
