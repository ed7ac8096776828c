package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Transfer Object class for representing a collection of password profiles, with its count.
 */
public class SecurePasswordProfileCollection {
    private int count = 0;
    private List<SecurePasswordProfileSummary> items = new ArrayList<>();

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setItems(List<SecurePasswordProfileSummary> items) {
        this.items = items;
    }

    public List<SecurePasswordProfileSummary> getItems() {
        return items;
    }
}
