/*
 * Wraps a list of VirtualFilter items with a count derived from the list; a fresh instance reports
 * 0.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.genai;

import java.util.ArrayList;
import java.util.List;

public class VirtualFilters {

    private Integer count = 0;
    private List<VirtualFilter> items = new ArrayList<VirtualFilter>();

    public void setItems ( List<VirtualFilter> items ) {
        this.items = items;
    }

    public List<VirtualFilter> getItems() {
        return items;
    }

    public void setCount ( Integer count ) {
        this.count = count;
    }

    /**
     * Overwrites count with the list size whenever items is non-null, so with three items,
     * setCount(5) still yields 3. The stored count is returned only when items is null.
     */
    public Integer getCount() {
        List<VirtualFilter> items = getItems();
        if ( items != null ) {
            count = getItems().size();
        }
        return this.count;
    }
}
