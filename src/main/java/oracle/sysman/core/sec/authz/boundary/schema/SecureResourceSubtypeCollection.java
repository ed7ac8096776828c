/*
 * Carries secure resource subtypes for JSON output with a count and optional links. Links and
 * items are written only when non-null; count is always written. Count is set by the caller and is
 * not computed from items.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data Transfer Object class for representing a collection of secure resource subtypes,
 * together with its count and links.
 */
public class SecureResourceSubtypeCollection {
    /**
     * Always serialized, even when left at 0.
     */
    private int count = 0;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Map<String, Link> links = null;
    /**
     * Defaults to an empty list, so it serializes as [] until a caller sets null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<SecureResourceSubtype> items = new ArrayList<>();

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public void setItems(List<SecureResourceSubtype> items) {
        this.items = items;
    }

    public List<SecureResourceSubtype> getItems() {
        return items;
    }
}
