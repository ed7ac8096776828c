/*
 * Carries TargetInstanceSummary entries plus a total; total is a stored int, not items.size(), so
 * the two agree only when the caller sets them together.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**
 * The instances of a target, with their count.
 */
public class TargetInstanceCollection {

    private List<TargetInstanceSummary> items;
    private int total;

    public List<TargetInstanceSummary> getItems() {
        return items;
    }

    public void setItems(List<TargetInstanceSummary> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
