/*
 * Pairs a list with a separately stored total; nothing derives total from items.size(), so a
 * caller who sets five items and never calls setTotal reads total 0.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**
 * New SIDs generated for source container databases, with their count.
 */
public class GenerateSidCollection {

    private List<GenerateSidSummary> items;
    private int total;

    public List<GenerateSidSummary> getItems() {
        return items;
    }

    public void setItems(List<GenerateSidSummary> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
