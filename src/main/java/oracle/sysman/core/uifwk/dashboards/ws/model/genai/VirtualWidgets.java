/*
 * Wraps a list of VirtualWidget items with a mode, a count derived from the list and a URL string,
 * all as plain bean properties.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.genai;

import java.util.ArrayList;
import java.util.List;

public class VirtualWidgets {

    /**
     * Starts as "default" rather than null; setMode can replace it with any value, including null.
     */
    private String mode = "default";
    public void setMode ( String mode ) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    private Integer count = 0;
    private List<VirtualWidget> items = new ArrayList<VirtualWidget>();
    public void setItems ( List<VirtualWidget> items ) {
        this.items = items;
    }

    public List<VirtualWidget> getItems() {
        return items;
    }

    public void setCount ( Integer count ) {
        this.count = count;
    }

    /**
     * As in VirtualFilters, a non-null items list overrides any count given to setCount, and an
     * empty list yields 0.
     */
    public Integer getCount() {
        List<VirtualWidget> items = getItems();
        if ( items != null ) {
            count = getItems().size();
        }
        return this.count;
    }

    private String genaiUrl;
    public void setGenaiUrl ( String genaiUrl ) {
        this.genaiUrl = genaiUrl;
    }

    public String getGenaiUrl() {
        return genaiUrl;
    }

}
