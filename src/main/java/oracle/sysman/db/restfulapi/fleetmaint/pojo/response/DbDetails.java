package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**
 * The pluggable or standby databases of a target, with their count.
 */
public class DbDetails {

    private List<TargetSummary> items;
    private int total;

    public List<TargetSummary> getItems() {
        return items;
    }

    public void setItems(List<TargetSummary> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
