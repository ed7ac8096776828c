/*
 * Holds the list and its count as two independent fields: items is null and total 0 until set, and
 * total is not updated when the list changes.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**
 * Script locations resolved to Software Library URNs, with their count.
 */
public class ResolveToUrnResultCollection {

    private List<ResolveToUrnResultSummary> items;
    private int total;

    public List<ResolveToUrnResultSummary> getItems() {
        return items;
    }

    public void setItems(List<ResolveToUrnResultSummary> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
