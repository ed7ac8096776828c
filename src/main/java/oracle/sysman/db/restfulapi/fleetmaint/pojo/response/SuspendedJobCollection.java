/*
 * Both fields are set by the caller alone; setItems keeps the given list by reference, so later
 * additions to it change items but leave total as it was.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**
 * The suspended jobs of a fleet operation, with their count.
 */
public class SuspendedJobCollection {

    private List<SuspendedJobSummary> items;
    private int total;

    public List<SuspendedJobSummary> getItems() {
        return items;
    }

    public void setItems(List<SuspendedJobSummary> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
